package com.landario.app.bang;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BangActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the My tab's chart entry opens a tag's top chart (its own topics), a board link asks the board. */
@RunWith(RobolectricTestRunner.class)
public class ChartsJobTest {
    static Intent open(String link, Class<?> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    @Test
    public void tagLinkShowsTheTagsTopicsAndBoardLinkAsksBoard() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000127", "jade lover");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&title=jade+seals&content=my+%23%E7%BF%A1%E7%BF%A0%23+ring");
        SignIn.as(api, "13800000227", "bronze man");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&title=bronze+seals&content=a+bronze+bell");
        // the My tab's page carries the chart of a tag (翡翠)
        BangActivity chart = MyTab.open("翡翠榜", BangActivity.class);
        final View screen = chart.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "jade lover") != null, 3000);
        assertNotNull("the tag's topic shows, by its author", Views.find(screen, "jade lover"));
        assertNull("a topic without the tag does not", Views.find(screen, "bronze man"));

        Robolectric.buildActivity(BangActivity.class, open("landario://bang?id=31", BangActivity.class)).setup();
        AppHost.await(() -> api.requests.toString().contains("event/board?"), 3000);
        String asked = api.requests.toString();
        assertTrue(asked.contains("event/board_history?") && asked.contains("boardid=31"));
    }
}
