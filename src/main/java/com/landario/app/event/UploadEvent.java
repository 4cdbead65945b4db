/*
 * Groups an int progress with url and path strings, all public fields.
 */
package com.landario.app.event;

/**
 * 标签图片上传完成之后的标签回显
 */

public class UploadEvent {
    public int progress;
    public String url;
    public String path;//文件地址
}
