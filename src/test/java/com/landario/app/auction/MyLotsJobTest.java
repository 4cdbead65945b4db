package com.landario.app.auction;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.mic_auction.jiangba.ui.activities.UserAuctionListActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Job 42: manage my listed lots; the dashboard link lists only my lots on sale, and one is deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class MyLotsJobTest {
    @Test
    public void listMineAndDeleteOne() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "c2c_product/create", "title=Someone else's inkstone&type=1&pics=[]");
        SignIn.as(api, "13800000042", "lotseller");
        final String mine = (String) Account.post(api, "c2c_product/create",
                "token=" + BaseApplication.userId + "&title=My jade seal&type=1&curprice=90&pics=[]").get("id");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.userId + "&title=My ended brush pot&type=1&endtime=2020-01-01 10:00&pics=[]");

        Activity dashboard = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(dashboard, "landario://myselllist?type=going");
        Intent link = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(UserAuctionListActivity.class.getName(),
                dashboard.getPackageManager().resolveActivity(link, 0).activityInfo.name);

        final Activity list = Robolectric.buildActivity(UserAuctionListActivity.class, link).setup().visible().get();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "My jade seal") != null, 3000);
        View row = Views.find(list.getWindow().getDecorView(), "My jade seal");
        assertNotNull(row);
        assertNull(Views.find(list.getWindow().getDecorView(), "Someone else's inkstone"));
        assertNull("an ended lot is not on sale", Views.find(list.getWindow().getDecorView(), "My ended brush pot"));

        while (row.findViewById(R.id.auction_del_text) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.auction_del_text).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        AppHost.await(() -> Views.find(list.getWindow().getDecorView(), "My jade seal") == null, 3000);
        assertNull(Views.find(list.getWindow().getDecorView(), "My jade seal"));
        for (Map<String, Object> lot : api.items("c2c_product")) {
            assertFalse("the deleted lot is still kept", mine.equals(lot.get("id")));
        }
    }
}
