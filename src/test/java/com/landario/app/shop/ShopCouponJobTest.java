package com.landario.app.shop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.shop.ui.activity.ShopCouponListActivity;
import com.landario.app.shop.ui.activity.ShopCouponPublishActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 48: publish a shop coupon (the coupon list is the My tab's entry); the coupon's amounts are sent with couponV2/create, an incomplete one is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponJobTest {
    private static void pick(Activity form, int field) {
        form.findViewById(field).performClick();
        PopupWindow wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        wheel.getContentView().findViewById(R.id.wheel_confirm_text).performClick();
    }

    @Test
    public void publishCoupon() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000048", "couponshop");
        Activity list = MyTab.open("我发布的优惠券", ShopCouponListActivity.class);
        list.findViewById(R.id.wenwan_right_title_text).performClick();
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShopCouponPublishActivity.class.getName(), next.intent.getComponent().getClassName());

        final Activity form = Robolectric.buildActivity(ShopCouponPublishActivity.class, next.intent).setup().visible().get();
        pick(form, R.id.shop_coupon_type_layout);
        ((EditText) form.findViewById(R.id.shop_coupon_man_edit_text)).setText("100");
        ((EditText) form.findViewById(R.id.shop_coupon_jian_edit_text)).setText("10");
        form.findViewById(R.id.shop_coupon_publish_text).performClick();
        assertEquals("请选择开始时间", ShadowToast.getTextOfLatestToast());

        pick(form, R.id.shop_coupon_start_time_layout);
        pick(form, R.id.shop_coupon_end_time_layout);
        form.findViewById(R.id.shop_coupon_publish_text).performClick();
        AppHost.await(form::isFinishing, 3000);
        assertTrue(form.isFinishing());
        assertEquals(1000, shadowOf(form).getResultCode());
        Map<String, Object> coupon = api.items("couponV2").get(0);
        assertEquals("1", coupon.get("product_type"));
        assertEquals("100", coupon.get("over"));
        assertEquals("10", coupon.get("minus"));
        assertTrue(String.valueOf(coupon), coupon.get("starttime") != null && coupon.get("endtime") != null);
    }
}
