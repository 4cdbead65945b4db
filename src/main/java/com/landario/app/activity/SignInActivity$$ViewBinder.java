/*
 * Connects the sign-in screen's sixteen view fields to the views in its inflated layout, and later
 * clears them. The ButterKnife entry points bind and unbind only cast the untyped target to T and
 * pass it on. bindViews looks up each id in source through the Finder and casts the view to the
 * field's type. unbindViews sets the same fields back to null. The two methods must list the same
 * fields, or a field would keep holding a view after unbind.
 */
package com.landario.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class SignInActivity$$ViewBinder<T extends SignInActivity> implements ButterKnife.ViewBinder {

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source) {
        // The cast is unchecked, so a target that is not a T fails inside bindViews when its first
        // field is assigned.
        bindViews(finder, (T) target, source);
    }

    @Override
    public void unbind(Object target) {
        unbindViews((T) target);
    }

    /**
     * findRequiredView throws when the id is absent from source, and castView throws when the view
     * has another type. The "field '...'" text only names the field in that error. Fields are set
     * in order, so a failure partway leaves the earlier fields bound and the later ones untouched.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        target.tipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_tip_text, "field 'tipText'"), R.id.sign_in_tip_text, "field 'tipText'");
        target.msgText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_msg_text, "field 'msgText'"), R.id.sign_in_msg_text, "field 'msgText'");
        target.ruleText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_rule_text, "field 'ruleText'"), R.id.sign_in_rule_text, "field 'ruleText'");
        // The three card containers are bound as FrameLayout. SignInActivity later reads their
        // layout params as LinearLayout.LayoutParams, which depends on their parent in the layout.
        target.leftLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.sign_left_layout, "field 'leftLayout'"), R.id.sign_left_layout, "field 'leftLayout'");
        target.leftImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_left_image, "field 'leftImage'"), R.id.item_left_image, "field 'leftImage'");
        target.leftText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_left_text, "field 'leftText'"), R.id.item_left_text, "field 'leftText'");
        target.centerLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.sign_center_layout, "field 'centerLayout'"), R.id.sign_center_layout, "field 'centerLayout'");
        target.centerImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_center_image, "field 'centerImage'"), R.id.item_center_image, "field 'centerImage'");
        target.centerText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_center_text, "field 'centerText'"), R.id.item_center_text, "field 'centerText'");
        target.rightLayout = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.sign_right_layout, "field 'rightLayout'"), R.id.sign_right_layout, "field 'rightLayout'");
        target.rightImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.item_right_image, "field 'rightImage'"), R.id.item_right_image, "field 'rightImage'");
        target.rightText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.item_right_text, "field 'rightText'"), R.id.item_right_text, "field 'rightText'");
        target.giftLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_gift_layout, "field 'giftLayout'"), R.id.sign_in_gift_layout, "field 'giftLayout'");
        target.giftViewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_gift_view_pager, "field 'giftViewPager'"), R.id.sign_in_gift_view_pager, "field 'giftViewPager'");
        target.leftArrowImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_left_arrow_img, "field 'leftArrowImg'"), R.id.sign_in_left_arrow_img, "field 'leftArrowImg'");
        target.rightArrowImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.sign_in_right_arrow_img, "field 'rightArrowImg'"), R.id.sign_in_right_arrow_img, "field 'rightArrowImg'");
    }

    /**
     * Nulls exactly the fields bindViews set, so the activity no longer references these views.
     * Any read of them after unbind yields null.
     */
    public void unbindViews(T target) {
        target.tipText = null;
        target.msgText = null;
        target.ruleText = null;
        target.leftLayout = null;
        target.leftImage = null;
        target.leftText = null;
        target.centerLayout = null;
        target.centerImage = null;
        target.centerText = null;
        target.rightLayout = null;
        target.rightImage = null;
        target.rightText = null;
        target.giftLayout = null;
        target.giftViewPager = null;
        target.leftArrowImg = null;
        target.rightArrowImg = null;
    }
}
