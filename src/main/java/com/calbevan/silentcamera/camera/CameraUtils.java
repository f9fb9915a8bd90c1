/*
 * Drives one Android camera through the legacy Camera API: it opens it, hosts its preview view in
 * a given layout, keeps photo rotation in step with the device, and exposes zoom, exposure, flash,
 * scene, white balance, effect and antibanding settings. resetCamera must run first, since it
 * opens the camera, creates the preview and restores remembered settings; releaseCamera and
 * flipCamera undo or swap that state. Captures take the next preview frame rather than calling
 * takePicture, encode it to JPEG, rotate and save it under the public Pictures folder, then open a
 * result activity with the saved path or paths. Most accessors use mCamera directly and need an
 * open camera.
 */
package com.calbevan.silentcamera.camera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.PreviewCallback;
import android.hardware.Camera.Size;
import android.hardware.SensorManager;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.calbevan.silentcamera.Activity_Result;
import com.calbevan.silentcamera.Activity_Result_Multiple;
import com.calbevan.silentcamera.Config;
import com.calbevan.silentcamera.MainActivity;
import com.calbevan.silentcamera.R;
import com.calbevan.silentcamera.utils.Resize_image;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the open camera, its preview view and the last read or chosen settings, which
 * initCameraParams re-applies whenever a camera is opened.
 */
public class CameraUtils {
	public static final int MEDIA_TYPE_IMAGE = 1;
	public static final int MEDIA_TYPE_VIDEO = 2;

	private Context mContext;
	/**
	 * 0 or 1; flipCamera toggles it and mirrors it into Config.uCameraID, which saveToFile reads
	 * to pick the rotation.
	 */
	private int cameraId = 0;
	private Camera mCamera;
	/**
	 * Starts true, so startPreview does nothing until a stopPreview call has succeeded.
	 */
	private boolean mPreviewRunning = true;
	private OrientationEventListener mOrientationEventListener = null;
	private CameraPreview mPreview = null;
	/**
	 * Display orientation in degrees from setCameraDisplayOrientation; -1 means not computed yet
	 * and initCameraParams then leaves the display orientation alone.
	 */
	private int orientation = -1;
	// Camera size
	private int mCurrentWidth;
	private int mCurrentHeight;
	private String mFlashSetting = null;
	private String mAntiBandingSetting = null;
	private String mSceneModeSetting = null;
	private String mWhiteBalanceSetting = null;
	private String mColorEffectsSetting = null;
	private RelativeLayout preview = null;
	private RelativeLayout.LayoutParams previewLayout = null;
	private int mExposure = 0;
	/**
	 * Frames seen in the current burst; reset to 0 when the burst ends.
	 */
	public int counter = 0;
	private Resize_image resize;
	private List<String> menuAntibanding = null;
	private List<String> menuSceneModes = null;
	private List<String> menuWhiteBalanceModes = null;
	private List<String> menuColorEffects = null;

	private static String LOGTAG = "CameraUtils";

	/**
	 * Defaults to 16x9 when no supported preview size matches the requested ratio.
	 */
	public class CameraAspectRatio {
		int width = 16;
		int height = 9;
		double ratio = 16d / 9d;
	}

	public CameraUtils(Context context, RelativeLayout previewLayout) {
		mContext = context;
		preview = previewLayout;
		resize = new Resize_image(mContext);

		// Keeps the JPEG rotation parameter in line with how the device is held, so saved pictures
		// carry the right rotation.
		mOrientationEventListener = new OrientationEventListener(mContext,
				SensorManager.SENSOR_DELAY_NORMAL) {
			@Override
			public void onOrientationChanged(int deviceOrientation) {
				if (deviceOrientation == OrientationEventListener.ORIENTATION_UNKNOWN
						|| mCamera == null) {
					return;
				}

				// camera orientation
				Camera.Parameters params = mCamera.getParameters();
				Camera.CameraInfo info = new Camera.CameraInfo();
				Camera.getCameraInfo(cameraId, info);

				// round to the nearest 90 degrees
				deviceOrientation = ((deviceOrientation + 45) / 90 * 90);
				// reverse device orientation for front camera
				int rotate;
				// Front camera subtracts because its image is mirrored, e.g. sensor 270 and device
				// 90 gives (270-90+360)%360 = 180; back camera sensor 90 and device 90 gives
				// (90+90)%360 = 180.
				if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
					rotate = (info.orientation - deviceOrientation + 360) % 360;
				} else {
					rotate = (info.orientation + deviceOrientation) % 360;
				}
				params.setRotation(rotate);

				if (mCamera != null) {
					mCamera.setParameters(params);
				}
			}
		};

