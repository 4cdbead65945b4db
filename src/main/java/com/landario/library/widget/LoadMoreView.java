/*
 * Footer for list paging that switches between a loading row, a retry row, an end-of-list message
 * and a zero-height hidden state. Both rows are inflated once, given a 50dp height and stacked in
 * this RelativeLayout, and each public method toggles their visibility. startLoading,
 * showRetryView and showEndMessage first call resetLoadingState, which restores the 50dp height,
 * the progress spinner and the loading text; hideLoadMore instead collapses the view to height 0.
 * Clicks on the retry row and on the end message go to the listeners set through the chaining
 * setters.
 */
package com.landario.library.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.landario.library.R;
import com.landario.library.base.BaseApplication;

/**
 * @Description : 加载更多布局
 */
public class LoadMoreView extends RelativeLayout {

    LinearLayout loadingLayout;
    LinearLayout retryLayout;
    LinearLayout loadingContainer;
    ProgressBar progressBar;
    TextView messageText;
    LoadFailedReTryListener retryListener;
    LoadEndListener endListener;

    public LoadMoreView(Context context) {
        this(context, null);
    }

    public LoadMoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadMoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        loadingLayout = (LinearLayout) inflate(context, R.layout.load_more_loading, null);
        retryLayout = (LinearLayout) inflate(context, R.layout.load_more_retry, null);
        // Scales 50 by BaseApplication.density to get the row height in pixels; both rows use it.
        int viewHeight = Math.round(BaseApplication.density * 50);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        loadingLayout.setLayoutParams(lp);
        loadingContainer = (LinearLayout) loadingLayout.findViewById(R.id.load_more_loading_container);
        progressBar = (ProgressBar) loadingLayout.findViewById(R.id.load_more_progress);
        messageText = (TextView) loadingLayout.findViewById(R.id.load_more_message);

        lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewHeight);
        retryLayout.setLayoutParams(lp);
        // The retry row is added first and starts hidden; the loading row, added after it, draws
        // on top.
        addView(retryLayout);
        retryLayout.setVisibility(View.GONE);
        retryLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling the row until 100 ms after the click keeps a quick double tap from
                // calling onRetry twice.
                retryLayout.setEnabled(false);
                if (retryListener != null) {
                    retryListener.onRetry(v);
                }

                retryLayout.postDelayed(new Runnable() {
                    public void run() {
                        retryLayout.setEnabled(true);
                    }
                }, 100);
            }
        });
        addView(loadingLayout);
        // Passing null still makes the row clickable, so taps on it are consumed instead of
        // reaching views behind it.
        loadingLayout.setOnClickListener(null);
    }

    public LoadMoreView setRetryListener(LoadFailedReTryListener listener) {
        retryListener = listener;
        return this;
    }

    public LoadMoreView setEndListener(LoadEndListener listener) {
        endListener = listener;
        return this;
    }

    /**
     * 显示重试视图
     */
    public void showRetryView() {
        // Resetting first lets a collapsed footer regain its height before the retry row shows.
        resetLoadingState();
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        if (retryLayout != null) {
            retryLayout.setVisibility(View.VISIBLE);
        }
    }


    public void showEndMessage(String message) {
        resetLoadingState();

        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
        // The spinner is hidden so only the message shows; the message's click listener is
        // replaced on each call and removed again by resetLoadingState.
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
        if (messageText != null) {
            messageText.setText(message);
            messageText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (endListener != null) {
                        endListener.onEndClick(v);
                    }
                }
            });
        }
    }

    /**
     * 把加载更多进行隐藏
     */
    public void hideLoadMore() {
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        // The loading row stays visible but its content is hidden, and the footer's own height
        // becomes 0 until the next start or show call restores it.
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.GONE);
        }
        // Layout params may be null before the view has any, in which case the height change is
        // skipped.
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            lp.height = 0;
            setLayoutParams(lp);
        }
    }

    public void startLoading() {
        resetLoadingState();
        if (retryLayout != null) {
            retryLayout.setVisibility(View.GONE);
        }
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.VISIBLE);
        }
        if (loadingContainer != null) {
            loadingContainer.setVisibility(View.VISIBLE);
        }
    }

    private void resetLoadingState() {
        ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp != null) {
            int viewHeight = Math.round(BaseApplication.density * 50);
            lp.height = viewHeight;
            setLayoutParams(lp);
        }
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
        if (messageText != null) {
            // Clearing the listener stops end-message clicks from firing while loading.
            messageText.setText("加载中...");
            messageText.setOnClickListener(null);
        }
    }

    public interface LoadFailedReTryListener {
        void onRetry(View v);
    }

    public interface LoadEndListener {
        void onEndClick(View v);
    }
}
