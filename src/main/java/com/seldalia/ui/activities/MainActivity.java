/*
 * Hosts the app's main screen: a four-tab bottom bar switches among TeamFragment, NewsFragment,
 * FriendFragment and MeFragment. All four fragments are added to one container once and are then
 * only shown or hidden. The selected tab number in selectNum drives the bar's icons and colors in
 * checkButton and decides whether the keyboard listener hides the bar. Chat messages from EMClient
 * pass through msgListener, which stores each sender in DBManager and signals handler so the
 * unread badge is set on the main thread; a login on another device logs the user out. Bus events,
 * the ADVERT intent extra read in onResume, and a one-time pop-up image request made with Retrofit
 * also feed the same tabs and badges.
 */
package com.seldalia.ui.activities;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.seldalia.R;
import com.seldalia.api.NetService;
import com.seldalia.api.ServiceFactory;
import com.seldalia.entities.PopImage;
import com.seldalia.events.LogoutEvent;
import com.seldalia.events.MainStyleEvent;
import com.seldalia.events.NotificationEvent;
import com.seldalia.events.RefreshHtmlEvent;
import com.seldalia.hx.db.DBManager;
import com.seldalia.hx.domain.HxEntity;
import com.seldalia.spreference.SharedPreferencesHelper;
import com.seldalia.ui.BaseActivity;
import com.seldalia.ui.fragments.FriendFragment;
import com.seldalia.ui.fragments.MeFragment;
import com.seldalia.ui.fragments.MyDialogFragment;
import com.seldalia.ui.fragments.NewsFragment;
import com.seldalia.ui.fragments.TeamFragment;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.PreferenceUtils;
import com.seldalia.utils.RetrofitBaseCallback;
import com.seldalia.utils.SettingValues;
import com.google.gson.JsonObject;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.NetUtils;
import com.squareup.otto.Subscribe;
import com.utils.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Also serves as the Retrofit callback for the pop-up image request that checkImage starts.
 */
public class MainActivity extends BaseActivity implements Callback<PopImage> {
    private static final int CHANGED = 16;
    private static final String TAG = "MainActivity";
    LinearLayout llRoot;
    @Bind({R.id.tv_main_round3})
    public TextView tvRoundMsg;
    @Bind({R.id.fl_fragments})
    FrameLayout flFragments;
    @Bind({R.id.tv_main_round4})
    TextView tvRound;
    @Bind({R.id.ll_tour})
    LinearLayout llTour;
    @Bind({R.id.ll_news})
    LinearLayout llNews;
    @Bind({R.id.rl_circle})
    RelativeLayout rlCricle;
    @Bind({R.id.rl_me})
    RelativeLayout rlMe;
    @Bind({R.id.iv_tour})
    ImageView ivTour;
    @Bind({R.id.iv_news})
    ImageView ivNews;
    @Bind({R.id.iv_cicle})
    ImageView ivCircle;
    @Bind({R.id.iv_me})
    ImageView ivMe;
    @Bind({R.id.tv_tour})
    TextView tvTour;
    @Bind({R.id.tv_news})
    TextView tvNews;
    @Bind({R.id.tv_cicle})
    TextView tvCircle;
    @Bind({R.id.tv_me})
    TextView tvMe;
    View v_line;
    public int radioNum = 1;
    public static Context mcontext;
    /**
     * Current tab, 1 for team through 4 for me as numbered in changeTab; it starts at 1 because
     * init shows TeamFragment first.
     */
    public int selectNum = 1;
    /**
     * Static field, so it holds the FriendFragment created by the most recently created
     * MainActivity; msgListener, handler and the tab handlers all read it.
     */
    static FriendFragment mFriendFragment;
    private Context context;

