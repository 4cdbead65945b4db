package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.midier.ui.activity.MidierApplyCreateActivity;
import com.landario.app.midier.ui.activity.MidierApplyCreateFinishActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 33: the Circles tab's create link opens the application; it needs a name and a reason, then reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ApplyCircleJobTest {
    @Test
    public void applicationNeedsNameAndReasonThenIsSent() throws Exception {
        final ApiServer api = AppHost.api();
        final String uid = SignIn.as(api, "13800000033", "founder");
        // A bare activity is enough to open the link and record the intent it starts.
        Activity circles = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(circles, "landario://createzone");
        Intent link = shadowOf(circles).getNextStartedActivity();
        assertEquals(MidierApplyCreateActivity.class.getName(), circles.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MidierApplyCreateActivity apply = Robolectric.buildActivity(MidierApplyCreateActivity.class, link).setup().get();
        // The screen requests its apply info on opening; the form is filled only after that.
        AppHost.await(() -> api.requests.toString().contains("midier/applyinfo"), 3000);

        ((EditText) apply.findViewById(R.id.edit_name)).setText("Old Coins");
        apply.findViewById(R.id.text_click).performClick();
        // A fixed pause gives a submit any time it needs to reach the server before the check
        // below.
        AppHost.await(() -> false, 300);
        // The "?" tells the apply request from the info one: "midier/applyinfo" has "i", not "?",
        // after "apply".
        assertFalse("no reason, no application", api.requests.toString().contains("midier/apply?"));
        assertNull(shadowOf(apply).getNextStartedActivity());

        ((EditText) apply.findViewById(R.id.edit_message)).setText("a place for coin collectors");
        apply.findViewById(R.id.text_click).performClick();
        // peek leaves the intent recorded, so getNextStartedActivity below still returns it.
        AppHost.await(() -> shadowOf(apply).peekNextStartedActivity() != null, 3000);
        Map<String, Object> sent = api.items("midier").get(0);
        assertEquals("Old Coins", sent.get("name"));
        assertEquals("a place for coin collectors", sent.get("reason"));
        // The application carries the uid SignIn.as returned, without the form supplying it.
        assertEquals(uid, sent.get("uid"));
        Intent done = shadowOf(apply).getNextStartedActivity();
        assertEquals(MidierApplyCreateFinishActivity.class.getName(), done.getComponent().getClassName());
        assertEquals("Old Coins", done.getStringExtra("midier_name"));
    }
}
