/*
 * Seeds an order and its shipment record through the stub API, opens the buyer's order list
 * through the app's deep link, follows its 查看物流 button, and checks that the logistics screen shows
 * the carrier, waybill number and event text for that shipment.
 */
package com.landario.app.product;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 52: track a parcel; the order list's logistics button opens the shipment the seller entered, with its events. */
@RunWith(RobolectricTestRunner.class)
public class LogisticsJobTest {
    @Test
    public void shipmentOfTheOrderShows() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005202", "seller52");
        String buyer = SignIn.as(api, "13800005201", "buyer52");
        // The order's stored map is kept so its id can link the shipment and be checked against
        // the button's intent.
        Map<String, Object> order = Account.order(api, "payprice=90&status=2", "Agate bowl", seller, buyer);
        // Records the carrier and waybill number against the order id.
        SignIn.post(api, "express/create", "orderid=" + order.get("id") + "&logistics=SF&number=SF1234567");

        // An empty Activity only serves as a context to open the deep link; the intent it starts
        // becomes the order list's intent.
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(my, "landario://buyorders?id=3");
        final Activity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(my).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(orders.getWindow().getDecorView(), "查看物流") != null, 3000);
        Views.find(orders.getWindow().getDecorView(), "查看物流").performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        // The logistics button passes the order id under the "number" extra, not the waybill
        // number.
        assertEquals(order.get("id"), intent.getStringExtra("number"));

        final LogisticsQueryActivity activity = Robolectric.buildActivity(LogisticsQueryActivity.class, intent).setup().visible().get();
        // Waits for the waybill line, then checks the carrier and the event line from the same
        // loaded shipment.
        AppHost.await(() -> Views.find(activity.getWindow().getDecorView(), "运单编号：SF1234567") != null, 3000);
        assertNotNull(Views.find(activity.getWindow().getDecorView(), "承运快递：SF"));
        assertNotNull(Views.find(activity.getWindow().getDecorView(), "运单编号：SF1234567"));
        assertNotNull(Views.find(activity.getWindow().getDecorView(), "SF 已揽收，运单号 SF1234567"));
    }
}
