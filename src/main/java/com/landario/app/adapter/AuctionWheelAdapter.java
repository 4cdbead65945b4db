/*
 * Feeds a banner pager: each page is a full-size ImageView that loads one BannerBean image and
 * opens the banner's url when tapped. The page count comes straight from items, and createItemView
 * builds a fresh view for the position it is given.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.bean.BannerBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AuctionWheelAdapter extends DynamicPagerAdapter<BannerBean> {

    public AuctionWheelAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public View createItemView(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        // The view fills the page in both directions, so the scale type decides how the image sits
        // in it.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
        final BannerBean bean = items.get(position);
        if(bean != null) {
            // While loading, the image is stretched with FIT_XY; once the bitmap arrives it
            // switches to CENTER_CROP, so the banner fills the page without distortion.
            imageLoader.init(context).display(imageView, bean.img,
                    ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingStarted(String uri, View view) {
                            super.onLoadingStarted(uri, view);
                            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
                            super.onLoadingComplete(uri, view, bitmap);
                            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                    });
        }
        // Tapping the page passes the adapter's context and the banner's url to
        // TransferHelper.openLink.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferHelper.openLink(context,bean.url);
            }
        });
        return imageView;
    }
}
