package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.CommentCreateActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.activity.OrderListActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 53: review a completed order from the orders to review (both accounts' lists then show it done), then read it among the shop's reviews. */
@RunWith(RobolectricTestRunner.class)
public class ReviewJobTest {
    @Test
    public void reviewIsSentAndListed() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005302", "jade53");
        String buyer = SignIn.as(api, "13800005301", "buyer53");
        Map<String, Object> order = Account.order(api, "status=4&payprice=60", "Jade pendant", seller, buyer);

        Activity my = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(my, "landario://buyorders?id=4");
        final Activity orders = Robolectric.buildActivity(OrderListActivity.class, shadowOf(my).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(orders.getWindow().getDecorView(), "去评价") != null, 3000);
        Views.find(orders.getWindow().getDecorView(), "去评价").performClick();
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(CommentCreateActivity.class.getName(), intent.getComponent().getClassName());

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
        assertEquals(1000, shadowOf(create).getResultCode());
        OrderDetailJobTest.listed("Jade pendant", "13800005301", "交易完成 查看评价", "13800005302", "交易完成 查看评价");

        Intent shop = new Intent().putExtra("uid", seller).putExtra("wwm_title", "reviews");
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, shop).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "genuine piece, well packed") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "genuine piece, well packed"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "buyer53"));
    }
}
