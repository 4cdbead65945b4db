package com.landario.app.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 64: a shop's menu shows its QR code; scanned from a saved picture, it opens the shop in the app; shared to Weibo,
 * it goes to the Weibo client once that is on the device.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrCodeJobTest {
    @Test
    public void shownCodeScansBackToTheShop() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.post(api, "shop/create", "uid=64&shopname=Jade+House&status=1");
        SignIn.as(api, "13800006401", "scanner");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://shop?id=64");
        final ShopActivity shop = MyTab.follow(from, ShopActivity.class);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Jade House") != null, 3000);
        shop.findViewById(com.landario.app.R.id.wenwan_right_title_image).performClick();
        ShareJobTest.tapInPopup("店铺二维码");
        QRCodeActivity show = MyTab.follow(shop, QRCodeActivity.class);
        ImageView shown = (ImageView) show.findViewById(R.id.qr_code_image);
        assertTrue(Views.onScreen(shown));
        Views.save(show, new File("target/shop-qrcode.png"));
        Bitmap code = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        File saved = File.createTempFile("shopcode", ".png");
        FileOutputStream out = new FileOutputStream(saved);
        code.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        CaptureActivity scan = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan.findViewById(R.id.title_bar_right_text).performClick();
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals("landario://album", album.intent.getDataString());
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra", new ArrayList<>(Arrays.asList(saved.getAbsolutePath()))));
        Intent opened = shadowOf(scan).getNextStartedActivity();
        assertEquals("landario://shop?id=64", opened.getDataString());
        assertEquals(ShopActivity.class.getName(), scan.getPackageManager().resolveActivity(opened, 0).activityInfo.name);

        // Weibo: not on the device, the screen says so; on it, the code's picture goes to its client, whose answer ends the share
        show.findViewById(R.id.qr_code_share_weibo).performClick();
        assertEquals("您尚未安装微博！", ShadowToast.getTextOfLatestToast());
        PackageInfo client = new PackageInfo();
        client.packageName = "com.sina.weibo";
        shadowOf(show.getPackageManager()).installPackage(client);
        show.findViewById(R.id.qr_code_share_weibo).performClick();
        ActivityController<WBShareActivity> weibo = Robolectric.buildActivity(WBShareActivity.class, shadowOf(show).getNextStartedActivity()).setup();
        Intent sent = ShareJobTest.weiboSends(weibo.get());
        assertEquals("com.sina.weibo", sent.getPackage());
        assertTrue(sent.getByteArrayExtra("image").length > 0);
        weibo.newIntent(new Intent().setComponent(sent.getParcelableExtra("answerTo")).putExtra("result", "ok"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(weibo.get().isFinishing());
    }
}
