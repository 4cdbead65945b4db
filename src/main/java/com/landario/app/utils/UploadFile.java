/*
 * Uploads a selected set of pictures to Qiniu one at a time and reports progress and the outcome.
 * The constructor starts UploadFileThread. It takes entities from uploadQueue, writes a copy
 * scaled within 1000x1000, reads its size, keys it from token.pre_key and passes it to
 * uploadPicture. Qiniu's completion callback files the entity as uploaded or failed, then calls
 * updateUploadState, which posts progress, finish or failure to the listener through handler.
 * Lists are guarded by this instance's lock, and volatile flags pass control between worker and
 * callbacks. Callers use setPictures, then setStarted(true), and finally release.
 */
package com.landario.app.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.event.UploadEvent;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class UploadFile {

    private Context context;
    /**
     * Set by setStarted. updateUploadState reports onUploadFinished only while this is true, and a
     * reported failure clears it.
     */
    private boolean started;

    // 上一次设置的图片
    ArrayList<PictureEntity> pictures = new ArrayList<>();
    // 选中的图片
    ArrayList<PictureEntity> selectedPictures = new ArrayList<>();
    // 上传成功的图片
    private ArrayList<PictureEntity> uploadedPictures = new ArrayList<>();
    // 正在队列的图片
    private HashSet<PictureEntity> queuedPictures = new HashSet<>();
    // 上传失败的列表
    private ArrayList<PictureEntity> failedPictures = new ArrayList<>();
    // 取消列表
    private ArrayList<PictureEntity> cancelledPictures = new ArrayList<>();

    // 是否正在上传
    private volatile boolean uploading;
    // 是否销毁
    private volatile boolean destroyed;
    // qiniu的上传的方法
    UploadManager uploadManager = new UploadManager();
    // 上传的队列
    private BlockingQueue<PictureEntity> uploadQueue = new LinkedBlockingQueue<>();
    // 开始上传的线程
    UploadFileThread uploadThread;
    // 上传的监听
    private UpLoadFileListener listener;
    // 上传的handler
    private Handler handler;
    // 七牛的token
    private QiNiuTokenEntity token;
    // 是否允许上传
    private volatile boolean uploadEnabled = true;


    /**
     * The worker starts at once but takes nothing from the queue until token is non-null and
     * uploads are enabled.
     */
    public UploadFile(Context context, Handler handler, UpLoadFileListener listener, QiNiuTokenEntity token) {
        this.context = context;
        this.handler = handler;
        this.listener = listener;
        this.token = token;

        uploadThread = new UploadFileThread();
        uploadThread.start();
    }

    // 开始上传图片
    private void uploadPicture(final PictureEntity entity, final String path) {
        // Progress is posted before the transfer starts, so the count reflects pictures already
        // finished. Nothing is posted while no picture is selected.
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    if (selectedPictures.size() > 0) {
                        if (listener != null) {
                            listener.onUploadProgress(uploadedPictures.size(), selectedPictures.size());
                        }
                    }
                }
            });
        }

        // The worker sets entity.key just before this call. path is the scaled copy, not
        // entity.path.
        uploadManager.put(path, entity.key, token.uptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                // 判断图片是否成功
                uploading = false;
                // On success the event carries the original entity.path so listeners can match it
                // to what they show. The scaled copy at path is then deleted.
                if (info != null && info.isOK()) {
                    UploadEvent event = new UploadEvent();
                    event.path = entity.path;
                    event.progress = 100;
                    entity.isUploadSuccess = true;
                    EventBus.getDefault().post(event);
                    Logger.error(response.toString() + "    ******     ");

                    File f = new File(path);
                    if (f != null && f.exists()) {
                        f.delete();
                        Logger.error("Delete", "delete file");
                    }
                    // 添加到成功的列表
                    synchronized (UploadFile.this) {
                        uploadedPictures.add(entity);
                    }
                } else if (!entity.isCancle) {
                    // 上传失败
                    synchronized (UploadFile.this) {
                        // Only failures of pictures that were not cancelled land here. A cancelled
                        // picture that fails is dropped completely.
                        failedPictures.add(entity);
                    }
                }
                // With false, failures are not re-queued here. Once the queue drains with failures
                // left, the listener gets onUploadFailed, and a later setStarted(true) re-queues
                // them.
                updateUploadState(false);
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
                // 通知上传进度
                UploadEvent event = new UploadEvent();
                event.path = entity.path;
                // Qiniu reports percent from 0 to 1. For example, 0.456 becomes 45 after
                // truncation.
                event.progress = (int) (100 * percent);
                EventBus.getDefault().post(event);
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                // Qiniu reads this during the transfer, so cancelPicture setting isCancle can stop
                // an upload that is already running.
                return entity != null ? entity.isCancle : false;
            }
        }));
    }

    /**
     * The only consumer of uploadQueue. The uploading flag makes uploads strictly serial: the next
     * entity is taken only after the previous completion callback, or one of the early-exit paths
     * below, resets it to false.
     */
    private class UploadFileThread extends Thread {
        @Override
        public void run() {
            // 设置优先级
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
            // 开始上传图片
            while (!destroyed) {
                // While uploads are disabled or there is no token, the loop goes round again
                // without taking anything, so the queue stays intact.
                if (!uploadEnabled || token == null) {
                    continue;
                }
                try {
                    if (!uploading) {
                        // 从队列中取出来
                        final PictureEntity entity = uploadQueue.take();
                        // 标记正在上传
                        uploading = true;
                        if (entity == null) {
                            uploading = false;
                            continue;
                        }
                        // An entity already marked successful is counted as uploaded again without
                        // a second transfer.
                        if (entity.isUploadSuccess) {
                            synchronized (UploadFile.this) {
                                uploadedPictures.add(entity);
                            }
                            uploading = false;
                            continue;
                        }
                        // 这个是我们自己打算上传的路径
                        String path = entity.path;
                        if (TextUtils.isEmpty(path)) {
                            uploading = false;
                            continue;
                        }
                        // 压缩图片的大小
                        String newPath = BitmapUtils.saveScaledImage(context, path, 1000, 1000);
                        // An empty path means the scaled copy could not be written. The picture
                        // goes to failedPictures and is queued again only when updateUploadState
                        // runs with retryFailed.
                        if (TextUtils.isEmpty(newPath)) {
                            Logger.error("bitmap oom it is fail !");
                            synchronized (UploadFile.this) {
                                failedPictures.add(entity);
                            }
                            uploading = false;
                            continue;
                        }
                        // 获取图片信息
                        BitmapFactory.Options options = BitmapUtils.decodeBounds(newPath);
                        int width = options.outWidth;
                        int height = options.outHeight;
                        // BitmapFactory reports -1 bounds when the file cannot be decoded, and
                        // that counts as a failure.
                        if (width == -1 || height == -1) {
                            Logger.error("bitmap is not exit !");
                            synchronized (UploadFile.this) {
                                failedPictures.add(entity);
                            }
                            uploading = false;
                            continue;
                        }
                        // 获取新的文件名称
                        String key = Tools.createTimestampName(token.pre_key);
                        // 复制我们去七牛的key
                        entity.width = width;
                        // Size and key are stored on the entity so the caller can read them after
                        // the upload. The key names the object sent to Qiniu.
                        entity.height = height;
                        entity.key = key;
                        Logger.error("width ---> " + width + "   height ----> " + height + "   key---->" + key);
                        // 开始上传文件
                        uploadPicture(entity, newPath);
                    }
                } catch (InterruptedException e) {
                    // release interrupts the thread to wake it from take(). destroyed is already
                    // true by then, so the loop ends.
                    e.printStackTrace();
                    uploading = false;
                }
            }
        }
    }

    /**
     * 启动或停止上传
     */
    public void setStarted(boolean started) {
        // Always passes retryFailed true, so starting also re-queues earlier failures once the
        // queue is empty.
        this.started = started;
        updateUploadState(true);
    }

    /**
     * Always posts progress. Queue-dependent work happens only when uploadQueue is empty. With
     * retryFailed, failures go back into the queue; without it, started is cleared and
     * onUploadFailed is called. With nothing selected, progress is reported as 100/100.
     */
    private synchronized void updateUploadState(final boolean retryFailed) {
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    if (selectedPictures.size() > 0) {
                        if (listener != null) {
                            listener.onUploadProgress(uploadedPictures.size(), selectedPictures.size());
                        }
                    } else {
                        if (listener != null) {
                            listener.onUploadProgress(100, 100);
                        }
                    }
                }
            });
        }

        // The code below is skipped while entries are still queued, so finish and failure are
        // decided only after the queue has drained.
        if (uploadQueue.size() == 0) {
            if (failedPictures.size() > 0) {
                if (retryFailed) {
                    if (failedPictures.size() > 0) {
                        // The worker picks up re-queued failures again. Clearing failedPictures
                        // keeps the same entity from being queued twice.
                        uploadQueue.addAll(failedPictures);
                    }
                    failedPictures.clear();
                } else {
                    if (handler != null) {
                        handler.post(new Runnable() {
                            public void run() {
                                // 上传失败
                                started = false;
                                if (listener != null) {
                                    listener.onUploadFailed();
                                }
                            }
                        });
                    }
                }
            }
            // 启动而且已经上传完成的任务
            if (uploadedPictures.size() >= selectedPictures.size() && started) {
                // Example: 3 selected and 3 uploaded posts onUploadFinished. With nothing selected
                // the condition holds at once and an empty list is reported. The listener receives
                // the live uploadedPictures list itself.
                if (handler != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            if (listener != null) {
                                listener.onUploadFinished(uploadedPictures);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * 设置图片
     */
    public synchronized void setPictures(ArrayList<PictureEntity> selectedPictures) {
        // A null argument leaves the previous selection and the queue unchanged.
        if (selectedPictures == null) return;

        this.selectedPictures.clear();
        this.selectedPictures.addAll(selectedPictures);

        // Whatever stays in pictures after this loop was selected last time but not now, and it is
        // purged from the queue and every status list. Example: previous [A, B, C] and new [B, D]
        // leave [A, C] to purge, and pictures then becomes [B, D].
        for (PictureEntity selectedPicture : selectedPictures) {
            pictures.remove(selectedPicture);
        }
        if (!Tools.isListEmpty(pictures)) {
            for (PictureEntity picture : pictures) {
                uploadQueue.remove(picture);
                uploadedPictures.remove(picture);
                failedPictures.remove(picture);
                queuedPictures.remove(picture);
            }
        }
        // 添加进来的图片
        int size = selectedPictures.size();
        pictures.clear();
        for (int i = 0; i < size; i++) {
            pictures.add(selectedPictures.get(i));
        }

        // 添加到队列
        // 把这个pictures里面的数据添加进uploadQueue里面
        for (PictureEntity picture : selectedPictures) {
            // queuedPictures keeps entries after they finish, so B is not uploaded again and only
            // D is queued. The cancel flag is reset so that a picture cancelled earlier and then
            // reselected can upload.
            if (!queuedPictures.contains(picture)) {
                picture.isCancle = false;
                uploadQueue.add(picture);
                queuedPictures.add(picture);
            }
        }
    }

    public boolean hasSelectedPictures() {
        return !Tools.isListEmpty(selectedPictures);
    }

    /**
     * 是否全部上传完成
     */
    public synchronized boolean isAllUploaded() {
        // An empty selection counts as fully uploaded.
        if (selectedPictures.size() == 0) {
            return true;
        }
        //将所有cancel掉的图片从图片列表中剔除掉(取消一次图片,有可能这张图片还不在选择集合里面)
        for (PictureEntity selectedPicture : selectedPictures) {
            // A picture that was cancelled and then selected again no longer counts as cancelled.
            // The remaining cancelled entries are removed from uploadedPictures, because an upload
            // can still succeed after cancelPicture has removed it.
            if (cancelledPictures.contains(selectedPicture)) {
                cancelledPictures.remove(selectedPicture);
            }
        }
        uploadedPictures.removeAll(cancelledPictures);
        // Example: selected [A, B] and uploaded [A, B, C] with C cancelled leaves [A, B]. That
        // gives 2 == 2, which with no failures returns true.
        return selectedPictures.size() == uploadedPictures.size()
                && uploadedPictures.size() > 0
                && failedPictures.size() == 0;
    }

    /**
     * 取消一张图片的上传
     */
    public synchronized void cancelPicture(PictureEntity entity) {
        // Setting isCancle first lets the running upload's cancellation signal see it and keeps a
        // failed completion out of failedPictures. The entity is then dropped from every list and
        // from the queue.
        entity.isCancle = true;
        selectedPictures.remove(entity);
        pictures.remove(entity);
        queuedPictures.remove(entity);
        uploadedPictures.remove(entity);
        failedPictures.remove(entity);
        uploadQueue.remove(entity);
        // 记录已取消的图片
        cancelledPictures.add(entity);
    }

    public void enableUpload() {
        uploadEnabled = true;
    }

    /**
     * This only stops the worker from taking new entities. An upload already handed to Qiniu
     * carries on.
     */
    public void disableUpload() {
        uploadEnabled = false;
    }


    /**
     * Clears the queue and status lists, then sets destroyed before interrupting the worker, so
     * that once woken from take() it leaves its loop. uploadThread is set to null, so this
     * instance has no worker afterwards.
     */
    public void release() {
        Logger.error("-------------onDestory----------");
        if (pictures != null) {
            pictures.clear();
        }
        if (uploadedPictures != null) {
            uploadedPictures.clear();
        }
        if (queuedPictures != null) {
            queuedPictures.clear();
        }
        if (failedPictures != null) {
            failedPictures.clear();
        }
        if (uploadQueue != null) {
            uploadQueue.clear();
        }
        if (cancelledPictures != null) {
            cancelledPictures.clear();
        }
        destroyed = true;
        if (uploadThread != null) {
            uploadThread.interrupt();
            uploadThread = null;
        }
    }
}
