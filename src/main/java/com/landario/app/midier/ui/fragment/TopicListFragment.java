/*
 * Shows a pull-to-refresh feed of topics of one type, read from the "type" argument and defaulting
 * to "follow", and hands loading and every user action to a TopicListPresenter through
 * TopicListContract. A refresh resets to page 1 and calls presenter.start; it starts from a pull,
 * lazyLoad, scrollToTop or reLoadData. The scroll listener asks for further pages, and results
 * come back through showTopic or showNoData, which update paging state and the adapter's load-more
 * footer. Praise, vote and follow taps store the tapped topic in currentTopic, and the presenter's
 * later callbacks apply their results to it. A visibility calculator over the adapter is paused
 * and resumed with the fragment's lifecycle and visibility.
 */
package com.landario.app.midier.ui.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.event.LogoutEvent;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.RecyclerViewItemPositionGetter;
import com.landario.app.midier.adapter.HomeListAdapter;
import com.landario.app.midier.contract.TopicListContract;
import com.landario.app.midier.presenter.TopicListPresenter;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;

public class TopicListFragment extends BaseFragment implements
        PraiseCommentShareClickListener, HomeListAdapter.OnFocusClickListener, HomeListAdapter.OnVoteClickListener,
        TopicListContract.View, SharePopupWindow.SharePopupWindowClickListener, LoadMoreView.LoadFailedReTryListener {
    /**
     * Feed type handed to the presenter; it also selects the adapter's time mode for "follow".
     */
    private String type;
    /**
     * Praise icon and count of the row last tapped; onPraiseFailed writes to them.
     */
    private ImageView praiseImage;
    private TextView praiseText;
    /**
     * Topic of the last praise, vote or follow tap. Each presenter result for those actions is
     * applied to it, so a result lands on the most recently tapped topic.
     */
    private TopicBean currentTopic;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout refreshLayout;
    LinearLayoutManager layoutManager;
    @Bind(R.id.empty_text)
    TextView emptyText;
    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    TopicListContract.Presenter presenter;

    private SharePopupWindow sharePopup;
    private ShareContent shareContent = new ShareContent();
    /**
     * Row view of the last follow tap, used by showFocus to update its button.
     */
    private View itemView;
    /**
     * Set true after a non-empty page. It is cleared by refresh and before each further request,
     * so only one page is requested at a time.
     */
    private boolean hasMore;
    private HomeListAdapter adapter;
    /**
     * Next page to load: 1 replaces the list, and higher values append to it.
     */
    private int page = 1;
    /**
     * Last result passed to showTopic; while it is null, lazyLoad starts a refresh.
     */
    private TopicEntity topicEntity;
    private SingleListViewItemActiveCalculator visibilityCalculator;

    @Override
    protected boolean supportEventBus() {
        return true;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
        }
        // A missing or empty type falls back to "follow".
        if (TextUtils.isEmpty(type)) {
            type = "follow";
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, so type is already set. The host activity must be a BaseActivity,
        // or the cast throws.
        presenter = new TopicListPresenter((BaseActivity) getActivity(), this, type);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable
    Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.wenwan_ptr_recycler_layout, null);
        ButterKnife.bind(this, rootView);
        // initRecyclerView creates layoutManager here, before onViewCreated builds the visibility
        // calculator that needs it.
        initPullRefresh();
        initRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        adapter = new HomeListAdapter(getContext(), recyclerView);
        adapter.setPraiseClickListener(this);
        adapter.setFocusClickListener(this);
        adapter.setVoteClickListener(this);
        if ("follow".equals(type)) {
            adapter.setTimeMode(2);
        }
        visibilityCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter
                (layoutManager, recyclerView));

        recyclerView.setAdapter(adapter);
        // Hidden until showTopic receives page 1.
        recyclerView.setVisibility(View.INVISIBLE);
        lazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes active-item tracking only while the fragment is shown; onVisible handles the
        // case where it becomes shown later.
        if (isVisible) {
            startVisibilityCalc();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopVisibilityCalc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the result makes lazyLoad refresh again once a new view becomes visible.
        topicEntity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
        }
    }

    public static TopicListFragment newInstance(String type) {
        TopicListFragment fragment = new TopicListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * 下拉刷新view
     */
    private void initPullRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // Resetting hasMore stops the scroll listener from asking for more pages while
                // page 1 reloads.
                hasMore = false;
                page = 1;
                if (presenter != null) {
                    presenter.start();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    /**
     * recyclerView
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int scrollState;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Passes the last state recorded by onScrollStateChanged, since onScrolled carries
                // no state of its own.
                visibilityCalculator.onScrolled(scrollState);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                scrollState = newState;
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Skipped on an empty adapter, so the calculator only runs when there are
                    // rows.
                    if (adapter.getItemCount() > 0) {
                        visibilityCalculator.onScrollStateIdle();
                    }
                }

                // This check runs on every scroll state change, not only at idle. Example: adapter
                // count 20, last fully visible position 19, hasMore true, so page goes from 1 to 2
                // and loadPage(2, false) runs. hasMore is cleared first so the next state change
                // does not repeat the request.
                int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (hasMore && lastVisibleItemPosition + 1 == adapter.getItemCount()) {
                    hasMore = false;
                    page++;
                    if (presenter != null) {
                        presenter.loadPage(page, false);
                    }
                }
            }
        });
    }


    @Override
    public void showTopic(TopicEntity entity) {
        // Stored first, so lazyLoad stops triggering refreshes.
        topicEntity = entity;
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
        ArrayList<Object> list = new ArrayList<>();
        // An empty page hides the footer and leaves hasMore false, because refresh or the scroll
        // listener cleared it before the request. A non-empty page turns paging back on and shows
        // the footer as loading.
        if (!Tools.isListEmpty(entity.list)) {
            hasMore = true;
            list.addAll(entity.list);
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.startLoading();
                loadMoreView.setRetryListener(this);
            }
        } else {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.hideLoadMore();
                loadMoreView.setRetryListener(this);
            }
        }
        // Page 1 replaces the list and puts the follow-shop entry first when its show flag is set:
        // 20 topics plus a shown entry give 21 rows, with the entry at 0. Later pages are
        // appended.
        if (page == 1) {
            if (entity.followshop != null) {
                if (entity.followshop.show) {
                    list.add(0, entity.followshop);
                }
            }
            adapter.refreshContentList(list);
            // A lazy first load slides the list up from the refresh frame's height; a manual
            // refresh just makes it visible.
            if (isLazyLoad) {
                isLazyLoad = false;
                if (refreshLayout != null && recyclerView != null) {
                    AnimationUtil.translateY(recyclerView, refreshLayout.getHeight(), 0f);
                }
            } else if (recyclerView != null) {
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            adapter.appendListDataToContentList(list);
        }
    }

    @Override
    public void showNoData() {
        // Turns off paging and switches the footer to a retry view; onRetry then requests the same
        // page number again.
        hasMore = false;
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }

        if (adapter != null) {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();
            if (loadMoreView != null) {
                loadMoreView.showRetryView();
                loadMoreView.setRetryListener(this);
            }
        }
    }

    @Override
    public void showVote(VoteEntity entity) {
        if (currentTopic != null) {
            // Applies the vote result to the topic from onVoteClick and sets its ifup flag, then
            // redraws every row.
            currentTopic.vote = entity.list;
            currentTopic.ifup = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onVoteClick(View view, TopicBean topicBean, VoteBean voteBean) {
        currentTopic = topicBean;

        if (presenter != null) {
            presenter.voteTopic(voteBean);
        }
    }

    /**
     * Pause and resume are paired: tracking stops on pause and when hidden, and resumes on resume
     * and when shown.
     */
    public void stopVisibilityCalc() {
        if (visibilityCalculator != null) {
            visibilityCalculator.pauseActiveItem();
        }
    }

    public void startVisibilityCalc() {
        if (recyclerView != null) {
            // Resumes after 250 ms and checks visibilityCalculator for null only when the delay
            // ends.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (visibilityCalculator != null) {
                        visibilityCalculator.resumeActiveItem();
                    }
                }
            }, 250);
        }
    }

    @Override
    protected void onVisible() {
        lazyLoad();
        startVisibilityCalc();
    }

    @Override
    protected void onInvisible() {
        stopVisibilityCalc();
    }

    @Override
    protected void lazyLoad() {
        if (isPrepared && isVisible && topicEntity == null) {
            isLazyLoad = true;
            // The refresh starts only when a user is signed in. Otherwise
            // isLazyLoad stays set and loading waits for the next onVisible.
            if (refreshLayout != null && !TextUtils.isEmpty(LandaRioApplication.uid)) {
                refreshLayout.autoRefresh();
            }
        }
    }

    @Override
    public void showTopicPraise(TopicPraiseEntity entity) {
        if (currentTopic != null) {
            PraiseEntity praiseEntity = new PraiseEntity();
            praiseEntity.uid = entity.uid;
            praiseEntity.avatar = entity.avatar;
            if (currentTopic.up_list == null) {
                currentTopic.up_list = new ArrayList<>();
            }
            PraiseUtil.updatePraiseList(praiseEntity, currentTopic.up_list, currentTopic.ifup);
        }
    }

    /**
     * Reverses the flip made by onPraiseClick2: a liked topic goes back to not liked with the
     * count lowered but not below 0, and the other way round. The label then uses the same rule as
     * onPraiseClick2, so a count of 10000 shows "9999+".
     */
    @Override
    public void onPraiseFailed() {
        if (currentTopic == null || praiseImage == null || praiseText == null) {
            return;
        }
        if (!currentTopic.ifup) {
            currentTopic.ifup = true;
            currentTopic.ups++;
        } else {
            currentTopic.ifup = false;
            if (currentTopic.ups > 0) {
                currentTopic.ups--;
            }
        }
        praiseImage.setSelected(currentTopic.ifup);
        String praiseCount = String.valueOf(currentTopic.ups);
        if (currentTopic.ups == 0) {
            praiseCount = getString(R.string.wenwan_topic_praise);
        } else if (currentTopic.ups > 9999) {
            praiseCount = "9999+";
        }
        praiseText.setText(praiseCount);
    }

    @Override
    public void showFocus(FocusEntity entity) {
        if (currentTopic != null) {
            if (itemView != null) {
                TextView focusText = (TextView) itemView.findViewById(R.id.topic_item_focus_text);
                currentTopic.isfollow = entity.status;
                focusText.setEnabled(entity.status == 0);
                if (entity.status != 0) {
                    focusText.setText(R.string.my_focused);
                }
            }
        }
    }

    @Override
    public void onPraiseClick2(View view) {
        if (view == null || !(view.getTag() instanceof TopicBean)) {
            return;
        }
        View praiseLayout = view.findViewById(R.id.praise_layout);

        // Continues only when redirectToRegisterIfLoggedOut returns false.
        if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), praiseLayout)) {
            currentTopic = (TopicBean) view.getTag();
            praiseImage = (ImageView) view.findViewById(R.id.praise_image);
            praiseText = (TextView) view.findViewById(R.id.praise_text);
            // The count and icon change at once, before the request to presenter.praiseTopic.
            if (currentTopic.ifup) {
                //取消赞
                currentTopic.ifup = false;
                currentTopic.ups--;
            } else {
                AnimationUtil.playPraiseAnimation(praiseImage);
                currentTopic.ifup = true;
                currentTopic.ups++;
            }
            praiseImage.setSelected(currentTopic.ifup);
            // A count of 0 shows the praise string and a count above 9999 shows "9999+". For
            // example, unliking a topic with 1 praise leaves 0, so the praise string is shown.
            String praiseCount = String.valueOf(currentTopic.ups);
            if (currentTopic.ups == 0) {
                praiseCount = getString(R.string.wenwan_topic_praise);
            } else if (currentTopic.ups > 9999) {
                praiseCount = "9999+";
            }

            praiseText.setText(praiseCount);

            if (presenter != null) {
                presenter.praiseTopic(currentTopic.tid);
            }
        }

    }

    @Override
    public void onCommentClick2(View view) {
        if (view != null && view.getTag() instanceof TopicBean) {
            TopicBean bean = (TopicBean) view.getTag();
            Intent intent = new Intent();
            // Type 1 and unknown types open TopicDetailActivity; type 2 opens RecordDetailActivity
            // and also passes the title.
            if (1 == bean.type) {
                //话题
                intent.setClass(getActivity(), TopicDetailActivity.class);
            } else if (2 == bean.type) {
                //笔记
                intent.setClass(getActivity(), RecordDetailActivity.class);
                intent.putExtra("title", bean.title);

            } else {
                intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            intent.putExtra("to_comment", 11);
            intent.putExtra("tid", bean.tid);

            // The count shown is views plus 1: views "41" gives 42, and a views value that does
            // not parse leaves 1.
            int commentCount = 1;
            try {
                commentCount += Integer.valueOf(bean.views);
            } catch (Exception e) {
            }
            if (view instanceof PraiseCommentScanView) {
                ((PraiseCommentScanView) view).setScanCount(commentCount);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onShareClick2(View view) {
        if (view != null && view.getTag() instanceof TopicBean) {
            TopicBean bean = (TopicBean) view.getTag();
            if (bean != null && bean.share != null) {
                // Copies the share data into the single ShareContent that the share buttons and
                // copyOnClick read. A topic without share data does nothing.
                shareContent.imageUrl = bean.share.pic;
                shareContent.title = bean.share.title;
                shareContent.content = bean.share.content;
                shareContent.url = bean.share.url;
                shareContent.postId = bean.tid;
                shareContent.type = bean.share.type;
                // Created once and reused for later shares.
                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                if (sharePopup != null) {
                    sharePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                }
            }
        }
    }

    @Override
    public void onFocusClick(View view, TopicBean topicBean) {

        currentTopic = topicBean;
        itemView = view;
        // Follows the topic's author; a topic without a user is still stored, but no request is
        // sent.
        if (presenter != null && currentTopic.user != null) {
            presenter.followUser(currentTopic.user.uid);
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow popWin = new SharePopupWindow(getActivity(), false);
        popWin.setClickListener(this);
        return popWin;
    }

    /**
     * Each share button passes its own channel code with the same shareContent and closes the
     * popup once the share reports completion.
     */
    @Override
    public void wechatFriendShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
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
                if (sharePopup != null) {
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
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void weiBoShareOnClick() {
        ((BaseActivity) getActivity()).mShare.shareWithCallback(3, shareContent, new Share.ShareComplete
                () {
            @Override
            public void onShareComplete() {
                if (sharePopup != null) {
                    sharePopup.dismissWithAnimation();
                }
            }
        });
    }

    @Override
    public void copyOnClick() {
        if (shareContent != null) {
            // Copies only the share URL, not the title or text.
            ClipboardManager clip = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            clip.setText(shareContent.url);
            ToastUtil.showToastMessage("评论内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    @Override
    public void scrollToTop() {
        if (layoutManager != null) {
            int firstComplete = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (firstComplete == 0) {
                refreshLayout.autoRefresh();
            } else {
                if (layoutManager.findFirstVisibleItemPosition() > 4) {
                    recyclerView.scrollToPosition(4);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Override
    public void reLoadData() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRetry(View view) {
        // page still holds the number of the failed request, because the scroll listener
        // increments it before calling loadPage.
        if (presenter != null) {
            presenter.loadPage(page, true);
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // Empties the list when a logout event arrives. topicEntity is kept, so lazyLoad does not
        // reload by itself.
        if (adapter != null) {
            adapter.clear();
        }
    }

}
