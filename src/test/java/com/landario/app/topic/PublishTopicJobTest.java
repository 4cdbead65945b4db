package com.landario.app.topic;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.EditText;

import com.landario.app.SignIn;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 21: a topic (from a circle) is published only with a picture; the picture goes to storage, the topic to the server. */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicJobTest {
    @Test
    public void topicWithPicturePublishesAndWithoutIsRefused() throws Exception {
        ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800000022", "potter");
        // a device with its storage mounted and writable, as the album needs
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MidierProfile circle = new MidierProfile();
        circle.mid = "7";
        Intent open = new Intent(RuntimeEnvironment.getApplication(), NewPublishTopicActivity.class)
                .putExtra("topic_type", 1).putExtra("extra", circle);
        NewPublishTopicActivity publish = Robolectric.buildActivity(NewPublishTopicActivity.class, open).setup().get();
        ((EditText) publish.findViewById(R.id.topic_content_input_text)).setText("my new celadon bowl");
        int asked = api.requests.size();
        publish.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(() -> false, 300);
        assertFalse("no picture, no topic", api.requests.subList(asked, api.requests.size()).toString().contains("topic/create"));

        publish.findViewById(R.id.ba_publish_add_img).performClick();
        Intent album = shadowOf(publish).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        File file = File.createTempFile("bowl", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        PictureEntity picture = new PictureEntity();
        picture.path = file.getAbsolutePath();
        TagPictures.getInstance().pictures.add(picture);
        shadowOf(publish).receiveResult(album, 1000, new Intent());
        AppHost.await(() -> api.requests.toString().contains("qiniu?key="), 5000);
        AppHost.await(() -> false, 1000);
        publish.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(() -> !api.items("topic").isEmpty() && uid.equals(api.items("topic").get(0).get("uid")), 5000);

        Map<String, Object> topic = api.items("topic").get(0);
        assertEquals(uid, topic.get("uid"));
        assertEquals("my new celadon bowl", topic.get("content"));
        assertEquals("7", topic.get("mid"));
        assertTrue(String.valueOf(topic.get("pics")).contains(picture.key));
        assertNotNull(api.upload(picture.key));
    }
}
