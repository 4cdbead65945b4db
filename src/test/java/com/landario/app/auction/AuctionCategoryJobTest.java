package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.Views;
import com.landario.app.bean.AuctionCategoryBean;
import com.landario.app.mic_auction.ui.activities.AuctionAllCategoryActivity;
import com.landario.app.mic_auction.ui.activities.AuctionListCategoryActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 38: browse the auction market by category; the categories show, and a sub-category opens its lot list. */
@RunWith(RobolectricTestRunner.class)
public class AuctionCategoryJobTest {
    @Test
    public void pickSubCategory() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "weipai/create", "name=Jade&classid=10&sub=[{\"name\":\"Bangles\",\"classid\":\"11\"},"
                + "{\"name\":\"Pendants\",\"classid\":\"12\"}]");

        final Activity all = Robolectric.buildActivity(AuctionAllCategoryActivity.class).setup().visible().get();
        AppHost.await(() -> Views.find(all.getWindow().getDecorView(), "Pendants") != null, 3000);
        assertTrue(api.requests.toString().contains("weipai/category?"));
        assertNotNull("the category tab, its name in two lines", Views.find(all.getWindow().getDecorView(), "Ja\nde"));
        View pendants = Views.find(all.getWindow().getDecorView(), "Pendants");
        assertNotNull(pendants);

        while (!pendants.hasOnClickListeners()) {
            pendants = (View) pendants.getParent();
        }
        pendants.performClick();
        Intent list = shadowOf(all).getNextStartedActivity();
        assertEquals(AuctionListCategoryActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("12", list.getStringExtra("id"));
        assertEquals("Pendants", ((AuctionCategoryBean) list.getSerializableExtra("extra")).name);
    }
}
