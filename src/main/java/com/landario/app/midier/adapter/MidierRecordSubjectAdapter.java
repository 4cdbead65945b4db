/*
 * Shows subjects as fixed-size cards and, when there are none, a single empty-state header
 * instead. In this class the header list holds one placeholder object only while the content is
 * empty: refreshContentList adds it after an empty refresh, and inserting a subject at the top
 * clears it. Card size is derived from the screen width. Tapping a card opens SubjectActivity with
 * that subject's ttid.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.ui.activity.SubjectActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.List;

public class MidierRecordSubjectAdapter extends HeaderFooterRecyclerViewAdapter<Object, SubjectEntity, Object> {

    public MidierRecordSubjectAdapter(Context context) {
        super(context);
    }

    @Override
    public void refreshContentList(List list) {
        // The base class replaces the content first, so the emptiness check below sees the new
        // list.
        super.refreshContentList(list);
        // An empty result puts exactly one placeholder in the header list so the empty view
        // appears; otherwise the header list is cleared. notifyDataSetChanged then redraws
        // everything.
        if (Tools.isListEmpty(mContentList)) {
            Object object = new Object();
            mHeaderList.clear();
            mHeaderList.add(object);
        } else {
            mHeaderList.clear();
        }
        notifyDataSetChanged();
    }

    @Override
    public void appendItemDataToContentTopList(SubjectEntity object) {
        // Inserting at the top is routed through replaceWithSubject, so the empty placeholder is
        // removed before the first subject arrives.
        replaceWithSubject(object);
    }

    public void replaceWithSubject(SubjectEntity object) {
        // Clears the header first, then hands the subject to the base class's top insert.
        mHeaderList.clear();
        super.appendItemDataToContentTopList(object);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        // Every header holder is the empty-state view with a fixed message and a gray icon, since
        // the placeholder is the only header this class adds.
        View view = View.inflate(mContext, R.layout.wenwan_empty_layout, null);
        return new EmptyHolder(view, "还没有话题呦~", R.drawable.ic_gray_empty);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.subject_list_item_layout, null);
        ContentHolder holder = new ContentHolder(view);
        //宽高分别取屏幕宽度的29/75和19/75
        int h = Math.round(LandaRioApplication.screenWidth*19f/75) ;
        int w = Math.round(LandaRioApplication.screenWidth *1.f/75*29);
        // For a 750 px wide screen this gives h = 190 and w = 290. Each card also gets a left
        // margin of 10 dp.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(w,h);
        params.leftMargin = Math.round(10*LandaRioApplication.density);
        holder.itemView.setLayoutParams(params);
        return holder;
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
        if (holder instanceof ContentHolder) {
            final ContentHolder contentHolder = (ContentHolder) holder;
            final SubjectEntity entity = mContentList.get(position);
            contentHolder.nameText.setText(entity.name);
            contentHolder.nameText.setTextSize(15f);
            // The image uses FIT_XY while loading and switches to CENTER_CROP once loaded.
            // Whatever shows during loading fills the card, and the loaded picture is cropped
            // rather than stretched.
            ImageLoaderFactory.getInstance().init(mContext)
                    .display(contentHolder.bgImage, entity.logo,
                            ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener(){
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    contentHolder.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    contentHolder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                            });
            // The description view is hidden on every card.
            contentHolder.descText.setVisibility(View.GONE);
            // Opens SubjectActivity with the subject's ttid under the "ttid" key.
            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, SubjectActivity.class);
                    intent.putExtra("ttid", entity.ttid);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * Card views, bound by ButterKnife.bind in the constructor.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.subject_item_bg_img)
        ImageView bgImage;//背景图片
        @Bind(R.id.subject_item_name_text)
        TextView nameText;//话题名称
        @Bind(R.id.subject_item_desc_text)
        TextView descText;//话题描述内容

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
