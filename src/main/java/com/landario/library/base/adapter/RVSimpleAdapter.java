/*
 * Manages four reusable state cells (empty, error, loading and load-more) on top of
 * RVBaseAdapter's data list. The plain show methods call reset and add one state cell, so that
 * cell is the only entry. The "At" variants keep the items before a position, drop the tail and
 * any state cell, then append the chosen cell. Load-more is appended after the existing items.
 * Flags record which cell was shown and are read by the is*Showing getters. When attached, grid
 * and staggered layout managers give state cells a whole row.
 */
package com.landario.library.base.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.landario.library.base.BaseApplication;
import com.landario.library.base.cell.EmptyCell;
import com.landario.library.base.cell.ErrorCell;
import com.landario.library.base.cell.LoadMoreCell;
import com.landario.library.base.cell.LoadingCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

/** * 注释: 缺省图形 -  请求错误View - 加载中\请求更多View */
public class RVSimpleAdapter extends RVBaseAdapter {
	/**
	 * Four reserved view types at the top of the int range, from MAX_VALUE - 4 for empty up to
	 * MAX_VALUE - 1 for loading; the span logic below checks for exactly these four.
	 */
	public static final int ITEM_TYPE_LOAD_MORE = Integer.MAX_VALUE - 2;
	public static final int ITEM_TYPE_LOADING = Integer.MAX_VALUE - 1;
	public static final int ITEM_TYPE_ERROR = Integer.MAX_VALUE - 3;
	public static final int ITEM_TYPE_EMPTY = Integer.MAX_VALUE - 4;

	//添加各种cell标记
	private boolean loadMoreVisible = false;
	/**
	 * Like loadMoreVisible, these are set by the show methods, cleared by the matching hide method
	 * or reset, and returned by the is*Showing getters.
	 */
	private boolean errorVisible = false;
	private boolean loadingVisible = false;
	private boolean emptyVisible = false;

	//添加各种cell
	private EmptyCell emptyCell = new EmptyCell(null);
	/**
	 * Each state cell is built once with a null argument and reused. A view or height set on it
	 * stays until replaced, so a later call that passes no view shows the last view set.
	 */
	private ErrorCell errorCell = new ErrorCell(null);
	private LoadingCell loadingCell = new LoadingCell(null);
	private LoadMoreCell loadMoreCell = new LoadMoreCell(null);


	/**
	 * Positions get no extra binding in this class.
	 */
	@Override
	protected void onBindItem(RVBaseViewHolder holder, int position) {
	}

