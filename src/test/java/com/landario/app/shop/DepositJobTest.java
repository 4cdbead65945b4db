/*
 * Runs the seller deposit flow end to end: a signed-in seller with a shop opens the deposit list
 * from the My tab, pays through the form with Alipay chosen, gets an unpaid answer, and checks the
 * kept deposit record and toast. It then pays again with a paid answer, checks the shop's info
 * page, and withdraws through the confirm dialog. Each later list is rebuilt from the first list's
 * intent, so it shows the state the server now reports. Every screen check polls with
 * AppHost.await until the text appears or the timeout runs out.
 */
package com.landario.app.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MarginListActivity;
import com.landario.app.activity.Margin_PayOrWithdraw_Activity;
import com.landario.app.share.ShareJobTest;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.shop.ui.activity.ShopInfoActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 57: pay or withdraw a seller deposit; the My tab's deposit entry opens the list, which leads to the
 * pay form, whose charge for the deposit asked goes to the payment SDK (answered unpaid) and is listed
 * unpaid; once a payment the test makes paid reaches the server, the seller's shop info shows it and the list leads to
 * withdrawing it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DepositJobTest {
    @Test
    public void depositChargeGoesToPayment() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800005701", "seller57");
        SignIn.post(api, "shop/create", "uid=" + uid + "&shopname=Deposit+Hall&status=1");
        MarginListActivity list = MyTab.open("保证金", MarginListActivity.class);
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        // Seeing 缴纳 (pay) means the rows are bound; ¥0 is the deposit shown before any payment.
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "缴纳") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "¥0"));

        // The first row leads to paying, and the form gets type "1"; the same type later turns up
        // on the kept deposit record.
        rows.getChildAt(0).performClick();
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals("1", next.getStringExtra("type"));
        final Margin_PayOrWithdraw_Activity pay = Robolectric.buildActivity(Margin_PayOrWithdraw_Activity.class, next).setup().visible().get();
        // ¥1000 is the deposit asked; the shop's info page later shows the same 1000 once it is
        // paid.
        AppHost.await(() -> Views.find(pay.getWindow().getDecorView(), "¥1000") != null, 3000);
        // Choosing the Alipay layout before tapping pay is what makes the kept record's channel
        // "alipay".
        pay.findViewById(R.id.auction_pay_alipay_layout).performClick();
        pay.findViewById(R.id.margin_pay_text).performClick();
        Intent charge = Account.pay(pay, false);
        // Index 0 is the first deposit record on this test's server, made by the tap just before.
        Map<String, Object> kept = api.items("deposit").get(0);
        assertEquals("alipay", kept.get("channel"));
        assertEquals("1", kept.get("type"));
        assertEquals(uid, kept.get("uid"));
        assertTrue(charge.getComponent().getClassName().endsWith(".wxapi.WXPayEntryActivity"));
        assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());

        // the unpaid charge is listed, and the deposit is still to pay
        final MarginListActivity again = Robolectric.buildActivity(MarginListActivity.class, list.getIntent()).setup().visible().get();
        // A fresh list from the same intent loads again, so 未支付 shows the unpaid charge the server
        // now holds.
        AppHost.await(() -> Views.find(again.getWindow().getDecorView(), "未支付") != null, 3000);
        assertNotNull(Views.find(again.getWindow().getDecorView(), "缴纳"));

        // a payment the test makes paid: the deposit is paid, and the list leads to withdrawing it
        pay.findViewById(R.id.margin_pay_text).performClick();
        // The same form is tapped a second time, and this charge is answered as paid.
        Account.pay(pay, true);
        assertEquals("恭喜您支付成功了！", ShadowToast.getTextOfLatestToast());
        // Once paid, the rebuilt list offers 提现 (withdraw) instead of paying.
        final MarginListActivity paid = Robolectric.buildActivity(MarginListActivity.class, list.getIntent()).setup().visible().get();
        AppHost.await(() -> Views.find(paid.getWindow().getDecorView(), "提现") != null, 3000);
        Views.save(paid, new File("target/deposit-paid.png"));
        // the shop's info page (from its menu) shows the deposit paid, and 0% good reviews while it has none
        TransferHelper.openLink(paid, "landario://shop?id=" + uid);
        // openLink only starts the shop screen, so the test builds ShopActivity from the intent it
        // started.
        final ShopActivity shop = Robolectric.buildActivity(ShopActivity.class, shadowOf(paid).getNextStartedActivity()).setup().get();
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Deposit Hall") != null, 3000);
        shop.findViewById(R.id.wenwan_right_title_image).performClick();
        // tapInPopup finds 店铺简介 in the title bar's popup and clicks its nearest clickable
        // ancestor.
        ShareJobTest.tapInPopup("店铺简介");
        Activity info = Robolectric.buildActivity(ShopInfoActivity.class, shadowOf(shop).getNextStartedActivity()).setup().get();
        assertEquals("1000", ((TextView) info.findViewById(R.id.shop_margin_text)).getText().toString());
        assertEquals("0%", ((TextView) info.findViewById(R.id.shop_appraise_percent_text)).getText().toString());
        ((RecyclerView) paid.findViewById(R.id.recycler_view)).getChildAt(0).performClick();
        final Margin_PayOrWithdraw_Activity withdraw = Robolectric.buildActivity(Margin_PayOrWithdraw_Activity.class,
                shadowOf(paid).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(withdraw.getWindow().getDecorView(), "提现") != null, 3000);
        Views.tap(withdraw.getWindow().getDecorView(), "提现");
        // The confirm button's id comes from the library's R, not the app's, because the dialog's
        // layout is the library's.
        TextView sure = (TextView) ShadowDialog.getLatestDialog().findViewById(com.landario.library.R.id.popup_dialog_confirm);
        assertEquals("确认提现", sure.getText().toString());
        sure.performClick();
        // The form finishing is the sign that the withdrawal went through.
        AppHost.await(withdraw::isFinishing, 3000);
        final MarginListActivity withdrawn = Robolectric.buildActivity(MarginListActivity.class, list.getIntent()).setup().visible().get();
        AppHost.await(() -> Views.find(withdrawn.getWindow().getDecorView(), "提现") != null, 3000);
        // After withdrawing, the rebuilt list shows the withdrawal row with 提现, and 缴纳 shows
        // again.
        assertNotNull("the withdrawal is listed, and the deposit is to pay again", Views.find(withdrawn.getWindow().getDecorView(), "缴纳"));
    }
}
