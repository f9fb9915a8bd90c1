package com.calbevan.silentcamera.camera;

/**
 * A preview size for one orientation, with the aspect ratio it was computed for.
 */
public class ScreenDimensions {

	public int orientation;
	public double aspectratio;
	private int displayWidth;
	private int displayHeight;

	public int getDisplayWidth() {
		return displayWidth;
	}

	public int getDisplayHeight() {
		return displayHeight;
	}

	public void setDisplayWidth(int width) {
		displayWidth = width;
	}

	public void setDisplayHeight(int height) {
		displayHeight = height;
	}

	public void setOrientation(int orientation) {
		this.orientation = orientation;
	}
}
