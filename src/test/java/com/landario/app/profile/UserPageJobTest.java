package com.landario.app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** Job 12: another user's page shows who they are, and following them from there is kept. */
@RunWith(RobolectricTestRunner.class)
public class UserPageJobTest {
    @Test
    public void userPageShowsOwnerAndFollows() throws Exception {
        ApiServer api = AppHost.api();
        String owner = SignIn.as(api, "12900000121", "Page Owner");
        SignIn.as(api, "12900000012", "Visitor");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), BrowseUserInfoActivity.class).putExtra("uid", owner);
        final BrowseUserInfoActivity page = Robolectric.buildActivity(BrowseUserInfoActivity.class, open).setup().get();
        AppHost.await(() -> page.findViewById(R.id.user_name_text) != null
                && "Page Owner".equals(((TextView) page.findViewById(R.id.user_name_text)).getText().toString()), 4000);
        assertEquals("Page Owner", ((TextView) page.findViewById(R.id.user_name_text)).getText().toString());
        final View follow = page.findViewById(R.id.my_focus_text);
        assertEquals(View.VISIBLE, follow.getVisibility());

        follow.performClick();
        AppHost.await(() -> follow.getVisibility() == View.GONE, 3000);
        assertEquals(View.VISIBLE, page.findViewById(R.id.my_focused_text).getVisibility());
        JSONObject seen = new JSONObject(SignIn.post(api, "user/get_info", "token=" + BaseApplication.userId + "&uid=" + owner));
        assertEquals(1, seen.getInt("isfollow"));
        assertEquals(1, seen.getInt("followers"));
    }
}
