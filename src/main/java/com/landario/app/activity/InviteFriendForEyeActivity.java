/*
 * Lets the user pick one person to mention and returns that person to the caller. On start it
 * shows followed users grouped by letter. The list comes from a cache on the application, or else
 * is fetched once with MentionImpTask. The letter bar scrolls the list to a group and pops up the
 * touched letter. A keyboard search replaces the groups with server results, and further pages are
 * requested when the list is scrolled to its end; page, keyword and hasMore are shared between the
 * scroll listener and the search callback. Tapping a user sets the result and closes the screen.
 */
package com.landario.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.InviteExpandableAdapter;
import com.landario.app.bean.InviteFriendEyeEntity;
import com.landario.app.bean.InviteItemBean;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.MentionImpTask;
import com.landario.app.task.SearchUsrTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.AssortView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.KeyBoardUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 邀请掌眼界面
 */
public class InviteFriendForEyeActivity extends BaseImpActivity implements InviteExpandableAdapter.InviteEyeChildItemClickListener {

    @Bind(R.id.search_input_edit)
    EditText inputEdit;//输入框
    @Bind(R.id.search_delete_layout)
    LinearLayout delLayout;//删除布局
    @Bind(R.id.invite_expandable_list_view)
    ExpandableListView expandableListView;
    @Bind(R.id.invite_assort_view)
    AssortView assortView;
    @Bind(R.id.search_layout)
    RelativeLayout searchLayout;

    /**
     * Filled in populateFollows with the users of the letter groups, and cleared in onDestroy.
     */
    private ArrayList<InviteUsrBean> inviteUsrs = new ArrayList<InviteUsrBean>();
    private HashMap<String, InviteItemBean> itemMap = new HashMap<String, InviteItemBean>();
    /**
     * One-based page of search results: a new keyboard search resets it to 1, and the scroll
     * listener increments it for each further page.
     */
    private int page = 1;
    /**
     * Also works as a lock. It is cleared before a next-page request is sent and set again when a
     * current answer arrives, so idle scroll events cannot send a second request while one is
     * pending. It is cleared again if a page comes back empty.
     */
    private boolean hasMore;//是否有加载下一页
    private View footerView;//footer视图

