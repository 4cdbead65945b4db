package com.landario.app.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HonorActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 11: my honors: an achieved honor tapped becomes the one I wear; one not achieved is refused. */
@RunWith(RobolectricTestRunner.class)
public class HonorJobTest {
    /** The grid cell on screen that shows this honor title, or null. */
    static View cell(HonorActivity activity, String title) {
        View v = Views.find(activity.getWindow().getDecorView(), title);
        while (v != null && !(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    @Test
    public void achievedHonorIsWornOthersRefused() throws Exception {
        ApiServer api = AppHost.api();
        // honors the server grants, kept on the stand-in's side
        SignIn.post(api, "honor/add", "title=Gold Hand&desc=100 deals&achieve=true");
        SignIn.post(api, "honor/add", "title=Jade Master&desc=1000 deals&achieve=false");
        SignIn.as(api, "12800000011", "Wearer");
        final HonorActivity honors = Robolectric.buildActivity(HonorActivity.class).setup().get();
        AppHost.await(() -> cell(honors, "Gold Hand") != null, 3000);
        assertNotNull(cell(honors, "Gold Hand"));
        assertFalse(Views.onScreen(cell(honors, "Gold Hand").findViewById(R.id.select_img)));

        cell(honors, "Jade Master").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("尚未获得"));
        assertFalse(api.requests.toString().contains("honor/change"));

        cell(honors, "Gold Hand").performClick();
        AppHost.await(() -> Views.onScreen(cell(honors, "Gold Hand").findViewById(R.id.select_img)), 3000);
        assertTrue(Views.onScreen(cell(honors, "Gold Hand").findViewById(R.id.select_img)));
        // opened again, the server keeps it as the one worn
        final HonorActivity again = Robolectric.buildActivity(HonorActivity.class).setup().get();
        AppHost.await(() -> cell(again, "Gold Hand") != null, 3000);
        assertTrue(Views.onScreen(cell(again, "Gold Hand").findViewById(R.id.select_img)));
    }
}
