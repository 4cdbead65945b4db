/*
 * Connects MidierSelectHolder's fields to the views with the matching ids under source, and clears
 * them again in unbind. Each lookup fails with the quoted description if its view is missing. The
 * typed fields are cast to their declared types, which fails with that description on a mismatch.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierSelectHolder$$ViewBinder<T extends MidierSelectHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.midier_profile_item_bottom_line, "field 'bottomLine'");
        // bottomLine is declared as a plain View, so the found view is stored without a cast.
        target.bottomLine = view;
        view = finder.findRequiredView(source, R.id.midier_head_icon_img, "field 'mMidierHeadIconImg'");
        target.headIconImg= finder.castView(view, R.id.midier_head_icon_img, "field 'mMidierHeadIconImg'");
        view = finder.findRequiredView(source, R.id.midier_name_text, "field 'mMidierNameText'");
        target.nameText= finder.castView(view, R.id.midier_name_text, "field 'mMidierNameText'");
        view = finder.findRequiredView(source, R.id.midier_des_text, "field 'mMidierDesText'");
        target.desText= finder.castView(view, R.id.midier_des_text, "field 'mMidierDesText'");
        view = finder.findRequiredView(source, R.id.midier_select_img, "field 'mMidierSelectImg'");
        target.selectImg=finder.castView(view, R.id.midier_select_img, "field 'mMidierSelectImg'");
    }

    @Override
    public void unbind(T target) {
        // All five fields are nulled, releasing the holder's references to the views.
        target.bottomLine = null;
        target.headIconImg= null ;
        target.nameText  = null ;
        target.desText =  null ;
        target.selectImg = null ;
    }
}
