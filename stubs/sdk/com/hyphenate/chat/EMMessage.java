// Stand-in for the chat SDK's message (com.hyphenate.chat.EMMessage): text messages with String
// attributes, carried between clients by the backend replacement's chat relay.
package com.hyphenate.chat;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage {

    public enum Direct {
        SEND, RECEIVE
    }

    private String msgId;
    private String from;
    private String to;
    private long msgTime;
    private EMMessageBody body;
    private Direct direct;
    private volatile boolean unread;
    private final Map<String, String> attributes = new HashMap<String, String>();

    EMMessage() {
    }

    /**
     * A text message from the logged-in user to the given user id.
     */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.msgId = UUID.randomUUID().toString();
        message.from = EMClient.getInstance().currentUser();
        message.to = username;
        message.msgTime = System.currentTimeMillis();
        message.body = new EMTextMessageBody(content);
        message.direct = Direct.SEND;
        message.unread = false;
        return message;
    }

    /**
     * A message that arrived through the relay.
     */
    static EMMessage createReceived(String msgId, String from, String to, String text, long time,
                                    Map<String, String> attrs) {
        EMMessage message = new EMMessage();
        message.msgId = msgId;
        message.from = from;
        message.to = to;
        message.msgTime = time;
        message.body = new EMTextMessageBody(text);
        message.direct = Direct.RECEIVE;
        message.unread = true;
        message.attributes.putAll(attrs);
        return message;
    }

    public void setAttribute(String attribute, String value) {
        synchronized (attributes) {
            attributes.put(attribute, value);
        }
    }

    /**
     * @throws HyphenateException when the message has no such attribute
     */
    public String getStringAttribute(String attribute) throws HyphenateException {
        synchronized (attributes) {
            if (!attributes.containsKey(attribute)) {
                throw new HyphenateException("attribute " + attribute + " not found");
            }
            return attributes.get(attribute);
        }
    }

    Map<String, String> attributesCopy() {
        synchronized (attributes) {
            return new HashMap<String, String>(attributes);
        }
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    boolean isUnreadFlag() {
        return unread;
    }

    void setUnreadFlag(boolean unread) {
        this.unread = unread;
    }

    /**
     * The id of the conversation this message belongs to: the peer's user id.
     */
    String peer() {
        return direct == Direct.SEND ? to : from;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }
}
