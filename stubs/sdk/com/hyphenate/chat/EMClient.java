// Stand-in for the chat SDK's client (com.hyphenate.chat.EMClient): login, logout and message
// delivery through the backend replacement's chat relay (POST chat/login, chat/logout, chat/send;
// GET chat/poll every 300 ms while logged in).
package com.hyphenate.chat;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.EMError;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkrelay.Relay;

/**
 * Imitates the chat client with HTTP calls to a relay. Login posts the user id and a per-install
 * client id. It then starts a daemon thread that polls for messages every 300 ms and passes them
 * to the chat manager. A "conflict" answer stops polling and reports a login on another device to
 * the connection listeners. Each login makes a new poll token, and logout or init clears it, so
 * only the newest poll loop keeps running.
 */
public class EMClient {

    private static final String TAG = "EMClient";
    private static final long POLL_INTERVAL_MS = 300;

    private static EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<EMConnectionListener>();

    private Context appContext;
    private String processClientId;
    /** The user logged in now (null when logged out) and the one whose conversations are kept. */
    private volatile String currentUser;
    private String lastUser;
    /** Each login gets a new token; a poll thread runs while its token is the current one. */
    private volatile Object pollToken;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Called by EaseUI.init once per app process: the in-memory state belongs to that process.
     */
    public synchronized void init(Context context, EMOptions options) {
        // Only the context is used: the options argument is never read, whereas the SDK applies
        // the EMOptions it is given.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        pollToken = null;
        currentUser = null;
        lastUser = null;
        connectionListeners.clear();
        chatManager.clearListeners();
        chatManager.clearConversations();
        // Like the SDK's automatic login: a user who did not log out is logged in again.
        String saved = preferences().getString("user", null);
        if (saved != null) {
            login(saved, null, new EMCallBack() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(int code, String error) {
                }

                @Override
                public void onProgress(int progress, String status) {
                }
            });
        }
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    String currentUser() {
        return currentUser;
    }

    /**
     * Logs in at the relay on a worker thread; the relay accepts user ids the server issued (the
     * password is not checked). The callback runs on the main thread. On success this client starts
     * polling for messages.
     */
    public void login(final String username, String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("huanxinId", username);
                params.put("client", clientId());
                int code;
                String error;
                try {
                    JSONObject answer = Relay.post("chat/login", params);
                    if (answer.optBoolean("success")) {
                        startSession(username);
                        onMain(new Runnable() {
                            @Override
                            public void run() {
                                for (EMConnectionListener listener : connectionListeners) {
                                    listener.onConnected();
                                }
                                callback.onSuccess();
                            }
                        });
                        return;
                    }
                    code = EMError.USER_AUTHENTICATION_FAILED;
                    error = answer.optString("msg");
                } catch (IOException e) {
                    Log.e(TAG, "login failed", e);
                    code = EMError.NETWORK_ERROR;
                    error = String.valueOf(e.getMessage());
                }
                final int errorCode = code;
                final String errorMsg = error;
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(errorCode, errorMsg);
                    }
                });
            }
        }, "EMClient-login").start();
    }

    /**
     * Stops polling and logs out at the relay on a worker thread.
     */
    public void logout(boolean unbindToken) {
        // The unbindToken argument is ignored, so no push token is unbound here. The relay logout
        // runs on a worker thread while this method returns at once.
        final String user;
        synchronized (this) {
            user = currentUser;
            currentUser = null;
            pollToken = null;
            preferences().edit().remove("user").commit();
        }
        if (user == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("huanxinId", user);
                params.put("client", clientId());
                try {
                    Relay.post("chat/logout", params);
                } catch (IOException e) {
                    Log.e(TAG, "logout failed", e);
                }
            }
        }, "EMClient-logout").start();
    }

    private synchronized void startSession(String username) {
        if (lastUser != null && !lastUser.equals(username)) {
            chatManager.clearConversations();
        }
        lastUser = username;
        currentUser = username;
        preferences().edit().putString("user", username).commit();
        final Object token = new Object();
        pollToken = token;
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                poll(token);
            }
        }, "EMClient-poll");
        poller.setDaemon(true);
        poller.start();
    }

    private void poll(Object token) {
        while (pollToken == token) {
            String user = currentUser;
            Map<String, String> query = new LinkedHashMap<String, String>();
            query.put("huanxinId", user);
            query.put("client", clientId());
            try {
                JSONObject answer = Relay.get("chat/poll", query);
                if (pollToken != token) {
                    return;
                }
                JSONArray array = answer.optJSONArray("messages");
                if (array != null && array.length() > 0) {
                    List<EMMessage> messages = new ArrayList<EMMessage>();
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject m = array.getJSONObject(i);
                        Map<String, String> attrs = new HashMap<String, String>();
                        JSONObject a = m.optJSONObject("attrs");
                        if (a != null) {
                            Iterator<String> keys = a.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                attrs.put(key, a.optString(key));
                            }
                        }
                        messages.add(EMMessage.createReceived(m.optString("msgId"), m.optString("from"),
                                m.optString("to"), m.optString("body"), m.optLong("time"), attrs));
                    }
                    chatManager.onMessagesFetched(messages);
                }
                if (answer.optBoolean("conflict")) {
                    synchronized (this) {
                        if (pollToken == token) {
                            pollToken = null;
                        }
                    }
                    onMain(new Runnable() {
                        @Override
                        public void run() {
                            for (EMConnectionListener listener : connectionListeners) {
                                listener.onDisconnected(EMError.USER_LOGIN_ANOTHER_DEVICE);
                            }
                        }
                    });
                    return;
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

    /**
     * This app install's id at the relay, kept in the app's preferences (per process until init).
     */
    private synchronized String clientId() {
        if (appContext != null) {
            SharedPreferences sp = preferences();
            String id = sp.getString("client", null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                sp.edit().putString("client", id).commit();
            }
            return id;
        }
        if (processClientId == null) {
            processClientId = UUID.randomUUID().toString();
        }
        return processClientId;
    }

    private SharedPreferences preferences() {
        return appContext.getSharedPreferences("hyphenate_client", Context.MODE_PRIVATE);
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
