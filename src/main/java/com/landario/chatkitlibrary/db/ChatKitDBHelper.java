package com.landario.chatkitlibrary.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.Room;

import java.util.List;

public class ChatKitDBHelper extends SQLiteOpenHelper {

    private static ChatKitDBHelper instance = null;
    /**
     * Raising this needs a matching case in onUpgrade, since each version step is applied
     * separately.
     */
    private static final int DB_VERSION = 8;


    //------private method-------
    private ChatKitDBHelper(Context context, String dbName,int dbVersion) {
        super(context, dbName, null, dbVersion);
    }

    private ChatKitDBHelper(Context context, String clientId) {
        // Each user gets a separate database file. For example, uid "42" opens "chat_42.db3".
        this(context, "chat_" + clientId + ".db3",DB_VERSION);
    }

    /**
     * 获取db实例
     *
     * @return ChatKitDBHelper
     */
    public static synchronized ChatKitDBHelper getInstance() {
        if (null != instance) {
            return instance;
        }

        // Only reached on first use or after reset, so a current user must exist at that point.
        ChatKitUser user = ChatKit.getInstance().getChatKitManager().getCurrentUser();

        if (null == instance) {
            instance = new ChatKitDBHelper(ChatKit.appContext, user.uid);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        MsgsTable.getInstance().createTable(sqLiteDatabase);
        RoomsTable.getInstance().createTable(sqLiteDatabase);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }


    /**
     * 依次执行从 oldVersion + 1 到 newVersion 的每一步升级
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        // Going from 6 to 8 runs step 7 and then step 8. Versions with no case are skipped.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            switch (i) {
                case 7:
                    upgradeToVersion7(db);
                    break;
                case 8:
                    upgradeToVersion8(db);
                    break;
                default:
                    break;
            }
        }
    }

    private void upgradeToVersion7(SQLiteDatabase db) {
        //消息表
        MsgsTable msgsTable = MsgsTable.getInstance();
        msgsTable.renameToTemp(db);
        msgsTable.createTable(db);
        msgsTable.copyFromTemp(db);
        msgsTable.dropTempTable(db);

        //会话表
        RoomsTable roomsTable = RoomsTable.getInstance();
        roomsTable.renameToTemp(db);
        // Step 7 rebuilds rooms in the older layout and copies only convid and unread_count into
        // it. Step 8 then moves this layout to the current one.
        roomsTable.createLegacyTable(db);
        roomsTable.copyFromTempLegacy(db);
        roomsTable.dropTempTable(db);
    }

    private void upgradeToVersion8(SQLiteDatabase db) {
        MsgsTable msgsTable = MsgsTable.getInstance();
        msgsTable.renameToTemp(db);
        // Messages are rebuilt first, so the last-message lookup below reads the new table.
        msgsTable.createTable(db);
        msgsTable.copyFromTemp(db);
        msgsTable.dropTempTable(db);
        RoomsTable roomsTable = RoomsTable.getInstance();
        roomsTable.renameToTemp(db);
        roomsTable.createTable(db);
        // Copied rooms get time '0' and no stored message. The loop then fills both for rooms that
        // have messages, and rooms without any keep '0'.
        roomsTable.copyFromTemp(db);
        List<Room> allRooms = roomsTable.getAllRooms(db);
        if (allRooms != null && allRooms.size() > 0) {
            for (Room room : allRooms) {
                roomsTable.updateLastMsgInDb(msgsTable.getLastMessage(room.getConvid(), db), db);
            }
        }
        roomsTable.dropTempTable(db);
    }


    /**
     * 重置各表与数据库的单例
     */
    public synchronized void reset() {
        synchronized (ChatKitDBHelper.class) {
            MsgsTable.getInstance().clearInstance();
            RoomsTable.getInstance().clearInstance();
            if (null != instance) {
                instance.close();
            }
            instance = null;
        }
    }

}
