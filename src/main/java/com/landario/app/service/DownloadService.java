/*
 * Downloads an APK named by the "url" start extra into a fixed external-storage directory on a
 * background thread, shows progress in a notification, and opens the system installer if the
 * file's signatures match the installed app. onStartCommand clears the directory, derives the file
 * name and starts a thread only when none is alive. The thread posts to a main-thread Handler with
 * what codes 0 (finished, install), 1 (progress, percent in arg1) and 2 (stopped, remove
 * notification). A connectivity receiver sets the shared volatile cancelled flag whenever Wi-Fi is
 * not connected, and the read loop checks that flag after each chunk.
 */
package com.landario.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HomeActivity;
import com.landario.app.utils.NetUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Arrays;

public class DownloadService extends Service {

    private LandaRioApplication app;

    private String url;

    private String saveDir;

    private String fileName;

    /**
     * It is volatile because the receiver writes it on the main thread while the download thread
     * reads it. The thread also sets it itself at end of stream.
     */
    private volatile boolean cancelled;

    private Thread downloadThread;

    /**
     * Percent computed by the download thread, from 0 up to 100 as bytes arrive.
     */
    private int progress;

    /**
     * Set when a 100% progress message is handled; message 0 checks it to decide whether to remove
     * the progress notification.
     */
    private boolean completed = false;

    private Context context = this;

    private NotificationManager notificationManager;

    Notification notification;

    /**
     * This id also serves as what code 0 in the Handler, meaning the download finished.
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * Created on the thread that constructs the service, so notification updates and the install
     * start run there and not on the download thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case NOTIFICATION_ID:
                    // If the stream ended without a 100% message, the ongoing progress
                    // notification is removed before installing. Otherwise the completion
                    // notification built in case 1 stays.
                    if (!completed) {
                        notificationManager.cancel(NOTIFICATION_ID);
                    }
                    installApk();
                    break;
                case 1:
                    int rate = message.arg1;
                    // Below 100 the existing RemoteViews are updated in place, and the notify call
                    // after the if re-posts the same notification object.
                    if (rate < 100) {
                        RemoteViews contentView = notification.contentView;
                        contentView.setTextViewText(R.id.tv_progress, rate + "%");
                        contentView.setProgressBar(R.id.progressbar, 100, rate, false);
                    } else {
                        System.out.println("下载完毕!!!!!!!!!!!");
                        // 下载完毕后变换通知形式
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        notification.contentView = null;
                        notification.priority = 1;
                        Intent noteIntent = new Intent(context, HomeActivity.class);
                        noteIntent.putExtra("completed", "yes");
                        // 在PendingIntent里面添加数据
                        PendingIntent pIntent = PendingIntent.getActivity(context, 0, noteIntent,
                                PendingIntent.FLAG_UPDATE_CURRENT);
                        // API 16 and later build a fresh notification; older versions reuse the
                        // legacy fields on the existing object.
                        if (Build.VERSION.SDK_INT >= 16) {
                            Notification.Builder builder = new Notification.Builder(context);
                            builder.setSmallIcon(R.drawable.ic_launcher);
                            builder.setTicker("下载完成");
                            builder.setSubText("文件已下载完毕");
                            builder.setContentIntent(pIntent);
                            notification = builder.build();
                        } else {
                            notification.tickerText = "下载完成";
                            notification.contentIntent = pIntent;
                        }
                        completed = true;
                        stopSelf(); // 停掉服务自身
                    }
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;

                case 2:
                    // 非Wifi环境停止下载，关闭通知
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
            }
        }

    };

    /**
     * Last percent sent to the Handler. A message goes out only when progress rises by at least
     * one point, so roughly one update per percent is sent instead of one per 1 KB chunk.
     */
    private int lastNotifiedProgress = 0;

