/*
 * Shows an auction home screen: a header of template entries above a two-column staggered grid of
 * auction items with ads mixed in. The presenter loads the templates and pages of items, and its
 * onTemplateLoaded and onAuctionListLoaded callbacks fill the header and content lists of
 * topAdapter. Pull-to-refresh reloads both from page 1, and an idle scroll that reaches the last
 * item requests the next page while hasMore is set. A self-reposting TimerRunnable on handler
 * counts down the time fields every second and rewrites the countdown texts of the visible rows.
 * onResume asks for an ad scene and shows a popup once for each new ad id.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.ad.bean.AdSceneBean;
import com.landario.app.ad.bean.AdSceneEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.bean.SeckillEnterBean;
import com.landario.app.bean.SortByPosition;
import com.landario.app.bean.TemplateBean;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.mic_auction.adapters.AuctionTopAdapter;
import com.landario.app.mic_auction.contract.NewMicAuctionRootContract;
import com.landario.app.mic_auction.jiangba.ui.widget.PublishPopupWindow;
import com.landario.app.mic_auction.present.NewMicAuctionRootPresenter;
import com.landario.app.mic_auction.ui.activities.AuctionAllCategoryActivity;
import com.landario.app.mic_auction.ui.activities.AuctionSearchActivity;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.task.AdSceneTask;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.AdsPopuWindow;
import com.landario.app.widget.StaggeredGridItemDecoration;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 新微拍首页的fragment，头部是模板数据，内容区域是竞拍商品列表
 */
