/*
 * Runs the topic composer: it restores a draft into the editor and bottom widget, pre-uploads
 * chosen pictures or a video once an upload token arrives, and on publish fills the entity and
 * passes it to the presenter or to SelectMidierActivity. Mentions live in inviteUsers as start
 * offsets that the TextWatcher shifts on each edit and that buildTextWithPlaceholders turns into
 * _atN_ tokens for saving and sending. refreshMedia copies the TagPictures list into
 * publishEntity.pictures. A one-shot location request with a 5-second handler timeout fills the
 * location text, and exit paths post FinishEditPicEvent, whose handler finishes the activity.
 */
package com.landario.app.topic.ui.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.activity.AlbumActivity;
import com.landario.app.activity.InviteFriendForEyeActivity;
import com.landario.app.activity.TopicVoteActivity;
import com.landario.app.adapter.FaceImageAdapter;
import com.landario.app.bean.ExpressionBean;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VideoBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.event.MediaSelectEvent;
import com.landario.app.event.MidierFinishEvent;
import com.landario.app.event.RecordPublishCompleteEvent;
import com.landario.app.event.UploadEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnDeleteVideoListener;
import com.landario.app.interf.OnMediaClickListener;
import com.landario.app.interf.OnTopicMediaAddClickListener;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.media.ui.VideoPreviewActivity;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.SubjectActivity;
import com.landario.app.mosaic.MosaicActivity;
import com.landario.app.topic.contract.NewPublishTopicContract;
import com.landario.app.topic.modle.TopicPublishEntity;
import com.landario.app.topic.presenter.NewPublishTopicPresenter;
import com.landario.app.topic.ui.activity.SelectMidierActivity;
import com.landario.app.topic.ui.widget.PublishTopicBottomWidget;
import com.landario.app.topic.utils.TopicDraftUtil;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.utils.UploadFile;
import com.landario.app.utils.WwmImageSpan;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.fragment.BaseFragment;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.KeyBoardUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements three sets of callbacks: the keyboard root layout's, so the bottom widget can measure
 * and lay out around the soft keyboard; the presenter's, for the token and publish results; and
 * the bottom widget's button callbacks.
 */
