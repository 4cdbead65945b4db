/*
 * Renders a shop's home page: a collapsible header with background, logo, name, follower and sales
 * counts, credit level, comment tip and coupon strip, above a two-column paged list of auction
 * items whose countdowns tick each second. A ShopPresenter is created in onCreate and started in
 * onViewCreated; it calls back showShopInfo, which fills the header and requests page 1 of
 * products, and then showAuctionList, which fills AuctionAdapter and starts the one-second timer.
 * When the shop belongs to the current user, tapping the header opens a camera or album menu; the
 * chosen picture goes through CropImgActivity and then presenter.uploadBackground. EventBus
 * registration, the timer, the presenter and the scroll listener are all torn down in
 * onDestroyView.
 */
package com.landario.app.shop.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.activity.CropImgActivity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.cell.ShopCouponCell;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.MicAuctionEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnClickListener;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.adapter.AuctionAdapter;
import com.landario.app.shop.contract.ShopContract;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.presenter.ShopPresenter;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.shop.ui.activity.ShopEditInfoActivity;
import com.landario.app.shop.ui.activity.ShopInfoActivity;
import com.landario.app.utils.TextViewUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.image.ImageLoaderWrapper.DisplayOption;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Besides acting as the presenter's view, the fragment also receives coupon cell clicks
 * (onItemClick) and the list footer's retry taps (onRetry).
 */
