package com.landario.app.topic;

import android.content.Intent;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.topic.ui.activity.ShuoShuoNewActivity;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 35: a short post opened from a sub-topic's list loads by its id, and a comment typed under it reaches the server. */
@RunWith(RobolectricTestRunner.class)
public class ShortPostJobTest {
    @Test
    public void commentOnAShortPostReachesTheServer() throws Exception {
        final ApiServer api = AppHost.api();
        final String uid = SignIn.as(api, "13800000035", "reader35");
        // as the sub-topic's list opens it
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ShuoShuoNewActivity.class).putExtra("id", "735");
        ShuoShuoNewActivity post = Robolectric.buildActivity(ShuoShuoNewActivity.class, open).setup().get();
        AppHost.await(() -> api.requests.toString().contains("shuoshuo?"), 3000);
        assertTrue(api.requests.toString().contains("ssid=735"));

        ((EditText) post.findViewById(R.id.new_input_widget_input_text)).setText("lovely patina");
        post.findViewById(R.id.new_input_widget_send_text).performClick();
        AppHost.await(() -> !api.items("shuoshuo").isEmpty() && uid.equals(api.items("shuoshuo").get(0).get("uid")), 3000);
        Map<String, Object> comment = api.items("shuoshuo").get(0);
        assertEquals("735", comment.get("ssid"));
        assertEquals("lovely patina", comment.get("content"));
    }
}
