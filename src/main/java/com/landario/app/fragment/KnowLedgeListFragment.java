/*
 * Shows a paged list of articles for a type and category name, with pull-to-refresh and loading of
 * further pages as the list is scrolled. A pull, a reload or the automatic refresh after the view
 * is created loads page 1, and a scroll that settles on the last item loads the next page. Every
 * reply passes through handleResult, which drops replies for a page other than the current one.
 * The fields pageNumber, hasMore, skipLoading and atTop are shared by the scroll listener, the
 * refresh handler and the request callbacks, and together they keep more than one next-page
 * request from running at once.
 */
package com.landario.app.fragment;

import android.app.Activity;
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
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ArticleListAdapter;
import com.landario.app.bean.ArticleEntity;
import com.landario.app.task.KnowledgeListsImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;

import org.json.JSONObject;

public class KnowLedgeListFragment extends BaseFragment{

    @Bind(R.id.knowledge_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.knowledge_ptr_framelayout)
    PtrClassicFrameLayout ptrFrameLayout;

    LinearLayoutManager layoutManager;


    /**
     * Starts false and is set only when the list is idle, so a pull is refused until a scroll has
     * settled with the first item at its top offset.
     */
    private boolean atTop;

    private ArticleListAdapter adapter;

    private RecyclerView.OnScrollListener scrollListener;

    /**
     * Updated on every scroll event; the idle handler compares it with the adapter count to detect
     * the end of the list.
     */
    private int lastVisiblePosition;

    //    跳过加载
    private boolean skipLoading = true;

    private String articleType = "";

    private String categoryName = "";

    //    页码
    private int pageNumber = 1;

    //    是否有更多数据
    private boolean hasMore = true;

    public static KnowLedgeListFragment newInstance(String type, String name) {
        KnowLedgeListFragment knowLedgeListFragment = new KnowLedgeListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("name", name);
        knowLedgeListFragment.setArguments(bundle);
        return knowLedgeListFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The adapter is created here, before any view exists, so it outlives view recreation
        // along with the arguments read below.
        adapter = new ArticleListAdapter(getActivity());
        Bundle bundle = getArguments();
        if (bundle != null) {
            articleType = bundle.getString("type");
            categoryName = bundle.getString("name");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.knowledge_fragment_layout, null);
        ButterKnife.bind(this, view);
        initRefresh();
        initRecyclerView();
        return view;
    }

    private void initRefresh() {
        ptrFrameLayout.setLastUpdateTimeRelateObject(this);
        ptrFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                skipLoading = true;
                pageNumber = 1;
                hasMore = true;
                loadData(articleType, categoryName, "" + pageNumber);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Lets a pull start only when the idle scroll handler last found the list at its
                // top.
                return atTop;
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();
                    if (firstVisiblePos == 0) {
                        View firstView = layoutManager.getChildAt(0);
                        // The top offset is 10dp rounded to pixels; at density 2.0 the first child
                        // must sit exactly at y = 20 for atTop to be true.
                        int dimens = Math.round(LandaRioApplication.density * 10);
                        if (firstView != null && firstView.getY() == dimens) {
                            atTop = true;
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }

//                    如果还有更多数据，进行下一步加载数据
                    if (hasMore && lastVisiblePosition + 1 == adapter.getItemCount()) {
                        hasMore = false;
                        pageNumber++;
                        loadData(articleType, categoryName, "" + pageNumber);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (ptrFrameLayout != null) {
            ptrFrameLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The delay lets the layout settle first; autoRefresh then runs
                    // onRefreshBegin, which loads page 1.
                    ptrFrameLayout.autoRefresh();
                }
            }, 100);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (recyclerView != null && scrollListener != null) {
            // Removing before adding keeps a single registration even though initRecyclerView
            // already added the listener.
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    /**
     * Loads page 1 with the given type and category, and stores them for refresh and later
     * pages. Does nothing before the view exists.
     */
    public void reload(String type, String category) {
        if (recyclerView != null) {
            articleType = type;
            categoryName = category;
            recyclerView.smoothScrollToPosition(0);
            pageNumber = 1;
            hasMore = true;
            // Clearing the flag lets this load show the loading indicator, unlike a
            // pull-to-refresh.
            skipLoading = false;
            loadData(type, category, "" + pageNumber);
        }
    }

    @Override
    public void scrollToTop() {
        // A result of 1 to 9 scrolls smoothly and 0 triggers a refresh. Any other value, such as
        // 25, or -1 when no item is fully visible, jumps straight to the top.
        int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
        if (firstPosition < 10 && firstPosition > 0) {
            recyclerView.smoothScrollToPosition(0);
        } else if (firstPosition == 0) {
            reLoadData();
        } else {
            recyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void reLoadData() {
        if (ptrFrameLayout != null) {
            ptrFrameLayout.autoRefresh();
        }
    }

    /**
     * 加载帖子数据
     *
     * @param type
     * @param category
     */
    private void loadData(String type, String category, String page) {
        final String requestPage = page;
        KnowledgeListsImpTask articleListsImpTask = new KnowledgeListsImpTask(getActivity()) {
            @Override
            protected void onSuccess(ArticleEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return KnowLedgeListFragment.class.getSimpleName();
            }

            /**
             * 处理结果
             *
             * @param entity
             */
            protected void handleResult(ArticleEntity entity) {
                // Drops a reply that is no longer current: if page 3 is in flight and a pull
                // resets pageNumber to 1, the page-3 reply is ignored.
                if (!requestPage.equals("" + pageNumber)) {
                    return;
                }
                hasMore = true;
                ptrFrameLayout.refreshComplete();
                skipLoading = false;
                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        if (pageNumber == 1) {
                            //首次刷新
                            if (!Tools.isListEmpty(entity.list)) {
                                // For a first page of more than 8 items the footer is given one
                                // placeholder entry; the content list is replaced even when the
                                // page is empty.
                                if (entity.list.size() > 8) {
                                    ArrayList<Object> tempList = new ArrayList<>();
                                    tempList.add(new Object());
                                    adapter.refreshFooterList(tempList);
                                }
                            }
                            adapter.refreshContentList(entity.list);
                        } else {
                            //加载更多
                            if (Tools.isListEmpty(entity.list)) {
                                // An empty later page ends paging, and the footer is cleared.
                                hasMore = false;
                                adapter.refreshFooterList(new ArrayList<Object>());
                            } else {
                                adapter.appendDataToContentList(entity.list);
                            }
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject errorResult) {
                super.onError(errorResult);
                hasMore = true;
                // Steps back only if this request is still the current page, so the same page is
                // asked for again on the next scroll to the end; page 1 is never decremented.
                if (pageNumber > 1 && requestPage.equals("" + pageNumber)) {
                    pageNumber--;
                }
                ptrFrameLayout.refreshComplete();
                skipLoading = false;
            }
        };
        // Later pages, and loads started by a refresh, run without the task's loading indicator.
        if (pageNumber > 1) {
            articleListsImpTask.setShowLoading(false);
        }
        if (skipLoading) {
            articleListsImpTask.setShowLoading(false);
        }
        // The query values are set directly on the task's fields and must be in place before the
        // GET request is sent.
        articleListsImpTask.type = type;
        articleListsImpTask.name = category;
        articleListsImpTask.page = page;
        articleListsImpTask.excuteGetRequest(ArticleEntity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        if (recyclerView != null) {
            // The listener is added in initRecyclerView and added again in onResume.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
