/*
 * Login screen that signs a user in either with a phone number and password or through a QQ,
 * WEIXIN or SINA platform account, then records the session and opens MainActivity. Password login
 * runs from onClick(bn_login) through validation to requestLogin. Third-party login runs from
 * onClick(iv_qq, iv_wx or iv_wb) through getPlatformInfo and umAuthListeners.onComplete to
 * netWork: onClick sets mPlatform and loginType, and the callback fills openID, headPic and
 * userName. On a successful reply each path stores the account and session in preferences and in
 * the SettingValues and UserValues singletons, adds or updates an HxEntity in DBManager, starts
 * MainActivity and calls LoginHX, whose callbacks finish this activity. A third-party reply whose
 * getCType is not 1 goes to BindPhotoNActivity instead, and onActivityResult must forward to
 * UMShareAPI so the platform result reaches the listener.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.MyApplication;
import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.LoginEntity;
import com.seldalia.entities.ThirdPartyEntity;
import com.seldalia.events.RefreshHtmlEvent;
import com.seldalia.hx.DemoHelper;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.db.DemoDBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.spreference.SharedPreferencesHelper;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.IdcardUtils;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitCallback;
import com.seldalia.utils.SettingValues;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.utils.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends BaseActivity {

    @Bind(R.id.iv_account)
    ImageView ivAccount;
    @Bind(R.id.et_account)
    EditText etAccount;
    @Bind(R.id.iv_pwd)
    ImageView ivPwd;
    @Bind(R.id.et_pwd)
    EditText etPwd;
    @Bind(R.id.iv_is_show)
    ImageView ivEye;
    @Bind(R.id.top_view)
    LinearLayout topView;
    /**
     * Set to this in onCreate; the anonymous callbacks use it where this would mean the callback
     * object.
     */
    private Context context;
    DBManager dbManager;
    /**
     * openID, headPic and userName stay empty until a platform authorization completes, when
     * onComplete overwrites them; a key missing from the data map leaves the field null.
     */
    private String openID = "";
    private String headPic = "";
    private String userName = "";
    /**
     * Platform code sent by netWork: 1 for WEIXIN, 2 for QQ, 3 for SINA, as set in onClick; it
     * stays 0 until a platform icon is clicked.
     */
    private int loginType = 0;
    /**
     * True while the password is shown as plain text; each eye-icon click flips it.
     */
    private Boolean isShowPwd = false;
    /**
     * JPush registration ID read in onCreate; it is sent as device_token or as the token argument
     * of every login request and saved under "token" on success.
     */
    private String xgToken = "";
    Intent intent;
    private List<ThirdPartyEntity.UserEntity> list = new ArrayList<>();
    private String WB = "com.sina.weibo";
    private String QQ = "com.tencent.mobileqq";
    private String WX = "com.tencent.mm";

    /**
     * Chosen in onClick before getPlatformInfo reads it.
     */
    SHARE_MEDIA mPlatform;
    /**
     * Obtained in onCreate; getPlatformInfo and onActivityResult both fail with a null reference
     * if they run before that.
     */
    UMShareAPI mShareAPI;

    /**
     * Scans all installed packages and returns true as soon as one package name equals type
     * exactly; the check works for any package name passed in, and a null package list gives
     * false.
     */
    public static boolean isWeixinAvilible(Context context, String type) {
        final PackageManager packageManager = context.getPackageManager();
        // 获取所有已安装程序的包信息
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals(type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must follow setContentView so the views exist when the @Bind fields and click listeners
        // are filled.
        ButterKnife.bind(this);
        mShareAPI = UMShareAPI.get(this);
        context = this;
        // The bus registration made here is released in onDestroy; the two calls must stay paired.
        EventBus.getInstance().getNetworkBus().register(this);
        xgToken = "";
        // Read once per activity instance; all three login requests and the saved "token"
        // preference use this value.
        xgToken = JPushInterface.getRegistrationID(this);
        Log.i("login", "===token:" + xgToken);
    }

    /**
     * 三方登录回调
     */
    private UMAuthListener umAuthListeners = new UMAuthListener() {
        // Runs after the authorization started by getPlatformInfo. It closes the progress dialog
        // opened in onClick, copies profile_image_url, openid and screen_name into the fields,
        // then sends them to the server through netWork.
        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            DialogUtil.getInstance().dismissDialog();
            Log.i("succeed1", "" + data.keySet());
            headPic = data.get("profile_image_url");
            openID = data.get("openid");
            userName = data.get("screen_name");
            Log.i("succeed1", "headPic:" + headPic + "openID:" + openID + "userName:" + userName);
            netWork();
        }

        // Error and cancel only close the progress dialog; no request is sent and the user stays
        // on this screen.
        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            DialogUtil.getInstance().dismissDialog();
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            DialogUtil.getInstance().dismissDialog();
        }
    };

    @OnClick({R.id.iv_is_show, R.id.iv_left_title, R.id.tv_right_title, R.id.bn_login, R.id.tv_forget_pwd, R.id.iv_qq, R.id.iv_wx, R.id.iv_wb})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_is_show:
                // Icon and input type change together: when hidden, the field switches to the
                // visible-password type with the yanjing image; when shown, it switches back to
                // the password type with the biyan image.
                if (!isShowPwd) {
                    ivEye.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yanjing));
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivEye.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.biyan));
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The flag is flipped after the branch so the next click takes the other path.
                isShowPwd = isShowPwd ? false : true;
                break;
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_forget_pwd:
                intent = new Intent(this, ForGetActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_right_title:
                intent = new Intent(this, RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.bn_login:
                // The keyboard is forced open and then hidden from the clicked view's window, so
                // it is closed before any validation toast appears.
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // Checks run in order and only the first that fails shows a toast: phone format
                // via IdcardUtils.isPhone, empty account, empty password, then a password under 6
                // characters; for example, a valid number with "12345" gets the 6-character
                // message.
                if (!IdcardUtils.isPhone(etAccount.getText().toString())) {
                    showToastMsgShort("请输入正确的手机号");
                } else if (etAccount.getText().toString() == null || etAccount.getText().toString().length() == 0) {
                    showToastMsgShort("请输入手机号");
                } else if (etPwd.getText().toString() == null || etPwd.getText().toString().length() == 0) {
                    showToastMsgShort("请输入密码");
                } else if (etPwd.getText().toString().length() < 6) {
                    showToastMsgShort("请输入6位密码");
                } else {
                    DemoDBManager.getInstance().closeDB();
                    requestLogin();
                }
                break;
            // Each platform branch opens the progress dialog that the auth listener later closes,
            // selects mPlatform for getPlatformInfo, and records loginType for netWork.
            case R.id.iv_qq:
                mPlatform = SHARE_MEDIA.QQ;
                DialogUtil.getInstance().showProgressD(context);
                mPlatform = SHARE_MEDIA.QQ;
                getPlatformInfo();
                loginType = 2;
                break;
            case R.id.iv_wx:
                DialogUtil.getInstance().showProgressD(context);
                mPlatform = SHARE_MEDIA.WEIXIN;
                getPlatformInfo();
                loginType = 1;
                break;
            case R.id.iv_wb:
                DialogUtil.getInstance().showProgressD(context);
                mPlatform = SHARE_MEDIA.SINA;
                getPlatformInfo();
                loginType = 3;
                break;
        }
    }

    /**
     * Deletes the conversation keyed by the current user's getHuanxinId along with its messages,
     * then fetches that conversation again and removes the messages with ids "1" and "2";
     * SettingValues must already hold a user entity.
     */
    private void delLocalMsgRecord() {
        //删除和某个user会话，如果需要保留聊天记录，传false
        EMClient.getInstance().chatManager().deleteConversation(SettingValues.getInstance().getUserEntity().getHuanxinId(), true);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(SettingValues.getInstance().getUserEntity().getHuanxinId());
        conversation.removeMessage("1");
        conversation.removeMessage("2");
    }

    /**
     * Posts the platform identity as a map of RequestBody parts with device_type fixed at "2". A
     * successful reply with getCType 1 is treated as a full login. Any other CType passes the
     * session id to BindPhotoNActivity under "SESSIONID" and closes this screen. An unsuccessful
     * reply is ignored, and a network failure shows a toast.
     */
    private void netWork() {
        HttpClient.BaseRequestBody baseRequestBody = new HttpClient.BaseRequestBody();
        baseRequestBody.add("openId", openID);
        baseRequestBody.add("loginType", loginType);
        baseRequestBody.add("device_token", xgToken);
        baseRequestBody.add("device_type", "2");
        baseRequestBody.add("nick_name", userName);
        baseRequestBody.add("photo", headPic);
        Map<String, RequestBody> params = baseRequestBody.getParams();
        Call<LoginEntity> thirdPartyEntityCall = ServiceFactory.getCommonApiService(context).thirdPartyLogin(params);
        thirdPartyEntityCall.enqueue(new RetrofitCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity thirdPartyEntity) {
                // etAccount is null after ButterKnife.unbind runs in onDestroy, so a reply that
                // arrives after the activity is gone is dropped.
                if (etAccount == null) return;
                Log.i("succeed1", "LoginSuccess:" + thirdPartyEntity.isSuccess());
                if (thirdPartyEntity.isSuccess()) {
                    if (thirdPartyEntity.getCType() == 1) {
                        // In this path the saved account and password are whatever is in the text
                        // fields, since third-party login does not read them.
                        PreferenceUtils.setPrefString(context, "account", etAccount.getText().toString());
                        PreferenceUtils.setPrefString(context, "password", etPwd.getText().toString());
                        PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                        MyApplication.isFristLogin = true;
                        SettingValues.getInstance().isLogin = true;
                        SharedPreferencesHelper.getInstance(context).putStringValue("token", xgToken);
                        SettingValues.getInstance().xgToken = xgToken;
                        PreferenceUtils.setPrefString(context, "sessionid", thirdPartyEntity.getSessionId());
                        Log.i("succeed1", "sessionid received");
                        SettingValues.getInstance().setUserEntity(thirdPartyEntity.getUser());
                        SettingValues.getInstance().setSessionId(thirdPartyEntity.getSessionId());
                        Log.i("succeed1", "" + thirdPartyEntity.getCType());
                        dbManager = new DBManager(context);
                        // Integer.valueOf throws NumberFormatException if the user id is not a
                        // decimal string; UserEntity and HxEntity get the same four values.
                        UserEntity userEntity = new UserEntity(thirdPartyEntity.getUser().getHuanxinId(), thirdPartyEntity.getUser().getNick_name(), thirdPartyEntity.getUser().getPhoto(), Integer.valueOf(thirdPartyEntity.getUser().getId()));
                        UserValues.getInstance().setUser(userEntity);
                        HxEntity hx = new HxEntity(thirdPartyEntity.getUser().getHuanxinId(), thirdPartyEntity.getUser().getNick_name(), thirdPartyEntity.getUser().getPhoto(), Integer.valueOf(thirdPartyEntity.getUser().getId()));
                        // A user without a chat id is not stored and gets a toast, but
                        // MainActivity still opens and LoginHX still runs.
                        if (thirdPartyEntity.getUser().getHuanxinId() != null) {
                            // Adds the row when query returns null for the chat id, and updates it
                            // otherwise.
                            if (dbManager.query(thirdPartyEntity.getUser().getHuanxinId()) == null) {
                                dbManager.add(hx);
                            } else {
                                dbManager.update(hx);
                            }
                        } else {
                            showToastMsgShort("后台插入用户没有聊天权限");
                        }
                        intent = new Intent(LoginActivity.this, MainActivity.class);
                        // The ADVERT extra "ME" is set here and in Login, but not in requestLogin.
                        intent.putExtra("ADVERT", "ME");
                        startActivity(intent);
                        LoginHX();
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("SESSIONID", thirdPartyEntity.getSessionId());
                        openActivity(BindPhotoNActivity.class, bundle);
                        finish();
                    }
                }
            }

            // A network failure shows the request-failed toast after RetrofitCallback's own
            // failure handling.
            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                showToastMsgShort("请求失败");
            }
        });
    }


    /**
     * Makes the same server call as requestLogin but takes the user name and password as
     * arguments. It posts RefreshHtmlEvent before saving anything, adds ADVERT "ME" to the
     * MainActivity intent, and only logs in onResponse and onFailure.
     */
    private void Login(String userName, String password) {
        Call<LoginEntity> call = ServiceFactory.getLoginApiService(context).requestLoginUrl(userName, password, xgToken, "2");
        call.enqueue(new RetrofitCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                if (etAccount == null) return;
                if (loginEntity.isSuccess()) {
                    EventBus.getInstance().getNetworkBus().post(new RefreshHtmlEvent(true, null, 1));
                    PreferenceUtils.setPrefString(context, "account", etAccount.getText().toString());
                    PreferenceUtils.setPrefString(context, "password", etPwd.getText().toString());
                    PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                    SharedPreferencesHelper.getInstance(context).putStringValue("token", xgToken);
                    SettingValues.getInstance().xgToken = xgToken;
                    MyApplication.isFristLogin = true;
                    SettingValues.getInstance().isLogin = true;
                    SettingValues.getInstance().setUserEntity(loginEntity.getUser());
                    SettingValues.getInstance().setSessionId(loginEntity.getSessionId());
                    PreferenceUtils.setPrefString(context, "sessionid", loginEntity.getSessionId());
                    dbManager = new DBManager(context);
                    UserEntity userEntity = new UserEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    UserValues.getInstance().setUser(userEntity);
                    HxEntity hx = new HxEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    if (loginEntity.getUser().getHuanxinId() != null) {
                        if (dbManager.query(loginEntity.getUser().getHuanxinId()) == null) {
                            dbManager.add(hx);
                        } else {
                            dbManager.update(hx);
                        }
                    } else {
                        showToastMsgShort("后台插入用户没有聊天权限");
                    }
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    intent.putExtra("ADVERT", "ME");
                    startActivity(intent);
                    LoginHX();
                } else {
                    showToastMsgShort(loginEntity.getMsg());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // super runs first so RetrofitCallback's own handling still happens before the log
                // line.
                super.onResponse(call, response);
                Log.i("onResponse", "登录失败");
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
                Log.i("onFailure", "登录失败");
            }
        });
    }

    /**
     * Logs the user into the chat server with the getHuanxinId stored by the login reply, so
     * SettingValues must be filled before this call. Each of the success, error and progress
     * callbacks finishes this activity, leaving the MainActivity started just before on top.
     */
    private void LoginHX() {
        Log.i("hx", "===hx_id===" + SettingValues.getInstance().getUserEntity().getHuanxinId());
        DemoHelper.getInstance().setCurrentUserName(SettingValues.getInstance().getUserEntity().getHuanxinId());
        EMClient.getInstance().login(SettingValues.getInstance().getUserEntity().getHuanxinId(), "HX_PASSWORD_PLACEHOLDER", new EMCallBack() {//回调
            @Override
            public void onSuccess() {
                // Groups and conversations are loaded once chat login succeeds, before the screen
                // closes.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("hx", "登录聊天服务器成功！");
                finish();
            }

            @Override
            public void onError(int code, String message) {
                Log.d("hx", "error" + message + code);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                Log.d("hx", "登录聊天服务器失败！");
                finish();
            }
        });
    }

    /**
     * Password login with the typed account and password, xgToken and device type "2". On success
     * it resumes JPush and saves credentials, session and user. It then posts RefreshHtmlEvent,
     * adds or updates the chat user, opens MainActivity without an ADVERT extra and calls LoginHX.
     * An unsuccessful reply shows the server's getMsg text.
     */
    private void requestLogin() {
        Call<LoginEntity> call = ServiceFactory.getLoginApiService(context).requestLoginUrl(etAccount.getText().toString(), etPwd.getText().toString(), xgToken, "2");
        call.enqueue(new RetrofitCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                // Same guard as in netWork: after onDestroy has unbound the views, the reply is
                // ignored.
                if (etAccount == null) return;
                if (loginEntity.isSuccess()) {
                    JPushInterface.resumePush(context);
                    PreferenceUtils.setPrefString(context, "account", etAccount.getText().toString());
                    PreferenceUtils.setPrefString(context, "password", etPwd.getText().toString());
                    PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                    SharedPreferencesHelper.getInstance(context).putStringValue("token", xgToken);
                    SettingValues.getInstance().xgToken = xgToken;
                    MyApplication.isFristLogin = true;
                    SettingValues.getInstance().isLogin = true;
                    SettingValues.getInstance().setUserEntity(loginEntity.getUser());
                    SettingValues.getInstance().setSessionId(loginEntity.getSessionId());
                    PreferenceUtils.setPrefString(context, "sessionid", loginEntity.getSessionId());
                    // Posted only after SettingValues and preferences hold the new session, so
                    // subscribers that read them see the logged-in state.
                    EventBus.getInstance().getNetworkBus().post(new RefreshHtmlEvent(true, null, 1));
                    dbManager = new DBManager(context);
                    UserEntity userEntity = new UserEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    UserValues.getInstance().setUser(userEntity);
                    HxEntity hx = new HxEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    if (loginEntity.getUser().getHuanxinId() != null) {
                        if (dbManager.query(loginEntity.getUser().getHuanxinId()) == null) {
                            dbManager.add(hx);
                        } else {
                            dbManager.update(hx);
                        }
                    } else {
                        showToastMsgShort("后台插入用户没有聊天权限");
                    }
                    intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    LoginHX();
                } else {
                    showToastMsgShort(loginEntity.getMsg());
                }
            }

            // Both overrides only delegate to RetrofitCallback; failures show nothing extra on
            // this screen.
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields that pending network callbacks test, and the bus
        // registration from onCreate is released next.
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }

    /**
     * 获取用户性息
     */
    public void getPlatformInfo() {
        // Starts authorization for whatever mPlatform holds; the result reaches umAuthListeners,
        // so mPlatform must be set before this call.
        mShareAPI.getPlatformInfo(this, mPlatform, umAuthListeners);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the platform's returned result to UMShareAPI; without this forwarding, platforms
        // that reply through this activity never reach umAuthListeners.
        mShareAPI.onActivityResult(requestCode, resultCode, data);
        Log.i("onActivityResult", "" + data);
    }
}