    LandaRioApplication application;
    InviteExpandableAdapter adapter;
    private String keyword;//关键字
    private int maxMention = 0;//最多可艾特几个人


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The application object holds the cached mention list (inviteFriendEye) and the
        // inviteUsers list that populateFollows reads.
        application = (LandaRioApplication) getApplicationContext();
        adapter = new InviteExpandableAdapter(this);
        adapter.setChildClickListener(this);
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "邀请掌眼");
        rightImage.setVisibility(View.GONE);
        // Binding has to happen before the listeners below touch the bound views, which are null
        // until then.
        ButterKnife.bind(this);

        // The listener inflates one popup view and reuses it; popupWindow is created on the first
        // letter change and set back to null on release.
        assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
            View contentView = LayoutInflater.from(InviteFriendForEyeActivity.this).inflate(R.layout.alert_dialog_menu_layout, null);
            TextView contentText = (TextView) contentView.findViewById(R.id.content);
            PopupWindow popupWindow;

            @Override
            public void onTouchReleased() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                popupWindow = null;
            }

            @Override
            public void onLetterChanged(String letter) {
                // Linear search for the group whose name equals the touched letter. If no group
                // matches, the list stays where it is, but the popup still shows the letter.
                int groupCount = adapter.getGroupCount();
                int index = -1;
                for (int i = 0; i < groupCount; i++) {
                    final InviteItemBean item = adapter.getGroup(i);
                    if (letter.equals(item.name)) {
                        index = i;
                        break;
                    }
                }

                if (index != -1) {
                    expandableListView.setSelectedGroup(index);
                }

                if (popupWindow != null) {
                    contentText.setText(letter);
                } else {
                    // Sizes are in dp and are scaled by screen density. At density 2.0, w becomes
                    // 160 px and h becomes 300 px, giving a 160 by 160 popup shown 300 px above
                    // the bottom centre of the window.
                    int w = 80;
                    int h = 150;
                    w = Math.round(LandaRioApplication.density * w);
                    h = Math.round(LandaRioApplication.density * h);


                    popupWindow = new PopupWindow(contentView, w, w);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0,
                            h);
                }

                contentText.setText(letter);
            }
        });

        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
                // Only the keyboard's search action starts a search. Page goes back to 1 so the
                // answer is handled as a first page and replaces the groups. Returning false
                // leaves the event to default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    keyword = inputEdit.getText().toString().trim();
                    adapter.setFilterKeyword(keyword);
                    page = 1;
                    searchUsers(true);
                }
                return false;
            }
        });

        inputEdit.addTextChangedListener(new TextWatcher() {
            String beforeText;
            String currentText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                beforeText = s.toString().toLowerCase();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                currentText = s.toString().toLowerCase();

                // When the box is emptied, the cached letter groups are restored and all expanded.
                // The footer shrinks to 1 pixel, which hides the load-more row left over from a
                // search.
                if (currentText.equals("")) {

                    keyword = "";

                    //查询关键字为空， 要重新显示数据
                    adapter.setFilterKeyword(keyword);
                    adapter.replaceGroups(application.inviteFriendEye.follows);

                    //展开分组
                    int groupCount = adapter.getGroupCount();
                    for (int i = 0; i < groupCount; i++) {
                        expandableListView.expandGroup(i);
                    }

                    ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                    layoutParams.height = 1;
                    footerView.setLayoutParams(layoutParams);
                }

                // Runs on every edit: the list jumps back to the first group, and the letter bar
                // is shown only while the box is empty.
                expandableListView.setSelectedGroup(0);
                assortView.setVisibility(TextUtils.isEmpty(currentText) ? View.VISIBLE : View.GONE);
            }
        });


        // The footer is added before setAdapter, an order that older Android versions require for
        // addFooterView.
        footerView = View.inflate(this, R.layout.common_footer_layout, null);
        expandableListView.addFooterView(footerView);
        expandableListView.setAdapter(adapter);

        expandableListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Returning false lets the list handle the touch, so it still scrolls after the
                // keyboard is hidden.
                KeyBoardUtils.hideKeyboardForActivity(InviteFriendForEyeActivity.this);
                return false;
            }
        });

        //监听下一页
        expandableListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastVisibleIndex;//滚动到当前的位置

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                if (i == SCROLL_STATE_IDLE) {

                    // The row count is the groups plus all their children plus the footers, which
                    // matches the list positions while every group is expanded. For example,
                    // groups of 10 and 5 users with one footer give 2 + 15 + 1 = 18, so the next
                    // page loads once lastVisibleIndex reaches 18.
                    int totalCount = 0;
                    int groupCount = adapter.getGroupCount();
                    totalCount += groupCount;

                    for (int j = 0; j < groupCount; j++) {
                        totalCount += adapter.getChildrenCount(j);
                    }

                    if (expandableListView != null) {
                        totalCount += expandableListView.getFooterViewsCount();
                    }

                    // Paging applies only to keyword searches. Clearing hasMore before the request
                    // stops further idle events from requesting the same page again.
                    if (hasMore && !TextUtils.isEmpty(keyword) && totalCount == lastVisibleIndex) {
                        hasMore = false;
                        page++;
                        searchUsers(false);
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // One past the last visible position, which is compared with the row count above.
                lastVisibleIndex = firstVisibleItem + visibleItemCount;
            }
        });

        // A cached list is reused only if it exists, has code "200" and holds follows. Otherwise
        // the list is fetched, and populateFollows runs when the answer arrives.
        if (application.inviteFriendEye == null || !application.inviteFriendEye.code.equals("200") || Tools.isListEmpty(application.inviteFriendEye.follows)) {
            loadMentionList();
        } else {
            populateFollows();
        }
    }

    private void searchUsers(boolean showLoading) {
        // The page and keyword are captured at request time so the callback can tell whether its
        // answer is still current.
        final int requestPage = page;
        final String requestKeyword = keyword;
        SearchUsrTask searchUsrTask = new SearchUsrTask<InviteItemBean>(this) {
            @Override
            protected String getGroup() {
                return InviteFriendForEyeActivity.this.getGroupName();
            }

            @Override
            protected void onSuccess(InviteItemBean result) {
                handleResult(result);
            }

            protected void handleResult(InviteItemBean result) {
                // Answers for another keyword or an earlier search are ignored.
                if (!TextUtils.equals(requestKeyword, keyword) || requestPage > InviteFriendForEyeActivity.this.page) {
                    return;
                }
                // Set for every current answer, even one without code "200". It is cleared below
                // when a page comes back empty, which ends paging.
                hasMore = true;
                if (result != null && "200".equals(result.code)) {
                    if (requestPage == 1) {
                        // A first page replaces all the letter groups with one group under a fixed
                        // name, so later pages have a single last group to append to.
                        result.name = "迷友";

                        if (Tools.isListEmpty(result.list)) {
                            hasMore = false;
                        }
                        adapter.replaceWithGroup(result);
                    } else {
                        if (Tools.isListEmpty(result.list)) {
                            hasMore = false;
                        } else {
                            // Later pages are appended to the last group's list. If the adapter
                            // holds no groups, the page is dropped.
                            ArrayList<InviteItemBean> groups = adapter.getGroups();
                            if (!Tools.isListEmpty(groups)) {

                                //要拿到最后一个group， 才能添加数据
                                int size = groups.size();
                                InviteItemBean inviteItemBean = groups.get(size - 1);
                                if (inviteItemBean.list == null)
                                    inviteItemBean.list = new ArrayList<InviteUsrBean>();

                                inviteItemBean.list.addAll(result.list);
                                adapter.notifyDataSetChanged();
                            }
                        }
                    }
                    ViewGroup.LayoutParams layoutParams = footerView.getLayoutParams();
                    if (layoutParams == null) {
                        layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                    }

                    // The footer gets 50 dp only when this page holds more than 8 users, for
                    // example 150 px at density 3.0; otherwise it shrinks to 1 pixel.
                    if (!Tools.isListEmpty(result.list) && result.list.size() > 8) {
                        layoutParams.height = Math.round(LandaRioApplication.density * 50);
                        footerView.findViewById(R.id.common_load_more_layout).setVisibility(View.VISIBLE);
                    } else {
                        layoutParams.height = 1;
                    }
                    footerView.setLayoutParams(layoutParams);
                }
            }
        };

        searchUsrTask.setShowLoading(showLoading);
        // The task sends the current page and keyword fields, which equal the captured values at
        // this point.
        searchUsrTask.page = page;
        searchUsrTask.q = keyword;
        searchUsrTask.excuteGetRequest(InviteItemBean.class);
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_invite_friend_eye_layout;
    }

    private void loadMentionList() {
        MentionImpTask mentionImpTask = new MentionImpTask(this) {
            @Override
            protected String getGroup() {
                return InviteFriendForEyeActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(InviteFriendEyeEntity result) {
                handleResult(result);
            }

            protected void handleResult(InviteFriendEyeEntity result) {
                if (result != null && "200".equals(result.code)) {
                    // Storing the answer on the application lets later openings of this screen
                    // skip the request, through the check in initView.
                    application.inviteFriendEye = result;
                    populateFollows();
                }
            }
        };
        mentionImpTask.excuteGetRequest(InviteFriendEyeEntity.class);
    }

    private void populateFollows() {
        // Callers reach this only when inviteFriendEye is set. If there are no follows, nothing on
        // screen changes.
        if (!Tools.isListEmpty(application.inviteFriendEye.follows)) {
            int max_mention = application.inviteFriendEye.max_mention;

            this.maxMention = max_mention;

            int size = application.inviteFriendEye.follows.size();
            InviteItemBean item = null;
            inviteUsrs.clear();

            // Only groups whose name is found in this string, such as a single letter or #, add
            // users to inviteUsrs; contains matches any substring.
            String sections = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";
            for (int i = 0; i < size; i++) {
                item = application.inviteFriendEye.follows.get(i);
                if (item != null) {
                    if (sections.contains(item.name)) {
                        ArrayList<InviteUsrBean> list = item.list;//要拿到每个分组
                        if (!Tools.isListEmpty(list)) {
                            inviteUsrs.addAll(list);
                        }
                    }
                }
            }

            // The users held in application.inviteUsers, if there are any, are handed to the
            // adapter before the groups are replaced.
            if (!Tools.isListEmpty(application.inviteUsers)) {
                adapter.setUsers(application.inviteUsers);
            }

            adapter.setSelectedIndex(application.inviteFriendEye.max_mention);
            adapter.replaceGroups(application.inviteFriendEye.follows);

            //展开分组
            int groupCount = adapter.getGroupCount();
            // Every group is expanded so its users are visible without tapping the letter headers.
            for (int i = 0; i < groupCount; i++) {
                expandableListView.expandGroup(i);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (inviteUsrs != null)
            inviteUsrs.clear();
        if (itemMap != null)
            itemMap.clear();
    }

    @Override
    public void onUserClick(InviteUsrBean usrBean) {
        //将选中的值传递回去
        Intent intent = new Intent();
        // The picked user goes back under the key "extra" with result code 1000. finish is posted
        // on the list view to run 100 ms later rather than being called at once.
        intent.putExtra("extra", usrBean);
        setResult(1000, intent);
        expandableListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 100);
    }
}
