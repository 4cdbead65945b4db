package com.landario.app.ui.pulltozoomview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * Pull-to-zoom view with a header at the top of its list: the header container holds the zoom
 * view, with the header view over it. A pull makes the container taller by the pull distance, so
 * the zoom view grows; on release the container springs back to its set height.
 */
abstract class PullToZoomHeaderBase<T extends View> extends PullToZoomBase<T> {

    protected FrameLayout headerContainer;
    protected View zoomView;
    protected View headerView;
    /** Height of the header at rest; 0 until set or first measured. */
    protected int headerHeight;
    private ValueAnimator springBack;

    PullToZoomHeaderBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected FrameLayout getHeaderContainer() {
        if (headerContainer == null) {
            headerContainer = new FrameLayout(getContext());
        }
        return headerContainer;
    }

    public void setZoomView(View zoomView) {
        if (this.zoomView != null) {
            getHeaderContainer().removeView(this.zoomView);
        }
        this.zoomView = zoomView;
        if (zoomView != null) {
            removeFromParent(zoomView);
            getHeaderContainer().addView(zoomView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setHeaderView(View headerView) {
        if (this.headerView != null) {
            getHeaderContainer().removeView(this.headerView);
        }
        this.headerView = headerView;
        if (headerView != null) {
            removeFromParent(headerView);
            ViewGroup.LayoutParams lp = headerView.getLayoutParams();
            getHeaderContainer().addView(headerView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    lp != null ? lp.height : ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private static void removeFromParent(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** Told each new height of the header while it is stretched or springs back. */
    protected abstract void onHeaderHeightChanged(int height);

    private void setContainerHeight(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        if (lp == null) {
            return;
        }
        lp.height = height;
        headerContainer.setLayoutParams(lp);
        onHeaderHeightChanged(height);
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        if (headerContainer == null) {
            return;
        }
        if (springBack != null) {
            springBack.cancel();
        }
        if (headerHeight <= 0) {
            headerHeight = headerContainer.getHeight();
        }
        setContainerHeight(Math.abs(newScrollValue) + headerHeight);
    }

    @Override
    protected void smoothScrollToTop() {
        if (headerContainer == null || headerContainer.getLayoutParams() == null) {
            return;
        }
        springBack = ValueAnimator.ofInt(headerContainer.getLayoutParams().height, headerHeight);
        springBack.setDuration(200);
        springBack.setInterpolator(new DecelerateInterpolator(2f));
        springBack.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContainerHeight((Integer) animation.getAnimatedValue());
            }
        });
        springBack.start();
    }

    /** With parallax on, the zoom view scrolls away at half the speed of the list. */
    protected void updateParallax() {
        if (isParallax && zoomView != null && headerContainer != null && headerContainer.getParent() != null) {
            zoomView.setTranslationY(-headerContainer.getTop() / 2f);
        } else if (zoomView != null) {
            zoomView.setTranslationY(0);
        }
    }
}
