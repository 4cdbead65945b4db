/*
 * Checks that the My tab's counts and level belong only to the signed-in account, and that its
 * posts entry opens a list holding that account's posts alone. The single test seeds data through
 * the ApiServer as two accounts in turn. It then drives the Home screen and the posts screen that
 * its posts count starts.
 */
package com.landario.app.topic;

import android.view.View;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MyTopicActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Job 25: the My tab shows my own counts of posts and favourites and my level; its posts count opens my posts,
 * which lists mine and not others'.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTopicJobTest {
    @Test
    public void myPostsListsOnlyMine() throws Exception {
        final ApiServer api = AppHost.api();
        // The neighbour posts and favourites first, so the author's counts below must leave out
        // another account's post. The author then adds two posts and favourites the neighbour's
        // post, which gives 2 posts and 1 favourite.
        SignIn.as(api, "13800000026", "neighbour");
        // theirs is the id the server returns for the neighbour's post. Both favourites point at
        // it, and it is the post that must not show in the author's list.
        Object theirs = Account.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=not+mine").get("id");
        SignIn.post(api, "topic/fav", "token=" + BaseApplication.token + "&tid=" + theirs);
        SignIn.as(api, "13800000025", "author");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=my+carved+walnut");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=my+jade+bangle");
        SignIn.post(api, "topic/fav", "token=" + BaseApplication.token + "&tid=" + theirs);

        final HomeActivity home = MyTab.home();
        // The level honor appearing is taken as the sign that the profile has loaded, so the
        // counts are read only after it.
        AppHost.await(() -> Views.find(home.getWindow().getDecorView(), "初入藏界") != null, 4000);
        assertEquals("my two posts", "2", ((TextView) home.findViewById(R.id.user_topic_text)).getText().toString());
        assertEquals("my one favourite", "1", ((TextView) home.findViewById(R.id.user_collect_text)).getText().toString());
        assertEquals("Lv.1", ((TextView) home.findViewById(R.id.user_level_text)).getText().toString());
        assertNotNull("the level's honor", Views.find(home.getWindow().getDecorView(), "初入藏界"));

        home.findViewById(R.id.user_topic_layout).performClick();
        MyTopicActivity mine = MyTab.follow(home, MyTopicActivity.class);
        final View screen = mine.getWindow().getDecorView();
        // The list screen asks the server with type=myall. Waiting on the request log makes sure
        // that query went out before the view toggle is pressed.
        AppHost.await(() -> api.requests.toString().contains("type=myall"), 3000);
        // the list opens as a grid of pictures; the toggle shows the posts' words
        mine.findViewById(R.id.topic_list_grid_img).performClick();
        AppHost.await(() -> Views.find(screen, "my carved walnut") != null, 3000);
        assertNotNull("my post shows", Views.find(screen, "my carved walnut"));
        // Checking that "not mine" is absent only means something after the author's own post has
        // drawn, which is why the wait above comes first.
        assertNull("another's does not", Views.find(screen, "not mine"));
    }
}
