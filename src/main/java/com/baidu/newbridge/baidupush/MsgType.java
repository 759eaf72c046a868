/*
 * Lists three push message kinds, each with a string name and a numeric id, and looks one up by
 * either value. Both lookups scan values() in declaration order and return null when nothing
 * matches.
 */
package com.baidu.newbridge.baidupush;

public enum MsgType {
    MSG_TYPE_IM("im", 23), // IM消息
    MSG_TYPE_CUSTOME("custome", 24), // 自定义消息
    MSG_TYPE_PRIVATE("private", 30); // 私有通知类

    private String type;
    private int id;

    MsgType(String type, int id) {
        this.type = type;
        this.id = id;
    }

    public static MsgType getByTypeId(int id) {
        for (MsgType msgType : values()) {
            // Example: 24 returns MSG_TYPE_CUSTOME, while an unlisted id such as 25 returns null.
            if (msgType.getId() == id) {
                return msgType;
            }
        }
        return null;
    }

    public static MsgType getByTypeName(String type) {
        for (MsgType msgType : values()) {
            // equals is called on the constant's own name, so a null argument returns null instead
            // of throwing. The match is case-sensitive.
            if (msgType.getType().equals(type)) {
                return msgType;
            }
        }
        return null;
    }

    public int getId() {
        return id;
    }

    public String getType() {
        return type;
    }
}
