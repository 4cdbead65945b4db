/*
 * Builds a marketplace scene through the stub API, then checks what a visitor and the owner see.
 * The shop's seller lists a fixed-price lot and a falling-price lot, another seller lists a lot
 * with the same title, and two fans follow the shop and each buy and review once. Signed in as the
 * visitor, the test opens the lot's detail screen, scrolls to the shop block, checks its counts
 * and follows it to the shop page. It then checks the page's counts and lot list, and following
 * the shop. Finally, signed in as the owner, it opens the same page from the My tab, where the
 * contact button is gone.
 */
package com.landario.app.shop;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.activity.MyActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerViewEx;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 46: visit a shop; a lot's shop block (its fans, sales and reviews) opens the shop's page with its lots (though its
 * seller also has a falling-price lot on sale, which keeps its own list), and the visitor follows the shop and may contact it;
 * the owner, opening the shop from the My tab, is not offered 联系商家.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopVisitJobTest {
    @Test
    public void openShopAndFollowIt() throws Exception {
        final ApiServer api = AppHost.api();
        String jade = SignIn.as(api, "13800004604", "jade46");
        // The shop is tied to the seller by uid, while the lots below are created under the token
        // of the same session.
        Account.post(api, "shop/create", "uid=" + jade + "&shopname=Jade House&status=1");
        // Only this type=1 lot's id is kept: it opens the detail screen. The type=2 lot, with cap
        // and step prices, is the falling-price one that must stay off the shop's list.
        String id = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Bangle&content=Jade House bangle&type=1&baseprice=100&pics=[]").get("id");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token
                + "&title=Bowl&content=Jade House falling bowl&type=2&baseprice=100&capprice=300&stepprice=10&pics=[]");
        SignIn.as(api, "13800004605", "other46");
        // A second seller's lot with the same title makes the shop list check tell lots apart by
        // their content, not by their title.
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Bangle&content=Other shop's bangle&type=1&baseprice=100&pics=[]");
        // Each fan follows the seller, has a status=4 order from the shop and reviews it; the
        // first number ends in 1 and gives 5 stars, the other gives 3.
        for (String fan : new String[] {"13800004601", "13800004602"}) {
            String buyer = SignIn.as(api, fan, "fan" + fan);
            Account.post(api, "user/follow", "token=" + BaseApplication.token + "&touid=" + jade + "&dir=add");
            // each fan bought from the shop and reviewed it, one with five stars
            Object sold = Account.order(api, "status=4", "Jade ring", jade, buyer).get("id");
            Account.post(api, "order/comment", "token=" + BaseApplication.token + "&orderid=" + sold + "&stars=" + (fan.endsWith("1") ? 5 : 3) + "&content=fine");
        }
        // The last sign-in is a fresh visitor, who neither follows the shop nor has bought from
        // it.
        SignIn.as(api, "13800004603", "visitor46");

        // the lot's shop block: the shop's sales, and its reviews / the five-star ones
        final Activity lot = Robolectric.buildActivity(MicAuctionDetailActivity.class, new Intent().putExtra("id", id)).setup().visible().get();
        final View list = ((PullToZoomRecyclerViewEx) lot.findViewById(R.id.mic_auction_detail_pull_to_zoom_view)).getRecyclerView();
        // Each pass scrolls the lot's list down 100 pixels until the shop's review text is on
        // screen, and scrolls 0 once it is there, so the list stops where the block shows.
        AppHost.await(() -> {
            View shown = lot.findViewById(R.id.shop_appraise_text);
            list.scrollBy(0, shown != null && Views.onScreen(shown) ? 0 : 100);
            return shown != null && Views.onScreen(shown);
        }, 3000);
        View block = lot.findViewById(R.id.shop_appraise_text);
        // The block is taken to be the nearest ancestor of the review text that also holds the
        // shop's name view.
        while (block.findViewById(R.id.usr_name_text) == null) {
            block = (View) block.getParent();
        }
        assertEquals("Jade House", ((TextView) block.findViewById(R.id.usr_name_text)).getText().toString());
        // "2/1" matches the two reviews, of which one has five stars; sales and fans are 2 each,
        // from the two fans' orders and follows.
        assertEquals("2/1", ((TextView) block.findViewById(R.id.shop_appraise_text)).getText().toString());
        assertEquals("2", ((TextView) block.findViewById(R.id.shop_sales_num_text)).getText().toString());
        assertEquals("2", ((TextView) block.findViewById(R.id.shop_fans_num_text)).getText().toString());
        // performClick returns true only when the block has a click listener, which here opens the
        // shop.
        assertTrue(block.performClick());

        final Activity shop = MyTab.follow(lot, ShopActivity.class);
        final TextView name = (TextView) shop.findViewById(R.id.shop_name_text);
        AppHost.await(() -> "Jade House".equals(name.getText().toString()), 3000);
        assertEquals("Jade House", name.getText().toString());
        // The page shows the same counts with the labels "粉丝" and "销量" in front.
        assertEquals("粉丝2", ((TextView) shop.findViewById(R.id.shop_fans_num_text)).getText().toString());
        assertEquals("销量2", ((TextView) shop.findViewById(R.id.shop_sales_num_text)).getText().toString());
        // the user swipes the shop's header up to its lots
        ((AppBarLayout) shop.findViewById(R.id.coordinator_head_layout)).setExpanded(false, false);
        AppHost.await(() -> Views.find(shop.getWindow().getDecorView(), "Jade House bangle") != null, 3000);
        assertNotNull("the shop's lot on sale", Views.find(shop.getWindow().getDecorView(), "Jade House bangle"));
        assertNull(Views.find(shop.getWindow().getDecorView(), "Other shop's bangle"));
        assertNull("the falling-price lot keeps its own list", Views.find(shop.getWindow().getDecorView(), "Jade House falling bowl"));

        final TextView focus = (TextView) shop.findViewById(R.id.shop_focus_text);
        assertEquals("关注", focus.getText().toString());
        focus.performClick();
        // Once the follow is acknowledged, the button turns to "取消关注" and the fan count goes from
        // 2 to 3.
        AppHost.await(() -> "取消关注".equals(focus.getText().toString()), 3000);
        assertEquals("取消关注", focus.getText().toString());
        assertEquals("粉丝3", ((TextView) shop.findViewById(R.id.shop_fans_num_text)).getText().toString());
        String follow = api.requests.stream().filter(r -> r.startsWith("user/follow?")).findFirst().get();
        assertTrue(follow, follow.contains("touid=" + jade));
        assertEquals("a visitor may contact the shop", View.VISIBLE, shop.findViewById(R.id.button_call_business).getVisibility());

        // the owner opens the same shop from the My tab: 我的店铺 > the shop's name
        SignIn.as(api, "13800004604", "jade46");
        final MyActivity mine = MyTab.open("我的店铺", MyActivity.class);
        // The shop's name in the "我的店铺" screen is tapped once it has loaded, and that tap starts
        // the shop page.
        AppHost.await(() -> Views.tap(mine.getWindow().getDecorView(), "Jade House"), 3000);
        final Activity own = MyTab.follow(mine, ShopActivity.class);
        final TextView edit = (TextView) own.findViewById(R.id.shop_focus_text);
        AppHost.await(() -> "编辑资料".equals(edit.getText().toString()), 3000);
        // For the owner, the contact button is not just hidden but GONE.
        assertEquals("the owner has no one to contact", View.GONE, own.findViewById(R.id.button_call_business).getVisibility());
    }
}
