/*
 * Fills and clears the seven view fields of JiangBaDetailAdapter.BusinessHolder. bind looks up
 * each view by its id in the source and casts it to the field's type. unbind sets the same fields
 * back to null. The holder's constructor reaches this class through ButterKnife.bind(this,
 * itemView).
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class JiangBaDetailAdapter$BusinessHolder$$ViewBinder<T extends JiangBaDetailAdapter.BusinessHolder> implements
	ButterKnife.ViewBinder<T>
{

	@Override
	public void bind(ButterKnife.Finder finder, T target, Object source)
	{
		fillFields(finder, target, source);
	}

	@Override
	public void unbind(T target)
	{
		clearFields(target);
	}

	/**
	 * Each findRequiredView fails if the id is not in the source, and each castView fails if the
	 * view is not of the field's type, so the layout must hold all seven ids with matching view
	 * types. The quoted field names only feed those failure messages, and salesText and fansText
	 * appear there as salesNumText and fansNumText.
	 */
	public void fillFields(ButterKnife.Finder finder, T target, Object source)
	{
		target.headImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.head_img, "field 'headImg'"), R.id.head_img,
			"field 'headImg'");
		target.nameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.usr_name_text, "field 'nameText'"),
			R.id.usr_name_text, "field 'nameText'");
		target.creditView = (CreditView) finder.castView(
			(View) finder.findRequiredView(source, R.id.mic_auction_detail_credit, "field 'creditView'"),
			R.id.mic_auction_detail_credit, "field 'creditView'");
		target.appraiseText = (TextView) finder.castView(
			(View) finder.findRequiredView(source, R.id.shop_appraise_text, "field 'appraiseText'"), R.id.shop_appraise_text,
			"field 'appraiseText'");
		target.salesText = (TextView) finder.castView(
			(View) finder.findRequiredView(source, R.id.shop_sales_num_text, "field 'salesNumText'"), R.id.shop_sales_num_text,
			"field 'salesNumText'");
		target.fansText = (TextView) finder.castView(
			(View) finder.findRequiredView(source, R.id.shop_fans_num_text, "field 'fansNumText'"), R.id.shop_fans_num_text,
			"field 'fansNumText'");
		target.toShopText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.to_shop_text, "field 'toShopText'"),
			R.id.to_shop_text, "field 'toShopText'");
	}

	/**
	 * Drops every view reference that fillFields set, so the holder keeps no views after unbind.
	 */
	public void clearFields(T target)
	{
		target.headImg = null;
		target.nameText = null;
		target.creditView = null;
		target.appraiseText = null;
		target.salesText = null;
		target.fansText = null;
		target.toShopText = null;
	}
}
