package com.landario.app.media.ui.visibility.calculator;

import android.graphics.Rect;
import android.view.View;

import com.landario.app.media.ui.visibility.items.ListItem;
import com.landario.app.media.ui.visibility.items.ListItemData;
import com.landario.app.media.ui.visibility.scroll.ItemsPositionGetter;
import com.landario.app.media.ui.visibility.scroll.ItemsProvider;

/**
 * Keeps at most one list item active (e.g. its video playing): the most visible one once the list
 * comes to rest. The active item is told onBecomeInvisible when it scrolls mostly out of view, on
 * pause, or when another item takes over.
 */
public class SingleListViewItemActiveCalculator {

    /**
     * An item counts as visible from this share (in percent) of its height on screen.
     */
    private static final int VISIBILITY_PERCENT = 50;

    private final ItemsProvider itemsProvider;
    private final ItemsPositionGetter positionGetter;
    private final ListItemData currentItem = new ListItemData();
    private final Rect rect = new Rect();
    private boolean active;

    public SingleListViewItemActiveCalculator(ItemsProvider itemsProvider, ItemsPositionGetter positionGetter) {
        this.itemsProvider = itemsProvider;
        this.positionGetter = positionGetter;
    }

    /**
     * While scrolling: the active item stops once less than half of it is in view.
     */
    public void onScrolled(int scrollState) {
        if (active && currentItem.isComplete()) {
            View view = currentItem.getView();
            if (positionGetter.indexOfChild(view) < 0 || visiblePercent(view) < VISIBILITY_PERCENT) {
                deactivate();
            }
        }
    }

    /**
     * The list came to rest: the most visible item becomes the active one.
     */
    public void onScrollStateIdle() {
        ListItemData mostVisible = findMostVisibleItem();
        if (mostVisible == null) {
            deactivate();
            return;
        }
        if (active && mostVisible.equals(currentItem)) {
            return;
        }
        deactivate();
        currentItem.bind(mostVisible.getIndex(), mostVisible.getView(), mostVisible.getListItem());
        currentItem.getListItem().onBecomeVisible(currentItem.getView(), currentItem.getIndex());
        active = true;
    }

    /**
     * Stops the active item, e.g. when the screen goes to the background.
     */
    public void pauseActiveItem() {
        deactivate();
    }

    /**
     * Activates the most visible item again after pauseActiveItem.
     */
    public void resumeActiveItem() {
        onScrollStateIdle();
    }

    private void deactivate() {
        if (active && currentItem.isComplete()) {
            currentItem.getListItem().onBecomeInvisible(currentItem.getView(), currentItem.getIndex());
        }
        active = false;
    }

    private ListItemData findMostVisibleItem() {
        int first = positionGetter.getFirstVisiblePosition();
        int count = positionGetter.getChildCount();
        int itemCount = itemsProvider.listItemSize();
        ListItemData best = null;
        int bestPercent = VISIBILITY_PERCENT - 1;
        for (int i = 0; i < count; i++) {
            int index = first + i;
            if (index < 0 || index >= itemCount) {
                continue;
            }
            View view = positionGetter.getChildAt(i);
            ListItem listItem = itemsProvider.getListItem(index);
            if (view == null || listItem == null) {
                continue;
            }
            int percent = visiblePercent(view);
            if (percent > bestPercent) {
                bestPercent = percent;
                best = new ListItemData().bind(index, view, listItem);
            }
        }
        return best;
    }

    /**
     * Share of the view's height that is on screen, 0 to 100.
     */
    private int visiblePercent(View view) {
        int height = view.getHeight();
        if (height <= 0 || !view.getLocalVisibleRect(rect)) {
            return 0;
        }
        return rect.height() * 100 / height;
    }
}
