/*
 * Shows one full-width ad banner image in a RecyclerView row and opens a link when the row is
 * tapped. bind accepts an AdNewBean, using its detail's logo and url, or an AdEntity whose first
 * list entry is an AdTouTiaoBean, using its img and url. Any other object leaves the row with no
 * image and no click action. loadImage hands the picture to the shared image loader and installs
 * the click listener. bind must be called on every reuse, because it first clears what the
 * previous binding set.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdEntity;
import com.landario.app.ad.bean.AdTouTiaoBean;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AdImageHolder extends RecyclerView.ViewHolder {

    public ImageView adImage;

    private Context context;

    public AdImageHolder(Context context) {
        // The row is a bare ImageView created in code, so adImage and itemView are the same
        // object.
        super(new ImageView(context));
        adImage = (ImageView) itemView;
        this.context = context;
    }

    public AdImageHolder bind(Object object) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        if (layoutParams == null) {
            // A newly created row has no layout params yet; the zero height is overwritten just
            // below.
            layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
        }
        int w = LandaRioApplication.screenWidth;
        // banner keeps a 750:300 aspect ratio across the screen width
        int h = Math.round(w * 1.0f / 750 * 300);
        // Example: with screenWidth 1080 the height is 1080 / 750 * 300 = 432 px.
        layoutParams.height = h;
        // Clearing the drawable and listener keeps a recycled row from showing or opening the
        // previous ad when the new object supplies no image.
        adImage.setImageDrawable(null);
        itemView.setOnClickListener(null);

        if (object instanceof AdNewBean) {
            AdNewBean adNewBean = (AdNewBean) object;
            if (adNewBean.detail != null) {
                loadImage(adNewBean.detail.logo, adNewBean.detail.url);
            }
        }else {
            if (object instanceof AdEntity) {
                AdEntity adEntity = (AdEntity) object;
                // Only the first list entry is used, and only when it is an AdTouTiaoBean; an
                // empty list skips loading.
                if (!Tools.isListEmpty(adEntity.list) && adEntity.list.get(0) instanceof AdTouTiaoBean) {
                    AdTouTiaoBean adTouTiaoBean = (AdTouTiaoBean) adEntity.list.get(0);
                    loadImage(adTouTiaoBean.img, adTouTiaoBean.url);
                }
            }
        }
        // Applied after the type checks so the banner height is set even when nothing is loaded.
        itemView.setLayoutParams(layoutParams);
        return this;
    }

    private void loadImage(final String path, final String url) {
        // The image uses FIT_XY while loading and switches to CENTER_CROP once the bitmap has
        // arrived.
        ImageLoaderFactory.getInstance().init(context).display(adImage, path, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if (adImage != null) {
                    adImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if (adImage != null) {
                    adImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
        // The listener captures url, so each bind installs a fresh listener for the current ad.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(context, url);
            }
        });
    }

}
