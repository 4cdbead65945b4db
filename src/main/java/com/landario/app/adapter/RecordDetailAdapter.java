/*
 * Builds the rows of a detail screen from a list of LayoutInfo entries, each carrying a numeric
 * type and a floor bean: an author header, timeline record entries, a praise bar, comment section
 * headers and comments. getItemView reads the type through getItemViewType, reuses a view whose
 * tag is the matching holder class or inflates a new one, then hands the holder to the bind method
 * for that type. The bind methods other than the hot-comment header first check that the bean has
 * the expected floor class and do nothing otherwise. Clicks either go to listener objects set from
 * outside or open user, topic and image screens directly. Follow and comment-praise clicks send
 * requests through task objects and update both the row and the bean when the result arrives.
 */
package com.landario.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.CommentsHeadFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.layoutinfo.RecordFloor;
import com.landario.app.layoutinfo.UsrInfoFloor;
import com.landario.app.task.CommentPraiseImpTask;
import com.landario.app.task.FocusImpTask;
import com.landario.app.topic.holder.PraiseHolder;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.WWGridView;
import com.landario.app.widget.WWMListView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;
import com.landario.app.utils.WwmImageSpan;

public class RecordDetailAdapter extends AdapterBase<LayoutInfo> {

	/**
	 * Position of the one record row that shows the bottom view and, when recordCount is above 10,
	 * the look-more link. -1 matches no position, so no row is expanded until setExpandedPosition
	 * is called.
	 */
	private int expandedPosition = -1;
	private String key;
	/**
	 * Width available to record content: the screen width minus 50 dp. On a 1080 px screen at
	 * density 3 this is 1080 - 150 = 930 px, and gridSpacing below is 15 px. Both are computed
	 * once, when the adapter is created.
	 */
	private int contentWidth = LandaRioApplication.screenWidth - Math.round(50 * LandaRioApplication.density);
	private int gridSpacing = Math.round(5 * LandaRioApplication.density);
	/**
	 * Reassigned on each record bind to the adapter of the grid being bound, so it only refers to
	 * the most recently bound record row.
	 */
	GridImageAdapter gridImageAdapter;
	/**
	 * Like gridImageAdapter, this is reassigned on every comment bind and holds the adapter of the
	 * last bound reply list.
	 */
	CommentItemAdapter commentItemAdapter;
	/**
	 * These listeners are all optional; every click handler that uses one checks it for null
	 * first.
	 */
	PraiseNumClickListener praiseNumClickListener;
	private CommentOnClickListener commentOnClickListener;
	PraiseCommentShareClickListener praiseCommentShareClickListener;
	private UpdateRecordClickListener updateRecordClickListener;

	/**
	 * Total record count supplied by the caller. bindRecord shows the look-more link on the
	 * expanded row only when this is above 10.
	 */
	private int recordCount;
	private LookMoreDetailListener lookMoreDetailListener;

	public PraiseNumClickListener getPraiseNumClickListener() {
		return praiseNumClickListener;
	}

	public void setPraiseNumClickListener(
			PraiseNumClickListener praiseNumClickListener) {
		this.praiseNumClickListener = praiseNumClickListener;
	}

	public LookMoreDetailListener getLookMoreDetailListener() {
		return lookMoreDetailListener;
	}

	public void setLookMoreDetailListener(
			LookMoreDetailListener lookMoreDetailListener) {
		this.lookMoreDetailListener = lookMoreDetailListener;
	}

	public RecordDetailAdapter(Context context) {
		super(context);
	}

