/*
 * Lets the user edit their nickname: onCreate fills the text field from the "nickname" intent
 * extra and colors the title bar, and onClick clears the field, closes the screen or saves. Saving
 * trims the text, rejects it if empty, and sends it with the session id through updateUser. When
 * the server reports success, the new name is copied into the chat user values, the local database
 * record and the cached user entity, and then the screen finishes.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.TourGuideValidateEntity;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.hyphenate.easeui.model.UserValues;

import retrofit2.Call;

public class UpdateNickNameActivity extends BaseActivity {

    /**
     * Filled by ButterKnife.bind in onCreate and set back to null by unbind in onDestroy.
     */
    @Bind(R.id.et_former_photo)
    EditText etFormerPhoto;
    @Bind(R.id.iv_clear_photo_code)
    ImageView ivClearPhotoCode;
    @Bind(R.id.top_view)
    LinearLayout topView;
    private String nickName;
    TextView tvSave;//右边的保存
    RelativeLayout rlTitile;
    TextView tvCenter;//标题
    private Context context;
    EditText etInputPwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updapte_nickname);
        // Binding has to follow setContentView, since the views are looked up in the inflated
        // layout. It also has to come before the setText below, which would otherwise hit a null
        // field.
        ButterKnife.bind(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        context=this;
        // A missing extra yields null, which TextView.setText shows as an empty field.
        nickName = getIntent().getStringExtra("nickname");
        etFormerPhoto.setText(nickName);
        initTitle();
    }
    /**
     * The title bar views are not bound, so they are looked up by id here; this runs after
     * setContentView so the lookups find them.
     */
    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }
    @OnClick({R.id.iv_clear_photo_code, R.id.iv_left_title, R.id.tv_right_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_photo_code:
                etFormerPhoto.setText("");
                break;
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                // Trimming makes a name of only spaces, such as "   ", count as empty and show the
                // prompt instead of sending.
                if (etFormerPhoto.getText().toString().trim().length()<=0){
                    showToastMsgShort("请输入昵称");
                }else {
                    netWork();
                }

                break;
        }
    }
    private void netWork(){
        // The text is read once, so the request and the local copies use the same trimmed string;
        // for example, " abc " becomes "abc" in both.
        final String newName = etFormerPhoto.getText().toString().trim();
        Call<TourGuideValidateEntity> updateCall=ServiceFactory.getCommonApiService(this)
                .updateUser(SettingValues.getInstance().getSessionId(),newName);
                updateCall.enqueue(new RetrofitBaseCallback<TourGuideValidateEntity>() {
                    @Override
                    protected void onSuccess(TourGuideValidateEntity tourGuideValidateEntity) {
                        // A reply with isSuccess false changes nothing and shows nothing.
                        if (tourGuideValidateEntity.isSuccess()){
                            // The local copies take the trimmed text the request sent, also when
                            // the screen was left before the answer (then it shows no dialog).
                            updateNickName(newName);
                            SettingValues.getInstance().getUserEntity().setNick_name(newName);
                            // Only unbind in onDestroy sets this field to null, so null here means
                            // the activity is already destroyed.
                            if (etFormerPhoto == null) return;
                            DialogUtil.initHiddenUpdateDialog(UpdateNickNameActivity.this);
                            Toast.makeText(context,"", Toast.LENGTH_SHORT).show();
                            finish();
                            DialogUtil.dimissDialog();
                        }

                    }

                    @Override
                    public void onError(Throwable t) {

                        super.onError(t);

                        showToastMsgShort("请求失败");
                    }
                });
    }
    /**
     * 修改本地昵称
     * @param nickName
     */
    public void updateNickName(String nickName) {
        //环信
        UserValues.getInstance().getUser().setName(nickName);
        // The current user's record is read by its chat id, renamed and written back, so the
        // stored name matches the new nickname.
        DBManager dbManager = new DBManager(context);
        HxEntity hxEntity = dbManager.query(SettingValues.getInstance().getUserEntity().getHuanxinId());
        hxEntity.setHx_name(nickName);
        dbManager.update(hxEntity);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound fields, which is what the null check in the save callback
        // tests.
        ButterKnife.unbind(this);
    }
}
