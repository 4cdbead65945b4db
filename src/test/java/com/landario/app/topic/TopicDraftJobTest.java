/*
 * Checks draft saving for the topic form under Robolectric. Each test types text, presses back and
 * confirms the dialog, which saves a draft and ends the form. The draft is then reached through
 * the My tab entry or the draft list. The first test reopens a draft and publishes it through the
 * circle picker, expecting it to leave the list. The second deletes a picture before saving, and
 * the third empties the stored drafts while the list is paused and expects the empty state on
 * resume.
 */
package com.landario.app.topic;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.landario.app.Album;
import com.landario.app.AppHost;
import com.landario.app.MyTab;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.bean.PictureEntity;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.ui.activity.NewPublishTopicActivity;
import com.landario.app.topic.ui.activity.SelectMidierActivity;
import com.landario.app.topic.ui.activity.TopicDraftListActivity;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 23: leaving an unfinished topic saves it as a draft, which the My tab's drafts entry counts and whose list shows
 * it and opens it again; published from there through the circle picker, it leaves the list.
 */
@RunWith(RobolectricTestRunner.class)
public class TopicDraftJobTest {
    @Test
    public void savedDraftIsListedReopensAndLeavesWhenPublished() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000023", "drafter");
        SignIn.post(api, "midier/add", "mid=9&name=Snuff+Circle");
        // Built with no intent, the form starts blank, unlike a form reopened from a draft.
        NewPublishTopicActivity publish = Robolectric.buildActivity(NewPublishTopicActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.topic_content_input_text)).setText("half-written note on a snuff bottle");
        // onKeyDown is called directly with a back event to bring up the confirm dialog;
        // confirming it saves the draft.
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        // Idling the main looper for 200 ms lets the confirm's work run before isFinishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);
        assertTrue(publish.isFinishing());

        // the My tab's drafts entry counts the saved draft and opens the list
        TopicDraftListActivity drafts = MyTab.open("草稿箱（1）", TopicDraftListActivity.class);
        // The entry text carries the draft count, 1 here, and the list it opens is waited on until
        // its row exists.
        AppHost.await(() -> drafts.findViewById(R.id.topic_draft_content_text) != null, 2000);
        TextView content = (TextView) drafts.findViewById(R.id.topic_draft_content_text);
        assertTrue(content.getText().toString().contains("half-written note on a snuff bottle"));
        // Clicking the row starts the form with the draft as a serialized TopicPublishEntity under
        // "extra".
        drafts.findViewById(R.id.topic_draft_swipe_layout).performClick();
        Intent reopen = shadowOf(drafts).getNextStartedActivity();
        assertEquals(NewPublishTopicActivity.class.getName(), reopen.getComponent().getClassName());
        assertEquals("half-written note on a snuff bottle", ((TopicPublishEntity) reopen.getSerializableExtra("extra")).content);

        // published through the circle picker, the draft leaves the list
        NewPublishTopicActivity again = Robolectric.buildActivity(NewPublishTopicActivity.class, reopen).setup().get();
        // A picture is added and uploaded first, because the form refuses to send without one.
        PublishTopicJobTest.addPicture(api, again);
        again.findViewById(R.id.wenwan_right_title_text).performClick();
        AppHost.await(() -> shadowOf(again).peekNextStartedActivity() != null, 5000);
        SelectMidierActivity picker = Robolectric.buildActivity(SelectMidierActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        // tap is retried until the circle's row appears and takes the click.
        AppHost.await(() -> Views.tap(picker.findViewById(R.id.midier_select_recycler_view), "Snuff Circle"), 3000);
        picker.findViewById(R.id.publish_topic_send_text).performClick();
        AppHost.await(() -> !api.items("topic").isEmpty(), 5000);
        // drafts is the list activity opened earlier. Its row disappears once publishing removes
        // the draft.
        AppHost.await(() -> drafts.findViewById(R.id.topic_draft_content_text) == null, 3000);
        assertNull(drafts.findViewById(R.id.topic_draft_content_text));
    }

    @Test
    public void aPictureDeletedBeforeSavingIsNotInTheDraft() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000123", "keeper");
        NewPublishTopicActivity publish = Robolectric.buildActivity(NewPublishTopicActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.topic_content_input_text)).setText("two snuff bottles, one kept");
        publish.findViewById(R.id.ba_publish_add_img).performClick();
        Intent album = shadowOf(publish).getNextStartedActivity();
        PictureEntity first = Album.pick("first");
        PictureEntity second = Album.pick("second");
        shadowOf(publish).receiveResult(album, 1000, new Intent());
        // The wait covers both keys and the second picture's upload, so the delete below acts on a
        // settled list.
        AppHost.await(() -> first.key != null && second.key != null && api.upload(second.key) != null, 5000);
        AppHost.await(() -> false, 500);

        // the first picture's delete mark, then back and save
        publish.findViewById(R.id.ba_publish_item_del).performClick();
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(200, TimeUnit.MILLISECONDS);

        // the draft reopens with the kept picture only
        TopicDraftListActivity drafts = MyTab.open("草稿箱（1）", TopicDraftListActivity.class);
        AppHost.await(() -> drafts.findViewById(R.id.topic_draft_content_text) != null, 2000);
        drafts.findViewById(R.id.topic_draft_swipe_layout).performClick();
        TopicPublishEntity draft = (TopicPublishEntity) shadowOf(drafts).getNextStartedActivity().getSerializableExtra("extra");
        assertEquals(1, draft.pictures.size());
        assertEquals(second.path, draft.pictures.get(0).path);
    }

    @Test
    public void theListEmptiesOnReturnWhenItsLastDraftWentElsewhere() throws Exception {
        SignIn.as(AppHost.api(), "13800000223", "returner");
        NewPublishTopicActivity publish = Robolectric.buildActivity(NewPublishTopicActivity.class).setup().get();
        ((EditText) publish.findViewById(R.id.topic_content_input_text)).setText("a note kept for later");
        publish.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_dialog_confirm).performClick();
        // The controller is kept, not just the activity, so that pause and resume can be driven
        // below.
        ActivityController<TopicDraftListActivity> list = Robolectric.buildActivity(TopicDraftListActivity.class).setup();
        AppHost.await(() -> list.get().findViewById(R.id.topic_draft_content_text) != null, 2000);

        // the stored drafts are emptied while the list is left, and the user comes back to it
        list.pause();
        // The stored drafts are cleared while the list is paused, so only a reload on resume can
        // empty the list on screen.
        TopicDraftUtil.destoryDraft(list.get());
        list.resume();
        AppHost.await(() -> list.get().findViewById(R.id.topic_draft_content_text) == null, 2000);
        assertNull(list.get().findViewById(R.id.topic_draft_content_text));
        // With no drafts left, the list shows its empty text 暂无内容 instead of any row.
        assertNotNull(Views.find(list.get().getWindow().getDecorView(), "暂无内容"));
    }
}
