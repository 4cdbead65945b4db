/*
 * Pairs an int position with a PictureEntity, both public and set by the sender.
 */
package com.landario.app.event;

import com.landario.app.bean.PictureEntity;

/**
 * 记录的编辑界面，预览图片的显示进度
 */

public class MediaChangeEvent {
    //列表显示进度
    public int position;
    public PictureEntity picture;
}
