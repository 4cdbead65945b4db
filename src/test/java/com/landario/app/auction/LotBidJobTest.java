package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Job 40: view an auction lot and bid on it; one step up from the current price is bid, and the lot's price rises. */
@RunWith(RobolectricTestRunner.class)
public class LotBidJobTest {
    @Test
    public void bidOneStepUp() throws Exception {
        final ApiServer api = AppHost.api();
        final String id = (String) Account.post(api, "c2c_product/create", "title=Qing celadon vase&type=1&uid=6001"
                + "&curprice=300&baseprice=100&stepprice=50&capprice=0&offer_times=0&comments_new=0&pics=[]").get("id");
        LandaRioApplication.appVersion = "6002";

        final Activity lot = Robolectric.buildActivity(MicAuctionDetailActivity.class,
                new Intent().putExtra("id", id)).setup().visible().get();
        AppHost.await(() -> Views.find(lot.getWindow().getDecorView(), "Qing celadon vase") != null, 3000);
        assertNotNull(Views.find(lot.getWindow().getDecorView(), "Qing celadon vase"));
        TextView bid = (TextView) lot.findViewById(R.id.auction_give_price_text);
        final TextView price = (TextView) lot.findViewById(R.id.aucton_price_text);
        assertFalse("no bid before the offer is raised", bid.isEnabled());

        lot.findViewById(R.id.auction_add_img).performClick();
        assertEquals("350", price.getText().toString());
        bid.performClick();
        AppHost.await(() -> "350".equals(api.items("c2c_product").get(0).get("curprice")), 3000);

        Map<String, Object> offer = api.items("c2c_comment").get(0);
        assertEquals(id, offer.get("cpid"));
        assertEquals("2", offer.get("type"));
        assertEquals("350", offer.get("content"));
        assertEquals("350", api.items("c2c_product").get(0).get("curprice"));
        assertEquals("350", price.getText().toString());
    }
}
