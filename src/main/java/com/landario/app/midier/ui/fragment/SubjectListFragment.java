/*
 * Shows the topics of one subject, passed as an id argument, in a vertical RecyclerView and loads
 * them page by page with Topic_teamListsImpTask. The id is read in onAttach. The adapter, layout
 * manager and scroll listener are built once in onCreate and attached to each new view in
 * setupRecyclerView. The first load starts from lazyLoad while no response is stored, and later
 * pages are requested when the list comes to rest with its last item fully shown. page and hasMore
 * are shared by the scroll listener, loadData and showList, and SubjectCreateEvent posts add
 * subjects straight to the adapter.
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

import com.landario.app.R;
import com.landario.app.event.SubjectCreateEvent;
import com.landario.app.midier.adapter.SubjectListAdapter;
import com.landario.app.midier.modle.SubjectListEntity;
import com.landario.app.midier.task.Topic_teamListsImpTask;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * @描述 按 subject id 加载话题列表的 fragment
 */
public class SubjectListFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private SubjectListAdapter adapter;
    /**
     * Page to request next: 1 means the response replaces the list, and any higher value appends
     * to it.
     */
    private int page = 1;
    private LinearLayoutManager layoutManager;
    private String subjectId;
    /**
     * Set only by showList when a page holds more than three items, and cleared just before a
     * further page is requested, so a page of three or fewer items ends paging.
     */
    private boolean hasMore;
    /**
     * Last response stored by onEntity; while it is non-null, lazyLoad does nothing.
     */
    private SubjectListEntity subjectEntity;
    private RecyclerView.OnScrollListener scrollListener;
    private View rootView;
    EventBus eventBus;

    /**
     * When the first fully visible position is 0 the tap reloads page 1; anywhere else it only
     * scrolls up, without reloading.
     */
    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            int firstComplete = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstComplete == 0) {
                page = 1;
                loadData(false);
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void reLoadData() {
        page = 1;
        loadData(false);
    }

    /**
     * 创建一个对应的topic subject id 的fragment
     */
    public static SubjectListFragment newInstance(String id) {
        SubjectListFragment fragment = new SubjectListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A missing bundle leaves subjectId null, and it is then sent unchanged as task.mid.
        Bundle bundle = getArguments();
        if (bundle != null) {
            subjectId = bundle.getString("id");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // Registered for the fragment's whole life, not just its view's; onDestroy unregisters it.
        eventBus.register(this);
        adapter = new SubjectListAdapter(getContext());

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();

                    // Example: with 10 items and hasMore set, the list stops with position 9 fully
                    // visible, 9 + 1 equals 10, so page 2 is requested. Clearing hasMore first
                    // stops later idle events from requesting the same page again before the
                    // response arrives.
                    if (hasMore && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                        hasMore = false;
                        page++;
                        loadData(false);
                    }
                }
            }
        };

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wenwan_midier_fragment_layout, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.midier_recycler_view);
        setupRecyclerView();
        return rootView;
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Removing before adding keeps the single listener registered only once, even if this runs
        // again on the same RecyclerView.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until the first page arrives, unless a response is already stored. showList then
        // either animates the list in or makes it visible.
        recyclerView.setVisibility(subjectEntity == null ? View.INVISIBLE : View.VISIBLE);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisible() {
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        // isPrepared and isVisible are BaseFragment flags. subjectEntity survives onDestroyView,
        // so a recreated view keeps the adapter's items and loads nothing here.
        if (isPrepared && isVisible && subjectEntity == null) {
            isLazyLoad = true;
            loadData(false);
        }
    }

    /**
     * 网络请求数据
     */
    private void loadData(boolean showLoading) {
        // The request reads page and subjectId at the moment of the call, so callers must set page
        // first.
        Topic_teamListsImpTask task = new Topic_teamListsImpTask(getContext()) {
            @Override
            protected void onSuccess(SubjectListEntity entity) { onEntity(entity); }

            @Override
            protected String getGroup() { return SubjectListFragment.class.getSimpleName(); }

            protected void onEntity(SubjectListEntity entity) {
                // Stored before the checks, so a response with a code other than "200" still
                // counts as loaded for lazyLoad.
                subjectEntity = entity;
                if (ContextUtil.isActivityAlive(SubjectListFragment.this.getActivity())) {
                    if (entity != null && "200".equals(entity.code)) {
                        showList(entity);
                    }
                }
            }
        };
        task.setShowLoading(showLoading);
        task.page = page;
        task.mid = subjectId;
        task.excuteGetRequest(SubjectListEntity.class);
    }

    /**
     * recyclerView 是否处于顶部
     */
    public boolean isAtTop() {
        // Returns true when there is no list to inspect yet and false when the list has no
        // children. Otherwise it is true only if item 0 is fully shown and its top edge sits
        // exactly at its top margin.
        boolean isTop = true;
        if (recyclerView == null || layoutManager == null) {
            return isTop;
        }
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        View firstVisibleChildView = layoutManager.getChildAt(0);
        if (firstVisibleChildView != null) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) firstVisibleChildView.getLayoutParams();
            isTop = position == 0 && firstVisibleChildView.getTop() == layoutParams.topMargin;

        } else {
            isTop = false;
        }
        return isTop;
    }

    /**
     * 显示subject响应item数据
     */
    private void showList(SubjectListEntity entity) {
        //设置是否可以加载更多
        if (!Tools.isListEmpty(entity.list)) {
            if (entity.list.size() > 3) {
                hasMore = true;
            }
        }
        // On page 1 the contents are replaced. A lazy first load slides the list up from the root
        // view's height to 0; otherwise the list is just made visible, since onViewCreated may
        // have hidden it.
        if (page == 1) {
            adapter.refreshContentList(entity.list);
            if (isLazyLoad) {
                isLazyLoad = false;
                AnimationUtil.translateY(recyclerView, rootView.getHeight(), 0f);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.appendListDataToContentList(entity.list);
        }
    }


    @Subscribe
    public void onEvent(SubjectCreateEvent event) {
        if (event != null) {
            if (event.subject != null && adapter != null) {
                adapter.appendSubject(event.subject);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        // Cancels outstanding requests under the name getGroup returns; for any response that
        // still arrives, onEntity checks that the activity is alive.
        HttpUtils.cancelRequestsForTag(getClass().getSimpleName());

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // Clearing the stored response lets a new lifecycle load again through lazyLoad.
        subjectEntity = null;
    }
}
