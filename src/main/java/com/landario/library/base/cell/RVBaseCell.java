/*
 * Generic cell that holds its data item in a public field, plus optional swipe-helper and
 * delete-listener fields that subclasses can use. recycle does nothing here.
 */
package com.landario.library.base.cell;

import com.landario.library.ui.swipe.ItemDeleteListener;
import com.landario.library.ui.swipe.ItemTouchHelperExtension;

/**
 * 基本Item实现
 * @param <T> 数据类型
 */
public abstract class RVBaseCell<T> implements Cell {

    public T data;//数据

    public RVBaseCell(T data) {
        this.data = data;
    }

    @Override
    public void recycle() {

    }

    //侧滑辅助
    public ItemTouchHelperExtension touchHelper;
    //删除事件
    public ItemDeleteListener deleteListener;


}
