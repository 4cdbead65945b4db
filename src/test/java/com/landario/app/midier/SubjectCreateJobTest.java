package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.midier.ui.activity.SubjectCreateActivity;
import com.landario.app.midier.ui.activity.SubjectInputActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 34: a sub-topic is created in two steps (title, then background and supplement) and reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class SubjectCreateJobTest {
    static void next(Activity create) {
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        // the step changes a moment later, and taps are taken again after 150 ms
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    @Test
    public void subjectWithTitleBackgroundAndSupplementIsCreated() throws Exception {
        final ApiServer api = AppHost.api();
        final String uid = SignIn.as(api, "13800000034", "host34");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubjectCreateActivity.class).putExtra("id", "534");
        final SubjectCreateActivity create = Robolectric.buildActivity(SubjectCreateActivity.class, open).setup().get();
        next(create);
        assertNull("no title, no second step", create.findViewById(R.id.subject_add_content_img));

        ((EditText) create.findViewById(R.id.subject_title_input_text)).setText("Which amber is best?");
        next(create);
        create.findViewById(R.id.subject_add_content_img).performClick();
        Intent input = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(SubjectInputActivity.class.getName(), input.getComponent().getClassName());
        shadowOf(create).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("extra", "Baltic or Burmese"));

        create.findViewById(R.id.subject_select_text).performClick();
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File file = File.createTempFile("amber", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(80, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PictureEntity picture = new PictureEntity();
        picture.path = file.getAbsolutePath();
        TagPictures.getInstance().pictures.add(picture);
        shadowOf(create).receiveResult(album, 1000, new Intent());
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("extra", file.getAbsolutePath()));

        next(create);
        AppHost.await(() -> !api.items("topic_team").isEmpty() && uid.equals(api.items("topic_team").get(0).get("uid")), 5000);
        Map<String, Object> subject = api.items("topic_team").get(0);
        assertEquals("Which amber is best?", subject.get("name"));
        assertEquals("Baltic or Burmese", subject.get("intro"));
        assertEquals("534", subject.get("mid"));
        assertNotNull("the background went to storage", api.upload((String) subject.get("pic")));
        assertTrue(create.isFinishing());
    }
}
