/*
 * Builds pager pages on demand from a mixed list of pictures and videos. PictureEntity items
 * become zoomable PhotoView pages loaded from a drawable resource, a local file or a URL.
 * VideoBean items become a cover image with a play button; the video is downloaded through the
 * app-wide video controller, then looped. saveImage reloads one picture at screen size, stamps a
 * watermark on it and writes it to external storage. The video fields are shared by the whole
 * adapter and always point at the most recently built video page, so each page captures its own
 * local copies for its listeners.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.ImageLoadingListener;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowseImageAdapter extends BasePagerAdapter {

    /**
     * Holds PictureEntity and VideoBean items in page order; any other type yields no page.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    /**
     * Applied only to picture pages created after it is set.
     */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;

    public BrowseImageAdapter(Context mContext) {
        super(mContext);
    }

    public void addItems(List<Object> items){
        if (items == null) return;
        // The capacity growth, the addAll and the refresh all happen while holding the list's
        // lock.
        synchronized (this.items){
            // Grows the backing array once before addAll rather than during it.
            this.items.ensureCapacity(this.items.size() + items.size());
            this.items.addAll(items);
            notifyDataSetChanged();
        }
    }

    public void addItem(Object item){
        // Null items are ignored and cause no refresh.
        if (item == null) return;
        this.items.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public Object getItemAt(int position){
        // Returns null for any position at or past the end, e.g. position 3 in a list of 3.
        // Negative positions are not checked here and reach get.
        return (items.size() > position) ? items.get(position) : null;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the layout view itself, because instantiateItem returns the view
        // that the builders add to the container.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        return createItemView(container,position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the layout that createPictureView or createVideoView added to the container.
        container.removeView((View) object);
    }

    /**
     * Dispatches on item type, and each builder adds its layout to the container itself. Any other
     * type returns null and adds nothing.
     */
    public View createItemView(ViewGroup container, final int position) {
        Object object = items.get(position);
        if (object instanceof PictureEntity){
            return createPictureView(container,(PictureEntity) object);
        } else if (object instanceof VideoBean){
            return createVideoView(container,position,(VideoBean) object);
        }
        return null;
    }

    public PhotoViewAttacher.OnPhotoTapListener getPhotoTapListener() {
        return photoTapListener;
    }

    public void setPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    /**
     * Only pictures can be saved; a video position does nothing.
     */
    public void saveImage(int position){
        final Object object = items.get(position);
        if (object instanceof PictureEntity){
            final PictureEntity picture = (PictureEntity) object;
            String imageUrl = "";
            // Source order: the local file when its path exists on disk, else url_larger, else
            // url. For example, an empty path and an empty url_larger fall through to url.
            if (!TextUtils.isEmpty(picture.path) && new File(picture.path).exists()) {
                imageUrl = "file://" + picture.path;
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = TextUtils.isEmpty(picture.url_larger) ? picture.url : picture.url_larger;
            }

            // The bitmap is requested at screen size; the result arrives in the listener below,
            // with null passed as the last argument.
            imageLoader.init(context).loadBitmap(LandaRioApplication.screenWidth, LandaRioApplication.screenHeight,imageUrl,ImageLoaderWrapper.DisplayOption.imageOption(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                            super.onLoadingComplete(imageUri, view, bitmap);
                            // Every failure branch below shows the same failure toast and writes
                            // no file.
                            if (bitmap == null) {
                                ToastUtil.showToast("图片保存失败了！");
                                return;
                            }
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = false;
                            // inJustDecodeBounds is false so pixels are really decoded.
                            // inSampleSize 2 halves each side of the watermark, e.g. a 200x100
                            // resource decodes to 100x50.
                            options.inSampleSize = 2;
                            Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                                    R.drawable.ic_watermark, options);
                            if (bmp == null) {
                                ToastUtil.showToast("图片保存失败了！");
                                return;
                            }
                            bitmap = ImageUtils.addWatermark(bitmap, bmp);
                            if (bitmap != null){
                                // The folder under external storage is created when missing before
                                // the file is written.
                                File targetDir = Tools.getExternalStorageFile(context, "Landario/image/");
                                if (!targetDir.exists()) {
                                    targetDir.mkdirs();
                                }
                                String filePath = BitmapUtils.saveBitmapToDir(
                                            targetDir,bitmap,"image_" + System.currentTimeMillis() + ".jpg");
                                if (!TextUtils.isEmpty(filePath)){
                                    ToastUtil.showToast("图片保存在" + targetDir.getAbsolutePath() + "文件加下");
                                    // On success the save folder is shown in a toast and the
                                    // gallery is told about the new file.
                                    ImageUtils.notifyGallery(context,filePath);
                                } else {
                                    ToastUtil.showToast("图片保存失败了！");
                                }
                            } else {
                                ToastUtil.showToast("图片保存失败了！");
                            }
                        }
            },null);
        }
    }

    private View createPictureView(ViewGroup container,PictureEntity picture){
        View layout = View.inflate(context, R.layout.wenwan_browse_image_item_layout, null);
        PhotoView photoView = (PhotoView) layout.findViewById(R.id.browse_image_photo_view);
        final ProgressBar progressBar = (ProgressBar) layout.findViewById(R.id.browse_image_progress_bar);

        // On Wi-Fi, url_larger is preferred when present; otherwise url is used. A local file that
        // exists overrides both, and a positive drawableResId overrides everything.
        String imageUrl = LandaRioApplication.isWifi ?
                (TextUtils.isEmpty(picture.url_larger) ? picture.url : picture.url_larger)
                : picture.url;
        if (!TextUtils.isEmpty(picture.path) && new File(picture.path).exists()) {
            imageUrl = "file://" + picture.path;
        }
        if (picture.drawableResId > 0){
            imageUrl = "drawable://" + picture.drawableResId;
        }

        // The page is added to the container before loading starts, so it is in place while the
        // image arrives.
        container.addView(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        final PhotoView mPhotoView = photoView;
        imageLoader.init(context).display(photoView, imageUrl,
                ImageLoaderWrapper.DisplayOption.defaultOption().setThumbnailMultiplier(0.1f),
                new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                // The progress bar hides on completion even when loadedImage is null.
                progressBar.setVisibility(View.GONE);
                if (loadedImage != null){
                    ViewGroup.LayoutParams params = mPhotoView.getLayoutParams();
                    // Scales the height so the image fills the screen width at its own aspect
                    // ratio. For example, an 800x600 image on a 1080-pixel-wide screen gets 600 ×
                    // 1080 / 800 = 810.
                    params.height = Math.round(loadedImage.getHeight() * ((float) LandaRioApplication.screenWidth / (float) loadedImage.getWidth()));
                    mPhotoView.setLayoutParams(params);
                }
            }
        });

        if (photoTapListener != null){
            photoView.setOnPhotoTapListener(photoTapListener);
        }
        return layout;
    }

    /**
     * Set by any play tap and never reset here. Once true, every later video page auto-plays, and
     * every prepared player starts.
     */
    private boolean playRequested;
    /**
     * These three views are overwritten by each createVideoView call, so they refer to the most
     * recent video page.
     */
    private MediaVideoView videoView;
    private ImageView videoImage;
    private ImageView videoPlayImage;
    /**
     * Records the path of the last completed download across all pages.
     */
    private String videoPath;

    private View createVideoView(ViewGroup container,final int position,final VideoBean video){
        final View layout = View.inflate(context, R.layout.video_detail_item_layout, null);
        videoView = (MediaVideoView) layout.findViewById(R.id.video_detail_item_view);
        videoImage = (ImageView) layout.findViewById(R.id.video_img_view);
        videoPlayImage = (ImageView) layout.findViewById(R.id.video_play_img);
        // Page-local copies keep the listeners below bound to this page's views, even after the
        // shared fields move on to a later page.
        final MediaVideoView pageVideoView = videoView;
        final ImageView pageImage = videoImage;
        final ImageView pagePlayImage = videoPlayImage;
        // A one-element array lets the anonymous listeners store this page's downloaded path.
        final String[] pageVideoPath = new String[1];
        final VideoLoadProgress progress = (VideoLoadProgress) layout.findViewById(R.id.video_progress);
        // Tags the page with its position.
        layout.setTag(position);
        layout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        container.addView(layout);

        // Tapping the page outside the cover and play button finishes the host when the context is
        // an Activity.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(context instanceof Activity){
                    ((Activity)context).finish();
                }
            }
        });

        // The cover is sized as a square as wide as the screen.
        ViewGroup.LayoutParams params = videoImage.getLayoutParams();
        params.width = LandaRioApplication.screenWidth;
        params.height = LandaRioApplication.screenWidth;
        videoImage.setLayoutParams(params);

        imageLoader.init(context).display(videoImage, video.surface,
                ImageLoaderWrapper.DisplayOption.imageOption(), new ImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String s, View view) {
                        // The default icon is shown on the shared videoImage field while the cover
                        // loads.
                        videoImage.setImageResource(R.drawable.icon_default);
                        ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    @Override
                    public void onLoadingFailed(String s, View view) {
                    }
                    @Override
                    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                        ((ImageView)view).setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                    @Override
                    public void onLoadingCancelled(String s, View view) {
                    }
                });

        videoImage.setVisibility(View.VISIBLE);
        // Tapping the cover forwards to the play button, but only while that button is visible.
        videoImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (pagePlayImage.getVisibility() == View.VISIBLE) {
                    pagePlayImage.performClick();
                }
            }
        });

        videoPlayImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets playRequested and hides the button. The first play downloads the video, and
                // later plays reuse this page's stored path.
                playRequested = true;
                pagePlayImage.setVisibility(View.GONE);
                if (TextUtils.isEmpty(pageVideoPath[0])) {
                    // Download the video first, then play the local file
                    getVideoController().load(video.url, new FileLoaderCallBack() {
                        @Override
                        public void onProgress(final int progressValue) {
                            if (progress != null) {
                                // Progress changes are posted onto the progress view's message
                                // queue rather than applied directly inside the callback.
                                progress.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        progress.setVisibility(View.VISIBLE);
                                        progress.updateProgress(progressValue);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onComplete(String targetPath) {
                            progress.setVisibility(View.GONE);
                            // An empty target path starts nothing, and the play button stays
                            // hidden.
                            if (pageVideoView != null && !TextUtils.isEmpty(targetPath)) {
                                videoPath = targetPath;
                                pageVideoPath[0] = targetPath;
                                pageVideoView.setVideoPath(targetPath);
                                pageVideoView.start();
                            }
                        }
                    });
                } else {
                    pageVideoView.setVideoPath(pageVideoPath[0]);
                    pageVideoView.start();
                }

            }
        });

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Playback loops. It starts on prepare only on Wi-Fi or after a play request.
                mp.setLooping(true);
                if (LandaRioApplication.isWifi || playRequested) {
                    mp.start();
                }
            }
        });

        videoView.setPlayPauseListener(new MediaVideoView.PlayPauseListener() {
            @Override
            public void onPlay() {
                if(pageImage != null) {
                    // The cover hides 200 ms after playback begins, not at the moment it starts.
                    pageImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            pageImage.setVisibility(View.GONE);
                        }
                    },200);
                }
            }

            @Override
            public void onPause() {

            }
        });

        // Start playing right away when allowed, already requested or already cached
        String filePath = getVideoController().getCachedPath(video.url);
        // Auto-play works by clicking the play button. That click also sets playRequested, so on
        // Wi-Fi or with a cached file every later video page auto-plays as well.
        if (LandaRioApplication.isWifi || playRequested || !TextUtils.isEmpty(filePath)) {
            progress.setVisibility(View.GONE);
            videoPlayImage.performClick();
        } else{
            // Otherwise the page waits for a tap on the play button.
            videoPlayImage.setVisibility(View.VISIBLE);
        }
        return layout;
    }

    /**
     * The controller comes from the application context, so all pages share it.
     */
    private VideoContraller getVideoController(){
        return LandaRioApplication.getVideoController(context.getApplicationContext());
    }
}
