// Stand-in for the keyboard panel library (com.qinxd.keyboardlibrary.KeyBoardRootLayout): a RelativeLayout root that
// tells its listener of each measure and layout pass, from which the screens tell the soft keyboard's height.
package com.qinxd.keyboardlibrary;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class KeyBoardRootLayout extends RelativeLayout {
    public interface MeasureAndLayoutChildKeyBoardListener {
        void onMeasureChildKeyBoard(int widthMeasureSpec, int heightMeasureSpec);

        void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b);
    }

    private MeasureAndLayoutChildKeyBoardListener listener;

    public KeyBoardRootLayout(Context context) {
        super(context);
    }

    public KeyBoardRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyBoardRootLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMeasureAndLayoutChildKeyBoardListener(MeasureAndLayoutChildKeyBoardListener listener) {
        this.listener = listener;
    }

    public void setKeyBoardListener(MeasureAndLayoutChildKeyBoardListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (listener != null) {
            listener.onMeasureChildKeyBoard(widthMeasureSpec, heightMeasureSpec);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (listener != null) {
            listener.onLayoutChildKeyBoard(changed, l, t, r, b);
        }
        super.onLayout(changed, l, t, r, b);
    }
}
