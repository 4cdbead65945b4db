/*
 * Shows one quick-sale or price-drop auction item in a list: its first picture, title, current
 * price, and a status button whose text, look and behaviour follow the item's status and
 * displaystatus. bindViewHolder first resets the views that later branches hide or move. It then
 * applies the type 4 layout and countdown text, sets the item click that opens
 * MicAuctionDetailActivity with cpid, and finally configures the button. In the preheat state the
 * button toggles the bean's subscription flag and calls SeckillSubscribeUtil to subscribe or
 * unsubscribe.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.utils.SeckillSubscribeUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

import java.text.DecimalFormat;

/**
 * 极速抢购
 */
public class SeckillCell extends RVBaseCell<MicAuctionBean> {

    /**
     * Always two decimals, so a curprice of "12.5" shows as ￥12.50.
     */
    DecimalFormat priceFormat = new DecimalFormat("0.00");

    public SeckillCell(MicAuctionBean data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return 9;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        View rootView = View.inflate(parent.getContext(), R.layout.seckill_item_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(rootView);
        // Built here because the row was inflated without a parent, which discards the root's XML
        // layout params; the height follows the content.
        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null || holder.itemView == null) return;
        final Context context = holder.itemView.getContext();
        final ImageView imageView = holder.findImageView(R.id.seckill_item_img);
        TextView contentText = holder.findTextView(R.id.seckill_content_text);
        TextView currentText = holder.findTextView(R.id.seckill_item_current_text);
        TextView priceText = holder.findTextView(R.id.seckill_item_price_text);
        TextView btnText = holder.findTextView(R.id.seckill_item_btn_text);
        TextView priceNumText = holder.findTextView(R.id.seckill_item_price_num_text);
        TextView jiangNameText = holder.findTextView(R.id.seckill_item_jiang_name_text);
        TextView jiangTimeText = holder.findTextView(R.id.seckill_item_jiang_time_text);
        // Hidden on every bind and shown again only in the status 1 / displaystatus 1 branch, so a
        // reused row doesn't keep an earlier bid or viewer count.
        priceNumText.setVisibility(View.GONE);

        // Only the first picture is shown; with no pictures the image view is not touched in this
        // bind.
        if (!Tools.isListEmpty(data.pics)) {
            PictureEntity entity = data.pics.get(0);
            ImageLoaderFactory.getInstance().init(context)
                    .display(imageView, entity.url, ImageLoaderWrapper.DisplayOption.defaultOption(),
                            new SimpleImageLoadingListener() {
                                @Override
                                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                    if (imageView != null) {
                                        // The scale type is set only once a load completes, so a
                                        // loaded bitmap fills the view by cropping.
                                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                    }
                                }
                            });
        }

        // Falls back to content when title is null or empty.
        String content = !TextUtils.isEmpty(data.title) ? data.title : data.content;
        contentText.setText(content);

        // If curprice is null or not a number, the exception is dropped and the price text is not
        // updated in this bind.
        try {
            priceText.setText("￥" + priceFormat.format(Float.valueOf(data.curprice)));
        } catch (Exception e) {
        }

        jiangNameText.setVisibility(data.type == 4 ? View.VISIBLE : View.GONE);
        jiangTimeText.setVisibility(data.type == 4 ? View.VISIBLE : View.GONE);

        // Reset to visible before the branches below, since the ended states hide both and holders
        // are reused across items.
        currentText.setVisibility(View.VISIBLE);
        priceText.setVisibility(View.VISIBLE);
        // These params are edited in place in both branches and reassigned after them.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) currentText.getLayoutParams();

        // 在降价拍卖单独处理
        if (data.type == 4) {
            // 保存业务数据
            holder.itemView.setTag(data);
            // Type 4 stacks the current-price label above the price-drop label with a 10dp gap; at
            // density 2 that is 20 px.
            lp.bottomMargin = Math.round(LandaRioApplication.density * 10);
            // Passing 0 as the anchor clears the rule, so a row first bound as another type
            // doesn't keep its bottom alignment to the image.
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, 0);
            lp.addRule(RelativeLayout.ABOVE, R.id.seckill_item_jiang_name_text);

