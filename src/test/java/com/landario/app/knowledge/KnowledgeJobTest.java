package com.landario.app.knowledge;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.KnowledgeListActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 29: the My tab's knowledge entry lists the articles; a category picked from the menu lists its own. */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeJobTest {
    @Test
    public void linkAndMenuListTheCategorysArticles() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "knowledge/add", "post_title=Telling+real+amber&post_pure_text=Warm+to+the+touch&category=amber");
        Account.post(api, "knowledge/add", "post_title=Carving+nephrite&post_pure_text=Hard+stone&category=nephrite");

        final KnowledgeListActivity knowledge = MyTab.open("文玩知识", KnowledgeListActivity.class);
        final View screen = knowledge.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "Telling real amber") != null && Views.find(screen, "Carving nephrite") != null, 3000);
        assertNotNull("every category's articles show", Views.find(screen, "Telling real amber"));
        assertNotNull(Views.find(screen, "Carving nephrite"));

        // the menu slides in as the screen is drawn; the other category picked from it
        knowledge.findViewById(R.id.wenwan_right_title_image).performClick();
        final Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        AppHost.await(() -> {
            screen.draw(frame);
            return Views.tap(knowledge.findViewById(R.id.menu_recycler_view), "nephrite");
        }, 3000);
        AppHost.await(() -> Views.find(screen, "Telling real amber") == null, 3000);
        assertNotNull(Views.find(screen, "Carving nephrite"));
        assertNull(Views.find(screen, "Telling real amber"));
    }
}
