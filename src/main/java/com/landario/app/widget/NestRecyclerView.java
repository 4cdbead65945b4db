/*
 * An outer RecyclerView that decides, once it is scrolled to its last item, whether to keep a
 * vertical gesture or leave it to an inner list. dispatchTouchEvent records the finger's Y change
 * for each move before the intercept check runs. onInterceptTouchEvent combines that change with
 * isBottom and isInnerTop. The inner list is found by searching this view's subtree for the first
 * ViewPager, taking its adapter's current fragment, and searching that fragment's view for the
 * first MyRecyclerView. The last list found is cached for scrollInnerToTop.
 */
package com.landario.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.MotionEventCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.landario.app.framwork.BaseFragmentStatePagerAdapter;
import com.landario.library.util.Logger;

/**
 * 外层RecyclerView，滑到底部后根据内层列表是否在顶部决定是否拦截触摸事件
 */
public class NestRecyclerView extends RecyclerView
{

    private float currentY;
    private float lastY;
    /**
     * The Y change between the last two MOVE events: positive when the finger moves down, negative
     * when it moves up, and 0 right after DOWN, UP or CANCEL.
     */
    private float deltaY;
    /**
     * Overwritten by each isInnerTop call that reaches a fragment with a view, possibly with null.
     */
    private MyRecyclerView innerRecyclerView;

    public NestRecyclerView(Context context)
    {
        super(context);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public NestRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * The change is stored before super.dispatchTouchEvent, which is where onInterceptTouchEvent
     * runs, so the intercept check sees the current event's movement.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        final int action = MotionEventCompat.getActionMasked(ev);
        switch (action)
        {
            case MotionEvent.ACTION_DOWN:
            {
                deltaY = 0;
                currentY = ev.getY();
                lastY = ev.getY();
                break;
            }

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            {
                deltaY = 0;
                break;
            }
            case MotionEvent.ACTION_MOVE:
            {
                currentY = ev.getY();
                // Example: lastY 300 and currentY 280 give deltaY -20, meaning the finger moved
                // up.
                deltaY = currentY - lastY;
                lastY = currentY;
                break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e)
    {

        Logger.error("isbottom ---> " + isBottom());
        if (isBottom())
        {
            // At the bottom, a finger moving up (deltaY < 0) is left to the inner list. A finger
            // moving down or holding still is intercepted only if the inner list is already at its
            // top.
            if (!(deltaY < 0) && isInnerTop())
            {
                return super.onInterceptTouchEvent(e);
            }
            // Returning false lets the children, including the inner list, keep the event.
            return false;
        }
        else
        {
            return super.onInterceptTouchEvent(e);
        }
    }

    /**
     * Returns false whenever any link in the chain is missing: no ViewPager, an adapter of another
     * type, no current fragment or view, or no MyRecyclerView.
     */
    public boolean isInnerTop()
    {
        ViewPager viewPager = findViewPager(this);
        if (viewPager != null)
        {
            PagerAdapter pagerAdapter = viewPager.getAdapter();
            if (pagerAdapter instanceof BaseFragmentStatePagerAdapter)
            {
                BaseFragmentStatePagerAdapter fragmentAdapter = (BaseFragmentStatePagerAdapter) pagerAdapter;
                Fragment fragment = fragmentAdapter.getCurrentFragment();
                if (fragment != null && fragment.getView() != null)
                {
                    innerRecyclerView = findInnerRecyclerView(fragment.getView());
                    if (innerRecyclerView != null)
                    {
                        return innerRecyclerView.isAtTop();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Depth-first search in child order that returns the first ViewPager. Only currently attached
     * children are searched, and for a RecyclerView those are the laid-out items.
     */
    private ViewPager findViewPager(View view)
    {
        if (view instanceof ViewPager)
        {
            return (ViewPager) view;
        }
        else if (view instanceof ViewGroup)
        {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof ViewPager)
                {
                    return (ViewPager) child;
                }
                else
                {
                    ViewPager viewPager = findViewPager(child);
                    if (viewPager != null)
                    {
                        return viewPager;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * The same depth-first, first-match search as findViewPager, applied to MyRecyclerView.
     */
    private MyRecyclerView findInnerRecyclerView(View view)
    {
        if (view instanceof MyRecyclerView)
        {
            return (MyRecyclerView) view;
        }
        else if (view instanceof ViewGroup)
        {
            int childCount = ((ViewGroup) view).getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                View child = ((ViewGroup) view).getChildAt(i);
                if (child instanceof MyRecyclerView)
                {
                    return (MyRecyclerView) child;
                }
                else
                {
                    MyRecyclerView recyclerView = findInnerRecyclerView(child);
                    if (recyclerView != null)
                    {
                        return recyclerView;
                    }
                }
            }
            return null;
        }
        return null;
    }

    /**
     * True when the last completely visible position is the last adapter index. With 0 items both
     * sides are -1, so an empty list counts as at the bottom.
     */
    public boolean isBottom()
    {
        LayoutManager layoutManager = this.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager)
        {
            Adapter adapter = this.getAdapter();
            if (adapter != null)
            {
                int position = ((LinearLayoutManager) layoutManager).findLastCompletelyVisibleItemPosition();
                if (adapter.getItemCount() - 1 == position)
                {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Acts on the list cached by the last isInnerTop lookup and does nothing before one was found.
     * scrollToPosition jumps there without animation.
     */
    public void scrollInnerToTop()
    {
        if (innerRecyclerView != null)
        {
            LayoutManager layoutManager = innerRecyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager)
            {
                innerRecyclerView.scrollToPosition(0);
            }
        }
    }

}
