/*
 * Renders fixed-size items from a content list that may mix SubjectEntity and ModuleBean objects,
 * and creates no header or footer holders. The constructor's width and height are applied to every
 * item view when its holder is created. bindContentItem pulls the logo, link, name and ttid from
 * whichever type the item is, then loads the image and wires the click. A click follows the link
 * when one is present, and otherwise opens SubjectActivity by ttid.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.ModuleBean;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.ui.activity.SubjectActivity;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class SubjectTopAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * Pixel size that every item's layout params receive in onCreateContentItemViewHolder.
     */
    int itemWidth, itemHeight;

    public SubjectTopAdapter(Context context, int itemWidth, int itemHeight) {
        super(context);
        this.itemWidth = itemWidth;
        this.itemHeight = itemHeight;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.subject_top_layout, null);
        ContentHolder contentHolder = new ContentHolder(view);
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(itemWidth, itemHeight);
        contentHolder.itemView.setLayoutParams(itemParams);
        return contentHolder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder) holder, position);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    /**
     * Every item gets a 10 dp left margin, and only the last one also gets a 10 dp right margin,
     * so the end has the same gap as the start. rightMargin is reset to 0 elsewhere because
     * holders are recycled. With 5 items, position 4 gets both margins and positions 0–3 only the
     * left.
     */
    private void bindContentItem(final ContentHolder holder, int position) {

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        int margin = Math.round(10 * LandaRioApplication.density);
        if (position == getContentItemCount() - 1) {
            layoutParams.rightMargin = margin;
        } else {
            layoutParams.rightMargin = 0;
        }
        layoutParams.leftMargin = margin;
        holder.itemView.setLayoutParams(layoutParams);

        Object object = mContentList.get(position);
        // These defaults remain for an item of neither type: empty logo and name, null url and
        // ttid. Clicking such an item opens SubjectActivity with a null ttid.
        String logo = "";
        String url = null;
        String name = "";

        String ttid = null;

        if (object instanceof SubjectEntity) {
            SubjectEntity subjectEntity = (SubjectEntity) object;
            logo = subjectEntity.logo;
            url = subjectEntity.url;
            name = subjectEntity.name;
            ttid = subjectEntity.ttid;
        } else if (object instanceof ModuleBean) {
            ModuleBean moduleBean = (ModuleBean) object;
            logo = moduleBean.img;
            url = moduleBean.url;
            name = moduleBean.title;
        }

        // Loads through the adapter's inherited image loader with thumbnail options as a bitmap.
        // FIT_XY applies while loading, and CENTER_CROP once the image is in.
        mImageLoaderWrapper.init(mContext).display(holder.roundImg, logo, ImageLoaderWrapper.DisplayOption.thumbnailOption().setAsBitmap(true), new SimpleImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.roundImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.roundImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });

        holder.nameText.setText(name);

        // Copied into final locals so the anonymous listener captures the values from this bind.
        final String clickUrl = url;
        final String clickTtid = ttid;

        //设置item的点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // TextUtils.isEmpty treats null and "" alike, so both fall through to the ttid
                // path.
                if (!TextUtils.isEmpty(clickUrl)) {
                    TransferHelper.openLink(mContext, clickUrl);
                } else {
                    Intent intent = new Intent(mContext, SubjectActivity.class);
                    intent.putExtra("ttid", clickTtid);
                    mContext.startActivity(intent);
                }

            }
        });
    }

    /**
     * Holder for a top item; it binds the rounded image and the name text from the item view.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.subject_image_view)
        RoundedImageView roundImg;

        @Bind(R.id.subject_name_text)
        TextView nameText;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
