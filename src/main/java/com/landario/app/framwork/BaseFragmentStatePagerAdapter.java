/*
 * Base pager adapter that keeps a list of items, one page per item, and tracks which fragment is
 * currently the primary page. Subclasses build the page fragments from dataList. setData replaces
 * the list and addData appends to it, each then notifying the pager. setPrimaryItem records the
 * current fragment and tells an optional listener only when the primary page actually changes.
 */
package com.landario.app.framwork;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseFragmentStatePagerAdapter<T> extends FragmentStatePagerAdapter {
    protected Fragment currentFragment;
    protected ArrayList<T> dataList = new ArrayList<T>();

    public BaseFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public Fragment getCurrentFragment() {
        return currentFragment;
    }

    public void setData(List<T> dataList) {
        // A null list is ignored; an empty list clears the pages.
        if (dataList != null) {
            synchronized (this.dataList) {
                this.dataList.clear();
                this.dataList.ensureCapacity(dataList.size());
                this.dataList.addAll(dataList);
                notifyDataSetChanged();
            }
        }
    }

    public void addData(List<T> dataList) {
        if (dataList != null) {
            synchronized (this.dataList) {
                this.dataList.ensureCapacity(dataList.size());
                this.dataList.addAll(dataList);
                notifyDataSetChanged();
            }
        }
    }

    public void clear() {
        dataList.clear();
        notifyDataSetChanged();
    }


    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // ViewPager calls setPrimaryItem repeatedly for the same page, so the identity check makes
        // the listener fire once per change.
        if (currentFragment != object) {
            Logger.error("position ---> "+position);
            currentFragment = ((Fragment) object);
            if (pageSelectedListener != null)
                pageSelectedListener.onPageSelected(container, position, object);

        }
        // The superclass call still runs on every call, letting FragmentStatePagerAdapter update
        // its own record of the primary fragment.
        super.setPrimaryItem(container, position, object);
    }

    /**
     * Notified from {@link #setPrimaryItem(ViewGroup, int, Object)} when the primary page changes.
     */
    private OnPageSelectedListener pageSelectedListener;

    public void setOnPageSelectedListener(OnPageSelectedListener listener) {
        pageSelectedListener = listener;
    }


    @Override
    public int getCount() {
        // One page per item, so an empty list shows no pages.
        return dataList.size();
    }


    public static interface OnPageSelectedListener {

        public void onPageSelected(ViewGroup container, int position, Object object);
    }


}