	/** * Called by RecyclerView when it starts observing this Adapter. * <p> * State cells take the full span of a GridLayoutManager. * * @param recyclerView The RecyclerView instance which started observing this adapter. */
	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);

		// The span lookup is installed only for a GridLayoutManager, and only once, when this
		// adapter is attached.
		RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
		if (manager instanceof GridLayoutManager) {
			GridLayoutManager gridLayoutManager = (GridLayoutManager) manager;
			gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
				@Override
				public int getSpanSize(int position) {
					int viewType = getItemViewType(position);

					boolean isSpecialType = viewType == ITEM_TYPE_LOAD_MORE
							|| viewType == ITEM_TYPE_LOADING
							|| viewType == ITEM_TYPE_ERROR
							|| viewType == ITEM_TYPE_EMPTY;

					// With a span count of 3, a state cell returns 3 and fills the row, while
					// every other item returns 1 and takes a single column.
					if (isSpecialType) {
						return gridLayoutManager.getSpanCount();
					} else {
						return 1;
					}
				}
			});
		}
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		// Staggered layouts have no span lookup, so full span is set on each state-cell holder's
		// layout params as it is attached.
		int position = holder.getAdapterPosition();
		int viewType = getItemViewType(position);

		boolean isSpecialType = viewType == ITEM_TYPE_LOAD_MORE
				|| viewType == ITEM_TYPE_LOADING
				|| viewType == ITEM_TYPE_ERROR
				|| viewType == ITEM_TYPE_EMPTY;

		if (isStaggeredHolder(holder) && isSpecialType) {
			((StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams()).setFullSpan(true);
		}
	}

	private boolean isStaggeredHolder(RecyclerView.ViewHolder holder) {
		ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
		return lp != null && lp instanceof StaggeredGridLayoutManager.LayoutParams;
	}

	public void showLoading() {
		// Reset runs first so the loading cell ends up as the only entry.
		reset();
		loadingVisible = true;
		add(loadingCell);
		Logger.error("showLoading");
	}

	public void showLoadingView(View view) {
		showLoadingViewWithHeight(view, 0);
	}

	public void showLoadingViewWithHeight(View view, int height) {
		// A null view falls back to showLoading, which keeps whatever view and height the loading
		// cell already holds.
		if (view == null) showLoading();
		else {
			reset();
			loadingVisible = true;
			loadingCell.setItemView(view);
			loadingCell.setHeight(height);
			add(loadingCell);
		}
	}

	public void showLoadingAt(int startPosition) {
		showLoadingAtWithHeight(startPosition, 0);
	}

	public void showLoadingAtWithHeight(int startPosition, int height) {
		showLoadingAtWithView(startPosition, height, null);
	}

	public void showLoadingAtWithView(int startPosition, int height, View view) {
		// Only positions from 0 to data.size() are accepted; anything else does nothing. With 10
		// items and startPosition 4, the base is asked to remove 6 entries from position 4, and
		// the loading cell is appended at position 4.
		if (startPosition >= 0 && startPosition <= data.size()) {
			remove(startPosition, data.size() - startPosition);
			// This runs after the tail removal, so a state cell before startPosition is taken out
			// too.
			removeStateCells();
			loadingVisible = true;
			if (view != null) loadingCell.setItemView(view);
			loadingCell.setHeight(height);
			add(loadingCell);
		}
	}

	public void hideLoading() {
		// The flag is cleared only when the cell is actually in the list.
		if (data.contains(loadingCell)) {
			remove(loadingCell);
			loadingVisible = false;
		}
	}

	public void showError() {
		reset();
		errorVisible = true;
		add(errorCell);
	}

	public void showErrorAt(int startPosition) {
		showErrorAtWithHeight(startPosition, 0);
	}

	public void showErrorAtWithHeight(int startPosition, int height) {
		showErrorAtWithView(startPosition, height, null);
	}

	public void showErrorAtWithView(int startPosition, int height, View view) {
		if (startPosition >= 0 && startPosition <= data.size()) {
			remove(startPosition, data.size() - startPosition);
			removeStateCells();
			errorVisible = true;
			if (view != null) errorCell.setItemView(view);
			errorCell.setHeight(height);
			add(errorCell);
		}
	}

	public void showErrorView(View view) {
		showErrorViewWithHeight(view, 0);
	}

	public void showErrorViewWithHeight(View view, int height) {
		// A null view falls back to showError and keeps the error cell's current view and height.
		if (view == null) showError();
		else {
			reset();
			errorVisible = true;
			errorCell.setHeight(height);
			errorCell.setItemView(view);
			add(errorCell);
		}
	}

	public void hideError() {
		if (data.contains(errorCell)) {
			remove(errorCell);
			errorVisible = false;
		}
	}

	public void showEmpty() {
		reset();
		emptyVisible = true;
		add(emptyCell);
	}


	public void showEmptyAt(int startPosition) {
		showEmptyAtWithHeight(startPosition, 0);
	}


	public void showEmptyAtWithHeight(int startPosition, int height) {
		showEmptyAtWithView(startPosition, height, null);
	}


	public void showEmptyAtWithView(int startPosition, int height, View view) {
		// Same range rule and tail removal as showLoadingAtWithView; the empty cell is then
		// appended where the tail began.
		if (startPosition >= 0 && startPosition <= data.size()) {
			remove(startPosition, data.size() - startPosition);
			removeStateCells();
			emptyVisible = true;
			if (view != null) emptyCell.setItemView(view);
			emptyCell.setHeight(height);
			add(emptyCell);
		}
	}


	public void showEmptyView(View view, int height) {
		if (view == null) showEmpty();
		else {
			reset();
			emptyVisible = true;
			emptyCell.setItemView(view);
			emptyCell.setHeight(height);
			add(emptyCell);
		}
	}


	public void showEmptyView(View view) {
		showEmptyView(view, 0);
	}

	public void hideEmpty() {
		if (data.contains(emptyCell)) {
			remove(emptyCell);
			emptyVisible = false;
		}
	}

	public void showLoadMore() {
		// The cell is added only when absent, so repeated calls add one load-more cell at most.
		if (!data.contains(loadMoreCell)) {
			removeStateCells();
			Logger.error("RVsIMPLE", "showLoadMore-add-before");
			add(loadMoreCell);
			loadMoreVisible = true;
		}
	}

	public void showLoadMoreView(View view) {
		showLoadMoreViewWithHeight(view, 0);
	}

	public void showLoadMoreViewWithHeight(View view, int height) {
		if (view != null) {
			removeStateCells();
			// A height of 0 means the default: density times LoadMoreCell.DEFAULT_HEIGHT, rounded
			// to whole pixels, so a density of 3 gives three times the default. A null view leaves
			// everything unchanged.
			if (height == 0) {
				loadMoreCell.setHeight(Math.round(BaseApplication.density * LoadMoreCell.DEFAULT_HEIGHT));
			} else {
				loadMoreCell.setHeight(height);
			}
			loadMoreCell.setItemView(view);
			loadMoreVisible = true;
			add(loadMoreCell);
		}
	}

	public void hideLoadMore() {
		if (data.contains(loadMoreCell)) {
			remove(loadMoreCell);
			loadMoreVisible = false;
		}
	}

	public boolean isLoadMoreShowing() {
		return loadMoreVisible;
	}

	public boolean isEmptyShowing() {
		return emptyVisible;
	}

	public boolean isLoadingShowing() {
		return loadingVisible;
	}

	public boolean isErrorShowing() {
		return errorVisible;
	}

	private void removeStateCells() {
		// Entries are removed straight from the data list, not through the adapter's remove
		// method.
		if (data.contains(emptyCell)) data.remove(emptyCell);
		if (data.contains(errorCell)) data.remove(errorCell);
		if (data.contains(loadingCell)) data.remove(loadingCell);
		if (data.contains(loadMoreCell)) data.remove(loadMoreCell);
	}

	@Override
	public void reset() {
		// The flags are cleared before the base reset runs.
		errorVisible = false;
		loadingVisible = false;
		emptyVisible = false;
		loadMoreVisible = false;
		super.reset();
	}


	/** * 设置重新请求数据的监听 和 数据加载完成的结束标记方法 */
	public void setLoadFailedRetryListener(LoadMoreView.LoadFailedReTryListener loadFailedRetryListener) {
		// Listeners are attached to the shared load-more cell, so they apply to whichever view
		// that cell holds.
		if (loadMoreCell != null) loadMoreCell.setLoadFailedReTryListener(loadFailedRetryListener);
	}

	public void setLoadEndListener(LoadMoreView.LoadEndListener loadEndListener) {
		if (loadMoreCell != null) loadMoreCell.setLoadEndListener(loadEndListener);
	}

	/** * 显示正在加载 */
	public void showLoadMoreLoading() {
		// This and the three methods below change only the load-more cell's own display, not the
		// list or the visibility flags.
		if (loadMoreCell != null) loadMoreCell.showLoading();
	}

	/** * 显示已加载完毕 */
	public void showLoadMoreEnd() {
		if (loadMoreCell != null) loadMoreCell.showEnd();
	}

	/** * 显示加载失败 */
	public void showLoadMoreFailed(String message) {
		if (loadMoreCell != null) loadMoreCell.showMessage(message);
	}

	/** * 重试 */
	public void showLoadMoreRetry() {
		if (loadMoreCell != null) loadMoreCell.hideMessage();
	}
}
