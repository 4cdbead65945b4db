/*
 * Holds two tests of the lot search screen against the ApiServer. The first seeds two lots and
 * types a word, then fires the keyboard's search action. It checks the results, the last request
 * sent and the detail intent that tapping a result starts. The second checks that a typed word
 * shows up in the search history list after the input is tapped again.
 */
package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.MicAuctionDetailActivity;
import com.landario.app.mic_auction.ui.activities.AuctionSearchActivity;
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

/** Job 39: search auction lots; the lot matching the typed word is listed (the other not) and opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class AuctionSearchJobTest {
    @Test
    public void searchFindsLot() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800003901", "seller39");
        // The create call's answer carries the new lot's id. It is kept so the detail intent can
        // be matched to this lot later.
        final String id = (String) Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Hetian jade bangle&curprice=300&type=1").get("id");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Ming bronze mirror&curprice=500&type=1");

        final Activity search = Robolectric.buildActivity(AuctionSearchActivity.class).setup().visible().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("bangle");
        // Calling onEditorAction with IME_ACTION_SEARCH stands in for the keyboard's search key.
        // No search button is tapped.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.await(() -> Views.find(search.getWindow().getDecorView(), "Hetian jade bangle") != null, 3000);

        View lot = Views.find(search.getWindow().getDecorView(), "Hetian jade bangle");
        assertNotNull(lot);
        assertNull(Views.find(search.getWindow().getDecorView(), "Ming bronze mirror"));
        // The test expects the search to be the newest entry in the request log. The string itself
        // is passed as the assertion message, so a failure shows the request that was actually
        // sent.
        String sent = api.requests.get(api.requests.size() - 1);
        assertTrue(sent, sent.startsWith("search/product?") && sent.contains("q=bangle"));

        // Climbs from the title text to the RecyclerView's direct child, the whole item view,
        // whose tap is expected to open the detail.
        while (!(lot.getParent() instanceof RecyclerView)) {
            lot = (View) lot.getParent();
        }
        lot.performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(MicAuctionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The id must be the one returned when the bangle lot was created, so the tap opens that
        // lot and not the mirror.
        assertEquals(id, detail.getStringExtra("id"));
    }

    @Test
    public void wordSearchedInThisSessionShowsAsHistory() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800003902", "buyer39");
        final Activity search = Robolectric.buildActivity(AuctionSearchActivity.class).setup().visible().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("bangle");
        // The word is typed and cancel is tapped, but no search action fires. The history is still
        // expected to hold the word.
        search.findViewById(R.id.search_cancle_text).performClick();
        input.performClick();
        final View history = search.findViewById(R.id.auction_search_history_recycler_view);
        // The search is scoped to the history RecyclerView, so the word sitting in the input field
        // cannot satisfy it.
        AppHost.await(() -> Views.find(history, "bangle") != null, 2000);
        assertNotNull("the word searched shows under 历史搜索", Views.find(history, "bangle"));
    }
}
