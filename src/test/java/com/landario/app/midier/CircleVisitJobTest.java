package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a circle's link opens the circle with the server's details, and joining it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class CircleVisitJobTest {
    @Test
    public void circleShowsAndJoins() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=531&name=Bamboo+Carving&follows=3");
        final String uid = SignIn.as(api, "13800000031", "carver");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://midier?id=531");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(MidierActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MidierActivity circle = Robolectric.buildActivity(MidierActivity.class, link).setup().get();
        AppHost.await(() -> Views.find(circle.getWindow().getDecorView(), "Bamboo Carving") != null, 3000);
        assertTrue(api.requests.toString().contains("midier/detail?"));
        assertNotNull("the circle's name shows", Views.find(circle.getWindow().getDecorView(), "Bamboo Carving"));

        circle.findViewById(R.id.midier_add_or_exit_text).performClick();
        AppHost.await(() -> api.requests.toString().contains("midier/follow?"), 3000);
        Map<String, Object> joined = api.items("midier").get(0);
        assertEquals("531", joined.get("mid"));
        assertEquals(uid, joined.get("uid"));
    }
}
