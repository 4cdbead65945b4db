package com.landario.app.media.filter;

/**
 * FFmpeg crop filter: an out_w x out_h window whose top-left corner is at (x, y).
 */
public class CropVideoFilter extends VideoFilter {

    private String width;
    private String height;
    private String x;
    private String y;

    public CropVideoFilter(String width, String height, String x, String y) {
        this.width = width;
        this.height = height;
        this.x = x;
        this.y = y;
    }

    /**
     * For example 480, 480, 0, 80 gives "crop=480:480:0:80".
     */
    @Override
    public String toFilterString() {
        return "crop=" + width + ":" + height + ":" + x + ":" + y;
    }

    public String getFilter() {
        return toFilterString();
    }
}
