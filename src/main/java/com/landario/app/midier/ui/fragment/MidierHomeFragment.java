/*
 * Shows the user's followed circles as a pull-to-refresh list, two circles per row, and falls back
 * to a hot list section. lazyLoad and pull-to-refresh both go through loadData; a successful
 * response is kept in listEntity, and its time is saved to throttle later reloads. That response
 * also triggers loadHotList and refreshList, which rebuild the adapter's sections. Follow and
 * check-in changes arrive as EventBus events and edit listEntity.list in place, and refreshList
 * posts the current list to the parent page. The bus is registered in onCreate and released in
 * onDestroy, and requests tagged with this fragment's group name are cancelled when the view is
 * destroyed.
 */
package com.landario.app.midier.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.ItemBean;
import com.landario.app.bean.LinkBean;
import com.landario.app.bean.MidierHomeBean;
import com.landario.app.event.MidierHomeEvent;
import com.landario.app.event.MidierHomeRootEvent;
import com.landario.app.event.MidierStateChangeEvent;
import com.landario.app.midier.adapter.MidierHomeAdapter;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.task.MidierFollowImpTask;
import com.landario.app.midier.task.MidierUserListsImpTask;
import com.landario.app.task.MidierHotlistTask;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class MidierHomeFragment extends BaseFragment implements MidierHomeAdapter.OnAddMidierClickListener, MidierHomeAdapter.OnRefreshClickListener {
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    private LinearLayoutManager layoutManager;
    private MidierHomeAdapter adapter;
    private MidierListEntity listEntity;
    private EventBus eventBus;
    /**
     * Holds, under the key "midier_time", the time of the last list response; lazyLoad reads it to
     * decide whether to fetch again.
     */
    SharedPreferences preferences;

    /**
     * Use this method to instantiate your fragment. Always use a method like this instead of passing
     * arguments in the constructor. Bundles live through fragment lifecycle events.
     *
     * @return A new instance of your fragment.
     */
    public static MidierHomeFragment newInstance() {
        Bundle args = new Bundle();
        MidierHomeFragment fragment = new MidierHomeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Preferences, adapter and bus registration are set up here rather than with the view, so
        // they outlive view recreation, and onViewCreated reattaches the same adapter.
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext().getApplicationContext());
        adapter = new MidierHomeAdapter(getContext());
        adapter.setOnRefreshClickListener(this);
        adapter.setOnAddMidierClickListener(this);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, view);
        initPullToRefresh();
        initRecyclerView();

        return view;
    }

    private void initPullToRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Pull-to-refresh reloads the followed list with showLoading false and leaves
                // isLazyLoad as it is; the hot list is requested again from handleResult.
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView.setAdapter(adapter);
        // The list stays invisible until the first successful response, when handleResult either
        // slides it in or makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onVisible() {
        // Becoming visible and resuming both call lazyLoad; its guard and time check keep repeated
        // calls from fetching each time.
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        lazyLoad();
    }

    @Override
    protected void lazyLoad() {
        if (!isPrepared || !isVisible) {
            return;
        }
        long diff = preferences.getLong("midier_time", 0);
        long current = System.currentTimeMillis();
        // 2小时
        if (listEntity == null || current - diff >= 2 * 60 * 60 * 1000) {
            // Marks this load as coming from lazyLoad, so handleResult animates the list in
            // instead of just showing it.
            isLazyLoad = true;
            loadData(false);
        }

    }

    private void loadData(boolean showLoading) {
        MidierUserListsImpTask task = new MidierUserListsImpTask(getContext()) {
            @Override
            protected void onSuccess(MidierListEntity result) {
                handleResult(result);
            }

            @Override
            protected String getGroup() {
                return MidierHomeFragment.this.getGroupName();
            }

            protected void handleResult(MidierListEntity entity) {
                if (preferences != null) {
                    // The time is stamped for every response that reaches here, whatever its code.
                    preferences.edit().putLong("midier_time", System.currentTimeMillis()).commit();
                }

                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                // Stored only when "200". Otherwise listEntity keeps what it held, and a null
                // there makes the next lazyLoad fetch again.
                if (entity != null && "200".equals(entity.code)) {
                    listEntity = entity;
                    // The hot list is requested again each time a good followed list arrives, and
                    // the header sections are rebuilt right after.
                    loadHotList(false);
                    refreshList();
                    // A non-"200" response leaves the flag set, so the next successful load
                    // animates even if pull-to-refresh started it.
                    if (isLazyLoad) {
                        isLazyLoad = false;
                        AnimationUtil.translateY(recyclerView, ptrFrame.getHeight(), 0.0F);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            protected void onError(JSONObject result) {
                super.onError(result);

                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        };
        task.setShowLoading(showLoading);
        task.excuteGetRequest(MidierListEntity.class);
    }

    /**
     * 加载热门列表.
     */
    private void loadHotList(boolean showLoading) {
        MidierHotlistTask task = new MidierHotlistTask(getContext()) {
            @Override
            protected void onSuccess(MidierListEntity result) {
                handleHotList(result);
            }

            @Override
            protected String getGroup() {
                return MidierHomeFragment.this.getGroupName();
            }

            protected void handleHotList(MidierListEntity entity) {
                // On a null, non-"200" or empty hot list it returns without touching the adapter,
                // so the content section keeps its old items.
                if (entity == null || !"200".equals(entity.code) || Tools.isListEmpty(entity.hot_list)) {
                    return;
                }
                // A title string comes first, then the hot entries; three entries give a list of
                // four items for the content section.
                List list = new ArrayList();
                list.add("大家都在看");
                list.addAll(entity.hot_list);
                adapter.refreshContentList(list);

            }
        };
        task.size = "3";
        task.setShowLoading(showLoading);
        task.excuteGetRequest(MidierListEntity.class);
    }

    @Subscribe
    public void onEvent(MidierHomeEvent event) {
        // Events that come before any successful load are dropped, since the next load fetches the
        // list fresh anyway.
        if (event == null || event.profile == null || listEntity == null) {
            return;
        }
        if (listEntity.list == null) {
            listEntity.list = new ArrayList();
        }
        // An empty list can only grow here: a follow puts the profile first, and an unfollow
        // changes nothing.
        if (Tools.isListEmpty(listEntity.list)) {
            if (event.profile.isfollow) {
                listEntity.list.add(0, event.profile);
                refreshList();
            }

            return;
        }
        int size = listEntity.list.size();
        // The break matters: size is cached, so going on after a remove would read past the
        // shortened list. Only the first profile with a matching mid is removed.
        for (int i = 0; i < size; i++) {
            MidierProfile profile = listEntity.list.get(i);
            if (profile.mid.equals(event.profile.mid)) {
                listEntity.list.remove(profile);
                break;
            }
        }
        // For example, with [A, B], an unfollow of B leaves [A], and a follow of C gives [C, A,
        // B]; a follow of A moves it to the front.
        if (event.profile.isfollow) {
            listEntity.list.add(0, event.profile);
        }
        refreshList();
        // When unfollowing empties the list, a reload is started so the server's fallback content
        // can be shown.
        if (Tools.isListEmpty(listEntity.list)) {
            loadData(false);
        }
    }

    @Subscribe
    public void onEvent(MidierStateChangeEvent event) {
        if (event == null || event.profile == null || listEntity == null || Tools.isListEmpty(listEntity.list)) {
            return;
        }
        // Only the first profile with a matching mid gets the new isCheckin, and the whole adapter
        // is redrawn.
        for (MidierProfile mit : listEntity.list) {
            if (mit.mid.equals(event.profile.mid)) {
                mit.isCheckin = event.profile.isCheckin;
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }

    private void refreshList() {
        List list = new ArrayList();
        // The event is posted before the sections are built and carries the same list object,
        // empty or not; the root page uses its size to pick a tab.
        MidierHomeRootEvent event = new MidierHomeRootEvent();
        event.profiles = listEntity.list;
        eventBus.post(event);
        if (!Tools.isListEmpty(listEntity.list)) {
            list.add("我的圈子");
            MidierHomeBean bean = null;
            int size = listEntity.list.size();
            // 每行两个圈子
            for (int i = 0; i < size; i++) {
                // Even indexes start a new row and odd ones fill its right side. Five profiles
                // give rows (0,1), (2,3) and (4), and the last row keeps a null rightProfile.
                if (i % 2 == 0) {
                    bean = new MidierHomeBean();
                    list.add(bean);
                    bean.leftProfile = listEntity.list.get(i);
                } else if (bean != null) {
                    bean.rightProfile = listEntity.list.get(i);
                }

            }
            // A trailing item carries more_name and more_link after the last row.
            ItemBean item = new ItemBean();
            item.name = listEntity.more_name;
            item.url = listEntity.more_link;
            list.add(item);
            adapter.refreshHeaderList(list);
            // Content and footer sections are emptied, so after this call the adapter shows only
            // the followed-circle header sections.
            adapter.mContentList.clear();
            adapter.mFooterList.clear();
            adapter.notifyDataSetChanged();
        } else if (!Tools.isListEmpty(listEntity.hot_list)) {
            LinkBean item = new LinkBean();
            item.url = listEntity.more_link;
            list.add(item);
            adapter.refreshHeaderList(list);
        }


    }

    @Override
    public String getGroupName() {
        // Every task in this class returns this name from getGroup, and onDestroyView cancels
        // requests by it.
        return MidierHomeFragment.class.getSimpleName();
    }

    @Override
    public void scrollToTop() {
        super.scrollToTop();

        if (layoutManager != null) {
            // Already at the top, the tap triggers a refresh. Otherwise, if more than four rows
            // are above, the list jumps to row 4 before the smooth scroll; first visible row 30
            // animates across only four rows.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                ptrFrame.autoRefresh();
            } else {
                if (layoutManager.findFirstVisibleItemPosition() > 4) {
                    recyclerView.scrollToPosition(4);
                }

                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // This covers the list, hot list and follow requests alike, since all three tag themselves
        // with getGroupName.
        HttpUtils.cancelRequests(getGroupName());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (eventBus != null) {
            // Matches the register call in onCreate.
            eventBus.unregister(this);
        }
    }

    @Override
    public void onRefreshClick(View view) {
        // The refresh tap fetches only a new hot list, with showLoading true; the followed list is
        // left as it is.
        loadHotList(true);
    }

    @Override
    public void onFollowClick(final View view, final MidierProfile profile) {
        MidierFollowImpTask task = new MidierFollowImpTask(getContext()) {
            @Override
            protected String getGroup() {
                return MidierHomeFragment.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // The result is ignored once the activity is gone or if it is null.
                if (!ContextUtil.isActivityAlive(getActivity()) || result == null) {
                    return;
                }
                if ("200".equals(result.code)) {
                    // The flag is set on the profile object that was passed in, and the clicked
                    // view is hidden. No MidierHomeEvent is posted here, so listEntity.list keeps
                    // its order.
                    profile.isfollow = true;
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                }

            }
        };
        task.setShowLoading(true);
        task.mid = profile.mid;
        task.excutePostRequest(BaseEntity.class);
    }

}
