/*
 * Connects BaPublishFragment's view fields to the views of its inflated layout, and disconnects
 * them again. bind asks the ButterKnife finder for each layout id with findRequiredView, then
 * casts the result to the field's declared type with castView; fields typed as plain View take the
 * found view as is. unbind sets the same fields back to null. bind has to run against a source
 * that already holds the inflated layout, and the fragment must not use these fields once unbind
 * has run.
 */
package com.landario.app.mic_auction.jiangba.ui.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.ui.widget.PublishMediaLayout;
import com.landario.app.widget.ToggleButton;

/**
 * The type bound lets bind and unbind write the fragment's fields directly, so every field
 * assigned here has to stay non-private in BaPublishFragment. Renaming a field there means
 * renaming it in both methods here.
 */
public class BaPublishFragment$$ViewBinder<T extends BaPublishFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * Assigns 52 fields, one lookup at a time. When an id is absent from source, findRequiredView
     * throws, and the quoted description string names the field in the message. When the view
     * found is of another class, castView throws the same way. Fields assigned before a failing
     * lookup stay set and the rest stay untouched, so a partial bind leaves a mix of live and null
     * fields.
     */
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Scratch holder reused by every lookup; only the value from the findRequiredView just
        // before is ever read.
        View view;
        view = finder.findRequiredView(source, R.id.scroll_view, "field 'mScrollView'");
        target.scrollView = (ScrollView) finder.castView(view, R.id.scroll_view, "field 'mScrollView'");
        // These are the title and description inputs. The fragment caps the title at 30 characters
        // through a text watcher, and trims both values before validating and publishing.
        view = finder.findRequiredView(source, R.id.publish_input_title, "field 'publishInputTitleEditText'");
        target.publishInputTitleEditText = (EditText) finder.castView(view, R.id.publish_input_title, "field 'publishInputTitleEditText'");
        view = finder.findRequiredView(source, R.id.publish_input_content, "field 'publishInputContentEditText'");
        target.publishInputContentEditText = (EditText) finder.castView(view, R.id.publish_input_content, "field 'publishInputContentEditText'");
        // The cast target is the app's own PublishMediaLayout, so the layout must declare that
        // widget at this id. The fragment hangs all of its picture and video add, delete and click
        // listeners on it.
        view = finder.findRequiredView(source, R.id.publish_grid_media_layout, "field 'mediaLayout'");
        target.mediaLayout = (PublishMediaLayout) finder.castView(view, R.id.publish_grid_media_layout, "field 'mediaLayout'");
        // This is the start-time row. Its name, value and tip texts are written by the wheel
        // picker's confirm handler, showTime and applyZhuanChangJson, and the row layout itself is
        // the click target that opens the picker.
        view = finder.findRequiredView(source, R.id.paiba_start_time_name_text, "field 'paibaStartTimeNameText'");
        target.paibaStartTimeNameText = (TextView) finder.castView(view, R.id.paiba_start_time_name_text, "field 'paibaStartTimeNameText'");
        view = finder.findRequiredView(source, R.id.paiba_start_time_text, "field 'paibaStartTimeText'");
        target.paibaStartTimeText = (TextView) finder.castView(view, R.id.paiba_start_time_text, "field 'paibaStartTimeText'");
        view = finder.findRequiredView(source, R.id.paiba_times_tip_text, "field 'paibaTimesTipText'");
        target.paibaTimesTipText = (TextView) finder.castView(view, R.id.paiba_times_tip_text, "field 'paibaTimesTipText'");
        view = finder.findRequiredView(source, R.id.paiba_start_time_layout, "field 'paibaStartTimeLayout'");
        target.paibaStartTimeLayout = (RelativeLayout) finder.castView(view, R.id.paiba_start_time_layout, "field 'paibaStartTimeLayout'");
        // Fields declared as plain View get no castView step, so any view class at this id is
        // accepted; the fragment only toggles its visibility. The same holds for the three
        // separator lines bound further down.
        view = finder.findRequiredView(source, R.id.paiba_start_time_line, "field 'paibaStartTimeLine'");
        target.paibaStartTimeLine = view;
        // This is the end-time row. Its layout gets a click listener only when the presenter calls
        // showPaibaLayout.
        view = finder.findRequiredView(source, R.id.publish_time_name_text, "field 'publishTimeNameText'");
        target.publishTimeNameText = (TextView) finder.castView(view, R.id.publish_time_name_text, "field 'publishTimeNameText'");
        view = finder.findRequiredView(source, R.id.publish_time_text, "field 'publishTimeText'");
        target.publishTimeText = (TextView) finder.castView(view, R.id.publish_time_text, "field 'publishTimeText'");
        view = finder.findRequiredView(source, R.id.publish_time_layout, "field 'publishTimeLayout'");
        target.publishTimeLayout = (RelativeLayout) finder.castView(view, R.id.publish_time_layout, "field 'publishTimeLayout'");
        view = finder.findRequiredView(source, R.id.publish_jiang_price_line, "field 'publishJiangLineView'");
        target.publishJiangLineView = view;
        // The cap input bound here sits in the row that applyZhuanChangJson shows when a listing
        // switches to type "4". Its text is parsed as the capPrice that is checked against the
        // base price.
        view = finder.findRequiredView(source, R.id.publish_jiang_cap_price_layout, "field 'publishJiangCapPriceLayout'");
        target.publishJiangCapPriceLayout = (RelativeLayout) finder.castView(view, R.id.publish_jiang_cap_price_layout, "field 'publishJiangCapPriceLayout'");
        view = finder.findRequiredView(source, R.id.publish_jiang_cap_price_text, "field 'pulbishJiangCapPriceText'");
        target.jiangCapPriceEditText = (EditText) finder.castView(view, R.id.publish_jiang_cap_price_text, "field 'pulbishJiangCapPriceText'");
        // These are the start, range and cap rows. Their EditTexts are parsed with Integer.valueOf
        // on publish. The hint of the range input also matters there: an empty range text that has
        // a hint falls back to a step of 10.
        view = finder.findRequiredView(source, R.id.publish_start_price_name_text, "field 'publishStartPriceNameText'");
        target.publishStartPriceNameText = (TextView) finder.castView(view, R.id.publish_start_price_name_text, "field 'publishStartPriceNameText'");
        view = finder.findRequiredView(source, R.id.publish_start_price_text, "field 'publishStartPriceText'");
        target.publishStartPriceText = (EditText) finder.castView(view, R.id.publish_start_price_text, "field 'publishStartPriceText'");
        view = finder.findRequiredView(source, R.id.publish_start_price_layout, "field 'publishStartPriceLayout'");
        target.publishStartPriceLayout = (RelativeLayout) finder.castView(view, R.id.publish_start_price_layout, "field 'publishStartPriceLayout'");
        view = finder.findRequiredView(source, R.id.publish_price_range_name_text, "field 'publishPriceRangeNameText'");
        target.publishPriceRangeNameText = (TextView) finder.castView(view, R.id.publish_price_range_name_text, "field 'publishPriceRangeNameText'");
        view = finder.findRequiredView(source, R.id.publish_price_range_text, "field 'publishPriceRangeText'");
        target.publishPriceRangeText = (EditText) finder.castView(view, R.id.publish_price_range_text, "field 'publishPriceRangeText'");
        view = finder.findRequiredView(source, R.id.publish_price_range_line, "field 'publishPriceRangeLineView'");
        target.publishPriceRangeLineView = view;
        view = finder.findRequiredView(source, R.id.publish_price_range_layout, "field 'publishPriceRangeLayout'");
        target.publishPriceRangeLayout = (RelativeLayout) finder.castView(view, R.id.publish_price_range_layout, "field 'publishPriceRangeLayout'");
        view = finder.findRequiredView(source, R.id.publish_cap_price_text, "field 'publishCapPriceText'");
        target.publishCapPriceText = (EditText) finder.castView(view, R.id.publish_cap_price_text, "field 'publishCapPriceText'");
        view = finder.findRequiredView(source, R.id.publish_cap_tip_text, "field 'publishCapTipText'");
        target.publishCapTipText = (TextView) finder.castView(view, R.id.publish_cap_tip_text, "field 'publishCapTipText'");
        view = finder.findRequiredView(source, R.id.publish_cap_price_line, "field 'publishCapPriceLineView'");
        target.publishCapPriceLineView = view;
        view = finder.findRequiredView(source, R.id.publish_cap_price_layout, "field 'publishCapPriceLayout'");
        target.publishCapPriceLayout = (RelativeLayout) finder.castView(view, R.id.publish_cap_price_layout, "field 'publishCapPriceLayout'");
        // Both containers are cast to LinearLayout. The presenter shows or hides
        // paibaPublishLayout, while the fragment makes no other use of baPublishLayout.
        view = finder.findRequiredView(source, R.id.paiba_publish_layout, "field 'paibaPublishLayout'");
        target.paibaPublishLayout = (LinearLayout) finder.castView(view, R.id.paiba_publish_layout, "field 'paibaPublishLayout'");
        view = finder.findRequiredView(source, R.id.publish_text, "field 'publishText'");
        target.publishText = (TextView) finder.castView(view, R.id.publish_text, "field 'publishText'");
        view = finder.findRequiredView(source, R.id.publish_rule_text, "field 'publishRuleText'");
        target.publishRuleText = (TextView) finder.castView(view, R.id.publish_rule_text, "field 'publishRuleText'");
        view = finder.findRequiredView(source, R.id.publish_rule_name_text, "field 'publishRuleNameText'");
        target.publishRuleNameText = (TextView) finder.castView(view, R.id.publish_rule_name_text, "field 'publishRuleNameText'");
        view = finder.findRequiredView(source, R.id.ba_publish_layout, "field 'baPublishLayout'");
        target.baPublishLayout = (LinearLayout) finder.castView(view, R.id.ba_publish_layout, "field 'baPublishLayout'");
        view = finder.findRequiredView(source, R.id.category_text, "field 'categoryText'");
        target.categoryText = (TextView) finder.castView(view, R.id.category_text, "field 'categoryText'");
        // The three switches in this file (window, jypb and qtbt) are cast to
        // com.landario.app.widget.ToggleButton rather than Android's widget of that name, so the
        // layout has to use that class. The fragment reads them with isToggleOn when it builds the
        // publish bean.
        view = finder.findRequiredView(source, R.id.auction_window_layout, "field 'windowLayout'");
        target.windowLayout = (RelativeLayout) finder.castView(view, R.id.auction_window_layout, "field 'windowLayout'");
        view = finder.findRequiredView(source, R.id.auction_window_text, "field 'windowText'");
        target.windowText = (TextView) finder.castView(view, R.id.auction_window_text, "field 'windowText'");
        view = finder.findRequiredView(source, R.id.auction_window_switch, "field 'windowBtn'");
        target.windowBtn = (ToggleButton) finder.castView(view, R.id.auction_window_switch, "field 'windowBtn'");
        view = finder.findRequiredView(source, R.id.auction_window_tip_text, "field 'windowTipText'");
        target.windowTipText = (TextView) finder.castView(view, R.id.auction_window_tip_text, "field 'windowTipText'");
        // These are the yikoujia inputs. The plain price becomes capPrice for every type other
        // than "1" and "4". The second, new-guest input is shown and checked only when the chosen
        // zhuanchang entry has new_guest "1".
        view = finder.findRequiredView(source, R.id.yikoujia_price_layout, "field 'yikoujiaLayout'");
        target.yikoujiaLayout = (RelativeLayout) finder.castView(view, R.id.yikoujia_price_layout, "field 'yikoujiaLayout'");
        view = finder.findRequiredView(source, R.id.yikoujia_price_text, "field 'yikoujiaPriceEditText'");
        target.yikoujiaPriceEditText = (EditText) finder.castView(view, R.id.yikoujia_price_text, "field 'yikoujiaPriceEditText'");
        view = finder.findRequiredView(source, R.id.yikoujia_new_price_layout, "field 'yikoujiaNewLayout'");
        target.yikoujiaNewLayout = (RelativeLayout) finder.castView(view, R.id.yikoujia_new_price_layout, "field 'yikoujiaNewLayout'");
        view = finder.findRequiredView(source, R.id.yikoujia_new_price_text, "field 'yikoujiaNewPriceEditText'");
        target.yikoujiaNewPriceEditText = (EditText) finder.castView(view, R.id.yikoujia_new_price_text, "field 'yikoujiaNewPriceEditText'");
        view = finder.findRequiredView(source, R.id.yikoujia_new_price_tip_text, "field 'yikoujiaNewPriceTipText'");
        target.yikoujiaNewPriceTipText = (TextView) finder.castView(view, R.id.yikoujia_new_price_tip_text, "field 'yikoujiaNewPriceTipText'");
        // Each jypb and qtbt row comes with a text, a switch and a tip text. onActivityResult
        // hides the rows and tips, then shows them again for each service filter of the chosen
        // category.
        view = finder.findRequiredView(source, R.id.auction_jypb_layout, "field 'jypbLayout'");
        target.jypbLayout = (RelativeLayout) finder.castView(view, R.id.auction_jypb_layout, "field 'jypbLayout'");
        view = finder.findRequiredView(source, R.id.auction_jypb_text, "field 'jypbText'");
        target.jypbText = (TextView) finder.castView(view, R.id.auction_jypb_text, "field 'jypbText'");
        view = finder.findRequiredView(source, R.id.auction_jypb_switch, "field 'jypbBtn'");
        target.jypbBtn = (ToggleButton) finder.castView(view, R.id.auction_jypb_switch, "field 'jypbBtn'");
        view = finder.findRequiredView(source, R.id.auction_jypb_tip_text, "field 'jypbTipText'");
        target.jypbTipText = (TextView) finder.castView(view, R.id.auction_jypb_tip_text, "field 'jypbTipText'");
        view = finder.findRequiredView(source, R.id.auction_qtbt_layout, "field 'qtbtLayout'");
        target.qtbtLayout = (RelativeLayout) finder.castView(view, R.id.auction_qtbt_layout, "field 'qtbtLayout'");
        view = finder.findRequiredView(source, R.id.auction_qtbt_text, "field 'qtbtText'");
        target.qtbtText = (TextView) finder.castView(view, R.id.auction_qtbt_text, "field 'qtbtText'");
        view = finder.findRequiredView(source, R.id.auction_qtbt_switch, "field 'qtbtBtn'");
        target.qtbtBtn = (ToggleButton) finder.castView(view, R.id.auction_qtbt_switch, "field 'qtbtBtn'");
        view = finder.findRequiredView(source, R.id.auction_qtbt_tip_text, "field 'qtbtTipText'");
        target.qtbtTipText = (TextView) finder.castView(view, R.id.auction_qtbt_tip_text, "field 'qtbtTipText'");
        // This is the zhuanchang row with its title text and its image. The fragment uses the
        // image's selected state to mark that an entry is chosen.
        view = finder.findRequiredView(source, R.id.publish_zhuanchang_layout, "field 'zhuanchangLayout'");
        target.zhuanchangLayout = (RelativeLayout) finder.castView(view, R.id.publish_zhuanchang_layout, "field 'zhuanchangLayout'");
        view = finder.findRequiredView(source, R.id.zhuanchang_text, "field 'zhuanchangText'");
        target.zhuanchangText = (TextView) finder.castView(view, R.id.zhuanchang_text, "field 'zhuanchangText'");
        view = finder.findRequiredView(source, R.id.zhuanchang_img, "field 'zhuanchangImg'");
        target.zhuanchangImg = (ImageView) finder.castView(view, R.id.zhuanchang_img, "field 'zhuanchangImg'");
    }

    /**
     * Sets the same 52 fields to null, in the same order as bind, so the fragment holds no views
     * of a destroyed layout. The fragment reaches this through ButterKnife.unbind in
     * onDestroyView. A field added to bind must also be added here, or it keeps its stale view.
     */
    @Override
    public void unbind(T target) {
        target.scrollView = null;
        target.publishInputTitleEditText = null;
        target.publishInputContentEditText = null;
        target.mediaLayout = null;
        target.paibaStartTimeNameText = null;
        target.paibaStartTimeText = null;
        target.paibaTimesTipText = null;
        target.paibaStartTimeLayout = null;
        target.paibaStartTimeLine = null;
        target.publishTimeNameText = null;
        target.publishTimeText = null;
        target.publishTimeLayout = null;
        target.publishJiangLineView = null;
        target.publishJiangCapPriceLayout = null;
        target.jiangCapPriceEditText = null;
        target.publishStartPriceNameText = null;
        target.publishStartPriceText = null;
        target.publishStartPriceLayout = null;
        target.publishPriceRangeNameText = null;
        target.publishPriceRangeText = null;
        target.publishPriceRangeLineView = null;
        target.publishPriceRangeLayout = null;
        target.publishCapPriceText = null;
        target.publishCapTipText = null;
        target.publishCapPriceLineView = null;
        target.publishCapPriceLayout = null;
        target.paibaPublishLayout = null;
        target.publishText = null;
        target.publishRuleText = null;
        target.publishRuleNameText = null;
        target.baPublishLayout = null;
        target.categoryText = null;
        target.windowLayout = null;
        target.windowText = null;
        target.windowBtn = null;
        target.windowTipText = null;
        target.yikoujiaLayout = null;
        target.yikoujiaPriceEditText = null;
        target.yikoujiaNewLayout = null;
        target.yikoujiaNewPriceEditText = null;
        target.yikoujiaNewPriceTipText = null;
        target.jypbLayout = null;
        target.jypbText = null;
        target.jypbBtn = null;
        target.jypbTipText = null;
        target.qtbtLayout = null;
        target.qtbtText = null;
        target.qtbtBtn = null;
        target.qtbtTipText = null;
        target.zhuanchangLayout = null;
        target.zhuanchangText = null;
        target.zhuanchangImg = null;
    }
}
