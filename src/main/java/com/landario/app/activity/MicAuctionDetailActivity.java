/*
 * Shows one auction product's detail screen and drives bidding, buy-now orders, comments, sharing,
 * reporting and deletion for it. loadAuctionDetail fetches the product by productId, stores it in
 * auction, and rebuilds the header image pager, the adapter's floors and the bottom price bar
 * according to auction type and status; it then chains loadComments and onCommentsLoaded, which
 * insert comment floors and append recently scanned auctions as recommendations. A one-second
 * TimerRunnable on handler counts auction.displaytime down, steps the type 4 price down, and
 * reloads the detail when the countdown reaches zero. Bids, orders and text or image comments all
 * go through createComment, whose callback patches auction's counters and lists in place. Scroll
 * position fades the title bar, pins the countdown view and pauses or resumes header playback.
 */
package com.landario.app.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.DeleteReasonAdapter;
import com.landario.app.adapter.MicAuctionDetailAdapter;
import com.landario.app.adapter.PrdDetailImgAdapter;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.bean.FollowBean;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.ProductCommentEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnClickListener;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.ui.widget.AuctionPriceTipPopupWindow;
import com.landario.app.mic_auction.utils.AuctionScanUtil;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.task.CouponV2ReceiveTask;
import com.landario.app.task.C2C_commentCreateImpTask;
import com.landario.app.task.C2C_commentDeleteImpTask;
import com.landario.app.task.C2C_commentReportImpTask;
import com.landario.app.task.C2C_productDeleteImpTask;
import com.landario.app.task.C2C_productFavImpTask;
import com.landario.app.task.C2C_productReportImpTask;
import com.landario.app.task.C2C_productShowImpTask;
import com.landario.app.task.C2C_productUpImpTask;
import com.landario.app.task.DelReasonImpTask;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.OrderList_commentImpTask;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerViewEx;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.ShopCouponPopupWindow;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.CustomLinearLayoutManager;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Registers itself as the listener for the adapter, input widget, popup windows, coupon window and
 * load-more footer, so callbacks from all of them arrive on this one instance and share its
 * fields.
 */
