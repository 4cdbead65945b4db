/*
 * Shows a pull-to-refresh, paged list of topics for one tag, and lets the user publish to that
 * tag, like, comment on, share, follow and vote on topics. The tag name comes from a deep-link URI
 * or an intent extra, and loadTopics requests the current page. Its result handler fills the
 * adapter's header and content lists, switches to the empty view, reveals an add button and sets
 * hasMore. The scroll listener drives paging, video autoplay through updateVideoPlayback, and the
 * active-item calculator. Adapter callbacks route back here and share state with the request
 * handlers: page, hasMore, the last clicked topicBean and focusView, and one shareContent object.
 * EventBus registration happens in initData and is undone in onDestroy; requests grouped under
 * this class's simple name are cancelled in onStop.
 */
package com.landario.app.activity;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.StaggerTagAdapter;
import com.landario.app.bean.EventBean;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.ShareBean;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.event.PublishToTagEvent;
import com.landario.app.event.VideoRecordCompleteEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.view.MediaVideoView;
import com.landario.app.media.ui.view.VideoLoadProgress;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.RecyclerViewItemPositionGetter;
import com.landario.app.media.video.FileLoaderCallBack;
import com.landario.app.media.video.VideoContraller;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.FocusTask;
import com.landario.app.task.SearchTopicTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.task.TopicVoteTask;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Acts as the listener for every adapter callback (focus, vote, praise/comment/share, load-more
 * retry) and for the share popup's buttons, so all user actions on rows end up in methods of this
 * class.
 */
