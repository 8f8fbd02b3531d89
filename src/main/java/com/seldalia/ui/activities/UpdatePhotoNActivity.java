/*
 * Lets the user change their phone number in two steps. Tapping get-code checks the new number
 * with IdcardUtils.isPhone and asks the server for a code; on success the get-code text is hidden
 * and the Anticlockwise countdown is shown and restarted. When the countdown completes, it is
 * reset to 60 and the two views swap back. Tapping save checks the number, code and password in a
 * fixed order, then sends all three with the session id through updatePhone, and finishes the
 * screen when the server reports success.
 */
package com.seldalia.ui.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.TourGuideValidateEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.IdcardUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.Anticlockwise;

import retrofit2.Call;

public class UpdatePhotoNActivity extends BaseActivity {
    @Bind(R.id.et_new_photo)
    EditText etNewPhoto;
    @Bind(R.id.tv_get_verfication_code)
    TextView tvGetVerficationCode;
    @Bind(R.id.et_verfication_code)
    EditText etVerficationCode;
    @Bind(R.id.et_former_photo)
    EditText etFormerPhoto;
    @Bind(R.id.iv_clear_photo_code)
    ImageView ivClearPhotoCode;
    @Bind(R.id.et_input_pwd)
    EditText etInputPwd;
    @Bind(R.id.top_view)
    LinearLayout topView;
    /**
     * Takes the get-code text's place while a requested code counts down.
     */
    @Bind(R.id.a_timer)
    Anticlockwise aTimer;

    TextView tvSave;//右边的保存
    RelativeLayout rlTitile;
    TextView tvCenter;//标题


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upate_phone_n);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // Binding must come before setImmerseStatue and the timer setup, which use topView and
        // aTimer.
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        initTitle();
        // The countdown starts from 60; the completion listener resets it to 60 before hiding it,
        // so a later reStart counts from 60 again.
        aTimer.initTime(60L);
        aTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                aTimer.initTime(60L);
                tvGetVerficationCode.setVisibility(View.VISIBLE);
                aTimer.setVisibility(View.GONE);
            }
        });
    }

    private void initTitle() {
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    /**
     * All four taps arrive here through the view binder and are told apart by view id.
     */
    @OnClick({R.id.iv_clear_photo_code, R.id.tv_get_verfication_code, R.id.iv_left_title, R.id.tv_right_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_photo_code:
                etFormerPhoto.setText("");
                break;
            case R.id.tv_get_verfication_code:
                // An empty number is reported first; only a number that passes isPhone reaches the
                // request.
                if (etNewPhoto.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入新手机号");
                } else if (!IdcardUtils.isPhone(etNewPhoto.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                } else {
                    requestVerificaitonCode();
                }
                break;
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_right_title:
                // Checks run in order and only the first failure is shown: number empty, number
                // invalid, code empty, password empty, password under six characters, code not
                // exactly four characters. For example, a valid number with code "123" and
                // password "12345" reports the short password, not the code.
                if (etNewPhoto.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入新手机号");
                } else if (!IdcardUtils.isPhone(etNewPhoto.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                } else if (etVerficationCode.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入验证码");
                } else if (etInputPwd.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入密码");
                } else if (etInputPwd.getText().toString().length() < 6) {
                    showToastMsgShort("请至少输入6位密码");
                } else if (etVerficationCode.getText().toString().length() != 4) {
                    showToastMsgShort("请输入四位正确验证码");
                } else {
                    netWork();
                }

                break;
        }
    }

    /**
     * 请求验证码
     */
    public void requestVerificaitonCode() {
        // Sends the new number as typed, without trimming, together with the fixed values "3" and
        // 1.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(this).requestVerificationUrl(etNewPhoto.getText().toString(), "3", 1);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // aTimer is null once onDestroy has unbound the views, so a reply for a closed
                // screen is ignored.
                if (aTimer == null) return;

                Log.i(LOCALTAG, "发送验证码状态:" + verificaitonEntity.isSuccess());
                if (verificaitonEntity.isSuccess()) {
                    aTimer.reStart();
                    tvGetVerficationCode.setVisibility(View.GONE);
                    aTimer.setVisibility(View.VISIBLE);
                } else {
                    // On failure the server's message is shown and the get-code text stays visible
                    // for another try.
                    showToastMsgShort(verificaitonEntity.getMsg());
                }
            }

        });
    }


    private void netWork() {
        // Number and code are trimmed before sending, but the password is sent exactly as typed,
        // so surrounding spaces are part of it.
        Call<TourGuideValidateEntity> updateCall = ServiceFactory.getCommonApiService(this).updatePhone(SettingValues.getInstance().getSessionId(), etNewPhoto.getText().toString().trim(), etVerficationCode.getText().toString().trim(), etInputPwd.getText().toString());
        updateCall.enqueue(new RetrofitBaseCallback<TourGuideValidateEntity>() {
            @Override
            protected void onSuccess(TourGuideValidateEntity tourGuideValidateEntity) {
                // The server's message is shown whether or not the change succeeded.
                showToastMsgShort(tourGuideValidateEntity.getMsg());

                if (tourGuideValidateEntity.isSuccess()) {
                    DialogUtil.initHiddenUpdateDialog(UpdatePhotoNActivity.this);
                    finish();
                    DialogUtil.dimissDialog();
                }

            }

            // Both failure paths run the base callback's handling first and then show the same
            // failure toast.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                showToastMsgShort("修改失败");
            }

            @Override
            public void onError(Throwable t) {

                super.onError(t);

                showToastMsgShort("修改失败");
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields, which the verification callback's aTimer check depends on.
        ButterKnife.unbind(this);
    }
}
