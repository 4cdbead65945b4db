package com.landario.app.profile;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.HonorActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 11: my honors: an achieved honor tapped becomes the one I wear; one not achieved is refused. */
@RunWith(RobolectricTestRunner.class)
public class HonorJobTest {
    /** The grid cell (as the grid's adapter builds it) that shows this honor title, or null. */
    @SuppressWarnings("unchecked")
    static View cell(HonorActivity activity, String title) {
        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = grid.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(grid, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView name = (TextView) holder.itemView.findViewById(R.id.honor_item_name);
            if (name != null && title.equals(name.getText().toString())) {
                return holder.itemView;
            }
        }
        return null;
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
        assertEquals(View.GONE, cell(honors, "Gold Hand").findViewById(R.id.select_img).getVisibility());

        cell(honors, "Jade Master").performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().contains("尚未获得"));
        assertFalse(api.requests.toString().contains("honor/change"));

        cell(honors, "Gold Hand").performClick();
        AppHost.await(() -> cell(honors, "Gold Hand").findViewById(R.id.select_img).getVisibility() == View.VISIBLE, 3000);
        assertEquals(View.VISIBLE, cell(honors, "Gold Hand").findViewById(R.id.select_img).getVisibility());
        // opened again, the server keeps it as the one worn
        final HonorActivity again = Robolectric.buildActivity(HonorActivity.class).setup().get();
        AppHost.await(() -> cell(again, "Gold Hand") != null, 3000);
        assertEquals(View.VISIBLE, cell(again, "Gold Hand").findViewById(R.id.select_img).getVisibility());
    }
}
