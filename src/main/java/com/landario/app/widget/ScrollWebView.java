/*
 * Passes each change in the web content's scroll position to one optional listener, after the
 * WebView has handled it.
 */
package com.landario.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView that reports each scroll of its content to a ScrollInterface.
 */
public class ScrollWebView extends WebView {

    public interface ScrollInterface {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }

    /**
     * Null until set, and while null, scrolls are not reported.
     */
    private ScrollInterface scrollInterface;

    public ScrollWebView(Context context) {
        super(context);
    }

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScrollWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollInterface(ScrollInterface scrollInterface) {
        this.scrollInterface = scrollInterface;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollInterface != null) {
            // l and t are the new horizontal and vertical scroll offsets, and oldl and oldt are
            // the previous ones.
            scrollInterface.onScrollChanged(l, t, oldl, oldt);
        }
    }
}
