/*
 * Drives the camera screen through its controls on the two-camera phone that AppCase starts, and
 * checks what reaches the device and the disk: which camera is open and previewing, the sizes,
 * zoom, flash and scene values in its parameters, how a captured frame is turned before it is
 * saved, and which screen follows. Menus are driven through the dialog held in main.show, picking
 * items by index, so reordering a menu's items changes which setting a test reaches. Saved photos
 * are counted in Pictures/SilentCamera_Appkey through photos().
 */
package com.calbevan.silentcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.hardware.Camera;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.calbevan.silentcamera.camera.CameraPreview;
import com.calbevan.silentcamera.host.Phone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;

public class CameraScreenTest extends AppCase {

	/**
	 * The preview is the first child of the full-screen camera container; tests compare its holder
	 * with the surface the device draws on.
	 */
	private CameraPreview preview() {
		return (CameraPreview) ((RelativeLayout) main.findViewById(R.id.full_camera_content)).getChildAt(0);
	}

	@Test
	public void resumeOpensCameraZeroWithPreviewAndPauseReleasesIt() {
		// Taken before the pause so the container can still be checked after the preview has been
		// removed from it.
		RelativeLayout content = (RelativeLayout) main.findViewById(R.id.full_camera_content);
		CameraPreview preview = preview();
		// The shadow is read while the camera is open, so its released state can still be checked
		// after onPause.
		ShadowCamera device = shadowOf(camera());
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		assertTrue(device.isPreviewing());
		assertEquals(preview.getHolder(), device.getPreviewDisplay());
		// Both widths come from CameraPreview.calculateImageSize, which picks the widest supported
		// size whose ratio equals the preview's.
		assertEquals(800, camera().getParameters().getPreviewSize().width);
		assertEquals(2592, camera().getParameters().getPictureSize().width);

		// Pausing both releases the device and empties the container.
		main.onPause();
		assertTrue(device.isReleased());
		assertEquals(0, content.getChildCount());
	}

