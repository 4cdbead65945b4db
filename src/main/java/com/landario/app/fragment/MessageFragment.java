/*
 * Runs the message tab: a header of badges for notices, follows, praises, a headline tip and a
 * notice-board tip, and below it a swipe-to-delete list of chat rooms read from
 * IMConversationItemCache. loadMessageCount fetches a MessageEntity over HTTP, stores it in
 * LandaRioApplication.pendingMessage and draws the badges. The MessageEntity subscriber draws the
 * same badges from a posted entity. Header clicks zero counts on that shared entity and re-post it
 * as a MessageEvent. Rooms reload through LoadRoomsTask on resume, on tab click and on IM message
 * events. EventBus registration in onCreateView pairs with unregistration in onDestroyView.
 */
package com.landario.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.NoticeActivity;
import com.landario.app.activity.NoticeBoardActivity;
import com.landario.app.adapter.ListViewAdapter;
import com.landario.app.bean.MessageEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.LogoutEvent;
import com.landario.app.event.MessageEvent;
import com.landario.app.event.MessageTabClickEvent;
import com.landario.app.event.NoticeBoadEvent;
import com.landario.app.task.MessageImpTask;
import com.landario.app.toutiao.ui.activity.ToutiaoHaoActivity;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.util.Attributes;
import com.landario.app.utils.Tools;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.event.IMMessageEvent;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.IMConversationUtils;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

public class MessageFragment extends BaseFragment implements View.OnClickListener {
    private View rootView;
    private RelativeLayout titleLayout;
    private TextView titleText;
    private ListView listView;
    private View headView;
    private ListViewAdapter adapter;
    private RelativeLayout noticeLayout;
    private RelativeLayout toutiaoLayout;
    private RelativeLayout focusLayout;
    private RelativeLayout praiseLayout;
    private TextView noticeCount;
    private TextView focusCount;
    private TextView praiseCount;
    /**
     * Latest room-loading task; each reload passes the previous one to destory before replacing
     * it.
     */
    LoadRoomsTask roomsTask;
    private RelativeLayout settingLayout;
    private TextView settingText;
    private View footerView;
    private LinearLayout linkManLayout;
    private TextView privateChatText;
    /**
     * Number of rooms with at least one unread message, not the sum of unread messages; rewritten
     * by each queryRooms.
     */
    private int unreadTotal = 0;
    Gson gson = new Gson();
    private EventBus eventBus;
    private RelativeLayout chatLayout;
    private View toutiaoTip;
    private View chatTip;
    /**
     * Default shared preferences; the "msg_notice_id" int there is the official notice id the user
     * last acknowledged by opening the notice board.
     */
    private SharedPreferences preferences;

    public static MessageFragment newInstance() {
        return new MessageFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // eventBus and preferences are set here, before onCreateView registers the subscriber and
        // before any badge code reads "msg_notice_id".
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Logger.log("MessageFragment on CreateView");
        // Registered on every view creation and unregistered in onDestroyView, so subscribers only
        // fire while the views they touch exist.
        eventBus.register(this);
        rootView = inflater.inflate(R.layout.wenwan_msg_fragment_layout, null);
        initViews();
        return rootView;
    }

