/*
 * Lets the user pick photos and, when enabled, videos from the device's media store, shown in a
 * grid with a popup list of albums; the grid's leading cells open the camera and the video
 * recorder. Media is read on a background task: thumbnails are cached first, then images and
 * videos are grouped by bucket name, and the UI gets the album list once loading ends. The
 * selection is kept in the shared TagPictures list. It is handed back either as a result with code
 * 1000 and a path list under "extra", or, when "is_result" is set, as a MediaSelectEvent posted on
 * the EventBus before a finish 200 ms later. onCreate must read the extras before building views,
 * because the grid adapter is created from them.
 */
package com.landario.app.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.liteav.basic.log.TXCLog;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.AlbumGridAdapter;
import com.landario.app.adapter.BucketListAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.event.MediaSelectEvent;
import com.landario.app.event.VideoRecordCompleteEvent;
import com.landario.app.helper.TagPictures;
import com.landario.app.media.dao.MediaDao;
import com.landario.app.media.modle.AlbumInfo;
import com.landario.app.media.modle.PhotoInfo;
import com.landario.app.media.ui.MediaRecorderActivity;
import com.landario.app.media.util.ThumbnailsUtil;
import com.landario.app.shortvideoeditor.TCVideoEditerActivity;
import com.landario.app.shortvideoeditor.TCVideoFileInfo;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.LogToFile;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 相册列表界面ui类
 */
