package com.landario.library.ui.ptr;

import android.view.View;

/**
 * 下拉刷新的回调：能否刷新、开始刷新
 */
public interface PtrHandler {

    /**
     * Check can do refresh or not. For example the content is empty or the first child is in view.
     */
    boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header);

    /**
     * When refresh begin
     */
    void onRefreshBegin(PtrFrameLayout frame);
}
