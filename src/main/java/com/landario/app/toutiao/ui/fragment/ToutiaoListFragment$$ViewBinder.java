/*
 * Connects ToutiaoListFragment's two view fields, the pull-to-refresh frame and the recycler view,
 * to views found under the bound root, and sets them back to null on unbind. bind and unbind only
 * forward to injectViews and resetViews.
 */
package com.landario.app.toutiao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class ToutiaoListFragment$$ViewBinder<T extends ToutiaoListFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T t, Object obj) {
        injectViews(finder, t, obj);
    }

    @Override
    public void unbind(T t) {
        resetViews(t);
    }

    public void injectViews(ButterKnife.Finder finder, T t, Object obj) {
        // findRequiredView looks each id up under obj, and the quoted field text names the field
        // in ButterKnife's error when the view is absent.
        t.frameLayout = (PtrClassicFrameLayout) finder.castView((View) finder.findRequiredView(obj, R.id.ptr_frame, "field 'frameLayout'"), R.id.ptr_frame, "field 'frameLayout'");
        t.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(obj, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
    }

    public void resetViews(T t) {
        t.frameLayout = null;
        t.recyclerView = null;
    }
}
