/*
 * Shows a user's orders as six tabs over a view pager, one tab for each order state from "all"
 * through returns. initData builds the tab options and creates the tab adapter. It also reads an
 * optional intent Uri that picks the starting tab, the page title and whether the orders are the
 * seller's or the buyer's. initView uses that adapter and those options, so it depends on initData
 * having run first. A pay click opens the order's detail page, and confirming receipt goes through
 * a dialog and a POST task whose success reloads the fragment currently shown.
 */
package com.landario.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.OrderListAdapter;
import com.landario.app.adapter.OrderTypeAdapter;
import com.landario.app.bean.NewOrderInfoEntity;
import com.landario.app.bean.TradeOptionBean;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.order.ui.fragment.OrderListFragment;
import com.landario.app.task.OrderConfirmImpTask;
import com.landario.app.ui.sliding.SlidingTabLayout;
import com.landario.app.utils.CommonUtility;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

public class OrderListActivity extends BaseImpActivity implements OrderListAdapter.OnPayClickListener {
    /**
     * Package-private rather than private, because the generated binder in this package assigns
     * tabLayout and viewPager directly when ButterKnife.bind runs in initView.
     */
    @Bind(R.id.sliding_tab_layout)
    SlidingTabLayout tabLayout;
    //ViewPager
    @Bind(R.id.view_pager)
    ViewPager viewPager;
    //TabAdapter
    OrderTypeAdapter typeAdapter;
    //订单项的分类列表
    private TradeOptionBean tradeOption;
    /**
     * Tab position to open first. 0 is the "all" tab; it only changes when the intent Uri carries
     * an "id" query parameter.
     */
    private int initialIndex = 0;
    /**
     * Set only on the Uri path, from the "wwm_title" extra or a role-based default. Without a Uri
     * it stays null and is passed to setTitleBarAttr as null.
     */
    String title;


    @Override
    protected void initData(Bundle savedInstanceState) {
        // The options become tabs in the order they are added at the end of this method: 0 all, 1
        // pay, 2 send, 3 receive, 4 comment, 5 return.
        tradeOption  = new TradeOptionBean();
        //全部
        TradeOptionBean.Option option = tradeOption.buildOption();
        option.name = "全部";
        option.type = "all";
        //待付款
        TradeOptionBean.Option option1 = tradeOption.buildOption();
        option1.name = "待付款";
        option1.type = "pay";
        //待发货
        TradeOptionBean.Option option2 = tradeOption.buildOption();
        option2.name = "待发货";
        option2.type = "send";
        //待收货
        TradeOptionBean.Option option3 = tradeOption.buildOption();
        option3.name = "待收货";
        option3.type = "receive";
        //待评价
        TradeOptionBean.Option option4 = tradeOption.buildOption();
        option4.name = "待评价";
        option4.type = "comment";
        //退货/理赔
        TradeOptionBean.Option option5 = tradeOption.buildOption();
        option5.name = "退货/理赔";
        option5.type = "return";
        //确定传值方式
        Uri uri = getIntent().getData();
        if (uri != null) {
            title = getIntent().getStringExtra("wwm_title");
            String initIndex = uri.getQueryParameter("id");
            if (!TextUtils.isEmpty(initIndex)) {
                // "id" must be a decimal tab index, so "2" opens the pending-shipment tab.
                // Non-numeric text keeps the "all" tab.
                try {
                    initialIndex = Integer.valueOf(initIndex);
                } catch (NumberFormatException e) {
                    initialIndex = 0;
                }
            }
            // The Uri host decides the side. "sellorders" marks all six options as seller,
            // shortens the last tab to plain returns and defaults the title to "sold by me".
            // "buyorders" marks them buyer and defaults to "bought by me". Any other host leaves
            // role unset. Example: host buyorders with id=3 opens the receive tab with buyer
            // roles.
            if ("sellorders".equals(uri.getHost())) {
                option.role = "seller";
                option1.role = "seller";
                option2.role = "seller";
                option3.role = "seller";
                option4.role = "seller";
                option5.role = "seller";
                option5.name = "退货";
                if (TextUtils.isEmpty(title))
                    title = "我卖出的";
            } else if ("buyorders".equals(uri.getHost())) {
                option.role = "buyer";
                option1.role = "buyer";
                option2.role = "buyer";
                option3.role = "buyer";
                option4.role = "buyer";
                option5.role = "buyer";
                if (TextUtils.isEmpty(title))
                    title = "我买入的";
            }

        }
        // A fresh list is built each time, so the tab order is exactly the order of these six
        // adds.
        tradeOption.option = new ArrayList<>();
        tradeOption.option.add(option);
        tradeOption.option.add(option1);
        tradeOption.option.add(option2);
        tradeOption.option.add(option3);
        tradeOption.option.add(option4);
        tradeOption.option.add(option5);
        // The adapter starts empty; initView attaches it to the pager and then fills it with
        // tradeOption.option.
        typeAdapter = new OrderTypeAdapter(getSupportFragmentManager());
    }

