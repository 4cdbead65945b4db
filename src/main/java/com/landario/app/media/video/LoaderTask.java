/*
 * Downloads one URL to a target file on a background thread. start runs download on a new
 * DataThread, which posts message 1 carrying the absolute target path, or null on any failure; the
 * handler passes that value to callback.onComplete. onProgress is called directly from the worker
 * thread. Bytes go to a temporary file beside the target, which is renamed onto the target only
 * after the read finishes, so the target path never holds a partial download.
 */
package com.landario.app.media.video;

import android.os.Handler;
import android.os.Message;

import com.landario.app.file.DiskUsage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

public class LoaderTask {


    File targetFile;
    FileLoaderCallBack callback;
    String url;
    DiskUsage diskUsage;
    private DataThread loadThread;

    public LoaderTask(String url, File target, FileLoaderCallBack callBack, DiskUsage diskUsage) {
        this.targetFile = target;
        this.callback = callBack;
        this.url = url;
        this.diskUsage = diskUsage;
    }

    /**
     * Built without a Looper, so it binds to the Looper of the thread that constructs this
     * LoaderTask. That thread must have a Looper, and onComplete runs there.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: // 下载结束
                    Object o = msg.obj;
                    if (null != callback) {
                        if (o == null) {
                            callback.onComplete(null);
                        } else {
                            callback.onComplete((String) o);
                        }
                    }
                    break;
            }
        }
    };

    private String download() {
        HttpURLConnection connection = null;
        InputStream in = null;
        FileOutputStream out = null;
        try {
            java.net.URL url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(15000); //设置连接超时时间，15秒
            connection.setReadTimeout(15000); //设置读取数据超时时间，15秒
            connection.setRequestMethod("GET");
            connection.connect();
            // getContentLength returns -1 when the length is unknown, which turns off progress
            // reporting below.
            long fileSize = connection.getContentLength();
            int code = connection.getResponseCode();
            if (code == 200) {
                int bytesum = 0;
                int byteread = 0;
                float process = 0;
                in = connection.getInputStream();
                // targetFile needs both a parent and a grandparent; if getParentFile returns null,
                // this throws a NullPointerException that the catch blocks below do not handle.
                if (!targetFile.getParentFile().getParentFile().exists()) {
                    targetFile.getParentFile().getParentFile().mkdirs();
                }
                if (!targetFile.getParentFile().exists()) {
                    targetFile.getParentFile().mkdirs();
                }
                // For example, clip.mp4 is first written as clip.mp4.download in the same
                // directory.
                File tempFile = new File(targetFile.getParentFile(), targetFile.getName() + VideoContraller.DOWNLOAD_SUFFIX);
                out = new FileOutputStream(tempFile);
                byte[] buffer = new byte[1024];
                while ((byteread = in.read(buffer)) != -1) {
                    bytesum += byteread;
                    out.write(buffer, 0, byteread);
                    if (callback != null && fileSize > 0) {
                        // For example, 512000 of 1024000 bytes gives 50. The clamp holds the value
                        // at 100 if more bytes arrive than the server declared.
                        process = bytesum * 1.0f / fileSize * 100;
                        int currentProcess = Math.round(process);
                        callback.onProgress(currentProcess > 100 ? 100 : currentProcess);
                    }
                }
                out.flush();
                diskUsage.touch(tempFile);
                if (!tempFile.renameTo(targetFile)) {
                    return null;
                }
            }
            // Any status other than 200, such as 206, writes nothing and yields null.
            return code == 200 ? targetFile.getAbsolutePath() : null;
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return null;
        } catch (ProtocolException e) {
            e.printStackTrace();
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                if (connection != null)
                    connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The handler reads this field when the result arrives, so a listener set before completion
     * replaces the earlier one.
     */
    public void setCallback(FileLoaderCallBack callback) {
        this.callback = callback;
    }

    public void start() {
        loadThread = new DataThread();
        loadThread.start();
    }

    private class DataThread extends Thread {

        @Override
        public void run() {
            String targetPath = download();
            // Message 1 carries the path, or null when the download did not succeed.
            handler.sendMessage(handler.obtainMessage(1, targetPath));
        }
    }

}
