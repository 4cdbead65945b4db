/*
 * Shows the seller centre as a RecyclerView whose header, footer and content sections are filled
 * by MyShopPresenter through showShopInfo and showTemplate. Each onResume does one of four things:
 * finishes a pending WeChat login, drops a login that returned no code, loads shop info for a
 * logged-in uid, or shows placeholder rows for a logged-out user. It then requests templates. A
 * WeChat login stores the user in preferences, in LandaRioApplication's static fields and in
 * UserEntity, then reloads shop info and posts LoginFinishEvent. When the shop is open, the
 * publish button shows either a server-supplied condition dialog or a three-choice popup that
 * launches BaPublishActivity.
 */
package com.landario.app.shop.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Bundle;
import android.preference.PreferenceManager;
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

import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MyActivity;
import com.landario.app.activity.RecFollowActivity;
import com.landario.app.bean.TemplateEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.event.LoginFinishEvent;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.mic_auction.jiangba.ui.widget.NewPublishPopupWindow;
import com.landario.app.mic_auction.jiangba.ui.widget.PublishPopupWindow;
import com.landario.app.shop.adapter.MyShopAdapter;
import com.landario.app.shop.contract.MyShopconstract;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.presenter.MyShopPresenter;
import com.landario.app.task.WeChatLoginImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class MyShopFragment extends BaseFragment implements MyShopconstract.View {

    MyShopconstract.Presenter presenter;

    MyShopAdapter adapter;

    /**
     * Scratch list handed to the adapter's header and footer refreshes; every caller clears and
     * refills it just before the refresh call.
     */
    ArrayList<Object> items = new ArrayList<>();

    RecyclerView recyclerView;
    ImageView publishImage;
    private ImageView backImage;
    LinearLayoutManager layoutManager;
    SharedPreferences preferences;
    TextView openShopText;
    private TextView titleText;
    private boolean isLoaded;
    /**
     * Default title, replaced through setTitle and applied by setupTitleBar once the view exists.
     */
    private String title = "卖家中心";
    private TextView rightTitleText;
    private PublishPopupWindow publishPopup;
    private MenuBean paibaMenu;
    private MenuBean jiangbaMenu;
    private MenuBean buyNowMenu;
    private ShopInfoEntity shopInfo;
    private IWXAPI wxApi;
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Set just before the WeChat auth request is sent, so onResume can tell a return from WeChat
     * apart from an ordinary resume. It is cleared on a login result, on an error, or when the
     * fragment resumes without a code.
     */
    private boolean awaitingWeChatLogin;
    private NewPublishPopupWindow newPublishPopup;

    public static MyShopFragment newInstance() {
        return new MyShopFragment();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // The host activity is cast to BaseActivity, so hosting this fragment in any other
        // activity type throws ClassCastException here.
        presenter = new MyShopPresenter((BaseActivity) getActivity(), this);
        // Must run before the adapter's click listener can fire, because that listener reads
        // wxApi.
        initWeChatApi();
        adapter = new MyShopAdapter(getContext());
        // A click on whatever view the adapter wires to this listener starts WeChat login only if
        // the WeChat client is installed; otherwise a toast is shown.
        adapter.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (wxApi.isWXAppInstalled()) {
                    startWeChatLogin();
                } else {
                    ToastUtil.show("您尚未安装微信客户端，不能使用该功能！");
                }

            }
        });
    }

    private void initWeChatApi() {
        wxApi = WXAPIFactory.createWXAPI(getContext(), APP_ID, true);
        // The app id is registered with WeChat before any sendReq call made from startWeChatLogin.
        wxApi.registerApp(APP_ID);
    }

    private void startWeChatLogin() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showLoadingDialog("正在登录...");
        }

        // Set before sendReq so that the resume after switching back from WeChat takes the login
        // branch in onResume.
        awaitingWeChatLogin = true;

        SendAuth.Req req = new SendAuth.Req();
        // snsapi_userinfo asks for permission to read the user's profile. The state value is
        // returned with the auth response.
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_demo_test";
        wxApi.sendReq(req);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.wenwan_recycler_view_layout, null);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        publishImage = (ImageView) view.findViewById(R.id.mic_auction_publish_img);
        openShopText = (TextView) view.findViewById(R.id.open_shop_text);
        // Gives the list its grey background, and the next lines give the title bar a lighter one.
        recyclerView.setBackgroundColor(getResources().getColor(R.color.color_ebebeb));

        View titleLayout = view.findViewById(R.id.title_layout);
        backImage = (ImageView) view.findViewById(R.id.wenwan_title_back_image);
        titleText = (TextView) view.findViewById(R.id.wenwan_title_text);
        rightTitleText = (TextView) view.findViewById(R.id.wenwan_right_title_text);

        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_f5f5f5));

        // Both setup calls depend on the views found above. setupRecyclerView also needs the
        // adapter built in onCreate.
        setupTitleBar();
        setupRecyclerView();

        return view;

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null) {
            // A login is pending and an auth code is present: the loading dialog from
            // startWeChatLogin is dismissed and the code is exchanged for a user record.
            if (awaitingWeChatLogin && !TextUtils.isEmpty(LandaRioApplication.weChatCode)) {
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dissmissDialog();
                }

                WeChatLoginImpTask mWeChatLoginImpTask = new WeChatLoginImpTask(getActivity()) {
                    @Override
                    protected void onSuccess(WeChatEntity entity) {
                        handleLoginResult(entity);
                    }

                    @Override
                    protected String getGroup() {
                        // The request is tagged with this fragment's group name from getGroupName.
                        return MyShopFragment.this.getGroupName();
                    }

                    protected void handleLoginResult(WeChatEntity weChatEntity) {
                        // Cleared first, so any later resume is treated as ordinary even when the
                        // response is not a success.
                        awaitingWeChatLogin = false;
                        // Only a response code of "200" counts as a login; any other response, or
                        // a null one, leaves stored user data untouched.
                        if (weChatEntity != null && "200".equals(weChatEntity.code)) {
                            // The user is written with commit, which writes synchronously, and the
                            // same values are mirrored into the static application fields read
                            // elsewhere, such as the uid check in onResume.
                            SharedPreferences.Editor editor = preferences.edit();
                            editor.putString("uid", weChatEntity.uid);
                            editor.putString("avatar", weChatEntity.avatar);
                            editor.putString("user_name", weChatEntity.username);
                            editor.commit();
                            LandaRioApplication.userAvatar = weChatEntity.avatar;
                            LandaRioApplication.uid = weChatEntity.uid;
                            LandaRioApplication.userName = weChatEntity.username;

                            // Updates the UserEntity singleton: a new UserInfo is created if none
                            // exists, otherwise the existing one is changed in place.
                            UserInfo info = UserEntity.getInstance().getUserInfo();
                            if (info == null) {
                                info = new UserInfo();
                                info.avatar = weChatEntity.avatar;
                                info.uid = weChatEntity.uid;
                                info.username = weChatEntity.username;
                                UserEntity.getInstance().setUserInfo(info);
                            } else {
                                info.avatar = weChatEntity.avatar;
                                info.uid = weChatEntity.uid;
                                info.username = weChatEntity.username;
                            }
                            // Reloads the header and footer for the newly logged-in uid.
                            if (presenter != null && !TextUtils.isEmpty(LandaRioApplication.uid)) {
                                presenter.loadShopInfo(true);
                            }
                            // Lets other EventBus subscribers react to the completed login.
                            EventBus.getDefault().post(new LoginFinishEvent());
                        }
                    }

                    @Override
                    protected void onError(JSONObject response) {
                        super.onError(response);
                        // Clears the flag on failure so the next resume does not retry with the
                        // same code.
                        awaitingWeChatLogin = false;
                    }
                };
                // The auth code is read from LandaRioApplication.weChatCode, the same field
                // checked in the if above.
                mWeChatLoginImpTask.code = LandaRioApplication.weChatCode;
                mWeChatLoginImpTask.setShowLoading(true);
                mWeChatLoginImpTask.excuteGetRequest(WeChatEntity.class);
            } else if (awaitingWeChatLogin) {
                awaitingWeChatLogin = false;
                if (getActivity() instanceof BaseActivity) {
                    ((BaseActivity) getActivity()).dissmissDialog();
                }
            } else {
                // Not returning from WeChat: a stored uid means logged in, so shop info is
                // fetched. Otherwise the placeholder rows are shown.
                if (!TextUtils.isEmpty(LandaRioApplication.uid)) {
                    presenter.loadShopInfo(true);
                } else {
                    // Logged out: header and footer each receive a list with one plain Object, not
                    // a ShopInfoEntity.
                    if (items == null) {
                        items = new ArrayList<>();
                    }
                    items.clear();
                    items.add(new Object());
                    adapter.refreshHeaderList(items);
                    adapter.refreshFooterList(items);
                }
            }

            // Templates are requested in every branch, whatever the login state.
            presenter.loadTemplate();
        }
    }

    private void setupTitleBar() {
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }

        // 10dp is converted to pixels, and the left padding is 1.5 times that. With density 3,
        // actualDP is 30 and the left padding is 30 + 15 = 45; with density 1.5, it is 15 + 7 = 22
        // because of integer division.
        int actualDP = Math.round(10.0f * LandaRioApplication.density);
        backImage.setPadding(actualDP + actualDP / 2, actualDP, actualDP, actualDP);

        // Inside MyActivity the left icon is a back arrow and the right text can set the shop as
        // home. In any other host it is an add icon that opens RecFollowActivity.
        if (getActivity() instanceof MyActivity) {
            backImage.setImageResource(R.drawable.icon_base_back_black);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (ContextUtil.isActivityValid(getActivity()))
                        getActivity().finish();
                }
            });

            // Starts hidden; showShopInfo makes it visible only when the shop status is 1.
            rightTitleText.setVisibility(View.GONE);
            rightTitleText.setText("设为首页");
            rightTitleText.setTextColor(getResources().getColor(R.color.color_323232));
            rightTitleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores set_shop = true in the default preferences, hides the button and
                    // closes the activity.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("set_shop", true);
                    editor.commit();
                    rightTitleText.setVisibility(View.GONE);
                    getActivity().finish();
                }
            });
        } else {
            backImage.setImageResource(R.drawable.ic_search_add);
            backImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RecFollowActivity opens only when Tools.redirectToRegisterIfLoggedOut
                    // returns false.
                    if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) {
                        Intent intent = new Intent(getActivity(), RecFollowActivity.class);
                        getActivity().startActivity(intent);
                    }
                }
            });
        }
    }

    private void setupRecyclerView() {

        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        recyclerView.setAdapter(adapter);
    }

    /**
     * May be called before onCreateView. The value is kept and applied by setupTitleBar, or
     * applied at once if the title view already exists.
     */
    public void setTitle(String value) {
        this.title = value;
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    @Override
    public void showShopInfo(final ShopInfoEntity shopInfo) {

        // Only "200" responses change the screen; other codes leave the current header and footer
        // as they are.
        if ("200".equals(shopInfo.code)) {
            // Kept in a field so the publish click reads the latest response, not the one captured
            // when the listener was made.
            this.shopInfo = shopInfo;
            items.clear();
            items.add(shopInfo);
            // The header always receives the shop. The footer gets an empty list when status is 1
            // and a list holding the shop otherwise, because items is cleared only in the status-1
            // branch.
            adapter.refreshHeaderList(items);

            // Status 1 shows the publish button and the "设为首页" text. Any other status shows
            // openShopText instead, which opens shopInfo.protectUrl.
            if (shopInfo.status == 1) {
                rightTitleText.setVisibility(View.VISIBLE);
                openShopText.setVisibility(View.GONE);
                items.clear();
                publishImage.setVisibility(View.VISIBLE);
                publishImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //发布拍品商品
                        if (MyShopFragment.this.shopInfo != null) {
                            // A non-null condition replaces the publish popup with a two-button
                            // dialog built from the server's buttons.
                            if (MyShopFragment.this.shopInfo.condition != null) {
                                final BaseEntity.Alert info = MyShopFragment.this.shopInfo.condition;
                                String leftBtn = "",rightBtn="";
                                // With two buttons, the left one is buttons[0] and the right one
                                // is buttons[1]. With one button, the left text is the local
                                // cancel string and the right one is buttons[0], so confirm opens
                                // buttons[0].url and cancel opens nothing.
                                if(info.buttons.size()>1&&info.buttons.get(1)!=null){
                                    leftBtn = info.buttons.get(0).text;
                                    rightBtn = info.buttons.get(1).text;
                                } else {
                                    leftBtn = getString(R.string.cancle);
                                    rightBtn = info.buttons.get(0).text;
                                }
                                PopupDialog.showTwoButtons(getContext(), "", info.title,
                                        leftBtn, rightBtn, new PopupDialog.OnDialogClickListener() {
                                            @Override
                                            public void onCancleClick(View view) {
                                                if (info.buttons.size() > 1 && info.buttons.get(1) != null) {
                                                    TransferHelper.openLink(getContext(), info.buttons.get(0).url);
                                                }
                                            }

                                            @Override
                                            public void onConfirmClick(View view) {
                                                String url = info.buttons.size()>1&&info.buttons.get(1)!=null?info.buttons.get(1).url:info.buttons.get(0).url;
                                                TransferHelper.openLink(getContext(), url);
                                            }
                                        }, new DialogInterface.OnCancelListener() {
                                            // Dismissing the dialog without choosing a button does
                                            // nothing.
                                            @Override
                                            public void onCancel(DialogInterface dialog) {

                                            }
                                        });
                            } else {
                                // HomeActivity hosts get PublishPopupWindow; every other host gets
                                // NewPublishPopupWindow. Both offer the same three menus.
                                if (getActivity() instanceof HomeActivity) {
                                    showPublishPopup();
                                } else {
                                    showNewPublishPopup();
                                }

                            }
                        }
                    }
                });
            } else {
                rightTitleText.setVisibility(View.GONE);
                openShopText.setVisibility(View.VISIBLE);
                openShopText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(getContext(), shopInfo.protectUrl);
                    }
                });
            }
            adapter.refreshFooterList(items);
        }
    }

    /**
     * Builds the three publish menu beans once and reuses them afterwards. getString needs the
     * fragment to be attached.
     */
    private void ensureMenuItems() {
        if (paibaMenu == null) {
            paibaMenu = new MenuBean();
            paibaMenu.iconResId = R.drawable.ic_publish_paiba;
            paibaMenu.title = getString(R.string.paiba_auction);
        }
        if (jiangbaMenu == null) {
            jiangbaMenu = new MenuBean();
            jiangbaMenu.iconResId = R.drawable.ic_publish_jiangba;
            jiangbaMenu.title = getString(R.string.jiangba_auction);
        }

        if (buyNowMenu == null) {
            buyNowMenu = new MenuBean();
            buyNowMenu.iconResId = R.drawable.ic_yikoujia_publish;
            buyNowMenu.title = getString(R.string.buy_now);
        }
    }

    /**
     * The popup is created on first use and then reused. Menus are reassigned before each show,
     * which anchors the popup on the decor view at (0, 0).
     */
    private void showNewPublishPopup() {
        ensureMenuItems();
        if (newPublishPopup == null) {
            newPublishPopup = createNewPublishPopup();
        }
        newPublishPopup.setMenu("left", paibaMenu);
        newPublishPopup.setMenu("center", jiangbaMenu);
        newPublishPopup.setMenu("right", buyNowMenu);
        newPublishPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private NewPublishPopupWindow createNewPublishPopup() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The value passed as barHeight is the height of the window's visible frame; for example,
        // a frame from top 72 to bottom 1920 gives 1848.
        int barHeight = r.bottom - r.top;
        NewPublishPopupWindow popup = new NewPublishPopupWindow(getActivity(), barHeight);
        popup.setOnPublishClickListener(new NewPublishPopupWindow.OnPublishClickListener() {
            @Override
            public void onPublishClick(View view, String position) {
                Intent intent = new Intent(getActivity(), BaPublishActivity.class);
                String type = "";
                String title = "";
                // Maps position to publish type: "left" gives "1", "center" gives "2", and any
                // other value gives "3", each with a matching page title.
                if ("left".equals(position)) {
                    type = "1";
                    title = "拍品信息";
                } else if ("center".equals(position)) {
                    type = "2";
                    title = "降品信息";
                } else {
                    type = "3";
                    title = "一口价信息";
                }
                // Type and title go to BaPublishActivity as the "type" and "wwm_title" string
                // extras.
                intent.putExtra("type", type);
                intent.putExtra("wwm_title", title);
                MyShopFragment.this.startActivity(intent);
            }
        });
        return popup;
    }

    private void showPublishPopup() {
        ensureMenuItems();
        if (publishPopup == null) {
            publishPopup = createPublishPopup();
        }
        publishPopup.setMenu("left", paibaMenu);
        publishPopup.setMenu("center", jiangbaMenu);
        publishPopup.setMenu("right", buyNowMenu);
        publishPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    /**
     * Same construction and position-to-type mapping as createNewPublishPopup, but for the popup
     * shown from HomeActivity.
     */
    private PublishPopupWindow createPublishPopup() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int barHeight = r.bottom - r.top;
        PublishPopupWindow popup = new PublishPopupWindow(getActivity(), barHeight);
        popup.setOnPublishClickListener(new PublishPopupWindow.OnPublishClickListener() {
            @Override
            public void onPublishClick(View view, String position) {
                Intent intent = new Intent(getActivity(), BaPublishActivity.class);
                String type = "";
                String title = "";
                if ("left".equals(position)) {
                    type = "1";
                    title = "拍品信息";
                } else if ("center".equals(position)) {
                    type = "2";
                    title = "降品信息";
                } else {
                    type = "3";
                    title = "一口价信息";
                }
                intent.putExtra("type", type);
                intent.putExtra("wwm_title", title);
                MyShopFragment.this.startActivity(intent);
            }
        });
        return popup;
    }

    @Override
    public void showTemplate(TemplateEntity templateEntity) {

        // Only a "200" response replaces the adapter's content section; other codes keep the
        // existing templates.
        if ("200".equals(templateEntity.code)) {
            adapter.refreshContentList(templateEntity.list);
        }
    }

    /**
     * A failed shop-info load leaves the current header and footer in place.
     */
    @Override
    public void onShopInfoLoadFailed() {

    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // The presenter is stopped when the view goes away but is kept in the field, and onResume
        // uses it again if the view is recreated.
        if (presenter != null) {
            presenter.stop();
        }
    }
}
