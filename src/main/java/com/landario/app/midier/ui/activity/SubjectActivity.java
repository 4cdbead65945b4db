/*
 * Shows a topic team's page: a zoomable header image, the name, a participant count, a three-line
 * description, an optional board of member avatars, award pictures, and two tabbed feeds of the
 * team's topics in a ViewPager. initData reads the team id from the intent or a topicteam deep
 * link, and initView wires the widgets and calls loadDetail. The detail response flows through
 * bindSubjectDetail into bindSubjectInfo, which fills the header, the menu and the tabs. A full
 * pull on the header reloads the detail and the visible tab, and scrolling the header blends the
 * title bar from transparent to opaque. Menu actions pin or unpin the team through a second
 * request that broadcasts the result on EventBus; both requests carry the activity's group name so
 * onDestroy can cancel them.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.MidierFinishEvent;
import com.landario.app.event.SubjectOperateEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.midier.adapter.MidierTabAdapter;
import com.landario.app.midier.modle.BangUserBean;
import com.landario.app.midier.modle.SubjectDetailEntity;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.modle.TabEntity;
import com.landario.app.midier.task.Topic_teamDetailImpTask;
import com.landario.app.midier.task.Topic_teamSettopImpTask;
import com.landario.app.midier.ui.fragment.MidierFragment;
import com.landario.app.midier.ui.widget.MidierProgressView;
import com.landario.app.midier.ui.widget.MyAppBarLayout;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.MyCoordinatorLayout;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Description : 话题组主页
 */
public class SubjectActivity extends BaseImpActivity implements MyCoordinatorLayout.OnPullZoomListener, TopicMenuPopupWindow.OnTopicMenuItemClickListener {
    @Bind(R.id.zoom_img_view)
    ImageView zoomImgView;
    @Bind(R.id.subject_name_text)
    TextView subjectNameText;
    @Bind(R.id.subject_info_text)
    TextView subjectInfoText;
    @Bind(R.id.top_content_img)
    ImageView topContentImg;
    @Bind(R.id.subject_desc_text)
    TextView subjectDescText;
    @Bind(R.id.subject_desc_more_text)
    TextView descMoreText;
    @Bind(R.id.top_desc_layout)
    RelativeLayout topDescLayout;
    @Bind(R.id.coordinator_content_layout)
    RelativeLayout coordinatorContentLayout;

