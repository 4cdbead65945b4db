/*
 * Keeps a vertical scrolling column of tab views in step with a ViewPager. setViewPager rebuilds
 * one tab per adapter page inside the inner TabColumn and registers the page listener. Page
 * callbacks and tab clicks both end in the shared position and offset fields of TabColumn, which
 * paints the bar from them. onPageScrolled only moves the bar, while select also sets the selected
 * state once the page settles and scrolls the column toward the tab. setCustomTabView must be
 * called before setViewPager, because only setViewPager reads its ids.
 */
package com.landario.app.ui.sliding;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Column of tabs for a (vertical) ViewPager, one per page with the page title, stacked top to
 * bottom. The selected tab is in the selected state and marked by a coloured bar on its left
 * edge that follows the pager while it scrolls; the column scrolls to keep it in view.
 */
public class SlidingVerticalTabLayout extends ScrollView {

    private static final int INDICATOR_COLOR = 0xFF644B46;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;

    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private ViewPager viewPager;
    private final TabColumn tabColumn;

    public SlidingVerticalTabLayout(Context context) {
        this(context, null);
    }

    public SlidingVerticalTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingVerticalTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setVerticalScrollBarEnabled(false);
        // Stretches the tab column to the full height when the tabs are shorter than this view.
        setFillViewport(true);
        tabColumn = new TabColumn(context);
        // TabColumn is the scroll view's only child, and every tab is added to it.
        addView(tabColumn, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Layout of each tab and the id of the TextView in it that shows the title. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /** Builds the tabs from the pager's adapter; call again after the adapter's pages change. */
    public void setViewPager(ViewPager viewPager) {
        // Clearing first keeps a repeated call from duplicating tabs; the old pager loses the
        // listener so it stops moving this bar.
        tabColumn.removeAllViews();
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // With a null pager or adapter, the column stays empty but the field still holds the given
        // pager.
        if (viewPager == null || viewPager.getAdapter() == null) {
            return;
        }
        viewPager.addOnPageChangeListener(pageListener);
        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView titleView = null;
            if (tabViewLayoutId != 0) {
                // Inflated against tabColumn without attaching, so the layout's own height is read
                // below; titleView stays null when the id is not found.
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabColumn, false);
                titleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                TextView textView = new TextView(getContext());
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
                int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
                textView.setPadding(padding, padding, padding, padding);
                tabView = textView;
            }
            // Falls back to the root view as the title when it is itself a TextView, as with the
            // default tab.
            if (titleView == null && tabView instanceof TextView) {
                titleView = (TextView) tabView;
            }
            if (titleView != null) {
                titleView.setText(adapter.getPageTitle(i));
            }
            // Width is always MATCH_PARENT; a fixed positive height from the inflated layout is
            // kept, while MATCH_PARENT or WRAP_CONTENT (both negative) become WRAP_CONTENT.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    tabView.getLayoutParams() != null && tabView.getLayoutParams().height > 0
                            ? tabView.getLayoutParams().height : ViewGroup.LayoutParams.WRAP_CONTENT);
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the click goes to whichever pager is set
                    // then.
                    SlidingVerticalTabLayout.this.viewPager.setCurrentItem(position);
                }
            });
            tabColumn.addView(tabView, lp);
        }
        // Offset 0 so the current page's tab is marked selected right after building.
        select(viewPager.getCurrentItem(), 0f);
    }

    private void select(int position, float offset) {
        tabColumn.position = position;
        tabColumn.offset = offset;
        tabColumn.invalidate();
        // Selected states change only when the page has settled, not on every intermediate offset.
        if (offset == 0f) {
            for (int i = 0; i < tabColumn.getChildCount(); i++) {
                tabColumn.getChildAt(i).setSelected(i == position);
            }
        }
        View tab = tabColumn.getChildAt(position);
        if (tab != null) {
            // Centres the tab in this view; e.g. tab top 300, tab height 100, view height 500,
            // offset 0 gives 300 − 200 = 100. The offset shifts the target toward the next tab,
            // and Math.max keeps it from going above the top.
            int target = (int) (tab.getTop() + offset * tab.getHeight()) - (getHeight() - tab.getHeight()) / 2;
            smoothScrollTo(0, Math.max(0, target));
        }
    }

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // position is the page at the top of the pager and positionOffset its fraction (0 to
            // 1) toward the next one; this only repaints the bar, and the column does not scroll.
            tabColumn.position = position;
            tabColumn.offset = positionOffset;
            tabColumn.invalidate();
        }

        @Override
        public void onPageSelected(int position) {
            select(position, 0f);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private static class TabColumn extends LinearLayout {

        private final Paint paint = new Paint();
        private final int indicatorWidth;
        /**
         * Written by the outer class and read in dispatchDraw; they are not checked against the
         * child count until drawing.
         */
        int position;
        float offset;

        TabColumn(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setWillNotDraw(false);
            paint.setColor(INDICATOR_COLOR);
            // 3 dp rounded to pixels, e.g. 6 px at density 2.
            indicatorWidth = Math.round(3 * getResources().getDisplayMetrics().density);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first so the bar is painted over them.
            super.dispatchDraw(canvas);
            int count = getChildCount();
            // Skips drawing when there are no tabs or the position is outside them, e.g. after a
            // rebuild with fewer pages.
            if (count == 0 || position < 0 || position >= count) {
                return;
            }
            View tab = getChildAt(position);
            float top = tab.getTop();
            float bottom = tab.getBottom();
            // Moves both edges toward the next tab by the offset; e.g. tab 0..100, next 100..180,
            // offset 0.5 gives 50..140.
            if (offset > 0f && position < count - 1) {
                View next = getChildAt(position + 1);
                top = top + (next.getTop() - top) * offset;
                bottom = bottom + (next.getBottom() - bottom) * offset;
            }
            canvas.drawRect(0, top, indicatorWidth, bottom, paint);
        }
    }
}
