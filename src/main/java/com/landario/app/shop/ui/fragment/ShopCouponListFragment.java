/*
 * Shows a shop's coupons as a paged list, loading page 1 when the view is created, resetting to
 * page 1 on pull-to-refresh and moving to the next page on load-more. showCoupons wraps each
 * ShopCouponBean in a CouponPubishItemCell and either replaces or extends the adapter data
 * depending on the page. Tapping a cell asks for confirmation, the presenter deletes the coupon,
 * and onCouponDeleted removes the matching cell. The footer shows load-more after a page of more
 * than five items; otherwise it shows an end message whose click scrolls back to the top.
 */
package com.landario.app.shop.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.app.cell.CouponPubishItemCell;
import com.landario.app.interf.OnClickListener;
import com.landario.app.shop.contract.ShopCouponListConstract;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.modle.ShopCouponEntity;
import com.landario.app.shop.presenter.ShopCouponListPresenter;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;

public class ShopCouponListFragment extends RVBaseFragment implements OnClickListener<ShopCouponBean>,
        ShopCouponListConstract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener {

    ShopCouponListConstract.Presenter presenter;

    /**
     * One-based page number shared by the load calls and by showCoupons, which uses it to decide
     * whether data is replaced or appended.
     */
    private int pageIndex = 1;

    public static ShopCouponListFragment newInstance() {

        Bundle bundle = new Bundle();

        ShopCouponListFragment fragment = new ShopCouponListFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        presenter = new ShopCouponListPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // Hooks the inherited adapter's footer callbacks to this fragment: the end-message click
        // goes to onEndClick and the retry click goes to onRetry.
        if (adapter != null) {
            adapter.setLoadEndListener(this);
            adapter.setLoadFailedRetryListener(this);
        }
        if (presenter != null) {
            presenter.loadCoupons(true, pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        if (presenter != null) {
            pageIndex = 1;
            presenter.loadCoupons(false, pageIndex);
        }
    }

    @Override
    public void onLoadMore() {
        if (presenter != null) {
            // Incremented before the request, so onRetry asks for the same page again after a
            // failure.
            pageIndex++;
            presenter.loadCoupons(false, pageIndex);
        }
    }

    @Override
    public void showCoupons(ShopCouponEntity coupons) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (coupons != null) {
            if ("200".equals(coupons.code)) {

                // The empty view appears only when the first page has no coupons; any non-empty
                // page hides it.
                if (pageIndex == 1 && Tools.isListEmpty(coupons.list)) {
                    adapter.showEmpty();
                } else {
                    if (adapter.isEmptyShowing()) {
                        adapter.hideEmpty();
                    }
                }

                if (!Tools.isListEmpty(coupons.list)) {
                    List<RVBaseCell> cellList = new ArrayList<>();

                    for (ShopCouponBean coupon : coupons.list) {
                        CouponPubishItemCell cell = new CouponPubishItemCell(coupon);
                        cell.setClickListener(this);
                        cellList.add(cell);
                    }

                    // Page 1 replaces all data. On later pages with the load-more footer showing,
                    // cells go before the footer: with 10 coupons plus the footer, size is 11 and
                    // new cells are inserted at 10.
                    if (pageIndex == 1) {
                        adapter.setData(cellList);
                        adapter.notifyDataSetChanged();
                    } else if (adapter.isLoadMoreShowing()) {
                        // insert before the footer cell
                        int l = adapter.getData().size();
                        if (l - 1 >= 0) {
                            adapter.addAll(l - 1, cellList);
                        } else {
                            adapter.addAll(0, cellList);
                        }
                    } else {
                        adapter.addAll(cellList);
                        adapter.notifyDataSetChanged();
                    }
                }

                // More than five items is taken to mean another page may follow: 6 items shows
                // load-more, while 5 shows the end text.
                if (coupons.list != null && coupons.list.size() > 5) {
                    isLoadingMore = true;
                    adapter.showLoadMore();
                } else {
                    adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                }
            } else {
                if (adapter != null) {
                    adapter.showLoadMoreEnd();
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void onCouponDeleted(String id) {
        // Removes only the first cell whose coupon scid equals id; a null id or an empty list does
        // nothing.
        if (id == null) return;

        List<RVBaseCell> cellList = adapter.getData();

        if (Tools.isListEmpty(cellList)) return;

        for (RVBaseCell cell : cellList) {
            if (cell instanceof CouponPubishItemCell) {
                CouponPubishItemCell ciCell = (CouponPubishItemCell) cell;
                if (ciCell.data.scid.equals(id)) {
                    adapter.remove(ciCell);
                    break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, final ShopCouponBean coupon) {
        CommonUtility.showConfirmDialog(getContext(), "", "确定删除该优惠券吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View view) {

            }

            @Override
            public void onConfirmClick(View view) {
                if (presenter != null && coupon != null) {
                    presenter.deleteCoupon(coupon.scid);
                }
            }
        }, null);
    }

    @Override
    public void onEndClick(View view) {
        if (recyclerView != null) {
            // With more than 8 items the list first jumps to position 8, so the smooth scroll to
            // the top covers at most 8 rows.
            if (adapter.getItemCount() > 8) {
                recyclerView.scrollToPosition(8);
            }
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            presenter.loadCoupons(true, pageIndex);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 8 that carries data triggers a refresh, which reloads from
        // page 1 through onRefresh.
        if (requestCode == 8 && refreshLayout != null && data != null) {

            refreshLayout.autoRefresh();

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
    }

}
