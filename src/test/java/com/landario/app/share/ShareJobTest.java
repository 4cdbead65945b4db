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
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MyActivity;
import com.landario.app.auction.PublishLotJobTest;
import com.landario.app.bean.PictureEntity;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.topic.PublishTopicJobTest;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.WBShareActivity;
import com.landario.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.ByteBuffer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 65: the share sheet of a shop without an avatar sends to WeChat and QQ (neither installed here, as the app says), to
 * Weibo (not installed: the share fails), to QQ and Weibo once each client is on the device (the client's answer closes
 * the sheet), and to a WeChat friend once that client is on the device: it is sent with a thumbnail; a
 * topic published through the form with a picture from the album (kept by its storage key) is shared to WeChat
 * Moments by another account, once the client is on the device: it is sent with its title and thumbnail; a lot a seller
 * published with a picture, opened by a buyer from the 微拍 tab, copies its link from its more menu (复制链接) and is
 * sent to a WeChat friend with its title, link and thumbnail.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareJobTest {
    /**
     * The native graphics runtime sets up its buffer classes on first use: here, on the test's thread, before the app's
     * threads decode pictures (set up first on one of those, it aborted the JVM now and then: Class not found: java/nio/...).
     */
    @Before
    public void nativeGraphicsOnTestThread() {
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(ByteBuffer.allocate(4));
    }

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
        // Weibo is not on the device either: its share screen is answered as failed
        tapInPopup(shop.getString(R.string.share_weibo));
        ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class,
                shadowOf(shop).getNextStartedActivityForResult().intent).setup();
        Intent sent = weiboSends(weibo.get());
        assertEquals(null, sent.getPackage());
        weibo.newIntent(sent);
        assertEquals("fail", shadowOf(weibo.get()).getResultIntent().getStringExtra("extra"));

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

        // with Weibo on the device the share goes to its client, and its answer comes back through the share screen
        client.packageName = "com.sina.weibo";
        shadowOf(shop.getPackageManager()).installPackage(client);
        shop.findViewById(R.id.wenwan_right_title_image).performClick();
        tapInPopup(shop.getString(R.string.share));
        final PopupWindow again = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapInPopup(shop.getString(R.string.share_weibo));
        ShadowActivity.IntentForResult toWeibo = shadowOf(shop).getNextStartedActivityForResult();
        weibo = Robolectric.buildActivity(WBShareActivity.class, toWeibo.intent).setup();
        sent = weiboSends(weibo.get());
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getStringExtra("url").contains("/shop?id="));
        int toasts = ShadowToast.shownToastCount();
        weibo.newIntent(new Intent().setComponent(sent.getParcelableExtra("answerTo")).putExtra("result", "ok"));
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        shadowOf(shop).receiveResult(toWeibo.intent, shadowOf(weibo.get()).getResultCode(), shadowOf(weibo.get()).getResultIntent());
        AppHost.await(() -> !again.isShowing(), 3000);
        assertFalse(again.isShowing());

        // with WeChat on the device, 微信好友 sends the shop to the client once its thumbnail loaded (the stock picture)
        client.packageName = "com.tencent.mm";
        shadowOf(shop.getPackageManager()).installPackage(client);
        shop.findViewById(R.id.wenwan_right_title_image).performClick();
        tapInPopup(shop.getString(R.string.share));
        tapInPopup(shop.getString(R.string.share_wechat));
        assertTrue("with a thumbnail", weChatSends().getByteArrayExtra("thumbData").length > 0);
        Views.save(shop, new File("target/shop-shared.png"));
    }

    @Test
    public void weiboShareScreenTurnedStillTakesTheAnswer() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.post(api, "shop/create", "uid=6504&shopname=Turned+Hall&status=1");
        SignIn.as(api, "13800006504", "turner");
        PackageInfo client = new PackageInfo();
        client.packageName = "com.sina.weibo";
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(from.getPackageManager()).installPackage(client);
        TransferHelper.openLink(from, "landario://shop?id=6504");
        final ShopActivity shop = MyTab.follow(from, ShopActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Turned Hall") != null, 3000);
        shop.findViewById(R.id.wenwan_right_title_image).performClick();
        tapInPopup(shop.getString(R.string.share));
        tapInPopup(shop.getString(R.string.share_weibo));
        ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class,
                shadowOf(shop).getNextStartedActivityForResult().intent).setup();
        Intent sent = weiboSends(weibo.get());
        // the phone is turned while the Weibo client is open: the share screen is made again, and takes the answer
        weibo.recreate();
        weibo.newIntent(new Intent().setComponent(sent.getParcelableExtra("answerTo")).putExtra("result", "ok"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals("success", shadowOf(weibo.get()).getResultIntent().getStringExtra("extra"));
    }

    @Test
    public void topicPublishedWithAPictureSharedToWeChat() throws Exception {
        ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800006502", "potter65");
        SignIn.post(api, "midier/add", "mid=65&name=Celadon+Circle");
        // published through the form in its circle, with one picture from the album: kept by its storage key
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://midier?id=65");
        MidierActivity circle = MyTab.follow(from, MidierActivity.class);
        AppHost.await(() -> Views.find(circle.getWindow().getDecorView(), "Celadon Circle") != null, 3000);
        circle.findViewById(R.id.publish_img).performClick();
        NewPublishTopicActivity form = PublishTopicJobTest.form(circle, "a celadon bowl to share");
        PictureEntity picture = PublishTopicJobTest.addPicture(api, form);
        form.findViewById(R.id.wenwan_right_title_text).performClick();
        String pics = String.valueOf(PublishTopicJobTest.kept(api, uid, "a celadon bowl to share").get("pics"));
        assertTrue("kept by its storage key: " + pics, pics.contains(picture.key) && !pics.contains("://"));

        // another account taps it in the Home feed, then the title bar's share icon, with WeChat on the device
        SignIn.as(api, "13800006503", "reader65");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        AppHost.await(() -> Views.find(home.getWindow().getDecorView(), "a celadon bowl to share") != null, 5000);
        assertTrue(Views.tap(home.getWindow().getDecorView(), "a celadon bowl to share"));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), open.getComponent().getClassName());
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "a celadon bowl to share") != null, 3000);
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(detail.getPackageManager()).installPackage(wechat);
        detail.rightLeftImage.performClick();
        final PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapInPopup(detail.getString(R.string.share_moments));
        // the thumbnail loads from the storage stand-in, and the share leaves the app for the client
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5000);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("the share is sent to WeChat", sent);
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals("to the Moments (WXSceneTimeline)", 1, sent.getIntExtra("scene", -1));
        assertEquals("a celadon bowl to share", sent.getStringExtra("title"));
        assertTrue("with its thumbnail", sent.getByteArrayExtra("thumbData").length > 0);
        AppHost.await(() -> !sheet.isShowing() && !ShadowDialog.getLatestDialog().isShowing(), 3000);
        assertFalse("the sheet closes", sheet.isShowing());
        assertFalse("the loading dialog is gone", ShadowDialog.getLatestDialog().isShowing());
        Views.save(detail, new File("target/topic-shared.png"));
    }

    @Test
    public void lotLinkCopiedAndSentToWeChat() throws Exception {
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
        tapInPopup(lot.getString(R.string.share));
        // the share menu, once slid in
        final PopupWindow sheet = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final View menu = sheet.getContentView().findViewById(R.id.menu_popup_recycler);
        AppHost.await(() -> Views.find(menu, "复制链接") != null, 2000);
        Views.awaitDrawn(sheet.getContentView(), () -> menu.getAnimation() == null || menu.getAnimation().hasEnded(), 2000);
        Views.save(lot, sheet, new File("target/lot-share.png"));
        tapInPopup("复制链接");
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
        tapInPopup(lot.getString(R.string.share));
        tapInPopup("分享给微信好友");
        Intent sent = weChatSends();
        assertEquals("Jade cicada pendant", sent.getStringExtra("title"));
        assertTrue(sent.getStringExtra("webpageUrl"), sent.getStringExtra("webpageUrl").startsWith(link));
        assertEquals("to a friend's chat", 0, sent.getIntExtra("scene", -1));
        assertTrue("the lot's picture as its thumbnail", sent.getByteArrayExtra("thumbData") != null
                && sent.getByteArrayExtra("thumbData").length > 0);
    }

    /** The intent the app sends to the WeChat client (the thumbnail is loaded first: the request leaves once it came). */
    static Intent weChatSends() throws Exception {
        final Intent[] sent = new Intent[1];
        AppHost.await(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && "com.tencent.mm".equals(sent[0].getPackage()), 5000);
        assertTrue("nothing was sent to WeChat", sent[0] != null && "com.tencent.mm".equals(sent[0].getPackage()));
        return sent[0];
    }

    /** The intent the Weibo share screen sends once its message is ready: to the client, or the stand-in's own answer. */
    public static Intent weiboSends(final WBShareActivity weibo) throws Exception {
        AppHost.await(() -> shadowOf(weibo).peekNextStartedActivity().hasExtra("transaction"), 3000);
        return shadowOf(weibo).getNextStartedActivity();
    }
}
