/*
 * Shows one order for payment or follow-up and moves it through checkout, payment, cancellation,
 * receipt confirmation and logistics lookup. Started with an item id, it previews a checkout and
 * creates the order only when the user pays. Started with an order id, from the intent or an
 * auction_orderinfo deep link, it loads the existing order. Both load paths end in bindOrderInfo,
 * which fills orderInfo and address; most later actions read those two fields. Paying chains
 * submitCheckout, when no order id exists yet, into createCharge, whose outcome returns through
 * onActivityResult, and a countdown on handler reloads the order when the payment window runs out.
 */
package com.landario.app.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Bind;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.landario.app.R;
import com.landario.app.LandaRioApplication;
import com.landario.app.bean.AddressBean;
import com.landario.app.bean.BaseEntity;
import com.landario.app.bean.Charge;
import com.landario.app.bean.GiftBean;
import com.landario.app.bean.OrderInfoEntity;
import com.landario.app.bean.PictureEntity;
import com.landario.app.event.PaySuccessBackEvent;
import com.landario.app.framwork.BaseImpActivity;
import com.landario.app.helper.DisplayImageOptionBuilder;
import com.landario.app.helper.TransferHelper;
import com.landario.app.product.LogisticsQueryActivity;
import com.landario.app.product.ProductDetailActivity;
import com.landario.app.task.CheckoutPre_submitTask;
import com.landario.app.task.CheckoutSubmitTask;
import com.landario.app.task.OrderCancelTask;
import com.landario.app.task.OrderConfirmTask;
import com.landario.app.task.OrderInfoTask;
import com.landario.app.task.PayCreateTask;
import com.landario.app.utils.CommonUtility;
import com.landario.app.utils.Tools;
import com.landario.app.widget.RoundedImageView;

import de.greenrobot.event.EventBus;

/**
 * Screen whose mode depends on itemId: with an item id it is a pre-order checkout, without one it
 * shows an existing order and its status actions.
 */
public class PayActivity extends BaseImpActivity {

	/**
	 * Null until bindOrderInfo receives a "200" response. The click paths that read it (product
	 * row, state and order buttons, address row, payment result) assume a successful bind has
	 * happened first.
	 */
	OrderInfoEntity orderInfo;
	
	/**
	 * The injected fields stay package-private because PayActivity$$ViewBinder assigns them
	 * directly from the same package; making them private would not compile.
	 */
	@Bind(R.id.mScrollView)ScrollView mScrollView;
	
	@Bind(R.id.txt_name)TextView nameText;
	@Bind(R.id.txt_mobile)TextView mobileText;
	@Bind(R.id.txt_address)TextView addressText;
	@Bind(R.id.layout_address)RelativeLayout addressLayout;
	@Bind(R.id.txt_addaddress)TextView addAddressText;
	@Bind(R.id.img_address_arrow)ImageView addressArrowImg;
	@Bind(R.id.layout_notice)LinearLayout addAddressLayout;
	
	@Bind(R.id.layout_pay_method)LinearLayout payMethodLayout;
	@Bind(R.id.layout_pay_sel_method)RelativeLayout payMethodSelLayout;
	@Bind(R.id.txt_pay_method)TextView payMethodText;
	
	@Bind(R.id.layout_wechat)RelativeLayout wechatLayout;
	@Bind(R.id.img_wechat_select)ImageView wechatImg;
	@Bind(R.id.layout_alipay)RelativeLayout alipayLayout;
	@Bind(R.id.img_alipay_select)ImageView alipayImg;
	
	@Bind(R.id.txt_original_price)TextView originalPriceText;
	@Bind(R.id.txt_original_name)TextView originalNameText;
	@Bind(R.id.txt_coupon_name)TextView couponNameText;
	@Bind(R.id.txt_coupon)TextView couponText;
	@Bind(R.id.txt_post)TextView postText;
	
	@Bind(R.id.txt_coast)TextView coastText;
	@Bind(R.id.txt_coast_desc)TextView coastNameText;
	
	@Bind(R.id.txt_pay)TextView payText;
	@Bind(R.id.space_view)View spaceView;
	
