// Stand-in for the keyboard panel library (com.qinxd.keyboardlibrary.PanelLayout): the panel (faces, ...) that
// takes the soft keyboard's place. It is as high as the keyboard last was, and while the keyboard shows it
// takes no room, so the two never stack.
package com.qinxd.keyboardlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.qinxd.keyboardlibrary.utils.KeyboardUtil;

public class PanelLayout extends LinearLayout {
    private boolean keyboardShowing;

    public PanelLayout(Context context) {
        super(context);
    }

    public PanelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PanelLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Sets the panel's height to the keyboard's (kept within the panel limits). */
    public void refreshHeight() {
        int height = KeyboardUtil.getValidPanelHeight(getContext());
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else if (params.height == height) {
            return;
        }
        params.height = height;
        setLayoutParams(params);
    }

    public void setKeyboardShowing(boolean showing) {
        if (keyboardShowing != showing) {
            keyboardShowing = showing;
            requestLayout();
        }
    }

    /** The keyboard came up in the panel's place: the panel goes. */
    public void onKeyboardShow() {
        keyboardShowing = true;
        hidePanel();
    }

    /** The keyboard went: a panel still showing gets its room back. */
    public void onKeyboardHide() {
        setKeyboardShowing(false);
    }

    public boolean isPanelVisible() {
        return getVisibility() == VISIBLE;
    }

    public boolean isPanelShowing() {
        return isPanelVisible();
    }

    public void showPanel() {
        setVisibility(VISIBLE);
    }

    public void hidePanel() {
        setVisibility(GONE);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keyboardShowing && getVisibility() == VISIBLE) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.EXACTLY));
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
