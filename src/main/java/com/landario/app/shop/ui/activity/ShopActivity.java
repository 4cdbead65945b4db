/*
 * Hosts the shop page. It reads the shop id and source either from the "id" extra or from a deep
 * link whose host is "shop", then embeds a ShopFragment built from them. Once shop details arrive
 * through bindShopInfo, the activity fills the QR-code data, the share content and the overflow
 * menu list, and wires the title bar's right icon to show that menu. Menu picks open the share
 * popup, start a chat with the seller through the fragment, or open the shop info or QR-code
 * screen. updateTitleAlpha restyles the floating title bar for a given fade value.
 */
package com.landario.app.shop.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.shop.modle.ShopInfoEntity;
import com.landario.app.shop.ui.fragment.ShopFragment;
import com.landario.app.utils.Tools;
import com.landario.app.widget.SharePopupWindow;
import com.landario.app.widget.TopicMenuPopupWindow;
import com.landario.library.base.bean.MenuBean;
import com.landario.library.base.bean.QRCodeBean;
import com.landario.library.share.Share;
import com.landario.library.share.ShareContent;
import com.landario.library.util.ToastUtil;
import com.xys.libzxing.activity.QRCodeActivity;

import java.util.ArrayList;

public class ShopActivity extends BaseImpActivity implements SharePopupWindow.SharePopupWindowClickListener, TopicMenuPopupWindow.OnTopicMenuItemClickListener {
	/**
	 * Built in initView and kept so that the contact menu action can call chatWithShop on it.
	 */
	private ShopFragment fragment;
	/**
	 * Both popups are created lazily on first use and then reused for later taps.
	 */
	private SharePopupWindow sharePopupWindow;
	private TopicMenuPopupWindow topicMenuPopupWindow;
	/**
	 * Latest entity from bindShopInfo, forwarded to ShopInfoActivity by the info action; null
	 * until bindShopInfo runs.
	 */
	private ShopInfoEntity shopInfo;
	private String shopId;
	private String fromSource;

	private QRCodeBean qrCodeBean;

	/**
	 * Created up front so copyOnClick and the share callbacks always have an object, even when the
	 * shop has no share block.
	 */
	private ShareContent shareContent = new ShareContent();
	/**
	 * Shared with the menu popup: the same list goes to its constructor and to setMenus before
	 * each show, and bindShopInfo clears and refills it.
	 */
	private ArrayList<MenuBean> menuBeans = new ArrayList<>();

	@Override
	protected void initData(Bundle bundle) {
		// The extra is read first so a plain launch works; a matching deep link below replaces
		// both values.
		shopId = getIntent().getStringExtra("id");
		Uri uri = getIntent().getData();
		if (uri != null && "shop".equals(uri.getHost())) {
			// getQueryParameter yields null when the parameter is absent, so such a link leaves
			// shopId null rather than keeping the extra.
			shopId = uri.getQueryParameter("id");
			fromSource = uri.getQueryParameter("f");
		}
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_replace_layout;
	}

	@Override
	protected boolean isTitleBarSuspend() {
		return true;
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.translucent, R.drawable.icon_base_back, R.color.color_323232, "");

