/*
 * Fills a two-by-two grid row from a TemplateBean, showing one image per sub entry and hiding
 * slots that have no entry. bindData sets the row height from the screen width, then walks the
 * entries through nested size checks. Each step makes a slot visible and chains loadImage, which
 * starts an asynchronous display through the image loader, with setClickUrl, which opens the
 * entry's link on tap.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

/**
 * 左右各上下两图的四图模板样式
 */
public class Image2And2Holder extends RecyclerView.ViewHolder {


    /**
     * Slots are filled in reading order: entry 0 left top, 1 right top, 2 left bottom, 3 right
     * bottom. The fields are set by ButterKnife.bind in the constructor.
     */
    @Bind(R.id.mic_auction_item_left_top_img)
    public ImageView leftTopImg;
    @Bind(R.id.mic_auction_item_left_bottom_img)
    public ImageView leftBottomImg;
    @Bind(R.id.mic_auction_item_right_top_img)
    public ImageView rightTopImg;
    @Bind(R.id.mic_auction_item_right_bottom_img)
    public ImageView rightBottomImg;


    private Context context;

    private ImageLoaderWrapper imageLoader = ImageLoaderFactory.getInstance();

    public Image2And2Holder(Context context) {
        // Inflated without a parent, so the root starts with no layout params and bindData builds
        // them when they are absent.
        super(LayoutInflater.from(context).inflate(R.layout.mic_auction_item_style_2_layout, null));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }


    public Image2And2Holder bindData(Object object) {
        if (object instanceof TemplateBean) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // Row height is 335/750 of the screen width, e.g. a 750-pixel width gives exactly 335.
            lp.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);

            itemView.setLayoutParams(lp);

            TemplateBean bean = (TemplateBean) object;
            // An empty sub list leaves every slot as it was; only a non-empty list changes
            // visibility.
            if (!Tools.isListEmpty(bean.sub)) {
                int size = bean.sub.size();
                if (size > 0) {
                    // Each slot is made visible again before loading, because a recycled holder
                    // may have hidden it during an earlier, shorter bind.
                    leftTopImg.setVisibility(View.VISIBLE);
                    ModuleBean moduleBean = bean.sub.get(0);
                    loadImage(moduleBean.img, leftTopImg).setClickUrl(moduleBean.url, leftTopImg);

                    if (size > 1) {
                        rightTopImg.setVisibility(View.VISIBLE);
                        moduleBean = bean.sub.get(1);
                        loadImage(moduleBean.img, rightTopImg).setClickUrl(moduleBean.url, rightTopImg);

                        if (size > 2) {
                            leftBottomImg.setVisibility(View.VISIBLE);
                            moduleBean = bean.sub.get(2);
                            loadImage(moduleBean.img, leftBottomImg).setClickUrl(moduleBean.url, leftBottomImg);
                            if (size > 3) {
                                rightBottomImg.setVisibility(View.VISIBLE);
                                moduleBean = bean.sub.get(3);
                                loadImage(moduleBean.img, rightBottomImg).setClickUrl(moduleBean.url, rightBottomImg);
                            } else {
                                rightBottomImg.setVisibility(View.GONE);
                            }
                        } else {
                            // Example with two entries: the top pair is shown and loaded, and both
                            // bottom slots are set GONE here.
                            leftBottomImg.setVisibility(View.GONE);
                            rightBottomImg.setVisibility(View.GONE);
                        }
                    } else {
                        // A single entry shows only the left top image; the other three slots are
                        // hidden.
                        rightTopImg.setVisibility(View.GONE);
                        leftBottomImg.setVisibility(View.GONE);
                        rightBottomImg.setVisibility(View.GONE);
                    }
                } else {
                    leftTopImg.setVisibility(View.GONE);
                }
            }
        }
        return this;
    }


    public Image2And2Holder loadImage(String url, ImageView imageView) {

        // FIT_XY applies while the load runs so the placeholder fills the slot, and CENTER_CROP
        // applies once the bitmap has arrived, cropping it to the slot without stretching.
        imageLoader
                .init(context)
                .display(imageView,
                        url,
                        ImageLoaderWrapper.DisplayOption.thumbnailOption(),
                        new SimpleImageLoadingListener() {

                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
        return this;
    }


    public Image2And2Holder setClickUrl(final String url, ImageView view) {

        // A new listener replaces the one from an earlier bind, so a recycled slot opens only its
        // current url; a null view gets no listener.
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, url);
                }
            });
        }
        return this;
    }


}
