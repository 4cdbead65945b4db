/*
 * Connects JiangBaDetailFragment's view fields to its inflated layout for ButterKnife. bind looks
 * up each required view id in source through the Finder, casts it to the field's type and stores
 * it on the target. unbind sets the same seven fields back to null. The fragment calls
 * ButterKnife.bind in onCreateView and ButterKnife.unbind in onDestroyView, so these fields hold
 * views only between those two calls.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.ui.pulltozoomview.PullToZoomRecyclerViewEx;
import com.landario.app.widget.InputWidget;

public class JiangBaDetailFragment$$ViewBinder<T extends JiangBaDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {

        View view;
        //可下拉缩放头部的列表
        view = (View) finder.findRequiredView(source, R.id.jiangba_recyclerview, "field 'pullToZoomRecyclerViewEx'");
        target.pullToZoomRecyclerView = (PullToZoomRecyclerViewEx) finder.castView(view, R.id.jiangba_recyclerview, "field 'pullToZoomRecyclerViewEx'");

        //收藏按钮
        view = (View) finder.findRequiredView(source, R.id.jiangba_comment_img, "field 'subImg'");
        target.favImage = (ImageView) finder.castView(view, R.id.jiangba_comment_img, "field 'subImg'");

        //收藏按钮布局
        view = (View) finder.findRequiredView(source, R.id.jiangba_comment_layout, "field 'subLayout'");
        target.commentLayout = (RelativeLayout) finder.castView(view, R.id.jiangba_comment_layout, "field 'subLayout'");

        //刷新布局
        view = (View) finder.findRequiredView(source, R.id.jiangba_refresh_layout, "field 'refreshLayout'");
        target.refreshLayout = (RelativeLayout) finder.castView(view, R.id.jiangba_refresh_layout, "field 'refreshLayout'");

        //买买买按钮
        view = (View) finder.findRequiredView(source, R.id.end_Text, "field 'btnText'");
        target.buyButtonText = (TextView) finder.castView(view, R.id.end_Text, "field 'btnText'");

        //底部按钮箱布局
        view = (View) finder.findRequiredView(source, R.id.auction_price_num_layout, "field 'bottomLayout'");
        target.bottomLayout = (RelativeLayout) finder.castView(view, R.id.auction_price_num_layout, "field 'bottomLayout'");

        // The quoted string is only the description ButterKnife puts into its error when the id is
        // missing or the view has another type, so it need not match the field name being
        // assigned.
        view = (View) finder.findRequiredView(source, R.id.input_widget, "field 'mInputWidget'");
        target.inputWidget = (InputWidget) finder.castView(view, R.id.input_widget, "field 'mInputWidget'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every bound field lets delayed callbacks in the fragment test for null, as the
        // bottomLayout runnable does.
        target.pullToZoomRecyclerView = null;
        target.favImage = null;
        target.commentLayout = null;
        target.refreshLayout = null;
        target.buyButtonText = null;
        target.bottomLayout = null;
        target.inputWidget = null;
    }
}
