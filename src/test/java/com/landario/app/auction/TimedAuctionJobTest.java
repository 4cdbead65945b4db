package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AuctionActivity;
import com.landario.app.activity.AuctionListActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 45: a timed auction session (no path in code: a server link, landario://auction_item) opens and
 * shows its item; a bid one step over the base price becomes the current price; the session's page
 * (landario://auction) lists the item.
 */
@RunWith(RobolectricTestRunner.class)
public class TimedAuctionJobTest {
    @Test
    public void sessionLinkShowsItemAndTakesBid() throws Exception {
        final ApiServer api = AppHost.api();
        String sessionId = (String) Account.post(api, "auctionv2/create", "name=Autumn session&status=1&showtime=600").get("id");
        String series = (String) Account.post(api, "auctionv2/create", "seriesid=" + sessionId
                + "&name=Song dynasty tea bowl&postage=0&baseprice=1000&showtime=600&itemstatus=1&content=[]&offer_list=[]").get("id");
        SignIn.as(api, "13800004501", "bidder45");

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(home, "landario://auction_item?itemid=" + series);
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(AuctionActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity session = Robolectric.buildActivity(AuctionActivity.class, link).setup().visible().get();
        final TextView name = (TextView) session.findViewById(R.id.auction_name_text);
        AppHost.await(() -> "Song dynasty tea bowl".equals(name.getText().toString()), 3000);
        assertNotNull(Views.find(session.getWindow().getDecorView(), "Song dynasty tea bowl"));

        session.findViewById(R.id.auction_add_img).performClick();
        session.findViewById(R.id.auction_give_price_text).performClick();
        AppHost.await(() -> Views.find(session.getWindow().getDecorView(), "1100 元") != null, 3000);
        assertNotNull("my bid is the current price", Views.find(session.getWindow().getDecorView(), "1100 元"));

        TransferHelper.openLink(home, "landario://auction?id=" + sessionId);
        final Activity list = Robolectric.buildActivity(AuctionListActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "Song dynasty tea bowl") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "Song dynasty tea bowl"));
    }
}
