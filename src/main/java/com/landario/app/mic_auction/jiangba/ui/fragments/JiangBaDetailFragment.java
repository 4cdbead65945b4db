/*
 * Shows the detail page of an auction whose price drops over time. The page has a zoomable image
 * and video pager header, a RecyclerView of floors built from the auction, a comment input widget
 * and a bottom buy bar. JiangBaDetailPresenter pushes data into the View callbacks (showDetail,
 * showRecommendProducts, onFavChanged, onCommentCreated and others), which keep the MicAuctionBean
 * in auction and redraw; user actions go back out as presenter calls. While status is 1, a
 * TimerRunnable on handler ticks every second, counting displaytime down, lowering curprice by
 * stepprice at each time_period boundary and refreshing the price views. Views are bound in
 * onCreateView and initialised in onViewCreated, which needs getView() to reach the
 * KeyBoardRootLayout ancestor; onDestroyView stops the timer and unbinds.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.adapter.PrdDetailImgAdapter;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.RecommendProductEntity;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.jiangba.adapters.JiangBaDetailAdapter;
import com.landario.app.mic_auction.jiangba.contract.JiangBaDetailContract;
import com.landario.app.mic_auction.jiangba.presenter.JiangBaDetailPresenter;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.utils.AuctionSubscribeUtil;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerViewEx;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.BitmapUtils;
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
 * 微拍详情
 */
