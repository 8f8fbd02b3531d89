package com.seldalia.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.seldalia.events.NotificationEvent;
import com.seldalia.utils.PreferenceUtils;
import com.utils.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.android.api.JPushInterface;

/**
 * 极光推送自定义消息接收
 * A friend-request push ("type":"friend" in the extras) stores "friend" = 1, which
 * MainActivity.isShowRound and MeFragment.showorHind read to show the friend-request dot, and
 * posts NotificationEvent so MainActivity refreshes the dot at once. onReceive runs on the main
 * thread, as the Otto bus requires.
 */
public class MyJPushReceiver extends BroadcastReceiver {

    private static final String TAG = "JPush";

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (!JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction()) || bundle == null) {
            return;
        }
        String message = bundle.getString(JPushInterface.EXTRA_MESSAGE);
        String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
        Log.i(TAG, "===message:" + message + " extras:" + extras);
        if (extras == null || extras.length() == 0) {
            return;
        }
        String type;
        try {
            type = new JSONObject(extras).optString("type");
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        if ("friend".equals(type)) {
            //好友请求
            PreferenceUtils.setPrefInt(context, "friend", 1);
            EventBus.getInstance().getNetworkBus().post(new NotificationEvent());
        }
    }
}
