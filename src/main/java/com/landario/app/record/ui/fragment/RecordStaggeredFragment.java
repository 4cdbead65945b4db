/*
 * Shows a topic's records in a two-column staggered grid, using the list, pull-to-refresh and
 * load-more plumbing inherited from RVBaseFragment. Loading is lazy: lazyLoad starts an automatic
 * refresh only once the fragment is prepared and visible and no first page has been kept.
 * onRefresh and onLoadMore ask RecordStaggeredPresenter for a page, and showTopics replaces the
 * grid on page 1 or appends to it.
 */
package com.landario.app.record.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.landario.app.LandaRioApplication;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.cell.RecordItemCell;
import com.landario.app.record.contract.RecordStaggeredContract;
import com.landario.app.record.presenter.RecordStaggeredPresenter;
import com.landario.app.utils.Tools;
import com.landario.app.widget.StaggeredGridItemDecoration;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.RVBaseFragment;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;

public class RecordStaggeredFragment extends RVBaseFragment implements RecordStaggeredContract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener {

	public static RecordStaggeredFragment newInstance(String topicId) {
		Bundle bundle = new Bundle();
		// The topic id is stored under "type", the key onCreate reads back.
		bundle.putString("type", topicId);
		RecordStaggeredFragment fragment = new RecordStaggeredFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	private String type;
	private RecordStaggeredContract.Presenter presenter;
	private int page = 1;
	private TopicEntity topicEntity;

	StaggeredGridItemDecoration itemDecoration;
	int spacing;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			type = args.getString("type");
		}
		presenter = new RecordStaggeredPresenter((BaseActivity) getActivity(), this, type);

		// 5 dp converted to pixels and rounded, e.g. density 3 gives 15 px; used both as list
		// padding and as the spacing on all four sides of each item.
		spacing = Math.round(5 * LandaRioApplication.density);
		itemDecoration = new StaggeredGridItemDecoration(spacing, spacing, spacing, spacing);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (adapter != null) {
			adapter.setLoadEndListener(this);
			adapter.setLoadFailedRetryListener(this);
		}

		recyclerView.setPadding(spacing, spacing, spacing, spacing);
		recyclerView.addItemDecoration(itemDecoration);

		// lazyLoad is called from both onViewCreated and onVisible because either may come last;
		// it loads only when both conditions hold.
		lazyLoad();
	}

	@Override
	protected void onVisible() {
		lazyLoad();
	}

	@Override
	protected void lazyLoad() {
		// topicEntity is set on the first successful page, so showing the fragment again does not
		// reload it.
		if (isPrepared && isVisible && topicEntity == null) {
			isLazyLoad = true;
			if (refreshLayout != null) {
				refreshLayout.autoRefresh();
			}
		}
	}

	@Override
	public void onRefresh() {
		if (presenter != null) {
			page = 1;
			presenter.loadTopics(false, page);
		}
	}

	@Override
	public void onLoadMore() {
		if (presenter != null) {
			page++;
			presenter.loadTopics(false, page);
		}
	}

	@Override
	protected RecyclerView.LayoutManager createLayoutManager() {
		return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
	}

	@Override
	public void showTopics(TopicEntity topicEntity) {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
		// Any code other than "200" only ends the refresh.
		if ("200".equals(topicEntity.code)) {
			if (!Tools.isListEmpty(topicEntity.list)) {
				ArrayList list = new ArrayList<>();
				for (TopicBean bean : topicEntity.list) {
					list.add(new RecordItemCell(bean));
				}
				if (page == 1) {
					this.topicEntity = topicEntity;
					cells.clear();
					cells.addAll(list);
					adapter.setData(cells);
				} else {
					// Later pages hide the footer before appending their items, and showLoadMore
					// below puts it back at the end.
					adapter.hideLoadMore();
					adapter.addAll(list);
				}
				if (adapter != null) {
					adapter.showLoadMore();
					// A page of more than five items counts as possibly more, e.g. six shows the
					// loading footer and five shows the end footer text.
					if (topicEntity.list.size() > 5) {
						isLoadingMore = true;
						adapter.showLoadMoreLoading();
					} else {
						adapter.showLoadMoreFailed("~ \u6ca1\u6709\u66f4\u591a\u4e86,\u70b9\u51fb\u56de\u9876\u90e8 ~");
					}
				}
			} else {
				if (adapter != null) {
					if (page == 1) {
						adapter.showEmpty();
					} else {
						// An empty later page shows the end footer text; an empty first page shows
						// the empty view.
						adapter.showLoadMoreFailed("~ \u6ca1\u6709\u66f4\u591a\u4e86,\u70b9\u51fb\u56de\u9876\u90e8 ~");
					}
				}
			}
		}
	}

	@Override
	public void onTopicsLoadFailed() {
		if (refreshLayout != null) {
			refreshLayout.refreshComplete();
		}
		if (adapter != null) {
			// A failed load ends the refresh and switches the footer to its end state.
			adapter.showLoadMoreEnd();
		}
	}

	/**
	 * {@link LoadMoreView.LoadEndListener}
	 **/
	@Override
	public void onEndClick(View v) {
		if (recyclerView != null) {
			// Jumping to position 8 first keeps the smooth scroll to the top short however far
			// down the grid is.
			if (adapter.getItemCount() > 8) {
				recyclerView.scrollToPosition(8);
			}
			recyclerView.smoothScrollToPosition(0);
		}
	}

	/**
	 * {@link LoadMoreView.LoadFailedReTryListener}
	 **/
	@Override
	public void onRetry(View view) {
		if (presenter != null) {
			// Retries the current page number, which onLoadMore has already incremented.
			presenter.loadTopics(true, page);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
