package com.landario.app;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.activity.HomeActivity;

import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The My tab as a user meets it: an entry of its server-built page tapped, and the screen a tap starts. */
public final class MyTab {
    private MyTab() {
    }

    /** Starts the home screen and taps the My tab. */
    public static HomeActivity home() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        return home;
    }

    /** Starts the home screen, taps the My tab and then its entry shown with this title; returns the screen the link opens. */
    public static <T extends Activity> T open(String title, Class<T> screen) throws Exception {
        return open(home(), title, screen);
    }

    /** Scrolls the My tab's page to the entry shown with this title and taps it; returns the screen the link opens. */
    public static <T extends Activity> T open(final HomeActivity home, final String title, Class<T> screen) throws Exception {
        final TextView[] entry = new TextView[1];
        AppHost.await(() -> {
            ListView page = (ListView) home.findViewById(R.id.my_list_view);
            entry[0] = page == null ? null : Views.find(page, title);
            if (page != null && entry[0] == null && page.canScrollList(1)) {
                page.scrollListBy(page.getHeight() / 3);
            } else if (page != null && entry[0] == null) {
                page.setSelection(0);
            }
            return entry[0] != null;
        }, 8000);
        View row = entry[0];
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        return follow(home, screen);
    }

    /** Follows the Intent the screen started last, resolved as the manifest maps it, to the screen it opens. */
    public static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = null;
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            next = i;
        }
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(next, 0).activityInfo.name);
        return Robolectric.buildActivity(screen, next).setup().get();
    }
}
