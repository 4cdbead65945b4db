/*
 * Shows the coupons that can be exchanged for points in a pull-to-refresh list, and lets the user
 * exchange one or share an invitation. initView binds the views, sets up the refresh handler and
 * the list, then calls loadAvailableCoupons, which runs again on each pull. A code 200 reply is
 * stored in couponEntity, copied into shareContent, and turned by updateCouponViews into one
 * header row plus the coupon rows. The scroll listener sets canRefresh to decide whether a pull
 * may start, and a successful exchange lowers the stored points before the list is redrawn.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.ExchangeCouponAdapter;
import com.landario.app.bean.AvailableCouponBean;
import com.landario.app.bean.AvailableCouponEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.CouponAvailableImpTask;
import com.landario.app.task.CouponExchangeImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 邀请好友赢现金
 */
public class ExchangeCouponActivity extends BaseImpActivity implements ExchangeCouponAdapter.OnExchangeClickListener,
        ExchangeCouponAdapter.OnShareClickListener {

    /**
     * Set true when a pull begins and back to false when the load ends, on success or error, while
     * frameLayout is still bound.
     */
    private boolean isRefreshing;

    /**
     * Updated only when scrolling comes to rest. It starts true, as a new list rests at its top.
     */
    private boolean canRefresh = true;

    @Bind(R.id.fragment_ptr_frame)
    PtrClassicFrameLayout frameLayout;

    @Bind(R.id.exchange_coupon_list_recycler_view)
    RecyclerView recyclerView;

    /**
     * Kept as a field so the scroll listener can ask it for the first visible position and the
     * first child.
     */
    LinearLayoutManager layoutManager;

    ExchangeCouponAdapter adapter;

    /**
     * Result of the last load with code 200, and null before that. Its mypoints is the balance
     * that onExchangeClick checks and exchangeCoupon lowers.
     */
    AvailableCouponEntity couponEntity;

    /**
     * Created once in initData and overwritten field by field on each successful load. A share
     * sent before that carries a ShareContent whose fields this class has not set.
     */
    private ShareContent shareContent;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The adapter has to exist before initRecyclerView attaches it. This activity registers
        // itself for both share and exchange clicks.
        adapter = new ExchangeCouponAdapter(this);
        adapter.setShareClickListener(this);
        adapter.setExchangeClickListener(this);
        shareContent = new ShareContent();
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "邀请好友赢现金");
        // Binding has to come before initPullToRefresh and initRecyclerView, because both use
        // frameLayout and recyclerView.
        ButterKnife.bind(this);
        initPullToRefresh();
        initRecyclerView();
        loadAvailableCoupons();
    }


    private void initPullToRefresh() {
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                isRefreshing = true;
                loadAvailableCoupons();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull can start only while canRefresh is true, that is, when the list last came
                // to rest with its first row exactly at the top.
                return canRefresh;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Recomputes canRefresh each time scrolling stops, and leaves it alone while the list is
     * moving. Example: if row 0 is first but pushed up so its y is -40, the result is false. If it
     * rests exactly at y 0, the result is true. If row 3 is the first visible row, the result is
     * false. A null first child also counts as not at the top.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    View firstVisiableChildView = layoutManager.getChildAt(0);
                    if (firstVisiableChildView == null || firstVisiableChildView.getY() != 0) {
                        canRefresh = false;
                    } else {
                        canRefresh = true;
                    }
                } else {
                    canRefresh = false;
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };


    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_exchange_coupon_layout;
    }

    /**
     * 获取数据，刷新界面
     */
    private void loadAvailableCoupons() {
        new CouponAvailableImpTask(this) {
            @Override
            protected void onSuccess(AvailableCouponEntity entity) {
                handleCouponResult(entity);
            }

            @Override
            protected String getGroup() {
                return ExchangeCouponActivity.class.getSimpleName();
            }

            // Ends the refresh animation first, whatever the result. It then accepts only a
            // non-null entity whose code is the string 200; any other reply leaves couponEntity,
            // shareContent and the list as they were.
            protected void handleCouponResult(AvailableCouponEntity e) {
                // This check covers frameLayout having been set to null, as unbind does, so a late
                // reply does not touch the frame.
                if (frameLayout != null) {
                    isRefreshing = false;
                    frameLayout.refreshComplete();
                }
                if (e != null && "200".equals(e.code)) {
                    couponEntity = e;
                    // Requires e.share to be non-null. Its four fields are copied and the type is
                    // fixed to invitecoupon for later share calls.
                    shareContent.title = e.share.title;
                    shareContent.url = e.share.url;
                    shareContent.content = e.share.content;
                    shareContent.imageUrl = e.share.pic;
                    shareContent.type = "invitecoupon";
                    updateCouponViews();
                }
            }

            @Override
            protected void onError(JSONObject errorObj) {
                // Ends the refresh as the success path does, so a failed pull does not leave the
                // header spinning. The data and the list stay unchanged.
                super.onError(errorObj);
                if (frameLayout != null) {
                    isRefreshing = false;
                    frameLayout.refreshComplete();
                }
            }
        }.excuteGetRequest(AvailableCouponEntity.class);

    }

    /**
     * Rebuilds the adapter from couponEntity, which must already be set. The header list always
     * gets exactly one bean holding desc and mypoints. The content list is replaced only when
     * Tools.isListEmpty reports coupons as not empty, so otherwise the previous rows stay.
     */
    private void updateCouponViews() {
        AvailableCouponBean availableCouponBean = new AvailableCouponBean();
        availableCouponBean.desc = couponEntity.desc;
        availableCouponBean.mypoints = couponEntity.mypoints;
        ArrayList<AvailableCouponBean> list = new ArrayList<AvailableCouponBean>();
        list.add(availableCouponBean);
        adapter.refreshHeaderList(list);
        if (!Tools.isListEmpty(couponEntity.coupons)) {
            adapter.refreshContentList(couponEntity.coupons);
        }
    }

    @Override
    public void onExchangeClick(final int points) {
        // Checks the balance locally before any request, and equal values pass. Example: with
        // mypoints 50, a cost of 30 sends the exchange, and a cost of 80 only shows a toast.
        // Requires a successful load to have set couponEntity.
        if (couponEntity.mypoints >= points) {
            exchangeCoupon(points);
        } else {
            ToastUtil.showToast("您的好友点不足！");
        }
    }

    @Override
    public void onShareClick(int index) {
        // Passes index through to mShare unchanged, together with the current shareContent. With a
        // null callback, no result comes back here.
        mShare.shareWithCallback(index, shareContent, null);
    }

    /**
     * Posts the exchange. On a code 200 reply the stored balance drops by the same amount and the
     * views are redrawn without a new load. Example: a balance of 50 and an exchange of 30 leave
     * 20 shown.
     */
    private void exchangeCoupon(final int points) {
        CouponExchangeImpTask couponExchangeImpTask = new CouponExchangeImpTask(this) {
            @Override
            protected String getGroup() {
                return ExchangeCouponActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    couponEntity.mypoints -= Integer.parseInt(points);
                    updateCouponViews();
                }
            }
        };
        // The task takes points as a string, so the int is turned into one by concatenation; for
        // example, 30 becomes "30".
        couponExchangeImpTask.points = "" + points;
        couponExchangeImpTask.excutePostRequest(BaseEntity.class);
    }
}
