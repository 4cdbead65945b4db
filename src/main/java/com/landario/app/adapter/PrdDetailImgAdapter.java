/*
 * Feeds a pager from a mixed list in which each PictureEntity becomes a full-size image page and
 * every other item is treated as a VideoBean and becomes a video page. A video page holds a square
 * thumbnail, a play button, a load-progress view and a MediaVideoView. setItems replaces the list,
 * instantiateItem builds a page and adds it to the container, and destroyItem removes it. The
 * video view, thumbnail, play button, downloaded file path and started flag are fields shared
 * across calls, so resumePlayback and pausePlayback act on the most recently built video page.
 * Tapping any page calls openBrowser, which opens BrowseImageActivity with only the pictures.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.ImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class PrdDetailImgAdapter extends BasePagerAdapter {

    /**
     * Page order is list order; setItems replaces the whole contents rather than appending.
     */
    private ArrayList<Object> items = new ArrayList<Object>();
    private MediaVideoView videoView;
    private ImageView thumbImage;
    /**
     * Local file path set by the video controller's onComplete; while empty, the play button
     * downloads the file before playing it.
     */
    private String videoPath;
    /**
     * Set once play is triggered; lets onPrepared start playback when not on Wi-Fi, and is the
     * only thing that lets resumePlayback restart the video.
     */
    private boolean videoStarted;
    private ImageView playButton;

    public PrdDetailImgAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View v, Object o) {
        // instantiateItem returns the page view itself as the key, so an identity check is enough.
        return v == o;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only View keys are removed, so the cast below cannot fail.
        if (View.class.isInstance(object)) {
            container.removeView((View) object);
        }
    }

    /**
     * A null list is ignored and the current pages stay; otherwise the contents are swapped under
     * a lock on items and the pager is told to rebuild.
     */
    public void setItems(List<Object> list) {
        if (null == list)
            return;

        synchronized (items) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    public Object getItem(int position) {
        // Positions past the end give null instead of throwing.
        return position < getCount() ? items.get(position) : null;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        Object item = items.get(position);
        View view;
        if (item instanceof PictureEntity) {
            final ImageView imageView = new ImageView(context);
            final PictureEntity entity = (PictureEntity) item;
            String imgPath = entity.url;
            // On Wi-Fi the larger image is preferred; for example, with url "a", url_larger "b"
            // and isWifi true, "b" is loaded.
            if (LandaRioApplication.isWifi) {
                imgPath = entity.url_larger;
            }
            // If the chosen URL is empty, pic_url is used and also copied into entity.url, so the
            // browser screen sees the same address later.
            if (TextUtils.isEmpty(imgPath) && !TextUtils.isEmpty(entity.pic_url)) {
                imgPath = entity.pic_url;
                entity.url = entity.pic_url;
            }
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(params);
            container.addView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The picture's own width and height are passed as the enter and exit
                    // animation values.
                    openBrowser(position, entity.width, entity.height, imageView);
                }
            });

            imageLoader.init(context).display(imageView, imgPath, ImageLoaderWrapper.DisplayOption.imageOption(),
                    new ImageLoadingListener() {
                        // FIT_XY stretches the placeholder; the loaded bitmap switches to
                        // CENTER_CROP.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
            view = imageView;
        } else {
            // Any item that is not a PictureEntity takes this branch and is cast to VideoBean
            // below.
            view = View.inflate(context, R.layout.video_detail_item_layout, null);
            videoView = (MediaVideoView) view.findViewById(R.id.video_detail_item_view);
            thumbImage = (ImageView) view.findViewById(R.id.video_img_view);
            playButton = (ImageView) view.findViewById(R.id.video_play_img);
            final VideoLoadProgress progressView = (VideoLoadProgress) view.findViewById(R.id.video_progress);
            final VideoBean bean = (VideoBean) items.get(position);
            view.setTag(position);
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            view.setLayoutParams(params);
            container.addView(view);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Video pages pass the screen width for both animation values and share the
                    // thumbnail as the transition view.
                    openBrowser(position, LandaRioApplication.screenWidth, LandaRioApplication.screenWidth, thumbImage);
                }
            });

            // Forces the thumbnail to a square of screenWidth by screenWidth pixels.
            ViewGroup.LayoutParams imageParams = thumbImage.getLayoutParams();
            imageParams.width = LandaRioApplication.screenWidth;
            imageParams.height = LandaRioApplication.screenWidth;
            thumbImage.setLayoutParams(imageParams);
            imageLoader.init(context).display(thumbImage, bean.surface, ImageLoaderWrapper.DisplayOption.imageOption(),
                    new ImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            // The default icon shows until the surface image arrives.
                            thumbImage.setImageResource(R.drawable.icon_default);
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, View view) {

                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            ((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingCancelled(String imageUri, View view) {

                        }
                    });
            thumbImage.setVisibility(View.VISIBLE);
            // Taps on the thumbnail act as a play press, but only while the play button is still
            // showing.
            thumbImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (playButton.getVisibility() == View.VISIBLE) {
                        playButton.performClick();
                    }
                }
            });

            playButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The flag is set before loading so onPrepared starts playback even when not
                    // on Wi-Fi.
                    videoStarted = true;
                    playButton.setVisibility(View.GONE);
                    // No downloaded path yet, so the file is fetched through the controller;
                    // otherwise the known file is replayed directly.
                    if (TextUtils.isEmpty(videoPath)) {
                        getVideoController().load(bean.url, new FileLoaderCallBack() {
                            @Override
                            public void onProgress(final int progress) {
                                if (null != progressView) {
                                    // Posted so the progress view is changed on its UI thread,
                                    // whichever thread reports progress.
                                    progressView.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            progressView.setVisibility(View.VISIBLE);
                                            progressView.setProgress(progress);
                                        }
                                    });

                                }
                            }

                            @Override
                            public void onComplete(String filePathName) {
                                progressView.setVisibility(View.GONE);
                                // An empty file path leaves the video unstarted, with the progress
                                // view hidden.
                                if (null != videoView && !TextUtils.isEmpty(filePathName)) {
                                    videoPath = filePathName;
                                    videoView.setVideoPath(videoPath);
                                    videoView.start();
                                }
                            }
                        });
                    } else {
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                    }
                }
            });
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    // The video always plays muted and looping; it starts at once only on Wi-Fi or
                    // after play was pressed.
                    mediaPlayer.setVolume(0, 0);
                    mediaPlayer.setLooping(true);
                    if (LandaRioApplication.isWifi || videoStarted) {
                        mediaPlayer.start();
                    }
                }
            });
            videoView.setPlayPauseListener(new MediaVideoView.PlayPauseListener() {
                @Override
                public void onPlay() {
                    if (null != thumbImage) {
                        // The thumbnail is hidden 200 ms after playback begins, covering the video
                        // until then.
                        thumbImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                thumbImage.setVisibility(View.GONE);
                            }
                        }, 200);
                    }
                }

                @Override
                public void onPause() {

                }
            });

            // Looks up a cached file for this URL into a local variable that is separate from the
            // videoPath field.
            String videoPath = getVideoController().getCachedPath(bean.url);
            // The play button is shown only when not on Wi-Fi, not yet started and nothing is
            // cached; in every other case performClick runs the play listener at once, which also
            // sets videoStarted so onPrepared will start.
            if (!LandaRioApplication.isWifi && !videoStarted && TextUtils.isEmpty(videoPath)) {
                playButton.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
                playButton.performClick();
            }
        }
        return view;
    }

    /**
     * Builds the browse list from the PictureEntity items alone, so video items are left out of
     * it; enterAnim and exitAnim are handed to the transition launcher.
     */
    private void openBrowser(int position, int enterAnim, int exitAnim, View v) {
        Intent intent = new Intent(context, BrowseImageActivity.class);
        ArrayList<Object> list = new ArrayList<Object>();
        int size = items.size();
        for (int i = 0; i < size; i++) {
            Object item = items.get(i);
            if (item instanceof PictureEntity) {
                list.add((PictureEntity) item);
            }
        }
        // A video is passed along only when it is the first item.
        if (items.get(0) instanceof VideoBean) {
            intent.putExtra("video", (VideoBean) items.get(0));
        }
        intent.putExtra("browse_image_list", list);
        intent.putExtra("current", position);
        // An Activity context gets the shared-view transition; any other context falls back to a
        // plain startActivity.
        if (context instanceof Activity) {
            ActivityTransitionLauncher.from((Activity) context).setView(v).setExitAnim(exitAnim).setEnterAnim(enterAnim).start(intent);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Does nothing unless playback was started; it shows the thumbnail, then after 200 ms reloads
     * the file and starts it, and onPlay hides the thumbnail again.
     */
    public void resumePlayback() {
        if (videoStarted) {
            if (null != thumbImage) {
                thumbImage.setVisibility(View.VISIBLE);
            }
            if (null != videoView && !TextUtils.isEmpty(videoPath)) {

                videoView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        videoView.setVideoPath(videoPath);
                        videoView.start();
                    }
                }, 200);
            }
        }
    }

    /**
     * videoStarted is left true, so a later resumePlayback restarts the video.
     */
    public void pausePlayback() {
        if (null != videoView) {
            videoView.pause();
        }
        if (null != thumbImage) {
            thumbImage.setVisibility(View.VISIBLE);
        }
    }

    private VideoContraller getVideoController() {
        // The controller is fetched from the application with the application context on every
        // call.
        return LandaRioApplication.getVideoController(context.getApplicationContext());
    }

}
