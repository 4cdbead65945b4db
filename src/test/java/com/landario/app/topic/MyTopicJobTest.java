package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MyTopicActivity;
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

/** Job 25: the My tab's "my posts" link opens my posts, which lists mine and not others'. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicJobTest {
    @Test
    public void myPostsListsOnlyMine() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000026", "neighbour");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=not+mine");
        SignIn.as(api, "13800000025", "author");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=my+carved+walnut");

        Activity myTab = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(myTab, "landario://mytopic");
        Intent link = shadowOf(myTab).getNextStartedActivity();
        assertEquals(MyTopicActivity.class.getName(), myTab.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, link).setup().visible().get();
        final View screen = mine.getWindow().getDecorView();
        AppHost.await(() -> api.requests.toString().contains("type=myall"), 3000);
        // the list opens as a grid of pictures; the toggle shows the posts' words
        mine.findViewById(R.id.topic_list_grid_img).performClick();
        AppHost.await(() -> Views.find(screen, "my carved walnut") != null, 3000);
        assertNotNull("my post shows", Views.find(screen, "my carved walnut"));
        assertNull("another's does not", Views.find(screen, "not mine"));
    }
}
