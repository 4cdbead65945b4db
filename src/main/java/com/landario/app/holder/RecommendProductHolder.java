/*
 * Fills one RecyclerView row that holds up to two auction products side by side. The constructor
 * works out a square image size from the screen width and binds the row's views. bind fills the
 * left cell from one bean and the right cell from another, and hides a cell whose bean is null.
 * Images load through the ImageLoaderWrapper the caller passes in.
 */
package com.landario.app.holder;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;

public class RecommendProductHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.recommend_product_text)
    public TextView recommendProductText;

    @Bind(R.id.product_left_layout)
    public RelativeLayout leftLayout;

    @Bind(R.id.product_left_img)
    public ImageView leftImg;

    @Bind(R.id.product_left_content_text)
    public TextView leftContentText;

    @Bind(R.id.product_left_price_text)
    public TextView leftPriceText;

    @Bind(R.id.product_left_give_price_num_text)
    public TextView leftGivePriceNumText;

    @Bind(R.id.product_left_yikoujia_text)
    public TextView leftYikoujiaText;

    @Bind(R.id.product_price_left_layout)
    public LinearLayout priceLeftLayout;

    @Bind(R.id.product_right_layout)
    public RelativeLayout rightLayout;

    @Bind(R.id.product_right_img)
    public ImageView rightImg;

    @Bind(R.id.product_right_content_text)
    public TextView rightContentText;

    @Bind(R.id.product_right_price_text)
    public TextView rightPriceText;

    @Bind(R.id.product_right_give_price_num_text)
    public TextView rightGivePriceNumText;

    @Bind(R.id.product_price_right_layout)
    public LinearLayout priceRightLayout;

    @Bind(R.id.product_right_yikoujia_text)
    public TextView rightYikoujiaText;

    /**
     * The loader is supplied by the caller. Each image load calls init with the image view's
     * context before display.
     */
    private ImageLoaderWrapper imageLoader;

    int itemWidth;

    public RecommendProductHolder(View itemView, ImageLoaderWrapper imageLoader) {
        super(itemView);
        this.imageLoader = imageLoader;

        // itemWidth is the side length in pixels of each square image: half of what is left after
        // taking 15 dp from the screen width. With a 1080 px screen at density 3, that is (1080 -
        // 45) / 2 = 517.5, rounded to 518.
        itemWidth = Math.round((LandaRioApplication.screenWidth - LandaRioApplication.density * 15.0F) / 2.0F);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Either bean may be null, which hides that whole cell, so a row can show a single product.
     * The visibility of each cell and its two optional texts is set on every call, so a reused row
     * does not keep flags from the product it showed before.
     */
    public void bind(MicAuctionBean leftBean, MicAuctionBean rightBean) {

        leftLayout.setVisibility(leftBean == null ? View.GONE : View.VISIBLE);
        if (leftBean != null) {
            leftContentText.setText(leftBean.title);

            leftPriceText.setText(leftBean.curprice);

            leftGivePriceNumText.setText(leftBean.offer_times + "次出价");
            // The give-price-num text shows only for type 1 and the yikoujia text only for type 3;
            // any other type hides both.
            leftGivePriceNumText.setVisibility(leftBean.type == 1 ? View.VISIBLE : View.GONE);

            leftYikoujiaText.setVisibility(leftBean.type == 3 ? View.VISIBLE : View.GONE);

            // The image is forced to an itemWidth square on every bind, overriding whatever size
            // the layout gave it.
            ViewGroup.LayoutParams lp = leftImg.getLayoutParams();
            lp.height = itemWidth;
            lp.width = itemWidth;
            leftImg.setLayoutParams(lp);
            ArrayList<PictureEntity> pictures = leftBean.pics;
            // Only the first picture is shown. With no pictures, no load starts and the image view
            // keeps whatever it held.
            if (!Tools.isListEmpty(pictures)) {
                PictureEntity pictureEntity = pictures.get(0);
                imageLoader.init(leftImg.getContext()).display(leftImg, pictureEntity.url, ImageLoaderWrapper.DisplayOption.thumbnailOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        // FIT_XY stretches whatever is displayed while loading. Once the bitmap
                        // arrives, CENTER_CROP fills the square without distortion and crops the
                        // overflow.
                        leftImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        leftImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });

            }

        }

        rightLayout.setVisibility(rightBean == null ? View.GONE : View.VISIBLE);

        if (rightBean != null) {
            rightContentText.setText(rightBean.title);

            rightPriceText.setText(rightBean.curprice);

            rightGivePriceNumText.setText(rightBean.offer_times + "次出价");
            // The same type rules as the left cell apply: type 1 shows the give-price-num text,
            // type 3 the yikoujia text.
            rightGivePriceNumText.setVisibility(rightBean.type == 1 ? View.VISIBLE : View.GONE);

            rightYikoujiaText.setVisibility(rightBean.type == 3 ? View.VISIBLE : View.GONE);

            ViewGroup.LayoutParams lp = rightImg.getLayoutParams();
            lp.height = itemWidth;
            lp.width = itemWidth;
            rightImg.setLayoutParams(lp);

            ArrayList<PictureEntity> pictures = rightBean.pics;
            if (!Tools.isListEmpty(pictures)) {
                PictureEntity pictureEntity = pictures.get(0);
                imageLoader.init(rightImg.getContext()).display(rightImg, pictureEntity.url, ImageLoaderWrapper.DisplayOption.thumbnailOption(), new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        rightImg.setScaleType(ImageView.ScaleType.FIT_XY);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        rightImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                });
            }

        }
    }
}