            // Only status 1 looks at displaystatus; status 2 and 3 both show the ended text with
            // the price and countdown hidden.
            if (data.status == 1) {
                if (data.displaystatus == 0) {  // 预热拍卖
                    jiangTimeText.setVisibility(View.GONE);
                    jiangNameText.setText("敬请等待降价");
                } else if (data.displaystatus == 1) {
                    jiangNameText.setText("距下次降价还有：");
                    if (data.dutch != null) {
                        // The countdown shows the seconds value as it was at bind time; it changes
                        // only when the row is bound again.
                        jiangTimeText.setText(data.dutch.next_change_second + "秒");
                    }
                } else if (data.displaystatus == 2) { // 拍卖结束
                    currentText.setVisibility(View.GONE);
                    priceText.setVisibility(View.GONE);
                    jiangTimeText.setVisibility(View.GONE);
                    jiangNameText.setText("降价结束");
                }
            } else if (data.status == 2 || data.status == 3) {  // 成交和流拍状态
                currentText.setVisibility(View.GONE);
                priceText.setVisibility(View.GONE);
                jiangTimeText.setVisibility(View.GONE);
                jiangNameText.setText("降价结束");
            }
        } else {
            // Other types align the label to the image's bottom with a 5dp margin and clear the
            // ABOVE rule that a type 4 bind may have set.
            lp.bottomMargin = Math.round(LandaRioApplication.density * 5);
            lp.addRule(RelativeLayout.ALIGN_BOTTOM, R.id.seckill_item_img);
            lp.addRule(RelativeLayout.ABOVE, 0);
        }
        // Reassigning the params makes the changed rules and margin take effect.
        currentText.setLayoutParams(lp);

        // In every state the whole row opens the detail page for this cpid, using the row's own
        // context.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MicAuctionDetailActivity.class);
                intent.putExtra("id", data.cpid);
                context.startActivity(intent);
            }
        });

        // The button is driven by status, and within status 1 by displaystatus. Any other
        // combination leaves the button's look as it was last bound, with no click listener.
        btnText.setOnClickListener(null);
        // Clears the listener and clickability left from an earlier bind; only the preheat branch
        // below sets a listener again, which also makes the button clickable.
        btnText.setClickable(false);
        if (data.status == 1) {
            if (data.displaystatus == 0) {
                btnText.setBackgroundResource(R.drawable.seckill_btn_subcribe_selector);
                btnText.setEnabled(true);
                // The bean's flag decides the starting label and the selected state that the
                // background shows.
                if (data.isSubscibeSecKill) {
                    btnText.setText("取消提醒");
                    btnText.setSelected(true);
                } else {
                    btnText.setText("提醒我");
                    btnText.setSelected(false);
                }
                btnText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The flag lives on the bean, so the new choice survives rebinding; the
                        // label and selected state change before SeckillSubscribeUtil is called.
                        data.isSubscibeSecKill = !data.isSubscibeSecKill;
                        if (data.isSubscibeSecKill) {
                            btnText.setText("取消提醒");
                            btnText.setSelected(true);
                            // Subscribe passes the whole bean, while unsubscribe needs only the
                            // cpid.
                            SeckillSubscribeUtil.subscribe(context, data);
                        } else {
                            btnText.setText("提醒我");
                            btnText.setSelected(false);
                            SeckillSubscribeUtil.unsubscribe(context, data.cpid);
                        }

                    }
                });


            } else if (data.displaystatus == 1) { // 秒杀中
                btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
                priceNumText.setVisibility(View.VISIBLE);
                // In the live state, type 4 shows a grey viewer count and other types show a red
                // bid count in the same text view.
                if (data.type == 4) {
                    priceNumText.setText(data.views + "人围观");
                    priceNumText.setTextColor(Color.parseColor("#a0a0a0"));
                } else {
                    priceNumText.setText(data.offer_times + "人出价");
                    priceNumText.setTextColor(Color.parseColor("#d30000"));
                }
                btnText.setText("去抢拍");
                btnText.setEnabled(true);
            } else if (data.displaystatus == 2) { // 秒杀结束
                btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
                btnText.setEnabled(false);
                btnText.setText("已结束");
            }
        } else if (data.status == 2) {
            // Status 2 and 3 share the disabled style and differ only in their label.
            btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
            btnText.setEnabled(false);
            btnText.setText("已成交");
        } else if (data.status == 3) {
            btnText.setBackgroundResource(R.drawable.seckill_btn_selector);
            btnText.setEnabled(false);
            btnText.setText("已结束");
        }
    }

}