	@Bind(R.id.layout_order_paydetail)LinearLayout orderPayLayout;
	@Bind(R.id.layout_goods_item)RelativeLayout prdLayout;
	@Bind(R.id.img_goods)RoundedImageView prdImg;
	@Bind(R.id.txt_goods_title)TextView prdNameText;
	@Bind(R.id.txt_goods_coast)TextView prdPriceText;
	@Bind(R.id.txt_order_id)TextView orderNoText;
	
	@Bind(R.id.layout_bottom)RelativeLayout bottomLayout;
	@Bind(R.id.txt_time)TextView timeText;
	@Bind(R.id.txt_order)TextView orderText;
	@Bind(R.id.txt_state)TextView stateText;
	
	/**
	 * Must equal the request code passed to startActivityForResult in createCharge, or
	 * onActivityResult will not recognise the payment result.
	 */
	final static private int REQUEST_PAY = 1;

	private final static String WECHAT_CHANNEL = "wx";
	private final static String ALIPAY_CHANNEL = "alipay";
	/**
	 * payChannel holds one of the two channel constants and is set only through selectPayChannel.
	 * A non-empty itemId switches the screen into checkout mode.
	 */
	private String payChannel,itemId;
	/**
	 * Filled from the intent, a deep link, the loaded order or the checkout submit response. It
	 * stays empty in checkout mode until submitCheckout succeeds, which is how the pay button
	 * decides whether an order must be created first.
	 */
	String orderId;
	
	private DisplayImageOptions imageOptions;
	/**
	 * Built from the loaded order's delivery fields or returned by the address list screen;
	 * hasAddress only checks that it is non-null.
	 */
	private AddressBean address;
	
	/**
	 * Carries the once-per-second countdown; onDestroy clears every pending callback on it.
	 */
	Handler handler = new Handler();
	
	EventBus eventBus;
	
	@Override
	public int getLayoutResourceId() {
		return R.layout.activity_pay;
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		// Registration lets another screen close this one by posting PaySuccessBackEvent;
		// onDestroy unregisters it.
		eventBus = EventBus.getDefault();
		eventBus.register(this);
		
		orderId = getIntent().getStringExtra("orderid");
		itemId = getIntent().getStringExtra("itemid");
		
		// A deep link whose host is auction_orderinfo overrides any orderid extra with its id
		// query parameter. Any other host leaves the extras as they are.
		Uri uri = getIntent().getData();
		if(uri != null) {
			String host = uri.getHost();
			if("auction_orderinfo".equals(host)) {
				orderId = uri.getQueryParameter("id");
			}
		}
		
		imageOptions = DisplayImageOptionBuilder.builder(this);
	}

