/*
 * Shows article categories as a single-select list of fixed-height rows, one per
 * ArticleCategoryBean in the content list. The chosen id lives in selectedId. Each bind marks the
 * matching row selected and shows its left image. A tap stores that row's id, redraws every row
 * and then tells the item click listener. No header or footer holders are built here.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ArticleCategoryBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;

/**
 * 榜单页面菜单
 */
public class ArticleMenuAdapter extends HeaderFooterRecyclerViewAdapter<Object,ArticleCategoryBean,Object> {
    /**
     * Id of the chosen category; it must be non-null before any row binds, because binding calls
     * selectedId.equals.
     */
    private String selectedId;
    public ArticleMenuAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Returns null, so this adapter creates no header rows; the footer method below does the
        // same.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View menuView = View.inflate(mContext,R.layout.bang_menu_item_layout,null);
        ContentViewHolder contentViewHolder = new ContentViewHolder(menuView);
        // Rows are 40 dp tall, converted with the app's density; at density 3 this is 120 px.
        int height = Math.round(40 * LandaRioApplication.density);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,height);
        contentViewHolder.itemView.setLayoutParams(params);
        return contentViewHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if(ContentViewHolder.class.isInstance(holder)){
            final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
            final ArticleCategoryBean category = mContentList.get(position);
            if(category!=null){
                contentViewHolder.textView.setText(category.name);
                // Selection state and left-image visibility use the same test; INVISIBLE keeps the
                // image's space, so unselected text does not shift.
                contentViewHolder.itemView.setSelected(selectedId.equals(category.id));
                contentViewHolder.leftImage.setVisibility(selectedId.equals(category.id) ? View.VISIBLE : View.INVISIBLE);
                contentViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Storing the id and redrawing all rows clears the old selection before
                        // the listener runs; the position passed is the one captured when this row
                        // was bound, with 0 as the last argument.
                        selectedId = category.id;
                        notifyDataSetChanged();
                        if (ArticleMenuAdapter.this.onItemClickListener != null) {
                            ArticleMenuAdapter.this.onItemClickListener.onItemClick(contentViewHolder.itemView, position, 0);
                        }
                    }
                });
            }
        }
    }

    /**
     * Setter and Getter and its Functions
     */
    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        this.selectedId = selectedId;
    }

    /**
     * Sub Class ViewHolder
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.bang_menu_item_image) ImageView leftImage;
        @Bind(R.id.bang_menu_item_text) TextView textView;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

}
