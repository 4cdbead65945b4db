/*
 * Compound view that inflates the shop info layout into itself and fills it from one auction bean.
 * It shows the shop name and badge, avatar, credit level and price, and chooses which of two state
 * labels is visible. All three constructors lead into the three-argument one, which keeps the
 * context and binds the children before any other method can run. bindShop can be called again
 * with another bean, which replaces the click target and all shown values. setCreateTime works on
 * its own and returns the view for chaining.
 */
package com.landario.app.shop.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.utils.TextViewUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.text.DecimalFormat;

public class ShopInfoView extends RelativeLayout {

    @Bind(R.id.head_img)
    ImageView headImg;

    @Bind(R.id.shop_name_text)
    TextView shopNameText;

    @Bind(R.id.mic_auction_item_credit)
    CreditView creditView;

    @Bind(R.id.mic_auction_create_time_text)
    TextView createTimeText;

    @Bind(R.id.price_state_text)
    TextView stateText;

    @Bind(R.id.yikoujia_text)
    TextView yikoujiaText;
    @Bind(R.id.price_text)
    TextView priceText;

    private ImageLoaderWrapper imageLoader;
    /**
     * Pattern "0" prints no decimals. With DecimalFormat's default half-even rounding, 12.6 prints
     * as "13".
     */
    DecimalFormat priceFormat = new DecimalFormat("0");

    Context context;

    public ShopInfoView(Context context, AttributeSet attrs,int defStyle){
        super(context,attrs,defStyle);
        this.context = context;
        initView();
    }

    public ShopInfoView(Context context) {
        // Passing null attrs and, through the next constructor, defStyle 0 ends in the same setup
        // as inflation from XML.
        this(context,null);
    }
    public ShopInfoView(Context context,AttributeSet attrs) {
        this(context,attrs,0);
    }

    private void initView(){
        imageLoader = ImageLoaderFactory.getInstance();
        // With attachToRoot true the layout's children are added to this view and inflate returns
        // this view, so the binding searches inside it.
        ButterKnife.bind(this, LayoutInflater.from(getContext()).inflate(R.layout.shop_info_view, this, true));
    }

    public ShopInfoView setCreateTime(String createTime) {
        if (createTimeText != null) {
            // A null or empty time hides the label rather than showing a blank line.
            createTimeText.setVisibility(TextUtils.isEmpty(createTime) ? GONE : VISIBLE);
            createTimeText.setText(createTime);
        }
        return this;
    }

    public void bindShop(final MicAuctionBean bean) {

        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The link uses the uid of the bean captured when bindShop ran. Binding a new bean
                // installs a new listener in its place.
                String url = "landario://shop?id=" + bean.uid;
                TransferHelper.openLink(getContext(), url);
            }
        });
        String name = bean.username;
        String avatar = bean.avatar;
        int level = bean.creditLv;
        // Name and avatar fall back to the shop's values only when the bean's own are empty. The
        // shop's credit level, however, replaces the bean's whenever bean.shop exists, even when
        // it is 0.
        if (TextUtils.isEmpty(name) && bean.shop != null) {
            name = bean.shop.shopname;
        }
        if (TextUtils.isEmpty(avatar) && bean.shop != null) {
            avatar = bean.shop.avatar;
        }
        if (bean.shop != null) {
            level = bean.shop.creditLv;
        }

        if (shopNameText != null) {
            // choice "1" adds the badge drawable. Any other value clears all four drawables, which
            // removes a badge left from an earlier bean.
            if(bean.shop!=null&&bean.shop.choice!=null&&bean.shop.choice.equals("1")){
                TextViewUtils.setChoiceDrawable(shopNameText);
            }else{
                TextViewUtils.setDrawables(shopNameText, 0, 0, 0, 0);
            }
            shopNameText.setText(name);
        }

        if (headImg != null) {
            imageLoader.init(context).display(headImg, avatar, ImageLoaderWrapper.DisplayOption.avatarOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    // The scale type is FIT_XY while the image loads and switches to CENTER_CROP
                    // once a bitmap arrives.
                    headImg.setScaleType(ImageView.ScaleType.FIT_XY);
                }
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    headImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });
        }

        if (creditView != null) {
            // A level of 0 or below hides the credit view, but the level is still passed to it.
            creditView.setVisibility(level > 0 ? VISIBLE : GONE);
            creditView.setLevel(level);
        }
        float reserve = 0;
        float maxPrice = 0;
        // If a value fails to parse, it stays 0 and the other is still parsed. For example, a valid
        // baseprice with an invalid curprice keeps reserve and leaves maxPrice at 0.
        try {
            reserve = Float.valueOf(bean.baseprice);
        } catch (Exception e) {
            // 价格无法解析时按 0 处理
        }
        try {
            maxPrice = Float.valueOf(bean.curprice);
        } catch (Exception e) {
            // 价格无法解析时按 0 处理
        }
        // Shows the larger of the two prices. For example, reserve 100 and maxPrice 80 shows
        // "￥100", and two failed parses show "￥0".
        priceText.setText(maxPrice < reserve ? "￥" + priceFormat.format(reserve) : "￥" + priceFormat.format(maxPrice));

        // Type 3 shows yikoujiaText and hides stateText, and any other type does the reverse, so
        // exactly one of the two labels is visible.
        if (bean.type == 3) {
            yikoujiaText.setVisibility(VISIBLE);
            stateText.setVisibility(GONE);
        } else {
            yikoujiaText.setVisibility(GONE);
            stateText.setVisibility(VISIBLE);
        }
    }

}
