package com.calbevan.silentcamera;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Grid of the photos saved in Pictures/SilentCamera_Appkey. A tap opens the photo in
 * Activity_Result, where it can be kept or deleted. The grid is read again each time the gallery
 * comes to the front, and leaving returns result data so MainActivity refreshes its thumbnail.
 */
public class Activity_Gallery extends AppCompatActivity {

	GridView gridView;
	List<String> imageGallery = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gallery);
		setResult(RESULT_OK, new Intent());

		gridView = (GridView) findViewById(R.id.gridGallery);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent toResult = new Intent(Activity_Gallery.this, Activity_Result.class);
				toResult.putExtra("imagePath", imageGallery.get(position));
				startActivity(toResult);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		gridView.setAdapter(new Activity_Result_Multiple.ImageGridAdapter(this, ReadDataGallery()));
	}

	private List<String> ReadDataGallery() {
		imageGallery = new ArrayList<String>();
		File mediaStorageDir = new File(
				Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				"SilentCamera_Appkey");
		String[] fileInside = mediaStorageDir.list();
		if (fileInside != null) {
			Arrays.sort(fileInside);
			for (String name : fileInside) {
				imageGallery.add(mediaStorageDir.getPath() + File.separator + name);
			}
		}
		return imageGallery;
	}
}
