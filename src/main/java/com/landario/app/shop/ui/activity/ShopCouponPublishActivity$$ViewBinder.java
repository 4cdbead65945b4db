/*
 * Wires the coupon publish screen's thirteen view fields to their layout views for ButterKnife.
 * bind looks up each id in the source through the Finder, casts the view to the field's type and
 * stores it on the target, and unbind clears the same fields. The activity reaches both methods
 * through ButterKnife.bind and ButterKnife.unbind. Both lists must therefore stay in step with the
 * activity's @Bind fields.
 */
package com.landario.app.shop.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.ToggleButton;

public class ShopCouponPublishActivity$$ViewBinder<T extends ShopCouponPublishActivity> implements ButterKnife.ViewBinder<T>
{
	      /**
	       * Entry point that ButterKnife calls. For ButterKnife.bind(this) in an activity, the
	       * source searched for views is that same activity.
	       */
	      @Override
	      public void bind(ButterKnife.Finder finder, T target, Object source) { bindViews(finder, target, source); }

	      @Override
	      public void unbind(T target) { unbindViews(target); }

	      /**
	       * Each lookup goes through findRequiredView, so a layout lacking any of these ids fails
	       * the whole bind with an exception instead of leaving a field null. The quoted field
	       * description becomes part of that error message. castView fails in the same way when
	       * the found view is not of the field's type.
	       */
	      public void bindViews(ButterKnife.Finder finder, T target, Object source) { View view;
		        view = finder.findRequiredView(source, R.id.shop_coupon_type_text, "field 'shopCouponTypeText'");
		        target.shopCouponTypeText = ((TextView)finder.castView(view, R.id.shop_coupon_type_text, "field 'shopCouponTypeText'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_type_layout, "field 'shopCouponTypeLayout'");
		        target.shopCouponTypeLayout = ((RelativeLayout)finder.castView(view, R.id.shop_coupon_type_layout, "field 'shopCouponTypeLayout'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_man_edit_text, "field 'shopCouponManEditText'");
		        target.shopCouponManEditText = ((EditText)finder.castView(view, R.id.shop_coupon_man_edit_text, "field 'shopCouponManEditText'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_start_time_text, "field 'shopCouponStartTimeText'");
		        target.shopCouponStartTimeText = ((TextView)finder.castView(view, R.id.shop_coupon_start_time_text, "field 'shopCouponStartTimeText'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_jian_edit_text, "field 'shopCouponJianEditText'");
		        target.shopCouponJianEditText = ((EditText)finder.castView(view, R.id.shop_coupon_jian_edit_text, "field 'shopCouponJianEditText'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_start_time_layout, "field 'shopCouponStartTimeLayout'");
		        target.shopCouponStartTimeLayout = ((RelativeLayout)finder.castView(view, R.id.shop_coupon_start_time_layout, "field 'shopCouponStartTimeLayout'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_end_time_text, "field 'shopCouponEndTimeText'");
		        target.shopCouponEndTimeText = ((TextView)finder.castView(view, R.id.shop_coupon_end_time_text, "field 'shopCouponEndTimeText'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_end_time_layout, "field 'shopCouponEndTimeLayout'");
		        target.shopCouponEndTimeLayout = ((RelativeLayout)finder.castView(view, R.id.shop_coupon_end_time_layout, "field 'shopCouponEndTimeLayout'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_num_switch, "field 'shopCouponNumSwitch'");
		        target.shopCouponNumSwitch = ((ToggleButton)finder.castView(view, R.id.shop_coupon_num_switch, "field 'shopCouponNumSwitch'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_num_edit_text, "field 'shopCouponNumEditText'");
		        target.shopCouponNumEditText = ((EditText)finder.castView(view, R.id.shop_coupon_num_edit_text, "field 'shopCouponNumEditText'"));
		        // The id and the message text say shopCouponNumLayout, but the view is stored in
		        // the activity's field named numLayout. The message text only appears in errors.
		        view = finder.findRequiredView(source, R.id.shop_coupon_num_layout, "field 'shopCouponNumLayout'");
		        target.numLayout = ((RelativeLayout)finder.castView(view, R.id.shop_coupon_num_layout, "field 'shopCouponNumLayout'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_pubish_tip3_text, "field 'shopCouponPubishTip3Text'");
		        target.shopCouponPubishTip3Text = ((TextView)finder.castView(view, R.id.shop_coupon_pubish_tip3_text, "field 'shopCouponPubishTip3Text'"));
		        view = finder.findRequiredView(source, R.id.shop_coupon_publish_text, "field 'shopCouponPublishText'");
		        target.shopCouponPublishText = ((TextView)finder.castView(view, R.id.shop_coupon_publish_text, "field 'shopCouponPublishText'"));
		      }

	      /**
	       * Clears every view reference that bindViews set, so the destroyed activity keeps none.
	       * Any field added to bindViews needs a matching line here.
	       */
	      public void unbindViews(T target) {
		        target.shopCouponTypeText = null;
		        target.shopCouponTypeLayout = null;
		        target.shopCouponManEditText = null;
		        target.shopCouponStartTimeText = null;
		        target.shopCouponJianEditText = null;
		        target.shopCouponStartTimeLayout = null;
		        target.shopCouponEndTimeText = null;
		        target.shopCouponEndTimeLayout = null;
		        target.shopCouponNumSwitch = null;
		        target.shopCouponNumEditText = null;
		        target.numLayout = null;
		        target.shopCouponPubishTip3Text = null;
		        target.shopCouponPublishText = null;
	      }
}
