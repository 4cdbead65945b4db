/*
 * Drives a RecyclerView from a list of cells, each of which supplies its own view type, holder and
 * binding; the adapter only looks up, dispatches and notifies. Before each bind, cells that are
 * RVBaseCell receive the current swipe helper and delete listener. Subclasses get onBindItem after
 * the cell has bound. The list methods keep data and the notify calls in step using plain list
 * indexes.
 */
package com.landario.library.base.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.library.base.cell.Cell;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.holder.RVBaseViewHolder;
import com.landario.library.ui.swipe.ItemDeleteListener;
import com.landario.library.ui.swipe.ItemTouchHelperExtension;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter over a list of cells: each cell gives its view type, builds its holder and binds it.
 * The swipe helper and delete listener set here are handed to every RVBaseCell it binds.
 */
public abstract class RVBaseAdapter<C extends Cell> extends RecyclerView.Adapter<RVBaseViewHolder> {

	protected List<C> data = new ArrayList<C>();

	private ItemTouchHelperExtension itemTouchHelper;
	private ItemDeleteListener itemDeleteListener;

	@Override
	public RVBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// The first cell of this type builds the holder.
		for (C cell : data) {
			// Holders are built per type, so cells sharing a type must build compatible holders.
			// The first match in list order builds it.
			if (cell.getItemViewType() == viewType) {
				return cell.createViewHolder(parent, viewType);
			}
		}
		// Reached only when no cell in data has this type.
		throw new IllegalStateException("no cell of view type " + viewType);
	}

	@Override
	public void onBindViewHolder(RVBaseViewHolder holder, int position) {
		C cell = data.get(position);
		// Assigned on every bind, so a helper or listener set later reaches each cell when it is
		// next bound.
		if (cell instanceof RVBaseCell) {
			((RVBaseCell) cell).touchHelper = itemTouchHelper;
			((RVBaseCell) cell).deleteListener = itemDeleteListener;
		}
		cell.bindViewHolder(holder, position);
		// Runs after the cell has bound, so a subclass can adjust what the cell set.
		onBindItem(holder, position);
	}

	@Override
	public int getItemViewType(int position) {
		return data.get(position).getItemViewType();
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	/** 绑定cell之后的处理 **/
	protected abstract void onBindItem(RVBaseViewHolder holder, int position);

	public List<C> getData() {
		return data;
	}

	/** 替换全部cell **/
	public void setData(List<C> cells) {
		data.clear();
		if (cells != null) {
			data.addAll(cells);
		}
		notifyDataSetChanged();
	}

	public void add(C cell) {
		data.add(cell);
		// Notified at the new last index, the size after the add minus one.
		notifyItemInserted(data.size() - 1);
	}

	public void addAll(List<C> cells) {
		if (cells == null || cells.isEmpty()) {
			return;
		}
		int start = data.size();
		data.addAll(cells);
		notifyItemRangeInserted(start, cells.size());
	}

	public void addAll(int position, List<C> cells) {
		// Empty input or a position out of range is ignored with no notice. position may equal the
		// size, to append.
		if (cells == null || cells.isEmpty() || position < 0 || position > data.size()) {
			return;
		}
		data.addAll(position, cells);
		notifyItemRangeInserted(position, cells.size());
	}

	public void remove(C cell) {
		int position = data.indexOf(cell);
		if (position >= 0) {
			data.remove(position);
			notifyItemRemoved(position);
		}
	}

	/** 从 start 起移除 count 个 **/
	public void remove(int start, int count) {
		if (start < 0 || count <= 0 || start + count > data.size()) {
			return;
		}
		// Removes at the same index each time, because later items shift down. With start 2 and
		// count 3 it takes out what were indexes 2, 3 and 4.
		for (int i = 0; i < count; i++) {
			data.remove(start);
		}
		notifyItemRangeRemoved(start, count);
	}

	public void clear() {
		data.clear();
		notifyDataSetChanged();
	}

	/** 清空全部cell **/
	public void reset() {
		clear();
	}

	public RVBaseAdapter<C> setItemTouchHelper(ItemTouchHelperExtension itemTouchHelper) {
		this.itemTouchHelper = itemTouchHelper;
		// Returns this so both setters can be chained.
		return this;
	}

	public RVBaseAdapter<C> setItemDeleteListener(ItemDeleteListener itemDeleteListener) {
		this.itemDeleteListener = itemDeleteListener;
		return this;
	}
}
