/*
 * Renders TopicBean items either as a two-column grid or as full-width feed cards, chosen by
 * isGrid. In grid mode getCount reports rows rather than items, and each row binds the items at
 * 2*position and 2*position+1. The first grid cell is a "create new" tile that stands in for the
 * null placeholder addItemToTop inserts at index 0. The list path fills one card per item: avatar,
 * a square main image with up to four positioned tag labels, mentioned users, liker avatars, up to
 * four comments and the action buttons. List-mode praise taps are handed to an external
 * OnPraiseClickListener, while grid cells send their own praise requests and roll back on failure.
 * One FastFacePopupWindow is created lazily and shared by every row.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.FollowActivity;
import com.landario.app.activity.RecordDetailActivity;
import com.landario.app.activity.StaggeredTagActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.MentionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TagEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.helper.DisplayImageOptionBuilder;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.app.task.CommentCreateTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CircleImageView;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.FastFacePopupWindow;
import com.landario.app.widget.TagView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * mList and mContext, used throughout, come from AdapterBase; getExView is this adapter's per-row
 * view factory.
 */
public class MyTopicRecordAdapter extends AdapterBase<TopicBean> {

	/**
	 * Optional receiver for list-mode praise taps; while it is null, tapping praise on a feed card
	 * does nothing.
	 */
	private OnPraiseClickListener mOnPraiseClickListener;
	/**
	 * Field initializers run after the AdapterBase constructor returns, so they see whatever
	 * mContext that constructor assigned.
	 */
	private DisplayImageOptions mDisplayOptions = DisplayImageOptionBuilder.builder(mContext);
	private DisplayImageOptions headOptions = DisplayImageOptionBuilder.builderHead(mContext);
	/**
	 * Created on the first expression tap and then reused for every row; its item listener is
	 * replaced on each tap so it acts on the tapped row's bean.
	 */
	private FastFacePopupWindow popupWindow;
	/**
	 * Side length in pixels of each square grid image, fixed in the constructor.
	 */
	private int width;
	/**
	 * 网格产品
	 */
	private boolean isGrid;

