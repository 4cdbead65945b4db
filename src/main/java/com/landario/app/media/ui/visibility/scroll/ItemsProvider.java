/*
 * Supplies the ListItem for an adapter position and the number of items.
 */
package com.landario.app.media.ui.visibility.scroll;

import com.landario.app.media.ui.visibility.items.ListItem;

/**
 * 可视项Item数据提供接口
 */
public interface ItemsProvider {

    ListItem getListItem(int position);

    int listItemSize();
}
