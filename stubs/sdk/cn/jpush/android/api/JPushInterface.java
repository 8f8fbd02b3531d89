// Stand-in for the push SDK's API (cn.jpush.android.api.JPushInterface): a registration id kept on
// the device; while push is not stopped, a worker fetches what the backend replacement queued for
// that id (GET push/poll?regId=, every 500 ms) and broadcasts each push to the app as a custom
// message (ACTION_MESSAGE_RECEIVED, guarded by <package>.permission.JPUSH_MESSAGE).
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import sdkrelay.Relay;

public class JPushInterface {

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_stub";
    private static final long POLL_INTERVAL_MS = 500;

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    private static Context appContext;
    /** A poll thread runs while its token is the current one. */
    private static volatile Object pollToken;

    /**
     * Called once per app process (MyApplication.onCreate); starts fetching pushes unless push was stopped.
     */
    public static synchronized void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        pollToken = null;
        if (!prefs(appContext).getBoolean("stopped", false)) {
            startPolling();
        }
    }

    /** Session statistics in the real SDK; nothing to do here. */
    public static void onResume(Context context) {
    }

    /** Session statistics in the real SDK; nothing to do here. */
    public static void onPause(Context context) {
    }

    /**
     * Stops fetching pushes; stays stopped (also after a restart) until resumePush.
     */
    public static synchronized void stopPush(Context context) {
        prefs(context).edit().putBoolean("stopped", true).commit();
        pollToken = null;
    }

    public static synchronized void resumePush(Context context) {
        prefs(context).edit().putBoolean("stopped", false).commit();
        if (appContext == null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
        if (pollToken == null) {
            startPolling();
        }
    }

    /**
     * This device's registration id, made once and kept in the app's preferences.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences sp = prefs(context);
        String id = sp.getString("registration_id", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            sp.edit().putString("registration_id", id).commit();
        }
        return id;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void startPolling() {
        final Object token = new Object();
        pollToken = token;
        final Context context = appContext;
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(token, context);
            }
        }, "JPush-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private static void poll(Object token, final Context context) {
        while (pollToken == token) {
            Map<String, String> query = new LinkedHashMap<String, String>();
            query.put("regId", getRegistrationID(context));
            try {
                JSONObject answer = Relay.get("push/poll", query);
                JSONArray pushes = answer.optJSONArray("pushes");
                if (pushes != null) {
                    for (int i = 0; i < pushes.length(); i++) {
                        JSONObject push = pushes.getJSONObject(i);
                        broadcast(context, push.optString("message"), push.optString("extras"));
                    }
                }
            } catch (Exception e) {
                Log.w(TAG, "poll failed: " + e);
            }
            try {
                Thread.sleep(POLL_INTERVAL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static void broadcast(final Context context, String message, String extras) {
        final Intent intent = new Intent(ACTION_MESSAGE_RECEIVED);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_MESSAGE, message);
        intent.putExtra(EXTRA_EXTRA, extras);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                context.sendBroadcast(intent, context.getPackageName() + ".permission.JPUSH_MESSAGE");
            }
        });
    }
}
