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
import com.landario.app.activity.HomeActivity;
import com.landario.app.mic_auction.ui.activities.AuctionActivityListActivity;
import com.landario.app.mic_auction.ui.activities.SecKillActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Job 44: join a flash sale, an entry of the Micro-auction tab's block; the sessions show as tabs by their start, and a
 * session lists the lots its seller put into it; the running campaigns list apart.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SeckillJobTest {
    /** The whole minutes of the countdown shown after this word ("HH:MM:" then the seconds). */
    private static int minutes(View root, String word) {
        String[] shown = ((TextView) ((View) Views.find(root, word).getParent()).findViewById(R.id.cut_down_center_text)).getText().toString().split(":");
        return Integer.parseInt(shown[0]) * 60 + Integer.parseInt(shown[1]);
    }

    @Test
    public void sessionShowsItsLots() throws Exception {
        final ApiServer api = AppHost.api();
        long now = System.currentTimeMillis() / 1000;
        // sessions kept with their times only: one running, one to come, one ended
        String acid = (String) Account.post(api, "activity/create",
                "title=Morning flash sale&displaystart=10:00&starttime=" + (now - 3600) + "&endtime=" + (now + 1800) + "&seckill=1").get("id");
        Account.post(api, "activity/create", "title=Noon flash sale&displaystart=12:00&starttime=" + (now + 3600) + "&endtime=" + (now + 7200) + "&seckill=1");
        Account.post(api, "activity/create", "title=Dawn flash sale&displaystart=08:00&starttime=" + (now - 7200) + "&endtime=" + (now - 3600) + "&seckill=1");
        SignIn.as(api, "13800004401", "seller44");
        Account.post(api, "c2c_product/create", "token=" + BaseApplication.token + "&title=Flash sale tea bowl&type=3&capprice=99&pics=[]&acid=" + acid);

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_mic_auction_layout).performClick();
        AppHost.await(() -> Views.tap(home.getWindow().getDecorView(), "限时秒杀"), 4000);
        final Activity sale = MyTab.follow(home, SecKillActivity.class);
        // the running session's page, which the pager slides to as the screen is drawn
        final View root = sale.getWindow().getDecorView();
        Views.awaitDrawn(root, () -> Views.find(root, "Flash sale tea bowl") != null, 3000);
        assertNotNull(Views.find(sale.getWindow().getDecorView(), "10:00"));
        // the sessions' tabs by their start, not as they were kept
        int[] morning = new int[2];
        int[] noon = new int[2];
        Views.find(sale.getWindow().getDecorView(), "10:00").getLocationOnScreen(morning);
        Views.find(sale.getWindow().getDecorView(), "12:00").getLocationOnScreen(noon);
        assertTrue(morning[0] < noon[0]);
        assertNotNull(Views.find(sale.getWindow().getDecorView(), "Flash sale tea bowl"));
        assertTrue(api.requests.toString().contains("activity/seckills?"));
        // each tab's state and the countdown (to the end of the running session, to the start of the one to come)
        assertNotNull(Views.find((View) Views.find(root, "08:00").getParent(), "已结束"));
        assertNotNull(Views.find((View) Views.find(root, "10:00").getParent(), "进行中"));
        assertNotNull(Views.find((View) Views.find(root, "12:00").getParent(), "即将开始"));
        assertEquals(30, minutes(root, "距本场结束"), 2);
        Views.tap(root, "12:00");
        Views.awaitDrawn(root, () -> Views.find(root, "距本场开始") != null, 3000);
        assertEquals(60, minutes(root, "距本场开始"), 2);
        Views.save(sale, new File("target/seckill-sessions.png"));

        // the auction campaigns (an entry of the block too): the running ones under the first tab, not one still to come
        Account.post(api, "activity/create", "title=Spring jade fair&starttime=2020-01-01 10:00&endtime=2099-01-01 10:00");
        Account.post(api, "activity/create", "title=Autumn jade fair&starttime=2099-01-01 10:00");
        AppHost.await(() -> Views.tap(home.getWindow().getDecorView(), "拍卖活动"), 4000);
        final View fairs = MyTab.follow(home, AuctionActivityListActivity.class).getWindow().getDecorView();
        AppHost.await(() -> Views.find(fairs, "Spring jade fair") != null, 3000);
        assertNotNull(Views.find(fairs, "Spring jade fair"));
        assertNull(Views.find(fairs, "Autumn jade fair"));
    }
}
