/*
 * Runs the screen where a shop publishes a threshold-discount coupon. The user picks a type, a
 * start date and a duration in days from one shared wheel popup, types the threshold, the discount
 * and an optional quantity, then taps publish. The pickerMode field records which row opened the
 * popup, and the popup's confirm and wheel-change listeners branch on it to decide which wheels to
 * read and which fields to fill. Publishing validates the input, turns the choices into a type
 * code and begin and end time strings, and hands them to the presenter. The presenter's reply
 * arrives in onPublishResult.
 */
package com.landario.app.shop.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.adapter.MonthAdapter;
import com.landario.app.adapter.YearAdapter;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.contract.ShopCouponPublishContract;
import com.landario.app.shop.modle.Month;
import com.landario.app.shop.modle.Year;
import com.landario.app.shop.presenter.ShopCouponPublishPresenter;
import com.landario.app.widget.ToggleButton;
import com.landario.app.widget.WheelPopupWindow;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;
import java.util.Calendar;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 商家优惠券发布
 */
public class ShopCouponPublishActivity extends BaseImpActivity implements ShopCouponPublishContract.View {

    /**
     * These fields are filled by the generated binder when initView calls ButterKnife.bind, and
     * they are nulled again in onDestroy. They are null before that bind call and after unbind.
     */
    @Bind(R.id.shop_coupon_type_text)
    TextView shopCouponTypeText;
    @Bind(R.id.shop_coupon_type_layout)
    RelativeLayout shopCouponTypeLayout;
    @Bind(R.id.shop_coupon_man_edit_text)
    EditText shopCouponManEditText;
    @Bind(R.id.shop_coupon_start_time_text)
    TextView shopCouponStartTimeText;
    @Bind(R.id.shop_coupon_jian_edit_text)
    EditText shopCouponJianEditText;
    @Bind(R.id.shop_coupon_start_time_layout)
    RelativeLayout shopCouponStartTimeLayout;
    @Bind(R.id.shop_coupon_end_time_text)
    TextView shopCouponEndTimeText;
    @Bind(R.id.shop_coupon_end_time_layout)
    RelativeLayout shopCouponEndTimeLayout;
    @Bind(R.id.shop_coupon_num_switch)
    ToggleButton shopCouponNumSwitch;
    @Bind(R.id.shop_coupon_num_edit_text)
    EditText shopCouponNumEditText;
    @Bind(R.id.shop_coupon_num_layout)
    RelativeLayout numLayout;
    @Bind(R.id.shop_coupon_pubish_tip3_text)
    TextView shopCouponPubishTip3Text;
    @Bind(R.id.shop_coupon_publish_text)
    TextView shopCouponPublishText;

    /**
     * view 逻辑
     */
    private ShopCouponPublishContract.Presenter presenter;

    /**
     * 选择弹窗
     */
    private WheelPopupWindow wheelPopupWindow;

    /**
     * 优惠券类型adapter
     */
    private ArrayWheelAdapter<String> typeAdapter;

    /**
     * 优惠券时长adapter
     */
    private ArrayWheelAdapter<String> durationAdapter;

    /**
     * 优惠券年份adapter
     */
    private YearAdapter yearAdapter;

    /**
     * 优惠券月份adapter
     */
    private MonthAdapter monthAdapter;

    /**
     * 当前月份
     */
    Month currentMonth;

    /**
     * 优惠券日期adapter
     */
    private ArrayWheelAdapter<String> dayAdapter;

    /**
     * 0: 优惠券类型
     * 1: 生效时间
     * 2: 优惠时长
     */
    private int pickerMode;

    /**
     * 优惠券类型
     */
    private ArrayList<String> typeItems = new ArrayList<>();

    /**
     * 时长集合
     */
    private ArrayList<String> durationItems = new ArrayList<>();

    /**
     * 时间集合
     */
    private ArrayList<Year> years = new ArrayList<>();

    /**
     * 优惠券类型
     */
    private String couponType;

