/*
 * Lists the signed-in user's private chat rooms, with swipe-to-delete and an empty-state
 * placeholder. Every refresh (onResume, a MessageEvent or MessageTabClickEvent from EventBus, or
 * reLoadData) runs onEvent(MessageEvent). That method logs into or opens the chat client and, on
 * success, runs LoadRoomsTask to fetch the rooms off the main thread and swap them into the
 * adapter. Tapping a row finds the other member from the room's attr JSON or its conversation,
 * requests a sign through IMSignTask, and opens the chat screen. The EventBus registration made in
 * initData is removed in onDestroy.
 */
package com.landario.app.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.AVException;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.ListViewAdapter;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.app.bean.IMSignEntity;
import com.landario.app.chat.controller.AVIMClientHelper;
import com.landario.app.chat.controller.ChatManager;
import com.landario.app.chat.event.MessageEvent;
import com.landario.app.chat.modle.Member;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.chat.utils.ConversationTools;
import com.landario.app.event.MessageTabClickEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.task.IMSignTask;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Logger;
import com.landario.app.utils.Tools;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * 私聊会话列表
 */
public class ChatListActivity extends BaseImpActivity {


    @Bind(R.id.container_layout)
    ListView mListView;
    /**
     * Created in initData; initView calls methods on it, so it must exist before initView runs.
     */
    ListViewAdapter mAdapter;

    private EventBus mEventBus;

    @Bind(R.id.empty_layout)
    LinearLayout emptyLayout;
    /**
     * Read by LoadRoomsTask from its background thread to fetch and cache the rooms.
     */
    ConversationManager conversationManager;

    Gson gson = new Gson();

    @Bind(R.id.empty_text)
    TextView emptyText;

    @Override
    public int getLayoutResourceId() {
        return R.layout.conversation_list;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mEventBus = EventBus.getDefault();
        // Registration lets the @Subscribe methods receive events; onDestroy unregisters only when
        // mEventBus was set.
        mEventBus.register(this);
        mAdapter = new ListViewAdapter(ChatListActivity.this);
        conversationManager = ConversationManager.getInstance();
    }

    @Override
    protected void initView() {
        setTitleBarAttr(R.color.com_color_336699,
                R.drawable.com_icon_returns, R.color.com_bg_tran, "私聊");
        // Binding must come before any use of mListView, emptyLayout or emptyText.
        ButterKnife.bind(this);
        // This 10-unit blank header shifts every list position by the header count, which the item
        // click handler subtracts before reading the adapter.
        View headerView = new View(this);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, Math.round(10 * LandaRioApplication.density));
        headerView.setLayoutParams(params);
        headerView.setOnClickListener(null);

