/*
 * Renders a list of auctions in a RecyclerView as MicAuctionBean content rows followed by one
 * load-more footer. onCreateContentItemViewHolder inflates each row, and bindAuctionItem fills it
 * from the bean's type and status, choosing labels, prices, counts, a strip of up to three media
 * thumbnails and service badges. Taps are passed out through three caller-set listeners:
 * BottomBtnClickListener for the share, delete and republish/edit buttons, an OnClickListener for
 * the recommend toggle, and AuctionItemClickListener for the row and its thumbnails. Every
 * listener field is read at tap time, so listeners may be set after binding.
 */
package com.landario.app.mic_auction.adapters;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.holder.FooterHolder;
import com.landario.app.interf.OnClickListener;
import com.landario.app.utils.TimeUtils;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.OnePopupDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的拍卖列表适配器
 */
public class MyAuctionAdapter extends HeaderFooterRecyclerViewAdapter<Object, MicAuctionBean, Object> {

    /**
     * Pattern "0" prints whole numbers with no decimals or grouping and rounds half-even, so 99.5
     * shows as "100" and 1234.4 as "1234".
     */
    DecimalFormat priceFormat = new DecimalFormat("0");
    /**
     * Created by the first footer holder request and reused afterwards; getLoadMoreView returns
     * null before that.
     */
    private LoadMoreView loadMoreView;
    private BottomBtnClickListener bottomBtnClickListener;
    private OnClickListener<MicAuctionBean> auctionClickListener;
    private AuctionItemClickListener auctionItemClickListener;

    public MyAuctionAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getFooterItemCount() {
        // One footer row always follows the content rows and holds the load-more view.
        return 1;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated without a parent, so it gets no layout params from the layout file;
        // full width and wrap-content height are set here, and bindAuctionItem later reads and
        // casts these params.
        AuctionHolder holder = new AuctionHolder(AuctionHolder.inflateItemView(mContext));
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(mContext);
        }
        return new FooterHolder(loadMoreView);
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only AuctionHolder rows are bound; any other holder is left untouched.
        if (holder instanceof AuctionHolder) {
            bindAuctionItem((AuctionHolder) holder, position);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    private void bindAuctionItem(final AuctionHolder holder, final int position) {
        // Each row gets 10 dp of space below it, e.g. density 3 gives Math.round(30.0) = 30 px,
        // and the final content row gets 0 so the footer sits directly under it.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.bottomMargin = Math.round(10 * LandaRioApplication.density);
        if (position == getContentItemCount() - 1) {
            lp.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(lp);

        // position here is the content index into mContentList.
        final MicAuctionBean bean = mContentList.get(position);

        // The bean is stored as the row's tag so that code holding only the item view can recover
        // it.
        holder.itemView.setTag(bean);

        holder.contentText.setText(bean.title);
        float basePrice = 0, startPrice = 0, endPrice = 0;
        // Parsing stops at the first string that fails (unparseable or null), leaving that value
        // and the ones after it at 0; e.g. baseprice "100" with curprice "abc" gives basePrice 100
        // and startPrice 0.
        try {
            basePrice = Float.valueOf(bean.baseprice);
            startPrice = Float.valueOf(bean.curprice);
            endPrice = Float.valueOf(bean.capprice);
        } catch (Exception e) {
        }

        // Type 1 rows show subscribe and bid counts. Type 3 rows show the yikoujia label, a window
        // label when showwindow is "1", and comment counts. Any other type changes none of these
        // views.
        if (bean.type == 1) {
            // The start-price label appears only while the current price has not risen above the
            // base price.
            holder.startPriceText.setVisibility(startPrice <= basePrice ? View.VISIBLE : View.GONE);

            holder.browseOrCollectNumText.setText("浏览 " + bean.views);
            holder.givePriceOrCommentNumText.setText("订阅 " + bean.favs);

            holder.givePriceNumText.setVisibility(View.VISIBLE);
            holder.givePriceNumText.setText("出价 " + bean.offer_times);
            holder.yikoujiaText.setVisibility(View.GONE);
            holder.windowText.setVisibility(View.GONE);

        } else if (bean.type == 3) {
            holder.yikoujiaText.setVisibility(View.VISIBLE);

            // showwindow must be non-null for type 3 rows, since equals is called on it.
            if (bean.showwindow.equals("1"))
                holder.windowText.setVisibility(View.VISIBLE);
            else
                holder.windowText.setVisibility(View.GONE);

            holder.browseOrCollectNumText.setText("浏览 " + bean.views);
            holder.givePriceOrCommentNumText.setText("评论 " + bean.comments);

            holder.startPriceText.setVisibility(View.GONE);

            holder.givePriceNumText.setVisibility(View.GONE);
        }

        //按状态设置
        holder.republishText.setVisibility(View.GONE);
        // republishText and recommendText start hidden and are shown below only for the statuses
        // that use them, so a recycled row does not keep them from an earlier bean.
        holder.recommendText.setVisibility(View.GONE);

        // Status 1 rows show a live price and a countdown. Status 3 shows "已流拍" with a republish
        // or edit button, and any other status shows an empty time label.
        if (bean.status == 1) {
            // Shows the higher of base and current price: base 100 with current 80 gives "￥100",
            // and current 150 gives "￥150".
            holder.priceText.setText(startPrice <= basePrice ? "￥" + priceFormat.format(basePrice) : "￥" + priceFormat.format(startPrice));
            holder.recommendText.setVisibility(View.VISIBLE);
            // The selected state marks a row that is not yet recommended; a tap hands the bean to
            // auctionClickListener.
            holder.recommendText.setSelected(!bean.strickyed);
            holder.recommendText.setText(bean.strickyed ? "移除推荐" : "移入推荐");
            holder.recommendText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (auctionClickListener != null) {
                        auctionClickListener.onItemClick(view, bean);
                    }
                }
            });
            // The button label matches what the republish click does below: type 3 is edited and
            // type 1 is relisted.
            if (bean.type == 3) {
                holder.timeOrStateText.setText(TimeUtils.formatCountdown(bean.displaytime));

                holder.republishText.setVisibility(View.VISIBLE);
                holder.republishText.setText("编辑");
            } else if (bean.type == 1) {
                holder.timeOrStateText.setText(TimeUtils.formatCountdown(bean.displaytime));

                holder.republishText.setVisibility(View.VISIBLE);
                holder.republishText.setText("重新上架");

            } else
                holder.timeOrStateText.setText(TimeUtils.formatCountdown(bean.displaytime));
        } else {
            if (bean.status == 3) {//流拍
                holder.timeOrStateText.setText("已流拍");

                if (bean.type == 1) {
                    holder.republishText.setText("重新上架");
                } else {
                    holder.republishText.setText("编辑");
                }

                holder.republishText.setVisibility(View.VISIBLE);
            } else {
                holder.timeOrStateText.setText("");
            }


            // For every status other than 1 the price field shows the bean's tips text instead of
            // a number, and the start price and bid count are hidden.
            holder.priceText.setText(bean.tips);

            holder.startPriceText.setVisibility(View.GONE);

            holder.givePriceNumText.setVisibility(View.GONE);
        }

