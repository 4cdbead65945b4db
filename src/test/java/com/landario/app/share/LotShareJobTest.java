package com.landario.app.share;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.PopupWindow;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MyActivity;
import com.landario.app.auction.PublishLotJobTest;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 65 (issue 63): a lot a seller published with a picture, opened by a buyer from the 微拍 tab, is shared from its
 * more menu: 复制链接 copies its link, and with WeChat on the device 分享给微信好友 sends its title, link and thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotShareJobTest {
    @Test
    public void lotLinkCopiedAndSentToWeChat() throws Exception {
        // the native graphics runtime sets up its buffer classes on first use: here, on this thread, before the app's
        // threads decode pictures (set up first on one of those, it aborted the JVM now and then: Class not found: java/nio/...)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
        ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800006511", "lotsharer");
        SignIn.post(api, "shop/create", "uid=" + seller + "&shopname=Cicada+Jades&status=1");
        // the seller publishes a fixed-price lot with a picture: My tab > 我的店铺 > publish > 一口价
        final MyActivity shop = MyTab.open("我的店铺", MyActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Cicada Jades") != null, 3000);
        shop.findViewById(R.id.mic_auction_publish_img).performClick();
        final View kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.tap(kinds, "一口价"), 2000);
        AppHost.await(() -> shadowOf(shop).peekNextStartedActivity() != null, 2000);
        final BaPublishActivity form = MyTab.follow(shop, BaPublishActivity.class);
        String id = (String) PublishLotJobTest.publishFixedPrice(api, form, "Jade cicada pendant", "A Han jade cicada", "1200").get("id");
        // once kept, the form goes on to the seller's lots
        AppHost.await(() -> shadowOf(form).getNextStartedActivity() != null, 3000);

        // a buyer opens it from the 微拍 tab: more > 分享 > 复制链接
        SignIn.as(api, "13800006512", "lotbuyer");
        final Activity lot = PublishLotJobTest.openFromTab("Jade cicada pendant", "￥1200");
        AppHost.await(() -> lot.findViewById(R.id.wenwan_right_title_image).isShown(), 3000);
        lot.findViewById(R.id.wenwan_right_title_image).performClick();
        ShareJobTest.tapInPopup(lot.getString(R.string.share));
        // the share menu, once slid in
        final PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View menu = sheet.getContentView().findViewById(R.id.menu_popup_recycler);
        AppHost.await(() -> Views.find(menu, "复制链接") != null, 2000);
        Views.awaitDrawn(sheet.getContentView(), () -> menu.getAnimation() == null || menu.getAnimation().hasEnded(), 2000);
        Views.save(lot, sheet, new File("target/lot-share.png"));
        ShareJobTest.tapInPopup("复制链接");
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        AppHost.await(() -> !sheet.isShowing(), 3000);
        ClipboardManager clipboard = (ClipboardManager) lot.getSystemService(Context.CLIPBOARD_SERVICE);
        String link = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(link, link.contains("c2c_product/show?id=" + id));

        // with WeChat on the device, 分享给微信好友 sends the lot to the client: its title, its link and a thumbnail
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(lot.getPackageManager()).installPackage(wechat);
        lot.findViewById(R.id.wenwan_right_title_image).performClick();
        ShareJobTest.tapInPopup(lot.getString(R.string.share));
        ShareJobTest.tapInPopup("分享给微信好友");
        // (the thumbnail is loaded first: the request leaves once it came)
        final Intent[] sent = new Intent[1];
        AppHost.await(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(sent[0].getPackage()), 5000);
        assertTrue("nothing was sent to WeChat", sent[0] != null && "com.tencent.mm".equals(sent[0].getPackage()));
        assertEquals("Jade cicada pendant", sent[0].getStringExtra("title"));
        assertTrue(sent[0].getStringExtra("webpageUrl"), sent[0].getStringExtra("webpageUrl").startsWith(link));
        assertEquals("to a friend's chat", 0, sent[0].getIntExtra("scene", -1));
        assertTrue("the lot's picture as its thumbnail", sent[0].getByteArrayExtra("thumbData") != null
                && sent[0].getByteArrayExtra("thumbData").length > 0);
    }
}
