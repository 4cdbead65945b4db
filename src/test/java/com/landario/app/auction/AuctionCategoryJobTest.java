/*
 * Seeds the server with a category holding two sub-categories and one lot in each, then walks the
 * real screens. The all-categories screen is built and made visible, a sub-category tap is
 * followed through the intent it fires, and that same intent builds the lot list. Each screen
 * loads asynchronously, so every check comes after a wait for a text that only the loaded data can
 * produce.
 */
package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.mic_auction.ui.activities.AuctionAllCategoryActivity;
import com.landario.app.mic_auction.ui.activities.AuctionListCategoryActivity;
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

/** Job 38: browse the auction market by category; the categories show, and a sub-category opens the list of its lots. */
@RunWith(RobolectricTestRunner.class)
public class AuctionCategoryJobTest {
    @Test
    public void pickSubCategory() throws Exception {
        final ApiServer api = AppHost.api();
        // The sub field is JSON for the children: Bangles is classid 11 and Pendants 12, under
        // Jade's 10. The lots below go one into each child.
        Account.post(api, "weipai/create", "name=Jade&classid=10&sub=[{\"name\":\"Bangles\",\"classid\":\"11\"},"
                + "{\"name\":\"Pendants\",\"classid\":\"12\"}]");
        SignIn.as(api, "13800003801", "seller38");
        // BaseApplication.token holds the token of the last sign-in, so both lots belong to
        // seller38.
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Jade leaf pendant&type=1&classid=12&baseprice=100&pics=[]");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Jade ring bangle&type=1&classid=11&baseprice=100&pics=[]");

        final Activity all = Robolectric.buildActivity(AuctionAllCategoryActivity.class).setup().visible().get();
        AppHost.await(() -> Views.find(all.getWindow().getDecorView(), "Pendants") != null, 3000);
        // The "?" pins the match to a weipai/category request sent with query parameters.
        assertTrue(api.requests.toString().contains("weipai/category?"));
        assertNotNull("the category tab, its name in two lines", Views.find(all.getWindow().getDecorView(), "Ja\nde"));
        View pendants = Views.find(all.getWindow().getDecorView(), "Pendants");
        assertNotNull(pendants);

        // The found view is the label text. The loop climbs to the nearest ancestor with a click
        // listener, which is the cell that takes the tap.
        while (!pendants.hasOnClickListeners()) {
            pendants = (View) pendants.getParent();
        }
        pendants.performClick();
        Intent list = shadowOf(all).getNextStartedActivity();
        assertEquals(AuctionListCategoryActivity.class.getName(), list.getComponent().getClassName());
        // The intent carries the sub-category's classid "12" as the id extra and the whole
        // category bean as the extra extra.
        assertEquals("12", list.getStringExtra("id"));
        assertEquals("Pendants", ((AuctionCategoryBean) list.getSerializableExtra("extra")).name);

        // Building the list from the captured intent gives it exactly the extras the tap sent.
        final Activity lots = Robolectric.buildActivity(AuctionListCategoryActivity.class, list).setup().visible().get();
        AppHost.await(() -> Views.find(lots.getWindow().getDecorView(), "Jade leaf pendant") != null, 3000);
        assertNotNull(Views.find(lots.getWindow().getDecorView(), "Jade leaf pendant"));
        // The bangle lot sits in classid 11, a sibling under the same parent Jade. Its absence
        // shows the list filters by the picked sub-category.
        assertNull(Views.find(lots.getWindow().getDecorView(), "Jade ring bangle"));
    }
}
