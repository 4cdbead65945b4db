/*
 * Builds each pager page once, keeps it by position in pageViews, and hands the same view back
 * whenever the pager asks for that position again. Subclasses supply createView and may override
 * bindItemView, which runs on every instantiateItem call, whether the view was cached or not. Data
 * comes in through setItems or addItems, and both notify the pager.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 此方法在item数量不多时使用，因为会将所有item创建，但如果item数量较多，不建议使用此类， 可使用
 * @see DynamicPagerAdapter
 */
@Deprecated
public abstract class StaticPagerAdapter<T> extends PagerAdapter {

    protected Context context;

    protected ArrayList<T> items = new ArrayList<T>();

    /**
     * Entries are only ever added here; nothing removes them, even when items change.
     */
    private SparseArray<View> pageViews = new SparseArray<View>();

    /**
     * Constracter
     * 
     * @param context
     */
    public StaticPagerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 替换所有数据
     * 
     * @param data
     */
    public void setItems(List<T> data) {
        // A null list is ignored with no refresh, while an empty one clears items and notifies.
        if (data != null) {
            items.clear();
            items.ensureCapacity(data.size());
            items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 添加数据
     * 
     * @param data
     */
    public void addItems(List<T> data) {
        if (data != null) {
            items.ensureCapacity(items.size() + data.size());
            items.addAll(data);
            this.notifyDataSetChanged();
        }
    }

    /**
     * 创建view方法
     * 
     * @param container
     * @param position
     * @return
     */
    public abstract View createView(ViewGroup container, int position);

    /**
     * 对创建的view进行处理
     * 
     * @param convertView
     * @param position
     */
    public void bindItemView(View convertView, int position) {

    }

    /*---------------------------------------PagerAdapter方法 BEGIN--------------------------------------*/
    /**
     * 通过position从已创建的view中获取对应的子view，当为null时说明还没有被创建，则调用createView方法创建
     * 该view并add到container中，然后进行后续的绑定view操作
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        // Created views are kept by page position, so pages may be added to the container
        // in any order.
        View view = pageViews.get(position);

        if (view == null) {
            view = createView(container, position);
            container.addView(view);
            pageViews.put(position, view);
        }

        // This runs on cache hits as well, so per-position updates belong in bindItemView rather
        // than createView.
        bindItemView(view, position);

        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // The inherited result reports pages as unchanged, so notifyDataSetChanged does not
        // recreate pages already built.
        return super.getItemPosition(object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Does nothing, so the page stays a child of the container and in pageViews, and
        // instantiateItem can find it again without adding it twice.
        return;
    }

    /*---------------------------------------PagerAdapter方法 END--------------------------------------*/

}
