/*
 * Shows a titled section containing a horizontal RecyclerView of ads. The constructor binds the
 * views and then attaches a horizontal LinearLayoutManager and an AdRecyclerViewAdapter once. bind
 * sets the title, chooses the nested list's height from entity.type and passes entity.list to the
 * adapter. Objects that are not AdEntity leave the section unchanged.
 */
package com.landario.app.holder;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.adapter.AdRecyclerViewAdapter;
import com.landario.app.ad.bean.AdEntity;

public class AdRecyclerViewHolder extends RecyclerView.ViewHolder {
    @Bind(R.id.ad_recycler_view_title_text)
    public TextView titleText;

    @Bind(R.id.ad_recycler_view)
    public RecyclerView recyclerView;

    private Context context;

    /**
     * Both are created once per holder in the constructor and stay attached to recyclerView.
     */
    private LinearLayoutManager layoutManager;
    private AdRecyclerViewAdapter adapter;

    public AdRecyclerViewHolder(Context context) {
        super(LayoutInflater.from(context).inflate(R.layout.ad_recycler_view_layout, null));
        this.context = context;
        ButterKnife.bind(this, itemView);
        layoutManager = new LinearLayoutManager(this.context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        adapter = new AdRecyclerViewAdapter(this.context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public AdRecyclerViewHolder bind(Object object) {
        if (object instanceof AdEntity) {
            AdEntity entity = (AdEntity) object;
            titleText.setText(entity.title);

            // Type 2 uses the card height, 3 uses a third of the screen and 4 wraps the content.
            // Any other type leaves the height from the previous bind in place.
            switch (entity.type) {
                case 2:
                    applyFixedRatioHeight(entity);
                    break;
                case 3:
                    applyThirdScreenHeight(entity);
                    break;
                case 4:
                    applyWrapHeight(entity);
                    break;
                default:
                    break;
            }
            // Reads back the adapter attached in the constructor.
            adapter = (AdRecyclerViewAdapter) recyclerView.getAdapter();
            if (adapter == null) {
                adapter = new AdRecyclerViewAdapter(context);
            }
            // The adapter receives the entity's list directly on each bind.
            adapter.refreshContentList(entity.list);
        }
        return this;
    }

    private void applyFixedRatioHeight(AdEntity entity) {
        // Example: a 1080 px screen gives w = 418 and h = round(273.86) = 274, matching
        // AdMoreHolder's default card size.
        int w = Math.round(0.38666666f * LandaRioApplication.screenWidth);
        int h = Math.round(w * 0.6551724f);
        // The cast requires recyclerView's parent in the layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = h;
        recyclerView.setLayoutParams(layoutParams);
    }

    private void applyThirdScreenHeight(AdEntity entity) {
        // The subtraction is rounded before the integer division. Example: 1080 px at density 3
        // gives round(1080 - 120) = 960, then 960 / 3 = 320 px.
        int w = Math.round(LandaRioApplication.screenWidth - 40 * LandaRioApplication.density) / 3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = w;
        recyclerView.setLayoutParams(layoutParams);
    }

    private void applyWrapHeight(AdEntity entity) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        // Lets the items' own measured height set the list height.
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        recyclerView.setLayoutParams(layoutParams);
    }
}
