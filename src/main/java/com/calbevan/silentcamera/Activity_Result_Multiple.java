/*
 * Shows a burst of captured photos in a grid and lets the user keep or delete all of them at once;
 * their paths arrive as the "allimage" string-list extra. onCreate wires the buttons, fills the
 * grid through ImageGridAdapter with the list from ReadDataMultiple, requests ads and advances the
 * shared launch counter. imageMultiple holds that list, and the delete confirmation walks the same
 * list, so the grid and the deletion cover the same files. Save, a confirmed delete and back all
 * go through onBackPressed, which closes the screen only after isStateSave is set and otherwise
 * shows the confirmation again.
 */
package com.calbevan.silentcamera;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbevan.silentcamera.utils.CustomSharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Activity_Result_Multiple extends AppCompatActivity {

	GridView gridView;
	Button mSave, mDelete;
	/**
	 * ReadDataMultiple replaces this with the intent's list in onCreate, so the empty list created
	 * here and the clear call matter only before that point.
	 */
	List<String> imageMultiple = new ArrayList<String>();
	boolean isStateSave = false;
	AlertDialog showAlert;
	private CustomSharePreferences pref;
	private InterstitialAd interstitial;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result_multiple);
		pref = new CustomSharePreferences(this);
		Toast.makeText(this, getString(R.string.text_complate),
				Toast.LENGTH_SHORT).show();
		imageMultiple.clear();
		init();
		// init must come first because it assigns gridView; ReadDataMultiple also stores the list
		// in imageMultiple for delImage.
		gridView.setAdapter(new ImageGridAdapter(this, ReadDataMultiple()));
		AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);
        
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
 
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        interstitial.loadAd(adRequest);
		int count = pref.getPreferencesInt(Config.KEY_INTERSTITIAL);
        Log.d("interstitial", String.valueOf(count));
        // Shared counter key with the single-photo screen and the splash screen. It counts from 0
        // up to 10 and is reset to 0 when it reads 10, e.g. a stored 9 becomes 10, and 10 becomes
        // 0.
        if (count == 10) {
			interstitial.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                }
            });
			pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, 0);
		}else {
			count = count+1;
			pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, count);
		}
	}
	
	private void displayInterstitial() {

        if (interstitial.isLoaded()) {

            interstitial.show();

        }

    }

	private void init() {
		gridView = (GridView) findViewById(R.id.gridImage);
		mSave = (Button) findViewById(R.id.multiple_save);
		mDelete = (Button) findViewById(R.id.multiple_delete);

		mSave.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				isStateSave = true;
				onBackPressed();
			}
		});

		mDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delImage();

			}
		});

	}

	private void delImage() {
		AlertDialog.Builder delAlert = new AlertDialog.Builder(this);
		delAlert.setIcon(R.drawable.ic_launcher);
		delAlert.setTitle(getString(R.string.text_delete));
		delAlert.setMessage(getString(R.string.text_areusure));

		delAlert.setNegativeButton(
				getString(R.string.text_no),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// No keeps every file and the screen open; the next back press shows this
						// dialog again.
						isStateSave = false;
					}
				});

		delAlert.setPositiveButton(
				getString(R.string.text_yes),
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deletes every path in the list in order. An empty list deletes nothing,
						// but the screen still closes.
						for (int i = 0; i < imageMultiple.size(); i++) {
							File delFile = new File(imageMultiple.get(i));
							delFile.delete();
						}
						isStateSave = true;							
						onBackPressed();
					}
				});
		showAlert = delAlert.create();
		showAlert.show();
	}

	@Override
	public void onBackPressed() {
		// Leaving without a decision is not possible: with the flag unset, back reopens the delete
		// confirmation.
		if (isStateSave) {
			exit();
		} else {
			delImage();
		}
	}

	private void exit() {		
		// Superclass back handling, bypassing the override that would show the dialog again.
		super.onBackPressed();
	}
	
	/**
	 * Decodes each file path to a thumbnail at the moment its cell is requested. It holds the list
	 * it was given, not a copy.
	 */
	public static class ImageGridAdapter extends BaseAdapter {
		private Context mContext;
		private List<String> FileList;

		public ImageGridAdapter(Context c, List<String> fList) {
			mContext = c;
			FileList = fList;
		}

		@Override
		public int getCount() {
			return FileList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the path; code that needs the path must index the
			// list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built and the file decoded again on each call; convertView is not
			// used.
			ImageView i = new ImageView(mContext);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// Asks for a subsampled decode instead of the full photo. The decoder rounds this down
			// to a power of 2, so a 4000 x 3000 file is read as about 1000 x 750.
			options.inSampleSize = 6;
			options.inPurgeable = true;
			options.inScaled = true;
			// decodeFile returns null when the file cannot be decoded, and setImageBitmap(null)
			// then leaves the cell blank.
			Bitmap bm = BitmapFactory.decodeFile(FileList.get(position), options);
			i.setImageBitmap(bm);
			i.setScaleType(ImageView.ScaleType.CENTER_CROP);

			i.setLayoutParams(new AbsListView.LayoutParams(
	                AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT));

			return i;
		}
	}

	private List<String> ReadDataMultiple() {
		// Stores the extra in the field as well as returning it, so delImage deletes the files the
		// grid shows.
		imageMultiple = getIntent()
				.getStringArrayListExtra("allimage");

		return imageMultiple;
	}

}
