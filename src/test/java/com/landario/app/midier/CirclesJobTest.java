package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.Views;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.MidierListActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the hot circles link lists the server's circles; tapping one opens that circle. */
@RunWith(RobolectricTestRunner.class)
public class CirclesJobTest {
    @Test
    public void hotCirclesListAndOpenOne() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=530&name=Snuff+Bottles");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://hotmidier");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(MidierListActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MidierListActivity circles = Robolectric.buildActivity(MidierListActivity.class, link).setup().visible().get();
        final View screen = circles.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "Snuff Bottles") != null, 3000);
        assertTrue("the circle is listed and takes a tap", Views.tap(screen, "Snuff Bottles"));
        Intent open = shadowOf(circles).getNextStartedActivity();
        assertEquals(MidierActivity.class.getName(), circles.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("530", open.getData().getQueryParameter("id"));
    }
}
