/*
 * Shows topic search results in a RecyclerView as content rows built from TopicBean entries,
 * followed by one load-more footer, and creates no header holders. The base adapter calls the
 * create and bind hooks. onBindContentItemViewHolder sizes each row's horizontal image strip from
 * the screen width and then calls bindTopic. bindTopic fills the author name, avatar, level badge,
 * counts, topic text, images and source link, and sets click handlers that open a profile, a topic
 * or record detail screen, or a link. The footer's LoadMoreView is created once and handed out
 * through getLoadMoreView.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.Tools;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.TopicContentView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class SearchTopicAdapter extends HeaderFooterRecyclerViewAdapter<Object, TopicBean, Object> {

    /**
     * Stays null until the first footer holder is created, and after that one instance is reused.
     */
    private LoadMoreView loadMoreView;
    /**
     * Reassigned on every bind of a row that has pictures, so it points only at the image adapter
     * of the most recently bound row.
     */
    ImageAdapter imageAdapter;

    public SearchTopicAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // Counts one footer even when mContentList is empty, so the load-more view is always the
        // last row.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        if (loadMoreView == null) {
            // Only the first call creates the view; each later call wraps that same instance in a
            // new FooterHolder.
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        // The row is inflated with a null parent, so it starts without layout params; bindTopic
        // creates RecyclerView.LayoutParams when it finds none.
        View view = View.inflate(mContext, R.layout.search_topic_item_layout, null);
        ContentViewHolder holder = new ContentViewHolder(view);
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerHolder, int headerPosition) {
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerHolder, int footerPosition) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder contentHolder, int contentPosition) {
        // Guards the cast below, so a holder of any other type is left unbound.
        if (ContentViewHolder.class.isInstance(contentHolder)) {
            ContentViewHolder holder = (ContentViewHolder) contentHolder;
            // The cast requires the image strip's parent in search_topic_item_layout to be a
            // LinearLayout.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.imageRecyclerView
                    .getLayoutParams();

            // Usable width is the screen width minus 30dp in pixels. For example, screenWidth 1080
            // and density 3 give 1080 - 90 = 990, and intWidth becomes 990 / 3 = 330. The division
            // is integer division done before Math.round, so the rounding has no effect.
            int intAdpWidth = Math.round(LandaRioApplication.screenWidth
                    - 30f * LandaRioApplication.density);
            int intWidth = Math.round(intAdpWidth / 3);

            // The strip is one image-size tall (330 px in the example) and spans the full screen
            // width.
            lp.height = intWidth;
            lp.width = LandaRioApplication.screenWidth;
            holder.imageRecyclerView.setLayoutParams(lp);
            // Passes the one-third size intWidth, not intAdpWidth; bindTopic uses it as the size
            // for a new ImageAdapter.
            bindTopic(holder, contentPosition, intWidth);
        }
    }

    /**
     * position indexes mContentList directly. intAdpWidth here holds the per-image size computed
     * by the caller.
     */
    private void bindTopic(ContentViewHolder holder, int position, int intAdpWidth) {

        final TopicBean bean = mContentList.get(position);
        // A null entry changes nothing, so the holder keeps whatever its previous bind showed.
        if (bean != null) {
            final UserBean user = bean.user;
            int matTop;
            LinearLayoutManager localLayoutManager;

            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Params are null for a freshly inflated row because it had no parent, so MATCH_PARENT
            // by WRAP_CONTENT params are created.
            if (params == null) {
                params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }

            // Only the first row has no top gap. Every other row gets 10dp, which is 30 px at
            // density 3.
            if (position == 0) {
                params.topMargin = 0;
            } else {
                params.topMargin = Math.round(10f * LandaRioApplication.density);
            }
            holder.itemView.setLayoutParams(params);

            holder.userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No profile opens when user is null or when user.uid equals
                    // LandaRioApplication.uid.
                    if (null != user && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            String userImageUrl = null;
            String honorImgUrl = "";
            String userNameText = null;
            String avatarCorner = null;
            // Text and long-click are cleared before the user check because holders are recycled.
            // With a null user, the name stays empty instead of showing the previous row's author.
            holder.userNameText.setText(null);
            holder.userNameText.setOnLongClickListener(null);
            if (null != user) {
                userImageUrl = user.avatar;
                avatarCorner = user.avatar_corner;
                if (null != user.honor_new) {
                    honorImgUrl = user.honor_new.honor_image;
                    // The honor title is prepended to the username with no separator. The span
                    // colors only the first honor_title.length() characters, so title "VIP" and
                    // name "amy" show "VIPamy" with just "VIP" in color_ff6464.
                    userNameText = user.honor_new.honor_title + user.username;

                    SpannableString ss = new SpannableString(userNameText);
                    ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464));
                    ss.setSpan(span, 0, user.honor_new.honor_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.userNameText.setText(ss);
                    // Returning true consumes the long press on an honored name. Rows without
                    // honor keep the null listener set above.
                    holder.userNameText.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            return true;
                        }
                    });
                } else {
                    userNameText = user.username;
                    holder.userNameText.setText(userNameText);
                }
            }
            // Runs even with a null user, passing null avatar and corner and the empty honor
            // image.
            holder.headView.setImages(userImageUrl, honorImgUrl, "", avatarCorner);

            holder.headView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != user && !LandaRioApplication.uid.equals(user.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // Maps level to a badge. Level 0 has its own badge, then levels 1–3, 4–6, 7–9, 10–12
            // and 13–15 each share one badge. Anything else, including negative levels, falls to
            // icon_grade_6; for example, level 8 gives icon_grade_3. With a null user, the badge
            // and text keep the values from the previous bind.
            if (user != null) {
                switch (user.level) {
                    case 0:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_0);
                        break;

                    case 1:
                    case 2:
                    case 3:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_1);
                        break;

                    case 4:
                    case 5:
                    case 6:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_2);
                        break;

                    case 7:
                    case 8:
                    case 9:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_3);
                        break;

                    case 10:
                    case 11:
                    case 12:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_4);
                        break;

                    case 13:
                    case 14:
                    case 15:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_5);
                        break;

                    default:
                        holder.userLevelText.setBackgroundResource(R.drawable.icon_grade_6);
                        break;
                }

                // The level is turned into a string and formatted into the my_user_lv string.
                holder.userLevelText.setText(mContext.getString(R.string.my_user_lv, user.level + ""));
            }

            holder.publishTimeText.setText(bean.pubtime);
            // Appending "" makes the counts strings; passing a bare int to setText would be read
            // as a string resource id.
            holder.praiseText.setText(bean.ups + "");
            holder.commentText.setText(bean.comments + "");

            // The topic text is capped at 6 lines, with 5dp bottom padding and a 3dp jing top
            // margin, both converted to pixels with density.
            final int maxLines = 6;
            int jingTopMargin = Math.round(3f * LandaRioApplication.density);
            matTop = Math
                    .round(5f * LandaRioApplication.density);
            holder.topicContentView.setTextPaddingTop(0)
                    .setTextPaddingBottom(matTop)
                    .setJingTopMargin(jingTopMargin)
                    .setTopic(bean).setMaxLines(maxLines);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    // Type 2 opens RecordDetailActivity and also passes the title. Type 1 and
                    // every other type open TopicDetailActivity. All of them pass tid.
                    if (1 == bean.type) {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    } else if (2 == bean.type) {
                        intent.setClass(mContext, RecordDetailActivity.class);
                        intent.putExtra("title", bean.title);
                    } else {
                        intent.setClass(mContext, TopicDetailActivity.class);
                    }
                    intent.putExtra("tid", bean.tid);
                    mContext.startActivity(intent);
                }
            });

            // A new horizontal layout manager is created on each bind and replaces the one set on
            // the recycled strip.
            localLayoutManager = new LinearLayoutManager(mContext);
            localLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.imageRecyclerView.setLayoutManager(localLayoutManager);
            holder.imageRecyclerView.setHasFixedSize(true);

            // Type 3 rows show ic_vote_small next to the praise count; all other types show
            // ic_tag_praise.
            if (3 == bean.type) {
                holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_vote_small, 0, 0, 0);
            } else {
                holder.praiseText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_tag_praise, 0, 0, 0);
            }

            if (!Tools.isListEmpty(bean.pics)) {
                // This cast holds because this method only ever sets an ImageAdapter or null on
                // the strip. Reusing the recycled holder's adapter means only its list is
                // replaced.
                imageAdapter = (ImageAdapter) holder.imageRecyclerView.getAdapter();
                if (null == imageAdapter) {
                    imageAdapter = new ImageAdapter(mContext, intAdpWidth);
                    holder.imageRecyclerView.setAdapter(imageAdapter);
                }
                // The listener is set again on every bind so that tapping an image opens the
                // current bean with the same type rule as the row click, not the bean from an
                // earlier bind.
                imageAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view,
                                  int groupPosition, int contentPosition) {
                        Intent intent = new Intent();
                        if (1 == bean.type) {
                            intent.setClass(mContext, TopicDetailActivity.class);
                        } else if (2 == bean.type) {
                            intent.setClass(mContext, RecordDetailActivity.class);
                            intent.putExtra("title", bean.title);
                        } else {
                            intent.setClass(mContext, TopicDetailActivity.class);
                        }
                        intent.putExtra("tid", bean.tid);
                        mContext.startActivity(intent);
                    }
                });
                // The pictures are copied into an ArrayList<Object> so they can be passed to
                // refreshContentList as Object items.
                ArrayList<Object> mockObjList = new ArrayList<>();
                mockObjList.addAll(bean.pics);
                imageAdapter.refreshContentList(mockObjList);
            } else {
                // With no pictures the adapter is removed, so a recycled strip does not keep
                // showing an earlier row's images.
                holder.imageRecyclerView.setAdapter(null);
            }
            // The source label and name appear only for rows whose type is not 2 and whose midier
            // has a non-empty name. In every other case both views are hidden, which resets any
            // recycled row that showed them.
            if (2 != bean.type && bean.midier != null && !TextUtils.isEmpty(bean.midier.name)) {
                holder.fromText.setVisibility(View.VISIBLE);
                holder.fromNameText.setVisibility(View.VISIBLE);
                holder.fromText.setText(bean.midier.name);
                holder.fromText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads bean.midier.url when the tap happens and opens it through
                        // TransferHelper.
                        TransferHelper.openLink(mContext, bean.midier.url);
                    }
                });
            } else {
                holder.fromText.setVisibility(View.GONE);
                holder.fromNameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns null until the footer holder has been created at least once.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    class ContentViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.head_view)
        HeadView headView;
        @Bind(R.id.topic_usr_name_text)
        TextView userNameText;
        @Bind(R.id.topic_usr_level_text)
        TextView userLevelText;
        @Bind(R.id.topic_content_view)
        TopicContentView topicContentView;
        @Bind(R.id.topic_image_recycler_view)
        RecyclerView imageRecyclerView;
        @Bind(R.id.topic_publish_time_text)
        TextView publishTimeText;
        @Bind(R.id.praise_text)
        TextView praiseText;
        @Bind(R.id.comment_text)
        TextView commentText;
        @Bind(R.id.midier_from_name_text)
        TextView fromNameText;
        @Bind(R.id.midier_from_text)
        TextView fromText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
