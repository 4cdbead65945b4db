/*
 * Fills a RecyclerView with subject rows through a header/footer base adapter, and uses the header
 * slot only as an empty-state placeholder. refreshContentList and appendSubject keep one rule
 * between them: the header list holds a single placeholder when the content list is empty and
 * nothing otherwise. Each content row is sized from the screen width. It shows a name, a "new"
 * badge, a background image and a participant count. A click opens one of two activities,
 * depending on whether the entity has an ssid.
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
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.ui.activity.SubjectActivity;
import com.landario.app.topic.ui.activity.ShuoShuoNewActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.util.List;

public class SubjectListAdapter extends HeaderFooterRecyclerViewAdapter<Object, SubjectEntity, Object> {

    public SubjectListAdapter(Context context) {
        super(context);
    }


    /**
     * After the base class replaces the content, a single dummy object goes into the header list
     * when there are no subjects, so the empty view shows; otherwise the header is cleared.
     * Clearing before adding keeps at most one placeholder across repeated refreshes.
     */
    @Override
    public void refreshContentList(List contentList) {
        super.refreshContentList(contentList);

        if (Tools.isListEmpty(mContentList)) {
            Object o = new Object();
            mHeaderList.clear();
            mHeaderList.add(o);
        } else {
            mHeaderList.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Adding a subject means the list is no longer empty, so the placeholder header is dropped
     * before the base class inserts the subject at the top.
     */
    public void appendSubject(SubjectEntity subjectEntity) {
        mHeaderList.clear();
        super.appendItemDataToContentTopList(subjectEntity);
    }

    /**
     * Routing the override through appendSubject makes every top insert also remove the
     * placeholder. appendSubject calls the super version directly, so this does not recurse.
     */
    @Override
    public void appendItemDataToContentTopList(SubjectEntity subject) {
        appendSubject(subject);
    }

    /**
     * The only header is the empty-state placeholder, so every header view type gets an
     * EmptyHolder with the empty text and the gray icon.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View emptyView = View.inflate(mContext, R.layout.wenwan_empty_layout, null);
        EmptyHolder emptyHolder = new EmptyHolder(emptyView, "还没有话题呦~", R.drawable.ic_gray_empty);

        return emptyHolder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.subject_list_item_layout, null);
        ContentHolder contentHolder = new ContentHolder(view);
        // Row height is screenWidth × 29/75, a fixed aspect ratio. For example, a 1080 px wide
        // screen gives round(14.4 × 29) = round(417.6) = 418 px.
        int height = Math.round(LandaRioApplication.screenWidth / 75f * 29);
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        contentHolder.itemView.setLayoutParams(itemParams);

        return contentHolder;
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            final ContentHolder contentHolder = (ContentHolder) holder;
            //处理item的margin
            RecyclerView.LayoutParams itemParams = (RecyclerView.LayoutParams) contentHolder.itemView.getLayoutParams();
            // The first row sits flush with the top, and every later row gets a 2 dp gap converted
            // with the screen density (2 × 3.0 = 6 px at density 3). The margin is set on every
            // bind because holders are reused for other positions.
            if (position == 0) {
                itemParams.topMargin = 0;
            } else {
                itemParams.topMargin = Math.round(2 * LandaRioApplication.density);
            }

            contentHolder.itemView.setLayoutParams(itemParams);

            final SubjectEntity entity = mContentList.get(position);
            contentHolder.nameText.setText(entity.name);
            contentHolder.newImg.setVisibility(entity.isnew ? View.VISIBLE : View.GONE);

            // FIT_XY applies while the image loads, so the placeholder fills the row. Once the
            // bitmap arrives it switches to CENTER_CROP, so the real picture is cropped rather
            // than stretched.
            ImageLoaderFactory.getInstance().init(mContext).display(contentHolder.bgImage, entity.logo, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {

                @Override
                public void onLoadingStarted(String imageUri, View view) {
                    contentHolder.bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    contentHolder.bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            });

            // The count comes from topics for entries without an ssid, and from actornum
            // otherwise. A null or non-numeric string makes Integer.valueOf throw, which is
            // caught, so num stays 0 and the text shows 0.
            int num = 0;

            try {

                num = Integer.valueOf(TextUtils.isEmpty(entity.ssid) ? entity.topics : entity.actornum);
            } catch(Exception e) {
                e.printStackTrace();
            }

            contentHolder.descText.setText( num + "人参与");

            contentHolder.itemView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Entries with an ssid open ShuoShuoNewActivity with that ssid as "id"; all
                    // other entries open SubjectActivity with their ttid.
                    if (!TextUtils.isEmpty(entity.ssid)) {
                        //跳转到说说页面
                        Intent intent = new Intent(mContext, ShuoShuoNewActivity.class);
                        intent.putExtra("id", entity.ssid);
                        mContext.startActivity(intent);
                    } else {
                        Intent intent = new Intent(mContext, SubjectActivity.class);
                        intent.putExtra("ttid", entity.ttid);
                        mContext.startActivity(intent);
                    }

                }
            });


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
     * Holder for one subject row; its constructor binds the four annotated view fields from the
     * item view.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.subject_item_bg_img)
        ImageView bgImage;

        @Bind(R.id.subject_item_name_text)
        TextView nameText;

        @Bind(R.id.subject_item_desc_text)
        TextView descText;

        @Bind(R.id.subject_new_img)
        ImageView newImg;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
