/*
 * Looks up the five views of an event banner row by id in the source and stores each one, cast to
 * its widget type, in the matching HeaderViewHolder field. Every lookup is required, so a layout
 * missing any of these ids fails during bind rather than leaving a null field. unbind sets the
 * same five fields back to null, so bind has to run again before the holder's views are used.
 */
package com.landario.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class StaggerTagAdapter$HeaderViewHolder$$ViewBinder<T extends StaggerTagAdapter.HeaderViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // The description string names the target field, so a failed lookup or cast reports which
        // field the view was meant for.
        target.headViewLayout = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.head_view_layout, "field 'headViewLayout'"),
                R.id.head_view_layout, "field 'headViewLayout'");
        target.contentText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stagger_head_content_text, "field 'contentText'"),
                R.id.stagger_head_content_text, "field 'contentText'");
        target.topicNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stagger_topic_num_text, "field 'topicNumText'"),
                R.id.stagger_topic_num_text, "field 'topicNumText'");
        target.usrNumText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.stagger_head_usr_num, "field 'usrNumText'"),
                R.id.stagger_head_usr_num, "field 'usrNumText'");
        target.headerImage = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.stagger_head_image_view, "field 'headerImage'"),
                R.id.stagger_head_image_view, "field 'headerImage'");
    }

    @Override
    public void unbind(T target) {
        target.headViewLayout = null;
        target.contentText = null;
        target.topicNumText = null;
        target.usrNumText = null;
        target.headerImage = null;
    }
}
