/*
 * Child-view lookup and first and last visible positions, so scroll code works with several list
 * widgets.
 */
package com.landario.app.media.ui.visibility.scroll;

import android.view.View;

/**
 * 项目位置获取接口
 */
public interface ItemsPositionGetter {

    View getChildAt(int position);

    int indexOfChild(View view);

    int getChildCount();

    int getLastVisiblePosition();

    int getFirstVisiblePosition();
}
