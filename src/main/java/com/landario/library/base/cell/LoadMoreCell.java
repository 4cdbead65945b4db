/*
 * Footer cell that shows a load-more row with one of three looks: a spinner, an end message, or a
 * retry button. The show and hide methods record the wanted look in state and message, and they
 * also apply it at once when the view already exists. bindViewHolder replays the stored look
 * whenever RecyclerView rebinds the row. The LoadMoreView is created once and then reused, and any
 * listeners set beforehand are attached to it inside createView.
 */
package com.landario.library.base.cell;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.landario.library.base.BaseApplication;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.widget.LoadMoreView;

/**
 * LoadMore item
 */

public class LoadMoreCell extends RVAbsStateCell {

    /**
     * This value is scaled by BaseApplication.density in createView. For example, at density 2.0,
     * Math.round(50 * 2.0) gives a footer 100 pixels tall.
     */
    public static final int DEFAULT_HEIGHT = 50;

    private LoadMoreView loadMoreView;
    private LoadMoreView.LoadFailedReTryListener loadFailedReTryListener;
    private LoadMoreView.LoadEndListener loadEndListener;
    /**
     * 0 means loading, 1 means an end message or a hidden footer, and 2 means the retry view. It
     * starts at 0, so a fresh footer shows the spinner.
     */
    private int state;
    private String message;

    public LoadMoreCell(Object data) {
        super(data);
    }

    @Override
    public int getItemViewType() {
        return Integer.MAX_VALUE - 4;
    }

    @Override
    public void bindViewHolder(RVBaseViewHolder holder, int position) {
        // Show calls made before the view exists only change state, so this bind is the step that
        // makes them visible.
        if (loadMoreView == null) {
            return;
        }
        switch (state) {
            case 0:
                loadMoreView.startLoading();
                break;
            case 1:
                // An empty message, which is what hideMessage stores, hides the footer instead of
                // showing blank text.
                if (!TextUtils.isEmpty(message)) {
                    loadMoreView.showEndMessage(message);
                } else {
                    loadMoreView.hideLoadMore();
                }
                break;
            case 2:
                loadMoreView.showRetryView();
                break;
        }
    }

    @Override
    protected View createView(Context context) {
        // The height must be set here, because RVAbsStateCell reads it only after createView
        // returns.
        setHeight(Math.round(DEFAULT_HEIGHT * BaseApplication.density));

        if (loadMoreView == null) {
            loadMoreView = new LoadMoreView(context);
        }
        // Listeners are copied only at this point. A listener set after the view exists reaches it
        // only if createView runs again.
        if (loadEndListener != null) {
            loadMoreView.setEndListener(loadEndListener);
        }
        if (loadFailedReTryListener != null) {
            loadMoreView.setRetryListener(loadFailedReTryListener);
        }

        return loadMoreView;
    }

    public void setLoadFailedReTryListener(LoadMoreView.LoadFailedReTryListener loadFailedReTryListener) {
        this.loadFailedReTryListener = loadFailedReTryListener;
    }

    public void setLoadEndListener(LoadMoreView.LoadEndListener loadEndListener) {
        this.loadEndListener = loadEndListener;
    }

    public void showLoading() {
        this.state = 0;
        if (loadMoreView != null) {
            loadMoreView.startLoading();
        }
    }

    public void showEnd() {
        // Records state 2, so a later rebind shows the retry view again.
        this.state = 2;
        if (loadMoreView != null) {
            loadMoreView.showRetryView();
        }
    }

    public void showMessage(String message) {
        this.state = 1;
        this.message = message;
        if (loadMoreView != null) {
            loadMoreView.showEndMessage(message);
        }
    }

    public void hideMessage() {
        this.state = 1;
        this.message = "";
        if (loadMoreView != null) {
            loadMoreView.hideLoadMore();
        }
    }
}
