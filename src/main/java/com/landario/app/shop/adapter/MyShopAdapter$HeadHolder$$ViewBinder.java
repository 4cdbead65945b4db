/*
 * Looks up the shop card's eight views by id in the source, casts each one to the type of its
 * HeadHolder field and stores it there; unbindViews sets the same eight fields back to null. bind
 * and unbind only forward to these two methods. A missing id or a wrong view type stops the
 * binding with an error that names the description string, and for several fields that string
 * differs from the field name.
 */
package com.landario.app.shop.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.CreditView;

public class MyShopAdapter$HeadHolder$$ViewBinder<T extends MyShopAdapter.HeadHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        bindViews(finder, target, source);
    }

    public void bindViews(ButterKnife.Finder finder, final T target, Object source) {

        //Bind fields with annonation.
        View iconImgView = (View) finder.findRequiredView(source, R.id.shop_icon_img, "field 'shopIconImg'");
        // Each pair follows the same pattern: findRequiredView fetches the view by id, and
        // castView converts it to the field's type.
        target.iconImg = (ImageView) finder.castView(iconImgView, R.id.shop_icon_img, "field 'shopIconImg'");
        View nameTextView = (View) finder.findRequiredView(source, R.id.shop_name_text, "field 'shopNameText'");
        target.nameText = (TextView) finder.castView(nameTextView, R.id.shop_name_text, "field 'shopNameText'");
        View creditViewView = (View) finder.findRequiredView(source, R.id.credit_view, "field 'creditView'");
        target.creditView = (CreditView) finder.castView(creditViewView, R.id.credit_view, "field 'creditView'");
        View arrowImgView = (View) finder.findRequiredView(source, R.id.shop_info_arrow, "field 'arrowImg'");
        target.arrowImg = (ImageView) finder.castView(arrowImgView, R.id.shop_info_arrow, "field 'arrowImg'");
        View salesTextView = (View) finder.findRequiredView(source, R.id.shop_sales_text, "field 'salesText'");
        target.salesText = (TextView) finder.castView(salesTextView, R.id.shop_sales_text, "field 'salesText'");
        View fanceTextView = (View) finder.findRequiredView(source, R.id.shop_fance_text, "field 'fanceText'");
        target.fanceText = (TextView) finder.castView(fanceTextView, R.id.shop_fance_text, "field 'fanceText'");
        View goodTextView = (View) finder.findRequiredView(source, R.id.shop_good_text, "field 'shopGoodText'");
        target.goodText = (TextView) finder.castView(goodTextView, R.id.shop_good_text, "field 'shopGoodText'");
        View dataRecyclerViewView = (View) finder.findRequiredView(source, R.id.shop_data_recycler_view, "field 'recyclerView'");
        // dataRecyclerView gets no layout manager or adapter here; bindHeadHolder in MyShopAdapter
        // creates them the first time a status-1 shop is bound.
        target.dataRecyclerView = (RecyclerView) finder.castView(dataRecyclerViewView, R.id.shop_data_recycler_view, "field 'recyclerView'");

    }

    @Override
    public void unbind(T target) {
        unbindViews(target);
    }

    public void unbindViews(T target) {

        // Nulling every field set in bindViews drops the holder's references to its views after
        // unbind.
        target.iconImg = null;
        target.nameText = null;
        target.creditView = null;
        target.arrowImg = null;
        target.salesText = null;
        target.fanceText = null;
        target.goodText = null;
        target.dataRecyclerView = null;
    }
}
