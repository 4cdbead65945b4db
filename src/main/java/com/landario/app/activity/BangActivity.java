/*
 * Shows a ranking list screen in one of two modes, chosen from the launching intent. With no tag,
 * it loads a board's list and also the board history that fills a side drawer menu, and picking a
 * menu entry reloads the list for that board. With a tag, it loads one chart instead and keeps the
 * drawer locked shut. Each response fills the list adapter's header and content and refreshes
 * shareContent, which the share popup and copy action read later. Every request uses one group
 * name, so onDestroy can cancel them all.
 */
package com.landario.app.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.BangAdapter;
import com.landario.app.adapter.BangMenuAdapter;
import com.landario.app.bean.BoardBean;
import com.landario.app.bean.BoardEntity;
import com.landario.app.bean.ChartsEntity;
import com.landario.app.bean.EventBean;
import com.landario.app.bean.ShareBean;
import com.landario.app.task.EventBoardHistoryImpTask;
import com.landario.app.task.EventBoardImpTask;
import com.landario.app.task.EventTopImpTask;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

public class BangActivity extends BaseActivity implements DrawerLayout.DrawerListener, View.OnClickListener, SharePopupWindow.SharePopupWindowClickListener, HeaderFooterRecyclerViewAdapter.OnItemClickListener {
    private LinearLayout parentLayout;

    @Bind(R.id.bang_back_image)
    ImageView backImage;
    @Bind(R.id.bang_title_text)
    TextView titleText;
    @Bind(R.id.bang_share_image)
    ImageView shareImage;
    @Bind(R.id.bang_menu_image)
    ImageView menuImage;
    @Bind(R.id.bang_recycler_view)
    RecyclerView bangRecyclerView;
    @Bind(R.id.menu_recycler_view)
    RecyclerView menuRecyclerView;
    @Bind(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @Bind(R.id.bang_title_layout)
    DoubleClickRelativelayout titleLayout;

    /**
     * Kept as a field because the title double-tap handler reads the first fully visible position
     * from it.
     */
    private LinearLayoutManager layoutManager;
    BangAdapter bangAdapter;
    BangMenuAdapter menuAdapter;
    /**
     * A null or empty tag selects board mode; any other value selects chart mode and is sent with
     * the chart request.
     */
    String tag;
    /**
     * Board id for board-mode requests; it is replaced when the user picks another board from the
     * drawer menu.
     */
    String boardId;

    private SharePopupWindow sharePopupWindow;
    /**
     * Created once and changed in place by fillShareContent, so share and copy use whatever the
     * latest response supplied; before any response its fields are unset.
     */
    private ShareContent shareContent = new ShareContent();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras must be read before initViews, which locks or wires the drawer depending on tag.
        readIntentExtras();
        setContentView(R.layout.wenwan_bang_layout);
        // Fields annotated with @Bind stay null until this runs, so it must come after
        // setContentView and before initViews.
        ButterKnife.bind(this);

        initViews();

        if (TextUtils.isEmpty(tag)) {
            loadBoardHistory();
            loadBoard();
        } else {
            loadTopCharts();
        }
    }

    /**
     * Copies a response's share data into shareContent. The image is picUrl if non-empty, else pic
     * if non-empty, else a fixed default image address. For example, an empty picUrl with pic set
     * gives pic.
     */
    private void fillShareContent(ShareBean shareBean) {
        shareContent.url = shareBean.url;
        shareContent.imageUrl = !TextUtils.isEmpty(shareBean.picUrl) ? shareBean.picUrl : TextUtils.isEmpty(shareBean.pic) ? "http://cdn.example/logo.png" : shareBean.pic;
        shareContent.title = shareBean.title;
        shareContent.content = shareBean.content;
        shareContent.type = "list";
    }

    /**
     * Wires the listeners and both lists. The drawer setup depends on tag, so readIntentExtras
     * must already have run.
     */
    private void initViews() {
        parentLayout = (LinearLayout) findViewById(R.id.bang_parent_layout);

        titleLayout.setOnDoubleClickListener(new DoubleClickRelativelayout.OnDoubleClickListener() {
            @Override
            public void onDoubleClick(View child) {
                // Far down the list (first fully visible row past index 20, e.g. 35), it jumps to
                // the top instantly. Closer (e.g. 10), or when no row is fully visible and the
                // position is -1, it animates the scroll instead.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() > 20) {
                    bangRecyclerView.scrollToPosition(0);
                } else {
                    bangRecyclerView.smoothScrollToPosition(0);
                }
            }
        });
        backImage.setOnClickListener(this);
        menuImage.setOnClickListener(this);

