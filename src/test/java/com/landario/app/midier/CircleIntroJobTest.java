/*
 * Drives the circle info screen, and the screens it opens, through Robolectric against the stub
 * API. Each test first signs users in and posts circle data so the screens have something to load.
 * The info helpers open MidierInfoActivity for a circle id and wait for a given text. Tests call
 * them again after each change, so the checks read what a fresh load from the server shows. Where
 * the app is pointed at an unreachable port, the stub is put back in a finally block before any
 * further request.
 */
package com.landario.app.midier;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.midier.ui.activity.MidierGroupListActivity;
import com.landario.app.midier.ui.activity.MidierInfoActivity;
import com.landario.app.midier.ui.activity.MidierInfoChangeActivity;
import com.landario.app.midier.ui.activity.MidierSearchActivity;
import com.landario.library.base.BaseApplication;
import com.landario.library.util.Constants;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 32: a circle's keeper changes its intro and its logo from the circle's info page; an unchanged intro is refused,
 * a new one shows (saved again after a failed save), and a new logo shows when the page opens again; from its members'
 * page the keeper finds a member and makes them a manager; a blocked member is not counted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CircleIntroJobTest {
    static MidierInfoActivity info() throws Exception {
        return info("532", "Clay tea pets");
    }

    /**
     * Sends the circle id as the "id" extra and waits up to 3000 ms for the given text anywhere in
     * the window, so callers get a page whose data has already loaded.
     */
    static MidierInfoActivity info(String mid, String shown) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), MidierInfoActivity.class).putExtra("id", mid);
        MidierInfoActivity info = Robolectric.buildActivity(MidierInfoActivity.class, open).setup().visible().get();
        AppHost.await(() -> Views.find(info.getWindow().getDecorView(), shown) != null, 3000);
        return info;
    }

    @Test
    public void newIntroIsSavedUnchangedIsRefused() throws Exception {
        final ApiServer api = AppHost.api();
        // SignIn.as leaves the keeper's token in BaseApplication.token, and the post that creates
        // circle 532 sends it, so the keeper is the one who creates the circle.
        SignIn.as(api, "13800000032", "keeper32");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.token + "&mid=532&name=Tea+Pets&intro=Clay+tea+pets");
        MidierInfoActivity info = info();
        assertTrue("the keeper can tap the intro", Views.tap(info.getWindow().getDecorView(), "Clay tea pets"));
        Intent edit = shadowOf(info).getNextStartedActivity();
        assertEquals(MidierInfoChangeActivity.class.getName(), edit.getComponent().getClassName());
        final MidierInfoChangeActivity change = Robolectric.buildActivity(MidierInfoChangeActivity.class, edit).setup().get();
        EditText intro = (EditText) change.findViewById(R.id.edit_message);

        // The only difference is a trailing space. The assert below expects no midier/intro
        // request, so text that differs from the saved intro by surrounding whitespace must count
        // as unchanged.
        intro.setText("Clay tea pets ");
        change.findViewById(R.id.save_text).performClick();
        // The condition never holds, so this only gives any request 300 ms to be made before the
        // request log is checked.
        AppHost.await(() -> false, 300);
        assertFalse("unchanged intro, no request", api.requests.toString().contains("midier/intro"));

        intro.setText("Clay tea pets from Yixing");
        // the API can't be reached when the new intro is first saved; saved again, it goes
        System.setProperty(ApiServer.PROPERTY, api.baseUrl().replaceFirst(":\\d+/", ":1/"));
        Constants.initEnvironmentUrls();
        try {
            change.findViewById(R.id.save_text).performClick();
            AppHost.await(() -> "无网络，请检查您的网络设置！".equals(ShadowToast.getTextOfLatestToast()), 3000);
        } finally {
            // The retry below reaches the server only because this call puts the stub back in
            // place.
            AppHost.api();
        }
        // A failed save leaves the editor open with its text, so the same tap can save it again.
        assertFalse(change.isFinishing());
        change.findViewById(R.id.save_text).performClick();
        AppHost.await(change::isFinishing, 3000);
        assertTrue(change.isFinishing());
        // A new page is built, so the new intro it waits for must come from the server.
        info = info("532", "Clay tea pets from Yixing");
        assertNotNull("the info page shows the new intro", Views.find(info.getWindow().getDecorView(), "Clay tea pets from Yixing"));

        // a new logo picked from the album and cropped
        info.findViewById(R.id.midier_info_icon_img).performClick();
        // The logo tap shows a popup window, whose content view is taken from the application's
        // latest popup. The album entry is tapped inside the wait, which retries the tap until it
        // succeeds.
        final View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        AppHost.await(() -> Views.tap(menu, "从相册中选择"), 3000);
        // The same colour goes to Album.shows below, tying the picked picture to the logo checked
        // on the reopened page.
        Album.pickAndCrop(info, Color.rgb(200, 40, 40));
        AppHost.await(() -> "头像上传完成！".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertEquals("头像上传完成！", ShadowToast.getTextOfLatestToast());
        info = info("532", "Clay tea pets from Yixing");
        final View logo = info.findViewById(R.id.midier_info_icon_img);
        AppHost.await(() -> Album.shows(logo, Color.rgb(200, 40, 40)), 3000);
        // The screenshot is written before the assert, so it is there even when the check fails.
        // NATIVE graphics mode gives real pixels for the colour checks.
        Views.save(info, new File("target/circle-logo.png"));
        assertTrue("the new logo shows", Album.shows(logo, Color.rgb(200, 40, 40)));
    }

    @Test
    public void circleWithoutAnIntroOpensItsEditor() throws Exception {
        final ApiServer api = AppHost.api();
        SignIn.as(api, "13800000032", "keeper32");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.token + "&mid=536&name=Bodhi+Seeds");
        MidierInfoActivity info = info("536", "Bodhi Seeds");
        info.findViewById(R.id.midier_info_desc_text).performClick();
        MidierInfoChangeActivity change = Robolectric.buildActivity(MidierInfoChangeActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        assertEquals("the keeper writes the first intro", "", ((EditText) change.findViewById(R.id.edit_message)).getText().toString());
    }

    @Test
    public void keeperPromotesAFoundMember() throws Exception {
        final ApiServer api = AppHost.api();
        // Each SignIn.as replaces BaseApplication.token, so every post is made by the user signed
        // in just before it. The fan and the dealer follow circle 533, the buyer signs in but
        // follows nothing, and the keeper creates the circle last.
        SignIn.as(api, "13800000132", "walnut fan");
        SignIn.post(api, "midier/follow", "token=" + BaseApplication.token + "&mid=533");
        // SignIn.as returns the user's id, which the block request below sends as touid.
        String blocked = SignIn.as(api, "13800000134", "nut dealer");
        SignIn.post(api, "midier/follow", "token=" + BaseApplication.token + "&mid=533");
        SignIn.as(api, "13800000133", "walnut buyer");
        SignIn.as(api, "13800000032", "keeper32");
        SignIn.post(api, "midier/add", "token=" + BaseApplication.token + "&mid=533&name=Walnuts&intro=Carved+walnuts");
        SignIn.post(api, "midier/operate", "token=" + BaseApplication.token + "&mid=533&type=block&touid=" + blocked);
        // The count covers the keeper and the fan only, giving 2: the dealer is blocked and the
        // buyer never followed.
        MidierInfoActivity info = info("533", "2位成员");
        assertNotNull("the keeper is counted with the member, not the blocked one", Views.find(info.getWindow().getDecorView(), "2位成员"));
        info.findViewById(R.id.midier_manage_layout).performClick();
        MidierGroupListActivity members = MyTab.follow(info, MidierGroupListActivity.class);
        members.findViewById(R.id.title_search_image).performClick();
        MidierSearchActivity search = MyTab.follow(members, MidierSearchActivity.class);
        final View screen = search.getWindow().getDecorView();
        EditText box = (EditText) search.findViewById(R.id.search_input_edit);
        // The query matches both the fan and the buyer, so members and a non-member show together.
        // The search starts from the keyboard's search action.
        box.setText("walnut");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppHost.await(() -> Views.find(screen, "walnut buyer") != null, 3000);
        assertNotNull("one not in the circle is found as such", Views.find(screen, "此人不在圈子"));
        assertTrue(Views.tap(screen, "任命"));
        ShadowDialog.getLatestDialog().findViewById(com.landario.library.R.id.popup_dialog_confirm).performClick();
        // The appoint button giving way to a dismiss button is the sign that the server took the
        // promotion.
        AppHost.await(() -> Views.find(screen, "撤职") != null, 3000);
        assertNotNull("the member is a manager now", Views.find(screen, "撤职"));
        Views.save(search, new File("target/circle-member-search.png"));
        info = info("533", "walnut fan");
        Views.save(info, new File("target/circle-info.png"));
        assertNotNull("and shows so on the circle's page", Views.find(info.getWindow().getDecorView(), "walnut fan"));
    }
}
