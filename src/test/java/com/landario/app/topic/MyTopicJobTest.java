package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.MyTopicActivity;
import com.landario.app.bean.TopicBean;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 25: the My tab's "my posts" link opens my posts, which lists mine and not others'. */
@RunWith(RobolectricTestRunner.class)
public class MyTopicJobTest {
    @Test
    public void myPostsListsOnlyMine() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000026", "neighbour");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=not+mine");
        String uid = SignIn.as(api, "13800000025", "author");
        SignIn.post(api, "topic/create", "token=" + BaseApplication.userId + "&type=1&content=my+carved+walnut");

        Activity myTab = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(myTab, "landario://mytopic");
        Intent link = shadowOf(myTab).getNextStartedActivity();
        assertEquals(MyTopicActivity.class.getName(), myTab.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        MyTopicActivity mine = Robolectric.buildActivity(MyTopicActivity.class, link).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.topic_listview);
        AppHost.await(() -> api.requests.toString().contains("type=myall") && list.getAdapter() != null
                && list.getAdapter().getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount(), 3000);

        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        TopicBean post = (TopicBean) list.getAdapter().getItem(list.getHeaderViewsCount());
        assertEquals("my carved walnut", post.content);
        assertEquals(uid, post.uid);
    }
}
