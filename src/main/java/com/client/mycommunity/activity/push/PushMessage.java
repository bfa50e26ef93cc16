/*
 * Holds one JPush custom message as six strings and turns its extras JSON into a typed Message.
 * PushReceiver builds it through Builder.create, then calls getParsedMessage. That method hands
 * the extras to MessageUtil.parseExtras and picks a Message class from the resulting "type" entry.
 * Fields are set once in the constructor and only read afterwards.
 */
package com.client.mycommunity.activity.push;

import com.client.mycommunity.activity.push.message.AuditMessage;
import com.client.mycommunity.activity.push.message.Message;

import java.util.Map;

public class PushMessage {
    /**
     * 消息标题
     */
    private String title;
    /**
     * 消息内容
     */
    private String message;
    /**
     * extras 字符串
     */
    private String extras;
    /**
     * 消息类型
     */
    private String type;
    /**
     * 消息的文件路径
     */
    private String file;
    /**
     * 消息id
     */
    private String msgId;

    /**
     * All six parameters are strings, so arguments passed in the wrong order still compile;
     * Builder and any other caller must keep this exact order.
     */
    public PushMessage(String title, String message, String extras, String type, String file, String msgId) {
        this.title = title;
        this.message = message;
        this.extras = extras;
        this.type = type;
        this.file = file;
        this.msgId = msgId;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getExtras() {
        return extras;
    }

    public String getType() {
        return type;
    }

    public String getFile() {
        return file;
    }

    public String getMsgId() {
        return msgId;
    }

    @Override
    public String toString() {
        return "PushMessage{" +
                "title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", extras='" + extras + '\'' +
                ", type='" + type + '\'' +
                ", file='" + file + '\'' +
                ", msgId='" + msgId + '\'' +
                '}';
    }

    /**
     * Returns null when extras are null or empty, when the map has no "type" key, or when the type
     * is anything but "audit". Example: extras {"type":"audit","state":"true"} become the map
     * type=audit, state=true and yield an AuditMessage whose isPassed() is true.
     */
    public Message getParsedMessage() {
        Message message = null;
        Map<String, String> map = MessageUtil.parseExtras(extras);
        System.out.println(map);
        if (map != null) {
            String type = map.get("type");
            if (type != null) {
                switch (type) {
                    case "audit":
                        message = new AuditMessage(map);
                        break;
                }
            }
        }
        return message;
    }

    public static class Builder {
        /**
         * 消息标题
         */
        private String title;
        /**
         * 消息内容
         */
        private String message;
        /**
         * extras 字符串
         */
        private String extras;
        /**
         * 消息类型
         */
        private String type;
        /**
         * 消息的文件路径
         */
        private String file;
        /**
         * 消息id
         */
        private String msgId;

        /**
         * Takes the same six values in the same order as the PushMessage constructor, and create
         * only copies them through.
         */
        public Builder(String title, String message, String extras, String type, String file, String msgId) {
            this.title = title;
            this.message = message;
            this.extras = extras;
            this.type = type;
            this.file = file;
            this.msgId = msgId;
        }

        public PushMessage create() {
            PushMessage pushMessage = new PushMessage(title, message, extras, type, file, msgId);
            return pushMessage;
        }
    }
}
