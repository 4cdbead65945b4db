/*
 * Fills ExpressAdapter.ContentHolder's logoImg and nameText from express_icon_img and
 * express_name_text in the row view. It fails with the field name in the message if either id is
 * missing or holds the wrong view type, and unbind sets both fields back to null.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ExpressAdapter$ContentHolder$$ViewBinder<T extends ExpressAdapter.ContentHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.express_icon_img, "field 'logoImg'");
        target.logoImg = (ImageView) finder.castView(view, R.id.express_icon_img, "field 'logoImg'");
        view = finder.findRequiredView(source, R.id.express_name_text, "field 'nameText'");
        target.nameText = (TextView) finder.castView(view, R.id.express_name_text, "field 'nameText'");
    }

    @Override
    public void unbind(T target) {
        // After this the holder no longer references the row's image or text view.
        target.logoImg = null;
        target.nameText = null;
    }
}
