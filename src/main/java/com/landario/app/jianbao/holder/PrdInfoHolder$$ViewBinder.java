/*
 * Fills PrdInfoHolder's five fields from the inflated layout and clears them again: the name,
 * content and time texts, a more image and an image grid. bind and unbind forward to bindViews and
 * unbindViews. These find each view by resource id, cast it to the field's declared type and later
 * null it.
 */
package com.landario.app.jianbao.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PrdInfoHolder$$ViewBinder<T extends PrdInfoHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.jianbao_detail_name_text, "field 'nameText'");
        target.nameText = finder.castView(view, R.id.jianbao_detail_name_text, "field 'nameText'");
        // jianbao_content_text is the same id the list row uses. It is looked up only inside the
        // source passed here, so the two layouts do not clash.
        view = finder.findRequiredView(source, R.id.jianbao_content_text, "field 'contentText'");
        target.contentText = finder.castView(view, R.id.jianbao_content_text, "field 'contentText'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_more_img, "field 'moreImg'");
        target.moreImg = finder.castView(view, R.id.jianbao_detail_more_img, "field 'moreImg'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_img_layout, "field 'imgLayout'");
        target.imgLayout = finder.castView(view, R.id.jianbao_detail_img_layout, "field 'imgLayout'");
        view = finder.findRequiredView(source, R.id.jianbao_detail_time_text, "field 'timeText'");
        target.timeText = finder.castView(view, R.id.jianbao_detail_time_text, "field 'timeText'");
    }

    public void unbindViews(T target) {
        target.nameText = null;
        target.contentText = null;
        target.moreImg = null;
        target.imgLayout = null;
        target.timeText = null;
    }
}
