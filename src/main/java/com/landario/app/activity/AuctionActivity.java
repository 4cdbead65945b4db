/*
 * Shows one auction item, keeps it current and lets the user bid on it. initData takes the item
 * id, and initView wires the clicks and calls loadAuction, whose callback stores the result in
 * auction, fills the views, drives the state dialog and restarts the countdown. Each countdown
 * tick rewrites the title and the offer rows' ages, and the finish callback either reloads or
 * closes the screen. New offers come in two ways: submitOffer posts the user's own bid, and
 * onEvent takes other users' bids from EventBus. Both insert into the adapter's list by price.
 * While the screen is resumed, a handler-driven refreshTask reloads the item every 30 seconds.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.google.gson.Gson;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.AuctionPriceAdapter;
import com.landario.app.bean.AuctionEntity;
import com.landario.app.bean.OfferBean;
import com.landario.app.bean.OfferPriceEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.event.AuctionMessageEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.AuctionItemImpTask;
import com.landario.app.task.AuctionOfferImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WWMCountDownTimer;
import com.landario.app.widget.PoupopAuctionStateDialog;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class AuctionActivity extends BaseImpActivity implements
        WWMCountDownTimer.CountDownListener {

    /**
     * Item id sent with each load request. It comes first from the "seriesid" extra and is
     * replaced by a deep-link itemid when one is present.
     */
    private String seriesId;
    /**
     * Latest entity from loadAuction; it is replaced on every successful request, even by null. It
     * is also changed locally: offer_max_price is raised by incoming and own offers, and systime
     * grows by one on each tick. Click, bid and tick code assume a load has already filled it.
     */
    private AuctionEntity auction;
    private ImageLoaderWrapper.DisplayOption displayOption;
    @Bind(R.id.auction_cash_coupon_tip_layout)
    RelativeLayout tipLayout;
    @Bind(R.id.auction_cash_coupon_tip_text)
    TextView tipText;
    @Bind(R.id.auction_cash_coupon_arrow_img)
    ImageView tipCloseImg;
    @Bind(R.id.auction_img_view)
    RoundedImageView imageView;
    @Bind(R.id.auction_name_text)
    TextView nameText;
    @Bind(R.id.auction_item_start_price_text)
    TextView startPriceText;
    @Bind(R.id.auction_item_post_text)
    TextView postageText;
    @Bind(R.id.auction_bid_price_num_text)
    TextView bidPriceText;
    @Bind(R.id.auction_join_persion_num_text)
    TextView joinNumText;
    @Bind(R.id.auction_look_num_text)
    TextView lookNumText;
    @Bind(R.id.auction_price_recycler_view)
    RecyclerView priceRecyclerView;
    @Bind(R.id.auction_current_price_text)
    TextView currentPriceText;
    @Bind(R.id.empty_price_layout)
    LinearLayout emptyPriceLayout;
    @Bind(R.id.auction_subtract_img)
    ImageView subtractImg;
    @Bind(R.id.auction_add_img)
    ImageView addImg;
    @Bind(R.id.aucton_price_text)
    TextView priceText;
    @Bind(R.id.auction_refresh_img)
    ImageView refreshImg;
    @Bind(R.id.auction_give_price_text)
    TextView givePriceText;
    LinearLayoutManager layoutManager;

    AuctionPriceAdapter priceAdapter;
    private AVIMConversation conversation;

    WWMCountDownTimer countDownTimer;
    /**
     * The day, hour, minute and second values from the most recent tick. onCountdownFinished reads
     * them to check that the last tick showed exactly one second left.
     */
    private long countdownDays;
    private long countdownHours;
    private long countdownMinutes;
    private long countdownSeconds;
    private EventBus eventBus;
    /**
     * The price the next bid will send. It tracks auction.offer_max_price while followMaxPrice is
     * true; otherwise it only changes through the plus and minus steps.
     */
    private int offerPrice;

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Loads images as bitmaps for the item picture shown in updateViews.
        displayOption = ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true);
        seriesId = getIntent().getStringExtra("seriesid");

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        priceAdapter = new AuctionPriceAdapter(this);

        eventBus = EventBus.getDefault();
        // Registered here so that onEvent receives auction messages; onDestroy unregisters it.
        eventBus.register(this);

        // A data uri with host "auction_item" overrides the extra. For example, a link whose query
        // has itemid=X makes seriesId X. Other hosts leave the extra's value in place.
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("auction_item".equals(host)) {
                seriesId = uri.getQueryParameter("itemid");
            }
        }
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa,
                R.drawable.icon_base_back_black, R.color.color_323232, "");
        // Binding must come before the listener calls below, because the view fields stay null
        // until ButterKnife fills them.
        ButterKnife.bind(this);
        tipCloseImg.setOnClickListener(this);

        priceRecyclerView.setLayoutManager(layoutManager);
        priceRecyclerView.setHasFixedSize(true);
        priceRecyclerView.setAdapter(priceAdapter);

        subtractImg.setOnClickListener(this);
        addImg.setOnClickListener(this);
        refreshImg.setOnClickListener(this);
        // The bid field starts at "0" until the first load copies in the highest offer.
        priceText.setText("0");

        givePriceText.setOnClickListener(this);

        // The content stays hidden until a load returns code "200".
        contentLayout.setVisibility(View.GONE);

        loadAuction(true);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_layout;
    }

    /**
     * The flag does two jobs: it shows the loading indicator and it lets the first load write
     * auction.plus into the viewer count. Reloads pass false, so the count they show comes from
     * refreshMemberCount.
     */
    private void loadAuction(final boolean loading) {
        AuctionItemImpTask task = new AuctionItemImpTask(this) {

            @Override
            protected void onSuccess(AuctionEntity baseEntity) {
                handleAuction(baseEntity);
            }

            @Override
            protected String getGroup() {
                return AuctionActivity.class.getSimpleName();
            }

            // Stores the entity before the null check, so a null response also clears auction.
            protected void handleAuction(AuctionEntity entity) {
                auction = entity;
                if (entity != null) {
                    // Code "200" fills the screen and "202" closes it after a delay. Any other
                    // code leaves the screen as it was.
                    if ("200".equals(entity.code)) {
                        contentLayout.setVisibility(View.VISIBLE);

                        if (!TextUtils.isEmpty(entity.tips)) {
                            tipText.setText(entity.tips);
                            tipLayout.setVisibility(View.VISIBLE);
                        } else {
                            tipLayout.setVisibility(View.GONE);
                        }

                        priceAdapter.setAuctionStatus(entity.itemstatus);
                        priceAdapter.setCurrentTime(entity.systime);
                        // A missing or empty offer list is replaced by an empty ArrayList, so the
                        // adapter is refreshed either way. The recycler/empty-view switch below
                        // then follows the list's size.
                        if (!Tools.isListEmpty(entity.offer_list)) {
                            priceAdapter.refreshContentList(entity.offer_list);
                        } else {
                            priceAdapter.refreshContentList(new ArrayList<OfferBean>());
                        }

                        if (priceAdapter.mContentList.size() > 0) {
                            priceRecyclerView.setVisibility(View.VISIBLE);
                            emptyPriceLayout.setVisibility(View.GONE);
                        } else {
                            priceRecyclerView.setVisibility(View.GONE);
                            emptyPriceLayout.setVisibility(View.VISIBLE);
                        }

                        if (loading) {
                            lookNumText.setText(auction.plus + "");
                        }

                        // showtime is the number of seconds left in the current phase. A value of
                        // zero or less means this item has settled, so the countdown switches to
                        // next_showtime and the dialog announces the result.
                        long showtime = entity.showtime;
                        if (entity.showtime <= 0) {
                            // Clears all pending callbacks and then sends one message, whose
                            // handler posts refreshTask again in 30 s. This restarts the reload
                            // loop from now.
                            handler.removeCallbacksAndMessages(null);
                            showtime = entity.next_showtime;
                            handler.sendEmptyMessage(0);
                            // 显示拍卖状态
                            if(stateDialog == null) {
                                // The dialog is made once and then reused across items; later
                                // loads only update its texts.
                                stateDialog = PoupopAuctionStateDialog.showAuctionStateDialog(AuctionActivity.this,"","", R.drawable.ic_auction_offer,showtime+"");
                            }
                            stateDialog.show();
                            stateDialog.setTitleText("");
                            stateDialog.setCountdown(showtime + "");
                            stateDialog.setContent("");
                            stateDialog.setTip("即将进入下一个拍品");
                            // Sets the bid field back to tracking the highest offer, so the next
                            // item starts from its own price.
                            followMaxPrice = true;

                            if (entity.itemstatus == 2) {
                                // Status 2 reads the winner from the first entry of offer_list, so
                                // it assumes the list is non-empty and that its first entry is the
                                // winning offer.
                                OfferBean offerBean = entity.offer_list.get(0);
                                String text = offerBean.username + " 以 <font color='#d30000'>" + offerBean.price + "元</font> 中标";
                                stateDialog.setContent(text);
                                stateDialog.setIconResId(R.drawable.ic_auction_offer);
                            } else if (entity.itemstatus == 3) {
                                stateDialog.setContent("很遗憾，此宝贝已经流拍");
                                stateDialog.setIconResId(R.drawable.ic_auction_pass);
                            }
                            // With no next start time and a settled item, the tip changes to say
                            // the whole session is ending; onCountdownFinished then closes the
                            // screen.
                            if (auction.next_starttime == 0L && (auction.itemstatus == 2 || auction.itemstatus == 3)) {
                                stateDialog.setTip("本场拍卖即将结束");
                            }
                        } else {
                            if(stateDialog != null) {
                                stateDialog.dismiss();
                            }
                        }
                        // Converts seconds to milliseconds; for example, a showtime of 45 starts a
                        // 45000 ms countdown.
                        startCountDown(showtime * 1000L);
                        updateViews();

                    } else if("202".equals(entity.code)) {
                        // The recycler view is used only to post the delayed finish; the screen
                        // closes 3000 ms after the toast.
                        priceRecyclerView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 3000);
                        ToastUtil.showToast("本场拍卖结束，3秒后自动退出！");
                    }
                }
            }
        };
        task.setShowLoading(loading);
        task.seriesid = seriesId;
        task.excuteGetRequest(AuctionEntity.class);
    }

    /**
     * Copies the stored entity into the text views and the item picture. It does nothing if no
     * load has stored one.
     */
    private void updateViews() {
        if (auction != null) {
            startPriceText.setText(auction.baseprice + " 元起拍");

            // A postage of "0" shows the free-shipping label; any other value is shown as a fee in
            // yuan.
            if(auction.postage.equals("0")) {
                postageText.setText("包邮");
            } else {
                postageText.setText("邮费 " + auction.postage + " 元");
            }
            nameText.setText(auction.name);
            bidPriceText.setText(auction.offer_times + "");
            joinNumText.setText(auction.offer_users + "");

            // The highest offer overwrites the bid field only while the user has not stepped the
            // price by hand.
            if (followMaxPrice) {
                offerPrice = auction.offer_max_price;
                priceText.setText(offerPrice + "");
            }

            currentPriceText.setText(auction.offer_max_price + " 元");

            if (!Tools.isListEmpty(auction.content)) {
                // Only the first picture is displayed. A click opens the browser with the whole
                // content list and passes this picture's height and width to the transition
                // launcher.
                final PictureEntity picture = auction.content.get(0);
                mImageLoaderWrapper.init(this).display(imageView,
                        picture.url, displayOption);

                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(AuctionActivity.this,
                                BrowseImageActivity.class);
                        intent.putExtra("browse_image_list",
                                auction.content);
                        ActivityTransitionLauncher.from(AuctionActivity.this)
                                .setView(imageView)
                                .setExitAnim(picture.height).setEnterAnim(picture.width)
                                .start(intent);
                    }
                });
            }
        }
    }

    // Any message schedules the periodic reload of the auction.
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Each message posts refreshTask, which then reposts itself. One message therefore
            // starts a repeating 30 s reload that runs until removeCallbacksAndMessages(null)
            // clears it.
            handler.postDelayed(refreshTask, 30000);
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        if (handler != null) {
            // Clearing every callback stops the reloads while the screen is not in the foreground.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (handler != null) {
            // Removes pending callbacks before posting again, so coming back to the screen never
            // runs two reload loops side by side.
            handler.removeCallbacksAndMessages(null);
            handler.postDelayed(refreshTask, 30000);
        }
    }

    /**
     * Asks the conversation for its member count and shows it plus auction.plus. The shown code
     * does not assign conversation, so this only acts once conversation has been set.
     */
    private void refreshMemberCount() {
        if (conversation != null) {
            conversation.getMemberCount(new AVIMConversationMemberCountCallback() {
                @Override
                public void done(Integer integer, AVIMException e) {
                    if (lookNumText != null && integer != null) {
                        // The threshold is checked on the member count alone, before plus is
                        // added. For example, 25000 members with plus 300 gives 25300 / 10000 = 2
                        // and shows "2万+", while 9900 members with plus 200 shows "10100".
                        if (integer > 10000) {
                            lookNumText.setText((integer + auction.plus) / 10000 + "万+");
                        } else {
                            lookNumText.setText((integer + auction.plus) + "");
                        }
                    }
                }
            });
        }
    }

    Runnable refreshTask = new Runnable() {
        public void run() {
            // Reposts itself before loading, so the 30 s period does not depend on how long the
            // request takes.
            handler.postDelayed(this, 30000);
            loadAuction(false);
        }
    };

    /**
     * True while the bid field should track the highest offer. The plus and minus buttons set it
     * to false; the refresh button, submitOffer and a settled item set it back to true.
     */
    private boolean followMaxPrice = true;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.auction_give_price_text: {
                submitOffer(offerPrice);
                break;
            }
            case R.id.auction_refresh_img: {
                followMaxPrice = true;
                // Refresh drops any hand-stepped price and takes the current highest offer again.
                offerPrice = auction.offer_max_price;
                priceText.setText(offerPrice + "");
                break;
            }
            case R.id.auction_cash_coupon_arrow_img: {
                tipLayout.setVisibility(View.GONE);
                break;
            }
            case R.id.auction_subtract_img: {
                // Stepping by hand stops the field from following the highest offer until the user
                // refreshes or bids.
                followMaxPrice = false;
                stepPrice(false);
                priceText.setText(offerPrice + "");
                break;
            }
            case R.id.auction_add_img: {
                followMaxPrice = false;
                stepPrice(true);
                priceText.setText(offerPrice + "");
                break;
            }
            default: {
                break;
            }
        }
    }

    /**
     * The text content is JSON whose "_lcattrs" field is itself a JSON string; the "content" field
     * inside that is the OfferBean JSON. Any parse or field error is caught and only printed.
     */
    @Subscribe
    public void onEvent(AuctionMessageEvent event) {
        AVIMTypedMessage typedMessage = event.getMessage();
        if (AVIMTextMessage.class.isInstance(typedMessage)) {
            AVIMTextMessage message = (AVIMTextMessage) typedMessage;
            String content = message.getContent();
            Logger.error("content --------> "+content);

            try {
                JSONObject jsonObject = new JSONObject(content);
                String lcattrs = jsonObject.optString("_lcattrs");
                JSONObject object = new JSONObject(lcattrs);
                String con = object.optString("content");

                OfferBean offerBean = new Gson().fromJson(con, OfferBean.class);
                if (offerBean != null) {
                    Logger.error("isfinish ------>  " + offerBean.isfinish);
                    // isfinish of 1 starts a quiet reload; the offer is still checked and handled
                    // below.
                    if (offerBean.isfinish == 1) {
                        loadAuction(false);
                    }
                    // Offers from this user are skipped because submitOffer already added them.
                    // Offers for a different item are skipped as well.
                    if (!offerBean.uid.equals(LandaRioApplication.uid) && offerBean.itemid.equals(auction.itemid)) {
                        if (priceRecyclerView != null) {
                            priceRecyclerView.setVisibility(View.VISIBLE);
                        }
                        if (emptyPriceLayout != null) {
                            emptyPriceLayout.setVisibility(View.GONE);
                        }
                        if (bidPriceText != null) {
                            bidPriceText.setText(offerBean.offer_times);
                        }
                        if (joinNumText != null) {
                            joinNumText.setText(offerBean.offer_users);
                        }

                        // The highest offer is only ever raised, so a late message with a lower
                        // price cannot lower it.
                        if (offerBean.price > auction.offer_max_price) {
                            auction.offer_max_price = offerBean.price;
                            if (currentPriceText != null) {
                                currentPriceText.setText(auction.offer_max_price + " 元");
                            }
                        }
                        if (followMaxPrice) {
                            offerPrice = auction.offer_max_price;
                            priceText.setText(offerPrice + "");
                        }

                        // Inserts the offer in descending price order, but only scans the first 10
                        // rows. For example, with prices 500, 400, 300 a new 450 goes in at index
                        // 1. With 15 rows all above the new price, it goes in at index 10, not at
                        // the end.
                        if (layoutManager != null && priceAdapter != null) {
                            int size = priceAdapter.mContentList.size();
                            if (size > 10) {
                                size = 10;
                            }
                            boolean hava = false;
                            for (int i = 0; i < size; i++) {
                                OfferBean bean = priceAdapter.mContentList.get(i);
                                if (offerBean.price > bean.price) {
                                    priceAdapter.mContentList.add(i, offerBean);
                                    priceAdapter.notifyDataSetChanged();
                                    hava = true;
                                    break;
                                }
                            }
                            if (!hava) {
                                priceAdapter.mContentList.add(size, offerBean);
                                priceAdapter.notifyDataSetChanged();
                            }
                            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                            // Scrolls to the top only when the top is already visible, so a user
                            // reading older rows is not moved.
                            if (firstVisibleItemPosition == 0) {
                                if (priceRecyclerView != null) {
                                    priceRecyclerView.smoothScrollToPosition(0);
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void submitOffer(int price) {
        // Set before any check, so the field follows the highest offer again whether or not the
        // bid is sent.
        followMaxPrice = true;
        // A non-empty verify text blocks bidding, and that text is shown as the toast instead.
        if (TextUtils.isEmpty(auction.verify)) {
            // The bid must be strictly above the highest offer; an equal price is refused like a
            // lower one.
            if (price > auction.offer_max_price) {
                AuctionOfferImpTask task = new AuctionOfferImpTask(this) {

                    @Override
                    protected void onSuccess(OfferPriceEntity baseEntity) {
                        handleOffer(baseEntity);
                    }

                    @Override
                    protected String getGroup() {
                        return AuctionActivity.class.getSimpleName();
                    }

                    protected void handleOffer(OfferPriceEntity entity) {
                        if (entity != null && "200".equals(entity.code)) {
                            if (entity.data != null) {
                                // The server's maxprice can be above the local value when other
                                // bids have not reached this screen yet; it is cast to int before
                                // storing.
                                if (entity.data.maxprice > auction.offer_max_price) {
                                    auction.offer_max_price = (int)entity.data.maxprice;
                                    currentPriceText.setText(auction.offer_max_price + " 元");
                                }

                                // Status 1 means the offer was taken. The new row is built from
                                // the response's time, uid and price plus this user's stored
                                // avatar and name.
                                if (entity.data.status == 1) {
                                    OfferBean offerBean = new OfferBean();
                                    offerBean.time = entity.data.time;
                                    offerBean.uid = entity.data.uid;
                                    offerBean.price = (int)entity.data.price;
                                    offerBean.avatar = LandaRioApplication.userAvatar;
                                    offerBean.username = LandaRioApplication.userName;
                                    if (priceRecyclerView != null) {
                                        priceRecyclerView.setVisibility(View.VISIBLE);
                                    }
                                    if (emptyPriceLayout != null) {
                                        emptyPriceLayout.setVisibility(View.GONE);
                                    }
                                    if (offerBean.price > auction.offer_max_price) {
                                        auction.offer_max_price = offerBean.price;
                                        if (currentPriceText != null) {
                                            currentPriceText.setText(auction.offer_max_price + " 元");
                                        }
                                    }

                                    // Resets the bid field to the highest offer so that the next
                                    // bid starts from the current top price.
                                    offerPrice = auction.offer_max_price;
                                    priceText.setText(offerPrice + "");

                                    // Same insertion rule as in onEvent: descending by price
                                    // within the first 10 rows, otherwise at index min(size, 10).
                                    if (layoutManager != null && priceAdapter != null) {
                                        int size = priceAdapter.mContentList.size();
                                        if (size > 10) {
                                            size = 10;
                                        }
                                        boolean hava = false;
                                        for (int i = 0; i < size; i++) {
                                            OfferBean bean = priceAdapter.mContentList.get(i);
                                            if (offerBean.price > bean.price) {
                                                priceAdapter.mContentList.add(i, offerBean);
                                                priceAdapter.notifyDataSetChanged();
                                                hava = true;
                                                break;
                                            }
                                        }
                                        if (!hava) {
                                            priceAdapter.mContentList.add(size, offerBean);
                                            priceAdapter.notifyDataSetChanged();
                                        }
                                        int firstVisibleItemPosition = layoutManager
                                                .findFirstVisibleItemPosition();
                                        if (firstVisibleItemPosition == 0) {
                                            if (priceRecyclerView != null) {
                                                priceRecyclerView.smoothScrollToPosition(0);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                };

                task.itemid = auction.itemid;
                // The price is sent as a decimal string.
                task.price = "" + price;
                task.excutePostRequest(OfferPriceEntity.class);

            } else {
                // Status 0 gets a not-started message, and every other status gets the
                // below-latest-offer message.
                if (auction.itemstatus == 0) {
                    ToastUtil.showToast("拍卖未开始");
                } else {
                    ToastUtil.showToast("不能低于最新出价");
                }
            }
        } else {
            ToastUtil.showToast(auction.verify);
        }
    }

    /**
     * A time of at least one second replaces any running timer. A shorter time starts a one-second
     * timer only when none has ever been made. cancelCountDown keeps the reference, so after the
     * first timer a short time leaves the old one as it was.
     */
    private void startCountDown(long time) {
        if (time >= 1000) {
            cancelCountDown();
            countDownTimer = new WWMCountDownTimer(time, 1000);
            countDownTimer.setListener(this);
            countDownTimer.start();
        } else {
            if (countDownTimer == null) {
                countDownTimer = new WWMCountDownTimer(1000, 1000);
                countDownTimer.setListener(this);
                countDownTimer.start();
            }
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Builds the title from the remaining time. Days and hours appear only when above zero,
     * minutes when any larger unit or the minutes themselves are above zero, and seconds always,
     * each padded to two digits. For example, status 1 with 0 d, 0 h, 5 min and 7 s gives "还剩 05 分
     * 07 秒" before the suffix.
     */
    @Override
    public void onCountdownTick(long day, long hour, long minute, long second) {
        String string = "";
        if (auction.itemstatus == 0) {
            string += "还有 ";
        } else if (auction.itemstatus == 1) {
            string += "还剩 ";
        }
        if (day > 0) {
            string += day < 10 ? ("0" + day) : ("" + day);
            string += " 天";
        }

        countdownDays = day;
        countdownHours = hour;
        countdownMinutes = minute;
        countdownSeconds = second;

        if (hour > 0) {
            string += hour < 10 ? ("0" + hour) : ("" + hour);
            string += " 小时 ";
        }
        if ((day == 0 && hour == 0 && minute > 0) || (day > 0) || (hour > 0)) {
            string += minute < 10 ? ("0" + minute) : ("" + minute);
            string += " 分 ";
        }
        string += second < 10 ? ("0" + second) : ("" + second);
        string += " 秒";

        // Advances the local copy of the server clock by one second per tick. The adapter and the
        // row ages below measure from this value.
        auction.systime += 1;
        if (priceAdapter != null) {
            priceAdapter.setCurrentTime(auction.systime);
            ArrayList<OfferBean> datas = priceAdapter.mContentList;
            if (!Tools.isListEmpty(datas)) {
                int size = datas.size();
                int first = layoutManager.findFirstVisibleItemPosition();
                int last = layoutManager.findLastVisibleItemPosition();
                // Only updates rows when the last visible index is within the list and the visible
                // span fits the attached child count.
                if (size >= last) {
                    int count = layoutManager.getChildCount();
                    if (last - first <= count) {
                        // Refresh the elapsed-time label of each visible offer row.
                        for (int i = 0; i < count; i++) {
                            // Matches each visible list entry to the attached child whose tag
                            // equals it, since child order is not assumed to match list order.
                            if (first + i < size) {
                                OfferBean bean = datas.get(first + i);
                                for (int j = 0; j < count; j++) {
                                    View v = layoutManager.getChildAt(j);
                                    if (v != null) {
                                        if (bean.equals(v.getTag())) {
                                            TextView timeText = (TextView) v
                                                    .findViewById(R.id.auction_sale_time_text);
                                            long diffTime = auction.systime
                                                    - bean.time;
                                            // Ages of zero or less are shown as one second. For
                                            // example, 125 s shows "2 分以前", 7300 s shows "2 小时以前"
                                            // and 90000 s shows one day.
                                            if (diffTime <= 0) {
                                                diffTime = 1;
                                            }
                                            if (diffTime < 60) {
                                                timeText.setText(diffTime + "秒以前");
                                            } else if (diffTime < 60 * 60) {
                                                timeText.setText(diffTime / 60
                                                        + " 分以前");
                                            } else if (diffTime < 24 * 60 * 60) {
                                                timeText.setText(diffTime
                                                        / (60 * 60) + " 小时以前");
                                            } else {
                                                timeText.setText(diffTime
                                                        / (24 * 60 * 60)
                                                        + " 天以前");
                                            }
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        String activty = string;
        // The suffix depends on status: 0 counts to the start, 1 counts to the end, and 2 or 3
        // count to the next item or, when next_starttime is 0, to the end of the session.
        if (auction.itemstatus == 0) {
            activty += " 开拍";
        } else if (auction.itemstatus == 1) {
            activty += " 拍卖结束";
        } else if (auction.itemstatus == 2 || auction.itemstatus == 3) {
            if (auction.next_starttime == 0L) {
                activty += " 后本场拍卖结束";
            } else {
                activty += " 后进入下一场";
            }
        }

        if(stateDialog != null) {
            // The dialog gets only the seconds field, not the full remaining time.
            stateDialog.setCountdown(second+"");
        }

        titleText.setText(activty);

        // Refreshes the member count when the local server time is a multiple of 30 seconds, which
        // is about every 30 ticks.
        if (auction.systime % 30 == 0) {
            refreshMemberCount();
        }
        Logger.error("second------>" + countdownSeconds);
    }

    @Override
    public void onCountdownFinished() {
        // Acts only if the last recorded tick showed 0 d, 0 h, 0 min, 1 s; a finish after any
        // other last tick does nothing.
        if (countdownDays == 0 && countdownHours == 0 && countdownMinutes == 0 && countdownSeconds == 1) {
            if (auction.itemstatus == 1) {
                titleText.setText("拍卖已结束");
            } else {
                titleText.setText("");
            }
            if(stateDialog != null) {
                stateDialog.setCountdown("0");
                stateDialog.dismiss();
            }
            // A settled item with no next start time closes the screen; otherwise a quiet reload
            // fetches the next phase or item.
            if (auction.next_starttime == 0L && (auction.itemstatus == 2 || auction.itemstatus == 3)) {
                finish();
            } else {
                loadAuction(false);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (conversation != null) {
            // Leaves the conversation when the screen stops; any error passed to the callback is
            // ignored.
            conversation.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                }
            });
        }
    }

    // The bid step grows with the current price.
    private void stepPrice(boolean add) {
        // For example, a price of 480 steps by 20 to 500, and the next step is then 50, giving
        // 550.
        if (offerPrice < 100) {
            adjustPrice(10, add);
        } else if (offerPrice < 500) {
            adjustPrice(20, add);
        } else if (offerPrice < 1000) {
            adjustPrice(50, add);
        } else if (offerPrice < 5000) {
            adjustPrice(100, add);
        } else if (offerPrice < 10000) {
            adjustPrice(200, add);
        } else if (offerPrice < 50000) {
            adjustPrice(500, add);
        } else {
            adjustPrice(1000, add);
        }
    }

    private void adjustPrice(int value, boolean add) {
        if (add) {
            offerPrice += value;
        } else {
            // Lowering keeps the price at least one step above the highest offer.
            int price = offerPrice - value;
            // For example, with a highest offer of 300, a price of 350 and a step of 20: 330 ≥
            // 320, so the price becomes 330. A second step would give 310 < 320, so the price
            // stays 330.
            if (price >= (auction.offer_max_price + value)) {
                offerPrice -= value;
            }
        }
    }

    /**
     * Created lazily in handleAuction the first time an item shows as settled. It is dismissed
     * when a later load has time left or when the countdown finishes.
     */
    private PoupopAuctionStateDialog stateDialog;
    @Override
    protected void onDestroy() {
        // Undoes everything set up while the screen lived: it stops the reload loop, unregisters
        // from EventBus, leaves the conversation and cancels the countdown.
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (eventBus != null) {
            eventBus.unregister(this);
        }
        if (conversation != null) {
            conversation.quit(new AVIMConversationCallback() {
                @Override
                public void done(AVIMException e) {
                }
            });
        }
        cancelCountDown();
    }
}
