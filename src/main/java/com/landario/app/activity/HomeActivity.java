package com.landario.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVInstallation;
import com.avos.avoscloud.PushService;
import com.avos.avoscloud.SaveCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.MessageEntity;
import com.landario.app.bean.PushEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VersionEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.FinishEvent;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.event.MessageEvent;
import com.landario.app.event.PublishEndEvent;
import com.landario.app.event.ReLoadUserInfoEvent;
import com.landario.app.fragment.MyFragment;
import com.landario.app.fragment.NewHomeFragment;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
import com.landario.app.mic_auction.ui.fragments.NewAuctionFragment;
import com.landario.app.mic_auction.ui.fragments.NewMicAuctionRootFragment;
import com.landario.app.midier.ui.fragment.MidierHomeRootFragment;
import com.landario.app.service.DownloadService;
import com.landario.app.shop.ui.fragment.MyShopFragment;
import com.landario.app.task.CheckUpdateImpTask;
import com.landario.app.task.MessageImpTask;
import com.landario.app.task.TaskPullImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.LevelUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.NoticeTipPopuWindow;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.event.UnReadNoticeEvent;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.AppConfigUtils;
import com.landario.library.util.Constants;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private static final String tag = HomeActivity.class.getSimpleName();
    private LandaRioApplication application;
    private LinearLayout bottomBar;
    private RelativeLayout homeTabLayout, findTabLayout, myTabLayout, micAuctionTabLayout, auctionTabLayout;
    public int currentTab = -1;
    private boolean shopEnabled;
    private EventBus eventBus;
    private FragmentManager fragmentManager;
    private HashMap<Integer, BaseFragment> fragments = new HashMap<Integer, BaseFragment>();
    private boolean exitPending = false;
    private SharedPreferences preferences;
    private boolean checkUpdateDue;
    private Uri pendingUri;
    Gson gson = new Gson();
    NoticeTipPopuWindow noticeTipPopup;
    private View homeTipView;
    MessageEvent messageEvent = new MessageEvent();
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    exitPending = false;
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        Tools.saveScreenMetrics(getApplicationContext());
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        application = (LandaRioApplication) getApplication();
        setContentView(R.layout.wenwan_home_layout);
        restoreUserInfo();
        PushService.setDefaultPushCallback(this, HomeActivity.class);

        if (!TextUtils.isEmpty(LandaRioApplication.uid)) {
            PushService.subscribe(this, LandaRioApplication.uid, HomeActivity.class);
        }

        AVInstallation.getCurrentInstallation().saveInBackground(new SaveCallback() {

            @Override
            public void done(AVException e) {
                AVInstallation.getCurrentInstallation().saveInBackground();
            }
        });
        scheduleUpdateCheck();
        fragmentManager = getSupportFragmentManager();
        initViews();
        PushEntity entity = parsePushEntity(getIntent());
        if (entity != null) {
            handlePush(entity);
        }

        handleChatIntent(getIntent());
        handleAuctionIntent(getIntent());
        handleUrlIntent(getIntent());
        if (getIntent().getBooleanExtra("extra", false)) {
            preferences.edit().putBoolean("home_notice_tip", true).commit();
        } else {
            if (preferences.getBoolean("home_notice_tip", false) && !NotificationManagerCompat.from(this).areNotificationsEnabled()) {
                homeTabLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (noticeTipPopup == null) {
                            noticeTipPopup = new NoticeTipPopuWindow(HomeActivity.this);
                        }
                        if (ContextUtil.isActivityAlive(HomeActivity.this)) {
                            preferences.edit().putBoolean("home_notice_tip", false)
                                    .commit();
                            noticeTipPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                        }
                    }
                }, 200);
            }
        }

    }

    private void handleAuctionIntent(Intent intent) {
        int multiple = intent.getIntExtra("multiple", 0);
        if (multiple > 0) {
            String id = intent.getStringExtra("id");
            int type = intent.getIntExtra("type", 1);
            Intent auctionIntent = new Intent();
            if (multiple > 1) {
                auctionIntent.setClass(this, MicAuctionFacListActivity.class);
            } else {
                if (type == 2) {
                    auctionIntent.setClass(this, JiangBaDetailActivity.class);
                } else {
                    auctionIntent.setClass(this, MicAuctionDetailActivity.class);
                }
                auctionIntent.putExtra("id", id);
            }
            startActivity(auctionIntent);
        }
    }

    private void handleUrlIntent(Intent intent) {
        String url = intent.getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            Uri uri = intent.getData();
            if (uri != null) {
                url = uri.getQueryParameter("url");
            }
        }
        if (!TextUtils.isEmpty(url)) {
            TransferHelper.openLink(this, url);
        }
    }

    @Override
    protected boolean supportFinishAnim() {
        return false;
    }

    private void restoreUserInfo() {
        if (UserEntity.getInstance().getUserInfo() == null) {
            SharedPreferences preferences =
                    PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            UserInfo userInfo = new UserInfo();
            userInfo.username = preferences.getString("user_name", "");
            userInfo.uid = preferences.getString("uid", "");
            userInfo.avatar = preferences.getString("avatar", "");
            UserEntity.getInstance().setUserInfo(userInfo);
        }
    }

    private PushEntity parsePushEntity(Intent intent) {
        PushEntity pushEntity = (PushEntity) intent.getSerializableExtra("push");
        if (pushEntity == null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String extras = bundle.getString("com.avoscloud.Data");
                try {
                    if (!TextUtils.isEmpty(extras)) {
                        JSONObject jsonObject = new JSONObject(extras);
                        pushEntity = new PushEntity();
                        pushEntity.title = jsonObject.optString("title");
                        pushEntity.description = jsonObject.optString("alert");
                        pushEntity.url = jsonObject.optString("url");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return pushEntity;
    }

    private void handlePush(PushEntity entity) {
        final String url = entity.url;
        if (!TextUtils.isEmpty(url)) {
            if ("landario://follow".equals(url)) {
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        BaseFragment home = fragments.get(0);
                        if (home != null && NewHomeFragment.class.isInstance(home)) {
                            ((NewHomeFragment) home).handlePublishEnd(null);
                        }
                    }
                }, 500);
            } else if ("landario://weipai".equals(url)) {
                switchTab(2);
                updateTabSelection(2);
            } else {
                TransferHelper.openLink(this, url);
            }
        }
    }

    private void scheduleUpdateCheck() {
        long last_check_date = preferences.getLong("check_update_DATE", 0);
        if (last_check_date == 0) {
            checkUpdateDue = true;
        } else {
            Date date = new Date(last_check_date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            int last_day = calendar.get(Calendar.DAY_OF_YEAR);
            int current_day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
            if (current_day == last_day) {
                checkUpdateDue = false;
            } else {
                checkUpdateDue = true;
            }
        }

        if (checkUpdateDue) {
            checkUpdate();
        }
    }

    private void checkUpdate() {
        CheckUpdateImpTask checkUpdateTask = new CheckUpdateImpTask(this) {

            @Override
            protected void onSuccess(VersionEntity entity) {
                handleVersion(entity);
            }

            @Override
            protected String getGroup() {
                return HomeActivity.class.getSimpleName();
            }

            protected void handleVersion(VersionEntity entity) {
                if (entity != null) {
                    if ("200".equals(entity.code)) {
                        SharedPreferences.Editor edit = preferences.edit();
                        edit.putLong("check_update_DATE", System.currentTimeMillis());
                        edit.commit();
                        final String url = entity.url;
                        final String description = entity.discription.replaceAll("<br>", "\n");
                        CommonUtility.showConfirmDialog(HomeActivity.this, entity.title, description, new PopupDialog.OnDialogClickListener() {

                            @Override
                            public void onConfirmClick(View param) {
                                if (!TextUtils.isEmpty(url)) {
                                    Intent intent = new Intent(HomeActivity.this, DownloadService.class);
                                    intent.putExtra("url", url);
                                    startService(intent);
                                }
                            }

                            @Override
                            public void onCancleClick(View param) {

                            }
                        }, null);
                    } else {
                        ToastUtil.showToastMessage(HomeActivity.this, entity.message);
                    }
                }
            }

        };
        checkUpdateTask.setShowLoading(false);
        checkUpdateTask.setSupportToastState(1);
        checkUpdateTask.excuteGetRequest(VersionEntity.class);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger.error(tag, "onNewIntent");
        if (!TextUtils.isEmpty(LandaRioApplication.uid)) {
            PushService.subscribe(this, LandaRioApplication.uid, HomeActivity.class);
        }
        String uid = intent.getStringExtra("uid");
        if (!TextUtils.isEmpty(uid)) {
            handleChatIntent(intent);
        } else {
            PushEntity pushEntity = parsePushEntity(intent);
            if (pushEntity != null) {
                handlePush(pushEntity);
            } else {
                handleTopicIntent(intent);
            }
            handleAuctionIntent(intent);
            handleUrlIntent(intent);
        }
    }

    private void handleChatIntent(Intent intent) {
        String cId = intent.getStringExtra("conversationId");
        ChatKitUser user = (ChatKitUser) intent.getSerializableExtra("chat_user");
        if (!TextUtils.isEmpty(cId) && user != null) {
            ChatUtils.startToChat(HomeActivity.this, cId, user, null);
        }
    }

    private void handleTopicIntent(final Intent intent) {
        switchTab(0);
        updateTabSelection(0);
        pendingUri = intent.getData();
        if (pendingUri != null &&
                ("micro_auction".equals(pendingUri.getHost()) || "weipaihome".equals(pendingUri.getHost()))) {
            pendingUri = null;
            switchTab(2);
            updateTabSelection(2);
        }
        if (pendingUri != null && "weipaimarket".equals(pendingUri.getHost())) {
            pendingUri = null;
            switchTab(3);
            updateTabSelection(3);
        }

        final Class<NewHomeFragment> home_cls = NewHomeFragment.class;
        final BaseFragment home = fragments.get(0);
        if (home_cls.isInstance(home)) {
            try {
                final TopicBean topic = (TopicBean) intent.getSerializableExtra("topic");
                if (topic != null) {
                    bottomBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            PublishEndEvent event = new PublishEndEvent();
                            event.topic = topic;
                            event.success = intent.getBooleanExtra("share_to_wechat_cirle", false);
                            event.code = 0;
                            ((NewHomeFragment) home).handlePublishEnd(event);
                        }
                    }, 400);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(HomeActivity.this);
        pullTask();
        shopEnabled = preferences.getBoolean("set_shop", false);
        if (fragments != null) {
            BaseFragment fragment = fragments.get(4);
            if (shopEnabled && fragment instanceof MyFragment) {
                if (fragment.isVisible()) {
                    fragmentManager.beginTransaction().detach(fragment).remove(fragment).commitAllowingStateLoss();
                    this.switchTab(4);
                    this.updateTabSelection(4);
                }
            } else if (!shopEnabled && fragment instanceof MyShopFragment) {
                if (fragment.isVisible()) {
                    fragmentManager.beginTransaction().detach(fragment).remove(fragment).commitAllowingStateLoss();
                    this.switchTab(4);
                    this.updateTabSelection(4);
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(HomeActivity.this);
    }

    private void pullTask() {
        TaskPullImpTask task = new TaskPullImpTask(this) {

            @Override
            protected String getGroup() {
                return HomeActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {

            }
        };
        task.setShowLoading(false);
        task.excuteGetRequest(BaseEntity.class);
    }

    private void initViews() {
        bottomBar = (LinearLayout) findViewById(R.id.wenwan_home_bottom_bar);
        homeTipView = findViewById(R.id.wenwan_tabs_home_tip);
        Tools.saveScreenMetrics(getApplicationContext());
        setupTabs();
        handleTopicIntent(this.getIntent());
    }

    /**
     * 设置底部tab，动态设置大小
     */
    private void setupTabs() {
        final int tabHeight = Math.round(50 * LandaRioApplication.density);
        homeTabLayout = (RelativeLayout) findViewById(R.id.wenwan_tabs_home_layout);
        ViewGroup.LayoutParams homeLayoutParams = homeTabLayout.getLayoutParams();
        homeLayoutParams.height = tabHeight;
        homeTabLayout.setLayoutParams(homeLayoutParams);

        findTabLayout = (RelativeLayout) findViewById(R.id.wanwan_tabs_find_layout);
        ViewGroup.LayoutParams findLayoutParams = findTabLayout.getLayoutParams();
        findLayoutParams.height = tabHeight;
        findTabLayout.setLayoutParams(findLayoutParams);

        micAuctionTabLayout = (RelativeLayout) findViewById(R.id.wenwan_tabs_mic_auction_layout);
        ViewGroup.LayoutParams micHomeLayoutParams = micAuctionTabLayout.getLayoutParams();
        micHomeLayoutParams.height = tabHeight;
        micAuctionTabLayout.setLayoutParams(micHomeLayoutParams);

        myTabLayout = (RelativeLayout) findViewById(R.id.wenwan_tabs_my_layout);
        ViewGroup.LayoutParams myLayoutParams = myTabLayout.getLayoutParams();
        myLayoutParams.height = tabHeight;
        myTabLayout.setLayoutParams(myLayoutParams);

        auctionTabLayout = (RelativeLayout) findViewById(R.id.wenwan_tabs_auction_layout);
        ViewGroup.LayoutParams autionLayoutParams = auctionTabLayout.getLayoutParams();
        autionLayoutParams.height = tabHeight;
        auctionTabLayout.setLayoutParams(autionLayoutParams);

        homeTabLayout.setOnClickListener(this);
        findTabLayout.setOnClickListener(this);
        auctionTabLayout.setOnClickListener(this);
        micAuctionTabLayout.setOnClickListener(this);
        myTabLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wanwan_tabs_find_layout:
                Constants.ENVIRONMENT = 0;
                switchTab(1);
                updateTabSelection(1);
                break;
            case R.id.wenwan_tabs_auction_layout:
                Constants.ENVIRONMENT = 0;
                switchTab(3);
                updateTabSelection(3);
                break;
            case R.id.wenwan_tabs_home_layout:
                Constants.ENVIRONMENT = 0;
                switchTab(0);
                updateTabSelection(0);
                break;
            case R.id.wenwan_tabs_mic_auction_layout:
                Constants.ENVIRONMENT = 1;
                switchTab(2);
                updateTabSelection(2);
                break;
            case R.id.wenwan_tabs_my_layout:
                switchTab(4);
                updateTabSelection(4);
                break;
            default:
                break;
        }
    }

    public void loadMessageTip() {
        final MessageImpTask task = new MessageImpTask(this) {
            @Override
            protected void onSuccess(MessageEntity entity) {
                handleMessageEntity(entity);
            }

            @Override
            protected String getGroup() {
                return HomeActivity.class.getSimpleName();
            }

            protected void handleMessageEntity(final MessageEntity entity) {
                if (isRestricted() || entity == null) return;
                if (entity.code.equals("200")) {
                    LandaRioApplication.pendingMessage = entity;
                    if (messageEvent == null) {
                        messageEvent = new MessageEvent();
                    }
                    messageEvent.message = entity;
                    eventBus.post(messageEvent);
                    if (!TextUtils.isEmpty(entity.lvup) && !TextUtils.isEmpty(entity.lvup_pic)) {
                        String uriString = "landario://lvup/?lv=" + entity.lvup +
                                "&pic=" + entity.lvup_pic;
                        Uri uri = Uri.parse(uriString);
                        LevelUtils.handleLevelUri(HomeActivity.this, uri);
                    }
                    String msg = gson.toJson(entity);
                    preferences.edit().putString("tip_msg", msg).commit();
                    eventBus.post(entity);
                } else {
                    ToastUtil
                            .showToastMessage(HomeActivity.this, entity.message);
                }

            }
        };
        task.setShowLoading(false);
        task.excuteGetRequest(MessageEntity.class);
    }

    private void updateTabSelection(int index) {
        currentTab = index;
        homeTabLayout.setSelected(index == 0);
        findTabLayout.setSelected(index == 1);
        auctionTabLayout.setSelected(index == 3);
        micAuctionTabLayout.setSelected(index == 2);
        myTabLayout.setSelected(index == 4);
    }

    private boolean reloadPending = false;

    private void switchTab(int index) {
        loadMessageTip();
        String name = "";
        if (index == 0) {
            name = NewHomeFragment.class.getSimpleName();
        } else if (index == 1) {
            name = MidierHomeRootFragment.class.getSimpleName();
        } else if (index == 2) {
            name = NewMicAuctionRootFragment.class.getSimpleName();
        } else if (index == 3) {
            name = NewAuctionFragment.class.getSimpleName();
        } else if (index == 4) {
            name = shopEnabled ? MyShopFragment.class.getSimpleName() : MyFragment.class.getSimpleName();
        }
        showFragment(name);
        reloadFragmentIfNeeded(index);
    }


    private void reloadFragmentIfNeeded(int index) {
        if (index == this.currentTab) {
            if (!reloadPending) {
                reloadPending = true;
                scrollFragmentToTop(index);
            } else {
                BaseFragment fragment = fragments.get(index);
                if (fragment != null) {
                    if (reloadPending) {
                        reloadPending = false;
                        fragment.reLoadData();
                    }
                }
            }
        } else {
            reloadPending = false;
        }
    }

    public void scrollFragmentToTop(int index) {
        BaseFragment fragment = fragments.get(index);
        if (fragment != null) {
            fragment.scrollToTop();
        }
    }

    @Subscribe
    public void onEvent(LoginFinishEvent event) {
        if (!LandaRioApplication.imLoggedIn) {
            ((LandaRioApplication) getApplication())
                    .loginChat(new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                        }
                    });
        }
    }

    private void showFragment(String name) {
        List<Fragment> fragmens = fragmentManager.getFragments();
        Fragment targetFragment = null;
        boolean addFragment = true;
        if (Tools.isListEmpty(fragmens)) {
            addFragment = true;
        } else {
            for (Fragment fragment : fragmens) {
                if (fragment.getClass().getSimpleName().equals(name)) {
                    if (addFragment) {
                        addFragment = false;
                    }
                    if (MyFragment.class.getSimpleName().equals(fragment.getClass().getSimpleName())) {
                        eventBus.post(new ReLoadUserInfoEvent());
                    }
                    targetFragment = fragment;
                } else {
                    fragmentManager.beginTransaction().hide(fragment).commitAllowingStateLoss();
                }
            }
        }
        if (addFragment) {
            addFragment(name);
        } else {
            fragmentManager.beginTransaction().show(targetFragment).commitAllowingStateLoss();
        }
    }


    private void addFragment(String name) {
        Fragment fragment = null;
        if (NewHomeFragment.class.getSimpleName().equals(name)) {
            fragment = NewHomeFragment.newInstance();
            fragments.put(0, (BaseFragment) fragment);
        } else if (MidierHomeRootFragment.class.getSimpleName().equals(name)) {
            fragment = MidierHomeRootFragment.newInstance();
            fragments.put(1, (BaseFragment) fragment);
        } else if (NewMicAuctionRootFragment.class.getSimpleName().equals(name)) {
            fragment = NewMicAuctionRootFragment.newInstance();
            fragments.put(2, (BaseFragment) fragment);
        } else if (NewAuctionFragment.class.getSimpleName().equals(name)) {
            fragment = NewAuctionFragment.newInstance();
            fragments.put(3, (BaseFragment) fragment);
        } else if (MyFragment.class.getSimpleName().equals(name)) {
            fragment = MyFragment.newInstance();
            fragments.put(4, (BaseFragment) fragment);
        } else if (MyShopFragment.class.getSimpleName().equals(name)) {
            fragment = MyShopFragment.newInstance();
            fragments.put(4, (BaseFragment) fragment);
        }
        commitFragment(fragment);
    }

    private void commitFragment(Fragment fragment) {
        fragmentManager.beginTransaction()
                .add(R.id.wenwan_home_replace_layout, fragment)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 301:
                if (data != null) {
                    if (fragments.get(currentTab) != null) {
                        fragments.get(currentTab).reLoadData();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (exitPending) {
                    if ("true".equals(AppConfigUtils.debug)) {
                        Constants.initEnvironmentUrls();
                    }
                    eventBus.post(new FinishEvent());
                } else {
                    exitPending = true;
                    ToastUtil.showToastMessage(this, "请再按一次退出客户端");
                    handler.sendEmptyMessageDelayed(0, 1500);
                }
                return true;
            default:
                return super.onKeyDown(keyCode, event);

        }
    }

    @Subscribe
    public void onEvent(FinishEvent event) {
        finish();
    }

    @Subscribe
    public void onEvent(UnReadNoticeEvent event) {
        if (homeTipView != null) {
            homeTipView.post(new Runnable() {
                @Override
                public void run() {
                    homeTipView.setVisibility(View.VISIBLE);
                }
            });
        }
    }


    @Subscribe
    public void onEvent(MessageEvent event) {
        if (event != null && event.message != null) {
            MessageEntity entity = event.message;
            int id = preferences.getInt("msg_notice_id", 0);
            int unreadCount = IMConversationItemCache.getInstance().getUnreadCount();
            if ((entity.ups != 0 || entity.follows != 0 || entity.notices != 0 || entity.official > id ||
                    "1".equals(entity.toutiao)
                    || unreadCount != 0)
                ) {
                if (homeTipView != null) {
                    homeTipView.setVisibility(View.VISIBLE);
                }
            } else {
                if (homeTipView != null) {
                    homeTipView.setVisibility(View.GONE);
                }
            }
        } else {
            if (homeTipView != null) {
                homeTipView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fragments != null) {
            fragments.clear();
        }
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler=null;
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        stopService(new Intent(this, DownloadService.class));
        application.releaseMemory();
        application = null;
    }

    @Override
    protected void onStop() {
        super.onStop();
        HttpUtils.cancelRequestsForTag(HomeActivity.class.getSimpleName());
    }

}
