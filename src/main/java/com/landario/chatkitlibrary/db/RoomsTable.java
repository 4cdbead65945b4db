package com.landario.chatkitlibrary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.ParcelableUtil;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Room表,用于恢复最近的会话,同时存储每个会话的最后一条消息.
 */
public class RoomsTable {

    private static final String TABLE_NAME = "rooms";

    private static final String CONVID_COLUMN = "convid";

    private static final String UNREAD_COUNT_COLUMN = "unread_count";

    private static final String MEMBERS_COLUMN = "m";

    private static final String ATTR_COLUMN = "attr";

    private static final String OBJECT_COLUMN = "object";

    /**
     * Times are stored as decimal text, so ORDER BY compares them as strings. Millisecond values
     * with the same number of digits order like numbers, and '0' sorts last in descending order.
     */
    private static final String TIME_COLUMN = "time";

    private static volatile RoomsTable instance = null;

    private ChatKitDBHelper dbHelper;

    /**
     * time is NOT NULL, so every insert must supply it. convid is unique, which allows at most one
     * row per conversation.
     */
    private String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `"
      + TABLE_NAME
      + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "`" + CONVID_COLUMN + "` VARCHAR(63) UNIQUE NOT NULL, "
      + "`" + UNREAD_COUNT_COLUMN + "` INTEGER DEFAULT 0, "
      + "`" + MEMBERS_COLUMN + "` VARCHAR(63), "
      + "`" + ATTR_COLUMN + "` BLOB, "
      + "`" + OBJECT_COLUMN + "` BLOB, "
      + "`" + TIME_COLUMN + "` VARCHAR(63) NOT NULL "
      + ")";

    /**
     * 旧版本的建表语句,升级时使用
     */
    private String CREATE_TABLE_LEGACY_SQL = "CREATE TABLE IF NOT EXISTS `"
      + TABLE_NAME
      + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "`" + CONVID_COLUMN + "` VARCHAR(63) UNIQUE NOT NULL, "
      + "`" + UNREAD_COUNT_COLUMN + "` INTEGER DEFAULT 0, "
      + "`" + MEMBERS_COLUMN + "` VARCHAR(63), "
      + "`" + ATTR_COLUMN + "` BLOB "
      + ")";

    /**
     * The temp name is fixed, so the temp table must be dropped before the next rename.
     */
    private String RENAME_TO_TEMP_SQL = "ALTER TABLE `" + TABLE_NAME + "` rename to `_temp_" + TABLE_NAME + "` ";

    /**
     * The source must have m and attr columns. time is filled with '0' and object stays null until
     * later steps set them.
     */
    private String COPY_FROM_TEMP_SQL = "insert into `rooms` (`convid`,`unread_count`,`m`,`attr`,`time`) select `convid`,`unread_count`,`m`,`attr`,'0' from `_temp_rooms` ";

    /**
     * Needs only convid and unread_count in the source, so it works on the oldest layout.
     */
    private String COPY_FROM_TEMP_LEGACY_SQL = "INSERT INTO `rooms` (`convid`,`unread_count`) select `convid`,`unread_count` from `_temp_rooms` ";

    private String DROP_TEMP_SQL = "DROP TABLE `_temp_rooms` ";

    private RoomsTable(ChatKitDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    /**
     * Double-checked locking on a volatile field. The instance keeps the helper that was current
     * when it was created.
     */
    public static RoomsTable getInstance() {
        if (null == instance) {
            synchronized (RoomsTable.class) {
                if (null == instance) {
                    instance = new RoomsTable(ChatKitDBHelper.getInstance());
                }
            }
        }
        return instance;
    }

    void createTable(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_SQL);
    }

