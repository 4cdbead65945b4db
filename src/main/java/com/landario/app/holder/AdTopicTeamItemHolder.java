/*
 * Shows one topic-team ad as a RecyclerView item: a logo loaded asynchronously and a name, with a
 * tap opening the team's link. The constructor inflates the layout and binds the two views.
 * bindData sets the item width from the screen width, loads the logo through the shared image
 * loader and replaces the click listener. It returns the holder so calls can be chained.
 */
package com.landario.app.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdTopicTeamBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class AdTopicTeamItemHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_topic_team_item_img)
    public ImageView imageView;
    @Bind(R.id.ad_topic_team_item_text)
    public TextView nameText;

    ImageLoaderWrapper.DisplayOption displayOption;

    private Context context;

    public AdTopicTeamItemHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ad_topic_team_item_layout, null));
        this.context = context;
        ButterKnife.bind(this, this.itemView);
    }

    public AdTopicTeamItemHolder bindData(Object object) {
        if (!(object instanceof AdTopicTeamBean)) return this;
        final AdTopicTeamBean item = (AdTopicTeamBean) object;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)
                itemView.getLayoutParams();
        // The layout was inflated without a parent, so the itemView may have no params before it
        // is attached. A fallback is created so the width can still be set.
        if (layoutParams == null)
            layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.MATCH_PARENT);

        // The width is 0.38666666 of the screen. For example, 1080px gives round(417.6) = 418px,
        // so about two and a half items fit across.
        layoutParams.width = Math.round(0.38666666F * LandaRioApplication.screenWidth);

        itemView.setLayoutParams(layoutParams);

        if (displayOption == null)
            displayOption = ImageLoaderWrapper.DisplayOption.imageOption();

        // The image is stretched with FIT_XY while loading and switches to CENTER_CROP once the
        // real bitmap arrives.
        SimpleImageLoadingListener listener = new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                if (imageView != null)
                    imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                if (imageView != null)
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        };

        ImageLoaderFactory.getInstance().init(context).display(imageView, item.logo, displayOption, listener);

        nameText.setText(item.name);

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(context, item.linkurl);
            }
        });

        return this;
    }
}
