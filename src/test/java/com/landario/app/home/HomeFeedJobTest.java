/*
 * Checks that topics posted by one user reach another user's Home feed with their text, author and
 * picture, and that the topic's detail shows its picture and its comment's. Pictures are stored as
 * solid colours, so shown() can tell a loaded picture by the colour of its centre pixel. The tests
 * wait on shown() being nonzero because pictures load asynchronously.
 */
package com.landario.app.home;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.browse.ViewImagesJobTest;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 19: the Home tab's hot feed shows the topics the server holds, each with its author and its picture; the topic
 * tapped shows the picture too, and a comment's.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeFeedJobTest {
    /** The colour of the picture the image view shows, once one was loaded into it (else 0). */
    public static int shown(ImageView view) {
        // Glide's drawable and a plain BitmapDrawable both give their bitmap; a null view, no
        // drawable or any other kind yields 0, which the waits read as not loaded yet.
        Drawable d = view == null ? null : view.getDrawable();
        Bitmap bitmap = d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        // The alpha is forced opaque, so a solid Color.rgb(0, 168, 107) picture reads back equal
        // to that value, and a loaded picture can never give 0.
        return bitmap == null ? 0 : bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2) | 0xFF000000;
    }

    @Test
    public void hotFeedShowsTheServersTopicsWithTheirAuthors() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000119", "jade lover");
        // A solid green picture is stored under the key the topic's pics JSON names, so the feed's
        // image can be checked by its colour.
        ViewImagesJobTest.stored(api, "topic/ring.png", Color.rgb(0, 168, 107));
        // The id from the create response is needed to attach the comment to this topic.
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=an+old+jade+ring&pics="
                + URLEncoder.encode("[{\"url\":\"topic/ring.png\",\"width\":60,\"height\":40,\"type\":\"image\"}]", "UTF-8"))).getString("id");
        // a comment's picture goes as its storage key and size, as the comment box sends it
        ViewImagesJobTest.stored(api, "topic/inside.png", Color.rgb(200, 60, 40));
        SignIn.post(api, "comment/create", "token=" + BaseApplication.token + "&tid=" + tid + "&content=the+inside&pics=topic/inside.png/w60/h40");
        // A second account reads the feed, so the author's name must come from the topic, not from
        // the session.
        SignIn.as(api, "13800000019", "reader19");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        final View screen = home.getWindow().getDecorView();
        // Up to 5000 ms for the first feed item's picture to load; the text assertions follow once
        // it has.
        AppHost.await(() -> shown((ImageView) screen.findViewById(R.id.topic_item_1_image)) != 0, 5000);
        assertNotNull("the topic shows", Views.find(screen, "an old jade ring"));
        assertNotNull("its author shows", Views.find(screen, "jade lover"));
        assertEquals("its picture shows", Color.rgb(0, 168, 107), shown((ImageView) screen.findViewById(R.id.topic_item_1_image)));

        assertTrue(Views.tap(screen, "an old jade ring"));
        TopicDetailActivity detail = MyTab.follow(home, TopicDetailActivity.class);
        final View topic = detail.getWindow().getDecorView();
        AppHost.await(() -> shown((ImageView) topic.findViewById(R.id.topic_detail_image)) != 0, 5000);
        assertEquals("the topic shows it too", Color.rgb(0, 168, 107), shown((ImageView) topic.findViewById(R.id.topic_detail_image)));
        // Views.scrollDown runs on every try, and the comment picture is checked only when it
        // returns true, so the wait keeps scrolling until that picture has loaded.
        AppHost.await(() -> Views.scrollDown(topic) && shown((ImageView) topic.findViewById(R.id.topic_detail_comment_image)) != 0, 5000);
        assertEquals("and its comment's", Color.rgb(200, 60, 40), shown((ImageView) topic.findViewById(R.id.topic_detail_comment_image)));
    }
}
