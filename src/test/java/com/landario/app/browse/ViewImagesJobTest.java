package com.landario.app.browse;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 63: view images full screen; a review's second picture opens the viewer on that picture. */
@RunWith(RobolectricTestRunner.class)
public class ViewImagesJobTest {
    @Test
    public void tappedPictureOpensFullScreen() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800006302", "seller63");
        String buyer = SignIn.as(api, "13800006301", "buyer63");
        String orderid = new JSONObject(SignIn.post(api, "order/create", "status=4&seller={\"uid\":\"" + seller + "\"}&buyer={\"uid\":\"" + buyer + "\"}")).getString("id");
        SignIn.post(api, "order/comment", "token=" + BaseApplication.userId + "&orderid=" + orderid + "&stars=5&content=lovely&pics=[{\"url\":\"http://127.0.0.1/a.png\",\"width\":60,\"height\":40},"
                + "{\"url\":\"http://127.0.0.1/b.png\",\"width\":60,\"height\":40}]");
        CommentListActivity reviews = Robolectric.buildActivity(CommentListActivity.class,
                new Intent().putExtra("orderid", orderid)).setup().get();
        final RecyclerView rows = (RecyclerView) reviews.findViewById(R.id.recycler_view);
        AppHost.await(() -> rows.findViewById(R.id.img_parent_layout) != null, 3000);
        ViewGroup pictures = (ViewGroup) rows.findViewById(R.id.img_parent_layout);
        assertEquals(2, pictures.getChildCount());

        pictures.getChildAt(1).performClick();
        Intent viewer = shadowOf(reviews).getNextStartedActivity();
        assertEquals(BrowseImageActivity.class.getName(), viewer.getComponent().getClassName());
        BrowseImageActivity browse = Robolectric.buildActivity(BrowseImageActivity.class, viewer).setup().get();
        assertEquals("2/2", ((TextView) browse.findViewById(R.id.browse_image_num_text)).getText().toString());
    }
}
