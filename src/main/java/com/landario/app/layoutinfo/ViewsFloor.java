package com.landario.app.layoutinfo;

/**
 * View count of a topic, as the server sends it.
 */
public class ViewsFloor implements LayoutFloor {
    public String views;
}
