package com.landario.app.auction;

import android.app.Activity;
import android.view.View;
import android.content.Intent;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.jiangba.ui.activities.JiangBaListActivity;
import com.landario.app.mic_auction.ui.activities.MicAuctionFacListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 43: track lots I bid on or subscribed to; after a bid on one lot's screen and a reminder set on
 * another's, the link to my bids lists the first, the link to my subscriptions and the My tab's reminders the
 * second; the falling-price lots filter by a kept category.
 */
@RunWith(RobolectricTestRunner.class)
public class MyBidsJobTest {
    /**
     * Builds the detail screen for the id and waits for its title, so the bid and reminder taps
     * hit loaded controls.
     */
    private static Activity lot(String id, String title) throws Exception {
        final Activity lot = Robolectric.buildActivity(MicAuctionDetailActivity.class, new Intent().putExtra("id", id)).setup().visible().get();
        AppHost.await(() -> Views.find(lot.getWindow().getDecorView(), title) != null, 3000);
        return lot;
    }

    private static Activity link(String url, String shown) throws Exception {
        // A bare Activity is enough as the context openLink starts from. The intent it fires is
        // read back from Robolectric's record.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(home, url);
        Intent link = shadowOf(home).getNextStartedActivity();
        // resolveActivity checks that the manifest maps the link to the list screen, not just that
        // some intent was fired.
        assertEquals(MicAuctionFacListActivity.class.getName(), home.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final Activity list = Robolectric.buildActivity(MicAuctionFacListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), shown) != null, 3000);
        return list;
    }

    @Test
    public void listsLotsIBidOnAndSubscribedTo() throws Exception {
        final ApiServer api = AppHost.api();
        // The nicknames Tang seller and Han seller are what the list rows show, so every check
        // below goes by them.
        SignIn.as(api, "13800004301", "Tang seller");
        String tang = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Tang mirror&type=1&baseprice=200&stepprice=50&pics=[]").get("id");
        SignIn.as(api, "13800004302", "Han seller");
        String han = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Han coin string&type=1&baseprice=10&pics=[]").get("id");
        SignIn.as(api, "13800000043", "bidder");

        final Activity lot = lot(tang, "Tang mirror");
        lot.findViewById(R.id.auction_add_img).performClick();
        lot.findViewById(R.id.auction_give_price_text).performClick();
        // The base of 200 plus the 50 step gives 250.00, which the screen shows once the bid is
        // taken.
        AppHost.await(() -> Views.find(lot.getWindow().getDecorView(), "250.00") != null, 3000);
        // Tapping the Han lot's comment layout is expected to set a reminder. The wait on
        // c2c_product/fav items makes sure the server stored it before any list is read.
        lot(han, "Han coin string").findViewById(R.id.mic_auction_comment_layout).performClick();
        AppHost.await(() -> !api.items("c2c_product/fav").isEmpty(), 3000);

        Activity bids = link("landario://subscribe?type=bid", "Tang seller");
        assertNotNull(Views.find(bids.getWindow().getDecorView(), "Tang seller"));
        // The bids list shows the price as ￥250, without the detail screen's decimals.
        assertNotNull("my bid is the lot's price now", Views.find(bids.getWindow().getDecorView(), "￥250"));
        // No bid was placed on the Han lot, so it must not be in the bids list.
        assertNull(Views.find(bids.getWindow().getDecorView(), "Han seller"));
        Activity subscribed = link("landario://subscribe?type=subscribe", "Han seller");
        assertNotNull(Views.find(subscribed.getWindow().getDecorView(), "Han seller"));
        assertNull(Views.find(subscribed.getWindow().getDecorView(), "Tang seller"));
        final HomeActivity home = MyTab.home();
        // The 开拍提醒 entry of the My tab opens the same list screen as the links, here holding the
        // reminders.
        final Activity reminds = MyTab.open(home, "开拍提醒", MicAuctionFacListActivity.class);
        AppHost.await(() -> Views.find(reminds.getWindow().getDecorView(), "Han seller") != null, 3000);
        assertNotNull(Views.find(reminds.getWindow().getDecorView(), "Han seller"));
        assertNull("no reminder set", Views.find(reminds.getWindow().getDecorView(), "Tang seller"));

        // the falling-price lots (an entry of the Micro-auction tab's block), filtered by a category picked from those kept
        Account.post(api, "weipai/create", "name=Jade&classid=40");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Falling jade disc&content=A white jade disc, Han&type=2&classid=40&baseprice=100&capprice=300&pics=[]");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Falling bronze bell&type=2&classid=50&baseprice=100&capprice=500&pics=[]");
        home.findViewById(R.id.wenwan_tabs_mic_auction_layout).performClick();
        // Views.tap sits inside the wait, so it is retried until the 降价拍 entry exists and has been
        // tapped, with a longer 4000 limit while the tab block loads.
        AppHost.await(() -> Views.tap(home.getWindow().getDecorView(), "降价拍"), 4000);
        final View falling = MyTab.follow(home, JiangBaListActivity.class).getWindow().getDecorView();
        // Waiting for ￥500, the bronze lot's cap, makes sure the unfiltered list has loaded before
        // the filter is applied.
        AppHost.await(() -> Views.find(falling, "￥500") != null, 3000);
        falling.findViewById(R.id.jiangba_filter_category_layout).performClick();
        // The popup may not exist yet, so the condition checks for it before trying to tap Jade in
        // it.
        AppHost.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && Views.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "Jade"), 3000);
        // the list slides in again as the screen is drawn
        Views.awaitDrawn(falling, () -> Views.find(falling, "￥500") == null, 3000);
        // The jade disc's cap of 300 shows as ￥300 once the list is filtered to classid 40.
        assertNotNull("the jade lot's price", Views.find(falling, "￥300"));
        assertNotNull("the jade lot's text", Views.find(falling, "A white jade disc, Han"));
        assertNull("the bronze lot's", Views.find(falling, "￥500"));
    }
}
