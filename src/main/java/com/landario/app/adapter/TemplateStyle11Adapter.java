/*
 * Lists ModuleBean entries as full-width rows 50 dp tall, each with a rounded icon and a title,
 * through the header/footer base adapter. Only content rows are created: the header and footer
 * creators return null and their binders are empty. onBindContentItemViewHolder passes matching
 * holders to bindContentItem. That method makes the row open module.url, gives the icon a 10 dp
 * left margin, loads module.img and sets the title.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;

public class TemplateStyle11Adapter extends HeaderFooterRecyclerViewAdapter<Object, ModuleBean, Object> {

    public TemplateStyle11Adapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View itemView=View.inflate(mContext, R.layout.my_mider_index_item_layout,null);
        // Row height in pixels, rounded from density: density 2.5 gives round(125.0) = 125 px. The
        // width matches the parent.
        int height = Math.round(LandaRioApplication.density * 50);
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        ContentHolder holder=new ContentHolder(itemView);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Other holder types are ignored, so only a ContentHolder reaches bindContentItem.
        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder) holder, position);
        }
    }

    private void bindContentItem(ContentHolder holder, int position) {
        // Final so that the click listener captures this row's module. The listener is replaced on
        // every bind, so a recycled row opens its new URL.
        final ModuleBean module = mContentList.get(position);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, module.url);
            }
        });

        // The cast requires the icon's parent in the layout to be a RelativeLayout. The same 10 dp
        // margin is set again on every bind.
        RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) holder.iconImg.getLayoutParams();
        params.leftMargin = Math.round(LandaRioApplication.density * 10);
        holder.iconImg.setLayoutParams(params);

        // The image option loads module.img as a bitmap into the rounded icon.
        mImageLoaderWrapper.init(mContext).display(
                holder.iconImg,
                module.img,
                ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
        holder.nameText.setText(module.title);
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor, so they are ready once the
     * holder exists.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.midier_icon_img) RoundedImageView iconImg;
        @Bind(R.id.midier_name_text) TextView nameText;

        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