	@Test
	public void captureSavesUprightPhotoAndOpensResult() throws Exception {
		click(R.id.btn_take);
		// A dialog is already showing after this one frame and before any time passes; the result
		// screen appears only once 500 ms have gone by.
		frames(1);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		phone.pass(500);
		String path = phone.top().getIntent().getStringExtra("imagePath");
		assertTrue(phone.top() instanceof Activity_Result);
		assertTrue(path, path.endsWith("_IMG.jpg"));
		Bitmap photo = BitmapFactory.decodeFile(path);
		// The 800x600 landscape frame comes out 600 wide and 800 tall, so it was given a quarter
		// turn.
		assertEquals(600, photo.getWidth());
		assertEquals(800, photo.getHeight());
		// Turned 90 degrees: the bright top of the landscape frame is now on the right.
		assertTrue(Color.red(photo.getPixel(450, 400)) > 200);
		// Pixel (150, 400) lies in the left half, which now holds the frame's dark bottom half.
		assertTrue(Color.red(photo.getPixel(150, 400)) < 50);
		// The file holds that one JPEG and nothing after it.
		String bytes = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.ISO_8859_1);
		// A JPEG begins with the bytes FF D8; lastIndexOf returning 0 means they occur nowhere
		// later in the file.
		assertEquals(0, bytes.lastIndexOf("\u00ff\u00d8"));
	}

	@Test
	public void captureWithoutPicturesFolderToastsAndGivesControlsBack() throws Exception {
		// The app's folder can't be made: its name links to a place under a plain file.
		File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File plain = new File(pictures, "plain");
		assertTrue(plain.createNewFile());
		Files.createSymbolicLink(new File(pictures, "SilentCamera_Appkey").toPath(),
				new File(plain, "folder").toPath());
		// shoot() returns whatever screen is in front 500 ms after the frame; getting MainActivity
		// back shows no result screen was opened for the failed save.
		assertTrue(shoot() instanceof MainActivity);
		assertEquals(main.getString(R.string.text_save_failed), toast());
		assertTrue(main.findViewById(R.id.btn_take).isEnabled());
	}

	@Test
	public void portraitFrameKeepsItsOrientation() {
		// frames() reads the preview size from these same parameters, so the next frame is built
		// at 480x640, already taller than wide.
		camera().getParameters().setPreviewSize(480, 640);
		Bitmap photo = BitmapFactory.decodeFile(shoot().getIntent().getStringExtra("imagePath"));
		// A portrait frame is saved unturned: it stays 480 wide and its bright half stays at the
		// top, where (240, 100) lies.
		assertEquals(480, photo.getWidth());
		assertTrue(Color.red(photo.getPixel(240, 100)) > 200);
	}

	@Test
	public void burstWaitsCountsAndOpensBurstResult() {
		chooseBurstOfFive();
		click(R.id.btn_take);
		assertFalse(main.findViewById(R.id.btn_setting).isEnabled());
		// After the first 1000 ms delay the counter on screen reads 1, while the settings button
		// stays disabled during the burst.
		phone.pass(1000);
		assertEquals("1", ((TextView) main.findViewById(R.id.text_counter)).getText().toString());
		// Six frames 33 ms apart follow; after a further 500 ms the burst result screen holds all
		// five paths in its allimage list.
		frames(6);
		phone.pass(500);
		ArrayList<String> all = phone.top().getIntent().getStringArrayListExtra("allimage");
		assertTrue(phone.top() instanceof Activity_Result_Multiple);
		assertEquals(5, all.size());
		// Saving from the burst screen finishes it and leaves exactly five files in the folder.
		click(R.id.multiple_save);
		assertTrue(phone.top().isFinishing());
		assertEquals(5, photos().length);
	}

	@Test
	public void burstSizesDelaysAndReset() {
		// Index i picks both the size, sizes[i], and the delay, (i + 1) * 1000 ms; for i = 3 that
		// is 20 shots 4000 ms apart.
		int[] sizes = { 5, 10, 15, 20, 30 };
		for (int i = 0; i < sizes.length; i++) {
			click(R.id.btn_setting);
			choose(1);
			choose(i);
			choose(i);
			assertEquals(sizes[i], Config.multiple);
			assertEquals((i + 1) * 1000, Config.speed);
		}
		click(R.id.btn_setting);
		choose(1);
		// Item 5 of the burst menu goes back to a single shot: multiple returns to 1, speed to
		// 1000, and the one-shot toast appears.
		choose(5);
		assertEquals(1, Config.multiple);
		assertEquals(1000, Config.speed);
		assertEquals(main.getString(R.string.text_oneshoot), toast());
	}

	@Test
	public void gridLiesUnderControlsAndTapCaptures() {
		RelativeLayout bg = (RelativeLayout) main.findViewById(R.id.bg);
		// The child count before the grid is switched on marks the index the grid must not take.
		int views = bg.getChildCount();
		click(R.id.btn_setting);
		choose(0);
		choose(0);
		// Turning the grid on adds one view, yet the last child, drawn on top, is still the crown
		// button, so the grid sits beneath the controls.
		assertEquals(views + 1, bg.getChildCount());
		assertEquals(R.id.btn_crown, bg.getChildAt(views).getId());
		// Choosing item 0 again takes the grid away.
		choose(0);
		assertEquals(views, bg.getChildCount());

		// Item 1 turns on tap mode, after which the capture button answers with the tapping-mode
		// toast.
		choose(1);
		click(R.id.btn_take);
		assertEquals(main.getString(R.string.tapping_mode), toast());
		long now = SystemClock.uptimeMillis();
		// A touch at (160, 200) held for 100 ms with three frames in between, then one frame after
		// release, gives one result screen and one saved photo.
		main.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 160, 200, 0));
		frames(3);
		main.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 160, 200, 0));
		frames(1);
		assertTrue(phone.pass(500) instanceof Activity_Result);
		assertEquals(1, photos().length);
	}

	@Test
	public void zoomBarSetsCameraZoom() {
		((SeekBar) main.findViewById(R.id.seek_zoom)).setProgress(10);
		// Progress maps straight onto the zoom index: 10 gives zoom 10, 30 gives 30.
		assertEquals(10, camera().getParameters().getZoom());
		((SeekBar) main.findViewById(R.id.seek_zoom)).setProgress(30);
		assertEquals(30, camera().getParameters().getZoom());
	}

	@Test
	public void flipSwitchesToFrontCameraAndTurnsItsFrame270() {
		// The same preview view is kept across the flip, so matching its holder proves the new
		// camera was attached to it.
		CameraPreview preview = preview();
		click(R.id.btn_change);
		assertEquals(1, ShadowCamera.getLastOpenedCameraId());
		assertTrue(shadowOf(camera()).isPreviewing());
		assertEquals(preview.getHolder(), shadowOf(camera()).getPreviewDisplay());
		assertEquals(800, camera().getParameters().getPreviewSize().width);

		Bitmap photo = BitmapFactory.decodeFile(shoot().getIntent().getStringExtra("imagePath"));
		// The front camera's frame is turned 270 degrees, the other way from the back camera, so
		// the bright top half lands on the left.
		assertTrue(Color.red(photo.getPixel(150, 400)) > 200);
		assertTrue(Color.red(photo.getPixel(450, 400)) < 50);
	}

	@Test
	public void flashOffersOffAndTorch() {
		click(R.id.btn_flash);
		// The back camera's flash menu offers two entries, off and torch.
		assertEquals(2, main.show.getListView().getCount());
		choose(1);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera().getParameters().getFlashMode());
		assertEquals(main.getString(R.string.text_on), toast());
		// Settings item 2 leads to flash choices too, where item 0 turns the torch off.
		click(R.id.btn_setting);
		choose(2);
		choose(0);
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());
	}

	@Test
	public void flashWithoutModesOffersOffAloneAndOtherCameraHasNone() {
		// Without the list of flash modes the menu shrinks to a single entry.
		camera().getParameters().remove("flash-mode-values");
		click(R.id.btn_flash);
		assertEquals(1, main.show.getListView().getCount());
		// On the front camera the flash button gives the not-supported toast instead of a menu.
		click(R.id.btn_change);
		click(R.id.btn_flash);
		assertEquals(main.getString(R.string.not_support), toast());
	}

	@Test
	public void exposureStepsSetCompensationTwelveToMinusTwelve() {
		// Nine menu steps map to compensation 12 - 3 * step: step 0 gives 12, step 4 gives 0, step
		// 8 gives -12.
		for (int step = 0; step < 9; step++) {
			click(R.id.btn_exposure);
			choose(step);
			assertEquals(12 - 3 * step, camera().getParameters().getExposureCompensation());
		}
	}

	@Test
	public void effectWhiteBalanceSceneAntibandingApplyTheChoice() {
		// Settings items 3 to 6 open these four settings in this order.
		String[] keys = { "effect", "whitebalance", "scene-mode", "antibanding" };
		for (int i = 0; i < keys.length; i++) {
			click(R.id.btn_setting);
			choose(3 + i);
			ListAdapter items = main.show.getListView().getAdapter();
			// The menu's second item must equal the second entry of the camera's comma-separated
			// list for that key, so the menu is built from the device's own list.
			String choice = items.getItem(1).toString();
			assertEquals(camera().getParameters().get(keys[i] + "-values").split(",")[1], choice);
			choose(1);
			// Choosing it writes that value to the parameter and shows it as a toast.
			assertEquals(choice, camera().getParameters().get(keys[i]));
			assertEquals(choice, toast());
		}
	}

	@Test
	public void cameraThatListsNothingGetsNotSupported() {
		// A phone whose back camera has none of these settings: no value and no list.
		phone = new Phone();
		Camera device = Camera.open(0);
		Camera.Parameters params = device.getParameters();
		for (String key : new String[] { "effect", "whitebalance", "scene-mode", "antibanding" }) {
			params.remove(key);
			params.remove(key + "-values");
		}
		// Setting both maxima to 0 leaves no range for exposure or zoom.
		params.set("max-exposure-compensation", 0);
		params.set("max-zoom", 0);
		device.setParameters(params);
		device.release();
		main = (MainActivity) phone.start();
		// The preview still starts without these settings.
		assertTrue(shadowOf(camera()).isPreviewing());
		String notSupported = main.getString(R.string.not_support);
		for (int item = 3; item <= 6; item++) {
			click(R.id.btn_setting);
			choose(item);
			assertEquals(notSupported, toast());
			// The toast is reset each round so the next assertion cannot pass on an older toast.
			ShadowToast.reset();
		}
		click(R.id.btn_exposure);
		assertEquals(notSupported, toast());
		ShadowToast.reset();
		((SeekBar) main.findViewById(R.id.seek_zoom)).setProgress(5);
		assertEquals(notSupported, toast());

		// Clearing the registered camera info leaves nothing to flip to, and the flip button
		// answers with the same toast.
		ShadowCamera.clearCameraInfo();
		ShadowToast.reset();
		click(R.id.btn_change);
		assertEquals(notSupported, toast());
	}

	@Test
	public void previewOfFourByThreeCameraFitsBothOrientations() {
		RelativeLayout.LayoutParams portrait = (RelativeLayout.LayoutParams) preview().getLayoutParams();
		// The 320x470 screen's 16:9 box is 320x568; 4:3 keeps its short side.
		assertEquals(320, portrait.width);
		// 426 is 320 * 4 / 3 rounded down, and 142 is the 568 - 426 left over in the 16:9 box.
		assertEquals(426, portrait.height);
		assertEquals(142, portrait.topMargin);

		// Switching to landscape and handing the new configuration to the activity swaps the two
		// sides, with the 142 left over now as the left margin.
		RuntimeEnvironment.setQualifiers("+land");
		Configuration config = main.getResources().getConfiguration();
		main.onConfigurationChanged(config);
		RelativeLayout.LayoutParams landscape = (RelativeLayout.LayoutParams) preview().getLayoutParams();
		assertEquals(426, landscape.width);
		assertEquals(320, landscape.height);
		assertEquals(142, landscape.leftMargin);
	}

	@Test
	public void crownShowsPortalPageWithOk() {
		// The crown button opens a dialog whose custom panel holds a WebView loading the portal
		// page; the positive button closes it.
		click(R.id.btn_crown);
		assertTrue(main.show.isShowing());
		ViewGroup custom = (ViewGroup) main.show.findViewById(android.support.v7.appcompat.R.id.custom);
		assertEquals("http://portal.example/", shadowOf((WebView) custom.getChildAt(0)).getLastLoadedUrl());
		press(main.show, DialogInterface.BUTTON_POSITIVE);
		assertFalse(main.show.isShowing());
	}

	@Test
	public void exitAsksNoStaysYesReleasesAndFinishes() {
		ShadowCamera device = shadowOf(camera());
		// Back opens a confirm dialog: the negative button leaves the activity running, the
		// positive one releases the camera and finishes.
		main.onBackPressed();
		press(main.show, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(main.isFinishing());
		main.onBackPressed();
		press(main.show, DialogInterface.BUTTON_POSITIVE);
		assertTrue(device.isReleased());
		assertTrue(main.isFinishing());
	}
}
