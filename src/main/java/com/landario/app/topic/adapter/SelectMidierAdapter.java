/*
 * Shows a list that mixes MidierProfile rows with String section titles, with no header or footer
 * rows. Each item's content type is chosen by its class (1 for a profile, 2 for a string). The
 * matching row is built at a fixed dp height and then filled when bound. Tapping a profile row
 * stores that profile as the selected one and redraws the whole list. On the rebind, only the row
 * holding that same object shows as selected.
 */
package com.landario.app.topic.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.holder.MidierSelectHolder;
import com.landario.app.holder.TextHolder;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;

public class SelectMidierAdapter extends
        HeaderFooterRecyclerViewAdapter<Object, Object, Object> {
    /**
     * Compared by reference when binding, so only the exact object passed to setSelectedMidier is
     * highlighted. Null means no row is selected, because a bound profile is never null.
     */
    private MidierProfile selectedMidier;
    /**
     * Created on the first profile bind and reused for every later image load.
     */
    private ImageLoaderWrapper.DisplayOption displayOption;
    /**
     * When true, each profile row shows a right arrow instead of the selection indicator drawable.
     */
    private boolean showArrow;

    public SelectMidierAdapter(Context context) {
        this(context, false);
    }

    public SelectMidierAdapter(Context context, boolean showArrow) {
        super(context);
        this.showArrow = showArrow;
    }

    @Override
    protected int getContentItemViewType(int position) {
        Object obj = mContentList.get(position);
        if (obj instanceof MidierProfile) {
            return 1;
        } else if (obj instanceof String) {
            return 2;
        } else {
            // Items that are neither a profile nor a string fall back to the base type, and the
            // holder factory below turns that type into a text row along with type 2.
            return super.getContentItemViewType(position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        // This adapter builds no header or footer rows, and the header and footer bind methods do
        // nothing.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        RecyclerView.ViewHolder holder = null;
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        switch (contentViewType) {
            case 1:
                holder = new MidierSelectHolder(mContext);
                // Heights are fixed dp scaled by the app-wide density. For example, at density 3.0
                // a profile row is 210 px and a text row is 135 px.
                layoutParams.height = Math.round(70 * LandaRioApplication.density);
                break;
            default:
                holder = new TextHolder(mContext);
                layoutParams.height = Math.round(45 * LandaRioApplication.density);
                break;
        }
        if (holder != null) {
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatch goes by holder class, so a text row binds whatever object sits at its position,
        // not only strings.
        if (holder instanceof TextHolder) {
            TextHolder textHolder = (TextHolder) holder;
            textHolder.bind(mContentList.get(position));
        } else if (holder instanceof MidierSelectHolder) {
            bindMidierItem((MidierSelectHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Fills a profile row and wires its click. A non-profile object at this position leaves the
     * holder untouched.
     */
    private void bindMidierItem(MidierSelectHolder holder, final int position) {
        Object obj = mContentList.get(position);
        if (obj instanceof MidierProfile) {
            final MidierProfile profile = (MidierProfile) obj;
            holder.itemView.setTag(profile);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Storing the selection redraws every row, which clears the highlight on the
                    // row selected before through the reference check below. Setting selected
                    // right away gives feedback before that rebind runs.
                    setSelectedMidier(profile);
                    holder.itemView.setSelected(true);
                    if (onItemClickListener != null) {
                        // Reports the position captured when the row was bound.
                        onItemClickListener.onItemClick(holder.itemView, position, 0);
                    }
                }
            });
            holder.itemView.setSelected(profile == selectedMidier);
            if (displayOption == null) {
                displayOption = ImageLoaderWrapper.DisplayOption.cardOption().setAsBitmap(true);
            }
            mImageLoaderWrapper.init(mContext).display(holder.headIconImg, profile.logo, displayOption);
            holder.nameText.setText(profile.name);
            holder.desText.setText(profile.intro);
            // hide the divider when the next item is a section title or this is the last item
            if ((position + 1) < getContentItemCount()) {
                Object nextObj = mContentList.get(position + 1);
                if (nextObj instanceof String) {
                    holder.bottomLine.setVisibility(View.GONE);
                } else {
                    holder.bottomLine.setVisibility(View.VISIBLE);
                }
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
            holder.selectImg.setImageResource(showArrow ? R.drawable.icon_setting_right_arrow : R.drawable.midier_select_img_selector);
        }
    }

    public MidierProfile getSelectedMidier() {
        return selectedMidier;
    }

    /**
     * Row clicks also come through here. Passing null clears the highlight, and each call redraws
     * the whole list.
     */
    public void setSelectedMidier(MidierProfile selectedMidier) {
        this.selectedMidier = selectedMidier;
        notifyDataSetChanged();
    }
}
