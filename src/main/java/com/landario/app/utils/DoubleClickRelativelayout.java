package com.landario.app.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.view.View;

/**
 * Title bar layout that reports a double tap, used by the screens to scroll their list back to the
 * top. Touches still reach the children.
 */
public class DoubleClickRelativelayout extends RelativeLayout {

    private OnDoubleClickListener onDoubleClickListener;
    private final GestureDetector gestureDetector;

    public DoubleClickRelativelayout(Context context) {
        this(context, null);
    }

    public DoubleClickRelativelayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoubleClickRelativelayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (onDoubleClickListener != null) {
                    onDoubleClickListener.onDoubleClick(DoubleClickRelativelayout.this);
                }
                return true;
            }
        });
    }

    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        this.onDoubleClickListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        gestureDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Keeps receiving the gesture so the second tap of a double tap arrives here too.
        return true;
    }

    public interface OnDoubleClickListener {
        void onDoubleClick(View view);
    }
}
