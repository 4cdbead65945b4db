/*
 * Builds ffmpeg command lines as plain strings for cropping, stream-copy concatenation,
 * filter-based merging and rotation; nothing here runs them. The crop and merge commands share the
 * start and rate constants. Every command except the concat copy passes -y, so an existing
 * destination is overwritten. Crop and rotate re-encode the video with mpeg4.
 */
package com.landario.app.media.util;

import com.landario.app.media.filter.CropVideoFilter;

import java.util.ArrayList;

/**
 * 描述 视频工具
 */
public class FFmpegShellUtil {

    /**
     * The trailing space lets the input path be appended directly after -i.
     */
    private static final String FFMPEG_START_COMMAND = "ffmpeg -threads 4 -y -i ";
    /**
     * Audio bitrate 48000, two channels, a 22050 Hz sample rate, 26 frames per second and a 2097k
     * video bitrate. The trailing space lets the next option or the destination path follow.
     */
    private static final String FFMPEG_AB_COMMAND = "-ab 48000 -ac 2 -ar 22050 -r 26 -b:v 2097k ";

    /**
     * 裁剪
     *
     * @param originPath 原地址
     * @param dstPath    目标地址
     * @param width      宽度
     * @param height     长度
     * @param x          x坐标
     * @param y          y坐标
     * @return 截取视频指令
     */
    public static String cropVideoCommand(String originPath, String dstPath, String width, String height, String x, String y) {
        CropVideoFilter cropVideoFilter = new CropVideoFilter(width, height, x, y);
        return FFMPEG_START_COMMAND + originPath +
                " -strict experimental -vf " + cropVideoFilter.getFilter() +
                " " + FFMPEG_AB_COMMAND + "-vcodec mpeg4 " +
                dstPath;
    }

    /**
     * 合并
     *
     * @param inputFileNames 输入文件列表
     * @param dstPath        目标路径
     * @return 合并视频指令
     */
    public static String concatCopyCommand(String inputFileNames, String dstPath) {
        // ffmpeg's concat demuxer reads inputFileNames as one list file. -c copy joins the streams
        // without re-encoding.
        return "ffmpeg -f concat -i " + inputFileNames + " -c copy " + dstPath;
    }

    public static String mergeCommand(ArrayList<String> imageFiles, String dstPath) {
        StringBuilder commandBuilder = new StringBuilder();
        commandBuilder.append("ffmpeg -y");

        StringBuilder filterBuilder = new StringBuilder();
        final int trackAudioId = 0;
        final int trackVideoId = 1;
        int count = imageFiles.size();
        for (int i = 0; i < count; i++) {
            String imageFile = imageFiles.get(i);
            commandBuilder.append(" ").append("-i").append(" ").append(imageFile);
            // For each input i this adds the stream references [i:0][i:1]. For example, two files
            // give [0:0][0:1][1:0][1:1] and the filter ends with concat=n=2:v=1:a=1.
            filterBuilder.append("[").append(i).append(":").append(trackAudioId).append("]")
                    .append("[").append(i).append(":").append(trackVideoId).append("]");
        }
        commandBuilder.append(" ")
                .append("-strict experimental ")
                .append("-filter_complex").append(" ")
                .append(filterBuilder.toString())
                .append("concat=n=").append(count + ":").append("v=1:a=1")
                .append(" ")
                .append(FFMPEG_AB_COMMAND)
                .append(dstPath);
        return commandBuilder.toString();
    }

    public static String rotateCommand(String originPath, String dstPath) {
        return "ffmpeg -y -i " + originPath + " -strict experimental -vf transpose=1 " +
                "-r 26 -b:v 2097k -vcodec mpeg4 " + dstPath;
    }

}
