package com.landario.app.chat;

import android.graphics.Bitmap;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.landario.app.AppHost;
import com.landario.app.chat.controller.MessageAgent;
import com.landario.app.chat.modle.ImageMessage;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.stub.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 17: a text and a picture sent by one user through the app's message agent reach the other. */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {
    @Test
    public void textAndPicturePassBetweenUsers() throws Exception {
        AppHost.api();
        final List<AVIMTypedMessage> inbox = new ArrayList<>();
        ChatKit.getInstance().registerMessageHandler(new AVIMTypedMessageHandler<AVIMTypedMessage>() {
            @Override
            public void onMessage(AVIMTypedMessage m, AVIMConversation c, AVIMClient client) {
                inbox.add(m);
            }
        });
        ChatKitUser me = new ChatKitUser();
        me.uid = "reader";
        final Object[] r = new Object[2];
        ChatKit.getInstance().login(me).getClient().open(new AVIMClientCallback() {
            public void done(AVIMClient c, AVIMException e) {
                r[0] = e == null ? "open" : e;
            }
        });
        AVIMClient seller = AVIMClient.getInstance("seller");
        seller.open(null);
        AppHost.await(() -> r[0] != null, 3000);
        assertEquals("open", r[0]);
        seller.createConversation(Arrays.asList("reader"), null, new HashMap<String, Object>(), false, true,
                new AVIMConversationCreatedCallback() {
                    public void done(AVIMConversation c, AVIMException e) {
                        r[1] = c;
                    }
                });
        AppHost.await(() -> r[1] != null, 3000);
        MessageAgent agent = new MessageAgent((AVIMConversation) r[1]);
        agent.sendText("is it still for sale?", new HashMap<String, Object>());
        File picture = File.createTempFile("lot", ".png");
        FileOutputStream out = new FileOutputStream(picture);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        agent.sendImages(Arrays.asList(picture.getAbsolutePath()), new HashMap<String, Object>());
        AppHost.await(() -> inbox.size() >= 2, 5000);
        assertEquals("is it still for sale?", ((AVIMTextMessage) inbox.get(0)).getText());
        assertTrue(inbox.get(1) instanceof com.avos.avoscloud.im.v2.messages.AVIMImageMessage);
    }
}
