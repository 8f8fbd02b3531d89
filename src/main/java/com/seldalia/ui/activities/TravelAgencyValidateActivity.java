/*
 * Collects a travel agency's name, number, licence number, licence expiry date, main business and
 * operating cities, then submits them in one request. The three text fields are read only when the
 * form is submitted. The expiry date comes from a date picker. The business names and ids come
 * back from SelectorBusinessActivity through onActivityResult. Cities arrive through the dialog
 * callback update and leave through the adapter's delete callback. commit checks the fields in a
 * fixed order, toasts the first one missing, and closes the screen only on a successful reply.
 */
package com.seldalia.ui.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.adapters.AddCityAdapter;
import com.seldalia.api.ServiceFactory;
import com.seldalia.dialog.ProvincehDialog;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.ListItemClickHelp;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

/**
 * 旅行社认证：旅行社名称、旅行社编号、经营许可证编号、有效期、主营业务（SelectorBusinessActivity）、
 * 经营城市（ProvincehDialog 添加，AddCityAdapter 列出），提交 requestapplyAgency。
 */
public class TravelAgencyValidateActivity extends BaseActivity implements View.OnClickListener,
        ListItemClickHelp, ProvincehDialog.CityControl {
    /**
     * Request code for SelectorBusinessActivity; onActivityResult acts only on a result carrying
     * this code together with resultCode 1.
     */
    private static final int REQUEST_BUSINESS = 1;

    private Context context;
    private EditText etName;
    private EditText etLicenceNo;
    private EditText etPermitBusiness;
    private TextView tvPermitTime;
    private TextView tvBusiness;
    private TextView tvCity;
    private ListView lvCity;
    private AddCityAdapter addCityAdapter;
    /**
     * The same list object is handed to AddCityAdapter, so every change here must be followed by
     * notifyDataSetChanged; it holds no duplicate names because update checks contains before
     * adding.
     */
    private List<String> cityList = new ArrayList<>();

    // 主营业务id，如 "1,3,"
    private String businessId = "";
    /**
     * Last province and city picked. They are passed back to the dialog as its starting selection
     * each time it opens, and every update call overwrites them.
     */
    private String mProvince = "北京市";
    private String mCity = "北京市";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_travel_agency_validate);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context = this;
        LinearLayout topView = findViewById(R.id.top_view);
        setImmerseStatue(topView);
        initTitle();

        etName = findViewById(R.id.et_name);
        etLicenceNo = findViewById(R.id.et_licence_no);
        etPermitBusiness = findViewById(R.id.et_permit_business);
        tvPermitTime = findViewById(R.id.tv_permit_time);
        tvBusiness = findViewById(R.id.tv_business);
        tvCity = findViewById(R.id.tv_city);
        lvCity = findViewById(R.id.lv_city);
        // The adapter gets this activity as its ListItemClickHelp, so delete taps on a row come
        // back to onClick(View, int, int).
        addCityAdapter = new AddCityAdapter(context, cityList, this);
        lvCity.setAdapter(addCityAdapter);

        tvPermitTime.setOnClickListener(this);
        tvBusiness.setOnClickListener(this);
        tvCity.setOnClickListener(this);
        findViewById(R.id.bn_commit).setOnClickListener(this);
    }

    private void initTitle() {
        RelativeLayout rlTitile = findViewById(R.id.rl_title);
        TextView tvCenter = findViewById(R.id.tv_center_title);
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
        tvCenter.setText("旅行社认证");
        findViewById(R.id.iv_left_title).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow, expiry date, business, city and submit views all share this listener;
        // any other id does nothing.
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_permit_time:
                showDate();
                break;
            case R.id.tv_business:
                startActivityForResult(new Intent(context, SelectorBusinessActivity.class), REQUEST_BUSINESS);
                break;
            case R.id.tv_city:
                // The dialog gets tvCity and this activity as its CityControl; the place the user
                // chooses comes back through update.
                ProvincehDialog dialog = new ProvincehDialog(this, tvCity, this);
                dialog.setAddress(mProvince, mCity);
                dialog.show(getSupportFragmentManager());
                break;
            case R.id.bn_commit:
                commit();
                break;
        }
    }

    /**
     * 许可证有效期
     */
    private void showDate() {
        // The picker opens on today's date each time, not on a date already shown.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // DatePicker months are zero-based, hence month + 1; a picked month of 2 and day 5
                // show as "03" and "05". This text is what commit sends as permit_time.
                tvPermitTime.setText(String.format(Locale.CHINA, "%04d-%02d-%02d", year, month + 1, dayOfMonth));
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    /**
     * 选好的城市加入列表
     */
    @Override
    public void update(String province, String city) {
        // Province and city are stored even when the city is already listed, so the next dialog
        // opens on the latest pick.
        mProvince = province;
        mCity = city;
        // Only the city name is kept, so one name picked under two provinces is listed once.
        if (!cityList.contains(city)) {
            cityList.add(city);
            addCityAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 删除城市
     */
    @Override
    public void onClick(View view, int position, int id) {
        if (id == R.id.iv_delete) {
            // position indexes cityList directly because the adapter reads this same list.
            cityList.remove(position);
            addCityAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result code, a cancel included, leaves the earlier business text and ids as
        // they were.
        if (requestCode == REQUEST_BUSINESS && resultCode == 1 && data != null) {
            String business = data.getStringExtra("BUSINESS");
            // The ids are kept raw, trailing comma included, and sent unchanged by commit; only
            // the displayed names are trimmed.
            businessId = data.getStringExtra("BUSINESSID");
            // 去掉末尾的逗号再显示
            if (business.endsWith(",")) {
                // For example "A,B," becomes "A,B".
                business = business.substring(0, business.length() - 1);
            }
            tvBusiness.setText(business);
        }
    }

    private void commit() {
        String name = etName.getText().toString().trim();
        String licenceNo = etLicenceNo.getText().toString().trim();
        String permitBusiness = etPermitBusiness.getText().toString().trim();
        String permitTime = tvPermitTime.getText().toString().trim();
        // Checks stop at the first failure; trimmed length <= 0 means the field is blank or holds
        // only spaces.
        if (name.length() <= 0) {
            showToastMsgShort("请输入旅行社名称");
        } else if (licenceNo.length() <= 0) {
            showToastMsgShort("请输入旅行社编号");
        } else if (permitBusiness.length() <= 0) {
            showToastMsgShort("请输入经营许可证编号");
        } else if (permitTime.length() <= 0) {
            showToastMsgShort("请选择有效期");
        } else if (businessId == null || businessId.length() <= 0) {
            showToastMsgShort("请选择主营业务");
        } else if (cityList.size() <= 0) {
            showToastMsgShort("请添加经营城市");
        } else {
            // Cities are joined with commas and no trailing comma; for example [A, B, C] gives
            // "A,B,C".
            StringBuffer sb = new StringBuffer();
            for (int i = 0; i < cityList.size(); i++) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(cityList.get(i));
            }
            HttpClient.BaseRequestBody baseRequestBody = new HttpClient.BaseRequestBody();
            // The request carries the session id from SettingValues next to the form fields; citys
            // and business are the comma-joined strings.
            baseRequestBody.add("sessionId", SettingValues.getInstance().getSessionId());
            baseRequestBody.add("name", name);
            baseRequestBody.add("licence_no", licenceNo);
            baseRequestBody.add("permit_business", permitBusiness);
            baseRequestBody.add("permit_time", permitTime);
            baseRequestBody.add("citys", sb.toString());
            baseRequestBody.add("business", businessId);
            // The progress indicator is hidden again in both onSuccess and onError.
            showProgress(true);
            Call<VerificaitonEntity> call = ServiceFactory.getCommonApiService(context).requestapplyAgency(baseRequestBody.getParams());
            call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
                @Override
                protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                    showProgress(false);
                    showToastMsgShort(verificaitonEntity.getMsg());
                    // The server's message is always shown. The screen closes only when the reply
                    // reports success, so a rejected form stays filled in for another try.
                    if (verificaitonEntity.isSuccess()) {
                        finish();
                    }
                }

                @Override
                public void onError(Throwable t) {
                    super.onError(t);
                    showProgress(false);
                    showToastMsgShort("提交失败");
                }
            });
        }
    }
}
