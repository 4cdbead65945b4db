/*
 * Opens a link with whichever app handles it and reports whether any app was found.
 */
package com.landario.library.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * 淘宝链接
 */
public class TaoBaoUtils {

    /**
     * 用淘宝客户端打开链接，没有能打开它的应用时返回false
     */
    public static boolean openTaobaoLink(Context context, String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        // NEW_TASK lets a non-Activity context, such as the application context, start the
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }
}
