/*
 * Shows the signed-in user's own auction listings, which are loaded page by page from the server
 * and filtered by two dropdowns: the left one sets the request's type and the right one sets its
 * status. Pull-to-refresh and reaching the end of the list both call loadList, and they share
 * pageNo and hasMore to choose between replacing and appending rows. After each successful load, a
 * one-second ticker on the main-thread handler counts down displaytime on the loaded beans and
 * repaints the rows on screen. Row callbacks handle sharing through a bottom menu, plus delete,
 * republish, edit and sticky toggling, each through its own server task. initData must run before
 * initView, because initMenuItems reads leftFilterType, and the filter handlers and
 * refreshVisibleTimes rely on the layoutManager that initView creates.
 */
package com.landario.app.mic_auction.jiangba.ui.activities;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.bean.MicAuctionBean;
import com.landario.app.bean.MicAuctionListEntity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.interf.OnClickListener;
import com.landario.app.mic_auction.adapters.AuctionFilterAdapter;
import com.landario.app.mic_auction.adapters.MyAuctionAdapter;
import com.landario.app.mic_auction.jiangba.task.ProductRepubCheckTask;
import com.landario.app.mic_auction.task.C2c_productUserlistTask;
import com.landario.app.mic_auction.ui.widget.AuctionFilterPopupWindow;
import com.landario.app.mic_auction.ui.widget.WechatTemplatePopupWindow;
import com.landario.app.shop.task.C2c_productStrickyTask;
import com.landario.app.task.C2C_productDeleteImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the adapter's sticky, share, delete, republish and edit callback target and as the
 * footer's retry listener; the views passed to these callbacks carry their MicAuctionBean as the
 * tag.
 */
