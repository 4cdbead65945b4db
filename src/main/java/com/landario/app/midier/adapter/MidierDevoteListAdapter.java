/*
 * Feeds a RecyclerView with a ranked list of contributors, one fixed-height row per
 * MidierBoardBean, plus a shared load-more footer. Each row shows a 1-based rank (the first three
 * highlighted), the avatar, the name, a contribution count, an optional badge image and a follow
 * button. Taps on the avatar open that user's page through a link. Taps on an unfollowed row's
 * follow button are passed to the registered OnFocusClickListener with the tapped view, whose tag
 * carries the row's bean. Rows come from mContentList in the base class, and the header hook
 * creates nothing.
 */
package com.landario.app.midier.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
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
import com.landario.app.holder.FooterHolder;
import com.landario.app.midier.modle.MidierBoardBean;
import com.landario.app.midier.modle.MidierBoardUserBean;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;

public class MidierDevoteListAdapter extends
        HeaderFooterRecyclerViewAdapter<MidierBoardUserBean, MidierBoardBean, Object> {

    /**
     * A single instance is built lazily by the first footer creation and reused afterwards; it
     * stays null until then.
     */
    private LoadMoreView mLoadMoreView;
    /**
     * May be null; follow taps are then silently ignored.
     */
    private OnFocusClickListener focusClickListener;

    public void setFocusClickListener(OnFocusClickListener focusClickListener) {
        this.focusClickListener = focusClickListener;
    }

    public MidierDevoteListAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        //计算ITEM的高度
        int height =  Math.round(LandaRioApplication.density * 70f); //70dp
        // The height computed just above is 70dp in pixels, e.g. density 3.0 gives round(210.0) =
        // 210 px, with the width filling the parent.
        RecyclerView.LayoutParams itemParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        // Inflating with a null parent leaves the row without usable layout params, which is why
        // they are assigned explicitly on the next line.
        ContentHolder holder = new ContentHolder(View.inflate(mContext, R.layout.midier_devote_user_item_layout,null));
        holder.itemView.setLayoutParams(itemParams);
        return holder;
    }

    public LoadMoreView getLoadMoreView() {
        return mLoadMoreView;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // Reusing the same view lets getLoadMoreView hand callers the exact instance that is shown
        // in the footer.
        if(mLoadMoreView == null) {
            mLoadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(mLoadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ContentHolder) {
            bindContentItem((ContentHolder)holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void bindContentItem(final ContentHolder holder, int position) {
        final MidierBoardBean bean = mContentList.get(position);
        // Converts the 0-based position to a display rank, so position 0 shows "1".
        holder.positionText.setText(position + 1 + "");
        // Positions 0 to 2 (ranks 1 to 3) get the red highlight and white text.
        if (position < 3) {
            holder.positionText.setBackgroundResource(R.drawable.wenwan_red_hot_shape);
            holder.positionText.setTextColor(Color.WHITE);
        } else {
            // Resource 0 removes any background, which is needed because a recycled holder may
            // still carry a top-three highlight.
            holder.positionText.setBackgroundResource(0);
            holder.positionText.setTextColor(mContext.getResources().getColor(R.color.color_323232));
        }


        // The avatar is stretched with FIT_XY while loading and switched to CENTER_CROP once the
        // bitmap arrives.
        mImageLoaderWrapper.init(mContext).display(holder.userImg, bean.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true), new SimpleImageLoadingListener(){
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                holder.userImg.setScaleType(ImageView.ScaleType.FIT_XY);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                holder.userImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        });
        holder.userImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String url = "landario://user?id=" + bean.uid;
                TransferHelper.openLink(mContext, url);
            }
        });
        // A nonzero isfollow means already followed. The tag and listener are cleared so a
        // recycled holder cannot fire a follow tap for a previous row's bean.
        if (bean.isfollow != 0) {
            holder.focusText.setVisibility(View.VISIBLE);
            holder.focusText.setText("已关注");
            holder.focusText.setTag(null);
            holder.focusText.setOnClickListener(null);
        }
        else {
            holder.focusText.setVisibility(View.VISIBLE);
            holder.focusText.setText("关注");
            // The listener receives only the view, so the bean is stored as its tag for the
            // callback to read.
            holder.focusText.setTag(bean);
            holder.focusText.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (focusClickListener != null) {
                        focusClickListener.onFocusClick(v);
                    }
                }
            });
        }

        // The badge is hidden when title_url is null or empty and is only loaded otherwise.
        holder.devoteImg.setVisibility(TextUtils.isEmpty(bean.title_url) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.title_url)) {
            mImageLoaderWrapper.init(mContext).display(holder.devoteImg, bean.title_url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (loadedImage != null && holder.devoteImg != null) {
                        // scale the badge to a fixed 13dp height, keeping its aspect ratio
                        ViewGroup.LayoutParams params = holder.devoteImg.getLayoutParams();
                        int height = loadedImage.getHeight();
                        int imageHeight = Math.round(LandaRioApplication.density * 13f);
                        // Width keeps the bitmap's aspect ratio at the fixed height. For example,
                        // a 60x30 bitmap at density 2.0 gives imageHeight 26 and width
                        // round(26/30*60 + 0.5) = round(52.5) = 53.
                        params.width = Math.round((imageHeight * 1.0f / height) * loadedImage.getWidth() + 0.5f);
                        params.height = imageHeight;
                        holder.devoteImg.setLayoutParams(params);
                    }
                }
            });
        }
        holder.userNameText.setText(bean.username);
        holder.numText.setText("贡献度：" + bean.nums);
    }

    /**
     * The constructor's ButterKnife.bind call fills these fields from the row view through the
     * companion view binder.
     */
    class ContentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.midier_devote_position_text)
        TextView positionText;
        @Bind(R.id.midier_devote_user_img)
        RoundedImageView userImg;
        @Bind(R.id.midier_devote_focus_text)
        TextView focusText;
        @Bind(R.id.midier_devote_user_name_text)
        TextView userNameText;
        @Bind(R.id.midier_devote_num_text)
        TextView numText;
        @Bind(R.id.devote_img)
        ImageView devoteImg;

        public ContentHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }


    }

    /**
     * Called with the tapped follow view, whose tag holds the row's MidierBoardBean.
     */
    public interface OnFocusClickListener {
        public void onFocusClick(View view);
    }
}
