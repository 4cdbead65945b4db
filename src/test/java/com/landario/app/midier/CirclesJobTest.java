package com.landario.app.midier;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.midier.adapter.MidierProfileListAdapter;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.MidierListActivity;
import com.landario.app.midier.ui.fragment.MidierListFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 30: the hot circles link lists the server's circles; picking one opens that circle. */
@RunWith(RobolectricTestRunner.class)
public class CirclesJobTest {
    @Test
    public void hotCirclesListAndOpenOne() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "midier/add", "mid=530&name=Snuff+Bottles&follows=12");

        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, "landario://hotmidier");
        Intent link = shadowOf(from).getNextStartedActivity();
        assertEquals(MidierListActivity.class.getName(), from.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MidierListActivity circles = Robolectric.buildActivity(MidierListActivity.class, link).setup().get();
        final RecyclerView list = (RecyclerView) circles.findViewById(R.id.recycler_view);
        AppHost.await(() -> !((MidierProfileListAdapter) list.getAdapter()).getContentList().isEmpty(), 3000);
        assertTrue(api.requests.toString().contains("midier/alllists?"));

        MidierProfile circle = null;
        for (Object item : ((MidierProfileListAdapter) list.getAdapter()).getContentList()) {
            if (item instanceof MidierProfile && "530".equals(((MidierProfile) item).mid)) {
                circle = (MidierProfile) item;
            }
        }
        assertNotNull("the server's circle is listed", circle);
        assertEquals("Snuff Bottles", circle.name);
        // the row's tap, as the list hands it to its screen
        ((MidierListFragment) circles.getSupportFragmentManager().findFragmentById(R.id.wenwan_replace_layout))
                .onItemClick(list, circle);
        Intent open = shadowOf(circles).getNextStartedActivity();
        assertEquals(MidierActivity.class.getName(), circles.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        assertEquals("530", open.getData().getQueryParameter("id"));
    }
}
