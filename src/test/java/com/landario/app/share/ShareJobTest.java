package com.landario.app.share;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.landario.library.helper.TransferHelper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.WBShareActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 65: share; a share link goes to WeChat (not installed here), and a picture shared to Weibo comes back answered. */
@RunWith(RobolectricTestRunner.class)
public class ShareJobTest {
    @Test
    public void shareReachesWeChatAndWeibo() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(page, "landario://share?to=friend&img=" + Uri.encode("http://127.0.0.1/a.png")
                + "&url=" + Uri.encode("http://127.0.0.1/lot/7") + "&title=Lot+7&content=Celadon+vase");
        assertEquals("您尚未安装微信！", ShadowToast.getTextOfLatestToast());

        ShareContent content = new ShareContent();
        content.title = "Lot 7";
        content.content = "Celadon vase";
        content.url = "http://127.0.0.1/lot/7";
        content.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        Share share = new Share();
        share.init(page);
        share.shareWithCallback(3, content, null);
        ShadowActivity.IntentForResult weibo = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(WBShareActivity.class.getName(), weibo.intent.getComponent().getClassName());
        assertEquals(10001, weibo.requestCode);

        ActivityController<WBShareActivity> controller = Robolectric.buildActivity(WBShareActivity.class, weibo.intent).setup();
        Intent answer = shadowOf(controller.get()).getNextStartedActivity();
        controller.newIntent(answer);
        assertTrue(controller.get().isFinishing());
        assertEquals(1000, shadowOf(controller.get()).getResultCode());
        assertEquals("cancel", shadowOf(controller.get()).getResultIntent().getStringExtra("extra"));
    }
}
