/*
 * Binds NewInputWidget's view fields to the views in its inflated layout, and later clears them.
 * bind hands off to bindViews, which looks up each field's view by resource id in the source and
 * casts it to the field's declared type. unbind hands off to unbindViews, which nulls the same
 * fields. The widget calls ButterKnife.bind(this, view) only after inflating its layout, because
 * every lookup here is a required one and needs the ids to be present in that tree.
 */
package com.landario.app.widget;

import android.view.View;

import butterknife.ButterKnife;

import com.landario.app.R;

/**
 * The type parameter accepts NewInputWidget or any subclass, so one binder serves them all. Fields
 * are assigned directly, which is why the widget declares them without the private modifier.
 */
public class NewInputWidget$$ViewBinder<T extends NewInputWidget> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        bindViews(finder, target, source);
    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    /**
     * Each field takes a required-view lookup and then a cast, both keyed by the same id. The
     * quoted description is used only in the error ButterKnife raises when the id is missing from
     * the source or the view has the wrong type.
     */
    public void bindViews(ButterKnife.Finder finder, T target, Object source) {
        View view = finder.findRequiredView(source, R.id.new_input_widget_first_layout, "field 'firstLayout'");
        target.firstLayout = finder.castView(view, R.id.new_input_widget_first_layout, "field 'firstLayout'");

        view = finder.findRequiredView(source, R.id.new_input_widget_text, "field 'inputTextView'");
        target.inputTextView = finder.castView(view, R.id.new_input_widget_text, "field 'inputTextView'");

        view = finder.findRequiredView(source, R.id.new_input_widget_pinglun_img, "field 'pingLunImg'");
        target.pingLunImg = finder.castView(view, R.id.new_input_widget_pinglun_img, "field 'pingLunImg'");

        view = finder.findRequiredView(source, R.id.new_input_widget_share_img, "field 'shareImg'");
        target.shareImg = finder.castView(view, R.id.new_input_widget_share_img, "field 'shareImg'");

        view = finder.findRequiredView(source, R.id.new_input_widget_pinglun_num_text, "field 'pingLunNumtext'");
        target.pingLunNumText = finder.castView(view, R.id.new_input_widget_pinglun_num_text, "field 'pingLunNumtext'");

        view = finder.findRequiredView(source, R.id.new_input_widget_second_layout, "field 'secondLayout'");
        target.secondLayout = finder.castView(view, R.id.new_input_widget_second_layout, "field 'secondLayout'");

        view = finder.findRequiredView(source, R.id.new_input_widget_image_layout, "field 'imageLayout'");
        target.imageLayout = finder.castView(view, R.id.new_input_widget_image_layout, "field 'imageLayout'");

        view = finder.findRequiredView(source, R.id.new_input_widget_picture_image, "field 'imageView'");
        target.pictureImageView = finder.castView(view, R.id.new_input_widget_picture_image, "field 'imageView'");

        view = finder.findRequiredView(source, R.id.new_input_widget_picture_del_img, "field 'delImg'");
        target.delImg = finder.castView(view, R.id.new_input_widget_picture_del_img, "field 'delImg'");

        view = finder.findRequiredView(source, R.id.new_input_widget_icon_layout, "field 'iconLayout'");
        target.iconLayout = finder.castView(view, R.id.new_input_widget_icon_layout, "field 'iconLayout'");

        view = finder.findRequiredView(source, R.id.new_input_widget_input_text, "field 'inputEdit'");
        target.inputEdit = finder.castView(view, R.id.new_input_widget_input_text, "field 'inputEdit'");

        view = finder.findRequiredView(source, R.id.new_input_widget_face_image, "field 'faceImage'");
        target.faceImage = finder.castView(view, R.id.new_input_widget_face_image, "field 'faceImage'");

        view = finder.findRequiredView(source, R.id.new_input_widget_send_text, "field 'sendText'");
        target.sendText = finder.castView(view, R.id.new_input_widget_send_text, "field 'sendText'");

        view = finder.findRequiredView(source, R.id.new_input_widget_face_layout, "field 'faceLayout'");
        target.faceLayout = finder.castView(view, R.id.new_input_widget_face_layout, "field 'faceLayout'");

        // These three ids have no new_input_widget prefix. They are still looked up in the same
        // source view, so the inflated layout must contain them as well.
        view = finder.findRequiredView(source, R.id.face_item_layout, "field 'faceItemLayout'");
        target.faceItemLayout = finder.castView(view, R.id.face_item_layout, "field 'faceItemLayout'");

        view = finder.findRequiredView(source, R.id.new_input_widget_face_view_pager, "field 'faceViewPager'");
        target.faceViewPager = finder.castView(view, R.id.new_input_widget_face_view_pager, "field 'faceViewPager'");

        view = finder.findRequiredView(source, R.id.new_input_widget_dot_view_layout, "field 'dotViewLayout'");
        target.dotViewLayout = finder.castView(view, R.id.new_input_widget_dot_view_layout, "field 'dotViewLayout'");

        // The id is named as a layout, but the view it finds is cast to the field's declared type,
        // HorizontalScrollView. The layout must declare that view type to match.
        view = finder.findRequiredView(source, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");
        target.styleScrollView = finder.castView(view, R.id.face_parent_horizontal_layout, "field 'styleScrollView'");

        view = finder.findRequiredView(source, R.id.face_add_layout, "field 'faceAddLayout'");
        target.faceAddLayout = finder.castView(view, R.id.face_add_layout, "field 'faceAddLayout'");

        view = finder.findRequiredView(source, R.id.new_input_want_text, "field 'wantText'");
        target.wantText = finder.castView(view, R.id.new_input_want_text, "field 'wantText'");

        view = finder.findRequiredView(source, R.id.new_input_widget_pinglun_layout, "field 'pingLunLayout'");
        target.pingLunLayout = finder.castView(view, R.id.new_input_widget_pinglun_layout, "field 'pingLunLayout'");
    }

    /**
     * Nulls the same 21 fields that bindViews sets, which lets the widget's views be released. Any
     * widget method that dereferences a field without a null check must not run after this.
     */
    public void unbindViews(T target) {
        target.firstLayout = null;
        target.inputTextView = null;
        target.pingLunImg = null;
        target.shareImg = null;
        target.pingLunNumText = null;
        target.secondLayout = null;
        target.imageLayout = null;
        target.pictureImageView = null;
        target.delImg = null;
        target.iconLayout = null;
        target.inputEdit = null;
        target.faceImage = null;
        target.sendText = null;
        target.faceLayout = null;
        target.faceItemLayout = null;
        target.faceViewPager = null;
        target.dotViewLayout = null;
        target.styleScrollView = null;
        target.faceAddLayout = null;
        target.wantText = null;
        target.pingLunLayout = null;
    }
}
