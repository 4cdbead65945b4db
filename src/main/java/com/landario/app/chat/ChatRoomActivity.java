/*
 * Runs a one-to-one chat screen. It resolves or creates an IM conversation, sometimes after a
 * server call that reports whether either side has blacklisted the other, then loads message pages
 * from the local message store with GetDataTask. Live messages arrive over EventBus as
 * IMMessageEvent and are appended to the list, while outgoing messages go through MessageAgent,
 * whose DefaultSendCallback appends them and updates visible rows in place. The blacklist flags
 * isForbidden and isReport are shared by the server response, incoming control messages and the
 * report popup, and checkCanChat reads them to gate sending. Setup runs initData(Intent), then
 * createConversation, an optional getIMSign, getConversation, and finally initConversationData,
 * which starts the first load.
 */
package com.landario.app.chat;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.BrowseUserInfoActivity;
import com.landario.app.adapter.ChatListAdapter;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.bean.IMSignEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.chat.controller.MessageAgent;
import com.landario.app.chat.modle.ImageMessage;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.MessageEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.task.IMSignImpTask;
import com.landario.app.task.ReportImImpTask;
import com.landario.app.task.ReportImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.MoblieUtils;
import com.landario.app.utils.PatternUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.ChatRistPopupDialog;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.InputWidget;
import com.landario.app.widget.ReportPopupWindow;
import com.landario.chatkitlibrary.ChatKit;
import com.landario.chatkitlibrary.cache.IMConversationItemCache;
import com.landario.chatkitlibrary.controller.MessageHelper;
import com.landario.chatkitlibrary.event.IMMessageEvent;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.chatkitlibrary.modle.ConversationType;
import com.landario.chatkitlibrary.utils.IMConversationUtils;
import com.landario.chatkitlibrary.utils.IMNotificationUtils;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 聊天会话页面
 */
