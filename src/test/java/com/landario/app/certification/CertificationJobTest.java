/*
 * Fills the real-name form reached from settings on the My tab, supplies the three photos by
 * playing the camera app, then submits. It checks both what the stub server stored and what the
 * screen shows afterwards. shoot opens a frame's picker menu, clicks its first row, takes the
 * capture intent the app started, writes a JPEG to that intent's output path and returns
 * RESULT_OK. The test waits for the submit button to become enabled after the three shots before
 * it submits. After sending, the screen shows the ID number masked.
 */
package com.landario.app.certification;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.activity.SettingsActivity;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.certification.ui.activity.CertificationActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 8: verify real-name identity (settings, from the My tab): name, ID number and three photos (the camera stand-in here is the
 * test, which writes each photo where the app asked); the photos are uploaded, the form is sent, and the
 * screen then shows the identification under review, masked.
 */
@RunWith(RobolectricTestRunner.class)
public class CertificationJobTest {
    /** Taps a photo frame, chooses the camera in the menu, and answers as the camera app. */
    static void shoot(CertificationActivity activity, int frame) throws Exception {
        activity.findViewById(frame).performClick();
        // The picker menu is the latest popup window the application has shown, and it holds a
        // recycler of choices.
        RecyclerView menu = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.menu_popup_recycler);
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = menu.getAdapter();
        // The row for position 0, the camera choice, is created and bound by hand from the
        // adapter, so the click does not rely on the popup's list having been laid out.
        RecyclerView.ViewHolder camera = rows.createViewHolder(menu, rows.getItemViewType(0));
        rows.bindViewHolder(camera, 0);
        camera.itemView.performClick();
        Intent capture = shadowOf(activity).getNextStartedActivity();
        // The click must start an image-capture intent, and the output Uri in it gives the path
        // where the photo is written.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        File photo = new File(((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        // The folder for that path is created in case it does not exist yet, so the stream below
        // can open.
        photo.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(photo);
        // A blank 120 by 80 bitmap is written as JPEG at quality 90 to the path the app chose.
        Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // The result carries no data, because the photo already sits at the path the capture
        // intent named.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    @Test
    public void identityWithThreePhotosIsSentAndShownUnderReview() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "12700000008", "Real Name");
        SettingsActivity settings = MyTab.open("设置", SettingsActivity.class);
        settings.findViewById(R.id.settings_certification_layout).performClick();
        final CertificationActivity activity = MyTab.follow(settings, CertificationActivity.class);
        // The form loads asynchronously, so the test waits for the ID field before typing.
        AppHost.await(() -> activity.findViewById(R.id.id_card_num_input_text) != null, 3000);
        ((EditText) activity.findViewById(R.id.name_input_text)).setText("Li Ming");
        ((EditText) activity.findViewById(R.id.id_card_num_input_text)).setText("110101199001011234");
        shoot(activity, R.id.certification_1_img);
        shoot(activity, R.id.certification_2_img);
        shoot(activity, R.id.certification_3_img);
        // The test gives up to eight seconds for submit to become enabled, which the next
        // assertion takes as all three photos uploaded.
        AppHost.await(() -> activity.findViewById(R.id.submit_text).isEnabled(), 8000);
        assertTrue("all three photos uploaded", activity.findViewById(R.id.submit_text).isEnabled());

        activity.findViewById(R.id.submit_text).performClick();
        AppHost.await(() -> activity.findViewById(R.id.id_card_num_text) != null, 3000);
        // The stub server's first identify record is the one just submitted; front, back and
        // inhand must each be set, one for each frame.
        Map<String, Object> sent = api.items("identify").get(0);
        assertEquals("110101199001011234", sent.get("id_number"));
        assertNotNull(sent.get("front"));
        assertNotNull(sent.get("back"));
        assertNotNull(sent.get("inhand"));
        // The review screen shows the number with its first twelve digits kept and the last six
        // replaced by stars.
        assertNotNull(Views.find(activity.getWindow().getDecorView(), "110101199001******"));
    }
}
