package com.landario.app.jianbao;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.jianbao.ui.activity.ShouHouCreateActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 55: after-sales claim on an order; refused without a picture, sent with the uploaded picture. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleJobTest {
    @Test
    public void claimNeedsAPictureAndIsSent() throws Exception {
        final ApiServer api = AppHost.api();
        final ShouHouCreateActivity claim = Robolectric.buildActivity(ShouHouCreateActivity.class,
                new Intent().putExtra("id", "55001")).setup().get();
        AppHost.await(() -> api.requests.toString().contains("topic/upload"), 3000);
        ((EditText) claim.findViewById(R.id.shouhuo_edit_text)).setText("the seal is a copy");
        claim.findViewById(R.id.shouhuo_submit_text).performClick();
        assertEquals("请选择图片！", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) claim.findViewById(R.id.shouhuo_img_recycler_view)).getChildAt(0).performClick();
        Intent album = shadowOf(claim).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File file = File.createTempFile("seal", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        final PictureEntity picture = new PictureEntity();
        picture.path = file.getAbsolutePath();
        TagPictures.getInstance().pictures.add(picture);
        shadowOf(claim).receiveResult(album, 1000, new Intent());
        AppHost.await(() -> picture.isUploadSuccess, 5000);

        claim.findViewById(R.id.shouhuo_submit_text).performClick();
        AppHost.await(claim::isFinishing, 5000);
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("quality/qc_aftersale?") && sent.contains("orderid=55001")
                && sent.contains("content=the seal is a copy") && sent.contains("\"url\":\"topic\\/"));
    }
}
