/*
 * Shows one circle's home screen: a header with the circle's logo, name, member and topic counts,
 * join and check-in controls, a contribution ranking strip and pinned recommendation rows, above a
 * tabbed pager of post lists. initData reads the circle id from the intent or a deep link and
 * builds the fixed tabs. initView then binds the views, wires listeners and starts two network
 * tasks: loadDetail feeds bindDetail, which sets profile and may append a secondhand tab, and
 * loadTopRecommend rebuilds the pinned rows. Pull-to-refresh repeats both loads and reloads the
 * current fragment, while join, check-in and read state are kept in fields and preferences and
 * broadcast over EventBus, to which the activity itself also subscribes.
 */
package com.landario.app.midier.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.bean.TopicBean;
import com.landario.app.event.MidierFinishEvent;
import com.landario.app.event.MidierHomeEvent;
import com.landario.app.event.MidierStateChangeEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.midier.adapter.DevoteAdapter;
import com.landario.app.midier.adapter.MidierTabAdapter;
import com.landario.app.midier.modle.MidierDetailEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.MidierSignEntity;
import com.landario.app.midier.modle.MidierTopBean;
import com.landario.app.midier.modle.MidierTopEntity;
import com.landario.app.midier.modle.TabEntity;
import com.landario.app.midier.task.MidierCheckinImpTask;
import com.landario.app.midier.task.MidierFollowImpTask;
import com.landario.app.midier.task.MidierTopTask;
import com.landario.app.midier.task.MidierDetailImpTask;
import com.landario.app.midier.ui.fragment.MidierFragment;
import com.landario.app.midier.ui.fragment.SubjectListFragment;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.NumberUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.QRCodeBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.Constants;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.xys.libzxing.activity.QRCodeActivity;
import com.yixia.camera.util.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import com.landario.app.utils.WwmImageSpan;

