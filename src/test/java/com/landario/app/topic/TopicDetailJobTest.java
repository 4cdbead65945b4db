package com.landario.app.topic;

import android.content.Intent;
import android.widget.EditText;

import com.landario.app.SignIn;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 20: a topic opened by its id shows, and a comment typed under it reaches the server for that topic. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobTest {
    @Test
    public void commentOnATopicReachesTheServer() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000020", "seller");
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.userId
                + "&type=1&content=a+bronze+mirror")).getString("id");
        SignIn.as(api, "13800000021", "reader");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", tid);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().get();
        AppHost.await(() -> api.requests.toString().contains("topicV2/show?"), 3000);
        assertTrue(api.requests.toString().contains("tid=" + tid));

        ((EditText) detail.findViewById(R.id.new_input_widget_input_text)).setText("is it Tang or later?");
        detail.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> !api.items("comment").isEmpty() && tid.equals(api.items("comment").get(0).get("tid")), 3000);
        List<Map<String, Object>> comments = api.items("comment");
        assertEquals(tid, comments.get(0).get("tid"));
        assertEquals("is it Tang or later?", comments.get(0).get("content"));
    }
}
