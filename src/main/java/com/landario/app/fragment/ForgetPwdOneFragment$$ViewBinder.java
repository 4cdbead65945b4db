/*
 * Connects three views in the fragment's layout to its click methods through ButterKnife. bind
 * looks up each view by id and gives it a debouncing click listener that calls the matching method
 * on the target. unbind removes nothing.
 */
package com.landario.app.fragment;

import android.view.View;

import com.landario.app.R;

public class ForgetPwdOneFragment$$ViewBinder<T extends com.landario.app.fragment.ForgetPwdOneFragment> implements butterknife.ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(butterknife.ButterKnife.Finder finder,final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout, and the quoted text is the
        // description used in that failure; each lookup below works the same way.
        view = finder.findRequiredView(source, R.id.forget_pwd_one_next_text, "method 'nextClick'");
        // The debouncing listener drops clicks that follow too closely on an earlier one, so a
        // fast double tap runs the handler once.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNextClick();
            }
        });

        view = finder.findRequiredView(source, R.id.del_mobile_image, "method 'mobileDelClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClearPhoneClick();
            }
        });

        view = finder.findRequiredView(source, R.id.forget_pwd_one_get_code_text, "method 'getCodeClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGetCodeClick();
            }
        });
    }

    /**
     * Left empty, so the listeners keep referencing target until the views themselves are
     * released.
     */
    public void unbindViews(T target) {
    }
}
