/*
 * Shared string keys and values for chat records, conversations and broadcasts, plus one fixed
 * int, gathered so that callers use the same spellings.
 */
package com.landario.chatkitlibrary.utils;

/**
 * 常量值
 */
public class ChatConstants {

    public static final String FROM = "from";
    public static final String TO = "to";
    public static final String NAME = "name";
    public static final String CREATED = "created";
    public static final String ONLINE = "online";

    public static final String TXT = "txt";
    public static final String TYPE = "type";

    public static final String CONV = "conv";
    public static final int LIMIT = 10;
    public static final String OBJECT_ID = "objectId";
    public static final String CREATED_AT = "createdAt";
    public static final String UPDATED_AT = "updatedAt";

    public static final String REGISTER_ACTION = "com.avoscloud.chat.register";
    /**
     * Unlike the other constants this one is not final, so any code can reassign it at runtime.
     */
    public static String FROM_NAME = "fromName";

}
