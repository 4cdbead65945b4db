package com.landario.app.interf;

/**
 * Declares two callbacks with no arguments, one for an item being selected and one for it being
 * deselected.
 */
public interface ItemStatusListener {

    void onItemSelected();
    void onItemDeselected();
}
