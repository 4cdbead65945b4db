package com.landario.app.share;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.PopupWindow;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.WBShareActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 65: a shop's share sheet sends to WeChat and QQ (neither installed here, as the app says), to Weibo, and to QQ
 * once its client is on the device (the client's answer closes the sheet).
 */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    /** Taps the entry shown with this text in the popup window opened last. */
    public static void tapInPopup(String text) throws Exception {
        final View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.find(popup, text) != null, 2000);
        View v = Views.find(popup, text);
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    @Test
    public void shopSharedToWeChatQqAndWeibo() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.post(api, "shop/create", "uid=6501&shopname=Celadon+Hall&status=1");
        SignIn.as(api, "13800006501", "sharer");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://shop?id=6501");
        final ShopActivity shop = MyTab.follow(from, ShopActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Celadon Hall") != null, 3000);
        shop.findViewById(R.id.wenwan_right_title_image).performClick();
        tapInPopup(shop.getString(R.string.share));
        tapInPopup(shop.getString(R.string.share_moments));
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());

        tapInPopup(shop.getString(R.string.share_qq));
        assertEquals("您尚未安装QQ！", ShadowToast.getTextOfLatestToast());
        tapInPopup(shop.getString(R.string.share_weibo));
        assertEquals(WBShareActivity.class.getName(), shadowOf(shop).getNextStartedActivityForResult().intent.getComponent().getClassName());

        // with QQ on the device the share goes to its client, and its answer comes back as the screen's result
        PackageInfo client = new PackageInfo();
        client.packageName = "com.tencent.mobileqq";
        shadowOf(shop.getPackageManager()).installPackage(client);
        tapInPopup(shop.getString(R.string.share_qq));
        ShadowActivity.IntentForResult share = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals("com.tencent.mobileqq", share.intent.getPackage());
        assertTrue(share.intent.getStringExtra("targetUrl").contains("/shop?id="));
        assertEquals("the shop's name is the share's title", "Celadon Hall", share.intent.getStringExtra("title"));
        shadowOf(shop).receiveResult(share.intent, Activity.RESULT_OK, new Intent());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        final PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHost.await(() -> !sheet.isShowing(), 3000);
    }
}
