/*
 * Shows a row of round page-indicator dots behind the HintView interface. showHintRange sets the
 * alignment and grows or shrinks the row to count children, reusing existing ones, then re-applies
 * the current index; showHint moves the highlight. Every child shares the same two 8 dp white
 * circles: selectedDrawable, at about half alpha, is used for the other dots, and the fully opaque
 * unselectedDrawable marks the current one.
 */
package com.landario.app.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.landario.app.utils.Util;

public class PointHintView extends LinearLayout implements HintView {
  private int count = 0;
  /**
   * The child that holds the highlight; it gets the dimmed drawable back when the highlight moves.
   */
  private int lastIndex = 0;
  private GradientDrawable unselectedDrawable; // 圆形
  private GradientDrawable selectedDrawable; // 圆形
  /**
   * Re-applied by showHintRange so that a range change keeps the highlight where it was.
   */
  private int currentIndex;

  public PointHintView(Context context) {
    super(context);
  }

  public PointHintView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  @Override
  public void showHintRange(int count, int align) {
    setOrientation(HORIZONTAL);
    // 0 aligns left, 1 centre and 2 right; any other value keeps the previous gravity.
    switch (align) {
      case 0:
        setGravity(Gravity.LEFT | Gravity.CENTER);
        break;
      case 1:
        setGravity(Gravity.CENTER);
        break;
      case 2:
        setGravity(Gravity.RIGHT | Gravity.CENTER);
        break;
    }

    this.count = count;

    if (unselectedDrawable == null) {
      unselectedDrawable = new GradientDrawable();
    }

    unselectedDrawable.setColor(0xFFFFFFFF);
    unselectedDrawable.setCornerRadius(Util.dip2px(getContext(), 4));
    unselectedDrawable.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 8));
    if (selectedDrawable == null) {
      selectedDrawable = new GradientDrawable();
    }
    selectedDrawable.setColor(0xFFFFFFFF);
    selectedDrawable.setAlpha(125);
    selectedDrawable.setCornerRadius(Util.dip2px(getContext(), 4));
    selectedDrawable.setSize(Util.dip2px(getContext(), 8), Util.dip2px(getContext(), 8));

    int childCount = this.getChildCount();
    // Existing children are reused. With 5 children and a count of 3, the last 2 are removed from
    // index 3; with 3 children and a count of 5, two dimmed dots are added.
    int offset = Math.abs(childCount - count);
    if (childCount > count) {
      this.removeViews(count, offset);
    } else if (childCount < count) {
      for (int i = 0; i < offset; i++) {
        ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(10, 0, 10, 0);
        imageView.setLayoutParams(params);
        imageView.setBackground(selectedDrawable);
        addView(imageView);
      }
    }
    // If the current index falls outside the new count, showHint does nothing.
    showHint(currentIndex);
  }

  @Override
  public void showHint(int index) {
    // With a count of 0, every index is rejected.
    if (index < 0 || index > count - 1) {
      return;
    }
    currentIndex = index;
    // lastIndex can point past the children after the row shrinks, so that child is only reset
    // while it still exists.
    if (lastIndex < getChildCount()) {
      getChildAt(lastIndex).setBackground(selectedDrawable);
    }
    getChildAt(index).setBackground(unselectedDrawable);
    lastIndex = index;
  }
}
