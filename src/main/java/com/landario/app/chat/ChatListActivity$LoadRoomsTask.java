package com.landario.app.chat;

import android.os.AsyncTask;
import android.widget.Toast;

import com.avos.avoscloud.AVException;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;

import java.util.List;

class ChatListActivity$LoadRoomsTask extends AsyncTask<Void, Void, List<Room>> {
    final ChatListActivity activity;
    private Exception error;

    ChatListActivity$LoadRoomsTask(ChatListActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    protected List<Room> doInBackground(Void... params) {
        List<Room> rooms = null;
        try {
            rooms = this.activity.conversationManager.findAndCacheRooms();
        }
        catch(AVException e) {
            Logger.logInfo("error code ---> " + e.getCode());
            e.printStackTrace();
            this.error = e;
        }
        catch(InterruptedException e) {
            e.printStackTrace();
            this.error = e;
            Thread.currentThread().interrupt();
        }
        catch(Exception e) {
            e.printStackTrace();
            this.error = e;
        }

        return rooms;
    }

    @Override
    protected void onPostExecute(List<Room> rooms) {
        super.onPostExecute(rooms);
        if(this.error != null) {
            Toast.makeText(this.activity, String.valueOf(this.error.getMessage()), Toast.LENGTH_SHORT).show();
            return;
        }

        if(Tools.isListEmpty(rooms)) {
            // Visibility arguments are View constants: 0 is VISIBLE and 8 is GONE.
            this.activity.emptyLayout.setVisibility(0);
            this.activity.emptyText.setText("还没有私聊信息哦");
            this.activity.mListView.setVisibility(8);
        }
        else {
            this.activity.emptyLayout.setVisibility(8);
            this.activity.mListView.setVisibility(0);
        }

        // An empty but non-null list still reaches replaceRooms and replaces the old rooms. The adapter
        // is reattached only when it has items.
        if(rooms != null) {
            this.activity.mAdapter.replaceRooms(rooms);
            if(this.activity.mAdapter.getCount() > 0) {
                this.activity.mListView.setAdapter(this.activity.mAdapter);
            }
        }
    }
}
