/*
 * Appends timestamped lines to log.txt in the app's external files directory, or in internal
 * storage when that directory is unavailable. init must run first; until then, info returns
 * without writing.
 */
package com.landario.library.util;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把日志追加写入应用文件目录下的 log.txt，init 之前的调用不写
 */
public class LogToFile {

    private static File logFile;
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

    public static void init(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        logFile = new File(dir, "log.txt");
    }

    /**
     * Synchronized so that lines from different threads don't interleave and the shared
     * SimpleDateFormat, which is not thread-safe, is used by one thread at a time.
     */
    public static synchronized void info(String tag, String msg) {
        if (logFile == null) {
            return;
        }
        FileWriter writer = null;
        try {
            // The file is opened in append mode on each call and closed in finally, so nothing
            // stays open between calls; write errors are only printed.
            writer = new FileWriter(logFile, true);
            // Each line holds the date and time, then I/, the tag, a colon and the message.
            writer.write(dateFormat.format(new Date()) + " I/" + tag + ": " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
