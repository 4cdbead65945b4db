/*
 * The constructor builds its own ViewPager and dot row, and setAdapter links both to the adapter.
 * A single rollTask drives the automatic turning. startRoll removes any pending copy and posts it
 * again only when the adapter has more than one page and a window is attached. Each run then posts
 * the next. Adapter changes, attaching and lifting a finger restart the wait, while a touch down
 * or detaching cancels it. Every page selection, by hand or by rollTask, moves the highlighted
 * dot.
 */
package com.landario.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * Banner pager: a ViewPager with a row of page dots (PointHintView) at the bottom centre. While
 * it is attached and has more than one page it turns to the next page every few seconds, and
 * from the last back to the first; a touch holds it until the finger lifts.
 */
public class RollPagerView extends RelativeLayout implements ViewPager.OnPageChangeListener {

    /**
     * The wait between page turns, in milliseconds.
     */
    private static final long ROLL_DELAY = 4000;

    private ViewPager viewPager;
    private PointHintView hintView;
    private PagerAdapter adapter;
    /**
     * Runs on the adapter's notifyDataSetChanged, since the page count may have changed.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            updateHint();
            startRoll();
        }
    };
    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            if (adapter != null && adapter.getCount() > 1) {
                // Wraps with modulo: with 3 pages, page 2 goes to 0 and page 0 to 1.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
            }
            // Reposts itself. startRoll ends the chain once the adapter has one page or the view
            // is detached.
            startRoll();
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RollPagerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        viewPager = new ViewPager(context);
        // Gives the pager an id, which the framework needs to save and restore its state with the
        // view hierarchy.
        viewPager.setId(generateViewId());
        viewPager.addOnPageChangeListener(this);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        hintView = new PointHintView(context);
        int padding = Math.round(8 * getResources().getDisplayMetrics().density);
        hintView.setPadding(padding, padding, padding, padding);
        LayoutParams hintParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The dots sit at the bottom, over the pager, which fills the whole layout.
        hintParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(hintView, hintParams);
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) {
            // Stops the old adapter's changes from reaching this view.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        viewPager.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        updateHint();
        startRoll();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private void updateHint() {
        int count = adapter == null ? 0 : adapter.getCount();
        // A single banner shows no dots.
        hintView.showHintRange(count > 1 ? count : 0, 1);
        hintView.showHint(viewPager.getCurrentItem());
    }

    private void startRoll() {
        // Removing first keeps at most one rollTask pending, however often this is called.
        removeCallbacks(rollTask);
        // getWindowToken is null while detached, and onAttachedToWindow calls this again.
        if (adapter != null && adapter.getCount() > 1 && getWindowToken() != null) {
            postDelayed(rollTask, ROLL_DELAY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        // dispatchTouchEvent sees the touch before the pager or a page can consume it, so any
        // touch stops the roll.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(rollTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startRoll();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRoll();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancels the pending turn so no page change runs while detached.
        removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps the dot in step with every selection, whether from a swipe, rollTask or
        // setCurrentItem on the pager.
        hintView.showHint(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
