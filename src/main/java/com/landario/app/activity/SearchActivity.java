/*
 * Lets the user search other users by keyword, pages the results into a ListView, and follows
 * users or manages an existing follow from the list. A search action on the keyboard resets page
 * to 1 and calls searchUsers. Reaching the list end while idle increments page and calls it again.
 * The result handler either replaces or appends the adapter's items depending on page. The
 * adapter's follow callback, onFollowClick, follows an unfollowed user at once; for any other
 * status it animates in a menu offering cancel-follow and, for status 2, chat. The menuReady flag
 * is shared by the menu animation and the click handlers, and blocks menu actions while an
 * animation runs.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.UsrListAdapter;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.SearchUsrBean;
import com.landario.app.bean.SearchUsrEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.task.FocusImpTask;
import com.landario.app.task.SearchUsrTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;

import org.json.JSONObject;

/**
 * 搜用户界面Activity
 */
public class SearchActivity extends BaseActivity implements View.OnClickListener, UsrListAdapter.FollowClickListener {

    @Bind(R.id.search_cancle_text)
    TextView   cancelText;               // 取消文本

    @Bind(R.id.search_delete_layout)
    LinearLayout deleteLayout;              // 删除键布局

    @Bind(R.id.search_input_edit)
    EditText           inputEdit;                  // 输入Edit

    @Bind(R.id.search_list_view)
    ListView                      listView;                   // 列表控件

    @Bind(R.id.focus_menu_parent_layout)
    View                   focusMenuParentView;             // 关注菜单窗口

    @Bind(R.id.focus_menu_layout)
    View                   focusMenuLayout;                 // 关注菜单

    @Bind(R.id.chat_layout)
    LinearLayout  chatLayout;                     // 发起聊天

    @Bind(R.id.btn_cancle_focus)
    Button                       cancelFocusButton;                  // 取消关注

    @Bind(R.id.btn_chat)
    Button                       chatButton;                   // 聊天

    @Bind(R.id.cancle)
    Button                       cancelButton;                  // 取消

    private UsrListAdapter adapter;                      // List Adapter
    private String         keyword;                      // 搜索关键字

    /**
     * Holds the row user and row view last passed to onFollowClick with a non-zero follow status.
     * The menu's cancel-follow and chat buttons act on them.
     */
    private SearchUsrBean selectedUser;
    private View          selectedView;

    private View footerView;                              // FooterView

