/*
 * Drives the auction list as three sections inherited from the base adapter: header rows whose
 * view type comes from the runtime class of each mHeaderList entry, content rows that are either
 * auctions or ad images, and a single load-more footer. The get…ItemViewType methods pick a type
 * number, the onCreate…ViewHolder methods inflate and size a holder for that number, and the
 * onBind…ViewHolder methods branch on holder class to fill it. bindContentItem handles each
 * auction and hands its picture strip to bindImages. On a confirmed and successful delete request,
 * confirmDelete removes an auction from mContentList. listType, userId and nickname are read
 * during binding and change visibility, click targets and the reputation screen's title.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.bean.BannerBean;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PbStartUpBean;
import com.landario.app.bean.PbStartUpImageBean;
import com.landario.app.bean.TipBean;
import com.landario.app.fragment.MicAuctionListFragment;
import com.landario.app.interf.ShareAndPraiseClickListener;
import com.landario.app.midier.modle.AdNewBean;
import com.landario.app.shop.ui.widget.ShopInfoView;
import com.landario.app.task.C2C_productDeleteImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CutDownView;
import com.landario.app.widget.RollPagerView;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MicAuctionListAdapter extends HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

    /**
     * May be null, in which case share taps are ignored until setShareListener is called.
     */
    ShareAndPraiseClickListener shareListener;           //分享或点赞点击事件监听
    /**
     * Receives taps on a whole auction row and on any picture in its strip; when null those taps
     * do nothing.
     */
    MicAuctionListClickListener clickListener;
    /**
     * Holds whichever ImageAdapter bindImages touched last. Each call reassigns it, so it does not
     * stay tied to any one row.
     */
    ImageAdapter imageAdapter;
    /**
     * Likewise holds the last pager adapter used by bindStyle7.
     */
    AuctionWheelAdapter wheelAdapter;

    /**
     * nickname only changes the title sent to the reputation screen. An empty userId is replaced
     * with LandaRioApplication.uid on the first tip click.
     */
    private String nickname, userId;
    /**
     * Any value other than "my_list" or "search" leaves the share/delete and subscribe layouts as
     * the inflated item sets them.
     */
    private String listType; //列表的来源类型 search 搜索，my_list我的
    /**
     * Created lazily by onCreateFooterItemViewHolder and then reused; null until the first footer
     * holder exists.
     */
    LoadMoreView loadMoreView;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public MicAuctionListAdapter(Context context, String listType) {
        super(context);
        this.listType = listType;
    }

    public void setClickListener(MicAuctionListClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected int getHeaderItemViewType(int position) {
        // Maps the header object's class to a view type: BannerEntity 0, BannerBean 1, String 2,
        // TipBean 3, PbStartUpImageBean 4, PbStartUpBean 5, and anything else -1. A -1 type makes
        // onCreateHeaderItemViewHolder return null.
        return BannerEntity.class.isInstance(mHeaderList.get(position)) ? 0 : BannerBean.class.isInstance(mHeaderList.get(position)) ? 1 : String.class.isInstance(mHeaderList.get(position)) ? 2 : TipBean.class.isInstance(mHeaderList.get(position)) ? 3 : PbStartUpImageBean.class.isInstance(mHeaderList.get(position)) ? 4 : PbStartUpBean.class.isInstance(mHeaderList.get(position)) ? 5 : -1;
    }

    @Override
    protected int getContentItemViewType(int position) {
        // Auctions get type 1. Any other entry, including the AdNewBean ads that bindAdImage
        // draws, gets type 2 and a bare image row.
        return mContentList.get(position) instanceof MicAuctionBean ? 1 : 2;
    }

    @Override
    protected int getFooterItemCount() {
        // The footer count is fixed at one, so the load-more row follows the content even when the
        // content list is empty.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        // Every header row is as wide as the screen; each branch below sets its own height and
        // margin.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(LandaRioApplication.screenWidth, RecyclerView.LayoutParams.WRAP_CONTENT);
        if (viewType == 0) {
            itemView = View.inflate(mContext, R.layout.template_style_7_layout, null);
            // The banner keeps a 75:33 width-to-height ratio. On a 1080-pixel-wide screen that is
            // 1080 / 75 * 33 = 475.2, rounded to 475.
            layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1f / 75f * 33f);
            holder = new Style7ViewHolder(itemView);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (1 == viewType) {
            itemView = View.inflate(mContext, R.layout.auction_to_pay_layout, null);
            // Heights in dp are converted with density. At density 3, 60 dp gives 180 pixels and
            // the 10 dp top margin gives 30.
            layoutParams.height = Math.round(60f * LandaRioApplication.density);
            layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
            itemView.setLayoutParams(layoutParams);
            holder = new HeaderHolder(itemView);
        } else if (2 == viewType) {
            itemView = View.inflate(mContext, R.layout.auction_tip_layout, null);
            layoutParams.height = Math.round(40 * LandaRioApplication.density);
            itemView.setLayoutParams(layoutParams);
            holder = new TipHolder(itemView);
        } else if (3 == viewType) {
            itemView = View.inflate(mContext, R.layout.pb_auction_tip_layout, null);
            layoutParams.height = Math.round(25 * LandaRioApplication.density);
            itemView.setLayoutParams(layoutParams);
            holder = new PbTipHolder(itemView);
        } else if (4 == viewType) {
            // No height is set for the empty image row, so it keeps WRAP_CONTENT from the shared
            // params.
            itemView = View.inflate(mContext, R.layout.mic_auction_empty_image_layout, null);
            holder = new EmptyImageHolder(itemView);
            itemView.setLayoutParams(layoutParams);
        } else if (5 == viewType) {
            itemView = View.inflate(mContext, R.layout.mic_auction_empty_item_layout, null);
            layoutParams.height = Math.round(50f * LandaRioApplication.density);
            itemView.setLayoutParams(layoutParams);
            holder = new EmptyItemHolder(itemView);
        }
        // Stays null for type -1 or any type not handled above.
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        View itemView;
        // Each content row gets a 10 dp top margin here; bindContentItem applies it again on every
        // bind.
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = Math.round(LandaRioApplication.density * 10);
        if (1 == viewType) {
            itemView = View.inflate(mContext, R.layout.mic_auction_list_item, null);
            holder = new ContentHolder(itemView);
            holder.itemView.setLayoutParams(layoutParams);
        } else if (2 == viewType) {
            ImageView imageView = new ImageView(mContext);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            holder = new AdImageHolder(imageView);
            layoutParams.width = LandaRioApplication.screenWidth;
            // Ad images keep a 750:330 ratio. At a width of 1080 that is 1080 / 750 * 330 = 475.2,
            // rounded to 475 pixels high.
            layoutParams.height = Math.round(LandaRioApplication.screenWidth * 1f / 750f * 330);
            imageView.setLayoutParams(layoutParams);
        }
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        // The one LoadMoreView is kept in a field so getLoadMoreView can return it. Each new
        // footer holder wraps that same instance.
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        int height = Math.round(50 * LandaRioApplication.density);
        RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
        loadMoreView.setLayoutParams(layoutParams);
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The binding branch is chosen by holder class, and each branch casts the mHeaderList
        // entry to the class that produced that holder's view type.
        if (HeaderHolder.class.isInstance(holder)) {
            HeaderHolder headerHolder = (HeaderHolder) holder;
            final BannerBean banner = (BannerBean) mHeaderList.get(position);
            // The banner's text goes into tipText, but the click handler is attached to titleText
            // and opens banner.url through TransferHelper.
            headerHolder.tipText.setText(banner.text);
            headerHolder.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (banner != null) {
                        TransferHelper.openLink(mContext, banner.url);
                    }
                }
            });
        } else if (Style7ViewHolder.class.isInstance(holder)) {
            Style7ViewHolder style7ViewHolder = (Style7ViewHolder) holder;
            bindStyle7(style7ViewHolder, position);
        } else if (TipHolder.class.isInstance(holder)) {
            TipHolder tipHolder = (TipHolder) holder;
            String tip = (String) mHeaderList.get(position);
            // Every run of digits in the tip gets its own colour span. For "3 of 12" the spans
            // cover indexes 0 to 1 and 5 to 7, end exclusive, and text later inserted at either
            // edge is not coloured.
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(tip);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tip);
            while (m.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaf15));
                builder.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipHolder.tipText.setText(builder);
            tipHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, CommentListActivity.class);
                    // The fallback is written back into the userId field, so later clicks keep
                    // using it even if setUserId is never called.
                    if (TextUtils.isEmpty(userId)) {
                        userId = LandaRioApplication.uid;
                    }
                    // Without a nickname the plain reputation title is passed; otherwise the
                    // nickname is put in front of the same title.
                    intent.putExtra("wwm_title", TextUtils.isEmpty(nickname) ? "信誉详情" : nickname + "的信誉详情");
                    intent.putExtra("uid", userId);
                    mContext.startActivity(intent);
                }
            });
        } else if (PbTipHolder.class.isInstance(holder)) {
            PbTipHolder tipHolder = (PbTipHolder) holder;
            // Same digit highlighting as the String tip above, but this row gets no click handler.
            String tip = ((TipBean) mHeaderList.get(position)).tip;
            Pattern p = Pattern.compile("\\d+");
            Matcher m = p.matcher(tip);
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(tip);
            while (m.find()) {
                ForegroundColorSpan span = new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffaf15));
                builder.setSpan(span, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tipHolder.tipText.setText(builder);
        } else if (EmptyItemHolder.class.isInstance(holder)) {
            EmptyItemHolder itemHolder = (EmptyItemHolder) holder;
            final PbStartUpBean bean = (PbStartUpBean) mHeaderList.get(position);
            itemHolder.btnText.setText(bean.btn_text);
            itemHolder.nameText.setText(bean.content);
            // The button is disabled when btn_url is empty, and the click handler checks the URL
            // again before opening it.
            itemHolder.btnText.setEnabled(!TextUtils.isEmpty(bean.btn_url));
            itemHolder.btnText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!TextUtils.isEmpty(bean.btn_url)) {
                        TransferHelper.openLink(mContext, bean.btn_url);
                    }
                }
            });
        }
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Content rows are also dispatched by holder class; a holder of any other class is left
        // unbound.
        if (ContentHolder.class.isInstance(holder)) {
            ContentHolder itemHolder = (ContentHolder) holder;
            bindContentItem(itemHolder, position);
        } else if (holder instanceof AdImageHolder) {
            AdImageHolder adImageHolder = (AdImageHolder) holder;
            bindAdImage(adImageHolder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * rollPagerView is filled through ButterKnife when the holder is constructed, before
     * bindStyle7 reads it.
     */
    class Style7ViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.style_7_roll_pager)
        RollPagerView rollPagerView;

        public Style7ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Finds its two text views with findViewById instead of binding annotations.
     */
    class HeaderHolder extends RecyclerView.ViewHolder {

        TextView titleText, tipText;

        public HeaderHolder(View itemView) {
            super(itemView);
            titleText = (TextView) itemView.findViewById(R.id.auction_to_pay_text);
            tipText = (TextView) itemView.findViewById(R.id.auction_to_pay_tip_text);
        }
    }


    class TipHolder extends RecyclerView.ViewHolder {

        TextView tipText;

        public TipHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.auction_tip_text);
        }
    }

    /**
     * Looks up the same auction_tip_text id as TipHolder, but inside pb_auction_tip_layout.
     */
    class PbTipHolder extends RecyclerView.ViewHolder {

        TextView tipText;

        public PbTipHolder(View itemView) {
            super(itemView);
            tipText = (TextView) itemView.findViewById(R.id.auction_tip_text);
        }
    }

    class EmptyItemHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.mic_auction_empty_item_name)
        TextView nameText;
        @Bind(R.id.mic_auction_empty_item_btn_text)
        TextView btnText;
        @Bind(R.id.bottom_line_view)
        View lineView;

        public EmptyItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Has no view fields, and onBindHeaderItemViewHolder has no branch for it, so the row shows
     * only its inflated layout.
     */
    class EmptyImageHolder extends RecyclerView.ViewHolder {

        public EmptyImageHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * bean records the auction last bound to this row; the item view's tag holds the same object.
     */
    class ContentHolder extends RecyclerView.ViewHolder {

        public MicAuctionBean bean;
        @Bind(R.id.shop_info_view)
        ShopInfoView shopInfoView;
        @Bind(R.id.mic_auction_recycler_view)
        RecyclerView recyclerView;                                          //图片列表
        @Bind(R.id.mic_auction_end_layout)
        LinearLayout endLayout;                                             //拍品结束布局
        @Bind(R.id.mic_auction_end_text)
        TextView endText;                                                   //拍品结束文字信息
        @Bind(R.id.mic_auction_share_praise_or_del_layout)
        RelativeLayout sharePraiseOrDelLayout;                              //分享和点赞或删除的总布局
        @Bind(R.id.paiba_item_share_layout)
        LinearLayout shareLayout;                                           //分享布局
        @Bind(R.id.paiba_item_del_layout)
        LinearLayout delLayout;                                             //删除布局
        @Bind(R.id.paiba_item_view_sub_layout)
        RelativeLayout subLayout;                                           //预约布局
        @Bind(R.id.paiba_item_subscribe_name_text)
        TextView subNameText;                                               //预约/出价
        @Bind(R.id.paiba_item_subscribe_text)
        TextView subNumText;                                                //出价次数
        @Bind(R.id.paiba_item_browse_text)
        TextView browseNumText;                                             //浏览拍品的人
        @Bind(R.id.cut_down_view)
        CutDownView cutDownView;

        public ContentHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class FooterHolder extends RecyclerView.ViewHolder {

        LoadMoreView loadMoreView;

        public FooterHolder(LoadMoreView loadMoreView) {
            super(loadMoreView);
            this.loadMoreView = loadMoreView;
        }
    }

    /**
     * The item view itself is the ImageView built in onCreateContentItemViewHolder, so the cast
     * here matches that construction.
     */
    class AdImageHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        public AdImageHolder(View itemView) {
            super(itemView);
            this.imageView = (ImageView) itemView;
        }
    }

    /**
     * 绘制内容布局
     */
    private void bindContentItem(final ContentHolder holder, int position) {

        // The cast relies on getContentItemViewType giving type 1, which only happens for
        // MicAuctionBean entries.
        final MicAuctionBean item = (MicAuctionBean) mContentList.get(position);

        if (item != null) {

            holder.bean = item;

            // The tag carries the bound auction, so code that holds only the row's view can get
            // the auction back.
            holder.itemView.setTag(item);

            //分享
            holder.shareLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (shareListener != null) {
                        shareListener.onShareClick(v, item);
                    }
                }
            });

            // In the owner's own list, the holder's auctions show the delete bar, and auctions by
            // other users show the bid counters and shop info instead.
            if ("my_list".equals(listType)) {       //我的拍品列表
                // The delete listener is set only when item.uid equals
                // LandaRioApplication.uid. Other items show the bid layout instead.
                if (LandaRioApplication.uid.equals(item.uid)) {      //别人的拍品不能删除
                    holder.delLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //点击删除拍品

                            confirmDelete(item);

                        }
                    });
                    // Own items show the share/delete bar and hide the bid counters. The else
                    // branch does the reverse and also shows the shop info view.
                    holder.sharePraiseOrDelLayout.setVisibility(View.VISIBLE);
                    holder.subLayout.setVisibility(View.GONE);
                } else {
                    holder.subLayout.setVisibility(View.VISIBLE);
                    holder.sharePraiseOrDelLayout.setVisibility(View.GONE);
                    holder.shopInfoView.setVisibility(View.VISIBLE);
                }
            } else if ("search".equals(listType)) {                            //搜索
                // Search results hide the share/delete bar; subLayout keeps whatever visibility it
                // already has.
                holder.sharePraiseOrDelLayout.setVisibility(View.GONE);
            }

            // Reuses the params set at creation when present, and reapplies the margin so every
            // bind leaves a 10 dp top gap.
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            if (layoutParams == null) {
                layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
            }
            layoutParams.topMargin = Math.round(10 * LandaRioApplication.density);
            holder.itemView.setLayoutParams(layoutParams);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onItemClick(holder.itemView, item);
                    }
                }
            });

            // The label is always the bid wording. The counts come from offer_times and views,
            // turned into text by string concatenation.
            holder.subNameText.setText("出价");
            holder.subNumText.setText(item.offer_times + "");
            holder.browseNumText.setText(item.views + "");

            try {
                float capprice = Float.valueOf(item.capprice);
                float baseprice = Float.valueOf(item.baseprice);
                float nowPrice = Float.valueOf(item.curprice);
            } catch (Exception e) {

            }

            bindImages(item, holder);                    //图片展示

            // A running auction shows the countdown. Its text turns red when displaytime is at
            // most 300 and displaystatus is 1, and is dark grey otherwise. For example,
            // displaytime 299 with displaystatus 1 is red, while 299 with displaystatus 0 is grey.
            if (item.status == 1) {                      //进行中
                holder.endLayout.setVisibility(View.GONE);
                holder.cutDownView.setVisibility(View.VISIBLE);
                holder.cutDownView.setAllTextSize(12).setAllTextColor(mContext.getResources().getColor(item.displaytime <= 300 && item.displaystatus == 1 ? R.color.color_ff6464 : R.color.color_323232));
                // Type 3 blanks the centre and right text. Otherwise, a non-negative displaytime
                // fills the head and tail through TimeUtils, with the right text animated only
                // while displaytime is above 0 and the start label added when displaystatus is 0.
                // A negative displaytime leaves the text from the previous bind.
                if (item.type == 3) {
                    holder.cutDownView.setCenterText("").setRightTextAnimated("", false);
                } else if (item.displaytime >= 0) {
                    holder.cutDownView.setEndText(item.displaystatus == 0 ? "开始" : "").setCenterText(TimeUtils.formatCountdownHead(item.displaytime, false)).setRightTextAnimated(TimeUtils.formatCountdownTail(item.displaytime), item.displaytime > 0);
                }
            } else {                                       //拍品结束
                holder.endLayout.setVisibility(View.VISIBLE);
                holder.cutDownView.setVisibility(View.GONE);
                // An ended auction shows item.tips, or a fixed unsold message when tips is null or
                // empty.
                if (!TextUtils.isEmpty(item.tips)) {
                    holder.endText.setText(item.tips);
                } else {
                    holder.endText.setText("此拍品已流拍");
                }
            }

            //绑定店铺信息
            holder.shopInfoView.bindShop(item);

        }
    }

    /**
     * 绑定拍品图片
     */
    private void bindImages(final MicAuctionBean item, final ContentHolder holder) {

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        holder.recyclerView.setLayoutManager(layoutManager);
        holder.recyclerView.setHasFixedSize(true);
        // Each picture cell is a third of the screen width minus 30 dp. At 1080 pixels and density
        // 3 that is round(1080 - 90) / 3 = 990 / 3 = 330, using integer division.
        int imageSize = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;
        // The cast assumes the picture strip sits directly inside a LinearLayout in
        // mic_auction_list_item.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.recyclerView.getLayoutParams();
        layoutParams.height = imageSize;
        holder.recyclerView.setLayoutParams(layoutParams);
        // When pics is empty, any list set by an earlier bind is cleared from the existing
        // adapter. A video with no pics is not shown.
        if (!Tools.isListEmpty(item.pics)) {
            // The inner adapter is kept across rebinds of the same row, and only its click
            // listener and data are replaced.
            imageAdapter = (ImageAdapter) holder.recyclerView.getAdapter();
            if (imageAdapter == null) {
                imageAdapter = new ImageAdapter(mContext, imageSize);
                holder.recyclerView.setAdapter(imageAdapter);
            }
            // Tapping any picture reports the whole auction, just like tapping the row; tag and
            // position are not used.
            imageAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int tag, int position) {
                    if (clickListener != null) {
                        clickListener.onItemClick(view, item);
                    }
                }
            });
            ArrayList<Object> list = new ArrayList<>();
            // A non-null videos entry goes first, which shifts every picture's index in the strip
            // by one.
            if (item.videos != null) {
                list.add(item.videos);
            }
            list.addAll(item.pics);
            imageAdapter.refreshContentList(list);
        } else if (holder.recyclerView.getAdapter() != null) {
            ((ImageAdapter) holder.recyclerView.getAdapter()).refreshContentList(new ArrayList<Object>());
        }

    }

    private void bindAdImage(final AdImageHolder holder, int position) {
        Object object = mContentList.get(position);
        // Only AdNewBean entries that have a detail get an image and a click handler. Any other
        // entry leaves the row as the previous bind left it.
        if (AdNewBean.class.isInstance(object)) {
            final AdNewBean bean = (AdNewBean) object;
            if (bean.detail != null) {
                mImageLoaderWrapper.init(mContext)
                        .display(holder.imageView, bean.detail.logo, ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {
                                // FIT_XY is used while loading and CENTER_CROP once the bitmap
                                // arrives, so whatever shows during loading is stretched to fill
                                // the cell and the loaded image is cropped to it.
                                holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                        });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The detail URL must be non-empty for a tap to open anything.
                        if (bean != null && bean.detail != null && !TextUtils.isEmpty(bean.detail.url)) {
                            TransferHelper.openLink(mContext, bean.detail.url);
                        }
                    }
                });
            }
        }
    }

    /**
     * 询问删除
     *
     * @param bean 删除的商品
     */
    private void confirmDelete(final MicAuctionBean bean) {
        // Asks for confirmation first; cancelling or dismissing the dialog does nothing.
        CommonUtility.showConfirmDialog(mContext, "", "确定要删除吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {

                C2C_productDeleteImpTask deleteImpTask = new C2C_productDeleteImpTask(mContext) {

                    @Override
                    protected String getGroup() {
                        return MicAuctionListFragment.class.getName();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity) {
                        // Only a response code of "200" removes the entry. List.remove(Object)
                        // finds it by equals, and the whole list is then redrawn.
                        if (baseEntity != null && ("200".equals(baseEntity.code))) {
                            mContentList.remove(bean);
                            notifyDataSetChanged();
                        }
                    }
                };
                // cpid identifies the auction to delete and must be set before the POST is
                // started.
                deleteImpTask.cpid = bean.cpid;
                deleteImpTask.excutePostRequest(BaseEntity.class);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * 绑定顶部view
     */
    private void bindStyle7(Style7ViewHolder holder, int position) {
        BannerEntity bannerEntity = (BannerEntity) mHeaderList.get(position);
        // A null entity or an empty list leaves the pager showing what it was last given.
        if (bannerEntity != null && !Tools.isListEmpty(bannerEntity.list)) {
            wheelAdapter = (AuctionWheelAdapter) holder.rollPagerView.getAdapter();
            if (wheelAdapter == null) {
                wheelAdapter = new AuctionWheelAdapter(mContext);
                holder.rollPagerView.setAdapter(wheelAdapter);
            }
            // Items are replaced only when the pager's adapter is a DynamicPagerAdapter.
            if (DynamicPagerAdapter.class.isInstance(wheelAdapter)) {
                wheelAdapter.replaceItems(bannerEntity.list);
            }
        }
    }

    public void setShareListener(ShareAndPraiseClickListener shareListener) {
        this.shareListener = shareListener;
    }

    /**
     * onItemClick receives row and picture taps, along with the auction they belong to.
     */
    public interface MicAuctionListClickListener {
        void onItemClick(View view, MicAuctionBean bean);

        void onItemAction(View view, MicAuctionBean bean);
    }

    /**
     * Returns null until the first footer holder has been created.
     */
    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }
}
