/*
 * Shows the signed-in user's own topics in a pull-to-refresh ListView and pages through them as
 * the user scrolls. initView builds the adapter, footer and refresh handler. The first refresh
 * resets page to 1 and calls loadTopics, and reaching the list bottom while idle calls loadTopics
 * for the next page. handleTopicList either replaces or appends the items, then advances page. The
 * adapter sends praise, comment, share and vote clicks back here: praises update the row at once
 * and are undone if the server rejects them, and shares fill one shared ShareContent before the
 * share popup is shown.
 */
package com.landario.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.TopicListGridAdapter;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.fragment.MyFragment;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.ListViewItemPositionGetter;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.TopicPraiseImpTask;
import com.landario.app.task.TopicVoteImpTask;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 我的贴子
 * 
 */
public class MyTopicActivity extends BaseImpActivity implements TopicListGridAdapter.OnVoteClickListener,
PraiseCommentShareClickListener, SharePopupWindow.SharePopupWindowClickListener {

    private ListView listView;
    private TopicListGridAdapter adapter;

    /**
     * One instance reused for every share: onShareClick2 overwrites its fields, and the share
     * buttons and copyOnClick read them.
     */
    private ShareContent shareContent = new ShareContent();
    private boolean refreshing = false;
    /**
     * Next page to request; 1 means the first page, which replaces the list instead of appending
     * to it.
     */
    private int page = 1;
    /**
     * Blocks scroll-triggered loads while a request is running, and also after an empty page,
     * until a pull-to-refresh sets it back to false.
     */
    private boolean loading;
    private View footerView;
    private SharePopupWindow sharePopupWindow;
    /**
     * Topic of the most recent praise or vote click; the asynchronous praise and vote results are
     * applied to whichever topic this holds when they arrive.
     */
    private TopicBean currentTopic;
    /**
     * Praise icon and count label of the last clicked row, kept so revertPraise can redraw them
     * after a failed request.
     */
    private ImageView praiseImage;
    private TextView praiseText;
    private PtrClassicFrameLayout ptrFrame;
    private View placeholderView;
    private View emptyView;
    private LinearLayout emptyLayout;
    private TextView emptyText;

    private ImageView gridToggle;
    /**
     * Latest scroll state reported by the listener, passed to the visibility calculator on every
     * onScroll.
     */
    private int scrollState;
    private SingleListViewItemActiveCalculator visibilityCalculator;

    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    protected void onTitleDoubleClick(View v) {
        super.onTitleDoubleClick(v);

        if (listView != null) {
            // Double-tapping the title scrolls the list back to the first row.
            listView.smoothScrollToPosition(0);
        }
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232,
                "我的帖子");

        listView = (ListView) findViewById(R.id.topic_listview);
        adapter = new TopicListGridAdapter(this, listView);

        bindAdapterListeners();
        // The calculator reads items from the same adapter and finds row positions through the
        // ListView.
        visibilityCalculator = new SingleListViewItemActiveCalculator(adapter, new ListViewItemPositionGetter(listView));

        footerView = View.inflate(this, R.layout.wenwan_topic_listview_footer, null);
        View footerBottomView = footerView.findViewById(R.id.footer_bottom_view);
        ViewGroup.LayoutParams params = footerBottomView.getLayoutParams();
        // The footer's bottom spacer is collapsed to zero height, so only the load-more area takes
        // space.
        params.height = 0;
        footerBottomView.setLayoutParams(params);

        gridToggle = (ImageView) findViewById(R.id.topic_list_grid_img);
        gridToggle.setOnClickListener(this);
        ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh always starts from page 1. Clearing loading re-enables bottom-of-list
                // loads after an earlier empty page stopped them, and the load-more footer may
                // have been hidden by a short page.
                refreshing = true;
                loading = false;
                footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                page = 1;
                loadTopics();
            }
        });

        // With no items yet, autoRefresh starts the first load through onRefreshBegin, so the
        // refresh header is shown during it.
        if (adapter.getCount() == 0) { // 首次进入自动从服务器刷新
            ptrFrame.autoRefresh();
        }

        initScrollListener();

        // The empty view is only inflated here; handleTopicList attaches it as a list header when
        // the first page comes back empty.
        emptyView = View.inflate(this, R.layout.my_topic_record_empty_layout, null);
        emptyLayout = (LinearLayout) emptyView.findViewById(R.id.my_topic_record_layout);
        emptyText = (TextView) emptyView.findViewById(R.id.my_topic_record_update_text);
    }

    /**
     * 启动滚动监听
     */
    private void initScrollListener() {
        // The footer is added before setAdapter below, the order older ListView versions require
        // for footers to appear.
        listView.addFooterView(footerView);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // These fields cache the last onScroll values so the bottom check can run when
            // scrolling stops.
            private int totalItemCount;
            private int visibleItemCount;
            private int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                MyTopicActivity.this.scrollState = scrollState;
                // The calculator is told about idle only when there are rows to measure.
                if (scrollState == SCROLL_STATE_IDLE && adapter.getCount() > 0) {
                    visibilityCalculator.onScrollStateIdle();
                }

                switch (scrollState) {
                    case SCROLL_STATE_TOUCH_SCROLL:
                        break;
                    case SCROLL_STATE_FLING:
                        break;
                    case SCROLL_STATE_IDLE:
                        // The bottom is reached when the visible rows end at the last row, footer
                        // included; e.g. first 5, visible 6, total 11 gives 5 + 6 = 11, so the
                        // next page is requested, and loading stops a second request.
                        if (!loading && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                            loading = true;
                            loadTopics();
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;

                visibilityCalculator.onScrolled(scrollState);
            }
        });

        listView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (listView != null) {
            listView.postDelayed(new Runnable() {
                @Override
                public void run() {
                }
            }, 200);
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_my_topic_layout;
    }

    private void bindAdapterListeners() {
        adapter.setPraiseClickListener(this);
        adapter.setVoteClickListener(this);
        adapter.setShowPubTime(false);
    }

    /**
     * 获取最新贴子
     */
    public void loadTopics() {
        // Set before the request so scrolling cannot start another load while this one is running.
        loading = true;
        GetTopicListTask getTask = new GetTopicListTask(this) {
            @Override
            protected void onSuccess(TopicEntity response) {
                handleTopicList(response);
            }

            @Override
            protected String getGroup() {
                return MyFragment.class.getSimpleName();
            }

            protected void handleTopicList(TopicEntity result) {
                // The refresh header is collapsed first, so it does not stay open even when the
                // activity is finishing and the rest is skipped.
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (MyTopicActivity.this == null || MyTopicActivity.this.isFinishing()) { // 容错处理
                    return;
                }

                // Footer rule: an empty list removes the footer, fewer than 10 items hides
                // load-more because this is the last page, and 10 or more shows it; e.g. 7 items
                // hides it.
                if (result != null) {
                    if (Tools.isListEmpty(result.list)) {
                        listView.removeFooterView(footerView);
                    } else if (result.list.size() < 10) {
                        footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
                    } else {
                        footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                    }
                }
                if (result == null || Tools.isListEmpty(result.list)) {// 無数据
                    // Left true so that scrolling requests nothing more; only onRefreshBegin
                    // clears it again.
                    loading = true;

                    MyTopicActivity.this.footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(
                            View.GONE);

                    if (MyTopicActivity.this.page == 1) {
                        adapter.clearItems();
                        // The header count check stops the empty view from being added twice on
                        // repeated empty refreshes.
                        if (listView.getHeaderViewsCount() == 0) {
                            listView.addHeaderView(emptyView);
                        }
                        emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_topic_record_empty, 0, 0);
                        emptyText.setText("还没有发过帖子哦");
                    }

                } else {
                    ArrayList items = new ArrayList();
                    for (TopicBean attr : result.list) {
                        items.add(attr);
                    }
                    // On the first page the empty header is removed and the adapter set again
                    // before its items are replaced; later pages only append.
                    if (MyTopicActivity.this.page == 1) { // 第一页数据, 需要清空数据
                        if (listView.getHeaderViewsCount() == 1) {
                            listView.removeHeaderView(emptyView);
                        }
                        listView.setAdapter(adapter);
                        adapter.replaceItems(items);
                    } else {
                        adapter.addItems(items);
                    }
                    // page advances only after a non-empty result; e.g. after page 1 loads, the
                    // next bottom scroll asks for page 2.
                    MyTopicActivity.this.page++;
                    loading = false;
                }
            }

            @Override
            protected void onError(JSONObject errorMsg) {
                super.onError(errorMsg);

                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }

                // page is left unchanged, so the next bottom scroll retries the same page.
                loading = false;
            }
        };
        getTask.setShowLoading(false);
        // The request asks for this page of type "myall" for the uid held by the application.
        getTask.page = page;
        getTask.type = "myall";
        getTask.uid = LandaRioApplication.uid;
        getTask.excuteGetRequest(TopicEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.topic_list_grid_img:
                // Grid mode is set from the icon's state before it is flipped; e.g. unselected
                // calls setGridMode(false), and the icon then becomes selected.
                adapter.setGridMode(gridToggle.isSelected());
                gridToggle.setSelected(!gridToggle.isSelected());
                break;
        }

    }

    /**
     * Built once on the first share click and then reused; this activity handles its buttons.
     */
    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, false);
        sharePopupWindow.setClickListener(this);

        return sharePopupWindow;
    }

    @Override
    public void wechatFriendShareOnClick() {
        // Each share button sends shareContent through its channel and closes the popup when the
        // share completes.
        mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (null != sharePopupWindow) {
                    sharePopupWindow.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void wechatShareOnClick() {
        mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (null != sharePopupWindow) {
                    sharePopupWindow.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void qqShareOnClick() {
        mShare.shareWithCallback(2, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (null != sharePopupWindow) {
                    sharePopupWindow.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void weiBoShareOnClick() {
        mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (null != sharePopupWindow) {
                    sharePopupWindow.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void copyOnClick() {
        // Copies only the share link, the url set by the last onShareClick2, to the clipboard,
        // then closes the popup.
        if (shareContent != null) {
            String sharelink = shareContent.url;
            ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(sharelink);
            ToastUtil.showToast("评论内容已复制！");
            if (null != sharePopupWindow) {
                sharePopupWindow.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    @Override
    public void onVoteClick(View focusView, TopicBean topic, VoteBean vote) {
        // The topic is remembered so that applyVote can update it when the vote result arrives.
        currentTopic = topic;
        submitVote(vote);
    }

    @Override
    public void onPraiseClick2(View convertView) {
        // The adapter puts the row's TopicBean in the view tag; other tags are ignored.
        if (convertView != null && convertView.getTag() instanceof TopicBean) {
            currentTopic = (TopicBean) convertView.getTag();
            praiseImage = (ImageView) convertView.findViewById(R.id.praise_image);
            praiseText = (TextView) convertView.findViewById(R.id.praise_text);
            // The like is changed locally before the server answers: a liked topic loses one like,
            // otherwise it gains one and the animation plays only when liking.
            if (currentTopic.ifup) {
                currentTopic.ifup = false;
                currentTopic.ups--;
            } else {
                AnimationUtil.playPraiseAnimation(praiseImage);
                currentTopic.ifup = true;
                currentTopic.ups++;
            }
            praiseImage.setSelected(currentTopic.ifup);
            // Label rule: 0 shows the string resource text, over 9999 shows "9999+", otherwise the
            // number; e.g. 12345 shows "9999+".
            String praise = currentTopic.ups == 0 ? getString(R.string.wenwan_topic_praise) : (currentTopic.ups > 9999 ? "9999+"
                    : ("" + currentTopic.ups));
            praiseText.setText(praise);
            // The request is sent after the row is redrawn; its result either confirms the change
            // or undoes it through revertPraise.
            praiseTopic(currentTopic.tid);
        }
    }

    @Override
    public void onCommentClick2(View convertView) {
        if (convertView != null && convertView.getTag() instanceof TopicBean) {
            TopicBean bean = (TopicBean) convertView.getTag();
            Intent intent = new Intent();
            // Type 1 and unknown types open TopicDetailActivity, type 2 opens RecordDetailActivity
            // with the title; each passes the tid and a to_comment extra.
            if (1 == bean.type) { // 1文字贴子
                intent.setClass(this, TopicDetailActivity.class);
            } else if (2 == bean.type) { // 2录音贴
                intent.setClass(this, RecordDetailActivity.class);
                intent.putExtra("title", bean.title);
            } else {
                intent.setClass(this, TopicDetailActivity.class);
            }
            intent.putExtra("to_comment", 10);
            intent.putExtra("tid", bean.tid);
            this.startActivity(intent);
        }
    }

    @Override
    public void onShareClick2(View convertView) {
        if (convertView != null && convertView.getTag() instanceof TopicBean) {
            TopicBean weiboBean = (TopicBean) convertView.getTag();
            // Topics without share data do nothing; otherwise the share fields are copied into the
            // shared shareContent before the popup is shown.
            if (weiboBean != null && weiboBean.share != null) {
                shareContent.imageUrl = weiboBean.share.pic;
                shareContent.title = weiboBean.share.title;
                shareContent.content = weiboBean.share.content;
                shareContent.url = weiboBean.share.url;
                shareContent.postId = weiboBean.tid;

                shareContent.type = weiboBean.share.type;
                if (sharePopupWindow == null) {
                    sharePopupWindow = createSharePopup();
                }
                if (sharePopupWindow != null) {
                    // The popup is shown over the whole window's decor view at offset 0,0.
                    sharePopupWindow.showAtLocation(this.getWindow().getDecorView(), 0, 0, 0);
                }
            }
        }
    }

    private void submitVote(VoteBean vote) {
        TopicVoteImpTask task = new TopicVoteImpTask(this) {
            @Override
            protected void onSuccess(VoteEntity response) {
                handleVoteResult(response);
            }

            @Override
            protected String getGroup() {
                return getClass().getSimpleName();
            };

            protected void handleVoteResult(VoteEntity entity) {
                // The vote is applied only if the activity is still alive, the code is "200" and
                // the returned vote list has items; other results are ignored.
                if (ContextUtil.isActivityAlive(MyTopicActivity.this)) {
                    if (entity != null) {
                        if ("200".equals(entity.code)) {
                            if (!Tools.isListEmpty(entity.list)) {
                                MyTopicActivity.this.applyVote(entity);
                            }
                        }
                    }
                }
            }
        };
        task.tid = vote.tid;
        task.vid = vote.vid;
        task.excutePostRequest(VoteEntity.class);
    }

    private void applyVote(VoteEntity entity) {
        if (currentTopic != null) {
            // The topic's vote list is replaced with the server's list and the adapter redraws
            // every row.
            currentTopic.vote = entity.list;
            currentTopic.ifup = true;
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 给贴子点赞
     * 
     * @param tid
     */
    public void praiseTopic(String tid) {
        TopicPraiseImpTask task = new TopicPraiseImpTask(this, tid, "") {
            @Override
            protected void onSuccess(TopicPraiseEntity response) {
                handlePraiseResult(response);
            }

            @Override
            protected String getGroup() {
                return getClass().getSimpleName();
            };

            protected void handlePraiseResult(TopicPraiseEntity entity) {
                // Code "200" keeps the local change and updates the liker list; any other code
                // undoes it. A null response changes nothing.
                if (ContextUtil.isActivityAlive(MyTopicActivity.this)) {
                    if (entity != null) {
                        if ("200".equals(entity.code)) {
                            applyPraise(entity);
                        } else { // 提交失败还原
                            revertPraise();
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject errorMsg) {
                super.onError(errorMsg);
                // A failed request also undoes the local change, but only while the activity is
                // still alive.
                if (ContextUtil.isActivityAlive(MyTopicActivity.this)) {
                    revertPraise();
                }
            }
        };
        task.setShowLoading(false);
        task.excutePostRequest(TopicPraiseEntity.class);
    }

    /**
     * 点赞成功后更新贴子的点赞列表
     * 
     * @param praiseBean
     */
    private void applyPraise(TopicPraiseEntity praiseBean) {
        if (currentTopic != null) {
            PraiseEntity praiseEntity = new PraiseEntity();
            praiseEntity.uid = praiseBean.uid;
            praiseEntity.avatar = praiseBean.avatar;
            // A topic with no liker list gets an empty one so the current user's entry can be
            // stored.
            if (currentTopic.up_list == null) {
                currentTopic.up_list = new ArrayList<PraiseEntity>();
            }
            // The entry holds the current user's uid and avatar from the response, and the topic's
            // ifup state is passed along with it.
            PraiseUtil.updatePraiseList(praiseEntity, currentTopic.up_list, currentTopic.ifup);
        }
    }

    private void revertPraise() {
        if (currentTopic != null && praiseImage != null && praiseText != null) {
            // Reverses the local change made in onPraiseClick2; e.g. a topic at 5 likes that the
            // user unliked shows 4, and after a failure it is liked again at 5. A decrement never
            // takes the count below 0.
            if (!currentTopic.ifup) { // 还原
                currentTopic.ifup = true;
                currentTopic.ups++;
            } else {
                currentTopic.ifup = false;
                if (currentTopic.ups > 0) {
                    currentTopic.ups--;
                }
            }
            praiseImage.setSelected(currentTopic.ifup);
            // Uses the same label rule as onPraiseClick2, so the count reads the same after the
            // revert.
            String praise = currentTopic.ups == 0 ? getString(R.string.wenwan_topic_praise) : (currentTopic.ups > 9999 ? "9999+"
                    : ("" + currentTopic.ups));
            praiseText.setText(praise);
        }
    }

}
