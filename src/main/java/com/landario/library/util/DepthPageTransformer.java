/*
 * ViewPager transform that leaves pages on the left on the default slide, while the page on the
 * right fades, shrinks and stays in place underneath.
 */
package com.landario.library.util;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 翻页动画：向左滑出的页面正常移动，向右的页面淡出并缩小沉到下面
 */
public class DepthPageTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.75f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // 完全在左边看不到
            view.setAlpha(0);
        } else if (position <= 0) { // [-1,0]：默认的滑动
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);
        } else if (position <= 1) { // (0,1]：淡出，抵消默认滑动，按比例缩小
            view.setAlpha(1 - position);
            // Cancels the pager's own scroll, so this page stays put while the current page slides
            // away over it.
            view.setTranslationX(pageWidth * -position);
            // Example: position 0.5 gives alpha 0.5 and a scale of 0.75 + 0.25 × 0.5 = 0.875; at
            // position 1 the scale reaches 0.75.
            float scaleFactor = MIN_SCALE + (1 - MIN_SCALE) * (1 - Math.abs(position));
            view.setScaleX(scaleFactor);
            view.setScaleY(scaleFactor);
        } else { // 完全在右边看不到
            view.setAlpha(0);
        }
    }
}
