/*
 * Binds and releases the view fields of JianBaoDetailFragment. bind looks up each required view by
 * id in source, casts it to the field's type and stores it in the matching package-visible field
 * of target. unbind clears the same ten fields to null. The quoted descriptions, such as "field
 * 'mRecyclerView'", only label the finder's error messages and do not have to match the assigned
 * field names.
 */
package com.landario.app.jianbao.ui.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.widget.InputWidget;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class JianBaoDetailFragment$$ViewBinder<T extends JianBaoDetailFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_tip_text, "field 'tipText'");
        target.tipText = (TextView) finder.castView(view, R.id.jianbao_detail_tip_text, "field 'tipText'");
        view = (View) finder.findRequiredView(source, R.id.recycler_view, "field 'mRecyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.recycler_view, "field 'mRecyclerView'");
        view = (View) finder.findRequiredView(source, R.id.ptr_frame, "field 'mPtrFrame'");
        target.ptrFrame = (PtrClassicFrameLayout) finder.castView(view, R.id.ptr_frame, "field 'mPtrFrame'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_price_text, "field 'mPriceText'");
        target.priceText = (TextView) finder.castView(view, R.id.jianbao_detail_price_text, "field 'mPriceText'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_price_layout, "field 'mPriceLayout'");
        target.priceLayout = (LinearLayout) finder.castView(view, R.id.jianbao_detail_price_layout, "field 'mPriceLayout'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_cancle_text, "field 'mCancleText'");
        target.cancelText = (TextView) finder.castView(view, R.id.jianbao_detail_cancle_text, "field 'mCancleText'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_pay_text, "field 'mPayText'");
        target.payText = (TextView) finder.castView(view, R.id.jianbao_detail_pay_text, "field 'mPayText'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_btn_layout, "field 'mBtnLayout'");
        target.btnLayout = (LinearLayout) finder.castView(view, R.id.jianbao_detail_btn_layout, "field 'mBtnLayout'");
        view = (View) finder.findRequiredView(source, R.id.jianbao_detail_bottom_layout, "field 'mBottomLayout'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.jianbao_detail_bottom_layout, "field 'mBottomLayout'");
        view = (View) finder.findRequiredView(source, R.id.input_widget, "field 'mInputWidget'");
        target.inputWidget = (InputWidget) finder.castView(view, R.id.input_widget, "field 'mInputWidget'");
    }

    @Override
    public void unbind(T target) {
        target.tipText = null;
        target.recyclerView = null;
        target.ptrFrame = null;
        target.priceText = null;
        target.priceLayout = null;
        target.cancelText = null;
        target.payText = null;
        target.btnLayout = null;
        target.bottomLayout = null;
        target.inputWidget = null;
    }
}
