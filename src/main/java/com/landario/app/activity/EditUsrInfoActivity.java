/*
 * Lets the signed-in user edit profile fields (avatar, nickname, gender, location and a year-month
 * value) and opens the honor and address screens. A new avatar comes from the camera or the
 * gallery, goes through the cropper, then through a token request and a compressed upload with the
 * Qiniu UploadManager. The WeChat route instead sends an auth request and, on a later resume,
 * fetches the avatar with the returned code. Location and the year-month value share one pair of
 * wheels whose mode is held in wheelForLocation, and confirmed values are posted through
 * UpdateUserInfoImpTask. The UserInfo cached in UserEntity is read at creation and patched in
 * place after each successful request; requests are grouped under the class simple name so onStop
 * can cancel them.
 */
package com.landario.app.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.CityModel;
import com.landario.app.bean.ProvinceModel;
import com.landario.app.bean.QiNiuTokenEntity;
import com.landario.app.bean.WeChatEntity;
import com.landario.app.helper.XmlParserHandler;
import com.landario.app.task.UpdateUserInfoImpTask;
import com.landario.app.task.UserAvatarImpTask;
import com.landario.app.task.WechatAvatarImpTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.DoubleClickRelativelayout;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.adapter.MenuAdapter;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.UserEntity;
import com.landario.library.base.bean.UserInfo;
import com.landario.library.base.network.HttpUtils;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;
import com.landario.library.util.WWMAsyncTask;
import com.landario.library.widget.LoadingDialog;
import com.landario.library.widget.MenuPopupWindow;
import com.landario.library.widget.PopupDialog;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

/**
 * Edit user information.
 *
 */
public class EditUsrInfoActivity extends BaseActivity implements View.OnClickListener, OnWheelChangedListener{

	private static final String TAG = EditUsrInfoActivity.class.getSimpleName();
	
	/**
	 * Name of the JPEG the camera is asked to write, built from the current time in openCamera.
	 */
	private String imageFileName;
	
	/**
	 * Created with the activity, so posted runnables run on the main thread; the upload callback
	 * uses it to refresh the avatar view.
	 */
	private Handler handler = new Handler();

	protected DoubleClickRelativelayout titleLayout;
	protected ImageView backImage;
	protected TextView titleText;
	protected TextView rightTitleText;

	private RelativeLayout avatarLayout;
	private TextView avatarLabel;
	private RoundedImageView avatarImage;

	private RelativeLayout nickNameLayout;
	private TextView nickNameLabel;
	private TextView nickNameText;

	private RelativeLayout genderLayout;
	private TextView genderLabel;
	private TextView genderText;

	private RelativeLayout locationLayout;
	private TextView locationLabel;
	private TextView locationText;

	private RelativeLayout wenwanExpLayout;
	private TextView wenwanExpLabel;
	private TextView wenwanExpText;

	private UserInfo userInfo;
	
	private RelativeLayout wenwanAddressLayout;
	private TextView addressLabel;

	private RelativeLayout honorLayout;
	private TextView honorLabel;

	/**
	 * Built lazily on the first confirmed gender change and reused after that.
	 */
	MenuPopupWindow genderPopup;
	MenuAdapter genderMenuAdapter;

	private LinearLayout usrPhotoLayout;
	private LinearLayout photoSelectLayout;
	private Button cancelButton;
	private Button wechatButton;
	private Button cameraButton;
	private Button galleryButton;
	/**
	 * Holds the key and upload token from UserAvatarImpTask; it must be set before
	 * CompressImageAndUpLoadTask runs, because compressAndUpload reads both fields.
	 */
	private QiNiuTokenEntity qiniuToken;
	/**
	 * File URI the camera writes into through EXTRA_OUTPUT; it is kept in the saved state so
	 * handleCameraResult can still find the photo if the activity was recreated while the camera
	 * was open.
	 */
	private Uri imageUri; 

	private LinearLayout wheelSelectLayout;
	private RelativeLayout wheelLayout;
	private WheelView stairWheel;
	private WheelView secondWheel;
	private TextView wheelCancelText;
	private TextView wheelConfirmText;
	/**
	 * True while the wheels show provinces and cities, false while they show years and months; it
	 * decides both how onChanged refills the second wheel and what the confirm text saves.
	 */
	private boolean wheelForLocation;
	/**
	 * Both adapters are created once and refilled with setItems each time the wheel mode changes.
	 */
	private ArrayWheelAdapter<String> stairAdapter;
	private ArrayWheelAdapter<String> secondAdapter;
	
	/*** 省的数组*/
	protected String[] provinces;
	
	/*** 省-市的数据*/
	protected Map<String, String[]> cityMap = new HashMap<String, String[]>();
	
	/*** 选中的省*/
	protected String selectedProvince;
	/*** 选中的市*/
	protected String selectedCity;
	
	/*** 年数组*/
	protected String[] years = new String[11];
	/*** 选中的年*/
	protected String selectedYear;

	/*** 年-月的数据*/
	protected Map<String, String[]> monthMap = new HashMap<String, String[]>();
	/*** 选中的月*/
	protected String selectedMonth;
	
	/**
	 * Created in registerWechat during onCreate, before any click can reach the WeChat button.
	 */
	private IWXAPI wxApi;
	/**
	 * Set when an auth request is sent and cleared in onResume once an auth code is present.
	 */
	private boolean waitingWechatAuth;

