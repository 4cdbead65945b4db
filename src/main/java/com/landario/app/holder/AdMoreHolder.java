/*
 * Shows a "more" tile for a MenuBean in one of two styles, and both open menu.url when tapped.
 * bind shows only the image, with its width derived from the screen width. bindWithSize shows only
 * the title text, in an item of the size the caller passes. Each call sets both children's
 * visibility, so the style of the last call decides which child is visible.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;

public class AdMoreHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_more_text)
    public TextView moreText;

    @Bind(R.id.ad_more_image)
    public ImageView moreImage;

    private Context context;

    public AdMoreHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ad_more_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    public AdMoreHolder bind(Object object) {
        if (object instanceof MenuBean) {
            final MenuBean menu = (MenuBean) object;
            // Example: screen 1080 px at density 3 gives 1080 - 180 = 900, so w = 180, and the
            // image width below is 540 + 150 = 690 px.
            int paramterW = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 60);
            int w = paramterW / 5;

            moreText.setVisibility(View.GONE);
            moreImage.setVisibility(View.VISIBLE);

            // The cast requires moreImage's parent in the layout to be a RelativeLayout.
            RelativeLayout.LayoutParams imageParams = (RelativeLayout.LayoutParams) moreImage.getLayoutParams();
            imageParams.width = w * 3 + Math.round(LandaRioApplication.density * 50);
            moreImage.setLayoutParams(imageParams);
            // In this style only the image responds to taps, not the whole row.
            moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, menu.url);
                }
            });
        }
        return this;
    }

    /**
     * w and h are pixel sizes for the whole item and replace whatever size it had before.
     */
    public AdMoreHolder bindWithSize(Object object, int w, int h) {
        if (object instanceof MenuBean) {
            final MenuBean menu = (MenuBean) object;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(w, h);
            }
            layoutParams.width = w;
            layoutParams.height = h;

            // This is the default card size shared with AdMidierItemHolder. Example at 1080 px:
            // paramterW = 418, and for w = 418, paramterH = round(273.86) = 274. So only a 418 x
            // 274 item takes the dark style.
            int paramterW = Math.round(0.38666666f * LandaRioApplication.screenWidth);
            int paramterH = Math.round(0.6551724f * w);

            // dark style only when the item has the default card size
            if (paramterW == w && paramterH == h) {
                moreText.setBackgroundResource(R.color.color_323232);
                moreText.setTextColor(context.getResources().getColor(R.color.white));
            }else {
                moreText.setBackgroundResource(R.color.translucent);
                moreText.setTextColor(context.getResources().getColor(R.color.color_323232));
            }

            itemView.setLayoutParams(layoutParams);
            RelativeLayout.LayoutParams textLayoutParams = (RelativeLayout.LayoutParams) moreText.getLayoutParams();
            textLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            // The height takes the same MATCH_PARENT value, so the text fills the item in both
            // directions.
            textLayoutParams.height = textLayoutParams.width;
            moreText.setVisibility(View.VISIBLE);
            moreImage.setVisibility(View.GONE);
            moreText.setLayoutParams(textLayoutParams);
            moreText.setText(menu.title);
            // In this style the text view receives the tap that opens menu.url.
            moreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(context, menu.url);
                }
            });
        }
        return this;
    }
}
