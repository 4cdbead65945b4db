/*
 * Shows a paged, pull-to-refresh list of return orders under two tabs, one that loads the "going"
 * status and one that loads "all". Tab clicks, pull-to-refresh, reaching the last item while
 * scrolling, and the footer's retry button all call the presenter's searchOrders with the shared
 * pageIndex and status. The presenter answers through showOrderList or onLoadFailed. A result for
 * page 1 replaces the adapter's content and later pages are appended. hasMore and canRefresh are
 * updated from results and scroll state and gate the next load.
 */
package com.landario.app.order.ui.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.OrderListEntity;
import com.landario.app.jianbao.modle.QualityListEntity;
import com.landario.app.order.adapter.ReturnOrderListAdapter;
import com.landario.app.order.contract.ReturnOrderListContract;
import com.landario.app.order.presenter.ReturnOrderListPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

public class TuiHuoFragment extends BaseFragment implements ReturnOrderListContract.View, LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.left_text)
    TextView leftTextView;
    @Bind(R.id.right_text)
    TextView rightTextView;
    @Bind(R.id.order_return_title_layout)
    RelativeLayout orderReturnTitleLayout;

    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    private String role;

    //空视图
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;

    @Bind(R.id.bottom_line_view)
    View bottomLineView;

    ReturnOrderListAdapter adapter;

    RecyclerView.OnScrollListener scrollListener;
    LinearLayoutManager layoutManager;
    private ReturnOrderListContract.Presenter presenter;

    /**
     * Starts true, as a new list rests at its top, and changes only when scrolling comes to rest.
     */
    private boolean canRefresh = true; //是否可以加载下拉刷新
    /**
     * Both widths are measured in the post runnable in onViewCreated and stay 0 until it runs. The
     * tab click handlers pass them to animateIndicator.
     */
    private int leftTextWidth; //左边按钮的宽度
    private int rightTextWidth; //右边按钮的宽度
    private int indicatorMargin; //指示器左右间隔margin
    private int leftTextLeftMargin; //左边按钮的左边margin
    private int rightTextLeftMargin; //右边按钮的左边margin

    /**
     * Tab clicks and pull-to-refresh reset this to 1, and an idle scroll that reaches the last
     * item increments it. showOrderList reads it to choose between replacing and appending.
     */
    private int pageIndex = 1; //页码
    private boolean hasMore = false; //是否还有更多

    /**
     * data
     */
    private String status = "going"; //加载数据的状态

    /**
     * The role travels through the fragment arguments. onAttach reads it, and it reaches the
     * presenter in onCreate. That order works because onAttach runs before onCreate.
     */
    public static TuiHuoFragment newInstance(String role) {
        Bundle bundle = new Bundle();
        bundle.putString("role", role);
        TuiHuoFragment orderListFragment = new TuiHuoFragment();
        orderListFragment.setArguments(bundle);
        return orderListFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle argument = getArguments();
        if (argument != null) {
            role = argument.getString("role");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host activity to be a BaseActivity. The adapter is created here,
        // before onCreateView, because initRecyclerView attaches it.
        presenter = new ReturnOrderListPresenter((BaseActivity) getActivity(), this, role);
        adapter = new ReturnOrderListAdapter(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // ButterKnife must bind before the init methods run, since all three dereference bound
        // views.
        View v = inflater.inflate(R.layout.order_return_list_fragment_layout, null);
        ButterKnife.bind(this, v);
        initRefresh();
        initRecyclerView();
        initTabs();
        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        leftTextView.setSelected(true);

        // Posting defers the measurement until after layout, when the widths are non-zero. For
        // example, a layout 400 wide with tabs 80 and 120 gives a margin of (400-80-120)/4 = 50.
        // The left tab then starts at 50 and the right tab at 50*3+80 = 230, which leaves gaps of
        // 50, 100 and 50. The indicator starts 80 wide at 50. The title stays hidden until these
        // margins are applied.
        orderReturnTitleLayout.post(new Runnable() {
            @Override
            public void run() {
                int layoutWidth = orderReturnTitleLayout.getWidth();
                leftTextWidth = leftTextView.getWidth();
                rightTextWidth = rightTextView.getWidth();

                indicatorMargin = (layoutWidth - leftTextWidth - rightTextWidth) / 4;
                RelativeLayout.LayoutParams leftLayoutParams = (RelativeLayout.LayoutParams) leftTextView.getLayoutParams();
                leftLayoutParams.leftMargin = indicatorMargin;
                leftTextLeftMargin = indicatorMargin;
                leftLayoutParams.rightMargin = indicatorMargin * 2 + leftTextWidth;
                leftTextView.setLayoutParams(leftLayoutParams);

                RelativeLayout.LayoutParams rightLayoutParams = (RelativeLayout.LayoutParams) rightTextView.getLayoutParams();
                rightLayoutParams.leftMargin = indicatorMargin * 3 + leftTextWidth;
                rightTextLeftMargin = rightLayoutParams.leftMargin;
                rightTextView.setLayoutParams(rightLayoutParams);

                RelativeLayout.LayoutParams lineParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
                lineParams.width = leftTextWidth;
                lineParams.leftMargin = indicatorMargin;
                bottomLineView.setLayoutParams(lineParams);
                orderReturnTitleLayout.setVisibility(View.VISIBLE);
            }
        });
        // Runs here as well as from onVisible. It loads only once the base class reports the
        // fragment prepared and visible.
        lazyLoad();
    }

    private void initTabs() {
        leftTextView.setText("退货中");
        rightTextView.setText("全部退货");
        // Clicking the selected tab reloads page 1 only when the first visible item is position 0.
        // Clicking the other tab animates the indicator across and always reloads page 1. The
        // status is set first so that either request uses it.
        leftTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "going";
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                if (leftTextView.isSelected()) {
                    if (currentPosition == 0 && presenter != null) {
                        pageIndex = 1;
                        presenter.searchOrders(true, pageIndex, status);
                    }
                } else {
                    // The width change is leftTextWidth - rightTextWidth. With widths 80 and 120
                    // that is -40, which shrinks the indicator from 120 to 80 while it moves from
                    // 230 to 50.
                    animateIndicator(bottomLineView, rightTextLeftMargin, leftTextLeftMargin, leftTextWidth - rightTextWidth);
                    if (presenter != null) {
                        pageIndex = 1;
                        presenter.searchOrders(true, pageIndex, status);
                    }
                }
                // A jump to position 10 when the list is further down means the smooth scroll to
                // the top covers at most ten items.
                if (currentPosition > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
                leftTextView.setSelected(true);
                rightTextView.setSelected(false);
            }
        });
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                status = "all";
                int currentPosition = layoutManager.findFirstVisibleItemPosition();
                // A click on the already selected tab is a request to refresh that tab.
                if (rightTextView.isSelected()) { //刷新数据
                    if (currentPosition == 0 && presenter != null) {
                        pageIndex = 1;
                        presenter.searchOrders(true, pageIndex, status);
                    }
                } else {
                    animateIndicator(bottomLineView, leftTextLeftMargin, rightTextLeftMargin, rightTextWidth - leftTextWidth);
                    if (presenter != null) {
                        pageIndex = 1;
                        presenter.searchOrders(true, pageIndex, status);
                    }
                }
                if (currentPosition > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);
                rightTextView.setSelected(true);
                leftTextView.setSelected(false);
            }
        });
    }


    /**
     * Moves the view's x from startDist to endDist and, at the same time, changes its width from
     * the width it has at start by widthDelta. Setting the duration on the set also gives the
     * width animator 300 ms, so both finish together.
     */
    private void animateIndicator(final View view, float startDist, float endDist, final int widthDelta) {
        final int startWidth = view.getWidth();
        AnimatorSet set = new AnimatorSet();
        final ObjectAnimator coord = ObjectAnimator.ofFloat(view, "x", startDist, endDist);
        coord.setDuration(300);
        coord.setInterpolator(new AccelerateDecelerateInterpolator());
        ValueAnimator animator = ObjectAnimator.ofInt(0, widthDelta);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int animatedValue = (int) animation.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
                // The width is computed from the starting width captured before the animation, not
                // added to the previous frame's value, so each frame sets an absolute size.
                layoutParams.width = startWidth + animatedValue;
                view.setLayoutParams(layoutParams);
            }
        });
        set.setDuration(300);
        set.setInterpolator(new AccelerateDecelerateInterpolator());
        set.play(coord).with(animator);
        set.start();
    }

    private void initRefresh() {
        // A pull resets to page 1 and reloads the current status. checkCanDoRefresh lets the pull
        // start only while canRefresh holds, which the scroll listener updates.
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                pageIndex = 1;
                if (presenter != null) {
                    presenter.searchOrders(false, pageIndex, status);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return canRefresh;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Both checks run only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstPosition = layoutManager.findFirstVisibleItemPosition();
                    // Refresh is allowed only when item 0 is first and its y equals its top
                    // margin, meaning it is fully shown at the top. If it is scrolled up by 5 px,
                    // its y is topMargin - 5 and refresh is blocked.
                    if (firstPosition == 0) {
                        View firstChild = layoutManager.getChildAt(0);
                        if (firstChild != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                            if (firstChild.getY() == params.topMargin) {
                                canRefresh = true;
                            } else {
                                canRefresh = false;
                            }
                        } else {
                            canRefresh = false;
                        }
                    } else {
                        canRefresh = false;
                    }
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // Loads the next page when more pages exist and the last visible position is
                    // the adapter's last item. hasMore is cleared before the request so repeated
                    // idle events cannot send the same page twice. Only showOrderList sets it true
                    // again.
                    if (hasMore && adapter.getItemCount() - 1 == lastVisibleItemPosition) {
                        hasMore = false;
                        pageIndex++;
                        if (presenter != null) {
                            presenter.searchOrders(false, pageIndex, status);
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

    /**
     * 懒加载
     * 注意fragment的生命周期决定这个方法会被调用多次
     */
    @Override
    protected void lazyLoad() {
        // Returns early until both base-class flags are set. autoRefresh starts the
        // pull-to-refresh on ptrFrame, whose handler from initRefresh loads page 1.
        if (!isPrepared || !isVisible) {
            return;
        }
        // 填充各控件的数据
        isLazyLoad = true;
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showOrderList(OrderListEntity orderList) {
        // The refresh header is completed before the code check, so it also stops when the code is
        // not "200".
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if ("200".equals(orderList.code)) {
            // A page with fewer than 3 items counts as the last one. With 2 items hasMore becomes
            // false and the footer hides. With 3 or more, the footer shows loading and the next
            // idle scroll at the end requests another page.
            if (Tools.isListEmpty(orderList.list) || orderList.list.size() < 3) { //小于三个则认为是最后一页，不在进行加载分页
                hasMore = false;
                if (adapter.getFooterView() != null) {
                    adapter.getFooterView().hideLoadMore();
                }
            } else {
                hasMore = true;
                if (adapter.getFooterView() != null) {
                    adapter.getFooterView().startLoading();
                }
            }
            // Page 1 replaces the content. The empty view replaces the list only when the list is
            // empty and tips is null; any other result shows the list.
            if (pageIndex == 1) {
                adapter.refreshContentList(orderList.list);
                if (Tools.isListEmpty(orderList.list) && orderList.tips == null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有订单呦");
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    ptrFrame.setVisibility(View.VISIBLE);
                }
            } else {
                // Pages after the first are appended, keeping earlier rows.
                adapter.appendListDataToContentList(orderList.list);
            }
        }
    }

    @Override
    public void showQualityList(QualityListEntity qualityList) {

    }

    @Override
    public void onLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        if (adapter != null && adapter.getFooterView() != null) {
            adapter.getFooterView().showRetryView();
            adapter.getFooterView().setRetryListener(this);
        }
    }

    @Override
    public void onRetry(View v) {
        if (presenter != null) {
            // The retry resends the current pageIndex. After a failed next-page load that is the
            // already incremented page, so the same page is requested again.
            presenter.searchOrders(true, pageIndex, status);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the view fields, and stopping the presenter comes after it. A result
        // that arrives later cannot reach views that no longer exist.
        ButterKnife.unbind(this);
        if (presenter != null) {
            presenter.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
