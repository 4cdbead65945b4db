/*
 * Walks a circle owner through creating a sub-topic: open the circle by link, pick its topic tab,
 * tap create, then fill SubjectCreateActivity's title step and its background-and-supplement step.
 * The screens that step opens return their results as simulated activity results. Pictures are
 * told apart by the colour of their top-left pixel, read through shown and background, so a stock
 * background, its replacement and the uploaded one can be compared. After the submit, the created
 * record is read from the stub, and the new row's picture is checked in the circle list and on the
 * SubjectActivity page. The second test checks the loading dialog when a background cannot load.
 */
package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.SubjectActivity;
import com.landario.app.midier.ui.activity.SubjectCreateActivity;
import com.landario.app.midier.ui.activity.SubjectInputActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 34: a circle's owner creates a sub-topic from the circle's sub-topic tab, in two steps (title, then background and
 * supplement) and reaches the server; the second step offers a stock background, and 换一张 another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SubjectCreateJobTest {
    static void next(Activity create) {
        // The right title text moves the form forward; it is tapped for both steps and for the
        // final submit.
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        // the step changes a moment later, and taps are taken again after 150 ms
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
    }

    /** The colour of the picture the form's background shows, 0 while none is loaded (the placeholder). */
    static int background(Activity create) {
        return shown((ImageView) create.findViewById(R.id.subject_bg_img));
    }

    /** The colour of the picture an image view shows, 0 while none is loaded (the placeholder). */
    static int shown(ImageView bg) {
        // getPixel returns ARGB, so an opaque picture has an alpha byte of 0xFF and cannot read as
        // 0. That leaves 0 free for any drawable that is not a Glide bitmap, such as the
        // placeholder.
        return bg.getDrawable() instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) bg.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    @Test
    public void subjectWithTitleBackgroundAndSupplementIsCreated() throws Exception {
        final ApiServer api = AppHost.api();
        // The returned id is matched below against the uid of the created record.
        final String uid = SignIn.as(api, "13800000034", "host34");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.token + "&mid=534&name=Amber+Circle");
        // the circle's owner opens the circle's sub-topic tab and taps its create entry
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://midier?id=534");
        MidierActivity circle = Robolectric.buildActivity(MidierActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
        AppHost.await(() -> Views.find(circle.getWindow().getDecorView(), "Amber Circle") != null, 3000);
        // The tab strip is the sliding-tabs view's first child. Each tab whose views hold the
        // topic label gets a click.
        ViewGroup strip = (ViewGroup) ((ViewGroup) circle.findViewById(R.id.home_sliding_tabs)).getChildAt(0);
        for (int i = 0; i < strip.getChildCount(); i++) {
            if (Views.find(strip.getChildAt(i), "话题") != null) {
                strip.getChildAt(i).performClick();
            }
        }
        // Runs the main looper's pending tasks so the tab switch has taken effect before the
        // create entry is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the owner gets the create entry", Views.onScreen(circle.findViewById(R.id.publish_img)));
        circle.findViewById(R.id.publish_img).performClick();
        Intent open = shadowOf(circle).getNextStartedActivity();
        assertEquals(SubjectCreateActivity.class.getName(), open.getComponent().getClassName());
        final SubjectCreateActivity create = Robolectric.buildActivity(SubjectCreateActivity.class, open).setup().visible().get();
        next(create);
        // The second step's add-supplement view does not exist while the title is empty, so
        // finding it null shows the forward tap was refused.
        assertNull("no title, no second step", create.findViewById(R.id.subject_add_content_img));

        ((EditText) create.findViewById(R.id.subject_title_input_text)).setText("Which amber is best?");
        // The form is moved on only once picEntity, the list of stock backgrounds, has loaded.
        AppHost.await(() -> create.picEntity != null, 3000);
        next(create);
        AppHost.await(() -> background(create) != 0, 3000);
        final int stock = background(create);
        assertNotEquals("a stock background shows", 0, stock);
        // Taps 换一张 up to ten times, each wait lasting up to 1000 ms. It stops as soon as a loaded
        // picture differs from the first; a tap that leaves the same colour, or nothing loaded
        // yet, is tried again.
        for (int i = 0; i < 10 && (background(create) == stock || background(create) == 0); i++) {
            create.findViewById(R.id.subject_refresh_text).performClick();
            AppHost.await(() -> background(create) != stock && background(create) != 0, 1000);
        }
        Views.save(create, new File("target/subject-background.png"));
        assertNotEquals("换一张 shows another", stock, background(create));
        assertNotEquals(0, background(create));
        create.findViewById(R.id.subject_add_content_img).performClick();
        Intent input = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(SubjectInputActivity.class.getName(), input.getComponent().getClassName());
        // Delivers SubjectInputActivity's RESULT_OK with the supplement in "extra", which the
        // record below must carry as its intro.
        shadowOf(create).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("extra", "Baltic or Burmese"));

        create.findViewById(R.id.subject_select_text).performClick();
        Intent album = shadowOf(create).getNextStartedActivityForResult().intent;
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        PictureEntity picture = Album.pick("amber");
        // The album's result is followed by a crop request, whose result carries the picked
        // picture's path.
        shadowOf(create).receiveResult(album, 1000, new Intent());
        Intent crop = shadowOf(create).getNextStartedActivityForResult().intent;
        shadowOf(create).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("extra", picture.path));

        next(create);
        // Waits up to 5000 ms for the stub's first topic_team record, and for it to carry the
        // owner's uid.
        AppHost.await(() -> !api.items("topic_team").isEmpty() && uid.equals(api.items("topic_team").get(0).get("uid")), 5000);
        Map<String, Object> subject = api.items("topic_team").get(0);
        assertEquals("Which amber is best?", subject.get("name"));
        assertEquals("Baltic or Burmese", subject.get("intro"));
        assertEquals("534", subject.get("mid"));
        // The pic field must name a file the stub's storage received.
        assertNotNull("the background went to storage", api.upload((String) subject.get("pic")));
        AppHost.await(create::isFinishing, 3000);
        assertTrue(create.isFinishing());

        // the new sub-topic's row in the circle's list (its tab's page slides in as the screen is drawn), and its page,
        // show the background picked for it
        final View list = circle.getWindow().getDecorView();
        Views.awaitDrawn(list, () -> Views.find(list, "Which amber is best?") != null, 3000);
        // The title view's grandparent is taken as the row, which holds the background image and
        // takes the click.
        final View row = (View) Views.find(list, "Which amber is best?").getParent().getParent();
        AppHost.await(() -> shown((ImageView) row.findViewById(R.id.subject_item_bg_img)) != 0, 3000);
        Views.save(circle, new File("target/subject-list.png"));
        assertNotEquals(0, shown((ImageView) row.findViewById(R.id.subject_item_bg_img)));
        row.performClick();
        // The row's click starts SubjectActivity from the circle, built here from that intent.
        final Activity page = Robolectric.buildActivity(SubjectActivity.class, shadowOf(circle).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> shown((ImageView) page.findViewById(R.id.zoom_img_view)) != 0, 3000);
        assertNotEquals(0, shown((ImageView) page.findViewById(R.id.zoom_img_view)));
    }

    @Test
    public void coverThatFailsToLoadLeavesNoLoadingDialog() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000034", "host34");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), SubjectCreateActivity.class).putExtra("id", "534");
        final SubjectCreateActivity create = Robolectric.buildActivity(SubjectCreateActivity.class, open).setup().visible().get();
        ((EditText) create.findViewById(R.id.subject_title_input_text)).setText("Which amber is best?");
        AppHost.await(() -> create.picEntity != null, 3000);
        // the stock backgrounds offered are no longer on the storage
        Collections.fill(create.picEntity.list, api.baseUrl() + "qiniu/stock/gone.png");
        next(create);
        create.findViewById(R.id.subject_refresh_text).performClick();
        // The dialog is checked straight after the tap, then again after the failed load, when it
        // must be gone within 3000 ms.
        assertTrue("换一张 shows the loading dialog", ShadowDialog.getLatestDialog().isShowing());
        AppHost.await(() -> !ShadowDialog.getLatestDialog().isShowing(), 3000);
        assertFalse("it goes when the picture fails", ShadowDialog.getLatestDialog().isShowing());
    }
}
