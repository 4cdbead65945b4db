/*
 * ListView that reports vertical drag deltas and can notify a listener on every touch. Touch
 * events reach a GestureDetector from both onInterceptTouchEvent and onTouchEvent, and each
 * onScroll passes its vertical distance to scrollListener. After setHideView is called with
 * keepVisible false, every dispatched touch event first asks hideViewListener to hide the stored
 * view.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

public class RollDirectionListView extends ListView {

    private OnScrollDirectionListener scrollListener;
    /**
     * Defaults to true, so no hide calls happen until setHideView(false, view) is called.
     */
    private boolean keepViewVisible = true;
    private View hideView;
    private HideViewListener hideViewListener;

    public RollDirectionListView(Context context) {
        super(context);
        initGestureDetector();
    }

    public RollDirectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector();
    }

    public RollDirectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector();
    }

    private GestureDetector gestureDetector;

    private void initGestureDetector() {
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            public boolean onDown(MotionEvent e) {
                return super.onDown(e);
            }

            // distanceY is the previous y minus the current y, so dragging up gives a positive
            // delta: a move from 500 to 480 reports 20. The int cast truncates, so 2.7 becomes 2.
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float
                    distanceX, float distanceY) {
                if (scrollListener != null) {
                    scrollListener.onScrollDelta((int) distanceY);
                }
                return super.onScroll(e1, e2, distanceX, distanceY);
            }
        });
    }

    public void setHideView(boolean keepVisible, View view) {
        this.keepViewVisible = keepVisible;
        this.hideView = view;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs for the down, every move and the up event alike, not once per gesture.
        if (!keepViewVisible) {
            if (hideView != null && hideViewListener != null) {
                hideViewListener.onHideView(hideView);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector's result is ignored, so the ListView's own handling still decides
        // interception and scrolling.
        gestureDetector.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.onTouchEvent(ev);
    }

    public OnScrollDirectionListener getScrollListener() {
        return scrollListener;
    }

    public void setScrollListener(OnScrollDirectionListener onScrollDirectionListener) {
        this.scrollListener = onScrollDirectionListener;
    }

    public HideViewListener getHideViewListener() {
        return hideViewListener;
    }

    public void setHideViewListener(HideViewListener hideViewListener) {
        this.hideViewListener = hideViewListener;
    }

    public interface OnScrollDirectionListener {
        public void onScrollDelta(int delta);
    }

    public interface HideViewListener {
        public void onHideView(View view);
    }

}
