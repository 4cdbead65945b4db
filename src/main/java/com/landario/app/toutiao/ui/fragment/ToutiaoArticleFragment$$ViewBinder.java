/*
 * Binds and clears the fragment's two view fields for ButterKnife. bind hands off to bindFields,
 * which finds each required view by id in the source and casts it into the target's field. unbind
 * hands off to unbindFields, which nulls both fields so the fragment holds no views after
 * teardown.
 */
package com.landario.app.toutiao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class ToutiaoArticleFragment$$ViewBinder<T extends ToutiaoArticleFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindFields(finder,target,source);
    }

    @Override
    public void unbind(T target) {
        unbindFields(target);
    }

    public void bindFields(ButterKnife.Finder finder, T target, Object source) {

        View view;
        // The quoted text only names the field in the error ButterKnife raises when the id is
        // missing or the cast fails. It does not have to match the target's real field name.
        view = (View) finder.findRequiredView(source, R.id.ptr_frame, "field 'frameLayout'");
        target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'frameLayout'");

        view = (View) finder.findRequiredView(source, R.id.wenwan_recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.wenwan_recycler_view, "field 'mRecyclerView'");

    }
    
    public void unbindFields(T target) {

        target.ptrFrame = null;
        target.recyclerView = null;
    }
}
