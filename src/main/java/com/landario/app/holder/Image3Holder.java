/*
 * Fills a row of three side-by-side images from a TemplateBean, using its first three sub entries
 * in left, center, right order. bindData sets the row height from the screen width. For each slot
 * it then chains loadImage, which starts an asynchronous display through the image loader, with
 * setClickUrl, which opens the entry's link when tapped.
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
 * 左中右三图的模板样式
 */
public class Image3Holder extends RecyclerView.ViewHolder {


    /**
     * Set by ButterKnife.bind in the constructor; entry 0 goes to the left, 1 to the center and 2
     * to the right.
     */
    @Bind(R.id.left_img)
    public ImageView leftImg;
    @Bind(R.id.center_img)
    public ImageView centerImg;
    @Bind(R.id.right_img)
    public ImageView rightImg;



    private Context context;

    private ImageLoaderWrapper imageLoader = ImageLoaderFactory.getInstance();

    public Image3Holder(Context context) {
        // The root is inflated without a parent, so it carries no layout params until bindData
        // supplies them.
        super(LayoutInflater.from(context).inflate(R.layout.mic_auction_item_style_3_layout, null));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }


    public Image3Holder bindData(Object object) {
        if (object instanceof TemplateBean) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // For a 1440-pixel screen width the row is 1440 / 750 * 335 = 643.2, rounded to 643
            // pixels.
            lp.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);

            itemView.setLayoutParams(lp);

            TemplateBean bean = (TemplateBean) object;
            // Lists with fewer than three entries load nothing and leave the views unchanged;
            // later entries are ignored.
            if (!Tools.isListEmpty(bean.sub) && bean.sub.size() >= 3) {
                ModuleBean moduleBean = bean.sub.get(0);
                loadImage(moduleBean.img, leftImg).setClickUrl(moduleBean.url, leftImg);

                moduleBean = bean.sub.get(1);
                loadImage(moduleBean.img, centerImg).setClickUrl(moduleBean.url, centerImg);

                moduleBean = bean.sub.get(2);
                loadImage(moduleBean.img, rightImg).setClickUrl(moduleBean.url, rightImg);
            }

        }
        return this;
    }

    public Image3Holder loadImage(String url, ImageView imageView) {

        // The listener stretches the placeholder with FIT_XY during the load and switches to
        // CENTER_CROP once the bitmap is ready.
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


    public Image3Holder setClickUrl(final String url, ImageView view) {

        // A new listener replaces any earlier one, so a recycled view opens only the url from its
        // latest bind.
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
