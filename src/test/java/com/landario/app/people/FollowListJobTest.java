/*
 * Checks the fans and following lists. A second account follows the first, opens a shop and posts
 * a topic that the first account likes. From the My tab, the fans screen must show the fan's level
 * and like count, and following back must turn the button into a legible 互相关注. The followed-shops
 * tab then lists the shop and opens ShopActivity, and tapping 互相关注 in the following list brings
 * the follow button back. Each SignIn.post sends BaseApplication.token, so every post acts as the
 * account signed in just before it. The row helper is also used by RecFollowJobTest.
 */
package com.landario.app.people;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.FollowActivity;
import com.landario.app.activity.FollowListActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 14: a new fan shows under my fans, following back there makes it mutual (the followed button shows its word; the shop then shows under my followed shops), and my following list takes it back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowListJobTest {
    /** The list row holding this shown text. */
    static View row(View text) {
        // Precondition: the text must sit inside an AbsListView. Otherwise the climb reaches a
        // parent that is not a View and the cast throws.
        View v = text;
        // The loop stops at the list's direct child, so the view returned is the whole row and not
        // an inner layout.
        while (!(v.getParent() instanceof AbsListView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    /** Whether the word on a button stands out from the button's face, as drawn on screen. */
    static boolean legible(TextView word) {
        // The word's direct parent is treated as the button, and the word's bounds are read
        // relative to it.
        View button = (View) word.getParent();
        // The bitmap matches the button's size, so a button that is not laid out yet (zero width
        // or height) makes createBitmap throw.
        Bitmap drawn = Bitmap.createBitmap(button.getWidth(), button.getHeight(), Bitmap.Config.ARGB_8888);
        button.draw(new Canvas(drawn));
        // The face colour is sampled halfway between the button's left edge and the word's left
        // edge, at mid height. For example, a word starting at x=40 on a 60-pixel-high button is
        // sampled at (20, 30).
        int face = drawn.getPixel(word.getLeft() / 2, button.getHeight() / 2);
        // Scans every pixel inside the word's bounds. The first pixel that differs from the face
        // is enough to show that something is drawn there.
        for (int x = word.getLeft(); x < word.getRight(); x++) {
            for (int y = word.getTop(); y < word.getBottom(); y++) {
                if (drawn.getPixel(x, y) != face) {
                    return true;
                }
            }
        }
        // Every pixel matched the face, so the word is the same colour as the button or draws
        // nothing.
        return false;
    }

    @Test
    public void followBackFromFansThenUnfollow() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13100000014", "Keeper Li");
        SignIn.as(api, "13100000141", "Jade Friend");
        // Sent while the second account is signed in, so it makes that account follow the first.
        SignIn.post(api, "user/follow", "token=" + BaseApplication.token + "&touid=" + me + "&dir=add");
        SignIn.post(api, "shop/create", "token=" + BaseApplication.token + "&shopname=Jade+Friend+Store");
        // The topic's id is read from the JSON reply so the like below can name it.
        String tid = new JSONObject(SignIn.post(api, "topic/create", "token=" + BaseApplication.token + "&type=1&content=a+jade+cup")).getString("id");
        SignIn.as(api, "13100000014", "Keeper Li");
        // Back as the first account; this one like is what makes the fan's row read 被赞 1 次.
        SignIn.post(api, "topic/up", "token=" + BaseApplication.token + "&tid=" + tid);
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.wenwan_tabs_my_layout).performClick();
        final View my = home.getWindow().getDecorView();
        // The user's own name appearing shows the My tab has loaded.
        AppHost.await(() -> Views.find(my, "Keeper Li") != null, 4000);
        View fansCount = home.findViewById(R.id.user_fance_layout);
        assertTrue(Views.onScreen(fansCount));
        fansCount.performClick();
        FollowActivity fansScreen = Robolectric.buildActivity(FollowActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final View fans = fansScreen.getWindow().getDecorView();
        AppHost.await(() -> Views.find(fans, "Jade Friend") != null, 3000);
        // The fan's row is looked up again for each check instead of being kept, so every check
        // sees the list as it is now.
        assertNotNull("the fan's level", Views.find(row(Views.find(fans, "Jade Friend")), "Lv.1"));
        assertNotNull("and the likes its topics got", Views.find(row(Views.find(fans, "Jade Friend")), "被赞 1 次"));
        // The follow button is looked up inside the fan's own row, so the click goes to this fan.
        View follow = row(Views.find(fans, "Jade Friend")).findViewById(R.id.usr_add_follow_text);
        assertTrue(Views.onScreen(follow));
        follow.performClick();
        // After following back, the button's word changes to 互相关注 somewhere on the fans screen.
        AppHost.await(() -> Views.find(fans, "互相关注") != null, 3000);
        TextView followed = Views.find(row(Views.find(fans, "Jade Friend")), "互相关注");
        Views.save(fansScreen, new File("target/follow-fans.png"));
        assertTrue("the followed button's word shows", legible(followed));

        home.findViewById(R.id.user_follow_layout).performClick();
        // visible() lets the pager lay out and draw, which the tab slide below waits on.
        final View shops = Robolectric.buildActivity(FollowListActivity.class, shadowOf(home).getNextStartedActivity()).setup().visible().get().getWindow().getDecorView();
        Views.tap(shops, "店铺");
        // the pager slides to the tab as the screen is drawn
        Views.awaitDrawn(shops, () -> Views.find(shops, "Jade Friend Store") != null, 3000);
        assertNotNull("the followed seller's shop", Views.find(shops, "Jade Friend Store"));
        Views.tap(shops, "Jade Friend Store");
        // The started intent is resolved through the package manager, so the test checks the
        // activity it actually reaches, not only its component.
        assertEquals(ShopActivity.class.getName(), home.getPackageManager().resolveActivity(shadowOf(home).getNextStartedActivity(), 0).activityInfo.name);

        home.findViewById(R.id.user_follow_layout).performClick();
        // A fresh following list is built so it loads after the follow-back.
        final View following = Robolectric.buildActivity(FollowListActivity.class, shadowOf(home).getNextStartedActivity()).setup().get().getWindow().getDecorView();
        AppHost.await(() -> Views.find(following, "互相关注") != null, 3000);
        ((View) Views.find(following, "互相关注").getParent()).performClick();
        // Unfollowing shows the follow button in the row again.
        AppHost.await(() -> Views.onScreen(row(Views.find(following, "Jade Friend")).findViewById(R.id.usr_add_follow_text)), 3000);
        assertTrue(Views.onScreen(row(Views.find(following, "Jade Friend")).findViewById(R.id.usr_add_follow_text)));
    }
}
