/*
 * Shows one captured photo, whose file path arrives in the "imagePath" intent extra, and lets the
 * user keep it or delete it. onCreate wires the buttons through init, loads a downscaled preview
 * with Picasso, requests banner and interstitial ads, and advances a launch counter kept in shared
 * preferences. Save, the delete confirmation and the system back key all go through onBackPressed.
 * It closes the screen only once isStateSave is true; otherwise it reopens the delete
 * confirmation, so the user leaves by keeping the photo or by confirming its removal.
 */
package com.calbevan.silentcamera;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.calbevan.silentcamera.utils.BitmapTransform;
import com.calbevan.silentcamera.utils.CustomSharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.squareup.picasso.Picasso;

import java.io.File;

public class Activity_Result extends AppCompatActivity {

	ImageView template;
	int size = 0;
	private static final float MAX_WIDTH = 960f;
    private static final float MAX_HEIGHT = 1280f;

    Button btnSave, btnDelete;
	String namaImage;
	
	/**
	 * Gate read by onBackPressed: Save and a confirmed delete set it to true, and No resets it to
	 * false.
	 */
	boolean isStateSave = false;
	AlertDialog showAlert;
	private CustomSharePreferences pref;
	private InterstitialAd interstitial;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_result);
		pref = new CustomSharePreferences(this);
		Toast.makeText(this, getString(R.string.text_complate),
				Toast.LENGTH_SHORT).show();

		// Square bound for the preview: sqrt(960 * 1280) = sqrt(1228800) ≈ 1108.5, rounded up to
		// 1109.
		size = (int) Math.ceil(Math.sqrt(MAX_WIDTH * MAX_HEIGHT));
		namaImage = getIntent().getStringExtra("imagePath");
		
		Uri imgPath = Uri.fromFile(new File(namaImage));
		// init must run before the Picasso call because it assigns template, the target ImageView.
		init();
		
		// BitmapTransform gets the 960 x 1280 limits, centerInside then fits the image inside the
		// 1109 x 1109 box without cropping, and skipMemoryCache keeps the bitmap out of Picasso's
		// memory cache.
		Picasso.with(this).load(imgPath).transform(new BitmapTransform(MAX_WIDTH, MAX_HEIGHT))
        .skipMemoryCache().resize(size, size).centerInside().into(template);
		
		
		AdView adView = (AdView) this.findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);
      
        
        interstitial = new InterstitialAd(this);

        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
 
        AdRequest adRequest = new AdRequest.Builder()

                .build();

        interstitial.loadAd(adRequest);
		// Same key as the other result screen and the splash screen, so a launch of any of them
		// advances it. It counts from 0 up to 10 and is reset to 0 when it reads 10, which makes a
		// cycle of eleven launches.
		int count = pref.getPreferencesInt(Config.KEY_INTERSTITIAL);
        Log.d("interstitial", String.valueOf(count));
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
	
	@SuppressLint("NewApi")
	private void init(){
		template = (ImageView) findViewById(R.id.resultImage);	
		btnSave = (Button) findViewById(R.id.result_save);
		btnDelete = (Button) findViewById(R.id.result_del);
		
		btnSave.setOnClickListener(new View.OnClickListener() {//save button

			@Override
			public void onClick(View arg0) {
				isStateSave = true;
				// With the flag set, onBackPressed closes the screen and the file stays on disk.
				onBackPressed();
			}
		});
		
		btnDelete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delImage();
								
			}
		});
	}
	
	private void delImage(){
		AlertDialog.Builder	delAlert = new AlertDialog.Builder(this);						
		delAlert.setIcon(R.drawable.ic_launcher);
		delAlert.setTitle(getString(R.string.text_delete));
		delAlert.setMessage(getString(R.string.text_areusure));
		
		delAlert.setNegativeButton(getString(R.string.text_no), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// No leaves both the photo and the screen as they are, so the next back press asks
				// again.
				isStateSave = false;
			}		
		});
		
		delAlert.setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener(){

			@Override
			public void onClick(DialogInterface dialog, int which) {
				File delFile = new File(namaImage);
				// Removes the file at the intent's path, then sets the flag so onBackPressed
				// closes the screen instead of reopening this dialog.
				delFile.delete();					
				
				isStateSave = true;
				onBackPressed();
				
			}		
		});
		showAlert = delAlert.create();
		showAlert.show();		
	}
	
	@Override
	public void onBackPressed() {
		// Until Save or Yes has set the flag, back reopens the confirmation instead of leaving.
		if (isStateSave) {
			exit();
		}else{
			delImage();
			}		
		}
	
	private void exit(){
		// Calls the superclass back handling directly, skipping the override above that would show
		// the dialog again.
		super.onBackPressed();		
		}

}
