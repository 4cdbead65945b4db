package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Album;
import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.ReturnGoodsActivity;
import com.landario.app.activity.ReturnGoodsSellerAgreeActivity;
import com.landario.app.order.ui.activity.OrderDetailActivity;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.PictureEntity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 54: return goods; the buyer starts a return from the order's after-sales button, its form needs a
 * reason (on a fresh run, one the server keeps) and a picture, the seller agrees with a return address,
 * and the buyer reads the agreement.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReturnGoodsJobTest {
    /** Opens the order's return link as the order detail does, and starts the screen it resolves to. */
    static ReturnGoodsActivity openReturn(String orderId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://returns/?id=" + orderId);
        return open(from);
    }

    /** Starts the return screen that the link the activity opened last resolves to. */
    static ReturnGoodsActivity open(Activity from) {
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(ReturnGoodsActivity.class.getName(),
                from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return Robolectric.buildActivity(ReturnGoodsActivity.class, link).setup().get();
    }

    @Test
    public void buyerAppliesAndSellerAgrees() throws Exception {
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

        SignIn.as(api, "13800005402", "seller54");
        final ReturnGoodsActivity asSeller = openReturn(id);
        AppHost.await(() -> Views.find(asSeller.getWindow().getDecorView(), "arrived cracked") != null, 3000);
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

        SignIn.as(api, "13800005401", "buyer54");
        final ReturnGoodsActivity again = openReturn(id);
        AppHost.await(() -> Views.find(again.getWindow().getDecorView(), "卖家已同意，请寄回商品") != null, 3000);
        assertNotNull(Views.find(again.getWindow().getDecorView(), "卖家已同意，请寄回商品"));

        // both accounts' returns tabs show the return's state
        Activity returns = OrderDetailJobTest.orders("buyorders", "Agate seal", 5);
        assertNotNull(Views.find(returns.getWindow().getDecorView(), "卖家已同意，请寄回商品"));
        Views.save(returns, new File("target/returns-list.png"));
        SignIn.as(api, "13800005402", "seller54");
        assertNotNull(Views.find(OrderDetailJobTest.orders("sellorders", "Agate seal", 5).getWindow().getDecorView(), "卖家已同意，请寄回商品"));
    }
}