    /**
     * Set by the last page's result: true when it held items, false when it was empty. The scroll
     * listener also clears it before requesting the next page, so a second idle event cannot fire
     * a second request.
     */
    private boolean hasMore;                              // 是否有更多数据
    /**
     * 1-based page index sent with each search. A value of 1 means the result replaces the list;
     * anything higher appends.
     */
    private int     page = 1;                             // 页码
    /**
     * Close-transition animation ids, read from the theme in onCreate and applied in finish. Each
     * is 0 when the theme does not define it.
     */
    int enterAnimation;
    int exitAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window animation style is a resource of its own, so its id is read first and then
        // queried for the two close animations. Each TypedArray is recycled once it has been read.
        TypedArray typedArray = getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowAnimationStyle});
        int resId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        typedArray = getTheme().obtainStyledAttributes(resId, new int[]{android.R.attr.activityCloseEnterAnimation, android.R.attr.activityCloseExitAnimation});
        enterAnimation = typedArray.getResourceId(0, 0);
        exitAnimation = typedArray.getResourceId(1, 0);
        typedArray.recycle();
        // The adapter is built before the layout so that setupListView, reached through initViews,
        // can attach it.
        setupAdapter();
        setContentView(R.layout.wenwan_search_layout);
        initViews();// 初始化视图
    }

    /**
     * 设置Adapter
     */
    private void setupAdapter() {
        adapter = new UsrListAdapter(this);
        adapter.setItemClickListener(new UsrListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(SearchUsrBean user) {
                // Tapping a row opens the profile screen for any user except the signed-in one;
                // that user's row does nothing.
                if (!user.uid.equals(LandaRioApplication.uid)) {
                    Intent intent = new Intent(SearchActivity.this, BrowseUserInfoActivity.class);
                    intent.putExtra("uid", user.uid);
                    startActivity(intent);
                }
            }
        });
        adapter.setFollowClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Binding happens here, after setContentView in onCreate, so every later step in this
        // method can use the fields.
        ButterKnife.bind(this);
        setupFocusMenu();// 初始化关注菜单
        cancelText.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        // The clear button starts hidden; afterTextChanged shows it only while the input holds
        // text.
        deleteLayout.setVisibility(View.GONE);
        footerView = View.inflate(this, R.layout.common_footer_layout, null);
        inputEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                deleteLayout.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = inputEdit.getText().toString();
                    page = 1;
                    searchUsers();
                }
                // Returning false leaves the editor action unconsumed, so the keyboard's default
                // handling still runs after the search starts.
                return false;
            }
        });
        setupListView();// 初始化列表
    }

    /**
     * 设置ListView
     */
    private void setupListView() {
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // The last values from onScroll are cached because onScrollStateChanged does not
            // receive positions.
            int firstVisibleItem;
            int visibleItemCount;
            int totalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    // The last row is on screen when first + visible equals total; for example,
                    // rows 15 to 19 of 20 give 15 + 5 = 20. Because hasMore is cleared before the
                    // request, further idle events do nothing until a result sets it again.
                    if (hasMore && (firstVisibleItem + visibleItemCount == totalItemCount)) {
                        hasMore = false;
                        page++;
                        searchUsers();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int mFirstVisibleItem, int mVisibleItemCount, int mTotalItemCount) {
                firstVisibleItem = mFirstVisibleItem;
                visibleItemCount = mVisibleItemCount;
                totalItemCount = mTotalItemCount;
            }
        });
        listView.setAdapter(adapter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound view fields when the activity is destroyed.
        ButterKnife.unbind(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancle_text: {
                // The label is compared with the cancel string, so a tap finishes the screen only
                // when the label currently reads cancel. Search results and search errors both set
                // it to that text.
                if (getString(R.string.cancle).equals(cancelText.getText().toString())) {
                    CommonUtility.hideKeyboard(this);
                    finish();
                }
                break;
            }
            case R.id.search_delete_layout: {
                inputEdit.setText("");// 清除搜索关键字
                break;
            }
            case R.id.btn_cancle_focus: {
                // Sends the follow request for the stored user. The reply carries the new status,
                // and only a status of 0 hides the menu in handleFollowResult.
                followUser(selectedUser, selectedView);
                break;
            }
            case R.id.btn_chat: {
                // Menu actions are ignored while the show or hide animation runs, since menuReady
                // is false from the animation's start to its end.
                if (menuReady) {
                    hideFocusMenu(focusMenuParentView, focusMenuLayout);
                    ChatKitUser user = new ChatKitUser();
                    user.uid = selectedUser.uid;
                    user.nickName = selectedUser.username;
                    user.avatar = selectedUser.avatar;
                    // Chat opens with the stored user's id, name and avatar copied into a
                    // ChatKitUser.
                    ChatUtils.startToChat(this, "", user, null);
                }
                break;
            }
            case R.id.cancle: {
                if (menuReady) {
                    hideFocusMenu(focusMenuParentView, focusMenuLayout);
                }
                break;
            }
            case R.id.focus_menu_parent_layout: {
                if (menuReady) { // 菜单动画未进行时才隐藏关注菜单布局
                    hideFocusMenu(focusMenuParentView, focusMenuLayout);

                }
                break;
            }

        }
    }

    /**
     * 请求搜索用户接口
     */
    private void searchUsers() {
        SearchUsrTask searchUsrTask = new SearchUsrTask<SearchUsrEntity>(this) {
            @Override
            protected void onSuccess(SearchUsrEntity entity) {
                handleSearchResult(entity);
            }

            @Override
            protected void onError(JSONObject errorJson) {
                super.onError(errorJson);
                cancelText.setText(R.string.cancle);
            }

            @Override
            protected String getGroup() {
                return SearchActivity.class.getSimpleName();
            }

            /**
             * 处理搜索结果
             *
             * @param entity {@link SearchUsrEntity}
             */
            protected void handleSearchResult(SearchUsrEntity entity) {
                cancelText.setText(R.string.cancle);
                // Results count only when the code is "200"; otherwise the list and hasMore are
                // left unchanged.
                if (entity != null && "200".equals(entity.code)) {
                    if (SearchActivity.this.page == 1) {
                        // A new search adds the loading footer if it is absent. The adapter is
                        // detached and reattached around addFooterView because older Android
                        // versions reject adding a footer once an adapter is set.
                        if (listView.getFooterViewsCount() == 0) {
                            listView.setAdapter(null);
                            listView.addFooterView(footerView);
                            listView.setAdapter(adapter);
                            footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
                        }
                    }
                    // An empty page ends paging and removes the footer; a non-empty page allows
                    // the next request.
                    if (Tools.isListEmpty(entity.list)) {
                        hasMore = false;
                        if (listView.getFooterViewsCount() > 0) {
                            listView.removeFooterView(footerView);
                        }
                    } else {
                        hasMore = true;
                    }
                    if (SearchActivity.this.page == 1) {
                        adapter.replaceItems(entity.list);
                    } else {
                        adapter.addItems(entity.list);
                    }
                }
            }
        };
        // Only the first page shows the task's loading indicator; later pages load silently while
        // the user scrolls.
        if (page != 1) {
            searchUsrTask.setShowLoading(false);
        }
        // page and keyword are copied into the task here, so later changes to the activity's
        // fields do not alter a request already sent.
        searchUsrTask.page = page;
        searchUsrTask.q = keyword;
        searchUsrTask.excuteGetRequest(SearchUsrEntity.class);
    }

    /**
     * 用户关注菜单
     */
    private void setupFocusMenu() {
        // Tapping the area around the menu goes through onClick, which hides the menu.
        focusMenuParentView.setOnClickListener(this);// 点击子菜单以外的区域时隐藏菜单
        // Chat starts hidden; onFollowClick shows it only for status 2.
        chatLayout.setVisibility(View.GONE);// 默认隐藏聊天布局
        chatButton.setOnClickListener(this);
        cancelFocusButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * 关注用户
     *
     * @param user       搜索到的用户数据，关注成功标识存在此bean里
     * @param itemLayout 当前ItemView
     */
    private void followUser(final SearchUsrBean user, final View itemLayout) {
        FocusImpTask focusImpTask = new FocusImpTask(this) {
            @Override
            protected void onSuccess(FocusEntity entity) {
                handleFollowResult(entity);
            }

            @Override
            protected String getGroup() {
                return SearchActivity.class.getSimpleName();
            }

            /**
             * 处理关注结果
             *
             * @param entity FocusEntity{@link com.landario.app.bean.FocusEntity}
             */
            protected void handleFollowResult(FocusEntity entity) {
                if (entity != null && "200".equals(entity.code)) {
                    LinearLayout followLayout = (LinearLayout) itemLayout.findViewById(R.id.usr_followed_layout);
                    TextView followText = (TextView) itemLayout.findViewById(R.id.usr_followed_text);
                    TextView addFollowText = (TextView) itemLayout.findViewById(R.id.usr_add_follow_text);
                    // The new status is written back into the row's bean, so the next tap on the
                    // same row takes the path that onFollowClick picks for that status.
                    user.isfollow = entity.status;
                    // Status 0 closes the menu and shows the add-follow text. Statuses 1 and 2
                    // show the followed layout with different texts. Any other value changes only
                    // the bean.
                    if (entity.status == 0) {
                        hideFocusMenu(focusMenuParentView, focusMenuLayout);
                        followLayout.setVisibility(View.GONE);
                        addFollowText.setVisibility(View.VISIBLE);
                    } else if (entity.status == 1) {
                        followLayout.setVisibility(View.VISIBLE);
                        followText.setText(R.string.my_focused);
                        addFollowText.setVisibility(View.GONE);
                    } else if (entity.status == 2) {
                        followText.setText(R.string.my_all_focused);
                        followLayout.setVisibility(View.VISIBLE);
                        addFollowText.setVisibility(View.GONE);
                    }
                }
            }
        };
        focusImpTask.touid = user.uid;
        focusImpTask.excutePostRequest(FocusEntity.class);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Cancels pending search and follow requests, both of which are tagged with this class's
        // simple name in getGroup.
        HttpUtils.cancelRequests(SearchActivity.class.getSimpleName());
    }

    /**
     * 显示取消关注菜单
     *
     * @param parent 父布局
     * @param menu   菜单
     */
    public void showFocusMenu(View parent, View menu) {
        fadeView(parent, true);
        animateFocusMenu(parent, menu, true);
    }

    /**
     * 隐藏取消关注菜单
     *
     * @param parent 父布局
     * @param menu   菜单
     */
    public void hideFocusMenu(View parent, View menu) {
        fadeView(parent, false);
        animateFocusMenu(parent, menu, false);
    }

    /**
     * Shared by animateFocusMenu and the click and back handlers; it is false from the start to
     * the end of a menu animation.
     */
    boolean menuReady = true;

    /**
     * 关注菜单动画
     *
     * @param parent 父布局
     * @param menu   菜单
     * @param show   菜单的显示隐藏标识
     */
    public void animateFocusMenu(final View parent, final View menu, final boolean show) {
        int animResId = show ? R.anim.photo_album_show : R.anim.photo_album_dismiss;
        Animation anim = AnimationUtils.loadAnimation(this, animResId);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
                menuReady = false;// 菜单未准备好
            }

            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On hide the parent goes only when the animation ends, so it stays visible
                // while the hide animation plays.
                parent.setVisibility(show ? View.VISIBLE : View.GONE);
                menuReady = true;// 菜单已准备完成
                // clearAnimation detaches the finished animation from the menu view.
                menu.clearAnimation();
            }
        });
        // On show, the parent is made visible before the menu starts animating, so the menu
        // animates inside a visible container.
        if (show) {
            parent.setVisibility(View.VISIBLE);
        }
        menu.startAnimation(anim);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // When the menu's parent is visible, back closes the menu instead of leaving the
            // screen, and the key is consumed. Otherwise normal back handling runs.
            if (focusMenuParentView.getVisibility() == View.VISIBLE) {
                ret = true;
                hideFocusMenu(focusMenuParentView, focusMenuLayout);
            }
        }
        return ret ? ret : super.onKeyDown(keyCode, event);
    }

    /**
     * 视图淡入淡出效果（透明度改变）
     *
     * @param view 目标视图
     * @param fadeIn true为淡入，false为淡出
     */
    public void fadeView(View view, boolean fadeIn) {
        // Fade-in starts at 0.3 alpha and fade-out ends at 0. With no fill-after, the view returns
        // to full opacity when the 400 ms animation ends, so the final state comes from the
        // visibility set in animateFocusMenu.
        float start = 0;
        float end = 0;
        if (fadeIn) {
            end = 1.0f;
            start = 0.3f;
        } else {
            start = 1.0f;
            end = 0;
        }
        AlphaAnimation anim = new AlphaAnimation(start, end);
        anim.setDuration(400);
        view.startAnimation(anim);
    }

    @Override
    public void onFollowClick(View view, SearchUsrBean user) {
        // A user with status 0 is followed at once without the menu. Any other status opens the
        // menu for cancel-follow, with chat shown only for 2.
        if (user.isfollow == 0) {
            followUser(user, view);
        } else {
            selectedUser = user;
            selectedView = view;
            showFocusMenu(focusMenuParentView, focusMenuLayout);
            chatLayout.setVisibility(selectedUser.isfollow == 2 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // overridePendingTransition has to follow finish directly, replacing the close transition
        // with the theme animations read in onCreate.
        overridePendingTransition(enterAnimation, exitAnimation);
    }
}
