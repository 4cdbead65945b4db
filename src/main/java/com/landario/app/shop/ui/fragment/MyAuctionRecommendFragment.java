/*
 * Lists the user's recommended auction items and lets them remove an item or move it up or down
 * one place. The presenter loads the list into AuctionRecommendCell rows, and this fragment
 * registers itself as each row's click listener. A remove click records the bean in selectedBean
 * and asks the presenter to cancel it. The matching row is dropped only when onActionResult
 * reports success. A move click animates the swap, swaps the adapter's data and sends the full new
 * order of cpids to the presenter. Each load replaces the whole list, and there is no paging.
 */
package com.landario.app.shop.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.cell.AuctionRecommendCell;
import com.landario.app.shop.contract.MyAuctionRecommendConstract;
import com.landario.app.shop.presenter.MyAuctionRecommendPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.fragment.RVBaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The Class MyAuctionRecommendFragment ：首页推荐拍品
 */
public class MyAuctionRecommendFragment extends RVBaseFragment<MyAuctionRecommendConstract.Presenter> implements AuctionRecommendCell.OnDownClickListener, AuctionRecommendCell.OnRemoveRecommendClickListener, AuctionRecommendCell.OnUpClickListener, MyAuctionRecommendConstract.View {

    /**
     * This value is only ever set to 1 in this class, so both the first load and every refresh
     * request page 1.
     */
    private int pageIndex = 1;
    /**
     * The bean whose removal request is in flight. onActionResult finds its cell by reference.
     */
    MicAuctionBean selectedBean;

    public static MyAuctionRecommendFragment newInstance() {
        Bundle args = new Bundle();

        MyAuctionRecommendFragment fragment = new MyAuctionRecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The presenter is created here, before the view exists, so onViewCreated can start
        // loading at once. Later calls still guard against a null presenter.
        mPresenter = new MyAuctionRecommendPresenter((BaseActivity) getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //获取数据
        if (mPresenter != null) {
            mPresenter.loadAuctions(true, pageIndex);
        }
    }

    @Override
    public void onRefresh() {
        pageIndex = 1;
        //获取数据,并展示
        if (mPresenter != null) {
            // A refresh passes false where the first load passed true. Both request the same page.
            mPresenter.loadAuctions(false, pageIndex);
        }
    }

    //首页推荐拍品
    @Override
    public void showAuctionList(MicAuctionListEntity listEntity) {
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (listEntity != null) {
            if ("200".equals(listEntity.code)) //调用接口成功
            {
                if (!Tools.isListEmpty(listEntity.list)) {
                    if (adapter.isEmptyShowing()) {
                        adapter.hideEmpty();
                    }

                    List<RVBaseCell> tempEntity = new ArrayList<>();
                    for (MicAuctionBean bean : listEntity.list) {
                        AuctionRecommendCell myAuctionCell = new AuctionRecommendCell(bean);
                        myAuctionCell.setOnDownClickListener(this).setOnUpClickListener(this).setOnRemoveRecommendClickListener(this);

                        tempEntity.add(myAuctionCell);
                    }

                    adapter.setData(tempEntity);
                } else {
                    //add a empty item
                    adapter.showEmpty();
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

    //商品从推荐中移除
    @Override
    public void onActionResult(BaseEntity result) {

        if (result != null) {
            if ("200".equals(result.code)) //调用接口成功
            {
                List<RVBaseCell> tempCells = adapter.getData();
                for (RVBaseCell cell : tempCells) {
                    if (cell.data == selectedBean) {
                        adapter.remove(cell);
                        break;
                    }
                }
            }
        }
    }


    /////==============侦听====================//
    //从推荐中删除
    @Override
    public void onRemoveRecommendClick(View v, MicAuctionBean bean) {
        selectedBean = bean;
        if (mPresenter != null) {
            //从推荐中移除
            mPresenter.cancelRecommend(bean.cpid);
        }
    }

    //顺序下移
    @Override
    public void onDownClick(View v, MicAuctionBean bean, int position) {
        // The last row cannot move down. For example, with 4 items, position 3 fails the 3 + 1 < 4
        // check and nothing happens.
        if (position + 1 < adapter.getItemCount()) {
            adapter.notifyItemMoved(position, position + 1);
            if (refreshLayout != null)
            {
                // notifyItemMoved animates the swap. After 300 ms a full refresh lets each row
                // redraw with its new position, so later up and down clicks report correct
                // indices.
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 300);
            }

            saveItemOrder(position, position + 1);
        }
    }

    //顺序上移
    @Override
    public void onUpClick(View v, MicAuctionBean bean, int position) {
        // Position 0 cannot move up, so the first row ignores this click.
        if (position - 1 >= 0) {
            adapter.notifyItemMoved(position, position - 1);
            if (refreshLayout != null)
            {
                refreshLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 300);
            }
            saveItemOrder(position, position - 1);
        }
    }

    /**
     * The animation in the callers only tells the adapter about the move. This method performs the
     * actual swap in the adapter's data list. It then joins the cpid of every AuctionRecommendCell
     * in order, skipping other cell types, with a trailing comma. For example, rows with cpids 5,
     * 9 and 3 produce "5,9,3,". Without a presenter, the data is not swapped either.
     */
    private void saveItemOrder(int oldPosition, int newPosition) {
        if (mPresenter != null) {
            List<RVBaseCell> tempList = adapter.getData();
            Collections.swap(tempList, oldPosition, newPosition);

            String cpids = "";
            for (int i = 0, size = tempList.size(); i < size; ++i) {
                RVBaseCell cell = tempList.get(i);
                if (cell instanceof AuctionRecommendCell) {
                    AuctionRecommendCell auctionCell = (AuctionRecommendCell) cell;
                    MicAuctionBean bean = auctionCell.data;

                    cpids += bean.cpid + ",";
                }
            }

            mPresenter.addRecommend(cpids);
        }
    }
}
