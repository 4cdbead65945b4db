/*
 * Shows a titled group of tappable tags, such as a history or suggestion list, in a FlexboxLayout
 * that wraps them across lines. On each bind the existing child TextViews are reused: missing ones
 * are appended, extra ones removed, then each is given its size, margins, text and click handler.
 * Tag taps go to the OnFlexItemClickListener and the delete icon to the OnClearAllListener; both
 * setters return the cell for chaining. The delete icon shows only if a clear-all listener was set
 * before binding.
 */
package com.landario.app.cell;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FlexTextBean;
import com.landario.app.interf.OnFlexItemClickListener;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * cell:标签适应性
 */
public class FlexTextCell extends RVBaseCell<FlexTextBean> {

    public FlexTextCell(FlexTextBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 6;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View v = View.inflate(parent.getContext(), R.layout.flex_box_layout, null);
        RVBaseViewHolder viewHolder = new RVBaseViewHolder(v);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        viewHolder.itemView.setLayoutParams(layoutParams);
        return viewHolder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int index) {
        if (holder != null) {
            Context mContext = holder.itemView.getContext();
            TextView mTitleText = holder.findTextView(R.id.flexbox_title_text);
            RelativeLayout mTitleLayout = (RelativeLayout) holder.findView(R.id.flexbox_title_layout);
            ImageView mDelImg = holder.findImageView(R.id.flexbox_del_image);
            FlexboxLayout flexboxLayout = (FlexboxLayout) holder.findView(R.id.flexbox_layout);
            mTitleText.setText(this.data.title);
            // Child count from the previous bind, compared with the new list size to decide
            // whether to add or remove tag views.
            int currentCount = flexboxLayout.getChildCount();
            // Visibility is decided at bind time; the inner null check covers the listener being
            // removed after binding.
            if (clearAllListener != null) {
                mDelImg.setVisibility(View.VISIBLE);
                mDelImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clearAllListener != null) {
                            clearAllListener.onClearAll(v);
                        }
                    }
                });
            }else{
                mDelImg.setVisibility(View.GONE);
            }
            // An empty or missing list clears all tags but keeps the title row.
            if (Tools.isListEmpty(this.data.list)) {
                flexboxLayout.removeAllViews();
            } else {
                // Example: 2 existing children and 5 incoming items give rangeCount 3, so three
                // styled TextViews are appended.
                int incomingCount = this.data.list.size();
                int rangeCount = Math.abs(incomingCount - currentCount);
                if (incomingCount > currentCount) {
                    for (int i = 0; i < rangeCount; i++) {
                        TextView childText = new TextView(mContext);
                        childText.setTextSize(13);
                        childText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
                        childText.setBackgroundResource(R.drawable.flex_box_text_bg_shape);
                        childText.setLines(1);
                        childText.setGravity(Gravity.CENTER);
                        flexboxLayout.addView(childText);
                    }
                } else if (incomingCount < currentCount) {
                    // When shrinking, rangeCount children are removed starting at index
                    // incomingCount - 1.
                    flexboxLayout.removeViews(incomingCount - 1, rangeCount);
                }
                for (int i = 0; i < incomingCount; i++) {
                    TextView childText = (TextView) flexboxLayout.getChildAt(i);
                    if (childText != null) {
                        // The cast relies on each child having been added to the FlexboxLayout;
                        // height is fixed at 30 dp and left and top margins at 10 dp.
                        FlexboxLayout.LayoutParams fLayoutParams = (FlexboxLayout.LayoutParams) childText.getLayoutParams();
                        if (fLayoutParams != null) {
                            fLayoutParams.height = Math.round(LandaRioApplication.density * 30);
                            fLayoutParams.leftMargin = Math.round(LandaRioApplication.density * 10);
                            fLayoutParams.topMargin = fLayoutParams.leftMargin;
                            childText.setLayoutParams(fLayoutParams);
                        }
                        // Copied into a final local so each click handler reports the text of its
                        // own tag.
                        final String itemText = this.data.list.get(i);
                        childText.setText(itemText);
                        childText.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (itemClickListener != null) {
                                    itemClickListener.onFlexItemClick(v, itemText);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    private OnFlexItemClickListener itemClickListener;

    public FlexTextCell setItemClickListener(OnFlexItemClickListener mItemClickListener) {
        this.itemClickListener = mItemClickListener;
        return this;
    }

    private OnClearAllListener clearAllListener;

    public FlexTextCell setClearAllListener(OnClearAllListener mItemClickListener) {
        this.clearAllListener = mItemClickListener;
        return this;
    }

    public interface OnClearAllListener{
        public void onClearAll(View v);
    }
}
