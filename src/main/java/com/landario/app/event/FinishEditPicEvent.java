/*
 * Holds a single public picPath string, null until the sender sets it.
 */
package com.landario.app.event;

public class FinishEditPicEvent {
    //传出处理完之后的图片的路径
    public String picPath;
}
