/*
 * Fills and clears the seven view fields of JiangBaDetailAdapter.JiangBaInfoHolder: the
 * JiangBaProgress bar, the time, price, description, subscribe and browse texts, and an image.
 * bind looks each view up by id in the source, checks its type with castView and assigns it.
 * unbind sets the fields back to null. The holder's constructor reaches this class through
 * ButterKnife.bind(this, itemView).
 */
package com.landario.app.mic_auction.jiangba.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;
import com.landario.app.mic_auction.jiangba.ui.widget.JiangBaProgress;

public class JiangBaDetailAdapter$JiangBaInfoHolder$$ViewBinder<T extends JiangBaDetailAdapter.JiangBaInfoHolder>
    implements ButterKnife.ViewBinder<T>
{

  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source)
  {
    fillFields(finder, target, source);
  }

  @Override
  public void unbind(T target)
  {
    clearFields(target);
  }

  /**
   * The order of lookups does not matter, but each id must exist in the inflated layout or
   * findRequiredView fails. The quoted names such as jiangbaDetailProgress only appear in failure
   * messages and differ from the field names used here. The progress field must be a
   * JiangBaProgress view, or castView fails.
   */
  public void fillFields(ButterKnife.Finder finder, T target, Object source)
  {
    target.progress = (JiangBaProgress) finder.castView((View) finder.findRequiredView(source,
        R.id.jiangba_detail_progress, "field 'jiangbaDetailProgress'"),
        R.id.jiangba_detail_progress, "field 'jiangbaDetailProgress'");
    target.timeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.jiangba_detail_time_text,
            "field 'jiangbaDetailTimeText'"), R.id.jiangba_detail_time_text,
        "field 'jiangbaDetailTimeText'");
    target.priceText = (TextView) finder
        .castView(
            (View) finder.findRequiredView(source, R.id.jiangba_detail_price_text,
                "field 'jiangbaDetailPriceText'"),
            R.id.jiangba_detail_price_text, "field 'jiangbaDetailPriceText'");
    target.desText = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.jiangba_des_text,
        "field 'jiangbaDesText'"), R.id.jiangba_des_text, "field 'jiangbaDesText'");
    target.subscribeText = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.jiangba_detail_subscribe_text,
            "field 'jiangbaDetailSubscribeText'"),
        R.id.jiangba_detail_subscribe_text, "field 'jiangbaDetailSubscribeText'");
    target.browseText = (TextView) finder.castView((View) finder.findRequiredView(source,
        R.id.jiangba_detail_browse_text, "field 'jiangbaDetailBrowseText'"),
        R.id.jiangba_detail_browse_text, "field 'jiangbaDetailBrowseText'");
    target.oneImg = (ImageView) finder.castView((View) finder.findRequiredView(source,
        R.id.jiangba_one_img, "field 'oneImg'"), R.id.jiangba_one_img, "field 'oneImg'");
  }

  /**
   * Nulls all seven references set in fillFields so that, after unbind, the holder keeps no views.
   */
  public void clearFields(T target)
  {
    target.progress = null;
    target.timeText = null;
    target.priceText = null;
    target.desText = null;
    target.subscribeText = null;
    target.browseText = null;
    target.oneImg = null;
  }
}
