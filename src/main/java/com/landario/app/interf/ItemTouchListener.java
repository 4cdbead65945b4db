/*
 * Declares callbacks for an item moving from one position to another and for an item swiped at one
 * position.
 */
package com.landario.app.interf;

public interface ItemTouchListener {

    /**
     * item被移动
     */
    void onItemMoved(int fromPosition, int toPosition);

    void onItemSwiped(int position);
}
