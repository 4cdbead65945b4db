/*
 * Fills a list row that shows one large image on the left and two stacked images on the right. The
 * data is a TemplateBean whose first three sub entries give each image's url and link. bindData
 * sizes the row from the screen width. For each slot it then chains loadImage, which starts an
 * asynchronous display through the image loader, with setClickUrl, which makes a tap open the
 * entry's link; both return this so the calls can chain.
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
 * 左侧一图、右侧上下两图的模板样式
 */
public class Image1And2Holder extends RecyclerView.ViewHolder {


    /**
     * Filled by ButterKnife.bind in the constructor; left, right top and right bottom take sub
     * entries 0, 1 and 2.
     */
    @Bind(R.id.mic_auction_item_left_img)
    public ImageView leftImg;
    @Bind(R.id.mic_auction_item_right_top_img)
    public ImageView rightTopImg;
    @Bind(R.id.mic_auction_item_right_bottom_img)
    public ImageView rightBottomImg;


    private Context context;

    private ImageLoaderWrapper imageLoader = ImageLoaderFactory.getInstance();

    public Image1And2Holder(Context context) {
        // The layout is inflated without a parent, so the root has no layout params yet; bindData
        // creates them when they are missing.
        super(LayoutInflater.from(context).inflate(R.layout.mic_auction_item_style_1_layout, null));
        ButterKnife.bind(this, itemView);
        this.context = context;
    }


    public Image1And2Holder bindData(Object object) {
        if (object instanceof TemplateBean) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) itemView
                    .getLayoutParams();
            if (lp == null) {
                lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            // Height is 335/750 of the screen width, e.g. a 1080-pixel width gives 1080 / 750 *
            // 335 = 482.4, rounded to 482.
            lp.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);

            itemView.setLayoutParams(lp);

            TemplateBean bean = (TemplateBean) object;
            // With fewer than three entries nothing is loaded or made clickable, and the views
            // keep what they last showed; entries past the third are ignored.
            if (!Tools.isListEmpty(bean.sub) && bean.sub.size() >= 3) {

                ModuleBean moduleBean = bean.sub.get(0);
                loadImage(moduleBean.img, leftImg).setClickUrl(moduleBean.url, leftImg);

                moduleBean = bean.sub.get(1);
                loadImage(moduleBean.img, rightTopImg).setClickUrl(moduleBean.url, rightTopImg);

                moduleBean = bean.sub.get(2);
                loadImage(moduleBean.img, rightBottomImg).setClickUrl(moduleBean.url, rightBottomImg);

            }
        }
        return this;
    }

    public Image1And2Holder loadImage(String url, ImageView imageView) {

        // The placeholder is stretched with FIT_XY while the load runs, and CENTER_CROP takes over
        // once the bitmap arrives so the picture fills the slot without distortion.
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


    public Image1And2Holder setClickUrl(final String url, ImageView view) {

        // Each call replaces the view's earlier listener, so a recycled row opens only the url
        // from its latest bind; a null view is skipped.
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
