package com.landario.app.profile;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.fragment.MyFragment;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 13: the My tab shows the signed-in account (name, follows, fans) and leads to the profile editor and my own page. */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    /** The My tab's account header: the first row of its list, as the list's adapter gives it. */
    static View my(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment && f.getView() != null) {
                ListView list = (ListView) f.getView().findViewById(R.id.my_list_view);
                return list.getAdapter().getView(0, null, list);
            }
        }
        return null;
    }

    static String text(HomeActivity home, int id) {
        View my = my(home);
        return my == null ? null : ((TextView) my.findViewById(id)).getText().toString();
    }

    @Test
    public void myTabShowsAccountAndOpensEditor() throws Exception {
        ApiServer api = AppHost.api();
        String other = SignIn.as(api, "13000000131", "Neighbour");
        String me = SignIn.as(api, "13000000013", "Tab Owner");
        SignIn.post(api, "user/follow", "token=" + BaseApplication.userId + "&touid=" + other + "&dir=add");

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        AppHost.await(() -> "Tab Owner".equals(text(home, R.id.user_name_text)), 4000);
        assertEquals("Tab Owner", text(home, R.id.user_name_text));
        assertEquals("1", text(home, R.id.user_follow_text));
        assertEquals("0", text(home, R.id.user_fance_text));

        my(home).findViewById(R.id.head_view).performClick();
        assertEquals(EditUsrInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        my(home).findViewById(R.id.user_info_layout).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseUserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me, page.getStringExtra("uid"));
    }
}
