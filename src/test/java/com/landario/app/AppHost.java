package com.landario.app;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;

import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.time.Duration;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What the start and the tests share: the app installed on the device, the API stand-in, and a main looper run until an answer came. */
public final class AppHost {
    private AppHost() {
    }

    /** Installs the app, starts the API stand-in and points the app's API setting at it (at the start of each run). */
    public static ApiServer api() {
        install();
        ApiServer server = ApiServer.start();
        Constants.initEnvironmentUrls();
        return server;
    }

    /**
     * The device's media store, as far as the app reaches it: for an app targeting below 30 the framework has
     * the file a camera is to write scanned first ({@code MediaStore.scanFile}); a scanned file is answered by
     * its own Uri, as no media database is kept here.
     */
    public static class MediaStoreHost extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Bundle call(String method, String arg, Bundle extras) {
            if (!"scan_file".equals(method)) {
                return null;
            }
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return out;
        }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    /**
     * What an install gives the app on a device with its shared storage mounted and its media store: the
     * app targets an SDK below 23 and asks for no permission at run time, so each permission its manifest
     * requests is granted at install.
     */
    static void install() {
        Application app = RuntimeEnvironment.getApplication();
        try {
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.buildContentProvider(MediaStoreHost.class).create(MediaStore.AUTHORITY);
    }

    /**
     * Runs each test with the device in a time zone where its clock now reads hour 12, the minutes as they are: an
     * auction's end wheel offers the start day's hours only before 23:00, and a check-in counts by the day, so a test
     * of either does not turn on the hour it runs at. The zone that was set comes back after the test.
     */
    public static TestRule noon() {
        return new ExternalResource() {
            private TimeZone zone;

            @Override
            protected void before() {
                zone = TimeZone.getDefault();
                int hour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
                TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+d", 12 - hour)));
            }

            @Override
            protected void after() {
                TimeZone.setDefault(zone);
            }
        };
    }

    /**
     * Runs the main looper until nothing on it is due, so that an animation which posts itself each frame (a list's
     * refresh header sliding back) has ended: a screen started next idles the looper without moving the clock, and
     * would run such an animation forever.
     */
    public static void settle() throws Exception {
        await(() -> shadowOf(Looper.getMainLooper()).isIdle(), 3000);
    }

    /**
     * Runs the main looper until the condition holds or the deadline passes (Volley answers on it),
     * moving the clock on a frame at a time so that animations which post themselves again end. The
     * deadline is stretched threefold for a loaded machine; a condition that holds ends the wait at once.
     */
    public static void await(Callable<Boolean> done, long millis) throws Exception {
        long end = System.currentTimeMillis() + 3 * millis;
        do {
            for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            Thread.sleep(5);
        } while (!done.call() && System.currentTimeMillis() < end);
        for (int i = 0; i < 500 && !shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }
}
