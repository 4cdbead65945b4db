/*
 * Uploads the pictures held in the shared TagPictures list, plus an optional video, and then posts
 * the product as either a new listing or an edit of an existing one. Each picture sits in one or
 * more of several collections (pending queue, uploading set, uploaded list, failed list, last
 * snapshot), and syncPictures rebuilds these from the current picture list. start fetches an
 * upload token, queues the current pictures and launches the WatchDataChange thread, which
 * compresses and uploads one pending picture at a time once a token exists. Every upload
 * completion calls tryPublish(false), and publish calls tryPublish(true), so whichever of these
 * finds everything uploaded calls submit while autoPublish is set. stop sets destroyed, which ends
 * the watcher loop, cancels tagged requests and drops the view and activity, so later callbacks
 * that check for a null view do nothing.
 */
package com.landario.app.mic_auction.jiangba.presenter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TimeBean;
import com.landario.app.bean.TimeEntity;
import com.landario.app.event.PublishFinishEvent;
import com.landario.app.event.UploadEvent;
import com.landario.app.helper.TagPictures;
import com.landario.app.mic_auction.jiangba.bean.BaPublishBean;
import com.landario.app.mic_auction.jiangba.contract.BaPublishContract;
import com.landario.app.mic_auction.jiangba.entity.MinuteEntity;
import com.landario.app.task.C2C_productCommenImpTask;
import com.landario.app.task.C2C_productCreateImpTask;
import com.landario.app.task.C2C_productGetDeadlineImpTask;
import com.landario.app.task.C2C_productReeditImpTask;
import com.landario.app.task.C2C_productRepubImpTask;
import com.landario.app.task.C2C_productUploadImpTask;
import com.landario.app.utils.Preconditions;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaPublishPresenter implements BaPublishContract.Presenter {

    /**
     * Set to null by stop; callbacks check it for null before they touch the screen.
     */
    private BaPublishContract.View view;
    /**
     * The bean from the last publish call, kept so that a later upload completion can still submit
     * it through tryPublish.
     */
    private BaPublishBean publishBean;
    private BaseActivity activity;
    /**
     * Written by the token request callback and read by the watcher thread, hence volatile; while
     * it is null the watcher does no work and tryPublish asks for a token again.
     */
    private volatile QiNiuTokenEntity tokenEntity;
    private TimeEntity timeEntity;
    /**
     * Shared singleton whose picture list is the source of truth; the collections below are kept
     * in step with it, and their sizes are compared against its size.
     */
    private TagPictures tagPictures;
    private MinuteEntity minuteEntity;
    private String publishType;
    /**
     * Pictures waiting for the watcher thread, in order; tryPublish(true) refills it from
     * failedList.
     */
    private BlockingQueue<PictureEntity> pendingQueue = new LinkedBlockingQueue<PictureEntity>();
    /**
     * Pictures whose upload reported OK; its size against the picture count decides whether submit
     * can run.
     */
    private ArrayList<PictureEntity> uploadedList = new ArrayList<PictureEntity>();
    /**
     * Pictures whose compression, decoding or upload failed, unless they were cancelled by
     * removePicture.
     */
    private ArrayList<PictureEntity> failedList = new ArrayList<PictureEntity>();
    /**
     * Pictures already handed to the uploader; entries stay here after success, so syncPictures
     * does not queue an uploaded picture a second time.
     */
    private HashSet<PictureEntity> uploadingSet = new HashSet<PictureEntity>();
    /**
     * Copy of the picture list taken at the last sync, used to find pictures removed since then.
     */
    private ArrayList<PictureEntity> pictureSnapshot = new ArrayList<PictureEntity>();
    /**
     * Loop condition of the watcher thread; stop sets it, while resumeUpload and syncPictures
     * clear it.
     */
    private volatile boolean destroyed;
    /**
     * Gate the watcher sets when it takes a picture; it waits until a completion or failure path
     * clears it before taking the next one.
     */
    private volatile boolean uploading;
    /**
     * Whether reaching the fully uploaded state should call submit; a failure reported by
     * tryPublish(false) clears it.
     */
    private boolean autoPublish;
    /**
     * Set through setJiayipeibai; while true, both tryPublish and isVideoReady also wait for
     * videoJson.
     */
    private boolean needVideo;
    /**
     * JSON text with the url key, width and height of the uploaded video; null or empty means no
     * video is ready.
     */
    private String videoJson;

    UploadManager uploadManager;
    WatchDataChange watcher;
    /**
     * Compiled on first use by updateProduct and then reused; it matches a leading optional
     * scheme, a host name and the first slash.
     */
    Pattern urlPattern;


    /**
     * publishType drives both the layout chosen in start and the edit request chosen in
     * updateProduct; the view must not be null.
     */
    public BaPublishPresenter(BaseActivity activity, BaPublishContract.View view, String publishType) {
        this.activity = activity;
        this.view = Preconditions.checkNotNull(view, "BaPublishContract.View is not null !");
        this.tagPictures = TagPictures.getInstance();
        this.publishType = publishType;
        this.uploadManager = new UploadManager();
    }

    @Override
    public void start() {
        // An empty video path makes the token callback only store the token, without starting a
        // video upload.
        requestUploadToken(false, "", 0, 0);
        // Queue the current pictures before showing them, so the watcher has work as soon as the
        // token arrives.
        syncPictures();
        refreshPictureList();

        // The watcher starts after the queue is filled; until the token arrives it keeps looping
        // without uploading anything.
        watcher = new WatchDataChange();
        watcher.start();
        view.setRuleUrl("", "http://www.shop.example/pmterm/");
        // "1" shows the auction layout, "2" hides it, and any other value, including null, shows
        // the fixed-price layout.
        if ("1".equals(publishType)) {//拍品
            view.showPaibaLayout();
            view.setPublishText("发布拍品");
            view.setRuleTitle("点击发布拍品即同意");
        } else if ("2".equals(publishType)) {//降品
            view.setPublishText("发布降品");
            view.setRuleTitle("点击发布降品即同意");
            view.hidePaibaLayout();
        } else {//一口价
            view.setPublishText("发布一口价");
            view.setRuleTitle("点击发布一口价即同意");
            view.showYikoujiaLayout();
        }

    }

    @Override
    public void stop() {
        // The watcher leaves its loop at the next check; all requests grouped under getTag are
        // cancelled, and nulling view and activity makes pending callbacks skip the screen.
        destroyed = true;
        HttpUtils.cancelRequestsForTag(getTag());
        this.view = null;
        this.activity = null;
    }

    @Override
    public String getTag() {
        // The class name, so all instances share one tag; every network task below returns it from
        // getGroup, which is what lets stop cancel them together.
        return BaPublishPresenter.this.getClass().getName();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled: the picture list may have changed, so the queues are
        // rebuilt from it before the list is redrawn.
        switch (requestCode) {
            case 1:
                syncPictures();
                refreshPictureList();
                break;
        }
    }

    @Override
    public void publish(BaPublishBean publishBean, boolean autoPublish) {
        this.publishBean = publishBean;
        this.autoPublish = autoPublish;
        // Passing true means that pictures which failed earlier are queued again instead of being
        // reported as a failure.
        tryPublish(true);
    }

    /**
     * Synchronized with removePicture and syncPictures. Example: 3 pictures, 2 uploaded, 1 failed,
     * queue empty; with auto true the failed one moves to the queue, the watcher uploads it, and
     * its completion calls tryPublish(false), which now finds 3 of 3 uploaded and submits if
     * autoPublish is set. With auto false the same failure instead clears autoPublish and tells
     * the view.
     */
    private synchronized void tryPublish(boolean auto) {
        if (view != null)
            view.showProgress(uploadedList.size(), tagPictures.pictures.size());


        // Not ready while fewer pictures are uploaded than exist, anything is still queued, or a
        // required video has no JSON yet.
        if (uploadedList.size() < tagPictures.pictures.size() || (pendingQueue.size() != 0)
                || (needVideo && TextUtils.isEmpty(videoJson))) {
            // The watcher cannot start without a token, so a missing one is requested again here.
            if (tokenEntity == null) {
                requestUploadToken(false, "", 0, 0);
            }

            // While the queue is not empty the watcher still has work, and that upload's
            // completion will call back in here.
            if (pendingQueue.size() == 0) {
                if (failedList.size() > 0) {//存在上传失败的图片
                    if (auto) {//如果是自动重新上传 （把上传失败的图片自动添加到待上传对列中）
                        for (PictureEntity failedFile : failedList) {
                            pendingQueue.add(failedFile);
                        }
                        failedList.clear();
                    } else if (view != null) {//不是自动上传，取消发布图片动作，停止自动上传动作，提示发送失败
                        autoPublish = false;
                        view.onUploadFailed();
                        view.showTip("上传失败请重试！");
                    }
                }


                if (uploadedList.size() == tagPictures.pictures.size()
                        && (needVideo && !TextUtils.isEmpty(videoJson)
                        || !needVideo)) {
                    if (autoPublish) {
                        submit(publishBean);
                    }
                }
            }
        } else {
            // Everything is uploaded and the queue is empty; submit runs only if the user asked to
            // publish.
            if (autoPublish) {
                submit(publishBean);
            }
        }

    }

    @Override
    public synchronized void removePicture(PictureEntity picture) {
        // Marking the picture cancelled first makes an upload in progress stop through its
        // cancellation signal and keeps its completion from adding it to failedList.
        picture.isCancle = true;
        // Removed from every collection so that the count comparisons in tryPublish and
        // arePicturesUploaded match the picture list again.
        tagPictures.pictures.remove(picture);
        uploadedList.remove(picture);
        uploadingSet.remove(picture);
        failedList.remove(picture);
        pendingQueue.remove(picture);
    }


    @Override
    public void resumeUpload() {
        // Only clears the flag that the watcher loop checks.
        destroyed = false;
    }

    @Override
    public void loadDeadlines(boolean showWindow) {

        // The result is used only while the activity is alive, the view is attached and the
        // response code is "200".
        C2C_productGetDeadlineImpTask getDeadlineImpTask = new C2C_productGetDeadlineImpTask(activity) {
            @Override
            protected String getGroup() {
                return BaPublishPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(TimeEntity baseEntity) {
                handleTime(baseEntity);
            }

            protected void handleTime(TimeEntity t) {
                if (ContextUtil.isActivityAlive(activity) && view != null && t != null
                        && "200".equals(t.code)) {
                    timeEntity = t;
                    // Builds an extra first entry from the first day: it copies that day's date
                    // and hour list into hourList and gives it a single "--" hour. For example, a
                    // list [day1, day2] becomes [extra, day1, day2].
                    if (!Tools.isListEmpty(timeEntity.list)) {
                        TimeBean timeBean = new TimeBean();
                        timeBean.name = "立即开拍";
                        timeBean.date = timeEntity.list.get(0).date;
                        timeBean.hourList = timeEntity.list.get(0).hours;
                        ArrayList<TimeBean.Hour> newHours = new ArrayList<TimeBean.Hour>();
                        TimeBean.Hour hour = new TimeBean.Hour();
                        hour.hour = "--";
                        newHours.add(hour);
                        timeBean.hours = newHours;
                        timeEntity.list.add(0, timeBean);
                    }

                    // timeEntity and t are the same object, so the view receives the list with the
                    // extra entry; an empty list is shown as it is.
                    view.showTime(t);
                }
            }
        };

        getDeadlineImpTask.excuteGetRequest(TimeEntity.class);
    }

    /**
     * A non-empty videoPath means uploadVideo was waiting for a token; the callback then resumes
     * that upload with the same width and height.
     */
    private void requestUploadToken(boolean showLoading, final String videoPath,
                                    final int videoWidth, final int videoHeight) {
        C2C_productUploadImpTask uploadTask = new C2C_productUploadImpTask(activity) {
            @Override
            protected String getGroup() {
                return BaPublishPresenter.this.getTag();
            }

            @Override
            protected void onSuccess(QiNiuTokenEntity baseEntity) {
                handleToken(baseEntity);
            }

            protected void handleToken(QiNiuTokenEntity t) {
                // A null result leaves the old token unchanged, so the watcher keeps waiting.
                if (t != null) {
                    // Once this is set, the watcher begins uploading on its next loop pass.
                    tokenEntity = t;
                    if (view != null)
                        view.showQiniuToken(t);

                    if (!TextUtils.isEmpty(videoPath)) {
                        uploadVideo(videoPath, videoWidth, videoHeight);
                    }
                }
            }
        };

        uploadTask.setShowLoading(showLoading);
        uploadTask.excuteGetRequest(QiNiuTokenEntity.class);
    }

    /**
     * Example: snapshot [A,B,C] and current list [A,C,D]; removing the current pictures leaves
     * [B], so B is dropped from every collection; the snapshot becomes [A,C,D]; D is queued, while
     * A and C are queued only if they are neither uploading nor already pending.
     */
    private synchronized void syncPictures() {
        if (tagPictures.pictures != null) {
            for (PictureEntity newImage : tagPictures.pictures) {//把现在的图片都从快照中删去
                pictureSnapshot.remove(newImage);
            }

            //快照中剩下的是已被移除的图片，把它们从待上传列表中，上传成功列表中，上传失败列表中，正在上传列表中删除
            if (!Tools.isListEmpty(pictureSnapshot)) {
                for (PictureEntity image : pictureSnapshot) {
                    pendingQueue.remove(image);
                    uploadedList.remove(image);
                    failedList.remove(image);
                    uploadingSet.remove(image);
                }
            }

            int count = tagPictures.pictures.size();
            pictureSnapshot.clear();

            for (int i = 0; i < count; i++) {//把尚未开始上传的图片放入待上传对列中
                PictureEntity entity = tagPictures.pictures.get(i);
                pictureSnapshot.add(entity);
                // A picture that failed during compression never entered uploadingSet, so a sync
                // queues it again.
                if (!uploadingSet.contains(entity) && !pendingQueue.contains(entity)) {
                    pendingQueue.add(entity);
                }
            }

        }


        // Reset so the watcher can take pictures from the rebuilt queue.
        uploading = false;
        destroyed = false;

    }

    private void refreshPictureList() {
        if (tagPictures.pictures != null) {
            // The view gets its own copy rather than the shared list.
            ArrayList<PictureEntity> list = new ArrayList<>();
            list.addAll(tagPictures.pictures);
            if (view != null)
                view.showPictures(list);
        }
    }

    private void submit(final BaPublishBean publishBean) {
        Logger.info("开始上传");
        // A non-null bean.bean marks an existing product, so the request becomes an edit instead
        // of a create.
        if (publishBean.bean != null) {//编辑商品
            updateProduct(publishBean);
        } else {//发布商品
            createProduct(publishBean);
        }

    }

    /**
     * Sends at most 9 pictures, main picture first, each as url (the key given during upload),
     * width and height.
     */
    private void createProduct(final BaPublishBean publishBean) {
        JSONArray jsonArray = new JSONArray();
        try {
            int entityCount = tagPictures.pictures.size();
            // The cap is taken before the reordering below, which does not change the count.
            if (entityCount > 9) {
                entityCount = 9;
            }

            for (PictureEntity entity : tagPictures.pictures) {
                // Moves the main picture to index 0 of the shared list itself; the break right
                // after the change ends the for-each before its iterator advances again.
                if (entity.isMain) {
                    tagPictures.pictures.remove(entity);
                    tagPictures.pictures.add(0, entity);
                    break;
                }
            }

            for (int i = 0; i < entityCount; i++) {
                PictureEntity entity = tagPictures.pictures.get(i);
                JSONObject object = new JSONObject();
                object.put("url", entity.key);
                object.put("width", entity.width);
                object.put("height", entity.height);
                jsonArray.put(i, object);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An empty array means there was nothing to send, so instead of posting, every current
        // picture is marked as failed.
        if (jsonArray.length() > 0) {

            String pics = jsonArray.toString();
            Logger.error("pics = " + pics);

            C2C_productCreateImpTask replyImpTask = new C2C_productCreateImpTask(activity) {//发布拍品
                @Override
                protected String getGroup() {
                    return BaPublishPresenter.this.getTag();
                }

                @Override
                protected void onSuccess(MicAuctionBean baseEntity) {
                    handleCreated(baseEntity);
                }

                protected void handleCreated(MicAuctionBean result) {
                    // Success: local picture files inside the app's Auction/image/ folder are
                    // deleted, the shared list and upload state are cleared, and a
                    // PublishFinishEvent carrying the result is posted.
                    if (ContextUtil.isActivityAlive(activity) && view != null && result != null
                            && "200".equals(result.code)) {
                        File file = Tools.getExternalStorageFile(activity, "Auction/image/");
                        if (file.exists()) {
                            String filePath = file.getAbsolutePath();
                            for (PictureEntity entity : tagPictures.pictures) {
                                if (entity != null && entity.path.startsWith(filePath)) {
                                    File pictureFile = new File(entity.path);
                                    if (pictureFile != null && pictureFile.exists()) {
                                        pictureFile.delete();
                                    }
                                }
                            }
                        }
                        tagPictures.clear();
                        uploadingSet.clear();
                        uploadedList.clear();
                        failedList.clear();

                        EventBus.getDefault().post(new PublishFinishEvent(result));//发送事件
                    }
                }
            };
            replyImpTask.setShowLoading(true);
            replyImpTask.title = publishBean.title;
            replyImpTask.content = publishBean.content;
            replyImpTask.pics = pics;
            replyImpTask.baseprice = publishBean.baseprice;
            // Postage is always sent as "0".
            replyImpTask.postage = "0";
            replyImpTask.starttime = publishBean.starttime;
            replyImpTask.endtime = publishBean.endtime;
            replyImpTask.capprice = publishBean.capprice;
            replyImpTask.stepprice = publishBean.stepprice;
            replyImpTask.type = publishBean.type;
            replyImpTask.minutes = publishBean.minutes;
            replyImpTask.classid = publishBean.classid;
            // Null or empty when no video was uploaded.
            replyImpTask.videos = videoJson;
            replyImpTask.acid = publishBean.acid;
            replyImpTask.freshprice = publishBean.freshprice;

            // Each option is sent as "1" only when true; otherwise the task keeps its own default
            // for that field.
            if (publishBean.jiayipeibai) {
                replyImpTask.jiayipeibai = "1";
            }

            if (publishBean.qitianbaotui) {
                replyImpTask.qitianbaotui = "1";
            }

            if (publishBean.showwindow) {
                replyImpTask.showwindow = "1";
            }

            replyImpTask.excutePostRequest(MicAuctionBean.class);

        } else {
            if (ContextUtil.isActivityAlive(activity)) {
                // Runs the reset on the UI thread; every picture goes into the snapshot and
                // failedList, so the next publish with auto re-queues them all through tryPublish.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadingSet.clear();//把上传出现失败的图片清空，认为上传前的图片都上传失败了
                        uploadedList.clear();
                        failedList.clear();
                        pictureSnapshot.clear();
                        pendingQueue.clear();

                        if (!Tools.isListEmpty(tagPictures.pictures)) {
                            int size = tagPictures.pictures.size();
                            for (int i = 0; i < size; i++) {//全部都上传失败了
                                PictureEntity entity = tagPictures.pictures.get(i);
                                if (entity != null) {
                                    pictureSnapshot.add(entity);
                                    failedList.add(entity);
                                }
                            }
                        }

                        if (view != null) {
                            view.onUploadFailed();
                            view.showTip("上传失败请重试！");
                        }

                    }
                });


            }
        }
    }

    /**
     * Combines pictures already on the product (which have a url) with newly added ones (which
     * have an upload key), caps the total at 9 and moves the main one to the front. Example: 4
     * existing plus 7 new gives 11 entries, of which the first 9 are sent.
     */
    private void updateProduct(final BaPublishBean publishBean) {
        JSONArray jsonArray = new JSONArray();
        try {
            ArrayList<PictureEntity> arrayList = new ArrayList<>();
            if (!Tools.isListEmpty(publishBean.bean.pics)) {
                arrayList.addAll(publishBean.bean.pics);
            }

            if (!Tools.isListEmpty(tagPictures.pictures)) {
                arrayList.addAll(tagPictures.pictures);
            }

            int totalCount = arrayList.size();
            int entityCount = totalCount;
            if (entityCount > 9) {
                entityCount = 9;
            }

            for (PictureEntity entity : arrayList) {
                if (entity.isMain) {
                    arrayList.remove(entity);
                    arrayList.add(0, entity);
                    break;
                }
            }


            for (int i = 0; i < entityCount; i++) {
                PictureEntity entity = arrayList.get(i);
                JSONObject object = new JSONObject();
                // For an existing picture the matched scheme-and-host prefix is removed and only
                // the part before the first '-' is kept as the key; if the pattern finds no match,
                // the object has no url.
                if (!TextUtils.isEmpty(entity.url)) {//如果是原先存在的图片
                    if (urlPattern == null)
                        urlPattern = Pattern.compile(
                                "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)");
                    Matcher matcher = urlPattern.matcher(entity.url);
                    // The pattern is anchored at the start, so find matches at most once.
                    matcher.reset();
                    while (matcher.find()) {
                        String start = matcher.group();
                        String key = entity.url.replace(start, "");
                        object.put("url", key.split("-")[0]);
                    }
                } else {//原先不存在的图片
                    object.put("url", entity.key);
                }
                object.put("width", entity.width);
                object.put("height", entity.height);
                jsonArray.put(i, object);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (jsonArray.length() > 0) {

            String pics = jsonArray.toString();
            Logger.error("pics = " + pics);

            C2C_productCommenImpTask commenTask = null;
            // "1" sends a republish request and "3" sends a re-edit request; both share the same
            // fields and success handler.
            if ("1".equals(publishType)) {//重新发布
                commenTask = new C2C_productRepubImpTask(activity) {
                    @Override
                    protected String getGroup() {
                        return BaPublishPresenter.this.getTag();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        onPublishSuccess(baseEntity, publishBean);
                    }
                };

            } else if ("3".equals(publishType)) {//重新编辑
                commenTask = new C2C_productReeditImpTask(activity) {
                    @Override
                    protected String getGroup() {
                        return BaPublishPresenter.this.getTag();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        onPublishSuccess(baseEntity, publishBean);
                    }
                };
            }

            commenTask.title = publishBean.title;
            commenTask.content = publishBean.content;
            commenTask.pics = pics;
            commenTask.baseprice = publishBean.baseprice;
            commenTask.postage = "0";
            commenTask.starttime = publishBean.starttime;
            commenTask.endtime = publishBean.endtime;
            commenTask.capprice = publishBean.capprice;
            commenTask.stepprice = publishBean.stepprice;
            commenTask.type = publishBean.type;
            commenTask.minutes = publishBean.minutes;
            commenTask.classid = publishBean.classid;
            // cpid and redit identify the product being edited and are set only on this path.
            commenTask.cpid = publishBean.cpid;
            commenTask.redit = publishBean.redit;
            commenTask.acid = publishBean.acid;
            commenTask.freshprice = publishBean.freshprice;

            // An existing video is sent again as its key alone, taken from its url the same way as
            // for pictures and without width or height; otherwise the newly uploaded videoJson is
            // used.
            if (publishBean.bean.videos != null) {
                if (urlPattern == null)
                    urlPattern = Pattern.compile(
                            "^((http://)|(https://))?([a-zA-Z0-9]([a-zA-Z0-9\\-]{0,61}[a-zA-Z0-9])?\\.)+[a-zA-Z]{2,6}(/)");
                Matcher matcher = urlPattern.matcher(publishBean.bean.videos.url);
                matcher.reset();
                JSONObject videoObj = new JSONObject();
                while (matcher.find()) {
                    String start = matcher.group();
                    String key = publishBean.bean.videos.url.replace(start, "");
                    String realKey = key.split("-")[0];
                    try {
                        videoObj.put("url", realKey);
                        Logger.error("video json -------> " + videoObj.toString());
                        commenTask.videos = videoObj.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                commenTask.videos = videoJson;
            }

            if (publishBean.jiayipeibai) {
                commenTask.jiayipeibai = "1";
            }

            if (publishBean.qitianbaotui) {
                commenTask.qitianbaotui = "1";
            }

            if (publishBean.showwindow) {
                commenTask.showwindow = "1";
            }
            commenTask.excutePostRequest(BaseEntity.class);
        } else {

            if (ContextUtil.isActivityAlive(activity)) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        uploadingSet.clear();//把上传出现失败的所有商品图片清空，认为上传前的图片都上传失败了
                        uploadedList.clear();
                        failedList.clear();
                        pictureSnapshot.clear();
                        pendingQueue.clear();

                        if (!Tools.isListEmpty(tagPictures.pictures)) {
                            int size = tagPictures.pictures.size();
                            for (int i = 0; i < size; i++) {//全部都上传失败了
                                PictureEntity entity = tagPictures.pictures.get(i);
                                if (entity != null) {
                                    pictureSnapshot.add(entity);
                                    failedList.add(entity);
                                }
                            }
                        }

                        if (view != null) {
                            view.onUploadFailed();
                            view.showTip("上传失败请重试！");
                        }

                    }
                });


            }
        }
    }

    /**
     * Same cleanup as a successful create, but the event carries the edited product bean and has
     * finished set to true.
     */
    private void onPublishSuccess(BaseEntity baseEntity, BaPublishBean publishBean) {

        if (ContextUtil.isActivityAlive(activity) && view != null && baseEntity != null
                && "200".equals(baseEntity.code)) {
            File file = Tools.getExternalStorageFile(activity, "Auction/image/");
            if (file.exists()) {
                String filePath = file.getAbsolutePath();
                for (PictureEntity entity : tagPictures.pictures) {
                    if (entity != null && entity.path.startsWith(filePath)) {
                        File pictureFile = new File(entity.path);
                        if (pictureFile != null && pictureFile.exists()) {
                            pictureFile.delete();
                        }
                    }
                }
            }
            tagPictures.clear();
            uploadingSet.clear();
            uploadedList.clear();
            failedList.clear();

            PublishFinishEvent event = new PublishFinishEvent(publishBean.bean);
            event.finished = true;
            EventBus.getDefault().post(event);//发送事件
        }

    }


    @Override
    public void setJiayipeibai(boolean jiayipeibai) {
        // With this on, publishing and isVideoReady wait for an uploaded video.
        this.needVideo = jiayipeibai;
    }

    @Override
    public void uploadVideo(final String path, final int width, final int height) {
        // A missing file only shows a toast; no token request or upload follows.
        File file = new File(path);
        if (!file.exists()) {
            ToastUtil.showToast("上传视频文件不存在!");
        } else {
            // Without a token this requests one, and the token callback then starts this video
            // upload.
            if (null == tokenEntity) {
                requestUploadToken(false, path, width, height);
            } else {
                // The video gets its own timestamped key built from video_pre_key and is uploaded
                // with the video token, not the picture one.
                final String key = Tools.createTimestampName(tokenEntity.video_pre_key);
                Logger.error("video key------>" + key);
                Logger.error("video token ------> received");
                uploadManager.put(file, key, tokenEntity.videouptoken, new UpCompletionHandler() {
                            @Override
                            public void complete(String key, ResponseInfo info, JSONObject response) {
                                // The result is recorded only while the activity and view exist,
                                // so a video that finishes after stop leaves videoJson unset.
                                if (ContextUtil.isActivityAlive(activity) && view != null) {
                                    if (info != null && info.isOK()) {
                                        JSONObject videoObj = new JSONObject();
                                        try {
                                            videoObj.put("url", key);
                                            // Width and height are stored as strings here, unlike
                                            // the integer values used for pictures; for example
                                            // 720 by 1280 gives "720" and "1280".
                                            videoObj.put("width", width + "");
                                            videoObj.put("height", height + "");
                                            videoJson = videoObj.toString();
                                            Logger.error("video json -------> " + videoJson);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    // The view receives the outcome for both success and failure.
                                    view.showVideoUploadResult(key, info, response);
                                }
                            }
                        }, new UploadOptions(null, null, true, new UpProgressHandler() {
                            @Override
                            public void progress(String key, double percent) {
                                if (ContextUtil.isActivityAlive(activity) && view != null)
                                    view.showVideoProgress(key, percent);
                            }
                        }, null)
                );
            }
        }
    }

    @Override
    public void clearVideo() {
        // Afterwards isVideoReady returns true and submit sends an empty videos value.
        needVideo = false;
        videoJson = "";
    }

    @Override
    public boolean isVideoReady() {
        return !needVideo || !TextUtils.isEmpty(videoJson);
    }

    @Override
    public boolean arePicturesUploaded() {
        // Returns false when there are no pictures, even though both counts are 0 then.
        return tagPictures.pictures.size() == uploadedList.size()
                && uploadedList.size() > 0
                && failedList.size() == 0;
    }

    @Override
    public boolean hasPictures() {
        return !Tools.isListEmpty(tagPictures.pictures);
    }


    /**
     * 后台线程：压缩待上传的图片并逐张上传.
     */
    class WatchDataChange extends Thread {

        @Override
        public void run() {
            // Runs at background priority so that compressing images does not compete with the UI
            // thread.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND); //设置为后台线程的优先级
            // Loops until destroyed; a pass in which there is no token, an upload is running or
            // the queue is empty does nothing.
            while (!destroyed) {
                if (tokenEntity != null) {
                    //保证单线程上传
                    try {
                        if (!uploading) {
                            uploading = true;
                            // Checking the size before take lets an empty queue clear the gate and
                            // loop instead of blocking inside take.
                            if (pendingQueue.size() == 0) {
                                uploading = false;
                                continue;
                            }

                            final PictureEntity entity = pendingQueue.take();//取出待上传的图片
                            final String oldPath = entity.path;
                            if (!TextUtils.isEmpty(oldPath)) {
                                // A scaled copy is written and its path returned; an empty path
                                // counts as a compression failure.
                                final String finalPath = BitmapUtils
                                        .saveScaledImage(activity, oldPath, 1000, 1000);

                                if (TextUtils.isEmpty(finalPath)) {//压缩图片失败了
                                    Logger.error("bitmap oom it is fail !");
                                    synchronized (BaPublishPresenter.this) { failedList.add(entity); }
                                    uploading = false;
                                    continue;
                                }
                                // Only the bounds are decoded; a width or height of 0 or less
                                // means the scaled file is not a readable image.
                                BitmapFactory.Options options = BitmapUtils.decodeBounds(finalPath);
                                final int w = options.outWidth;
                                final int h = options.outHeight;
                                if (w > 0 && h > 0) {//图片正常,开始上传
                                    // The key is stored on the picture so that createProduct can
                                    // send it; width and height come from the scaled file, not the
                                    // original.
                                    final String key = Tools.createTimestampName(tokenEntity.pre_key);
                                    entity.width = w;
                                    entity.height = h;
                                    entity.key = key;

                                    // Added before the upload starts so that syncPictures does not
                                    // queue this picture again.
                                    synchronized (BaPublishPresenter.this) { uploadingSet.add(entity); }//添加到正在上传集合中
                                    int uploadedTotalCount = uploadedList.size();
                                    int totalCount = tagPictures.pictures.size();
                                    if (view != null)
                                        view.showProgress(uploadedTotalCount, totalCount);
                                    uploadManager.put(finalPath, key, tokenEntity.uptoken, new UpCompletionHandler() {
                                                @Override
                                                public void complete(String key, ResponseInfo info, JSONObject response) {
                                                    // Runs on the uploader's callback thread; clearing
                                                    // the gate lets the watcher take the next picture.
                                                    uploading = false;
                                                    if (info != null && info.isOK()) {
                                                        UploadEvent event = new UploadEvent();
                                                        // Success: listeners get 100 percent for this path,
                                                        // the scaled temporary file is deleted, and the
                                                        // picture is counted as uploaded.
                                                        entity.isUploadSuccess = true;
                                                        event.path = entity.path;
                                                        event.progress = 100;
                                                        EventBus.getDefault().post(event);//发送事件
                                                        File file = new File(finalPath);
                                                        if (file != null && file.exists()) {
                                                            file.delete();
                                                            Logger.error("finalPath -------> " + finalPath);
                                                        }
                                                        uploadedList.add(entity);//上传成功
                                                        int uploadedTotalCount = uploadedList.size();
                                                        int totalCount = tagPictures.pictures.size();
                                                        if (view != null)
                                                            view.showProgress(uploadedTotalCount, totalCount);
                                                    } else {//上传失败
                                                        // A picture cancelled by removePicture is not
                                                        // counted as a failure.
                                                        if (!entity.isCancle) {
                                                            failedList.add(entity);
                                                        }
                                                    }
                                                    //检查是否可以发布
                                                    tryPublish(false);
                                                }
                                            },
                                            new UploadOptions(null, null, true, new UpProgressHandler() {
                                                @Override
                                                public void progress(String key, double percent) {//上传进度
                                                    UploadEvent event = new UploadEvent();
                                                    event.path = entity.path;
                                                    // The fraction is turned into a whole percentage,
                                                    // for example 0.456 becomes 45.
                                                    event.progress = (int) (percent * 100);
                                                    EventBus.getDefault().post(event);
                                                }
                                            }, new UpCancellationSignal() {
                                                @Override
                                                public boolean isCancelled() {
                                                    // Reads the flag that removePicture sets, which lets
                                                    // the uploader stop a removed picture.
                                                    return entity != null ? entity.isCancle : false;
                                                }
                                            })
                                    );

                                } else {
                                    Logger.error("bitmap is not exit !");
                                    // The scaled file could not be read, so the picture counts as
                                    // failed and the gate opens for the next one.
                                    synchronized (BaPublishPresenter.this) { failedList.add(entity); }
                                    uploading = false;
                                }

                            }
                        }


                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // An interrupted take leaves nothing in progress, so the gate is cleared.
                        uploading = false;
                    }

                }
            }
            interrupt();
        }
    }


}
