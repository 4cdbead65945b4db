/*
 * Binds EmojiWidget's face button and face panel fields to the views with those ids in the given
 * source, and clears both fields again on unbind.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.landario.app.R;

public class EmojiWidget$$ViewBinder<T extends EmojiWidget> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent, and castView checks the view's type; the
        // quoted field name only labels such a failure.
        view = (View) finder.findRequiredView(source, R.id.input_face_image, "field 'faceImage'");
        target.faceImage = (ImageView) finder.castView(view, R.id.input_face_image, "field 'faceImage'");
        view = (View) finder.findRequiredView(source, R.id.face_layout, "field 'faceLayout'");
        target.faceLayout = (LinearLayout) finder.castView(view, R.id.face_layout, "field 'faceLayout'");
    }

    @Override
    public void unbind(T target) {
        target.faceImage = null;
        target.faceLayout = null;
    }
}
