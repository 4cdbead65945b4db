package com.landario.app.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.CommentCreateActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: review a completed order, then read it among the shop's reviews. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobTest {
    @Test
    public void reviewIsSentAndListed() throws Exception {
        final ApiServer api = AppHost.api();
        Intent intent = new Intent().putExtra("orderid", "53001");
        final CommentCreateActivity create = Robolectric.buildActivity(CommentCreateActivity.class, intent).setup().get();
        RatingBar stars = (RatingBar) create.findViewById(R.id.review_rating_bar);
        EditText text = (EditText) create.findViewById(R.id.review_input_edit_text);

        text.setText("genuine piece, well packed");
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(() -> false, 300);
        assertFalse("no stars, no review", api.requests.toString().contains("order/comment?"));

        stars.setRating(4);
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(create::isFinishing, 3000);
        Map<String, Object> review = api.items("order").get(0);
        assertEquals("53001", review.get("orderid"));
        assertEquals("4", review.get("stars"));
        assertEquals(1000, shadowOf(create).getResultCode());

        Intent shop = new Intent().putExtra("uid", "seller").putExtra("wwm_title", "reviews");
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, shop).setup().get();
        final RecyclerView rows = (RecyclerView) list.findViewById(R.id.recycler_view);
        AppHost.await(() -> rows.findViewById(R.id.content_text) != null, 3000);
        assertEquals("genuine piece, well packed", ((TextView) rows.findViewById(R.id.content_text)).getText().toString());
        assertTrue(api.requests.toString().contains("order/list_comment?"));
    }
}
