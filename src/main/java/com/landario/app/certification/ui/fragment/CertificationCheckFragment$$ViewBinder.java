/*
 * Binds and releases the four TextViews of CertificationCheckFragment by resource id; bind runs
 * from ButterKnife.bind and unbind from ButterKnife.unbind.
 */
package com.landario.app.certification.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class CertificationCheckFragment$$ViewBinder<T extends CertificationCheckFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        // findRequiredView throws if the id is missing from the layout, and the field name in the
        // message identifies which binding failed.
        t.nameText = finder.castView((View) finder.findRequiredView(obj, R.id.name_input_text, "field 'nameText'"),
                R.id.name_input_text, "field 'nameText'");
        t.numberText = finder.castView((View) finder.findRequiredView(obj, R.id.id_card_num_text, "field 'numberText'"),
                R.id.id_card_num_text, "field 'numberText'");
        t.checkText = finder.castView((View) finder.findRequiredView(obj, R.id.certification_check_text, "field 'checkText'"),
                R.id.certification_check_text, "field 'checkText'");
        t.passText = finder.castView((View) finder.findRequiredView(obj, R.id.certification_pass_text, "field 'passText'"),
                R.id.certification_pass_text, "field 'passText'");
    }

    @Override
    public void unbind(T t) {
        // Clearing the references after the view is destroyed keeps the fragment from holding onto
        // the old views.
        t.nameText = null;
        t.numberText = null;
        t.checkText = null;
        t.passText = null;
    }
}
