/*
 * Binds auction comments into a recycler list that has one load-more footer and no headers. Each
 * comment row shows the avatar, name, time, text, an optional first picture and an optional nested
 * reply list. Comments of type 2 are drawn as bids with an icon and get no click handlers. The
 * first bid row that gets bound is marked as the leader: its text is drawn red and it shows a lead
 * or end icon, chosen by the auction state set from outside. Reply, delete and child-list clicks
 * go to the listener given through setCommentOnClickListener.
 */
package com.landario.app.mic_auction.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.CommentItemAdapter;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.utils.Tools;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.WWMListView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

/**
 * Only the content and footer parts of the parent adapter are used. The header factory returns
 * null and the header binder does nothing.
 */
public class AuctionCommentAdapter extends
		HeaderFooterRecyclerViewAdapter<Object, CommentBean, Object> {

	private LoadMoreView footerView;
	private CommentOnClickListener commentOnClickListener;
	CommentClickListener clickListener;
	CommentItemAdapter childAdapter;
	private int auctionState;
	/**
	 * Set once, to the position of the first type-2 comment bound after construction. Later binds
	 * compare against it to decide which bid row gets the leader styling.
	 */
	private int leadPosition = -1; //领先的用户位置
	/**
	 * True until the first bid row is bound. Nothing in this class sets it back to true, so the
	 * leader position does not move when other bids are bound later.
	 */
	private boolean leadPending = true;

	public AuctionCommentAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getFooterItemCount() {
		// There is always exactly one footer, the load-more view, even when the list is empty.
		return 1;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(
			ViewGroup viewGroup, int type) {
		return null;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentItemViewHolder(
			ViewGroup viewGroup, int type) {
		View convertView = View.inflate(mContext,
				R.layout.mic_auction_detail_comment_layout, null);
		CommentHolder holder = new CommentHolder(convertView);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		holder.itemView.setLayoutParams(params);
		return holder;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(
			ViewGroup viewGroup, int type) {
		// The single LoadMoreView is created lazily and reused, so getFooterView returns the same
		// view that the footer holder shows.
		if (null == footerView) {
			footerView = new LoadMoreView(mContext);
		}
		return new FooterHolder(footerView);
	}

	@Override
	protected void onBindHeaderItemViewHolder(
			RecyclerView.ViewHolder viewHolder, int i) {
		// do nothing temporarily
	}

	@Override
	protected void onBindContentItemViewHolder(
			RecyclerView.ViewHolder viewHolder, int i) {
		if (viewHolder instanceof CommentHolder) {
			bindCommentItem((CommentHolder) viewHolder, i);
		}
	}

	@Override
	protected void onBindFooterItemViewHolder(
			RecyclerView.ViewHolder viewHolder, int i) {
		// do nothing temporarily
	}

	/**
	 * Fills a recycled holder from mContentList at the given position. Every branch sets both the
	 * shown and the hidden state of each view, so nothing stale from an earlier comment stays
	 * visible. A null entry leaves the holder untouched.
	 */
	private void bindCommentItem(final CommentHolder holder, final int position) {
		final CommentBean comment = mContentList.get(position);
		if (null != comment) {
			holder.itemView.setClickable(true);
			String uidAvatar = comment.avatar;
			String avatarCorner = comment.avatar_corner;
			// When the comment has no honor, an empty image string is passed instead of null.
			String honorImg = comment.honor != null ? comment.honor.honor_image : "";
			holder.headView.setImages(uidAvatar, honorImg, "", avatarCorner);

			// 竞拍出价的不能点击
			if (2 != comment.type) {
				holder.itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						if (null != commentOnClickListener) {
							commentOnClickListener.onCommentReply(holder.itemView, comment, null);
						}
					}
				});

				holder.itemView
						.setOnLongClickListener(new View.OnLongClickListener() {
							@Override
							public boolean onLongClick(View view) {
								if (null != commentOnClickListener) {
									commentOnClickListener.onCommentDelete(view,
											comment, null);
								}
								return true;
							}
						});

				holder.headView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Tapping your own avatar does nothing. Only other users open the profile
						// screen, with their uid passed as the "uid" extra.
						if (false == LandaRioApplication.uid
								.equals(comment.uid)) {
							Intent intent = new Intent(mContext,
									BrowseUserInfoActivity.class);
							intent.putExtra("uid", comment.uid);
							mContext.startActivity(intent);
						}
					}
				});
			} else {
				// Holders are recycled, so a bid row must remove the listeners and clickability
				// that an earlier non-bid comment may have set on the same views.
				holder.itemView.setOnClickListener(null);
				holder.itemView.setOnLongClickListener(null);
				holder.itemView.setClickable(false);
				holder.itemView.setLongClickable(false);
				holder.headView.setOnClickListener(null);
			}

			holder.usernameText.setText(comment.username);
			// Concatenating with an empty string turns the time value into text for setText.
			holder.timeText.setText("" + comment.time);

			holder.contentText
					.setVisibility(TextUtils.isEmpty(comment.content) ? View.GONE
							: View.VISIBLE);

			if (2 == comment.type) {
				// Bid rows get an auction icon to the left of the text, with a gap of 4dp
				// converted to pixels through the app's density.
				Drawable drawable = mContext.getResources().getDrawable(
						R.drawable.ic_auction_icon);
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(
						drawable, null, null, null);
				holder.contentText
						.setCompoundDrawablePadding(Math
								.round(LandaRioApplication.density * 4));

				// The first type-2 comment bound claims the leader slot. For example, if bids sit
				// at positions 3 and 5 and position 3 binds first, only position 3 is styled as
				// the leader from then on.
				if(leadPending){
					leadPending = false;
					leadPosition = position;
				}

				if(leadPosition == position){
					String str = comment.content;
					SpannableString ss = new SpannableString(str);
					// The span covers the whole bid text, from index 0 to its length, and paints
					// it red.
					ss.setSpan(new ForegroundColorSpan(Color
									.parseColor("#d30000")), 0, str.length(),
							Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

					holder.contentText.setText(ss);

					// Auction state 2 shows the end icon and any other state shows the lead icon.
					// The state is only read while binding, so a change needs a rebind before it
					// shows.
					if (auctionState == 2) {
						holder.auctionIcon
								.setImageResource(R.drawable.ic_auction_end);
					} else {
						holder.auctionIcon
								.setImageResource(R.drawable.ic_auction_lead);
					}
					holder.auctionIcon.setVisibility(View.VISIBLE);
					holder.timeText.setVisibility(View.GONE);
				}else{
					holder.timeText.setVisibility(View.VISIBLE);
					holder.contentText.setText(comment.content);
					holder.auctionIcon.setVisibility(View.GONE);
				}
			} else {
				// Non-bid comments clear any bid icon left from recycling and render their
				// emoticons at 14dp text size.
				holder.contentText.setCompoundDrawablesWithIntrinsicBounds(
						null, null, null, null);
				holder.contentText.setText(EmotionHelper.applyEmotionSpan(
						mContext, comment.content, false,
						Math.round(14 * LandaRioApplication.density),
						1));
				holder.auctionIcon.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.VISIBLE);
			}

			// With no replies, an adapter left on the child list by an earlier comment is cleared
			// before the list is hidden, so old replies do not linger.
			if (Tools.isListEmpty(comment.conv_list)) {
				if (null != holder.childListView.getAdapter()) {
					childAdapter = (CommentItemAdapter) holder.childListView
							.getAdapter();
					childAdapter.clearItems();
				}
				holder.childListView.setVisibility(View.GONE);
			} else {
				holder.childListView.setVisibility(View.VISIBLE);

				// The child adapter is created once per holder and then reused. Each bind replaces
				// its listener, its parent comment and its items.
				if (null != holder.childListView.getAdapter()) {
					childAdapter = (CommentItemAdapter) holder.childListView
							.getAdapter();
				} else {
					childAdapter = new CommentItemAdapter(mContext);
					holder.childListView.setAdapter(childAdapter);
				}

				childAdapter.setClickListener(commentOnClickListener);
				childAdapter.setCurrentComment(comment);
				childAdapter.replaceItems(comment.conv_list);
			}

			// Only the first picture is shown and used for the transition size. The full list is
			// passed to the image browser under "browse_image_list".
			final ArrayList<PictureEntity> pics = comment.pics;
			if (Tools.isListEmpty(pics)) {
				holder.contentImage.setVisibility(View.GONE);
			} else {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(mContext,
								BrowseImageActivity.class);
						intent.putExtra(
								"browse_image_list",
								pics);
						// The animated transition needs an Activity. From any other context the
						// browser is started with a plain startActivity.
						if(mContext instanceof Activity){
							ActivityTransitionLauncher.from((Activity) mContext).setView(holder.contentImage)
									.setExitAnim(pics.get(0).height)
									.setEnterAnim(pics.get(0).width)
									.start(intent);
						}else{
							mContext.startActivity(intent);
						}
					}
				});

				mImageLoaderWrapper.init(mContext).display(
						holder.contentImage, pics.get(0).url,
						ImageLoaderWrapper.DisplayOption.imageOption());
			}
		}
	}

	/**
	 * Returns null until the footer holder has been created for the first time.
	 */
	public LoadMoreView getFooterView() {
		return footerView;
	}

	/**
	 * Only stores the value and does not trigger a rebind. It affects bid rows bound after this
	 * call.
	 */
	public void setAuctionState(int auctionState) {
		this.auctionState = auctionState;
	}

	/**
	 * Looks up all child views once per inflated row, so binding does no repeated view lookups.
	 */
	class CommentHolder extends RecyclerView.ViewHolder {

		HeadView headView;
		TextView contentText;
		TextView usernameText;
		ImageView contentImage;
		TextView timeText;
		WWMListView childListView;
		ImageView auctionIcon;
		View lineView;

		public CommentHolder(View itemView) {
			super(itemView);
			headView = (HeadView) itemView.findViewById(R.id.head_view);
			contentText = (TextView) itemView
					.findViewById(R.id.topic_detail_comment_content);
			usernameText = (TextView) itemView
					.findViewById(R.id.topic_detial_comment_usr_name_text);
			contentImage = (ImageView) itemView
					.findViewById(R.id.topic_detail_comment_image);
			timeText = (TextView) itemView
					.findViewById(R.id.topic_detial_comment_publish_time_text);
			childListView = (WWMListView) itemView
					.findViewById(R.id.comment_child_listview);
			auctionIcon = (ImageView) itemView
					.findViewById(R.id.auction_right_img);
			lineView = itemView.findViewById(R.id.comment_line_view);
		}
	}

	/**
	 * This listener receives reply taps, long-press delete requests and the callbacks from the
	 * nested reply list.
	 */
	public void setCommentOnClickListener(
			CommentOnClickListener commentOnClickListener) {
		this.commentOnClickListener = commentOnClickListener;
	}

	public void setCommentClickListener(CommentClickListener listener) {
		this.clickListener = listener;
	}


}
