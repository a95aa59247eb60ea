/*
 * Carries the fields that BXGlobal.showAlertDialog reads to build a dialog: the texts for the
 * message, the title and the two buttons, plus whether to show the app icon.
 */
package com.peldario.plugin.global.bean;

public class BXAlertDialogInf {
	private String message;
	private String title;
	/**
	 * Defaults to false when never set, so the icon is left off.
	 */
	private boolean showAppIcon;
	private String continueName;
	private String cancelName;
	
	public String getCancelName() {
		return cancelName;
	}
	public String getContinueName() {
		return continueName;
	}
	public String getMessage() {
		return message;
	}
	public String getTitle() {
		return title;
	}
	public boolean isShowAppIcon() {
		return showAppIcon;
	}
	public void setCancelName(String cancelName) {
		this.cancelName = cancelName;
	}
	public void setContinueName(String continueName) {
		this.continueName = continueName;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public void setShowAppIcon(boolean showAppIcon) {
		this.showAppIcon = showAppIcon;
	}
	public void setTitle(String title) {
		this.title = title;
	}

}
