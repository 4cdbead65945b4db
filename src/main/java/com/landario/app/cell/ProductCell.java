/*
 * Renders one auction item from a MicAuctionBean as a full-width RecyclerView row.
 * createViewHolder inflates the row and forces its width to match the parent. bindViewHolder then
 * fills in the first picture, the name and the current price, and picks the price label and
 * bid-count text by the bean's type. Tapping the row opens the auction detail screen with the
 * bean's cpid.
 */
package com.landario.app.cell;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.utils.Tools;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;

public class ProductCell extends RVBaseCell<MicAuctionBean> {

    public ProductCell(MicAuctionBean model) {
        super(model);
    }

    @Override
    public int getItemViewType() {
        // The other cells in this package return 11, 12 and 13, so each layout keeps its own type
        // value.
        return 16;
    }

    @Override
    public RVBaseViewHolder createViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent drops any root layout params from the XML, so they are set
        // explicitly below.
        View view = View.inflate(parent.getContext(), R.layout.cell_product_layout, null);
        RVBaseViewHolder holder = new RVBaseViewHolder(view);

        RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        holder.itemView.setLayoutParams(lp);
        return holder;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        if (holder == null || holder.itemView == null)
            return;

        final Context context = holder.itemView.getContext();
        final ImageView image = holder.findImageView(R.id.seckill_item_img);
        TextView nameText = holder.findTextView(R.id.seckill_content_text);
        TextView priceNowText = holder.findTextView(R.id.seckill_item_price_text);
        TextView priceOffsetsNumText = holder.findTextView(R.id.seckill_item_price_num_text);
        TextView priceText = holder.findTextView(R.id.seckill_item_current_text);

        // Hidden on every bind because a recycled holder may still show it from a type 1 item;
        // only type 1 shows it again.
        priceOffsetsNumText.setVisibility(View.GONE);

        // Only the first picture is shown. With no pictures the drawable is cleared, so a recycled
        // row does not keep the previous item's image.
        if (!Tools.isListEmpty(data.pics)) {
            PictureEntity pictureEntity = data.pics.get(0);
            ImageLoaderFactory.getInstance().init(context).display(image, pictureEntity.url, ImageLoaderWrapper.DisplayOption.defaultOption(), new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    if (image != null) {
                        // The scale type is switched only once loading completes, so any
                        // placeholder keeps its own scaling.
                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            });
        } else {
            image.setImageDrawable(null);
        }
        // Falls back to the content when the title is null or empty.
        nameText.setText(!TextUtils.isEmpty(data.title) ? data.title : data.content);
        priceNowText.setText("\uffe5"+data.curprice);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MicAuctionDetailActivity.class);
                intent.putExtra("id", data.cpid);
                context.startActivity(intent);
            }
        });

        // Type 1 shows the bid count with its label and type 3 gets its own label; other types set
        // no label here.
        if (data.type == 1) {
            priceOffsetsNumText.setVisibility(View.VISIBLE);
            priceOffsetsNumText.setText(data.offer_times + "\u4eba\u51fa\u4ef7");
            priceText.setText("\u5f53\u524d\u4ef7");
        } else if (data.type == 3) {
            priceText.setText("\u4e00\u53e3\u4ef7");
        }
    }
}
