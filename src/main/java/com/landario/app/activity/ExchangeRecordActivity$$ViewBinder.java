/*
 * Binds and releases the four views that ExchangeRecordActivity uses. bind looks each one up by
 * resource id in the source and casts it to the field's type, and unbind sets the same fields back
 * to null. findRequiredView is used for all four, so a layout that lacks any of these ids fails
 * during binding instead of leaving a null field.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class ExchangeRecordActivity$$ViewBinder<T extends ExchangeRecordActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Delegates so that all lookup logic lives in one public method; unbind mirrors this
        // through unbindViews.
        injectViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void injectViews(ButterKnife.Finder finder, final T target, Object source) {
        // The description string only labels the field in the error raised when the view is absent
        // or has the wrong type.
        View view = (View) finder.findRequiredView(source, R.id.exchange_ptr_frame, "field 'ptrLayout'");
        target.ptrFrame = 
                (PtrClassicFrameLayout) finder.castView(view, R.id.exchange_ptr_frame, "field 'ptrLayout'");

        view = (View) finder.findRequiredView(source, R.id.exchange_recycler_view, "field " +
                "'mRecyclerView'");
        target.recyclerView = 
                (RecyclerView) finder.castView(view, R.id.exchange_recycler_view, "field " +
                        "'mRecyclerView'");

        view = (View) finder.findRequiredView(source, R.id.empty_layout, "field 'emptyLayout'");
        target.emptyLayout = 
                (LinearLayout) finder.castView(view, R.id.empty_layout, "field 'emptyLayout'");

        view = (View) finder.findRequiredView(source, R.id.empty_to_exchange_text, "field 'mTextView'");
        target.emptyText = 
                (TextView) finder.castView(view, R.id.empty_to_exchange_text, "field 'mTextView'");


    }

    /**
     * 对Butterknife库输出的以T为类型的ViewBinder类进行反绑定操作，解绑所有View
     *
     * @param target 输出类的对象实例
     */
    public void unbindViews(T target) {
        // Clears exactly the fields set in injectViews, so the activity stops holding views that
        // belong to a destroyed layout.
        target.ptrFrame = null;
        target.recyclerView = null;
        target.emptyLayout = null;
        target.emptyText = null;
    }
}
