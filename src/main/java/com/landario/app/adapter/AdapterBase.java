/*
 * Keeps an in-memory list behind a ListView-style BaseAdapter and leaves only the row view to
 * subclasses. Every mutator locks on the items list, changes it, and then calls
 * notifyDataSetChanged so the attached view redraws. getCount and getItem read the same list
 * without taking the lock. getView passes each row straight to the subclass's getItemView.
 * Subclasses also receive the Context and the shared image loader from
 * ImageLoaderFactory.getInstance.
 */
package com.landario.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

public abstract class AdapterBase<T> extends BaseAdapter
{

    protected Context context;
    protected ArrayList<T> items = new ArrayList<T>();
    protected ImageLoaderWrapper imageLoader;

    public AdapterBase(Context context)
    {
        super();
        this.context = context;
        imageLoader = ImageLoaderFactory.getInstance();
    }

    public List<T> getItems()
    {
        // Returns the live backing list, not a copy, so changes made through it skip the lock and
        // are not announced until notifyDataSetChanged is called.
        return items;
    }

    /**
     * 追加数据
     * @param items
     */
    public void addItems(List<T> items)
    {
        synchronized (this.items)
        {
            if (items != null)
            {
                // Grows the capacity once for the whole batch so addAll does not resize
                // repeatedly; a null list is skipped entirely and no refresh is sent.
                this.items.ensureCapacity(this.items.size() + items.size());
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }

    }

    /**
     * 插入数据
     * @param items
     */
    public void insertItems(List<T> items, int position)
    {
        synchronized (this.items)
        {
            if (items != null)
            {
                this.items.ensureCapacity(this.items.size() + items.size());
                // A position past the end appends instead of throwing: with 3 items and position 7
                // the batch goes after index 2. A position equal to the size also lands at the end
                // through addAll(position, ...).
                if (position > this.items.size())
                {
                    this.items.addAll(items);
                } else
                {
                    this.items.addAll(position, items);
                }
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 置前数据
     * @param items
     */
    public void prependItems(List<T> items)
    {
        synchronized (this.items)
        {
            if (items != null)
            {
                this.items.ensureCapacity(this.items.size() + items.size());
                this.items.addAll(0, items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 前置数据
     * @param item
     */
    public void prependItem(T item)
    {
        synchronized (this.items)
        {
            this.items.add(0, item);
            notifyDataSetChanged();
        }
    }

    /**
     * 追加数据
     * @param item
     */
    public void appendItem(T item)
    {
        synchronized (this.items)
        {
            this.items.add(item);
            notifyDataSetChanged();
        }
    }

    /**
     * 整体更新数据
     * @param items
     */
    public void replaceItems(List<T> items)
    {
        synchronized (this.items)
        {
            if (items != null)
            {
                // Only a non-null list clears the old data; passing null keeps the current items
                // and sends no refresh, unlike clearItems.
                this.items.clear();
                this.items.ensureCapacity(items.size());
                this.items.addAll(items);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 清空数据
     */
    public void clearItems()
    {
        synchronized (this.items)
        {
            this.items.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * 删除指定位置的数据
     */
    public void removeItem(int position)
    {
        synchronized (this.items)
        {
            // An out-of-range position is ignored without throwing, so callers need not check
            // bounds first.
            if (position >= 0 && position < getCount())
            {
                this.items.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount()
    {
        return items.size();
    }

    @Override
    public T getItem(int position)
    {
        // Any position past the last index returns null instead of throwing; with 2 items,
        // position 2 gives null.
        return position > (items.size() - 1) ? null : items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position itself serves as the id, so ids shift whenever items are inserted or
        // removed.
        return position;
    }

    protected abstract View getItemView(int position, View convertView, ViewGroup parent);

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return getItemView(position, convertView, parent);
    }
}
