/*
 * Shares the content held in the static BaseApplication.shareContent to Weibo and reports the
 * outcome to the caller. onCreate registers the SDK and picks one of three message shapes.
 * shareMessage builds the text and image parts, then either sends at once or, for a webpage, first
 * loads a thumbnail asynchronously. The SDK result is passed back through handleWeiboResponse,
 * which calls onResponse; that sets result code 1000 with an "extra" string and finishes.
 * onDestroy clears the shared content.
 */
package com.landario.library.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.utils.Utility;
import com.landario.library.base.BaseApplication;
import com.landario.library.base.activity.BaseActivity;
import com.landario.library.image.ImageLoaderFactory;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.image.SimpleImageLoadingListener;
import com.landario.library.share.ShareContent;
import com.landario.library.util.BitmapUtils;
import com.landario.library.util.ImageUtils;
import com.landario.library.util.Logger;
import com.landario.library.util.ToastUtil;

/**
 * 微博分享
 */
public class WBShareActivity extends BaseActivity implements IWeiboHandler.Response {
	/**
	 * 微博微博分享接口实例
	 */
	IWeiboShareAPI weiboShareAPI;

	/**
	 * Read from BaseApplication.shareContent in onCreate and onNewIntent, and set to null in
	 * onDestroy.
	 */
	ShareContent shareContent;

	/**
	 * Width and height passed to loadBitmap for the webpage thumbnail.
	 */
	private static final int THUMBNAIL_SIZE = 150;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		weiboShareAPI = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		weiboShareAPI.registerApp();

		shareContent = BaseApplication.shareContent;
		// A non-null state means the activity is being recreated, so instead of sending a second
		// share the current intent is handed to the SDK as a response.
		if (savedInstanceState != null) {
			weiboShareAPI.handleWeiboResponse(getIntent(), this);
			return;
		}
		// Without content there is nothing to share, so the activity closes without setting a
		// result.
		if (shareContent == null) {
			finish();
			return;
		}

		// No bitmap and no image path gives a webpage share with a loaded thumbnail; an image with
		// neither content nor url gives an image-only share; an image with any text or url sends
		// both.
		if (shareContent.bitmap == null && TextUtils.isEmpty(shareContent.imagePath)) {
			shareMessage(false, false, true);//网页形式的分享
		} else {
			if (TextUtils.isEmpty(shareContent.content) && TextUtils.isEmpty(shareContent.url)) {
				shareMessage(false, true, false);//纯图片的形式分享
			} else {
				//既有图片又有文字的情况下的分享
				shareMessage(true, true, false);
			}
		}
	}

	/**
	 * A result delivered as a new intent is passed to the SDK, which reports it through
	 * onResponse.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		shareContent = BaseApplication.shareContent;
		weiboShareAPI.handleWeiboResponse(intent, this);
	}

	/**
	 * Text and image parts are filled only when their flag is set; the webpage path sends later,
	 * from the loader callback, because the thumbnail has to load first.
	 */
	private void shareMessage(boolean isSendText, boolean isSendImage, boolean isShareWebpage) {
		WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
		if (isSendText) {
			weiboMessage.textObject = createTextObject();
		}
		if (isSendImage) {
			weiboMessage.imageObject = createImageObject();
		}
		if (isShareWebpage) {
			shareWebpage(weiboMessage);
		} else {
			sendMultiMessage(weiboMessage);
		}
	}

	/**
	 * 发送一个多媒体消息
	 */
	private void sendMultiMessage(WeiboMultiMessage weiboMessage) {
		SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
		// The current time in milliseconds serves as the request's transaction id.
		request.transaction = String.valueOf(System.currentTimeMillis());
		request.multiMessage = weiboMessage;
		weiboShareAPI.sendRequest(this, request);
	}

	/**
	 * 创建文本消息对象。
	 *
	 * @return 文本消息对象。
	 */
	private TextObject createTextObject() {
		TextObject textObject = new TextObject();
		// Text and url are joined by one space; an empty field is left out.
		textObject.text = TextUtils.isEmpty(shareContent.url) ? shareContent.content
				: TextUtils.isEmpty(shareContent.content) ? shareContent.url
				: shareContent.content + " " + shareContent.url;
		return textObject;
	}

	/**
	 * 创建图片消息对象。
	 */
	private ImageObject createImageObject() {
		// A bitmap supplied in shareContent takes precedence over decoding imagePath; decodeFile
		// returns null when the file cannot be decoded.
		Bitmap bitmap = null;
		if (shareContent.bitmap != null) {
			bitmap = shareContent.bitmap;
		} else
			bitmap = BitmapFactory.decodeFile(shareContent.imagePath);
		ImageObject imageObject = new ImageObject();
		imageObject.setImageObject(bitmap);
		// Only a bitmap decoded here is recycled after being set on the image object; a
		// caller-supplied bitmap is left for its owner.
		if (shareContent.bitmap == null) {
			ImageUtils.recycleBitmap(bitmap);
		}
		return imageObject;
	}

	/**
	 * 分享网页
	 */
	private void shareWebpage(final WeiboMultiMessage weiboMessage) {
		// The loader is initialised with this activity and loads imageUrl, with the loading dialog
		// shown from start until completion.
		ImageLoaderFactory.getInstance().init(this)
				.loadBitmap(THUMBNAIL_SIZE, THUMBNAIL_SIZE, shareContent.imageUrl,
						ImageLoaderWrapper.DisplayOption.imageOption(), new SimpleImageLoadingListener() {
							@Override
							public void onLoadingStarted(String imageUri, View view) {
								super.onLoadingStarted(imageUri, view);
								showLoadingDialog();
							}

							@Override
							public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
								super.onLoadingComplete(imageUri, view, loadedImage);
								dissmissDialog();
								Logger.error("TAG", "share weibo");
								// A null or recycled bitmap ends the share here as failed, and
								// nothing is sent.
								if (loadedImage == null || loadedImage.isRecycled()) {
									Intent intent = new Intent();
									intent.putExtra("extra", "fail");
									setResult(1000, intent);
									finish();
									return;
								}
								Logger.error("TAG", "share weibo bitmap != null ------> bitmap widht ----- " + loadedImage.getWidth() + "    bitmap height ----> " + loadedImage.getHeight());
								// The loaded image goes through BitmapUtils.compressToSizeKb with
								// 30 before becoming the thumbnail, and the title, content and url
								// fill the webpage fields.
								Bitmap bm = BitmapUtils.compressToSizeKb(loadedImage, 30);
								WebpageObject mediaObject = new WebpageObject();
								mediaObject.identify = Utility.generateGUID();
								mediaObject.title = shareContent.title;
								mediaObject.description = shareContent.content;
								mediaObject.setThumbImage(bm);
								mediaObject.actionUrl = shareContent.url;

								mediaObject.defaultText = "";
								weiboMessage.mediaObject = mediaObject;
								sendMultiMessage(weiboMessage);
							}
						},
						null);
	}


	@Override
	public void onResponse(BaseResponse baseResponse) {
		Intent intent = new Intent();
		String response = "";
		// Codes other than 0, 1 and 2 leave the extra as an empty string; every path sets result
		// code 1000 and finishes.
		switch (baseResponse.errCode) {
			case 0: // 成功
				ToastUtil.showToast("分享成功");
				response = "success";
				break;
			case 1: // 取消
				response = "cancel";
				break;
			case 2: // 失败
				response = "fail";
				break;
		}
		intent.putExtra("extra", response);
		setResult(1000, intent);
		finish();
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static content keeps a later launch from reusing this share's data.
		BaseApplication.shareContent = null;
		shareContent = null;
	}
}
