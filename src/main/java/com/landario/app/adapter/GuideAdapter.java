package com.landario.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.utils.Tools;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public class GuideAdapter extends PagerAdapter {

    /**
     * Holds drawable resource ids; the list also serves as the lock in setImages.
     */
    private ArrayList<Integer> guideImages = new ArrayList<Integer>();

    private Context context;

    private ImageLoaderWrapper imageLoader;

    /**
     * May be null, in which case taps on the last page do nothing.
     */
    OnItemClickListener itemClickListener;

    public GuideAdapter(Context context) {
        this.context = context;
        imageLoader = ImageLoaderFactory.getInstance();
    }

    public void setImages(List<Integer> images) {
        // A list that Tools.isListEmpty reports as empty leaves the current pages unchanged.
        if (Tools.isListEmpty(images)) {
            return;
        }
        // Clearing, refilling and notifying happen under the list's lock, so two setImages calls
        // cannot interleave their steps.
        synchronized (guideImages) {
            guideImages.clear();
            guideImages.ensureCapacity(images.size());
            guideImages.addAll(images);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return guideImages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the page view itself, as returned by instantiateItem.
        if (view == object) {
            return true;
        }
        return false;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.guide_item_layout, null);
        container.addView(view);
        ImageView guideImage = (ImageView) view.findViewById(R.id.guide_item_img);
        final TextView textView = (TextView) view.findViewById(R.id.guide_item_text);
        // The text view is hidden on every page; only the last page gets a click listener, and
        // that listener passes the hidden text view rather than the image.
        if (position == getCount() - 1) {
            textView.setVisibility(View.GONE);
            guideImage.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(textView);
                    }
                }
            });
        } else {
            textView.setVisibility(View.GONE);
        }
        imageLoader.init(context).display(guideImage, "drawable://" + guideImages.get(position),
                ImageLoaderWrapper.DisplayOption.defaultOption());
        return view;
    }

    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the page only when the object is a View, which is what instantiateItem returns.
        if (View.class.isInstance(object)) {
            container.removeView((View) object);
        }
    }

    public interface OnItemClickListener {

        /**
         * view is the last page's text view.
         */
        public void onItemClick(View view);
    }

}
