// Stand-in for the yixia video recorder SDK (com.yixia.camera.VCamera): the recorder's settings.
package com.yixia.camera;

import android.content.Context;

public class VCamera {
    private static String videoCachePath;
    private static boolean debugMode;
    private static Context context;

    public static void setVideoCachePath(String path) {
        videoCachePath = path;
    }

    public static String getVideoCachePath() {
        return videoCachePath;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void initialize(Context ctx) {
        context = ctx.getApplicationContext();
    }
}
