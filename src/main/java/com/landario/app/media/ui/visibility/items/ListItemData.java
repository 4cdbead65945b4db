/*
 * Holds one tracked list item: its adapter index, its view, its ListItem callback and a flag
 * marking that the visible item changed. bind sets all three values at once and returns the same
 * object, so one instance can be refilled and chained. isComplete is true only when all three are
 * non-null. Equality and hashCode use only index and view, so the callback and the flag do not
 * affect comparison.
 */
package com.landario.app.media.ui.visibility.items;

import android.view.View;

/**
 * list item数据缓存类
 */
public class ListItemData {

    /**
     * Boxed so an unbound item has a null index; getIndex unboxes it and throws
     * NullPointerException before bind, so check isIndexSet first.
     */
    private Integer index;
    private View view;
    private ListItem listItem;
    private boolean visibleItemChanged;

    public int getIndex() {
        return index;
    }

    public View getView() {
        return view;
    }

    public ListItem getListItem() {
        return listItem;
    }

    /**
     * 数据绑定
     */
    public ListItemData bind(int indexInAdapter, View view, ListItem listItem) {
        this.index = indexInAdapter;
        this.view = view;
        this.listItem = listItem;

        return this;
    }

    public boolean isIndexSet() {
        return index != null;
    }

    /**
     * 检测数据是否完整
     */
    public boolean isComplete() {
        return index != null && view != null && listItem != null;
    }

    public void setVisibleItemChanged(boolean changed) {
        visibleItemChanged = changed;
    }

    public boolean isVisibleItemChanged() {
        return visibleItemChanged;
    }

    @Override
    public String toString() {
        return "ListItemData{" +
                "mIndexInAdapter=" + index +
                ", mView=" + view +
                ", mListItem=" + listItem +
                ", mIsVisibleItemChanged=" + visibleItemChanged +
                '}';
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ListItemData that = (ListItemData) o;

        if (index != null ? !index.equals(that.index) : that.index != null)
            return false;
        return !(view != null ? !view.equals(that.view) : that.view != null);

    }

    @Override
    public int hashCode() {
        int result = index != null ? index.hashCode() : 0;
        result = 31 * result + (view != null ? view.hashCode() : 0);
        return result;
    }
}