		mPreviewCallbacks = new PreviewCallbacks() {
			@Override
			public void surfaceCreated() {
			}

			@Override
			public void surfaceDestroyed() {
			}

			@Override
			public void surfaceChanged(int width, int height) {
				// Stored so flipCamera can recompute the image size for the new camera without
				// waiting for a surface change.
				mCurrentWidth = width;
				mCurrentHeight = height;
			}

			@Override
			public boolean isPreviewRunning() {
				return mPreviewRunning;
			}

			@Override
			public void startCameraPreview() {
				startPreview();
			}

			@Override
			public void stopCameraPreview() {
				stopPreview();
			}
		};
	}

	public interface PreviewCallbacks {
		void surfaceCreated();

		void surfaceDestroyed();

		void surfaceChanged(int width, int height);

		boolean isPreviewRunning();

		void startCameraPreview();

		void stopCameraPreview();
	}

	private PreviewCallbacks mPreviewCallbacks;

	/**
	 * Works out how far to turn the preview so it appears upright for the current screen rotation
	 * and remembers it for later reopenings.
	 */
	public void setCameraDisplayOrientation(Activity activity) {
		if (mCamera != null) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(cameraId, info);
			int degrees = 0;
			int rotation = activity.getWindowManager().getDefaultDisplay()
					.getRotation();
			switch (rotation) {
			case Surface.ROTATION_0:
				degrees = 0;
				break;
			case Surface.ROTATION_90:
				degrees = 90;
				break;
			case Surface.ROTATION_180:
				degrees = 180;
				break;
			case Surface.ROTATION_270:
				degrees = 270;
				break;
			}

			// Front camera: sensor 270 with screen at 90 gives (270+90)%360 = 0, then (360-0)%360
			// = 0 to undo the mirror; back camera: sensor 90 with screen at 270 gives
			// (90-270+360)%360 = 180.
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				orientation = (info.orientation + degrees) % 360;
				orientation = (360 - orientation) % 360;
			} else {
				orientation = (info.orientation - degrees + 360) % 360;
			}
			if (mCamera != null)
				mCamera.setDisplayOrientation(orientation);
		}
	}

	/**
	 * Tears down in order: stops orientation updates, lets the preview drop its camera, stops
	 * preview, releases the camera and removes the view; does nothing if no camera is open.
	 */
	public void releaseCamera() {
		if (mCamera != null) {

			if (mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.disable();
			}
			mPreview.resetCamera();
			stopPreview();
			mCamera.release();
			mCamera = null;
			preview.removeView(mPreview);
			mPreview = null;
		}

	}

	/**
	 * On failure the flag stays as it was, so a later call will try again.
	 */
	public void stopPreview() {
		if (mCamera != null && mPreviewRunning) {
			try {
				mCamera.stopPreview();
			} catch (Exception e) {
				// ignore: tried to stop a non-existent preview
				Log.d(LOGTAG, "unable to stop preview");
				e.printStackTrace();
				return;
			}
			mPreviewRunning = false;
		}
	}

	/**
	 * Only acts when the flag says the preview is stopped; a failed start leaves the flag false.
	 */
	public void startPreview() {
		if (mCamera != null && !mPreviewRunning) {
			try {
				mCamera.startPreview();
			} catch (Exception e) {
				Log.d(LOGTAG, "unable to start preview");
				e.printStackTrace();
				return;
			}
			mPreviewRunning = true;
		}
	}

	/**
	 * Remembered so a preview created later by resetCamera gets the same layout.
	 */
	public void setPreviewLayoutParams(RelativeLayout.LayoutParams lParams) {
		previewLayout = lParams;
		if (mPreview != null) {
			mPreview.setLayoutParams(lParams);
		}
	}

	/**
	 * Opens the camera for cameraId; if it is unavailable, mCamera and mPreview stay null and
	 * nothing is added to the layout.
	 */
	public void resetCamera() {
		mCamera = getCameraInstance();
		if (mCamera != null) {
			if (mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.enable();
			}
			// The preview view is sized for the widest ratio both preview and picture sizes
			// support, capped at 16:9.
			double ar = getHighestAspectRatio();
			mPreview = new CameraPreview(mContext, mCamera,
					mPreviewCallbacks, ar);
			preview.addView(mPreview);
			// Keeps the camera surface drawn above other windows in the layout.
			mPreview.setZOrderOnTop(true);
			mPreview.setZOrderMediaOverlay(true);
			initCameraParams();
		}
	}

	/**
	 * Re-applies remembered settings to a freshly opened camera; the flash value is stored by
	 * getFlashMode and setFlashParams, the other modes and exposure only by their getters.
	 */
	private void initCameraParams() {
		if (previewLayout != null) {
			mPreview.setLayoutParams(previewLayout);
		}
		if (mFlashSetting != null) {
			setFlashParams(mFlashSetting);
		}
		if (mAntiBandingSetting != null) {
			setAntibanding(mAntiBandingSetting);
		}
		if (mSceneModeSetting != null) {
			setSceneMode(mSceneModeSetting);
		}
		if (mWhiteBalanceSetting != null) {
			setWhiteBalance(mWhiteBalanceSetting);
		}
		if (mColorEffectsSetting != null) {
			setEffect(mColorEffectsSetting);
		}
		if (mCamera != null) {
			if (-1 != orientation)
				mCamera.setDisplayOrientation(orientation);
			
			setExposure(mExposure);
			setCamFocusMode();
		}
	}

	/**
	 * Prefers continuous picture focus, then auto; if neither is supported the current focus mode
	 * is kept.
	 */
	private void setCamFocusMode() {
		if (mCamera != null) {
			Camera.Parameters parameters = mCamera.getParameters();
			List<String> focusModes = parameters.getSupportedFocusModes();
			if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				parameters
						.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
			} else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
				parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
			}

			mCamera.setParameters(parameters);
		}
	}

	/**
	 * Returns null instead of throwing when the camera is busy or missing.
	 */
	private Camera getCameraInstance() {
		Camera c = null;
		try {
			c = Camera.open(cameraId); // attempt to get a Camera instance
		} catch (Exception e) {
			// Camera is not available (in use or does not exist)
			e.printStackTrace();
		}
		return c; // returns null if camera is unavailable
	}

	/**
	 * Sets the running flag after a successful start and re-applies the focus mode.
	 */
	private void restartPreviewAfterPictureClick() {
		if (mCamera != null) {
			try {
				mCamera.startPreview();
				mPreviewRunning = true;
			} catch (Exception e) {
				Log.d(LOGTAG, "unable to stop preview");
				e.printStackTrace();
			}

			setCamFocusMode();
		}
	}

	/**
	 * Switches between camera 0 and 1, treating any id other than the back camera as front so the
	 * result is always 0 or 1.
	 */
	public void flipCamera() {
		if (mCamera != null) {
			switch (cameraId) {
			case Camera.CameraInfo.CAMERA_FACING_BACK:
				Config.uCameraID = 1;
				cameraId = 1;
				break;
			case Camera.CameraInfo.CAMERA_FACING_FRONT:
			default:
				Config.uCameraID = 0;
				cameraId = 0;
				break;
			}

			// The old camera must be stopped and released before the new one can be opened.
			stopPreview();
			mCamera.release();
			mPreview.resetCamera();
			mCamera = null;

			// Orientation updates are paused while mCamera is being swapped.
			if (mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.disable();
			}

			mCamera = Camera.open(cameraId);

			mPreview.setCamera(mCamera);

			if (mOrientationEventListener.canDetectOrientation()) {
				mOrientationEventListener.enable();
			}

			try {
				// The new camera needs the existing surface as its preview target before the
				// preview can start.
				mCamera.setPreviewDisplay(mPreview.getHolder());
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The new camera may support different ratios, so the preview view's ratio and the
			// remembered settings are redone before restarting.
			double ar = getHighestAspectRatio();
			mPreview.setAspectRatio(ar);
			initCameraParams();
			mPreview.calculateImageSize(mCurrentWidth, mCurrentHeight);
			startPreview();
		}
	}

	/**
	 * Finds the widest supported preview size whose ratio equals ar exactly, e.g. for ar = 16/9 a
	 * 1920x1080 size gives the same double and wins over 1280x720; with no match or no camera the
	 * 16x9 default is returned.
	 */
	public CameraAspectRatio getHighestPreviewSize(double ar) {
		CameraAspectRatio ratio = new CameraAspectRatio();
		if (mCamera != null) {

			// Get the Camera Parameters object
			Camera.Parameters parameters = mCamera.getParameters();
			// Get supported preview list and pick the largest one with this ratio
			List<Camera.Size> listPreviewSize = parameters
					.getSupportedPreviewSizes();
			List<Camera.Size> listSupportedPreviewSizes = new ArrayList<Camera.Size>();

			for (Camera.Size size : listPreviewSize) {
				Double mPrevRatio = (double) size.width
						/ (double) size.height;
				if (mPrevRatio.equals(ar) && size.width > ratio.width) {
					ratio.width = size.width;
					ratio.height = size.height;
					ratio.ratio = ar;
				}

			}
		}
		return ratio;
	}

	/**
	 * Takes the widest ratio among picture sizes and among preview sizes, caps each at 16:9, and
	 * returns the smaller, e.g. pictures up to 4:3 and previews up to 16:9 give 4/3; with no
	 * camera it returns 16/9.
	 */
	public double getHighestAspectRatio() {
		double picratio = 0.00;
		double prevratio = 0.0;
		double finalratio = 16d / 9d;
		if (mCamera != null) {
			// Get the Camera Parameters object
			Camera.Parameters parameters = mCamera.getParameters();
			// Get supported preview and picture lists
			List<Camera.Size> listPreviewSize = parameters
					.getSupportedPreviewSizes();

			List<Camera.Size> listPictureSize = parameters
					.getSupportedPictureSizes();

			Double highestPicRatio = 0.00;
			Double highestRatio = 0.00;
			for (Camera.Size size : listPictureSize) {
				double mPicRatio = (double) size.width / (double) size.height;
				if (mPicRatio > highestPicRatio) {
					highestPicRatio = mPicRatio;
					picratio = highestPicRatio;
				}
			}

			// If a size list is empty its ratio stays 0, and the smaller-of-two rule below then
			// returns 0.
			if (picratio > 16d / 9d)
				picratio = 16d / 9d;

			for (Camera.Size size : listPreviewSize) {
				double mPrevRatio = (double) size.width / (double) size.height;
				if (mPrevRatio > highestRatio) {
					highestRatio = mPrevRatio;
					prevratio = highestRatio;
				}
			}

			if (prevratio > 16d / 9d)
				prevratio = 16d / 9d;

			// use the smaller of the two ratios
			if (prevratio > picratio)
				finalratio = picratio;
			else
				finalratio = prevratio;
		}
		return finalratio;
	}

	public int getCameraID() {
		return cameraId;
	}
	
	/**
	 * Like the zoom and exposure methods below, needs an open camera.
	 */
	public int getMaxZoom(){
		return mCamera.getParameters().getMaxZoom();
	}

	public boolean isZoomSupported(){
		 return mCamera.getParameters().isZoomSupported();		
	}
	
	/**
	 * value should lie between 0 and getMaxZoom.
	 */
	public void zoomEvent(int value){
		Camera.Parameters params = mCamera.getParameters();
		params.setZoom(value);
        mCamera.setParameters(params);
	}
		
	/**
	 * Returns 0 when the parameters can't be read.
	 */
	public int getExposureCount() {
		mCamera.getParameters();

		int sizeExposure = 0;
		try {
			sizeExposure = mCamera.getParameters()
					.getMaxExposureCompensation();
		} catch (Exception e) {

		}
		return sizeExposure;
	}

	/**
	 * Also stores the value so initCameraParams restores it after a reopen or flip.
	 */
	public int getExposure() {
		Parameters camParams = mCamera.getParameters();
		mExposure = camParams.getExposureCompensation();
		return mExposure;
	}

	public void setExposure(int value) {
		Camera.Parameters params = mCamera.getParameters();
		params.setExposureCompensation(value);
		mCamera.setParameters(params);
	}

	/**
	 * Caching the mode here lets initCameraParams restore it later.
	 */
	public String getFlashMode() {
		if (mCamera == null) {
			return null;
		}
		mFlashSetting = mCamera.getParameters().getFlashMode();
		return mFlashSetting;
	}

	/**
	 * 0 when the camera reports no flash modes, as the null list throws inside the try.
	 */
	public int getFlashModeCount() {
		Parameters camParams = mCamera.getParameters();
		int sizeFlash = 0;
		try {
			List<String> flashModes = camParams.getSupportedFlashModes();
			sizeFlash = flashModes.size();
		} catch (Exception e) {

		}
		return sizeFlash;
	}

	/**
	 * Unsupported modes and cameras without flash are ignored, and the remembered setting is then
	 * left unchanged.
	 */
	public void setFlashParams(String flash) {
		if (mCamera != null) {
			Camera.Parameters params = mCamera.getParameters();
			List<String> flashModes = params.getSupportedFlashModes();
			if (flashModes != null) {
				if (flashModes.contains(flash)) {
					mFlashSetting = flash;
					params.setFlashMode(flash);
					mCamera.setParameters(params);
				}
			}
		}
	}

	/**
	 * Type 1 saves one frame; any other type starts a burst of Config.multiple frames, clearing
	 * earlier paths first.
	 */
	public void thisCapture(int type) {
		if (type == 1)
			mCamera.setOneShotPreviewCallback(mListener);
		else {
			multipleImage.clear();
			mCamera.setOneShotPreviewCallback(mMultipleListener);
		}
	}

	private List<String> multipleImage = new ArrayList<String>();

	/**
	 * Each call saves one frame and re-registers itself, since a one-shot callback fires once;
	 * e.g. with Config.multiple = 3 frames 1 to 3 are saved and the fourth is dropped and ends the
	 * burst.
	 */
	private PreviewCallback mMultipleListener = new PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {

			Camera.Parameters parameters = mCamera.getParameters();
			Size size = parameters.getPreviewSize();

			// Preview frames are NV21; wrapping them in YuvImage lets them be encoded to JPEG at
			// full quality for saveToFile.
			YuvImage imgRapid = new YuvImage(data, ImageFormat.NV21,
					size.width, size.height, null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			imgRapid.compressToJpeg(
					new Rect(0, 0, imgRapid.getWidth(), imgRapid.getHeight()),
					100, out);
			byte[] imgData = out.toByteArray();
			counter++;
			if (counter < Config.multiple + 1) {
				Log.e("Counter", String.valueOf(counter));
				String path = savePictureToFileSystem(imgData);
				// Frames that fail to save are left out of the list but still count toward the
				// burst.
				if (path != null) {
					multipleImage.add(path);
				}
				mCamera.setOneShotPreviewCallback(mMultipleListener);
			} else {
				// Reset before the result screen opens, so the next burst starts from zero.
				counter = 0;
				setResultMultiple(multipleImage);
			}
		}
	};

	private PreviewCallback mListener = new PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] data, Camera camera) {
			Camera.Parameters parameters = mCamera.getParameters();
			Size size = parameters.getPreviewSize();

			YuvImage imgRapid = new YuvImage(data, ImageFormat.NV21,
					size.width, size.height, null);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			imgRapid.compressToJpeg(
					new Rect(0, 0, imgRapid.getWidth(), imgRapid.getHeight()),
					100, out);
			byte[] imgData = out.toByteArray();
			String path = savePictureToFileSystem(imgData);
			if (path == null) {
				Toast.makeText(mContext, R.string.text_save_failed, Toast.LENGTH_SHORT).show();
				((MainActivity) mContext).enable();
				return;
			}
			setResult(path);
		}
	};

	/**
	 * Shows a non-cancelable progress dialog, then after 500 ms starts the multi-image screen with
	 * the list under "allimage" and closes the dialog.
	 */
	private void setResultMultiple(final List<String> multiImage) {
		final ProgressDialog pDialog = new ProgressDialog(mContext);
		pDialog.setTitle(mContext.getString(R.string.app_name));
		pDialog.setMessage(mContext.getString(R.string.text_getting_image));
		pDialog.setIcon(R.drawable.ic_launcher);
		pDialog.show();
		pDialog.setCancelable(false);
		// The Thread is used only as a Runnable: the Handler calls its run on its own looper
		// thread, no new thread is started.
		new Handler().postDelayed(new Thread() {
			public void run() {
				Intent toMultiple = new Intent(mContext,
						Activity_Result_Multiple.class);
				toMultiple
						.putStringArrayListExtra("allimage",
								(ArrayList<String>) multiImage);
				mContext.startActivity(toMultiple);
				pDialog.dismiss();
			}
		}, 500L);
	}

	/**
	 * Same flow as setResultMultiple for a single path passed as "imagePath".
	 */
	private void setResult(final String valuePath) {

		final ProgressDialog pDialog = new ProgressDialog(mContext);
		pDialog.setTitle(mContext.getString(R.string.app_name));
		pDialog.setMessage(mContext.getString(R.string.text_getting_image));
		pDialog.setIcon(R.drawable.ic_launcher);
		pDialog.show();
		pDialog.setCancelable(false);
		new Handler().postDelayed(new Thread() {
			public void run() {
				Intent toResult = new Intent(mContext,
						Activity_Result.class);
				toResult.putExtra("imagePath", valuePath);
				mContext.startActivity(toResult);
				pDialog.dismiss();
			}
		}, 500L);

	}

	/** Returns null when the folder can't be made or the file isn't written. */
	private static String savePictureToFileSystem(byte[] data) {

		// Gets a fresh timestamped file, then decodes, rotates and writes the JPEG.
		File file = getOutputMediaFile();
		if (file == null || !saveToFile(data, file)) {
			return null;
		}

		return file.getAbsolutePath();
	}

	/**
	 * Decodes the JPEG, rotates landscape frames to portrait and writes them back as JPEG at
	 * quality 90; returns true only if compress reports success.
	 */
	private static boolean saveToFile(byte[] bytes, File file) {
		boolean saved = false;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		options.inDither = false; // Disable Dithering mode
		options.inPurgeable = true; // Tell to gc that whether it needs free
									// memory, the Bitmap can be cleared
		options.inInputShareable = true; // Which kind of reference will be used
											// to recover the Bitmap data after
											// being clear, when it will be used
											// in the future
		options.inTempStorage = new byte[32768];
		// RGB_565 halves memory per pixel compared with ARGB_8888, at the cost of colour depth.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		Bitmap bMap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length,
				options);
		Log.e("TAG", String.valueOf(Config.uCameraID));
		int nOrientation;
		// Back camera landscape frames turn 90 degrees and front camera ones 270, e.g. a 1280x720
		// back frame becomes 720x1280; frames already taller than wide are not rotated.
		if (Config.uCameraID == 0) {
			if (bMap.getHeight() < bMap.getWidth()) {
				nOrientation = 90;
			} else {
				nOrientation = 0;
			}
		} else {
			if (bMap.getHeight() < bMap.getWidth()) {
				nOrientation = 270;
			} else {
				nOrientation = 0;
			}
		}

		if (nOrientation != 0) {
			Matrix matrix = new Matrix();
			matrix.postRotate(nOrientation);
			bMap = Bitmap.createBitmap(bMap, 0, 0,
					bMap.getWidth(), bMap.getHeight(), matrix, true);
		} else {
			// With unchanged width and height this produces a same-size bitmap, so both branches
			// write a newly made bitmap.
			bMap = Bitmap.createScaledBitmap(bMap,
					bMap.getWidth(), bMap.getHeight(), true);
		}

		try {
			// The stream is closed in finally even if compress throws.
			FileOutputStream fos = new FileOutputStream(file);
			try {
				saved = bMap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			} finally {
				fos.close();
			}
			// Recycling frees the pixel memory at once instead of waiting for the garbage
			// collector.
			if (bMap != null) {
				bMap.recycle();
				bMap = null;
			}

		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}

		return saved;
	}

	@SuppressLint("SimpleDateFormat")
	public static File getOutputMediaFile() {
		// Images go into a folder under the shared Pictures directory; null is returned if it
		// can't be created.
		File mediaStorageDir = new File(
				Environment
						.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"SilentCamera_Appkey");
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// The millisecond part keeps burst frames saved in quick succession from sharing a name
		// unless two fall in the same millisecond.
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS")
				.format(new Date());
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator
				+ timeStamp + "_IMG.jpg");

		return mediaFile;
	}

	/**
	 * Also caches the supported list; returns 0 when the camera reports none, because the null
	 * list throws inside the try.
	 */
	public int getSceneModeCount() {
		int sizeSceneMode = 0;
		try {
			Camera.Parameters camParams = mCamera.getParameters();
			menuSceneModes = camParams.getSupportedSceneModes();
			sizeSceneMode = menuSceneModes.size();
		} catch (Exception e) {

		}
		return sizeSceneMode;
	}

	/**
	 * Cached so initCameraParams re-applies this mode after the camera is reopened.
	 */
	public String getSceneMode() {
		Parameters camParams = mCamera.getParameters();
		mSceneModeSetting = camParams.getSceneMode();
		return mSceneModeSetting;
	}

	/**
	 * May be null when the camera has no scene modes.
	 */
	public List<String> getListSceneMode() {
		Camera.Parameters camParams = mCamera.getParameters();
		menuSceneModes = camParams.getSupportedSceneModes();
		return menuSceneModes;
	}

	/**
	 * A camera without scene modes reports null, which Parameters can't take: it is left alone.
	 * The white balance, effect and antibanding setters do the same.
	 */
	public void setSceneMode(String value) {
		if (value == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		params.setSceneMode(value);
		mCamera.setParameters(params);
	}

	/**
	 * Same pattern as getSceneModeCount: 0 for an unsupported feature or any error.
	 */
	public int getWhiteBalanceCount() {
		int sizeWhiteBalance = 0;
		try {
			Camera.Parameters camParams = mCamera.getParameters();
			menuWhiteBalanceModes = camParams.getSupportedWhiteBalance();
			sizeWhiteBalance = menuWhiteBalanceModes.size();
		} catch (Exception e) {

		}
		return sizeWhiteBalance;
	}

	/**
	 * Cached for initCameraParams, like the other getters.
	 */
	public String getWhiteBalance() {
		Parameters camParams = mCamera.getParameters();
		mWhiteBalanceSetting = camParams.getWhiteBalance();
		return mWhiteBalanceSetting;
	}

	public List<String> getListWhiteBalance() {
		Camera.Parameters camParams = mCamera.getParameters();
		menuWhiteBalanceModes = camParams.getSupportedWhiteBalance();
		return menuWhiteBalanceModes;
	}

	/**
	 * Does not update the cached value; only getWhiteBalance does.
	 */
	public void setWhiteBalance(String value) {
		if (value == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		params.setWhiteBalance(value);
		mCamera.setParameters(params);
	}

	/**
	 * 0 when color effects are unsupported or parameters can't be read.
	 */
	public int getEffectCount() {
		int sizeEffect = 0;
		try {
			Camera.Parameters camParams = mCamera.getParameters();
			menuColorEffects = camParams.getSupportedColorEffects();
			sizeEffect = menuColorEffects.size();
		} catch (Exception e) {

		}
		return sizeEffect;
	}

	/**
	 * Cached for initCameraParams to restore.
	 */
	public String getEffect() {
		Parameters camParams = mCamera.getParameters();
		mColorEffectsSetting = camParams.getColorEffect();
		return mColorEffectsSetting;
	}

	public List<String> getListEffect() {
		Camera.Parameters camParams = mCamera.getParameters();
		menuColorEffects = camParams.getSupportedColorEffects();
		return menuColorEffects;
	}

	/**
	 * Does not update the cached value; only getEffect does.
	 */
	public void setEffect(String value) {
		if (value == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		params.setColorEffect(value);
		mCamera.setParameters(params);
	}

	/**
	 * 0 when antibanding is unsupported or parameters can't be read.
	 */
	public int getAntiBandingCount() {

		int sizeAntibanding = 0;
		try {
			Camera.Parameters camParams = mCamera.getParameters();
			menuAntibanding = camParams.getSupportedAntibanding();
			sizeAntibanding = menuAntibanding.size();
		} catch (Exception e) {

		}
		return sizeAntibanding;

	}

	/**
	 * Cached for initCameraParams to restore.
	 */
	public String getAntiBanding() {
		Parameters camParams = mCamera.getParameters();
		mAntiBandingSetting = camParams.getAntibanding();
		return mAntiBandingSetting;
	}

	public List<String> getListAntiBanding() {
		Camera.Parameters camParams = mCamera.getParameters();
		menuAntibanding = camParams.getSupportedAntibanding();
		return menuAntibanding;
	}

	/**
	 * Does not update the cached value; only getAntiBanding does.
	 */
	public void setAntibanding(String value) {
		if (value == null) {
			return;
		}
		Camera.Parameters params = mCamera.getParameters();
		params.setAntibanding(value);
		mCamera.setParameters(params);
	}

}
