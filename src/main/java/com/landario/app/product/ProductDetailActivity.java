/*
 * Product detail screen. The item id comes from the "itemid" extra, or from the "id" query
 * parameter when opened by a URI with host "market_item". Every onResume re-fetches the item. A
 * "200" response fills a zoomable image pager header, an "n/N" page counter, an info list, the
 * price and the buy button. The screen registers on EventBus in onCreate, unregisters in
 * onDestroy, and closes itself on a PaySuccessBackEvent. Share actions fill a reused ShareContent
 * from the loaded share_info. Copy and share do nothing until a load has succeeded.
 */
package com.landario.app.product;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.SettlementActivity;
import com.landario.app.adapter.PrdDetailImgAdapter;
import com.landario.app.adapter.ProductDetailAdapter;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ProductDetailEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.task.MarketItemImpTask;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerViewEx;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 商品详情
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, SharePopupWindow.SharePopupWindowClickListener {

    /**
     * Holds the info rows built in showProductDetail: entity, tips, buy tip and refund.
     */
    ProductDetailAdapter adapter;
    RelativeLayout parentLayout;

    EventBus eventBus;

    private PullToZoomRecyclerViewEx zoomRecyclerView;
    private TextView titleText;
    private View titleLine;
    private ImageView titleBackImage;

    private TextView rightTitleText;
    private ImageView rightTitleImage;

    private LinearLayoutManager layoutManager;
    private ViewPager topicPager;

    private PrdDetailImgAdapter imageAdapter;

    private TextView priceText;
    private TextView buyText;

    private View numHeadView;
    private TextView numText;

    /**
     * Created lazily on the first tap of the share icon, then reused.
     */
    private SharePopupWindow sharePopup; // 分享弹出框

    /**
     * One instance whose four fields are overwritten on every share.
     */
    private ShareContent shareContent = new ShareContent();

    private String itemId; // 商品ID
    /**
     * Stays null until a "200" response arrives. copyOnClick and shareTo check it before use.
     */
    private ProductDetailEntity productDetail;
    private DoubleClickRelativelayout titleLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        eventBus = EventBus.getDefault();
        // Registration here is paired with unregister in onDestroy, so events stop reaching a
        // destroyed activity.
        eventBus.register(this);

        readItemId();

        // Both adapters must exist before initViews, because initTopicPager and initRecycler
        // attach them.
        adapter = new ProductDetailAdapter(this);
        imageAdapter = new PrdDetailImgAdapter(this);
        setContentView(R.layout.wenwan_product_detail_layout);
        initViews();
    }

    private void readItemId() {
        itemId = getIntent().getStringExtra("itemid");
        Uri uri = getIntent().getData();
        // A matching URI overrides the extra. Any other host keeps the "itemid" extra value.
        if (uri != null && "market_item".equals(uri.getHost())) {
            itemId = uri.getQueryParameter("id");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Fetching here instead of in onCreate means the detail is reloaded each time the screen
        // returns to the foreground, for example after coming back from the settlement screen.
        loadProductDetail();
    }


    /**
     * Order matters: topicPager and numHeadView are created first because initRecycler passes them
     * in as the zoom view and header view.
     */
    private void initViews() {
        initTopicPager();
        initNumHead();

        initTitleBar();


        initRecycler();

        priceText = (TextView) findViewById(R.id.prd_detail_price_text);
        buyText = (TextView) findViewById(R.id.prd_detail_buy_text);
        parentLayout = (RelativeLayout) findViewById(R.id.parent_layout);

        buyText.setOnClickListener(this);
    }

    private void initTopicPager() {
        // Inflated detached with a null parent. It appears on screen only as the zoom view set in
        // initRecycler.
        topicPager = (ViewPager) View.inflate(this, R.layout.prd_detail_topic_viewpager_head_layout, null);

        topicPager.setAdapter(imageAdapter);

        topicPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                Object object = imageAdapter.getItem(position);
                if (object instanceof PictureEntity) {
                    PictureEntity pictureEntity = (PictureEntity) object;
                    // Counter is 1-based. Selecting position 2 of 5 pictures shows "3/5". Pages
                    // that are not PictureEntity leave the counter and description unchanged.
                    numText.setText((position + 1) + "/" + imageAdapter.getCount());

                    adapter.updateDescription(pictureEntity);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initNumHead() {
        numHeadView = View.inflate(this, R.layout.prd_detail_topic_num_head_layout, null);
        numText = (TextView) numHeadView.findViewById(R.id.prd_detail_num_text);
    }

    private void initTitleBar() {
        titleLayout = (DoubleClickRelativelayout) findViewById(R.id.my_title_layout);
        titleLine = findViewById(R.id.wenwan_title_line);
        // The title line and title text stay hidden. The share icon stays hidden until a load
        // finds share_info.
        titleLine.setVisibility(View.GONE);

        titleText = (TextView) findViewById(R.id.wenwan_title_text);
        titleText.setVisibility(View.GONE);
        titleBackImage = (ImageView) findViewById(R.id.wenwan_title_back_image);
        titleBackImage.setOnClickListener(this);

        rightTitleText = (TextView) findViewById(R.id.wenwan_right_title_text);
        rightTitleImage = (ImageView) findViewById(R.id.wenwan_right_title_image);
        rightTitleImage.setVisibility(View.GONE);

        titleBackImage.setImageResource(R.drawable.icon_base_back);
        rightTitleImage.setImageResource(R.drawable.ic_share_icon_light);
        rightTitleImage.setOnClickListener(this);


        rightTitleText.setVisibility(View.GONE);
    }

    private void initRecycler() {
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        zoomRecyclerView = (PullToZoomRecyclerViewEx) findViewById(R.id.mic_auction_recyclerview);
        zoomRecyclerView.setAdapterAndLayoutManager(adapter, layoutManager);
        zoomRecyclerView.setZoomView(topicPager);
        zoomRecyclerView.setHeaderView(numHeadView);
        zoomRecyclerView.setScaleChangeListener(new PullToZoomRecyclerViewEx.ScaleChangeListener() {
            @Override
            public void onScaleChanged(int height) {
                // Boxed so it can be compared with each page view's tag. Only the page tagged with
                // the current index is resized.
                Integer topic = topicPager.getCurrentItem();

                int count = topicPager.getChildCount();
                for (int i = 0; i < count; i++) {
                    ImageView imageView = (ImageView)topicPager.getChildAt(i);
                    Object tag = imageView.getTag();
                    if (tag != topic) {
                        continue;
                    }
                    ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
                    // Resizes in proportion to keep the aspect ratio. A 1080x1080 image pulled to
                    // height 1296 gives ratio 1.2 and a width of 1296.
                    float scaleRatio = height * 1.0f / layoutParams.height;
                    layoutParams.height = height;
                    layoutParams.width = Math.round(scaleRatio * layoutParams.width);
                    imageView.setLayoutParams(layoutParams);
                    break;
                }
            }
        });

        // Makes the header a square with the screen width as its side.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(LandaRioApplication.screenWidth, LandaRioApplication.screenWidth);
        zoomRecyclerView.setHeaderLayoutParams(layoutParams);
    }

    /**
     * Closes this screen when a payment-success event is posted.
     */
    @Subscribe
    public void onEvent(PaySuccessBackEvent event) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.prd_detail_buy_text:
                // The settlement screen receives the same item id this screen loaded.
                Intent intent = new Intent(this, SettlementActivity.class);
                intent.putExtra("itemid", itemId);
                startActivity(intent);
                break;
            case R.id.wenwan_right_title_image:
                // Created on the first tap and kept for later taps.
                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }
                if (sharePopup != null) {
                    sharePopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
        }
    }

    /**
     * Sends a new GET request for itemId. Results go through showProductDetail on this activity's
     * views.
     */
    private void loadProductDetail() {
        MarketItemImpTask marketItemImpTask = new MarketItemImpTask(this) {
            @Override
            protected void onSuccess(ProductDetailEntity entity) {
                ProductDetailEntity productDetailEntity = entity;

                showProductDetail(productDetailEntity);
            }

            @Override
            protected String getGroup() {
                return ProductDetailActivity.class.getSimpleName();
            }

            protected void showProductDetail(ProductDetailEntity productDetailEntity) {
                // A null response or any code other than "200" leaves the screen and productDetail
                // as they were.
                if (productDetailEntity == null || !"200".equals(productDetailEntity.code)) {
                    return;
                }

                productDetail = productDetailEntity;

                // The share icon shows only when the response includes share_info.
                rightTitleImage.setVisibility(productDetail.share_info != null ? View.VISIBLE : View.GONE);

                ArrayList<Object> topicItems = new ArrayList<Object>();
                topicItems.addAll(productDetailEntity.content);
                imageAdapter.setItems(topicItems);

                // After each load the counter shows 1 over the picture count, for example "1/4".
                numText.setText("1/" + imageAdapter.getCount());

                // Four info rows in a fixed order. itemtips must be non-null, because its buytip
                // and refund are read directly.
                ArrayList<Object> infoItems = new ArrayList<Object>();
                infoItems.add(productDetailEntity);
                infoItems.add(productDetailEntity.itemtips);
                infoItems.add(productDetailEntity.itemtips.buytip);
                infoItems.add(productDetailEntity.itemtips.refund);

                priceText.setText(getString(R.string.price, productDetailEntity.saleprice));
                // sale == 1 disables the buy button and labels it "已售". Any other value enables it
                // with "立即购买".
                buyText.setEnabled(productDetailEntity.sale != 1);
                buyText.setText(productDetailEntity.sale == 1 ? "已售" : "立即购买");

                adapter.setItems(infoItems);

            }
        };
        marketItemImpTask.itemid = itemId;
        marketItemImpTask.excuteGetRequest(ProductDetailEntity.class);
    }

    /**
     * The activity is the popup's click listener, so popup taps land in the callbacks below.
     */
    private SharePopupWindow createSharePopup() {
        SharePopupWindow popupWindow = new SharePopupWindow(ProductDetailActivity.this, false);
        popupWindow.setClickListener(this);
        return popupWindow;
    }

    @Override
    public void wechatFriendShareOnClick() {
        // Each share button passes a fixed integer code to shareTo, which hands it to the share
        // library unchanged.
        shareTo(1);
    }

    @Override
    public void wechatShareOnClick() {
        shareTo(0);
    }

    @Override
    public void qqShareOnClick() {
        shareTo(4);
    }

    @Override
    public void weiBoShareOnClick() {
        shareTo(3);
    }

    @Override
    public void copyOnClick() {
        // Copies only the share URL, and only after a successful load. The popup closes only when
        // something was copied.
        if (productDetail != null && productDetail.share_info != null){
            ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setText(productDetail.share_info.url);
            ToastUtil.show(this, "分享内容已复制！");
            if (sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        }
    }

    @Override
    public void cancleOnClick() {

    }

    private void shareTo(final int shareType) {
        if (productDetail != null && productDetail.share_info != null) {
            // All four fields come from share_info, replacing whatever the previous share left in
            // shareContent.
            shareContent.imageUrl = productDetail.share_info.pic;
            shareContent.content = productDetail.share_info.content;
            shareContent.title = productDetail.share_info.title;
            shareContent.url = productDetail.share_info.url;
            // mShare is an inherited field. When it is null, no share starts and the popup stays
            // open.
            if (mShare != null) {
                mShare.shareWithCallback(shareType, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        // Closes the popup only if it is still showing when the share completes.
                        if (sharePopup != null && sharePopup.isShowing()) {
                            sharePopup.dismissWithAnimation();
                        }
                    }
                });
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate.
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }
}
