/*
 * Shows a paged list of notices in a RecyclerView, with pull-to-refresh, load-more on scroll, an
 * empty-state panel and a retry footer. onCreate builds the presenter, adapter and layout manager.
 * onCreateView binds and wires the views, and onViewCreated starts the presenter, which answers
 * through showNotice or showEmpty. pageNumber and hasMore are shared by the refresh handler, the
 * scroll listener and those callbacks; they decide which page to ask for next and whether another
 * page may be requested.
 */
package com.landario.app.toutiao.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.NoticeEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.toutiao.adapter.TouTiaoHaoAdapter;
import com.landario.app.toutiao.contract.TouTiaoHaoContract;
import com.landario.app.toutiao.presenter.TouTiaoHaoPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

/**
 * 头条号模块
 */
public class TouTiaoHaoFragment extends BaseFragment implements TouTiaoHaoContract.View,LoadMoreView.LoadFailedReTryListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.empty_img)
    ImageView emptyImage;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Created in onCreate with the host activity cast to BaseActivity, so a host of any other type
     * throws a ClassCastException there.
     */
    TouTiaoHaoContract.Presenter presenter;
    private TouTiaoHaoAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Gate for scroll-triggered loading: cleared before each request so that only one page request
     * starts from scrolling, and set again only when a returned page holds more than five items.
     */
    private boolean hasMore;
    /**
     * One-based page index; page 1 replaces the list and shows the empty state, later pages are
     * appended.
     */
    private int pageNumber=1;

    public static TouTiaoHaoFragment newInstance(){
        return  new TouTiaoHaoFragment();
    }

    @Override
    public void reLoadData() {
        super.reLoadData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These three must exist before onCreateView, because initRecyclerView hands the adapter
        // and layout manager to the bound RecyclerView.
        presenter= new TouTiaoHaoPresenter((BaseActivity)getActivity(),this);
        adapter=new TouTiaoHaoAdapter(getContext());
        layoutManager=new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.wenwan_ptr_recycler_layout,null);
        // Binding has to come before initPtrFrame and initRecyclerView, which dereference the
        // bound fields.
        ButterKnife.bind(this,view);
        initPtrFrame();
        initRecyclerView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only once the view exists, so presenter callbacks find bound views.
        if(presenter!=null){
            presenter.start();
        }
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts paging at page 1 and blocks scroll loads until the response
                // decides hasMore again.
                hasMore=false;
                pageNumber=1;
                if(presenter!=null){
                    presenter.loadNotices(false,pageNumber);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });

    }
    private void initRecyclerView() {
        recyclerView.setBackgroundColor(Color.WHITE);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Read on every scroll-state change, not only when scrolling stops.
                int lastItem =layoutManager.findLastCompletelyVisibleItemPosition();
                if(hasMore){
                    int i=lastItem+1;
                    // Example: with 10 adapter items and position 9 fully visible, 9 + 1 equals
                    // 10, so the next page is requested and hasMore is cleared first to avoid
                    // repeat requests.
                    if (i == adapter.getItemCount()) {//判断加载更多
                        hasMore=false;
                        pageNumber++;
                        if(presenter!=null){
                            presenter.loadNotices(false,pageNumber);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void showNotice(NoticeEntity noticeEntity) {
        // ptrFrame is null once unbind has run, so a late response must not touch it.
        if(ptrFrame!=null){
            ptrFrame.refreshComplete();
        }
        if(getActivity() instanceof BaseImpActivity){
            ((BaseImpActivity)getActivity()).dismissTipLayout();
        }
        // Only the code "200" counts as success; any other code leaves the data as is and offers a
        // retry on the footer.
        if("200".equals(noticeEntity.code)){
            if(pageNumber==1){
               if(Tools.isListEmpty(noticeEntity.list)){
                   emptyLayout.setVisibility(View.VISIBLE);
                   emptyImage.setImageResource(R.drawable.ic_toutiao_add);
                   emptyText.setText("添加更多感兴趣的内容");
                   // Tapping the empty panel opens the in-app link handled by TransferHelper.
                   emptyLayout.setOnClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           TransferHelper.openLink(getContext(),"landario://toutiao");

                       }
                   });
               }else{
                   emptyLayout.setVisibility(View.GONE);
               }
                adapter.refreshContentList(noticeEntity.list);
                // Example: a first page of 6 items enables paging, while 5 or fewer, or an empty
                // list, leaves hasMore false.
                hasMore=!Tools.isListEmpty(noticeEntity.list)&&noticeEntity.list.size()>5;
            }else{
                adapter.appendListDataToContentList(noticeEntity.list);
                // A short later page ends paging: hasMore stays false from the request and the
                // footer's load-more is hidden.
                if(Tools.isListEmpty(noticeEntity.list)||noticeEntity.list.size()<=5){
                   if(adapter.footerView!=null){
                       adapter.footerView.hideLoadMore();
                   }

                }else{
                    // Six or more items means more may follow, so scrolling to the end can request
                    // the next page again.
                    hasMore=true;
                    if(adapter.footerView!=null){
                        adapter.footerView.setRetryListener(this);
                        adapter.footerView.startLoading();
                    }

                }
            }
        }else{
            // pageNumber is left unchanged, so onRetry asks for the same page again.
            if(adapter.footerView!=null){
                adapter.footerView.setRetryListener(this);
                adapter.footerView.showRetryView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void showEmpty() {
        if(ptrFrame!=null){
            ptrFrame.refreshComplete();
        }
        // An empty first page is shown as a network error by the host activity; an empty later
        // page only turns the footer into a retry button.
        if(pageNumber==1){
            if(getActivity() instanceof BaseImpActivity){
                ((BaseImpActivity)getActivity()).bindNetWorkError();
            }

        }else{
            if(adapter.footerView!=null){
                adapter.footerView.setRetryListener(this);
                adapter.footerView.showRetryView();
            }
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Views are released first, then the presenter is stopped; callbacks that still arrive
        // rely on the null checks for ptrFrame and footerView.
        ButterKnife.unbind(this);
        if(presenter!=null){
            presenter.stop();
        }
    }

    @Override
    public void reTryLoadData() {
        if(presenter!=null){
            // Activity-level retry restarts from page 1 and passes true, unlike pull-to-refresh,
            // which passes false.
            pageNumber=1;
            presenter.loadNotices(true,pageNumber);
        }
    }

    @Override
    public void onRetry(View view) {
        if(presenter!=null){
            // Footer retry reloads the current page, the one that failed, rather than starting
            // over.
            presenter.loadNotices(true,pageNumber);
        }
    }
}
