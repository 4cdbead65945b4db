/*
 * Creates two shops, each with a coupon for 300 spent, and signs in a third account. That account
 * opens the first shop by deep link, takes its coupon, then opens 我的优惠券 from the My tab. Only the
 * shop whose coupon was taken may be listed.
 */
package com.landario.app.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.shop.ui.activity.MyCouponActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 49: use my coupons (the My tab's entry); a coupon taken on a shop's page is listed there as unused, another shop's is not. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponJobTest {
    /**
     * Each post sends the token of the account signed in last, so the sign-in must come first for
     * the shop and coupon to belong to this owner; the owner's uid is returned because it is the
     * shop id the link uses.
     */
    private static String shopWithCoupon(ApiServer api, String mobile, String name, String minus) throws Exception {
        String uid = SignIn.as(api, mobile, name + " owner");
        Account.post(api, "shop/create", "token=" + BaseApplication.token + "&shopname=" + name + "&status=1");
        Account.post(api, "couponV2/create", "token=" + BaseApplication.token + "&over=300&minus=" + minus + "&product_type=0");
        return uid;
    }

    @Test
    public void listsTakenCoupons() throws Exception {
        final ApiServer api = AppHost.api();
        String celadon = shopWithCoupon(api, "13800004901", "Celadon Corner", "30");
        shopWithCoupon(api, "13800004902", "Bronze Hall", "5");
        // Signing in last makes this account the token holder that takes and lists the coupon.
        SignIn.as(api, "13800000049", "couponuser");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://shop?id=" + celadon);
        Intent link = shadowOf(from).getNextStartedActivity();
        final Activity shop = Robolectric.buildActivity(ShopActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "立即领取") != null, 3000);
        View coupon = Views.find(shop.getWindow().getDecorView(), "立即领取");
        // The climb stops at the RecyclerView's direct child, the coupon's row, because that row
        // takes the click.
        while (!(coupon.getParent() instanceof RecyclerView)) {
            coupon = (View) coupon.getParent();
        }
        coupon.performClick();
        // 已领取 replaces 立即领取 once the coupon is taken.
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "已领取") != null, 3000);

        final Activity coupons = MyTab.open("我的优惠券", MyCouponActivity.class);
        AppHost.await(() -> Views.find(coupons.getWindow().getDecorView(), "Celadon Corner") != null, 3000);
        assertNotNull(Views.find(coupons.getWindow().getDecorView(), "Celadon Corner"));
        // Bronze Hall's coupon was made but never taken, so it must not be listed.
        assertNull(Views.find(coupons.getWindow().getDecorView(), "Bronze Hall"));
    }
}
