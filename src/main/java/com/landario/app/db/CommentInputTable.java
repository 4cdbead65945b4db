/*
 * Holds the SQL for the comment_input table, where each row pairs a unique _ids string with a BLOB
 * _object and a _key. DBHelper runs its create and drop methods during onCreate and onUpgrade.
 * getInstance builds a lazy singleton around DBHelper.getInstance(), so DBManager.userId must be
 * set first. releaseInstance clears the singleton so the next call binds to a fresh helper.
 */
package com.landario.app.db;

import android.database.sqlite.SQLiteDatabase;

public class CommentInputTable {
    private static final String CREATE_TABLE_SQL = "CREATE TABLE IF NOT EXISTS `comment_input` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, "+
            "`_ids` VARCHAR(63) UNIQUE NOT NULL," +
            "`_object` BLOB NOT NULL," +
            "`_key` VARCHAR(63) NOT NULL)";
    private static final String DROP_TABLE_SQL = "drop table if exists comment_input";

    private static CommentInputTable instance;
    private DBHelper dbHelper;

    private CommentInputTable(DBHelper dbHelper) {
        this.dbHelper = dbHelper;
    }

    public synchronized static CommentInputTable getInstance() {
        if (instance == null) {
            instance = new CommentInputTable(DBHelper.getInstance());
        }
        return instance;
    }

    public void createTable(SQLiteDatabase db) {
        db.execSQL(CREATE_TABLE_SQL);
    }

    public void dropTable(SQLiteDatabase db) {
        db.execSQL(DROP_TABLE_SQL);
    }

    public void releaseInstance() {
        instance = null;
    }
}
