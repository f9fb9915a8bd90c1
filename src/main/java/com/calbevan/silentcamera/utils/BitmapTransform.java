package com.calbevan.silentcamera.utils;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Scales a picture down to fit inside maxWidth x maxHeight with its aspect ratio kept. A picture
 * already inside the bounds comes back as it is.
 */
public class BitmapTransform implements Transformation {

	private float maxWidth;
	private float maxHeight;

	public BitmapTransform(float maxWidth, float maxHeight) {
		this.maxWidth = maxWidth;
		this.maxHeight = maxHeight;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		float scale = Math.min(maxWidth / source.getWidth(), maxHeight / source.getHeight());
		if (scale >= 1f) {
			return source;
		}
		Bitmap result = Bitmap.createScaledBitmap(source, Math.round(source.getWidth() * scale),
				Math.round(source.getHeight() * scale), true);
		if (result != source) {
			source.recycle();
		}
		return result;
	}

	@Override
	public String key() {
		return "BitmapTransform(" + maxWidth + "x" + maxHeight + ")";
	}
}
