/*
 * Linear layout that watches the touches passing through it to detect a downward drag.
 * dispatchTouchEvent sums the vertical movement since the last press. Once that sum passes 260
 * pixels while the listener allows dragging, it fires onDragTriggered and consumes that event. All
 * other events go to the normal dispatch.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class CategoryLayout extends LinearLayout {

    private float lastY;

    /**
     * Net vertical movement since ACTION_DOWN. Upward moves subtract, so a drag down 150 and then
     * up 50 counts as 100.
     */
    private float dragDistance;

    /**
     * Cleared after a trigger so that one gesture fires at most once, and set again on the next
     * press.
     */
    private boolean dragging;

    private DragGestureInterface gestureListener;
    public CategoryLayout(Context context) {
        super(context);
    }

    public CategoryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public boolean dispatchTouchEvent( MotionEvent ev) {
        boolean value = true;
        switch(ev.getAction()){
            case MotionEvent.ACTION_DOWN:
                dragging = true;
                dragDistance = 0f;
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:{
                float nowY = ev.getY();
                // Example: a press at y 100, then moves to 250 and 380, add up to 280. That passes
                // the 260 threshold, so the second move triggers.
                dragDistance += nowY - lastY;
                lastY = nowY;
            }
            break;
            case MotionEvent.ACTION_UP:
                break;
        }
        // a downward drag past the threshold is consumed once per gesture
        if (gestureListener != null && gestureListener.canDrag() && dragDistance > 260f && dragging) {
            dragging = false;
            gestureListener.onDragTriggered();
            dragDistance = 0f;
            lastY = 0f;
        } else {
            value = super.dispatchTouchEvent(ev);
        }

        return value;
    }

    public DragGestureInterface getGestureListener() {
        return gestureListener;
    }

    public void setGestureListener(DragGestureInterface gestureListener) {
        this.gestureListener = gestureListener;
    }

    public interface DragGestureInterface{

        void onDragTriggered();

        boolean canDrag();
    }
}
