/*
 * Feeds a RecyclerView with three sections managed by HeaderFooterRecyclerViewAdapter. Header
 * objects (banners, tips, empty-state prompts, template blocks) get their view type from their
 * class. Content objects (auction beans, follow recommendations, ads) get theirs from
 * MicAuctionBean.type or their class, and there is one load-more footer. Each onCreate method
 * inflates a layout and sizes it from LandaRioApplication.screenWidth or density. Each onBind
 * method casts the holder, reads the matching list entry and hands off to a bind helper. The
 * listType given at construction selects margins, creation times and owner controls, and setters
 * supply the user, the listeners and the first-item highlight flag read during binding.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.adapter.AuctionWheelAdapter;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.adapter.WheelAdapter;
import com.landario.app.bean.BannerBean;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.FollowRecommendBean;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.ModuleBean;
import com.landario.app.bean.PbStartUpBean;
import com.landario.app.bean.PbStartUpImageBean;
import com.landario.app.bean.TemplateBean;
import com.landario.app.bean.TipBean;
import com.landario.app.holder.AdImageHolder;
import com.landario.app.holder.GridNumTextImageHolder;
import com.landario.app.holder.Image1And2Holder;
import com.landario.app.holder.Image2And2Holder;
import com.landario.app.holder.Image3Holder;
import com.landario.app.holder.LineHolder;
import com.landario.app.holder.RollPagerHolder;
import com.landario.app.holder.TextHolder;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.mic_auction.adapters.FollowRecAdapter;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;
import com.landario.app.mic_auction.ui.widget.CreditView;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.shop.ui.widget.ShopInfoView;
import com.landario.app.task.FocusImpTask;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.RollPagerView;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.OnePopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Header, content and footer entries are plain Objects. Every bind step therefore casts according
 * to the view type chosen for that position. An entry of a class the type methods don't recognise
 * ends up with a type that has no holder.
 */
public class BaAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {
    /**
     * Content view types. The values 1, 2, 3 and 4 are MicAuctionBean.type values passed straight
     * through: 2 builds a JiangBaHolder and the others a PaiBaHolder. 100 and 101 are chosen for
     * FollowRecommendBean and AdNewBean entries.
     */
    private static final int TYPE_1_ITEM = 1, TYPE_3_ITEM = 3, TYPE_4_ITEM = 4, TYPE_2_ITEM = 2, TYPE_FOLLOW_ITEM = 100,TYPE_AD_ITEM = 101;
    /**
     * Header view types, chosen by getHeaderItemViewType from the class of each header entry.
     */
    private static final int TYPE_HEADER_STYLE_7_ITEM = 0;
    private static final int TYPE_HEADER_TO_PAY_ITEM = 1;
    private static final int TYPE_HEADER_TIP_ITEM = 2;
    private static final int TYPE_HEADER_PB_TIP_ITEM = 3;
    private static final int TYPE_HEADER_EMPTY_IMAGE_ITEM = 4;
    private static final int TYPE_HEADER_EMPTY_ITEM = 5;
    private static final int TYPE_HEADER_FOLLOW_EMPTY_ITEM = 6;
    /**
     * Base for template headers. The view type is 20 plus TemplateBean.type, so type 1 gives 21
     * (RollPagerHolder) up to type 7 giving 27 (LineHolder). Any other template type has no case
     * in onCreateHeaderItemViewHolder.
     */
    private static final int TYPE_HEADER_TEMPLATE_STYLE_ITEM = 20;

    /**
     * The footer view. It is created on the first footer creation and reused afterwards, and
     * getLoadMoreView returns null until then.
     */
    LoadMoreView loadMoreView;
    /**
     * When true, the owner's row at position 0 in the person list shows the cover image with a
     * wiggle animation.
     */
    private boolean firstItemHighlight;
    /**
     * Read by the credit tip header's click: userName prefixes the screen title and userId becomes
     * the uid extra.
     */
    private String userId,userName;
    /**
     * The list kind, such as "search", "follow", "person", "reco" or "collection". Bind helpers
     * compare it by string to choose top margins, creation times and owner controls. The literal
     * is always on the left, so a null listType never throws, and bindPaiBaItem treats null or
     * empty as its own case.
     */
    private String listType;
    private OnDeleteAuctionClickListener deleteListener;
    private RecommendRefreshListener refreshListener;
    /**
     * Two decimal places for prices: 12.5 is shown as "12.50" and 75 as "75.00".
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");
    DecimalFormat integerFormat = new DecimalFormat("0");
    /**
     * These adapter fields are overwritten with the adapter of whichever holder was bound last.
     * They don't track any single row.
     */
    WheelAdapter wheelAdapter;
    AuctionWheelAdapter auctionWheelAdapter;
    FollowRecAdapter followRecAdapter;
    ImageAdapter imageAdapter;
    /**
     * Receives share clicks from both auction holder kinds. While null, those clicks do nothing.
     */
    ShareAndPraiseClickListener shareAndPraiseListener;

    /**
     * listType is fixed here and has no setter, so a different list kind needs a new adapter.
     */
    public BaAdapter(Context context, String listType) {
        super(context);
        this.listType = listType;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Checks run top to bottom and the first match wins. Strings become tip headers, MenuBean
        // the follow-empty prompt, and TemplateBean 20 plus its type. Any other class yields -1,
        // which onCreateHeaderItemViewHolder has no case for, so it returns a null holder.
        return BannerEntity.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_STYLE_7_ITEM :
                BannerBean.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_TO_PAY_ITEM :
                        String.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_TIP_ITEM :
                        TipBean.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_PB_TIP_ITEM :
                        PbStartUpImageBean.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_EMPTY_IMAGE_ITEM :
                        PbStartUpBean.class.isInstance(mHeaderList.get(position)) ? TYPE_HEADER_EMPTY_ITEM :
                        mHeaderList.get(position) instanceof MenuBean ? TYPE_HEADER_FOLLOW_EMPTY_ITEM :
                        mHeaderList.get(position) instanceof TemplateBean ? TYPE_HEADER_TEMPLATE_STYLE_ITEM + ((TemplateBean) mHeaderList.get(position)).type :
                        -1;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // A MicAuctionBean's own type becomes the view type, so type 2 leads to a JiangBaHolder.
        // Unknown classes give 0, and any value other than 1–4, 100 or 101 gets no holder from
        // onCreateContentItemViewHolder.
        Object rs = mContentList.get(position);
        return rs instanceof MicAuctionBean ? ((MicAuctionBean)rs).type :
                rs instanceof FollowRecommendBean ? TYPE_FOLLOW_ITEM :
                rs instanceof AdNewBean ? TYPE_AD_ITEM : 0;
    }

