/*
 * Runs the sign-up screen: it checks the phone number, code, password, nickname, agreement box and
 * avatar in a fixed order, then sends a multipart register request. The verification-code button
 * sends a request and, on success, hides itself behind a countdown view until the count completes.
 * The avatar is picked in GetPictureActivity, whose result arrives as a GetPictureResultEvent on
 * the network bus and is kept in the static selectedPicture list; the first path in that list is
 * the file uploaded. Registration, app login and chat-server login are chained callbacks, so each
 * step starts only after the one before it succeeds.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.MyApplication;
import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.ImglistEntity;
import com.seldalia.entities.LoginEntity;
import com.seldalia.entities.VerificaitonEntity;
import com.seldalia.events.GetPictureResultEvent;
import com.seldalia.events.RefreshHtmlEvent;
import com.seldalia.hx.DemoHelper;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.permissions.PermissionsChecker;
import com.seldalia.permissions.PermissionsFragment;
import com.seldalia.spreference.SharedPreferencesHelper;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.HttpClient;
import com.seldalia.utils.IdcardUtils;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.Anticlockwise;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.squareup.otto.Subscribe;
import com.utils.EventBus;
import com.utils.PicassoUtils;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class RegisterActivity extends BaseActivity {
    @Bind(R.id.top_view)
    LinearLayout topView;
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
    @Bind(R.id.iv_name)
    ImageView ivName;
    @Bind(R.id.et_name)
    EditText etName;
    @Bind(R.id.iv_input_head)
    ImageView ivInputHead;
    @Bind(R.id.tv_input_head)
    TextView tvInputHead;
    @Bind(R.id.iv_camera)
    ImageView ivCamera;
    @Bind(R.id.bn_register)
    Button bnRegister;
    @Bind(R.id.cb_is_slecter)
    CheckBox cbIsSlecter;
    @Bind(R.id.tv_server_agreement)
    TextView tvServerAgreement;
    @Bind(R.id.a_timer)
    Anticlockwise aTimer;
    private Context context;

    /**
     * Tracks whether the password is currently shown in plain text; it starts false, which matches
     * the masked input.
     */
    private Boolean isShowPwd = false;
    /**
     * Static, so the picked paths outlive a single instance of this activity. The list is replaced
     * with an empty one only when the camera icon opens the picker, and it is read both by the
     * avatar preview and by the register check.
     */
    private static ArrayList<String> selectedPicture = new ArrayList<>();
    /**
     * Shared by each branch that starts another screen; each branch overwrites it before use.
     */
    Intent intent;
    /**
     * Checked before opening the picture picker, so the read/write permission dialog is shown
     * instead whenever permissions are missing.
     */
    PermissionsChecker permissionChecker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run after setContentView and before anything touches topView or
        // aTimer, because those fields are null until it has run.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        setImmerseStatue(topView);
        context = this;
        permissionChecker = new PermissionsChecker(this);
        // Registering makes getPictureEvent receive picker results; it is paired with the
        // unregister in onDestroy.
        EventBus.getInstance().getNetworkBus().register(this);
        aTimer.initTime(60);
        xgToken = "";
        // The push registration ID is later sent with the login request and saved under the
        // "token" preference after a successful registration.
        xgToken = JPushInterface.getRegistrationID(this);
        // When the countdown ends, it is reset to 60 and swapped back for the get-code button,
        // ready for the next request.
        aTimer.setOnTimeCompleteListener(new Anticlockwise.OnTimeCompleteListener() {
            @Override
            public void onTimeComplete() {
                aTimer.initTime(60);
                tvGetVerficationCode.setVisibility(View.VISIBLE);
                aTimer.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts true, so registering is allowed until the agreement box is clicked; from then on it
     * mirrors the box's checked state.
     */
    private Boolean isCheck = true;
    /**
     * Filled in onCreate and read by requestRegister and requestLogin.
     */
    private String xgToken = "";

    /**
     * Every id handled here also has to be wired in the view binder, because that binder is what
     * routes clicks to this method.
     */
    @OnClick({R.id.iv_left_title, R.id.tv_get_verfication_code, R.id.iv_is_show, R.id.iv_input_head, R.id.iv_camera, R.id.bn_register, R.id.cb_is_slecter, R.id.tv_server_agreement})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
            case R.id.tv_get_verfication_code:
                // An empty phone field shows the enter-phone toast. A number that
                // IdcardUtils.isPhone rejects shows the correct-phone toast, and only a valid
                // number triggers the code request.
                if (etAccount.getText().toString().length() > 0 && etAccount.getText().toString() != null) {
                    if (IdcardUtils.isPhone(etAccount.getText().toString())) {
                        requestVerificaitonCode();
                    } else {
                        showToastMsgShort("请输入正确的手机号");
                    }
                } else {
                    showToastMsgShort("请输入手机号");
                }
                break;
            case R.id.iv_is_show:
                // When the password is hidden, this shows the open-eye icon and switches to
                // visible-password input; otherwise it restores the closed-eye icon and masked
                // input. The flag flips after either branch.
                if (!isShowPwd) {
                    ivIsShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.yanjing));
                    etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    ivIsShow.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.biyan));
                    etInputPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                isShowPwd = !isShowPwd;
                break;
            case R.id.iv_input_head:
                if (selectedPicture.size() > 0) {
                    List<ImglistEntity> imglistEntity = new ArrayList<>();
                    int arrayLenth = selectedPicture.size();
                    for (int i = 0; i < arrayLenth; i++) {
                        ImglistEntity entity = new ImglistEntity();
                        entity.setId(i);
                        entity.setImga("file://" + selectedPicture.get(i));
                        imglistEntity.add(entity);
                    }
                    intent = new Intent(context, PhotoMagnificationActivity.class);
                    intent.putExtra("entity", (Serializable) imglistEntity);
                    intent.putExtra("position", 0);
                    startActivity(intent);
                }
                break;
            case R.id.iv_camera:
                // When read/write permission is missing, only a dialog asking for it is shown, and
                // the picker does not open on this tap.
                if (permissionChecker.lacksPermissions(ConstantValues.WRITEANDREADER)) {
                    PermissionsFragment fragment = new PermissionsFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "请开启读写的权限");
                    fragment.setArguments(bundle);
                    fragment.show(getFragmentManager(), "fragment");
                } else {
                    // Clears any earlier pick before opening the picker and restores the default
                    // avatar image, so a new pick replaces the old one instead of adding to it.
                    selectedPicture = new ArrayList<>();
                    intent = new Intent(context, GetPictureActivity.class);
                    startActivity(intent);
                    ivInputHead.setImageResource(R.mipmap.touxiangzc);
                }
                break;
            case R.id.bn_register:
                // Checks run in this order: agreement, phone present, phone valid, code present,
                // password present, password of at least 6 characters, code of exactly 4
                // characters, nickname present and avatar picked. The first failure shows its
                // toast and stops; for example, a 5-character password with a 3-character code
                // reports the password.
                if (isCheck) {
                    if (etAccount.getText().toString().length() > 0 && etAccount.getText().toString() != null) {
                        if (IdcardUtils.isPhone(etAccount.getText().toString())) {
                            if (etVerficationCode.getText().toString().length() > 0 && etVerficationCode.getText().toString() != null) {
                                if (etInputPwd.getText().toString().length() > 0 && etInputPwd.getText().toString() != null) {
                                    if (etInputPwd.getText().toString().length() >= 6) {
                                        if (etVerficationCode.getText().toString().length() == 4) {
                                            if (etName.getText().toString().length() > 0 && etName.getText().toString() != null) {
                                                if (etName.getText().toString().length() > 0 && etName.getText().toString() != null) {
                                                    if (selectedPicture.size() > 0) {
                                                        requestRegister();
                                                    } else {
                                                        showToastMsgShort("请给自己选一个头像");
                                                    }
                                                } else {
                                                    showToastMsgShort("请输入昵称");
                                                }
                                            } else {
                                                showToastMsgShort("请输入昵称");
                                            }
                                        } else {
                                            showToastMsgShort("请输入四位正确验证码");
                                        }
                                    } else {
                                        showToastMsgShort("请至少输入6位密码");
                                    }
                                } else {
                                    showToastMsgShort("请输入密码");
                                }
                            } else {
                                showToastMsgShort("请输入验证码");
                            }
                        } else {
                            showToastMsgShort("请输入正确的手机号");
                        }
                    } else {
                        showToastMsgShort("请输入手机号");
                    }
                } else {
                    showToastMsgShort("请勾选协议");
                }
                break;
            case R.id.cb_is_slecter:
                // Reads the box's state after the click has toggled it, so isCheck always holds
                // the visible checked state.
                isCheck = cbIsSlecter.isChecked();
                break;
            case R.id.tv_server_agreement:
                DialogUtil.showAgreement(context);
                break;
        }
    }

    /**
     * 请求验证码
     */
    public void requestVerificaitonCode() {
        // Sends the phone number as typed; the other two arguments are passed unchanged to the
        // code endpoint.
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestVerificationUrl(etAccount.getText().toString(), "1", 1);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                // The reply can arrive after onDestroy has unbound the views and left aTimer null;
                // in that case the reply is ignored.
                if (aTimer == null) return;
                Log.i(LOCALTAG, "发送验证码状态:" + verificaitonEntity.isSuccess());
                if (verificaitonEntity.isSuccess()) {
                    // The countdown only starts once the server confirms the code was sent.
                    // Otherwise the button stays visible and the server's message is shown.
                    aTimer.reStart();
                    tvGetVerficationCode.setVisibility(View.GONE);
                    aTimer.setVisibility(View.VISIBLE);
                } else {
                    showToastMsgShort(verificaitonEntity.getMsg());
                }
            }
        });
    }

    /**
     * 请求注册
     */
    public void requestRegister() {
        // The progress indicator is hidden again in the success, failure and error callbacks, so
        // every outcome clears it.
        showProgress(true);
        HttpClient.BaseRequestBody baseRequestBody = new HttpClient.BaseRequestBody();
        baseRequestBody.add("user_name", etAccount.getText().toString());
        baseRequestBody.add("password", etInputPwd.getText().toString());
        baseRequestBody.add("code", etVerficationCode.getText().toString());
        baseRequestBody.add("nick_name", etName.getText().toString());
        // Only the first picked path is uploaded, even when several paths were picked.
        if(selectedPicture.size() > 0){
            baseRequestBody.add("file", new File(selectedPicture.get(0)));
        }
        // getParams turns the collected text fields and the file into the part map that the
        // register endpoint takes.
        Map<String, RequestBody> params = baseRequestBody.getParams();
        Call<VerificaitonEntity> call = ServiceFactory.getLoginApiService(context).requestRegisterUrl(params);
        call.enqueue(new RetrofitBaseCallback<VerificaitonEntity>() {
            @Override
            protected void onSuccess(VerificaitonEntity verificaitonEntity) {
                showProgress(false);
                // The server's message is shown whether or not registration succeeded.
                showToastMsgShort(verificaitonEntity.getMsg());
                if (verificaitonEntity.isSuccess()) {
                    // On success the push ID is stored and a RefreshHtmlEvent is posted, and only
                    // then does login start, using the same phone and password fields.
                    SharedPreferencesHelper.getInstance(context).putStringValue("token", xgToken);
                    SettingValues.getInstance().xgToken = xgToken;
                    EventBus.getInstance().getNetworkBus().post(new RefreshHtmlEvent(true, null, 1));
                    requestLogin();
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // After the base callback's handling, the progress indicator is hidden so a
                // network failure does not leave it spinning.
                super.onFailure(call, t);
                showProgress(false);
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                showProgress(false);
            }
        });
    }

    private void requestLogin() {
        // Logs in with the phone and password just registered and the push registration ID; the
        // last argument is passed unchanged.
        Call<LoginEntity> call = ServiceFactory.getLoginApiService(context).requestLoginUrl(etAccount.getText().toString(), etInputPwd.getText().toString(), xgToken, "2");
        call.enqueue(new RetrofitBaseCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                // Returns without acting if the screen has already been destroyed and unbound,
                // since every later step reads the input fields.
                if (etAccount == null) return;
                if (loginEntity.isSuccess()) {
                    //请求成功，保存用户名和密码
                    PreferenceUtils.setPrefString(context, "account", etAccount.getText().toString());
                    PreferenceUtils.setPrefString(context, "password", etInputPwd.getText().toString());
                    //设置为默认登录
                    PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                    MyApplication.isFristLogin = true;
                    SettingValues.getInstance().isLogin = true;
                    SettingValues.getInstance().setUserEntity(loginEntity.getUser());
                    SettingValues.getInstance().setSessionId(loginEntity.getSessionId());
                    PreferenceUtils.setPrefString(context, "sessionid", loginEntity.getSessionId());
                    dbManager = new DBManager(context);
                    // The user's id string is parsed to an int for both UserEntity and HxEntity,
                    // so a non-numeric id throws at this point.
                    UserEntity userEntity = new UserEntity(loginEntity.getUser().getHuanxinId(),loginEntity.getUser().getNick_name(),loginEntity.getUser().getPhoto(),Integer.valueOf(loginEntity.getUser().getId()));
                    UserValues.getInstance().setUser(userEntity);
                    HxEntity hx = new HxEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(),
                            loginEntity.getUser().getPhoto(),Integer.valueOf(loginEntity.getUser().getId()));
                    // Upserts the local profile row by chat id: it adds the row if no entry exists
                    // and updates it otherwise.
                    if (dbManager.query(loginEntity.getUser().getHuanxinId()) == null) {
                        dbManager.add(hx);
                    } else {
                        dbManager.update(hx);
                    }
                    //切入首页
                    intent = new Intent(RegisterActivity.this, MainActivity.class);
                    // The main screen opens here, before the chat-server login finishes.
                    startActivity(intent);
                    //登录聊天服务器
                    LoginHX();
                } else {
                    //请求失败，提示用户失败原因
                    showToastMsgShort(loginEntity.getMsg());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Both overrides only pass the call on to the base callback.
                super.onResponse(call, response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                super.onFailure(call, t);
            }
        });
    }

    /**
     * 登录聊天服务器
     */
    private void LoginHX() {
        // Reads the chat id that requestLogin stored through setUserEntity, so this method is only
        // valid after that step.
        Log.i("hx", "===hx_id===" + SettingValues.getInstance().getUserEntity().getHuanxinId());
        DemoHelper.getInstance().setCurrentUserName(SettingValues.getInstance().getUserEntity().getHuanxinId());
        //登录环信聊天服务器
        EMClient.getInstance().login(SettingValues.getInstance().getUserEntity().getHuanxinId(), "123456", new EMCallBack() {

            @Override
            public void onSuccess() {
                // 加载所有本地群和会话
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                Log.d("hx", "登录聊天服务器成功！");
                openActivity(MainActivity.class);
                finish();
            }

            @Override
            public void onError(final int code, final String message) {
                // An error closes the screen without telling the user.
                Log.d("hx", "error" + message);
                finish();
            }

            @Override
            public void onProgress(int progress, String status) {
                // A progress report also finishes the activity, just like success and error do, so
                // the screen closes on whichever of these callbacks comes first.
                Log.d("hx", "登录聊天服务器失败！");
                finish();
            }
        });
    }

    @Subscribe
    public void getPictureEvent(GetPictureResultEvent event) {
        if (event.isSuccess()) {
            List<String> listPictures = event.getListPictureUrls();
            for (String strUrl : listPictures) {
                selectedPicture.add(strUrl);
                PicassoUtils.setCirclImage(context, "file://" + strUrl, ivInputHead);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Unbinding nulls the view fields that the pending network callbacks check. Unregistering
        // stops picker events from reaching a destroyed screen.
        super.onDestroy();
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }

    /**
     * Created anew on each successful login and used to store HxEntity rows keyed by chat id.
     */
    DBManager dbManager;
}
