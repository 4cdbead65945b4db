/*
 * Shows an order confirmation screen where the user picks a delivery address and one of two
 * payment channels, then hands the order to a payment screen. On start it posts a pre-submit
 * request for the item from the launching intent and fills the views from the reply. Pressing pay
 * either creates a charge for an order id already known, or first submits the checkout to obtain
 * one. The charge goes to a separate activity started for result, whose pay_result extra decides
 * whether the success screen opens. The address, orderId and payChannel fields are the shared
 * state the payment request reads.
 */
package com.landario.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.Charge;
import com.landario.app.bean.GiftBean;
import com.landario.app.bean.OrderInfoEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.product.ProductDetailActivity;
import com.landario.app.task.CheckoutPre_submitImpTask;
import com.landario.app.task.CheckoutSubmitImpTask;
import com.landario.app.task.PayCreateImpTask;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;
import com.landario.library.activity_transition.ActivityTransitionLauncher;
import com.landario.library.base.bean.BaseEntity;
import com.landario.library.image.ImageLoaderWrapper;
import com.landario.library.util.ToastUtil;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettlementActivity extends BaseImpActivity {

	/**
	 * Request code for the payment screen; address picking uses the literal 15 instead, and
	 * onActivityResult tells the two apart by these values.
	 */
	private static final int REQUEST_PAY = 1;
	private static final String CHANNEL_WECHAT = "wx";
	private static final String CHANNEL_ALIPAY = "alipay";
	
	/**
	 * Default EventBus, registered in initData so onEvent can close this screen, and unregistered
	 * in onDestroy when set.
	 */
	EventBus eventBus;
	
	/**
	 * Delivery address sent with the payment; null means none chosen yet, which blocks payment and
	 * shows the add-address row.
	 */
	private AddressBean address;
	
	/**
	 * Channel code sent with the payment, either CHANNEL_WECHAT or CHANNEL_ALIPAY; initView sets
	 * it before any request runs.
	 */
	private String payChannel;
	
	/**
	 * Last successful pre-submit reply, read by the product row click, the address row click and
	 * the payment result.
	 */
	private OrderInfoEntity orderInfo;
	
	/**
	 * Order id from the pre-submit or submit reply; while it is empty, pressing pay submits the
	 * checkout first to get one.
	 */
	private String orderId;
	
	/**
	 * Item id from the launching intent's itemid extra, sent with both the pre-submit and submit
	 * requests; when present it also lets the filled address row open the address list.
	 */
	private String itemId;

	@Bind(R.id.order_scroll_view)
	ScrollView mScrollView;

	@Bind(R.id.address_item_name_text)
	TextView nameText;

	@Bind(R.id.address_item_mobile_text)
	TextView mobileText;

	@Bind(R.id.address_item_address_text)
	TextView addressText;

	@Bind(R.id.address_layout)
	RelativeLayout addressLayout;

	@Bind(R.id.add_address_text)
	TextView addAddressText;

	@Bind(R.id.address_arrow_img)
	ImageView addressArrowImg;

	@Bind(R.id.add_address_layout)
	LinearLayout addAddressLayout;

	@Bind(R.id.pay_method_layout)
	LinearLayout payMethodLayout;

	@Bind(R.id.auction_pay_wechat_layout)
	RelativeLayout wechatLayout;

	@Bind(R.id.auction_pay_wechat_select_img)
	ImageView wechatImg;

	@Bind(R.id.auction_pay_alipay_layout)
	RelativeLayout alipayLayout;

	@Bind(R.id.auction_pay_alipay_select_img)
	ImageView alipayImg;

	@Bind(R.id.auction_pay_original_price_text)
	TextView originalPriceText;

	@Bind(R.id.auction_pay_original_price_name_text)
	TextView originalNameText;

	@Bind(R.id.auction_pay_coupon_name_text)
	TextView couponNameText;

	@Bind(R.id.auction_pay_coupon_text)
	TextView couponText;

	@Bind(R.id.auction_pay_post_text)
	TextView postText;

	@Bind(R.id.auction_pay_coast_text)
	TextView coastText;

	@Bind(R.id.auction_pay_coast_name_text)
	TextView coastNameText;

	@Bind(R.id.auction_pay_text)
	TextView payText;

	@Bind(R.id.order_pay_layout)
	LinearLayout orderPayLayout;

	@Bind(R.id.order_prd_layout)
	RelativeLayout prdLayout;

	@Bind(R.id.order_img)
	RoundedImageView prdImg;

	@Bind(R.id.order_product_name_text)
	TextView prdNameText;

	@Bind(R.id.order_price_text)
	TextView prdPriceText;

	/**
	 * The null check covers a destroy that happens before initData has set eventBus.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (eventBus != null) {
			eventBus.unregister(this);
		}
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		itemId = getIntent().getStringExtra("itemid");
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.color_fafafa, R.drawable.icon_base_back_black, R.color.color_323232, "确认支付");
		ButterKnife.bind(this);
		// Makes the first channel the default, so payChannel is set before any payment request.
		selectPayMethod(true);
		addAddressLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		payText.setOnClickListener(this);
		// For ordertype 1 it opens an image browser over the order's pictures; for any other type
		// it opens the product detail screen for the item.
		prdLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				if (orderInfo.ordertype == 1) {
					// No pictures means nothing to browse, so the click is ignored.
					if (Tools.isListEmpty(orderInfo.content)) {
						return;
					}
					intent.setClass(SettlementActivity.this, BrowseImageActivity.class);
					intent.putExtra("browse_image_list", orderInfo.content);
					// The first picture's height and width are passed to the transition launcher,
					// which starts the browser from prdImg.
					ActivityTransitionLauncher.
							from(SettlementActivity.this).setView(prdImg).setExitAnim(orderInfo.content.get(0).height).setEnterAnim(orderInfo.content.get(0).width).
							start(intent);
				} else {
					intent.setClass(SettlementActivity.this, ProductDetailActivity.class);
					intent.putExtra("itemid", orderInfo.itemid);
					startActivity(intent);
				}
			}
		});
		// Sent after ButterKnife.bind because its reply writes into the bound views.
		requestPreSubmit();
	}

	@Override
	public int getLayoutResourceId() {
		return R.layout.wenwan_settlement_layout;
	}

	/**
	 * Posts the pre-submit for itemId and passes the parsed OrderInfoEntity to bindOrderInfo; the
	 * request group is this class's simple name.
	 */
	private void requestPreSubmit() {
		CheckoutPre_submitImpTask task = new CheckoutPre_submitImpTask(this) {
			@Override
			protected void onSuccess(OrderInfoEntity data) {
				bindOrderInfo(data);
			}

			@Override
			protected String getGroup() {
				return SettlementActivity.class.getSimpleName();
			}
		};
		task.itemid = itemId;
		task.excutePostRequest(OrderInfoEntity.class);
	}

	/**
	 * Only a non-null reply with code "200" changes anything; any other reply leaves the screen
	 * and the state as they were.
	 */
	private void bindOrderInfo(OrderInfoEntity data) {
		if (data != null) {
			if ("200".equals(data.code)) {
				mScrollView.setVisibility(View.VISIBLE);
				orderInfo = data;
				// An empty orderid keeps any earlier orderId rather than clearing it.
				if (!TextUtils.isEmpty(data.orderid)) {
					orderId = data.orderid;
				}
				// 显示地址
				if (!TextUtils.isEmpty(data.fullname)) {
					// An address is rebuilt from the reply only when the reply carries a full
					// name; otherwise address keeps its current value, and the add-address row
					// shows if that value is null.
					address = new AddressBean();
					address.city = data.city;
					address.id = data.addrid;
					address.province = data.province;
					address.district = data.district;
					address.fullname = data.fullname;
					address.mobile = data.mobile;
					address.detail = data.detail;
				}
				refreshAddressView();

				try {
					// The coupon rows are shown only for a positive discount, e.g. "5.00" gives "-
					// 5.00 元". A null or non-numeric discount throws inside Double.valueOf and is
					// swallowed, so the rows stay as they were.
					if (Double.valueOf(data.discount) > 0) {
						couponText.setVisibility(View.VISIBLE);
						couponNameText.setVisibility(View.VISIBLE);
						couponText.setText("- " + data.discount + " 元");
					}
				} catch (Exception e) {
				}

				// Postage and total are shown as the server sent them, with no parsing.
				postText.setText("+ " + data.postage + " 元");
				coastText.setText(data.payprice + " 元");

				payText.setText(data.payprice + "元 " + "确认支付");

				// Bitmap
				ArrayList<PictureEntity> contents = data.content;
				// The product image loads from the first picture's url, and only when the list has
				// one.
				if (!Tools.isListEmpty(contents)) {
					mImageLoaderWrapper.init(this).display(prdImg, contents.get(0).url,
							ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
				}
				prdNameText.setText(data.name);
				originalNameText.setText("商品金额");
				prdPriceText.setText(data.saleprice + " 元");
				originalPriceText.setText(data.saleprice + " 元");

				payText.setVisibility(View.VISIBLE);
				payMethodLayout.setVisibility(View.VISIBLE);

				// Keeps only the first child of orderPayLayout, dropping rows added by an earlier
				// reply, then appends one inflated row per gift. With no gifts the container is
				// left untouched.
				if (!Tools.isListEmpty(data.gift)) {
					if (orderPayLayout.getChildCount() >= 1) {
						View tempView = orderPayLayout.getChildAt(0);
						orderPayLayout.removeAllViews();
						orderPayLayout.addView(tempView);
					}
					int size = data.gift.size();
					for (int i = 0; i < size; i++) {
						GiftBean giftBean = data.gift.get(i);
						View contentView = View.inflate(this, R.layout.order_pay_item_small_layout, null);
						TextView nameTxt = (TextView) contentView.findViewById(R.id.order_product_name_text);
						RoundedImageView orderImg = (RoundedImageView) contentView.findViewById(R.id.order_img);
						TextView priceTxt = (TextView) contentView.findViewById(R.id.order_price_text);
						nameTxt.setText(giftBean.name);
						priceTxt.setText(giftBean.price + " 元");
						mImageLoaderWrapper.init(this).display(orderImg, giftBean.img_url,
								ImageLoaderWrapper.DisplayOption.imageOption().setAsBitmap(true));
						LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
								LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
						// The gap under each gift row is 10 dp in pixels, e.g. density 3.0 gives
						// 30 px and density 1.5 gives 15 px.
						layoutParams.bottomMargin = Math.round(10 * LandaRioApplication.density);
						contentView.setLayoutParams(layoutParams);
						orderPayLayout.addView(contentView);
					}
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_address_layout:
			Intent intent = new Intent(SettlementActivity.this, AddressListActivity.class);
			intent.putExtra("need_address", true);
			if (address != null) {
				intent.putExtra("address_id", address.id);
			}
			startActivityForResult(intent, 15);
			break;
		case R.id.address_layout:
			// The filled address can be changed only when orderInfo.status is 1 or the screen was
			// opened with an item id.
			if (orderInfo.status == 1 || !TextUtils.isEmpty(itemId)) {
				intent = new Intent(SettlementActivity.this, AddressListActivity.class);
				intent.putExtra("need_address", true);
				if (address != null) {
					intent.putExtra("address_id", address.id);
				}
				startActivityForResult(intent, 15);
			}
			break;
		case R.id.auction_pay_wechat_layout:
			selectPayMethod(true);
			break;
		case R.id.auction_pay_alipay_layout:
			selectPayMethod(false);
			break;
		// With no address only a toast is shown. With a known order id the charge is created at
		// once; otherwise the checkout is submitted and handleSubmitResult creates the charge.
		case R.id.auction_pay_text:
			if (hasAddress()) {
				if (!TextUtils.isEmpty(orderId)) {
					createPayment();
				} else {
					submitCheckout();
				}
			} else {
				ToastUtil.showToast("清先完善收货人信息");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Marks one channel row selected and the other not, and records the matching channel code.
	 */
	private void selectPayMethod(boolean wechat) {
		wechatLayout.setSelected(wechat);
		alipayLayout.setSelected(!wechat);
		payChannel = (wechat ? CHANNEL_WECHAT : CHANNEL_ALIPAY);
	}

	/**
	 * Posts the checkout submit for itemId; the reply goes to handleSubmitResult.
	 */
	private void submitCheckout() {
		CheckoutSubmitImpTask task = new CheckoutSubmitImpTask(this) {
			@Override
			protected void onSuccess(OrderInfoEntity data) {
				handleSubmitResult(data);
			}

			@Override
			protected String getGroup() {
				return SettlementActivity.class.getSimpleName();
			}
		};
		task.itemid = itemId;
		task.excutePostRequest(OrderInfoEntity.class);
	}

	/**
	 * Payment starts only for a "200" reply with a non-empty orderid while an address is still
	 * set; the new orderid is stored either way, so a later press skips the submit.
	 */
	private void handleSubmitResult(OrderInfoEntity data) {
		if (data != null) {
			if ("200".equals(data.code)) {
				if (!TextUtils.isEmpty(data.orderid)) {
					orderId = data.orderid;
					if (hasAddress()) {
						createPayment();
					}
				}
			}
		}
	}

	/**
	 * Handles two results: REQUEST_PAY from the payment screen and 15 from the address list.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_PAY) {
			if (resultCode == RESULT_OK) {
				// Only RESULT_OK is read. A pay_result of "success" or "cancel" gets its own
				// handling, and any other value counts as failure.
				String result = data.getExtras().getString("pay_result");
				// 处理返回值
				if ("success".equals(result)) {
					ToastUtil.showToast("恭喜您支付成功了！");
					Intent paySuccessIntent = new Intent(this, PaySuccessActivity.class);
					String orderid = orderInfo.orderid;
					// Prefers the order id in orderInfo and falls back to orderId from the submit
					// reply, e.g. an empty orderInfo.orderid with orderId "123" sends "123".
					paySuccessIntent.putExtra("orderid", TextUtils.isEmpty(orderid) ? orderId : orderid);
					if (!Tools.isListEmpty(orderInfo.content)) {
						paySuccessIntent.putExtra("img", orderInfo.content.get(0).url);
					}
					startActivity(paySuccessIntent);
					finish();
				}
				// 支付失败过后的返回值
				else if ("cancel".equals(result)) {
					ToastUtil.showToast("您取消了支付！");
				} else {
					ToastUtil.showToast("支付失败了");
				}
			}
		} else if (requestCode == 15) {
			// A null data, such as leaving the list without choosing, keeps the current address.
			if (data != null) {
				address = (AddressBean) data.getSerializableExtra("address");
				refreshAddressView();
			}
		}
	}

	/**
	 * Any PaySuccessBackEvent posted on the default bus closes this screen.
	 */
	@Subscribe
	public void onEvent(PaySuccessBackEvent event) {
		finish();
	}

	private boolean hasAddress() {
		return address != null;
	}

	/**
	 * Shows exactly one of the filled address row and the add-address row; the address line joins
	 * province, city, district and detail with no separator.
	 */
	private void refreshAddressView() {
		if (address != null) {
			addressLayout.setVisibility(View.VISIBLE);
			nameText.setText(address.fullname);
			mobileText.setText(address.mobile);
			addressText.setText(address.province + address.city + address.district + address.detail);

			addressLayout.setVisibility(View.VISIBLE);
			addAddressText.setText(R.string.select_new_address);
			addAddressLayout.setVisibility(View.GONE);
		} else {
			addAddressLayout.setVisibility(View.VISIBLE);
			addAddressText.setText(R.string.add_new_address);
			addressLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Builds the charge request from orderId, payChannel and address; both callers first check
	 * that address is set and orderId is non-empty.
	 */
	private void createPayment() {
		PayCreateImpTask task = new PayCreateImpTask(this) {
			@Override
			protected void onSuccess(Charge data) {
				handleCharge(data);
			}

			@Override
			protected String getGroup() {
				return null;
			}
		};
		task.orderid = orderId;
		task.channel = payChannel;
		task.bean = address;
		task.excutePostRequest(Charge.class);
	}

	/**
	 * On a "200" reply, starts the activity named by the app package plus
	 * .wxapi.WXPayEntryActivity, passing the charge data as an extra, for result REQUEST_PAY; any
	 * other reply does nothing.
	 */
	private void handleCharge(Charge data) {
		if (data != null) {
			if ("200".equals(data.code)) {
				Intent intent = new Intent();
				String packageName = getPackageName();
				ComponentName componentName = new ComponentName(packageName, packageName + ".wxapi.WXPayEntryActivity");
				intent.setComponent(componentName);
				intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data.data);
				startActivityForResult(intent, REQUEST_PAY);
			}
		}
	}

}
