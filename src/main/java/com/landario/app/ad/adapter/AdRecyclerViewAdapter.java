/*
 * Adapter for a list of ad items of mixed classes that hands holder creation and binding to
 * AdRecyclerViewAdapterHelper. getContentItemViewType turns each item's class into the type
 * numbers 1 to 4 that the helper's switch expects, and the helper then builds and binds the
 * matching card. Header and footer holders are not built here: their create methods return null
 * and their bind methods do nothing.
 */
package com.landario.app.ad.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.ad.AdRecyclerViewAdapterHelper;
import com.landario.app.ad.bean.AdMidierBean;
import com.landario.app.ad.bean.AdTopicTeamBean;
import com.landario.app.ad.bean.AdTouTiaoBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.MenuBean;

public class AdRecyclerViewAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    private AdRecyclerViewAdapterHelper helper;

    public AdRecyclerViewAdapter(Context context) {
        super(context);
        helper = new AdRecyclerViewAdapterHelper(mContext);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // mContentList and mContext are inherited from HeaderFooterRecyclerViewAdapter.
        Object item = mContentList.get(position);
        if (item instanceof AdTopicTeamBean) {
            return 1;
        } else if (item instanceof AdMidierBean) {
            return 2;
        } else if (item instanceof AdTouTiaoBean) {
            return 3;
        } else if (item instanceof MenuBean) {
            return 4;
        }
        // Any other item class gets the base class's type, which the helper's switch handles by
        // value; a value outside 1 to 4 gets an AdMoreHolder.
        return super.getContentItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The constructor already sets the helper; this rebuilds it only if the field has become
        // null.
        if (helper == null) {
            helper = new AdRecyclerViewAdapterHelper(mContext);
        }
        return helper.createViewHolder(parent, viewType);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (helper != null) {
            // The raw item is passed along, so the helper chooses the bind call by holder class,
            // not by item class.
            helper.bindViewHolder(holder, mContentList.get(position));
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }
}