	@Override
	protected void initView() {
		setTitleBarAttr(R.color.title_bar_bg, R.drawable.shape_navbar_item_bg, R.color.red, "确认支付");
		
		// Binding has to run before selectPayChannel and the listener setup below, because both
		// touch the injected views.
		ButterKnife.bind(this);
		
		// The first channel is preselected, so payChannel is never null when the user pays.
		selectPayChannel(true);
		
		addAddressLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		wechatLayout.setOnClickListener(this);
		alipayLayout.setOnClickListener(this);
		payText.setOnClickListener(this);
		stateText.setOnClickListener(this);
		orderText.setOnClickListener(this);
		prdLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Order type 1 opens the order's pictures in an image browser; any other type
				// opens the product detail screen by item id.
				if(orderInfo.ordertype == 1) {//拍卖商品
					intent.setClass(PayActivity.this, BrowseImageActivity.class);
					intent.putExtra("browse_image_list", orderInfo.content);
				} else {
					intent.setClass(PayActivity.this, ProductDetailActivity.class);
					intent.putExtra("itemid", orderInfo.itemid);
				}
				
				startActivity(intent);
			}
		});
		
		// Only one of the two loads runs. Both of them finish in bindOrderInfo.
		if(!TextUtils.isEmpty(itemId)) {
			loadCheckoutPreview();
		} else {
			loadOrderInfo();
		}
	}
	
	/**
	 * Reloads and rebinds the whole order. Cancel, receipt confirmation and the end of the
	 * countdown call it to refresh the screen after a change.
	 */
	final void loadOrderInfo() {
		OrderInfoTask task = new OrderInfoTask(this) {
			protected void handleOrderInfo(OrderInfoEntity data) {
				bindOrderInfo(data);
			};
			
			protected String getGroup() {
				return PayActivity.class.getSimpleName();
			};
			
			@Override
			protected void onSuccess(com.landario.app.bean.NewOrderInfoEntity o) {
				// The task hands over its result type, which is cast to the OrderInfoEntity this
				// screen binds.
				handleOrderInfo((OrderInfoEntity) o);
			}
		};
		task.orderid = orderId;
		task.excuteNormalRequest(OrderInfoEntity.class);
	}
	
	/**
	 * Shared by both load paths. A null response is ignored, and a code other than "200" only
	 * shows the server message, leaving the previous state in place.
	 */
	private void bindOrderInfo(final OrderInfoEntity data) {
		if(data == null)
			return;
		String code = data.code;
		if("200".equals(code)) {
			mScrollView.setVisibility(View.VISIBLE);
			orderInfo = data;
			if(!TextUtils.isEmpty(orderInfo.orderid))
				orderId = orderInfo.orderid;
			
			// An address is built only when the order carries a recipient name; otherwise address
			// stays as it was and the add-address prompt is shown.
			if(!TextUtils.isEmpty(orderInfo.fullname)) {
				address = new AddressBean();
				address.city = orderInfo.city;
				address.id = orderInfo.addrid;
				address.province = orderInfo.province;
				address.district = orderInfo.district;
				address.fullname = orderInfo.fullname;
				address.mobile = orderInfo.mobile;
				address.detail = orderInfo.detail;
			}
			
			refreshAddress();
			
			// An unpaid order with seconds remaining starts the countdown. An unpaid order with
			// zero seconds is downgraded locally to status 0, so updateOrderStatus hides the pay
			// and cancel buttons.
			if(orderInfo.status == 1 && orderInfo.waitforpay > 0) {
				timeText.setVisibility(View.VISIBLE);
				handler.post(timeTicker);
			} else {
				if(orderInfo.status == 1 && orderInfo.waitforpay == 0) {
					orderInfo.status = 0;
				}
				timeText.setVisibility(View.GONE);
			}
			
			// The coupon row stays hidden unless discount parses to a positive number. For example
			// "5.00" shows "- 5.00 元", while a null or non-numeric value throws and is swallowed.
			try {
				if(Double.valueOf(orderInfo.discount) > 0.0) {
					couponText.setVisibility(View.VISIBLE);
					couponNameText.setVisibility(View.VISIBLE);
					couponText.setText("- " + orderInfo.discount  + " 元");
				}
			} catch(Exception e) { }
			
			postText.setText("+ " + orderInfo.postage  + " 元");
			coastText.setText(orderInfo.payprice  + " 元");
			payText.setText(orderInfo.payprice  + "元 确认支付");
			
			java.util.ArrayList<PictureEntity> picList = orderInfo.content;
			if(!Tools.isListEmpty(picList))
				ImageLoader.getInstance().displayImage(picList.get(0).url, prdImg, imageOptions);
			prdNameText.setText(orderInfo.name);
			
			originalNameText.setText("商品金额");
			
			// Checkout mode shows the sale price and the pay button with no order number or bottom
			// bar. Order mode shows the deal price, the order number and the status-driven bottom
			// bar.
			if(!TextUtils.isEmpty(itemId)) {
				orderNoText.setVisibility(View.GONE);
				prdPriceText.setText(data.saleprice  + " 元");
				originalPriceText.setText(data.saleprice  + " 元");
				
				payText.setVisibility(View.VISIBLE);
				spaceView.setVisibility(View.GONE);
				bottomLayout.setVisibility(View.GONE);
			} else {
				orderNoText.setVisibility(View.VISIBLE);
				orderNoText.setText(getString(R.string.order_no, orderInfo.orderid));
				prdPriceText.setText(data.dealprice  + " 元");
				originalPriceText.setText(data.dealprice  + " 元");
			
				payText.setVisibility(View.GONE);
				titleText.setText(orderInfo.statusname2);
				
				// The customer-service link is offered for every status except 0, and it opens
				// only if the response carried a service entry.
				if(orderInfo.status == 0) {
					rightText.setVisibility(View.GONE);
				} else {
					rightText.setVisibility(View.VISIBLE);
					rightText.setTextColor(getResources().getColor(R.color.red));
					rightText.setText("联系客服");
					rightText.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							if(data.service != null)
								TransferHelper.transfer(PayActivity.this, data.service.url);
						}
					});
				}
				
				bottomLayout.setVisibility(View.VISIBLE);
				updateOrderStatus(orderInfo);
			}
			
			//中标价
			if(orderInfo.ordertype == 1)
				originalNameText.setText("中标价");
			
			// A channel already recorded on the order replaces the channel picker with a read-only
			// label.
			if(!TextUtils.isEmpty(orderInfo.paychannel)) {
				payMethodLayout.setVisibility(View.GONE);
				payMethodSelLayout.setVisibility(View.VISIBLE);
				payMethodText.setText(orderInfo.paychannel);
			} else {
				payMethodLayout.setVisibility(View.VISIBLE);
				payMethodSelLayout.setVisibility(View.GONE);
			}
			
			final java.util.ArrayList<GiftBean> gift = orderInfo.gift;
			if(!Tools.isListEmpty(gift)) {
				// Keeps just the first child, the main product row, and drops earlier gift rows,
				// so rebinding after a reload does not stack duplicate gifts.
				if(orderPayLayout.getChildCount() >= 1) {
					View item = orderPayLayout.getChildAt(0);
					orderPayLayout.removeAllViews();
					orderPayLayout.addView(item);
				}
				int size = gift.size();
				for(int i=0; i<size; i++) {
					GiftBean bean = gift.get(i);
					View itemView = View.inflate(this, R.layout.view_order_decorate_item, null);
					TextView nameText = (TextView) itemView.findViewById(R.id.txt_goods_title);
					
					RoundedImageView prdImg = (RoundedImageView) itemView.findViewById(R.id.img_goods);
					
					TextView prdPriceText = (TextView) itemView.findViewById(R.id.txt_goods_coast);
					nameText.setText(bean.name);
					
					prdPriceText.setText(bean.price  + " 元");
					ImageLoader.getInstance().displayImage(bean.img_url, prdImg, imageOptions);
					
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
					// Converts a 10 dp gap to pixels; for example a density of 2.0 gives a 20 px
					// bottom margin.
					params.bottomMargin = Math.round(10 * LandaRioApplication.density);
					itemView.setLayoutParams(params);
					orderPayLayout.addView(itemView);
				}
			}
		} else {
			CommonUtility.showToast(data.message);
		}
	}

	/**
	 * The selected flags drive the two channel rows' highlight, and payChannel is what
	 * createCharge sends.
	 */
	private void selectPayChannel(boolean isWechat) {
		wechatLayout.setSelected(isWechat);
		alipayLayout.setSelected(!isWechat);
		payChannel = isWechat ? WECHAT_CHANNEL : ALIPAY_CHANNEL;
	}
	
	/**
	 * Runs once per second while seconds remain, decrementing orderInfo.waitforpay in place so a
	 * reload replaces the count with the server's value.
	 */
	Runnable timeTicker = new Runnable() {
		
		@Override
		public void run() {
			// The next tick is posted before the text is updated, so the chain continues until the
			// count reaches zero.
			if(orderInfo.waitforpay > 0) {
				handler.postDelayed(this, 1000);
				// For example 125 seconds gives 2 minutes and 5 seconds, shown as " 02 分 05 秒 ".
				// Under a minute only the seconds part appears.
				long minutes = orderInfo.waitforpay / 60;
				long seconds = orderInfo.waitforpay % 60;
				
				String timeStr = " ";
				if(minutes > 0) {
					timeStr = " " + (minutes < 10 ? "0" + minutes : minutes + "") + " 分 ";
				}
				
				timeStr += (seconds < 10 ? "0" + seconds : seconds + "") + " 秒 ";
				
				timeText.setText("还剩" + timeStr);
				
				orderInfo.waitforpay --;
			} else {
				// At zero the order is reloaded instead of reposting; if the server still reports
				// status 1 with no time left, bindOrderInfo treats it as status 0.
				loadOrderInfo();
			}
		}
	};
	
	/**
	 * Asks the server for a preview of buying itemId without creating an order; the result fills
	 * the same views as an existing order.
	 */
	private void loadCheckoutPreview() {
		CheckoutPre_submitTask task = new CheckoutPre_submitTask(this) {
			protected void handlePreSubmitResult(OrderInfoEntity json) {
				bindOrderInfo(json);
			};
			
			protected String getGroup() {
				return PayActivity.class.getSimpleName();
			};
			
			@Override
			protected void onSuccess(OrderInfoEntity o) {
				handlePreSubmitResult((OrderInfoEntity) o);
			}
		};
		task.itemid = itemId;
		
		task.excuteNormalRequest(1, OrderInfoEntity.class);
	}
	
	/**
	 * Maps the order status to the bottom bar: only statuses 1, 3 and 4 show it. Status 1 shows
	 * cancel and pay, 3 shows logistics and confirm receipt, 4 shows only the state button, and
	 * the amount label switches from "需支付" to "实付款" once paid.
	 */
	private void updateOrderStatus(OrderInfoEntity bean) {
		boolean showBottom = false;
		switch(bean.status) {
		case 0:
			addressArrowImg.setVisibility(View.GONE);
			coastNameText.setText("需支付");
			break;
		case 1://未支付
			addressArrowImg.setVisibility(View.VISIBLE);
			showBottom = true;
			// Order type 1 never offers cancellation, so the cancel button is hidden for it.
			orderText.setVisibility(bean.ordertype == 1 ? View.GONE : View.VISIBLE);
			orderText.setText("取消订单");
			orderText.setBackgroundResource(R.drawable.shape_pay_order_bg);
			orderText.setTextColor(getResources().getColor(R.color.red));
			
			stateText.setText(bean.statusname);
			stateText.setBackgroundResource(R.drawable.shape_pay_btn_bg);
			stateText.setTextColor(Color.WHITE);
			
			coastNameText.setText("需支付");
			break;
		case 2:
			addressArrowImg.setVisibility(View.GONE);
			coastNameText.setText("实付款");
			break;
		case 3://待收货
			addressArrowImg.setVisibility(View.GONE);
			showBottom = true;
			// The logistics button appears only when the order has an express number, matching the
			// check in onOrderAction.
			orderText.setVisibility(TextUtils.isEmpty(bean.expressid) ? View.GONE : View.VISIBLE);
			orderText.setBackgroundResource(R.drawable.shape_order_account_bg);
			orderText.setTextColor(Color.WHITE);
			orderText.setText("查看物流");
			
			stateText.setText(bean.statusname);
			stateText.setBackgroundResource(R.drawable.shape_pay_btn_bg);
			stateText.setTextColor(Color.WHITE);
			
			coastNameText.setText("实付款");
			break;
		case 4:
			addressArrowImg.setVisibility(View.GONE);
			showBottom = true;
			orderText.setVisibility(View.GONE);
			
			stateText.setText(bean.statusname);
			stateText.setBackgroundResource(R.drawable.shape_pay_btn_bg);
			stateText.setTextColor(Color.WHITE);
			
			coastNameText.setText("实付款");
			break;
		case 5:
			addressArrowImg.setVisibility(View.GONE);
			coastNameText.setText("实付款");
			break;
		default:
			addressArrowImg.setVisibility(View.GONE);
			break;
		}
		
		// The spacer follows the bottom bar so the bar does not cover the end of the scroll
		// content.
		bottomLayout.setVisibility(showBottom ? View.VISIBLE : View.GONE);
		spaceView.setVisibility(showBottom ? View.VISIBLE : View.GONE);
	}
	
	/**
	 * Handles the secondary bottom button; its meaning depends on the status that
	 * updateOrderStatus used to label it. Statuses other than 1 and 3 do nothing.
	 */
	private void onOrderAction() {
		switch(orderInfo.status) {
		case 1://取消订单
			cancelOrder();
			break;
		case 3://查看物流
			if(!TextUtils.isEmpty(orderInfo.expressid)) {
				Intent intent = new Intent(this, LogisticsQueryActivity.class);
				intent.putExtra("number", orderInfo.expressid);
				startActivity(intent);
			}
			break;
		}
	}
	
	/**
	 * Cancels the order in orderId and, on a "200" reply, reloads so the screen reflects the new
	 * status.
	 */
	private void cancelOrder() {
		OrderCancelTask task = new OrderCancelTask(this) {
			
			protected void handleCancelResult(BaseEntity json) {
				if(json == null)
					return;
				String code = json.code;
				if("200".equals(code)) {
					loadOrderInfo();
				} else {
					CommonUtility.showToast(json.message);
				}
			}
			
			@Override
			protected String getGroup() {
				return null;
			}
			
			@Override
			protected void onSuccess(BaseEntity o) {
				handleCancelResult((BaseEntity) o);
			}
			
		};
		task.orderid = orderId;
		task.excuteNormalRequest(1, BaseEntity.class);
	}
	
	/**
	 * Handles the primary bottom button. Status 1 pays once an address exists, 3 confirms receipt,
	 * and 4 opens the album screen with topic type 1. Other statuses do nothing.
	 */
	private void onStateClick() {
		switch(orderInfo.status) {
		case 1://去支付
			if(hasAddress()) {
				createCharge();
			} else {
				CommonUtility.showToast("清先完善收货人信息");
			}
			break;
		case 3://确认收货
			confirmReceipt();
			break;
		case 4:
			// The order id reaches the album screen through an application-wide static field
			// instead of an intent extra.
			LandaRioApplication.topicOrderId = orderInfo.orderid;
			Intent intent = new Intent(this, AlbumActivity.class);
			intent.putExtra("topic_type", 1);
			startActivity(intent);
			break;
		}
	}
	
	/**
	 * Uses the loaded order's id, not the orderId field, and reloads on success so the status and
	 * buttons update.
	 */
	private void confirmReceipt() {
		OrderConfirmTask task = new OrderConfirmTask(this) {
			
			protected void handleConfirmResult(BaseEntity json) {
				if(json == null)
					return;
				String code = json.code;
				if("200".equals(code)) {
					loadOrderInfo();
				} else {
					CommonUtility.showToast(json.message);
				}
			}
			
			@Override
			protected String getGroup() {
				return PayActivity.class.getSimpleName();
			}
			
			@Override
			protected void onSuccess(BaseEntity o) {
				handleConfirmResult((BaseEntity) o);
			}
		};
		task.orderid = orderInfo.orderid;
		task.excuteNormalRequest(1, BaseEntity.class);
	}
	
	/**
	 * Creates the real order for itemId. A "200" reply with an order id stores it and goes
	 * straight on to createCharge if an address exists; a "200" reply without an id does nothing
	 * further.
	 */
	private void submitCheckout() {
		CheckoutSubmitTask task = new CheckoutSubmitTask(this) {
			protected void handleSubmitResult(OrderInfoEntity json) {
				if(json == null)
					return;
				String code = json.code;
				if("200".equals(code)) {
					if(!TextUtils.isEmpty(json.orderid)) {
						orderId = json.orderid;
						if(hasAddress())
							createCharge();
					}
				} else {
					CommonUtility.showToast(json.message);
				}
			};
			
			protected String getGroup() {
				return PayActivity.class.getSimpleName();
			};
			
			@Override
			protected void onSuccess(OrderInfoEntity o) {
				handleSubmitResult((OrderInfoEntity) o);
			}
		};
		task.itemid = itemId;
		
		task.excuteNormalRequest(1, OrderInfoEntity.class);
	}
	
	/**
	 * Only checks that an address object exists, not that its fields are filled.
	 */
	final boolean hasAddress() {
		return address != null;
	}
	
	/**
	 * Switches between the filled address card and the add-address prompt; called after each bind
	 * and after the address list returns.
	 */
	private void refreshAddress() {
		if(address != null) {
			addressLayout.setVisibility(View.VISIBLE);
			nameText.setText(address.fullname);
			mobileText.setText(address.mobile);
			// Parts are joined without separators, and a null part shows as the text "null"
			// through string concatenation.
			addressText.setText(address.province + address.city + address.district + address.detail);
			
			addAddressText.setText(R.string.alter_address);
			addressLayout.setVisibility(View.VISIBLE);
			addAddressLayout.setVisibility(View.GONE);
		} else {
			addAddressLayout.setVisibility(View.VISIBLE);
			addAddressText.setText(R.string.add_address);
			addressLayout.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Requests a payment charge for orderId with the chosen channel and address. On success it
	 * opens the app's own wxapi.WXPayEntryActivity with the charge data, and the outcome comes
	 * back through onActivityResult.
	 */
	final void createCharge() {
		PayCreateTask task = new PayCreateTask(this) {
			
			protected void handleChargeResult(Charge ch) {
				if(ch == null)
					return;
				String code = ch.code;
				if("200".equals(code)) {
					Intent intent = new Intent();
		            // The component name is built from the running package name, so the target is
		            // always this app's own activity.
		            String packageName = getPackageName();
		            ComponentName componentName = new ComponentName(
		                    packageName,
		                    packageName + ".wxapi.WXPayEntryActivity");
		            intent.setComponent(componentName);
		            intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE",
		            		ch.data);
		            // Request code 1 is REQUEST_PAY, which onActivityResult checks.
		            startActivityForResult(intent, 1);
				}  else {
					CommonUtility.showToast(ch.message);
				}
			}
			
			@Override
			protected String getGroup() {
				return null;
			}
			
			@Override
			protected void onSuccess(Charge o) {
				handleChargeResult((Charge) o);
			}
			
		};
		task.orderid = orderId;
		task.channel = payChannel;
		task.bean = address;
		task.excuteNormalRequest(1, Charge.class);
	}
	
    //支付页面返回处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Payment results other than RESULT_OK are ignored silently. With RESULT_OK, the
        // pay_result extra is read and only "success" leaves this screen.
        if(requestCode == REQUEST_PAY) {
        	if (resultCode == RESULT_OK) {
        		String result = data.getExtras().getString("pay_result");
        		if("success".equals(result)) {
        			CommonUtility.showToast("恭喜您支付成功了！");
        			Intent intent = new Intent(this, PaySuccessActivity.class);
        			// The local variable shadows the field: the loaded order's id is preferred,
        			// and the field is the fallback when the order id is empty.
        			String orderId = orderInfo.orderid;
        			intent.putExtra("orderid", TextUtils.isEmpty(orderId) ? this.orderId : orderId);
        			if(!Tools.isListEmpty(orderInfo.content))
        				intent.putExtra("img", orderInfo.content.get(0).url);
        			startActivity(intent);
        			finish();
        		} else if("cancel".equals(result)) {
        			CommonUtility.showToast("您取消了支付！");
        		} else {
        			CommonUtility.showToast("支付失败了");
        		}
        	}
        } else if(requestCode == 15 && data != null) {
        	// Result of the address list started with request code 15; a returned null address
        	// switches the screen back to the add-address prompt.
        	address = (AddressBean) data.getSerializableExtra("address");
        	refreshAddress();
        }
    }
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		
		switch(v.getId()) {
		case R.id.layout_wechat:
			selectPayChannel(true);
			break;
		case R.id.layout_alipay:
			selectPayChannel(false);
			break;
		// With an order id the charge is created directly. In checkout mode the order is submitted
		// first, and submitCheckout then creates the charge.
		case R.id.txt_pay:
			if(hasAddress()) {
				if(!TextUtils.isEmpty(orderId)) {
					createCharge();
				} else {
					submitCheckout();
				}
			} else {
				CommonUtility.showToast("清先完善收货人信息");
			}
			break;
		case R.id.txt_state:
			onStateClick();
			break;
		case R.id.txt_order:
			onOrderAction();
			break;
		case R.id.layout_address:
			// the address can only be changed while unpaid or before the order exists; otherwise falls through
			if(orderInfo.status != 1 && TextUtils.isEmpty(itemId))
				break;
		// Reached both from the add-address prompt and, through the fall-through above, from the
		// address card. The current address id is passed so the list can mark it.
		case R.id.layout_notice:
			Intent intent = new Intent(this, AddressListActivity.class);
			intent.putExtra("need_address", true);
			if(address != null)
				intent.putExtra("address_id", address.id);
			startActivityForResult(intent, 15);
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		if(eventBus != null)
			eventBus.unregister(this);
		// Removing every pending callback stops the countdown from touching views after the screen
		// is gone.
		if(handler != null)
			handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * EventBus calls this by its method name when a PaySuccessBackEvent is posted on the default
	 * bus, closing this screen.
	 */
	public void onEvent(PaySuccessBackEvent event) {
		finish();
	}

}
