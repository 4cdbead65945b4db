/*
 * Wires TrendActivity's pull-to-refresh frame, list and empty view to their layout ids, and
 * releases them again. bindViews finds each required view in the source and casts it to the
 * field's type. unbindViews nulls the same three fields so the activity stops holding its views.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltorefresh.PtrClassicFrameLayout;

public class TrendActivity$$ViewBinder<T extends TrendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder,target,source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source){
        View frameLayout = finder.findRequiredView(source,R.id.fragment_ptr_frame,"field 'frameLayout'");
        target.ptrFrameLayout = (PtrClassicFrameLayout) finder.castView(frameLayout,R.id.fragment_ptr_frame,"field 'frameLayout'");
        View recyclerView = finder.findRequiredView(source,R.id.recycler_view,"field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(recyclerView,R.id.recycler_view,"field 'mRecyclerView'");
        // emptyView is declared as a plain View, so it is stored without the cast step.
        target.emptyView = finder.findRequiredView(source,R.id.empty_layout,"field 'emptyView'");
    }

    public void unbindViews(T target){
        target.ptrFrameLayout  = null;
        target.recyclerView = null;
        target.emptyView = null;
    }

}
