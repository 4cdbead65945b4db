/*
 * Seeds three orders from one buyer to one seller, with different statuses and prices, and creates
 * the seller's shop. It then opens 今日收入 from the shop dashboard and checks which orders count as
 * income, their total, state and time. Clicking a row passes the order's id to the detail screen,
 * which must show the same title, buyer and time.
 */
package com.landario.app.shop;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.InComeDetailActivity;
import com.landario.app.activity.InComeListActivity;
import com.landario.app.activity.MyActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 56: the seller's income; the shop dashboard's 今日收入 lists the paid orders sold (held until received, then paid
 * out) with their time, and a row opens the detail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IncomeJobTest {
    @Test
    public void soldOrderShowsAsIncome() throws Exception {
        final ApiServer api = AppHost.api();
        String buyer = SignIn.as(api, "13800005601", "buyer56");
        String seller = SignIn.as(api, "13800005602", "seller56");
        Account.order(api, "payprice=30&status=1", "Agate cup", seller, buyer);
        Account.order(api, "payprice=50&status=2", "Coral ring", seller, buyer);
        // an order the checkout kept, with its time in seconds
        Map<String, Object> order = Account.order(api, "payprice=120&status=4&createtime=" + System.currentTimeMillis() / 1000, "Jade bangle", seller, buyer);
        SignIn.post(api, "shop/create", "uid=" + seller + "&shopname=Seller+Jades&status=1");

        final MyActivity shop = MyTab.open("我的店铺", MyActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "今日收入") != null, 3000);
        assertTrue(Views.tap(shop.getWindow().getDecorView(), "今日收入"));
        final InComeListActivity list = MyTab.follow(shop, InComeListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // findViewById on the RecyclerView returns the first matching view in child order, so the
        // price checked belongs to the first row, the status-4 order.
        AppHost.await(() -> rows.findViewById(R.id.income_price_text) != null, 3000);
        assertTrue(Views.onScreen(rows.findViewById(R.id.income_price_text)));
        assertEquals("120", ((TextView) rows.findViewById(R.id.income_price_text)).getText().toString());
        // 已到账 is the state for the status-4 order, shown as received and paid out.
        assertEquals("已到账", ((TextView) rows.findViewById(R.id.income_state_text)).getText().toString());
        String time = ((TextView) rows.findViewById(R.id.income_time_text)).getText().toString();
        assertTrue(time, time.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}"));
        assertTrue(Views.onScreen(list.findViewById(R.id.income_tip_text)));
        // 170 is 50 + 120, the status-2 and status-4 orders; if the unpaid status-1 order of 30
        // were counted, it would read 200.
        assertEquals("170", ((TextView) list.findViewById(R.id.income_tip_text)).getText().toString());
        assertNotNull("paid, not yet received: held", Views.find(list.getWindow().getDecorView(), "冻结中"));
        assertNull("not paid: no income", Views.find(list.getWindow().getDecorView(), "Agate cup"));
        Views.save(list, new File("target/income-list.png"));

        // The first child is the same status-4 row checked above, so its id must match the Jade
        // bangle order.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(order.get("id"), next.getStringExtra("orderid"));
        final InComeDetailActivity detail = Robolectric.buildActivity(InComeDetailActivity.class, next).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "Jade bangle") != null, 3000);
        assertNotNull(Views.find(detail.getWindow().getDecorView(), "Jade bangle"));
        assertNotNull(Views.find(detail.getWindow().getDecorView(), "buyer56"));
        // The detail must show the same time text that the list showed for this order.
        assertNotNull(Views.find(detail.getWindow().getDecorView(), time));
    }
}
