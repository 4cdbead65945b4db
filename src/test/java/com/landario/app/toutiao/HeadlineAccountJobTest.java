package com.landario.app.toutiao;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.Views;
import com.landario.app.toutiao.ui.activity.ToutiaoMPActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 37: follow a headline account; its page lists its posts, and the follow button follows and unfollows it. */
@RunWith(RobolectricTestRunner.class)
public class HeadlineAccountJobTest {
    @Test
    public void accountPageFollowsAndUnfollows() throws Exception {
        final ApiServer api = AppHost.api();
        Account.post(api, "toutiao/create", "title=Ten marks of a Ming vase&mpuid=501");
        LandaRioApplication.appVersion = "4002";

        final Activity page = Robolectric.buildActivity(ToutiaoMPActivity.class,
                new Intent().putExtra("id", "501")).setup().visible().get();
        final TextView follow = (TextView) page.findViewById(R.id.wenwan_right_title_text);
        AppHost.await(() -> Views.find(page.getWindow().getDecorView(), "Ten marks of a Ming vase") != null
                && "关注".equals(follow.getText().toString()), 3000);
        assertNotNull(Views.find(page.getWindow().getDecorView(), "Ten marks of a Ming vase"));
        assertTrue(api.requests.toString().contains("toutiao/posts?"));
        assertTrue(api.requests.toString().contains("toutiao/author?"));

        follow.performClick();
        AppHost.await(() -> "已关注".equals(follow.getText().toString()), 3000);
        assertEquals("已关注", follow.getText().toString());
        assertEquals("501", api.items("toutiao").get(0).get("mpuid"));

        follow.performClick();
        AppHost.await(() -> "关注".equals(follow.getText().toString()), 3000);
        assertEquals("关注", follow.getText().toString());
    }
}
