/*
 * Fills the six view fields of AppraisalHolder from its inflated layout and clears them again.
 * bind and unbind only forward to bindViews and unbindViews. bindViews finds each view by resource
 * id in the source and casts it to the field's declared type, and unbindViews nulls the same six
 * fields.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AppraisalHolder$$ViewBinder<T extends AppraisalHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails instead of returning null when the layout lacks the id, and it
        // puts the quoted field label in the failure message. The view it finds is then cast to
        // the type of the field being assigned.
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_img, "field 'imgView'");
        target.imgView = finder.castView(view, R.id.jianbao_detail_appraisal_img, "field 'imgView'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_desc_text, "field 'descText'");
        target.descText = finder.castView(view, R.id.jianbao_detail_appraisal_desc_text, "field 'descText'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_left_img, "field 'leftImgView'");
        target.leftImgView = finder.castView(view, R.id.jianbao_detail_appraisal_left_img, "field 'leftImgView'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_right_img, "field 'rightImgView'");
        target.rightImgView = finder.castView(view, R.id.jianbao_detail_appraisal_right_img, "field 'rightImgView'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.jianbao_detail_appraisal_time_text, "field 'timeText'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_appraisal_send_text, "field 'sendText'");
        target.sendText = finder.castView(view, R.id.jianbao_detail_appraisal_send_text, "field 'sendText'");
    }

    public void unbindViews(T target) {
        // Nulling the fields drops the holder's references to the views once they are unbound, and
        // a field must be listed here as well as in bindViews to be cleared.
        target.imgView = null;
        target.descText = null;
        target.leftImgView = null;
        target.rightImgView = null;
        target.timeText = null;
        target.sendText = null;
    }
}
