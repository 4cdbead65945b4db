package com.landario.app.ui.swipe.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

/**
 * List adapter whose rows are swipe layouts (com.daimajia SwipeLayout), with the served
 * BaseSwipeAdapter keeping track of which rows are open. Subclasses name the row's swipe layout
 * id, make a new row and fill it.
 */
public abstract class BaseSwipeAdapter extends com.daimajia.swipe.adapters.BaseSwipeAdapter {

    protected Context mContext;
    protected ImageLoaderWrapper imageLoader;

    public BaseSwipeAdapter(Context context) {
        mContext = context;
        imageLoader = ImageLoaderFactory.getInstance();
    }

    /** Id of the SwipeLayout in the row at this position. */
    public abstract int getSwipeViewId(int position);

    /** Makes a new row view for this position; it is filled by fillValues. */
    public abstract View newView(int position, ViewGroup parent);

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return getSwipeViewId(position);
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        return newView(position, parent);
    }
}
