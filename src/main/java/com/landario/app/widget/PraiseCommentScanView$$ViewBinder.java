/*
 * Binds the six child views of PraiseCommentScanView for Butter Knife. bind looks up each id in
 * the given source through the Finder, casts the result to the field's type and assigns it to the
 * matching package-visible field. unbind sets those same fields back to null. findRequiredView
 * fails when an id is absent, and the quoted field name in each call is used in that failure's
 * message.
 */
package com.landario.app.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.landario.app.R;

public class PraiseCommentScanView$$ViewBinder<T extends PraiseCommentScanView>
  implements ButterKnife.ViewBinder
{
  @Override
  public void bind(ButterKnife.Finder paramFinder, Object paramT, Object paramObject)
  {
    // The unchecked cast relies on Butter Knife passing the PraiseCommentScanView instance this
    // binder is registered for.
    bindViews(paramFinder, (T) paramT, paramObject);
  }

  @Override
  public void unbind(Object paramT)
  {
    unbindViews((T) paramT);
  }

  public void bindViews(ButterKnife.Finder paramFinder, T paramT, Object paramObject)
  {
    // The field names and types must match the @Bind fields in PraiseCommentScanView, which
    // therefore cannot be private.
    paramT.scanText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.scan_text, "field 'scanText'"), R.id.scan_text, "field 'scanText'"));
    paramT.praiseImage = ((ImageView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.praise_image, "field 'praiseImage'"), R.id.praise_image, "field 'praiseImage'"));
    paramT.praiseText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.praise_text, "field 'praiseText'"), R.id.praise_text, "field 'praiseText'"));
    paramT.praiseLayout = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.praise_layout, "field 'praiseLayout'"), R.id.praise_layout, "field 'praiseLayout'"));
    paramT.commentText = ((TextView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_text, "field 'commentText'"), R.id.comment_text, "field 'commentText'"));
    paramT.commentLayout = ((LinearLayout)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.comment_layout, "field 'commentLayout'"), R.id.comment_layout, "field 'commentLayout'"));
  }

  /**
   * Clears exactly the fields bindViews set, so the target no longer holds the views afterwards.
   */
  public void unbindViews(T paramT)
  {
    paramT.scanText = null;
    paramT.praiseImage = null;
    paramT.praiseText = null;
    paramT.praiseLayout = null;
    paramT.commentText = null;
    paramT.commentLayout = null;
  }
}
