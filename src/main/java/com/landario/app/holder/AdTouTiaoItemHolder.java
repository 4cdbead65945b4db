/*
 * Shows one headline ad as a bare square ImageView in a RecyclerView, with a tap opening the ad's
 * url. No layout is inflated: the constructor makes a new ImageView the item view itself. bindData
 * sizes it, loads the image and sets the click listener.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdTouTiaoBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AdTouTiaoItemHolder extends RecyclerView.ViewHolder {
    public ImageView imageView;

    private Context context;
    private ImageLoaderWrapper.DisplayOption displayOption;

    public AdTouTiaoItemHolder(Context context) {
        super(new ImageView(context));
        this.imageView = (ImageView) itemView;
        this.context = context;
    }

    public AdTouTiaoItemHolder bindData(Object object) {
        if (!(object instanceof AdTouTiaoBean)) return this;
        final AdTouTiaoBean item = (AdTouTiaoBean) object;

        // Three squares fill the screen width less 40dp. For example, a 1080px screen at density 3
        // gives (1080-120)/3 = 320px per side.
        int imgSize = Math.round(LandaRioApplication.screenWidth - 40 * LandaRioApplication.density) / 3;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                itemView.getLayoutParams();
        // The item view has no params before it is first attached, so new ones are created at the
        // square size. Existing params are resized instead.
        if (layoutParams == null)
            layoutParams = new RecyclerView.LayoutParams(imgSize, imgSize);

        layoutParams.width = imgSize;
        layoutParams.height = imgSize;

        itemView.setLayoutParams(layoutParams);

        if (displayOption == null)
            displayOption = ImageLoaderWrapper.DisplayOption.imageOption();

        // FIT_XY applies during loading and CENTER_CROP once the bitmap arrives, so the final
        // image fills the square without distortion.
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (imageView != null)
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (imageView != null)
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        };

        ImageLoaderFactory.getInstance().init(context).display(imageView, item.img, displayOption, listener);

        // The listener is set on every bind so a recycled holder opens the current item's url.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(context, item.url);
            }
        });

        return this;
    }
}
