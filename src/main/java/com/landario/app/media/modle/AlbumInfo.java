/*
 * Serializable album record holding an id, name, cover, path and its list of PhotoInfo entries,
 * with plain getters and setters.
 */
package com.landario.app.media.modle;

import java.io.Serializable;
import java.util.ArrayList;

public class AlbumInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	private int id;
	private String name;
	private String cover;
	private String path;
	/**
	 * setPhotos keeps the given list, and getPhotos returns that same list, so changes made to it
	 * show in the album.
	 */
	private ArrayList<PhotoInfo> photos;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) { 
		this.name = name;
	}
	public String getCover() {
		return cover;
	}
	public void setCover(String cover) {
		this.cover = cover;
	}
	public String getPath() {
		return path;
	}
	public void setPath(String path) {
		this.path = path;
	}
	public ArrayList<PhotoInfo> getPhotos() {
		return photos;
	}
	public void setPhotos(ArrayList<PhotoInfo> photos) {
		this.photos = photos;
	}
}
