/*
 * Shows one auction series as a pull-to-refresh list of lots, with a live countdown and a state
 * button. onCreate builds the adapter and the praise handler, and onViewCreated wires the views.
 * loadAuctionList runs on every resume and every pull-down, and its response feeds the headers,
 * lots, title, countdown and button label. Timer ticks rewrite the countdown text from the two
 * stored responses and record the time left, which the finish callback and the button's reminder
 * rule read. List and praise requests are grouped under this class's simple name so onDestroy can
 * cancel them.
 */
package com.landario.app.fragment;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AuctionListActivity;
import com.landario.app.adapter.AuctionListAdapter;
import com.landario.app.bean.AuctionBean;
import com.landario.app.bean.AuctionListEntity;
import com.landario.app.bean.AuctionUpBean;
import com.landario.app.bean.BannerEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.interf.OnPraiseClickListener;
import com.landario.app.task.AuctionItemUpImpTask;
import com.landario.app.task.AuctionListImpTask;
import com.landario.app.task.AuctionRemindImpTask;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.Tools;
import com.landario.app.utils.WWMCountDownTimer;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.base.network.HttpRequestUtils;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

public class AuctionListFragment extends BaseFragment implements View.OnClickListener, WWMCountDownTimer.CountDownListener {

    /**
     * Series id from the "id" argument, sent as seriesid on each list load; it stays null if no
     * arguments were set.
     */
    private String auctionId;

    RecyclerView recyclerView;
    RecyclerView.OnScrollListener scrollListener;
    TextView stateText;
    TextView countDownText;

    LinearLayoutManager layoutManager;

    AuctionListAdapter adapter;
    /**
     * Null whenever no timer runs; cancelCountDown resets it after cancelling.
     */
    WWMCountDownTimer countDownTimer;
    private PtrClassicFrameLayout ptrFrame;
    /**
     * True only from the start of a pull-down until its response or error arrives; the loader then
     * calls refreshComplete, and it also decides whether a loading view is shown.
     */
    private boolean refreshing = false;
    /**
     * Updated when scrolling settles, and pull-to-refresh is allowed only while it is true; it
     * starts false until a scroll has come to rest at the top.
     */
    private boolean atTop;
    /**
     * Read by the timer ticks and the state button; it is null until the first non-null list
     * response arrives.
     */
    private AuctionListEntity currentEntity;
    private AuctionListEntity auctionEntity;

    /**
     * Time left at the last tick, kept for onCountdownFinished and for the button's
     * more-than-three-minutes rule.
     */
    private long days;
    private long hours;
    private long minutes;
    private long seconds;

