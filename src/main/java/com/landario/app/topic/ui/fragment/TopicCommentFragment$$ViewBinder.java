/*
 * Connects three views of the comment fragment's layout to its fields by id, and unbind clears the
 * same three fields. ButterKnife.bind in the fragment's onCreateView runs bind, and
 * ButterKnife.unbind in onDestroyView runs unbind.
 */
package com.landario.app.topic.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;

public class TopicCommentFragment$$ViewBinder<T extends TopicCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required, so a layout without one of these ids fails here instead of
        // leaving a null field.
        view = finder.findRequiredView(source, R.id.topic_comment_recycler_view, "field \'mRecyclerView\'");
        target.recyclerView = finder.<RecyclerView>castView(view, R.id.topic_comment_recycler_view, "field \'mRecyclerView\'");
        view = finder.findRequiredView(source, R.id.topic_comment_ptr_frame, "field \'mPtrFrame\'");
        target.ptrFrame = finder.<PtrClassicFrameLayout>castView(view, R.id.topic_comment_ptr_frame, "field \'mPtrFrame\'");
        view = finder.findRequiredView(source, R.id.bottom_view, "field \'mBottomView\'");
        // bottomView is declared as a plain View, so it is assigned without a cast.
        target.bottomView = view;
    }

    @Override
    public void unbind(T target) {
        // Clearing the fields drops references to the destroyed view hierarchy.
        target.recyclerView = null;
        target.ptrFrame = null;
        target.bottomView = null;
    }
}
