package com.landario.app.knowledge;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.KnowledgeListActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 29 (no path from the launcher): a server's knowledge link lists a category's articles; another category picked from the menu lists its own. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {
    @Test
    public void linkAndMenuListTheCategorysArticles() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "knowledge/add", "post_title=Telling+real+amber&post_pure_text=Warm+to+the+touch&category=amber");
        Account.post(api, "knowledge/add", "post_title=Carving+nephrite&post_pure_text=Hard+stone&category=nephrite");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://knowledge?type=category&name=amber");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(KnowledgeListActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        KnowledgeListActivity knowledge = Robolectric.buildActivity(KnowledgeListActivity.class, link).setup().visible().get();
        final View screen = knowledge.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "Telling real amber") != null, 3000);
        assertNotNull("the category's article shows", Views.find(screen, "Telling real amber"));
        assertNull("another category's does not", Views.find(screen, "Carving nephrite"));

        // the menu slides in as the screen is drawn; the other category picked from it
        knowledge.findViewById(R.id.wenwan_right_title_image).performClick();
        final Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        AppHost.await(() -> {
            screen.draw(frame);
            return Views.tap(screen, "nephrite");
        }, 3000);
        AppHost.await(() -> Views.find(screen, "Carving nephrite") != null, 3000);
        assertNotNull(Views.find(screen, "Carving nephrite"));
        assertNull(Views.find(screen, "Telling real amber"));
    }
}
