/*
 * A list footer that switches between a load-more row, a thin collapsed strip and a tap-to-retry
 * row. initView inflates both rows once and stacks them inside this RelativeLayout. showLoadMore,
 * showCollapsed and showLoadFailed then only toggle visibility, except that showCollapsed shrinks
 * this view to 10dp and showLoadFailed and restoreHeight set it back to 50dp. Taps on the failure
 * row go to the listener given through setRetryListener. The height changes take effect only once
 * this view has layout params, that is after a parent or caller has assigned them.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;

public class LoadMoreView extends RelativeLayout {

    LoadFailedReTryListener retryListener;
    LinearLayout footerLayout;
    LinearLayout loadMoreLayout;
    LinearLayout failedLayout;

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {

        // Both rows are inflated with no root, so their own root layout params are dropped;
        // explicit full-width, 50dp params are set on each below.
        footerLayout = (LinearLayout) inflate(context, R.layout.common_footer_layout, null);
        failedLayout = (LinearLayout) inflate(context, R.layout.load_more_failed_layout, null);
        // 50dp converted to pixels with the app-wide density; for example, density 3.0 gives 150
        // px.
        int height = Math.round(50 * LandaRioApplication.density);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        footerLayout.setLayoutParams(layoutParams);
        loadMoreLayout = (LinearLayout) footerLayout.findViewById(R.id.common_load_more_layout);
        ViewGroup.LayoutParams loadFailedParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        failedLayout.setLayoutParams(loadFailedParams);
        // The failure row is added first and hidden, so the footer row added later sits above it
        // in the stack.
        addView(failedLayout);
        failedLayout.setVisibility(GONE);
        failedLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row is disabled and re-enabled 100 ms later, so a quick double tap fires
                // onRetry only once.
                failedLayout.setEnabled(false);
                if (retryListener != null) {
                    retryListener.onRetry(v);
                }
                failedLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        failedLayout.setEnabled(true);
                    }
                }, 100);
            }
        });
        addView(footerLayout);
        footerLayout.setOnClickListener(null);
    }

    public void setRetryListener(LoadFailedReTryListener retryListener) {
        this.retryListener = retryListener;
    }

    /**
     * Height is restored first because an earlier showCollapsed may have left this view at 10dp,
     * too small for the failure row.
     */
    public void showLoadFailed() {
        restoreHeight();

        if (footerLayout != null) {
            footerLayout.setVisibility(GONE);
        }

        if (failedLayout != null) {
            failedLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * The footer stays visible but its inner load-more content is hidden and the whole view
     * shrinks to 10dp, leaving a small gap at the list end. The height stays shrunk until
     * restoreHeight or showLoadFailed runs.
     */
    public void showCollapsed() {
        if (failedLayout != null) {
            failedLayout.setVisibility(GONE);
        }

        if (footerLayout != null) {
            footerLayout.setVisibility(VISIBLE);
        }

        if (loadMoreLayout != null) {
            loadMoreLayout.setVisibility(GONE);
        }
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            int height = Math.round(10 * LandaRioApplication.density);
            params.height = height;
            this.setLayoutParams(params);
        }

    }

    /**
     * This does not restore the height, so after showCollapsed a caller must also call
     * restoreHeight or the row shows inside a 10dp strip.
     */
    public void showLoadMore() {

        if (failedLayout != null) {
            failedLayout.setVisibility(GONE);
        }

        if (footerLayout != null) {
            footerLayout.setVisibility(VISIBLE);
        }

        if (loadMoreLayout != null) {
            loadMoreLayout.setVisibility(VISIBLE);

        }

    }

    /**
     * Does nothing when this view has no layout params yet; for example, before it has been added
     * to a parent.
     */
    public void restoreHeight() {
        ViewGroup.LayoutParams params = this.getLayoutParams();
        if (params != null) {
            int height = Math.round(50 * LandaRioApplication.density);
            params.height = height;
            this.setLayoutParams(params);
        }
    }


    public interface LoadFailedReTryListener {
        void onRetry(View v);
    }
}
