package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MessageActivity;
import com.landario.app.ad.bean.AdSceneBean;
import com.landario.app.ad.bean.AdSceneEntity;
import com.landario.app.adapter.HomeAdapter;
import com.landario.app.bean.MessageEntity;
import com.landario.app.event.FollowUpdateEvent;
import com.landario.app.event.LogoutEvent;
import com.landario.app.event.MessageEvent;
import com.landario.app.event.PublishEndEvent;
import com.landario.app.midier.ui.activity.MidierCategoryActivity;
import com.landario.app.record.ui.activity.RecordListActivity;
import com.landario.app.task.AdSceneTask;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.AdsPopuWindow;
import com.landario.app.widget.HomePublishPopupWindow;
import com.landario.app.widget.HomePublishTipPopupWindow;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.event.UnReadNoticeEvent;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页碎片
 */
public class NewHomeFragment extends BaseFragment {

    @Bind(R.id.home_node_view_pager)
    ViewPager viewPager;
    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout slidingTabLayout;
    @Bind(R.id.home_search_layout)
    RelativeLayout searchLayout;
    @Bind(R.id.home_message_layout)
    RelativeLayout messageLayout;
    @Bind(R.id.home_message_tip)
    TextView msgTipView;
    @Bind(R.id.home_topic_publish_img)
    ImageView topicPublishImg;

    AdsPopuWindow adsPopupWindow;

    HomeAdapter adapter;

    private EventBus eventBus;
    private SharedPreferences preferences;

    private HomePublishTipPopupWindow publishTipPopupWindow;

    private boolean isInitialized;

