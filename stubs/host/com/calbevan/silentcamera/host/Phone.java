/*
 * The host's part, not the app's code: what a phone and its launcher do for the app under
 * Robolectric. It gives ShadowCamera a phone's back camera 0 and front camera 1, starts the
 * activity that the manifest names as launcher, starts each activity that the top one asks for
 * (pausing the one below), destroys a finished one and hands its result back, and gives each
 * camera preview its surface as a window does. Compiled onto the test class path only.
 */
package com.calbevan.silentcamera.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class Phone {

	/** Current and supported values of a phone's camera, as its driver reports them. */
	private static final String[] DEVICE = {
			"preview-size-values=800x600,640x480,352x288,320x240",
			"picture-size-values=2592x1944,1600x1200,1280x960,640x480",
			"flash-mode-values=off,auto,on,torch", "flash-mode=off",
			"scene-mode-values=auto,night,portrait,landscape,sports", "scene-mode=auto",
			"whitebalance-values=auto,incandescent,fluorescent,daylight,cloudy-daylight",
			"whitebalance=auto",
			"effect-values=none,mono,negative,sepia", "effect=none",
			"antibanding-values=off,50hz,60hz,auto", "antibanding=auto",
			"zoom-supported=true", "max-zoom=30", "zoom=0",
			"min-exposure-compensation=-12", "max-exposure-compensation=12",
			"exposure-compensation-step=0.166667", "exposure-compensation=0",
			"focus-mode-values=auto,continuous-picture,infinity", "focus-mode=auto" };

	private final Deque<ActivityController<? extends Activity>> screens = new ArrayDeque<>();
	private final Map<ActivityController<? extends Activity>, Integer> requestCodes = new HashMap<>();
	private final Set<SurfaceView> surfaces = Collections.newSetFromMap(new WeakHashMap<>());

	public Phone() {
		ShadowCamera.clearCameraInfo();
		addCamera(0, Camera.CameraInfo.CAMERA_FACING_BACK, 90);
		addCamera(1, Camera.CameraInfo.CAMERA_FACING_FRONT, 270);
	}

	private static void addCamera(int id, int facing, int orientation) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = facing;
		info.orientation = orientation;
		ShadowCamera.addCameraInfo(id, info);
		Camera camera = Camera.open(id);
		Camera.Parameters params = camera.getParameters();
		for (String value : DEVICE) {
			String[] pair = value.split("=", 2);
			params.set(pair[0], pair[1]);
		}
		if (facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
			params.remove("flash-mode");
			params.remove("flash-mode-values");
		}
		camera.setParameters(params);
		camera.release();
	}

	/** Starts the manifest's launcher activity, as the launcher does: the splash shows. */
	public Activity launch() {
		Context context = RuntimeEnvironment.getApplication();
		open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()), -1);
		return pass(0);
	}

	/** Launches the app and lets the splash's 2.5 s pass: the screen it opens shows. */
	public Activity start() {
		launch();
		return pass(2500);
	}

	public Activity top() {
		return screens.peek().get();
	}

	/**
	 * Lets the clock run for the given time, then does what the system does after the app acted:
	 * the activity that the top one asked for opens, a finished one closes (the last one too), and
	 * each new preview gets its surface.
	 */
	public Activity pass(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		while (true) {
			ShadowActivity top = shadowOf(top());
			ShadowActivity.IntentForResult next = top.getNextStartedActivityForResult();
			if (next != null) {
				// A screen that has already closed can still ask for another: it opens alone.
				ActivityController<? extends Activity> below = screens.peek();
				boolean closed = below.get().isDestroyed();
				if (!closed) {
					below.pause();
				}
				open(next.intent, next.requestCode);
				if (below.get().isFinishing()) {
					screens.remove(below);
					if (!closed) {
						below.stop().destroy();
					}
				}
			} else if (top().isFinishing() && screens.size() > 1) {
				ActivityController<? extends Activity> done = screens.pop();
				done.pause().stop().destroy();
				int requestCode = requestCodes.remove(done);
				if (requestCode >= 0) {
					shadowOf(top()).callOnActivityResult(requestCode, top.getResultCode(),
							top.getResultIntent());
				}
				screens.peek().resume();
			} else if (top().isFinishing() && !top().isDestroyed()) {
				screens.peek().pause().stop().destroy();
			} else {
				giveSurfaces(top().getWindow().getDecorView());
				return top();
			}
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private void open(Intent intent, int requestCode) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName())
					.asSubclass(Activity.class);
			screens.push(Robolectric.buildActivity(screen, intent).setup());
			requestCodes.put(screens.peek(), requestCode);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** As a window does: each new surface under the view is created, then sized as the view is laid out. */
	private void giveSurfaces(View view) {
		if (view instanceof SurfaceView && surfaces.add((SurfaceView) view)) {
			ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) view)
					.getFakeSurfaceHolder();
			for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
				callback.surfaceCreated(holder);
			}
			holder.emitSurfaceChanged(PixelFormat.OPAQUE, view.getWidth(), view.getHeight());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				giveSurfaces(((ViewGroup) view).getChildAt(i));
			}
		}
	}

	/** Writes what the view shows as a PNG. */
	public static void screenshot(View view, File file) throws IOException {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
				Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		try (OutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
