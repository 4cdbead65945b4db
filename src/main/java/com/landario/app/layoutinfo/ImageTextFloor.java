package com.landario.app.layoutinfo;

import com.landario.app.bean.PictureEntity;

/**
 * Recommended article: first picture, title and article id.
 */
public class ImageTextFloor implements LayoutFloor {
    public PictureEntity pic;
    public String title;
    public String pid;
}
