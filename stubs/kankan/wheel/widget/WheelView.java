// Stand-in for the Android wheel library (kankan.wheel.widget.WheelView): a vertical picker that shows
// visibleItems items of its adapter around the current one, scrolls by dragging and picks the item that
// ends centred, telling the changing listeners.
package kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

public class WheelView extends View {
    private static final int DEFAULT_VISIBLE_ITEMS = 5;
    private static final int LINE_COLOR = 0xFFD0D0D0;

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private int visibleItems = DEFAULT_VISIBLE_ITEMS;
    private int scrollingOffset;
    private float lastTouchY;
    private boolean dragging;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
    private final SparseArray<View> itemViews = new SparseArray<View>();
    private final Paint linePaint = new Paint();

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            itemViews.clear();
            if (viewAdapter != null && currentItem >= viewAdapter.getItemsCount()) {
                currentItem = Math.max(0, viewAdapter.getItemsCount() - 1);
            }
            scrollingOffset = 0;
            requestLayout();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        linePaint.setColor(LINE_COLOR);
        linePaint.setStrokeWidth(Math.max(1, getResources().getDisplayMetrics().density));
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        dataObserver.onChanged();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /** Moves to index (kept inside the items) and tells the changing listeners when it differs. */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // An index outside the items is clamped here, so 7 with five items becomes 4 and -2
        // becomes 0; the wheel library's WheelView, unless cyclic, ignores such an index and keeps
        // its current item.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        scrollingOffset = 0;
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<OnWheelChangedListener>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private View itemView(int index) {
        View view = itemViews.get(index);
        if (view == null && viewAdapter != null) {
            view = viewAdapter.getItem(index, null, null);
            if (view != null) {
                itemViews.put(index, view);
            }
        }
        return view;
    }

    /** Height of one item: the first item's measured height, or 40dp with no items. */
    private int getItemHeight() {
        int height = 0;
        View first = itemView(0);
        if (first != null) {
            first.measure(MeasureSpec.makeMeasureSpec(Math.max(getWidth(), 1), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = first.getMeasuredHeight();
        }
        // With no item view the height is 40dp here; the library's WheelView divides its own
        // height by visibleItems instead.
        return height > 0 ? height : Math.round(40 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? getSuggestedMinimumWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int wanted = getItemHeight() * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        int itemHeight = getItemHeight();
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        int centerTop = (getHeight() - itemHeight) / 2;
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            View view = itemView(i);
            if (view == null) {
                continue;
            }
            view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(itemHeight, MeasureSpec.EXACTLY));
            view.layout(0, 0, width, itemHeight);
            int top = centerTop + (i - currentItem) * itemHeight + scrollingOffset;
            canvas.save();
            canvas.translate(getPaddingLeft(), top);
            view.setAlpha(i == currentItem ? 1f : 0.5f);
            view.draw(canvas);
            canvas.restore();
        }
        canvas.drawLine(0, centerTop, getWidth(), centerTop, linePaint);
        canvas.drawLine(0, centerTop + itemHeight, getWidth(), centerTop + itemHeight, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                dragging = true;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    scrollingOffset += Math.round(event.getY() - lastTouchY);
                    lastTouchY = event.getY();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                int itemHeight = getItemHeight();
                int steps = Math.round(scrollingOffset / (float) itemHeight);
                // A tap here makes the tapped item current; the library's WheelView leaves the
                // current item and only tells its clicking listeners which item was tapped.
                if (steps == 0 && event.getAction() == MotionEvent.ACTION_UP && Math.abs(scrollingOffset) < itemHeight / 4) {
                    // a tap picks the item tapped
                    steps = -Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                }
                // The item changes only here, once on release and with no fling, so a 130 px drag
                // over 40 px items gives steps 3 and one change; the library's WheelView changes
                // it while the drag passes items.
                setCurrentItem(currentItem - steps);
                scrollingOffset = 0;
                invalidate();
                return true;
        }
        return super.onTouchEvent(event);
    }
}
