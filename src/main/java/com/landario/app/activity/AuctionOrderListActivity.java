/*
 * Shows the user's auction orders in a pull-to-refresh list and keeps a live pay-deadline
 * countdown on unpaid rows. initView sets up the title bar, the list and a scroll listener, starts
 * a one-second ticker on mHandler and calls loadData. loadData fetches orders with
 * AuctionOrderListTask and either fills the adapter or shows the empty view. The scroll listener
 * sets isEnableRefresh so a pull only starts when the list sits at its top; a pull or a
 * PaySuccessBackEvent reloads the list. Tapping pay on a row opens AuctionPayActivity for that
 * order, and onDestroy stops the ticker and unsubscribes.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.AuctionOrderListAdapter;
import com.landario.app.bean.AuctionOrder;
import com.landario.app.bean.AuctionOrderListEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.AuctionOrderListTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONObject;

public class AuctionOrderListActivity extends BaseImpActivity implements AuctionOrderListAdapter.OnPayClickListener {

    /**
     * True while a load started by a pull is running; loadData reads it to decide on the loading
     * indicator, and both task callbacks reset it.
     */
    private boolean isRefresh = false;

    /**
     * Returned by the pull-to-refresh handler's checkCanDoRefresh, so it alone decides whether a
     * pull may start.
     */
    private boolean isEnableRefresh = true;

    RecyclerView mRecyclerView;

    LinearLayout emptyLayout;

    LinearLayoutManager manager;

    AuctionOrderListAdapter mAdapter;

    EventBus mEventBus;

    /**
     * 时间滚动handler
     */
    Handler mHandler = new Handler();

    /**
     * Ticks once a second from initView until onDestroy. Each tick counts down every unpaid
     * (status 1) order, visible or not, and then redraws the countdown text only on rows currently
     * on screen.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // Rescheduling before any other work keeps the tick alive on every run, including runs
            // where manager or the adapter is not set yet.
            mHandler.postDelayed(this, 1000);

            if (manager != null && mAdapter != null) {
                ArrayList<AuctionOrder> list = mAdapter.mContentList;

                int first = manager.findFirstVisibleItemPosition();
                int last = manager.findLastVisibleItemPosition();

                // 更新list中等待时间
                for (AuctionOrder bean : list) {
                    if (bean.status == 1) {
                        if (bean.waitforpay > 0) {
                            bean.waitforpay -= 1;
                        }
                    }
                }

                int childCount = manager.getChildCount();
                int range = last - first;
                // Rows are redrawn only when the visible span fits within the attached children.
                // Each visible status-1 order is found among the attached views by matching the
                // view's tag against the bean.
                if (range <= childCount) {
                    for (int i = 0; i < childCount && first + i < list.size(); i++) {
                        AuctionOrder bean = list.get(first + i);
                        if (bean.status == 1) {
                            for (int j = 0; j < childCount; j++) {
                                View view = manager.getChildAt(j);
                                Object tag = view.getTag();
                                if (tag.equals(bean)) {
                                    TextView timeText = (TextView) view.findViewById(R.id.auction_countdown_time_text);
                                    TextView payText = (TextView) view.findViewById(R.id.auction_to_pay_text);
                                    // While time remains, the pay text is enabled and the label
                                    // shows the remaining time. Once waitforpay has reached 0, the
                                    // whole adapter is rebound instead, so the row is redrawn from
                                    // its data.
                                    if (bean.waitforpay > 0) {
                                        payText.setEnabled(true);
                                        payText.setText(bean.statusname);
                                        timeText.setVisibility(View.VISIBLE);

                                        // Example: waitforpay 3725 gives hour 1, minute 2 and
                                        // second 5, so the text reads " 01 小时 02 分 05 秒 ". A value
                                        // of 45 gives only " 45 秒 " because hour and minute are
                                        // both zero. Hours wrap at 24, so 90000 seconds shows 01
                                        // hours.
                                        long hour = bean.waitforpay / 3600 % 24;

                                        long minute = bean.waitforpay % 3600 / 60;

                                        long second = bean.waitforpay % 3600 % 60;

                                        String time = " ";
                                        if (hour > 0) {
                                            time = time + (hour < 10 ? "0" + hour : "" + hour) + " 小时 ";
                                        }

                                        if (hour != 0 || minute != 0) {
                                            time = time + (minute < 10 ? "0" + minute : "" + minute) + " 分 ";
                                        }

                                        time = time + (second < 10 ? "0" + second : "" + second) + " 秒 ";
                                        timeText.setText("还剩" + time);
                                        break;
                                    } else {
                                        mAdapter.notifyDataSetChanged();
                                    }
                                    // Stops scanning the child views once the row matching this
                                    // order has been handled.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        mAdapter = new AuctionOrderListAdapter(this);
        mAdapter.setOnPayClickListener(this);
        mEventBus = EventBus.getDefault();
        mEventBus.register(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, "我的拍卖");
        initPTRLayout();

        // Hides the title bar's right image and turns its right text into the coupon entry that
        // onClick handles.
        rightImage.setVisibility(View.GONE);
        rightText.setText("优惠券");
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setOnClickListener(this);

        manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.auction_order_list_recycler_view);
        emptyLayout = (LinearLayout) findViewById(R.id.empty_auction_order_list_layout);

        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setAdapter(mAdapter);

        mOnScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Refresh is allowed only when scrolling settles with item 0 shown and the list
                // unable to scroll further up. Before the first idle scroll, refresh is allowed.
                if(newState==RecyclerView.SCROLL_STATE_IDLE){
                    View topView = null;
                    int firstPosition=0;
                    firstPosition = manager.findFirstVisibleItemPosition();

                    if (firstPosition == 0) {
                        topView = manager.getChildAt(0);
                        if (topView != null && !recyclerView.canScrollVertically(-1)) {//已到达顶部允许刷新
                            isEnableRefresh = true;
                        } else {
                            isEnableRefresh = false;//未到达顶部不允许刷新
                        }
                    } else {
                        isEnableRefresh = false;//未到达顶部不允许刷新
                    }

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        mRecyclerView.addOnScrollListener(mOnScrollListener);

        // Starts the countdown ticker, which then reschedules itself every second.
        mHandler.post(runnable);

        // The first load runs with isRefresh false, so the task shows its loading indicator.
        loadData();
    }

    RecyclerView.OnScrollListener mOnScrollListener;


    /**
     * 下拉刷新控件
     */
    private PtrClassicFrameLayout frameLayout;

    private void initPTRLayout() {
        frameLayout = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_frame);
        frameLayout.setLastUpdateTimeRelateObject(this);
        // A pull sets isRefresh before loading so that loadData hides the loading indicator.
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefresh = true;
                loadData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return isEnableRefresh;
            }
        });
    }


    /**
     * Both callbacks clear isRefresh and end the refresh animation, so the header stops spinning
     * whether the request succeeds or fails.
     */
    private void loadData() {
        AuctionOrderListTask task = new AuctionOrderListTask(this) {
            @Override
            protected String getGroup() {
                return AuctionOrderListActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(AuctionOrderListEntity response) {
                isRefresh = false;
                frameLayout.refreshComplete();

                if (response != null) {
                    if ("200".equals(response.code)) {
                        // An empty list clears the current contents. The empty view shows only when
                        // the adapter holds no orders at all.
                        if (!Tools.isListEmpty(response.list)) {
                            mAdapter.refreshContentList(response.list);
                        } else {
                            mAdapter.mContentList.clear();
                            mAdapter.notifyDataSetChanged();
                        }

                        if (mAdapter.mContentList.size() > 0) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            mRecyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        // For a non-200 code the server message is shown and the current list and
                        // empty view are left unchanged.
                        CommonUtility.showToast(response.message);
                    }
                }
            }

            @Override
            protected void onError(JSONObject errorObject) {
                super.onError(errorObject);
                isRefresh = false;
                frameLayout.refreshComplete();
            }
        };
        // Only loads not started by a pull show the task's loading indicator.
        task.setShowLoading(!isRefresh);
        task.excuteNormalRequest(AuctionOrderListEntity.class);
    }


    /**
     * EventBus delivers PaySuccessBackEvent to this subscriber method. The reload goes through the
     * pull-to-refresh frame, so a paid order's new status is fetched again. The call is skipped
     * while frameLayout is still null.
     */
    public void onEvent(PaySuccessBackEvent event) {
        if (event != null && frameLayout != null) {
            frameLayout.autoRefresh();
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_order_list_layout;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEventBus.unregister(this);
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mRecyclerView != null) {
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // 我的优惠券
            case R.id.wenwan_right_title_text: {
                Intent intent = new Intent(this, MyCouponActivity.class);
                startActivity(intent);
            }
            break;
        }
    }

    @Override
    public void onPayClick(AuctionOrder bean) {
        if (bean != null) {
            Intent intent = new Intent(this, AuctionPayActivity.class);
            intent.putExtra("orderid", bean.orderid);
            startActivity(intent);
        }
    }
}
