/*
 * Shows one kind of notice, chosen by the "type" intent extra, as a paged list with
 * pull-to-refresh, an edit mode for deleting several rows at once, and swipe-to-delete on single
 * rows. initData builds the adapter and its callbacks, and initView wires the views and asks for
 * page 1; initView reads noticeType, so initData must run before it. The fields page, refreshing
 * and noMoreData are shared by the scroll listener, the refresh handler and the request callbacks
 * in loadNotices: scrolling to the bottom fetches the next page and appends it, while a pull
 * resets to page 1 and replaces the list. Deletion sends the ids of the selected rows and removes
 * those rows locally only after the server answers with code "200". Every request is tagged with
 * this class's simple name, so onDestroy can cancel the ones still pending.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.NoticeListAdapter;
import com.landario.app.bean.NoticeBean;
import com.landario.app.bean.NoticeEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.task.MessageDeleteImpTask;
import com.landario.app.task.NoticeImpTask;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class NoticeActivity extends BaseImpActivity implements NoticeListAdapter.IMChatClickListener,
        SwipeLayout.SwipeListener {

    private ListView listView;
    private View dataLayout;
    private View emptyLayout;
    TextView emptyText;
    private NoticeListAdapter adapter;

    private PtrClassicFrameLayout refreshLayout;
    /**
     * True from the start of a pull-to-refresh until its request finishes or fails; while set,
     * handleResult replaces the list instead of appending, and no loading dialog is shown.
     */
    private boolean refreshing;
    /**
     * Gates load-more: the scroll listener fetches the next page only while this is false. It is
     * also read to decide whether the footer is shown when edit mode ends.
     */
    private boolean noMoreData;
    private View footerView;
    private View loadMoreLayout;
    /**
     * 1-based number of the page last requested. It is raised before a load-more request, set to 1
     * by a pull, and lowered again by onError when a load-more request fails.
     */
    private int page = 1;

    private NoticeBean selectedNotice;
    /**
     * Value of the "type" extra. It picks the title in initView, is sent as the request type, and
     * "toutiao" also changes the empty-state prompt.
     */
    private String noticeType;

    /**
     * 底部编辑布局
     */
    private RelativeLayout bottomEditLayout;
    /**
     * 全选按钮
     */
    private TextView selectAllText;
    /**
     * 删除按钮
     */
    private TextView deleteText;

    @Override
    protected void onResume() {
        super.onResume();
        // umeng统计
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        // umeng统计
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the list task and the delete task return this same group name, so this drops every
        // request still in flight and their callbacks do not touch views after the activity is
        // gone.
        HttpUtils.cancelGroup(NoticeActivity.class.getSimpleName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        noticeType = getIntent().getStringExtra("type");
        adapter = new NoticeListAdapter(this);
        adapter.setImChatListener(this);
        // Single mode lets the swipe adapter keep at most one row open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.setItemSelectListener(new NoticeListAdapter.ItemSelectClickListener() {
            @Override
            public void onItemSelect(View v, int position) {
                NoticeBean bean = (NoticeBean) adapter.getItem(position);
                // The new state is the opposite of the row view's current selected state, and it
                // is written back to both the bean and the view.
                bean.isSelect = !v.isSelected();
                v.setSelected(bean.isSelect);
                // Rescans every item: everyOneSelected becomes false at the first unselected row,
                // and anyOneSelected becomes true at the first selected one. With 3 rows and 2
                // selected, Delete is enabled but Select All is not highlighted.
                boolean everyOneSelected = true;
                boolean anyOneSelected = false;
                for (NoticeBean entity : adapter.getItems()) {
                    if (!entity.isSelect)
                        everyOneSelected = entity.isSelect;
                    if (entity.isSelect)
                        anyOneSelected = entity.isSelect;
                }
                deleteText.setEnabled(anyOneSelected);
                selectAllText.setSelected(everyOneSelected);
            }
        });
        adapter.setDeleteListener(new NoticeListAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDelete(View v, Button button) {
                // Swipe delete closes the row with animation, marks the bean stored in the
                // button's tag as selected, and calls deleteSelected after 300 ms. deleteSelected
                // sends every row whose isSelect is set, so rows already marked in edit mode go in
                // the same request.
                SwipeLayout layout = (SwipeLayout) v;
                layout.close(true);
                NoticeBean bean = (NoticeBean) button.getTag();
                bean.isSelect = true;
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        deleteSelected();
                    }
                }, 300);
            }
        });
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, getString(R.string.notice));
        backImage.setOnClickListener(this);
        rightText.setTextColor(getResources().getColor(R.color.color_323232));
        rightText.setText(R.string.edit);
        rightText.setOnClickListener(this);
        // Any other type keeps the default title. For "toutiao" the Edit button is hidden, so edit
        // mode cannot be entered there.
        if ("notices".equals(noticeType)) {
            titleText.setText(R.string.notice);
        } else if ("fu".equals(noticeType)) {
            titleText.setText("赞和关注");
        } else if ("toutiao".equals(noticeType)) {
            titleText.setText("文玩头条号");
            rightText.setVisibility(View.GONE);
        } else if ("ups".equals(noticeType)) {
            titleText.setText("赞和投票");
        } else if ("follows".equals(noticeType)) {
            titleText.setText("关注");
        }
        listView = (ListView) findViewById(R.id.notice_list_view);
        dataLayout = findViewById(R.id.wenwan_notice_data_layout);
        dataLayout.setVisibility(View.GONE);
        emptyLayout = findViewById(R.id.wenwan_notice_empty_layout);
        emptyLayout.setVisibility(View.GONE);
        emptyText = (TextView) findViewById(R.id.empty_text_view);
        footerView = View.inflate(this, R.layout.common_footer_layout, null);
        loadMoreLayout = footerView.findViewById(R.id.common_load_more_layout);
        // Blank header of 10 dp, rounded to pixels (density 3 gives 30 px). Because it is part of
        // the list, positions passed to the item click include it, and bindListeners subtracts the
        // header count.
        View headerView = new View(this);
        headerView.setLayoutParams(new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, Math.round(LandaRioApplication.density * 10)));
        headerView.setOnClickListener(null);
        // Header and footer are added before setAdapter, which older Android versions require for
        // addHeaderView.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);

        bottomEditLayout = (RelativeLayout) findViewById(R.id.notice_bottom_edit_layout);
        selectAllText = (TextView) findViewById(R.id.notice_all_text);
        selectAllText.setOnClickListener(this);
        deleteText = (TextView) findViewById(R.id.notice_del_text);
        deleteText.setOnClickListener(this);

        // initRefresh must run before loadNotices, because the request callbacks call
        // refreshComplete on refreshLayout.
        bindListeners();
        initRefresh();
        loadNotices();
    }

    private void bindListeners() {
        if (listView != null) {
            listView.setOnScrollListener(new AbsListView.OnScrollListener() {
                private int firstVisibleItem, visibleItemCount, totalItemCount;

                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                    // Fires when scrolling stops with the last row visible. The counts include the
                    // header and footer, so first 5 plus 8 visible equal to a total of 13 means
                    // the end is showing.
                    if (!noMoreData && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                            && firstVisibleItem + visibleItemCount == totalItemCount) {
                        // Setting noMoreData before the request blocks further page requests while
                        // this one is pending; handleResult sets it back to false when the page
                        // has items, and onError when a later page fails.
                        noMoreData = true;
                        page++;
                        loadNotices();
                    }
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    this.firstVisibleItem = firstVisibleItem;
                    this.visibleItemCount = visibleItemCount;
                    this.totalItemCount = totalItemCount;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // In edit mode a tap belongs to row selection, not to opening the notice.
                    if (adapter.getEditMode()) {
                        return;
                    }
                    // If any visible row is swiped open, the tap only closes that row and opens
                    // nothing.
                    int count = listView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View childView = listView.getChildAt(i);
                        if (SwipeLayout.class.isInstance(childView)
                                && ((SwipeLayout) childView).getOpenStatus() == SwipeLayout.Status.Open) {
                            ((SwipeLayout) childView).close(true);
                            return;
                        }
                    }

                    // Set for 100 ms after a row closes (see onClose), so the tap that ended a
                    // swipe is not taken as a click.
                    if (swiping) {
                        return;
                    }

                    int headCount = listView.getHeaderViewsCount();
                    if (position - headCount < 0) {
                        return;
                    }
                    
                    // Turns the list position into an adapter index. Indexes at or past getCount()
                    // - 1 are ignored, so with 10 items, indexes 9 and up return early.
                    position = position - headCount;
                    if (position >= adapter.getCount() - 1) {
                        return;
                    }
                    NoticeBean bean = (NoticeBean) adapter.getItem(position);
                    // A non-empty url takes priority over type. Links starting with "http" open in
                    // BrowseActivity, and any other link goes to TransferHelper.openLink; if that
                    // throws, a toast is shown.
                    if (!TextUtils.isEmpty(bean.url)) {
                        if (bean.url.startsWith("http")) {
                            Intent intent = new Intent(NoticeActivity.this, BrowseActivity.class);
                            intent.putExtra("url", bean.url);
                            startActivity(intent);
                        } else {
                            try {
                                TransferHelper.openLink(NoticeActivity.this, bean.url);
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast("页面不存在！");
                            }
                        }
                        return;
                    }
                    // Types 1 and 5 open a topic by tid, 2 and 6 open a record, and 3 and 7 open a
                    // topic by rid; location2 is passed as the comment id. Any other type does
                    // nothing.
                    switch (bean.type) {
                        case 1:
                        case 5:
                            openTopicDetail(bean.location, bean.location2);
                            break;
                        case 2:
                        case 6:
                            openRecordDetail(bean.location, bean.location2);
                            break;
                        case 3:
                        case 7:
                            openTopicDetailByRid(bean.location, bean.location2);
                            break;
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.wenwan_title_back_image:
                // In edit mode the back arrow only leaves edit mode, and the footer comes back
                // only if more pages may exist. The activity finishes only outside edit mode.
                if (adapter.getEditMode()) {
                    bottomEditLayout.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
                    adapter.setEditMode(false);
                    rightText.setText(R.string.edit);
                    return;
                }
                finish();
                break;
            case R.id.wenwan_right_title_text:
                // Each switch of mode starts clean: swiped rows are closed, all selections are
                // cleared and Select All is reset. The current button text decides the direction,
                // Edit entering the mode and Cancel leaving it.
                adapter.closeAllItems();
                setAllSelected(false);
                selectAllText.setSelected(false);
                if (getString(R.string.edit).equals(rightText.getText().toString())) {
                    bottomEditLayout.setVisibility(View.VISIBLE);
                    if (page == 1 && adapter.getCount() < 10) {
                        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.GONE);
                    } else {
                        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
                    }
                    loadMoreLayout.setVisibility(View.VISIBLE);

                    rightText.setText(R.string.cancle);
                    adapter.setEditMode(true);
                } else {
                    bottomEditLayout.setVisibility(View.GONE);
                    loadMoreLayout.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
                    adapter.setEditMode(false);
                    rightText.setText(R.string.edit);
                }
                break;
            case R.id.notice_all_text:
                // Flips the Select All highlight. Delete is enabled only when everything is now
                // selected, every bean is given the new state, and the list is redrawn to show the
                // check marks.
                boolean selected = selectAllText.isSelected();
                selectAllText.setSelected(!selected);
                deleteText.setEnabled(selectAllText.isSelected());
                setAllSelected(selected ? false : true);
                adapter.notifyDataSetChanged();
                break;
            case R.id.notice_del_text:
               deleteSelected();
                break;
        }
    }

    private void deleteSelected() {
        final ArrayList<NoticeBean> items = adapter.getItems();
        final ArrayList<NoticeBean> delList = new ArrayList<>();
        // Builds ids as "id1,id2," with a trailing comma. With nothing selected the builder stays
        // empty, so a toast is shown and no request is sent.
        StringBuilder idBuilder = new StringBuilder();
        for (NoticeBean bean : items) {
            if (bean.isSelect) {
                idBuilder.append(bean.id).append(",");
                delList.add(bean);
            }
        }
        if (TextUtils.isEmpty(idBuilder.toString())) {
            ToastUtil.showToast("请先选定！");
        } else {
            MessageDeleteImpTask task = new MessageDeleteImpTask(NoticeActivity.this) {
                @Override
                protected String getGroup() {
                    return NoticeActivity.class.getSimpleName();
                }

                @Override
                protected void onSuccess(BaseEntity entity) {
                    // On a null entity or any code other than "200", nothing changes and the rows
                    // stay selected.
                    if (entity != null && "200".equals(entity.code)) {
                        // Removes the deleted beans from the list that getItems returned and
                        // leaves edit mode.
                        items.removeAll(delList);
                        bottomEditLayout.setVisibility(View.GONE);
                        loadMoreLayout.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
                        // With fewer than 5 rows left, the footer is made INVISIBLE, so it keeps
                        // its space but shows nothing.
                        if (adapter.getCount() < 5) {
                            loadMoreLayout.setVisibility(View.INVISIBLE);
                        }
                        adapter.setEditMode(false);
                        rightText.setText(R.string.edit);
                        // Select All still highlighted means every loaded row was deleted, so a
                        // pull-to-refresh is started to load page 1 again.
                        if (selectAllText.isSelected()) {
                            refreshLayout.autoRefresh();
                        }
                    }
                }
            };
            task.ids = idBuilder.toString();
            task.excutePostRequest(BaseEntity.class);
        }
    }

    private void openTopicDetail(String tid, String cid) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        intent.putExtra("tid", tid);
        // A cid of "0" is treated like an empty one and is not passed on. The same rule holds in
        // openTopicDetailByRid and openRecordDetail.
        if (!TextUtils.isEmpty(cid)&&!cid.equals("0")) {
            intent.putExtra("cid", cid);
        }
        startActivity(intent);
    }

    /**
     * Only sets the flags. Callers must call notifyDataSetChanged for the rows to show the change.
     */
    private void setAllSelected(boolean everyOne) {
        ArrayList<NoticeBean> items = adapter.getItems();
        for (NoticeBean entity : items) {
            entity.isSelect = everyOne;
        }
    }

    private void openTopicDetailByRid(String rid, String cid) {
        Intent intent = new Intent(this, TopicDetailActivity.class);
        intent.putExtra("rid", rid);
        if (!TextUtils.isEmpty(cid)&&!cid.equals("0")) {
            intent.putExtra("cid", cid);
        }
        startActivity(intent);
    }

    private void openRecordDetail(String tid, String cid) {
        Intent intent = new Intent(this, RecordDetailActivity.class);
        intent.putExtra("tid", tid);
        if (!TextUtils.isEmpty(cid)&&!cid.equals("0")) {
            intent.putExtra("cid", cid);
        }
        startActivity(intent);
    }

    private void initRefresh() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.notice_list_ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        // Horizontal drags do not start a pull, so swiping a row open does not also trigger a
        // refresh.
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always reloads from page 1, and the refreshing flag makes handleResult
                // replace the list.
                refreshing = true;
                page = 1;
                loadNotices();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_notice_layout;
    }

    private void loadNotices() {
        NoticeImpTask task = new NoticeImpTask(NoticeActivity.this) {
            @Override
            protected void onSuccess(NoticeEntity entity) {
                handleResult(entity);
            }

            @Override
            protected String getGroup() {
                return NoticeActivity.class.getSimpleName();
            }

            protected void handleResult(NoticeEntity entity) {
                // The pull indicator is stopped first, whatever the result, including a null
                // entity.
                refreshLayout.refreshComplete();
                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        ArrayList<NoticeBean> noticeList = entity.list;
                        // An empty page ends load-more. In edit mode the footer is made INVISIBLE
                        // rather than GONE, so it keeps its space under the edit bar.
                        if (Tools.isListEmpty(noticeList)) {
                            noMoreData = true;
                            if (listView.getFooterViewsCount() > 0) {
                                if (adapter.getEditMode()) {
                                    loadMoreLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    loadMoreLayout.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            noMoreData = false;
                        }
                        // Page 1 or a pull replaces the list, and any later page is appended. An
                        // empty first page shows the empty layout; for "toutiao" that prompt also
                        // becomes a link.
                        if (refreshing || page == 1) {
                            if (Tools.isListEmpty(noticeList)) {
                                footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.VISIBLE);
                                if ("toutiao".equals(noticeType)) {
                                    emptyText.setText("添加更多感兴趣的内容");
                                    emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_toutiao_add, 0, 0);
                                    emptyText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            TransferHelper.openLink(NoticeActivity.this, "landario://toutiao");
                                        }
                                    });
                                }
                                dataLayout.setVisibility(View.GONE);
                            } else {
                                // The "load more" footer is shown on page 1 only when at least 9
                                // notices came back.
                                if (page == 1 && noticeList.size() >= 9)
                                    footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
                                emptyLayout.setVisibility(View.GONE);
                                dataLayout.setVisibility(View.VISIBLE);
                                adapter.setItems(noticeList);
                            }
                        } else {
                            adapter.addItems(noticeList);
                        }
                        // Re-applies the Select All state, so rows that arrive while everything is
                        // selected are selected as well.
                        setAllSelected(selectAllText.isSelected());
                        adapter.notifyDataSetChanged();
                    } else {
                        // A reply with any code other than "200" only shows the server's message
                        // and leaves the list unchanged.
                        ToastUtil.showToastMessage(NoticeActivity.this, entity.message);
                    }
                }
                refreshing = false;
            }

            @Override
            protected void onError(JSONObject errorObject) {
                super.onError(errorObject);
                refreshLayout.refreshComplete();
                // A failed load-more gives back its page number and reopens load-more, so the next
                // scroll retries it: a failure on page 3 sets page to 2. A failed pull keeps page
                // 1.
                if (!refreshing && NoticeActivity.this.page > 1) {
                    NoticeActivity.this.page--;
                    noMoreData = false;
                }
                refreshing = false;
            }
        };
        // The loading dialog appears only for page 1 and never during a pull, because the pull
        // header already shows progress.
        task.setShowLoading(page == 1);
        if (refreshing) {
            task.setShowLoading(false);
        }
        // Page and type are read when the request is built, so callers must set page before
        // calling this method.
        task.page = page;
        task.type = noticeType;
        task.excuteGetRequest(NoticeEntity.class);
    }

    @Override
    public void onChatClick(View v, NoticeBean bean) {
        // Starts a chat with the notice's sender, built from the avatar, uid and username on the
        // bean.
        ChatKitUser chatKitUser=new ChatKitUser();
        chatKitUser.avatar=bean.avatar;
        chatKitUser.uid=bean.uid;
        chatKitUser.nickName=bean.username;
        ChatUtils.startToChat(this,"",chatKitUser,null);

    }

    @Override
    public void onStartOpen(SwipeLayout layout) {
    }

    private boolean swiping;

    @Override
    public void onClose(SwipeLayout layout) {
        // Briefly ignore item clicks right after a swipe event
        swiping = true;
        // After 100 ms the flag clears and taps on items work again.
        layout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swiping = false;
            }
        }, 100);
    }

    @Override
    public void onOpen(SwipeLayout layout) {

    }

    @Override
    public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {

    }

    @Override
    public void onStartClose(SwipeLayout layout) {

    }

    @Override
    public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The Back key behaves like the title back arrow: in edit mode it only leaves edit mode,
        // and returning true stops the activity from finishing.
        if (keyCode == KeyEvent.KEYCODE_BACK && adapter.getEditMode()) {
            bottomEditLayout.setVisibility(View.GONE);
            loadMoreLayout.setVisibility(noMoreData ? View.GONE : View.VISIBLE);
            adapter.setEditMode(false);
            rightText.setText(R.string.edit);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
