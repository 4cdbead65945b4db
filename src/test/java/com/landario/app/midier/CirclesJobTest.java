/*
 * Checks the Circles tab of HomeActivity. One test follows a tap on a listed circle to the link it
 * starts. The other makes the tab's first request get an error body from a throwaway local server,
 * switches back to the stub, and expects the list once the activity pauses and resumes.
 */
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
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;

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
        // Asserting the heading as well as the name shows the hot list itself is on screen.
        assertNotNull("the hot circles are offered", Views.find(screen, "大家都在看"));
        assertTrue("the circle is listed and takes a tap", Views.tap(screen, "Snuff Bottles"));
        Intent open = shadowOf(home).getNextStartedActivity();
        // The tap starts an implicit link. Resolving it shows it lands on MidierActivity, and its
        // id query parameter names circle 530.
        assertEquals(MidierActivity.class.getName(), home.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("530", open.getData().getQueryParameter("id"));
    }

    @Test
    public void circlesRefusedOnceComeOnTheNextVisit() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=532&name=Jade+Seals");
        SignIn.as(api, "13800000032", "returner");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup().visible();
        final View screen = home.get().getWindow().getDecorView();
        // the server is busy as the Circles tab first asks: it answers with a code other than 200
        HttpServer busy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        busy.createContext("/", exchange -> {
            byte[] answer = "{\"code\":\"500\",\"message\":\"\"}".getBytes("UTF-8");
            // HTTP status 200 is sent with a code of 500 in the body, so the failure is one the
            // app has to read from the JSON. The length given is the byte count of the UTF-8 body.
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        busy.start();
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:" + busy.getAddress().getPort() + "/");
        Constants.initEnvironmentUrls();
        try {
            home.get().findViewById(R.id.wanwan_tabs_find_layout).performClick();
            // The condition never holds, so this only gives the failing request 1000 ms.
            AppHost.await(() -> false, 1000);
        } finally {
            AppHost.api();
            // stop(0) closes the busy server at once, after the stub is already back in place.
            busy.stop(0);
        }
        // back in the app, the tab asks again and shows the circles
        home.pause().resume();
        AppHost.await(() -> Views.find(screen, "Jade Seals") != null, 3000);
        assertNotNull(Views.find(screen, "Jade Seals"));
    }
}
