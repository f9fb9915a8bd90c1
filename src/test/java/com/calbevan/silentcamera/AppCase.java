package com.calbevan.silentcamera;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;

import com.calbevan.silentcamera.host.Phone;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.Arrays;

/** Starts the app from its launcher on a phone with two cameras, as a new process does. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppCase {

	protected Phone phone;
	protected MainActivity main;

	@Before
	public void startApp() {
		Config.uExposure = 4;
		Config.uAntibanding = Config.uScene = Config.uWhiteBalance = Config.uEffect = 0;
		Config.showGridCount = 0;
		Config.isSelectedArray = new boolean[2];
		Config.multiple = 1;
		Config.speed = 1000;
		Config.uMultiple = 5;
		Config.uSpeed = 0;
		Config.uCameraID = 0;
		phone = new Phone();
		main = (MainActivity) phone.start();
	}

	/** The camera that the camera screen holds open. */
	protected Camera camera() {
		return ReflectionHelpers.getField(ReflectionHelpers.getField(main, "mCamUtils"), "mCamera");
	}

	/** The device delivers preview frames at 30 fps: a bright top half over a dark bottom half. */
	protected void frames(int count) {
		Camera.Size size = camera().getParameters().getPreviewSize();
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, 0, size.width * size.height / 2, (byte) 235);
		Arrays.fill(frame, size.width * size.height / 2, size.width * size.height, (byte) 16);
		Arrays.fill(frame, size.width * size.height, frame.length, (byte) 128);
		for (int i = 0; i < count; i++) {
			// The app sets one-shot callbacks only: the device drops each one as it delivers a frame.
			Camera.PreviewCallback callback = ReflectionHelpers.getField(shadowOf(camera()),
					"previewCallback");
			camera().setPreviewCallback(null);
			if (callback != null) {
				callback.onPreviewFrame(frame, camera());
			}
			phone.pass(33);
		}
	}

	/** Capture button, the next frame, then the screen the app opens half a second later. */
	protected Activity shoot() {
		click(R.id.btn_take);
		frames(1);
		return phone.pass(500);
	}

	/** Settings > Multi shoot: 5 shots, 1 s delay. */
	protected void chooseBurstOfFive() {
		click(R.id.btn_setting);
		choose(1);
		choose(0);
		choose(0);
	}

	protected void click(int id) {
		phone.top().findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Picks an item of the camera screen's open dialog. */
	protected void choose(int item) {
		main.show.getListView().performItemClick(null, item, item);
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected void press(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected String[] photos() {
		String[] names = new File(Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES), "SilentCamera_Appkey").list();
		return names == null ? new String[0] : names;
	}
}