    @Override
    protected int getFooterItemCount() {
        // There is always exactly one footer row, even when the content list is empty, so the
        // load-more view always ends the list.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        // The defaults are full width and wrap-content height. The cases below override the height
        // or top margin before the params are set on the item view.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        switch (viewType) {
            case TYPE_HEADER_STYLE_7_ITEM:
                view = View.inflate(mContext,R.layout.template_style_7_layout,null);
                // Height is 30/75 (0.4) of the screen width, so a 1080 px wide screen gives 432
                // px. bindRollPagerItem uses the same ratio.
                params.height = Math.round(30f * LandaRioApplication.screenWidth * 1.0f / 75);
                holder = new Style7ViewHolder(view);
                break;
            case TYPE_HEADER_TO_PAY_ITEM:
                view = View.inflate(mContext,R.layout.auction_to_pay_layout,null);
                // Sizes given in dp are multiplied by density and rounded: 60 dp at density 3 is
                // 180 px high, with a 30 px top margin.
                params.height = Math.round(60f * LandaRioApplication.density);
                params.topMargin = Math.round(10f * LandaRioApplication.density);
                holder = new HeaderHolder(view);
                break;
            case TYPE_HEADER_TIP_ITEM:
                view = View.inflate(mContext,R.layout.auction_tip_layout,null);
                params.height = Math.round(40f * LandaRioApplication.density);
                holder = new TipHolder(view);
                break;
            case TYPE_HEADER_PB_TIP_ITEM:
                view = View.inflate(mContext,R.layout.pb_auction_tip_layout,null);
                params.height = Math.round(25f * LandaRioApplication.density);
                holder = new PbTipHolder(view);
                break;
            case TYPE_HEADER_EMPTY_IMAGE_ITEM:
                // The empty-image header keeps the default wrap-content height.
                view = View.inflate(mContext,R.layout.mic_auction_empty_image_layout,null);
                holder = new EmptyImageHolder(view);
                break;
            case TYPE_HEADER_EMPTY_ITEM:
                view = View.inflate(mContext,R.layout.mic_auction_empty_item_layout,null);
                params.height = Math.round(50f * LandaRioApplication.density);
                holder = new EmptyItemHolder(view);
                break;
            case TYPE_HEADER_FOLLOW_EMPTY_ITEM:
                view = View.inflate(mContext,R.layout.mic_auction_follow_empty_layout,null);
                params.height =  RecyclerView.LayoutParams.WRAP_CONTENT;
                holder = new EmptyFollowHolder(view);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 1:
                holder = new RollPagerHolder(mContext);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 2:
                holder = new GridNumTextImageHolder(mContext);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 3:
                holder = new Image1And2Holder(mContext);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 4:
                holder = new Image2And2Holder(mContext);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 5:
                holder = new Image3Holder(mContext);
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 6:
                holder = new TextHolder(mContext);
                // 0.7 dp rounds to 0 at densities below about 0.714, so the margin is forced to at
                // least 1 px. At density 3 it is round(2.1) = 2 px.
                int margin = Math.round(0.7f * LandaRioApplication.density);
                params.topMargin = margin == 0 ? 1 : margin;
                break;
            case TYPE_HEADER_TEMPLATE_STYLE_ITEM + 7:
                holder = new LineHolder(mContext);
                params.height = Math.round(10 * LandaRioApplication.density);
                break;
        }
        // An unhandled viewType leaves holder null. In that case no params are set and null is
        // returned.
        if (null != holder) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // One LoadMoreView is shared. If a second footer holder is ever created, it wraps the same
        // view instance, so getLoadMoreView always points at the view every footer holder uses.
        if (null == loadMoreView) {
            loadMoreView = new LoadMoreView(mContext);
        }
        // The footer is a fixed 50 dp high, which is 150 px at density 3.
        int height = Math.round(50f * LandaRioApplication.density);
        RecyclerView.LayoutParams loadMoreParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,height);
        loadMoreView.setLayoutParams(loadMoreParams);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Content rows take the screen width in px instead of MATCH_PARENT. Each branch then adds
        // its own margin.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(LandaRioApplication.screenWidth,RecyclerView.LayoutParams.WRAP_CONTENT);
        // Types 1, 3 and 4 share the timed-auction layout and holder.
        if (TYPE_1_ITEM == viewType || TYPE_3_ITEM == viewType || TYPE_4_ITEM == viewType) {
            View view = View.inflate(mContext,R.layout.mic_auction_list_item,null);
            holder = new PaiBaHolder(view);
            params.topMargin = Math.round(10f * LandaRioApplication.density);
            holder.itemView.setLayoutParams(params);
        }else if (TYPE_2_ITEM == viewType) {
            View view = View.inflate(mContext,R.layout.jiangba_list_item_layout,null);
            holder = new JiangBaHolder(view);
            params.topMargin = Math.round(10f * LandaRioApplication.density);
            // view and holder.itemView are the same object, so this matches what the PaiBa branch
            // does.
            view.setLayoutParams(params);
        }else if (TYPE_FOLLOW_ITEM == viewType) {
            View view = View.inflate(mContext,R.layout.mic_auction_follow_recommend_layout,null);
            holder = new FollowRecommendHolder(view);
            // The follow recommendation gets a bottom margin rather than the top margin used by
            // auction rows.
            params.bottomMargin = Math.round(10f * LandaRioApplication.density);
            view.setLayoutParams(params);
        }else if (TYPE_AD_ITEM == viewType) {
            holder = new AdImageHolder(mContext);
            params.width = LandaRioApplication.screenWidth;
            // Ad rows are 300/750 of the screen width high, so a 1080 px wide screen gives 432 px.
            params.height = Math.round(300f * LandaRioApplication.screenWidth * 1.0f / 750);
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header binding chooses by holder class. Each branch casts its entry to the class that
        // getHeaderItemViewType matched for that holder's type.
        if (HeaderHolder.class.isInstance(holder)) {
            final HeaderHolder payHolder = (HeaderHolder)holder;
            final BannerBean banner = (BannerBean)mHeaderList.get(position);
            payHolder.payTipText.setText(banner.text);
            payHolder.payText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != banner) {
                        TransferHelper.openLink(mContext,banner.url);
                    }
                }
            });
        }else if (Style7ViewHolder.class.isInstance(holder)) {
            bindStyle7Item((Style7ViewHolder)holder,position);
        }else if (TipHolder.class.isInstance(holder)){
            TipHolder tipHolder = (TipHolder)holder;
            String text = (String)mHeaderList.get(position);
            // Every run of digits in the tip is coloured color_ffaf15 while the text itself is
            // unchanged. For "ab12c3", spans cover "12" and "3".
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(text);
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(text);
            while (m.find()) {
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaf15)),m.start(),m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipHolder.tipText.setText(span);
            tipHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    // When no userId is set, LandaRioApplication.uid is used and stored in
                    // the field, so later clicks reuse it.
                    if(TextUtils.isEmpty(userId)) {
                        userId = LandaRioApplication.uid;
                    }
                    // The title extra is userName followed by "的" and "信用详情" when userName is set,
                    // and just "信用详情" otherwise.
                    intent.putExtra("wwm_title", (!TextUtils.isEmpty(userName)?userName+"的":"")+"信用详情");
                    intent.putExtra("uid",userId);
                    mContext.startActivity(intent);
                }
            });
        }else if (PbTipHolder.class.isInstance(holder)) {
            PbTipHolder tipHolder = (PbTipHolder)holder;
            String tip = ((TipBean)mHeaderList.get(position)).tip;
            // Applies the same digit highlight as the tip header to TipBean.tip. This header has
            // no click action.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(tip);
            SpannableStringBuilder span = new SpannableStringBuilder();
            span.append(tip);
            while (m.find()) {
                span.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaf15)),m.start(),m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipHolder.tipText.setText(span);
        } else   if (EmptyItemHolder.class.isInstance(holder)) {
            EmptyItemHolder emptyItemHolder = (EmptyItemHolder)holder;
            final PbStartUpBean startUp = (PbStartUpBean)mHeaderList.get(position);
            // The button text and enabled state come from the bean. With an empty btn_url the
            // button is disabled, and the click does nothing either.
            emptyItemHolder.btnText.setText(startUp.btn_text);
            emptyItemHolder.nameText.setText(startUp.content);
            emptyItemHolder.btnText.setEnabled(!TextUtils.isEmpty(startUp.btn_url));
            emptyItemHolder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(startUp.btn_url)) {
                        TransferHelper.openLink(mContext,startUp.btn_url);
                    }
                }
            });
        }else if (holder instanceof EmptyFollowHolder) {
            EmptyFollowHolder emptyFollowHolder = (EmptyFollowHolder)holder;
            // setFlags replaces all of the paint's flags with UNDERLINE_TEXT_FLAG alone rather
            // than adding it.
            emptyFollowHolder.refreshText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Refresh clicks go to refreshListener. With no listener set they are ignored.
            emptyFollowHolder.refreshText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != refreshListener) {
                        refreshListener.onRefresh(v);
                    }
                }
            });
        }else if (holder instanceof RollPagerHolder) {//首页模版,样式
            // Template holders are matched by class. LineHolder (type 27) has no branch here, so
            // it only shows its fixed 10 dp height.
            bindRollPagerItem((RollPagerHolder)holder,position);
        }else if (holder instanceof GridNumTextImageHolder) {
            bindGridNumTextImageItem((GridNumTextImageHolder)holder,position);
        }else if (holder instanceof Image1And2Holder) {
            bindImage1And2Item((Image1And2Holder)holder,position);
        }else if (holder instanceof Image2And2Holder) {
            bindImage2And2Item((Image2And2Holder)holder,position);
        }else if (holder instanceof Image3Holder) {
            bindImage3Item((Image3Holder)holder,position);
        }else if (holder instanceof TextHolder) {
            bindTextItem((TextHolder)holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Content binding chooses by holder class. The ad holder receives the raw list entry.
        if (holder instanceof JiangBaHolder) {
            bindJiangBaItem((JiangBaHolder)holder,position);
        }else if (holder instanceof PaiBaHolder) {
            bindPaiBaItem((PaiBaHolder)holder,position);
        } else if (holder instanceof FollowRecommendHolder) {
            bindFollowRecommendItem((FollowRecommendHolder)holder,position);
        }else if (holder instanceof AdImageHolder) {
            ((AdImageHolder)holder).bind(mContentList.get(position));
        }
    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    /**
     * Rebinds every row so that the row at position 0 can start or stop its wiggle animation.
     */
    public void setFirstItemHighlight(boolean firstItemHighlight) {
        this.firstItemHighlight = firstItemHighlight;
        notifyDataSetChanged();
    }

    /**
     * Reuses the pager's AuctionWheelAdapter if one is set, and creates it once otherwise. A null
     * entity or an empty list leaves the previous items in place.
     */
    private void bindStyle7Item(Style7ViewHolder holder, int position) {
        BannerEntity entity = (BannerEntity)mHeaderList.get(position);
        if (null != entity && !Tools.isListEmpty(entity.list)) {
            auctionWheelAdapter = (AuctionWheelAdapter)holder.rollPagerView.getAdapter();
            if (auctionWheelAdapter == null) {
                auctionWheelAdapter = new AuctionWheelAdapter(mContext);
                holder.rollPagerView.setAdapter(auctionWheelAdapter);
            }
            auctionWheelAdapter.replaceItems(entity.list);
        }
    }

    /**
     * Fills a drop-price row in this order: margin and click, create time, content, thumbnails,
     * then owner controls or counters. After that come the progress colour, the prices, the state
     * texts and button, and finally the shop info. A view that a state branch below doesn't set
     * keeps what the previous bind of this recycled holder left; stock_status 1 with status 3, for
     * example, doesn't touch desText.
     */
    private void bindJiangBaItem(JiangBaHolder holder, int position) {
        final MicAuctionBean auction = (MicAuctionBean)mContentList.get(position);
        if (null != auction) {
            //第一个item顶部没间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            // Position 0 gets no top margin only in the search and follow lists. Every other row,
            // and position 0 in other lists, gets 10 dp.
            if (("search".equals(listType) || "follow".equals(listType)) && position == 0) {
                layoutParams.topMargin = 0;
            }else {
                layoutParams.topMargin = Math.round(10f * LandaRioApplication.density);
            }
            // The margin is written on every bind because holders are recycled between positions.
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setTag(auction);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Drop-price rows open JiangBaDetailActivity with the auction's cpid as the
                    // "id" extra.
                    Intent intent = new Intent(mContext,JiangBaDetailActivity.class);
                    intent.putExtra("id",auction.cpid);
                    mContext.startActivity(intent);
                }
            });
            // Only the follow and person lists show the creation time. Other lists pass an empty
            // string so a recycled row drops the old time.
            if ("follow".equals(listType) || "person".equals(listType)) {
                holder.shopInfoView.setCreateTime(auction.time);
            }else {
                holder.shopInfoView.setCreateTime("");
            }
            // The content text is hidden when it is null or empty.
            holder.contentText.setVisibility(TextUtils.isEmpty(auction.content)?View.GONE:View.VISIBLE);
            holder.contentText.setText(auction.content);
            //商品的小图
            bindProductImages(auction,holder.recyclerView);
            //状态，分享，删除操作
            if ("person".equals(listType) && LandaRioApplication.uid.equals(auction.uid)) {
                // The running animator is kept in coverImage's tag. A rebind finds it there, so it
                // never starts a second one, and it can stop the one running on a row that is no
                // longer highlighted.
                ObjectAnimator animator = (ObjectAnimator)holder.coverImage.getTag();
                if (position == 0 && firstItemHighlight) {
                    holder.coverImage.setVisibility(View.VISIBLE);
                    if (null == animator) {
                        // Rotates through 0, -1, 0, 1, 0 degrees every 200 ms and repeats forever,
                        // until the row is rebound without the highlight.
                        animator = ObjectAnimator.ofFloat(holder.coverImage,"rotation",0,-1,0,1,0);
                        animator.setDuration(200);
                        animator.setRepeatCount(ObjectAnimator.INFINITE);
                        animator.start();
                        holder.coverImage.setTag(animator);
                    }
                }else {
                    if (null != animator) {
                        // end() and then cancel() stop the infinite repeat. The tag is cleared so
                        // the next highlight creates a fresh animator.
                        animator.end();
                        animator.cancel();
                        holder.coverImage.setTag(null);
                    }
                    holder.coverImage.setVisibility(View.GONE);
                }
                holder.viewSubLayout.setVisibility(View.GONE);
                holder.shareDelLayout.setVisibility(View.VISIBLE);
                holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != shareAndPraiseListener) {
                            shareAndPraiseListener.onShareClick(v,auction);
                        }
                    }
                });
                holder.delLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != deleteListener) {
                            deleteListener.onDelete(v,auction);
                        }
                    }
                });
            }else {
                holder.shareDelLayout.setVisibility(View.GONE);
                holder.viewSubLayout.setVisibility(View.VISIBLE);
                // Concatenating with "" turns the counts into strings, so the String overload of
                // setText is used.
                holder.subscribeText.setText(auction.favs + "");
                holder.browseText.setText(auction.views + "");
            }

            // The bar is grey when stock_status is 2 (sold out) or status is 3 (the state shown as
            // "已流拍"), and green otherwise.
            if ((null != auction.jbOption && 2 == auction.jbOption.stock_status) || 3 == auction.status) {
                holder.progress.setProgressColor(mContext.getResources().getColor(R.color.color_a0a0a0));
                holder.progress.setBubbleColor(mContext.getResources().getColor(R.color.color_a0a0a0));
            }else {
                holder.progress.setProgressColor(mContext.getResources().getColor(R.color.color_20ae42));
                holder.progress.setBubbleColor(mContext.getResources().getColor(R.color.color_20ae42));
            }

            // Each price defaults to 0. The parses run in order and stop at the first one that
            // throws on null or non-numeric text, so an unparsable curprice leaves curPrice,
            // stepPrice and capPrice at 0 while basePrice keeps its parsed value.
            float basePrice = 0f, curPrice = 0f, stepPrice = 0f,capPrice = 0f;
            try {
                basePrice = Float.valueOf(auction.baseprice);
                curPrice = Float.valueOf(auction.curprice);
                stepPrice = Float.valueOf(auction.stepprice);
                capPrice = Float.valueOf(auction.capprice);
            }catch (Exception e){

            }

            // desText starts as the floor price. Some states below replace its text with
            // auction.tips.
            String basePriceStr = priceFormat.format(basePrice);
            holder.desText.setText("底价 ￥"+basePriceStr);
            // Without a jbOption, this bind updates none of the state views, the button or
            // stateDesText.
            if (null != auction.jbOption) {
                // The start time is shown and the button disabled. A base price of exactly 1 swaps
                // desText for oneImage; the exact float comparison matches 1.00 but not 0.99.
                if (auction.jbOption.stock_status == 0) {//未开始
                    holder.timeText.setVisibility(View.VISIBLE);
                    holder.priceText.setVisibility(View.GONE);
                    holder.timeText.setText(auction.jbOption.start_human);
                    holder.btnText.setEnabled(false);
                    holder.desText.setVisibility(1f == basePrice ? View.GONE : View.VISIBLE);
                    holder.oneImage.setVisibility(1f == basePrice ? View.VISIBLE : View.GONE);
                    holder.btnText.setText("即将降价");
                } else if (1 == auction.jbOption.stock_status) {
                    if (1 == auction.status) {
                        holder.timeText.setVisibility(View.VISIBLE);
                        // Shows the countdown to the next drop, followed by the price it drops to.
                        String timeStr = TimeUtils.formatDropCountdown(auction.change_second,"以后降到");
                        holder.timeText.setText(timeStr);
                        holder.priceText.setVisibility(View.VISIBLE);
                        holder.desText.setVisibility(1f == basePrice ? View.GONE : View.VISIBLE);
                        holder.oneImage.setVisibility(1f == basePrice ? View.VISIBLE : View.GONE);
                        // The next price is the current price minus the step: curprice 80 and
                        // stepprice 5 show "￥75.00".
                        String nextPriceStr = priceFormat.format(curPrice - stepPrice);
                        holder.priceText.setText("￥"+nextPriceStr);
                        holder.btnText.setEnabled(true);
                        holder.btnText.setText("去抢拍");
                    } else if (2 == auction.status) {
                        holder.priceText.setVisibility(View.GONE);
                        holder.timeText.setVisibility(View.GONE);
                        holder.btnText.setEnabled(false);
                        holder.oneImage.setVisibility(View.GONE);
                        holder.desText.setVisibility(View.VISIBLE);
                        holder.desText.setText(auction.tips);
                        holder.btnText.setText("已被拍");
                    } else if (3 == auction.status) {
                        holder.priceText.setVisibility(View.GONE);
                        holder.timeText.setVisibility(View.GONE);
                        holder.oneImage.setVisibility(View.GONE);
                        holder.btnText.setEnabled(false);
                        holder.btnText.setText("已流拍");
                    }

                } else if (2 == auction.jbOption.stock_status) {
                    holder.priceText.setVisibility(View.GONE);
                    holder.timeText.setVisibility(View.GONE);
                    holder.desText.setText(auction.tips);
                    holder.desText.setVisibility(View.VISIBLE);
                    holder.oneImage.setVisibility(View.GONE);
                    holder.btnText.setEnabled(false);
                    holder.btnText.setText("已被拍");
                    if (auction.status == 3) {
                        holder.btnText.setText("已流拍");
                    }
                }

                // status_human is shown for every jbOption state, including stock_status values
                // the branches above don't handle.
                holder.stateDesText.setText(auction.jbOption.status_human);
            }

            // The bar shows the current price and its position between base and cap: (cur − base)
            // / (cap − base). Base 10, cap 100 and cur 55 give 0.5. When cap equals base,
            // including when every parse failed, the float division gives NaN or infinity instead
            // of throwing.
            String curPriceStr = priceFormat.format(curPrice);
            holder.progress.setText(curPriceStr);
            holder.progress.setProgress((curPrice - basePrice)/(capPrice - basePrice));

            holder.shopInfoView.bindShop(auction);
        }
    }

    /**
     * Fills a timed-auction row. It stores the bean in holder.item, sets the margin, the share
     * click and the create time, adds owner controls in the person list, and wires a click that
     * opens the detail screen by type. Then it fills the counters, thumbnails, countdown or end
     * text, shop info and service badges.
     */
    private void bindPaiBaItem(PaiBaHolder holder, int position) {
        MicAuctionBean auction = (MicAuctionBean)mContentList.get(position);
        if (null != auction) {
            holder.item = auction;
            //第一个item顶部没间距
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)holder.itemView.getLayoutParams();
            // Position 0 gets no top margin in the search, follow, reco and collection lists, and
            // also when listType is null or empty.
            if (("search".equals(listType)||"follow".equals(listType)||"reco".equals(listType)||TextUtils.isEmpty(listType)||"collection".equals(listType)) && position == 0) {
                layoutParams.topMargin = 0;
            }else {
                layoutParams.topMargin = Math.round(10f * LandaRioApplication.density);
            }
            holder.itemView.setLayoutParams(layoutParams);
            holder.itemView.setTag(auction);
            // Share is wired on every row, not only on the owner's.
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != shareAndPraiseListener) {
                        shareAndPraiseListener.onShareClick(v,auction);
                    }
                }
            });

            if ("follow".equals(listType) || "person".equals(listType)) {
                holder.shopInfoView.setCreateTime(auction.time);
            }else {
                holder.shopInfoView.setCreateTime("");
            }
            //状态，分享，删除操作
            if ("person".equals(listType)) {
                if (LandaRioApplication.uid.equals(auction.uid)) {
                    ObjectAnimator animator = (ObjectAnimator)holder.coverImage.getTag();
                    if (position == 0 && firstItemHighlight) {
                        // Type 3 shows a different share hint image. The animator handling that
                        // follows matches bindJiangBaItem's.
                        if (auction.type == 3) {
                            holder.coverImage.setImageResource(R.drawable.ic_mic_auction_yikoujia_share);
                        }else {
                            holder.coverImage.setImageResource(R.drawable.ic_mic_auction_share_tip);
                        }
                        holder.coverImage.setVisibility(View.VISIBLE);
                        if (null == animator) {
                            animator = ObjectAnimator.ofFloat(holder.coverImage,"rotation",0,-1,0,1,0);
                            animator.setDuration(200);
                            animator.setRepeatCount(ObjectAnimator.INFINITE);
                            animator.start();
                            holder.coverImage.setTag(animator);
                        }
                    }else {
                        if (null != animator) {
                            animator.end();
                            animator.cancel();
                            holder.coverImage.setTag(null);
                        }
                        holder.coverImage.setVisibility(View.GONE);
                    }

                    holder.delLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != deleteListener) {
                                deleteListener.onDelete(v,auction);
                            }
                        }
                    });

                    holder.subLayout.setVisibility(View.GONE);
                    holder.sharePraiseOrDelLayout.setVisibility(View.VISIBLE);
                }else {
                    holder.subLayout.setVisibility(View.VISIBLE);
                    holder.sharePraiseOrDelLayout.setVisibility(View.GONE);
                    // Only this non-owner branch sets shopInfoView visible, and nothing in this
                    // method hides it.
                    holder.shopInfoView.setVisibility(View.VISIBLE);
                }
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id",auction.cpid);
                    // Type 2 opens JiangBaDetailActivity and every other type opens
                    // MicAuctionDetailActivity, each with cpid as "id".
                    if (auction.type == 2) {
                        intent.setClass(mContext,JiangBaDetailActivity.class);
                    }else {
                        intent.setClass(mContext,MicAuctionDetailActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });

            // Parsed the same way as in bindJiangBaItem, stopping at the first value that throws.
            float basePrice = 0f, curPrice = 0f, capPrice = 0f;
            try {
                basePrice = Float.valueOf(auction.baseprice);
                curPrice = Float.valueOf(auction.curprice);
                capPrice = Float.valueOf(auction.capprice);
            }catch (Exception e){

            }
            holder.subNameText.setText("出价");
            holder.subNumText.setText(auction.offer_times);
            holder.browseNumText.setText(auction.views+"");
            //商品的小图
            bindProductImages(auction,holder.recyclerView);

            // Status 1 shows the countdown. Any other status shows the end text, which falls back
            // to "此拍品已流拍" when tips is empty.
            if (auction.status == 1) {
                holder.endLayout.setVisibility(View.GONE);
                holder.cutDownView.setVisibility(View.VISIBLE);
                // The countdown text is red when displaytime is at most 300 and displaystatus is
                // 1, and dark grey otherwise. 299 with displaystatus 0, for example, stays grey.
                holder.cutDownView.setAllTextSize(12).setAllTextColor(mContext.getResources().getColor(auction.displaytime <=300 && auction.displaystatus == 1 ?R.color.color_ff6464 : R.color.color_323232));
                if (auction.type == 3) {
                    // Type 3 rows clear the countdown's centre and right text, so no time is
                    // shown.
                    holder.cutDownView.setCenterText("").setRightTextAnimated("",false);
                }else {
                    // A negative displaytime leaves the countdown texts from the previous bind.
                    // For 0 or more, displaystatus 0 adds the "开始" end text, and the right part
                    // animates only while displaytime is above 0.
                    if (auction.displaytime >= 0) {
                        holder.cutDownView.setEndText(auction.displaystatus == 0 ? "开始" : "").setCenterText(TimeUtils.formatCountdownHead(auction.displaytime,false)).setRightTextAnimated(TimeUtils.formatCountdownTail(auction.displaytime),auction.displaytime > 0);
                    }
                }
            }else {
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.cutDownView.setVisibility(View.GONE);
                holder.endText.setText(!TextUtils.isEmpty(auction.tips) ? auction.tips : "此拍品已流拍");
            }

            holder.shopInfoView.bindShop(auction);

            // The badge row shows when at least one service flag is set. Each badge is shown for
            // its own flag, and tapping it opens a one-button OnePopupDialog with "知道了" that
            // explains the service.
            if (null != auction.service && (auction.service.jiayipeibai || auction.service.qitianbaotui)) {
                holder.serviceLayout.setVisibility(View.VISIBLE);
                holder.jypbImage.setVisibility(auction.service.jiayipeibai ? View.VISIBLE : View.GONE);
                holder.jypbImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String title = mContext.getString(R.string.jiayipeibai_title);
                        String msg = mContext.getString(R.string.jiayipeibai);
                        OnePopupDialog.showDialog(mContext,title, msg, "知道了",new OnePopupDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },null);
                    }
                });
                holder.qtbtImage.setVisibility(auction.service.qitianbaotui ? View.VISIBLE : View.GONE);
                holder.qtbtImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This title is a literal, unlike the other badge's title, which comes
                        // from a string resource.
                        String title = "什么是七天包退？";
                        String msg = mContext.getString(R.string.qitianbaotui);
                        OnePopupDialog.showDialog(mContext,title, msg, "知道了",new OnePopupDialog.OnDialogClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        },null);
                    }
                });
            }else {
                holder.serviceLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Fills a recommended-user row with avatar, name, credit level, follow button and a horizontal
     * strip of that user's products. The instanceof check means an entry of any other class leaves
     * the holder untouched.
     */
    private void bindFollowRecommendItem(final FollowRecommendHolder holder, int position) {
        if (mContentList.get(position) instanceof FollowRecommendBean) {
            final FollowRecommendBean bean = (FollowRecommendBean)mContentList.get(position);
            // The default head icon is set when loading starts, so a recycled row doesn't show the
            // previous user's avatar while the new one loads.
            ImageLoaderFactory.getInstance().init(mContext).display(holder.headImage,bean.user.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true), new SimpleImageLoadingListener(){
                @Override
                public void onLoadingStarted(String imageUri, final View view) {
                    super.onLoadingStarted(imageUri, view);
                    holder.headImage.setImageResource(R.drawable.icon_default_head);
                }
            });
            holder.headImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // No profile screen opens when the user's uid equals
                    // LandaRioApplication.uid.
                    if (!LandaRioApplication.uid.equals(bean.user.uid) && null != mContext) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid", bean.user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });

            // The name click applies the same self check as the avatar click, without the null
            // test on mContext.
            holder.userNameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LandaRioApplication.uid.equals(bean.user.uid)) {
                        Intent intent = new Intent(mContext, BrowseUserInfoActivity.class);
                        intent.putExtra("uid",bean.user.uid);
                        mContext.startActivity(intent);
                    }
                }
            });
            holder.userNameText.setText(bean.user.username);

            // The credit badge is shown only for levels above 0. A level of 0 or below hides it.
            if (bean.user.creditLv > 0) {
                holder.creditView.setVisibility(View.VISIBLE);
                holder.creditView.setLevel(bean.user.creditLv);
            }else {
                holder.creditView.setVisibility(View.GONE);
            }

            // The button is enabled only while isfollow is 0, so an already-followed user's button
            // can't be tapped.
            holder.followText.setEnabled(bean.user.isfollow == 0);
            if (bean.user.isfollow == 0) {
                holder.followText.setText(R.string.my_fouce);
            }else {
                holder.followText.setText(R.string.my_focused);
            }

            holder.followText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // followUser updates this button from the server reply but doesn't change
                    // bean.user.isfollow, so a later rebind shows the bean's original state.
                    followUser(bean,holder.followText);
                }
            });

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
            layoutParams.width = LandaRioApplication.screenWidth;
            // The strip height is a third of (screen width − 30 dp), rounded before the integer
            // division. A 1080 px screen at density 3 gives round(990) / 3 = 330 px.
            layoutParams.height = Math.round(LandaRioApplication.screenWidth - 30f * LandaRioApplication.density) / 3;
            holder.recyclerView.setLayoutParams(layoutParams);

            // The layout manager and the FollowRecAdapter are created once per holder and then
            // reused. The adapter keeps the height it was created with.
            LinearLayoutManager layoutManager = (LinearLayoutManager)holder.recyclerView.getLayoutManager();
            if (null == layoutManager) {
                layoutManager = new LinearLayoutManager(mContext);
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                holder.recyclerView.setLayoutManager(layoutManager);
            }

            followRecAdapter = (FollowRecAdapter)holder.recyclerView.getAdapter();
            if (null == followRecAdapter) {
                followRecAdapter = new FollowRecAdapter(mContext,layoutParams.height);
                holder.recyclerView.setAdapter(followRecAdapter);
            }
            // The product list is replaced on each bind. The click listener is set again so that
            // it refers to this bean.
            followRecAdapter.refreshContentList(bean.product);
            followRecAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    // The position is checked against the current product list before use. Type 2
                    // opens JiangBaDetailActivity and other types open MicAuctionDetailActivity.
                    if (null != bean.product && position < bean.product.size()) {
                        FollowRecommendBean.RecProduct recProduct = bean.product.get(position);
                        Intent intent = new Intent();
                        if (recProduct.type == 2) {
                            intent.setClass(mContext, JiangBaDetailActivity.class);
                        } else {
                            intent.setClass(mContext, MicAuctionDetailActivity.class);
                        }
                        intent.putExtra("id", recProduct.cpid);
                        mContext.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Sets the pager height to 0.4 of the screen width on each bind, then fills a WheelAdapter
     * with TemplateBean.sub. An empty sub list keeps the previous items.
     */
    private void bindRollPagerItem(RollPagerHolder holder, int position) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.height = Math.round(30f * LandaRioApplication.screenWidth * 1.0f / 75);
        holder.itemView.setLayoutParams(params);

        TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        if (null != bean && !Tools.isListEmpty(bean.sub)) {
            wheelAdapter = (WheelAdapter)holder.rollPager.getAdapter();
            if (wheelAdapter == null) {
                wheelAdapter = new WheelAdapter(mContext);
                holder.rollPager.setAdapter(wheelAdapter);
            }
            wheelAdapter.replaceItems(bean.sub);
        }
    }

    /**
     * Lays out TemplateBean.sub as a four-column grid of icon-and-title cells, each of which opens
     * its module url. An empty sub list leaves the grid and its height as they were.
     */
    private void bindGridNumTextImageItem(GridNumTextImageHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        final TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        if (!Tools.isListEmpty(bean.sub)) {
            int childCount = holder.gridLayout.getChildCount();
            int column = 4;
            final int size = bean.sub.size();
            View view = null;
            // Each cell is a quarter of the screen wide, and its height keeps a 188:148 ratio. A
            // 1080 px screen gives cells 270 px wide and round(212.55) = 213 px high.
            int width = Math.round(LandaRioApplication.screenWidth * 1.0f / 4);
            int height = Math.round( width * 1f / 188 * 148);
            // Rows round up, so 5 items give 2 rows and a block height of 2 × 213 = 426 px.
            int rows = size % column == 0 ? size / column : size / column + 1;
            layoutParams.height = rows * height;
            holder.itemView.setLayoutParams(layoutParams);

            // Brings the child count to exactly size. Removal takes childCount − size views
            // starting at index size − 1: with 8 children and 5 items, indices 4–6 go and the old
            // eighth child becomes the fifth. size is at least 1 here, so the start index is never
            // negative.
            if (childCount > size) {
                holder.gridLayout.removeViews(size - 1,childCount - size);
            } else if (childCount < size) {
                // Each new cell gets the computed width and height. Existing cells keep the size
                // they were created with.
                int count = size - childCount;
                for (int i = 0; i < count; i++) {
                    view = View.inflate(mContext,R.layout.image_text_vertical_item_layout,null);
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(width,height);
                    GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams(params);
                    view.setLayoutParams(gridParams);
                    holder.gridLayout.addView(view);
                }
            }

            // Every cell is rebound by index, which replaces its image, its title and the url it
            // opens.
            for (int i = 0;i < size; i++) {
                final ModuleBean module = bean.sub.get(i);
                View child = holder.gridLayout.getChildAt(i);
                ImageView imageView = (ImageView)child.findViewById(R.id.icon_image);
                TextView textView = (TextView)child.findViewById(R.id.name_text);
                mImageLoaderWrapper.init(mContext).display(imageView,module.img, ImageLoaderWrapper.DisplayOption.defaultOption());
                textView.setText(module.title);
                child.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(mContext,module.url);
                    }
                });
            }
        }
    }

    /**
     * A three-image block whose height is 335/750 of the screen width, so a 1080 px screen gives
     * 482 px. With fewer than three sub items, the images and clicks from the previous bind stay.
     */
    private void bindImage1And2Item(Image1And2Holder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);
        holder.itemView.setLayoutParams(layoutParams);

        TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        if (!Tools.isListEmpty(bean.sub) && bean.sub.size() >= 3) {
            final ModuleBean module1 = bean.sub.get(0);
            holder.loadImage(module1.img,holder.leftImg).setClickUrl(module1.url,holder.leftImg);
            final ModuleBean module2 = bean.sub.get(1);
            holder.loadImage(module2.img,holder.rightTopImg).setClickUrl(module2.url,holder.rightTopImg);
            final ModuleBean module3 = bean.sub.get(2);
            holder.loadImage(module3.img,holder.rightBottomImg).setClickUrl(module3.url,holder.rightBottomImg);
        }
    }

    /**
     * A four-image block with the same 335/750 height. It needs at least four sub items, placed
     * top-left, top-right, bottom-left and bottom-right.
     */
    private void bindImage2And2Item(Image2And2Holder holder,int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);
        holder.itemView.setLayoutParams(layoutParams);

        TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        if (!Tools.isListEmpty(bean.sub) && bean.sub.size() >= 4) {
            final ModuleBean module1 = bean.sub.get(0);
            holder.loadImage(module1.img,holder.leftTopImg).setClickUrl(module1.url,holder.leftTopImg);
            final ModuleBean module2 = bean.sub.get(1);
            holder.loadImage(module2.img,holder.rightTopImg).setClickUrl(module2.url,holder.rightTopImg);
            final ModuleBean module3 = bean.sub.get(2);
            holder.loadImage(module3.img,holder.leftBottomImg).setClickUrl(module3.url,holder.leftBottomImg);
            final ModuleBean module4 = bean.sub.get(3);
            holder.loadImage(module4.img,holder.rightBottomImg).setClickUrl(module4.url,holder.rightBottomImg);
        }
    }

    /**
     * Three images side by side, from left to right, at the same 335/750 height. At least three
     * sub items are needed.
     */
    private void bindImage3Item(Image3Holder holder,int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1f / 750 * 335);
        holder.itemView.setLayoutParams(layoutParams);

        TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        if (!Tools.isListEmpty(bean.sub) && bean.sub.size() >= 3) {
            final ModuleBean module1 = bean.sub.get(0);
            holder.loadImage(module1.img,holder.leftImg).setClickUrl(module1.url,holder.leftImg);
            final ModuleBean module2 = bean.sub.get(1);
            holder.loadImage(module2.img,holder.centerImg).setClickUrl(module2.url,holder.centerImg);
            final ModuleBean module3 = bean.sub.get(2);
            holder.loadImage(module3.img,holder.rightImg).setClickUrl(module3.url,holder.rightImg);
        }
    }

    /**
     * A text row 40 dp high that opens bean.url when tapped.
     */
    private void bindTextItem(TextHolder holder, int position) {
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        layoutParams.height = Math.round(40f * LandaRioApplication.density);
        holder.itemView.setLayoutParams(layoutParams);

        final TemplateBean bean = (TemplateBean)mHeaderList.get(position);
        holder.textView.setText(bean.title);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TransferHelper.openLink(mContext, bean.url);
            }
        });
    }

    /**
     * Sends a follow request (dir "add") for the recommended user without a loading indicator,
     * then updates only the given button from the reply. When the bean has no user, touid is left
     * unset.
     */
    private void followUser(final FollowRecommendBean recommendBean, final TextView followText) {

        FocusImpTask task = new FocusImpTask(mContext){

            @Override
            protected void onSuccess(FocusEntity t) {
                onFocusResult(t);
            }

            @Override
            protected String getGroup() {
                return BaAdapter.class.getSimpleName();
            }

            protected void onFocusResult(final FocusEntity entity) {
                // Only a reply with code "200" changes the button. Status 0 leaves it enabled, and
                // any other status disables it and shows the followed text.
                if(null != entity && "200".equals(entity.code)){
                    followText.setEnabled(entity.status == 0);
                    if(entity.status != 0){
                        followText.setText(R.string.my_focused);
                    }
                }
            }
        };
        task.setShowLoading(false);
        if(null != recommendBean.user) {
            task.touid = recommendBean.user.uid;
        }
        task.dir = "add";
        task.excutePostRequest(FocusEntity.class);
    }

    /**
     * On every call, sets a fresh horizontal LinearLayoutManager and a height of a third of
     * (screen width − 30 dp). It then fills an ImageAdapter with the video, if any, followed by
     * the pictures.
     */
    private void bindProductImages(final MicAuctionBean auction, RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        int size = Math.round(LandaRioApplication.screenWidth - 30f * LandaRioApplication.density) / 3;
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        layoutParams.height = size;
        recyclerView.setLayoutParams(layoutParams);

        // Without pics, any list set by an earlier bind is cleared from the existing adapter,
        // even when videos is set.
        if (!Tools.isListEmpty(auction.pics)) {
            // The adapter is reused across binds, and its item size is fixed when it is first
            // created.
            imageAdapter = (ImageAdapter)recyclerView.getAdapter();
            if (null == imageAdapter) {
                imageAdapter = new ImageAdapter(mContext,size);
                recyclerView.setAdapter(imageAdapter);
            }
            // Any thumbnail tap opens the auction's detail screen. The tapped position is not
            // used.
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, int viewType) {
                    Intent intent = new Intent();
                    intent.putExtra("id", auction.cpid);
                    if (auction.type == 2) {
                        intent.setClass(mContext, JiangBaDetailActivity.class);
                    } else {
                        intent.setClass(mContext, MicAuctionDetailActivity.class);
                    }
                    mContext.startActivity(intent);
                }
            });
            // The video, when present, goes first: one video and 3 pictures give 4 items with the
            // video at index 0.
            ArrayList<Object> list = new ArrayList<>();
            if (null != auction.videos) {
                list.add(auction.videos);
            }
            list.addAll(auction.pics);
            imageAdapter.refreshContentList(list);
        } else if (recyclerView.getAdapter() != null) {
            ((ImageAdapter) recyclerView.getAdapter()).refreshContentList(new ArrayList<Object>());
        }
    }

    class EmptyImageHolder extends RecyclerView.ViewHolder {
        public EmptyImageHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * These fields are filled by ButterKnife.bind through BaAdapter$EmptyItemHolder$$ViewBinder.
     * They must stay non-private so that class can assign them.
     */
    class EmptyItemHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.mic_auction_empty_item_btn_text)
        TextView btnText;
        @Bind(R.id.mic_auction_empty_item_name)
        TextView nameText;
        @Bind(R.id.bottom_line_view)
        View bottomLineView;

        public EmptyItemHolder(View v) {
            super(v);
            ButterKnife.bind(this,itemView);
        }
    }

    class EmptyFollowHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.follow_refresh_text)
        TextView refreshText;

        public EmptyFollowHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Looks its views up with findViewById, so a missing id leaves the field null rather than
     * raising an error.
     */
    class HeaderHolder extends RecyclerView.ViewHolder{
        TextView payText,payTipText;
        public HeaderHolder(View v) {
            super(v);
            payText = (TextView)v.findViewById(R.id.auction_to_pay_text);
            payTipText = (TextView)v.findViewById(R.id.auction_to_pay_tip_text);
        }
    }

    /**
     * TipHolder and PbTipHolder look up the same id, auction_tip_text, in two different layouts.
     */
    class TipHolder extends RecyclerView.ViewHolder{
        TextView tipText;
        public TipHolder(View itemView) {
            super(itemView);
            tipText = (TextView)itemView.findViewById(R.id.auction_tip_text);
        }
    }

    class PbTipHolder extends RecyclerView.ViewHolder{
        TextView tipText;
        public PbTipHolder(View itemView) {
            super(itemView);
            tipText = (TextView)itemView.findViewById(R.id.auction_tip_text);
        }
    }

    /**
     * Wraps the shared LoadMoreView.
     */
    class FooterHolder extends RecyclerView.ViewHolder {
        LoadMoreView loadMoreView;
        public FooterHolder(LoadMoreView itemView) {
            super(itemView);
            this.loadMoreView = itemView;
        }
    }

    class PaiBaHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.shop_info_view)
        ShopInfoView shopInfoView;
        @Bind(R.id.mic_auction_recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.mic_auction_end_layout)
        LinearLayout endLayout;//结束信息
        @Bind(R.id.mic_auction_end_text)
        TextView endText;
        @Bind(R.id.mic_auction_item_cover_img)
        ImageView coverImage;
        @Bind(R.id.mic_auction_share_praise_or_del_layout)
        RelativeLayout sharePraiseOrDelLayout;
        @Bind(R.id.paiba_item_share_layout)
        LinearLayout shareLayout;
        @Bind(R.id.paiba_item_del_layout)
        LinearLayout delLayout;
        @Bind(R.id.paiba_item_view_sub_layout)
        RelativeLayout subLayout;
        @Bind(R.id.paiba_item_subscribe_name_text)
        TextView subNameText;
        @Bind(R.id.paiba_item_subscribe_text)
        TextView subNumText;
        @Bind(R.id.paiba_item_browse_text)
        TextView browseNumText;
        @Bind(R.id.auction_service_layout)
        LinearLayout serviceLayout;
        @Bind(R.id.auction_qtbt_img)
        ImageView qtbtImage;
        @Bind(R.id.auction_jypb_img)
        ImageView jypbImage;
        @Bind(R.id.cut_down_view)
        CutDownView cutDownView;


        /**
         * Set to the row's bean on every bindPaiBaItem call.
         */
        public MicAuctionBean item;
        public PaiBaHolder(View v) {
            super(v);
            ButterKnife.bind(this,itemView);
        }
    }

    class JiangBaHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.shop_info_view)
        ShopInfoView shopInfoView;
        @Bind(R.id.jiangba_item_recycler_view)
        RecyclerView recyclerView;
        @Bind(R.id.jiangba_item_progress)
        JiangBaProgress progress;//进度条
        @Bind(R.id.jiangba_item_time_text)
        TextView timeText;
        @Bind(R.id.jiangba_item_price_text)
        TextView priceText;
        @Bind(R.id.jiangba_des_text)
        TextView desText;
        @Bind(R.id.jiangba_item_content_text)
        TextView contentText;
        @Bind(R.id.jiangba_item_subscribe_text)
        TextView subscribeText;
        @Bind(R.id.jiangba_item_browse_text)
        TextView browseText;
        @Bind(R.id.jiangba_item_view_sub_layout)
        RelativeLayout viewSubLayout;
        @Bind(R.id.jiangba_item_state_des_text)
        TextView stateDesText;
        @Bind(R.id.mic_auction_item_cover_img)
        ImageView coverImage;
        @Bind(R.id.jiangba_item_share_layout)
        LinearLayout shareLayout;
        @Bind(R.id.jiangba_item_del_layout)
        LinearLayout delLayout;
        @Bind(R.id.jiangba_item_share_del_layout)
        RelativeLayout shareDelLayout;
        @Bind(R.id.jiangba_item_btn_text)
        TextView btnText;
        @Bind(R.id.jiangba_one_img)
        ImageView oneImage;


        public JiangBaHolder(View v) {
            super(v);
            ButterKnife.bind(this,itemView);
        }
    }

    class FollowRecommendHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.head_img)
        RoundedImageView headImage;
        @Bind(R.id.usr_name_text)
        TextView userNameText;
        @Bind(R.id.follow_recommend_item_credit)
        CreditView creditView;
        @Bind(R.id.follow_recommend_item_focus_text)
        TextView followText;
        @Bind(R.id.follow_recommend_item_recycler_view)
        RecyclerView recyclerView;

        public FollowRecommendHolder(View v) {
            super(v);
            ButterKnife.bind(this,itemView);
        }
    }

    class Style7ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.style_7_roll_pager)
        RollPagerView rollPagerView;

        public Style7ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }

    /**
     * Read by the credit tip click. When unset, that click falls back to
     * LandaRioApplication.uid.
     */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * Prefixes the credit screen title. Null or empty gives the plain title.
     */
    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setShareAndPraiseListener(ShareAndPraiseClickListener shareAndPraiseListener) {
        this.shareAndPraiseListener = shareAndPraiseListener;
    }

    /**
     * Receives delete clicks from the owner's rows in the person list. While null, those clicks
     * are ignored.
     */
    public void setDeleteListener(OnDeleteAuctionClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    public void setRefreshListener(RecommendRefreshListener refreshListener) {
        this.refreshListener = refreshListener;
    }

    /**
     * Called with the tapped view and that row's bean.
     */
    public interface OnDeleteAuctionClickListener {
        void onDelete(View v,MicAuctionBean bean);
    }

    /**
     * Called with the tapped view when the follow-empty header's refresh text is clicked.
     */
    public interface RecommendRefreshListener {
        void onRefresh(View v);
    }

    private String extraText;
}
