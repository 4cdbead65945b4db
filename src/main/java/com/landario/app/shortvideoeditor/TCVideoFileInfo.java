package com.landario.app.shortvideoeditor;

import java.io.Serializable;

/**
 * 相册中选中的一个视频文件
 */
public class TCVideoFileInfo implements Serializable {

    private int position;
    private String thumbPath;
    private String fileName;
    private String filePath;
    private long duration;
    private int width;
    private int height;

    public TCVideoFileInfo(int position, String thumbPath, String fileName, String filePath, long duration, int width, int height) {
        this.position = position;
        this.thumbPath = thumbPath;
        this.fileName = fileName;
        this.filePath = filePath;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

    /**
     * 0表示相册没有检测出时长
     */
    public long getDuration() {
        return duration;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
