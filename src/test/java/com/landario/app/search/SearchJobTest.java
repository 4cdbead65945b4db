/*
 * Runs search from Home against seeded content and reads the results off the drawn view tree with
 * the Views helpers. The first test seeds matching and non-matching posts, headlines, shops and
 * circles, signs in as a reader, searches "cicada" from the keyboard and checks that each tab
 * holds its match and not the other. The second checks that a circles search with no match
 * replaces the earlier results with the empty message. The third breaks the API address while the
 * shops list pages, then checks that tapping the failure footer loads the page.
 */
package com.landario.app.search;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.search.ui.activity.AllSearchActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the Home search box opens search; a word sent from the keyboard finds the posts and people holding it, and the posts, headlines, shops and circles tabs theirs. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchJobTest {
    /** The words a view draws itself (the level badge draws its "Lv.N" on the canvas). */
    private static String drawn(View view) {
        final StringBuilder words = new StringBuilder();
        // The bitmap is at least 1x1 because Bitmap.createBitmap rejects a zero width or height,
        // which a view not yet laid out would give.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                // Each drawText call on this canvas is recorded in order before being drawn as
                // usual, so text a view paints in several calls comes back joined.
                words.append(text);
                super.drawText(text, x, y, paint);
            }
        });
        return words.toString();
    }

    @Test
    public void searchShowsMatchingPostsAndPeople() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000128", "cicada hunter");
        // The two posts differ only in whether their content holds "cicada", so the search must
        // show one and not the other; each kind seeded below is paired the same way.
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=a+cicada+in+white+jade");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=a+bronze+bell");
        // the author's check-in and newcomer tasks claimed: 25 points, Lv.2
        SignIn.post(api, "task/submit_checkinv2", "token=" + BaseApplication.token);
        SignIn.post(api, "task/finish", "token=" + BaseApplication.token + "&type=junior");
        SignIn.post(api, "toutiao/create", "mpuid=" + BaseApplication.uid + "&title=cicada+carving+guide&content=how+to+date+one");
        SignIn.post(api, "toutiao/create", "mpuid=" + BaseApplication.uid + "&title=bronze+news&content=bells");
        SignIn.post(api, "shop/create", "token=" + BaseApplication.token + "&shopname=cicada+jades");
        // This shop is created without a token; it only has to exist and not match the word.
        SignIn.post(api, "shop/create", "shopname=bronze+hall");
        SignIn.post(api, "midier/add", "mid=528&name=cicada+circle");
        SignIn.post(api, "midier/add", "mid=529&name=bronze+circle");
        SignIn.as(api, "13800000028", "reader28");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search_layout).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(AllSearchActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        AllSearchActivity search = Robolectric.buildActivity(AllSearchActivity.class, link).setup().visible().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("cicada");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View screen = search.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "a cicada in white jade") != null && Views.find(screen, "cicada hunter") != null, 3000);
        assertNotNull("the post holding the word shows", Views.find(screen, "a cicada in white jade"));
        assertNotNull("and the person", Views.find(screen, "cicada hunter"));
        assertNull("not another post", Views.find(screen, "a bronze bell"));
        View post = Views.find(screen, "a cicada in white jade");
        // Climbs from the matched text through its parents to the first one holding the level
        // badge, which is the post's row.
        while (post.findViewById(R.id.topic_usr_level_text) == null) {
            post = (View) post.getParent();
        }
        assertEquals("the post row shows its author's level, as the people row and the My tab do", "Lv.2", drawn(post.findViewById(R.id.topic_usr_level_text)));
        Views.save(search, new File("target/search-all.png"));

        // the posts, headlines, shops and circles tabs; the pager slides over as the screen is drawn
        final ViewPager pager = (ViewPager) search.findViewById(R.id.all_search_view_pager);
        // Each row holds a tab title (posts, headlines, shops and circles, in Chinese), the seeded
        // item that matches "cicada" and the one that must not show.
        for (final String[] tab : new String[][] {{"帖子", "a cicada in white jade", "a bronze bell"},
                {"头条", "cicada carving guide", "bronze news"}, {"店铺", "cicada jades", "bronze hall"}, {"圈子", "cicada circle", "bronze circle"}}) {
            Views.tap(screen, tab[0]);
            // Both the current page's title and the match must hold before the checks, so a tab
            // that is still sliding in does not pass.
            Views.awaitDrawn(screen, () -> tab[0].equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())) && Views.find(screen, tab[1]) != null, 3000);
            assertEquals(tab[0], pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
            assertNotNull("with the match", Views.find(screen, tab[1]));
            assertNull("and not the other", Views.find(screen, tab[2]));
        }
    }

    @Test
    public void aCirclesSearchWithNoMatchClearsTheEarlierCircles() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.post(api, "midier/add", "mid=538&name=amber+circle");
        SignIn.as(api, "13800000228", "reader228");

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search_layout).performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        AllSearchActivity search = Robolectric.buildActivity(AllSearchActivity.class, link).setup().visible().get();
        final View screen = search.getWindow().getDecorView();
        final ViewPager pager = (ViewPager) search.findViewById(R.id.all_search_view_pager);
        Views.tap(screen, "圈子");
        Views.awaitDrawn(screen, () -> "圈子".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())), 3000);
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("amber");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Views.awaitDrawn(screen, () -> Views.find(screen, "amber circle") != null, 3000);
        assertNotNull(Views.find(screen, "amber circle"));

        input.setText("walnut");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The Chinese text means "no circles", the empty-result message; the amber match from the
        // search before must be gone, not left beside it.
        Views.awaitDrawn(screen, () -> Views.find(screen, "没有圈子") != null, 3000);
        assertNotNull("a word no circle holds finds none", Views.find(screen, "没有圈子"));
        assertNull("and the circle found before is gone", Views.find(screen, "amber circle"));
    }

    @Test
    public void aShopsPageLoadedOnRetryNoLongerShowsTheFailure() throws Exception {
        final ApiServer api = AppHost.api();
        // Forty shops match "plum", named plum shop 1 to plum shop 40, enough that the list asks
        // for a second page when scrolled.
        for (int i = 1; i <= 40; i++) {
            SignIn.post(api, "shop/create", "shopname=plum+shop+" + i);
        }
        SignIn.as(api, "13800000328", "reader328");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_search_layout).performClick();
        AllSearchActivity search = Robolectric.buildActivity(AllSearchActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        final View screen = search.getWindow().getDecorView();
        final ViewPager pager = (ViewPager) search.findViewById(R.id.all_search_view_pager);
        Views.tap(screen, "店铺");
        Views.awaitDrawn(screen, () -> "店铺".equals(pager.getAdapter().getPageTitle(pager.getCurrentItem())), 3000);
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("plum");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Views.awaitDrawn(screen, () -> Views.find(screen, "plum shop") != null, 3000);
        View row = Views.find(screen, "plum shop");
        while (!(row instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        final RecyclerView shops = (RecyclerView) row;
        // the network drops while the second page is asked for
        System.setProperty(ApiServer.PROPERTY, api.baseUrl().replaceFirst(":\\d+/", ":1/"));
        Constants.initEnvironmentUrls();
        try {
            // Scrolling by twenty list heights reaches the end of the list, which asks for the
            // next page while the address is broken.
            shops.smoothScrollBy(0, shops.getHeight() * 20);
            Views.awaitDrawn(screen, () -> Views.find(screen, "加载失败") != null, 3000);
        } finally {
            // In finally so the API address is restored even if the failure footer never shows;
            // the retry below needs it.
            AppHost.api();
        }
        // Tapping the footer that reads "load failed" asks for the page again, now against the
        // restored address.
        Views.tap(screen, "加载失败");
        // The item count passing 40 is taken as the retried page having arrived.
        Views.awaitDrawn(screen, () -> shops.getAdapter().getItemCount() > 40, 3000);
        shops.scrollToPosition(shops.getAdapter().getItemCount() - 1);
        // At the bottom again the footer reads "loading" for a next page, and the "load failed"
        // text must no longer be found.
        Views.awaitDrawn(screen, () -> Views.find(screen, "加载中") != null, 3000);
        assertNull("the retried page came, so the footer no longer says it failed", Views.find(screen, "加载失败"));
    }
}
