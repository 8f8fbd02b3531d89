/*
 * Shows Toast messages: any value via String.valueOf, a CharSequence as is, or a string resource
 * id with a caller-chosen duration, the others using LENGTH_SHORT. The isShow flag gates every
 * call.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static final boolean isShow = true;
    private static final int time = Toast.LENGTH_SHORT;

    public static <T> void show(Context context, T content) {
        if (isShow){
            Toast.makeText(context, String.valueOf(content), time).show();
        }
    }

    public static void show(Context context, CharSequence content){
        if (isShow) {
            Toast.makeText(context, content, time).show();
        }
    }

    public static void show(Context context, int content, int time){
        if (isShow) {
            Toast.makeText(context, content, time).show();
        }
    }
}
