/*
 * Drives coupon publishing end to end against the stub API: the user signs in, the coupon list is
 * opened from the My tab, and its title button starts the publish form for a result. The form is
 * first submitted without a start time and must be refused with a toast. It is then completed and
 * submitted again, and the form's result is handed back to the list, which must show the coupon's
 * amounts and its kind. The pick helper sets each wheel-picked field, the kind and both times.
 */
package com.landario.app.shop;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 48: publish a shop coupon (the coupon list is the My tab's entry); an incomplete one is refused,
 * a complete one is listed with its amounts and kind.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopCouponJobTest {
    /**
     * Clicks the field's row, then confirms the wheel in the application's most recent popup
     * window; the click has to open that popup at once, or the lookup reaches an earlier popup or
     * none at all.
     */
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
        // The recorded intent is used twice: to build the form, and later as the request whose
        // result is delivered back to the list.
        ShadowActivity.IntentForResult next = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ShopCouponPublishActivity.class.getName(), next.intent.getComponent().getClassName());

        final Activity form = Robolectric.buildActivity(ShopCouponPublishActivity.class, next.intent).setup().visible().get();
        // Only the kind and the two amounts are set here; the start time is left unchosen so that
        // the first publish is refused.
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
        // The form and the list are built as separate activities, so the form's result code and
        // intent are fed to the list by hand.
        shadowOf(list).receiveResult(next.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        // "满100减10" is built from the 100 and 10 typed into the form's two amount fields.
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "满100减10") != null, 3000);
        assertNotNull("the list shows the new coupon", Views.find(list.getWindow().getDecorView(), "满100减10"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "拍品"));
    }
}
