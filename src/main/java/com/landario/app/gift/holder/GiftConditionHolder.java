/*
 * Fills the redemption-condition row of a gift detail list: the constructor inflates the row and
 * looks up its two text views, then bindData reads the gift from a GiftFloor and shows or hides
 * each line. The level line appears only for a positive level. The activity line appears only when
 * a topic team is present, and tapping it opens the team's link through TransferHelper.
 */
package com.landario.app.gift.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.app.gift.modle.GiftFloor;
import com.landario.library.helper.TransferHelper;

public class GiftConditionHolder extends RecyclerView.ViewHolder {
    private Context context;
    public TextView levelText;
    public TextView activityText;

    public GiftConditionHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.gift_condition_layout, null));
        this.context = context;
        levelText = (TextView) itemView.findViewById(R.id.gift_level_text);
        activityText = (TextView) itemView.findViewById(R.id.gift_activity_text);
    }

    /**
     * Returns this so the call can be chained after construction. Input that is not a GiftFloor
     * with a detail, or a detail without a gift, changes no view, so a reused holder keeps what it
     * showed before.
     */
    public GiftConditionHolder bindData(final Object object){
        if(object instanceof GiftFloor && ((GiftFloor) object).detail != null) {
            final GiftDetailEntity detail = ((GiftFloor) object).detail;
            if(detail.gift != null) {
                // A level of 3 shows "3" followed by the fixed suffix, while 0 or below hides the
                // line.
                if (detail.gift.level > 0) {
                    levelText.setVisibility(View.VISIBLE);
                    levelText.setText(detail.gift.level + "级以上用户兑换");
                } else {
                    levelText.setVisibility(View.GONE);
                }
                if (detail.gift.topicteam != null) {
                    activityText.setVisibility(View.VISIBLE);
                    activityText.setText("参加“" + detail.gift.topicteam.name + "”活动赢取");
                    activityText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            TransferHelper.openLink(context, detail.gift.topicteam.url);
                        }
                    });
                } else {
                    activityText.setVisibility(View.GONE);
                }
            }
        }

        return this;
    }
}