public class ChatRoomActivity extends BaseImpActivity implements KeyBoardRootLayout
        .MeasureAndLayoutChildKeyBoardListener, ChatListAdapter.ClickListener, InputWidget
        .OnInputWidgetClickListener, ReportPopupWindow.LookUsrInfoClickListener,
        ReportPopupWindow.ReportClickListener
{
    public static final String CONVID = "convid";
    /**
     * Both the query size for one page and a threshold: a page that returns fewer than this many
     * messages ends history paging, and older pages are only requested once the adapter holds at
     * least this many items.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Holds the single in-flight load; every new load destroys the previous task before replacing
     * it, and onDestroy destroys whatever is left.
     */
    GetDataTask mTask;
    /**
     * Spacer header at the top of the list, kept 1 pixel tall so it is effectively invisible and
     * raised to 40dp while an older page loads.
     */
    View headView;
    /**
     * Report link inside the safety-tip header; tapping it opens the copy/report popup for the
     * first visible text or image message.
     */
    TextView tipText;
    protected MessageAgent messageAgent;
    View headTipView;
    /**
     * Registered in initData(Bundle) and unregistered in onDestroy; it both delivers
     * IMMessageEvent to onEvent and carries the MessageEvent posted by sendEvent.
     */
    protected EventBus eventBus;
    /**
     * One callback instance shared by first sends and resends, so both paths update the list rows
     * the same way.
     */
    protected MessageAgent.SendCallback defaultSendCallback = new DefaultSendCallback();
    /**
     * Stays null until the conversation-created callback in getConversation fills it, and is reset
     * to null by each initData(Intent); the send paths test it to decide whether to retry
     * creation.
     */
    protected AVIMConversation conversation;
    /**
     * 会话记录列表
     */
    @Bind(R.id.chat_room_list_view)
    ListView mListView;
    @Bind(R.id.input_layout)
    InputWidget inputWidget;
    @Bind(R.id.chat_head_layout)
    RelativeLayout chatHeadLayout;
    @Bind(R.id.chat_child1_head_layout)
    RelativeLayout child1HeadLayout;
    @Bind(R.id.chat_child2_head_layout)
    RelativeLayout child2HeadLayout;
    @Bind(R.id.chat_head_tip_text)
    TextView chatHeadTiptext;
    @Bind(R.id.chat_head_canle_text)
    TextView headCancleText;
    @Bind(R.id.chat_head_img)
    ImageView chatHeadImg;
    @Bind(R.id.chat_head_msg_text)
    TextView chatHeadMsgText;
    @Bind(R.id.chat_head_send_text)
    TextView chatHeadSendText;
    @Bind(R.id.chat_tip_layout)
    LinearLayout tipView;
    @Bind(R.id.chat_tip_name_text)
    TextView tipNameText;
    @Bind(R.id.chat_tip_content_text)
    TextView tipContentText;
    /**
     * Ensures the global layout listener posts only one scroll-to-last per keyboard opening; it is
     * cleared when the height gap closes again.
     */
    private boolean isScrollToLast;
    private ReportPopupWindow mReportPopupWindow;
    /**
     * True when the current user has blacklisted the other side; set from report_mine in the sign
     * response and flipped by each successful ReportImpTask.
     */
    private boolean isForbidden;
    /**
     * True when the other side has blacklisted the current user; set from report_other and from
     * incoming control messages with wwmtype 104 or 105.
     */
    private boolean isReport;
    private String toUid;
    private ChatHeadBean mChatHeadBean;
    /**
     * Server-provided text that checkCanChat shows in place of its default toast when chatting is
     * blocked.
     */
    private String message;
    /**
     * push_alert value from the sign response; it is turned into a string and passed to
     * MoblieUtils.getMessageAttrs for every outgoing message.
     */
    private int alert;
    /**
     * Id of the conversation on screen; it is registered with addOpenChat while shown and removed
     * with removeOpenChat on switch or destroy.
     */
    private String convid;
    /**
     * Unread count passed in the intent; it limits the risk scan of a loaded page to that many
     * newest messages.
     */
    private int noneReadNums;
    protected ConversationType conversationType;
    /**
     * Set only when a page comes back full, and cleared as soon as an older-page request starts,
     * so each scroll to the top triggers at most one request.
     */
    private boolean isLoadMore = false;
    /**
     * True while the tip fade-out runs, so list touches during the animation do not start a second
     * one.
     */
    private boolean isRunning;
    /**
     * Keywords that trigger the risk dialog; they are matched case-insensitively against message
     * text with spaces removed.
     */
    private String[] riskStrings = {"微信号", "微信", "qq", "电话", "手机", "weixin", "wx", "vx", "加我微", "加我V", "微我", "加微", "加v", "v我"};
    /**
     * The other participant; it comes from the intent or, when only a conversation id was given,
     * is picked from the conversation members.
     */
    private ChatKitUser chatKitUser;
    private ChatListAdapter mAdapter;
    @Override
    protected void onResume() {
        super.onResume();
        IMNotificationUtils.cancelAllNotifications(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Cleans up in order: the load task, then HTTP requests tagged with the class simple name (the
     * same string the tasks return from getGroup), the open-chat registration, and finally the
     * EventBus subscription.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mTask != null)
        {
            mTask.destory();
        }
        HttpUtils.cancelRequestsForTag(ChatRoomActivity.class.getSimpleName());
        IMNotificationUtils.removeOpenChat(convid);
        if (eventBus != null) {
            eventBus.unregister(this);
        }
    }

    /**
     * Registers for events and creates the adapter; initView later hands mAdapter to the list, so
     * this must have run first.
     */
    @Override
    protected void initData(Bundle savedInstanceState) {
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        mAdapter = new ChatListAdapter(this);
        mAdapter.setClickListener(this);

        mAdapter.setComeMsgOnLongClickListener(new ChatListAdapter.ComeMsgOnLongClickListener()
        {
            @Override public void comeMsgOnLongClick(View view, String content, String toUid)
            {
                copyAndReportOperate(view,content,toUid);
            }
        });
        setTitleBarAttr(R.color.color_fafafa,R.drawable.icon_base_back_black,R.color.color_323232,"");
        rightImage.setImageResource(R.drawable.ic_more_dark);
        // The padding scales with screen density; for example, density 3 gives 30px on three sides
        // and 45px on the right.
        int padding = Math.round(LandaRioApplication.density* 10);
        rightImage.setPadding(padding,padding,Math.round(LandaRioApplication.density* 15),padding);
    }

    /**
     * 举报消息
     */
    private void reportMsg(String content, String touid)
    {
        // Posts a report about one message's content and its sender's uid; the success handler is
        // empty, so the user gets no feedback.
        ReportImImpTask task = new ReportImImpTask(this)
        {
            @Override
            protected String getGroup()
            {
                return ChatRoomActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(BaseEntity baseEntity)
            {
            }
        };
        task.touid = touid;
        task.content = content;
        task.excutePostRequest(BaseEntity.class);
    }

    /**
     * Handles every incoming message but acts only on the open conversation. It marks the
     * conversation read and posts a MessageEvent first. Messages sent by this user stop there,
     * since onUpload already added them. Control messages with wwmtype 104 or 105 update the
     * blacklist state and are never shown. Everything else is appended, and the list scrolls to
     * the end.
     */
    @Subscribe
    public void onEvent(IMMessageEvent event) {
        AVIMTypedMessage message = event.getMessage();
        if (conversation != null && message.getConversationId().equals(conversation.getConversationId())) {
            IMConversationItemCache.getInstance().markAsRead(conversation.getConversationId());
            sendEvent();
            if (MessageHelper.isSentByMe(message)) {
                return;
            }
            if (message instanceof AVIMTextMessage) {
                AVIMTextMessage temp = (AVIMTextMessage) message;
                Map<String, Object> attrMap = temp.getAttrs();
                if (attrMap != null) {

                    // wwmtype 可能是 Integer 或 String
                    Object object = attrMap.get("wwmtype");
                    // wwmtype may arrive as an Integer or a String, so it is normalised to a
                    // string; a missing key or any other type leaves "", which matches neither
                    // control code.
                    String wwmtype = "";
                    if (object instanceof Integer) {
                        wwmtype = object.toString();
                    } else if (object instanceof String) {
                        wwmtype = (String) object;
                    }
                    Logger.error("----" + wwmtype + "----");
                    // sendHeiMsg sends 104 when blocking and 105 when unblocking, so on this side
                    // 104 means the peer has blocked us and 105 means the block was lifted.
                    if (wwmtype.equals("104") || wwmtype.equals("105")) {
                        if (wwmtype.equals("104")) {
                            isReport = true;
                        } else if (wwmtype.equals("105")) {
                            isReport = false;
                        }
                        updateCanChatUi();
                        // 更新ui
                        if (mReportPopupWindow != null) {
                            // An empty report text is also what onClick shows when the peer has
                            // blocked us, so the popup stays consistent with the right title
                            // image.
                            mReportPopupWindow.setReportText(isReport ? "" : "拉入黑名单");
                        }
                        return;
                    }
                }
            }
            if (mAdapter != null) {
                mAdapter.appendItem(message);
                scrollToLast();
                // Each newly shown incoming text is checked on its own, so the risk dialog can
                // appear once per matching message.
                if(isShowRiskDialog(message))
                {
                    showRiskDialog();
                }
            }
        }
    }

    //风险提示框
    private void showRiskDialog()
    {
        // The confirm handler is empty; the dialog only informs the user and changes no state.
        ChatRistPopupDialog.showDialog(this,getString(R.string.chat_risk_title),getString(R.string.chat_risk_message),"知道了",new ChatRistPopupDialog.OnDialogClickListener()
        {
            @Override
            public void onConfirmClick(View view)
            {
            }
        },null);
    }

    /**
     * 该条消息是否需要弹出风险提示框
     */
    private boolean isShowRiskDialog(AVIMTypedMessage typedMessage)
    {
        // Returns true for a non-empty text message whose normalised text contains a keyword or
        // matches PatternUtils.matchesRiskPattern; image messages, null and empty text give false.
        if(typedMessage != null && typedMessage instanceof AVIMTextMessage)
        {
            AVIMTextMessage textMessage = (AVIMTextMessage)typedMessage;
            if( !TextUtils.isEmpty(textMessage.getText()))
            {
                Logger.info("pattern", textMessage.getText());
                // Spaces are removed and letters lowercased before matching, so "Add W X 123"
                // becomes "addwx123" and contains the keyword "wx".
                String text = textMessage.getText().replace(" ", "");
                text = text.toLowerCase();
                Logger.info("pattern", text);
                for(String riskString : riskStrings)
                {
                    if(text.contains(riskString.toLowerCase()))
                    {
                        return true;
                    }
                    // This check sits inside the keyword loop, so it runs on the first pass; a
                    // pattern match returns true even when no keyword is present.
                    if(PatternUtils.matchesRiskPattern(text))
                    {
                        return true;
                    }
                }

            }
        }
        return false;
    }

    /**
     * 该条消息是否需要弹出风险提示框（加载数据时使用）
     */
    private boolean isShowRiskDialog(List<AVIMTypedMessage> typedMessages)
    {
        try
        {
            // Scans only the newest noneReadNums entries, walking down from the last index; zero
            // unread messages or an empty list scans nothing.
            if(typedMessages != null && typedMessages.size() > 0 && noneReadNums > 0)
            {
                // Example: with 20 results and 3 unread, i takes the values 19, 18 and 17 and
                // stops once it is no longer above 16.
                for(int i = typedMessages.size()-1;i > typedMessages.size()-noneReadNums-1;i--)
                {
                    // Needed when noneReadNums exceeds the list size: with 20 results and 25
                    // unread, the lower bound is -6, and the negative indices are skipped here.
                    if(i >= 0 && i < typedMessages.size()){
                        if(isShowRiskDialog(typedMessages.get(i)))
                        {
                            return true;
                        }
                    }
                }
            }
        }
        catch (ArrayIndexOutOfBoundsException e)
        {

        }

        return false;
    }

    /**
     * 点击别人聊天内容弹出复制，举报的弹窗
     */
    private void copyAndReportOperate(View view, final String content, final String toUid)
    {
        // Builds a copy/report popup for one message: copy puts the content on the clipboard, and
        // report sends it with the uid through reportMsg.
        CopyReportPopupWindow copyMsgWindow = new CopyReportPopupWindow<String>(ChatRoomActivity.this,false,content);
        copyMsgWindow.setCopyReportDelClickListener(new CopyReportPopupWindow.OnCopyReportDelClickListener()
        {
            @Override
            public void onCopyClick(View view, Object o)
            {
                //复制
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(content);
                ToastUtil.showToast("消息内容已复制！");
            }

            @Override
            public void onReportOrDelClick(View view, boolean deleteMode, Object o)
            {
                reportMsg(content, toUid);
            }
        });
        int[] location = new int[]{0,0};
        //获取了点击view对应的view在屏幕中的位置
        view.getLocationInWindow(location);
        // Centres a popup assumed to be 120dp wide and places it 20dp above the clicked view's
        // top; with a 1080px screen at density 3, x is (1080-360)/2 = 360 and y is the view top
        // minus 60.
        copyMsgWindow.showAtLocation(contentLayout, Gravity.NO_GRAVITY, (LandaRioApplication.screenWidth-Math.round(LandaRioApplication.density* 120))/2, location[1]-Math.round(LandaRioApplication.density* 20));
    }

    /**
     * 页面初始化
     */
    @Override
    protected void initView()
    {
        // Binding must come first, because initData(Intent) ends in initChatHeadUI, which writes
        // to the bound header views.
        ButterKnife.bind(this);
        parentLayout.setMeasureAndLayoutChildKeyBoardListener(this);
        initData(getIntent());
        inputWidget.setRootLayout(parentLayout);
        inputWidget.setClickListener(this);
        headView = View.inflate(this, R.layout.chat_head_view_layout, null);
        headTipView = View.inflate(this, R.layout.chat_head_view_safe_tip_layout, null);
        headTipView.setOnClickListener(null);
        tipText = (TextView) headTipView.findViewById(R.id.chat_tip_report_text);
        tipText.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String content;
                // The loop treats each child index minus the header count as an adapter position,
                // and acts on the first text (type 0) or image (type 2) row it finds.
                int childCount = mListView.getChildCount();
                int headNums = mListView.getHeaderViewsCount();
                for (int i = 0; i < childCount; i++)
                {
                    if (i > headNums - 1)
                    {
                        // 0：文本消息，2：图片消息
                        int viewType = mAdapter.getItemViewType(i - headNums);
                        if (viewType == 0)
                        {
                            content = ((AVIMTextMessage) mAdapter.getItem((i-headNums))).getText();
                            View view = mListView.getChildAt(i);
                            copyAndReportOperate(view,content,toUid);
                            return;
                        }
                        else if (viewType == 2)
                        {
                            content = ((AVIMImageMessage) mAdapter.getItem((i-headNums))).getFileUrl();
                            View view = mListView.getChildAt(i);
                            copyAndReportOperate(view,content,toUid);
                            return;
                        }
                    }
                }
            }
        });
        // The spacer starts at 1 pixel; GetDataTask grows it while older messages load and shrinks
        // it back afterwards.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 1);
        headView.setLayoutParams(params);

        // The spacer is added before the tip header, so there are always two headers ahead of the
        // messages.
        mListView.addHeaderView(headView);
        mListView.addHeaderView(headTipView);
        mListView.setAdapter(mAdapter);
        mListView.setOnTouchListener(new View.OnTouchListener()
        {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Touching the list fades out a visible safety tip, unless a fade is already
                // running.
                if(!isRunning)
                {
                    if( tipView != null )
                    {
                        if( tipView.getVisibility() == View.VISIBLE )
                        {
                            dismissTipView();
                        }
                    }
                }

                if (inputWidget != null)
                {
                    if (inputWidget.isFaceShowing())
                    {
                        inputWidget.hideFacePanel();
                    }
                    // The value is read after hideFacePanel, so the touch is consumed only if the
                    // panel still reports showing.
                    return inputWidget.isFaceShowing();
                }
                else
                {
                    return false;
                }
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            int firstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    // An older page is loaded only when scrolling stops with position 0 (the
                    // spacer header) as the first visible item, the adapter holds at least
                    // PAGE_SIZE messages, and the last page was full.
                    if (mAdapter != null && mAdapter.getCount() >= PAGE_SIZE
                            && firstVisibleItem == 0 && isLoadMore)
                    {
                        isLoadMore = false;
                        //加载更早的聊天记录
                        if(mTask != null)
                        {
                            mTask.destory();
                        }
                        mTask = new GetDataTask(true);
                        mTask.execute();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {
                this.firstVisibleItem = firstVisibleItem;
            }
        });
        // Detects the soft keyboard from the gap between the root view and the layout heights, and
        // scrolls to the newest message once each time the keyboard opens.
        parentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout()
            {
                // Example: a root height of 1920 and a layout height of 1100 leave a gap of 820,
                // which is over 200, so the keyboard counts as open.
                if (parentLayout.getRootView().getHeight() - parentLayout.getHeight() > 200)
                {
                    if (mListView != null && !isScrollToLast)
                    {
                        isScrollToLast = true;
                        mListView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                scrollToLast();
                            }
                        }, 100);
                    }
                }
                else
                {
                    isScrollToLast = false;
                }
            }
        });
    }

    private void dismissTipView()
    {
        // Fades the tip to alpha 0 over 300ms, sets it to GONE at the end, and keeps isRunning
        // true while the fade runs.
        ObjectAnimator animator = ObjectAnimator.ofFloat(tipView, "alpha", 0);
        animator.setDuration(300).addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation)
            {
                isRunning = true;
            }

            @Override
            public void onAnimationEnd(Animator animation)
            {
                isRunning = false;
                if( tipView != null )
                {
                    tipView.setVisibility(View.GONE);
                }
            }

            @Override public void onAnimationCancel(Animator animation)
            {
                isRunning = false;
            }

            @Override public void onAnimationRepeat(Animator animation)
            {

            }
        });
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.start();
    }

    /**
     * Used when the intent carried a ChatHeadBean: it shows the second header variant with the
     * item text, button text and image, and the button sends the item as a card message through
     * sendChatHead.
     */
    private void initChatHeadUI()
    {
        // The cancel link is wired on every call; in onClick it leads to onReportClick.
        headCancleText.setOnClickListener(this);
        if (mChatHeadBean != null)
        {
            chatHeadLayout.setVisibility(View.VISIBLE);
            child1HeadLayout.setVisibility(View.GONE);
            child2HeadLayout.setVisibility(View.VISIBLE);
            chatHeadMsgText.setText(mChatHeadBean.content);
            chatHeadSendText.setText(mChatHeadBean.btntext);
            // The image uses FIT_XY while loading and switches to CENTER_CROP once the bitmap
            // arrives.
            mImageLoaderWrapper.init(this).display(chatHeadImg, mChatHeadBean.img,
                    ImageLoaderWrapper.DisplayOption.imageOption(),
                    new SimpleImageLoadingListener()
                    {
                        @Override public void onLoadingStarted(String imageUri, View view)
                        {
                            chatHeadImg.setScaleType(ImageView.ScaleType.FIT_XY);
                        }

                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            chatHeadImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    });
            chatHeadSendText.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    sendChatHead(mChatHeadBean);
                }
            });
            if (!TextUtils.isEmpty(mChatHeadBean.tip))
            {
                //二手安全提示
                tipView.setVisibility(View.VISIBLE);
                // Alpha is reset to 1 because an earlier dismissTipView leaves the tip at alpha 0.
                tipView.setAlpha(1);
                int padding = Math.round(LandaRioApplication.density* 10);
                tipView.setPadding(padding,padding,padding,padding);
                tipNameText.setText(R.string.second_hand_risk_tip);
                tipContentText.setText(mChatHeadBean.tip);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Saves only once a conversation exists; the keys match those initData(Intent) reads back.
        if (null != conversation)
        {
            outState.putString("conversationId", conversation.getConversationId());
            outState.putSerializable("chat_user", chatKitUser);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState)
        {
            String convid = savedInstanceState.getString("conversationId");
            ChatKitUser chatUser = (ChatKitUser) savedInstanceState.getSerializable("chat_user");
            // Both values must be present; initData is then rerun with a rebuilt intent, which
            // starts conversation creation again.
            if (null != convid && null != chatUser)
            {
                Intent intent = new Intent();
                intent.putExtra("conversationId", convid);
                intent.putExtra("chat_user", chatUser);
                initData(intent);
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        // Lets a reused activity switch to the chat described by the new intent.
        initData(intent);
    }

    public void initData(Intent intent)
    {
        // Clearing the conversation makes the send paths retry creation until the new conversation
        // is ready.
        conversation = null;
        // The previous convid is unregistered before the field is overwritten, so a switched-away
        // chat is no longer marked as open.
        if (!TextUtils.isEmpty(convid))
        {
            IMNotificationUtils.removeOpenChat(convid);
        }
        // Intent extras read here: "extra" (card item), "chat_user", "none_read_nums" and
        // "conversationId"; any of them may be absent.
        mChatHeadBean = (ChatHeadBean) intent.getSerializableExtra("extra");
        chatKitUser = (ChatKitUser) intent.getSerializableExtra("chat_user");
        noneReadNums = intent.getIntExtra("none_read_nums", 0);
        convid = intent.getStringExtra("conversationId");
        if (!TextUtils.isEmpty(convid))
        {
            IMNotificationUtils.addOpenChat(convid);
        }
        if (chatKitUser != null)
        {
            titleText.setText("与" + chatKitUser.nickName + "聊天");
        }
        // createConversation works asynchronously, while initChatHeadUI runs straight away from
        // the fields set above.
        createConversation();
        initChatHeadUI();
    }

    /**
     * With only a conversation id, it goes straight to getConversation; with a user, it first
     * fetches the sign, and getConversation runs from that task's success handler.
     */
    private void createConversation()
    {
        if (chatKitUser == null)
        {
            getConversation();
        }
        else
        {
            toUid = chatKitUser.uid;
            getIMSign();
        }
    }

    @Override
    public int getLayoutResourceId()
    {
        return R.layout.wenwan_chat_room_layout;
    }

    private void getIMSign()
    {
        IMSignImpTask task = new IMSignImpTask(this)
        {
            @Override protected String getGroup()
            {
                return ChatRoomActivity.class.getSimpleName();
            }

            @Override
            protected void onSuccess(IMSignEntity imSignEntity)
            {
                if (imSignEntity != null)
                {
                    // The blacklist flags and header change only on code "200", but message is
                    // taken and getConversation runs for any non-null entity; a null entity leaves
                    // conversation unset, so later sends take the retry path.
                    if ("200".equals(imSignEntity.code))
                    {
                        isForbidden = imSignEntity.report_mine;
                        isReport = imSignEntity.report_other;
                        alert = imSignEntity.push_alert;
                        if (isForbidden || isReport)
                        {
                            if (chatHeadLayout != null)
                            {
                                chatHeadLayout.setVisibility(View.VISIBLE);
                                child1HeadLayout.setVisibility(View.VISIBLE);
                                child2HeadLayout.setVisibility(View.GONE);
                                if (isReport)
                                {
                                    chatHeadTiptext.setText("您已被对方拉黑");
                                    headCancleText.setVisibility(View.GONE);
                                }
                                else
                                {
                                    chatHeadTiptext.setText("您已将对方拉黑");
                                    headCancleText.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                    message = imSignEntity.message;
                    //获取会话
                    getConversation();
                }
            }
        };
        // Shows a loading indicator while the sign request runs.
        task.setShowLoading(true);
        task.touid = chatKitUser.uid;
        task.excutePostRequest(IMSignEntity.class);
    }

    /**
     * Passes two callbacks to ChatUtils.createConversation: the client callback only toasts on
     * error, and the conversation callback stores the result and starts the data setup.
     */
    private void getConversation()
    {
        // 创建或者重连会话
        ChatUtils.createConversation(convid, chatKitUser, new AVIMClientCallback()
        {
            @Override
            public void done(AVIMClient avimClient, AVIMException e)
            {
                if (e != null)
                {
                    ToastUtil.showToast("聊天功能暂不可用！");
                }
            }
        }, new AVIMConversationCreatedCallback()
        {

            @Override
            public void done(AVIMConversation temp, AVIMException e)
            {
                if (e != null)
                {
                    ToastUtil.showToast("聊天会话创建失败！");
                    e.printStackTrace();
                }
                else
                {
                    // convid is replaced by the server's id, so it is set even when the chat was
                    // opened from a user alone.
                    conversation = temp;
                    convid = conversation.getConversationId();
                    IMNotificationUtils.addOpenChat(convid);

                    // 更新IMConversationItemCache上的conversation和未读消息数
                    IMConversationItemCache.getInstance().updateConversation(conversation, false);
                    // Marking read here and posting sendEvent keeps the conversation list's unread
                    // count in step with the open chat.
                    IMConversationItemCache.getInstance().markAsRead(conversation.getConversationId());

                    sendEvent();
                    initChatUserData();
                    initConversationData();

                }
            }
        });
    }

    private void initConversationData()
    {
        mAdapter.setChatKitUser(chatKitUser);
        // A new MessageAgent is made for each resolved conversation; until then, every send path
        // reports that the conversation is still being created.
        messageAgent = new MessageAgent(conversation);
        messageAgent.setSendCallback(defaultSendCallback);
        IMConversationItemCache.getInstance().updateConversation(conversation, false).markAsRead(convid);
        sendEvent();
        conversationType=IMConversationUtils.getConversationType(conversation);
        refreshMsgsFromDB();
    }

    /**
     * Created with the activity and reused by sendEvent, so subscribers always receive this same
     * instance with its message field overwritten.
     */
    MessageEvent mMessageEvent = new MessageEvent();
    /**
     * Reuses one MessageEvent and posts LandaRioApplication.pendingMessage with it.
     */
    private void sendEvent()
    {
        if(mMessageEvent == null)
        {
            mMessageEvent = new MessageEvent();
        }
        mMessageEvent.message = LandaRioApplication.pendingMessage;
        eventBus.post(mMessageEvent);
    }

    /**
     * 刷新聊天记录
     */
    public void refreshMsgsFromDB()
    {
        // Reloads the current window of messages, not an older page; destroying the previous task
        // first means only one load runs at a time.
        if(mTask != null)
        {
            mTask.destory();
        }
        mTask = new GetDataTask(false);
        mTask.execute();
    }

    /**
     * When the chat was opened by id only, this picks the first member whose uid differs from the
     * current user's; for example, members [me, other] give other. If every member is the current
     * user, chatKitUser stays null and toUid stays unset.
     */
    private void initChatUserData()
    {
        if (null == chatKitUser)
        {
            List<ChatKitUser> memberList = IMConversationUtils.getUserList(conversation, "member");
            if (!Tools.isListEmpty(memberList))
            {
                for (ChatKitUser user : memberList)
                {
                    if (!ChatKit.getInstance().getChatKitManager().getCurrentUser().uid.equals(user.uid))
                    {
                        chatKitUser = user;
                        toUid = chatKitUser.uid;
                        break;
                    }
                }
            }
        }
        if (chatKitUser != null)
        {
            titleText.setText("与" + chatKitUser.nickName + "聊天");
        }
    }

    /**
     * Asks for confirmation with wording based on isForbidden. On code "200" it flips isForbidden,
     * updates and closes the popup, sends the 104/105 control message, and refreshes the header; a
     * failed request leaves the state unchanged.
     */
    @Override
    /**
     * 屏蔽拉黑操作
     */
    public void onReportClick(View view)
    {
        CommonUtility.showConfirmDialog(this, isForbidden ? "取消拉黑" : "拉黑", isForbidden ? "您确定要取消拉黑对方吗？" : "您确定要拉黑对方吗？", new PopupDialog.OnDialogClickListener()
        {
            @Override
            public void onCancleClick(View v)
            {
            }

            @Override
            public void onConfirmClick(View v)
            {
                ReportImpTask task = new ReportImpTask(ChatRoomActivity.this)
                {
                    @Override
                    protected String getGroup()
                    {
                        return ChatRoomActivity.class.getSimpleName();
                    }

                    @Override
                    protected void onSuccess(BaseEntity baseEntity)
                    {
                        if (baseEntity != null && "200".equals(baseEntity.code))
                        {
                            isForbidden = !isForbidden;
                            if (mReportPopupWindow != null)
                            {
                                mReportPopupWindow.setReportText(isForbidden ? "取消拉黑" : "拉入黑名单");
                                mReportPopupWindow.dismiss();
                            }
                            // The peer's onEvent reads this control message and flips its own
                            // isReport.
                            sendHeiMsg(isForbidden);
                            updateCanChatUi();
                        }
                    }
                };
                task.uid = toUid;
                task.excutePostRequest(BaseEntity.class);
            }
        }, new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
            }
        });

    }

    /**
     * Re-renders the blocked header from the two flags. A peer block takes priority and hides the
     * cancel link, and the link only appears when this user did the blocking. When neither flag is
     * set, the whole header is hidden, including any card shown by initChatHeadUI.
     */
    private void updateCanChatUi()
    {
        if (chatHeadLayout != null)
        {
            if (isForbidden || isReport)
            {
                chatHeadLayout.setVisibility(View.VISIBLE);
                child2HeadLayout.setVisibility(View.GONE);
                child1HeadLayout.setVisibility(View.VISIBLE);
                if (isReport)
                {
                    chatHeadTiptext.setText("对方已将您拉黑");
                    headCancleText.setVisibility(View.GONE);
                }
                else
                {
                    chatHeadTiptext.setText("您已将对方拉黑");
                    headCancleText.setVisibility(View.VISIBLE);
                }
            }
            else
            {
                chatHeadLayout.setVisibility(View.GONE);
                child1HeadLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A failed row's retry button resends through the shared callback, so the outcome arrives in
     * onReSentSuccess.
     */
    @Override
    public void onFailButtonClick(AVIMTypedMessage item)
    {
        if (messageAgent != null)
        {
            messageAgent.resendMsg(item, defaultSendCallback);
        }
        else
        {
            ToastUtil.showToast("会话正在创建中，请稍后！");
        }
    }

    /**
     * Opens the image viewer. A locally created ImageMessage opens from its local path, while a
     * received image passes its remote URL along with the file path from MessageHelper; height and
     * width go to the transition launcher.
     */
    @Override
    public void onImageViewClick(AVIMImageMessage textMessage, View view)
    {
        if (textMessage != null)
        {
            Intent intent = new Intent(this, BrowseImageActivity.class);

            PictureEntity entity = new PictureEntity();
            if (textMessage instanceof ImageMessage)
            {
                entity.path = ((ImageMessage) textMessage).getPath();
            }
            else
            {
                entity.url_larger = textMessage.getFileUrl();
                entity.path = MessageHelper.getMessageFilePath(textMessage);
            }

            entity.height = textMessage.getHeight();
            entity.width = textMessage.getWidth();
            intent.putExtra("browse_image", entity);
            ActivityTransitionLauncher.from(this)
                    .setView(view)
                    .setExitAnim(entity.height)
                    .setEnterAnim(entity.width)
                    .start(intent);
        }
    }

    /**
     * Blocked users get a toast and nothing is sent. Without a conversation, creation is retried
     * and the input is left as it was, so the typed text survives; otherwise the text is sent and
     * the input cleared.
     */
    @Override
    public void onSendClick(View view, String imagePath, String plainText)
    {
        // 先判断下当前状态是否能聊天
        if (!checkCanChat())
        {
            return;
        }
        if (conversation == null)
        {
            ToastUtil.showToast("聊天会话创建失败，正在重试创建！");
            createConversation();
        }
        else
        {
            if (messageAgent == null)
            {
                ToastUtil.showToast("会话正在创建中，请稍后！");
            }
            sendText(plainText);
            inputWidget.resetInput("");
        }
    }

    /**
     * Request code 1 is the one onActivityResult handles for picked images.
     */
    @Override
    public void onImageSelectClick(ImageView view)
    {
        if (!checkCanChat())
        {
            return;
        }

        if (conversation == null)
        {
            ToastUtil.showToast("聊天会话创建失败，正在重试创建！");
            createConversation();
        }
        else
        {
            Intent intent = new Intent(this, AlbumActivity.class);
            intent.putExtra("size", 150);
            startActivityForResult(intent, 1);
        }
    }

    @Override
    public void onCamaraCancleClick()
    {

    }

    /**
     * Opens the other user's profile using toUid, which is set once a participant is known.
     */
    @Override
    public void onLookInfoClick()
    {
        Intent intent = new Intent(this, BrowseUserInfoActivity.class);
        intent.putExtra("uid",toUid);
        startActivity(intent);
    }

    /**
     * Forwards the root layout's keyboard measure and layout callbacks to the input widget, which
     * sizes its panels from them.
     */
    @Override
    public void onMeasureChildKeyBoard(int measureWidth, int measureHeight)
    {
        if (inputWidget != null)
        {
            inputWidget.onMeasureKeyboard(measureWidth, measureHeight);
        }
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b)
    {
        if (inputWidget != null)
        {
            inputWidget.onCustomLayout(changed, l, t, r, b);
        }
    }

    /**
     * Back first closes the emoji panel if it shows, and only otherwise finishes. The right image
     * creates the report popup lazily, shows it, and then sets its text from the blacklist state.
     */
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.wenwan_title_back_image:
            if (inputWidget != null && inputWidget.isFaceShowing())
            {
                inputWidget.hideFacePanel();
            }
            else
            {
                finish();
            }
            break;
        case R.id.wenwan_right_title_image:
            if(mReportPopupWindow ==null)
            {
                mReportPopupWindow = initReportWindow();
            }
            if (titleLayout != null && mReportPopupWindow != null)
            {
                // The popup width is the larger of a third of the screen and 120dp; at 1080px and
                // density 3 both are 360, so the x offset is 1080-360-30 = 690 and the y offset is
                // -45.
                int sideWidth = LandaRioApplication.screenWidth/3;
                int dismessWidth = Math.round(LandaRioApplication.density* 120);
                int width = sideWidth >= dismessWidth ? sideWidth : dismessWidth;
                int rightMargin = Math.round(LandaRioApplication.density* 10);
                int leftMargin = Math.round(LandaRioApplication.density* 15);
                int distance = LandaRioApplication.screenWidth-width-rightMargin;
                mReportPopupWindow.showAsDropDown(titleLayout, distance, -leftMargin);

                // An empty text when the peer has blocked us; otherwise the text depends on
                // whether this user has blocked the peer.
                if(isReport)
                {
                    mReportPopupWindow.setReportText("");
                }
                else
                {
                    if (isForbidden)
                    {
                        mReportPopupWindow.setReportText("取消拉黑");
                    }
                    else
                    {
                        mReportPopupWindow.setReportText("拉入黑名单");
                    }

                }

            }
            break;
        case R.id.chat_write_image_layout:
            // 先判断下当前状态是否能聊天
            if (!checkCanChat())
            {
                return;
            }
            // Unlike onImageSelectClick, this path checks messageAgent rather than conversation,
            // and does not retry creation.
            if (messageAgent == null)
            {
                ToastUtil.showToast("会话正在创建中，请稍后！");
            }
            else
            {
                Intent intent = new Intent(this, AlbumActivity.class);
                intent.putExtra("size", 150);
                startActivityForResult(intent, 1);
            }

            break;
        // The cancel link is visible only when this user did the blocking, so this leads to the
        // unblock confirmation.
        case R.id.chat_head_canle_text:
            onReportClick(v);
            break;
        default:
            break;
        }
    }


    private boolean checkCanChat()
    {
        // isForbidden is checked before isReport, and a non-empty server message replaces either
        // default toast.
        if (isForbidden)
        {
            ToastUtil.showToast(TextUtils.isEmpty(message) ? "已将对方拉黑！" : message);
            return false;
        }
        else if (isReport)
        {
            ToastUtil.showToast(TextUtils.isEmpty(message) ? "对方将您拉黑啦！" : message);
            return false;
        }
        return true;
    }

    private ReportPopupWindow initReportWindow()
    {
        // Stores the window in the field as well as returning it, so the caller's null check and
        // later calls share one instance.
        mReportPopupWindow =  new ReportPopupWindow(this);
        mReportPopupWindow.setReportListener(this);
        mReportPopupWindow.setLookInfoListener(this);
        return mReportPopupWindow;
    }

    private void sendText(String plainText)
    {
        if (messageAgent == null)
        {
            ToastUtil.showToast("会话正在创建中，请稍后！");
        }
        else
        {
            if (!TextUtils.isEmpty(plainText))
            {
                // Each message carries attributes built from the alert value; an empty text sends
                // nothing.
                Map<String, Object> map = MoblieUtils.getMessageAttrs(ChatRoomActivity.this, "" + alert);
                messageAgent.sendText(plainText,map);
            }
        }
    }

    private void sendChatHead(ChatHeadBean headBean)
    {
        if (messageAgent == null)
        {
            ToastUtil.showToast("会话正在创建中，请稍后！");
        }
        else
        {
            if (headBean != null && !TextUtils.isEmpty(headBean.content))
            {
                Map<String, Object> map = MoblieUtils.getMessageAttrs(ChatRoomActivity.this, "" + alert);
                // wwmtype 101 marks a card message, and "data" holds the item's image and link
                // URLs; when DefaultSendCallback.onSuccess sees 101, it clears mChatHeadBean and
                // hides the header.
                map.put("wwmtype", 101);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("imgurl",headBean.img);
                jsonObject.put("linkurl",headBean.linkUrl);
                map.put("data",jsonObject);
                messageAgent.sendText(headBean.content, map);
            }
        }
    }

    private void sendHeiMsg(boolean isHei)
    {
        if (messageAgent == null)
        {
            ToastUtil.showToast("会话正在创建中，请稍后！");
        }
        else
        {
            Map<String, Object> map = MoblieUtils.getMessageAttrs(this, "" + alert);
            // onUpload skips 104 and 105, so these control messages never appear in this user's
            // own list.
            map.put("wwmtype", isHei ? 104 : 105);
            messageAgent.sendText(isHei ? "对方将您拉黑" : "对方取消拉黑", map);
        }
    }

    public void scrollToLast()
    {
        // The 100ms delay lets adapter changes lay out first; because ListView.getAdapter wraps
        // the header views, getCount()-1 is the last message row.
        mListView.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                mListView.smoothScrollToPosition(mListView.getAdapter().getCount() - 1);
            }
        }, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; the selection is read from the TagPictures singleton, not
        // from the returned intent.
        if (requestCode == 1 && data != null)
        {
            TagPictures tagPictures = TagPictures.getInstance();
            if (!Tools.isListEmpty(tagPictures.pictures))
            {
                int size = tagPictures.pictures.size();
                ArrayList<String> selectedPath = new ArrayList<String>();
                for (int i = 0; i < size; i++)
                {
                    selectedPath.add(tagPictures.pictures.get(i).path);
                }
                // Clearing the singleton after copying the paths means the next pick starts empty.
                tagPictures.clear();
                if (!Tools.isListEmpty(selectedPath))
                {
                    if (messageAgent == null)
                    {
                        ToastUtil.showToast("会话正在创建中，请稍后！");
                    }
                    else
                    {
                        Map<String, Object> map = MoblieUtils.getMessageAttrs(this, "" + alert);
                        messageAgent.sendImages(selectedPath,map);
                    }
                }
            }
        }

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        // Back closes the emoji panel and consumes the key when the panel shows; otherwise normal
        // dispatch applies.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && inputWidget.isFaceShowing())
        {
            inputWidget.hideFacePanel();
            return true;
        }
        else
        {
            return super.dispatchKeyEvent(event);
        }
    }

    /**
     * Handles MessageAgent outcomes: onUpload appends outgoing messages, onSuccess and
     * onReSentSuccess update the matching visible row, and onError redraws the list.
     */
    class DefaultSendCallback implements MessageAgent.SendCallback {
        @Override
        public void onError(Exception e, AVIMTypedMessage message) {
            if (message != null && mAdapter != null) {
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onSuccess(AVIMTypedMessage message) {
            if (message != null && message instanceof AVIMTextMessage) {
                IMConversationItemCache.getInstance().updateConversationWithMessage(conversation, message, false);
                AVIMTextMessage temp = (AVIMTextMessage) message;
                Map<String, Object> attrMap = temp.getAttrs();
                if (attrMap != null) {
                    // This cast assumes wwmtype is an Integer, as sendChatHead and sendHeiMsg set
                    // it.
                    if (attrMap.keySet().contains("wwmtype") && (Integer) attrMap.get("wwmtype") == 101) {
                        mChatHeadBean = null;
                        chatHeadLayout.setVisibility(View.GONE);
                    }
                }
            }
            // Only rows currently on screen are changed in place; rows outside the window are
            // redrawn from adapter data when they scroll back in.
            if (message != null && mAdapter != null) {
                int childCount = mListView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = mListView.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    Object object = view.getTag();
                    if (object instanceof ChatListAdapter.MessageHolder) {
                        ChatListAdapter.MessageHolder holder = (ChatListAdapter.MessageHolder) object;
                        // A row matches when its message is the sent message, or when it is an
                        // ImageMessage wrapping that message.
                        if (holder != null && (holder.message.equals(message) || (holder.message instanceof ImageMessage && message.equals(((ImageMessage) holder
                                .message).mAVIMImageMessage)))) {
                            if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                                holder.failImage.setVisibility(View.VISIBLE);
                            } else {
                                holder.failImage.setVisibility(View.GONE);
                            }
                            if (holder.message instanceof ImageMessage) {
                                if (holder instanceof ChatListAdapter.MsgImageHolder) {
                                    // The upload spinner of an image row is hidden once the
                                    // message has an id, and shown while it has none.
                                    if (!TextUtils.isEmpty(message.getMessageId())) {
                                        ((ChatListAdapter.MsgImageHolder) holder).progressLayout.setVisibility(View.GONE);
                                    } else {
                                        ((ChatListAdapter.MsgImageHolder) holder).progressLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onReSentSuccess(AVIMTypedMessage message) {
            if (message != null && mAdapter != null) {
                IMConversationItemCache.getInstance().updateConversationWithMessage(conversation, message, false);
                int childCount = mListView.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    View view = mListView.getChildAt(i);
                    if (view == null) {
                        continue;
                    }
                    Object object = view.getTag();
                    if (object instanceof ChatListAdapter.MessageHolder) {
                        ChatListAdapter.MessageHolder holder = (ChatListAdapter.MessageHolder) object;
                        if (holder != null && (holder.message.equals(message) || (holder.message instanceof ImageMessage && message.equals(((ImageMessage) holder
                                .message).mAVIMImageMessage)))) {
                            if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
                                holder.failImage.setVisibility(View.VISIBLE);
                            } else {
                                holder.failImage.setVisibility(View.GONE);
                            }
                            if (holder.message instanceof ImageMessage) {
                                if (holder instanceof ChatListAdapter.MsgImageHolder) {
                                    // Same row update as in onSuccess, applied after a resend.
                                    if (!TextUtils.isEmpty(message.getMessageId())) {
                                        ((ChatListAdapter.MsgImageHolder) holder).progressLayout.setVisibility(View.GONE);
                                    } else {
                                        ((ChatListAdapter.MsgImageHolder) holder).progressLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            }
                            break;
                        }
                    }
                }
            }
        }

        @Override
        public void onUpload(AVIMTypedMessage message, String uploadDataJsonString) {
            if (message != null && mAdapter != null) {
                if (message instanceof AVIMTextMessage)
                {
                    AVIMTextMessage textMessage = (AVIMTextMessage) message;
                    Map<String, Object> attrMap = textMessage.getAttrs();

                    if (null != attrMap)
                    {
                        // wwmtype 可能是 Integer 或 String
                        Object object = attrMap.get("wwmtype");
                        String wwmtype = "";
                        if (object instanceof Integer)
                        {
                            wwmtype = object.toString();
                        }
                        else if (object instanceof String)
                        {
                            wwmtype = (String) object;
                        }
                        Logger.error("----" + wwmtype + "----");
                        // Blacklist control messages stop here, so they are neither cached as the
                        // last message nor shown.
                        if (wwmtype.equals("104") ||  wwmtype.equals("105") )
                        {
                            return;
                        }
                    }
                }

                // The conversation cache is updated before the message is appended and the list
                // scrolls to the end.
                IMConversationItemCache.getInstance().updateConversationWithMessage(conversation, message, false);
                mAdapter.appendItem(message);
                scrollToLast();
            }
        }
    }

    /**
     * Loads messages from the local store in the background. With loadHistory false it reloads the
     * current window, and with true it fetches the page before the oldest shown message.
     */
    class GetDataTask extends WWMAsyncTask<List<AVIMTypedMessage>>
    {
        private boolean loadHistory;
        public GetDataTask(boolean loadHistory)
        {
            this.loadHistory = loadHistory;
            Logger.error(GetDataTask.class.getSimpleName() + loadHistory);
        }

        @Override
        public void onPreExecute()
        {
            super.onPreExecute();
            // While an older page loads, the spacer grows to 40dp.
            if(loadHistory)
            {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) headView.getLayoutParams();
                params.height = Math.round(LandaRioApplication.density* 40);
                headView.setLayoutParams(params);
            }
        }

        @Override public List<AVIMTypedMessage> doInBackground()
        {
            Logger.error("    ***   doInBackground   ***   ");
            // The refresh bound is now plus 10 seconds; a history load swaps it for the oldest
            // shown message's timestamp.
            long timeoutMills = System.currentTimeMillis() + 10 * 1000;
            String messageId = null;
            int limit = PAGE_SIZE;
            if (!loadHistory)
            {
                int count = mAdapter.getCount();
                // A refresh asks for at least PAGE_SIZE and never fewer than are shown: 35 shown
                // gives a limit of 35, and 12 shown gives 20.
                if (count > PAGE_SIZE)
                {
                    limit = count;
                }
            }
            else
            {
                if (mAdapter.getCount() > 0)
                {
                    messageId = ((AVIMTypedMessage) mAdapter.getItem(0)).getMessageId();
                    timeoutMills = ((AVIMTypedMessage) mAdapter.getItem(0)).getTimestamp();
                }
            }

            // The store is queried with the conversation id, the timestamp bound and the limit.
            return ChatKit.getInstance().getChatKitManager().getMessageStore().queryMessages(conversation.getConversationId(), timeoutMills , limit);
        }

        @Override
        public void onPostExecute(List<AVIMTypedMessage> result)
        {
            super.onPostExecute(result);
            // The risk scan covers only the newest noneReadNums results, so an empty result or no
            // unread messages shows no dialog.
            if(isShowRiskDialog(result))
            {
                showRiskDialog();
            }

            ArrayList<Object> avimTypedMessages = new ArrayList<Object>();
            // A short or null page returns the spacer to 1 pixel and leaves isLoadMore false,
            // which ends history paging.
            if(result == null || result.size() < PAGE_SIZE)
            {
                AbsListView.LayoutParams params = (AbsListView.LayoutParams) headView.getLayoutParams();
                params.height = 1;
                headView.setLayoutParams(params);
            }
            else
            {
                isLoadMore = true;
            }
            if (result != null)
            {
                if (loadHistory)
                {
                    if (!Tools.isListEmpty(result))
                    {
                        avimTypedMessages.addAll(result);
                        mAdapter.prependItems(avimTypedMessages);
                        // Selecting position result.size() after prepending keeps the list near
                        // where the user was instead of jumping to the top.
                        mListView.setSelection(result.size());
                    }
                }
                else
                {
                    int countOld =  mAdapter.getCount();
                    avimTypedMessages.addAll(result);
                    // A refresh replaces the whole adapter list, and the newest result updates the
                    // conversation list entry.
                    mAdapter.replaceItems(avimTypedMessages);
                    if (!Tools.isListEmpty(result))
                    {
                        AVIMTypedMessage lastMsg = result.get(result.size() - 1);
                        //更新会话item中数据源展示
                        IMConversationItemCache.getInstance().updateConversationWithMessage(conversation, lastMsg, false);
                    }

                    //最新发的消息数大于5
                    if (mAdapter.getCount()-countOld > 5)
                    {
                        // More than five new rows jump straight to the end after 200ms instead of
                        // scrolling smoothly; for example, 20 rows before and 28 after is a
                        // difference of 8, which jumps.
                        mListView.postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                mListView.setSelection(mListView.getAdapter().getCount() - 1);
                            }
                        }, 200);
                    }
                    else
                    {
                        scrollToLast();
                    }

                }
            }
        }
    }
}
