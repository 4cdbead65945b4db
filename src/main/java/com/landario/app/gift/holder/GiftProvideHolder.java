/*
 * Shows the shop that offers a gift inside a detail list: the constructor inflates the row and
 * binds its views through ButterKnife, and bindData fills the shop name, credit level and avatar
 * from the gift's shop. Tapping the enter text opens the shop's link with TransferHelper. When the
 * gift or its shop is missing, the whole shop section is hidden. Input that is not a GiftFloor
 * with a detail leaves every view untouched.
 */
package com.landario.app.gift.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.app.gift.modle.GiftFloor;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class GiftProvideHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.shop_info_layout)          RelativeLayout shopInfoLayout;
    @Bind(R.id.gift_shop_icon_img)          ImageView shopIconImg;
    @Bind(R.id.shop_name_text)          TextView shopNameText;
    @Bind(R.id.shop_detail_credit)          CreditView shopDetailCredit;
    @Bind(R.id.enter_shop_text)          TextView enterShopText;

    /**
     * Created on the first bind and kept for later binds of this holder, so each load reuses the
     * same avatar option.
     */
    private ImageLoaderWrapper.DisplayOption displayOption;
    private Context context;

    public GiftProvideHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.gift_provide_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }
    public GiftProvideHolder bindData(final Object object){
        if(object instanceof GiftFloor && ((GiftFloor) object).detail != null) {
            final GiftDetailEntity detail = ((GiftFloor) object).detail;
            if(detail.gift != null && detail.gift.shop != null) {
                shopInfoLayout.setVisibility(View.VISIBLE);
                final ShopInfoEntity shopInfo = detail.gift.shop;
                shopNameText.setText(shopInfo.shopname);
                shopDetailCredit.setLevel(shopInfo.creditLv);
                // Replaced on every bind; the listener keeps the shopInfo of the latest bind, so a
                // recycled row opens the link of the shop it now shows.
                enterShopText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferHelper.openLink(context, shopInfo.linkurl);
                    }
                });
                if(displayOption == null){
                    displayOption = ImageLoaderWrapper.DisplayOption.avatarOption();
                }
                // The scale type switches to CENTER_CROP only once loading succeeds; the null
                // check covers a callback that arrives after unbind has cleared the field.
                ImageLoaderFactory.getInstance().init(context).display(shopIconImg, shopInfo.avatar, displayOption, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (shopIconImg != null) {
                            shopIconImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                });
            }else{
                shopInfoLayout.setVisibility(View.GONE);
            }
        }

        return this;
    }
}
