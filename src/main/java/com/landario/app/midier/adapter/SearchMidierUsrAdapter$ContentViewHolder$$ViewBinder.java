/*
 * Connects the view fields of SearchMidierUsrAdapter.ContentViewHolder to the views of one user
 * row, and later releases them. bind looks up each id in source through the finder and casts the
 * view to the field's type. unbind sets the same eight fields back to null, so the holder's views
 * are usable only between the two calls.
 */
package com.landario.app.midier.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.HeadView;

public class SearchMidierUsrAdapter$ContentViewHolder$$ViewBinder<T extends SearchMidierUsrAdapter.ContentViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * findRequiredView fails when an id is absent from source, and castView fails when the view
     * found is not of the field's type. The quoted field text is used only to describe such a
     * failure.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        target.headView = (HeadView) finder.castView((View) finder.findRequiredView(source, R.id.head_view, "field 'headView'"), R.id.head_view, "field 'headView'");
        target.usrNameText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.usr_name_text, "field 'usrNameText'"), R.id.usr_name_text, "field 'usrNameText'");
        target.manageStateLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.midier_manage_state_layout, "field 'midierManageStateLayout'"), R.id.midier_manage_state_layout, "field 'midierManageStateLayout'");
        target.contributionText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.usr_contribution_text, "field 'contributionText'"), R.id.usr_contribution_text, "field 'contributionText'");
        target.buttonType1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.button_type1, "field 'buttonType1'"), R.id.button_type1, "field 'buttonType1'");
        target.buttonType2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.button_type2, "field 'buttonType2'"), R.id.button_type2, "field 'buttonType2'");
        target.textType = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_type, "field 'textType'"), R.id.text_type, "field 'textType'");
        target.dateText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.date_text, "field 'dateText'"), R.id.date_text, "field 'dateText'");
    }

    /**
     * Clearing every field drops the holder's references to the row's views; any use of these
     * fields after this call sees null.
     */
    public void unbindViews(T target) {
        target.headView = null;
        target.usrNameText = null;
        target.manageStateLayout = null;
        target.contributionText = null;
        target.buttonType1 = null;
        target.buttonType2 = null;
        target.textType = null;
        target.dateText = null;
    }

}
