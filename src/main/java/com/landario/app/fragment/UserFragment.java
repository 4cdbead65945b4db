/*
 * Shows one user's profile page as a pull-to-zoom list: a zooming background image, a stack of
 * header sections, then a paged list of that user's topics. loadUserInfo drives the page. When it
 * succeeds it fills the head and the medal and visitor headers, then starts the shop, article and
 * circle requests and page 1 of the topics. Later topic pages load when scrolling stops at the
 * list's end. The fields page and loadingMore hold the paging state. currentTopic and
 * topicItemView carry the item that a praise, vote or follow click acts on. itemHeights,
 * totalScrollY and lastFirstVisibleItem track the scroll offset that fades the title bar. Changing
 * the background runs header tap, photo menu, camera or album, crop (request 17), upload token,
 * file upload and then a reload of the user info.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.CropImgActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.FollowActivity;
import com.landario.app.activity.FollowListActivity;
import com.landario.app.activity.HonorActivity;
import com.landario.app.activity.MedalListActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.adapter.TopicListGridAdapter;
import com.landario.app.bean.BackGroundEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.UserBidEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.ReLoadUserInfoEvent;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.media.ui.visibility.calculator.SingleListViewItemActiveCalculator;
import com.landario.app.media.ui.visibility.scroll.ListViewItemPositionGetter;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.midier.adapter.MidierItemAdapter;
import com.landario.app.midier.modle.MidierListEntity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.task.MidierUserListsImpTask;
import com.landario.app.midier.ui.activity.MidierListActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.record.ui.activity.RecordListActivity;
import com.landario.app.shop.modle.ShopSalingEntity;
import com.landario.app.shop.task.ShopSalingImpTask;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.TopicPraiseImpTask;
import com.landario.app.task.TopicVoteImpTask;
import com.landario.app.task.UserBackgroundImpTask;
import com.landario.app.task.UserInfoImpTask;
import com.landario.app.task.UserNobidImpTask;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.toutiao.modle.ToutiaoActicleListEntity;
import com.landario.app.toutiao.modle.ToutiaoArticleBean;
import com.landario.app.toutiao.task.ToutiaoListByUidTask;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.app.ui.pulltozoomview.PullToZoomListViewEx;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.NumberUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DividerGridItemDecoration;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.PraiseCommentScanView;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.TagView;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.share.Share;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Implements the view click listener and the adapter and popup callback interfaces itself, so the
 * topic adapter, the title menu popup and most header views all call back into this one object and
 * share its fields.
 */
