/*
 * Shows ModuleBean entries as fixed-width cells in a RecyclerView built on the header/footer base
 * adapter; each cell has a square avatar and the username. The width passed to the constructor
 * sets both the cell's layout params and the avatar size. Only content rows get holders, because
 * the header and footer creators return null. Binding loads module.avatar through the inherited
 * mImageLoaderWrapper and makes the cell open module.url.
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

public class TemplateStyle10ImgTextAdapter extends HeaderFooterRecyclerViewAdapter<Object, ModuleBean, Object> {

    /**
     * Cell width in pixels, fixed at construction. There is no setter, so a different width needs
     * a new adapter.
     */
    private int itemWidth;

    public TemplateStyle10ImgTextAdapter(Context context,int itemWidth) {
        super(context);
        this.itemWidth=itemWidth;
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
        View itemView= View.inflate(mContext,R.layout.template_style_10_item_layout,null);
        ContentHolder holder = new ContentHolder(itemView);
        // The cell is itemWidth wide and fills its parent's height. The 10 dp top margin is
        // rounded from density, so density 3 gives 30 px.
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        params.topMargin = Math.round(10 * LandaRioApplication.density);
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
        // Class.isInstance acts like instanceof here, so other holder types are skipped.
        if (ContentHolder.class.isInstance(holder)) {
            ContentHolder contentHolder = (ContentHolder) holder;

            // The avatar side is the cell width less 10 dp on each side, with the 10 dp rounded
            // once and then doubled. For itemWidth 200 at density 1.5, that is 200 - 15*2 = 170
            // px, used as both width and height.
            int imgWidth=itemWidth - Math.round(LandaRioApplication.density * 10) * 2;
            RelativeLayout.LayoutParams params= (RelativeLayout.LayoutParams) contentHolder.img.getLayoutParams();
            params.width=imgWidth;
            params.height=imgWidth;
            contentHolder.img.setLayoutParams(params);

            // Final so that the click listener below captures this row's module; the listener is
            // replaced on every bind.
            final ModuleBean module = mContentList.get(position);
            // The avatar display option loads the image as a bitmap into the rounded view.
            mImageLoaderWrapper.init(mContext).display(
                    contentHolder.img,
                    module.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            contentHolder.nameText.setText(module.username);
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, module.url);
                }
            });
        }
    }

    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.template_style_10_item_img)RoundedImageView img;
        @Bind(R.id.template_style_10_item_name)TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
