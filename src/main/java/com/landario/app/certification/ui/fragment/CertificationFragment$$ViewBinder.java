/*
 * Binds and releases the views of CertificationFragment for ButterKnife. bind and unbind only
 * delegate to bindViews and unbindViews. bindViews looks up each of the twenty views by resource
 * ID in the given source, casts it to the field's type and writes it straight into the fragment's
 * package-visible field. unbindViews sets the same twenty fields back to null.
 */
package com.landario.app.certification.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * ButterKnife 视图绑定类
 */
public class CertificationFragment$$ViewBinder<T extends CertificationFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Called through ButterKnife.bind(this, view) in the fragment's onCreateView, so source is the
     * inflated layout view.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
            bindViews(finder, target, source);
    }

    /**
     * Called through ButterKnife.unbind in the fragment's onDestroyView; after this every bound
     * field of the target is null.
     */
    @Override public void unbind(T target) {
            unbindViews(target);
    }

    /**
     * Each field is filled by findRequiredView and then castView; the quoted field description is
     * what ButterKnife reports if the ID is missing from the source or the view has the wrong
     * type. The fields are written directly, so they cannot be private in CertificationFragment.
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {

        // Required lookup: if name_input_text is absent from the inflated layout, binding fails at
        // once rather than leaving nameInputText null.
        target.nameInputText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.name_input_text, "field 'nameInputText'"), R.id.name_input_text, "field 'nameInputText'");
        target.nameDelImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.name_del_img, "field 'nameDelImg'"), R.id.name_del_img, "field 'nameDelImg'");
        target.idCardNumInputText = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.id_card_num_input_text, "field 'idCardNumInputText'"), R.id.id_card_num_input_text, "field 'idCardNumInputText'");
        target.idCardNumDelImg = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.id_card_num_del_img, "field 'idCardNumDelImg'"), R.id.id_card_num_del_img, "field 'idCardNumDelImg'");
        target.certificationExample1Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_example_1_img, "field 'certificationExample1Img'"), R.id.certification_example_1_img, "field 'certificationExample1Img'");
        target.certification1Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_1_img, "field 'certification1Img'"), R.id.certification_1_img, "field 'certification1Img'");
        target.certificationExample2Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_example_2_img, "field 'certificationExample2Img'"), R.id.certification_example_2_img, "field 'certificationExample2Img'");
        target.certification2Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_2_img, "field 'certification2Img'"), R.id.certification_2_img, "field 'certification2Img'");
        target.certificationExample3Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_example_3_img, "field 'certificationExample3Img'"), R.id.certification_example_3_img, "field 'certificationExample3Img'");
        target.certification3Img = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.certification_3_img, "field 'certification3Img'"), R.id.certification_3_img, "field 'certification3Img'");
        target.certificationTipText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification_tip_text, "field 'certificationTipText'"), R.id.certification_tip_text, "field 'certificationTipText'");
        target.certification1Text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification_1_text, "field 'certification1Text'"), R.id.certification_1_text, "field 'certification1Text'");
        target.certification2Text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification_2_text, "field 'certification2Text'"), R.id.certification_2_text, "field 'certification2Text'");
        target.certification3Text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification_3_text, "field 'certification3Text'"), R.id.certification_3_text, "field 'certification3Text'");
        // The three slot containers use IDs named certification1Layout to certification3Layout,
        // but their fields are named layout1 to layout3.
        target.layout1 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.certification1Layout, "field 'layout1'"), R.id.certification1Layout, "field 'layout1'");
        target.layout2 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.certification2Layout, "field 'layout2'"), R.id.certification2Layout, "field 'layout2'");
        target.layout3 = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.certification3Layout, "field 'layout3'"), R.id.certification3Layout, "field 'layout3'");
        target.submitText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.submit_text, "field 'submitText'"), R.id.submit_text, "field 'submitText'");
        target.reasonText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.certification_reason_text, "field 'reasonText'"), R.id.certification_reason_text, "field 'reasonText'");
        target.nameLayout = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.name_layout, "field 'nameLayout'"), R.id.name_layout, "field 'nameLayout'");
    }

     /**
      * Clears exactly the fields that bindViews set, so views from a destroyed layout are not kept
      * by the fragment.
      */
     public void unbindViews(T target) {
        target.nameInputText = null;
        target.nameDelImg = null;
        target.idCardNumInputText = null;
        target.idCardNumDelImg = null;
        target.certificationExample1Img = null;
        target.certification1Img = null;
        target.certificationExample2Img = null;
        target.certification2Img = null;
        target.certificationExample3Img = null;
        target.certification3Img = null;
        target.certificationTipText = null;
        target.certification1Text = null;
        target.certification2Text = null;
        target.certification3Text = null;
        target.layout1 = null;
        target.layout2 = null;
        target.layout3 = null;
        target.submitText = null;
        target.reasonText = null;
        target.nameLayout = null;
    }

}
