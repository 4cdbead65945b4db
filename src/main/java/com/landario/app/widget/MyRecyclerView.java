/*
 * A RecyclerView that can report whether its list sits fully scrolled to the top.
 */
package com.landario.app.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

public class MyRecyclerView extends RecyclerView
{

    public MyRecyclerView(Context context)
    {
        super(context);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MyRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    /**
     * True only when the layout manager is a LinearLayoutManager, an adapter is set, item 0 is
     * completely visible, and the first child's top equals its top margin. An empty adapter gives
     * position -1 (RecyclerView.NO_POSITION), so the result is false.
     */
    public boolean isAtTop()
    {

        LayoutManager layoutManager = this.getLayoutManager();
        boolean isAtTop = false;
        if (layoutManager instanceof LinearLayoutManager)
        {
            Adapter adapter = this.getAdapter();
            if (adapter != null)
            {
                int position = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                if (position == 0)
                {
                    View firstChild = this.getChildAt(0);
                    if (firstChild != null)
                    {
                        int childTop = firstChild.getTop();
                        LayoutParams params = (LayoutParams) firstChild.getLayoutParams();
                        // The check fails when the first child's top is offset from its margin,
                        // for example a top of 0 against a margin of 8.
                        if (params != null && params.topMargin == childTop)
                        {
                            isAtTop = true;
                        }
                    }
                }
            }
        }
        return isAtTop;
    }
}
