// Stand-in for the Tencent LiteAV video SDK (com.tencent.liteav.basic.log.TXCLog): the SDK's log, written to android.util.Log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
