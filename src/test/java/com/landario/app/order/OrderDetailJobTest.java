/*
 * Drives one fixed-price order from bid to receipt inside Robolectric against the stub ApiServer.
 * Before each screen, SignIn.as switches accounts, so each request carries that account's token.
 * The static helpers open screens as a user would: orders follows a buyorders or sellorders link
 * into OrderListActivity, and detail starts OrderDetailActivity by order id. Both poll with
 * AppHost.await until an expected label shows. listed reuses orders for both accounts in turn. The
 * test steps the order through repricing, a message, failed and then successful payment, shipping
 * and receipt, checking the stub's order record and both lists along the way.
 */
package com.landario.app.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.OrderListActivity;
import com.landario.app.activity.PaySuccessActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.order.ui.activity.OrderLeaveMsgActivity;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.utils.AddressUtil;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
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
 * Job 51: handle an order. A bought fixed-price lot goes through the order detail's own buttons: the
 * seller changes its price, the buyer leaves a message and pays (no payment without an address; the
 * payment answered unpaid, then one a test makes paid, whose channel the detail then names), the seller
 * ships and the buyer confirms receipt; each step's state word shows in both accounts' order lists.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderDetailJobTest {
    /** Opens the signed-in account's orders (host buyorders or sellorders), all of them, once the item shows. */
    static Activity orders(String host, String item) throws Exception {
        // Tab 0 is passed, so the caller sees the order whatever state it is in.
        return orders(host, item, 0);
    }

    /** Opens the signed-in account's orders on the tab given (0 all, 5 returns), once the item shows. */
    static Activity orders(String host, String item, int tab) throws Exception {
        // A bare activity plays the launcher: the link's started intent is read back from its
        // shadow and becomes the real intent of OrderListActivity.
        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(my, "landario://" + host + "?id=" + tab);
        final Activity list = Robolectric.buildActivity(OrderListActivity.class, shadowOf(my).getNextStartedActivity()).setup().visible().get();
        // Rows arrive from a request, so this waits up to 3000 ms; the wait itself asserts
        // nothing, and the caller's finds fail if the item never came.
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), item) != null, 3000);
        return list;
    }

    /** Asserts that each account's list shows the order with its state word and action. */
    static void listed(String item, String buyer, String buyerWords, String seller, String sellerWords) throws Exception {
        // Each row is {mobile, link host, space-separated words}. The buyer goes first, so after
        // the loop the seller is signed in, and callers sign in again before acting.
        for (String[] side : new String[][] {{buyer, "buyorders", buyerWords}, {seller, "sellorders", sellerWords}}) {
            SignIn.as(AppHost.api(), side[0], side[0]);
            Activity list = orders(side[1], item);
            // Each word must be its own view text somewhere in the list; "待付款 立即付款" checks two
            // separate labels.
            for (String word : side[2].split(" ")) {
                assertNotNull(side[1] + ": " + word, Views.find(list.getWindow().getDecorView(), word));
            }
        }
    }

    /** Opens the order's detail as the signed-in account, once its action (or, with none, its price) shows. */
    static Activity detail(String id, String shown) throws Exception {
        // The id travels as the "orderid" extra, the same key the list row's click puts on its
        // intent.
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid", id)).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), shown) != null, 3000);
        // The await only waits; this assert is what fails, with the label as its message, if the
        // label never showed.
        assertNotNull(shown, Views.find(detail.getWindow().getDecorView(), shown));
        return detail;
    }

    /** Taps the confirm button of the dialog shown last. */
    static void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The button id comes from the library module's R, not the app's; the text check catches a
        // different dialog being the latest.
        TextView ok = (TextView) dialog.findViewById(com.landario.library.R.id.popup_dialog_confirm);
        assertEquals("确定", ok.getText().toString());
        ok.performClick();
        // The condition is never true, so this simply lets 300 ms of queued work, such as the
        // request the confirm sends, run before the caller checks results.
        AppHost.await(() -> false, 300);
    }

    @Test
    public void boughtLotIsPricedPaidShippedAndReceived() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = "13800005102";
        String buyer = "13800005101";
        SignIn.as(api, seller, seller);
        // The lot is created straight through the API as the seller; only its id is kept, for the
        // buyer's post.
        String cpid = new JSONObject(SignIn.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Jade+bangle&content=old+jade&type=3&capprice=120")).getString("id");
        SignIn.as(api, buyer, buyer);
        // The buyer's post against cpid answers with the new order's id, which every detail
        // opening below uses.
        String id = new JSONObject(SignIn.post(api, "c2c_comment/create", "token=" + BaseApplication.token
                + "&cpid=" + cpid + "&type=2&content=120")).getString("orderid");
        listed("Jade bangle", buyer, "待付款 立即付款", seller, "待付款");

        // the seller changes the price before it is paid
        SignIn.as(api, seller, seller);
        Activity asSeller = detail(id, "修改价格");
        Views.tap(asSeller.getWindow().getDecorView(), "修改价格");
        EditText price = (EditText) asSeller.findViewById(R.id.order_change_price_input_text);
        price.setText("99");
        // The IME done action submits the typed price; the dialog it raises must still be accepted
        // before the price changes.
        price.onEditorAction(EditorInfo.IME_ACTION_DONE);
        confirm();
        // 99 replaces the bid's 120 on screen; the last assert checks the same value reached
        // payprice.
        AppHost.await(() -> Views.find(asSeller.getWindow().getDecorView(), "￥99") != null, 3000);
        assertNotNull(Views.find(asSeller.getWindow().getDecorView(), "￥99"));

        // the buyer leaves the seller a message, then pays: not without an address, then unpaid, then
        // paid by the test's own call
        SignIn.as(api, buyer, buyer);
        final Activity asBuyer = detail(id, "立即付款");
        final RecyclerView rows = (RecyclerView) asBuyer.findViewById(R.id.recycler_view);
        AppHost.await(() -> Views.find(rows, "买家留言") != null, 3000);
        Views.tap(rows, "买家留言");
        final ShadowActivity.IntentForResult[] leave = new ShadowActivity.IntentForResult[1];
        // The one-element array lets the lambda keep the intent it matched, since a lambda cannot
        // assign a local; polling stops only when that intent targets the message screen.
        AppHost.await(() -> (leave[0] = shadowOf(asBuyer).getNextStartedActivityForResult()) != null
                && leave[0].intent.getComponent().getClassName().equals(OrderLeaveMsgActivity.class.getName()), 3000);
        final OrderLeaveMsgActivity message = Robolectric.buildActivity(OrderLeaveMsgActivity.class, leave[0].intent).setup().visible().get();
        ((EditText) message.findViewById(R.id.order_leave_msg_input_text)).setText("请用软纸包好");
        Views.tap(message.getWindow().getDecorView(), "保存");
        // Saving finishes the message screen; the seller later finds the text on the detail.
        AppHost.await(message::isFinishing, 3000);
        assertTrue(message.isFinishing());
        Views.tap(asBuyer.getWindow().getDecorView(), "立即付款");
        // With no saved address, pay stops at this toast before any payment starts.
        assertEquals("请先完善收货人信息", ShadowToast.getTextOfLatestToast());
        AddressBean address = new AddressBean();
        address.fullname = "Li Lei";
        address.mobile = "13800005101";
        address.detail = "1 Jade Road";
        AddressUtil.saveAddress(asBuyer, address);
        // First pass: pay answered false gives the failure toast, and the first order record keeps
        // status "1". Second pass: true gives the success toast and status "2".
        for (boolean paid : new boolean[] {false, true}) {
            Views.tap(asBuyer.getWindow().getDecorView(), "立即付款");
            Account.pay(asBuyer, paid);
            assertEquals(paid ? "恭喜您支付成功了！" : "支付失败了", ShadowToast.getTextOfLatestToast());
            assertEquals(paid ? "2" : "1", api.items("order").get(0).get("status"));
        }
        StringBuilder started = new StringBuilder();
        // Drains every intent the buyer's detail started, so the success screen is found wherever
        // it sits among them.
        for (Intent i = shadowOf(asBuyer).getNextStartedActivity(); i != null; i = shadowOf(asBuyer).getNextStartedActivity()) {
            started.append(i.getComponent().getClassName()).append(' ');
        }
        assertTrue(started.toString(), started.toString().contains(PaySuccessActivity.class.getName()));
        // Payment moves both lists to the shipping state, with the ship action only on the
        // seller's side.
        listed("Jade bangle", buyer, "待发货", seller, "待发货 立即发货");

        // the seller ships with a carrier picked from the list, and sees the buyer's address
        SignIn.as(api, seller, seller);
        final Activity shipping = detail(id, "立即发货");
        // The seller's detail shows the address saved above and the buyer's message.
        assertNotNull(Views.find(shipping.getWindow().getDecorView(), "1 Jade Road"));
        assertNotNull(Views.find(shipping.getWindow().getDecorView(), "请用软纸包好"));
        Views.tap(shipping.getWindow().getDecorView(), "立即发货");
        // Shipping with no carrier chosen is refused with this toast.
        assertEquals("请选择物流公司！", ShadowToast.getTextOfLatestToast());
        // The carrier row lies below the fold, so the pane is scrolled before the row is looked up
        // and clicked.
        Views.scrollDown(shipping.getWindow().getDecorView());
        AppHost.await(() -> shipping.findViewById(R.id.express_layout) != null, 3000);
        shipping.findViewById(R.id.express_layout).performClick();
        // The carrier list is a popup window tracked on the application's shadow; it appears once
        // its entries load.
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 3000);
        assertTrue(Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "顺丰速运"));
        ((EditText) shipping.findViewById(R.id.express_num_text)).setText("SF1001");
        Views.save(shipping, new File("target/order-detail-ship.png"));
        Views.tap(shipping.getWindow().getDecorView(), "立即发货");
        // The ship button disappearing is the sign the shipment was accepted.
        AppHost.await(() -> Views.find(shipping.getWindow().getDecorView(), "立即发货") == null, 3000);
        listed("Jade bangle", buyer, "待收货 确认收货", seller, "已发货 查看物流");

        // the buyer tracks the parcel by its carrier's name, then confirms receipt
        SignIn.as(api, buyer, buyer);
        final Activity list = orders("buyorders", "Jade bangle");
        Views.tap(list.getWindow().getDecorView(), "查看物流");
        // The tracking screen is built from the intent the list's 查看物流 tap started, and shows the
        // carrier picked while shipping.
        final Activity tracking = Robolectric.buildActivity(LogisticsQueryActivity.class, shadowOf(list).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(tracking.getWindow().getDecorView(), "承运快递：顺丰速运") != null, 3000);
        assertNotNull(Views.find(tracking.getWindow().getDecorView(), "承运快递：顺丰速运"));
        final Activity receiving = detail(id, "确认收货");
        Views.scrollDown(receiving.getWindow().getDecorView());
        // The payment channel shows only further down the buyer's detail, after payment.
        AppHost.await(() -> Views.find(receiving.getWindow().getDecorView(), "微信支付") != null, 3000);
        Views.save(receiving, new File("target/order-detail-receive.png"));
        assertNotNull("the channel it was paid by, by name", Views.find(receiving.getWindow().getDecorView(), "微信支付"));
        Views.tap(receiving.getWindow().getDecorView(), "确认收货");
        confirm();
        AppHost.await(() -> Views.find(receiving.getWindow().getDecorView(), "去评价") != null, 3000);
        // After receipt is confirmed, the receive action is gone and the review action replaces
        // it.
        assertNull(Views.find(receiving.getWindow().getDecorView(), "确认收货"));
        listed("Jade bangle", buyer, "待评价 去评价", seller, "交易成功 查看货款");
        Map<String, Object> order = api.items("order").get(0);
        // payprice still holds the seller's 99, not the bid's 120, after the whole flow.
        assertEquals("99", order.get("payprice"));
    }
}
