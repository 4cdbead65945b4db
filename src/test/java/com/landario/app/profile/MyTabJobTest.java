package com.landario.app.profile;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.activity.EditUsrInfoActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MyActivity;
import com.landario.app.mic_auction.jiangba.ui.activities.BaPublishActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 13: the My tab shows the signed-in account (name, follows, fans, orders to pay) and leads to the profile editor
 * and my own page; the page's entry 我的店铺 opens my seller page, which shows the shop the server keeps for me
 * with its sales and praise rate (five-star share of its reviews), and whose publish button leads to the publish form.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobTest {
    @Test
    public void myTabShowsAccountAndSellerPageShowsShop() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13000000013", "Tab Owner");
        String neighbour = SignIn.as(api, "13000000131", "Neighbour");
        Account.order(api, "status=1", "Jade cup", neighbour, me);
        SignIn.post(api, "user/follow", "token=" + BaseApplication.token + "&touid=" + me + "&dir=add");
        // two of my sales, reviewed by their buyer with five stars and with four
        for (String stars : new String[] {"5", "4"}) {
            Object sold = Account.order(api, "status=4", "Jade bowl", me, neighbour).get("id");
            SignIn.post(api, "order/comment", "token=" + BaseApplication.token + "&orderid=" + sold + "&stars=" + stars + "&content=fine");
        }
        // the shop the server opened for the account
        SignIn.post(api, "shop/create", "uid=" + me + "&shopname=Owner+Jades&status=1");
        SignIn.as(api, "13000000013", "Tab Owner");

        final HomeActivity home = MyTab.home();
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

        // the seller's page is an entry of the My tab's page; its publish button offers the kinds of lot
        final MyActivity seller = MyTab.open(home, "我的店铺", MyActivity.class);
        final View shop = seller.getWindow().getDecorView();
        AppHost.await(() -> Views.find(shop, "Owner Jades") != null, 3000);
        assertNotNull(Views.find(shop, "Owner Jades"));
        assertNotNull(Views.find(shop, "粉丝1"));
        assertNotNull(Views.find(shop, "销量2"));
        assertNotNull(Views.find(shop, "好评率50%"));
        seller.findViewById(R.id.mic_auction_publish_img).performClick();
        final View kinds = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.find(kinds, "一口价") != null, 2000);
        assertTrue(Views.tap(kinds, "一口价"));
        final Intent[] form = new Intent[1];
        AppHost.await(() -> (form[0] = shadowOf(seller).getNextStartedActivity()) != null, 2000);
        assertEquals(BaPublishActivity.class.getName(), form[0].getComponent().getClassName());
        assertEquals("一口价信息", form[0].getStringExtra("wwm_title"));
    }
}