    private Runnable downloadTask = new Runnable() {

        @Override
        public void run() {
            HttpURLConnection con = null;
            InputStream is = null;
            FileOutputStream outputStream = null;
            try {
                URL urlDownload = new URL(url);

                con = (HttpURLConnection) urlDownload
                        .openConnection();
                con.setDoInput(true);
                con.setDoOutput(false);
                con.setUseCaches(false);
                con.setConnectTimeout(50000);
                con.setReadTimeout(50000);
                con.connect();

                // Used as the denominator for the percentage below.
                int dStreamLength = con.getContentLength();

                Logger.error("length-------->"+dStreamLength);

                is = con.getInputStream();

                File fileOutput = new File(new File(saveDir), fileName);
                outputStream = new FileOutputStream(fileOutput);
                byte data[] = new byte[1024];
                int total = 0;

                int count;

                // Reads 1 KB chunks. The loop ends at end of stream, or after a chunk if the
                // receiver has set cancelled.
                do {
                    count = is.read(data);

                    total += count;

                    // 获取进度
                    progress = (int) ((float) total / dStreamLength * 100);
                    Message message = handler.obtainMessage();
                    message.what = 1;
                    message.arg1 = progress;

                    // 更新通知栏
                    if (progress >= lastNotifiedProgress + 1) {
                        handler.sendMessage(message);
                        lastNotifiedProgress = progress;
                    }

                    // At end of stream read returns -1. Message 0 starts the install check, and
                    // the break skips the write, so -1 is never used as a length.
                    if (count <= 0) {
                        // 下载完毕后，安装apk
                        handler.sendEmptyMessage(NOTIFICATION_ID);
                        cancelled = true;

                        break;
                    }
                    outputStream.write(data, 0, count);
                } while (!cancelled);

                con.disconnect();

                outputStream.flush();
                outputStream.close();
                is.close();

            } catch (MalformedURLException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } catch (IOException e) {
                e.printStackTrace();
                handler.sendEmptyMessage(2);
            } finally {
                // The finally block closes the streams and connection again, so they are also
                // released when an exception skipped the closes above.
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (con != null) {
                    con.disconnect();
                }
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Only one download runs at a time; a start request while the thread is alive only returns
        // START_STICKY.
        if (downloadThread == null || !downloadThread.isAlive()) {
            File saveFile = new File(
                    "/sdcard/Landario/app/");
            if (saveFile != null) {
                if (saveFile.exists()) {
                    // delete prev files
                    String[] files = saveFile.list();
                    if (files != null) {
                        for (int i = 0; i < files.length; i++) {
                            File file = new File(saveFile, files[i]);
                            if (file != null) {
                                file.delete();
                            }
                        }
                    }

                } else {
                    saveFile.mkdirs();
                }
                saveDir = saveFile.getAbsolutePath();

                // With a null intent, url keeps whatever this instance already held, which is null
                // for a freshly created service, so no download starts.
                if (intent != null) {
                    url = intent.getStringExtra("url");

                }

                if (!TextUtils.isEmpty(url)) {
                    // The last path segment becomes the file name. For example,
                    // ".../files/app-release.apk" gives "app-release.apk", and ".../get?id=5"
                    // gives "get?id=5.apk".
                    String[] split = url.split("/");
                    int length = split.length;
                    if (url.endsWith(".apk")) {
                        fileName = split[length - 1];
                    } else {
                        fileName = split[length - 1] + ".apk";
                    }
                    Logger.error(saveDir + fileName);
                    // Both counters are reset so that notification updates start again from 0 for
                    // the new file.
                    progress = 0;
                    lastNotifiedProgress = 0;
                    showStartNotification();
                    startDownload();
                }
            }

        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        System.out.println("是否执行了 onBind");
        // Binding is not supported; the service is only started.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        System.out.println("downloadservice onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        System.out.println("downloadservice onRebind");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // onCreate runs before the first onStartCommand, so the manager is ready when
        // showStartNotification uses it.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        app = (LandaRioApplication) getApplication();

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered for the service's whole lifetime and removed in onDestroy.
        registerReceiver(networkReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
        }
    }

    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every connectivity change recomputes the flag. Getting Wi-Fi back clears it but does
            // not restart a thread that has already ended.
            cancelled = !(NetUtils.isWifiConnected(context));
            if (cancelled) {
                ToastUtil.showToast("非Wifi环境停止下载");
                handler.sendEmptyMessage(2);
            }
        }
    };

    private void startDownload() {
        // Cleared before the thread starts, so a cancel from an earlier network change does not
        // stop the new download.
        cancelled = false;
        startDownloadThread();
    }

    private void showStartNotification() {
        long when = System.currentTimeMillis();
        notification = new Notification(R.drawable.ic_launcher, "开始下载",
                when);
        // The ongoing flag keeps the notification from being swiped away until the completion
        // branch replaces the flags.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        notification.priority = 1;

        // in notification, add progress bar.
        RemoteViews rvChild = new RemoteViews(getPackageName(), R.layout.download_notification_layout);
        rvChild.setTextViewText(R.id.name, "文玩迷 正在下载...");
        notification.contentView = rvChild;

        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, HomeActivity.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        notification.contentIntent = contentIntent;

        notificationManager.notify(NOTIFICATION_ID, notification);

    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    /**
     * Runs on the Handler's thread after message 0. The installer is launched only if the file
     * exists, its archive info can be read, and its signature array equals the installed package's
     * under Arrays.equals (same order and contents); otherwise it returns without notice.
     */
    private void installApk() {
        File apkDir = new File(saveDir);
        File apkfile = new File(apkDir, fileName);
        PackageInfo archive = getPackageManager().getPackageArchiveInfo(apkfile.getPath(), PackageManager.GET_SIGNATURES);
        PackageInfo installed;
        try {
            installed = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return;
        }
        if (!apkfile.exists() || archive == null || !Arrays.equals(archive.signatures, installed.signatures)) {
            return;
        } else {
            // 通过Intent安装APK文件
            Intent mIntent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is needed because the activity is started from a service context, not an
            // activity.
            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            mIntent.setDataAndType(
                    Uri.parse("file://" + apkfile.toString()),
                    "application/vnd.android.package-archive");
            context.startActivity(mIntent);
        }
    }
}
