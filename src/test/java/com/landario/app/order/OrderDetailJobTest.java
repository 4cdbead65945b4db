package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.bean.AddressBean;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.utils.AddressUtil;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 51: handle an order; the buyer's unpaid order shows, and paying it goes to the payment SDK (answered unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailJobTest {
    /** Keeps an order in the API stand-in, as the checkout would have left it. */
    static Map<String, Object> order(ApiServer api, String form) throws Exception {
        Account.post(api, "order/create", form);
        return api.items("order").get(0);
    }

    @Test
    public void buyerPaysUnpaidOrder() throws Exception {
        final ApiServer api = AppHost.api();
        Map<String, Object> order = order(api, "status=1&statusname=Pay now&payprice=120");
        Map<String, Object> item = new HashMap<>();
        item.put("name", "Jade bangle");
        item.put("type", "1");
        Map<String, Object> buyer = new HashMap<>();
        buyer.put("uid", "3001");
        order.put("item", item);
        order.put("buyer", buyer);
        LandaRioApplication.appVersion = "3001";
        final String id = (String) order.get("id");

        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent().putExtra("orderid", id)).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "Pay now") != null, 3000);
        final TextView pay = Views.find(detail.getWindow().getDecorView(), "Pay now");
        assertEquals(R.id.order_detail_right_text, pay.getId());
        assertTrue(api.requests.toString().contains("order/infov2?{orderid=" + id));

        // without a delivery address nothing is charged
        pay.performClick();
        assertEquals("请先完善收货人信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivityForResult());

        AddressBean address = new AddressBean();
        address.fullname = "Li Lei";
        address.mobile = "13800000002";
        address.detail = "1 Jade Road";
        AddressUtil.saveAddress(detail, address);
        pay.performClick();
        final ShadowActivity shadow = shadowOf(detail);
        final ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        AppHost.await(() -> (charge[0] = shadow.getNextStartedActivityForResult()) != null, 3000);
        List<Map<String, Object>> charges = api.items("pay");
        assertEquals(id, charges.get(0).get("orderid"));
        assertEquals("Li Lei", charges.get(0).get("fullname"));
        assertTrue(charge[0].intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));

        Intent resolved = new Intent(charge[0].intent).setComponent(null).setClassName(detail,
                detail.getPackageManager().resolveActivity(charge[0].intent, 0).activityInfo.targetActivity);
        Activity payment = Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, resolved).setup().get();
        shadow.receiveResult(charge[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());
        assertFalse(detail.isFinishing());
    }
}
