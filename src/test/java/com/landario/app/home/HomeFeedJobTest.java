package com.landario.app.home;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import com.landario.app.SignIn;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.activity.HomeActivity;
import com.landario.app.bean.TopicBean;
import com.landario.app.midier.adapter.HomeListAdapter;
import com.landario.app.midier.ui.fragment.BBSHotFragment;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Job 19: the Home tab's hot feed shows the topics the server holds. */
@RunWith(RobolectricTestRunner.class)
public class HomeFeedJobTest {
    static BBSHotFragment hot(FragmentActivity home) {
        for (Fragment tab : home.getSupportFragmentManager().getFragments()) {
            if (tab != null && tab.isAdded()) {
                for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                    if (page instanceof BBSHotFragment) {
                        return (BBSHotFragment) page;
                    }
                }
            }
        }
        return null;
    }

    @Test
    public void hotFeedShowsTheServersTopics() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000019", "jade lover");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&pics=%5B%5D&content=an+old+jade+ring");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        AppHost.await(() -> hot(home) != null, 3000);
        BBSHotFragment hot = hot(home);
        assertNotNull("the Home tab holds the hot feed", hot);
        final RecyclerView list = (RecyclerView) hot.getView().findViewById(R.id.recycler_view);
        final HomeListAdapter feed = (HomeListAdapter) list.getAdapter();
        AppHost.await(() -> !feed.getContentList().isEmpty(), 5000);
        assertTrue(api.requests.toString().contains("templateV2"));
        TopicBean newest = (TopicBean) feed.getContentList().get(0);
        assertEquals("an old jade ring", newest.content);
        assertEquals("jade lover", newest.username);
    }
}
