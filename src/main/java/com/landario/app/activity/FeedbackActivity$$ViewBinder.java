/*
 * Binds and releases the four views of FeedbackActivity. bind finds each one by resource id with
 * findRequiredView and casts it to the field's type, and unbind sets each field back to null. A
 * layout missing any of these ids fails during binding, and the description strings name the field
 * in that error.
 */
package com.landario.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class FeedbackActivity$$ViewBinder<T extends FeedbackActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Keeps the lookup in one public method, mirrored by unbindViews for unbind.
        injectViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void injectViews(ButterKnife.Finder finder, final T target, Object source) {
        // The cast checks that the view with this id really is an EditText before it is stored.
        View view = (View) finder.findRequiredView(source, R.id.feed_back_edit_text, "field 'feedBackEditText'");
        target.feedBackEditText =
                (EditText) finder.castView(view, R.id.feed_back_edit_text, "field 'feedBackEditText'");

        view = (View) finder.findRequiredView(source, R.id.feed_back_img, "field 'feedBackImg'");
        target.feedBackImg =
                (ImageView) finder.castView(view, R.id.feed_back_img, "field 'feedBackImg'");

        view = (View) finder.findRequiredView(source, R.id.feed_back_del_img, "field 'feedBackDelImg'");
        target.feedBackDelImg =
                (ImageView) finder.castView(view, R.id.feed_back_del_img, "field 'feedBackDelImg'");

        view = (View) finder.findRequiredView(source, R.id.feed_back_submit_text, "field 'feedBackSubmitText'");
        target.feedBackSubmitText =
                (TextView) finder.castView(view, R.id.feed_back_submit_text, "field 'feedBackSubmitText'");
    }

    /**
     * 对Butterknife库输出的以T为类型的ViewBinder类进行反绑定操作，解绑所有View
     *
     * @param target 输出类的对象实例
     */
    public void unbindViews(T target) {
        // Exactly the four fields set in injectViews are cleared, so none keeps a view from a
        // destroyed layout.
        target.feedBackEditText = null;
        target.feedBackImg = null;
        target.feedBackDelImg = null;
        target.feedBackSubmitText = null;
    }
}