public class NewAuctionFragment extends BaseFragment implements
        NewMicAuctionRootContract.View {

    @Bind(R.id.search_text_view)
    TextView searchTextView;
    @Bind(R.id.wenwan_title_search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.left_image)
    ImageView leftImage;
    @Bind(R.id.right_image)
    ImageView rightImage;
    @Bind(R.id.title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.auction_head_type_layout)
    RelativeLayout tabLayout;
    @Bind(R.id.auction_right_text)
    TextView rightText;
    /**
     * Created in onCreate, created again in onCreateView if it is still null, and stopped in
     * onDestroyView.
     */
    NewMicAuctionRootContract.Presenter presenter;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    AdsPopuWindow adsPopup;

    private AuctionTopAdapter topAdapter;

    private StaggeredGridLayoutManager layoutManager;

    StaggeredGridItemDecoration itemDecoration;

    SharedPreferences preferences;

    /**
     * Set only when a page held more than 10 items. It is cleared just before the next page is
     * requested, so a second idle scroll cannot send the same request twice.
     */
    private boolean hasMore;

    private ArrayList<Object> items = new ArrayList<>();

    /**
     * False while a pull-to-refresh is running and true after any list response, whatever its
     * code. Load-more checks it before requesting a page.
     */
    private boolean listLoaded;

    /**
     * The 1-based page number. Load-more increments it and a refresh resets it to 1.
     * onAuctionListLoaded reads it to decide whether to replace the content list or append to it.
     */
    private int page = 1;
    /**
     * The sort, category and filter values are passed unchanged to every loadAuctionItems call,
     * and nothing in this class assigns them again.
     */
    private String sortField = "default";
    private String sortOrder = "asc";
    private MenuBean priceMenu;
    private MenuBean sortMenu;
    private MenuBean categoryMenu;
    private String categoryId = "0";

    private String filterType = "1";

    private PublishPopupWindow publishPopup;

    /**
     * Created with no looper argument, so it runs on the looper of the thread that builds the
     * fragment. Every post is preceded by removeCallbacksAndMessages(null), which keeps a single
     * timer chain running.
     */
    private Handler handler = new Handler();

    private TimerRunnable timerRunnable = new TimerRunnable();

    public NewAuctionFragment() {
    }

    public static NewAuctionFragment newInstance() {
        Bundle args = new Bundle();
        NewAuctionFragment fragment = new NewAuctionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Holds the id of the last ad-scene popup shown, under the key "weipai_ad_id".
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topAdapter = new AuctionTopAdapter(getContext());
        layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.VERTICAL);
        // The hosting activity must be a BaseActivity; any other activity makes this cast throw.
        presenter = new NewMicAuctionRootPresenter((BaseActivity) getActivity(), this, categoryId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent the root view's layout params from the XML are not applied.
        View v = inflater.inflate(R.layout.auction_fragment_layout, null);
        ButterKnife.bind(this, v);
        if (presenter == null) {
            presenter = new NewMicAuctionRootPresenter((BaseActivity) getActivity(), this, categoryId);
        }
        initRecyclerView();
        initPtrFrame();
        return v;
    }

    /**
     * Returns the largest entry across the span array, for example [7, 8] gives 8. A span with no
     * completely visible item reports -1, which never wins here unless every span reports it.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int position : positions) {
            max = position > max ? position : max;
        }
        return max;
    }

    /**
     * Only the first span's entry is read, so the result is 0 only when item 0 is fully visible in
     * that span.
     */
    private int findFirstPosition(int[] positions) {
        return positions[0];
    }

    private void initRecyclerView() {
        // Converts 5 dp to pixels; for example, density 3 gives 15 px and the third argument
        // becomes 7 through integer division.
        int paddingPx = Math.round(5 * LandaRioApplication.density);
        itemDecoration = new StaggeredGridItemDecoration(paddingPx, paddingPx,
                paddingPx / 2, 0);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topAdapter);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView,
                                             int newState) {
                // Checks for more items only once scrolling stops, not on every scroll step.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastPosition = findMaxPosition(layoutManager
                            .findLastCompletelyVisibleItemPositions(new int[layoutManager
                                    .getSpanCount()]));
                    if (listLoaded && hasMore) {
                        // Turns the last fully visible index into a count; for example, with 25
                        // adapter items the next page is requested only when index 24 is fully
                        // visible.
                        int itemCount = lastPosition + 1;
                        if (itemCount == topAdapter.getItemCount()) {
                            // Cleared before the request; onAuctionListLoaded sets it again from
                            // the size of the new page.
                            hasMore = false;
                            page++;
                            if (presenter != null) {
                                presenter.loadAuctionItems(false, page, "", categoryId, sortField, sortOrder, filterType);
                            }
                        }
                    }
                }
            }
        });
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Blocks load-more until the refreshed list arrives, because page is reset to 1
                // here.
                listLoaded = false;
                page = 1;
                if (presenter != null) {
                    presenter.loadTemplates(false);
                    presenter.loadAuctionItems(false, page, "", categoryId, sortField, sortOrder, filterType);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the first span shows item 0 fully and the first attached
                // child sits exactly at its top margin, that is, when the grid is scrolled fully
                // to the top.
                if (layoutManager != null) {
                    int firstPosition = findFirstPosition(layoutManager
                            .findFirstCompletelyVisibleItemPositions(new int[layoutManager
                                    .getSpanCount()]));
                    if (firstPosition == 0) {
                        View firstChild = layoutManager
                                .getChildAt(0);
                        if (firstChild != null) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstChild
                                    .getLayoutParams();
                            return firstChild.getTop() == lp.topMargin;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (presenter != null) {
            presenter.start();
            // Starts the content list, using the page value held at that moment (1 on a fresh
            // fragment). The header list is left to presenter.start.
            presenter.loadAuctionItems(false, page, "", categoryId, sortField,
                    sortOrder, filterType);
        }
    }

    /**
     * 已在顶部时下拉刷新，否则滚动回顶部
     */
    @Override
    public void reLoadData() {
        if (recyclerView != null && layoutManager != null) {
            int firstPosition = findFirstPosition(layoutManager
                    .findFirstCompletelyVisibleItemPositions(new int[layoutManager
                            .getSpanCount()]));
            if (firstPosition == 0) {
                if (ptrFrame != null) {
                    ptrFrame.autoRefresh();
                }
            } else {
                // A list far down first jumps straight to index 10, so the smooth scroll only
                // animates across about ten rows. For example, from index 40 it jumps to 10 and
                // then glides to 0.
                if (firstPosition > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && layoutManager != null) {
            int firstPosition = findFirstPosition(layoutManager
                    .findFirstCompletelyVisibleItemPositions(new int[layoutManager
                            .getSpanCount()]));
            // When the grid is already at the top, this goes through reLoadData, which then
            // triggers an automatic pull-to-refresh.
            if (firstPosition == 0) {
                reLoadData();
            } else {
                if (firstPosition > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onTemplateLoaded(final TemplateEntity entity) {
        if (ptrFrame != null) {
            // Ends the pull-to-refresh animation whatever code the response carries.
            ptrFrame.refreshComplete();
            // Only a "200" code changes anything. Otherwise the header and its click listeners
            // stay as they were, though ptrFrame.refreshComplete() still runs.
            if ("200".equals(entity.code)) {
                // Restarts the countdown chain so the new header data starts ticking straight away
                // and no second chain runs alongside.
                handler.removeCallbacksAndMessages(null);
                handler.post(timerRunnable);
                if (rightImage != null) {
                    rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AuctionAllCategoryActivity.class);
                            // Sets these global Constants values before the category screen
                            // starts; the search click below resets ENVIRONMENT to 0.
                            Constants.APP_TYPE = "1";
                            Constants.ENVIRONMENT = 1;
                            startActivity(intent);
                        }
                    });
                }
                searchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AuctionSearchActivity.class);
                        if (!TextUtils.isEmpty(entity.search_word)) {
                            intent.putExtra("extra", entity.search_word);
                        }
                        if (!Tools.isListEmpty(entity.search_word_hot)) {
                            intent.putExtra("data", entity.search_word_hot);
                        }
                        Constants.ENVIRONMENT = 0;
                        startActivity(intent);
                    }
                });
                searchTextView.setText(entity.search_word);
                // The header list becomes the template list followed by one plain Object
                // placeholder.
                ArrayList<Object> refreshList = new ArrayList<>();
                refreshList.addAll(entity.list);
                refreshList.add(new Object());
                topAdapter.refreshHeaderList(refreshList);
            }
        }
    }

    @Override
    public void onAuctionListLoaded(MicAuctionListEntity entity) {
        listLoaded = true;
        if ("200".equals(entity.code)) {
            // Builds the page's content list: first the items, then the ads placed among them.
            ArrayList<Object> noAdList = new ArrayList<>();
            if (entity.list != null) {
                noAdList.addAll(entity.list);
            }
            if (!Tools.isListEmpty(entity.ads)) {
                int adLength = entity.ads.size();
                int itemCount = noAdList.size();
                // The ads are sorted with SortByPosition before insertion, so i counts the ads
                // already inserted ahead of the current one.
                Collections.sort(entity.ads, new SortByPosition());
                for (int i = 0; i < adLength; i++) {
                    AdNewBean ad = entity.ads.get(i);
                    // The target index is ad.position shifted by i. An odd position goes one slot
                    // further, and an out-of-range position is appended at the end. For example,
                    // with 10 items and ads at positions 2 and 3, the first ad goes to index 2
                    // (size becomes 11) and the second goes to 3+1+1 = 5.
                    if (ad.position + i >= 0 && ad.position + i < itemCount) {
                        if (ad.position % 2 == 1) {
                            if (ad.position + i + 1 < itemCount) {
                                noAdList.add(ad.position + i + 1, ad);
                            } else {
                                noAdList.add(ad);
                            }
                        } else {
                            noAdList.add(ad.position + i, ad);
                        }
                    } else {
                        noAdList.add(ad);
                    }
                    // Refreshes the bound so the next ad's range check counts the ads already
                    // inserted.
                    itemCount = noAdList.size();
                }
            }
            // The first page replaces the content list and restarts the timer. An empty result
            // becomes a single placeholder Object.
            if (page == 1) {
                handler.removeCallbacksAndMessages(null);
                handler.post(timerRunnable);
                if (Tools.isListEmpty(noAdList)) {
                    noAdList.add(new Object());
                }
                topAdapter.refreshContentList(noAdList);
            } else {
                topAdapter.appendListDataToContentList(noAdList);
            }
            // Only raw items count here, not ads. A page of 11 items allows load-more; a page of
            // exactly 10 stops it and hides the load-more view.
            if (!Tools.isListEmpty(entity.list) && entity.list.size() > 10) {
                hasMore = true;
                if (topAdapter.getLoadMoreView() != null) {
                    topAdapter.getLoadMoreView().startLoading();
                }
            } else {
                hasMore = false;
                if (topAdapter.getLoadMoreView() != null) {
                    topAdapter.getLoadMoreView().hideLoadMore();
                }
            }
        }
    }

    /**
     * Reposts itself before doing its work, so each run schedules the next one a second later. The
     * chain stops only when removeCallbacksAndMessages clears the handler.
     */
    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (topAdapter != null) {

                //列表内容的倒计时自减
                if (!Tools.isListEmpty(topAdapter.mContentList)) {
                    for (Object obj : topAdapter.mContentList) {
                        if (obj instanceof MicAuctionBean) {
                            MicAuctionBean auction = (MicAuctionBean) obj;
                            tickAuctionBean(auction);
                        }
                    }
                }

                //头部秒杀的数据自减
                if (!Tools.isListEmpty(topAdapter.mHeaderList)) {
                    for (Object obj : topAdapter.mHeaderList) {
                        if (obj instanceof TemplateBean) {
                            TemplateBean template = (TemplateBean) obj;
                            if (template.type == 10 && template.data != null) {
                                tickSeckillBean(template);
                            }
                        }
                    }
                }
                // Rewrites only the visible rows; rows scrolled off screen show the updated values
                // when the adapter binds them again.
                if (!Tools.isListEmpty(topAdapter.mHeaderList) || !Tools.isListEmpty(topAdapter.mContentList)) {
                    refreshCountdowns();
                }
            }

        }
    }

    /**
     * 倒计时: 拍卖倒计时
     *
     * @param micAuction 列表中的竞拍数据
     */
    private void tickAuctionBean(MicAuctionBean micAuction) {
        // Counts down only for type 1 auctions with status 1 and displaystatus 0 or 1, and never
        // lets displaytime drop below 0.
        if (micAuction != null && micAuction.type == 1 && micAuction.status == 1
                && (micAuction.displaystatus == 0 || micAuction.displaystatus == 1)) {
            if (micAuction.displaytime > 0) {
                micAuction.displaytime--;
            } else {
                micAuction.displaytime = 0;
            }
        }
    }

    /**
     * 倒计时：秒杀的倒计时
     *
     * @param seckillTemplate 头部秒杀控件的数据源
     */
    private void tickSeckillBean(TemplateBean seckillTemplate) {
        SeckillEnterBean enterBean = seckillTemplate.data;
        if (enterBean != null) {//秒杀倒计时
            // The value 1 ticks to 0 and the templates reload once. A 0 then ticks to -1 and stays
            // there, so no further reload follows. A value that arrives as 0 goes straight to -1
            // without any reload.
            if (enterBean.displaytime >= 0) {
                enterBean.displaytime -= 1;
            }
            if (enterBean.displaytime == 0 && presenter != null) {
                presenter.loadTemplates(false);
            }
        }
    }


    //直接更新可见item上的倒计时文字
    private void refreshCountdowns() {
        // Depends on each attached row's tag holding its bean: a MicAuctionBean row gets its time
        // text, and a type-10 TemplateBean row gets the seckill clock.
        if (layoutManager != null) {
            int childCount = layoutManager.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = layoutManager.getChildAt(i);
                if (child != null) {
                    if (child.getTag() instanceof MicAuctionBean) {
                        updateAuctionTimeText(
                                (MicAuctionBean) child.getTag(), child);
                    } else if (child.getTag() instanceof TemplateBean) {
                        TemplateBean template = (TemplateBean) child
                                .getTag();
                        if (template.type == 10) {
                            updateSeckillTexts(template, child);
                        }
                    }
                }
            }
        }
    }

    private void updateAuctionTimeText(MicAuctionBean auction, View itemView) {
        TextView timeText = (TextView) itemView
                .findViewById(R.id.time_text);
        if (timeText != null) {
            // Type 1 with displaystatus 0 shows time until start. Type 3 shows fixed status texts
            // for status 1, 2 and 3. Any other type with status 1 shows time until end, and other
            // cases leave the text as it was.
            if (auction.displaystatus == 0 && auction.type == 1) {
                timeText.setText("距开始" + TimeUtils.formatCountdown(auction.displaytime));
            } else {
                if (auction.type == 3) {
                    if (auction.status == 1) {
                        timeText.setText("进行中");
                    } else if (auction.status == 2) {
                        timeText.setText("已被拍");
                    } else if (auction.status == 3) {
                        timeText.setText("已流拍");
                    }
                } else {
                    if (auction.status == 1) {
                        timeText.setText("距结束" + TimeUtils.formatCountdown(auction.displaytime));
                    }
                }
            }
        }
    }

    private void updateSeckillTexts(TemplateBean template, View itemView) {
        TextView hourText = (TextView) itemView
                .findViewById(R.id.seckill_hour_text);
        TextView minuteText = (TextView) itemView
                .findViewById(R.id.seckill_minute_text);
        TextView secondText = (TextView) itemView
                .findViewById(R.id.seckill_second_text);
        SeckillEnterBean enterBean = template.data;
        if (hourText != null && minuteText != null && secondText != null
                && enterBean != null) {
            // Negative values, reached after the countdown ends, leave the last digits shown.
            if (enterBean.displaytime >= 0) {
                hourText.setText(TimeUtils.formatTimePart(enterBean.displaytime,
                        "hour"));
                minuteText.setText(TimeUtils.formatTimePart(enterBean.displaytime,
                        "minute"));
                secondText.setText(TimeUtils
                        .formatTimePart(enterBean.displaytime, "second"));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume; the stored ad id stops the same popup from appearing twice.
        requestAdScene();
    }

    @Override
    public void onTemplateLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
    }

    private void requestAdScene() {
        AdSceneTask task = new AdSceneTask(getContext()) {

            @Override
            protected void onSuccess(AdSceneEntity entity) {
                showAdScene(entity);
            }

            @Override
            protected String getGroup() {
                return getGroupName();
            }

            protected void showAdScene(final AdSceneEntity entity) {
                if (entity != null && "200".equals(entity.code)
                        && !Tools.isListEmpty(entity.list)) {
                    for (final AdSceneBean ad : entity.list) {
                        // Shows only ads of scene "weipai" whose id differs from the stored one. A
                        // single adsPopup instance is reused for every matching ad.
                        if ("weipai".equals(ad.scene)
                                && !preferences.getString("weipai_ad_id", "").equals(ad.id)) {
                            if (adsPopup == null) {
                                adsPopup = new AdsPopuWindow(getContext());
                            }
                            adsPopup.setAdScene(ad);
                            if (ptrFrame != null) {
                                // Waits 50 ms before showing. The id is saved only when the
                                // delayed run fires, so an ad whose run never fires can show again
                                // on a later resume.
                                ptrFrame.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        preferences.edit().putString("weipai_ad_id", ad.id).commit();
                                        adsPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                    }
                                }, 50);
                            }
                        }
                    }
                }
            }
        };
        // Runs silently, with no loading indicator.
        task.setShowLoading(false);
        task.excuteGetRequest(AdSceneEntity.class);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the presenter and the countdown chain before the views are unbound, so neither can
        // touch fields that unbind has set to null.
        if (presenter != null) {
            presenter.stop();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }
}
