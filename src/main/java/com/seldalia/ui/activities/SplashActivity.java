/*
 * Shows a full-screen splash, tries a silent login from stored credentials in the background, and
 * after a fixed delay opens MainActivity. onCreate registers on the network bus and starts
 * autoLogin. Each onResume calls initView, which can schedule one delayed GO_HOME message on
 * mHandler. Handling that message closes any dialog, starts MainActivity and finishes. A
 * successful login stores the session, saves the chat user record and posts a LoginNotityEvent.
 * Two static helpers decode a resource bitmap scaled down toward a requested size.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.MyApplication;
import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.LoginEntity;
import com.seldalia.events.LoginNotityEvent;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.spreference.SharedPreferencesHelper;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.hyphenate.easeui.model.UserEntity;
import com.hyphenate.easeui.model.UserValues;
import com.umeng.analytics.MobclickAgent;
import com.utils.EventBus;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {
    /**
     * GO_HOME fires 3000 ms, that is three seconds, after the latest resume that scheduled it.
     */
    private static final long SPLASH_DELAY_MILLIS = 3000;

    private static final String SHAREDPREFERENCES_NAME = "first_pref";

    /**
     * Decodes twice. The first pass, with inJustDecodeBounds set, only fills outWidth and
     * outHeight and allocates no pixels. The second pass, with that flag cleared and the computed
     * inSampleSize, returns the actual bitmap.
     */
    public static Bitmap decodeSampledBitmapFromResource(Resources res, int resId, int reqWidth, int reqHeight) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * 计算图片的采样值
     *
     * @param options   图片的option对象
     * @param reqWidth  需要设置的图片的宽度
     * @param reqHeight 需要设置图片的高度
     * @return 返回计算出来的采样率
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Take a 1080 by 1920 image and a 400 by 800 request. heightRatio is round(2.4) = 2 and
        // widthRatio is round(2.7) = 3, so the smaller value 2 is used and the image decodes at
        // 540 by 960. An image already within both limits keeps 1.
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;
        if (height > reqHeight || width > reqWidth) {
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    private static final int GO_HOME = 1000;
    ImageView ivSplash;
    private DBManager dbManager;
    boolean isFirstIn = false;
    /**
     * Created with the activity on the main thread, so handleMessage runs on the main thread and
     * may touch dialogs and start activities.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case GO_HOME:
                    DialogUtil.getInstance().dismissDialog();
                    Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                    startActivity(intent);
                    SplashActivity.this.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        context = this;
        // Registered so the bus can deliver to this screen; onDestroy unregisters.
        EventBus.getInstance().getNetworkBus().register(this);
        ivSplash = findViewById(R.id.iv_splash);
        autoLogin();
    }

    /**
     * Runs off the main thread. It logs in only when the stored "isLogin" flag is true and the
     * settings singleton is not already logged in; missing credentials read as empty strings.
     */
    private void autoLogin() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (PreferenceUtils.getPrefBoolean(context, "isLogin", false)) {
                    if (SettingValues.getInstance().isLogin) {
                    } else {
                        String account = PreferenceUtils.getPrefString(context, "account", "");
                        String password = PreferenceUtils.getPrefString(context, "password", "");
                        requestLogin(account, password);
                    }
                }
            }
        }).start();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push and analytics SDKs get resume notifications, and initView reschedules
        // navigation on every resume.
        JPushInterface.onResume(this);
        initView();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    protected void initView() {
        SharedPreferences preferences = getSharedPreferences(SHAREDPREFERENCES_NAME, MODE_PRIVATE);
        // "isFirstIn" defaults to true. When it is stored as false this screen schedules no
        // navigation. Each resume replaces the pending GO_HOME, so MainActivity opens once.
        isFirstIn = preferences.getBoolean("isFirstIn", true);
        if (isFirstIn) {
            mHandler.removeMessages(GO_HOME);
            mHandler.sendEmptyMessageDelayed(GO_HOME, SPLASH_DELAY_MILLIS);
        }
    }

    private void requestLogin(String account, String pwd) {
        // Gives this worker thread its own Looper; a thread may prepare only once, which holds
        // because autoLogin starts a new thread each time.
        Looper.prepare();
        Call<LoginEntity> call = ServiceFactory.getLoginApiService(context).requestLoginUrl(account, pwd, SharedPreferencesHelper.getInstance(context).getStringValue("token"), "2");
        call.enqueue(new RetrofitBaseCallback<LoginEntity>() {
            @Override
            protected void onSuccess(LoginEntity loginEntity) {
                // Only a successful reply changes state: the login flag, session id and user go
                // into preferences and the settings singleton before the chat records are built.
                if (loginEntity.isSuccess()) {
                    PreferenceUtils.setPrefBoolean(context, "isLogin", true);
                    MyApplication.isFristLogin = true;
                    SettingValues.getInstance().isLogin = true;
                    SettingValues.getInstance().setUserEntity(loginEntity.getUser());
                    SettingValues.getInstance().setSessionId(loginEntity.getSessionId());
                    PreferenceUtils.setPrefString(context, "sessionid", loginEntity.getSessionId());
                    // Integer.valueOf throws NumberFormatException when the user id is not a
                    // decimal integer, which stops this handler before any event is posted.
                    UserEntity user = new UserEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    UserValues.getInstance().setUser(user);
                    HxEntity entity = new HxEntity(loginEntity.getUser().getHuanxinId(), loginEntity.getUser().getNick_name(), loginEntity.getUser().getPhoto(), Integer.valueOf(loginEntity.getUser().getId()));
                    // A LoginNotityEvent(true, true) is posted either way. Only users with a chat
                    // id are stored: added when no row exists for that id, updated otherwise.
                    if (loginEntity.getUser().getHuanxinId() == null) {
                        EventBus.getInstance().getNetworkBus().post(new LoginNotityEvent(true, true));
                    } else {
                        dbManager = new DBManager(context);
                        if (dbManager.query(loginEntity.getUser().getHuanxinId()) == null) {
                            dbManager.add(entity);
                        } else {
                            dbManager.update(entity);
                        }
                        EventBus.getInstance().getNetworkBus().post(new LoginNotityEvent(true, true));
                    }
                }
            }
        });
    }

    /**
     * Reads the splash image's bounds, then shows it decoded through the sampling helper with a
     * 400 by 800 target.
     */
    public void getBitmapOption() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getResources(), R.mipmap.splash, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;
        String imageType = options.outMimeType;
        ivSplash.setImageBitmap(decodeSampledBitmapFromResource(getResources(), R.mipmap.splash, 400, 800));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate; a pending GO_HOME is dropped with the screen.
        EventBus.getInstance().getNetworkBus().unregister(this);
        mHandler.removeMessages(GO_HOME);
    }
}