public class StaggeredTagActivity extends BaseImpActivity implements
        StaggerTagAdapter.OnFocusClickListener, StaggerTagAdapter.OnVoteClickListener,
        PraiseCommentShareClickListener, LoadMoreView.LoadFailedReTryListener,
        SharePopupWindow.SharePopupWindowClickListener {

    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until that call.
     */
    @Bind(R.id.staggered_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.staggered_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.staggered_add_image)
    ImageView addImage;
    @Bind(R.id.staggered_add_layout)
    View addLayout;
    @Bind(R.id.wenwan_staggered_empty_layout)
    LinearLayout emptyLayout;
    @Bind(R.id.empty_text_view)
    TextView emptyText;
    @Bind(R.id.staggered_parent_layout)
    RelativeLayout rootLayout;

    /**
     * Created in initView, after initData has already registered for events, so event handlers
     * check it for null.
     */
    StaggerTagAdapter adapter;

    /**
     * Taken from the "name" query parameter when the intent URI's host is "tag", otherwise from
     * the "tag" extra; it is used as the title, as the request's tag parameter and as the place
     * header's tag, and may be null when neither source is present.
     */
    private String tagName;
    private LinearLayoutManager layoutManager;
    /**
     * True only between the start of a pull-to-refresh and its result or error; while true,
     * loadTopics suppresses the loading dialog.
     */
    private boolean refreshing;
    /**
     * Gates paging. It is cleared just before a next-page request, so further idle states during
     * that request cannot send a duplicate; the result handler sets it again.
     */
    private boolean hasMore;
    /**
     * Last visible adapter position, updated on every scroll; paging fires when it is the final
     * item, e.g. 20 items and position 19.
     */
    private int lastVisiblePosition;

    EventBus eventBus;

    /**
     * Created lazily and reused by both the title-bar share and per-topic shares.
     */
    private SharePopupWindow sharePopup;
    /**
     * A single object overwritten by applyShareData for the whole list and by onShareClick2 for
     * one topic; whichever wrote last is what a share target receives.
     */
    private ShareContent shareContent;
    private ShareBean shareBean;

    /**
     * focusView and topicBean hold only the most recent focus or vote click; a response that
     * arrives later updates whichever bean was clicked last.
     */
    private View focusView;
    private TopicBean topicBean;
    /**
     * 1-based page index. It is reset to 1 on refresh and incremented before a next-page load;
     * page 1 replaces the lists and may show the loading dialog, other pages append.
     */
    private int page = 1;

    /**
     * Starts true because a new list rests at its top; recomputed at each idle scroll state.
     */
    boolean atTop = true;

    /**
     * Told about scroll states, idle moments, pause and resume so it can track which row is the
     * active one.
     */
    private SingleListViewItemActiveCalculator itemActiveCalculator;

    /**
     * Set when the add button opens the album and cleared by the record-complete event or the
     * album's result, so the event opens the publish screen at most once and only for a flow
     * started here.
     */
    boolean awaitingVideoRecord;

    /**
     * shareContent exists from construction, so applyShareData can write into it before any popup
     * is created.
     */
    public StaggeredTagActivity() {
        shareContent = new ShareContent();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // A deep link whose host is "tag" takes precedence over the intent extra.
        Uri uri = getIntent().getData();
        if (uri != null && "tag".equals(uri.getHost())) {
            tagName = uri.getQueryParameter("name");
        } else {
            tagName = getIntent().getStringExtra("tag");
        }
        // Registering here means the onEvent handlers may run before initView has created the
        // adapter.
        eventBus = EventBus.getDefault();
        eventBus.register(this);
    }

    @Override
    protected void initView() {
        // The title shows tagName; the right image becomes the share icon and its clicks go to
        // onClick.
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_back_black, R.color.color_323232, tagName);
        rightImage.setImageResource(R.drawable.icon_topic_share);
        rightImage.setOnClickListener(this);

        // Binding must come before setupRecyclerView and setupRefresh, which use the bound fields.
        ButterKnife.bind(this);

        // setupRecyclerView creates layoutManager, which the calculator constructed below needs,
        // so it has to run first.
        setupRecyclerView();
        setupRefresh();
        emptyText.setText("");
        adapter = new StaggerTagAdapter(this, recyclerView);
        adapter.setPraiseCommentShareClickListener((PraiseCommentShareClickListener)this);
        adapter.setOnFocusClickListener((StaggerTagAdapter.OnFocusClickListener)this);
        adapter.setOnVoteClickListener((StaggerTagAdapter.OnVoteClickListener)this);
        adapter.setLoadFailedReTryListener((LoadMoreView.LoadFailedReTryListener)this);

        adapter.setDisplayMode(1);

        // The calculator reads row positions through the layout manager and the recycler view, and
        // reads items through the adapter.
        itemActiveCalculator =
                new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(layoutManager, recyclerView));

        recyclerView.setAdapter(adapter);

        // First load: page is 1 and refreshing is false, so the loading dialog is shown.
        loadTopics();
    }

    private void setupRefresh() {

        ptrFrame.setLastUpdateTimeRelateObject(this);

        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Resets paging state before reloading so the result handler treats the response
                // as page 1 and replaces the lists.
                refreshing = true;
                lastVisiblePosition = 0;
                page = 1;
                loadTopics();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Refresh is allowed only when the first row was fully visible at the last idle
                // state; atTop starts true, as a new list rests at its top.
                return atTop;
            }
        });
    }

    private void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setHasFixedSize(true);
        // Drops each recycled row's drawing cache so a reused view does not keep a bitmap of its
        // previous content.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder.itemView != null)
                    holder.itemView.destroyDrawingCache();
            }
        });

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {

            // Last scroll state seen, passed to the calculator on each onScrolled.
            int lastState;
            // Ensures updateVideoPlayback(true) runs once per drag-or-rest phase. For a fling,
            // DRAGGING triggers it, SETTLING resets the flag and runs the pass with false, then
            // IDLE triggers it again. For a plain drag that stops, only DRAGGING triggers it.
            boolean videoTriggered;

            @Override
            public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastState = newState;
                // The calculator is only told about idle states when the adapter has items.
                if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                        adapter.getItemCount() > 0) {
                    itemActiveCalculator.onScrollStateIdle();
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // atTop is true only when position 0 is fully visible, which is what
                        // checkCanDoRefresh requires.
                        int index = layoutManager.findFirstCompletelyVisibleItemPosition();
                        atTop = (index == 0);
                        break;
                }
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (!videoTriggered) {
                            videoTriggered = true;
                            updateVideoPlayback(true);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        videoTriggered = false;
                        updateVideoPlayback(false);
                        break;
                }

                // Loads the next page when the list comes to rest on its last item and the
                // previous response allowed more.
                if (hasMore && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if ((lastVisiblePosition + 1) == adapter.getItemCount()) {
                        hasMore = false;
                        page++;
                        loadTopics();
                    }
                }
            }

            @Override
            public void onScrolled(final RecyclerView recyclerView, final int dx, final int dy) {
                super.onScrolled(recyclerView, dx, dy);
                itemActiveCalculator.onScrolled(lastState);
                // findLastVisibleItemPosition counts partly visible rows, so the last item only
                // needs to show partially at rest to trigger paging.
                lastVisiblePosition = layoutManager.findLastVisibleItemPosition();

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (adapter != null) {
            // Rebinds every row on return, so changes made to the shared beans are redrawn.
            adapter.notifyDataSetChanged();
        }

        if (recyclerView != null) {
            // The active item is resumed 200 ms later through the recycler view's message queue,
            // not directly inside onResume.
            recyclerView.postDelayed(new Runnable() {
                public void run() {
                    itemActiveCalculator.resumeActiveItem();
                }
            }, 200);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        itemActiveCalculator.pauseActiveItem();
    }

    /**
     * For each attached row tagged with a TopicBean whose first picture has type "video", installs
     * a click listener on the video layout, then clicks it automatically when the device is on
     * Wi-Fi and must is true, or when the video is already cached; otherwise it shows the play
     * icon. With must false, as during settling, only cached videos start. The first picture is
     * read directly, so every tagged bean needs a non-empty pics list.
     */
    private void updateVideoPlayback(boolean must) {

        final int childCount = layoutManager.getChildCount();

        if (childCount > 0) {
            for (int i = 0; i < childCount; i ++) {
                final View view = layoutManager.getChildAt(i);
                if (view == null)continue;
                Object tag = view.getTag();
                if (tag instanceof TopicBean) {
                    final TopicBean bean = (TopicBean) tag;
                    PictureEntity picture = bean.pics.get(0);
                    final String videoUrl = picture.videourl;
                    if ("video".equals(picture.type)) {

                        RelativeLayout videoLayout = (RelativeLayout) view.findViewById(R.id.topic_item_video_layout);
                        final MediaVideoView videoView = (MediaVideoView) view.findViewById(R.id.video_detail_item_view);
                        final VideoLoadProgress progress = (VideoLoadProgress)view.findViewById(R.id.video_progress);
                        final ImageView videoPlayImg = (ImageView)view.findViewById(R.id.video_play_img);

                        if (videoLayout != null) {
                            videoLayout.setOnClickListener(new View.OnClickListener() {
                                // Path finally played, from the cache or from the finished
                                // download.
                                String playPath;
                                @Override
                                public void onClick(final View v) {
                                    videoPlayImg.setVisibility(View.GONE);
                                    // A cached file plays at once; otherwise the video is
                                    // downloaded and played on completion.
                                    playPath = getVideoController().getCachedPath(videoUrl);
                                    if (!TextUtils.isEmpty(playPath) && videoView != null) {
                                        videoView.setVideoPath(playPath);
                                        videoView.start();
                                        return;
                                    } else {
                                        getVideoController().load(videoUrl, new FileLoaderCallBack() {
                                            @Override
                                            public void onProgress(final int percent) {
                                                if (progress != null) {
                                                    // Progress is posted to the progress view, so the
                                                    // visibility and percent change runs on the UI
                                                    // thread whatever thread reports it.
                                                    progress.post(new Runnable() {
                                                        public void run() {
                                                            progress.setVisibility(View.VISIBLE);
                                                            progress.setProgress(percent);
                                                        }
                                                    });
                                                }
                                            }

                                            @Override
                                            public void onComplete(final String result) {
                                                // Hides the progress view and starts playback only
                                                // when the loader returned a non-empty path.
                                                progress.setVisibility(View.GONE);
                                                if (videoView != null && !TextUtils.isEmpty(result)) {
                                                    playPath = result;
                                                    videoView.setVideoPath(playPath);
                                                    videoView.start();
                                                }
                                            }
                                        });
                                    }
                                }
                            });
                        }

                        String path = getVideoController().getCachedPath(videoUrl);
                        // Example: off Wi-Fi with nothing cached, the row shows the play icon and
                        // waits for a tap; on Wi-Fi with must true, every visible video row is
                        // clicked and starts a play or a download.
                        if ((LandaRioApplication.isWifi && must) || !TextUtils.isEmpty(path)) {
                            if (videoLayout != null) {
                                videoLayout.performClick();
                            }
                        } else {
                            if (videoPlayImg != null) {
                                videoPlayImg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Every video lookup goes through the application-wide controller, so cache state is shared
     * beyond this screen.
     */
    private VideoContraller getVideoController() {
        return LandaRioApplication.getVideoController(getApplicationContext());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_staggered_tag_layout;
    }

    @Override
    protected void onTitleDoubleClick(View titleLayout) {
        // A double tap on the title scrolls the list back to its top.
        if (recyclerView != null) {
            recyclerView.smoothScrollToPosition(0);
        }
    }

    /**
     * 加载话题数据
     */
    private void loadTopics() {
        SearchTopicTask task = new SearchTopicTask(StaggeredTagActivity.this) {
            @Override
            protected void onSuccess(TopicEntity data) {
                handleTopicResult(data);
            }

            @Override
            protected String getGroup() {
                // This group name matches the one cancelled in onStop, so pending topic loads are
                // dropped when the screen stops.
                return StaggeredTagActivity.class.getSimpleName();
            } //为请求添加分组tag, 以便退出界面时取消请求

            protected void handleTopicResult(TopicEntity response) {

                // The pull-to-refresh header is closed on every result, including a null response.
                ptrFrame.refreshComplete();

                if (response != null) {
                    if ("200".equals(response.code)) {
                        // Share data is stored and applied on every successful page; a null share
                        // hides the share icon in applyShareData.
                        shareBean = response.share; //分享数据
                        applyShareData(response.share);

                        // An empty first page replaces the list with the empty layout, shows the
                        // server's message and routes taps on that layout to onClick.
                        if (page == 1 && Tools.isListEmpty(response.list)) {
                            emptyLayout.setVisibility(View.VISIBLE);
                            ptrFrame.setVisibility(View.GONE);
                            emptyLayout.setOnClickListener(StaggeredTagActivity.this);
                            emptyText.setText(response.message);
                        } else {
                            ptrFrame.setVisibility(View.VISIBLE);
                            emptyLayout.setVisibility(View.GONE);

                            // Any non-empty page allows another request; an empty one stops
                            // paging.
                            hasMore = !Tools.isListEmpty(response.list);

                            if (response.list != null) {
                                if (page == 1) {
                                    if (response.event != null) {

                                        // The button turns VISIBLE when its animation starts, so
                                        // this check makes it animate in only once, even across
                                        // later page-1 loads.
                                        if (addLayout.getVisibility() == View.INVISIBLE) {
                                            showWithAnimation(addLayout);
                                            addLayout.setOnClickListener(StaggeredTagActivity.this);
                                        }

                                        EventBean event = response.event;
                                        // Copies the response totals into the event so the header
                                        // row can show them.
                                        event.total = response.total;
                                        event.usertotal = response.usertotal;
                                        ArrayList<EventBean> eventBeans = new ArrayList<EventBean>();
                                        eventBeans.add(event);

                                        // A second header entry, built from the event's board
                                        // fields plus tagName, is added only when the event names
                                        // a board.
                                        if (!TextUtils.isEmpty(event.boardname)) {
                                            //place head
                                            EventBean place = new EventBean();
                                            place.boardid = event.boardid;
                                            place.intro = event.intro;
                                            place.name = event.name;
                                            place.boardname = event.boardname;
                                            place.tag = tagName;
                                            eventBeans.add(place);
                                        }

                                        adapter.refreshHeaderList(eventBeans);

                                        // 100 ms later the autoplay pass runs over whichever rows
                                        // are attached by then, so a video in the new header can
                                        // start.
                                        parentLayout.postDelayed(new Runnable() {
                                            public void run() {
                                                updateVideoPlayback(true);
                                            }
                                        }, 100);
                                    } else {
                                        if (addImage.getVisibility() == View.INVISIBLE) {
                                            showWithAnimation(addImage);
                                            addImage.setOnClickListener(StaggeredTagActivity.this);
                                        }
                                    }



                                    // Page 1 replaces the content list; the calculator is told the
                                    // list is idle 150 ms later so it can pick an active row.
                                    adapter.refreshContentList(response.list);

                                    parentLayout.postDelayed(new Runnable() {
                                        public void run() {
                                        itemActiveCalculator.onScrollStateIdle();
                                        }
                                    }, 150);

                                } else {
                                    // Later pages are appended after the existing items.
                                    adapter.appendListDataToContentList(response.list);
                                }
                            }
                        }

                        // The footer is put into its loading state, then hidden when the page has
                        // fewer than 3 items. Example: 2 items leave hasMore true from the check
                        // above but hide the footer; 5 items keep the footer loading and hasMore
                        // true.
                        if (adapter.getLoadMoreView() != null) {
                            adapter.getLoadMoreView().startLoading();
                        }

                        if (Tools.isListEmpty(response.list) || response.list.size() < 3) {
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
                        // A non-200 code shows the footer's retry view; onRetry then requests the
                        // same page again.
                        if (adapter.getLoadMoreView() != null) {
                            adapter.getLoadMoreView().showRetryView();
                        }
                    }
                }

                // Runs whatever the response was, so the next loadTopics call shows the dialog
                // again for page 1.
                refreshing = false;
            }

            @Override
            protected void onError(JSONObject jsonResult) {
                super.onError(jsonResult);
                // On a failed request, the header is closed and the footer offers a retry; page
                // keeps its value, so a retry repeats the same page.
                ptrFrame.refreshComplete();
                refreshing = false;
                if (adapter.getLoadMoreView() != null) {
                    adapter.getLoadMoreView().showRetryView();
                }
            }
        };

        // The loading dialog appears only for page 1 and never during a pull-to-refresh.
        task.setShowLoading(page == 1);
        if (refreshing) {
            task.setShowLoading(false);
        }
        task.tag = tagName;
        task.page = page;
        task.excuteNormalRequest(TopicEntity.class);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.wenwan_right_title_image: {
                // Reapplies the list-wide share data, since sharing a single topic overwrites
                // shareContent.
                if (shareBean != null) {
                    applyShareData(shareBean);
                }
                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                // The popup is shown at the origin of parentLayout, and only while titleLayout
                // exists.
                if (titleLayout != null) {
                    sharePopup.showAtLocation(parentLayout, 0, 0, 0);
                }
            }
            break;
            case R.id.staggered_add_image:
            case R.id.staggered_add_layout: {

                // Marks that this screen started the media flow, so a later record-complete event
                // is handled here. The album is opened with video allowed and request code 1,
                // which onActivityResult checks.
                awaitingVideoRecord = true;

                Intent intent = new Intent();
                intent.setClass(StaggeredTagActivity.this, AlbumActivity.class);
                intent.putExtra("support_video", true);
                startActivityForResult(intent, 1);
            }
            break;
        }
    }

    @Subscribe
    public void onEvent(PublishToTagEvent event) {
        // A topic published elsewhere is handed to the adapter's top-of-list append; events before
        // the adapter exists are ignored.
        if (event != null && event.topic != null) {
            if (adapter != null) {
                adapter.appendItemDataToContentTopList(event.topic);
            }
        }
    }

    @Subscribe
    public void onEvent(VideoRecordCompleteEvent event) {
        // Opens the publish screen with the recorded media only when this screen started the flow,
        // and clears the flag first so a repeated event is ignored.
        if (event != null && event.media != null && awaitingVideoRecord) {
            awaitingVideoRecord = false;
            Intent intent = new Intent(StaggeredTagActivity.this, PublishActivity.class);
            intent.putExtra("topic_type", 1);
            intent.putExtra("media_object", event.media);
            startActivity(intent);
        }
    }

    /**
     * Slides the view from rootLayout's height to just above the bottom while fading alpha from
     * 0.1 to 1, both over 400 ms. Example: root 1920 px, view 150 px, density 3 gives translationY
     * from 1920 to 1920 - 150 - 120 = 1650. The view becomes visible only when the animation
     * starts.
     */
    private void showWithAnimation(final View targetView) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(targetView, View.TRANSLATION_Y,
                rootLayout.getHeight(),
                rootLayout.getHeight() - targetView.getHeight() - Math.round(40 * LandaRioApplication.density));

        ObjectAnimator flashAnimator = ObjectAnimator.ofFloat(targetView, View.ALPHA, 0.1f, 1f);
        flashAnimator.setDuration(400);

        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(final Animator animation) {
                targetView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
            }

            @Override
            public void onAnimationCancel(final Animator animation) {
            }

            @Override
            public void onAnimationRepeat(final Animator animation) {
            }
        });

        animator.setDuration(400);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.play(animator).with(flashAnimator);
        animatorSet.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what initData registered, so no event reaches a destroyed activity.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopup = new SharePopupWindow(this, false, false);
        sharePopup.setClickListener(this);
        return sharePopup;
    }

    /**
     * Copies the list-wide share fields into shareContent, using a fixed logo image when no
     * picture is given and marking the type "list".
     */
    private void applyShareData(ShareBean shareBean) {
        if (shareBean != null) {
            shareContent.url = shareBean.url;
            shareContent.imageUrl = (TextUtils.isEmpty(shareBean.pic) ? "http://static.shop.example/logo.png" : shareBean.pic);
            shareContent.title = shareBean.title;
            shareContent.content = shareBean.content;
            shareContent.type = "list";
        } else {
            // Without share data the title-bar share icon is hidden.
            rightImage.setVisibility(View.GONE);
        }
    }

    /**
     * Each share button passes the target id this callback is mapped to; shareTo does the rest.
     */
    @Override
    public void wechatFriendShareOnClick() {
        shareTo(1);
    }

    @Override
    public void wechatShareOnClick() {
        shareTo(0);
    }

    @Override
    public void qqShareOnClick() {
        shareTo(4);
    }

    @Override
    public void weiBoShareOnClick() {
        shareTo(3);
    }

    @Override
    public void copyOnClick() {
        // Copies whatever URL shareContent holds, list-wide or per-topic, then closes the popup;
        // nothing happens when the URL is empty.
        if (shareContent != null && !TextUtils.isEmpty(shareContent.url)) {
            ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
            cmb.setText(shareContent.url);
            CommonUtility.showToast(this, "分享内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }

    }

    @Override
    public void cancleOnClick() {

    }

    /**
     * Shares through the base class's mShare, which does nothing here when null, and closes the
     * popup once the share reports completion.
     */
    private void shareTo(int shareId) {
        if (mShare != null) {
            mShare.shareWithCallback(shareId, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (sharePopup != null && sharePopup.isShowing()) {
                        sharePopup.dismissWithAnimation();
                    }
                }
            });
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels requests in this class's group, which covers the topic and praise tasks. Focus
        // and vote tasks return their own class's simple name, so this call does not cover them.
        HttpUtils.cancelRequestsForTag(StaggeredTagActivity.class.getSimpleName());
    }

    /**
     * 点赞
     */
    @Override
    public void onPraiseClick2(final View v) {
        // Updates the like state optimistically: flips ifup, adjusts ups, redraws the icon and
        // label, then sends the request. The label is the praise string at 0, "9999+" above 9999
        // (e.g. 10000), otherwise the number.
        if (v != null && v.getTag() instanceof TopicBean) {
            final TopicBean topicBean = (TopicBean) v.getTag();

            final ImageView praiseIconImage = (ImageView)v.findViewById(R.id.praise_image);
            final TextView praiseText = (TextView)v.findViewById(R.id.praise_text);

            String tid = topicBean.tid;

            if (topicBean.ifup) {
                topicBean.ifup = false;
                topicBean.ups --;
            } else {
                AnimationUtil.playPraiseAnimation(praiseIconImage);

                topicBean.ifup = true;
                topicBean.ups ++;
            }

            praiseIconImage.setSelected(topicBean.ifup);

            String praiseCount;

            if (0 == topicBean.ups) {
                praiseCount = getString(R.string.wenwan_topic_praise);
            } else if (topicBean.ups > 9999) {
                praiseCount = "9999+";
            } else {
                praiseCount = "" + topicBean.ups;
            }

            praiseText.setText(praiseCount);

            TopicPraiseTask task = new TopicPraiseTask(StaggeredTagActivity.this, tid, "") {
                @Override
                protected void onSuccess(TopicPraiseEntity data) {
                    handlePraiseResult(data);
                }

                @Override
                protected String getGroup() {
                    return StaggeredTagActivity.class.getSimpleName();
                }

                protected void handlePraiseResult(TopicPraiseEntity response) {
                    if (response != null) {
                        if ("200".equals(response.code)) {
                            // On success the responding user's uid and avatar are added to or
                            // removed from up_list, depending on the new ifup; the list is created
                            // if missing.
                            PraiseEntity entity = new PraiseEntity();
                            entity.uid = response.uid;
                            entity.avatar = response.avatar;

                            if (topicBean.up_list == null) {
                                topicBean.up_list = new ArrayList<PraiseEntity>();
                            }

                            PraiseUtil.updatePraiseList(entity, topicBean.up_list, topicBean.ifup);
                        } else {
                            // revert the optimistic toggle
                            if (topicBean.ifup) {
                                topicBean.ifup = false;
                                if (topicBean.ups>0) {
                                    topicBean.ups --;
                                }
                            } else {
                                topicBean.ifup = true;
                                topicBean.ups ++;
                            }

                            praiseIconImage.setSelected(topicBean.ifup);

                            String praiseCount;
                            if (0 == topicBean.ups) {
                                praiseCount = getString(R.string.wenwan_topic_praise);
                            } else if (topicBean.ups > 9999) {
                                praiseCount = "9999+";
                            } else {
                                praiseCount = "" + topicBean.ups;
                            }

                            praiseText.setText(praiseCount);

                            // Shows the server's message to explain why the like was undone.
                            CommonUtility.showToast(response.message);
                        }
                    }
                }

                @Override
                protected void onError(JSONObject jsonResult) {
                    // A failed request undoes the flip the same way as a non-200 response, but
                    // shows no message.
                    super.onError(jsonResult);

                    // revert the optimistic toggle
                    if (topicBean.ifup) {
                        topicBean.ifup = false;
                        if (topicBean.ups>0) {
                            topicBean.ups --;
                        }
                    } else {
                        topicBean.ifup = true;
                        topicBean.ups ++;
                    }

                    praiseIconImage.setSelected(topicBean.ifup);

                    String praiseCount;
                    if (0 == topicBean.ups) {
                        praiseCount = getString(R.string.wenwan_topic_praise);
                    } else if (topicBean.ups > 9999) {
                        praiseCount = "9999+";
                    } else {
                        praiseCount = "" + topicBean.ups;
                    }

                    praiseText.setText(praiseCount);
                }
            };

            // The like request runs without a loading dialog so the row stays interactive.
            task.setShowLoading(false);
            task.excuteNormalRequest(1, TopicPraiseEntity.class);
        }
    }

    @Override
    public void onCommentClick2(final View v) {
        if (v != null && (v.getTag() instanceof TopicBean)) {
            final TopicBean topicBean = (TopicBean) v.getTag();
            Intent intent = new Intent();
            // Type 2 opens the record detail screen with the title; type 1 and any other type open
            // the topic detail screen. Both receive the tid and the to_comment extra.
            if (1 == topicBean.type) {
                intent.setClass(StaggeredTagActivity.this, TopicDetailActivity.class);
            } else if (2 == topicBean.type) {
                intent.setClass(StaggeredTagActivity.this, RecordDetailActivity.class);
                intent.putExtra("title", topicBean.title);
            } else {
                intent.setClass(StaggeredTagActivity.this, TopicDetailActivity.class);
            }
            intent.putExtra("to_comment", 10);
            intent.putExtra("tid", topicBean.tid);

            startActivity(intent);
        }
    }

    @Override
    public void onShareClick2(final View v) {

        if (v != null && (v.getTag() instanceof TopicBean)) {
            final TopicBean topicBean = (TopicBean) v.getTag();

            if (topicBean != null) {
                // Per-topic share: the first picture's URL becomes the image, so pics must be
                // non-empty. The URL is built from tid, and the type is "topic" for type 1,
                // otherwise "record".
                shareContent.imageUrl = topicBean.pics.get(0).url;
                String username = topicBean.user != null ? topicBean.user.username : "";

                shareContent.title = getString(R.string.share_title, username);
                shareContent.content = topicBean.content;
                shareContent.url = "http://h5.shop.example/topicshare?id=" + topicBean.tid + "";
                shareContent.postId = topicBean.tid;

                if (1 == topicBean.type) {
                    shareContent.type = "topic";
                } else {
                    shareContent.type = "record";
                }

                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                if (sharePopup != null) {
                    // Anchored to the window's decor view, unlike the title share, which uses
                    // parentLayout.
                    sharePopup.showAtLocation(getWindow().getDecorView(), 0, 0, 0);
                }
            }
        }
    }

    @Override
    public void onRetry(final View v) {
        // Reloads with the current page and refreshing flag, repeating the request that failed.
        loadTopics();
    }

    @Override
    public void onFocusClick(View v, TopicBean bean) {
        // Kept in fields because updateFollowState reads them when the response arrives.
        topicBean = bean;
        focusView = v;
        if (topicBean.user != null) {
            followUser(topicBean.user.uid);
        }
    }

    private void followUser(String uid) {
        FocusTask task = new FocusTask(StaggeredTagActivity.this) {
            @Override
            protected void onSuccess(FocusEntity data) {
                handleFollowResult(data);
            }

            @Override
            protected String getGroup() {
                return this.getClass().getSimpleName();
            }

            protected void handleFollowResult(FocusEntity response) {
                // Results that arrive after the activity is no longer alive are ignored.
                if (ContextUtil.isAlive(StaggeredTagActivity.this)) {
                    if (response != null && "200".equals(response.code)) {
                        updateFollowState(response);
                    }
                }
            }
        };

        task.setShowLoading(false);
        task.touid = uid;
        // Always a follow ("add") request; this screen sends no unfollow.
        task.dir = "add";
        task.excuteNormalRequest(1, FocusEntity.class);
    }

    private void updateFollowState(FocusEntity response) {
        if (topicBean != null && focusView != null) {
            TextView focusText = (TextView) focusView.findViewById(R.id.topic_item_focus_text);
            topicBean.isfollow = response.status;
            // The focus text stays enabled only while status is 0; any other status disables it
            // and shows the followed label.
            focusText.setEnabled(response.status==0);
            if (response.status != 0) {
                focusText.setText(R.string.my_focused);
            }
        }
    }

    @Override
    public void onVoteClick(View v, TopicBean bean, VoteBean voteBean) {
        // The clicked bean is stored so applyVoteResult can update it when the response arrives.
        topicBean = bean;
        voteTopic(voteBean);
    }

    public void voteTopic(VoteBean voteBean) {

        TopicVoteTask task = new TopicVoteTask(StaggeredTagActivity.this) {
            @Override
            protected void onSuccess(VoteEntity data) {
                handleVoteResult(data);
            }

            @Override
            protected String getGroup() {
                return this.getClass().getSimpleName();
            }

            protected void handleVoteResult(VoteEntity response) {
                if (ContextUtil.isAlive(StaggeredTagActivity.this)) {
                    // Vote results are applied only when the activity is alive and the response
                    // has a non-empty list.
                    if (response != null && "200".equals(response.code) && !Tools.isListEmpty(response.list)) {
                        applyVoteResult(response);
                    }
                }
            }
        };

        task.tid = voteBean.tid;
        task.vid = voteBean.vid;

        task.excuteNormalRequest(1, VoteEntity.class);
    }

    private void applyVoteResult(VoteEntity response) {
        if (topicBean != null) {
            // Replaces the bean's vote list with the server's, sets ifup and rebinds every row to
            // redraw it.
            topicBean.vote = response.list;
            topicBean.ifup = true;

            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {

            // Request code 1 comes from the add button. Whatever the result code, the waiting flag
            // is cleared, and the publish screen opens with topic type 1 when data is returned.
            case 1://视频
                awaitingVideoRecord = false;
                if (data != null) {
                    Intent intent = new Intent(this, PublishActivity.class);
                    intent.putExtra("topic_type", 1);
                    startActivity(intent);
                }
                break;
        }
    }
}
