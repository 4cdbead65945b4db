/*
 * Wires the AuctionTemplete18Holder's title and RecyclerView. bind looks up each required id in
 * the source view, casts it to the field's type and assigns it, failing if either is absent or
 * mistyped. unbind clears both fields.
 */
package com.landario.app.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class AuctionTemplete18Holder$$ViewBinder<T extends AuctionTemplete18Holder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.title, "field 'title'");
        target.title = finder.castView(view, R.id.title, "field 'title'");
    }

    @Override
    public void unbind(T target) {
        target.recyclerView = null;
        target.title = null;
    }
}
