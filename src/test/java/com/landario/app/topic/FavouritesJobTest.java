/*
 * Checks favourites end to end. A seller posts a topic, and a second user opens it and keeps it
 * from the menu behind the screen's right image. A bare activity then opens the favourites link,
 * and the resolved favourites screen is built. It must show the kept item, end without a loading
 * row, and open the same topic by its id.
 */
package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.CollectionListActivity;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: a topic kept as a favourite from its menu is listed in my favourites (ending without a loading row), and opens from there. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {
    @Test
    public void favouriteFromTheMenuIsListed() throws Exception {
        final ApiServer api = AppHost.api();
        // The topic is posted by one user and kept by another, so the favourite does not depend on
        // owning the topic.
        SignIn.as(api, "13800000126", "lacquer seller");
        String token = "token=" + BaseApplication.token;
        String kept = new JSONObject(SignIn.post(api, "topic/create", token + "&type=1&content=a+lacquer+box")).getString("id");
        SignIn.as(api, "13800000026", "collector26");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", kept);
        TopicDetailActivity topic = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        AppHost.await(() -> Views.find(topic.getWindow().getDecorView(), "a lacquer box") != null, 3000);
        // The topic screen's right image is reached through its field and opens the menu.
        topic.rightImage.performClick();
        // The menu is added as its own window; the window manager's last view is taken as the
        // newest window, the menu.
        final List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(topic.getWindowManager())).getViews();
        AppHost.await(() -> Views.find(windows.get(windows.size() - 1), "收藏") != null, 3000);
        assertTrue("the menu offers to keep it", Views.tap(windows.get(windows.size() - 1), "收藏"));
        // The favourite counts as kept only once a "topic/fav?" request has been recorded.
        AppHost.await(() -> api.requests.toString().contains("topic/fav?"), 3000);

        // A bare activity serves as the launching screen for the link, and its shadow records the
        // intent the link helper starts.
        Activity myTab = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(myTab, "landario://mycollect");
        Intent link = shadowOf(myTab).getNextStartedActivity();
        // The link's intent is resolved through the package manager to find which screen handles
        // it.
        assertEquals(CollectionListActivity.class.getName(), myTab.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CollectionListActivity favourites = Robolectric.buildActivity(CollectionListActivity.class, link).setup().visible().get();
        // favourites show as pictures: the one shown opens the kept topic
        AppHost.await(() -> favourites.findViewById(R.id.left_layout) != null && Views.onScreen(favourites.findViewById(R.id.left_layout)), 3000);
        // the one favourite is the whole list: its end shows no loading row
        assertNull(Views.find(favourites.getWindow().getDecorView(), favourites.getString(R.string.load_more_text)));
        // Tapping the shown favourite must start the topic screen with the kept topic's id as
        // "tid".
        favourites.findViewById(R.id.left_layout).performClick();
        Intent shown = shadowOf(favourites).getNextStartedActivity();
        assertEquals(TopicDetailActivity.class.getName(), shown.getComponent().getClassName());
        assertEquals(kept, shown.getStringExtra("tid"));
    }
}
