/*
 * Shows a screen that binds a new phone number to the session passed in the launching intent and
 * then logs in with it. onClick validates the inputs: the code button calls
 * requestVerificaitonCode, and the finish button calls netWork. On success netWork calls
 * requestLogin, which stores the session and user and calls LoginHX; LoginHX opens MainActivity in
 * a fresh task. The back key and the left title button both call loginOut, which clears the stored
 * login and closes the screen. The code button and aTimer take turns being visible: a sent code
 * shows the timer, and the timer's completion shows the button again.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.MyApplication;
import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.BindPhoneEntity;
import com.seldalia.entities.LoginEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.RefreshHtmlEvent;
import com.seldalia.hx.DemoHelper;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.IdcardUtils;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.Anticlockwise;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.utils.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class BindPhotoNActivity extends BaseActivity {

    @Bind(R.id.et_former_photo)
    EditText etFormerPhoto;
    @Bind(R.id.iv_clear_photo_code)
    ImageView ivClearPhotoCode;
    @Bind(R.id.et_new_photo)
    EditText etNewPhoto;
    @Bind(R.id.tv_get_verfication_code)
    TextView tvGetVerficationCode;
    @Bind(R.id.et_verfication_code)
    EditText etVerficationCode;
    @Bind(R.id.et_input_pwd)
    EditText etInputPwd;
    @Bind(R.id.top_view)
    LinearLayout topView;
    /**
     * These title views are not bound by ButterKnife; initTitle looks them up with findViewById.
     */
    TextView tvSave, tvCenter;
    RelativeLayout rlTitile;
    @Bind(R.id.a_timer)
    Anticlockwise aTimer;
    @Bind(R.id.bn_accomplish)
    Button bnAccomplish;
    /**
     * Filled from the intent extra and sent with both the bind request and the logout request.
     */
    private String sessionID = "";
    DBManager dbManager;
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Binding has to follow setContentView so the views exist, and come before the bound
        // fields are used below.
        ButterKnife.bind(this);
        context = this;
        setImmerseStatue(topView);
        initTitle();
        // getExtras() returns null for an intent with no extras, so this screen must be started
        // with the SESSIONID extra.
        sessionID = getIntent().getExtras().getString("SESSIONID");
        // The timer gets 60 here and again on completion, so each later reStart begins from the
        // same value.
        aTimer.initTime(60);
        aTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                aTimer.initTime(60);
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

    @OnClick({R.id.iv_clear_photo_code, R.id.tv_get_verfication_code, R.id.bn_accomplish, R.id.iv_left_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_photo_code:
                etFormerPhoto.setText("");
                break;
            case R.id.tv_get_verfication_code:
                // Checks run in order and stop at the first failure with a toast; an empty number
                // is caught here, before the isPhone format check.
                if (etNewPhoto.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入新手机号");
                    return;
                }

                if (!IdcardUtils.isPhone(etNewPhoto.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                    return;
                }
                requestVerificaitonCode();
                break;
            case R.id.bn_accomplish:
                if (etNewPhoto.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入新手机号");
                    return;
                }

                if (!IdcardUtils.isPhone(etNewPhoto.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                    return;
                }
                if (etVerficationCode.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入验证码");
                    return;
                }
                if (etInputPwd.getText().toString().length() <= 0) {
                    showToastMsgShort("请输入密码");
                    return;
                }

                // The password must have at least 6 characters and the code exactly 4. For
                // example, the code "123" passes the empty check but fails at the length check
                // below.
                if (etInputPwd.getText().toString().length() < 6) {
                    showToastMsgShort("请至少输入6位密码");
                    return;
                }

                if (etVerficationCode.getText().toString().length() != 4) {
                    showToastMsgShort("请输入四位正确验证码");
                    return;
                }
                // Hides the soft keyboard for the window of the pressed view before the progress
                // dialog appears.
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                // This dialog is dismissed by netWork on a failed bind, or by requestLogin once
                // the login reply arrives.
                DialogUtil.getInstance().showProgressD(context);
                netWork();
                break;
            case R.id.iv_left_title:
                loginOut();
                break;
        }
    }


    public void requestVerificaitonCode() {
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(this).requestVerificationUrl(etNewPhoto.getText().toString(), "4", 1);
        call.enqueue(new RetrofitCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // aTimer is null after ButterKnife.unbind in onDestroy, so a reply arriving after
                // the screen is gone is ignored.
                if (aTimer == null) return;
                Log.i(LOCALTAG, "发送验证码状态:" + verificaitonEntity.isSuccess());
                if (verificaitonEntity.isSuccess()) {
                    aTimer.reStart();
                    tvGetVerficationCode.setVisibility(View.GONE);
                    aTimer.setVisibility(View.VISIBLE);
                } else {
                    showToastMsgShort(verificaitonEntity.getMsg());
                }

            }
        });
    }


    private void netWork() {
        // Sends the session, the trimmed number and the trimmed code, and the password as typed.
        Call<BindPhoneEntity> bindPhoneCall = ServiceFactory.getCommonApiService(this).
                bindPhoneNum(sessionID, etNewPhoto.getText().toString().trim(),
                        etVerficationCode.getText().toString().trim(), etInputPwd.getText().toString());
        bindPhoneCall.enqueue(new RetrofitCallback<BindPhoneEntity>() {
            @Override
            protected void onSuccess(BindPhoneEntity bindPhoneEntity) {
                // On success the dialog is left open for requestLogin to dismiss; the server
                // message is shown in both cases.
                if (bindPhoneEntity.isSuccess()) {
                    requestLogin();
                }else{
                    DialogUtil.getInstance().dismissDialog();
                }
                Toast.makeText(context, bindPhoneEntity.getMsg(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                DialogUtil.getInstance().dismissDialog();
                showToastMsgShort("绑定失败");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                DialogUtil.getInstance().dismissDialog();
                showToastMsgShort("绑定失败");
            }
        });
    }


    public void loginOut() {
        Call<VerificaitonEntity> call = ServiceFactory.getCommonApiService(this).logout(sessionID, 1);
        call.enqueue(new RetrofitCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // On success, the stored session, account, password and login flag are reset and
                // SettingValues is cleared before the screen finishes. On failure the screen stays
                // open and shows the server message.
                if (verificaitonEntity.isSuccess()) {
                    showToastMsgShort("取消绑定成功");
                    PreferenceUtils.setPrefString(context, "sessionid", "");
                    PreferenceUtils.setPrefString(context, "account", "");
                    PreferenceUtils.setPrefString(context, "password", "");
                    PreferenceUtils.setPrefBoolean(context, "isLogin", false);
                    SettingValues.getInstance().clear();
                    finish();
                } else {
                    showToastMsgShort(verificaitonEntity.getMsg());
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls the bound fields; the network callbacks check these fields for null to detect a
        // closed screen.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {


        // Only the first back event (repeat count 0) is intercepted. Returning true stops the
        // default handling from closing the activity; loginOut closes it, and only when logout
        // succeeds.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            loginOut();
            return true;
        }//拦截

        return super.onKeyDown(keyCode, event);
    }


    private void requestLogin() {
        // Logs in with the newly bound number and the entered password, along with the JPush
        // registration id.
        Call<LoginEntity> call = ServiceFactory.getLoginApiService(context).requestLoginUrl(etNewPhoto.getText().toString(),
                etInputPwd.getText().toString(), JPushInterface.getRegistrationID(this), "2");
        call.enqueue(new RetrofitCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                // The same null guard as in requestVerificaitonCode: a reply after onDestroy is
                // dropped.
                if (etNewPhoto == null) return;
                DialogUtil.getInstance().dismissDialog();
                if (loginEntity.isSuccess()) {
                    // Stores the credentials and login state in both the preferences and
                    // SettingValues, then posts a refresh event.
                    PreferenceUtils.setPrefString(context, "account", etNewPhoto.getText().toString());
                    PreferenceUtils.setPrefString(context, "password", etInputPwd.getText().toString());
                    PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                    MyApplication.isFristLogin = true;
                    SettingValues.getInstance().isLogin = true;
                    SettingValues.getInstance().setUserEntity(loginEntity.getUser());
                    SettingValues.getInstance().setSessionId(loginEntity.getSessionId());
                    PreferenceUtils.setPrefString(context, "sessionid", loginEntity.getSessionId());
                    EventBus.getInstance().getNetworkBus().post(new RefreshHtmlEvent(true, null, 1));
                    dbManager = new DBManager(context);
                    UserEntity userEntity = new UserEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    UserValues.getInstance().setUser(userEntity);
                    HxEntity hx = new HxEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    // The local chat record is added when query finds none for this chat id and
                    // updated otherwise. With no chat id nothing is stored, but LoginHX still
                    // runs.
                    if (loginEntity.getUser().getHuanxinId() != null) {
                        if (dbManager.query(loginEntity.getUser().getHuanxinId()) == null) {
                            dbManager.add(hx);
                        } else {
                            dbManager.update(hx);
                        }
                    } else {
                        showToastMsgShort("后台插入用户没有聊天权限");
                    }
                    LoginHX();
                } else {
                    showToastMsgShort(loginEntity.getMsg());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);

            }
        });
    }


    private void LoginHX() {
        // Reads the chat id from the user that requestLogin stored in SettingValues, so this must
        // run after setUserEntity.
        Log.i("hx", "===hx_id===" + SettingValues.getInstance().getUserEntity().getHuanxinId());
        DemoHelper.getInstance().setCurrentUserName(SettingValues.getInstance().getUserEntity().getHuanxinId());
        EMClient.getInstance().login(SettingValues.getInstance().getUserEntity().getHuanxinId(), "CHAT_PASSWORD_PLACEHOLDER", new EMCallBack() {

            @Override
            public void onSuccess() {
                // Groups and conversations are loaded before MainActivity is opened.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();

                Log.d("hx", "登录聊天服务器成功！");
                Intent intent = new Intent(BindPhotoNActivity.this, MainActivity.class);
                // NEW_TASK together with CLEAR_TASK clears the current task, so MainActivity
                // becomes its only activity and back cannot return here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.putExtra("ADVERT", "ME");
                startActivity(intent);
                finish();

            }

            // A failed chat login closes this screen without opening MainActivity; the app login
            // stored above stays in place.
            @Override
            public void onError(int code, final String error) {
                Log.d("hx", "error" + error);
                finish();
            }


            @Override
            public void onProgress(int progress, String status) {
                Log.d("hx", "登录聊天服务器失败！");
                finish();
            }
        });
    }
}