    void createLegacyTable(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_LEGACY_SQL);
    }

    void dropTempTable(SQLiteDatabase database) {
        database.execSQL(DROP_TEMP_SQL);
    }

    void renameToTemp(SQLiteDatabase database) {
        database.execSQL(RENAME_TO_TEMP_SQL);
    }

    void copyFromTemp(SQLiteDatabase database) {
        database.execSQL(COPY_FROM_TEMP_SQL);
    }

    void copyFromTempLegacy(SQLiteDatabase database) {
        database.execSQL(COPY_FROM_TEMP_LEGACY_SQL);
    }

    /**
     * 获取所有最近的会话，并按照时间排序
     */
    public List<Room> getAllRoomsSortedByTime() {
        String sql = "SELECT * FROM rooms ORDER BY " + TIME_COLUMN + " DESC";
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        List<Room> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(createRoomFromCursor(cursor));
        }
        cursor.close();
        return result;

    }

    /**
     * Uses the passed database so it can run inside onUpgrade, where opening through the helper
     * again is not allowed.
     */
    public List<Room> getAllRooms(SQLiteDatabase db) {
        String sql = "SELECT * FROM rooms";
        Cursor cursor = db.rawQuery(sql, null);
        List<Room> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            result.add(createRoomFromCursor(cursor));
        }
        cursor.close();
        return result;

    }

    /**
     * 根据m找到Room
     */
    public Room findRoomByM(String m) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, MEMBERS_COLUMN + "=?",
          new String[]{m}, null, null, null);
        Room room = null;
        if (cursor.moveToNext()) {
            room = new Room();
            room.setConvid(cursor.getString(cursor
              .getColumnIndex(CONVID_COLUMN)));
            room.setUnreadCount(cursor.getInt(cursor
              .getColumnIndex(UNREAD_COUNT_COLUMN)));
            room.setM(cursor.getString(cursor.getColumnIndex(MEMBERS_COLUMN)));
            Logger.error("M --------> " + room.getM());
            // attr is stored via String.getBytes and decoded with the default charset. An empty
            // blob leaves attr unset.
            byte[] attr = cursor.getBlob(cursor.getColumnIndex(ATTR_COLUMN));
            if (attr != null && attr.length > 0) {
                room.setAttr(new String(attr));
                Logger.error("ATTR -------> " + room.getAttr());
            }

        }
        cursor.close();

        return room;
    }

    /**
     * 根据Cursor创建对象
     */
    private Room createRoomFromCursor(Cursor cursor) {
        Room room = new Room();
        room.setConvid(cursor.getString(cursor
          .getColumnIndex(CONVID_COLUMN)));
        room.setUnreadCount(cursor.getInt(cursor
          .getColumnIndex(UNREAD_COUNT_COLUMN)));

        room.setM(cursor.getString(cursor
          .getColumnIndex(MEMBERS_COLUMN)));

        room.setTime(cursor.getString(cursor.getColumnIndex(TIME_COLUMN)));

        byte[] attr = cursor.getBlob(cursor.getColumnIndex(ATTR_COLUMN));
        if (attr != null && attr.length > 0) {
            room.setAttr(new String(attr));
        }
        //获取最后一条消息
        room.setLastMsg(getLastMsgFromCursor(cursor));
        Logger.error("M ----createRoomByCursor----> " + room.getM());
        Logger.error("ATTR ----createRoomByCursor---> " + room.getAttr());
        return room;
    }

    /**
     * 读取最后一条消息内容
     */
    private AVIMTypedMessage getLastMsgFromCursor(Cursor cursor) {
        // Returns null when nothing is stored or when the stored object is not a typed message.
        byte[] objectBytes = cursor.getBlob(cursor.getColumnIndex(OBJECT_COLUMN));
        if (null != objectBytes && objectBytes.length > 0) {
            AVIMMessage msg = ParcelableUtil.unmarshall(objectBytes, AVIMTypedMessage.CREATOR);
            if (msg instanceof AVIMTypedMessage) {
                return (AVIMTypedMessage) msg;
            }
        }
        return null;
    }

    /**
     * 插入或者更新对象
     */
    public void insertOrUpdateRoom(@Nullable String convid, String m, String atrr, AVIMTypedMessage lastMsg) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, CONVID_COLUMN + "=?", new String[]{convid},
          null, null, null);

        ContentValues values = new ContentValues();
        if (null != lastMsg) {
            values.put(TIME_COLUMN, "" + lastMsg.getTimestamp());
            byte[] lastMsgBytes = serializeMessage(lastMsg);
            values.put(OBJECT_COLUMN, lastMsgBytes);
        }
        if (!cursor.moveToNext()) {//没有对象，说明是新的对话
            values.put(CONVID_COLUMN, convid);
            if (!TextUtils.isEmpty(m)) {
                values.put(MEMBERS_COLUMN, m);
            }
            if (!TextUtils.isEmpty(atrr)) {
                values.put(ATTR_COLUMN, atrr.getBytes());
            }

            if (null == lastMsg) {
                long msTimeStamp = System.currentTimeMillis();
                values.put(TIME_COLUMN, "" + msTimeStamp);
            }

            db.insert(TABLE_NAME, null, values);
        } else {
            /**
             * 若不首次创建则根据是否存在进行更新
             */
            if (!TextUtils.isEmpty(m)) {
                values.put(MEMBERS_COLUMN, m);
            }
            if (!TextUtils.isEmpty(atrr)) {
                values.put(ATTR_COLUMN, atrr.getBytes());
            }
            // Skips the update when there is nothing to set.
            if (values.size() > 0) {
                db.update(TABLE_NAME, values, CONVID_COLUMN + "=?", new String[]{convid});
            }
        }
        cursor.close();
    }


    /**
     * 序列化消息本身
     */
    public byte[] serializeMessage(AVIMTypedMessage message) {
        // This sets the status on the caller's message object, so the marshalled bytes always
        // carry a status.
        if (message.getMessageStatus() == null) {
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusNone);
        }
        byte[] byteArray = ParcelableUtil.marshall(message);
        // Serialization failure is raised rather than storing an empty value.
        if (byteArray == null) {
            throw new NullPointerException("msg bytes is null");
        }
        return byteArray;
    }


    /**
     * Only updates an existing row for the message's conversation, and does nothing for null. The
     * unread count is untouched.
     */
    public void updateRoomLastMsg(AVIMTypedMessage lastMsg) {
        if (null != lastMsg) {
            byte[] lastMsgBytes = serializeMessage(lastMsg);
            ContentValues values = new ContentValues();
            values.put(OBJECT_COLUMN, lastMsgBytes);
            values.put(TIME_COLUMN, "" + lastMsg.getTimestamp());
            SQLiteDatabase db = dbHelper.getWritableDatabase();
            String convid = lastMsg.getConversationId();
            db.update(TABLE_NAME, values, CONVID_COLUMN + "=?", new String[]{convid});
        }
    }

    /**
     * Same as updateRoomLastMsg, but writes through the given database so it can run during an
     * upgrade.
     */
    public void updateLastMsgInDb(AVIMTypedMessage lastMsg, SQLiteDatabase db) {
        if (null != lastMsg) {
            byte[] lastMsgBytes = serializeMessage(lastMsg);
            ContentValues values = new ContentValues();
            values.put(OBJECT_COLUMN, lastMsgBytes);
            values.put(TIME_COLUMN, "" + lastMsg.getTimestamp());
            db.update(TABLE_NAME, values, CONVID_COLUMN + "=?", new String[]{lastMsg.getConversationId()});
        }
    }

    public void deleteRoom(String convid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, CONVID_COLUMN + "=?", new String[]{convid});
    }

    /**
     * 增加未读消息数量
     */
    public void incrementUnreadCount(String convid) {
        // Increments inside SQL, so no separate read is needed. A missing row is left as is.
        String sql = "UPDATE " + TABLE_NAME + " SET " + UNREAD_COUNT_COLUMN + "=" + UNREAD_COUNT_COLUMN + "+1 WHERE " + CONVID_COLUMN + "=?";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL(sql, new String[]{convid});
    }

    /**
     * 清除未读信息数量
     */
    public void clearUnreadCount(String convid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(UNREAD_COUNT_COLUMN, 0);
        db.update(TABLE_NAME, values, CONVID_COLUMN + "=?", new String[]{convid});
    }

    /**
     * 重置该instance
     */
    void clearInstance() {
        instance = null;
    }
}
