package com.landario.app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MyActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the My tab shows the signed-in account (name, follows, fans, orders to pay) and leads to the profile editor
 * and my own page; my seller page shows the shop the server keeps for me.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    @Test
    public void myTabShowsAccountAndSellerPageShowsShop() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13000000013", "Tab Owner");
        String neighbour = SignIn.as(api, "13000000131", "Neighbour");
        Account.order(api, "status=1", "Jade cup", neighbour, me);
        SignIn.post(api, "user/follow", "token=" + BaseApplication.userId + "&touid=" + me + "&dir=add");
        // the shop the server opened for the account
        SignIn.post(api, "shop/create", "uid=" + me + "&shopname=Owner+Jades&status=1");
        SignIn.as(api, "13000000013", "Tab Owner");

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        final View my = home.getWindow().getDecorView();
        AppHost.await(() -> Views.find(my, "Tab Owner") != null, 4000);
        TextView follows = (TextView) home.findViewById(R.id.user_follow_text);
        TextView fans = (TextView) home.findViewById(R.id.user_fance_text);
        assertTrue(Views.onScreen(follows) && Views.onScreen(fans));
        assertEquals("0", follows.getText().toString());
        assertEquals("1", fans.getText().toString());
        TextView toPay = (TextView) home.findViewById(R.id.wait_for_pay_count_view);
        assertTrue("my order to pay is counted", Views.onScreen(toPay) && "1".equals(toPay.getText().toString()));

        home.findViewById(R.id.head_view).performClick();
        assertEquals(EditUsrInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        ((View) Views.find(my, "Tab Owner").getParent()).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowseUserInfoActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(me, page.getStringExtra("uid"));

        TransferHelper.openLink(home, "landario://myshop");
        final View shop = Robolectric.buildActivity(MyActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        AppHost.await(() -> Views.find(shop, "Owner Jades") != null, 3000);
        assertNotNull(Views.find(shop, "Owner Jades"));
        assertNotNull(Views.find(shop, "粉丝1"));
    }
}
