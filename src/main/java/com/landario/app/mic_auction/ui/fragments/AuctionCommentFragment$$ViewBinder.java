/*
 * Binds the seven annotated view fields of AuctionCommentFragment to views found by id in the
 * inflated layout, and sets them back to null on unbind. Each lookup goes through
 * findRequiredView, so a missing id stops binding with an error carrying the given field
 * description.
 */
package com.landario.app.mic_auction.ui.fragments;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.qinxd.keyboardlibrary.KeyBoardRootLayout;
import com.landario.app.R;
import com.landario.app.widget.InputWidget;
import com.landario.library.ui.ptr.PtrClassicFrameLayout;

public class AuctionCommentFragment$$ViewBinder<T extends AuctionCommentFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source)
    {
        // Each view is found by id and cast to the field's type; the quoted text appears only in
        // the error raised when the view is missing or has the wrong type.
        target.recyclerView = ((RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recycler_view, "field 'recyclerView'"), R.id.recycler_view, "field 'recyclerView'"));
        target.ptrFrame = ((PtrClassicFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.ptr_frame, "field 'ptrFrame'"), R.id.ptr_frame, "field 'ptrFrame'"));
        target.rootLayout = ((KeyBoardRootLayout)finder.castView((View)finder.findRequiredView(source, R.id.root_layout, "field 'parentLayout'"), R.id.root_layout, "field 'parentLayout'"));
        target.inputWidget = ((InputWidget)finder.castView((View)finder.findRequiredView(source, R.id.input_widget, "field 'mInputWidget'"), R.id.input_widget, "field 'mInputWidget'"));
        target.tipLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.tip_layout, "field 'tipLayout'"), R.id.tip_layout, "field 'tipLayout'"));
        target.tipText = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.base_tip_text, "field 'tipText'"), R.id.base_tip_text, "field 'tipText'"));
        target.imageView = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.base_image_view, "field 'imgView'"), R.id.base_image_view, "field 'imgView'"));
    }

    @Override
    public void unbind(T target)
    {
        // The same seven fields are cleared, so the target no longer holds these views.
        target.recyclerView = null;
        target.ptrFrame = null;
        target.rootLayout = null;
        target.inputWidget = null;
        target.tipLayout = null;
        target.tipText = null;
        target.imageView = null;
    }
}
