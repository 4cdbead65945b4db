package com.landario.app.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.WWMViewPager;

/**
 * GuideActivity' View Binding
 */
public class GuideActivity$$ViewBinder<T extends com.landario.app.activity.GuideActivity>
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
        View view;
        view = finder.findRequiredView(source, R.id.guide_view_pager, "field 'mViewPager'");
        target.viewPager = finder.castView(view, R.id.guide_view_pager, "field 'mViewPager'");
        view = finder.findRequiredView(source, R.id.guide_dot_view_layout, "field 'mLayout'");
        target.dotLayout = finder.castView(view, R.id.guide_dot_view_layout, "field 'mLayout'");
        view = finder.findRequiredView(source, R.id.guide_enter_text, "field 'enterText'");
        target.enterText = finder.castView(view, R.id.guide_enter_text, "field 'enterText'");
    }

    /**
     * Simple view value clearing
     *
     * @param target Target class for view binding
     */
    public void unbindViews(T target) {
        // Nulls every field bound in bindViews.
        target.viewPager = null;
        target.dotLayout = null;
        target.enterText = null;
    }
}
