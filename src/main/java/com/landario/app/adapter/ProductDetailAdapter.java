/*
 * Lists product detail content in a RecyclerView and picks each row's type from its item's class:
 * ProductDetailEntity gives a name row (1), ProductDetailEntity.PrdTip a grid of icon-and-text
 * cells (2), and PrdTipBean a tip row (3). getContentItemViewType maps each item to its number,
 * onCreateContentViewHolder inflates the matching layout, and onBindContentViewHolder dispatches
 * on the holder class. The last bound name holder is kept so that updateDescription can change its
 * description text later.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PrdTipBean;
import com.landario.app.bean.ProductDetailEntity;
import com.landario.app.ui.pulltozoomview.RecyclerViewHeaderAdapter;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class ProductDetailAdapter extends RecyclerViewHeaderAdapter {

    /**
     * Last bound name row, kept for updateDescription; it stays null until a name row is bound.
     */
    private NameHolder nameHolder;
    class TipHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.prd_detail_tip_name_text)
        TextView tipNameText;
        @Bind(R.id.prd_detail_tip_text)
        TextView tipText;

        public TipHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class DesHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.prd_detail_grid_layour)
        GridLayout gridLayout;

        public DesHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    class NameHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.prd_name_text)
        TextView nameText;
        @Bind(R.id.prd_describe_text)
        TextView desText;
        @Bind(R.id.prd_detail_no_text)
        TextView noText;

        public NameHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

    }

    private ArrayList<Object> items = new ArrayList<Object>();

    public ProductDetailAdapter(Context context) {
        super(context);
    }

    @Override
    public int getContentItemCount() {
        return items.size();
    }

    /**
     * A null list is ignored; otherwise the contents are replaced under a lock on items and the
     * list is redrawn.
     */
    public void setItems(List<Object> list) {
        if (null == list)
            return;

        synchronized (items) {
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Rows fill the width and wrap their height; grid rows add a 10 dp top margin, for example
        // 20 px at density 2.0.
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // 1: name, 2: describe grid, 3: tip
        if (viewType == 1) {
            View view = View.inflate(context, R.layout.prd_detail_name_layout, null);
            holder = new NameHolder(view);
        } else if (viewType == 2) {
            View view = View.inflate(context, R.layout.prd_detail_describe_layout, null);
            holder = new DesHolder(view);
            params.topMargin = Math.round(10 * LandaRioApplication.density);
        } else if (viewType == 3) {
            View view = View.inflate(context, R.layout.prd_detail_tip_layout, null);
            holder = new TipHolder(view);
        }
        if (null != holder.itemView) {
            holder.itemView.setLayoutParams(params);
        }
        return holder;
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (NameHolder.class.isInstance(holder)) {
            bindNameHolder((NameHolder) holder, position);
        } else if(DesHolder.class.isInstance(holder)) {
            bindDesHolder((DesHolder) holder, position);
        } else if(TipHolder.class.isInstance(holder)) {
            bindTipHolder((TipHolder) holder, position);
        }

    }

    private void bindNameHolder(NameHolder holder, int position) {
        // Stored so that updateDescription can reach this row's description view.
        nameHolder = holder;
        ProductDetailEntity entity = (ProductDetailEntity) items.get(position);
        holder.nameText.setText(entity.name);
        ArrayList<PictureEntity> pictures = entity.content;
        // The first picture's text becomes the description; with no pictures, the description and
        // number views are not touched.
        if (!Tools.isListEmpty(pictures)) {
            PictureEntity pic = pictures.get(0);
            holder.desText.setText(pic.text);
            holder.noText.setText(context.getString(R.string.product_no, entity.itemid));
        }
    }

    /**
     * Does nothing before a name row is bound; a null entity clears the description text.
     */
    public void updateDescription(PictureEntity entity) {
        if (null != nameHolder) {
            if (null != entity) {
                nameHolder.desText.setText(entity.text);
            } else {
                nameHolder.desText.setText("");
            }
        }
    }

    private void bindDesHolder(DesHolder holder, int position) {
        ProductDetailEntity.PrdTip tipEntity = (ProductDetailEntity.PrdTip) items.get(position);
        ArrayList<PrdTipBean> beans = tipEntity.icon;
        // A null icon list leaves the grid as it is; otherwise old cells are removed first so a
        // rebind does not duplicate them.
        if (null != beans) {
            holder.gridLayout.removeAllViews();
            int size = beans.size();
            // Three cells fit the screen width less 20 dp, using integer division; for example,
            // 1080 px at density 3 gives (1080 - 60) / 3 = 340 px.
            int width = (LandaRioApplication.screenWidth  - Math.round(20 * LandaRioApplication.density)) / 3;
            for (int j = 0; j < size; j++) {
                PrdTipBean tipBean = beans.get(j);
                View view = View.inflate(context, R.layout.prd_detail_item_layour, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.prd_detail_item_img);
                TextView textView = (TextView) view.findViewById(R.id.prd_detail_item_text);
                imageLoader.init(context).display(imageView, tipBean.image, ImageLoaderWrapper.DisplayOption.imageOption());
                textView.setText(tipBean.text);
                GridLayout.LayoutParams params = new GridLayout.LayoutParams();
                params.width = width;
                params.height = GridLayout.LayoutParams.WRAP_CONTENT;
                view.setLayoutParams(params);
                holder.gridLayout.addView(view);
            }

        }
    }

    private void bindTipHolder(TipHolder holder, int position) {
        PrdTipBean bean = (PrdTipBean) items.get(position);
        holder.tipNameText.setText(bean.title);
        holder.tipText.setText(bean.text);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Only the last content row gets a 10 dp bottom margin; other rows are reset to 0 because
        // holders are reused at other positions.
        if (position == getContentItemCount() - 1) {
            params.bottomMargin = Math.round(10 * LandaRioApplication.density);
        } else {
            params.bottomMargin = 0;
        }
        holder.itemView.setLayoutParams(params);
    }

    @Override
    public int getContentItemViewType(int position) {
        int type;
        Object object = items.get(position);
        if (ProductDetailEntity.class.isInstance(object)) {
            type = 1;
        } else if (ProductDetailEntity.PrdTip.class.isInstance(object)){
            type = 2;
        } else if (PrdTipBean.class.isInstance(object)) {
            type = 3;
        } else {
            // Items of any other class are given the base adapter's type.
            type = super.getContentItemViewType(position);
        }

        return type;
    }

}
