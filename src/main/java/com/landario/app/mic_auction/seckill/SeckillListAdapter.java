/*
 * Feeds a RecyclerView list made of countdown headers, auction rows, ad rows and one load-more
 * footer. Each content row's view type comes from the class of its list element: MicAuctionBean
 * gives 1, AdBean gives 2 and anything else gives 3. The creation switch uses the same numbers to
 * pick SeckillHolder, AdImageHolder or EmptyHolder. Every header uses CutDownViewHolder, bound
 * with the SeckillBean at its position.
 */
package com.landario.app.mic_auction.seckill;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ImageAdapter;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.SeckillBean;
import com.landario.app.mic_auction.modle.AdBean;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.holder.EmptyHolder;
import com.landario.library.widget.LoadMoreView;

public class SeckillListAdapter extends
		HeaderFooterRecyclerViewAdapter<Object, Object, Object> {

	ImageAdapter imageAdapter;
	LoadMoreView loadMoreView;

	private String title;
	private String subtitle;

	private String keyword;

	public SeckillListAdapter(Context context) {
		super(context);
	}

	/**
	 * Returns the header's position as its type, so each header slot has a distinct type value.
	 */
	@Override
	protected int getHeaderItemViewType(int position) {
		return position;
	}

	@Override
	protected int getContentItemViewType(int position) {
		Object obj = mContentList.get(position);

		if (obj instanceof MicAuctionBean) {
			return 1;
		} else if (obj instanceof AdBean) {
			return 2;
		}

		return 3;
	}

	/**
	 * Always exactly one footer row, however many content items there are.
	 */
	@Override
	protected int getFooterItemCount() {
		return 1;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateHeaderItemViewHolder(ViewGroup parent,
			int position) {
		return new CutDownViewHolder(mContext);
	}

	@Override
	protected RecyclerView.ViewHolder onCreateContentItemViewHolder(ViewGroup parent,
			int position) {
		RecyclerView.ViewHolder viewHolder = null;

		// Despite its name, the switch argument is matched against the values
		// getContentItemViewType returns. Any value other than 1, 2 or 3 leaves the holder null.
		switch (position) {
		case 1:
			viewHolder = new SeckillHolder(mContext);
			break;
		case 2:
			viewHolder = new AdImageHolder(mContext);
			break;
		case 3:
			viewHolder = new EmptyHolder(mContext);
			break;
		}

		return viewHolder;
	}

	@Override
	protected RecyclerView.ViewHolder onCreateFooterItemViewHolder(ViewGroup parent,
			int position) {
		// The LoadMoreView is created once and reused, and getLoadMoreView returns null until this
		// method has run. The height is 50dp in pixels, e.g. 150 px at density 3.0.
		if (loadMoreView == null) {
			loadMoreView = new LoadMoreView(mContext);
		}

		int height = Math.round(50 * LandaRioApplication.density);
		RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height);
		loadMoreView.setLayoutParams(params);
		return new FooterHolder(loadMoreView);
	}

	@Override
	protected void onBindHeaderItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		if (CutDownViewHolder.class.isInstance(holder)) {
			((CutDownViewHolder) holder)
					.bindData((SeckillBean) mHeaderList.get(position));
		}
	}

	@Override
	protected void onBindContentItemViewHolder(RecyclerView.ViewHolder holder, int position) {
		// EmptyHolder rows are created but have no data bound to them.
		if (holder instanceof SeckillHolder) {
			((SeckillHolder) holder)
					.bindData((MicAuctionBean) mContentList.get(position));
		} else if (holder instanceof AdImageHolder) {
			((AdImageHolder) holder).bindAd((AdBean) mContentList.get(position));
		}
	}

	@Override
	protected void onBindFooterItemViewHolder(RecyclerView.ViewHolder holder, int position) {
	}

	class FooterHolder extends RecyclerView.ViewHolder {
		LoadMoreView loadMoreView;

		public FooterHolder(LoadMoreView view) {
			super(view);
			loadMoreView = view;
		}
	}

	public LoadMoreView getLoadMoreView() {
		return loadMoreView;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
