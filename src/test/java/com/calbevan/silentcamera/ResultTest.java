/*
 * Checks the single-photo and burst result screens: the picture shown fits inside 960x1280 with
 * its ratio kept, save keeps the file, and delete or back asks first, with the negative answer
 * changing nothing. Photos come either from shoot() or, where an exact size matters, from a JPEG
 * written to the cache folder.
 */
package com.calbevan.silentcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

public class ResultTest extends AppCase {

	/** Picasso delivers on the main looper while the clock moves. */
	private static Bitmap shown(Activity_Result result) throws InterruptedException {
		ImageView view = (ImageView) result.findViewById(R.id.resultImage);
		// Polls up to 80 times, sleeping 25 ms of real time and running 250 ms of looper time each
		// round, until the view holds a bitmap; the real sleep gives the image loader's background
		// work time to finish.
		for (int i = 0; i < 80 && !(view.getDrawable() instanceof BitmapDrawable); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
		return ((BitmapDrawable) view.getDrawable()).getBitmap();
	}

	@Test
	public void resultShowsLargePhotoInsideBoundsAndSaveKeepsIt() throws Exception {
		// A 1600x1200 frame is turned into a 1200x1600 photo; fitting it in 960x1280 takes factor
		// 0.8 on both sides, so the ratio stays 0.75.
		camera().getParameters().setPreviewSize(1600, 1200);
		Activity_Result result = (Activity_Result) shoot();
		Bitmap shown = shown(result);
		assertTrue(shown.getWidth() <= 960 && shown.getHeight() <= 1280);
		assertEquals(0.75, (double) shown.getWidth() / shown.getHeight(), 0.01);
		click(R.id.result_save);
		assertTrue(result.isFinishing());
		assertEquals(1, photos().length);
	}

	@Test
	public void landscapePhotoScalesDownToFitWidth() throws Exception {
		File file = new File(main.getCacheDir(), "wide.jpg");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)
					.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Intent open = new Intent(main, Activity_Result.class).putExtra("imagePath", file.getPath());
		Bitmap shown = shown(Robolectric.buildActivity(Activity_Result.class, open).setup().get());
		// For 2000x1500 the width factor 960 / 2000 = 0.48 is smaller than 1280 / 1500, so both
		// sides scale by 0.48 to 960x720.
		assertEquals(960, shown.getWidth());
		assertEquals(720, shown.getHeight());
	}

	@Test
	public void deleteAsksNoKeepsYesDeletesAndBackAsks() {
		Activity_Result result = (Activity_Result) shoot();
		// Back on the result screen asks first, like delete; the negative answer leaves both the
		// screen and the file.
		result.onBackPressed();
		press(result.showAlert, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(result.isFinishing());
		click(R.id.result_del);
		press(result.showAlert, DialogInterface.BUTTON_NEGATIVE);
		assertEquals(1, photos().length);
		click(R.id.result_del);
		press(result.showAlert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(result.isFinishing());
		assertEquals(0, photos().length);
	}

	@Test
	public void burstResultShowsGridBackAsksDeleteRemovesAll() {
		chooseBurstOfFive();
		click(R.id.btn_take);
		phone.pass(1000);
		frames(6);
		Activity_Result_Multiple burst = (Activity_Result_Multiple) phone.pass(500);
		assertEquals(5, ((GridView) burst.findViewById(R.id.gridImage)).getAdapter().getCount());
		burst.onBackPressed();
		press(burst.showAlert, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(burst.isFinishing());
		click(R.id.multiple_delete);
		press(burst.showAlert, DialogInterface.BUTTON_POSITIVE);
		assertTrue(burst.isFinishing());
		assertEquals(0, photos().length);
	}
}
