package com.landario.app.search;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.search.ui.activity.AllSearchActivity;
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
import static org.robolectric.Shadows.shadowOf;

/** Job 28: the Home search box's link opens search; a word sent from the keyboard finds the posts and people holding it, and the posts tab the posts. */
@RunWith(RobolectricTestRunner.class)
public class SearchJobTest {
    @Test
    public void searchShowsMatchingPostsAndPeople() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000128", "cicada hunter");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=a+cicada+in+white+jade");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=a+bronze+bell");
        SignIn.as(api, "13800000028", "reader28");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(home, "landario://search");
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

        // the posts tab; the pager slides over as the screen is drawn
        Views.tap(screen, "帖子");
        final Canvas frame = new Canvas(Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888));
        final ViewPager pager = (ViewPager) search.findViewById(R.id.all_search_view_pager);
        AppHost.await(() -> {
            screen.draw(frame);
            return pager.getCurrentItem() > 0 && Views.find(screen, "a cicada in white jade") != null;
        }, 3000);
        assertEquals("帖子", pager.getAdapter().getPageTitle(pager.getCurrentItem()).toString());
        assertNotNull("with the post", Views.find(screen, "a cicada in white jade"));
        assertNull("and not the other", Views.find(screen, "a bronze bell"));
    }
}
