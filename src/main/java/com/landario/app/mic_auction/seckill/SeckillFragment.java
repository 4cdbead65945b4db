/*
 * Lists the lots of one seckill session with ads mixed in, under a header row that shows the
 * session countdown. setSeckill and onViewCreated both go through loadData, which asks the
 * presenter for a page only once the view exists and the session has changed. Pull-to-refresh,
 * reaching the list end and retry also call loadSeckillList, and results return through
 * onDetailLoaded. page, hasMore and auctionList are shared by these paths: page 1 replaces the
 * adapter content, while later pages append. Each tickCountDown call counts one second off the
 * running Dutch-auction lots, re-sends the header, and then repaints the visible rows in place.
 */
package com.landario.app.mic_auction.seckill;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.SeckillBean;
import com.landario.app.bean.SeckillDetailEntity;
import com.landario.app.mic_auction.contract.SeckillContract;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.app.mic_auction.present.SeckillPresenter;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SeckillFragment extends BaseFragment implements SeckillContract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener {

    TextView titleView;
    LinearLayout headerLayout;
    private PtrClassicFrameLayout ptrFrame;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private SeckillBean seckill;
    private SeckillContract.Presenter presenter;
    private SeckillListAdapter adapter;
    /**
     * Page last requested. It is reset to 1 on refresh or a new session, and only the scroll
     * listener increments it.
     */
    private int page = 1;
    /**
     * True only when row 0 is visible and its top edge equals its top margin after scrolling
     * stops.
     */
    private boolean atTop = false;
    /**
     * Gate for load-more. It is cleared as soon as a next page is requested, so repeated idle
     * events can't request it twice. onDetailLoaded sets it again only when the page returned more
     * than 10 lots.
     */
    private boolean hasMore = true;
    RecyclerView.OnScrollListener scrollListener;
    /**
     * True between onViewCreated and onDestroyView; loadData does nothing outside that window.
     */
    private boolean viewReady;
    /**
     * Set when setSeckill receives a different object; loadData fetches only while it is true.
     */
    private boolean seckillChanged;
    /**
     * All lots received since the last page-1 load, without ads. These are the same bean objects
     * put into contentList, and tickCountDown changes their fields.
     */
    ArrayList<MicAuctionBean> auctionList = new ArrayList<>();

    private void initPtrFrame(View view) {
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setEnabled(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always restarts at page 1, so onDetailLoaded replaces the list rather
                // than appending.
                page = 1;
                if (presenter != null) {
                    presenter.loadSeckillList(false, page, seckill.acid);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    @Override
    public void reLoadData(){

        // At the top, this triggers a pull-to-refresh; otherwise it scrolls back to row 0. When
        // the first fully visible row is beyond 10, it first jumps to row 10, so the smooth scroll
        // covers at most ten rows.
        if(recyclerView != null && layoutManager != null){
            int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            if(firstPosition == 0){
                if(ptrFrame != null){
                    ptrFrame.autoRefresh();
                }
            }else{
                if(firstPosition > 10){
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_recycler_view);
        adapter = new SeckillListAdapter(getContext());
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // Declares that changes to the content do not resize the RecyclerView itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        /**
         * 加载更多
         */
        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // All work happens only when scrolling stops, not on every scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisibleItem == 0) {
                        View topView = layoutManager.getChildAt(0);
                        if (topView != null) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) topView.getLayoutParams();
                            // Any difference between the top row's y and its top margin means the
                            // row is partly scrolled off.
                            if (topView.getY() == lp.topMargin) {
                                atTop = true;
                            } else {
                                atTop = false;
                            }
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }
                    // Adding 1 turns a zero-based position into a count. With 21 items and
                    // position 20 as the last fully visible one, 20 + 1 equals getItemCount() and
                    // the next page is requested.
                    int lastCompletePosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (hasMore) {
                        lastCompletePosition += 1;
                        if (lastCompletePosition == adapter.getItemCount()) {
                            // Cleared before the request. If presenter or seckill is null, it
                            // stays false and load-more stops until onDetailLoaded sets it again.
                            hasMore = false;
                            if (presenter != null && seckill != null) {
                                page++;
                                presenter.loadSeckillList(false, page, seckill.acid);
                            }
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

    public static SeckillFragment newInstance() {
        // The arguments are an empty Bundle; the session arrives later through setSeckill.
        Bundle bundle = new Bundle();
        SeckillFragment seckillFragment = new SeckillFragment();
        seckillFragment.setArguments(bundle);
        return seckillFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host must be a BaseActivity, or this cast throws.
        presenter = new SeckillPresenter((BaseActivity) getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent; PtrFrame and RecyclerView are wired before the view is
        // returned.
        View layout = View.inflate(getActivity(), R.layout.rv_base_fragment_layout, null);
        initPtrFrame(layout);
        initRecyclerView(layout);
        return layout;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Marks the view as usable and retries a load that setSeckill may have skipped because the
        // view did not exist yet.
        viewReady = true;
        page = 1;
        loadData();
    }

    public void setSeckill(SeckillBean seckill) {
        // Compared by reference. Passing the same object again once the view exists clears
        // seckillChanged, so nothing reloads. A new object restarts at page 1.
        if (this.seckill != seckill) {
            this.seckill = seckill;
            seckillChanged = true;
            page = 1;
        } else if (viewReady) {
            seckillChanged = false;
        }
        loadData();
    }

    private void loadData() {
        // Both setSeckill and onViewCreated call this, so whichever of them comes last triggers
        // the first fetch.
        if (!seckillChanged || !viewReady || presenter == null) {
            return;
        }
        presenter.loadSeckillList(false, page, seckill.acid);
    }

    public void tickCountDown() {
        if (seckill != null && adapter != null) {
            // Re-sending the session bean makes the header redraw with its current displaytime.
            // This method does not change that value itself.
            ArrayList<Object> list = new ArrayList<>();
            list.add(seckill);
            adapter.refreshHeaderList(list);
        }
        if (!Tools.isListEmpty(auctionList)) {
            for (MicAuctionBean bean : auctionList) {
                // Only type 4 lots in displaystatus 1 with dutch data are advanced.
                if (bean.type == 4) {
                    if (bean.dutch != null && bean.displaystatus == 1) {
                        if (bean.displaytime > 0) {
                            bean.displaytime--;
                            // The per-lot step timer. With time_period 5, a counter at 0 becomes 4
                            // on one tick, then counts 3, 2, 1, 0 on later ticks. On reaching 0
                            // the price drops, so a drop happens every 5 ticks.
                            if (bean.dutch.next_change_second > 0) {
                                bean.dutch.next_change_second--;
                                if (bean.dutch.next_change_second == 0) {
                                    try {
                                        // Prices are strings. A value that doesn't parse as a
                                        // float throws here, and the drop is skipped for this
                                        // tick.
                                        float curPrice = Float.valueOf(bean.curprice);
                                        float stepPrice = Float.valueOf(bean.stepprice);

                                        // When the lot's time runs out on the same tick, the price
                                        // goes to baseprice instead of one more step. Otherwise
                                        // curprice "100" with stepprice "5" becomes "95.0".
                                        if (bean.displaytime == 0) {
                                            bean.curprice = bean.baseprice;
                                            bean.tempCurPrice = bean.curprice;
                                        } else {
                                            // tempCurPrice keeps the old price, so
                                            // refreshItemViews can animate from it to the new one.
                                            bean.tempCurPrice = bean.curprice;
                                            bean.curprice = "" + (curPrice - stepPrice);
                                        }
                                    } catch (Exception e) {

                                    }

                                }
                            } else {
                                // A counter already at 0 restarts the cycle one below time_period,
                                // without changing the price.
                                bean.dutch.next_change_second = bean.dutch.time_period - 1;
                            }
                        } else {
                            // With displaytime already at 0, the item moves to status 2 and
                            // displaytime stays at 0, so refreshItemViews draws the ended state.
                            bean.displaystatus = 2;
                            bean.displaytime = 0;
                        }
                    }
                }
            }
        }
        // Redraws the visible rows with the values just changed.
        refreshItemViews();
    }

    private void refreshItemViews() {
        if (recyclerView != null) {
            // Updates only the rows currently attached, reading each row's bean from its view tag
            // instead of going through the adapter.
            int count = recyclerView.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = recyclerView.getChildAt(i);
                final Object tag = child.getTag();
                if (tag instanceof MicAuctionBean) {
                    final MicAuctionBean bean = (MicAuctionBean) tag;
                    if (bean.type == 4) {
                        if (bean.displaytime >= 0) {
                            final TextView priceText = (TextView) child.findViewById(R.id.seckill_item_price_text);
                            TextView nameText = (TextView) child.findViewById(R.id.seckill_item_jiang_name_text);
                            TextView jiangPriceText = (TextView) child.findViewById(R.id.seckill_item_jiang_time_text);
                            TextView priceNumText = (TextView) child.findViewById(R.id.seckill_item_price_num_text);
                            TextView currentText = (TextView) child.findViewById(R.id.seckill_item_current_text);
                            TextView btnText = (TextView) child.findViewById(R.id.seckill_item_btn_text);
                            // These four views are reset on every pass and then adjusted per
                            // status below.
                            nameText.setVisibility(View.VISIBLE);
                            jiangPriceText.setVisibility(View.VISIBLE);
                            priceNumText.setVisibility(View.GONE);
                            currentText.setVisibility(View.VISIBLE);
                            // status 1 is the live lot, where displaystatus picks the sub-state.
                            // Statuses 2 and 3 share the finished layout and differ only in the
                            // button label.
                            if (bean.status == 1) {
                                if (bean.displaystatus == 0) {
                                    /**降价未开始**/
                                    jiangPriceText.setVisibility(View.GONE);
                                    nameText.setText("敬请等待降价");
                                } else if (bean.displaystatus == 1) {
                                    /**降价中**/
                                    nameText.setText("距下次降价还有：");
                                    if (bean.dutch != null) {
                                        jiangPriceText.setText(bean.dutch.next_change_second + "秒");
                                    }
                                    priceNumText.setVisibility(View.VISIBLE);
                                    priceNumText.setText(bean.views + "人围观");
                                    priceNumText.setTextColor(Color.parseColor("#a0a0a0"));

                                    // A difference means tickCountDown just dropped the price, so
                                    // the price animates from the old value to the new one over
                                    // 300 ms. The first animation frame copies curprice into
                                    // tempCurPrice, so the next pass sees them equal and starts no
                                    // new animation.
                                    if (!bean.tempCurPrice.equals(bean.curprice)) {
                                        try {
                                            float fromPrice = Float.valueOf(bean.tempCurPrice);
                                            float toPrice = Float.valueOf(bean.curprice);
                                            priceText.clearAnimation();
                                            ValueAnimator va = ValueAnimator.ofFloat(fromPrice, toPrice);
                                            va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                                                @Override
                                                public void onAnimationUpdate(ValueAnimator animation) {
                                                    if (bean != null) {
                                                        bean.tempCurPrice = bean.curprice;
                                                        // Formats the animated float with priceFormat; see
                                                        // the pattern there.
                                                        String content = priceFormat.format(animation.getAnimatedValue());
                                                        if (priceText != null) {
                                                            priceText.setText("￥" + content);
                                                        }
                                                    }
                                                }
                                            });
                                            va.setDuration(300);
                                            va.setInterpolator(new AccelerateDecelerateInterpolator());
                                            va.start();
                                        } catch (Exception e) {

                                        }
                                    }

                                } else if (bean.displaystatus == 2) {
                                    /**降价结束**/
                                    currentText.setVisibility(View.GONE);
                                    jiangPriceText.setVisibility(View.GONE);
                                    priceText.setVisibility(View.GONE);
                                    nameText.setText("降价结束");
                                    btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
                                    btnText.setEnabled(false);
                                    btnText.setText("已结束");
                                }
                            } else if (bean.status == 2 || bean.status == 3) {
                                currentText.setVisibility(View.GONE);
                                jiangPriceText.setVisibility(View.GONE);
                                priceText.setVisibility(View.GONE);
                                nameText.setText("降价结束");
                                btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
                                btnText.setEnabled(false);
                                btnText.setText(bean.status == 3 ? "已结束" : "已成交");
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Always two decimals, with no leading zero below 1: 95 shows as 95.00, and 0.5 as .50.
     */
    DecimalFormat priceFormat = new DecimalFormat(".00");

    @Override
    public void onDetailLoaded(SeckillDetailEntity entity) {
        // Stops the pull indicator first, so it ends even when the response is rejected.
        if (ptrFrame != null)
            ptrFrame.refreshComplete();
        // A response without code "200" or without detail is dropped whole. After a load-more
        // request, hasMore then stays false.
        if (!"200".equals(entity.code) || entity.detail == null) {
            return;
        }
        //list
        contentList.clear();
        // contentList holds only this response's rows, while auctionList accumulates across pages
        // until page 1 comes back.
        if (this.page == 1) {
            auctionList.clear();
        }
        if (!Tools.isListEmpty(entity.detail.list)) {
            for (MicAuctionBean bean : entity.detail.list) {
                // Subscription state is looked up locally per cpid, not taken from the response.
                bean.isSubscibeSecKill = SeckillSubscribeUtil.isSubscribed(getContext(), bean.cpid);
                // Starting tempCurPrice equal to curprice means no price animation on the first
                // draw.
                bean.tempCurPrice = bean.curprice;
                contentList.add(bean);
                auctionList.add(bean);
            }
        }
        //ads
        if (!Tools.isListEmpty(entity.detail.ads)) {
            int adCount = entity.detail.ads.size();
            int listCount = contentList.size();
            // Ads must be in position order for the index shift below to keep their spacing.
            Collections.sort(entity.detail.ads, new Comparator() {
                @Override
                public int compare(Object lhs, Object rhs) {
                    return compareByPosition((AdBean) lhs, (AdBean) rhs);
                }

                public int compareByPosition(AdBean lhs, AdBean rhs) {
                    return lhs.position - rhs.position;
                }
            });
            // Adding i skips past the ads already inserted. With ads at positions 2 and 5 over 10
            // lots, the first goes to index 2 and the second to index 6, so it still follows five
            // lots. A position outside 0 to the current size goes to the end.
            for (int i = 0; i < adCount; i++) {
                AdBean bean = entity.detail.ads.get(i);
                if (bean.position + i >= 0 && bean.position + i <= listCount) {
                    contentList.add(bean.position + i, bean);
                } else {
                    contentList.add(bean);
                }
                listCount = contentList.size();
            }
        }
        if (seckill != null) {
            ArrayList<Object> list = new ArrayList<>();
            list.add(seckill);
            // The header is re-sent on every response so it matches the current session.
            adapter.refreshHeaderList(list);
        }
        if (this.page == 1) {
            // An empty page 1 gets a single plain Object, so the adapter is never handed an empty
            // list.
            if (Tools.isListEmpty(contentList)) {
                contentList.add(new Object());
            }
            adapter.refreshContentList(contentList);
        } else {
            adapter.appendListDataToContentList(contentList);
        }
        // More than 10 lots in this response (ads not counted) re-enables load-more and starts the
        // footer. Ten or fewer hides the footer and leaves hasMore as it was.
        if (!Tools.isListEmpty(entity.detail.list) && entity.detail.list.size() > 10) {
            hasMore = true;
            if (adapter.getLoadMoreView() != null)
                adapter.getLoadMoreView().startLoading();
        } else {
            if (adapter.getLoadMoreView() != null)
                adapter.getLoadMoreView().hideLoadMore();
        }
    }

    @Override
    public void onLoadFailed() {
        // Only the pull indicator is stopped. page keeps the failed value, so onRetry asks for
        // that same page.
        if (ptrFrame != null)
            ptrFrame.refreshComplete();
    }


    ArrayList<Object> contentList = new ArrayList<>();

    @Override
    public void onEndClick(View view) {

    }

    @Override
    public void onRetry(View view) {
        if (presenter != null && seckill != null) {
            // Requests the current page again, passing true as the first argument, where every
            // other request passes false.
            presenter.loadSeckillList(true, page, seckill.acid);
        }
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter and clears viewReady, so a later setSeckill only records the session
        // until a new view is created.
        super.onDestroyView();
        if (presenter != null) {
            presenter.stop();
        }
        viewReady = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
