/*
 * Shows a paged list of topics in a RecyclerView. Data comes from a MidierPresenter built from the
 * fragment's arguments, and results come back through the MidierContract.View callbacks. The first
 * page loads lazily once the fragment is prepared, visible and holds no result. Later pages are
 * requested from the scroll listener when the last row is fully shown and the previous page
 * reported more. Praise, follow and vote taps store the tapped TopicBean in mClickItem so the
 * presenter's later callbacks update that item, and praise is applied before its request and
 * rolled back on failure. Sharing fills one reused ShareContent and shows a lazily created popup
 * whose buttons send it through the host activity's share helper.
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
import com.landario.app.event.MidierFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnTopicItemClickListener;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.RecyclerViewItemPositionGetter;
import com.landario.app.midier.adapter.MidierAdapter;
import com.landario.app.midier.contract.MidierContract;
import com.landario.app.midier.presenter.MidierPresenter;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Implements the presenter's view contract and the adapter, popup and load-more listeners, so
 * these callbacks all land on this one instance and share its fields.
 */
public class MidierFragment extends BaseFragment
        implements OnTopicItemClickListener, PraiseCommentShareClickListener,
        MidierAdapter.OnFocusClickListener, MidierAdapter.OnVoteClickListener,
        MidierContract.View, SharePopupWindow.SharePopupWindowClickListener,
        TopicMenuPopupWindow.OnTopicMenuItemClickListener, LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.midier_recycler_view)
    RecyclerView recyclerView;

    /**
     * TopicBean of the last praise, follow or vote tap; presenter callbacks such as showVote and
     * onPraiseFailed write into this item, so only the most recent tap is tracked.
     */
    private TopicBean mClickItem;

    private String id;
    private String type;

    /**
     * Set only after a page returned more than three items; cleared before each next-page request
     * so the scroll listener cannot ask twice, and cleared on failure or empty data.
     */
    private boolean mHasMore;

    /**
     * One-based page index; 1 makes showTopic replace the list, higher values make it append.
     */
    private int page = 1;

    /**
     * Shared by every share: onShareClick2 overwrites it, and the share buttons and copyOnClick
     * read it.
     */
    private ShareContent shareContent = new ShareContent();

    private LinearLayoutManager layoutManager;
    private SharePopupWindow sharePopup;
    private MidierContract.Presenter presenter;
    private MidierAdapter adapter;
    private ArrayList<MenuBean> menuBeans = new ArrayList<MenuBean>();
    private TopicMenuPopupWindow topicMenuPopup;
    /**
     * Last page result; while non-null, lazyLoad does not load again, until onDestroyView or
     * onDestroy clears it.
     */
    private TopicEntity mTopicEntity;
    /**
     * Row view of the last follow tap, searched by showFocus for its focus text.
     */
    private View mFocusText;
    private RecyclerView.OnScrollListener scrollListener;
    /**
     * Praise icon and count of the last praised row, kept so onPraiseFailed can undo the change.
     */
    private ImageView mPraiseImage;
    private TextView mPraiseText;
    private View rootView;
    LoadMoreView loadMoreView;

    private SingleListViewItemActiveCalculator activeCalculator;
    private String ttid;
    private String extra;
    EventBus eventBus;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // Arguments are read here, before onCreate, because onCreate builds the presenter from id,
        // ttid, type and extra; with no arguments all four stay null.
        Bundle args = getArguments();
        if (args != null) {
            id = args.getString("id");
            ttid = args.getString("ttid");
            type = args.getString("type");
            extra = args.getString("extra");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // Paired with the unregister in onDestroy; onEvent receives MidierFinishEvent only within
        // that span.
        eventBus.register(this);
        presenter = new MidierPresenter((BaseActivity) getActivity(), this, id, ttid, type, extra);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.wenwan_midier_fragment_layout, null);
        // Binding must come before setupViews, since initRecyclerView uses recyclerView.
        ButterKnife.bind(this, rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hidden until the first page arrives; showTopic then animates it in or makes it visible.
        recyclerView.setVisibility(View.INVISIBLE);
        // lazyLoad also needs isPrepared and isVisible from the base class, so this may do nothing
        // until onVisible runs.
        lazyLoad();
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseActiveItems();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound recyclerView; mTopicEntity is cleared so a recreated view passes
        // lazyLoad's guard and loads again.
        ButterKnife.unbind(this);
        rootView = null;
        mTopicEntity = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mTopicEntity = null;
        if (presenter != null) {
            presenter.stop();
        }
        eventBus.unregister(this);
    }

    /**
     * The keys written here must match those read in onAttach.
     */
    public static MidierFragment newInstance(String id, String ttid, String type, String extra) {
        MidierFragment fragment = new MidierFragment();
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        args.putString("ttid", ttid);
        args.putString("extra", extra);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void onVisible() {
        lazyLoad();
        resumeActiveItems();
    }

    @Override
    protected void onInvisible() {
        pauseActiveItems();
    }

    @Override
    protected void lazyLoad() {
        // Loads only when prepared, visible and holding no result, e.g. a second onVisible after
        // data arrived does not reload.
        if (isPrepared && isVisible && mTopicEntity == null) {
            // Makes showTopic play the slide-in animation for this first page.
            isLazyLoad = true;
            page = 1;
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    private void setupViews() {
        initRecyclerView();
    }

    /**
     * Adds the two sort actions, uptime and createtime, to menuBeans and returns a popup that
     * reports taps to onTopicMenuItemClick.
     */
    private TopicMenuPopupWindow buildTopicMenu() {
        MenuBean bean = new MenuBean();
        bean.title = "最近回复";
        bean.action = "uptime";
        menuBeans.add(bean);
        bean = new MenuBean();
        bean.title = "最新发帖";
        bean.action = "createtime";
        menuBeans.add(bean);
        TopicMenuPopupWindow topicMenu = new TopicMenuPopupWindow(getContext(), menuBeans,
                R.drawable.ic_midier_select, R.layout.topic_menu_item_2_layout);
        topicMenu.setItemClickListener(this);
        return topicMenu;
    }

    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        loadMoreView = new LoadMoreView(getContext());
        loadMoreView.setRetryListener(this);
        adapter = new MidierAdapter(getContext(), recyclerView, loadMoreView);
        // A midier list sorted by createtime hides the update time in its rows.
        if ("midier".equals(type) && "createtime".equals(extra)) {
            adapter.setShowUpTime(false);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setOnPraiseCommentShareClickListener(this);
        adapter.setOnTopicItemClickListener(this);
        // A non-empty ttid turns on the adapter's show-from-midier mode.
        if (!TextUtils.isEmpty(ttid)) {
            adapter.setShowFromMidier(true);
        }
        adapter.setOnFocusClickListener(this);
        adapter.setOnVoteClickListener(this);
        adapter.setShowUpTime(!("midier".equals(type) && "createtime".equals(extra)));
        scrollListener = new RecyclerView.OnScrollListener() {
            int lastScrollState;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastScrollState = newState;
                // Once scrolling stops with items present, the active-item calculator is told the
                // list is idle.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && adapter.getItemCount() > 0) {
                    activeCalculator.onScrollStateIdle();
                }
                // A user drag turns video autoplay on in the adapter.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && adapter != null) {
                    adapter.setAutoPlayVideo(true);
                }
                //滚动停止后判断是否加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Example: with 10 adapter items and position 9 fully visible, itemCount 10
                    // matches, so mHasMore is cleared and page goes from 2 to 3 before loadPage;
                    // if position 8 is the last full one, nothing loads.
                    int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    if (mHasMore) {
                        int itemCount = lastPosition + 1;
                        if (itemCount == adapter.getItemCount()) {
                            mHasMore = false;
                            page += 1;
                            if (presenter != null) {
                                presenter.loadPage(false, page, extra);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first row gives a real offset, the absolute top of its view; once it
                // has scrolled away, the screen width is passed instead.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0) {
                    View firstVisibleChildView = layoutManager.findViewByPosition(position);
                    if (firstVisibleChildView != null) {
                        updateScrollOffset(Math.abs(firstVisibleChildView.getTop()));
                    }
                } else {
                    updateScrollOffset(LandaRioApplication.screenWidth);
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        // Created after the adapter and layout manager exist, since it reads positions through
        // them; the scroll listener calls it only once items are present.
        activeCalculator = new SingleListViewItemActiveCalculator(adapter, new RecyclerViewItemPositionGetter(
                layoutManager, recyclerView));
    }

    @Override
    public void showTopic(TopicEntity topicEntity) {
        mTopicEntity = topicEntity;
        // The host's tip layout is dismissed only for page 1, clearing any earlier error tip.
        if (this.getActivity() instanceof BaseImpActivity && page == 1) {
            ((BaseImpActivity) this.getActivity()).dismissTipLayout();
        }

        ArrayList<Object> list = new ArrayList<Object>();
        list.addAll(topicEntity.list);
        // Page 1 replaces the list and other pages append; the first lazy load slides the list
        // from the root view's height up to 0, while later page-1 loads just make it visible.
        if (page == 1) {
            adapter.refreshContentList(list);
            if (isLazyLoad) {
                if (rootView != null) {
                    AnimationUtil.translateY(recyclerView, rootView.getHeight(), 0.0F);
                }
                isLazyLoad = false;

            } else {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                }

            }
        } else {
            adapter.appendListDataToContentList(list);
        }
        // More than three items is taken to mean another page exists: e.g. 4 items sets mHasMore
        // and shows the loading footer, while 3 or fewer hides it and leaves mHasMore as it was.
        if (topicEntity.list.size() > 3) {
            mHasMore = true;
            if (loadMoreView != null) {
                loadMoreView.startLoading();
            }
        } else {
            if (loadMoreView != null) {
                loadMoreView.hideLoadMore();
            }
        }
    }

    /**
     * Called from onPause and onInvisible; the null check covers calls before the recycler view is
     * set up.
     */
    public void pauseActiveItems() {
        if (activeCalculator != null) {
            activeCalculator.pauseActiveItem();
        }
    }

    public void resumeActiveItems() {
        if (recyclerView != null) {
            // Posted 250 ms later on the recycler view's queue; skipped when no view exists.
            recyclerView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activeCalculator != null) {
                        activeCalculator.resumeActiveItem();
                    }
                }
            }, 250);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * True when there is no view or layout manager; otherwise true only when the first completely
     * visible position is 0 and the first child's top equals its top margin, e.g. top 0 with
     * margin 0. An empty list gives false.
     */
    public boolean isScrolledToTop() {
        boolean scrolledToTop = true;
        if (recyclerView != null && layoutManager != null) {
            int firstVisibleItem = layoutManager.findFirstCompletelyVisibleItemPosition();
            View firstVisibleChild = layoutManager.getChildAt(0);
            if (firstVisibleChild != null) {
                RecyclerView.LayoutParams param = (RecyclerView.LayoutParams) firstVisibleChild.getLayoutParams();
                scrolledToTop = firstVisibleItem == 0 && firstVisibleChild.getTop() == param.topMargin;
            } else {
                scrolledToTop = false;
            }
        }
        return scrolledToTop;
    }


    @Override
    public void showError() {

    }

    @Override
    public void showNoData() {
        // No data stops paging and turns the footer into a retry view that calls onRetry.
        mHasMore = false;
        if (loadMoreView != null) {
            loadMoreView.showRetryView();
        }
    }

    @Override
    public void showVote(VoteEntity voteEntity) {
        // Writes the vote result into the last tapped item, sets its ifup and redraws the whole
        // list.
        if (mClickItem != null) {
            mClickItem.vote = voteEntity.list;
            mClickItem.ifup = true;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showTopicPraise(TopicPraiseEntity topicPraiseEntity) {
        // Builds a PraiseEntity from the response and hands PraiseUtil the item's up_list with the
        // ifup state already toggled in onPraiseClick2; up_list is created first if missing.
        if (mClickItem != null) {
            PraiseEntity praiseEntity = new PraiseEntity();
            praiseEntity.uid = topicPraiseEntity.uid;
            praiseEntity.avatar = topicPraiseEntity.avatar;
            if (mClickItem.up_list == null) {
                mClickItem.up_list = new ArrayList<>();
            }

            PraiseUtil.updatePraiseList(praiseEntity,
                    mClickItem.up_list, mClickItem.ifup);
        }
    }

    @Override
    public void onPraiseFailed() {
        // Reverts the toggle made in onPraiseClick2: e.g. a tap that set ifup true and ups 5 to 6
        // comes back as false and 5. The count is not taken below 0.
        if (mClickItem != null && mPraiseImage != null && mPraiseText != null) {
            if (!mClickItem.ifup) {
                mClickItem.ifup = true;
                mClickItem.ups = mClickItem.ups + 1;
            } else {
                mClickItem.ifup = false;
                if (mClickItem.ups > 0) {
                    mClickItem.ups = mClickItem.ups - 1;
                }
            }
            mPraiseImage.setSelected(mClickItem.ifup);
            String text = "";
            // 0 shows the praise label string, above 9999 shows 9999+ (e.g. 10000), and anything
            // else shows the number.
            if (mClickItem.ups == 0) {
                text = getString(R.string.wenwan_topic_praise);
            } else if (mClickItem.ups > 9999) {
                text = "9999+";
            } else {
                text = "" + mClickItem.ups;
            }
            mPraiseText.setText(text);
        }
    }

    @Override
    public void showFocus(FocusEntity focusEntity) {
        // The status is stored on the item; status 0 leaves the follow button enabled, and any
        // other status disables it and shows the followed label.
        if (mClickItem != null && mFocusText != null) {
            TextView focusText = (TextView) mFocusText.findViewById(R.id.topic_item_focus_text);
            mClickItem.isfollow = focusEntity.status;
            focusText.setEnabled(focusEntity.status == 0);
            if (focusEntity.status != 0) {
                focusText.setText(R.string.my_focused);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null) {
            // Already at the top, the tap reloads page 1; otherwise, from beyond position 4 the
            // list first jumps to 4 so the smooth scroll covers at most four rows, e.g. from 30 it
            // jumps to 4 and then animates to 0.
            if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                reLoadData();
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
        if (presenter != null) {
            // Resetting to page 1 makes showTopic replace the list instead of appending.
            page = 1;
            presenter.loadPage(false, page, extra);
        }
    }


    @Override
    public void onLoadFailed() {
        // Failure stops paging; the full-screen error tip appears only when page 1 failed with
        // nothing shown, so a failed later page keeps the loaded rows and shows a retry footer.
        mHasMore = false;
        if (loadMoreView != null) {
            loadMoreView.showRetryView();
        }
        if (this.getActivity() instanceof BaseImpActivity && page == 1 && (adapter == null || adapter.getItemCount() == 0)) {
            ((BaseImpActivity) this.getActivity()).showTipLayout();
            ((BaseImpActivity) this.getActivity()).setTipLayoutData(
                    R.drawable.ic_load_data_error, getString(R.string.load_data_error_tip));
        }
    }

    public void updateScrollOffset(int offset) {
    }

    @Override
    public void onPraiseClick2(View view) {
        // Taps are ignored unless the view carries a TopicBean tag; logged-out users are
        // redirected and nothing changes.
        if (view != null && view.getTag() instanceof TopicBean) {
            if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) return;
            mClickItem = (TopicBean) view.getTag();

            mPraiseImage = (ImageView) view.findViewById(R.id.praise_image);
            mPraiseText = (TextView) view.findViewById(R.id.praise_text);
            // The UI changes before the request: e.g. ifup true with ups 3 becomes false with 2;
            // otherwise the animation plays and ups rises by one. onPraiseFailed undoes this if
            // the request fails.
            if (mClickItem.ifup) {
                mClickItem.ifup = false;
                mClickItem.ups = mClickItem.ups - 1;
            } else {
                AnimationUtil.playPraiseAnimation(mPraiseImage);
                mClickItem.ifup = true;
                mClickItem.ups = mClickItem.ups + 1;
            }
            mPraiseImage.setSelected(mClickItem.ifup);
            String text = "";
            if (mClickItem.ups == 0) {
                text = getString(R.string.wenwan_topic_praise);
            } else if (mClickItem.ups > 9999) {
                text = "9999+";
            } else {
                text = "" + mClickItem.ups;
            }
            mPraiseText.setText(text);

            if (presenter != null) {
                presenter.praiseTopic(mClickItem.tid);
            }
        }
    }

    @Override
    public void onCommentClick2(View view) {
        if (view != null && view.getTag() instanceof TopicBean) {
            TopicBean item = (TopicBean) view.getTag();
            Intent it = new Intent();
            // Type 2 opens the record detail with the title; type 1 and any other type open the
            // topic detail.
            if (1 == item.type) {
                it.setClass(getActivity(), TopicDetailActivity.class);
            } else if (2 == item.type) {
                it.setClass(getActivity(), RecordDetailActivity.class);
                it.putExtra("title", item.title);
            } else {
                it.setClass(getActivity(), TopicDetailActivity.class);
            }
            it.putExtra("to_comment", 11);
            it.putExtra("tid", item.tid);

            // Raises the shown view count locally: e.g. views "41" gives 42, while a null or
            // non-numeric value leaves 1.
            int scanViews = 1;
            try {
                scanViews = (Integer.valueOf(item.views) + 1);
            } catch (Exception e) {
            }

            if (view instanceof PraiseCommentScanView) {
                ((PraiseCommentScanView) view).setScanCount(scanViews);
            }
            startActivity(it);
        }
    }

    @Override
    public void onShareClick2(View view) {
        if (view != null && view.getTag() instanceof TopicBean) {
            TopicBean item = (TopicBean) view.getTag();

            // Rows without share data show no popup.
            if (item == null || item.share == null) {
                return;
            }
            shareContent.imageUrl = item.share.pic;
            shareContent.title = item.share.title;
            shareContent.content = item.share.content;
            shareContent.url = item.share.url;
            shareContent.postId = item.tid;
            shareContent.type = item.share.type;

            // The popup is built once and reused for later shares.
            if (sharePopup == null) {
                sharePopup = createSharePopup();
            }
            if (sharePopup != null) {
                sharePopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        }
    }


    @Override
    public void onFocusClick(View v, TopicBean topic) {
        // Logged-out users are redirected; otherwise the row view and topic are kept for
        // showFocus, and no request is sent when the topic has no user.
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) return;
        mClickItem = topic;
        mFocusText = v;
        if (presenter != null
                && mClickItem.user != null) {
            presenter.followUser(mClickItem.user.uid);
        }
    }

    @Override
    public void onVoteClick(View v, TopicBean topic,  VoteBean voteBean) {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) return;
        // Keeps the topic so showVote can write the result into it.
        mClickItem = topic;
        if (presenter != null) {
            presenter.voteTopic(voteBean);
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopup = new SharePopupWindow(getActivity(), false);
        sharePopup.setClickListener(this);
        return sharePopup;
    }


    @Override
    public void onRetry(View v) {
        if (presenter != null) {
            // Retries the current page number, so a failed next page is asked for again instead of
            // page 1.
            presenter.loadPage(true, page, extra);
        }
    }

    /**
     * Each share button sends shareContent with its own channel code; the popup closes only when
     * the share helper reports completion.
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
        ((BaseActivity) getActivity()).mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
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
        // Copies the shared url to the clipboard, then closes the popup.
        if (shareContent != null) {
            String comment = shareContent.url;
            ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            cmb.setText(comment);
            ToastUtil.showToast("评论内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    @Subscribe
    public void onEvent(MidierFinishEvent event) {
        if (event != null) {
            // Reloads page 1 when the event names this fragment's id or its ttid.
            if (event.midierId.equals(id) || event.midierName.equals(ttid)) {
                if (presenter != null) {
                    page = 1;
                    presenter.loadPage(true, page, extra);
                }
            }
        }
    }

    @Override
    public void onTopicMenuItemClick(View v, MenuBean bean) {
        if (bean != null) {
            // Picking a sort action resets the page to 1 and sets the rows' update-time display:
            // uptime shows it, any other action hides it.
            topicMenuPopup.dismiss();
            if (presenter != null) {
                page = 1;
                if ("uptime".equals(bean.action)) {
                    adapter.setShowUpTime(true);
                } else {
                    adapter.setShowUpTime(false);
                }
            }
        }
    }

    @Override
    public void reTryLoadData() {
        // Starts over from page 1, passing true as loadPage's first argument, as onRetry and
        // onEvent do.
        page = 1;
        if (presenter != null) {
            presenter.loadPage(true, page, extra);
        }
    }

    @Override
    public void onTopicItemClick(View view, int position) {
        Object tag = view.getTag();
        if (tag instanceof TopicBean) {
            TopicBean item = (TopicBean) tag;
            Intent it = new Intent();
            // Inside MidierActivity the detail screen gets is_show false; type picks the same
            // activities as onCommentClick2, but no to_comment extra is sent.
            if (getActivity() instanceof MidierActivity) {
                it.putExtra("is_show", false);
            }
            if (1 == item.type) {
                it.setClass(getContext(), TopicDetailActivity.class);
            } else if (2 == item.type) {
                it.setClass(getContext(), RecordDetailActivity.class);
                it.putExtra("title", item.title);
            } else {
                it.setClass(getContext(), TopicDetailActivity.class);
            }
            it.putExtra("tid", item.tid);
            startActivity(it);
        }
    }
}