public class JiangBaDetailFragment extends BaseFragment
        implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener,
        CommentClickListener, ShareAndPraiseClickListener, JiangBaDetailContract.View,
        CopyReportPopupWindow.OnCopyReportDelClickListener, InputWidget.OnInputWidgetClickListener,
        LoadMoreView.LoadFailedReTryListener {

    //可下拉缩放头部的列表
    @Bind(R.id.jiangba_recyclerview)
    PullToZoomRecyclerViewEx pullToZoomRecyclerView;
    //收藏按钮
    @Bind(R.id.jiangba_comment_img)
    ImageView favImage;
    //收藏按钮布局
    @Bind(R.id.jiangba_comment_layout)
    RelativeLayout commentLayout;
    //刷新布局
    @Bind(R.id.jiangba_refresh_layout)
    RelativeLayout refreshLayout;
    //买买买按钮
    @Bind(R.id.end_Text)
    TextView buyButtonText;

    //底部按钮箱布局
    @Bind(R.id.auction_price_num_layout)
    RelativeLayout bottomLayout;

    @Bind(R.id.input_widget)
    InputWidget inputWidget;
    /**
     * Blocks a second tap on the buy button while its confirm dialog is open; either dialog button
     * sets it back to true.
     */
    private boolean canClickBuy = true;
    //整体数据适配器
    private JiangBaDetailAdapter detailAdapter;
    //头部图片适配器
    private PrdDetailImgAdapter imageAdapter;
    //监听软键盘打开关闭
    KeyBoardRootLayout keyBoardRootLayout;
    //分享弹窗
    MenuPopupWindow popupWindow;
    //弹出层菜单列表适配器
    MenuAdapter menuAdapter;
    //页面逻辑
    JiangBaDetailContract.Presenter presenter;
    /**
     * When true, overrides the ownership checks so the delete option and the delete dialog are
     * offered for any comment.
     */
    private boolean hasDeletePermission;

    RecyclerView.OnScrollListener scrollListener;

    private LinearLayoutManager layoutManager;

    /**
     * A single shared instance, so the removeCallbacksAndMessages-then-post sequence in showDetail
     * always leaves exactly one tick loop running.
     */
    private TimerRunnable timerRunnable = new TimerRunnable();
    private ShareContent shareContent = new ShareContent();
    private MicAuctionBean auction;
    private Handler handler;
    private Share share;
    /**
     * Number of floor items from the last showDetail; it is also the highlight position, and minus
     * one it is the scroll target after a top-level comment is posted.
     */
    private int itemCount;
    /**
     * ccid of the thread being replied to, reset and set by onSendClick; an empty value tells
     * onCommentCreated that the new comment is top-level.
     */
    String replyCcid = "";
    private String auctionId;
    /**
     * Always two decimals, e.g. 12.5 is shown as "12.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    private View headNumView;
    private TextView currentNumText;
    private TextView totalNumText;
    private ViewPager headViewPager;
    LoadMoreView loadMoreView;
    /**
     * True while the list is not idle; refreshPriceViews then sets the progress bar without
     * animation.
     */
    private boolean scrolling;
    private View praiseView;
    /**
     * Thread root and the reply inside it picked by the last reply or popup action; targetComment
     * null means the action targets the root itself. onSendClick, the upload callback and
     * onCommentDeleted read these later.
     */
    private CommentBean parentComment, targetComment;

    /**
     * The id goes into the arguments and is read back in onAttach into auctionId, which onCreate
     * hands to the presenter.
     */
    public static JiangBaDetailFragment newInstance(String id) {
        JiangBaDetailFragment frag = new JiangBaDetailFragment();
        Bundle arg = new Bundle();
        arg.putString("id", id);
        frag.setArguments(arg);

        return frag;
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arg = getArguments();
        if (arg != null) {
            auctionId = arg.getString("id");
        }
        // share stays null for hosts that are not BaseActivity, and both share paths check it
        // before use.
        if (getActivity() instanceof BaseActivity) {
            share = ((BaseActivity) getActivity()).mShare;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Presenter and adapters are created here, before any view exists, so that the init
        // methods run from onViewCreated can attach them.
        presenter = new JiangBaDetailPresenter((BaseActivity) getActivity(), auctionId, this);
        initMenu();
        imageAdapter = new PrdDetailImgAdapter(getActivity());
        detailAdapter = new JiangBaDetailAdapter(getActivity());
        detailAdapter.setCommentClickListener(this);
        detailAdapter.setCommentOnClickListener(new CommentOnClickListener() {
            // Opens the input in reply mode. Replying to one's own comment, or to one's own reply
            // inside another thread, is skipped because the server does not accept it. When
            // targetComment is null, parentComment must be non-null, and
            // LandaRioApplication.uid (the signed-in uid) must be non-null for these checks.
            @Override
            public void onCommentReply(View view, CommentBean parentComment, CommentBean targetComment) {
                //后台不支持回复自己的评论和回复自己对于其他人的回复
                if ((targetComment != null && LandaRioApplication.uid.equals(targetComment.uid))
                        || (parentComment != null && LandaRioApplication.uid.equals(parentComment.uid) && targetComment == null)) {
                    return;
                }
                JiangBaDetailFragment.this.parentComment = parentComment;
                JiangBaDetailFragment.this.targetComment = targetComment;
                //回复
                inputWidget.setReplyMode(true);
                // With no reply chosen, the root comment's author is shown as the reply target.
                inputWidget.setReplyTo(JiangBaDetailFragment.this.targetComment == null ? JiangBaDetailFragment.this.parentComment.username : JiangBaDetailFragment.this.targetComment.username);
                inputWidget.showKeyboard();
            }

            @Override
            public void onCommentDelete(View view, CommentBean parentComment, CommentBean targetComment) {
                // Opens a CopyReportPopupWindow for the pressed comment, and does nothing until
                // the auction detail has loaded.
                if (auction == null) {
                    return;
                }
                // Ownership is judged on the reply when one is given and on the root otherwise;
                // hasDeletePermission then overrides the result.
                boolean canDelete = parentComment.uid.equals(LandaRioApplication.uid);
                if (targetComment != null) {
                    canDelete = targetComment != null && targetComment.uid.equals(LandaRioApplication.uid);
                }
                canDelete = hasDeletePermission ? true : canDelete;
                JiangBaDetailFragment.this.parentComment = parentComment;
                JiangBaDetailFragment.this.targetComment = targetComment;
                CopyReportPopupWindow popupView = new CopyReportPopupWindow(getActivity(), canDelete, parentComment, targetComment);
                popupView.setCopyReportDelClickListener(JiangBaDetailFragment.this);

                int[] loc = new int[]{0, 0};
                view.getLocationInWindow(loc);
                // The popup is 150dp wide, centred horizontally, and raised above the item's top
                // by 20dp, or by 40dp for items shorter than 50dp. E.g. at density 2 on a
                // 1080-pixel screen, pop_w is 300, x is 390, and y is 40 or 80 pixels.
                int y = Math.round(LandaRioApplication.density * 20);
                if (view.getHeight() < Math.round(LandaRioApplication.density * 50)) {
                    //弹窗和点击item对齐，高度50
                    y = Math.round(LandaRioApplication.density * 40);
                }
                int pop_w = Math.round(LandaRioApplication.density * 150);
                int x = (LandaRioApplication.screenWidth - pop_w) / 2;
                popupView.showAtLocation(keyBoardRootLayout, Gravity.NO_GRAVITY, x, loc[1] - y);

            }
        });
        detailAdapter.setShareListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the XML root's layout params are not applied here.
        View rootView = inflater.inflate(R.layout.wenwan_jiangba_detail_layout, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler = new Handler();
        initViews();
    }

    private void initViews() {
        // bindKeyBoardRoot must run before initInputWidget, which uses keyBoardRootLayout.
        // initHeadPager and initHeadNumViews must run before initRecyclerView, which hands their
        // views to the list.
        bindKeyBoardRoot();
        initHeadPager();
        initHeadNumViews();
        initRecyclerView();
        initClickListeners();
        initInputWidget();
    }

    @Override
    public void onResume() {
        super.onResume();
        // wasPaused is only set by onPause. pagerPaused is set to false wherever pausePlayback is
        // called and to true wherever resumePlayback is, so this resumes playback only on a return
        // from pause, and only for a pager left paused.
        if (wasPaused && imageAdapter != null && !pagerPaused) {
            //恢复轮播
            pagerPaused = true;
            imageAdapter.resumePlayback();
        }
        //选图返回时不刷新
        if (pickingImage) {
            pickingImage = false;
        } else {
            if (presenter != null) {
                presenter.reload();
            }
        }

    }

    /**
     * Builds the share popup items. onItemClick matches their action strings, and the two share
     * actions pass platforms 1 and 0 to shareProduct. The footer holds the cancel item, which
     * matches no branch and only dismisses the popup.
     */
    private void initMenu() {
        menuAdapter = new MenuAdapter(getActivity());
        ArrayList<MenuBean> menus = new ArrayList<>();
        MenuBean wxCircleFriend = new MenuBean();
        wxCircleFriend.title = "分享到朋友圈";
        wxCircleFriend.action = "wechat_frient";
        menus.add(wxCircleFriend);

        MenuBean wxfriend = new MenuBean();
        wxfriend.title = "分享给微信好友";
        wxfriend.action = "wechat";
        menus.add(wxfriend);

        MenuBean copy = new MenuBean();
        copy.title = "复制链接";
        copy.action = "copy";
        menus.add(copy);

        menuAdapter.refreshContentList(menus);

        ArrayList<MenuBean> foots = new ArrayList<>();
        MenuBean cancel = new MenuBean();
        cancel.title = getString(R.string.cancle);
        cancel.action = "cancle";
        foots.add(cancel);
        menuAdapter.refreshFooterList(foots);
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean bean) {
                if ("wechat_frient".equals(bean.action)) {
                    if (share != null) {
                        shareProduct(1);
                    }
                } else if ("wechat".equals(bean.action)) {
                    if (share != null) {
                        shareProduct(0);
                    }
                } else if ("copy".equals(bean.action)) {
                    // Copies auction.share.url; before the detail loads, or without share data, it
                    // only shows the failure toast.
                    if (auction == null || auction.share == null) {
                        ToastUtil.showToast("复制失败");
                    } else {
                        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clipData = ClipData.newPlainText(null, auction.share.url);
                        clipboardManager.setPrimaryClip(clipData);
                        ToastUtil.showToast("复制成功");
                    }
                }
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });


    }

    /**
     * Needs getView() to be non-null, so it can only run from onViewCreated or later. If no
     * KeyBoardRootLayout ancestor exists, the field stays null.
     */
    private void bindKeyBoardRoot() {
        View view = getView();
        ViewParent parent = view.getParent();
        ViewParent root = findKeyBoardRootLayout(parent);
        if (root != null) {
            keyBoardRootLayout = (KeyBoardRootLayout) root;
            keyBoardRootLayout.setMeasureAndLayoutChildKeyBoardListener(this);
        }
    }

    /**
     * Recursively tests each ancestor above viewParent, never viewParent itself, and returns null
     * at the top of the tree. E.g. for view → FrameLayout → KeyBoardRootLayout, a call with the
     * FrameLayout checks its parent and returns it.
     */
    private ViewParent findKeyBoardRootLayout(ViewParent viewParent) {
        if (viewParent == null) {
            return null;
        } else {
            ViewParent grandParent = viewParent.getParent();
            if (grandParent != null) {
                if (grandParent instanceof KeyBoardRootLayout) {
                    return grandParent;
                } else {
                    return findKeyBoardRootLayout(grandParent);
                }
            } else {
                return null;
            }
        }
    }


    private void initHeadPager() {
        // The pager is not part of the fragment layout; initRecyclerView makes it the list's zoom
        // view.
        headViewPager = (ViewPager) View.inflate(getActivity(), R.layout.prd_detail_topic_viewpager_head_layout, null);
        headViewPager.setAdapter(imageAdapter);

        headViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // The counter is 1-based: position 0 shows "1" of getCount(). When a video is
                // present it occupies page 0, so zooming is turned off only on that page.
                currentNumText.setText("" + (position + 1));
                totalNumText.setText("" + imageAdapter.getCount());
                if (auction.videos != null) {
                    pullToZoomRecyclerView.setZoomEnabled(position != 0);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initHeadNumViews() {
        headNumView = View.inflate(getActivity(), R.layout.mic_auction_head_num_layout, null);
        currentNumText = (TextView) headNumView.findViewById(R.id.prd_detail_num_text);
        totalNumText = (TextView) headNumView.findViewById(R.id.prd_detail_total_num_text);
    }


    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pullToZoomRecyclerView.setAdapterAndLayoutManager(detailAdapter, layoutManager);
        pullToZoomRecyclerView.setZoomView(headViewPager);
        pullToZoomRecyclerView.setHeaderView(headNumView);
        pullToZoomRecyclerView.setParallax(false);
        pullToZoomRecyclerView.setScaleChangeListener(new PullToZoomRecyclerViewEx.ScaleChangeListener() {
            @Override
            public void onScaleChanged(int newWidth) {
                // Finds the child ImageView whose Integer tag matches the current item and gives
                // it a height of newWidth, scaling its width by the same ratio. E.g. params of
                // 1080×1080 and newWidth 1200 give a rate of about 1.111, height 1200 and width
                // 1200.
                Integer pos = headViewPager.getCurrentItem();
                int count = headViewPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    View child = headViewPager.getChildAt(i);
                    if (child instanceof ImageView) {
                        ImageView iv = (ImageView) child;
                        if ((iv.getTag() instanceof Integer) &&
                                (pos == (Integer) iv.getTag())) {
                            ViewGroup.LayoutParams lp = iv.getLayoutParams();
                            float rate = newWidth * 1.0f / lp.height;
                            lp.height = newWidth;
                            lp.width = Math.round(rate * lp.width);
                            iv.setLayoutParams(lp);
                            break;
                        }
                    }
                }
            }
        });

        // The header is a square whose sides equal the screen width.
        AbsListView.LayoutParams headParams = new AbsListView.LayoutParams(LandaRioApplication.screenWidth, LandaRioApplication.screenWidth);
        pullToZoomRecyclerView.setHeaderLayoutParams(headParams);


        scrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrolling = false;
                } else {
                    scrolling = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only while the header item at position 0 is visible does its top offset drive
                // the title alpha and pager playback; once it has scrolled away, the title gets
                // the full screenWidth.
                int pos = layoutManager.findFirstVisibleItemPosition();
                if (pos == 0) {
                    View v = layoutManager.findViewByPosition(pos);
                    if (v != null) {
                        if (getActivity() instanceof JiangBaDetailActivity) {
                            //控制标题
                            ((JiangBaDetailActivity) getActivity()).updateTitleAlpha(Math.abs(v.getTop()));
                            //暂停定时器
                            float rate = 1.0f - Math.max(0, LandaRioApplication.screenWidth - Math.abs(v.getTop())) * 1.0f / LandaRioApplication.screenWidth;
                            if (rate >= 0.9f) {
                                if (imageAdapter != null) {
                                    pagerPaused = false;
                                    imageAdapter.pausePlayback();
                                }
                            }
                            if (rate <= 0.3f && rate > 0.1f) {
                                if (imageAdapter != null && !pagerPaused) {
                                    pagerPaused = true;
                                    imageAdapter.resumePlayback();
                                }
                            }
                        }
                    }
                } else {
                    if (getActivity() instanceof JiangBaDetailActivity) {
                        ((JiangBaDetailActivity) getActivity()).updateTitleAlpha(LandaRioApplication.screenWidth);
                    }
                }
            }
        };

        // If getPullRootView returns null, no scroll listener is added, so neither the title alpha
        // nor playback follows scrolling.
        if (pullToZoomRecyclerView.getPullRootView() != null) {
            pullToZoomRecyclerView.getPullRootView().addOnScrollListener(scrollListener);
        }

    }

    /**
     * wasPaused becomes true at the first onPause and is never cleared. pagerPaused is false after
     * pausePlayback and true after resumePlayback, as onResume and the scroll listener use it.
     */
    private boolean wasPaused, pagerPaused;


    @Override
    public void onPause() {
        super.onPause();
        wasPaused = true;
        if (imageAdapter != null) {
            // Playback is paused now and again 200ms later, which also stops playback resumed
            // within that window. getView() must still be non-null at this point.
            getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pagerPaused = false;
                    imageAdapter.pausePlayback();
                }
            }, 200);
        }
        if (imageAdapter != null) {
            imageAdapter.pausePlayback();
        }
    }

    private void initInputWidget() {
        inputWidget.setImageLayoutVisible(true);
        inputWidget.setClickListener(this);
        inputWidget.setRootLayout(keyBoardRootLayout);

        // Keyboard visibility is inferred from the gap between the root view's height and this
        // layout's height. Above 200 pixels, the bottom bar hides and the input widget shows.
        // Otherwise, unless isFaceShowing is true, the widget hides and the bar reappears 80ms
        // later.
        keyBoardRootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightDiff = keyBoardRootLayout.getRootView().getHeight() - keyBoardRootLayout.getHeight();
                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                    bottomLayout.setVisibility(View.GONE);
                    inputWidget.setVisibility(View.VISIBLE);
                } else if (!inputWidget.isFaceShowing()) {
                    bottomLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (bottomLayout != null) {
                                // unbind can clear this field before the delayed post runs, hence
                                // the null check.
                                bottomLayout.setVisibility(View.VISIBLE);
                            }
                        }
                    }, 80);

                    inputWidget.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initClickListeners() {
        //点击收藏
        commentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击收藏或取消收藏
                if (auction != null && presenter != null) {
                    presenter.favProduct();
                }
            }
        });
        //点击刷新
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.loadDetail(true);
                }
            }
        });
        //跳转支付
        buyButtonText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button only receives clicks once updateBuyButtonState enabled it, which
                // needs a loaded auction; curprice must also parse as a float. The same float is
                // shown in the confirm text and sent with cpid and "2" to createRating.
                if (canClickBuy) {
                    canClickBuy = false;
                    final float price = Float.valueOf(auction.curprice);

                    String p = priceFormat.format(price);
                    String tip = getString(R.string.pay_before_tip, p);
                    CommonUtility.showConfirmDialog(getActivity(), "确认购买", tip, new PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View v) {
                            canClickBuy = true;
                        }

                        @Override
                        public void onConfirmClick(View v) {
                            canClickBuy = true;
                            if (presenter != null) {
                                presenter.createRating(auction.cpid, "2", price);
                            }
                        }
                    }, null);
                }
            }
        });
    }

    private MenuPopupWindow createMenuPopup() {
        // Returns null before the detail loads, so callers keep popupWindow null and try to build
        // it again on the next tap.
        if (auction == null) {
            return null;
        }
        MenuPopupWindow popupWindow = new MenuPopupWindow(getActivity());

        // 50dp per adapter item plus 20dp; e.g. getItemCount 4 at density 3 gives 4×150 + 60 = 660
        // pixels.
        int popHeight = menuAdapter.getItemCount() * Math.round(LandaRioApplication.density * 50) + Math.round(LandaRioApplication.density * 20);
        popupWindow.setAdapter(menuAdapter, popHeight);
        return popupWindow;
    }


    @Override
    public void showDetail(final MicAuctionBean auction) {
        // Replaces the stored bean and redraws every part of the page from it; the footer is added
        // only once, and the countdown restarts from this bean's displaytime.
        this.auction = auction;
        if (getActivity() instanceof BaseImpActivity) {
            BaseImpActivity activity = (BaseImpActivity) getActivity();
            activity.dismissTipLayout();

        }
        if (getActivity() instanceof JiangBaDetailActivity) {
            // The host's menu entries are only switched here toward delete (the viewer is the
            // owner) and toward cancel (already favourited).
            if (this.auction.uid.equals(LandaRioApplication.uid)) {
                ((JiangBaDetailActivity) getActivity()).reportMenu.title = getString(R.string.delete);
                ((JiangBaDetailActivity) getActivity()).reportMenu.iconResId = R.drawable.ic_topic_menu_del;
                ((JiangBaDetailActivity) getActivity()).reportMenu.action = "delete";
            }
            if (this.auction.iffav) {
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.title = getString(R.string.cancle);
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.action = "cancle";
            }

        }

        ArrayList<Object> images = new ArrayList<>();
        // A video, when present, becomes page 0 of the header ahead of the pictures; pics must be
        // non-null.
        if (this.auction.videos != null) {
            images.add(this.auction.videos);
            //有视频时关闭缩放
            pullToZoomRecyclerView.setZoomEnabled(false);
        }
        images.addAll(this.auction.pics);

        imageAdapter.setItems(images);
        int cur = 1 + headViewPager.getCurrentItem();
        currentNumText.setText("" + cur);

        favImage.setSelected(this.auction.iffav);
        totalNumText.setText("" + imageAdapter.getCount());
        detailAdapter.setAuctionBean(this.auction);

        ArrayList<LayoutInfo> items = FloorConstructorUtils.buildMicAuctionLayoutCompact(this.auction);

        detailAdapter.setItems(items);
        // The footer is added once; later calls keep the same loadMoreView, which the retry and
        // recommendation callbacks show or hide.
        if (detailAdapter.getFooterCount() == 0) {
            loadMoreView = new LoadMoreView(getActivity());
            loadMoreView.setRetryListener(this);
            FooterHolder holder = new FooterHolder(loadMoreView);
            detailAdapter.addFooter(1, holder);
        }
        // Status 1 restarts the one-second timer after dropping any pending tick, so repeated
        // calls never stack timers. Statuses 2 and 3 stop the timer. Under status 1, stock_status
        // 0 shows the upcoming-drop label instead of the grab label.
        if (this.auction.status == 1) {
            handler.removeCallbacksAndMessages(null);
            handler.post(timerRunnable);
            if (this.auction.jbOption != null && this.auction.jbOption.stock_status == 0) {
                buyButtonText.setText("即将降价");
            } else {
                buyButtonText.setText("立即抢拍");
            }
        } else {
            if (this.auction.status == 2) {
                buyButtonText.setText("已被拍");
            } else if (this.auction.status == 3) {
                buyButtonText.setText("已流拍");
            }
            handler.removeCallbacksAndMessages(null);
        }
        // Runs after the label is set; enablement depends on the same status and stock fields.
        updateBuyButtonState();
        itemCount = items.size();
        // The highlight position is the first index after the floor items.
        detailAdapter.setHighlightPosition(itemCount);
    }

    //更新购买按钮状态
    private void updateBuyButtonState() {
        if (auction == null || auction.jbOption == null ||
                auction.jbOption.stock_status != 1 || auction.status != 1
                || LandaRioApplication.uid.equals(auction.uid)) {
            buyButtonText.setEnabled(false);
        } else {
            buyButtonText.setEnabled(true);
        }

    }


    @Override
    public void onRecommendLoadFailed() {
        if (loadMoreView != null) {
            loadMoreView.showRetryView();
        }
    }

    /**
     * Shows retry in the footer and, for a BaseImpActivity host, the error tip; showDetail
     * dismisses that tip on success.
     */
    @Override
    public void onDetailLoadFailed() {
        if (loadMoreView != null) {
            loadMoreView.showRetryView();
        }
        if (getActivity() instanceof BaseImpActivity) {
            BaseImpActivity activity = (BaseImpActivity) getActivity();
            activity.showTipLayout();
            activity.setTipLayoutData(R.drawable.ic_load_data_error, getString(R.string.load_data_error_tip));
        }
    }

    @Override
    public void showRecommendProducts(RecommendProductEntity recommendProducts) {
        // Only a "200" code hides the footer and appends the recommendations after the existing
        // items; they are built by FloorConstructorUtils with the constant 11.
        if ("200".equals(recommendProducts.code)) {
            if (loadMoreView != null) {
                loadMoreView.hideLoadMore();
            }
            ArrayList<LayoutInfo> recommends = FloorConstructorUtils.buildRecommendProducts(recommendProducts.list, 11);

            detailAdapter.addItems(recommends);
        }
    }


    @Override
    public void onDetailUpdated(MicAuctionBean auctionBean) {

    }

    /**
     * CommentBean转换为CommentEntity
     */
    private CommentEntity toCommentEntity(CommentBean comment) {
        CommentEntity target = new CommentEntity();
        target.avatar = comment.avatar;
        target.cid = comment.cid;
        target.uid = comment.uid;
        target.content = comment.content;
        if (!Tools.isListEmpty(comment.pics)) {
            target.pics = "have pic";
        }
        target.ups = comment.ups;
        target.username = comment.username;
        return target;
    }

    @Override
    public void showMoreMenu() {
        //更多
        if (popupWindow == null) {
            // The popup is built lazily and cached; nothing shows until the detail has loaded.
            popupWindow = createMenuPopup();
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(keyBoardRootLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Returns the presenter created in onCreate; it is null before onCreate runs.
     */
    public JiangBaDetailContract.Presenter getPresenter() {
        return this.presenter;
    }

    @Override
    public void showDeleteDialog() {
        // Confirming asks the presenter to delete the auction item; cancelling does nothing.
        CommonUtility.showConfirmDialog(getActivity(), "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View view) {

            }

            @Override
            public void onConfirmClick(View view) {
                if (presenter != null) {
                    presenter.deleteProduct();
                }
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    @Override
    public void onSubscribeClick() {
        //点击收藏或取消收藏
        if (presenter != null) {
            presenter.favProduct();
        }
    }

    @Override
    public void onUnsubscribeClick() {
        //点击收藏或取消收藏
        if (presenter != null) {
            presenter.favProduct();
        }
    }

    @Override
    public void onProductDeleted() {
        // Posts a MicAuctionEvent carrying true as its second argument on the default EventBus
        // before the host activity finishes.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        MicAuctionEvent event = new MicAuctionEvent(auction, true);
        EventBus.getDefault().post(event);
        //删除成功直接关闭页面
        getActivity().finish();
    }

    /**
     * Reads iffav before flipping it. If it was true, the menu gets the subscribe entry and favs
     * drops by one; otherwise the menu gets cancel and favs rises. E.g. iffav false and favs 5
     * become true and 6, and AuctionSubscribeUtil.subscribe is called.
     */
    @Override
    public void onFavChanged() {
        //更新菜单按钮
        if (getActivity() instanceof JiangBaDetailActivity) {
            if (auction.iffav) {
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.action = "subscribe";
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.title = getString(R.string.subscribe);
            } else {
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.action = "cancle";
                ((JiangBaDetailActivity) getActivity()).subscribeMenu.title = getString(R.string.cancle);

            }

        }
        if (auction.iffav) {
            auction.favs--;
        } else {
            auction.favs++;
        }
        auction.iffav = !auction.iffav;
        if (auction.iffav) {
            AuctionSubscribeUtil.subscribe(getContext(), auction);
        } else {
            AuctionSubscribeUtil.unsubscribe(getContext(), auction);
        }
        favImage.setSelected(auction.iffav);
        detailAdapter.notifyDataSetChanged();
        MicAuctionEvent event = new MicAuctionEvent(auction);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onCommentCreated(CommentBean comment) {
        // The new comment is added locally instead of reloading. With a non-empty replyCcid it is
        // appended to parentComment's conv_list; otherwise it goes into auction.commentlist and
        // the list scrolls to itemCount − 1. Nothing is inserted when itemCount is 1 or less, and
        // setFirstHighlight runs whatever the code.
        if (auction != null && "200".equals(comment.code)) {
            // The counter rises only when the comment was created.
            auction.comments++;
        }
        detailAdapter.setFirstHighlight(true);
        if ("200".equals(comment.code)) {
            //清空文字
            inputWidget.resetInput("");
            KeyBoardUtils.hideKeyboardForActivity(getActivity());
            //刷新评论数据
            if (itemCount - 1 > 0) {
                if (!TextUtils.isEmpty(replyCcid)) {
                    if (Tools.isListEmpty(parentComment.conv_list)) {
                        parentComment.conv_list = new ArrayList<>();
                    }
                    parentComment.conv_list.add(comment);
                    detailAdapter.notifyDataSetChanged();
                } else {
                    if (auction.commentlist == null) {
                        auction.commentlist = new ArrayList<>();
                    }
                    auction.commentlist.add(comment);
                    detailAdapter.notifyDataSetChanged();
                    pullToZoomRecyclerView.getPullRootView().smoothScrollToPosition(itemCount - 1);
                }

            }

        }
    }

    /**
     * onPraiseClick has already toggled the bean. This leaves ifup unchanged and moves ups by one
     * toward it: +1 when liked, −1 (not below zero) when not. It then redraws the view remembered
     * by onPraiseClick.
     */
    @Override
    public void onPraiseSuccess() {
        if (auction.ifup) {
            auction.ifup = true;
            auction.ups++;

        } else {
            auction.ifup = false;
            if (auction.ups > 0) {
                auction.ups--;
            }
        }
        if (praiseView != null) {
            ImageView praiseImage = (ImageView) praiseView.findViewById(R.id.praise_image);
            TextView praiseText = (TextView) praiseView.findViewById(R.id.praise_text);
            praiseImage.setSelected(auction.ifup);
            praiseText.setText(auction.ifup ? "已赞" : "赞");
        }
    }

    /**
     * Reverses the toggle made by onPraiseClick: ifup flips back and ups moves by one, never below
     * zero. E.g. a like that took ifup to true and ups from 3 to 4 returns to false and 3.
     */
    @Override
    public void onPraiseFailed() {
        if (!auction.ifup) {
            auction.ifup = true;
            auction.ups++;

        } else {
            auction.ifup = false;
            if (auction.ups > 0) {
                auction.ups--;
            }
        }
        if (praiseView != null) {
            ImageView praiseImage = (ImageView) praiseView.findViewById(R.id.praise_image);
            TextView praiseText = (TextView) praiseView.findViewById(R.id.praise_text);
            praiseImage.setSelected(auction.ifup);
            praiseText.setText(auction.ifup ? "已赞" : "赞");
        }
    }

    /**
     * Uses the parent and target pair saved when the popup opened. Without a target, the root
     * leaves commentlist; with one, the reply leaves the root's conv_list. The comments count
     * drops by one in both cases.
     */
    @Override
    public void onCommentDeleted(String commentId) {

        auction.comments--;
        if (targetComment == null && auction.commentlist.contains(parentComment)) {
            auction.commentlist.remove(parentComment);
            detailAdapter.notifyDataSetChanged();
        }
        if (parentComment != null && targetComment != null && !Tools.isListEmpty(parentComment.conv_list)) {
            parentComment.conv_list.remove(targetComment);
            detailAdapter.notifyDataSetChanged();
        }
        ToastUtil.showToast("评论删除完成！");
    }

    @Override
    public void onCommentReported(String orderNo) {
    }

    /**
     * A non-empty orderid other than "0" means an order exists: the order page opens through
     * TransferHelper, and the bean is marked taken (status 2) and broadcast.
     */
    @Override
    public void onRatingCreated(CommentBean comment) {
        if (!TextUtils.isEmpty(comment.orderid) && !"0".equals(comment.orderid)) {
            String url = "landario://auction_orderinfo?id=" + comment.orderid;
            TransferHelper.openLink(getActivity(), url);
            auction.status = 2;
            MicAuctionEvent event = new MicAuctionEvent(auction);
            EventBus.getDefault().post(event);
        }
        // Separately, the detail reloads when capprice is positive and the returned curprice has
        // reached it; e.g. capprice "50" with curprice "55" reloads. A parse failure leaves
        // curprice 0, so nothing reloads.
        float jiangbaFloor = 0f;
        float curprice = 0f;
        try {
            jiangbaFloor = Float.valueOf(auction.capprice);
            curprice = Float.valueOf(comment.curprice);
        } catch (Exception e) {
            curprice = 0f;
        }
        if (jiangbaFloor > 0 && curprice >= jiangbaFloor) {
            if (presenter != null) {
                presenter.loadDetail(false);
            }
        }
    }


    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            presenter.loadRecommend(true);
        }
    }

    /**
     * Leaves reply mode, so the next send is a top-level comment.
     */
    @Override
    public void onCommentClick(View view) {
        if (inputWidget != null) {
            inputWidget.setReplyMode(false);
            inputWidget.showKeyboard();
        }

    }


    /**
     * Runs after each timer tick and does nothing unless stock_status is 1. The countdown shows
     * displaytime modulo time_period and hides at 0. The progress bar and next-price text change
     * only on ticks where displaytime is a multiple of time_period.
     */
    private void refreshPriceViews() {
        if (auction == null || auction.jbOption == null || detailAdapter == null) {
            return;
        }
        JiangBaDetailAdapter.JiangBaInfoHolder holder = detailAdapter.getInfoHolder();
        if (holder != null) {
            float basePrice = 0f;
            float jiangbaFloor = 0f;
            float curprice = 0f;
            float stepPrice = 0f;
            try {
                basePrice = Float.valueOf(auction.baseprice);
                jiangbaFloor = Float.valueOf(auction.capprice);
                curprice = Float.valueOf(auction.curprice);
                stepPrice = Float.valueOf(auction.stepprice);
            } catch (Exception e) {
                //pass
            }
            if (auction.jbOption.stock_status == 1) {
                //下降倒计时
                if (holder.timeText != null) {
                    holder.timeText.setVisibility(auction.displaytime == 0 ? View.GONE : View.VISIBLE);
                    holder.timeText.setText(TimeUtils.formatDropCountdown(auction.displaytime % auction.time_period, "以后降到"));
                }
                //进度条
                if (holder.progress != null && auction.displaytime % auction.time_period == 0) {
                    if (!scrolling) {
                        // Progress is how far curprice has moved from basePrice toward capprice:
                        // base 100, cap 50 and current 80 give (80−100)/(50−100) = 0.4. It is
                        // animated only while the list is idle.
                        holder.progress.setProgressAnimated((curprice - basePrice) / (jiangbaFloor - basePrice), true);
                    } else {
                        holder.progress.setProgress((curprice - basePrice) / (jiangbaFloor - basePrice));
                    }

                    String cur = priceFormat.format(curprice);
                    holder.progress.setText(cur);
                }
                //上方的价格显示
                if (holder.priceText != null && auction.displaytime % auction.time_period == 0) {
                    // The next price is one step lower, clamped at basePrice: current 80, step 10
                    // and base 75 give 70, clamped to 75.
                    float nextprice = curprice - stepPrice;
                    if (nextprice < basePrice) {
                        nextprice = basePrice;
                    }
                    String next = priceFormat.format(nextprice);
                    holder.priceText.setVisibility((auction.status == 1 && auction.displaytime > 0) ? View.VISIBLE : View.GONE);
                    holder.priceText.setText("￥" + next);
                }
            }
        }

    }

    /**
     * All callbacks are removed before handler is nulled, so no pending tick runs against the null
     * handler. The presenter is cancelled, then unbind clears the bound view fields.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (presenter != null) {
            presenter.cancel();
        }
        ButterKnife.unbind(this);
    }

    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            // Reschedules itself first, so the loop keeps running even when the guard below fails;
            // only removeCallbacksAndMessages stops it. E.g. displaytime 61, time_period 60,
            // curprice 90, step 10 and base 50 become displaytime 60 and curprice 80.
            handler.postDelayed(this, 1000);
            if (detailAdapter != null && auction != null && auction.jbOption != null && auction.jbOption.stock_status == 1 && auction.status == 1) {
                float basePrice = 0f;
                float jiangbaFloor = 0f;
                float curprice = 0f;
                float stepPrice = 0f;
                try {
                    basePrice = Float.valueOf(auction.baseprice);
                    jiangbaFloor = Float.valueOf(auction.capprice);
                    stepPrice = Float.valueOf(auction.stepprice);
                    curprice = Float.valueOf(auction.curprice);
                } catch (Exception e) {
                    //pass
                }

                if (auction.displaytime > 0) {
                    auction.displaytime--;
                    //每整除时间调整一次价格
                    if (auction.displaytime % auction.time_period == 0) {
                        if (curprice - stepPrice < basePrice) {
                            // Prices are written back as strings through float concatenation, e.g.
                            // 80f becomes "80.0", which Float.valueOf reads again on the next
                            // tick.
                            auction.curprice = basePrice + "";
                        } else {
                            // A non-zero change_second at a boundary leaves the price as it is and
                            // marks the item taken; status 2 then fails the guard on later ticks.
                            if (auction.change_second == 0) {
                                auction.curprice = (curprice - stepPrice) + "";
                            } else {
                                //标记为已被拍
                                auction.status = 2;
                                auction.change_second = 0;
                            }
                        }
                    }
                } else {
                    auction.displaytime = 0;
                }

                refreshPriceViews();
            }
        }
    }


    private String pendingImagePath;
    private String pendingContent;
    private boolean pickingImage;

    /**
     * Request 1 is the album picker from onImageSelectClick. The chosen path comes from the
     * TagPictures singleton rather than the Intent, and only the first picture is used. The
     * singleton is cleared so the pick is not reused, and the keyboard reopens after 100ms.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            TagPictures tagPictures = TagPictures.getInstance();
            if (!Tools.isListEmpty(tagPictures.pictures)) {
                String path = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                inputWidget.setImagePath(path);
                inputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputWidget.showKeyboard();
                    }
                }, 100);
            }
        }
    }


    /**
     * Text-only comments go straight to createComment. With an image, the upload token is fetched
     * once and cached in uploadToken, and then the upload sends the comment. In reply mode
     * parentComment must be set; the target uid is the reply's author when a reply was chosen and
     * the root's author otherwise.
     */
    @Override
    public void onSendClick(View view, String imagePath, String content) {
        String replyuid = "";
        replyCcid = "";
        pendingImagePath = imagePath;
        pendingContent = content;
        if (inputWidget.isReplyMode()) {
            replyuid = targetComment == null ? parentComment.uid : targetComment.uid;
            replyCcid = parentComment.ccid;
        }
        if (TextUtils.isEmpty(imagePath)) {
            if (presenter != null) {
                presenter.createComment(content, replyCcid, replyuid, "");
            }
        } else {
            if (uploadToken == null) {
                requestUploadToken();
            } else {
                uploadImageAndComment();
            }
        }

    }

    @Override
    public void onImageSelectClick(ImageView view) {
        // Set before launching the picker, so the onResume that follows its return skips the
        // reload.
        pickingImage = true;
        Intent i = new Intent(getActivity(), AlbumActivity.class);
        i.putExtra("count", 1);
        startActivityForResult(i, 1);
    }

    @Override
    public void onCamaraCancleClick() {
        // With pendingImagePath cleared, uploadImageAndComment does nothing if it is still called.
        pendingImagePath = "";
    }

    @Override
    public void reTryLoadData() {
        if (presenter != null) {
            presenter.reload();
        }
    }

    @Override
    public void onCopyClick(View view, Object data) {
        //复制评论内容
        copyComment(view, (CommentBean) data);
    }

    /**
     * Copies only the text content of the comment, not its pictures.
     */
    public void copyComment(View view, CommentBean commentBean) {
        ClipboardManager clipboardManager = (ClipboardManager)
                getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setText(commentBean.content);
        ToastUtil.showToast("评论内容已复制！");
    }

    private QiNiuTokenEntity uploadToken;

    /**
     * On success the token is kept on the fragment and the pending upload starts at once; a null
     * result does nothing, so the comment stays unsent. getGroup tags the request with this
     * class's simple name.
     */
    private void requestUploadToken() {
        GetTopicUploadTokenImpTask task = new GetTopicUploadTokenImpTask(getActivity()) {
            @Override
            protected void onSuccess(QiNiuTokenEntity result) {
                onTokenLoaded(result);
            }

            @Override
            protected String getGroup() {
                return JiangBaDetailFragment.class.getSimpleName();
            }

            protected void onTokenLoaded(QiNiuTokenEntity result) {
                if (result != null) {
                    JiangBaDetailFragment.this.uploadToken = result;
                    JiangBaDetailFragment.this.uploadImageAndComment();
                }
            }
        };
        task.setShowLoading(true);
        task.excuteGetRequest(QiNiuTokenEntity.class);
    }

    /**
     * The picture is first rescaled into a new file bounded by 1000×1000, and its bounds are read.
     * The key is a timestamped name built from pre_key, and the comment carries that key plus the
     * size: an 800×600 result with key K sends "K/w800/h600". The reply fields are recomputed from
     * the reply state current when the upload completes.
     */
    private void uploadImageAndComment() {
        if (!TextUtils.isEmpty(pendingImagePath)) {
            ((BaseActivity) getActivity()).showLoadingDialog();
            final String finalPath = BitmapUtils.saveScaledImage(getActivity(), pendingImagePath, 1000, 1000);
            Logger.error("finalPath", "" + finalPath);
            UploadManager uploadManager = new UploadManager();
            BitmapFactory.Options options = BitmapUtils.decodeBounds(finalPath);
            int width = options.outWidth;
            int height = options.outHeight;

            String newPreKey = Tools.createTimestampName(uploadToken.pre_key);
            final String imgUrl = newPreKey + "/w" + width + "/h" + height;
            uploadManager.put(finalPath, newPreKey, uploadToken.uptoken, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // The scaled file is removed right after the upload.
                    new File(finalPath).delete();
                    if (info == null || !info.isOK()) {
                        ((BaseActivity) getActivity()).dissmissDialog();
                        ToastUtil.showToast("图片上传失败");
                        return;
                    }
                    String replyuid = "";
                    String replyCcid = "";
                    if (inputWidget.isReplyMode()) {
                        replyuid = targetComment == null ? parentComment.uid : targetComment.uid;
                        replyCcid = parentComment.ccid;
                    }
                    ((BaseActivity) getActivity()).dissmissDialog();
                    if (presenter != null) {
                        presenter.createComment(pendingContent, replyCcid, replyuid, imgUrl);
                    }
                }
            }, null);
        }
    }

    @Override
    public void onReportOrDelClick(View view, boolean isSelf, Object data) {
        //举报或删除
        CommentBean commentBean = (CommentBean) data;
        reportOrDeleteComment(view, isSelf, commentBean);
    }

    /**
     * isSelf comes from the popup. Owners and permitted users get a confirm dialog that deletes by
     * ccid; everyone else reports the comment by ccid without confirmation.
     */
    public void reportOrDeleteComment(final View view, boolean isSelf, final CommentBean commentBean) {
        if (isSelf || hasDeletePermission) {
            CommonUtility.showConfirmDialog(getActivity(), "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
                @Override
                public void onCancleClick(View v) {

                }

                @Override
                public void onConfirmClick(View v) {
                    if (presenter != null) {
                        presenter.deleteComment(commentBean.ccid);
                    }
                }
            }, new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {

                }
            });
        } else {
            //去举报吧
            if (presenter != null) {
                presenter.reportComment(commentBean.ccid);
            }
        }
    }


    @Override
    public void onShareClick(View view, MicAuctionBean auctionBean) {
        // Uses the same lazily built, cached popup as showMoreMenu.
        if (popupWindow == null) {
            popupWindow = createMenuPopup();
        }
        if (popupWindow != null) {
            popupWindow.showAtLocation(keyBoardRootLayout, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    @Override
    public void onPraiseClick(View view, MicAuctionBean auctionBean) {
        // Updates the bean and the view before the request is sent; praiseView is kept so
        // onPraiseSuccess and onPraiseFailed can redraw it. The request goes out only when both
        // child views are found.
        praiseView = view;
        ImageView praiseIV = (ImageView) view.findViewById(R.id.praise_image);
        TextView praiseTV = (TextView) view.findViewById(R.id.praise_text);
        if (auctionBean.ifup) {
            auctionBean.ifup = false;
            auctionBean.ups--;
        } else {
            AnimationUtil.playPraiseAnimation(praiseIV);
            auctionBean.ifup = true;
            auctionBean.ups++;

        }
        if (praiseIV != null && praiseTV != null) {
            praiseIV.setSelected(auctionBean.ifup);
            praiseTV.setText(auctionBean.ifup ? "已赞" : "赞");
            if (presenter != null) {
                presenter.upProduct();
            }
        }
    }

    /**
     * 分享
     */
    private void shareProduct(int sharePlatform) {
        if (auction == null || auction.share == null) return;

        shareContent.title = auction.share.title;
        // Platforms 0 and 1 get "&" appended to the url; any other value uses it unchanged. The
        // share callback dismisses the popup.
        if (sharePlatform != 0 && 1 != sharePlatform) {
            shareContent.url = auction.share.url;
        } else {
            shareContent.url = auction.share.url + "&";
        }
        shareContent.imageUrl = auction.share.pic;
        shareContent.content = auction.share.content;
        shareContent.type = "c2c_product";

        if (share != null) {
            share.shareWithCallback(sharePlatform, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (JiangBaDetailFragment.this.popupWindow != null && JiangBaDetailFragment.this.popupWindow.isShowing()) {
                        JiangBaDetailFragment.this.popupWindow.dismiss();
                    }

                }
            });
        }
    }


    /**
     * KeyBoardRootLayout calls this because bindKeyBoardRoot registered the fragment as its
     * listener; the measurement is passed on to the input widget.
     */
    @Override
    public void onMeasureChildKeyBoard(int actualWidthSp, int actualHeightPx) {
        if (inputWidget != null) {
            inputWidget.onMeasureKeyboard(actualWidthSp, actualHeightPx);
        }
    }


    @Override
    public void onLayoutChildKeyBoard(boolean changed, int left, int top, int right, int bottom) {
        if (inputWidget != null) {
            inputWidget.onCustomLayout(changed, left, top, right, bottom);
        }
    }


}
