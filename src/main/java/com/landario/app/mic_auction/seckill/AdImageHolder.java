/*
 * Shows one advertisement image as a RecyclerView row. The constructor wraps a new ImageView,
 * sized from a 750-unit-wide design, and bindAd later fills it and wires its click. bindAd loads
 * the image through the shared image loader, stretching it while loading and cropping once the
 * bitmap arrives, and opens the ad's link on tap. setBottomMargin can change the spacing after
 * construction, replacing the default set in the constructor.
 */
package com.landario.app.mic_auction.seckill;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.landario.app.LandaRioApplication;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

//广告图片
public class AdImageHolder extends RVBaseViewHolder {

    private Context context;
    /**
     * Default gap below the row: 10 density-independent pixels converted to pixels, copied into
     * the layout params by the constructor.
     */
    private int bottomMargin = Math.round(10 * LandaRioApplication.density);

    public AdImageHolder(Context context) {
        super(new ImageView(context));
        this.context = context;
        // Scales the design height to the real screen. On a 1080-pixel-wide screen the rate is
        // 1.44, so the row is round(300 × 1.44) = 432 pixels tall at full width.
        float itemRate = LandaRioApplication.screenWidth * 1.0f / 750;
        int itemHeight = Math.round(300 * itemRate);
        RecyclerView.LayoutParams itemLP = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);
        itemLP.bottomMargin = bottomMargin;
        itemView.setLayoutParams(itemLP);
    }

    public void bindAd(final AdBean bean) {
        if (itemView instanceof ImageView) {
            final ImageView imageView = (ImageView) itemView;
            // Uses pic, and falls back to img only when pic is null or empty.
            String url = TextUtils.isEmpty(bean.pic) ? bean.img : bean.pic;
            ImageLoaderFactory.getInstance().init(imageView.getContext())
                    .display(
                            imageView,
                            url,
                            ImageLoaderWrapper.DisplayOption.imageOption(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    if (imageView != null)
                                        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (imageView != null)
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
            // Replaced on each bind, so a reused holder opens the url of the ad it was bound to
            // last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(v.getContext(), bean.url);
                }
            });
        }
    }

    public void setBottomMargin(int bottomMargin) {
        this.bottomMargin = bottomMargin;
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        // Only margin-capable params are updated. The constructor installs
        // RecyclerView.LayoutParams, which qualify; with any other params the field changes but
        // the layout does not.
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) lp).bottomMargin = bottomMargin;
            itemView.setLayoutParams(lp);
        }
    }
}
