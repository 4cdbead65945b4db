package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.ReturnGoodsActivity;
import com.landario.app.activity.ReturnGoodsSellerAgreeActivity;
import com.landario.app.bean.AddressBean;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 54: return goods; the buyer's return form refuses a missing reason, the seller agrees with a return address. */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsJobTest {
    /** Opens the order's return link as the order detail does, and starts the screen it resolves to. */
    static ReturnGoodsActivity openReturn(String orderId) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://returns/?id=" + orderId);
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
        SignIn.post(api, "order/create", "payprice=120&status=4");
        Map<String, Object> order = api.items("order").get(0);
        order.put("seller", Collections.singletonMap("uid", seller));
        order.put("buyer", Collections.singletonMap("uid", buyer));
        String id = (String) order.get("id");

        final ReturnGoodsActivity asBuyer = openReturn(id);
        AppHost.await(() -> asBuyer.findViewById(R.id.return_goods_money_text) != null, 3000);
        assertEquals("120元", ((TextView) asBuyer.findViewById(R.id.return_goods_money_text)).getText().toString());
        asBuyer.findViewById(R.id.return_goods_confirm_text).performClick();
        assertEquals("请选择申请退货原因", ShadowToast.getTextOfLatestToast());
        assertFalse(api.requests.toString().contains("returns/apply"));
        SignIn.post(api, "returns/apply", "token=" + BaseApplication.userId + "&orderid=" + id + "&reason=cracked&message=arrived+cracked");

        SignIn.as(api, "13800005402", "seller54");
        final ReturnGoodsActivity asSeller = openReturn(id);
        AppHost.await(() -> asSeller.findViewById(R.id.return_goods_bottom_right_text) != null, 3000);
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
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("returns/agree?") && sent.contains("orderid=" + id) && sent.contains("isagree=1")
                && sent.contains("fullname=Wang Fang"));
        assertEquals(1000, shadowOf(agree).getResultCode());
    }
}
