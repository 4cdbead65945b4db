package com.landario.app.chat;

import com.avos.avoscloud.AVException;
import com.landario.app.chat.service.CacheService;
import com.landario.chatkitlibrary.db.RoomsTable;
import com.landario.chatkitlibrary.modle.Room;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话管理: the recent rooms with their conversations.
 */
public class ConversationManager {

    private static ConversationManager conversationManager;

    public static synchronized ConversationManager getInstance() {
        if (conversationManager == null) {
            conversationManager = new ConversationManager();
        }
        return conversationManager;
    }

    /**
     * Reads the recent rooms and fetches the conversations not cached yet, waiting for them; runs
     * off the main thread.
     */
    public List<Room> findAndCacheRooms() throws AVException, InterruptedException {
        List<Room> rooms = RoomsTable.getInstance().getAllRoomsSortedByTime();
        List<String> convids = new ArrayList<String>();
        for (Room room : rooms) {
            if (CacheService.lookupConv(room.getConvid()) == null) {
                convids.add(room.getConvid());
            }
        }
        if (!convids.isEmpty()) {
            CacheService.cacheConvs(convids);
        }
        for (Room room : rooms) {
            room.setConv(CacheService.lookupConv(room.getConvid()));
        }
        return rooms;
    }
}
