/*
 * Exercises the chat screens against the AVIM chat client. Each test signs the user into chat
 * through the application and opens a second client for the other user in the same process. It
 * registers a message handler that keeps only what that other client receives. The first test has
 * the other user start a conversation and send a text and a picture, follows the unread count from
 * home through the conversation list into the room, and sends a reply and a picture back. The
 * other two open a room with no conversation id, send a first text to create the conversation,
 * take the other side's conversation from the handler, and send a block notice or a location
 * through it.
 */
package com.landario.app.chat;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessageManager;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.app.AppHost;
import com.landario.app.LandaRioApplication;
import com.landario.app.R;
import com.landario.app.SignIn;
import com.landario.app.Views;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.HomeActivity;
import com.landario.app.activity.MessageActivity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.helper.TagPictures;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 17: another user's text and picture reach the signed-in user's messages entry (unread count),
 * conversation list and chat room; a text typed and a picture chosen in the room reach the other user.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Test
    public void textAndPictureReachTheScreensAndRepliesGoBack() throws Exception {
        ApiServer api = AppHost.api();
        String me = SignIn.as(api, "13800000017", "reader");
        // r[0] takes the chat login outcome and r[1] the conversation the seller creates.
        // Callbacks fill them later, so the test waits on each slot.
        final Object[] r = new Object[2];
        ((LandaRioApplication) RuntimeEnvironment.getApplication()).loginChat(new AVIMClientCallback() {
            public void done(AVIMClient c, AVIMException e) {
                // On failure the exception itself is stored, so the assertEquals below shows it in
                // place of open.
                r[0] = e == null ? "open" : e;
            }
        });
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final List<AVIMTypedMessage> sellerInbox = new ArrayList<>();
        // Registered handlers see messages for every client in the process, including the
        // reader's, so only those received by the seller client are kept.
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            public void onMessage(AVIMTypedMessage m, AVIMConversation c, AVIMClient client) {
                if ("seller".equals(client.getClientId())) sellerInbox.add(m);
            }
        });
        AVIMClient seller = AVIMClient.getInstance("seller");
        seller.open(null);
        AppHost.await(() -> r[0] != null, 3000);
        assertEquals("open", r[0]);
        // Both users go into the member attribute with uid and nickName. The other user's name
        // appears only here, and the list row later must show it.
        JSONObject them = new JSONObject();
        them.put("uid", "seller");
        them.put("nickName", "jade seller");
        JSONObject mine = new JSONObject();
        mine.put("uid", me);
        mine.put("nickName", "reader");
        JSONArray member = new JSONArray();
        member.addAll(Arrays.asList(them, mine));
        HashMap<String, Object> attrs = new HashMap<>();
        attrs.put("member", member);
        attrs.put("type", 0);
        // The reader's id is the only member listed; the attributes carry both users and type 0.
        seller.createConversation(Arrays.asList(me), null, attrs, false, true, new AVIMConversationCreatedCallback() {
            public void done(AVIMConversation c, AVIMException e) {
                r[1] = c;
            }
        });
        AppHost.await(() -> r[1] != null, 3000);
        AVIMTextMessage text = new AVIMTextMessage();
        text.setText("is it still for sale?");
        ((AVIMConversation) r[1]).sendMessage(text, null);
        // A blank 40 by 30 PNG in a temp file; the same file is chosen again later for the reply.
        File picture = File.createTempFile("lot", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        ((AVIMConversation) r[1]).sendMessage(new AVIMImageMessage(picture), null);

        final TextView entryCount = (TextView) home.findViewById(R.id.home_message_tip);
        // Two unread messages, the text and the picture, make the home entry's count 2.
        AppHost.await(() -> "2".equals(entryCount.getText().toString()), 5000);
        assertEquals("2", entryCount.getText().toString());
        home.findViewById(R.id.home_message_layout).performClick();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView rooms = (ListView) messages.findViewById(R.id.im_msg_listview);
        // The list has header and footer views, so conversation rows exist only once the adapter
        // count exceeds them.
        AppHost.await(() -> rooms.getAdapter().getCount() > rooms.getHeaderViewsCount() + rooms.getFooterViewsCount(), 3000);
        int first = rooms.getHeaderViewsCount();
        // The first conversation row sits right after the headers; getView builds a fresh row for
        // it instead of reading a laid-out child.
        View row = rooms.getAdapter().getView(first, null, rooms);
        assertEquals("jade seller", ((TextView) row.findViewById(R.id.msg_usr_name_text)).getText().toString());
        assertEquals("2", ((TextView) row.findViewById(R.id.msg_usr_unread_text)).getText().toString());

        // The click passes the row's adapter position as both position and id.
        rooms.performItemClick(row, first, first);
        AppHost.await(() -> shadowOf(messages).peekNextStartedActivity() != null, 3000);
        Intent next = shadowOf(messages).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), next.getComponent().getClassName());
        ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, next).setup().get();
        final ListView chat = (ListView) room.findViewById(R.id.chat_room_list_view);
        // Two items past the headers means both the text and the picture have loaded into the
        // room.
        AppHost.await(() -> chat.getAdapter().getCount() >= chat.getHeaderViewsCount() + 2, 3000);
        // Opening the room must have sent a message/im_sign request to the stub server.
        assertTrue(api.requests.toString().contains("message/im_sign"));
        assertNotNull(Views.find(chat, "is it still for sale?"));
        // The item right after the text is the picture, received as an image message.
        assertTrue(chat.getAdapter().getItem(chat.getHeaderViewsCount() + 1) instanceof AVIMImageMessage);

        ((EditText) room.findViewById(R.id.input_comment_edit)).setText("yes, still here");
        // The typed reply is sent before the picture is chosen, which fixes the order checked in
        // the seller's inbox.
        room.findViewById(R.id.input_send_text).performClick();
        room.findViewById(R.id.input_image_layout).performClick();
        Intent album = shadowOf(room).getNextStartedActivity();
        assertEquals(AlbumActivity.class.getName(), album.getComponent().getClassName());
        PictureEntity chosen = new PictureEntity();
        chosen.path = picture.getAbsolutePath();
        // The chosen picture is also added to the TagPictures singleton, next to the path list
        // returned in the extra named extra.
        TagPictures.getInstance().pictures.add(chosen);
        // receiveResult takes the album intent, 1000 as the result code, and the chosen paths.
        shadowOf(room).receiveResult(album, 1000, new Intent().putExtra("extra", new ArrayList<>(Arrays.asList(chosen.path))));
        AppHost.await(() -> sellerInbox.size() >= 2, 3000);
        assertEquals(2, sellerInbox.size());
        // The reply arrives first and the picture second, matching the order they were sent in.
        assertEquals("yes, still here", ((AVIMTextMessage) sellerInbox.get(0)).getText());
        assertTrue(sellerInbox.get(1) instanceof AVIMImageMessage);
    }

    /** "Contact seller" opens a new conversation; once the seller blocks the reader, the room refuses to send. */
    @Test
    public void aBlockFromTheOtherUserStopsSending() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000117", "collector");
        final Object[] open = new Object[1];
        ((LandaRioApplication) RuntimeEnvironment.getApplication()).loginChat(new AVIMClientCallback() {
            public void done(AVIMClient c, AVIMException e) {
                open[0] = e == null ? "open" : e;
            }
        });
        final List<AVIMTypedMessage> carverInbox = new ArrayList<>();
        // The carver's side of the conversation is captured from the first message it receives,
        // because the room creates the conversation itself.
        final AVIMConversation[] conv = new AVIMConversation[1];
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            public void onMessage(AVIMTypedMessage m, AVIMConversation c, AVIMClient client) {
                if ("carver".equals(client.getClientId())) {
                    carverInbox.add(m);
                    conv[0] = c;
                }
            }
        });
        AVIMClient.getInstance("carver").open(null);
        AppHost.await(() -> open[0] != null, 3000);
        ChatKitUser carver = new ChatKitUser();
        carver.uid = "carver";
        carver.nickName = "carver";
        // An empty conversationId with a chat_user opens the room on a new conversation with that
        // user, and the unread count starts at 0.
        Intent contact = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversationId", "").putExtra("chat_user", carver).putExtra("none_read_nums", 0);
        final ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, contact).setup().get();
        // Text is entered only once the room's messageAgent exists.
        AppHost.await(() -> room.messageAgent != null, 3000);
        EditText input = (EditText) room.findViewById(R.id.input_comment_edit);
        input.setText("hello");
        room.findViewById(R.id.input_send_text).performClick();
        // The first send creates the conversation. Once the carver's handler fires, conv[0] lets
        // the carver reply in it.
        AppHost.await(() -> conv[0] != null, 3000);
        assertEquals("hello", ((AVIMTextMessage) carverInbox.get(0)).getText());

        AVIMTextMessage block = new AVIMTextMessage();
        block.setText("blocked");
        HashMap<String, Object> attrs = new HashMap<>();
        // wwmtype 104 in the message attributes is the value the room answers with the block
        // notice asserted below.
        attrs.put("wwmtype", 104);
        block.setAttrs(attrs);
        conv[0].sendMessage(block, null);
        final TextView header = (TextView) room.findViewById(R.id.chat_head_tip_text);
        AppHost.await(() -> header.getText().length() > 0, 3000);
        assertEquals("对方已将您拉黑", header.getText().toString());
        // A second send after the block must not reach the carver.
        input.setText("still there?");
        room.findViewById(R.id.input_send_text).performClick();
        // This wait is expected to run its full second, and the inbox must still hold only the
        // first hello.
        AppHost.await(() -> carverInbox.size() > 1, 1000);
        assertEquals(1, carverInbox.size());
    }

    /** A location the other user sends shows in the room as the label the conversation list gives it. */
    @Test
    public void aLocationFromTheOtherUserShowsAsItsLabel() throws Exception {
        ApiServer api = AppHost.api();
        SignIn.as(api, "13800000217", "traveller");
        final Object[] open = new Object[1];
        ((LandaRioApplication) RuntimeEnvironment.getApplication()).loginChat(new AVIMClientCallback() {
            public void done(AVIMClient c, AVIMException e) {
                open[0] = e == null ? "open" : e;
            }
        });
        final AVIMConversation[] conv = new AVIMConversation[1];
        AVIMMessageManager.registerMessageHandler(AVIMTypedMessage.class, new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            public void onMessage(AVIMTypedMessage m, AVIMConversation c, AVIMClient client) {
                if ("guide".equals(client.getClientId())) conv[0] = c;
            }
        });
        AVIMClient.getInstance("guide").open(null);
        AppHost.await(() -> open[0] != null, 3000);
        ChatKitUser guide = new ChatKitUser();
        guide.uid = "guide";
        guide.nickName = "guide";
        // As in the block test, the room opens on a new conversation with the guide.
        Intent contact = new Intent(RuntimeEnvironment.getApplication(), ChatRoomActivity.class)
                .putExtra("conversationId", "").putExtra("chat_user", guide).putExtra("none_read_nums", 0);
        final ChatRoomActivity room = Robolectric.buildActivity(ChatRoomActivity.class, contact).setup().get();
        AppHost.await(() -> room.messageAgent != null, 3000);
        ((EditText) room.findViewById(R.id.input_comment_edit)).setText("where is your shop?");
        room.findViewById(R.id.input_send_text).performClick();
        // The guide's handler sets conv[0] when the first text arrives, giving the guide a
        // conversation to answer in.
        AppHost.await(() -> conv[0] != null, 3000);

        // The location message is sent with no coordinates set.
        conv[0].sendMessage(new AVIMLocationMessage(), null);
        final ListView chat = (ListView) room.findViewById(R.id.chat_room_list_view);
        // The room shows the location as the label text the conversation list uses, and the test
        // finds it by that text.
        AppHost.await(() -> Views.find(chat, "[位置]") != null, 3000);
        assertNotNull(Views.find(chat, "[位置]"));
    }
}
