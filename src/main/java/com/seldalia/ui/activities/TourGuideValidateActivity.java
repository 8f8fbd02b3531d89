/*
 * Collects a tour guide's certification form and submits it with applyGuide. Free-text fields are
 * typed in, and the other fields are filled by a date picker, by two child screens answering
 * through onActivityResult, and by a popup over the language list fetched at startup. The level
 * text is also mapped to a numeric code kept in level. commit checks the fields in a fixed order,
 * toasts only the first missing one, and then submits; the page closes only when the server
 * reports success.
 */
package com.seldalia.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.adapters.PopAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.AddLanguageEntity;
import com.seldalia.entities.TourGuideValidateEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * 导游认证：姓名、性别、身份证号、导游证号、有效期、导游等级（SelectorGuideLevelActivity）、
 * 所属旅行社（SearchTravelAgencyActivity）、语种（弹出列表），提交 applyGuide。
 */
public class TourGuideValidateActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These request codes let onActivityResult tell the level screen's reply from the agency
     * screen's.
     */
    private static final int REQUEST_LEVEL = 1;
    private static final int REQUEST_AGENCY = 2;

    private Context context;
    private EditText etName;
    private RadioButton rbMan;
    private RadioButton rbWoman;
    private EditText etIdentification;
    private EditText etGuideNo;
    private TextView tvEffectiveTime;
    private TextView tvLevel;
    private TextView tvAgency;
    private TextView tvLanguage;

    // 导游等级编码 1 初级导游、2 中级导游、3 高级导游
    private int level = 0;
    /**
     * Filled once by getLanguage. Until its reply arrives, or if it fails, the popup list is empty
     * and no language can be picked.
     */
    private List<AddLanguageEntity.LanguageEntity> languageEntities = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tour_guide_validate);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        LinearLayout topView = findViewById(R.id.top_view);
        setImmerseStatue(topView);
        initTitle();

        etName = findViewById(R.id.et_name);
        rbMan = findViewById(R.id.rb_man);
        rbWoman = findViewById(R.id.rb_woman);
        etIdentification = findViewById(R.id.et_identification);
        etGuideNo = findViewById(R.id.et_guide_no);
        tvEffectiveTime = findViewById(R.id.tv_effective_time);
        tvLevel = findViewById(R.id.tv_level);
        tvAgency = findViewById(R.id.tv_agency);
        tvLanguage = findViewById(R.id.tv_language);

        tvEffectiveTime.setOnClickListener(this);
        tvLevel.setOnClickListener(this);
        tvAgency.setOnClickListener(this);
        tvLanguage.setOnClickListener(this);
        findViewById(R.id.bn_commit).setOnClickListener(this);
        // Started at creation so the list is usually ready by the time the language field is
        // tapped.
        getLanguage();
    }

    private void initTitle() {
        RelativeLayout rlTitile = findViewById(R.id.rl_title);
        TextView tvCenter = findViewById(R.id.tv_center_title);
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
        tvCenter.setText("导游认证");
        findViewById(R.id.iv_left_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_effective_time:
                showDate();
                break;
            case R.id.tv_level:
                startActivityForResult(new Intent(context, SelectorGuideLevelActivity.class), REQUEST_LEVEL);
                break;
            case R.id.tv_agency:
                startActivityForResult(new Intent(context, SearchTravelAgencyActivity.class), REQUEST_AGENCY);
                break;
            case R.id.tv_language:
                showLanguage();
                break;
            case R.id.bn_commit:
                commit();
                break;
        }
    }

    /**
     * 有效期
     */
    private void showDate() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date.
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are 0-based, so month 0 and day 7 in year Y show as "Y-01-07",
                // zero-padded to match the "yyyy-MM-dd" shape sent on submit.
                tvEffectiveTime.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 语种列表
     */
    private void showLanguage() {
        final View view = LayoutInflater.from(context).inflate(R.layout.pop_language, null);
        ListView lv = view.findViewById(R.id.lv_pop);
        PopAdapter adapter = new PopAdapter(languageEntities, context);
        lv.setAdapter(adapter);
        // Width 300 is in pixels, height wraps the list, and the final true makes the popup
        // focusable.
        final PopupWindow popupWindow = new PopupWindow(view, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // A non-null background lets the outside-touch setting dismiss the popup on older platform
        // versions.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tvLanguage);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is built over languageEntities, so the tapped position indexes
                // straight into it. Only the name is kept.
                tvLanguage.setText(languageEntities.get(position).getName());
                popupWindow.dismiss();
            }
        });
    }

    /**
     * 获取语言列表
     */
    public void getLanguage() {
        Call<AddLanguageEntity> language = ServiceFactory.getCommonApiService(context).getLanguage();
        language.enqueue(new RetrofitBaseCallback<AddLanguageEntity>() {
            @Override
            protected void onSuccess(AddLanguageEntity addLanguageEntity) {
                // This request has no progress dialog and no error toast, so a failure leaves the
                // list empty without any message.
                if (addLanguageEntity.isSuccess() && addLanguageEntity.getLanguage() != null) {
                    languageEntities.addAll(addLanguageEntity.getLanguage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Backing out of a child screen gives null data, so the field keeps its old value.
        if (data == null) {
            return;
        }
        // The level screen answers with result code 1112 and the agency screen with 2. Any other
        // code is ignored.
        if (requestCode == REQUEST_LEVEL && resultCode == 1112) {
            String strLevel = data.getStringExtra("LEVEL");
            if ("初级导游".equals(strLevel)) {
                level = 1;
            } else if ("中级导游".equals(strLevel)) {
                level = 2;
            } else if ("高级导游".equals(strLevel)) {
                level = 3;
            } else {
                // An unknown label leaves both level and the text unchanged, so the shown text
                // always matches the code.
                return;
            }
            tvLevel.setText(strLevel);
        } else if (requestCode == REQUEST_AGENCY && resultCode == 2) {
            // 服务端按旅行社名称关联
            tvAgency.setText(data.getStringExtra("NAME"));
        }
    }

    private void commit() {
        // Every value is trimmed, so a field holding only spaces counts as empty.
        String name = etName.getText().toString().trim();
        String identification = etIdentification.getText().toString().trim();
        String guideNo = etGuideNo.getText().toString().trim();
        String effectiveTime = tvEffectiveTime.getText().toString().trim();
        String agency = tvAgency.getText().toString().trim();
        String language = tvLanguage.getText().toString().trim();
        // Checks run top to bottom and only the first failure is toasted. level 0 means no valid
        // level has been chosen yet.
        if (name.length() <= 0) {
            showToastMsgShort("请输入真实姓名");
        } else if (!rbMan.isChecked() && !rbWoman.isChecked()) {
            showToastMsgShort("请选择性别");
        } else if (identification.length() <= 0) {
            showToastMsgShort("请输入身份证号");
        } else if (guideNo.length() <= 0) {
            showToastMsgShort("请输入导游证号");
        } else if (effectiveTime.length() <= 0) {
            showToastMsgShort("请选择有效期");
        } else if (level == 0) {
            showToastMsgShort("请选择导游等级");
        } else if (agency.length() <= 0) {
            showToastMsgShort("请选择所属旅行社");
        } else if (language.length() <= 0) {
            showToastMsgShort("请选择语种");
        } else {
            // 1 is sent for a man and 2 for a woman. One of the two is always checked here,
            // because the gender check above passed.
            int sex = rbMan.isChecked() ? 1 : 2;
            showProgress(true);
            // The argument order follows applyGuide: name, sex, agency name, ID number, guide
            // number, language name, level code and expiry date.
            Call<TourGuideValidateEntity> call = ServiceFactory.getCommonApiService(context).applyGuide(
                    SettingValues.getInstance().getSessionId(), name, sex, agency, identification, guideNo,
                    language, level, effectiveTime);
            call.enqueue(new RetrofitBaseCallback<TourGuideValidateEntity>() {
                @Override
                protected void onSuccess(TourGuideValidateEntity tourGuideValidateEntity) {
                    showProgress(false);
                    showToastMsgShort(tourGuideValidateEntity.getMsg());
                    // The server message is toasted either way. On failure the page stays open so
                    // the form can be corrected and sent again.
                    if (tourGuideValidateEntity.isSuccess()) {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    // On a transport error only the dialog is closed and "提交失败" is shown, and the
                    // form keeps its input.
                    super.onError(t);
                    showProgress(false);
                    showToastMsgShort("提交失败");
                }
            });
        }
    }
}
