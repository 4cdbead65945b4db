/*
 * Checks that shop edits reach the shop page. It creates a shop for the signed-in user and opens
 * its page from a shop link carrying that user's uid. From there it moves to the info editor and
 * then to the name screen, started for a result, whose result is passed back by hand. Next it
 * picks a single-colour avatar from the album, and finally pauses and resumes the same page so the
 * page can show the new name and picture. Native graphics make drawing produce real pixels for the
 * colour checks and the saved screenshot.
 */
package com.landario.app.shop;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Account;
import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.shop.ui.activity.FixShopNameActivity;
import com.landario.app.shop.ui.activity.ShopActivity;
import com.landario.app.shop.ui.activity.ShopEditInfoActivity;
import com.landario.library.base.BaseApplication;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 47: edit my shop; from my shop's page, the new shop name is shown on the edit screen and, back on the page, kept;
 * a new avatar picked there shows on the page when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShopEditJobTest {
    @Test
    public void renameShop() throws Exception {
        final ApiServer api = AppHost.api();
        String uid = SignIn.as(api, "13800004701", "jadeseller");
        // The shop is created under the session token, so it belongs to the user whose uid goes
        // into the page's link.
        Account.post(api, "shop/create", "token=" + BaseApplication.token + "&shopname=Old Jade&status=1");
        ActivityController<ShopActivity> page = Robolectric.buildActivity(ShopActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("landario://shop?id=" + uid))).setup();
        final TextView shopName = (TextView) page.get().findViewById(R.id.shop_name_text);
        final TextView edit = (TextView) page.get().findViewById(R.id.shop_focus_text);
        // Another test shows this view as a visitor's follow button; waiting for "编辑资料" makes the
        // click the owner's edit action.
        AppHost.await(() -> "编辑资料".equals(edit.getText().toString()), 3000);
        edit.performClick();
        // This is a plain start, not one for a result, so the editor is built straight from the
        // intent and nothing is returned to the page.
        Intent editing = shadowOf(page.get()).getNextStartedActivity();
        assertEquals(ShopEditInfoActivity.class.getName(), editing.getComponent().getClassName());

        ShopEditInfoActivity editor = Robolectric.buildActivity(ShopEditInfoActivity.class, editing).setup().get();
        // The editor starts with the name set at creation, and the name screen must offer the same
        // text before it is changed.
        assertEquals("Old Jade", ((TextView) editor.findViewById(R.id.shop_name_text)).getText().toString());
        editor.findViewById(R.id.shop_name_layout).performClick();
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(FixShopNameActivity.class.getName(), next.intent.getComponent().getClassName());

        final FixShopNameActivity fix = Robolectric.buildActivity(FixShopNameActivity.class, next.intent).setup().get();
        EditText name = (EditText) fix.findViewById(R.id.fix_nick_name_edit);
        assertEquals("Old Jade", name.getText().toString());
        name.setText("New Jade");
        fix.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(fix::isFinishing, 3000);
        // The name screen's result is delivered to the editor by hand; the editor's label must
        // then read the new name.
        shadowOf(editor).receiveResult(next.intent, shadowOf(fix).getResultCode(), shadowOf(fix).getResultIntent());
        assertEquals("New Jade", ((TextView) editor.findViewById(R.id.shop_name_text)).getText().toString());
        // a new avatar picked from the album and cropped
        editor.findViewById(R.id.shop_head_layout).performClick();
        // The avatar row's click opens a menu popup, which is then the latest one; its album entry
        // is tapped once it is present.
        final View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.tap(menu, "从相册选择"), 3000);
        // rgb(40, 60, 200) is the colour of the picked picture; the same colour is then looked for
        // in the editor and on the page.
        Album.pickAndCrop(editor, Color.rgb(40, 60, 200));
        final View edited = editor.findViewById(R.id.shop_icon_img);
        AppHost.await(() -> Album.shows(edited, Color.rgb(40, 60, 200)), 5000);

        // The existing page is paused and resumed rather than rebuilt, so its old views must pick
        // up the new name and avatar.
        page.pause().resume();
        AppHost.await(() -> "New Jade".equals(shopName.getText().toString()), 3000);
        assertNotNull(Views.find(page.get().getWindow().getDecorView(), "New Jade"));
        final View avatar = page.get().findViewById(R.id.shop_icon_img);
        AppHost.await(() -> Album.shows(avatar, Color.rgb(40, 60, 200)), 3000);
        // The screenshot is written before the last assertion, so it is kept even when that
        // assertion fails.
        Views.save(page.get(), new File("target/shop-avatar.png"));
        assertTrue("the new avatar shows", Album.shows(avatar, Color.rgb(40, 60, 200)));
    }
}
