/*
 * Covers the recommended-follow screen in two tests. The first follows a collector from the
 * recommendations, reads the stored follow record, then opens search from the same screen and
 * finds that user shown as followed. The second builds a mutual follow, opens the followed menu
 * from both the recommendations and the search results, and uses assertChatOpens to check that its
 * chat button starts ChatRoomActivity for that user. Each test's sign-in order matters: the
 * account signed in last is the one the screens act for.
 */
package com.landario.app.people;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.RecFollowActivity;
import com.landario.app.activity.SearchActivity;
import com.landario.app.chat.ChatRoomActivity;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 15: follow a recommended collector, then find them by name in the user search. */
@RunWith(RobolectricTestRunner.class)
public class RecFollowJobTest {
    @Test
    public void followRecommendedThenFindByName() throws Exception {
        ApiServer api = AppHost.api();
        // Amber Collector is registered first so they can appear among the recommendations for the
        // next account.
        String amber = SignIn.as(api, "13100000151", "Amber Collector");
        String me = SignIn.as(api, "13100000015", "Seeker");
        final RecFollowActivity rec = Robolectric.buildActivity(RecFollowActivity.class).setup().get();
        final View recList = rec.findViewById(R.id.follow_list_view);
        AppHost.await(() -> Views.find(recList, "Amber Collector") != null, 3000);
        View suggested = FollowListJobTest.row(Views.find(recList, "Amber Collector"));
        // Clicks the follow button inside the collector's own row.
        suggested.findViewById(R.id.usr_add_follow_text).performClick();
        final View followed = suggested.findViewById(R.id.usr_followed_layout);
        AppHost.await(() -> Views.onScreen(followed), 3000);
        assertTrue(Views.onScreen(followed));
        // The first item the stub keeps under "user" is read as the follow, and its uid and touid
        // must name the two accounts.
        Map<String, Object> follow = api.items("user").get(0);
        assertEquals(me, follow.get("uid"));
        assertEquals(amber, follow.get("touid"));

        rec.findViewById(R.id.search_layout).performClick();
        // The search layout's click records the search screen's intent, which the test then
        // builds.
        Intent open = shadowOf(rec).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), open.getComponent().getClassName());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, open).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("amber");
        // Sends the search action the way the keyboard's search key would.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View found = search.findViewById(R.id.search_list_view);
        AppHost.await(() -> Views.find(found, "Amber Collector") != null, 3000);
        // The row found by search shows the followed layout, because the follow is already stored.
        assertTrue("followed already", Views.onScreen(FollowListJobTest.row(Views.find(found, "Amber Collector")).findViewById(R.id.usr_followed_layout)));
        // The query text must have reached the server as q=amber.
        assertTrue(api.requests.toString().contains("q=amber"));
    }

    @Test
    public void chatWithAMutualFollowFromTheFollowMenus() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13100000025", "Seeker2");
        String jade = SignIn.as(api, "13100000251", "Jade Friend");
        // Jade Friend follows Seeker2 first, so Seeker2's follow-back below makes the follow
        // mutual.
        SignIn.post(api, "user/follow", "token=" + BaseApplication.token + "&touid=" + me + "&dir=add");
        // Signs Seeker2 in again, since the last sign-in decides which account the screens and
        // later calls act for.
        SignIn.as(api, "13100000025", "Seeker2");
        ((LandaRioApplication) RuntimeEnvironment.getApplication()).loginChat(null);
        RecFollowActivity rec = Robolectric.buildActivity(RecFollowActivity.class).setup().get();
        final View recList = rec.findViewById(R.id.follow_list_view);
        AppHost.await(() -> Views.find(recList, "Jade Friend") != null, 3000);
        View suggested = FollowListJobTest.row(Views.find(recList, "Jade Friend"));
        suggested.findViewById(R.id.usr_add_follow_text).performClick();
        AppHost.await(() -> Views.onScreen(suggested.findViewById(R.id.usr_followed_layout)), 3000);
        // Tapping the followed layout of a mutual follow brings up the menu with the chat button.
        suggested.findViewById(R.id.usr_followed_layout).performClick();
        assertChatOpens(rec, jade);

        // This search screen is built without an intent, not through the recommendations screen's
        // search bar.
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText input = (EditText) search.findViewById(R.id.search_input_edit);
        input.setText("jade");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final View found = search.findViewById(R.id.search_list_view);
        AppHost.await(() -> Views.find(found, "Jade Friend") != null, 3000);
        // The chat menu opens here from the search results row.
        FollowListJobTest.row(Views.find(found, "Jade Friend")).findViewById(R.id.usr_followed_layout).performClick();
        assertChatOpens(search, jade);
    }

    /**
     * Precondition: the followed menu must already be open on this screen; btn_chat is looked up
     * across the whole activity.
     */
    private static void assertChatOpens(android.app.Activity screen, String uid) throws Exception {
        assertTrue("the menu offers chat to a mutual follow", screen.findViewById(R.id.btn_chat).isShown());
        screen.findViewById(R.id.btn_chat).performClick();
        // Polls with peek, which leaves the intent in place, then takes it with
        // getNextStartedActivity below.
        AppHost.await(() -> shadowOf(screen).peekNextStartedActivity() != null, 3000);
        Intent chat = shadowOf(screen).getNextStartedActivity();
        assertNotNull("tapping chat opens the chat with them", chat);
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        // The chat_user extra is read as a serialized ChatKitUser, and its uid must match the
        // mutual follow's uid.
        assertEquals(uid, ((ChatKitUser) chat.getSerializableExtra("chat_user")).uid);
    }
}
