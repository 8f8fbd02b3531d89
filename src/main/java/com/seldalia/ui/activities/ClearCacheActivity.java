/*
 * Settings screen that shows the app's cache size, clears the cache on a tap, and logs the user
 * out after a confirmation dialog. onCreate binds views, styles the title bar, then starts a
 * worker thread that measures the cache and posts the text to the handler, which updates tvCache
 * on the main thread. A tap on tvCache clears the cache and shows the new size. Logout stops push,
 * sends a logout request, posts LogoutEvent, wipes stored credentials and returns result code 1 to
 * the caller.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.R;
import com.seldalia.api.ServiceFactory;
import com.seldalia.events.LogoutEvent;
import com.seldalia.spreference.SharedPreferencesHelper;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.DataCleanManager;
import com.seldalia.utils.DialogUtil;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.seldalia.views.SimpleAlert;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.utils.EventBus;

public class ClearCacheActivity extends BaseActivity {

    @Bind(R.id.tv_cache)
    TextView tvCache;
    @Bind(R.id.iv_clear_photo_code)
    ImageView ivClearPhotoCode;
    @Bind(R.id.top_view)
    LinearLayout topView;
    @Bind(R.id.btn_login_out)
    Button btnLoginOut;
    TextView tvSave;
    RelativeLayout rlTitile;
    TextView tvCenter;
    private Context context;

    // Shows the cache size computed on the background thread
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Only message code 1 is handled; the worker thread in onCreate posts just that code,
            // with the size text in obj. A message that arrives after unbind in onDestroy is
            // dropped.
            if (tvCache == null) return false;
            if (msg.what == 1) {
                tvCache.setText(msg.obj.toString());
            }
            // Returning false lets the Handler go on to its own handleMessage as well.
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clear_cache);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        EventBus.getInstance().getNetworkBus().register(this);
        // ButterKnife must run before setImmerseStatue below, because topView is null until bind
        // fills it.
        ButterKnife.bind(this);

        setImmerseStatue(topView);
        initTitle();

        // Assigned before the thread starts, since the worker reads this field.
        context = this;

        // Measuring the cache runs off the main thread; the handler was built on the main thread
        // when the activity was created, so its callback, not this thread, touches tvCache.
        new Thread() {
            @Override
            public void run() {
                String totalCacheSize = null;
                try {
                    totalCacheSize = DataCleanManager.getTotalCacheSize(ClearCacheActivity.this.context);
                } catch (Exception e) {
                    e.printStackTrace();
                    showToastMsgShort("暂无缓存目录");
                }

                // If the lookup threw, totalCacheSize stays null, nothing is posted, and tvCache
                // keeps the text from the layout.
                if (totalCacheSize != null) {
                    Message message = new Message();
                    message.what = 1;
                    message.obj = totalCacheSize;
                    handler.sendMessage(message);
                }
            }
        }.start();
    }

    private void initTitle() {
        // These title views are not bound by ButterKnife, so they are looked up by hand and
        // restyled to white with dark text.
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));
    }

    @OnClick({R.id.tv_cache, R.id.btn_login_out, R.id.iv_left_title})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cache:
                clearCache();
                break;
            case R.id.btn_login_out:
                loginOut();
                break;
            case R.id.iv_left_title:
                finish();
                break;
        }
    }

    private void clearCache() {
        // Runs on the main thread. On success the size is measured again so the label shows what
        // remains, then a dialog is shown; an exception from that lookup is only printed, which
        // also skips the dialog.
        boolean cleared = DataCleanManager.clearAllCache(context);
        try {
            if (cleared) {
                tvCache.setText(DataCleanManager.getTotalCacheSize(context));
                DialogUtil.initHiddenClearDialog(context);
            } else {
                showToastMsgShort("清除失败!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getInstance().getNetworkBus().unregister(this);
        // After this the bound fields are null, which the handler check relies on.
        ButterKnife.unbind(this);
    }

    private void loginOut() {
        SimpleAlert.Builder builder = new SimpleAlert.Builder(context);
        builder.setMessage("您确定退出登录吗?");
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Every step below runs only when the user confirms; the negative button just
                // closes the dialog.
                JPushInterface.stopPush(context);
                // The session id is read here, before SettingValues is cleared further down, so
                // the request still carries it; the reply is only logged and does not block the
                // rest of the logout.
                ServiceFactory.getLoginApiService(context).logout(SettingValues.getInstance().getSessionId()).enqueue(new RetrofitBaseCallback<JsonObject>() {
                    @Override
                    protected void onSuccess(JsonObject jsonObject) {
                        Log.i("logout", "====jsonObject:" + jsonObject);
                    }
                });
                EMClient.getInstance().logout(true);
                EventBus.getInstance().getNetworkBus().post(new LogoutEvent(true));
                // Stored login data is blanked rather than removed, so later reads get empty
                // strings and isLogin false.
                PreferenceUtils.setPrefString(context, "sessionid", "");
                PreferenceUtils.setPrefString(context, "account", "");
                PreferenceUtils.setPrefString(context, "password", "");
                SharedPreferencesHelper.getInstance(context).putStringValue("token", "");
                PreferenceUtils.setPrefBoolean(context, "isLogin", false);
                SettingValues.getInstance().clear();
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("LOGINOUT", "OUT");
                intent.putExtras(bundle);
                // The result is set before finish so the launching activity receives code 1 with
                // LOGINOUT set to OUT in its onActivityResult.
                setResult(1,intent);
                finish();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
