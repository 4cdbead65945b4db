/*
 * Detail screen for one constellation, started with a CalendarEntity under the "extra" intent key.
 * initView binds the views, prepares the tab strip and pager, and then updateContent fills the
 * header and builds five period tabs from the calendar. Tapping the title opens a wheel popup
 * listing calendar.astros. Confirming runs a CalendarTask for the chosen astroid, and a successful
 * reply replaces calendar and runs updateContent again. The calendar field is the state that all
 * of these steps read.
 */
package com.landario.app.calendar.ui.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AstroBean;
import com.landario.app.bean.CalendarEntity;
import com.landario.app.bean.ConstellationBean;
import com.landario.app.calendar.adapter.ConstellationAdapter;
import com.landario.app.calendar.adapter.ConstellationTabAdapter;
import com.landario.app.calendar.task.CalendarTask;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;

/**
 * Implements OnWheelChangedListener so the popup's wheel reports each change of position through
 * onChanged.
 */
public class ConstellationActivity extends BaseImpActivity implements OnWheelChangedListener {

    @Override
    protected void initData(Bundle savedInstanceState) {
        // If the extra is missing, calendar stays null, initView skips updateContent and the pager
        // stays empty.
        this.calendar = (CalendarEntity) getIntent().getSerializableExtra("extra");
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_constellation_detail_layout;
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.color_f5f5f5, R.drawable.ic_back_black_bg, R.color.color_323232, "");
        // Binding has to come before setupTabs and setupViewPager, because both use slidingTabs
        // and viewPager.
        ButterKnife.bind(this);
        setupTabs();
        // Must follow setupTabs, since tabAdapter is created there and attached to the pager here.
        setupViewPager();
        if(this.calendar!=null) {
            updateContent();
        }
    }

    /**
     * Creates the tab adapter and styles the strip with the tab_indicator layout and one indicator
     * color; the click listener it registers has an empty body.
     */
    private void setupTabs() {
        this.tabAdapter = new ConstellationTabAdapter(getSupportFragmentManager());
        slidingTabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        slidingTabs.setSelectedIndicatorColors(new int[]{getResources().getColor(R.color.color_644b46)});
        slidingTabs.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {
            @Override
            public void onTabItemClick(View view, int position) {
            }
        });
    }

    private void setupViewPager() {
        // Keeps two pages on each side of the current one, so with five tabs up to all five
        // fragments can stay alive at once.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(tabAdapter);
    }


    /**
     * Rebuilds the header and tabs from calendar, and does nothing when calendar or its fate is
     * null. It runs on first display and again after each successful reload.
     */
    private void updateContent() {
        if (this.calendar != null && this.calendar.fate != null) {
            this.nameText.setText(this.calendar.fate.astroname);
            setTitleName(this.calendar.fate.astroname);
            this.titleImg.setImageResource(R.drawable.ic_black_xiajiantou);
            // Left padding of 8dp converted to pixels; for example, a density of 2.0 gives 16 px
            // between the title and the arrow.
            this.titleImg.setPadding(Math.round(LandaRioApplication.density * 8), 0, 0, 0);
            this.titleText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWheelPopup();
                }
            });
            // These stay empty when no astro matches, and then the icon and date keep whatever
            // they showed before.
            String picUrl = "";
            String date = "";
            if(!Tools.isListEmpty(this.calendar.astros)) {
                for (AstroBean bean : this.calendar.astros) {
                    // The first astro whose astroid equals fate.astroid wins; a null fate.astroid
                    // matches nothing.
                    if (this.calendar.fate.astroid != null && this.calendar.fate.astroid.equals(bean.astroid)) {
                        picUrl = bean.pic;
                        date = bean.date;
                        break;
                    }
                }
            }
            if(!TextUtils.isEmpty(picUrl)) {
                ImageLoaderFactory.getInstance().init(this).display(this.iconImage, picUrl, ImageLoaderWrapper.DisplayOption.defaultOption());
            }
            if(!TextUtils.isEmpty(date)) {
                this.dateText.setText(date);
            }
            // Cleared first so a reload replaces the five tabs instead of appending five more.
            this.tabItems.clear();
            // Always five tabs, for today, tomorrow, week, month and year, each with a type key
            // and a Chinese tab title.
            for (int i = 0; i < 5; i++) {
                ConstellationBean b = new ConstellationBean();
                switch (i) {
                    case 0:
                        b.type = "today";
                        b.title = "今日";
                        break;
                    case 1:
                        b.type = "tomorrow";
                        b.title = "明日";
                        break;
                    case 2:
                        b.type = "week";
                        b.title = "本周";
                        break;
                    case 3:
                        b.type = "month";
                        b.title = "本月";
                        break;
                    case 4:
                        b.type = "year";
                        b.title = "年度";
                        break;
                }
                // Every tab gets the same matching AstroBean and the same fate; only type and
                // title differ from tab to tab.
                if(!Tools.isListEmpty(this.calendar.astros)) {
                    for (AstroBean bean : this.calendar.astros) {
                        if (this.calendar.fate.astroid != null && this.calendar.fate.astroid.equals(bean.astroid)) {
                            b.bean = bean;
                            break;
                        }
                    }
                }
                b.fate = this.calendar.fate;
                this.tabItems.add(b);
            }
            // Measured only after tabItems is filled, because the margins depend on the new
            // titles.
            updateIndicatorWidth();
            // setData runs before the strip is linked to the pager and before
            // notifyDataSetChanged, so both work from the new five items.
            this.tabAdapter.setData(this.tabItems);
            if(this.slidingTabs!=null && this.viewPager!=null) {
                this.slidingTabs.setViewPager(this.viewPager);
            }
            this.tabAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds the popup lazily on first use, but refreshes the wheel items on every show so they
     * match the latest calendar.
     */
    private void showWheelPopup() {
        if (wheelPopup == null) {
            initWheelPopup();
        }
        updateWheelAdapter();
        wheelPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
    }

    private void initWheelPopup() {
        if (wheelPopup == null) {
            wheelPopup = new WheelPopupWindow(this, 1);
        }
        wheelPopup.setWheelClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancelClick(View view) {
                wheelPopup.dismissWithAnimation();
            }

            @Override
            public void onConfirmClick(View view) {
                // If the wheel was never moved, onChanged never ran and selectedAstro is null, so
                // the first item is used. Because selectedAstro keeps its value between popups, a
                // later confirm without moving the wheel reuses the previous choice.
                if (selectedAstro == null) {
                    selectedAstro = constellationAdapter.getItems().get(0);
                }
                loadConstellation(selectedAstro.astroid);
                wheelPopup.dismiss();
            }
        });
        // Removing the listener before adding it keeps this activity registered only once on the
        // wheel.
        if (wheelPopup.getFirstWheelView() != null) {
            this.wheelView = wheelPopup.getFirstWheelView();
            this.wheelView.removeChangingListener(this);
            this.wheelView.addChangingListener(this);
        }
    }

    /**
     * Feeds calendar.astros to the wheel. The adapter is made once and reused, and a null calendar
     * leaves the previous items in place.
     */
    private void updateWheelAdapter() {
        if (this.calendar != null) {
            if (this.constellationAdapter == null) {
                this.constellationAdapter = new ConstellationAdapter(this);
            }
            this.constellationAdapter.setItems(this.calendar.astros);
            // When the popup has no first wheel, wheelView is null and the items are stored in the
            // adapter but not shown.
            if(this.wheelView!=null) {
                this.wheelView.setViewAdapter(this.constellationAdapter);
            }
        }
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        // newValue indexes the adapter items, so index 3 selects the fourth astro from
        // calendar.astros.
        selectedAstro = this.constellationAdapter.getItems().get(newValue);
    }

    /**
     * Requests the calendar for astroId under this activity's request group, and passes a
     * successful reply to handleResult.
     */
    private void loadConstellation(final String astroId) {
        CalendarTask task = new CalendarTask(this) {
            @Override
            protected void onSuccess(CalendarEntity baseEntity) {
                handleResult(baseEntity);
            }

            @Override
            protected String getGroup() {
                return ConstellationActivity.this.getGroupName();
            }

            protected void handleResult(CalendarEntity result) {
                // Only a reply whose code is "200" replaces calendar; a null reply or any other
                // code leaves the screen as it is.
                if (result != null && "200".equals(result.code)) {
                    ConstellationActivity.this.calendar = result;
                    updateContent();
                }
            }
        };
        task.astroId = astroId;
        task.excuteGetRequest(CalendarEntity.class);
    }

    /**
     * Divides the leftover screen width evenly into left and right margins around each tab. Each
     * tab counts its title's measured width plus 10dp, and each += truncates the running total to
     * an int. Example: screenWidth 1080 and five tabs totalling 500 px leave 580 px, and 580 / 10
     * gives a margin of 58 px on each side. The only call comes after tabItems holds five items,
     * so count is never zero here.
     */
    private void updateIndicatorWidth() {
        // A throwaway tab view, used only to measure the titles with the same text style as the
        // real tabs.
        View view = View.inflate(this, R.layout.tab_indicator, null);
        TextView titleView = (TextView) view.findViewById(android.R.id.text1);
        int totalWidth = 0;
        int count = tabItems.size();
        for (int index = 0; index < count; index++) {
            totalWidth += titleView.getPaint().measureText(tabItems.get(index).title);
            totalWidth += Math.round(LandaRioApplication.density * 10);
        }
        int margin = (LandaRioApplication.screenWidth - totalWidth) / (count * 2);
        this.slidingTabs.setTabMargin(margin, margin);
    }


    @Bind(R.id.constellation_icon_img)
    ImageView iconImage;
    @Bind(R.id.constellation_name_text)
    TextView nameText;
    @Bind(R.id.constellation_date_text)
    TextView dateText;

    @Bind(R.id.constellation_info_layout)
    RelativeLayout infoLayout;

    @Bind(R.id.home_sliding_tabs)
    SlidingTabLayout slidingTabs;

    @Bind(R.id.coordinator_view_pager)
    ViewPager viewPager;


    private ConstellationTabAdapter tabAdapter;

    /**
     * Reused list that updateContent clears, refills and hands to tabAdapter.
     */
    private ArrayList<ConstellationBean> tabItems = new ArrayList<>();

    private int selectedPosition;

    private ConstellationAdapter constellationAdapter;

    private WheelPopupWindow wheelPopup;

    private WheelView wheelView;

    /**
     * Last astro the wheel landed on; null until the wheel is first moved.
     */
    private AstroBean selectedAstro;

    /**
     * Current data: set from the intent, replaced by loadConstellation on success, and read by
     * updateContent and updateWheelAdapter.
     */
    CalendarEntity calendar;

}
