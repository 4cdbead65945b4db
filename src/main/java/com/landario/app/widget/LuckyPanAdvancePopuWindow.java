/*
 * Full-screen popup that lists wheel prize titles in a two-column grid and offers a one-tap
 * subscription for a named topic. The constructor configures the window, inflates and binds the
 * layout, then wires the back button and the subscribe row. Callers then chain setWheels,
 * setAdvanceTipText and setTopicName to fill it. setTopicName stores the name that the subscribe
 * click later formats into the subscribed text, and both it and initView read
 * LuckypanSubscribeUtil.isSubscribed to decide whether the row is enabled. Subscribing happens
 * only when notifications are enabled; otherwise a dialog offers the app's settings page and
 * records the time in default shared preferences.
 */
package com.landario.app.widget;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.bean.WheelEntity;
import com.landario.app.cell.TextCell;
import com.landario.app.utils.LuckypanSubscribeUtil;
import com.landario.app.utils.Tools;
import com.landario.library.base.adapter.RVAdapter;
import com.landario.library.util.StatusBarUtil;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

public class LuckyPanAdvancePopuWindow extends PopupWindow {
    @Bind(R.id.luckypan_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.luckypan_subcribe_layout)
    LinearLayout subscribeLayout;
    @Bind(R.id.luckypan_advance_tip_text)
    TextView advanceTipText;
    @Bind(R.id.luckypan_back_image)
    ImageView backImage;
    @Bind(R.id.luckypan_back_layout)
    RelativeLayout backLayout;
    @Bind(R.id.luckypan_advance_title_text)
    TextView titleText;
    @Bind(R.id.luckypan_advance_subcribe_text)
    TextView subscribeText;
    /**
     * Created in the constructor before initView runs, because initRecyclerView attaches them to
     * recyclerView.
     */
    GridItemDecoration gridDecoration;
    GridLayoutManager gridLayoutManager;
    RVAdapter adapter;
    ArrayList<TextCell> cells;
    Context context;
    /**
     * Loaded lazily from the application context on the first dialog button press, then reused.
     */
    private SharedPreferences preferences;

    public void setOnBackClickListener(
            OnBackClickListener backClickListener) {
        this.backClickListener = backClickListener;
    }

    /**
     * Optional; while it is null, a tap on the back image does nothing.
     */
    OnBackClickListener backClickListener;

    public LuckyPanAdvancePopuWindow(Context context) {
        super(context);
        this.context = context;
        this.gridDecoration = new GridItemDecoration(context,
                R.drawable.grid_divider_bg);
        // Two columns, so for example five wheels fill three rows, with the last row half full.
        this.gridLayoutManager = new GridLayoutManager(context, 2);
        this.adapter = new RVAdapter();
        // initPopupWindow runs first, so size, focus and background are set before the content
        // view is attached at the end of initView.
        initPopupWindow();
        initView();
    }

