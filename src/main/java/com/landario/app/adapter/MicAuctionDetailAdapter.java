/*
 * Binds the rows of an auction detail page through a header-capable RecyclerView adapter: the
 * countdown bar, title and price block, shop block, description with share and praise actions, the
 * offer and comment section, recommended products, friend purchases and shop reviews. Callers fill
 * the row list with replaceData, appendData or insertData. Each LayoutInfo's type picks the holder
 * built in onCreateContentViewHolder, and onBindContentViewHolder dispatches on the holder class
 * to one bind method that reads that row's bean. Several rows also read adapter-wide state: the
 * auction set through setAuction, the active offer or comment tab, the one-time description line
 * measurement and the highlighted type-2 entry. The countdown view and price view from the last
 * bind are kept so bindAuctionPrice can refresh them between full rebinds.
 */
package com.landario.app.adapter;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.ProductCommentBean;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.RecommendProductHolder;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.layoutinfo.FriendBuyFloor;
import com.landario.app.layoutinfo.MicAuctionInfoFloor;
import com.landario.app.layoutinfo.RecommendProductFloor;
import com.landario.app.layoutinfo.ShopCommentFloor;
import com.landario.app.mic_auction.adapters.FriendBuyAdapter;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.ui.activities.AuctionCommentActivity;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopCouponBean;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.ui.pulltozoomview.RecyclerViewHeaderAdapter;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.TextViewUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.WWMListView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Constants;
import com.landario.library.widget.OnePopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.landario.app.utils.WwmImageSpan;

/**
 * Rows come from layoutInfos. The position each content hook receives is used directly as an index
 * into that list. Taps either go to listeners registered through the setters at the bottom or open
 * other screens directly.
 */
public class MicAuctionDetailAdapter extends RecyclerViewHeaderAdapter {
    /**
     * Countdown view from the most recent TimeHolder bind, kept so bindAuctionPrice can refresh it
     * without a rebind. It is null until a countdown row has been bound, and bindCutDown does
     * nothing in that case.
     */
    private CutDownView cutDownView;
    /**
     * Row list. Each entry's type selects the view type, and its bean carries the data for that
     * row. replaceData and appendData change it while holding the list's own lock.
     */
    private ArrayList<LayoutInfo> layoutInfos = new ArrayList<>();
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_PRICE = 2;
    /**
     * Price text of the last price row bound while the auction was running (status 1).
     * bindAuctionPrice animates this view.
     */
    private TextView priceTextView;
    /**
     * Auction set through setAuction. The comment section, the look-more taps and the comment
     * highlighting read this field rather than the row bean, so it must be set before those rows
     * bind or are tapped.
     */
    private MicAuctionBean auction;
    /**
     * While true, the next type-2 comment that is bound becomes the highlighted one.
     * setFirstBind(true) starts a new selection.
     */
    private boolean firstBind = true;
    ShareAndPraiseClickListener shareAndPraiseListener;
    /**
     * Set once the description's line count has been read after layout. It is adapter-wide, so
     * later binds reuse measuredLineCount instead of measuring again.
     */
    private boolean linesMeasured;
    /**
     * Line count of the description, measured with no line limit. A value of 0 means it has not
     * been measured yet.
     */
    private int measuredLineCount;
    /**
     * A description longer than this many lines is shown collapsed to this many lines, with a
     * rotating expand arrow.
     */
    private static final int MAX_COLLAPSED_LINES = 10;
    /**
     * Collapsed/expanded state of this adapter's description, so each detail page starts
     * collapsed. Value 1 (TYPE_NORMAL) means collapsed and 2 (TYPE_PRICE) means
     * expanded; bindExpandToggle compares against the literals 1 and 2.
     */
    private int sExpandState = TYPE_NORMAL;
    private CommentOnClickListener commentOnClickListener;
    private String currentCommentTag;
    CommentClickListener commentClickListener;
    private CommentSelectClickListener commentSelectListener;
    private WriteCommentClickListener writeCommentListener;
    /**
     * Active tab of the two-tab comment header: true for the offer list, false for comments. The
     * tab clicks flip it, and every rebind of the comment section reads it.
     */
    private boolean offerTabSelected = true;
    /**
     * List index of the highlighted type-2 comment, fixed by the first such bind after firstBind.
     * -1 means none has been chosen yet.
     */
    private int highlightedPosition = -1;
    private OnShopCouponClickListener shopCouponListener;

    /**
     * The context goes to the base adapter. The context and imageLoader used throughout this class
     * are not declared here.
     */
    public MicAuctionDetailAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces all rows and redraws. A null list is ignored and the current rows stay. The items
     * are added to layoutInfos, so later structural changes to the caller's list are not seen.
     */
    public void replaceData(List<LayoutInfo> items) {
        if (items != null)
            synchronized (layoutInfos) {
                layoutInfos.clear();
                layoutInfos.addAll(items);
                notifyDataSetChanged();
            }
    }

    /**
     * Returns the live list, not a copy. Changing it without notifying the adapter leaves the
     * RecyclerView out of step with its data.
     */
    public ArrayList<LayoutInfo> getLayoutInfos() {
        return layoutInfos;
    }

    /**
     * Appends rows and redraws. Null or empty input is a no-op with no redraw.
     */
    public void appendData(List<LayoutInfo> items) {
        if (items != null && !Tools.isListEmpty(items))
            synchronized (layoutInfos) {
                layoutInfos.addAll(items);
                notifyDataSetChanged();
            }
    }