	/**
	 * At most one upload task is kept; uploadAvatar destroys the previous one before replacing it,
	 * and onDestroy destroys the current one.
	 */
	CompressImageAndUpLoadTask uploadTask;
	/**
	 * Background task that compresses the cropped image, deletes the uncompressed file and uploads
	 * the result with the stored token; when finished it closes the shared loading dialog.
	 */
	class CompressImageAndUpLoadTask extends WWMAsyncTask{

		private String imagePath;

		@Override
		public Object doInBackground() {
			// The value returned here is the compressed file path, which onPostExecute receives.
			return compressAndUpload();
		}

		@Override
		public void onPostExecute(Object obj) {
			// dismissLoading takes the path but only uses it as a signature; it just closes the
			// dialog.
			dismissLoading((String) obj);
		}

		public CompressImageAndUpLoadTask(String imagePath){
			this.imagePath = imagePath;
		}

		public String compressAndUpload() {
			// Writes a compressed copy and returns its path; the numeric arguments are passed to
			// BitmapUtils as given.
			final String compressedPath = BitmapUtils.compressImageFile(EditUsrInfoActivity.this, imagePath, 300, 300, 300);
			// The cropped source file is removed once compression is done, so only the compressed
			// copy stays on disk.
			File oldFile = new File(imagePath);
			if(oldFile.exists()){
				oldFile.delete();
			}
			UploadManager uploadManager = new UploadManager();   
			// Uploads the compressed file under the key from the token entity, authorised by its
			// uptoken.
			uploadManager.put(compressedPath, qiniuToken.key, qiniuToken.uptoken,   
					new UpCompletionHandler() {   
				@Override  
				public void complete(String key, ResponseInfo info, JSONObject response) {  
					try {
						// The local path is recorded only when the compressed file exists;
						// userInfo is re-read from UserEntity if it is null so the assignment has
						// a target.
						if(new File(compressedPath).exists()){
							if(userInfo == null){
								userInfo = UserEntity.getInstance().getUserInfo();
							}
							userInfo.nativePath = compressedPath;
						}
						// Success needs a non-null, OK response; an OK response without a
						// non-empty head_img changes nothing and shows no toast.
						if(info != null && info.isOK()) {
							String headImg = response.optString("head_img");
							if(!TextUtils.isEmpty(headImg)){
								// The server URL is stored in the cached user, but the view below
								// is refreshed from the local file path.
								userInfo.avatar = headImg;
								UserEntity.getInstance().setUserInfo(userInfo);
								handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										// The default head is set first so the old avatar is not
										// left showing while the local file loads.
										avatarImage.setImageResource(R.drawable.icon_default_head);
										mImageLoaderWrapper.init(EditUsrInfoActivity.this).display(avatarImage, "file://" + userInfo.nativePath, ImageLoaderWrapper.DisplayOption.avatarOption());
									}
								}, 200);
								
								ToastUtil.showToastMessage(EditUsrInfoActivity.this, "头像上传完成！");
							}
						}else{
							ToastUtil.showToastMessage(EditUsrInfoActivity.this, "头像上传失败，请重试！");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			} , new UploadOptions(null, null, true,
					new UpProgressHandler() {   
						@Override
						public void progress(String key, double percent) {
							Logger.error(percent + "");
						}
					} , null));
			return compressedPath;
		}

		public void dismissLoading(String result){
			// The dialog may already be gone, closed by the token task's onError or by onDestroy.
			if(loadingDialog != null && loadingDialog.isShowing()){
				loadingDialog.dismiss();
			}
		}

	}

