/*
 * Lays out one flat RecyclerView position space as headers, then an optional single empty row,
 * then content, then footers, and maps each position back to a part and an index inside it. Each
 * part's view types must lie in 0 to 999 and are shifted into their own band of 1000. That lets
 * onCreateViewHolder tell the part from the type alone and hand the subclass its unshifted type.
 * The list-changing methods keep the lists and notify calls in step by adding the header and
 * empty-row count to content indexes.
 */
package com.landario.library.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter in three parts: header items, content items, footer items, each with its
 * own list, view types and holders. Positions passed to the part methods are relative to the part.
 *
 * @param <H> header item
 * @param <C> content item
 * @param <F> footer item
 */
public abstract class HeaderFooterRecyclerViewAdapter<H, C, F> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/** 每一部分最多的类型数 **/
	private static final int VIEW_TYPE_MAX_COUNT = 1000;
	/**
	 * Bands: header types 0-999, content 1000-1999, footer 2000-2999. The empty row is 3000, just
	 * past the footer band, so it never collides with a part's type.
	 */
	private static final int HEADER_VIEW_TYPE_OFFSET = 0;
	private static final int CONTENT_VIEW_TYPE_OFFSET = HEADER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;
	private static final int FOOTER_VIEW_TYPE_OFFSET = CONTENT_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;
	/** 空视图，显示时排在头部之后 **/
	private static final int EMPTY_VIEW_TYPE = FOOTER_VIEW_TYPE_OFFSET + VIEW_TYPE_MAX_COUNT;

	protected Context mContext;
	public ArrayList<H> mHeaderList = new ArrayList<H>();
	public ArrayList<C> mContentList = new ArrayList<C>();
	public ArrayList<F> mFooterList = new ArrayList<F>();
	protected ImageLoaderWrapper mImageLoaderWrapper;
	protected OnItemClickListener onItemClickListener;
	/**
	 * When true, one extra row sits at position headerCount, and every later position is one
	 * higher than its part index.
	 */
	private boolean showEmpty;
	private String emptyText;
	private int emptyDrawableRes;

	/**
	 * 列表项点击，viewType 为该项在其部分里的类型
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position, int viewType);
	}

	public HeaderFooterRecyclerViewAdapter(Context context) {
		mContext = context;
		mImageLoaderWrapper = ImageLoaderFactory.getInstance();
	}

	@Override
	public int getItemCount() {
		// The terms are summed in row order: headers, empty row, content, footers.
		return getHeaderItemCount() + getEmptyItemCount() + getContentItemCount() + getFooterItemCount();
	}

	private int getEmptyItemCount() {
		return showEmpty ? 1 : 0;
	}

	@Override
	public int getItemViewType(int position) {
		int headerCount = getHeaderItemCount();
		int contentCount = getContentItemCount();
		// Example: 2 headers, the empty row shown and 3 content items. Position 2 is the empty
		// row. Position 3 becomes 2 after the shift, which is not below headerCount, so it is
		// content index 0 with type 0 + 1000.
		if (showEmpty && position == headerCount) {
			return EMPTY_VIEW_TYPE;
		}
		if (showEmpty && position > headerCount) {
			position--;
		}
		if (position < headerCount) {
			// A header type of 5 stays 5, a content type of 5 becomes 1005, and a footer type of 5
			// becomes 2005.
			return validateViewType(getHeaderItemViewType(position)) + HEADER_VIEW_TYPE_OFFSET;
		} else if (position < headerCount + contentCount) {
			return validateViewType(getContentItemViewType(position - headerCount)) + CONTENT_VIEW_TYPE_OFFSET;
		} else {
			return validateViewType(getFooterItemViewType(position - headerCount - contentCount)) + FOOTER_VIEW_TYPE_OFFSET;
		}
	}

	private int validateViewType(int viewType) {
		// Keeps each part inside its band; otherwise a content type of 1000 would read as a footer
		// type in onCreateViewHolder.
		if (viewType < 0 || viewType >= VIEW_TYPE_MAX_COUNT) {
			throw new IllegalStateException("viewType must be between 0 and " + VIEW_TYPE_MAX_COUNT);
		}
		return viewType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		if (viewType == EMPTY_VIEW_TYPE) {
			TextView emptyView = new TextView(mContext);
			emptyView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
			emptyView.setGravity(Gravity.CENTER);
			// Padding is 60dp above and below, and the gap to the picture is a sixth of it. At
			// density 2 that is 120px and 20px.
			int padding = Math.round(mContext.getResources().getDisplayMetrics().density * 60);
			emptyView.setPadding(0, padding, 0, padding);
			emptyView.setCompoundDrawablePadding(padding / 6);
			// Anonymous subclass, because RecyclerView.ViewHolder is abstract.
			return new RecyclerView.ViewHolder(emptyView) {
			};
		}
		// The bands are checked in order, so any type from 2000 up other than the empty type goes
		// to the footer part.
		if (viewType >= HEADER_VIEW_TYPE_OFFSET && viewType < CONTENT_VIEW_TYPE_OFFSET) {
			return onCreateHeaderItemViewHolder(parent, viewType - HEADER_VIEW_TYPE_OFFSET);
		} else if (viewType < FOOTER_VIEW_TYPE_OFFSET) {
			return onCreateContentItemViewHolder(parent, viewType - CONTENT_VIEW_TYPE_OFFSET);
		} else {
			return onCreateFooterItemViewHolder(parent, viewType - FOOTER_VIEW_TYPE_OFFSET);
		}
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
		int headerCount = getHeaderItemCount();
		int contentCount = getContentItemCount();
		// Uses the same position mapping as getItemViewType. The two must stay in step, or a
		// holder would be bound to another part's item.
		if (showEmpty && position == headerCount) {
			TextView emptyView = (TextView) viewHolder.itemView;
			emptyView.setText(emptyText);
			// The picture goes above the text, and 0 leaves no picture.
			emptyView.setCompoundDrawablesWithIntrinsicBounds(0, emptyDrawableRes, 0, 0);
			return;
		}
		if (showEmpty && position > headerCount) {
			position--;
		}
		if (position < headerCount) {
			onBindHeaderItemViewHolder(viewHolder, position);
		} else if (position < headerCount + contentCount) {
			onBindContentItemViewHolder(viewHolder, position - headerCount);
		} else {
			onBindFooterItemViewHolder(viewHolder, position - headerCount - contentCount);
		}
	}

	protected int getHeaderItemCount() {
		return mHeaderList.size();
	}

	protected int getContentItemCount() {
		return mContentList.size();
	}

	protected int getFooterItemCount() {
		return mFooterList.size();
	}

	protected int getHeaderItemViewType(int position) {
		return 0;
	}

	protected int getContentItemViewType(int position) {
		return 0;
	}

	protected int getFooterItemViewType(int position) {
		return 0;
	}

	protected abstract RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent, int headerViewType);

	protected abstract RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent, int contentViewType);

	protected abstract RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent, int footerViewType);

	protected abstract void onBindHeaderItemViewHolder(RecyclerView.ViewHolder headerViewHolder, int position);

	protected abstract void onBindContentItemViewHolder(RecyclerView.ViewHolder contentViewHolder, int position);

	protected abstract void onBindFooterItemViewHolder(RecyclerView.ViewHolder footerViewHolder, int position);

	/** 替换头部数据并刷新 **/
	public void refreshHeaderList(List<H> headerList) {
		mHeaderList.clear();
		// A null list just empties the part.
		if (headerList != null) {
			mHeaderList.addAll(headerList);
		}
		notifyDataSetChanged();
	}

	/** 替换内容数据并刷新 **/
	public void refreshContentList(List<C> contentList) {
		mContentList.clear();
		if (contentList != null) {
			mContentList.addAll(contentList);
		}
		notifyDataSetChanged();
	}

	/** 替换尾部数据并刷新 **/
	public void refreshFooterList(List<F> footerList) {
		mFooterList.clear();
		if (footerList != null) {
			mFooterList.addAll(footerList);
		}
		notifyDataSetChanged();
	}

	/** 内容末尾追加（加载更多） **/
	public void appendListDataToContentList(List<C> contentList) {
		if (contentList != null && !contentList.isEmpty()) {
			// start is taken before the add, so it is the adapter position of the first new item.
			// For example, 1 header, no empty row and 4 content items give 5.
			int start = getHeaderItemCount() + getEmptyItemCount() + mContentList.size();
			mContentList.addAll(contentList);
			// A null or empty list changes nothing and sends no notice.
			notifyItemRangeInserted(start, contentList.size());
		}
	}

	/** 内容末尾追加并刷新 **/
	public void appendDataToContentList(List<C> contentList) {
		if (contentList != null) {
			mContentList.addAll(contentList);
		}
		notifyDataSetChanged();
	}

	/** 内容第 location 项起插入一组 **/
	public void appendListDataToContentListLocation(List<C> contentList, int location) {
		if (contentList != null && !contentList.isEmpty()) {
			mContentList.addAll(location, contentList);
			// location is a content index and must lie between 0 and the content size, or addAll
			// throws before any notice is sent.
			notifyItemRangeInserted(getHeaderItemCount() + getEmptyItemCount() + location, contentList.size());
		}
	}

	/** 内容末尾追加一项 **/
	public void appendItemDataToContent(C item) {
		mContentList.add(item);
		notifyDataSetChanged();
	}

	/** 内容第 location 项插入一项 **/
	public void appendItemDataToContentList(C item, int location) {
		mContentList.add(location, item);
		notifyItemInserted(getHeaderItemCount() + getEmptyItemCount() + location);
	}

	/** 头部末尾追加一项 **/
	public void appendItemDataToHeaderList(H item) {
		mHeaderList.add(item);
		notifyDataSetChanged();
	}

	/** 内容最前面插入一项 **/
	public void appendItemDataToContentTopList(C item) {
		mContentList.add(0, item);
		notifyDataSetChanged();
	}

	/** 内容第 position 项已移除 **/
	public void notifyContentItemRemoved(int position) {
		// Only notifies: the caller removes the item from mContentList first, then passes its
		// content index.
		notifyItemRemoved(getHeaderItemCount() + getEmptyItemCount() + position);
	}

	/** 内容项从 fromPosition 移到 toPosition **/
	public void notifyContentItemMoved(int fromPosition, int toPosition) {
		int headerCount = getHeaderItemCount() + getEmptyItemCount();
		// Both indexes are content indexes, shifted by the same header and empty-row count.
		notifyItemMoved(headerCount + fromPosition, headerCount + toPosition);
	}

	/** 在头部之后显示空视图：文字和上方的图片 **/
	public void showEmptyView(String text, int drawableRes) {
		emptyText = text;
		emptyDrawableRes = drawableRes;
		showEmpty = true;
		notifyDataSetChanged();
	}

	public void dismissEmptyView() {
		// Notifies only when the row was shown, so an empty row already hidden costs no rebind.
		if (showEmpty) {
			showEmpty = false;
			notifyDataSetChanged();
		}
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public C getContentData(int position) {
		return mContentList.get(position);
	}

	public ArrayList<C> getContentList() {
		// Returns the list the adapter itself uses, so changes made through it show only after a
		// notify call.
		return mContentList;
	}

	/** 清空三部分数据 **/
	public void clear() {
		// Whether the empty row is shown is left as it is.
		mHeaderList.clear();
		mContentList.clear();
		mFooterList.clear();
		notifyDataSetChanged();
	}
}
