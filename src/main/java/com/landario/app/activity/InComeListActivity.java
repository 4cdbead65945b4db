/*
 * Shows a paged income list with a total-income row above it. loadList fetches the page held in
 * pageIndex. A pull resets it to 1, and a scroll that settles on the last item while hasMore is
 * set requests the next page. The refreshing flag suppresses the task's loading indicator during a
 * pull. hasMore is cleared while a next page is pending, so only one request goes out. A failure
 * shows a retry footer whose onRetry reloads the same page.
 */
package com.landario.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.InComeListAdapter;
import com.landario.app.bean.InComeEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.IncomeListsImpTask;
import com.landario.app.utils.Tools;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.LoadMoreView;

import org.json.JSONObject;

/**
 * Function: Activity description 我的收入
 */
public class InComeListActivity extends BaseImpActivity implements
		LoadMoreView.LoadFailedReTryListener {
	@Bind(R.id.ptr_frame) PtrClassicFrameLayout refreshLayout;
	@Bind(R.id.recycler_view) RecyclerView recyclerView;
	@Bind(R.id.income_tip_text) TextView tipText;
	@Bind(R.id.tip_layout) LinearLayout tipLayout;

	private InComeListAdapter adapter;
	/**
	 * The page number is 1-based and is sent as a string with each request.
	 */
	private int pageIndex = 1;
	private boolean refreshing = false;
	private boolean hasMore = false;
	RecyclerView.OnScrollListener scrollListener;
	LinearLayoutManager layoutManager;

	@Override
	protected void initData(Bundle savedInstanceState) {
		adapter = new InComeListAdapter(this);
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_income_layout;
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
				R.color.color_323232, "我的收入");
		ButterKnife.bind(this);
		initRefresh();
		initRecycler();
		loadList();
	}

	private void initRefresh() {
		refreshLayout.setLastUpdateTimeRelateObject(this);
		refreshLayout.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Set before loadList, so that this request runs without the task's loading
				// indicator.
				refreshing = true;
				pageIndex = 1;
				loadList();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame,
					View content, View header) {
				return PtrDefaultHandler.canRefreshContent(frame, content,
						header);
			}
		});
	}

	private void initRecycler() {
		layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);
		scrollListener = new RecyclerView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView,
					int newState) {
				super.onScrollStateChanged(recyclerView, newState);
				// 0 is RecyclerView's idle state, so the check runs once a scroll settles rather
				// than during it.
				if (newState == 0) {
					int position = layoutManager
							.findLastVisibleItemPosition();
					// Loads only when the last visible position is the adapter's last one, for
					// example position 9 of 10 items. Clearing hasMore first keeps later idle
					// events from requesting the same page again before a response arrives.
					if (hasMore
							&& adapter.getItemCount() - 1 == position) {
						hasMore = false;
						pageIndex++;
						loadList();
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
			}
		};
		recyclerView.addOnScrollListener(scrollListener);
	}

	private void loadList() {
		IncomeListsImpTask loadTask = new IncomeListsImpTask(this) {
			@Override
			protected void onSuccess(InComeEntity result) {
				InComeEntity serializable = result;
				showList(serializable);
			}

			@Override
			protected String getGroup() {
				return InComeListActivity.class.getSimpleName();
			}

			protected void showList(InComeEntity data) {
				// Reset on every response, before the null and code checks, so a bad response does
				// not leave the pull header open.
				refreshing = false;
				if (refreshLayout != null) {
					refreshLayout.refreshComplete();
				}
				if (data == null)
					return;
				if ("200".equals(data.code)) {
					// Page 1 replaces the contents and sets the empty view and the total row,
					// while later pages are appended.
					if (pageIndex == 1) {
						if (Tools.isListEmpty(data.list)) {
							adapter.showEmptyView("还没有收入呦",
									R.drawable.ic_gray_empty);
						} else
							adapter.dismissEmptyView();
						adapter.refreshContentList(data.list);
						if (!TextUtils.isEmpty(data.total_income)) {
							tipLayout.setVisibility(View.VISIBLE);
							tipText.setText(data.total_income);
						} else {
							tipLayout.setVisibility(View.GONE);
						}
					} else {
						adapter.appendListDataToContentList(data.list);
					}
					/*
					 * 加载更多
					 */
					if (Tools.isListEmpty(data.list) || data.list.size() < 5) {
						// Fewer than 5 items, for example 3, marks the last page: the footer is
						// hidden and hasMore stays false.
						if (adapter.getLoadMoreView() != null)
							adapter.getLoadMoreView().hideLoadMore();
					} else {
						// 5 or more items allow another page, and the retry listener is attached
						// for a later failure.
						hasMore = true;
						if (adapter.getLoadMoreView() != null) {
							adapter.getLoadMoreView().startLoading();
							adapter.getLoadMoreView().setRetryListener(
									InComeListActivity.this);
						}
					}
				}
			}

			@Override
			protected void onError(JSONObject response) {
				super.onError(response);
				// pageIndex is not rolled back here, so onRetry reloads the page that failed.
				refreshing = false;
				if (refreshLayout != null) {
					refreshLayout.refreshComplete();
				}
				if (adapter.getLoadMoreView() != null) {
					adapter.getLoadMoreView().showRetryView();
					adapter.getLoadMoreView().setRetryListener(
							InComeListActivity.this);
				}
			}
		};
		// Pull-to-refresh requests run without a loading indicator. First-page, next-page and
		// retry loads show it.
		loadTask.setShowLoading(!refreshing);
		loadTask.page = pageIndex + "";
		loadTask.excuteGetRequest(InComeEntity.class);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removed so that the list no longer calls back into this activity.
		if (recyclerView != null && scrollListener != null)
			recyclerView.removeOnScrollListener(scrollListener);
	}

	@Override
	public void onRetry(View v) {
		loadList();
	}
}
