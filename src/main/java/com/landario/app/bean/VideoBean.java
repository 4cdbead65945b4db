/*
 * Serializable holder for a video's cancel flag, surface and url strings, MediaObject and
 * upload-success flag.
 */
package com.landario.app.bean;

import com.yixia.camera.model.MediaObject;

import java.io.Serializable;

public class VideoBean implements Serializable {

	private static final long serialVersionUID = 201411266L;
	public boolean isCancle;
	public String surface;
	public String url;
	public MediaObject object;
	public boolean isUploadSuccess;
}
