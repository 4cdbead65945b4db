package com.landario.app.home;

import android.view.View;

import com.landario.app.AppHost;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.HomeActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/** Job 19: the Home tab's hot feed shows the topics the server holds, each with its author. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest {
    @Test
    public void hotFeedShowsTheServersTopicsWithTheirAuthors() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000119", "jade lover");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&pics=%5B%5D&content=an+old+jade+ring");
        SignIn.as(api, "13800000019", "reader19");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().visible().get();
        final View screen = home.getWindow().getDecorView();
        AppHost.await(() -> Views.find(screen, "an old jade ring") != null, 5000);
        assertNotNull("the topic shows", Views.find(screen, "an old jade ring"));
        assertNotNull("its author shows", Views.find(screen, "jade lover"));
    }
}
