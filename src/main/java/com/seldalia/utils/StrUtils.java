/*
 * Small device queries: the pixel size of an activity's display, and a coarse network type taken
 * from the active connection.
 */
package com.seldalia.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;

public class StrUtils {

    /**
     * 屏幕宽高: [0] width, [1] height, in pixels.
     */
    public static int[] getScreenSizeArray(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics come from the default display of the activity's window manager.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 网络类型: 0 no network, 1 Wi-Fi, 2 any other connection.
     */
    public static int getAPNType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network and a network that exists but is not connected both give 0.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        // Mobile data, ethernet and every other connected type fall through to 2.
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        return 2;
    }
}
