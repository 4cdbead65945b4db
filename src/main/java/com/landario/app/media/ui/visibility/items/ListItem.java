/*
 * Callback a visibility tracker calls with an item's view and its adapter index.
 */
package com.landario.app.media.ui.visibility.items;

import android.view.View;

/**
 * 可见性项目回调接口，当view里定位到的list item可见或者不可见时调用
 */
public interface ListItem {

    void onBecomeVisible(View item, int itemIndexInAdapter);

    void onBecomeInvisible(View item, int itemIndexInAdapter);
}
