/*
 * Wires the fragment's three widgets from its inflated view. `bind` looks up each id as a required
 * view, casts it to the field's type and stores it on the target's package-visible field. `unbind`
 * nulls the same three fields, so the fragment stops holding views after its view is torn down.
 */
package com.landario.app.jianbao.ui.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ShouHuoCreateFragment$$ViewBinder<T extends ShouHuoCreateFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // ButterKnife's required lookup fails with an exception naming this field description when
        // the id is missing, instead of leaving the field null.
        view = finder.findRequiredView(source, R.id.shouhuo_edit_text, "field 'mShouhuoEditText'");
        target.editText = finder.castView(view, R.id.shouhuo_edit_text, "field 'mShouhuoEditText'");
        view = finder.findRequiredView(source, R.id.shouhuo_img_recycler_view, "field 'mRecyclerView'");
        target.imgRecyclerView = finder.castView(view, R.id.shouhuo_img_recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.shouhuo_submit_text, "field 'submitText'");
        target.submitText = finder.castView(view, R.id.shouhuo_submit_text, "field 'submitText'");
    }

    @Override
    public void unbind(T target) {
        // Called from the fragment's onDestroyView; any code touching these fields afterwards sees
        // null.
        target.editText = null;
        target.imgRecyclerView = null;
        target.submitText = null;
    }
}
