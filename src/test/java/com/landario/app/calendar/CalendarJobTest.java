package com.landario.app.calendar;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.SignInActivity;
import com.landario.app.calendar.ui.activity.CalendarActivity;
import com.landario.app.calendar.ui.activity.ConstellationActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 68: the calendar (the My tab's entry) shows the day's almanac and horoscope, opens the horoscope detail and the check-in. */
@RunWith(RobolectricTestRunner.class)
public class CalendarJobTest {
    @Test
    public void dayAndHoroscopeShow() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800006801", "collector68");
        SignIn.post(api, "calendar/add", "date=2026-12-16&calendar={\"nongli\":\"Eleventh month\",\"nongli_date\":\"27\",\"yi\":[\"trade\"],\"ji\":[\"travel\"]}"
                + "&fate={\"astroid\":\"9\",\"astroname\":\"Sagittarius\",\"today\":{\"color\":\"jade\",\"number\":\"7\","
                + "\"love\":\"calm\",\"health\":\"good\",\"money\":\"steady\",\"star\":\"Leo\",\"presummary\":\"a good day to trade\"}}"
                + "&astros=[{\"astroid\":\"9\",\"astroname\":\"Sagittarius\"}]");
        CalendarActivity calendar = MyTab.open("文玩日历", CalendarActivity.class);
        final RecyclerView cells = (RecyclerView) calendar.findViewById(com.landario.library.R.id.rv_base_recycler_view);
        AppHost.await(() -> cells.findViewById(R.id.calendar_item_top_text) != null, 3000);
        assertEquals("Eleventh month", ((TextView) cells.findViewById(R.id.calendar_item_top_text)).getText().toString());
        cells.findViewById(R.id.calendar_item_sign_text).performClick();
        Intent checkIn = shadowOf(calendar).getNextStartedActivity();
        assertEquals(SignInActivity.class.getName(), calendar.getPackageManager().resolveActivity(checkIn, 0).activityInfo.name);

        // the horoscope lies below the day: scrolled to
        AppHost.await(() -> {
            if (cells.findViewById(R.id.constellation_item_title_text) == null) {
                cells.scrollBy(0, cells.getHeight() / 3);
            }
            return cells.findViewById(R.id.constellation_item_title_text) != null;
        }, 3000);
        assertEquals("Sagittarius", ((TextView) cells.findViewById(R.id.constellation_item_title_text)).getText().toString());
        cells.findViewById(R.id.constellation_layout).performClick();
        Intent detail = shadowOf(calendar).getNextStartedActivity();
        assertEquals(ConstellationActivity.class.getName(), detail.getComponent().getClassName());
        ConstellationActivity horoscope = Robolectric.buildActivity(ConstellationActivity.class, detail).setup().get();
        assertEquals("Sagittarius", ((TextView) horoscope.findViewById(R.id.wenwan_title_text)).getText().toString());
    }
}
