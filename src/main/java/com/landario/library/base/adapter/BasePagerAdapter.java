package com.landario.library.base.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * ViewPager adapter whose pages are views: holds the context and the image loader; a destroyed
 * page's view is removed from the pager.
 */
public abstract class BasePagerAdapter extends PagerAdapter {

    protected Context context;
    protected ImageLoaderWrapper imageLoader;

    public BasePagerAdapter(Context context) {
        this.context = context;
        this.imageLoader = ImageLoaderFactory.getInstance();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
