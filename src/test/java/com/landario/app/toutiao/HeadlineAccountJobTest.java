/*
 * Drives the headline-account flow in Robolectric against the app's stub API server: seed data,
 * sign in, open a seeded article, tap its author and check the account page, then toggle follow.
 * The Intent from that first tap is kept in the static mpPage, and page() rebuilds the account
 * screen from it, so page() only works once that tap has run. Between follow and unfollow, a new
 * article for the same account is posted straight to the API, and the test walks from home through
 * messages and the followed-accounts list to open it. Each screen change is waited on with
 * AppHost.await, which polls for up to a few seconds until the expected text shows.
 */
package com.landario.app.toutiao;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MessageActivity;
import com.landario.app.browse.ViewImagesJobTest;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoHaoActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 37: an article's author opens the headline account's page, which lists its own posts and follows and unfollows it;
 * a followed account's new article comes to the 头条号 messages, where a tap opens it with its text.
 */
@RunWith(RobolectricTestRunner.class)
public class HeadlineAccountJobTest {
    /**
     * Intent that opened the account page from the article's author; it is null until the test
     * sets it, and page() passes it to every rebuild of that page.
     */
    static Intent mpPage;

    /**
     * Builds a new account screen from mpPage, hands its root view back through screen[0], and
     * waits up to 3000 ms for the post title and the follow button. Because each call makes a new
     * activity, the follow text is read afresh rather than carried over from an earlier screen.
     */
    static TextView page(View[] screen) throws Exception {
        ToutiaoMPActivity page = Robolectric.buildActivity(ToutiaoMPActivity.class, mpPage).setup().visible().get();
        screen[0] = page.getWindow().getDecorView();
        final TextView follow = (TextView) page.findViewById(R.id.wenwan_right_title_text);
        AppHost.await(() -> Views.find(screen[0], "How to tell old jade") != null && Views.onScreen(follow), 3000);
        return follow;
    }

    @Test
    public void accountPageListsItsPostsAndFollows() throws Exception {
        final ApiServer api = AppHost.api();
        ArticleJobTest.seed(api);
        SignIn.as(api, "13800000037", "reader37");
        ToutiaoArticleActivity article = ArticleJobTest.openArticle();
        final View screen = article.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "jade desk") != null, 3000);
        assertTrue("the author is shown and takes a tap", Views.tap(screen, "jade desk"));
        // The Intent the author tap started; here it is only checked for its target, and page()
        // replays it later.
        mpPage = shadowOf(article).getNextStartedActivity();
        assertEquals(ToutiaoMPActivity.class.getName(), mpPage.getComponent().getClassName());

        View[] page = new View[1];
        final TextView follow = page(page);
        assertNotNull("its post is listed", Views.find(page[0], "How to tell old jade"));
        assertNull("another account's is not", Views.find(page[0], "Bronze news"));
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        // The text changes only after the follow request completes, so the test polls rather than
        // reading it at once.
        AppHost.await(() -> "已关注".equals(follow.getText().toString()), 3000);
        // Reading 已关注 on a freshly built page shows that the follow outlasted the screen that made
        // it.
        assertEquals("followed, and kept", "已关注", page(page).getText().toString());

        // the account's new article comes to the reader's 头条号 messages, and opens there with its text
        String mp = String.valueOf(api.items("toutiao").stream().filter(a -> "How to tell old jade".equals(a.get("title"))).findFirst().get().get("mpuid"));
        // Posts a second article as the same account, using the mpuid taken from the seeded jade
        // post, with HTML content and a pics JSON list whose one image is stored by
        // ViewImagesJobTest. Both are URL-encoded because the body is a hand-built form string.
        SignIn.post(api, "toutiao/create", "mpuid=" + mp + "&catid=3&catname=Jade&title=Jade+colours&content="
                + URLEncoder.encode("<p>Jade comes in many colours.</p><img src=\"colours.png\"><p>White is prized.</p>", "UTF-8") + "&pics="
                + URLEncoder.encode("[{\"url\":\"" + ViewImagesJobTest.stored(api, "toutiao/colours.png", Color.rgb(0, 168, 107)) + "\",\"w\":60,\"h\":40}]", "UTF-8"));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity messages = MyTab.follow(home, MessageActivity.class);
        final View root = messages.getWindow().getDecorView();
        // The row label comes from the string resource, so the lookup follows the app's own text.
        AppHost.await(() -> Views.find(root, messages.getString(R.string.msg_toutiao_row)) != null, 3000);
        assertTrue(Views.tap(root, messages.getString(R.string.msg_toutiao_row)));
        ToutiaoHaoActivity followed = MyTab.follow(messages, ToutiaoHaoActivity.class);
        final View rows = followed.getWindow().getDecorView();
        AppHost.await(() -> Views.find(rows, "Jade colours") != null, 3000);
        // The condition never holds, so this call only pauses for its 500 ms timeout.
        AppHost.await(() -> false, 500); // the list's refresh header slides back first
        AppHost.settle();
        assertTrue(Views.tap(rows, "Jade colours"));
        ArticleDetailActivity opened = MyTab.follow(followed, ArticleDetailActivity.class);
        final View text = opened.getWindow().getDecorView();
        AppHost.await(() -> Views.find(text, "Jade comes in many colours.") != null, 3000);
        assertNotNull("the article shows by its author", Views.find(text, "jade desk"));
        assertNotNull("with its text", Views.find(text, "Jade comes in many colours."));

        // Rebuilt after the detour, the account page takes one more click, which flips the button
        // back to 关注 and leaves the reader not following.
        final TextView again = page(page);
        again.performClick();
        AppHost.await(() -> "关注".equals(again.getText().toString()), 3000);
        assertEquals("关注", again.getText().toString());
    }
}