public class MicAuctionDetailActivity extends BaseImpActivity implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener,DeleteReasonAdapter.DelelteItemClickListener,MicAuctionDetailAdapter.OnShopCouponClickListener,
        MicAuctionDetailAdapter.WriteCommentClickListener,CommentClickListener,OnClickListener<ShopCouponBean>,ShareAndPraiseClickListener,
        CopyReportPopupWindow.OnCopyReportDelClickListener,InputWidget.OnInputWidgetClickListener,TopicMenuPopupWindow.OnTopicMenuItemClickListener,LoadMoreView.LoadFailedReTryListener {
    /**
     * Product id sent with the detail request and with text comments; it comes from the "id"
     * extra, and the "id" query parameter of a c2c_product deep link replaces it.
     */
    private String productId;
    /**
     * Sent only with the first detail request, because onSuccess clears it and later requests skip
     * an empty value.
     */
    private String traceId;
    /**
     * Holds "2" or "1" from the adapter's comment selector, and becomes "0" after a type 3 product
     * loads with at least one floor.
     */
    private String commentFilter = "2";
    private MicAuctionDetailAdapter adapter;
    private PullToZoomRecyclerViewEx recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Latest product from the detail request; null until the first success, which is why most
     * handlers test it first. The timer and createComment change its price, countdown and list
     * fields in place between reloads.
     */
    private MicAuctionBean auction;
    /**
     * Runs timerTask once a second while the sale is open; its callbacks are cleared before each
     * restart, when the sale has ended, in finish and in onDestroy.
     */
    private Handler handler = new Handler();
    private TimerRunnable timerTask = new TimerRunnable();
    private RelativeLayout priceLayout;
    private ImageView subtractImage;
    private ImageView addImage;
    private TextView priceText;
    private TextView givePriceText;
    private InputWidget inputWidget;
    /**
     * minimumPrice is the larger of base and current price at load; offerPrice is the bid shown in
     * priceText, changed in steps of stepprice by the add and subtract buttons and sent by the bid
     * button.
     */
    private int minimumPrice;
    private int offerPrice;
    /**
     * Count of adapter floors, used as the scroll target after a new comment is posted and as the
     * first recommendation position.
     */
    private int itemCount;
    private RelativeLayout givePriceLayout;
    private TextView endText;
    private LinearLayout yikoujiaLayout;
    private TextView chatText;
    private TextView yikoujiaGiveText;
    private ViewPager topicPager;
    private PrdDetailImgAdapter imageAdapter;
    private View headView;
    private CutDownView cutDownView;
    private TextView pageNumText;
    private TextView totalNumText;
    /**
     * When true, the comment popup offers delete for any comment and reportOrDeleteComment deletes
     * instead of reporting.
     */
    private boolean isOwner;
    PtrClassicFrameLayout ptrFrame;
    /**
     * Target of the current reply or popup action: selectedComment is the top-level comment,
     * selectedReply the reply inside it, or null when the comment itself was chosen.
     */
    private CommentBean selectedComment;
    private CommentBean selectedReply;
    private TopicMenuPopupWindow moreMenuWindow;
    private ArrayList<MenuBean> menuItems = new ArrayList<>();
    /**
     * Set after a successful product delete and carried by the MicAuctionEvent that finish posts.
     */
    private boolean isDeleted;
    /**
     * Reason picked in the report dialog; cleared whenever the dialog hides and required before
     * submitReport can run.
     */
    private String replyReason;
    /**
     * Cached upload token; a failed upload clears it so the next image send fetches a new one.
     */
    private QiNiuTokenEntity tokenEntity;
    private String picturePath;
    private String commentText;
    /**
     * Set while the album picker is open so the onResume that follows skips the detail reload;
     * onResume clears it afterwards.
     */
    private boolean isSelectingImage;
    private int tickCount = 1;
    /**
     * Lets onResume restart header playback only after a real pause, not on the first resume.
     */
    private boolean hasPaused;
    private FollowBean shopBean;
    private ChatHeadBean chatHead;
    private SharedPreferences preferences;
    private AuctionPriceTipPopupWindow priceTipWindow;
    /**
     * Set true when resumePlayback is called and false when pausePlayback runs, so each resume
     * call happens once per pause.
     */
    private boolean isImagePaused;

    RecyclerView.OnScrollListener scrollListener;

    RelativeLayout commentLayout;

    ImageView commentImage;

    RelativeLayout shopLayout;

    ImageView promoImage;

    /**
     * Second item of the top-right menu; onSuccess turns it into a delete action when the viewer
     * owns the product.
     */
    MenuBean reportItem;

    MenuPopupWindow shareWindow;

    MenuAdapter shareMenuAdapter;

    PopupDialog dialog;
    LoadMoreView loadMoreView;
    RelativeLayout dialogLayout;
    TextView dialogTitleText;
    RelativeLayout reasonLayout;
    TextView reasonText;
    EditText contentEdit;
    TextView cancelText;
    TextView confirmText;

    DeleteReasonAdapter reasonAdapter;
    DelReasonEntity reasonEntity;

    /**
     * Formats buy-now prices with two decimals for the confirmation text, so 88.5 becomes 88.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    ShopCouponPopupWindow couponWindow;

    /**
     * Reused for every share; shareAuction overwrites all of its fields before sending.
     */
    private ShareContent shareContent = new ShareContent();

    /**
     * The popup hands back the comment or reply it was built with as Object; both are CommentBean,
     * so the cast holds.
     */
    @Override
    public void onCopyClick(View v, Object data) {
        copyComment(v,(CommentBean)data);
    }

    @Override
    public void onReportOrDelClick(View v,boolean isDel,Object data) {
        reportOrDeleteComment(v,isDel,(CommentBean)data);
    }

    /**
     * Order matters here: playback resumes first, an open report dialog is hidden with its reason
     * dropped, then the detail reloads with a loading dialog unless the user is returning from the
     * image picker.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (hasPaused && imageAdapter != null && !isImagePaused){
            isImagePaused = true;
            imageAdapter.resumePlayback();
        }
        if (dialogLayout != null && dialogLayout.getVisibility() == View.VISIBLE){
            replyReason = "";
            dialogLayout.setVisibility(View.GONE);
        }
        if (!isSelectingImage){
            loadAuctionDetail(true);
        }
        isSelectingImage = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (imageAdapter != null){
            // Playback pauses 200 ms later on parentLayout's queue, while hasPaused is set at once
            // so the next onResume restarts it.
            parentLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isImagePaused = false;
                    imageAdapter.pausePlayback();
                }
            },200);
        }
        hasPaused = true;
        // dialog holds the winner dialog from createComment, which is dismissed here so it does
        // not outlive the visible screen.
        if (dialog != null){
            dialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the handler stops timerTask from posting itself again after destruction.
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        if (recyclerView.getRecyclerView() != null && scrollListener != null){
            recyclerView.getRecyclerView().removeOnScrollListener(scrollListener);
        }
        if (shareWindow != null && shareWindow.isShowing()){
            shareWindow.dismiss();
        }
    }

    /**
     * Builds the two-item top-right menu (share and report), reads the product id and wires the
     * adapter listeners; initTopicPager and initRecyclerView later use the imageAdapter and
     * adapter created here.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        initShareMenu();
        menuItems.clear();
        MenuBean item = new MenuBean();
        item.title = getString(R.string.share);
        item.action = "share";
        menuItems.add(item);
        reportItem = new MenuBean();
        reportItem.title = getString(R.string.report);
        reportItem.action = "report";
        menuItems.add(reportItem);

        productId = getIntent().getStringExtra("id");
        traceId = getIntent().getStringExtra("trace_id");
        // A c2c_product deep link, like the one built into chatHead.linkUrl, carries the id as a
        // query parameter, which then wins over the extra.
        Uri uri = getIntent().getData();
        if (uri != null && "c2c_product".equals(uri.getHost())){
            productId = uri.getQueryParameter("id");
        }

        imageAdapter = new PrdDetailImgAdapter(this);

        adapter = new MicAuctionDetailAdapter(this);
        adapter.setShopCouponListener(this);
        adapter.setCommentClickListener(this);
        adapter.setWriteCommentListener(this);
        adapter.setCommentOnClickListener(new CommentOnClickListener() {
            @Override
            public void onCommentReply(View view, CommentBean comment, CommentBean reply) {
                // Tapping one's own reply, or one's own top-level comment with no reply, opens
                // nothing; otherwise the input widget switches to reply mode for that target.
                if (reply != null && LandaRioApplication.uid.equals(reply.uid)){
                    return;
                }
                if (comment != null && LandaRioApplication.uid.equals(comment.uid)
                        && reply == null){
                    return;
                }
                selectedComment = comment;
                selectedReply = reply;
                inputWidget.setReplyMode(true);
                // The reply hint names the reply's author when a reply was tapped, otherwise the
                // comment's author.
                inputWidget.setReplyTo(selectedReply == null ? selectedComment.username : selectedReply.username);
                inputWidget.showKeyboard();
            }

            @Override
            public void onCommentDelete(View view, CommentBean comment, CommentBean reply) {
                if (auction == null){
                    return;
                }
                // Delete is offered for one's own comment, or, when a reply was tapped, only for
                // one's own reply; isOwner overrides both and allows delete.
                boolean delAble = comment.uid.equals(LandaRioApplication.uid);

                if (reply != null){
                    delAble = reply.uid.equals(LandaRioApplication.uid);
                }
                if (isOwner){
                    delAble = true;
                }
                selectedComment = comment;
                selectedReply = reply;
                CopyReportPopupWindow window = new CopyReportPopupWindow(MicAuctionDetailActivity.this,delAble,comment,reply);
                window.setCopyReportDelClickListener(MicAuctionDetailActivity.this);
                // Places the popup above the pressed row: 20 dp up, or 40 dp for rows shorter than
                // 50 dp, centred for a 150 dp width. Example with density 2 and a 1080 px screen:
                // offsetX = (1080 - 300) / 2 = 390.
                int[] location = {0, 0};
                view.getLocationInWindow(location);
                int offsetY = Math.round(20*LandaRioApplication.density);
                int btnH = Math.round(50*LandaRioApplication.density);
                if (view.getHeight() < btnH){
                    offsetY = Math.round(40*LandaRioApplication.density);
                }
                int offsetX = (LandaRioApplication.screenWidth - Math.round(150*LandaRioApplication.density))/2;
                window.showAtLocation(parentLayout, Gravity.NO_GRAVITY,offsetX,location[1] - offsetY);
            }
        });
        adapter.setShareAndPraiseListener(this);
        adapter.setCommentSelectListener(new MicAuctionDetailAdapter.CommentSelectClickListener() {
            @Override
            public void onCommentSelect(View view, boolean isChecked) {
                // Checked selects filter "2", unchecked "1"; either way the detail reloads with a
                // loading dialog.
                if (isChecked){
                    commentFilter = "2";
                }
                else{
                    commentFilter = "1";
                }
                loadAuctionDetail(true);
            }
        });
    }

    /**
     * Order matters: initTopicPager and initHeadView create the pager and header that
     * initRecyclerView attaches, and initBottomBar sets priceLayout before initInputWidget's
     * layout listener starts toggling it.
     */
    @Override
    protected void initView() {
        setTitleBarAttr(R.color.translucent,R.drawable.ic_back_bg,R.color.color_323232,"");
        parentLayout.setKeyBoardListener(this);
        titleLine.setAlpha(0);
        // The more button stays hidden until a detail loads, since onSuccess makes it visible.
        rightImage.setVisibility(View.GONE);
        rightImage.setImageResource(R.drawable.ic_more_bg);
        rightImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (moreMenuWindow == null){
                    moreMenuWindow = createMoreMenu();
                }
                if (titleLayout != null && moreMenuWindow != null){
                    // Example with a 1080 px screen and density 3: popupWidth = 1080 - 360 = 720,
                    // offsetX = 720 - 18 = 702, offsetY = -30, so the menu drops just below the
                    // title bar near its right edge.
                    int popupWidth = LandaRioApplication.screenWidth - (LandaRioApplication.screenWidth/3);
                    int offsetX = popupWidth - Math.round(6*LandaRioApplication.density);
                    int offsetY = - Math.round(10*LandaRioApplication.density);
                    moreMenuWindow.showAsDropDown(titleLayout,offsetX,offsetY);
                }
            }
        });
        int offset = Math.round(10*LandaRioApplication.density);
        int rightOffset = Math.round(15*LandaRioApplication.density);
        rightImage.setPadding(offset,offset,rightOffset,offset);

        initPullRefresh();
        initTopicPager();
        initHeadView();
        initDialogViews();
        initRecyclerView();
        initPriceViews();
        initBottomBar();
        initInputWidget();

        cutDownView = (CutDownView) findViewById(R.id.mic_auction_detail_cut_down_view);
    }

    private void initTopicPager() {
        topicPager = (ViewPager) View.inflate(this,R.layout.prd_detail_topic_viewpager_head_layout,null);
        topicPager.setAdapter(imageAdapter);
        topicPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page numbers are 1-based, and the total is read again here because the adapter's
                // items are replaced on every reload.
                pageNumText.setText(""+(position+1));
                totalNumText.setText("" + imageAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHeadView() {
        headView = View.inflate(this,R.layout.mic_auction_head_num_layout,null);
        pageNumText = (TextView) headView.findViewById(R.id.prd_detail_num_text);
        totalNumText = (TextView) headView.findViewById(R.id.prd_detail_total_num_text);
        promoImage = (ImageView) headView.findViewById(R.id.image_double11);
    }

    /**
     * Pull-to-refresh reloads without a loading dialog; both onSuccess and onError of
     * loadAuctionDetail call refreshComplete to end it.
     */
    private void initPullRefresh() {
        ptrFrame = (PtrClassicFrameLayout)findViewById(R.id.ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setEnabled(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadAuctionDetail(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when item 0 is fully visible and its top equals its top
                // margin, meaning the list sits at the very top; a missing child or missing layout
                // params refuses it.
                if (layoutManager != null) {
                    int firstVisiblePosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (0 == firstVisiblePosition && layoutManager.getChildCount() > 0) {
                        View firstChild = layoutManager.getChildAt(0);
                        if (firstChild != null) {
                            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) firstChild.getLayoutParams();
                            if (lp != null){
                                if (lp.topMargin == firstChild.getTop()){
                                    return true;
                                } else {
                                    return false;
                                }
                            } else {
                                return false;
                            }
                        } else {
                            return false;
                        }
                    } else {
                        return false;
                    }
                }
                return false;
            }
        });
    }

    private void initRecyclerView() {
        recyclerView = (PullToZoomRecyclerViewEx)findViewById(R.id.mic_auction_detail_pull_to_zoom_view);

        layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Zoom stays off, so the header pager scrolls as a normal header; onSuccess turns it off
        // again when a video is present.
        recyclerView.setZoomEnabled(false);
        recyclerView.setAdapterAndLayoutManager(adapter,layoutManager);
        recyclerView.setZoomView(topicPager);
        recyclerView.setHeaderView(headView);
        recyclerView.setParallax(false);
        recyclerView.setScaleChangeListener(new PullToZoomRecyclerViewEx.ScaleChangeListener() {
            @Override
            public void onScaleChanged(int diff) {

            }
        });
        // The header is a square as wide as the screen, and updateTitleAlpha uses the same width
        // as its full fade distance.
        AbsListView.LayoutParams viewParams = new AbsListView.LayoutParams(LandaRioApplication.screenWidth,LandaRioApplication.screenWidth);
        recyclerView.setHeaderLayoutParams(viewParams);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // While item 0 is visible, its remaining visible height (height plus its negative
                // top) controls the pinned countdown: at 50 dp or less, shown for types 1 and 4,
                // hidden otherwise. With density 2 that is 100 px. Past item 0 the title is drawn
                // fully opaque.
                int position = layoutManager.findFirstVisibleItemPosition();
                if (position == 0){
                    View firstView = layoutManager.findViewByPosition(position);
                    if (firstView != null){
                        int height = firstView.getHeight() + firstView.getTop();
                        int end = Math.round(50*LandaRioApplication.density);
                        if (height <= end){
                            if (auction != null && (auction.type == 1 || auction.type == 4)) {
                                cutDownView.setVisibility(View.VISIBLE);
                            }
                            else{cutDownView.setVisibility(View.GONE);}
                        }
                        else{
                            cutDownView.setVisibility(View.GONE);
                        }

                        int offset = Math.abs(firstView.getTop());
                        updateTitleAlpha(offset);
                    }
                }
                else{
                    updateTitleAlpha(LandaRioApplication.screenWidth);
                }
            }
        };

        // The listener is kept in a field so onDestroy can remove it from the same inner
        // RecyclerView.
        if (recyclerView.getRecyclerView() != null){
            recyclerView.getRecyclerView().addOnScrollListener(scrollListener);
        }
    }

    /**
     * Maps scroll offset to a 0 to 1 scale over one screen width: scale = 1 - max(0, width -
     * offset) / width, so offset 0 gives 0 and any offset at or above the width gives 1. Example
     * width 1080, offset 540: scale 0.5.
     */
    private void updateTitleAlpha(int offset){
        int maxOffset = LandaRioApplication.screenWidth;
        int baseColor = getResources().getColor(R.color.color_fafafa);
        float scale = 1 - ((float)(Math.max(0,maxOffset - offset)))/maxOffset;
        titleLayout.setBackgroundColor(Tools.withAlpha(scale,baseColor));
        int titleColor = getResources().getColor(R.color.color_323232);
        // In the 0.1 to 0.3 band playback restarts, once, after scrolling far down had paused it.
        if (scale <= 0.3f && scale > 0.1f){
            if (imageAdapter != null && !isImagePaused){
                isImagePaused = true;
                imageAdapter.resumePlayback();
            }
        }
        if (scale >= 0.5f){
            // From 0.5 upward the dark icons fade in with an extra stepped term: scale 0.65 gives
            // scaleInt 65, tens 2, alpha 0.15 + 0.2 = 0.35. From 0.9 everything snaps to full
            // opacity and header playback pauses.
            int scaleInt = (int)(scale * 100);
            int tens = (scaleInt - 40)/10;
            backImage.setAlpha((scale - 0.5f) + (tens*0.1f));
            rightImage.setAlpha((scale - 0.5f) + (tens*0.1f));
            titleText.setTextColor(Tools.withAlpha((scale - 0.5f) + (tens*0.1f),titleColor));
            titleLine.setAlpha((scale - 0.5f) + (tens*0.1f));
            if (scale >= 0.9f && imageAdapter != null){
                isImagePaused = false;
                imageAdapter.pausePlayback();
            }
            if (scale >= 0.9f){
                backImage.setAlpha(1f);
                rightImage.setAlpha(1f);
                titleLine.setAlpha(1f);
                titleText.setTextColor(Tools.withAlpha(1f,titleColor));
            }
            backImage.setImageResource(R.drawable.ic_back_black_bg);
            rightImage.setImageResource(R.drawable.ic_more_black_bg);
        }
        else{
            // Below 0.5 the light icons fade out as 1 - 2 * scale, so scale 0.25 gives alpha 0.5,
            // and the divider line is hidden.
            backImage.setImageResource(R.drawable.ic_back_bg);
            backImage.setAlpha(1 - 2*scale);
            rightImage.setImageResource(R.drawable.ic_more_bg);
            rightImage.setAlpha(1 - scale*2);
            titleLine.setAlpha(0f);
        }

    }

    @Override
    protected void onTitleDoubleClick(View v) {
        super.onTitleDoubleClick(v);
        // A double tap on the title scrolls the list back to the top.
        if (recyclerView.getRecyclerView() != null){
            recyclerView.getRecyclerView().smoothScrollToPosition(0);
        }
    }

    private void initInputWidget() {
        inputWidget = (InputWidget) findViewById(R.id.input_widget);
        inputWidget.setImageLayoutVisible(true);
        inputWidget.setClickListener(this);
        inputWidget.setRootLayout(parentLayout);
        // A root-versus-parent height difference above 200 px is taken as the soft keyboard being
        // open: the price bar hides and the input widget shows. When it closes and the emoji panel
        // is not open, the input hides at once and the price bar returns 80 ms later.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = parentLayout.getRootView().getHeight() - parentLayout.getHeight();
                if (heightDiff > 200){
                    priceLayout.setVisibility(View.GONE);
                    inputWidget.setVisibility(View.VISIBLE);
                }else{
                    if (!inputWidget.isFaceShowing()){
                        priceLayout.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (priceLayout != null){
                                    priceLayout.setVisibility(View.VISIBLE);
                                }
                            }
                        },80);
                        inputWidget.setVisibility(View.GONE);
                    }

                }
            }
        });
    }

    /**
     * Built on the first tap of the more button from menuItems, whose report entry onSuccess may
     * already have changed to delete.
     */
    private TopicMenuPopupWindow createMoreMenu(){
        TopicMenuPopupWindow window = new TopicMenuPopupWindow(this,menuItems, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        window.setItemClickListener(this);
        return window;
    }

    private void initPriceViews() {
        yikoujiaLayout = (LinearLayout) findViewById(R.id.yikoujia_price_layout);
        yikoujiaGiveText = (TextView) findViewById(R.id.yikoujia_give_price_text);
        chatText = (TextView) findViewById(R.id.chat_text);
    }

    /**
     * Wires the bottom bar: the left button follows or sets a reminder through favoriteAuction,
     * the shop button opens the seller's shop link, and the stepper and bid button edit and send
     * offerPrice.
     */
    private void initBottomBar() {
        priceLayout = (RelativeLayout) findViewById(R.id.auction_price_num_layout);

        commentLayout = (RelativeLayout) findViewById(R.id.mic_auction_comment_layout);
        commentImage = (ImageView) findViewById(R.id.mic_auction_comment_img);
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to registration instead of following.
                if (!Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                    if (auction != null){
                        favoriteAuction();
                    }
                }
            }
        });
        shopLayout = (RelativeLayout) findViewById(R.id.mic_auction_refresh_layout);
        shopLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (auction != null){
                    String url = "landario://shop?id=" + auction.uid;
                    TransferHelper.openLink(MicAuctionDetailActivity.this,url);
                }
            }
        });

        subtractImage = (ImageView) priceLayout.findViewById(R.id.auction_subtract_img);
        subtractImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lowers offerPrice by one step and clamps it: to the base price if at or under
                // it, otherwise to the current price if at or under that. Example base 100,
                // current 150, step 10, offer 160: 150 is not above 150, so the offer becomes 150
                // and subtract and bid disable. A failed parse leaves that value at 0.
                if (auction != null){
                    int basePrice = 0;
                    int stepPrice = 0;
                    int capPrice = 0;
                    int curPrice = 0;
                    try{
                        basePrice = Integer.valueOf(auction.baseprice);
                        stepPrice = Integer.valueOf(auction.stepprice);
                        capPrice = Integer.valueOf(auction.capprice);
                        curPrice = Integer.valueOf(auction.curprice);
                    }catch (Exception e){}
                    offerPrice = offerPrice - stepPrice;
                    if (offerPrice <= curPrice || offerPrice <= basePrice){
                        if (offerPrice <= basePrice){
                            offerPrice = basePrice;
                        }else{
                            offerPrice = curPrice;
                        }
                        subtractImage.setEnabled(false);
                        givePriceText.setEnabled(false);
                    }
                    priceText.setText(""+offerPrice);
                }
            }
        });
        priceText = (TextView) priceLayout.findViewById(R.id.aucton_price_text);
        addImage = (ImageView) priceLayout.findViewById(R.id.auction_add_img);
        addImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Raises offerPrice by one step and re-enables subtract; the bid button enables
                // only when the viewer is not the seller.
                if (auction != null){
                    int stepPrice = 0;
                    try{
                        stepPrice = Integer.valueOf(auction.stepprice);
                    }catch (Exception e){}
                    offerPrice += stepPrice;
                    priceText.setText(""+offerPrice);
                    subtractImage.setEnabled(true);
                    if (auction.uid.equals(LandaRioApplication.uid)){
                        givePriceText.setEnabled(false);
                    }
                    else{
                        givePriceText.setEnabled(true);
                    }
                }
            }
        });
        givePriceLayout = (RelativeLayout) priceLayout.findViewById(R.id.give_price_layout);
        endText = (TextView) priceLayout.findViewById(R.id.end_Text);
        givePriceText = (TextView) priceLayout.findViewById(R.id.auction_give_price_text);
        givePriceText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // clickable blocks a repeat tap for 80 ms; the seller's own taps send nothing. The
                // bid is sent as a type "2" comment whose content is the offer, e.g. "130".
                if (!Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                    if (clickable){
                        clickable = false;
                        if (auction != null && !LandaRioApplication.uid.equals(auction.uid)){
                            createComment(auction.cpid,"2",""+offerPrice,"","","","");
                        }
                        givePriceText.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                clickable = true;
                            }
                        },80);
                    }
                }
            }
        });
    }

    /**
     * Debounce flag for the bid button, reset by the delayed runnable in its click handler.
     */
    private boolean clickable = true;

    /**
     * Returns null until a detail has loaded, so callers test the result. Height is 50 dp per
     * adapter item plus 20 dp; with density 2 and an item count of 4 that is 4 * 100 + 40 = 440
     * px.
     */
    private MenuPopupWindow createShareWindow(){
        if (auction == null){
            return null;
        }
        MenuPopupWindow window = new MenuPopupWindow(this);
        int itemH = Math.round(50*LandaRioApplication.density);
        int topH = Math.round(20*LandaRioApplication.density);
        int h = shareMenuAdapter.getItemCount()*itemH + topH;
        window.setAdapter(shareMenuAdapter,h);
        return window;
    }

    /**
     * Three share actions plus a cancel footer; the action strings, not the titles, decide what a
     * tap does. "wechat_frient" shares with position 1, "wechat" with position 0, "copy" puts
     * auction.share.url on the clipboard, and any tap, cancel included, then dismisses the window.
     */
    private void initShareMenu() {
        shareMenuAdapter = new MenuAdapter(this);
        ArrayList<MenuBean> items = new ArrayList<>();

        MenuBean shareW = new MenuBean();
        shareW.title = "分享到朋友圈";
        shareW.action = "wechat_frient";
        items.add(shareW);

        MenuBean shareR = new MenuBean();
        shareR.title = "分享给微信好友";
        shareR.action = "wechat";
        items.add(shareR);

        MenuBean copyItem = new MenuBean();
        copyItem.title = "复制链接";
        copyItem.action = "copy";
        items.add(copyItem);

        shareMenuAdapter.refreshContentList(items);

        items = new ArrayList<>();
        MenuBean cancleItem = new MenuBean();
        cancleItem.title = getString(R.string.cancle);
        cancleItem.action = "cancle";
        items.add(cancleItem);
        shareMenuAdapter.refreshFooterList(items);

        shareMenuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                if ("wechat_frient".equals(menuBean.action)){
                    if (mShare != null){
                        shareAuction(1);
                    }
                }
                else if ("wechat".equals(menuBean.action)){
                    if (mShare != null){
                        shareAuction(0);
                    }
                }
                else if ("copy".equals(menuBean.action)){
                    // Copying needs a loaded auction with share data; otherwise the failure toast
                    // shows.
                    if (auction != null && auction.share != null){
                        ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
                        ClipData myClip = ClipData.newPlainText(null, auction.share.url);
                        myClipboard.setPrimaryClip(myClip);
                        ToastUtil.showToast("复制成功");
                    }
                    else{
                        ToastUtil.showToast("复制失败");
                    }
                }

                if (shareWindow != null){
                    shareWindow.dismiss();
                }
            }
        });
    }

    /**
     * Tapping the dim backdrop or cancel hides the report dialog and drops the chosen reason. The
     * reason row fetches the reason list once and reuses the cached reasonEntity on later taps.
     */
    private void initDialogViews() {
        dialogLayout = (RelativeLayout) findViewById(R.id.dialog_layout);
        dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLayout.setVisibility(View.GONE);
                replyReason = "";
            }
        });
        dialogTitleText = (TextView) findViewById(R.id.comment_dialog_title_text);
        reasonLayout = (RelativeLayout) findViewById(R.id.comment_reason_layout);
        reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reasonEntity != null){
                    showReasonMenu();
                }
                else{
                    loadDelReasons();
                }
            }
        });
        reasonText = (TextView) findViewById(R.id.comment_reason_content_text);
        contentEdit = (EditText) findViewById(R.id.comment_des_content_text);
        cancelText = (TextView) findViewById(R.id.comment_dialog_cancle_text);
        confirmText = (TextView) findViewById(R.id.comment_dialog_confirm_text);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                replyReason = "";
                dialogLayout.setVisibility(View.GONE);
            }
        });
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm needs a chosen reason; a reason containing one specific keyword also
                // needs a non-blank note before submitReport runs.
                if (auction != null){
                    if (TextUtils.isEmpty(replyReason)){
                        ToastUtil.showToast("请选择理由");
                    }
                    else if (!TextUtils.isEmpty(replyReason) && replyReason.contains("其他")){
                        if (TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                            ToastUtil.showToast("请填写删除理由");
                        }
                        else{
                            submitReport();
                        }
                    }else{
                        submitReport();
                    }
                }
            }
        });
    }

    /**
     * Both branches reset the reason label and differ only in the title; replyReason needs no
     * reset here because every path that hides the dialog clears it.
     */
    private void showReasonDialog(boolean isDelete) {
        dialogLayout.setVisibility(View.VISIBLE);
        if (isDelete){
            dialogTitleText.setText(R.string.delete);
            reasonText.setText("请选择理由");
        }
        else{
            dialogTitleText.setText(R.string.report);
            reasonText.setText("请选择理由");
        }
    }


    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_mic_auction_detail_layout;
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    /**
     * On a 200 reply flips auction.iffav locally, then subscribes or unsubscribes through
     * AuctionSubscribeUtil and updates the button's selected state. It reads auction.cpid when
     * building the request, so it needs a loaded auction.
     */
    private void favoriteAuction() {
        C2C_productFavImpTask task = new C2C_productFavImpTask(this) {

            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (data != null && "200".equals(data.code) && auction != null){
                    auction.iffav = !auction.iffav;
                    // Type 3 gets a collect toast, other types a reminder toast.
                    if (auction.iffav){
                        if (auction.type == 3){
                            ToastUtil.showToastWithTitle(MicAuctionDetailActivity.this,"", "收藏成功");
                        }
                        else{
                            ToastUtil.showToastWithTitle(MicAuctionDetailActivity.this,"", "提醒设置成功！\n结拍前10分钟会提醒您！");
                        }
                        AuctionSubscribeUtil.subscribe(MicAuctionDetailActivity.this,auction);
                        // 800 ms after a successful follow, if notifications are off and
                        // isBeforeToday accepts the stored prompt time, a dialog offers the app's
                        // system settings page. Either button stores the current time under the
                        // same key, which gates the next prompt.
                        commentImage.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // isActivityAlive keeps the dialog from being shown if the screen
                                // has gone away during the delay.
                                if (ContextUtil.isActivityAlive(MicAuctionDetailActivity.this) && !NotificationManagerCompat.from(MicAuctionDetailActivity.this).areNotificationsEnabled()){
                                    if (preferences == null){
                                        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    }
                                    long hashAccess = preferences.getLong("find_last_auction_time",0L);
                                    if (TimeUtils.isBeforeToday(hashAccess)){
                                        PopupDialog.showTwoButtons(MicAuctionDetailActivity.this, "大爷！请留步！", "点击“开启”按钮打开通知，心仪的宝贝跑不了！", getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {
                                            @Override
                                            public void onCancleClick(View v) {
                                                if (preferences == null){
                                                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                }
                                                preferences.edit().putLong("find_last_auction_time",System.currentTimeMillis()).commit();
                                            }

                                            @Override
                                            public void onConfirmClick(View v) {
                                                if (preferences == null){
                                                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                }
                                                preferences.edit().putLong("find_last_auction_time",System.currentTimeMillis()).commit();
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                                intent.setData(Uri.parse("package:com.landario.app"));
                                                startActivity(intent);
                                            }
                                        },null);
                                    }
                                }
                            }
                        },800);

                    }
                    else{
                        AuctionSubscribeUtil.unsubscribe(MicAuctionDetailActivity.this,auction);
                    }
                    commentImage.setSelected(auction.iffav);
                }
            }
        };
        task.cpid = auction.cpid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * isShowDialog picks whether the request shows a loading dialog: true for resume, filter
     * changes, retries and countdown end, false for pull-to-refresh and reloads after a bid.
     */
    private void loadAuctionDetail(boolean isShowDialog){
        C2C_productShowImpTask task = new C2C_productShowImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            // Ends any running refresh and shows the network-error layout, whose tap comes back
            // through onTipLayoutClick.
            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if (ptrFrame != null){
                    ptrFrame.refreshComplete();
                }
                if (ContextUtil.isActivityAlive(MicAuctionDetailActivity.this)){
                    bindNetWorkError();
                }
            }

            @Override
            protected void onSuccess(MicAuctionBean test){
                // traceId is consumed by the first reply, whatever its code.
                traceId = "";
                if (ptrFrame != null){
                    ptrFrame.refreshComplete();
                }
                // A missing body or a non-200 code keeps the previous auction and views as they
                // were.
                if (test == null || !"200".equals(test.code)){
                    return;
                }
                dismissTipLayout();
                auction = test;
                // tempCurPrice starts equal to curprice; the timer later sets it to the price in
                // force before each step down.
                auction.tempCurPrice = auction.curprice;
                AuctionScanUtil.saveScanBean(MicAuctionDetailActivity.this,auction);
                // Types 1 and 4 use the reminder icon, type 3 the collect icon; iffav selects the
                // chosen state of either.
                if (auction.type == 1 || auction.type == 4){
                    commentImage.setImageResource(R.drawable.auction_alert_selector);
                    if (preferences == null){
                        preferences = PreferenceManager.getDefaultSharedPreferences(MicAuctionDetailActivity.this);
                    }
                }
                else if (auction.type == 3){
                    commentImage.setImageResource(R.drawable.auction_collect_selector);
                }
                commentImage.setSelected(auction.iffav);

                // The bid button starts disabled after every load and is enabled only by the add
                // button.
                givePriceText.setEnabled(false);
                // For the seller, the menu's report item is changed in place to delete.
                if (auction.uid.equals(LandaRioApplication.uid)){
                    reportItem.title = getString(R.string.delete);
                    reportItem.action = "delete";
                }
                ArrayList<Object> data = new ArrayList<>();
                // A video, when present, becomes the first pager page ahead of the pictures.
                if (auction.videos != null){
                    data.add(auction.videos);
                    recyclerView.setZoomEnabled(false);
                }
                data.addAll(auction.pics);

                //refresh data
                imageAdapter.setItems(data);
                // The page label keeps the pager's current 1-based page across reloads.
                int currentItem = topicPager.getCurrentItem() + 1;
                pageNumText.setText(""+currentItem);
                totalNumText.setText("" + imageAdapter.getCount());
                if (auction.promo != null){
                    promoImage.setVisibility(View.VISIBLE);
                    // The promo image is drawn FIT_XY while loading and CENTER_CROP once the
                    // bitmap arrives.
                    ImageLoaderFactory.getInstance().init(mContext).display(promoImage,
                            auction.promo.promo_image,ImageLoaderWrapper.DisplayOption.imageOption(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingStarted(String imageUri, View view) {
                                    if (promoImage != null){
                                        promoImage.setScaleType(ImageView.ScaleType.FIT_XY);
                                    }
                                }

                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (promoImage != null){
                                        promoImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            });
                }
                else{
                    promoImage.setVisibility(View.GONE);
                }
                adapter.setAuction(auction);
                if (test.shop != null){
                    adapter.setCurrentCommentTag(test.shop.uid);
                }

                rightImage.setVisibility(View.VISIBLE);

                // The stepper starts at the larger of base and current price. Example base 100,
                // current 120: offerPrice 120 with subtract disabled. A parse failure leaves that
                // value at 0, so the other one wins.
                int basePrice = 0;
                int curPrice = 0;
                try{
                    basePrice = Integer.valueOf(auction.baseprice);
                    curPrice = Integer.valueOf(auction.curprice);
                }
                catch (Exception e){

                }
                minimumPrice = basePrice > curPrice ? basePrice : curPrice;
                offerPrice = minimumPrice;
                priceText.setText(""+offerPrice);

                subtractImage.setEnabled(false);

                ArrayList<LayoutInfo> layoutInfos = FloorConstructorUtils.buildMicAuctionLayout(test);
                adapter.replaceData(layoutInfos);

                // shopBean and chatHead are created once and refreshed on every load; startChat
                // reads both.
                if (shopBean == null){
                    shopBean = new FollowBean();
                }
                if (test.shop != null){
                    shopBean.uid = test.shop.uid;
                    shopBean.avatar = test.shop.avatar;
                    shopBean.username = test.shop.shopname;
                }

                if (chatHead == null){
                    chatHead = new ChatHeadBean();
                }
                chatHead.btntext = "发送宝贝";
                chatHead.content = auction.content;
                if (!Tools.isListEmpty(auction.pics)){
                    chatHead.img = auction.pics.get(0).url;
                }
                chatHead.linkUrl = "landario://c2c_product/?id=" + auction.cpid;

                // The load-more footer is added only on the first load, since later loads already
                // see a footer.
                if (adapter.getFooterCount() == 0){
                    loadMoreView = new LoadMoreView(MicAuctionDetailActivity.this);
                    loadMoreView.setRetryListener(MicAuctionDetailActivity.this);
                    FooterHolder footer = new FooterHolder(loadMoreView);
                    adapter.addFooter(1,footer);
                }

                // Status 1 is the open-sale case: the countdown restarts after its old callbacks
                // are cleared, so reloads do not stack two tickers.
                if (test.status == 1){
                    if (handler != null){
                        handler.removeCallbacksAndMessages(null);
                        handler.post(timerTask);
                    }
                    // Type 1 shows the bid stepper once displaystatus is non-zero; at 0 a disabled
                    // placeholder label takes its place.
                    if (test.type == 1){
                        if (test.displaystatus == 0){
                            givePriceLayout.setVisibility(View.GONE);
                            endText.setVisibility(View.VISIBLE);
                            endText.setEnabled(false);
                            endText.setText("即将开始");
                        }
                        else{
                            givePriceLayout.setVisibility(View.VISIBLE);
                            endText.setVisibility(View.GONE);
                        }
                    }
                    else if (test.type == 3){
                        // Type 3 is a fixed-price sale: the seller sees a disabled buy label,
                        // other viewers get the chat and buy buttons.
                        givePriceLayout.setVisibility(View.GONE);
                        if (LandaRioApplication.uid.equals(test.uid)){
                            yikoujiaLayout.setVisibility(View.GONE);
                            endText.setVisibility(View.VISIBLE);
                            endText.setText("立即购买");
                            endText.setEnabled(false);
                        }
                        else{
                            yikoujiaLayout.setVisibility(View.VISIBLE);
                            endText.setVisibility(View.GONE);

                            chatText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this, v)){
                                        // Chat opens at once when the IM client is logged in;
                                        // otherwise it logs in first and opens chat only if login
                                        // reports no error.
                                        if (!LandaRioApplication.imLoggedIn){
                                            LandaRioApplication application = (LandaRioApplication)getApplication();
                                            application.loginChat(new AVIMClientCallback() {
                                                @Override
                                                public void done(AVIMClient avimClient, AVIMException e) {
                                                    if (e == null){
                                                        startChat();
                                                    }
                                                }
                                            });
                                        }
                                        else{
                                            startChat();
                                        }
                                    }
                                }
                            });

                            yikoujiaGiveText.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                                        // The buy price is curprice, or freshprice when the viewer
                                        // is flagged as new, freshprice is present and curprice is
                                        // positive. The dialog shows that price formatted;
                                        // confirming sends a type "2" comment with freshprice on
                                        // the new-viewer path and capprice otherwise.
                                        float price = Float.valueOf(auction.curprice);
                                        boolean isNewPrice = false;
                                        if (auction.isfresher && !TextUtils.isEmpty(auction.freshprice)){
                                            float newPrice = Float.valueOf(auction.freshprice);
                                            if (price > 0){
                                                isNewPrice = true;
                                                price = newPrice;
                                            }
                                        }
                                        String priceText = priceFormat.format(price);

                                        String tip = getString(R.string.yikoujia_pay_before_tip,priceText);
                                        boolean finalIsNewPrice = isNewPrice;
                                        CommonUtility.showConfirmDialog(MicAuctionDetailActivity.this, "确认购买", tip, new PopupDialog.OnDialogClickListener() {
                                            @Override
                                            public void onCancleClick(View v) {

                                            }

                                            @Override
                                            public void onConfirmClick(View v) {
                                                if (finalIsNewPrice){
                                                    createComment(auction.cpid, "2", "" + auction.freshprice, "", "", "", "");
                                                }
                                                else{
                                                    createComment(auction.cpid, "2", "" + auction.capprice, "", "", "", "");
                                                }
                                            }
                                        },null);
                                    }
                                }
                            });
                        }
                    }
                    else if (test.type == 4){
                        // Type 4 shows only endText: for the seller an enabled buy label, for
                        // viewers a disabled label while displaystatus is 0 and a buy button once
                        // it is 1.
                        givePriceLayout.setVisibility(View.GONE);
                        yikoujiaLayout.setVisibility(View.GONE);
                        endText.setVisibility(View.VISIBLE);
                        if (LandaRioApplication.uid.equals(test.uid)){
                            endText.setText("立即购买");
                            endText.setEnabled(true);
                        }
                        else{
                            if (test.displaystatus == 0){
                                endText.setText("即将降价");
                                endText.setEnabled(false);
                            }
                            else if (test.displaystatus == 1){
                                endText.setText("立即购买");
                                endText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                                            // curprice is read at tap time, so a price already
                                            // lowered by the timer is the one confirmed and sent.
                                            float price = Float.valueOf(auction.curprice);
                                            String priceText = priceFormat.format(price);

                                            String tip = getString(R.string.yikoujia_pay_before_tip,priceText);
                                            CommonUtility.showConfirmDialog(MicAuctionDetailActivity.this, "确认购买", tip, new PopupDialog.OnDialogClickListener() {
                                                @Override
                                                public void onCancleClick(View v) {

                                                }

                                                @Override
                                                public void onConfirmClick(View v) {
                                                    createComment(auction.cpid, "2", "" + auction.curprice, "", "", "", "");
                                                }
                                            },null);
                                        }
                                    }
                                });
                                endText.setEnabled(true);
                            }
                        }
                    }
                }
                else{
                    // Any status other than 1 shows a disabled ended label and stops the
                    // countdown.
                    givePriceLayout.setVisibility(View.GONE);
                    endText.setVisibility(View.VISIBLE);
                    endText.setEnabled(false);
                    endText.setText("拍卖已结束");
                    if (handler != null){
                        handler.removeCallbacksAndMessages(null);
                    }
                }

                itemCount = layoutInfos.size();
                // A countdown that loads as 0 is moved to -1; otherwise the first tick would see
                // 0, reload, and repeat this on every load.
                if ( auction.displaytime == 0){
                    auction.displaytime = -1;
                }
                // Comments load only after the product, chained from here, because they need the
                // seller's uid.
                loadComments(test.uid);
                // Applies only when the product is type 3 and produced at least one floor.
                if (layoutInfos.size() > 0 && test.type == 3 ){
                    commentFilter = "0";
                }
            }
        };
        task.setShowLoading(isShowDialog);
        task.cpid = productId;
        if (!TextUtils.isEmpty(traceId)){
            task.trace_id = traceId;
        }
        task.excuteGetRequest(MicAuctionBean.class);
    }

    /**
     * Reschedules itself before doing any work, so ticks keep coming once a second until the
     * handler's callbacks are removed. Each tick lowers a positive displaytime by one; a tick that
     * finds 0 sets -1 and reloads the detail. Price and countdown views are rebound whenever
     * displaytime is 0 or more.
     */
    private class TimerRunnable implements Runnable{

        @Override
        public void run() {
            if (handler != null){
                handler.postDelayed(this,1000);
            }
            tickCount += 1;

            if (adapter != null && auction != null){
                if (auction.displaytime > 0){
                    auction.displaytime = auction.displaytime - 1;
                    // Dutch auction: the price drops by one step each period
                    if (auction.status == 1 && auction.displaystatus == 1 && auction.type == 4
                            && auction.dutch != null){
                        // next_change_second counts down to the next price step; when it hits 0
                        // the price falls by stepprice, or goes to baseprice if the whole
                        // countdown also ended. Found at 0, it restarts at time_period - 1.
                        // Example curprice 500, step 20: curprice becomes "480.0" and tempCurPrice
                        // keeps "500".
                        if (auction.dutch.next_change_second > 0){
                            auction.dutch.next_change_second = auction.dutch.next_change_second - 1;
                            if (auction.dutch.next_change_second == 0){
                                try{
                                    float curPrice = Float.valueOf(auction.curprice);
                                    float stepPrice = Float.valueOf(auction.stepprice);
                                    if (auction.displaytime == 0){
                                        auction.curprice = auction.baseprice;
                                        auction.tempCurPrice = auction.curprice;
                                    }else{
                                        auction.tempCurPrice = auction.curprice;
                                        auction.curprice = (curPrice - stepPrice) + "";
                                    }
                                }
                                catch (Exception e){
                                }
                            }
                        }
                        else{
                            auction.dutch.next_change_second = auction.dutch.time_period - 1;
                        }
                    }

                }
                else if (auction.displaytime == 0){
                    auction.displaytime = -1;
                    loadAuctionDetail(true);
                }
            }
            if (auction.displaytime >= 0){
                refreshAuctionViews();
            }
        }
    }

    /**
     * Opens a chat with the shop carrying chatHead as the product card; nothing happens when the
     * viewer is the shop.
     */
    private void startChat(){
        if (shopBean != null && !shopBean.uid.equals(LandaRioApplication.uid)){
            ChatKitUser user = new ChatKitUser();
            user.uid = shopBean.uid;
            user.nickName = shopBean.username;
            user.avatar = shopBean.avatar;
            ChatUtils.startToChat(MicAuctionDetailActivity.this,"",user,chatHead);
        }
    }

    @Override
    protected void onTipLayoutClick() {
        loadAuctionDetail(true);
    }

    /**
     * Requests page 1 with filter "10" for the given uid and inserts any comment floors before the
     * adapter's last floor; success and error both continue to onCommentsLoaded.
     */
    private void loadComments(String uid){
        OrderList_commentImpTask task = new OrderList_commentImpTask(this,uid,"") {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.this.getGroupName();
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                onCommentsLoaded(false);

            }

            @Override
            protected void onSuccess(ProductCommentEntity entity){
                if (entity != null && "200".equals(entity.code)){
                    ArrayList<LayoutInfo> layoutInfos = FloorConstructorUtils.buildProductComments(entity);
                    if (!Tools.isListEmpty(layoutInfos)){
                        int size = adapter.getLayoutInfos().size();
                        adapter.insertData(layoutInfos,size -1);
                    }
                }
                onCommentsLoaded(false);
            }
        };
        task.page = "1";
        task.filter = "10";
        task.setShowLoading(false);
        task.excuteGetRequest(ProductCommentEntity.class);
    }

    /**
     * Appends recently scanned auctions as recommendation floors starting right after the current
     * floors, with the current product removed from a copy of the cache. The loop stops right
     * after its single removal, so the for-each iterator is not advanced over a changed list.
     */
    private void onCommentsLoaded(boolean isLoading){
        AuctionScanUtil.loadScanEntity(this);
        if (loadMoreView != null){
            loadMoreView.hideLoadMore();
        }
        itemCount = adapter.getLayoutInfos().size();
        adapter.setRecommendFirstPosition(itemCount);
        if (AuctionScanUtil.cacheEntity == null || Tools.isListEmpty(AuctionScanUtil.cacheEntity.list)){
            return;
        }
        ArrayList<MicAuctionBean> list = new ArrayList<>();
        list.addAll(AuctionScanUtil.cacheEntity.list);
        for (MicAuctionBean item : list){
            if (item.cpid.equals(auction.cpid)){
                list.remove(item);
                break;
            }
        }
        if (!Tools.isListEmpty(list)){
            ArrayList<LayoutInfo> layoutInfos = FloorConstructorUtils.buildRecommendProducts(list,11);
            adapter.appendData(layoutInfos);
        }
    }

    /**
     * Stores the picture and text for the upload callback, then either posts the text at once or
     * uploads the picture first, fetching a token when none is cached. In reply mode the comment's
     * ccid goes as tocid, with the target's uid and cid as reuid and recid.
     */
    @Override
    public void onSendClick(View v, String pic, String content) {
        if (Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
            return;
        }
        picturePath = pic;
        commentText = content;
        String replyUid = "";
        String replyCid = "";
        String cpid = "";
        if (inputWidget.isReplyMode()){
            replyUid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
            replyCid = selectedReply == null ? selectedComment.cid : selectedReply.cid;
            cpid = selectedComment.ccid;
        }

        if (!TextUtils.isEmpty(pic)){
            if (tokenEntity == null){
                fetchUploadToken();
            }
            else{
                uploadImage();
            }
        }
        else{
            createComment(productId,"1",content,cpid,replyUid,"",replyCid);
        }

    }

    /**
     * Request code 1 ties the album result to onActivityResult, and isSelectingImage keeps the
     * coming onResume from reloading.
     */
    @Override
    public void onImageSelectClick(ImageView v) {
        isSelectingImage = true;
        Intent intent = new Intent(this, AlbumActivity.class);
        intent.putExtra("count",1);
        startActivityForResult(intent,1);
    }

    @Override
    public void onCamaraCancleClick() {
        picturePath = "";
    }

    /**
     * On success caches the token and continues straight into uploadImage; a null body ends the
     * send with no message.
     */
    private void fetchUploadToken() {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(QiNiuTokenEntity entity){
                if (entity != null)
                {
                    tokenEntity = entity;
                    uploadImage();
                }
            }
        };
        task.setShowLoading(true);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    /**
     * Saves a scaled copy of the picture with bounds 1000 by 1000, uploads it under a timestamp
     * key built from the token prefix, and on success posts the comment with the key plus size.
     * Example: key k and an 800 by 600 copy give the pics value k/w800/h600. A failed upload
     * clears the token.
     */
    private void uploadImage() {
        showLoadingDialog();
        if (!TextUtils.isEmpty(picturePath)){
            final String finalPath = BitmapUtils.saveScaledImage(this,picturePath,1000,1000);
            Logger.error("finalPath", "" + finalPath);
            UploadManager manager = new UploadManager();
            BitmapFactory.Options options = BitmapUtils.decodeBounds(finalPath);
            final int w = options.outWidth;
            final int h = options.outHeight;
            String key = Tools.createTimestampName(tokenEntity.pre_key);
            final String saveKey = key + "/w" + w + "/h" + h;
            manager.put(finalPath, key, tokenEntity.uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String s, ResponseInfo responseInfo, JSONObject jsonObject) {
                    // The scaled copy is no longer needed once the upload completes, so it is
                    // deleted now.
                    new File(finalPath).delete();
                    if (responseInfo == null || !responseInfo.isOK()){
                        tokenEntity = null;
                        dissmissDialog();
                        ToastUtil.showToast("图片上传失败");
                        return;
                    }

                    String tocid = "";
                    String cpid = "";
                    String uid = "";
                    // Reply targets are read again here because the upload finishes later; the
                    // mapping matches onSendClick.
                    if (inputWidget.isReplyMode()){
                        uid = selectedReply == null ? selectedComment.uid : selectedReply.uid;
                        cpid = selectedReply == null ? selectedComment.cid : selectedReply.cid;
                        tocid = selectedComment.ccid;
                    }
                    dissmissDialog();
                    createComment(productId,"1",commentText,tocid,uid,saveKey,cpid);
                }

            },null);
        }
    }

    /**
     * Puts the comment text on the clipboard and confirms with a toast.
     */
    public void copyComment(View v, CommentBean data) {
        ClipboardManager myClipboard = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
        myClipboard.setText(data.content);
        ToastUtil.showToast("评论内容已复制！");
    }

    /**
     * Deletes when the popup chose delete or the viewer is the owner, otherwise reports.
     */
    public void reportOrDeleteComment(View v, boolean isDel, CommentBean data) {
        if (isDel || isOwner)
        {
            confirmDeleteComment(data);
        }
        else
        {
            reportComment(data);
        }
    }

    /**
     * Dispatches the top-right menu by action. Share opens the share window, delete asks for
     * confirmation, report opens the reason dialog, and both "subscribe" and "cancle" toggle the
     * follow state; report and subscribe first send logged-out users to registration.
     */
    @Override
    public void onTopicMenuItemClick(View v, MenuBean menuItem) {
        if (menuItem != null){
            if ("share".equals(menuItem.action)){
                moreMenuWindow.dismiss();
                if (shareWindow == null){
                    shareWindow = createShareWindow();
                }
                if (shareWindow != null){
                    shareWindow.showAtLocation(parentLayout,Gravity.NO_GRAVITY,0,0);
                }

            }
            else if ("report".equals(menuItem.action)){
                if (Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                    return;
                }
                moreMenuWindow.dismiss();
                showReasonDialog(false);

            }
            else if ("delete".equals(menuItem.action)){
                moreMenuWindow.dismiss();
                deleteAuction();
            }
            else if ("subscribe".equals(menuItem.action)){
                if (Tools.redirectToRegisterIfLoggedOut(MicAuctionDetailActivity.this,v)){
                    return;
                }
                moreMenuWindow.dismiss();
                favoriteAuction();
            }
            else if ("cancle".equals(menuItem.action)){
                moreMenuWindow.dismiss();
                favoriteAuction();
            }
        }
    }

    /**
     * Positions 0 and 1 match the "wechat" and "wechat_frient" items; for both an "&" is appended
     * to the share url before sending. The share window closes when the share callback reports
     * completion.
     */
    private void shareAuction(int position){
        if (auction != null && auction.share != null){
            shareContent.title = auction.share.title;
            String shareUrl = auction.share.url;
            if (position == 0 || 1 == position){
                shareUrl += "&";
            }
            shareContent.url = shareUrl;
            shareContent.imageUrl = auction.share.pic;
            shareContent.content = auction.share.content;
            shareContent.type = "c2c_product";
            if (mShare != null){
                mShare.shareWithCallback(position,shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        if (shareWindow != null && shareWindow.isShowing()){
                            shareWindow.dismiss();
                        }
                    }
                });
            }
        }
    }

    /**
     * Forwards the keyboard root layout's measure and layout passes so the input widget can size
     * itself around the keyboard.
     */
    @Override
    public void onMeasureChildKeyBoard(int widthMeasureSpec, int heightMeasureSpec) {
        if (inputWidget != null){
            inputWidget.onMeasureKeyboard(widthMeasureSpec,heightMeasureSpec);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
        if (inputWidget != null){
            inputWidget.onCustomLayout(changed,l,t,r,b);
        }
    }

    /**
     * Back closes the emoji panel first instead of leaving the screen.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK){
            if (inputWidget.isFaceShowing()){
                inputWidget.hideFacePanel();
                return true;
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Uses the same lazily built share window as the menu's share item, which is null before a
     * detail loads.
     */
    @Override
    public void onShareClick(View v, MicAuctionBean data) {
        //分享
        if (shareWindow == null){
            shareWindow = createShareWindow();
        }
        if (shareWindow != null){
            shareWindow.showAtLocation(parentLayout,Gravity.NO_GRAVITY,0,0);
        }
    }

    /**
     * Flips the like and count locally before the request, then reverts them if the request errors
     * or returns a non-200 code, showing the server message in that case. Example: 5 likes, not
     * liked; a tap shows 6 and liked, a failure brings back 5. If either view is missing in the
     * tapped row, no request is sent.
     */
    @Override
    public void onPraiseClick(View v, MicAuctionBean data) {
        //赞
        final ImageView praiseImage = (ImageView) v.findViewById(R.id.praise_image);
        final TextView praiseText = (TextView)v.findViewById(R.id.praise_text);
        final MicAuctionBean bean = data;
        if (bean.ifup){
            bean.ifup = false;
            bean.ups = bean.ups - 1;
        }
        else{
            AnimationUtil.playPraiseAnimation(praiseImage);
            bean.ifup = true;
            bean.ups = bean.ups + 1;
        }
        if (praiseImage != null){
            praiseImage.setSelected(bean.ifup);
        }
        if (praiseText != null){
            praiseText.setText(bean.ifup ? "已赞" : "赞");
        }
        if (praiseImage == null || praiseText == null){
            return;
        }

        C2C_productUpImpTask task = new C2C_productUpImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.this.getGroupName();
            }

            @Override
            protected void onError(JSONObject jsonObject) {
                super.onError(jsonObject);
                if (bean != null){
                    if (bean.ifup){
                        bean.ifup = false;
                        if (bean.ups > 0){
                            bean.ups--;
                        }
                    }
                    else{
                        bean.ifup = true;
                        bean.ups++;
                    }
                    if (praiseImage != null){
                        praiseImage.setSelected(bean.ifup);
                    }
                    if (praiseText != null){
                        praiseText.setText(bean.ifup ? "已赞" : "赞");
                    }
                }

            }

            @Override
            protected void onSuccess(BaseEntity data) {
                // A null body or code 200 keeps the local change.
                if (data == null || "200".equals(data.code) || bean == null){
                    return;
                }
                if (bean.ifup){
                    bean.ifup = false;
                    if (bean.ups > 0){
                        bean.ups--;
                    }
                }
                else{
                    bean.ifup = true;
                    bean.ups++;
                }
                if (praiseImage != null){
                    praiseImage.setSelected(bean.ifup);
                }
                if (praiseText != null){
                    praiseText.setText(bean.ifup ? "已赞" : "赞");
                }
                ToastUtil.showToast(data.message);
            }
        };
        task.setShowLoading(false);
        task.cpid = bean.cpid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * A load-more retry reloads the whole detail.
     */
    @Override
    public void onRetry(View v) {
        loadAuctionDetail(true);
    }

    @Override
    public void onWriteCommentClick(View v) {
        if (inputWidget != null){
            inputWidget.setReplyMode(false);
            inputWidget.showKeyboard();
        }
    }

    /**
     * Called from the reason menu: closes it and records the choice for the report dialog.
     */
    @Override
    public void onReasonClick(String reason) {
        closeMenu();
        reasonText.setText(reason);
        replyReason = reason;
    }

    @Override
    public void onCommentClick(View v) {
        if (inputWidget != null){
            inputWidget.setReplyMode(false);
            inputWidget.showKeyboard();
        }
    }

    /**
     * The window is created once and refilled with the latest coupons on each tap.
     */
    @Override
    public void onCouponClick(View v) {
        if (auction != null){
            if (couponWindow == null){
                couponWindow = new ShopCouponPopupWindow(this);
                couponWindow.setOnCouponClickListener(this);
            }
            couponWindow.setCoupons(auction.coupons);
            couponWindow.showAtLocation(getWindow().getDecorView(),Gravity.NO_GRAVITY,0,0);
        }
    }

    /**
     * Marks the tapped coupon received in place on a 200 reply and refreshes the open window.
     */
    @Override
    public void onItemClick(View v, ShopCouponBean data) {
        final ShopCouponBean coupon = data;
        CouponV2ReceiveTask task = new CouponV2ReceiveTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {
                if (data != null && "200".equals(data.code))
                {
                    coupon.receive_status = "1";
                    if (couponWindow != null){
                        couponWindow.refresh();
                    }
                }
            }
        };
        task.scid = data.scid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Clamps a negative countdown to 0 in auction itself, then rebinds the price and, when
     * present, the pinned countdown view.
     */
    private void refreshAuctionViews(){
        if (auction == null){return;}
        if (auction.displaytime < 0){
            auction.displaytime = 0;
        }
        if (adapter != null){
            adapter.bindAuctionPrice(auction);
            if (cutDownView != null){
                adapter.bindCutDown(cutDownView,auction);
            }
        }

    }

    /**
     * After confirmation deletes the product; on 200 closes any open menus, sets isDeleted and
     * finishes, so the event posted in finish reports the deletion.
     */
    private void deleteAuction() {
        if (auction != null){
            CommonUtility.showConfirmDialog(this, "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
                @Override
                public void onCancleClick(View view) {

                }

                @Override
                public void onConfirmClick(View view){
                    C2C_productDeleteImpTask task = new C2C_productDeleteImpTask(MicAuctionDetailActivity.this) {
                        @Override
                        protected String getGroup() {
                            return MicAuctionDetailActivity.class.getSimpleName();
                        }

                        @Override
                        protected void onSuccess(BaseEntity data) {
                            if (data != null && "200".equals(data.code)) {
                                if (moreMenuWindow != null)
                                    moreMenuWindow.dismiss();
                                if (shareWindow != null && shareWindow.isShowing()) {
                                    shareWindow.dismiss();
                                }
                                isDeleted = true;
                                finish();
                            }
                        }
                    };
                    task.cpid = auction.cpid;
                    task.excutePostRequest(BaseEntity.class);
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * Sends the reason and the trimmed note only when non-empty; a 200 reply hides the dialog and
     * resets the reason, other codes leave it open.
     */
    private void submitReport() {
        if (auction != null){
            C2C_productReportImpTask task = new C2C_productReportImpTask(this) {
                @Override
                protected String getGroup() {
                    return MicAuctionDetailActivity.class.getSimpleName();
                }

                @Override
                protected void onSuccess(BaseEntity data) {
                    if ("200".equals(data.code)){
                        replyReason = "";
                        dialogLayout.setVisibility(View.GONE);
                    }
                }
            };
            task.cpid = auction.cpid;
            if (!TextUtils.isEmpty(replyReason)){
                task.reason = replyReason;
            }
            if (!TextUtils.isEmpty(contentEdit.getText().toString().trim())){
                task.addinfo = contentEdit.getText().toString().trim();
            }
            task.excutePostRequest(BaseEntity.class);
        }
    }

    /**
     * On 200 lowers the comment count and removes the comment from the top-level list if it is
     * there; when a reply was the popup's target, that reply is also removed from
     * selectedComment's thread.
     */
    private void confirmDeleteComment(final CommentBean comment) {
        CommonUtility.showConfirmDialog(this, "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View view) {

            }

            @Override
            public void onConfirmClick(View view){
                C2C_commentDeleteImpTask task = new C2C_commentDeleteImpTask(MicAuctionDetailActivity.this) {
                    @Override
                    protected String getGroup() {
                        return MicAuctionDetailActivity.class.getSimpleName();
                    }

                    @Override
                    protected void onSuccess(BaseEntity data) {
                        if (data != null && "200".equals(data.code)) {
                            auction.comments--;
                            if (auction.commentlist.contains(comment)){
                                auction.commentlist.remove(comment);
                                adapter.notifyDataSetChanged();
                            }
                            if (selectedComment != null && selectedReply != null && !Tools.isListEmpty(selectedComment.conv_list)){
                                selectedComment.conv_list.remove(selectedReply);
                                adapter.notifyDataSetChanged();
                            }
                            ToastUtil.showToast("评论删除完成！");
                        }
                    }
                };
                task.ccid = comment.ccid;
                task.excutePostRequest(BaseEntity.class);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Reports by the chosen comment's ccid; the reply reference plays no part.
     */
    private void reportComment(CommentBean data) {
        C2C_commentReportImpTask task = new C2C_commentReportImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity data) {

            }
        };
        task.ccid = data.ccid;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Single sender for text comments (type "1") and bids or orders (type "2"); each parameter
     * fills the request field of the same name, and a non-empty tocid marks a reply. The callback
     * patches auction in place, reloading the detail only where it says so.
     */
    private void createComment(String cpid,String type,String content,String tocid,String reuid,String pics,String recid){
        C2C_commentCreateImpTask task = new C2C_commentCreateImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(final CommentBean newItem) {
                // Cap and current price are parsed before the null checks; unparsable values stay
                // 0, which turns the cap check below off.
                int capPrice = 0;
                int curPrice = 0;
                if (auction != null) {
                    try {
                        capPrice = Integer.valueOf(auction.capprice);
                        curPrice = Integer.valueOf(auction.curprice);
                    }
                    catch (Exception e) {}
                }
                if (newItem == null || auction == null){
                    return;
                }
                // Type 1 products count every reply: comments grows, then comments_new for a
                // comment or offer_times for a bid, kept as strings.
                if (1 == auction.type){
                    if (auction != null){
                        auction.comments++;
                        try{
                            if (newItem.type == 1){
                                int cnNew = Integer.valueOf(auction.comments_new);
                                auction.comments_new = "" + (cnNew+1);
                            }
                            else if (newItem.type == 2){
                                int offerTimes = Integer.valueOf(auction.offer_times);
                                auction.offer_times = "" + (offerTimes + 1);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // A bid raises curprice to the bid if higher and resets the stepper to it.
                        // Example curprice 120, bid "130.0": curprice and offerPrice become 130
                        // and subtract disables.
                        if (newItem.type == 2){
                            float bidPrice = Float.valueOf(newItem.curprice);
                            int bidPriceInt = (int)bidPrice;
                            if (curPrice < bidPriceInt){
                                curPrice = bidPriceInt;
                            }
                            offerPrice = curPrice;
                            priceText.setText("" + offerPrice);
                            subtractImage.setEnabled(false);
                            auction.curprice = "" + curPrice;
                        }
                    }
                    adapter.setFirstBind(true);
                    // A non-200 reply reloads the detail without a loading dialog instead of
                    // patching.
                    if ("200".equals(newItem.code)){
                        inputWidget.resetInput("");
                        KeyBoardUtils.hideKeyboardForActivity(MicAuctionDetailActivity.this);
                        Logger.error("ispriceselect -----> " + adapter.isOfferTabSelected());
                        Logger.error("response type ----> " + newItem.type);
                        // A reply is added to the end of selectedComment's thread; a new top-level
                        // comment goes first in commentlist. The list then scrolls to floor
                        // itemCount - 1.
                        if (newItem.type == 1){
                            if (auction.commentlist == null){
                                auction.commentlist = new ArrayList<>();
                            }
                            if (!TextUtils.isEmpty(tocid)){
                                if (Tools.isListEmpty(selectedComment.conv_list)){
                                    selectedComment.conv_list = new ArrayList<>();
                                }
                                selectedComment.conv_list.add(newItem);
                            }
                            else{
                                auction.commentlist.add(0,newItem);
                            }
                            adapter.notifyDataSetChanged();
                            recyclerView.getRecyclerView().smoothScrollToPosition(itemCount - 1);
                        }
                        else if (newItem.type == 2){
                            // Bids go first in offerlist; an order id that is neither empty nor
                            // "0" marks a winning bid and opens the winner dialog.
                            if (auction.offerlist == null){
                                auction.offerlist = new ArrayList<CommentBean>();
                            }
                            auction.offerlist.add(0,newItem);
                            adapter.notifyDataSetChanged();
                            if (!TextUtils.isEmpty(newItem.orderid) && !"0".equals(newItem.orderid)){
                                dialog = showWinnerDialog(newItem.orderid);
                            }
                            // newItem.curprice must be a numeric string here, and this parse is
                            // not caught. Worked example: cap 1000 and a bid of 1000 reloads the
                            // detail to show the closed state.
                            float newPrice = Float.valueOf(newItem.curprice);
                            if (capPrice > 0 && newPrice >= capPrice){
                                loadAuctionDetail(false);
                            }

                        }
                    }
                    else{
                        loadAuctionDetail(false);
                    }
                }
                else{
                    // Other types: a 200 bid either opens the winner dialog or, with notifications
                    // off and isBeforeToday accepting the stored time, offers the settings
                    // shortcut; a 200 comment updates the thread or list as for type 1. Non-200
                    // replies change nothing on this path.
                    if ("200".equals(newItem.code)){
                        if (newItem.type == 2){
                            if (!TextUtils.isEmpty(newItem.orderid) && !"0".equals(newItem.orderid)){
                                dialog = showWinnerDialog(newItem.orderid);
                            }
                            else{
                                if (!NotificationManagerCompat.from(MicAuctionDetailActivity.this).areNotificationsEnabled()) {
                                    if (preferences == null){
                                        preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    }
                                    long hashAccess = preferences.getLong("find_last_auction_time",0L);
                                    if (TimeUtils.isBeforeToday(hashAccess)){
                                        PopupDialog.showTwoButtons(MicAuctionDetailActivity.this, "大爷！请留步！", "点击“开启”按钮打开通知，第一时间知道谁敢跟您争！", getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {
                                            @Override
                                            public void onCancleClick(View v) {
                                                if (preferences == null){
                                                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                }
                                                preferences.edit().putLong("find_last_auction_time",System.currentTimeMillis()).commit();
                                            }

                                            @Override
                                            public void onConfirmClick(View v) {
                                                if (preferences == null){
                                                    preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                }
                                                preferences.edit().putLong("find_last_auction_time",System.currentTimeMillis()).commit();
                                                Intent intent = new Intent();
                                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);

                                                intent.setData(Uri.parse("package:com.landario.app"));
                                                startActivity(intent);
                                            }
                                        },null);
                                    }
                                }
                            }
                        }
                        else{
                            auction.comments++;
                            inputWidget.resetInput("");
                            KeyBoardUtils.hideKeyboardForActivity(MicAuctionDetailActivity.this);
                            if (!TextUtils.isEmpty(tocid)){
                                if (Tools.isListEmpty(selectedComment.conv_list)){
                                    selectedComment.conv_list = new ArrayList<>();
                                }
                                selectedComment.conv_list.add(newItem);
                                adapter.notifyDataSetChanged();
                            }
                            else {
                                if (auction.commentlist == null) {
                                    auction.commentlist = new ArrayList<>();
                                }
                                auction.commentlist.add(0, newItem);
                                adapter.notifyDataSetChanged();
                                recyclerView.getRecyclerView().smoothScrollToPosition(itemCount - 1);
                            }
                        }
                    }
                }
            }
        };
        task.cpid = cpid;
        task.type = type;
        task.content = content;
        task.tocid = tocid;
        task.reuid = reuid;
        task.pics = pics;
        task.recid = recid;
        task.excutePostRequest(CommentBean.class);
    }

    /**
     * Stops the countdown and posts a MicAuctionEvent with the last auction and the delete flag
     * for EventBus subscribers; auction is null if no load succeeded.
     */
    @Override
    public void finish() {
        if (handler != null){
            handler.removeCallbacksAndMessages(null);
        }
        MicAuctionEvent event = new MicAuctionEvent(auction,isDeleted);
        EventBus.getDefault().post(event);
        super.finish();
    }

    /**
     * The decline button closes this screen and the accept button opens the order page for the id;
     * the returned dialog is kept so onPause can dismiss it.
     */
    private PopupDialog showWinnerDialog(final String id){
        PopupDialog dialog = PopupDialog.showTwoButtons(MicAuctionDetailActivity.this, "", "恭喜您中标，赶快去支付获得心仪宝贝吧！", "再逛逛", "去支付", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {
                finish();
            }

            @Override
            public void onConfirmClick(View v) {
                TransferHelper.openLink(MicAuctionDetailActivity.this,"landario://auction_orderinfo/?id=" + id);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        return dialog;
    }

    /**
     * Fetches the product reasons; an empty list or non-200 reply leaves reasonEntity null, so the
     * next tap on the reason row asks again.
     */
    private void loadDelReasons(){
        DelReasonImpTask task = new DelReasonImpTask(this) {
            @Override
            protected String getGroup() {
                return MicAuctionDetailActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(DelReasonEntity entity){
                if (entity != null && "200".equals(entity.code)){
                    if (!Tools.isListEmpty(entity.list)){
                        reasonEntity = entity;
                        showReasonMenu();
                    }
                }
            }
        };
        task.type = "product";
        task.excutePostRequest(DelReasonEntity.class);
    }

    /**
     * Fills the bottom menu with the reasons, zeroes its side and bottom margins, and gives it
     * room for five 50 dp rows; with density 2 that is 500 px.
     */
    private void showReasonMenu(){
        if (reasonAdapter == null){
            reasonAdapter = new DeleteReasonAdapter(this);
            reasonAdapter.setItemClickListener(this);
        }
        reasonAdapter.refreshContentList(reasonEntity.list);
        menuRecyclerView.setBackgroundResource(R.drawable.menu_item_shape);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) menuRecyclerView.getLayoutParams();
        lp.leftMargin = 0;
        lp.rightMargin = 0;
        lp.bottomMargin = 0;
        menuRecyclerView.setLayoutParams(lp);

        int menuHeight = Math.round(50*LandaRioApplication.density*5);
        initMenuData(reasonAdapter,menuHeight);
        showMenu();
    }

    /**
     * Back hides the report dialog and drops its reason before any other handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogLayout.getVisibility() == View.VISIBLE){
            replyReason = "";
            dialogLayout.setVisibility(View.GONE);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Takes the first picked picture from the TagPictures singleton, clears it for the next pick,
     * hands the path to the input widget and reopens the keyboard 100 ms later.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null){
            TagPictures pictures = TagPictures.getInstance();
            if (!Tools.isListEmpty(pictures.pictures)){
                String path = pictures.pictures.get(0).path;
                pictures.clear();
                inputWidget.setImagePath(path);
                inputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputWidget.showKeyboard();
                    }
                },100);
            }

        }
    }
}
