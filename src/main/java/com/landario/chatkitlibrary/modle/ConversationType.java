package com.landario.chatkitlibrary.modle;

/**
 * 会话类型, stored as the "type" attribute of a conversation.
 */
public enum ConversationType {
    Single(0), Group(1);

    private int value;

    ConversationType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Returns null for a value that is no known type.
     */
    public static ConversationType fromInt(int value) {
        for (ConversationType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