        mListView.addHeaderView(headerView);
        mListView.setAdapter(mAdapter);
        mAdapter.setMode(Attributes.Mode.Single);
        mAdapter.setOnItemDeleteClickListener(new ListViewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, final int position) {
                ((SwipeLayout) view).close(true);
                // The room is captured here by its current position, because the list may change
                // before the delayed removal runs.
                final Room room = mAdapter.getRoom(position);
                // deleteRoom runs off the UI thread. The row is removed from the adapter on the
                // list's thread 300 ms later, at the room's position at that moment.
                Thread thread = new Thread() {
                    public void run() {
                        ChatManager.getInstance().deleteRoom(room);
                        mListView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < mAdapter.getCount(); i++) {
                                    // The match is by reference, so if a reload has replaced the
                                    // rooms within the 300 ms, no row matches and nothing is
                                    // removed.
                                    if (mAdapter.getRoom(i) == room) {
                                        mAdapter.removeRoom(i);
                                        break;
                                    }
                                }
                            }
                        }, 300);
                    }
                };
                thread.start();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 有展开的滑动项时，本次点击只用于收起它
                int count = mListView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View targetView = mListView.getChildAt(i);
                    Class<SwipeLayout> clz = SwipeLayout.class;
                    if (clz.isInstance(targetView)) {
                        SwipeLayout swipe = clz.cast(targetView);
                        if (swipe.getOpenStatus() == SwipeLayout.Status.Open) {
                            swipe.close(true);
                            return;
                        }
                    }
                }

                // Taps open a chat only while the adapter reports swiping as enabled; otherwise
                // the tap does nothing.
                if (mAdapter.isSwipeEnabled()) {
                    int headSize = mListView.getHeaderViewsCount();
                    // Example with one header and 5 rooms: valid positions are 1 to 5 and map to
                    // room indexes 0 to 4; position 0 is the header and is skipped.
                    if (position >= headSize && position < headSize + mAdapter.getCount()) {
                        boolean isJsonData = false;
                        Room room = mAdapter.getRoom(position - headSize);
                        String attr = room.getAttr();
                        final AVIMConversation conv = room.getConv();

                        // attr counts as JSON only if it parses as a JSONArray; a parse failure
                        // leaves isJsonData false and falls through to the conversation.
                        try {
                            if (attr != null) {
                                new JSONArray(attr);
                                isJsonData = true;
                            }
                        } catch (JSONException e) {
                        }

                        // Members from attr take priority over the conversation; if neither source
                        // is usable, the tap does nothing.
                        if (!TextUtils.isEmpty(attr) && isJsonData) {
                            Type type = new TypeToken<ArrayList<Member>>() {
                            }.getType();

                            ArrayList<Member> members = gson.fromJson(attr, type);
                            createConversation(members);
                        } else if (conv != null) {
                            ArrayList<Member> members = ConversationTools.parseMember(conv, "member");
                            createConversation(members);
                        }

                    }
                }
            }

        });
    }

    /**
     * Picks the last non-null member whose uid differs from the current user. Example: for [me, A,
     * B] it picks B. A null entry anywhere in the list stops the method with no action, and a list
     * holding only the current user does nothing.
     */
    final void createConversation(ArrayList<Member> members) {
        if (!Tools.isListEmpty(members)) {
            Member memberObj = null;
            for (Member m : members) {
                if (m != null) {
                    if (!LandaRioApplication.uid.equals(m.uid)) {
                        memberObj = m;
                    }
                } else {
                    return;
                }
            }

            if (memberObj != null) {
                // When the device cannot chat, a toast is shown and no sign request is made.
                if (AVIMClientHelper.isSupportChat()) {
                    getIMSign(memberObj);
                } else {
                    CommonUtility.showToast("您的手机目前不支持私聊功能！");
                }

            }
        }
    }


    /**
     * The chat screen is opened for any non-null response; it fetches the session sign and
     * push_alert itself.
     */
    public void getIMSign(final Member member) {
        IMSignTask mTask = new IMSignTask(this) {

            @Override
            protected String getGroup() {
                return ChatListActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(IMSignEntity entity) {
                if (entity != null) {
                    ChatKitUser user = new ChatKitUser();
                    // The member's uid, avatar and nickname are copied into the ChatKitUser that
                    // the chat screen receives.
                    user.uid = member.uid;
                    user.avatar = member.avatar;
                    user.nickName = member.nickName;
                    ChatUtils.startToChat(ChatListActivity.this, "", user, null);
                }
            }
        };
        // The loading indicator is shown while the request runs, and the request is addressed to
        // this member's uid.
        mTask.setShowLoading(true);
        mTask.touid = member.uid;
        mTask.excuteNormalRequest(1, IMSignEntity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (mEventBus != null) {
            mEventBus.unregister(this);
        }
    }


    @Subscribe
    public void onEvent(final MessageEvent event) {
        // When chat is unsupported, nothing reloads and the list keeps whatever it last showed.
        if (AVIMClientHelper.isSupportChat()) {
            // The two branches differ only in how the client connects: the application login or
            // AVIMClientHelper.avimClient.open. Both callbacks load rooms when a client is
            // returned and toast any error, and they can do both in the same call.
            if (AVIMClientHelper.isInitAVIMClient(LandaRioApplication.uid)) {
                ((LandaRioApplication) getApplication()).loginChat(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (avimClient != null) {
                            new LoadRoomsTask(ChatListActivity.this).execute();
                        }

                        if (e != null) {
                            Logger.logInfo("error code ---> " + e.getCode());
                            e.printStackTrace();
                            CommonUtility.showToast(e.getMessage());
                        }
                    }
                });
            } else {
                AVIMClientHelper.avimClient.open(new AVIMClientCallback() {
                    @Override
                    public void done(AVIMClient avimClient, AVIMException e) {
                        if (avimClient != null) {
                            new LoadRoomsTask(ChatListActivity.this).execute();
                        }

                        if (e != null) {
                            Logger.logInfo("error code ---> " + e.getCode());
                            e.printStackTrace();
                            CommonUtility.showToast(e.getMessage());
                        }
                    }
                });
            }
        }
    }

    @Subscribe
    public void onEvent(final MessageTabClickEvent event) {
        // A tab click takes the same reload path; the MessageEvent payload is null because onEvent
        // never reads it.
        onEvent(new MessageEvent(null));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every return to this screen reconnects and reloads the rooms.
        onEvent(new MessageEvent(null));
    }

    public void reLoadData() {
        onEvent(new MessageEvent(null));
    }

    /**
     * A static class holds the activity in an explicit field. The activity stays referenced until
     * the task finishes and may already be destroyed when onPostExecute runs.
     */
    private static class LoadRoomsTask extends AsyncTask<Void, Void, List<Room>> {
        final ChatListActivity activity;
        /**
         * Set on the background thread in doInBackground and read on the main thread in
         * onPostExecute.
         */
        private Exception error;

        LoadRoomsTask(ChatListActivity activity) {
            super();
            this.activity = activity;
        }

        @Override
        protected List<Room> doInBackground(Void... params) {
            // After any exception, rooms stays null and error records the cause.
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
                // Restores the thread's interrupt flag, which catching InterruptedException
                // clears.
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
            // On an error, only a toast is shown and the list and placeholder keep their previous
            // state; String.valueOf shows "null" when there is no message.
            if(this.error != null) {
                Toast.makeText(this.activity, String.valueOf(this.error.getMessage()), Toast.LENGTH_SHORT).show();
                return;
            }

            // Both a null and an empty result show the placeholder and hide the list.
            if(Tools.isListEmpty(rooms)) {
                this.activity.emptyLayout.setVisibility(View.VISIBLE);
                this.activity.emptyText.setText("还没有私聊信息哦");
                this.activity.mListView.setVisibility(View.GONE);
            }
            else {
                this.activity.emptyLayout.setVisibility(View.GONE);
                this.activity.mListView.setVisibility(View.VISIBLE);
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
}
