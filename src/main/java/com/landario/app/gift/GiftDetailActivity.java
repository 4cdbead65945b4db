/*
 * Shows one gift's details as a scrolling list and lets the user redeem it. The gift id comes from
 * the launching intent, and a deep-link query parameter overrides it. initView binds the views,
 * wires pull-to-refresh and the scroll-driven title bar, then starts the first load. Each
 * GiftShowTask result is stored in giftDetail, and showGiftDetail flattens it into contentList:
 * GiftFloor markers followed by exchange records, which the adapter renders by type. The redeem
 * button stays disabled until a response with code "200" arrives. It then either shows the
 * response's message in a popup or opens ExchangeActivity with the gift and the user's points.
 */
package com.landario.app.gift;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.ExchangeActivity;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.gift.modle.GiftDetailEntity;
import com.landario.app.gift.modle.GiftFloor;
import com.landario.app.gift.task.GiftShowTask;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.GiftPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

import org.json.JSONObject;

public class GiftDetailActivity extends BaseImpActivity {

    @Bind(R.id.gift_ptr_frame)
    PtrClassicFrameLayout ptrLayout;
    @Bind(R.id.gift_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.gift_duihuan_text)
    TextView duihuanText;

    LinearLayoutManager layoutManager;
    GiftDetailAdapter adapter;

    String giftId;

    /**
     * Rows handed to the adapter: GiftFloor entries tagged with a GiftDetailAdapterHelper type,
     * then raw exchange records. Cleared and rebuilt on every successful load.
     */
    ArrayList<Object> contentList = new ArrayList<>();
    //点击兑换按钮显示的弹窗
    private GiftPopupWindow popupWindow;
    /**
     * Latest response from GiftShowTask, stored even when its code is not 200. The redeem click
     * reads it to choose between the popup and the exchange screen.
     */
    private GiftDetailEntity giftDetail;

    /**
     * Filled lazily with the default preferences. Each use re-checks for null because the click
     * and dialog callbacks are the only places that load it.
     */
    SharedPreferences preferences;

    @Override
    protected void initData(Bundle savedInstanceState) {
        giftId = getIntent().getStringExtra("id");
        Uri uri = getIntent().getData();
        // A data URI overrides the extra. If the URI has no id query parameter, giftId becomes
        // null even when the extra was set.
        if (uri != null) {
            giftId = uri.getQueryParameter("id");
        }
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_gift_detail_layout;
    }