    private void initView() {
        View contentView = View.inflate(context,
                R.layout.lucky_pan_advance_popup_layout, null);
        // Must run before initRecyclerView and any view access below, since it fills the @Bind
        // fields from contentView.
        ButterKnife.bind(this, contentView);
        initRecyclerView();
        // Adds the status bar height as top margin so the back bar sits below the status bar in
        // this full-screen window. The cast requires backLayout's parent to be a RelativeLayout.
        int statusBarHeight = StatusBarUtil.getStatusBarHeight(context);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) backLayout
                .getLayoutParams();
        layoutParams.topMargin = statusBarHeight;
        backLayout.setLayoutParams(layoutParams);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != backClickListener) {
                    backClickListener.onBackClick(v);
                }
            }
        });
        // Subscription state is read once here; when already subscribed, the row is disabled and
        // gets no click listener at all.
        if (!LuckypanSubscribeUtil.isSubscribed(context)) {
            subscribeLayout.setEnabled(true);
            subscribeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (context != null) {
                        // Subscribing needs notifications. When they are off, the user is asked to
                        // enable them, and this tap subscribes nothing.
                        boolean enabled = NotificationManagerCompat.from(
                                context).areNotificationsEnabled();
                        if (!enabled) {
                            PopupDialog.showTwoButtons(context,
                                    "大爷！请留步！",
                                    "点击“开启”按钮打开通知，每日免费礼品跑不了！",
                                    context.getString(R.string.cancle), "开启",
                                    new PopupDialog.OnDialogClickListener() {
                                        @Override
                                        public void onCancleClick(View view) {
                                            // 设置拒绝时间
                                            if (null == preferences) {
                                                preferences = PreferenceManager
                                                        .getDefaultSharedPreferences(context
                                                                .getApplicationContext());
                                            }
                                            // Both dialog buttons store the current time under
                                            // find_last_topic_time; commit writes it
                                            // synchronously.
                                            preferences
                                                    .edit()
                                                    .putLong(
                                                            "find_last_topic_time",
                                                            System.currentTimeMillis())
                                                    .commit();
                                        }

                                        @Override
                                        public void onConfirmClick(View view) {
                                            if (null == preferences) {
                                                preferences = PreferenceManager
                                                        .getDefaultSharedPreferences(context
                                                                .getApplicationContext());
                                            }
                                            preferences
                                                    .edit()
                                                    .putLong(
                                                            "find_last_topic_time",
                                                            System.currentTimeMillis())
                                                    .commit();
                                            // Opens this app's details page in system settings.
                                            // Nothing is re-checked on return, so the row must be
                                            // tapped again to subscribe.
                                            Intent settingsIntent = new Intent(
                                                    Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            settingsIntent.setData(Uri
                                                    .parse("package:"
                                                            + "com.landario.app"));
                                            context.startActivity(settingsIntent);
                                        }
                                    }, null);
                        } else {
                            // Disables the row first so a second tap cannot subscribe twice, then
                            // shows the subscribed text built from the name last passed to
                            // setTopicName.
                            subscribeLayout.setEnabled(false);
                            LuckypanSubscribeUtil.subscribe(context, 0L);
                            subscribeText
                                    .setText(subscribeText
                                            .getContext()
                                            .getString(
                                                    R.string.luckypan_subcribed_text,
                                                    name));
                        }
                    }
                }
            });
        } else {
            subscribeLayout.setEnabled(false);
        }
        setContentView(contentView);
    }

    private void initRecyclerView() {
        recyclerView.addItemDecoration(gridDecoration);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    private void initPopupWindow() {
        setOutsideTouchable(true);
        setFocusable(true);
        setBackgroundDrawable(new BitmapDrawable());
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * Replaces the whole list: clears the adapter and the reused cells list, wraps each wheel's
     * title in a TextCell, then adds all cells at once. A list that Tools.isListEmpty rejects
     * leaves the grid empty; three wheels give three cells. Returns this for chaining.
     */
    public LuckyPanAdvancePopuWindow setWheels(ArrayList<WheelEntity.Wheel> wheels) {
        if (null != adapter) {
            adapter.clear();
            if (null == cells) {
                cells = new ArrayList<>();
            }
            cells.clear();
            if (!Tools.isListEmpty(wheels)) {
                for (WheelEntity.Wheel wheel : wheels) {
                    TextCell cell = new TextCell(wheel.title);
                    cells.add(cell);
                }
            }
            adapter.addAll(cells);
        }
        return this;
    }

    /**
     * Sets the tip line and returns this for chaining.
     */
    public LuckyPanAdvancePopuWindow setAdvanceTipText(String tipString) {
        if (null != advanceTipText) {
            advanceTipText.setText(tipString);
        }
        return this;
    }

    private String name;

    /**
     * Stores name for the later subscribe click, shows it as the title, and rebuilds the subscribe
     * text from the current subscription state with name formatted into the matching string
     * resource.
     */
    public LuckyPanAdvancePopuWindow setTopicName(String name) {
        this.name = name;
        if (titleText != null) {
            titleText.setText(name);
        }
        if (subscribeText != null) {
            // Unlike initView, this re-reads the state on every call and may re-enable the row.
            // The click listener exists only if the popup was unsubscribed when it was built.
            if (!LuckypanSubscribeUtil.isSubscribed(context)) {
                subscribeLayout.setEnabled(true);
                subscribeText
                        .setText(subscribeText.getContext().getString(
                                R.string.luckypan_subcribe_text, name));
            } else {
                subscribeLayout.setEnabled(false);
                subscribeText
                        .setText(subscribeText.getContext().getString(
                                R.string.luckypan_subcribed_text, name));
            }
        }
        return this;
    }

    /**
     * Callback for the back image; it receives the tapped view.
     */
    public interface OnBackClickListener {
        void onBackClick(View v);
    }
}
