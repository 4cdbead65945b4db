/*
 * Seeds mall products through the stub API and drives a purchase from the My tab's 文玩商城 list
 * through the product detail screen to settlement. Paying is refused until an address comes back
 * from the picker. After that, paying stores an order and a pay record and starts a payment
 * screen, whose result the test passes back to settlement. A product without postage is then
 * checked to settle with postage 0. A product from a series opened by deep link, with no pictures,
 * must open BrowseImageActivity. The products list is reused between steps, so it must outlive the
 * first checkout.
 */
package com.landario.app.product;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.SettlementActivity;
import com.landario.app.bean.AddressBean;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 58: buy a mall product; the My tab's mall entry lists the products, one opens, checkout needs an address, then the order is
 * paid (answered unpaid); one kept without postage checks out with postage 0; in a sold-out series a product without pictures
 * opens the image browser.
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {
    @Test
    public void productIsCheckedOutAndPaid() throws Exception {
        final ApiServer api = AppHost.api();
        // kept without tips (buy and refund tips, icons)
        SignIn.post(api, "market/add", "name=Amber+beads&saleprice=300&postage=12&seriesid=7&seriesname=Beads&content=[]");
        // Jade comb has no postage field at all, which the second checkout relies on.
        SignIn.post(api, "market/add", "name=Jade+comb&saleprice=90&seriesid=8&content=[]");
        String buyer = SignIn.as(api, "13800005801", "buyer58");

        final ProductListActivity list = MyTab.open("文玩商城", ProductListActivity.class);
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "Amber beads") != null, 3000);
        View product = Views.find(list.getWindow().getDecorView(), "Amber beads");
        // Climbs from the product's name text to the nearest view with a click listener, the one
        // that opens the product.
        while (!product.hasOnClickListeners()) {
            product = (View) product.getParent();
        }
        product.performClick();
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        final TextView price = (TextView) detail.findViewById(R.id.prd_detail_price_text);
        AppHost.await(() -> price.getText().length() > 0, 3000);
        // The detail screen's price is the plain sale price, without postage.
        assertEquals("¥300", price.getText().toString());
        detail.findViewById(R.id.prd_detail_buy_text).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SettlementActivity.class.getName(), next.getComponent().getClassName());

        final SettlementActivity settle = Robolectric.buildActivity(SettlementActivity.class, next).setup().get();
        final TextView pay = (TextView) settle.findViewById(R.id.auction_pay_text);
        // 312 is the price 300 plus postage 12.
        AppHost.await(() -> pay.getText().toString().startsWith("312元"), 3000);
        assertEquals("Amber beads", ((TextView) settle.findViewById(R.id.order_product_name_text)).getText().toString());
        pay.performClick();
        // With no address chosen, paying shows a toast, and no submit request may reach the
        // server.
        assertEquals("清先完善收货人信息", ShadowToast.getTextOfLatestToast());
        assertFalse(api.requests.toString().contains("checkout/submit"));

        settle.findViewById(R.id.add_address_layout).performClick();
        final ShadowActivity shadow = shadowOf(settle);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        AddressBean address = new AddressBean();
        address.fullname = "Zhao Min";
        address.mobile = "13800005801";
        address.detail = "3 Coral Lane";
        // Answers the address picker with RESULT_OK and an AddressBean under "address", the way
        // the picker screen would.
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        pay.performClick();
        // A one-slot array lets the lambda keep the intent it polled. Each poll takes one started
        // intent and keeps going until the one for the payment entry activity shows up.
        final ShadowActivity.IntentForResult[] charge = new ShadowActivity.IntentForResult[1];
        AppHost.await(() -> (charge[0] = shadow.getNextStartedActivityForResult()) != null
                && charge[0].intent.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"), 3000);
        Map<String, Object> order = api.items("order").get(0);
        // The stored order's payprice is the string "312": postage is included in what is charged.
        assertEquals("312", order.get("payprice"));
        assertEquals(buyer, ((Map<?, ?>) order.get("buyer")).get("uid"));
        Map<String, Object> kept = api.items("pay").get(0);
        // The pay record points at the new order and carries the chosen recipient's name.
        assertEquals(order.get("id"), kept.get("orderid"));
        assertEquals("Zhao Min", kept.get("fullname"));

        // The started intent names an alias, so its target activity is looked up and set on a copy
        // before the payment library's PaymentActivity is built from it.
        Intent resolved = new Intent(charge[0].intent).setComponent(null).setClassName(settle,
                settle.getPackageManager().resolveActivity(charge[0].intent, 0).activityInfo.targetActivity);
        Activity payment = Robolectric.buildActivity(com.pingplusplus.android.PaymentActivity.class, resolved).setup().get();
        // Hands the payment screen's result code and intent back to settlement as the system
        // would, and the toast must then report the payment as failed.
        shadow.receiveResult(charge[0].intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());

        // a product kept without postage checks out with postage 0
        AppHost.await(() -> Views.tap(list.getWindow().getDecorView(), "Jade comb"), 3000);
        ProductDetailActivity comb = Robolectric.buildActivity(ProductDetailActivity.class, shadowOf(list).getNextStartedActivity()).setup().get();
        AppHost.await(() -> ((TextView) comb.findViewById(R.id.prd_detail_price_text)).getText().length() > 0, 3000);
        comb.findViewById(R.id.prd_detail_buy_text).performClick();
        final SettlementActivity free = Robolectric.buildActivity(SettlementActivity.class, shadowOf(comb).getNextStartedActivity()).setup().get();
        AppHost.await(() -> ((TextView) free.findViewById(R.id.auction_pay_text)).getText().toString().startsWith("90元"), 3000);
        // A missing postage value is shown as "+ 0 元", and the total stays at the 90 price.
        assertEquals("+ 0 元", ((TextView) free.findViewById(R.id.auction_pay_post_text)).getText().toString());

        // in a sold-out series a tap on a product kept without pictures opens the image browser, with no crash
        SignIn.post(api, "market/add", "name=Coral+ring&saleprice=60&seriesid=9&sale=1&content=[]");
        // This list is opened by a deep link with the series id, not through the My tab.
        final ProductListActivity sold = Robolectric.buildActivity(ProductListActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("landario://market?id=9"))).setup().get();
        AppHost.await(() -> Views.tap(sold.getWindow().getDecorView(), "Coral ring"), 3000);
        // The tap must start BrowseImageActivity even though the product has no pictures.
        assertEquals(BrowseImageActivity.class.getName(), shadowOf(sold).getNextStartedActivity().getComponent().getClassName());
    }
}
