/*
 * Shows one redemption record with the user's circular avatar, name and redemption time: the
 * constructor inflates the row and binds views through ButterKnife, and bindData fills them from a
 * GiftRecordBean.
 */
package com.landario.app.gift.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.gift.modle.GiftRecordBean;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class GiftRecordHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.gift_time_text)          public TextView timeText;
    @Bind(R.id.gift_user_name_text)          public TextView userNameText;
    @Bind(R.id.gift_user_icon_img)          public ImageView userIconImg;
    private ImageLoaderWrapper.DisplayOption displayOption;
    private Context context;

    public GiftRecordHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.gift_record_item_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Any other object leaves the views as they were. The option with circle crop is made on the
     * first bind and reused afterwards.
     */
    public GiftRecordHolder bindData(final Object object){
        if(object instanceof GiftRecordBean) {
            final GiftRecordBean recordBean = (GiftRecordBean) object;
            if(displayOption == null){
                displayOption = ImageLoaderWrapper.DisplayOption.avatarOption().setCircleCrop(true);
            }
            ImageLoaderFactory.getInstance().init(context).display(userIconImg,recordBean.avatar,displayOption);
            userNameText.setText(recordBean.username);
            // The time string is shown as given, after a fixed label and a space; a null time
            // would appear as "null".
            timeText.setText("兑换时间 " + recordBean.time);
        }

        return this;
    }
}
