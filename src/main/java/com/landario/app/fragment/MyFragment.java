/*
 * Builds the personal-center screen: a ListView whose header shows the signed-in user's profile,
 * counts and order badges, followed by server-driven template items. Each resume checks the login
 * state: a pending WeChat login is exchanged for a user, a signed-in user gets their profile and
 * order dashboard loaded, and a signed-out user sees the login area instead. The template list
 * loads only on a plain resume and on pull refresh. Scrolling the list is turned into a pixel
 * offset that fades the title bar in. A photo path (camera or album, then cropping) is chained
 * through startActivityForResult request codes 6, 1 and 17.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.CropImgActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.FollowActivity;
import com.landario.app.activity.FollowListActivity;
import com.landario.app.activity.MyActivity;
import com.landario.app.activity.RecFollowActivity;
import com.landario.app.activity.TemplateActivity;
import com.landario.app.adapter.MyAdapter;
import com.landario.app.bean.BackGroundEntity;
import com.landario.app.bean.OrderDashBoardEntity;
import com.landario.app.bean.TemplateBean;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.task.OrderDashBoardTask;
import com.landario.app.task.TemplateImpTask;
import com.landario.app.task.UserInfoImpTask;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.NumberUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.HeadView;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Fragment for the user's own page, opened either inside MyActivity (title bar shown with back and
 * "设为首页" actions) or embedded elsewhere (title bar hidden). It listens for clicks itself only
 * through the level area.
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    /*列表头部信息布局*/
    private View headerView;

    // 背景头像布局
    private LinearLayout usrLvLayout;
    private HeadView headView;
    private TextView gradeNameText;
    private TextView levelText;
    private TextView userNameText;
    private View tipView;
    private RelativeLayout userInfoLayout;
    LinearLayout followLayout;
    LinearLayout fansLayout;
    private LinearLayout topicLayout;
    LinearLayout collectLayout;
    private LinearLayout contentLayout;

    TextView followCountText;
    TextView fansCountText;
    private TextView topicText;
    TextView collectCountText;

    private LinearLayout loginLayout;
    private LinearLayout wechatLoginLayout;
    private TextView otherRegisterText;

    private TextView rightTitleText;
    private DoubleClickRelativelayout titleLayout;
    private View titleLine;

    private PtrClassicFrameLayout refreshLayout;
    private ImageView backImage;
    private ListView listView;
    private TextView titleText;

    private MyAdapter adapter;

    /**
     * Scroll bookkeeping for onListScroll: the first visible adapter position seen on the last
     * callback, and the summed heights of the rows that have scrolled above it.
     */
    private int prevScrollPosition;
    private int totalScroll;
    private int previousScrollOffset;
    private int scrollOffset = 0;
    /**
     * Height of the row that was first visible on the last callback; -1 means no row has been
     * measured yet, and onListScroll clamps it to 0 before use.
     */
    private int firstItemHeightValue = -1;
    // 用于个人信息页面回退刷新使用，默认显示loading
    // 如果从个人信息页面返回，则不再显示loading
    private boolean showLoading = true;

    /**
     * Cache of measured row heights keyed by list position, used to estimate the height of rows
     * skipped when a fling jumps several positions at once.
     */
    private SparseIntArray itemHeights;
    /**
     * Profile from the last successful user info response with code "200"; null until then, and
     * the click handlers on the header return early while it or its uid is null.
     */
    private UserInfo userInfo;
    /**
     * Kept here so updateTitle can be called before the views exist; initTitleBar applies it
     * later.
     */
    private String defaultTitle = "个人中心";

    /**
     * Filled from the "background" extra returned by CropImgActivity under request code 17.
     */
    private BackGroundEntity backgroundEntity;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    // 来自相机
    private Uri imageUri;
    /**
     * Set by takePhoto just before the camera starts; handleCameraResult reads imageUri to find
     * the picture, so the two calls must happen on the same fragment instance.
     */
    private String imageFileName;
    /**
     * Bottom menu offering camera or album; item clicks dismiss popupWindow only when it has been
     * assigned.
     */
    MenuAdapter menuAdapter;
    MenuPopupWindow popupWindow;

    // 是否正在等待获取微信accesstoken
    private boolean waitingWeChatLogin;
    /**
     * Created and registered once in onCreate; the login click checks that the WeChat app is
     * installed before loginWeChat sends a request through it.
     */
    private IWXAPI wxApi;

    /**
     * Default shared preferences, holding "visitor_id" for the visitor tip and "set_shop" for the
     * home-page choice.
     */
    SharedPreferences preferences;

    /**
     * Creates the adapter and the height cache before any view exists, because onCreateView and
     * the scroll listener use both.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        adapter = new MyAdapter(getActivity());
        itemHeights = new SparseIntArray();
        initWeChat();
    }

    /**
     * The header is inflated first because initUserViews and initOrderViews look up its children,
     * and initView then adds that same header to the list; reversing the order would leave the
     * list without a header view.
     */
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        headerView = View.inflate(getActivity(), R.layout.my_info_layout, null);
        initUserViews(headerView);
        View view = inflater.inflate(R.layout.wenwan_my_fragment_layout, null);
        initView(view);
        return view;
    }

    /**
     * Builds the WeChat API client with the given app id and registers it, so later sendReq calls
     * are routed to the WeChat app.
     */
    private void initWeChat() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), "WECHAT_APP_ID", true);
        wxApi.registerApp("WECHAT_APP_ID");
    }

    /**
     * Starts the WeChat OAuth flow: a loading dialog is shown when hosted by a BaseActivity, and
     * the flag makes the next onResume wait for a code in LandaRioApplication.weChatCode.
     */
    private void loginWeChat() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog("正在登录...");
        }
        // Must be set before sendReq, since the WeChat app returns to this screen and onResume
        // decides what to do based on this flag.
        waitingWeChatLogin = true;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Title bar views are looked up inside titleLayout; initRefresh and initTitleBar run before
     * the list is built, so the list's scroll callbacks already find the title views in place.
     */
    private void initView(View view) {
        titleLayout = (DoubleClickRelativelayout) view.findViewById(R.id.title_layout);
        titleText = (TextView) titleLayout.findViewById(R.id.wenwan_title_text);
        rightTitleText = (TextView) titleLayout.findViewById(R.id.wenwan_right_title_text);
        backImage = (ImageView) titleLayout.findViewById(R.id.wenwan_title_back_image);
        titleLine = titleLayout.findViewById(R.id.wenwan_title_line);
        initRefresh(view);
        initTitleBar();

        listView = (ListView) view.findViewById(R.id.my_list_view);
        initListView();
    }

    /**
     * Binds the pull-to-refresh frame; the handler reloads the profile without a loading dialog,
     * plus the dashboard and the template list.
     */
    private void initRefresh(View view) {
        refreshLayout = (PtrClassicFrameLayout) view.findViewById(R.id.ptr_frame);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull refresh starts three independent requests. The user info result and the
                // dashboard error stop the indicator.
                loadUserInfo(false);
                loadOrderDashboard();
                loadTemplate();

            }

            // Allows the pull only when the content cannot scroll further up, so a pull while the
            // list is scrolled down scrolls the list instead.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    /**
     * Styles the title bar. The centre title is always hidden here even though its text is set.
     * Only a MyActivity host keeps the bar visible with back and home-page actions.
     */
    private void initTitleBar() {
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        titleText.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(defaultTitle)) {
            titleText.setText(defaultTitle);
        }
        // Padding scales with screen density: at density 3.0 it is round(30.0) = 30 px, giving the
        // back icon 45 px on the left and 30 px on the other sides.
        int padding = Math.round(LandaRioApplication.density * 10.0f);
        backImage.setPadding(padding + padding / 2, padding, padding, padding);
        // Inside MyActivity the bar starts translucent; updateTitleAlpha later paints it from the
        // scroll position.
        if (getActivity() instanceof MyActivity) {
            titleLayout.setBackgroundColor(getResources().getColor(R.color.translucent));
            titleLayout.setVisibility(View.VISIBLE);
            backImage.setImageResource(R.drawable.icon_base_back);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextUtil.isActivityAlive(getActivity())) {
                        getActivity().finish();
                    }
                }
            });

            rightTitleText.setText("设为首页");
            rightTitleText.setTextColor(getResources().getColor(R.color.white));
            rightTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores "set_shop" as false, hides the button and closes the activity; commit
                    // writes the value synchronously before the finish.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("set_shop", false);
                    editor.commit();
                    rightTitleText.setVisibility(View.GONE);
                    getActivity().finish();
                }
            });
        } else {
            // Any other host hides the whole bar together with the back icon.
            titleLayout.setVisibility(View.GONE);
            backImage.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the title for initTitleBar and updates the text view at once if the views already
     * exist; before onCreateView only the field changes.
     */
    public void updateTitle(String title) {
        defaultTitle = title;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    /**
     * The header inflated in onCreateView needs AbsListView layout params because it was inflated
     * without a parent, then it is placed above the adapter rows.
     */
    private void initListView() {
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        headerView.setLayoutParams(params);
        // The header is added before setAdapter; on older Android releases ListView rejects
        // addHeaderView once an adapter is set.
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            // Passes the first visible position and first + count to onListScroll; with
            // firstVisibleItem 3 and 4 visible rows that is 3 and 7.
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                onListScroll(firstVisibleItem, firstVisibleItem + visibleItemCount);
            }
        });
    }

    /**
     * Binds every header widget and its click handler. Profile-dependent clicks wait for userInfo,
     * while topics, collections and orders go through the register redirect when signed out.
     */
    private void initUserViews(View view) {
        // 等级
        usrLvLayout = (LinearLayout) view.findViewById(R.id.my_usr_lv_layout);
        usrLvLayout.setOnClickListener(this);

        // 个人信息区域
        headView = (HeadView) view.findViewById(R.id.head_view);
        // Tapping the avatar always opens profile editing, without checking login state.
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), EditUsrInfoActivity.class);
                startActivity(intent);
            }
        });
        gradeNameText = (TextView) view.findViewById(R.id.user_grade_name_text);
        levelText = (TextView) view.findViewById(R.id.user_level_text);
        userNameText = (TextView) view.findViewById(R.id.user_name_text);
        userInfoLayout = (RelativeLayout) view.findViewById(R.id.user_info_layout);
        // Opens the public profile page. It first records the newest visitor as seen, which hides
        // the visitor tip until a different visitor comes first.
        userInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tipView != null) {
                    tipView.setVisibility(View.GONE);
                }
                // No loaded profile means nothing to open; the tip is still hidden above.
                if (userInfo == null || userInfo.uid == null) {
                    return;
                }
                // Storing visitors[0].uid here is what loadUserInfo compares against when deciding
                // whether to show tipView again.
                if (!Tools.isListEmpty(userInfo.visitors)) {
                    UserInfo.Data data = userInfo.visitors.get(0);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putString("visitor_id", data.uid);
                    editor.commit();
                }
                Intent intent = new Intent(getActivity(), BrowseUserInfoActivity.class);
                intent.putExtra("uid", userInfo.uid);
                startActivity(intent);
            }
        });

        // 帖子
        topicLayout = (LinearLayout) view.findViewById(R.id.user_topic_layout);
        topicText = (TextView) view.findViewById(R.id.user_topic_text);
        // Tools.redirectToRegisterIfLoggedOut returns false when the user may continue; only then
        // is the in-app link opened.
        topicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                    TransferHelper.openLink(getContext(), "我的帖子", "landario://mytopic/?login=true");
                }
            }
        });

        // 关注
        followLayout = (LinearLayout) view.findViewById(R.id.user_follow_layout);
        // Opens the follow list. Extras are added only when the loaded profile is not the
        // signed-in user, so viewing one's own profile passes no uid.
        followLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null || userInfo.uid == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FollowListActivity.class);
                // Compares the app-wide signed-in uid with the loaded profile's uid; equal means
                // the activity is opened for the current user.
                if (!LandaRioApplication.uid.equals(userInfo.uid)) {
                    intent.putExtra("user_name", userInfo.username);
                    intent.putExtra("uid", userInfo.uid);
                }
                startActivity(intent);
            }
        });
        followCountText = (TextView) view.findViewById(R.id.user_follow_text);

        // 粉丝
        fansLayout = (LinearLayout) view.findViewById(R.id.user_fance_layout);
        // Same rule as the follow list, but FollowActivity is told to show the "fans" list.
        fansLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userInfo == null || userInfo.uid == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), FollowActivity.class);
                if (!LandaRioApplication.uid.equals(userInfo.uid)) {
                    intent.putExtra("user_name", userInfo.username);
                    intent.putExtra("uid", userInfo.uid);
                }
                intent.putExtra("type", "fans");
                startActivity(intent);
            }
        });
        fansCountText = (TextView) view.findViewById(R.id.user_fance_text);

        // 收藏
        collectLayout = (LinearLayout) view.findViewById(R.id.user_collect_layout);
        collectCountText = (TextView) view.findViewById(R.id.user_collect_text);
        collectLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                    TransferHelper.openLink(getContext(), "我的收藏", "landario://mycollect/?login=true");
                }
            }
        });

        // 内容区域
        contentLayout = (LinearLayout) view.findViewById(R.id.user_content_layout);

        // 登录区域
        loginLayout = (LinearLayout) view.findViewById(R.id.my_login_layout);
        wechatLoginLayout = (LinearLayout) view.findViewById(R.id.login_wechat_layout);
        // Starts the WeChat login only when the WeChat app is installed; otherwise a toast is
        // shown and no waiting flag is set.
        wechatLoginLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi.isWXAppInstalled()) {
                    loginWeChat();
                } else {
                    ToastUtil.showToast("您尚未安装微信客户端，不能使用该功能！");
                }
            }
        });

        otherRegisterText = (TextView) view.findViewById(R.id.other_register_text);
        // Other registration methods go to RegisterSelectActivity with no result expected.
        otherRegisterText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), RegisterSelectActivity.class);
                startActivity(intent);
            }
        });

        // Red-dot tip for new visitors; hidden by the layout until loadUserInfo finds an unseen
        // first visitor.
        tipView = view.findViewById(R.id.my_tip_view);

        // 订单区域
        initOrderViews();
    }

    // 订单区域
    private TextView lookMoreOrderText;
    private RelativeLayout waitForPayLayout;
    private TextView waitForPayCountView;
    private RelativeLayout waitForSendLayout;
    private TextView waitForSendCountView;
    private RelativeLayout waitForReceiveLayout;
    private TextView waitForReceiveView;
    private RelativeLayout waitForCommentLayout;
    private TextView waitForCommentView;
    private RelativeLayout refundLayout;
    private TextView refundView;

    /**
     * Wires the order shortcuts in the header; the badges are filled by loadOrderDashboard and
     * hidden by onResume when signed out. It does nothing if the header is not inflated yet.
     */
    private void initOrderViews() {
        if (headerView != null) {
            lookMoreOrderText = (TextView) headerView.findViewById(R.id.look_more_order_text);
            lookMoreOrderText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true");
                    }
                }
            });

            // The five status shortcuts open the same order page and differ only in the id query
            // value 1 to 5, matching pay, send, receive, comment and refund in that order.
            waitForPayLayout = (RelativeLayout) headerView.findViewById(R.id.wait_for_pay_layout);
            waitForPayCountView = (TextView) headerView.findViewById(R.id.wait_for_pay_count_view);
            waitForPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true&id=1");
                    }
                }
            });

            waitForSendLayout = (RelativeLayout) headerView.findViewById(R.id.wait_for_send_layout);
            waitForSendCountView = (TextView) headerView.findViewById(R.id.wait_for_send_count_view);
            waitForSendLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true&id=2");
                    }
                }
            });

            waitForReceiveLayout = (RelativeLayout) headerView.findViewById(R.id.wait_for_receive_layout);
            waitForReceiveView = (TextView) headerView.findViewById(R.id.wait_for_receive_view);
            waitForReceiveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true&id=3");
                    }
                }
            });

            waitForCommentLayout = (RelativeLayout) headerView.findViewById(R.id.wait_for_comment_layout);
            waitForCommentView = (TextView) headerView.findViewById(R.id.wait_for_comment_view);
            waitForCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true&id=4");
                    }
                }
            });

            refundLayout = (RelativeLayout) headerView.findViewById(R.id.tuihuo_layout);
            refundView = (TextView) headerView.findViewById(R.id.tuihuo_view);
            refundLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
                        TransferHelper.openLink(getContext(), "我的订单", "landario://buyorders?login=true&id=5");
                    }
                }
            });
        }
    }

    /**
     * Three mutually exclusive branches: finish a pending WeChat login, drop a pending login that
     * returned no code, or refresh the page for the current login state.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Completes the WeChat login started by loginWeChat(). A code in
        // LandaRioApplication.weChatCode is exchanged for a user. If the flag is set but no code
        // arrived, the wait is simply dropped.
        if (waitingWeChatLogin && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).dissmissDialog();
            }
            // Exchanges the WeChat code for a user; on code "200" the login is saved to
            // preferences, the app-wide fields and the UserEntity singleton before the page
            // reloads.
            WeChatLoginImpTask wechatTask = new WeChatLoginImpTask(getActivity()) {
                @Override
                protected void onSuccess(WeChatEntity entity) {
                    handleWeChatEntity(entity);
                }

                // Uses the fragment's group name, like the dashboard task, while the profile task
                // uses the class name.
                @Override
                protected String getGroup() {
                    return MyFragment.this.getGroupName();
                }

                // The flag is cleared first so a later resume does not send the same code again; a
                // non-"200" response leaves the page unchanged.
                protected void handleWeChatEntity(WeChatEntity entity) {
                    waitingWeChatLogin = false;
                    if (entity != null && "200".equals(entity.code)) {
                        // 登录成功
                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(MyFragment.this.getContext().getApplicationContext()).edit();
                        editor.putString("uid", entity.uid);
                        editor.putString("avatar", entity.avatar);
                        editor.putString("user_name", entity.username);
                        editor.commit();
                        LandaRioApplication.userAvatar = entity.avatar;
                        LandaRioApplication.uid = entity.uid;
                        LandaRioApplication.userName = entity.username;
                        // Updates the existing singleton profile in place, or creates one with
                        // avatar, uid and name when none is stored yet.
                        UserInfo userInfo = UserEntity.getInstance().getUserInfo();
                        if (userInfo == null) {
                            userInfo = new UserInfo();
                            userInfo.avatar = entity.avatar;
                            userInfo.uid = entity.uid;
                            userInfo.username = entity.username;
                            UserEntity.getInstance().setUserInfo(userInfo);
                        }else {
                            userInfo.avatar = entity.avatar;
                            userInfo.uid = entity.uid;
                            userInfo.username = entity.username;
                        }

                        // Reloads the profile and order badges only when the saved uid is
                        // non-empty; a login response without a uid still posts the event below.
                        if (!TextUtils.isEmpty(LandaRioApplication.uid)) {
                            MyFragment.this.loadUserInfo(MyFragment.this.showLoading);
                            MyFragment.this.loadOrderDashboard();
                        }
                        // Notifies other EventBus subscribers that login has finished.
                        EventBus.getDefault().post(new LoginFinishEvent());
                    }
                }

                // A failed exchange also clears the flag, so the next resume falls through to the
                // normal refresh.
                @Override
                protected void onError(JSONObject errorCode) {
                    super.onError(errorCode);
                    waitingWeChatLogin = false;
                }
            };
            // The code is read from the app-wide field set outside this fragment; the request goes
            // out with a loading indicator.
            wechatTask.code = LandaRioApplication.weChatCode;
            wechatTask.setShowLoading(true);
            wechatTask.excuteGetRequest(WeChatEntity.class);
        } else if (waitingWeChatLogin) {
            waitingWeChatLogin = false;
            if (getActivity() instanceof BaseActivity) {
                ((BaseActivity) getActivity()).dissmissDialog();
            }
        } else {
            // Normal resume: signed-in users get profile and dashboard; signed-out users see the
            // login area with every order badge hidden so stale counts from a prior login
            // disappear.
            if (!TextUtils.isEmpty(LandaRioApplication.uid)) {
                loadUserInfo(showLoading);
                loadOrderDashboard();
            } else {
                if (userInfoLayout != null) {
                    userInfoLayout.setVisibility(View.GONE);
                }
                if (contentLayout != null) {
                    contentLayout.setVisibility(View.GONE);
                }

                if (loginLayout != null) {
                    loginLayout.setVisibility(View.VISIBLE);
                }
                if (waitForPayCountView != null) {
                    waitForPayCountView.setVisibility(View.GONE);
                }
                if (waitForSendCountView != null) {
                    waitForSendCountView.setVisibility(View.GONE);
                }
                if (waitForReceiveView != null) {
                    waitForReceiveView.setVisibility(View.GONE);
                }
                if (waitForCommentView != null) {
                    waitForCommentView.setVisibility(View.GONE);
                }
                if (refundView != null) {
                    refundView.setVisibility(View.GONE);
                }
            }
            // Templates load on every normal resume whether or not anyone is signed in.
            loadTemplate();
        }
    }

    /**
     * 获取当前用户信息
     */
    public void loadUserInfo(boolean showLoading) {
        // Fetches the current user's profile and fills the header. showLoading controls the
        // request's loading dialog; the first success turns the field off so later resumes reload
        // silently.
        UserInfoImpTask userInfoTask = new UserInfoImpTask(getActivity()) {
            // The profile request is grouped under the fragment's simple class name.
            @Override
            protected String getGroup() {
                return MyFragment.class.getSimpleName();
            }

            // Stops the refresh indicator before anything else, so a pull refresh ends even when
            // the activity is gone or the entity is null.
            @Override
            protected void onSuccess(UserInfo entity) {
                super.onSuccess(entity);
                // After the first response, returning from other pages no longer shows the loading
                // dialog.
                MyFragment.this.showLoading = false;
                if (MyFragment.this.refreshLayout != null) {
                    MyFragment.this.refreshLayout.refreshComplete();
                }
                // A dead activity or empty response leaves the header as it was.
                if (entity == null || !ContextUtil.isActivityAlive(MyFragment.this.getActivity())) {
                    return;
                }
                // Only code "200" shows the profile; any other code switches back to the login
                // area and toasts the server message.
                if ("200".equals(entity.code)) {
                    userInfoLayout.setVisibility(View.VISIBLE);
                    contentLayout.setVisibility(View.VISIBLE);
                    loginLayout.setVisibility(View.GONE);
                    userInfo = entity;
                    UserEntity.getInstance().setUserInfo(entity);
                    // 显示谁看过我
                    if (tipView != null && !Tools.isListEmpty(entity.visitors)) {
                        // The tip appears when the newest visitor differs from the uid saved on
                        // the last profile tap; with no saved id the default "" differs from any
                        // non-empty uid, so the tip shows.
                        String uid = preferences.getString("visitor_id", "");
                        if (!uid.equals(entity.visitors.get(0).uid)) {
                            tipView.setVisibility(View.VISIBLE);
                        }
                    }

                    // Only the avatar URL is passed to HeadView; the other three image arguments
                    // are empty strings.
                    if (headView != null) {
                        String newsUrl = userInfo.avatar;
                        String badgeUrl = userInfo.role_icon;
                        if (userInfo.honor_new != null) {

                        }
                        headView.setImages(newsUrl, "", "", "");
                    }
                    // With an honor title the name is shown as title plus username, and only the
                    // title characters are coloured; a title "VIP" and name "Li" colours the first
                    // 3 of 5 characters.
                    if (userInfo.honor_new != null) {
                        SpannableString ss = new SpannableString(userInfo.honor_new.honor_title + userInfo.username);
                        ss.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ff6464)), 0, userInfo.honor_new.honor_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        userNameText.setText(ss);
                        // Returning true consumes the long press, so nothing else runs on it.
                        userNameText.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                return true;
                            }
                        });
                    } else {
                        userNameText.setText(userInfo.username);
                    }

                    gradeNameText.setText(userInfo.honor);
                    // A level that is not an integer leaves userLv at 0 and shows the grade 0
                    // icon, while the text below still prints the raw level.
                    int userLv = 0;
                    try {
                        userLv = Integer.valueOf(userInfo.level);
                    } catch (Exception e) {
                    }
                    // Levels map to icons in bands of three: 1–3 grade 1, 4–6 grade 2, 7–9 grade
                    // 3, 10–12 grade 4, 13–15 grade 5; 16 and above, and negative values, fall to
                    // default and show grade 6. Level 7 gives icon_grade_3.
                    switch (userLv) {
                        case 0:
                            levelText.setBackgroundResource(R.drawable.icon_grade_0);
                            break;
                        case 1:
                        case 2:
                        case 3:
                            levelText.setBackgroundResource(R.drawable.icon_grade_1);
                            break;
                        case 4:
                        case 5:
                        case 6:
                            levelText.setBackgroundResource(R.drawable.icon_grade_2);
                            break;
                        case 7:
                        case 8:
                        case 9:
                            levelText.setBackgroundResource(R.drawable.icon_grade_3);
                            break;
                        case 10:
                        case 11:
                        case 12:
                            levelText.setBackgroundResource(R.drawable.icon_grade_4);
                            break;
                        case 13:
                        case 14:
                        case 15:
                            levelText.setBackgroundResource(R.drawable.icon_grade_5);
                            break;
                        default:
                            levelText.setBackgroundResource(R.drawable.icon_grade_6);
                    }
                    // The level text uses the my_user_lv string resource with the raw level filled
                    // in.
                    levelText.setText(MyFragment.this.getString(R.string.my_user_lv, "" + userInfo.level));
                    String users = "";
                    // Counts of 10000 or more are passed through NumberUtils.divide(count, 10000)
                    // and suffixed with "万"; smaller counts show as plain numbers, so 9999 prints
                    // "9999".
                    if (userInfo.follows >= 10000) {
                        users = NumberUtils.divide(userInfo.follows, 10000) + "万";
                    } else {
                        users = userInfo.follows + "";
                    }
                    followCountText.setText(users);

                    String topics = "";
                    if (userInfo.posts >= 10000) {
                        topics = NumberUtils.divide(userInfo.posts, 10000) + "万";
                    } else {
                        topics = userInfo.posts + "";
                    }

                    topicText.setText(topics);
                    String fans = "";
                    if (userInfo.followers >= 10000) {
                        fans = NumberUtils.divide(userInfo.followers, 10000) + "万";
                    } else {
                        fans = userInfo.followers + "";
                    }
                    fansCountText.setText(fans);

                    // The collection count is a string; it is parsed for the same 10000 threshold,
                    // and a non-numeric value is shown as received.
                    try {
                        int favs = Integer.valueOf(entity.favs);
                        if (favs >= 10000) {
                            String collects = NumberUtils.divide(favs, 10000) + "万";
                            collectCountText.setText(collects);
                        } else {
                            collectCountText.setText("" + entity.favs);
                        }
                    } catch (Exception e) {
                        collectCountText.setText("" + entity.favs);
                    }
                } else {
                    // A non-"200" response is treated as not logged in: the profile and content
                    // areas hide and the login area shows.
                    userInfoLayout.setVisibility(View.GONE);
                    contentLayout.setVisibility(View.GONE);
                    loginLayout.setVisibility(View.VISIBLE);
                    ToastUtil.showToast(entity.message);
                }
            }

            // Errors only stop the refresh indicator; the header keeps its previous contents.
            @Override
            protected void onError(JSONObject errorCode) {
                super.onError(errorCode);
                if (MyFragment.this.refreshLayout != null) {
                    MyFragment.this.refreshLayout.refreshComplete();
                }
            }
        };
        // Sends the request with the caller's showLoading value, not the field.
        userInfoTask.setShowLoading(showLoading);
        userInfoTask.excuteGetRequest(UserInfo.class);
    }

    /**
     * Fetches order counts for the header badges, never with a loading dialog.
     */
    private void loadOrderDashboard() {
        OrderDashBoardTask task = new OrderDashBoardTask(getActivity()) {
            @Override
            protected void onSuccess(OrderDashBoardEntity entity) {
                showDashboard(entity);
            }

            @Override
            protected String getGroup() {
                return MyFragment.this.getGroupName();
            }

            protected void showDashboard(OrderDashBoardEntity entity) {
                // Each badge is visible only when its count is above zero; pay 0 hides the pay
                // badge while send 3 shows "3". Other response codes leave all badges untouched.
                if (entity != null && "200".equals(entity.code)) {
                    waitForPayCountView.setVisibility(entity.pay > 0 ? View.VISIBLE : View.GONE);
                    waitForPayCountView.setText(entity.pay + "");

                    waitForSendCountView.setVisibility(entity.send > 0 ? View.VISIBLE : View.GONE);
                    waitForSendCountView.setText(entity.send + "");

                    waitForReceiveView.setVisibility(entity.receive > 0 ? View.VISIBLE : View.GONE);
                    waitForReceiveView.setText(entity.receive + "");

                    waitForCommentView.setVisibility(entity.comment > 0 ? View.VISIBLE : View.GONE);
                    waitForCommentView.setText(entity.comment + "");

                    refundView.setVisibility(entity.aftersale > 0 ? View.VISIBLE : View.GONE);
                    refundView.setText(entity.aftersale + "");
                }
            }

            // Stops the pull refresh indicator on failure; a successful dashboard response leaves
            // that to the profile request.
            @Override
            protected void onError(JSONObject errorCode) {
                super.onError(errorCode);
                if (refreshLayout != null) {
                    refreshLayout.refreshComplete();
                }
            }
        };
        task.setShowLoading(false);
        task.excuteGetRequest(OrderDashBoardEntity.class);
    }

    /**
     * Loads the server-defined items shown below the header and replaces the adapter content on
     * success.
     */
    private void loadTemplate() {
        TemplateImpTask task = new TemplateImpTask(getActivity()) {
            @Override
            protected void onSuccess(TemplateEntity entity) {
                showTemplate(entity);
            }

            // Grouped under TemplateFragment's simple name rather than this fragment's.
            @Override
            protected String getGroup() {
                return TemplateFragment.class.getSimpleName();
            }

            protected void showTemplate(TemplateEntity entity) {
                if (entity != null) {
                    // The response title is forwarded only when the host is a TemplateActivity.
                    if (TemplateActivity.class.isInstance(MyFragment.this.getActivity())) {
                        ((TemplateActivity) MyFragment.this.getActivity()).setTitleName(entity.title);
                    }
                    if ("200".equals(entity.code) && entity.list != null) {
                        // A type-7 bean is inserted before each server item, so three items become
                        // six rows: 7, A, 7, B, 7, C.
                        ArrayList<TemplateBean> list = new ArrayList<>();
                        for (TemplateBean item : entity.list) {
                            TemplateBean bean = new TemplateBean();
                            bean.type = 7;
                            list.add(bean);
                            list.add(item);
                        }

                        // Replaces, not appends, so a refresh never duplicates rows; a non-"200"
                        // code or null list keeps the old rows.
                        adapter.replaceItems(list);
                    }
                }
            }
        };
        // Requests the "me" variant of the template list.
        task.type = "me";
        task.setShowLoading(false);
        task.excuteGetRequest(TemplateEntity.class);
    }

    /**
     * Click dispatch by view id; of the views bound in this file, only the level area registers
     * this fragment as its listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 头部编辑资料
            case R.id.my_edit_info_text:
                Intent intent = new Intent(getActivity(), EditUsrInfoActivity.class);
                startActivity(intent);
                break;
            // lv点击
            case R.id.my_usr_lv_layout:
                // The level area opens BrowseActivity with a fixed help page URL.
                Intent ruleIntent = new Intent(getActivity(), BrowseActivity.class);
                ruleIntent.putExtra("url", "http://help.app.example/jifenguize/");
                startActivity(ruleIntent);
                break;
            // 粉丝
            case R.id.user_fance_text:
                Intent fansIntent = new Intent(getActivity(), FollowActivity.class);
                fansIntent.putExtra("type", "fans");
                startActivity(fansIntent);
                break;
            case R.id.user_follow_text:
                Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                followIntent.putExtra("type", "follow");
                startActivity(followIntent);
                break;
            case R.id.wenwan_title_back_image:
                Intent recFollowIntent = new Intent(getActivity(), RecFollowActivity.class);
                startActivity(recFollowIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Estimates how far the list has scrolled in pixels, which ListView does not expose for rows
     * of differing heights, and passes it to updateTitleAlpha. It returns early while the list has
     * no children.
     */
    private void onListScroll(int firstPosition, int lastVisibleItem) {
        if (listView == null || listView.getChildCount() <= 0) {
            return;
        }
        int height = 0;
        // Records the measured height of each visible child by adapter position, updating entries
        // whose height changed since the last pass.
        for (int i = firstPosition, j = 0; i <= lastVisibleItem; i++, j++) {
            if (listView.getChildAt(j) != null) {
                if (itemHeights.indexOfKey(i) < 0 || listView.getChildAt(j).getHeight() != itemHeights.get(i)) {
                    itemHeights.put(i, listView.getChildAt(j).getHeight());
                }
            }
        }
        // Child 0 is the first visible row; its height and top offset drive the calculation below.
        View firstVisibleItem = listView.getChildAt(0);
        if (firstVisibleItem != null) {
            // Scrolling down: heights of rows skipped between the old and new first position are
            // added, using cached heights or the current first row's height when a row is not
            // cached.
            if (prevScrollPosition < firstPosition) {
                if (firstPosition - prevScrollPosition != 1) {
                    for (int m = firstPosition - 1; m > prevScrollPosition; m--) {
                        if (itemHeights.indexOfKey(m) > 0) {
                            height += itemHeights.get(m);
                        } else {
                            height += firstVisibleItem.getHeight();
                        }
                    }
                }
                // The row that just left the top contributes its recorded height; from position 0
                // with a 400 px header, totalScroll goes from 0 to 400.
                totalScroll += height + firstItemHeightValue;
                firstItemHeightValue = firstVisibleItem.getHeight();
            } else if (firstPosition < prevScrollPosition) {
                if (prevScrollPosition - firstPosition != 1) {
                    for (int n = prevScrollPosition - 1; n > firstPosition; n--) {
                        if (itemHeights.indexOfKey(n) > 0) {
                            height += itemHeights.get(n);
                        } else {
                            height += firstVisibleItem.getHeight();
                        }
                    }
                }
                totalScroll -= (height + firstVisibleItem.getHeight());
                firstItemHeightValue = firstVisibleItem.getHeight();
            } else if (firstPosition == 0) {
                firstItemHeightValue = firstVisibleItem.getHeight();
            }

            // Clamps the initial -1 so it is never added as a negative height.
            if (firstItemHeightValue < 0) {
                firstItemHeightValue = 0;
            }

            // The partially hidden first row adds its hidden part: totalScroll 400 with the first
            // child's top at -50 gives an offset of 450.
            scrollOffset = totalScroll - firstVisibleItem.getTop();
            prevScrollPosition = firstPosition;
            updateTitleAlpha(scrollOffset);
            previousScrollOffset = scrollOffset;
        }
    }

    /**
     * Fades the title bar in as the header scrolls away: alpha goes from 0 at the top to 1 once
     * the offset reaches the header's height. The icon and right text switch from white to dark
     * halfway.
     */
    private void updateTitleAlpha(int scrollY) {
        int offset = headerView.getHeight();
        int titleColor = getResources().getColor(R.color.color_fafafa);
        // With a 400 px header and scrollY 100, alpha = 1 - 300/400 = 0.25; at scrollY 400 or more
        // the max() keeps it at 1.
        float alpha = 1 - (float) Math.max(0, offset - scrollY) / offset;
        titleLayout.setBackgroundColor(Tools.withAlpha(alpha, titleColor));
        // From alpha 0.5 the dark back icon is used and the icon, right text and divider fade in
        // with an extra 0.1 per step of percent.
        if (alpha >= 0.5f) {
            int color = getResources().getColor(R.color.color_323232);
            int percent = (int) (alpha * 100);
            // Integer step above 40 percent: alpha 0.75 gives 75 → (75 - 40) / 10 = 3, so the icon
            // alpha is 0.75 - 0.5 + 0.3 = 0.55.
            percent = (percent - 40) / 10;
            backImage.setImageResource(R.drawable.icon_base_back_black);
            backImage.setAlpha(alpha - 0.5f + 0.1f * percent);
            rightTitleText.setTextColor(Tools.withAlpha(alpha - 0.5f + 0.1f * percent, color));
            titleLine.setAlpha(alpha - 0.5f + 0.1f * percent);
            // Near the end the back icon and right text are pinned to full opacity.
            if (alpha >= 0.9f) {
                backImage.setAlpha(1f);
                rightTitleText.setTextColor(Tools.withAlpha(1f, color));
            }
        } else {
            // Below half, the white icon and white text fade out as 1 - 2 * alpha, e.g. 0.5 at
            // alpha 0.25, and the divider stays hidden.
            backImage.setImageResource(R.drawable.icon_base_back);
            backImage.setAlpha(1 - 2 * alpha);
            rightTitleText.setTextColor(Tools.withAlpha(1 - 2 * alpha, Color.WHITE));
            titleLine.setAlpha(0f);
        }
    }

    /**
     * Request codes chain the picture flow: 1 is the album picker, 6 the camera, both leading to
     * cropImage, whose result comes back as 17.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                handleAlbumResult(resultCode, data);
                break;
            case 6:
                handleCameraResult(resultCode, data);
                break;
            case 17:
                // A crop result without data keeps the previous background entity.
                if (data != null) {
                    backgroundEntity = (BackGroundEntity) data.getSerializableExtra("background");
                }
                break;
            default:
                break;
        }
    }

    private MenuPopupWindow createPopupWindow() {
        return new MenuPopupWindow(getActivity());
    }

    /**
     * Builds the picture menu with "camera" and "album" actions plus a cancel footer; the cancel
     * action only dismisses the popup.
     */
    private void initMenu() {
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> list = new ArrayList<MenuBean>();
        MenuBean bean = new MenuBean();
        bean.title = "手机拍照";
        bean.action = "camera";
        list.add(bean);

        MenuBean bean2 = new MenuBean();
        bean2.title = "从相册选择";
        bean2.action = "album";
        list.add(bean2);
        menuAdapter.refreshContentList(list);

        ArrayList<MenuBean> footerList = new ArrayList<MenuBean>();
        MenuBean bean3 = new MenuBean();
        bean3.title = getString(R.string.cancle);
        bean3.action = "cancle";
        footerList.add(bean3);
        menuAdapter.refreshFooterList(footerList);

        // Dispatches on the action string; any action, including cancel, ends with dismissing the
        // popup when one exists.
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                if ("camera".equals(bean.action)) {
                    takePhoto();
                } else if ("album".equals(bean.action)) {
                    pickFromAlbum();
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
    }

    /**
     * 调用拍照功能
     */
    private void takePhoto() {
        // Launches the system camera writing to a new file under "Landario/imgs/" in external
        // storage; with no storage available only a toast is shown.
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // The directory is created when missing so the camera can write the output file into it.
        File from = Tools.getExternalStorageFile(getActivity(), "Landario/imgs/");
        if (from == null) {
            ToastUtil.showToastMessage(getActivity(), "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
        } else {
            if (!from.exists()) {
                from.mkdirs();
            }

            // The timestamp in the name keeps every capture in its own file; the URI is kept for
            // handleCameraResult.
            imageFileName = "image_" + System.currentTimeMillis() + ".jpg";
            File f = new File(from, imageFileName);
            imageUri = Uri.fromFile(f);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 6);
        }
    }

    /**
     * 调用相册功能
     */
    private void pickFromAlbum() {
        // Opens the image picker wrapped in a chooser; the result comes back under request code 1.
        Intent albumIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(albumIntent, "选择打开的应用");
        startActivityForResult(wrapperIntent, 1);
    }

    /**
     * On RESULT_OK the captured file is checked via its EXIF rotation; a result of -1 is treated
     * as a missing picture and only shows a toast.
     */
    private void handleCameraResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            Intent intent = new Intent();
            int degree = BitmapUtils.readExifRotation(imageUri.getPath());
            if (degree != -1) {
                intent.setData(imageUri);
                String path = imageUri.getPath();
                // The media scanner broadcast registers the new file with the gallery before
                // cropping starts.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                getActivity().sendBroadcast(intent);
                cropImage(path);
            } else {
                ToastUtil.showToast("图片不存在！");
            }
        }
    }

    /**
     * Resolves the picked content URI to a file path; an empty path silently skips cropping.
     */
    private void handleAlbumResult(int resultCode, Intent data) {
        Activity activity = getActivity();
        if (resultCode == activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            String path = BitmapUtils.getRealPathFromUri(getActivity(), uri);
            if (!TextUtils.isEmpty(path)) {
                cropImage(path);
            }
        }
    }

    /**
     * Sends the file path to CropImgActivity; its result arrives in onActivityResult under request
     * code 17.
     */
    private void cropImage(String path) {
        Intent albumIntent = new Intent(getActivity(), CropImgActivity.class);
        albumIntent.putExtra("file_path", path);
        startActivityForResult(albumIntent, 17);
    }
}
