/*
 * Shows a paged list of coupons for one status, passed in through newInstance. The status is read
 * from the arguments in onCreate. Each coupon request sends the status along with pageIndex, and
 * each returned bean is stamped with it before becoming a MyCouponCell. Page 1, from the first
 * load or a refresh, replaces all rows. Later pages from onLoadMore are added to the end, ahead of
 * the load-more footer. The footer either offers more rows or shows an end message whose tap
 * scrolls back to the top.
 */
package com.landario.app.shop.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.app.cell.MyCouponCell;
import com.landario.app.shop.contract.MyCouponConstract;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.shop.presenter.MyCouponPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.List;

public class MyCouponFragment extends RVBaseFragment<MyCouponConstract.Presenter> implements MyCouponConstract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener {

    private String status;
    private int pageIndex = 1;

    public static MyCouponFragment newInstance(String status) {
        Bundle args = new Bundle();

        MyCouponFragment fragment = new MyCouponFragment();
        args.putString("status", status);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // If there are no arguments, status stays null, and onRetry will then refuse to
            // reload.
            status = bundle.getString("status");
        }

        mPresenter = new MyCouponPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (adapter != null) {
            adapter.setLoadEndListener(this);
            adapter.setLoadFailedRetryListener(this);
        }

        //获取数据
        if (mPresenter != null) {
            mPresenter.loadCoupons(true, pageIndex, status);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;

        //获取数据,并展示
        if (mPresenter != null) {
            mPresenter.loadCoupons(false, pageIndex, status);
        }
    }

    @Override
    public void onLoadMore() {
        if (mPresenter != null) {
            // The page number goes up before the request is sent. onRetry then resends this same
            // page number.
            pageIndex++;
            mPresenter.loadCoupons(false, pageIndex, status);
        }
    }

    @Override
    public void showCoupons(ShopCouponEntity entity) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (entity != null) {
            if ("200".equals(entity.code)) //调用接口成功
            {
                if (!Tools.isListEmpty(entity.list)) {
                    List<RVBaseCell> tempEntity = new ArrayList<>();
                    for (ShopCouponBean bean : entity.list) {
                        // Each bean gets the fragment's status, so every cell in this list shares
                        // that one value.
                        bean.status = status;
                        MyCouponCell cell = new MyCouponCell(bean);
                        tempEntity.add(cell);
                    }

                    // Page 1 clears cells and resets the adapter, so a refresh drops any pages
                    // added before.
                    if (pageIndex == 1) {
                        cells.clear();
                        cells.addAll(tempEntity);

                        if (adapter != null) {
                            adapter.setData(cells);
                            adapter.notifyDataSetChanged(); //内容填满
                        }
                    } else {
                        cells.addAll(tempEntity);

                        //添加布局: 加载更多布局
                        if (adapter.isLoadMoreShowing()) {
                            int size = adapter.getData().size();
                            // If the load-more footer is showing, new rows go in just before it so
                            // the footer stays last. For example, 10 coupons plus the footer give
                            // a size of 11, so the new rows are added at index 10.
                            if ((size - 1) >= 0) {
                                adapter.addAll(size - 1, tempEntity);
                            } else {
                                adapter.addAll(0, tempEntity);
                            }
                        } else {
                            adapter.addAll(tempEntity);
                            adapter.notifyDataSetChanged(); //内容填满
                        }
                    }

                    if (adapter != null) {
                        // More than 5 coupons in a page turns loading-more back on and shows the
                        // load-more footer. For example, 10 coupons show the footer, while 5 or
                        // fewer show the end message instead.
                        if (entity.list.size() > 5) {
                            isLoadingMore = true;

                            adapter.showLoadMore();
                        } else {
                            adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                        }
                    }
                } else {
                    if (adapter != null) {
                        // An empty first page shows the empty state. An empty later page shows the
                        // end message.
                        if (pageIndex == 1) {
                            adapter.showEmpty();
                        } else {
                            adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                        }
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
            // A failed request stops the refresh spinner and switches the footer to its load-end
            // state.
            adapter.showLoadMoreEnd();
        }
    }

    @Override
    public void onEndClick(View v) {
        if (recyclerView != null) {
            // With more than 8 items, the list first jumps to position 8, so the animated scroll
            // to the top covers at most eight rows instead of the whole list.
            if (adapter.getItemCount() > 8) {
                recyclerView.scrollToPosition(8);
            }

            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRetry(View v) {
        // The retry resends the current pageIndex with the same true flag as the first load. It
        // does nothing if status was never set.
        if (mPresenter != null && status != null) {
            mPresenter.loadCoupons(true, pageIndex, status);
        }
    }
}