    private ImageLoaderWrapper.DisplayOption displayOption;
    private int unreadCount;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        displayOption = ImageLoaderWrapper.DisplayOption.defaultOption();
        displayOption.setAsBitmap(true);

        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext());

        eventBus = EventBus.getDefault();
        eventBus.register(this);

        adapter = new HomeAdapter(getChildFragmentManager());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_home_node_fragment_layout, null);
        ButterKnife.bind(this, view);

        // 初始化搜索
        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(getContext(), "landario://search");
            }
        });

        // 初始化消息
        messageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MessageActivity.class);
                startActivity(intent);
            }
        });

        initTopicPublish();

        initTabs();
        setupViewPager();

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initTabData();
    }

    @Override
    public void onResume() {
        super.onResume();
        requestAdScene();   // 广告页

        if (TextUtils.isEmpty(LandaRioApplication.uid)    // 切换至热门
                && viewPager != null) {
            viewPager.setCurrentItem(0, true);
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public String getGroupName() {
        return NewHomeFragment.class.getSimpleName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        HttpUtils.cancelRequestsForTag(getGroupName());
        ButterKnife.unbind(this);
        if (publishTipPopupWindow != null) {
            publishTipPopupWindow.dismiss();
        }

        if (getChildFragmentManager() != null) {
            List<Fragment> fragmentList = getChildFragmentManager().getFragments();
            if (!Tools.isListEmpty(fragmentList)) {
                for (Fragment fragment : fragmentList) {
                    Logger.error("-------->" + fragment.getClass().getSimpleName());
                    getChildFragmentManager().beginTransaction().detach(fragment);
                    getChildFragmentManager().beginTransaction().remove(fragment);
                }
            }
        }
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        eventBus.unregister(this);
        if (adapter != null) {
            adapter = null;
        }
    }

    public static NewHomeFragment newInstance() {
        return new NewHomeFragment();
    }

    /**
     * 处理发布完成事件，定位至"关注"页签，并刷新当前页面数据
     *
     * @param event PublishEndEvent
     */
    public void handlePublishEnd(PublishEndEvent event) {
        if (viewPager != null) {
            viewPager.setCurrentItem(1);
            if (adapter != null) {
                Fragment fragment = adapter.getCurrentFragment();
                if (BaseFragment.class.isInstance(fragment)) {
                    ((BaseFragment) fragment).reLoadData();
                }
            }
            if (event != null && event.topic != null && event.success
                    && event.topic.share != null && HomeActivity.class.isInstance(getActivity())) {      // 发布成功且可分享
                ShareContent shareContent = new ShareContent();
                shareContent.imageUrl = event.topic.share.pic;
                shareContent.content = event.topic.share.content;
                shareContent.url = event.topic.share.url;
                shareContent.title = event.topic.share.title;
                shareContent.type = event.topic.share.type;
                shareContent.postId = !TextUtils.isEmpty(event.topic.rid) ? event.topic.rid : event.topic.tid;
                ((BaseActivity) getActivity()).mShare.shareWithCallback(1, shareContent, null);
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (viewPager != null) {
            if (BaseFragment.class.isInstance(adapter.getCurrentFragment())) {
                ((BaseFragment) adapter.getCurrentFragment()).scrollToTop();
            }
        }
    }

    @Override
    public void reLoadData() {
        scrollToTop();
    }

    /**
     * 初始化发布话题按钮
     */
    private void initTopicPublish() {
        topicPublishImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                    Intent intent = new Intent(getActivity(), NewPublishTopicActivity.class);
                    intent.putExtra("topic_type", 1);
                    intent.putExtra("support_video", true);
                    intent.putExtra("from", "home");
                    startActivity(intent);
                }
            }
        });
    }

    private void initTabs() {
        slidingTabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);

        int tabIndicatorColor = getResources().getColor(R.color.color_644b46);
        slidingTabLayout.setSelectedIndicatorColors(new int[]{tabIndicatorColor});
        int paddingExtra = Math.round(20 * LandaRioApplication.density);
        slidingTabLayout.setTabPadding(paddingExtra, paddingExtra);
        slidingTabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (position == 1) {
                    Tools.redirectToRegisterIfLoggedOut(getActivity(), null);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (position == 1) {
                    View view = slidingTabLayout.getTabStrip();

                    if (view != null && ViewGroup.class.isInstance(view)
                            && ((ViewGroup) view).getChildCount() > 1) {
                        View tipView = ((ViewGroup) view).getChildAt(position)
                                .findViewById(R.id.wenwan_tabs_tip_view);
                        tipView.setVisibility(View.GONE);
                        preferences.edit().putLong("find_last_follow_time",
                                System.currentTimeMillis()).commit();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        slidingTabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View tabItem, int position) {
                if (position == 1 && tabItem != null) {        // 点击"关注"页签
                    if (Tools.redirectToRegisterIfLoggedOut(getActivity(), tabItem)) {
                        return;
                    }
                    final View findTipView = tabItem.findViewById(R.id.wenwan_tabs_tip_view);
                    if (findTipView != null && findTipView.getVisibility() == View.VISIBLE) {
                        findTipView.setVisibility(View.GONE);
                        // update tipLastTime
                        preferences.edit().putLong("find_last_follow_time",
                                System.currentTimeMillis()).commit();
                    }
                }

                if (viewPager != null && position == viewPager.getCurrentItem()
                        && adapter != null) {        // 再次点击当前页签
                    Fragment fragment = adapter.getCurrentFragment();
                    if (BaseFragment.class.isInstance(fragment)) {
                        ((BaseFragment) fragment).scrollToTop();
                    }
                }

            }
        });

    }

    /**
     * 发布弹窗
     *
     * @return HomePublishPopupWindow
     */
    private HomePublishPopupWindow createPublishPopupWindow() {
        Rect rect = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int statusHeight = rect.bottom - rect.top;

        MenuBean leftMenuBean = new MenuBean();
        leftMenuBean.iconResId = R.drawable.ic_publish_topic;
        leftMenuBean.title = "发帖";
        MenuBean rightMenuBean = new MenuBean();
        rightMenuBean.iconResId = R.drawable.ic_publish_draft;
        rightMenuBean.title = "从草稿发帖";
        HomePublishPopupWindow popupWindow = new HomePublishPopupWindow(getActivity(),
                leftMenuBean, rightMenuBean, statusHeight);
        popupWindow.setOnPublishClickListener(new HomePublishPopupWindow.OnPublishClickListener() {
            @Override
            public void onPublishClick(View view, final String type) {
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ContextUtil.isActivityAlive(getActivity())) {
                            Intent intent = new Intent();
                            if ("left".equals(type)) {
                                intent.setClass(getContext(), MidierCategoryActivity.class);
                                intent.putExtra("is_select", true);
                                startActivityForResult(intent, 1000);
                            } else {
                                intent.setClass(getActivity(), RecordListActivity.class);
                                startActivity(intent);
                            }
                        }
                    }
                }, 300);
            }
        });
        return popupWindow;
    }

    private void setupViewPager() {
        viewPager.setAdapter(adapter);
    }

    private void initTabData() {
        ArrayList<String> tmp = new ArrayList<>();
        tmp.add("热门");
        tmp.add("关注");

        if (adapter != null) {
            adapter.setData(tmp);
        }

        if (slidingTabLayout != null && viewPager != null) {
            slidingTabLayout.setViewPager(viewPager);
        }

        updateFollowTip();


        if (LandaRioApplication.homeTab < tmp.size()) {
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8
                && data != null) {
            Intent intent = new Intent(getContext(), MidierCategoryActivity.class);
            intent.putExtra("is_select", true);
            startActivityForResult(intent, 1000);
        }
    }

    /**
     * "关注"页签提示小红点
     */
    private void updateFollowTip() {
        if (slidingTabLayout != null) {
            View view = slidingTabLayout.getTabStrip();

            if (view != null && ViewGroup.class.isInstance(view)
                    && ((ViewGroup) view).getChildCount() > 1) {
                View tipView = ((ViewGroup) view).getChildAt(1)
                        .findViewById(R.id.wenwan_tabs_tip_view);
                long tabClickTimeLast = preferences.getLong("find_last_follow_time", 0);
                tipView.setVisibility(TimeUtils.isBeforeToday(tabClickTimeLast) ?
                        View.VISIBLE : View.GONE);
            }
        }
    }

    @Subscribe
    public void onEvent(final UnReadNoticeEvent event) {
        if (msgTipView != null) {
            msgTipView.post(new Runnable() {
                @Override
                public void run() {
                    unreadCount++;
                    String tenStr = unreadCount + "";
                    if (unreadCount > 99) {
                        tenStr = "···";
                    }
                    msgTipView.setText(tenStr);
                    msgTipView.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    /**
     * 更新消息未读数
     *
     * @param event MessageEvent
     */
    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event != null && event.message != null) {
            MessageEntity entity = event.message;
            if (entity == null) {           // clear red dot tab
                if (null != msgTipView) {
                    unreadCount = 0;
                    msgTipView.setVisibility(View.GONE);
                }
                return;
            }
            int lastMessageCount = preferences.getInt("msg_notice_id", 0);
            int imUnreadCount = IMConversationItemCache.getInstance().getUnreadCount();
            if (entity.ups == 0 &&
                    entity.follows == 0 &&
                    entity.notices == 0 &&
                    entity.official <= lastMessageCount &&
                    !"1".equals(entity.toutiao) &&
                    imUnreadCount == 0) {
                unreadCount = 0;
                if (null != msgTipView) {
                    msgTipView.setVisibility(View.GONE);
                }
            } else {
                unreadCount = imUnreadCount + (entity.ups + entity.follows + entity.notices);
                if (entity.official > lastMessageCount) {
                    unreadCount += 1;
                }
                if ("1".equals(entity.toutiao)) {
                    unreadCount += 1;
                }
                if (null != msgTipView) {
                    msgTipView.setVisibility(View.VISIBLE);
                    String tenStr = unreadCount + "";
                    if (unreadCount > 99) {
                        tenStr = "···";
                    }
                    msgTipView.setText(tenStr);
                }

            }
        }
    }

    @Subscribe
    public void onEvent(FollowUpdateEvent event) {
        if (event != null) {
            if (slidingTabLayout != null) {
                View view = slidingTabLayout.getTabStrip();
                if (view != null && ViewGroup.class.isInstance(view)
                        && ((ViewGroup) view).getChildCount() > 1) {
                    ((ViewGroup) view).getChildAt(1)
                            .findViewById(R.id.wenwan_tabs_tip_view)
                            .setVisibility(event.follow ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (TextUtils.isEmpty(LandaRioApplication.uid)    // 切换至热门
                && viewPager != null) {
            viewPager.setCurrentItem(0, true);
        }
    }

    /**
     * 请求广告页接口
     */
    private void requestAdScene() {
        AdSceneTask trackTask = new AdSceneTask(getContext()) {
            @Override
            protected void onSuccess(AdSceneEntity baseEntity) {
                AdSceneEntity entity = baseEntity;
                handleAdScene(entity);
            }

            @Override
            protected String getGroup() {
                return NewHomeFragment.this.getGroupName();
            }
        };
        trackTask.setShowLoading(false);
        trackTask.excuteGetRequest(AdSceneEntity.class);
    }

    /**
     * 获取广告信息之后的响应
     *
     * @param entity 广告信息{@link AdSceneEntity}
     */
    protected void handleAdScene(final AdSceneEntity entity) {
        if (null != entity
                && "200".equals(entity.code)
                && !Tools.isListEmpty(entity.list)) {
            for (final AdSceneBean bean : entity.list) {
                if ("index".equals(bean.scene)) {
                    String indexAdId = preferences.getString("index_ad_id", "");
                    if (!indexAdId.equals(bean.id)) {
                        if (null == adsPopupWindow) {
                            // 初始化广告弹窗
                            adsPopupWindow = new AdsPopuWindow(getContext());
                        }
                        adsPopupWindow.setAdScene(bean);
                        if (null != viewPager) {
                            viewPager.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    preferences.edit().putString("index_ad_id", bean.id).commit();
                                    adsPopupWindow.showAtLocation(getActivity().getWindow().getDecorView(),
                                            Gravity.NO_GRAVITY, 0, 0);
                                }
                            }, 50);
                        }
                    }
                }
            }
        }

    }
}
