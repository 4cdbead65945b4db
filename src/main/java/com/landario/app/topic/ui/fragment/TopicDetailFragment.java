/*
 * Shows one topic and its comment pages in a pull-to-refresh RecyclerView and acts as the view of
 * TopicDetailContract: user actions go to the presenter, and the show* callbacks apply the
 * results. onAttach reads the arguments written by newInstance and builds the menu, onCreate
 * builds the presenter with those ids, and onViewCreated wires views before starting the
 * presenter. showTopicDetail turns the topic into header floors in adapter.mHeaderList. Comment
 * pages are then appended to that same list, paged through page and gated by canLoadMore. The
 * input widget, reason dialog, title buttons and sharing all belong to the host BaseImpActivity
 * and are reached by casting getActivity().
 */
package com.landario.app.topic.ui.fragment;

import android.animation.Animator;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.BrowseImageActivity;
import com.landario.app.activity.FollowActivity;
import com.landario.app.adapter.DeleteReasonAdapter;
import com.landario.app.bean.ChatHeadBean;
import com.landario.app.bean.CollectEntity;
import com.landario.app.bean.CommentBean;
import com.landario.app.bean.CommentsEntity;
import com.landario.app.bean.DelReasonEntity;
import com.landario.app.bean.FocusEntity;
import com.landario.app.bean.LayoutInfo;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.PraiseEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.TopicPraiseEntity;
import com.landario.app.bean.VoteBean;
import com.landario.app.bean.VoteEntity;
import com.landario.app.chat.utils.ChatUtils;
import com.landario.app.event.MediaChangeEvent;
import com.landario.app.event.MediaSelectEvent;
import com.landario.app.event.TopicBeanEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.TagPictures;
import com.landario.app.holder.CommentHolder;
import com.landario.app.interf.CommentOnClickListener;
import com.landario.app.interf.OnCommentPraiseClickListener;
import com.landario.app.interf.PraiseCommentShareClickListener;
import com.landario.app.layoutinfo.CommentsFloor;
import com.landario.app.layoutinfo.LayoutFloor;
import com.landario.app.layoutinfo.PraiseFloor;
import com.landario.app.layoutinfo.TopicFloor;
import com.landario.app.layoutinfo.UsrInfoFloor;
import com.landario.app.topic.adapter.TopicDetailAdapter;
import com.landario.app.topic.contract.TopicDetailContract;
import com.landario.app.topic.presenter.TopicDetailPresenter;
import com.landario.app.topic.utils.PraiseUtil;
import com.landario.app.utils.AnimationUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.FloorConstructorUtils;
import com.landario.app.utils.TimeUtils;
import com.landario.app.utils.Tools;
import com.landario.app.widget.CopyReportPopupWindow;
import com.landario.app.widget.NewInputWidget;
import com.landario.app.widget.RoundedImageView;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.chatkitlibrary.modle.ChatKitUser;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.adapter.HeaderFooterRecyclerViewAdapter;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.helper.TransferHelper;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;
import com.landario.library.ui.ptr.PtrDefaultHandler;
import com.landario.library.ui.ptr.PtrFrameLayout;
import com.landario.library.ui.ptr.PtrHandler;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.LoadMoreView;
import com.landario.library.widget.PopupDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * The adapter, popups, input widget and load-more footer all call back into this one instance.
 * Each listener is registered either in onCreate or onViewCreated, or when its popup or footer is
 * created.
 */
