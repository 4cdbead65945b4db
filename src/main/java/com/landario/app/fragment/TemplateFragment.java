/*
 * A fragment that shows a pull-to-refresh list of template content for one page id, with an
 * optional title bar holding a search entry and a scan button. newInstance stores the arguments
 * and onAttach reads them back. onCreateView binds the views, and onViewCreated sets them up and
 * starts the first loadData. Pull-to-refresh and scrollToTop (when already at the top) call
 * loadData again. handleResult ends the refresh, pushes the title and search word, and hands the
 * list to the shared adapter. The fragment is registered on the default EventBus from onCreate to
 * onDestroy and only redraws the list on its events.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.activity.TemplateActivity;
import com.landario.app.adapter.TemplateAdapter;
import com.landario.app.bean.MessageEntity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.event.RedHotClickEvent;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.app.task.TemplateImpTask;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.xys.libzxing.activity.CaptureActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class TemplateFragment extends BaseFragment {

    private String pageId;
    private boolean showTitleBar;
    TemplateAdapter adapter;

    @Bind(R.id.fragment_ptr_find_ptr_frame)
    PtrClassicFrameLayout frameLayout;
    @Bind(R.id.wenwan_title_text)
    TextView titleText;
    @Bind(R.id.title_layout)
    View titleParent;

    @Bind(R.id.template_recycler_view)
    RecyclerView recyclerView;

    LinearLayoutManager layoutManager;

    /**
     * True only while a load started by pull-to-refresh is running. It hides the loading indicator
     * in loadData and is reset on both success and error.
     */
    private boolean isRefreshing;

    @Bind(R.id.wenwan_title_search_layout)
    LinearLayout searchLayout;
    @Bind(R.id.capture_img)
    ImageView captureImg;
    @Bind(R.id.search_text_view)
    TextView searchText;

    private EventBus eventBus;

    /**
     * The "pageid" and "extra" keys must match those read in onAttach.
     */
    public static TemplateFragment newInstance(String pageId, boolean showTitle) {
        TemplateFragment fragment = new TemplateFragment();
        Bundle bundle = new Bundle();
        bundle.putString("pageid", pageId);
        bundle.putBoolean("extra", showTitle);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void reLoadData() {
        scrollToTop();
    }

    @Override
    public void scrollToTop() {
        // Guards calls made before the view is bound; layoutManager is set in initRecyclerView,
        // which runs in onViewCreated. If the first visible item is 0, autoRefresh triggers
        // onRefreshBegin and so loadData. Otherwise the list only scrolls up, and a second call
        // once at the top refreshes.
        if (recyclerView != null) {
            if (layoutManager.findFirstVisibleItemPosition() == 0) {
                if (frameLayout != null) {
                    frameLayout.autoRefresh();
                }
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        Bundle args = getArguments();
        // Without arguments, pageId stays null and showTitleBar stays false, so the title bar is
        // hidden.
        if (args != null) {
            pageId = args.getString("pageid");
            showTitleBar = args.getBoolean("extra");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The adapter exists before the fragment registers on the bus, so the event handlers below
        // can reach it.
        adapter = new TemplateAdapter(getActivity());

        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_template_fragment_layout, null);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // These must run before loadData, because handleResult uses frameLayout, searchText and
        // the adapter already attached to recyclerView.
        initViews();
        initPtr();
        initRecyclerView();

        // Runs after initViews, which also changes titleParent, so the argument has the final say
        // on visibility.
        titleParent.setVisibility(showTitleBar ? View.VISIBLE : View.GONE);

        loadData();
    }

    private void initViews() {
        titleParent.setBackgroundResource(R.color.white);
        titleText.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), AllSearchActivity.class);
                // searchWord is set only by handleResult when the title bar is shown and the word
                // is non-empty; otherwise the search screen opens without the extra.
                if (!TextUtils.isEmpty(searchWord)) {
                    intent.putExtra("extra", searchWord);
                }
                startActivity(intent);
            }
        });

        captureImg.setVisibility(View.VISIBLE);
        captureImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), CaptureActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initPtr() {
        frameLayout.setLastUpdateTimeRelateObject(this);
        frameLayout.disableWhenHorizontalMove(true);
        frameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(ptrFrameLayout, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Set before loadData, so this request runs without the loading indicator because
                // the pull header already shows progress.
                isRefreshing = true;
                loadData();
            }
        });
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void loadData() {
        // Each call builds a new task. Its callbacks reach back into this fragment's views and
        // state.
        TemplateImpTask task = new TemplateImpTask(getActivity()) {
            @Override
            protected void onSuccess(TemplateEntity result) {
                handleResult(result);
            }

            @Override
            protected String getGroup() {
                return TemplateFragment.class.getSimpleName();
            }

            protected void handleResult(TemplateEntity entity) {
                // Called before the null check, so the pull header is released even when no entity
                // arrives.
                frameLayout.refreshComplete();
                isRefreshing = false;
                if (entity != null) {
                    // The title is pushed only when the host is a TemplateActivity; other hosts
                    // ignore it.
                    if (TemplateActivity.class.isInstance(getActivity())) {
                        TemplateActivity activity = (TemplateActivity) getActivity();
                        activity.setTitleName(entity.title);
                    }

                    // An empty search word keeps the previous searchWord and hint text rather than
                    // clearing them.
                    if (showTitleBar) {
                        if (!TextUtils.isEmpty(entity.search_word)) {
                            searchWord = entity.search_word;
                            searchText.setText(entity.search_word);
                        }
                    }

                    // The list is replaced only for code "200" with a non-null list; any other
                    // response leaves the current rows. Calling equals on the literal also handles
                    // a null code.
                    if ("200".equals(entity.code)) {
                        if (entity.list != null) {
                            adapter.refreshContentList(entity.list);
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject json) {
                super.onError(json);

                // Error mirrors success by ending the refresh and clearing isRefreshing, so the
                // next pull shows no loading indicator and can start again.
                frameLayout.refreshComplete();
                isRefreshing = false;
            }
        };

        task.pageid = pageId;
        // Example: the first load from onViewCreated has isRefreshing false, so loading is shown;
        // a pull sets it true first, so loading is hidden.
        task.setShowLoading(!isRefreshing);
        task.excuteGetRequest(TemplateEntity.class);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Pairs with onPageEnd in onPause under the same name, so the analytics page session spans
        // resume to pause.
        MobclickAgent.onPageStart(TemplateFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TemplateFragment.class.getSimpleName());
    }

    private String searchWord;

    /**
     * Both events only redraw the existing rows and do not reload from the network.
     */
    @Subscribe
    public void onEvent(RedHotClickEvent event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEvent(MessageEntity event) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Matches the register in onCreate. Events can still arrive after onDestroyView, so the
        // handlers touch only the adapter.
        eventBus.unregister(this);
    }
}
