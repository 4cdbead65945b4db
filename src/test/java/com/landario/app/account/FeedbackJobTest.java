/*
 * Drives the feedback screen reached from the My tab against the ApiServer from AppHost.api()
 * under Robolectric. It checks both sides of each submit: what the screen did (toast, finishing,
 * next activity) and what the server recorded in its request log and its "report" items.
 */
package com.landario.app.account;

import android.content.Intent;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.FeedbackActivity;
import com.landario.app.activity.FeedbackFinishActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 66: send feedback from the My tab's entry; empty feedback is refused, written feedback reaches the server and the thank-you screen opens. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackJobTest {
    @Test
    public void feedbackIsSent() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800006601", "collector66");
        final FeedbackActivity feedback = MyTab.open("意见反馈", FeedbackActivity.class);
        ((EditText) feedback.findViewById(R.id.feed_back_edit_text)).setText("   ");
        feedback.findViewById(R.id.feed_back_submit_text).performClick();
        assertEquals("请填写反馈建议！", ShadowToast.getTextOfLatestToast());
        // The whole request log is searched as one string, so any request to report/feedback for
        // the blank text fails the test.
        assertFalse(api.requests.toString().contains("report/feedback"));

        ((EditText) feedback.findViewById(R.id.feed_back_edit_text)).setText("The auction timer skips a second");
        feedback.findViewById(R.id.feed_back_submit_text).performClick();
        // A successful send finishes the screen; waiting on that, with 3000 as the limit, lets the
        // report be stored before it is read.
        AppHost.await(feedback::isFinishing, 3000);
        Map<String, Object> sent = api.items("report").get(0);
        assertEquals("The auction timer skips a second", sent.get("content"));
        // The uid returned by the sign-in must be the one sent with the report, tying the feedback
        // to the signed-in account.
        assertEquals(uid, sent.get("uid"));
        Intent next = shadowOf(feedback).getNextStartedActivity();
        assertEquals(FeedbackFinishActivity.class.getName(), next.getComponent().getClassName());
    }
}
