/*
 * Exercises a lot's detail screens with several accounts in turn. Each SignIn.as switches the
 * signed-in user: sellers create lots, a rival bids by posting type 2 comments, and a third
 * account acts on the screen. open builds the detail screen for an id and waits for its title.
 * report opens a falling-price lot's report from the title-bar menu. Prices are checked as the
 * strings the screen shows, while orders and reports are checked in the server's stored items and
 * in the started activity's data.
 */
package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 40: view an auction lot and bid on it; the other bidder's bid is the price shown, a bid one step
 * up raises it, and a bid overtaken meanwhile is refused by the bid rule; a falling-price lot suggests
 * the seller's other lots on sale. A fixed-price lot bought
 * makes an order to pay.
 */
@RunWith(RobolectricTestRunner.class)
public class LotBidJobTest {
    /**
     * Builds the detail screen with the lot id as the "id" extra. It returns after waiting for the
     * title, so callers work with loaded data.
     */
    private static Activity open(String id, String title) throws Exception {
        final Activity lot = Robolectric.buildActivity(MicAuctionDetailActivity.class, new Intent().putExtra("id", id)).setup().visible().get();
        AppHost.await(() -> Views.find(lot.getWindow().getDecorView(), title) != null, 3000);
        return lot;
    }

    @Test
    public void bidOneStepUp() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004001", "seller40");
        String id = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Qing celadon vase&type=1&baseprice=300&stepprice=50&pics=[]").get("id");
        // This lot is kept as falling and opened later on the falling-price detail screen, where
        // the seller's other lots are suggested.
        String falling = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Falling jade bowl&type=2&baseprice=100&capprice=300&stepprice=10&pics=[]").get("id");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Ended jade ring&type=1&pics=[]");
        // its end passed
        api.items("c2c_product").get(0).put("endtime", "2020-01-01 10:00");
        SignIn.as(api, "13800004002", "rival40");
        String rival = BaseApplication.token;
        // A type 2 comment with content 350 serves as the rival's bid, above the 300 base price.
        Account.post(api, "c2c_comment/create", "token=" + rival + "&cpid=" + id + "&type=2&content=350");
        // a comment's picture goes as its storage key and size, as the comment box sends it; the lot still opens
        Account.post(api, "c2c_comment/create", "token=" + rival + "&cpid=" + id + "&type=1&content=a+crack+inside&pics=lot/crack.png/w60/h40");
        SignIn.as(api, "13800004003", "bidder40");

        Activity lot = open(id, "Qing celadon vase");
        final View root = lot.getWindow().getDecorView();
        // Of the rival's two comments, only the type 2 one is a price. The picture comment must
        // not stop the screen from loading.
        assertNotNull("the lot with a picture comment opens; the other bidder's bid is the price", Views.find(root, "350.00"));
        lot.findViewById(R.id.auction_add_img).performClick();
        // One tap on the add control raises the offer by the 50 step, and the bid is then sent.
        // 350 + 50 = 400 is what the screen must show afterwards.
        lot.findViewById(R.id.auction_give_price_text).performClick();
        AppHost.await(() -> Views.find(root, "400.00") != null, 3000);
        assertNotNull(Views.find(root, "400.00"));

        // The rival bids 450 through the server directly, while the open screen still shows 400.
        Account.post(api, "c2c_comment/create", "token=" + rival + "&cpid=" + id + "&type=2&content=450");
        // A short idle lets queued main-thread work run before the next taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        lot.findViewById(R.id.auction_add_img).performClick();
        // The screen's offer starts from the 400 it shows, while the server now needs 450 + 50 =
        // 500. The toast below expects exactly that refusal.
        lot.findViewById(R.id.auction_give_price_text).performClick();
        AppHost.await(() -> Views.find(root, "450.00") != null, 3000);
        assertEquals("出价不能低于500元", ShadowToast.getTextOfLatestToast());
        assertNotNull("the lot shows the bid that came first", Views.find(root, "450.00"));

        // a falling-price lot of the seller suggests the other lots on sale, not the ended one
        final View fall = Robolectric.buildActivity(JiangBaDetailActivity.class, new Intent().putExtra("id", falling)).setup().visible().get().getWindow().getDecorView();
        // scrollDown runs inside the waited condition, so each check scrolls further until the
        // seller's vase shows among the suggestions.
        AppHost.await(() -> Views.scrollDown(fall) && Views.find(fall, "Qing celadon vase") != null, 3000);
        assertNotNull(Views.find(fall, "Qing celadon vase"));
        // The ring's endtime was moved into the past above, so it must be left out of the
        // suggestions.
        assertNull(Views.find(fall, "Ended jade ring"));
    }

    @Test
    public void buyNowMakesOrderToPay() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004011", "seller40b");
        String id = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Carved walnut pair&type=3&capprice=880&postage=12&pics=[]").get("id");
        // The buyer's uid is kept to match the order's buyer below.
        String buyer = SignIn.as(api, "13800004012", "buyer40");

        Activity lot = open(id, "Carved walnut pair");
        lot.findViewById(R.id.yikoujia_give_price_text).performClick();
        // The first dialog confirms the purchase. A second dialog then shows 中标, and the later
        // confirm tap goes to that one.
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        AppHost.await(() -> Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中标") != null, 3000);
        assertNotNull(Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "中标"));
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();

        Map<String, Object> order = api.items("order").get(0);
        // The pay price is the cap plus postage, 880 + 12 = 892, stored as the string "892".
        assertEquals("892", order.get("payprice"));
        assertEquals(buyer, ((Map<?, ?>) order.get("buyer")).get("uid"));
        // The pay screen is started by a URI, not a class. Its host auction_orderinfo and its id
        // query parameter name the order.
        Uri pay = shadowOf(lot).getNextStartedActivity().getData();
        assertEquals("auction_orderinfo", pay.getHost());
        assertEquals(order.get("id"), pay.getQueryParameter("id"));
    }

    /** Opens the lot's report from the title bar's menu. */
    private static void report(Activity lot) throws Exception {
        ((JiangBaDetailActivity) lot).rightImage.performClick();
        // The menu is a PopupWindow. It is read from Robolectric's record of the latest popup
        // shown by the application.
        final View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.find(menu, "举报") != null, 2000);
        // Views.tap is asserted true, so the test fails if the 举报 entry was not there to tap.
        assertTrue(Views.tap(menu, "举报"));
    }

    @Test
    public void reportClosedWithBackAsksForItsReasonAgain() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004021", "seller40c");
        String falling = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Falling amber beads&type=2&baseprice=100&capprice=300&stepprice=10&pics=[]").get("id");
        SignIn.as(api, "13800004022", "reader40");
        final JiangBaDetailActivity fall = Robolectric.buildActivity(JiangBaDetailActivity.class, new Intent().putExtra("id", falling)).setup().visible().get();
        final View root = fall.getWindow().getDecorView();
        AppHost.await(() -> Views.find(root, "Falling amber beads") != null, 3000);
        // a reason picked, then the report closed with Back
        report(fall);
        AppHost.await(() -> Views.find(root, "请选择理由") != null, 2000);
        // Tapping the 请选择理由 prompt brings up the list of reasons, from which 描述不符 is picked.
        assertTrue(Views.tap(root, "请选择理由"));
        AppHost.await(() -> Views.find(root, "描述不符") != null, 3000);
        assertTrue(Views.tap(root, "描述不符"));
        // A Back key-down event goes straight to onKeyDown, closing the report with a reason
        // already chosen.
        fall.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // opened again, it shows no reason and sends none
        AppHost.await(() -> false, 300);
        report(fall);
        AppHost.await(() -> Views.find(root, "请选择理由") != null, 2000);
        // Confirming with no reason picked must bring back the 请选择理由 toast.
        fall.findViewById(R.id.comment_dialog_confirm_text).performClick();
        AppHost.await(() -> false, 300);
        assertEquals("请选择理由", ShadowToast.getTextOfLatestToast());
        // No report item may be stored, not even with the reason picked before Back.
        assertTrue(api.items("report").isEmpty());
    }
}
