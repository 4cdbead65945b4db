/*
 * Fragment base class for a pull-to-refresh RecyclerView list. onCreate builds the adapter.
 * onViewCreated then wires the refresh layout to onRefresh and attaches the layout manager, the
 * adapter and a scroll listener. The listener tracks the last visible position while scrolling.
 * When scrolling stops on the final item, it shows a load-more row and calls onLoadMore, but only
 * while isLoadingMore is true and no empty, error or loading state is showing.
 */
package com.landario.library.base.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.landario.library.R;
import com.landario.library.base.BasePresenter;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.ui.CustomLinearLayoutManager;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView
 */
public abstract class RVBaseFragment<P extends BasePresenter> extends BaseFragment<P> {

    protected RecyclerView recyclerView;
    protected PtrClassicFrameLayout refreshLayout;
    protected RVSimpleAdapter adapter;
    /**
     * Acts as a one-shot gate. It must be true for load-more to fire, and it is reset to false as
     * soon as load-more fires, so subclasses set it back to true when more data can be fetched.
     */
    protected boolean isLoadingMore;//是否支持LoadingMore
    /**
     * Stays -1 until the first onScrolled callback. An idle event that comes before any scroll
     * therefore never matches count - 1 unless the list is empty.
     */
    private int lastVisiblePosition = -1;//最后可见的位置

    protected List<RVBaseCell> cells = new ArrayList<>();

    /**
     * Called from the pull-to-refresh handler's onRefreshBegin.
     */
    public abstract void onRefresh();

    //加载更多数据
    public void onLoadMore(){

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built here, before onViewCreated, so initRecyclerView has a non-null
        // adapter to attach.
        adapter = createAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //获取布局
        return inflater.inflate(R.layout.fragment_rv_base, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Both views are configured before super.onViewCreated sets isPrepared, so the list is
        // fully wired by the time the fragment counts as prepared.
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.rv_base_refresh_layout);
        showProgress();
        recyclerView = (RecyclerView) view.findViewById(R.id.rv_base_recycler_view);
        initRecyclerView();
        super.onViewCreated(view, savedInstanceState);
    }


    /**
     * 初始化下拉刷新
     */
    private void showProgress() {
        // Despite its name, showProgress sets up pull-to-refresh: it disables the gesture during
        // horizontal drags and enables it according to isPullEnabled.
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setEnabled(isPullEnabled());
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                onRefresh();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
               // Uses the library's default check, so whether a pull starts a refresh depends
               // entirely on canRefreshContent.
               return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }


    /**
     * 初始化Recycler View
     */
    private void initRecyclerView() {
        //设置布局管理器

        recyclerView.setLayoutManager(createLayoutManager());

        //封装的RecyclerView Adapter
        recyclerView.setAdapter(adapter);

        //滚动监听
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            /**
             * 滚动状态改变的时回调此方法
             * @param recyclerView RecyclerView控件
             * @param newState     recyclerView最新状态idle空闲状态，dragging 正在拖拽，setting 自动滚动到指定位置
             */
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                //总项数
                int count = recyclerView.getLayoutManager().getItemCount();
                // count - 1 is the last adapter index. With 20 items, load-more fires only when
                // scrolling becomes idle with lastVisiblePosition at 19.
                Logger.error("mLastVisiblePosition --> " + lastVisiblePosition +"  count --> "+(count-1));
                //停止滚动，并且允许加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition == count - 1 && canLoadMore() && isLoadingMore) {
                    /**
                     * 最后可见项为最后一项，说明滚动到底部了，显示LoadingView
                     */
                    isLoadingMore = false;
                    // The gate is cleared before the row is shown, so further idle events do
                    // nothing until a subclass sets isLoadingMore back to true.
                    showLoadMore();
                    //加载更多
                    onLoadMore();
                    Logger.error("RVsIMPLE", "onScrollStateChanged");
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                //根据布局方式计算最后显示的位置
                if (layoutManager instanceof LinearLayoutManager) {
                    // GridLayoutManager extends LinearLayoutManager, so grid managers also match
                    // this first branch.
                    lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof GridLayoutManager) {
                    lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
                } else if (layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
                    // Each span reports its own last visible position, and the largest one becomes
                    // the list's last position. For example, spans [7, 9] give 9.
                    int[] lastFirstVisiblePositions = new int[staggeredGridLayoutManager.getSpanCount()];
                    staggeredGridLayoutManager.findLastVisibleItemPositions(lastFirstVisiblePositions);
                    lastVisiblePosition = findMaxPosition(lastFirstVisiblePositions);
                }
            }
        });

    }
    /**
     * 创建布局管理器，默认为纵向线性布局
     */
    protected RecyclerView.LayoutManager createLayoutManager() {
        // This is the default when createLayoutManager is not overridden. Subclasses can return a
        // grid or staggered manager, which the scroll listener also handles.
        CustomLinearLayoutManager linearLayoutManager = new CustomLinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        return linearLayoutManager;
    }

    /**
     * 创建一个简单的适配器，加入Cell,每一项变成了一个ViewHolder + data
     */
    protected RVSimpleAdapter createAdapter(){
        return new RVSimpleAdapter();
    }

    /**
     * 显示缺省布局之后不能显示加载更多
     */
    protected boolean canLoadMore() {

        // Any full-screen state row (empty, error or loading) blocks load-more, so the footer
        // never appears below a placeholder.
        if (adapter.isEmptyShowing() || adapter.isErrorShowing() || adapter.isLoadingShowing()) {

            Logger.info("can not show loadMore");
            return false;
        }
        return true;
    }


    //是否支持下拉刷新
    protected boolean isPullEnabled(){
        // Read once, in showProgress during onViewCreated, so changing the result later has no
        // effect on an existing view.
        return true;
    }

    /**
     * 隐藏加载更多
     */
    public void notifyDataChanged(){
        // This only hides the load-more footer. The null check covers calls made before onCreate
        // has created the adapter.
        if(null != adapter){
            adapter.hideLoadMore();
        }
    }
    /**
     * 显示加载更多
     */
    private void showLoadMore() {
        // A null result from getLoadMoreView makes the adapter fall back to its built-in footer.
        View view = getLoadMoreView();
        if (view == null) {
            adapter.showLoadMore();//显示默认布局
        } else {
            adapter.showLoadMoreView(view);//显示加载更多
        }
        Logger.error("RVsIMPLE", "RVBaseFragmentShowLoadMore");
    }
    /**
     * if custom layout, please override this method
     * @return load more view, or null for the default one
     */
    protected View getLoadMoreView() {
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after the base class has cancelled requests and stopped the presenter, releasing
        // any ButterKnife bindings made on this fragment.
        ButterKnife.unbind(this);
    }
    /**
     * get max value
     */
    private int findMaxPosition(int[] lastPositions) {
        // This expects at least one entry. The caller sizes the array by span count, so it is
        // never empty there.
        int max = lastPositions[0];
        for (int value : lastPositions) if (value > max) max = value;
        return max;
    }

}
