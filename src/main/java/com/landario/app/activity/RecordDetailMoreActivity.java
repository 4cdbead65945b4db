/*
 * Shows one record list as a scrolling list with pull-to-refresh, paging and sharing. The list
 * first shows layouts built from the RecordEntity passed in the intent. Pull-to-refresh reloads
 * page 1, and stopping at the bottom fetches the next page; both go through loadRecords, whose
 * task callback replaces or appends layouts and swaps in the newest record. The fields page,
 * reachedEnd and loading are shared by the scroll listener, the refresh handler and the task
 * callbacks. The share button opens a lazily built SharePopupWindow, whose callbacks reach share
 * or onCopyLink; both read the current record.
 */
package com.landario.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;

import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.RecordDetailAdapter;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.RecordEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.EmotionHelper;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.app.task.RecordListTask;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.DirectionListView;
import com.landario.app.widget.SharePopupWindow;

import java.util.ArrayList;

import org.json.JSONObject;
import com.landario.app.utils.WwmImageSpan;

public class RecordDetailMoreActivity extends BaseImpActivity implements
		SharePopupWindow.SharePopupWindowClickListener {

	/**
	 * Sent as tid with every page request.
	 */
	private String topicId = "";
	/**
	 * Set just before each next-page request and by empty or failed responses; while true the
	 * scroll listener starts no request, so it blocks both duplicate requests and paging past the
	 * end.
	 */
	private boolean reachedEnd;
	private RecordDetailAdapter adapter;
	/**
	 * True from the start of a pull-to-refresh until its response or error; while set, loadRecords
	 * hides the task's loading indicator.
	 */
	private boolean loading;
	/**
	 * 1-based index of the page to request; 1 makes showRecords replace the list, anything above 1
	 * makes it append.
	 */
	private int page = 1;
    private String recordTitle = "";
	private View footerView;
	private DirectionListView listView;
	/**
	 * Starts as the intent's record and is replaced by each successful response, so the popup,
	 * share and copy link use the latest data.
	 */
	private RecordEntity record;
    private SharePopupWindow sharePopup;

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

	@Override
	protected void onStop() {
		super.onStop();
		// The tag is the same simple name the task returns from getGroup, so requests started by
		// loadRecords are cancelled once the activity stops.
		HttpUtils.cancelRequestsForTag(RecordDetailMoreActivity.class.getSimpleName());
	}

    @Override
	protected void initData(Bundle savedInstanceState) {
		topicId = getIntent().getStringExtra("tid");
        recordTitle = getIntent().getStringExtra("title");
        // If the intent carries no record this stays null, and the share popup, share and copy
        // link do nothing until a response fills it.
        record  = (RecordEntity) getIntent().getSerializableExtra("record");
	}

	private PtrClassicFrameLayout ptrFrame;

    @Override
	protected void initView() {
        titleText.setText(recordTitle);

        rightImage.setImageResource(R.drawable.icon_topic_share);
        rightImage.setOnClickListener(this);
        // Only the right padding is scaled by density, e.g. density 3 gives 30 px on the right and
        // 10 px on the other sides.
        rightImage.setPadding(10, 10, Math.round(10*LandaRioApplication.density), 10);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
        backImage.setImageResource(R.drawable.icon_back_black);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
		listView = (DirectionListView) findViewById(R.id.wenwan_topic_data_list_view);
        // The footer's load-more layout is shown while more pages may follow and hidden once an
        // empty, failed or non-200 response stops paging.
        footerView = View.inflate(this, R.layout.common_footer_layout, null);
        footerView.setEnabled(false);
        footerView.setBackgroundResource(R.color.color_ebebeb);
        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
        listView.addFooterView(footerView);
        adapter = new RecordDetailAdapter(this);
        // The list is built from the intent's record with the page-1 flag set, so content appears
        // before any request is made.
        ArrayList<LayoutInfo> layouts = FloorConstructorUtils.buildRecordLayoutWithUser(record, true);
        adapter.setLayouts(layouts);
		listView.setAdapter(adapter);

		// Each row moved to the scrap heap drops its drawing cache, so off-screen rows keep no
		// cached bitmap.
		listView.setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				view.destroyDrawingCache();
			}
		});

		ptrFrame = (PtrClassicFrameLayout) findViewById(R.id.topic_detail_ptr_frame);

		ptrFrame.setLastUpdateTimeRelateObject(this);
		ptrFrame.setPtrHandler(new PtrHandler() {

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Refresh restarts at page 1 and clears reachedEnd so bottom scrolls can load
				// again; loading is set first so loadRecords runs without the loading indicator.
				loading = true;
				reachedEnd = false;
				page = 1;
                footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
				loadRecords();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
					View header) {
				return PtrDefaultHandler.canRefreshContent(frame, content, header);
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int firstVisible;
			private int visibleCount;
			private int totalCount;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is handled, so a load fires once scrolling stops rather than
				// on every scroll frame.
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// The end is visible when first + visible equals total, e.g. 10 + 5 == 15 with
					// the footer counted; reachedEnd is set before the request so later idle
					// events do nothing until showRecords clears it.
					if (!reachedEnd
							&& (firstVisible + visibleCount == totalCount)) {
						reachedEnd = true;
						page++;
						loadRecords();
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				// Cached on each scroll frame so the idle check uses the last positions seen.
				firstVisible = firstVisibleItem;
				visibleCount = visibleItemCount;
				totalCount = totalItemCount;
			}
		});
	}

	@Override
	public int getLayoutResourceId() {
        return R.layout.wenwan_record_detail_more_layout;
	}

    @Override
    protected void onTitleDoubleClick(View v) {
        if(null != listView) {
        	listView.smoothScrollToPositionFromTop(0, 0);
        }
    }

	private void loadRecords() {
		// Each call builds a fresh task for topicId and the current page; the callbacks below
		// update the list and flags for both refresh and next-page loads.
		RecordListTask task = new RecordListTask(this) {
            @Override
            protected void onSuccess(RecordEntity result) {
                showRecords((RecordEntity)result);
            }

            @Override
            protected String getGroup() {
                return RecordDetailMoreActivity.class.getSimpleName();
            }


            protected void showRecords(RecordEntity result) {
                // Ends the pull-to-refresh state for any request and clears reachedEnd, so paging
                // resumes unless this page turns out empty.
                ptrFrame.refreshComplete();
                reachedEnd = false;
                // A null result leaves the list and footer unchanged; only loading is cleared
                // below.
                if (null != result) {
                    // Only code "200" updates content; any other code hides the footer but leaves
                    // reachedEnd false.
                    if ("200".equals(result.code)) {
                        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
                        if(!TextUtils.isEmpty(result.title)) {
                            // Emotion images are sized density * 16 + 0.5, rounded, e.g. density 2
                            // gives 33 px.
                            titleText.setText(EmotionHelper.applyEmotionSpan(mContext, result.title, false, Math.round(LandaRioApplication.density * 16 + 0.5F), WwmImageSpan.ALIGN_BASELINE));
                        }
                        record = result;
                       adapter.setRecords(record.records);
                        // When the response reports a different login uid, the app-wide uid is
                        // replaced and stored under "uid" in the default SharedPreferences; commit
                        // writes synchronously.
                        if (!TextUtils.isEmpty(record.loginuid)
                                && !record.loginuid.equals(LandaRioApplication.uid)) {
                            LandaRioApplication.uid = record.loginuid;
                            // 记录
                            SharedPreferences sp = PreferenceManager
                                    .getDefaultSharedPreferences(RecordDetailMoreActivity.this);
                            SharedPreferences.Editor ed = sp.edit();
                            ed.putString("uid", record.loginuid);
                            ed.commit();
                        }
                        adapter.setTitle(result.title);

                        // The second argument is true only for page 1, matching the build done in
                        // initView.
                        ArrayList<LayoutInfo> layouts = FloorConstructorUtils.buildRecordLayoutWithUser(result,page == 1);
                        if (!Tools.isListEmpty(layouts)) {
                            if (page == 1) {
                                adapter.setLayouts(layouts);
                            } else {
                                adapter.appendLayouts(layouts);
                            }
                        } else {
                            // An empty layout list marks the end: reachedEnd stays true and the
                            // footer is hidden until the next pull-to-refresh.
                            reachedEnd = true;
                            footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.GONE);
                        }

                    }else{
                        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.GONE);
                    }
                }
                loading = false;
            }

            @Override
			protected void onError(JSONObject json) {
				super.onError(json);
				loading = false;
				ptrFrame.refreshComplete();
				// A failed request also stops paging until a refresh; page keeps the value it was
				// incremented to.
				reachedEnd = true;
                footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.GONE);
			}
		};
		task.tid = topicId;
		task.page = page;
		// The loading indicator shows only for a page-1 request not started by pull-to-refresh;
		// refreshes and later pages run without it.
		if (loading || page > 1) {
			task.setShowLoading(false);
		}
		task.excuteNormalRequest(RecordEntity.class);
	}

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.wenwan_right_title_image: {
                // The popup is built on first tap; createSharePopup returns null while the record
                // or its user is missing, so that tap shows nothing and a later tap tries again.
                if (null == sharePopup){
                    sharePopup = createSharePopup();
                }
                if (null != sharePopup) {
                    sharePopup.showAtLocation(
                            parentLayout, Gravity.NO_GRAVITY, 0, 0);
                }
            }
            break;
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow popup = null;
        if (record != null && record.user !=null)
        {
            // True when the response's login uid equals the record owner's uid; the popup receives
            // it as a flag.
            boolean mine = record.loginuid.equals(record.user.uid);
            popup  = new SharePopupWindow(this,mine);
            popup.setClickListener(this);
        }
        return popup;
    }

    @Override
    public void onShareWeChat() {
        // Each share callback hands its own type code to share, which forwards it to mShare
        // unchanged.
        share(1);
    }

    @Override
    public void onShareWeChatMoments() {
        share(0);
    }

    @Override
    public void onShareQq() {
        share(4);
    }

    @Override
    public void onShareWeibo() {
        share(3);
    }

    @Override
    public void onCopyLink() {
        // Copies the same link that share builds, confirms with a toast and closes the popup;
        // nothing happens while record is null.
        if (null != record) {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText("http://h5.share.example/recordlistshare?id="+record.tid);
            CommonUtility.showToast(this,"分享内容已复制！");
            if (sharePopup != null)
            {
                sharePopup.dismissPopup();
            }
        }
    }

    @Override
    public void onCancel() {

    }

    /**
     * One instance is reused by every share call, so fields a call does not set keep earlier
     * values; imageUrl keeps the last image when the first record has no picture.
     */
    private ShareContent shareContent = new ShareContent();

    private void share(int type)
    {
        if (record != null)
        {
            // The image is set only when the first record has at least one picture.
            if (record.record_list != null && !record.record_list.isEmpty()
                    && record.record_list.get(0).pics != null && !record.record_list.get(0).pics.isEmpty())
            {
                shareContent.imageUrl = record.record_list.get(0).pics.get(0).url;
            }
            String username = "";
            if (record.user != null)
            {
                username= record.user.username;
            }
            shareContent.title = getString(R.string.share_title,username);
            shareContent.content = record.title;
            shareContent.type = "recordlist";
            shareContent.postId = record.tid;
            shareContent.url = "http://h5.share.example/recordlistshare?id="+record.tid;


            // With mShare null nothing is shared and the popup stays open; otherwise the popup
            // closes only when the share reports completion and it is still showing.
            if (mShare != null)
            {
                mShare.shareWithCallback(type, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onComplete() {
                        if (sharePopup != null && sharePopup.isShowing())
                        {
                            sharePopup.dismissPopup();
                        }
                    }
                });
            }
        }
    }

}
