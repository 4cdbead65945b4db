/*
 * Drives the topic publishing form under Robolectric and checks what the ApiServer stores. Three
 * static helpers are shared with other tests. form opens whichever form the caller's screen
 * started and types text into it. addPicture goes through the album round trip and waits for the
 * upload, and kept waits for the stored topic with a given text. The test publishes once from Home
 * through the circle picker and once from a circle's own page, checking type, circle id and
 * picture keys.
 */
package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.topic.ui.activity.SelectMidierActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 21: a topic is published from Home (through the circle picker) and from a circle (with two pictures), each
 * as a topic (type 1) with its pictures in storage; without a picture it is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTopicJobTest {
    /** Opens the form that the screen started, with its text typed in. */
    public static NewPublishTopicActivity form(Activity from, String text) {
        // getNextStartedActivity takes the next recorded start, so the caller must have triggered
        // the form's launch before calling this.
        Intent open = shadowOf(from).getNextStartedActivity();
        assertEquals(NewPublishTopicActivity.class.getName(), open.getComponent().getClassName());
        // Building from the captured intent keeps its extras, so a form opened from a circle or
        // from a draft keeps that context.
        NewPublishTopicActivity form = Robolectric.buildActivity(NewPublishTopicActivity.class, open).setup().get();
        ((EditText) form.findViewById(R.id.topic_content_input_text)).setText(text);
        return form;
    }

    /** Adds a picture as the album hands it back to the form (the album's own ticks: PhotoJobTest), and waits for its upload. */
    public static PictureEntity addPicture(ApiServer api, Activity form) throws Exception {
        form.findViewById(R.id.ba_publish_add_img).performClick();
        Intent album = shadowOf(form).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        // The picture is picked before the result reaches the form, so the form has it when it
        // handles the album's return with request code 1000.
        PictureEntity picture = Album.pick("bowl");
        shadowOf(form).receiveResult(album, 1000, new Intent());
        // The key is set once the form uploads the picture. Waiting on both the key and the
        // server's copy means the upload has finished before the caller presses send.
        AppHost.await(() -> picture.key != null && api.upload(picture.key) != null, 5000);
        // The condition never holds, so this is a fixed 500 ms pause after the upload.
        AppHost.await(() -> false, 500);
        return picture;
    }

    /** The topic the signed-in account kept last with this text. */
    public static Map<String, Object> kept(ApiServer api, String uid, String text) throws Exception {
        // Item 0 is taken as the last topic kept. Waiting until its content matches avoids reading
        // an older topic from an earlier publish in the same test.
        AppHost.await(() -> !api.items("topic").isEmpty() && text.equals(api.items("topic").get(0).get("content")), 5000);
        Map<String, Object> topic = api.items("topic").get(0);
        assertEquals(uid, topic.get("uid"));
        assertEquals(text, topic.get("content"));
        return topic;
    }

    @Test
    public void topicsFromHomeAndFromACircleAreKeptAsTopics() throws Exception {
        ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800000022", "potter");
        SignIn.post(api, "midier/add", "mid=7&name=Celadon+Circle");

        // from Home: refused without a picture, then posted to the circle picked in the picker
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_topic_publish_img).performClick();
        NewPublishTopicActivity post = form(home, "my new celadon bowl");
        // asked records the request count before the press, so only requests made by this press
        // are searched for topic/create.
        int asked = api.requests.size();
        post.findViewById(R.id.wenwan_right_title_text).performClick();
        // A fixed 300 ms pause, so that a send that was not refused would have had time to reach
        // the server.
        AppHost.await(() -> false, 300);
        assertFalse("no picture, no topic", api.requests.subList(asked, api.requests.size()).toString().contains("topic/create"));
        PictureEntity picture = addPicture(api, post);
        post.findViewById(R.id.wenwan_right_title_text).performClick();
        // the form sends once the uploader has finished
        AppHost.await(() -> shadowOf(post).peekNextStartedActivity() != null, 5000);
        // The form hands over to the circle picker instead of storing the topic itself, because it
        // was opened from Home without a circle.
        Intent pick = shadowOf(post).getNextStartedActivity();
        assertEquals(SelectMidierActivity.class.getName(), pick.getComponent().getClassName());
        SelectMidierActivity picker = Robolectric.buildActivity(SelectMidierActivity.class, pick).setup().get();
        RecyclerView circles = picker.findViewById(R.id.midier_select_recycler_view);
        AppHost.await(() -> Views.find(circles, "Celadon Circle") != null, 3000);
        // Every row containing the circle's name is clicked, rather than relying on its position
        // in the list.
        for (int i = 0; i < circles.getChildCount(); i++) {
            if (Views.find(circles.getChildAt(i), "Celadon Circle") != null) {
                circles.getChildAt(i).performClick();
            }
        }
        picker.findViewById(R.id.publish_topic_send_text).performClick();
        Map<String, Object> topic = kept(api, uid, "my new celadon bowl");
        // Type "1" and mid "7" show the topic was kept as a topic in the circle picked above.
        assertEquals("1", topic.get("type"));
        assertEquals("7", topic.get("mid"));
        assertTrue(String.valueOf(topic.get("pics")).contains(picture.key));

        // from the circle's own page: straight to the circle
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opening by link and then building from the started intent follows the route a link
        // inside the app takes.
        TransferHelper.openLink(from, "landario://midier?id=7");
        MidierActivity circle = Robolectric.buildActivity(MidierActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AppHost.await(() -> Views.find(circle.getWindow().getDecorView(), "Celadon Circle") != null, 3000);
        circle.findViewById(R.id.publish_img).performClick();
        NewPublishTopicActivity inCircle = form(circle, "a celadon cup");
        inCircle.findViewById(R.id.ba_publish_add_img).performClick();
        Intent album = shadowOf(inCircle).getNextStartedActivity();
        PictureEntity cup = Album.pick("cup");
        PictureEntity saucer = Album.pick("saucer");
        // Both pictures are picked before the single album result is delivered. The wait then
        // checks both keys and the second picture's upload.
        shadowOf(inCircle).receiveResult(album, 1000, new Intent());
        AppHost.await(() -> cup.key != null && saucer.key != null && api.upload(saucer.key) != null, 5000);
        AppHost.await(() -> false, 500);
        // No picker is expected here, because the form was started from circle 7. Send keeps the
        // topic straight away, as the mid check below shows.
        inCircle.findViewById(R.id.wenwan_right_title_text).performClick();
        topic = kept(api, uid, "a celadon cup");
        assertEquals("1", topic.get("type"));
        assertEquals("7", topic.get("mid"));
        assertTrue(String.valueOf(topic.get("pics")).contains(cup.key));
        assertTrue(String.valueOf(topic.get("pics")).contains(saucer.key));
    }
}
