/*
 * A LinearLayout that lets a vertical drag scroll its content up by as much as its first child's
 * height, moving that child out of view, and snaps fully open or closed on release.
 * dispatchTouchEvent reads heights on ACTION_DOWN. On ACTION_MOVE it grows the layout height once
 * and scrolls, clamped to the child's height. On ACTION_UP or ACTION_CANCEL it starts a Scroller
 * animation through smoothScrollTo, and computeScroll advances that animation each frame. The move
 * and up handlers share canRoll, targetHeight and the same layoutParams object, and a posted
 * runnable sets the final height after 300 ms, the same duration smoothScrollBy gives the
 * Scroller.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

public class RollLinearLayout extends LinearLayout {

    /**
     * Drives the snap animation; computeScroll reads its offsets each frame until the 300 ms
     * scroll finishes.
     */
    private Scroller scroller;

    private float currentY;
    /**
     * Coordinates of the previous event; every move overwrites them, so each delta measures a
     * single move step, not the whole drag.
     */
    private float lastY;

    private float lastX;
    private float currentX;

    /**
     * Signed vertical step of the latest move, negative when the finger goes up; ACTION_UP uses it
     * to choose the snap direction, and ACTION_DOWN resets it to 0.
     */
    private float deltaY;

    /**
     * Stored as an absolute value, because it is only compared with the size of deltaY.
     */
    private float deltaX;

    public RollLinearLayout(Context context) {
        super(context);
        initScroller();
    }

    public RollLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller();
    }

    public RollLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initScroller();
    }

    //scroller对象，保证滚动流畅
    private void initScroller() {
        scroller = new Scroller(getContext());
    }

    /**
     * Refetched on every ACTION_DOWN; its height sets the scroll range.
     */
    private View firstChild;

    /**
     * Starts true, is cleared on each ACTION_DOWN, and becomes true only after a vertical step of
     * more than 20 px while the scroll offset is in range; it also decides what dispatchTouchEvent
     * returns.
     */
    private boolean canRoll = true;

    private int viewHeight;
    /**
     * Captures the unexpanded height only on the first touch, so later gestures don't record the
     * height already grown by childHeight.
     */
    private boolean needsInit = true;

    private ViewGroup.LayoutParams layoutParams;
    private int childHeight;
    /**
     * Layout height that matches the current scroll offset: viewHeight plus scrollY.
     */
    private int targetHeight;
    /**
     * Makes sure the layout height is grown only once per gesture.
     */
    private boolean heightPending = true;

    /**
     * 第一个Child为可滚出的View
     * touchMove:纵向滑动时滚动内容，滚动距离限制在0到第一个Child的高度之间，并增大父级View的Height
     * touchEnd:根据滑动方向滚至第一个Child的高度或初始位置，滚动结束后调整父级View的Height
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture cannot scroll until a move proves it is vertical.
                canRoll = false;
                layoutParams = getLayoutParams();
                firstChild = getChildAt(0);
                if (firstChild != null) {
                    childHeight = firstChild.getHeight();
                }

                // Example: the first touch records a height of 500; after the layout grows to 500
                // + childHeight, later touches keep 500 as the base.
                if (needsInit) {
                    needsInit = false;
                    viewHeight = getHeight();
                }

                lastY = event.getY();
                lastX = event.getX();

                deltaX = 0;
                deltaY = 0;
                heightPending = true;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = event.getY();
                currentX = event.getX();
                deltaY = currentY - lastY;
                deltaX = currentX - lastX;
                deltaX = Math.abs(deltaX);
                // Counts a step as vertical only if |deltaY| is more than twice deltaX. For
                // example, deltaY -30 with deltaX 10 gives 30 - 20 > 0 and scrolls, while deltaX
                // 20 gives 30 - 40 < 0 and is ignored.
                if ((Math.abs(deltaY) - deltaX * 2) > 0) {

                    // The 20 px threshold applies to a single step; smaller steps keep the
                    // previous canRoll, so a drag that has started keeps scrolling at slow speed.
                    if (Math.abs(deltaY) > 20) {
                        canRoll = isWithinScrollRange();
                    }

                    if (canRoll) {
                        // Grows the layout by the child's height before the first scroll of the
                        // gesture, so the content scrolled up from below has room to show.
                        if (heightPending) {
                            heightPending = false;
                            layoutParams.height = viewHeight + childHeight;
                            setLayoutParams(layoutParams);
                        }
                        // A finger moving up (negative deltaY) raises the offset. For example,
                        // scrollY 40 and deltaY -15 give dy 55; with childHeight 100 this scrolls
                        // to 55 and sets targetHeight to viewHeight + 55, with dy clamped to
                        // 0..childHeight.
                        int dy = -(int) deltaY + getScrollY();
                        if (dy >= childHeight) {
                            scrollTo(0, childHeight);
                            targetHeight = viewHeight + childHeight;
                        } else if (dy <= 0) {
                            scrollTo(0, 0);
                            targetHeight = viewHeight;
                        } else {
                            scrollTo(0, dy);
                            targetHeight = viewHeight + dy;
                        }
                    }
                }
                // Updated for every move, including horizontal ones, so the next delta starts from
                // this event.
                lastY = currentY;
                lastX = currentX;
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:

                final float currentScrollY = getScrollY();
                if (canRoll) {
                    // Assigned without calling setLayoutParams, so the new value is applied only
                    // when a later layout pass or the posted runnable pushes these params.
                    layoutParams.height = targetHeight;
                    // The last step's direction decides the snap: zero or upward opens to
                    // childHeight, and downward closes to 0.
                    if (deltaY <= 0) {

                        // Skips the snap when the offset is already at childHeight.
                        if (currentScrollY >= 0 && currentScrollY < childHeight) {
                            smoothScrollTo(0, childHeight);
                            // Waits 300 ms, the length of the scroll animation, before fixing the
                            // height at the fully open size.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutParams.height = viewHeight + childHeight;
                                    setLayoutParams(layoutParams);
                                }
                            }, 300);
                        }

                    } else if (deltaY > 0) {

                        if (currentScrollY > 0 && currentScrollY <= childHeight) {
                            smoothScrollTo(0, 0);
                            // After the 300 ms close animation, returns the layout to its recorded
                            // base height.
                            postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    layoutParams.height = viewHeight;
                                    setLayoutParams(layoutParams);
                                }
                            }, 300);
                        }

                    }
                }
                break;
        }
        // canRoll is false on ACTION_DOWN, so the down counts as consumed only when super consumes
        // it; once rolling, the remaining events are claimed even if no child takes them.
        if (super.dispatchTouchEvent(event)) {
            return true;
        } else if (canRoll) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * The distance is measured from the current scroll position, so a snap continues from where
     * the drag left the content.
     */
    public void smoothScrollTo(int toX, int toY) {
        // Example: scrollY 60 and toY 100 give betweenY 40, so the animation starts from the spot
        // the drag left.
        int betweenX = toX - getScrollX();
        int betweenY = toY - getScrollY();
        smoothScrollBy(betweenX, betweenY);
    }

    public void smoothScrollBy(int dx, int dy) {
        // The fixed 300 ms duration matches the delays posted in dispatchTouchEvent; invalidate
        // leads to a draw, which calls computeScroll.
        scroller.startScroll(getScrollX(), getScrollY(), dx, dy, 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // computeScrollOffset stays true while the animation runs; each frame scrolls to the
        // interpolated point and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
        super.computeScroll();
    }


    /**
     * True when scrollY lies within 0..childHeight inclusive; with a childHeight of 0 only an
     * offset of 0 passes.
     */
    private boolean isWithinScrollRange() {
        final float currentScrollY = getScrollY();
        if (currentScrollY <= childHeight && currentScrollY >= 0) {
            return true;
        }
        return false;
    }


}
