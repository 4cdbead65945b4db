package com.landario.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMConversation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.helper.EmotionHelper;
import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.landario.app.ui.swipe.adapters.BaseSwipeAdapter;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.chatkitlibrary.controller.MessageHelper;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.Room;
import com.landario.chatkitlibrary.utils.IMConversationUtils;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Conversation list adapter whose rows swipe right-to-left to reveal a delete button. Row data
 * lives in rooms, and every mutator locks on that list before calling notifyDataSetChanged.
 */
public class ListViewAdapter extends BaseSwipeAdapter {

    class ViewHolder {
        @Bind(R.id.swipe) SwipeLayout swipeLayout;
        @Bind(R.id.delete) Button delButton;
        @Bind(R.id.msg_usr_image) RoundedImageView headImage;
        @Bind(R.id.msg_usr_name_text) TextView nameText;
        @Bind(R.id.msg_usr_content_text) TextView contentText;
        @Bind(R.id.msg_itme_right_layout) LinearLayout rightLayout;
        @Bind(R.id.msg_usr_time_text) TextView timeText;
        @Bind(R.id.msg_usr_unread_text) TextView unreadText;

        public ViewHolder(View view){
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives the swiped row's SwipeLayout and the position bound when the row was last filled.
     */
    public interface OnItemDeleteClickListener{
        void onItemDeleteClick(View view, int position);
    }

    private ArrayList<Room> rooms = new ArrayList<>();

    private OnItemDeleteClickListener deleteListener;
    
    public ListViewAdapter(Context context) {
        super(context);
    }

    public OnItemDeleteClickListener getOnItemDeleteClickListener(){
        return this.deleteListener;
    }

    public void setOnItemDeleteClickListener(OnItemDeleteClickListener listener){
        this.deleteListener = listener;
    }

    /**
     * A null list is ignored. The list is grown once for the whole batch, then appended at the
     * end.
     */
    public void addRooms(List<Room> roomList){
        synchronized (rooms){
            if(null != roomList){
                rooms.ensureCapacity(rooms.size() +roomList.size());
                rooms.addAll(roomList);
                notifyDataSetChanged();
            }
        }
    }
    /**
     * Behaves exactly like addRooms: appends at the end and ignores null.
     */
    public void appendRooms(List<Room> roomList){
        synchronized (rooms){
            if(null != roomList){
                rooms.ensureCapacity(rooms.size() +roomList.size());
                rooms.addAll(roomList);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Inserts at index 0, so every existing row's position shifts by one.
     */
    public void addRoomToTop(Room room){
        synchronized (rooms){
            rooms.add(0, room);
            notifyDataSetChanged();
        }
    }

    /**
     * A null list leaves the current rooms untouched. Only a non-null list, even an empty one,
     * replaces them.
     */
    public void replaceRooms(List<Room> roomList){
        synchronized (rooms){
            if(null != roomList){
                rooms.clear();
                rooms.ensureCapacity(roomList.size());
                rooms.addAll(roomList);
                notifyDataSetChanged();
            }
        }
    }

    public void clearRooms(){
        synchronized (rooms){
            rooms.clear();
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions are silently ignored, so a stale position from a delete click cannot
     * throw here.
     */
    public void removeRoom(int position){
        synchronized (rooms){
            if(position>=0 && position< getCount()){
                rooms.remove(position);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return rooms.size();
    }

    @Override
    public int getSwipeViewId(int position) {
        return R.id.swipe;
    }

    public Room getRoom(int position) {
        return rooms.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getRoom(position);
    }

    /**
     * Ids are positions, not room identities, so they change whenever rooms are inserted or
     * removed above.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View newView(int position, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listview_item, null);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return view;
    }

    /**
     * Binds one row. Swipe settings and click listeners are applied on every bind because the same
     * view is reused for different positions.
     */
    @Override
    public void fillValues(final int position, View view) {
        final ViewHolder holder = (ViewHolder) view.getTag();
        if(null!=holder){

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown );//表明单个item的show mode
            holder.swipeLayout.setDragEdge(SwipeLayout.DragEdge.Right);//拖动Item，是哪个方向
            holder.swipeLayout.setSwipeEnabled(true);//是否可以拖动
            holder.swipeLayout.setDragDistance(70);//Item可以拖动多远

            holder.swipeLayout.addSwipeListener(new SimpleSwipeListener() {
                @Override
                public void onClose(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    super.onOpen(layout);
                }

                // Opening a row marks swiping as disabled. isSwipeEnabled reports this until 60 ms
                // after the finger is released.
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    super.onStartOpen(layout);
                    swipeEnabled = false;
                }

                @Override
                public void onHandRelease(SwipeLayout layout,float sideOffset, float leftOffset) {
                    super.onHandRelease(layout,sideOffset,leftOffset );
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            swipeEnabled = true;
                        }
                    }, 60);
                }
            });
            // The position captured here is the one from this bind. Every list change calls
            // notifyDataSetChanged, which rebinds rows with current positions.
            holder.delButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(null!=deleteListener){
                        deleteListener.onItemDeleteClick(holder.swipeLayout, position);
                    }
                }
            });

            Room room = rooms.get(position);
            if(null!=room){
                if(null!=room.getLastMsg()){
                    // Emoticon size is density*14 rounded after adding 0.5. For example, density 2
                    // gives round(28.5) = 29 and density 3 gives round(42.5) = 43.
                    holder.contentText.setText(EmotionHelper.buildEmotionText(mContext, MessageHelper.getMessageSummary(room.getLastMsg()).toString(), false, Math.round(LandaRioApplication.density*14 + 0.5f)));
                }else{
                    holder.contentText.setText("");
                }

                int unreadCount = room.getUnreadCount();
                // INVISIBLE rather than GONE keeps the badge's space in the layout when there is
                // nothing unread.
                holder.unreadText.setVisibility(unreadCount>0? View.VISIBLE : View.INVISIBLE);
                String unreadCountStr = "";
                // 1..99 shows the number, 100 or more shows "99+", and zero or negative shows
                // empty text.
                if(unreadCount>0 && unreadCount<100){
                    unreadCountStr += unreadCount;
                }else if(unreadCount<=0){

                }else{
                    unreadCountStr = "99+";
                }
                holder.unreadText.setText(unreadCountStr);
                if(room.getLastMsg() != null){
                    long stamp = room.getLastMsg().getTimestamp();
                    holder.timeText.setText(TimeUtils.formatMessageTime(stamp));
                }else{
                    holder.timeText.setText("");
                }
                // A live conversation takes its members from the "member" attribute. Otherwise the
                // stored attr string is parsed as a JSON user list.
                AVIMConversation conversation = room.getConv();
                if(null != conversation) {
                    Logger.error(position + "conversation ----- " + conversation.getAttribute("member"));
                    ArrayList<ChatKitUser> chatKitUserList =
                            IMConversationUtils.getUserList(conversation, "member");
                    String currentUserId = LandaRioApplication.uid;
                    ChatKitUser otherUser = findOtherUser(currentUserId, chatKitUserList);
                    if(null != otherUser){
                        bindUser(otherUser, holder.nameText, holder.headImage);
                    }

                }else{
                    String chatUserJson = room.getAttr();

                    // 只有合法的 JSON 数组才按用户列表解析
                    boolean isJson = false;
                    // This parse only checks that attr is a JSON array. The parsed array itself is
                    // discarded, and any exception just leaves isJson false.
                    try {
                        JSONArray jsonArray = new JSONArray(chatUserJson);
                        isJson =true;
                    }catch (Exception e){

                    }
                    // An empty or non-array attr resets the row to a blank name and the default
                    // avatar.
                    if(!TextUtils.isEmpty(chatUserJson) && isJson){
                        TypeToken<ArrayList<ChatKitUser>> chatUsersType = new TypeToken<ArrayList<ChatKitUser>>(){};
                        ArrayList<ChatKitUser> chatKitUserList = gson.fromJson(chatUserJson, chatUsersType.getType());
                        String currentUserId = LandaRioApplication.uid;
                        ChatKitUser otherUser = findOtherUser(currentUserId, chatKitUserList);
                        if(null != otherUser){
                            bindUser(otherUser, holder.nameText, holder.headImage);
                        }

                    }else {
                        holder.nameText.setText("");
                        holder.headImage.setImageResource(R.drawable.icon_default_head);
                    }
                }
            }
        }
    }
    /**
     * Sets the nickname and loads the avatar. The default head is shown while loading and on
     * failure, so a reused row never keeps the previous user's picture.
     */
    private void bindUser(ChatKitUser chatKitUser, final TextView nameText, final RoundedImageView headImage){
        nameText.setText(chatKitUser.nickName);
        this.imageLoader.init(mContext).display(headImage, chatKitUser.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                super.onLoadingStarted(imageUri, view);
                headImage.setImageResource(R.drawable.icon_default_head);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                headImage.setImageResource(R.drawable.icon_default_head);
            }
        });
    }

    /**
     * Cleared when a row starts opening and set again 60 ms after the finger is released. Exposed
     * through isSwipeEnabled.
     */
    private boolean swipeEnabled = true;
    public boolean isSwipeEnabled(){
        return swipeEnabled;
    }

    // 返回列表中第一个不是当前用户的成员
    private ChatKitUser findOtherUser(String currentUserId, List<ChatKitUser> chatKitUserList){
        // Null entries are skipped. Returns null when the list is empty or every member's uid
        // equals currentUserId.
        if(!Tools.isListEmpty(chatKitUserList)){
            for (ChatKitUser chatKitUser: chatKitUserList) {
                if(null != chatKitUser){
                    if(!currentUserId.equals(chatKitUser.uid)){
                        return chatKitUser;
                    }
                }
            }
        }
        return null;
    }

    private Gson gson = new Gson();

}
