/*
 * Shows one user's records as a two-column grid that loads pages through GetTopicListTask.
 * Pull-to-refresh reloads page 1, and scrolling to the bottom fetches the next page. The
 * refreshing and loadingMore flags link the refresh handler, the scroll listener and handleResult:
 * a refresh makes showTopics clear the adapter, and loadingMore blocks page loads while one is
 * pending or after an empty page. Publishing starts from the grid header or the add-new text and
 * sets publishing, so a later RecordFinishEvent closes this screen; publish-complete and delete
 * events trigger a refresh. Every request uses the class name as its group, which onStop cancels.
 */
package com.landario.app.record.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.RecordGridAdapter;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.event.RecordDeleteEvent;
import com.landario.app.event.RecordFinishEvent;
import com.landario.app.event.RecordPublishCompleteEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtilsQueue;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RecordListActivity extends BaseImpActivity {

    private String tag;
    private String uid;
    private String title;
    private LinearLayout emptyLayout;
    private LinearLayout noRecordLayout;
    private TextView emptyTextView;

    private LinearLayout dataLayout;
    private TextView addNewText;
    private PtrClassicFrameLayout ptrFrame;
    private GridView gridView;

    /**
     * Next page to request. It starts at 1, is reset to 1 on refresh and grows by one only after a
     * page that returns items, so a failed or empty load asks for the same page again.
     */
    private int page = 1;
    private int columnWidth;

    /**
     * True from the start of a refresh until handleResult finishes; it tells showTopics to replace
     * the items rather than append them.
     */
    private boolean refreshing;
    /**
     * Blocks scroll-triggered loads. It is set when a load-more begins and by handleResult after
     * an empty page, and cleared by every other result and by errors, so after the list runs out
     * only a refresh can re-enable paging.
     */
    private boolean loadingMore;

    /**
     * Set only when this screen launches NewPublishTopicActivity, so RecordFinishEvent closes the
     * list only for a publish started here.
     */
    private boolean publishing;

    private RecordGridAdapter adapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // A missing or empty "uid" extra means the list is the current user's own, marked below by
        // setting uid to LandaRioApplication.uid.
        tag = getIntent().getStringExtra("tag");
        uid = getIntent().getStringExtra("uid");
        title = getIntent().getStringExtra("wwm_title");
        if (TextUtils.isEmpty(uid)) {
            uid = LandaRioApplication.uid;
        }
        // A missing or empty title falls back to the fixed default shown in the title bar.
        if (TextUtils.isEmpty(title)) {
            title = "记录";
        }
    }

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Two columns share the screen width minus 30 dp; for example, 1080 px wide at density 3
        // gives (1080 - 90) / 2 = 495 px per column.
        columnWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 30)) / 2;
        emptyLayout = (LinearLayout) findViewById(R.id.record_empty_layout);
        noRecordLayout = (LinearLayout) findViewById(R.id.record_no_record_layout);
        emptyTextView = (TextView) findViewById(R.id.empty_text_view);
        emptyTextView.setText("ta还没有记录");

        dataLayout = (LinearLayout) findViewById(R.id.record_data_layout);
        addNewText = (TextView) findViewById(R.id.record_add_new_text);
        addNewText.setOnClickListener(this);

        gridView = (GridView) findViewById(R.id.wenwan_record_grid_view);
        gridView.setColumnWidth(columnWidth);

        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh starts over at page 1 without the loading indicator; refreshing makes
                // showTopics clear the old items when the result arrives.
                refreshing = true;
                page = 1;
                loadData(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                             View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });

        // onScroll only caches the latest positions, and the load decision is made once scrolling
        // comes to rest rather than on every scroll frame.
        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int firstVisibleItem;
            private int visibleItemCount;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        // When doing the "no Data layout" load More should be disabled.
                        if (!loadingMore) {
                            // The last item is on screen when first + visible equals total; for
                            // example, items 8 to 11 of 12 give 8 + 4 = 12.
                            if (firstVisibleItem + visibleItemCount == totalItemCount) {
                                loadingMore = true;
                                loadData(false);
                            }
                        }
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the publish entry only when the adapter reports a header; every
                // other click opens the record's detail by its tid.
                if (position == 0 && adapter.isHasHeader()) {
                    Intent intent = new Intent(RecordListActivity.this, NewPublishTopicActivity.class);
                    intent.putExtra("topic_type", 2);
                    // Marks the publish as started here so that RecordFinishEvent will close this
                    // list.
                    publishing = true;
                    startActivity(intent);
                } else {
                    TopicBean entity = adapter.getItem(position);
                    Intent intent = new Intent(RecordListActivity.this, RecordDetailActivity.class);
                    intent.putExtra("tid", entity.tid);
                    startActivity(intent);
                }
            }
        });


        titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
        backImage.setImageResource(R.drawable.icon_base_back_black);
        titleText.setText(title);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        // The first load shows the loading indicator; later refreshes and page loads pass false.
        loadData(true);
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_recordlist_layout;
    }


    private void loadData(boolean showLoading) {
        GetTopicListTask task = new GetTopicListTask(RecordListActivity.this) {
            @Override
            protected void onSuccess(TopicEntity result) {
                handleResult(result);
            }

            // This group name equals the tag that onStop cancels.
            @Override
            protected String getGroup() {
                return RecordListActivity.class.getSimpleName();
            }

            protected void handleResult(TopicEntity result) {
                // Both resets happen before branching, so each branch below only has to set
                // loadingMore again when paging must stop.
                loadingMore = false;
                ptrFrame.refreshComplete();
                if (result != null) {
                    if (!Tools.isListEmpty(result.list)) {
                        // The page advances only on a non-empty page, so the next scroll load asks
                        // for the following page.
                        RecordListActivity.this.page++;
                        dataLayout.setVisibility(View.VISIBLE);
                        showTopics(result);
                    } else {
                        // If when user visible our own "no Data view" , we should not trigger load more.
                        loadingMore = true;
                        // The owner's empty list still goes through showTopics, so the grid and
                        // its adapter are set up, and cleared on refresh; for another user the
                        // no-record layout is shown instead.
                        if (LandaRioApplication.uid.equals(RecordListActivity.this.uid)) {
                            dataLayout.setVisibility(View.VISIBLE);
                            showTopics(result);
                        } else {
                            noRecordLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    // A null result shows the empty layout to the owner and the no-record layout
                    // to anyone else, and leaves paging enabled.
                    if (LandaRioApplication.uid.equals(RecordListActivity.this.uid)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    } else {
                        noRecordLayout.setVisibility(View.VISIBLE);
                    }
                }
                // Reset last, after showTopics has used it to decide whether to clear.
                refreshing = false;
            }

            @Override
            protected void onError(JSONObject errorObj) {
                super.onError(errorObj);
                // On error both flags are cleared and page is unchanged, so the next scroll to the
                // bottom or refresh retries the same page.
                loadingMore = false;
                ptrFrame.refreshComplete();
                refreshing = false;
            }
        };
        task.setShowLoading(showLoading);
        task.page = page;
        // The task gets "me" in place of the uid when the list is the current user's own, and the
        // given uid otherwise.
        task.uid = (LandaRioApplication.uid.equals(uid) ? "me" : uid);
        task.type = "record";
        task.excuteGetRequest(TopicEntity.class);

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Analytics page start, paired with onPageEnd in onPause under the same class name.
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    private void showTopics(TopicEntity result) {
        // The adapter is created on the first result and flagged by whether the list belongs to
        // the current user.
        if (adapter == null) {
            adapter = new RecordGridAdapter(this, LandaRioApplication.uid.equals(uid));
            gridView.setAdapter(adapter);
        }
        ArrayList<TopicBean> tmp = result.list;
        // On refresh the old items are removed before the new page is added; otherwise the page is
        // appended.
        if (refreshing) {
            adapter.clearItems();
        }
        // A null list becomes empty so that addItems always receives a list.
        tmp = (tmp == null ? new ArrayList<TopicBean>() : tmp);
        adapter.addItems(tmp);
    }

    @Subscribe
    public void onEvent(RecordPublishCompleteEvent event) {
        // Publish-complete and delete events both start the frame's refresh, which reloads from
        // page 1 through the handler set in initView; the null check covers an event arriving
        // while ptrFrame is not yet bound.
        if (event != null) {
            if (ptrFrame != null) {
                ptrFrame.autoRefresh();
            }
        }
    }

    @Subscribe
    public void onEvent(RecordDeleteEvent event) {
        if (ptrFrame != null) {
            ptrFrame.autoRefresh();
        }

    }

    @Subscribe
    public void onEvent(RecordFinishEvent event) {
        // Clearing the flag first means only the first finish event after a publish started here
        // closes the screen.
        if (this.publishing) {
            this.publishing = false;
            finish();
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.record_add_new_text:
                Intent intent = new Intent(RecordListActivity.this, NewPublishTopicActivity.class);
                intent.putExtra("topic_type", 2);
                // Same publish path as the grid header, including the publishing flag.
                publishing = true;
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels the requests tagged with the group that getGroup returns in loadData.
        HttpUtilsQueue.cancelRequestsForTag(RecordListActivity.class.getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
