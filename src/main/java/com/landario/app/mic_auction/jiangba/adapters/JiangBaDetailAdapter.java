/*
 * Feeds a RecyclerView with header support from RecyclerViewHeaderAdapter that shows one JiangBa
 * item's detail page as a list of LayoutInfo rows, each row's type choosing one of five holders:
 * price and progress, shop info, description with praise, share and message actions, a comment
 * header with up to three comments, and pairs of recommended products. Callers replace or extend
 * the rows through setItems, addItems and insertItems, and onBindContentViewHolder picks a bind
 * method by holder class that reads the row's bean. setAuctionBean must be called before the
 * comment row is bound, because that row reads the auctionBean field. The share, praise, message
 * and comment listeners are null-checked, so unset ones make those clicks do nothing. Description
 * line measurement is kept per adapter, while the expand state is a static field shared by all
 * instances.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.adapter.CommentItemAdapter;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.holder.RecommendProductHolder;
import com.landario.app.interf.CommentClickListener;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.HyperLinkClick;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.layoutinfo.MicAuctionInfoFloor;
import com.landario.app.layoutinfo.RecommendProductFloor;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.mic_auction.ui.activities.AuctionCommentActivity;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.ui.pulltozoomview.RecyclerViewHeaderAdapter;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CommentClickSpan;
import com.landario.app.widget.HeadView;
import com.landario.app.widget.WWMListView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.Logger;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import com.landario.app.utils.WwmImageSpan;

public class JiangBaDetailAdapter extends RecyclerViewHeaderAdapter
{

    private boolean initialized = true;
    /**
     * Rows in display order, where content position n is index n. setItems and addItems lock on
     * this list while changing it, and getItems hands it out directly.
     */
    private ArrayList<LayoutInfo> layoutInfos = new ArrayList<>();
    /**
     * Last JiangBaInfoHolder bound, returned by getInfoHolder so callers can reach its progress,
     * time and price views; it stays null until that row has been bound once.
     */
    private JiangBaInfoHolder infoHolder;
    /**
     * While true, the next type-2 comment passed to bindComment records its list index as the
     * highlighted one and clears this flag; setFirstHighlight(true) rearms it.
     */
    private boolean firstHighlight = true;
    /**
     * List index (0 to 2) of the highlighted type-2 comment among the shown comments; -1 means
     * none has been picked.
     */
    private int highlightedCommentIndex = -1;
    /**
     * Content position of the recommend row that shows the section title and a 10dp top margin;
     * other recommend rows get neither.
     */
    private int highlightPosition;
    /**
     * Auction set through setAuctionBean. The comment header reads its comment count, the
     * look-more click reads its cpid and type, and the highlighted comment's badge reads its
     * status.
     */
    private MicAuctionBean auctionBean;
    /**
     * Static, so one expand state is shared by every adapter instance and survives a new adapter;
     * it starts collapsed, and each press of the arrow flips it when the rotation ends.
     */
    private static int sExpandState = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int STATE_COLLAPSED = 1;
    /**
     * Number of lines the description needed when shown unlimited; it stays 0 until the delayed
     * measurement finds text.
     */
    private int maxLineCount;
    /**
     * Set once the delayed measurement has run, so the description is measured at most once per
     * adapter.
     */
    private boolean linesMeasured;
    /**
     * Descriptions longer than this are cut to 10 lines and get the expand arrow.
     */
    private static final int MAX_COLLAPSED_LINES = 10;

    CommentClickListener commentClickListener;
    ShareAndPraiseClickListener shareListener;
    CommentOnClickListener commentOnClickListener;

    /**
     * Two fixed decimals for every price shown, for example 45.5 becomes "45.00"-style "45.50".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Holds whichever reply adapter bindComment last set up or cleared; each comment's child list
     * keeps its own adapter, and this field is only overwritten on each bind.
     */
    CommentItemAdapter commentItemAdapter;
    SharedPreferences prefs;

    public JiangBaDetailAdapter(Context context)
    {
        super(context);
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    /**
     * Replaces all rows and redraws. A null list is ignored, but an empty list clears the page.
     */
    public void setItems(List<LayoutInfo> items)
    {
        if (null != items)
        {
            synchronized (layoutInfos)
            {
                layoutInfos.clear();
                layoutInfos.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Returns the live list, so changes made through it need a notifyDataSetChanged by the caller
     * to show.
     */
    public ArrayList<LayoutInfo> getItems()
    {
        return layoutInfos;
    }

    /**
     * Appends rows and redraws; both null and empty lists are ignored, so no needless refresh
     * happens.
     */
    public void addItems(List<LayoutInfo> items)
    {
        if (null != items && !Tools.isListEmpty(items))
        {
            synchronized (layoutInfos)
            {
                layoutInfos.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * A position past the end appends instead of throwing, for example position 9 on a 5-row list
     * adds at the end; a negative position still makes ArrayList.addAll throw
     * IndexOutOfBoundsException. Only null is ignored, so an empty list still triggers a full
     * refresh.
     */
    public void insertItems(List<LayoutInfo> items, int position)
    {
        if (null != items)
        {
            if (position > layoutInfos.size())
            {
                layoutInfos.addAll(items);
            } else
            {
                layoutInfos.addAll(position, items);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getContentItemCount()
    {
        return layoutInfos.size();
    }

    @Override
    public int getContentItemViewType(int position)
    {
        // The row type doubles as the view type, so it must be one of 2, 3, 4, 8 or 11 for
        // onCreateContentViewHolder to build a holder.
        return layoutInfos.get(position).type;
    }


    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType)
    {
        View view;
        RecyclerView.ViewHolder holder = null;
        // View.inflate with a null parent drops the root's XML layout params, so every holder view
        // gets full width and wrapped height here; the bind methods later cast these to
        // RecyclerView.LayoutParams to set margins.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // Type 2 is price and progress, 3 the shop, 4 the description and actions, 8 the comment
        // header and 11 a recommended-product pair; the header adapter's own types are not handled
        // here.
        switch (viewType)
        {
            // 降吧信息 商家信息 详情 头部
            case 2:
                view = View.inflate(context, R.layout.jiangba_detail_info_layout, null);
                holder = new JiangBaInfoHolder(view);
                break;
            case 3:
                view = View.inflate(context, R.layout.mic_auction_business_layout, null);
                holder = new BusinessHolder(view);
                break;
            case 4:
                view = View.inflate(context, R.layout.mic_auction_tab_layout, null);
                holder = new MicAuctionDetailHolder(view);
                break;
            case 8:
                view = View.inflate(context, R.layout.mic_auction_comment_head_item_layout, null);
                holder = new CommentHeadHolder(view);
                break;
            case 11:
                view = View.inflate(context, R.layout.recommend_product_item_layout, null);
                holder = new RecommendProductHolder(view, imageLoader);
                break;
            // Any other type leaves holder null, and null is what this method returns.
            default:
                break;
        }
        if (null != holder)
        {
            holder.itemView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        // Dispatch is by holder class rather than view type, so a holder of any other class is
        // left unbound.
        if (holder instanceof JiangBaInfoHolder)
        {
            bindInfoHolder((JiangBaInfoHolder) holder, position);
        } else if (BusinessHolder.class.isInstance(holder))
        {
            bindBusinessHolder((BusinessHolder) holder, position);
        } else if (MicAuctionDetailHolder.class.isInstance(holder))
        {
            bindDetailHolder((MicAuctionDetailHolder) holder, position);
        } else if (CommentHeadHolder.class.isInstance(holder))
        {
            bindCommentHeadHolder((CommentHeadHolder) holder, position);
        } else if (holder instanceof RecommendProductHolder)
        {
            bindRecommendHolder((RecommendProductHolder) holder, position);
        }
    }

    /**
     * Keeps this holder in infoHolder for getInfoHolder, then fills the progress bar, counters and
     * the time, price and description lines from the row's MicAuctionInfoFloor auction; rows with
     * another bean or a null auction only get the margin.
     */
    private void bindInfoHolder(final JiangBaInfoHolder holder, int position)
    {
        infoHolder = holder;
        LayoutInfo layoutInfo = layoutInfos.get(position);
        if (layoutInfo.bean instanceof MicAuctionInfoFloor)
        {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) layoutInfo.bean;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Converts 10dp to pixels with the app's density, for example density 3 gives a 30px
            // gap below the row.
            lp.bottomMargin = Math.round(LandaRioApplication.density * 10);
            holder.itemView.setLayoutParams(lp);
            if (null != bean && null != bean.auction)
            {
                final MicAuctionBean auction = bean.auction;
                float baseprice = 0;
                float curprice = 0;
                float stepprice = 0;
                float capprice = 0;
                // Prices arrive as strings. Float.valueOf throws for null or non-numeric text, and
                // the parses run in order, so a failing value and every value after it stay 0; for
                // example an unparsable stepprice also leaves capprice at 0.
                try
                {
                    baseprice = Float.valueOf(auction.baseprice);
                    curprice = Float.valueOf(auction.curprice);
                    stepprice = Float.valueOf(auction.stepprice);
                    capprice = Float.valueOf(auction.capprice);
                } catch (Exception e)
                {
                    // unparsable prices keep their defaults
                }

                // Fraction of the way from base to cap price, for example base 10, cap 110 and
                // current 60 give (60 - 10) / (110 - 10) = 0.5.
                float pro = (curprice - baseprice) / (capprice - baseprice);
                holder.progress.setProgress(pro);
                holder.browseText.setText("" + auction.views);
                holder.subscribeText.setText("" + auction.favs);
                // Grey when stock_status is 2 or status is 3, green in every other case, with the
                // bar and its bubble always colored alike.
                if ((null != auction.jbOption && 2 == auction.jbOption.stock_status) || 3 == auction.status)
                {
                    holder.progress.setProgressColor(context.getResources().getColor(R.color.color_a0a0a0));
                    holder.progress.setBubbleColor(context.getResources().getColor(R.color.color_a0a0a0));
                } else
                {
                    holder.progress.setProgressColor(context.getResources().getColor(R.color.color_20ae42));
                    holder.progress.setBubbleColor(context.getResources().getColor(R.color.color_20ae42));
                }

                // The description starts as the base-price label; the tips branches below
                // overwrite this text.
                String bp = priceFormat.format(baseprice);
                holder.desText.setText("底价 ￥" + bp);
                // With no jbOption, only the progress, counters, colors, base-price label and
                // current price are set, and view visibility keeps what it was.
                if (null != auction.jbOption)
                {
                    // stock_status 0 shows start_human in the time line and hides the price.
                    if (auction.jbOption.stock_status == 0)
                    {
                        holder.priceText.setVisibility(View.GONE);
                        holder.timeText.setVisibility(View.VISIBLE);
                        holder.timeText.setText(auction.jbOption.start_human);
                        // A base price of exactly 1 swaps the base-price label for oneImg; any
                        // other value shows the label and hides the image.
                        holder.desText.setVisibility(1 == baseprice ? View.GONE : View.VISIBLE);
                        holder.oneImg.setVisibility(1 == baseprice ? View.VISIBLE : View.GONE);
                    } else if (1 == auction.jbOption.stock_status)
                    {
                        // stock_status 1 with status 1 shows the countdown from change_second and
                        // the next price, while statuses 2 and 3 show only tips.
                        if (1 == auction.status)
                        {
                            holder.timeText.setVisibility(View.VISIBLE);
                            holder.timeText.setText(TimeUtils.formatDropCountdown(auction.change_second, "以后降到"));
                            holder.priceText.setVisibility(View.VISIBLE);
                            holder.desText.setVisibility(1 == baseprice ? View.GONE : View.VISIBLE);
                            holder.oneImg.setVisibility(1 == baseprice ? View.VISIBLE : View.GONE);
                            // Next price is one step below the current one, for example current 50
                            // and step 5 show "45.00".
                            String sp = priceFormat.format(curprice - stepprice);
                            holder.priceText.setText("￥" + sp);
                        } else if (2 == auction.status)
                        {
                            holder.priceText.setVisibility(View.GONE);
                            holder.timeText.setVisibility(View.GONE);
                            holder.oneImg.setVisibility(View.GONE);
                            holder.desText.setVisibility(View.VISIBLE);
                            holder.desText.setText(auction.tips);

                        } else if (3 == auction.status)
                        {
                            holder.priceText.setVisibility(View.GONE);
                            holder.timeText.setVisibility(View.GONE);
                            holder.desText.setText(auction.tips);
                            holder.oneImg.setVisibility(View.GONE);
                            holder.desText.setVisibility(View.VISIBLE);
                        }
                    } else if (2 == auction.jbOption.stock_status)
                    {
                        holder.priceText.setVisibility(View.GONE);
                        holder.timeText.setVisibility(View.GONE);
                        holder.oneImg.setVisibility(View.GONE);
                        holder.desText.setVisibility(View.VISIBLE);
                        holder.desText.setText(auction.tips);
                    }
                }
                // The progress bubble always shows the current price, even in the tips branches.
                String cp = priceFormat.format(curprice);
                holder.progress.setText(cp);
            }
        }
    }

    /**
     * Fills the shop row from auction.shop: avatar, name, credit level, and the sales, comment and
     * fan counts. A null shop leaves the row's views and click handler unchanged.
     */
    private void bindBusinessHolder(BusinessHolder holder, int position)
    {
        LayoutInfo layoutInfo = layoutInfos.get(position);
        if (MicAuctionInfoFloor.class.isInstance(layoutInfo.bean))
        {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) layoutInfo.bean;
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            // Uses the same 10dp gap above and below, for example density 2 gives 20px on both
            // sides.
            lp.bottomMargin = Math.round(LandaRioApplication.density * 10);
            lp.topMargin = lp.bottomMargin;
            holder.itemView.setLayoutParams(lp);
            if (null != bean && null != bean.auction)
            {
                final MicAuctionBean auction = bean.auction;
                ShopInfoEntity entity = auction.shop;
                if (null != entity)
                {
                    imageLoader.init(context).display(holder.headImg,
                            entity.avatar, ImageLoaderWrapper.DisplayOption.avatarOption());
                    holder.nameText.setText(entity.shopname);
                    // The credit view is shown only for a positive level; a level of 0 or less
                    // hides it.
                    if (entity.creditLv > 0)
                    {
                        holder.creditView.setVisibility(View.VISIBLE);
                        holder.creditView.setLevel(entity.creditLv);
                    } else
                    {
                        holder.creditView.setVisibility(View.GONE);
                    }
                    // The whole row opens the shop link for auction.uid through
                    // TransferHelper.openLink, and toShopText gets no handler of its own.
                    holder.itemView.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            TransferHelper.openLink(context, "landario://shop?id=" + auction.uid);
                        }
                    });
                    holder.salesText.setText("" + entity.sales);
                    // Shown as comments, a slash, then five-star count, for example 12 and 10 give
                    // "12/10".
                    holder.appraiseText.setText(entity.comments + "/" + entity.fivestar);
                    holder.fansText.setText("" + entity.followers);
                }
            }
        }
    }

    /**
     * Fills the description and wires the praise, share and message actions. The first bind
     * measures how many lines the description needs, collapses it to MAX_COLLAPSED_LINES if
     * longer, and sets up the arrow; later binds reuse the stored count.
     */
    private void bindDetailHolder(final MicAuctionDetailHolder holder, int position)
    {
        // The tab title is drawn with fake bold on every bind.
        holder.leftText.getPaint().setFakeBoldText(true);
        LayoutInfo layoutInfo = layoutInfos.get(position);
        if (MicAuctionInfoFloor.class.isInstance(layoutInfo.bean))
        {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) layoutInfo.bean;
            if (null != bean && null != bean.auction)
            {
                final MicAuctionBean auction = bean.auction;
                holder.detailText.setText(auction.content);

                // Until measured, the text may use unlimited lines so getLineCount later reports
                // the full length.
                if (!linesMeasured)
                {
                    holder.detailText.setMaxLines(Integer.MAX_VALUE);
                    holder.detailText.requestLayout();
                }

                // A count of 0 means no measurement has produced lines yet. If the first
                // measurement finds no lines, linesMeasured is already set, so later binds post
                // the runnable again but it does nothing.
                if (maxLineCount == 0)
                {
                    // measure the line count once the text has been laid out
                    holder.detailText.postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Checked again inside the runnable because several binds can post it
                            // before the first one runs.
                            if (!linesMeasured)
                            {
                                linesMeasured = true;
                                int lineCount = holder.detailText.getLineCount();
                                if (lineCount > maxLineCount)
                                {
                                    maxLineCount = lineCount;
                                }

                                // Only text longer than 10 lines is cut, for example 14 lines
                                // become 10 with the arrow shown.
                                if (maxLineCount > MAX_COLLAPSED_LINES)
                                {
                                    holder.detailText.setMaxLines(MAX_COLLAPSED_LINES);
                                }

                                setupExpandToggle(holder, maxLineCount);
                            }
                        }
                    }, 30l);
                } else
                {
                    // Count already known, so the arrow is set up right away without waiting for
                    // layout.
                    setupExpandToggle(holder, maxLineCount);
                }

                // The praise icon's selected state and its label both follow auction.ifup on each
                // bind.
                holder.praiseImg.setSelected(auction.ifup);
                holder.praiseText.setText(auction.ifup ? "已赞" : "赞");
                holder.shareLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (null != shareListener)
                        {
                            shareListener.onShareClick(v, auction);
                        }
                    }
                });
                // Passes the whole row, not the pressed layout, to onPraiseClick.
                holder.praiseLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (null != shareListener)
                        {
                            shareListener.onPraiseClick(holder.itemView, auction);
                        }
                    }
                });
                holder.msgLayout.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (null != commentClickListener)
                        {
                            commentClickListener.onCommentClick(v);
                        }
                    }
                });
            }
        }
    }

    /**
     * Shows the arrow only when lineCount exceeds 10 and hides it otherwise. A press rotates the
     * arrow in 250ms, and only when the rotation ends does the shared sExpandState flip and the
     * line limit switch between 10 and unlimited.
     */
    private void setupExpandToggle(final MicAuctionDetailHolder holder, int lineCount)
    {
        if (lineCount > MAX_COLLAPSED_LINES)
        {
            holder.detailText.requestLayout();

            holder.moreImg.setVisibility(View.VISIBLE);
            holder.moreImg.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View button)
                {
                    final Animation animation = holder.moreImg.getAnimation();
                    // Prevents unwanted behavior when button is mashed during animations.
                    if (animation == null || !animation.hasStarted())
                    {
                        holder.moreImg.clearAnimation();

                        // Collapsed (1) rotates 0 to 180 and expanded (2) rotates 180 to 0, so the
                        // arrow angle follows the state it is about to leave.
                        final float degreeFrom = sExpandState == STATE_EXPANDED ? 180 : 0;
                        final float degreeTo = sExpandState == STATE_EXPANDED ? 0 : 180;
                        AnimationUtil.rotate(holder.moreImg, degreeFrom, degreeTo, 250, new Animator.AnimatorListener()
                        {
                            @Override
                            public void onAnimationStart(Animator animation)
                            {
                            }

                            @Override
                            public void onAnimationEnd(Animator animation)
                            {
                                // Flipping here rather than at the press keeps the state and the
                                // arrow angle in step.
                                if (sExpandState == STATE_EXPANDED)
                                {
                                    sExpandState = STATE_COLLAPSED;
                                    holder.detailText.setMaxLines(MAX_COLLAPSED_LINES);
                                    holder.detailText.requestLayout();
                                } else
                                {
                                    sExpandState = STATE_EXPANDED;
                                    holder.detailText.setMaxLines(Integer.MAX_VALUE);
                                    holder.detailText.requestLayout();
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation)
                            {
                            }

                            @Override
                            public void onAnimationRepeat(Animator animation)
                            {
                            }
                        });
                    }
                }
            });
        } else
        {
            // Short texts get no arrow, so the state toggle cannot be reached for them.
            holder.moreImg.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the comment header. Only auctions of type 2 get the common header and their list of
     * comments, but the empty text, list visibility and look-more link use the count from the
     * auctionBean field. A null auction only logs an error.
     */
    private void bindCommentHeadHolder(CommentHeadHolder holder, int position)
    {
        LayoutInfo layoutInfo = layoutInfos.get(position);
        if (layoutInfo.bean instanceof MicAuctionInfoFloor)
        {
            MicAuctionInfoFloor bean = (MicAuctionInfoFloor) layoutInfo.bean;
            if (bean.auction != null)
            {
                Logger.error("bean is not null !  comments --> " + bean.auction.comments);
                MicAuctionBean auction = bean.auction;
                // Any other type leaves both header layouts and the comment list as they were.
                if (auction.type == 2)
                {
                    holder.commonHeadLayout.setVisibility(View.VISIBLE);
                    holder.paibaHeadLayout.setVisibility(View.GONE);
                    holder.countText.setText(context.getString(R.string.mic_auction_comment_count, "" + auction.comments));
                    bindCommentList(holder.commentLayout, auction.commentlist);
                }

                // Setting the empty text's height to 0 hides it when there are comments; otherwise
                // its height keeps whatever value the params already held.
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.emptyText.getLayoutParams();
                if (auctionBean.comments > 0)
                {
                    lp.height = 0;
                    holder.commentLayout.setVisibility(View.VISIBLE);
                } else
                {
                    holder.commentLayout.setVisibility(View.GONE);
                }
                setupLookMore(holder, auctionBean.comments);
                holder.emptyText.setLayoutParams(lp);
            } else
            {
                Logger.error("floor bean is null !");
            }
        }
    }

    /**
     * Shows at most three comments in ll, reusing its child rows tagged with a CommentHolder and
     * inflating more when too few exist, for example five comments and one existing child inflate
     * two more. A null or empty list counts as 0 comments.
     */
    private void bindCommentList(LinearLayout ll, ArrayList<CommentBean> list)
    {
        int count = ll.getChildCount();

        final int commentCount = Tools.isListEmpty(list) ? 0 : list.size();
        final int maxItemCount = commentCount > 3 ? 3 : commentCount;

        if (maxItemCount > count)
        {
            int len = maxItemCount - count;
            for (int i = 0; i < len; i++)
            {
                View v = View.inflate(context, R.layout.mic_auction_detail_comment_layout, null);
                v.setTag(new CommentHolder(v));
                ll.addView(v);
            }
        } else if (maxItemCount < count)
        {
            // Removes count minus maxItemCount children, so the child count ends equal to the
            // number of comments to show.
            int len = count - maxItemCount;
            if (maxItemCount - 1 < 0)
            {
                ll.removeViews(0, len);
            } else
            {
                ll.removeViews(maxItemCount - 1, len);
            }
        }

        // Only children carrying a CommentHolder tag are bound; the loop index is passed as the
        // comment's position for highlighting.
        for (int i = 0; i < maxItemCount; i++)
        {
            View childAt = ll.getChildAt(i);
            if (null != childAt.getTag() && childAt.getTag() instanceof CommentHolder)
            {
                CommentHolder holder = (CommentHolder) childAt.getTag();
                // Hides the divider under the last shown comment, for example index 2 of 3.
                holder.lineView.setVisibility(i == (maxItemCount - 1) ? View.GONE : View.VISIBLE);
                bindComment(holder, list.get(i), i);
            }
        }
    }

    /**
     * The look-more row appears only for more than three comments, matching the three that
     * bindCommentList shows at most.
     */
    private void setupLookMore(CommentHeadHolder holder, int commentCount)
    {
        if (commentCount > 3)
        {
            holder.lookMoreLayout.setVisibility(View.VISIBLE);
            holder.lookMoreText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(final View button)
                {
                    Intent intent = new Intent(context, AuctionCommentActivity.class);
                    // Opens AuctionCommentActivity with the auction's cpid as "id" and its type as
                    // a string under "type".
                    intent.putExtra("id", auctionBean.cpid);
                    intent.putExtra("type", "" + auctionBean.type);
                    context.startActivity(intent);
                }
            });
        } else
        {
            holder.lookMoreLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fills one comment row: avatar, name, time, content, replies and first picture, plus click
     * behavior that depends on comment.type. A null comment leaves the row as it was.
     */
    private void bindComment(final CommentHolder holder, final CommentBean comment, int position)
    {
        if (null != comment)
        {
            holder.itemView.setClickable(true);
            final String avatar = comment.avatar;
            final String avatar_corner = comment.avatar_corner;
            // A null honor passes an empty honor image to setImages.
            final String honor_image = null == comment.honor ? "" : comment.honor.honor_image;
            holder.headView.setImages(avatar, honor_image, "", avatar_corner);

            // Type-2 comments get no reply or delete actions, and their old handlers are removed
            // because the row view may be reused. Other types reply on click and call
            // onCommentDelete on long click, which always consumes the press.
            if (2 != comment.type)
            {
                holder.itemView.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        if (null != commentOnClickListener)
                        {
                            commentOnClickListener.onCommentReply(holder.itemView, comment, null);
                        }
                    }
                });
                holder.itemView.setOnLongClickListener(new View.OnLongClickListener()
                {
                    @Override
                    public boolean onLongClick(View v)
                    {
                        if (null != commentOnClickListener)
                        {
                            commentOnClickListener.onCommentDelete(v, comment, null);
                        }
                        return true;
                    }
                });
            } else
            {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
            }

            holder.headView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // Tapping the avatar opens the author's profile unless the author is the
                    // current user.
                    if (!LandaRioApplication.uid.equals(comment.uid))
                    {
                        Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", comment.uid);
                        context.startActivity(intent);
                    }
                }
            });
            holder.nameText.setText(comment.username);
            holder.publishTimeText.setText("" + comment.time);
            // Content is hidden when null or empty, but the code below still sets its text.
            holder.contentText.setVisibility(TextUtils.isEmpty(
                    comment.content) ? View.GONE : View.VISIBLE);
            // Type-2 content gets the auction icon on its left, with 4dp padding.
            if (2 == comment.type)
            {
                Drawable drawable = context.getResources().getDrawable(R.drawable.ic_auction_icon);
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(drawable,
                        null, null, null);
                holder.contentText.setCompoundDrawablePadding(Math.round(LandaRioApplication.density * 4));
                // Only the first type-2 comment bound after firstHighlight is set picks the
                // highlighted index, so later binds of other indexes stay plain.
                if (firstHighlight)
                {
                    firstHighlight = false;
                    highlightedCommentIndex = position;
                }

                // The highlighted comment's content is drawn fully in red, and the badge replaces
                // the publish time.
                if (highlightedCommentIndex == position)
                {
                    SpannableString spannableString = new SpannableString(comment.content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#d30000")),
                            0, comment.content.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.contentText.setText(spannableString);
                    // The badge shows the end image when auctionBean.status is 2 and the lead
                    // image for any other status.
                    if (auctionBean.status == 2)
                    {
                        holder.rightImg.setImageResource(R.drawable.ic_auction_end);
                    } else
                    {
                        holder.rightImg.setImageResource(R.drawable.ic_auction_lead);
                    }
                    holder.rightImg.setVisibility(View.VISIBLE);
                    holder.publishTimeText.setVisibility(View.GONE);
                } else
                {
                    holder.publishTimeText.setVisibility(View.VISIBLE);
                    holder.contentText.setText(comment.content);
                    holder.rightImg.setVisibility(View.GONE);
                }
            } else
            {
                holder.publishTimeText.setVisibility(View.VISIBLE);
                holder.contentText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                // When the username is empty, no clickable prefix is added and the plain text path
                // runs.
                String nicknameText = "";
                if (!TextUtils.isEmpty(comment.username))
                {
                    nicknameText = "回复" + comment.username + "：";
                }
                String contentText = nicknameText + comment.content;
                // With a prefix, the whole text gets emotion images at 14dp, and a
                // CommentClickSpan over just the prefix opens the author's profile unless it is
                // the current user.
                if (!TextUtils.isEmpty(nicknameText))
                {
                    SpannableString spannableString = new SpannableString(EmotionHelper.applyEmotionSpan(
                            context, contentText, false,
                            Math.round(LandaRioApplication.density * 14), WwmImageSpan.ALIGN_BASELINE));
                    CommentClickSpan commentClickSpan = new CommentClickSpan(
                            nicknameText, "#787878");
                    spannableString.setSpan(commentClickSpan, 0, nicknameText.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    commentClickSpan.setListener(new HyperLinkClick()
                    {
                        @Override
                        public void onLinkClick(String str)
                        {
                            if (!LandaRioApplication.uid.equals(
                                    comment.uid))
                            {
                                Intent intent = new Intent(context, BrowseUserInfoActivity.class);
                                intent.putExtra("uid", comment.uid);
                                context.startActivity(intent);
                            }
                        }
                    });
                    holder.contentText.setText(spannableString);
                    // LinkMovementMethod lets the span receive taps; without it the prefix would
                    // not react.
                    holder.contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    // Consumes long presses on the content so they are handled here rather than by
                    // other views.
                    holder.contentText.setOnLongClickListener(new View.OnLongClickListener()
                    {
                        @Override
                        public boolean onLongClick(View v)
                        {
                            return true;
                        }
                    });
                } else
                {
                    holder.contentText.setText(EmotionHelper.applyEmotionSpan(
                            context, contentText, false,
                            Math.round(LandaRioApplication.density * 14), WwmImageSpan.ALIGN_BASELINE));
                }
                holder.rightImg.setVisibility(View.GONE);
            }

            // Replies appear in the row's own child list, whose adapter is created once per row
            // view and reused on later binds.
            if (!Tools.isListEmpty(comment.conv_list))
            {
                holder.childList.setVisibility(View.VISIBLE);
                if (null != holder.childList.getAdapter())
                {
                    commentItemAdapter = (CommentItemAdapter) holder.childList
                            .getAdapter();
                } else
                {
                    commentItemAdapter = new CommentItemAdapter(context);
                    holder.childList.setAdapter(commentItemAdapter);
                }
                commentItemAdapter.setClickListener(commentOnClickListener);
                commentItemAdapter.setCurrentComment(comment);
                commentItemAdapter.replaceItems(comment.conv_list);
            } else
            {
                // With no replies, an existing adapter is emptied before the list is hidden.
                if (null != holder.childList.getAdapter())
                {
                    commentItemAdapter = (CommentItemAdapter) holder.childList
                            .getAdapter();
                    commentItemAdapter.clearItems();
                }
                holder.childList.setVisibility(View.GONE);
            }

            // Only the first picture is loaded and shown, while a tap passes the whole list to
            // BrowseImageActivity.
            final ArrayList<PictureEntity> pics = comment.pics;
            if (!Tools.isListEmpty(pics))
            {
                holder.image.setVisibility(View.VISIBLE);
                holder.image.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(context, BrowseImageActivity.class);
                        intent.putExtra("browse_image_list", pics);
                        if (context instanceof Activity)
                        {
                            // From an Activity context the opening uses a transition from the
                            // image view, sized with the first picture's height and width; other
                            // contexts start the activity plainly.
                            ActivityTransitionLauncher.from((Activity) context)
                                    .setView(holder.image)
                                    .setExitAnim(pics.get(0).height)
                                    .setEnterAnim(pics.get(0).width)
                                    .start(intent);
                        } else
                        {
                            context.startActivity(intent);
                        }
                    }
                });
                imageLoader.init(context).display(holder.image, pics.get(0).url,
                        ImageLoaderWrapper.DisplayOption.imageOption());
            } else
            {
                holder.image.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a recommend row showing up to two products, left and right, and sets the section title
     * and top margin only on the row at highlightPosition.
     */
    private void bindRecommendHolder(RecommendProductHolder holder, int position)
    {
        LayoutInfo layoutInfo = layoutInfos.get(position);
        if (layoutInfo.bean instanceof RecommendProductFloor)
        {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (position == highlightPosition)
            {
                lp.topMargin = Math.round(LandaRioApplication.density * 10);
                holder.recommendProductText.setVisibility(View.VISIBLE);
            } else
            {
                lp.topMargin = 0;
                holder.recommendProductText.setVisibility(View.GONE);
            }
            holder.itemView.setLayoutParams(lp);

            RecommendProductFloor floor = (RecommendProductFloor) layoutInfo.bean;
            // An empty product list leaves the holder's product views and click handlers as they
            // were.
            if (!Tools.isListEmpty(floor.products))
            {
                final MicAuctionBean leftProduct = floor.products.get(0);
                MicAuctionBean rightProduct = null;
                // A single product leaves rightProduct null, so holder.bind gets null for the
                // right side and no right click handler is set.
                if (floor.products.size() > 1)
                {
                    rightProduct = floor.products.get(1);
                }
                holder.bind(leftProduct, rightProduct);
                if (null != leftProduct)
                {
                    holder.leftLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("id", leftProduct.cpid);
                            // Products of type 2 open JiangBaDetailActivity and all others open
                            // MicAuctionDetailActivity, each getting the product's cpid as "id".
                            if (leftProduct.type == 2)
                            {
                                intent.setClass(context, JiangBaDetailActivity.class);
                            } else
                            {
                                intent.setClass(context, MicAuctionDetailActivity.class);
                            }
                            context.startActivity(intent);
                        }
                    });
                }
                if (null != rightProduct)
                {
                    // Copied into a final local because the listener below captures it.
                    final MicAuctionBean tempProduct = rightProduct;
                    holder.rightLayout.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent();
                            intent.putExtra("id", tempProduct.cpid);
                            if (tempProduct.type == 2)
                            {
                                intent.setClass(context, JiangBaDetailActivity.class);
                            } else
                            {
                                intent.setClass(context, MicAuctionDetailActivity.class);
                            }
                            context.startActivity(intent);
                        }
                    });
                }
            }
        }
    }

    /**
     * Views of the description row. ButterKnife.bind fills the annotated fields through
     * JiangBaDetailAdapter$MicAuctionDetailHolder$$ViewBinder.
     */
    class MicAuctionDetailHolder extends RecyclerView.ViewHolder
    {
        @Bind(R.id.left_tab_text)
        TextView leftText;
        @Bind(R.id.mic_auction_detail_text)
        TextView detailText;
        @Bind(R.id.mic_auction_detail_more_img)
        ImageView moreImg;
        @Bind(R.id.praise_layout)
        LinearLayout praiseLayout;
        @Bind(R.id.praise_image)
        ImageView praiseImg;
        @Bind(R.id.praise_text)
        TextView praiseText;
        @Bind(R.id.msg_layout)
        LinearLayout msgLayout;
        @Bind(R.id.share_layout)
        LinearLayout shareLayout;

        public MicAuctionDetailHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of the shop row, filled through its ViewBinder; toShopText is bound but not touched by
     * bindBusinessHolder.
     */
    class BusinessHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.head_img)
        ImageView headImg;
        @Bind(R.id.usr_name_text)
        TextView nameText;
        @Bind(R.id.mic_auction_detail_credit)
        CreditView creditView;
        @Bind(R.id.shop_appraise_text)
        TextView appraiseText;
        @Bind(R.id.shop_sales_num_text)
        TextView salesText;
        @Bind(R.id.shop_fans_num_text)
        TextView fansText;
        @Bind(R.id.to_shop_text)
        TextView toShopText;

        public BusinessHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Public, unlike the other holders, so code outside the adapter can use the holder returned by
     * getInfoHolder.
     */
    public class JiangBaInfoHolder extends RecyclerView.ViewHolder
    {

        @Bind(R.id.jiangba_detail_progress)
        public JiangBaProgress progress;
        @Bind(R.id.jiangba_detail_time_text)
        public TextView timeText;
        @Bind(R.id.jiangba_detail_price_text)
        public TextView priceText;
        @Bind(R.id.jiangba_des_text)
        TextView desText;
        @Bind(R.id.jiangba_detail_subscribe_text)
        TextView subscribeText;
        @Bind(R.id.jiangba_detail_browse_text)
        TextView browseText;
        @Bind(R.id.jiangba_one_img)
        ImageView oneImg;

        public JiangBaInfoHolder(View itemView)
        {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Views of one comment row, looked up by id without ButterKnife. It is stored as the row
     * view's tag, not handed to the RecyclerView.
     */
    class CommentHolder extends RecyclerView.ViewHolder
    {
        HeadView headView;
        TextView contentText;
        TextView nameText;
        ImageView image;
        TextView publishTimeText;
        WWMListView childList;
        ImageView rightImg;
        View lineView;

        public CommentHolder(View itemView)
        {
            super(itemView);

            // comment layout
            headView = (HeadView) itemView.findViewById(R.id.head_view);
            contentText = (TextView) itemView
                    .findViewById(R.id.topic_detail_comment_content);
            nameText = (TextView) itemView
                    .findViewById(R.id.topic_detial_comment_usr_name_text);
            image = (ImageView) itemView
                    .findViewById(R.id.topic_detail_comment_image);
            publishTimeText = (TextView) itemView
                    .findViewById(R.id.topic_detial_comment_publish_time_text);
            childList = (WWMListView) itemView
                    .findViewById(R.id.comment_child_listview);
            rightImg = (ImageView) itemView.findViewById(R.id.auction_right_img);
            lineView = itemView.findViewById(R.id.comment_line_view);
        }
    }

    /**
     * Views of the comment header. The common and other header layouts are alternatives:
     * bindCommentHeadHolder shows the common one for type-2 auctions.
     */
    class CommentHeadHolder extends RecyclerView.ViewHolder
    {

        TextView countText;
        TextView emptyText;
        LinearLayout headLayout;

        // common layout
        RelativeLayout commonHeadLayout;

        // paiba layout
        LinearLayout paibaHeadLayout;
        RelativeLayout paibaPriceLayout;
        TextView paibaPriceText;
        View paibaPriceLine;
        RelativeLayout paibaCommentLayout;
        TextView paibaCommentText;
        View paibaCommentLine;

        LinearLayout commentLayout;

        RelativeLayout lookMoreLayout;
        TextView lookMoreText;

        public CommentHeadHolder(View itemView)
        {
            super(itemView);

            countText = (TextView) itemView.findViewById(R.id.topic_item_msg_count_text);
            emptyText = (TextView) itemView.findViewById(R.id.topic_detail_comment_empty_text);
            headLayout = (LinearLayout) itemView.findViewById(R.id.comment_head_layout);

            // common infomation
            commonHeadLayout = (RelativeLayout) itemView.findViewById(R.id.common_comment_head_layout);

            // paiba infomation
            paibaHeadLayout = (LinearLayout) itemView.findViewById(R.id.paiba_comment_head_layout);
            paibaPriceLayout = (RelativeLayout) itemView.findViewById(R.id.paiba_price_num_layout);
            paibaPriceText = (TextView) itemView.findViewById(R.id.paiba_price_num_text);
            paibaPriceLine = itemView.findViewById(R.id.paiba_price_line);
            paibaCommentLayout = (RelativeLayout) itemView.findViewById(R.id.paiba_comment_num_layout);
            paibaCommentText = (TextView) itemView.findViewById(R.id.paiba_comment_num_text);
            paibaCommentLine = itemView.findViewById(R.id.paiba_comment_line);

            commentLayout = (LinearLayout) itemView.findViewById(R.id.comment_layout);

            lookMoreLayout = (RelativeLayout) itemView.findViewById(R.id.look_more_layout);
            lookMoreText = (TextView) itemView.findViewById(R.id.look_more_text);
        }
    }

    /**
     * Returns the last bound price and progress holder, or null if that row has not been bound.
     */
    public JiangBaInfoHolder getInfoHolder()
    {
        return infoHolder;
    }

    /**
     * Must be called before the comment header row binds, since that row reads this bean's
     * comments, cpid, type and status.
     */
    public void setAuctionBean(MicAuctionBean auctionBean)
    {
        this.auctionBean = auctionBean;
    }

    /**
     * Passing true lets the next type-2 comment bound pick a new highlighted index.
     */
    public void setFirstHighlight(boolean firstHighlight)
    {
        this.firstHighlight = firstHighlight;
    }

    /**
     * Takes a content position as used by onBindContentViewHolder; only the recommend row at that
     * position shows the title.
     */
    public void setHighlightPosition(int highlightPosition)
    {
        this.highlightPosition = highlightPosition;
    }

    public void setCommentClickListener(CommentClickListener commentClickListener)
    {
        this.commentClickListener = commentClickListener;
    }

    public void setCommentOnClickListener(CommentOnClickListener commentOnClickListener)
    {
        this.commentOnClickListener = commentOnClickListener;
    }

    public void setShareListener(ShareAndPraiseClickListener shareListener)
    {
        this.shareListener = shareListener;
    }
}