public class AlbumActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Log tag; also used as the tag for the file log and the SDK log.
     */
    public static final String TAG = AlbumActivity.class.getSimpleName();
    /**
     * Result extra from the preview screen (request 7): 0 means open the camera, 1 means go back
     * to the grid with the returned selection, and any other value, including a missing one (-1),
     * means finish with that selection.
     */
    public static final String OPEN_CAMARA_KEY = "open_camara";


    /**
     * Replaced in readIntentExtras by the "count" extra, which defaults to 9; finishWithSelection
     * enforces it only when it is below 9.
     */
    private int maxCount = 1;

    private RelativeLayout titleLayout, popupLayout;
    private LinearLayout titleNameLayout;
    private TextView titleText, rightTitleText;
    private ImageView arrowImage, backImage;
    private GridView gridView;
    private ListView bucketListView;
    /**
     * Minimum length in pixels of an image's shorter side for it to be listed, from the "size"
     * extra (default 480); videos are not checked against it.
     */
    private int maxSize;

    private boolean supportVideo;
    private boolean isResult;//是否是回调

    private AlbumGridAdapter gridAdapter;
    private BucketListAdapter bucketAdapter;

    /**
     * After a load, index 0 holds the all-media album and the later entries hold one album per
     * bucket, in the order each bucket was first met.
     */
    private List<AlbumInfo> albumList = new ArrayList();
    private Animation fadeInAnimation;
    private Animation fadeOutAnimation;
    /**
     * File URI the camera app writes to; it is saved and restored with the instance state so
     * handleTakePictureResult can still find the file if the activity is recreated while the
     * camera is open.
     */
    private Uri imageUri;
    private String imageName;
    /**
     * Process-wide selection list shared with other screens; every exit path reads or rewrites its
     * pictures list.
     */
    private TagPictures tagPictures;

    private SharedPreferences preferences;
    private WWMAsyncTask loadTask;

    private EventBus eventBus;

    /**
     * Data URI of the launching intent; when it is non-null, the shared selection is cleared after
     * its paths are copied into the result.
     */
    private Uri initialUri;

    /**
     * Maps a bucket display name to its album while addMedia groups items; it is rebuilt on each
     * query.
     */
    HashMap<String, AlbumInfo> albumMap;
    /**
     * Every accepted photo and video from all buckets; it is the photo list of the all-media album
     * and is sorted newest first.
     */
    ArrayList<PhotoInfo> photoList;

    boolean needCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // Registration is needed for the two @Subscribe handlers below; onDestroy undoes it.
        eventBus.register(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        //日志到文件
        LogToFile.init(getApplicationContext());
        // Must come before initViews, since it creates gridAdapter, which initViews attaches to
        // the grid.
        readIntentExtras();
        ImageLoaderFactory.getInstance().init(this);
        setContentView(R.layout.wenwan_album_layout);
        initViews();
        // Starts the asynchronous media load; the grid stays empty until onPostExecute fills it.
        loadAlbums();
    }

    /**
     * Reads the caller's options: "count" (default 9), "size" (default 480), "support_video",
     * "need_crop" and "is_result" (default false).
     */
    private void readIntentExtras() {
        Intent intent = getIntent();
        initialUri = intent.getData();
        tagPictures = TagPictures.getInstance();

        maxCount = intent.getIntExtra("count", 9);
        maxSize = intent.getIntExtra("size", 480);
        supportVideo = intent.getBooleanExtra("support_video", false);
        needCrop = intent.getBooleanExtra("need_crop", false);
        isResult = intent.getBooleanExtra("is_result", false);
        // The adapter is told whether videos are supported; onItemClick assumes one leading cell
        // for the camera, plus a second for the recorder when videos are on.
        gridAdapter = new AlbumGridAdapter(this, supportVideo);

        gridAdapter.setMaxSelectCount(maxCount);

    }

    private void initViews() {

        popupLayout = (RelativeLayout) findViewById(R.id.albums_popup_window_layout);
        popupLayout.setVisibility(View.GONE);
        bucketListView = (ListView) findViewById(R.id.albums_listview);
        RelativeLayout.LayoutParams bucketParams = (RelativeLayout.LayoutParams) bucketListView.getLayoutParams();
        // The album list takes one third of the screen height.
        bucketParams.height = LandaRioApplication.screenHeight / 3;
        bucketListView.setLayoutParams(bucketParams);
        bucketAdapter = new BucketListAdapter(this);
        bucketListView.setAdapter(bucketAdapter);
        bucketListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AlbumInfo bucket = bucketAdapter.getItem(position);
                onAlbumSelected(position, bucket);
            }
        });
        titleLayout = (RelativeLayout) findViewById(R.id.wenwan_album_title_layout);
        gridView = (GridView) findViewById(R.id.wenwan_album_grid_view);

        backImage = (ImageView) findViewById(R.id.album_title_back_image);
        backImage.setOnClickListener(this);
        titleNameLayout = (LinearLayout) findViewById(R.id.album_title_name_layout);
        titleText = (TextView) findViewById(R.id.album_title_text);
        arrowImage = (ImageView) findViewById(R.id.album_arrow_image);
        titleNameLayout.setOnClickListener(this);
        rightTitleText = (TextView) findViewById(R.id.album_right_title_text);
        rightTitleText.setOnClickListener(this);
        // Drops the drawing cache of each cell that scrolls off screen, so recycled cells do not
        // keep old bitmaps.
        gridView.setRecyclerListener(new AbsListView.RecyclerListener() {

            @Override
            public void onMovedToScrapHeap(View view) {
                if (view != null) {
                    view.destroyDrawingCache();
                }

            }
        });

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll that starts while the album popup is open closes it, with the same
                // arrow and fade used by the title toggle.
                if (scrollState != GridView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (popupLayout.getVisibility() == View.VISIBLE) {
                        collapseArrow(arrowImage);
                        popupLayout.startAnimation(fadeOutAnimation);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {

            }
        });

        gridView.setAdapter(gridAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Converts the grid position to an index without the leading action cells: with
                // video support, tapping position 5 gives 3; without it, 5 gives 4. This value
                // becomes the starting page of the preview.
                int realPosition = 0;
                if (supportVideo) {
                    realPosition = position - 2;
                } else {
                    realPosition = position - 1;
                }
                if (position == 0) {
                    takePicture();
                } else if (position == 1 && supportVideo) {
                    Intent intent = new Intent(AlbumActivity.this, MediaRecorderActivity.class);
                    startActivityForResult(intent, 21);
                } else {
                   // The adapter's item list is read with the raw grid position, not with
                   // realPosition.
                   PhotoInfo photoInfo = gridAdapter.getItems().get(position);
                    // Looks up the cached thumbnail for the media id filled by cacheThumbnails,
                    // passing the stored file path as the second argument.
                    String oriPath = ThumbnailsUtil.getThumbnailPath(photoInfo.getPosition(), photoInfo.getThumbnailPath());
                    // The path field holds the media type ("photo" or "video") set in addMedia;
                    // the file path itself is kept in imagePath and thumbnailPath.
                    if (photoInfo.path.equals("video")) {
                        TCVideoFileInfo fileInfo = new TCVideoFileInfo(photoInfo.getPosition(),
                                photoInfo.getThumbnailPath(), "", oriPath, photoInfo.duration, photoInfo.width, photoInfo.height);
                        Intent intent = new Intent(AlbumActivity.this, TCVideoEditerActivity.class);
                        if (fileInfo == null) {
                            TXCLog.d(TAG, "select file null");
                        } else if (isVideoBroken(fileInfo)) {
                            ToastUtil.showToast("该视频文件已经损坏");
                        } else if (!new File(fileInfo.getFilePath()).exists()) {
                            ToastUtil.showToast("选择的文件不存在");
                        } else {
                            intent.putExtra("single_video", fileInfo);
                            startActivity(intent);
                        }
                    } else {
                        // For a photo, the file paths of the adapter's items from index 1 to the
                        // end go to the preview, which starts at realPosition.
                        ArrayList<String> mAlbumPath = new ArrayList<String>();
                        int length = gridAdapter.getCount();
                        for (int i = 1; i < length; i++) {
                            PhotoInfo gridPhoto = gridAdapter.getItems().get(i);
                            if (gridPhoto != null) {
                                oriPath = gridPhoto.getThumbnailPath();
                                mAlbumPath.add(oriPath);
                            }
                        }
                        openPreview(false, mAlbumPath, realPosition);
                    }
                }
            }
        });

        fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.share_top_fade_in);
        fadeInAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // The popup becomes visible as the fade-in starts so the animation can be seen;
                // the fade-out hides it only once it ends.
                popupLayout.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupLayout.clearAnimation();
            }
        });

        fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.share_top_fade_out);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                popupLayout.setVisibility(View.GONE);
                popupLayout.clearAnimation();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page analytics start here and end in onPause.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    /**
     * A finished recording is wrapped in an Intent under "media_object" and posted as a
     * MediaSelectEvent; the activity then finishes 200 ms later through a post on titleLayout.
     */
    @Subscribe
    public void onEvent(VideoRecordCompleteEvent event) {
        if (event == null || event.media == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("media_object", event.media);
        MediaSelectEvent selectEvent = new MediaSelectEvent();
        selectEvent.data = intent;
        eventBus.post(selectEvent);
        titleLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    /**
     * Checks a video only when its stored duration is 0: it is broken if the retriever cannot open
     * the file or reports an empty or zero duration. For example, a stored duration of 0 with a
     * retriever duration of "4520" counts as not broken, and any non-zero stored duration skips
     * the probe.
     */
    private boolean isVideoBroken(TCVideoFileInfo file) {
        boolean broken = false;
        if (file.getDuration() == 0) {
            //duration = 0 时，说明后台管理服务没有检测出视频，需要自己检测
            MediaMetadataRetriever mmr = new MediaMetadataRetriever();
            try {
                mmr.setDataSource(file.getFilePath());
            } catch (Exception e) {
                broken = true;
                // The retriever is released on both the failure path and the success path.
                releaseRetriever(mmr);
                return broken;
            }
            String duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            releaseRetriever(mmr);
            if (TextUtils.isEmpty(duration) || Integer.valueOf(duration) == 0) {
                broken = true;
            }
        }
        return broken;
    }

    /**
     * Releases the retriever, logging any exception from release instead of throwing it.
     */
    private void releaseRetriever(MediaMetadataRetriever mmr) {
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops at the first broken video and returns true; it returns false for an empty list.
     */
    private boolean hasBrokenVideo(List<TCVideoFileInfo> list) {
        boolean has = false;
        for (TCVideoFileInfo file : list) {
            if (isVideoBroken(file)) {
                has = true;
                break;
            }
        }
        return has;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    private void loadAlbums() {
        // Stops an earlier load before starting a new one, so two tasks never fill albumList at
        // the same time.
        if (loadTask != null) {
            loadTask.destory();
        }
        loadTask = new WWMAsyncTask() {
            @Override
            public Object doInBackground() {
                // Runs off the main thread: caches thumbnails, then queries media. The result is
                // null, which is why onPostExecute casts it to Void.
                return loadMedia();
            }

            @Override
            public void onPostExecute(Object data) {
                onLoaded((Void) data);
            }

            Void loadMedia() {
                cacheThumbnails();
                queryMedia();

                return null;
            }

            // Runs on the main thread after loading: it fills the album popup and shows the first
            // album, the all-media one, if any album exists.
            void onLoaded(Void result) {
                updateBuckets();
                if (!Tools.isListEmpty(albumList)) {
                    refreshGrid(albumList.get(0).getPhotos());
                }
            }
        };
        loadTask.execute();
    }

    /**
     * Clears the thumbnail cache, then maps each image id and each video id from the media store's
     * thumbnail tables to a thumbnail file path. Errors are logged and swallowed, so queryMedia
     * still runs, and both cursors are closed in finally.
     */
    private void cacheThumbnails() {
        ThumbnailsUtil.clearCache();
        Cursor imageThumbnailCursor = null;
        Cursor videoThumbnailCursor = null;
        try {
            imageThumbnailCursor = MediaDao.getImageThumbnails(this);
            videoThumbnailCursor = MediaDao.getVideoThumbnails(this);
            if (imageThumbnailCursor != null && imageThumbnailCursor.moveToFirst()) {
                do {
                    int id = imageThumbnailCursor.getInt(imageThumbnailCursor.getColumnIndex(
                            MediaStore.Images.Thumbnails.IMAGE_ID));

                    String path = imageThumbnailCursor.getString(imageThumbnailCursor
                            .getColumnIndex(MediaStore.Images.Thumbnails.DATA));

                    ThumbnailsUtil.putThumbnail(id, path);
                } while (imageThumbnailCursor.moveToNext());
            }
            if (videoThumbnailCursor != null && videoThumbnailCursor.moveToFirst()) {
                do {
                    int id = videoThumbnailCursor.getInt(videoThumbnailCursor.getColumnIndex(
                            MediaStore.Video.Thumbnails.VIDEO_ID));

                    String path = videoThumbnailCursor.getString(videoThumbnailCursor
                            .getColumnIndex(MediaStore.Video.Thumbnails.DATA));

                    ThumbnailsUtil.putThumbnail(id, path);
                } while (videoThumbnailCursor.moveToNext());
            }
        } catch (Exception e) {
            LogToFile.info(TAG, e.getMessage());
            e.printStackTrace();
        } finally {

            try {
                if (imageThumbnailCursor != null) {
                    imageThumbnailCursor.close();
                }
                if (videoThumbnailCursor != null) {
                    videoThumbnailCursor.close();
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Rebuilds albumList: per-bucket albums are appended as items are read, then the all-media
     * album is inserted at index 0. If an exception happens partway, the buckets added so far stay
     * but the all-media album is not added.
     */
    private void queryMedia() {
        Cursor imageCursor = null;
        Cursor videoCursor = null;

        if (albumList == null) {
            albumList = new ArrayList<AlbumInfo>();
        } else {
            albumList.clear();
        }

        try {
            AlbumInfo album = new AlbumInfo();
            album.setName("相机胶卷");
            // photoList is the all-media album's own photo list, so items added later by addMedia
            // appear in that album as well.
            photoList = new ArrayList<PhotoInfo>();
            album.setPhotos(photoList);
            albumMap = new HashMap<String, AlbumInfo>();

            imageCursor = MediaDao.getImages(AlbumActivity.this);
            addPhotos(imageCursor);
            // Videos are queried only when the caller enabled video support.
            if (supportVideo) {
                videoCursor = MediaDao.getVideos(this);
                addVideos(videoCursor);
            }
            // 将所有照片按拍摄时间排序
            Collections.sort(photoList, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByDate((PhotoInfo) lhs, (PhotoInfo) rhs);
                }

                public int compareByDate(PhotoInfo p1, PhotoInfo p2) {
                    // Newest first: with dateTaken 300 and 100, the first is not below the second
                    // and they are not equal, so it returns -1 and 300 comes first.
                    return p1.dateTaken < p2.dateTaken ? 1 : (p1.dateTaken == p2.dateTaken ? 0 : -1);
                }
            });
            // The newest item sets the all-media album's id, cover and path; with no media, the
            // album is added with only its name.
            if (!Tools.isListEmpty(photoList)) {
                PhotoInfo photoInfo = photoList.get(0);
                album.setId(photoInfo.getPosition());
                album.setCover(photoInfo.getThumbnailPath());
                album.setPath(photoInfo.getImagePath());
            }
            albumList.add(0, album);
        } catch (Exception e) {
            LogToFile.info(TAG, e.getMessage());
            e.printStackTrace();
        } finally {
            try {
                if (imageCursor != null) {
                    imageCursor.close();
                }
                if (videoCursor != null) {
                    videoCursor.close();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Reads one image per row and skips files that are missing or whose shorter side is below
     * maxSize. A continue inside a do-while still goes on to moveToNext, so skipped rows do not
     * stop the loop.
     */
    private void addPhotos(Cursor cursor) {
        if (cursor == null)
            return;
        if (cursor.moveToFirst()) {
            do {
                int id = cursor
                        .getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                // The file path comes from the shared "_data" column, reached through the
                // Audio.Media constant.
                String path = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Audio.Media.DATA));
                String albumName = cursor
                        .getString(cursor
                                .getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                long taken = cursor
                        .getLong(cursor
                                .getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                long dataSize = cursor.getLong(cursor
                        .getColumnIndex(MediaStore.Images.Media.SIZE));
                int height = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                // The value from the WIDTH column goes to addMedia's width parameter.
                int weight = cursor.getInt(cursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                if (!isValidPath(path)) {
                    Logger.info("it is not a valid path:"+path);
                    continue;
                }
                if (!isImageBigEnough(path)) {
                    Logger.info("it is not a valid path of size ----");
                    continue;
                }
                addMedia(albumName, id, path, dataSize, taken, "photo", 0, weight, height);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Same as addPhotos, but with no size filter, plus duration, width and height from the video
     * columns; the type marker is "video".
     */
    private void addVideos(Cursor cursor) {
        if (cursor == null)
            return;
        if (cursor.moveToFirst()) {
            do {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                String path = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));
                String albumName = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
                long taken = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.DATE_TAKEN));
                long dataSize = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                int duration = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.Media.DURATION));
                int videoWidth = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH));
                int videoHeight = cursor.getInt(cursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT));

                Logger.error("videoWidth:"+videoWidth+"videoHeight:"+videoHeight);

                if (!isValidPath(path)) {
                    Logger.info("it is not a valid path:"+path);
                    continue;
                }
                addMedia(albumName, id, path, dataSize, taken, "video", duration, videoWidth, videoHeight);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Groups one item under its bucket name. For a known bucket, the photo is appended to the
     * existing album, which is written back at its index in albumList. For a new bucket, an album
     * is created whose id, cover and path come from this first item. In both cases the item is
     * also added to photoList.
     */
    private void addMedia(String albumName, int id, String path, long dataSize, long taken, String type, int duration, int videoWidth, int videoHeight) {
        String key = albumName;
        ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>();

        PhotoInfo photoinfo = new PhotoInfo();
        photoinfo.path = type;//区分图片和视频
        if (albumMap.containsKey(key)) {
            // Every album in albumMap was also appended to albumList during this query, so indexOf
            // finds it and set writes the same object back.
            AlbumInfo album = albumMap.remove(key);
            int index = 0;
            if (albumList.contains(album)) {
                index = albumList.indexOf(album);
            }
            photoinfo.setPosition(id);
            photoinfo.setImagePath(path);
            photoinfo.setThumbnailPath(path);
            photoinfo.setSize(dataSize);
            photoinfo.dateTaken = taken;
            photoinfo.duration = duration;
            photoinfo.width = videoWidth;
            photoinfo.height = videoHeight;
            album.getPhotos().add(photoinfo);
            albumList.set(index, album);
            photoList.add(photoinfo);
            albumMap.put(key, album);
        } else {
            AlbumInfo album = new AlbumInfo();
            photos.clear();
            photoinfo.setPosition(id);
            photoinfo.setImagePath(path);
            photoinfo.setThumbnailPath(path);
            photoinfo.setSize(dataSize);
            photoinfo.dateTaken = taken;
            photoinfo.duration = duration;
            photoinfo.height = videoHeight;
            photoinfo.width = videoWidth;
            photos.add(photoinfo);
            album.setId(id);
            album.setCover(path);
            album.setPath(path);
            album.setName(albumName);
            album.setPhotos(photos);
            albumList.add(album);
            photoList.add(photoinfo);
            albumMap.put(key, album);
        }
    }

    /**
     * Replaces the adapter's items right away but delays notifyDataSetChanged by 400 ms.
     */
    private void refreshGrid(ArrayList<PhotoInfo> photos) {
        gridAdapter.clearItems();
        gridAdapter.addItems(photos);
        gridView.postDelayed(new Runnable() {
            @Override
            public void run() {
                gridAdapter.notifyDataSetChanged();
            }
        }, 400);
    }

    /**
     * The album arrow is shown only when at least one album was loaded; otherwise the empty result
     * is logged.
     */
    private void updateBuckets() {
        if (Tools.isListEmpty(albumList)) {
            LogToFile.info(TAG, "bucket data size ----> 0");
        } else {
            bucketAdapter.replaceItems(albumList);
            arrowImage.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Asks a camera app to write a full-size JPEG named "image_<current millis>.jpg" into the
     * app's external image folder, under request 6. imageUri keeps the target so the result
     * handler can read it. A missing storage folder aborts with a toast, and a failed launch, such
     * as one with no camera app, is caught.
     */
    private void takePicture() {
        Intent i = new Intent();
        i.setAction("android.media.action.IMAGE_CAPTURE");
        i.addCategory(Intent.CATEGORY_DEFAULT);

        File cameraDir = Tools.getExternalStorageFile(this, "Landario/imgs/");
        if (cameraDir == null) {
            ToastUtil
                    .showToastMessage(this, "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
            return;
        } else if (!cameraDir.exists()) {
            cameraDir.mkdirs();
        }
        Logger.error(TAG, cameraDir.getAbsolutePath());

        imageName = "image_" + String.valueOf(System.currentTimeMillis()) + ".jpg";

        File outFile = new File(cameraDir, imageName);
        imageUri = Uri.fromFile(outFile);

        i.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        try {
            startActivityForResult(i, 6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.album_title_back_image:
                MediaSelectEvent event = new MediaSelectEvent();
                // Back from the title bar. With a selection, non-result mode returns its paths
                // with code 1000. In result mode, the event's data is an empty Intent and the
                // paths stay in tagPictures. With no selection, non-result mode returns 1000 with
                // no data, and result mode posts the event with null data.
                if (!Tools.isListEmpty(tagPictures.pictures)) {
                    Intent intent = new Intent();
                    if (isResult) {
                        event.data = intent;
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        for (PictureEntity entity : tagPictures.pictures) {
                            list.add(entity.path);
                        }
                        intent.putExtra("extra", list);
                        if (initialUri != null) {
                            tagPictures.pictures.clear();
                        }
                        setResult(1000, intent);
                        finish();
                    }
                } else {
                    if (!isResult) {
                        setResult(1000);
                        finish();
                    }
                }
                // In result mode the event is posted first, and the activity finishes 200 ms later
                // instead of at once.
                if (isResult) {
                    eventBus.post(event);
                    titleLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 200);
                }
                break;
            case R.id.album_title_name_layout:
                // Tapping the title toggles the album popup and turns the arrow to match.
                if (popupLayout.getVisibility() == View.VISIBLE) {
                    collapseArrow(arrowImage);
                    popupLayout.startAnimation(fadeOutAnimation);
                } else {
                    expandArrow(arrowImage);
                    popupLayout.startAnimation(fadeInAnimation);
                }
                break;
            // Confirm button: it needs at least one selected picture before handing the selection
            // to finishWithSelection.
            case R.id.album_right_title_text:
                ArrayList<PictureEntity> picList = gridAdapter.getSelectedPictures();
                if (Tools.isListEmpty(picList)) {
                    ToastUtil.showToastMessage(this, "请至少选择一张图片！");
                    return;
                }
                finishWithSelection(picList);
                break;
        }
    }

    /**
     * Clears any earlier view animation, then turns the arrow from 0 to 180 degrees over 300 ms;
     * collapseArrow runs the reverse.
     */
    private void expandArrow(View v) {

        v.clearAnimation();

        ObjectAnimator clockwiseAnimator = ObjectAnimator.ofFloat(v, "rotation", 0, 180);
        clockwiseAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(clockwiseAnimator);

        animatorSet.start();
    }

    @Override
    protected boolean supportFinishAnim() {
        return false;
    }

    private void collapseArrow(View v) {

        v.clearAnimation();

        ObjectAnimator clockwiseAnimator = ObjectAnimator.ofFloat(v, "rotation", 180, 0);
        clockwiseAnimator.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.play(clockwiseAnimator);

        animatorSet.start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 6 is the camera, 7 is the preview and 8 depends on the "is_rule_tip" preference.
        switch (requestCode) {
            case 6:
                handleTakePictureResult(resultCode, data);
                break;
            case 7:
                // The preview's answer is acted on whenever data is present, whatever the result
                // code.
                if (data != null) {
                    int openCamara = data.getIntExtra(OPEN_CAMARA_KEY, -1);
                    ArrayList<PictureEntity> list = (ArrayList<PictureEntity>) data
                            .getSerializableExtra("extra");
                    if (openCamara == 0) {
                        takePicture();
                    } else if (openCamara == 1) {
                        if (list != null) {
                            gridAdapter.setSelectedPictures(list);
                        }
                    } else {
                        finishWithSelection(list);
                    }
                }
                break;
            case 8:
                // Finishes unless the "is_rule_tip" preference is true.
                boolean isTip = preferences.getBoolean("is_rule_tip", false);
                if (isTip) {
                } else {
                    finish();
                }
                break;
        }
    }

    private void finishWithSelection(ArrayList<PictureEntity> picList) {
        // The count limit is checked only for limits below 9. For example, with maxCount 3 and 4
        // picked, a toast appears and the screen stays open.
        if (maxCount < 9 && picList.size() > maxCount) {
            ToastUtil.showToastMessage(this, "最多可以选择" + maxCount + "张图片！");
        } else {
            int dataSize = picList.size();
            int selSize = tagPictures.pictures.size();
            // For each entity already stored in tagPictures, the new entry with the same path is
            // replaced by the stored one, so its other fields survive. For example, stored [A*]
            // and picked [B, A] become [B, A*]. picList is changed in place.
            for (int i = 0; i < selSize; i++) {
                PictureEntity selPic = tagPictures.pictures.get(i);
                for (int j = 0; j < dataSize; j++) {
                    PictureEntity pic = picList.get(j);
                    if (selPic.path.equals(pic.path)) {
                        picList.remove(j);
                        picList.add(j, selPic);
                        break;
                    }
                }
            }
            // The shared selection then becomes exactly the merged list.
            tagPictures.pictures.clear();
            tagPictures.pictures.addAll(picList);

            Intent intent = new Intent();
            // Result mode posts an event whose Intent carries no paths, so the selection is passed
            // only through tagPictures. Non-result mode returns the paths under "extra" with code
            // 1000.
            if (isResult) {
                MediaSelectEvent event = new MediaSelectEvent();
                event.data = intent;
                eventBus.post(event);
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            } else {
                ArrayList<String> list = new ArrayList<>();
                for (PictureEntity entity : tagPictures.pictures) {
                    list.add(entity.path);
                }
                intent.putExtra("extra", list);
                if (initialUri != null) {
                    tagPictures.pictures.clear();
                }

                setResult(1000, intent);
                finish();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.error(TAG + "----onSaveInstanceState");
        // Keeps the pending camera output URI across recreation; onRestoreInstanceState reads it
        // back under the same key.
        if (imageUri != null) {
            Logger.error(TAG + " put data - *** " + imageUri.getPath());
            outState.putParcelable("image_uri", imageUri);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            imageUri = savedInstanceState.getParcelable("image_uri");
            if (imageUri != null) {
                Logger.error(TAG + "savedInstanceState  **** " + imageUri.getPath() + " **** ");
            }
        }
    }

    /**
     * Runs only when the camera reports RESULT_OK. An EXIF rotation of -1 from readExifRotation
     * ends with a toast. A non-zero rotation decodes the image scaled to the screen, rotates it
     * and saves it as a new file in the same folder. In both cases the resulting file is broadcast
     * for media scanning and added to the shared selection.
     */
    private void handleTakePictureResult(int resultCode, Intent data) {
        Logger.error("***  takePicture  ***");
        if (Activity.RESULT_OK == resultCode) {
            String realImagePath = imageUri.getPath();
            int degree = BitmapUtils.readExifRotation(imageUri.getPath());
            if (degree == -1) {
                ToastUtil.showToast("图片不存在！");
                return;
            }
            Bitmap mImageBitmap = null;
            Intent pictureIntent = new Intent();
            if (degree != 0) {
                mImageBitmap = BitmapUtils.decodeSampledBitmap(this, imageUri,
                        LandaRioApplication.screenWidth, LandaRioApplication.screenHeight);
                if(mImageBitmap == null || mImageBitmap.isRecycled()){
                    ToastUtil.showToast("图片不存在！");
                    return;
                }
                mImageBitmap = BitmapUtils.rotateBitmap(degree, mImageBitmap);
                if(mImageBitmap == null){
                    ToastUtil.showToast("图片不存在！");
                    return;
                }
                File cacheDir = Tools.getExternalStorageFile(this, "Landario/imgs/");
                realImagePath = BitmapUtils.saveBitmapToDir(cacheDir, mImageBitmap,
                        "image_" + System.currentTimeMillis() + ".jpg");
                pictureIntent.setData(Uri.fromFile(new File(realImagePath)));
            } else {
                // With no rotation needed, the camera's own file is scanned and used unchanged.
                pictureIntent.setData(imageUri);
            }
            // The broadcast asks the media scanner to index the new file, so it appears in the
            // gallery.
            pictureIntent.setAction("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            sendBroadcast(pictureIntent);

            PictureEntity entity = new PictureEntity();
            // The selection entry records the path of the upright file: the rotated copy if one
            // was saved, otherwise the original capture.
            entity.path = realImagePath;
            tagPictures.pictures.add(entity);

            // Returns the selection the same way as the title back button, except that in result
            // mode the event carries pictureIntent with the file URI.
            MediaSelectEvent event = new MediaSelectEvent();
            if (!Tools.isListEmpty(tagPictures.pictures)) {
                if (isResult) {
                    event.data = pictureIntent;
                } else {
                    ArrayList list = new ArrayList();
                    for (PictureEntity picture : tagPictures.pictures) {
                        list.add(picture.path);
                    }
                    pictureIntent.putExtra("extra", list);
                    if (initialUri != null) {
                        tagPictures.pictures.clear();
                    }
                    setResult(1000, pictureIntent);
                    finish();
                }
            } else {
                if (!isResult) {
                    setResult(1000);
                    finish();
                }
            }
            if (isResult) {
                eventBus.post(event);
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        }
    }

    /**
     * Passes the current selection and the path list through fields of the application object, not
     * through intent extras, then opens the preview under request 7. "current" is the starting
     * index and "camara" is the picFrom flag.
     */
    private void openPreview(boolean picFrom, ArrayList<String> imagePaths,
                             int currentPosition) {
        Intent intent = new Intent(AlbumActivity.this, PreViewActivity.class);
        intent.putExtra("from", AlbumActivity.class.getSimpleName());
        intent.putExtra("current", currentPosition);
        intent.putExtra("camara", picFrom);
        intent.putExtra("count", maxCount);
        LandaRioApplication application = (LandaRioApplication) getApplication();
        if (application.pictures == null) {
            application.pictures = new ArrayList<PictureEntity>();
        }
        // Both shared lists are created if they are null and cleared before each preview, so no
        // stale entries remain from an earlier call.
        application.pictures.clear();
        application.pictures.addAll(gridAdapter.getSelectedPictures());
        if (application.imagePaths == null) {
            application.imagePaths = new ArrayList<String>();
        }
        application.imagePaths.clear();
        application.imagePaths.addAll(imagePaths);
        startActivityForResult(intent, 7);
    }

    /**
     * Closes the popup, shows the chosen album's name and puts its photos in the grid.
     */
    public void onAlbumSelected(int index, AlbumInfo bucket) {
        collapseArrow(arrowImage);
        popupLayout.startAnimation(fadeOutAnimation);
        titleText.setText(bucket.getName());
        refreshGrid(bucket.getPhotos());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the popup is open, any key closes it and is consumed.
        if (popupLayout.getVisibility() == View.VISIBLE) {
            collapseArrow(arrowImage);
            popupLayout.startAnimation(fadeOutAnimation);
            return true;
        }
        // On back, the adapter's current selection replaces the shared list and is returned the
        // same way as the title back button. In non-result mode, setResult runs before the list is
        // cleared.
        if (keyCode == KeyEvent.KEYCODE_BACK && gridAdapter != null) {
            MediaSelectEvent selectEvent = new MediaSelectEvent();
            if (!Tools.isListEmpty(gridAdapter.getSelectedPictures())) {
                tagPictures.pictures.clear();
                tagPictures.pictures.addAll(gridAdapter.getSelectedPictures());
                Intent intent = new Intent();
                if (isResult) {
                    selectEvent.data = intent;
                } else {
                    ArrayList<String> list = new ArrayList<String>();
                    for (PictureEntity entity : tagPictures.pictures) {
                        list.add(entity.path);
                    }
                    intent.putExtra("extra", list);
                    setResult(1000, intent);
                    if (initialUri != null) {
                        tagPictures.pictures.clear();
                    }
                    finish();
                }
            } else {
                if (!isResult) {
                    setResult(1000);
                    finish();
                }
            }
            if (isResult) {
                eventBus.post(selectEvent);
                titleLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 200);
            }
        }
        // The key still goes to the superclass after the selection is handed back.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Closes this screen when an edit-finished event is posted.
     */
    @Subscribe
    public void onEvent(FinishEditPicEvent event) {
        finish();
    }

    /**
     * A path counts only if it is non-empty and the file exists on disk.
     */
    private boolean isValidPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists()) {
            return false;
        }

        return true;
    }

    /**
     * Reads only the image header, with inJustDecodeBounds, then compares the shorter side with
     * maxSize. For example, 1080x400 with maxSize 480 gives min 400 < 480, so the image is
     * rejected. A file that cannot be decoded reports -1 sizes and is rejected too.
     */
    private boolean isImageBigEnough(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (Math.min(width, height) < maxSize) {
            return false;
        }
        return true;
    }

    /**
     * Stops the load task, drops the EventBus registration and empties the media lists.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (loadTask != null) {
            loadTask.destory();
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (albumList != null) {
            albumList.clear();
        }
        if (photoList != null) {
            photoList.clear();
        }
    }

}