    @Override
    protected void initView() {
        layoutManager = new LinearLayoutManager(this);
        adapter = new GiftDetailAdapter(this);

        setTitleBarAttr(R.color.translucent, R.drawable.ic_back_bg, R.color.color_323232, "");
        // The title bar starts fully transparent over the picture; updateTitleBarAlpha fades it in
        // as the list scrolls.
        titleLine.setAlpha(0.0f);
        // Must run before setupPullToRefresh and setupRecyclerView, which use the bound fields.
        ButterKnife.bind(this);
        setupPullToRefresh();
        setupRecyclerView();
        // Stays disabled until showGiftDetail sees a 200 response, so clicks before data arrives
        // do nothing.
        duihuanText.setEnabled(false);
        duihuanText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A non-empty message takes precedence: it is shown in the popup instead of
                // opening the exchange screen, and the notification prompt may follow.
                if (giftDetail != null && !TextUtils.isEmpty(giftDetail.message)) {
                    initPopupWindow();
                    popupWindow.setTipText(giftDetail.message);
                    popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
                    //检测是否打开通知
                    if (!NotificationManagerCompat.from(GiftDetailActivity.this).areNotificationsEnabled()) {
                        if (preferences == null)
                            preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        // Prompts only when the stored time passes TimeUtils.isBeforeToday; a
                        // missing key reads as 0. Both dialog buttons store the current time, so
                        // cancelling also postpones the next prompt.
                        if (TimeUtils.isBeforeToday(preferences.getLong("find_last_topic_time", 0))) {
                            PopupDialog.showTwoButtons(GiftDetailActivity.this, "大爷！请留步！", "点击“开启”按钮打开通知，文玩迷好礼早知道！", GiftDetailActivity.this.getString(R.string.cancle),
                                    "开启", new PopupDialog.OnDialogClickListener() {
                                        @Override
                                        public void onCancleClick(View view) {
                                            if (preferences == null)
                                                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            preferences.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                        }

                                        @Override
                                        public void onConfirmClick(View view) {
                                            if (preferences == null)
                                                preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                            preferences.edit().putLong("find_last_topic_time", System.currentTimeMillis()).commit();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            // Opens the system app-details page for this package,
                                            // where the user can turn notifications on.
                                            intent.setData(Uri.parse("package:com.landario.app"));
                                            startActivity(intent);
                                        }
                                    }, null);
                        }
                    }
                } else if (giftDetail != null && giftDetail.gift != null) {
                    // Reached only when there is no message, so the gift is passed straight to
                    // ExchangeActivity.
                    Intent i = new Intent(GiftDetailActivity.this, ExchangeActivity.class);
                    i.putExtra("product", giftDetail.gift);
                    // The signed-in account's points as last loaded; 0 while none are known.
                    UserInfo user = UserEntity.getInstance().getUserInfo();
                    // Integer.valueOf throws on a non-numeric exp such as "12.5".
                    i.putExtra("point", user != null && !TextUtils.isEmpty(user.exp) ? Integer.valueOf(user.exp) : 0);
                    startActivity(i);
                }
            }
        });
        // The first load shows the loading indicator; pull-to-refresh reloads without it.
        loadGiftDetail(true);
    }

    private void setupPullToRefresh() {
        ptrLayout.setLastUpdateTimeRelateObject(this);
        ptrLayout.setKeepHeaderWhenRefresh(true);
        ptrLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads quietly; the header stays visible until showGiftDetail or onError calls
                // refreshComplete.
                loadGiftDetail(false);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content,
                        header);
            }
        });
    }

    private void setupRecyclerView() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
                // Only row 0 (the picture) drives the fade. While it is visible, its top offset is
                // used, e.g. a top of -200 gives 200. Once it has scrolled away, screenWidth is
                // passed, which makes the bar fully opaque.
                int firstPosition = layoutManager.findFirstVisibleItemPosition();
                if (firstPosition == 0) {
                    View firstVisibleView = layoutManager
                            .findViewByPosition(firstPosition);
                    if (firstVisibleView != null) {
                        int top = Math.abs(firstVisibleView.getTop());
                        updateTitleBarAlpha(top);
                    }
                } else {
                    updateTitleBarAlpha(LandaRioApplication.screenWidth);
                }
            }
        });
    }

    @Override
    protected boolean isTitleBarSuspend() {
        return true;
    }

    /**
     * Maps the scroll offset to title bar opacity over one screen width, the height of the picture
     * row. l = 1 - max(0, distance - top) / distance, so with distance 1080 and top 540, l = 0.5.
     * Any top at or past distance clamps to l = 1. Below 0.5, the light back icon fades out with
     * alpha 1 - 2l and the line is hidden. From 0.5, the dark icon, title text and line fade in,
     * and from 0.9 they are fully opaque.
     */
    private void updateTitleBarAlpha(int top) {

        final int distance = LandaRioApplication.screenWidth;
        final int resultColor = getResources().getColor(R.color.color_fafafa);

        float l = 1 - ((float) (Math.max(0, distance - top))) / distance;
        titleLayout.setBackgroundColor(Tools.withAlpha(l, resultColor));
        final int resultTextColor = getResources().getColor(R.color.color_323232);
        if (l >= 0.5f) {
            // Worked example: l = 0.75 gives (75 - 40) / 10 = 3, so alpha = 0.25 + 0.3 = 0.55. l =
            // 0.5 gives 1, so alpha = 0.1.
            int mValue = ((int) (l * 100) - 40) / 10;// 高度多出的一部分用于颜色变淡动画的缓冲
            backImage.setAlpha(l - 0.5f + mValue * 0.1f);
            titleText.setTextColor(Tools.withAlpha(l - 0.5f + mValue * 0.1f,
                    resultTextColor));
            titleLine.setAlpha(l - 0.5f + mValue * 0.1f);
            if (l >= 0.9f) {
                backImage.setAlpha(1.0f);
                titleLine.setAlpha(1f);
                titleText.setTextColor(Tools.withAlpha(1.0f, resultTextColor));
            }
            backImage.setImageResource(R.drawable.ic_back_black_bg);
        } else {

            backImage.setImageResource(R.drawable.ic_back_bg);
            backImage.setAlpha(1.0f - l * 2);
            titleLine.setAlpha(0f);
        }
    }

    /**
     * Creates a fresh GiftShowTask on each call. On success, setEntity stores the entity and
     * renders it; an error only ends the refresh animation.
     */
    private void loadGiftDetail(boolean showLoading) {
        GiftShowTask task = new GiftShowTask(this) {
            @Override
            protected void onSuccess(GiftDetailEntity entity) {
                setEntity(entity);
            }

            @Override
            protected String getGroup() {
                return GiftDetailActivity.this.getGroupName();
            }

            protected void setEntity(GiftDetailEntity entity) {
                giftDetail = entity;
                showGiftDetail(entity);
            }

            @Override
            protected void onError(JSONObject error) {
                super.onError(error);
                // ptrLayout is null once onDestroy has unbound the views, so a late response must
                // check it.
                if (ptrLayout != null) ptrLayout.refreshComplete();
            }
        };
        task.setShowLoading(showLoading);
        task.giftId = giftId;
        task.setSupportToastState(1);
        task.excuteGetRequest(GiftDetailEntity.class);
    }

    private void showGiftDetail(GiftDetailEntity entity) {
        // Ends the refresh for every result. On a non-200 code, the list and the button are left
        // as they were.
        if (ptrLayout != null) ptrLayout.refreshComplete();
        if (entity != null && "200".equals(entity.code)) {
            duihuanText.setEnabled(true);
            // Rows are rebuilt in a fixed order: picture, name, then condition (only when the gift
            // has a level above 0 or a topic team), provider (when shop is set) and text (when
            // non-empty). A title row and each exchange record come last, when that list is
            // non-empty. Every GiftFloor carries the whole entity; only its index differs.
            contentList.clear();
            GiftFloor floor = new GiftFloor();
            floor.index = GiftDetailAdapterHelper.TYPE_PIC;
            floor.detail = entity;
            contentList.add(floor);

            GiftFloor floor1 = new GiftFloor();
            floor1.index = GiftDetailAdapterHelper.TYPE_NAME;
            floor1.detail = entity;
            contentList.add(floor1);


            if (entity.gift != null && (entity.gift.level > 0 || entity.gift.topicteam != null)) {
                GiftFloor floor3 = new GiftFloor();
                floor3.index = GiftDetailAdapterHelper.TYPE_CONDITION;
                floor3.detail = entity;
                contentList.add(floor3);
            }

            if (entity.gift != null) {

                if (entity.gift.shop != null) {
                    GiftFloor floor6 = new GiftFloor();
                    floor6.index = GiftDetailAdapterHelper.TYPE_PROVIDE;
                    floor6.detail = entity;
                    contentList.add(floor6);
                }
                if (!TextUtils.isEmpty(entity.gift.text)) {
                    GiftFloor floor2 = new GiftFloor();
                    floor2.index = GiftDetailAdapterHelper.TYPE_TEXT;
                    floor2.detail = entity;
                    contentList.add(floor2);
                }
            }
            if (!Tools.isListEmpty(entity.exchange_list)) {
                GiftFloor floor5 = new GiftFloor();
                floor5.index = GiftDetailAdapterHelper.TYPE_TITLE;
                floor5.detail = entity;
                contentList.add(floor5);

                // Records are added unwrapped, so the adapter types them by class rather than by
                // an index.
                contentList.addAll(entity.exchange_list);
            }
            adapter.refreshContentList(contentList);

        }

    }

    /**
     * 初始化popupwindow
     */
    private void initPopupWindow() {
        // One popup is reused across clicks. The listener is set again on each call, and its
        // confirm button only dismisses the popup.
        if (popupWindow == null) {
            popupWindow = new GiftPopupWindow(GiftDetailActivity.this);
        }
        popupWindow.setClickListener(new GiftPopupWindow.GiftPopupClickListener() {
            @Override
            public void onConfirmClick(View view) {
                if (popupWindow != null)
                    popupWindow.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound views; the task callbacks that can run later check ptrLayout for null.
        ButterKnife.unbind(this);
    }
}