    /**
     * On API 21 and up the window draws its own bar backgrounds, the status bar becomes
     * transparent and the navigation bar translucent; below 21 only a translucent status bar is
     * requested.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static void transparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /**
     * Views are bound before init and checkButton touch them, and dbManager is created before
     * msgListener is registered, because that listener writes to it from the first incoming
     * message.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        llRoot = findViewById(R.id.ll_root1);
        context = this;
        mcontext = this;
        // Delivers MainStyleEvent, RefreshHtmlEvent and NotificationEvent to the @Subscribe
        // methods below until onDestroy unregisters this activity.
        EventBus.getInstance().getNetworkBus().register(this);
        init();
        checkButton(selectNum);
        dbManager = new DBManager(this);
        EMClient.getInstance().addConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().addMessageListener(msgListener);

        //监听软键盘是否开启，并据此隐藏或显示其他控件
        setListenerToRootView();

    }

    DBManager dbManager;
    private MyConnectionListener connectionListener = new MyConnectionListener();

    /**
     * For each batch of incoming chat messages, it saves or updates a local record of each sender
     * and then asks the open message page to redraw.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            Log.i("message", "=======MessageReceived");
            // Sent once per batch, before parsing. The handler was created on the main thread, so
            // it sets the unread flag and updates FriendFragment there rather than on this
            // callback's thread.
            handler.sendEmptyMessage(3);
            for (EMMessage message : messages) {
                Log.e("message", "===message:" + message.toString());
                HxEntity entity = null;
                try {
                    // A message without the "ids", "name" or "pic" attribute throws
                    // HyphenateException, one whose "ids" is not a number NumberFormatException;
                    // either leaves entity null and is skipped.
                    String userid = message.getStringAttribute("ids");
                    entity = new HxEntity(message.getFrom(), message.getStringAttribute("name"), message.getStringAttribute("pic"), Integer.valueOf(userid));
                } catch (HyphenateException | NumberFormatException e) {
                    e.printStackTrace();
                }
                if (entity == null) {
                    continue;
                }
                // Keyed by chat id: an unknown sender is inserted and a known one is updated, so
                // the stored name and picture follow the newest message.
                if (dbManager.query(entity.getHx_id()) == null) {
                    dbManager.add(entity);
                } else {
                    dbManager.update(entity);
                }
            }
            // Runs once per batch, after every record has been written.
            refreshUIWithMessage();
        }

        private void refreshUIWithMessage() {
            runOnUiThread(new Runnable() {
                public void run() {
                    // 消息页面已启动时，刷新此页面
                    if (ConstantValues.isStartMesgP) {
                        mFriendFragment.messageFragment.refresh();
                    }
                }
            });
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };

    /**
     * Code 3 is the only one handled. It stores msg=1, which isShowMsgRound reads to show the
     * unread badges, and calls FriendFragment.show. Returning false also lets the base
     * handleMessage run, which does nothing here.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == 3) {
                PreferenceUtils.setPrefInt(context, "msg", 1);
                mFriendFragment.show();
            }
            return false;
        }
    });


    /**
     * 切换底部标签页
     */
    @OnClick({R.id.ll_tour, R.id.ll_news, R.id.rl_circle, R.id.rl_me})
    public void changeTab(View v) {
        // Each case records the tab, recolors the bar and shows its fragment. The team and me tabs
        // also reload their content each time they are picked, and the circle tab calls show on
        // FriendFragment first. Any other id changes nothing.
        switch (v.getId()) {
            case R.id.ll_tour:
                selectNum = 1;
                checkButton(selectNum);
                showFragment(mTeamFragment);
                mTeamFragment.onRefresh();
                break;
            case R.id.ll_news:
                selectNum = 2;
                checkButton(selectNum);
                showFragment(mInfoFragment);
                break;
            case R.id.rl_circle:
                selectNum = 3;
                checkButton(selectNum);
                mFriendFragment.show();
                showFragment(mFriendFragment);
                break;
            case R.id.rl_me:
                selectNum = 4;
                checkButton(selectNum);

                showFragment(mMeFragment);
                refreshMe();
                break;
        }
    }

    /**
     * Holds the ADVERT extra read in onResume.
     */
    private String strType = "";

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowRound();//显示未读信息
        isShowMsgRound();
        //显示通知打开的页面
        strType = getIntent().getStringExtra("ADVERT");
        // Only the value ME is handled: it opens the me tab. Removing the extra keeps later
        // resumes from jumping back to that tab.
        if ("ME".equals(strType)) {
            strType = "";
            getIntent().removeExtra("ADVERT");
            selectNum = 4;
            checkButton(selectNum);
            showFragment(mMeFragment);
            refreshMe();
        }

