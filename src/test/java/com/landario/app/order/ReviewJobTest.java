/*
 * Checks the buyer's review flow end to end against the stub ApiServer. The static form helper
 * signs the buyer in, taps 去评价 on the named order and builds the review form from the intent that
 * tap started. The test shows that a review without stars sends nothing, then rates, sends and
 * checks both accounts' order lists. A second order's review gets a picture through the album, and
 * the test follows it to the 评价详情 screen and then to the seller's review list. Steps share state
 * through the server's stored items, its request log and whichever account was signed in last.
 */
package com.landario.app.order;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.landario.app.Account;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.CommentCreateActivity;
import com.landario.app.activity.CommentListActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 53: review a completed order from the orders to review (both accounts' lists then show it done), then read it among
 * the shop's reviews; a second order's review in the same run sends a picture, which uploads and shows on its 评价详情
 * (a picture uploaded first and then deleted is not sent).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReviewJobTest {
    /** Opens the buyer's orders to review and the review form the order's 去评价 button starts. */
    static CommentCreateActivity form(ApiServer api, String item) throws Exception {
        // Signs the buyer in again even if the caller just did, so the orders screen loads the
        // buyer's list.
        SignIn.as(api, "13800005301", "buyer53");
        Activity orders = OrderDetailJobTest.orders("buyorders", item, 4);
        // If Views.tap reports false, this fails before any started intent is read.
        assertTrue(Views.tap(orders.getWindow().getDecorView(), "去评价"));
        // This takes the intent the tap recorded, and the form is built from that same intent, so
        // it gets whatever extras the orders screen attached.
        Intent intent = shadowOf(orders).getNextStartedActivity();
        assertEquals(CommentCreateActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the form through create, start and resume, so callers can look its views
        // up straight away.
        return Robolectric.buildActivity(CommentCreateActivity.class, intent).setup().get();
    }

    @Test
    public void reviewIsSentAndListed() throws Exception {
        final ApiServer api = AppHost.api();
        String seller = SignIn.as(api, "13800005302", "jade53");
        String buyer = SignIn.as(api, "13800005301", "buyer53");
        // Stores a finished order between the two accounts, and the form helper then finds it by
        // the item name.
        Account.order(api, "status=4&payprice=60", "Jade pendant", seller, buyer);

        final CommentCreateActivity create = form(api, "Jade pendant");
        // The rating bar is kept so the test can rate later, after the unrated send has been
        // tried.
        RatingBar stars = (RatingBar) create.findViewById(R.id.review_rating_bar);
        ((EditText) create.findViewById(R.id.review_input_edit_text)).setText("genuine piece, well packed");
        // The right title text serves as the send button.
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        // The condition is never true, so this simply waits the full 300 ms for any request the
        // unrated tap might send.
        AppHost.await(() -> false, 300);
        // The whole request log is searched, so any comment request sent while no stars were set
        // fails here.
        assertFalse("no stars, no review", api.requests.toString().contains("order/comment?"));

        stars.setRating(4);
        create.findViewById(R.id.wenwan_right_title_text).performClick();
        // The form finishing is taken as the sign that the review was accepted.
        AppHost.await(create::isFinishing, 3000);
        // The finished form must report result code 1000.
        assertEquals(1000, shadowOf(create).getResultCode());
        // The arguments pair an account's number with the text its order list must show, first the
        // buyer's and then the seller's.
        OrderDetailJobTest.listed("Jade pendant", "13800005301", "交易完成 查看评价", "13800005302", "交易完成 查看评价");

        // a second order's review, on a second form, with a picture picked from the album
        Account.order(api, "status=4&payprice=80", "Amber bead", seller, buyer);
        final CommentCreateActivity second = form(api, "Amber bead");
        ((RatingBar) second.findViewById(R.id.review_rating_bar)).setRating(5);
        ((EditText) second.findViewById(R.id.review_input_edit_text)).setText("bright amber");
        // The first child of the review grid is the cell that adds a picture.
        RecyclerView grid = (RecyclerView) second.findViewById(R.id.review_recycler_view);
        grid.getChildAt(0).performClick();
        // The started intent is kept so the test can answer the album itself.
        Intent album = shadowOf(second).getNextStartedActivityForResult().intent;
        // a first picture uploads, a second is picked and the first deleted: only the second goes with the review
        final PictureEntity chip = Album.pick("chip", Color.BLUE);
        // The answer's intent is empty; the picture comes from Album.pick, not from extras.
        shadowOf(second).receiveResult(album, 1000, new Intent());
        // Waits for the first picture's isUploadSuccess flag, so it is fully uploaded before it
        // gets deleted.
        AppHost.await(() -> chip.isUploadSuccess, 5000);
        // With one picture in the grid, the add cell has moved to position 1.
        grid.getChildAt(1).performClick();
        album = shadowOf(second).getNextStartedActivityForResult().intent;
        final int amber = Color.rgb(230, 140, 20);
        Album.pick("bead", amber);
        shadowOf(second).receiveResult(album, 1000, new Intent());
        // findViewById returns the first delete button in the grid, the one in the first picture's
        // cell.
        grid.findViewById(R.id.jianbao_item_del).performClick();
        second.findViewById(R.id.wenwan_right_title_text).performClick();
        // The wait is longer because sending now includes a picture upload.
        AppHost.await(second::isFinishing, 8000);
        // This only proves that an upload request went out; which picture went is checked by its
        // colour on 评价详情.
        assertTrue("the picture uploads", api.requests.toString().contains("qiniu?key="));
        assertEquals(1000, shadowOf(second).getResultCode());

        // 查看评价 on that order opens 评价详情 with the picture drawn
        final Activity orders = OrderDetailJobTest.orders("buyorders", "Amber bead");
        View row = Views.find(orders.getWindow().getDecorView(), "Amber bead");
        // Climbs to the direct child of the RecyclerView, so the 查看评价 tap stays inside the Amber
        // bead row and does not reach the Jade pendant row.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertTrue(Views.tap(row, "查看评价"));
        Intent detail = shadowOf(orders).getNextStartedActivity();
        // visible() attaches the window so the pictures actually draw.
        final CommentListActivity reviews = Robolectric.buildActivity(CommentListActivity.class, detail).setup().visible().get();
        // Holds only when exactly one picture cell exists and it shows the amber colour; a blue
        // cell or a second cell makes it false, which shows the deleted picture was not sent.
        Callable<Boolean> drawn = () -> {
            ViewGroup cells = (ViewGroup) reviews.findViewById(R.id.img_parent_layout);
            return cells != null && cells.getChildCount() == 1 && Album.shows(cells.getChildAt(0), amber);
        };
        AppHost.await(drawn, 5000);
        Views.save(reviews, new File("target/review-detail.png"));
        assertNotNull(Views.find(reviews.getWindow().getDecorView(), "评价详情"));
        assertNotNull(Views.find(reviews.getWindow().getDecorView(), "bright amber"));
        // drawn is called once more, so the test itself fails if the picture never appeared.
        assertTrue("the uploaded picture shows", drawn.call());

        // The seller's uid goes under "uid"; the first review and the buyer's name must then
        // appear in that list.
        Intent shop = new Intent().putExtra("uid", seller).putExtra("wwm_title", "reviews");
        final CommentListActivity list = Robolectric.buildActivity(CommentListActivity.class, shop).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "genuine piece, well packed") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "genuine piece, well packed"));
        assertNotNull(Views.find(list.getWindow().getDecorView(), "buyer53"));
    }
}
