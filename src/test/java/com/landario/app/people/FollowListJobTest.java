package com.landario.app.people;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.FollowListActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 14: my following list shows whom I follow (both ways marked), and unfollowing there takes the follow back. */
@RunWith(RobolectricTestRunner.class)
public class FollowListJobTest {
    @Test
    public void followingListShowsAndUnfollows() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13100000014", "Follower");
        String jade = SignIn.as(api, "13100000141", "Jade Friend");
        SignIn.post(api, "user/follow", "token=" + com.landario.library.base.BaseApplication.userId + "&touid=" + me + "&dir=add");
        SignIn.as(api, "13100000014", "Follower");
        SignIn.post(api, "user/follow", "token=" + com.landario.library.base.BaseApplication.userId + "&touid=" + jade + "&dir=add");

        FollowListActivity activity = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.wenwan_list_view);
        AppHost.await(() -> RecFollowJobTest.row(list, "Jade Friend") != null, 3000);
        View row = RecFollowJobTest.row(list, "Jade Friend");
        assertNotNull(row);
        assertEquals(activity.getString(R.string.my_all_focused), ((TextView) row.findViewById(R.id.usr_followed_text)).getText().toString());

        row.findViewById(R.id.usr_followed_layout).performClick();
        AppHost.await(() -> RecFollowJobTest.row(list, "Jade Friend").findViewById(R.id.usr_add_follow_text).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, RecFollowJobTest.row(list, "Jade Friend").findViewById(R.id.usr_add_follow_text).getVisibility());
        assertTrue(SignIn.post(api, "user/follow_list", "token=" + com.landario.library.base.BaseApplication.userId).contains("\"list\":[]"));
    }
}
