/*
 * Supplies banner pages, one full-size ImageView per ModuleBean in items, loading bean.img with
 * the banner display options and opening bean.url when tapped. createItemView builds each page on
 * request, and getCount reads the current size of items.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.bean.ModuleBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class WheelAdapter extends DynamicPagerAdapter<ModuleBean> {

    public WheelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {

        final ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        final ModuleBean bean = items.get(position);
        // A null bean gives an empty ImageView with no load, and its click does nothing.
        if (bean != null) {
            ImageLoaderFactory.getInstance().init(context).display(imageView, bean.img,
                    ImageLoaderWrapper.DisplayOption.bannerOption(), new SimpleImageLoadingListener() {
                        // FIT_XY is set both when loading starts and when it completes, stretching
                        // the banner to fill the page whatever its aspect ratio.
                        @Override
                        public void onLoadingStarted(String imageUri, View view) {
                            super.onLoadingStarted(imageUri, view);

                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view,
                                Bitmap loadedImage) {
                            super.onLoadingComplete(imageUri, view, loadedImage);

                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });

        }

        // The listener uses the bean captured when the page was built, so the page keeps opening
        // that link even if items change later.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bean != null) {
                    TransferHelper.openLink(context, bean.url);
                }
            }
        });
        return imageView;
    }
}
