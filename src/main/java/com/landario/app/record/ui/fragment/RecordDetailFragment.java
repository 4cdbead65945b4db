/*
 * Shows one record's detail as a pull-to-refresh list: a user info cell, an optional cell of users
 * who urged an update, then one cell per topic entry, fetched page by page through
 * RecordDetailPresenter. The presenter answers with showRecord or onRecordLoadFailed; page 1
 * replaces the list and caches the response, and later pages append their cells and merge their
 * topics into that cache. EventBus events refresh the list, remove a deleted topic or close the
 * activity. The merged topic list is handed to the image browser through RecordBrowseModle and
 * cleared from it in onDestroy.
 */
package com.landario.app.record.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.RecordEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.UserBean;
import com.landario.app.cell.RecordDetailItemCell;
import com.landario.app.cell.RecordUrgeUpdateUserCell;
import com.landario.app.cell.RecordUserInfoCell;
import com.landario.app.event.RecordDeleteEvent;
import com.landario.app.event.RecordPublishCompleteEvent;
import com.landario.app.event.TopicBeanEvent;
import com.landario.app.record.contract.RecordDetailContract;
import com.landario.app.record.modle.RecordBrowseModle;
import com.landario.app.record.presenter.RecordDetailPresenter;
import com.landario.app.record.ui.activity.BrowseRecordImageActivity;
import com.landario.app.record.ui.activity.RecordDetailActivity;
import com.landario.app.record.utils.RecordUrgeUpdateUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.RVSimpleAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.cell.RVBaseCell;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.widget.LoadMoreView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class RecordDetailFragment extends BaseFragment implements RecordDetailItemCell.OnRecordDetailItemClickListener, RecordDetailContract.View, LoadMoreView.LoadEndListener, LoadMoreView.LoadFailedReTryListener {

	/**
	 * The id is stored under "id", the key onAttach reads back into recordId.
	 */
	public static RecordDetailFragment newInstance(String id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", id);
		RecordDetailFragment fragment = new RecordDetailFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	@Bind(R.id.recycler_view)
	RecyclerView recyclerView;

	@Bind(R.id.ptr_frame)
	PtrClassicFrameLayout ptrFrame;

	@Bind(R.id.record_urge_update_text)
	TextView urgeUpdateText;

	RecyclerView.OnScrollListener scrollListener;

	LinearLayoutManager layoutManager;
	RecordUrgeUpdateUserCell urgeUpdateUserCell;
	private String recordId;
	/**
	 * Page to request next: reset to 1 on pull-to-refresh and incremented before each load-more
	 * request, and showRecord uses it to choose between replacing and appending.
	 */
	private int page = 1;
	private RecordDetailContract.Presenter presenter;
	private RVSimpleAdapter adapter;
	private ArrayList<RVBaseCell> cells = new ArrayList<>();
	/**
	 * First-page response, kept so later pages' topics are merged into its record_list and so urge
	 * results can update its press_list.
	 */
	private RecordEntity recordEntity;
	/**
	 * Set when a page leaves more than three cells and cleared as a load-more request starts, so a
	 * scroll sends at most one request until the next response arrives.
	 */
	private boolean loadMoreEnabled;

	/**
	 * recordId is read here, before onCreate, because onCreate passes it to the presenter.
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		Bundle args = getArguments();
		if (args != null) {
			recordId = args.getString("id");
		}
	}

	@Override
	protected boolean supportEventBus() {
		return true;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity must be a BaseActivity, or this cast throws.
		presenter = new RecordDetailPresenter((BaseActivity) getActivity(), this, recordId);
		adapter = new RVSimpleAdapter();
		adapter.setLoadEndListener(this);
		adapter.setLoadFailedRetryListener(this);
	}

	@Subscribe
	public void onEvent(RecordPublishCompleteEvent event) {
		if (event != null) {
			// 下拉刷新
			if (ptrFrame != null) {
				ptrFrame.autoRefresh();
			}
		}
	}

	@Subscribe
	public void onEvent(TopicBeanEvent event) {
		// The topic is matched with equals and removed both from the cached record list, which the
		// image browser uses, and from the adapter's cells.
		if (event != null && event.topic != null) {
			if (recordEntity != null && !Tools.isListEmpty(recordEntity.record_list)) {
				recordEntity.record_list.remove(event.topic);
			}

			List<RVBaseCell> list = adapter.getData();
			if (!Tools.isListEmpty(list)) {
				int size = list.size();
				for (int i = 0; i < size; i++) {
					if (list.get(i).data.equals(event.topic)) {
						// 删除之后，要更新下一个心灵札记的 isShowYmd 和isShowYear的值
						if (i + 1 < size) {
							RVBaseCell cell = list.get(i + 1);
							if (cell instanceof RecordDetailItemCell) {
								((TopicBean) cell.data).isShowYear = event.topic.isShowYear;
								((TopicBean) cell.data).isShowYmd = event.topic.isShowYmd;
							}
						}
						list.remove(i);
						break;
					}
				}
			}
			// Runs whether or not a matching cell was found.
			adapter.notifyDataSetChanged();
		}
	}

	@Subscribe
	public void onEvent(RecordDeleteEvent event) {
		// A delete event closes the host activity only while it is still alive.
		if (ContextUtil.isActivityAlive(getActivity())) {
			getActivity().finish();
		}
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.record_detail_fragment_layout, null);
		// Views must be bound before initRefresh and initRecyclerView, which use ptrFrame and
		// recyclerView.
		ButterKnife.bind(this, view);

		initRefresh();
		initRecyclerView();

		urgeUpdateText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The urge request is only sent when redirectToRegisterIfLoggedOut returns false.
				if (!Tools.redirectToRegisterIfLoggedOut(getContext(), v)) {
					if (presenter != null) {
						presenter.urgeUpdate(true);
					}
				}
			}
		});
		return view;
	}

	private void initRefresh() {
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.disableWhenHorizontalMove(true);
		ptrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				return PtrDefaultHandler.canRefreshContent(frame, content, header);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout refreshLayout) {
				if (presenter != null) {
					// Resetting to page 1 makes showRecord replace the whole list and re-cache the
					// record.
					page = 1;
					presenter.loadRecord(false, page);
				}
			}
		});
	}

	private void initRecyclerView() {
		layoutManager = new LinearLayoutManager(getContext());
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setAdapter(adapter);
		scrollListener = new RecyclerView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
				// Index of the last item, e.g. 12 items gives 11; loading more starts only when
				// scrolling stops with that last item visible and no loading, error or empty view
				// is showing.
				int itemCount = layoutManager.getItemCount() - 1;
				int lastPosition = layoutManager.findLastVisibleItemPosition();

				if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == itemCount && canLoadMore()) {
					if (loadMoreEnabled) {
						loadMoreEnabled = false;
						showLoadMore();
						page++;
						if (presenter != null) {
							presenter.loadRecord(false, page);
						}
					}
				}
			}
		};
		recyclerView.addOnScrollListener(scrollListener);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Started after the views are bound, so the presenter's callbacks find ptrFrame,
		// urgeUpdateText and the adapter ready.
		if (presenter != null) {
			presenter.start();
		}
	}

	@Override
	public void showRecord(RecordEntity cardEntity) {
		if (ptrFrame != null) {
			// Refresh is ended first, so the spinner stops even when the response is not code
			// "200" and nothing else changes.
			ptrFrame.refreshComplete();
		}
		if (cardEntity != null && "200".equals(cardEntity.code)) {
			// cells holds only this response's cells; it is cleared each time and then either set
			// or appended to the adapter.
			cells.clear();

			if (page == 1) {
				// 缓存一下第一页的数据，为了加载更多的时候合并数据
				recordEntity = cardEntity;
				// The urge button is shown only when the viewer is not the record's owner and the
				// stored urge time for this record falls on another day of year, e.g. urged
				// yesterday shows it, urged earlier today hides it; if the stored time is not in
				// the past, the visibility is left as it was.
				if (recordEntity.user != null && !recordEntity.loginuid.equals(recordEntity.user.uid)) {
					long time = RecordUrgeUpdateUtil.getUrgeTime(getContext(), recordEntity.tid);
					Calendar calendar = Calendar.getInstance();
					if (calendar.getTimeInMillis() > time) {
						int day = calendar.get(Calendar.DAY_OF_YEAR);
						calendar.setTimeInMillis(time);
						if (day != calendar.get(Calendar.DAY_OF_YEAR)) {
							urgeUpdateText.setVisibility(View.VISIBLE);
						} else {
							urgeUpdateText.setVisibility(View.GONE);
						}
					}
				} else {
					urgeUpdateText.setVisibility(View.GONE);
				}

				// Only a RecordDetailActivity host receives the record and its share data.
				if (getActivity() instanceof RecordDetailActivity) {
					((RecordDetailActivity) getActivity()).setRecord(cardEntity);
					if (cardEntity.share != null) {
						((RecordDetailActivity) getActivity()).setShareBean(cardEntity.share);
					}
				}
				RecordUserInfoCell userInfoCell = new RecordUserInfoCell(cardEntity.user);
				cells.add(userInfoCell);
				// The urge cell comes right after the user info cell. showUrgeResult depends on this
				// when it inserts at index 1.
				if (!Tools.isListEmpty(cardEntity.press_list)) {
					urgeUpdateUserCell = new RecordUrgeUpdateUserCell(cardEntity);
					cells.add(urgeUpdateUserCell);
				}
			} else {
				// Later pages rely on recordEntity from page 1; their topics are merged in so
				// onItemClick can find entries from every loaded page.
				if (recordEntity.record_list == null) {
					recordEntity.record_list = new ArrayList<>();
				}
				if (!Tools.isListEmpty(cardEntity.record_list)) {
					recordEntity.record_list.addAll(cardEntity.record_list);
				}
			}

			// lastYear starts at the current year, so the first entry from an earlier year, and
			// each later year change, gets isShowYear; isShowYmd marks entries whose ymd differs
			// from the previous one. Both comparisons restart on every page.
			if (!Tools.isListEmpty(cardEntity.record_list)) {
				Calendar calendar = Calendar.getInstance();
				int lastYear = calendar.get(Calendar.YEAR);
				String lastYmd = "";
				for (TopicBean bean : cardEntity.record_list) {
					// time is in seconds; the long 1000L factor keeps the millisecond product from
					// overflowing int.
					calendar.setTimeInMillis(bean.time * 1000L);
					int year = calendar.get(Calendar.YEAR);
					if (lastYear > year) {
						bean.isShowYear = true;
					} else {
						bean.isShowYear = false;
					}
					bean.isShowYmd = !lastYmd.equals(bean.ymd);
					lastYmd = bean.ymd;
					lastYear = year;

					RecordDetailItemCell itemCell = new RecordDetailItemCell(bean);
					itemCell.setOnItemClickListener(this);
					cells.add(itemCell);
				}
			}

			if (page == 1) {
				adapter.setData(cells);
			} else {
				adapter.addAll(cells);
			}

			if (!Tools.isListEmpty(cells)) {
				// More than three cells counts as possibly more to load, e.g. page 1 with the user
				// cell, the urge cell and two topics gives four and keeps load-more on; three or
				// fewer shows the end footer text.
				if (cells.size() > 3) {
					loadMoreEnabled = true;
					adapter.showLoadMore();
					adapter.showLoadMoreLoading();
				} else {
					adapter.showLoadMoreFailed("~ \u6ca1\u6709\u66f4\u591a\u4e86,\u70b9\u51fb\u56de\u9876\u90e8 ~");
				}
			} else {
				// An empty later page shows the same end footer text instead of loading again.
				if (page == 1) {
					adapter.showEmpty();
				} else {
					adapter.showLoadMoreFailed("~ \u6ca1\u6709\u66f4\u591a\u4e86,\u70b9\u51fb\u56de\u9876\u90e8 ~");
				}
			}
		}
	}

	@Override
	public void onRecordLoadFailed() {
		// A failed load only stops the refresh spinner; loading again goes through onRetry.
		if (ptrFrame != null) {
			ptrFrame.refreshComplete();
		}
	}

	@Override
	public void showUrgeResult(BaseEntity entity) {
		if (entity != null && "200".equals(entity.code)) {
			// On success the urge time is saved for this record, which keeps the button hidden for
			// the rest of the day in showRecord.
			RecordUrgeUpdateUtil.saveUrgeTime(getContext(), recordEntity.tid);
			urgeUpdateText.setVisibility(View.GONE);

			if (recordEntity != null) {
				if (recordEntity.press_list == null) {
					recordEntity.press_list = new ArrayList<>();
				}
				UserBean bean = new UserBean();
				bean.uid = LandaRioApplication.uid;
				bean.username = LandaRioApplication.userName;
				bean.avatar = LandaRioApplication.userAvatar;
				// With no earlier urgers the urge cell does not exist yet, so it is created and
				// inserted at index 1, after the user info cell; otherwise the current user is
				// added to the existing cell.
				if (Tools.isListEmpty(recordEntity.press_list)) {
					recordEntity.press_list.add(0, bean);
					urgeUpdateUserCell = new RecordUrgeUpdateUserCell(recordEntity);
					adapter.getData().add(1, urgeUpdateUserCell);
					adapter.notifyDataSetChanged();
				} else {
					if (urgeUpdateUserCell != null) {
						urgeUpdateUserCell.addPressUser(bean);
					}
				}
			}
		} else {
			onUrgeFailed();
		}
	}

	@Override
	public void onUrgeFailed() {
	}

	/**
	 * Load-more is refused while the adapter shows its loading, error or empty view.
	 */
	protected boolean canLoadMore() {
		if (adapter.isLoadingShowing() || adapter.isErrorShowing()
				|| adapter.isEmptyShowing()) {
			Logger.info("can not show loadMore");
			return false;
		}
		return true;
	}

	private void showLoadMore() {
		adapter.showLoadMore();
	}

	/**
	 * {@link LoadMoreView.LoadEndListener}
	 **/
	@Override
	public void onEndClick(View v) {
		if (recyclerView != null) {
			// Jumping to position 8 first keeps the smooth scroll to the top short, e.g. from item
			// 150 only 8 items are animated.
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
			// Retries the current page, which was already incremented for a load-more request.
			presenter.loadRecord(true, page);
		}
	}

	@Override
	public void onItemClick(View view, TopicBean topic) {
		if (recordEntity != null && !Tools.isListEmpty(recordEntity.record_list)) {
			// An entry not found in the merged list opens the browser at index 0.
			int current = recordEntity.record_list.indexOf(topic);
			if (current < 0) {
				current = 0;
			}

			// The browser reads the topic list from the RecordBrowseModle singleton, not from the
			// intent; only the start index is passed.
			RecordBrowseModle.getInstance().topics = recordEntity.record_list;
			Intent intent = new Intent(getContext(), BrowseRecordImageActivity.class);
			intent.putExtra("current", current);
			startActivity(intent);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (recyclerView != null) {
			// Removed before ButterKnife.unbind sets recyclerView to null.
			recyclerView.removeOnScrollListener(scrollListener);
		}
		ButterKnife.unbind(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the singleton's reference to this record's topic list.
		RecordBrowseModle.getInstance().topics = null;
	}
}