	@Override
	protected View getItemView(int position, View convertView, ViewGroup parent) {
		// The type number comes straight from the LayoutInfo entry and picks both the holder class
		// and the layout. Types 1, 2, 4, 5, 6, 7, 8 and 9 are handled; any other type returns
		// convertView as it was passed in.
		int type = getItemViewType(position);
		if (1 == type) {
			UsrHeadHolder holder = null;
			// A recycled view is reused only when its tag is an instance of this branch's holder
			// class. Otherwise a fresh layout is inflated and its holder is stored as the tag for
			// later reuse.
			if (convertView == null
					|| !UsrHeadHolder.class
							.isInstance(convertView.getTag())) {
				holder = new UsrHeadHolder();
				convertView = View.inflate(context, R.layout.topic_detail_usr_layout,
						null);
				holder.headView = (HeadView) convertView
						.findViewById(R.id.head_view);
				holder.publishTimeText = (TextView) convertView
						.findViewById(R.id.topic_detial_publish_time_text);
				holder.userNameText = (TextView) convertView
						.findViewById(R.id.topic_detial_usr_name_text);
				holder.levelText = (TextView) convertView
						.findViewById(R.id.topic_usr_level_text);
				holder.followLayout = (RelativeLayout) convertView
						.findViewById(R.id.topic_follow_layout);
				holder.focusedText = (TextView) convertView
						.findViewById(R.id.topic_item_focused_text);
				holder.focusText = (TextView) convertView
						.findViewById(R.id.topic_item_focus_text);
				convertView.setTag(holder);
			} else {
				holder = (UsrHeadHolder) convertView.getTag();
			}
			bindUsrHead(holder, position);
		} else if (2 == type) {
			RecordHolder holder = null;
			// isInstance also accepts Record2Holder and Record3Holder tags, because both extend
			// RecordHolder. All three record types inflate the same timeline layout and fill the
			// same fields.
			if (convertView == null
					|| !RecordHolder.class.isInstance(convertView
							.getTag())) {
				holder = new RecordHolder();
				convertView = View.inflate(context,
						R.layout.record_item_timeline_layout, null);
				holder.createTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_create_time_text);
				holder.updateTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_update_time_text);
				holder.gridView = (WWGridView) convertView
						.findViewById(R.id.record_detail_item_grid_view);
				holder.contentContainer = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_content_layout);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.record_detail_item_content_text);
				holder.parentLayout = (RelativeLayout) convertView
						.findViewById(R.id.parent_layout);
				holder.timeLineView = convertView
						.findViewById(R.id.record_detail_item_time_line);
				holder.updateLayout = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_update_layout);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.record_content_layout);
				holder.lookMoreText = (TextView) convertView
						.findViewById(R.id.record_look_more_text);
				holder.bottomView = convertView
						.findViewById(R.id.record_item_timeline_bottom_view);
				convertView.setTag(holder);
			} else {
				holder = (RecordHolder) convertView.getTag();
			}
			bindRecord(holder, position, convertView);
		} else if (7 == type) {
			Record2Holder holder = null;
			// Types 7 and 8 repeat the type-2 setup with distinct holder subclasses. Recycled
			// views of each type are told apart by their tag class, while bindRecord treats all
			// three alike.
			if (convertView == null
					|| !Record2Holder.class.isInstance(convertView
							.getTag())) {
				holder = new Record2Holder();
				convertView = View.inflate(context,
						R.layout.record_item_timeline_layout, null);
				holder.createTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_create_time_text);
				holder.updateTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_update_time_text);
				holder.gridView = (WWGridView) convertView
						.findViewById(R.id.record_detail_item_grid_view);
				holder.contentContainer = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_content_layout);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.record_detail_item_content_text);
				holder.parentLayout = (RelativeLayout) convertView
						.findViewById(R.id.parent_layout);
				holder.timeLineView = convertView
						.findViewById(R.id.record_detail_item_time_line);
				holder.updateLayout = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_update_layout);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.record_content_layout);
				holder.lookMoreText = (TextView) convertView
						.findViewById(R.id.record_look_more_text);
				holder.bottomView = convertView
						.findViewById(R.id.record_item_timeline_bottom_view);
				convertView.setTag(holder);
			} else {
				holder = (Record2Holder) convertView.getTag();
			}
			bindRecord(holder, position, convertView);
		} else if (8 == type) {
			Record3Holder holder = null;
			if (convertView == null
					|| !Record3Holder.class.isInstance(convertView
							.getTag())) {
				holder = new Record3Holder();
				convertView = View.inflate(context,
						R.layout.record_item_timeline_layout, null);
				holder.createTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_create_time_text);
				holder.updateTimeText = (TextView) convertView
						.findViewById(R.id.record_detail_item_update_time_text);
				holder.gridView = (WWGridView) convertView
						.findViewById(R.id.record_detail_item_grid_view);
				holder.contentContainer = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_content_layout);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.record_detail_item_content_text);
				holder.parentLayout = (RelativeLayout) convertView
						.findViewById(R.id.parent_layout);
				holder.timeLineView = convertView
						.findViewById(R.id.record_detail_item_time_line);
				holder.updateLayout = (LinearLayout) convertView
						.findViewById(R.id.record_detail_item_update_layout);
				holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.record_content_layout);
				holder.lookMoreText = (TextView) convertView
						.findViewById(R.id.record_look_more_text);
				holder.bottomView = convertView
						.findViewById(R.id.record_item_timeline_bottom_view);
				convertView.setTag(holder);
			} else {
				holder = (Record3Holder) convertView.getTag();
			}
			bindRecord(holder, position, convertView);
		} else if (4 == type) {
			PraiseHolder holder = null;
			if (convertView == null
					|| !PraiseHolder.class.isInstance(convertView.getTag())) {
				// The praise row's view is created by PraiseHolder itself, and that itemView
				// becomes the row.
				holder = new PraiseHolder(PraiseHolder.createView(context));
				convertView = holder.itemView;
				convertView.setTag(holder);
			} else {
				holder = (PraiseHolder) convertView.getTag();
			}
			bindPraise(holder, position);
		} else if (5 == type) {
			CommentHeadHolder holder = null;
			if (convertView == null
					|| !CommentHeadHolder.class.isInstance(convertView
							.getTag())) {
				holder = new CommentHeadHolder();
				convertView = View.inflate(context,
						R.layout.topic_detail_comment_head_item_layout, null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.topic_item_msg_count_text);
				holder.emptyText = (TextView) convertView
						.findViewById(R.id.topic_detail_comment_empty_text);
				// The empty-hint height is read from the freshly inflated layout, before
				// bindCommentHead can set it to 0. This lets a recycled header restore the height
				// later.
				holder.emptyHeight = holder.emptyText.getLayoutParams().height;
				holder.lineView = convertView
						.findViewById(R.id.comment_line_view);
				convertView.setTag(holder);
			} else {
				holder = (CommentHeadHolder) convertView.getTag();
			}
			bindCommentHead(holder, position);
		} else if (6 == type) {
			CommentHolder holder = null;
			if (convertView == null
					|| !CommentHolder.class.isInstance(convertView.getTag())) {
				holder = new CommentHolder();
				convertView = View.inflate(context,
						R.layout.topic_detail_comment_layout, null);
				holder.avatarView = (HeadView) convertView
						.findViewById(R.id.head_view);
				holder.praiseText = (TextView) convertView
						.findViewById(R.id.topic_detail_comment_praise_text);
				holder.contentText = (TextView) convertView
						.findViewById(R.id.topic_detail_comment_content);
				holder.userNameText = (TextView) convertView
						.findViewById(R.id.topic_detial_comment_usr_name_text);
				holder.contentImage = (ImageView) convertView
						.findViewById(R.id.topic_detail_comment_image);
				holder.publishTimeText = (TextView) convertView
						.findViewById(R.id.topic_detial_comment_publish_time_text);
				holder.childList = (WWMListView) convertView
						.findViewById(R.id.comment_child_listview);
				convertView.setTag(holder);
			} else {
				holder = (CommentHolder) convertView.getTag();
			}
			bindComment(holder, position, convertView);
		} else if (9 == type) {
			HotCommentHeadHolder holder = null;
			if (convertView == null
					|| !HotCommentHeadHolder.class.isInstance(convertView
							.getTag())) {
				holder = new HotCommentHeadHolder();
				convertView = View.inflate(context, R.layout.comment_head_layout,
						null);
				holder.titleText = (TextView) convertView
						.findViewById(R.id.comment_head_name_text);
				convertView.setTag(holder);
			} else {
				holder = (HotCommentHeadHolder) convertView.getTag();
			}
			bindHotCommentHead(holder, position);
		}
		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		// The returned value must stay below getViewTypeCount, that is, within 0 to 9.
		return list.get(position).type;
	}

	@Override
	public int getViewTypeCount() {
		// ListView needs every value from getItemViewType to be less than this count, so it is 10
		// even though fewer types are bound.
		return 10;
	}

	public int getRecordCount() {
		return recordCount;
	}

	public void setRecordCount(int mRecordCount) {
		recordCount = mRecordCount;
	}

	/**
	 * Fills the author header from a UsrInfoFloor: publish time, avatar, name with an optional
	 * honor title, level badge and follow state. Avatar and name clicks open the author's profile,
	 * unless the author's uid equals LandaRioApplication.uid.
	 */
	private void bindUsrHead(final UsrHeadHolder holder, final int position) {
		Class<UsrInfoFloor> floorClass = UsrInfoFloor.class;
		LayoutInfo layoutInfo = list.get(position);
		if (floorClass.isInstance(layoutInfo.bean)) {
			final UsrInfoFloor floor = (UsrInfoFloor) layoutInfo.bean;
			holder.publishTimeText.setText(floor.uptime);
			holder.headView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {// 进入他的主页
					if (!LandaRioApplication.uid.equals(floor.uid)) {
						Intent intent = new Intent(context,
								BrowseUserInfoActivity.class);
						// The uid extra tells BrowseUserInfoActivity whose profile to show. Every
						// avatar and name click in this adapter uses the same pattern.
						intent.putExtra("uid", floor.uid);
						context.startActivity(intent);
					}
				}
			});

			String url = floor.avatar;
			String honorImage = "";
			String bannerIcon = "";
			// The banner icon is always passed as an empty string here. Without an honor, the
			// honor image stays empty as well.
			String headCorner = floor.avatarCorner;
			if (null != floor.honor) {
				honorImage = floor.honor.honor_image;
				// The honor title is put in front of the user name, and only its characters are
				// colored. For a three-character title the span covers indices 0 to 2, and the
				// name keeps the default color.
				SpannableString ss = new SpannableString(floor.honor.honor_title
						+ floor.userName);
				ss.setSpan(new ForegroundColorSpan(context.getResources().getColor(
						R.color.color_ff6464)), 0, floor.honor.honor_title.length(),
						Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
				holder.userNameText.setText(ss);
			} else {
				holder.userNameText.setText(floor.userName);
			}
			holder.headView.setHead(url, honorImage, bannerIcon, headCorner);
			holder.userNameText.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!LandaRioApplication.uid.equals(floor.uid)) {
						Intent intent = new Intent(context,
								BrowseUserInfoActivity.class);
						intent.putExtra("uid", floor.uid);
						context.startActivity(intent);
					}
				}
			});
			// Long presses on the name are consumed without any action.
			holder.userNameText.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					return true;
				}
			});

			// Levels map to badges in groups of three: 0 gets grade 0, 1-3 grade 1, 4-6 grade 2,
			// and so on up to 13-15 for grade 5. Level 16 and above, and any negative level, fall
			// to grade 6.
			switch (floor.level) {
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
			holder.levelText.setText(context.getString(R.string.my_user_lv, floor.level
					+ ""));
			// Both follow views are hidden on the signed-in user's own header. For other users,
			// isFollow 0 shows the follow button and any other value shows the followed label.
			if (LandaRioApplication.uid.equals(floor.uid)) {
				holder.focusedText.setVisibility(View.GONE);
				holder.focusText.setVisibility(View.GONE);
			} else {
				holder.focusText
						.setVisibility(floor.isFollow == 0 ? View.VISIBLE : View.GONE);
				holder.focusedText
						.setVisibility(floor.isFollow == 0 ? View.GONE : View.VISIBLE);
				if (floor.isFollow == 0) {
					holder.focusText.setText(R.string.my_fouce);
				} else {
					holder.focusedText.setText(R.string.my_focused);
				}
				// The follow button sends a follow request, while the followed label opens the
				// profile instead.
				holder.focusText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						followUser(floor, holder.followLayout);
					}
				});
				holder.focusedText.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (!LandaRioApplication.uid.equals(floor.uid)) {
							Intent intent = new Intent(context,
									BrowseUserInfoActivity.class);
							intent.putExtra("uid", floor.uid);
							context.startActivity(intent);
						}
					}
				});
			}
		}
	}

	/**
	 * Sends a follow request for the floor's user. The response is applied to the follow views
	 * found inside the passed layout, so that layout must contain both follow text ids.
	 */
	private void followUser(final UsrInfoFloor floor, final View view) {
		FocusImpTask task = new FocusImpTask(context) {
			@Override
			protected void onSuccess(FocusEntity entity) {
				updateFocus(entity);
			}

			@Override
			protected String getGroup() {
				// Groups the request under the simple class name of the context that created the
				// task.
				return mContext.getClass().getSimpleName();
			}

			protected void updateFocus(FocusEntity entity) {
				// A null result, or a code other than "200", leaves both the views and
				// floor.isFollow unchanged.
				if (entity == null) {
					return;
				}
				if ("200".equals(entity.code)) {
					TextView focusedText = (TextView) view
							.findViewById(R.id.topic_item_focused_text);
					TextView focusText = (TextView) view
							.findViewById(R.id.topic_item_focus_text);
					// The returned status is written back to the floor, so rebinding the header
					// shows the same state. Status 0 shows the follow button again; anything else
					// shows the followed label.
					floor.isFollow = entity.status;
					if (entity.status == 0) {
						focusedText.setVisibility(View.GONE);
						focusText.setVisibility(View.VISIBLE);
					} else {
						focusedText.setVisibility(View.VISIBLE);
						focusedText.setText(R.string.my_focused);
						focusText.setVisibility(View.GONE);
					}
				}
			}
		};
		// The request runs without a loading indicator and targets the header's user. dir is fixed
		// to "add" in this method.
		task.setShowLoading(false);
		task.touid = floor.uid;
		task.dir = "add";
		task.excutePostRequest(FocusEntity.class);

	}

	class UsrHeadHolder {
		HeadView headView;
		TextView userNameText;
		TextView publishTimeText;
		TextView levelText;
		TextView focusText;
		TextView focusedText;
		RelativeLayout followLayout;
	}

	/**
	 * Lays out one timeline record from RecordFloor.topic: picture grid, text, times, an
	 * owner-only update button and the extras of the expanded row. The labeled block lets a null
	 * topic skip all binding, which leaves a recycled view with its previous content.
	 */
	private void bindRecord(final RecordHolder holder, final int position,
			View  convertView) {
		Class<RecordFloor> floorClass = RecordFloor.class;
		LayoutInfo layoutInfo = list.get(position);
		final TopicBean topic;
		at: if (floorClass.isInstance(layoutInfo.bean)) {
			RecordFloor floor = (RecordFloor) layoutInfo.bean;
			topic = floor.topic;
			if (topic == null) {
				break at;
			}
			ArrayList<PictureEntity> pics = topic.pics;
			// topic.pics must not be null here, because its size sets the grid height.
			int num = pics.size();
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.gridView
					.getLayoutParams();
			// Grid height from the picture count, using 930 px width and 15 px spacing: 2-3
			// pictures give one row of (930 - 30) / 3 = 300 px, and 4-6 give two rows of (930 -
			// 15) * 2 / 3 = 610 px. One picture, or 7-9 pictures, give the full 930 px. With 0 or
			// more than 9 pictures, the height keeps whatever the layout params already held.
			if (num > 1 && num <= 3) {
				params.height = (contentWidth - gridSpacing * 2) / 3;
			} else if (num > 3 && num <= 6) {
				params.height = (contentWidth - gridSpacing) * 2 / 3;
			} else if (num > 6 && num <= 9) {
				params.height = (contentWidth);
			} else if (num == 1) {
				params.height = (contentWidth);
			}
			holder.gridView.setLayoutParams(params);

			// The grid keeps its adapter across recycling, so an adapter is only created the first
			// time this view is bound.
			gridImageAdapter = (GridImageAdapter) holder.gridView.getAdapter();
			if (gridImageAdapter == null) {
				gridImageAdapter = new GridImageAdapter(context);
				holder.gridView.setAdapter(gridImageAdapter);
			}
			// Only the expanded row shows the bottom view, and it shows the look-more link only
			// when recordCount is above 10. Every other row hides both, which also resets recycled
			// views.
			if (expandedPosition != position) {
				holder.lookMoreText.setVisibility(View.GONE);
				holder.bottomView.setVisibility(View.GONE);
			} else {
				if (recordCount > 10) {
					holder.lookMoreText.setVisibility(View.VISIBLE);
					holder.lookMoreText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (lookMoreDetailListener != null) {
								lookMoreDetailListener
										.onLookMoreDetailClick();
							}

						}
					});
				} else {
					holder.lookMoreText.setVisibility(View.GONE);
				}
				holder.bottomView.setVisibility(View.VISIBLE);
			}

			gridImageAdapter.setItemWidth(contentWidth);
			gridImageAdapter.setList(pics);
			// The grid is made non-clickable and disabled, so it does not handle clicks or pressed
			// states itself.
			holder.gridView.setClickable(false);
			holder.gridView.setPressed(false);
			holder.gridView.setEnabled(false);
			// A single picture is laid out without spacing; any other count uses gridSpacing
			// between cells.
			if (gridImageAdapter.getCount() == 1) {
				holder.gridView.setVerticalSpacing(0);
				holder.gridView.setHorizontalSpacing(0);
			} else {
				holder.gridView.setVerticalSpacing(gridSpacing);
				holder.gridView.setHorizontalSpacing(gridSpacing);
			}

			if (!TextUtils.isEmpty(topic.content)) {
				holder.contentContainer.setVisibility(View.VISIBLE);
				// Emotion icons are sized round(14 * density + 0.5), which gives 43 px at density
				// 3, and are aligned to the text baseline.
				holder.contentText.setText(EmotionHelper.applyEmotionSpan(context,
						topic.content, false,
						Math.round(14 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_BASELINE));
			} else {
				holder.contentContainer.setVisibility(View.GONE);
			}
			// The update button appears only on the row at position 1, and only when the topic's
			// author is the signed-in user. Its click goes to updateRecordClickListener with the
			// tapped view.
			if (1 == position && null != topic.user
					&& LandaRioApplication.uid.equals(topic.user.uid)) {
				holder.updateLayout.setVisibility(View.VISIBLE);
				holder.updateLayout
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								if (updateRecordClickListener != null) {
									updateRecordClickListener
											.onUpdateRecordClick(v);
								}

							}
						});
			} else {
				holder.updateLayout.setVisibility(View.GONE);
			}
			// ymd feeds the create-time text and his feeds the update-time text. An empty ymd
			// hides the create-time text.
			holder.createTimeText.setText(topic.ymd);
			holder.updateTimeText.setText(topic.his);
			if (!TextUtils.isEmpty(topic.ymd)) {
				holder.createTimeText.setText(topic.ymd);
				holder.createTimeText.setVisibility(View.VISIBLE);
			} else {
				holder.createTimeText.setVisibility(View.GONE);
			}
			final String rid = topic.rid;
			// Tapping anywhere on the row opens the topic detail screen for this record's rid. The
			// listener is set on the row view again each time the row is bound.
			convertView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, TopicDetailActivity.class);
					intent.putExtra("rid", rid);
					context.startActivity(intent);
				}
			});
			// the time line has to match the item height, which is only known after layout
			holder.parentLayout.postDelayed(new Runnable() {

				@Override
				public void run() {
					RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) holder.timeLineView
							.getLayoutParams();
					// The delayed task reads the height 50 ms later. Row 1 stretches the line over
					// the whole parent layout; other rows stretch it only over the content layout.
					if (1 == position) {
						param.height = holder.parentLayout.getHeight();
					} else {
						param.height = holder.contentLayout.getHeight();
					}
					holder.timeLineView.setLayoutParams(param);
				}
			}, 50);
		}
	}

	class RecordHolder {
		TextView  createTimeText;
		TextView updateTimeText;
		WWGridView gridView;
		TextView contentText;
		LinearLayout contentContainer;
		RelativeLayout parentLayout;
		View timeLineView;
		LinearLayout updateLayout;
		RelativeLayout contentLayout;
		TextView lookMoreText;
		View bottomView;
	}

	/**
	 * An empty subclass that only gives type 7 its own tag class for view recycling, as
	 * Record3Holder does for type 8.
	 */
	class Record2Holder extends RecordHolder {

	}

	class Record3Holder extends RecordHolder {

	}

	/**
	 * Binds the praise bar from PraiseFloor.topic: view count, praise count, either the praise
	 * button or a read-only praised mark, and a row of up to nine praiser avatars.
	 */
	void bindPraise(final PraiseHolder holder, int position) {

		Class<PraiseFloor> floorClass = PraiseFloor.class;
		LayoutInfo layoutInfo = list.get(position);
		if (floorClass.isInstance(layoutInfo.bean)) {
			PraiseFloor mPraiseFloor = (PraiseFloor) layoutInfo.bean;
			TopicBean topic = mPraiseFloor.topic;
			int count = 0;
			// A views value that does not parse as an integer, or is null, is shown as 0 because
			// the exception is swallowed.
			try {
				count = Integer.valueOf(topic.views).intValue();
			} catch (Exception e) {
			}
			holder.viewCountText.setText("" + count);
			holder.praiseCountText.setText( topic.ups + "个赞");
			// Floor type 3 hides the action and praise layouts and shows the praised mark only
			// when topic.ifup is set. Other types show the praise button, selected according to
			// ifup.
			if (mPraiseFloor.type == 3) {
				holder.actionLayout.setVisibility(View.GONE);
				holder.praiseLayout.setVisibility(View.GONE);
				holder.praisedView.setVisibility(mPraiseFloor.topic.ifup ? View.VISIBLE
						: View.GONE);
				holder.praiseUsersLayout.setVisibility(View.GONE);
			} else {
				holder.actionLayout.setVisibility(View.VISIBLE);
				holder.praiseUsersLayout.setVisibility(View.VISIBLE);
				holder.praiseLayout.setVisibility(View.VISIBLE);
				holder.praiseButton.setSelected(mPraiseFloor.topic.ifup);
				// The floor is stored as the tag of praiseLayout, which is the view passed to
				// onPraiseClick.
				holder.praiseLayout.setTag(mPraiseFloor);
				holder.praiseButton.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if (praiseCommentShareClickListener != null) {
							praiseCommentShareClickListener.onPraiseClick(holder.praiseLayout);
						}
					}
				});
			}

			// Avatar row visibility is recomputed here from up_list for both floor types,
			// replacing the value set in the branch above.
			holder.praiseUsersLayout.setVisibility(Tools
					.isListEmpty(topic.up_list) ? View.GONE : View.VISIBLE);
			holder.moreText.setText("...");
			if (!Tools.isListEmpty(mPraiseFloor.topic.up_list)) {
				int size = topic.up_list.size();
				ViewGroup.LayoutParams param = holder.moreText.getLayoutParams();
				// The more text's base width grows with mPraiseFloor.ups: 53 dp above 1000, 42 dp
				// above 100, and 25 dp otherwise.
				if (mPraiseFloor.ups > 1000) {
					param.width = Math.round(53 * LandaRioApplication.density);
				} else if (mPraiseFloor.ups > 100) {
					param.width = Math.round(42 * LandaRioApplication.density);
				} else {
					param.width = Math.round(25 * LandaRioApplication.density);
				}
				// Each avatar cell is 25 dp wide with a 10 dp left margin, 35 dp in all. The
				// leftover width modulo 35 dp is added to the more text. At density 3 on a 1080 px
				// screen with 500 ups, the base is 126 px; 1080 - 126 - 60 = 894, and 894 mod 105
				// = 54, so the width becomes 180 px.
				param.width = param.width + (LandaRioApplication.screenWidth - param.width
						- Math.round(20 * LandaRioApplication.density))
						% Math.round(35 * LandaRioApplication.density);
				holder.moreText.setLayoutParams(param);
				// From nine praisers on, the more text is shown and its click goes to
				// praiseNumClickListener. size is capped at 9, so only the first nine avatars are
				// drawn.
				if (size >= 9) {
					holder.moreText.setVisibility(View.VISIBLE);
					holder.moreText.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (praiseNumClickListener != null) {
								praiseNumClickListener
										.onPraiseNumClick();
							}
						}
					});
					size = 9;
				} else {
					holder.moreText.setVisibility(View.GONE);
				}
				// The grid's children are reused across binds and only added or removed to match
				// size. For example, with 9 children and size 4, the removal loop deletes indices
				// 8, 7, 6 and 5 from the end, leaving 4.
				int count2 = holder.praiseHeadGrid.getChildCount();
				if (size > count2) {
					for (int i = 0; i < size - count2; i++) {
						// New avatar views receive GridLayout params after addView, and the cast
						// needs praiseHeadGrid to be a GridLayout.
						RoundedImageView view = (RoundedImageView) View.inflate(
								context, R.layout.wenwan_topic_praise_head_image,
								null);
						holder.praiseHeadGrid.addView(view);
						ViewGroup.LayoutParams params = view.getLayoutParams();
						GridLayout.LayoutParams params2 = (GridLayout.LayoutParams) params;
						params2.leftMargin = Math.round(10 * LandaRioApplication.density);
						params2.rightMargin = 0;
						params2.height = Math.round(25 * LandaRioApplication.density);
						params2.width = Math.round(25 * LandaRioApplication.density);
						view.setLayoutParams(params2);
					}
				} else if (size < count2) {
					for (int i = 1; i <= count2 - size; i++) {
						holder.praiseHeadGrid.removeViewAt(count2 - i);
					}
				}

				for (int i = 0; i < size; i++) {
					final PraiseEntity entity = topic.up_list.get(i);
					RoundedImageView view = (RoundedImageView) holder.praiseHeadGrid
							.getChildAt(i);
					// The default head is set before loading, so a reused avatar does not keep
					// showing the previous praiser's image. Each avatar opens that praiser's
					// profile, unless the praiser is the signed-in user.
					view.setImageResource(R.drawable.icon_default_head);
					imageLoader.init(context).display(view, entity.avatar,
							ImageLoaderWrapper.DisplayOption.avatarOption().setCircleCrop(true));
					// The praiser's uid is stored with the layout id as the tag key.
					view.setTag(R.layout.wenwan_topic_praise_head_image, entity.uid);
					view.requestFocus();
					view.setEnabled(true);
					view.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (!LandaRioApplication.uid.equals(entity.uid)) {
								Intent intent = new Intent(context,
										BrowseUserInfoActivity.class);
								intent.putExtra("uid", entity.uid);
								context.startActivity(intent);
							}
						}
					});
				}
			}
		}
	}

	class CommentHeadHolder {
		TextView titleText;
		TextView emptyText;
		int emptyHeight;
		View lineView;
	}

	/**
	 * Shows the comment section header. When the topic has at least one comment, the empty hint
	 * collapses to height 0 and the line is hidden; otherwise the hint gets back its inflated
	 * height and the line shows. A null topic counts as having no comments.
	 */
	private void bindCommentHead(final CommentHeadHolder holder,
			final int position) {
		Class<CommentsHeadFloor> clazz = CommentsHeadFloor.class;
		LayoutInfo layoutInfo = list.get(position);
		if (clazz.isInstance(layoutInfo.bean)) {
			CommentsHeadFloor floor = (CommentsHeadFloor) layoutInfo.bean;
			holder.titleText.setText("最新评论");
			LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) holder.emptyText
					.getLayoutParams();
			if (floor.topic != null && floor.topic.comments > 0) {
				param.height = 0;
				holder.lineView.setVisibility(View.GONE);
			} else {
				param.height = holder.emptyHeight;
				holder.lineView.setVisibility(View.VISIBLE);
			}
			holder.emptyText.setLayoutParams(param);
		}
	}

	private void bindHotCommentHead(final HotCommentHeadHolder holder,
			final int position) {
		// The hot-comment header only sets its fixed title and never reads the list entry.
		holder.titleText.setText("热门评论");
	}

	/**
	 * Binds one comment from CommentsFloor.comment. When that comment is null, it returns early
	 * and leaves the recycled view as it was.
	 */
	private void bindComment(final CommentHolder holder, int position, final View itemView) {
		Class<CommentsFloor> floorClass = CommentsFloor.class;
		LayoutInfo layoutInfo = list.get(position);
		if (floorClass.isInstance(layoutInfo.bean)) {
			final CommentsFloor floor = (CommentsFloor) layoutInfo.bean;
			if (floor.comment == null) {
				return;
			}
			itemView.setClickable(true);
			itemView.requestFocus();
			// A tap on the row asks the listener to reply to this comment, and a long press asks
			// it to delete. Both pass the row view and null as the third argument, and nothing
			// happens if no listener is set.
			itemView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (commentOnClickListener != null) {
						commentOnClickListener.onCommentReply(itemView, floor.comment,
								null);
					}
				}
			});
			itemView.setOnLongClickListener(new View.OnLongClickListener() {

				@Override
				public boolean onLongClick(View v) {
					if (commentOnClickListener != null) {
						commentOnClickListener.onCommentDelete(itemView, floor.comment,
								null);
					}
					return true;
				}
			});
			// The avatar uses the commenter's honor image when there is one, otherwise an empty
			// string, and gets no banner icon.
			String honorImage = "";
			String url = floor.comment.avatar;
			String headCorner = floor.comment.avatar_corner;
			if (null != floor.comment.honor) {
				honorImage = floor.comment.honor.honor_image;
			}
			holder.avatarView.setHead(url, honorImage, "", headCorner);
			holder.avatarView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
						Intent intent = new Intent(context,
								BrowseUserInfoActivity.class);
						intent.putExtra("uid", floor.comment.uid);
						context.startActivity(intent);
					}
				}
			});
			holder.userNameText.setText(floor.comment.username);
			// Prefixing with an empty string turns time, and content below, into text even when
			// null. A null content becomes the text "null", but the visibility check further down
			// reads the raw field and hides the text in that case.
			holder.publishTimeText.setText("" + floor.comment.time);
			String nickName = "";
			String content = "" + floor.comment.content;
			if (!TextUtils.isEmpty(nickName)) {
				SpannableString ss = new SpannableString(content);
				CommentClickSpan span = new CommentClickSpan(nickName);
				ss.setSpan(span, 0, nickName.length(), Spanned.SPAN_MARK_MARK);
				span.setHyperLinkClick(new HyperLinkClick() {

					@Override
					public void onClick(String url) {
						if (!LandaRioApplication.uid.equals(floor.comment.uid)) {
							Intent intent = new Intent(context,
									BrowseUserInfoActivity.class);
							intent.putExtra("uid", floor.comment.uid);
							context.startActivity(intent);
						}
					}
				});
				holder.contentText
						.setText(EmotionHelper
								.applyEmotionSpan(context, ss.toString(), false, Math
										.round(14 * LandaRioApplication.density), 1));
				holder.contentText.setMovementMethod(LinkMovementMethod
						.getInstance());
				holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						return true;
					}
				});
			} else {
				holder.contentText
						.setText(EmotionHelper
								.applyEmotionSpan(context, content, false, Math
										.round(14 * LandaRioApplication.density), 1));
			}
			holder.contentText.setVisibility(TextUtils.isEmpty(floor.comment.content)
					? View.GONE
					: View.VISIBLE);
			// Replies go to a nested list whose adapter is reused when one is already set. Without
			// replies, an existing adapter is cleared and the list is hidden.
			if (!Tools.isListEmpty(floor.comment.conv_list)) {
				holder.childList.setVisibility(View.VISIBLE);
				if (holder.childList.getAdapter() != null) {
					commentItemAdapter = (CommentItemAdapter) holder.childList
							.getAdapter();
				} else {
					commentItemAdapter = new CommentItemAdapter(context);
				}
				holder.childList.setAdapter(commentItemAdapter);
				commentItemAdapter.setCommentOnClickListener(commentOnClickListener);
				commentItemAdapter.setParentComment(floor.comment);
				commentItemAdapter.setList(floor.comment.conv_list);
			} else {
				if (holder.childList.getAdapter() != null) {
					commentItemAdapter = (CommentItemAdapter) holder.childList
							.getAdapter();
					commentItemAdapter.clear();
				}
				holder.childList.setVisibility(View.GONE);
			}
			final ArrayList<PictureEntity> pics = floor.comment.pics;
			// Only the first picture is shown, but tapping it passes the whole list to the image
			// browser. From an Activity, the launch uses a shared-view transition fed with the
			// first picture's height and width; otherwise it is a plain startActivity.
			if(!Tools.isListEmpty(pics)) {
				holder.contentImage.setVisibility(View.VISIBLE);
				holder.contentImage.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(context, BrowseImageActivity.class);
						intent.putExtra("browse_image_list", pics);
						if (context instanceof Activity) {
							ActivityTransitionLauncher.from((Activity) context)
							.setView(holder.contentImage)
							.setExitAnim(pics.get(0).height).setEnterAnim(pics.get(0).width).start(intent);
						} else {
							context.startActivity(intent);
						}
					}
				});
				imageLoader.init(context).display(holder.contentImage,
						pics.get(0).url,
						ImageLoaderWrapper.DisplayOption.defaultOption());
			} else {
				holder.contentImage.setVisibility(View.GONE);
			}
			holder.praiseText.requestFocus();
			holder.praiseText.setClickable(true);
			holder.praiseText.setSelected(floor.comment.ifup);
			holder.praiseText.setText("" + floor.comment.ups);
			holder.praiseText.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Praise is toggled locally before the request is sent, so the count and the
					// selection change at once. Un-praising never lowers ups below 0.
					if(floor.comment.ifup){
						floor.comment.ifup = false;
						if (floor.comment.ups > 0) {
							floor.comment.ups--;
						}
					} else {
						AnimationUtil.playPraiseAnimation(holder.praiseText);
						floor.comment.ifup = true;
						floor.comment.ups++;
					}
					holder.praiseText.setSelected(floor.comment.ifup);
					holder.praiseText.setText("" + floor.comment.ups);
					CommentPraiseImpTask task = new CommentPraiseImpTask(context) {
						
						@Override
						protected String getGroup() {
							return mContext.getClass().getSimpleName();
						}

						@Override
						protected void onSuccess(BaseEntity entity) {
							// A response with a code other than "200" applies the opposite toggle
							// to undo the local change, then shows the server's message. A null
							// entity leaves the local change in place.
							if (entity != null && !"200".equals(entity.code)) {
								// request refused: undo the local toggle
								if(floor.comment.ifup){
									floor.comment.ifup = false;
									if (floor.comment.ups > 0) {
										floor.comment.ups--;
									}
								} else {
									floor.comment.ifup = true;
									floor.comment.ups++;
								}
								holder.praiseText.setSelected(floor.comment.ifup);
								holder.praiseText.setText("" + floor.comment.ups);
								ToastUtil.show(mContext, entity.message);
							}
						}

						@Override
						protected void onError(JSONObject data) {
							super.onError(data);
							// On a request error the local toggle is undone the same way, without
							// a message here.
							if(floor.comment.ifup){
								floor.comment.ifup = false;
								if (floor.comment.ups > 0) {
									floor.comment.ups--;
								}
							} else {
								floor.comment.ifup = true;
								floor.comment.ups++;
							}
							holder.praiseText.setSelected(floor.comment.ifup);
							holder.praiseText.setText("" + floor.comment.ups);
						}
					};
					task.setShowLoading(false);
					// The comment id tells the request which comment's praise to toggle.
					task.cid = floor.comment.cid;
					task.excutePostRequest(BaseEntity.class);
				}
			});
		}
	}

	class CommentHolder {
		HeadView avatarView;
		TextView praiseText;
		TextView userNameText;
		TextView publishTimeText;
		TextView contentText;
		ImageView contentImage;
		WWMListView childList;
	}

	class HotCommentHeadHolder {
		TextView titleText;
	}

	public int getExpandedPosition() {
		return expandedPosition;
	}

	/**
	 * Rows only pick up a new expanded position the next time they are bound.
	 */
	public void setExpandedPosition(int expandedPosition) {
		this.expandedPosition = expandedPosition;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Fired from the look-more link on the expanded record row.
	 */
	public interface LookMoreDetailListener {
		public void onLookMoreDetailClick();
	}

	/**
	 * Fired from the more text, which appears once there are nine or more praisers.
	 */
	public interface PraiseNumClickListener {
		public void onPraiseNumClick();
	}

	public CommentOnClickListener getCommentOnClickListener() {
		return commentOnClickListener;
	}

	public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener) {
		this.commentOnClickListener = commentOnClickListener;
	}

	public void setPraiseCommentShareClickListener(
			PraiseCommentShareClickListener praiseCommentShareClickListener) {
		this.praiseCommentShareClickListener = praiseCommentShareClickListener;
	}

	/**
	 * Fired from the owner-only update button on the record row at position 1.
	 */
	public interface UpdateRecordClickListener {
		public void onUpdateRecordClick(View v);
	}

	public void setUpdateRecordClickListener(
			UpdateRecordClickListener updateRecordClickListener) {
		this.updateRecordClickListener = updateRecordClickListener;
	}

}
