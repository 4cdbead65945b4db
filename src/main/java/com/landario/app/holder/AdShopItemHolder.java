/*
 * Shows one advertised shop as a RecyclerView item: a name, an avatar, a credit level and up to
 * three product thumbnails in a grid, and a tap on the card opens the shop's link. The constructor
 * inflates the layout and has ButterKnife fill the bound fields. bindData sizes the card and grid
 * from the screen width and, when products exist, calls loadProducts. loadProducts reuses the
 * grid's existing children and only adds or removes the difference. The display option is created
 * on the first bindData and shared with loadProducts, so bindData must run first.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdShopBean;
import com.landario.app.ad.bean.AdShopPrdBean;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.utils.Tools;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.List;

public class AdShopItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_shop_item_layout)
    LinearLayout shopItemLayout;
    @Bind(R.id.shop_head_img)
    public ImageView shopHeadImg;
    @Bind(R.id.shop_name_text)
    public TextView shopNameText;
    @Bind(R.id.shop_item_credit)
    public CreditView creditView;
    @Bind(R.id.shop_img_layout)
    public GridLayout shopImgLayout;

    private ImageLoaderWrapper.DisplayOption displayOption;

    private Context context;

    public AdShopItemHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ad_shop_item_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public AdShopItemHolder bindData(Object object) {
        // Any other type, including null, leaves the holder showing whatever it was last bound to.
        if (!(object instanceof AdShopBean)) return this;
        final AdShopBean shopBean = (AdShopBean) object;

        shopNameText.setText(shopBean.shopname);

        if (displayOption == null)
            displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption();

        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                if (shopHeadImg != null)
                    shopHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        };

        ImageLoaderFactory.getInstance().init(context).display(shopHeadImg, shopBean.avatar, displayOption, listener);

        // imgSize is a fifth of the screen width after removing 60dp. For example, a 1080px screen
        // at density 3 gives (1080-180)/5 = 180px per thumbnail.
        int imgSize = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) shopItemLayout.getLayoutParams();
        // The card fits three thumbnails plus 50dp, which is 150 + 3*180 = 690px in that example.
        layoutParams.width = Math.round(50 * LandaRioApplication.density) + imgSize * 3;
        shopItemLayout.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) shopImgLayout.getLayoutParams();
        imgLayoutParams.height = imgSize;
        shopImgLayout.setLayoutParams(imgLayoutParams);

        ArrayList<AdShopPrdBean> products = shopBean.products;

        // With no products, thumbnails left from an earlier bind are removed so a recycled holder
        // shows none.
        if (Tools.isListEmpty(products))
            shopImgLayout.removeAllViews();
        else
            loadProducts(products);

        creditView.setLevel(shopBean.creditLv);

        // The listener is replaced on every bind so it captures the current bean's link.
        shopItemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(context, shopBean.linkurl);
            }
        });

        return this;
    }

    private void loadProducts(List<AdShopPrdBean> products) {
        // This is the same formula as in bindData, so each new thumbnail matches the grid height
        // set there.
        int imgSize = Math.round(LandaRioApplication.screenWidth - 60 * LandaRioApplication.density) / 5;

        int prdSize = products.size();

        // At most three products are shown, and any further list entries are ignored.
        if (prdSize > 3)
            prdSize = 3;

        int imgCount = shopImgLayout.getChildCount();
        // chaSize is how many children to add or remove. For example, 1 child and 3 products adds
        // 2, while 3 children and 2 products removes the last one.
        int chaSize = Math.abs(imgCount - prdSize);

        if (prdSize > imgCount) {
            for (int anInt = 0; anInt < chaSize; anInt++) {
                ImageView imageView = new ImageView(context);

                // Each new thumbnail is an imgSize square with a 10dp right margin as the gap
                // between images.
                ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(imgSize, imgSize);
                marginLayoutParams.rightMargin = Math.round(10 * LandaRioApplication.density);

                GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams(marginLayoutParams);
                shopImgLayout.addView(imageView, layoutParams);
            }
        } else if (prdSize < imgCount) {
            shopImgLayout.removeViews(prdSize, chaSize);
        }

        // After the adjustment the grid holds exactly prdSize children, and child index shows
        // products.get(index).
        for (int index = 0; index < prdSize; index++) {
            final ImageView imgView = (ImageView) shopImgLayout.getChildAt(index);
            AdShopPrdBean prdBean = products.get(index);

            SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String url, View view, Bitmap bitmap) {
                    if (imgView != null)
                        imgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            };

            // The listener switches the thumbnail to CENTER_CROP once its bitmap has loaded.
            ImageLoaderFactory.getInstance().init(context).display(imgView, prdBean.img, displayOption, listener);
        }
    }
}