	public MyTopicRecordAdapter(Context context) {
		super(context);
		// Two columns share the screen minus 30dp of gaps; e.g. screenWidth 1080 at density 3
		// gives (1080 - 90) / 2 = 495 px per cell.
		width = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 30)) / 2;
	}

	@Override
	public int getCount() {
		// Grid rows are the item count halved and rounded up, so 5 items give 2 + 1 = 3 rows and 4
		// items give 2 rows.
		if (isGrid) {
			int ind = mList.size() / 2;
			int tag = mList.size() % 2;
			return tag == 0 ? ind : ind + 1;
		}
		return super.getCount();
	}

	/**
	 * 增加项到第一个，记录项，留出发布新项按钮的空间
	 */
	public void addItemToTop() {
		// Locking mList keeps the insert and the notify together with respect to other code that
		// also synchronizes on this list.
		synchronized (mList) {
			// The null at index 0 is never read in grid mode, because bindGridData draws the
			// create tile for that cell instead of using the item.
			mList.add(0, null);
			this.notifyDataSetChanged();
		}
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		// Mode is read on every call, so flipping it through setGrid switches all rows at the next
		// redraw.
		return isGrid ? fittingGridHolder(position, convertView) : fittingListHolder(position, convertView);
	}

	private View fittingGridHolder(int position, View convertView) {
		RecordViewHolder holder = null;
		// The tag type is checked, not just its presence, because a recycled row may still carry a
		// TopicViewHolder from list mode after setGrid changed the mode.
		if (convertView != null && RecordViewHolder.class.isInstance(convertView.getTag())) {
			holder = (RecordViewHolder) convertView.getTag();
		} else {
			holder = new RecordViewHolder();
			convertView = initGridViewHolder(holder);
		}

		// Binding runs before the padding is set, and the padding branch depends only on position.
		// The first row gets 10dp top and 5dp bottom, the last row 5dp and 10dp, and the others
		// 5dp each, so adjacent rows are 10dp apart. A single-row grid takes the first branch.
		bindGridData(holder, position);
		if (position == 0) {
			convertView.setPadding(0, Math.round(LandaRioApplication.density * 10), 0,
					Math.round(LandaRioApplication.density * 5));

		} else if (position == getCount() - 1) {
			convertView.setPadding(0, Math.round(LandaRioApplication.density * 5), 0,
					Math.round(LandaRioApplication.density * 10));

		} else {
			convertView.setPadding(0, Math.round(LandaRioApplication.density * 5), 0,
					Math.round(LandaRioApplication.density * 5));
		}
		return convertView;
	}

	/**
	 * 初始化网格视图的holder
	 */
	private View initGridViewHolder(RecordViewHolder holder) {

		// Both halves inflate the same child ids, so each lookup below is scoped to leftLayout or
		// rightLayout. Searching from convertView would always return the left match.
		View convertView = View.inflate(mContext, R.layout.my_record_grid_layout, null);
		// 左边布局
		holder.leftLayout = (LinearLayout) convertView.findViewById(R.id.record_left_layout);
		holder.leftImage = (ImageView) holder.leftLayout.findViewById(R.id.record_grid_item_image);
		holder.leftName = (TextView) holder.leftLayout.findViewById(R.id.record_grid_item_name);
		holder.leftCommentNum = (TextView) holder.leftLayout.findViewById(R.id.record_item_msg_text);
		holder.leftPraiseNum = (TextView) holder.leftLayout.findViewById(R.id.record_item_praise_text);
		holder.leftPraiseLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.record_praise_layout);
		holder.leftMsgLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.record_msg_layout);
		holder.leftCreatText = (TextView) holder.leftLayout.findViewById(R.id.record_item_create_new_text);
		holder.leftBottomLayout = (LinearLayout) holder.leftLayout.findViewById(R.id.record_bottom_layout);
		// 右边布局
		holder.rightLayout = (LinearLayout) convertView.findViewById(R.id.record_right_layout);
		holder.rightImage = (ImageView) holder.rightLayout.findViewById(R.id.record_grid_item_image);
		holder.rightName = (TextView) holder.rightLayout.findViewById(R.id.record_grid_item_name);
		holder.rightCommentNum = (TextView) holder.rightLayout.findViewById(R.id.record_item_msg_text);
		holder.rightPraiseNum = (TextView) holder.rightLayout.findViewById(R.id.record_item_praise_text);
		holder.rightPraiseLayout = (LinearLayout) holder.rightLayout.findViewById(R.id.record_praise_layout);
		holder.rightMsgLayout = (LinearLayout) holder.rightLayout.findViewById(R.id.record_msg_layout);
		holder.rightCreatText = (TextView) holder.rightLayout.findViewById(R.id.record_item_create_new_text);
		holder.rightBottomLayout = (LinearLayout) holder.rightLayout.findViewById(R.id.record_bottom_layout);
		// The grid holder is tagged here; the list path tags its view in fittingListHolder
		// instead.
		convertView.setTag(holder);
		return convertView;
	}

	private View fittingListHolder(int position, View convertView) {
		TopicViewHolder holder = null;
		// Reuse follows the same rule as the grid path: only a view already tagged with a
		// TopicViewHolder is recycled.
		if (convertView != null && TopicViewHolder.class.isInstance(convertView.getTag())) {
			holder = (TopicViewHolder) convertView.getTag();
		} else {
			holder = new TopicViewHolder();
			convertView = initListViewHolder(holder);
			convertView.setTag(holder);
		}
		// Every feed card, the first included, gets 10dp top padding and none at the sides or
		// bottom.
		if (position == 0) {
			convertView.setPadding(0, Math.round(LandaRioApplication.density * 10), 0, 0);

		} else {
			convertView.setPadding(0, Math.round(LandaRioApplication.density * 10), 0, 0);
		}

		// The whole card opens the item's detail screen. Type 1 goes to TopicDetailActivity, and
		// type 2 goes to RecordDetailActivity with the title; tid is sent in both cases.
		TopicBean bean = mList.get(position);
		final TopicBean tempBean = bean;
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (1 == tempBean.type) {
					intent.setClass(mContext, TopicDetailActivity.class);
				} else if (2 == tempBean.type) {
					intent.setClass(mContext, RecordDetailActivity.class);
					intent.putExtra("title", tempBean.title);
				}
				intent.putExtra("tid", tempBean.tid);
				mContext.startActivity(intent);
			}
		});

		// The row is passed as a ViewGroup so the praise listener can hand the listener both the
		// bean and the row it belongs to.
		bindListData(holder, position, (ViewGroup) convertView);

		return convertView;
	}

	private View initListViewHolder(TopicViewHolder holder) {
		// Inflated with no parent, so the holder's layout params come from the XML only once the
		// row is attached.
		View convertView = View.inflate(mContext, R.layout.wenwan_topic_item, null);
		holder.circleImage = (CircleImageView) convertView.findViewById(R.id.topic_usr_head_image);
		holder.commenLooktLayout = (RelativeLayout) convertView.findViewById(R.id.topic_item_msg_layout);
		holder.commentLayout = (LinearLayout) convertView.findViewById(R.id.topic_msg_layout);
		holder.exLine = convertView.findViewById(R.id.ex_topic_line);
		holder.expressionLayout = (LinearLayout) convertView.findViewById(R.id.topic_face_layout);
		holder.commentNumText = (TextView) convertView.findViewById(R.id.topic_item_msg_text);
		holder.contentText = (TextView) convertView.findViewById(R.id.topic_describe_content_text);
		holder.imageLayout = (RelativeLayout) convertView.findViewById(R.id.topic_item_main_image_layout);
		holder.line = convertView.findViewById(R.id.topic_line_view);
		holder.mainImage = (ImageView) convertView.findViewById(R.id.topic_item_main_image);
		holder.praiseImage = (ImageView) convertView.findViewById(R.id.topic_praise_image);
		holder.praiseImageLayout = (GridLayout) convertView.findViewById(R.id.topic_item_praise_head_image_layout);
		holder.praiseLayout = (LinearLayout) convertView.findViewById(R.id.topic_praise_layout);
		holder.praiseNumText = (TextView) convertView.findViewById(R.id.topic_item_praise_num_text);
		holder.praiseStateLayout = (RelativeLayout) convertView.findViewById(R.id.topic_item_praise_layout);
		holder.praiseText = (TextView) convertView.findViewById(R.id.topic_item_praise_text);
		holder.recordText = (TextView) convertView.findViewById(R.id.topic_item_record_text);
		holder.picNumText = (TextView) convertView.findViewById(R.id.topic_item_image_num_text);
		holder.topicTime = (TextView) convertView.findViewById(R.id.topic_publish_time_text);
		holder.topicUsrName = (TextView) convertView.findViewById(R.id.topic_usr_name_text);
		holder.tagView1 = (TagView) convertView.findViewById(R.id.tagview1);
		holder.tagView2 = (TagView) convertView.findViewById(R.id.tagview2);
		holder.tagView3 = (TagView) convertView.findViewById(R.id.tagview3);
		holder.tagView4 = (TagView) convertView.findViewById(R.id.tagview4);
		holder.commentAddLayourt = (LinearLayout) convertView.findViewById(R.id.topic_item_leave_msg_layout);
		holder.followLayout = (RelativeLayout) convertView.findViewById(R.id.topic_follow_layout);
		holder.followedText = (TextView) convertView.findViewById(R.id.topic_item_focused_text);
		holder.followText = (TextView) convertView.findViewById(R.id.topic_item_focus_text);
		holder.locationText = (TextView) convertView.findViewById(R.id.topic_location_text);
		holder.inviteNamesLayout = (LinearLayout) convertView.findViewById(R.id.topic_invite_layout);
		holder.namesText = (TextView) convertView.findViewById(R.id.topic_invite_names_text);
		return convertView;
	}

	/**
	 * Rows are recycled, so every visibility, padding, child list and listener below is set in
	 * both branches; skipping a branch would leave the previous item's state visible.
	 */
	private void bindListData(final TopicViewHolder holder, int position, final ViewGroup convertView) {
		final TopicBean bean = mList.get(position);
		// 用户头像
		holder.topicUsrName.setText(bean.username);
		holder.topicTime.setText(bean.pubtime);
		ImageViewAware headAware = new ImageViewAware(holder.circleImage);
		ImageLoader.getInstance().displayImage(bean.avatar, headAware, headOptions);
		// Follow and followed labels are always hidden in this adapter.
		holder.followedText.setVisibility(View.GONE);
		holder.followText.setVisibility(View.GONE);
		final ArrayList<PictureEntity> pics = bean.pics;
		// The main image and its container are forced to a screenWidth square, and the tag
		// coordinate math in tagViewOperate assumes exactly that square.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mainImage.getLayoutParams();
		params.width = LandaRioApplication.screenWidth;
		params.height = LandaRioApplication.screenWidth;
		holder.mainImage.setLayoutParams(params);
		ViewGroup.LayoutParams layoutParams = holder.imageLayout.getLayoutParams();
		layoutParams.width = LandaRioApplication.screenWidth;
		layoutParams.height = LandaRioApplication.screenWidth;
		holder.imageLayout.setLayoutParams(layoutParams);
		if (!TextUtils.isEmpty(bean.location)) {
			holder.locationText.setVisibility(View.VISIBLE);
			holder.locationText.setText(bean.location);
		} else {
			holder.locationText.setVisibility(View.GONE);
		}
		holder.mainImage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (1 == bean.type) {
					intent.setClass(mContext, TopicDetailActivity.class);
				} else if (2 == bean.type) {
					intent.setClass(mContext, RecordDetailActivity.class);
					intent.putExtra("title", bean.title);
				}
				intent.putExtra("tid", bean.tid);
				mContext.startActivity(intent);
			}
		});
		if (!Tools.isListEmpty(pics)) {
			final PictureEntity entity = pics.get(0);

			String url_larger;
			// The larger URL is used only on Wi-Fi; if it is empty, the plain url is used either
			// way.
			if (LandaRioApplication.isWifi) {
				url_larger = entity.url_larger;
			} else {
				url_larger = entity.url;
			}
			if (TextUtils.isEmpty(url_larger)) {
				url_larger = entity.url;
			}
			// Tags from a recycled row are cleared and made INVISIBLE before the async image load.
			// Unlike GONE, INVISIBLE keeps them in layout so they can be measured once they are
			// positioned.
			holder.tagView1.setOnClickListener(null);
			holder.tagView2.setOnClickListener(null);
			holder.tagView3.setOnClickListener(null);
			holder.tagView4.setOnClickListener(null);
			holder.tagView1.setVisibility(View.INVISIBLE);
			holder.tagView2.setVisibility(View.INVISIBLE);
			holder.tagView3.setVisibility(View.INVISIBLE);
			holder.tagView4.setVisibility(View.INVISIBLE);
			// The loading placeholder is stretched with FIT_XY, and the loaded bitmap switches to
			// CENTER_CROP. Tags are placed only after the load completes, because their
			// coordinates assume the center-cropped square.
			ImageLoader.getInstance().displayImage(url_larger, holder.mainImage, mDisplayOptions,
					new SimpleImageLoadingListener() {
						@Override
						public void onLoadingStarted(String imageUri, View view) {
							super.onLoadingStarted(imageUri, view);
							if (ImageView.class.isInstance(view)) {
								((ImageView) view).setScaleType(ImageView.ScaleType.FIT_XY);
							}
						}

						@Override
						public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
							super.onLoadingComplete(imageUri, view, loadedImage);
							if (ImageView.class.isInstance(view)) {
								((ImageView) view).setScaleType(ImageView.ScaleType.CENTER_CROP);
							}
							// The shorter side is scaled to fill screenWidth and the longer side
							// is cropped. For a 1200x800 image on a 1080 px screen, scale = 1080 /
							// 800 = 1.35.
							if (!Tools.isListEmpty(entity.tags)) {
								float scale;// 图片缩放到以正方形为单位的比例;
								if (entity.width > entity.height) {
									scale = LandaRioApplication.screenWidth / (float) (entity.height);

								} else {
									scale = LandaRioApplication.screenWidth / (float) (entity.width);
								}

								int width = entity.width; // 真实图片的宽度
								int height = entity.height;// 真实图片的高度

								// At most four tags are shown and later ones are ignored. Each
								// pass raises the visible count to i + 1, so after the loop the
								// count is min(size, 4).
								int size = entity.tags.size();
								for (int i = 0; i < size; i++) {
									final TagEntity tagEntity = entity.tags.get(i);
									switch (i) {
									case 0:
										tagviewState(holder, 1);
										tagViewOperate(holder.tagView1, tagEntity, scale, width, height);
										break;
									case 1:
										tagviewState(holder, 2);
										tagViewOperate(holder.tagView2, tagEntity, scale, width, height);
										break;
									case 2:
										tagviewState(holder, 3);
										tagViewOperate(holder.tagView3, tagEntity, scale, width, height);
										break;
									case 3:
										tagviewState(holder, 4);
										tagViewOperate(holder.tagView4, tagEntity, scale, width, height);
										break;
									default:
										break;
									}
								}

							} else {
								// A picture without tags hides all four tag views.
								holder.tagView1.setVisibility(View.GONE);
								holder.tagView2.setVisibility(View.GONE);
								holder.tagView3.setVisibility(View.GONE);
								holder.tagView4.setVisibility(View.GONE);
							}

						}

					});
		} else {
			// Without pictures there is nothing to anchor tags to, so all four tag views are
			// hidden and made unclickable.
			holder.tagView1.setOnClickListener(null);
			holder.tagView2.setOnClickListener(null);
			holder.tagView3.setOnClickListener(null);
			holder.tagView4.setOnClickListener(null);
			holder.tagView1.setVisibility(View.GONE);
			holder.tagView2.setVisibility(View.GONE);
			holder.tagView3.setVisibility(View.GONE);
			holder.tagView4.setVisibility(View.GONE);
		}

		// The record marker appears only for type 2 items.
		holder.recordText.setVisibility(bean.type == 2 ? View.VISIBLE : View.GONE);
		int picSize = pics == null ? 0 : pics.size();
		// The picture-count badge shows only for two or more pictures, and its text is set either
		// way.
		holder.picNumText.setVisibility(picSize <= 1 ? View.GONE : View.VISIBLE);
		holder.picNumText.setText(mContext.getString(R.string.pic_num, picSize + ""));
		// 主要内容
		if (TextUtils.isEmpty(bean.content)) {
			holder.contentText.setVisibility(View.GONE);
		} else {
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(bean.content);
			holder.contentText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (1 == bean.type) {
						intent.setClass(mContext, TopicDetailActivity.class);
					} else if (2 == bean.type) {
						intent.setClass(mContext, RecordDetailActivity.class);
						intent.putExtra("title", bean.title);
					}
					intent.putExtra("tid", bean.tid);
					mContext.startActivity(intent);

				}
			});
		}
		// 图片邀请
		final int contentPadding = Math.round(LandaRioApplication.density * 10);
		// Mentions are rendered as one line of names joined by "、", with each name clickable
		// through to that user's profile.
		if (!Tools.isListEmpty(bean.mention)) {

			holder.inviteNamesLayout.setVisibility(View.VISIBLE);

			// The first pass builds the joined text; the second pass lays one span over each name
			// together with its trailing separator. For "Ann" and "Bo" the text is "Ann、Bo" and
			// the spans cover [0,4) and [4,6).
			int size = bean.mention.size();
			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < size; i++) {
				final MentionBean mentionBean = bean.mention.get(i);
				if (mentionBean != null) {
					builder.append(mentionBean.username);
					if (i < size - 1) {
						builder.append("、");
					}
				}
			}

			SpannableString spStr = new SpannableString(builder.toString());
			int start = 0;
			for (int i = 0; i < size; i++) {
				final MentionBean mentionBean = bean.mention.get(i);
				String name = mentionBean.username;
				if (i < size - 1) {
					name += "、";
				}
				// Each span is drawn in the given grey. Its click opens BrowseUserInfoActivity
				// with that mention's uid.
				CommentClickSpan clickSpan = new CommentClickSpan(name, "#787878");

				spStr.setSpan(clickSpan, start, start + name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
				start += name.length();

				clickSpan.setHyperLinkClick(new HyperLinkClick() {

					@Override
					public void processHyperLinkClick(String text) {
						Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
						intent.putExtra("uid", mentionBean.uid);
						mContext.startActivity(intent);

					}
				});

			}

			holder.namesText.setText(spStr);
			// Without a LinkMovementMethod, a TextView does not pass touches on to clickable
			// spans.
			holder.namesText.setMovementMethod(LinkMovementMethod.getInstance());

			// With content present, the content keeps half its bottom padding and the names sit
			// directly below it with no top padding. Without content, the names line takes the top
			// padding itself.
			if (!TextUtils.isEmpty(bean.content)) {
				holder.contentText.setPadding(contentPadding, contentPadding, contentPadding, contentPadding / 2);
				holder.inviteNamesLayout.setPadding(contentPadding, 0, contentPadding, 0);
			} else {
				holder.inviteNamesLayout.setPadding(contentPadding, contentPadding, contentPadding, 0);
			}

		} else {
			// With no mentions, the content gets full padding on all sides and the names line is
			// hidden.
			holder.contentText.setPadding(contentPadding, contentPadding, contentPadding, contentPadding);
			holder.inviteNamesLayout.setVisibility(View.GONE);
		}

		ArrayList<PraiseEntity> praiseList = bean.up_list;
		holder.praiseStateLayout.setVisibility(Tools.isListEmpty(praiseList) ? View.GONE : View.VISIBLE);
		// Clearing the LayoutTransition makes visibility and child changes here take effect
		// without animation while rows rebind.
		holder.praiseStateLayout.setLayoutTransition(null);
		// Avatars from a recycled row are removed before new ones are added.
		holder.praiseImageLayout.removeAllViews();
		if (!Tools.isListEmpty(praiseList)) {
			int size = praiseList.size();

			// Nine or more likers are capped at 8 avatars, and a count showing bean.ups is added
			// that opens FollowActivity in praise mode. For example, 12 likers show 8 heads plus
			// the count; under 9, every head is shown and the count is hidden.
			if (size >= 9) {
				size = 8;
				holder.praiseNumText.setText(bean.ups + "");
				holder.praiseNumText.setVisibility(View.VISIBLE);
				holder.praiseNumText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, FollowActivity.class);
						intent.putExtra("tid", bean.tid);
						intent.putExtra("user_name", bean.username);
						intent.putExtra("type", "praise");
						mContext.startActivity(intent);

					}
				});
			} else {
				holder.praiseNumText.setVisibility(View.GONE);
			}

			for (int i = 0; i < size; i++) {
				final PraiseEntity pEntity = praiseList.get(i);

				// The avatar is inflated without a parent, so it has no layout params until
				// addView attaches it. That is why the GridLayout params are read and resized to
				// 25dp square with 3dp side margins only after it is added.
				CircleImageView imageView = (CircleImageView) View.inflate(mContext,
						R.layout.wenwan_topic_praise_head_image, null);
				ImageViewAware viewAware = new ImageViewAware(imageView);

				ImageLoader.getInstance().displayImage(pEntity.avatar, viewAware, headOptions);
				holder.praiseImageLayout.addView(imageView);
				GridLayout.LayoutParams param = (GridLayout.LayoutParams) imageView.getLayoutParams();
				param.leftMargin = Math.round(LandaRioApplication.density * 3);
				param.rightMargin = Math.round(LandaRioApplication.density * 3);
				param.height = Math.round(LandaRioApplication.density * 25);
				param.width = Math.round(LandaRioApplication.density * 25);
				imageView.setLayoutParams(param);
				imageView.setTag(pEntity.uid);

				imageView.requestFocus();
				imageView.setEnabled(true);
				imageView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Tapping a liker's avatar opens their profile, unless the liker is the
						// item's own author.
						if (!pEntity.uid.equals(bean.uid)) {
							Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
							intent.putExtra("uid", pEntity.uid);
							mContext.startActivity(intent);
						}

					}
				});
			}
		}

		ArrayList<CommentEntity> cList = bean.comment_list;
		holder.commenLooktLayout.setVisibility(Tools.isListEmpty(cList) ? View.GONE : View.VISIBLE);
		if (!Tools.isListEmpty(cList)) {
			// When there is no praise row above, the comment block adds its own 10dp top gap.
			if (Tools.isListEmpty(praiseList)) {
				holder.commenLooktLayout.setPadding(0, Math.round(LandaRioApplication.density * 10), 0, 0);
			} else {
				holder.commenLooktLayout.setPadding(0, 0, 0, 0);
			}
			// Comment views from a recycled row are removed before the new ones are inflated.
			holder.commentAddLayourt.removeAllViews();
			int size = cList.size();
			// When the total count exceeds 4, a "view all N comments" link is shown that opens the
			// detail screen with to_comment 11. Otherwise the link is hidden and the list gets
			// 10dp of bottom padding.
			if (bean.comments > 4) {
				holder.commentAddLayourt.setPadding(0, 0, 0, 0);
				holder.commentNumText.setText(mContext.getString(R.string.wenwan_topic_look_comment, bean.comments + ""));

				holder.commentNumText.setVisibility(View.VISIBLE);

				holder.commentNumText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if (1 == bean.type) {
							intent.setClass(mContext, TopicDetailActivity.class);
						} else if (2 == bean.type) {
							intent.setClass(mContext, RecordDetailActivity.class);
							intent.putExtra("title", bean.title);
						}
						intent.putExtra("to_comment", 11);
						intent.putExtra("tid", bean.tid);
						mContext.startActivity(intent);

					}
				});
			} else {
				holder.commentAddLayourt.setPadding(0, 0, 0, Math.round(LandaRioApplication.density * 10));
				holder.commentNumText.setVisibility(View.GONE);
			}

			// At most the first four entries of comment_list are rendered, whatever bean.comments
			// says.
			if (size > 4) {
				size = 4;
			}
			for (int i = 0; i < size; i++) {
				final CommentEntity cEntity = cList.get(i);
				View view = View.inflate(mContext, R.layout.wenwan_topic_comment_item_layout, null);
				TextView contentText = (TextView) view.findViewById(R.id.comment_item_content_text);

				// Each line is the author's name in dark grey followed by the comment text, with
				// emoticons expanded.
				contentText.setText(Html.fromHtml("<font color='#323232'>" + cEntity.username + ": </font>"));
				// The emoticon size is 14dp rounded to pixels: 14 * 3 gives 42 at DENSITY 3.
				contentText.append(EmotionHelper.buildEmotionText(mContext, cEntity.content, false,
						Math.round(LandaRioApplication.density * 14)));
				// Comments that carry pictures get an icon at the right end; others clear it,
				// because the inflated view could otherwise show one.
				if (!TextUtils.isEmpty(cEntity.pics)) {
					contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_topic_leave_msg, 0);
				} else {
					contentText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
				}
				holder.commentAddLayourt.addView(view);

			}
			// Tapping the comment block opens the detail screen with to_comment 11, the same value
			// the "view all" link sends.
			holder.commentAddLayourt.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (1 == bean.type) {
						intent.setClass(mContext, TopicDetailActivity.class);
					} else if (2 == bean.type) {
						intent.setClass(mContext, RecordDetailActivity.class);
						intent.putExtra("title", bean.title);
					}
					intent.putExtra("to_comment", 11);
					intent.putExtra("tid", bean.tid);
					mContext.startActivity(intent);

				}
			});

		}
		// The divider is hidden only when there are neither likers nor comments.
		if (Tools.isListEmpty(praiseList) && Tools.isListEmpty(cList)) {
			holder.line.setVisibility(View.GONE);
		} else {
			holder.line.setVisibility(View.VISIBLE);
		}
		holder.praiseImage.setSelected(bean.ifup);
		holder.praiseText.setText(bean.ifup ? R.string.wenwan_topic_praised : R.string.wenwan_topic_praise);
		// The adapter does not change the bean here; updating the praise state and count is left
		// to the listener.
		holder.praiseLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mOnPraiseClickListener != null) {
					mOnPraiseClickListener.onPraiseClick(bean, convertView);
				}
			}
		});
		// The comment button opens the detail screen with to_comment 10.
		holder.commentLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (1 == bean.type) {
					intent.setClass(mContext, TopicDetailActivity.class);
				} else if (2 == bean.type) {
					intent.setClass(mContext, RecordDetailActivity.class);
					intent.putExtra("title", bean.title);
				}
				intent.putExtra("to_comment", 10);
				intent.putExtra("tid", bean.tid);
				mContext.startActivity(intent);

			}
		});
		holder.expressionLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup's height is taken from the expression bar of the row tapped first, and
				// that size is kept for all later rows.
				if (popupWindow == null) {
					initFastFacePopupWindow(holder.expressionLayout.getHeight());
				}
				// The listener is replaced on every tap so the chosen face is posted to this row's
				// bean rather than an earlier one.
				popupWindow.setOnFastFaceItemClickListener(new FastFacePopupWindow.OnFastFaceItemClickListener() {

					@Override
					public void fastFaceItemClick(String emoji) {
						if (popupWindow != null && popupWindow.isShowing()) {
							popupWindow.dismiss();
						}
						// Any pick whose text contains the "exit" string only closes the popup.
						// Any other pick is sent as a comment and prepended locally as the current
						// user's entry, raising the count by one. notifyDataSetChanged then
						// redraws the row with the new comment.
						if (!emoji.contains(mContext.getString(R.string.exit))) {
							submitFastFace(bean.tid, emoji);
							if (bean.comment_list == null) {
								bean.comment_list = new ArrayList<CommentEntity>();

							}
							CommentEntity entity = new CommentEntity();
							entity.avatar = LandaRioApplication.userAvatar;
							entity.content = emoji;
							entity.username = LandaRioApplication.userName;
							bean.comment_list.add(0, entity);
							bean.comments = ++bean.comments;
							MyTopicRecordAdapter.this.notifyDataSetChanged();
						}
					}
				});
				// The popup drops down below exLine.
				popupWindow.showAsDropDown(holder.exLine);
			}
		});

	}

	private void initFastFacePopupWindow(int height) {
		// The popup fills the width and takes the height passed in.
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);

		popupWindow = new FastFacePopupWindow(mContext, params);
	}

	/**
	 * 提交评论
	 */
	private void submitFastFace(String tid, String content) {
		// Sends the face as a comment on tid, with the other arguments left empty. onSuccess is
		// empty because the row was already updated locally before the request.
		CommentCreateTask task = new CommentCreateTask(mContext, tid, "", "", content, "") {

			@Override
			protected String getGroup() {
				// The task group is the simple class name of the hosting context.
				return mContext.getClass().getSimpleName();
			}

			@Override
			protected void onSuccess(CommentBean response) {
			}

		};

		// Runs without a loading indicator.
		task.setShowLoading(false);
		task.excuteNormalRequest(1, CommentBean.class);
	}

	/**
	 * Makes the first size tag views VISIBLE and the rest INVISIBLE. For example, size 2 shows
	 * tags 1 and 2 and leaves 3 and 4 invisible.
	 */
	private void tagviewState(TopicViewHolder holder, int size) {
		holder.tagView1.setVisibility(size >= 1 ? View.VISIBLE : View.INVISIBLE);
		holder.tagView2.setVisibility(size >= 2 ? View.VISIBLE : View.INVISIBLE);
		holder.tagView3.setVisibility(size >= 3 ? View.VISIBLE : View.INVISIBLE);
		holder.tagView4.setVisibility(size < 4 ? View.INVISIBLE : View.VISIBLE);
	}

	/**
	 * Tag coordinates arrive in original image pixels. Half the excess of the longer side is
	 * subtracted, then the result is multiplied by scale. For 1200x800 at scale 1.35 with the tag
	 * at (600, 400): x = 600 - 200 = 400, and both margins become (int)(540 + 0.5) = 540.
	 */
	private void tagViewOperate(final TagView tagView, final TagEntity entity, final float scale, final int widht,
			final int height) {
		tagView.setText(entity.name);
		float x;// 图片为正方形时中心点坐标 x中心点距左边的距离
		float y;// 图片为正方形时中心点坐标 y中心点距上边的距离
		Logger.logError("entity x = " + entity.x + "   entit y = " + entity.y);
		if (widht > height) { // 如果宽度大于高度，横向裁掉两边
			x = entity.x - (widht - height) / 2;
			y = entity.y;

		} else {
			x = entity.x;
			y = entity.y - (height - widht) / 2;
		}
		Logger.logError("处理  x = " + entity.x + "   y = " + entity.y);
		// Adding 0.5f before the int cast rounds non-negative values to the nearest pixel.
		final int leftMargin = (int) (x * scale + 0.5f);
		final int topMargin = (int) (y * scale + 0.5f);

		Logger.logError("leftMargin = " + leftMargin + "   topMargin = " + topMargin);
		final RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) tagView
				.getLayoutParams();
		// The placement runs in a posted task so the tag view has been measured with its new text;
		// its width and height are needed both for the bounds checks and for shifting a
		// left-facing tag.
		tagView.post(new Runnable() {

			@Override
			public void run() {

				int tagViewWidth = tagView.getMeasuredWidth();// tagView当前宽度
				int tagViewHeight = tagView.getMeasuredHeight();// tagView当前高度

				Logger.logError("-------+  " + (leftMargin - tagViewWidth));
				boolean isVisible = true; // 当前tagView是否可见
				// Direction "l" puts the label to the left of the point, from leftMargin - width
				// to leftMargin. That placement fails if either left edge falls outside
				// 0..screenWidth, or if the tag's top or bottom leaves the square. A failing tag
				// is flipped to "r" if it would fit on the right, or if it fits vertically;
				// otherwise it is hidden. For example, with leftMargin 100 and width 200, the left
				// edge is -100, but 100 + 200 < 1080, so the tag flips to "r".
				if (entity.dir.equals("l")) {// 如果标签方向向左

					if (leftMargin - tagViewWidth < 0 || leftMargin - tagViewWidth > LandaRioApplication.screenWidth
							|| topMargin + tagViewHeight > LandaRioApplication.screenWidth || topMargin < 0) {// 如果向左不合法
						if (leftMargin - tagViewWidth < 0 && (leftMargin + tagViewWidth < LandaRioApplication.screenWidth)
								|| (topMargin + tagViewHeight < LandaRioApplication.screenWidth) && topMargin > 0) {
							// The flip is written back to the shared TagEntity, so later binds of
							// the same picture start from the new direction.
							entity.dir = "r";
							tagView.setVisibility(View.VISIBLE);
						} else {
							isVisible = false;
							tagView.setVisibility(View.GONE);
						}
					}
				} else {
					// Mirror of the left case: a right-facing tag that overflows the right edge
					// flips to "l" when there is room on the left or it fits vertically; otherwise
					// it is hidden.
					if (leftMargin + tagViewWidth > LandaRioApplication.screenWidth
							|| topMargin + tagViewHeight > LandaRioApplication.screenWidth || leftMargin < 0
							|| topMargin < 0) {// 如果向右边不合法
						if ((leftMargin + tagViewWidth > LandaRioApplication.screenWidth && (leftMargin - tagViewWidth > 0))
								|| (topMargin + tagViewHeight < LandaRioApplication.screenWidth) && topMargin > 0) {
							entity.dir = "l";
							tagView.setVisibility(View.VISIBLE);
						} else {
							isVisible = false;
							tagView.setVisibility(View.GONE);
						}
					}
				}

				if (isVisible) {
					// A left-facing tag is shifted left by its width so that its right edge sits
					// on the point. For example, leftMargin 540 with width 200 becomes 340.
					tagView.tagViewInitDir("l".equals(entity.dir));
					params.leftMargin = leftMargin;
					params.topMargin = topMargin;
					if (entity.dir.equals("l")) {// 如果标签方向向左
						params.leftMargin = params.leftMargin - tagViewWidth;
					}

					tagView.setLayoutParams(params);

					// The tag is set VISIBLE again 50 ms after its new margins are applied.
					tagView.postDelayed(new Runnable() {

						@Override
						public void run() {
							tagView.setVisibility(View.VISIBLE);

						}
					}, 50);
					// Tapping a tag opens StaggeredTagActivity for that tag's name.
					tagView.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {

							Intent intent = new Intent(mContext, StaggeredTagActivity.class);
							intent.putExtra("tag", entity.name);
							mContext.startActivity(intent);

						}
					});
				}
			}

		});

	}

	/**
	 * Row position holds items 2*position on the left and 2*position+1 on the right. In row 0, the
	 * left cell is the create tile, so the item at index 0 is never read.
	 */
	private void bindGridData(final RecordViewHolder holder, int position) {
		int size = mList.size();
		holder.leftCreatText.setVisibility(position * 2 == 0 ? View.VISIBLE : View.GONE);
		if (size > position * 2) {
			// The create tile hides the praise and comment bar; real items show it.
			holder.leftBottomLayout.setVisibility(position * 2 == 0 ? View.GONE : View.VISIBLE);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.leftImage.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.leftImage.setLayoutParams(params);
			if (position * 2 == 0) {
				holder.leftName.setText("");
				// The 20 px padding insets the add icon. Real items reset it to 0 because holders
				// are reused.
				holder.leftImage.setPadding(20, 20, 20, 20);
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.icon_record_add_normal,
						holder.leftImage, mDisplayOptions);
				// The create tile opens AlbumActivity with topic_type 2.
				holder.leftLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, AlbumActivity.class);
						intent.putExtra("topic_type", 2);
						mContext.startActivity(intent);

					}
				});
			} else {

				final TopicBean leftBean = mList.get(position * 2);
				holder.leftImage.setPadding(0, 0, 0, 0);
				holder.leftImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
				holder.leftName.setText(leftBean.title);
				holder.leftPraiseNum.setText(leftBean.ups + "");
				holder.leftPraiseNum.setSelected(leftBean.ifup);
				holder.leftCommentNum.setText(leftBean.comments + "");
				final ArrayList<PictureEntity> pics = leftBean.pics;
				if (!Tools.isListEmpty(pics)) {
					PictureEntity entity = pics.get(0);
					ImageLoader.getInstance().displayImage(entity.url, holder.leftImage, mDisplayOptions);
				} else {
					ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_image_record,
							holder.leftImage, mDisplayOptions);
				}
				// Praise is toggled immediately, updating both the count and the selected state;
				// the animation plays only when liking. On a response whose code is not "200", or
				// on onError, the toggle is undone and ups is never lowered below 0. For example,
				// 5 unliked becomes 6 liked, and a failure brings it back to 5 unliked. A null
				// response leaves the new state in place.
				holder.leftPraiseLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (leftBean.ifup) {
							leftBean.ifup = false;
							leftBean.ups = --leftBean.ups;
						} else {
							AnimationUtil.playPraiseAnimation(holder.leftPraiseNum);
							leftBean.ifup = true;
							leftBean.ups = ++leftBean.ups;
						}
						holder.leftPraiseNum.setSelected(leftBean.ifup);
						holder.leftPraiseNum.setText(leftBean.ups + "");

						TopicPraiseTask task = new TopicPraiseTask(mContext, leftBean.tid, "") {

							@Override
							protected String getGroup() {
								return mContext.getClass().getSimpleName();
							}

							@Override
							protected void onSuccess(TopicPraiseEntity response) {
								if (response != null && !"200".equals(response.code)) {
									// 请求失败，恢复点赞状态
									if (!leftBean.ifup) {
										leftBean.ifup = true;
										leftBean.ups = ++leftBean.ups;
									} else {

										leftBean.ifup = false;
										if (leftBean.ups > 0) {
											leftBean.ups = --leftBean.ups;
										}
									}
									holder.leftPraiseNum.setSelected(leftBean.ifup);
									holder.leftPraiseNum.setText(leftBean.ups + "");
									// The server's message is shown only on the non-"200" path;
									// onError relies on the superclass for any reporting.
									CommonUtility.showToast(response.message);
								}
							}

							@Override
							protected void onError(JSONObject errorObject) {
								super.onError(errorObject);
								if (!leftBean.ifup) {
									leftBean.ifup = true;
									leftBean.ups = ++leftBean.ups;
								} else {

									leftBean.ifup = false;
									if (leftBean.ups > 0) {
										leftBean.ups = --leftBean.ups;
									}
								}
								holder.leftPraiseNum.setSelected(leftBean.ifup);
								holder.leftPraiseNum.setText(leftBean.ups + "");
							}
						};

						task.setShowLoading(false);
						task.excuteNormalRequest(1, TopicPraiseEntity.class);

					}
				});
				// The comment icon opens the detail screen with to_comment 10.
				holder.leftMsgLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						if (1 == leftBean.type) {
							intent.setClass(mContext, TopicDetailActivity.class);
						} else if (2 == leftBean.type) {
							intent.setClass(mContext, RecordDetailActivity.class);
							intent.putExtra("title", leftBean.title);
						}
						intent.putExtra("to_comment", 10);
						intent.putExtra("tid", leftBean.tid);
						mContext.startActivity(intent);

					}
				});
				// Tapping the cell body always opens RecordDetailActivity, whatever the item's
				// type.
				holder.leftLayout.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, RecordDetailActivity.class);
						intent.putExtra("tid", leftBean.tid);
						intent.putExtra("title", leftBean.title);
						mContext.startActivity(intent);

					}
				});

			}
		}
		// The right cell is bound only when index 2*position+1 exists. Otherwise it is INVISIBLE
		// rather than GONE, so it still takes its share of the row and the left cell keeps its
		// size.
		if (size > position * 2 + 1) {
			final TopicBean rightBean = mList.get(position * 2 + 1);
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.rightImage.getLayoutParams();
			params.width = width;
			params.height = width;
			holder.rightImage.setLayoutParams(params);
			holder.rightImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
			holder.rightName.setText(rightBean.title);
			holder.rightPraiseNum.setText(rightBean.ups + "");
			holder.rightPraiseNum.setSelected(rightBean.ifup);
			holder.rightCommentNum.setText(rightBean.comments + "");
			ArrayList<PictureEntity> pics = rightBean.pics;
			if (!Tools.isListEmpty(pics)) {
				PictureEntity entity = pics.get(0);
				ImageLoader.getInstance().displayImage(entity.url, holder.rightImage, mDisplayOptions);
			} else {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.default_image_record,
						holder.rightImage, mDisplayOptions);
			}
			// Same optimistic praise toggle and rollback as the left cell, applied to rightBean
			// and the right count view.
			holder.rightPraiseLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (rightBean.ifup) {
						rightBean.ifup = false;
						rightBean.ups = --rightBean.ups;
					} else {
						AnimationUtil.playPraiseAnimation(holder.rightPraiseNum);
						rightBean.ifup = true;
						rightBean.ups = ++rightBean.ups;
					}
					holder.rightPraiseNum.setSelected(rightBean.ifup);
					holder.rightPraiseNum.setText(rightBean.ups + "");

					TopicPraiseTask task = new TopicPraiseTask(mContext, rightBean.tid, "") {

						@Override
						protected String getGroup() {
							return mContext.getClass().getSimpleName();
						}

						@Override
						protected void onSuccess(TopicPraiseEntity response) {
							if (response != null && !"200".equals(response.code)) {
								// 请求失败，恢复点赞状态
								if (!rightBean.ifup) {
									rightBean.ifup = true;
									rightBean.ups = ++rightBean.ups;
								} else {

									rightBean.ifup = false;
									if (rightBean.ups > 0) {
										rightBean.ups = --rightBean.ups;
									}
								}
								holder.rightPraiseNum.setSelected(rightBean.ifup);
								holder.rightPraiseNum.setText(rightBean.ups + "");
								CommonUtility.showToast(response.message);
							}
						}

						@Override
						protected void onError(JSONObject errorObject) {
							super.onError(errorObject);
							if (!rightBean.ifup) {
								rightBean.ifup = true;
								rightBean.ups = ++rightBean.ups;
							} else {

								rightBean.ifup = false;
								if (rightBean.ups > 0) {
									rightBean.ups = --rightBean.ups;
								}
							}
							holder.rightPraiseNum.setSelected(rightBean.ifup);
							holder.rightPraiseNum.setText(rightBean.ups + "");
						}
					};

					task.setShowLoading(false);
					task.excuteNormalRequest(1, TopicPraiseEntity.class);

				}
			});
			holder.rightMsgLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					if (1 == rightBean.type) {
						intent.setClass(mContext, TopicDetailActivity.class);
					} else if (2 == rightBean.type) {
						intent.setClass(mContext, RecordDetailActivity.class);
						intent.putExtra("title", rightBean.title);
					}
					intent.putExtra("to_comment", 10);
					intent.putExtra("tid", rightBean.tid);
					mContext.startActivity(intent);

				}
			});
			holder.rightLayout.setVisibility(View.VISIBLE);

			holder.rightLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(mContext, RecordDetailActivity.class);
					intent.putExtra("tid", rightBean.tid);
					intent.putExtra("title", rightBean.title);
					mContext.startActivity(intent);

				}
			});

		} else {
			holder.rightLayout.setVisibility(View.INVISIBLE);
		}

	}

	public OnPraiseClickListener<TopicBean> getOnPraiseClickListener() {
		return mOnPraiseClickListener;
	}

	public void setOnPraiseClickListener(OnPraiseClickListener<TopicBean> onPraiseClickListener) {
		mOnPraiseClickListener = onPraiseClickListener;
	}

	public boolean isGrid() {
		return isGrid;
	}

	/**
	 * Notifying makes the list re-query getCount and rebuild its rows in the new mode.
	 */
	public void setGrid(boolean isGrid) {
		this.isGrid = isGrid;
		notifyDataSetChanged();
	}

	/**
	 * Holds the views for both halves of one grid row; the left and right sets are found inside
	 * their own half layouts.
	 */
	class RecordViewHolder {

		private LinearLayout leftLayout;
		private ImageView leftImage;
		private TextView leftName;
		private TextView leftCommentNum;
		private TextView leftPraiseNum;
		private TextView leftCreatText;

		private LinearLayout leftBottomLayout;
		private LinearLayout leftPraiseLayout;
		private LinearLayout leftMsgLayout;

		private LinearLayout rightLayout;
		private ImageView rightImage;
		private TextView rightName;
		private TextView rightCommentNum;
		private TextView rightPraiseNum;
		private TextView rightCreatText;

		private LinearLayout rightBottomLayout;
		private LinearLayout rightPraiseLayout;
		private LinearLayout rightMsgLayout;

	}

	/**
	 * Holds the views of one feed card. tagView1 to tagView4 are the up to four labels drawn over
	 * the main image, filled in order.
	 */
	class TopicViewHolder {

		private CircleImageView circleImage;
		private TextView topicUsrName;// 用户昵称
		private TextView topicTime;// 发表时间
		private TextView followedText; // 已关注
		private TextView followText; // 关注
		private RelativeLayout imageLayout; // 图片布局
		private ImageView mainImage; // 图片
		private TagView tagView1;
		private TagView tagView2;
		private TagView tagView3;
		private TagView tagView4;

		private TextView locationText; // 位置信息
		private TextView recordText;// 文集
		private TextView picNumText;
		private TextView contentText;// 文本内容
		private LinearLayout inviteNamesLayout;// 邀请列表
		private TextView namesText;// 被邀请人
		private ImageView praiseImage; // 点赞图标
		private TextView praiseText; // 点赞文本
		private TextView praiseNumText; // 点赞数字
		private LinearLayout praiseLayout; // 点赞布局
		private LinearLayout commentLayout; // 评论布局
		private LinearLayout expressionLayout; // 表情布局
		/**
		 * Anchor under which the face popup drops down.
		 */
		private View exLine;
		private RelativeLayout commenLooktLayout; // 评论列表布局
		private TextView commentNumText; // 查看更多评论
		private GridLayout praiseImageLayout; // 点赞 head 布局

		private RelativeLayout praiseStateLayout; // 点赞列表布局

		private RelativeLayout followLayout; // 关注布局

		private LinearLayout commentAddLayourt; // 添加评论布局

		/**
		 * Divider that is hidden when the card has neither likers nor comments.
		 */
		private View line;

	}
}
