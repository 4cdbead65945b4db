/*
 * Finds the five views of the refuse-return screen by id and casts each one to its field's type:
 * the reason container, its label, the reason input, the picture list and the confirm button. It
 * assigns them to the activity, and unbind nulls them again. ButterKnife.bind in the activity's
 * initView drives this, and findRequiredView throws if any id is absent from the layout.
 */
package com.landario.app.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class ReturnGoodsSellerRefuseActivity$$ViewBinder<T extends ReturnGoodsSellerRefuseActivity> implements ButterKnife.ViewBinder<T> { @Override
public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local holds each found view just long enough to be cast.
    View view;
    view = finder.findRequiredView(source, R.id.return_goods_write_reason_layout, "field 'writeReasonLayout'");
    target.writeReasonLayout = finder.castView(view, R.id.return_goods_write_reason_layout, "field 'writeReasonLayout'");
    view = finder.findRequiredView(source, R.id.return_goods_reason_name_text, "field 'reasonNameText'");
    target.reasonNameText = finder.castView(view, R.id.return_goods_reason_name_text, "field 'reasonNameText'");
    view = finder.findRequiredView(source, R.id.return_goods_reason_input_edit, "field 'reasonInputEdit'");
    target.reasonInputEdit = finder.castView(view, R.id.return_goods_reason_input_edit, "field 'reasonInputEdit'");
    view = finder.findRequiredView(source, R.id.return_goods_reason_recycler_view, "field 'imgRecyclerView'");
    target.imgRecyclerView = finder.castView(view, R.id.return_goods_reason_recycler_view, "field 'imgRecyclerView'");
    view = finder.findRequiredView(source, R.id.return_goods_confirm_text, "field 'confirmText'");
    target.confirmText = finder.castView(view, R.id.return_goods_confirm_text, "field 'confirmText'");
}

@Override
public void unbind(T target) {
    target.writeReasonLayout = null;
    target.reasonNameText = null;
    target.reasonInputEdit = null;
    target.imgRecyclerView = null;
    target.confirmText = null;
}
}
