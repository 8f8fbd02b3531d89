// Stand-in for the chat SDK's chat manager (com.hyphenate.chat.EMChatManager): in-memory
// conversations, message listeners, and sending through the backend replacement's chat relay.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.hyphenate.EMMessageListener;

import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import sdkrelay.Relay;

public class EMChatManager {

    private static final String TAG = "EMChatManager";

    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();

    EMChatManager() {
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Conversations live in memory only, so there is nothing to load.
     */
    public void loadAllConversations() {
    }

    /**
     * The conversation with the given user id; created (empty) when there is none yet.
     */
    public EMConversation getConversation(String username) {
        synchronized (conversations) {
            EMConversation conversation = conversations.get(username);
            if (conversation == null) {
                conversation = new EMConversation(username);
                conversations.put(username, conversation);
            }
            return conversation;
        }
    }

    /**
     * Conversations that hold at least one message, keyed by the peer's user id.
     */
    public Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> result = new HashMap<String, EMConversation>();
        synchronized (conversations) {
            for (Map.Entry<String, EMConversation> e : conversations.entrySet()) {
                if (e.getValue().getAllMsgCount() > 0) {
                    result.put(e.getKey(), e.getValue());
                }
            }
        }
        return result;
    }

    public boolean deleteConversation(String username, boolean deleteMessages) {
        synchronized (conversations) {
            return conversations.remove(username) != null;
        }
    }

    /**
     * Unread messages over all conversations.
     */
    public int getUnreadMsgsCount() {
        int count = 0;
        synchronized (conversations) {
            for (EMConversation conversation : conversations.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    /**
     * Keeps the message in its conversation and hands it to the relay on a worker thread.
     */
    public void sendMessage(final EMMessage message) {
        getConversation(message.getTo()).appendMessage(message);
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new LinkedHashMap<String, String>();
                params.put("from", message.getFrom());
                params.put("to", message.getTo());
                params.put("body", ((EMTextMessageBody) message.getBody()).getMessage());
                params.put("attrs", new JSONObject(message.attributesCopy()).toString());
                params.put("msgId", message.getMsgId());
                params.put("time", String.valueOf(message.getMsgTime()));
                try {
                    JSONObject answer = Relay.post("chat/send", params);
                    if (!answer.optBoolean("success")) {
                        Log.e(TAG, "send refused: " + answer.optString("msg"));
                    }
                } catch (IOException e) {
                    Log.e(TAG, "send failed", e);
                }
            }
        }, "EMChatManager-send").start();
    }

    /**
     * Stores messages fetched from the relay and hands them to the listeners on the main thread.
     */
    void onMessagesFetched(final List<EMMessage> messages) {
        for (EMMessage message : messages) {
            getConversation(message.peer()).appendMessage(message);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (EMMessageListener listener : messageListeners) {
                    listener.onMessageReceived(new ArrayList<EMMessage>(messages));
                }
            }
        });
    }

    /**
     * Forgets conversations and listeners (logout, or a new app process).
     */
    void clearConversations() {
        synchronized (conversations) {
            conversations.clear();
        }
    }

    void clearListeners() {
        messageListeners.clear();
    }
}