        // Starts unselected to match the closed drawer; this selected state is what the menu
        // button toggles on click.
        menuImage.setSelected(false);
        // Chart mode has no menu, so the drawer can't be opened by gesture. Only board mode
        // listens to drawer events, which keep menuImage's selected state in step.
        if (!TextUtils.isEmpty(tag)) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerListener(this);
        }
        // The drawer menu takes half the screen width, e.g. 540 px on a 1080 px wide screen; the
        // cast assumes the list's layout params are DrawerLayout's.
        int menuWidth = LandaRioApplication.screenWidth / 2;
        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) menuRecyclerView.getLayoutParams();
        params.width = menuWidth;
        menuRecyclerView.setLayoutParams(params);

        shareImage.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        bangRecyclerView.setLayoutManager(layoutManager);
        bangRecyclerView.setHasFixedSize(true);
        bangAdapter = new BangAdapter(BangActivity.this);
        bangRecyclerView.setAdapter(bangAdapter);

        LinearLayoutManager menuManager = new LinearLayoutManager(this);
        menuManager.setOrientation(LinearLayoutManager.VERTICAL);
        menuRecyclerView.setLayoutManager(menuManager);
        menuRecyclerView.setHasFixedSize(true);
        menuAdapter = new BangMenuAdapter(this);
        menuAdapter.setOnItemClickListener(this);
        menuRecyclerView.setAdapter(menuAdapter);
    }

    /**
     * A deep link whose host is "bang" takes precedence: its id and tag query parameters overwrite
     * both extras, and a parameter missing from the URI leaves its field null.
     */
    private void readIntentExtras() {
        tag = this.getIntent().getStringExtra("tag");
        boardId = this.getIntent().getStringExtra("board_id");
        Uri uri = this.getIntent().getData();
        if (uri != null && "bang".equals(uri.getHost())) {
            boardId = uri.getQueryParameter("id");
            tag = uri.getQueryParameter("tag");
        }

    }


    /**
     * Fetches the boards that the drawer menu lists, without a loading indicator.
     */
    private void loadBoardHistory() {
        EventBoardHistoryImpTask task = new EventBoardHistoryImpTask(this) {
            @Override
            protected void onSuccess(BoardEntity entity) {
                BoardEntity response = entity;
                handleBoardHistory(response);
            }

            @Override
            protected String getGroup() {
                return BangActivity.class.getSimpleName();
            }

            protected void handleBoardHistory(BoardEntity response) {
                // Only a "200" code is acted on; other codes and null responses leave the menu as
                // it is.
                if (response != null && "200".equals(response.code)) {
                    // The menu is shown only with two or more boards. With zero or one, the menu
                    // button is hidden and the drawer locked, since there is nothing to switch to.
                    // this.boardid is the task's own field, set from boardId below, and marks the
                    // current board as selected.
                    if (!Tools.isListEmpty(response.boards_list) && response.boards_list.size() > 1) {
                        menuAdapter.setSelectedBid(this.boardid);
                        menuAdapter.refreshContentList(response.boards_list);
                    } else {
                        menuImage.setVisibility(View.GONE);
                        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                    }
                }
            }

        };
        task.boardid = this.boardId;
        task.setShowLoading(false);
        task.excuteGetRequest(BoardEntity.class);
    }


    private void loadTopCharts() {
        EventTopImpTask task = new EventTopImpTask(this) {
            @Override
            protected void onSuccess(ChartsEntity entity) {
                ChartsEntity response = entity;
                handleTopCharts(response);
            }

            @Override
            protected String getGroup() {
                return BangActivity.class.getSimpleName();
            }

            // Same shape as handleBoard. The event summary becomes a single-row header after its
            // usertotal and total are copied from the response, and the list becomes the content.
            // A missing or empty list leaves the previous content in place.
            protected void handleTopCharts(ChartsEntity response) {
                if (response != null && "200".equals(response.code)) {
                    if (response.event != null) {
                        ArrayList<EventBean> events = new ArrayList<>();
                        response.event.usertotal = response.usertotal;
                        response.event.total = response.total;
                        events.add(response.event);
                        bangAdapter.refreshHeaderList(events);
                    }
                    if (!Tools.isListEmpty(response.list)) {
                        bangAdapter.refreshContentList(response.list);
                    }
                    // When there is an event, the share image uses the event's picture,
                    // overwriting any picUrl that came in share.
                    if (response.share != null) {
                        if (response.event != null) {
                            response.share.picUrl = response.event.pic;
                        }
                        fillShareContent(response.share);
                    }
                }
            }
        };
        task.tag = this.tag;
        task.excuteGetRequest(ChartsEntity.class);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Used at startup and every time a board is picked in the menu; it reads boardId at call time.
     */
    private void loadBoard() {
        EventBoardImpTask task = new EventBoardImpTask(this) {
            @Override
            protected void onSuccess(ChartsEntity entity) {
                ChartsEntity response = entity;
                handleBoard(response);
            }

            @Override
            protected String getGroup() {
                return BangActivity.class.getSimpleName();
            }

            protected void handleBoard(ChartsEntity response) {
                if (response != null && "200".equals(response.code)) {
                    if (response.event != null) {
                        ArrayList<EventBean> events = new ArrayList<>();
                        response.event.usertotal = response.usertotal;
                        response.event.total = response.total;
                        events.add(response.event);
                        bangAdapter.refreshHeaderList(events);
                    }
                    if (!Tools.isListEmpty(response.list)) {
                        bangAdapter.refreshContentList(response.list);
                        // Returns to the top so a newly picked board doesn't open at the old
                        // scroll offset.
                        bangRecyclerView.scrollToPosition(0);
                    }
                    if (response.share != null) {
                        if (response.event != null) {
                            response.share.picUrl = response.event.pic;
                        }
                        fillShareContent(response.share);
                    }
                }
            }
        };
        task.boardid = this.boardId;
        task.excuteGetRequest(ChartsEntity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bang_back_image:
                finish();
                break;
            case R.id.bang_menu_image:
                // Toggles the button's selected state first and then opens or closes the drawer to
                // match. In board mode, the drawer callbacks set the same state again when the
                // drawer finishes moving, which also covers swipes.
                menuImage.setSelected(!menuImage.isSelected());
                if (menuImage.isSelected()) {
                    drawerLayout.openDrawer(menuRecyclerView);
                } else {
                    drawerLayout.closeDrawer(menuRecyclerView);
                }
                break;
            case R.id.bang_share_image:
                // The popup is created on the first share tap and reused after that.
                if (sharePopupWindow == null) {
                    sharePopupWindow = createSharePopup();
                }
                if (titleLayout != null) {
                    sharePopupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
                }
                break;
        }
    }

    private SharePopupWindow createSharePopup() {
        SharePopupWindow sharePopupWindow = new SharePopupWindow(this, false, false);
        sharePopupWindow.setClickListener(this);
        return sharePopupWindow;
    }


    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {

    }

    @Override
    public void onDrawerOpened(View drawerView) {
        menuImage.setSelected(true);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        menuImage.setSelected(false);
    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }


    /**
     * Always closes the drawer. If the position resolves to a board, it switches boardId and
     * reloads the list; the menu itself is not fetched again.
     */
    @Override
    public void onItemClick(View itemView, int position, int id) {
        BoardBean boardBean = menuAdapter.getContentData(position);
        drawerLayout.closeDrawer(menuRecyclerView);
        if (boardBean != null) {
            boardId = boardBean.bid;
            loadBoard();
        }
    }

    /**
     * Each share button passes its own fixed type code to share.
     */
    @Override
    public void wechatFriendShareOnClick() {
        share(1);
    }

    @Override
    public void wechatShareOnClick() {
        share(0);
    }

    @Override
    public void qqShareOnClick() {
        share(4);
    }

    @Override
    public void weiBoShareOnClick() {
        share(3);
    }

    @Override
    public void copyOnClick() {
        // Nothing is copied until a response has filled in a share URL.
        if (shareContent == null || TextUtils.isEmpty(shareContent.url)) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(shareContent.url);
        ToastUtil.showToastMessage(this, "分享内容已复制！");
        if (sharePopupWindow != null) {
            sharePopupWindow.dismissWithAnimation();
        }
    }

    @Override
    public void cancleOnClick() {
    }

    /**
     * Does nothing when mShare is null. Otherwise it shares shareContent as it stands now, and
     * dismisses the popup once the share reports completion, if the popup is still showing.
     */
    private void share(int type) {
        if (mShare != null) {
            mShare.shareWithCallback(type, shareContent, new Share.ShareComplete() {
                @Override
                public void onShareComplete() {
                    if (sharePopupWindow != null && sharePopupWindow.isShowing()) {
                        sharePopupWindow.dismissWithAnimation();
                    }
                }
            });

        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending requests from this screen under the same name that every task here
        // returns from getGroup.
        HttpUtils.cancelRequestsForTag(BangActivity.class.getSimpleName());
    }
}
