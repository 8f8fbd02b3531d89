/*
 * Shows a single loading dialog that is reference-counted, so nested show calls need matching hide
 * calls before it closes. showDialog builds a new dialog when none exists or the Context differs
 * from the last one. It first dismisses an old dialog that is still showing, then shows the dialog
 * if hidden and raises the count. hideDialog lowers the count and dismisses only once it reaches
 * zero or below.
 */
package com.utils;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class DialogTools {

    private Dialog alertDialog;
    private int iShowCount = 0;
    private Context contextLast = null;

    public void showDialog(Context context, String strText) {
        // Null or empty text falls back to the default loading label.
        String text = (strText != null && !strText.equals("")) ? strText : "正在加载";

        // A new Context always gets a new dialog, and the count of the old one is reset only if
        // that dialog was still showing.
        if (alertDialog == null || context != contextLast) {

            if (alertDialog != null && alertDialog.isShowing()) {
                alertDialog.dismiss();
                iShowCount = 0;
            }

            alertDialog = new Dialog(context, R.style.dialog);
            alertDialog.setContentView(R.layout.dialog_layout);
            alertDialog.setCanceledOnTouchOutside(false); //点击外部区域不会dismiss

            Window dialogWindow = alertDialog.getWindow();
            WindowManager.LayoutParams layoutParams  = dialogWindow.getAttributes();
            int iWidth = ScreenUtils.getScreenWidth(context);

            TextView tv = alertDialog.findViewById(R.id.tv_content);
            tv.setText(text);

            // 设置宽度为屏宽的 0.6
            layoutParams.width = (int) (iWidth * 0.6); // 宽度
        }
        if (!alertDialog.isShowing()) {
            alertDialog.show();
        }
        contextLast = context;
        iShowCount++;
    }

    public void hideDialog() {

        if (alertDialog != null) {
            iShowCount--;
            // E.g. two showDialog calls then two hides give counts 2, 1, 0, so only the second
            // hide dismisses.
            if (alertDialog.isShowing() && iShowCount <= 0) {
                try {
                    iShowCount = 0;
                    alertDialog.dismiss();
                } catch (Exception e) {
                    Log.i("aaaa", "====错误信息:" + e);
                }
            }
        }

    }

    public Boolean isShowing() {
        return alertDialog == null?false:alertDialog.isShowing();
    }
}