    private void initViews() {
        titleLayout = (RelativeLayout) rootView
                .findViewById(R.id.msg_title_layout);
        // The title bar is configured but kept hidden.
        titleLayout.setVisibility(View.GONE);
        titleLayout.setBackgroundColor(getResources().getColor(
                R.color.color_fafafa));
        titleText = (TextView) rootView.findViewById(R.id.wenwan_title_text);
        titleText.setText(R.string.wenwan_message);
        titleText.setTextColor(getResources().getColor(R.color.color_644b46));
        listView = (ListView) rootView.findViewById(R.id.im_msg_listview);
        headView = View.inflate(getActivity(), R.layout.msg_head_layout, null);
        initHeadViews();
        // Converts 35 dp to pixels for the "private chat" header row, e.g. density 2.0 gives 70
        // px; the footer below uses 20 dp the same way.
        int height = Math.round(35 * LandaRioApplication.density);
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        linkManLayout = (LinearLayout) View.inflate(getActivity(), R.layout.msg_head_link_man_layout, null);
        linkManLayout.setLayoutParams(params);
        privateChatText = (TextView) linkManLayout.findViewById(R.id.msg_head_text_view);
        privateChatText.setText("私聊");
        // Stays hidden until showRooms finds at least one room.
        privateChatText.setVisibility(View.GONE);

        footerView = new View(getActivity());
        int footerHeight = Math.round(20 * LandaRioApplication.density);
        AbsListView.LayoutParams footerParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, footerHeight);
        footerView.setBackgroundResource(R.color.color_ebebeb);
        footerView.setLayoutParams(footerParams);
        // Header order matters: headView then linkManLayout, so getHeaderViewsCount is 2 and list
        // positions 0 and 1 are never rooms.
        listView.addFooterView(footerView);
        listView.addHeaderView(headView);
        listView.addHeaderView(linkManLayout);
        adapter = new ListViewAdapter(getActivity());
        // Single mode lets at most one list row be swiped open at a time.
        adapter.setMode(Attributes.Mode.Single);
        adapter.setOnItemDeleteClickListener(new ListViewAdapter.OnItemDeleteClickListener() {
            @Override
            public void onItemDeleteClick(View view, final int position) {
                // The clicked view is cast to SwipeLayout and closed with animation before the row
                // is removed.
                SwipeLayout layout = (SwipeLayout) view;
                layout.close(true);
                final Room room = adapter.getRoom(position);
                // The cache removal runs on a new thread; the adapter change is posted back
                // through listView, so it runs on the UI thread.
                new Thread() {
                    @Override
                    public void run() {
                        IMConversationItemCache.getInstance().removeConversation(room.convid);
                        // The 300 ms delay lets the close animation finish before the row
                        // disappears; position is the one captured at click time.
                        listView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                adapter.removeRoom(position);
                                // When the last room goes, the "private chat" label is hidden so
                                // an empty section shows no heading.
                                if (adapter.getCount() == 0) {
                                    privateChatText.setVisibility(View.GONE);
                                }
                            }
                        }, 300L);
                    }
                }.start();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // If any visible row is swiped open, the click only closes it and returns, so a
                // tap on an open list never opens a chat.
                int childCount = listView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View childView = listView.getChildAt(i);
                    if (childView instanceof SwipeLayout) {
                        SwipeLayout layout = (SwipeLayout) childView;
                        if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                            layout.close(true);
                            return;
                        }
                    }
                }
                if (adapter.isSwipeEnabled()) {
                    // ListView positions count header rows, so the room index is position minus
                    // headerCount; e.g. with 2 headers and 3 rooms, positions 2 to 4 map to rooms
                    // 0 to 2, and the footer at position 5 is skipped by the range check.
                    final int headerCount = listView.getHeaderViewsCount();

                    if (position >= headerCount && position < (headerCount + adapter.getCount())) {
                        final Room room = adapter.getRoom(position - headerCount);
                        final String attr = room.getAttr();
                        AVIMConversation conv = room.getConv();
                        boolean jsonNotNull = true;
                        // The JSONArray is built only to test that attr parses as a JSON array;
                        // its value is not used.
                        try {
                            if (TextUtils.isEmpty(attr)) {
                                jsonNotNull = false;
                            } else {
                                JSONArray array = new JSONArray(attr);
                            }
                        } catch (JSONException e) {
                            jsonNotNull = false;
                        }
                        // Valid attr is read by Gson as a list of ChatKitUser; otherwise the
                        // members come from the conversation's "member" attribute, and with no
                        // conversation nothing opens.
                        if (jsonNotNull) {
                            ArrayList<ChatKitUser> userList = gson.fromJson(attr,
                                    new TypeToken<ArrayList<ChatKitUser>>() {
                                    }.getType());

                            startChat(userList, room.getConvid(), room.getUnreadCount());
                        } else {
                            if (conv != null) {
                                ArrayList<ChatKitUser> userList = IMConversationUtils.getUserList(conv, "member");
                                startChat(userList, room.getConvid(), room.getUnreadCount());
                            }
                        }
                    }
                }
            }
        });
        listView.setAdapter(adapter);
    }

    private void initHeadViews() {
        settingLayout = (RelativeLayout) headView
                .findViewById(R.id.msg_setting_layout);
        settingText = (TextView) headView.findViewById(R.id.msg_to_setting_text);
        // Every header row shares this fragment's onClick, which dispatches on view id.
        settingText.setOnClickListener(this);
        noticeLayout = (RelativeLayout) headView
                .findViewById(R.id.msg_head_notice_layout);
        noticeLayout.setOnClickListener(this);
        noticeCount = (TextView) headView.findViewById(R.id.msg_head_notice_count);

        toutiaoLayout = (RelativeLayout) headView.findViewById(R.id.msg_toutiao_layout);
        toutiaoLayout.setOnClickListener(this);
        toutiaoTip = headView.findViewById(R.id.msg_toutiao_tip);

        focusLayout = (RelativeLayout) headView
                .findViewById(R.id.msg_head_focus_layout);
        focusLayout.setOnClickListener(this);
        focusCount = (TextView) headView.findViewById(R.id.msg_head_focus_count);
        praiseLayout = (RelativeLayout) headView
                .findViewById(R.id.msg_head_praise_layout);
        praiseLayout.setOnClickListener(this);
        praiseCount = (TextView) headView.findViewById(R.id.msg_head_praise_count);
        chatLayout = (RelativeLayout) headView.findViewById(R.id.msg_head_chat_layout);
        chatTip = chatLayout.findViewById(R.id.msg_head_tip_view);
        chatLayout.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        Logger.log("MessageFragment on DestroyView");
        super.onDestroyView();
        if (eventBus != null)
            eventBus.unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The notice-board entry has no login redirect, unlike the other entries.
            case R.id.msg_head_chat_layout:
                chatTip.setVisibility(View.GONE);
                if (LandaRioApplication.pendingMessage != null) {
                    // Saving the current official id marks it as seen: later checks show chatTip
                    // only while official is greater than this stored value.
                    preferences.edit().putInt("msg_notice_id", LandaRioApplication.pendingMessage.official).commit();
                    MessageEvent event = new MessageEvent();
                    event.message = LandaRioApplication.pendingMessage;
                    eventBus.post(event);
                }
                // This fragment also receives NoticeBoadEvent, and its handler recomputes chatTip
                // from the value just committed.
                EventBus.getDefault().post(new NoticeBoadEvent());
                Intent intent = new Intent(getActivity(), NoticeBoardActivity.class);
                startActivity(intent);
                break;
            case R.id.msg_head_focus_layout:
                // When the call returns true, the click stops here and no badge is cleared.
                if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
                    break;
                focusCount.setVisibility(View.GONE);
                focusCount.setText("");
                if (LandaRioApplication.pendingMessage != null) {
                    // fu is zeroed by both the follow and praise entries along with their own
                    // counter; the edited entity is re-posted so other subscribers see the cleared
                    // counts.
                    LandaRioApplication.pendingMessage.fu = 0;
                    LandaRioApplication.pendingMessage.follows = 0;
                    MessageEvent event = new MessageEvent();
                    event.message = LandaRioApplication.pendingMessage;
                    eventBus.post(event);
                }
                Intent followsIntent = new Intent(getActivity(), NoticeActivity.class);
                // The "type" extra selects which list NoticeActivity shows: "follows", "notices"
                // or "ups".
                followsIntent.putExtra("type", "follows");
                startActivity(followsIntent);
                break;
            case R.id.msg_head_notice_layout:
                if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
                    break;
                noticeCount.setVisibility(View.GONE);
                noticeCount.setText("");
                if (LandaRioApplication.pendingMessage != null) {
                    LandaRioApplication.pendingMessage.notices = 0;
                    MessageEvent event = new MessageEvent();
                    event.message = LandaRioApplication.pendingMessage;
                    eventBus.post(event);
                }
                Intent noticesIntent = new Intent(getActivity(), NoticeActivity.class);
                noticesIntent.putExtra("type", "notices");
                startActivity(noticesIntent);
                break;
            case R.id.msg_head_praise_layout:
                if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
                    break;
                praiseCount.setVisibility(View.GONE);
                praiseCount.setText("");
                if (LandaRioApplication.pendingMessage != null) {
                    LandaRioApplication.pendingMessage.fu = 0;
                    LandaRioApplication.pendingMessage.ups = 0;
                    MessageEvent event = new MessageEvent();
                    event.message = LandaRioApplication.pendingMessage;
                    eventBus.post(event);
                }
                Intent praiseIntent = new Intent(getActivity(), NoticeActivity.class);
                praiseIntent.putExtra("type", "ups");
                startActivity(praiseIntent);
                break;
            case R.id.msg_to_setting_text:
                // Opens the system app-details screen for this package; settingLayout, which holds
                // this link, is shown only while notifications are disabled.
                Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.parse("package:com.landario.app");
                settingsIntent.setData(uri);
                startActivity(settingsIntent);
                break;
            case R.id.msg_toutiao_layout:
                if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v))
                    break;
                toutiaoTip.setVisibility(View.GONE);
                if (LandaRioApplication.pendingMessage != null) {
                    // toutiao is a string flag; only "1" shows toutiaoTip, so "0" clears it.
                    LandaRioApplication.pendingMessage.toutiao = "0";
                    MessageEvent event = new MessageEvent();
                    event.message = LandaRioApplication.pendingMessage;
                    eventBus.post(event);
                }
                Intent toutiaoIntent = new Intent(getActivity(), ToutiaoHaoActivity.class);
                startActivity(toutiaoIntent);
                break;
            default:
                break;
        }
    }

    /**
     * Returns without opening a chat when the list is empty or holds any null entry, even one
     * after a match. The chat partner is the last user whose uid differs from
     * LandaRioApplication.uid. If every uid matches, no chat starts.
     */
    private void startChat(ArrayList<ChatKitUser> userList, String convId, int unreadCount) {
        if (Tools.isListEmpty(userList)) {
            return;
        }
        ChatKitUser author = null;
        for (ChatKitUser user : userList) {
            if (user != null) {
                if (!LandaRioApplication.uid.equals(user.uid)) {
                    author = user;
                }
            } else {
                return;
            }
        }
        if (author != null) {
            ChatUtils.startToChat(getContext(), "", author, null, unreadCount);
        }
    }

    @Override
    public void reLoadData() {
        // settingLayout is touched only while the activity is alive; the count request and room
        // reload run regardless.
        if (ContextUtil.isActivityAlive(getActivity())) {
            // areNotificationsEnabled decides the banner: disabled notifications show
            // settingLayout, enabled ones hide it.
            boolean isNotificationEnabled = NotificationManagerCompat.from(getActivity().getApplicationContext()).areNotificationsEnabled();
            settingLayout.setVisibility(isNotificationEnabled ? View.GONE : View.VISIBLE);
        }
        loadMessageCount();
        // Calls the IM subscriber directly with a null payload to reuse its room-reload path.
        onEvent(new IMMessageEvent(null));
    }

    @Subscribe
    public void onEvent(MessageTabClickEvent event) {
        reLoadData();
    }

    @Subscribe
    public void onEvent(IMMessageEvent event) {
        // When IM is not logged in, rooms reload only after loginChat reports no error and a
        // non-null client; a failed login leaves the list as it is.
        if (!LandaRioApplication.imLoggedIn) {
            ((LandaRioApplication) getActivity().getApplication()).loginChat(new AVIMClientCallback() {
                @Override
                public void done(AVIMClient avimClient, AVIMException e) {
                    if (e == null && avimClient != null) {
                        if (roomsTask != null) {
                            roomsTask.destory();
                        }
                        roomsTask = new LoadRoomsTask();
                        roomsTask.execute();
                    }
                }
            });
        } else {
            if (roomsTask != null) {
                roomsTask.destory();
            }
            roomsTask = new LoadRoomsTask();
            roomsTask.execute();
        }
    }

    @Subscribe
    public void onEvent(MessageEntity event) {
        if (event != null) {
            LandaRioApplication.pendingMessage = event;
            // Badge rule shared by notices, follows and ups: zero or less hides the badge, above
            // 99 shows "99+", else the number, e.g. 42 shows "42" and 150 shows "99+".
            noticeCount
                    .setVisibility(LandaRioApplication.pendingMessage.notices > 0 ? View.VISIBLE
                            : View.GONE);
            if (LandaRioApplication.pendingMessage.notices > 99) {
                noticeCount.setText("99+");
            } else {
                noticeCount
                        .setText(LandaRioApplication.pendingMessage.notices + "");
            }
            toutiaoTip.setVisibility("1".equals(LandaRioApplication.pendingMessage.toutiao) ? View.VISIBLE : View.GONE);
            focusCount.setVisibility(LandaRioApplication.pendingMessage.follows > 0 ? View.VISIBLE : View.GONE);
            if (LandaRioApplication.pendingMessage.follows > 99) {
                focusCount.setText("99+");
            } else {
                focusCount.setText(LandaRioApplication.pendingMessage.follows
                        + "");
            }
            praiseCount.setVisibility(LandaRioApplication.pendingMessage.ups > 0 ? View.VISIBLE : View.GONE);
            if (LandaRioApplication.pendingMessage.ups > 99) {
                praiseCount.setText("99+");
            } else {
                praiseCount.setText(LandaRioApplication.pendingMessage.ups + "");
            }
            // chatTip shows only when the entity's official id exceeds the stored acknowledged id,
            // e.g. official 7 with stored 5 shows it, and stored 7 hides it.
            int old = preferences.getInt("msg_notice_id", 0);
            if (chatTip != null)
                chatTip.setVisibility(LandaRioApplication.pendingMessage.official > old ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the fragment refreshes the notification banner, the badges and the room
        // list.
        reLoadData();
        // MobclickAgent page start here pairs with the page end in onPause.
        MobclickAgent.onPageStart(MessageFragment.class.getSimpleName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(MessageFragment.class.getSimpleName());
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        if (adapter != null) {
            // Logout empties the room list; the label is hidden only when the list already has
            // header rows.
            adapter.clearRooms();
        }
        if (listView != null && listView.getHeaderViewsCount() > 0) {
            privateChatText.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void onEvent(NoticeBoadEvent event) {
        // With no pending entity yet, chatTip keeps its current visibility.
        if (LandaRioApplication.pendingMessage != null) {
            int old = preferences.getInt("msg_notice_id", 0);
            if (chatTip != null)
                chatTip.setVisibility(LandaRioApplication.pendingMessage.official > old ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Reads rooms in doInBackground and hands them to showRooms from onPostExecute, so adapter
     * changes happen in onPostExecute rather than in the query.
     */
    private class LoadRoomsTask extends WWMAsyncTask {
        @Override
        public Object doInBackground() {
            return queryRooms();
        }

        @Override
        public void onPostExecute(Object result) {
            showRooms((List<Room>) result);
        }


        public List<Room> queryRooms() {
            // Returns null when IM is not logged in; showRooms then leaves the current list
            // untouched.
            if (LandaRioApplication.imLoggedIn) {
                List<Room> rooms = IMConversationItemCache.getInstance().getRooms();
                unreadTotal = 0;
                // Null rooms are skipped when counting; e.g. rooms with unread counts 3, 0 and 5
                // give unreadTotal 2.
                for (Room room : rooms) {
                    if (room != null && room.getUnreadCount() > 0)
                        unreadTotal++;
                }
                return rooms;
            }
            return null;
        }

        public void showRooms(List<Room> rooms) {
            super.onPostExecute(rooms);
            // A non-null list, even an empty one, replaces the adapter contents; the label is
            // shown only when rooms remain.
            if (rooms != null) {
                adapter.replaceRooms(rooms);
                if (!Tools.isListEmpty(rooms)) {
                    privateChatText.setVisibility(View.VISIBLE);
                } else {
                    privateChatText.setVisibility(View.GONE);
                }
            }
        }
    }

    public void loadMessageCount() {
        // The task's results arrive through onSuccess, and showMessageCount redraws the header
        // badges from them.
        MessageImpTask messageTask = new MessageImpTask(getActivity()) {

            @Override
            protected void onSuccess(MessageEntity result) {
                showMessageCount(result);
            }

            @Override
            protected String getGroup() {
                // Returns the same string that onStop passes to HttpUtils.cancelRequestsForTag.
                return MessageFragment.class.getSimpleName();
            }

            protected void showMessageCount(MessageEntity result) {
                // Drops the result when the fragment has no activity, the activity is finishing or
                // the result is null, so no view is touched after teardown.
                if (MessageFragment.this.getActivity() == null || MessageFragment.this.getActivity().isFinishing() || result == null) {
                    return;
                }
                // Only code "200" replaces the shared pendingMessage; any other code keeps the old
                // entity and shows result.message as a toast.
                if (result.code.equals("200")) {
                    //端内消息统计数目
                    LandaRioApplication.pendingMessage = result;
                    noticeCount.setVisibility(result.notices > 0 ? View.VISIBLE : View.GONE);
                    if (result.notices > 99) {
                        noticeCount.setText("99+");
                    } else {
                        noticeCount.setText(result.notices + "");
                    }
                    toutiaoTip.setVisibility("1".equals(result.toutiao) ? View.VISIBLE : View.GONE);
                    focusCount.setVisibility(result.follows > 0 ? View.VISIBLE : View.GONE);
                    if (result.follows > 99) {
                        focusCount.setText("99+");
                    } else {
                        focusCount.setText(result.follows + "");
                    }
                    praiseCount.setVisibility(LandaRioApplication.pendingMessage.ups > 0 ? View.VISIBLE : View.GONE);
                    if (LandaRioApplication.pendingMessage.ups > 99) {
                        praiseCount.setText("99+");
                    } else {
                        praiseCount.setText(LandaRioApplication.pendingMessage.ups + "");
                    }
                    int old = preferences.getInt("msg_notice_id", 0);
                    if (chatTip != null)
                        chatTip.setVisibility(LandaRioApplication.pendingMessage.official > old ? View.VISIBLE : View.GONE);
                } else {
                    ToastUtil.showToast(result.message);
                }
            }
        };
        // Loading display is turned off, then the GET request is sent expecting a MessageEntity
        // body.
        messageTask.setShowLoading(false);
        messageTask.excuteGetRequest(MessageEntity.class);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending requests under this fragment's tag once it stops, so a late count
        // response is not delivered after onStop.
        HttpUtils.cancelRequestsForTag(MessageFragment.class.getSimpleName());
    }

}