public class UserFragment extends BaseFragment implements View.OnClickListener, TopicListGridAdapter.OnFocusClickListener,
        TopicListGridAdapter.OnVoteClickListener, PraiseCommentShareClickListener, TopicMenuPopupWindow.OnTopicMenuItemClickListener
{
    private static final String wechatFriendPlatform = "wechat_friend";
    private static final String wechatPlatform = "wechat";

    /**
     * Number of the next topic page to request. loadUserInfo resets it to 1, and it rises by one
     * after each non-empty page arrives.
     */
    private int page = 1;
    /**
     * Profile owner's id from the arguments. setupListView and bindVisitors treat an empty or null
     * value, or one equal to LandaRioApplication.uid, as the current user's own profile.
     */
    private String uid;
    private View rootView;
    private TextView focusText;
    private TextView followText;
    private TextView fanceText;
    private LinearLayout followLayout;
    private LinearLayout fanceLayout;
    private EventBus eventBus;
    /**
     * Set only when the host is a BrowseUserInfoActivity. Its presence also decides whether an
     * empty topic page removes the footer or only hides its progress row.
     */
    private FinishClickListener finishListener;
    private View focusMenuParentLayout;
    private Button chatButton;
    private Button cancelFocusButton;
    private Button cancelButton;
    private View focusMenuLayout;
    private TextView focusedText;
    private TextView trendsText;
    private TextView editInfoText;
    private ImageView genderImage;
    private TextView nameText;
    private TextView nativePlaceText;
    private HeadView headView;
    private TopicListGridAdapter topicAdapter;
    private TextView userLvText;
    private ImageView gridToggleImage;
    private TextView praisedText;
    private LinearLayout praisedLayout;
    private ImageView backImage;
    /**
     * Guards against stacking page requests. It is set when a load starts from the scroll listener
     * and cleared after a non-empty page or an error. It is left true after an empty page, so no
     * more loads start.
     */
    private boolean loadingMore;
    private View footerView;
    private PullToZoomListViewEx pullToZoomListView;
    private View emptyRecordView;
    /**
     * Topic that the latest praise, vote or follow click targeted. Each async result is applied to
     * whatever this holds when the response arrives.
     */
    private TopicBean currentTopic;
    private ImageView praiseImage;
    private TextView praiseText;
    private Share share;
    /**
     * Latest first visible position reported by onScroll. The end-of-list check and scrollToTop
     * read it.
     */
    private int firstVisibleItem;
    /**
     * Summed heights of the list rows above the current first visible row, kept by onListScroll.
     */
    private int totalScrollY;
    private int lastFirstVisibleItem;
    private View topicItemView;
    /**
     * -1 marks a reset state. onListScroll replaces it with a measured height at position 0 and
     * clamps it to 0 if it is still negative.
     */
    private int firstItemHeight = -1;
    /**
     * Display settings for the header background. Placeholder and error both show the default
     * background drawable.
     */
    ImageLoaderWrapper.DisplayOption displayOption;
    private int scrollY;
    private LinearLayout chatLayout;
    private View headLayout;
    private ImageView headBgImage;
    private DoubleClickRelativelayout titleLayout;
    private int lastScrollY;
    private TextView emptyRecordUpdateText;
    private LinearLayout emptyRecordLayout;
    private TopicMenuPopupWindow topicMenuPopup;
    /**
     * One list shared with the title popup. loadUserInfo clears it and adds banMenuBean, so it
     * holds at most that one entry.
     */
    private ArrayList<MenuBean> topicMenuItems = new ArrayList<>();
    private View titleLine;
    private ImageView rightTitleImage;
    /**
     * File name of the camera photo, built in openCamera.
     */
    private String imageFileName;
    /**
     * Target of the camera capture. openCamera sets it and handleCameraResult reads it, so both
     * must run on the same fragment instance.
     */
    private Uri imageUri;
    /**
     * Upload token, cached after the first successful fetch. While it is set, later crops upload
     * straight away without asking for a new token.
     */
    QiNiuTokenEntity qiniuToken;
    private String croppedImagePath;
    /**
     * Record of the last uploaded background. loadUserInfo prefers its local file while that file
     * still exists.
     */
    private BackGroundEntity backgroundEntity;
    private UserInfo userInfo;

    private LinearLayout shopLayout;
    private TextView shopNameText;
    private TextView shopSalesText;
    private TextView shopFansText;
    private RecyclerView shopRecyclerView;
    private ImageView shopArrowImage;
    private LinearLayout articleLayout;
    private RelativeLayout articleTitleLayout;
    private LinearLayout articleTextLayout;
    private LinearLayout midierLayout;
    private RelativeLayout midierChildLayout;
    private TextView midierNumText;
    private RecyclerView midierRecyclerView;
    /**
     * Maps list position to the last measured row height. The grid toggle clears it because row
     * heights change with the layout mode.
     */
    private SparseIntArray itemHeights;
    /**
     * Lets onResume load the user info only once. A crop result also clears it, so returning from
     * the cropper does not reload it a second time.
     */
    private boolean firstLoad = true;
    /**
     * False while the focus menu animates. The overlay, cancel and chat handlers ignore taps until
     * the animation ends.
     */
    private boolean canClick = true;
    /**
     * Header height computed in setupListView. The zoom scale listener measures the pull distance
     * against it.
     */
    int headerHeight;
    MenuAdapter menuAdapter;
    MenuPopupWindow menuPopup;
    private RelativeLayout nameLvCreditLayout;
    private CreditView creditView;
    private SingleListViewItemActiveCalculator itemActiveCalculator;
    /**
     * Latest scroll state from the scroll listener, passed to the item active calculator on every
     * onScroll.
     */
    private int listScrollState;
    private LinearLayout visitorLayout;
    private GridLayout visitorHeadGrid;
    private TextView visitorNumText;
    private RecyclerView honorRecyclerView;
    private ImageAdapter medalAdapter;
    private RelativeLayout honorLayout;
    private MidierItemAdapter midierAdapter;
    private GridLayoutManager midierLayoutManager;
    private DividerGridItemDecoration midierDivider;
    private View postRecordLayout;
    ImageAdapter shopAdapter;
    /**
     * One menu item reused for blocking bids. Its title and action flip between the two states as
     * userInfo.inblack changes.
     */
    private MenuBean banMenuBean;

    @Override
    public void onAttach(Activity activity)
    {
        // The uid argument is read here, before onCreateView, so setupListView can decide whether
        // to add the visitor header.
        super.onAttach(activity);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            uid = bundle.getString("uid");
        }
        // The cast assumes a BrowseUserInfoActivity host implements FinishClickListener. Any other
        // host leaves finishListener null.
        if (BrowseUserInfoActivity.class.isInstance(activity))
        {
            finishListener = ((FinishClickListener) activity);
        }
        if (BaseActivity.class.isInstance(activity))
        {
            share = ((BaseActivity) activity).mShare;
        }
        // Created at attach time so loadUserInfo and toggleBlack can always set its title and
        // action.
        banMenuBean = new MenuBean();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        displayOption = new ImageLoaderWrapper.DisplayOption();
        displayOption.placeholderRes = R.drawable.ic_user_bg;
        displayOption.errorRes = R.drawable.ic_user_bg;
        // Asks the loader to skip its cache for the header background.
        displayOption.setSkipCache(true);

        // Row height cache for onListScroll. It is created here and only cleared, never replaced.
        itemHeights = new SparseIntArray();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        eventBus = EventBus.getDefault();

        // Registration here is undone in onDestroyView. Each new view registers again, so the two
        // calls must stay paired.
        eventBus.register(UserFragment.this);

        // Inflated without a parent. The header sections built in initViews are also created
        // without a parent and get list layout params later.
        rootView = inflater.inflate(R.layout.wenwan_user_fragment_layout, null);

        // Builds and wires every view before the fragment returns its root. All later code assumes
        // these fields are set.
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        //统计
        MobclickAgent.onPageStart(UserFragment.class.getSimpleName());
        if (pullToZoomListView != null)
        {
            pullToZoomListView.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                }
            }, 200);
        }

        // Only a BrowseUserInfoActivity host makes resume start loading, and then only on the
        // first resume. In any other host, loadUserInfo runs only from ReLoadUserInfoEvent or
        // after a background upload.
        if (BrowseUserInfoActivity.class.isInstance(getActivity()))
        {
            if (firstLoad)
            {
                firstLoad = false;
                loadUserInfo();
            }
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        // Stops the TagView animations of visible rows whenever the page leaves the foreground.
        clearTagViews();
        //统计
        MobclickAgent.onPageEnd(UserFragment.class.getSimpleName());
    }

    @Override
    public void onStop()
    {
        super.onStop();
        // Cancels the pending requests grouped under this class's simple name. The tasks below
        // name that group in getGroup.
        HttpUtils.cancelRequests(UserFragment.class.getSimpleName());
    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // Same cleanup as onPause, repeated because the list and its rows go away with the view.
        clearTagViews();
        HttpUtils.cancelRequests(UserFragment.class.getSimpleName());
        if (eventBus != null)
        {
            // Null check covers a view that was never created, where eventBus was never assigned.
            eventBus.unregister(UserFragment.this);
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // getClass().getSimpleName() gives the same group name as the literal class used in
        // onStop, unless this class is subclassed.
        HttpUtils.cancelRequests(getClass().getSimpleName());
    }

    /**
     * Stores uid in the arguments, where onAttach reads it back. A null uid makes the page behave
     * as the current user's own profile in the uid checks.
     */
    public static UserFragment newInstance(String uid)
    {
        UserFragment fragment = new UserFragment();
        Bundle bundle = new Bundle();
        bundle.putString("uid", uid);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void initViews(View view)
    {
        headLayout = View.inflate(getActivity(), R.layout.user_info_head_layout, null);
        // Kept invisible until loadUserInfo gets a successful response, so empty placeholders are
        // never shown.
        headLayout.setVisibility(View.INVISIBLE);
        bindHeadViews(headLayout);

        // Every header section must exist before setupListView adds them to the list. These calls
        // only inflate and look up views.
        initHonorView();
        initVisitorView();
        initShopView();
        initArticleView();
        initMidierView();
        initPostRecordView();

        // This image is the view that the pull-to-zoom list stretches when the user pulls down.
        headBgImage = (ImageView) View.inflate(getActivity(), R.layout.user_info_head_bg_layout, null);
        updateHeadBgHeight();

        // List is taken from the inflated fragment layout. The footer is inflated separately and
        // added in setupListView.
        pullToZoomListView = (PullToZoomListViewEx) view.findViewById(R.id.pull_to_zoom_list_view);
        footerView = View.inflate(getActivity(), R.layout.wenwan_topic_listview_footer, null);

        titleLayout = (DoubleClickRelativelayout) view.findViewById(R.id.title_layout);
        titleLine = titleLayout.findViewById(R.id.wenwan_title_line);
        // The titleText field is declared further down in the class. Java allows that, and this is
        // where it is assigned.
        titleText = (TextView) titleLayout.findViewById(R.id.wenwan_title_text);
        rightTitleImage = (ImageView) titleLayout.findViewById(R.id.wenwan_right_title_image);
        rightTitleImage.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rightImgLayoutParams = (RelativeLayout.LayoutParams) rightTitleImage.getLayoutParams();
        // Right margin of 5 dp, scaled by screen density: 15 px at density 3.
        rightImgLayoutParams.rightMargin = Math.round(5 * LandaRioApplication.density);
        rightTitleImage.setLayoutParams(rightImgLayoutParams);
        rightTitleImage.setImageResource(R.drawable.ic_more_light);
        // Popup is built lazily on the first tap. The icon only becomes visible when loadUserInfo
        // finds a protected profile of another user.
        rightTitleImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (topicMenuPopup == null)
                {
                    topicMenuPopup = createTopicMenu();
                }
                if (titleLayout != null && topicMenuPopup != null)
                {
                    // Pushes the current topicMenuItems on every show, so a title changed by
                    // toggleBlack appears the next time the menu opens.
                    topicMenuPopup.setMenus(topicMenuItems);
                    int titleMarginRight = Math.round(5 * LandaRioApplication.density);
                    // Places the popup about a third of the screen from the right edge. At a 1080
                    // px width and density 3: x = 1080 - 360 - 15 = 705, y = -45.
                    int x = LandaRioApplication.screenWidth - LandaRioApplication.screenWidth / 3 - titleMarginRight;
                    int y = -Math.round(15 * LandaRioApplication.density);
                    topicMenuPopup.showAsDropDown(titleLayout, x, y);
                }
            }
        });
        backImage = (ImageView) titleLayout.findViewById(R.id.wenwan_title_back_image);
        backImage.setImageResource(R.drawable.icon_base_back);
        // Finishes the host directly through its own listener, not through finishListener.
        backImage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (getActivity() != null && !getActivity().isFinishing())
                {
                    getActivity().finish();
                }
            }
        });


        gridToggleImage = (ImageView) view.findViewById(R.id.topic_list_grid_img);
        // Grid toggle starts unselected. onClick passes its state before flipping it.
        gridToggleImage.setOnClickListener(UserFragment.this);
        gridToggleImage.setVisibility(View.VISIBLE);

        // Headers are added in setupListView before the adapter is set on the next lines. ListView
        // before Android 4.4 throws if a header is added after setAdapter.
        setupListView();
        initTopicAdapter();
        // Needs both the adapter and the list's real ListView, so it is built after
        // initTopicAdapter.
        itemActiveCalculator = new SingleListViewItemActiveCalculator(topicAdapter, new ListViewItemPositionGetter(pullToZoomListView.getPullRootView()));
        pullToZoomListView.setAdapter(topicAdapter);

        // Inflated once and added as a list header only when page 1 returns no topics.
        emptyRecordView = View.inflate(getActivity(), R.layout.my_topic_record_empty_layout, null);
        emptyRecordLayout = (LinearLayout) emptyRecordView.findViewById(R.id.my_topic_record_layout);
        emptyRecordUpdateText = (TextView) emptyRecordView.findViewById(R.id.my_topic_record_update_text);
        emptyRecordLayout.setOnClickListener(UserFragment.this);

        focusMenuParentLayout = view.findViewById(R.id.focus_menu_parent_layout);
        // Tapping the dimmed overlay outside the menu hides it. onClick checks canClick first.
        focusMenuParentLayout.setOnClickListener(UserFragment.this);
        initFocusMenu(focusMenuParentLayout);
    }

    private void initHonorView()
    {
        // Inflated without a parent, so getLayoutParams stays null until bindMedals creates list
        // layout params.
        honorLayout = (RelativeLayout) View.inflate(getContext(), R.layout.user_honor_layout, null);
        honorRecyclerView = (RecyclerView) honorLayout.findViewById(R.id.user_honor_recycler_view);
    }

    private void initVisitorView()
    {
        // Same null-layout-params rule as the honor header. bindVisitors supplies the params.
        visitorLayout = (LinearLayout) View.inflate(getContext(), R.layout.user_visitor_layout, null);
        visitorHeadGrid = (GridLayout) visitorLayout.findViewById(R.id.topic_item_praise_head_image_layout);
        visitorNumText = (TextView) visitorLayout.findViewById(R.id.topic_item_praise_num_text);
    }

    private TextView titleText;

    private void initShopView()
    {
        // Shop header with name, sales and rating text plus a horizontal product strip, filled by
        // loadShop.
        shopLayout = (LinearLayout) View.inflate(getContext(), R.layout.user_shop_layout, null);

        shopNameText = (TextView) shopLayout.findViewById(R.id.shop_name_text);
        shopSalesText = (TextView) shopLayout.findViewById(R.id.shop_sales_num_text);
        shopFansText = (TextView) shopLayout.findViewById(R.id.shop_fans_num_text);
        shopRecyclerView = (RecyclerView) shopLayout.findViewById(R.id.shop_recycler_view);
        shopArrowImage = (ImageView) shopLayout.findViewById(R.id.my_shop_arrow_img);
    }

    private void initArticleView()
    {
        // Article header holding a fixed set of TextViews that loadArticles fills in order.
        articleLayout = (LinearLayout) View.inflate(getContext(), R.layout.user_article_layout, null);

        articleTitleLayout = (RelativeLayout) articleLayout.findViewById(R.id.article_title_layout);
        articleTextLayout = (LinearLayout) articleLayout.findViewById(R.id.article_text_layout);
    }

    private void initMidierView()
    {
        // Circle header with a two-column grid, filled by loadMidier.
        midierLayout = (LinearLayout) View.inflate(getContext(), R.layout.user_midier_layout, null);

        midierChildLayout = (RelativeLayout) midierLayout.findViewById(R.id.my_midier_child_layout);
        midierNumText = (TextView) midierLayout.findViewById(R.id.my_midier_num_text);
        midierRecyclerView = (RecyclerView) midierLayout.findViewById(R.id.my_midier_recycler_view);
    }

    private void initPostRecordView()
    {
        // Row leading to the user's records. Its click is wired in loadUserInfo once userInfo
        // exists.
        postRecordLayout = View.inflate(getContext(), R.layout.user_post_record_layout, null);

        trendsText = (TextView) postRecordLayout.findViewById(R.id.trends_text);
    }

    private void updateHeadBgHeight()
    {
        ViewGroup.LayoutParams params = headBgImage.getLayoutParams();
        // Height is screenWidth * 340 / 750 plus 10 dp. At a 1080 px width and density 3: 1.44 *
        // 340 = 489.6, plus 30, rounds to 520.
        int height = Math.round(1.0f * LandaRioApplication.screenWidth / 750 * 340 + 10 * LandaRioApplication.density);


        // A freshly inflated parentless view has no params, so a MATCH_PARENT one is created.
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        params.height = height;
        headBgImage.setLayoutParams(params);
    }

    private TopicMenuPopupWindow createTopicMenu()
    {
        // Gets the shared topicMenuItems list. The click listener routes choices to
        // onTopicMenuItemClick.
        TopicMenuPopupWindow topicMenuPopup = new TopicMenuPopupWindow(getContext(), topicMenuItems, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        topicMenuPopup.setItemClickListener(UserFragment.this);
        return topicMenuPopup;
    }

    private void initFocusMenu(View view)
    {
        focusMenuLayout = view.findViewById(R.id.focus_menu_layout);

        chatLayout = (LinearLayout) view.findViewById(R.id.chat_layout);
        // Chat row starts hidden. onClick shows it only when isfollow is 2.
        chatLayout.setVisibility(View.GONE);

        chatButton = (Button) view.findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(UserFragment.this);
        cancelFocusButton = (Button) view.findViewById(R.id.btn_cancle_focus);
        cancelFocusButton.setOnClickListener(UserFragment.this);

        cancelButton = (Button) view.findViewById(R.id.cancle);
        cancelButton.setOnClickListener(UserFragment.this);
    }

    private void setupListView()
    {
        // Requests focus for the head and the followed label before attaching them to the list.
        headLayout.requestFocus();
        focusedText.requestFocus();
        // Profile head goes in the zoom list's own header slot, separate from the ListView headers
        // added below.
        pullToZoomListView.setHeaderView(headLayout);

        pullToZoomListView.setZoomView(headBgImage);
        ListView listView = pullToZoomListView.getPullRootView();
        // Header order fixes the list's layout: honor, visitor (own profile only), shop, article,
        // circle, record row, then topics and footer.
        listView.addHeaderView(honorLayout);

        // Same own-profile condition as bindVisitors. On other users' pages the visitor section is
        // never added.
        if (TextUtils.isEmpty(uid) || uid.equals(LandaRioApplication.uid))
            listView.addHeaderView(visitorLayout);
        listView.addHeaderView(shopLayout);
        listView.addHeaderView(articleLayout);
        listView.addHeaderView(midierLayout);
        listView.addHeaderView(postRecordLayout);
        // Footer is added once here. onTopicsLoaded removes it when a page is short or empty.
        listView.addFooterView(footerView);

        pullToZoomListView.setParallax(false);
        // Header height is 90 dp plus the background ratio height. At a 1080 px width and density
        // 3: 270 + 489.6 rounds to 760.
        int headerHeight = Math.round(90 * LandaRioApplication.density + 1.0f * LandaRioApplication.screenWidth / 750 * 340);
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(LandaRioApplication.screenWidth, headerHeight);
        this.headerHeight = headerHeight;
        pullToZoomListView.setHeaderLayoutParams(lp);
        // Grows the background by however far the header is stretched. With the example 760 px
        // header and a scale value of 860, the difference is 100, so a 520 px background becomes
        // 620 px.
        pullToZoomListView.setScaleChangeListener(new PullToZoomListViewEx.ScaleChangeListener()
        {
            @Override
            public void onScaleChanged(int scaleValue)
            {
                int bgHeaderHeight = Math.round(1.0f * LandaRioApplication.screenWidth / 750 * 340 + 10 * LandaRioApplication.density);
                int changedHeight = Math.abs(UserFragment.this.headerHeight - scaleValue);
                ViewGroup.LayoutParams params = headBgImage.getLayoutParams();
                int newHeight = bgHeaderHeight + changedHeight;
                params.height = newHeight;
                headBgImage.setLayoutParams(params);
            }
        });
        // Drops a row's drawing cache when the ListView recycles it.
        pullToZoomListView.getPullRootView().setRecyclerListener(new AbsListView.RecyclerListener()
        {
            @Override
            public void onMovedToScrapHeap(View view)
            {
                if (view != null)
                {
                    view.destroyDrawingCache();
                }
            }
        });
        // Listener keeps the item calculator, the paging check and the title fade in step with the
        // list.
        pullToZoomListView.setScrollListener(new PullToZoomListViewEx.ScrollListener()
        {
            private int visibleItemCount;
            private int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                listScrollState = scrollState;
                // The calculator is told about idle only when topics exist.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && topicAdapter.getCount() > 0)
                {
                    itemActiveCalculator.onScrollStateIdle();
                }
                switch (scrollState)
                {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE :
                        // End check uses the ListView's own counts, which include headers and
                        // footer. If everything fits on screen, the first idle event already
                        // starts the next page.
                        if (!loadingMore && firstVisibleItem + visibleItemCount == totalItemCount)
                        {
                            loadingMore = true;
                            footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
                            // loadTopics sends nothing while userInfo is still null.
                            loadTopics();
                        }
                        break;
                    default :
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                itemActiveCalculator.onScrolled(listScrollState);
                // firstVisibleItem is stored on the fragment so scrollToTop can use it. The other
                // two counts stay in this listener.
                UserFragment.this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;

                // Passes one past the last visible position. onListScroll's null child check
                // covers that extra index.
                onListScroll(firstVisibleItem, firstVisibleItem + visibleItemCount);
            }
        });
    }

    private void initTopicAdapter()
    {
        // Adapter is tied to the inner ListView. It calls back into this fragment for praise,
        // follow and vote clicks.
        topicAdapter = new TopicListGridAdapter(getActivity(), pullToZoomListView.getPullRootView());
        topicAdapter.setPraiseClickListener((PraiseCommentShareClickListener) UserFragment.this);
        topicAdapter.setFocusClickListener((TopicListGridAdapter.OnFocusClickListener) UserFragment.this);
        topicAdapter.setVoteClickListener((TopicListGridAdapter.OnVoteClickListener) UserFragment.this);
        // Topic rows in this list show their publish time.
        topicAdapter.setShowPubTime(true);
    }

    /**
     * Binds the profile head views and wires the follow, followed, chat and follower or following
     * count taps to onClick.
     */
    private void bindHeadViews(View view)
    {
        focusText = (TextView) view.findViewById(R.id.my_focus_text);
        focusText.setOnClickListener(UserFragment.this);

        genderImage = (ImageView) view.findViewById(R.id.gender_img);
        focusedText = (TextView) view.findViewById(R.id.my_focused_text);
        focusedText.setOnClickListener(UserFragment.this);
        chatText = (TextView) view.findViewById(R.id.my_chat_text);
        chatText.setOnClickListener(UserFragment.this);
        headView = (HeadView) view.findViewById(R.id.head_view);
        nativePlaceText = (TextView) view.findViewById(R.id.my_usr_native_place_text);
        editInfoText = (TextView) view.findViewById(R.id.my_edit_info_text);
        userLvText = (TextView) view.findViewById(R.id.my_user_lv_text);
        nameText = (TextView) view.findViewById(R.id.user_name_text);
        nameLvCreditLayout = (RelativeLayout) view.findViewById(R.id.name_lv_credit_layout);
        creditView = (CreditView) view.findViewById(R.id.credit_text);
        praisedLayout = (LinearLayout) view.findViewById(R.id.user_praised_layout);
        praisedText = (TextView) view.findViewById(R.id.user_praised_text);
        followLayout = (LinearLayout) view.findViewById(R.id.user_follow_layout);
        followLayout.setOnClickListener(UserFragment.this);
        followText = (TextView) view.findViewById(R.id.user_follow_text);
        fanceLayout = (LinearLayout) view.findViewById(R.id.user_fance_layout);
        fanceLayout.setOnClickListener(UserFragment.this);
        fanceText = (TextView) view.findViewById(R.id.user_fance_text);
        // Even with a null listener, setOnClickListener marks the view clickable, so taps on the
        // info block stop there.
        view.findViewById(R.id.user_info_layout).setOnClickListener(null);
    }

    /**
     * Opens the bottom follow menu. The overlay fades in while the menu slides in.
     */
    public void showFocusMenu(final View focusMenuParentLayout, final View focusMenuLayout)
    {
        // The overlay fades while the menu slides. It is made visible as the menu animation
        // starts.
        fadeView(focusMenuParentLayout, true);
        animateFocusMenu(focusMenuParentLayout, focusMenuLayout, true);
    }

    public void checkHeadBg()
    {
        if (headBgImage != null)
        {
        }
    }

    /**
     * Fades the overlay out and slides the menu away. The overlay is hidden only when the slide
     * ends.
     */
    public void hideFocusMenu(View focusMenuParentLayout, View focusMenuLayout)
    {
        fadeView(focusMenuParentLayout, false);
        animateFocusMenu(focusMenuParentLayout, focusMenuLayout, false);
    }

    public void animateFocusMenu(final View focusMenuParentLayout, final View focusMenuLayout, final boolean show)
    {
        // Does nothing once the host is finishing, because loadAnimation needs a live activity.
        int animId = show ? R.anim.photo_album_show : R.anim.photo_album_dismiss;
        if (getActivity() == null || getActivity().isFinishing())
        {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(getActivity(), animId);
        animation.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                // Blocks the overlay, cancel and chat handlers for the length of the animation.
                canClick = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // On hide the view becomes GONE only here. Until the animation ends, the
                // overlay stays visible.
                focusMenuParentLayout.setVisibility(show ? View.VISIBLE : View.GONE);
                canClick = true;
                // Clears the animation so the menu's later drawing is not tied to the finished
                // animation.
                focusMenuLayout.clearAnimation();
            }
        });
        if (show)
        {
            // On show the overlay must be visible before the slide starts, or the menu would
            // animate inside a hidden parent.
            focusMenuParentLayout.setVisibility(View.VISIBLE);
        }
        focusMenuLayout.startAnimation(animation);
    }

    /**
     * Alpha animation without fillAfter: 0.3 to 1 on show, 1 to 0 on hide, over 400 ms. Real
     * visibility is set by animateFocusMenu.
     */
    public void fadeView(final View view, boolean show)
    {
        float from = 0;
        float to = 0;
        if (show)
        {
            from = 0.3f;
            to = 1;
        }
        else
        {
            from = 1f;
            to = 0;
        }
        AlphaAnimation animation = new AlphaAnimation(from, to);
        animation.setDuration(400);
        view.startAnimation(animation);
    }

    @Override
    public void scrollToTop()
    {
        if (pullToZoomListView != null)
        {
            // Far down the list it first jumps to position 4, so the smooth scroll that follows
            // covers only a few rows.
            if (firstVisibleItem > 4)
            {
                pullToZoomListView.getPullRootView().setSelection(4);
            }
            pullToZoomListView.getPullRootView().smoothScrollToPosition(0);
        }
    }

    @Override
    public void reLoadData()
    {
        if (pullToZoomListView != null)
        {
            // Only scrolls back to the top. No data is requested again.
            pullToZoomListView.getPullRootView().smoothScrollToPositionFromTop(0, 0);
        }
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.wenwan_title_back_image :
                if (finishListener != null)
                {
                    finishListener.onFinishClick(v);
                }
                break;
            case R.id.topic_list_grid_img :
                // Passes the state before the flip: an unselected toggle calls setGridMode(false)
                // and then becomes selected. All scroll tracking resets because row heights
                // change.
                topicAdapter.setGridMode(gridToggleImage.isSelected());
                lastFirstVisibleItem = 0;
                firstItemHeight = -1;
                totalScrollY = 0;
                scrollY = 0;
                itemHeights.clear();
                gridToggleImage.setSelected(!gridToggleImage.isSelected());
                // Jumps to the top so that scroll tracking starts again from position 0.
                pullToZoomListView.getPullRootView().setSelection(0);
                break;
            case R.id.my_edit_info_text :
                startActivity(new Intent(getActivity(), EditUsrInfoActivity.class));
                break;
            case R.id.my_chat_text :
                // Chat label only becomes visible after loadUserInfo has set userInfo.
                ChatKitUser toUser = new ChatKitUser();
                toUser.uid = userInfo.uid;
                toUser.avatar = userInfo.avatar;
                toUser.nickName = userInfo.username;
                ChatUtils.startToChat(getContext(), "", toUser, null);
                break;
            case R.id.my_focus_text :
                // toggleFollow runs only when the helper returns false.
                if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
                {
                    toggleFollow();
                }
                break;
            case R.id.my_focused_text :
                if (userInfo != null)
                {
                    showFocusMenu(focusMenuParentLayout, focusMenuLayout);
                    // Menu's chat row appears only when isfollow is 2, matching the rule for the
                    // chat label in loadUserInfo.
                    chatLayout.setVisibility(userInfo.isfollow == 2 ? View.VISIBLE : View.GONE);
                }
                break;
            case R.id.focus_menu_parent_layout :
                if (canClick)
                {
                    hideFocusMenu(focusMenuParentLayout, focusMenuLayout);
                }
                break;
            case R.id.user_follow_layout :
                Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                // For another user it opens FollowActivity with their name, uid and type follow.
                // For the current user the class is swapped to FollowListActivity and no extras
                // are added.
                if (!LandaRioApplication.uid.equals(userInfo.uid))
                {
                    followIntent.putExtra("user_name", userInfo.username);
                    followIntent.putExtra("uid", userInfo.uid);
                    followIntent.putExtra("type", "follow");
                }
                else
                {
                    followIntent.setClass(getActivity(), FollowListActivity.class);
                }
                startActivity(followIntent);
                break;
            case R.id.user_fance_layout :
                // Followers always open FollowActivity with type fans. The name and uid extras are
                // added only for other users.
                Intent fanceIntent = new Intent(getActivity(), FollowActivity.class);
                if (!LandaRioApplication.uid.equals(userInfo.uid))
                {
                    fanceIntent.putExtra("user_name", userInfo.username);
                    fanceIntent.putExtra("uid", userInfo.uid);
                }
                fanceIntent.putExtra("type", "fans");
                startActivity(fanceIntent);
                break;
            case R.id.cancle :
                if (canClick)
                {
                    hideFocusMenu(focusMenuParentLayout, focusMenuLayout);
                }
                break;
            case R.id.btn_cancle_focus :
                // Calls toggleFollow with no login or canClick check. status 0 in the reply hides
                // the menu.
                toggleFollow();
                break;
            case R.id.btn_chat :
                // canClick keeps a chat tap from starting a second hide while the menu is still
                // moving.
                if (canClick)
                {
                    hideFocusMenu(focusMenuParentLayout, focusMenuLayout);
                    ChatKitUser chatKitUser = new ChatKitUser();
                    chatKitUser.uid = userInfo.uid;
                    chatKitUser.avatar = userInfo.avatar;
                    chatKitUser.nickName = userInfo.username;
                    ChatUtils.startToChat(getContext(), "", chatKitUser, null);
                }
                break;
        }
    }

    /**
     * Requests the profile. A successful reply rebuilds the whole page and starts the section and
     * topic loads, so every reload also resets topics to page 1.
     */
    public void loadUserInfo()
    {
        UserInfoImpTask userInfoImpTask = new UserInfoImpTask(getActivity())
        {
            @Override
            protected String getGroup()
            {
                return UserFragment.class.getSimpleName();
            }

            @Override
            protected void onSuccess(final UserInfo result)
            {
                super.onSuccess(result);
                // Stops when the host is gone or the reply is empty, before any view is touched.
                if (getActivity() == null || getActivity().isFinishing() || result == null)
                {
                    return;
                }
                if (result != null && "200".equals(result.code))
                {
                    headLayout.setVisibility(View.VISIBLE);
                    // Stored before bindMedals and bindVisitors because both read the field.
                    userInfo = result;
                    bindMedals();
                    bindVisitors();
                    if (headView != null)
                    {
                        String userIconUrl = userInfo.avatar;
                        String honorIcon = "";
                        String levelUrl = userInfo.role_icon;
                        // Head click opens HonorActivity only when the user has an honor. Without
                        // one the head keeps no new listener.
                        if (userInfo.honor_new != null)
                        {
                            honorIcon = userInfo.honor_new.honor_image_large;
                            headView.setOnClickListener(new View.OnClickListener()
                            {
                                @Override
                                public void onClick(View v)
                                {
                                    if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v))
                                    {
                                        Intent intent = new Intent(getActivity(), HonorActivity.class);
                                        UserFragment.this.startActivity(intent);
                                    }
                                }
                            });
                        }
                        headView.setImages(userIconUrl, honorIcon, levelUrl, "");
                    }
                    if (userInfo.honor_new != null)
                    {
                        // Colours the honor title prefix. For a two-character title the span
                        // covers indexes 0 to 2, exclusive, and the username stays in the default
                        // colour.
                        SpannableString spannableString = new SpannableString(userInfo.honor_new.honor_title + userInfo.username);
                        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6464))
                                , 0, userInfo.honor_new.honor_title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        nameText.setText(spannableString);
                        // Long-press handler only returns true, so long presses on the name are
                        // consumed.
                        nameText.setOnLongClickListener(new View.OnLongClickListener()
                        {
                            @Override
                            public boolean onLongClick(View v)
                            {
                                return true;
                            }
                        });
                    }
                    else
                    {
                        nameText.setText(userInfo.username);
                    }
                    // Own profile shows the edit link. Another user's profile instead shows follow
                    // state and the chat option.
                    if (LandaRioApplication.uid.equals(result.uid))
                    {
                        editInfoText.setVisibility(View.VISIBLE);
                        editInfoText.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                Intent intent = new Intent(getActivity(), EditUsrInfoActivity.class);
                                UserFragment.this.startActivity(intent);
                            }
                        });
                    }
                    else
                    {
                        editInfoText.setVisibility(View.GONE);
                        //显示关注状态
                        focusText.setVisibility(userInfo.isfollow == 0 ? View.VISIBLE : View.GONE);
                        focusedText.setVisibility(userInfo.isfollow == 0 ? View.GONE : View.VISIBLE);
                        // Chat shows for isfollow 2 or when whisper is true.
                        chatText.setVisibility(userInfo.isfollow == 2 || userInfo.whisper ? View.VISIBLE : View.GONE);
                        if (userInfo.isfollow == 1)
                        {
                            focusedText.setText(R.string.my_focused);
                        }
                        else if (userInfo.isfollow == 2)
                        {
                            focusedText.setText(R.string.my_all_focused);
                        }
                    }
                    trendsText.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (userInfo != null)
                            {
                                Intent intent = new Intent(getActivity(), RecordListActivity.class);
                                // Passes the fragment's uid. The title is the publish_record
                                // string for the current user, otherwise the username with a
                                // suffix.
                                intent.putExtra("uid", UserFragment.this.uid);
                                intent.putExtra("wwm_title", LandaRioApplication.uid.equals(UserFragment.this.uid)
                                        ? getString(R.string.publish_record) : userInfo.username + "的记录");
                                UserFragment.this.startActivity(intent);
                            }
                        }
                    });
                    // Place is written only when it is non-empty, so an empty value leaves the
                    // previous text.
                    if (!TextUtils.isEmpty(userInfo.local))
                    {
                        nativePlaceText.setText(userInfo.local);
                    }
                    genderImage.setVisibility(View.VISIBLE);
                    // Gender 0 hides the icon, 1 and 2 pick an icon, and any other value keeps the
                    // icon visible with its current image.
                    switch (result.gender)
                    {
                        case 0 :
                            genderImage.setVisibility(View.GONE);
                            break;
                        case 1 :
                            genderImage.setImageResource(R.drawable.ic_man);
                            break;
                        case 2 :
                            genderImage.setImageResource(R.drawable.ic_woman);
                            break;
                        default :
                            break;
                    }
                    // Counts below 10000 show as plain numbers: 9999 shows as 9999. From 10000 up,
                    // NumberUtils.divide by 10000 formats the number and a suffix character
                    // follows.
                    String follows = userInfo.follows >= 10000 ? NumberUtils.divide(userInfo.follows, 10000) + "万"
                            : userInfo.follows + "";
                    followText.setText(follows);
                    String followers = userInfo.followers >= 10000 ? NumberUtils.divide(userInfo.followers, 10000) + "万"
                            : userInfo.followers + "";
                    fanceText.setText(followers);
                    int lv = 0;
                    try
                    {
                        // A level that does not parse leaves lv at 0, which picks the grade 0
                        // badge.
                        lv = Integer.valueOf(userInfo.level);
                    }
                    catch (Exception ex)
                    {

                    }
                    // Only the owner can change the background. userLevel is copied to a final
                    // local so the click listener can compare it with bg_lock_level.
                    if (LandaRioApplication.uid.equals(userInfo.uid))
                    {
                        final int userLevel = lv;
                        headBgImage.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View v)
                            {
                                if (userLevel >= result.bg_lock_level)
                                {
                                    if (menuPopup == null)
                                    {
                                        menuPopup = createMenuPopup();
                                    }
                                    if (menuAdapter == null)
                                    {
                                        initPhotoMenu();
                                    }
                                    int bottomHeight = Math.round(LandaRioApplication.density * 20);
                                    // Popup height is 50 dp per adapter item plus a 20 dp bottom.
                                    // At density 3 with 3 items: 150 * 3 + 60 = 510 px.
                                    int height = Math.round(LandaRioApplication.density * 50) * menuAdapter.getItemCount() + bottomHeight;
                                    menuPopup.setAdapter(menuAdapter, height);
                                    menuPopup.showAtLocation(getActivity().getWindow().getDecorView(),
                                            Gravity.NO_GRAVITY, 0, 0);
                                }
                                else
                                {
                                    // Below the required level, a toast quotes bg_lock_level.
                                    ToastUtil.showToast(result.bg_lock_level + "级以上才可以更换个性化封面哦");
                                }
                            }
                        });
                    }
                    try
                    {
                        // ups arrives as a string. At 10000 and above it goes through
                        // NumberUtils.divide. A value that does not parse is shown as received.
                        int praiseCount = Integer.valueOf(result.ups);
                        if (praiseCount >= 10000)
                        {
                            String praise = NumberUtils.divide(praiseCount, 10000) + "万";
                            praisedText.setText(praise);
                        }
                        else
                        {
                            praisedText.setText(result.ups + "");
                        }
                    }
                    catch (Exception ex)
                    {
                        praisedText.setText("" + result.ups);
                    }
                    if (result.creditLv == 0)
                    {
                        nameLvCreditLayout.setPadding(0, 0, 0, 0);
                        creditView.setVisibility(View.GONE);
                    }
                    else
                    {
                        creditView.setVisibility(View.VISIBLE);
                        nameLvCreditLayout.setPadding(0, 0, 0, Math.round(18 * LandaRioApplication.density));
                    }
                    creditView.setLevel(result.creditLv);
                    // Badge per level band: 0, 1-3, 4-6, 7-9, 10-12, 13-15. Anything else,
                    // including 16 and negative values, gets the top badge.
                    switch (lv)
                    {
                        case 0 :
                            userLvText.setBackgroundResource(R.drawable.icon_grade_0);
                            break;
                        case 1 :case 2 :case 3 :
                        userLvText.setBackgroundResource(R.drawable.icon_grade_1);
                        break;
                        case 4 :case 5 :case 6 :
                        userLvText.setBackgroundResource(R.drawable.icon_grade_2);
                        break;
                        case 7 :case 8 :case 9 :
                        userLvText.setBackgroundResource(R.drawable.icon_grade_3);
                        break;
                        case 10 :case 11 :case 12 :
                        userLvText.setBackgroundResource(R.drawable.icon_grade_4);
                        break;
                        case 13 :case 14 :case 15 :
                        userLvText.setBackgroundResource(R.drawable.icon_grade_5);
                        break;
                        default :
                            userLvText.setBackgroundResource(R.drawable.icon_grade_6);
                            break;
                    }

                    String backgroudUrl;
                    // Source order: the just-uploaded local file if it still exists, else its
                    // uploaded URL, else the server background, else the default drawable.
                    if (backgroundEntity != null)
                    {
                        File placeFile = new File(backgroundEntity.filePath);
                        if (placeFile.exists())
                        {
                            backgroudUrl = "file://" + backgroundEntity.filePath;
                        }
                        else
                        {
                            backgroudUrl = backgroundEntity.background;
                        }
                    }
                    else if (!TextUtils.isEmpty(result.background))
                    {
                        backgroudUrl = result.background;
                    }
                    else
                    {
                        backgroudUrl = "drawable://" + R.drawable.ic_user_bg;
                    }
                    mImageLoaderWrapper.init(getContext()).display(headBgImage, backgroudUrl
                            , displayOption, new SimpleImageLoadingListener()
                            {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                                {
                                    if (headBgImage != null)
                                   {
                                            // Scale type is switched to CENTER_CROP only after a
                                            // load completes.
                                            headBgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                   }
                                }
                            });
                    // On another user's protected profile, the title menu offers one item whose
                    // action follows inblack: allow when already blocked, ban otherwise.
                    if (!LandaRioApplication.uid.equals(UserFragment.this.uid) && result.isProtect)
                    {
                        rightTitleImage.setVisibility(View.VISIBLE);
                        topicMenuItems.clear();
                        if (result.inblack)
                        {
                            banMenuBean.title = "允许出价";
                            banMenuBean.action = "allow";
                        }
                        else
                        {
                            banMenuBean.title = "禁止出价";
                            banMenuBean.action = "ban";
                        }
                        topicMenuItems.add(banMenuBean);
                    }
                    else
                    {
                        rightTitleImage.setVisibility(View.GONE);
                    }
                    userLvText.setText(getString(R.string.my_user_lv, "" + userInfo.level));
                    // The three section loads run side by side. Each one collapses or fills its
                    // own header independently.
                    loadShop();
                    loadArticles();
                    loadMidier();
                    // Topics restart at page 1 after every profile load.
                    page = 1;
                    loadTopics();
                }
                else
                {
                    ToastUtil.showToastMessage(getActivity(), result.message);
                }
            }
        };
        if (!TextUtils.isEmpty(uid))
        {
            userInfoImpTask.uid = uid;
        }
        userInfoImpTask.excuteGetRequest(UserInfo.class);
    }

    /**
     * Fills the shop header for the fragment's uid, or collapses it to 1 px when there is no shop.
     */
    private void loadShop()
    {
        ShopSalingImpTask task = new ShopSalingImpTask(getContext())
        {
            @Override
            protected void onSuccess(ShopSalingEntity entity)
            {

                onShopLoaded(entity);
            }

            @Override
            protected String getGroup()
            {
                return UserFragment.class.getSimpleName();
            }

            protected void onShopLoaded(final ShopSalingEntity shopEntity)
            {
                ViewGroup.LayoutParams params = shopLayout.getLayoutParams();
                if (params == null)
                {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                }
                // Height 1 collapses the header while the view stays in the list. It changes to
                // WRAP_CONTENT only for a 200 reply with a shop.
                params.height = 1;
                if (shopEntity != null && "200".equals(shopEntity.code) && shopEntity.shop != null)
                {
                    params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                    shopLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Opens the shop through an app link built from the fragment's uid.
                            String uri = "landario://shop?id=" + UserFragment.this.uid;
                            TransferHelper.openLink(getContext(), uri);
                        }
                    });
                    if (!Tools.isListEmpty(shopEntity.products))
                    {
                        ViewGroup.LayoutParams lp = shopRecyclerView.getLayoutParams();
                        // Thumbnail size is a fifth of the screen width less 40 dp. At a 1080 px
                        // width and density 3: (1080 - 120) / 5 = 192 px, also used as the strip
                        // height.
                        int width = Math.round((LandaRioApplication.screenWidth - 40 * LandaRioApplication.density) / 5);
                        lp.height = width;

                        shopRecyclerView.setLayoutParams(lp);
                        shopRecyclerView.setVisibility(View.VISIBLE);

                        // Layout manager and adapter are created once and reused when the profile
                        // reloads.
                        LinearLayoutManager layoutManager = (LinearLayoutManager) shopRecyclerView.getLayoutManager();
                        if (layoutManager == null)
                        {
                            layoutManager = new LinearLayoutManager(getContext());
                            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                            shopRecyclerView.setLayoutManager(layoutManager);
                        }

                        shopAdapter = (ImageAdapter) shopRecyclerView.getAdapter();
                        if (shopAdapter == null)
                        {
                            shopAdapter = new ImageAdapter(getContext(), width, false);
                            shopAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener()
                            {
                                @Override
                                public void onItemClick(View itemView, int position, int viewType)
                                {
                                    // Position is checked against the product list. type 2 opens
                                    // JiangBaDetailActivity, any other type opens
                                    // MicAuctionDetailActivity, both with the product's cpid.
                                    if (shopEntity.products != null && position < shopEntity.products.size())
                                    {
                                        MicAuctionBean item = shopEntity.products.get(position);
                                        Intent intent = new Intent();
                                        intent.putExtra("id", item.cpid);
                                        if (item.type == 2)
                                        {
                                            intent.setClass(getContext(), JiangBaDetailActivity.class);
                                        }
                                        else
                                        {
                                            intent.setClass(getContext(), MicAuctionDetailActivity.class);
                                        }
                                        startActivity(intent);
                                    }
                                }
                            });
                            shopRecyclerView.setAdapter(shopAdapter);
                        }
                        ArrayList<Object> goodsList = new ArrayList<Object>();
                        int listSize = shopEntity.products.size();
                        for (int i = 0; i < listSize; i++)
                        {
                            // Takes the first picture of each product. Null products and products
                            // without pictures are skipped.
                            if (shopEntity.products.get(i) != null && !Tools.isListEmpty(shopEntity.products.get(i).pics))
                            {
                                goodsList.add(shopEntity.products.get(i).pics.get(0));
                            }
                        }
                        shopAdapter.refreshContentList(goodsList);
                    }
                    else
                    {
                        shopRecyclerView.setVisibility(View.GONE);
                    }
                    shopNameText.setText("我的店铺");
                    // Shop name is a fixed label. Sales and rating come from the reply's shop
                    // object.
                    shopSalesText.setText("销量" + shopEntity.shop.sales);
                    shopFansText.setText("五星好评" + shopEntity.shop.fivestar);
                }
                shopLayout.setLayoutParams(params);
            }
        };
        task.uid = uid;
        task.excuteGetRequest(ShopSalingEntity.class);
    }

    /**
     * Fills the article header with titles from the user's article list, quietly, without a
     * loading indicator.
     */
    private void loadArticles()
    {
        ToutiaoListByUidTask task = new ToutiaoListByUidTask(getContext())
        {
            @Override
            protected void onSuccess(ToutiaoActicleListEntity entity)
            {
                onArticlesLoaded(entity);
            }

            @Override
            protected String getGroup()
            {
                // Group comes from getGroupName, not from the class-name literal used by onStop.
                return getGroupName();
            }

            protected void onArticlesLoaded(final ToutiaoActicleListEntity listEntity)
            {
                ViewGroup.LayoutParams params = articleLayout.getLayoutParams();
                if (params == null)
                {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                }
                params.height = 1;
                if (listEntity != null && "200".equals(listEntity.code) && !Tools.isListEmpty(listEntity.list))
                {
                    articleLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Header tap opens the author page of the first article. Nothing
                            // happens if that article or its author is null.
                            ToutiaoArticleBean articleBean = listEntity.list.get(0);
                            if (articleBean != null && articleBean.author != null)
                            {
                                Intent intent = new Intent(mContext, ToutiaoMPActivity.class);
                                intent.putExtra("id", articleBean.author.mpuid);
                                mContext.startActivity(intent);
                            }
                        }
                    });
                    params.height = AbsListView.LayoutParams.WRAP_CONTENT;
                    // Fills the existing TextViews in order and hides the ones left over. With 3
                    // text views and 2 articles, the third is hidden. Articles beyond the number
                    // of text views are not shown.
                    int textCount = articleTextLayout.getChildCount();
                    int listSize = listEntity.list.size();
                    for (int i = 0; i < textCount; i++)
                    {
                        TextView childText = (TextView) articleTextLayout.getChildAt(i);
                        if (i < listSize)
                        {
                            childText.setVisibility(View.VISIBLE);
                            childText.setText(listEntity.list.get(i).title);
                        }
                        else
                        {
                            childText.setVisibility(View.GONE);
                        }
                    }
                }
                articleLayout.setLayoutParams(params);
            }
        };
        task.setShowLoading(false);
        task.uid = uid;
        task.excuteGetRequest(ToutiaoActicleListEntity.class);
    }

    /**
     * Fills the circle header with up to four of the user's circles.
     */
    private void loadMidier()
    {
        MidierUserListsImpTask task = new MidierUserListsImpTask(getContext())
        {
            @Override
            protected void onSuccess(MidierListEntity entity)
            {
                onMidierLoaded(entity);
            }

            @Override
            protected String getGroup()
            {
                return UserFragment.class.getSimpleName();
            }

            protected void onMidierLoaded(final MidierListEntity entity)
            {
                ViewGroup.LayoutParams params = midierLayout.getLayoutParams();
                if (params == null)
                {
                    params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
                }
                params.height = 1;
                // Also checks that the activity is still alive, since this reply creates adapters
                // and changes layout.
                if (entity != null && ContextUtil.isAlive(getActivity()) && "200".equals(entity.code)
                        && !Tools.isListEmpty(entity.list))
                {
                    params.height = AbsListView.LayoutParams.WRAP_CONTENT;

                    midierChildLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            if (userInfo != null)
                            {
                                Intent intent = new Intent(getActivity(), MidierListActivity.class);
                                String title = "";
                                String uid = "";
                                // Current user gets a fixed title and an empty uid extra. Other
                                // users get their name in the title and their uid.
                                if (LandaRioApplication.uid.equals(userInfo.uid))
                                {
                                    title = "我的圈子";
                                }
                                else
                                {
                                    title = userInfo.username + "的圈子";
                                    uid = userInfo.uid;
                                }
                                intent.putExtra("wwm_title", title);
                                intent.putExtra("uid", uid);
                                UserFragment.this.startActivity(intent);
                            }
                        }
                    });
                    // Shows totalnum from the reply, not the number of circles listed.
                    midierNumText.setText("我的圈子（" + entity.totalnum + "）");

                    midierLayoutManager = (GridLayoutManager) midierRecyclerView.getLayoutManager();
                    if (midierLayoutManager == null)
                    {
                        midierLayoutManager = new GridLayoutManager(getContext(), 2);
                        midierRecyclerView.setLayoutManager(midierLayoutManager);
                    }

                    midierAdapter = (MidierItemAdapter) midierRecyclerView.getAdapter();
                    if (midierAdapter == null)
                    {
                        midierAdapter = new MidierItemAdapter(getContext());
                        midierRecyclerView.setAdapter(midierAdapter);
                    }
                    // The divider is added only once. addItemDecoration stacks a new decoration on
                    // every call.
                    if (midierDivider == null)
                    {
                        midierDivider = new DividerGridItemDecoration(getContext());
                        midierRecyclerView.addItemDecoration(midierDivider);
                    }
                    int listSize = entity.list.size();
                    // At most 4 circles in two columns. Height is 70 dp, doubled for more than 2:
                    // 3 circles at density 3 give 420 px.
                    if (listSize > 4)
                    {
                        listSize = 4;
                    }
                    ViewGroup.LayoutParams layoutParams = midierRecyclerView.getLayoutParams();
                    layoutParams.height = Math.round(70 * LandaRioApplication.density);
                    if (listSize > 2)
                    {
                        layoutParams.height *= 2;
                    }
                    midierRecyclerView.setLayoutParams(layoutParams);
                    ArrayList<MidierProfile> list = new ArrayList<>();
                    for (int i = 0; i < listSize; i++)
                    {
                        list.add(entity.list.get(i));
                    }
                    midierAdapter.refreshContentList(list);
                }
                midierLayout.setLayoutParams(params);
            }
        };
        task.uid = uid;
        task.excuteGetRequest(MidierListEntity.class);
    }

    /**
     * Shows the medal strip at 55 dp when the user has medals, otherwise collapses the header to 1
     * px.
     */
    private void bindMedals()
    {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) honorLayout.getLayoutParams();
        if (params == null)
        {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        }
        params.height = 1;
        if (userInfo != null && !Tools.isListEmpty(userInfo.medals))
        {
            params.height = Math.round(55 * LandaRioApplication.density);
            // Adapter, manager and click listener are created on the first bind and reused on
            // later profile reloads.
            medalAdapter = (ImageAdapter) honorRecyclerView.getAdapter();
            LinearLayoutManager layoutManager = (LinearLayoutManager) honorRecyclerView.getLayoutManager();
            if (layoutManager == null)
            {
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                honorRecyclerView.setLayoutManager(layoutManager);
            }
            if (medalAdapter == null)
            {
                int width = Math.round(40 * LandaRioApplication.density);
                int spacing = Math.round(15 * LandaRioApplication.density);
                // Medal icons are 40 dp wide with 15 dp spacing.
                medalAdapter = new ImageAdapter(getContext(), width, spacing, true);
                medalAdapter.setOnItemClickListener(new HeaderFooterRecyclerViewAdapter.OnItemClickListener()
                {
                    @Override
                    public void onItemClick(View itemView, int position, int viewType)
                    {
                        Intent intent = new Intent(getContext(), MedalListActivity.class);
                        // Medal list gets the fragment's uid, which may be null on the current
                        // user's own profile.
                        intent.putExtra("id", uid);
                        if (userInfo != null)
                        {
                            intent.putExtra("wwm_title", userInfo.username);
                        }
                        startActivity(intent);
                    }
                });
                honorRecyclerView.setAdapter(medalAdapter);
            }
            ArrayList<Object> medals = new ArrayList<>();
            medals.addAll(userInfo.medals);
            medalAdapter.refreshContentList(medals);
            honorLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getContext(), MedalListActivity.class);
                    intent.putExtra("id", uid);
                    if (userInfo != null)
                    {
                        intent.putExtra("wwm_title", userInfo.username);
                    }
                    startActivity(intent);
                }
            });
        }
        honorLayout.setLayoutParams(params);
    }

    /**
     * Visitor heads appear only on the current user's own profile, with the same uid test as
     * setupListView. Otherwise the header collapses to 1 px.
     */
    private void bindVisitors()
    {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) visitorLayout.getLayoutParams();
        if (params == null)
        {
            params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
        }
        params.height = 1;
        if ((TextUtils.isEmpty(uid) || uid.equals(LandaRioApplication.uid))
                && !Tools.isListEmpty(userInfo.visitors))
        {
            visitorLayout.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //  type//follow:关注，fans:粉丝，visitor:访客
                    Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                    followIntent.putExtra("type", "visitor");
                    startActivity(followIntent);
                }
            });
            int visitorNum = 0;
            params.height = AbsListView.LayoutParams.WRAP_CONTENT;
            visitorNum = userInfo.visitors.size();
            ViewGroup.LayoutParams visitorNumParams = visitorNumText.getLayoutParams();
            // Count label width grows with the number of visitors: 25 dp up to 100, 42 dp up to
            // 1000, 53 dp beyond.
            if (visitorNum > 1000)
            {
                visitorNumParams.width = Math.round(53 * LandaRioApplication.density);
            }
            else if (visitorNum > 100)
            {
                visitorNumParams.width = Math.round(42 * LandaRioApplication.density);
            }
            else
            {
                visitorNumParams.width = Math.round(25 * LandaRioApplication.density);
            }
            int visitorHeadMaxWidth = Math.round(20 * LandaRioApplication.density);
            int param00Width = LandaRioApplication.screenWidth - visitorNumParams.width
                    - visitorHeadMaxWidth;
            // Adds the width left over after fitting whole 35 dp head slots. At 1080 px, density 3
            // and 150 visitors: 1080 - 126 - 60 = 894, and 894 % 105 = 54, so the label becomes
            // 180 px.
            int margin = param00Width % Math.round(35 * LandaRioApplication.density);
            visitorNumParams.width += margin;
            visitorNumText.setLayoutParams(visitorNumParams);
            // With 10 or more visitors the count label shows and only the first 10 heads are
            // drawn.
            if (visitorNum >= 10)
            {
                visitorNumText.setVisibility(View.VISIBLE);
                visitorNumText.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        //  type//follow:关注，fans:粉丝，visitor:访客
                        Intent followIntent = new Intent(getActivity(), FollowActivity.class);
                        followIntent.putExtra("type", "visitor");
                        startActivity(followIntent);
                    }
                });
                visitorNum = 10;
            }
            else
            {
                visitorNumText.setVisibility(View.GONE);
            }
            int childCount = visitorHeadGrid.getChildCount();
            // Grows or shrinks the grid to exactly visitorNum heads. New heads are 25 dp with a 10
            // dp left margin. Extras come off the end: 6 children and 3 needed removes indexes 5,
            // 4 and 3.
            if (visitorNum > childCount)
            {
                int dValue = visitorNum - childCount;
                for (int i = 0; i < dValue; i++)
                {
                    RoundedImageView item = (RoundedImageView) View.inflate(getContext(),
                            R.layout.wenwan_topic_praise_head_image, null);
                    visitorHeadGrid.addView(item);

                    GridLayout.LayoutParams layoutParams = (GridLayout.LayoutParams) item.getLayoutParams();
                    int width = Math.round(25 * LandaRioApplication.density);
                    layoutParams.leftMargin = Math.round(10 * LandaRioApplication.density);
                    layoutParams.rightMargin = 0;
                    layoutParams.height = width;
                    layoutParams.width = width;
                    item.setLayoutParams(layoutParams);
                }
            }
            else if (visitorNum < childCount)
            {
                int dValue = childCount - visitorNum;
                for (int i = 1; i <= dValue; i++)
                {
                    visitorHeadGrid.removeViewAt(childCount - i);
                }
            }
            for (int i = 0; i < visitorNum; i++)
            {
                final UserInfo.Data visitor = userInfo.visitors.get(i);
                RoundedImageView visitorImage = (RoundedImageView) visitorHeadGrid.getChildAt(i);
                // Each head is reset to the default image before its avatar loads, so a reused
                // view never shows the previous visitor.
                visitorImage.setImageResource(R.drawable.icon_default_head);
                ImageLoaderFactory.getInstance().init(getContext())
                        .display(visitorImage, visitor.avatar
                                , ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                // Visitor uid is kept as a tag keyed by the head layout id.
                visitorImage.setTag(R.layout.wenwan_topic_praise_head_image, visitor.uid);
                visitorImage.requestFocus();

                visitorImage.setEnabled(true);
                visitorImage.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Tapping a head opens that visitor's profile, unless the visitor is the
                        // current user.
                        if (!LandaRioApplication.uid.equals(visitor.uid))
                        {
                            Intent intent = new Intent(getContext(), BrowseUserInfoActivity.class);
                            intent.putExtra("uid", visitor.uid);
                            startActivity(intent);
                        }
                    }
                });
            }
        }
        visitorLayout.setLayoutParams(params);
    }

    private void updatePraiseList(PraiseEntity praise, TopicBean item)
    {
        ArrayList<PraiseEntity> praiseList = item.up_list;
        if (item.ifup)
        {
            if (praiseList == null)
            {
                praiseList = new ArrayList<>();
            }
            praiseList.add(0, praise);
        }
        else
        {
            if (!Tools.isListEmpty(praiseList))
            {
                for (PraiseEntity p : praiseList)
                {
                    if (p.uid.equals(praise.uid))
                    {
                        praiseList.remove(p);
                        break;
                    }
                }
            }
        }
    }

    /**
     * One task object, created lazily and reused. Its page, type and uid fields are reset before
     * each request.
     */
    private GetTopicListTask topicListTask;

    private void loadTopics()
    {
        // Nothing is sent until the profile has loaded, because the topic request needs
        // userInfo.uid.
        if (userInfo != null)
        {
            if (topicListTask == null)
            {
                createTopicTask();
            }
            // Loading indicator shows only for the first page.
            topicListTask.setShowLoading(page == 1);
            topicListTask.page = page;
            topicListTask.type = "post";
            topicListTask.uid = userInfo.uid;
            topicListTask.excuteGetRequest(TopicEntity.class);
        }
    }

    private void createTopicTask()
    {
        topicListTask = new GetTopicListTask(getActivity())
        {
            @Override
            protected void onSuccess(TopicEntity entity)
            {
                onTopicsLoaded(entity);
            }

            @Override
            protected String getGroup()
            {
                return UserFragment.class.getSimpleName();
            }

            protected void onTopicsLoaded(TopicEntity entity)
            {
                if (getActivity() == null || getActivity().isFinishing())
                {
                    return;
                }
                if (entity != null)
                {
                    // Fewer than 4 topics counts as the last page, so the load more footer comes
                    // off the list.
                    if (Tools.isListEmpty(entity.list) || entity.list.size() < 4)
                    {
                        pullToZoomListView.getPullRootView().removeFooterView(footerView);
                    }
                    if (entity != null && !Tools.isListEmpty(entity.list))
                    {
                        if (page == 1)
                        {
                            // Removes the empty placeholder header if it is present.
                            // removeHeaderView returns false when the view was never added.
                            if (pullToZoomListView.getPullRootView().getHeaderViewsCount() > 1)
                            {
                                pullToZoomListView.getPullRootView().removeHeaderView(emptyRecordView);
                            }
                            // Adapter is set again before page 1 replaces the items. Later pages
                            // are appended.
                            pullToZoomListView.setAdapter(topicAdapter);
                            topicAdapter.replaceItems(entity.list);
                        }
                        else
                        {
                            topicAdapter.addItems(entity.list);
                        }
                        // The fragment's page, not the task's own page field of the same name.
                        UserFragment.this.page ++;
                        loadingMore = false;
                    }
                    else
                    {
                        // Leaves loadingMore set, so scrolling to the end starts no further loads.
                        loadingMore = true;
                        if (finishListener != null)
                        {
                            pullToZoomListView.getPullRootView().removeFooterView(footerView);
                        }
                        else
                        {
                            footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.GONE);
                        }
                        // An empty first page clears old topics and shows the empty record
                        // placeholder. The getParent check keeps it from being added twice.
                        if (page == 1)
                        {
                            topicAdapter.clearItems();
                            if (emptyRecordView.getParent() == null)
                            {
                                pullToZoomListView.getPullRootView().addHeaderView(emptyRecordView);
                            }
                            emptyRecordUpdateText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_my_topic_record_empty, 0, 0);
                            emptyRecordUpdateText.setText(R.string.publish_no_topic);
                        }
                    }
                }
            }

            @Override
            protected void onError(JSONObject error)
            {
                super.onError(error);
                // Clearing the flag lets the next scroll to the end try the same page again.
                loadingMore = false;
                // Steps page back by one only while it is above 1, and never below 1.
                if (page > 1)
                    page --;
            }
        };
    }

    @Subscribe
    public void onEvent(ReLoadUserInfoEvent event)
    {
        loadUserInfo();
    }

    /**
     * Stops the TagView animation found in each currently attached row of the list.
     */
    private void clearTagViews()
    {
        if (pullToZoomListView != null && pullToZoomListView.getPullRootView() != null)
        {
            int count = pullToZoomListView.getPullRootView().getChildCount();

            for (int i = 0; i < count; i++)
            {
                View view = pullToZoomListView.getPullRootView().getChildAt(i);
                if (view != null)
                {
                    TagView label = (TagView) view.findViewById(R.id.tagview1);
                    if (label != null)
                    {
                        label.stopAnimation();
                    }
                    label = (TagView) view.findViewById(R.id.tagview1);
                    if (label != null)
                    {
                        label.stopAnimation();
                    }
                    label = (TagView) view.findViewById(R.id.tagview1);
                    if (label != null)
                    {
                        label.stopAnimation();
                    }
                    label = (TagView) view.findViewById(R.id.tagview1);
                    if (label != null)
                    {
                        label.stopAnimation();
                    }
                }
            }
            System.gc();
        }
    }

    /**
     * Implemented by hosts that handle the back tap. onAttach assumes any BrowseUserInfoActivity
     * host implements it.
     */
    public interface FinishClickListener
    {
        void onFinishClick(View view);
    }

    private TextView chatText;

    /**
     * Sends a follow request for the profile owner with no direction field, then updates the head
     * from the status in the reply.
     */
    private void toggleFollow()
    {
        FocusImpTask task = new FocusImpTask(getActivity())
        {
            @Override
            protected void onSuccess(FocusEntity entity)
            {

                onFollowChanged(entity);
            }

            @Override
            protected String getGroup()
            {
                return UserFragment.class.getSimpleName();
            }

            protected void onFollowChanged(final FocusEntity entity)
            {
                if (getActivity() == null || getActivity().isFinishing() || entity == null)
                {
                    return;
                }
                // Copies the new status into userInfo.isfollow, so later menu and chat decisions
                // use it.
                if (entity != null && "200".equals(entity.code))
                {
                    if (userInfo != null)
                    {
                        userInfo.isfollow = entity.status;
                    }
                    // Status 0 shows the follow button, lowers the follower count if it is above
                    // 0, and hides the follow menu.
                    if (entity.status == 0)
                    {
                        focusText.setVisibility(View.VISIBLE);
                        focusText.setText(R.string.my_fouce);
                        focusedText.setVisibility(View.GONE);
                        chatText.setVisibility(View.GONE);

                        if (userInfo != null && userInfo.followers > 0)
                        {
                            userInfo.followers --;
                            String followers = userInfo.followers >= 10000 ? NumberUtils.divide(userInfo.followers
                                    , 10000) + "万" : userInfo.followers + "";
                            fanceText.setText(followers);
                            fanceText.setOnLongClickListener(new View.OnLongClickListener()
                            {
                                @Override
                                public boolean onLongClick(View v)
                                {
                                    return true;
                                }
                            });
                        }
                        hideFocusMenu(focusMenuParentLayout, focusMenuLayout);
                    }
                    else if (entity.status == 1)
                    {
                        focusText.setVisibility(View.GONE);
                        focusedText.setVisibility(View.VISIBLE);
                        chatText.setVisibility(View.GONE);
                        focusedText.setText(R.string.my_focused);
                        if (userInfo != null)
                        {
                            userInfo.followers ++;
                            String followers = userInfo.followers >= 10000 ? NumberUtils.divide(userInfo.followers
                                    , 10000) + "万" : userInfo.followers + "";
                            fanceText.setText(followers);
                            fanceText.setOnLongClickListener(new View.OnLongClickListener()
                            {
                                @Override
                                public boolean onLongClick(View v)
                                {
                                    return true;
                                }
                            });
                        }
                    }
                    else if (entity.status == 2)
                    {
                        focusText.setVisibility(View.GONE);
                        focusedText.setVisibility(View.VISIBLE);
                        chatText.setVisibility(View.VISIBLE);
                        focusedText.setText(R.string.my_all_focused);
                        if (userInfo != null)
                        {
                            userInfo.followers ++;
                            String followers = userInfo.followers + "";
                            String text = "粉丝 " + followers;
                            SpannableString spannableString = new SpannableString(text);
                            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_ff6464))
                                    , 3, 3 + followers.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                            fanceText.setText(spannableString);
                            fanceText.setOnLongClickListener(new View.OnLongClickListener()
                            {
                                @Override
                                public boolean onLongClick(View v)
                                {
                                    return true;
                                }
                            });
                        }
                    }
                }
            }
        };
        task.touid = uid;
        task.excutePostRequest(FocusEntity.class);
    }

    private void resetTopicList()
    {
        page = 1;
        loadingMore = false;
        if (finishListener != null)
        {
            pullToZoomListView.setAdapter((ListAdapter) null);
            pullToZoomListView.getPullRootView().addFooterView(footerView);
            pullToZoomListView.setAdapter(topicAdapter);
        }
        else
        {
            footerView.findViewById(R.id.topic_listview_load_more_layout).setVisibility(View.VISIBLE);
        }
    }

    // Records item heights to track the list's total scroll offset, which drives the title bar fade.
    private void onListScroll(int firstVisibleItem, int lastVisibleItem)
    {
        // Runs only while the list has attached rows, because every step measures a child view.
        if (pullToZoomListView != null && pullToZoomListView.getPullRootView() != null
                && pullToZoomListView.getPullRootView().getChildCount() > 0)
        {
            int index = 0;
            // Child index maps to position firstVisibleItem + index. Heights are stored only when
            // new or changed.
            for (int i = firstVisibleItem; i <= lastVisibleItem; i ++, index ++)
            {
                if (pullToZoomListView.getPullRootView().getChildAt(index) != null
                        && (itemHeights.indexOfKey(i) < 0 ||
                        pullToZoomListView.getPullRootView().getChildAt(index).getHeight()
                                != itemHeights.get(i)))
                {
                    itemHeights.put(i, pullToZoomListView.getPullRootView()
                            .getChildAt(index).getHeight());
                }
            }
            View firstVisbleItemView = pullToZoomListView.getPullRootView().getChildAt(0);
            if (firstVisbleItemView != null)
            {
                // Scrolling forward adds the rows skipped between the old and new first row, plus
                // the old first row's height. Example: from 2 to 3 with firstItemHeight 200 adds
                // 200. A recorded height is used where one exists, otherwise the current first
                // row's height.
                if (lastFirstVisibleItem < firstVisibleItem)
                {
                    int needRCount = firstVisibleItem - lastFirstVisibleItem;
                    int tmpCount = 0;
                    if (needRCount != 1)
                    {
                        for (int i = firstVisibleItem - 1; i > lastFirstVisibleItem; i --)
                        {
                            if (itemHeights.indexOfKey(i) > 0)
                            {
                                tmpCount += itemHeights.get(i);
                            }
                            else
                            {
                                tmpCount += firstVisbleItemView.getHeight();
                            }
                        }
                    }
                    totalScrollY += tmpCount + firstItemHeight;
                    firstItemHeight = firstVisbleItemView.getHeight();
                }
                else if (firstVisibleItem < lastFirstVisibleItem)
                {
                    int needRCount = lastFirstVisibleItem - firstVisibleItem;
                    int tmpCount = 0;
                    if (needRCount != 1)
                    {
                        for (int i = lastFirstVisibleItem - 1; i > firstVisibleItem; i --)
                        {
                            if (itemHeights.indexOfKey(i) > 0)
                            {
                                tmpCount += itemHeights.get(i);
                            }
                            else
                            {
                                tmpCount += firstVisbleItemView.getHeight();
                            }
                        }
                    }
                    totalScrollY -= tmpCount + firstVisbleItemView.getHeight();
                    firstItemHeight = firstVisbleItemView.getHeight();
                }
                else if (firstVisibleItem == 0)
                {
                    totalScrollY = 0;
                    firstItemHeight = firstVisbleItemView.getHeight();
                }
                if (firstItemHeight < 0)
                    firstItemHeight = 0;
                // Top of the first row is zero or negative, so subtracting it adds the part
                // already scrolled off. With total 760 and top -120, scrollY is 880.
                scrollY = totalScrollY - firstVisbleItemView.getTop();
                lastFirstVisibleItem = firstVisibleItem;
                updateTitleAlpha(scrollY);
                lastScrollY = scrollY;
            }
        }
    }

    // Fades the title bar in as the head layout scrolls out of view.
    private void updateTitleAlpha(int scrollY)
    {
        int headHeight = headLayout.getHeight();
        int baseColor = getResources().getColor(R.color.color_fafafa);
        // Ratio runs from 0 with the head in full view to 1 once scrollY reaches the head height.
        // With a head height of 760 and scrollY 380, the ratio is 0.5.
        float ratio = 1.0f - (float) Math.max(0, headHeight - scrollY) / headHeight;

        titleLayout.setBackgroundColor(Tools.withAlpha(ratio, baseColor));
        // From halfway on, icons turn dark, the title shows the username, and alpha is ratio - 0.5
        // + step * 0.1, where step = (ratio * 100 - 40) / 10 in integers. At 0.7 the step is 3,
        // giving 0.5. From 0.9 everything is opaque.
        if (ratio >= 0.5f)
        {
            titleText.setText(userInfo == null ? "" : userInfo.username);
            int titleBaseColor = getResources().getColor(R.color.color_323232);
            int alphaValue = (int) (ratio * 100);
            int alphaLevel = (alphaValue - 40) / 10;
            backImage.setAlpha(ratio - 0.5f + alphaLevel * 0.1f);
            rightTitleImage.setAlpha(ratio - 0.5f + alphaLevel * 0.1f);
            titleText.setTextColor(Tools.withAlpha(ratio - 0.5f + alphaLevel * 0.1f, titleBaseColor));
            titleLine.setAlpha(alphaLevel * 0.1f + (ratio - 0.5f));
            if (ratio >= 0.9f)
            {
                backImage.setAlpha(1f);
                titleLine.setAlpha(1f);
                rightTitleImage.setAlpha(1f);
                titleText.setTextColor(Tools.withAlpha(1f, titleBaseColor));
            }
            backImage.setImageResource(R.drawable.icon_base_back_black);
            rightTitleImage.setImageResource(R.drawable.ic_more_dark);
        }
        else
        {
            // Before halfway, light icons fade as 1 - 2 * ratio, so 0.25 gives 0.5. The title text
            // and line stay invisible.
            int titleBaseColor = getResources().getColor(R.color.white);
            backImage.setImageResource(R.drawable.icon_base_back);
            backImage.setAlpha(1 - 2 * ratio);
            rightTitleImage.setImageResource(R.drawable.ic_more_light);
            rightTitleImage.setAlpha(1 - 2 * ratio);
            titleLine.setAlpha(0);
            titleText.setTextColor(Tools.withAlpha(0, titleBaseColor));
        }
    }

    @Override
    public void onFocusClick(View v, TopicBean item)
    {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
        {
            return;
        }
        // Keeps the topic and its row view so applyFollowToItem can update that row's follow
        // button when the reply arrives.
        currentTopic = item;
        topicItemView = v;
        if (currentTopic.user != null)
        {
            followUser(currentTopic.user.uid);
        }
    }

    @Override
    public void onVoteClick(View v, TopicBean topicItem, VoteBean item)
    {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
        {
            return;
        }
        // Vote result is applied to currentTopic when the reply arrives.
        currentTopic = topicItem;
        requestVote(item);
    }

    private void requestVote(VoteBean voteBean)
    {
        TopicVoteImpTask task = new TopicVoteImpTask(getActivity())
        {
            @Override
            protected void onSuccess(VoteEntity entity)
            {
                onVoteResult(entity);
            }

            @Override
            protected String getGroup()
            {
                return getClass().getSimpleName();
            }

            protected void onVoteResult(VoteEntity entity)
            {
                if (!ContextUtil.isAlive(getActivity()))
                    return;
                if (entity != null && "200".equals(entity.code) && !Tools.isListEmpty(entity.list))
                {
                    // Only a 200 reply with a non-empty vote list changes the topic.
                    applyVote(entity);
                }
            }
        };
        task.tid = voteBean.tid;
        task.vid = voteBean.vid;
        task.excutePostRequest(VoteEntity.class);
    }

    private void applyVote(VoteEntity entity)
    {
        if (currentTopic != null)
        {
            // Replaces the topic's vote list, sets ifup true and redraws the whole list.
            currentTopic.vote = entity.list;
            currentTopic.ifup = true;
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPraiseClick2(View itemView)
    {
        // The row must carry its TopicBean as its tag, or the click is ignored.
        if (itemView == null || !(itemView.getTag() instanceof TopicBean))
        {
            return;
        }
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), itemView.findViewById(R.id.praise_layout)))
        {
            return;
        }
        currentTopic = (TopicBean) itemView.getTag();
        praiseImage = (ImageView) itemView.findViewById(R.id.praise_image);
        praiseText = (TextView) itemView.findViewById(R.id.praise_text);
        // Toggles the praise state at once and then sends the request. revertPraise undoes the
        // change if the request fails.
        if (currentTopic.ifup)
        {
            currentTopic.ifup = false;
            currentTopic.ups --;
        }
        else
        {
            AnimationUtil.playPraiseAnimation(praiseImage);
            currentTopic.ifup = true;
            currentTopic.ups ++;
        }
        praiseImage.setSelected(currentTopic.ifup);
        // Zero shows the placeholder string, above 9999 shows "9999+", anything else the number:
        // 10000 shows "9999+".
        String praise = currentTopic.ups == 0 ? getString(R.string.wenwan_topic_praise)
                : currentTopic.ups > 9999 ? "9999+" : (currentTopic.ups + "");
        praiseText.setText(praise);
        praiseTopic(currentTopic.tid);
    }

    public void praiseTopic(String tid)
    {
        // Sends the praise for a topic id with an empty second argument and no loading indicator.
        TopicPraiseImpTask praiseImpTask = new TopicPraiseImpTask(getActivity(), tid, "")
        {
            @Override
            protected void onSuccess(TopicPraiseEntity entity)
            {
                onPraiseResult(entity);
            }

            @Override
            protected String getGroup()
            {
                return getClass().getSimpleName();
            }

            protected void onPraiseResult(final TopicPraiseEntity entity)
            {
                if (!ContextUtil.isAlive(getActivity()))
                    return;
                // A 200 reply records the praiser. Any other code rolls back. A null reply changes
                // nothing.
                if (entity != null)
                {
                    if ("200".equals(entity.code))
                    {
                        applyPraise(entity);
                    }
                    else
                    {
                        revertPraise();
                    }
                }
            }

            @Override
            protected void onError(JSONObject error)
            {
                super.onError(error);
                if (ContextUtil.isAlive(getActivity()))
                {
                    revertPraise();
                }
            }
        };
        praiseImpTask.setShowLoading(false);
        praiseImpTask.excutePostRequest(TopicPraiseEntity.class);
    }

    private void applyPraise(TopicPraiseEntity entity)
    {
        if (currentTopic != null)
        {
            // Builds the praiser entry from the reply. PraiseUtil adds or removes it in up_list
            // according to ifup.
            PraiseEntity praise = new PraiseEntity();
            praise.uid = entity.uid;
            praise.avatar = entity.avatar;
            if (currentTopic.up_list == null)
                currentTopic.up_list = new ArrayList<>();
            PraiseUtil.updatePraiseList(praise, currentTopic.up_list, currentTopic.ifup);
        }
    }

    private void revertPraise()
    {
        if (currentTopic != null && praiseImage != null && praiseText != null)
        {
            // Flips ifup back and corrects ups, never taking ups below zero. The row views saved
            // in onPraiseClick2 are redrawn.
            if (currentTopic.ifup)
            {
                currentTopic.ifup = false;
                if (currentTopic.ups > 0)
                    currentTopic.ups --;
            }
            else
            {
                currentTopic.ifup = true;
                currentTopic.ups ++;
            }
            praiseImage.setSelected(currentTopic.ifup);
            String praise = currentTopic.ups == 0 ? getString(R.string.wenwan_topic_praise)
                    : currentTopic.ups > 9999 ? "9999+" : (currentTopic.ups + "");
            praiseText.setText(praise);
        }
    }

    /**
     * Follows the author of a list topic, quietly, with direction add.
     */
    private void followUser(String touid)
    {
        FocusImpTask task = new FocusImpTask(getContext())
        {
            @Override
            protected void onSuccess(FocusEntity entity)
            {
                onFollowResult(entity);
            }

            @Override
            protected String getGroup()
            {
                return getClass().getSimpleName();
            }

            protected void onFollowResult(FocusEntity entity)
            {
                if (!ContextUtil.isAlive(getActivity()))
                    return;
                if (entity != null && "200".equals(entity.code))
                {
                    applyFollowToItem(entity);
                }
            }
        };
        task.setShowLoading(false);
        task.touid = touid;
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    private void applyFollowToItem(FocusEntity entity)
    {
        if (currentTopic != null && topicItemView != null)
        {
            TextView focusBtn = (TextView) topicItemView.findViewById(R.id.topic_item_focus_text);
            currentTopic.isfollow = entity.status;
            // Button stays enabled only for status 0. Any other status sets the followed text.
            focusBtn.setEnabled(entity.status == 0);
            if (entity.status != 0)
                focusBtn.setText(R.string.my_focused);
        }
    }

    @Override
    public void onCommentClick2(View itemView)
    {
        if (itemView != null && (itemView.getTag() instanceof TopicBean))
        {
            TopicBean tag = (TopicBean) itemView.getTag();
            Intent intent = new Intent();
            // type 2 opens RecordDetailActivity with the title. Every other type opens
            // TopicDetailActivity.
            if (1 == tag.type)
            {
                intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            else if (2 == tag.type)
            {
                intent.setClass(getActivity(), RecordDetailActivity.class);
                intent.putExtra("title", tag.title);
            }
            else
            {
                intent.setClass(getActivity(), TopicDetailActivity.class);
            }
            intent.putExtra("to_comment", 10);
            intent.putExtra("tid", tag.tid);
            // Shown view count goes up by one straight away. A views value that does not parse
            // counts as 0, giving 1.
            int clicks = 1;
            try
            {
                clicks = Integer.valueOf(tag.views) + 1;
            }
            catch (Exception ex)
            {

            }
            if (itemView instanceof PraiseCommentScanView)
            {
                ((PraiseCommentScanView) itemView).setScanCount(clicks);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onShareClick2(View itemView)
    {

    }

    @Override
    public void onTopicMenuItemClick(final View topicMenuItem, MenuBean item)
    {
        if (item != null)
        {
            // Popup is dismissed first. Both the ban and the allow actions send the same toggle
            // request.
            topicMenuPopup.dismiss();
            if ("ban".equals(item.action))
            {
                toggleBlack();
            }
            else if ("allow".endsWith(item.action))
            {
                toggleBlack();
            }
        }
    }

    private void toggleBlack()
    {
        // Posts the bid toggle for the profile owner. A 200 reply sets inblack and flips
        // banMenuBean, which the popup shows the next time it opens.
        final UserNobidImpTask task = new UserNobidImpTask(getContext())
        {
            @Override
            protected void onSuccess(UserBidEntity entity)
            {
                onBidResult(entity);
            }

            @Override
            protected String getGroup()
            {
                return getGroupName();
            }

            protected void onBidResult(final UserBidEntity entity)
            {
                if (!ContextUtil.isAlive(getActivity()))
                {
                    return;
                }
                if (entity != null && "200".equals(entity.code))
                {
                    userInfo.inblack = entity.inblack;
                    if (userInfo.inblack)
                    {
                        banMenuBean.title = "允许出价";
                        banMenuBean.action = "allow";
                    }
                    else
                    {
                        banMenuBean.title = "禁止出价";
                        banMenuBean.action = "ban";
                    }
                }
            }
        };
        task.uid = uid;
        task.excutePostRequest(UserBidEntity.class);
    }

    public boolean dismissFocusMenu()
    {
        // Returns true when the follow menu was visible and its hide has started.
        if (focusMenuParentLayout.getVisibility() == View.VISIBLE)
        {
            hideFocusMenu(focusMenuParentLayout, focusMenuLayout);
            return true;
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // Request codes pair with their senders: 1 from openAlbum, 6 from openCamera, 17 from
            // cropImage.
            case 1 :
                handleAlbumResult(resultCode, data);
                break;
            case 6 :
                handleCameraResult(resultCode, data);
                break;
            case 17 :
                // Set so the resume that follows the cropper does not reload the profile. The
                // upload reloads it instead.
                firstLoad = false;
                if (data != null)
                {
                    croppedImagePath = data.getStringExtra("extra");
                    if (!TextUtils.isEmpty(croppedImagePath))
                    {
                        // First upload fetches a token. Later ones reuse the cached qiniuToken.
                        if (qiniuToken == null)
                        {
                            uploadBackground(croppedImagePath);
                        }
                        else
                        {
                            uploadFile(croppedImagePath);
                        }
                    }
                }
                break;
            default :
                break;
        }
    }

    private MenuPopupWindow createMenuPopup()
    {
        return new MenuPopupWindow(getActivity());
    }

    /**
     * Builds the background menu: camera and album items plus a cancel footer. Any choice, cancel
     * included, then dismisses the popup.
     */
    private void initPhotoMenu()
    {
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> data = new ArrayList<>();
        MenuBean bean = new MenuBean();
        bean.title = "手机拍照";
        bean.action = "camera";
        data.add(bean);
        bean = new MenuBean();
        bean.title = "从相册选择";
        bean.action = "album";
        data.add(bean);
        menuAdapter.refreshContentList(data);
        ArrayList<MenuBean> footData = new ArrayList<>();
        bean = new MenuBean();
        bean.title = getString(R.string.cancle);
        bean.action = "cancle";
        footData.add(bean);
        menuAdapter.refreshFooterList(footData);
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener()
        {
            @Override
            public void onItemClick(MenuBean item)
            {
                if ("camera".equals(item.action))
                {
                    openCamera();
                }
                else if ("album".equals(item.action))
                {
                    openAlbum();
                }
                if (menuPopup != null)
                {
                    menuPopup.dismiss();
                }
            }
        });
    }

    private void openCamera()
    {
        Intent captureIntent = new Intent();
        captureIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        captureIntent.addCategory(Intent.CATEGORY_DEFAULT);
        // Photos go under Landario/imgs/ with a name made from the current time. imageUri is kept
        // for the result handler.
        File file = Tools.getExternalStorageFile(getActivity(), "Landario/imgs/");
        // A null directory means there is no external storage, so a toast shows and no capture
        // starts.
        if (file == null)
        {
            ToastUtil.showToastMessage(getActivity(), "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
            return;
        }
        if (!file.exists())
        {
            file.mkdirs();
        }
        // Timestamped name, so each capture gets a new file.
        imageFileName = "image_" + System.currentTimeMillis() + ".jpg";
        File targetFile = new File(file, imageFileName);
        imageUri = Uri.fromFile(targetFile);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(captureIntent, 6);
    }

    private void openAlbum()
    {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Wrapped in a chooser. The result returns under request code 1.
        startActivityForResult(Intent.createChooser(intent, "选择打开的应用"), 1);
    }

    private void handleCameraResult(int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode)
        {
            Intent intent = new Intent();
            // -1 from the EXIF read is treated as a missing photo, so a toast shows and no crop
            // starts.
            int angle = BitmapUtils.readExifRotation(imageUri.getPath());
            if (-1 == angle)
            {
                ToastUtil.showToast("图片不存在！");
                return;
            }
            intent.setData(imageUri);
            String cameraPath = imageUri.getPath();
            // Asks the media scanner to index the new photo before it is cropped.
            intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            getActivity().sendBroadcast(intent);
            cropImage(cameraPath);
        }
    }

    private void handleAlbumResult(int resultCode, Intent data)
    {
        if (Activity.RESULT_OK == resultCode)
        {
            if (null != data)
            {
                Uri imgUri = data.getData();
                // Content URI from the picker is turned into a file path. An empty path stops the
                // flow silently.
                String photoPath = BitmapUtils.getRealPathFromUri(getActivity(), imgUri);
                if (!TextUtils.isEmpty(photoPath))
                {
                    cropImage(photoPath);
                }
            }
        }
    }

    private void cropImage(String cameraPath)
    {
        Intent intent = new Intent(getActivity(), CropImgActivity.class);
        intent.putExtra("file_path", cameraPath);
        // 0.45333335 equals 340 / 750, the same ratio used for the header background height. The
        // result returns under request code 17.
        intent.putExtra("percent", 0.45333335F);
        startActivityForResult(intent, 17);
    }

    /**
     * Fetches an upload token and, on a 200 reply, caches it and uploads the cropped file. A
     * failed reply leaves the background unchanged.
     */
    private void uploadBackground(final String croppedImagePath)
    {
        UserBackgroundImpTask task = new UserBackgroundImpTask(getContext())
        {
            @Override
            protected void onSuccess(QiNiuTokenEntity entity)
            {
                onTokenLoaded(entity);
            }

            @Override
            protected String getGroup()
            {
                return getGroupName();
            }

            protected void onTokenLoaded(QiNiuTokenEntity entity)
            {
                if (entity != null && "200".equals(entity.code))
                {
                    qiniuToken = entity;
                    uploadFile(croppedImagePath);
                }
            }
        };
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    private void uploadFile(final String path)
    {
        com.qiniu.android.storage.UploadManager uploadManager = new UploadManager();
        // Needs qiniuToken to be set. Both callers guarantee that before calling.
        final String key = qiniuToken.key;
        final String filePath = path;
        ((BaseActivity) getActivity()).showLoadingDialog();
        // Upload key and token both come from the token reply. A loading dialog covers the upload.
        uploadManager.put(filePath, key, qiniuToken.uptoken, new UpCompletionHandler()
        {
            @Override
            public void complete(String uploadKey, ResponseInfo info, JSONObject response)
            {
                if (ContextUtil.isAlive(getActivity()))
                {
                    ((BaseActivity) getActivity()).dissmissDialog();
                    // Any non-null response records the local file path with the returned
                    // background URL and reloads the profile, which then displays the local file.
                    // A null response only closes the dialog.
                    if (response != null)
                    {
                        BackGroundEntity bg = new BackGroundEntity();
                        bg.background = response.optString("background");
                        bg.filePath = filePath;
                        backgroundEntity = bg;
                        loadUserInfo();
                    }
                }
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler()
        {
            @Override
            public void progress(String uploadKey, double percent)
            {

            }
        }, null));
    }

}
