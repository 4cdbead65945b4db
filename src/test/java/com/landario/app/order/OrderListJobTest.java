package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: browse my orders; the My tab's link opens the bought orders, and an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {
    @Test
    public void boughtOrdersOpenTheirDetail() throws Exception {
        final ApiServer api = AppHost.api();
        Map<String, Object> order = OrderDetailJobTest.order(api, "status=1&statusname=Pay now&payprice=88");
        order.put("orderid", order.get("id"));
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Amber beads");
        order.put("item", item);
        Map<String, Object> party = new HashMap<>();
        party.put("uid", "3002");
        party.put("username", "Jade shop");
        order.put("seller", party);
        order.put("buyer", party);

        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(my, "landario://buyorders?id=1");
        Intent link = shadowOf(my).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(),
                my.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity list = Robolectric.buildActivity(OrderListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "Amber beads") != null, 3000);
        assertTrue(api.requests.toString(), api.requests.toString().contains("order/buylist?"));
        View name = Views.find(list.getWindow().getDecorView(), "Amber beads");
        assertNotNull(name);
        while (!(name.getParent() instanceof RecyclerView)) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra("orderid"));
    }
}
