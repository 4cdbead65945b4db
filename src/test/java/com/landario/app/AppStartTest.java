/*
 * Each test starts a fresh ApiServer through AppHost.api(), shapes the device's preferences or API
 * address, then calls land. land builds StartPageActivity, waits for a token, moves the main clock
 * six seconds, builds the one activity the start page started and saves its picture. The tests
 * assert which screen that is: guide on a first run, home once the guide is seen, register select
 * when the API cannot be reached.
 */
package com.landario.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.landario.app.activity.GuideActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.StartPageActivity;
import com.landario.app.register.ui.activity.RegisterSelectActivity;
import com.landario.app.utils.Tools;
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the API stand-in, then the app from its launcher as the host starts it. Each route
 * prints the screen it lands on and saves it as target/start-*.png. The README's start command runs it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
    static ApiServer api;

    @Before
    public void startApi() {
        api = AppHost.api();
    }

    /** Starts the launcher screen and follows the screens it starts until one stays. */
    public static Activity land() throws Exception {
        Activity current = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        final Activity start = current;
        // When no token comes, as with an unreachable API, the wait runs to its deadline and the
        // route is followed anyway.
        AppHost.await(() -> !android.text.TextUtils.isEmpty(LandaRioApplication.token), 1500);
        // Moves the clock six seconds so tasks posted with a delay up to that long run.
        shadowOf(Looper.getMainLooper()).idleFor(6, TimeUnit.SECONDS);
        Intent next = shadowOf(start).getNextStartedActivity();
        assertTrue("the start page routes on", next != null);
        // asSubclass throws if the started component is not an Activity.
        Class<?> cls = Class.forName(next.getComponent().getClassName());
        current = Robolectric.buildActivity(cls.asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        String name = current.getClass().getSimpleName();
        System.out.println("Landed on " + name);
        Views.save(current, new File("target/start-" + name + ".png"));
        return current;
    }

    /** Marks the installed version as seen, as the guide does once it has been shown. */
    static void guideSeen() {
        // commit writes at once, so the stored version code equals the installed one before land
        // starts.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putInt("version_code", Tools.getVersionCode(RuntimeEnvironment.getApplication())).commit();
    }

    @Test
    public void firstRunLandsOnGuide() throws Exception {
        assertEquals(GuideActivity.class, land().getClass());
    }

    @Test
    public void newDeviceGetsTokenAndLandsOnHome() throws Exception {
        guideSeen();
        assertEquals(HomeActivity.class, land().getClass());
        // Passes only if the app asked ApiServer for a token while starting.
        assertTrue(api.requests.toString().contains("token/get"));
    }

    @Test
    public void withoutTokenLandsOnRegisterSelect() throws Exception {
        guideSeen();
        // Port 1 on loopback has nothing listening, so every API call fails.
        System.setProperty(ApiServer.PROPERTY, "http://127.0.0.1:1/");
        Constants.initEnvironmentUrls();
        try {
            assertEquals(RegisterSelectActivity.class, land().getClass());
        } finally {
            // Restores the ApiServer setup whether or not the assertion held.
            AppHost.api();
        }
    }

    @Test
    public void withTokenLandsOnHome() throws Exception {
        guideSeen();
        // A stored token is in place before the start page reads its preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("token", "t-signed").commit();
        Activity landed = land();
        assertEquals(HomeActivity.class, landed.getClass());
    }
}
