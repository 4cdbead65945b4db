/*
 * Shows a list screen with two tabs, left for the tuihuo order type and right for shouhou, loaded
 * a page at a time through a ReturnOrderListContract presenter. Tab taps, pull-to-refresh, the
 * end-of-list scroll check and retry all share the orderType and page fields: tuihuo pages go
 * through searchOrders and shouhou pages through loadOrders. Results come back through
 * showOrderList or showQualityList, each of which puts its own adapter on the RecyclerView when
 * page is 1 and appends otherwise. A line under the tabs slides and resizes between them, using
 * positions measured once after layout.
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
import com.landario.app.jianbao.adapter.JianBaoListAdapter;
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
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

public class TuihuoShouHouOrderListFragment extends BaseFragment
        implements ReturnOrderListContract.View,
        LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.left_text)
    TextView leftText;
    @Bind(R.id.right_text)
    TextView rightText;
    @Bind(R.id.order_return_title_layout)
    RelativeLayout titleLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.empty_img)
    ImageView emptyImg;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.bottom_line_view)
    View bottomLineView;

    private ReturnOrderListContract.Presenter presenter;
    ReturnOrderListAdapter returnOrderAdapter;
    RecyclerView.OnScrollListener scrollListener;
    LinearLayoutManager layoutManager;
    private String role;
    /**
     * Read by the pull-to-refresh handler; only the scroll listener changes it, each time
     * scrolling goes idle.
     */
    private boolean canRefresh = true;
    private JianBaoListAdapter qualityAdapter;

    /**
     * These five are set in the post runnable of onViewCreated and read by the tab listeners;
     * until that runnable runs they are zero.
     */
    private int leftTextWidth;
    private int rightTextWidth;
    private int sliderMargin;
    private int leftSliderX;
    private int rightSliderX;

    /**
     * Page number of the current request; reset to 1 by a tab tap or a refresh and raised by the
     * scroll listener.
     */
    private int page = 1;
    /**
     * True only after a result page held at least three items, and cleared as soon as the next
     * page is requested, so one idle scroll event starts at most one load.
     */
    private boolean hasMore = false;

    /**
     * Chooses which presenter call each load path makes; it defaults to the left tab, matching the
     * tab selected in onViewCreated.
     */
    private String orderType = "tuihuo";//tuihuo   shouhou

    /**
     * The role goes into the arguments bundle, which Android keeps when it recreates the fragment,
     * instead of into a field.
     */
    public static TuihuoShouHouOrderListFragment newInstance(String role) {
        Bundle args = new Bundle();
        args.putString("role",role);
        TuihuoShouHouOrderListFragment fragment = new TuihuoShouHouOrderListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // onAttach runs before onCreate, so role is set by the time the presenter is built
            // with it.
            role = bundle.getString("role");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity must be a BaseActivity or this cast throws.
        presenter = new ReturnOrderListPresenter((BaseActivity)getActivity(),this,role);
        returnOrderAdapter = new ReturnOrderListAdapter(getContext());

        qualityAdapter = new JianBaoListAdapter(getContext());
        qualityAdapter.setAuctionMode(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.order_return_list_fragment_layout,null);
        // Binding must happen before the three init calls, which all use the bound fields.
        ButterKnife.bind(this,view);

        initPtr();
        initRecyclerView();
        bindTabClicks();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The left tab starts selected, matching the default orderType.
        leftText.setSelected(true);

        // Posting delays the measuring until after layout, when getWidth returns real sizes. The
        // leftover width is split into four parts: with a 1000 px title and two 200 px tabs,
        // sliderMargin is (1000 - 400) / 4 = 150, the left tab starts at 150 and the right at 3 *
        // 150 + 200 = 650, leaving 150 px at each edge and 300 px between the tabs. Integer
        // division drops any remainder.
        titleLayout.post(new Runnable() {
            @Override
            public void run() {
                int width = titleLayout.getWidth();
                leftTextWidth = leftText.getWidth();
                rightTextWidth = rightText.getWidth();
                sliderMargin = (width - leftTextWidth - rightTextWidth)/4;
                RelativeLayout.LayoutParams leftLayoutParams =
                        (RelativeLayout.LayoutParams) leftText.getLayoutParams();
                leftLayoutParams.leftMargin = sliderMargin;
                leftSliderX = sliderMargin;
                leftLayoutParams.rightMargin = 2 * sliderMargin + leftTextWidth;

                leftText.setLayoutParams(leftLayoutParams);

                RelativeLayout.LayoutParams rightLayoutParams =
                        (RelativeLayout.LayoutParams) rightText.getLayoutParams();
                rightLayoutParams.leftMargin = 3 * sliderMargin + leftTextWidth;
                rightSliderX = 3 * sliderMargin + leftTextWidth;
                rightText.setLayoutParams(rightLayoutParams);

                RelativeLayout.LayoutParams sliderLayoutParams = (RelativeLayout.LayoutParams) bottomLineView.getLayoutParams();
                // The slider starts under the left tab, with that tab's width.
                sliderLayoutParams.width = leftTextWidth;
                sliderLayoutParams.leftMargin = sliderMargin;
                bottomLineView.setLayoutParams(sliderLayoutParams);

                // The title is set visible only once the tabs and slider have their final margins.
                titleLayout.setVisibility(View.VISIBLE);
            }
        });

        // Proceeds only when BaseFragment's isPrepared and isVisible flags both hold; otherwise
        // the call does nothing and the load waits for onVisible.
        lazyLoad();
    }


    //tab点击
    private void bindTabClicks() {
        leftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderType = "tuihuo";
                // Tapping the tab already selected reloads page 1 only when the first item is in
                // view; tapping the other tab always moves the slider and reloads page 1.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (leftText.isSelected()) {
                    //执行刷新，即下拉刷新
                    if (position == 0) {
                        if (presenter != null) {
                            page = 1;
                            presenter.searchOrders(true,page,"all");
                        }
                    }
                } else {
                    //当前取消选中右边，选中左边，滑块向左移动
                    animateSlider(bottomLineView,rightSliderX,leftSliderX,leftTextWidth - rightTextWidth);

                    if (presenter != null) {
                        page = 1;
                        presenter.searchOrders(true,page,"all");
                    }
                }
                // Jumping to item 10 first keeps the smooth scroll to the top short when the list
                // is far down.
                if (position > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);

                leftText.setSelected(true);
                rightText.setSelected(false);
            }
        });

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                orderType = "shouhou";
                int position = layoutManager.findFirstVisibleItemPosition();
                if (rightText.isSelected()) {
                    //执行刷新，即下拉刷新
                    if (position == 0) {
                        if (presenter != null) {
                            page = 1;
                            presenter.loadOrders(true,page);
                        }
                    }
                } else {
                    //当前取消选中左边，选中右边
                    animateSlider(bottomLineView,leftSliderX,rightSliderX,rightTextWidth - leftTextWidth);

                    if (presenter != null) {
                        page = 1;
                        presenter.loadOrders(true,page);
                    }
                }
                if (position > 10) {
                    recyclerView.scrollToPosition(10);
                }
                recyclerView.smoothScrollToPosition(0);

                rightText.setSelected(true);
                leftText.setSelected(false);
            }
        });
    }

    /**
     * 动画移动滑块
     *
     * @param target     目标滑块
     * @param startX     起始x坐标
     * @param endX       结束x坐标
     * @param deltaWidth 需要变宽的距离
     */
    private void animateSlider(final View target, float startX, float endX, final int deltaWidth) {
        // The starting width is read once; each update adds the animated delta to it, so the final
        // width is baseWidth + deltaWidth.
        final int baseWidth = target.getWidth();
 /* 组合动画关键部分 */
        AnimatorSet mAnimatorSet = new AnimatorSet();/*组合动画*/
        ObjectAnimator translateAnimator =
                ObjectAnimator.ofFloat(target, "x", startX, endX).setDuration(300);
        translateAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        ValueAnimator translateWidthAnimator =
                ValueAnimator.ofInt(0,deltaWidth);

        translateWidthAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int)valueAnimator.getAnimatedValue();
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) target.getLayoutParams();
                layoutParams.width = baseWidth + animatedValue;
                target.setLayoutParams(layoutParams);
                Logger.error("width --> " + animatedValue);
            }
        });

        // Setting the duration on the set gives both animations 300 ms, including the width
        // animation, which had no duration of its own.
        mAnimatorSet.setDuration(300).setInterpolator(new AccelerateDecelerateInterpolator());
        mAnimatorSet.play(translateAnimator).with(translateWidthAnimator);
        mAnimatorSet.start();
    }

    private void initPtr() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                page = 1;
                if (presenter != null) {
                    if ("tuihuo".equals(orderType)) {
                        presenter.searchOrders(false, page,"all");
                    } else {
                        presenter.loadOrders(false, page);
                    }
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Gated by the flag the scroll listener keeps. The flag starts true, as a new
                // list rests at its top.
                return canRefresh;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager  = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        scrollListener = new RecyclerView.OnScrollListener()
        {
            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);
                // 静止  下拉刷新标志
                if (newState == 0)
                {
                    int firstPositon = layoutManager.findFirstVisibleItemPosition();
                    if (firstPositon == 0) {
                        View childAt = layoutManager.getChildAt(0);
                        if (childAt != null) {
                            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) childAt.getLayoutParams();
                            // The list counts as at its top only when item 0 is showing and its
                            // view sits exactly at its top margin; any partial scroll, or no child
                            // at all, turns refresh off.
                            if (childAt.getY() == params.topMargin) {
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
                    //加载更多
                    int lastPosition = layoutManager.findLastVisibleItemPosition();
                    // Loading more starts when the last adapter position is visible and the last
                    // result was full enough; with 12 items, last visible position 11 triggers it.
                    // hasMore is cleared and page raised before the request, so a later onRetry
                    // asks for that same page again.
                    if (hasMore && (layoutManager.getItemCount() - 1) == lastPosition) {
                        hasMore = false;
                        page++;
                        if (presenter != null) {
                            if ("tuihuo".equals(orderType)) {
                                presenter.searchOrders(false, page,"all");
                            } else {
                                presenter.loadOrders(false, page);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                super.onScrolled(recyclerView, dx, dy);
            }
        };

        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void lazyLoad() {
        // 未初始化 或者 未创建 视图则直接返回
        if (!isPrepared || !isVisible)
        {
            return;
        }
        // 否则加载数据
        isLazyLoad = true;
        // The load is started through the pull-to-refresh frame rather than by a direct presenter
        // call.
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }
    }

    @Override
    protected void onVisible() {
        // Becoming visible gives the first load, which lazyLoad may have skipped, another chance
        // to run.
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showOrderList(OrderListEntity entity) {
        if (ptrFrame != null) {
            // The refresh indicator stops on every result, even when code is not "200", in which
            // case the list is left unchanged.
            ptrFrame.refreshComplete();
        }
        if ("200".equals(entity.code)) {
            // Three or more items are taken as a sign another page may follow; a page of 2 items,
            // for example, sets hasMore false and hides the footer.
            if (!Tools.isListEmpty(entity.list) && entity.list.size() >= 3) {
                hasMore = true;
                if (returnOrderAdapter.getFooterView() != null) {
                    returnOrderAdapter.getFooterView().startLoading();
                }
            } else {
                hasMore = false;
                if (returnOrderAdapter.getFooterView() != null) {
                    returnOrderAdapter.getFooterView().hideLoadMore();
                }
            }

            if (page == 1) {
                // The adapter is set on every first page, which is how switching tabs replaces
                // whichever adapter the other result type put there.
                recyclerView.setAdapter(returnOrderAdapter);
                returnOrderAdapter.refreshContentList(entity.list);

                // The empty view replaces the list only when the list is empty and entity.tips is
                // null.
                if (Tools.isListEmpty(entity.list) && entity.tips == null) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有订单呦");
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    ptrFrame.setVisibility(View.VISIBLE);
                }
            } else {
                // Later pages append to what is already shown.
                returnOrderAdapter.appendListDataToContentList(entity.list);
            }
        }
    }

    @Override
    public void showQualityList(QualityListEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Same flow as showOrderList but with the quality adapter and its load-more view; here an
        // empty first page shows the empty view whatever tips holds.
        if ("200".equals(entity.code)) {
            if (!Tools.isListEmpty(entity.list) && entity.list.size() >= 3) {
                hasMore = true;
                if (qualityAdapter.getLoadMoreView() != null) {
                    qualityAdapter.getLoadMoreView().startLoading();
                }
            } else {
                hasMore = false;
                if (qualityAdapter.getLoadMoreView() != null) {
                    qualityAdapter.getLoadMoreView().hideLoadMore();
                }
            }

            if (page == 1) {
                recyclerView.setAdapter(qualityAdapter);
                qualityAdapter.refreshContentList(entity.list);

                if (Tools.isListEmpty(entity.list)) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyText.setText("还没有订单呦");
                    ptrFrame.setVisibility(View.GONE);
                } else {
                    emptyLayout.setVisibility(View.GONE);
                    ptrFrame.setVisibility(View.VISIBLE);
                }
            } else {
                qualityAdapter.appendListDataToContentList(entity.list);
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // Both adapters get a retry view, whichever list the failed request was for; a tap on
        // either one reaches onRetry.
        if (returnOrderAdapter != null && returnOrderAdapter.getFooterView() != null) {
            returnOrderAdapter.getFooterView().showRetryView();
            returnOrderAdapter.getFooterView().setRetryListener(this);
        }
        if (qualityAdapter != null && qualityAdapter.getLoadMoreView() != null) {
            qualityAdapter.getLoadMoreView().showRetryView();
            qualityAdapter.getLoadMoreView().setRetryListener(this);
        }

    }

    @Override
    public void onRetry(View view) {
        // Repeats the request for the current orderType at the current page, which the scroll
        // listener has already raised when a load-more fails.
        if (presenter != null) {
            if ("tuihuo".equals(orderType)) {
                presenter.searchOrders(false, page,"all");
            } else {
                presenter.loadOrders(false, page);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the view fields once the view is gone; the presenter built in onCreate
        // is then told to stop.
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
