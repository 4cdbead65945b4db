/*
 * Shows the user's coupons in a pull-to-refresh, paged list with an empty-state layout. initView
 * binds views, wires the refresh frame and list, turns the right title text into an "兑换" button
 * and the title image into a rules link, then loads page 1 with a loading indicator. A pull resets
 * page to 1, and coming to rest on the last item while hasMore is set requests page+1. A failure
 * on a later page steps page back so the next scroll retries it. onClick routes the title and
 * right text taps, and onDestroy detaches the scroll listener.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.CouponListAdapter;
import com.landario.app.bean.CouponEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.CouponMineImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import org.json.JSONObject;

/**
 * 我的优惠券页面
 */
public class MyCouponActivity extends BaseImpActivity {

    @Bind(R.id.fragment_ptr_frame)
    PtrClassicFrameLayout ptrFrame; // 下拉刷新控件
    @Bind(R.id.coupon_list_recycler_view)
    RecyclerView recyclerView; // 优惠券列表
    @Bind(R.id.empty_coupon_list_layout)
    LinearLayout emptyLayout; // 没有优惠券的默认布局

    LinearLayoutManager layoutManager;
    CouponListAdapter adapter;
    /**
     * Set after any non-empty page and cleared on an empty page or before a next-page request.
     */
    private boolean hasMore; // 是否有更多优惠券
    /**
     * Set only by a pull so that loadCoupons skips the loading indicator. It is cleared once the
     * response or error arrives.
     */
    private boolean isPullRefresh; // 是否是下拉刷新
    private boolean atTop = true; //RecyclerView 的ScrollY是否在顶部
    private int page = 1;
    /**
     * Created with the activity but first used only after initRecyclerView has set layoutManager
     * and attached the listener.
     */
    RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

            if (newState == RecyclerView.SCROLL_STATE_IDLE) {

                if (layoutManager.findFirstVisibleItemPosition() == 0) {

                    View firstChild = layoutManager.getChildAt(0);

                    // Unlike the margin list, top means a fixed 10 dp offset rounded to pixels.
                    // For example, a density of 2.0 needs the first child at y = 20, and 3.0 needs
                    // y = 30.
                    if (firstChild != null && firstChild.getY() == Math.round(LandaRioApplication.density * 10)) {
                        atTop = true;
                    } else {
                        atTop = false;
                    }
                } else {
                    atTop = false;
                }

                int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                if (hasMore) {
                    // For example, with 20 items the next page is requested when position 19 is
                    // the last visible one.
                    if (lastItemPosition + 1 == adapter.getItemCount()) {
                        hasMore = false;
                        page++;
                        loadCoupons();
                    }
                }
            }
        }
    };

    @Override
    protected void initData(Bundle savedInstanceState) {
        adapter = new CouponListAdapter(this);
    }

    @Override
    protected void initView() {

        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "我的优惠券");

        // Must run before initPtrFrame and initRecyclerView, which use the bound views.
        ButterKnife.bind(this);

        initPtrFrame();
        initRecyclerView();

        rightImage.setVisibility(View.GONE);
        rightText.setText("兑换");
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        // Both click targets go to this activity's onClick.
        rightText.setOnClickListener(this);
        titleImg.setImageResource(R.drawable.ic_auction_rule);
        titleImg.setOnClickListener(this);

        loadCoupons();
    }

    private void initPtrFrame() {

        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                isPullRefresh = true;
                loadCoupons();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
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

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_coupon_list_layout;
    }

    private void loadCoupons() {
        CouponMineImpTask task = new CouponMineImpTask(this) {
            @Override
            protected void onSuccess(CouponEntity data) {
                showCoupons(data);
            }

            @Override
            protected String getGroup() {
                return MyCouponActivity.class.getSimpleName();
            }

            protected void showCoupons(final CouponEntity data) {

                // isPullRefresh is reset only when ptrFrame is non-null.
                if (ptrFrame != null) {
                    isPullRefresh = false;
                    ptrFrame.refreshComplete();
                }

                // A null or non-"200" response rolls page back through restorePage and leaves the
                // list unchanged.
                if (data == null || !"200".equals(data.code)) {
                    restorePage();
                    return;
                }

                // Any non-empty page keeps paging on, so paging stops only on an empty page or a
                // failure. The empty layout and list visibility change only on page 1.
                if (!Tools.isListEmpty(data.list)) {
                    hasMore = true;
                    adapter.refreshContentList(data.list);
                    if (MyCouponActivity.this.page == 1) {
                        emptyLayout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (MyCouponActivity.this.page == 1) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                    hasMore = false;
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                restorePage();
                if (ptrFrame != null) {
                    isPullRefresh = false;
                    ptrFrame.refreshComplete();
                }
            }
        };

        task.page = page;
        // Only the first, non-pull load shows the loading indicator. Pulls and later pages load
        // without it.
        if (page == 1 && !isPullRefresh) {
            task.setShowLoading(true);
        } else {
            task.setShowLoading(false);
        }
        task.excuteGetRequest(CouponEntity.class);
    }

    /**
     * For example, if page 3 fails, page becomes 2 and hasMore true, so the next scroll to the end
     * asks for page 3 again. A failure on page 1 changes nothing.
     */
    private void restorePage() {
        if (page > 1) {
            page--;
            hasMore = true;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            // A tap on the title text or the title image opens the coupon rules page in
            // BrowseActivity.
            case R.id.wenwan_title_text:
            case R.id.wenwan_title_img:
                Intent ruleIntent = new Intent(this, BrowseActivity.class);
                ruleIntent.putExtra("url", "http://www.shop.example/couponrule/");
                startActivity(ruleIntent);
                break;
            case R.id.wenwan_right_title_text: // 优惠券兑换
                startActivity(new Intent(this, ExchangeCouponActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (recyclerView != null) {
            // Detaches the listener that was added in initRecyclerView.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
