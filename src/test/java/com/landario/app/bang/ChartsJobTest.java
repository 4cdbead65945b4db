/*
 * Drives the chart screens end to end against the stub API server. Three accounts post topics, and
 * two of them carry the same encoded tag in their content. One of those gets likes and a comment,
 * and the test then opens the tag's chart from the My tab to check which rows show, their scores,
 * their order and the picture loaded on wifi. The helpers are reused by other tests: open routes a
 * link through TransferHelper.openLink and checks which activity resolves it, post signs in an
 * account before posting, and place maps a shown view back to its list position. The last step
 * opens a board link and checks the requests that screen sends.
 */
package com.landario.app.bang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.BangActivity;
import com.landario.app.browse.ViewImagesJobTest;
import com.landario.app.home.HomeFeedJobTest;
import com.landario.library.base.BaseApplication;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 27: the My tab's chart entry opens a tag's top chart (its own topics, the most liked and commented first), a board link asks the board. */
@RunWith(RobolectricTestRunner.class)
public class ChartsJobTest {
    static Intent open(String link, Class<?> screen) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(from, link);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return intent;
    }

    /** Posts a topic as a new account; returns its id. */
    static String post(ApiServer api, String mobile, String name, String form) throws Exception {
        // Each call signs in as the given account first, so the topic belongs to it and the token
        // read on the next line is that account's. type=1 goes with every topic, and form carries
        // the rest of the body already URL-encoded.
        SignIn.as(api, mobile, name);
        return new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&" + form)).getString("id");
    }

    /** The place in the list of the row that shows the view. */
    static int place(RecyclerView rows, View shown) {
        // Climbs from the shown view until its parent is the list itself, so the view reached is
        // the row's item view. The shown view must lie inside rows, or the climb runs past the
        // view tree and fails.
        while (shown.getParent() != rows) {
            shown = (View) shown.getParent();
        }
        // Answers the row's adapter position, which can be compared between rows even after
        // scrolling recycles other children.
        return rows.getChildAdapterPosition(shown);
    }

    @Test
    public void tagLinkShowsTheTagsTopicsAndBoardLinkAsksBoard() throws Exception {
        final ApiServer api = AppHost.api();
        // The picture is stored under the same key that the first topic's pics entry names, filled
        // with one colour so the chart's image can be checked by colour later.
        ViewImagesJobTest.stored(api, "topic/ring27.png", Color.rgb(0, 168, 107));
        // This topic and the third carry the same encoded tag in their content, and the bronze
        // topic has none, so only these two should reach the tag's chart.
        String liked = post(api, "13800000127", "jade lover", "content=my+%23%E7%BF%A1%E7%BF%A0%23+ring&pics="
                + java.net.URLEncoder.encode("[{\"url\":\"topic/ring27.png\",\"width\":60,\"height\":40}]", "UTF-8"));
        post(api, "13800000227", "bronze man", "content=a+bronze+bell");
        post(api, "13800000327", "jade newcomer", "content=a+new+%23%E7%BF%A1%E7%BF%A0%23+bead");
        // the older topic gets two likes and a comment
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + liked);
        // The like just sent came from the account signed in last, the third poster. Switching to
        // the bronze account adds the second like and the comment, so the liked topic scores 2 + 1
        // = 3.
        SignIn.as(api, "13800000227", "bronze man");
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + liked);
        SignIn.post(api, "comment/create", "token=" + BaseApplication.token + "&tid=" + liked + "&content=fine+ring");
        // the reader is on wifi, where the chart shows each topic's larger picture
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The shadow reports a connected wifi network, and the broadcast that follows lets
        // registered connectivity receivers see the change before the chart opens.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // the My tab's page carries the chart of a tag (翡翠)
        BangActivity chart = MyTab.open("翡翠榜", BangActivity.class);
        final View screen = chart.getWindow().getDecorView();
        // Rows arrive from the server asynchronously, so the test waits up to three seconds for
        // the author's name before reading anything in the row.
        AppHost.await(() -> Views.find(screen, "jade lover") != null, 3000);
        TextView first = Views.find(screen, "jade lover");
        assertNotNull("the tag's topic shows, by its author", first);
        assertNull("a topic without the tag does not", Views.find(screen, "bronze man"));
        // The score sits beside the author name under the same parent; 3 is the two likes plus the
        // one comment set up above.
        assertEquals("ranked by its likes and comments", "3", ((TextView) ((View) first.getParent()).findViewById(R.id.usr_index_text)).getText().toString());
        RecyclerView rows = (RecyclerView) chart.findViewById(R.id.bang_recycler_view);
        int top = place(rows, first);
        // The holder is taken by the adapter position of the first author's row, so the image
        // checked belongs to that same row.
        final ImageView picture = (ImageView) rows.findViewHolderForAdapterPosition(top).itemView.findViewById(R.id.main_image_view);
        // The picture loads asynchronously; a non-zero shown colour means something has been
        // drawn, and the next line checks that it is the stored green.
        AppHost.await(() -> HomeFeedJobTest.shown(picture) != 0, 3000);
        assertEquals("with its larger picture", Color.rgb(0, 168, 107), HomeFeedJobTest.shown(picture));
        // Each evaluation scrolls once, and because of && the search runs only when scrollDown
        // reports true, so polling keeps scrolling until the newcomer's row is bound.
        AppHost.await(() -> Views.scrollDown(screen) && Views.find(screen, "jade newcomer") != null, 3000);
        TextView second = Views.find(screen, "jade newcomer");
        // The newer tagged topic has no likes or comments, so its score is 0.
        assertEquals("0", ((TextView) ((View) second.getParent()).findViewById(R.id.usr_index_text)).getText().toString());
        // Comparing adapter positions shows that the score-3 topic ranks ahead of the score-0 one.
        assertTrue("the newer topic with none comes after it", place(rows, second) > top);

        // A board link with id 31 must resolve to BangActivity, and the screen is built with that
        // intent.
        Robolectric.buildActivity(BangActivity.class, open("landario://bang?id=31", BangActivity.class)).setup();
        // The stub server records each request; waiting for the board request shows the screen has
        // started loading before the history request is checked.
        AppHost.await(() -> api.requests.toString().contains("event/board?"), 3000);
        String asked = api.requests.toString();
        // The board screen must ask both for the board and for its history, and must carry the id
        // from the link as boardid.
        assertTrue(asked.contains("event/board_history?") && asked.contains("boardid=31"));
    }
}
