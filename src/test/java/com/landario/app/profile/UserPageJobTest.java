/*
 * Opens another account's page, BrowseUserInfoActivity, for a uid passed as the "uid" extra. The
 * owner's medal and posts are seeded through the ApiServer while the owner is signed in, and then
 * the viewer signs in. The first test reads the header's likes count, taps follow and opens the
 * medal list. The second loads the posts list, points the app's API address at port 1 while the
 * next page is asked for, then restores it and checks that the same page is asked for again.
 */
package com.landario.app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.MedalListActivity;
import com.landario.app.ui.pulltozoomview.PullToZoomListViewEx;
import com.landario.library.base.BaseApplication;
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 12 (with the medals of job 11): another user's page shows its owner, follows them, and opens their medals; a
 * later page of their posts that failed to load is asked for again.
 */
@RunWith(RobolectricTestRunner.class)
public class UserPageJobTest {
    @Test
    public void userPageShowsOwnerFollowsAndMedals() throws Exception {
        ApiServer api = AppHost.api();
        String owner = SignIn.as(api, "12900000121", "Page Owner");
        // a medal the server gave the owner
        SignIn.post(api, "medal/create", "uid=" + owner + "&title=First+Deal&series=Trade+Medals&content=first+deal+closed");
        // a post of the owner's, which the owner and then the visitor like: the visitor's like counts
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=an+old+seal")).getString("id");
        // Two likes go to the post, the owner's here and the visitor's next, yet the page is
        // expected to show 1.
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + tid);
        SignIn.as(api, "12900000012", "Visitor");
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + tid);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowseUserInfoActivity.class).putExtra("uid", owner);
        final BrowseUserInfoActivity page = Robolectric.buildActivity(BrowseUserInfoActivity.class, open).setup().get();
        final View root = page.getWindow().getDecorView();
        AppHost.await(() -> Views.find(root, "Page Owner") != null, 4000);
        assertNotNull(Views.find(root, "Page Owner"));
        assertEquals("the likes its posts got", "1", ((TextView) page.findViewById(R.id.user_praised_text)).getText().toString());
        final View follow = page.findViewById(R.id.my_focus_text);
        assertTrue(Views.onScreen(follow));
        follow.performClick();
        AppHost.await(() -> Views.onScreen(page.findViewById(R.id.my_focused_text)), 3000);
        assertTrue(Views.onScreen(page.findViewById(R.id.my_focused_text)));

        // The tappable medals area is the recycler view's parent, not the recycler view itself.
        View medals = (View) page.findViewById(R.id.user_honor_recycler_view).getParent();
        assertTrue(Views.onScreen(medals));
        medals.performClick();
        // Robolectric records started activities without launching them, so the recorded Intent is
        // handed to a freshly built MedalListActivity.
        final View list = Robolectric.buildActivity(MedalListActivity.class, shadowOf(page).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        // The list is expected to show the medal's series name, not its title.
        AppHost.await(() -> Views.find(list, "Trade Medals") != null, 3000);
        assertNotNull(Views.find(list, "Trade Medals"));
    }

    @Test
    public void laterPageFailedIsAskedForAgain() throws Exception {
        ApiServer api = AppHost.api();
        String owner = SignIn.as(api, "12900000122", "Busy Poster");
        // Six posts, so that the list has a second page to ask for.
        for (int i = 1; i <= 6; i++) {
            SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=seal+number+" + i);
        }
        SignIn.as(api, "12900000013", "Reader");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowseUserInfoActivity.class).putExtra("uid", owner);
        // visible() attaches the window so the ListView gets a height, which the scrolls below use
        // as their distance.
        final BrowseUserInfoActivity page = Robolectric.buildActivity(BrowseUserInfoActivity.class, open).setup().visible().get();
        final ListView posts = (ListView) ((PullToZoomListViewEx) page.findViewById(R.id.pull_to_zoom_list_view)).getPullRootView();
        AppHost.await(() -> Views.find(posts, "seal number") != null, 4000);
        // the network drops while the next page is asked for
        System.setProperty(ApiServer.PROPERTY, api.baseUrl().replaceFirst(":\\d+/", ":1/"));
        Constants.initEnvironmentUrls();
        try {
            posts.smoothScrollBy(posts.getHeight() * 10, 100);
            // A condition that never holds makes await a fixed one-second pause, giving the
            // failing page request time to run.
            AppHost.await(() -> false, 1000);
        } finally {
            // In finally, so AppHost.api() runs even if the scroll throws, before the next steps
            // expect the app back on the server.
            AppHost.api();
        }
        // back online, the list is scrolled to its end again
        int asked = api.requests.size();
        // Scrolling up and then down again brings the list's end back into view, which is what
        // asks for a page.
        posts.smoothScrollBy(-posts.getHeight(), 100);
        AppHost.await(() -> false, 300);
        posts.smoothScrollBy(posts.getHeight() * 10, 100);
        AppHost.await(() -> api.requests.subList(asked, api.requests.size()).toString().contains("topicV2/timeline"), 3000);
        String again = api.requests.subList(asked, api.requests.size()).toString();
        // page=2 with no page=1 means the failed page is asked for again, rather than the list
        // reloading from its start.
        assertTrue(again, again.contains("page=2") && !again.contains("page=1"));
    }
}
