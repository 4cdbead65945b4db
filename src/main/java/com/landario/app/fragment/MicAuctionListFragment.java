/*
 * Shows a paged, pull-to-refresh list of auction items whose request mode comes from the "type"
 * argument, and mixes server-supplied header items and ads into the rows. onAttach builds the
 * adapter and share menu, and onViewCreated wires the refresh layout and RecyclerView, then loads
 * the first page unless the type is "search", which waits for search(). Each loadData call sends a
 * C2C_productListsImpTask built from the current page, filter, keyword and uid fields, and its
 * callback either replaces the rows (page 1) or appends them. After a first page loads, a Handler
 * ticks once per second to count down each item's displaytime and repaint the visible countdown
 * views. Rows stay in step with other screens through MicAuctionEvent on the default EventBus,
 * registered in onCreateView and unregistered in onDestroyView.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.adapter.MicAuctionListAdapter;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.SortByPosition;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.search.ui.fragment.SearchFragment;
import com.landario.app.task.C2C_productFavImpTask;
import com.landario.app.task.C2C_productListsImpTask;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutDownView;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MicAuctionListFragment extends SearchFragment implements ShareAndPraiseClickListener, LoadMoreView.LoadFailedReTryListener {

    private RecyclerView recyclerView;

    private PtrClassicFrameLayout refreshLayout;

    private LinearLayoutManager layoutManager;

    private MicAuctionListAdapter adapter;

    /**
     * Holds the uptime of the last server item of the most recent page, taken before ads are
     * inserted, and sends it as a cursor with every request after page 1.
     */
    private String lastUptime;


    /**
     * Returned by checkCanDoRefresh. The scroll listener recomputes it whenever scrolling stops,
     * so pull-to-refresh works only while the first row sits at its top margin.
     */
    private boolean canRefresh = true;

    /**
     * True while a pull-to-refresh request runs, so the task's own loading indicator is
     * suppressed. Both the success and error callbacks clear it.
     */
    private boolean refreshing = false;

    /**
     * Gates the next-page trigger. It is set false as soon as a page request starts, so idle
     * scroll events at the bottom cannot send it twice, and set true again only when a loaded page
     * has at least three rows.
     */
    private boolean hasMore = true;

    /**
     * The 1-based page sent as task.page. Every path that restarts the list resets it to 1 before
     * calling loadData.
     */
    int pageNumber = 1;

    /**
     * The request mode from the arguments. "search" defers loading, "my_list" may set the activity
     * title, and any value other than "list" enables the empty view.
     */
    String type;

    String uid;

    String sortKey;

    String sortOrder;

    String classId;

    boolean promoOnly;

    String keyword;

    EventBus eventBus;

    /**
     * Carries only the countdown ticks, so clearing all of its callbacks and messages stops the
     * timer.
     */
    private Handler handler = new Handler();

    private TimerRunnable timerRunnable = new TimerRunnable();

    /**
     * Reused for every share. shareTo overwrites each field it sets before each share.
     */
    private ShareContent shareContent = new ShareContent();

    MenuPopupWindow menuPopupWindow;

    MenuAdapter menuAdapter;

    /**
     * The item whose share button was last tapped. The single menu listener reads it when an entry
     * is chosen.
     */
    MicAuctionBean selectedBean;

    /**
     * Creates the fragment with only a type. uid stays null and is passed as null to every
     * request.
     */
    public static MicAuctionListFragment newInstance(String type) {
        MicAuctionListFragment fragment = new MicAuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    public static MicAuctionListFragment newInstanceWithUid(String type, String uid) {
        MicAuctionListFragment fragment = new MicAuctionListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    LinearLayout emptyLayout;

    TextView emptyText;

    RecyclerView.OnScrollListener scrollListener;

    /**
     * Reads the arguments and builds the adapter here, before any view exists, because
     * initRecyclerView attaches this adapter and initMenu needs the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            uid = bundle.getString("uid");
        }

        adapter = new MicAuctionListAdapter(activity, type);
        adapter.setShareListener(this);
        adapter.setClickListener(new MicAuctionListAdapter.MicAuctionListClickListener() {
            @Override
            public void onItemClick(View view, MicAuctionBean bean) {
                Intent intent = new Intent(getActivity(), MicAuctionDetailActivity.class);
                intent.putExtra("id", bean.cpid);
                startActivity(intent);
            }

            @Override
            public void onItemAction(View view, MicAuctionBean bean) {
                Intent intent = new Intent(getActivity(), MicAuctionDetailActivity.class);
                intent.putExtra("to_comment", 11);
                intent.putExtra("id", bean.cpid);
                startActivity(intent);
            }
        });

        initMenu();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);

        // Registered here and unregistered in onDestroyView, so events arrive only while the view
        // exists.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initRefreshLayout(view);
        initRecyclerView(view);
        initEmptyViews(view);

        // Search-mode lists load nothing until search() supplies a keyword.
        if (!"search".equals(type)) {
            loadData();
        }
    }

    private void initRefreshLayout(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts at page 1. Setting refreshing hides the task's loading indicator
                // for this request.
                refreshing = true;
                pageNumber = 1;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }
        });
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                    // Refresh is allowed only when row 0 is visible and its top equals its top
                    // margin, meaning the list is scrolled fully up. Every other case blocks the
                    // pull.
                    int firstItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstItem == 0) {
                        View view = layoutManager.getChildAt(0);
                        if (view != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
                            canRefresh = view.getY() == params.topMargin;
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }


                    int lastItem = layoutManager.findLastCompletelyVisibleItemPosition();
                    // last item
                    if (hasMore) {
                        // lastItem + 1 equals the item count only when the final adapter row is
                        // fully visible. For example, with 20 rows, position 19 gives 20, which
                        // fetches the next page.
                        lastItem++;
                        if (lastItem == adapter.getItemCount()) {
                            // Cleared before the request so that repeated idle events cannot load
                            // the same page again. onListLoaded sets it back when the page is
                            // large enough.
                            hasMore = false;
                            pageNumber++;
                            loadData();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    private void initEmptyViews(View view) {
        emptyLayout = (LinearLayout) view.findViewById(R.id.empty_layout);
        emptyText = (TextView) view.findViewById(R.id.empty_text);

    }
    /**
     * Stores the new sort and filter values and reloads from page 1. The values persist for later
     * pages, refreshes and searches.
     */
    public void updateFilter(String sortKey, String sortOrder, String classId, boolean promoOnly) {
        this.sortKey = sortKey;
        this.sortOrder = sortOrder;
        this.classId = classId;
        this.pageNumber = 1;
        this.promoOnly = promoOnly;

        loadData();
    }


    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstVisibleItem == 0) {
                reLoadData();
            } else {
                // Jumping to row 4 first keeps the smooth scroll short when the list is far down.
                // From row 50, for example, it animates over only four rows.
                if (layoutManager.findFirstVisibleItemPosition() > 4) {
                    recyclerView.scrollToPosition(4);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Builds a new task on each call. The anonymous callbacks read pageNumber, type and the views
     * when they run, not when the request is sent.
     */
    private void loadData() {

        C2C_productListsImpTask task = new C2C_productListsImpTask(getActivity(), type) {

            @Override
            protected void onSuccess(MicAuctionListEntity baseEntity) {
                onListLoaded(baseEntity);
            }

            @Override
            protected String getGroup() {
                return MicAuctionListFragment.this.getGroupName();
            }

            // Ends the refresh animation first, even when the response is then rejected, so a null
            // or non-200 reply does not leave the header spinning.
            protected void onListLoaded(MicAuctionListEntity entity) {
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }

                // A null entity or any code other than the string 200 leaves the rows, headers and
                // title unchanged.
                if (entity == null || !"200".equals(entity.code)) {
                    return;
                }

                // Only the first page of my_list updates the title, and only when the title is
                // non-empty and the host is a BaseImpActivity.
                if ("my_list".equals(MicAuctionListFragment.this.type) && pageNumber == 1 && !TextUtils.isEmpty(entity.title)
                        && BaseImpActivity.class.isInstance(getActivity())) {
                    ((BaseImpActivity) getActivity()).setTitleName(entity.title);
                }

                // Header items are built in a fixed order: the banner wrapper, the comment tip
                // string, then the order tip object.
                ArrayList<Object> headerList = new ArrayList<>();
                if (!Tools.isListEmpty(entity.banner)) {
                    BannerEntity bannerEntity = new BannerEntity();
                    bannerEntity.list = entity.banner;
                    headerList.add(bannerEntity);
                }
                if (!TextUtils.isEmpty(entity.comment_tip)) {
                    headerList.add(entity.comment_tip);
                }
                if (entity.ordertip != null) {
                    headerList.add(entity.ordertip);
                }



                // An empty header list skips refreshHeaderList, so headers from an earlier load
                // stay in place.
                if (!Tools.isListEmpty(headerList)) {
                    adapter.refreshHeaderList(headerList);
                }

                ArrayList<Object> list = new ArrayList<>();
                list.addAll(entity.list);

                if (!Tools.isListEmpty(entity.list)) {
                    int lastIndex = entity.list.size() - 1;
                    lastUptime = entity.list.get(lastIndex).uptime;
                }

                if (!Tools.isListEmpty(entity.ads)) {
                    int adsSize = entity.ads.size();
                    int listSize = list.size();

                    // Ads are sorted with SortByPosition before insertion. Each target index is
                    // position + i, which is the ad's position plus the number of ads already
                    // inserted.
                    Collections.sort(entity.ads, new SortByPosition());

                    for (int i = 0; i < adsSize; i++) {
                        AdNewBean bean = entity.ads.get(i);
                        // With 10 rows and ads at positions 2 and 5, the first ad goes to index 2
                        // (size becomes 11) and the second to 5 + 1 = 6. An ad whose index is
                        // negative or past the current size, such as position 20 here, is appended
                        // at the end.
                        if (bean.position + i < 0 || bean.position + i > listSize) {
                            list.add(bean);
                        } else {
                            list.add(bean.position + i, bean);
                        }

                        listSize = list.size();
                    }
                }

                // Page 1 replaces the whole content list and scrolls to the top. Later pages
                // append to it.
                if (pageNumber == 1) {
                    recyclerView.scrollToPosition(0);

                    if (!"list".equals(MicAuctionListFragment.this.type)) {
                        // The empty view replaces the refresh layout only when there are neither
                        // items nor headers. The "sub" type gets its own empty message, and every
                        // other type shares the second one.
                        if (Tools.isListEmpty(entity.list) && Tools.isListEmpty(headerList)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            refreshLayout.setVisibility(View.GONE);
                            if ("sub".equals(MicAuctionListFragment.this.type)) {
                                emptyText.setText("您没有订阅提醒呦");
                            } else {
                                emptyText.setText("您没有发布过拍品呦");
                            }
                        } else {
                            emptyLayout.setVisibility(View.GONE);
                            refreshLayout.setVisibility(View.VISIBLE);
                        }

                    }

                    // Clearing all callbacks before posting keeps a single tick chain alive
                    // however many first pages load. The first tick runs immediately.
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                        handler.post(timerRunnable);
                    }

                    // The adapter gets the uid of the first item. The nickname is passed only when
                    // it differs from LandaRioApplication.userName.
                    if (!Tools.isListEmpty(entity.list)) {
                        adapter.setUserId(entity.list.get(0).uid);
                        String nickname = entity.list.get(0).username;
                        if (!LandaRioApplication.userName.equals(nickname)) {
                            adapter.setNickname(nickname);
                        }
                    }

                    adapter.refreshContentList(list);
                } else {
                    adapter.appendListDataToContentList(list);
                }

                // hasMore is judged by the merged page size, including inserted ads. Three or more
                // rows turn paging on and start the loading footer. Fewer rows only hide the
                // footer and leave hasMore as it was.
                if (!Tools.isListEmpty(list) && list.size() >= 3) {
                    hasMore = true;
                    if (adapter.getLoadMoreView() != null) {
                        adapter.getLoadMoreView().startLoading();
                    }
                } else {
                    if (adapter.getLoadMoreView() != null) {
                        adapter.getLoadMoreView().hideLoadMore();
                    }
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                refreshing = false;
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }

                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showRetryView();
                    adapter.getLoadMoreView().setRetryListener(MicAuctionListFragment.this);
                }
            }
        };

        // The page number is sent as a string. task.type is always sent as 1, independent of the
        // fragment's type field, which goes only to the task constructor.
        task.page = "" + pageNumber;
        task.uid = uid;
        task.sk = sortKey;
        task.sb = sortOrder;
        task.q = keyword;
        task.type = "1";
        task.ifPromo = promoOnly;
        task.classid = classId;
        // lastUptime acts as a cursor only for later pages; page 1 sends none.
        if (pageNumber > 1) {
            task.uptime = lastUptime;
        }
        // The task's loading indicator shows only for a first page that was not started by a pull,
        // such as the initial load, a filter change or a search.
        task.setShowLoading(pageNumber == 1 && !refreshing);
        task.excuteGetRequest(MicAuctionListEntity.class);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onShareClick(View view, MicAuctionBean bean) {
        selectedBean = bean;
        if (menuPopupWindow == null) {
            menuPopupWindow = createMenuWindow();
        }
        if (menuPopupWindow != null) {
            menuPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(), 0, 0, 0);
        }
    }

    @Override
    public void onPraiseClick(View view, MicAuctionBean bean) {
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    private MenuPopupWindow createMenuWindow() {
        if (selectedBean == null) {
            return null;
        }

        MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity());
        // Height is a 20 dp base plus 50 dp per adapter item, each rounded separately. With
        // density 2.0 and 4 items, that gives 40 + 4 × 100 = 440 px.
        int height = Math.round(LandaRioApplication.density * 20) + menuAdapter.getItemCount() * Math.round(LandaRioApplication.density * 50);
        popupWindow.setAdapter(menuAdapter, height);

        return popupWindow;
    }

    /**
     * Builds the three share entries and a cancel footer once. The listener maps the first entry
     * to share type 1 and the second to type 0.
     */
    private void initMenu() {
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> list = new ArrayList<>();
        MenuBean shareTo = new MenuBean();
        shareTo.title = "分享到朋友圈";
        shareTo.action = "wechat_frient";
        list.add(shareTo);

        shareTo = new MenuBean();
        shareTo.title = "分享给微信好友";
        shareTo.action = "wechat";
        list.add(shareTo);

        shareTo = new MenuBean();
        shareTo.title = "复制链接";
        shareTo.action = "copy";
        list.add(shareTo);

        menuAdapter.refreshContentList(list);

        ArrayList<MenuBean> footerList = new ArrayList<>();
        shareTo = new MenuBean();
        shareTo.title = getString(R.string.cancle);
        shareTo.action = "cancle";
        footerList.add(shareTo);
        menuAdapter.refreshFooterList(footerList);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {

                if ("wechat_frient".equals(menuBean.action)) {
                    // Both share entries do nothing unless the host is a BaseActivity with a
                    // non-null mShare.
                    if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
                        shareTo(1);

                    }
                } else if ("wechat".equals(menuBean.action)) {
                    if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
                        shareTo(0);

                    }
                } else if ("copy".equals(menuBean.action)) {
                    // 复制到剪切板
                    if (selectedBean != null && selectedBean.share != null) {
                        // Copies the item's share URL as plain text with no label. Without a
                        // selected bean or share object, it only shows the failure toast.
                        ClipboardManager clipboard = (ClipboardManager)getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setPrimaryClip(ClipData.newPlainText(null, selectedBean.share.url));
                        ToastUtil.showToast("复制成功");
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                }

                // Every choice, including cancel, closes the popup here.
                if (menuPopupWindow != null) {
                    menuPopupWindow.dismiss();
                }
            }
        });
    }

    /**
     * Fills the reused shareContent from selectedBean.share and hands it to the activity's mShare.
     * For types 0 and 1 the URL gets a trailing "&", so a URL ending in ?id=5 becomes ?id=5&.
     */
    private void shareTo(final int shareType) {
        if (selectedBean != null && selectedBean.share != null) {
            shareContent.title = selectedBean.share.title;

            if (shareType == 0 || 1 == shareType) {
                shareContent.url = selectedBean.share.url + "&";
            } else {
                shareContent.url = selectedBean.share.url;
            }
            shareContent.imageUrl = selectedBean.share.pic;
            shareContent.content = selectedBean.share.content;
            shareContent.type = "c2c_product";
            if (BaseActivity.class.isInstance(getActivity()) && ((BaseActivity) getActivity()).mShare != null) {
                ((BaseActivity) getActivity()).mShare.shareWithCallback(shareType, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        // Closes the popup on completion if it is still showing.
                        if (menuPopupWindow != null && menuPopupWindow.isShowing()) {
                            menuPopupWindow.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Only after a 200 reply does it flip iffav, subscribe or unsubscribe, update the button state
     * and post a MicAuctionEvent. This fragment's own onEvent also receives that event.
     */
    private void toggleFavorite(final MicAuctionBean bean, final View button) {
        C2C_productFavImpTask task = new C2C_productFavImpTask(getContext()) {
            @Override
            protected String getGroup() {
                return MicAuctionListFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                if (baseEntity == null || !"200".equals(baseEntity.code)) {
                    return;
                }

                bean.iffav = !bean.iffav;

                if (bean.iffav) {
                    AuctionSubscribeUtil.subscribe(mContext, bean);
                } else {
                    AuctionSubscribeUtil.unsubscribe(mContext, bean);
                }
                button.setSelected(bean.iffav);
                MicAuctionEvent event = new MicAuctionEvent(bean);
                EventBus.getDefault().post(event);

            }
        };
        task.cpid = bean.cpid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Repaints only the rows currently laid out, finding each row's item through its view tag. Any
     * row without a MicAuctionBean tag is skipped.
     */
    private void refreshCountDown() {
        if (layoutManager == null) {
            return;
        }

        int childCount = layoutManager.getChildCount();

        for (int i = 0; i < childCount; i++) {
            View child = layoutManager.getChildAt(i);
            if (child == null ||!MicAuctionBean.class.isInstance(child.getTag())) {
                continue;
            }
            MicAuctionBean bean = (MicAuctionBean) child.getTag();
            // An item counts as ended when its displaytime is 0 or its status is 2. The end
            // overlay then shows the item's tips, or the default text when tips are empty.
            if (bean.displaytime == 0 || bean.status == 2) {
                LinearLayout layout = (LinearLayout) child.findViewById(R.id.mic_auction_end_layout);
                TextView textView = (TextView) child.findViewById(R.id.mic_auction_end_text);
                if (layout != null && textView != null) {
                    layout.setVisibility(View.VISIBLE);
                    textView.setText(!TextUtils.isEmpty(bean.tips) ? bean.tips : "拍卖结束");
                }

            }

            CutDownView cutDownView = (CutDownView) child.findViewById(R.id.cut_down_view);
            if (cutDownView != null) {
                // Type 3 items show blank countdown text with no animation.
                if (bean.type == 3) {
                    cutDownView.setLeftText("").setCenterText("").setRightTextAnimated("", false);
                } else {
                    // The time text takes the first color when 300 or fewer ticks remain and
                    // displaystatus is 1, for example displaytime 299 with status 1. The left text
                    // appears only when displaystatus is 0, and the tail animates only while time
                    // remains.
                    int timeColor = getResources().getColor(bean.displaytime <= 300 && bean.displaystatus == 1 ? R.color.color_ff6464 : R.color.color_323232);
                    cutDownView.setAllTextColor(timeColor).setLeftText(bean.displaystatus == 0 ? "开始" : "")
                            .setCenterText(TimeUtils.formatCountdownHead(bean.displaytime, false))
                            .setRightTextAnimated(TimeUtils.formatCountdownTail(bean.displaytime), bean.displaytime > 0);
                }
            }
        }
    }


    @Override
    public void onRetry(View view) {
        loadData();
    }


    @Override
    public void search(String keyword, boolean userChange, String term) {
        if (!keyword.equals(this.keyword) || userChange) {
            this.keyword = keyword;

            if (!TextUtils.isEmpty(this.keyword)) {
                pageNumber = 1;
                loadData();
            }

        }
    }

    @Override
    public String getGroupName() {
        return MicAuctionListFragment.class.getName();
    }

    @Subscribe
    public void onEvent(MicAuctionEvent event) {
        if (event == null || event.getBean() == null) {
            return;
        }
        MicAuctionBean newBean = event.getBean().clone();
        if (adapter != null) {
            ArrayList<Object> list = adapter.getContentList();
            int len = list.size();
            for (int i = 0; i < len; i++) {
                if (!MicAuctionBean.class.isInstance(list.get(i))) {
                    continue;
                }
                MicAuctionBean bean = (MicAuctionBean) list.get(i);
                if (bean.cpid.equals(newBean.cpid)) {
                    if (!event.isPublished()) {
                        // Inserting at i shifts the old object to i + 1 before it is removed, so
                        // the clone takes the old row's place.
                        list.add(i, newBean);
                    }
                    list.remove(bean);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * Each run decrements the displaytime of every item in the adapter's content list, marks items
     * at 0 as status 2, repaints the visible rows, and then reposts itself 1000 ms later until the
     * handler is cleared.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            // 刷新倒计时
            if (adapter != null) {
                if (!Tools.isListEmpty(adapter.mContentList)) {
                    for (Object object : adapter.mContentList) {
                        if (!MicAuctionBean.class.isInstance(object)) {
                            continue;
                        }
                        MicAuctionBean bean = (MicAuctionBean) object;
                        if (bean != null) {
                            if (bean.displaytime > 0) {
                                bean.displaytime--;
                            } else {
                                // Clamps at 0 so the value never goes negative. Status 2 lets
                                // refreshCountDown show the end overlay for the item.
                                bean.displaytime = 0;
                                bean.status = 2;
                            }
                        }
                    }
                }
            }

            refreshCountDown();
            handler.postDelayed(this, 1000);
        }
    }
}