        // Each thumbnail is a third of the screen width minus 30 dp; e.g. a width of 1080 px at
        // density 3 gives Math.round(990.0) / 3 = 330 px. This value is used both as the strip
        // height and as the ImageAdapter cell size.
        int width = Math.round(LandaRioApplication.screenWidth - 30 * LandaRioApplication.density) / 3;

        LinearLayout.LayoutParams imgLp = (LinearLayout.LayoutParams) holder.imgRecyclerView.getLayoutParams();
        imgLp.height = width;
        holder.imgRecyclerView.setLayoutParams(imgLp);

        // The layout manager and ImageAdapter are created on a holder's first bind and reused on
        // later binds, so only the content list changes for each bean.
        LinearLayoutManager manager = (LinearLayoutManager) holder.imgRecyclerView.getLayoutManager();
        if (manager == null) {
            manager = new LinearLayoutManager(mContext);
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            holder.imgRecyclerView.setLayoutManager(manager);
        }
        ImageAdapter imgAdapter = (ImageAdapter) holder.imgRecyclerView.getAdapter();
        if (imgAdapter == null) {
            imgAdapter = new ImageAdapter(mContext, width, false);
            imgAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(View view, int viewType, int imagePosition) {
                    if (auctionItemClickListener != null) {
                        // This listener outlives the bind that made it, so the row's content position
                        // is read at tap time.
                        auctionItemClickListener.onItemClick(holder.itemView, holder.getAdapterPosition() - getHeaderItemCount());
                    }
                }
            });
            holder.imgRecyclerView.setAdapter(imgAdapter);
        }

        // The media list puts the video first when present, then at most three pictures, trimmed
        // to three entries in total. For example, a video and five pictures give the video plus
        // two pictures, while five pictures alone give three. bean.pics must be non-null.
        List<Object> imgList = new ArrayList<>();
        if (bean.videos != null) {
            imgList.add(bean.videos);
        }
        if (bean.pics.size() > 3) {
            for (int i = 0; i < 3; i++) {
                imgList.add(bean.pics.get(i));
            }
        } else {
            imgList.addAll(bean.pics);
        }

        // Removing index 3 is enough because the list holds at most four entries at this point.
        if (imgList.size() > 3)
            imgList.remove(3);

        imgAdapter.refreshContentList(imgList);

        holder.shareText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomBtnClickListener != null) {
                    // Each bottom button tags the tapped view with the bean before calling out, so
                    // the listener reads the bean with view.getTag().
                    view.setTag(bean);
                    bottomBtnClickListener.onShareClick(view);
                }
            }
        });

        holder.delText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomBtnClickListener != null) {
                    view.setTag(bean);
                    bottomBtnClickListener.onDeleteClick(view);
                }
            }
        });

        holder.republishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (bottomBtnClickListener != null) {
                    view.setTag(bean);
                    // onEditClick is called only for type 3 with status 1; every other combination
                    // goes to onRepublishClick.
                    if (bean.type == 3 && bean.status == 1) {
                        bottomBtnClickListener.onEditClick(view);
                    } else {
                        bottomBtnClickListener.onRepublishClick(view);
                    }

                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (auctionItemClickListener != null) {
                    // Unlike the thumbnail listener, the row tap passes the position captured at
                    // this bind.
                    auctionItemClickListener.onItemClick(holder.itemView, position);
                }
            }
        });
        // The service strip shows only when the bean has a service with at least one of the two
        // guarantees; each badge then shows for its own flag.
        if (bean.service != null && (bean.service.jiayipeibai || bean.service.qitianbaotui)) {
            holder.serviceLayout.setVisibility(View.VISIBLE);
            holder.jypbImg.setVisibility(bean.service.jiayipeibai ? View.VISIBLE : View.GONE);
            holder.jypbImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping a badge opens an explanatory dialog whose button listener does
                    // nothing.
                    OnePopupDialog.showDialog(mContext, mContext.getString(R.string.jiayipeibai_title), mContext.getString(R.string.jiayipeibai),
                            "知道了", new OnePopupDialog.OnDialogClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            }, null);
                }
            });
            holder.qtbtImg.setVisibility(bean.service.qitianbaotui ? View.VISIBLE : View.GONE);
            holder.qtbtImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OnePopupDialog.showDialog(mContext, "什么是七天包退？", mContext.getString(R.string.qitianbaotui), "知道了", new OnePopupDialog.OnDialogClickListener() {
                        @Override
                        public void onClick(View view) {

                        }
                    }, null);
                }
            });
        } else {
            holder.serviceLayout.setVisibility(View.GONE);
        }
    }

    public void setBottomBtnClickListener(BottomBtnClickListener listener) {
        bottomBtnClickListener = listener;
    }

    public LoadMoreView getLoadMoreView() {
        return loadMoreView;
    }

    public void setAuctionClickListener(OnClickListener<MicAuctionBean> auctionClickListener) {
        this.auctionClickListener = auctionClickListener;
    }

    public void setAuctionItemClickListener(AuctionItemClickListener auctionItemClickListener) {
        this.auctionItemClickListener = auctionItemClickListener;
    }

    static class AuctionHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.auction_content_text)
        TextView contentText;
        @Bind(R.id.auction_price_text)
        TextView priceText;
        @Bind(R.id.auction_start_price_text)
        TextView startPriceText;
        @Bind(R.id.auction_give_price_num_text)
        TextView givePriceNumText;
        @Bind(R.id.img_recycler_view)
        RecyclerView imgRecyclerView;
        @Bind(R.id.auction_browse_or_collect_num_text)
        TextView browseOrCollectNumText;
        @Bind(R.id.auction_give_price_or_comment_num_text)
        TextView givePriceOrCommentNumText;
        @Bind(R.id.auction_time_or_state_text)
        TextView timeOrStateText;
        @Bind(R.id.auction_share_text)
        TextView shareText;
        @Bind(R.id.auction_recommend_text)
        TextView recommendText;
        @Bind(R.id.auction_del_text)
        TextView delText;
        @Bind(R.id.auction_republish_text)
        TextView republishText;
        @Bind(R.id.auction_yikoujia_text)
        TextView yikoujiaText;
        @Bind(R.id.auction_service_layout)
        LinearLayout serviceLayout;
        @Bind(R.id.auction_qtbt_img)
        ImageView qtbtImg;
        @Bind(R.id.auction_jypb_img)
        ImageView jypbImg;
        @Bind(R.id.auction_window_text)
        TextView windowText;

        public AuctionHolder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }

        /**
         * Inflates with a null parent, which is why onCreateContentItemViewHolder sets the layout
         * params itself.
         */
        public static View inflateItemView(Context context) {
            return View.inflate(context, R.layout.my_auction_item_layout, null);
        }
    }

    /**
     * Each callback receives the tapped button, whose tag has been set to the row's
     * MicAuctionBean.
     */
    public interface BottomBtnClickListener {
        void onShareClick(View view);

        void onDeleteClick(View view);

        void onRepublishClick(View view);

        void onEditClick(View view);
    }

    /**
     * position is a content index: header rows are subtracted for thumbnail taps, and a row tap
     * passes the bind-time content position.
     */
    public interface AuctionItemClickListener {
        void onItemClick(View view, int position);
    }
}
