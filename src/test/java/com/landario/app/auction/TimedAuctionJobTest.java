package com.landario.app.auction;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AuctionActivity;
import com.landario.app.activity.AuctionListActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 45: the Auction tab shows a timed auction session as a block of its items (weipai/module); an item
 * tapped opens and shows it; a bid one step over the base price becomes the current price; the block's arrow
 * opens the session's page, which lists the item; a session that starts later takes a reminder (开拍提醒).
 */
@RunWith(RobolectricTestRunner.class)
public class TimedAuctionJobTest {
    @Test
    public void auctionTabShowsSessionWhoseItemTakesBid() throws Exception {
        final ApiServer api = AppHost.api();
        String sessionId = (String) Account.post(api, "auctionv2/create", "name=Autumn session&status=1&showtime=600").get("id");
        Account.post(api, "auctionv2/create", "seriesid=" + sessionId
                + "&name=Song dynasty tea bowl&postage=0&baseprice=1000&showtime=600&itemstatus=1&content=[]&offer_list=[]");
        Account.post(api, "auctionv2/create", "name=Winter session&status=0&showtime=7320&starttime=" + (System.currentTimeMillis() / 1000 + 7320));
        SignIn.as(api, "13800004501", "bidder45");

        // the Auction tab shows the session as a block of its items
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_auction_layout).performClick();
        final View tab = home.getWindow().getDecorView();
        AppHost.await(() -> Views.find(tab, "Song dynasty tea bowl") != null, 4000);
        assertNotNull(Views.find(tab, "起拍价 1000 元"));
        assertTrue(Views.tap(tab, "Song dynasty tea bowl"));
        final AuctionActivity session = MyTab.follow(home, AuctionActivity.class);
        final TextView name = (TextView) session.findViewById(R.id.auction_name_text);
        AppHost.await(() -> "Song dynasty tea bowl".equals(name.getText().toString()), 3000);
        assertNotNull(Views.find(session.getWindow().getDecorView(), "Song dynasty tea bowl"));

        session.findViewById(R.id.auction_add_img).performClick();
        session.findViewById(R.id.auction_give_price_text).performClick();
        AppHost.await(() -> Views.find(session.getWindow().getDecorView(), "1100 元") != null, 3000);
        assertNotNull("my bid is the current price", Views.find(session.getWindow().getDecorView(), "1100 元"));

        // the block's arrow opens the session's page
        ((View) Views.find(tab, "Autumn session").getParent()).findViewById(R.id.image).performClick();
        final Activity list = MyTab.follow(home, AuctionListActivity.class);
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "Song dynasty tea bowl") != null, 3000);
        assertNotNull(Views.find(list.getWindow().getDecorView(), "Song dynasty tea bowl"));

        // a session that starts in two hours (its minutes field 1 or 2) takes a reminder: 开拍提醒 subscribes
        ((View) Views.find(tab, "Winter session").getParent()).findViewById(R.id.image).performClick();
        final View later = MyTab.follow(home, AuctionListActivity.class).getWindow().getDecorView();
        AppHost.await(() -> Views.find(later, "准时开拍") != null, 3000);
        assertTrue(Views.tap(later, "开拍提醒"));
        AppHost.await(() -> "拍卖提醒订阅成功啦！".equals(ShadowToast.getTextOfLatestToast()), 3000);
        assertEquals("a session two hours off takes a reminder", "拍卖提醒订阅成功啦！", ShadowToast.getTextOfLatestToast());
        assertTrue("auctionv2/remind sent", api.requests.toString().contains("auctionv2/remind"));
    }
}
