/*
 * Works out the scroll direction from successive onScroll calls. Each call compares the first
 * visible position and the first child's top offset with the values stored by the previous call,
 * then stores the new ones. The listener hears only when the direction differs from the last one
 * reported. Because the direction starts as null, the first call always reports a direction,
 * measured against starting values of zero.
 */
package com.landario.app.media.ui.visibility.scroll;

import android.view.View;

/**
 * 滚动方向检测实现
 */
public class ScrollDirectionDetector {

    private int previousTop;
    private int previousPosition;
    private ScrollDirection direction = null;

    private final OnDetectScrollListener listener;

    public enum ScrollDirection {
        UP, DOWN
    }

    public interface OnDetectScrollListener {

        void onScrollDirectionChanged(ScrollDirection scrollDirection);

    }

    public ScrollDirectionDetector(OnDetectScrollListener listener) {
        this.listener = listener;
    }

    public void onScroll(ItemsPositionGetter position, int topItemPos) {
        // With no attached child, top stays 0.
        int top = 0;
        View view = position.getChildAt(0);
        if (view != null) {
            top = view.getTop();
        }
        // Same top item, so the pixel offsets decide: a top rising from -60 to -40 is reported as
        // UP, and an unchanged top is reported as DOWN.
        if (topItemPos == previousPosition) {
            if (top > previousTop) {
                notifyScrollUp();
            } else {
                notifyScrollDown();
            }
        } else if (topItemPos < previousPosition) {
            notifyScrollUp();
        } else {
            notifyScrollDown();
        }
        previousTop = top;
        previousPosition = topItemPos;
    }

    private void notifyScrollDown() {
        if (direction != ScrollDirection.DOWN) {
            direction = ScrollDirection.DOWN;
            listener.onScrollDirectionChanged(direction);
        }
    }

    private void notifyScrollUp() {
        if (direction != ScrollDirection.UP) {
            direction = ScrollDirection.UP;
            listener.onScrollDirectionChanged(direction);
        }
    }

}