        //通知位置处理结束
        checkImage();
    }

    /**
     * Highest pop-up image id already shown, read from the image_id preference (default 1) before
     * the request and compared in onResponse.
     */
    private long mImageId;
    /**
     * Cleared after the first request, so the pop-up is checked once per activity instance even
     * though every onResume calls checkImage.
     */
    private boolean mCheckPopImage = true;

    private void checkImage() {
        if (mCheckPopImage) {
            mImageId = PreferenceUtils.getPrefLong(this, "image_id", 1L);
            Log.d(TAG, "checkImage: 已存储的id:" + mImageId);
            // Builds a fresh Retrofit instance against the configured server. The call runs
            // asynchronously, and this activity receives the result in onResponse or onFailure.
            NetService api = new Retrofit.Builder()
                    .baseUrl(ConstantValues.getServerIP())
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(NetService.class);
            Call<PopImage> call = api.requestPopImage(mImageId);
            call.enqueue(this);
            mCheckPopImage = false;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 2 from any started activity calls refreshTravel on FriendFragment; the
        // request code is not checked.
        if (resultCode == 2) {
            refreshCricle();
        }
    }

    private void refreshCricle() {
        mFriendFragment.refreshTravel();
    }

    @Subscribe
    public void hiddenGroundView(MainStyleEvent hiddenGroundEvent) {
        // Ground type 1 hides the bottom bar; any other value shows it.
        if (hiddenGroundEvent.getGroundType() == 1) {
            llRoot.setVisibility(View.GONE);
        } else {
            llRoot.setVisibility(View.VISIBLE);
        }
    }

    private TeamFragment mTeamFragment;
    private NewsFragment mInfoFragment;
    private MeFragment mMeFragment;

    /**
     * Shows the given fragment and hides every other one in fragments within one transaction, so
     * with four distinct fragments exactly one stays visible. A fragment not in the list leaves
     * all four hidden. commitAllowingStateLoss lets this run after the state is saved without
     * throwing.
     */
    private void showFragment(Fragment fragment) {
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        for (Fragment f : fragments) {
            if (f.equals(fragment)) {
                transaction.show(f);
            } else {
                transaction.hide(f);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    private List<Fragment> fragments;

    /**
     * Creates the four fragments once, keeps them in fragments for showFragment, and adds all of
     * them to fl_fragments, so later tab switches only toggle visibility.
     */
    private void init() {

        fragments = new ArrayList<Fragment>();
        mInfoFragment = new NewsFragment();
        mTeamFragment = new TeamFragment();
        mFriendFragment = new FriendFragment();
        mMeFragment = new MeFragment();

        fragments.add(mInfoFragment);
        fragments.add(mTeamFragment);
        fragments.add(mFriendFragment);
        fragments.add(mMeFragment);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fl_fragments, mInfoFragment);
        transaction.add(R.id.fl_fragments, mTeamFragment);
        transaction.add(R.id.fl_fragments, mFriendFragment);
        transaction.add(R.id.fl_fragments, mMeFragment);
        showFragment(mTeamFragment);
        transaction.commitAllowingStateLoss();
    }

    @Subscribe
    public void refreshHtml(RefreshHtmlEvent refresh) {
        // Only a refresh request for page 1 reloads TeamFragment; requests for other pages are
        // ignored here.
        if (refresh.isRefresh()) {
            if (refresh.getPage() == 1) {
                mTeamFragment.onRefresh();
            }

        }

    }

    /**
     * Recolors the bar for tab 1 to 4: the chosen tab gets its own icon and color_title_green
     * text, and the other three get their alternate icons and black text. Example: type 3 puts
     * quanzi on ivCircle and green on tvCircle, with daituan1, zixun1 and wode1 on the rest. Any
     * other value leaves the bar unchanged.
     */
    private void checkButton(int type) {
        switch (type) {
            case 1:
                ivTour.setImageDrawable(getResources().getDrawable(R.mipmap.daituan));
                ivNews.setImageDrawable(getResources().getDrawable(R.mipmap.zixun1));
                ivCircle.setImageDrawable(getResources().getDrawable(R.mipmap.quanzi1));
                ivMe.setImageDrawable(getResources().getDrawable(R.mipmap.wode1));
                tvTour.setTextColor(getResources().getColor(R.color.color_title_green));
                tvNews.setTextColor(getResources().getColor(R.color.black));
                tvCircle.setTextColor(getResources().getColor(R.color.black));
                tvMe.setTextColor(getResources().getColor(R.color.black));
                break;
            case 2:
                ivTour.setImageDrawable(getResources().getDrawable(R.mipmap.daituan1));
                ivNews.setImageDrawable(getResources().getDrawable(R.mipmap.zixun));
                ivCircle.setImageDrawable(getResources().getDrawable(R.mipmap.quanzi1));
                ivMe.setImageDrawable(getResources().getDrawable(R.mipmap.wode1));
                tvTour.setTextColor(getResources().getColor(R.color.black));
                tvNews.setTextColor(getResources().getColor(R.color.color_title_green));
                tvCircle.setTextColor(getResources().getColor(R.color.black));
                tvMe.setTextColor(getResources().getColor(R.color.black));
                break;
            case 3:
                ivTour.setImageDrawable(getResources().getDrawable(R.mipmap.daituan1));
                ivNews.setImageDrawable(getResources().getDrawable(R.mipmap.zixun1));
                ivCircle.setImageDrawable(getResources().getDrawable(R.mipmap.quanzi));
                ivMe.setImageDrawable(getResources().getDrawable(R.mipmap.wode1));
                tvTour.setTextColor(getResources().getColor(R.color.black));
                tvNews.setTextColor(getResources().getColor(R.color.black));
                tvCircle.setTextColor(getResources().getColor(R.color.color_title_green));
                tvMe.setTextColor(getResources().getColor(R.color.black));
                break;
            case 4:
                ivTour.setImageDrawable(getResources().getDrawable(R.mipmap.daituan1));
                ivNews.setImageDrawable(getResources().getDrawable(R.mipmap.zixun1));
                ivCircle.setImageDrawable(getResources().getDrawable(R.mipmap.quanzi1));
                ivMe.setImageDrawable(getResources().getDrawable(R.mipmap.wode));
                tvTour.setTextColor(getResources().getColor(R.color.black));
                tvNews.setTextColor(getResources().getColor(R.color.black));
                tvCircle.setTextColor(getResources().getColor(R.color.black));
                tvMe.setTextColor(getResources().getColor(R.color.color_title_green));
                break;
        }
    }

    public void refreshMe() {
        mMeFragment.onrefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both listeners go with this activity; msgListener, the only writer of this database in
        // this class, is removed before the database is closed.
        EMClient.getInstance().removeConnectionListener(connectionListener);
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        dbManager.closeDB();
        // Clears the bound views through the generated binder, then stops bus delivery to this
        // activity.
        ButterKnife.unbind(this);
        EventBus.getInstance().getNetworkBus().unregister(this);
    }

    /**
     * 两次回退退出判断
     */
    private boolean canQuit = false;

    /**
     * If the news fragment handles back, nothing else happens. Otherwise the first press only
     * shows a toast and sets canQuit, and a second press within 2000 ms goes to
     * super.onBackPressed. Every press that reaches this logic posts its own reset of canQuit
     * after 2000 ms.
     */
    @Override
    public void onBackPressed() {
        if (!back()) {
            if (canQuit) {
                super.onBackPressed();
            } else {
                canQuit = true;
                Toast.makeText(this, "再按一次退出程序！", Toast.LENGTH_SHORT).show();
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    canQuit = false;
                }
            }, 2000);
        }
    }

    private boolean back() {
        // True only when the news fragment is visible and its canBack returns true; on any other
        // tab, back goes straight to the exit logic.
        return mInfoFragment.isVisible() ? mInfoFragment.canBack() : false;
    }

    public void showCategoryGroup(boolean show) {
        // Has the same effect on the bottom bar as a MainStyleEvent, for callers holding this
        // activity.
        llRoot.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onResponse(Call<PopImage> call, Response<PopImage> response) {
        if (response.isSuccessful()) {
            PopImage entity = response.body();
            if (entity.isSuccess()) {
                List<PopImage.RowsBean> beans = entity.getRows();
                if (beans != null && beans.size() > 0) {
                    int maxId = 0;
                    for (PopImage.RowsBean bean : beans) {
                        int id = bean.getId();
                        if (id > maxId) {
                            maxId = id;
                        }
                    }
                    Log.d(TAG, "onResponse: 最大的id:" + maxId);
                    if (maxId != mImageId) {
                        //网络的id不等于已存在的id
                        PreferenceUtils.setPrefLong(this, "image_id", maxId);
                        showDialog(entity);
                    }
                }
            }
        }
    }

    /**
     * Passes the whole response as the serializable images argument and adds the dialog under the
     * tag DialogFragment. It uses the platform fragment manager, not the support one that holds
     * the tabs, and commitAllowingStateLoss keeps a response that arrives after the state is saved
     * from throwing.
     */
    private void showDialog(PopImage entity) {
        MyDialogFragment fragment = new MyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("images", entity);

        fragment.setArguments(bundle);

        FragmentManager manager = getFragmentManager();
        android.app.FragmentTransaction ft = manager.beginTransaction();

        ft.add(fragment, "DialogFragment");
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onFailure(Call<PopImage> call, Throwable t) {
        // A failure is only logged. mCheckPopImage is already false, so this activity instance
        // does not retry.
        Log.d(TAG, "onFailure: ");
    }

    /**
     * Handles chat disconnection codes on the UI thread: only a login on another device changes
     * app state, and other codes are only logged.
     */
    private class MyConnectionListener implements EMConnectionListener {

        @Override
        public void onConnected() {

        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    if (error == EMError.USER_REMOVED) {
                        // 显示帐号已经被移除
                        Log.i("hx", "=======显示帐号已经被移除");
                    } else if (error == EMError.USER_LOGIN_ANOTHER_DEVICE) {
                        Log.i("hx", "=======显示帐号在其他设备登录");
                        showToastMsgShort("你的账号已在别处登录!");
                        // Push is stopped first. The server logout just below reads the session id
                        // from SettingValues before SettingValues.clear wipes it further down, so
                        // that order must stay.
                        JPushInterface.stopPush(context);
                        //登出
                        ServiceFactory.getLoginApiService(context)
                                .logout(SettingValues.getInstance().getSessionId())
                                .enqueue(new RetrofitBaseCallback<JsonObject>() {
                                    @Override
                                    protected void onSuccess(JsonObject jsonObject) {
                                        Log.i("logout", "====jsonObject:" + jsonObject);
                                    }
                                });
                        //环信退出
                        EMClient.getInstance().logout(true);

                        // Subscribers get LogoutEvent before the stored session, account,
                        // password, token and login flag are emptied.
                        EventBus.getInstance().getNetworkBus().post(new LogoutEvent(true));
                        PreferenceUtils.setPrefString(context, "sessionid", "");
                        PreferenceUtils.setPrefString(context, "account", "");
                        PreferenceUtils.setPrefString(context, "password", "");
                        SharedPreferencesHelper.getInstance(context).putStringValue("token", "");
                        PreferenceUtils.setPrefBoolean(context, "isLogin", false);
                        SettingValues.getInstance().clear();

                        mMeFragment.clearUserInfo();//赋值空
                    } else {
                        // Any other code only logs whether a network is present.
                        if (NetUtils.hasNetwork(MainActivity.this))
                            //连接不到聊天服务器
                            Log.i("hx", "=======连接不到聊天服务器");
                        else
                            Log.i("hx", "=======当前网络不可用，请检查网络设置");
                    }
                }
            });
        }
    }

    /**
     * 显示好友请求tab
     */
    @Subscribe
    public void notifty(NotificationEvent notificationEvent) {
        isShowRound();
    }

    public void isShowRound() {
        // The friend preference set to 1 shows the badge; when it is unset, the default 2 hides
        // it. MeFragment's own indicator is updated on every call.
        if (PreferenceUtils.getPrefInt(context, "friend", 2) == 1) {
            tvRound.setVisibility(View.VISIBLE);
        } else {
            tvRound.setVisibility(View.INVISIBLE);
        }
        mMeFragment.showorHind();
    }

    //消息
    public void isShowMsgRound() {
        // The msg preference is set to 1 by handler when a chat message arrives. When it is not 1,
        // only this activity's badge is hidden and FriendFragment's tvRound is left as it is.
        if (PreferenceUtils.getPrefInt(context, "msg", 2) == 1) {
            tvRoundMsg.setVisibility(View.VISIBLE);
            mFriendFragment.tvRound.setVisibility(View.VISIBLE);
        } else {
            tvRoundMsg.setVisibility(View.INVISIBLE);
        }
    }

    //取消msg
    public void hideMsgRound() {
        // Hides only the tab badge and leaves the msg preference unchanged, so the next
        // isShowMsgRound can show the badge again.
        tvRoundMsg.setVisibility(View.INVISIBLE);
    }

    /**
     * Compares the window root height with the content view height. A gap over 200 dp is taken as
     * the soft keyboard being open, so the system bars alone never count. Example at density 1:
     * root 1920 and content 1100 give 820, so open. Content 1800 gives 120, so closed. The bottom
     * bar is hidden while open, except on the Team tab.
     */
    public void setListenerToRootView() {
        final View activityRootView = getWindow().getDecorView().findViewById(android.R.id.content);
        activityRootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = activityRootView.getRootView().getHeight() - activityRootView.getHeight();
                if (heightDiff > 200 * getResources().getDisplayMetrics().density) { // 说明键盘是弹出状态
                    // On the team tab the bar stays visible while the keyboard is open.
                    if (selectNum != 1) {
                        llRoot.setVisibility(View.GONE);
                    }
                    isOpened = true;
                } else if (isOpened) { //  说明键盘是隐藏状态
                    if (selectNum != 1) {
                        llRoot.setVisibility(View.VISIBLE);
                    }
                    isOpened = false;
                }
            }
        });
    }

    /**
     * Keyboard state seen on the last layout pass; only the listener above sets and reads it.
     */
    private boolean isOpened = false;
}