public class MidierActivity extends BaseImpActivity implements TopicMenuPopupWindow.OnTopicMenuItemClickListener {
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.midier_content_layout)
    CoordinatorLayout contentLayout;
    @Bind(R.id.coordinator_head_layout)
    AppBarLayout appBarLayout;

    @Bind(R.id.midier_info_layout)
    RelativeLayout infoLayout;
    @Bind(R.id.midier_info_icon_img)
    ImageView infoIcon;
    @Bind(R.id.midier_name_text)
    TextView nameText;
    @Bind(R.id.midier_member_text)
    TextView memberText;
    @Bind(R.id.midier_topic_text)
    TextView topicText;
    @Bind(R.id.midier_add_or_exit_text)
    TextView addOrExitText;
    @Bind(R.id.midier_sign_layout)
    RelativeLayout signLayout;
    @Bind(R.id.midier_sign_text)
    TextView signText;
    @Bind(R.id.midier_devote_layout)
    RelativeLayout devoteLayout;
    @Bind(R.id.contribution_name)
    TextView contributionName;
    @Bind(R.id.contribution_text)
    TextView contributionText;
    @Bind(R.id.midier_devote_progress_bar)
    ProgressBar devoteProgressBar;
    @Bind(R.id.midier_devote_recycler_view)
    RecyclerView devoteRecyclerView;
    @Bind(R.id.midier_devote_arrow_img)
    ImageView devoteArrow;
    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout slidingTabs;
    @Bind(R.id.coordinator_view_pager)
    ViewPager viewPager;
    @Bind(R.id.publish_img)
    ImageView publishImg;
    @Bind(R.id.ershou_publish_img)
    ImageView ershouPublishImg;
    @Bind(R.id.devote_view)
    View devoteView;
    @Bind(R.id.midier_top_item_layout)
    LinearLayout topLayout;

    /**
     * Circle id taken from the intent extra "id" or from a deep link; the tabs, the detail, pinned
     * and check-in tasks, and the launched screens all receive this value.
     */
    String midId;
    DevoteAdapter devoteAdapter;

    LinearLayoutManager layoutManager;

    /**
     * Set by bindDetail from the detail response and changed in place by follow and check-in
     * updates; it is null until the first successful detail load.
     */
    private MidierProfile profile;
    //当前tab的index
    private int currentTabIndex = 0;
    /**
     * Lets onResume skip the first resume, which directly follows creation, so only later returns
     * to the screen resume the current fragment's items.
     */
    private boolean firstResume = true;
    private SharedPreferences prefs;

    MidierTabAdapter tabAdapter;
    /**
     * Tab list shared by the pager adapter, the tab listeners and the indicator width calculation.
     * Indexes 0 to 3 are the fixed tabs built in initData, and an optional secondhand tab is
     * appended after them at index 4.
     */
    private ArrayList<TabEntity> tabs = new ArrayList<>();
    /**
     * Kept as a single instance so that repeated detail loads find it already in tabs and do not
     * append it again.
     */
    TabEntity secondhandTab;

    /**
     * Set by a secondhand_list deep link; bindDetail then switches to the last tab once and clears
     * the flag.
     */
    private boolean openSecondhandOnLoad;
    private boolean isReady;
    private boolean isLoading;

    private TopicMenuPopupWindow menuPopup;
    private MenuBean qrMenuBean;
    private QRCodeBean qrCodeBean;
    /**
     * Entries for the title-bar popup menu; bindDetail rebuilds it to hold only the QR-code item
     * when the circle has a QR-code URL.
     */
    private ArrayList<MenuBean> menuItems = new ArrayList<>();
    private EventBus eventBus;
    private MidierDetailEntity detailEntity;//详情页面的entity
    /**
     * Parsed member and topic counts. Each keeps its previous value (0 at first) when the server
     * string is not a number, and memberCount is adjusted by one on each follow toggle.
     */
    private int memberCount;
    private int topicCount;
    /**
     * newttid value saved for this circle when the topic tab was last clicked; a larger newttid in
     * a later detail response shows that tab's tip view.
     */
    private long lastReadTtid;
    /**
     * Source parameter from a midier deep link. It is sent with the detail request and cleared
     * after the first successful load, so refreshes do not send it again.
     */
    private String from;

    @Override
    protected void onResume() {
        super.onResume();
        // The first call comes right after creation, when there is nothing to resume; later calls
        // ask the current MidierFragment to resume its active items.
        if (firstResume) {
            firstResume = false;
        } else {
            if (viewPager != null && tabAdapter != null) {
                Fragment fg = tabAdapter.getCurrentFragment();
                if (fg instanceof MidierFragment) {
                    ((MidierFragment) fg).resumeActiveItems();
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        // After this the bound view fields are null (see the view binder), which is why late
        // callbacks null-check views such as ptrFrame and topLayout.
        ButterKnife.unbind(this);
        // Every task in this class returns this simple name from getGroup, so any detail, pinned,
        // check-in or follow request still pending under that group is cancelled here.
        HttpUtils.cancelRequestsForTag(MidierActivity.class.getSimpleName());
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        prefs = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
        // The extra supplies the default id. A deep link with host midier or secondhand_list
        // overrides it with its id query parameter, and only the midier host also supplies the f
        // parameter stored in from.
        midId = getIntent().getStringExtra("id");

        Uri uri = getIntent().getData();
        if (uri != null) {
            if ("midier".equals(uri.getHost())) {
                midId = uri.getQueryParameter("id");
                from = uri.getQueryParameter("f");
            } else if ("secondhand_list".equals(uri.getHost())) {
                midId = uri.getQueryParameter("id");
                openSecondhandOnLoad = true;
            }
        }

        // Four fixed tabs are built here, before initView creates the pager: index 0 is type
        // midier with no ordering, 1 is type best, 2 is type midier ordered by createtime, and 3
        // is the huati tab. Later code identifies the huati tab both by index 3 and by its type
        // string.
        tabs.clear();
        TabEntity tmp = new TabEntity();
        tmp.name = "全部";
        tmp.mid = midId;
        tmp.type = "midier";
        tmp.orderBy = "";
        tabs.add(tmp);

        tmp = new TabEntity();
        tmp.name = "精品";
        tmp.mid = midId;
        tmp.type = "best";
        tmp.orderBy = "";
        tabs.add(tmp);

        tmp = new TabEntity();
        tmp.name = "最新";
        tmp.mid = midId;
        tmp.type = "midier";
        tmp.orderBy = "createtime";
        tabs.add(tmp);

        tmp = new TabEntity();
        tmp.name = "话题";
        tmp.type = "huati";
        tmp.mid = midId;
        tabs.add(tmp);
    }

    private void handleTopicExtra() {
        // When the launching screen passes a TopicBean under extra, the pager jumps to index 2,
        // the tab ordered by createtime. If the bean is flagged for sharing, its share fields are
        // copied into a ShareContent and handed to the inherited share helper.
        Serializable serializable = getIntent().getSerializableExtra("extra");
        if (serializable instanceof TopicBean) {
            TopicBean topicBean = (TopicBean) serializable;
            if (viewPager != null) {
                viewPager.setCurrentItem(2);
            }
            if (topicBean.isShare && topicBean.share != null) {
                ShareContent sc = new ShareContent();
                sc.imageUrl = topicBean.share.pic;
                sc.content = topicBean.share.content;
                sc.url = topicBean.share.url;
                sc.title = topicBean.share.title;
                sc.type = topicBean.share.type;
                sc.postId = topicBean.tid;
                mShare.shareWithCallback(1, sc, null);
            }
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_midier_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.white, "");
        // Views must be bound before any of the lines below use them; the title-bar views such as
        // rightImage and titleText come from the base activity instead.
        ButterKnife.bind(this);
        rightImage.setImageResource(R.drawable.ic_more_dark);
        rightImage.setVisibility(View.GONE);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is created on the first tap and reused afterwards. The current
                // menuItems list is passed in on every tap, so items rebuilt by bindDetail appear
                // without recreating the popup.
                if (menuPopup == null) {
                    menuPopup = createMenuPopup();
                }
                if (titleLayout == null || menuPopup == null) {
                    return;
                }
                menuPopup.setMenus(menuItems);
                // Places the popup near the right edge below the title bar. For a 1080 px screen
                // at density 3, the x offset is 1080 - 360 - 15 = 705 px and the y offset is -45
                // px, which pulls the popup up over the bar.
                int leftMargin = LandaRioApplication.screenWidth - (LandaRioApplication.screenWidth / 3) - Math.round(LandaRioApplication.density * 5);
                menuPopup.showAsDropDown(titleLayout, leftMargin, -Math.round(LandaRioApplication.density * 15));
            }
        });
        int padding = Math.round(LandaRioApplication.density * 10);
        rightImage.setPadding(padding, padding, Math.round(LandaRioApplication.density * 15), padding);

        // The contribution ranking is a horizontal list that bindDetail fills later through
        // devoteAdapter.
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        devoteAdapter = new DevoteAdapter(this);
        devoteRecyclerView.setLayoutManager(layoutManager);
        devoteRecyclerView.setAdapter(devoteAdapter);

        ershouPublishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The helper returns true when it has sent a logged-out user to registration, so
                // the body runs only for signed-in users. The same check guards the publish,
                // ranking and join actions elsewhere in this class.
                if (!Tools.redirectToRegisterIfLoggedOut(MidierActivity.this, v)) {
                    String url = Constants.WEB_BASE_URL + "app/secondhand.html?mid=" + midId;
                    Intent intent = new Intent(MidierActivity.this, BrowseActivity.class);
                    intent.putExtra("url", url);
                    // Request code 26 makes onActivityResult open the publish screen with
                    // topic_type 4 when the browse page returns data.
                    startActivityForResult(intent, 26);
                }
            }
        });

        publishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Topic creation is allowed only for the owner (the signed-in uid equals profile.uid). This
                // relies on profile having been set by bindDetail.
                if ("huati".equals(tabs.get(currentTabIndex).type)) {//话题
                    if (LandaRioApplication.uid.equals(profile.uid)) {
                        Intent intent = new Intent(MidierActivity.this, SubjectCreateActivity.class);
                        intent.putExtra("id", midId);
                        startActivity(intent);
                    }
                } else {
                    // Other tabs open the general publish screen with the circle's profile
                    // attached, so profile must already be loaded.
                    if (!Tools.redirectToRegisterIfLoggedOut(MidierActivity.this, v)) {
                        Intent addCp = new Intent(MidierActivity.this, NewPublishTopicActivity.class);
                        addCp.putExtra("topic_type", 1);
                        addCp.putExtra("support_video", true);
                        addCp.putExtra("extra", profile);
                        addCp.putExtra("from", "midier");
                        startActivity(addCp);
                    }
                }
            }
        });

        // Created before pull-to-refresh and the pager are set up, because both read it; its tab
        // data arrives only later, from bindDetail.
        tabAdapter = new MidierTabAdapter(getSupportFragmentManager());

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Maps the header's collapse to a value from 0 to 1. With a 300 px header at
                // density 2, the range is 300 - 90 = 210 px, so a vertical offset of -105 gives
                // 105 / 210 = 0.5, and the value reaches 0 once the header has scrolled the whole
                // range.
                int scrollRange = appBarLayout.getHeight() - Math.round(LandaRioApplication.density * 45);
                float offset = Math.max(0, scrollRange - Math.abs(verticalOffset)) * 1f / scrollRange;
                updateTitleAlpha(offset);
            }
        });

        initPullRefresh();

        initTabs();

        initViewPager();

        // The first detail load shows a loading indicator; the pinned list and later refreshes
        // load silently.
        loadDetail(true);
        loadTopRecommend(false);
    }

    private void initPullRefresh() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A refresh reloads the header and the pinned rows and asks the current fragment
                // to reload its list. refreshComplete is called only from the detail callbacks, so
                // the spinner stops when the detail response or error arrives.
                loadDetail(false);
                loadTopRecommend(false);
                if (tabAdapter != null && tabAdapter.getCurrentFragment() instanceof BaseFragment) {
                    ((BaseFragment) tabAdapter.getCurrentFragment()).reLoadData();
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                boolean canRefresh = true;
                if (tabAdapter != null && appBarLayout != null) {
                    Fragment fg = tabAdapter.getCurrentFragment();
                    if (fg instanceof MidierFragment) {
                        canRefresh = ((MidierFragment) fg).isScrolledToTop() && appBarLayout.getTop() == 0;
                    } else if (fg instanceof SubjectListFragment) {
                        canRefresh = ((SubjectListFragment) fg).isAtTop() && appBarLayout.getTop() == 0;
                    }
                }
                return canRefresh;
            }
        });
    }

    private TopicMenuPopupWindow createMenuPopup() {
        TopicMenuPopupWindow topicMenuPopupWindow = new TopicMenuPopupWindow(this, menuItems,
                R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        topicMenuPopupWindow.setItemClickListener(this);
        return topicMenuPopupWindow;
    }

    private void updateTitleAlpha(float offset) {
        // revert measures how far the header has collapsed. Below 0.5 the title is fully
        // transparent; from 0.5 upwards the alpha rises in steps and is pinned to opaque from 0.9.
        float revert = 1 - offset;
        if (revert >= 0.5f) {
            int baseColor = getResources().getColor(R.color.color_323232);
            // Worked example: for revert 0.75, i = (75 - 40) / 10 = 3, per = 0.3 and the alpha is
            // 0.3 + 0.25 = 0.55. At exactly 0.5 the alpha starts at 0.1.
            int i = ((int) (revert * 100) - 40) / 10;
            float per = i * 0.1f;
            titleText.setTextColor(Tools.withAlpha(per + (revert - 0.5f), baseColor));
            if (revert >= 0.9f) {
                titleText.setTextColor(Tools.withAlpha(1.0f, baseColor));
            }
        } else {
            titleText.setTextColor(Tools.withAlpha(0.0f, Color.WHITE));
        }
    }

    private void doCheckin() {
        MidierCheckinImpTask midierCheckinImpTask = new MidierCheckinImpTask(this) {

            @Override
            protected void onSuccess(MidierSignEntity result) {
                handleSignResult(result);
            }

            @Override
            protected String getGroup() {
                return MidierActivity.class.getSimpleName();
            }

            protected void handleSignResult(MidierSignEntity signResult) {
                // The result is ignored when the screen is gone or the code is not 200. Otherwise
                // the sign button switches to its checked-in state and loses its click handler, so
                // a check-in cannot be sent twice from it.
                if (!ContextUtil.isActivityAlive(MidierActivity.this) || signResult == null || !"200".equals(signResult.code)) {
                    return;
                }
                signLayout.setSelected(true);
                signText.setText("已打卡");
                signText.setSelected(true);
                signLayout.setOnClickListener(null);

                // The cached detail is updated in place instead of being reloaded, so later reads
                // of detailEntity and profile see the checked-in state.
                if (detailEntity != null) {
                    if (detailEntity.detail != null) {
                        detailEntity.detail.isCheckin = true;
                        //通知上个页面，更新打卡状态
                        MidierStateChangeEvent event = new MidierStateChangeEvent();
                        event.profile = detailEntity.detail;
                        eventBus.post(event);
                    }
                    if (detailEntity.contribution != null) {
                        if (detailEntity.contribution.data != null) {
                            if (detailEntity.contribution.data.diff != null) {
                                try {
                                    // diff arrives as a string; for "10" it becomes "8". If it is
                                    // not a number, the exception is printed and the finally block
                                    // still shows the unchanged string.
                                    int diff = Integer.valueOf(detailEntity.contribution.data.diff);
                                    diff = diff - 2;//减去本次新增的打卡贡献值
                                    detailEntity.contribution.data.diff = "" + diff;
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                } finally {
                                    contributionText.setText(String.format(getString(R.string.midier_contribution_text), detailEntity.contribution.data.diff));
                                }
                            }
                        }
                    }
                }
            }
        };
        // The circle id must be set before the POST is sent; the result arrives in onSuccess
        // above.
        midierCheckinImpTask.mid = midId;
        midierCheckinImpTask.excutePostRequest(MidierSignEntity.class);
    }

    private void initTabs() {
        slidingTabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabs.setSelectedIndicatorColors(new int[]{this.getResources().getColor(R.color.color_644b46)});
        slidingTabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private boolean initialSelect = true;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // currentTabIndex is written here and read by the publish button, the tab re-tap
                // handler and the finish event, so all of them act on the visible tab.
                currentTabIndex = position;
                TabEntity tabEntity = tabs.get(position);
                // The secondhand publish button is hidden first and shown again only on the
                // secondhand tab. On the huati tab, the add button is shown only when the
                // signed-in uid equals profile.uid.
                ershouPublishImg.setVisibility(View.GONE);
                if ("huati".equals(tabEntity.type)) {//话题
                    if (LandaRioApplication.uid.equals(profile.uid)) {
                        publishImg.setImageResource(R.drawable.ic_add_subject);
                        publishImg.setVisibility(View.VISIBLE);
                    } else {
                        publishImg.setVisibility(View.GONE);
                    }
                } else {
                    publishImg.setVisibility(View.VISIBLE);
                    publishImg.setImageResource(R.drawable.ic_home_publish);
                    if ("secondhand".equals(tabEntity.type)) {
                        publishImg.setVisibility(View.GONE);
                        ershouPublishImg.setVisibility(View.VISIBLE);
                    }
                }
                // Tabs 1 and 3 are the ones whose tip view is cleared when they are selected by
                // swiping, matching what a tap does below.
                if ((position == 1 || position == 3)) {
                    View childView = slidingTabs.getTabStrip();
                    if (childView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) childView;
                        View tipView;
                        tipView = viewGroup.getChildAt(position).findViewById(R.id.wenwan_tabs_tip_view);
                        if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                            tipView.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        slidingTabs.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
                if ((position == 1 && view != null) || (position == 3 && view != null)) {
                    View tipView = view.findViewById(R.id.wenwan_tabs_tip_view);
                    if (tipView != null && tipView.getVisibility() == View.VISIBLE) {
                        tipView.setVisibility(View.GONE);
                    }
                    //把最后一次读到的ttid存入
                    if (position == 3 && detailEntity != null & detailEntity.detail != null) {
                        // Saving newttid under the circle id marks the topic tab as read;
                        // loadDetail compares later responses against this value to decide whether
                        // to show the tip again.
                        prefs.edit().putLong(midId, detailEntity.detail.newttid).commit();
                    }
                }
                //点击的是当前选中的tab，再点一次后如果有ListView，自动滑动到顶部
                if (viewPager != null && position == currentTabIndex && tabAdapter != null) {
                    Fragment fg = tabAdapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(fg)) {
                        ((BaseFragment) fg).scrollToTop();
                    }
                }
            }
        });

    }

    private void initViewPager() {
        // A limit of 3 keeps up to three pages on each side of the current one attached.
        // handleTopicExtra runs after the adapter is set, so its setCurrentItem has a pager to act
        // on.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(tabAdapter);
        handleTopicExtra();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results that carry data go on to the publish screen. Code 8 opens an ordinary post
        // (topic_type 1), and code 26, started by the secondhand button, opens a secondhand post
        // (topic_type 4); both attach the circle profile.
        if (requestCode == 8 && data != null) {
            Intent intent = new Intent(this, NewPublishTopicActivity.class);
            intent.putExtra("topic_type", 1);
            intent.putExtra("support_video", true);
            intent.putExtra("extra", profile);
            startActivity(intent);
            return;
        }
        //发闲置
        if (requestCode == 26 && data != null) {
            Intent intent = new Intent(this, NewPublishTopicActivity.class);
            intent.putExtra("topic_type", 4);
            intent.putExtra("support_video", true);
            intent.putExtra("extra", profile);
            startActivity(intent);
        }
    }

    @Override
    protected void onTipLayoutClick() {
        // Retry from the error tip shown by handleDetailResult; it repeats the initial loads,
        // including the loading indicator.
        loadDetail(true);
        loadTopRecommend(false);
    }

    private void loadDetail(boolean showLoading) {
        MidierDetailImpTask task = new MidierDetailImpTask(this) {

            @Override
            protected void onSuccess(MidierDetailEntity result) {
                handleDetailResult(result);
            }

            @Override
            protected String getGroup() {
                return MidierActivity.class.getSimpleName();
            }

            protected void handleDetailResult(MidierDetailEntity result) {
                // Returns before touching any view if the screen has already been finished.
                if (!ContextUtil.isActivityAlive(MidierActivity.this)) {
                    return;
                }
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                // A null result still ends the spinner above but leaves the screen as it was.
                if (result == null) {
                    return;
                }
                if (!"200".equals(result.code) || result.detail == null) {//数据有问题
                    showTipLayout();
                    return;
                }
                // from is cleared once a load succeeds, so later refreshes send an empty source.
                // detailEntity must be set before bindDetail, which reads contribution data from
                // it.
                from = "";
                detailEntity = result;
                dismissTipLayout();
                if (appBarLayout != null) {
                    bindDetail(result);
                    contentLayout.setVisibility(View.VISIBLE);
                    if (viewPager != null) {
                        // The publish button follows the tab now shown, matched by page title. The
                        // rule from onPageSelected is repeated here because the profile needed for
                        // the owner check only exists at this point.
                        if ("话题".equals(tabAdapter.getPageTitle(viewPager.getCurrentItem()))) {//话题
                            if (LandaRioApplication.uid.equals(profile.uid)) {
                                publishImg.setImageResource(R.drawable.ic_add_subject);
                                publishImg.setVisibility(View.VISIBLE);
                            } else {
                                publishImg.setVisibility(View.GONE);
                            }
                        } else if ("二手".equals(tabAdapter.getPageTitle(viewPager.getCurrentItem()))) {// 二手
                            publishImg.setVisibility(View.GONE);
                        } else {
                            publishImg.setVisibility(View.VISIBLE);
                            publishImg.setImageResource(R.drawable.ic_home_publish);
                        }
                    }

                } else {
                    showTipLayout();
                }
                //在已有tab的情况下，判断话题tab是否有更新，显示tip
                lastReadTtid = prefs.getLong(mid, 0);
                // mid here is the task's field, set to midId before the request, so the stored
                // value is the one saved by the topic tab click. The stored value is 0 when that
                // tab was never clicked, so any positive newttid shows the tip.
                if (result.detail.newttid > lastReadTtid) {
                    View childView = slidingTabs.getTabStrip();
                    if (childView instanceof ViewGroup) {
                        ViewGroup viewGroup = (ViewGroup) childView;
                        // The tip is set only when the strip already has a fourth tab view, index
                        // 3 being the topic tab.
                        if (viewGroup.getChildCount() > 3) {
                            View tipView = viewGroup.getChildAt(3).findViewById(R.id.wenwan_tabs_tip_view);
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject result) {
                // On error the base handling runs and the spinner is closed, while the header
                // keeps its previous content.
                super.onError(result);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
            }
        };
        task.mid = midId;
        task.from = from;
        // showLoading controls only the indicator; the task's group name links it to the
        // cancellation in onDestroy.
        task.setShowLoading(showLoading);
        task.excuteGetRequest(MidierDetailEntity.class);
    }

    private void loadTopRecommend(boolean showLoading) {
        MidierTopTask topTask = new MidierTopTask(this) {
            @Override
            protected void onSuccess(MidierTopEntity result) {
                handleTopResult(result);
            }

            @Override
            protected String getGroup() {
                return MidierActivity.class.getSimpleName();
            }

            protected void handleTopResult(MidierTopEntity result) {
                // A failed response leaves the current rows in place. A successful one clears them
                // first, so an empty list removes every pinned row.
                if (result == null || !"200".equals(result.code)) {
                    return;
                }
                if (topLayout != null) {
                    topLayout.removeAllViews();
                }
                if (Tools.isListEmpty(result.list)) {
                    return;
                }
                // Each entry becomes a 40 dp row with 10 dp side margins. The first row hides its
                // separator line, so lines appear only between rows, and the leading icon depends
                // on type: topic, topicTeam in any letter case, or none.
                int count = result.list.size();
                int topHeight = Math.round(LandaRioApplication.density * 40);
                for (int i = 0; i < count; i++) {
                    View topItem = View.inflate(MidierActivity.this, R.layout.topic_recommend_item_layout, null);
                    LinearLayout.LayoutParams topLayoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, topHeight);
                    topLayoutParam.leftMargin = Math.round(LandaRioApplication.density * 10);
                    topLayoutParam.rightMargin = topLayoutParam.leftMargin;
                    TextView topText = (TextView) topItem.findViewById(R.id.midier_topic_top_text);
                    View lineView = topItem.findViewById(R.id.midier_topic_top_line_view);
                    if (i == 0) {
                        lineView.setVisibility(View.GONE);
                    } else {
                        lineView.setVisibility(View.VISIBLE);
                    }
                    // final so that the click listener below opens this row's own url.
                    final MidierTopBean topBean = result.list.get(i);
                    if (!TextUtils.isEmpty(topBean.content)) {
                        topText.setText(EmotionHelper.applyEmotionSpan(mContext, topBean.content, false, Math.round(LandaRioApplication.density * 13), WwmImageSpan.ALIGN_CENTER));
                    }
                    if ("topic".equals(topBean.type)) {
                        topText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_midier_top, 0, 0, 0);
                    } else if ("topicTeam".equalsIgnoreCase(topBean.type)) {
                        topText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_midier_top_topic, 0, 0, 0);
                    } else {
                        topText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }

                    topItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TransferHelper.openLink(MidierActivity.this, topBean.url);
                        }
                    });
                    if (topLayout != null) {
                        topLayout.addView(topItem, topLayoutParam);
                    }
                }
            }
        };
        topTask.mid = midId;
        topTask.setShowLoading(showLoading);
        topTask.excuteGetRequest(MidierTopEntity.class);
    }

    private void bindDetail(MidierDetailEntity entity) {
        // Without contribution list entries, both the ranking strip and its separate view are
        // hidden and no ranking click handlers are attached.
        if (entity.contribution == null || Tools.isListEmpty(entity.contribution.list)) {
            devoteView.setVisibility(View.GONE);
            devoteLayout.setVisibility(View.GONE);
        } else {
            devoteLayout.setVisibility(View.VISIBLE);
            devoteAdapter.refreshContentList(entity.contribution.list);

            if (entity.contribution.data != null) {
                if (!StringUtils.isEmpty(entity.contribution.data.name)) {
                    contributionName.setText(entity.contribution.data.name);
                } else {
                    contributionName.setText("无称号");
                }
                // detailEntity is the same object as entity here, because handleDetailResult
                // assigns it just before calling this method. percent is read as a fraction:
                // "0.35" gives progress 35, and an unparsable value leaves the bar unchanged.
                if (!StringUtils.isEmpty(detailEntity.contribution.data.percent)) {
                    try {
                        float per = Float.parseFloat(detailEntity.contribution.data.percent);
                        devoteProgressBar.setProgress((int) (per * 100));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(detailEntity.contribution.data.diff)) {
                    contributionText.setText(String.format(getString(R.string.midier_contribution_text), detailEntity.contribution.data.diff));
                    contributionText.setVisibility(View.VISIBLE);
                } else {
                    contributionText.setVisibility(View.INVISIBLE);
                }
            }

            devoteView.setVisibility(View.VISIBLE);
            // The whole strip and its arrow both open the ranking list for this circle, each
            // behind the registration check.
            devoteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(MidierActivity.this, v)) {
                        Intent intent = new Intent(MidierActivity.this, MidierDevoteListActivity.class);
                        intent.putExtra("id", midId);
                        startActivity(intent);
                    }
                }
            });
            devoteArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(MidierActivity.this, v)) {
                        Intent intent = new Intent(MidierActivity.this, MidierDevoteListActivity.class);
                        intent.putExtra("id", midId);
                        startActivity(intent);
                    }
                }
            });
        }
        if (entity.detail != null) {
            // A QR-code URL fills qrCodeBean and replaces the menu items with a single qrcode
            // entry, which onTopicMenuItemClick opens in QRCodeActivity.
            if (!TextUtils.isEmpty(entity.detail.qrcode_url)) {
                rightImage.setVisibility(View.GONE);
                if (qrCodeBean == null) {
                    qrCodeBean = new QRCodeBean();
                }
                qrCodeBean.title = "分享圈子二维码";
                qrCodeBean.content = entity.detail.intro;
                qrCodeBean.url = entity.detail.qrcode_url;
                qrCodeBean.name = entity.detail.name;
                qrCodeBean.desc = "来文玩迷，找组织";
                qrCodeBean.type = "qr_midier";
                menuItems.clear();
                qrMenuBean = new MenuBean();
                qrMenuBean.title = "圈子二维码";
                qrMenuBean.action = "qrcode";
                menuItems.add(qrMenuBean);
            } else {
                rightImage.setVisibility(View.GONE);
            }
        } else {
            rightImage.setVisibility(View.GONE);
        }
        // profile is non-null from here on, since handleDetailResult calls this method only when
        // detail is set; the lines below read it without checks.
        profile = entity.detail;
        // A secondhand value of "1" enables the extra tab. It is appended after the four fixed
        // tabs, so it is always the last one.
        if (profile != null && "1".equals(profile.secondhand)) {
            if (secondhandTab == null) {
                secondhandTab = new TabEntity();
            }
            secondhandTab.name = "二手";
            secondhandTab.type = "secondhand";
            secondhandTab.mid = midId;
            secondhandTab.orderBy = "";
            if (!tabs.contains(secondhandTab)) {
                tabs.add(secondhandTab);
            }
        }

        // Tab padding is computed from the final tab list before the adapter receives it, so a
        // newly added secondhand tab is included in the spacing.
        updateTabIndicatorWidth();
        tabAdapter.setData(tabs);

        signLayout.setSelected(profile.isCheckin);
        signText.setSelected(profile.isCheckin);

        // The jump waits 500 ms so the pager can take the new tab list. The target index is the
        // last tab, which is the secondhand tab, and clearing the flag keeps later refreshes on
        // the user's current tab.
        if ("1".equals(profile.secondhand) && openSecondhandOnLoad && viewPager != null) {
            viewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int index = tabs.size();
                    index = index - 1;
                    if (index > 0 && viewPager != null) {
                        openSecondhandOnLoad = false;
                        viewPager.setCurrentItem(index);
                        publishImg.setVisibility(View.GONE);
                        ershouPublishImg.setVisibility(View.VISIBLE);
                    }
                }
            }, 500);
        }
        // A circle that is not yet checked in gets a check-in click handler: non-members are first
        // asked to join, and only members send the check-in request.
        if (!profile.isCheckin) {
            signText.setText("打卡+2贡献");
            signLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!profile.isfollow) {
                        PopupDialog.showTwoButtons(MidierActivity.this, "您还没有加入此圈子", "加入圈子才可以打卡哦！您是否要加入？", "取消", "加入",
                                new PopupDialog.OnDialogClickListener() {
                                    @Override
                                    public void onCancleClick(View v) {
                                    }

                                    @Override
                                    public void onConfirmClick(View v) {
                                        followMidier(midId);
                                    }
                                }, null);
                    } else {
                        doCheckin();
                    }
                }
            });
        } else {
            signText.setText("已打卡");
            signLayout.setOnClickListener(null);
        }

        // Attaches the strip to the pager only after the adapter has been given the tab list.
        if (slidingTabs != null && viewPager != null) {
            slidingTabs.setViewPager(viewPager);
        }

        titleText.setText(!TextUtils.isEmpty(profile.name) ? profile.name : "");

        nameText.setText(!TextUtils.isEmpty(profile.name) ? profile.name : "");
        // If members is not a number, the exception is printed and memberCount keeps its earlier
        // value, which is 0 on the first load.
        try {
            memberCount = Integer.valueOf(profile.members);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // From 10000 upwards the count is shown through NumberUtils.divide with the 万 suffix;
        // smaller counts show the server string as it is.
        if (memberCount >= 10000) {
            String memText = NumberUtils.divide(memberCount, 10000) + "万";
            memberText.setText(memText);
        } else {
            memberText.setText(profile.members);
        }

        try {
            topicCount = Integer.valueOf(profile.topics);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (topicCount >= 10000) {
            topicText.setText(NumberUtils.divide(topicCount, 10000) + "万");
        } else {
            topicText.setText(profile.topics);
        }

        // Members see the check-in button and non-members the join button; this method never shows
        // both at once.
        if (profile.isfollow) {
            addOrExitText.setVisibility(View.GONE);
            signLayout.setVisibility(View.VISIBLE);
        } else {
            addOrExitText.setVisibility(View.VISIBLE);
            signLayout.setVisibility(View.GONE);
        }

        // Loads the circle logo into the header icon with the library's default image options.
        ImageLoaderFactory.getInstance().init(this).display(infoIcon, profile.logo, ImageLoaderWrapper.DisplayOption.imageOption());

        infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (profile == null || TextUtils.isEmpty(profile.mid)) {
                    return;
                }
                Intent intent = new Intent(MidierActivity.this, MidierInfoActivity.class);
                intent.putExtra("id", profile.mid);
                startActivity(intent);
            }
        });

        // followMidier is used both for joining and for leaving; leaving asks for confirmation
        // first.
        addOrExitText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Tools.redirectToRegisterIfLoggedOut(MidierActivity.this, v)) {
                    return;
                }
                if (profile == null) {
                    return;
                }
                if (profile.isfollow) {
                    PopupDialog.showTwoButtons(MidierActivity.this, "", "确定退出该圈子吗?", getString(R.string.cancle),
                            getString(R.string.ok),
                            new PopupDialog.OnDialogClickListener() {
                                @Override
                                public void onCancleClick(View v) {
                                }

                                @Override
                                public void onConfirmClick(View v) {
                                    //下面的方法以及包含了关注和取消关注的效果
                                    followMidier(profile.mid);
                                }
                            }, null);
                } else {
                    followMidier(profile.mid);
                }
            }
        });
    }

    private void updateTabIndicatorWidth() {
        // A throwaway tab view is inflated only to measure the tab names with the same text paint
        // the real tabs use.
        TextView indicatorTxt = (TextView) View.inflate(this, R.layout.tab_indicator, null).findViewById(android.R.id.text1);
        int tabWidth;
        int totalWidth = 0;

        int size = tabs.size();
        for (int i = 0; i < size; i++) {
            // running total of the tab text widths plus 10dp per tab
            tabWidth = (int) (indicatorTxt.getPaint().measureText(tabs.get(i).name) + totalWidth);
            totalWidth = Math.round(LandaRioApplication.density * 10) + tabWidth;
        }
        // The leftover screen width becomes equal padding on both sides of every tab. Four tabs
        // with 40 px names at density 2 total 4 * (40 + 20) = 240 px, so on a 1080 px screen each
        // side gets (1080 - 240) / 8 = 105 px.
        int margin = (LandaRioApplication.screenWidth - totalWidth) / (size * 2);
        slidingTabs.setTabPadding(margin, margin);

    }

    @Subscribe
    public void onEvent(MidierHomeEvent event) {
        if (event == null) {
            return;
        }
        // Acts only on events for the circle on screen, including the event this activity posts
        // itself from updateFollowState, and switches the header to the member state.
        if (profile != null && event.profile != null && profile.mid.equals(event.profile.mid)) {
            if (addOrExitText != null) {
                addOrExitText.setVisibility(View.GONE);
            }
            if (signLayout != null) {
                signLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Subscribe
    public void onEvent(MidierFinishEvent event) {
        if (event == null) {
            return;
        }
        if (viewPager == null) {
            return;
        }
        // A finish event keeps the secondhand tab if it is showing; otherwise it moves to index 2,
        // the tab ordered by createtime.
        TabEntity entity = tabs.get(currentTabIndex);
        if (entity != null && "secondhand".equals(entity.type)) {
            viewPager.setCurrentItem(currentTabIndex);
        } else {
            viewPager.setCurrentItem(2);
        }
    }

    public void followMidier(String mid) {
        MidierFollowImpTask followImpTask = new MidierFollowImpTask(this) {

            @Override
            protected String getGroup() {
                return MidierActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity result) {
                // Only a 200 response changes local state; any other result leaves profile and the
                // counts untouched.
                if (!ContextUtil.isActivityAlive(MidierActivity.this) || result == null || !"200".equals(result.code)) {
                    return;
                }
                updateFollowState();
            }
        };
        // mid is midId or profile.mid, depending on the caller.
        followImpTask.setShowLoading(false);
        followImpTask.mid = mid;
        followImpTask.excutePostRequest(BaseEntity.class);
    }

    private void updateFollowState() {
        if (profile != null) {
            // The local state is flipped rather than fetched again. Joining a circle with 9999
            // members makes memberCount 10000, which switches the label to the 万 form, and the
            // members string is rewritten to match.
            profile.isfollow = !profile.isfollow;
            if (profile.isfollow) {
                memberCount++;
            } else {
                memberCount--;
            }
            profile.members = "" + memberCount;
            if (memberCount >= 10000) {
                String memText = NumberUtils.divide(memberCount, 10000) + "万";
                memberText.setText(memText);
            } else {
                memberText.setText(profile.members);
            }
            if (profile.isfollow) {
                ToastUtil.showToastWithIcon(this, 0, "加入圈子成功");
                addOrExitText.setVisibility(View.GONE);
                signLayout.setVisibility(View.VISIBLE);
            }

            // The event also reaches this activity's own MidierHomeEvent handler, because the
            // activity is registered on the same bus.
            MidierHomeEvent event = new MidierHomeEvent();
            event.profile = profile;
            eventBus.post(event);

        }
    }

    private void reloadCurrentFragment() {
        // Asks the visible tab's fragment to reload when it is a BaseFragment; other fragment
        // types are left alone.
        if (viewPager != null && tabAdapter != null) {
            Fragment fg = tabAdapter.getCurrentFragment();
            if (BaseFragment.class.isInstance(fg)) {
                ((BaseFragment) fg).reLoadData();
            }
        }
    }

    @Override
    public void onTopicMenuItemClick(View view, MenuBean menuItem) {
        // The popup closes for any item; only the qrcode action does more, opening the QR screen
        // with the bean built in bindDetail.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }
        if ("qrcode".equals(menuItem.action)) {
            Intent intent = new Intent(this, QRCodeActivity.class);
            intent.putExtra("extra", qrCodeBean);
            startActivity(intent);
        }
    }
}
