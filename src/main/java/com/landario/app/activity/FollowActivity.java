/*
 * Shows one paged list of users, chosen by type (follow, fans, praise, recommend, visitor or
 * urge), and lets each row be followed or handled through a slide-up menu. Intent data is read
 * first, then the views are wired and page 1 is requested. Each FollowListImpTask response goes
 * through renderList, which either replaces or appends adapter items and resets hasMore.
 * Pull-to-refresh sets page back to 1, and scrolling to the end while idle increments it. Tapping
 * a row's follow control either sends a FocusImpTask at once or opens the menu, whose buttons act
 * on the saved focusBean and itemView.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.FollowListAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.FollowBean;
import com.landario.app.bean.FollowEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.FollowListImpTask;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;

import org.json.JSONObject;

public class FollowActivity extends BaseActivity implements
        View.OnClickListener, FollowListAdapter.FollowClickListener {

    /**
     * 1-based page number sent with every list request; a page 1 response replaces the adapter
     * contents, and later pages are appended.
     */
    private int page = 1;
    private String queryType;
    private String userName;
    private String type;
    private String uid;
    private String tid;
    private String rid;
    ListView listView;
    private FollowListAdapter adapter;
    /**
     * True only while a pull-to-refresh load is pending; the task callbacks use it to close the
     * refresh header, and loadData uses it to suppress the blocking loader.
     */
    private boolean refreshing = false;
    /**
     * Gates scroll-triggered paging: it is cleared as soon as a next-page load starts and set
     * again from whether the response list was non-empty, so one scroll cannot start two loads.
     */
    private boolean hasMore;
    PtrClassicFrameLayout refreshLayout;
    private ImageView titleBackImage;
    private TextView titleText;
    protected DoubleClickRelativelayout titleLayout;
    /**
     * Row view and item captured by onFollowClick; the menu buttons act on them later.
     */
    private View itemView;
    private FollowBean focusBean;
    private View footerView;
    private Button cancelButton;
    private Button chatButton;
    private Button cancelFocusButton;
    private View focusMenuParent;
    private View focusMenuLayout;
    /**
     * False while the menu slide animation runs; dismiss and chat clicks are ignored until it
     * ends.
     */
    private boolean menuReady = true;
    private LinearLayout chatLayout;
    private View emptyLayout;
    private TextView emptyText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initViews, because the title, the empty text and the first request all
        // read type, userName and the ids.
        readIntentExtras();
        setContentView(R.layout.wenwan_list_layout);
        initViews();
    }

    /**
     * 读取传递过来的数据
     */
    protected void readIntentExtras() {
        userName = getIntent().getStringExtra("user_name");
        uid = getIntent().getStringExtra("uid");
        tid = getIntent().getStringExtra("tid");
        rid = getIntent().getStringExtra("rid");
        type = getIntent().getStringExtra("type");
        Uri uri = getIntent().getData();
        // A deep link with host reco_user overrides any type extra with "recommend" and passes its
        // own type query parameter on as the request's t value.
        if (uri != null && "reco_user".equals(uri.getHost())) {
            type = "recommend";
            queryType = uri.getQueryParameter("type");
        }
    }


    /**
     * 初始化View
     */
    protected void initViews() {
        initTitleBar();
        initListAdapter();
        initRefreshLayout();
        initListView();
        initFocusMenu();
        initEmptyViews();
        // Requested last, after every view that the response callbacks touch has been looked up.
        loadData();
    }

    private void initEmptyViews() {
        emptyLayout = findViewById(R.id.empty_layout);
        emptyText = (TextView) findViewById(R.id.empty_text_view);
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar() {
        titleBackImage = (ImageView) findViewById(R.id.wenwan_title_back_image);
        titleBackImage.setOnClickListener(this);
        titleBackImage.setImageResource(R.drawable.icon_base_back_black);
        titleText = (TextView) findViewById(R.id.wenwan_title_text);
        titleLayout = (DoubleClickRelativelayout) findViewById(R.id.title_layout);
        titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
        String title = "";
        // With a user name given, recommend and visitor have no case, so they fall through to an
        // empty title, as does any unknown type.
        if (!TextUtils.isEmpty(userName)) {
            // Long names are cut for the title: a 12-character name becomes its first 10
            // characters plus "...". userName itself is overwritten, and later code only tests it
            // for emptiness.
            if (userName.length() > 10) {
                userName = userName.substring(0, 10) + "...";
            }
            if ("follow".equals(type)) {
                title = getString(R.string.other_follow, userName);
            } else if ("fans".equals(type)) {
                title = getString(R.string.other_fans, userName);
            } else if ("praise".equals(type)) {
                title = getString(R.string.praise_friend);
            } else if ("urge".equals(type)) {
                title = userName + "的催更";
            }
        } else {
            if ("follow".equals(type)) {
                title = getString(R.string.my_follow);
            } else if ("fans".equals(type)) {
                title = getString(R.string.my_fans);
            } else if ("praise".equals(type)) {
                title = getString(R.string.praise_friend);
            } else if ("recommend".equals(type)) {
                title = "迷友推荐";
            } else if ("visitor".equals(type)) {
                title = "最近访问";
            } else if ("urge".equals(type)) {
                title = "催更";
            }
        }
        titleText.setText(title);
        titleText.setTextColor(getResources().getColor(R.color.color_323232));
    }

    /**
     * 初始化菜单
     */
    private void initFocusMenu() {
        focusMenuParent = findViewById(R.id.focus_menu_parent_layout);
        focusMenuParent.setOnClickListener(this);
        focusMenuLayout = focusMenuParent.findViewById(R.id.focus_menu_layout);
        chatLayout = (LinearLayout) focusMenuParent.findViewById(R.id.chat_layout);
        // The chat row starts hidden; onFollowClick shows it only for rows whose isfollow is 2.
        chatLayout.setVisibility(View.GONE);
        chatButton = (Button) focusMenuParent.findViewById(R.id.btn_chat);
        chatButton.setOnClickListener(this);
        cancelFocusButton = (Button) focusMenuParent.findViewById(R.id.btn_cancle_focus);
        cancelFocusButton.setOnClickListener(this);
        cancelButton = (Button) focusMenuParent.findViewById(R.id.cancle);
        cancelButton.setOnClickListener(this);
    }

    private void initListAdapter() {
        adapter = new FollowListAdapter(this);
        adapter.setClickListener(this);
        adapter.setItemClickListener(new FollowListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(FollowBean item) {
                // Rows whose uid equals LandaRioApplication.uid do not open a profile.
                if (!item.uid.equals(LandaRioApplication.uid)) {
                    Intent intent = new Intent(FollowActivity.this, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", item.uid);
                    startActivity(intent);
                }
            }
        });
    }

    private void initRefreshLayout() {
        refreshLayout = (PtrClassicFrameLayout) findViewById(R.id.data_list_layout);
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            // A refresh restarts from page 1 and re-enables paging; renderList or onError then
            // completes the header.
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                refreshing = true;
                page = 1;
                hasMore = true;
                loadData();
            }

            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initListView() {
        listView = (ListView) findViewById(R.id.wenwan_list_view);
        // The footer is inflated once here and attached only by renderList when a first page is
        // full.
        footerView = View.inflate(this, R.layout.common_footer_layout, null);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Latest positions reported by onScroll, cached so the idle-state check can tell
            // whether the last row is showing.
            private int firstVisibleItem;
            private int totalItemCount;
            private int visibleItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
                        && hasMore) {
                    // 当滚动到最后一行
                    if (firstVisibleItem + visibleItemCount == totalItemCount) { // 加载更多
                        // Cleared before the request so further idle events do nothing until the
                        // response sets it again.
                        hasMore = false;
                        page++;
                        loadData();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                this.firstVisibleItem = firstVisibleItem;
                this.visibleItemCount = visibleItemCount;
                this.totalItemCount = totalItemCount;
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.wenwan_title_back_image:
                finish();
                break;
            case R.id.cancle:
                // Dismiss clicks are ignored while an animation runs, so a hide cannot start over
                // a running show or hide.
                if (menuReady)
                    hideFocusMenu(focusMenuParent, focusMenuLayout);
                break;
            case R.id.focus_menu_parent_layout:
                if (menuReady)
                    hideFocusMenu(focusMenuParent, focusMenuLayout);
                break;
            case R.id.btn_chat:
                // The chat target is built from focusBean, the row most recently passed to
                // onFollowClick.
                if (menuReady) {
                    hideFocusMenu(focusMenuParent, focusMenuLayout);
                    ChatKitUser user = new ChatKitUser();
                    user.uid = focusBean.uid;
                    user.nickName = focusBean.username;
                    user.avatar = focusBean.avatar;
                    ChatUtils.startToChat(this, "", user, null);
                }
                break;
            case R.id.btn_cancle_focus:
                // Unlike the other menu buttons, this one does not wait for menuReady.
                // handleFocusResult hides the menu only when the returned status is 0.
                followUser(focusBean, itemView);
                break;
            default:
                break;
        }
    }

    private void loadData() {
        FollowListImpTask task = new FollowListImpTask(FollowActivity.this, type) {
            @Override
            protected void onSuccess(FollowEntity baseEntity) {
                renderList(baseEntity);
            }

            @Override
            protected String getGroup() {
                // The group name tags the request so onStop can cancel it.
                return FollowActivity.class.getSimpleName();
            }

            protected void renderList(FollowEntity result) {
                // The refresh header is closed on any response, even one with a non-200 code.
                if (refreshing) {
                    refreshLayout.refreshComplete();
                    refreshing = false;
                }

                if (result != null && "200".equals(result.code)) {

                    // The footer is added only on page 1, with at least 10 rows and none attached
                    // yet. The adapter is detached around addFooterView because older platform
                    // versions reject adding a footer after setAdapter.
                    if (FollowActivity.this.page == 1 && listView.getFooterViewsCount() == 0 && !Tools.isListEmpty(result.list) && result.list.size() >= 10) {
                        listView.setAdapter(null);
                        listView.addFooterView(footerView);
                        listView.setAdapter(adapter);
                        footerView.findViewById(R.id.common_load_more_layout)
                                .setVisibility(View.VISIBLE);
                    }
                    // An empty page marks the end, so the load-more footer is removed.
                    if (Tools.isListEmpty(result.list) && listView.getFooterViewsCount() > 0) {
                        listView.removeFooterView(footerView);
                    }
                    // The empty layout replaces the list only when the first page is empty; an
                    // empty later page keeps the rows already shown.
                    if (FollowActivity.this.page == 1 && Tools.isListEmpty(result.list)) {
                        emptyLayout.setVisibility(View.VISIBLE);
                        showEmptyText();
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        emptyLayout.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }

                    // An empty page stops scroll paging; any non-empty page allows the next
                    // request, even a short one.
                    hasMore = !Tools.isListEmpty(result.list);
                    if (FollowActivity.this.page == 1)
                        adapter.replaceItems(result.list);
                    else
                        adapter.addItems(result.list);
                }
            }

            @Override
            protected void onError(JSONObject returnInfo) {
                super.onError(returnInfo);
                // On error the list is left unchanged and only the refresh header is closed.
                if (refreshing) {
                    refreshLayout.refreshComplete();
                    refreshing = false;
                }
            }
        };
        task.uid = uid;
        task.page = page;
        task.rid = rid;
        task.tid = tid;
        task.t = queryType;
        // The blocking loader is shown only for first-page loads not started by pull-to-refresh,
        // which means the initial load.
        task.setShowLoading(!refreshing && page == 1);
        task.excuteGetRequest(FollowEntity.class);
    }

    /**
     * Chooses the empty message by type and by whether another user's name was given; every other
     * type gets an empty string.
     */
    private void showEmptyText() {
        String msg = "";
        if (!TextUtils.isEmpty(userName)) {
            if ("follow".equals(type)) {
                msg = getString(R.string.other_no_follow);
            } else if ("fans".equals(type)) {
                msg = getString(R.string.other_no_fans);
            } else if ("praise".equals(type)) {
                msg = getString(R.string.other_no_praise);
            }
        } else {
            if ("follow".equals(type)) {
                msg = getString(R.string.no_follow);
            } else if ("fans".equals(type)) {
                msg = getString(R.string.no_fans);
            } else if ("praise".equals(type)) {
                msg = getString(R.string.no_praise);
            }
        }
        emptyText.setText(msg);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both tasks return this class name as their group, so leaving the screen cancels pending
        // list and follow requests.
        HttpUtils.cancelRequestsForTag(FollowActivity.class.getSimpleName());
    }

    @Override
    public void onFollowClick(final View v, FollowBean item) {
        focusBean = item;
        itemView = v;
        // An isfollow of 0 sends the follow request immediately. Any other value opens the menu,
        // which offers chat only when isfollow is 2.
        if (item.isfollow == 0) {
            followUser(focusBean, v);
        } else {
            showFocusMenu(focusMenuParent, focusMenuLayout);
            chatLayout.setVisibility(focusBean.isfollow == 2 ? View.VISIBLE : View.GONE);
        }
    }

    private void followUser(final FollowBean focus, final View v) {
        FocusImpTask task = new FocusImpTask(this) {

            @Override
            protected void onSuccess(FocusEntity baseEntity) {
                handleFocusResult(baseEntity);
            }

            @Override
            protected String getGroup() {
                return FollowActivity.class.getSimpleName();
            }

            protected void handleFocusResult(FocusEntity result) {
                if (result != null && "200".equals(result.code)) {
                    // Views are found inside the row view passed in, so the change is applied to
                    // that row directly.
                    LinearLayout followMeLayout = (LinearLayout) v
                            .findViewById(R.id.usr_followed_layout);
                    TextView followedText = (TextView) v
                            .findViewById(R.id.usr_followed_text);
                    TextView addFollowText = ((TextView) v.findViewById(R.id.usr_add_follow_text));
                    // The returned status is written back into the row's bean, so the next tap on
                    // this row takes the matching branch in onFollowClick.
                    focus.isfollow = result.status;
                    // Status 0 closes the menu and restores the add-follow label; 1 and 2 show the
                    // followed layout with different texts.
                    if (result.status == 0) {
                        hideFocusMenu(focusMenuParent, focusMenuLayout);
                        followMeLayout.setVisibility(View.GONE);
                        addFollowText.setVisibility(View.VISIBLE);
                    } else if (result.status == 1) {
                        followMeLayout.setVisibility(View.VISIBLE);
                        followedText.setText(R.string.my_focused);
                        addFollowText.setVisibility(View.GONE);
                    } else if (result.status == 2) {
                        followedText.setText(R.string.my_all_focused);
                        followMeLayout.setVisibility(View.VISIBLE);
                        addFollowText.setVisibility(View.GONE);
                    }
                }

            }
        };
        task.touid = focus.uid;
        task.excutePostRequest(FocusEntity.class);
    }

    /**
     * 显示关注操作菜单
     */
    public void showFocusMenu(final View orderMenuParentLayout, final View orderMenuLayout) {
        // Fading and sliding start together; animateMenu makes the parent visible first.
        fadeView(orderMenuParentLayout, true);
        animateMenu(orderMenuParentLayout, orderMenuLayout, true);
    }

    /**
     * 隐藏关注操作菜单
     */
    public void hideFocusMenu(final View orderMenuParentLayout, final View orderMenuLayout) {
        fadeView(orderMenuParentLayout, false);
        animateMenu(orderMenuParentLayout, orderMenuLayout, false);
    }

    /**
     * 菜单动画
     *
     * @param orderMenuParentLayout
     * @param orderMenuLayout
     * @param isShow
     */
    public void animateMenu(final View orderMenuParentLayout, final View orderMenuLayout, final boolean isShow) {
        // The parent is shown as the slide starts and hidden only when it ends, so on hide the
        // dimmed background stays visible and clickable until then.
        Animation anim = AnimationUtils.loadAnimation(this,
                isShow ? R.anim.photo_album_show : R.anim.photo_album_dismiss);
        anim.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Set as the slide starts, so onClick ignores dismiss and chat taps mid-animation.
                menuReady = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                orderMenuParentLayout.setVisibility(isShow ? View.VISIBLE : View.GONE);
                menuReady = true;
                orderMenuLayout.clearAnimation();
            }
        });
        if (isShow) {
            // The parent must be visible before the slide-in starts, or the menu inside it would
            // not be drawn.
            orderMenuParentLayout.setVisibility(View.VISIBLE);
        }
        orderMenuLayout.startAnimation(anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsume = false;
        // Back closes an open menu instead of leaving the screen; the parent's visibility serves
        // as the open state.
        if (keyCode == KeyEvent.KEYCODE_BACK && focusMenuParent.getVisibility() == View.VISIBLE) {
            hideFocusMenu(focusMenuParent, focusMenuLayout);
            isConsume = true;
        } else {
            isConsume = super.onKeyDown(keyCode, event);
        }
        return isConsume;
    }

    /**
     * Alpha runs from 0.3 to 1 when fading in and from 1 to 0 when fading out, over 400 ms.
     * Without fillAfter the view returns to full alpha afterwards, so hiding relies on animateMenu
     * setting GONE.
     */
    public void fadeView(final View view, final boolean fadeIn) {
        float start = 1.0f;
        float end = 0.0f;
        if (fadeIn) {
            start = 0.3f;
            end = 1.0f;
        }
        AlphaAnimation anim = new AlphaAnimation(start, end);
        anim.setDuration(400);
        view.startAnimation(anim);
    }
}
