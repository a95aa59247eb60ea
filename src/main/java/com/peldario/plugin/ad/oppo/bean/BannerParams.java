/*
 * Holds a banner's id, heigh, width and location as plain strings behind getters and setters, with
 * no checks or parsing.
 */
package com.peldario.plugin.ad.oppo.bean;

public class BannerParams {
	private String id;//广告位ID
	
	/**
	 * Stored as text, as width is; no number format is enforced here.
	 */
	private String heigh;
	
	private String width;

	public String getHeigh() {
		return heigh;
	}

	public String getId() {
		return id;
	}

	public String getLocation() {
		return location;
	}

	public String getWidth() {
		return width;
	}

	public void setHeigh(String heigh) {
		this.heigh = heigh;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	private String location;//x,y,座标位置 
}