public class TopicDetailFragment extends BaseFragment implements
        DeleteReasonAdapter.DelelteItemClickListener, CommentOnClickListener,
        OnCommentPraiseClickListener<CommentsFloor>, PraiseCommentShareClickListener,
        TopicDetailAdapter.OnFocusClickListener,
        TopicDetailAdapter.OnImageClickListener,
        TopicDetailAdapter.PraiseNumClickListener,
        TopicDetailAdapter.VoteItemClickListener,
        TopicDetailContract.View, CopyReportPopupWindow.OnCopyReportDelClickListener,
        CopyReportPopupWindow.OnTopClickListener<CommentBean>,
        NewInputWidget.OnIWantClickListener,
        NewInputWidget.OnInputWidgetClickListener, SharePopupWindow.SharePopupWindowClickListener,
        TopicMenuPopupWindow.OnTopicMenuItemClickListener, LoadMoreView.LoadEndListener,
        LoadMoreView.LoadFailedReTryListener {
    /**
     * These fields are filled by the generated ViewBinder in onCreateView and cleared by
     * ButterKnife.unbind in onDestroyView, so they are valid only between those two calls.
     */
    @Bind(R.id.topic_from_midier_layout)
    RelativeLayout midierLayout;
    @Bind(R.id.midier_icon_img)
    ImageView midierIcon;
    @Bind(R.id.midier_name_text)
    TextView midierName;
    @Bind(R.id.midier_pepople_num_text)
    TextView midierPeopleNum;
    @Bind(R.id.midier_topic_num_text)
    TextView midierTopicNum;
    @Bind(R.id.topic_detail_recycler_view)
    RecyclerView recyclerView;
    @Bind(R.id.topic_detail_ptr_frame)
    PtrClassicFrameLayout ptrFrame;
    @Bind(R.id.bottom_view)
    View bottomView;
    @Bind(R.id.topic_to_top_img)
    ImageView toTopImg;
    /**
     * The widget lives in the host activity's layout. The fragment only sets listeners, modes and
     * visibility on it.
     */
    private NewInputWidget inputWidget;
    private TopicDetailContract.Presenter presenter;
    private LinearLayoutManager layoutManager;
    private ArrayList<LayoutInfo> layoutList; // 解析后的数据
    /**
     * Holds the header list size taken right after the topic floors are loaded and before any
     * comments are added. It is the base for the jumps to the comment section.
     */
    private int headerCount; // 头部列表条目
    /**
     * While this is null, sending a picture first asks for a token, and the upload continues in
     * showUploadToken.
     */
    private QiNiuTokenEntity qiniuToken;
    /**
     * pendingPath and pendingContent keep the picture path and the text across the token request
     * and the upload, so onImageUploaded can finish the comment.
     */
    private String pendingPath;
    private String pendingContent;
    /**
     * It is cleared before each page request, so the idle-scroll check fires only once per page.
     * It is set again when a page arrives.
     */
    private boolean canLoadMore; // 是否能加载更多
    private boolean hasExtra;
    /**
     * Holds the same value as headerCount. New top-level comments are inserted at headerSize +
     * hotListSize + 1.
     */
    private int headerSize;
    private SharePopupWindow sharePopup;
    private TopicMenuPopupWindow menuPopup;
    /**
     * Pinned comments from the first page. onTopClick checks them to refuse pinning the same
     * comment twice.
     */
    private ArrayList<CommentBean> hotComments;
    /**
     * Stays zero until a comment page or the user's own first comment adds floors. While it is
     * zero, showCommentReplyResult builds the comment section from scratch.
     */
    private int commentFloorCount;
    /**
     * Counts the floors the pinned section adds, that is its head plus its comments, taken before
     * the regular comments head is appended.
     */
    private int hotListSize;
    private EventBus eventBus;
    private boolean showMidier;
    /**
     * While positive, every showComments call expands the input. The first page also scrolls to
     * the comments and resets it to 0, unless a target comment id takes that turn instead.
     */
    private int toComment;
    private SharedPreferences prefs;
    private String topicId;
    /**
     * topicId, replyId, commentId and traceId come from the arguments and go to the presenter.
     * Wherever a single id must be chosen, as in sharing or the praise list, a non-empty topicId
     * wins over replyId.
     */
    private String replyId;
    private String commentId;
    private String traceId;
    private ChatKitUser chatUser;
    ChatHeadBean chatHead;
    private MediaChangeEvent mediaChangeEvent;
    /**
     * The comment page last requested: 0 after a pull, 1 for the first page after the topic loads,
     * and incremented on each load-more. showComments treats page 1 as the first page.
     */
    private int page = 0;
    // 点击子评论时，标记其父评论，当前用户回复的评论
    private CommentBean currentComment;
    /**
     * Null when the reply targets the top-level comment itself. Otherwise it is the sub-comment
     * being answered or deleted.
     */
    private CommentBean replyToComment;
    private ShareContent shareContent = new ShareContent();
    /**
     * The reason picked in the reason menu. Empty means nothing was chosen, which the OK button
     * rejects. It is cleared whenever the dialog closes or an action succeeds.
     */
    private String deleteReason;
    /**
     * Order matters: "report" stays last, up and best are inserted just before it, and chat goes
     * in at index 2, or just before report when fewer entries precede it. The menu popup holds
     * this same list.
     */
    private ArrayList<MenuBean> menuItems = new ArrayList<>();
    /**
     * These entries are created in onAttach. Their titles and actions are rewritten in place as
     * the topic state changes, and the popup reads them through menuItems.
     */
    MenuBean collectMenu;
    MenuBean upMenu;
    MenuBean bestMenu;
    MenuBean reportMenu;
    /**
     * Created lazily, and only for a viewer who has delete rights and is not the author.
     */
    MenuBean chatMenu;
    TopicBean topic;
    /**
     * A single reused event carrying the current topic. It is posted after a load, a praise and a
     * new comment, so subscribers see the same TopicBean instance.
     */
    TopicBeanEvent topicEvent;
    TopicDetailAdapter adapter;
    /**
     * praiseFloor and the praise views below it are looked up from the root view of the last
     * onPraiseClick2. showPraiseResult edits them directly, or redraws the whole list when any of
     * them is missing.
     */
    PraiseFloor praiseFloor;
    ImageView zanImg;
    TextView zanNumText;
    GridLayout praiseHeadLayout;
    TextView praiseNumText;
    RelativeLayout praiseContentLayout;
    DeleteReasonAdapter deleteReasonAdapter;
    /**
     * Reused for every picture match found in onEvent. Only its resultCode and data are replaced
     * each time.
     */
    MediaSelectEvent mediaSelectEvent = new MediaSelectEvent();

    @Override
    public void onCopyClick(View v, Object data) {
        // Comment popups are created only in onCommentDelete, with a CommentBean as their data,
        // which is why the Object is cast here.
        copyComment(v, (CommentBean) data);
    }

    @Override
    public void onReportOrDelClick(View v, boolean isDel, Object data) {
        reportOrDeleteComment(v, isDel, (CommentBean) data);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();

        if (bundle != null) {
            topicId = bundle.getString("tid");
            replyId = bundle.getString("rid");
            commentId = bundle.getString("cid");
            traceId = bundle.getString("trace_id");
            showMidier = bundle.getBoolean("is_show");
            toComment = bundle.getInt("to_comment");
        }

        // Cleared first so that a second attach does not duplicate the entries.
        menuItems.clear();
        collectMenu = new MenuBean();
        collectMenu.title = getString(R.string.collect);
        collectMenu.action = "collect";
        menuItems.add(collectMenu);

        upMenu = new MenuBean();
        upMenu.title = "置顶";
        upMenu.action = "up";

        bestMenu = new MenuBean();
        bestMenu.title = "加精";
        bestMenu.action = "best";

        reportMenu = new MenuBean();
        reportMenu.title = getString(R.string.report);
        reportMenu.action = "report";
        menuItems.add(reportMenu);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        eventBus.register(this);
        presenter = new TopicDetailPresenter(((BaseActivity) getActivity()),
                this, topicId, replyId, commentId, traceId);
        layoutManager = new LinearLayoutManager(getContext());
        adapter = new TopicDetailAdapter(getContext());

        // The listeners are wired before initRecycler attaches the adapter to the list.
        adapter.setOnImageClickListener(this).setCommentClickListener(this);
        adapter.setPraiseCommentShareClickListener(this).setPraiseNumClickListener(this)
                .setVoteItemClickListener(this).setFocusClickListener(this)
                .setCommentPraiseClickListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wenwan_new_topic_detail_layout, null);
        // This must run before onViewCreated, whose init methods use the bound ptrFrame,
        // recyclerView and toTopImg.
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initInputWidget();
        initPtrFrame();
        initRecycler();
        initDialogButtons();
        toTopImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToTop();
            }
        });

        if (presenter != null) {
            presenter.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        if (presenter != null) {
            presenter.stop();
        }

        if (eventBus != null) {
            eventBus.unregister(this);
        }

        ButterKnife.unbind(this);
    }

    public static TopicDetailFragment newInstance(String tid, String rid, String cid, String traceId,
                                                  boolean isShow, int toComment) {
        Bundle bundle = new Bundle();
        bundle.putString("tid", tid);
        bundle.putString("rid", rid);
        bundle.putString("cid", cid);
        bundle.putString("trace_id", traceId);
        bundle.putBoolean("is_show", isShow);
        bundle.putInt("to_comment", toComment);

        TopicDetailFragment fragment = new TopicDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    private void initPtrFrame() {
        ptrFrame.setLastUpdateTimeRelateObject(this);
        ptrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                canLoadMore = false;
                page = 0;

                if (presenter != null) {
                    presenter.refreshTopic(false);
                }
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.canRefreshContent(frame, content, header);
            }
        });
    }

    private void initRecycler() {
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Remembers which state the button was last switched to, so the animation runs only
            // when the threshold is crossed, not on every scroll step.
            private boolean isFarFromTop;
            private boolean isNearTop;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 如果静止，并判断是否到底部，加载更多
                int lastItemPos = layoutManager.findLastCompletelyVisibleItemPosition();

                if (canLoadMore && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (++lastItemPos == adapter.getItemCount()) {
                        canLoadMore = false;
                        page++;

                        if (presenter != null) {
                            presenter.loadCommentPage(false, page);
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // 判断是否显示返回顶部按钮
                int firstVisiblePos = layoutManager.findFirstVisibleItemPosition();

                // Uses position 4 as the threshold: a first visible item moving from 4 to 5 shows
                // the button, and moving back to 4 hides it.
                if (firstVisiblePos > 4 && !isFarFromTop) {
                    isFarFromTop = true;
                    isNearTop = false;
                    showToTopButton();
                } else if (firstVisiblePos <= 4 && !isNearTop) {
                    isNearTop = true;
                    isFarFromTop = false;
                    hideToTopButton();
                }
            }
        });
    }

    private void initInputWidget() {
        // Requires the host to be a BaseImpActivity, since the widget belongs to the activity's
        // layout.
        inputWidget = ((BaseImpActivity)getActivity()).mInputWidget;
        inputWidget.setOnInputWidgetClickListener(this);
    }

    private void initDialogButtons() {
        ((BaseImpActivity)getActivity()).dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReason = "";
                ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.GONE);
            }
        });

        ((BaseImpActivity)getActivity()).reasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (presenter != null) {
                    presenter.loadDeleteReasons();
                }
            }
        });

        ((BaseImpActivity)getActivity()).cancleText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteReason = "";
                ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.GONE);
            }
        });

        ((BaseImpActivity)getActivity()).okText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A reason is required. A reason containing 其他 (other) also needs typed text. A
                // user with delete rights deletes the topic; anyone else reports it with the
                // reason and the typed text.
                if (topic != null) {
                    if (TextUtils.isEmpty(deleteReason)) {
                        ToastUtil.showToast("请选择理由");
                    } else if (!TextUtils.isEmpty(deleteReason)
                            && deleteReason.contains("其他") && TextUtils
                            .isEmpty(((BaseImpActivity)getActivity()).inputReaText.getText().toString().trim())) {
                        ToastUtil.showToast("请填写删除理由");
                    } else {
                        if ((topic.auth != null && topic.auth.del)) {
                            deleteTopic();
                        } else if (presenter != null) {
                            String reportOther = ((BaseImpActivity)getActivity()).inputReaText.getText()
                                    .toString().trim();
                            presenter.reportTopic(true, deleteReason, reportOther);
                        }
                    }
                }
            }
        });
    }

    public void showToTopButton() {
        // Slides the button from the bottom edge of the screen up to 180dp above it over 300 ms,
        // and makes it visible as the animation starts. For example, at density 3 on a 1920px
        // screen, 180 * 3 = 540, so it ends at Y = 1380.
        if (toTopImg != null) {
            if (toTopImg.getAnimation() != null) {
                toTopImg.getAnimation().cancel();
            }

            int animHeight = Math.round(180 * LandaRioApplication.density);
            int animEndY = LandaRioApplication.screenHeight - animHeight;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(toTopImg, "Y",
                    new float[]{LandaRioApplication.screenHeight, animEndY});
            objectAnimator.setDuration(300);
            objectAnimator.setInterpolator(new AccelerateInterpolator());
            objectAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {
                    if (toTopImg != null) {
                        toTopImg.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }
            });
            objectAnimator.start();
        }
    }

    private void hideToTopButton() {
        // Runs the reverse slide, from 180dp above the bottom down to the edge. The view is set to
        // gone only when the animation ends.
        if (toTopImg != null) {
            if (toTopImg.getAnimation() != null) {
                toTopImg.getAnimation().cancel();
            }

            int animHeight = Math.round(180 * LandaRioApplication.density);
            int animEndY = LandaRioApplication.screenHeight - animHeight;
            ObjectAnimator animator = ObjectAnimator.ofFloat(toTopImg, "Y",
                    new float[]{animEndY, LandaRioApplication.screenHeight});
            animator.setDuration(300);
            animator.setInterpolator(new AccelerateInterpolator());
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    if (toTopImg != null) {
                        toTopImg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animator) {
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                }
            });
            animator.start();
        }
    }

    /**
     * When the screen was opened by rid, the deletion goes through deleteTopic. Otherwise it
     * goes through operateTopic with action "del". Both use the reason chosen in the dialog.
     */
    private void deleteTopic() {
        if (!TextUtils.isEmpty(replyId)) {
            if (presenter != null) {
                presenter.deleteTopic(true, deleteReason);
            }
        } else {
            if (presenter != null) {
                presenter.operateTopic("del", deleteReason);
            }
        }
    }

    @Override
    public void showTopicDetail(final TopicBean bean) {
        topic = bean;

        if (topic.user != null) {
            adapter.setSourceTag(topic.user.uid);
        }

        if (topicEvent == null) {
            topicEvent = new TopicBeanEvent();
        }

        topicEvent.topic = topic;
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        if (ContextUtil.isActivityAlive(getActivity())) {
            ((BaseImpActivity)getActivity()).dismissTipLayout();
        }

        canLoadMore = true;

        if ("200".equals(bean.code)) {
            // 自己的帖子且通知未开启时，提示开启
            if (getContext() != null && !NotificationManagerCompat.from(getContext())
                    .areNotificationsEnabled() && LandaRioApplication.uid.equals(bean.user.uid)) {
                if (prefs == null) {
                    prefs = PreferenceManager.getDefaultSharedPreferences(getContext()
                            .getApplicationContext());
                }

                if (TimeUtils.isBeforeToday(prefs.getLong("find_last_topic_time", 0))) {
                    PopupDialog.showTwoButtons(getContext(), "大爷！请留步！", "点击“开启”按钮打开通知，第一时间知道谁褒贬了您的宝贝！",
                            getString(R.string.cancle), "开启", new PopupDialog.OnDialogClickListener() {
                                @Override
                                public void onCancleClick(View view) {
                                    if (prefs == null) {
                                        prefs = PreferenceManager.getDefaultSharedPreferences(
                                                getContext().getApplicationContext());
                                    }
                                    prefs.edit().putLong("find_last_topic_time", System
                                            .currentTimeMillis()).commit();
                                }

                                @Override
                                public void onConfirmClick(View view) {
                                    if (prefs == null) {
                                        prefs = PreferenceManager.getDefaultSharedPreferences(
                                                getContext().getApplicationContext());
                                    }
                                    prefs.edit().putLong("find_last_topic_time", System
                                            .currentTimeMillis()).commit();
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    // Opens this app's page in the system settings, where
                                    // notifications can be switched on.
                                    Uri uri = Uri.parse("package:com.landario.app");
                                    intent.setData(uri);
                                    startActivity(intent);
                                }
                            }, null);
                }
            }

            try {
                // Counts the current view locally, so "41" becomes "42". A null or non-numeric
                // count throws and is replaced by "1".
                bean.views = Integer.valueOf(bean.views) + 1 + "";
            } catch (Exception e) {
                e.printStackTrace();
                bean.views = 1 + "";
            }

            // Posted after the view count is bumped, so subscribers see the new value.
            eventBus.post(topicEvent);

            if (inputWidget != null) {
                // For type 3, ifup is set by voting (see showVoteResult), so it is not mirrored
                // onto the widget's praise button.
                if (bean.type != 3) {
                    inputWidget.setPraised(bean.ifup);
                }

                // Type 4 shows the want button to everyone except the author, and its click leads
                // to startChat.
                if (bean.type == 4) {
                    inputWidget.showWantButton(!bean.user.uid.equals(LandaRioApplication.uid))
                            .setOnIWantClickListener(this);
                }
            }

            if (ContextUtil.isActivityAlive(getActivity())) {
                ((BaseImpActivity)getActivity()).dismissTipLayout();
            }

            updateMenuItems();
            // 判断显示
            boolean isOwner = false;

            // The author, or anyone with delete rights, sees the last menu entry as delete instead
            // of report.
            if ((bean.user != null && bean.loginuid.equals(bean.user.uid))
                    || (bean.auth != null && bean.auth.del)) {
                isOwner = true;
            }

            reportMenu.title = isOwner ? getString(R.string.delete) : getString(R.string.report);

            if (bean.auth != null) {
                // When the rights allow, up and best are inserted just before the last entry,
                // report, and their title and action follow the current state. isrecommend "0"
                // offers up and any other value offers down; best "1" offers cancel and any other
                // value offers best.
                if (bean.auth.top) {
                    if ("0".equals(bean.isrecommend)) {
                        upMenu.title = "置顶";
                        upMenu.action = "up";
                    } else {
                        upMenu.title = "取消置顶";
                        upMenu.action = "down";
                    }

                    // The contains check prevents duplicates across refreshes. For example, in
                    // [collect, report] size 2 inserts at 1, giving [collect, up, report].
                    if (!menuItems.contains(upMenu)) {
                        int position = menuItems.size();
                        menuItems.add(position - 1, upMenu);
                    }
                }

                if (bean.auth.best) {
                    if ("1".equals(bean.best)) {
                        bestMenu.title = "取消加精";
                        bestMenu.action = "cancleBest";
                    } else {
                        bestMenu.title = "加精";
                        bestMenu.action = "best";
                    }

                    if (!menuItems.contains(bestMenu)) {
                        int position = menuItems.size();
                        menuItems.add(position - 1, bestMenu);
                    }
                }

                // A viewer with delete rights can message the author, but never themselves.
                if (bean.auth.del && !bean.user.uid.equals(LandaRioApplication.uid)) {
                    if (chatMenu == null) {
                        chatMenu = new MenuBean();
                    }

                    chatMenu.title = "与他私聊";
                    chatMenu.action = "chat";

                    if (!menuItems.contains(chatMenu)) {
                        // Index 2, capped so report stays last: [collect, report] becomes
                        // [collect, chat, report]. With up and best present, [collect, up, best,
                        // report] becomes [collect, up, chat, best, report].
                        menuItems.add(Math.min(2, menuItems.size() - 1), chatMenu);
                    }
                }
            }

            // The collect title follows isfav. showCollectResult and showMenu keep it in step
            // later.
            collectMenu.title = bean.isfav ? getString(R.string.collected) : getString(R.string.collect);

            if (bean.comments > 0) {
                adapter.setCommentClickListener(this);
            }

            // Built from the bean on each load and passed to refreshHeaderList. Comment floors are
            // later appended to the adapter's same mHeaderList.
            layoutList = FloorConstructorUtils.buildTopicLayout(bean);

            // 显示信息
            if (bean.midier != null && showMidier) {
                // Shown only when the caller allowed it and the topic carries midier data. The
                // logo gets corners rounded by 4dp.
                midierLayout.setVisibility(View.VISIBLE);
                int corner = Math.round(4 * LandaRioApplication.density);
                mImageLoaderWrapper.init(getActivity())
                        .display(midierIcon, bean.midier.logo, ImageLoaderWrapper.DisplayOption
                                .imageOption().setCornerRadius(corner));
                midierName.setText(bean.midier.name);
                midierPeopleNum.setText(bean.midier.members);
                midierTopicNum.setText(bean.midier.topics);
                midierLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        TransferHelper.openLink(getContext(), bean.midier.url);
                    }
                });
            }

            if (!Tools.isListEmpty(layoutList)) {
                // For type 3, the input, the bottom spacer and the comments depend on ifup.
                // Without it, both views are hidden and page 1 is not requested below.
                if (3 == bean.type) {
                    if (bean.ifup) {
                        inputWidget.setVisibility(View.VISIBLE);
                        bottomView.setVisibility(View.VISIBLE);
                    } else {
                        canLoadMore = true;
                        bottomView.setVisibility(View.GONE);
                        inputWidget.setVisibility(View.GONE);
                    }
                }

                adapter.refreshHeaderList(layoutList);
                // Both fields are captured before any comments are added, so they hold the number
                // of topic floors.
                headerCount = adapter.mHeaderList.size();
                headerSize = adapter.mHeaderList.size();

                // Either id is enough to start loading comments. The footer shows loading and
                // retries through onRetry.
                if (!TextUtils.isEmpty(bean.tid) || !TextUtils
                        .isEmpty(bean.rid)) {
                    // 获取评论列表
                    LoadMoreView loadMoreView = adapter.getLoadMoreView();

                    if (loadMoreView != null) {
                        loadMoreView.startLoading();
                        loadMoreView.setRetryListener(this);
                    }

                    if ((presenter != null && (3 != bean.type || bean.ifup))) {
                        // Set to 1 so that showComments treats the response as the first page.
                        page = 1;
                        presenter.loadCommentPage(false, page);
                    }
                }
            }
        }
    }

    /**
     * 更新右上角的分享和菜单按钮
     */
    private void updateMenuItems() {

        // Rewires the two title-bar buttons on every topic load. Each button creates its popup
        // lazily on its first click.
        if (((BaseImpActivity)getActivity()).rightLeftImage != null) {
            ((BaseImpActivity)getActivity()).rightLeftImage
                    .setImageResource(R.drawable.ic_stoke_share);
            ((BaseImpActivity)getActivity()).rightLeftImage
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // createSharePopup returns null while the topic, its author or the
                            // uids are missing, so creation is retried on the next tap.
                            if (sharePopup == null) {
                                sharePopup = createSharePopup();
                            }

                            if (sharePopup != null) {
                                sharePopup.showAtLocation(
                                        ((BaseImpActivity)getActivity()).parentLayout, Gravity.NO_GRAVITY, 0,
                                        0);
                            }
                        }
                    });
        }

        if (((BaseImpActivity)getActivity()).rightImage != null) {
            ((BaseImpActivity)getActivity()).rightImage.setImageResource(R.drawable.ic_more_dark);
            int padding = Math.round(10 * LandaRioApplication.density);
            ((BaseImpActivity)getActivity()).rightImage
                    .setPadding(padding, padding, Math.round(15 * LandaRioApplication.density), padding);
            ((BaseImpActivity)getActivity()).rightImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (menuPopup == null) {
                        menuPopup = createMenuPopup();
                    }

                    if (((BaseImpActivity)getActivity()).titleLayout != null && menuPopup != null) {
                        // The popup gets the current menuItems on every open, so entries inserted
                        // after it was created still appear.
                        menuPopup.setMenus(menuItems);
                        // When the last entry reads delete it is marked as selected. report is
                        // kept as the last entry by every insertion in showTopicDetail.
                        if (reportMenu.title.equals(getString(R.string.delete))) {
                            int selectedIndex = menuItems.size();
                            menuPopup.setSelectedIndex(selectedIndex - 1);
                        }
                        // Places the menu about a third of the screen in from the right. For
                        // example, a 1080px screen at density 3 gives 1080 - 360 - 15 = 705px in
                        // from the title's left, shifted 45px up.
                        int offsetX = LandaRioApplication.screenWidth - LandaRioApplication.screenWidth / 3 -
                                Math.round(LandaRioApplication.density * 5);
                        int offsetY = -Math.round(LandaRioApplication.density * 15);
                        menuPopup.showAsDropDown(((BaseImpActivity)getActivity()).titleLayout, offsetX,
                                offsetY);
                    }
                }
            });
        }
    }

    public void refreshTopic() {
        // Lets other classes reload the topic. It passes true, where pull-to-refresh passes false.
        if (presenter != null) {
            presenter.refreshTopic(true);
        }
    }

    public void scrollToTop() {
        if (recyclerView != null) {
            // From deep in the list it first jumps to position 10, so the smooth scroll animates
            // only the last stretch. For example, last visible 80 jumps instantly to 10, then
            // glides to 0.
            if (layoutManager.findLastCompletelyVisibleItemPosition() > 10) {
                recyclerView.scrollToPosition(10);
            }

            recyclerView.smoothScrollToPosition(0);
        }
    }

    private TopicMenuPopupWindow createMenuPopup() {
        // The popup holds this same menuItems list, so title edits made in place show up after
        // setMenus.
        TopicMenuPopupWindow popup = new TopicMenuPopupWindow(getContext(), menuItems,
                R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
        popup.setItemClickListener(this);
        return popup;
    }

    @Override
    public void showComments(CommentsEntity entity) {
        // Runs on every page while toComment is positive, including empty and non-200 responses.
        if (toComment > 0 && inputWidget != null) {
            inputWidget.expandInput();
        }

        if ("200".equals(entity.code)) {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();

            // An empty page ends loading, and tapping the end message scrolls back to the top.
            if (Tools.isListEmpty(entity.list)) {
                // 没有评论
                loadMoreView.setRetryListener(this);
                loadMoreView.showEndMessage("到底啦，点击回到顶部");
                loadMoreView.setEndListener(this);
            } else {
                canLoadMore = true;
                ArrayList<LayoutInfo> ccList = new ArrayList<>();

                // The first page adds the pinned section if there is one, then the comments head
                // and the comments. All of it is appended after the topic floors.
                if (page == 1) {
                    // 获取的第一页，有可能有置顶评论
                    if (!Tools.isListEmpty(entity.hot_list)) {
                        // 有置顶评论
                        ArrayList<CommentBean> hotList = entity.hot_list;
                        FloorConstructorUtils.addCommentsHeadWithType(ccList, 7,
                                hotList.size());
                        ccList.addAll(FloorConstructorUtils.buildCommentsOfTypeWithFlag(hotList,
                                6, true));
                        // Taken before the comments head is added, so it counts only the pinned
                        // head and the pinned comment floors.
                        hotListSize = ccList.size();
                        hotComments = entity.hot_list;
                    }

                    // The count shown in the head is the larger of the server total and this
                    // page's size. For example, a total of 3 with 5 on the page shows 5.
                    if (entity.list.size() > entity.comments) {
                        topic.comments = entity.list.size();
                    } else {
                        topic.comments = entity.comments;
                    }

                    // 第一个表头
                    commentFloorCount = entity.list.size() + 1;
                    FloorConstructorUtils.addTopicCommentsHead(ccList, topic);
                    ccList.addAll(FloorConstructorUtils.buildCommentsOfType(entity.list,
                            6));

                    adapter.mHeaderList.addAll(ccList);
                    adapter.notifyDataSetChanged();

                    // A target comment id scrolls to the end once, then is cleared so later pages
                    // do not scroll again. Above 15 items it first jumps to 5 from the end, so the
                    // smooth scroll stays short.
                    if (!TextUtils.isEmpty(commentId)) {
                        // 指定了评论时滚动到末尾
                        commentId = "";
                        final int size = adapter.getItemCount();

                        if (size > 15) {
                            recyclerView.scrollToPosition(size - 5);
                        }

                        recyclerView.smoothScrollToPosition(size);
                    } else {
                        if (toComment > 0) {
                            toComment = 0;
                            // headerCount + 3 lands a few rows into the comment section. toComment
                            // is reset just before, so this happens only once.
                            recyclerView.scrollToPosition(headerCount + 3);
                        }
                    }
                } else {
                    ccList.addAll(FloorConstructorUtils.buildCommentsOfType(entity.list,
                            6));
                    adapter.mHeaderList.addAll(ccList);
                    adapter.notifyDataSetChanged();
                }

                if (loadMoreView != null) {
                    // More than 8 new floors suggests another page exists, so loading continues; 8
                    // or fewer ends it. This counts all floors built for the page, pinned floors
                    // and head included.
                    if (ccList.size() > 8) {
                        canLoadMore = true;
                        loadMoreView.startLoading();
                    } else {
                        // 加载到底了
                        canLoadMore = false;
                        loadMoreView.showEndMessage("到底啦，点击回到顶部");
                        loadMoreView.setEndListener(this);
                    }

                    loadMoreView.setRetryListener(this);
                }
            }
        }
    }

    @Override
    public void showNoData() {
        if (ptrFrame != null) {
            ptrFrame.refreshComplete();
        }

        // The error tip replaces the content only when the list has at most one item, so a failed
        // refresh keeps an already loaded topic on screen.
        if (adapter == null || adapter.getItemCount() <= 1) {
            ((BaseImpActivity)getActivity()).showTipLayout();
            ((BaseImpActivity)getActivity())
                    .setTipLayoutData(R.drawable.ic_load_data_error, getString(R.string.load_data_error_tip));
        }
    }

    @Override
    public void onCommentsLoadFailed() {
        // Blocks scroll-triggered loading. The footer's retry calls onRetry, which asks again for
        // the same page.
        canLoadMore = false;

        if (adapter != null) {
            LoadMoreView loadMoreView = adapter.getLoadMoreView();

            if (loadMoreView != null) {
                loadMoreView.showRetryView();
                loadMoreView.setRetryListener(this);
            }
        }
    }

    @Override
    public void showPraiseResult(TopicPraiseEntity entity) {
        if ("200".equals(entity.code)) {
            PraiseEntity bean = new PraiseEntity();
            bean.uid = entity.uid;
            bean.avatar = entity.avatar;

            if (topic.up_list == null) {
                topic.up_list = new ArrayList<>();
            }

            PraiseUtil.updatePraiseList(bean, topic.up_list, topic.ifup);

            // Direct view edits need all three views from the last onPraiseClick2. If any is
            // missing, the whole list is redrawn instead.
            if (praiseFloor != null && praiseContentLayout != null &&
                    praiseHeadLayout != null) {
                praiseFloor.ups = topic.ups;
                praiseContentLayout.setVisibility(View.VISIBLE);
                int childCount = praiseHeadLayout.getChildCount();
                boolean found = false;

                for (int i = 0; i < childCount; i++) {
                    RoundedImageView headImage = (RoundedImageView) praiseHeadLayout.getChildAt(i);

                    if (headImage == null) {
                        continue;
                    }

                    String uid = (String) headImage
                            .getTag(R.layout.wenwan_topic_praise_head_image);

                    // On an unpraise, the user's head is removed with a layout animation. If it
                    // was the only head, the whole praise row is hidden.
                    if (uid.equals(bean.uid) && !topic.ifup) {
                        praiseHeadLayout.setLayoutTransition(new LayoutTransition());
                        praiseHeadLayout.removeView(headImage);

                        if (childCount == 1) {
                            praiseContentLayout.setVisibility(View.GONE);
                        }

                        break;
                    } else if (topic.ifup && uid.equals(bean.uid)) {
                        found = true;
                    }
                }

                if (ContextUtil.isActivityAlive(getActivity())) {
                    // A head is added by hand only while at most 10 are shown. With no heads yet,
                    // the adapter rebinds instead of adding a view.
                    if (topic.ifup && !found && childCount <= 10) {
                        if (childCount == 0) {
                            adapter.notifyDataSetChanged();
                        } else {
                            RoundedImageView imageView = (RoundedImageView) View.inflate(getContext(),
                                    R.layout.wenwan_topic_praise_head_image, null);
                            imageView.setOval(true);
                            imageView.setImageResource(R.drawable.icon_default_head);
                            int iconSize = Math.round(LandaRioApplication.density * 25);
                            GridLayout.LayoutParams layoutParams = new GridLayout.LayoutParams();
                            layoutParams.width = iconSize;
                            layoutParams.height = iconSize;
                            layoutParams.leftMargin = Math.round(LandaRioApplication.density * 10);
                            layoutParams.rightMargin = Math.round(LandaRioApplication.density * 0);
                            imageView.setLayoutParams(layoutParams);
                            // Tagged with the uid so that a later unpraise can find this view and
                            // remove it.
                            imageView.setTag(R.layout.wenwan_topic_praise_head_image, bean.uid);
                            mImageLoaderWrapper.init(getContext())
                                    .display(imageView, bean.avatar, ImageLoaderWrapper
                                            .DisplayOption.avatarOption().setAsBitmap(true));
                            praiseHeadLayout.setLayoutTransition(new LayoutTransition());
                            praiseHeadLayout.addView(imageView, 0);
                        }
                    }

                    // From 9 praises on, an ellipsis signals that not every head is shown.
                    if (topic.ups >= 9) {
                        praiseNumText.setVisibility(View.VISIBLE);
                        praiseNumText.setText("...");
                    } else {
                        praiseNumText.setVisibility(View.GONE);
                    }
                }
            } else {
                adapter.notifyDataSetChanged();
            }

            if (inputWidget != null) {
                inputWidget.setPraised(topic.ifup);
            }

            eventBus.post(topicEvent);
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void onPraiseFailed() {
        if (ContextUtil.isActivityAlive(getActivity())) {
            if (!topic.ifup) {
                topic.ifup = true;
                topic.ups++;
            } else {
                topic.ifup = false;

                if (topic.ups > 0) {
                    topic.ups--;
                }
            }

            if (zanImg != null) {
                zanImg.setSelected(topic.ifup);
            }

            if (praiseNumText != null) {
                if (topic.ups >= 9) {
                    praiseNumText.setVisibility(View.VISIBLE);
                    praiseNumText.setText("...");
                } else {
                    praiseNumText.setVisibility(View.GONE);
                }
            }

            if (zanNumText != null) {
                zanNumText.setText(topic.ups + "个赞");
            }
        }
    }

    @Override
    public void showCommentDeleteResult(BaseEntity entity, String cid) {
        if ("200".equals(entity.code)) {
            topic.comments--;
            ArrayList<LayoutInfo> list = adapter.mHeaderList;

            for (LayoutInfo layoutInfo : list) {
                LayoutFloor floor = layoutInfo.bean;

                if (CommentsFloor.class.isInstance(floor)
                        && cid.equals(((CommentsFloor) floor).comment.cid)) {
                    list.remove(layoutInfo);
                    break;
                }
            }

            if (topic.comments == 3) {
                int size = adapter.mHeaderList.size();
                LayoutInfo info = adapter.mHeaderList.get(size - 1);

                if (info.bean instanceof TopicFloor) {
                    adapter.mHeaderList.remove(info);
                }
            }

            // Deleting a sub-comment also removes it from its parent's conv_list, using the pair
            // stored by onCommentDelete.
            if (currentComment != null && replyToComment != null) {
                // 子评论
                if (!Tools.isListEmpty(currentComment.conv_list)) {
                    currentComment.conv_list.remove(replyToComment);
                }
            }

            adapter.notifyDataSetChanged();
            ToastUtil.showToast("您的评论删除完成！");
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showActionResult(BaseEntity entity) {
        if ("200".equals(entity.code)) {
            ToastUtil.showToast("您的举报我们已受理！");
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showCollectResult(CollectEntity entity, MenuBean bean) {
        if ("200".equals(entity.code)) {
            topic.isfav = entity.status == 1;
            bean.title = entity.status == 1 ?
                    getString(R.string.collected) : getString(R.string.collect);
            ToastUtil.showToast(entity.status == 1 ? "收藏成功" : "取消收藏成功");

            if (menuPopup != null) {
                menuPopup.setMenus(menuItems);
            }
        }
    }

    @Override
    public void showMenu(MenuBean bean) {
        bean.title = topic.isfav ?
                getString(R.string.collected) : getString(R.string.collect);

        if (menuPopup != null) {
            menuPopup.setMenus(menuItems);
        }
    }

    @Override
    public void showDeleteResult(BaseEntity entity) {
        if ("200".equals(entity.code)) {
            ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.GONE);
            deleteReason = "";

            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismissWithAnimation();
            }

            getActivity().finish();
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showDeleteReasons(DelReasonEntity entity) {
        if ("200".equals(entity.code) &&
                !Tools.isListEmpty(entity.list)) {
            if (deleteReasonAdapter == null) {
                deleteReasonAdapter = new DeleteReasonAdapter(getContext());
                deleteReasonAdapter.setItemClickListener(this);
            }

            deleteReasonAdapter.refreshContentList(entity.list);
            ((BaseImpActivity)getActivity()).menuRecyclerView
                    .setBackgroundResource(R.drawable.menu_item_shape);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ((BaseImpActivity)getActivity())
                    .menuRecyclerView.getLayoutParams();
            layoutParams.leftMargin = 0;
            layoutParams.rightMargin = 0;
            layoutParams.bottomMargin = 0;
            ((BaseImpActivity)getActivity()).menuRecyclerView.setLayoutParams(layoutParams);
            int recyclerHeight = Math.round(LandaRioApplication.density *
                    50 * 5);
            setMenuAdapter(deleteReasonAdapter,
                    recyclerHeight);
            ((BaseImpActivity)getActivity()).showMenu();
        }
    }

    @Override
    public void showOperateResult(BaseEntity entity, String action) {
        if ("200".equals(entity.code)) {
            if ("del".equals(action)) {
                deleteReason = "";
                ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.GONE);
                getActivity().finish();
            } else if ("top".equals(action)) {
                topic.isrecommend = "1".equals(topic.isrecommend) ? "0" : "1";
                ToastUtil.showToast("1".equals(topic.isrecommend) ? "置顶成功" : "取消置顶成功");
                upMenu.title = "1".equals(topic.isrecommend) ? "取消置顶" : "置顶";
                upMenu.action = "1".equals(topic.isrecommend) ? "down" : "up";
            } else if ("best".equals(action)) {
                topic.best = "1".equals(topic.best) ? "0" : "1";
                ToastUtil.showToast("1".equals(topic.best) ? "加精成功" : "取消加精成功");
                bestMenu.title = "1".equals(topic.best) ? "取消加精" : "加精";
                bestMenu.action = "1".equals(topic.best) ? "cancleBest" : "best";

                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showReportResult(BaseEntity entity) {
        if ("200".equals(entity.code)) {
            deleteReason = "";
            ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.GONE);
            ToastUtil.showToast("您的举报我们已受理！");

            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismissWithAnimation();
            }
        } else {
            ToastUtil.showToast(entity.message);
        }
    }

    @Override
    public void showUploadToken(QiNiuTokenEntity entity) {
        qiniuToken = entity;

        if (presenter != null) {
            presenter.uploadImage(pendingPath);
        }
    }

    @Override
    public void showCommentReplyResult(CommentBean bean, String cid) {
        if ("200".equals(bean.code)) {
            inputWidget.reset("");

            if (topic != null) {
                topic.comments++;
            }

            if (!TextUtils.isEmpty(cid)) {
                // 子评论
                if (Tools.isListEmpty(currentComment.conv_list)) {
                    currentComment.conv_list = new ArrayList<>();
                }

                currentComment.conv_list.add(bean);
                adapter.notifyDataSetChanged();
            } else {
                // 自己留言
                ArrayList<CommentBean> ccList = new ArrayList<>();
                ccList.add(bean);

                // 原来没有评论楼层
                if (commentFloorCount == 0) {
                    int size = adapter.mHeaderList.size();

                    if (size > 0) {
                        LayoutInfo info = adapter.mHeaderList.get(size - 1);

                        if (info.bean instanceof TopicFloor) {
                            adapter.mHeaderList.remove(info);
                        }
                    }

                    CommentsEntity commentsEntity = new CommentsEntity();
                    commentsEntity.list = ccList;
                    ArrayList<LayoutInfo> headerList = FloorConstructorUtils.buildTopicComments(commentsEntity,
                            topic, 0);
                    commentFloorCount = headerList.size();
                    adapter.mHeaderList.addAll(headerList);
                    adapter.notifyDataSetChanged();
                } else {
                    // 插入到热门评论之后
                    int location = headerSize + hotListSize + 1;
                    ArrayList<LayoutInfo> layoutList = FloorConstructorUtils.buildComments(ccList);
                    commentFloorCount++;
                    adapter.mHeaderList.addAll(location, layoutList);
                    adapter.notifyDataSetChanged();
                }
            }

            if (eventBus != null && topicEvent != null) {
                eventBus.post(topicEvent);
            }
        }
    }

    @Override
    public void onImageUploaded(String content) {
        String replyToUid = "";
        String toCid = "";
        String replyToCid = "";

        if (inputWidget.isCommentMode()) {
            replyToUid = replyToComment == null ? currentComment.uid : replyToComment.uid;
            replyToCid = replyToComment == null ?
                    currentComment.cid : replyToComment.cid;
            toCid = currentComment.cid;
        }

        if (presenter != null) {
            presenter.createComment(content, pendingContent, replyToUid, toCid, replyToCid);
        }
    }

    @Override
    public void showFocusResult(FocusEntity bean, View view) {
        if ("200".equals(bean.code)) {
            UsrInfoFloor item = (UsrInfoFloor) view.getTag();
            TextView textFocused = (TextView) ((ViewGroup) view.getParent())
                    .findViewById(R.id.topic_item_focused_text);
            TextView focusText = (TextView) ((ViewGroup) view.getParent())
                    .findViewById(R.id.topic_item_focus_text);
            item.isFollow = bean.status;

            if (bean.status == 0) {
                textFocused.setVisibility(View.GONE);
                focusText.setVisibility(View.VISIBLE);
            } else {
                textFocused.setVisibility(View.VISIBLE);
                textFocused.setText(R.string.my_focused);
                focusText.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showVoteResult(VoteEntity bean, PraiseFloor item) {
        if ("200".equals(bean.code) &&
                !Tools.isListEmpty(bean.list)) {
            TopicBean topic = item.topic;
            topic.vote = bean.list;
            topic.ifup = true;

            adapter.notifyDataSetChanged();
            inputWidget.setVisibility(View.VISIBLE);

            if (presenter != null) {
                page = 1;
                presenter.loadCommentPage(true, page);
            }
        }
    }

    @Override
    public void showCommentPraiseResult(BaseEntity entity, CommentHolder holder, CommentsFloor floor) {
        if (entity == null || !"200"
                .equals(entity.code)) {
            if (!floor.comment.ifup) {
                floor.comment.ifup = true;
                floor.comment.ups++;
            } else {
                floor.comment.ifup = false;

                if (floor.comment.ups > 0) {
                    floor.comment.ups--;
                }
            }

            holder.praiseText.setSelected(floor.comment.ifup);

            if (floor.comment.ups <= 0) {
                holder.praiseText.setText("赞");
            } else {
                holder.praiseText.setText(floor.comment.ups + "");
            }
        }
    }

    @Override
    public void onCommentTopped() {
        ptrFrame.autoRefresh();
        ToastUtil.showToast("置顶成功");
    }

    @Subscribe
    public void onEvent(MediaChangeEvent event) {
        if (event != null) {
            mediaChangeEvent = event;

            if (recyclerView != null) {
                recyclerView.scrollToPosition(mediaChangeEvent.position + 2);
                adapter.notifyDataSetChanged();

                int count = layoutManager.getChildCount();

                for (int i = 0; i < count; i++) {
                    View child = layoutManager.getChildAt(i);

                    // Only children currently attached to the list are searched. If none matches,
                    // nothing is posted.
                    if (child != null && child.getTag() instanceof PictureEntity) {
                        PictureEntity entity = (PictureEntity) child.getTag();

                        if (entity.url.equals(mediaChangeEvent.picture.url)) {
                            mediaSelectEvent.resultCode = mediaChangeEvent.position;
                            Bundle bundle = ActivityTransitionLauncher.from(getActivity())
                                    .setView(child).setExitAnim(entity.height).setEnterAnim(entity.width)
                                    .toBundle();
                            Intent data = new Intent();
                            data.putExtras(bundle);
                            mediaSelectEvent.data = data;
                            eventBus.post(mediaSelectEvent);
                            break;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onSend(View view, String imagePath, String content) {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) {
            return;
        }

        pendingPath = imagePath;
        pendingContent = content;

        if (!TextUtils.isEmpty(imagePath)) {
            if (qiniuToken == null) {
                if (presenter != null) {
                    presenter.loadUploadToken(true);
                }
            } else {
                if (presenter != null) {
                    presenter.uploadImage(imagePath);
                }
            }
        } else {
            String replyToUid = "";
            String toCid = "";
            String replyToCid = "";

            // Comment mode means a reply under currentComment. replyToUid and replyToCid name the
            // chosen sub-comment, or the parent when none was chosen.
            if (inputWidget.isCommentMode()) {
                replyToUid = replyToComment == null ? currentComment.uid : replyToComment.uid;
                replyToCid = replyToComment == null ?
                        currentComment.cid : replyToComment.cid;
                toCid = currentComment.cid;
            }

            if (presenter != null) {
                presenter.createComment("", content, replyToUid, toCid, replyToCid);
            }
        }
    }

    @Override
    public void onPictureClick(ImageView pic) {
        // Request code 1 is the one matched in onActivityResult.
        Intent intent = new Intent(getContext(), AlbumActivity.class);
        intent.putExtra("count", 1);
        startActivityForResult(intent, 1);
    }

    @Override
    public void onPictureDelete() {
    }

    @Override
    public void onShareClick(View view) {
        if (topic != null) {
            if (topic.type == 3) {
                if (menuPopup != null) {
                    menuPopup.dismiss();
                }

                if (sharePopup == null) {
                    sharePopup = createSharePopup();
                }

                if (sharePopup != null) {
                    sharePopup.showAtLocation(((BaseImpActivity)getActivity()).parentLayout,
                            Gravity.NO_GRAVITY, 0, 0);
                }
            } else {
                if (Tools.redirectToRegisterIfLoggedOut(getContext(), view)) {
                    return;
                }

                if (topic.ifup) {
                    topic.ifup = false;

                    if (zanImg != null) {
                        zanImg.setSelected(topic.ifup);
                    }

                    topic.ups--;
                } else {
                    topic.ifup = true;

                    if (zanImg != null) {
                        zanImg.setSelected(topic.ifup);
                        AnimationUtil.playPraiseAnimation(zanImg);
                    }

                    AnimationUtil.playPraiseAnimation(view);
                    topic.ups++;
                }

                inputWidget.setPraised(topic.ifup);

                if (zanNumText != null) {
                    zanNumText.setText(topic.ups + "个赞");
                }

                if (presenter != null) {
                    presenter.praiseTopic(false);
                }
            }
        }
    }

    @Override
    public void onCommentClick(View view) {
        if (recyclerView != null) {
            // 跳转到评论的位置
            recyclerView.smoothScrollToPosition(headerCount + 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && data != null) {
            // 启动展开输入框
            TagPictures tagPictures = TagPictures.getInstance();

            if (!Tools.isListEmpty(tagPictures.pictures)) {
                String path = tagPictures.pictures.get(0).path;
                tagPictures.clear();
                inputWidget.showPicture(path);
                inputWidget.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        inputWidget.expandInput();
                    }
                }, 100);
            }
        }
    }

    @Override
    public void onCommentReply(View v, CommentBean bean, CommentBean comment) {
        if (bean.uid.equals(topic.loginuid) &&
                Tools.isListEmpty(bean.conv_list)
                || (comment != null &&
                LandaRioApplication.uid.equals(comment.uid))) {
            return;
        }

        currentComment = bean;
        replyToComment = comment;
        inputWidget.setCommentMode(true);
        inputWidget.setReplyTo(replyToComment == null ?
                currentComment.username : replyToComment.username);
        inputWidget.expandInput();
    }

    @Override
    public void onCommentDelete(View v, CommentBean bean, CommentBean comment) {
        if (topic == null) {
            return;
        }

        boolean isOwner = bean.uid.equals(topic.loginuid) ||
                topic.auth != null && topic.auth.del ||
                (comment != null && comment.uid.equals(topic.loginuid));
        currentComment = bean;
        replyToComment = comment;
        int[] location = {0, 0};
        v.getLocationInWindow(location);
        // Holds only for a top-level comment while CommentHolder.isOfficial is false, when both
        // the viewer and the comment author have uid 38 or 39.
        boolean isOfficialMan = !CommentHolder.isOfficial &&
                comment == null &&
                (LandaRioApplication.uid.equals("38") ||
                        LandaRioApplication.uid.equals("39")) &&
                (bean.uid.equals("38") ||
                        bean.uid.equals("39"));
        CopyReportPopupWindow<CommentBean> popupWindow = new CopyReportPopupWindow<>(
                getContext(), isOwner, isOfficialMan, bean, comment);
        popupWindow.setCopyReportDelClickListener(this);
        popupWindow.setTopClickListener(this);
        popupWindow.showAtLocation(((BaseImpActivity)getActivity()).parentLayout, Gravity.NO_GRAVITY,
                (LandaRioApplication.screenWidth -
                        Math.round(LandaRioApplication.density * 150)) / 2, location[1] -
                        Math.round(LandaRioApplication.density * 20));
    }

    public void setMenuAdapter(HeaderFooterRecyclerViewAdapter mAdapter, int height) {
        // Swaps the adapter and height of the host's menu list. A null adapter leaves the list
        // unchanged.
        if (mAdapter != null) {
            ((BaseImpActivity)getActivity()).menuRecyclerView.setAdapter(mAdapter);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ((BaseImpActivity)getActivity())
                    .menuRecyclerView.getLayoutParams();
            lp.height = height;
            ((BaseImpActivity)getActivity()).menuRecyclerView.setLayoutParams(lp);
        }
    }

    @Override
    public void onRetry(View v) {
        if (presenter != null) {
            presenter.loadCommentPage(true, page);
        }
    }

    @Override
    public void onTopicMenuItemClick(View v, MenuBean bean) {
        if (bean == null ||
                Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) {
            return;
        }

        // Only the popup calls this, so menuPopup has already been created.
        menuPopup.dismiss();

        if ("collect".equals(bean.action)) {
            if (topic != null) {
                if (presenter != null) {
                    presenter.collectTopic(true, bean);
                }
            }
        } else if ("report".equals(bean.action)) {
            if (topic != null) {
                // The author or a holder of delete rights takes the delete path; everyone else
                // takes the report path.
                boolean isDel = (topic.user != null &&
                        topic.loginuid.equals(topic.user.uid) ||
                        topic.auth != null && topic.auth.del);
                showDeleteOrReport(isDel);
            }
        } else if ("up".equals(bean.action) || "down".equals(bean.action)) {
            String content = "up".equals(bean.action) ?
                    "确定要置顶吗？" : "确定取消置顶吗？";
            CommonUtility.showConfirmDialog(getContext(), "", content,
                    new PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View view) {

                        }

                        @Override
                        public void onConfirmClick(View view) {
                            if (presenter != null) {
                                presenter.operateTopic("top", "");
                            }
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        } else if ("best".equals(bean.action) ||
                "cancleBest".equals(bean.action)) {
            String content = "best".equals(bean.action) ?
                    "确定要加精吗？" : "确定取消加精吗？";
            CommonUtility.showConfirmDialog(getContext(), "", content, new PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View view) {

                        }

                        @Override
                        public void onConfirmClick(View view) {
                            if (presenter != null) {
                                presenter.operateTopic("best", "");
                            }
                        }
                    },
                    new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        } else if ("chat".equals(bean.action)) {
            // 与他私聊
            if (topic != null) {
                if (chatUser == null) {
                    chatUser = new ChatKitUser();
                }

                chatUser.uid = topic.user.uid;
                chatUser.avatar = topic.user.avatar;
                chatUser.nickName = topic.user.username;
                ChatUtils.startToChat(getContext(), "", chatUser, null);
            }
        }
    }

    public void showDeleteOrReport(boolean isDelete) {
        // 身份验证
        if (topic.user != null && topic.loginuid.equals(topic.user.uid)) {
            CommonUtility.showConfirmDialog(getContext(), "", "确定要删除吗？",
                    new PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View view) {

                        }

                        @Override
                        public void onConfirmClick(View view) {
                            if (presenter != null) {
                                presenter.deleteTopic(true, "");
                            }
                        }
                    }, new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {

                        }
                    });
        } else {
            if (sharePopup != null && sharePopup.isShowing()) {
                sharePopup.dismissWithAnimation();
            }

            showReasonDialog(isDelete);
        }
    }

    private void showReasonDialog(boolean isDelete) {
        ((BaseImpActivity)getActivity()).dialogLayout.setVisibility(View.VISIBLE);

        if (isDelete) {
            ((BaseImpActivity)getActivity()).dialogTitle.setText(R.string.delete);
            ((BaseImpActivity)getActivity()).reasonText.setText("请选择理由");
        } else {
            ((BaseImpActivity)getActivity()).dialogTitle.setText(R.string.report);
            ((BaseImpActivity)getActivity()).reasonText.setText("请选择理由");
        }
    }

    private SharePopupWindow createSharePopup() {
        // Returns null until the topic, its author and both uids are known. The flag is true for
        // the author or a holder of delete rights.
        SharePopupWindow sharePopup = null;

        if (topic != null && topic.user != null &&
                !TextUtils.isEmpty(topic.loginuid) &&
                !TextUtils.isEmpty(topic.user.uid)) {
            boolean jumping = false;

            if ((topic.loginuid.equals(topic.user.uid)) ||
                    (topic.auth != null && topic.auth.del)) {
                jumping = true;
            }

            sharePopup = new SharePopupWindow(getContext(), jumping, false);
            sharePopup.setClickListener(this);
        }

        return sharePopup;
    }

    @Override
    public void wechatFriendShareOnClick() {
        shareTo(1);
    }

    @Override
    public void wechatShareOnClick() {
        shareTo(0);
    }

    @Override
    public void qqShareOnClick() {
        shareTo(4);
    }

    @Override
    public void weiBoShareOnClick() {
        shareTo(3);
    }

    @Override
    public void copyOnClick() {
        if (topic != null && topic.share != null) {
            String url = topic.share.url;
            ClipboardManager clipboard = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(url);
            ToastUtil.showToast("复制成功");

            if(sharePopup != null) {
                sharePopup.dismissWithAnimation();
            }
        } else {
            ToastUtil.showToast("复制失败");
        }
    }

    @Override
    public void cancleOnClick() {

    }

    private void shareTo(int away) {
        // Fills the reused ShareContent from topic.share. postId is topicId, or replyId when
        // topicId is empty. The popup closes once the host's Share reports that sharing is
        // complete.
        if (topic != null && topic.share != null) {
            shareContent.imageUrl = topic.share.pic;
            shareContent.title = topic.share.title;
            shareContent.content = topic.share.content;
            shareContent.url = topic.share.url;
            shareContent.type = topic.share.type;

            if (!TextUtils.isEmpty(topicId)) {
                shareContent.postId = topicId;
            } else {
                shareContent.postId = replyId;
            }

            if(((BaseImpActivity) getActivity()).mShare != null) {
                ((BaseImpActivity) getActivity()).mShare.shareWithCallback(away, shareContent,
                        new Share.ShareComplete() {
                            @Override
                            public void onShareComplete() {
                                if (sharePopup != null && sharePopup.isShowing()) {
                                    sharePopup.dismissWithAnimation();
                                }
                            }
                        });
            }
        }
    }

    @Override
    public void onImageClick(View v, int position) {
        if (topic != null) {
            // 查看正文图片大图
            Intent intent = new Intent(getContext(), BrowseImageActivity.class);
            intent.putExtra("browse_image_list", topic.pics);
            intent.putExtra("current", position - 2);

            if (v.getTag(R.id.topic_detail_image) instanceof PictureEntity) {
                PictureEntity entity = (PictureEntity) v.getTag(R.id.topic_detail_image);
                ActivityTransitionLauncher.from(getActivity())
                        .setView(v).setExitAnim(entity.height).setEnterAnim(entity.width)
                        .start(intent);
            }
        }
    }

    @Override
    public void onPraiseClick2(View view) {
        if (view == null || !(view.getTag() instanceof PraiseFloor)) {
            return;
        }

        praiseFloor = (PraiseFloor) view.getTag();
        View root = view.getRootView();
        zanImg = (ImageView) root.findViewById(R.id.topic_zan_img);

        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), zanImg)) {
            return;
        }

        zanNumText = (TextView) root.findViewById(R.id.topic_zan_num_text);
        praiseHeadLayout = (GridLayout) root
                .findViewById(R.id.topic_item_praise_head_image_layout);
        praiseNumText = (TextView) root.findViewById(R.id.topic_item_praise_num_text);
        praiseContentLayout = (RelativeLayout) root
                .findViewById(R.id.content_layout);

        if (topic.ifup) {
            topic.ifup = false;
            zanImg.setSelected(topic.ifup);
            topic.ups--;
        } else {
            topic.ifup = true;
            zanImg.setSelected(topic.ifup);
            AnimationUtil.playPraiseAnimation(zanImg);
            topic.ups++;
        }

        zanNumText.setText(topic.ups + "个赞");

        if (presenter != null) {
            presenter.praiseTopic(false);
        }
    }

    @Override
    public void onCommentClick2(View view) {
        if (inputWidget != null) {
            inputWidget.expandInput();
        }
    }

    @Override
    public void onShareClick2(View view) {
        // Closes the menu first so the two popups do not stack.
        if (menuPopup != null) {
            menuPopup.dismiss();
        }

        if (sharePopup == null) {
            sharePopup = createSharePopup();
        }

        if (sharePopup != null) {
            sharePopup.showAtLocation(((BaseImpActivity)getActivity()).parentLayout,
                    Gravity.NO_GRAVITY, 0, 0);
        }
    }

    public void copyComment(View view, CommentBean bean) {
        // Copies only the comment's text.
        ClipboardManager clipboard = (ClipboardManager) getContext()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setText(bean.content);
        ToastUtil.showToast("复制成功");
    }

    public void reportOrDeleteComment(View view, boolean delete, CommentBean bean) {
        // A holder of delete rights deletes even when the popup offered report. A successful
        // deletion then removes the floor in showCommentDeleteResult.
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) {
            return;
        }

        if (delete || (topic != null && topic.auth != null && topic.auth.del)) {
            // 删除评论
            if (presenter != null) {
                presenter.deleteComment(true, bean.cid);
            }
        } else {
            // 举报评论
            if (presenter != null) {
                presenter.reportComment(true, bean.cid);
            }
        }
    }

    @Override
    public void onReasonClick(String reason) {
        ((BaseImpActivity)getActivity()).closeMenu();
        ((BaseImpActivity)getActivity()).reasonText.setText(reason);
        deleteReason = reason;
    }

    @Override
    public void onPraiseNumClick() {
        if (topic != null) {
            Intent intent = new Intent(getContext(), FollowActivity.class);

            if (!TextUtils.isEmpty(topicId)) {
                intent.putExtra("tid", topicId);
            } else {
                intent.putExtra("rid", replyId);
            }

            intent.putExtra("user_name", topic.user != null ? topic.user
                    .username : "");
            intent.putExtra("type", "praise");
            startActivity(intent);
        }
    }

    @Override
    public void onVoteItemClick(View view, PraiseFloor item) {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) {
            return;
        }

        VoteBean bean = (VoteBean) view.getTag();

        if (presenter != null) {
            presenter.voteTopic(bean, item);
        }
    }

    @Override
    public void onFocusClick(View view) {
        if (!(view.getTag() instanceof UsrInfoFloor)) {
            return;
        }

        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), view)) {
            return;
        }

        UsrInfoFloor bean = (UsrInfoFloor) view.getTag();

        if (presenter != null) {
            presenter.focusUser(bean.uid, view);
        }
    }

    public void onPraiseClick(View v, CommentsFloor bindData) {
        // The holder travels with the request so that showCommentPraiseResult can redraw it.
        if (!(v.getTag() instanceof CommentHolder)) {
            return;
        }

        CommentHolder holder = (CommentHolder) v.getTag();

        if (presenter != null) {
            presenter.praiseComment(holder, bindData);
        }
    }

    @Override
    public void onWantClick(View v) {
        if (Tools.redirectToRegisterIfLoggedOut(getActivity(), v)) {
            return;
        }

        if (!LandaRioApplication.imLoggedIn) {
            ((LandaRioApplication) getActivity().getApplication())
                    .loginChat(new AVIMClientCallback() {
                        @Override
                        public void done(AVIMClient avimClient, AVIMException e) {
                            if (e == null) {
                                startChat();
                            }
                        }
                    });
        } else {
            startChat();
        }
    }

    private void startChat() {
        // Opens a chat with the author and attaches a card for the topic: its first picture, its
        // text and a link carrying the topic id. Nothing happens when the viewer is the author.
        if (chatUser == null) {
            chatUser = new ChatKitUser();
        }

        if (topic != null && topic.user != null) {
            if (!topic.user.uid.equals(LandaRioApplication.uid)) {
                chatUser.uid = topic.user.uid;
                chatUser.avatar = topic.user.avatar;
                chatUser.nickName = topic.user.username;

                if (chatHead == null) {
                    chatHead = new ChatHeadBean();
                }

                chatHead.btntext = "发送宝贝";
                chatHead.content = topic.content;

                if (!Tools.isListEmpty(topic.pics)) {
                    chatHead.img = topic.pics.get(0).url;
                }

                chatHead.linkUrl = "landario://topic/?id=" + topic.tid;
                chatHead.tip = getString(R.string.second_hand_risk_tip_content);
                // 带上帖子信息进入聊天
                ChatUtils.startToChat(getContext(), "", chatUser, chatHead);
            }
        }
    }

    @Override
    public void onEndClick(View view) {
        scrollToTop();
    }

    @Override
    public void onTopClick(View view, CommentBean bean) {
        if (hotComments != null) {
            for (CommentBean item : hotComments) {
                if (item.cid.equals(bean.cid)) {
                    ToastUtil.showToast("这条评论已经置顶过了");
                    return;
                }
            }

            presenter.topComment(true, bean.cid);
        } else {
            presenter.topComment(true, bean.cid);
        }
    }
}
