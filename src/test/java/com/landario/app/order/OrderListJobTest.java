package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 50: browse my orders; the My tab's link opens the account's bought orders (not another buyer's), and an order opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class OrderListJobTest {
    @Test
    public void boughtOrdersOpenTheirDetail() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005002", "Jade shop");
        String other = SignIn.as(api, "13800005003", "buyer50b");
        String buyer = SignIn.as(api, "13800005001", "buyer50");
        Map<String, Object> order = Account.order(api, "status=1&statusname=Pay now&payprice=88", "Amber beads", seller, buyer);
        Map<String, Object> others = Account.order(api, "status=1&payprice=66", "Coral ring", seller, other);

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
        assertNotNull(Views.find(list.getWindow().getDecorView(), "Jade shop"));
        assertNull("another buyer's order", Views.find(list.getWindow().getDecorView(), "Coral ring"));
        while (!(name.getParent() instanceof RecyclerView)) {
            name = (View) name.getParent();
        }
        name.performClick();
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra("orderid"));
    }
}
