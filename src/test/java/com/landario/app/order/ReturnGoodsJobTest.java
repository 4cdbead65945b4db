package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.landario.app.Album;
import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MessageActivity;
import com.landario.app.activity.NoticeActivity;
import com.landario.app.activity.ReturnGoodsActivity;
import com.landario.app.activity.ReturnGoodsSellerAgreeActivity;
import com.landario.app.activity.ReturnGoodsSellerRefuseActivity;
import com.landario.app.adapter.UploadPicAdapter;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.PictureEntity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URLEncoder;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 54: return goods; the buyer starts a return from the order's after-sales button, its form needs a
 * reason (on a fresh run, one the server keeps) and a picture. Each step then reaches the other side as a
 * notice (home screen, messages, 通知) that opens the return: the seller agrees with a return address, the
 * buyer sends the goods back with a carrier picked from the list, the seller sees the carrier by name and
 * confirms receipt, and the buyer reads that the return is done.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnGoodsJobTest {
    /** Signs the account in and opens its notices, counted as new, from the home screen's messages, once the text shows there. */
    static NoticeActivity notices(ApiServer api, String mobile, final String text) throws Exception {
        SignIn.as(api, mobile, mobile);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // what earlier screens started is behind the user now
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity messages = MyTab.follow(home, MessageActivity.class);
        final View root = messages.getWindow().getDecorView();
        final String row = messages.getString(R.string.msg_notice_row);
        AppHost.await(() -> Views.find(root, row) != null, 3000);
        // the return's new notice is signalled by the row's red count until the list is opened
        final View count = messages.findViewById(R.id.msg_head_notice_count);
        AppHost.await(() -> Views.onScreen(count), 3000);
        assertTrue("the new notice's count", Views.onScreen(count));
        ((View) Views.find(root, row).getParent()).performClick();
        final NoticeActivity notices = MyTab.follow(messages, NoticeActivity.class);
        AppHost.await(() -> Views.find(notices.getWindow().getDecorView(), text) != null, 3000);
        assertNotNull(text, Views.find(notices.getWindow().getDecorView(), text));
        return notices;
    }

    /** Taps the account's notice showing the text, and starts the return screen it links. */
    static ReturnGoodsActivity fromNotice(ApiServer api, String mobile, String text) throws Exception {
        NoticeActivity notices = notices(api, mobile, text);
        assertTrue(Views.tap(notices.getWindow().getDecorView(), text));
        return open(notices);
    }

    /** Starts the return screen that the link the activity opened last resolves to. */
    static ReturnGoodsActivity open(Activity from) {
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(ReturnGoodsActivity.class.getName(),
                from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(ReturnGoodsActivity.class, link).setup().get();
    }

    /** Scrolls the return screen down to its shipment, as a user would, until it shows the text. */
    static void shipment(ReturnGoodsActivity screen, final String text) throws Exception {
        final View root = screen.getWindow().getDecorView();
        AppHost.await(() -> scrollDown(root) && Views.find(root, text) != null, 3000);
        assertNotNull(text, Views.find(root, text));
    }

    /** The buyer's shipment of the return: 中通快递 picked from the carriers' list, the number typed, 确认发货; it then shows. */
    static void sendBack(ReturnGoodsActivity sending, String number) throws Exception {
        sending.findViewById(R.id.express_layout).performClick();
        // the carriers' list shows once they are loaded
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Views.find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "中通快递") != null, 3000);
        assertTrue(Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "中通快递"));
        ((EditText) sending.findViewById(R.id.express_num_text)).setText(number);
        sending.findViewById(R.id.send_prd_text).performClick();
        shipment(sending, "中通快递 " + number);
    }

    /** Scrolls each scrolling pane under the view to its end (each reload of the return stacks another). */
    static boolean scrollDown(View view) {
        if (view instanceof ScrollView) {
            ((ScrollView) view).fullScroll(View.FOCUS_DOWN);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            scrollDown(((ViewGroup) view).getChildAt(i));
        }
        return true;
    }

    @Test
    public void returnGoesBothWaysThroughNotices() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005402", "seller54");
        String buyer = SignIn.as(api, "13800005401", "buyer54");
        Map<String, Object> order = Account.order(api, "payprice=120&status=4", "Agate seal", seller, buyer);
        String id = (String) order.get("id");

        // the buyer starts the return from the order's after-sales button
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("orderid", id)).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "退货/理赔") != null, 3000);
        Views.tap(detail.getWindow().getDecorView(), "退货/理赔");
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null, 3000);
        assertTrue(Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "申请退货"));
        final ReturnGoodsActivity asBuyer = open(detail);
        AppHost.await(() -> Views.find(asBuyer.getWindow().getDecorView(), "120元") != null
                && api.requests.toString().contains("topic/upload"), 3000);
        asBuyer.findViewById(R.id.return_goods_confirm_text).performClick();
        assertEquals("请选择申请退货原因", ShadowToast.getTextOfLatestToast());
        asBuyer.findViewById(R.id.return_goods_reason_text).performClick();
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_confirm_text) != null, 3000);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.wheel_confirm_text).performClick();
        // a fresh run offers the reasons a server keeps; the first is taken when the wheel is not moved
        assertEquals("与描述不符", ((TextView) asBuyer.findViewById(R.id.return_goods_reason_text)).getText().toString());
        ((EditText) asBuyer.findViewById(R.id.return_goods_reason_input_edit)).setText("arrived cracked");
        asBuyer.findViewById(R.id.return_goods_confirm_text).performClick();
        assertEquals("退货申请需要添加照片", ShadowToast.getTextOfLatestToast());
        assertFalse(api.requests.toString().contains("returns/apply"));

        ((RecyclerView) asBuyer.findViewById(R.id.return_goods_reason_recycler_view)).getChildAt(0).performClick();
        Intent album = shadowOf(asBuyer).getNextStartedActivityForResult().intent;
        PictureEntity picture = Album.pick("crack");
        shadowOf(asBuyer).receiveResult(album, 1000, new Intent());
        asBuyer.findViewById(R.id.return_goods_confirm_text).performClick();
        AppHost.await(() -> Views.find(asBuyer.getWindow().getDecorView(), "等待卖家处理") != null, 8000);
        assertNotNull(Views.find(asBuyer.getWindow().getDecorView(), "买家 - 与描述不符"));

        // the seller is told, and opens the return from the notice
        final ReturnGoodsActivity asSeller = fromNotice(api, "13800005402", "Agate seal：等待卖家处理");
        AppHost.await(() -> Views.find(asSeller.getWindow().getDecorView(), "arrived cracked") != null, 3000);
        // with the buyer's picture at its address on the storage stand-in
        RecyclerView pictures = (RecyclerView) asSeller.findViewById(R.id.return_goods_reason_img_recycler_view);
        String shown = ((UploadPicAdapter) pictures.getAdapter()).mContentList.get(0).url;
        String storage = api.baseUrl() + "qiniu/";
        assertTrue(shown, shown.startsWith(storage) && api.upload(shown.substring(storage.length())) != null);
        asSeller.findViewById(R.id.return_goods_bottom_right_text).performClick();
        ShadowActivity.IntentForResult agreeIntent = shadowOf(asSeller).getNextStartedActivityForResult();
        assertEquals(ReturnGoodsSellerAgreeActivity.class.getName(), agreeIntent.intent.getComponent().getClassName());

        final ReturnGoodsSellerAgreeActivity agree = Robolectric.buildActivity(ReturnGoodsSellerAgreeActivity.class, agreeIntent.intent).setup().get();
        agree.findViewById(R.id.add_address_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(agree).getNextStartedActivityForResult();
        AddressBean address = new AddressBean();
        address.fullname = "Wang Fang";
        address.mobile = "13800005402";
        address.detail = "8 Amber Street";
        shadowOf(agree).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtra("address", address));
        agree.findViewById(R.id.return_goods_confirm_text).performClick();
        AppHost.await(agree::isFinishing, 3000);
        assertEquals(1000, shadowOf(agree).getResultCode());

        // the buyer is told, and sends the goods back with a carrier picked from the list
        final ReturnGoodsActivity sending = fromNotice(api, "13800005401", "Agate seal：卖家已同意，请寄回商品");
        AppHost.await(() -> Views.find(sending.getWindow().getDecorView(), "卖家已同意，请寄回商品") != null, 3000);
        Activity returns = OrderDetailJobTest.orders("buyorders", "Agate seal", 5);
        assertNotNull("the returns tab shows its state", Views.find(returns.getWindow().getDecorView(), "卖家已同意，请寄回商品"));
        Views.save(returns, new File("target/returns-list.png"));
        sendBack(sending, "ZT1001");

        // the seller is told, sees the carrier by its name, and confirms receipt
        final ReturnGoodsActivity receiving = fromNotice(api, "13800005402", "Agate seal：买家已寄回，等待卖家确认收货");
        shipment(receiving, "中通快递 ZT1001");
        Views.save(receiving, new File("target/return-receiving.png"));
        assertNotNull(Views.find(OrderDetailJobTest.orders("sellorders", "Agate seal", 5).getWindow().getDecorView(), "买家已寄回，等待卖家确认收货"));
        assertTrue(Views.tap(receiving.getWindow().getDecorView(), "确认收到退货"));
        OrderDetailJobTest.confirm();
        AppHost.await(receiving::isFinishing, 3000);
        assertTrue("the confirmed return closes", receiving.isFinishing());

        // the buyer is told the return is done
        NoticeActivity told = notices(api, "13800005401", "Agate seal：退货完成");
        Views.save(told, new File("target/return-notices.png"));
        assertTrue(Views.tap(told.getWindow().getDecorView(), "Agate seal：退货完成"));
        final ReturnGoodsActivity done = open(told);
        AppHost.await(() -> Views.find(done.getWindow().getDecorView(), "退货已完成") != null, 3000);
        assertNotNull(Views.find(done.getWindow().getDecorView(), "退货已完成"));
    }

    /**
     * A return the seller refused and an operator then judged for the buyer (the general update's judge and the address
     * to send it to, sent as JSON text) loads on both sides: the buyer reads the judgment and the address and sends the
     * goods back, and the seller, having refused, is offered to confirm their receipt.
     */
    @Test
    public void operatorsJudgmentReachesARefusedReturn() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005404", "seller54j");
        String buyer = SignIn.as(api, "13800005403", "buyer54j");
        String id = (String) Account.order(api, "payprice=80&status=4", "Celadon bowl", seller, buyer).get("id");
        // the buyer applies and the seller refuses, each signed in as the app sends it
        Object returnId = Account.post(api, "returns/apply", "token=" + BaseApplication.token + "&orderid=" + id
                + "&reason=与描述不符&message=arrived+cracked").get("id");
        SignIn.as(api, "13800005404", "seller54j");
        Account.post(api, "returns/agree", "token=" + BaseApplication.token + "&orderid=" + id + "&isagree=2&message=sent+whole");
        Account.post(api, "returns/update", "id=" + returnId + "&express_deadline=2024-05-09+10:00&judge=" + URLEncoder.encode(
                "{\"judgment\":2,\"judgereason\":\"The crack shows in the buyer's pictures\",\"judgetime\":\"2024-05-02 10:00\"}", "UTF-8")
                + "&address=" + URLEncoder.encode("{\"fullname\":\"Zhao Lei\",\"mobile\":\"13800005404\",\"province\":\"浙江\","
                + "\"city\":\"杭州\",\"district\":\"西湖\",\"detail\":\"9 Kiln Lane\"}", "UTF-8"));

        // the buyer opens the return from the refusal's notice: the judgment, the address it gives, and the shipment
        final ReturnGoodsActivity asBuyer = fromNotice(api, "13800005403", "Celadon bowl：卖家拒绝退货");
        judged(asBuyer);
        assertNotNull(Views.find(asBuyer.getWindow().getDecorView(), "The crack shows in the buyer's pictures"));
        assertNotNull(Views.find(asBuyer.getWindow().getDecorView(), "确认发货截止时间: 2024-05-09 10:00"));
        Views.save(asBuyer, new File("target/return-judged.png"));
        shipment(asBuyer, "浙江杭州西湖9 Kiln Lane");
        sendBack(asBuyer, "ZT6001");

        // the seller reads the judgment too and confirms the goods came back
        final ReturnGoodsActivity asSeller = fromNotice(api, "13800005404", "Celadon bowl：买家已寄回，等待卖家确认收货");
        judged(asSeller);
        shipment(asSeller, "中通快递 ZT6001");
        assertTrue("the seller can confirm receipt", Views.tap(asSeller.getWindow().getDecorView(), "确认收到退货"));
    }

    /** The seller leaves the refusal with a picture picked, comes back and refuses without picking again: the refusal goes out. */
    @Test
    public void refusalGoesOutAfterAnEarlierVisit() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005406", "seller54r");
        String buyer = SignIn.as(api, "13800005405", "buyer54r");
        String id = (String) Account.order(api, "payprice=50&status=4", "Jade ring", seller, buyer).get("id");
        Account.post(api, "returns/apply", "token=" + BaseApplication.token + "&orderid=" + id + "&reason=与描述不符&message=scratched");
        SignIn.as(api, "13800005406", "seller54r");
        Intent refuse = new Intent().putExtra("orderid", id);
        ActivityController<ReturnGoodsSellerRefuseActivity> first = Robolectric.buildActivity(ReturnGoodsSellerRefuseActivity.class, refuse).setup();
        ((RecyclerView) first.get().findViewById(R.id.return_goods_reason_recycler_view)).getChildAt(0).performClick();
        Album.pick("scratch");
        shadowOf(first.get()).receiveResult(shadowOf(first.get()).getNextStartedActivityForResult().intent, 1000, new Intent());
        first.pause().stop().destroy();
        final ReturnGoodsSellerRefuseActivity again = Robolectric.buildActivity(ReturnGoodsSellerRefuseActivity.class, refuse).setup().get();
        ((EditText) again.findViewById(R.id.return_goods_reason_input_edit)).setText("sent whole");
        again.findViewById(R.id.return_goods_confirm_text).performClick();
        AppHost.await(again::isFinishing, 3000);
        assertTrue("the refusal goes out", again.isFinishing());
    }

    /** Waits for the return screen's judgment, scrolls it into view as a user would, and checks it supports the return. */
    static void judged(ReturnGoodsActivity screen) throws Exception {
        // the step fragment comes once the return has loaded
        AppHost.await(() -> screen.findViewById(R.id.return_goods_judge_reason_layout) != null
                && screen.findViewById(R.id.return_goods_judge_reason_layout).isShown(), 3000);
        View judgment = screen.findViewById(R.id.return_goods_judge_reason_layout);
        assertTrue("the judgment shows", judgment != null && judgment.isShown());
        judgment.requestRectangleOnScreen(new Rect(0, 0, judgment.getWidth(), judgment.getHeight()), true);
        assertNotNull(Views.find(screen.getWindow().getDecorView(), "大管家 - 支持退货"));
    }
}
