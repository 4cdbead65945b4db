/*
 * Keeps conversations by id in a process-wide map and fills it with a blocking server query.
 * cacheConvs turns the callback-style query into a synchronous call, lookupConv returns null for
 * any id not fetched yet, and exitCache empties the map. The map is concurrent because the query
 * callback writes to it on another thread while callers may be reading.
 */
package com.landario.app.chat.service;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationQuery;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMConversationQueryCallback;
import com.landario.app.chat.controller.AVIMClientHelper;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 会话缓存: conversations fetched from the server, by id, until exitCache.
 */
public class CacheService {

    private static Map<String, AVIMConversation> cachedConvs = new ConcurrentHashMap<String, AVIMConversation>();

    public static AVIMConversation lookupConv(String convid) {
        return cachedConvs.get(convid);
    }

    /**
     * Fetches the conversations and waits for them, so it must not run on the main thread.
     */
    public static void cacheConvs(List<String> convids) throws AVException, InterruptedException {
        AVIMConversationQuery query = AVIMClientHelper.newInstance().getQuery();
        if (query == null) {
            // Without a chat client to build a query from, the fetch fails at once instead of
            // waiting on a latch that no callback would release.
            throw new AVIMException(999, "AVIMClient is null");
        }
        query.whereContainedIn("objectId", convids);
        // The limit equals the id count, so every requested conversation fits in one answer.
        query.setLimit(convids.size());
        final CountDownLatch latch = new CountDownLatch(1);
        // The one-slot array carries the callback's error out of the anonymous class, and the
        // latch holds the caller until done has run.
        final AVIMException[] error = new AVIMException[1];
        query.findInBackground(new AVIMConversationQueryCallback() {
            @Override
            public void done(List<AVIMConversation> convs, AVIMException e) {
                if (e == null) {
                    for (AVIMConversation conv : convs) {
                        cachedConvs.put(conv.getConversationId(), conv);
                    }
                }
                error[0] = e;
                latch.countDown();
            }
        });
        latch.await();
        if (error[0] != null) {
            throw error[0];
        }
    }

    public static void exitCache() {
        cachedConvs.clear();
    }
}
