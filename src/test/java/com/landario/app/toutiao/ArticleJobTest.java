/*
 * Drives the headlines article flow under Robolectric with native graphics. seed creates, as one
 * account, two articles in category 3 with one comment each. openArticle follows the toutiao link
 * to the list, checks the author and opens the first article. The test then signs in as a reader,
 * checks the recommendation and the comments, and posts a comment. It opens the recommended
 * article twice to check its text, its read count and its like, which must light at once and go
 * out when taken back. lit reads the like icon's drawable state.
 */
package com.landario.app.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.util.StateSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.MyTab;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.ArticleDetailActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoActivity;
import com.landario.app.toutiao.ui.activity.ToutiaoArticleActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 36: the headlines link lists a category's articles with their authors; one opened recommends another of its category and shows its own comments, and a comment typed below it shows; the recommended one opens with its text, and its like lights at once, is still there when it reopens, and goes out when taken back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ArticleJobTest {
    /** An author's article and another's, each with a comment; returns the first article's id. */
    static String seed(ApiServer api) throws Exception {
        // The uid returned for the signed-in account becomes mpuid, so the first article's author
        // is this account, shown as "jade desk".
        String mp = SignIn.as(api, "13800000136", "jade desk");
        String id = new JSONObject(SignIn.post(api, "toutiao/create", "mpuid=" + mp + "&catid=3&catname=Jade&title=How+to+tell+old+jade")).getString("id");
        // The second article has another mpuid and its own content but shares catid 3, which is
        // what lets it be recommended under the first.
        String other = new JSONObject(SignIn.post(api, "toutiao/create", "mpuid=4999&catid=3&catname=Jade&title=Bronze+news&content=Cast+in+the+Zhou+era")).getString("id");
        // Each comment names its article by pid, so each article has exactly one comment of its
        // own.
        SignIn.post(api, "toutiao/comment_add", "token=" + BaseApplication.token + "&pid=" + id + "&content=Nice+guide");
        SignIn.post(api, "toutiao/comment_add", "token=" + BaseApplication.token + "&pid=" + other + "&content=about+bronze");
        return id;
    }

    static ToutiaoArticleActivity openArticle() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://toutiao");
        Intent link = shadowOf(from).getNextStartedActivity();
        // The check goes through resolveActivity and not the intent's component, so it also holds
        // when the link intent names no class.
        assertEquals(ToutiaoActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        ToutiaoActivity list = Robolectric.buildActivity(ToutiaoActivity.class, link).setup().visible().get();
        final View rows = list.getWindow().getDecorView();
        AppHost.await(() -> Views.find(rows, "How to tell old jade") != null, 3000);
        assertNotNull("the article's author shows", Views.find(rows, "jade desk"));
        // Views.tap returns whether it tapped, and it is asserted so that a missing row fails
        // here.
        assertTrue(Views.tap(rows, "How to tell old jade"));
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(ToutiaoArticleActivity.class.getName(), open.getComponent().getClassName());
        return Robolectric.buildActivity(ToutiaoArticleActivity.class, open).setup().visible().get();
    }

    @Test
    public void readAndComment() throws Exception {
        final ApiServer api = AppHost.api();
        seed(api);
        SignIn.as(api, "13800000036", "reader36");
        ToutiaoArticleActivity article = openArticle();
        final View screen = article.getWindow().getDecorView();
        // the recommended articles and the comments come below the article: the reader scrolls down to them
        AppHost.await(() -> Views.scrollDown(screen) && Views.find(screen, "Nice guide") != null && Views.find(screen, "Bronze news") != null, 3000);
        assertNotNull("another article of its category is recommended", Views.find(screen, "Bronze news"));
        assertNotNull("its comment shows", Views.find(screen, "Nice guide"));
        assertNull("another article's does not", Views.find(screen, "about bronze"));

        ((EditText) article.findViewById(R.id.new_input_widget_input_text)).setText("Thanks for this");
        article.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> Views.find(screen, "Thanks for this") != null, 3000);
        assertNotNull("the typed comment shows", Views.find(screen, "Thanks for this"));
        assertNotNull("with its author", Views.find(screen, "reader36"));

        // the recommended article, which has no pictures, opens with its text; liked, it is still liked when it reopens
        assertTrue(Views.tap(screen, "Bronze news"));
        ArticleDetailActivity other = MyTab.follow(article, ArticleDetailActivity.class);
        final View body = other.getWindow().getDecorView();
        // Waiting on both the text and 阅读 1 means the article and its read count, one after this
        // first opening, have loaded.
        AppHost.await(() -> Views.find(body, "Cast in the Zhou era") != null && Views.find(body, "阅读 1") != null, 3000);
        assertNotNull("its text shows", Views.find(body, "Cast in the Zhou era"));
        // The like starts unselected for this reader.
        assertFalse(other.findViewById(R.id.praise_layout).isSelected());
        assertTrue(Views.tap(body, "赞"));
        // lit is read straight after the tap with no wait, so the icon must change before anything
        // else runs.
        assertTrue("its icon lights at once", lit(other));
        AppHost.await(() -> false, 300);
        Views.save(other, new File("target/headline-article.png"));
        // Tapping the recommendation again starts a second detail screen, whose read count must
        // now be 阅读 2 and whose like state is read afresh.
        assertTrue(Views.tap(screen, "Bronze news"));
        ArticleDetailActivity again = MyTab.follow(article, ArticleDetailActivity.class);
        final View reopened = again.getWindow().getDecorView();
        AppHost.await(() -> Views.find(reopened, "阅读 2") != null, 3000);
        assertNotNull("its openings count", Views.find(reopened, "阅读 2"));
        assertEquals("its like counts", "1", ((TextView) again.findViewById(R.id.praise_text)).getText().toString());
        assertTrue("and shows as liked", again.findViewById(R.id.praise_layout).isSelected() && lit(again));
        // Clicking the like again takes it back, and lit is again read without waiting.
        again.findViewById(R.id.praise_layout).performClick();
        assertFalse("taken back, its icon goes out at once", lit(again));
    }

    /** Whether the article's like icon is drawn selected (lit). */
    static boolean lit(Activity article) {
        // stateSetMatches with the single entry state_selected is true when the icon's current
        // drawable state includes selected.
        return StateSet.stateSetMatches(new int[] {android.R.attr.state_selected}, article.findViewById(R.id.praise_image).getDrawableState());
    }
}
