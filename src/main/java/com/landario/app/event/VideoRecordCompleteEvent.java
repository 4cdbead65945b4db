/*
 * Serializable holder for one MediaObject, which must also be serializable for serialization to
 * succeed.
 */
package com.landario.app.event;

import com.yixia.camera.model.MediaObject;

import java.io.Serializable;

/**
 * 改在编辑界面观察，补充编辑信息
 * 相当于文件完全生成了，可以播放，可以编辑了
 */

public class VideoRecordCompleteEvent implements Serializable {
    public MediaObject media;
}
