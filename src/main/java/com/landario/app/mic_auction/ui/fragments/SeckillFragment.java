/*
 * Shows one flash-sale session as a list: a countdown cell at the top, then auction item cells
 * with ad cells mixed in, loaded page by page through the presenter. setSeckill picks the session,
 * and once the view exists a page-1 request goes out; onDetailLoaded turns each response into
 * cells and either replaces or extends the list, while keeping the raw item beans in auctionList.
 * initRecyclerView is one tick: it refreshes the countdown, moves each running type 4 item's
 * timers and price by one step, then redraws the visible rows in place. currentPage, needLoadData
 * and viewCreate together decide when a load is issued and whether its results replace or extend
 * the list.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.SeckillBean;
import com.landario.app.bean.SeckillDetailEntity;
import com.landario.app.cell.AdImageCell;
import com.landario.app.cell.CutDownViewCell;
import com.landario.app.cell.SeckillCell;
import com.landario.app.mic_auction.contract.SeckillContract;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.app.mic_auction.present.SeckillPresenter;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.widget.LoadMoreView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Acts as the presenter's view and as the load-more footer's listener for both the end tap and the
 * retry tap.
 */
public class SeckillFragment extends RVBaseFragment implements SeckillContract.View
        , LoadMoreView.LoadEndListener, LoadMoreView
        .LoadFailedReTryListener {

    /**
     * Session now shown; setSeckill compares it by reference, and its acid keys every list
     * request.
     */
    private SeckillBean seckill;
    /**
     * Header cell kept across session changes: setSeckill swaps its data instead of building a new
     * one, and page-1 results put it back at index 0.
     */
    private CutDownViewCell cutDownViewCell;

    /**
     * True between onViewCreated and onDestroyView; showLoadMore issues no request outside that
     * span.
     */
    private boolean viewCreate;

    private SeckillContract.Presenter presenter;

    /**
     * Set only when setSeckill receives a different session object and not cleared after a load,
     * so a recreated view for that session requests page 1 again in onViewCreated.
     */
    private boolean needLoadData; // 是否需要加载数据


    /**
     * Page of the latest request, starting at 1; onDetailLoaded replaces the list when it is 1 and
     * appends for any other value.
     */
    private int currentPage = 1;

    /**
     * Creates the fragment with an empty arguments bundle; the session arrives later through
     * setSeckill.
     */
    public static SeckillFragment newInstance() {
        Bundle args = new Bundle();
        SeckillFragment fragment = new SeckillFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws. The presenter exists
        // before the view, so setSeckill and onViewCreated can both find it.
        presenter = new SeckillPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Marked before showLoadMore so that a session set earlier, with needLoadData already
        // true, loads now.
        viewCreate = true;
        if (adapter != null) {
            adapter.setLoadEndListener(this);
            adapter.setLoadFailedRetryListener(this);
        }
        showLoadMore();
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh restarts at page 1, so onDetailLoaded replaces the list rather than
        // appending.
        currentPage = 1;
        if (presenter != null) {
            presenter.loadSeckillList(false, currentPage, seckill.acid);
        }
    }


    @Override
    public void onLoadMore() {
        if (presenter != null && seckill != null) {
            // The page advances before the request; if it comes back empty the end footer is
            // shown, and onRetry re-requests this same page number.
            currentPage = currentPage + 1;
            presenter.loadSeckillList(false, currentPage, seckill.acid);
        }
    }

    public void setSeckill(SeckillBean seckill) {
        // Compared by reference, so passing the same object again keeps the current cells and
        // triggers no load.
        if (this.seckill != seckill) { // 说明seckill 更换了
            this.seckill = seckill;
            if (cutDownViewCell == null) {
                cutDownViewCell = new CutDownViewCell(this.seckill);
            } else {
                cutDownViewCell.data = this.seckill;
            }
            // Drops every old item cell so nothing from the previous session shows while page 1
            // loads.
            cells.clear();
            cells.add(cutDownViewCell);
            needLoadData = true;
            currentPage = 1;
        } else {
            // With the flag cleared, a later onViewCreated for the same session does not reload.
            needLoadData = false;
        }
        // Loads at once if the view already exists; otherwise onViewCreated calls this again.
        showLoadMore();

    }

    /**
     * Requests page 1 only when all three conditions hold; it is called from both setSeckill and
     * onViewCreated because either may run first.
     */
    private void showLoadMore() {
        if (needLoadData && viewCreate && presenter != null) {
            currentPage = 1;
            presenter.loadSeckillList(false, currentPage, seckill.acid);
        }
    }

    /**
     * One tick of the timers. For each running item (type 4, dutch present, displaystatus 1),
     * displaytime and next_change_second each count down by one. Example with time_period 10: at
     * displaytime 5 and next_change_second 1, this tick leaves 4 and 0 and the price drops one
     * step; on the next tick next_change_second is already 0, so it is reset to 9 instead of
     * counting.
     */
    public void initRecyclerView() {
        // The countdown header is refreshed even when auctionList is empty.
        if (seckill != null && cutDownViewCell != null) {
            cutDownViewCell.refreshCountDown(true);
        }

        if (!Tools.isListEmpty(auctionList)) {
            for (MicAuctionBean micAuctionBean : auctionList) {
                if (micAuctionBean.type == 4 && micAuctionBean.dutch != null && micAuctionBean.displaystatus == 1) {
                    if (micAuctionBean.displaytime > 0) {
                        micAuctionBean.displaytime--;
                        if (micAuctionBean.dutch.next_change_second > 0) {
                            micAuctionBean.dutch.next_change_second--;
                            // A price drop happens on the tick that brings next_change_second to
                            // 0.
                            if (micAuctionBean.dutch.next_change_second == 0) {
                                try {
                                    // Prices are strings; if either fails to parse, the empty
                                    // catch leaves both prices as they were.
                                    float curPrice = Float.valueOf(micAuctionBean.curprice);
                                    float step = Float.valueOf(micAuctionBean.stepprice);
                                    // If the run also ends on this tick, the price settles at
                                    // baseprice instead of dropping once more, and tempCurPrice is
                                    // set equal so no animation plays.
                                    if (micAuctionBean.displaytime == 0) {
                                        micAuctionBean.curprice = micAuctionBean.baseprice;
                                        micAuctionBean.tempCurPrice = micAuctionBean.curprice;
                                        continue;
                                    }
                                    // The old price stays in tempCurPrice so updateItemViews sees
                                    // a difference and animates from it. Example: curprice "100"
                                    // and stepprice "5" give tempCurPrice "100" and curprice
                                    // "95.0", since a float joined to an empty string keeps its
                                    // decimal part.
                                    micAuctionBean.tempCurPrice = micAuctionBean.curprice;
                                    micAuctionBean.curprice = (curPrice - step) + "";
                                } catch (Exception e) {

                                }
                            }
                        } else {
                            // Setting time_period - 1 rather than time_period makes this tick
                            // count toward the new period; time_period 10 gives 9.
                            micAuctionBean.dutch.next_change_second = micAuctionBean.dutch.time_period - 1;
                        }
                    } else {
                        // An item whose displaytime was already 0 when the tick began is marked
                        // ended.
                        micAuctionBean.displaystatus = 2;
                        // displaystatus 2 leaves the item out of later ticks, and displaytime 0
                        // lets updateItemViews draw the ended state.
                        micAuctionBean.displaytime = 0;
                    }
                }
            }
        }
        // Rows are redrawn after every tick, whether or not any item changed.
        updateItemViews();
    }

    /**
     * Updates the attached row views directly instead of notifying the adapter, so rows not
     * attached at this moment are not touched here.
     */
    private void updateItemViews() {
        if (recyclerView != null) {
            int itemChildCount = recyclerView.getChildCount();
            for (int position = 0; position < itemChildCount; position++) {
                View child = recyclerView.getChildAt(position);
                // Only rows tagged with an item bean are auction rows; header and ad rows are
                // skipped.
                if (child.getTag() instanceof MicAuctionBean) {
                    final MicAuctionBean item = (MicAuctionBean) child.getTag();
                    if (item.type == 4 && item.displaytime >= 0) {

                        final TextView priceTextView = (TextView) child
                                .findViewById(R.id.seckill_item_price_text);
                        TextView nameTextView = (TextView) child.findViewById(R.id
                                .seckill_item_jiang_name_text);
                        TextView secondTextView = (TextView) child.findViewById(R.id
                                .seckill_item_jiang_time_text);
                        TextView viewNumTextView = (TextView) child.findViewById(R.id
                                .seckill_item_price_num_text);
                        TextView currentTextView = (TextView) child.findViewById(R.id
                                .seckill_item_current_text);
                        TextView btnTextView = (TextView) child.findViewById(R.id
                                .seckill_item_btn_text);

                        // Defaults are restored on every pass; the status branches below then hide
                        // what their state does not use.
                        nameTextView.setVisibility(View.VISIBLE);
                        secondTextView.setVisibility(View.VISIBLE);
                        viewNumTextView.setVisibility(View.GONE);
                        currentTextView.setVisibility(View.VISIBLE);

                        // For status 1, displaystatus 0 shows the waiting text, 1 the countdown
                        // and viewer count, and 2 the ended state; status 2 and 3 show the closed
                        // state directly.
                        if (item.status == 1) {
                            if (item.displaystatus == 0) {
                                secondTextView.setVisibility(View.GONE);
                                nameTextView.setText("敬请等待降价");
                            } else if (item.displaystatus == 1) {
                                nameTextView.setText("距下次降价还有：");
                                if (item.dutch != null) {
                                    secondTextView.setText(item.dutch.next_change_second + "秒");
                                }
                                viewNumTextView.setVisibility(View.VISIBLE);
                                viewNumTextView.setText(item.views + "人围观");
                                viewNumTextView.setTextColor(Color.parseColor("#a0a0a0"));
                                // A differing tempCurPrice means initRecyclerView just changed the
                                // price. The animation's first frame sets tempCurPrice back to
                                // curprice, so the next pass does not start it again.
                                if (!item.tempCurPrice.equals(item.curprice)) {
                                    try {
                                        float fromPrice = Float.valueOf(item.tempCurPrice);
                                        float toPrice = Float.valueOf(item.curprice);
                                        priceTextView.clearAnimation();
                                        ValueAnimator valueAnimator = ValueAnimator.ofFloat
                                                (fromPrice, toPrice);
                                        valueAnimator.addUpdateListener(new ValueAnimator
                                                .AnimatorUpdateListener() {
                                            @Override
                                            public void onAnimationUpdate(ValueAnimator animation) {
                                                if (item != null) {
                                                    item.tempCurPrice = item.curprice;
                                                    // priceFormat always prints two decimals; an
                                                    // animated value of 97.5 shows as "￥97.50".
                                                    String price = priceFormat.format(animation.getAnimatedValue());
                                                    if (priceTextView != null) {
                                                        priceTextView.setText("￥" + price);
                                                    }
                                                }
                                            }
                                        });
                                        // The price rolls from the old value to the new one over
                                        // 300 ms.
                                        valueAnimator.setDuration(300);
                                        valueAnimator.setInterpolator(new
                                                AccelerateDecelerateInterpolator());
                                        valueAnimator.start();
                                    } catch (Exception e) {

                                    }
                                }

                            } else if (item.displaystatus == 2) {
                                currentTextView.setVisibility(View.GONE);
                                secondTextView.setVisibility(View.GONE);
                                priceTextView.setVisibility(View.GONE);
                                nameTextView.setText("降价结束");
                                btnTextView.setBackgroundResource(R.drawable
                                        .seckill_btn_selector);
                                // The button is disabled so an ended item cannot be acted on.
                                btnTextView.setEnabled(false);
                                btnTextView.setText("已结束");
                            }
                        } else if (item.status == 2 || item.status == 3) {
                            currentTextView.setVisibility(View.GONE);
                            secondTextView.setVisibility(View.GONE);
                            priceTextView.setVisibility(View.GONE);
                            nameTextView.setText("降价结束");
                            btnTextView.setBackgroundResource(R.drawable
                                    .seckill_btn_selector);
                            btnTextView.setEnabled(false);
                            // status 3 labels the button as ended, status 2 as sold.
                            btnTextView.setText(item.status == 3 ? "已结束" : "已成交");

                        }

                    }

                }
            }
        }
    }

    /**
     * Pattern with exactly two decimal places, used for animated prices; 12.5 becomes "12.50".
     */
    DecimalFormat priceFormat = new DecimalFormat(".00");


    /**
     * Raw items of every page loaded so far, without ads; these are the same bean objects passed
     * into the item cells, and initRecyclerView ticks them.
     */
    ArrayList<MicAuctionBean> auctionList = new ArrayList<>();

    @Override
    public void onDetailLoaded(SeckillDetailEntity entity) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        // Any code other than "200" is ignored: the refresh indicator stops, but the list and
        // footer stay as they were.
        if ("200".equals(entity.code) && entity.detail != null) {
            if (!Tools.isListEmpty(entity.detail.list)) {
                ArrayList dataCells = new ArrayList<>();
                for (MicAuctionBean detailBean : entity.detail.list) {
                    // Subscription state is read locally, by cpid, as each page arrives.
                    detailBean.isSubscibeSecKill = SeckillSubscribeUtil.isSubscribed(getContext(),
                            detailBean.cpid);
                    SeckillCell seckillCell = new SeckillCell(detailBean);
                    // Starting tempCurPrice equal to curprice keeps updateItemViews from animating
                    // a freshly loaded price.
                    detailBean.tempCurPrice = detailBean.curprice;
                    dataCells.add(seckillCell);
                }
                if (!Tools.isListEmpty(entity.detail.ads)) {
                    int adLength = entity.detail.ads.size();
                    int listLength = entity.detail.list.size();

                    // Ads are sorted by position ascending so each insertion offset only has to
                    // count the ads already placed.
                    Collections.sort(entity.detail.ads, new Comparator() {
                        @Override
                        public int compare(Object o1, Object o2) {
                            AdBean first = (AdBean) o1;
                            AdBean second = (AdBean) o2;
                            return (first.position - second.position);
                        }
                    });
                    for (int i = 0; i < adLength; i++) {
                        AdBean ad = entity.detail.ads.get(i);
                        AdImageCell cell = new AdImageCell(ad);
                        cell.setBottomMargin(0);

                        // position counts the item cells ahead of the ad, and + i skips the i ads
                        // already inserted. Example with 10 items and positions 2 and 5: the first
                        // ad lands at index 2, the second at index 6, which still has five items
                        // ahead of it. A negative position, or one past the current size, appends
                        // the ad at the end.
                        if (ad.position + i < 0 || ad.position + i > listLength) {
                            dataCells.add(cell);
                        } else {
                            dataCells.add(ad.position + i, cell);
                        }
                        // The bound grows with each insertion, so later ads may land after earlier
                        // ones.
                        listLength = dataCells.size();
                    }
                }
                // Page 1 (first load, refresh or new session) rebuilds the list with the countdown
                // header first and resets auctionList.
                if (currentPage == 1) {
                    cells.clear();
                    auctionList.clear();
                    if (cutDownViewCell != null) {
                        cells.add(cutDownViewCell);
                    }
                    cells.addAll(dataCells);
                    if (adapter != null) {
                        adapter.setData(cells);
                        adapter.showLoadMore();
                    }
                } else {
                    cells.addAll(dataCells);
                    // While the load-more footer is showing, new cells go in at the adapter's last
                    // index, ahead of the final entry; an empty adapter takes them at 0.
                    if (adapter.isLoadMoreShowing()) {
                        int count = adapter.getData().size();
                        if (count -
                                1 >= 0) {
                            adapter.addAll(count - 1, dataCells);
                        } else {
                            adapter.addAll(0, dataCells);
                        }
                    } else {
                        adapter.addAll(dataCells);
                        adapter.showLoadMore();
                    }
                }
                if (adapter != null) {
                    // A page of more than five items is taken to mean more may follow; five or
                    // fewer shows the end text. isLoadingMore is set here, not in onLoadMore.
                    if (entity.detail.list.size() > 5) {
                        isLoadingMore = true;
                        adapter.showLoadMoreLoading();
                    } else {
                        adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                    }
                }
                // Only item beans are kept, not ads, and only after the cells are built.
                auctionList.addAll(entity.detail.list);
            } else {
                if (adapter != null) {
                    // An empty first page shows the empty state; an empty later page only ends
                    // paging.
                    if (currentPage == 1) {
                        auctionList.clear();
                        adapter.showEmpty();
                    } else {
                        adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                    }
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if (adapter != null) {
            adapter.showLoadMoreEnd();
        }
    }


    @Override
    public void onEndClick(View view) {
        if (recyclerView != null) {
            // On long lists the jump to row 8 comes first, so the smooth scroll to the top covers
            // at most eight rows.
            if (adapter.getItemCount() > 8) {
                recyclerView.scrollToPosition(8);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null && seckill != null) {
            // Re-requests the page that was pending, with the first argument true where the other
            // calls pass false.
            presenter.loadSeckillList(true, currentPage, seckill.acid);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
        // Cleared so that a setSeckill call while no view exists only records the session; its
        // load waits for the next onViewCreated.
        viewCreate = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
