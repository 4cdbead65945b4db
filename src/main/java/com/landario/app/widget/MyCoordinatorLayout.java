/*
 * A CoordinatorLayout that stretches a header view and a content view while the finger drags
 * downward, then shrinks the header back once the finger lifts. The two views are found after the
 * constructor through a posted lookup of ids read from XML attributes. Their heights are captured
 * on the first layout that sees them and serve as baselines for every resize.
 * onInterceptTouchEvent sets isPulling from CoordinatorLayout's own intercept decision, and
 * onTouchEvent then sends events to handleTouchEvent. On each move it resizes both views by a
 * damped offset and tells the listener; on release it starts ScalingRunnable, which shrinks the
 * header frame by frame.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.SystemClock;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.MotionEventCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import com.landario.app.R;

public class MyCoordinatorLayout extends CoordinatorLayout
{

    private final static String TAG = MyCoordinatorLayout.class.getSimpleName();

    private static final int MODE_IDLE = 0;
    private static final int MODE_ACTIVE = 1;

    /**
     * Finger travel is divided by this to get the stretch: a 100 px downward drag stretches the
     * views by 50 px.
     */
    private static final float PULL_DAMPING = 2.0f;

    /**
     * Quintic ease-out f(t) = (t - 1)^5 + 1, so f(0) = 0 and f(1) = 1. Most of the change happens
     * early: f(0.5) = 1 - 0.03125 = 0.96875.
     */
    private static final Interpolator ZOOM_INTERPOLATOR = new Interpolator()
    {

        @Override
        public float getInterpolation(float t)
        {
            t = t - 1.0f;
            return t * t * t * t * t + 1.0f;
        }
    };

    // 头部View的id
    private int zoomViewId;
    // 内容View的id
    private int contentViewId;
    // 头部View的高度
    private int zoomViewHeight;
    // 内容View的高度
    private int contentViewHeight;

    // 被扩展的头部view
    private View zoomView;
    // 内容view
    private View contentView;

    /**
     * Only gates handleTouchEvent; interception in onInterceptTouchEvent still runs when this is
     * false.
     */
    private boolean zoomEnabled = true;
    /**
     * Set from CoordinatorLayout's intercept result and cleared only in handleTouchEvent on UP or
     * CANCEL, so once true it keeps every later event of the gesture intercepted.
     */
    private boolean isPulling;
    /**
     * Down and current coordinates of the gesture; only the Y values feed the pull offset.
     */
    private float downX;
    private float downY;
    private float currentX;
    private float currentY;

    private int touchSlop;
    private ScalingRunnable scalingRunnable;
    /**
     * True after any MOVE handled while pulling; a release restores the header only when this is
     * set.
     */
    private boolean zooming = false;

    public boolean isZooming()
    {
        return zooming;
    }

    private OnPullZoomListener pullZoomListener;

    public MyCoordinatorLayout(Context context)
    {
        this(context, null);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        // Both ids fall back to 0 when the attribute is missing.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyCoordinatorLayout, defStyleAttr, 0);
        // A value of 0 means unset, and that view then stays null.
        zoomViewId = a.getResourceId(R.styleable.MyCoordinatorLayout_zoomViewId, 0);
        contentViewId = a.getResourceId(R.styleable.MyCoordinatorLayout_contentViewId, 0);
        // The TypedArray goes back to its pool here and must not be read afterwards.
        a.recycle();
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scalingRunnable = new ScalingRunnable();
        // Children are not yet attached while the constructor runs, so the lookup is posted to run
        // later on the UI thread.
        findChildViews();
    }


    private void findChildViews()
    {
        post(new Runnable()
        {
            @Override
            public void run()
            {
                if (contentViewId > 0)
                {
                    contentView = findViewById(contentViewId);
                }
                if (zoomViewId > 0)
                {
                    zoomView = findViewById(zoomViewId);
                }
            }
        });
    }

    /**
     * Returns whether the event was consumed. Every gesture state change happens here: DOWN
     * re-anchors, MOVE resizes, and UP or CANCEL ends the pull and starts the restore.
     */
    private boolean handleTouchEvent(MotionEvent e, int mode)
    {
        boolean handled = false;
        final int action = MotionEventCompat.getActionMasked(e);
        // Disabled zoom and DOWN events carrying edge flags return false before any field is
        // touched.
        if (!isZoomEnabled() || (action == MotionEvent.ACTION_DOWN && e.getEdgeFlags() != 0))
        {
            return false;
        }

        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                // Resets the anchor, so later offsets are measured from this point.
                downY = currentY = e.getY();
                downX = currentX = e.getX();
                handled = true;
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                // A release outside a pull changes nothing and is reported as unhandled.
                if (isPulling)
                {
                    isPulling = false;
                    // The restore and the release callback only happen if at least one MOVE
                    // stretched the views.
                    if (isZooming())
                    {
                        animateRestore();
                        if (pullZoomListener != null)
                        {
                            pullZoomListener.onPullZoomRelease();
                        }
                        zooming = false;
                    }
                    handled = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                currentY = e.getY();
                currentX = e.getX();
                // The offset is recomputed from downY on every move, not accumulated, so each
                // event sets an absolute stretch.
                applyPullOffset();
                zooming = true;
                handled = true;
                break;
            }
        }
        return handled;
    }


    /**
     * Records the down point before asking CoordinatorLayout whether to intercept. Once isPulling
     * is true the super call is skipped, so the rest of the gesture stays here until UP or CANCEL
     * clears it.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {
        switch (e.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                downY = currentY = e.getY();
                downX = currentX = e.getX();
                break;
            }
        }
        if (!isPulling)
        {
            isPulling = super.onInterceptTouchEvent(e);
        }
        return isPulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // The return value is isPulling after handling, so the UP that ends a pull reports false.
        if (isPulling)
        {
            handleTouchEvent(event, MODE_ACTIVE);
        }
        else
        {
            super.onTouchEvent(event);
        }
        return isPulling;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        super.onLayout(changed, l, t, r, b);

        // Baselines are taken only while still 0. Layouts that run before the posted lookup finds
        // the views leave them at 0 and are retried on a later layout.
        if (zoomViewHeight == 0 && zoomView != null)
        {
            zoomViewHeight = zoomView.getHeight();
        }
        if (contentViewHeight == 0 && contentView != null)
        {
            contentViewHeight = contentView.getHeight();
        }
    }

    private void applyPullOffset()
    {
        // Only downward drags (currentY > downY) give a non-zero value, and it is negative: downY
        // = 100 and currentY = 300 gives min(-200, 0) / 2 = -100. Upward drags give 0.
        final int offset = Math.round(Math.min(downY - currentY, 0) / PULL_DAMPING);
        applyZoomOffset(offset);
        if (pullZoomListener != null)
        {
            pullZoomListener.onPullZoomMove(offset);
        }
    }

    private void animateRestore()
    {
        // Restores over 200 ms.
        scalingRunnable.start(200L);
    }

    /**
     * A single instance is reused. Its finished flag lets applyZoomOffset stop a running restore
     * before the next frame is applied.
     */
    class ScalingRunnable implements Runnable
    {

        protected long duration;
        protected float startScale;
        protected long startTime;
        protected boolean finished = true;

        public void finish()
        {
            finished = true;
        }

        public boolean isFinished()
        {
            return finished;
        }

        public void run()
        {

            if (zoomView != null)
            {
                boolean finisher = false;

                // A start scale of 1 or less means the header is not stretched, so the animation
                // ends at once.
                if (finished || startScale <= 1.0)
                {
                    finisher = true;
                }
                else
                {
                    // t is the elapsed fraction of the duration. Example: startScale 1.5 at t =
                    // 0.5 gives s = 1.5 - 0.5 * 0.96875 = 1.015625. At t = 1, s = 1, which stops
                    // the loop.
                    final float t = ((float) SystemClock.uptimeMillis() - startTime) / duration;
                    final float s = startScale - ((startScale - 1.0f) * ZOOM_INTERPOLATOR.getInterpolation(t));
                    ViewGroup.LayoutParams vLp = zoomView.getLayoutParams();
                    ViewGroup.LayoutParams cLp = contentView != null ? contentView.getLayoutParams() : null;
                    if (s > 1.0f)
                    {
                        vLp.height = (int) (zoomViewHeight * s);
                        zoomView.setLayoutParams(vLp);

                        if (cLp != null)
                        {
                            // The content grows by the same number of pixels the header grows
                            // beyond its baseline.
                            cLp.height = contentViewHeight + vLp.height - zoomViewHeight;
                            contentView.setLayoutParams(cLp);
                        }

                        // Reschedules itself for the next frame while the header is still above
                        // its baseline.
                        post(this);
                    }
                    else
                    {
                        finisher = true;
                    }
                }

                if (finisher)
                {
                    finished = true;
                }
            }
        }

        public void start(long duration)
        {
            if (zoomView != null)
            {
                startTime = SystemClock.uptimeMillis();
                this.duration = duration;
                // The header's bottom edge relative to its baseline height: a bottom of 600 with a
                // 400 px baseline gives 1.5.
                startScale = zoomView.getBottom() / (float) zoomViewHeight;
                finished = false;
                post(this);
            }
        }
    }

    public boolean isZoomEnabled()
    {
        return zoomEnabled;
    }

    public void setZoomEnabled(boolean zoomEnabled)
    {
        this.zoomEnabled = zoomEnabled;
    }

    /**
     * Sets both views to baseline + |offset|, so an offset of -100 makes a 400 px header 500 px
     * tall.
     */
    protected void applyZoomOffset(int offset)
    {
        if (scalingRunnable != null && !scalingRunnable.isFinished())
        {
            // Without this, a still-running restore would overwrite the drag height on its next
            // frame.
            scalingRunnable.finish();
        }
        if (zoomView != null)
        {
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            layoutParams.height = Math.abs(offset) + zoomViewHeight;
            zoomView.setLayoutParams(layoutParams);
        }

        if (contentView != null)
        {
            ViewGroup.LayoutParams contentLayoutParams = contentView.getLayoutParams();
            contentLayoutParams.height = Math.abs(offset) + contentViewHeight;
            contentView.setLayoutParams(contentLayoutParams);
        }

    }

    /**
     * Replaces the header baseline and applies it at once. A non-zero value is not overwritten by
     * onLayout, while 0 makes the next layout measure it again.
     */
    public void setZoomViewHeight(int zoomViewHeight)
    {
        this.zoomViewHeight = zoomViewHeight;

        if (zoomView != null)
        {
            ViewGroup.LayoutParams layoutParams = zoomView.getLayoutParams();
            layoutParams.height = zoomViewHeight;
            zoomView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Changes only the baseline; the content view is not resized until the next pull or restore.
     */
    public void setContentViewHeight(int contentViewHeight)
    {
        this.contentViewHeight = contentViewHeight;
    }

    public void setOnPullZoomListener(OnPullZoomListener pullZoomListener)
    {
        this.pullZoomListener = pullZoomListener;
    }

    /**
     * onPullZoomMove receives the damped offset, which is 0 or negative. onPullZoomRelease fires
     * after the restore starts, only when a move happened.
     */
    public interface OnPullZoomListener
    {

        public void onPullZoomMove(int move);

        public void onPullZoomRelease();
    }


}
