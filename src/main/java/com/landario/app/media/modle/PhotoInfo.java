/*
 * Serializable record for one picture or video item, holding paths, a display name, timestamps, a
 * size, dimensions, orientation, duration and a selection flag. Some fields are public and are
 * read and written directly, while others go through accessors.
 */
package com.landario.app.media.modle;

import java.io.Serializable;

public class PhotoInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	/** 图片路径 */
	public String path;

	private int position;
	
	/** 缩略图路径 */
	private String thumbnailPath;

	private String displayName;
	
	/** 图片的添加时间 */
	public long dateAdded;

	/**
	 * dateTaken, width, height and orientation have no accessors and are used only as public
	 * fields.
	 */
	public long dateTaken;
		
	public int width;
	
	public int height;
	
	public int orientation;

	/** 视频时长(毫秒), 0 for pictures */
	public long duration;

	/** 文件路径 (path holds the media type, "photo" or "video") */
	private String imagePath;

	/** 文件大小(字节) */
	private long size;
	
	/** 图片是否被选中*/
	private boolean selected = false;
	
	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public String getThumbnailPath() {
		return thumbnailPath;
	}

	public void setThumbnailPath(String thumbnailPath) {
		this.thumbnailPath = thumbnailPath;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setImagePath(String imagePath) {
		this.imagePath = imagePath;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	/**
	 * The flag starts false and changes only through setSelected.
	 */
	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getDateAdded() {
		return dateAdded;
	}

	public void setDateAdded(long dateAdded) {
		this.dateAdded = dateAdded;
	}
	
}
