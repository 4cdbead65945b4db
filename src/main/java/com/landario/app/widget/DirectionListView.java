/*
 * A ListView that reports the vertical distance of each finger move to a listener and records
 * where every touch began. lastY is seeded on ACTION_DOWN in onInterceptTouchEvent and updated on
 * each ACTION_MOVE in onTouchEvent, so each reported delta follows on from the previous event.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class DirectionListView extends ListView {

    private float lastY;
    private float currentY;
    private OnScrollOrientationListener scrollListener;
    private HideViewListener hideListener;
    private boolean hideEnabled = true;
    private View hideView;
    /**
     * Holds the x and y of the latest ACTION_DOWN, truncated to int, for callers to read.
     */
    public int[] touchPosition = new int[2];

    public DirectionListView(Context context) {
        super(context);
    }

    public DirectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPosition[0] = (int) ev.getX();
                touchPosition[1] = (int) ev.getY();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
        }

        return super.onInterceptTouchEvent(ev);
    }

    public void setHideView(boolean hideEnabled, View hideView) {
        this.hideEnabled = hideEnabled;
        this.hideView = hideView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While hiding is disabled and both a view and a listener are set, onHide fires on every
        // touch event that reaches this method, not just once.
        if (!hideEnabled && hideView != null && hideListener != null)
            hideListener.onHide(hideView);

        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();

                // The delta is previous minus current y, so it is positive when the finger moves
                // up; for example, 300 then 280 reports 20. A lastY of exactly 0 skips the report
                // for that move.
                if (scrollListener != null && lastY != 0)
                    scrollListener.onScroll(lastY - currentY);

                lastY = currentY;
                break;
        }
        return super.onTouchEvent(event);
    }

    public OnScrollOrientationListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollOrientationListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public HideViewListener getHideListener() {
        return hideListener;
    }

    public void setHideListener(HideViewListener hideViewListener) {
        this.hideListener = hideViewListener;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the reference on detach stops the list from holding the hide view after it
        // leaves the window.
        if (hideView != null) {
            hideView = null;
        }
    }

    //监听滑动距离
    public interface OnScrollOrientationListener {
        void onScroll(float dy);
    }

    //监听隐藏事件
    public interface HideViewListener {
        void onHide(View view);
    }
}
