/*
 * Connects MidierInfoChangeActivity's four view fields to its layout. bind looks up edit_message,
 * wenwan_title_text, wenwan_title_back_image and save_text as required views and casts each one to
 * its field's type, and unbind sets the same fields back to null. The activity calls
 * ButterKnife.bind after setContentView, so these lookups search the inflated layout.
 */
package com.landario.app.midier.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class MidierInfoChangeActivity$$ViewBinder<T extends MidierInfoChangeActivity>
        implements ButterKnife.ViewBinder
{

    @Override
    public void bind(ButterKnife.Finder finder, Object target, Object source)
    {
        // The unchecked cast relies on target being the activity this binder serves.
        injectViews(finder, (T) target, source);
    }

    public void injectViews(ButterKnife.Finder finder, T activity, Object source)
    {
        activity.editMessage = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.edit_message, "field 'editMessage'"), R.id.edit_message, "field 'editMessage'");
        activity.titleText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.wenwan_title_text, "field 'titleText'"), R.id.wenwan_title_text, "field 'titleText'");
        activity.backImage = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.wenwan_title_back_image, "field 'backImage'"), R.id.wenwan_title_back_image, "field 'backImage'");
        activity.saveText = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.save_text, "field 'saveText'"), R.id.save_text, "field 'saveText'");
    }

    @Override
    public void unbind(Object target)
    {
        resetViews((T) target);
    }

    public void resetViews(T activity)
    {
        activity.editMessage = null;
        activity.titleText = null;
        activity.backImage = null;
        activity.saveText = null;
    }
}
