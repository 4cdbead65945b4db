/*
 * Shows one auction activity as a RecyclerView row: title, subtitle, a large cover picture, a
 * strip of thumbnails and a start or end time. The constructor inflates the layout, binds the
 * annotated fields through ButterKnife and fixes the row height from screen density and width.
 * bind then fills the row from an AuctionActivityBean. Thumbnail ImageViews stay in the GridLayout
 * between calls and are only added or removed to match the picture count, so a recycled row reuses
 * them while images load through the shared ImageLoaderWrapper.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.modle.AuctionActivityBean;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;

import java.util.ArrayList;

public class CommonAuctionHeadHolder extends RecyclerView.ViewHolder {

    @Bind(R.id.activity_img_layout)
    GridLayout imgLayout;
    @Bind(R.id.activity_item_img)
    ImageView itemImg;
    @Bind(R.id.activity_item_img_alpha)
    ImageView itemImgAlpha;
    @Bind(R.id.activity_title_text)
    TextView titleText;
    @Bind(R.id.activity_sub_title_text)
    TextView subTitleText;
    @Bind(R.id.activity_notice_text)
    TextView noticeText;
    @Bind(R.id.activity_time_text)
    TextView timeText;
    private int itemHeight;
    private ImageLoaderWrapper imageLoader;
    private Context context;

    public CommonAuctionHeadHolder(Context context) {
        // Inflating with a null parent drops the layout root's own params, so the row params are
        // set explicitly at the end of the constructor.
        super(LayoutInflater.from(context).inflate(R.layout.auction_activity_list_item_layout, null));
        // The fields have to be bound here, before any call to bind, because bind uses them
        // without checks.
        ButterKnife.bind(this, itemView);
        // Row height is a fixed 90dp plus one thumbnail height, which is a fifth of the screen
        // width less 40dp. For example, density 2 and width 1080 give 180 + (1080 - 80) / 5 = 180
        // + 200 = 380 pixels.
        int height = Math.round(90 * LandaRioApplication.density);
        int imgHeight = Math.round(LandaRioApplication.screenWidth - 40 * LandaRioApplication.density) / 5;
        Logger.info("height--", "height:" + height + "    imgHeight:" + imgHeight);
        itemHeight = Math.abs(height + imgHeight);
        imageLoader = ImageLoaderFactory.getInstance();
        this.context = context;
        RecyclerView.LayoutParams itemParams =
                new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight);
        itemView.setLayoutParams(itemParams);
    }

    /**
     * A null bean leaves the row showing whatever an earlier bind set.
     */
    public void bind(final AuctionActivityBean bean) {
        if (bean == null) {
            return;
        }
        titleText.setText(bean.title);
        subTitleText.setText(bean.sub_title);

        // The thumbnail strip's height uses the same formula as the constructor. The cast requires
        // the GridLayout's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) imgLayout.getLayoutParams();
        int imgWidth = Math.round(LandaRioApplication.screenWidth - 40 * LandaRioApplication.density);
        int imgHeight = imgWidth / 5;
        imgParams.height = imgHeight;
        imgLayout.setLayoutParams(imgParams);

        int size = 0;
        ArrayList<PictureEntity> pics = bean.pics;
        // The first picture is the cover. With no pictures the cover is cleared, so a recycled row
        // does not keep an earlier image.
        if (!Tools.isListEmpty(pics)) {
            size = pics.size();
            PictureEntity pictureEntity = pics.get(0);
            itemImg.setMinimumHeight(itemHeight);
            itemImgAlpha.setMinimumHeight(itemHeight);
            // CENTER_CROP is applied only once loading completes, so the placeholder keeps its own
            // scale type until then.
            imageLoader.init(context)
                    .display(itemImg, pictureEntity.url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            if (itemImg != null) {
                                itemImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        }
                    });
        } else {
            itemImg.setImageDrawable(null);
        }
        // The thumbnail views are matched to the picture count. For example, 2 children and 5
        // pictures add 3 new views, while 5 children and 2 pictures remove the views from index 2
        // on and leave 2.
        int childCount = imgLayout.getChildCount();
        int differCount = Math.abs(childCount - size);
        if (childCount < size) {
            for (int i = 0; i < differCount; i++) {
                final ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Each new thumbnail is a square imgHeight on a side, with a 2.5dp margin on the
                // left and right.
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(imgHeight, imgHeight);
                int padding = Math.round(2.5f * LandaRioApplication.density);
                params.leftMargin = padding;
                params.rightMargin = padding;

                GridLayout.LayoutParams imgLayoutParams = new GridLayout.LayoutParams(params);
                imgLayout.addView(imageView, imgLayoutParams);
            }
        } else if (childCount > size) {
            imgLayout.removeViews(size, differCount);
        }
        // After matching, the child count equals the picture count, so every index into bean.pics
        // is in range. With no pictures the loop does not run at all.
        childCount = imgLayout.getChildCount();
        PictureEntity pictureEntity = null;
        for (int i = 0; i < childCount; i++) {
            pictureEntity = bean.pics.get(i);
            final ImageView finalImageView = (ImageView) imgLayout.getChildAt(i);
            imageLoader.init(context).display(finalImageView, pictureEntity.url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (finalImageView != null) {
                        finalImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
        }
        // Status "1" shows the start-time label with starttime and makes the notice visible. Any
        // other status, including null or empty, shows the end-time label with endtime and hides
        // the notice.
        if (!TextUtils.isEmpty(bean.status) && bean.status.equals("1")) {
            timeText.setText("开拍时间：" + bean.starttime);
            noticeText.setVisibility(View.VISIBLE);
        } else {
            timeText.setText("截拍时间：" + bean.endtime);
            noticeText.setVisibility(View.GONE);
        }
        // The listener is replaced on each bind, so a click always opens the link of the bean
        // bound last.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TransferHelper.openLink(context, bean.linkurl);
            }
        });
    }
}
