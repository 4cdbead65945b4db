/*
 * Renders a ranking list: event header rows from mHeaderList (EventBean) followed by ranked topic
 * rows from mContentList (TopicBean), with no footer. Content rows are sized from the screen width
 * and show a medal or rank number by position, the author's name, level badge and avatar, and the
 * hot index; taps open the author's profile or the topic's detail screen. Header rows show a
 * banner image at one third of its width plus the intro and user and topic counts. Both bind paths
 * check the holder's class before casting, and both read screen width, density, Wi-Fi state or uid
 * from LandaRioApplication.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.EventBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class BangAdapter extends HeaderFooterRecyclerViewAdapter<EventBean,TopicBean,Object> {

    public BangAdapter(Context context) {
        super(context);
    }

    /**
     * Views of one event header row, filled by ButterKnife.bind when the holder is constructed.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_view_layout)
        LinearLayout headViewLayout;
        @Bind(R.id.stagger_head_content_text)
        TextView contentText;
        @Bind(R.id.stagger_topic_num_text)
        TextView topicNumText;
        @Bind(R.id.stagger_head_usr_num)
        TextView usrNumText;
        @Bind(R.id.stagger_head_image_view)
        ImageView headerImage;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Views of one ranked topic row, filled by ButterKnife.bind when the holder is constructed.
     */
    class ContentViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.bang_image_view)
        ImageView rankImage;
        @Bind(R.id.bang_text_view)
        TextView rankText;
        @Bind(R.id.usr_head_image)
        RoundedImageView headImage;
        @Bind(R.id.usr_name_text)
        TextView nameText;
        @Bind(R.id.usr_level_text)
        TextView levelText;
        @Bind(R.id.usr_index_text)
        TextView indexText;
        @Bind(R.id.image_layout)
        LinearLayout imageLayout;
        @Bind(R.id.main_image_view)
        ImageView mainImage;
        @Bind(R.id.line_view)
        View lineView;
        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.stagger_head_view_layout,null);
        return new HeaderViewHolder(view);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // No footer rows are built, and the footer bind hook below is empty to match.
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(),R.layout.bang_item_layout,null);
        return new ContentViewHolder(view);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The class check stops a holder of any other type from being cast and bound as a header.
        if(HeaderViewHolder.class.isInstance(holder)) {
            bindHeaderItem((HeaderViewHolder)holder,position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(ContentViewHolder.class.isInstance(holder)) {
            bindContentItem((ContentViewHolder)holder,position);
        }
    }

    private void bindHeaderItem(final HeaderViewHolder holder, int position) {
        // position indexes mHeaderList directly.
        final EventBean bean = mHeaderList.get(position);
        if(bean != null) {
            // The row spans the full width minus a 10dp margin on each side; View.inflate with no
            // parent gives the row no layout params of its own, so they are set here.
            RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = Math.round(LandaRioApplication.density * 10f);
            layoutParams.rightMargin = Math.round(LandaRioApplication.density * 10f);
            holder.itemView.setLayoutParams(layoutParams);
            // The banner fits inside those margins at a 3:1 ratio: on a 1080px screen at density 3
            // the width is 1080 - 60 = 1020 and the height 1020 / 3 = 340.
            int displayWidth = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 20f);
            int displayHeight = displayWidth / 3;
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) holder.headerImage.getLayoutParams();
            imgParams.width = displayWidth;
            imgParams.height = displayHeight;
            holder.headerImage.setLayoutParams(imgParams);
            // FIT_XY stretches the image while it loads; CENTER_CROP fills the box once the bitmap
            // arrives.
            mImageLoaderWrapper.init(mContext).display(holder.headerImage, bean.pic,
                    ImageLoaderWrapper.DisplayOption.imageOption(),
                    new SimpleImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                            super.onLoadingComplete(uri, view, loadedImage);
                            holder.headerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }

                        @Override
                        public void onLoadingStarted(String uri, View view) {
                            super.onLoadingStarted(uri, view);
                            holder.headerImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    });
            holder.contentText.setText(bean.intro);
            // The intro line collapses when the text is empty or null.
            holder.contentText.setVisibility(TextUtils.isEmpty(bean.intro) ? View.GONE : View.VISIBLE);
            // Counts appear only when both totals are positive; otherwise both views are hidden
            // together, so one never shows without the other.
            if(bean.total > 0 && bean.usertotal > 0) {
                holder.usrNumText.setVisibility(View.VISIBLE);
                holder.topicNumText.setVisibility(View.VISIBLE);
                holder.usrNumText.setText("" + bean.usertotal);
                holder.topicNumText.setText("" + bean.total);
            }else {
                holder.usrNumText.setVisibility(View.GONE);
                holder.topicNumText.setVisibility(View.GONE);
            }

        }
    }

    private void bindContentItem(ContentViewHolder holder, final int position) {
        // position indexes mContentList, so the first topic has position 0 and ranks first.
        final TopicBean bean = mContentList.get(position);
        if(bean != null) {
            // The separator line shows only when the list has header rows above the ranking.
            holder.lineView.setVisibility(getHeaderItemCount() == 0 ? View.GONE : View.VISIBLE);
            // Square image area 75dp narrower than the screen: 1080px at density 3 gives 1080 -
            // 225 = 855, so 855 by 855.
            int imgLength = Math.round(LandaRioApplication.screenWidth - LandaRioApplication.density * 75f);
            LinearLayout.LayoutParams imgParams = (LinearLayout.LayoutParams) holder.imageLayout.getLayoutParams();
            imgParams.width = imgLength;
            imgParams.height = imgLength;

            holder.imageLayout.setLayoutParams(imgParams);
            if(!Tools.isListEmpty(bean.pics)) {
                PictureEntity pictureEntity = bean.pics.get(0);
                // Only the first picture is shown: its larger url on Wi-Fi and the regular url
                // otherwise.
                String imgUrl = LandaRioApplication.isWifi ? pictureEntity.url_larger : pictureEntity.url;
                mImageLoaderWrapper.init(mContext).display(holder.mainImage,imgUrl,
                        ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String uri, View view) {
                                super.onLoadingStarted(uri, view);
                                holder.mainImage.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
                                super.onLoadingComplete(uri, view, loadedImage);
                                holder.mainImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
            }else {
                // Clearing the drawable keeps a recycled row from showing the previous topic's
                // picture.
                holder.mainImage.setImageDrawable(null);
            }
            // Positions 0 to 2 show a medal image and later ones a text rank; both visibilities
            // are set on every bind because holders are recycled.
            holder.rankImage.setVisibility(position <= 2 ? View.VISIBLE : View.GONE);
            holder.rankText.setVisibility(position > 2 ? View.VISIBLE : View.GONE);
            switch (position) {
                case 0:
                    holder.rankImage.setImageResource(R.drawable.ic_champion);
                    holder.imageLayout.setBackgroundResource(R.drawable.bang_champion_shape);
                    break;
                case 1:
                    holder.rankImage.setImageResource(R.drawable.ic_second);
                    holder.imageLayout.setBackgroundResource(R.drawable.bang_second_shape);
                    break;
                case 2:
                    holder.rankImage.setImageResource(R.drawable.ic_third);
                    holder.imageLayout.setBackgroundResource(R.drawable.bang_third_shape);
                    break;
                default:
                    // From rank 100 (position 99) the bare number is shown; below that it goes
                    // through the rank string resource, e.g. position 5 formats "6".
                    if(position+1 >= 100) {
                        holder.rankText.setText("" + (position+1));
                    }else {
                        holder.rankText.setText(mContext.getString(R.string.rank,"" + (position + 1)));
                    }
                    holder.imageLayout.setBackgroundResource(R.drawable.bang_normal_shape);
                    break;
            }
            final UserBean user = bean.user;
            // The name falls back to empty text when the user or the username is missing.
            if(user != null && user.username != null) {
                holder.nameText.setText(user.username);
            }else {
                holder.nameText.setText("");
            }
            // With no user, both level steps are skipped and the badge view keeps its current
            // background and text.
            if(user != null) {
                // Levels map to badge backgrounds in groups: 0 alone, then 1-3, 4-6, 7-9, 10-12
                // and 13-15; anything else, including 16 and above or a negative level, gets
                // icon_grade_6. E.g. level 8 gets icon_grade_3.
                switch (user.level) {
                    case 0:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_0);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_1);
                        break;
                    case 4:
                    case 5:
                    case 6:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_2);
                        break;
                    case 7:
                    case 8:
                    case 9:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_3);
                        break;
                    case 10:
                    case 11:
                    case 12:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_4);
                        break;
                    case 13:
                    case 14:
                    case 15:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_5);
                        break;
                    default:
                        holder.levelText.setBackgroundResource(R.drawable.icon_grade_6);
                        break;
                }
            }
            if(user != null) {
                holder.levelText.setText(mContext.getString(R.string.my_user_lv,"" + user.level));
            }
            // An empty or null hot index shows as blank text.
            if(!TextUtils.isEmpty(bean.hot_index)) {
                holder.indexText.setText(bean.hot_index);
            }else {
                holder.indexText.setText("");
            }
            // A missing user passes an empty url to the image loader.
            String avatar = "";
            if(user != null) {
                avatar = user.avatar;
            }
        mImageLoaderWrapper.init(mContext).display(holder.headImage,avatar,
                ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the avatar opens the profile screen with the author's uid, except on
                    // the signed-in user's own entry, where nothing happens.
                    if(user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext,BrowseUserInfoActivity.class);
                        intent.putExtra("uid",user.uid);
                        mContext.startActivity(intent);
                    }

                }
            });
            holder.nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The name follows the same rule as the avatar, so either one leads to the
                    // same profile.
                    if(user != null && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext,BrowseUserInfoActivity.class);
                        intent.putExtra("uid",user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Type 2 opens the record detail screen and also passes the title; type 1 and
                    // every other value open the topic detail screen. tid is passed on every path.
                    Intent topicIntent = new Intent();
                    if (1 == bean.type) {
                        topicIntent.setClass(mContext, TopicDetailActivity.class);
                    } else if (2 == bean.type) {
                        topicIntent.setClass(mContext, RecordDetailActivity.class);
                        topicIntent.putExtra("title", bean.title);
                    } else {
                        topicIntent.setClass(mContext, TopicDetailActivity.class);
                    }
                    topicIntent.putExtra("tid", bean.tid);
                    mContext.startActivity(topicIntent);
                }
            });
        }
    }
}
