package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.bean.ExpressionBean;
import com.landario.library.image.ImageLoaderWrapper;

public class FaceImageAdapter extends AdapterBase<ExpressionBean> {

    /**
     * The height is applied only when a cell view is first inflated. The notifyDataSetChanged in
     * setItemHeight therefore resizes only cells created afterwards.
     */
    private int itemHeight;

    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public FaceImageAdapter(Context context) {
        super(context);

    }

    public int getItemHeight() {
        return itemHeight;
    }

    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        this.notifyDataSetChanged();
    }

    @Override
    protected View getItemView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            android.widget.AbsListView.LayoutParams layoutParam = new android.widget.AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
            convertView = View
                    .inflate(this.context, R.layout.face_image_item_layout, null);
            holder = new ViewHolder();
            holder.imageView = (ImageView) convertView.findViewById(R.id.face_item_image_view);

            convertView.setTag(holder);
            convertView.setLayoutParams(layoutParam);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ExpressionBean expression = items.get(position);
        String path = expression.path;
        if (path.startsWith("drawable://")) {
            int resId = context.getResources().getIdentifier(path.replace("drawable://", ""), "drawable", context.getPackageName());
            holder.imageView.setImageResource(resId);
        } else {
            imageLoader.init(this.context).display(holder.imageView, path, ImageLoaderWrapper.DisplayOption.imageOption());
        }

        convertView.requestFocus();

        // A new listener per call captures this position and bean, so a recycled cell reports the
        // item it now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position, expression);
                }
            }

        });

        return convertView;
    }

    class ViewHolder {
        ImageView imageView;
    }



    public interface ItemClickListener {

        public void onItemClick(int position, ExpressionBean expression);
    }
}
