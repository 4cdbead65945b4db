/*
 * Checks a short post's detail screen under Robolectric. The host account creates circle 535 with
 * two short posts, each with one comment. A second account then opens the circle by link, taps
 * through the sub-topics tab to the first post, and checks that post's comments and a newly typed
 * one. The second post's comment serves as the one that must not appear.
 */
package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.topic.ui.activity.ShuoShuoNewActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 35: a short post picked from its circle's sub-topics shows its own comments, and a comment typed under it shows. */
@RunWith(RobolectricTestRunner.class)
public class ShortPostJobTest {
    @Test
    public void shortPostShowsItsCommentsAndTheOneTyped() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000135", "host35");
        String token = "token=" + BaseApplication.token;
        SignIn.post(api, "midier/add", token + "&mid=535&name=Teapots");
        // The ids come from the JSON the server returns for each add, and each comment is tied to
        // its post by ssid.
        String ssid = new JSONObject(SignIn.post(api, "shuoshuo/add", token + "&mid=535&title=Is+Yixing+clay+worth+it")).getString("id");
        String other = new JSONObject(SignIn.post(api, "shuoshuo/add", token + "&mid=535&title=Glazed+or+not")).getString("id");
        SignIn.post(api, "shuoshuo/comment_add", token + "&ssid=" + ssid + "&content=it+breathes");
        SignIn.post(api, "shuoshuo/comment_add", token + "&ssid=" + other + "&content=glaze+hides+flaws");
        // Signing in as the reader before any screen opens makes the typed comment carry reader35,
        // which is checked at the end.
        SignIn.as(api, "13800000035", "reader35");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://midier?id=535");
        MidierActivity circle = Robolectric.buildActivity(MidierActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        final View page = circle.getWindow().getDecorView();
        // the sub-topics tab, then the post in it; the pager slides over as the screen is drawn
        AppHost.await(() -> Views.tap(page, "话题"), 3000);
        Views.awaitDrawn(page, () -> Views.tap(page, "Is Yixing clay worth it"), 3000);
        // This is null if the tap started nothing, which the next assertion reports as the post
        // not being listed.
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertNotNull("the short post is listed and opens", open);
        assertEquals(ShuoShuoNewActivity.class.getName(), open.getComponent().getClassName());

        ShuoShuoNewActivity post = Robolectric.buildActivity(ShuoShuoNewActivity.class, open).setup().visible().get();
        final View screen = post.getWindow().getDecorView();
        // the comments come below the post: the reader scrolls down to them
        AppHost.await(() -> Views.scrollDown(screen) && Views.find(screen, "it breathes") != null, 3000);
        assertNotNull("its comment shows", Views.find(screen, "it breathes"));
        // The other post's comment must stay absent, so the list is filtered by this post's ssid.
        assertNull("another post's does not", Views.find(screen, "glaze hides flaws"));
        ((EditText) post.findViewById(R.id.new_input_widget_input_text)).setText("lovely patina");
        // The reply to this send must add the comment and its author's name, reader35, to the same
        // screen without reopening it.
        post.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> Views.find(screen, "lovely patina") != null, 3000);
        assertNotNull("the typed comment shows", Views.find(screen, "lovely patina"));
        assertNotNull("with its author", Views.find(screen, "reader35"));
    }
}
