/*
 * Shows a paged, pull-to-refresh list of auction items for one list type, with ads merged in at
 * server-given positions, live countdowns and a share menu. Arguments read in onAttach pick the
 * type, user, column id and share flags; onCreate builds the presenter, onViewCreated sets up
 * refreshing and scrolling, and lazyLoad starts the first load. The presenter answers through
 * showAuctionList, showTemplate, showRecommend and onLoadFailed, while page and hasMore carry
 * paging state between the scroll listener and those callbacks. A one-second Handler loop advances
 * the times and prices held in the adapter's items and redraws the visible rows; onDestroyView
 * stops it and unregisters from the event bus.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FollowRecommendEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.SortByPosition;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.jiangba.adapters.BaAdapter;
import com.landario.app.mic_auction.jiangba.contract.UserAuctionContract;
import com.landario.app.mic_auction.jiangba.presenter.UserAuctionPresenter;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.mic_auction.ui.widget.WechatTemplatePopupWindow;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.MyRecyclerView;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AuctionListFragment extends BaseFragment implements ShareAndPraiseClickListener,
		BaAdapter.OnDeleteAuctionClickListener, UserAuctionContract.View, LoadMoreView.LoadFailedReTryListener {

	@Bind(R.id.my_recycler_view) MyRecyclerView recyclerView;
	@Bind(R.id.ptr_frame) PtrClassicFrameLayout ptrFrame;
	@Bind(R.id.empty_text) TextView emptyText;
	@Bind(R.id.empty_layout) LinearLayout emptyLayout;

	private BaAdapter adapter;
	private LinearLayoutManager layoutManager;
	RecyclerView.OnScrollListener scrollListener;
	private UserAuctionContract.Presenter presenter;

	private String shareFlag;
	private String target;
	private String sourceTag;
	private String type;
	private String uid;
	private String contentId;
	private String extraData;
	/**
	 * Cleared when the scroll listener requests a next page and set again only when a page with at
	 * least three real items arrives, so it keeps one load-more request in flight at a time.
	 */
	private boolean hasMore = true;
	/**
	 * True while the list is not idle; bindJiangBaItem then sets progress without animation.
	 */
	private boolean isScrolling;
	/**
	 * Page last requested; 1 means the result replaces the list, higher values append to it.
	 */
	int page = 1;
	/**
	 * Item of the last share or praise click; revertPraise and the share menu act on it.
	 */
	MicAuctionBean selectedBean;
	private View clickedView;
	/**
	 * Last result received. While it is non-null lazyLoad does nothing, and onDestroyView clears
	 * it so a recreated view loads again.
	 */
	private MicAuctionListEntity listEntity;
	private Handler handler = new Handler();
	/**
	 * Self-reposting one-second tick, restarted on every first-page result.
	 */
	private TimerRunnable timer = new TimerRunnable();
	private EventBus eventBus;
	private StringBuilder shareText;
	private ShareContent shareContent = new ShareContent();
	private View anchorView;
	DecimalFormat priceFormat = new DecimalFormat("0.00");

	/**
	 * 筛选参数
	 */
	private String filter = "";
	/**
	 * Sort and filter values sent with every auction request; applyFilter replaces them.
	 */
	private String sortType = "default";
	private String sortOrder = "asc";

	MenuPopupWindow menuWindow;
	MenuAdapter menuAdapter;
	WechatTemplatePopupWindow templateWindow;

	/**
	 * Stores only type and id, so uid, target, share and extra read as null in onAttach: nothing
	 * is highlighted and the third menu item copies the link.
	 */
	public static AuctionListFragment newByTypeAndId(String type, String id) {
		Bundle args = new Bundle();
		args.putString("type", type);
		args.putString("id", id);
		AuctionListFragment listFragment = new AuctionListFragment();
		listFragment.setArguments(args);
		return listFragment;
	}

	public static AuctionListFragment newByType(String type) {
		return newWithArgs(type, "", "", "", "");
	}


	/**
	 * Keys must match those read in onAttach, where "to" becomes target and "share" becomes
	 * shareFlag. No id is stored, so contentId stays null and no template list is requested.
	 */
	public static AuctionListFragment newWithArgs(String type, String uid, String target, String share, String extra) {
		AuctionListFragment auctionListFragment = new AuctionListFragment();
		Bundle args = new Bundle();
		args.putString("uid", uid);
		args.putString("type", type);
		args.putString("to", target);
		args.putString("share", share);
		args.putString("data", extra);
		auctionListFragment.setArguments(args);
		return auctionListFragment;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Arguments are read here, before onCreate, because onCreate needs type, extraData and uid
		// to build the presenter.
		Bundle arguments = getArguments();
		if (arguments != null) {
			type = arguments.getString("type");
			uid = arguments.getString("uid");
			target = arguments.getString("to");
			shareFlag = arguments.getString("share");
			extraData = arguments.getString("data");
			contentId = arguments.getString("id");
		}
		adapter = new BaAdapter(activity, type);
		adapter.setShareAndPraiseListener((ShareAndPraiseClickListener) this);
		adapter.setDeleteListener((BaAdapter.OnDeleteAuctionClickListener) this);

		// Only the follow list gets a recommend refresh hook. The null check covers calls made
		// before onCreate has built the presenter.
		if ("follow".equals(type)) {
			adapter.setRefreshListener(new BaAdapter.RecommendRefreshListener() {
				@Override
				public void onRefresh(View view) {
					if (presenter != null) {
						presenter.loadRecommend(true);
					}
				}
			});
		}
		// A share flag of "share" highlights the first item until the first share click turns it
		// off.
		adapter.setFirstItemHighlight("share".equals(shareFlag));
		// Runs after target is read, since target chooses the third menu entry.
		initMenu();
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Presenter type is type itself when extraData is empty and type is not "person";
		// otherwise it is extraData. For example, type "person" with extraData "x" gives "x".
		String formatType = type;
		if (TextUtils.isEmpty(extraData) && "person".equals(type) == false) {
			formatType = type;
		}else {
			formatType = extraData;
		}
		presenter = new UserAuctionPresenter((BaseActivity) getActivity(), this, formatType, uid);
	}


	@Nullable @Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.wenwan_my_recycler_view, null);
		ButterKnife.bind(this, rootView);
		// Registration here pairs with the unregister in onDestroyView, so events only arrive
		// while the view exists.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		return rootView;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initRefresh();
		initRecycler();
		// Kept hidden until a non-empty first page arrives; showAuctionList then slides it in or
		// shows it.
		recyclerView.setVisibility(View.INVISIBLE);
		lazyLoad();
	}

	private void initRefresh() {
		if (!"0".equals(contentId) && TextUtils.isEmpty(contentId)) {
		}
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.disableWhenHorizontalMove(true);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override public void onRefreshBegin(PtrFrameLayout frame) {
				// A pull always restarts at page 1. Collection lists load favorites instead of
				// auctions and never request templates.
				page = 1;
				if (presenter != null) {
					if("collection".equals(type)) {
						presenter.loadFavorites(page, false, "fav_buynow");
					}else {
						presenter.loadAuctionsWithFilters(false, page, type, contentId, sortType,
								sortOrder, filter, "");
						if (!TextUtils.isEmpty(contentId) && !"0".equals(contentId)) {
							//如果栏目不为空，再去刷新模板列表
							presenter.loadTemplate(contentId);
						}
					}

				}
			}

			@Override public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				//第一个item完全可见且贴顶时才能下拉刷新
				if (layoutManager != null && layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
					View firstChild = layoutManager.getChildAt(0);
					if (firstChild != null) {
						RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
						// Equality with topMargin means the first row has not been scrolled even
						// partly out of view.
						return firstChild.getTop() == params.topMargin;
					}
				}
				return false;
			}
		});
	}


	private void initRecycler() {
		layoutManager = new LinearLayoutManager(getActivity());
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// Paging runs only when scrolling stops, not on every scroll step.
				if (newState == RecyclerView.SCROLL_STATE_IDLE) {
					isScrolling = false;
					int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
					//判断正在加载的loadMore是否在屏幕中
					if (hasMore&& lastVisibleItemPosition + 1 == adapter.getItemCount()) {//如果正在加载，就不再请求了
						hasMore = false;
						page++;
						if (presenter != null) {
							if("collection".equals(type)) {
								presenter.loadFavorites(page, false, "fav_buynow");
							}else {
								presenter.loadAuctionsWithFilters(false, page, type, contentId, sortType,
										sortOrder, filter, "");
							}
						}

					}
				}else {
					// Any non-idle state, including flinging, counts as scrolling.
					isScrolling = true;
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int distanceX, int distanceY) {
				super.onScrolled(recyclerView, distanceX, distanceY);
			}
		};

		recyclerView.addOnScrollListener(scrollListener);
	}


	/**
	 * Same requests as a pull refresh but without the refresh header; scrollToTop calls this when
	 * the list is already at the top.
	 */
	@Override public void reLoadData() {
		page = 1;
		if (presenter != null) {
			if("collection".equals(type)) {
				presenter.loadFavorites(page, false, "fav_buynow");
			}else {
				presenter.loadAuctionsWithFilters(false, page, type, contentId, sortType,
						sortOrder, filter, "");
				if (!TextUtils.isEmpty(contentId) && !"0".equals(contentId)) {
					//如果栏目不为空，再去刷新模板列表
					presenter.loadTemplate(contentId);
				}
			}
		}
	}

	@Override protected void onVisible() {
		lazyLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override protected void lazyLoad() {
		// Once views are bound, isVisible is forced true, so the call from onViewCreated can load
		// even before onVisible has run.
		if (ptrFrame != null) {
			isVisible = true;
		}
		// A non-null listEntity means this view already has data, so revisits do not reload.
		if(!isPrepared || !isVisible || listEntity != null) {
			return;
		}
		// Makes the first non-empty page slide in instead of simply appearing.
		isLazyLoad = true;
		if (ptrFrame != null) {
			ptrFrame.autoRefresh();
		}else if (presenter != null) {
			page = 1;
			if("collection".equals(type)) {
				presenter.loadFavorites(page, false, "fav_buynow");
			}else {
				presenter.loadAuctionsWithFilters(false, page, type, contentId, sortType,
						sortOrder, filter, "");
				if (!TextUtils.isEmpty(contentId) && !"0".equals(contentId)) {
					//如果栏目不为空，再去刷新模板列表
					presenter.loadTemplate(contentId);
				}
			}
		}
	}


	@Override public void showAuctionList(MicAuctionListEntity listEntity) {
		// Stored first so lazyLoad will not load again for this view.
		this.listEntity = listEntity;
		if (ptrFrame != null) {
			ptrFrame.refreshComplete();
		}
		// Only a first page sets the title and restarts the timer. Removing pending callbacks
		// first keeps a single tick loop running instead of one per refresh.
		if (page == 1) {
			if (getActivity() instanceof BaseImpActivity && !TextUtils.isEmpty(listEntity.title)) {
				((BaseImpActivity) getActivity()).setTitleName(listEntity.title);
			}
			handler.removeCallbacksAndMessages(null);
			handler.post(timer);
		}

		// Ads sorted by position are inserted at position + i, where i counts the ads already
		// inserted, so positions refer to real items only. An index out of range appends instead.
		// Example: with 5 items and ads at 1 and 3, the indices are 1 and 4, so the ads land after
		// the first and the third item.
		ArrayList temp = new ArrayList();
		temp.addAll(listEntity.list);
		if (!Tools.isListEmpty(listEntity.ads)) {
			int curLength = listEntity.ads.size();
			int tempSize = temp.size();
			Collections.sort(listEntity.ads, new SortByPosition());
			for (int i = 0; i < curLength; i++) {
				AdNewBean bean = listEntity.ads.get(i);
				if (bean.position + i >= 0 && bean.position + i <= tempSize) {
					temp.add(bean.position + i, bean);
				}else {
					temp.add(bean);
				}
				tempSize = temp.size();
			}
		}

		//真实的数据加入到adapter
		if (page == 1) {
			// The empty check counts ads too, so a first page holding only ads still shows the
			// list.
			if (Tools.isListEmpty(temp)) {
				emptyLayout.setVisibility(View.VISIBLE);
				recyclerView.setVisibility(View.GONE);
				// The message is chosen by type; other types keep the layout's own text.
				if ("subscribe".equals(type)) {
					emptyText.setText("您没有订阅提醒呦");
				}else if ("collection".equals(type)) {
					emptyText.setText("您还没有收藏拍品呦");
				}else if ("bid".equals(type)) {
					emptyText.setText("您还没出过价呦");
				}else if ("person".equals(type)){
					// The list counts as the user's own when uid matches the logged-in uid or is
					// empty.
					if (LandaRioApplication.uid.equals(uid) || TextUtils.isEmpty(uid)) {
						emptyText.setText("您没发布过拍品呦");
					}else {
						emptyText.setText("Ta还没发布过拍品呦");
					}

				}
			} else if (emptyLayout != null) {
				emptyLayout.setVisibility(View.GONE);
			}
			// The adapter gets the first item's uid, and its username unless that equals the
			// logged-in user's name.
			if (!Tools.isListEmpty(listEntity.list)) {
				String nickName = listEntity.list.get(0).username;
				if (!LandaRioApplication.userName.equals(nickName)) {
					adapter.setUserName(listEntity.list.get(0).username);
				}
				adapter.setUserId(listEntity.list.get(0).uid);
			}
			// A first page replaces the adapter contents and jumps to the top; later pages append.
			adapter.refreshContentList(temp);
			recyclerView.scrollToPosition(0);
		}else {
			adapter.appendListDataToContentList(temp);
		}
		// Fewer than 3 real items, with ads not counted, is treated as the last page. The footer
		// hides and hasMore is not set again, so once a scroll has cleared it no further page is
		// requested.
		if (Tools.isListEmpty(listEntity.list) || listEntity.list.size() < 3) {
			if (adapter.getLoadMoreView() != null) {
				adapter.getLoadMoreView().hideLoadMore();
			}
		}else {
			hasMore = true;
			if (adapter.getLoadMoreView() != null) {
				adapter.getLoadMoreView().startLoading();
			}
		}

		// On a lazy load the list slides up from the refresh frame's height to its place;
		// otherwise it is just made visible.
		if (page == 1 && !Tools.isListEmpty(temp)) {
			if (isLazyLoad) {
				isLazyLoad = false;
				AnimationUtil.translateY(recyclerView, ptrFrame.getHeight(), 0F);
			}else {
				recyclerView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Stores the new sort, column and filter so later refreshes and pages reuse them, then
	 * restarts at page 1. Unlike the other list requests, it passes true as the first argument and
	 * an empty type.
	 */
	public void applyFilter(String sortType, String sortOrder, String cid, String filter) {
		this.sortType = sortType;
		this.sortOrder = sortOrder;
		this.contentId = cid;
		this.filter = filter;
		page = 1;

		if (presenter != null) {
			if("collection".equals(type)) {
				presenter.loadFavorites(page, false, "fav_buynow");
			}else {
				presenter.loadAuctionsWithFilters(true, page, "", contentId, this.sortType,
						this.sortOrder, filter, "");
				if (!TextUtils.isEmpty(contentId) && !"0".equals(contentId)) {
					//如果栏目不为空，再去刷新模板列表
					presenter.loadTemplate(contentId);
				}
			}
		}
	}

	/**
	 * Replaces the whole content list with recommendations; a null or empty result leaves the list
	 * unchanged.
	 */
	@Override public void showRecommend(FollowRecommendEntity recommendEntity) {
		if (recommendEntity != null && !Tools.isListEmpty(recommendEntity.list)) {
			ArrayList temp = new ArrayList();
			temp.addAll(recommendEntity.list);
			adapter.refreshContentList(temp);
		}
	}

	/**
	 * Only a response with code "200" and a non-empty list replaces the header rows; otherwise the
	 * existing headers stay.
	 */
	@Override public void showTemplate(TemplateEntity templateEntity) {
		if ("200".equals(templateEntity.code) && !Tools.isListEmpty(templateEntity.list)) {
			if (adapter != null) {
				ArrayList temp = new ArrayList();
				temp.addAll(templateEntity.list);
				adapter.refreshHeaderList(temp);
			}
		}
	}

	@Override
	public void scrollToTop() {
		if (layoutManager != null && recyclerView != null) {
			// Example: at position 50 the list jumps to 10 and then smooth-scrolls to 0; at
			// position 0 the data reloads instead.
			int lastCompletePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
			if (lastCompletePosition == 0) {
				this.reLoadData();
			}else {
				if (lastCompletePosition > 10) {//如果已经超过了10个item,先快速跳到第10个位置再滚动到顶部
					recyclerView.scrollToPosition(10);
				}
				recyclerView.smoothScrollToPosition(0);
			}
		}
	}

	/**
	 * Ends the refresh indicator and turns the footer into a retry view whose listener, onRetry,
	 * asks again for the same page.
	 */
	@Override public void onLoadFailed() {
		if (ptrFrame != null) {
			ptrFrame.refreshComplete();
		}
		if (adapter.getLoadMoreView() != null) {
			adapter.getLoadMoreView().showRetryView();
			adapter.getLoadMoreView().setRetryListener(this);
		}
	}

	/**
	 * Removes only the first auction whose cpid matches and redraws. Ad rows are skipped, and the
	 * loop breaks right after removal because the list has shrunk below length.
	 */
	@Override public void onAuctionDeleted(String pid) {
		if (adapter == null) {
			return;
		}

		ArrayList contentList = adapter.getContentList();
		int length = contentList.size();
		for (int i = 0; i < length; i++) {
			if (!(contentList.get(i) instanceof MicAuctionBean)) {
				continue;
			}
			MicAuctionBean bean = (MicAuctionBean) contentList.get(i);
			if (bean.cpid.equals(pid)) {
				contentList.remove(bean);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}

	@Override
	public void revertPraise() {
		if (!selectedBean.ifup) {
			selectedBean.ifup = true;
			selectedBean.ups ++;
		}else {
			selectedBean.ifup = false;
			if (selectedBean.ups > 0) {
				selectedBean.ups --;
			}
		}
	}

	@Override public void onPraiseFailed() {
		revertPraise();
	}

	@Override public void onShareClick(View v, MicAuctionBean bean) {
		// The menu window is created on the first share click and reused after that;
		// createMenuWindow returns null while selectedBean is null, which is why selectedBean is
		// set first.
		selectedBean = bean;
		adapter.setFirstItemHighlight(false);
		if (menuWindow == null) {
			menuWindow = createMenuWindow();
		}
		if (menuWindow != null) {
			menuWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity
					.NO_GRAVITY, 0, 0);
		}

	}

	@Override public void onPraiseClick(View v, MicAuctionBean bean) {
		// The like state and count change locally before the request is sent; a failure calls
		// onPraiseFailed, which flips them back through revertPraise.
		clickedView = v;
		selectedBean = bean;
		bean.ifup = !bean.ifup;
		if (bean.ifup) {
			bean.ups++;
		}else {
			bean.ups--;
		}
		if (presenter != null) {
			presenter.praiseAuction(bean.cpid);
		}

	}



	private MenuPopupWindow createMenuWindow() {

		if (selectedBean == null) {
			return null;
		}

		MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity());
		// Height is 50 dp per adapter item plus 20 dp, each rounded to pixels with the app
		// density. For example, density 2 and 4 items give 4 × 100 + 40 = 440 px.
		int height = menuAdapter.getItemCount() * Math.round(50 * LandaRioApplication.density) + Math
				.round(20 * LandaRioApplication.density);
		popupWindow.setAdapter(menuAdapter, height);

		return popupWindow;
	}

	/**
	 * Retries the current page without changing it; templates are requested again only when that
	 * page is 1.
	 */
	@Override public void onRetry(View v) {
		if (presenter != null) {
			if("collection".equals(type)) {
				presenter.loadFavorites(page, false, "fav_buynow");
			}else {
				presenter.loadAuctionsWithFilters(false, page, type, contentId, sortType,
						sortOrder, filter, "");
				if (!TextUtils.isEmpty(contentId) && !"0".equals(contentId) && page == 1) {
					//如果栏目不为空，再去刷新模板列表
					presenter.loadTemplate(contentId);
				}
			}
		}
	}

	@Override public void onDelete(View v, final MicAuctionBean bean) {
		// The delete request is sent only on confirm; the row goes away later, in
		// onAuctionDeleted.
		CommonUtility.showConfirmDialog(getActivity(), "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
			@Override public void onCancleClick(View v) {

			}

			@Override public void onConfirmClick(View v) {
				if (presenter != null) {
					presenter.deleteAuction(bean.cpid);
				}
			}
		}, new DialogInterface.OnCancelListener() {
			@Override public void onCancel(DialogInterface dialog) {

			}
		});
	}

	@Subscribe
	public void onEvent(MicAuctionEvent event) {
		if (event == null || event.getBean() == null) {
			return;
		}

		// A clone is stored so the list does not hold the sender's instance.
		MicAuctionBean bean = event.getBean().clone();
		if (adapter == null) {
			return;
		}
		ArrayList contentList = adapter.getContentList();
		int count = contentList.size();
		for (int i = 0; i < count; i++) {
			if (!(contentList.get(i) instanceof MicAuctionBean)) {
				continue;
			}
			MicAuctionBean check = (MicAuctionBean) contentList.get(i);
			// An unpublished event puts the clone at index i and then removes the old entry by
			// identity, so the row keeps its place. A published event only removes the old entry.
			if (check.cpid.equals(bean.cpid)) {
				if (!event.isPublished()) {
					contentList.add(i, bean);
				}
				contentList.remove(check);
				adapter.notifyDataSetChanged();
				break;
			}
		}
	}


	/**
	 * 更新竞拍的价格
	 */
	private void updateJiangBaPrice(MicAuctionBean item) {
		// Runs every tick for type 2 items. While an item is in progress, displaytime drops by one
		// second per tick. Each time it reaches a multiple of time_period, the price falls by
		// stepprice, never below baseprice. Example: curprice 100, step 10, base 95 gives 90 < 95,
		// so curprice becomes "95.0".
		if (item == null || item.jbOption == null) {
			return;
		}

		if (item.type == 2 && item.jbOption.stock_status == 1 && item.status == 1) {// 进行中的拍品
			if (item.displaytime > 0) {
				float base = 0;
				float curPrice = 0;
				float stepPrice = 0;
				// A value that fails to parse, and any after it, stays 0.
				try {
					base = Float.valueOf(item.baseprice);
					curPrice = Float.valueOf(item.curprice);
					stepPrice = Float.valueOf(item.stepprice);
				}catch (Exception ignored) {
				}
				item.displaytime -= 1;
				if (item.displaytime % item.time_period == 0) {//每过time_period后降价
					//如果还可以再降，如果当前价-降价幅度>=底价，价格变化

					if (curPrice - stepPrice < base) {//如果价格-stepPrice<底价
						item.curprice = base + "";
					}else {//价格-stepPrice>=底价
						// When change_second is non-zero, the first boundary only clears it, and
						// that price drop is skipped.
						if (item.change_second == 0) {
							item.curprice = (curPrice - stepPrice) + "";
						}else {
							item.change_second = 0;
						}
					}
				}
			}else {
				item.displaytime = 0;
			}
		}
	}

	/**
	 * 非竞拍拍品的时间变化
	 */
	private void updateCountdown(MicAuctionBean item) {
		// Only type 1 items in progress, with displaystatus 0 or 1, count down, stopping at 0;
		// other items keep their time.
		if (item == null) {
			return;
		}
		if(item.type == 1) {
			if (item.status == 1 && (item.displaystatus == 0 || item.displaystatus == 1)){//进行中的拍品
				if (item.displaytime > 0) {
					item.displaytime -= 1;
				}else {
					item.displaytime = 0;
				}
			}
		}
	}

	/**
	 * 逐个刷新屏幕中可见的item
	 */
	private void refreshVisibleItems() {
		// Redraws only the attached children tagged with a MicAuctionBean, setting their views
		// directly instead of notifying the adapter.
		if (layoutManager == null) {
			return;
		}
		int count = layoutManager.getChildCount();
		for (int i = 0; i < count; i++) {
			View child = layoutManager.getChildAt(i);
			if (child == null) {
				continue;
			}
			if (child.getTag() instanceof MicAuctionBean) {
				MicAuctionBean bean = (MicAuctionBean) child.getTag();
				if (bean.type == 2) {
					bindJiangBaItem(bean, child);
				}else {
					bindCountdownItem(bean, child);
				}
			}
		}
	}

	/**
	 * 更新价格 + 进度 + 时间，列表滚动时进度不带动画
	 */
	private void bindJiangBaItem(MicAuctionBean dataItem, View child) {
		if (dataItem == null || dataItem.jbOption == null) {
			return;
		}

		// Fields whose parse failed, or that follow a failed one, stay 0; a failure also sets cap
		// to 0.
		if (dataItem.type == 2 && dataItem.jbOption.stock_status == 1 && dataItem.status == 1) {
			float base = 0;
			float curPrice = 0;
			float stepPrice = 0;
			float cap = 0;
			try {
				base = Float.valueOf(dataItem.baseprice);
				curPrice = Float.valueOf(dataItem.curprice);
				stepPrice = Float.valueOf(dataItem.stepprice);
				cap = Float.valueOf(dataItem.capprice);
			}catch (Exception e) {
				cap = 0;
			}
			JiangBaProgress progress = (JiangBaProgress) child.findViewById(R.id.jiangba_item_progress);
			TextView timeText = (TextView) child.findViewById(R.id.jiangba_item_time_text);
			TextView priceText = (TextView) child.findViewById(R.id.jiangba_item_price_text);
			if (timeText != null) {
				timeText.setVisibility(dataItem.displaytime == 0?View.GONE:View.VISIBLE);
				// Shows the seconds left until the next drop; for example, displaytime 125 with
				// period 60 shows 5.
				timeText.setText(TimeUtils.formatDropCountdown(dataItem.displaytime % dataItem.time_period, "以后降到"));
			}
			if (progress != null && dataItem.displaytime % dataItem.time_period == 0) {
				if (!isScrolling) {
					// The fraction is (cur − base) / (cap − base); for example, base 80, cap 120
					// and cur 100 give 0.5.
					progress.setProgressAnimated((curPrice - base) / (cap - base), true);
				}else {
					progress.setProgress((curPrice - base) / (cap - base));
				}
				try {
					progress.setText(priceFormat.format(curPrice));
				}catch (Exception e) {
					e.printStackTrace();
				}

			}
			if (priceText != null && dataItem.displaytime % dataItem.time_period == 0 && dataItem.change_second == 0) {
				// Shows the next price, curprice minus stepprice, raised to base if lower, and
				// only when change_second is 0.
				float tempPrice = curPrice - stepPrice;
				try {
					tempPrice = tempPrice < base ? base : tempPrice;
					String price = priceFormat.format(tempPrice);
					priceText.setVisibility(dataItem.status != 1 || dataItem.displaytime <= 0? View.GONE : View.VISIBLE);
					priceText.setText("￥" + price);
				}catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 非竞拍拍品的item更新时间
	 */
	private void bindCountdownItem(MicAuctionBean dataItem, View child) {
		// Marks the item as ended when its time has run out or its status is 2, using tips when
		// present.
		if (dataItem.displaytime == 0 || dataItem.status == 2) {
			LinearLayout endLayout = (LinearLayout) child.findViewById(R.id.mic_auction_end_layout);
			TextView endText = (TextView) child.findViewById(R.id.mic_auction_end_text);
			if (endLayout != null && endText != null) {
				endLayout.setVisibility(View.VISIBLE);
				endText.setText(TextUtils.isEmpty(dataItem.tips) ? "拍卖结束" : dataItem.tips);
			}
		}
		CutDownView itemCutDownView = (CutDownView) child.findViewById(R.id.cut_down_view);
		if (itemCutDownView != null) {
			// Type 3 items clear all countdown text.
			if (dataItem.type == 3) { //一口价
				itemCutDownView.setEndText("").setCenterText("").setRightTextAnimated("", false);
			}else {
				// Uses color_ff6464 when 300 seconds or fewer remain with displaystatus 1, and
				// color_323232 otherwise. The end text is set only for displaystatus 0, and the
				// tail animates only while time remains.
				itemCutDownView.setAllTextColor(getResources().getColor((dataItem.displaytime <= 300 && (dataItem.displaystatus == 1)) ? R.color.color_ff6464 : R.color.color_323232))
						.setEndText(dataItem.displaystatus == 0? "开始":"")
						.setCenterText(TimeUtils.formatCountdownHead(dataItem.displaytime, false))
						.setRightTextAnimated(TimeUtils.formatCountdownTail(dataItem.displaytime), dataItem.displaytime > 0);
			}
		}
	}


	private class TimerRunnable implements Runnable {
		@Override public void run() {
			// It reposts before checking the list, so the loop keeps ticking every 1000 ms even
			// while the list is empty, until pending callbacks are removed.
			handler.postDelayed(this, 1000);
			if (adapter == null || Tools.isListEmpty(adapter.mContentList)) {
				return;
			}

			// All items are updated, not just the visible ones, so off-screen counters stay in
			// step for when their rows appear.
			for (Object obj : adapter.mContentList) {
				if (obj instanceof MicAuctionBean) {
					MicAuctionBean bean = (MicAuctionBean) obj;
					if (bean.type == 2) {
						updateJiangBaPrice(bean);
					}else {
						updateCountdown(bean);
					}
				}
			}
			refreshVisibleItems();
		}
	}


	/**
	 * Builds two share entries, a third copy entry and a cancel footer. A target of "yikoujia"
	 * turns the copy entry into one that copies product text.
	 */
	private void initMenu() {
		menuAdapter = new MenuAdapter(getActivity());
		ArrayList<MenuBean> list = new ArrayList<>();
		MenuBean friendCircle = new MenuBean();
		friendCircle.title = "分享到朋友圈";
		friendCircle.action = "wechat_frient";
		list.add(friendCircle);
		MenuBean friend = new MenuBean();
		friend.title = "分享给微信好友";
		friend.action = "wechat";
		list.add(friend);
		MenuBean copy = new MenuBean();
		if ("yikoujia".equals(target)) {
			copy.title = "复制商品信息";
			copy.action = "template";
		}else {
			copy.title = "复制链接";
			copy.action = "copy";
		}
		list.add(copy);

		menuAdapter.refreshContentList(list);

		ArrayList<MenuBean> footer = new ArrayList<>();
		MenuBean cancle = new MenuBean();
		cancle.title = getString(R.string.cancle);
		cancle.action = "cancle";
		footer.add(cancle);

		menuAdapter.refreshFooterList(footer);

		menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
			@Override
			public void onItemClick(MenuBean recyclerBean) {
				if ("wechat_frient".equals(recyclerBean.action)) {
					// Sharing needs the host activity to be a BaseActivity with a share helper.
					if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
						shareTo(1);
					}
				}else if ("wechat".equals(recyclerBean.action)) {//微信好友
					if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
						shareTo(0);
					}
				}else if ("copy".equals(recyclerBean.action)) {
					if (selectedBean != null && selectedBean.share != null) {
						ToastUtil.showToast("复制成功");
						ClipboardManager cmb = (ClipboardManager) getActivity()
								.getSystemService(Context
										.CLIPBOARD_SERVICE);
						// Copies the item's share url as plain text.
						cmb.setPrimaryClip(ClipData.newPlainText(null, selectedBean.share.url));
					}else {
						ToastUtil.showToast("复制失败");
					}
				}else if ("template".equals(recyclerBean.action)) {
					if (selectedBean != null && selectedBean.share != null) {
						// The text is built by type, with its content, a price line and the share
						// url; other types leave it empty. The text is shown in the template
						// window and also copied to the clipboard.
						shareText = new StringBuilder();
						if (templateWindow == null) {
							initTemplateWindow();
						}
						if (selectedBean.type == 1) {//普通竞拍
							shareText.append(selectedBean.content).append("\n")
									.append("起拍价:").append("¥").append(selectedBean.baseprice)
									.append("\n")
									.append("竞拍地址:").append(selectedBean.share.url);
						}else if (selectedBean.type == 2) {//降拍
							shareText.append(selectedBean.content).append("\n")
									.append("底价:").append("¥").append(selectedBean.baseprice)
									.append("\n")
									.append("竞拍地址:").append(selectedBean.share.url);
						}else if (selectedBean.type == 3) {//一口价
							shareText.append(selectedBean.content).append("\n")
									.append("一口价:").append("¥").append(selectedBean.baseprice)
									.append("\n")
									.append("竞拍地址:").append(selectedBean.share.url);
						}

						templateWindow.setContentText(shareText.toString());
						templateWindow.showAtLocation(getActivity().getWindow().getDecorView(),
								Gravity.NO_GRAVITY, 0, 0);
						ClipboardManager cmb = (ClipboardManager) getActivity()
								.getSystemService(Context
										.CLIPBOARD_SERVICE);
						cmb.setPrimaryClip(ClipData.newPlainText(null, shareText.toString()));
					}else {
						ToastUtil.showToast("复制失败");
					}
				}

				// Every item, cancel included, closes the menu afterwards.
				if (menuWindow != null) {
					menuWindow.dismiss();
				}
			}
		});

	}

	private void shareTo(int shareType) {
		if (selectedBean == null || selectedBean.share == null) {
			return;
		}
		shareContent.title = selectedBean.share.title;

		// Share types 0 and 1, which the menu passes, get "&" appended to the url.
		if (0 == shareType || 1 == shareType) {
			shareContent.url = selectedBean.share.url + "&";
		}else {
			shareContent.url = selectedBean.share.url;
		}

		shareContent.imageUrl = selectedBean.share.pic;
		shareContent.content = selectedBean.share.content;
		shareContent.type = selectedBean.share.type;

		if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
			((BaseActivity) getActivity()).mShare.shareWithCallback(shareType, shareContent, new Share.ShareComplete() {
				@Override public void onShareComplete() {
					// The menu is dismissed only if it is still showing when the share completes.
					if (menuWindow != null && menuWindow.isShowing()) {
						menuWindow.dismiss();
					}

				}
			});
		}
	}


	private void initTemplateWindow() {
		templateWindow = new WechatTemplatePopupWindow(getActivity());
		templateWindow.setOnBtnClickListener(new WechatTemplatePopupWindow.OnBtnClickListener() {
			@Override public void onBtnClick(View v, String tag) {
				// The "left" button only closes the window; any other tag opens the "openwechat"
				// link.
				if ("left".equals(tag)) {
					templateWindow.dismiss();
				}else {//打开微信
					TransferHelper.openLink(getActivity(), "openwechat");
				}
			}
		});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Views are unbound and listEntity is cleared so a new view loads again; unregistering and
		// removing callbacks stop events and the timer from touching views that are gone.
		ButterKnife.unbind(this);
		listEntity = null;
		eventBus.unregister(this);
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}
}
