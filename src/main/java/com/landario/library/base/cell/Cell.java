package com.landario.library.base.cell;

import android.view.ViewGroup;

import com.landario.library.base.holder.RVBaseViewHolder;

/**
 * Each item reports a view type, builds its own ViewHolder and binds it; recycle releases whatever
 * the cell holds.
 */
public interface Cell {

    /**
     * 必须写，返回Item的类型
     * @return Item类型
     */
    int getItemViewType();

    /**
     * 必须写，返回ViewHolder实例
     *
     * @param parent For infer Context
     * @param type Item类型
     */
    RVBaseViewHolder createViewHolder(ViewGroup parent, int type);

    /**
     * 必须写的，绑定ViewHolder
     * @param holder    viewholder实例
     * @param position  Item位置
     */
    void bindViewHolder(RVBaseViewHolder holder, int position);

    /**
     * 回收资源的时候调用
     */
    void recycle();

}
