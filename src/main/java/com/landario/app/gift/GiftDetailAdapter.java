/*
 * Feeds the gift detail list to a header/footer recycler adapter and uses only its content
 * section: the header and footer factories return null, and their binders do nothing. Each content
 * item's view type is its GiftFloor index, or TYPE_RECORD for a GiftRecordBean. Both view creation
 * and binding go through one GiftDetailAdapterHelper, created on first use.
 */
package com.landario.app.gift;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.gift.modle.GiftFloor;
import com.landario.app.gift.modle.GiftRecordBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

public class GiftDetailAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    private GiftDetailAdapterHelper helper;
    public GiftDetailAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Items of any other class fall back to the base adapter's type.
        Object o=mContentList.get(position);
        if (o instanceof GiftFloor)
            return ((GiftFloor)o).index;
        else if (o instanceof GiftRecordBean)
            return GiftDetailAdapterHelper.TYPE_RECORD;
        else
            return super.getContentItemViewType(position);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        if (helper==null)
            helper=new GiftDetailAdapterHelper(mContext);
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
        // helper is created in onCreateContentItemViewHolder, so binding is skipped only if no
        // content holder was ever created here.
        if (helper!=null)
            helper.bindViewHolder(holder, mContentList.get(position));
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }
}
