// Stand-in for the yixia video recorder SDK (com.yixia.camera.model.MediaObject): one recorded video made of
// parts, kept in its own output folder.
package com.yixia.camera.model;

import java.io.File;
import java.io.Serializable;
import java.util.LinkedList;

public class MediaObject implements Serializable {
    private final String key;
    private final String outputDirectory;
    private final int videoBitrate;
    private final LinkedList<MediaPart> mediaList = new LinkedList<MediaPart>();
    public int width;
    public int height;

    public MediaObject(String key, String path, int videoBitrate) {
        this.key = key;
        this.outputDirectory = path;
        this.videoBitrate = videoBitrate;
    }

    public String getBaseName() {
        return key;
    }

    public String getOutputDirectory() {
        return outputDirectory;
    }

    /** The encoded video of all parts. */
    public String getOutputTempVideoPath() {
        return outputDirectory + File.separator + key + ".mp4";
    }

    public LinkedList<MediaPart> getMedaParts() {
        return mediaList;
    }

    public MediaPart getCurrentPart() {
        return mediaList.isEmpty() ? null : mediaList.getLast();
    }

    /** Starts a new part, numbered after the last one. */
    public MediaPart buildMediaPart() {
        MediaPart part = new MediaPart();
        part.index = mediaList.isEmpty() ? 0 : mediaList.getLast().index + 1;
        part.mediaPath = outputDirectory + File.separator + part.index + ".v";
        part.startTime = System.currentTimeMillis();
        part.recording = true;
        mediaList.add(part);
        return part;
    }

    /** Recorded milliseconds of all parts, the running one up to now. */
    public int getDuration() {
        int duration = 0;
        for (MediaPart part : mediaList) {
            duration += part.getDuration();
        }
        return duration;
    }

    public void removePart(MediaPart part, boolean deleteFile) {
        mediaList.remove(part);
        if (deleteFile) {
            new File(part.mediaPath).delete();
        }
    }

    /** Forgets all parts and deletes the output folder. */
    public void delete() {
        mediaList.clear();
        File dir = new File(outputDirectory);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
        dir.delete();
    }

    public static class MediaPart implements Serializable {
        public int index;
        public String mediaPath;
        public long startTime;
        public long endTime;
        public int duration;
        public boolean recording;
        public boolean remove;

        public int getDuration() {
            return recording ? (int) (System.currentTimeMillis() - startTime) : duration;
        }

        /** Ends the part and fixes its length. */
        public void stop() {
            endTime = System.currentTimeMillis();
            duration = (int) (endTime - startTime);
            recording = false;
        }
    }
}
