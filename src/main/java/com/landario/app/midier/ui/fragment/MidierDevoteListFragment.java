/*
 * Shows a paged list of board entries with pull-to-refresh and load-on-scroll, backed by a
 * presenter built from the id and type in the arguments. Pull-to-refresh reloads page 1. Scrolling
 * to the last fully visible row requests the next page. showBoard either replaces or appends the
 * results based on the current page, and decides whether more pages may follow. A follow click
 * stores the clicked view and its board tag, asks the presenter to follow that user, and showFocus
 * then marks the board followed and hides the view. The page and hasMore fields are shared by the
 * refresh handler, the scroll listener, retry and showBoard.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.FocusEntity;
import com.landario.app.midier.adapter.MidierDevoteListAdapter;
import com.landario.app.midier.contract.MidierDevoteListContract;
import com.landario.app.midier.modle.MidierBoardBean;
import com.landario.app.midier.modle.MidierBoardUserBean;
import com.landario.app.midier.modle.MidierBoardEntity;
import com.landario.app.midier.presenter.MidierDevoteListPresenter;
import com.landario.app.midier.ui.activity.MidierDevoteListActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class MidierDevoteListFragment extends BaseFragment implements MidierDevoteListAdapter.OnFocusClickListener,MidierDevoteListContract.View,LoadMoreView.LoadFailedReTryListener{

    @Bind(value = R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(value = R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    private String id;

    private String type;

    private MidierDevoteListContract.Presenter presenter;

    private LinearLayoutManager layoutManager;

    MidierDevoteListAdapter adapter;

    RecyclerView.OnScrollListener scrollListener;

    private View focusView;

    private MidierBoardBean board;

    /**
     * Holds the page that was last requested. It begins at 1 and is raised by one for each
     * scroll-triggered load.
     */
    private int page = 1;

    /**
     * Prevents repeated next-page requests. It is cleared when a request goes out and set again
     * only when showBoard receives more than five entries.
     */
    private boolean hasMore = true;

    public static MidierDevoteListFragment newInstance(String id,String type){


        MidierDevoteListFragment fragment = new MidierDevoteListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("type",type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();

        if(bundle != null){
            id = bundle.getString("id");
            type = bundle.getString("type");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This relies on onAttach having already read the id and type.
        presenter = new MidierDevoteListPresenter((BaseActivity) getActivity(),this,id,type);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        adapter = new MidierDevoteListAdapter(getContext());
        adapter.setFocusClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout,null);
        ButterKnife.bind(this,view);
        initPtr();
        initRecycler();
        return view;
    }

    private void initPtr(){
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setKeepHeaderWhenRefresh(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                if(presenter != null){
                    // Starts again from page 1. showBoard replaces the list only when page is 1 and
                    // appends otherwise.
                    page = 1;
                    presenter.loadPage(false,page);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The refresh is allowed only when the default handler reports that the content
                // can accept a pull.
                return PtrDefaultHandler.canRefreshContent(frame,content,header);
            }
        });


    }

    private void initRecycler(){
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Checking only on idle means a single fling triggers at most one check.
                if(newState == RecyclerView.SCROLL_STATE_IDLE){

                    int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();

                    // With 20 items, a last fully visible position of 19 gives 19 + 1 == 20, so
                    // page 2 is requested.
                    if(hasMore && (lastVisibleItem + 1) == adapter.getItemCount()){

                        hasMore = false;

                        page = page + 1;

                        if(presenter != null){
                            presenter.loadPage(false,page);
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

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts the first load once the views exist, because showBoard touches ptrFrame and the
        // adapter.
        if(presenter != null){
            presenter.start();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void showBoard(MidierBoardEntity entity) {

        if(ptrFrame != null){
            // The refresh header is closed before the code check, so it closes even when the
            // response is not "200".
            ptrFrame.refreshComplete();
        }

        if("200".equals(entity.code)){

            ArrayList<MidierBoardUserBean> list = new ArrayList<>();

            list.add(entity.user);


            // A page of five entries or fewer is taken as the last one; the load-more footer is
            // hidden and hasMore stays false.
            if(Tools.isListEmpty(entity.list) || entity.list.size() <= 5){

                if(adapter.getLoadMoreView() != null){
                    adapter.getLoadMoreView().hideLoadMore();
                }

            }else {
                hasMore = true;
                if(adapter.getLoadMoreView() != null){
                    adapter.getLoadMoreView().setRetryListener(this);
                    adapter.getLoadMoreView().startLoading();
                }
            }

            // A page of 1 replaces the list, from either a refresh or the first load, and any
            // later page is appended.
            if(page == 1){
                adapter.refreshContentList(entity.list);
            }else {
                adapter.appendListDataToContentList(entity.list);
            }

            if(getActivity() instanceof MidierDevoteListActivity){
                ((MidierDevoteListActivity)getActivity()).showError(entity.intro);
            }
        }
    }

    @Override
    public void showFocus(FocusEntity focus) {
        board.isfollow = 1;
        if(focusView != null){
            focusView.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNoData() {
        if(ptrFrame != null){
            ptrFrame.refreshComplete();
        }
    }


    @Override
    public void onFocusClick(View view) {

        // The view is kept so showFocus can hide it once the follow call returns.
        this.focusView = view;

        // A follow is requested only when the clicked view carries a board as its tag.
        if(view.getTag() instanceof MidierBoardBean){

            board = (MidierBoardBean)view.getTag();

            if(presenter != null){
                presenter.followUser(board.uid);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if(presenter != null){
            presenter.stop();
        }
        // Unbinding clears recyclerView and ptrFrame. This is why showBoard and showNoData check
        // ptrFrame for null.
        ButterKnife.unbind(this);
    }

    @Override
    public void onRetry(View v) {
        if(presenter != null){
            // A retry asks for the same page that failed, because page was already raised before
            // the request went out.
            presenter.loadPage(true,page);
        }
    }
}
