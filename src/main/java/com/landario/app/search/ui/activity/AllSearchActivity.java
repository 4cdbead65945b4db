/*
 * Runs a search screen made of a text field, seven tabs over a ViewPager of search fragments, and
 * a list of cells showing recent searches and server hot words. A query reaches the current
 * fragment's search method from the keyboard search action, a tapped history or hot word, or a tab
 * change, always together with term. History is a most-recent-first list of at most ten strings,
 * loaded from shared preferences in initData and written back on pause or when cleared.
 * Unfollowing a user goes through an animated confirmation menu, and the clickable flag blocks
 * taps while that menu animates.
 */
package com.landario.app.search.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.AllSearchTabAdapter;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.FlexTextBean;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.cell.FlexTextCell;
import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.app.interf.OnFlexItemClickListener;
import com.landario.app.search.bean.SearchWordEntity;
import com.landario.app.search.task.SearchHotwordTask;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.task.FocusImpTask;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.RVAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 搜索页面 Activity
 *
 * 包含TabLayout和ViewPager,搜索建议等
 */
public class AllSearchActivity extends BaseActivity
		implements View.OnClickListener,UsrListAdapter.FollowClickListener {
	/**
	 * Values of the launch URI's "type" parameter. initData maps user, topic and midier, plus the
	 * literal "article", to searchType codes.
	 */
	private static final String KNOWLEDGE_TYPE = "knowledge";
	private static final String TOPIC_TYPE = "topic";
	private static final String MIDIER_TYPE = "midier";
	private static final String AUCTION_TYPE = "auction";
	private static final String USER_TYPE = "user";
	@Bind(R.id.app_bar_layout) AppBarLayout appBarLayout;
	@Bind(R.id.search_input_edit) EditText inputEdit;
	@Bind(R.id.search_delete_layout) LinearLayout delLayout;
	@Bind(R.id.sliding_tab_layout) SlidingTabLayout slidingTabLayout;
	@Bind(R.id.all_search_view_pager) ViewPager viewPager;
	@Bind(R.id.search_cancle_text) TextView cancelText;
	@Bind(R.id.search_history_recycler_view) RecyclerView recyclerView;

	@Bind(R.id.focus_menu_parent_layout) View focusMenuParentView;
	@Bind(R.id.focus_menu_layout) View focusMenuLayout;
	@Bind(R.id.chat_layout) LinearLayout chatLayout;
	@Bind(R.id.btn_cancle_focus) Button cancelFocusBtn;
	@Bind(R.id.btn_chat) Button chatBtn;
	@Bind(R.id.cancle) Button cancelBtn;

	AllSearchTabAdapter tabAdapter;
	private LinearLayoutManager layoutManager;
	RVAdapter historyAdapter;
	/**
	 * Set only in initData: topic 1, user 2, article 3, midier 4, and left at 0 for any other
	 * type.
	 */
	int searchType;
	/**
	 * Extra context from the launch URI passed with every fragment search. searchDelayed blanks it
	 * after one use.
	 */
	String term;

	/**
	 * Set by the keyboard search action so that the next click on the field does not reopen the
	 * list. The click handler resets it.
	 */
	private boolean suppressClick;
	/**
	 * Shared by reference with historyCell's bean list, so addHistory changes what that cell shows
	 * without rebuilding it.
	 */
	private ArrayList<String> history;
	/**
	 * Cells given to historyAdapter: the history cell first, when present, then the hot-word cell
	 * once it has loaded.
	 */
	private ArrayList<FlexTextCell> historyCells;
	private SharedPreferences preferences;
	FlexTextCell historyCell;
	String searchHint;
	/**
	 * The user and list row waiting for unfollow confirmation, set in onFollowClick and used by
	 * the cancel-focus button.
	 */
	private SearchUsrBean pendingUsr;
	private View pendingView;
	/**
	 * False while the menu animation runs, so taps on the backdrop or the cancel button cannot
	 * start a second hide.
	 */
	private boolean clickable = true;

	/**
	 * Holds the last query read from the field. searchDelayed compares it with the new text to
	 * decide whether the query is new.
	 */
	String query = "";
	String defaultType = AUCTION_TYPE;
	ArrayList<String> tabTitles = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initData must run before the init calls below because it creates tabAdapter and
		// historyAdapter, which initViewPager and initRecyclerView attach. ButterKnife.bind must
		// also precede them, since they use the bound views.
		initData();
		setContentView(R.layout.wenwan_all_search_layout);
		ButterKnife.bind(this);

		initListeners();
		initRecyclerView();
		initFocusMenu();
		initViewPager();
		initTabLayout();

		// For example, a stored value "a,b" gives history [a, b], so the list starts visible.
		if (!Tools.isListEmpty(history)) {
			// 有历史搜索记录,显示历史搜索 View
			recyclerView.setVisibility(View.VISIBLE);
		} else {
			recyclerView.setVisibility(View.GONE);
		}
		// Called last because its callback appends the hot-word cell after the history cell that
		// initData already placed.
		loadHotWords();
	}

	private void initData() {
		Intent intent = getIntent();
		searchHint = intent.getStringExtra("extra");
		Uri data = intent.getData();
		// Only a URI whose host is "search" sets query, searchType and term. For example,
		// ?type=user&q=jade gives searchType 2 and query "jade". A missing q leaves query null
		// until the field is read again.
		if (data != null && "search".equals(data.getHost())) {
			String type = data.getQueryParameter("type");
			query = data.getQueryParameter("q");
			if (USER_TYPE.equals(type)) {
				searchType = 2;
			} else if (TOPIC_TYPE.equals(type)) {
				searchType = 1;
			} else if ("article".equals(type)) {
				searchType = 3;
			} else if (MIDIER_TYPE.equals(type)) {
				searchType = 4;
			}
			term = data.getQueryParameter("term");
		}

		// Seven tabs. Their order fixes the page positions that selectTab uses.
		tabTitles.clear();
		tabTitles.add("综合");
		tabTitles.add("商品");
		tabTitles.add("帖子");
		tabTitles.add("用户");
		tabTitles.add("头条");
		tabTitles.add("店铺");
		tabTitles.add("圈子");

		tabAdapter = new AllSearchTabAdapter(getSupportFragmentManager());
		tabAdapter.setData(tabTitles);
		// Selecting any page reruns the search for the field's current text on that page's
		// fragment.
		tabAdapter.setOnPageSelectedListener(new BaseFragmentStatePagerAdapter.OnPageSelectedListener() {
			@Override
			public void onPageSelected(ViewGroup container, int position, Object item) {
				doSearch();
			}
		});
		historyAdapter = new RVAdapter();
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		// History is stored as one comma-joined string. An empty value leaves history empty,
		// and historyCells starts empty.
		String temp = preferences.getString("histroy_key", "");
		historyCells = new ArrayList<FlexTextCell>();
		{
			if (history == null) {
				history = new ArrayList<String>();
			}
			if (!TextUtils.isEmpty(temp)) {
				// Entries are split on commas, so a saved keyword that itself contains a comma
				// comes back as two entries.
				String[] tempArray = temp.split(",");
				Collections.addAll(history, tempArray);
			}
			FlexTextBean flexTextBean = new FlexTextBean();
			flexTextBean.list = history;
			flexTextBean.title = "历史搜索";
			historyCell = new FlexTextCell(flexTextBean);
			// A tapped history word fills the field, moves to the front of the history and is
			// searched with the new-query flag set.
			historyCell.setItemClickListener(new OnFlexItemClickListener<String>() {
				@Override
				public void onFlexItemClick(View v, String t) {
					recyclerView.setVisibility(View.GONE);
					inputEdit.setText(t);
					inputEdit.setSelection(t.length());
					addHistory(t);
					SearchFragment searchFragment = (SearchFragment) tabAdapter.getCurrentFragment();
					if (searchFragment != null) {
						searchFragment.search(t, true, term);
					}
				}
			}).setClearAllListener(new FlexTextCell.OnClearAllListener() {
				@Override
				public void onClearAll(View v) {
					// historyCell is always set before this listener can run.
					if (historyCell != null) {
						// Removing the cell and clearing the list hides the history while keeping
						// any loaded hot-word cell. saveHistory then stores an empty string.
						historyCells.remove(historyCell);
						history.clear();
						// 清空历史搜索
						historyAdapter.setData(historyCells);
						saveHistory();
					}
				}
			});
			// A cell is added here only when history is non-empty. The field's click handler
			// inserts it later, at position 0, once history fills.
			if (!history.isEmpty()) {
				historyCells.add(historyCell);
			}
		}
	}

	private void initListeners() {
		cancelText.setOnClickListener(this);
		delLayout.setOnClickListener(this);
		inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView textView, int action, KeyEvent keyEvent) {
				// If the field is empty and a hint exists, the hint becomes the query and is
				// written into the field. For example, an empty field with hint "jade" searches
				// "jade". Returning false lets the default editor handling continue.
				if (action == EditorInfo.IME_ACTION_SEARCH) {
					CommonUtility.hideKeyboard(AllSearchActivity.this);
					suppressClick = true;
					query = inputEdit.getText().toString().trim();
					if (!TextUtils.isEmpty(searchHint) && TextUtils.isEmpty(query)) {
						inputEdit.setText(searchHint);
						inputEdit.setSelection(searchHint.length());
						query = searchHint;
					}
					addHistory(query);
					recyclerView.setVisibility(View.GONE);
					SearchFragment fragment = (SearchFragment) tabAdapter.getCurrentFragment();
					if (fragment != null) {
						fragment.search(query, true, term);
					}
				}
				return false;
			}
		});
		if (!TextUtils.isEmpty(searchHint)) {
			inputEdit.setHint(searchHint);
		} else {
			inputEdit.setHint(R.string.search_hint_tip);
		}
		inputEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The delete control is visible only while the field holds text.
				delLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
		});
		inputEdit.requestFocus();
		// Prefills the field with a query taken from the launch URI.
		if (!TextUtils.isEmpty(query)) {
			inputEdit.setText(query);
		}
		inputEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Shows the list when there is any history or cell, unless a keyboard search just
				// ran. If history has refilled after a clear-all, the history cell is put back at
				// the top before the list is refreshed.
				if (!suppressClick && (!Tools.isListEmpty(historyCells) || !Tools.isListEmpty(history)) && historyAdapter != null) {
					if (!Tools.isListEmpty(history) && historyCell != null) {
						historyCell.data.list = history;
						if (!historyCells.contains(historyCell)) {
							historyCells.add(0, historyCell);
						}
					}
					recyclerView.setVisibility(View.VISIBLE);
					historyAdapter.setData(historyCells);
				} else {
					recyclerView.setVisibility(View.GONE);
				}
				suppressClick = false;
			}
		});
		KeyBoardUtils.openKeyboard(inputEdit);
	}

	private void initViewPager() {
		viewPager.setAdapter(tabAdapter);
	}

	private void initTabLayout() {
		slidingTabLayout.setCustomTabView(R.layout.all_search_tab_layout, android.R.id.text1);
		slidingTabLayout.setDistributeEvenly(false);
		slidingTabLayout.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_d300000)});
		// Converts 10 dp to pixels. For example, a density of 2.0 gives 20 px of padding on each
		// side.
		int padding = Math.round(10f * LandaRioApplication.density);
		slidingTabLayout.setTabPadding(padding, padding);
		slidingTabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
			@Override
			public void onTabItemClick(View tabItemView, int position) {
				if (viewPager == null) {
					return;
				}
				// Tapping the tab that is already selected scrolls its fragment to the top. Every
				// tab tap then reruns the search.
				if (position == viewPager.getCurrentItem()) {
					if (tabAdapter == null) return;
					Fragment fragment = tabAdapter.getCurrentFragment();
					if (BaseFragment.class.isInstance(fragment)) {
						((BaseFragment) fragment).scrollToTop();
					}
				}
				if (tabAdapter != null) {
					doSearch();
				}
			}
		});
		slidingTabLayout.setViewPager(viewPager);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.search_cancle_text:
				// 取消按钮
				CommonUtility.hideKeyboard(this);
				this.finish();
				break;
			// Clearing the field also drops searchHint, so a later empty search no longer falls
			// back to the old hint.
			case R.id.search_delete_layout:
				inputEdit.setText("");
				searchHint = "";
				inputEdit.setHint(R.string.search_hint_tip);
				break;

			// The dim backdrop and the cancel button both close the menu, but only when no
			// animation is running.
			case R.id.focus_menu_parent_layout:
				if (clickable)
					hideMenu(focusMenuParentView, focusMenuLayout);
				break;
			// Sends the follow request for the pending user. The status in the reply decides how
			// that user's row is redrawn.
			case R.id.btn_cancle_focus:
				followUser(pendingUsr, pendingView);
				break;
			case R.id.cancle:
				if (clickable)
					hideMenu(focusMenuParentView, focusMenuLayout);
				break;
		}
	}

	/**
	 * 发起搜索，固定延迟 300 毫秒
	 *
	 * @param millions 未使用
	 */
	void searchDelayed(int millions) {
		// After 300 ms, reads the field and passes true as the new-query flag only when the text
		// differs from the previous query. term is then blanked, so it goes with only one search.
		inputEdit.postDelayed(new Runnable() {
			@Override
			public void run() {
				SearchFragment fragment = (SearchFragment) tabAdapter.getCurrentFragment();
				String old = query;
				query = inputEdit.getText().toString().trim();
				if (fragment != null) {
					fragment.search(query, !query.equals(old), term);
					term = "";
				}
			}
		}, 300L);
	}

	private void doSearch() {
		// Returns early when the views are not bound.
		if (inputEdit == null) {
			return;
		}
		query = inputEdit.getText().toString().trim();
		// Uses the same hint fallback as the keyboard search action. Unlike that action, this
		// search passes false as the new-query flag.
		if (!TextUtils.isEmpty(searchHint) && TextUtils.isEmpty(query)) {
			inputEdit.setText(searchHint);
			inputEdit.setSelection(searchHint.length());
			query = searchHint;
		}
		addHistory(query);
		SearchFragment fragment = (SearchFragment) tabAdapter.getCurrentFragment();
		if (fragment != null) {
			fragment.search(query, false, term);
		}
	}

	private void initRecyclerView() {
		if (layoutManager == null) {
			layoutManager = new LinearLayoutManager(this);
		}
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		// historyAdapter is created in initData, so this branch depends on initData having run
		// first.
		if (historyAdapter != null) {
			recyclerView.setAdapter(historyAdapter);
		}
	}

	private void initFocusMenu() {
		focusMenuParentView.setOnClickListener(this);
		chatLayout.setVisibility(View.GONE);
		chatBtn.setOnClickListener(this);
		cancelFocusBtn.setOnClickListener(this);
		cancelBtn.setOnClickListener(this);
	}

	private void followUser(final SearchUsrBean usr, final View v) {
		FocusImpTask task = new FocusImpTask(AllSearchActivity.this) {
			@Override
			protected void onSuccess(FocusEntity baseEntity) {
				updateFollowState(baseEntity);
			}

			@Override
			protected String getGroup() {
				return AllSearchActivity.class.getSimpleName();
			}

			protected void updateFollowState(FocusEntity result) {
				// Only a reply with code "200" changes the row. Storing status on usr lets the
				// next onFollowClick pick the right branch. Status 0 hides the menu and shows the
				// follow button again, while 1 and 2 show the followed layout with different
				// labels. Any other status leaves the row's views unchanged.
				if (result != null && "200".equals(result.code)) {
					LinearLayout followedLayout = (LinearLayout) v.findViewById(R.id.usr_followed_layout);
					TextView followedText = (TextView) v.findViewById(R.id.usr_followed_text);
					TextView followText = (TextView) v.findViewById(R.id.usr_add_follow_text);

					usr.isfollow = result.status;
					if (result.status == 0) {
						AllSearchActivity.this.hideMenu(focusMenuParentView, focusMenuLayout);
						followedLayout.setVisibility(View.GONE);
						followText.setVisibility(View.VISIBLE);
					} else if (result.status == 1) {
						followedLayout.setVisibility(View.VISIBLE);
						followedText.setText(R.string.my_focused);
						followText.setVisibility(View.GONE);
					} else if (result.status == 2) {
						followedText.setText(R.string.my_all_focused);
						followedLayout.setVisibility(View.VISIBLE);
						followText.setVisibility(View.GONE);
					}
				}
			}
		};
		// The task's group is this class's simple name, which lets onDestroy cancel it.
		task.touid = usr.uid;
		task.excutePostRequest(FocusEntity.class);
	}

	private void loadHotWords() {
		SearchHotwordTask task = new SearchHotwordTask(this) {
			@Override
			protected void onSuccess(SearchWordEntity baseEntity) {
				showHotWords(baseEntity);
			}

			@Override
			protected String getGroup() {
				return AllSearchActivity.this.getGroupName();
			}

			protected void showHotWords(SearchWordEntity entity) {
				if (entity != null && "200".equals(entity.code)) {
					// A search word from the server replaces the hint that empty searches fall
					// back to.
					if (!TextUtils.isEmpty(entity.search_word)) {
						searchHint = entity.search_word;
						if (!TextUtils.isEmpty(searchHint) && inputEdit != null && cancelText != null) {
							inputEdit.setHint(searchHint);
						}
					}
					// The hot-word cell goes after the history cell and makes the list visible
					// even when there is no history.
					if (!Tools.isListEmpty(entity.search_word_hot)) {
						FlexTextBean flexTextBean = new FlexTextBean();
						flexTextBean.list = entity.search_word_hot;
						flexTextBean.title = "热搜推荐";
						FlexTextCell hotCell = new FlexTextCell(flexTextBean);
						hotCell.setItemClickListener(new OnFlexItemClickListener<String>() {
							@Override
							public void onFlexItemClick(View v, String t) {
								recyclerView.setVisibility(View.GONE);
								inputEdit.setText(t);
								inputEdit.setSelection(t.length());
								addHistory(t);
								SearchFragment searchFragment = (SearchFragment) tabAdapter.getCurrentFragment();
								if (searchFragment != null) {
									searchFragment.search(t, true, term);
								}
							}
						});
						historyCells.add(hotCell);
						recyclerView.setVisibility(View.VISIBLE);
					}
					// Runs for every "200" reply, so the adapter always shows the current
					// historyCells.
					historyAdapter.setData(historyCells);
				}
			}
		};
		task.setShowLoading(false);
		task.excuteGetRequest(SearchWordEntity.class);
	}


	@Override
	protected void onPause() {
		super.onPause();
		// Saves on every pause, so the history is stored before the activity can be destroyed.
		saveHistory();
	}

	/**
	 * Fades the backdrop while the menu slides. The backdrop's visibility changes only when the
	 * menu animation ends.
	 */
	public void showMenu(View parent, View menu) {
		fadeView(parent, true);
		animateMenu(parent, menu, true);
	}

	public void hideMenu(View parent, View menu) {
		fadeView(parent, false);
		animateMenu(parent, menu, false);
	}

	public int getAppBarTop() {
		return appBarLayout != null ? appBarLayout.getTop() : 0;
	}

	public void animateMenu(final View parent, final View menu, final boolean show) {
		// When the animation ends, the backdrop is shown or set to GONE and the menu's animation
		// is cleared. clickable stays false from start to end.
		Animation anim = AnimationUtils.loadAnimation(this, show ? R.anim.photo_album_show : R.anim.photo_album_dismiss);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				clickable = false;
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				parent.setVisibility(show ? View.VISIBLE : View.GONE);
				clickable = true;
				menu.clearAnimation();
			}
		});
		menu.startAnimation(anim);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				// Back first closes an open menu and consumes the key. Otherwise it falls through
				// to default handling.
				if (focusMenuParentView.getVisibility() == View.VISIBLE) {
					hideMenu(focusMenuParentView, focusMenuLayout);
					return true;
				}
				break;
		}
		return super.onKeyDown(keyCode, event);
	}

	public void fadeView(View v, boolean focus) {
		// Showing goes from alpha 0.3 to 1 and hiding from 1 to 0, over 400 ms.
		AlphaAnimation alphaAnimation = new AlphaAnimation(focus ? 0.3f : 1.0f, focus ? 1.0f : 0.0f);
		alphaAnimation.setDuration(400);
		v.startAnimation(alphaAnimation);
	}

	@Override
	public void onFollowClick(View v, SearchUsrBean item) {
		// A user who is not followed (isfollow 0) is followed at once. Otherwise the user and row
		// are stored and the menu opens to confirm.
		if (item.isfollow == 0) {
			//关注用户
			followUser(item, v);
		} else {
			//取消关注
			this.pendingUsr = item;
			this.pendingView = v;
			showMenu(focusMenuParentView, focusMenuLayout);
			chatLayout.setVisibility(View.GONE);
		}
	}

	public String readQuery() {
		// Also overwrites query, so a searchDelayed run after this call sees unchanged text and
		// passes false as the new-query flag.
		query = inputEdit.getText().toString().trim();
		return query;
	}

	@Override
	public void finish() {
		super.finish();
	}

	public void selectTab(int tabNo) {
		// An index at or beyond the tab count is ignored.
		if (viewPager != null && tabAdapter.getCount() > tabNo) {
			viewPager.setCurrentItem(tabNo);
		}
	}

	private void addHistory(String keyword) {
		// Null or empty keywords are ignored. An existing equal entry is removed and the keyword
		// goes to the front. The list is then trimmed to ten by dropping the last entry. For
		// example, adding "k" to ten entries a to j gives eleven, and "j" is dropped. Adding "c"
		// moves it to the front and the size stays ten.
		if (TextUtils.isEmpty(keyword)) {
			return;
		}
		if (history == null) {
			history = new ArrayList<String>();
		}
		int count = history.size();
		final int MAX = 10;
		for (int i = 0; i < count; i++) {
			if (history.get(i).equals(keyword)) {
				history.remove(keyword);
				break;
			}
		}
		history.add(0, keyword);
		count = history.size();
		if (count > MAX) {
			history.remove(count - 1);
		}
	}

	private void saveHistory() {
		// Joins the entries with commas, most recent first. An empty history writes "", so the
		// next initData starts with no history.
		String temp = "";
		if (!Tools.isListEmpty(history)) {
			int count = history.size();
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < count; i++) {
				sb.append(history.get(i));
				if (i < count - 1) {
					sb.append(",");
				}
			}
			temp = sb.toString();
			Logger.error(temp);
		}
		preferences.edit().putString("histroy_key", temp).commit();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels pending requests tagged with this class's simple name, which the follow task
		// uses as its group.
		HttpUtils.cancelRequestsForTag(AllSearchActivity.class.getSimpleName());
	}
}
