/*
 * Stores chat messages in the msgs table of the current user's database, reached through
 * ChatKitDBHelper. insertMessage writes a message with its lookup columns and the whole object,
 * and updateMessageStatus changes just the status column. queryMessages and getLastMessage read
 * rows back through createMessageFromCursor, which rebuilds the message and applies the stored
 * status. The package-private createTable, renameToTemp, copyFromTemp and dropTempTable take the
 * database they run on, so they can run inside a schema upgrade. clearInstance drops the singleton
 * so the next getInstance binds to the helper again.
 */
package com.landario.chatkitlibrary.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.landario.chatkitlibrary.utils.ParcelableUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 消息表, 保存收到和发出的聊天消息. Each row keeps the whole message as a parcel blob, with its id,
 * conversation, time and status in columns for lookups.
 */
public class MsgsTable {

    private static final String TABLE_NAME = "msgs";

    private static final String MSG_ID_COLUMN = "msg_id";

    private static final String CONVID_COLUMN = "convid";

    private static final String TIME_COLUMN = "time";

    private static final String STATUS_COLUMN = "status";

    private static final String OBJECT_COLUMN = "object";

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built table object
     * to other threads.
     */
    private static volatile MsgsTable instance = null;

    private ChatKitDBHelper dbHelper;

    /**
     * msg_id is unique, so a message stored twice keeps one row.
     */
    private String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `"
      + TABLE_NAME
      + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT,"
      + "`" + MSG_ID_COLUMN + "` VARCHAR(63) UNIQUE NOT NULL, "
      + "`" + CONVID_COLUMN + "` VARCHAR(63) NOT NULL, "
      + "`" + TIME_COLUMN + "` INTEGER NOT NULL, "
      + "`" + STATUS_COLUMN + "` INTEGER DEFAULT 0, "
      + "`" + OBJECT_COLUMN + "` BLOB NOT NULL "
      + ")";

    private String RENAME_TO_TEMP_SQL = "ALTER TABLE `" + TABLE_NAME + "` rename to `_temp_" + TABLE_NAME + "` ";

    /**
     * Copies every column but id, so the rows get new AUTOINCREMENT ids. It needs the new msgs
     * table to exist, so it runs after renameToTemp and createTable and before dropTempTable.
     */
    private String COPY_FROM_TEMP_SQL = "INSERT INTO `msgs` (`msg_id`,`convid`,`time`,`status`,`object`) select `msg_id`,`convid`,`time`,`status`,`object` from `_temp_msgs` ";

    private String DROP_TEMP_SQL = "DROP TABLE `_temp_msgs` ";

    private MsgsTable(ChatKitDBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public static MsgsTable getInstance() {
        if (null == instance) {
            synchronized (MsgsTable.class) {
                if (null == instance) {
                    instance = new MsgsTable(ChatKitDBHelper.getInstance());
                }
            }
        }
        return instance;
    }

    void createTable(SQLiteDatabase database) {
        database.execSQL(CREATE_TABLE_SQL);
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

    /**
     * 保存一条消息; a message already stored is replaced.
     */
    public void insertMessage(AVIMTypedMessage message) {
        // A null status would fail at getStatusCode below, so it is set to none first, which also
        // changes the message object itself.
        if (message.getMessageStatus() == null) {
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusNone);
        }
        ContentValues values = new ContentValues();
        values.put(MSG_ID_COLUMN, message.getMessageId());
        values.put(CONVID_COLUMN, message.getConversationId());
        values.put(TIME_COLUMN, message.getTimestamp());
        values.put(STATUS_COLUMN, message.getMessageStatus().getStatusCode());
        values.put(OBJECT_COLUMN, ParcelableUtil.marshall(message));
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Because msg_id is unique, storing a message again deletes its old row and inserts a new
        // one.
        db.insertWithOnConflict(TABLE_NAME, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * 更新消息状态
     */
    public void updateMessageStatus(String msgId, AVIMMessage.AVIMMessageStatus status) {
        ContentValues values = new ContentValues();
        values.put(STATUS_COLUMN, status.getStatusCode());
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // Only the column changes, and the stored object keeps its old status. An unknown msgId
        // updates no row.
        db.update(TABLE_NAME, values, MSG_ID_COLUMN + "=?", new String[]{msgId});
    }

    /**
     * 查询会话中早于 timestamp 的最近 limit 条消息, oldest first.
     */
    public List<AVIMTypedMessage> queryMessages(String convid, long timestamp, int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.query(TABLE_NAME, null, CONVID_COLUMN + "=? AND " + TIME_COLUMN + "<?",
          new String[]{convid, String.valueOf(timestamp)}, null, null, TIME_COLUMN + " DESC", String.valueOf(limit));
        List<AVIMTypedMessage> result = new ArrayList<>();
        while (cursor.moveToNext()) {
            AVIMTypedMessage message = createMessageFromCursor(cursor);
            if (message != null) {
                result.add(message);
            }
        }
        cursor.close();
        Collections.reverse(result);
        return result;
    }

    /**
     * 会话的最后一条消息, read through the given database so it can run during an upgrade.
     */
    public AVIMTypedMessage getLastMessage(String convid, SQLiteDatabase db) {
        // Uses the passed database instead of dbHelper. Returns null for a conversation without
        // messages or when its newest row is not a typed message.
        Cursor cursor = db.query(TABLE_NAME, null, CONVID_COLUMN + "=?", new String[]{convid},
          null, null, TIME_COLUMN + " DESC", "1");
        AVIMTypedMessage message = null;
        if (cursor.moveToNext()) {
            message = createMessageFromCursor(cursor);
        }
        cursor.close();
        return message;
    }

    /**
     * 删除会话的全部消息
     */
    public void deleteMsgs(String convid) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.delete(TABLE_NAME, CONVID_COLUMN + "=?", new String[]{convid});
    }

    private AVIMTypedMessage createMessageFromCursor(Cursor cursor) {
        byte[] objectBytes = cursor.getBlob(cursor.getColumnIndex(OBJECT_COLUMN));
        AVIMMessage msg = ParcelableUtil.unmarshall(objectBytes, AVIMTypedMessage.CREATOR);
        // Rows whose object is not a typed message give null, which queryMessages skips.
        if (msg instanceof AVIMTypedMessage) {
            // The status column is newer than the stored object after updateMessageStatus.
            msg.setMessageStatus(AVIMMessage.AVIMMessageStatus.getMessageStatus(
              cursor.getInt(cursor.getColumnIndex(STATUS_COLUMN))));
            return (AVIMTypedMessage) msg;
        }
        return null;
    }

    /**
     * 重置该instance
     */
    void clearInstance() {
        // The next getInstance builds a new table object with ChatKitDBHelper.getInstance().
        instance = null;
    }
}
