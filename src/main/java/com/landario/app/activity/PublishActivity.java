/*
 * Builds and submits a new topic post. On creation it opens the album picker. The chosen pictures
 * or recorded video come back through a MediaSelectEvent or an activity result and are uploaded to
 * Qiniu storage with a token fetched from the server. Once the media JSON exists, the topic is
 * posted with its text, votes, location, mentions and share flags. Selected pictures live in the
 * TagPictures singleton and invitees in the application object; both are cleared after a
 * successful post or a confirmed exit. Every upload waits for the token, and a one-shot location
 * fix fills the location label, with a five-second timeout that falls back to a retry prompt.
 */
package com.landario.app.activity;

import android.animation.LayoutTransition;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.adapter.FaceImageAdapter;
import com.landario.app.bean.ExpressionBean;
import com.landario.app.bean.InviteUsrBean;
import com.landario.app.bean.PictureEntity;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.TopicBean;
import com.landario.app.bean.VoteBean;
import com.landario.app.event.FinishEditPicEvent;
import com.landario.app.event.MediaSelectEvent;
import com.landario.app.event.MidierFinishEvent;
import com.landario.app.event.RecordFinishEvent;
import com.landario.app.helper.EmotionHelper;
import com.landario.app.helper.TagPictures;
import com.landario.app.interf.OnDeleteImageListener;
import com.landario.app.interf.OnImageClickListener;
import com.landario.app.interf.UpLoadFileListener;
import com.landario.app.media.ui.VideoPreviewActivity;
import com.landario.app.mic_auction.ui.widget.PublishMediaLayout;
import com.landario.app.midier.modle.MidierProfile;
import com.landario.app.midier.modle.SubjectEntity;
import com.landario.app.midier.ui.activity.MidierActivity;
import com.landario.app.midier.ui.activity.MidierCategoryActivity;
import com.landario.app.mosaic.MosaicActivity;
import com.landario.app.task.GetTopicUploadTokenImpTask;
import com.landario.app.task.TopicCreateImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.utils.UploadFile;
import com.landario.app.widget.EmojiWidget;
import com.landario.app.widget.MosaicTipPopupWindow;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.BindWeiboEntity;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.base.task.BindWeiboTask;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.share.AccessTokenKeeper;
import com.landario.library.util.ContextUtil;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.widget.PopupDialog;
import com.yixia.camera.model.MediaObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import com.landario.app.utils.WwmImageSpan;

/**
 * 发布页面
 */
public class PublishActivity extends BaseActivity implements View.OnClickListener {
	private static final String TAG = PublishActivity.class.getSimpleName();
	public static final String isExistKey = "is_exist";
	/**
	 * Intent extra read in handleIntent; when it is absent the topic type falls back to
	 * PublishType.typeDefault.
	 */
	public static final String topicTypeKey = "topic_type";

	public static final String isGuideKey = "is_guide";

	private LinearLayout titleInputLayout;
	private EditText titleEdit;
	private ImageView titleBackImage;
	private TextView sendText;
	private EditText contentEdit;
	private EmojiWidget emojiWidget;
	/**
	 * Grid that holds either the picture thumbnails or a single video cell, depending on whether
	 * mediaObject is set.
	 */
	PublishMediaLayout mediaLayout;
	private TextView subjectNameText;

	private RelativeLayout locationLayout;
	private TextView locationText;
	private RelativeLayout inviteEyeLayout;
	private TextView inviteEyeText;
	private GridLayout inviteImageLayout;
	private LinearLayout locationInviteLayout;
	private ImageView shareWechatImage,shareWeiboImage;
	private RelativeLayout voteLayout;
	private View voteLine;
	private TextView voteText,voteRightText;
	private RelativeLayout midierLayout;
	private ImageView voteTipImage;
	private TextView midierText;
	private TextView titleText;
	private TextView midierTipText;

	private RelativeLayout guideLayout;
	private ImageView guideImage;
	private ImageView guideArrowImage;
	private LinearLayout guideContainer;
	private ImageView locationDelImage;

	private RelativeLayout titleLayout;

	private ScrollView scrollView;

	private RelativeLayout parentLayout;

	/**
	 * Singleton list of selected pictures, read here for display, upload and file deletion; this
	 * activity clears it after a successful post or a confirmed exit.
	 */
	private TagPictures tagPictures;

	public LocationClient locationClient;
	public MyLocationListener locationListener;
	/**
	 * Filled by MyLocationListener; province and district must both be non-empty before they are
	 * displayed or sent with the post.
	 */
	private double latitude;
	private double longitude;
	private String province,district;

	/**
	 * typeRecord hides the location, invite and circle rows, shows the title input, and changes
	 * where a successful post navigates.
	 */
	private int topicType = 0;//话题类型
	/**
	 * Both come from the launching intent; a non-empty topicTitle locks the title field, and
	 * publishTopic then sends an empty title.
	 */
	private String topicId = "";
	private String topicTitle = "";
	
	private UploadFile uploadFile;
	LandaRioApplication app;
	MidierProfile midierProfile;//圈子信息
	SubjectEntity subject;
	private String fromSource = "midier";
	/**
	 * Filled from TopicVoteActivity's result; any non-empty list makes publishTopic send type 3.
	 */
	private ArrayList<VoteBean> voteList;//投票列表
	private SharedPreferences preferences;
	/**
	 * Becomes true once the uploader reports progress or a failure, and false when the last
	 * picture is deleted; the send button checks it so a tap can restart uploading.
	 */
	private boolean pictureUploading;
	
	//七牛上传凭证
	private QiNiuTokenEntity qiniuToken;
	MosaicTipPopupWindow mosaicTipPopup;//提示马赛克

	/**
	 * Non-null means the page is in video mode; onDestroy calls delete on it.
	 */
	private MediaObject mediaObject;//视频对象
	private TextView videoProgressText;//视频进度
	private ImageView videoTagImage;//视频的标记
	/**
	 * Highest upload fraction seen so far; progress callbacks below it are dropped so the label
	 * never moves backwards; reset to 0 after a successful upload.
	 */
	private double videoProgress;
	/**
	 * Three states: "" means an upload is in progress or not yet started, null means the last
	 * upload failed, and anything else is the finished JSON ready to post.
	 */
	private String uploadedVideoJson = "";
	private UploadManager uploadManager;

	/**
	 * Topic types sent to the server; publishTopic writes the literal 3 when votes exist, which
	 * equals typeMidier.
	 */
	public interface PublishType{
		int typeDefault = 1;//默认
		int typeRecord = 2;//音频
		int typeMidier = 3;//投票
	}
	
	private static final int REQUEST_CODE_MIDIER_CATEGORY = 1000;
	private EventBus eventBus;
	
	/** 微信API */
	private IWXAPI wxApi;
	
