/*
 * Shows one thumbnail tile on a publish screen for a picture, a recorded media object or a video,
 * with an upload-progress label, a tag icon, a main label and a delete button. The caller binds
 * content through setPicture, setMediaObject or setVideo, and each clears the other two sources.
 * While the tile is attached to a window it is registered on the default EventBus. There,
 * UploadEvent updates progress and success on the bound bean, and MainEvent decides whether this
 * picture is the main one.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.VideoBean;
import com.landario.app.event.MainEvent;
import com.landario.app.event.UploadEvent;
import com.landario.app.interf.OnImageClickListener;
import com.landario.app.interf.OnMediaClickListener;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.yixia.camera.model.MediaObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PublishMediaView extends RelativeLayout {

    @Bind(R.id.ba_publish_item_img)
    ImageView mediaImage;
    @Bind(R.id.ba_publish_text)
    TextView  progressText;
    @Bind(R.id.ba_publish_main_text)
    TextView  mainText;
    @Bind(R.id.ba_publish_tag_img)
    ImageView tagImage;
    @Bind(R.id.ba_publish_item_del)
    ImageView deleteButton;

    /**
     * After any setter at most one of pictureEntity, mediaObject and videoBean is non-null;
     * UploadEvent matches against pictureEntity first, then videoBean.
     */
    private PictureEntity                        pictureEntity;
    private ImageLoaderWrapper                   imageLoader;
    private ImageLoaderWrapper.DisplayOption     displayOption;
    private MediaObject                          mediaObject;
    private VideoBean                            videoBean;
    /**
     * Null until the first attach.
     */
    EventBus                                     eventBus;


    public PublishMediaView(Context context) {
        this(context, null);
    }

    public PublishMediaView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PublishMediaView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        imageLoader = ImageLoaderFactory.getInstance();
        // Thumbnail display settings with cache skipping on, used for every image this tile loads
        // through imageLoader.
        displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption().setSkipCache(true);
        // Inflates with attachToRoot true, so the layout's views become children of this
        // RelativeLayout, and ButterKnife binds them from the returned view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ba_publish_img_item_layout, this, true);
        ButterKnife.bind(this, view);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registration follows the window lifecycle, so events are received only between attach
        // and detach; a tile that is detached misses upload updates posted in that time.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    @Subscribe
    public void onEvent(UploadEvent event) {
        if (event == null) {
            return;
        }
        // The event is matched to this tile by local file path: the picture's path or the video's
        // temporary output path. With a media object or nothing bound, the path stays empty.
        String path = "";
        if (pictureEntity != null) {
            path = pictureEntity.path;
        } else if (videoBean != null && videoBean.object != null) {
            path = videoBean.object.getOutputTempVideoPath();
        }
        // Only events for this tile's file change its state; all others are ignored.
        if (event.path.equals(path)) {
            if (pictureEntity != null) {
                // Any progress other than exactly 100 sets the flag back to false; for example, a
                // later event at 40 after one at 100 clears it.
                pictureEntity.isUploadSuccess = (event.progress == 100);
            } else if (videoBean != null) {
                videoBean.isUploadSuccess = (event.progress == 100);
            }
            if (progressText != null) {
                // On completion a video shows its tag icon, and the progress label is hidden. The
                // main label is then re-evaluated because it depends on the progress label being
                // gone.
                if (event.progress == 100) {
                    if (videoBean != null) {
                        tagImage.setVisibility(VISIBLE);
                    }
                    progressText.setVisibility(GONE);
                    updateMainTextVisibility();
                } else if (!TextUtils.isEmpty(event.url)) {
                    if (progressText != null) {
                        progressText.setText(event.url);
                    }
                } else {
                    progressText.setVisibility(VISIBLE);
                    // The tag holds the highest percentage shown so far, and setPicture and
                    // setVideo reset it to null. The label therefore never moves backwards: events
                    // at 30, 20 and 50 show 30, keep 30, then show 50.
                    Object tag = progressText.getTag();
                    int old = 0;
                    if (tag instanceof Integer) {
                        old = (Integer) tag;
                    }
                    if (event.progress > old) {
                        progressText.setText("上传中\n" + event.progress + "%");
                        progressText.setTag(event.progress);
                    }
                }
            }
        }
    }

    public void setPicture(final PictureEntity entity, final OnMediaClickListener<Object> mediaListener, final OnDeleteImageListener listener) {
        setPicture(entity, null, mediaListener, listener);
    }

    public void setPicture(final PictureEntity entity, final OnImageClickListener imgListener, final OnMediaClickListener<Object> mediaListener, final OnDeleteImageListener listener) {

        pictureEntity = entity;
        // Clears the highest-progress marker so a percentage from the previously bound item can't
        // block lower values for this one.
        progressText.setTag(null);
        mediaObject = null;
        videoBean = null;
        if (mediaImage != null) {
            String url;
            if (!TextUtils.isEmpty(entity.path)) {
                url = "file://" + entity.path;
            } else {
                url = entity.url;
            }
            imageLoader.init(getContext()).display(mediaImage, url, displayOption);
            // A click reports the entity to the image listener first and then to the media
            // listener; either may be null.
            mediaImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imgListener != null) {
                        imgListener.onImageClick(v, entity);
                    }
                    if (mediaListener != null) {
                        mediaListener.onMediaClick(v, entity);
                    }
                }
            });
        }
        // A local file that is not yet uploaded shows the preparing label and hides the main label
        // until an UploadEvent reaches 100.
        if (!pictureEntity.isUploadSuccess && !TextUtils.isEmpty(pictureEntity.path)) {
            progressText.setVisibility(VISIBLE);
            progressText.setText("准备上传中");
            mainText.setVisibility(GONE);
        } else {
            updateMainTextVisibility();
        }
        // An uploaded picture hides the progress label, whatever state the previous binding left
        // behind.
        if(pictureEntity.isUploadSuccess){
            progressText.setVisibility(GONE);
        }
        if (deleteButton != null) {
            // Without a delete listener the button is hidden, although a click handler is still
            // installed.
            deleteButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entity is flagged as cancelled before the listener runs, so the listener
                    // already sees the flag set.
                    entity.isCancle = true;
                    if (listener != null) {
                        listener.onDeleteClick(v, entity);
                    }
                }
            });
        }
    }

    public void setPicture(final PictureEntity entity, final OnImageClickListener imgListener, final OnDeleteImageListener listener) {
        setPicture(entity, imgListener, null, listener);
    }

    /**
     * The tile whose picture equals event.picture marks it main, and every other attached picture
     * tile clears its own flag. Each tile then refreshes its main label; tiles that hold no
     * picture return early.
     */
    @Subscribe
    public void onEvent(MainEvent event) {
        if (event == null || event.picture == null || pictureEntity == null) {
            return;
        }
        if (!pictureEntity.equals(event.picture)) {
            pictureEntity.isMain = false;
        }else{
            pictureEntity.isMain = true;
        }
        updateMainTextVisibility();
    }

    /**
     * The main label shows only for a main picture whose progress label is gone; otherwise it is
     * hidden.
     */
    public synchronized void updateMainTextVisibility() {
        if (mainText != null) {
            if (pictureEntity != null && pictureEntity.isMain && progressText.getVisibility() == GONE) {
                mainText.setVisibility(VISIBLE);
            } else {
                mainText.setVisibility(GONE);
            }
        }
    }

    public void setMediaObject(MediaObject object, final OnDeleteVideoListener listener) {
        setMediaObject(object, null, listener);
    }

    /**
     * Binds a recorded media object. No upload state, progress label or image is set here, and a
     * click handler is installed only when mediaListener is non-null.
     */
    public void setMediaObject(MediaObject object, final OnMediaClickListener<Object> mediaListener, final OnDeleteVideoListener listener) {
        mediaObject = object;
        pictureEntity = null;
        videoBean = null;
        if (mediaImage != null && mediaListener != null) {
            mediaImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mediaListener != null) {
                        // Reads the field at click time, so the click reports whatever media
                        // object is bound at that moment.
                        mediaListener.onMediaClick(v, mediaObject);
                    }
                }
            });
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(listener == null ? GONE : VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v);
                    }
                }
            });
        }
    }

    public void setVideo(VideoBean bean, OnDeleteVideoListener listener) {
        setVideo(bean, null, listener);
    }

    /**
     * Binds a video. A video with a recorded object gets a thumbnail cut from its temporary file;
     * one without a recorded object shows its surface image through the loader.
     */
    public void setVideo(VideoBean bean, final OnMediaClickListener<Object> mediaListener, final OnDeleteVideoListener listener) {
        mediaObject = null;
        pictureEntity = null;
        videoBean = bean;
        // Same progress-marker reset as in setPicture.
        progressText.setTag(null);
        if (mediaImage != null) {
            if (mediaListener != null) {
                mediaImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mediaListener != null) {
                            mediaListener.onMediaClick(v, videoBean);
                        }
                    }
                });
            }
            if (videoBean.object != null) {
                // The thumbnail is a square a quarter of the screen width after subtracting 18 dp.
                // For a 1080 px screen at density 3: (1080 - 54) / 4 = 256 px, using integer
                // division.
                int w = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 18)) / 4;
                int h = w;
                Bitmap bitmap = createThumbnail(videoBean.object.getOutputTempVideoPath(), w, h, MediaStore.Video.Thumbnails.MINI_KIND);
                mediaImage.setImageBitmap(bitmap);
            } else {
                imageLoader.init(getContext()).display(mediaImage, videoBean.surface, displayOption);
            }
        }
        if (deleteButton != null) {
            deleteButton.setVisibility(listener == null ? GONE : VISIBLE);
            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onDeleteClick(v);
                    }
                }
            });
        }
        // A recorded video that is not yet uploaded shows the preparing label and hides both the
        // main label and the tag icon; in every other case the tag icon is visible.
        if (!videoBean.isUploadSuccess && videoBean.object != null && !TextUtils.isEmpty(videoBean.object.getOutputTempVideoPath())) {
            progressText.setVisibility(VISIBLE);
            progressText.setText("准备上传中");
            mainText.setVisibility(GONE);
            tagImage.setVisibility(GONE);
        } else{
            tagImage.setVisibility(VISIBLE);
        }
        if(videoBean.isUploadSuccess){
            progressText.setVisibility(GONE);
        }
    }

    /**
     * Takes a frame of the given kind from the video and crops it around the centre to w by h.
     * OPTIONS_RECYCLE_INPUT recycles the full-size frame, so only the returned bitmap may be used.
     * Returns null when no frame could be read.
     */
    private Bitmap createThumbnail(String path, int w, int h, int kind) {
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, kind);
        if (bitmap != null) {
            System.out.println("w" + bitmap.getWidth());
            System.out.println("h" + bitmap.getHeight());
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, w, h, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
        }
        return bitmap;
    }

    /**
     * Receives the delete click with the bound picture, which is already marked cancelled.
     */
    public interface OnDeleteImageListener {
        public void onDeleteClick(View imgView, PictureEntity entity);
    }

    /**
     * Receives only the clicked view, so the caller must track which video or media object this
     * tile holds.
     */
    public interface OnDeleteVideoListener {
        public void onDeleteClick(View imgView);
    }
}