public class UserAuctionListActivity extends BaseImpActivity implements OnClickListener<MicAuctionBean>, MyAuctionAdapter.BottomBtnClickListener,LoadMoreView.LoadFailedReTryListener {
    /**
     * The bound fields below are set by the generated ViewBinder when ButterKnife.bind runs in
     * initView and set back to null by ButterKnife.unbind in onDestroy.
     */
    @Bind(R.id.auction_filter_layout)
    RelativeLayout filterLayout;
    @Bind(R.id.auction_left_text)
    TextView leftText;
    @Bind(R.id.auction_left_layout)
    RelativeLayout leftLayout;
    @Bind(R.id.auction_right_text)
    TextView rightText;
    @Bind(R.id.auction_right_layout)
    RelativeLayout rightLayout;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.ptr_frame)
    PtrClassicFrameLayout ptrFrame;

    MyAuctionAdapter auctionAdapter;
    /**
     * Each filter popup is created on the first tap of its tab and then reused, so its listeners
     * are attached only once.
     */
    AuctionFilterPopupWindow leftFilterPopup;
    AuctionFilterPopupWindow rightFilterPopup;

    /**
     * The share menu popup and its adapter; initMenuItems fills the adapter, and the popup is
     * built lazily the first time a share is tapped.
     */
    MenuPopupWindow menuPopup;
    MenuAdapter menuAdapter;
    WechatTemplatePopupWindow wechatTemplatePopup;
    MenuBean copyMenuBean;//复制菜单项，标题和动作随拍品类型变化

    /**
     * Created in initRecyclerView; the filter handlers use it to find the first visible row, the
     * scroll listener to find the last fully visible one, and refreshVisibleTimes to walk the
     * attached rows.
     */
    private LinearLayoutManager layoutManager;
    private boolean hasMore;//是否有更多数据
    /**
     * 1 means the next response replaces the list, and any larger value means it is appended;
     * refresh and filter changes reset it to 1, and the scroll listener increments it.
     */
    private int pageNo = 1;//当前的页码
    /**
     * Created while the activity is constructed on the main thread; it only runs refreshRunnable's
     * one-second ticks.
     */
    private Handler handler = new Handler();
    /**
     * Sent as the request's type and status; both start as "all", and a matching deep link
     * switches the status to "going".
     */
    private String leftFilterType = "all";//左侧标识
    private String rightFilterType = "all";//右侧标识
    private ArrayList<MenuBean> leftMenuItems = new ArrayList<>();//左侧菜单的内容
    private ArrayList<MenuBean> rightMenuItems = new ArrayList<>();//右侧菜单的内容
    /**
     * Given to each popup only when it is created, so later picks in a popup are not written back
     * here.
     */
    private int leftSelectedIndex = 0;
    private int rightSelectedIndex = 0;
    /**
     * The row bean last targeted by share, republish or edit; the menu actions, shareTo and the
     * republish callback read it when they run.
     */
    private MicAuctionBean selectedItem;
    private String lastQuery;
    /**
     * A single object that shareTo overwrites field by field on every share.
     */
    private ShareContent shareContent = new ShareContent();
    String defaultLeftText = "全部";
    String defaultRightText = "全部";
    private String lastSort;
    private String lastKeyword;
    private String lastStatus;

    /**
     * A deep link with host "myselllist" and query type=going preselects the status filter "going"
     * with the label 在售; any other URI, or none, keeps "all" on both sides.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        Uri uri = getIntent().getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("myselllist".equals(host)) {
                String type = uri.getQueryParameter("type");
                if (!TextUtils.isEmpty(type)) {
                    if ("going".equals(type)) {
                        leftSelectedIndex = 0;
                        rightSelectedIndex = 1;

                        leftFilterType = "all";
                        rightFilterType = "going";

                        defaultLeftText = "全部";
                        defaultRightText = "在售";
                    }
                }
            }
        }
        String[] leftMenuArray = getResources().getStringArray(R.array.auction_category);
        String[] rightMenuArray = getResources().getStringArray(R.array.auction_filter);
        // Clearing first keeps a repeated initData from duplicating entries.
        leftMenuItems.clear();
        rightMenuItems.clear();
        // Each array entry is split on commas into title and type, so an entry such as "A,x"
        // becomes title A and type x; an entry with no comma throws on index 1.
        for (String left : leftMenuArray) {
            String[] leftSplit = left.split(",");
            MenuBean bean = new MenuBean();
            bean.title = leftSplit[0];
            bean.type = leftSplit[1];
            leftMenuItems.add(bean);
        }
        for (String right : rightMenuArray) {
            String[] rightSplit = right.split(",");
            MenuBean bean = new MenuBean();
            bean.title = rightSplit[0];
            bean.type = rightSplit[1];
            rightMenuItems.add(bean);
        }
        // Must come after the deep-link parsing, because the first label of the copy entry is
        // chosen from leftFilterType.
        initMenuItems();
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_user_auction_list_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "我发布的");
        // Binding has to happen before the bound fields are touched on the next lines.
        ButterKnife.bind(this);
        leftText.setText(defaultLeftText);
        rightText.setText(defaultRightText);
        // Highlights the left tab, creates the popup on first use, then refreshes its list and
        // sizes it on every tap so it fills the space from the bottom of the filter bar to the
        // bottom of the window.
        leftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftText.setSelected(true);
                rightText.setSelected(false);
                if (leftFilterPopup == null) {
                    leftFilterPopup = new AuctionFilterPopupWindow(UserAuctionListActivity.this);
                    leftFilterPopup.setSelectedIndex(leftSelectedIndex);
                    leftFilterPopup.setItemClickListener(new AuctionFilterAdapter.AuctionFilterItemClickListener() {
                        @Override
                        public void onItemClick(View v, MenuBean bean) {
                            leftText.setText(bean.title);
                            leftFilterType = bean.type;
                            leftFilterPopup.dismiss();
                            // Jumping to row 5 first keeps the smooth scroll to the top short on a
                            // long list.
                            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                                recyclerView.scrollToPosition(5);
                            }
                            recyclerView.smoothScrollToPosition(0);
                            // The old rows are cleared at once, so results from the previous
                            // filter are not shown while the new request runs.
                            auctionAdapter.mContentList.clear();
                            auctionAdapter.notifyDataSetChanged();
                            // The reload is posted 150 ms later on the refresh frame's queue; if
                            // the frame is null, the list stays cleared and nothing reloads.
                            if (ptrFrame != null) {
                                ptrFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reset inside the runnable so that bindListData treats
                                        // the response as page 1 and replaces the rows.
                                        pageNo = 1;
                                        loadList(true);
                                    }
                                }, 150);
                            }
                        }
                    });
                    // Any dismissal, with or without a pick, clears the highlight on both tabs.
                    leftFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            leftText.setSelected(false);
                            rightText.setSelected(false);
                        }
                    });
                }
                leftFilterPopup.setMenuList(leftMenuItems);
                int[] location = new int[2];
                filterLayout.getLocationOnScreen(location);
                // Example: a filter bar whose top is at y=200 px and whose height is 100 px, in a
                // 1900 px decor view, gives originY 300 and a popup height of 1600 px.
                int originY = location[1] + filterLayout.getHeight();
                int windowHeight = getWindow().getDecorView().getHeight();
                int popupHeight = windowHeight - originY;
                leftFilterPopup.setHeight(popupHeight);
                leftFilterPopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, originY);
            }
        });
        // Works like the left tab but drives the status filter through rightFilterType and
        // rightMenuItems.
        rightLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                leftText.setSelected(false);
                rightText.setSelected(true);
                if (rightFilterPopup == null) {
                    rightFilterPopup = new AuctionFilterPopupWindow(UserAuctionListActivity.this);
                    rightFilterPopup.setSelectedIndex(rightSelectedIndex);
                    rightFilterPopup.setItemClickListener(new AuctionFilterAdapter.AuctionFilterItemClickListener() {
                        @Override
                        public void onItemClick(View v, MenuBean bean) {
                            rightText.setText(bean.title);
                            rightFilterType = bean.type;
                            rightFilterPopup.dismiss();
                            if (layoutManager.findFirstVisibleItemPosition() > 5) {
                                recyclerView.scrollToPosition(5);
                            }
                            recyclerView.smoothScrollToPosition(0);
                            auctionAdapter.mContentList.clear();
                            auctionAdapter.notifyDataSetChanged();
                            if (ptrFrame != null) {
                                ptrFrame.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        pageNo = 1;
                                        loadList(true);
                                    }
                                }, 150);
                            }
                        }
                    });
                    rightFilterPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            leftText.setSelected(false);
                            rightText.setSelected(false);
                        }
                    });
                }
                rightFilterPopup.setMenuList(rightMenuItems);
                int[] location = new int[2];
                filterLayout.getLocationOnScreen(location);
                int originY = location[1] + filterLayout.getHeight();
                int windowHeight = getWindow().getDecorView().getHeight();
                int popupHeight = windowHeight - originY;
                rightFilterPopup.setHeight(popupHeight);
                rightFilterPopup.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, originY);
            }
        });
        // The activity handles the row and button callbacks, and tapping a row body opens the
        // detail screen for that bean's cpid.
        auctionAdapter = new MyAuctionAdapter(this);
        auctionAdapter.setAuctionClickListener(this);
        auctionAdapter.setBottomBtnClickListener(this);
        auctionAdapter.setAuctionItemClickListener(new MyAuctionAdapter.AuctionItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Views whose tag is not a bean are ignored.
                Object tag = v.getTag();
                if (tag instanceof MicAuctionBean) {
                    MicAuctionBean item = (MicAuctionBean) tag;
                    Intent intent = new Intent(UserAuctionListActivity.this, MicAuctionDetailActivity.class);
                    intent.putExtra("id", item.cpid);
                    startActivity(intent);
                }
            }
        });
        // initRecyclerView must run before loadList and before any filter tap, since both need
        // layoutManager; the first load shows the loading indicator.
        initPtrFrame();
        initRecyclerView();
        loadList(true);
    }

    /**
     * A pull clears hasMore so scroll paging cannot fire during the refresh, resets to page 1 and
     * loads without the loading indicator.
     */
    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(UserAuctionListActivity.this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                hasMore = false;
                pageNo = 1;
                loadList(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }


    /**
     * Checked each time the scroll state changes: when the last fully visible position is the
     * adapter's last item and hasMore is set, the next page is requested.
     */
    private void initRecyclerView() {
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(auctionAdapter);
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                int lastPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                if (hasMore) {
                    // Example: getItemCount 11 and last fully visible position 10 gives 10+1 ==
                    // 11, so hasMore is cleared first and pageNo goes from 1 to 2; the flag blocks
                    // repeat requests until bindListData sets it again.
                    if ((lastPosition + 1) == auctionAdapter.getItemCount()) {
                        hasMore = false;
                        pageNo += 1;
                        loadList(false);
                    }
                }
            }
        });
    }

    /**
     * Each call counts down one second only for items of type 1 or 3 with status 1 and
     * displaystatus 0 or 1; other items are left alone.
     */
    private void tickCountdown(MicAuctionBean bean) {
        if (bean == null) return;
        if ((bean.type == 1 || bean.type == 3) && bean.status == 1 && (bean.displaystatus == 0 || bean.displaystatus == 1)) {
            // Example: 5 becomes 4; 0 stays 0, and a negative value is set to 0.
            if (bean.displaytime > 0) {
                bean.displaytime--;
            } else {
                bean.displaytime = 0;//避免出现负数
            }
        }
    }

    /**
     * Only the attached child rows are repainted; beans in rows scrolled off screen still tick in
     * the data.
     */
    private void refreshVisibleTimes() {
        if (layoutManager != null) {
            int itemCount = layoutManager.getChildCount();
            for (int i = 0; i < itemCount; i++) {
                View childAt = layoutManager.getChildAt(i);
                if (childAt == null) continue;
                Object tag = childAt.getTag();
                if (tag instanceof MicAuctionBean) {
                    MicAuctionBean bean = (MicAuctionBean) tag;
                    updateTimeText(bean, childAt);
                }
            }
        }
    }

    /**
     * Status 1 shows the formatted countdown, with 开始 appended for type 1 with displaystatus 0;
     * status 3 shows 已流拍, and any other status clears the text.
     */
    private void updateTimeText(MicAuctionBean bean, View v) {
        TextView timeTextView = (TextView) v.findViewById(R.id.auction_time_or_state_text);
        if (timeTextView == null) return;
        if (bean.status == 1) {
            //预热中
            if (bean.displaystatus == 0 && bean.type == 1) {
                timeTextView.setText(TimeUtils.formatCountdown(bean.displaytime) + "开始");
            } else if (bean.type == 3) {
                timeTextView.setText(TimeUtils.formatCountdown(bean.displaytime));
            } else {
                timeTextView.setText(TimeUtils.formatCountdown(bean.displaytime));
            }
        } else if (bean.status == 3) {
            timeTextView.setText("已流拍");
        } else {
            timeTextView.setText("");
        }
    }

    /**
     * The request captures pageNo and both filter types at call time. A success binds rows only
     * when the code is "200"; a null entity or another code just ends the refresh.
     */
    private void loadList(boolean showLoading) {
        C2c_productUserlistTask listTask = new C2c_productUserlistTask(this) {
            @Override
            protected void onSuccess(MicAuctionListEntity entity) {
                handleListEntity(entity);
            }

            @Override
            protected String getGroup() {
                // Every task started here reports the same group, the activity's simple class
                // name.
                return UserAuctionListActivity.this.getGroupName();
            }

            protected void handleListEntity(MicAuctionListEntity entity) {
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (entity == null) return;
                if ("200".equals(entity.code)) {
                    bindListData(entity);
                }
            }

            @Override
            protected void onError(JSONObject response) {
                super.onError(response);
                if (ptrFrame != null) {
                    ptrFrame.refreshComplete();
                }
                if (auctionAdapter != null && auctionAdapter.getLoadMoreView() != null) {
                    auctionAdapter.getLoadMoreView().showRetryView();
                    auctionAdapter.getLoadMoreView().setRetryListener(UserAuctionListActivity.this);
                }
            }
        };
        // The page number is sent as a string, for example "2".
        listTask.page = "" + pageNo;
        listTask.type = leftFilterType;
        listTask.status = rightFilterType;
        listTask.setShowLoading(showLoading);
        listTask.excuteGetRequest(MicAuctionListEntity.class);
    }


    @Override
    public String getGroupName() {
        return this.getClass().getSimpleName();
    }

    /**
     * The ticker restarts on every successful load: all pending posts are removed and then one is
     * posted, so only one one-second chain runs instead of one per response.
     */
    private void bindListData(MicAuctionListEntity entity) {
        handler.removeCallbacksAndMessages(null);
        handler.post(refreshRunnable);
        // Page 1 replaces the rows and shows the empty view when there are none; any later page is
        // appended.
        if (pageNo == 1) {
            auctionAdapter.refreshContentList(entity.list);
            if (Tools.isListEmpty(entity.list)) {
                auctionAdapter.showEmptyView("暂无拍品哟", R.drawable.ic_gray_empty);
            } else {
                auctionAdapter.dismissEmptyView();
            }
        } else {
            auctionAdapter.appendListDataToContentList(entity.list);
        }

        // More than three items means more pages may follow. Example: 4 items set hasMore and
        // start the footer loading, while 3 or fewer hide the footer and end paging.
        if (!Tools.isListEmpty(entity.list) && entity.list.size() > 3) {
            hasMore = true;
            if (auctionAdapter.getLoadMoreView() != null) {
                auctionAdapter.getLoadMoreView().startLoading();
            }
        } else {
            if (auctionAdapter.getLoadMoreView() != null) {
                auctionAdapter.getLoadMoreView().hideLoadMore();//不显示加载更多View
            }
        }
    }


    /**
     * Each run schedules the next tick before anything else, so ticking goes on through an empty
     * list until bindListData or onDestroy clears the handler.
     */
    Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            handler.postDelayed(this, 1000);
            if (auctionAdapter == null || Tools.isListEmpty(auctionAdapter.mContentList))
                return;
            for (MicAuctionBean bean : auctionAdapter.mContentList) {
                tickCountdown(bean);
            }
            refreshVisibleTimes();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * The menu opens only for a bean that has share data, and that bean becomes selectedItem for
     * the menu actions.
     */
    @Override
    public void onShareClick(View v) {
        if (v == null) return;
        Object tag = v.getTag();
        if (tag instanceof MicAuctionBean) {
            MicAuctionBean bean = (MicAuctionBean) tag;
            if (bean != null && bean.share != null) {
                selectedItem = bean;
                // copyMenuBean is the same object held in menuAdapter's list, so changing its
                // fields here changes the third menu entry; the adapter is refreshed before each show
                // so its label follows. Type 3 items get the template action, and all others get copy-link.
                if(selectedItem.type == 3){
                    copyMenuBean.title = "复制商品信息";
                    copyMenuBean.action = "template";
                }else{
                    copyMenuBean.title = "复制链接";
                    copyMenuBean.action = "copy";
                }
                if (menuPopup == null) {
                    menuPopup = createMenuPopup();
                }
                if(menuPopup!=null){
                    menuAdapter.notifyDataSetChanged();
                    menuPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0,0);
                }
            }
        }
    }

    /**
     * The height is the item count times 50 dp plus 20 dp, in pixels. Example: with density 2 and
     * an item count of 4, it is 4×100 + 40 = 440 px.
     */
    private MenuPopupWindow createMenuPopup() {
        MenuPopupWindow menuPopupWindow = new MenuPopupWindow(UserAuctionListActivity.this);
        menuAdapter.notifyDataSetChanged();//刷新数据显示
        final int pHeight = menuAdapter.getItemCount() * Math.round(50 * LandaRioApplication.density) + Math.round(20 * LandaRioApplication.density);
        menuPopupWindow.setAdapter(menuAdapter,pHeight);
        return menuPopupWindow;
    }


    /**
     * Builds the menu once: two share entries, the copy entry and a cancel footer. The click
     * listener sends the share actions to shareTo, copies the link for "copy", builds, shows and
     * copies a text for "template", and then dismisses the menu.
     */
    private void initMenuItems() {
        menuAdapter = new MenuAdapter(UserAuctionListActivity.this);
        ArrayList<MenuBean> contentList = new ArrayList<>();
        MenuBean wechatMoment = new MenuBean();
        wechatMoment.title = "分享到朋友圈";
        wechatMoment.action = "wechat_frient";
        contentList.add(wechatMoment);
        MenuBean wechat = new MenuBean();
        wechat.title = "分享给微信好友";
        wechat.action = "wechat";
        contentList.add(wechat);
        // Built only once and then kept, so the edits that onShareClick makes to this object reach
        // the adapter's list.
        if(copyMenuBean==null){
            copyMenuBean = new MenuBean();
            if("fixedPrice".equals(leftFilterType)){
                copyMenuBean.title = "复制商品信息";
                copyMenuBean.action = "template";
            }else{
                copyMenuBean.title = "复制链接";
                copyMenuBean.action = "copy";
            }
        }
        contentList.add(copyMenuBean);
        menuAdapter.refreshContentList(contentList);
        ArrayList<MenuBean> headerList = new ArrayList<>();
        MenuBean cancelBean = new MenuBean();
        cancelBean.title = getString(R.string.cancle);
        cancelBean.action = "cancle";
        headerList.add(cancelBean);
        menuAdapter.refreshFooterList(headerList);
        menuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
            @Override
            public void onItemClick(MenuBean menu) {
                if ("wechat_frient".equals(menu.action)) {
                    shareTo(1);
                } else if ("wechat".equals(menu.action)) {
                    shareTo(0);
                } else if ("copy".equals(menu.action)) {
                    if (selectedItem != null && selectedItem.share != null) {
                        ToastUtil.showToast("复制成功");
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, selectedItem.share.url);
                        clipboard.setPrimaryClip(clip);
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                }else if("template".equals(menu.action)){
                    if (selectedItem != null && selectedItem.share != null) {
                        StringBuilder sb = new StringBuilder();
                        if (wechatTemplatePopup == null) {
                            initWechatPopup();
                        }
                        // The text is the content, then a price line whose label depends on the
                        // type, then the link. Example: type 2, content X, baseprice 100, link u
                        // gives "X\n底价:¥100\n竞拍地址:u"; any other type gives an empty text.
                        if(selectedItem.type == 1){//拍品信息，起拍价：XX、竞拍地址：链接
                            sb.append(selectedItem.content).append("\n").append("起拍价:¥").append(selectedItem.baseprice).append("\n").append("竞拍地址:").append(selectedItem.share.url);
                        }else if(selectedItem.type == 2){
                            sb.append(selectedItem.content).append("\n").append("底价:¥").append(selectedItem.baseprice).append("\n").append("竞拍地址:").append(selectedItem.share.url);
                        }else if(selectedItem.type == 3){
                            sb.append(selectedItem.content).append("\n").append("一口价:¥").append(selectedItem.baseprice).append("\n").append("竞拍地址:").append(selectedItem.share.url);
                        }
                        wechatTemplatePopup.setContentText(sb.toString());
                        wechatTemplatePopup.showAtLocation(getWindow().getDecorView(),Gravity.NO_GRAVITY,0,0);
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText(null, sb.toString());
                        clipboard.setPrimaryClip(clip);
                    } else {
                        ToastUtil.showToast("复制失败");
                    }
                }
                // Runs after every action, including cancel and unrecognised ones.
                if(menuPopup!=null){
                    menuPopup.dismiss();
                }
            }
        });
    }

    /**
     * Fills the shared content from the selected bean's share data and appends "&" to the link for
     * types 0 and 1, which are the only values passed here. Nothing is sent when mShare is null or
     * the bean has no share data.
     */
    private void shareTo(int type) {
        if (selectedItem != null && selectedItem.share != null) {
            shareContent.title = selectedItem.share.title;
            if (type == 0 || 1 == type) {
                shareContent.url = selectedItem.share.url + "&";
            } else {
                shareContent.url = selectedItem.share.url;
            }
            shareContent.imageUrl = selectedItem.share.pic;
            shareContent.content = selectedItem.share.content;
            shareContent.type = selectedItem.share.type;
            if (mShare != null) {
                mShare.shareWithCallback(type, shareContent, new Share.ShareComplete() {
                    @Override
                    public void onShareComplete() {
                        // The click listener may already have dismissed the menu, so the isShowing
                        // check keeps this from dismissing it twice.
                        if(menuPopup!=null && menuPopup.isShowing()){
                            menuPopup.dismiss();
                        }
                    }
                });
            }
        }
    }


    /**
     * The left button only closes the popup; any other action opens the "openwechat" link and
     * leaves the popup showing.
     */
    private void initWechatPopup() {
        wechatTemplatePopup = new WechatTemplatePopupWindow(this);
        wechatTemplatePopup.setOnBtnClickListener(new WechatTemplatePopupWindow.OnBtnClickListener() {
            @Override
            public void onBtnClick(View v, String action) {
                if ("left".equals(action)) {
                    wechatTemplatePopup.dismiss();
                } else {
                    TransferHelper.openLink(UserAuctionListActivity.this,"openwechat");
                }
            }
        });
    }

    /**
     * The bean is captured when the row is tapped; cancelling the dialog, or dismissing it, does
     * nothing.
     */
    @Override
    public void onDeleteClick(View v) {
        final MicAuctionBean bean = (MicAuctionBean) v.getTag();
        CommonUtility.showConfirmDialog(this, "", "确定删除吗？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View v) {

            }

            @Override
            public void onConfirmClick(View v) {
                deleteItem(bean);
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
    }

    /**
     * Republishing asks the server first, and the publish screen opens only on a "200" reply.
     */
    @Override
    public void onRepublishClick(View v) {
        selectedItem = (MicAuctionBean) v.getTag();
        if(selectedItem!=null){
            checkRepublish();
        }
    }

    /**
     * The callback reads selectedItem when the reply arrives, not when the request is sent.
     */
    private void checkRepublish() {
        ProductRepubCheckTask repubCheckTask = new ProductRepubCheckTask(this){
            @Override
            protected String getGroup() {
                return UserAuctionListActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if(entity==null)return;
                if("200".equals(entity.code)){
                    Intent intent = new Intent(UserAuctionListActivity.this,BaPublishActivity.class);
                    intent.putExtra("type",""+selectedItem.type);
                    intent.putExtra("extra",selectedItem);
                    // The type is passed as a string; type 1 gets the title 拍品信息, and every other
                    // type gets 一口价信息.
                    intent.putExtra("wwm_title",selectedItem.type==1 ? "拍品信息":"一口价信息");
                    startActivity(intent);
                }
            }
        };
        repubCheckTask.cpid = selectedItem.cpid;
        repubCheckTask.excutePostRequest(BaseEntity.class);
    }

    /**
     * Editing opens the same publish screen directly, without a server check.
     */
    @Override
    public void onEditClick(View v) {
        selectedItem = (MicAuctionBean) v.getTag();
        Intent intent = new Intent(UserAuctionListActivity.this,BaPublishActivity.class);
        intent.putExtra("type",""+selectedItem.type);
        intent.putExtra("extra",selectedItem);
        intent.putExtra("wwm_title",selectedItem.type==1 ? "拍品信息":"一口价信息");
        startActivity(intent);
    }

    /**
     * Reloads the current pageNo with the loading indicator, so a failed page 3 is requested again
     * as page 3.
     */
    @Override
    public void onRetry(View view) {
        loadList(true);
    }

    /**
     * Removes the row locally only after the server answers "200"; the list is not reloaded.
     */
    private void deleteItem(final MicAuctionBean bean) {
        C2C_productDeleteImpTask deleteImpTask = new C2C_productDeleteImpTask(UserAuctionListActivity.this) {
            @Override
            protected String getGroup() {
                return UserAuctionListActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if(entity==null)return;
                if("200".equals(entity.code)&& auctionAdapter != null){
                    // The row is found by indexOf on the current content list. When a refresh
                    // or filter change has replaced the list meanwhile, the bean captured at tap
                    // time is gone and nothing is removed.
                    int position = auctionAdapter.getContentList().indexOf(bean);
                    if (position < 0) return;
                    auctionAdapter.notifyContentItemRemoved(position);
                    auctionAdapter.getContentList().remove(position);
                }
            }
        };
        deleteImpTask.cpid = bean.cpid;
        deleteImpTask.excutePostRequest(BaseEntity.class);
    }

    @Override
    protected void onDestroy() {
        // Removing every handler callback stops refreshRunnable, which would otherwise keep
        // rescheduling itself and holding the activity.
        super.onDestroy();
        ButterKnife.unbind(this);
        if(handler!=null){
            handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Toggles the item's sticky state on the server; the local flag is flipped and all rows are
     * rebound only after a "200" reply.
     */
    @Override
    public void onItemClick(View v, final MicAuctionBean bean) {
        C2c_productStrickyTask strickyTask = new C2c_productStrickyTask(UserAuctionListActivity.this){
            @Override
            protected String getGroup() {
                return UserAuctionListActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(BaseEntity entity) {
                if(entity==null)return;
                if("200".equals(entity.code)){
                    // The flag is inverted locally instead of being read back from the reply.
                    bean.strickyed = !(bean.strickyed);
                    if(auctionAdapter!=null){
                        auctionAdapter.notifyDataSetChanged();
                    }
                }
            }
        };
        strickyTask.cpid = bean.cpid;
        strickyTask.excutePostRequest(BaseEntity.class);
    }
}
