package com.landario.app.topic;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.topic.ui.activity.TopicDetailActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** Job 20: a topic opened by its id shows with its own comments, and a comment typed under it shows with its author. */
@RunWith(RobolectricTestRunner.class)
public class TopicDetailJobTest {
    @Test
    public void topicShowsItsCommentsAndTheOneTyped() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000120", "seller");
        String token = BaseApplication.userId;
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + token + "&type=1&content=a+bronze+mirror")).getString("id");
        String other = new JSONObject(SignIn.post(api, "topic/create", "token=" + token + "&type=1&content=a+jade+cup")).getString("id");
        SignIn.post(api, "comment/create", "token=" + token + "&tid=" + tid + "&content=found+in+Xian");
        SignIn.post(api, "comment/create", "token=" + token + "&tid=" + other + "&content=about+the+cup");
        SignIn.as(api, "13800000020", "reader20");

        Intent open = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("tid", tid);
        TopicDetailActivity detail = Robolectric.buildActivity(TopicDetailActivity.class, open).setup().visible().get();
        final View screen = detail.getWindow().getDecorView();
        // the comments come below the topic: the reader scrolls down to them
        AppHost.await(() -> Views.scrollDown(screen) && Views.find(screen, "found in Xian") != null, 3000);
        assertNotNull("the topic's comment shows", Views.find(screen, "found in Xian"));
        assertNull("another topic's does not", Views.find(screen, "about the cup"));

        ((EditText) detail.findViewById(R.id.new_input_widget_input_text)).setText("is it Tang or later?");
        detail.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> Views.find(screen, "is it Tang or later?") != null, 3000);
        assertNotNull("the typed comment shows", Views.find(screen, "is it Tang or later?"));
        assertNotNull("with its author", Views.find(screen, "reader20"));
    }
}