    /**
     * The id is stored under "id" and read back in onAttach.
     */
    public static AuctionListFragment newInstance(String auctionId) {
        AuctionListFragment fragment = new AuctionListFragment();
        Bundle arguments = new Bundle();
        arguments.putString("id", auctionId);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        Bundle arguments = getArguments();
        if (arguments != null) {
            auctionId = arguments.getString("id");
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        adapter = new AuctionListAdapter(getActivity());
        layoutManager = new LinearLayoutManager(getActivity());
        // The hosting activity becomes the share listener only when it is an AuctionListActivity;
        // otherwise sharing gets null.
        adapter.setShareListener(AuctionListActivity.class.isInstance(getActivity()) ? (AuctionListActivity)getActivity() : null);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        // Praise is applied optimistically: ifup and ups flip and the icon and label update at
        // once, and then the request is posted. A non-200 code or an error flips them back.
        // Example: ifup false and ups 4 become true and 5, and an error restores false and 4.
        adapter.setPraiseListener(new OnPraiseClickListener<AuctionBean>() {
            @Override
            public void onPraise(final AuctionBean info, final View v) {
                final String infoId = info.itemid;
                final ImageView praiseImg = (ImageView) v.findViewById(R.id.auction_item_praise_image);
                final TextView praiseText = (TextView) v.findViewById(R.id.auction_item_praise_text);
                if (info.ifup) {
                    info.ifup = false;
                    info.ups--;
                } else {
                    AnimationUtil.playPraiseAnimation(praiseImg);
                    info.ifup = true;
                    info.ups++;
                }
                if (praiseImg != null) {
                    praiseImg.setSelected(info.ifup);
                }
                if (praiseText != null) {
                    praiseText.setText(info.ifup ? R.string.wenwan_topic_praised : R.string.wenwan_topic_praise);
                }

                AuctionItemUpImpTask task = new AuctionItemUpImpTask(getActivity()) {
                    @Override
                    protected void onSuccess(AuctionUpBean response) {
                        handleUpResponse(response);
                    }

                    @Override
                    protected String getGroup() {
                        return AuctionListFragment.class.getSimpleName();
                    }

                    // Does nothing once the activity is gone. On a 200 code it records the
                    // praising user in up_list and then brings the avatar grid in line with ifup;
                    // any other code undoes the local toggle.
                    protected void handleUpResponse(AuctionUpBean response) {
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }
                        if (response != null) {
                            if ("200".equals(response.code)) {
                                PraiseEntity praise = new PraiseEntity();
                                praise.uid = response.uid;
                                praise.avatar = response.avatar;
                                updateUpList(praise, info);
                                boolean exist = false;
                                LinearLayout headImgLayout = (LinearLayout) v.findViewById(R.id.auction_praise_layout);
                                headImgLayout.setVisibility(View.VISIBLE);
                                GridLayout headImages = (GridLayout) v.findViewById(R.id.topic_item_praise_head_image_layout);
                                TextView praiseCount = (TextView) v.findViewById(R.id.topic_item_praise_num_text);
                                // Each grid child is expected to hold its user id as a String tag
                                // under the head-image layout key, as set when one is added below.
                                for (int i = 0, count = headImages.getChildCount(); i < count; i++) {
                                    View childView = headImages.getChildAt(i);
                                    if (childView != null){
                                        RoundedImageView headImage = (RoundedImageView) childView;
                                        String uid = (String) headImage.getTag(R.layout.wenwan_topic_praise_head_image);
                                        if (uid.equals(praise.uid) && !info.ifup) {
                                            headImages.setLayoutTransition(new LayoutTransition());
                                            headImages.removeView(headImage);
                                            // count was taken before the removal, so 1 here means
                                            // the grid is now empty, and the whole praise row is
                                            // hidden.
                                            if (count==1){
                                                headImgLayout.setVisibility(View.GONE);
                                            }
                                            break;
                                        } else if (info.ifup && uid.equals(praise.uid)) {
                                            exist = true;
                                        }
                                    }
                                }
                                // The grid holds at most nine avatars, and a user already shown is
                                // not added twice.
                                if (info.ifup && !exist && headImages.getChildCount() < 9) {
                                    if (headImages.getChildCount() == 0) {
                                        // With an empty grid the adapter rebinds the rows instead,
                                        // drawing from up_list, which updateUpList has just
                                        // filled.
                                        adapter.notifyDataSetChanged();
                                    } else {
                                        RoundedImageView headImage = (RoundedImageView) View.inflate(getActivity(), R.layout.wenwan_topic_praise_head_image, null);
                                        // Avatars are 25 density-scaled pixels square, with 3 on
                                        // each side.
                                        int round = Math.round(LandaRioApplication.density * 25);
                                        GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
                                        lp.width = round;
                                        lp.height = round;
                                        lp.leftMargin = Math.round(LandaRioApplication.density * 3);
                                        lp.rightMargin = Math.round(LandaRioApplication.density * 3);
                                        headImage.setLayoutParams(lp);
                                        headImage.setTag(R.layout.wenwan_topic_praise_head_image, praise.uid);
                                        mImageLoaderWrapper.init(getContext()).display(headImage, praise.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
                                        headImages.setLayoutTransition(new LayoutTransition());
                                        // Index 0 keeps the newest praiser first, the same order
                                        // updateUpList gives up_list.
                                        headImages.addView(headImage,0);
                                    }

                                    praiseText.setText(info.ifup ? R.string.wenwan_topic_praised : R.string.wenwan_topic_praise);
                                    praiseText.setSelected(info.ifup);
                                    praiseImg.setSelected(info.ifup);
                                    // The number is shown only from nine praises up, so ups 12
                                    // shows "12"; below nine it is hidden.
                                    if (info.ups >= 9) {
                                        praiseCount.setVisibility(View.VISIBLE);
                                        praiseCount.setText(info.ups+"");
                                    } else {
                                        praiseCount.setVisibility(View.GONE);
                                    }
                                }
                            } else {
                                // Undoes the optimistic toggle, and the decrement stops at zero.
                                if (info.ifup) {
                                    info.ifup = false;
                                    if (info.ups > 0) {
                                        info.ups--;
                                    }
                                } else {
                                    info.ifup = true;
                                    info.ups++;
                                }
                                praiseImg.setSelected(info.ifup);
                                praiseText.setText(info.ifup ? R.string.wenwan_topic_praised : R.string.wenwan_topic_praise);
                            }
                        }
                    }

                    @Override
                    protected void onError(JSONObject obj) {
                        super.onError(obj);
                        // Same undo as for a non-200 code.
                        if (info.ifup) {
                            info.ifup = false;
                            if (info.ups > 0) {
                                info.ups--;
                            }
                        } else {
                            info.ifup = true;
                            info.ups++;
                        }
                        praiseImg.setSelected(info.ifup);
                        praiseText.setText(info.ifup ? R.string.wenwan_topic_praised : R.string.wenwan_topic_praise);
                    }
                };
                task.itemid = infoId;
                // Runs without a loading view, since the icon already reflects the tap.
                task.setShowLoading(false);
                task.excutePostRequest(AuctionUpBean.class);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's layout parameters from the XML are not applied.
        return inflater.inflate(R.layout.wenwan_auction_list_fragment_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.auction_list_recycler_view);
        stateText = (TextView) view.findViewById(R.id.auction_state_text);
        stateText.setOnClickListener(this);
        countDownText = (TextView) view.findViewById(R.id.auction_count_down_text);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        ptrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.fragment_ptr_frame);
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.disableWhenHorizontalMove(true);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // refreshing is set before loading so the loader shows no loading view of its own
                // and later completes this refresh.
                refreshing = true;
                loadAuctionList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when the list was last seen resting at its very
                // top.
                return atTop;
            }
        });

        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // atTop becomes true only when the first visible position is 0 and that row's top
                // sits exactly at y 0; any other idle position clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    int position = layoutManager.findFirstVisibleItemPosition();
                    if (position == 0) {
                        View firstView = layoutManager.getChildAt(0);
                        if (firstView != null && firstView.getY() == 0) {
                            atTop = true;
                        } else {
                            atTop = false;
                        }
                    } else {
                        atTop = false;
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning to this screen fetches fresh data.
        loadAuctionList();
    }

    private void loadAuctionList() {
        AuctionListImpTask task = new AuctionListImpTask(getActivity()) {
            @Override
            protected void onSuccess(AuctionListEntity response) {
                handleListResponse(response);
            }

            @Override
            protected String getGroup() {
                return AuctionListFragment.class.getSimpleName();
            }

            protected void handleListResponse(AuctionListEntity response) {
                // The pull-to-refresh header is closed whether or not the response is usable.
                if (refreshing) {
                    ptrFrame.refreshComplete();
                }
                refreshing = false;
                // currentEntity takes every non-null response, even non-200; auctionEntity keeps
                // only the last 200 response.
                if (response != null) {
                    currentEntity = response;
                }
                if (response != null && "200".equals(response.code)) {
                    auctionEntity = response;
                    // Header rows are the banner, wrapped in a BannerEntity, and then the order
                    // tip, in that order.
                    ArrayList<Object> headerList = new ArrayList<>();
                    if (response.banner != null) {
                        BannerEntity bannenEntity = new BannerEntity();
                        bannenEntity.list = response.banner;
                        headerList.add(bannenEntity);
                    }
                    if (response.ordertip != null) {
                        headerList.add(response.ordertip);
                    }
                    // Empty header or lot lists leave the adapter's previous rows in place rather
                    // than clearing them.
                    if (!Tools.isListEmpty(headerList)) {
                        adapter.refreshHeaderList(headerList);
                    }
                    if (!Tools.isListEmpty(response.list)) {
                        adapter.refreshContentList(response.list);
                    }
                    if (AuctionListActivity.class.isInstance(getActivity())) {
                        ((AuctionListActivity) getActivity()).updateTitle(response.name);
                    }
                    // Statuses 0 and 1 run a timer for showtime, which is given in seconds and
                    // turned into milliseconds: showtime 90 gives a 90000 ms timer. Any other
                    // status stops the timer and shows a fixed text.
                    if (response.status == 0 || response.status == 1) {
                        startCountDown(response.showtime * 1000L);
                    } else {
                        cancelCountDown();
                        countDownText.setText("敬请期待下一场");
                    }

                    stateText.setVisibility(View.VISIBLE);
                    // Status 2 hides the button; a status outside 0 to 2 leaves its text as it was
                    // while keeping it visible.
                    switch (response.status) {
                        case 0:
                            stateText.setText("开拍提醒");
                            break;
                        case 1:
                            stateText.setText("进拍场");
                            break;
                        case 2:
                            stateText.setVisibility(View.GONE);
                            stateText.setText("进拍场");
                            break;
                    }

                }
            }

            @Override
            protected void onError(JSONObject obj) {
                // On error only the refresh state is reset; the shown list and the timer stay as
                // they were.
                super.onError(obj);
                if (refreshing) {
                    ptrFrame.refreshComplete();
                }
                refreshing = false;
            }
        };
        // A loading view is shown only for loads not started by a pull-down.
        task.setShowLoading(!refreshing);
        task.seriesid = auctionId;
        task.excuteGetRequest(AuctionListEntity.class);
    }

    /**
     * When praised, m is prepended to up_list, and the list is created if it is null. Otherwise
     * the first entry with m's uid is removed, and the break right after remove ends the for-each
     * loop before its iterator sees the changed list.
     */
    private void updateUpList(PraiseEntity m, AuctionBean info) {
        ArrayList<PraiseEntity> upList = info.up_list;
        if (info.ifup) {
            if (upList == null) {
                upList = new ArrayList<>();
                info.up_list = upList;
            }
            upList.add(0, m);
        } else {
            if (!Tools.isListEmpty(upList)) {
                for (PraiseEntity up : upList) {
                    if (up.uid.equals(m.uid)) {
                        upList.remove(up);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (recyclerView != null) {
            // The listener was added in onViewCreated, so it is removed with the view that holds
            // it.
            recyclerView.removeOnScrollListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the timer and cancels pending requests grouped under this class's simple name.
        cancelCountDown();
        HttpRequestUtils.cancelRequestsForTag(AuctionListFragment.class.getSimpleName());
    }

    /**
     * Takes the whole duration in milliseconds, as loadAuctionList passes it, and ticks once a
     * second; any running timer is cancelled first so only one ticks.
     */
    private void startCountDown(long second) {
        cancelCountDown();
        countDownTimer = new WWMCountDownTimer(second, 1000);
        countDownTimer.setListener(this);
        countDownTimer.start();
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onCountdownTick(long days, long hours, long minutes, long seconds) {
        String countDownText = "";
        // currentEntity is set by the time any timer ticks, since startCountDown is only called
        // from a 200 response, which also sets it. The prefix depends on its status, and other
        // statuses get none.
        if (currentEntity.status == 0) {
            countDownText += "";
            countDownText += "还有 ";
        } else if (currentEntity.status == 1){
            countDownText += "";
            countDownText += "还剩 ";
        }
        this.days = days;
        this.hours = hours;
        this.minutes = minutes;
        this.seconds = seconds;
        // Days and hours appear only when above zero, minutes when any of the three is above zero,
        // and seconds always, each padded to two digits. Example: 0 days, 1 hour, 5 minutes, 9
        // seconds shows hours 01, minutes 05 and seconds 09, with no days.
        if (days > 0) {
            countDownText += days < 10 ? "0" + days + " 天 " : days + " 天 ";
        }
        if (hours > 0) {
            countDownText += hours < 10 ? "0" + hours + " 小时 " : hours + " 小时 ";
        }
        if ((days == 0 && hours == 0 && minutes > 0) || days > 0 || hours > 0) {
            countDownText += minutes < 10 ? "0" + minutes + " 分 " : minutes + " 分 ";
        }
        countDownText += seconds < 10 ? "0" + seconds + " 秒 " : seconds + " 秒 ";
        // The suffix follows the status of the last 200 response. For status 0, under 30 minutes
        // left appends a suffix and, below 3 minutes, sets the button to its status-1 label;
        // otherwise the text is replaced by the start clock time. Status 1 appends a suffix, and
        // status 2 replaces everything.
        if (auctionEntity != null) {
            switch (auctionEntity.status) {
                case 0:
                    if (days == 0 && hours == 0 && minutes < 30) {
                        countDownText += " 开拍";
                        if (minutes < 3) {
                            stateText.setText("进拍场");
                        } else {
                            stateText.setText("开拍提醒");
                        }
                    } else {
                        Calendar instance = Calendar.getInstance();
                        // starttime is in seconds, and Calendar reads it in the device's time
                        // zone. The minute is left out when it is zero, so a start at 20:00 shows
                        // only hour 20.
                        instance.setTimeInMillis(currentEntity.starttime * 1000L);
                        int hour = instance.get(Calendar.HOUR_OF_DAY);
                        int startMinute = instance.get(Calendar.MINUTE);
                        stateText.setText("开拍提醒");
                        countDownText = "";
                        countDownText += hour < 10 ? "0" + hour + " 点 " : hour + " 点 ";
                        if (startMinute > 0) {
                            countDownText += startMinute < 10 ? "0" + startMinute + " 分 " : startMinute + " 分 ";
                        }
                        countDownText +=" 准时开拍";
                    }
                    break;
                case 1:
                    countDownText += " 拍卖结束";
                    break;
                case 2:
                    countDownText = "拍卖已结束";
                    break;
            }
        }
        this.countDownText.setText(countDownText);
    }

    @Override
    public void onCountdownFinished() {
        // Refreshes only when the last tick recorded exactly one second left and nothing more.
        // autoRefresh goes through onRefreshBegin, which reloads the list and sets the timer from
        // the new status.
        if (days==0 && hours == 0 && minutes == 0 && seconds == 1) {
            ptrFrame.autoRefresh();
            this.countDownText.setText("");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.auction_state_text:
                // A user without a mobile number sees the entity's tips in a dialog when tips
                // exist. Confirming opens the bind-mobile link, and cancelling still subscribes
                // under the same rule as below.
                if (currentEntity != null) {
                    if (TextUtils.isEmpty(UserEntity.getInstance().getUserInfo().mobile) && !TextUtils.isEmpty(currentEntity.tips)) {
                        PopupDialog.showTwoButtons(getActivity(), "", currentEntity.tips, "取消", "去绑定", new PopupDialog.OnDialogClickListener() {

                            @Override
                            public void onCancleClick(View v) {
                                if (currentEntity.status == 0 && (days > 0 || hours > 0 || minutes > 3)) {
                                    subscribeRemind(currentEntity.seriesid);
                                }
                            }

                            @Override
                            public void onConfirmClick(View v) {
                                TransferHelper.openLink(getActivity(), "landario://bindmobile");
                            }
                        }, new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {

                            }
                        });
                    } else if (currentEntity.status == 0 && (days > 0 || hours > 0 || minutes > 3)) {
                        // Subscribes only before the start and with more than three minutes left:
                        // 0 days 0 hours 4 minutes passes, but 0 days 0 hours 3 minutes does not.
                        subscribeRemind(currentEntity.seriesid);
                    }
                }
                break;
        }
    }

    private void subscribeRemind(String id) {
        AuctionRemindImpTask task = new AuctionRemindImpTask(getActivity()) {

            @Override
            protected String getGroup() {
                // Grouped under the hosting context's class name rather than this fragment's, so
                // the cancel in onDestroy uses a different group.
                return mContext.getClass().getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity response) {
                // The toast appears only on a 200 code; other results show nothing here.
                if (response != null && "200".equals(response.code)) {
                    ToastUtil.showToast("拍卖提醒订阅成功啦！");
                }
            }
        };
        // Posts the series id without a loading view.
        task.setShowLoading(false);
        task.seriesid = id;
        task.excutePostRequest(BaseEntity.class);
    }


}
