/*
 * Static app context and user id, which DBHelper.getInstance reads to open the per-user database.
 */
package com.landario.app.db;

import android.content.Context;

public class DBManager {
    public static Context appContext;
    public static String userId;
}
