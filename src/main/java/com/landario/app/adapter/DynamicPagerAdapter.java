/*
 * Base for pager adapters whose pages are plain views built by a subclass. Items live in an
 * internal list, and replaceItems and addItems change that list and then call
 * notifyDataSetChanged. Because getItemPosition answers POSITION_NONE, the pager then drops every
 * page and calls instantiateItem again. instantiateItem asks createItemView for a fresh view and
 * adds it to the container.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.base.adapter.BasePagerAdapter;
import com.landario.library.image.ImageLoaderFactory;

import java.util.ArrayList;
import java.util.List;

/**
 *多态Pager，可多种布局混用
 */
public abstract class DynamicPagerAdapter<T> extends BasePagerAdapter{


    protected ArrayList<T> items = new ArrayList<T>();

    public DynamicPagerAdapter(Context context){
        super(context);
        this.imageLoader = ImageLoaderFactory.getInstance();
    }

    public T getItem(int position) {
        // A position past the end returns null instead of throwing. A negative position still
        // reaches ArrayList.get and throws.
        return position < items.size() ? items.get(position) : null;
    }

    public void replaceItems(List<T> newItems) {
        // A null list is ignored and leaves the current items and pages as they are. An empty list
        // clears them.
        if (newItems != null) {
            this.items.clear();
            this.items.addAll(newItems);
            notifyDataSetChanged();
        }
    }

    public void addItems(List<T> moreItems) {
        if (moreItems != null) {
            this.items.ensureCapacity(this.items.size() + moreItems.size());
            this.items.addAll(moreItems);
            notifyDataSetChanged();
        }
    }

    public abstract View createItemView(ViewGroup container, int position);

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The key passed in is the view added in instantiateItem, so it can be cast and removed
        // directly.
        container.removeView((View)object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE causes all items to be recreated when calling notifyDataSetChanged()
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = createItemView(container, position);
        container.addView(view);
        return view;
    }

    @Override
    public int getCount() {
        return items.size();
    }


}
