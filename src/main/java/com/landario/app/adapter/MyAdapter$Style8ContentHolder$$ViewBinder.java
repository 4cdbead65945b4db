/*
 * Binds the six view fields of a MyAdapter.Style8ContentHolder to views looked up by id in a
 * source object, and sets them back to null on unbind. ButterKnife.bind, which the holder's
 * constructor calls, finds this binder from the holder's class name.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MyAdapter$Style8ContentHolder$$ViewBinder<T extends com.landario.app.adapter.MyAdapter.Style8ContentHolder>
        implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, so the row layout must contain all six
        // ids. The text names the field for that error message.
        view = finder.findRequiredView(source, com.landario.app.R.id.style_8_image_view, "field 'imageView'");
        target.imageView = finder.castView(view, com.landario.app.R.id.style_8_image_view, "field 'imageView'");
        view = finder.findRequiredView(source, com.landario.app.R.id.style_8_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, com.landario.app.R.id.style_8_name_text, "field 'nameText'");
        view = finder.findRequiredView(source, com.landario.app.R.id.style_8_tip_view, "field 'tipView'");
        // tipView and line are declared as plain View, so the found view is assigned directly
        // without castView.
        target.tipView = view;
        view = finder.findRequiredView(source, com.landario.app.R.id.line, "field 'line'");
        target.line = view;
        view = finder.findRequiredView(source, com.landario.app.R.id.style_8_new_tip_view, "field 'newTip'");
        target.newTip = finder.castView(view, com.landario.app.R.id.style_8_new_tip_view, "field 'newTip'");
        view = finder.findRequiredView(source, com.landario.app.R.id.style_8_right_tip_text, "field 'tipText'");
        target.tipText = finder.castView(view, com.landario.app.R.id.style_8_right_tip_text, "field 'tipText'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the holder's references to the row's views.
        target.imageView = null;
        target.nameText = null;
        target.tipView = null;
        target.line = null;
        target.newTip = null;
        target.tipText = null;
    }
}
