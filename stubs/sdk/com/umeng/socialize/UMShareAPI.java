// Stand-in for the share SDK's API (com.umeng.socialize.UMShareAPI): getPlatformInfo stands in for
// third-party sign-in and answers a profile for the chosen platform (openid kept per platform on
// this device, screen_name, profile_image_url) on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        SharedPreferences sp = activity.getSharedPreferences("umeng_socialize_stub", Context.MODE_PRIVATE);
        String key = "openid_" + platform.name();
        String openid = sp.getString(key, null);
        if (openid == null) {
            openid = UUID.randomUUID().toString().replace("-", "").toUpperCase(Locale.US);
            sp.edit().putString(key, openid).commit();
        }
        final Map<String, String> data = new HashMap<String, String>();
        data.put("openid", openid);
        data.put("screen_name", screenName(platform) + openid.substring(0, 4));
        data.put("profile_image_url", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, UMAuthListener.ACTION_GETINFO, data);
            }
        });
    }

    /**
     * Results of the platform apps' screens; the stand-in opens none.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private static String screenName(SHARE_MEDIA platform) {
        switch (platform) {
            case QQ:
                return "QQ用户";
            case SINA:
                return "微博用户";
            default:
                return "微信用户";
        }
    }
}