	/********		put weibo callback      **********/
	private AuthInfo authInfo;
	/** 封装了 "access_token"，"expires_in"，"refresh_token"，并提供了他们的管理功能  */
    private Oauth2AccessToken accessToken;
    /** 注意：SsoHandler 仅当 SDK 支持 SSO 时有效 */
    private SsoHandler ssoHandler;

	/**
	 * handleIntent runs before initViews because initMidierViews reads midierProfile and subject,
	 * and initVoteViews reads preferences. initWeixin also runs before initViews, which reads
	 * wxApi to decide whether the WeChat toggle is visible. The token is requested early so
	 * picture uploads can start as soon as media arrives.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		app = (LandaRioApplication) getApplication();
		handleIntent(getIntent());
		
		initWeixin();
		
		setContentView(R.layout.wenwan_publish_layout);
		
		initViews();
		
		requestUploadToken(false);

		refreshMediaView();

		startLocation();
	}

	/**
	 * Pairs with onPause: uploading is allowed only while the page is in the foreground.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		if(null != uploadFile){
			uploadFile.enableUpload();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if(null != uploadFile){
			uploadFile.disableUpload();
		}
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onStop() {
		super.onStop();
		// The token, topic and bind tasks all return this same name from getGroup, so this cancels
		// every request they still have in flight.
		HttpUtils.cancelGroupRequests(PublishActivity.class.getSimpleName());
		if(locationClient != null){
			locationClient.stop();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(null != eventBus){
			eventBus.unregister(this);
		}
		if(null != uploadFile){
			uploadFile.release();
		}
		// Clears the pending location timeouts, so no message reaches showLocationText after the
		// views are gone.
		if(handler != null){
			handler.removeCallbacksAndMessages(null);
			handler = null;
		}
		if(null != mediaObject){
			// The page owns the recorded video object and releases it through delete when it is
			// destroyed.
			mediaObject.delete();
		}
	}
	
	/**
	 * Only startLocation calls this, and only for non-record topics, so locationClient stays null
	 * for record posts; the retry click checks for that null.
	 */
	private void initLocation(){
		// 定位初始化
		locationClient = new LocationClient(getApplicationContext());
		locationListener = new MyLocationListener();
		locationClient.registerLocationListener(locationListener);
		//设置定位参数
		configLocationOption();
	}
	
