/*
 * Stand-in for LeanCloud's com.avos.avoscloud.im.v2.messages.AVIMImageMessage (LeanCloud realtime
 * SDK, not served here). A picture made from a local file; its size is read from the file. Sending
 * stores the file as an AVFile (kept on this machine) and the content carries it as "_lcfile" with
 * url and metaData, plus "_lcattrs".
 */
package com.avos.avoscloud.im.v2.messages;

import android.graphics.BitmapFactory;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMReservedMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Map;

public class AVIMImageMessage extends AVIMTypedMessage {

    private String localFilePath;
    private AVFile avFile;
    private JSONObject metaData = new JSONObject();
    private Map<String, Object> attrs;

    public AVIMImageMessage() {
        setMessageType(AVIMReservedMessageType.ImageMessageType.getType());
    }

    public AVIMImageMessage(String localPath) throws IOException {
        this(new File(localPath));
    }

    public AVIMImageMessage(File localFile) throws IOException {
        this();
        if (!localFile.isFile()) {
            throw new FileNotFoundException(localFile.getPath());
        }
        localFilePath = localFile.getAbsolutePath();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(localFilePath, options);
        metaData.put("width", options.outWidth);
        metaData.put("height", options.outHeight);
        metaData.put("size", localFile.length());
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public AVFile getAVFile() {
        return avFile;
    }

    public String getFileUrl() {
        return avFile == null ? null : avFile.getUrl();
    }

    public int getWidth() {
        return metaData.getIntValue("width");
    }

    public int getHeight() {
        return metaData.getIntValue("height");
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attr) {
        this.attrs = attr;
    }

    /**
     * The SDK uploads the file to LeanCloud's file storage. This stub only wraps the local file in
     * an AVFile whose url is a file: URI, so the url points at this device only.
     */
    @Override
    protected void upload() throws IOException {
        if (avFile == null && localFilePath != null) {
            File file = new File(localFilePath);
            if (!file.isFile()) {
                throw new FileNotFoundException(localFilePath);
            }
            avFile = new AVFile(file.getName(), Uri.fromFile(file).toString(), metaData);
        }
    }

    /**
     * The SDK's image message can also carry a caption as "_lctext". This stub writes only the
     * file and "_lcattrs", so a received caption survives only inside the kept content.
     */
    @Override
    protected void writeFields(JSONObject content) {
        if (avFile != null) {
            JSONObject file = new JSONObject();
            file.put("url", avFile.getUrl());
            file.put("metaData", metaData);
            content.put("_lcfile", file);
        }
        content.put("_lcattrs", attrs);
    }

    @Override
    protected void readFields(JSONObject content) {
        JSONObject file = content.getJSONObject("_lcfile");
        if (file != null) {
            if (file.getJSONObject("metaData") != null) {
                metaData = file.getJSONObject("metaData");
            }
            String url = file.getString("url");
            avFile = new AVFile(Uri.parse(url).getLastPathSegment(), url, metaData);
        }
        attrs = content.getJSONObject("_lcattrs");
    }
}