    /**
     * 使用开始年份
     */
    private String year;

    /**
     * 使用开始月份
     */
    private String month;

    /**
     * 使用开始的日期
     */
    private String day;

    /**
     * 选中的优惠券使用时长/天
     */
    private String duration;

    /**
     * The year whose months currently feed the month wheel. It is set by initDateAdapters and by a
     * year-wheel change, and a month-wheel change reads it to find that month's days.
     */
    private Year currentYear;




    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }

    /**
     * Nothing is restored from the bundle, so a recreated screen starts with no selections.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {

    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_coupon_publish_layout;
    }

    @Override
    protected void initView() {
        // The presenter is created before the views are bound. The listeners below dereference the
        // bound fields, so ButterKnife.bind must stay ahead of them.
        presenter = new ShopCouponPublishPresenter(this, this);
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "发布优惠券");
        ButterKnife.bind(this);
        // The switch only shows or hides the quantity row and its tip. Whether the quantity is
        // required is decided later, at publish time, from isToggleOn.
        shopCouponNumSwitch.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggleChanged(boolean on) {
                numLayout.setVisibility(on ? View.VISIBLE : View.GONE);
                shopCouponPubishTip3Text.setVisibility(on ? View.VISIBLE : View.GONE);
            }
        });
        shopCouponStartTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the popup shows, so that confirm and wheel changes treat the three
                // wheels as year, month and day.
                pickerMode = 1;
                if (null == wheelPopupWindow) {
                    initPopup();
                }
                wheelPopupWindow.setWheelCount(3);
                // Rebuilds the date lists from the clock on every opening. The first selectable
                // day is therefore always today, and currentYear and currentMonth are reset to the
                // first entries.
                initDateAdapters();
                if (null != wheelPopupWindow.getFirstWheelView()) {
                    wheelPopupWindow.getFirstWheelView().setViewAdapter(yearAdapter);
                    wheelPopupWindow.getFirstWheelView().setCurrentItem(0);
                }
                if (null != wheelPopupWindow.getSecondWheelView()) {
                    wheelPopupWindow.getSecondWheelView().setViewAdapter(monthAdapter);
                    wheelPopupWindow.getSecondWheelView().setCurrentItem(0);
                }
                if (null != wheelPopupWindow.getThirdWheelView()) {
                    wheelPopupWindow.getThirdWheelView().setViewAdapter(dayAdapter);
                    wheelPopupWindow.getThirdWheelView().setCurrentItem(0);
                }
                wheelPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });

        shopCouponEndTimeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerMode = 2;
                if (null == wheelPopupWindow) {
                    initPopup();
                }
                if (null == durationAdapter) {
                    durationAdapter = new ArrayWheelAdapter<>(ShopCouponPublishActivity.this);
                }
                // Refilled with the strings "1" to "30" on each opening. Confirm reads
                // durationItems by wheel index, so the list and the adapter must hold the same
                // items in the same order.
                durationItems.clear();
                for (int i = 1; i <= 30; i++) {
                    durationItems.add("" + i);
                }
                durationAdapter.setItems(durationItems);
                wheelPopupWindow.setWheelCount(1);
                if (null != wheelPopupWindow.getFirstWheelView()) {
                    wheelPopupWindow.getFirstWheelView().setViewAdapter(durationAdapter);
                    wheelPopupWindow.getFirstWheelView().setCurrentItem(0);
                }
                wheelPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });

        shopCouponTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickerMode = 0;
                if (null == wheelPopupWindow) {
                    initPopup();
                }
                if (null == typeAdapter) {
                    typeAdapter = new ArrayWheelAdapter<>(ShopCouponPublishActivity.this);
                }
                // Confirm reads typeItems by wheel index. The publish handler compares these same
                // labels again to pick the numeric type code.
                typeItems.clear();
                typeItems.add("拍品");
                typeItems.add("一口价");
                typeItems.add("通用");
                typeAdapter.setItems(typeItems);
                wheelPopupWindow.setWheelCount(1);
                if (null != wheelPopupWindow.getFirstWheelView()) {
                    wheelPopupWindow.getFirstWheelView().setViewAdapter(typeAdapter);
                    wheelPopupWindow.getFirstWheelView().setCurrentItem(0);
                }
                wheelPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
            }
        });

        shopCouponPublishText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Validation shows its own toast, so a failed check just stops here without
                // publishing.
                if (!validateInput()) {
                    return;
                }
                if (null != presenter) {
                    // Maps the type label to a code: "拍品" sends "1", "一口价" sends "3", and "通用" or
                    // anything else sends "0".
                    String type = "0";
                    // 优惠券类型  // 0:通用 1:拍品 3:一口价
                    if ("拍品".equals(couponType)) {
                        type = "1";
                    } else if ("一口价".equals(couponType)) {
                        type = "3";
                    } else {
                        type = "0";
                    }
                    // 优惠券金额
                    String price = shopCouponJianEditText.getText().toString().trim();
                    // 满足条件金额
                    String over = shopCouponManEditText.getText().toString().trim();
                    // year, month and day hold bare digits because onConfirmClick stripped the 年,
                    // 月 and 日 suffixes. validateInput has already rejected empty values before
                    // these parses run.
                    int startYear = Integer.valueOf(year);
                    int startMonth = Integer.valueOf(month);
                    // 拼装优惠券开始使用时间的月份
                    String beginMonth = month;
                    // Pads single digits to two places. For example, month "3" and day "7" give
                    // "03" and "07", so beginTime has the form year-03-07 00:00:00.
                    if (startMonth < 10) {
                        beginMonth = "0" + month;
                    }
                    int startDay = Integer.valueOf(day);
                    // 拼装优惠券开始使用时间的号码
                    String beginDay = day;
                    if (startDay < 10) {
                        beginDay = "0" + day;
                    }
                    String beginTime = year + "-" + beginMonth + "-" + beginDay + " 00:00:00";

                    // Calendar months are 0-based, hence startMonth - 1. Adding the duration
                    // through DAY_OF_YEAR rolls over month and year ends. For example, start month
                    // 3, day 30 and duration 5 give month index 3, which the increment turns into
                    // 4, and day 4, so endTime ends in -04-04 23:59:59. Only the date fields are
                    // read, so the time of day left by getInstance does not matter.
                    Calendar rightNow = Calendar.getInstance();
                    rightNow.set(startYear, startMonth - 1, startDay);
                    rightNow.add(Calendar.DAY_OF_YEAR, Integer.valueOf(duration));
                    // 结束年份
                    int endYear = rightNow.get(Calendar.YEAR);
                    int endMonth = rightNow.get(Calendar.MONTH);
                    // 结束月份是要加1的
                    endMonth++;
                    int endDay = rightNow.get(Calendar.DAY_OF_MONTH);
                    String endMonthStr;
                    if (endMonth < 10) {
                        endMonthStr = "0" + endMonth;
                    } else {
                        endMonthStr = "" + endMonth;
                    }
                    String endDayStr;
                    if (endDay < 10) {
                        endDayStr = "0" + endDay;
                    } else {
                        endDayStr = "" + endDay;
                    }
                    String endTime = endYear + "-" + endMonthStr + "-" + endDayStr + " 23:59:59";
                    String quantity = "";
                    // 优惠券数量限制
                    if (shopCouponNumSwitch.isToggleOn()) {
                        quantity = shopCouponNumEditText.getText().toString();
                        if (TextUtils.isEmpty(quantity) || "0".equals(quantity)) {
                            ToastUtil.showToast("请设置优惠券数量");
                            return;
                        }
                    }
                    presenter.publishCoupon(type, over, price, beginTime, endTime, quantity);
                }
            }
        });
    }

    /**
     * Created once, on the first tap of any picker row, with three wheels. The listeners set here
     * read pickerMode at click time, so one popup serves all three rows.
     */
    private void initPopup() {
        wheelPopupWindow = new WheelPopupWindow(this, 3);
        wheelPopupWindow.setWheelClickListener(new WheelPopupWindow.WheelClickListener() {
            @Override
            public void onCancelClick(View button) {
                if (null != wheelPopupWindow) {
                    wheelPopupWindow.dismiss();
                }
            }

            @Override
            public void onConfirmClick(View button) {
                if (null != wheelPopupWindow) {
                    // Each branch reads only the wheels its mode filled and writes both the stored
                    // value and the row's label. A cancel leaves the earlier choice untouched.
                    if (pickerMode == 0) {
                        int index = wheelPopupWindow.getFirstWheelView().getCurrentItem();
                        couponType = typeItems.get(index);
                        shopCouponTypeText.setText(couponType);
                    } else if (pickerMode == 1) {
                        int yearIndex = wheelPopupWindow.getFirstWheelView().getCurrentItem();
                        int monthIndex = wheelPopupWindow.getSecondWheelView().getCurrentItem();
                        int dayIndex = wheelPopupWindow.getThirdWheelView().getCurrentItem();
                        // The adapter labels carry the 年, 月 and 日 suffixes added when the lists
                        // were built. Stripping them leaves the bare numbers that the publish
                        // handler parses.
                        year = (String) yearAdapter.getItemValue(yearIndex);
                        year = year.replace("年", "");
                        month = (String) monthAdapter.getItemValue(monthIndex);
                        month = month.replace("月", "");
                        day = dayAdapter.getItem(dayIndex);
                        day = day.replace("日", "");
                        shopCouponStartTimeText.setText(year + "-" + month + "-" + day);
                    } else if (pickerMode == 2) {
                        int durationIndex = wheelPopupWindow.getFirstWheelView().getCurrentItem();
                        duration = durationItems.get(durationIndex);
                        shopCouponEndTimeText.setText(duration + "天");
                    }
                    wheelPopupWindow.dismiss();
                }
            }
        });
        wheelPopupWindow.setWheelChangedListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView view, int oldValue, int newValue) {
                // Only date mode cascades. A new year swaps in that year's months and its first
                // month's days, then moves both lower wheels to index 0. A new month swaps in its
                // own days. currentYear must already be set, which initDateAdapters does before
                // the popup is shown.
                if (pickerMode == 1) {
                    if (view.equals(wheelPopupWindow.getFirstWheelView())) {
                        currentYear = years.get(newValue);
                        currentMonth = currentYear.months.get(0);
                        monthAdapter.setData(currentYear.months);
                        dayAdapter.setItems(currentYear.months.get(0).days);
                        wheelPopupWindow.getSecondWheelView().setViewAdapter(monthAdapter);
                        wheelPopupWindow.getSecondWheelView().setCurrentItem(0);
                        wheelPopupWindow.getThirdWheelView().setViewAdapter(dayAdapter);
                        wheelPopupWindow.getThirdWheelView().setCurrentItem(0);
                    } else if (view.equals(wheelPopupWindow.getSecondWheelView())) {
                        currentMonth = currentYear.months.get(newValue);
                        dayAdapter.setItems(currentMonth.days);
                        wheelPopupWindow.getThirdWheelView().setViewAdapter(dayAdapter);
                        wheelPopupWindow.getThirdWheelView().setCurrentItem(0);
                    }
                }
            }
        });
    }

    /**
     * 初始化选择时间
     */
    private void initDateAdapters() {
        // Builds at most two years. The first is this year, from the current month and today's
        // day. The second, added only when the current month is December, is next year with all
        // twelve months starting from day 1. For example, in October the month wheel offers 10月 to
        // 12月 and the day wheel starts at today.
        years.clear();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthIndex = calendar.get(Calendar.MONTH);
        // 当前天
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        Year yearItem = new Year();
        yearItem.year = year + "年";
        // Calendar.MONTH is 0-based but buildMonths takes a 1-based month, hence monthIndex + 1.
        yearItem.months = buildMonths(year, monthIndex + 1, day);
        years.add(yearItem);
        if (Calendar.DECEMBER == monthIndex) {
            Year nextYearItem = new Year();
            nextYearItem.year = year + 1 + "年";
            nextYearItem.months = buildMonths(year + 1, 1, 0);
            years.add(nextYearItem);
        }
        if (null == yearAdapter) {
            yearAdapter = new YearAdapter(this);
        }
        yearAdapter.setData(years);
        currentYear = years.get(0);
        currentMonth = currentYear.months.get(0);
        if (null == monthAdapter) {
            monthAdapter = new MonthAdapter(this);
        }
        monthAdapter.setData(years.get(0).months);
        if (null == dayAdapter) {
            dayAdapter = new ArrayWheelAdapter<>(this);
        }
        dayAdapter.setItems(years.get(0).months.get(0).days);
    }

    /**
     * 组装月份
     */
    private ArrayList<Month> buildMonths(int currentYear, int month, int day) {
        ArrayList<Month> months = new ArrayList<>();
        for (int i = month; i <= Calendar.DECEMBER + 1; i++) {
            Month monthItem = new Month();
            monthItem.month = i + "月";
            if (i == month) {
                monthItem.days = buildDays(currentYear, i, day);
            } else {
                monthItem.days = buildDays(currentYear, i, 0);
            }
            months.add(monthItem);
        }
        return months;
    }

    /**
     * 组装天
     */
    private ArrayList<String> buildDays(int currentYear, int month, int day) {
        // month is 1-based, but Calendar.set expects a 0-based month, so the call points at the
        // following month and day 0 falls back to the last day of the requested one. For month 2,
        // maxDays is 28 or 29. For month 12, index 12 rolls into next January, and day 0 still
        // lands on the 31st. A day of 0 means start at 1, and day 15 in a 30-day month yields 15日
        // to 30日.
        ArrayList<String> days = new ArrayList<>();
        Calendar lastDay = Calendar.getInstance();
        // 下个月的第0天即本月最后一天
        lastDay.set(currentYear, month, 0);
        int maxDays = lastDay.get(Calendar.DATE);
        if (0 == day) {
            day = 1;
        }
        for (; day <= maxDays; day++) {
            days.add(day + "日");
        }

        return days;
    }

    /**
     * 优惠券发布数据校验
     */
    private boolean validateInput() {
        // Checks in a fixed order and shows a toast for only the first missing item: type, both
        // amounts, start date, duration, then the quantity when the limit is on. The amounts are
        // checked only for emptiness and are never compared with each other.
        boolean pass = true;
        if (TextUtils.isEmpty(couponType)) {
            pass = false;
            ToastUtil.showToast("请选择优惠券类型");
        } else {
            String man = shopCouponManEditText.getText().toString();
            String free = shopCouponJianEditText.getText().toString();
            if (TextUtils.isEmpty(man) || TextUtils.isEmpty(free)) {
                pass = false;
                ToastUtil.showToast("请填写满减金额");
            } else if (TextUtils.isEmpty(year) || TextUtils.isEmpty(month) || TextUtils.isEmpty(day)) {
                pass = false;
                ToastUtil.showToast("请选择开始时间");
            } else if (TextUtils.isEmpty(duration)) {
                pass = false;
                ToastUtil.showToast("请选择持续时间");
            } else if (shopCouponNumSwitch.isToggleOn() && TextUtils.isEmpty(shopCouponNumEditText.getText().toString())) {
                pass = false;
                ToastUtil.showToast("请填写优惠券数量");
            }
        }
        return pass;
    }

    @Override
    public void onPublishResult(BaseEntity result) {
        // Only a non-null result with code "200" closes the screen, returning result code 1000
        // with an empty Intent. Any other result leaves the screen open with no message from this
        // method.
        if (null != result && "200".equals(result.code)) {
            setResult(1000, new Intent());
            finish();
        }
    }
}
