/*
 * Shows a pull-to-refresh, paged feed of topics and articles with ads placed among them, acting as
 * the view side of a presenter contract. A pull, or autoRefresh from lazyLoad or scrollToTop,
 * resets to page 1 and calls presenter.start. Scrolling to the last item while canLoadMore is set
 * requests the next page, and showMain turns each response into adapter rows and sets canLoadMore
 * again. Praise, follow and vote taps remember the tapped item and its views in fields, call the
 * presenter, and the presenter's callbacks update that remembered item. A visibility calculator
 * pauses and resumes the active row as the fragment and list change.
 */
package com.landario.app.midier.ui.fragment;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MainEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.SortAdByPosition;
import com.landario.app.bean.SuperBean;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.TopicSuperBean;
import com.landario.app.bean.ToutiaoArticleSuperBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.event.RedHotClickEvent;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.RecyclerViewItemPositionGetter;
import com.landario.app.midier.adapter.HomeListAdapter;
import com.landario.app.midier.contract.BBSHotContract;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.presenter.BBSHotPresenter;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class BBSHotFragment extends BaseFragment implements PraiseCommentShareClickListener,	HomeListAdapter.AddMidierListener, HomeListAdapter.OnFocusClickListener,
HomeListAdapter.OnVoteClickListener ,BBSHotContract.View, LoadMoreView.LoadFailedReTryListener {

	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;
	@Bind(R.id.ptr_frame)
	PtrClassicFrameLayout ptrFrame;
	@Bind(R.id.empty_text)
	TextView emptyText;
	@Bind(R.id.empty_layout)
	LinearLayout emptyLayout;
	@Bind(R.id.update_tip_text)
	TextView updateTipText;

	/**
	 * Created in onCreate with the host activity, which must be a BaseActivity or the cast fails.
	 */
	private BBSHotContract.Presenter presenter;

	private HomeListAdapter adapter;
	/**
	 * Topic from the last praise, follow or vote tap; showVote, showTopicPraise, onPraiseFailed
	 * and showFocus apply their result to whichever topic this holds when they run.
	 */
	private TopicBean currentTopic;
	private LinearLayoutManager layoutManager;
	/**
	 * True from the start of a pull until showMain finishes; with isLazyLoad it decides whether
	 * the update tip is shown.
	 */
	private boolean refreshing;
	private MainEntity mainEntity;
	private EventBus eventBus;
	/**
	 * Paging gate: cleared when a refresh starts or a page is requested, and set again only when
	 * showMain gets a non-empty list, so reaching the bottom sends at most one request per page.
	 */
	private boolean canLoadMore;
	private SingleListViewItemActiveCalculator activeCalculator;
	/**
	 * 1 on refresh, incremented before each load-more request, and reused as-is by onRetry.
	 */
	private int currentPage = 1;
	/**
	 * This and the next four fields hold views and data from the last tapped row, so the
	 * presenter's later answer can update them.
	 */
	private ImageView praiseImage;
	private TextView praiseText;
	private View topicItemView;
	private MidierProfile midierProfile;
	private View followView;

	public static BBSHotFragment newInstance() {
		return new BBSHotFragment();
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new BBSHotPresenter( ((BaseActivity)getActivity()), this);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
		eventBus = EventBus.getDefault();
		// Registered here and unregistered in onDestroyView, so events are handled only while the
		// view exists.
		eventBus.register(this);
		ButterKnife.bind(this, view);
		initPtr();
		initRecyclerView();
		return view;
	}

	private void initPtr() {
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setKeepHeaderWhenRefresh(true);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				Animation updateTipAnim = updateTipText.getAnimation();
				if (updateTipAnim != null) {
					updateTipAnim.cancel();
				}
				// Paging stays off until page 1 arrives, so a scroll during the refresh cannot
				// request a later page of the old list.
				canLoadMore = false;
				currentPage = 1;
				refreshing = true;
				if (presenter != null) {
					presenter.start();
				}
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.canRefreshContent(frame, content, header);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		if (isVisible) {
			activateVisibleItems();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		pauseActiveItems();
	}

	@Subscribe
	public void onEvent(RedHotClickEvent event) {
		if (adapter != null)
			adapter.notifyDataSetChanged();
	}

	private void initRecyclerView() {
		layoutManager = new LinearLayoutManager(getContext());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

			private int scrollState;

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Kept for onScrolled, which receives only deltas and passes this last known state
				// to the calculator.
				scrollState = newState;
				if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
					activeCalculator.onScrollStateIdle();
				}
				// The position is zero-based, so adding one gives a count; e.g. with 21 items the
				// next page is requested once position 20 is fully on screen, and -1 (nothing
				// fully visible) gives 0, which matches only an empty adapter.
				int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
				if (canLoadMore) {
					int lastCompleteVisible = lastCompletelyVisibleItemPosition + 1;// 最后可见的一个
					if (lastCompleteVisible == adapter.getItemCount()) {
						// Cleared before the request so further scroll events cannot request the
						// same page again.
						canLoadMore = false;
						currentPage++;
						// Load more.
						if (presenter != null) {
							presenter.loadPage(false, currentPage);
						}
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				activeCalculator.onScrolled(scrollState);
			}
		});
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Built here, after onCreateView has bound recyclerView and set layoutManager, both of
		// which the adapter and the position getter use.
		adapter = new HomeListAdapter(getContext(), recyclerView);
		adapter.setPraiseClickListener(this);
		adapter.setAddMidierListener(this);
		adapter.setFocusClickListener(this);
		adapter.setVoteClickListener(this);
		adapter.setTimeMode(1);
		activeCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(layoutManager, recyclerView));

		recyclerView.setAdapter(adapter);
		// Hidden until the first page arrives; showMain then slides it in or makes it visible.
		recyclerView.setVisibility(View.INVISIBLE);
		// Loads now if the fragment is already prepared and visible; otherwise onVisible starts
		// the load later.
		lazyLoad();
	}

	/**
	 * 头部滚动区域数据
	 */
	@Override
	public void showTemplate(TemplateEntity template) {
		// Only code "200" touches the header; with an empty list the header rows are refreshed but
		// their data is not replaced.
		if ("200".equals(template.code)) {
			if (!Tools.isListEmpty(template.list)) {
				ArrayList<Object> arrayList = new ArrayList<>();
				arrayList.addAll(template.list);
				adapter.refreshHeaderList(arrayList);
			}
			adapter.refreshHeaders();
		}
	}


	@Override
	public void showMain(MainEntity entity) {
		// Stored even when null; lazyLoad auto-refreshes only while this is null.
		this.mainEntity = entity;
		// Runs before any branch, so the refresh header closes whatever the response holds.
		if (ptrFrame != null)
			ptrFrame.refreshComplete();
		if (entity != null) {
			if (!Tools.isListEmpty(entity.list)) {
				ArrayList objectList = new ArrayList();
				// Only topic and article beans are unwrapped into rows; any other SuperBean
				// subtype is dropped.
				for (SuperBean bean: entity.list) {
						if (bean instanceof TopicSuperBean) {
							objectList.add(((TopicSuperBean) bean).data);
						} else if (bean instanceof ToutiaoArticleSuperBean) {
							objectList.add(((ToutiaoArticleSuperBean) bean).data);
						}
				}
				// A non-empty response turns paging back on, even if no bean survived the filter.
				canLoadMore = true;
				if (!Tools.isListEmpty(entity.ads)) {
					int count = entity.ads.size();
					int index = objectList.size();
					// After sorting with SortAdByPosition, ad i goes to index position + i, where
					// i counts the ads already placed; e.g. with 10 rows and ads at 2 and 5 in
					// that order, they land at 2 and 6, so five content rows come before the
					// second ad. A negative index or one past the end appends the ad instead.
					Collections.sort(entity.ads, new SortAdByPosition());
					for (int i = 0; i < count; i++) {
						AdEntity ad = entity.ads.get(i);
						if (ad.position + i >= 0 && ad.position + i <= index) {
							objectList.add(ad.position + i, ad);
						} else {
							objectList.add(ad);
						}
						index = objectList.size();
					}
				}
				// Page 1 replaces the content list; later pages append to it.
				if (currentPage == 1) {
					adapter.refreshContentList(objectList);
					// The tip follows only a user pull; the first automatic load has isLazyLoad
					// set and skips it.
					if (!Tools.isListEmpty(objectList) && refreshing && !isLazyLoad) {
						String updateMessage = "更新" + objectList.size() + "条新信息";
						showUpdateTip(updateMessage);
					}
					// The first load slides the list up from one frame height down; later
					// refreshes just make it visible.
					if (isLazyLoad) {
						isLazyLoad = false;
						if (ptrFrame != null && recyclerView != null) {
							//  首次刷新，想要显示更多内容，先隐藏recyclerView
							AnimationUtil.translateY(recyclerView, ptrFrame.getHeight(), 0f);
						}
					} else {
						if (recyclerView != null) {
							recyclerView.setVisibility(View.VISIBLE);
						}
					}
				} else {
					adapter.appendListDataToContentList(objectList);
				}
				// After each non-empty page the footer goes back to its loading state with this
				// fragment as retry listener.
				LoadMoreView loadMoreView = adapter.getLoadMoreView();
				if (loadMoreView != null) {
					loadMoreView.startLoading();
					loadMoreView.setRetryListener(this);
				}
			} else {
				// An empty list hides the footer; canLoadMore was already cleared by the request
				// and stays off, so paging stops.
				LoadMoreView loadMoreView = adapter.getLoadMoreView();
				if (loadMoreView != null) {
					loadMoreView.hideLoadMore();
					loadMoreView.setRetryListener(this);
				}
			}
		}
		// Reset on every response, including a null entity.
		refreshing = false;
	}



	/**
	 * Slides the update tip in from the top and back out again.
	 */
	private void showUpdateTip(String updateMessage) {
		updateTipText.setText(updateMessage);
		// 35dp converted to pixels; e.g. at density 2.0 the tip moves between y = -70 and 0.
		int updateTipHeight = Math.round(35 * LandaRioApplication.density);
		ObjectAnimator upAnim = ObjectAnimator.ofFloat(updateTipText, "y", -updateTipHeight, 0);
		upAnim.setDuration(400);
		upAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		upAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
				if (updateTipText != null)
					updateTipText.setVisibility(View.VISIBLE);
			}

			@Override
			public void onAnimationEnd(Animator animation) {

			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {

			}
		});
		ObjectAnimator downAnim = ObjectAnimator.ofFloat(updateTipText, "y", 0, -updateTipHeight);
		downAnim.setDuration(400);
		// Both animators play together in the set, so this 1500 ms delay makes the slide-out start
		// 1.5 s after the slide-in. With the set's 600 ms delay, the tip is gone about 2.5 s after
		// start().
		downAnim.setStartDelay(1500);
		downAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		downAnim.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (updateTipText != null)
					updateTipText.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationCancel(Animator animation) {
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.setStartDelay(600);
		animatorSet.play(upAnim).with(downAnim);
		animatorSet.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animation) {
			}

			@Override
			public void onAnimationEnd(Animator animation) {
			}

			@Override
			public void onAnimationCancel(Animator animation) {
				// A cancelled set hides the tip here as well.
				if (updateTipText != null)
					updateTipText.setVisibility(View.GONE);
			}

			@Override
			public void onAnimationRepeat(Animator animation) {
			}
		});
		animatorSet.start();
	}

	public void pauseActiveItems() {
		if (activeCalculator != null) {
			activeCalculator.pauseActiveItem();
		}
	}

	public void activateVisibleItems() {
		if (recyclerView != null)
			recyclerView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (activeCalculator != null) {
						activeCalculator.resumeActiveItem();
					}
				}
			}, 250);
	}

	@Override
	protected void onVisible() {
		lazyLoad();
		activateVisibleItems();
	}

	@Override
	protected void onInvisible() {
		pauseActiveItems();
	}

	@Override
	protected void lazyLoad() {
		// isPrepared and isVisible come from BaseFragment; loading waits until both are true.
		if (!isPrepared || !isVisible) {
			return;
		}
		// Only the first load is automatic; once showMain has stored an entity, becoming visible
		// again does not refresh.
		if (mainEntity == null) {
			isLazyLoad = true;
			if (ptrFrame != null) {
				ptrFrame.autoRefresh();
			}
		}
	}

	@Override
	public void showNoData() {
		// Stops paging and turns the footer into a retry view; onRetry then asks for currentPage
		// again.
		canLoadMore = false;
		if (ptrFrame != null)
			ptrFrame.refreshComplete();
		if (adapter != null) {
			LoadMoreView loadMoreView = adapter.getLoadMoreView();
			if (loadMoreView != null) {
				loadMoreView.showRetryView();
				loadMoreView.setRetryListener(this);
			}
		}
	}

	@Override
	public void showVote(VoteEntity voteEntity) {
		// Applies the new vote list to the topic from the last onVoteClick and sets its ifup to
		// true.
		if (currentTopic != null) {
			currentTopic.vote = voteEntity.list;
			currentTopic.ifup = true;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void showTopicPraise(TopicPraiseEntity topicPraiseEntity) {
		if (currentTopic != null) {
			PraiseEntity praiseEntity = new PraiseEntity();
			praiseEntity.uid = topicPraiseEntity.uid;
			praiseEntity.avatar = topicPraiseEntity.avatar;
			if (currentTopic.up_list == null) {
				currentTopic.up_list = new ArrayList<>();
			}
			PraiseUtil.updatePraiseList(praiseEntity, currentTopic.up_list, currentTopic.ifup);
		}
	}

	@Override
	public void onPraiseFailed() {
		if (currentTopic == null) {
			return;
		}
		if (praiseImage == null || praiseText == null) {
			return;
		}
		// Reverses the change that onPraiseClick2 made before the request and redraws the saved
		// views; ups never drops below 0 here.
		if (!currentTopic.ifup) {
			currentTopic.ifup = true;
			currentTopic.ups++;
		} else {
			currentTopic.ifup = false;
			if (currentTopic.ups > 0) {
				currentTopic.ups--;
			}
		}
		praiseImage.setSelected(currentTopic.ifup);
		String textVal = "";
		// Label rule: 0 shows the praise string, above 9999 shows "9999+", e.g. 10000 gives
		// "9999+" and 42 gives "42".
		if(currentTopic.ups == 0){
			textVal = getString(R.string.wenwan_topic_praise);
		} else if(currentTopic.ups > 9999){
			textVal = "9999+";
		} else {
			textVal = currentTopic.ups+"";
		}
		praiseText.setText(textVal);
	}

	@Override
	public void showFocus(FocusEntity focusEntity) {
		if (currentTopic == null) {
			return;
		}
		if (topicItemView == null) {
			return;
		}
		TextView focusText = (TextView) topicItemView.findViewById(R.id.topic_item_focus_text);
		currentTopic.isfollow = focusEntity.status;
		// Status 0 leaves the button enabled; any other status disables it and shows the followed
		// text.
		focusText.setEnabled(focusEntity.status == 0);
		if (focusEntity.status != 0) {
			focusText.setText(R.string.my_focused);
		}
	}

	@Override
	public void onMidierFollowed() {
		if (midierProfile!= null && followView != null) {
			midierProfile.isfollow = true;
			followView.setVisibility(View.GONE);
		}
	}

	public BBSHotContract.Presenter getPresenter() {
		return presenter;
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		ButterKnife.unbind(this);
		if (eventBus != null) {
			eventBus.unregister(this);
		}
	}

	@Override
	public void onPraiseClick2(View view) {
		// Only views tagged with a TopicBean react; logged-out users are sent to registration
		// instead.
		if (view != null && view.getTag() instanceof TopicBean) {
			// 未登录时跳转注册
			if(Tools.redirectToRegisterIfLoggedOut(getActivity(), view.findViewById(R.id.praise_layout))){
				return;
			}
			currentTopic = (TopicBean) view.getTag();
			praiseImage = (ImageView) view.findViewById(R.id.praise_image);
			praiseText = (TextView) view.findViewById(R.id.praise_text);
			// The count and icon change before the server answers; onPraiseFailed reverses them if
			// the request fails.
			if (currentTopic.ifup) {
				currentTopic.ifup = false;
				currentTopic.ups--;
			} else {
				AnimationUtil.playPraiseAnimation(praiseImage);
				currentTopic.ifup = true;
				currentTopic.ups++;
			}
			praiseImage.setSelected(currentTopic.ifup);
			String textVal = "";
			if(currentTopic.ups == 0){
				textVal = getString(R.string.wenwan_topic_praise);
			} else if(currentTopic.ups > 9999){
				textVal = "9999+";
			} else {
				textVal = currentTopic.ups+"";
			}
			praiseText.setText(textVal);
			if (presenter != null) {
				presenter.praiseTopic(currentTopic.tid);
			}
		}
	}

	@Override
	public void onCommentClick2(View view) {
		if (view != null && view.getTag() instanceof TopicBean) {
			TopicBean data = (TopicBean) view.getTag();
			Intent intent = new Intent();
			// Type 2 opens the record screen and passes the title; 1 and any other value open
			// topic detail.
			if(1 == data.type){
				intent.setClass(getActivity(), TopicDetailActivity.class);
			} else if (2 == data.type) {
				intent.setClass(getActivity(), RecordDetailActivity.class);
				intent.putExtra("title", data.title);
			} else {
				intent.setClass(getActivity(), TopicDetailActivity.class);
			}
			intent.putExtra("to_comment", 11);
			intent.putExtra("tid", data.tid);

			// views is parsed from a string; a non-numeric value leaves the shown count at 1,
			// otherwise it shows one more, e.g. "41" gives 42.
			int views = 1;
			try {
				views = Integer.valueOf(data.views);
				views += 1;
			} catch (Exception e) {

			}
			if (view instanceof PraiseCommentScanView) {
				((PraiseCommentScanView) view).setScanCount(views);
			}
			startActivity(intent);
		}
	}

	@Override
	public void onShareClick2(View view) {

	}

	@Override
	public void onAddMidier(View view, MidierProfile data) {
		// Kept so that onMidierFollowed can mark the profile followed and hide this view once the
		// follow succeeds.
		this.followView = view;
		this.midierProfile = data;
		if (presenter != null) {
			presenter.followMidier(data.mid);
		}
	}

	@Override
	public void onFocusClick(View view, TopicBean data) {
		if(Tools.redirectToRegisterIfLoggedOut(getActivity(), view)){
			return;
		}
		currentTopic = data;
		topicItemView = view;
		if (presenter != null && currentTopic.user != null) {
			presenter.followUser(currentTopic.user.uid);
		}
	}

	@Override
	public void onVoteClick(View view, TopicBean data, VoteBean voteBean) {
		if(Tools.redirectToRegisterIfLoggedOut(getActivity(), view)){
			return;
		}
		currentTopic = data;
		if (presenter != null ) {
			presenter.voteTopic(voteBean);
		}
	}

	@Override
	public void scrollToTop() {
		if (layoutManager != null) {
			// At the top, the tap refreshes. Further down, a list past row 4 first jumps to row 4,
			// so the smooth scroll covers at most four rows.
			if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
				// 列表在顶部，自动下拉刷新
				ptrFrame.autoRefresh();
			} else {
				// 快速移动到顶部
				if (layoutManager.findFirstVisibleItemPosition() > 4) {
					recyclerView.scrollToPosition(4);
				}
				recyclerView.smoothScrollToPosition(0);

			}
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mainEntity = null;
		if (adapter != null) {
			adapter.releaseTemplates();
		}
		if (presenter != null) {
			presenter.stop();
		}
	}

	@Override
	public void onRetry(View view) {
		if (presenter != null) {
			// Uses currentPage, which load-more has already advanced, so the page that failed is
			// the one requested again.
			presenter.loadPage(true, currentPage);
		}
	}
}
