/*
 * Checks the order list in Robolectric against the stub ApiServer with two tests. The first seeds
 * one order for the signed-in buyer and one for another buyer. It opens the list from the
 * buyorders link, checks the rows came through order/buylist and show only that buyer's order, and
 * clicks the row to reach the detail. The second creates a mall item and checks it out. It then
 * reuses OrderDetailJobTest's orders, listed, detail and confirm helpers to pay from the list,
 * ship through the API, receive the goods and start a review.
 */
package com.landario.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.utils.AddressUtil;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 50: browse my orders; the My tab's link opens the account's bought orders (not another buyer's),
 * each with its state word and action, and an order opens its detail. A mall order is paid from its
 * list's pay button (a payment the test makes paid), shipped by the mall's keeper and received; each
 * step's state word shows in the buyer's and the keeper's lists; its review is a post of the buyer's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderListJobTest {
    @Test
    public void boughtOrdersOpenTheirDetail() throws Exception {
        final ApiServer api = AppHost.api();
        // The names passed here ("Jade shop") are what the rows show. The buyer signs in last, so
        // the list below is that buyer's.
        String seller = SignIn.as(api, "13800005002", "Jade shop");
        String other = SignIn.as(api, "13800005003", "buyer50b");
        String buyer = SignIn.as(api, "13800005001", "buyer50");
        // Both orders get status 1, which the list shows as 待付款; only the first belongs to the
        // signed-in buyer.
        Map<String, Object> order = Account.order(api, "status=1&payprice=88", "Amber beads", seller, buyer);
        Account.order(api, "status=1&payprice=66", "Coral ring", seller, other);

        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        // Tab 1 is asked for here. Resolving the intent through the package manager checks that
        // the link itself maps to OrderListActivity.
        TransferHelper.openLink(my, "landario://buyorders?id=1");
        Intent link = shadowOf(my).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(),
                my.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity list = Robolectric.buildActivity(OrderListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "Amber beads") != null, 3000);
        // The request log proves the rows came from the buy-list endpoint.
        assertTrue(api.requests.toString(), api.requests.toString().contains("order/buylist?"));
        View name = Views.find(list.getWindow().getDecorView(), "Amber beads");
        assertNotNull(name);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "Jade shop"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "待付款"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "立即付款"));
        assertNull("another buyer's order", Views.find(list.getWindow().getDecorView(), "Coral ring"));
        Views.save(list, new File("target/order-list-buyer.png"));
        // The click handler sits on the row, so this climbs from the name label to the
        // RecyclerView's direct child before clicking.
        while (!(name.getParent() instanceof RecyclerView)) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail receives the same id the seeded order got from the stub.
        assertEquals(order.get("id"), detail.getStringExtra("orderid"));
    }

    @Test
    public void mallOrderIsPaidShippedAndReceived() throws Exception {
        final ApiServer api = AppHost.api();
        String keeper = "13800005009";
        String buyer = "13800005008";
        SignIn.as(api, keeper, keeper);
        // The keeper's token is kept because shipping later posts as the keeper while the buyer is
        // signed in.
        String keeperToken = BaseApplication.token;
        String itemid = new JSONObject(SignIn.post(api, "market/add", "token=" + keeperToken
                + "&name=Amber+beads&saleprice=300&postage=12&seriesid=7&content=[]")).getString("id");
        SignIn.as(api, buyer, buyer);
        // Checkout as the buyer creates the order and answers with its id.
        String id = new JSONObject(SignIn.post(api, "checkout/submit", "token=" + BaseApplication.token + "&itemid=" + itemid)).getString("orderid");
        OrderDetailJobTest.listed("Amber beads", buyer, "待付款 立即付款", keeper, "待付款");

        // the buyer pays from the list's pay button, with a payment the test makes paid
        SignIn.as(api, buyer, buyer);
        Activity list = OrderDetailJobTest.orders("buyorders", "Amber beads");
        Views.tap(list.getWindow().getDecorView(), "立即付款");
        // The list's pay button opens the detail rather than paying in place, so the detail is
        // built from that started intent.
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "立即付款") != null, 3000);
        AddressBean address = new AddressBean();
        address.fullname = "Zhao Min";
        address.mobile = buyer;
        address.detail = "3 Coral Lane";
        // The address is saved before tapping pay, which avoids the toast that blocks payment
        // without one.
        AddressUtil.saveAddress(detail, address);
        Views.tap(detail.getWindow().getDecorView(), "立即付款");
        Account.pay(detail, true);
        assertEquals("恭喜您支付成功了！", ShadowToast.getTextOfLatestToast());
        OrderDetailJobTest.listed("Amber beads", buyer, "待发货", keeper, "待发货 立即发货");

        // the mall's keeper ships it; the buyer receives it
        SignIn.post(api, "express/create", "token=" + keeperToken + "&orderid=" + id + "&logistics=zhongtong&number=ZT2002");
        OrderDetailJobTest.listed("Amber beads", buyer, "待收货 确认收货", keeper, "已发货 查看物流");
        SignIn.as(api, buyer, buyer);
        // the list's own 确认收货 button asks first too (its tap is not the row's, which opens the detail); not there
        Views.tap(OrderDetailJobTest.orders("buyorders", "Amber beads").getWindow().getDecorView(), "确认收货");
        // The list's confirm opens a dialog asynchronously, so this waits for one that is showing.
        AppHost.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 3000);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("确认收货 in the list asks whether it came", asked.isShowing() && Views.find(asked.getWindow().getDecorView(), "收到货了吗") != null);
        // Dismissing leaves the order unreceived, so the detail's own confirm can do it.
        asked.dismiss();
        final Activity receiving = OrderDetailJobTest.detail(id, "确认收货");
        Views.tap(receiving.getWindow().getDecorView(), "确认收货");
        OrderDetailJobTest.confirm();
        AppHost.await(() -> Views.find(receiving.getWindow().getDecorView(), "确认收货") == null, 3000);
        OrderDetailJobTest.listed("Amber beads", buyer, "待评价 去评价", keeper, "交易成功 查看货款");
        // After listed the keeper is signed in, so the sellorders link here opens the keeper's
        // list.
        Views.save(OrderDetailJobTest.orders("sellorders", "Amber beads"), new File("target/order-list-seller.png"));

        // a mall order is reviewed with a post of the buyer's, as its detail does
        SignIn.as(api, buyer, buyer);
        list = OrderDetailJobTest.orders("buyorders", "Amber beads");
        Views.tap(list.getWindow().getDecorView(), "去评价");
        // 去评价 starts the newtopic link rather than a review screen, and the app records the order
        // id in topicOrderId.
        assertEquals("landario://newtopic", shadowOf(list).getNextStartedActivity().getDataString());
        assertEquals(id, LandaRioApplication.topicOrderId);
    }
}
