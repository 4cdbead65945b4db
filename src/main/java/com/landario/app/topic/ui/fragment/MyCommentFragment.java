/*
 * Lists the user's comments in a recycler view with pull-to-refresh and paged loading. It uses
 * adapter, cells, refreshLayout, recyclerView and isLoadingMore, which come from RVBaseFragment.
 * The presenter is created in onCreate, loads page 1 in onViewCreated and reports through
 * showComments or onCommentsLoadFailed. A refresh resets page to 1 and load-more raises it by one.
 * The footer's end click scrolls back to the top, its retry click reloads the current page, and
 * the presenter is stopped in onDestroy.
 */
package com.landario.app.topic.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.cell.CommentCell;
import com.landario.app.topic.contract.MyCommentContract;
import com.landario.app.topic.presenter.MyCommentPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class MyCommentFragment extends RVBaseFragment implements MyCommentContract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener{

    MyCommentContract.Presenter presenter;

    //当前加载数据的页码
    private int page = 1;


    public static MyCommentFragment newInstance() {
        Bundle args = new Bundle();
        MyCommentFragment fragment = new MyCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new MyCommentPresenter((BaseActivity)getActivity(), this);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(adapter != null) {
            // The fragment registers itself for the footer's end click and retry click.
            adapter.setLoadEndListener((LoadMoreView.LoadEndListener)MyCommentFragment.this);
            adapter.setLoadFailedRetryListener((LoadMoreView.LoadFailedReTryListener)MyCommentFragment.this);
        }

        if(presenter != null) {
            this.page = 1;
            // The first load and onRetry pass true, while refresh and load-more pass false.
            presenter.loadComments(true, page);
        }
    }

    @Override
    public void onRefresh() {
        if(presenter != null) {
            this.page = 1;
            presenter.loadComments(false, page);
        }
    }


    @Override
    public void onLoadMore() {
        Logger.error("onLoadMore ---> ");
        if(presenter != null) {
            // page is raised before the request and is not lowered on failure, so onRetry asks for
            // the same page again.
            this.page ++;
            presenter.loadComments(false, page);
        }
    }

    @Override
    public void showComments(CommentsEntity commentsEntity) {
        if(refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if("200".equals(commentsEntity.code)) {
            if(!Tools.isListEmpty(commentsEntity.list)) {
                ArrayList<CommentCell> commentCells = new ArrayList<>();
                for(CommentBean bean : commentsEntity.list) {
                    commentCells.add(new CommentCell(bean));
                }
                if(page == 1) {
                    // Page 1 replaces the cell list and hands it to the adapter. Later pages hide
                    // the load-more footer and append the new cells.
                    cells.clear();
                    cells.addAll(commentCells);
                    if(adapter != null) {
                        adapter.setData(cells);
                    }
                } else {
                    adapter.hideLoadMore();
                    adapter.addAll(commentCells);
                }

                if(adapter != null) {
                    adapter.hideEmpty();
                    //返回条数大于5时允许继续加载更多
                    if(commentsEntity.list.size() > 5) {
                        isLoadingMore = true;
                        adapter.showLoadMore();
                    } else {
                        //显示 加载更多结束
                        adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                    }
                }
            } else {
                if(adapter != null) {
                    // An empty first page shows the empty view, and an empty later page shows the
                    // end message.
                    if(page == 1) {
                        adapter.showEmpty();
                    } else {
                        //显示 加载更多结束
                        adapter.showLoadMoreFailed("~ 没有更多了,点击回顶部 ~");
                    }
                }
            }

        }
    }

    @Override
    public void onCommentsLoadFailed() {
        // Ends the refresh and shows the load-failed footer, whose retry
        // calls onRetry.
        if(refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        if(adapter != null) {
            adapter.showLoadMoreEnd();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEndClick(View v) {
        if(recyclerView != null) {
            // With more than 8 items, the list first jumps to position 8, so the smooth scroll to
            // 0 only has to cover the last few rows.
            if(adapter.getItemCount() > 8) {
                recyclerView.scrollToPosition(8);
            }
            //RV滚动到顶部
            recyclerView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void onRetry(View v) {
        if(presenter != null) {
            // This reloads whatever page failed, using the same flag as the first load.
            presenter.loadComments(true, page);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(presenter != null) {
            // The presenter stops in onDestroy, not onDestroyView, so it stays alive as long as
            // the fragment does.
            presenter.stop();
        }
    }
}
