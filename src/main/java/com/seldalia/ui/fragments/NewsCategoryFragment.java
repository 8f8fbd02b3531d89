/*
 * Shows one news category as a web page in a WebView, nested inside a NewsFragment. newInstance
 * stores the category type in the arguments, and onCreateView configures the WebView and loads a
 * URL built from that type and the session id. MyWebClient intercepts navigation: login links open
 * LoginActivity, user links open CheckUserActivity with the parsed id, and other links make the
 * parent take over this WebView under the last received page title. A progress dialog is shown
 * while each page loads. It is dismissed when the page finishes or the fragment is destroyed.
 */
package com.seldalia.ui.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.seldalia.R;
import com.seldalia.ui.activities.CheckUserActivity;
import com.seldalia.ui.activities.LoginActivity;
import com.seldalia.utils.ConstantValues;
import com.seldalia.utils.SettingValues;
import com.seldalia.utils.StrUtils;

public class NewsCategoryFragment extends Fragment {
    private static final String TAG = "NewsCategoryFragment";
    private WebView mContentView;
    private Context mContext;
    private String mTitle;
    private ProgressDialog mDialog;
    private NewsFragment mParentFragment;

    public static NewsCategoryFragment newInstance(int type) {
        NewsCategoryFragment fragment = new NewsCategoryFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        // Must be nested in a NewsFragment: the cast fails for any other parent, and with no
        // parent the field is null, so ordinary link clicks would then throw.
        mParentFragment = (NewsFragment) getParentFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_news_category, container, false);
        mContentView = view.findViewById(R.id.new_category_content);
        initContentView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mDialog != null)
            mDialog.dismiss();
        // The WebView is destroyed in onDestroy, after its view hierarchy has already been torn
        // down.
        mContentView.destroy();
    }

    private void initContentView() {
        // The dialog appears before the first load starts; onPageStarted reuses this same
        // instance.
        mDialog = ProgressDialog.show(mContext, null, mContext.getResources().getString(R.string.loading));
        mDialog.setCanceledOnTouchOutside(true);
        WebSettings settings = mContentView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        // When getAPNType returns 1, pages load normally. For any other value, cached copies are
        // used even when expired, and the network is used only if nothing is cached.
        if (StrUtils.getAPNType(mContext) == 1) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mContentView.setWebViewClient(new MyWebClient());
        mContentView.setWebChromeClient(new MyChromeClient());
        // Missing arguments or a missing key both give type 0.
        int type = 0;
        if (getArguments() != null) {
            type = getArguments().getInt("type", 0);
        }
        String url = getUrl(type);
        mContentView.loadUrl(url);
    }

    private String getUrl(int type) {
        String url = ConstantValues.INFORMATION_SUB_URL;
        String category = ConstantValues.CATEGORY_TYPE[0];
        // Any type outside 1 to length−1, including negatives, falls back to CATEGORY_TYPE[0].
        // Example: type 3 with category "c" gives INFORMATION_SUB_URL + "c.html", plus
        // "?sessionId=" and the id when a session exists.
        if (type > 0 && type < ConstantValues.CATEGORY_TYPE.length) {
            category = ConstantValues.CATEGORY_TYPE[type];
        }
        url  = url + category + ".html";
        String sessionId = SettingValues.getInstance().getSessionId();
        if (sessionId != null) {
            url += "?sessionId=" + sessionId;
        }
        // the session id is masked so it does not end up in the log
        Log.d(TAG, "getUrl:" + (sessionId != null && !sessionId.isEmpty() ? url.replace(sessionId, "***") : url));
        return url;
    }

    private class MyWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true stops the WebView from loading the URL itself.
            boolean isOverride = true;
            // The login test runs first, so a URL ending in "login" that also contains "user-"
            // opens the login screen.
            if (url.endsWith("login")) {
                Intent intent = new Intent(mContext, LoginActivity.class);
                mContext.startActivity(intent);
                Toast.makeText(mContext, "请先登录后访问!", Toast.LENGTH_SHORT).show();
            } else if (url.contains("user-")) {
                Intent intent = new Intent(mContext, CheckUserActivity.class);
                // The last path segment must be "user-<int>". For ".../user-42" the extra is 42;
                // a link whose text after the first '-' is not an integer opens nothing.
                String segment = url.substring(url.lastIndexOf("/") + 1, url.length());
                Bundle bundle = new Bundle();
                int userId;
                try {
                    userId = Integer.parseInt(segment.substring(segment.indexOf("-") + 1, segment.length()));
                } catch (NumberFormatException e) {
                    return true;
                }
                //传递用户ID
                bundle.putInt("USERID", userId);
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else {
                // mTitle still holds the title of the page being left, as last reported by
                // MyChromeClient. After handing the view to the parent, super returns false, so
                // the WebView loads the link itself.
                mParentFragment.setTitle(mTitle);
                mParentFragment.setCurrentView(mContentView);
                mParentFragment.hideCategory();
                isOverride = super.shouldOverrideUrlLoading(view, url);
            }
            return isOverride;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (mDialog != null) {
                if (!mDialog.isShowing()) {
                    mDialog.show();
                }
            } else {
                mDialog =  ProgressDialog.show(mContext, null, mContext.getResources()
                        .getString(R.string.loading));
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The dialog is only dismissed, not cleared, so onPageStarted can show it again for
            // the next page.
            if (mDialog != null)
                mDialog.dismiss();
        }
    }

    private class MyChromeClient extends WebChromeClient{
        @Override
        public void onReceivedTitle(WebView view, String title) {
            // The title is only stored here; the parent receives it when the next ordinary link is
            // followed.
            mTitle = title;
        }
    }
}
