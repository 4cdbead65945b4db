// Stand-in for BGASwipeBackLayout (cn.bingoogolapple.swipebacklayout.BGASwipeBackHelper): swipe from the left
// edge of a screen to go back. The helper puts the activity's content in a layer that follows a drag started at
// the left edge; let go past a third of the width, the screen slides out and the delegate is told to finish,
// else it slides back.
package cn.bingoogolapple.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class BGASwipeBackHelper {
    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }

    private static final float THRESHOLD = 0.3f;
    private static final int EDGE_DP = 24;
    private static final List<Class<? extends View>> problemViewClasses = new ArrayList<Class<? extends View>>();

    private final Activity activity;
    private final Delegate delegate;
    private boolean swipeBackEnable = true;
    private SwipeLayer layer;

    /** Views of these classes (e.g. video surfaces) don't move well with the sliding content. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
        // The application argument is ignored in this stub; the library registers its activity
        // lifecycle callbacks on it to keep track of the activity stack.
        problemViewClasses.clear();
        if (problemViewClassList != null) {
            problemViewClasses.addAll(problemViewClassList);
        }
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        if (delegate.isSupportSwipeBack()) {
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            View content = decor.getChildAt(0);
            layer = new SwipeLayer(activity);
            decor.removeView(content);
            layer.addView(content);
            decor.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public BGASwipeBackHelper setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
        return this;
    }

    public boolean isSliding() {
        return layer != null && layer.dragging;
    }

    /** Leaves the screen the usual way. */
    public void backward() {
        activity.finish();
    }

    /** Leaves the screen after a swipe. */
    public void swipeBackward() {
        activity.finish();
        activity.overridePendingTransition(0, 0);
    }

    private class SwipeLayer extends FrameLayout {
        private final int touchSlop;
        private final int edge;
        private float downX;
        private boolean tracking;
        boolean dragging;

        SwipeLayer(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
            edge = Math.round(EDGE_DP * context.getResources().getDisplayMetrics().density);
        }

        private View content() {
            return getChildAt(0);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (!swipeBackEnable || !delegate.isSupportSwipeBack()) {
                return false;
            }
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = ev.getX();
                    tracking = downX <= edge;
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (tracking && ev.getX() - downX > touchSlop) {
                        dragging = true;
                    }
                    break;
            }
            return dragging;
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            if (!dragging && !tracking) {
                return super.onTouchEvent(ev);
            }
            int width = Math.max(getWidth(), 1);
            float dx = Math.max(0, ev.getX() - downX);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    dragging = true;
                    content().setTranslationX(dx);
                    delegate.onSwipeBackLayoutSlide(dx / width);
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    boolean executed = ev.getActionMasked() == MotionEvent.ACTION_UP && dx / width > THRESHOLD;
                    dragging = false;
                    tracking = false;
                    if (executed) {
                        content().animate().translationX(width).setDuration(150).withEndAction(new Runnable() {
                            @Override
                            public void run() {
                                delegate.onSwipeBackLayoutExecuted();
                            }
                        }).start();
                    } else {
                        content().animate().translationX(0).setDuration(150).start();
                        delegate.onSwipeBackLayoutCancel();
                    }
                    return true;
            }
            return true;
        }
    }
}
