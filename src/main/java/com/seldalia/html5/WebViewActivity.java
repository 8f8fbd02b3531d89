/*
 * Shows a web page in a full-screen activity under a translucent status bar. onCreate reads the
 * extras, shows or hides the title bar, configures the WebView and loads the URL. The page title
 * that the browser reports is copied into the title bar. The back key first steps back through the
 * page history, and the WebView is destroyed along with the activity.
 */
package com.seldalia.html5;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.ui.BaseActivity;

/**
 * 网页页面：extra "url" 为要打开的地址，"hiddenTitle" 为 true 时隐藏标题栏（页面自带标题）
 */
public class WebViewActivity extends BaseActivity {
    LinearLayout topView;
    RelativeLayout rlTitle;
    TextView tvBack;
    TextView tvCenter;
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // Makes the status bar translucent so the content can extend beneath it.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        topView = findViewById(R.id.top_view);
        rlTitle = findViewById(R.id.rl_web_title);
        tvBack = findViewById(R.id.tv_web_back);
        tvCenter = findViewById(R.id.tv_web_title);
        webView = findViewById(R.id.wv_content);
        setImmerseStatue(topView);

        String url = getIntent().getStringExtra("url");
        // A missing hiddenTitle extra counts as false, so the title bar shows by default.
        boolean hiddenTitle = getIntent().getBooleanExtra("hiddenTitle", false);
        rlTitle.setVisibility(hiddenTitle ? View.GONE : View.VISIBLE);
        tvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        // A wide viewport with overview mode fits a page laid out for a wider screen into the
        // view's width.
        settings.setLoadWithOverviewMode(true);
        // 页面内的链接仍在本页面打开
        webView.setWebViewClient(new WebViewClient());
        // Title reports arrive while the page loads; with a hidden title bar they still set the
        // hidden text.
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                tvCenter.setText(title);
            }
        });
        webView.loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When there is no earlier page, the key falls through and the activity closes as usual.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView's resources when the activity ends, before the base class finishes
        // its own teardown.
        webView.destroy();
        super.onDestroy();
    }
}
