/*
 * Callbacks the pull-to-refresh header receives at each stage: reset, prepare, begin, complete,
 * and each position change while pulling.
 */
package com.landario.library.ui.ptr;

import com.landario.library.ui.ptr.indicator.PtrIndicator;

/**
 * 头部随下拉刷新各阶段更新界面
 */
public interface PtrUIHandler {

    /** 回到初始位置 **/
    void onUIReset(PtrFrameLayout frame);

    /** 离开初始位置，准备刷新 **/
    void onUIRefreshPrepare(PtrFrameLayout frame);

    /** 开始刷新 **/
    void onUIRefreshBegin(PtrFrameLayout frame);

    /** 刷新完成 **/
    void onUIRefreshComplete(PtrFrameLayout frame);

    /**
     * isUnderTouch tells whether a finger is still down; ptrIndicator is the package indicator
     * that the frame installed.
     */
    void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator);
}
