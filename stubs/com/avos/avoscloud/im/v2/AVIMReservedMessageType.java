/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.AVIMReservedMessageType (LeanCloud realtime SDK,
 * not served here). The SDK's own message types and their type numbers.
 */
package com.avos.avoscloud.im.v2;

public enum AVIMReservedMessageType {
    UnsupportedMessageType(0),
    TextMessageType(-1),
    ImageMessageType(-2),
    AudioMessageType(-3),
    LocationMessageType(-5);

    private final int type;

    AVIMReservedMessageType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public static AVIMReservedMessageType getAVIMReservedMessageType(int type) {
        for (AVIMReservedMessageType reserved : values()) {
            if (reserved.type == type) {
                return reserved;
            }
        }
        return UnsupportedMessageType;
    }
}
