/*
 * Resets a forgotten password by phone number. The user requests a verification code, then enters
 * it with a new password, and all three are posted to the server. After a code request succeeds,
 * an Anticlockwise countdown initialised with 60 replaces the get-code text, which prevents repeat
 * requests. When the countdown completes, the get-code text comes back. The eye icon toggles
 * password visibility through isShowPwd. onClick checks the input before either request is sent,
 * and a successful reset closes the activity.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.IdcardUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.views.Anticlockwise;

import retrofit2.Call;

public class ForGetActivity extends BaseActivity {

    private Context context;
    /**
     * false means the password field masks input. It flips after every icon tap, so the next tap
     * does the opposite.
     */
    private Boolean isShowPwd = false;

    @Bind(R.id.iv_account)
    ImageView ivAccount;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.iv_verfication_code)
    ImageView ivVerficationCode;
    @Bind(R.id.et_verfication_code)
    EditText etVerficationCode;
    @Bind(R.id.tv_get_verfication_code)
    TextView tvGetVerficationCode;
    @Bind(R.id.iv_input_pwd)
    ImageView ivInputPwd;
    @Bind(R.id.et_input_pwd)
    EditText etInputPwd;
    @Bind(R.id.iv_is_show)
    ImageView ivIsShow;
    @Bind(R.id.bn_accomplish)
    Button bnAccomplish;
    @Bind(R.id.top_view)
    LinearLayout topView;
    @Bind(R.id.a_timer)
    Anticlockwise aTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forger);
        ButterKnife.bind(this);
        context = this;
        setImmerseStatue(topView);
        // The timer is set up here but not started; reStart runs only after the server confirms
        // the code was sent.
        aTimer.initTime(60);
        aTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                // Re-initialising on completion makes the next reStart count the full 60 again
                // rather than continue from the end.
                aTimer.initTime(60);
                tvGetVerficationCode.setVisibility(View.VISIBLE);
                aTimer.setVisibility(View.GONE);
            }
        });
    }

    @OnClick({R.id.tv_get_verfication_code, R.id.iv_is_show, R.id.bn_accomplish, R.id.iv_left_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_get_verfication_code:
                // The same two phone checks as the finish branch, with IdcardUtils.isPhone
                // deciding whether the format is valid.
                if (etAccount.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入手机号");
                } else if (!IdcardUtils.isPhone(etAccount.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                } else {
                    requestVerificaitonCode();
                }
                break;
            case R.id.iv_is_show:
                // The icon and the input type change together. The visible-password variation
                // shows the characters, and the password variation masks them.
                if(!isShowPwd){
                    ivIsShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yanjing));
                    etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                }else {
                    ivIsShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.biyan));
                    etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                isShowPwd = !isShowPwd;
                break;
            case R.id.bn_accomplish:
                // Checks run in order and stop at the first failure: empty phone, invalid phone,
                // empty code, empty password, password under 6 characters, code not exactly 4
                // characters. For example, password "abc12" with code "1234" stops at the length
                // check. The reset request goes out only after all six checks pass.
                if (etAccount.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入手机号");
                } else if (!IdcardUtils.isPhone(etAccount.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                } else if (etVerficationCode.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入验证码");
                } else if (etInputPwd.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入密码");
                } else if (etInputPwd.getText().toString().length() < 6) {
                    showToastMsgShort("请至少输入6位密码");
                }else if(etVerficationCode.getText().toString().length() != 4){
                    showToastMsgShort("请输入四位正确验证码");
                }else {
                    requestForgetPwd();
                }
                break;
            case R.id.iv_left_title:
                finish();
                break;
        }
    }

    //发送验证码
    public void requestVerificaitonCode() {
        // The arguments "2" and null are passed unchanged to requestVerificationUrl.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestVerificationUrl(etAccount.getText().toString(), "2", null);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // The reply can arrive after unbind has nulled the views. Returning early keeps
                // the callback off cleared fields.
                if (aTimer == null) return;
                Log.i(LOCALTAG, "发送验证码状态:" + verificaitonEntity.isSuccess());
                if (verificaitonEntity.isSuccess()) {
                    // On failure the get-code text stays visible and the server message is shown,
                    // so the user can try again.
                    aTimer.reStart();
                    tvGetVerficationCode.setVisibility(View.GONE);
                    aTimer.setVisibility(View.VISIBLE);
                } else {
                    showToastMsgShort(verificaitonEntity.getMsg());
                }
            }
        });
    }

    //忘记
    public void requestForgetPwd(){
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestForgetPwdUrl(etAccount.getText().toString(),
                etInputPwd.getText().toString(),etVerficationCode.getText().toString());
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // The server message is shown for every reply. Only success closes the screen, so
                // after a failure the user can correct the fields and resend.
                showToastMsgShort(verificaitonEntity.getMsg());
                if(verificaitonEntity.isSuccess()){
                    finish();
                }
            }
        });
    }

}
