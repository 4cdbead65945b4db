package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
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

/** Job 43: track lots I bid on; the link to my bids lists the lot I bid on, not the other. */
@RunWith(RobolectricTestRunner.class)
public class MyBidsJobTest {
    @Test
    public void listsLotsIBidOn() throws Exception {
        final ApiServer api = AppHost.api();
        String lot = (String) Account.post(api, "c2c_product/create", "title=Tang mirror&username=Tang seller&type=1&baseprice=100&curprice=200&pics=[]").get("id");
        Account.post(api, "c2c_product/create", "title=Han coin string&username=Han seller&type=1&baseprice=10&curprice=50&pics=[]");
        SignIn.as(api, "13800000043", "bidder");
        Account.post(api, "c2c_comment/create", "token=" + BaseApplication.userId + "&cpid=" + lot + "&type=2&content=250");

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