    @Override
    public int getLayoutResourceId() {
        return R.layout.wenwan_auction_order_list_layout;
    }

    @Override
    protected void initView() {
        // title may still be null here when the activity was started without a Uri.
        setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black,
                R.color.color_323232, title);
        // Must come before setupTabs, which uses tabLayout and would hit a null field otherwise.
        ButterKnife.bind(this);
        setupTabs();
        // Keeps two pages on each side of the current one alive, so nearby tabs are not rebuilt
        // when swiped to.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(typeAdapter);
        // The data goes in after setAdapter and before tabLayout.setViewPager, so the adapter
        // already holds all six options when the tab strip is attached.
        typeAdapter.setData(tradeOption.option);
        tabLayout.setViewPager(viewPager);
        // Chosen last, once the pager has its adapter and data.
        viewPager.setCurrentItem(initialIndex);
    }

    private void setupTabs() {
        tabLayout.setCustomTabView(R.layout.order_category_tab_layout, android.R.id.text1);
        tabLayout.setSelectedIndicatorColors(new int[]{
                getResources().getColor(R.color.color_ff6464)
        });
        // 10 dp converted to pixels with the app's stored density and rounded. For example, a
        // density of 2.75 gives 27.5, which rounds to 28 px on each side.
        int padding = Math.round(10 * LandaRioApplication.density);
        tabLayout.setTabPadding(padding, padding);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tabLayout.setTabItemClickListener(new SlidingTabLayout.TabItemClickListener() {

            @Override
            public void onTabItemClick(View view, int position) {
                // Position 1 is the pay tab. Tapping it hides its tip mark if that mark is
                // showing.
                if (position == 1) {
                    if (view != null) {
                        View markView = view.findViewById(R.id.wenwan_tabs_tip_view);
                        if (markView != null && markView.getVisibility() == View.VISIBLE) {
                            markView.setVisibility(View.GONE);
                        }
                    }
                }
                if (viewPager != null && position == viewPager.getCurrentItem()) {

                }
            }
        });
    }

    //点击付款
    @Override
    public void onPayClick(NewOrderInfoEntity orderInfo) {
        // A null order is ignored. Otherwise only its orderid is passed to the detail screen,
        // under the "orderid" extra.
        if (null != orderInfo) {
            Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
            intent.putExtra("orderid", orderInfo.orderid);
            startActivity(intent);
        }
    }

    //点击确认收货
    @Override
    public void onOrderAction(final NewOrderInfoEntity orderInfo) {
        String message;
        // orderInfo must not be null here, because its channel is read at once. Channel 3 gets the
        // longer warning that confirming releases the payment to the seller; any other channel
        // gets the short question.
        if (orderInfo.channel == 3) {
            message = "您确定收到货了吗？一旦确认收货，您的购物款将支付给卖家！";
        } else {
            message = "您确认收到货了吗？";
        }
        // Both cancel callbacks do nothing. Only the confirm button leads on to confirmOrder.
        CommonUtility.showConfirmDialog(this, "", message
                , new PopupDialog.OnDialogClickListener() {

            @Override
            public void onCancleClick(View view) {

            }

            @Override
            public void onConfirmClick(View view) {
                confirmOrder(orderInfo);
            }
        }, new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialogInterface) {

            }
        });
    }

    private void confirmOrder(NewOrderInfoEntity orderInfo) {
        // Requests are grouped under this activity's simple name.
        OrderConfirmImpTask task = new OrderConfirmImpTask(this) {

            @Override
            protected String getGroup() {
                return OrderListActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity) {
                // Only a reply whose code is "200" counts as success. The reload is then applied
                // to whichever fragment is current, not necessarily the tab the order came from.
                // isInstance is false for a null fragment or any other type, so those are skipped.
                if (null != baseEntity && "200".equals(baseEntity.code)) {
                    final Class<OrderListFragment> refreshInterfaceClass = OrderListFragment.class;
                    Fragment curFragment = typeAdapter.getCurrentFragment();
                    if (refreshInterfaceClass.isInstance(curFragment)) {
                        ((OrderListFragment) curFragment).reLoadData();
                    }
                }
            }
        };
        // The order id must be set before the POST is sent.
        task.orderid = orderInfo.orderid;
        task.excutePostRequest(BaseEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
