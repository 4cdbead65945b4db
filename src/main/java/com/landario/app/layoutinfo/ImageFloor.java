package com.landario.app.layoutinfo;

import com.landario.app.bean.PictureEntity;

/**
 * One picture (or video) of a topic.
 */
public class ImageFloor implements LayoutFloor {
    public PictureEntity picture;
}