    /**
     * Inserts rows at position, or appends them when position is past the end; position must not
     * be negative. Example: with 5 rows, position 7 appends at index 5, while position 2 shifts
     * the old rows 2 to 4 down by the number inserted.
     */
    public void insertData(List<LayoutInfo> items, int position) {
        if (items != null) {
            if (position > layoutInfos.size())
                layoutInfos.addAll(items);
            else
                layoutInfos.addAll(position, items);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return layoutInfos.size();
    }

    @Override
    public int getContentItemViewType(int position) {
        // The row's LayoutInfo.type is the view type. It must be one of the values handled in
        // onCreateContentViewHolder; any other value yields no holder.
        return layoutInfos.get(position).type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent,
                                                             int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Views are inflated with no parent, so the root layout params from the XML are dropped.
        // These RecyclerView.LayoutParams give each row full width and content height, with height
        // or margin overrides per type below.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            // Type 2 is the title and price block, the same value as TYPE_PRICE.
            case 2:
                View priceHeadView = View.inflate(context, R.layout.mic_auction_detail_info_layout, null);
                holder = new PriceHolder(priceHeadView);
                break;
            case 3:
                View businessHeadView = View.inflate(context, R.layout.mic_auction_business_layout, null);
                holder = new BusinessHolder(businessHeadView);
                break;
            case 4:
                View detailHeadView = View.inflate(context, R.layout.mic_auction_tab_layout, null);
                holder = new MicAuctionDetailHolder(detailHeadView);
                break;
            case 8:
                View commentHeadView = View.inflate(context, R.layout.mic_auction_comment_head_item_layout, null);
                holder = new CommentHeadHolder(commentHeadView);
                break;
            // Type 5 is a countdown bar built in code with a fixed 35dp height. At a density of
            // 3.0 that is Math.round(105.0) = 105 px.
            case 5:
                CutDownView cutDownView = new CutDownView(context);
                holder = new TimeHolder(cutDownView);
                params.height = Math.round(35 * LandaRioApplication.density);
                break;

            // Type 9 wraps the horizontal friend-purchase list and keeps a 10dp gap below it.
            case 9:
                View friendBuyHeadView = View.inflate(context, R.layout.mic_auction_friend_buy_layout, null);
                holder = new FriendBuyHolder(friendBuyHeadView);
                params.bottomMargin = Math.round(10 * LandaRioApplication.density);
                break;
            case 11:
                View recommentProductHeadView = View.inflate(context, R.layout.recommend_product_item_layout, null);
                // The recommended-product holder receives the base adapter's imageLoader to load
                // its own images.
                holder = new RecommendProductHolder(recommentProductHeadView, imageLoader);
                break;
            case 12:
                View shopCommentHeadView = View.inflate(context, R.layout.shop_comment_head_layout, null);
                holder = new ShopCommentHeadHolder(shopCommentHeadView);
                // The shop-review header row is fixed at 40dp high.
                params.height = Math.round(40 * LandaRioApplication.density);
                break;
            case 13:
                View shopCommentDetailHeadView = View.inflate(context, R.layout.prd_comment_item_layout, null);
                holder = new ShopCommentHolder(shopCommentDetailHeadView);
                break;
            case 14:
                // Type 14 is the 50dp look-more row for shop reviews, followed by a 10dp gap.
                View shopCommentLookMoreHeadView = View.inflate(context, R.layout.shop_comment_look_more_layout, null);
                holder = new ShopLookMoreHolder(shopCommentLookMoreHeadView);
                params.height = Math.round(50 * LandaRioApplication.density);
                params.bottomMargin = Math.round(10 * LandaRioApplication.density);
                break;
            // Any other type leaves holder null, and null is returned to the caller.
            default:
                break;
        }

        // Every created holder gets these params, so the bind methods can cast getLayoutParams to
        // RecyclerView.LayoutParams and adjust the margins.
        if (holder != null) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Dispatch is by holder class. Each branch casts the holder and hands the position to its
        // bind method.
        if (holder instanceof TimeHolder) {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) layoutInfos.get(position).bean;
            if (bean != null && bean.auction != null) {
                // The bound countdown view is remembered so bindAuctionPrice can refresh this same
                // view later.
                cutDownView = ((TimeHolder) holder).cutDownView;
                bindCutDown(cutDownView, bean.auction);
            }
        } else if (PriceHolder.class.isInstance(holder)) {
            bindPriceHolder((PriceHolder) holder, position);
        } else if (BusinessHolder.class.isInstance(holder)) {
            bindBusinessHolder((BusinessHolder) holder, position);
        } else if (MicAuctionDetailHolder.class.isInstance(holder)) {
            bindDetailHolder((MicAuctionDetailHolder) holder, position);
        } else if (CommentHeadHolder.class.isInstance(holder)) {
            bindCommentHead((CommentHeadHolder) holder, position);
        } else if (holder instanceof RecommendProductHolder) {
            bindRecommendProduct((RecommendProductHolder) holder, position);
        } else if (holder instanceof FriendBuyHolder) {
            bindFriendBuy((FriendBuyHolder) holder, position);
        } else if (holder instanceof ShopCommentHolder) {
            bindShopComment((ShopCommentHolder) holder, position);
        } else if (holder instanceof ShopLookMoreHolder) {
            // The click handler reads the auction field, including auction.shop, at tap time, not
            // at bind time. setAuction must therefore have supplied an auction with a shop before
            // the tap.
            ShopLookMoreHolder shopHolder = (ShopLookMoreHolder) holder;
            shopHolder.lookMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getContext(), CommentListActivity.class);
                    // Falls back to LandaRioApplication.uid when the auction's uid is
                    // empty.
                    String uid = TextUtils.isEmpty(auction.uid) ? LandaRioApplication.uid : auction.uid;
                    // The screen title is the shop name followed by a fixed suffix, or a fixed
                    // title alone when the shop name is empty.
                    intent.putExtra("wwm_title", (!TextUtils.isEmpty(auction.shop.shopname)) ? auction.shop.shopname + "的信用详情" : "信用详情");
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Refreshes the countdown bar. For a type-4 auction that is running and in display phase 1, it
     * also animates the price text from the last shown price to the new one. It expects curprice
     * to hold the new value and tempCurPrice the value last shown, and it works without a row
     * rebind.
     */
    public void bindAuctionPrice(final MicAuctionBean auction) {
        bindCutDown(cutDownView, auction);

        // Only type 4 with displaytime >= 0, status 1 and displaystatus 1 animates. Every other
        // case only refreshes the countdown.
        if (auction.type == 4 && auction.displaytime >= 0) {
            if (auction.status == 1 && auction.displaystatus == 1) {
                // No animation runs when no price row has been bound yet, or when the price has
                // not changed since the last animation.
                if (priceTextView != null && !auction.tempCurPrice.equals(auction.curprice)) {
                    try {
                        // A value that does not parse as a float lands in the empty catch, so the
                        // text keeps its previous value.
                        float oldCurPrice = Float.valueOf(auction.tempCurPrice);
                        float newCurPrice = Float.valueOf(auction.curprice);

                        priceTextView.clearAnimation();
                        // Animates the numeric value over 300 ms with ease-in and ease-out.
                        // Example: going from 100 to 90, the text passes through intermediate
                        // values such as 97.35, each formatted with two decimals, and ends at
                        // 90.00.
                        ValueAnimator va = ValueAnimator.ofFloat(oldCurPrice, newCurPrice);
                        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                if (auction != null) {
                                    // Copying curprice into tempCurPrice on each frame marks the
                                    // new price as shown. A repeat call with the same curprice
                                    // then skips the animation.
                                    auction.tempCurPrice = auction.curprice;
                                    String text = priceFormat.format(animation.getAnimatedValue());
                                    if (priceTextView != null) {
                                        priceTextView.setText(text);
                                    }
                                }
                            }
                        });
                        va.setDuration(300);
                        va.setInterpolator(new AccelerateDecelerateInterpolator());
                        va.start();
                    } catch (Exception e) {
                    }
                }
            }
        }
    }


    /**
     * Sets up the countdown bar from the auction's status, type and display phase. A running
     * auction (status 1) with displaytime >= 0 shows a countdown for type 1 or type 4. Any other
     * running case only gets its text size and colour set. An auction with another status shows
     * endtime_human and clears the other parts of the bar.
     */
    public void bindCutDown(final CutDownView cutDownView, final MicAuctionBean auction) {
        if (cutDownView != null && auction != null) {
            long second = 0;
            cutDownView.setAllTextSize(14).setAllTextColor(
                    Color.WHITE);
            if (auction.status == 1) {
                if (auction.displaytime >= 0) {
                    // The default label counts down to the end; the type branches replace it where
                    // needed.
                    String left = "距结束 ";
                    if (auction.type == 1) {

                        // Type 1: phase 0 shows the time until start, and any other phase shows
                        // the time until end. Both count down from displaytime.
                        if (auction.displaystatus == 0) {
                            left = "距开始 ";
                            second = auction.displaytime;
                        } else {
                            second = auction.displaytime;
                        }

                        // The head and tail text come from TimeUtils, and the tail animates only
                        // while seconds remain. The background colour depends on whether the phase
                        // is 1.
                        cutDownView.setLeftDrawable(R.drawable.ic_mic_lock)
                                .setLeftText(left)
                                .setEndText("")
                                .setCenterText(
                                        TimeUtils.formatCountdownHead(second,
                                                false))
                                .setRightTextAnimated(
                                        TimeUtils.formatCountdownTail(second),
                                        second > 0)
                                .setBackgroundResource(auction.displaystatus == 1 ? R.color.color_ff6464 : R.color.color_644b46);

                    } else if (auction.type == 4) {

                        // Type 4 has three cases. Phase 0 counts down to the start of price drops.
                        // Phase 1 counts down to the next drop and shows the viewer count on the
                        // right. Any other phase shows 0 seconds with an empty right text.
                        if (auction.displaystatus == 0) {
                            second = auction.displaytime;
                            left = "距开始降价 ";
                            cutDownView.setRealRightText("", 21);
                        } else if (auction.displaystatus == 1) {
                            // In phase 1 the seconds to the next drop come from the dutch block
                            // when it is present, otherwise from displaytime.
                            second = auction.dutch != null ? auction.dutch.next_change_second : auction.displaytime;
                            left = "距下次降价还有 ";
                            cutDownView.setRealRightText(auction.views + "人围观", 21);
                        } else {
                            left = "距开始降价 ";
                            cutDownView.setRealRightText("", 21);
                            second = 0;
                        }

                        cutDownView.setLeftDrawable(R.drawable.ic_jiangpin_arrow)
                                .setLeftText(left)
                                .setEndText("")
                                .setCenterText(
                                        TimeUtils.formatCountdownHead(second,
                                                false))
                                .setRightTextAnimated(
                                        TimeUtils.formatCountdownTail(second),
                                        second > 0)
                                .setBackgroundResource(auction.displaystatus == 1 ? R.color.color_35956d : R.color.color_644b46);
                    }

                }
            } else {
                // A finished or other non-running auction gets no icon, the human-readable end
                // time as its only text, and an empty tail that does not animate.
                cutDownView.setLeftDrawable(0).setLeftText(auction.endtime_human)
                        .setCenterText("").setRightTextAnimated("", false).setEndText("").setBackgroundResource(R.color.color_644b46);
            }
        }
    }

    /**
     * Binds the title and price block for a MicAuctionInfoFloor row and skips other bean types.
     * Type 3 shows the fixed-price label and hides both price rows. Type 4 hides both rows and
     * leaves the label as it is. Other types show both rows and hide the label.
     */
    private void bindPriceHolder(final PriceHolder holder, int position) {
        Class<?> clz = MicAuctionInfoFloor.class;
        LayoutInfo info = layoutInfos.get(position);
        if (clz.isInstance(info.bean)) {
            // The 10dp bottom gap is applied on every bind, on top of the params assigned at
            // creation.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = Math.round(10 * LandaRioApplication.density);
            holder.itemView.setLayoutParams(layoutParams);

            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) info.bean;
            if (bean == null || bean.auction == null)
                return;

            if (bean.auction.type == 3) {
                holder.yikoujiaText.setVisibility(View.VISIBLE);
                holder.price1Layout.setVisibility(View.GONE);
                holder.price2Layout.setVisibility(View.GONE);
            } else if (bean.auction.type == 4) {
                holder.price1Layout.setVisibility(View.GONE);
                holder.price2Layout.setVisibility(View.GONE);
            } else {
                holder.yikoujiaText.setVisibility(View.GONE);
                holder.price1Layout.setVisibility(View.VISIBLE);
                holder.price2Layout.setVisibility(View.VISIBLE);
            }

            final MicAuctionBean item = bean.auction;
            if (!TextUtils.isEmpty(item.title)) {
                holder.titleText.setText(item.title);
            }

            // The promo line appears only when a promo object carrying text is present.
            if (item.promo != null && item.promo.promo_text != null) {
                holder.promoText.setVisibility(View.VISIBLE);
                holder.promoText.setText(item.promo.promo_text);
            } else {
                holder.promoText.setVisibility(View.GONE);
            }

            holder.itemView.setTag(item);
            //出价次数
            holder.bidNumText.setText(TextUtils.isEmpty(item.offer_times) ? "0次" : item.offer_times + "次");
            //加价区间
            holder.bidRangeText.setText(item.stepprice + "元");
            //最高价
            int capprice = 0;
            // capprice is parsed as an integer. A null value, or one such as "12.5", fails and
            // leaves it at 0, and the cap row then shows the no-cap label.
            try {
                capprice = Integer.valueOf(item.capprice);
            } catch (Exception e) {
            }
            // freshprice is parsed as a float. A failure leaves it at 0, which turns the new-user
            // price display off.
            float freshPrice = 0;
            try {
                freshPrice = Float.valueOf(item.freshprice);
            } catch (Exception e) {
            }

            if (capprice == 0) {
                holder.capBidText.setVisibility(View.VISIBLE);
                holder.capBidText.setText("无");
            } else {
                holder.capBidText.setVisibility(View.VISIBLE);
                holder.capBidText.setText(item.capprice + "元");
            }

            //起拍价
            holder.openingBidText.setText(item.baseprice + "元");
            // These two views start hidden on each bind and are shown again only by the branches
            // below, so a recycled holder does not keep them visible.
            holder.yikoujiaNewText.setVisibility(View.GONE);
            holder.realPriceLayout.setVisibility(View.GONE);

            // Status 1 (running) shows the live price and the coupon area. Any other status shows
            // the tips text in the end layout instead.
            if (item.status == 1) {

                // Kept so that bindAuctionPrice animates the price of the running auction.
                priceTextView = holder.priceText;

                holder.couponLayout.setVisibility(View.VISIBLE);
                // A new-user price above 0 becomes the main price. The regular current price is
                // shown beside it, struck through and prefixed with the currency sign.
                if (item.isfresher && freshPrice > 0) {
                    holder.yikoujiaNewText.setVisibility(View.VISIBLE);
                    holder.realPriceLayout.setVisibility(View.VISIBLE);
                    holder.realPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    try {
                        holder.priceText.setText(priceFormat.format(Float.valueOf(item.freshprice)));
                        holder.realPriceText.setText("￥" + priceFormat.format(Float.valueOf(item.curprice)));
                    } catch (Exception e) {
                    }
                } else {
                    // Type 4 without a new-user price shows a phase label. Phases 0, 1 and 2 each
                    // have their own text; any other phase leaves the label's previous text.
                    if (item.type == 4) {
                        holder.yikoujiaNewText.setVisibility(View.VISIBLE);

                        if (item.displaystatus == 0) {
                            holder.yikoujiaNewText.setText("即将降价");
                        } else if (item.displaystatus == 1) {
                            holder.yikoujiaNewText.setText("降价中");
                        } else if (item.displaystatus == 2) {
                            holder.yikoujiaNewText.setText("降价结束");
                        }
                    }

                    try {
                        // priceFormat always gives two decimals, so a curprice of "88" shows as
                        // 88.00.
                        holder.priceText.setText(priceFormat.format(Float.valueOf(item.curprice)));
                    } catch (Exception e) {
                    }

                }
                holder.priceText.setVisibility(View.VISIBLE);
                holder.endLayout.setVisibility(View.GONE);
            } else {
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.endText.setText(item.tips);
                holder.couponLayout.setVisibility(View.GONE);
            }

            //店铺券
            holder.shopCouponLayout.setVisibility(View.VISIBLE);
            //有活动优惠
            if (!TextUtils.isEmpty(item.activity_promo)) {
                // An activity promo text takes precedence over coupons. It replaces the coupon
                // name and hides the tag strip and the arrow.
                holder.shopCouponContainer.setVisibility(View.GONE);
                holder.shopCouponArrowText.setVisibility(View.GONE);
                holder.shopCouponNameText.setText(item.activity_promo);
            }
            // 有优惠券
            else if (!Tools.isListEmpty(item.coupons)) {
                // Coupons are shown as tags. A tap on the row is forwarded to shopCouponListener
                // when one is set.
                holder.shopCouponNameText.setText("店铺优惠券");
                holder.shopCouponContainer.setVisibility(View.VISIBLE);
                holder.shopCouponArrowText.setVisibility(View.VISIBLE);
                holder.shopCouponLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (shopCouponListener != null) {
                            shopCouponListener.onCouponClick(view);
                        }
                    }
                });

                // Cleared now so stale tags from a recycled holder do not show before the delayed
                // fill runs.
                holder.shopCouponContainer.removeAllViews();

                // 等容器完成布局后再按宽度放入能容纳下的优惠券标签
                holder.shopCouponContainer.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Cleared again so each fill starts from an empty strip, even if an
                        // earlier bind of the same holder queued its own fill.
                        holder.shopCouponContainer.removeAllViews();
                        // getWidth is read after the 20 ms delay, once the strip has been laid
                        // out. Before layout it returns 0, and no tag would fit.
                        int containerWidth = holder.shopCouponContainer.getWidth();
                        // A throwaway 12sp TextView supplies a Paint that matches the tag text
                        // size, used only for measuring.
                        TextView textView = new TextView(context);
                        textView.setTextSize(12);
                        Paint paint = textView.getPaint();
                        LinearLayout.LayoutParams couponParams;
                        float intro_width = 0;
                        int count = item.coupons.size();
                        int couponheight = Math.round(20 * LandaRioApplication.density);
                        for (int i = 0, ii = count; i < ii; i++) {
                            final ShopCouponBean coupon = item.coupons.get(i);
                            // A null intro is replaced with an empty string on the bean itself
                            // before measuring.
                            if (coupon.intro == null) {
                                coupon.intro = "";
                            }
                            // The width is cumulative: each tag costs its text width plus 20dp,
                            // which is 5dp of padding on each side and a 10dp left margin. Example
                            // at density 2.0 on a 300 px strip with 80 px texts: the totals run
                            // 120, 240, then 360, which exceeds 300. Two tags are added and the
                            // loop stops.
                            intro_width += paint.measureText(coupon.intro) + 20 * LandaRioApplication.density;
                            if (intro_width <= containerWidth) {
                                TextView couponTextView = new TextView(context);
                                couponTextView.setTextSize(12);
                                couponTextView.setTextColor(Color.WHITE);
                                couponTextView.setGravity(Gravity.CENTER_VERTICAL);
                                couponTextView.setText(coupon.intro);
                                couponTextView.setPadding(Math.round(5 * LandaRioApplication.density), 0, Math.round(5 * LandaRioApplication.density), 0);
                                // Type "1" tags get one fixed background colour and any other
                                // non-null type gets another. A null type leaves the tag with no
                                // background.
                                if (coupon.type != null) {
                                    if ("1".equals(coupon.type)) {
                                        couponTextView.setBackgroundColor(Color.parseColor("#cb2850"));
                                    } else {
                                        couponTextView.setBackgroundColor(Color.parseColor("#eb7925"));
                                    }
                                }
                                // The height is fixed at 20dp.
                                couponParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, couponheight);
                                couponParams.leftMargin = Math.round(10 * LandaRioApplication.density);
                                holder.shopCouponContainer.addView(couponTextView, couponParams);
                            } else {
                                break;
                            }
                        }
                    }
                }, 20);

            } else {
                // With neither an activity promo nor coupons, the whole coupon row is hidden.
                holder.shopCouponLayout.setVisibility(View.GONE);
            }

            // 服务保障
            if (item.service != null && (item.service.jiayipeibai || item.service.qitianbaotui)) {
                holder.serviceLayout.setVisibility(View.VISIBLE);
                holder.jiayipeiIcon.setVisibility(item.service.jiayipeibai ? View.VISIBLE : View.GONE);
                holder.qitianIcon.setVisibility(item.service.qitianbaotui ? View.VISIBLE : View.GONE);

                // Each icon opens a one-button dialog whose text comes from string resources. The
                // button callback is empty.
                holder.jiayipeiIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnePopupDialog.showDialog(context, "什么是假一赔100元？", context.getString(R.string.jiayipeibai),
                                "知道了", new OnePopupDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, null);
                    }
                });
                holder.qitianIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        OnePopupDialog.showDialog(context, "什么是七天包退？", context.getString(R.string.qitianbaotui),
                                "知道了", new OnePopupDialog.OnDialogClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                }, null);
                    }
                });
            } else {
                holder.serviceLayout.setVisibility(View.GONE);
            }

            // The all-services row opens a web page under Constants.WEB_BASE_URL through
            // TransferHelper.openLink.
            holder.allServiceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = Constants.WEB_BASE_URL + "app/servicetext.html";
                    TransferHelper.openLink(context, url);
                }
            });
        }
    }

    /**
     * Binds the shop block: avatar, name, credit level, service icon, sales, review and follower
     * counts. It also sets tap targets for the shop, its profile and its review list. Binding
     * stops after the margins when the bean or auction is missing, and the shop views are left
     * untouched when the auction has no shop.
     */
    private void bindBusinessHolder(BusinessHolder holder, int position) {
        Class<?> clz = MicAuctionInfoFloor.class;
        LayoutInfo info = layoutInfos.get(position);
        if (clz.isInstance(info.bean)) {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) info.bean;
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            layoutParams.bottomMargin = Math.round(10 * LandaRioApplication.density);
            // The top gap equals the bottom gap, 10dp each.
            layoutParams.topMargin = layoutParams.bottomMargin;
            holder.itemView.setLayoutParams(layoutParams);
            if (bean == null || bean.auction == null)
                return;

            final MicAuctionBean item = bean.auction;
            ShopInfoEntity shop = item.shop;
            if (shop != null) {
                imageLoader.init(context).display(holder.headImage,
                        shop.avatar, ImageLoaderWrapper.DisplayOption.avatarOption());
                holder.userNameText.setText(shop.shopname);
                // Only a choice value of exactly "1" adds the choice drawable. Otherwise all
                // compound drawables on the name are cleared.
                if (shop.choice != null && shop.choice.equals("1")) {
                    TextViewUtils.setChoiceDrawable(holder.userNameText);
                } else {
                    TextViewUtils.setDrawables(holder.userNameText, 0, 0, 0, 0);
                }

                // A credit level of 0 or below hides the credit view.
                if (shop.creditLv > 0) {
                    holder.creditView.setVisibility(View.VISIBLE);
                    holder.creditView.setLevel(shop.creditLv);
                } else {
                    holder.creditView.setVisibility(View.GONE);
                }

                // Tapping the block opens the app's shop link, built from item.uid.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String url = "landario://shop?id=" + item.uid;
                        TransferHelper.openLink(context, url);
                    }
                });

                if (shop.service != null) {
                    holder.choujianIcon.setVisibility(shop.service.choujian ? View.VISIBLE : View.GONE);
                } else {
                    holder.choujianIcon.setVisibility(View.GONE);
                }

                holder.salesNumText.setText(shop.sales + "");
                // Shown as total reviews over five-star reviews, for example 120/98.
                holder.appraiseText.setText(shop.comments + "/" + shop.fivestar);
                holder.fansNumText.setText(shop.followers + "");

                holder.shopFanceLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final Intent bi = new Intent(context, BrowseUserInfoActivity.class);
                        bi.putExtra("uid", item.uid);
                        context.startActivity(bi);
                    }
                });

                holder.shopCommentLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(), CommentListActivity.class);
                        // Uses the same uid fallback and title rule as the shop look-more row in
                        // onBindContentViewHolder, but reads them from this row's item.
                        String uid = TextUtils.isEmpty(item.uid) ? LandaRioApplication.uid : item.uid;
                        intent.putExtra("wwm_title", (!TextUtils.isEmpty(item.shop.shopname)) ? item.shop.shopname + "的信用详情" : "信用详情");
                        intent.putExtra("uid", uid);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Binds the description, its collapse toggle, the praise, comment and share actions, and the
     * subscribe and view counts.
     */
    private void bindDetailHolder(final MicAuctionDetailHolder holder,
                                  int position) {
        // The left tab label is drawn in fake bold on every bind.
        holder.leftTabText.getPaint().setFakeBoldText(true);
        Class<?> clz = MicAuctionInfoFloor.class;
        LayoutInfo info = layoutInfos.get(position);
        if (clz.isInstance(info.bean)) {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) info.bean;
            if (bean == null || bean.auction == null)
                return;
            final MicAuctionBean item = bean.auction;
            holder.detailText.setText(item.content);
            // Until the lines are measured, the text gets no line limit, so the next layout
            // reports its full line count.
            if (!linesMeasured) {
                holder.detailText.setMaxLines(Integer.MAX_VALUE);
                holder.detailText.requestLayout();
            }

            // The first bind posts a delayed read of getLineCount after 30 ms, because the count
            // is 0 before layout. Later binds reuse the stored count.
            if (measuredLineCount == 0) {
                // 文本布局完成后才能得到行数
                holder.detailText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (!linesMeasured) {
                            linesMeasured = true;
                            int lines = holder.detailText.getLineCount();
                            // The stored count is replaced only by a larger one.
                            if (lines > measuredLineCount) {
                                measuredLineCount = lines;
                            }

                            // Example: 14 measured lines exceed 10, so the text is capped at 10
                            // lines and the arrow appears. With 8 lines the text stays uncapped
                            // and the arrow is hidden.
                            if (measuredLineCount > MAX_COLLAPSED_LINES) {
                                holder.detailText.setMaxLines(MAX_COLLAPSED_LINES);
                            }

                            bindExpandToggle(holder, measuredLineCount);
                        }
                    }
                }, 30);
            } else {
                bindExpandToggle(holder, measuredLineCount);
            }
            // The praise state comes from item.ifup, which switches the image's selected state and
            // the label between its two texts.
            holder.praiseImage.setSelected(item.ifup);
            holder.praiseText.setText(item.ifup ? "已赞" : "赞");
            // Share and praise taps pass the auction item to shareAndPraiseListener. Praise passes
            // the whole row view rather than the tapped layout.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareAndPraiseListener != null) {
                        shareAndPraiseListener.onShareClick(view, item);
                    }
                }
            });
            // The comment action forwards only the view to commentClickListener.
            holder.msgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (commentClickListener != null) {
                        commentClickListener.onCommentClick(view);
                    }

                }
            });
            holder.praiseLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (shareAndPraiseListener != null) {
                        shareAndPraiseListener.onPraiseClick(holder.itemView, item);
                    }
                }
            });

            holder.subscribeNumText.setText("订阅 " + item.favs);
            holder.browseNumText.setText("浏览 " + item.views);
        }
    }

    /**
     * When linecount exceeds MAX_COLLAPSED_LINES, shows the arrow and wires the expand and
     * collapse tap; otherwise hides the arrow. The state lives in the adapter field sExpandState.
     */
    private void bindExpandToggle(final MicAuctionDetailHolder holder, int linecount) {
        if (linecount > MAX_COLLAPSED_LINES) {
            holder.detailText.requestLayout();
            holder.moreImage.setVisibility(View.VISIBLE);
            holder.moreImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Animation animation = holder.moreImage.getAnimation();
                    // A tap is ignored while the arrow has a view Animation that has started. A
                    // null or unstarted animation lets the tap proceed.
                    if (animation == null || !animation.hasStarted()) {
                        holder.moreImage.clearAnimation();
                        // When collapsed, the arrow rotates from 0 to 180 degrees; when expanded,
                        // it rotates back from 180 to 0.
                        float from = 0, to = 180;
                        if (sExpandState == 2) {
                            from = 180;
                            to = 0;
                        }
                        AnimationUtil.rotate(holder.moreImage, from, to, 250, new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // The line limit changes only when the 250 ms rotation ends.
                                // Example: expanded (2) becomes collapsed (1) with 10 lines, and
                                // collapsed becomes expanded with no limit.
                                if (sExpandState == 2) {
                                    sExpandState = 1;
                                    holder.detailText.setMaxLines(MAX_COLLAPSED_LINES);
                                    holder.detailText.requestLayout();
                                } else {
                                    sExpandState = 2;
                                    holder.detailText.setMaxLines(Integer.MAX_VALUE);
                                    holder.detailText.requestLayout();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {
                            }
                        });
                    }
                }
            });
        } else {
            holder.moreImage.setVisibility(View.GONE);
        }
    }

    /**
     * Binds the offer and comment section for a MicAuctionInfoFloor row. A type 1 auction gets a
     * two-tab header that switches between the offer list and the comment list. Types 3 and 4 get
     * a single header with the comment count. The counts then set the empty placeholder, the list
     * visibility and the look-more row, and the tab and type set whether the publish row shows.
     */
    private void bindCommentHead(final CommentHeadHolder holder, int position) {
        Class<?> clz = MicAuctionInfoFloor.class;
        LayoutInfo info = layoutInfos.get(position);
        if (clz.isInstance(info.bean)) {
            // A row whose bean has no auction binds only the publish row below.
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) info.bean;
            if (bean.auction != null) {
                final MicAuctionBean item = bean.auction;
                if (item.type == 1) {
                    holder.commonHeadLayout.setVisibility(View.GONE);
                    holder.paibaHeadLayout.setVisibility(View.VISIBLE);

                    // Tab selection and underline colour are reset from offerTabSelected on every
                    // bind.
                    holder.priceNumText.setSelected(offerTabSelected);
                    holder.commentNumText.setSelected(!offerTabSelected);
                    holder.priceLine.setBackgroundResource(R.color.color_644b46);
                    holder.commentLine.setBackgroundResource(R.color.color_644b46);

                    // The tab labels are format strings filled with offer_times and comments_new.
                    String priceStr = context.getString(R.string.mic_auction_price_num, item.offer_times);
                    holder.priceNumText.setText(priceStr);
                    String commentStr = context.getString(R.string.mic_auction_comment_num, item.comments_new);
                    holder.commentNumText.setText(commentStr);

                    // Each underline is sized to its label text plus 10dp. Example: a 100 px label
                    // at density 2.0 gets a 120 px line.
                    float priceTextWidth = holder.priceNumText.getPaint().measureText(priceStr);
                    float commentTextWidth = holder.commentNumText.getPaint().measureText(commentStr);

                    ViewGroup.LayoutParams priceLp = holder.priceLine.getLayoutParams();
                    priceLp.width = Math.round(priceTextWidth + 10 * LandaRioApplication.density);
                    holder.priceLine.setLayoutParams(priceLp);

                    ViewGroup.LayoutParams commentLp = holder.commentLine.getLayoutParams();
                    commentLp.width = Math.round(commentTextWidth + 10 * LandaRioApplication.density);
                    holder.commentLine.setLayoutParams(commentLp);

                    // The inactive tab's underline is hidden, and only the active tab's list is
                    // bound.
                    if (offerTabSelected) {
                        holder.commentLine.setVisibility(View.GONE);
                        bindCommentList(holder.commentLayout, item.offerlist);
                    } else {
                        holder.priceLine.setVisibility(View.GONE);
                        bindCommentList(holder.commentLayout, item.commentlist);
                    }

                    // A tab tap updates these views at once. notifyDataSetChanged then rebinds
                    // every row, which rebinds this section with the other list.
                    holder.priceNumText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offerTabSelected = true;
                            holder.commentNumText.setSelected(!offerTabSelected);
                            holder.commentLine.setVisibility(View.GONE);
                            holder.priceNumText.setSelected(offerTabSelected);
                            holder.priceLine.setVisibility(View.VISIBLE);
                            notifyDataSetChanged();
                        }
                    });
                    holder.commentNumText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            offerTabSelected = false;
                            holder.commentNumText.setSelected(!offerTabSelected);
                            holder.commentLine.setVisibility(View.VISIBLE);
                            holder.priceNumText.setSelected(offerTabSelected);
                            holder.priceLine.setVisibility(View.GONE);
                            notifyDataSetChanged();
                        }
                    });
                } else if (item.type == 3 || item.type == 4) {
                    holder.commonHeadLayout.setVisibility(View.VISIBLE);
                    holder.paibaHeadLayout.setVisibility(View.GONE);

                    // Types 3 and 4 show only the total comment count and the comment list.
                    holder.msgCountText.setText(context.getString(R.string.mic_auction_comment_count, "" + item.comments));
                    bindCommentList(holder.commentLayout, item.commentlist);
                }

                // The placeholder is sized through its height: 70dp when the active count string
                // is "0", and 0 when there are entries.
                LinearLayout.LayoutParams emptyLp = (LinearLayout.LayoutParams) holder.emptyText.getLayoutParams();
                // This branch reads the type from the auction field set through setAuction, not
                // from item.
                if (auction.type == 1) {
                    if (offerTabSelected) {
                        if ("0".equals(item.offer_times)) {
                            emptyLp.height = Math.round(70 * LandaRioApplication.density);
                        } else {
                            emptyLp.height = 0;
                        }

                        int count;
                        try {
                            // A null or non-numeric offer count hides the list and is treated
                            // as zero.
                            count = Integer.valueOf(item.offer_times);
                        } catch (Throwable e) {
                            holder.commentLayout.setVisibility(View.GONE);
                            count = 0;
                        }
                        // Example: an offer_times of "5" shows the list and, being above 3, the
                        // look-more row. "2" shows the list without look-more. "0" hides the list
                        // and shows the 70dp placeholder.
                        if (count > 0) {
                            holder.commentLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentLayout.setVisibility(View.GONE);
                        }
                        bindLookMore(holder, count);
                    } else if (!offerTabSelected) {
                        if ("0".equals(item.comments_new)) {
                            emptyLp.height = Math.round(70 * LandaRioApplication.density);
                        } else {
                            emptyLp.height = 0;
                        }
                        int count;
                        try {
                            // An unparsable comment count hides the list and rethrows.
                            count = Integer.valueOf(item.comments_new);
                        } catch (Throwable e) {
                            holder.commentLayout.setVisibility(View.GONE);
                            throw e;
                        }

                        if (count > 0) {
                            holder.commentLayout.setVisibility(View.VISIBLE);
                        } else {
                            holder.commentLayout.setVisibility(View.GONE);
                        }
                        bindLookMore(holder, count);

                    }

                } else {
                    // Other types use the numeric comments field. With no comments the list is
                    // hidden and the placeholder height is left as it was.
                    if (auction.comments > 0) {
                        emptyLp.height = 0;
                        holder.commentLayout.setVisibility(View.VISIBLE);
                    } else {
                        holder.commentLayout.setVisibility(View.GONE);
                    }
                    bindLookMore(holder, auction.comments);
                }
                holder.emptyText.setLayoutParams(emptyLp);
            }

            // On type 1 the publish row appears only on the comment tab, while types 3 and 4
            // always show it. Taps on it go to writeCommentListener.
            if (auction.type == 1) {
                holder.publishCommentLayout.setVisibility(offerTabSelected ? View.GONE : View.VISIBLE);
            } else if (auction.type == 3 || auction.type == 4) {
                holder.publishCommentLayout.setVisibility(View.VISIBLE);
            }
            holder.publishCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (writeCommentListener != null) {
                        writeCommentListener.onWriteCommentClick(v);
                    }
                }
            });
        }
    }

    /**
     * Index in layoutInfos of the first recommended-product row. That row gets the section title
     * and a top gap.
     */
    private int recommendFirstPosition;

    public void setRecommendFirstPosition(int firstPosition) {
        recommendFirstPosition = firstPosition;
    }

    /**
     * Shows up to three entries by reusing the child views of commentLayout. Missing children are
     * inflated with a CommentHolder stored in their tag, and surplus children are removed so the
     * child count equals the shown count. Example: 1 child and 5 entries inflate 2 more and bind
     * 3; 3 children and 1 entry remove 2 and bind 1.
     */
    private void bindCommentList(LinearLayout commentLayout, ArrayList<CommentBean> commentlist) {
        int viewShowCount = commentLayout.getChildCount();
        int listSize = Tools.isListEmpty(commentlist) ? 0 : commentlist.size();
        if (listSize > 3) {
            listSize = 3;
        }

        if (listSize > viewShowCount) {
            int diffCount = listSize - viewShowCount;
            for (int i = 0; i < diffCount; i++) {
                View view = View.inflate(context, R.layout.mic_auction_detail_comment_layout, null);
                view.setTag(new CommentHolder(view));
                commentLayout.addView(view);
            }
        } else if (listSize < viewShowCount) {
            int diffCount = viewShowCount - listSize;
            if (listSize - 1 < 0) {
                commentLayout.removeViews(0, diffCount);
            } else {
                commentLayout.removeViews(listSize - 1, diffCount);
            }
        }

        for (int i = 0; i < listSize; i++) {
            View view = commentLayout.getChildAt(i);
            // Only children that carry a CommentHolder tag are bound.
            if (view.getTag() instanceof CommentHolder) {
                CommentHolder holder = (CommentHolder) view.getTag();
                // The divider under the last shown entry is hidden.
                holder.lineView.setVisibility(i == listSize - 1 ? View.GONE : View.VISIBLE);
                bindComment(holder, commentlist.get(i), i);
            }
        }
    }

    /**
     * The look-more row appears only when there are more entries than the three shown. It opens
     * the full comment screen with the auction's cpid, and its type as a string, both read from
     * the auction field.
     */
    private void bindLookMore(final CommentHeadHolder holder, int commentSize) {
        if (commentSize > 3) {
            holder.lookMoreLayout.setVisibility(View.VISIBLE);
            holder.lookMoreText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(context, AuctionCommentActivity.class);
                    intent.putExtra("id", auction.cpid);
                    intent.putExtra("type", auction.type + "");
                    context.startActivity(intent);
                }
            });
        } else {
            holder.lookMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Binds one entry of the offer or comment list. Type 2 entries get the auction icon, no click
     * handlers and possible highlighting. Other entries get reply, delete and profile actions and
     * text with emotion spans. Nested replies and the first attached picture are bound for both
     * kinds.
     */
    private void bindComment(final CommentHolder holder, final CommentBean comment, int position) {
        if (comment != null) {
            holder.itemView.setClickable(true);
            final String url = comment.avatar;
            String avatarCorner = comment.avatar_corner;
            String honorCorner = "";
            if (comment.honor != null) {
                honorCorner = comment.honor.honor_image;
            }

            String lifeUserCorner = "";
            holder.headView.setImages(url, honorCorner, lifeUserCorner, avatarCorner);
            // For entries other than type 2: a tap asks for a reply, a long press asks for
            // deletion and consumes the event, and an avatar tap opens the author's profile.
            if (2 != comment.type) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (commentOnClickListener != null) {
                            commentOnClickListener.onCommentReply(
                                    holder.itemView, comment, null);
                        }
                    }
                });

                holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (commentOnClickListener != null) {
                            commentOnClickListener.onCommentDelete(v, comment, null);
                        }
                        return true;
                    }
                });

                holder.headView
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens the profile only when comment.uid differs from
                                // LandaRioApplication.uid.
                                if (!LandaRioApplication.uid
                                        .equals(comment.uid)) {
                                    final Intent bi = new Intent(context, BrowseUserInfoActivity.class);
                                    bi.putExtra("uid", comment.uid);
                                    context.startActivity(bi);
                                }
                            }
                        });
            } else {
                // Type 2 entries clear all three handlers, so a reused view keeps none from an
                // earlier entry.
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                holder.headView.setOnClickListener(null);
            }

            holder.userNameText.setText(comment.username);
            holder.publishTimeText.setText("" + comment.time);
            holder.contentText.setVisibility(TextUtils.isEmpty(comment.content) ? View.GONE : View.VISIBLE);
            if (2 == comment.type) {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_auction_icon);
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                holder.contentText.setCompoundDrawablePadding(Math.round(4 * LandaRioApplication.density));

                // The position of the first type-2 entry bound after firstBind was set becomes
                // highlightedPosition. It is a list index, so the type-2 entry at that index is
                // highlighted in whichever list is bound.
                if (firstBind) {
                    firstBind = false;
                    highlightedPosition = position;
                }
                if (highlightedPosition == position) {
                    // The whole content takes a fixed highlight colour. The right icon is one of
                    // two images, chosen by whether auction.status is 2, and the publish time is
                    // hidden for this entry.
                    SpannableString ss = new SpannableString(
                            comment.content);
                    ss.setSpan(new ForegroundColorSpan(Color.parseColor("#d30000")), 0, comment.content.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.contentText.setText(ss);
                    if (auction.status == 2) {
                        holder.rightImage.setImageResource(R.drawable.ic_auction_end);
                    } else {
                        holder.rightImage.setImageResource(R.drawable.ic_auction_lead);
                    }
                    holder.rightImage.setVisibility(View.VISIBLE);
                    holder.publishTimeText.setVisibility(View.GONE);
                } else {
                    holder.publishTimeText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(comment.content);
                    holder.rightImage.setVisibility(View.GONE);
                }
            } else {
                holder.publishTimeText.setVisibility(View.VISIBLE);
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                String result = "" + comment.content;
                String reply = "";
                if (!TextUtils.isEmpty(reply)) {
                    SpannableString ss = new SpannableString(
                            result);
                    CommentClickSpan tcs = new CommentClickSpan(
                            "", "#787878");
                    ss.setSpan(tcs, 0, reply.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    tcs.setListener(new HyperLinkClick() {
                        @Override
                        public void onLinkClick(String uid) {
                            if (!LandaRioApplication.uid
                                    .equals(comment.uid)) {
                                final Intent bi = new Intent(context, BrowseUserInfoActivity.class);
                                bi.putExtra("uid", comment.uid);
                                context.startActivity(bi);
                            }
                        }
                    });
                    holder.contentText
                            .setText(EmotionHelper.applyEmotionSpan(
                                    context, ss.toString(), false,
                                    Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                    holder.contentText.setMovementMethod(LinkMovementMethod
                            .getInstance());
                    holder.contentText
                            .setOnLongClickListener(new View.OnLongClickListener() {
                                @Override
                                public boolean onLongClick(View v) {
                                    return true;
                                }
                            });
                } else {
                    // Content of entries other than type 2 is rendered with emotion spans sized
                    // 14dp.
                    holder.contentText.setText(EmotionHelper.applyEmotionSpan(
                            context, result, false,
                            Math.round(14 * LandaRioApplication.density), WwmImageSpan.ALIGN_BASELINE));
                }
                holder.rightImage.setVisibility(View.GONE);
            }
            // Nested replies reuse the child list's CommentItemAdapter when it has one. The
            // adapter is configured with currentCommentTag as the author id, the comment click
            // listener and the parent comment. With no replies, any existing adapter is emptied
            // and the list is hidden.
            if (!Tools.isListEmpty(comment.conv_list)) {
                holder.childListView.setVisibility(View.VISIBLE);
                CommentItemAdapter adapter;
                if (holder.childListView.getAdapter() != null) {
                    adapter = (CommentItemAdapter) holder.childListView.getAdapter();
                } else {
                    adapter = new CommentItemAdapter(context);
                    holder.childListView.setAdapter(adapter);
                }
                adapter.setAuthorId(currentCommentTag);
                adapter.setClickListener(commentOnClickListener);
                adapter.setCurrentComment(comment);
                adapter.replaceItems(comment.conv_list);
            } else {
                if (holder.childListView.getAdapter() != null) {
                    CommentItemAdapter adapter = (CommentItemAdapter) holder.childListView.getAdapter();
                    adapter.clearItems();
                }
                holder.childListView.setVisibility(View.GONE);
            }



            // Only the first picture is shown. Tapping it opens the image browser with the whole
            // list, through ActivityTransitionLauncher using the first picture's height and width
            // when the context is an Activity, or with a plain start otherwise.
            final ArrayList<PictureEntity> pics = comment.pics;
            if (!Tools.isListEmpty(pics)) {
                holder.imageView.setVisibility(View.VISIBLE);
                holder.imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", pics);
                        if (context instanceof Activity) {
                            ActivityTransitionLauncher
                                    .from((Activity) context)
                                    .setView(holder.imageView)
                                    .setExitAnim(
                                            comment.pics.get(0).height)
                                    .setEnterAnim(
                                            comment.pics.get(0).width)
                                    .start(intent);
                        } else {
                            context.startActivity(intent);
                        }
                    }
                });
                // The first picture loads into the single image view with the image display
                // option.
                imageLoader.init(context).display(holder.imageView, pics.get(0).url, ImageLoaderWrapper.DisplayOption.imageOption());
            } else {
                holder.imageView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Binds a row of up to two recommended products. Each side opens its product's detail screen:
     * type 2 opens JiangBaDetailActivity, and other types open MicAuctionDetailActivity with the
     * trace id as well.
     */
    private void bindRecommendProduct(RecommendProductHolder holder, final int position) {
        LayoutInfo info = layoutInfos.get(position);
        if (info.bean instanceof RecommendProductFloor) {
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == recommendFirstPosition) {
                layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
                holder.recommendProductText.setVisibility(View.VISIBLE);
            } else {
                layoutParams.topMargin = 0;
                holder.recommendProductText.setVisibility(View.GONE);
            }
            holder.itemView.setLayoutParams(layoutParams);

            RecommendProductFloor bean = (RecommendProductFloor) info.bean;
            if (!Tools.isListEmpty(bean.products)) {
                final MicAuctionBean first = bean.products.get(0);
                // A single product leaves second null, so only the left side gets a click handler.
                final MicAuctionBean second = bean.products.size() > 1 ? bean.products.get(1) : null;
                holder.bind(first, second);
                if (first != null) {
                    holder.leftLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The intent carries the product's cpid as id for both screens.
                            Intent intent = new Intent();
                            intent.putExtra("id", first.cpid);
                            if (first.type == 2) {
                                intent.setClass(context, JiangBaDetailActivity.class);
                            } else {
                                intent.setClass(context, MicAuctionDetailActivity.class);
                                intent.putExtra("trace_id", first.trace_id);
                            }

                            context.startActivity(intent);
                        }
                    });

                }
                if (second != null) {
                    final MicAuctionBean rightItem = second;
                    holder.rightLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent();
                            intent.putExtra("id", rightItem.cpid);
                            if (rightItem.type == 2) {
                                intent.setClass(context, JiangBaDetailActivity.class);
                            } else {
                                intent.setClass(context, MicAuctionDetailActivity.class);
                                intent.putExtra("trace_id", rightItem.trace_id);
                            }
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }


    /**
     * Sizes and fills the horizontal friend-purchase strip. Its height is (screen width − 80dp) /
     * 3. Example: 1080 px at density 3.0 gives Math.round(840.0) / 3 = 280 px. The layout manager
     * and the FriendBuyAdapter are created on the first bind and reused after that, then refreshed
     * with the row's list.
     */
    private void bindFriendBuy(FriendBuyHolder holder, int position) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.friendBuyRecyclerView.getLayoutParams();
        params.height = Math.round(LandaRioApplication.screenWidth - 80 * LandaRioApplication.density) / 3;  //根据屏幕宽度调整
        holder.friendBuyRecyclerView.setLayoutParams(params);

        LinearLayoutManager layoutManager = (LinearLayoutManager) holder.friendBuyRecyclerView.getLayoutManager();
        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.friendBuyRecyclerView.setLayoutManager(layoutManager);
        }

        LayoutInfo info = layoutInfos.get(position);
        if (info.bean instanceof FriendBuyFloor) {
            FriendBuyFloor bean = (FriendBuyFloor) info.bean;
            // An empty list returns after sizing, leaving any earlier items in the adapter.
            if (bean == null || Tools.isListEmpty(bean.friendBuys))
                return;
            FriendBuyAdapter adapter = (FriendBuyAdapter) holder.friendBuyRecyclerView.getAdapter();
            if (adapter == null) {
                // The row height reaches the adapter only when the adapter is created; later binds
                // do not pass it again.
                adapter = new FriendBuyAdapter(context, params.height);
                holder.friendBuyRecyclerView.setAdapter(adapter);
            }
            adapter.refreshContentList(bean.friendBuys);
        }
    }

    /**
     * Binds one shop review row. Consecutive review rows sit flush against each other, and the
     * last one in a run gets a 10dp gap below it.
     */
    private void bindShopComment(final ShopCommentHolder holder, int position) {

        //最后一项底部有10dp分割
        int itemCount = layoutInfos.size();
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Example: if the next row is a ShopCommentFloor, the bottom margin is 0, and this row's
        // divider is hidden only when that next row has no comment. If the next row is anything
        // else, or this is the last row, the margin is 10dp.
        if (position + 1 < itemCount) {
            LayoutInfo infoNext = layoutInfos.get(position + 1);
            if (infoNext.bean instanceof ShopCommentFloor) {
                params.bottomMargin = 0;
                if (((ShopCommentFloor) infoNext.bean).comment == null) {
                    holder.itemView.findViewById(R.id.line_view).setVisibility(View.GONE);
                } else {
                    holder.itemView.findViewById(R.id.line_view).setVisibility(View.VISIBLE);
                }

            } else {
                params.bottomMargin = Math.round(10 * LandaRioApplication.density);
            }
        } else {
            params.bottomMargin = Math.round(10 * LandaRioApplication.density);
        }
        holder.itemView.setLayoutParams(params);


        LayoutInfo info = layoutInfos.get(position);
        if (info.bean instanceof ShopCommentFloor) {
            // A row without a comment binds nothing further.
            final ProductCommentBean comment = ((ShopCommentFloor) info.bean).comment;
            if (comment == null) {
                return;
            }
            // The avatar is loaded as a bitmap with the avatar display option.
            imageLoader.init(context).display(holder.avatarImage, comment.avatar,
                    ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
            holder.userNameText.setText(comment.username);
            // The product thumbnail opens comment.product.url on tap. Without a product, the image
            // and its handler are cleared for the reused view.
            if (comment.product != null) {
                imageLoader.init(context).display(holder.rightImage, comment.product.image,
                        ImageLoaderWrapper.DisplayOption.imageOption());
                holder.rightImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        TransferHelper.openLink(context, comment.product.url);
                    }
                });
            } else {
                holder.rightImage.setImageDrawable(null);
                holder.rightImage.setOnClickListener(null);
            }
            // The stars value sets the rating directly. Pictures go into the grid, which is hidden
            // when there are none.
            holder.ratingBar.setRating(comment.stars);
            holder.contentText.setText(comment.content);
            holder.imageContainer.setVisibility(Tools.isListEmpty(comment.pics) ? View.GONE : View.VISIBLE);
            bindCommentPictures(comment, holder.imageContainer);
            holder.timeText.setText(comment.time);
            // The follow-up text view is hidden on each bind. The seller-reply block shows only
            // for a non-empty reply.
            holder.replyText.setVisibility(View.GONE);
            holder.replyLayout.setVisibility(!TextUtils.isEmpty(comment.reply) ? View.VISIBLE : View.GONE);

            // The reply reads as a fixed prefix in a resource colour followed by the reply text; a
            // null reply counts as empty text.
            SpannableStringBuilder builder = new SpannableStringBuilder();
            ForegroundColorSpan fgCorolSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.color_323232));
            builder.append("卖家回复：");
            builder.append(comment.reply == null ? "" : comment.reply);
            builder.setSpan(fgCorolSpan, 0, "卖家回复：".length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.replyContentText.setText(builder);
            holder.replyTimeText.setText(comment.replytime);
        }
    }

    /**
     * Fills the review's picture grid, reusing RoundedImageView children and adding or removing
     * views at the end until the counts match; comment.pics must be non-null. Each cell is a
     * square one third of (screen width − 100dp). Example: 1080 px at density 3.0 gives 780 / 3 =
     * 260 px.
     */
    private void bindCommentPictures(final ProductCommentBean comment, GridLayout imgParentLayout) {
        int length = comment.pics.size();
        int childCount = imgParentLayout.getChildCount();
        int width = LandaRioApplication.screenWidth - Math.round(100 * LandaRioApplication.density);
        if (length > childCount) {
            int diffCount = length - childCount;
            for (int i = 0; i < diffCount; i++) {
                RoundedImageView imageView = new RoundedImageView(context);
                imageView.setCornerRadius(0, 0, 0, 0);
                // New views are appended after the existing children.
                imgParentLayout.addView(imageView, childCount + i);
            }
        } else if (length < childCount) {
            int diffCount = childCount - length;
            for (int i = 1; i <= diffCount; i++) {
                // Removes views from the end. With 5 children and 2 pictures, the views at indexes
                // 4, 3 and 2 are removed.
                imgParentLayout.removeViewAt(childCount - i);
            }
        }

        int sizeH = width / 3;
        int margin = Math.round(10 * LandaRioApplication.density);
        for (int i = 0; i < length; i++) {
            final RoundedImageView picture = (RoundedImageView) imgParentLayout.getChildAt(i);
            final int index = i;
            picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The params come from the grid, are edited in place, and are assigned back once the
            // margins are set.
            GridLayout.LayoutParams params = (GridLayout.LayoutParams) picture.getLayoutParams();
            params.width = sizeH;
            params.height = params.width;
            params.topMargin = margin;
            picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, BrowseImageActivity.class);
                    // The tapped index is passed so the browser opens on that picture.
                    intent.putExtra("current", index);
                    intent.putExtra("browse_image_list", comment.pics);
                    if (context instanceof Activity) {
                        ActivityTransitionLauncher
                                .from((Activity) context)
                                .setView(picture)
                                .setExitAnim(comment.pics.get(index).height)
                                .setEnterAnim(comment.pics.get(index).width)
                                .start(intent);
                    } else {
                        context.startActivity(intent);
                    }
                }
            });
            // Every third cell, at indexes 2, 5 and so on, drops its right margin so a row of
            // three ends flush.
            if (i % 3 == 2) {
                params.rightMargin = 0;
            } else {
                params.rightMargin = margin;
            }
            picture.setLayoutParams(params);
            PictureEntity entity = comment.pics.get(i);
            imageLoader.init(context).display(picture, entity.url,
                    ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
        }
    }


    /**
     * Two-decimal price format shared by the price row and the price animator; for example, 12.5
     * formats as 12.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Holder whose item view is the CutDownView itself.
     */
    public class TimeHolder extends RecyclerView.ViewHolder {
        public CutDownView cutDownView;

        public TimeHolder(CutDownView itemView) {
            super(itemView);
            this.cutDownView = itemView;
        }
    }

    /**
     * ButterKnife binds these fields to the inflated layout by id in the constructor.
     */
    public class PriceHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.title_text)
        TextView titleText; //标题
        @Bind(R.id.mic_auction_price_coupon_layout)
        RelativeLayout couponLayout;
        @Bind(R.id.mic_auction_price_layout)
        LinearLayout priceLayout;
        @Bind(R.id.textViewDouble11)
        TextView promoText; //双11活动属性
        @Bind(R.id.price_text)
        public TextView priceText;
        @Bind(R.id.auction_yikoujia_text)
        TextView yikoujiaText;  //一口价文字
        @Bind(R.id.auction_real_price_layout)
        LinearLayout realPriceLayout;   //日常价格父view
        @Bind(R.id.auction_real_price_text)
        TextView realPriceText; //日常价格
        @Bind(R.id.auction_yikoujia_new_text)
        TextView yikoujiaNewText;
        @Bind(R.id.mic_auction_end_layout)
        LinearLayout endLayout;  //结束tips布局
        @Bind(R.id.mic_auction_end_text)
        TextView endText;   //结束tips
        @Bind(R.id.bid_range_text)
        TextView bidRangeText;  //加价区间
        @Bind(R.id.cap_bid_text)
        TextView capBidText;    //最高价
        @Bind(R.id.opening_bid_text)
        TextView openingBidText; //起拍价
        @Bind(R.id.bid_num_text)
        TextView bidNumText;    //出价次数
        @Bind(R.id.mic_auction_detail_price_1_layout)
        RelativeLayout price1Layout;  //加价
        @Bind(R.id.mic_auction_detail_price_2_layout)
        RelativeLayout price2Layout;
        @Bind(R.id.auction_shop_coupon_layout)
        RelativeLayout shopCouponLayout; //店铺优惠券父布局
        @Bind(R.id.auction_shop_coupon_name_text)
        TextView shopCouponNameText; //优惠券昵称
        @Bind(R.id.auction_shop_coupon_arrow_text)
        TextView shopCouponArrowText; //优惠券的剪头文字
        @Bind(R.id.shop_coupon_layout)
        LinearLayout shopCouponContainer;    //优惠券view 父view
        @Bind(R.id.auction_service_layout)
        LinearLayout serviceLayout; //服务父布局
        @Bind(R.id.auction_qtbt_img)
        ImageView qitianIcon;   //七天包退
        @Bind(R.id.auction_jypb_img)
        ImageView jiayipeiIcon; //假一赔百
        @Bind(R.id.auction_all_service_layout)
        RelativeLayout allServiceLayout;    //所有服务


        public PriceHolder(View itemview) {
            super(itemview);
            ButterKnife.bind(this, itemview);
        }
    }

    class BusinessHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_img)
        ImageView headImage;
        @Bind(R.id.usr_name_text)
        TextView userNameText;
        @Bind(R.id.mic_auction_detail_credit)
        CreditView creditView;
        @Bind(R.id.shop_appraise_text)
        TextView appraiseText;
        @Bind(R.id.shop_sales_num_text)
        TextView salesNumText;
        @Bind(R.id.shop_fans_num_text)
        TextView fansNumText;
        @Bind(R.id.to_shop_text)
        TextView toShopText;
        @Bind(R.id.coupon_info_layout)
        RelativeLayout couponInfoLayout;
        @Bind(R.id.coupon_info_icon_img)
        ImageView couponIconImage;
        @Bind(R.id.shop_comment_layout)
        LinearLayout shopCommentLayout;
        @Bind(R.id.shop_fance_layout)
        LinearLayout shopFanceLayout;
        @Bind(R.id.icon_choujian_img)
        ImageView choujianIcon; //抽简
        @Bind(R.id.coupon_info_text)
        TextView couponInfoText;    //店铺优惠卷

        public BusinessHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * ButterKnife-bound views of the description and action bar row.
     */
    class MicAuctionDetailHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.left_tab_text)
        TextView leftTabText;
        @Bind(R.id.mic_auction_detail_text)
        TextView detailText;
        @Bind(R.id.mic_auction_detail_more_img)
        ImageView moreImage;
        @Bind(R.id.praise_layout)
        LinearLayout praiseLayout;
        @Bind(R.id.praise_image)
        ImageView praiseImage;
        @Bind(R.id.praise_text)
        TextView praiseText;
        @Bind(R.id.msg_layout)
        LinearLayout msgLayout;
        @Bind(R.id.share_layout)
        LinearLayout shareLayout;
        @Bind(R.id.auction_subscibe_num_text)
        TextView subscribeNumText;
        @Bind(R.id.auction_browse_num_text)
        TextView browseNumText;

        public MicAuctionDetailHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Its fields are looked up with findViewById. The tab, list, look-more and publish views are
     * driven by bindCommentHead.
     */
    class CommentHeadHolder extends RecyclerView.ViewHolder {
        TextView msgCountText;
        TextView emptyText;
        LinearLayout headLayout;
        RelativeLayout commonHeadLayout;
        LinearLayout paibaHeadLayout;
        RelativeLayout priceNumLayout;
        TextView priceNumText;
        View priceLine;
        RelativeLayout commentNumLayout;
        TextView commentNumText;
        View commentLine;
        LinearLayout commentLayout;
        RelativeLayout lookMoreLayout;
        TextView lookMoreText;
        RelativeLayout publishCommentLayout;

        public CommentHeadHolder(View itemView) {
            super(itemView);
            msgCountText = (TextView) itemView.findViewById(R.id.topic_item_msg_count_text);
            emptyText = (TextView) itemView.findViewById(R.id.topic_detail_comment_empty_text);
            headLayout = (LinearLayout) itemView.findViewById(R.id.comment_head_layout);
            commonHeadLayout = (RelativeLayout) itemView.findViewById(R.id.common_comment_head_layout);
            paibaHeadLayout = (LinearLayout) itemView.findViewById(R.id.paiba_comment_head_layout);
            priceNumLayout = (RelativeLayout) itemView.findViewById(R.id.paiba_price_num_layout);
            priceNumText = (TextView) itemView.findViewById(R.id.paiba_price_num_text);
            priceLine = itemView.findViewById(R.id.paiba_price_line);
            commentNumLayout = (RelativeLayout) itemView.findViewById(R.id.paiba_comment_num_layout);
            commentNumText = (TextView) itemView.findViewById(R.id.paiba_comment_num_text);
            commentLine = itemView.findViewById(R.id.paiba_comment_line);
            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);
            lookMoreLayout = (RelativeLayout) itemView.findViewById(R.id.look_more_layout);
            lookMoreText = (TextView) itemView.findViewById(R.id.look_more_text);
            publishCommentLayout = (RelativeLayout) itemView.findViewById(R.id.publish_comment_layout);
        }
    }

    /**
     * This holder is not created by the RecyclerView. bindCommentList builds one for each inflated
     * comment view and stores it in that view's tag.
     */
    class CommentHolder extends RecyclerView.ViewHolder {
        HeadView headView;
        TextView contentText;
        TextView userNameText;
        ImageView imageView;
        TextView publishTimeText;
        WWMListView childListView;
        ImageView rightImage;
        View lineView;

        public CommentHolder(View itemView) {
            super(itemView);
            headView = (HeadView) itemView.findViewById(R.id.head_view);
            contentText = (TextView) itemView.findViewById(R.id.topic_detail_comment_content);
            userNameText = (TextView) itemView.findViewById(R.id.topic_detial_comment_usr_name_text);
            imageView = (ImageView) itemView.findViewById(R.id.topic_detail_comment_image);
            publishTimeText = (TextView) itemView.findViewById(R.id.topic_detial_comment_publish_time_text);
            childListView = (WWMListView) itemView.findViewById(R.id.comment_child_listview);
            rightImage = (ImageView) itemView.findViewById(R.id.auction_right_img);
            lineView = itemView.findViewById(R.id.comment_line_view);
        }
    }

    /**
     * Holds the nested horizontal RecyclerView that bindFriendBuy sizes and fills.
     */
    class FriendBuyHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.friend_buy_recycler_view)
        RecyclerView friendBuyRecyclerView;

        public FriendBuyHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShopCommentHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.head_img)
        RoundedImageView avatarImage;
        @Bind(R.id.right_image)
        ImageView rightImage;
        @Bind(R.id.user_name_text)
        TextView userNameText;
        @Bind(R.id.comment_rating_bar)
        RatingBar ratingBar;
        @Bind(R.id.content_text)
        TextView contentText;
        @Bind(R.id.img_parent_layout)
        GridLayout imageContainer;
        @Bind(R.id.comment_time_text)
        TextView timeText;
        @Bind(R.id.comment_reply_text)
        TextView replyText;  //追评
        @Bind(R.id.comment_reply_layout)
        LinearLayout replyLayout;
        @Bind(R.id.comment_reply_content_text)
        TextView replyContentText;
        @Bind(R.id.comment_reply_time_text)
        TextView replyTimeText;

        public ShopCommentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ShopCommentHeadHolder extends RecyclerView.ViewHolder {
        TextView commentCountText;

        public ShopCommentHeadHolder(View itemView) {
            super(itemView);
            commentCountText = (TextView) itemView.findViewById(R.id.shop_comment_count_text);
        }
    }

    class ShopLookMoreHolder extends RecyclerView.ViewHolder {
        TextView lookMoreText;

        public ShopLookMoreHolder(View itemView) {
            super(itemView);
            lookMoreText = (TextView) itemView.findViewById(R.id.look_more_text);
        }
    }

    /**
     * Stores the auction used by the comment section, the look-more taps and the comment
     * highlighting.
     */
    public void setAuction(MicAuctionBean auction) {
        this.auction = auction;
    }

    /**
     * Passing true makes the next bound type-2 entry the highlighted one.
     */
    public void setFirstBind(boolean firstBind) {
        this.firstBind = firstBind;
    }

    public boolean isOfferTabSelected() {
        return offerTabSelected;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener) {
        this.commentClickListener = commentClickListener;
    }

    public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener) {
        this.commentOnClickListener = commentOnClickListener;
    }

    /**
     * The stored id is handed to each nested reply adapter as its author id.
     */
    public void setCurrentCommentTag(String uid) {
        this.currentCommentTag = uid;
    }

    public void setShareAndPraiseListener(ShareAndPraiseClickListener shareAndPraiseListener) {
        this.shareAndPraiseListener = shareAndPraiseListener;
    }

    public void setCommentSelectListener(CommentSelectClickListener listener) {
        this.commentSelectListener = listener;
    }

    public void setWriteCommentListener(WriteCommentClickListener listener) {
        this.writeCommentListener = listener;
    }

    /**
     * Receives taps on the coupon row when the auction has coupons and no activity promo.
     */
    public void setShopCouponListener(OnShopCouponClickListener listener) {
        this.shopCouponListener = listener;
    }

    public interface CommentSelectClickListener {
        void onCommentSelect(View view, boolean isPriceTab);
    }

    /**
     * Called when the publish-comment row in the comment section is tapped.
     */
    public interface WriteCommentClickListener {
        void onWriteCommentClick(View view);
    }

    public interface OnShopCouponClickListener {
        void onCouponClick(View view);
    }
}
