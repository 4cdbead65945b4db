/*
 * Callback told which cell the user removed by swiping its row.
 */
package com.landario.library.ui.swipe;

import com.landario.library.base.cell.RVBaseCell;

/**
 * 侧滑删除一项
 */
public interface ItemDeleteListener {

    void onItemDelete(RVBaseCell cell);
}
