/*
 * Shows a horizontally scrolling row of tabs kept in step with a ViewPager. setViewPager registers
 * pageListener and builds one tab per adapter page inside SlidingTabStrip. pageListener then
 * passes each scroll position and offset to the strip, which redraws its indicator between two
 * tabs, and scrolls this view so the tab in play sits near the left edge. Taps go through
 * tabClickListener, which reports the tab and moves the pager. The custom layout, even
 * distribution and bind callback are read only while tabs are built.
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
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Horizontal row of tabs for a ViewPager, one per page with the page title. The selected tab is
 * marked by a coloured line under it that follows the pager while it scrolls, and the row scrolls
 * so the selected tab stays in view. Tabs are built from a custom layout when one is set, else
 * from a plain TextView.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /** Gives the indicator colour of each tab. */
    public interface TabColorizer {
        /**
         * Called while drawing with a tab index: for the current tab and, mid-scroll, for the next
         * one.
         */
        int getIndicatorColor(int position);
    }

    /** Told of every tap on a tab, also on the tab already selected. */
    public interface TabItemClickListener {
        void onTabItemClick(View tabItem, int position);
    }

    /** Fills each tab view after its title is set. */
    public interface TabItemBindData {
        /**
         * Called once per tab, after the tab has its title and has been added to the strip, so it
         * can change either.
         */
        void bindData(View tabItem, int position);
    }

    /**
     * Space left free before the tab scrolled to, so the tab to its left stays partly visible.
     */
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int TAB_VIEW_PADDING_DIPS = 16;
    private static final int TAB_VIEW_TEXT_SIZE_SP = 14;

    /**
     * TITLE_OFFSET_DIPS in pixels; for example, 48 at density 2.
     */
    private final int titleOffset;
    /**
     * 0 means no custom layout, and populateTabStrip falls back to a TextView.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;
    /**
     * -1 means unset: tabs keep their own padding until setTabPadding gives 0 or more.
     */
    private int tabPaddingLeft = -1;
    private int tabPaddingRight = -1;
    /**
     * Written into every tab's layout params, so with the default 0 they replace any left and
     * right margins of a custom layout.
     */
    private int tabMarginLeft;
    private int tabMarginRight;

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener viewPagerPageChangeListener;
    private TabItemClickListener tabItemClickListener;
    private TabItemBindData tabItemBindData;

    /**
     * The only child of this scroll view; its children are the tabs in page order.
     */
    private final SlidingTabStrip tabStrip;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least this view's width, so evenly distributed tabs fill the
        // whole row.
        setFillViewport(true);
        titleOffset = (int) (TITLE_OFFSET_DIPS * getResources().getDisplayMetrics().density);
        tabStrip = new SlidingTabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        tabStrip.setCustomTabColorizer(tabColorizer);
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    /**
     * Tabs take these colours in turn by index; with two colours, for example, tab 2 gets the
     * first.
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    public void setIndicatorVisible(boolean visible) {
        tabStrip.setIndicatorEnabled(visible);
    }

    public void setIndicatorEnabled(boolean enabled) {
        tabStrip.setIndicatorEnabled(enabled);
    }

    public void setDividerEnabled(boolean enabled) {
        tabStrip.setDividerEnabled(enabled);
    }

    public void setBottomBorderEnabled(boolean enabled) {
        tabStrip.setBottomBorderEnabled(enabled);
    }

    /** Padding inside each tab, left and right of its content. */
    public void setTabPadding(int left, int right) {
        tabPaddingLeft = left;
        tabPaddingRight = right;
        // Existing tabs get it at once, with their top and bottom padding kept; tabs built later
        // get it in populateTabStrip.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            View tab = tabStrip.getChildAt(i);
            tab.setPadding(left, tab.getPaddingTop(), right, tab.getPaddingBottom());
        }
    }

    /** Space outside each tab, left and right of it. */
    public void setTabMargin(int left, int right) {
        tabMarginLeft = left;
        tabMarginRight = right;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            applyMargins(tabStrip.getChildAt(i));
        }
    }

    public void setTabSpacing(int left, int right) {
        setTabMargin(left, right);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPagerPageChangeListener = listener;
    }

    public void setTabItemClickListener(TabItemClickListener listener) {
        tabItemClickListener = listener;
    }

    public void setTabItemBindData(TabItemBindData bindData) {
        tabItemBindData = bindData;
    }

    /** Layout of each tab and the id of the TextView in it that shows the title. */
    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    /** The row holding the tab views, one child per page. */
    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    /** Builds the tabs from the pager's adapter; call again after the adapter's pages change. */
    public void setViewPager(ViewPager viewPager) {
        // Old tabs go even when the new pager is null, which leaves the row empty.
        tabStrip.removeAllViews();
        if (this.viewPager != null) {
            // The previous pager stops driving this row.
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(pageListener);
            populateTabStrip();
        }
    }

    private TextView createDefaultTabView(Context context) {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_VIEW_TEXT_SIZE_SP);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 16 dp on all four sides; for example, 32 px at density 2.
        int padding = (int) (TAB_VIEW_PADDING_DIPS * getResources().getDisplayMetrics().density);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    /**
     * Creates one tab per page, inflating the custom layout or making a TextView. It sets size,
     * padding, margins, title and click listener, then adds the tab and hands it to the bind
     * callback.
     */
    private void populateTabStrip() {
        final PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            View tabView = null;
            TextView tabTitleView = null;
            if (tabViewLayoutId != 0) {
                tabView = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                tabTitleView = (TextView) tabView.findViewById(tabViewTextViewId);
            }
            if (tabView == null) {
                tabView = createDefaultTabView(getContext());
            }
            // When no view matches the title id, the root serves as the title if it is a TextView;
            // otherwise no title is set.
            if (tabTitleView == null && TextView.class.isInstance(tabView)) {
                tabTitleView = (TextView) tabView;
            }

            // Inflating with tabStrip as parent gives LinearLayout params, and default tabs set
            // their own. Null params get wrap width and full height.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) tabView.getLayoutParams();
            if (lp == null) {
                lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // Width 0 with weight 1 splits the strip equally; for example, three tabs on a 900 px
            // strip get 300 px each before margins.
            if (distributeEvenly) {
                lp.width = 0;
                lp.weight = 1;
            }
            tabView.setLayoutParams(lp);
            if (tabPaddingLeft >= 0) {
                tabView.setPadding(tabPaddingLeft, tabView.getPaddingTop(), tabPaddingRight,
                        tabView.getPaddingBottom());
            }
            // Runs after setLayoutParams, so the margins land on the params the tab uses.
            applyMargins(tabView);

            if (tabTitleView != null) {
                tabTitleView.setText(adapter.getPageTitle(i));
            }
            tabView.setOnClickListener(tabClickListener);
            tabStrip.addView(tabView);
            if (tabItemBindData != null) {
                tabItemBindData.bindData(tabView, i);
            }
        }
        // Puts the indicator straight under the pager's current page and marks that tab selected.
        int current = viewPager.getCurrentItem();
        tabStrip.onViewPagerPageChanged(current, 0f);
        selectTab(current);
    }

    private void applyMargins(View tabView) {
        ViewGroup.LayoutParams params = tabView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) params).leftMargin = tabMarginLeft;
            ((ViewGroup.MarginLayoutParams) params).rightMargin = tabMarginRight;
            tabView.setLayoutParams(params);
        }
    }

    /**
     * Drives the selected state of the tab views, so selector drawables and colour lists in them
     * show the current page; an out-of-range position clears all.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(position == i);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) {
            scrollToTab(viewPager.getCurrentItem(), 0);
        }
    }

    /**
     * positionOffset is in pixels. The target is the tab's left edge plus the offset, minus
     * titleOffset, except for the first tab at rest, which stays at 0. For example, left 600,
     * offset 100 and titleOffset 48 give 652. HorizontalScrollView.scrollTo clamps the result to
     * the scrollable range.
     */
    private void scrollToTab(int tabIndex, int positionOffset) {
        final int tabStripChildCount = tabStrip.getChildCount();
        // No tabs, or an index outside them, leaves the scroll position as it is.
        if (tabStripChildCount == 0 || tabIndex < 0 || tabIndex >= tabStripChildCount) {
            return;
        }
        View selectedChild = tabStrip.getChildAt(tabIndex);
        if (selectedChild != null) {
            int targetScrollX = selectedChild.getLeft() + positionOffset;
            if (tabIndex > 0 || positionOffset > 0) {
                // If we're not at the first child and are mid-scroll, make sure we obey the offset
                targetScrollX -= titleOffset;
            }
            scrollTo(targetScrollX, 0);
        }
    }

    /**
     * setViewPager adds and removes this single instance. It keeps the last scroll state so
     * onPageSelected can tell whether a drag or settle is already moving the indicator.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // Starts at 0, which equals ViewPager.SCROLL_STATE_IDLE.
        private int scrollState;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            int tabStripChildCount = tabStrip.getChildCount();
            if ((tabStripChildCount == 0) || (position < 0) || (position >= tabStripChildCount)) {
                return;
            }
            // The strip stores the position and fraction and redraws the indicator between the two
            // tabs.
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            View selectedTitle = tabStrip.getChildAt(position);
            // The fraction scrolled times the current tab's width; for example, 0.5 of a 200 px
            // tab gives 100 px towards the next tab.
            int extraOffset = (selectedTitle != null)
                    ? (int) (positionOffset * selectedTitle.getWidth())
                    : 0;
            scrollToTab(position, extraOffset);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // When the pager is idle, no scroll callbacks move the indicator, so it jumps here;
            // during a drag or settle, onPageScrolled already does this.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onViewPagerPageChanged(position, 0f);
                scrollToTab(position, 0);
            }
            selectTab(position);
            if (viewPagerPageChangeListener != null) {
                viewPagerPageChangeListener.onPageSelected(position);
            }
        }
    };

    /**
     * Finds the tapped tab's index by identity among the strip's children and reports it before
     * moving the pager; a view not among them is ignored.
     */
    private final OnClickListener tabClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            for (int i = 0; i < tabStrip.getChildCount(); i++) {
                if (v == tabStrip.getChildAt(i)) {
                    if (tabItemClickListener != null) {
                        tabItemClickListener.onTabItemClick(v, i);
                    }
                    // When the page changes, pageListener then moves the indicator and the
                    // selection.
                    viewPager.setCurrentItem(i);
                    return;
                }
            }
        }
    };

    /**
     * The row of tabs. Draws a thin border along its bottom, short dividers between tabs and the
     * indicator under the selected tab, sliding towards the next one by the pager's offset.
     */
    private static class SlidingTabStrip extends LinearLayout {

        /**
         * Sizes are in dp and become pixels in the constructor; DEFAULT_DIVIDER_HEIGHT is a
         * fraction of the strip's height.
         */
        private static final int DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS = 1;
        private static final int DEFAULT_BOTTOM_BORDER_COLOR = 0xFFE6E6E6;
        private static final int SELECTED_INDICATOR_THICKNESS_DIPS = 2;
        private static final int DEFAULT_SELECTED_INDICATOR_COLOR = 0xFF33B5E5;
        private static final int DEFAULT_DIVIDER_THICKNESS_DIPS = 1;
        private static final int DEFAULT_DIVIDER_COLOR = 0xFFE6E6E6;
        private static final float DEFAULT_DIVIDER_HEIGHT = 0.5f;

        private final int bottomBorderThickness;
        private final Paint bottomBorderPaint;
        private final int selectedIndicatorThickness;
        private final Paint selectedIndicatorPaint;
        private final Paint dividerPaint;

        private boolean indicatorEnabled = true;
        private boolean dividerEnabled = true;
        private boolean bottomBorderEnabled = true;

        /**
         * Set through onViewPagerPageChanged: the tab under the indicator, and how far, from 0 to
         * 1, it has moved towards the next tab.
         */
        private int selectedPosition;
        private float selectionOffset;

        private TabColorizer customTabColorizer;
        /**
         * Used whenever no custom colorizer is set; it starts with
         * DEFAULT_SELECTED_INDICATOR_COLOR only.
         */
        private final SimpleTabColorizer defaultTabColorizer;

        SlidingTabStrip(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; this lets the indicator, border and dividers be
            // drawn.
            setWillNotDraw(false);
            final float density = getResources().getDisplayMetrics().density;

            defaultTabColorizer = new SimpleTabColorizer();
            defaultTabColorizer.setIndicatorColors(DEFAULT_SELECTED_INDICATOR_COLOR);

            bottomBorderThickness = (int) (DEFAULT_BOTTOM_BORDER_THICKNESS_DIPS * density);
            bottomBorderPaint = new Paint();
            bottomBorderPaint.setColor(DEFAULT_BOTTOM_BORDER_COLOR);

            selectedIndicatorThickness = (int) (SELECTED_INDICATOR_THICKNESS_DIPS * density);
            selectedIndicatorPaint = new Paint();

            dividerPaint = new Paint();
            dividerPaint.setStrokeWidth((int) (DEFAULT_DIVIDER_THICKNESS_DIPS * density));
            dividerPaint.setColor(DEFAULT_DIVIDER_COLOR);
        }

        void setCustomTabColorizer(TabColorizer customTabColorizer) {
            this.customTabColorizer = customTabColorizer;
            invalidate();
        }

        void setSelectedIndicatorColors(int... colors) {
            // Clearing the custom colorizer is what lets these colours take effect.
            customTabColorizer = null;
            defaultTabColorizer.setIndicatorColors(colors);
            invalidate();
        }

        void setIndicatorEnabled(boolean enabled) {
            indicatorEnabled = enabled;
            invalidate();
        }

        void setDividerEnabled(boolean enabled) {
            dividerEnabled = enabled;
            invalidate();
        }

        void setBottomBorderEnabled(boolean enabled) {
            bottomBorderEnabled = enabled;
            invalidate();
        }

        void onViewPagerPageChanged(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            final int height = getHeight();
            final int childCount = getChildCount();
            final TabColorizer tabColorizer = customTabColorizer != null
                    ? customTabColorizer
                    : defaultTabColorizer;

            // Skips the indicator when it is off, when there are no tabs, or when the stored
            // position has no tab.
            if (indicatorEnabled && childCount > 0 && selectedPosition < childCount) {
                View selectedTitle = getChildAt(selectedPosition);
                int left = selectedTitle.getLeft();
                int right = selectedTitle.getRight();
                int color = tabColorizer.getIndicatorColor(selectedPosition);

                // Mid-scroll, the edges move linearly towards the next tab; for example, left 0,
                // next left 200 and offset 0.25 give 50.
                if (selectionOffset > 0f && selectedPosition < (childCount - 1)) {
                    int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                    if (color != nextColor) {
                        // The weight selectionOffset goes to the next tab's colour, so the blend
                        // shifts towards it as the pager moves.
                        color = blendColors(nextColor, color, selectionOffset);
                    }
                    View nextTitle = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * nextTitle.getLeft()
                            + (1.0f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTitle.getRight()
                            + (1.0f - selectionOffset) * right);
                }
                selectedIndicatorPaint.setColor(color);
                canvas.drawRect(left, height - selectedIndicatorThickness, right, height,
                        selectedIndicatorPaint);
            }

            // Drawn after the indicator, so it covers the indicator's lowest pixels where the two
            // overlap.
            if (bottomBorderEnabled) {
                canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);
            }

            if (dividerEnabled) {
                // Dividers are half the strip's height and centred; for example, height 100 gives
                // a line from 25 to 75 at each tab's right edge, except the last tab's.
                final int dividerHeightPx = (int) (DEFAULT_DIVIDER_HEIGHT * height);
                final int separatorTop = (height - dividerHeightPx) / 2;
                for (int i = 0; i < childCount - 1; i++) {
                    View child = getChildAt(i);
                    canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                            separatorTop + dividerHeightPx, dividerPaint);
                }
            }
        }

        /**
         * Mixes each channel linearly, with weight ratio on color1, and truncates the result; for
         * example, red 255 and 0 at ratio 0.25 give 63. Alpha is shifted unsigned and masked like
         * the other channels.
         */
        private static int blendColors(int color1, int color2, float ratio) {
            final float inverseRation = 1f - ratio;
            float a = (((color1 >>> 24) & 0xFF) * ratio) + (((color2 >>> 24) & 0xFF) * inverseRation);
            float r = (((color1 >> 16) & 0xFF) * ratio) + (((color2 >> 16) & 0xFF) * inverseRation);
            float g = (((color1 >> 8) & 0xFF) * ratio) + (((color2 >> 8) & 0xFF) * inverseRation);
            float b = ((color1 & 0xFF) * ratio) + ((color2 & 0xFF) * inverseRation);
            return ((int) a << 24) | ((int) r << 16) | ((int) g << 8) | (int) b;
        }

        private static class SimpleTabColorizer implements TabColorizer {
            private int[] indicatorColors;

            @Override
            public final int getIndicatorColor(int position) {
                // Needs at least one colour: an empty array makes the modulo throw
                // ArithmeticException.
                return indicatorColors[position % indicatorColors.length];
            }

            void setIndicatorColors(int... colors) {
                indicatorColors = colors;
            }
        }
    }
}
