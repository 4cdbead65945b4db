package com.landario.app.knowledge;

import android.graphics.Color;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.activity.KnowledgeListActivity;
import com.landario.app.browse.ViewImagesJobTest;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.net.URLEncoder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Job 29: the My tab's knowledge entry lists the articles; one kept with only its body opens with its title and text; a category picked from the menu lists its own; an article tapped opens with its text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KnowledgeJobTest {
    @Test
    public void linkAndMenuListTheCategorysArticles() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "knowledge/add", "post_title=Telling+real+amber&category=amber&post_content="
                + URLEncoder.encode("<p>Warm to the touch.</p><p>Light enough to float.</p>", "UTF-8"));
        Account.post(api, "knowledge/add", "post_title=Carving+nephrite&category=nephrite&post_content="
                + URLEncoder.encode("<p>Hard stone, cut with sand.</p><img src=\"nephrite.png\"><p>Polish it last.</p>", "UTF-8")
                + "&pics=" + URLEncoder.encode("[{\"url\":\"" + ViewImagesJobTest.stored(api, "knowledge/nephrite.png", Color.GRAY) + "\",\"w\":60,\"h\":40}]", "UTF-8"));

        final KnowledgeListActivity knowledge = MyTab.open("文玩知识", KnowledgeListActivity.class);
        final View screen = knowledge.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "Telling real amber") != null && Views.find(screen, "Carving nephrite") != null, 3000);
        assertNotNull("every category's articles show", Views.find(screen, "Telling real amber"));
        assertNotNull(Views.find(screen, "Carving nephrite"));
        assertNotNull("an article kept with only its body lists its text", Views.find(screen, "Warm to the touch."));

        // that article, which has no pictures, opens with its title and text (once the list's refresh header has slid back)
        AppHost.await(() -> false, 500);
        AppHost.settle();
        assertTrue(Views.tap(screen, "Telling real amber"));
        ArticleDetailActivity amber = MyTab.follow(knowledge, ArticleDetailActivity.class);
        final View amberText = amber.getWindow().getDecorView();
        AppHost.await(() -> Views.find(amberText, "Light enough to float.") != null, 3000);
        assertNotNull(Views.find(amberText, "Telling real amber"));
        assertNotNull(Views.find(amberText, "Warm to the touch."));
        assertNotNull(Views.find(amberText, "Light enough to float."));
        Views.save(amber, new File("target/knowledge-article.png"));

        // the menu slides in as the screen is drawn; the other category picked from it
        knowledge.findViewById(R.id.wenwan_right_title_image).performClick();
        Views.awaitDrawn(screen, () -> Views.tap(knowledge.findViewById(R.id.menu_recycler_view), "nephrite"), 3000);
        AppHost.await(() -> Views.find(screen, "Telling real amber") == null, 3000);
        assertNotNull(Views.find(screen, "Carving nephrite"));
        assertNull(Views.find(screen, "Telling real amber"));
        assertNotNull("its text keeps a break where its picture stood", Views.find(screen, "cut with sand. Polish it last."));

        // the article tapped (once the list's refresh header has slid back) opens with its text around its picture
        AppHost.await(() -> false, 500);
        AppHost.settle();
        assertTrue(Views.tap(screen, "Carving nephrite"));
        ArticleDetailActivity article = MyTab.follow(knowledge, ArticleDetailActivity.class);
        final View text = article.getWindow().getDecorView();
        AppHost.await(() -> Views.find(text, "Hard stone, cut with sand.") != null, 3000);
        assertNotNull(Views.find(text, "Hard stone, cut with sand."));
        AppHost.await(() -> Views.scrollDown(text) && Views.find(text, "Polish it last.") != null, 3000);
        assertNotNull(Views.find(text, "Polish it last."));
    }
}
