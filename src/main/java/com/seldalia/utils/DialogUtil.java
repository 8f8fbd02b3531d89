/*
 * Shows and dismisses the app's dialogs through static helpers that share one static dialog field.
 * Each init method inflates a layout into a new Dialog, stores it in that field and shows it, and
 * the timed variants then start a thread that sleeps and dismisses the dialog it captured.
 * dimissDialog(), dismissDialog() and showProgressD() act on whichever dialog was stored last.
 * showAgreement() keeps its dialog in a local variable instead.
 */
package com.seldalia.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.seldalia.R;
import com.seldalia.ui.activities.RegisterActivity;

/**
 * 控制dialog显示
 */
public class DialogUtil {
    public static DialogUtil dialogUtil = null;
    /**
     * Every static show method and showProgressD() overwrite this field; it is null until the
     * first dialog is created.
     */
    static Dialog dialog = null;
    static View v;
    static View view;
    static WebView wv;
    int duration;


    public static DialogUtil getInstance() {
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }
        return dialogUtil;
    }

    /**
     * initReplyMessageDialog() assigns these from the inflated layout, so callers fetch them
     * through the getters after that call to attach click handlers.
     */
    static TextView tv_reply, tv_cancel;

    public static TextView getTv_reply() {
        return tv_reply;
    }

    public static void setTv_reply(TextView tv_reply) {
        DialogUtil.tv_reply = tv_reply;
    }

    public static TextView getTv_cancel() {
        return tv_cancel;
    }

    public static void setTv_cancel(TextView tv_cancel) {
        DialogUtil.tv_cancel = tv_cancel;
    }

    /**
     * 回复消息
     */
    public static void initReplyMessageDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_reply_message, null);
        tv_reply = view.findViewById(R.id.alert_tv_reply);
        tv_cancel = view.findViewById(R.id.alert_tv_cancel);
        //点击对话框外可关闭对话框
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置位置
        dialogWindow.setGravity(Gravity.BOTTOM);
        // With bottom gravity, y is the distance from the bottom edge, so the dialog sits 100
        // pixels above it.
        lp.y = 100;//设置Dialog距离底部的距离
        dialog.show();
    }

    /**
     * Dismisses whichever dialog was stored last; if no dialog has been created yet, the field is
     * null and this throws NullPointerException, unlike the checked dismissDialog().
     */
    public static void dimissDialog() {
        dialog.dismiss();
    }

    /**
     * 消息隐藏未关注
     */
    public static void initHiddenUpdateDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_reply_prompt, null);
        //点击对话框外可关闭对话框
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The timer closes this captured dialog rather than the static field, so if another show
        // call replaces the field during the wait, the newer dialog stays open.
        final Dialog shown = dialog;
        new Thread() {
            @Override
            public void run() {
                try {
                    // The wait runs on a new thread so the caller returns at once; the tip stays
                    // up about 2.5 seconds unless it is touched outside first.
                    Thread.sleep(2500);//显示的时间
                    shown.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 清除缓存提示
     */
    public static void initHiddenClearDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_clear_cookcle, null);
        //点击对话框外可关闭对话框
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Dialog shown = dialog;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3500);//显示的时间
                    shown.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 成功提示
     */
    public static void initHiddenSuccessDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_register_success, null);
        //点击对话框外可关闭对话框
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Dialog shown = dialog;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);//显示的时间
                    shown.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * 加好友成功
     */
    public static void initHiddenAddSuccessDialog(Context context) {
        dialog = new Dialog(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.alert_addfriend_success, null);
        //点击对话框外可关闭对话框
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final Dialog shown = dialog;
        new Thread() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2500);//显示的时间
                    shown.dismiss();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * The local AlertDialog is out of reach of the shared field and the dismiss methods, so only
     * the close icon or an outside touch closes it; a context that is not a RegisterActivity
     * throws ClassCastException.
     */
    public static void showAgreement(Context context) {
        final AlertDialog dialog = new AlertDialog.Builder(context, R.style.dialog).create();
        dialog.show();
        Window window = dialog.getWindow();
        window.setContentView(R.layout.dialog_agreement);
        // Element 0 of the returned array becomes the window width and element 1 its height.
        int width = StrUtils.getScreenSizeArray((RegisterActivity) context)[0];
        int height = StrUtils.getScreenSizeArray((RegisterActivity) context)[1];
        window.setLayout(width, height);
        dialog.setCanceledOnTouchOutside(true);
        WebView webView = window.findViewById(R.id.wv_agreement);

        webView.getSettings().setJavaScriptEnabled(true);//启用js
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setSupportMultipleWindows(true);


        ImageView imageView = window.findViewById(R.id.iv_del);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        webView.loadUrl(ConstantValues.AGREEMENTURL);
    }

    /**
     * Any dialog in the shared field that is showing, including a reply or tip dialog, is
     * dismissed first and then replaced by a progress dialog with the loading text.
     */
    public void showProgressD(Context context) {
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        dialog = ProgressDialog.show(context, null,
                context.getResources().getString(R.string.loading));
        dialog.setCanceledOnTouchOutside(true);
    }

    /**
     * Checks for null and visibility first, so it can be called when nothing is shown;
     * RetrofitBaseCallback calls it on every response and failure.
     */
    public void dismissDialog() {
        if (dialog != null)
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
    }
}