public class NewPublishTopicFragment extends BaseFragment implements KeyBoardRootLayout.MeasureAndLayoutChildKeyBoardListener, NewPublishTopicContract.View,
        PublishTopicBottomWidget.PublishTopicBottomClickListener {

    /**
     * This is the only message the handler acts on. It is sent 5000 ms after each location
     * request, so the location text is refreshed even when no fix has arrived.
     */
    private static final int MESSAGE_RELOCATION = 0;
    NewPublishTopicContract.Presenter presenter;

    @Bind(R.id.topic_content_input_text)
    EditText         contentEditText;
    @Bind(R.id.publish_topic_bottom_widget)
    PublishTopicBottomWidget bottomWidget;
    LandaRioApplication    app;
    public LocationClient       locationClient  = null;
    public MyLocationListener   locationListener;
    TopicPublishEntity     publishEntity;
    private View                voteButton;
    private View                emotionButton;
    private View                atButton;
    private View                locationButton;
    private View                pendingView;
    private double              latitude;
    private double              longitude;
    private String              province;
    private String              city;
    /**
     * Picture selection obtained from TagPictures.getInstance(). refreshMedia copies it into
     * publishEntity.pictures, and it is cleared on publish, discard or save.
     */
    private TagPictures         pictureTags;
    private SharedPreferences   preferences;
    /**
     * Index where the last "@" was typed. It is saved before the invite screen opens, and
     * handleMentionResult uses it as the new mention's start offset.
     */
    private int                 mentionCursor;
    /**
     * Created only once a token exists and null until then, which several checks below rely on.
     */
    private UploadFile          uploadFile;
    private UploadManager       uploadManager;
    private QiNiuTokenEntity    qiniuToken;
    /**
     * Video upload state read by publish: "" means an upload is pending or running, null means the
     * last upload failed, and any other value is the finished JSON array to send as pics.
     */
    private String              videoJson       = "";
    /**
     * Set by the picture uploader's progress and failure callbacks and cleared when the last
     * picture is deleted. publish lets the uploader start whenever this is true.
     */
    private boolean             uploading;
    /**
     * List handed to the bottom widget. refreshMedia rebuilds it in place from either the pictures
     * or the single video.
     */
    private ArrayList<Object>   mediaItems      = new ArrayList<>();
    /**
     * Scratch list reused by adjustMentionOffsets to collect the mentions an edit deleted, because
     * the mention list cannot be modified while it is being iterated.
     */
    private ArrayList<InviteUsrBean> removedMentions;
    private boolean             mentionsChanged;
    private EventBus            eventBus;

    /**
     * Bound to the creating thread's looper. onDestroyView clears its pending messages so that a
     * late timeout cannot reach released views.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_RELOCATION:
                    updateLocationText();
                    break;
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        if(bundle != null) {
            // Reads the entity that newInstance stored under "extra". It stays null when the
            // fragment is created without arguments.
            publishEntity = (TopicPublishEntity)bundle.getSerializable("extra");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventBus = EventBus.getDefault();
        // Registration here is paired with unregister in onDestroy, so the MediaSelectEvent and
        // FinishEditPicEvent subscribers live as long as the fragment instance, not just its view.
        eventBus.register(this);
        pictureTags = TagPictures.getInstance();
        app = (LandaRioApplication)getActivity().getApplication();
        // The presenter calls back through showUploadToken and showPublishResult, and it is
        // stopped in onDestroyView.
        presenter = new NewPublishTopicPresenter((BaseActivity)getActivity(),this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.new_publish_topic_fragment_layout,null);
        // Fills contentEditText and bottomWidget through the binder. Every later access to those
        // fields depends on this call.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(publishEntity != null) {
            bottomWidget.setMediaCount(publishEntity.type);
            // Type 2 gets a widget without the location and invite entries, and the editor is not
            // focused.
            if(2 == publishEntity.type) {
                bottomWidget.setLocationVisible(false).setInviteVisible(false).hideVote(false);
            } else {
                if(contentEditText != null) contentEditText.requestFocus();
            }
            // Shows the vote button as selected when a draft already carries vote options.
            if(!Tools.isListEmpty(publishEntity.voteList)) bottomWidget.setVoteSelected();
            if(publishEntity.subject != null) {
                // A subject puts its midier's name and logo in the title, and an explicit midier
                // then overrides that title.
                bottomWidget.setSubject("#" + publishEntity.subject.name + "#");
                showMidierTitle(publishEntity.subject.midier);
            } else {
                bottomWidget.setSubject("");
            }
            if(publishEntity.midier != null) showMidierTitle(publishEntity.midier);
            if(publishEntity.video != null || !Tools.isListEmpty(publishEntity.pictures)) {
                //将草稿箱中图片添加到该活动中
                if(!Tools.isListEmpty(publishEntity.pictures)) {
                    // Only pictures whose file still exists are moved into the TagPictures list.
                    // publishEntity.pictures is then cleared so that refreshMedia can rebuild it
                    // from that list without duplicates.
                    for (PictureEntity pictureEntity : publishEntity.pictures) {
                        String path = pictureEntity.path;
                        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                            pictureTags.pictures.add(pictureEntity);
                        }
                    }
                    publishEntity.pictures.clear();
                }
                refreshMedia();
            }
        }
        // Runs after the editor is laid out. The null check covers the view being unbound before
        // the runnable gets to run.
        contentEditText.post(new Runnable() {
            @Override
            public void run() {
                if(contentEditText != null) {
                    resetBottomWidget();
                    // The text listeners are attached after the draft text is restored. Otherwise
                    // restoring a draft containing "@" would open the invite screen and shift the
                    // saved mention offsets.
                    restoreDraftText();
                    setupTextListeners();
                }
            }
        });
        ((BaseImpActivity)getActivity()).parentLayout.setKeyBoardListener(this);
        // initBottomWidget needs the activity's parentLayout. startLocating begins a single
        // location request together with its 5-second timeout.
        initBottomWidget();
        startLocating();
        if(publishEntity == null || 2 != publishEntity.type) contentEditText.requestFocus();
    }

    /**
     * Wires every bottom-widget listener, and does nothing if binding left bottomWidget null.
     */
    private void initBottomWidget() {
        if(bottomWidget != null) {
            bottomWidget.setKeyBoardRootLayout(((BaseImpActivity)getActivity()).parentLayout);
            bottomWidget.setClickListener(this);
            bottomWidget.setMediaAddListener(new OnTopicMediaAddClickListener() {
                @Override
                public void onTopicMediaAdd(View view, String mode) {
                    // Opening the album is refused only while an uploader exists, has selected
                    // pictures and has not yet uploaded them all.
                    if((uploadFile != null && (uploadFile == null ||
                            (!uploadFile.isAllUploaded() && uploadFile.hasSelectedPictures())))) {
                        ToastUtil.showToast("图片正在上传中，不能编辑！");
                        return;
                    }
                    Intent intent = new Intent(getContext(), AlbumActivity.class);
                    // Allows up to 9 items. Mode "all" also offers video and mode "record" limits
                    // the pick to 1. The result comes back under request code 1, where
                    // onActivityResult calls refreshMedia.
                    int count = 9;
                    if("all".equals(mode)) {
                        intent.putExtra("support_video", true);
                    } else if("record".equals(mode)) {
                        count = 1;
                    }
                    intent.putExtra("count", count);
                    startActivityForResult(intent, 1);
                }
            });
            bottomWidget.setDeleteImageListener(new OnDeleteImageListener() {
                @Override
                public void onImageDelete(View editButton, PictureEntity entity) {
                    // Cancels any pending upload of the removed picture and drops it from both
                    // picture lists, so that refreshMedia and publish see the same set.
                    if(uploadFile != null) uploadFile.cancelPicture(entity);
                    pictureTags.pictures.remove(entity);
                    if(publishEntity != null && publishEntity.pictures != null) publishEntity.pictures.remove(entity);
                    if(Tools.isListEmpty(pictureTags.pictures)) uploading = false;
                }
            });
            bottomWidget.setDeleteVideoListener(new OnDeleteVideoListener() {
                @Override
                public void onVideoDelete(View editButton, VideoBean videoBean) {
                    // Clearing the video switches publish and refreshMedia back to the picture
                    // path.
                    if(publishEntity != null) publishEntity.video = null;
                }

                @Override
                public void onMediaObjectDelete(View view, MediaObject object) {

                }
            });
            bottomWidget.setMediaClickListener(new OnMediaClickListener<Object>() {
                @Override
                public void onMediaClick(View view, Object object) {
                    if(object instanceof PictureEntity) {
                        // A picture can be opened in the mosaic editor (request code 22) only
                        // after every picture has been uploaded.
                        if(uploadFile != null && uploadFile.isAllUploaded()) {
                            Intent intent = new Intent(getContext(), MosaicActivity.class);
                            intent.putExtra("extra", (PictureEntity)object);
                            startActivityForResult(intent, 22);
                        } else {
                            ToastUtil.showToastMessage(getContext(), "图片正在上传中，不能编辑！");
                        }
                    } else if(object instanceof VideoBean) {
                        Intent intent = new Intent(getContext(), VideoPreviewActivity.class);
                        // The preview is given the entity's own video object rather than the bean
                        // that was clicked.
                        intent.putExtra("media_object", publishEntity.video.object);
                        startActivity(intent);
                    }
                }
            });
            bottomWidget.setItemClickListener(new FaceImageAdapter.ItemClickListener() {
                @Override
                public void onItemClick(int position, ExpressionBean expressionBean) {
                    //点击了删除图标
                    if (expressionBean.emoji.contains(getResources()
                            .getString(R.string.delete))) {
                        // Dispatching it also reaches the key listener, so a mention chip is
                        // selected as a whole rather than cut.
                        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
                        // The synthetic delete is sent only when the editor has focus.
                        if (contentEditText.hasFocus()) {
                            contentEditText.dispatchKeyEvent(event);
                        }
                    } else {
                        // Emoji are inserted only into a focused editor. Otherwise editable stays
                        // null and the tap is ignored.
                        Editable editable = null;
                        int index = 0;
                        if (contentEditText.hasFocus()) {
                            editable = contentEditText.getText();
                            index = contentEditText.getSelectionEnd();
                        }
                        if (editable != null) {
                            SpannableStringBuilder ssb = new SpannableStringBuilder();
                            ssb.append(expressionBean.emoji);
                            // The emoji text is turned into image spans sized 16 dp, for example
                            // 48 px on a density-3 screen, before it is inserted.
                            EmotionHelper.applyEmotionSpans(getContext(), ssb, false, Math.round(LandaRioApplication.density * 16));
                            // Inserts at the cursor when it is inside the text. A cursor at the
                            // very end (index equal to length) takes the append branch, which has
                            // the same effect.
                            if (index >= 0 && index < editable.length() ) {
                                editable.insert(index, ssb);
                            } else {
                                editable.append(ssb);
                            }
                        }
                    }
                }
            });
        }
    }

    private void showMidierTitle(MidierProfile midier) {
        ((BaseImpActivity)getActivity()).setTitleName(midier.name);
        final ImageView titleImage = ((BaseImpActivity)getActivity()).titleNameImg;
        titleImage.setVisibility(View.VISIBLE);
        // Converts 20 dp into a square pixel size, for example 40 px at density 2. The grey
        // placeholder shows until the logo has loaded.
        int size = Math.round(20 * LandaRioApplication.density);
        mImageLoaderWrapper.init(getContext()).display(titleImage, midier.logo, ImageLoaderWrapper.DisplayOption
                .thumbnailOption().setAsBitmap(true).setOverrideSize(size, size), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                if(titleImage != null) {
                    titleImage.setImageResource(R.drawable.drawable_a0a0a0);
                }
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                if(titleImage != null) {
                    titleImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });
    }

    private void restoreDraftText() {
        if(!TextUtils.isEmpty(publishEntity.content)) {
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
                int inviteCount = publishEntity.inviteUsers.size();
                for (int i = 0; i < inviteCount; i++) {
                    InviteUsrBean user = publishEntity.inviteUsers.get(i);
                    String placeHolder = "_at" + i + "_";
                    publishEntity.content = publishEntity.content.replace(placeHolder, "@" + user.username);
                }
            }
            ssb.append(publishEntity.content);
            if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
                ssb = EmotionHelper.applyInviteSpans(getContext(), publishEntity.inviteUsers, ssb, contentEditText);
            }
            ssb = EmotionHelper.applyEmotionSpans(getContext(), ssb, false, Math.round(LandaRioApplication.density * 15));
            // Appends to whatever is already in the editor rather than replacing it.
            contentEditText.getText().append(ssb);
        }
    }

    private void setupTextListeners() {
        // Makes backspace right after a mention select the whole "@name" chip instead of deleting
        // one character. The next backspace then removes the selection.
        contentEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if(keyCode == KeyEvent.KEYCODE_DEL) {//是否删除键
                    if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
                        int end = contentEditText.getSelectionEnd();
                        int start = contentEditText.getSelectionStart();
                        for (InviteUsrBean user : publishEntity.inviteUsers) {
                            int showStart = user.start + user.username.length() + 1;//显示的表情最后index
                            // Only a collapsed cursor exactly at a chip's end qualifies. Example:
                            // bob at start 4 ends at 4 + 3 + 1 = 8, so a cursor at 8 selects 4..8
                            // and the key is consumed.
                            if(showStart == end && showStart == start) {//是否表情最后index
                                int length = contentEditText.getText().length();
                                // A chip starting at offset 0, or ending at the end of the text,
                                // is not selected, and the key falls through to normal deletion.
                                if (user.start > 0 && showStart > 0 && showStart < length) {
                                    contentEditText.setSelection(user.start, showStart);//选中为起始index到最后index，删除整个表情
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            }
        });
        contentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //输入@时,弹出邀请界面
                String inputChara = s.subSequence(start, start + count).toString();
                Logger.error(s.toString());
                Logger.error("start ---> " + start + " before ---> " + before + "  count ---> " + count);
                // Only an insertion exactly equal to "@" triggers the invite screen. A replacement
                // such as the chip text "@bob " therefore does not reopen it.
                if("@".equals(inputChara)) {
                    //十位邀请人限制
                    if(!Tools.isListEmpty(publishEntity.inviteUsers) && publishEntity.inviteUsers.size() >= 10) {
                        ToastUtil.showToast("您最多可以@十位迷友");
                        return;
                    }
                    //显示邀请界面
                    mentionCursor = start;
                    Intent intent = new Intent(getContext(), InviteFriendForEyeActivity.class);
                    startActivityForResult(intent, 8);
                }

                //调整邀请人偏移量
                if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
                    // Every edit, including the one that just opened the invite screen, shifts the
                    // stored mention offsets.
                    adjustMentionOffsets(start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The uploader follows the fragment's resumed state: it is enabled here and disabled in
        // onPause.
        if(uploadFile != null) uploadFile.enableUpload();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(uploadFile != null) uploadFile.disableUpload();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pending timeout messages are dropped and the location listener is removed before the
        // client stops. Views are unbound last, so that posted runnables find them null.
        if(presenter != null) presenter.stop();
        if(handler != null) handler.removeCallbacksAndMessages(null);
        if(locationClient != null) {
            if(locationListener != null) locationClient.unRegisterLocationListener(locationListener);
            locationClient.stop();
        }
        ButterKnife.unbind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus and the uploader live for the whole fragment and are released only here.
        if(eventBus != null) eventBus.unregister(this);
        if(uploadFile != null) uploadFile.release();
    }

    @Subscribe
    public void onEvent(MediaSelectEvent event) {
        if(event.data != null) {
            if(publishEntity.video == null) {
                publishEntity.video = new VideoBean();
            }
            publishEntity.video.isUploadSuccess = false;
            publishEntity.video.object = (MediaObject)event.data.getSerializableExtra("media_object");
            refreshMedia();
        }
    }

    @Subscribe
    public void onEvent(FinishEditPicEvent event) {
        if(bottomWidget != null) {
            bottomWidget.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(ContextUtil.isActivityAlive(getActivity())) {
                        ((BaseActivity)getActivity()).finish(false);
                    }
                }
            }, 100);
        }
    }

    /**
     * Stores the entity under "extra", the key that onAttach reads back.
     */
    public static NewPublishTopicFragment newInstance(TopicPublishEntity entity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra", entity);
        NewPublishTopicFragment fragment = new NewPublishTopicFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Keeps each mention's start valid after an edit described by the TextWatcher's start, before
     * and count. When text shrinks, mentions starting at or after start and ending by start +
     * before - count are dropped and later ones move back; deleting 3 characters at 2 moves a
     * mention at 10 to 7. When text grows, mentions at or after start move forward; typing 2
     * characters at 4 moves one at 10 to 12. Replacements of equal length change nothing.
     */
    private void adjustMentionOffsets(int start, int before, int count) {
        if(before > count) {
            for (InviteUsrBean user : publishEntity.inviteUsers) {
                // Example: bob at 10 ends at 14, and deleting 5 characters at 10 gives 10 + 5 - 0
                // = 15, which is not less than 14, so bob is removed.
                if(start <= user.start && (user.start + user.username.length() + 1) <= start + before - count) {
                    if(removedMentions == null) {
                        removedMentions = new ArrayList<>();
                    }
                    removedMentions.add(user);
                } else {
                    if(start <= user.start) {
                        user.start = user.start - before + count;//删除非邀请内容只需修改已邀请人偏移量
                    }
                }
                Logger.error(user.toString() + " - start ---> " + user.start);
            }
            // Removal happens after the loop, and the scratch list is then cleared for the next
            // edit.
            if(!Tools.isListEmpty(removedMentions)) {
                publishEntity.inviteUsers.removeAll(removedMentions);
                removedMentions.clear();
            }
        } else if(count > before) {
            for (InviteUsrBean user : publishEntity.inviteUsers) {
                if(user.start >= start) {
                    user.start = user.start + count - before;
                }
                Logger.error(user.toString() + "  + start ---> " + user.start);
            }
            mentionsChanged = false;
        }
    }

    private void initUploadFile() {
        // Requires qiniuToken to be set. When all pictures are uploaded, the listener builds the
        // pictures JSON and submits the topic. Progress and failure both set uploading, which lets
        // publish call setStarted.
        uploadFile = new UploadFile(getContext(), handler, new UpLoadFileListener() {
            @Override
            public void onUploadFinished(ArrayList<PictureEntity> data) {
                String picturesJson = buildPicturesJson(data);
                submitPublish(picturesJson, true);
            }

            @Override
            public void onUploadFailed() {
                uploading = true;
            }

            @Override
            public void onUploadProgress(int progress, int picturesCount) {
                uploading = true;
            }
        }, qiniuToken);
    }

    /**
     * Serializes at most 9 uploaded pictures as [{"url":key,"width":w,"height":h,"type":"image"},
     * ...], so with 12 entries only the first 9 are written. An empty list or a JSONException
     * yields "".
     */
    private String buildPicturesJson(ArrayList<PictureEntity> data) {
        String json = "";
        int size = data.size();
        if(size > 0) {
            JSONArray jsonArray = new JSONArray();
            if(size > 9) size = 9;
            try {
                for (int i = 0; i < size; i++) {
                    PictureEntity pictureEntity = data.get(i);
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("url", pictureEntity.key);
                    jsonObject.put("width", pictureEntity.width);
                    jsonObject.put("height", pictureEntity.height);
                    jsonObject.put("type", "image");
                    jsonArray.put(i, jsonObject);
                }
                json = jsonArray.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    private void initLocation() {
        // 声明LocationClient类
        locationClient = new LocationClient(getContext().getApplicationContext());
        // 注册监听函数
        locationListener = new MyLocationListener();
        locationClient.registerLocationListener(locationListener);
        configureLocationOption();
    }

    /**
     * Shows the "定位中..." text and schedules MESSAGE_RELOCATION after 5000 ms. If no fix has filled
     * province and city by then, updateLocationText shows the retry text.
     */
    private void startLocating() {
        initLocation();
        if(locationClient != null) {
            locationClient.start();
            bottomWidget.setLocationText("定位中...");
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(MESSAGE_RELOCATION);
                }
            }, 5000);
        }
    }

    @Override
    public void showUploadToken(QiNiuTokenEntity entity, boolean toPublish) {
        qiniuToken = entity;
        if(publishEntity.video == null) {
            if(uploadFile == null) initUploadFile();
            uploadFile.setPictures(pictureTags.pictures);
            if(toPublish) uploadFile.setStarted(true);
        } else {
            uploadVideo(publishEntity.video.object.getOutputTempVideoPath(), publishEntity.video.object.width
                    , publishEntity.video.object.height, toPublish);
        }
    }

    @Override
    public void showPublishResult(TopicBean topicBean) {
        // Acts only on a result whose code is "200".
        if(topicBean == null || !"200".equals(topicBean.code)) return;
        ToastUtil.showToast("发布成功");

        //删除所有临时相册文件
        File file = Tools.getExternalStorageFile(getContext(), "Landario/image/");
        // Deletes only pictures whose path lies under the app's Landario/image/ folder; files
        // elsewhere and null entries are left alone.
        if(file.exists()) {
            String tempRoot = file.getAbsolutePath();
            for (PictureEntity entity : pictureTags.pictures) {
                if(entity == null) continue;
                if(entity.path.startsWith(tempRoot)) {
                    File fileChild = new File(entity.path);
                    if(fileChild != null && fileChild.exists()) {
                        fileChild.delete();
                    }
                }
            }
        }

        //清除TagPicture实例
        pictureTags.clear();
        LandaRioApplication.topicOrderId = "";
        // Type 2 only posts a record-complete event. A midier or a subject either refreshes the
        // current page or opens its detail screen.
        if(2 == publishEntity.type) {
            RecordPublishCompleteEvent recordEvent = new RecordPublishCompleteEvent();
            recordEvent.topic = topicBean;
            EventBus.getDefault().post(recordEvent);
        } else if(publishEntity.midier != null) {
            //如果不是从草稿箱处发表的话，并且用户last midier title与当前一致，直接刷新当前话题，否则跳转至活动详情页
            if(TextUtils.isEmpty(publishEntity.draftId) && ((TextUtils.isEmpty(publishEntity.lastMidierId)
                    && TextUtils.isEmpty(publishEntity.lastSubjectId)) || publishEntity.midier.mid.equals(publishEntity.lastMidierId))) {
                MidierFinishEvent event = new MidierFinishEvent();
                event.midierId = publishEntity.midier.mid;
                event.topic = topicBean;
                EventBus.getDefault().post(event);
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), MidierActivity.class);
                intent.putExtra("id", publishEntity.midier.mid);
                intent.putExtra("extra", topicBean);
                ((BaseActivity)getActivity()).startActivityNoAnim(intent);
            }
        } else if(publishEntity.subject != null) {
            // Subjects follow the same rule, comparing ttid with lastSubjectId.
            if(TextUtils.isEmpty(publishEntity.draftId) && ((TextUtils.isEmpty(publishEntity.lastSubjectId) && TextUtils.isEmpty(publishEntity.lastMidierId))
                    || publishEntity.subject.ttid.equals(publishEntity.lastSubjectId))) {
                MidierFinishEvent event = new MidierFinishEvent();
                event.midierName = publishEntity.subject.ttid;
                event.topic = topicBean;
                EventBus.getDefault().post(event);
            } else {
                Intent intent = new Intent();
                intent.setClass(getContext(), SubjectActivity.class);
                intent.putExtra("ttid", publishEntity.subject.ttid);
                intent.putExtra("extra", topicBean);
                ((BaseActivity)getActivity()).startActivityNoAnim(intent);
            }
        }
        // Every successful path ends with this event, which closes the screen. For a post from a
        // draft, the draftId is carried in picPath.
        FinishEditPicEvent event = new FinishEditPicEvent();
        if(publishEntity != null && !TextUtils.isEmpty(publishEntity.draftId)) {
            event.picPath = publishEntity.draftId;
        }
        EventBus.getDefault().post(event);
    }

    //上传视频
    public void uploadVideo(final String path, final int width, final int height, final boolean toPublish) {
        final File file = new File(path);
        if(!file.exists()) {
            ToastUtil.showToast("上传视频文件不存在!");
            return;
        }
        if(qiniuToken == null) {
            if(presenter != null) presenter.requestUploadToken(true);
            return;
        }
        if(uploadManager == null) {
            uploadManager = new UploadManager();
        }
        String videoKey = Tools.createTimestampName(qiniuToken.pre_key);
        Logger.error("video key------>" + videoKey);
        uploadManager.put(file, videoKey, qiniuToken.videouptoken, new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject response) {
                if(ContextUtil.isActivityAlive(getActivity())) {
                    if(info != null && info.isOK()) {
                        JSONArray jsonArray = new JSONArray();
                        JSONObject jsonObject = new JSONObject();
                        try {
                            jsonObject.put("url", key);
                            // Width and height are sent as strings here, unlike the numeric values
                            // in buildPicturesJson.
                            jsonObject.put("width", width + "");
                            jsonObject.put("height", height + "");
                            jsonObject.put("type", "video");
                            jsonArray.put(jsonObject);
                            videoJson = jsonArray.toString();
                            Logger.error("video json -------> " + videoJson);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        UploadEvent event = new UploadEvent();
                        event.path = path;
                        event.progress = 100;
                        EventBus.getDefault().post(event);
                        if(toPublish) submitPublish(videoJson, true);
                    } else {
                        videoJson = null;
                    }
                }
            }
        }, new UploadOptions(null, null, true, new UpProgressHandler() {
            // Keeps progress events non-decreasing: a percent of 0.42 posts 42, and a later 0.40
            // is dropped.
            double lastProgress;
            @Override
            public void progress(String key, double percent) {
                if(ContextUtil.isActivityAlive(getActivity())) {
                    if (percent >= lastProgress) {
                        lastProgress = percent;
                        UploadEvent event = new UploadEvent();
                        event.path = path;
                        event.progress = (int) (100 * percent);
                        EventBus.getDefault().post(event);
                    }
                }
            }
        }, null));
    }

    /**
     * Entry point for the publish action. With a video, it waits for a token, restarts the upload
     * with publishing when videoJson is null, shows a wait toast while it is "", and submits once
     * it holds JSON. With pictures, an existing uploader is started when all pictures are uploaded
     * or uploading is set; without an uploader, a token is requested. With neither pictures nor
     * video, publishing is refused.
     */
    public void publish() {
        if(publishEntity.video != null) {
            //上传视频
            if(qiniuToken == null) {
                if(presenter != null) presenter.requestUploadToken(true);
                return;
            }
            if(videoJson == null) {
                // Setting "" first marks the retry as in progress, so a second tap only shows the
                // wait toast.
                videoJson = "";
                uploadVideo(publishEntity.video.object.getOutputTempVideoPath(), publishEntity.video.object.width, publishEntity.video.object.height, true);
                return;
            }
            if(!"".equals(videoJson)) {
                submitPublish(videoJson, true);
            } else {
                ToastUtil.showToast("正在上传视频!");
            }
        } else if(pictureTags.pictures.size() == 0) {
            ToastUtil.showToast("请您添加图片后，才能发帖哟！");
            return;
        } else {
            //若图片已上传完成,则直接发布
            if(uploadFile != null) {
                if(uploadFile.isAllUploaded() || uploading) {
                    uploadFile.setStarted(true);
                } else {
                    ToastUtil.showToast("正在上传图片...");
                    if(bottomWidget != null) bottomWidget.clearMedia();
                }
            } else {
                if(presenter != null) presenter.requestUploadToken(true);
            }
        }
    }

    /**
     * Fills the remaining entity fields and sends the entity. json becomes pics. content gets
     * _atN_ placeholders, and mention lists the users in the same sorted order, so placeholder N
     * names mention entry N. An entity with neither midier nor subject, and not of type 2, goes to
     * SelectMidierActivity instead of the presenter.
     */
    private void submitPublish(String json, boolean tryToast) {
        //投票数据拼接
        if(!Tools.isListEmpty(publishEntity.voteList)) {
            //跳过内容为空的选项
            JSONArray jsonArray = new JSONArray();
            int size = publishEntity.voteList.size();
            try {
                int index = 0;
                // Non-empty options are renumbered from 1, so contents "A", "", "B" become vids 1
                // and 2.
                for (int i = 0; i < size; i++) {
                    VoteBean bean = publishEntity.voteList.get(i);
                    if(!TextUtils.isEmpty(bean.content)) {
                        index++;
                        JSONObject object = new JSONObject();
                        object.put("vid", index);
                        object.put("content", bean.content);
                        jsonArray.put(object);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            publishEntity.options = jsonArray.toString();
        }

        if(!Tools.isListEmpty(publishEntity.voteList)) {
            // This happens before the type check at the end, so a post with votes is routed only
            // by its midier and subject.
            publishEntity.type = 3;
        }

        //最后页面标题
        publishEntity.orderId = LandaRioApplication.topicOrderId;
        // Location is attached only when the location button is toggled on and both names
        // resolved. coordinate takes the form "longitude,latitude".
        if(locationButton != null && locationButton.isSelected() && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
            publishEntity.location = province + " · " + city;//位置
            publishEntity.coordinate = longitude + "," + latitude;//坐标经纬度
        }
        publishEntity.pics = json;
        // Runs before the mention JSON is built, so the sort inside it fixes the order used by
        // both the placeholders and the mention list.
        publishEntity.content = buildTextWithPlaceholders();
        if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
            //json格式 [{"uid":123,"username":"xxxx"},...]
            JSONArray jsonArray = new JSONArray();
            int size = publishEntity.inviteUsers.size();
            for (int i = 0; i < size; i++) {
                InviteUsrBean user = publishEntity.inviteUsers.get(i);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("uid", user.uid);
                    jsonObject.put("username", user.username);
                    jsonArray.put(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            publishEntity.mention = jsonArray.toString();
        }

        //未指定活动或话题时先选择活动，否则直接发布
        if(2 != publishEntity.type && publishEntity.midier == null && publishEntity.subject == null) {
            Intent intent = new Intent(getContext(), SelectMidierActivity.class);
            intent.putExtra("extra", publishEntity);
            startActivity(intent);
        } else {
            if(presenter != null) presenter.publishTopic(tryToast, publishEntity);
        }
    }

    private void updateLocationText() {
        // Updates the text when the location button was never touched (null) or is selected. An
        // empty province or city shows the retry text that onLocationTextClick reacts to.
        if(bottomWidget != null && ((locationButton != null && locationButton.isSelected()) || locationButton == null)) {
            if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(city)) {
                bottomWidget.setLocationText(province + " " + city);
            } else {
                bottomWidget.setLocationText("点击重试");
            }
        }
    }

    private void resetBottomWidget() {
        if(bottomWidget != null) {
            bottomWidget.updateInfoLayout();
        }
    }

    /**
     * 设置相关参数
     */
    private void configureLocationOption() {
        // Requires locationClient to exist, and is called only from initLocation.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);// 低功耗
        option.setCoorType("gcj02");// 设置返回的定位结果坐标系
        int span = 0;
        option.setScanSpan(span);// 只定位一次
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setOpenGps(false);// 设置禁用gps
        option.setLocationNotify(false);
        option.setIgnoreKillProcess(false);
        option.setEnableSimulateGps(false);// 过滤gps仿真结果
        option.setIsNeedLocationDescribe(true);// 可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);// 可选，设置是否需要POI列表
        locationClient.setLocOption(option);
    }

    @Override
    public void onMeasureChildKeyBoard(int widthMeasureSpec, int heightMeasureSpec) {
        if(bottomWidget != null) bottomWidget.handleMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayoutChildKeyBoard(boolean changed, int l, int t, int r, int b) {
        if(bottomWidget != null) bottomWidget.handleLayout(changed, l, t, r, b);
    }

    @Override
    public void onKeyboardClick(View view) {
        // A selected button hides the soft keyboard. Otherwise the keyboard is shown, but only for
        // a focused editor.
        if(view.isSelected()) {
            KeyBoardUtils.hideKeyboardForActivity(getActivity());
        } else {
            if (contentEditText.hasFocus())
                KeyBoardUtils.showKeyboard(contentEditText);
        }
    }

    @Override
    public void onFaceClick(View view) {
        // Also remembers the face button, so that the back handlers can close an open face panel
        // before anything else.
        this.emotionButton = view;
        if(view.isSelected()) {
            KeyBoardUtils.hideKeyboardForActivity(getActivity());
        } else {
            if (contentEditText.hasFocus())
                KeyBoardUtils.showKeyboard(contentEditText);
        }
    }

    @Override
    public void onInviteClick(View view) {
        this.atButton = view;
        // Inserting "@" fires the TextWatcher, which opens the invite screen. Example: with the
        // cursor at 3 in a 10-character text, "@" goes to 3 and the cursor moves to 4.
        if (contentEditText.hasFocus()) {
            Editable editable = contentEditText.getText();
            int index = contentEditText.getSelectionEnd();
            if (index >= 0 && index < editable.length()) {
                editable.insert(index, "@");
            } else {
                editable.append("@");
            }
            contentEditText.setSelection(index + 1);
        }
    }

    @Override
    public void onVoteClick(View view) {
        // Passes the current options so they can be edited. Results return under request code 16,
        // where the button's selected state tracks whether any options remain.
        this.voteButton = view;
        Intent intent = new Intent(getContext(), TopicVoteActivity.class);
        if(!Tools.isListEmpty(publishEntity.voteList)){
            intent.putExtra("vote_list", publishEntity.voteList);
        }
        startActivityForResult(intent, 16);
    }

    @Override
    public void onLocationClick(View view) {
        buildTextWithPlaceholders();
        // Toggles whether the location is shown and later sent; submitPublish and
        // updateLocationText both read this button's selected state.
        view.setSelected(!view.isSelected());
        this.locationButton = view;
        bottomWidget.setLocationTextVisibility(view.isSelected() ? View.VISIBLE : View.GONE);
        resetBottomWidget();
    }

    @Override
    public void onLocationTextClick(View view) {
        if(view instanceof TextView) {
            TextView textView = (TextView) view;
            // Relocates only when the text shows the retry label or the default label, repeating
            // startLocating's request and 5-second timeout. Taps during "定位中..." are ignored.
            if (("点击重试".equals(textView.getText().toString()) || "所在位置".equals(textView.getText().toString()))
                    && locationClient != null) {
                locationClient.start();
                bottomWidget.setLocationText("定位中...");
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(MESSAGE_RELOCATION);
                    }
                }, 5000);
            }
        }
    }

    private String buildTextWithPlaceholders() {
        String text = "";
        if(contentEditText != null) {
            text = contentEditText.getText().toString();
        } else {
            return text;
        }
        if(!Tools.isListEmpty(publishEntity.inviteUsers)) {
            Collections.sort(publishEntity.inviteUsers, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    return compareInviteUsers((InviteUsrBean)o1, (InviteUsrBean)o2);
                }

                public int compareInviteUsers(InviteUsrBean u1, InviteUsrBean u2) {
                    return u1.start - u2.start;
                }
            });
            StringBuilder builder = new StringBuilder(text);
            int inviteCount = publishEntity.inviteUsers.size();
            int offset = 0;
            for (int i = 0; i < inviteCount; i++) {
                String placeHolder = "_at" + i + "_";
                InviteUsrBean user = publishEntity.inviteUsers.get(i);
                Logger.error("start " + i + " ---> " + user.start);
                Logger.error("offset " + i + " ---> " + offset);
                int realStart = user.start + offset;
                Logger.error("real start " + i + " ---> " + realStart);
                int needReplaceLength = ("@" + user.username).length();
                int placeHolderLength = placeHolder.length();
                builder.replace(realStart, realStart + needReplaceLength, placeHolder);
                offset += placeHolderLength - needReplaceLength;
            }
            text = builder.toString();
        }
        Logger.error(text);
        return text;
    }

    /**
     * Closes an open face panel first. Otherwise types 2 and 4 get a plain discard prompt and
     * every other type gets the save-draft prompt.
     */
    public void handleBack() {
        if(emotionButton != null && emotionButton.isSelected()) {
            bottomWidget.hideFacePanel();
        } else {
            if (publishEntity.type == 2
                    || publishEntity.type == 4) {
                showDiscardDialog();
            } else {
                showSaveDraftDialog();
            }
        }
    }

    /**
     * Applies the same rule for the back key as handleBack. Every branch returns true, so the back
     * key is always consumed and other keys never are.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        boolean result = false;
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(emotionButton != null && emotionButton.isSelected()) {
                bottomWidget.hideFacePanel();
                result = true;
            } else {
                if (publishEntity.type == 2
                        || publishEntity.type == 4) {
                    result = showDiscardDialog();
                } else {
                    result = showSaveDraftDialog();
                }
            }
        }
        return result;
    }

    private boolean showDiscardDialog() {
        CommonUtility.showConfirmDialog(getContext(), "", "退出此次编辑？", new PopupDialog.OnDialogClickListener() {
            @Override
            public void onCancleClick(View view) {
            }

            @Override
            public void onConfirmClick(View view) {
                // Confirming drops the picture selection and posts FinishEditPicEvent, which
                // finishes the activity through onEvent. Cancelling leaves the editor open.
                pictureTags.clear();
                EventBus.getDefault().post(new FinishEditPicEvent());
            }
        }, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }

        });
        return true;
    }

    private boolean showSaveDraftDialog() {
        // Content is stored with placeholders so that restoreDraftText can rebuild the mentions
        // later. With no text, no pictures and no video object, the screen closes without asking.
        publishEntity.content = buildTextWithPlaceholders();
        if(TextUtils.isEmpty(publishEntity.content) && Tools.isListEmpty(publishEntity.pictures)
                && (publishEntity.video == null || publishEntity.video.object == null)) {
            pictureTags.clear();
            EventBus.getDefault().post(new FinishEditPicEvent());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            }, 100);
        } else {
            PopupDialog.showTwoButtons(getContext(), "保存草稿", "您是否需要保存草稿，以便再次继续使用", "不保存"
                    , getString(R.string.save), new PopupDialog.OnDialogClickListener() {
                        @Override
                        public void onCancleClick(View view) {
                            // Choosing not to save discards the selection and finishes
                            // immediately.
                            pictureTags.clear();
                            EventBus.getDefault().post(new FinishEditPicEvent());
                            getActivity().finish();
                        }

                        @Override
                        public void onConfirmClick(View view) {
                            //保存草稿
                            publishEntity.saveTime = System.currentTimeMillis();
                            // A new draft takes its id from the current time in milliseconds. An
                            // existing id is kept so that saving replaces the earlier copy.
                            if(TextUtils.isEmpty(publishEntity.draftId)) {
                                publishEntity.draftId = "" + System.currentTimeMillis();
                            }
                            boolean status;
                            if(TopicDraftUtil.mTopicDraftEntity != null && !Tools.isListEmpty(TopicDraftUtil.mTopicDraftEntity.drafts)) {
                                TopicPublishEntity removeEntity = null;
                                boolean contain = false;
                                // A draft with the same id is moved to the front of the list and
                                // the whole list is saved. Otherwise the two-argument saveDraft is
                                // used.
                                for (TopicPublishEntity entity : TopicDraftUtil.mTopicDraftEntity.drafts) {
                                    if(entity.draftId.equals(publishEntity.draftId)) {
                                        removeEntity = entity;
                                        contain = true;
                                        break;
                                    }
                                }
                                if(contain) {
                                    //删除继续添加
                                    TopicDraftUtil.mTopicDraftEntity.drafts.remove(removeEntity);
                                    TopicDraftUtil.mTopicDraftEntity.drafts.add(0, publishEntity);
                                    status = TopicDraftUtil.saveDraft(getContext());
                                } else {
                                    //保存草稿
                                    status = TopicDraftUtil.saveDraft(getContext(), publishEntity);
                                }
                            } else {
                                status = TopicDraftUtil.saveDraft(getContext(), publishEntity);
                            }
                            // Only a successful save clears the selection and closes the screen
                            // after 100 ms. A failure keeps everything in place for another try.
                            if (status) {
                                ToastUtil.showToastWithIcon(getContext(), R.drawable.ic_topic_save, "已保存到草稿箱");
                                pictureTags.clear();
                                EventBus.getDefault().post(new FinishEditPicEvent());
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        getActivity().finish();
                                    }
                                }, 100);
                            } else {
                                ToastUtil.showToast("保存失败，请重试");
                            }
                        }
                    }, null);
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 8 is the invite result, 16 the vote editor, 1 the album and 22 the mosaic
        // editor. Results without data change nothing, except that the keyboard is still reopened
        // after the invite screen.
        if(requestCode == 8) {
            // Delayed by 150 ms to reopen the keyboard after returning from the invite screen.
            contentEditText.postDelayed(new Runnable() {
                @Override
                public void run() {
                    KeyBoardUtils.showKeyboard(contentEditText);
                }
            }, 150);
            if(data != null) {
                handleMentionResult(data);
            }
        } else if(requestCode == 16) {
            if(data != null) {
                publishEntity.voteList = (ArrayList<VoteBean>)data.getSerializableExtra("vote_list");
                voteButton.setSelected(!Tools.isListEmpty(publishEntity.voteList));
            }
        } else if(requestCode == 1) {//已选或拍摄list
            if(data != null) {
                // refreshMedia reads pictureTags, not the returned intent.
                refreshMedia();
            }
        } else if(requestCode == 22) {
            if(data != null) {
                refreshMedia();
            }
        }
    }

    /**
     * Syncs the bottom widget and starts pre-uploading. Without a video, publishEntity.pictures is
     * rebuilt as a copy of pictureTags.pictures and the uploader receives the same list, or a
     * token is requested first. With a video, the widget shows only the video, videoJson is reset
     * to "" (upload pending) and the upload starts without publishing.
     */
    private void refreshMedia() {
        if(publishEntity.video == null) {
            if(pictureTags.pictures != null) {
                if(publishEntity.pictures == null) {
                    publishEntity.pictures = new ArrayList<>();
                }
                publishEntity.pictures.clear();
                int size = pictureTags.pictures.size();
                for (int i = 0; i < size; i++) {
                    PictureEntity pictureEntity = pictureTags.pictures.get(i);
                    publishEntity.pictures.add(pictureEntity);
                }
                mediaItems.clear();
                mediaItems.addAll(publishEntity.pictures);
                bottomWidget.setMediaList(mediaItems);
            }
            if(qiniuToken == null) {
                if(presenter != null) presenter.requestUploadToken(false);
            } else {
                if(uploadFile == null) initUploadFile();
                uploadFile.setPictures(pictureTags.pictures);
            }
        } else {
            mediaItems.clear();
            mediaItems.add(publishEntity.video);
            bottomWidget.setMediaList(mediaItems);
            videoJson = "";
            if(qiniuToken == null) {
                if(presenter != null) presenter.requestUploadToken(false);
            } else {
                uploadVideo(publishEntity.video.object.getOutputTempVideoPath(), publishEntity.video.object.width, publishEntity.video.object.height, false);
            }
        }
    }

    private void handleMentionResult(Intent data) {
        InviteUsrBean invite = (InviteUsrBean)data.getSerializableExtra("extra");
        if(publishEntity.inviteUsers == null) {
            publishEntity.inviteUsers = new ArrayList<>();
        }
        Editable editable = contentEditText.getText();
        mentionsChanged = true;
        invite.start = mentionCursor;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        String mention = "@" + invite.username;
        String realMention = mention + " ";
        builder.append(realMention);
        WwmImageSpan span = new WwmImageSpan(getContext(), EmotionHelper.createTextBitmap(mention, contentEditText), WwmImageSpan.ALIGN_CENTER);
        // The span covers only "@name". The trailing space stays plain text, so typing continues
        // after the chip.
        builder.setSpan(span, 0, mention.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int index = contentEditText.getSelectionEnd();
        // 替换刚输入的@
        editable.replace(index - 1, index, builder);
        publishEntity.inviteUsers.add(invite);
        contentEditText.setSelection(invite.start + realMention.length());
    }

    public class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix leaves the previous values and the location text unchanged.
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                province = location.getProvince();
                if(!TextUtils.isEmpty(province) ) {
                    // A province containing "市" takes its second name from the district. Otherwise
                    // "省" is stripped and the city comes from getCity with "市" removed, so "广东省"
                    // and "深圳市" become "广东" and "深圳".
                    if(province.contains("市")) {
                        city = location.getDistrict();
                        if(city.contains("自治区")) {
                            city = city.replace("自治区", ""); //省市标示
                        } else if (city.contains("自治州")) {
                            city = city.replace("自治州", ""); //省市标示
                        }
                        province = province.replace("市", "");//省市标示
                    } else {
                        province = province.replace("省", "");//省市标示
                        city = location.getCity();
                        city = city.replace("市", ""); //省市标示
                    }
                    // Long autonomous-region names are cut to their short forms; for example, any
                    // province containing "广西" becomes just "广西".
                    if(province.contains("新疆")) {
                        province = "新疆";
                    } else if (province.contains("广西")) {
                        province = "广西";
                    } else if(province.contains("宁夏")) {
                        province = "宁夏";
                    } else if(province.contains("西藏")) {
                        province = "西藏";
                    } else if(province.contains("内蒙古")) {
                        province = "内蒙古";
                    }
                }
                updateLocationText();
            }
        }

    }

}
