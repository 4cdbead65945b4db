package com.landario.app.toutiao;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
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

/** Job 37: an article's author opens the headline account's page, which lists its own posts and follows and unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineAccountJobTest {
    static Intent mpPage;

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
        mpPage = shadowOf(article).getNextStartedActivity();
        assertEquals(ToutiaoMPActivity.class.getName(), mpPage.getComponent().getClassName());

        View[] page = new View[1];
        final TextView follow = page(page);
        assertNotNull("its post is listed", Views.find(page[0], "How to tell old jade"));
        assertNull("another account's is not", Views.find(page[0], "Bronze news"));
        assertEquals("关注", follow.getText().toString());
        follow.performClick();
        AppHost.await(() -> "已关注".equals(follow.getText().toString()), 3000);
        assertEquals("followed, and kept", "已关注", page(page).getText().toString());

        final TextView again = page(page);
        again.performClick();
        AppHost.await(() -> "关注".equals(again.getText().toString()), 3000);
        assertEquals("关注", again.getText().toString());
    }
}
