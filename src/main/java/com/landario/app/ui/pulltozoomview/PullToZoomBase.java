package com.landario.app.ui.pulltozoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Base of the pull-to-zoom views: holds one scrolling root view (a list or recycler view). When
 * the root view is at its top and the finger pulls further down, the pull is taken over: the
 * subclass stretches its header by the pull distance (halved by friction), and on release lets
 * it spring back. A listener hears each pull step (a negative value, the stretch in pixels) and
 * the release.
 *
 * @param <T> type of the root view
 */
public abstract class PullToZoomBase<T extends View> extends LinearLayout {

    public interface OnPullZoomListener {
        void onZoom(int scrollY);

        void onZoomEnd();
    }

    private static final float FRICTION = 2.0f;

    protected T rootView;
    protected boolean isParallax = true;
    private boolean isZoomEnabled = true;
    private boolean isZooming;
    private boolean isBeingDragged;
    private final int touchSlop;
    private float lastMotionY;
    private float lastMotionX;
    private float initialMotionY;
    private OnPullZoomListener onPullZoomListener;

    public PullToZoomBase(Context context) {
        this(context, null);
    }

    public PullToZoomBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = createRootView(context, attrs);
        addView(rootView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRootView(Context context, AttributeSet attrs);

    /** Stretches the header for a pull of newScrollValue (zero or negative) pixels. */
    protected abstract void pullHeaderToZoom(int newScrollValue);

    /** Lets the stretched header spring back to its size. */
    protected abstract void smoothScrollToTop();

    /** True when the root view is at its top, so a downward pull zooms instead of scrolling. */
    protected abstract boolean isReadyForPullStart();

    public T getPullRootView() {
        return rootView;
    }

    public void setZoomEnabled(boolean isZoomEnabled) {
        this.isZoomEnabled = isZoomEnabled;
    }

    public void setParallax(boolean isParallax) {
        this.isParallax = isParallax;
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        this.onPullZoomListener = onPullZoomListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!isZoomEnabled) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
            isBeingDragged = false;
            return false;
        }
        if (action != MotionEvent.ACTION_DOWN && isBeingDragged) {
            return true;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    lastMotionX = event.getX();
                    isBeingDragged = false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isReadyForPullStart()) {
                    float y = event.getY();
                    float dy = y - lastMotionY;
                    float dx = event.getX() - lastMotionX;
                    if (dy > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        lastMotionY = y;
                        lastMotionX = event.getX();
                        isBeingDragged = true;
                    }
                }
                break;
        }
        return isBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isZoomEnabled) {
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getEdgeFlags() != 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isReadyForPullStart()) {
                    lastMotionY = initialMotionY = event.getY();
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (isBeingDragged) {
                    lastMotionY = event.getY();
                    lastMotionX = event.getX();
                    int newScrollValue = Math.round(Math.min(initialMotionY - lastMotionY, 0) / FRICTION);
                    pullHeaderToZoom(newScrollValue);
                    if (onPullZoomListener != null) {
                        onPullZoomListener.onZoom(newScrollValue);
                    }
                    isZooming = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (isBeingDragged) {
                    isBeingDragged = false;
                    if (isZooming) {
                        smoothScrollToTop();
                        if (onPullZoomListener != null) {
                            onPullZoomListener.onZoomEnd();
                        }
                        isZooming = false;
                    }
                    return true;
                }
                break;
        }
        return false;
    }
}
