package com.calbevan.silentcamera.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * The surface that shows the camera's preview. It joins the camera to its surface and drives
 * CameraUtils through the PreviewCallbacks: a changed surface stops a running preview, sets the
 * camera's sizes for the aspect ratio and starts the preview again.
 */
public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

	private static String LOGTAG = "CameraPreview";

	private Camera mCamera;
	private CameraUtils.PreviewCallbacks mCallbacks;
	private double mAspectRatio;

	public CameraPreview(Context context, Camera camera,
			CameraUtils.PreviewCallbacks callbacks, double aspectRatio) {
		super(context);
		mCamera = camera;
		mCallbacks = callbacks;
		mAspectRatio = aspectRatio;
		getHolder().addCallback(this);
	}

	/**
	 * Lets go of the camera that CameraUtils is about to release, so no late callback touches it.
	 */
	public void resetCamera() {
		mCamera = null;
	}

	public void setCamera(Camera camera) {
		mCamera = camera;
	}

	public void setAspectRatio(double aspectRatio) {
		mAspectRatio = aspectRatio;
	}

	/**
	 * Sets the camera's preview and picture sizes to the largest supported sizes of the preview's
	 * aspect ratio, whatever the surface's size. A list with no size of that ratio leaves its size
	 * as it is.
	 */
	public void calculateImageSize(int width, int height) {
		Camera.Parameters params = mCamera.getParameters();
		Camera.Size preview = getLargestSize(params.getSupportedPreviewSizes());
		if (preview != null) {
			params.setPreviewSize(preview.width, preview.height);
		}
		Camera.Size picture = getLargestSize(params.getSupportedPictureSizes());
		if (picture != null) {
			params.setPictureSize(picture.width, picture.height);
		}
		mCamera.setParameters(params);
	}

	private Camera.Size getLargestSize(List<Camera.Size> sizes) {
		Camera.Size largest = null;
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				if ((double) size.width / (double) size.height == mAspectRatio
						&& (largest == null || size.width > largest.width)) {
					largest = size;
				}
			}
		}
		return largest;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		if (mCamera != null) {
			try {
				mCamera.setPreviewDisplay(holder);
			} catch (IOException e) {
				Log.d(LOGTAG, "unable to set the preview display");
			}
		}
		mCallbacks.surfaceCreated();
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mCamera == null) {
			return;
		}
		if (mCallbacks.isPreviewRunning()) {
			mCallbacks.stopCameraPreview();
		}
		calculateImageSize(width, height);
		mCallbacks.surfaceChanged(width, height);
		mCallbacks.startCameraPreview();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mCallbacks.surfaceDestroyed();
	}
}
