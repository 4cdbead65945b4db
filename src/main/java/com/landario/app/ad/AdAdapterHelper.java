/*
 * Builds and fills view holders for the ad list from an integer view type. Type 1 gets an
 * AdViewPagerHolder, types 2 to 4 get an AdRecyclerViewHolder, and any other type gets an
 * AdImageHolder. createViewHolder also sets each holder's layout size. bindViewHolder later picks
 * the bind call by checking the holder's class.
 */
package com.landario.app.ad;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.holder.AdImageHolder;
import com.landario.app.holder.AdRecyclerViewHolder;
import com.landario.app.holder.AdViewPagerHolder;

public class AdAdapterHelper {

    private Context context;

    public AdAdapterHelper(Context context) {
        this.context = context;
    }

    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Full width and content height by default; only the image branches override the height.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case 1:
                holder = new AdViewPagerHolder(context);
                break;
            case 2:
            case 3:
            case 4:
                holder = new AdRecyclerViewHolder(context);
                break;
            case 5:
                // 750 x 300 banner, scaled to the screen width
                params.height = Math.round(LandaRioApplication.screenWidth * 1.0F / 750.0F * 300.0F);
                holder = new AdImageHolder(context);
                break;
            default:
                // Same banner height as type 5, so an unknown type still shows as an image. At a
                // screen width of 1080 px this is round(1080 / 750 * 300) = 432 px.
                params.height = Math.round(LandaRioApplication.screenWidth * 1.0F / 750.0F * 300.0F);
                holder = new AdImageHolder(context);
                break;
        }
        if (holder != null) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    public void bindViewHolder(RecyclerView.ViewHolder holder, Object item) {
        // The three holder classes expose bind methods with different names, so each needs its own
        // cast. A holder of any other class is left unbound.
        if (holder instanceof AdViewPagerHolder) {
            ((AdViewPagerHolder) holder).bindData(item);
        } else if (holder instanceof AdRecyclerViewHolder) {
            ((AdRecyclerViewHolder) holder).bind(item);
        } else if (holder instanceof AdImageHolder) {
            ((AdImageHolder) holder).bind(item);
        }
    }
}
