/*
 * Shows a detail page in a WebView. onCreate binds the views, applies the WebView settings, styles
 * the title bar and then loads the page. The settings come before initData's loadUrl so they
 * already apply to the first load. The launching extras pick the page: ITYPE chooses the base URL,
 * and DETAIL plus the current session id become query parameters. onDestroy unbinds the views.
 */
package com.seldalia.ui.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.seldalia.R;
import com.seldalia.ui.BaseActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.SettingValues;
import com.seldalia.utils.StrUtils;

public class DetailsCollActivity extends BaseActivity {

    @Bind(R.id.tv_details)
    WebView tvDetails;

    Context context;
    RelativeLayout rlTitile;
    TextView tvCenter,tvSave;
    /**
     * Both values are read from the extras in initData. A missing key reads as 0.
     */
    private int detailId = 0,itype = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_details_coll);
        ButterKnife.bind(this);
        context = this;
        initWebSetting();
        initTitle();
        initData();
    }

    private void initWebSetting() {
        WebSettings webSettings = tvDetails.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许使用js
        webSettings.setDomStorageEnabled(true);//开启DOM storage API 功能
        webSettings.setDefaultTextEncodingName("utf-8");// 设置文本编码
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        //缓存模式如下：
        //LOAD_CACHE_ONLY: 不使用网络，只读取本地缓存数据
        //LOAD_DEFAULT: （默认）根据cache-control决定是否从网络上取数据。
        //LOAD_NO_CACHE: 不使用缓存，只从网络获取数据.
        //LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
        webSettings.setAppCacheEnabled(true);
        // When StrUtils.getAPNType returns 1, LOAD_DEFAULT lets cache-control headers decide. Any
        // other value uses a cached copy even if stale, and goes to the network only when nothing
        // is cached.
        if (StrUtils.getAPNType(context) == 1) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
    }

    private void initData() {
        detailId = getIntent().getExtras().getInt("DETAIL");
        itype = getIntent().getExtras().getInt("ITYPE");
        Log.i(">title<", "" + detailId);
        // ITYPE 9 selects TRAVEL_WEB_URL, and every other value, including a missing key, selects
        // NEWS_DETAIL. The query text is appended straight onto the constant, so the constant must
        // supply the separator. For example, detail 42 appends "id_=42&sessionId=" followed by the
        // session id.
        if (itype == 9) {
            tvDetails.loadUrl(ConstantValues.TRAVEL_WEB_URL + "id_=" + detailId + "" + "&sessionId=" + SettingValues.getInstance().getSessionId());
        } else {
            tvDetails.loadUrl(ConstantValues.NEWS_DETAIL + "id_=" + detailId + "" + "&sessionId=" + SettingValues.getInstance().getSessionId());
        }
    }

    private void initTitle() {
        // The title views are not bound by ButterKnife. They are found directly after
        // setContentView, and tvSave is only recolored here.
        tvSave = findViewById(R.id.tv_right_title);
        rlTitile = findViewById(R.id.rl_title);
        tvCenter = findViewById(R.id.tv_center_title);
        tvSave.setTextColor(getResources().getColor(R.color.color_title_green));
        rlTitile.setBackgroundResource(R.color.color_title_white);
        tvCenter.setTextColor(getResources().getColor(R.color.color_333333));

    }

    @OnClick({R.id.iv_left_title})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left_title:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nulls tvDetails through the generated binder once the activity is being destroyed.
        ButterKnife.unbind(this);
    }
}
