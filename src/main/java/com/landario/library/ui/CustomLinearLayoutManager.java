/*
 * Behaves like LinearLayoutManager, except that an IllegalArgumentException thrown while
 * collecting adjacent prefetch positions is logged instead of propagating.
 */
package com.landario.library.ui;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.landario.library.util.Logger;

/**
 * 处理recyclerView 崩溃问题
 */

public class CustomLinearLayoutManager extends LinearLayoutManager {

	public CustomLinearLayoutManager(Context context) {
		super(context);
	}

	@Override
	public void collectAdjacentPrefetchPositions(int dx, int dy, RecyclerView.State state,
												 LayoutPrefetchRegistry layoutPrefetchRegistry) {
		// Only IllegalArgumentException is caught, and it ends prefetch collection for this call;
		// other exceptions still propagate.
		try {
			super.collectAdjacentPrefetchPositions(dx, dy, state, layoutPrefetchRegistry);
		} catch (IllegalArgumentException e) {
			Logger.error("catchException", e.getMessage());
		}
	}
}
