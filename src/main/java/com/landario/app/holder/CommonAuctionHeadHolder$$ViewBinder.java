/*
 * Connects a CommonAuctionHeadHolder's seven view fields to the views with matching ids under a
 * source, and clears them again. bind and unbind only hand off to bindViews and unbindViews, which
 * hold the whole mapping. Each id used here has to match the @Bind annotation on the same field in
 * the holder.
 */
package com.landario.app.holder;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CommonAuctionHeadHolder$$ViewBinder<T extends CommonAuctionHeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Each field is found with findRequiredView, which throws with the quoted field description if
     * the id is absent under source. The view is then cast to the field's widget type, and the id
     * and description are passed again so a failed cast names the same field.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        target.imgLayout = (GridLayout) finder.castView((View) finder.findRequiredView(source, R.id.activity_img_layout, "field 'imgLayout'"), R.id.activity_img_layout, "field 'imgLayout'");
        target.itemImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_item_img, "field 'itemImg'"), R.id.activity_item_img, "field 'itemImg'");
        target.itemImgAlpha = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.activity_item_img_alpha, "field 'itemImgAlp'"), R.id.activity_item_img_alpha, "field 'itemImgAlp'");
        target.titleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_title_text, "field 'titleText'"), R.id.activity_title_text, "field 'titleText'");
        target.subTitleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_sub_title_text, "field 'subTitleText'"), R.id.activity_sub_title_text, "field 'subTitleText'");
        target.noticeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_notice_text, "field 'noticeText'"), R.id.activity_notice_text, "field 'noticeText'");
        target.timeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.activity_time_text, "field 'timeText'"), R.id.activity_time_text, "field 'timeText'");
    }

    /**
     * Nulling every field lets the holder drop its view references after unbinding; a field added
     * to bindViews needs a matching line here.
     */
    public void unbindViews(T target) {
        target.imgLayout = null;
        target.itemImg = null;
        target.itemImgAlpha = null;
        target.titleText = null;
        target.subTitleText = null;
        target.noticeText = null;
        target.timeText = null;
    }
}
