/*
 * Shows an AdMidierBean as a fixed-width horizontal card with an icon, a name, an intro and
 * today's count. Tapping the card opens the bean's link. The constructor inflates the layout and
 * lets ButterKnife fill the @Bind fields. bind then sizes the card from the screen width, loads
 * the icon with a rounded-corner thumbnail option and fills in the texts. Objects of any other
 * type leave the view unchanged.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdMidierBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AdMidierItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_midier_icon_img)
    public ImageView iconImage;

    @Bind(R.id.ad_midier_name_text)
    public TextView nameText;

    @Bind(R.id.ad_midier_desc_text)
    public TextView descText;

    @Bind(R.id.ad_midier_new_num_text)
    public TextView newNumText;

    private Context context;

    /**
     * Created on the first bind and reused by later binds of the same holder.
     */
    ImageLoaderWrapper.DisplayOption displayOption;

    public AdMidierItemHolder(Context context) {
        // The layout is inflated with no parent, so the root has no layout params until bind
        // supplies them.
        super(LayoutInflater.from(context).inflate(R.layout.ad_new_midier_item_layout, null));
        this.context = context;
        // Must run after super has set itemView; it fills the four @Bind fields from that view.
        ButterKnife.bind(this, itemView);
    }

    public AdMidierItemHolder bind(Object object) {
        if (object instanceof AdMidierBean) {
            // Example: on a 1080 px screen, 0.38666666 * 1080 rounds to 418 px.
            // AdRecyclerViewHolder and AdMoreHolder.bindWithSize use the same fraction.
            int w = Math.round(0.38666666f * LandaRioApplication.screenWidth);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(w, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.width = w;
            itemView.setLayoutParams(layoutParams);
            final AdMidierBean bean = (AdMidierBean) object;
            if (displayOption == null) {
                displayOption = ImageLoaderWrapper.DisplayOption.thumbnailOption();
                // A 4 dp corner radius; at density 3 this gives 12 px.
                displayOption.setCornerRadius(Math.round(LandaRioApplication.density * 4));
            }
            // The icon is stretched with FIT_XY while loading and switches to CENTER_CROP when the
            // bitmap arrives.
            ImageLoaderFactory.getInstance().init(context).display(iconImage, bean.logo, displayOption, new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    if (iconImage != null) {
                        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    }
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (iconImage != null) {
                        iconImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
            nameText.setText(bean.name);
            descText.setText(bean.intro);
            // Puts a fixed label in front of the bean's count.
            newNumText.setText("今日： " + bean.num);
            // The listener captures this bean, so it is replaced on each bind to follow the
            // current item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, bean.linkurl);
                }
            });
        }
        return this;
    }
}