public class ShopFragment extends BaseFragment implements OnClickListener<ShopCouponBean>, ShopContract.View,
        LoadMoreView.LoadFailedReTryListener {

    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout refreshLayout;

    @Bind(R.id.shop_bg_img)
    ImageView bgImage;
    @Bind(R.id.shop_icon_img)
    RoundedImageView iconImage;
    @Bind(R.id.button_call_business)
    TextView callButton;
    /**
     * 销量
     */
    @Bind(R.id.shop_sales_num_text)
    TextView salesNumText;
    /**
     * 粉丝数
     */
    @Bind(R.id.shop_fans_num_text)
    TextView fansNumText;
    @Bind(R.id.credit_view)
    CreditView creditView;
    /**
     * 店铺名称
     */
    @Bind(R.id.shop_name_text)
    TextView shopNameText;
    /**
     * 是否开通拍品抽检服务
     */
    @Bind(R.id.icon_choujian_img)
    ImageView choujianImage;
    /**
     * 关注
     */
    @Bind(R.id.shop_focus_text)
    TextView focusText;
    @Bind(R.id.shop_info_content_layout)
    RelativeLayout infoContentLayout;
    /**
     * 点评
     */
    @Bind(R.id.shop_appraise_text)
    TextView appraiseText;
    @Bind(R.id.shop_appraise_arrow_img)
    ImageView appraiseArrowImage;
    /**
     * 查看用户评论
     */
    @Bind(R.id.shop_appraise_layout)
    RelativeLayout appraiseLayout;

    @Bind(R.id.coordinator_content_layout)
    RelativeLayout coordinatorContentLayout;

    @Bind(R.id.coordinator_head_layout)
    AppBarLayout headLayout;
    @Bind(R.id.shop_recycler_view)
    RecyclerView recyclerView;
    /**
     * 优惠券容器
     */
    @Bind(R.id.shop_coupon_layout)
    LinearLayout couponLayout;
    /**
     * 优惠券列表
     */
    @Bind(R.id.shop_coupon_recycler_view)
    RecyclerView couponRecyclerView;
    /**
     * 优惠券适配器
     */
    RVSimpleAdapter couponAdapter;
    TextView tipText;
    /**
     * 店铺主页
     */
    private ShopInfoEntity shopInfo;
    /**
     * 保存图片时，Uri的文件名
     */
    private String photoFileName;
    /**
     * 保存图片时，Uri对象
     */
    private Uri photoUri;
    /**
     * 裁剪过的图片路径
     */
    private String croppedImagePath;

    /**
     * Carries the one-second countdown loop (timerTask); all of its pending callbacks are removed
     * when a new first page arrives and in onDestroyView.
     */
    private Handler handler = new Handler();
    /**
     * 刷新定时任务
     */
    private class TimerRunnable implements Runnable {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (auctionAdapter != null && !Tools.isListEmpty(auctionAdapter.mContentList)) {
                // Every MicAuctionBean in the adapter data is ticked, visible or not, so
                // off-screen countdowns stay correct; refreshAuctionTimes then redraws only the
                // views currently attached.
                for(Object object : auctionAdapter.mContentList) {
                    if (object instanceof MicAuctionBean) {
                        MicAuctionBean bean = ((MicAuctionBean) object);
                        tickDisplayTime(bean);
                    }
                }
                refreshAuctionTimes();
            }

        }
    }
    private TimerRunnable timerTask = new TimerRunnable();
    /**
     * 店铺背景图加载设置
     */
    private DisplayOption imageOption;

    AuctionAdapter auctionAdapter;

    ShopContract.Presenter presenter;

    /**
     * shopId and fromSource are read from the arguments in onAttach, which runs before onCreate
     * passes them to the presenter.
     */
    String shopId;
    /**
     * 是否待刷新
     */
    private boolean pendingRefresh;

    MenuPopupWindow menuPopup;
    MenuAdapter menuAdapter;

    StaggeredGridLayoutManager gridLayoutManager;

    /**
     * Page numbers start at 1. showShopInfo resets the value to 1, reaching the end of the list
     * increments it, and onRetry reloads whatever value it holds at that moment.
     */
    private int pageIndex = 1;
    /**
     * 是否可以加载更多
     */
    private boolean hasMoreData;

    private RecyclerView.OnScrollListener scrollListener;

    private String fromSource;
    /**
     * 待处理优惠券
     */
    private ShopCouponBean pendingCoupon;

    /**
     * The keys "id" and "from" must match the ones read back in onAttach.
     */
    public static ShopFragment newInstance(String uid, String from) {
        ShopFragment fragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putString("id", uid);
        args.putString("from", from);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            shopId = args.getString("id");
            fromSource = args.getString("from");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageOption = new DisplayOption();
        imageOption.placeholderRes = R.drawable.ic_user_bg;
        imageOption.errorRes = R.drawable.ic_user_bg;

        // photoUri is what handleCameraResult reads once the camera returns, so restoring it here
        // lets that result still be handled after the fragment has been recreated.
        if (savedInstanceState != null) {
            Uri picUri = savedInstanceState.getParcelable("uri");
            if (picUri != null) {
                photoUri = picUri;
            }
        }

        // The host activity must be a BaseActivity, or this cast throws. shopId is already set at
        // this point because onAttach runs first.
        presenter = new ShopPresenter((BaseActivity)getActivity(), this, shopId, fromSource);
        // The adapter is created once per fragment instance, not once per view, so the list data
        // and the timer's target outlive onDestroyView.
        auctionAdapter = new AuctionAdapter(getContext());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (photoUri != null) {
            outState.putParcelable("uri", photoUri);
        }
    }

    private EventBus eventBus;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Registering here pairs with the unregister in onDestroyView, so each view creation
        // registers exactly once.
        eventBus = EventBus.getDefault();
        eventBus.register(this);

        View contentView = inflater.inflate(R.layout.wenwan_shop_layout, null);
        ButterKnife.bind(this, contentView);
        // These three setup calls must come after ButterKnife.bind, because all of them use bound
        // view fields.
        adjustHeaderHeight();
        initRefresh();
        initRecyclerView();
        return contentView;
    }
    /**
     * 设置折叠的位移
     */
    private void adjustHeaderHeight() {
        ViewGroup.LayoutParams bgParams = bgImage.getLayoutParams();
        // The background height is screenWidth × 27 / 75; for a width of 1080 px that gives 388.8,
        // rounded to 389 px. The info layout then receives the same height so it overlays the
        // image exactly.
        bgParams.height = Math.round(LandaRioApplication.screenWidth * 1.0f / 75.0f * 27.0f);
        bgImage.setLayoutParams(bgParams);
        ViewGroup.LayoutParams contentParams = infoContentLayout.getLayoutParams();
        contentParams.height = bgParams.height;
        infoContentLayout.setLayoutParams(contentParams);
        // 背景图高度加上50dp为可折叠的范围
        final int collapseRange = bgParams.height + Math.round(LandaRioApplication.density * 50.0f);
        headLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (getActivity() instanceof ShopActivity) {
                    // The title alpha ratio falls from 1 when the bar is fully expanded to 0 when
                    // it is collapsed. For example, with collapseRange 389 + 150 = 539 (at density
                    // 3) and verticalOffset −270, the ratio is 269 / 539 ≈ 0.5. Math.max keeps the
                    // value from going below 0 once the offset exceeds the range.
                    float ratio = Math.max(0, collapseRange - Math.abs(verticalOffset)) * 1.0f / collapseRange;
                    ((ShopActivity) getActivity()).updateTitleAlpha(ratio);
                }
            }
        });
    }
    /**
     * 更新联系商家按钮
     */
    private void updateCallButton() {
        // The current user id comes from the default preferences key "uid", with "" as the
        // fallback. The button is hidden only when that id equals shopInfo.user.uid; if shopInfo
        // or its user is missing, the button is shown.
        String currentUid = PreferenceManager.getDefaultSharedPreferences(getActivity().getApplicationContext())
                .getString("uid", "");
        if (shopInfo != null && shopInfo.user != null && shopInfo.user.uid != null && currentUid.equals(shopInfo.user.uid)) {
            callButton.setVisibility(View.GONE);
        } else {
            callButton.setVisibility(View.VISIBLE);
            callButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // chatWithShop runs only when Tools.redirectToRegisterIfLoggedOut returns
                    // false.
                    if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) {
                        chatWithShop();
                    }
                }
            });
        }
    }

    private void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.disableWhenHorizontalMove(true);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh spinner is stopped by refreshComplete, called from either
                // showShopInfo or onShopInfoLoadFailed.
                if (presenter != null) {
                    presenter.loadShopInfo(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when the app bar's top is at 0, so pulling down to
                // refresh does not compete with expanding or collapsing the header.
                return headLayout.getTop() == 0;
            }
        });
    }

    /**
     * 初始胡需要的RecyclerView
     */
    private void initRecyclerView() {
        // The layout has two vertical spans, which is why the position arrays in the scroll
        // listener and in scrollToTop have length 2.
        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(auctionAdapter);

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int maxLastPos;
                        int[] positions = new int[2];
                        gridLayoutManager.findLastVisibleItemPositions(positions);
                        // The larger last visible position across the two columns marks how far
                        // the list has been scrolled.
                        maxLastPos = Math.max(positions[0], positions[1]);
                    if (hasMoreData) {
                        maxLastPos += 1;
                        // Adding 1 turns the position into a count. For example, with 21 items and
                        // a last visible position of 20, the sum 21 equals getItemCount, so the
                        // next page is requested.
                        if (maxLastPos == auctionAdapter.getItemCount()) {
                            //加载更多
                            hasMoreData = false;
                            pageIndex++;
                            if (presenter != null) {
                                presenter.loadProducts(pageIndex, false);
                            }
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        // This tells RecyclerView that changes in adapter content do not change its own size, so
        // it can skip requesting a layout pass whenever items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // pendingRefresh is set only before the owner opens ShopEditInfoActivity, so returning
        // from that page restarts the presenter and reloads the edited data; an ordinary resume
        // does nothing.
        if (pendingRefresh) {
            pendingRefresh = false;
            if (presenter != null) {
                presenter.start();
            }
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load starts here rather than in onCreate, because the presenter's callbacks
        // write into views that exist only once they have been bound.
        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void showShopInfo(final ShopInfoEntity entity) {
        if (refreshLayout != null) {
            // The spinner is stopped before the code check, so it also stops when the response is
            // not "200".
            refreshLayout.refreshComplete();
        }
        // shopInfo must be assigned before updateCallButton and refreshCoupons, because both read
        // the field. A non-"200" code only updates the call button.
        shopInfo = entity;
        updateCallButton();
        if ("200".equals(entity.code)) {
            refreshCoupons();
            //店铺是否是开通状态
            if (entity.status == 1) {
                refreshLayout.setVisibility(View.VISIBLE);
                if (getActivity() instanceof BaseImpActivity) {
                    ((BaseImpActivity) getActivity()).dismissTipLayout();
                }
                // The image shows FIT_XY while loading (the placeholder) and switches to
                // CENTER_CROP once the picture arrives. bgImage is checked for null because these
                // callbacks can run after unbind has cleared it.
                mImageLoaderWrapper.init(getContext()).display(bgImage, entity.background, imageOption, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingStarted(String uri, View view) {
                        if (bgImage != null) {
                            bgImage.setScaleType(ImageView.ScaleType.FIT_XY);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        if (bgImage != null) {
                            bgImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                });
                // 加载店铺logo
                mImageLoaderWrapper.init(getContext()).display(iconImage, entity.avatar, DisplayOption.avatarOption().setAsBitmap(true));
                iconImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 跳转到店铺资料页面
                        Intent intent = new Intent(getContext(), ShopInfoActivity.class);
                        // The click reads the shopInfo field when it fires, so it passes whichever
                        // entity was loaded most recently.
                        intent.putExtra("extra", shopInfo);
                        startActivity(intent);
                    }
                });

                // 精选商家
                if (entity.choice != null && entity.choice.equals("1")) {
                    // The drawable is added only when choice equals "1"; no branch here removes
                    // it.
                    TextViewUtils.setChoiceDrawable(shopNameText);
                }
                shopNameText.setText(entity.shopname);
                fansNumText.setText("粉丝" + entity.followers);
                salesNumText.setText("销量" + entity.sales);
                creditView.setLevel(entity.creditLv);
                // 点评中的数字高亮
                Pattern pattern = Pattern.compile("\\d+");
                Matcher matcher = pattern.matcher(entity.commentTip);

                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(entity.commentTip);

                while(matcher.find()) {
                    builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_ff6464)),
                            matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }

                appraiseText.setText(builder);
                appraiseLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CommentListActivity.class);
                        // Uses the shop's uid, or the app's current uid when entity.uid is empty.
                        String uid = TextUtils.isEmpty(entity.uid) ? LandaRioApplication.uid : entity.uid;
                        intent.putExtra("wwm_title", !TextUtils.isEmpty(entity.shopname)?(entity.shopname + "的信用详情"):"信用详情");
                        intent.putExtra("uid", uid);
                        startActivity(intent);
                    }
                });
                // 关注
                if (LandaRioApplication.uid.equals(entity.uid)) {
                    focusText.setText("编辑资料");
                } else {
                    focusText.setText(entity.isfollow == 0 ? "关注" : "取消关注");
                }
                focusText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) {
                            if (LandaRioApplication.uid.equals(entity.uid)) {
                                // Set before the edit page opens, so onResume restarts the
                                // presenter when the user returns.
                                pendingRefresh = true;
                                // 跳转到完善资料页面
                                Intent intent = new Intent(getContext(), ShopEditInfoActivity.class);
                                intent.putExtra("extra", entity);
                                startActivity(intent);
                            } else {
                                if (presenter != null) {
                                    presenter.follow(entity.uid);
                                }
                            }
                        }
                    }
                });

                if (getActivity() instanceof ShopActivity) {
                    ((ShopActivity) getActivity()).bindShopInfo(entity);
                }

                // The background menu is attached only when the current app uid owns the shop.
                if (LandaRioApplication.uid.equals(entity.uid)) {
                    infoContentLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The popup and its adapter are built on the first tap and reused
                            // after that.
                            if (menuPopup == null) {
                                menuPopup = createMenuPopup();
                            }
                            if (menuAdapter == null) {
                                initMenuAdapter();
                            }
                            // The height is getItemCount × 50 dp plus 20 dp; with 3 items at
                            // density 3 that is 3 × 150 + 60 = 510 px.
                            int dialogHeight = menuAdapter.getItemCount() * Math.round(LandaRioApplication.density * 50) + Math.round(LandaRioApplication.density * 20);
                            menuPopup.setAdapter(menuAdapter, dialogHeight);
                            menuPopup.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                        }
                    });
                }

                if (entity.service != null) {
                    // Visibility changes only when service is present; otherwise the view keeps
                    // its layout default or its previous state.
                    choujianImage.setVisibility(entity.service.choujian?View.VISIBLE:View.GONE);
                }

                // 加载第一页拍品
                if (presenter != null) {
                    // Resetting to 1 makes showAuctionList replace the list and restart the timer,
                    // instead of appending to old data.
                    pageIndex = 1;
                    presenter.loadProducts(pageIndex, false);
                }
            } else {
                if (getActivity() instanceof BaseImpActivity) {
                    ((BaseImpActivity) getActivity()).setTipLayoutData(R.drawable.ic_gray_empty, "店铺暂时处于关闭状态");
                    ((BaseImpActivity) getActivity()).showTipLayout();
                }
            }
        }
    }

    private void refreshCoupons() {
        // The layout manager and the adapter are each created once and then reused. Every call
        // rebuilds all the cells, with this fragment as their click listener, and the strip is
        // hidden when Tools.isListEmpty reports no coupons.
        if (!Tools.isListEmpty(shopInfo.coupons)) {
            couponLayout.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = (LinearLayoutManager) couponRecyclerView.getLayoutManager();
            if (layoutManager == null) {
                layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                couponRecyclerView.setLayoutManager(layoutManager);
            }
            if (couponAdapter == null) {
                couponAdapter = new RVSimpleAdapter();
                couponRecyclerView.setAdapter(couponAdapter);
            }
            ArrayList beans = new ArrayList<>();
            for (ShopCouponBean bean : shopInfo.coupons) {
                ShopCouponCell shopCouponCell = new ShopCouponCell(bean, true);
                shopCouponCell.setClickListener(this);
                beans.add(shopCouponCell);
            }
            couponAdapter.setData(beans);
        } else {
            couponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示本地背景图
     * @param backGroundUrl
     */
    @Override
    public void onBackgroundUploaded(String backGroundUrl) {
        if (!TextUtils.isEmpty(backGroundUrl)) {
            if (bgImage != null) {
                mImageLoaderWrapper.init(getContext()).display(bgImage, "file://" + backGroundUrl, DisplayOption.defaultOption());
            }
        }
    }

    @Override
    public void onFocusResult(FocusEntity entity) {
        // A status of 1 or 2 counts as followed; any other value counts as unfollowed. The
        // follower count is adjusted by one locally rather than reloaded: for example, 10
        // followers with status 1 becomes 11, and the button then shows "取消关注".
        if (entity.status == 1 || entity.status == 2) {
            shopInfo.isfollow = 1;
            shopInfo.followers++;
        } else {
            shopInfo.isfollow = 0;
            shopInfo.followers--;
        }
        if (focusText != null) {
            focusText.setText(shopInfo.isfollow == 1 ? "取消关注" : "关注");
        }
        if (fansNumText != null) {
            fansNumText.setText("粉丝" + shopInfo.followers);
        }
    }

    @Override
    public void onBackgroundUploadFailed() {
        //店铺背景上传失败
        ToastUtil.showToast("店铺背景上传失败，请重试！");
    }

    @Override
    public void showAuctionList(MicAuctionListEntity entity) {
        // A response whose code is not "200" changes nothing here, including hasMoreData, which
        // the scroll listener has already cleared.
        if ("200".equals(entity.code)) {
            ArrayList<Object> contentList = new ArrayList<>();
            // For page 1, each section label string is added only when its list has items. The
            // "掌柜推荐" items come before the "全部拍品" items, and together they replace the adapter's
            // content. Later pages append only entity.list.
            if (pageIndex == 1) {
                //第一页数据
                //添加“掌柜推荐”标志
                if (!Tools.isListEmpty(entity.stricky)) {
                    contentList.add("掌柜推荐");
                    contentList.addAll(entity.stricky);
                }
                if (!Tools.isListEmpty(entity.list)) {
                    contentList.add("全部拍品");
                    contentList.addAll(entity.list);
                }
                auctionAdapter.refreshContentList(contentList);
                // Removing earlier posts first keeps exactly one one-second loop running, even
                // when page 1 is loaded again.
                handler.removeCallbacksAndMessages(null);
                handler.post(timerTask);
            } else {
                if (!Tools.isListEmpty(entity.list)) {
                    contentList.addAll(entity.list);
                }
                auctionAdapter.appendListDataToContentList(contentList);
            }
            LoadMoreView footerView = auctionAdapter.getFooterView();
            if (footerView != null) {
                // The footer's retry button calls onRetry on this fragment.
                footerView.setRetryListener(this);
            }

            // More than 3 items is taken to mean another page exists. With 4 items, hasMoreData
            // becomes true and the footer shows loading; with 3 or fewer, the footer is hidden and
            // hasMoreData stays false.
            if (entity.list != null && entity.list.size() > 3) {
                hasMoreData = true;
                if (footerView != null) {
                    footerView.startLoading();
                }
            } else {
                if (footerView != null) {
                    footerView.hideLoadMore();
                }
            }
        }
    }

    @Override
    public void onCouponReceived(BaseEntity entity) {
        //领取优惠券返回
        if (entity != null && "200".equals(entity.code)) {
            // Marks pendingCoupon, the coupon recorded in onItemClick, as received and redraws the
            // strip. The field is not cleared afterwards.
            if (pendingCoupon != null) {
                pendingCoupon.receive_status = "1";
                //刷新Adapter
                if (couponAdapter != null) {
                    couponAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onLoadFailed() {
        // The footer switches to its retry view; tapping it calls onRetry with the same pageIndex.
        if (auctionAdapter != null && auctionAdapter.getFooterView() != null) {
            auctionAdapter.getFooterView().showRetryView();
        }
    }

    @Override
    public void onShopInfoLoadFailed() {
        // Only the spinner is stopped; the header keeps whatever it showed before.
        if (refreshLayout != null) {
            refreshLayout.refreshComplete();
        }
    }

    public void chatWithShop() {
        // When the app's IM flag is not set, the chat opens only after loginChat reports success
        // (e == null); a failed login is silently ignored.
        if (!LandaRioApplication.imLoggedIn) {
            ((LandaRioApplication)getActivity().getApplication()).loginChat(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient client, AVIMException e) {
                    if (e == null) {
                        startChat();
                    }
                }
            });
        } else {
            startChat();
        }
    }

    private void startChat() {
        // Does nothing until shop info has loaded. It also skips chatting when the app's current
        // uid equals the shop's uid.
        if (shopInfo != null) {
            if (!LandaRioApplication.uid.equals(shopInfo.uid)) {
                ChatKitUser user = new ChatKitUser();
                user.uid = shopInfo.uid;
                user.avatar = shopInfo.avatar;
                user.nickName = shopInfo.shopname;
                ChatUtils.startToChat(getContext(), "", user, null);
            }
        }
    }

    private MenuPopupWindow createMenuPopup() {
        return new MenuPopupWindow(getActivity());
    }

    private void initMenuAdapter() {
        if (menuAdapter == null) {
            menuAdapter = new MenuAdapter(getActivity());
        }
        // Two actions, "camera" and "album", plus a "cancle" footer item. The click handler
        // dispatches the first two, and the dismiss that follows covers every item, cancel
        // included.
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        MenuBean menuBean = new MenuBean();
        menuBean.title = "手机拍照";
        menuBean.action = "camera";
        menuBeans.add(menuBean);

        menuBean = new MenuBean();
        menuBean.title = "从相册选择";
        menuBean.action = "album";
        menuBeans.add(menuBean);

        menuAdapter.refreshContentList(menuBeans);

        ArrayList<MenuBean> footerBeans = new ArrayList<>();
        menuBean = new MenuBean();
        menuBean.title = getString(R.string.cancle);
        menuBean.action = "cancle";
        footerBeans.add(menuBean);

        menuAdapter.refreshFooterList(footerBeans);

        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                if ("camera".equals(menuBean.action)) {
                    takePhoto();
                } else if ("album".equals(menuBean.action)) {
                   pickFromAlbum();
                }
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }
            }
        });
    }
    /**
     * 拍照获取店铺背景图
     */
    private void takePhoto() {
        Intent getImageByCamera = new Intent();
        getImageByCamera.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        getImageByCamera.addCategory(Intent.CATEGORY_DEFAULT);
        // 检测是否存在SDCard
        File targetFile = Tools.getExternalStorageFile(getActivity(), "Landario/imgs/");
        if (targetFile == null) {
            ToastUtil.showToastMessage(getActivity(), "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
        } else {
            // 创建自定义路径的存在性
            if (!targetFile.exists()) {
                targetFile.mkdirs();
            }
            // The current-millis suffix gives each capture a new file name. photoUri is also saved
            // in onSaveInstanceState for the result step.
            photoFileName = "image_" + System.currentTimeMillis() + ".jpg";
            File tmpFile = new File(targetFile, photoFileName);
            photoUri = Uri.fromFile(tmpFile);
            getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            // Request code 6 routes the result to handleCameraResult.
            startActivityForResult(getImageByCamera, 6);
        }
    }
    /**
     * 从相册选择
     */
    private void pickFromAlbum() {
        Intent pic = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent wrapperIntent = Intent.createChooser(pic, "选择打开的应用");
        // Request code 1 routes the result to handleAlbumResult.
        startActivityForResult(wrapperIntent, 1);
    }

    private void handleCameraResult(int resultCode, Intent data) {
        if (Activity.RESULT_OK == resultCode && photoUri != null) {
            Intent intent = new Intent();
            // photoUri was built with Uri.fromFile, so getPath returns a filesystem path. A result
            // of −1 from readExifRotation is handled as a missing file.
            String photoPath = photoUri.getPath();
            int degrees = BitmapUtils.readExifRotation(photoPath);
            if (degrees == -1) {
                ToastUtil.showToast("图片不存在！");
            } else {
                intent.setData(photoUri);
                // The file is broadcast for the media scanner before cropping starts.
                intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                getActivity().sendBroadcast(intent);
                // 处理裁剪
                cropImage(photoPath);
            }
        } else {
            ToastUtil.showToast("获取照片失败，请重试！");
        }
    }

    private void handleAlbumResult(int resultCode, Intent data) {
        Activity act = getActivity();
        if (resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                // Converts the picked content Uri into a file path. A cancel, missing data or an
                // empty path ends the flow silently.
                String path = BitmapUtils.getRealPathFromUri(getActivity(), uri);

                if (!TextUtils.isEmpty(path)) {
                    cropImage(path);
                }
            }
        }
    }

    private void cropImage(String path) {
        Intent cropIntent = new Intent(getActivity(), CropImgActivity.class);
        cropIntent.putExtra("file_path", path);
        // 0.36 is numerically equal to the 27 / 75 ratio used for the header height in
        // adjustHeaderHeight. Request code 17 routes the crop result back here.
        cropIntent.putExtra("percent", 0.36f);
        startActivityForResult(cropIntent, 17);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes come from pickFromAlbum (1), takePhoto (6) and cropImage (17); any
        // other code is ignored.
        switch (requestCode) {
            case 1:
                handleAlbumResult(resultCode, data);
                break;
            case 6:
                handleCameraResult(resultCode, data);
                break;
            // The cropped file path comes back under "extra" and is passed to
            // presenter.uploadBackground(true, path).
            case 17:
                if (data != null) {
                    croppedImagePath = data.getStringExtra("extra");
                    // 裁剪处理
                    if (!TextUtils.isEmpty(croppedImagePath)) {
                        if (presenter != null) {
                            presenter.uploadBackground(true, croppedImagePath);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onRetry(View view) {
        if (presenter != null) {
            // Reloads the page whose request failed, because pageIndex was already incremented
            // before that request went out.
            presenter.loadProducts(pageIndex, true);
        }
    }

    @Override
    public void onItemClick(View view, ShopCouponBean object) {
        //领取优惠券
        if (presenter != null) {
            // Recorded before the request, so onCouponReceived knows which coupon to mark.
            pendingCoupon = object;
            presenter.receiveCoupon(object.scid);
        }
    }
    /**
     * 更新时间
     * @param entity
     */
    private void updateAuctionTimeText(MicAuctionBean entity, View view) {
        TextView timeText = (TextView) view.findViewById(R.id.time_text);
        if (timeText != null) {
            // Type 1 with displaystatus 0 shows a countdown to the start. Type 3 shows a status
            // word for statuses 1 to 3. Any other bean with status 1 shows a countdown to the end.
            // All remaining combinations leave the text untouched.
            if (entity.displaystatus == 0 && entity.type == 1) { // 距离开始时间
                timeText.setText("距开始" + TimeUtils.formatCountdown(entity.displaytime));
            } else if (entity.type == 3) {
                if (entity.status == 1) {
                    timeText.setText("进行中");
                } else if (entity.status == 2) {
                    timeText.setText("已被拍");
                } else if (entity.status == 3) {
                    timeText.setText("已流拍");
                }
            } else if (entity.status == 1) { // 距离结束时间
                timeText.setText("距结束" + TimeUtils.formatCountdown(entity.displaytime));
            }
        }
    }
    /**
     * 更新时间
     * @param entity
     */
    private void tickDisplayTime(MicAuctionBean entity) {
        if (entity != null) {
            // Only type 1, status 1 beans with displaystatus 0 or 1 count down. Since the timer
            // runs once per second, displaytime drops by one per second and stops at 0.
            if (entity.type == 1 && entity.status == 1 && (entity.displaystatus == 0 || entity.displaystatus == 1)) {
                if (entity.displaytime > 0) {
                    entity.displaytime--;
                } else {
                    entity.displaytime = 0;
                }
            }
        }
    }

    private void refreshAuctionTimes() {
        if (gridLayoutManager != null) {
            // Only attached children are visited. A view is updated only when its tag holds a
            // MicAuctionBean; views with any other tag are skipped.
            for (int k = 0, len = gridLayoutManager.getChildCount(); k < len; k++) {
                View child = gridLayoutManager.getChildAt(k);
                if (child != null) {
                    Object object = child.getTag();
                    if (object instanceof MicAuctionBean) {
                        updateAuctionTimeText((MicAuctionBean)object, child);
                    }
                }
            }
        }
    }

    @Override
    public void scrollToTop() {
        if (recyclerView != null && gridLayoutManager != null) {
            int[] types = new int[2];
            gridLayoutManager.findFirstCompletelyVisibleItemPositions(types);
            // When position 0 in the first column is already fully visible, the data reloads
            // instead. From further down, the list first jumps to position 6 and then
            // smooth-scrolls: from position 40 it jumps to 6, then animates to 0, which keeps the
            // animation short.
            if (types[0] == 0) {
                reLoadData();
            } else {
                if (types[0] > 6) {
                    recyclerView.scrollToPosition(6);
                }
                recyclerView.smoothScrollToPosition(0);
            }
        }
    }

    @Subscribe
    public void onEvent(MicAuctionEvent event) {
        if (event != null && event.getBean() != null) {
            // The clone, not the event's own bean instance, is what goes into the list.
            MicAuctionBean clone = event.getBean().clone();
            if (auctionAdapter != null) {
                ArrayList<Object> contents = auctionAdapter.getContentList();
                int len = contents.size();
                // Only the first item with a matching cpid is handled. If the event is not
                // published, the clone is inserted at k, which pushes the old bean to k+1, and the
                // old bean is then removed; if it is published, the old bean is only removed.
                for (int k = 0; k < len; k++) {
                    Object object = contents.get(k);
                    if (object instanceof MicAuctionBean) {
                        MicAuctionBean micAuctionBean = (MicAuctionBean) object;
                        if (micAuctionBean.cpid.equals(clone.cpid)) {
                            if (!event.isPublished()) {
                                contents.add(k, clone);
                            }
                            contents.remove(micAuctionBean);
                            auctionAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the view fields are null, which is why the late callbacks elsewhere check
        // them before use.
        ButterKnife.unbind(this);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (handler != null) {
            // Stops the countdown loop; nothing reposts it until a later page-1 result arrives.
            handler.removeCallbacksAndMessages(null);
        }
        if (presenter != null) {
            presenter.stop();
        }
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }
}
