/*
 * Keeps one SQLite database file per user, named from DBManager.userId, and builds its table
 * through CommentInputTable. getInstance needs DBManager.appContext and userId set beforehand and
 * throws NullPointerException while userId is null. The helper stays cached until reset closes it
 * and releases the table singleton, so after reset the next getInstance opens the file for the
 * current userId.
 */
package com.landario.app.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DBHelper extends SQLiteOpenHelper {
    private static final int DB_VERSION = 1;
    private static DBHelper instance;

    private DBHelper(Context context, String userId) {
        // For example, userId "42" gives the file name wwm_42.db3.
        this(context, "wwm_" + userId + ".db3", DB_VERSION);
    }

    private DBHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    public synchronized static DBHelper getInstance() {
        if (DBManager.userId == null) {
            throw new NullPointerException("userId is null");
        }
        if (instance == null) {
            instance = new DBHelper(DBManager.appContext, DBManager.userId);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 创建对应的表
        CommentInputTable.getInstance().createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade drops comment_input and recreates it, so every stored row is lost.
        if (newVersion > oldVersion){
            CommentInputTable commentInputTable = CommentInputTable.getInstance();
            commentInputTable.dropTable(db);
            commentInputTable.createTable(db);
        }
    }

    public synchronized void reset() {
        // 置空表 release 引用
        CommentInputTable.getInstance().releaseInstance();
        // 置空 instance
        if (instance != null) {
            instance.close();
        }
        instance = null;
    }
}
