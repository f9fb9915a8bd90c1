/*
 * Runs the round trip from the camera screen's thumbnail to the gallery grid, into a single photo
 * and back, checking that a deletion shows in the grid as soon as the gallery is in front again,
 * and in the thumbnail once the camera screen is. shootAndSave stores one photo per call through
 * the result screen's save button.
 */
package com.calbevan.silentcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;

public class GalleryTest extends AppCase {

	private void shootAndSave() {
		shoot();
		click(R.id.result_save);
		phone.pass(0);
	}

	@Test
	public void thumbnailOpensGalleryWhereDeletingLeavesTheOther() {
		shootAndSave();
		shootAndSave();
		click(R.id.imageGallery);
		Activity_Gallery gallery = (Activity_Gallery) phone.pass(0);
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		assertEquals(2, grid.getAdapter().getCount());

		grid.performItemClick(null, 0, 0);
		Activity_Result result = (Activity_Result) phone.pass(0);
		click(R.id.result_del);
		press(result.showAlert, DialogInterface.BUTTON_POSITIVE);
		// The gallery reads the folder again when it returns to the front, so its new adapter
		// counts one.
		assertTrue(phone.pass(0) == gallery);
		assertEquals(1, grid.getAdapter().getCount());

		gallery.onBackPressed();
		assertTrue(phone.pass(0) == main);
		ImageView thumbnail = (ImageView) main.findViewById(R.id.imageGallery);
		assertEquals(View.VISIBLE, thumbnail.getVisibility());
		// The thumbnail now shows a bitmap from the one photo left.
		assertNotNull(((BitmapDrawable) thumbnail.getDrawable()).getBitmap());
		assertEquals(1, photos().length);
	}

	@Test
	public void lastPhotoDeletedEmptiesGridAndHidesThumbnail() {
		shootAndSave();
		click(R.id.imageGallery);
		Activity_Gallery gallery = (Activity_Gallery) phone.pass(0);
		GridView grid = (GridView) gallery.findViewById(R.id.gridGallery);
		grid.performItemClick(null, 0, 0);
		Activity_Result result = (Activity_Result) phone.pass(0);
		click(R.id.result_del);
		press(result.showAlert, DialogInterface.BUTTON_POSITIVE);
		phone.pass(0);
		assertEquals(0, grid.getAdapter().getCount());
		gallery.onBackPressed();
		phone.pass(0);
		// With the folder empty the thumbnail is hidden rather than left showing the deleted
		// photo.
		assertEquals(View.GONE, main.findViewById(R.id.imageGallery).getVisibility());
	}
}