    @Bind(R.id.subject_view)
    View subjectView;
    @Bind(R.id.img_content_layout)
    RelativeLayout imgContentLayout;
    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.coordinator_head_layout)
    MyAppBarLayout coordinatorHeadLayout;
    @Bind(R.id.coordinator_view_pager)
    ViewPager viewPager;
    /**
     * Pull-zoom container; it reports drags on the header through onPullZoomMove and
     * onPullZoomRelease.
     */
    @Bind(R.id.subject_content_layout)
    MyCoordinatorLayout subjectContentLayout;
    /**
     * Pull indicator; it is hidden and reset to zero whenever a detail request returns, on success
     * or on error.
     */
    @Bind(R.id.subject_progress_view)
    MidierProgressView progressView;
    @Bind(R.id.midier_layout)
    RelativeLayout midierLayout;
    @Bind(R.id.midier_icon_img)
    ImageView midierIconImg;
    @Bind(R.id.midier_name_text)
    TextView midierNameText;
    @Bind(R.id.bottom_line_view)
    View bottomLineView;
    @Bind(R.id.publish_img)
    ImageView publishImg;
    @Bind(R.id.subject_bang_layout)
    RelativeLayout bangLayout;
    /**
     * Row of award images rebuilt by showAwards; it is hidden when there are no awards.
     */
    @Bind(R.id.gift_grid_layout)
    GridLayout giftLayout;
    @Bind(R.id.subject_bang_line_view)
    View bangLineView;
    /**
     * Holds one avatar view per board member that fits across its width. Its children are added or
     * removed on each detail load.
     */
    @Bind(R.id.subject_bang_grid_layout)
    GridLayout bangChildLayout;

    /**
     * Default bus. It is registered in initData so onEvent receives MidierFinishEvent, and
     * unregistered in onDestroy.
     */
    EventBus eventBus;
    private SharedPreferences preferences;
    /**
     * Participant count taken from the detail's topics field. It keeps its previous value when
     * that field is not a number.
     */
    private int joinedCount = 0;
    private MidierTabAdapter tabAdapter;
    /**
     * Inflated once but never attached; it is used only for its Paint, to measure tab titles in
     * the tab text style.
     */
    TextView tabIndicatorText;
    /**
     * Shared by bindSubjectInfo, setSubjectTop and the popup. It always starts with the up entry
     * and adds the cancle entry only while the team's istop is 1.
     */
    private ArrayList<MenuBean> menuItems = new ArrayList<MenuBean>();
    /**
     * Created lazily on the first click of the title bar's right image and reused afterwards.
     */
    private TopicMenuPopupWindow menuPopup;
    /**
     * The two tab definitions handed to tabAdapter; they are cleared and rebuilt on every detail
     * load.
     */
    private ArrayList<TabEntity> tabs = new ArrayList<TabEntity>();

    /**
     * Latest team detail. It is null until the first successful load and is read by the publish
     * intents and by setSubjectTop.
     */
    private SubjectEntity subject;
    /**
     * Team id sent with the detail request and passed to the board list screen.
     */
    private String teamId;

    boolean dataLoaded;

    /**
     * Runs before initView. The deep-link id, when present, replaces the ttid extra.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        teamId = getIntent().getStringExtra("ttid");
        /** 获取外部跳转的参数 **/
        Uri data = getIntent().getData();
        // Only URIs whose host is topicteam are treated as team links; any other data URI leaves
        // teamId as read from the extra.
        if (data != null && "topicteam".equals(data.getHost())) {
            teamId = data.getQueryParameter("id");
        }
        shareTopic();
    }

    /**
     * When the intent's extra is a TopicBean flagged for sharing and carrying share data, it
     * copies that data into a ShareContent and starts sharing immediately. Otherwise nothing
     * happens.
     */
    private void shareTopic() {
        /** 处理分享 **/
        Serializable serializable = getIntent().getSerializableExtra("extra");
        if (serializable instanceof TopicBean) {
            TopicBean topic = (TopicBean) serializable;
            if (topic.isShare && topic.share != null) {
                ShareContent data = new ShareContent();
                data.imageUrl = topic.share.pic;
                data.content = topic.share.content;
                data.url = topic.share.url;
                data.title = topic.share.title;
                data.type = topic.share.type;
                data.postId = topic.tid;
                mShare.shareWithCallback(1, data, null);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_subject_layout;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this);
        // Zoom height is the screen width times 0.50666666. For example, a 1080 px wide screen
        // gives round(547.2) = 547 px. onPullZoomMove measures pull progress against this height.
        zoomHeight = Math.round(LandaRioApplication.screenWidth * 0.50666666f);
        publishImg.setImageResource(R.drawable.ic_join);
        publishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The publish screen opens only when the helper returns false. The current
                // subject, which is null before the first successful load, is passed as the extra.
                if (!Tools.redirectToRegisterIfLoggedOut(SubjectActivity.this, v)) {
                    Intent intent = new Intent(SubjectActivity.this, NewPublishTopicActivity.class);
                    intent.putExtra("topic_type", 1);
                    intent.putExtra("support_video", true);
                    intent.putExtra("extra", subject);
                    startActivity(intent);
                }
            }
        });
        // The adapter must exist before initViewPager attaches it. The tab listeners also read its
        // current fragment.
        tabAdapter = new MidierTabAdapter(getSupportFragmentManager());
        initTabs();
        initViewPager();

        coordinatorHeadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        subjectContentLayout.setOnPullZoomListener(this);
        // The offset may arrive negative, so its absolute value is used as the scrolled distance
        // that drives the title bar blend.
        coordinatorHeadLayout.addOnOffsetChangedListener(new MyAppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(MyAppBarLayout view, int alpha) {
                updateTitleBar(Math.abs(alpha));
            }
        });

        // The first load shows the task's loading indicator; pull-to-refresh reloads pass false
        // instead.
        loadDetail(true);
    }

    /**
     * Height of the header content, measured after the last detail layout. It is 0 until then, and
     * updateTitleBar scales against it.
     */
    private int contentHeight;

    /**
     * Maps the header scroll distance to a title bar opacity: percent = 1 - max(0, max - alpha) /
     * max, where max is the content height minus 50 dp. For example, with contentHeight 800 px and
     * density 3, max is 650, so alpha 520 gives maxDelta 130 and percent 0.8. Once alpha reaches
     * 650, percent is 1.
     */
    private void updateTitleBar(int alpha) {
        int max = contentHeight - Math.round(50 * LandaRioApplication.density);
        int color = getResources().getColor(R.color.color_fafafa);
        int maxDelta = Math.max(0, max - alpha);
        float percent = 1 - maxDelta / (max * 1.f);
        titleLayout.setBackgroundColor(Tools.withAlpha(percent, color));
        // From halfway on, the dark icons and text fade in. The level term steps in tenths by
        // integer division: percent 0.8 gives temp 80, (80 - 40) / 10 = 4 and level 0.4, so the
        // icons get alpha 0.8 - 0.5 + 0.4 = 0.7. Percent 0.55 gives level 0.1 and alpha 0.15.
        if (percent >= 0.5f) {
            int textColor = getResources().getColor(R.color.color_323232);
            int temp = (int) (percent * 100);
            float level = ((temp - 40) / 10) * 0.1f;
            backImage.setAlpha(percent - 0.5f + level);
            rightImage.setAlpha(percent - 0.5f + level);
            titleText.setTextColor(Tools.withAlpha(percent - 0.5f + level, textColor));
            titleLine.setAlpha(-0.5f + percent + level);
            // At 0.9 and above, every title element is forced fully opaque.
            if (percent >= 0.9f) {
                backImage.setAlpha(1.0f);
                rightImage.setAlpha(1.0f);
                titleLine.setAlpha(1.0f);
                titleText.setTextColor(Tools.withAlpha(1.0f, textColor));
            }
            backImage.setImageResource(R.drawable.icon_base_back_black);
            rightImage.setImageResource(R.drawable.ic_more_dark);
        } else {
            backImage.setImageResource(R.drawable.icon_base_back);
            backImage.setAlpha(1.0f - percent * 2);
            rightImage.setImageResource(R.drawable.ic_more_light);
            rightImage.setAlpha(1 - percent * 2);
            titleText.setTextColor(Tools.withAlpha(0.0f, Color.WHITE));
            titleLine.setAlpha(0.0f);
        }
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    @Override
    public String getGroupName() {
        return getClass().getSimpleName();
    }

    /**
     * Configures the tab strip's look and its paging listeners. The ViewPager itself is linked to
     * the strip later, in bindSubjectInfo, once the tabs exist.
     */
    private void initTabs() {
        View indicatorView = View.inflate(this, R.layout.tab_item_indicator, null);
        tabIndicatorText = (TextView) indicatorView.findViewById(android.R.id.text1);
        slidingTabs.setCustomTabView(R.layout.tab_item_indicator, android.R.id.text1);
        slidingTabs.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Ensures pauseActiveItems runs once per drag: the first DRAGGING state clears the
            // flag, further DRAGGING states are ignored, and IDLE sets it again.
            private boolean reloadPending = true;

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Selecting the second tab hides the tip mark inside that tab's view, which is
                // found by index in the tab strip. The child-count check keeps getChildAt within
                // range.
                if (position == 1) {
                    View view = slidingTabs.getTabStrip();
                    if (view != null && ViewGroup.class.isInstance(view)) {
                        if (((ViewGroup) view).getChildCount() > 1) {
                            View childAt = ((ViewGroup) view).getChildAt(position);
                            View tipView = childAt.findViewById(R.id.wenwan_tabs_tip_view);
                            tipView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Read on each state change, so it refers to whichever page the adapter reports as
                // current at that moment.
                final Fragment fragment = tabAdapter.getCurrentFragment();
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        reloadPending = true;
                        if (fragment instanceof MidierFragment) {
                            // Resuming is posted 100 ms later on the fragment's own view instead
                            // of running at once.
                            fragment.getView().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    ((MidierFragment) fragment).resumeActiveItems();
                                }
                            }, 100);
                        } else {
                            Logger.error("IDLE is not midierfragment ");
                        }
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        if (fragment instanceof MidierFragment) {
                            if (reloadPending) {
                                reloadPending = false;
                                ((MidierFragment) fragment).pauseActiveItems();
                            }
                        } else {
                            Logger.error("DRAGGING is not midierfragment ");
                        }
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        break;

                }
            }
        });
        // Clicking the second tab also hides its tip. Clicking the tab that is already selected
        // asks its fragment to scroll to the top instead of changing page.
        slidingTabs.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View tabView, int position) {
                if (position == 1 && tabView != null) {
                    View view = tabView.findViewById(R.id.wenwan_tabs_tip_view);
                    if (view != null && view.getVisibility() == View.VISIBLE)
                        view.setVisibility(View.GONE);
                }
                if (viewPager != null && position == viewPager.getCurrentItem() && tabAdapter != null) {
                    Fragment fragment = tabAdapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(fragment)) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }
            }
        });
    }

    private void initViewPager() {
        // A limit of 3 keeps up to three pages on each side alive, so with the two tabs built here
        // neither fragment is destroyed when switching.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
    }

    /**
     * Any non-null event on the default bus returns to the first tab and reloads the current
     * fragment.
     */
    @Subscribe
    public void onEvent(MidierFinishEvent event) {
        if (event != null) {
            viewPager.setCurrentItem(0);
            reloadCurrentFragment();
        }
    }

    /**
     * Detaches the image drawable's callback so the drawable stops referencing the view. It then
     * unbinds the views and cancels requests tagged with this activity's group name, the same name
     * both tasks return from getGroup.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (eventBus != null) {
            eventBus.unregister(this);
        }
         if (zoomImgView !=null&&zoomImgView.getDrawable()!=null)
        {
            zoomImgView.getDrawable().setCallback(null);
        }
        ButterKnife.unbind(this);
        HttpUtils.cancelRequests(getGroupName());
    }

    private boolean pullTriggered; // 是否触发下拉刷新
    private boolean detailLoaded; // 是否请求到详情数据
    private int zoomHeight; // 下拉时放大图片的高度

    /**
     * Ignored until a detail response has arrived. Progress is the pulled fraction of zoomHeight,
     * capped at 1: with zoomHeight 547, a move of -300 gives maxDelta 247 and percent about 0.55.
     * While a refresh is already running the indicator is left alone, but pullProgress is still
     * updated.
     */
    @Override
    public void onPullZoomMove(int move) {
        if (detailLoaded) {
            if (pullTriggered == false)
                progressView.setVisibility(View.VISIBLE);
            int pullDelta = Math.abs(move);
            int maxDelta = Math.max(0, zoomHeight - pullDelta);
            float percent = 1 - maxDelta / (zoomHeight * 1.f);
            if (pullTriggered == false)
                progressView.setProgress(percent);
            pullProgress = percent;
        }
    }

    /**
     * Lets the pull-zoom layout receive its header and content heights only on the first
     * successful layout.
     */
    private boolean firstLayout = true;
    /**
     * Last pull fraction seen by onPullZoomMove; onPullZoomRelease compares it against the
     * indicator's maximum.
     */
    float pullProgress;

    /**
     * A release short of the maximum lets the indicator resume. A full pull starts one refresh of
     * both the detail, without the loading indicator, and the visible tab. pullTriggered blocks
     * repeats until the detail request returns, on success or on error.
     */
    @Override
    public void onPullZoomRelease() {
        if (detailLoaded) {
            if (progressView.getProgress() < progressView.getMaxProgress()) {
                progressView.resume();
            } else if (pullProgress >= progressView.getMaxProgress() && pullTriggered == false) {
                pullTriggered = true;
                loadDetail(false);
                reloadCurrentFragment();
            }
        }
    }

    /**
     * Asks the current page to reload when it is a BaseFragment. isInstance also returns false for
     * a null fragment.
     */
    private void reloadCurrentFragment() {
        if (viewPager != null && tabAdapter != null) {
            Fragment fragment = tabAdapter.getCurrentFragment();
            if (BaseFragment.class.isInstance(fragment)) {
                ((BaseFragment) fragment).reLoadData();
            }
        }
    }

    /**
     * Issues a GET for the team detail with teamId. Success goes to bindSubjectDetail; failure
     * only resets the pull state and does not set detailLoaded.
     */
    private void loadDetail(boolean showLoading) {
        final Topic_teamDetailImpTask task = new Topic_teamDetailImpTask(this) {
            @Override
            protected void onSuccess(SubjectDetailEntity response) {
                bindSubjectDetail(response);
            }

            @Override
            protected String getGroup() {
                return SubjectActivity.this.getGroupName();
            }

            // Runs for every response, so the pull state is reset and detailLoaded is set before
            // the payload is checked. Only code 200 with a non-null detail is bound; anything else
            // shows the tip layout.
            protected void bindSubjectDetail(final SubjectDetailEntity result) {
                pullTriggered = false;
                detailLoaded = true;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                    progressView.setProgress(0.0f);
                }
                if (result != null) {
                    if ("200".equals(result.code) && result.detail != null) {
                        // bindSubjectInfo reads the midier from the detail, so the top-level
                        // midier is copied onto it first.
                        result.detail.midier = result.midier;
                        dismissTipLayout();
                        // Fixes the header image container at the same height that initView
                        // computed for zoomHeight.
                        int height = Math.round(LandaRioApplication.screenWidth * 0.50666666f);
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) imgContentLayout.getLayoutParams();
                        layoutParams.height = height;
                        imgContentLayout.setLayoutParams(layoutParams);
                        // INVISIBLE rather than GONE keeps the content laid out, so the posted
                        // runnables can measure it before it is shown again.
                        subjectContentLayout.setVisibility(View.INVISIBLE);
                        // The board appears only when the detail's board flag is 2 and at least
                        // one board user came back.
                        if ("2".equals(result.detail.board) && !Tools.isListEmpty(result.board_user)) {
                            boardImageOption = ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true);
                            bangLayout.setVisibility(View.VISIBLE);
                            bangLineView.setVisibility(View.VISIBLE);
                        } else {
                            bangLineView.setVisibility(View.GONE);
                            bangLayout.setVisibility(View.GONE);
                        }
                        bindSubjectInfo(result.detail);

                        // Posted so it runs after the new text has been laid out. bindSubjectInfo
                        // left the description unlimited, so getLineCount gives the full line
                        // count before the text is clamped to three lines.
                        coordinatorContentLayout.post(new Runnable() {
                            @Override
                            public void run() {
                                int lineCount = subjectDescText.getLineCount();
                                subjectDescText.setMaxLines(3);
                                // More than three lines shows the more link, which opens the full
                                // intro on its own screen.
                                if (lineCount > 3) {
                                    descMoreText.setVisibility(View.VISIBLE);
                                    descMoreText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(SubjectActivity.this, SubjectIntroActivity.class);
                                            intent.putExtra("content", result.detail.intro);
                                            startActivity(intent);
                                        }
                                    });
                                } else {
                                    descMoreText.setVisibility(View.GONE);
                                }
                                Logger.error("line count --> " + lineCount);

                                // A second post waits for the layout after the clamp and the board
                                // visibility change, so the widths and heights read below reflect
                                // both.
                                coordinatorContentLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (bangLayout.getVisibility() == View.VISIBLE) {
                                            bangLayout.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View v) {
                                                    Intent intent = new Intent(SubjectActivity.this, SubjectBangListActivity.class);
                                                    intent.putExtra("id", teamId);
                                                    startActivity(intent);
                                                }
                                            });
                                            // Avatars that fit = width / (40 dp + 10 dp). For
                                            // example, a width of 900 px at density 3 gives 900 /
                                            // 150 = 6: with 8 board users only 6 are shown, and
                                            // with 4 users all 4 are shown.
                                            int itemWidth = bangChildLayout.getWidth();
                                            int size = result.board_user.size();
                                            int imgSize = Math.round(LandaRioApplication.density * 40);
                                            int leftMargin = Math.round(LandaRioApplication.density * 10);
                                            int totalSize = itemWidth / (imgSize + leftMargin);

                                            int count = size > totalSize ? totalSize : size;
                                            int childCount = bangChildLayout.getChildCount();
                                            // Existing children are reused. Only the difference is
                                            // removed or inflated with a 10 dp left margin, which
                                            // brings the grid to count children.
                                            if (count < childCount) {
                                                bangChildLayout.removeViews(count - 1, childCount - count);
                                            }else if (count>childCount)
                                            {
                                                int offsetCount = count-childCount;
                                                for (int i = 0; i < offsetCount; i++) {
                                                    View view = View.inflate(SubjectActivity.this, R.layout.round_image_view, null);
                                                    ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(imgSize, imgSize);
                                                    layoutParams.leftMargin = leftMargin;
                                                    GridLayout.LayoutParams layoutParams1 = new GridLayout.LayoutParams(layoutParams);
                                                    bangChildLayout.addView(view,layoutParams1);
                                                }
                                            }
                                            // Each remaining child gets the avatar of the board
                                            // user at the same index.
                                            childCount  = bangChildLayout.getChildCount();
                                            for (int i = 0; i < childCount; i++) {

                                                BangUserBean bangUserBean = result.board_user.get(i);

                                                RoundedImageView imageView = (RoundedImageView) bangChildLayout.getChildAt(i);

                                                mImageLoaderWrapper.init(SubjectActivity.this).display(imageView, bangUserBean.avatar, boardImageOption);

                                            }
                                        }
                                        // Freezes the header content at its current measured
                                        // height, which updateTitleBar later uses as
                                        // contentHeight.
                                        ViewGroup.LayoutParams layoutParams = coordinatorContentLayout.getLayoutParams();
                                        layoutParams.height = coordinatorContentLayout.getHeight();
                                        contentHeight = layoutParams.height;
                                        if (firstLayout) {
                                            firstLayout = false;
                                            // Tells the pull-zoom layout its header and content
                                            // sizes once, from the first measured layout.
                                            subjectContentLayout.setZoomViewHeight(coordinatorHeadLayout.getHeight());
                                            subjectContentLayout.setContentViewHeight(coordinatorContentLayout.getHeight());
                                        }
                                        coordinatorContentLayout.setLayoutParams(layoutParams);
                                        // Rebuilds the header content from the bottom up: the 10
                                        // dp bottom line at the parent's bottom, the description
                                        // above it, and the image container filling the space
                                        // above the description. The ABOVE rules refer to those
                                        // views by ID, so these views must keep these IDs.
                                        coordinatorContentLayout.removeAllViews();
                                        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, Math.round(10
                                                * LandaRioApplication.density));
                                        layoutParams1.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                        coordinatorContentLayout.addView(bottomLineView, layoutParams1);
                                        RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.WRAP_CONTENT);
                                        layoutParams2.addRule(RelativeLayout.ABOVE, R.id.bottom_line_view);
                                        coordinatorContentLayout.addView(topDescLayout, layoutParams2);
                                        RelativeLayout.LayoutParams layoutParams3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                                RelativeLayout.LayoutParams.MATCH_PARENT);
                                        layoutParams3.addRule(RelativeLayout.ABOVE, R.id.top_desc_layout);
                                        coordinatorContentLayout.addView(imgContentLayout, layoutParams3);
                                        // Shown again only after the rebuild, so the intermediate
                                        // layouts are never visible.
                                        subjectContentLayout.setVisibility(View.VISIBLE);
                                    }
                                });
                            }
                        });
                        // The publish button is made visible only after a successful detail load.
                        publishImg.setVisibility(View.VISIBLE);
                    } else {
                        showTipLayout();
                    }
                } else {
                    showTipLayout();
                }
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                pullTriggered = false;
                if (progressView != null) {
                    progressView.setVisibility(View.GONE);
                    progressView.setProgress(0.0f);
                }
            }
        };
        // The task gets the team id before the request starts; showLoading controls the task's own
        // indicator.
        task.setShowLoading(showLoading);
        task.ttid = teamId;
        task.excuteGetRequest(SubjectDetailEntity.class);
    }

    /**
     * Avatar display option set when the board is shown; the board avatars are drawn with it.
     */
    ImageLoaderWrapper.DisplayOption boardImageOption;

    /**
     * Fills the header, the title menu, the awards and the tabs from one detail. It replaces the
     * menu and tab lists each time, so repeated loads don't duplicate entries.
     */
    private void bindSubjectInfo(final SubjectEntity subjectEntity) {
        this.subject = subjectEntity;
        backImage.setImageResource(R.drawable.icon_base_back);
        // The right menu image is shown only when the detail grants auth.up. Otherwise it is
        // hidden and no menu can open.
        if (subjectEntity.auth != null && subjectEntity.auth.up) {
            rightImage.setVisibility(View.VISIBLE);
            menuItems.clear();
            MenuBean menuBean = new MenuBean();
            menuBean.title = "置顶";
            menuBean.action = "up";
            menuItems.add(menuBean);
            if ("1".equals(subjectEntity.istop)) {
                menuBean = new MenuBean();
                menuBean.title = "取消置顶";
                menuBean.action = "cancle";
                menuItems.add(menuBean);
            }

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rightImage.getLayoutParams();
            layoutParams.rightMargin = Math.round(5 * LandaRioApplication.density);
            rightImage.setLayoutParams(layoutParams);
            rightImage.setImageResource(R.drawable.ic_more_light);
            titleText.setText(subjectEntity.name);
            rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positions the popup from the title bar at x = screen width minus a third of
                    // it minus 5 dp, for example 1080 - 360 - 15 = 705 px at density 3, and 15 dp
                    // upwards. The current menuItems are set on every show, so changes made by
                    // setSubjectTop take effect.
                    if (menuPopup == null)
                        menuPopup = createMenuPopup();
                    if (titleLayout != null && menuPopup != null) {
                        menuPopup.setMenus(menuItems);
                        int x = LandaRioApplication.screenWidth - LandaRioApplication.screenWidth / 3 - Math.round(LandaRioApplication.density * 5);
                        menuPopup.showAsDropDown(titleLayout, x, -Math.round(15 * LandaRioApplication.density));
                    }
                }
            });
        } else {
            rightImage.setVisibility(View.GONE);
        }
        if (subjectEntity.midier != null) {
            ImageLoaderFactory.getInstance().init(this).display(midierIconImg, subjectEntity.midier.logo, new ImageLoaderWrapper.DisplayOption()
                    .setCornerRadius(Math.round(LandaRioApplication.density * 4.0f)));
            midierLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the midier page through the app's own link scheme, with the midier's
                    // mid as the id.
                    TransferHelper.openLink(SubjectActivity.this, "landario://midier?id=" + subjectEntity.midier.mid);
                }
            });
            midierNameText.setText(subjectEntity.midier.name);
        }

        showAwards(subjectEntity.awards);

        // Both tabs point at the same team; only orderBy differs, empty for the first tab and hot
        // for the second.
        tabs.clear();
        TabEntity tabEntity = new TabEntity();
        tabEntity.name = "最新";
        tabEntity.mid = subjectEntity.mid;
        tabEntity.ttid = subjectEntity.ttid;
        tabEntity.type = "topicteam";
        tabEntity.orderBy = "";
        tabs.add(tabEntity);
        tabEntity = new TabEntity();
        tabEntity.name = "最热";
        tabEntity.mid = subjectEntity.mid;
        tabEntity.ttid = subjectEntity.ttid;
        tabEntity.type = "topicteam";
        tabEntity.orderBy = "hot";
        tabs.add(tabEntity);
        // Tab padding splits the space left after the titles into four equal side paddings, two
        // per tab. On a 1080 px screen with 84 px of title text, each side gets (1080 - 84) / 4 =
        // 249 px. Each measured width is truncated to int as it is added.
        int textWidth = 0;
        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            textWidth += tabIndicatorText.getPaint().measureText(tabs.get(i).name);
        }
        int sidePadding = (LandaRioApplication.screenWidth - textWidth) / (2 * 2);
        slidingTabs.setTabPadding(sidePadding, sidePadding);
        // The data is set before the strip is linked to the pager, so the strip builds its tabs
        // from the new titles.
        tabAdapter.setData(tabs);
        if (slidingTabs != null && viewPager != null)
            slidingTabs.setViewPager(viewPager);
        /** 设置相关话题组信息 **/
        subjectNameText.setText(!TextUtils.isEmpty(subjectEntity.name) ? subjectEntity.name : "");
        // A non-numeric topics value keeps the previous count, which starts at 0.
        try {
            joinedCount = Integer.valueOf(subjectEntity.topics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        subjectInfoText.setText(joinedCount + "人参与");
        // The visible more link and the unlimited line count are provisional. The posted runnable
        // in bindSubjectDetail counts the lines and then clamps the text to three.
        descMoreText.setVisibility(View.VISIBLE);
        subjectDescText.setText(subjectEntity.intro);
        subjectDescText.setMaxLines(Integer.MAX_VALUE);

        ImageLoaderWrapper.DisplayOption option = ImageLoaderWrapper.DisplayOption.thumbnailOption();
        // Uses FIT_XY while the logo loads and switches to CENTER_CROP once the bitmap arrives.
        // The null checks cover callbacks that arrive after unbind.
        mImageLoaderWrapper.init(this).display(zoomImgView, subjectEntity.logo, option, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                if (zoomImgView != null) {
                    zoomImgView.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                super.onLoadingComplete(imageUri, view, loadedImage);
                if (zoomImgView != null) {
                    zoomImgView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
    }

    /**
     * Rebuilds the award row: a label first, then one 50 dp framed thumbnail per award. Tapping a
     * thumbnail opens the image browser over the whole list at that award's position, animating
     * from the tapped view.
     */
    private void showAwards(final ArrayList<PictureEntity> awards) {
        if (!Tools.isListEmpty(awards)) {
            giftLayout.setVisibility(View.VISIBLE);
            giftLayout.removeAllViews();
            TextView tipText = new TextView(this);
            tipText.setTextSize(13);
            tipText.setGravity(Gravity.CENTER_VERTICAL);
            tipText.setTextColor(getResources().getColor(R.color.white));
            tipText.setText("奖品：");
            ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            giftLayout.addView(tipText, layoutParams);
            int size = awards.size();
            int imgSize = Math.round(LandaRioApplication.density * 50);
            int leftMargin = Math.round(LandaRioApplication.density * 10);
            int padding = Math.round(LandaRioApplication.density * 1.5f);
            // Browsing uses clones that carry the larger image URL when one exists, so the
            // originals keep their own URL. The list follows the order of awards, so an index from
            // awards.indexOf matches the position in the browser.
            final ArrayList<PictureEntity> browseList = new ArrayList<PictureEntity>();
            for (int i = 0; i < size; i++) {
                final PictureEntity pictureEntity = awards.get(i);
                PictureEntity cloneOne = pictureEntity.clone();
                if (cloneOne != null && !TextUtils.isEmpty(pictureEntity.url_larger)) {
                    cloneOne.url = pictureEntity.url_larger;
                }
                browseList.add(cloneOne);
                final ImageView imageView = new ImageView(this);

                layoutParams = new ViewGroup.MarginLayoutParams(imgSize, imgSize);

                giftLayout.addView(imageView, layoutParams);
                // The award is stored on the view as a tag under this ID and read back on click to
                // find its index and its size.
                imageView.setTag(R.id.about_version_text, pictureEntity);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(SubjectActivity.this, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", browseList);
                        PictureEntity tag = (PictureEntity) v.getTag(R.id.about_version_text);
                        if (tag != null) {
                            intent.putExtra("current", awards.indexOf(tag));
                            ActivityTransitionLauncher.from(SubjectActivity.this)
                                    .setView(imageView)
                                    .setExitAnim(tag.height)
                                    .setEnterAnim(tag.width)
                                    .start(intent);
                        }
                    }
                });
                imageView.setBackgroundResource(R.drawable.subject_gift_bg_shape);
                imageView.setPadding(padding, padding, padding, padding);
                ImageLoaderFactory.getInstance().init(this).display(imageView, pictureEntity.url, new ImageLoaderWrapper.DisplayOption()
                        .setCornerRadius(Math.round(LandaRioApplication.density * 4.0f)));
                // addView converts the margin params into GridLayout params, so the left margin is
                // applied to those afterwards.
                GridLayout.LayoutParams params = (GridLayout.LayoutParams) imageView.getLayoutParams();
                if (params != null) {
                    params.leftMargin = leftMargin;
                    imageView.setLayoutParams(params);
                }
            }
        } else {
            giftLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The activity itself handles item clicks through onTopicMenuItemClick.
     */
    private TopicMenuPopupWindow createMenuPopup() {
        TopicMenuPopupWindow menuPopupWindow = new TopicMenuPopupWindow(this, menuItems, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        menuPopupWindow.setItemClickListener(SubjectActivity.this);
        return menuPopupWindow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 8 with result data opens the publish screen for this team, marked as coming
        // from midier.
        if (requestCode == 8 && data != null) {
            Intent intent = new Intent(this, NewPublishTopicActivity.class);
            intent.putExtra("topic_type", 1);
            intent.putExtra("support_video", true);
            intent.putExtra("extra", subject);
            intent.putExtra("from", "midier");
            startActivity(intent);
        }
    }

    @Override
    public void onTopicMenuItemClick(View itemView, MenuBean menuBean) {
        if (menuBean != null) {
            menuPopup.dismiss();
            if ("up".equals(menuBean.action)) {
                setSubjectTop("1");
            } else if ("cancle".equals(menuBean.action)) {
                setSubjectTop("0");
            }
        }
    }

    /**
     * POSTs the pin flag for the current team. On a 200 reply while the activity is alive, it
     * stores the new flag, rebuilds the menu the same way bindSubjectInfo does, and posts a
     * SubjectOperateEvent whose success is true only when istop is now 1. It requires subject to
     * be set, since its ttid is read when the request is built.
     */
    private void setSubjectTop(final String top) {
        Topic_teamSettopImpTask imp = new Topic_teamSettopImpTask(this) {
            @Override
            protected String getGroup() {
                return SubjectActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                if (ContextUtil.isActivityAlive(SubjectActivity.this) && response != null) {
                    if ("200".equals(response.code)) {
                        subject.istop = top;
                        menuItems.clear();
                        MenuBean menuBean = new MenuBean();
                        menuBean.title = "置顶";
                        menuBean.action = "up";
                        menuItems.add(menuBean);
                        SubjectOperateEvent event = new SubjectOperateEvent();
                        event.subject = subject;
                        event.success = "1".equals(subject.istop);
                        EventBus.getDefault().post(event);
                        if ("1".equals(subject.istop)) {
                            menuBean = new MenuBean();
                            menuBean.title = "取消置顶";
                            menuBean.action = "cancle";
                            menuItems.add(menuBean);
                        }
                    }
                }
            }
        };
        imp.ttid = subject.ttid;
        imp.top = top;
        imp.excutePostRequest(BaseEntity.class);
    }
}
