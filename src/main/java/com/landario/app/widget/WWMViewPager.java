/*
 * A ViewPager that reports a leftward swipe past its last page and hands horizontal drags to a
 * nested ViewPager that can still page. onTouchEvent tracks moves only while the last page is
 * current, recording where the drag began and ended. On release, it calls OnEndTouchListener if
 * the finger moved left far enough. Every event still reaches ViewPager's own handling. canScroll
 * tells ViewPager that a drag belongs to an inner pager while that pager still has a page in the
 * drag's direction.
 */
package com.landario.app.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landario.app.LandaRioApplication;

public class WWMViewPager extends ViewPager{

    float downX;
    float lastX;
    private boolean touchStart = true;
    // 滑动监听
    OnEndTouchListener endTouchListener;

    public WWMViewPager(Context context) {
        super(context);
    }

    public WWMViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (getAdapter() != null && getAdapter().getCount() - 1 == getCurrentItem()) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    // downX is taken from the first MOVE, not from DOWN. touchStart stays true
                    // until the first MOVE after a release.
                    if (touchStart) {
                        touchStart = false;
                        downX = ev.getX();
                    }
                    lastX = ev.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    // Example: with screenWidth 1080 the threshold is 180, so a drag from x 900 to
                    // x 700 (200) fires onEndReached. A tap with no MOVE leaves both values at 0,
                    // so it does not fire.
                    if ((downX - lastX) >= (LandaRioApplication.screenWidth / 6)) {
                        if (endTouchListener != null) {
                            endTouchListener.onEndReached();
                        }
                    }
                    // The reset runs on every release on the last page, so the next gesture
                    // measures from its own first MOVE.
                    downX = 0;
                    lastX = 0;
                    touchStart = true;
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 左右滑动的时候支持嵌套
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewPager) {
            final ViewPager mViewPager = (ViewPager) v;
            final PagerAdapter mPagerAdapter = mViewPager.getAdapter();
            if (mPagerAdapter != null) {
                int count = mPagerAdapter.getCount();
                int mViewPagerCurrentIndex = mViewPager.getCurrentItem();
                // A negative dx heads toward the inner pager's next item. Example: with count 3,
                // item 2 falls through to super, while item 1 claims the drag.
                if (dx < 0) {
                    // swipe left
                    if (mViewPagerCurrentIndex < count - 1) {
                        return true;
                    }
                } else if (dx > 0) {
                    // swipe right
                    if (mViewPagerCurrentIndex > 0) {
                        return true;
                    }
                }
            }
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    // 滑动监听器
    public interface OnEndTouchListener {
        public void onEndReached();
    }

    public void setOnEndTouchListener(OnEndTouchListener listener) {
        endTouchListener = listener;
    }
}
