/*
 * A ScrollView that intercepts a touch sequence from its children only when its own logic would,
 * and only when the gesture is mainly vertical. Children that swipe sideways, such as a ViewPager,
 * therefore keep horizontal drags. The constructor builds a GestureDetector that passes events to
 * YScrollDetector, whose onScroll compares the vertical and horizontal distances.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * @description ScrollView中嵌套ViewPager时依然能够左右滑动的自定义ScrollView
 */
@Deprecated
public class WWMScrollView extends ScrollView {

    View.OnTouchListener touchListener;

    private GestureDetector gestureDetector;

    public WWMScrollView(Context context) {
        this(context, null);
    }

    public WWMScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WWMScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // 添加Y轴滑动监听
        gestureDetector = new GestureDetector(context, new YScrollDetector());
        // 设置边框样式
        setFadingEdgeLength(0);
    }

    /**
     * 滑动判断
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because && short-circuits, the detector receives an event only after super has decided
        // to intercept it. Both must return true to take the gesture from the child.
        return super.onInterceptTouchEvent(ev) && gestureDetector.onTouchEvent(ev);
    }

    // Return false if we're scrolling in the x direction
    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Example: distanceX 10 and distanceY 4 give false, so a mostly sideways move is left
            // to the child. Equal distances also give false.
            if (Math.abs(distanceY) > Math.abs(distanceX)) {
                return true;
            }
            return false;
        }
    }
}
