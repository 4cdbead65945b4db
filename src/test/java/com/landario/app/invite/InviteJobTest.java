/*
 * Checks the invite flow: a link opens the invite screen with the signed-in user's code, and a
 * second user enters that code. openInvite() opens the screen the way a link does and returns once
 * the code text is filled. A wrong code must start no screen; the inviter's code opens a result
 * naming both users. Afterwards the newcomer's invite screen hides the entry for entering a code.
 */
package com.landario.app.invite;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.AppHost;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.InviteFriendActivity;
import com.landario.app.activity.InviteResultActivity;
import com.landario.app.activity.VerifyInviteActivity;
import com.landario.library.helper.TransferHelper;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 16: my invite code (landario://invitecode), and a friend entering it sees who invited whom. */
@RunWith(RobolectricTestRunner.class)
public class InviteJobTest {
    /**
     * A bare Activity hosts the link so its started intent can be captured and resolved to
     * InviteFriendActivity before that screen is built from it.
     */
    private static InviteFriendActivity openInvite() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TransferHelper.openLink(host, "landario://invitecode");
        Intent link = shadowOf(host).getNextStartedActivity();
        assertEquals(InviteFriendActivity.class.getName(), host.getPackageManager().resolveActivity(link, 0).activityInfo.name);
        final InviteFriendActivity invite = Robolectric.buildActivity(InviteFriendActivity.class, link).setup().get();
        // Returns only once the code text is non-empty, so callers can read the code.
        AppHost.await(() -> ((TextView) invite.findViewById(R.id.invite_friend_code_text)).length() > 0, 3000);
        return invite;
    }

    @Test
    public void friendEntersMyCode() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13200000016", "Inviter");
        // The inviter's own code, read from the screen, is what the newcomer enters later.
        TextView shownCode = (TextView) openInvite().findViewById(R.id.invite_friend_code_text);
        assertTrue(Views.onScreen(shownCode));
        String code = shownCode.getText().toString();

        SignIn.as(api, "13200000061", "Newcomer");
        InviteFriendActivity invite = openInvite();
        View toCode = invite.findViewById(R.id.invite_friend_to_code_text);
        assertTrue(Views.onScreen(toCode));
        toCode.performClick();
        Intent enter = shadowOf(invite).getNextStartedActivity();
        final VerifyInviteActivity verify = Robolectric.buildActivity(VerifyInviteActivity.class, enter).setup().get();
        EditText field = (EditText) verify.findViewById(R.id.verify_invite_edit_text);
        // With no matching code, a 600 ms pause passes and no screen may have been started.
        field.setText("NOSUCHCODE");
        verify.findViewById(R.id.verify_invite_submit_text).performClick();
        AppHost.await(() -> false, 600);
        assertNull("a wrong code opens no result", shadowOf(verify).getNextStartedActivity());

        field.setText(code);
        verify.findViewById(R.id.verify_invite_submit_text).performClick();
        // peekNextStartedActivity leaves the intent queued, so the call below still returns it.
        AppHost.await(() -> shadowOf(verify).peekNextStartedActivity() != null, 3000);
        Intent result = shadowOf(verify).getNextStartedActivity();
        View shown = Robolectric.buildActivity(InviteResultActivity.class, result).setup().get().getWindow().getDecorView();
        assertNotNull(Views.find(shown, "Inviter"));
        assertNotNull(Views.find(shown, "Newcomer"));
        // Once the newcomer has used a code, a fresh invite screen no longer shows the entry to
        // enter one.
        assertFalse(Views.onScreen(openInvite().findViewById(R.id.invite_friend_to_code_text)));
    }
}
