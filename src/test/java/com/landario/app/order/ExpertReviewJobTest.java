/*
 * Exercises the two-step seller review. ReviewFirstStepActivity checks the WeChat id and passes it
 * on as the "sellerinfo" extra. ReviewSecStepActivity takes stars, text, a price and pictures,
 * uploads the pictures, and sends review/create before starting ReviewFinishActivity. The album is
 * simulated through Album.pick and activity results, and the stub's request log shows what was
 * sent. Two helpers count uploads logged after a given index and live threads of the screen's
 * nested thread classes; the last two tests use them to check that destroying the screen leaves no
 * upload threads behind.
 */
package com.landario.app.order;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;

import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.R;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.ReviewFinishActivity;
import com.landario.app.activity.ReviewFirstStepActivity;
import com.landario.app.activity.ReviewSecStepActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 67: the older seller review (another version's screen: nothing in the app leads to it); a bad WeChat id is refused, then stars, text and a picture are sent. */
@RunWith(RobolectricTestRunner.class)
public class ExpertReviewJobTest {
    @Test
    public void reviewWithPictureIsSent() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006701", "reviewer67");
        ReviewFirstStepActivity first = Robolectric.buildActivity(ReviewFirstStepActivity.class).setup().get();
        EditText weChat = (EditText) first.findViewById(R.id.review_fir_edit);
        // Two characters is below the 6-20 range the toast names, so the tap stays on this screen;
        // the 11-character jade_shop01 then passes.
        weChat.setText("ab");
        first.findViewById(R.id.wenwan_right_title_text).performClick();
        assertEquals("您输入的微信号长度应该是6-20位", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(first).getNextStartedActivity());
        weChat.setText("jade_shop01");
        first.findViewById(R.id.wenwan_right_title_text).performClick();
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals("jade_shop01", next.getStringExtra("sellerinfo"));

        final ReviewSecStepActivity second = Robolectric.buildActivity(ReviewSecStepActivity.class, next).setup().get();
        ((RatingBar) second.findViewById(R.id.review_sec_rating_bar)).setRating(5);
        ((EditText) second.findViewById(R.id.review_sec_input_edit_text)).setText("honest seller");
        ((EditText) second.findViewById(R.id.review_sec_price_input_edit_text)).setText("880");
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        // Stars, text and price alone are refused until a picture is added.
        assertEquals("买的宝贝什么样，拍张照片吧！", ShadowToast.getTextOfLatestToast());

        ((RecyclerView) second.findViewById(R.id.review_sec_recycler_view)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(second).getNextStartedActivityForResult();
        assertEquals(AlbumActivity.class.getName(), album.intent.getComponent().getClassName());
        PictureEntity picture = Album.pick("vase");
        shadowOf(second).receiveResult(album.intent, 1000, new Intent());
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        final ShadowActivity shadow = shadowOf(second);
        // A one-element array lets the lambda keep the intent it took. Each check consumes one
        // started intent, until the finish screen's intent comes up within 8000 ms.
        final Intent[] finish = new Intent[1];
        AppHost.await(() -> (finish[0] = shadow.getNextStartedActivity()) != null
                && finish[0].getComponent().getClassName().equals(ReviewFinishActivity.class.getName()), 8000);
        // The last logged request must be the review itself, carrying every field and a picture
        // url that starts with topic.
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("review/create?") && sent.contains("sellerinfo=jade_shop01") && sent.contains("stars=5")
                && sent.contains("content=honest seller") && sent.contains("price=880") && sent.contains("\"url\":\"topic"));
    }

    @Test
    public void pictureRemovedAfterItsUploadFailedIsNotUploadedAgain() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006704", "reviewer67d");
        ReviewSecStepActivity second = Robolectric.buildActivity(ReviewSecStepActivity.class,
                new Intent().putExtra("sellerinfo", "jade_shop04")).setup().get();
        ((RatingBar) second.findViewById(R.id.review_sec_rating_bar)).setRating(3);
        ((EditText) second.findViewById(R.id.review_sec_input_edit_text)).setText("fair seller");
        RecyclerView grid = (RecyclerView) second.findViewById(R.id.review_sec_recycler_view);
        // the storage can't be reached (nothing listens on port 1) while the first picture uploads
        System.setProperty(ApiServer.STORAGE_PROPERTY, "http://127.0.0.1:1/");
        try {
            grid.getChildAt(0).performClick();
            Album.pick("lamp");
            shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivityForResult().intent, 1000, new Intent());
            second.findViewById(R.id.wenwan_right_title_text).performClick();
            AppHost.await(() -> "上传失败请重试！".equals(ShadowToast.getTextOfLatestToast()), 8000);
        } finally {
            // Restores the stub's storage address, which is its base URL followed by qiniu.
            System.setProperty(ApiServer.STORAGE_PROPERTY, api.baseUrl() + "qiniu");
        }
        // Counting starts from here, so only uploads made after the picture is removed are
        // counted.
        final int from = api.requests.size();
        grid.getChildAt(0).findViewById(R.id.publish_topic_del_image).performClick();
        // Gives the removal 400 ms on the main looper before the grid's first cell is used again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        grid.getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(second).getNextStartedActivityForResult();
        Album.pick("vase");
        shadowOf(second).receiveResult(album.intent, 1000, new Intent());
        // submitted while the new picture is on its way up
        for (int i = 0; i < 1000 && uploads(api, from) == 0; i++) {
            Thread.sleep(5);
        }
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        final ShadowActivity shadow = shadowOf(second);
        final Intent[] finish = new Intent[1];
        AppHost.await(() -> (finish[0] = shadow.getNextStartedActivity()) != null
                && finish[0].getComponent().getClassName().equals(ReviewFinishActivity.class.getName()), 8000);
        // Waits up to 300 ms for a further upload; a count of exactly one means the removed
        // picture was not sent again.
        AppHost.await(() -> uploads(api, from) > 1, 300);
        assertEquals("only the picture still shown is uploaded", 1, uploads(api, from));
    }

    @Test
    public void waitForUploadsEndsWhenTheScreenCloses() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006702", "reviewer67b");
        ActivityController<ReviewSecStepActivity> screen = Robolectric.buildActivity(ReviewSecStepActivity.class,
                new Intent().putExtra("sellerinfo", "jade_shop02")).setup();
        ReviewSecStepActivity second = screen.get();
        ((RatingBar) second.findViewById(R.id.review_sec_rating_bar)).setRating(4);
        ((EditText) second.findViewById(R.id.review_sec_input_edit_text)).setText("good seller");
        ((RecyclerView) second.findViewById(R.id.review_sec_recycler_view)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult album = shadowOf(second).getNextStartedActivityForResult();
        Album.pick("bowl");
        Album.pick("cup");
        shadowOf(second).receiveResult(album.intent, 1000, new Intent());
        // submit tapped twice while the pictures upload, then the screen is left
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        // Pauses, stops and destroys the screen in that order, without waiting for the two
        // pictures' uploads.
        screen.pause().stop().destroy();
        AppHost.await(() -> threads("$ObserverUploadThread") == 0, 500);
        // TagPictures is a shared instance, and clearing it leaves none of this test's picks
        // behind.
        TagPictures.getInstance().clear();
        assertEquals("no thread still waits on the closed screen's uploads", 0, threads("$ObserverUploadThread"));
    }

    @Test
    public void uploadThreadEndsWhenTheScreenCloses() throws Exception {
        AppHost.api();
        // Threads already alive before this screen form the baseline, so only threads this screen
        // starts must be gone.
        final int before = threads("$UploadFileThread");
        Robolectric.buildActivity(ReviewSecStepActivity.class, new Intent().putExtra("sellerinfo", "jade_shop03"))
                .setup().pause().stop().destroy();
        AppHost.await(() -> threads("$UploadFileThread") == before, 500);
        assertEquals("the closed screen's upload thread has ended", before, threads("$UploadFileThread"));
    }

    private static int uploads(ApiServer api, int from) {
        // Reads the log under api's monitor, iterating a subList view that starts at from, since
        // uploads can still be arriving while the test counts.
        synchronized (api) {
            int uploads = 0;
            for (String request : api.requests.subList(from, api.requests.size())) {
                // Only requests to the storage path, those starting with qiniu?, count as uploads.
                uploads += request.startsWith("qiniu?") ? 1 : 0;
            }
            return uploads;
        }
    }

    private static int threads(String kind) {
        int alive = 0;
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            // Matches the nested class's binary name: ReviewSecStepActivity's full name followed
            // by, for example, $UploadFileThread. Only threads still alive are counted.
            alive += thread.isAlive() && thread.getClass().getName().equals(ReviewSecStepActivity.class.getName() + kind) ? 1 : 0;
        }
        return alive;
    }
}
