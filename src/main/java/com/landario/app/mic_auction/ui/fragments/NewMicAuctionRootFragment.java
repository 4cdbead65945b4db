/*
 * Runs the auction home screen: a two-column staggered grid with template headers, paged auction
 * items with ads mixed in, pull-to-refresh, paging when scrolled to the end, a one-second
 * countdown ticker, and a popup ad shown on resume. onCreate builds the adapter, layout manager
 * and presenter; onCreateView binds views and sets up the list and refresh frame; onViewCreated
 * starts the presenter and requests page 1. The presenter answers through onTemplateLoaded and
 * onAuctionListLoaded, which fill topAdapter and restart TimerRunnable. page, canLoadMore and
 * responseReceived together control when the next page is requested. onDestroyView stops the
 * presenter and the ticker before the views are unbound.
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
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Constants;

import java.util.ArrayList;
import java.util.Collections;

public class NewMicAuctionRootFragment extends BaseFragment implements NewMicAuctionRootContract.View {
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
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    NewMicAuctionRootContract.Presenter presenter;

    AdsPopuWindow adsPopup;
    StaggeredGridItemDecoration itemDecoration;

    SharedPreferences sharedPreferences;

    private AuctionTopAdapter topAdapter;
    private StaggeredGridLayoutManager layoutManager;

    /**
     * The page number starts at 1. It is reset to 1 on refresh and raised by one each time the
     * list is scrolled to its end.
     */
    private int page = 1;
    /**
     * These query values are passed unchanged to every loadAuctionItems call, and nothing in this
     * class reassigns them.
     */
    private String sortType = "default";
    private String sortOrder = "asc";
    private String categoryId = "999";
    private String filterId = "0";
    private String auctionType = "3";

    /**
     * Set true only when the last response held more than 10 items. It is cleared before the next
     * page is requested, so idle events cannot fire a second request meanwhile.
     */
    private boolean canLoadMore;
    /**
     * False from the start of a refresh until the list response arrives, so paging cannot start
     * before the page-1 data is back.
     */
    private boolean responseReceived;

    /**
     * Drives the one-second ticker. removeCallbacksAndMessages(null) cancels every pending tick,
     * which keeps at most one tick chain running.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerTask = new TimerRunnable();

    public static NewMicAuctionRootFragment newInstance() {
        Bundle bundle = new Bundle();
        NewMicAuctionRootFragment fragment = new NewMicAuctionRootFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The default preferences store the id of the last popup ad shown, under "weipai_ad_id".
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        topAdapter = new AuctionTopAdapter(getContext());
        layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        // The presenter always receives categoryId "999", the field's initial value.
        presenter = new NewMicAuctionRootPresenter((BaseActivity) getActivity(), this, categoryId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.mic_auction_test_layout, null);
        ButterKnife.bind(this, view);
        if (presenter == null)
            presenter = new NewMicAuctionRootPresenter((BaseActivity) getActivity(), this, categoryId);
        // Both setup steps use the views bound just above, so they must run after
        // ButterKnife.bind.
        initRecyclerView();
        initPtrFrame();
        return view;
    }

    /**
     * Takes the largest of the per-span positions. For example, [8, 9] gives 9, and [-1, 9] gives
     * 9 when span 0 has no completely visible item. The array must hold at least one element.
     */
    private int findMaxPosition(int[] positions) {
        int max = positions[0];
        for (int position : positions) {
            max = (position > max) ? position : max;
        }
        return max;
    }

    /**
     * Only span 0 is consulted. For example, [0, 1] gives 0.
     */
    private int findFirstPosition(int[] positions) {
        return positions[0];
    }

    private void initRecyclerView() {
        // Converts 5 dp to pixels. With density 3 this gives 15 px for both outer spacings and 7
        // px for the third spacing, because of integer division.
        int space = Math.round(LandaRioApplication.density * 5.0F);
        itemDecoration = new StaggeredGridItemDecoration(space, space, space / 2, 0);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(topAdapter);

        recyclerView.addItemDecoration(itemDecoration);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Works only once scrolling stops. Adding one to the last completely visible
                // position tests whether the final adapter item is fully shown. For example, with
                // 21 items and the last visible position at 20, 20 + 1 equals 21, so the next page
                // is requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int[] lastVisibleItems = layoutManager.findLastCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]);
                    int lastVisiblePosition = findMaxPosition(lastVisibleItems);//找到可视范围中最大的一个position
                    if (responseReceived && canLoadMore) {
                        lastVisiblePosition += 1;
                        if (lastVisiblePosition == topAdapter.getItemCount()) {
                            // Clearing the flag first blocks duplicate requests.
                            // onAuctionListLoaded sets it again when the new page still has more
                            // than 10 items.
                            canLoadMore = false;
                            page++;
                            if (presenter != null)
                                presenter.loadAuctionItems(false, page, "",
                                        filterId, sortType, sortOrder, auctionType);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }
        });
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh blocks paging until the list returns, restarts at page 1, and reloads
                // templates and items together. The spinner stops in onTemplateLoaded or
                // onTemplateLoadFailed, so it ends on the template response, not on the list
                // response.
                responseReceived = false;
                page = 1;
                if (presenter != null) {
                    presenter.loadTemplates(false);
                    presenter.loadAuctionItems(false, page, "",
                            filterId, sortType, sortOrder, auctionType);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (layoutManager != null) {
                    // The pull is allowed only when span 0's first completely visible item is
                    // position 0 and the first attached child sits exactly at its top margin,
                    // which means the list is scrolled fully to the top.
                    int firstPosition = findFirstPosition(layoutManager.findFirstCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]));
                    if (firstPosition == 0) {
                        View item = layoutManager.getChildAt(0);
                        if (item != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) item.getLayoutParams();
                            return item.getTop() == params.topMargin;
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
            // start runs before the first page-1 request, using the initial filter and sort
            // values.
            presenter.start();
            presenter.loadAuctionItems(false, page, "",
                    filterId, sortType, sortOrder, auctionType);
        }
    }

    @Override
    public void reLoadData() {
        // At the top, autoRefresh starts a pull-to-refresh, which goes through onRefreshBegin.
        // Otherwise the list scrolls to the top. Beyond position 10 it first jumps to 10, so the
        // smooth scroll covers at most about ten items. For example, a first position of 40 jumps
        // to 10 and then animates to 0.
        if (recyclerView != null && layoutManager != null) {
            int firstPosition = findFirstPosition(layoutManager.findFirstCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]));
            if (firstPosition == 0) {
                if (ptrFrame != null)
                    ptrFrame.autoRefresh();
            } else {
                if (firstPosition > 10)
                    recyclerView.scrollToPosition(10);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void scrollToTop() {
        // Same path as reLoadData: at the top it refreshes through reLoadData, and elsewhere it
        // does the same jump-then-smooth-scroll.
        if (recyclerView != null && layoutManager != null) {
            int firstPosition = findFirstPosition(layoutManager.findFirstCompletelyVisibleItemPositions(new int[layoutManager.getSpanCount()]));
            if (firstPosition == 0) {
                reLoadData();
            } else {
                if (firstPosition > 10)
                    recyclerView.scrollToPosition(10);
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onTemplateLoaded(final TemplateEntity entity) {
        // Everything is skipped when ptrFrame is null, which is the case after the views are
        // unbound. The refresh spinner stops before the response code is checked.
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
            if ("200".equals(entity.code)) {
                // Removing pending ticks before posting keeps a single once-per-second chain, even
                // when templates and the page-1 list both restart the timer.
                handler.removeCallbacksAndMessages(null);
                handler.post(timerTask);
                if (rightImage != null) {
                    rightImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), AuctionAllCategoryActivity.class);
                            Constants.APP_TYPE = "3";
                            Constants.ENVIRONMENT = 0;
                            startActivity(intent);
                        }
                    });
                }
                searchLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), AuctionSearchActivity.class);
                        // Extras are added only when present: "extra" carries the default search
                        // word, "data" the hot words, and "type" is always 1.
                        if (!TextUtils.isEmpty(entity.search_word)) {
                            intent.putExtra("extra", entity.search_word);
                        }
                        if (!Tools.isListEmpty(entity.search_word_hot)) {
                            intent.putExtra("data", entity.search_word_hot);
                        }
                        Constants.ENVIRONMENT = 1;
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                });
                searchTextView.setText(entity.search_word);
                ArrayList<Object> headers = new ArrayList<>();
                headers.addAll(entity.list);
                // A bare Object is appended after the templates, so the adapter receives one more
                // header entry than the template count.
                headers.add(new Object());
                topAdapter.refreshHeaderList(headers);
            }
        }
    }

    @Override
    public void onAuctionListLoaded(MicAuctionListEntity entity) {
        // Set before the code check, so even a failed response lets paging resume.
        responseReceived = true;
        if ("200".equals(entity.code)) {
            ArrayList<Object> displays = new ArrayList<>();
            if (entity.list != null)
                displays.addAll(entity.list);
            if (!Tools.isListEmpty(entity.ads)) {
                int adCount = entity.ads.size();
                int displaysCount = displays.size();
                // Each ad goes to its position plus i, the number of ads already inserted. An even
                // position inserts at that index. An odd position inserts one index later when
                // that index is still inside the list, otherwise the ad is appended. An
                // out-of-range index also appends. For example, with 10 items and ads at 2 and 3:
                // the first goes to index 2 (list now 11), and the second goes to 3+1+1 = 5.
                Collections.sort(entity.ads, new SortByPosition());//sort by position, so the offset i counts the ads already inserted
                for (int i = 0; i < adCount; i++) {
                    AdNewBean ad = entity.ads.get(i);
                    if (ad.position + i < 0 || ad.position + i >= displaysCount) {
                        displays.add(ad);
                    } else {
                        if (ad.position % 2 == 1) {
                            if (ad.position + i + 1 < displaysCount)
                                displays.add(ad.position + i + 1, ad);
                            else
                                displays.add(ad);
                        } else
                            displays.add(ad.position + i, ad);
                    }
                    // The count is refreshed after every insertion so the next ad's range check
                    // sees the grown list.
                    displaysCount = displays.size();
                }
            }

            // Page 1 replaces the content and restarts the ticker. An empty page 1 still gets one
            // placeholder Object, so the content list is never empty. Later pages are appended.
            if (page == 1) {
                handler.removeCallbacksAndMessages(null);
                handler.post(timerTask);
                if (Tools.isListEmpty(displays)) {
                    displays.add(new Object());
                }
                topAdapter.refreshContentList(displays);
            } else {
                topAdapter.appendListDataToContentList(displays);
            }

            // More pages are assumed only when the page held more than 10 items. For example, 11
            // items keeps paging on and starts the load-more view, while 10 items stops paging and
            // hides it.
            if (!Tools.isListEmpty(entity.list) && entity.list.size() > 10) {
                canLoadMore = true;
                if (topAdapter.getLoadMoreView() != null)
                    topAdapter.getLoadMoreView().startLoading();
            } else {
                canLoadMore = false;
                if (topAdapter.getLoadMoreView() != null)
                    topAdapter.getLoadMoreView().hideLoadMore();
            }
        }
    }

    /**
     * Counts down only for type 1, status 1, and displaystatus 0 or 1. Each tick subtracts one
     * second and floors at 0. For example, 1 becomes 0, 0 stays 0, and -3 is set to 0.
     */
    private void tickAuctionBean(MicAuctionBean bean) {
        if (bean != null && bean.type == 1 && bean.status == 1 && (bean.displaystatus == 0 || bean.displaystatus == 1)) {
            if (bean.displaytime > 0) {
                bean.displaytime--;
            } else {
                bean.displaytime = 0;
            }
        }
    }

    /**
     * The value keeps falling while it is zero or above, so it passes 0 once and then rests at -1.
     * Templates are reloaded on the tick that reaches exactly 0. For example, 1 becomes 0 and
     * triggers loadTemplates, then 0 becomes -1 and nothing more happens.
     */
    private void tickTemplateBean(TemplateBean bean) {
        SeckillEnterBean seckillEnterBean = bean.data;
        if (seckillEnterBean != null) {
            if (seckillEnterBean.displaytime >= 0) {
                seckillEnterBean.displaytime -= 1;
            }
            if (seckillEnterBean.displaytime == 0) {
                //countdown finished, reload the templates
                if (presenter != null) {
                    presenter.loadTemplates(false);
                }
            }
        }
    }

    /**
     * Goes only through the children currently attached to the layout manager and reads each
     * child's bean from its view tag. Children with other tags, and templates whose type is not
     * 10, are left unchanged.
     */
    private void refreshCountdowns() {
        if (layoutManager != null) {
            for (int i = 0, j = layoutManager.getChildCount(); i < j; i++) {
                View child = layoutManager.getChildAt(i);
                if (child != null) {
                    if (child.getTag() instanceof MicAuctionBean) {
                        updateAuctionCountdown((MicAuctionBean) child.getTag(), child);
                    } else if (child.getTag() instanceof TemplateBean) {
                        TemplateBean bean = (TemplateBean) child.getTag();
                        if (bean.type == 10) {
                            //seckill entry
                            updateSeckillCountdown(bean, child);
                        }
                    }
                }
            }
        }
    }

    /**
     * The text depends on the bean. displaystatus 0 with type 1 shows the time until start. Type 3
     * shows a fixed status label for status 1, 2 or 3. Any other type with status 1 shows the time
     * until the end. All other combinations leave the text as it was.
     */
    private void updateAuctionCountdown(MicAuctionBean bean, View parent) {
        TextView timeText = (TextView) parent.findViewById(R.id.time_text);
        if (timeText != null) {
            if (bean.displaystatus == 0 && bean.type == 1) {
                timeText.setText("距开始" + TimeUtils.formatCountdown(bean.displaytime));
            } else {
                if (bean.type == 3) {
                    if (bean.status == 1) {
                        timeText.setText("进行中");
                    } else if (bean.status == 2) {
                        timeText.setText("已被拍");
                    } else if (bean.status == 3) {
                        timeText.setText("已流拍");
                    }
                } else {
                    if (bean.status == 1) {
                        timeText.setText("距结束" + TimeUtils.formatCountdown(bean.displaytime));
                    }
                }
            }
        }
    }

    /**
     * Hour, minute and second are each formatted from the same displaytime. They are not updated
     * once the value drops below 0, so the last shown value stays.
     */
    private void updateSeckillCountdown(TemplateBean bean, View parent) {
        TextView hour = (TextView) parent.findViewById(R.id.seckill_hour_text);
        TextView minute = (TextView) parent.findViewById(R.id.seckill_minute_text);
        TextView second = (TextView) parent.findViewById(R.id.seckill_second_text);
        SeckillEnterBean seckillBean = bean.data;
        if (hour != null && minute != null && second != null && seckillBean != null) {
            if (seckillBean.displaytime >= 0) {
                hour.setText(TimeUtils.formatTimePart(seckillBean.displaytime, "hour"));
                minute.setText(TimeUtils.formatTimePart(seckillBean.displaytime, "minute"));
                second.setText(TimeUtils.formatTimePart(seckillBean.displaytime, "second"));
            }
        }
    }

    private class TimerRunnable implements Runnable {

        @Override
        public void run() {
            handler.postDelayed(this, 1 * 1000);
            if (topAdapter != null) {
                if (!Tools.isListEmpty(topAdapter.mContentList)) {
                    for (Object item : topAdapter.mContentList) {
                        if (item instanceof MicAuctionBean) {
                            MicAuctionBean bean = (MicAuctionBean) item;
                            tickAuctionBean(bean);
                        }
                    }
                }

                if (!Tools.isListEmpty(topAdapter.mHeaderList)) {
                    for (Object obj : topAdapter.mHeaderList) {
                        if (obj instanceof TemplateBean) {
                            TemplateBean item = (TemplateBean) obj;
                            if (item.type == 10 && item.data != null) {
                                tickTemplateBean(item);
                            }
                        }
                    }
                }

                if (!Tools.isListEmpty(topAdapter.mHeaderList) || !Tools.isListEmpty(topAdapter.mContentList)) {
                    refreshCountdowns();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The ad scene is requested on every resume. The stored id keeps the same popup from being
        // shown again.
        loadAdScene();
    }

    private void loadAdScene() {
        AdSceneTask task = new AdSceneTask(getContext()) {

            @Override
            protected void onSuccess(AdSceneEntity baseEntity) {
                handleAdScene(baseEntity);
            }

            @Override
            protected String getGroup() {
                return NewMicAuctionRootFragment.this.getGroupName();
            }

            protected void handleAdScene(AdSceneEntity entity) {
                // Only "weipai" scenes whose id differs from the stored id are shown. The id is
                // saved just before the popup opens, 50 ms later, so each id is shown at most
                // once. Nothing is posted when ptrFrame is null.
                if (entity != null && "200".equals(entity.code) && !Tools.isListEmpty(entity.list)) {
                    for (final AdSceneBean scene : entity.list) {
                        if ("weipai".equals(scene.scene) && !sharedPreferences.getString("weipai_ad_id", "").equals(scene.id)) {
                            if (adsPopup == null)
                                adsPopup = new AdsPopuWindow(NewMicAuctionRootFragment.this.getContext());
                            adsPopup.setAdScene(scene);
                            if (ptrFrame != null) {
                                ptrFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        sharedPreferences.edit().putString("weipai_ad_id", scene.id).commit();
                                        adsPopup.showAtLocation(NewMicAuctionRootFragment.this.getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                                    }
                                }, 50);
                            }
                        }
                    }
                }
            }
        };
        // Runs without a loading indicator and parses the GET response into AdSceneEntity.
        task.setShowLoading(false);
        task.excuteGetRequest(AdSceneEntity.class);
    }

    @Override
    public void onTemplateLoadFailed() {
        // Stops the refresh spinner even though no data arrived, so a failed template load cannot
        // leave it spinning.
        if (ptrFrame != null)
            ptrFrame.refreshComplete();
    }

    @Override
    public void onDestroyView() {
        // The presenter is stopped and pending ticks are removed before unbind nulls the views, so
        // neither path runs against a torn-down layout.
        super.onDestroyView();
        if (presenter != null)
            presenter.stop();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        ButterKnife.unbind(this);
    }
}