	private void initWeixin(){
		// The API is used only in initViews, to show the WeChat share toggle when the app is
		// installed and supports the API.
		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Only picture mode shows the mosaic tip. After 300 ms it reads the "mosaic_tip" preference
	 * and shows the popup while that flag is false, creating the popup once and reusing it after
	 * that.
	 */
	private void showMosaicTipDelayed(){
		if(null == mediaObject){
			parentLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					boolean isShown = preferences.getBoolean("mosaic_tip", false);
					if(!isShown){
						if(mosaicTipPopup == null){
							mosaicTipPopup = new MosaicTipPopupWindow(PublishActivity.this);
						}
						mosaicTipPopup.showAtLocation(parentLayout,Gravity.NO_GRAVITY,0,0);
					}
				}
			}, 300);
		}
	}

	/**
	 * Opens the album right away with startActivity rather than for a result, so the picked media
	 * normally comes back as a MediaSelectEvent handled in onEvent. Video choice is offered to
	 * every type except typeRecord.
	 */
	private void handleIntent(Intent intent) {
		preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		
		tagPictures = TagPictures.getInstance();

		topicType = intent.getIntExtra(topicTypeKey, PublishType.typeDefault);

		Intent albumIntent = new Intent(this,AlbumActivity.class);
		if(PublishType.typeRecord != topicType){
			albumIntent.putExtra("support_video",true);
		}

		topicId = intent.getStringExtra("tid");
		topicTitle = intent.getStringExtra("title");
		
		// Extra may be a circle profile or a subject. Any other value leaves both null, and a
		// non-record post then needs a circle picked before it can be sent.
		Serializable lableValue = intent.getSerializableExtra("extra");
		if(lableValue instanceof MidierProfile){
			midierProfile = (MidierProfile) lableValue;
		}else if(lableValue instanceof SubjectEntity){
			subject = (SubjectEntity) lableValue;
		}
		albumIntent.putExtra("is_result", true);
		startActivity(albumIntent);
	}

	private void initViews() {
		
		titleInputLayout = (LinearLayout) findViewById(R.id.publish_input_title_layout);
		titleEdit = (EditText) findViewById(R.id.publish_input_title_text);
		titleBackImage = (ImageView) findViewById(R.id.publish_title_back_image);
		titleBackImage.setImageResource(R.drawable.icon_cancle_black);
		titleText = (TextView) findViewById(R.id.publish_title_text);
		titleBackImage.setOnClickListener(this);
		
		contentEdit = (EditText) findViewById(R.id.publish_input_edit_text);
		// While a finger is down in the content editor, the parent scroll view is told not to
		// intercept, so the editor's own text scrolls. The block is lifted on ACTION_UP, and
		// returning false lets the editor still handle the touch.
		contentEdit.setOnTouchListener(new View.OnTouchListener(){
			public boolean onTouch(View v, MotionEvent event) {
				v.getParent().requestDisallowInterceptTouchEvent(true);
				if(event.getAction()==MotionEvent.ACTION_UP){
					v.getParent().requestDisallowInterceptTouchEvent(false);
				}
				return false;
			}
		});
		emojiWidget = (EmojiWidget) findViewById(R.id.emoji_widget);
		mediaLayout = (PublishMediaLayout) findViewById(R.id.publish_grid_media_layout);
		subjectNameText = (TextView) findViewById(R.id.subject_name_text);
		initMediaListeners();
		
		sendText = (TextView) findViewById(R.id.publish_title_text_send);
		sendText.setOnClickListener(this);
		
		shareWeiboImage = (ImageView) findViewById(R.id.publish_share_weibo_image);
		shareWeiboImage.setOnClickListener(this);
		if(UserEntity.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserEntity.getInstance().getUserInfo().weibo)){
			shareWeiboImage.setSelected(true);
		}else{
			shareWeiboImage.setSelected(false);
		}
		
		locationLayout = (RelativeLayout) findViewById(R.id.publish_location_layout);
		locationText = (TextView) findViewById(R.id.publish_location_text);
		locationLayout.setOnClickListener(this);
		
		locationDelImage = (ImageView) findViewById(R.id.publish_location_del_img);
		locationDelImage.setOnClickListener(this);
		
		inviteEyeLayout = (RelativeLayout) findViewById(R.id.publish_invite_eye_layout);
		inviteEyeLayout.setOnClickListener(this);
		inviteEyeText = (TextView) findViewById(R.id.publish_invite_eye_text);
		inviteImageLayout = (GridLayout) findViewById(R.id.publish_invite_img_layout);
		locationInviteLayout = (LinearLayout) findViewById(R.id.publish_location_invite_layout);
		inviteImageLayout.setLayoutTransition(new LayoutTransition());
		
		shareWechatImage = (ImageView) findViewById(R.id.publish_share_wechat_image);
		shareWechatImage.setOnClickListener(this);
		shareWechatImage.setVisibility(wxApi.isWXAppInstalled() && wxApi.isWXAppSupportAPI()?View.VISIBLE:View.GONE);
		
		guideContainer = (LinearLayout) findViewById(R.id.wenwan_publish_guide_layout);
		guideLayout = (RelativeLayout) findViewById(R.id.publish_guide_layout);
		guideImage = (ImageView) findViewById(R.id.publish_guide_image);
		guideArrowImage = (ImageView) findViewById(R.id.publish_guide_arrow_image);

		titleLayout = (RelativeLayout) findViewById(R.id.wenwan_publish_title_layout);
		scrollView = (ScrollView) findViewById(R.id.wenwan_publish_scroll_view);
		
		parentLayout = (RelativeLayout) findViewById(R.id.publish_parent_layout);
		
		emojiWidget.setAnchorView(parentLayout);
		emojiWidget.setItemClickListener(new FaceImageAdapter.ItemClickListener() {
			@Override
			public void onItemClick(int position,ExpressionBean item) {
				// The delete entry is recognised by its emoji text containing the delete string; a
				// key-down DEL event is then sent to whichever field has focus.
				if(item.emoji.contains(getResources().getString(R.string.delete))){
					KeyEvent keyEventDown = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0 ,0 ,0 ,0 ,6);
					if(contentEdit.hasFocus()){
						contentEdit.dispatchKeyEvent(keyEventDown);
					}
					if(titleEdit.hasFocus()){
						titleEdit.dispatchKeyEvent(keyEventDown);
					}
				}else{
					// The emoji name is appended at the end of the text, not at the cursor. The
					// whole text is rebuilt with emotion spans at size round(16 × density + 0.5),
					// which is 33 px at density 2, and the cursor is then moved to the end.
					if(contentEdit.hasFocus()){
						String originalText = contentEdit.getText().toString();
						String emoticonName = item.emoji;
						originalText += emoticonName;
						contentEdit.setText(EmotionHelper.applyEmotionSpan(PublishActivity.this, originalText, false, Math.round(16 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_BASELINE));
						contentEdit.setSelection(originalText.length());
					}
					if(titleEdit.hasFocus()){
						String originalText = titleEdit.getText().toString();
						String emoticonName = item.emoji;
						originalText += emoticonName;
						titleEdit.setText(EmotionHelper.applyEmotionSpan(PublishActivity.this, originalText, false, Math.round(16 * LandaRioApplication.density + 0.5f), WwmImageSpan.ALIGN_BASELINE));
						titleEdit.setSelection(originalText.length());
					}
				}
			}
		});

		
		initVoteViews();
		
		initMidierViews();
	}
	
	private View midierLineView;
	private void initMidierViews(){
		midierLineView = findViewById(R.id.midier_line_view);
		midierLayout = (RelativeLayout) findViewById(R.id.midier_layout);
		midierText = (TextView) findViewById(R.id.midier_text);
		midierTipText = (TextView) findViewById(R.id.midier_tip_text);
		midierLayout.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(PublishActivity.this, MidierCategoryActivity.class);
				intent.putExtra("is_select", true);
				startActivityForResult(intent, REQUEST_CODE_MIDIER_CATEGORY);
			}
		});
		// Arriving from a circle or subject page fixes the target, so the circle picker row is
		// hidden.
		if(null != midierProfile || null != subject){//从圈子或者专题页面过来的，不显示圈子选择
			fromSource = "home";
			midierLineView.setVisibility(View.GONE);
			midierLayout.setVisibility(View.GONE);
		}
		if(null != subject){//从专题过来显示专题的名称
			subjectNameText.setVisibility(View.VISIBLE);
			// Shows the subject name wrapped in '#', for example "#Tea#".
			subjectNameText.setText("#" + subject.name + "#");
		}else{
			subjectNameText.setVisibility(View.GONE);
		}
	}

	private void initVoteViews(){
		voteLayout = (RelativeLayout) findViewById(R.id.publish_vote_layout);
		voteLine = findViewById(R.id.publish_vote_line);
		voteText = (TextView) findViewById(R.id.publish_vote_text);
		voteTipImage = (ImageView) findViewById(R.id.publish_vote_tip_img);
		voteRightText = (TextView) findViewById(R.id.publish_vote_right_text);
		voteLayout.setOnClickListener(this);
		
		// The preference defaults to true and is set to false when the vote row is tapped, so the
		// tip marker shows until that first tap.
		boolean showVoteTip = preferences.getBoolean("vote", true);
		voteTipImage.setVisibility(showVoteTip?View.VISIBLE:View.GONE);
	}

	private void initMediaListeners(){
		// Cancels the removed picture's upload; once the shared list is empty, pictureUploading
		// resets so the send guard starts fresh.
		mediaLayout.setOnDeleteImageListener(new OnDeleteImageListener() {

			@Override
			public void onImageDelete(View v, PictureEntity data) {
				uploadFile.cancelPicture(data);
				if(Tools.isListEmpty(tagPictures.pictures)){
					pictureUploading = false;
				}
			}
		});

		mediaLayout.setOnAddImageClickListener(new PublishMediaLayout.OnAddImageClickListener() {
			@Override
			public void onAddImageClick(View v) {
				// Re-opening the album is allowed only when an uploader exists and its queue is
				// finished. The result comes back as request code 1, with a count of 9, which
				// matches the cap in buildPicturesJson.
				if(uploadFile != null && uploadFile.isAllUploaded()){//判断当前上传队列是否上传完毕
					Intent intent = new Intent(PublishActivity.this,AlbumActivity.class);
					intent.putExtra("count",9);
					startActivityForResult(intent, 1);
				}else{
					ToastUtil.showToast("图片正在上传中，不能编辑！");
				}
			}
		});

		mediaLayout.setOnImageClickListener(new OnImageClickListener() {

			@Override
			public void onImageClick(View v, PictureEntity data) {
				// Opens the mosaic editor for the tapped picture under the same upload guard; its
				// result comes back as request code 22.
				if(uploadFile != null && uploadFile.isAllUploaded()){
					Intent intent = new Intent(PublishActivity.this,MosaicActivity.class);
					intent.putExtra("extra", data);
					startActivityForResult(intent,22);
				}else{
					ToastUtil.showToast("图片正在上传中，不能编辑！");
				}
			}
		});
	}

	/**
	 * publishAfterUpload reaches uploadVideo, and in the picture branch of handleToken it marks
	 * the uploader as started.
	 */
	private void requestUploadToken(final boolean publishAfterUpload){
		GetTopicUploadTokenImpTask impTask = new GetTopicUploadTokenImpTask(this) {
			@Override
			protected void onSuccess(QiNiuTokenEntity entityResult) {
				QiNiuTokenEntity result = entityResult;
				handleToken(result);
			}

			@Override
			protected String getGroup() {
				return PublishActivity.class.getSimpleName();
			}

			@Override
			protected void onError(JSONObject jsonObj) {
				super.onError(jsonObj);
			}

			// A null result is ignored, which leaves qiniuToken null so the next action asks
			// again. In picture mode the uploader is created lazily, because it captures the
			// token, and is given the current list. In video mode the video upload starts
			// directly.
			protected void handleToken(QiNiuTokenEntity result){
				if(null != result){
					qiniuToken = result;
					if(null == mediaObject){
						if(null == uploadFile){
							initUploadFile();
						}
						uploadFile.setPictures(tagPictures.pictures);
						if(publishAfterUpload){
							uploadFile.setStarted(true);
						}
					}else{
						uploadVideo(mediaObject.getOutputTempVideoPath(),mediaObject.width,mediaObject.height,publishAfterUpload);
					}
				}
			}
		};
		// Runs with no loading indicator, because it fires in the background as the page opens and
		// when media changes.
		impTask.setShowLoading(false);
		impTask.excuteGetRequest(QiNiuTokenEntity.class);
	}

	@Override
	protected boolean supportSlideBack() {
		return false;
	}

	private void initUploadFile(){
		// The uploader receives the handler and the token current at this moment, so it must only
		// be built after qiniuToken is set. A finished batch goes straight into publishTopic with
		// the loading dialog shown.
		uploadFile = new UploadFile(this,handler,new UpLoadFileListener() {
			@Override
			public void onUploadFinished(ArrayList<PictureEntity> picUrls) {
				String pictureJson = buildPicturesJson(picUrls);
				publishTopic(pictureJson, true);
			}

			@Override
			public void onUploadFailed() {
				// Both failure and progress set the flag, which lets the send button call
				// setStarted even while isAllUploaded is false.
				pictureUploading = true;
			}

			@Override
			public void onUploadProgress(int progress, int total) {
				pictureUploading = true;
			}
		},qiniuToken);
	}

	/**
	 * A missing file only shows a toast. Without a token, this requests one with
	 * publish-after-upload set, and handleToken then calls back in here.
	 */
	public void uploadVideo(String path,final int width,final int height,final boolean publishAfterUpload){
		File file = new File(path);
		if(!file.exists()){
			ToastUtil.showToast("上传视频文件不存在!");
		}else{
			if(qiniuToken == null){
				requestUploadToken(true);
			}else{
				if(uploadManager == null){
					uploadManager = new UploadManager();
				}
				// Object key made from a timestamp name under the prefix the server supplied with
				// the token.
				String key = Tools.createTimestampName(qiniuToken.pre_key);//七牛存储对象的地址
				Logger.error("video key------>" + key);
				uploadManager.put(file, key, qiniuToken.videouptoken, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject rawResponse) {
						// Callbacks arriving after the page is gone are ignored.
						if(ContextUtil.isActivityAlive(PublishActivity.this)){
							if(null != info && info.isOK()){//正常
								// Builds a one-element array in the same shape as picture entries,
								// except that width and height are strings and the type is
								// "video".
								JSONArray picsJsonArray = new JSONArray();
								JSONObject picObj = new JSONObject();
								try {
									picObj.put("url",key);
									picObj.put("width",""+width);
									picObj.put("height",""+height);
									picObj.put("type","video");
									picsJsonArray.put(picObj);
									uploadedVideoJson = picsJsonArray.toString();
									Logger.error("video json -------> " + uploadedVideoJson);
								}catch (JSONException e) {
									e.printStackTrace();
								}

								videoProgress = 0;
								if( videoTagImage!= null ){
									videoTagImage.setVisibility(View.VISIBLE);
								}
								if( videoProgressText!= null ){
									videoProgressText.setVisibility(View.GONE);
								}

								if(publishAfterUpload){
									publishTopic(uploadedVideoJson,true);
								}
							}else{
								// null marks a failure, so the next send tap uploads again.
								uploadedVideoJson = null;
							}
						}
					}
				}, new UploadOptions(null, null, true, new UpProgressHandler() {
					@Override
					public void progress(String key, double percent) {
						if(ContextUtil.isActivityAlive(PublishActivity.this)){
							// A percent of 0.42 is shown as "42%"; a value lower than the last
							// one, such as 0.40 after 0.42, is skipped.
							if(percent < videoProgress){
								return;
							}
							videoProgress = percent;
							if(videoProgressText != null){
								videoProgressText.setText(getString(R.string.video_upload_progress,(int)(percent*100.0)+"%"));
							}
						}
					}
				}, null));
			}
		}
	}

	/**
	 * 根据话题类型和当前媒体对象刷新发布界面
	 */
	private void refreshMediaView(){
		// Record topics hide the location/invite block and the circle row. Other topics show
		// location as active, with its delete icon visible; that icon later decides whether the
		// location is posted.
		if(topicType == PublishType.typeRecord){
			locationInviteLayout.setVisibility(View.GONE);
			midierLineView.setVisibility(View.GONE);
			midierLayout.setVisibility(View.GONE);
		}else{
			locationInviteLayout.setVisibility(View.VISIBLE);
			voteLayout.setVisibility(View.VISIBLE);
			voteLine.setVisibility(View.VISIBLE);
			locationDelImage.setVisibility(View.VISIBLE);
			locationText.setSelected(true);
		}
		// Video mode: no delete or add-image controls, and a single cell with a thumbnail that
		// opens the preview screen.
		if(null != mediaObject){
			mediaLayout.setShowDelete(false);
			mediaLayout.setShowAddImage(false);
			mediaLayout.setShowAddVideo(true);
			ArrayList<MediaObject> mediaList = new ArrayList<>();
			mediaList.add(mediaObject);

			View view = mediaLayout.setMediaObjectVideo(mediaList);
			// Each cell is a quarter of the screen width minus an 18 dp margin; at 1080 px and
			// density 3 that is (1080 − 54) / 4 = 256 px, square.
			int width = (LandaRioApplication.screenWidth - Math.round(18*LandaRioApplication.density))/4;
			int height = width;
			Bitmap bitmap = createVideoThumbnail(mediaObject.getOutputTempVideoPath(),width, height,MediaStore.Images.Thumbnails.MINI_KIND);
			ImageView thumbImageView = (ImageView) view.findViewById(R.id.ba_publish_item_img);
			thumbImageView.setImageBitmap(bitmap);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PublishActivity.this, VideoPreviewActivity.class);
					intent.putExtra("media_object", mediaObject);
					startActivity(intent);
				}
			});

			// Keeps the cell's progress label and tag icon so the upload callbacks can update
			// them; the tag stays hidden until the upload completes.
			videoProgressText = (TextView) view.findViewById(R.id.ba_publish_text);

			videoProgressText.setVisibility(View.VISIBLE);

			videoTagImage = (ImageView) view.findViewById(R.id.ba_publish_tag_img);
			videoTagImage.setVisibility(View.GONE);

		}else{
			mediaLayout.setShowDelete(true);
			mediaLayout.setShowAddImage(true);
			mediaLayout.setShowAddVideo(false);

			if(null != tagPictures.pictures){
				// Gives the media layout its own copy instead of the singleton list itself.
				ArrayList<PictureEntity> cacheList = new ArrayList<PictureEntity>();
				int size = tagPictures.pictures.size();
				for(int i=0;i<size;i++){
					cacheList.add(tagPictures.pictures.get(i));
				}
				mediaLayout.setMediaList(cacheList);
			}
		}

		titleInputLayout.setVisibility(topicType == PublishType.typeRecord?View.VISIBLE:View.GONE);
		// A title passed in by the caller is shown and locked against editing.
		if(!TextUtils.isEmpty(topicTitle)){
			titleEdit.setText(topicTitle);
			titleEdit.setEnabled(false);
		}
		if(topicType == PublishType.typeRecord){
			titleText.setText(R.string.publish_record);
		}
	}

	/**
	 * Starts a single location request and, after 5 s, posts message 0 so the label shows either
	 * the result or "点击重试".
	 */
	private void startLocation(){
		if(topicType != PublishType.typeRecord){
			initLocation();
			if(locationClient != null){
				locationClient.start();
				locationText.setText("定位中...");
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						handler.sendEmptyMessage(0);
					}
				}, 5000);
			}
		}
	}

	/**
	 * Message 0 is the location timeout; other codes are ignored. The uploader is also given this
	 * handler.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				showLocationText();
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Takes a mini-kind frame from the video and centre-crops it to width × height, recycling the
	 * intermediate bitmap. It returns null when no frame can be read, which leaves the thumbnail
	 * empty.
	 */
	private Bitmap createVideoThumbnail(String filePath, int width, int height, int kind) {
		Bitmap bitmap = null;
		//此方法只能使用API8以上
		bitmap = ThumbnailUtils.createVideoThumbnail(filePath, kind);
		if(bitmap == null){
			return null;
		}
		System.out.println("w"+bitmap.getWidth());
		System.out.println("h"+bitmap.getHeight());
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}

	/**
	 * Sizes the grid to whole rows of four square cells, capped at three rows. Five children give
	 * row 1 with remainder 1, so two rows; eight give two rows; nine or more give three. When
	 * delayed, the height is applied after 300 ms.
	 */
	private void updateMediaLayoutHeight(boolean delayed){
		int imageWidth = (LandaRioApplication.screenWidth - Math.round(LandaRioApplication.density * 18))/4;
		int childCount = mediaLayout.getChildCount();
		int divideCount = childCount%4;
		int rownCount = childCount/4;
		final ViewGroup.LayoutParams params = mediaLayout.getLayoutParams();
		if(rownCount == 0 || (rownCount == 1 && divideCount == 0)){
			params.height = imageWidth;
		}else if((rownCount == 1 && divideCount > 0) || (rownCount == 2 && divideCount == 0)){
			params.height = 2*imageWidth;
		}else {
			params.height = 3*imageWidth;
		}
		if(delayed){
			mediaLayout.postDelayed(new Runnable() {
				@Override
				public void run() {
					if(null != mediaLayout && null != params){
						mediaLayout.setLayoutParams(params);
					}
				}
			}, 300);
		}else{
			mediaLayout.setLayoutParams(params);
		}
	}

	/**
	 * Serialises at most the first nine pictures as url/width/height/type objects. An empty list,
	 * or a JSON error, returns "", which publishTopic treats as a failed upload.
	 */
	private String buildPicturesJson(ArrayList<PictureEntity> picturesUrls){
		String pictureJson = "";
		if(picturesUrls.size() > 0){
			JSONArray picsJsonArray = new JSONArray();
			int finalSize = picturesUrls.size();
			int MAX_PIC_SIZE = 9;
			if(finalSize > MAX_PIC_SIZE){
				finalSize = MAX_PIC_SIZE;
			}
			PictureEntity entity;
			try {
				for(int i = 0;i< finalSize;i++){
					entity = picturesUrls.get(i);
					JSONObject picObj = new JSONObject();
					picObj.put("url",entity.key);
					picObj.put("width",entity.width);
					picObj.put("height",entity.height);
					picObj.put("type","image");
					picsJsonArray.put(i,picObj);
				}
				pictureJson = picsJsonArray.toString();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		return pictureJson;
	}

	private void publishTopic(String pictureJson,boolean isShowLoading){
		// A non-record post needs a circle or a subject; otherwise the user is told to pick a
		// circle and any dialog is dismissed.
		if(PublishType.typeRecord == topicType || null != midierProfile || null != subject){

			Logger.info(TAG,"开始上传");
			//构造投票json
			JSONArray votesArray = new JSONArray();
			try {
				if(!Tools.isListEmpty(voteList)){
					int votePosition = 0;
					VoteBean voteBean;
					// Vote options with empty content are skipped, and vid counts only the kept
					// ones; contents ["a", "", "b"] become vid 1 and vid 2.
					for(int i=0,size = voteList.size();i<size;i++){
						voteBean = voteList.get(i);
						if(!TextUtils.isEmpty(voteBean.content)){
							votePosition++;
							JSONObject voteObj = new JSONObject();
							voteObj.put("vid",votePosition);
							voteObj.put("content",voteBean.content);
							votesArray.put(voteObj);
						}
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			Logger.error("pics = " + pictureJson);
			if(!TextUtils.isEmpty(pictureJson)){
				String content = contentEdit.getText().toString().trim();
				String title = titleEdit.getText().toString().trim();
				if(!TextUtils.isEmpty(topicTitle)){
					title = "";
				}
				int finalType = topicType;
				// Switches to the vote type whenever the list is non-empty, even if every entry
				// was blank and votesArray ended up empty.
				if(!Tools.isListEmpty(voteList)){//有投票时使用投票类型
					finalType = 3;//投票
				}

				TopicCreateImpTask task = new TopicCreateImpTask(this,""+finalType,pictureJson,content,topicId,title) {
					@Override
					protected void onSuccess(TopicBean entityResult) {
						TopicBean result = entityResult;
						handleTopicResult(result);
					}

					@Override
					protected String getGroup() {
						return PublishActivity.class.getSimpleName();
					}

					@Override
					protected void onError(JSONObject jsonObj) {
						super.onError(jsonObj);
					}

					protected void handleTopicResult(TopicBean result){
						if(null != result){
							if(result.code.equals("200")){
								// Only local files under the app's "Landario/image/" folder are
								// deleted. Pictures picked from elsewhere are left alone.
								File file = Tools.getExternalStorageFile(PublishActivity.this, "Landario/image/");
								if(file.exists()){
									String picPath = file.getAbsolutePath();
									for(PictureEntity item:tagPictures.pictures){
										if(item != null && item.path.startsWith(picPath)){
											File picFile = new File(item.path);
											if(picFile != null && picFile.exists()){
												picFile.delete();
											}
										}
									}
								}
								// The deletion loop above iterates the same list, so clearing must
								// come after it.
								tagPictures.clear();
								result.type = topicType;
								LandaRioApplication.topicOrderId = "";
								// Record posts go to HomeActivity with the two share choices when
								// publishFlag is set, and otherwise only post RecordFinishEvent.
								// Other posts open the circle page.
								if(PublishType.typeRecord == topicType && LandaRioApplication.publishFlag){
									Intent intent = new Intent();
									intent.setClass(PublishActivity.this,HomeActivity.class);
									intent.putExtra("topic",result);
									intent.putExtra("share_to_weibo",shareWeiboImage.isSelected());
									intent.putExtra("share_to_wechat_cirle",shareWechatImage.isSelected());
									startActivityNoAnim(intent);
									EventBus.getDefault().post(new FinishEditPicEvent());
								}else if(PublishType.typeRecord == topicType){
									EventBus.getDefault().post(new RecordFinishEvent());
								}else{//进入圈子并发送通知关闭页面
									Intent intent = new Intent();
									intent.setClass(PublishActivity.this, MidierActivity.class);
									// Here midierProfile or subject is non-null, because the gate
									// at the top of publishTopic requires one of them for
									// non-record types.
									intent.putExtra("id",null != midierProfile ? midierProfile.mid : subject.mid);
									startActivityNoAnim(intent);
									EventBus.getDefault().post(new FinishEditPicEvent());
									EventBus.getDefault().post(new MidierFinishEvent());
								}

								if(app.inviteFriendEye != null){
									if(app.inviteFriendEye.follows != null){
										app.inviteFriendEye.follows.clear();
									}
									app.inviteFriendEye = null;
								}
								//清空邀请好友缓存列表
								if(app.inviteUsers != null){
									app.inviteUsers.clear();
								}
								// Sets the flag checked by the record branch above, so a later
								// record post in the same process opens HomeActivity.
								if(!LandaRioApplication.publishFlag){
									LandaRioApplication.publishFlag = true;
								}
								// Finishes 100 ms later through the base class's finish(false).
								parentLayout.postDelayed(new Runnable() {
									@Override
									public void run() {
										finish(false);
									}
								}, 100);
							}else{
								ToastUtil.showToastMessage(PublishActivity.this, result.message);
							}
						}
					}
				};
				task.setShowLoading(isShowLoading);
				// The order id comes from the application and is reset to "" after a successful
				// post.
				task.orderid = LandaRioApplication.topicOrderId;
				Logger.error(votesArray.toString());
				task.options = votesArray.toString();
				
				if(shareWeiboImage.isSelected()){
					task.share = "weibo";
				}
				// Location is sent only if the user kept it (delete icon visible) and both names
				// resolved. It is formatted as "province · district", with the coordinate as
				// "longitude,latitude".
				if(locationDelImage.getVisibility() == View.VISIBLE && !TextUtils.isEmpty(province) && !TextUtils.isEmpty(district)){
					task.location = province + " · " + district;
					task.coordinate = longitude + "," + latitude;
				}
				if(null != midierProfile){
					task.mid = midierProfile.mid;
				}
				// When a subject is present, its mid overrides any mid taken from a circle
				// profile.
				if(null != subject){
					task.mid = subject.mid;
					task.ttid = subject.ttid;
				}
				//邀请他人参见列表
				if(!Tools.isListEmpty(app.inviteUsers)){
					JSONArray mentionArray = new JSONArray();
					InviteUsrBean item;
					for(int i=0,size = app.inviteUsers.size();i<size;i++){
						item = app.inviteUsers.get(i);
						JSONObject mentionObj = new JSONObject();
						try {
							mentionObj.put("uid", item.uid);
							mentionObj.put("username", item.username);
							mentionArray.put(mentionObj);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					task.mention = mentionArray.toString();
				}
				task.excutePostRequest(TopicBean.class);
			}else{
				// The toast goes through runOnUiThread, so it shows on the main thread whichever
				// thread called publishTopic.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						ToastUtil.showToast("上传失败请重试！");
					}
				});
			}
		}else{
			ToastUtil.showToast("请先选择圈子!");
			dissmissDialog();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// The Weibo SSO flow started in onClick returns through this activity result, so it is
		// forwarded first. resultCode is not checked in any branch below.
		if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
		
		if(8 == requestCode){//邀请好友参与
			updateInviteAvatars(app.inviteUsers);
		}else if(16 == requestCode){//投票
			if(null != data){
				// A null result keeps the previous votes, and the tick shows only when the
				// returned list is non-empty.
				voteList = (ArrayList<VoteBean>) data.getSerializableExtra("vote_list");
				voteRightText.setVisibility(Tools.isListEmpty(voteList)?View.GONE:View.VISIBLE);
			}
		}else if(22 == requestCode){//编辑图片马赛克返回
			// The mosaic editor may have changed the pictures, so the grid is reloaded and the
			// uploader is re-synced with the shared list.
			ArrayList<PictureEntity> cacheList = new ArrayList<PictureEntity>();
			for(int i=0,size = tagPictures.pictures.size();i<size;i++){
				cacheList.add(tagPictures.pictures.get(i));
			}
			mediaLayout.setMediaList(cacheList);
			if(null != uploadFile){
				uploadFile.setPictures(tagPictures.pictures);
			}
		}else if(1 == requestCode){//相册返回
			// Same handling as onEvent; a null result means the album was left without a choice,
			// so the page closes.
			if(null != data){

				mediaObject = (MediaObject) data.getSerializableExtra("media_object");
				refreshMediaView();
				showMosaicTipDelayed();
				if(null == mediaObject){
					ArrayList<PictureEntity> cacheList = new ArrayList<>();
					for(int i=0,size = tagPictures.pictures.size();i<size;i++){
						cacheList.add(tagPictures.pictures.get(i));
					}
					mediaLayout.setMediaList(cacheList);

					if(qiniuToken == null){
						requestUploadToken(false);
					}else{
						if(uploadFile == null){
							initUploadFile();
						}
						uploadFile.setPictures(tagPictures.pictures);
					}
				}else{
					// Resets to "" so the send button reports an upload in progress until the new
					// one finishes.
					uploadedVideoJson = "";
					if(qiniuToken == null){
						requestUploadToken(false);
					}else{
						uploadVideo(mediaObject.getOutputTempVideoPath(),mediaObject.width,mediaObject.height,false);
					}
				}
			}else{//退出
				finish();
			}
		}else if(REQUEST_CODE_MIDIER_CATEGORY == requestCode){//选择圈子
			if(null != data){
				midierProfile = (MidierProfile) data.getSerializableExtra("extra");
				if(null != midierProfile){
					midierTipText.setText("");
					midierText.setText(midierProfile.name);
				}
			}
		}
	}

	/**
	 * Grows or trims the avatar grid to match the list, then loads each avatar. With 5 views and 2
	 * users the difference is −3, so views 4, 3 and 2 are removed. New views are 30 dp circles
	 * with a 10 dp right margin.
	 */
	private void updateInviteAvatars(ArrayList<InviteUsrBean> inviteUsers){
		int imgChildCount = inviteImageLayout.getChildCount();
		int diffSize = inviteUsers.size() - imgChildCount;
		if(diffSize > 0){
			RoundedImageView imageView;
			GridLayout.LayoutParams params;
			for(int i=0;i<diffSize;i++){
				imageView = new RoundedImageView(PublishActivity.this);
				imageView.setOval(true);
				int imageWidth = Math.round(30 * LandaRioApplication.density);
				ViewGroup.MarginLayoutParams margin = new ViewGroup.MarginLayoutParams(imageWidth,imageWidth);
				margin.rightMargin = Math.round(10 * LandaRioApplication.density);
				params = new GridLayout.LayoutParams(margin);
				imageView.setLayoutParams(params);
				inviteImageLayout.addView(imageView);
			}
		}else if(diffSize < 0){
			for(int i=imgChildCount-1;i>imgChildCount+diffSize-1;i--){
				inviteImageLayout.removeViewAt(i);
			}
		}
		int finalCount = inviteImageLayout.getChildCount();
		if(!Tools.isListEmpty(inviteUsers)){
			for(int i=0;i<finalCount;i++){
				InviteUsrBean item = inviteUsers.get(i);
				RoundedImageView imageView = (RoundedImageView) inviteImageLayout.getChildAt(i);
				mImageLoaderWrapper.init(PublishActivity.this).display(imageView, item.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setCircleCrop(true));
			}
		}
		if(inviteEyeText != null){
			// The invite label is highlighted whenever at least one avatar remains.
			inviteEyeText.setSelected(finalCount > 0);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_title_back_image://退出
			// Confirmed exit clears the shared pictures and invite state, and posts
			// FinishEditPicEvent before finishing; onKeyDown repeats the same steps.
			CommonUtility.showConfirmDialog(this,"","退出此次编辑？",
					new PopupDialog.OnDialogClickListener() {
						@Override
						public void onCancleClick(View view) {

						}

						@Override
						public void onConfirmClick(View view) {

							tagPictures.clear();
							EventBus.getDefault().post(new FinishEditPicEvent());
							if(app.inviteFriendEye != null){
								if(app.inviteFriendEye.follows != null){
									app.inviteFriendEye.follows.clear();
								}
								app.inviteFriendEye = null;
							}
							//清空邀请好友缓存列表
							if(app.inviteUsers != null){
								app.inviteUsers.clear();
							}
							finish();
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {

						}
					});
			break;

		case R.id.publish_title_text_send://发布
			// For video: with no token, one is fetched and publishing follows the upload. A null
			// JSON (failed) restarts the upload with publish-after-upload. "" means still
			// uploading. Otherwise the stored JSON is posted.
			if(null != mediaObject){//如果存在视频对象
				if(qiniuToken == null){
					requestUploadToken(true);
				}else{
					if(uploadedVideoJson == null){//上传失败，重新上传
						uploadedVideoJson = "";
						uploadVideo(mediaObject.getOutputTempVideoPath(),mediaObject.width,mediaObject.height,true);
					}else if("".equals(uploadedVideoJson)){//上传中..
						ToastUtil.showToast("正在上传视频!");
					}else{
						publishTopic(uploadedVideoJson,true);
					}
				}
			}else{//图片列表
				if(tagPictures.pictures.size() == 0){
					ToastUtil.showToastMessage(PublishActivity.this, "请您添加图片后，才能发帖哟！");
				}else if(!(PublishType.typeRecord == topicType || null != midierProfile || null != subject)){
					ToastUtil.showToast("请先选择圈子!");
				}else{
					if(uploadFile != null){
						// A toast is shown only when uploads are pending and no progress or
						// failure has been reported. Otherwise setStarted(true) sets the same flag
						// handleToken sets for publish-after-upload. Without an uploader, a token
						// is fetched first.
						if(!uploadFile.isAllUploaded() && !pictureUploading){//判断当前上传队列是否上传完毕
							ToastUtil.showToast("正在上传图片...");
						}else{
							uploadFile.setStarted(true);
						}
					}else{
						requestUploadToken(true);
					}
				}

			}
			break;
		case R.id.publish_share_weibo_image:
			// The toggle flips only with a bound Weibo account or a valid stored token. Otherwise
			// SSO authorisation starts, and AuthListener flips it on success.
			if(UserEntity.getInstance().getUserInfo() != null && !TextUtils.isEmpty(UserEntity.getInstance().getUserInfo().weibo)){
				shareWeiboImage.setSelected(!shareWeiboImage.isSelected());
			}else{
				Oauth2AccessToken token = AccessTokenKeeper.readToken(this);
				if(token != null && token.isSessionValid()){
					shareWeiboImage.setSelected(!shareWeiboImage.isSelected());
				}else{
					authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
							"email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
			        ssoHandler = new SsoHandler(this, authInfo);
			        ssoHandler.authorize(new AuthListener());
				}
			}
			break;
		case R.id.publish_location_layout://重新定位
			// Retry happens only when the label shows the retry prompt or the placeholder.
			// Location is restarted with the same 5 s timeout; locationClient is null for record
			// topics.
			if("点击重试".equals(locationText.getText().toString()) || "所在位置".equals(locationText.getText().toString())){
				locationDelImage.setVisibility(View.VISIBLE);
				locationText.setSelected(true);
				if(locationClient != null){
					locationClient.start();
					locationText.setText("定位中...");
					handler.postDelayed(new Runnable() {

						@Override
						public void run() {
							handler.sendEmptyMessage(0);
						}
					}, 5000);
				}
			}
			break;
		case R.id.publish_location_del_img://删除定位位置
			// Drops the pending timeout so the label stays "所在位置". The hidden delete icon also
			// keeps the location out of the post.
			handler.removeCallbacksAndMessages(null);
			locationText.setSelected(false);
			locationText.setText("所在位置");
			locationDelImage.setVisibility(View.GONE);
			break;
		case R.id.publish_invite_eye_layout:
			Intent intent = new Intent(this,InviteFriendForEyeActivity.class);
			startActivityForResult(intent, 8);
			break;
		case R.id.publish_share_wechat_image:
			shareWechatImage.setSelected(!shareWechatImage.isSelected());
			break;
		case R.id.publish_vote_layout:
			// commit stores that the vote tip has been seen, so initVoteViews hides it from then
			// on.
			preferences.edit().putBoolean("vote", false).commit();
			voteTipImage.setVisibility(View.GONE);
			Intent intentVote = new Intent(this,TopicVoteActivity.class);
			if(!Tools.isListEmpty(voteList)){
				intentVote.putExtra("vote_list",voteList);
			}
			startActivityForResult(intentVote, 16);
			break;
		default:
			break;
		}
	}

	/**
	 * Mirrors the album branch of onActivityResult: it refreshes the grid and starts the picture
	 * or video upload. An event with no data closes the page.
	 */
	@Subscribe
	public void onEvent(MediaSelectEvent event) {
		if(null != event.data){
			mediaObject = (MediaObject) event.data.getSerializableExtra("media_object");
			refreshMediaView();
			showMosaicTipDelayed();
			if(null == mediaObject){
				ArrayList<PictureEntity> cacheList = new ArrayList<>();
				for(int i=0,size = tagPictures.pictures.size();i<size;i++){
					cacheList.add(tagPictures.pictures.get(i));
				}
				mediaLayout.setMediaList(cacheList);

				if(qiniuToken == null){
					requestUploadToken(false);
				}else{
					if(uploadFile == null){
						initUploadFile();
					}
					uploadFile.setPictures(tagPictures.pictures);
				}
			}else{
				uploadedVideoJson = "";
				if(qiniuToken == null){
					requestUploadToken(false);
				}else{
					uploadVideo(mediaObject.getOutputTempVideoPath(),mediaObject.width,mediaObject.height,false);
				}
			}
		}else{//退出
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	/**
	 * Sends the token data to the server. expires_in is the seconds left; an expiry 3,600,000 ms
	 * from now gives "3600". On a non-200 reply the stored token is cleared and the message is
	 * shown.
	 */
	private void bindWeibo(String code,Oauth2AccessToken accessToken){
		BindWeiboTask task = new BindWeiboTask(this) {
			@Override
			protected void onSuccess(BindWeiboEntity entityResult) {
				BindWeiboEntity result = entityResult;
				handleBindResult(result);
			}

			@Override
			protected String getGroup() {
				return PublishActivity.class.getSimpleName();
			}

			protected void handleBindResult(BindWeiboEntity result){
				if(null != result){
					if("200".equals(result.code)){
						if(null != result.weibo){
							UserEntity.getInstance().getUserInfo().weibo = result.weibo;
						}
					}else{
						AccessTokenKeeper.clearToken(mContext);//绑定失败则清除授权
						ToastUtil.showToastMessage(mContext, result.message);
					}
				}
			}
		};
		task.access_token = accessToken.getToken();
		task.code = code;
		task.expires_in = ""+(accessToken.getExpiresTime()-System.currentTimeMillis())/1000;
		task.openid = accessToken.getUid();
		task.refresh_token = accessToken.getRefreshToken();
		task.excutePostRequest(BindWeiboEntity.class);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			CommonUtility.showConfirmDialog(this,"","退出此次编辑？",
					new PopupDialog.OnDialogClickListener() {
						@Override
						public void onCancleClick(View view) {

						}

						@Override
						public void onConfirmClick(View view) {

							tagPictures.clear();
							EventBus.getDefault().post(new FinishEditPicEvent());
							if(app.inviteFriendEye != null){
								if(app.inviteFriendEye.follows != null){
									app.inviteFriendEye.follows.clear();
								}
								app.inviteFriendEye = null;
							}
							//清空邀请好友缓存列表
							if(app.inviteUsers != null){
								app.inviteUsers.clear();
							}
							finish();
						}
					}, new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialogInterface) {

						}
					});
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Called both by the 5 s timeout and by the listener, whichever comes first; a fix arriving
	 * after the timeout still replaces the retry prompt.
	 */
	private void showLocationText(){
		if(locationText != null){
			locationText.setVisibility(View.VISIBLE);
			if(!TextUtils.isEmpty(province) && !TextUtils.isEmpty(district)){
				locationText.setText(province + " " + district);
			}else{
				locationText.setText("点击重试");
			}
		}
	}

	public class MyLocationListener implements BDLocationListener{

		@Override
		public void onReceiveLocation(BDLocation aLocation) {
			if(aLocation != null){
				latitude = aLocation.getLatitude();
				longitude = aLocation.getLongitude();
				province = aLocation.getProvince();
				if(!TextUtils.isEmpty(province)){
					if(province.contains("市")){
						district = aLocation.getDistrict();
						//将区的名字去除自治区、自治州的字样
						if(district.contains("自治区")){
							district = district.replace("自治区","");
						}else if(district.contains("自治州")){
							district = district.replace("自治州","");
						}
						province = province.replace("市", "");
					}else{
						province = province.replace("省", "");
						district = aLocation.getCity();
						district = district.replace("市", "");
					}
					if(province.contains("新疆")){
						province = "新疆";
					}else if(province.contains("广西")){
						province = "广西";
					}else if(province.contains("宁夏")){
						province = "宁夏";
					}else if(province.contains("西藏")){
						province = "西藏";
					}else if(province.contains("内蒙古")){
						province = "内蒙古";
					}
				}
				showLocationText();
			}
		}

	}
	
	class AuthListener implements WeiboAuthListener {
        
        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // A valid token flips the share toggle, is saved, and is bound to the account with an
            // empty code. An invalid one leaves the toggle unchanged.
            if (accessToken.isSessionValid()) {
            	if(shareWeiboImage != null){
            		shareWeiboImage.setSelected(!shareWeiboImage.isSelected());
            	}
                // 保存 Token 到 SharedPreferences
                AccessTokenKeeper.writeToken(PublishActivity.this, accessToken);
                bindWeibo("", accessToken);
                ToastUtil.showToastMessage(PublishActivity.this,getString(R.string.weibosdk_toast_auth_success));
            } else {
                String code = values.getString("code");
            }
        }

        @Override
        public void onCancel() {
        	ToastUtil.showToastMessage(PublishActivity.this,getString(R.string.weibosdk_toast_auth_canceled));
        }

        @Override
        public void onWeiboException(WeiboException e) {
        	ToastUtil.showToastMessage(PublishActivity.this, e.getMessage());
        }
    }
	
	/**
	 * Needs locationClient already built, which initLocation guarantees. The scan span of 0 gives
	 * one fix per start, and the address option supplies the province, city and district used by
	 * the listener.
	 */
	private void configLocationOption(){
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
		option.setCoorType("gcj02");//可选，默认gcj02，设置返回的定位结果坐标系，如果配合百度地图使用，建议设置为bd09ll;
		option.setScanSpan(0);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
		option.setIsNeedAddress(true);//可选，设置是否需要地址信息，默认不需要
		option.setOpenGps(false);//可选，默认false,设置是否使用gps
		option.setLocationNotify(false);//可选，默认false，设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIgnoreKillProcess(false);//可选，默认false，定位SDK内部是一个SERVICE，并放到了独立进程，设置是否在stop的时候杀死这个进程，默认杀死
		option.setEnableSimulateGps(false);//可选，默认false，设置是否需要过滤gps仿真结果，默认需要
		option.setIsNeedLocationDescribe(true);//可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true);//可选，默认false，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		locationClient.setLocOption(option);
	}
}
