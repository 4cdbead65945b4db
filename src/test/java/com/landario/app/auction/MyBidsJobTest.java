package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 43: track lots I bid on; after a bid on the lot's screen, the link to my bids lists that lot, not the other. */
@RunWith(RobolectricTestRunner.class)
public class MyBidsJobTest {
    @Test
    public void listsLotsIBidOn() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800004301", "Tang seller");
        String lot = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.userId
                + "&title=Tang mirror&type=1&baseprice=200&stepprice=50&pics=[]").get("id");
        SignIn.as(api, "13800004302", "Han seller");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.userId + "&title=Han coin string&type=1&baseprice=10&pics=[]");
        SignIn.as(api, "13800000043", "bidder");

        final Activity detail = Robolectric.buildActivity(MicAuctionDetailActivity.class, new Intent().putExtra("id", lot)).setup().visible().get();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "Tang mirror") != null, 3000);
        detail.findViewById(R.id.auction_add_img).performClick();
        detail.findViewById(R.id.auction_give_price_text).performClick();
        AppHost.await(() -> Views.find(detail.getWindow().getDecorView(), "250.00") != null, 3000);

        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(home, "landario://subscribe?type=bid");
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(MicAuctionFacListActivity.class.getName(),
                home.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity bids = Robolectric.buildActivity(MicAuctionFacListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(bids.getWindow().getDecorView(), "Tang seller") != null, 3000);
        assertNotNull(Views.find(bids.getWindow().getDecorView(), "Tang seller"));
        assertNotNull("my bid is the lot's price now", Views.find(bids.getWindow().getDecorView(), "￥250"));
        assertNull(Views.find(bids.getWindow().getDecorView(), "Han seller"));
    }
}
