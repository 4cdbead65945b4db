package com.landario.app.shortvideoeditor;

import java.io.Serializable;

/**
 * A video picked in the album, handed to the video editor as the "single_video" extra.
 */
public class TCVideoFileInfo implements Serializable {

    private int fileId;
    private String filePath;
    private String fileName;
    private String thumbPath;
    /**
     * 时长(毫秒); 0 when the media store has not measured it.
     */
    private long duration;
    private int width;
    private int height;

    public TCVideoFileInfo(int fileId, String filePath, String fileName, String thumbPath, long duration,
                           int width, int height) {
        this.fileId = fileId;
        this.filePath = filePath;
        this.fileName = fileName;
        this.thumbPath = thumbPath;
        this.duration = duration;
        this.width = width;
        this.height = height;
    }

    public String getFilePath() {
        return filePath;
    }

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
