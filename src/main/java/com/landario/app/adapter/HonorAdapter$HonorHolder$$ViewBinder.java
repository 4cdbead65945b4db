/*
 * Looks up HonorHolder's four views by id with ButterKnife's Finder and casts each one to its
 * field's type. unbind nulls those same four fields.
 */
package com.landario.app.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class HonorAdapter$HonorHolder$$ViewBinder<T extends HonorAdapter.HonorHolder> implements
        ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // These views are required, so the Finder fails with the quoted label if an id is absent
        // from the source.
        view = finder.findRequiredView(source, R.id.select_img, "field 'imageView'");
        target.selectImage = finder.castView(view, R.id.select_img, "field 'imageView'");
        view = finder.findRequiredView(source, R.id.head_view, "field 'headView'");
        target.headImage = finder.castView(view, R.id.head_view, "field 'headView'");
        view = finder.findRequiredView(source, R.id.honor_item_name, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.honor_item_name, "field 'nameText'");
        view = finder.findRequiredView(source, R.id.honor_item_des_text, "field 'desText'");
        target.desText = finder.castView(view, R.id.honor_item_des_text, "field 'desText'");
    }

    @Override
    public void unbind(T target) {
        target.selectImage = null;
        target.headImage = null;
        target.nameText = null;
        target.desText = null;
    }
}