		// Relies on shopId and fromSource already set by initData.
		fragment = ShopFragment.newInstance(shopId, fromSource);
		fragmentAssembler(fragment, R.id.wenwan_replace_layout);
	}

	/**
	 * A larger alpha means a more see-through bar: the background uses 1 - alpha, so alpha 1 gives
	 * a transparent bar and 0 a solid one.
	 */
	public void updateTitleAlpha(float alpha) {
		int oldcolor = getResources().getColor(R.color.color_fafafa);
		titleLayout.setBackgroundColor(
				Tools.withAlpha(1f - alpha, oldcolor));
		// Past half opacity the dark icons are used and fade in stepwise. Example: alpha 0.25
		// gives opacity 0.75, yu = 75 - 40 = 35, v = 3, so fadeAlpha = 0.75 - 0.5 + 0.3 = 0.55.
		if (1f - alpha >= 0.5f) {
			int newcolor = getResources().getColor(R.color.color_323232);
			int yu = (int) ((1f - alpha) * 100) - 40;
			int v = yu / 10;
			float fadeAlpha = 1f - alpha - 0.5f + v * 0.10f;
			backImage.setAlpha(fadeAlpha);
			rightImage.setAlpha(fadeAlpha);
			titleText.setTextColor(Tools.withAlpha(
					1f - alpha - 0.5f + v * 0.10f, newcolor));
			titleLine.setAlpha(1f - alpha - 0.5f + v * 0.10f);
			// From opacity 0.9 upward everything snaps to fully opaque, overriding the stepped
			// values set just above.
			if (1f - alpha >= 0.9f) {
				backImage.setAlpha(1f);
				rightImage.setAlpha(1f);
				titleLine.setAlpha(1f);
				titleText.setTextColor(Tools.withAlpha(1f, newcolor));
			}
			backImage.setImageResource(R.drawable.icon_base_back_black);
			rightImage.setImageResource(R.drawable.ic_more_dark);
		} else {
			// Below half opacity the light icons fade out as the bar fills: alpha 0.75 gives 1 - 2
			// * 0.25 = 0.5, nearing 0 just before the dark branch takes over at alpha 0.5.
			backImage.setImageResource(R.drawable.icon_base_back);
			backImage.setAlpha(1f - 2f * (1f - alpha));
			rightImage.setImageResource(R.drawable.ic_more_light);
			rightImage.setAlpha(1f - 2f * (1f - alpha));
			titleText.setTextColor(Tools.withAlpha(0, Color.WHITE));
			titleLine.setAlpha(0);
		}
	}

	/**
	 * May run more than once: it clears and rebuilds the menu list and reuses the QR-code bean, so
	 * repeated calls do not stack duplicate entries. Menu order is share, QR code, contact (only
	 * for another user's shop), then info.
	 */
	public void bindShopInfo(ShopInfoEntity shopInfo) {
		this.shopInfo = shopInfo;
		rightImage.setImageResource(R.drawable.ic_more_light);
		// Converts 10 dp (15 dp on the right) to pixels with the app's density; at density 3 that
		// is 30 and 45 px.
		int paddingPx = Math.round(10 * LandaRioApplication.density);
		rightImage.setPadding(paddingPx, paddingPx, Math.round(15 * LandaRioApplication.density), paddingPx);


		if(qrCodeBean == null){
			qrCodeBean = new QRCodeBean();
		}
		qrCodeBean.title = "分享店铺二维码";
		qrCodeBean.img = this.shopInfo.avatar;
		qrCodeBean.url = this.shopInfo.qrcode_url;
		qrCodeBean.name = this.shopInfo.shopname;
		qrCodeBean.desc = "扫一扫，关注我的集珍坊店铺";
		qrCodeBean.type = "qr_shop";

		menuBeans.clear();
		MenuBean menuBean1 = new MenuBean();
		menuBean1.title = getString(R.string.share);
		menuBean1.action = "share";
		menuBeans.add(menuBean1);

		MenuBean menuBean3 = new MenuBean();
		menuBean3.title = "店铺二维码";
		menuBean3.action = "qrcode";
		menuBeans.add(menuBean3);

		// Without a share block, shareContent keeps its previous or initial values.
		if (this.shopInfo.share != null) {
			shareContent.title = this.shopInfo.share.title;
			shareContent.imageUrl = this.shopInfo.share.pic;
			shareContent.url = this.shopInfo.share.url;
			shareContent.content = this.shopInfo.share.content;
			shareContent.type = this.shopInfo.share.type;
		}

		// The contact entry is added only when uid does not equal shopInfo.uid.
		if (!LandaRioApplication.uid.equals(shopInfo.uid)) {
			MenuBean menuBean2 = new MenuBean();
			menuBean2.title = "联系卖家";
			menuBean2.action = "contact";
			menuBeans.add(menuBean2);
		}

		MenuBean menuBean4 = new MenuBean();
		menuBean4.title = "店铺简介";
		menuBean4.action = "info";
		menuBeans.add(menuBean4);
		rightImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The popup is created on the first tap, after bindShopInfo has already filled
				// menuBeans.
				if (topicMenuPopupWindow == null) {
					topicMenuPopupWindow = createTopicMenuPopupWindow();
				}

				if (titleLayout == null || topicMenuPopupWindow == null) {
					return;
				}
				topicMenuPopupWindow.setMenus(menuBeans);
				// Places the menu near the right edge under the title bar. Example: screenWidth
				// 1080 and density 3 give 1080 - 360 - 15 = 705 px across and -45 px vertically,
				// shifting it up.
				int offsetXPx = (LandaRioApplication.screenWidth - LandaRioApplication.screenWidth / 3) - Math.round(5 * LandaRioApplication.density);
				int verticalOffsetPx = -Math.round(15 * LandaRioApplication.density);
				topicMenuPopupWindow.showAsDropDown(titleLayout, offsetXPx, verticalOffsetPx);
			}
		});
	}

	private SharePopupWindow createSharePopupWindow() {
		SharePopupWindow popupWindow = new SharePopupWindow(this, false);
		popupWindow.setClickListener(this);
		return popupWindow;
	}

	private TopicMenuPopupWindow createTopicMenuPopupWindow() {
		TopicMenuPopupWindow menuPopupWindow = new TopicMenuPopupWindow(this, menuBeans, R.drawable.ic_menu_bg, R.layout.topic_menu_item_2_layout);
		menuPopupWindow.setItemClickListener(this);
		return menuPopupWindow;
	}

	@Override
	public void onTopicMenuItemClick(View view, MenuBean data) {
		if (data == null) {
			return;
		}

		if ("share".equals(data.action)) {
			topicMenuPopupWindow.dismiss();
			if (sharePopupWindow == null) {
				sharePopupWindow = createSharePopupWindow();
			}
			if (sharePopupWindow != null) {
				sharePopupWindow.showAtLocation(parentLayout, Gravity.NO_GRAVITY, 0, 0);
			}
		} else if ("contact".equals(data.action)) {
			// A true result ends the handling here, before the menu is dismissed, so no chat
			// starts.
			if (Tools.redirectToRegisterIfLoggedOut(this, view)) {
				return;
			}
			topicMenuPopupWindow.dismiss();
			if (fragment != null) {
				fragment.chatWithShop();
			}
		} else if ("info".equals(data.action)) {
			topicMenuPopupWindow.dismiss();
			Intent intent = new Intent(this, ShopInfoActivity.class);
			intent.putExtra("extra", shopInfo);
			startActivity(intent);
		}else if("qrcode".equals(data.action)){
			topicMenuPopupWindow.dismiss();
			Intent intent = new Intent(this, QRCodeActivity.class);
			intent.putExtra("extra", qrCodeBean);
			startActivity(intent);
		}
	}

	@Override
	public void wechatFriendShareOnClick() {
		// The first argument is the channel code passed to mShare; the share popup closes only
		// once the share completes, through the callback.
		mShare.shareWithCallback(1, shareContent, new Share.ShareComplete() {
			@Override
			public void onShareComplete() {
				if (sharePopupWindow != null) {
					sharePopupWindow.dismissWithAnimation();
				}
			}
		});
	}

	@Override
	public void wechatShareOnClick() {
		mShare.shareWithCallback(0, shareContent, new Share.ShareComplete() {
			@Override
			public void onShareComplete() {
				if (sharePopupWindow != null) {
					sharePopupWindow.dismissWithAnimation();
				}
			}
		});
	}

	@Override
	public void qqShareOnClick() {
		mShare.shareWithCallback(2, shareContent, new Share.ShareComplete() {
			@Override
			public void onShareComplete() {
				if (sharePopupWindow != null) {
					sharePopupWindow.dismissWithAnimation();
				}
			}
		});
	}

	@Override
	public void weiBoShareOnClick() {
		mShare.shareWithCallback(3, shareContent, new Share.ShareComplete() {
			@Override
			public void onShareComplete() {
				if (sharePopupWindow != null) {
					sharePopupWindow.dismissWithAnimation();
				}
			}
		});
	}

	@Override
	public void copyOnClick() {
		if (shareContent == null) {
			return;
		}
		// Copies the share link, not the text content, to the clipboard, then closes the share
		// popup.
		String contentText = shareContent.url;
		ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
		clipboardManager.setText(contentText);
		ToastUtil.showToast("内容已复制！");
		if (sharePopupWindow != null) {
			sharePopupWindow.dismissWithAnimation();
		}
	}

	@Override
	public void cancleOnClick() {

	}
}
