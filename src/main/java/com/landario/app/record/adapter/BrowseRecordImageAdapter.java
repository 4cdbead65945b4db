/*
 * Shows a list of PictureEntity items in a pager, one zoomable PhotoView per page, and can save
 * one of them to external storage with a watermark. The pager calls instantiateItem, which goes
 * through createItemView to buildItemView; that picks an image source, inflates the page into the
 * container, starts an async load with a progress bar, and fits the view height to the image's
 * aspect ratio at screen width. destroyItem removes that same view, and setPrimaryItem records it
 * as the current page. savePicture loads the chosen picture at screen size, overlays the watermark
 * resource, writes a JPEG and asks the gallery to index it. The tap listener must be set before
 * pages are built, because only buildItemView applies it.
 */
package com.landario.app.record.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class BrowseRecordImageAdapter extends BasePagerAdapter {

    /* 显示的系列图片 */
    private ArrayList<PictureEntity> pictures = new ArrayList<PictureEntity>();
    /* 图片点击监听 */
    private PhotoViewAttacher.OnPhotoTapListener photoTapListener;
    /* 当前显示的页面 */
    private View currentView;

    /**
     * The returned object is the page view itself, which is why isViewFromObject can compare by
     * identity and destroyItem can cast it back to a View.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return createItemView(container, position);
    }

    public BrowseRecordImageAdapter(Context context) {
        super(context);
    }

    /**
     * A null list is ignored. Capacity is grown once for the whole batch, and the pager is
     * notified while the lock is still held.
     */
    public void addPictures(List<PictureEntity> pictures) {
        if (pictures != null) {
            synchronized (this.pictures) {
                this.pictures.ensureCapacity(this.pictures.size()
                        + pictures.size());
                this.pictures.addAll(pictures);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A null entry is ignored, so every stored picture is non-null when added through this method.
     */
    public void addPicture(PictureEntity picture) {
        if (picture != null) {
            this.pictures.add(picture);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    public List<PictureEntity> getPictures() {
        return pictures;
    }

    /**
     * Only an index at or past the end yields null. A negative index still reaches ArrayList.get
     * and throws.
     */
    public PictureEntity getPicture(int index) {
        PictureEntity picture = null;
        if (pictures.size() > index) {
            picture = pictures.get(index);
        }
        return picture;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * position must be within the list; an out-of-range value throws from ArrayList.get.
     */
    public View createItemView(ViewGroup container, final int position) {
        PictureEntity picture = pictures.get(position);
        return buildItemView(container, picture);
    }

    /**
     * Source priority, lowest to highest: network URL, existing local file, drawable resource.
     * On WiFi url_larger is used, falling back to url; off WiFi always url.
     */
    private View buildItemView(ViewGroup container, PictureEntity picture) {
        // 本地图片
        String picUrl = "";
        // 网络图片
        String smallPic = "";
        if (LandaRioApplication.isWifi) {
            smallPic = picture.url;
            String largePic = "";
            if (!TextUtils.isEmpty(picture.url_larger)) {
                largePic = picture.url_larger;
            } else {
                largePic = smallPic;
            }
            smallPic = largePic;
        } else {
            smallPic = picture.url;
        }
        if (!TextUtils.isEmpty(picture.path) && new File(picture.path).exists()) {
            picUrl = "file://" + picture.path;
        } else {
            picUrl = smallPic;
        }

        if (picture.drawableResId > 0) {
            picUrl = "drawable://"
                    + picture.drawableResId;
        }
        View itemView = View.inflate(context,
                R.layout.wenwan_browse_image_item_layout, null);
        final PhotoView photoView = (PhotoView) itemView
                .findViewById(R.id.browse_image_photo_view);
        final ProgressBar progressBar = (ProgressBar) itemView
                .findViewById(R.id.browse_image_progress_bar);

        // The page is attached to the container before loading starts, so it is already in the
        // pager when the listener later changes its layout params.
        container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);

        // The listener shows the progress bar when loading starts and hides it on completion; on a
        // null bitmap it only hides it.
        imageLoader
                .init(context)
                .display(
                        photoView,
                        picUrl,
                        ImageLoaderWrapper.DisplayOption.defaultOption()
                                .setThumbnailMultiplier(0.1F),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri,
                                                         View view) {
                                super.onLoadingStarted(imageUri, view);
                                progressBar.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri,
                                                          View view, Bitmap loadedImage) {
                                super.onLoadingComplete(imageUri, view,
                                        loadedImage);
                                progressBar.setVisibility(View.GONE);
                                if (loadedImage != null) {
                                    ViewGroup.LayoutParams layoutParams = photoView
                                            .getLayoutParams();
                                    // Float division keeps the aspect ratio exact. Example: screen
                                    // width 1080 and a 540x720 image give 1080 / 540 * 720 = 1440.
                                    layoutParams.height = Math
                                            .round((float) LandaRioApplication.screenWidth
                                                    / loadedImage.getWidth()
                                                    * loadedImage.getHeight());
                                    photoView.setLayoutParams(layoutParams);
                                }
                            }
                        });

        // Applied only when a page is built, so a listener set later reaches only pages created
        // after that call.
        if (photoTapListener != null) {
            photoView.setOnPhotoTapListener(photoTapListener);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // The pager calls this with the page it shows, so currentView follows swipes.
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    /**
     * The page the pager shows now, or null before its first layout.
     */
    public View getCurrentView() {
        return currentView;
    }

    public PhotoViewAttacher.OnPhotoTapListener getPhotoTapListener() {
        return this.photoTapListener;
    }

    public void setPhotoTapListener(
            PhotoViewAttacher.OnPhotoTapListener photoTapListener) {
        this.photoTapListener = photoTapListener;
    }

    /**
     * 保存图片接口
     *
     * @param position
     */
    public void savePicture(int position) {
        // get throws for an out-of-range position. For the list's declared type the instanceof
        // test fails only for a null entry, which makes the method do nothing.
        Object item = pictures.get(position);

        if (item instanceof PictureEntity) {
            PictureEntity pitPic = (PictureEntity) item;
            String picUrl = "";
            // Unlike the display path, saving ignores the WiFi state and drawableResId. It uses the
            // local file if present, otherwise url_larger, otherwise url.
            if (!TextUtils.isEmpty(pitPic.path)
                    && new File(pitPic.path).exists()) {
                picUrl = "file://" + pitPic.path;
            }
            if (TextUtils.isEmpty(picUrl)) {
                if (!TextUtils.isEmpty(pitPic.url_larger)) {
                    picUrl = pitPic.url_larger;
                } else {
                    picUrl = pitPic.url;
                }
            }

            // Loaded at screen width and height, independent of the size used for display.
            imageLoader.init(context).loadBitmap(
                    LandaRioApplication.screenWidth,
                    LandaRioApplication.screenHeight,
                    picUrl,
                    ImageLoaderWrapper.DisplayOption.imageOption(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri,
                                                      View view, Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);
                            if (loadedImage == null) {
                                ToastUtil.showToast("图片保存失败了！");
                            } else {
                                BitmapFactory.Options options = new BitmapFactory.Options();
                                options.inJustDecodeBounds = false;
                                // Decodes the watermark at half width and half height, e.g. a
                                // 200x100 drawable becomes 100x50.
                                options.inSampleSize = 2;
                                Bitmap watermarkBitmap = BitmapFactory
                                        .decodeResource(BrowseRecordImageAdapter.this.context.getResources(),
                                                R.drawable.ic_watermark, options);
                                // Every failure branch below shows the same failure toast: missing
                                // watermark, a null composite, or an empty saved path.
                                if (watermarkBitmap == null) {
                                    ToastUtil.showToast("图片保存失败了！");
                                    return;
                                }
                                Bitmap resultBitmap = ImageUtils.addWatermark(
                                        loadedImage, watermarkBitmap);
                                if (resultBitmap != null) {
                                    File picDir = Tools
                                            .getExternalStorageFile(
                                                    BrowseRecordImageAdapter.this.context, "Landario/image/");
                                    if (!picDir.exists()) {
                                        picDir.mkdirs();
                                    }
                                    // The file name carries the current time in milliseconds,
                                    // giving "image_<millis>.jpg" inside the created directory.
                                    String path = BitmapUtils.saveBitmapToDir(
                                            picDir, resultBitmap,
                                            "image_"
                                                    + System.currentTimeMillis()
                                                    + ".jpg");
                                    // An empty returned path means the write failed. On success
                                    // the user is told the folder, and the gallery is notified so
                                    // the file shows there.
                                    if (!TextUtils.isEmpty(path)) {
                                        ToastUtil.showToast("图片保存在"
                                                + picDir.getAbsolutePath()
                                                + "文件加下");
                                        ImageUtils.notifyGallery(BrowseRecordImageAdapter.this.context,
                                                path);
                                    } else {
                                        ToastUtil.showToast("图片保存失败了！");
                                    }
                                } else {
                                    ToastUtil.showToast("图片保存失败了！");
                                }
                            }
                        }

                    }, null);
        }
    }

}
