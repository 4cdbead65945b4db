/*
 * Shows a paged list of the users followed by the uid in the arguments, or by the app's own uid
 * when none is given, with pull to refresh, paging at the end of the list and a follow button per
 * row. The presenter loads pages and answers through showFollowList or showEmptyView. Those
 * callbacks, the refresh handler and the scroll listener all share page and hasMore. A follow
 * click keeps its row in focusBean so that showFocusResult can update that row, and tapping a row
 * opens that user's profile.
 */
package com.landario.app.topic.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.FollowListAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.FollowBean;
import com.landario.app.bean.FollowEntity;
import com.landario.app.topic.contract.UserFollowContract;
import com.landario.app.topic.presenter.UserFollowPresenter;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

/**
 * 我的关注-迷友：关注的用户列表，可关注/取消关注
 */
public class UserFollowFragment extends BaseFragment implements UserFollowContract.View, FollowListAdapter.FollowClickListener {

    ListView listView;
    PtrClassicFrameLayout ptrFrame;
    View emptyView;

    private UserFollowContract.Presenter presenter;
    private FollowListAdapter adapter;
    private String uid;
    /**
     * The 1-based page last requested. Pull to refresh resets it to 1 and the scroll listener
     * raises it, and the callbacks read it to choose between replacing and appending rows.
     */
    private int page = 1;
    /**
     * True only after a page arrived with items. It is cleared before the next page is requested,
     * so repeated idle events at the bottom send one request until the answer comes.
     */
    private boolean hasMore;
    /**
     * The row whose follow button was tapped last. A second tap before the result arrives replaces
     * it, so the result goes to the newer row.
     */
    private FollowBean focusBean;

    /**
     * uid为空时是自己的关注
     */
    public static UserFollowFragment newInstance(String uid, String name) {
        Bundle args = new Bundle();
        args.putString("uid", uid);
        UserFollowFragment fragment = new UserFollowFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if (bundle != null) {
            uid = bundle.getString("uid");
        }
        // A missing or empty uid falls back to the app's uid, so every load asks for some user's
        // follow list.
        if (TextUtils.isEmpty(uid)) {
            uid = LandaRioApplication.uid;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter is made here, before onViewCreated starts the first load. The host
        // activity must be a BaseActivity or this cast throws.
        presenter = new UserFollowPresenter((BaseActivity) getActivity(), this);
        adapter = new FollowListAdapter(getContext());
        adapter.setClickListener(this);
        adapter.setItemClickListener(new FollowListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FollowBean bean) {
                Intent intent = new Intent(getContext(), BrowseUserInfoActivity.class);
                intent.putExtra("uid", bean.uid);
                startActivity(intent);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.user_follow_fragment_layout, null);
        listView = (ListView) view.findViewById(R.id.wenwan_list_view);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);
        emptyView = view.findViewById(R.id.empty_layout);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Going back to page 1 makes showFollowList replace the rows instead of appending
                // them.
                page = 1;
                presenter.loadFollowPage(false, page, uid);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 停在最后一行时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && hasMore && view.getLastVisiblePosition() == adapter.getCount() - 1) {
                    // For example, with 20 rows and the last visible position at 19, page goes
                    // from 1 to 2 and only that one request is sent.
                    hasMore = false;
                    page++;
                    presenter.loadFollowPage(false, page, uid);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
        // The first load uses the current page, which is 1 when the fragment is new.
        presenter.loadFollowPage(true, page, uid);
    }

    @Override
    public void scrollToTop() {
        if (listView != null) {
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    public void showFollowList(FollowEntity entity) {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // A failed answer only ends the refresh indicator. hasMore keeps its value, so after a
        // failed next page, paging stays off until a refresh.
        if (!"200".equals(entity.code)) {
            return;
        }
        // An empty page marks the end of the list.
        hasMore = !Tools.isListEmpty(entity.list);
        // Page 1 replaces the rows and shows the empty view only when it has no items. Later pages
        // append only when they have items.
        if (page == 1) {
            adapter.replaceItems(entity.list);
            emptyView.setVisibility(hasMore ? View.GONE : View.VISIBLE);
        } else if (hasMore) {
            adapter.addItems(entity.list);
        }
    }

    @Override
    public void showEmptyView() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }
        // The empty view is shown only for the first page. A later empty answer leaves the loaded
        // rows in place.
        if (page == 1) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFollowClick(View view, FollowBean bean) {
        focusBean = bean;
        presenter.followUser(bean);
    }

    @Override
    public void showFocusResult(FocusEntity entity) {
        // The result is applied only to the recorded row, by copying status into isfollow and
        // redrawing the list.
        if ("200".equals(entity.code) && focusBean != null) {
            focusBean.isfollow = entity.status;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Tells the presenter to stop when the view goes away. The presenter itself lives on
            // until the fragment is destroyed.
            presenter.stop();
        }
    }
}
