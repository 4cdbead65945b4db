package com.landario.app.bang;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.AppHost;
import com.landario.app.activity.BangActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27 (no path from the launcher): a server's charts link opens the charts screen, a tag's top chart or a board. */
@RunWith(RobolectricTestRunner.class)
public class ChartsJobTest {
    static Intent open(String link) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(BangActivity.class.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void tagLinkAsksTopChartAndBoardLinkAsksBoard() throws Exception {
        final ApiServer api = AppHost.api();
        Robolectric.buildActivity(BangActivity.class, open("landario://bang?tag=jade")).setup();
        AppHost.await(() -> api.requests.toString().contains("event/top?"), 3000);
        assertTrue(api.requests.toString().contains("tag=jade"));

        Robolectric.buildActivity(BangActivity.class, open("landario://bang?id=31")).setup();
        AppHost.await(() -> api.requests.toString().contains("event/board?"), 3000);
        String asked = api.requests.toString();
        assertTrue(asked.contains("event/board_history?") && asked.contains("boardid=31"));
    }
}
