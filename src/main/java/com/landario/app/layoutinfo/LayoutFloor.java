package com.landario.app.layoutinfo;

/**
 * One floor (row) of a detail page; LayoutInfo pairs it with its view type.
 */
public interface LayoutFloor {
}
