/*
 * Shows a news or travel-notice detail page in a WebView, with a title bar, a back button and, for
 * most item types, a share button. initContent reads the intent extras, sets up the WebView and
 * its two client classes, and builds the URL from the item id and the current session id.
 * MyWebClient shows the shared progress dialog at each page start and hides it at each page
 * finish. It also sends login links to LoginActivity and "user-" links to CheckUserActivity
 * instead of loading them. Share results come back through onActivityResult and reach
 * umShareListener.
 */
package com.seldalia.ui.activities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.seldalia.R;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.SettingValues;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class NewsDetailActivity extends Activity{
    
    private static final String TAG = "NewsDetailActivity";

    private WebView mContentView;

    private TextView mTitleView;

    private Context mContext;

    private ProgressDialog mDialog;

    private int id;

    /**
     * Holds the intent's "page" extra, or -1 when it is absent; only the value 1 changes
     * behaviour.
     */
    private int page = -1;

    private ImageView ivRightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        mContext = this;
        
        mContentView = findViewById(R.id.content_view);
        
        mTitleView = findViewById(R.id.tv_center_title);

        ivRightView = findViewById(R.id.iv_right_title);
        
        // Runs after the three views are bound, because initContent configures mContentView and
        // uses mTitleView and ivRightView.
        initContent();
        

    }
    
    private void initContent() {
        Intent intent = getIntent();
        
        // A missing "id" extra falls back to item 1, so the page still loads something.
        id = intent.getIntExtra("id", 1);
        int type = intent.getIntExtra("type", 0);
        
        page = intent.getIntExtra("page", -1);
        
        mDialog = ProgressDialog.show(this, null, getResources().getString(R.string.loading));
        mDialog.setCanceledOnTouchOutside(true);
        WebSettings settings = mContentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDomStorageEnabled(true);
        mContentView.setWebViewClient(new MyWebClient());
        mContentView.setWebChromeClient(new MyChromeClient());
        String url;
        // page == 1 is checked before type, so a notice opened with type Integer.MAX_VALUE still
        // uses NEWS_DETAIL and keeps its share button.
        if (page == 1) {
            mTitleView.setText("旅行社公告");
            url = ConstantValues.NEWS_DETAIL;
        } else if (type == Integer.MAX_VALUE) {
            mTitleView.setText("资讯详情");
            url = ConstantValues.TRAVEL_WEB_URL;

        } else {
            url = ConstantValues.NEWS_DETAIL;
            mTitleView.setText("资讯详情");
        }
        // No separator is added here, so for id 7 the result is the chosen base URL followed
        // directly by "id_=7".
        url = url + "id_=" + id;
        String sessionId = SettingValues.getInstance().getSessionId();
        // A null session id is left out, but an empty one still adds "&sessionId=" with no value.
        if (sessionId != null) {
            url += ("&sessionId=" + sessionId);
        }

        // The session id is masked as "***" so it does not appear in the log; an empty id is not
        // masked, since replacing "" would insert stars everywhere.
        Log.d(TAG, "initContent: url:" + (sessionId != null && sessionId.length() > 0 ? url.replace(sessionId, "***") : url));
        mContentView.loadUrl(url);

        findViewById(R.id.rl_title).setBackground(new ColorDrawable(getResources().getColor(R.color.color_title_white)));
        ImageView iv = findViewById(R.id.iv_left_title);

        // Integer.MAX_VALUE marks the travel-web page: its share button is hidden and gets no
        // click listener.
        if (type == Integer.MAX_VALUE) {
            ivRightView.setVisibility(View.GONE);
        } else {
            ivRightView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BitmapFactory bitmapFactory = new BitmapFactory();
                    Bitmap bitmap =  bitmapFactory.decodeResource(getResources(), R.mipmap.logo);
                    UMImage image = new UMImage(NewsDetailActivity.this, bitmap);//资源文件

                    // The shared link carries only the item id, not the session id, and results go
                    // to umShareListener.
                    new ShareAction(NewsDetailActivity.this).setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                            .withTitle("旅通天下").withMedia(image)
                            .withTargetUrl("http://share.example:8080/ltadmin/ltHtml/travel_details_share.html?id_=" + id)
                            .setCallback(umShareListener).open();
                }
            });
        }
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK; without this step, shares done in another
        // app may never reach umShareListener.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Created when the activity is constructed, so it already exists before any share button can
     * be clicked.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            //分享成功的回调
            Log.d("plat","platform"+platform);
            Toast.makeText(NewsDetailActivity.this, " 分享成功啦", Toast.LENGTH_SHORT).show();
        }
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            //分享失败的回调
            Toast.makeText(NewsDetailActivity.this, " 分享失败啦", Toast.LENGTH_SHORT).show();
            if(t!=null){
                Log.d("throw","throw:"+t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            //分享取消的回调
            Toast.makeText(NewsDetailActivity.this, " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * The page title only switches the title bar's text colour once a non-empty title arrives; the
     * text set in initContent is kept.
     */
    private class MyChromeClient extends WebChromeClient {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (title != null && title.length() > 0) {
                mTitleView.setTextColor(getResources().getColor(R.color.color_333333));
            }
        }
    }

    private class MyWebClient extends WebViewClient{

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret;
            // Returning true stops the WebView from loading the login URL; the user is sent to the
            // native login screen instead.
            if (url.endsWith("login")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                Toast.makeText(mContext, "请先登录后访问!", Toast.LENGTH_SHORT).show();
                ret = true;
            } else if (url.contains("user-")) {
                Intent intent = new Intent(mContext, CheckUserActivity.class);
                // Takes the text after the last '/', e.g. ".../profile/user-15" gives "user-15";
                // if that text has no '-', indexOf gives -1 and the whole segment is parsed.
                String lastSegment = url.substring(url.lastIndexOf("/") + 1, url.length());
                Bundle bundle = new Bundle();
                // The text after the first '-' must be a decimal integer, e.g. ".../user-15" gives
                // 15. Any other link is loaded as usual.
                int userId;
                try {
                    userId = Integer.parseInt(lastSegment.substring(lastSegment.indexOf("-")+1, lastSegment.length()));
                } catch (NumberFormatException e) {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                bundle.putInt("USERID", userId);
                intent.putExtras(bundle);
                startActivity(intent);
                // True keeps the WebView on the current page while CheckUserActivity opens.
                ret = true;
            } else {
                ret = super.shouldOverrideUrlLoading(view, url);
            }
            return ret;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Shows the same dialog again at each navigation, so links followed inside the page
            // also show loading; a new dialog is made only if none exists yet.
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                mDialog = ProgressDialog.show(mContext, null, getResources().getString(R.string.loading));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The isShowing check skips a dialog that the user has already dismissed by touching
            // outside it.
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
            }
        }
    }
}