	/**
	 * One dialog spans the token request and the upload; uploadAvatar opens it, and the upload
	 * task, the token error path and onDestroy close it.
	 */
	private LoadingDialog loadingDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the camera target URI after recreation; onSaveInstanceState writes it under the
		// same key.
		if(savedInstanceState != null){
			imageUri = savedInstanceState.getParcelable("image_uri");
		}
		// Runs before setContentView, so the WeChat API and the cached user exist before any view
		// is bound.
		loadUserInfo();
		setContentView(R.layout.wenwan_edit_usr_info_layout);
		initViews();
	}

	protected void loadUserInfo(){
		registerWechat();
		// Takes the user object held by UserEntity; later edits change this object's fields
		// directly.
		userInfo = UserEntity.getInstance().getUserInfo();
	}
	
	private void registerWechat() {
		wxApi = WXAPIFactory.createWXAPI(EditUsrInfoActivity.this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	private void sendWechatAuth(){
		// The flag is set before the request so the next onResume knows to look for an auth code.
		waitingWechatAuth = true;
		SendAuth.Req req = new SendAuth.Req();
		// Asks for the user-info scope; the state string is echoed back by the SDK with the
		// response.
		req.scope = "snsapi_userinfo";
		req.state = "wechat_sdk_demo_test";
		wxApi.sendReq(req);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saved only when a camera capture has been started; onCreate reads it back.
		if(imageUri != null){
			outState.putParcelable("image_uri", imageUri);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/**
	 * Binds every row and the two sliding panels, sets labels and click targets, then prepares the
	 * wheels and their data.
	 */
	protected void initViews(){
		backImage = (ImageView) findViewById(R.id.wenwan_title_back_image);
		backImage.setOnClickListener(this);
		backImage.setImageResource(R.drawable.icon_cancle);
		
		rightTitleText = (TextView) findViewById(R.id.wenwan_right_title_text);
		rightTitleText.setOnClickListener(this);
		
		titleText = (TextView) findViewById(R.id.wenwan_title_text);
		titleLayout = (DoubleClickRelativelayout) findViewById(R.id.edit_usr_title_layout);

		avatarLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_image_layout);
		avatarLayout.setOnClickListener(this);
		// The avatar row uses different child ids from the other rows, so its label and image are
		// looked up separately.
		avatarLabel = (TextView) avatarLayout.findViewById(R.id.settings_usr_name_text);
		avatarLabel.setText(R.string.usr_head);
		avatarImage = (RoundedImageView) avatarLayout.findViewById(R.id.setting_usr_head_image);

		nickNameLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_nick_name_layout);
		nickNameLayout.setOnClickListener(this);
		nickNameLabel = (TextView) nickNameLayout.findViewById(R.id.settings_item_name_text);
		nickNameText = (TextView) nickNameLayout.findViewById(R.id.settings_item_right_text);
		nickNameLabel.setText(R.string.usr_nick_name);

		genderLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_gender_layout);
		// No click listener is set on the gender row here; updateViews adds one only while gender
		// is unknown.
		genderLabel = (TextView) genderLayout.findViewById(R.id.settings_item_name_text);
		genderLabel.setText("性别");
		genderText = (TextView) genderLayout.findViewById(R.id.settings_item_right_text);

		locationLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_location_layout);
		locationLayout.setOnClickListener(this);
		locationLabel = (TextView) locationLayout.findViewById(R.id.settings_item_name_text);
		locationLabel.setText(R.string.usr_location);
		locationText = (TextView) locationLayout.findViewById(R.id.settings_item_right_text);

		wenwanExpLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_wenwan_exp_layout);
		wenwanExpLayout.setOnClickListener(this);
		wenwanExpLabel = (TextView) wenwanExpLayout.findViewById(R.id.settings_item_name_text);
		wenwanExpLabel.setText(R.string.usr_wenwan_exp);
		wenwanExpText = (TextView) wenwanExpLayout.findViewById(R.id.settings_item_right_text);
		
		wenwanAddressLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_wenwan_address_layout);
		wenwanAddressLayout.setOnClickListener(this);
		addressLabel = (TextView) wenwanAddressLayout.findViewById(R.id.settings_item_name_text);
		addressLabel.setText(R.string.usr_address);
		
		honorLayout = (RelativeLayout) findViewById(R.id.edit_usr_info_wenwan_honor_layout);
		// The honor row has its own listener instead of a case in onClick.
		honorLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(EditUsrInfoActivity.this, HonorActivity.class);
				startActivity(intent);
			}
		});
		honorLabel = (TextView) honorLayout.findViewById(R.id.settings_item_name_text);
		honorLabel.setText("荣誉");
		
		titleLayout.setBackgroundColor(getResources().getColor(R.color.color_fafafa));
		titleText.setText(R.string.edit_usr_info);
		titleText.setTextColor(getResources().getColor(R.color.color_323232));
		// This icon replaces the one set on the back image at the start of the method.
		backImage.setImageResource(R.drawable.icon_base_back_black);

		// Overlay of the photo-source panel; tapping it outside the buttons closes the panel.
		photoSelectLayout = (LinearLayout) findViewById(R.id.photo_select_layout);
		photoSelectLayout.setOnClickListener(this);
		usrPhotoLayout = (LinearLayout) findViewById(R.id.usr_photo_layout);

		cancelButton = (Button)findViewById(R.id.cancle);
		cancelButton.setOnClickListener(this);
		cameraButton = (Button)findViewById(R.id.btn_photo_camera);
		cameraButton.setOnClickListener(this);
		wechatButton = (Button)findViewById(R.id.btn_photo_wechat);
		wechatButton.setOnClickListener(this);
		galleryButton = (Button) findViewById(R.id.btn_photo_gallery);
		galleryButton.setOnClickListener(this);
		
		// Must come last: it binds the wheel views and loads province and year-month data before
		// any wheel can be shown.
		initWheelViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so analytics records the time on this page.
		MobclickAgent.onPageEnd(getClass().getSimpleName());
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getClass().getSimpleName());
		
		// waitingWechatAuth is set just before the WeChat request is sent. A non-empty
		// LandaRioApplication.weChatCode is then sent as the auth code. If it is still empty, the
		// flag stays set and the next resume checks again. The avatar fetch replaces updateViews
		// on that resume.
		if(waitingWechatAuth && !TextUtils.isEmpty(LandaRioApplication.weChatCode)){
			waitingWechatAuth = false;
			fetchWechatAvatar();
		}else{
			updateViews();
		}
	}

	/**
	 * Copies the cached user onto the rows; an empty field leaves the row text as it was, and
	 * nothing happens when userInfo is null.
	 */
	private void updateViews(){
		if(userInfo != null){
			if(!TextUtils.isEmpty(userInfo.avatar)){
				// The avatar URL is shown as a bitmap through the shared image loader.
				mImageLoaderWrapper.init(this).display(avatarImage, userInfo.avatar, ImageLoaderWrapper.DisplayOption.avatarOption().setAsBitmap(true));
			}
			if(!TextUtils.isEmpty(userInfo.username)){
				nickNameText.setText(userInfo.username);
			}
			if(!TextUtils.isEmpty(userInfo.local)){
				locationText.setText(userInfo.local);
			}
			if(!TextUtils.isEmpty(userInfo.whentoplay)){
				wenwanExpText.setText(userInfo.whentoplay);
			}

			// Gender code 1 shows male, 2 shows female, any other value shows unknown.
			if(userInfo.gender == 1){
				genderText.setText("男");
			}else if(userInfo.gender == 2){
				genderText.setText("女");
			}else{
				genderText.setText("未知");
				// Only an unknown gender makes the row clickable, so a set gender can't be changed
				// here.
				genderLayout.setOnClickListener(this);
			}
		}
	}
	
	/**
	 * Show the menu with appear animation.
	 * @param overlay the background layout.
	 * @param container the content's container.
	 */
	public void showWithAnimation(View overlay, View container) {
		// The overlay fades while the content container slides in.
		fadeView(overlay, true);
		animateView(overlay, container, true);
	}

	/**
	 * Hide the menu with dismiss animation.
	 * @param overlay the background layout.
	 * @param container the content's container.
	 */
	public void hideWithAnimation(View overlay, View container) {
		fadeView(overlay, false);
		animateView(overlay, container, false);
	}
	
	/**
	 * Loads the show or dismiss animation onto the container; the overlay's visibility changes
	 * only when that animation ends, so a hidden panel stays on screen until it has slid out.
	 */
	public void animateView(final View overlay, final View container, final boolean isShow) {
		Animation animation = null;

		int anim = isShow ? R.anim.photo_album_show : R.anim.photo_album_dismiss;
		animation = AnimationUtils.loadAnimation(this, anim);

		animation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {}

			@Override
			public void onAnimationRepeat(Animation animation) {}

			@Override
			public void onAnimationEnd(Animation animation) {
				overlay.setVisibility(isShow ? View.VISIBLE : View.GONE);
				// Clearing the finished animation leaves the container at its layout position for
				// the next show.
				container.clearAnimation();
			}
		});
		container.startAnimation(animation);
	}

	/**
	 * Fades the overlay over 400 ms, from 0.3 to 1.0 alpha when showing and from 1.0 to 0.0 when
	 * hiding.
	 */
	public void fadeView(final View overlay, final boolean isShow){
		float startAlpha;
		float endAlpha;
		if(isShow){
			startAlpha = 0.3f;
			endAlpha = 1.0f;
		}else{
			startAlpha = 1.0f;
			endAlpha = 0.0f;
		}
		AlphaAnimation alphaAnimation = new AlphaAnimation(startAlpha, endAlpha);
		alphaAnimation.setDuration(400);
		overlay.startAnimation(alphaAnimation);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.edit_usr_info_nick_name_layout:
			startActivity(new Intent(EditUsrInfoActivity.this, FixNickNameActivity.class));
			break;
		case R.id.wenwan_title_back_image:
			finish();
			break;
		case R.id.edit_usr_info_image_layout:
			// The overlay is made visible before the animation so the slide-in can be seen; hiding
			// sets it to GONE only after the slide ends.
			photoSelectLayout.setVisibility(View.VISIBLE);
			showWithAnimation(photoSelectLayout, usrPhotoLayout);
			break;
		case R.id.photo_select_layout:
			// Tapping the overlay or pressing cancel closes the panel only if it is showing, so a
			// second tap during the hide does not start another animation.
			if(photoSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			}
			break;
		case R.id.cancle:
			if(photoSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			}
			break;
		case R.id.btn_photo_camera:
			openCamera();
			hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			break;
		case R.id.btn_photo_gallery:
			openGallery();
			hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			break;
		case R.id.btn_photo_wechat:
			// The auth request is sent only when the WeChat app is installed; otherwise a toast is
			// shown and the panel stays open.
			if(wxApi.isWXAppInstalled()){
				sendWechatAuth();
				hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			}else{
				ToastUtil.showToastMessage(EditUsrInfoActivity.this, "您尚未安装微信客户端，不能使用该功能！");
			}
			break;
		case R.id.edit_usr_info_gender_layout:
			// A confirmation dialog comes first because a saved gender can't be changed
			// afterwards.
			CommonUtility.showConfirmDialog(EditUsrInfoActivity.this, "", "性别设置后不可修改", new PopupDialog.OnDialogClickListener() {
				
				@Override
				public void onConfirmClick(View v) {
					if(genderPopup == null){
						genderPopup = createGenderPopup();
					}
					
					if(genderMenuAdapter == null){
						initGenderMenu();
					}
					// Popup height is item count times round(density × 50) plus round(density ×
					// 20); for example with density 2.0 and 3 items that is 3 × 100 + 40 = 340
					// pixels.
					int popupHeight = genderMenuAdapter.getItemCount() * Math.round(LandaRioApplication.density * 50) + Math.round(LandaRioApplication.density * 20);
					genderPopup.setAdapter(genderMenuAdapter, popupHeight);
					genderPopup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, 0, 0);
				}
				
				@Override
				public void onCancleClick(View v) {
				}
			}, null);
			break;
		case R.id.edit_usr_info_wenwan_exp_layout:
			wheelSelectLayout.setVisibility(View.VISIBLE);
			// The mode is set before the wheels are filled, so change callbacks fired while
			// filling take the matching branch.
			wheelForLocation = false;
			showExpWheel();
			showWithAnimation(wheelSelectLayout, wheelLayout);
			break;
		case R.id.edit_usr_info_location_layout:
			wheelSelectLayout.setVisibility(View.VISIBLE);
			wheelForLocation = true;
			showLocationWheel();
			showWithAnimation(wheelSelectLayout, wheelLayout);
			break;
		// Opens the address list screen.
		case R.id.edit_usr_info_wenwan_address_layout:		//玩腕地址
			startActivity(new Intent(EditUsrInfoActivity.this, AddressListActivity.class));
			break;
		case R.id.wheel_confirm_text:
			// The confirm text saves whichever value the wheels were opened for.
			if(wheelForLocation){
				saveLocation();
			}else{
				saveWhentoplay();
			}
			break;
		case R.id.wheel_cancle_text:
			if(wheelSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(wheelSelectLayout, wheelLayout);
			}
			break;
		case R.id.wheel_select_layout:
			if(wheelSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(wheelSelectLayout, wheelLayout);
			}
			break;
		}
	}

	private MenuPopupWindow createGenderPopup() {
		return new MenuPopupWindow(this);
	}

	/**
	 * Builds a menu with male and female items, whose actions map to gender codes 1 and 2, and a
	 * cancel footer whose action matches neither and only closes the popup.
	 */
	private void initGenderMenu(){
		genderMenuAdapter = new MenuAdapter(this);
		
		ArrayList<MenuBean> contentList = new ArrayList<MenuBean>();
		MenuBean maleItem = new MenuBean();
		maleItem.title = "男";
		maleItem.action = "man";
		contentList.add(maleItem);
		MenuBean femaleItem = new MenuBean();
		femaleItem.title = "女";
		femaleItem.action = "woman";
		contentList.add(femaleItem);
		genderMenuAdapter.refreshContentList(contentList);
		
		ArrayList<MenuBean> footerList = new ArrayList<MenuBean>();
		MenuBean cancleItem = new MenuBean();
		cancleItem.title = getString(R.string.cancle);
		cancleItem.action = "cancle";
		footerList.add(cancleItem);
		genderMenuAdapter.refreshFooterList(footerList);
		
		genderMenuAdapter.setListener(new MenuAdapter.MenuItemClickListener() {
			
			@Override
			public void onItemClick(MenuBean item) {
				if("man".equals(item.action)){
					updateGender(1);
				}else if("woman".equals(item.action)){
					updateGender(2);
				}
				if(genderPopup != null){
					genderPopup.dismiss();
				}
			}
		});
	}

	/**
	 * Sends the stored WeChat auth code with avatar set to update; on a response with code 200 the
	 * returned avatar URL is saved to the cached user and shown.
	 */
	private void fetchWechatAvatar(){
		WechatAvatarImpTask task = new WechatAvatarImpTask(this){

			@Override
			protected void onSuccess(WeChatEntity result) {
				handleEntity(result);
			}

			@Override
			protected String getGroup() {
				return EditUsrInfoActivity.class.getSimpleName();
			}

			protected void handleEntity(WeChatEntity entity){
				if(entity != null && "200".equals(entity.code)){
					userInfo.avatar = entity.avatar;
					UserEntity.getInstance().setUserInfo(userInfo);
					mImageLoaderWrapper.init(EditUsrInfoActivity.this).display(avatarImage, userInfo.avatar, ImageLoaderWrapper.DisplayOption.avatarOption());
				}
			}

		};

		// The code comes from a static field on LandaRioApplication that onResume found non-empty.
		task.code = LandaRioApplication.weChatCode;
		task.avatar = "update";
		task.excuteGetRequest(WeChatEntity.class);
	}	

	private void openGallery() {
		// Opens a chooser for picking an image; the result comes back with request code 1.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(Intent.createChooser(intent, "选择打开的应用"), 1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumedEvent = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if(photoSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(photoSelectLayout, usrPhotoLayout);
			}else if(wheelSelectLayout.getVisibility() == View.VISIBLE){
				hideWithAnimation(wheelSelectLayout, wheelLayout);
			}else{
				consumedEvent = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			// Other keys are passed to the default handling unchanged.
			return super.onKeyDown(keyCode, event);
		}

		return consumedEvent;
	}
	
	/**
	 * Binds the wheel panel, its two wheels and its confirm and cancel texts, then registers
	 * listeners and loads the data.
	 */
	private void initWheelViews(){
		wheelSelectLayout = (LinearLayout) findViewById(R.id.wheel_select_layout);
		wheelSelectLayout.setOnClickListener(this);
		wheelLayout = (RelativeLayout) findViewById(R.id.wheel_layout);
		stairWheel = (WheelView) findViewById(R.id.stair_wheelview);
		secondWheel = (WheelView) findViewById(R.id.second_wheelview);
		wheelCancelText = (TextView) findViewById(R.id.wheel_cancle_text);
		wheelCancelText.setOnClickListener(this);
		wheelConfirmText = (TextView) findViewById(R.id.wheel_confirm_text);
		wheelConfirmText.setOnClickListener(this);
		
		setupWheelListeners();
	}
	
	private void setupWheelListeners(){
		// Both wheels report to onChanged, which tells them apart by identity.
		stairWheel.addChangingListener(this);
		secondWheel.addChangingListener(this);
		
		wheelConfirmText.setOnClickListener(this);
		wheelCancelText.setOnClickListener(this);
		
		// Year-month data is built before the province data is parsed; both must be ready before
		// either wheel mode is shown.
		initYearMonthData();	//初始化年月的数据
		loadProvinceData();		//加载省市数据
	}
	
	/**
	 * Fills the first wheel with province names, resets it to the first entry and rebuilds the
	 * city wheel for that province.
	 */
	private void showLocationWheel() {
		ArrayList<String> list = new ArrayList<String>();
		int len = provinces.length;
		for (int i = 0; i < len; i++) {
			list.add(provinces[i]);
		}
		if(stairAdapter == null){
			stairAdapter = new ArrayWheelAdapter<String>(this);
		}
		stairAdapter.setItems(list);
		stairWheel.setViewAdapter(stairAdapter);
		stairWheel.setVisibleItems(7);
		secondWheel.setVisibleItems(7);
		stairWheel.setCurrentItem(0);
		// Called directly because setCurrentItem may not report a change when the wheel is already
		// at the first item.
		updateLocationSecondWheel();
	}
	
	/**
	 * Fills the first wheel with the eleven year labels, resets it to the first entry and rebuilds
	 * the month wheel for that year.
	 */
	private void showExpWheel() {
		ArrayList<String> list = new ArrayList<String>();
		int len = years.length;
		for (int i = 0; i < len; i++) {
			list.add(years[i]);
		}
		if(stairAdapter == null){
			stairAdapter = new ArrayWheelAdapter<String>(this);
		}
		stairAdapter.setItems(list);
		stairWheel.setViewAdapter(stairAdapter);
		stairWheel.setVisibleItems(7);
		secondWheel.setVisibleItems(7);
		stairWheel.setCurrentItem(0);
		updateExpSecondWheel();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes a dialog still showing so it does not outlive the activity.
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		if(uploadTask != null){
			// Stops a pending compress-and-upload task when the activity goes away.
			uploadTask.destory();
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == stairWheel) {
			if(wheelForLocation){
				updateLocationSecondWheel();
			}else{
				updateExpSecondWheel();
			}
		} else if (wheel == secondWheel) {
			if(wheelForLocation){
				selectedCity = secondAdapter.getItems().get(secondWheel.getCurrentItem());
			}else{
				// The month is read from the array for the current year, so selectedYear must
				// already match the first wheel.
				selectedMonth = monthMap.get(selectedYear)[secondWheel.getCurrentItem()];
			}
		}
	}
	
	/**
	 * Reads the selected province from the first wheel, looks up its cities in cityMap and loads
	 * them into the second wheel at its first entry.
	 */
	private void updateLocationSecondWheel() {
		int stairItem = stairWheel.getCurrentItem();
		selectedProvince = stairAdapter.getItems().get(stairItem);
		String[] cities = cityMap.get(selectedProvince);
		if (cities == null || cities.length == 0) {
			// A province with no cities gets a single empty entry, so the wheel is never empty and
			// selectedCity becomes an empty string; the saved location then ends with a bare
			// comma.
			cities = new String[] {""};
		}
		
		ArrayList<String> list = new ArrayList<String>();
		int len = cities.length;
		for (int i = 0; i < len; i++) {
			list.add(cities[i]);
		}
		
		if(secondAdapter == null){
			secondAdapter = new ArrayWheelAdapter<String>(this);
		}
		secondAdapter.setItems(list);
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCurrentItem(0);
		selectedCity = cities[secondWheel.getCurrentItem()];
	}
	
	/**
	 * Reads the selected year from the first wheel, loads that year's months into the second wheel
	 * and selects the first month.
	 */
	private void updateExpSecondWheel() {
		int stairItem = stairWheel.getCurrentItem();
		selectedYear = years[stairItem];
		String[] months = monthMap.get(selectedYear);
		// A year with no entry in monthMap gets a single empty item on the wheel.
		if (months == null) {
			months = new String[] {""};
		}
		
		ArrayList<String> list = new ArrayList<String>();
		int len = months.length;
		for (int i = 0; i < len; i++) {
			list.add(months[i]);
		}
		
		if(secondAdapter == null){
			secondAdapter = new ArrayWheelAdapter<String>(this);
		}
		secondAdapter.setItems(list);
		secondWheel.setViewAdapter(secondAdapter);
		secondWheel.setCurrentItem(0);
		selectedMonth = monthMap.get(selectedYear)[secondWheel.getCurrentItem()];
	}

	/**
	 * 解析省市区的XML数据
	 */
	protected void loadProvinceData() {
		// Parses the bundled province_data.xml with SAX through XmlParserHandler, defaults the
		// selection to the first province and its first city, and fills provinces and cityMap
		// keyed by province name.
		InputStream inputStream;
		AssetManager assetManager = getAssets();
		try {
			inputStream = assetManager.open("province_data.xml");
			SAXParserFactory factory = SAXParserFactory.newInstance();
			SAXParser parser = factory.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(inputStream, handler);
			// The stream is closed only after a successful parse; any failure is printed and the
			// arrays keep whatever was filled so far.
			inputStream.close();
			List<ProvinceModel> provinceList = handler.getProvinceList();
			if (provinceList!= null && !provinceList.isEmpty()) {
				selectedProvince = provinceList.get(0).getName();
				List<CityModel> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					selectedCity = cityList.get(0).getName();
				}
			}
			provinces = new String[provinceList.size()];
			for (int i=0; i< provinceList.size(); i++) {
				provinces[i] = provinceList.get(i).getName();
				List<CityModel> cityList = provinceList.get(i).getCityList();
				String[] cities = new String[cityList.size()];
				for (int j=0; j<cityList.size(); j++) {
					cities[j] = cityList.get(j).getName();
				}
				// Duplicate province names would overwrite the earlier city array in the map.
				cityMap.put(provinceList.get(i).getName(), cities);
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Builds eleven year labels from ten years ago up to the current year, each mapped to its
	 * month labels; only the current year stops at the current month.
	 */
	private void initYearMonthData() {
		Calendar calendar = Calendar.getInstance();
		int currYear = calendar.get(Calendar.YEAR);
		// Calendar months start at 0, so 1 is added to get a count of months; in April it is 4,
		// and the current year gets labels 1月 to 4月.
		int currMonth = calendar.get(Calendar.MONTH) + 1;
		
		int beginYear = currYear - 10;
		for (int i = 0; i < 11; i++, beginYear++) {
			// The label with the year suffix is also the monthMap key that the wheels look up.
			String year = beginYear + "年";
			years[i] = year;
			String[] months = null;
			if(beginYear == calendar.get(Calendar.YEAR)){
				months = new String[currMonth];
				for (int j = 0; j < currMonth; j++) {
					months[j] = (j + 1) + "月";
				}
			}else{
				months = new String[12];
				for (int j = 0; j < 12; j++) {
					months[j] = (j + 1) + "月";
				}
			}
			
			monthMap.put(year, months);
		}
	}

	/**
	 * Posts the chosen gender code; on a 200 response it locks the row, updates the cached user
	 * and the application-wide gender and shows the new text.
	 */
	private void updateGender(final int genderValue) {
		UpdateUserInfoImpTask task = new UpdateUserInfoImpTask(this){

			@Override
			protected void onSuccess(UserInfo result) {
				handleResult(result);
			}

			@Override
			protected String getGroup() {
				return EditUsrInfoActivity.class.getSimpleName();
			}

			protected void handleResult(UserInfo result){
				if(result != null && "200".equals(result.code)){
					// Removing the listener makes the row read-only for the rest of this screen.
					genderLayout.setOnClickListener(null);
					userInfo.gender = genderValue;
					LandaRioApplication.userGender = genderValue;
					genderText.setText(genderValue == 2 ? "女" : "男");
				}
			}

		};

		// The code is sent as a string, "1" or "2".
		task.gender = "" + genderValue;
		task.excutePostRequest(UserInfo.class);
	}
	
	/**
	 * Posts the selected province and city joined by a comma; on success the row and cached user
	 * get the same value with a space in place of the comma, so "A,B" shows as "A B".
	 */
	private void saveLocation(){
		
		final String local = selectedProvince + "," + selectedCity;
		UpdateUserInfoImpTask task = new UpdateUserInfoImpTask(this){

			@Override
			protected void onSuccess(UserInfo result) {
				handleResult(result);
			}

			@Override
			protected String getGroup() {
				return EditUsrInfoActivity.class.getSimpleName();
			}

			protected void handleResult(UserInfo result){
				// A null result does nothing; a non-200 result shows the server message and leaves
				// the wheel panel open so the user can try again.
				if(result != null){
					if("200".equals(result.code)){
						locationText.setText(local.replace(",", " "));
						userInfo.local = local.replace(",", " ");
						
						hideWithAnimation(wheelSelectLayout, wheelLayout);
					}else{
						ToastUtil.showToastMessage(EditUsrInfoActivity.this, result.message);
					}
				}
			}

		};

		task.local = local;
		task.excutePostRequest(UserInfo.class);
	}
	
	private void saveWhentoplay(){
		
		// The year and month suffixes are stripped; for example "X年" and "3月" give "X-3".
		String whentoplay = (selectedYear + "-" + selectedMonth).replace("年", "").replace("月", "");
		UpdateUserInfoImpTask task = new UpdateUserInfoImpTask(this){

			@Override
			protected void onSuccess(UserInfo result) {
				handleResult(result);
			}

			@Override
			protected String getGroup() {
				return EditUsrInfoActivity.class.getSimpleName();
			}

			protected void handleResult(UserInfo result){
				if(result != null){
					if("200".equals(result.code)){
						// The displayed and cached value is the one the server returns, not the
						// local string that was sent.
						wenwanExpText.setText(result.whentoplay);
						userInfo.whentoplay = result.whentoplay;
						hideWithAnimation(wheelSelectLayout, wheelLayout);
					}else{
						ToastUtil.showToastMessage(EditUsrInfoActivity.this, result.message);
					}
				}
			}

		};

		task.wtp = whentoplay;
		task.excutePostRequest(UserInfo.class);
	}
	
	/**
	 * Asks the camera to write a timestamped JPEG into the app's image folder on external storage,
	 * creating the folder first; the result comes back with request code 6.
	 */
	private void openCamera() {
		Intent getImageByCamera = new Intent();
		getImageByCamera.setAction("android.media.action.IMAGE_CAPTURE");  
		getImageByCamera.addCategory(Intent.CATEGORY_DEFAULT);  
		File externalStorageFile = Tools.getExternalStorageFile(this, "Landario/imgs/");
		// Without external storage the camera is not started and a toast is shown instead.
		if(externalStorageFile == null){
			ToastUtil.showToastMessage(this, "很遗憾，您的手机没有挂载sdcard，不支持拍照功能！");
		}else{
			if(!externalStorageFile.exists()){
				externalStorageFile.mkdirs();
			}
			imageFileName = "image_" + System.currentTimeMillis() + ".jpg";
			imageUri = Uri.fromFile(new File(externalStorageFile, imageFileName));
			getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, imageUri); 
			startActivityForResult(getImageByCamera, 6);//设置参数，请求码为6
		}
	}
	
	private void handleCameraResult(int resultCode, Intent data) {
		// The photo is read back from imageUri, not from
		// data, because the camera was told to write there through EXTRA_OUTPUT.
		if(RESULT_OK == resultCode) {  
			Intent intent = new Intent();
			// A rotation of -1 is treated as a missing file, and the flow stops with a toast.
			int orientationDegree = BitmapUtils.readExifRotation(imageUri.getPath());
			if(orientationDegree == -1){
				ToastUtil.showToast("图片不存在！");
				return;
			}
			String filePath = null;
			// A rotated photo is decoded at screen size, rotated upright and saved as a new file,
			// which replaces the original as the path for cropping; an unrotated photo is used as
			// is.
			if(orientationDegree > 0){
				Bitmap bitmap = BitmapUtils.decodeSampledBitmap(this, imageUri, 
						LandaRioApplication.screenWidth, LandaRioApplication.screenHeight);
				if(bitmap == null || bitmap.isRecycled()){
					ToastUtil.showToast("图片不存在！");
					return;
				}
				Bitmap resultBitmap = BitmapUtils.rotateBitmap(orientationDegree, bitmap);
				if(resultBitmap == null){
					ToastUtil.showToast("图片不存在！");
					return;
				}
				String filePathString = BitmapUtils.saveBitmapToDir(Tools.getExternalStorageFile(this, "Landario/imgs/"), 
						resultBitmap, "image_" + System.currentTimeMillis() + ".jpg");
				Uri uri = Uri.fromFile(new File(filePathString));
				intent.setData(uri);
				filePath = uri.getPath();
			}else{
				intent.setData(imageUri);
				filePath = imageUri.getPath();
			}
			// The media scanner is told about the file that will be cropped, whichever of the two
			// it is.
			intent.setAction(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
			sendBroadcast(intent); 

			//启动裁图activity
			openCropper(filePath);
		}
	}

	/**
	 * Opens the cropper for the given file; its result comes back with request code 5.
	 */
	private void openCropper(String filePath){
		Intent intent = new Intent(this, CropperActivity.class);
		intent.putExtra("file_path", filePath);
		startActivityForResult(intent, 5);
	}

	/**
	 * Turns the picked content URI into a file path and opens the cropper; a cancelled pick,
	 * missing data or an unresolved path ends the flow silently.
	 */
	private void handleGalleryResult(int resultCode, Intent data) {
		if(resultCode != RESULT_OK){
			return;
		}
		if(data == null){
			return;
		}
		Uri sourceUri = data.getData();
		String filePath = BitmapUtils.getRealPathFromUri(this, sourceUri);
		if(!TextUtils.isEmpty(filePath)){
			//启动裁图activity
			openCropper(filePath);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes: 1 is the gallery pick, 5 the cropper and 6 the camera; any other code is
		// ignored.
		switch(requestCode){
		case 1:
			handleGalleryResult(resultCode, data);
			break;
		case 5:
			handleCropResult(resultCode, data);
			break;
		case 6:
			handleCameraResult(resultCode, data);
			break;
		default:
			break;
		}
	}

	private void handleCropResult(int resultCode, Intent data){
		// The cropper signals success with result code 2 rather than RESULT_OK; anything else ends
		// the flow.
		if(resultCode != 2){
			return;
		}
		if(data == null){
			return;
		}
		String filePath = data.getStringExtra("file_path");
		if(!TextUtils.isEmpty(filePath)){
			uploadAvatar(filePath);
		}
	}

	/**
	 * First requests an upload token; on success the token is stored and a fresh
	 * CompressImageAndUpLoadTask uploads the cropped file, while a request error closes the
	 * loading dialog.
	 */
	private void uploadAvatar(final String avatarPath) {
		UserAvatarImpTask task = new UserAvatarImpTask(this){

			@Override
			protected void onSuccess(QiNiuTokenEntity result) {
				handleToken(result);
			}

			@Override
			protected String getGroup() {
				return EditUsrInfoActivity.class.getSimpleName();
			}

			protected void handleToken(QiNiuTokenEntity result){
				if(result != null){
					qiniuToken = result;
					if(!TextUtils.isEmpty(avatarPath)){
						// A previous upload task is destroyed so only the newest crop is uploaded.
						if(uploadTask != null){
							uploadTask.destory();
						}
						uploadTask = new CompressImageAndUpLoadTask(avatarPath);
						uploadTask.execute();
					}
				}
			}

			@Override
			protected void onError(JSONObject data) {
				super.onError(data);
				if(loadingDialog != null && loadingDialog.isShowing()){
					loadingDialog.dismiss();
				}
			}

		};

		// The task's own loading indicator is turned off. This activity's dialog covers both the
		// token request and the upload, and CompressImageAndUpLoadTask closes it. The dialog is
		// created only when none is showing.
		task.setShowLoading(false);
		// The dialog is created only when none is showing, so repeated uploads reuse the open one.
		if(loadingDialog == null || !loadingDialog.isShowing()){
			loadingDialog = CommonUtility.showLoadingDialog(EditUsrInfoActivity.this, "加载中...", true, new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});
		}
		task.excuteGetRequest(QiNiuTokenEntity.class);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every task here returns the class simple name as its group, so this cancels all of this
		// screen's pending requests when it stops.
		HttpUtils.cancelRequestsForTag(EditUsrInfoActivity.class.getSimpleName());
	}
	
}
