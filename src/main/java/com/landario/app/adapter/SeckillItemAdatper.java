/*
 * Feeds a RecyclerView of SeckillEnterBean.Data entries through the header/footer base adapter,
 * which supplies mContext and mContentList. Only content rows get a holder here: the header and
 * footer creators return null, and their bind methods do nothing. Each content holder inflates its
 * own layout and gets a fixed 70 dp width with a 5 dp right margin. On bind it loads the picture,
 * shows the price after a yuan sign, and makes the whole item open the seckill list link.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.SeckillEnterBean;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

public class SeckillItemAdatper extends HeaderFooterRecyclerViewAdapter<Object, SeckillEnterBean.Data, Object> {
    public SeckillItemAdatper(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int viewType) {
        // The holder inflates its layout with no parent, so the width and margin are set here: 70
        // dp converted by Tools.dpToPx, with the height wrapping the content.
        Holder holder = new Holder(mContext);
        int width = Tools.dpToPx(mContext,70.0F);
        RecyclerView.LayoutParams params=new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.rightMargin = Tools.dpToPx(mContext,5.0F);
        holder.itemView.setLayoutParams(params);
        return holder;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The check guards the cast, so any other holder type is left unbound; the entry is read
        // from mContentList at the given position.
        if (holder instanceof Holder) {
            SeckillEnterBean.Data data = mContentList.get(position);
            ((Holder) holder).bindData(data);
        }
    }

    @Override
    protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {

    }

    /**
     * An inner class, so bindData can reach the adapter's mContext. Its displayOption is built
     * once per holder and reused for every image load.
     */
    class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.seckill_item_img)ImageView image;
        @Bind(R.id.seckill_item_price_text)TextView priceText;
        ImageLoaderWrapper.DisplayOption displayOption;

        public Holder(Context context) {
            super(LayoutInflater.from(context).inflate(R.layout.seckill_index_item_layout,null));
            ButterKnife.bind(this,itemView);
            displayOption= ImageLoaderWrapper.DisplayOption.defaultOption();
        }

        private void bindData(SeckillEnterBean.Data data) {
            ImageLoaderFactory.getInstance().init(mContext)
                    .display(image,data.pic,displayOption);
            // curprice is shown as it stands after the yuan sign, with no number formatting.
            priceText.setText("￥"+data.curprice);
            // Every item opens the same link whichever entry was tapped. The listener is replaced
            // on each bind, so a recycled holder does not keep an old one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TransferHelper.openLink(mContext, "landario://seckilllist");
                }
            });
        }
    }
}
