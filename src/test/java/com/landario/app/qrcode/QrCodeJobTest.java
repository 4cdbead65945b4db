/*
 * Checks QR codes end to end. A QRCodeActivity's code is taken from its ImageView and written to a
 * PNG file. That file is handed to the app's CaptureActivity as if picked from the album. The
 * Intent the scan starts is then matched against the shop or circle link and resolved to its
 * activity. NATIVE graphics mode gives the bitmaps real pixels to encode and decode. App ids are
 * written in full because R here is the scanner library's.
 */
package com.landario.app.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.midier.CircleVisitJobTest;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.MidierInfoActivity;
import com.landario.app.share.ShareJobTest;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.library.ui.WBShareActivity;
import com.landario.stub.ApiServer;
import com.xys.libzxing.R;
import com.xys.libzxing.activity.CaptureActivity;
import com.xys.libzxing.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 64: a shop's menu and a circle's info page show its QR code; scanned from a saved picture, it opens the shop or the circle in the app; shared to Weibo,
 * it goes to the Weibo client once that is on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobTest {
    /** Saves the code the screen shows as a picture, picks it in the app's scanner and answers the Intent the scan started. */
    static Intent scan(QRCodeActivity show) throws Exception {
        ImageView shown = (ImageView) show.findViewById(R.id.qr_code_image);
        assertTrue(Views.onScreen(shown));
        // Takes the shown code as a BitmapDrawable; the cast fails for any other drawable.
        Bitmap code = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        File saved = File.createTempFile("code", ".png");
        FileOutputStream out = new FileOutputStream(saved);
        // PNG is lossless, so the quality argument has no effect and the saved file keeps the
        // code's exact pixels.
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.findViewById(R.id.title_bar_right_text).performClick();
        // The album is opened for a result; the test answers that request itself instead of
        // launching a picker.
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("landario://album", album.intent.getDataString());
        // The picked path goes back under the "extra" key as a string list holding this one file.
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra", new ArrayList<>(Arrays.asList(saved.getAbsolutePath()))));
        // The decoded link is expected to start an activity at once, so the next started Intent is
        // what the code opened.
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void aPickedFileThatIsNoPictureIsReportedNotCrashed() throws Exception {
        // Text bytes under a .jpg name give the scanner a file it cannot decode; it must show the
        // failure toast and stay open.
        File notAPicture = File.createTempFile("note", ".jpg");
        FileOutputStream out = new FileOutputStream(notAPicture);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.findViewById(R.id.title_bar_right_text).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra", new ArrayList<>(Arrays.asList(notAPicture.getAbsolutePath()))));
        assertEquals("识别失败", ShadowToast.getTextOfLatestToast());
        assertFalse(scan.isFinishing());
    }

    @Test
    public void circleCodeScansBackToTheCircle() throws Exception {
        ApiServer api = AppHost.api();
        // The circle is registered under mid 564, the id the scanned link must carry back.
        Account.post(api, "midier/add", "mid=564&name=Agate+Beads");
        SignIn.as(api, "13800006402", "bead fan");
        // A bare Activity serves only as the starting point for the navigation helpers.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MidierActivity circle = CircleVisitJobTest.open(from, "564");
        circle.findViewById(com.landario.app.R.id.midier_info_layout).performClick();
        MidierInfoActivity info = MyTab.follow(circle, MidierInfoActivity.class);
        AppHost.await(() -> Views.find(info.getWindow().getDecorView(), "Agate Beads") != null, 3000);
        info.findViewById(com.landario.app.R.id.midier_qrcode_layout).performClick();
        QRCodeActivity show = MyTab.follow(info, QRCodeActivity.class);
        // Writes the screen to a picture file under target/; nothing in the test reads it back.
        Views.save(show, new File("target/circle-qrcode.png"));
        Intent opened = scan(show);
        assertEquals("landario://midier?id=564", opened.getDataString());
        assertEquals(MidierActivity.class.getName(), show.getPackageManager().resolveActivity(opened, 0).activityInfo.name);
    }

    @Test
    public void shownCodeScansBackToTheShop() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.post(api, "shop/create", "uid=64&shopname=Jade+House&status=1");
        SignIn.as(api, "13800006401", "scanner");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The shop is opened through its own landario link, the same link the code must later
        // yield.
        TransferHelper.openLink(from, "landario://shop?id=64");
        final ShopActivity shop = MyTab.follow(from, ShopActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Jade House") != null, 3000);
        shop.findViewById(com.landario.app.R.id.wenwan_right_title_image).performClick();
        // The QR code screen is reached from the popup menu opened by the title image.
        ShareJobTest.tapInPopup("店铺二维码");
        QRCodeActivity show = MyTab.follow(shop, QRCodeActivity.class);
        Views.save(show, new File("target/shop-qrcode.png"));
        Intent opened = scan(show);
        assertEquals("landario://shop?id=64", opened.getDataString());
        assertEquals(ShopActivity.class.getName(), show.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // Weibo: not on the device, the screen says so; on it, the code's picture goes to its client, whose answer ends the share
        show.findViewById(R.id.qr_code_share_weibo).performClick();
        // With no com.sina.weibo package yet, the tap only shows this toast.
        assertEquals("您尚未安装微博！", ShadowToast.getTextOfLatestToast());
        PackageInfo client = new PackageInfo();
        client.packageName = "com.sina.weibo";
        // Registering the package in the shadow package manager lets the second tap start
        // WBShareActivity.
        shadowOf(show.getPackageManager()).installPackage(client);
        show.findViewById(R.id.qr_code_share_weibo).performClick();
        // Kept as a controller so that newIntent can be delivered to the same activity later.
        ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class, shadowOf(show).getNextStartedActivity()).setup();
        Intent sent = ShareJobTest.weiboSends(weibo.get());
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getByteArrayExtra("image").length > 0);
        // The answer goes to the component named in "answerTo" with result ok, which should end
        // the share with a success toast and finish the activity.
        weibo.newIntent(new Intent().setComponent(sent.getParcelableExtra("answerTo")).putExtra("result", "ok"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }
}
