package com.landario.app.topic;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.activity.CollectionListActivity;
import com.landario.app.bean.CollectBean;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 26: the My tab's favourites link opens my favourites, which lists the topics I keep and no others. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {
    @Test
    public void favouritesListTheKeptTopics() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000027", "collector26");
        String token = BaseApplication.userId;
        String kept = new JSONObject(SignIn.post(api, "topic/create", "token=" + token + "&type=1&content=a+lacquer+box")).getString("id");
        String dropped = new JSONObject(SignIn.post(api, "topic/create", "token=" + token + "&type=1&content=a+tin+box")).getString("id");
        SignIn.post(api, "topic/fav", "token=" + token + "&tid=" + kept);
        SignIn.post(api, "topic/fav", "token=" + token + "&tid=" + dropped);
        assertEquals(0, new JSONObject(SignIn.post(api, "topic/fav", "token=" + token + "&tid=" + dropped)).getInt("status"));

        Activity myTab = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(myTab, "landario://mycollect");
        Intent link = shadowOf(myTab).getNextStartedActivity();
        assertEquals(CollectionListActivity.class.getName(), myTab.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        CollectionListActivity favourites = Robolectric.buildActivity(CollectionListActivity.class, link).setup().get();
        AppHost.await(() -> favourites.findViewById(R.id.wenwan_list_view) != null
                && ((ListView) favourites.findViewById(R.id.wenwan_list_view)).getAdapter() != null
                && !((ListView) favourites.findViewById(R.id.wenwan_list_view)).getAdapter().isEmpty(), 3000);
        ListView list = (ListView) favourites.findViewById(R.id.wenwan_list_view);
        int headers = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - headers - list.getFooterViewsCount());
        CollectBean topic = (CollectBean) list.getAdapter().getItem(headers);
        assertEquals(kept, topic.tid);
        assertEquals("a lacquer box", topic.content);
    }
}
