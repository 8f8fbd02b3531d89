package com.seldalia.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.seldalia.utils.DialogUtil;

/**
 * 所有页面的基类
 */
public class BaseActivity extends FragmentActivity {

    protected final String LOCALTAG = getClass().getSimpleName();

    /**
     * Under FLAG_TRANSLUCENT_STATUS the content starts behind the status bar, so the top spacer is
     * given the status bar's height. Without the flag the spacer is left as the layout made it.
     */
    public void setImmerseStatue(View topView) {
        int flags = getWindow().getAttributes().flags;
        if ((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) == 0) {
            return;
        }
        ViewGroup.LayoutParams params = topView.getLayoutParams();
        params.height = getStatusBarHeight();
        topView.setLayoutParams(params);
    }

    private int getStatusBarHeight() {
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            return getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    /**
     * The bundle goes onto the intent as extras, so the new page reads it with
     * getIntent().getExtras().
     */
    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Uses DialogUtil's shared progress dialog, which RetrofitBaseCallback also dismisses when a
     * reply arrives.
     */
    public void showProgress(boolean show) {
        if (show) {
            DialogUtil.getInstance().showProgressD(this);
        } else {
            DialogUtil.getInstance().dismissDialog();
        }
    }

    /**
     * Safe from any thread: the toast is always shown on the UI thread.
     */
    public void showToastMsgShort(final String msg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(BaseActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
