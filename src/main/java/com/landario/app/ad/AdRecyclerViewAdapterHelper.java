/*
 * Creates and binds the card holders used by AdRecyclerViewAdapter, keyed by the view types 1 to
 * 4. createViewHolder derives a card's pixel size from the screen width and density, stores it in
 * itemWidth and itemHeight, and applies it with a side margin. Those two fields are shared across
 * calls. bindViewHolder passes them to AdMoreHolder, so the size it receives is whatever the most
 * recent createViewHolder call stored.
 */
package com.landario.app.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.holder.AdMidierItemHolder;
import com.landario.app.holder.AdMoreHolder;
import com.landario.app.holder.AdTopicTeamItemHolder;
import com.landario.app.holder.AdTouTiaoItemHolder;

public class AdRecyclerViewAdapterHelper {

    private Context context;

    /**
     * Zero until a type 1, 2 or 3 holder has been created; type 4 and the default branch leave
     * them unchanged.
     */
    private int itemWidth;
    private int itemHeight;

    public AdRecyclerViewAdapterHelper(Context context) {
        this.context = context;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                // At a screen width of 1080 px, width is round(417.6) = 418 and height is
                // round(0.6551724 * 418) = 274.
                itemWidth = Math.round(LandaRioApplication.screenWidth * 0.38666666F);
                itemHeight = Math.round(0.6551724F * itemWidth);
                holder = new AdTopicTeamItemHolder(context);
                break;
            case 2:
                holder = new AdMidierItemHolder(context);
                itemWidth = Math.round(LandaRioApplication.screenWidth * 0.38666666F);
                // Here the height follows the screen width rather than the card width: 0.52 * 1080
                // rounds to 562.
                itemHeight = Math.round(0.52F * LandaRioApplication.screenWidth);
                break;
            case 3:
                holder = new AdTouTiaoItemHolder(context);
                // Screen width minus 40 dp, split in three and square; at 1080 px and density 3
                // this is round(960) / 3 = 320, with integer division after the rounding.
                itemWidth = Math.round(LandaRioApplication.screenWidth - 40 * LandaRioApplication.density) / 3;
                itemHeight = itemWidth;
                break;
            case 4:
                holder = new AdMoreHolder(context);
                break;
            default:
                holder = new AdMoreHolder(context);
                break;
        }
        // Applied on every branch, so type 4 and unknown types take the size left by an earlier
        // call, or 0 before any.
        params.height = itemHeight;
        params.width = itemWidth;
        // 5 dp on each side; at density 3 this is 15 px.
        params.leftMargin = Math.round(5 * LandaRioApplication.density);
        params.rightMargin = params.leftMargin;
        if (holder != null) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        if (holder instanceof AdTopicTeamItemHolder) {
            ((AdTopicTeamItemHolder) holder).bindData(item);
        } else if (holder instanceof AdMidierItemHolder) {
            ((AdMidierItemHolder) holder).bind(item);
        } else if (holder instanceof AdTouTiaoItemHolder) {
            ((AdTouTiaoItemHolder) holder).bindData(item);
        } else if (holder instanceof AdMoreHolder) {
            ((AdMoreHolder) holder).bindWithSize(item, itemWidth, itemHeight);
        }
    }
}
