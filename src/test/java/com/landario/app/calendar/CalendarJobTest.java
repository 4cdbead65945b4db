/*
 * Walks through the calendar screen reached from the My tab. Two entries stored for the same date
 * seed an almanac, a Sagittarius horoscope with the list of signs, and a separate Capricorn
 * horoscope. The test checks the almanac text and that the check-in entry opens SignInActivity. It
 * also checks that the horoscope row opens ConstellationActivity on the shown sign, and that
 * picking the second sign on the popup wheel swaps the row to Capricorn with its own reading. Rows
 * further down are reached by scrolling the recycler inside the wait conditions.
 */
package com.landario.app.calendar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.SignInActivity;
import com.landario.app.calendar.ui.activity.CalendarActivity;
import com.landario.app.calendar.ui.activity.ConstellationActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import kankan.wheel.widget.WheelView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 68: the calendar (the My tab's entry) shows the day's almanac and horoscope, opens the horoscope detail and the
 * check-in, and shows the horoscope of another sign picked on its wheel.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    @Test
    public void dayAndHoroscopeShow() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006801", "collector68");
        // the day as an operator keeps it: one entry a sign's horoscope, the latest with the almanac and the signs
        SignIn.post(api, "calendar/add", "date=2026-12-16&fate={\"astroid\":\"10\",\"astroname\":\"Capricorn\","
                + "\"today\":{\"color\":\"ink\",\"number\":\"4\",\"love\":\"warm\",\"health\":\"fair\",\"money\":\"tight\","
                + "\"star\":\"Virgo\",\"presummary\":\"keep what you have\"}}");
        // The second entry for the date carries the almanac, the Sagittarius fate and the sign
        // list in the order Sagittarius, Capricorn. That order makes wheel position 1 Capricorn
        // below, and Capricorn's fate comes only from the first entry.
        SignIn.post(api, "calendar/add", "date=2026-12-16&calendar={\"nongli\":\"Eleventh month\",\"nongli_date\":\"27\",\"yi\":[\"trade\"],\"ji\":[\"travel\"]}"
                + "&fate={\"astroid\":\"9\",\"astroname\":\"Sagittarius\",\"today\":{\"color\":\"jade\",\"number\":\"7\","
                + "\"love\":\"calm\",\"health\":\"good\",\"money\":\"steady\",\"star\":\"Leo\",\"presummary\":\"a good day to trade\"}}"
                + "&astros=[{\"astroid\":\"9\",\"astroname\":\"Sagittarius\"},{\"astroid\":\"10\",\"astroname\":\"Capricorn\"}]");
        CalendarActivity calendar = MyTab.open("文玩日历", CalendarActivity.class);
        // The recycler id comes from the library module's resources, not the app's R.
        final RecyclerView cells = (RecyclerView) calendar.findViewById(com.landario.library.R.id.rv_base_recycler_view);
        AppHost.await(() -> cells.findViewById(R.id.calendar_item_top_text) != null, 3000);
        // The top text shows the almanac's nongli value from the second entry.
        assertEquals("Eleventh month", ((TextView) cells.findViewById(R.id.calendar_item_top_text)).getText().toString());
        cells.findViewById(R.id.calendar_item_sign_text).performClick();
        Intent checkIn = shadowOf(calendar).getNextStartedActivity();
        // Resolving through the package manager checks the handler even if the intent does not
        // name the class.
        assertEquals(SignInActivity.class.getName(), calendar.getPackageManager().resolveActivity(checkIn, 0).activityInfo.name);

        // the horoscope lies below the day: scrolled to
        AppHost.await(() -> {
            // Scrolls a third of the list's height only while the horoscope row is unbound, so
            // each poll moves at most once and scrolling stops as soon as the row appears.
            if (cells.findViewById(R.id.constellation_item_title_text) == null) {
                cells.scrollBy(0, cells.getHeight() / 3);
            }
            return cells.findViewById(R.id.constellation_item_title_text) != null;
        }, 3000);
        // The shown sign is Sagittarius, the fate stored together with the almanac.
        assertEquals("Sagittarius", ((TextView) cells.findViewById(R.id.constellation_item_title_text)).getText().toString());
        cells.findViewById(R.id.constellation_layout).performClick();
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        // The detail intent names its class, so the component is checked directly.
        assertEquals(ConstellationActivity.class.getName(), detail.getComponent().getClassName());
        ConstellationActivity horoscope = Robolectric.buildActivity(ConstellationActivity.class, detail).setup().get();
        assertEquals("Sagittarius", ((TextView) horoscope.findViewById(R.id.wenwan_title_text)).getText().toString());

        // another sign picked on the calendar's wheel: its own horoscope shows
        cells.findViewById(R.id.constellation_item_title_text).performClick();
        // The sign picker is the latest popup window the application has shown; its content view
        // holds the wheel and the confirm button.
        View wheel = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ((WheelView) wheel.findViewById(R.id.stair_wheelview)).setCurrentItem(1);
        // Position 1 on the wheel is Capricorn, the second entry of the stored sign list;
        // confirming picks that sign.
        wheel.findViewById(R.id.wheel_confirm_text).performClick();
        // The row may be rebound while the new horoscope loads, so each poll finds the title again
        // and succeeds only when it reads Capricorn.
        AppHost.await(() -> {
            if (cells.findViewById(R.id.constellation_item_title_text) == null) {
                cells.scrollBy(0, cells.getHeight() / 3);
            }
            TextView title = (TextView) cells.findViewById(R.id.constellation_item_title_text);
            return title != null && "Capricorn".equals(title.getText().toString());
        }, 3000);
        assertEquals("Capricorn", ((TextView) cells.findViewById(R.id.constellation_item_title_text)).getText().toString());
        // its reading lies below its name
        AppHost.await(() -> {
            // Capricorn's reading is the presummary from the first entry; a quarter-height scroll
            // per poll brings it into view.
            if (Views.find(cells, "keep what you have") == null) {
                cells.scrollBy(0, cells.getHeight() / 4);
            }
            return Views.find(cells, "keep what you have") != null;
        }, 3000);
        assertNotNull(Views.find(cells, "keep what you have"));
    }
}
