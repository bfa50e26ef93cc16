// Stand-in for the Easemob chat SDK 2.x in this project's stubs/ (an in-process chat service).
package com.easemob.chat;

import com.easemob.EMCallBack;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/** One chat message: a typed body, sender, receiver (a user or a group id) and string attributes. */
public class EMMessage {

    /** The app relies on this order (ordinals are packed into view types). */
    public enum Type {TXT, IMAGE, VIDEO, LOCATION, VOICE, FILE, CMD}

    /** The app relies on this order. */
    public enum Direct {SEND, RECEIVE}

    public enum ChatType {Chat, GroupChat, ChatRoom}

    public enum Status {SUCCESS, FAIL, INPROGRESS, CREATE}

    public Direct direct;
    public Status status = Status.CREATE;

    private final Type type;
    private final MessageBody body;
    private final Map<String, String> attributes = new HashMap<>();
    private ChatType chatType = ChatType.Chat;
    private String from;
    private String to;
    private EMCallBack statusCallback;

    private EMMessage(Type type, Direct direct, MessageBody body) {
        this.type = type;
        this.direct = direct;
        this.body = body;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new TextMessageBody(content), to);
    }

    /** The image is sent as it is, so sendOriginal makes no difference here. */
    public static EMMessage createImageSendMessage(String path, boolean sendOriginal, String to) {
        return createSendMessage(Type.IMAGE, new ImageMessageBody(new File(path)), to);
    }

    private static EMMessage createSendMessage(Type type, MessageBody body, String to) {
        EMMessage message = new EMMessage(type, Direct.SEND, body);
        // The creator, whom EMChatManager sends the message as.
        message.from = ChatServer.get().currentUser();
        message.to = to;
        return message;
    }

    public void setAttribute(String key, String value) {
        synchronized (attributes) {
            attributes.put(key, value);
        }
    }

    public String getStringAttribute(String key, String defaultValue) {
        synchronized (attributes) {
            String value = attributes.get(key);
            return value != null ? value : defaultValue;
        }
    }

    /** The name of the conversation this message belongs to: the group id, or the other user. */
    public String getUserName() {
        if (chatType != ChatType.Chat || direct == Direct.SEND) {
            return to;
        }
        return from;
    }

    public Type getType() {
        return type;
    }

    public MessageBody getBody() {
        return body;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setMessageStatusCallback(EMCallBack callback) {
        this.statusCallback = callback;
    }

    /** Marks the message as sent by from and reports success to its status callback. */
    void sent(String from) {
        this.from = from;
        this.direct = Direct.SEND;
        this.status = Status.SUCCESS;
        if (body instanceof ImageMessageBody) {
            ((ImageMessageBody) body).upload();
        }
        EMCallBack callback = statusCallback;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** Marks the message as failed and reports it to its status callback. */
    void failed(int code, String error) {
        this.status = Status.FAIL;
        EMCallBack callback = statusCallback;
        if (callback != null) {
            callback.onError(code, error);
        }
    }

    /** The copy a receiver gets: same sender, receiver, chat type and attributes, own body. */
    EMMessage copyForReceiver() {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE, body.copyForReceiver());
        copy.status = Status.SUCCESS;
        copy.chatType = chatType;
        copy.from = from;
        copy.to = to;
        synchronized (attributes) {
            copy.attributes.putAll(attributes);
        }
        return copy;
    }
}
