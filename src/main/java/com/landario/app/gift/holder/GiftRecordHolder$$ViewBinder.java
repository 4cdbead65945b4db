/*
 * Assigns GiftRecordHolder's avatar image and its two text views from the inflated record row when
 * ButterKnife.bind runs, and clears the same three fields in unbind.
 */
package com.landario.app.gift.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

/** Injector for com.landario.app.gift.holder.GiftRecordHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftRecordHolder> */
public class GiftRecordHolder$$ViewBinder<T extends com.landario.app.gift.holder.GiftRecordHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // A missing id makes findRequiredView throw with the quoted description, and castView checks
    // the view against the field's type before the cast.
    target.userIconImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.gift_user_icon_img, "field 'mGiftUserIconImg'"), R.id.gift_user_icon_img, "field 'mGiftUserIconImg'");
    target.userNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_user_name_text, "field 'mGiftUserNameText'"), R.id.gift_user_name_text, "field 'mGiftUserNameText'");
    target.timeText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.gift_time_text, "field 'mGiftTimeText'"), R.id.gift_time_text, "field 'mGiftTimeText'");
  }

  @Override public void unbind(T target) {
    target.userIconImg = null;
    target.userNameText = null;
    target.timeText = null;
  }
}
