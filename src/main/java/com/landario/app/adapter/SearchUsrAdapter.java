/*
 * Shows user search results in a RecyclerView as content rows built from SearchUsrBean entries,
 * followed by one load-more footer, and creates no header holders. bindUser fills the avatar, name
 * with optional honor title, level badge, praise count and follow controls. It routes taps on
 * either follow control to an outside FollowClickListener and row taps to a profile screen. The
 * footer's LoadMoreView is created once and exposed through getLoadMoreView.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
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
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.widget.HeadView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.widget.LoadMoreView;

public class SearchUsrAdapter extends HeaderFooterRecyclerViewAdapter<Object, SearchUsrBean, Object> {

    /**
     * Stays null until the first footer holder is created, and after that one instance is reused.
     */
    private LoadMoreView loadMoreView;

    public SearchUsrAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // Counts one footer even when there are no results, so the load-more view is always
        // present.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType) {
        if (loadMoreView == null) {
            // Only the first call creates the view; later calls wrap the same instance in a new
            // FooterHolder.
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType) {
        // Inflated with a null parent, so the row starts without layout params.
        View view = View.inflate(mContext, R.layout.user_item_layout, null);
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
        // Guards the cast, so a holder of any other type is left unbound.
        if (ContentViewHolder.class.isInstance(contentHolder)) {
            ContentViewHolder holder = (ContentViewHolder) contentHolder;
            bindUser(holder, contentPosition);
        }
    }

    /**
     * Set from outside and called by both the add-follow text and the followed layout. While it is
     * null, taps on those controls do nothing.
     */
    private UsrListAdapter.FollowClickListener followClickListener;

    public UsrListAdapter.FollowClickListener getFollowClickListener() {
        return followClickListener;
    }

    public void setFollowClickListener(UsrListAdapter.FollowClickListener followClickListener) {
        this.followClickListener = followClickListener;
    }

    private void bindUser(final ContentViewHolder holder, int contentPosition) {
        final SearchUsrBean user = mContentList.get(contentPosition);
        if (null != user) {
            String userImageUrl = null;
            // Stays empty when the user has no honor, and is passed to setImages as it is.
            String honorImgUrl = "";
            String userNameText = null;
            String avatarCorner = null;
            userImageUrl = user.avatar;
            avatarCorner = user.avatar_corner;
            if (null != user.honor) {
                honorImgUrl = user.honor.honor_image;
                // The honor title is prepended to the username with no separator, and only its
                // characters are colored. For example, title "VIP" and name "amy" give "VIPamy"
                // with "VIP" in color_ff6464.
                userNameText = user.honor.honor_title + user.username;

                SpannableString ss = new SpannableString(userNameText);
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464));
                ss.setSpan(span, 0, user.honor.honor_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.usrNameText.setText(ss);
                holder.usrNameText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        // Returning true consumes long presses on an honored name.
                        return true;
                    }
                });
            } else {
                userNameText = user.username;
                holder.usrNameText.setText(userNameText);
            }
            holder.headView.setImages(userImageUrl, honorImgUrl, "", avatarCorner);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // No profile opens for a user whose uid equals LandaRioApplication.uid.
                    if (!user.uid.equals(LandaRioApplication.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // When isfollow is 0, the add button shows and the followed layout is hidden. Any
            // other value reverses that.
            holder.addFollowText.setVisibility((user.isfollow == 0 ? View.VISIBLE : View.GONE));
            holder.followedLayout.setVisibility((user.isfollow == 0 ? View.GONE : View.VISIBLE));
            if (user.isfollow == 0) {
                holder.addFollowText.setText(R.string.my_fouce);
            } else if (user.isfollow == 1) {
                holder.followedText.setText(R.string.my_focused);
            } else if (user.isfollow == 2) {
                holder.followedText.setText(R.string.my_all_focused);
            }

            holder.addFollowText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != followClickListener) {
                        // Passes the row view and the bean, so the listener sees the current
                        // isfollow.
                        followClickListener.onFollowClick(holder.itemView, user);
                    }
                }
            });

            // Level 0 has its own badge, then levels 1–3, 4–6, 7–9, 10–12 and 13–15 each share one
            // badge. Anything else, including negative levels, falls to icon_grade_6; for example,
            // level 14 gives icon_grade_5.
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

            holder.levelText.setText(mContext.getString(R.string.my_user_lv, user.level + ""));
            // The praise count is wrapped in a font tag colored #d26464, so ups 12 renders as "被赞
            // 12 次" with only 12 colored.
            holder.praisedText.setText(Html.fromHtml("被赞 <font color='#d26464'>" + user.ups + "</font> 次"));

            holder.followedLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != followClickListener) {
                        // Same call as the add-follow tap, so the listener gets identical
                        // arguments from either control and can tell them apart only through the
                        // bean's isfollow.
                        followClickListener.onFollowClick(holder.itemView, user);
                    }
                }
            });

            // This must run after the visibility set from isfollow. For a uid equal to LandaRioApplication.uid
            // it hides both follow controls, and moving it earlier would let them show again.
            if (LandaRioApplication.uid.equals(user.uid)) {
                holder.followedLayout.setVisibility(View.GONE);
                holder.addFollowText.setVisibility(View.GONE);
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
        @Bind(R.id.usr_name_text)
        TextView usrNameText;
        @Bind(R.id.usr_followed_text)
        TextView followedText;
        @Bind(R.id.usr_followed_layout)
        LinearLayout followedLayout;
        @Bind(R.id.usr_add_follow_text)
        TextView addFollowText;
        @Bind(R.id.usr_praised_num_text)
        TextView praisedText;
        @Bind(R.id.usr_level_text)
        TextView levelText;

        public ContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
