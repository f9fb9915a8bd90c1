package com.calbevan.silentcamera.utils;

import android.content.Context;

/**
 * Kept by CameraUtils, which only constructs it.
 */
public class Resize_image {

	public Resize_image(Context context) {
	}
}
