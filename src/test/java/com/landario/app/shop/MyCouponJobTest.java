package com.landario.app.shop;

import android.app.Activity;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.shop.ui.activity.MyCouponActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 49: use my coupons (the My tab's entry); it lists the shop coupons I took, not others. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponJobTest {
    @Test
    public void listsTakenCoupons() throws Exception {
        final ApiServer api = AppHost.api();
        String taken = (String) Account.post(api, "couponV2/create",
                "shopname=Celadon Corner&over=300&minus=30&product_type=0").get("id");
        Account.post(api, "couponV2/create", "shopname=Bronze Hall&over=100&minus=5&product_type=1");
        SignIn.as(api, "13800000049", "couponuser");
        Account.post(api, "couponV2/receive", "token=" + BaseApplication.userId + "&scid=" + taken);

        final Activity coupons = MyTab.open("我的优惠券", MyCouponActivity.class);
        AppHost.await(() -> Views.find(coupons.getWindow().getDecorView(), "Celadon Corner") != null, 3000);
        assertNotNull(Views.find(coupons.getWindow().getDecorView(), "Celadon Corner"));
        assertNull(Views.find(coupons.getWindow().getDecorView(), "Bronze Hall"));
    }
}
