package com.landario.app.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.ImageView;

import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.library.base.bean.QRCodeBean;
import com.xys.libzxing.R;
import com.xys.libzxing.activity.CaptureActivity;
import com.xys.libzxing.activity.QRCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 64: show a shop's QR code, then scan it from a saved picture; the scan opens the shop in the app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.LEGACY)
public class QrCodeJobTest {
    @Test
    public void shownCodeScansBackToTheShop() throws Exception {
        QRCodeBean bean = new QRCodeBean();
        bean.title = "shop code";
        bean.name = "Jade House";
        bean.type = "qr_shop";
        bean.url = "http://127.0.0.1/s?inapp=" + Uri.encode(Uri.encode("landario://shop?id=64"));
        QRCodeActivity show = Robolectric.buildActivity(QRCodeActivity.class, new Intent().putExtra("extra", bean)).setup().get();
        Bitmap code = ((BitmapDrawable) ((ImageView) show.findViewById(R.id.qr_code_image)).getDrawable()).getBitmap();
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
    }
}
