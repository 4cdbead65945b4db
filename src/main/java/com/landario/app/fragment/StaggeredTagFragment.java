/*
 * Shows a pull-to-refresh, paged list of topics requested with type "new", and handles the praise,
 * comment, share, follow, vote and retry events that the rows report back. onViewCreated installs
 * the refresh handler, the scroll listener and the adapter, and then loadTopics requests page 1. A
 * pull resets paging and reloads, while an idle scroll that ends on the last row requests the next
 * page. The scroll callbacks and the request callbacks share page, hasMore, refreshing,
 * lastVisiblePosition, lastTimestamp and atTop. The share, follow and vote handlers keep the
 * tapped topic in fields so that later popup clicks and response callbacks can reach it.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.adapter.StaggerTagAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.library.base.activity.BaseActivity;
import com.landario.app.framwork.BaseFragment;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.FocusTask;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.task.TopicVoteTask;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.library.util.ContextUtil;
import com.landario.app.utils.Tools;
import com.landario.library.widget.LoadMoreView;
import com.landario.app.widget.SharePopupWindow;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Shows the list of the newest topics.
 */
public class StaggeredTagFragment extends BaseFragment implements StaggerTagAdapter.OnFocusClickListener, StaggerTagAdapter.OnVoteClickListener,
        PraiseCommentShareClickListener, LoadMoreView.LoadFailedReTryListener, SharePopupWindow.SharePopupWindowClickListener {

    /**
     * Both views are assigned by the generated binder during ButterKnife.bind in onCreateView, so
     * they are null before the view is created.
     */
    @Bind(R.id.staggered_ptr_frame)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.staggered_recycler_view)
    RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;
    StaggerTagAdapter adapter;
    /**
     * One-based page sent with each list request: page 1 makes the response replace the rows, and
     * any higher page is appended.
     */
    private int page = 1;
    /**
     * True only after a page returned at least three topics. It is cleared as soon as the next
     * page is requested, so repeated idle scroll events cannot start a second load.
     */
    private boolean hasMore;
    /**
     * Set while a pull-to-refresh request is in flight so that loadTopics keeps the loading dialog
     * off. Both the success path and the error path clear it.
     */
    private boolean refreshing;
    /**
     * Last completely visible adapter position. It is updated on every scroll and reset to 0 when
     * a pull starts.
     */
    private int lastVisiblePosition;
    /**
     * Stays false when the fragment has no arguments, as with createInstance, and then the loading
     * dialog is never shown. newInstance supplies the value instead.
     */
    private boolean showProgress;
    /**
     * uptimestamp of the last row in the adapter. It is sent with the next page request as a
     * cursor, and a pull clears it.
     */
    private String lastTimestamp;
    /**
     * Created on the first share tap and reused for every later share.
     */
    private SharePopupWindow sharePopup;
    /**
     * Topic from the most recent share, follow or vote tap. The follow and vote response handlers
     * read it, so a second tap before a response arrives sends that response to the newer topic.
     */
    private TopicBean selectedTopic;
    /**
     * Row view from the last follow tap, used to change its follow label once the response
     * arrives.
     */
    private View itemView;
    /**
     * Single instance that is overwritten on every share tap and read by the popup's channel
     * callbacks and by copyOnClick.
     */
    private ShareContent shareContent = new ShareContent();

    /**
     * True when the first row is completely visible. It decides whether a pull may refresh and
     * starts false, so a pull is refused until onScrolled has reported the top row.
     */
    boolean atTop;

    public static StaggeredTagFragment createInstance() {
        return new StaggeredTagFragment();
    }

    /**
     * The flag is read back in onAttach as showProgress.
     */
    public static StaggeredTagFragment newInstance(boolean show) {
        StaggeredTagFragment fragment = new StaggeredTagFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("show", show);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A missing "show" key defaults to true. Without any arguments the field keeps its
            // false default.
            showProgress = bundle.getBoolean("show", true);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.staggered_tag_layout, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created and attached to the list before loadTopics runs, because the
        // response writes its rows into the adapter.
        setupRefresh();
        setupRecyclerView();

        adapter = new StaggerTagAdapter(getActivity(), recyclerView);
        // The fragment itself receives the praise, comment, share, vote, follow and retry events
        // from the rows.
        adapter.setPraiseCommentShareClickListener((PraiseCommentShareClickListener)this);
        adapter.setOnVoteClickListener((StaggerTagAdapter.OnVoteClickListener)this);
        adapter.setOnFocusClickListener((StaggerTagAdapter.OnFocusClickListener)this);
        adapter.setLoadFailedReTryListener((LoadMoreView.LoadFailedReTryListener)this);
        recyclerView.setAdapter(adapter);
        loadTopics();
    }

    private void setupRefresh() {
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull restarts paging: page 1 with a cleared cursor makes handleTopicList
                // replace the list rather than append, and refreshing keeps the loading dialog
                // off.
                refreshing = true;
                lastVisiblePosition = 0;
                page = 1;
                lastTimestamp = "";
                loadTopics();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return atTop;
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // load the next page once scrolling stops on the last item
                if(hasMore && newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisiblePosition + 1 == adapter.getItemCount()) {

                    // hasMore is cleared first so that no further load starts until the response
                    // sets it again. For example, with 20 rows the next page is requested when
                    // position 19 is the last fully visible row and scrolling goes idle.
                    hasMore = false;
                    page++;
                    loadTopics();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dyast) {
                super.onScrolled(recyclerView, dx, dyast);
                // Only completely visible positions count, so a partly shown last row does not
                // count as reaching the end.
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                int firstPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                atTop = (firstPosition == 0);
                lastVisiblePosition = lastPosition;
            }

        });

        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onPageShow() {
        onPageHide();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng page timing starts here and ends in onPause, both under the class's simple name.
        MobclickAgent.onPageStart(StaggeredTagFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(StaggeredTagFragment.class.getSimpleName());
    }

    @Override
    public void onPageHide() {
        super.onPageHide();
        // When the first row is already fully visible this starts a refresh; otherwise it only
        // scrolls smoothly back to position 0.
        if(recyclerView != null) {
            if(atTop) {
                if(ptrLayout != null) {
                    ptrLayout.autoRefresh();
                }
            } else {
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    /**
     * Builds one list request from the current page, lastTimestamp and the loading flags. The
     * anonymous task's callbacks update the adapter and the paging state. Each request is grouped
     * under the fragment's class name so that onDestroy can cancel it.
     */
    private void loadTopics() {
        GetTopicListTask mGetTopicListTask = new GetTopicListTask(getActivity()) {
            @Override
            protected void onSuccess(TopicEntity result) {
                handleTopicList(result);
            }

            @Override
            protected String getGroup() {
                return StaggeredTagFragment.class.getSimpleName();
            }

            @Override
            protected void onError(JSONObject errObject) {
                super.onError(errObject);

                // On failure refreshing is cleared and the pull header is closed. The footer then
                // shows its retry view, and tapping it calls onRetry, which resends the same page.
                refreshing = false;

                if(ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }

                if(adapter != null && adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showRetryView();
                }
            }

            protected void handleTopicList(TopicEntity entity) {
                refreshing = false;

                if(ptrLayout != null) {
                    ptrLayout.refreshComplete();
                }

                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        if(adapter != null) {
                            // Page 1 replaces the rows and every later page is appended.
                            if(StaggeredTagFragment.this.page == 1) {
                                adapter.refreshContentList(entity.list);
                            } else {
                                adapter.appendListDataToContentList(entity.list);
                            }

                            // The cursor comes from the last row of the whole merged list, not
                            // only from this response.
                            int count = adapter.mContentList.size();
                            if (count > 0) {
                                TopicBean lastItem = adapter.getContentData(count - 1);
                                lastTimestamp = lastItem.uptimestamp;
                            }
                        }

                        if(adapter.getLoadMoreView() != null) {
                            adapter.getLoadMoreView().startLoading();
                        }

                        // Fewer than three topics marks the end: a page of 2 hides the footer and
                        // leaves hasMore false, so reaching the bottom requests nothing more,
                        // while 3 or more topics re-arm paging.
                        if (Tools.isListEmpty(entity.list) || entity.list.size() < 3) {
                            if (adapter.getLoadMoreView() != null) {
                                adapter.getLoadMoreView().hideLoadMore();
                            }
                        } else {
                            hasMore = true;
                            if (adapter.getLoadMoreView() != null) {
                                adapter.getLoadMoreView().startLoading();
                            }
                        }
                    } else {
                        // A non-200 code shows the retry footer and leaves page and hasMore
                        // unchanged.
                        if (adapter.getLoadMoreView() != null) {
                            adapter.getLoadMoreView().showRetryView();
                        }
                    }
                }
            }
        };

        mGetTopicListTask.page = page;
        mGetTopicListTask.type = "new";
        // The dialog is shown for page 1 only, then forced off when showProgress is false or a
        // pull is running. For example, page 1 from createInstance stays silent, while the first
        // load from newInstance(true) shows it.
        mGetTopicListTask.setShowLoading(page == 1);
        if (!showProgress) {
            mGetTopicListTask.setShowLoading(showProgress);
        }
        if (refreshing) {
            mGetTopicListTask.setShowLoading(false);
        }
        mGetTopicListTask.uptimestamp = lastTimestamp;
        mGetTopicListTask.excuteGetRequest(TopicEntity.class);
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Clears the adapter's rows and detaches it from the list when the fragment leaves its
        // activity.
        if(adapter != null) {
            adapter.clear();
        }

        if(recyclerView != null) {
            recyclerView.setAdapter(null);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels pending list and praise requests, whose group is this class's simple name.
        HttpUtils.cancelRequestsForTag(StaggeredTagFragment.class.getSimpleName());

        if(adapter != null) {
            adapter = null;
        }
    }

    @Override
    public void onPraiseClick2(View praiseView) {
        // Each row keeps its TopicBean in its view tag; a view with any other tag is ignored.
        if(praiseView != null && praiseView.getTag() instanceof TopicBean) {
            final TopicBean _topicBean =  (TopicBean) praiseView.getTag();

            final ImageView praiseImage = (ImageView)praiseView.findViewById(R.id.praise_image);
            final TextView praiseText = (TextView)praiseView.findViewById(R.id.praise_text);

            String tid = _topicBean.tid;
            // Optimistic toggle: the bean and the row change before the server answers, and the
            // response handlers below undo the change if it fails.
            if(_topicBean.ifup) {
                _topicBean.ifup = false;
                _topicBean.ups --;
            } else {

                if(praiseImage != null) {
                    AnimationUtil.playPraiseAnimation(praiseImage);
                }

                _topicBean.ifup = true;
                _topicBean.ups ++;
            }

            if(praiseImage != null) {
                praiseImage.setSelected(_topicBean.ifup);
            }

            // Count label: 0 shows the praise caption string and anything above 9999 shows
            // "9999+". For example, 42 shows "42" and 12000 shows "9999+".
            String count = _topicBean.ups == 0 ? this.getString(R.string.wenwan_topic_praise)
                    : (_topicBean.ups > 9999 ? "9999+" : "" + _topicBean.ups);
            if(praiseText != null) {
                praiseText.setText(count);
            }

            // 赞
            TopicPraiseTask mTopicPraiseTask = new TopicPraiseTask(getActivity(), tid, "") {
                @Override
                protected void onSuccess(TopicPraiseEntity result) {
                    handlePraiseResult(result);
                }

                @Override
                protected String getGroup() {
                    return StaggeredTagFragment.class.getSimpleName();
                }

                // On a 200 answer the returned uid and avatar are added to or removed from up_list
                // according to ifup, and the list is created first if it is absent.
                protected void handlePraiseResult(TopicPraiseEntity entity) {
                    if (entity != null) {
                        if ("200".equals(entity.code)) {
                            PraiseEntity _up = new PraiseEntity();
                            _up.uid = entity.uid;
                            _up.avatar = entity.avatar;

                            if(_topicBean.up_list == null) {
                                _topicBean.up_list = new ArrayList<PraiseEntity>();
                            }

                            PraiseUtil.updatePraiseList(_up, _topicBean.up_list, _topicBean.ifup);
                        } else {

                            // undo the optimistic toggle
                            if (!_topicBean.ifup) {
                                _topicBean.ifup = true;
                                _topicBean.ups++;
                            } else {
                                _topicBean.ifup = false;
                                // The decrement stops at 0, so a rollback cannot make the count
                                // negative.
                                if (_topicBean.ups > 0) {
                                    _topicBean.ups--;
                                }
                            }

                            if (praiseImage != null) {
                                praiseImage.setSelected(_topicBean.ifup);
                            }

                            String count = _topicBean.ups == 0 ? StaggeredTagFragment.this.getString(R.string.wenwan_topic_praise)
                                    : (_topicBean.ups > 9999 ? "9999+" : "" + _topicBean.ups);
                            if (praiseText != null) {
                                praiseText.setText(count);
                            }

                            // The server's message is shown only for a non-200 answer; the onError
                            // rollback below shows no such toast.
                            CommonUtility.showToast(StaggeredTagFragment.this.getActivity(), entity.message);
                        }
                    }
                }

                @Override
                protected void onError(JSONObject errObject) {
                    super.onError(errObject);

                    // undo the optimistic toggle
                    if (!_topicBean.ifup) {
                        _topicBean.ifup = true;
                        _topicBean.ups++;
                    } else {
                        _topicBean.ifup = false;
                        if (_topicBean.ups > 0) {
                            _topicBean.ups--;
                        }
                    }

                    if (praiseImage != null) {
                        praiseImage.setSelected(_topicBean.ifup);
                    }

                    String count = _topicBean.ups == 0 ? StaggeredTagFragment.this.getString(R.string.wenwan_topic_praise)
                            : (_topicBean.ups > 9999 ? "9999+" : "" + _topicBean.ups);
                    if (praiseText != null) {
                        praiseText.setText(count);
                    }
                }
            };

            // Runs without a loading dialog because the tapped row already shows the new state.
            mTopicPraiseTask.setShowLoading(false);
            mTopicPraiseTask.excuteNormalRequest(1, TopicPraiseEntity.class);
        }
    }

    @Override
    public void onCommentClick2(View itemView) {
        if(itemView != null && itemView.getTag() instanceof TopicBean) {
            final TopicBean topic = (TopicBean) itemView.getTag();

            Intent _intent = new Intent();
            // Type 1 and any unknown type open TopicDetailActivity, while type 2 opens
            // RecordDetailActivity with its title. tid and to_comment are sent in every case.
            if(1 == topic.type) {
                _intent.setClass(getActivity(), TopicDetailActivity.class);
            } else if(2 == topic.type) {
                _intent.setClass(getActivity(), RecordDetailActivity.class);
                _intent.putExtra("title", topic.title);
            } else {
                _intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            _intent.putExtra("to_comment", 10);
            _intent.putExtra("tid", topic.tid);
            startActivity(_intent);
        }
    }

    @Override
    public void onShareClick2(View shareView) {
        if(shareView != null && shareView.getTag() instanceof  TopicBean) {
            selectedTopic = (TopicBean)shareView.getTag();
            if(selectedTopic != null) {
                // The first picture is shared as the image; a topic without pictures has none.
                shareContent.imageUrl = Tools.isListEmpty(selectedTopic.pics) ? null : selectedTopic.pics.get(0).url;

                String username = selectedTopic.user != null ? selectedTopic.user.username : "";
                // The title is the share_title resource formatted with the author's username, or
                // with an empty name when the topic has no user.
                shareContent.title = getString(R.string.share_title, username);
                shareContent.content = selectedTopic.content;
                shareContent.url = "http://share.example/topicshare?id=" + selectedTopic.tid;
                shareContent.postId = selectedTopic.tid;
                // type is "topic" for type 1 and "record" for every other type.
                if(1 == selectedTopic.type) {
                    shareContent.type = "topic";
                } else {
                    shareContent.type = "record";
                }
                if(sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                if(sharePopup != null) {
                    // The popup is shown over the activity's decor view with no gravity at offset
                    // 0,0.
                    sharePopup.showAtLocation(this.getActivity().getWindow().getDecorView(),
                            Gravity.NO_GRAVITY, 0, 0);
                }

            }
        }
    }

    @Override
    public void onRetry(View retryView) {
        // Resends using the current page, timestamp and flags, which a failed request leaves
        // unchanged.
        loadTopics();
    }

    @Override
    public void wechatFriendShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if(sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void wechatShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if(sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void qqShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(2, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if(sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void weiBoShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if(sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void copyOnClick() {
        if(shareContent != null) {
            // Copies the share link, not the topic text, to the clipboard, shows a toast and
            // closes the popup.
            String topicLink = shareContent.url;
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(this.getActivity().CLIPBOARD_SERVICE);
            cmb.setText(topicLink);
            CommonUtility.showToast("评论内容已复制！");
            if(sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopup = new SharePopupWindow(getActivity(), false);
        sharePopup.setClickListener(this);
        return sharePopup;
    }

    @Override
    public void onFocusClick(View v, TopicBean topic) {
        this.selectedTopic = topic;
        this.itemView = v;
        // A follow request is sent only when the topic has an author.
        if(selectedTopic.user != null) {
            followUser(selectedTopic.user.uid);
        }
    }

    private void followUser(final String touid) {
        FocusTask task = new FocusTask(getContext()) {
            @Override
            protected void onSuccess(FocusEntity result) {
                handleFocusResult(result);
            }

            @Override
            protected String getGroup() {
                return this.getClass().getSimpleName();
            }

            protected void handleFocusResult(FocusEntity entity) {
                // The response is ignored once the activity is no longer alive, and also for any
                // non-200 code.
                if (ContextUtil.isActivityAlive(StaggeredTagFragment.this.getActivity())) {
                    if (null != entity && "200".equals(entity.code)) {
                        updateFollowState(entity);
                    }
                }
            }
        };

        task.setShowLoading(false);
        task.touid = touid;
        // dir is always "add", so this screen only ever requests a follow.
        task.dir = "add";
        task.excuteNormalRequest(1, FocusEntity.class);
    }

    private void updateFollowState(FocusEntity result) {
        // status is stored in isfollow. Status 0 keeps the button enabled, while any other status
        // disables it and shows the my_focused caption.
        if(selectedTopic != null && itemView != null) {
            TextView textView = (TextView)itemView.findViewById(R.id.topic_item_focus_text);
            selectedTopic.isfollow = result.status;
            textView.setEnabled(result.status == 0);
            if(result.status != 0) {
                textView.setText(R.string.my_focused);
            }
        }
    }

    @Override
    public void onVoteClick(View v, TopicBean topic, VoteBean vote) {
        // Stores the topic so that updateVoteState, which runs when the answer arrives, knows
        // which bean to change.
        this.selectedTopic = topic;
        voteTopic(vote);
    }

    public void voteTopic(final VoteBean vote) {
        TopicVoteTask task = new TopicVoteTask(getActivity()) {
            @Override
            protected void onSuccess(VoteEntity result) {
                handleVoteResult(result);
            }

            @Override
            protected String getGroup() {
                return this.getClass().getSimpleName();
            }

            protected void handleVoteResult(VoteEntity entity) {
                if (ContextUtil.isActivityAlive(StaggeredTagFragment.this.getActivity())) {
                    if (null != entity && "200".equals(entity.code)) {
                        // An empty result list leaves the topic unchanged.
                        if(!Tools.isListEmpty(entity.list)) {
                            updateVoteState(entity);
                        }
                    }
                }
            }
        };

        task.tid = vote.tid;
        task.vid = vote.vid;
        task.excuteNormalRequest(1, VoteEntity.class);
    }

    private void updateVoteState(VoteEntity result) {
        if(selectedTopic != null) {
            // The server's vote list replaces the topic's list, ifup is set true, and the whole
            // adapter redraws rather than a single row.
            selectedTopic.vote = result.list;
            selectedTopic.ifup = true;
            adapter.notifyDataSetChanged();
        }
    }
}
