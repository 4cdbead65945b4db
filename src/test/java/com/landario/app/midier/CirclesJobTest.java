package com.landario.app.midier;

import android.content.Intent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the Circles tab offers the hot circles to one who joined none; tapping one opens that circle. */
@RunWith(RobolectricTestRunner.class)
public class CirclesJobTest {
    @Test
    public void circlesTabOffersHotCirclesAndOpensOne() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=530&name=Snuff+Bottles");
        SignIn.as(api, "13800000030", "newcomer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        final View screen = home.getWindow().getDecorView();
        home.findViewById(R.id.wanwan_tabs_find_layout).performClick();
        AppHost.await(() -> Views.find(screen, "Snuff Bottles") != null, 3000);
        assertNotNull("the hot circles are offered", Views.find(screen, "大家都在看"));
        assertTrue("the circle is listed and takes a tap", Views.tap(screen, "Snuff Bottles"));
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MidierActivity.class.getName(), home.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("530", open.getData().getQueryParameter("id"));
    }
}
