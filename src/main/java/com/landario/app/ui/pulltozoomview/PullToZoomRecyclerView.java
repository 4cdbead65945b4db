/*
 * Lets a RecyclerView be pulled down as a whole when it is at its top, and slides it back
 * afterwards. A pull moves the whole list down by the pull distance through translationY, with no
 * header to resize. A release animates it back to 0.
 */
package com.landario.app.ui.pulltozoomview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

/**
 * RecyclerView that can be pulled down when it is at its top: the list follows the finger (with
 * friction) and slides back on release, while the pull listener hears the distance.
 */
public class PullToZoomRecyclerView extends PullToZoomBase<RecyclerView> {

    public PullToZoomRecyclerView(Context context) {
        this(context, null);
    }

    public PullToZoomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRootView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setId(generateViewId());
        return recyclerView;
    }

    public void setAdapterAndLayoutManager(RecyclerView.Adapter adapter, RecyclerView.LayoutManager layoutManager) {
        rootView.setLayoutManager(layoutManager);
        rootView.setAdapter(adapter);
    }

    @Override
    protected void pullHeaderToZoom(int newScrollValue) {
        // The sign of the value is dropped, so the list moves down in both cases; for example,
        // -120 and 120 both give 120 px.
        rootView.setTranslationY(Math.abs(newScrollValue));
    }

    @Override
    protected void smoothScrollToTop() {
        // Starts from the current offset, so a release mid-pull eases back from where the list is,
        // over 200 ms.
        ObjectAnimator animator = ObjectAnimator.ofFloat(rootView, View.TRANSLATION_Y, rootView.getTranslationY(), 0f);
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.start();
    }

    @Override
    protected boolean isReadyForPullStart() {
        return !rootView.canScrollVertically(-1);
    }
}
