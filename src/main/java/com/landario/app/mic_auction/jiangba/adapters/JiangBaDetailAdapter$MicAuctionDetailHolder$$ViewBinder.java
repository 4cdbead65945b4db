/*
 * Fills and clears the eight view fields of JiangBaDetailAdapter.MicAuctionDetailHolder: the tab
 * title, the description text with its expand arrow, and the praise, message and share controls.
 * bind takes each view from the source by id, casts it to the field's type and stores it. unbind
 * sets every field back to null. ButterKnife.bind in the holder's constructor selects this class
 * by its name.
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class JiangBaDetailAdapter$MicAuctionDetailHolder$$ViewBinder<T extends JiangBaDetailAdapter.MicAuctionDetailHolder>
	implements ButterKnife.ViewBinder<T>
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
	 * Every view here is required: an id missing from the layout, or a view of the wrong class
	 * such as a praise_layout that is not a LinearLayout, makes the lookup or the cast fail with a
	 * message naming the quoted field.
	 */
	public void fillFields(ButterKnife.Finder finder, T target, Object source)
	{
		target.leftText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.left_tab_text, "field 'leftText'"),
			R.id.left_tab_text, "field 'leftText'");
		target.detailText = (TextView) finder.castView(
			(View) finder.findRequiredView(source, R.id.mic_auction_detail_text, "field 'detailText'"),
			R.id.mic_auction_detail_text, "field 'detailText'");
		target.moreImg = (ImageView) finder.castView(
			(View) finder.findRequiredView(source, R.id.mic_auction_detail_more_img, "field 'moreImg'"),
			R.id.mic_auction_detail_more_img, "field 'moreImg'");
		target.praiseLayout = (LinearLayout) finder.castView(
			(View) finder.findRequiredView(source, R.id.praise_layout, "field 'praiseLayout'"), R.id.praise_layout,
			"field 'praiseLayout'");
		target.praiseImg = (ImageView) finder.castView(
			(View) finder.findRequiredView(source, R.id.praise_image, "field 'praiseImg'"), R.id.praise_image,
			"field 'praiseImg'");
		target.praiseText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.praise_text, "field 'praiseText'"),
			R.id.praise_text, "field 'praiseText'");
		target.msgLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.msg_layout, "field 'msgLayout'"),
			R.id.msg_layout, "field 'msgLayout'");
		target.shareLayout = (LinearLayout) finder.castView(
			(View) finder.findRequiredView(source, R.id.share_layout, "field 'shareLayout'"), R.id.share_layout,
			"field 'shareLayout'");
	}

	/**
	 * Clears the same eight fields that fillFields set, so after unbind the holder keeps no views.
	 */
	public void clearFields(T target)
	{
		target.leftText = null;
		target.detailText = null;
		target.moreImg = null;
		target.praiseLayout = null;
		target.praiseImg = null;
		target.praiseText = null;
		target.msgLayout = null;
		target.shareLayout = null;
	}
}
