/*
 * Copies the seven views the comment list screen needs from a view source into the activity's
 * package-visible fields, and clears them again. bind passes straight to bindViews, which looks up
 * each id with findRequiredView and then casts the view to the field's declared type. unbind
 * passes to unbindViews, which nulls the same seven fields, so the activity keeps no view
 * references once it is unbound.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

/**
 * CommentListActivity' View Binding
 */
public class CommentListActivity$$ViewBinder<T extends com.landario.app.activity.CommentListActivity>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Simple view injection
     *
     * @param finder The view finder to use
     * @param target Target class for view binding
     * @param source The view source
     */
    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {
        // Each id is looked up before its cast. The quoted text is only the description
        // ButterKnife puts in its exception when a required view is absent or has the wrong type,
        // so binding stops at the first such view.
        View view;
        view = finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
        target.ptrFrameLayout = finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");
        view = finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");
        view = finder.findRequiredView(source, R.id.empty_text, "field 'emptyText'");
        target.emptyText = finder.castView(view, R.id.empty_text, "field 'emptyText'");
        view = finder.findRequiredView(source, R.id.input_layout, "field 'inputLayout'");
        target.inputLayout = finder.castView(view, R.id.input_layout, "field 'inputLayout'");
        view = finder.findRequiredView(source, R.id.input_comment_edit, "field 'inputEdit'");
        target.inputEdit = finder.castView(view, R.id.input_comment_edit, "field 'inputEdit'");
        view = finder.findRequiredView(source, R.id.input_send_text, "field 'inputText'");
        target.inputSendText = finder.castView(view, R.id.input_send_text, "field 'inputText'");
    }

    /**
     * Simple view value clearing
     *
     * @param target Target class for view binding
     */
    public void unbindViews(T target) {
        // Nulls exactly the set that bindViews fills, so a new bound view must be added to both
        // methods.
        target.ptrFrameLayout = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyText = null;
        target.inputLayout = null;
        target.inputEdit = null;
        target.inputSendText = null;
    }
}
