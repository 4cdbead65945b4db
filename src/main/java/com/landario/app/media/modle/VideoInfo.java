/*
 * Plain public-field holder for a video's title, duration and path.
 */
package com.landario.app.media.modle;

/**
 * 视频信息类
 */
public class VideoInfo {
    public String title;
    public long duration;
    public String path;
}
