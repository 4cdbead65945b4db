/*
 * Shows a user's records as a two-column grid with pull-to-refresh, paging, praise toggling and an
 * entry for adding a record. initView wires the grid, refresh and scroll handlers and makes the
 * first request. loadTopics fetches a page of "record" topics, and its callback either fills the
 * grid through showTopics or shows one of two empty layouts, depending on whether the list belongs
 * to the logged-in user. Adding a record goes through AlbumActivity for a result, then
 * PublishActivity. A later RecordFinishEvent closes this screen only when that publish flow was
 * started from here.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.RecordGridAdapter;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicEntity;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.event.RecordFinishEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.library.base.network.HttpUtils;
import com.landario.app.task.GetTopicListTask;
import com.landario.app.task.TopicPraiseTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class RecordListActivity extends BaseImpActivity {

	/**
	 * Registered in initView and unregistered in onDestroy, so RecordFinishEvent reaches this
	 * activity only while it exists.
	 */
	EventBus eventBus;

	private int columnWidth;
	private String uid;
	private String wwmTitle;
	private String tag;
	private PtrClassicFrameLayout ptrFrame;
	private GridView gridView;
	/**
	 * True only from a pull-to-refresh until its response; showTopics then clears the grid before
	 * adding the page.
	 */
	private boolean loading;
	/**
	 * Next page to request; it advances only after a non-empty response, so a failed or empty
	 * request retries the same page.
	 */
	private int page = 1;
	private RecordGridAdapter adapter;
	/**
	 * Blocks bottom-scroll loads while one is in flight and after an empty page marks the end;
	 * each response or error clears it first.
	 */
	private boolean loadingMore;
	private TextView emptyText;
	private LinearLayout emptyLayout;
	private LinearLayout noRecordLayout;
	private LinearLayout dataLayout;
	private TextView addNewText;
	/**
	 * True only after onActivityResult has started PublishActivity; onEvent finishes the screen
	 * only then.
	 */
	private boolean pendingFinish;

	@Override
	protected void initData(Bundle savedInstanceState) {
		tag = getIntent().getStringExtra("tag");
		uid = getIntent().getStringExtra("uid");
		wwmTitle = getIntent().getStringExtra("wwm_title");
	}

	@Override
	protected void initView() {
		eventBus = EventBus.getDefault();
		eventBus.register(this);

		// Two columns share the screen width minus 30 dp of spacing, e.g. 1080 px at density 3
		// gives (1080 - 90) / 2 = 495 px.
		columnWidth = (LandaRioApplication.screenWidth - Math
				.round(30 * LandaRioApplication.density)) / 2;

		emptyLayout = (LinearLayout) findViewById(R.id.record_empty_layout);
		noRecordLayout = (LinearLayout) findViewById(R.id.record_no_record_layout);
		emptyText = (TextView) findViewById(R.id.empty_text_view);
        emptyText.setText("ta还没有记录");
		dataLayout = (LinearLayout) findViewById(R.id.record_data_layout);

        addNewText = (TextView) findViewById(R.id.record_add_new_text);
        addNewText.setOnClickListener(this);


		gridView = (GridView) findViewById(R.id.wenwan_record_grid_view);
		gridView.setColumnWidth(columnWidth);

		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.fragment_ptr_home_ptr_frame);
		// 刷新监听
		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh restarts at page 1 without touching loadingMore; handleTopics clears it
				// when the response arrives.
				loading = true;
				page = 1;
				loadTopics(false);
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.canRefreshContent(frame, content, header);
			}
		});
		gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int firstVisible;
			private int visibleCount;
			private int totalCount;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Fires once scrolling stops with the last cell visible; page is not changed
					// here because handleTopics advances it after a non-empty response.
					if ((!loadingMore && firstVisible + visibleCount == totalCount)) {
						loadingMore = true;
						loadTopics(false);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				firstVisible = firstVisibleItem;
				visibleCount = visibleItemCount;
				totalCount = totalItemCount;
			}
		});

		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is the add entry only when the adapter has one, otherwise every
				// position is a topic; both the add entry and the add button use request code 1
				// for onActivityResult.
				if (position == 0 && adapter.hasAddItem()) {
					// 添加话题入口
					Intent intent = new Intent(RecordListActivity.this,
							AlbumActivity.class);
					if (!TextUtils.isEmpty(tag)) {
						intent.putExtra("tag", tag);
					}
					startActivityForResult(intent, 1);
				} else {
					// 话题详情入口
					TopicBean info = (TopicBean) adapter.getItem(position);
					Intent intent = new Intent(RecordListActivity.this,
							RecordDetailActivity.class);
					intent.putExtra("tid", info.tid);
					intent.putExtra("title", info.title);
					startActivity(intent);
				}

			}

		});
		titleLayout.setBackgroundColor(getResources().getColor(R.color.white));
		backImage.setImageResource(R.drawable.icon_cancle_black);
        titleText.setText(wwmTitle);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
		// Only this first request shows the loading indicator; refresh and scroll loads pass
		// false.
		loadTopics(true);
	}

	@Override
	public int getLayoutResourceId() {
        return R.layout.wenwan_recordlist_layout;
	}

	private void loadTopics(boolean showLoad) {
		// 加载话题列表
		GetTopicListTask task = new GetTopicListTask(this) {
			@Override
			protected void onSuccess(TopicEntity result) {
				handleTopics((TopicEntity) result);
			}

			@Override
			protected String getGroup() {
				return RecordListActivity.class.getSimpleName();
			}

			protected void handleTopics(TopicEntity result) {
				// Cleared before the checks so the empty branch below can set it again to stop
				// paging.
				loadingMore = false;
				ptrFrame.refreshComplete();
				if (null != result) {
					if (!Tools.isListEmpty(result.list)) {
						// Advances the outer page only when items arrived, e.g. a non-empty page 1
						// makes the next scroll request page 2.
						RecordListActivity.this.page++;
						dataLayout.setVisibility(View.VISIBLE);
						showTopics(result);
					} else {
						
						// An empty page sets loadingMore to true to signal the end of the list.
						// On the first page, owners see emptyLayout, and other visitors see noRecordLayout.
						loadingMore = true;
						if (page == 1 && LandaRioApplication.uid.equals(uid)) {
							emptyLayout.setVisibility(View.VISIBLE);
						} else if (page == 1) {
							noRecordLayout.setVisibility(View.VISIBLE);
						}
					}
				} else {
					// A null result shows an empty layout regardless of page and leaves
					// loadingMore false.
					if (LandaRioApplication.uid.equals(uid)) {
						emptyLayout.setVisibility(View.VISIBLE);
					} else {
						noRecordLayout.setVisibility(View.VISIBLE);
					}
				}
				loading = false;
			}

			@Override
			protected void onError(JSONObject json) {
				super.onError(json);
				loadingMore = false;
				ptrFrame.refreshComplete();
				loading = false;
			}
		};
		task.setShowLoading(showLoad);
		task.page = page;
		
		// The logged-in user's own list is requested with "me" instead of the uid.
		task.uid = LandaRioApplication.uid.equals(uid)?"me":uid;
		task.type = "record";
		task.excuteNormalRequest(TopicEntity.class);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
	}

	private void showTopics(TopicEntity result) {
		// The adapter is created on the first non-empty page, with a flag that is true when the
		// list belongs to the logged-in user.
		if (null == adapter) {
			// 设置数据适配器
			adapter = new RecordGridAdapter(this, LandaRioApplication.uid.equals(uid));
			// 设置话题点赞回调
			adapter.setOnPraiseClickListener(new OnPraiseClickListener<TopicBean>() {
				@Override
				public void onPraiseClick(TopicBean t, View v) {
					togglePraise(t, (TextView) v);
				}
			});
			
			gridView.setAdapter(adapter);
		}
		ArrayList<TopicBean> topicBeans = result.list;
		// A refresh clears the old items so page 1 replaces the grid; otherwise items are
		// appended.
		if (loading) {
			adapter.clearData();
		}
		adapter.addData(topicBeans);
	}

	private void togglePraise(final TopicBean bean, final TextView view) {
		String tid = bean.tid;
		String rid = bean.rid;
		TopicPraiseTask task = new TopicPraiseTask(this, tid, rid) {

			@Override
			protected void onSuccess(TopicPraiseEntity result) {
				handlePraise((TopicPraiseEntity) result);
			}

			@Override
			protected String getGroup() {
				return RecordListActivity.class.getSimpleName();
			}

			protected void handlePraise(TopicPraiseEntity result) {
				if (null != result) {
					if ("200".equals(result.code)) {
						// The praise flips only after a "200" response; the animation plays only
						// when becoming praised, and the count moves by one, e.g. "12" becomes
						// "13", or resets to "0" if it is not a number.
						if (bean.ifup) {
							bean.ifup = false;
						} else {
                            AnimationUtil.playPraiseAnimation(view);
							bean.ifup = true;
						}
						view.setSelected(bean.ifup);
						try {
							int number = Integer.parseInt(view.getText()
									.toString().trim());
							view.setText(bean.ifup ? (number + 1) + ""
									: (number - 1) + "");
						} catch (Exception e) {
							view.setText("0");
						}
					} else {
						CommonUtility.showToast(RecordListActivity.this,
								result.message);
					}
				}
			}

		};
		task.setShowLoading(true);
		task.excuteNormalRequest(1, TopicPraiseEntity.class);
	}

    @Subscribe
    public void onEvent(RecordFinishEvent event) {
        // Ignored unless this screen started the publish flow, so an event from any other flow
        // does not close it.
        if (pendingFinish){
            pendingFinish = false;
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
		switch(v.getId()){
			case R.id.record_add_new_text:
				startActivityForResult(new Intent(this, AlbumActivity.class), 1);
				break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result clears the flag; only request code 1 with data opens PublishActivity with
		// topic_type 2 and sets it again.
		pendingFinish = false;
		if (1 == requestCode && null != data) {
            Intent intent = new Intent(this,PublishActivity.class);
            intent.putExtra("topic_type", 2);

            pendingFinish = true;
            startActivity(intent);
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// The tag matches the group the tasks here return from getGroup, so their requests are
		// cancelled once the activity stops.
		HttpUtils.cancelRequestsForTag(RecordListActivity.class.getSimpleName());
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (null != eventBus) {
			eventBus.unregister(this);
		}
	}

}
