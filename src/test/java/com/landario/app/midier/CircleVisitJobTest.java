package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 31: a circle's link opens the circle; joining it brings the check-in, which the server keeps for the day. */
@RunWith(RobolectricTestRunner.class)
public class CircleVisitJobTest {
    public static MidierActivity open(Activity from, String mid) throws Exception {
        TransferHelper.openLink(from, "landario://midier?id=" + mid);
        Intent link = shadowOf(from).getNextStartedActivity();
        // Resolving through the package manager checks that the link reaches MidierActivity by the
        // manifest's intent filters, not by a class named in the intent.
        assertEquals(MidierActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MidierActivity circle = Robolectric.buildActivity(MidierActivity.class, link).setup().visible().get();
        // Either outcome ends the wait: a member sees the check-in, anyone else sees the join
        // button.
        AppHost.await(() -> Views.find(circle.getWindow().getDecorView(), "打卡") != null
                || Views.onScreen(circle.findViewById(R.id.midier_add_or_exit_text)), 3000);
        return circle;
    }

    @Test
    public void joinAndCheckIn() throws Exception {
        final ApiServer api = AppHost.api();
        // The circle exists before the carver signs in, so the carver starts out as a non-member.
        Account.post(api, "midier/add", "mid=531&name=Bamboo+Carving");
        SignIn.as(api, "13800000031", "carver");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        MidierActivity circle = open(from, "531");
        final View screen = circle.getWindow().getDecorView();
        assertNotNull("the circle's name shows", Views.find(screen, "Bamboo Carving"));

        circle.findViewById(R.id.midier_add_or_exit_text).performClick();
        AppHost.await(() -> Views.find(screen, "打卡+2贡献") != null, 3000);
        assertTrue("a member is offered the check-in", Views.tap(screen, "打卡+2贡献"));
        AppHost.await(() -> Views.find(screen, "已打卡") != null, 3000);
        assertNotNull(Views.find(screen, "已打卡"));

        MidierActivity again = open(from, "531");
        assertNotNull("the check-in is kept for the day", Views.find(again.getWindow().getDecorView(), "已打卡"));
    }
}
