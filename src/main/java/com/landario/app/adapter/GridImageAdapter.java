/*
 * Shows PictureEntity images as square, centre-cropped ImageViews in a grid sized from the
 * caller-set imageSize. A single image fills imageSize. With more images, each cell is a third of
 * imageSize after two gaps are taken out. The URL prefers url_larger on Wi-Fi and falls back to
 * url when that is empty.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.PictureEntity;
import com.landario.library.image.ImageLoaderWrapper;

public class GridImageAdapter extends AdapterBase<PictureEntity> {

    /**
     * The gap is 5 density units, rounded to pixels once when the adapter is built; e.g. density 2
     * gives 10.
     */
    private int spacing = Math.round(LandaRioApplication.density * 5);

    /**
     * Read on every bind, so it should be set before the grid lays out its cells.
     */
    private int imageSize;

    public int getImageSize() {
        return imageSize;
    }

    public void setImageSize(int imageSize) {
        this.imageSize = imageSize;
    }

    public GridImageAdapter(Context context) {
        super(context);
    }

    @Override
    protected View getItemView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = new ImageView(context);
            holder.image = (ImageView) convertView;
            // The holder is stored under a keyed tag whose key is a layout resource id; the lookup
            // below uses the same key.
            convertView.setTag(R.layout.address_item_layout, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.layout.address_item_layout);
        }
        android.widget.AbsListView.LayoutParams params;
        if (getCount() == 1) {
            params = new AbsListView.LayoutParams(imageSize, imageSize);
        } else {
            // Three columns with two gaps: e.g. imageSize 300 and spacing 10 give (300 - 20) / 3 =
            // 93 pixels per cell.
            int width = (imageSize - spacing * 2) / 3;
            params = new AbsListView.LayoutParams(width, width);
        }
        holder.image.setLayoutParams(params);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        PictureEntity info = items.get(position);
        String imageUrl;
        if (LandaRioApplication.isWifi) {
            imageUrl = info.url_larger;
        } else {
            imageUrl = info.url;
        }
        // Off Wi-Fi imageUrl is already url, so this fallback only matters when url_larger is
        // empty on Wi-Fi.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = info.url;
        }
        imageLoader.init(context).display(holder.image, imageUrl, ImageLoaderWrapper
                .DisplayOption.imageOption());
        return convertView;
    }

    class ViewHolder {

        ImageView image;
    }
}
