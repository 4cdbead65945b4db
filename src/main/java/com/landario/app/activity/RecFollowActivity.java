/*
 * Lists recommended users to follow, with two list headers (an invite row and a count row), a
 * search entry and a slide-up menu for users already followed. onCreate builds the adapter,
 * inflates the layout and calls initViews, which binds views, adds the headers and fetches the
 * recommendations. A user's follow button either sends a follow request at once or, for a followed
 * user, stores that user and row and opens the menu; the menu's unfollow and chat buttons then act
 * on the stored values. menuVisible blocks menu taps while an animation runs, and requests tagged
 * with this class name are cancelled in onStop.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.bean.SearchUsrEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.RecFollowImpTask;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.helper.TransferHelper;

public class RecFollowActivity extends BaseActivity implements View.OnClickListener,
		UsrListAdapter.FollowClickListener {

	@Bind(R.id.search_layout)
	RelativeLayout searchLayout;
	@Bind(R.id.search_cancle_text)
	TextView cancelText;
	/**
	 * Not bound by ButterKnife: it lives in headView and is looked up after that header is
	 * inflated.
	 */
	TextView followNumText;
	@Bind(R.id.follow_list_view)
	ListView listView;

	@Bind(R.id.focus_menu_parent_layout)
	View focusMenuParentView;
	@Bind(R.id.focus_menu_layout)
	View focusMenuLayout;
	@Bind(R.id.chat_layout)
	LinearLayout chatLayout;
	@Bind(R.id.btn_cancle_focus)
	Button cancelFocusBtn;
	@Bind(R.id.btn_chat)
	Button chatBtn;
	@Bind(R.id.cancle)
	Button cancelBtn;
	UsrListAdapter adapter;

	/**
	 * Set only when a followed user's button opens the menu. The unfollow and chat buttons read
	 * it, so they rely on onFollowClick having run first.
	 */
	private SearchUsrBean selectedUser;
	private View followView;// 取消关注menu用

	private View headView;
	private View headerLayout;
	private RelativeLayout wechatFriendLayout;

	/**
	 * True while no menu animation is running. onAnimationStart clears it and onAnimationEnd sets
	 * it back, so chat, cancel and backdrop taps are ignored mid-animation.
	 */
	private boolean menuVisible = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The adapter is created before the views so initViews can hand it to the list straight
		// away.
		initAdapter();
		setContentView(R.layout.wenwan_rec_follow_layout);
		initViews();
	}

	protected void initAdapter() {
		adapter = new UsrListAdapter(this);
		adapter.setItemClickListener(new UsrListAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(SearchUsrBean item) {
				// Tapping your own row does nothing; other users open BrowseUserInfoActivity with
				// their uid.
				if (!item.uid.equals(LandaRioApplication.uid)) {
					Intent intent = new Intent(RecFollowActivity.this, BrowseUserInfoActivity.class);
					intent.putExtra("uid", item.uid);
					startActivity(intent);
				}
			}
		});
		adapter.setFollowClickListener(this);
	}

	protected void initViews() {
		ButterKnife.bind(this);

		cancelText.setOnClickListener(this);

		headView = View.inflate(this, R.layout.rec_follow_head_view, null);
		followNumText = (TextView) headView.findViewById(R.id.follow_num_text);

		initMenu();
		headerLayout = View.inflate(this, R.layout.rec_follow_head_layout, null);
		wechatFriendLayout = (RelativeLayout) headerLayout.findViewById(R.id.wechat_friend_layout);
		wechatFriendLayout.setOnClickListener(this);
		searchLayout.setOnClickListener(this);
		// Guards against adding the headers a second time. headerLayout is added first, so the
		// invite row sits above the count row, and both go in before setAdapter.
		if (listView.getHeaderViewsCount() == 0) {
			listView.addHeaderView(headerLayout);
			listView.addHeaderView(headView);
		}
		listView.setAdapter(adapter);

		loadRecommendations();
	}

	private void initMenu() {
		focusMenuParentView.setOnClickListener(this);
		chatLayout.setVisibility(View.GONE);

		chatBtn.setOnClickListener(this);
		cancelFocusBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	private void loadRecommendations() {
		new RecFollowImpTask(this) {

			@Override
			protected void onSuccess(SearchUsrEntity response) {
				applyRecommendations(response);
			}

			@Override
			protected String getGroup() {
				return RecFollowActivity.class.getSimpleName();
			}

			protected void applyRecommendations(SearchUsrEntity response) {
				if (response != null && "200".equals(response.code)) {
					// The count is set whenever the code is "200", even for an empty list: 12
					// users give the argument "12", none gives "0". Rows are replaced only when
					// the list is non-empty, so an empty reply keeps the previous rows.
					followNumText.setText(RecFollowActivity.this.getString(R.string.all_follow, "" + response.list.size()));
					if (!Tools.isListEmpty(response.list)) {
						adapter.replaceItems(response.list);
					}
				}
			}
		}.excuteGetRequest(SearchUsrEntity.class);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_layout:
				startActivity(new Intent(this, SearchActivity.class));
				break;

			case R.id.search_cancle_text:
				finish();
				break;

			case R.id.wechat_friend_layout:
				TransferHelper.openLink(this, "landario://invitecode");
				break;

			case R.id.btn_cancle_focus:
				// Uses the same request as following, and the row is then updated from the status
				// in the reply.
				followUser(selectedUser, followView);
				break;

			case R.id.btn_chat:
				if (menuVisible) {
					hideMenu(focusMenuParentView, focusMenuLayout);
					// Starts the hide animation first, then builds the chat partner from the
					// stored user's uid, name and avatar.
					ChatKitUser user = new ChatKitUser();
					user.uid = selectedUser.uid;
					user.nickName = selectedUser.username;
					user.avatar = selectedUser.avatar;
					ChatUtils.startToChat(this, "", user, null);
				}
				break;

			case R.id.focus_menu_parent_layout:
				if (menuVisible) {
					hideMenu(focusMenuParentView, focusMenuLayout);
				}
				break;

			case R.id.cancle:// 取消
				if (menuVisible) {
					hideMenu(focusMenuParentView, focusMenuLayout);
				}
				break;
		}

	}

	/**
	 * 取消/关注其他用户
	 */
	private void followUser(final SearchUsrBean user,final View itemView) {
		FocusImpTask task = new FocusImpTask(this) {

			@Override
			protected void onSuccess(FocusEntity response) {
				applyFollowResult(response);
			}

			@Override
			protected String getGroup() {
				return RecFollowActivity.class.getSimpleName();
			}

			// Only a "200" reply changes anything, and user.isfollow takes the returned status.
			// Status 0 closes the menu and shows the add-follow text, 1 shows the followed label
			// and 2 the mutual label. Any other status updates isfollow but leaves the row's views
			// alone.
			protected void applyFollowResult(FocusEntity response) {
				if (response != null && "200".equals(response.code)) {
					LinearLayout followedLayout = (LinearLayout) itemView.findViewById(R.id.usr_followed_layout);
					TextView followedText = (TextView) itemView.findViewById(R.id.usr_followed_text);
					TextView addFollowText = (TextView) itemView.findViewById(R.id.usr_add_follow_text);
					user.isfollow = response.status;
					if (response.status == 0) {// 取消关注成功
						hideMenu(focusMenuParentView, focusMenuLayout);
						followedLayout.setVisibility(View.GONE);
						addFollowText.setVisibility(View.VISIBLE);
					} else if (response.status == 1) {// 关系为：已关注
						followedLayout.setVisibility(View.VISIBLE);
						followedText.setText(R.string.my_focused);
						addFollowText.setVisibility(View.GONE);
					} else if (response.status == 2) {// 关系为：已互相关注
						followedText.setText(R.string.my_all_focused);
						followedLayout.setVisibility(View.VISIBLE);
						addFollowText.setVisibility(View.GONE);
					}
				}

			}
		};
		task.touid = user.uid;
		task.excutePostRequest(FocusEntity.class);

	}

	public void showMenu(final View parentView, final View menu) {
		fadeView(parentView, true);
		animateMenu(parentView, menu, true);
	}

	public void hideMenu(final View parentView, final View menu) {
		fadeView(parentView, false);
		animateMenu(parentView, menu, false);
	}

	/**
	 * When showing, parentView is made visible before the menu animation starts; when hiding, it
	 * is gone only in onAnimationEnd. clearAnimation then detaches the finished animation from the menu.
	 */
	public void animateMenu(final View parentView, final View menu, final boolean show) {
		Animation menuAnimation = AnimationUtils.loadAnimation(this, show ? R.anim.photo_album_show
				: R.anim.photo_album_dismiss);
		menuAnimation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				menuVisible = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				parentView.setVisibility(show ? View.VISIBLE : View.GONE);
				menuVisible = true;
				menu.clearAnimation();
			}
		});
		if (show) {
			parentView.setVisibility(View.VISIBLE);
		}
		menu.startAnimation(menuAnimation);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = true;
		// Back first closes an open menu and is consumed; with the menu hidden, the key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && focusMenuParentView.getVisibility() == View.VISIBLE) {
			hideMenu(focusMenuParentView, focusMenuLayout);
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	/**
	 * With fadeOut true the alpha runs from 0.3 to 1.0, with false from 1.0 to 0.0, both over 400
	 * ms. showMenu passes true and hideMenu passes false.
	 */
	public void fadeView(View view, boolean fadeOut) {
		float startAlpha = fadeOut ? 0.3f : 1.0f;
		float endAlpha = fadeOut ? 1.0f : 0.0f;
		AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
		alphaAnimation.setDuration(400);
		view.startAnimation(alphaAnimation);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancels pending requests registered under this class's simple name, the group that every
		// task here returns from getGroup.
		HttpRequestUtils.cancelGroupRequests(RecFollowActivity.class.getSimpleName());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	@Override
	public void onFollowClick(View view, SearchUsrBean user) {
		if (user.isfollow == 0) {// 该用户没有被关注
			followUser(user, view);
		} else {// 已关注
			this.selectedUser = user;
			this.followView = view;
			showMenu(focusMenuParentView, focusMenuLayout);

			// The chat row is shown only for mutual follows (isfollow 2); status 1 offers just
			// unfollow and cancel.
			chatLayout.setVisibility(selectedUser.isfollow == 2 ? View.VISIBLE : View.GONE);
		}
	}
}
