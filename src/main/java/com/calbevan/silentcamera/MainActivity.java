/*
 * Runs the camera screen. It sizes a preview box from the open camera's highest aspect ratio and
 * lays a full-window control overlay on top. Buttons, taps and a chain of dialogs change capture
 * settings through CameraUtils and record the chosen list indexes in static Config fields. The
 * field `show` always holds the most recently created dialog, and that is the dialog each handler
 * dismisses. onResume reopens the camera and reapplies its settings, and onPause releases it, so
 * the camera is held only while the screen is in the foreground. Photos are taken one at a time or
 * in bursts, with a thumbnail of the newest file, an optional thirds grid, language switching and
 * ads.
 */
package com.calbevan.silentcamera;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.calbevan.silentcamera.camera.CameraUtils;
import com.calbevan.silentcamera.camera.ScreenDimensions;
import com.calbevan.silentcamera.utils.CustomSharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.Locale;

public class MainActivity extends AppCompatActivity {

	

    // Variable Object===========================================================
    private static String LOGTAG = "CameraActivity";
    /**
     * Updated in onCreate, onResume and onConfigurationChanged, and read by the flip handler when
     * it re-sizes the preview for the new camera.
     */
    public static int mOrientation;
    /**
     * Rebuilt by every calculateLayoutParams call and then handed to
     * mCamUtils.setPreviewLayoutParams, so it must be recalculated before it is handed over.
     */
    RelativeLayout.LayoutParams fullScreenParams;
    /**
     * Scratch values overwritten on each calculateLayoutParams call. They keep the last computed
     * preview width and height.
     */
    int fullWidth = 0;
    int fullHeight = 0;
    private RelativeLayout cameraLayout = null;
    private CameraUtils mCamUtils = null;
    LayoutInflater controlInflater = null;
    Camera.Parameters param;
    //-----Custom-----
    private LinearLayout parentView;    
    /**
     * Holds the interstitial resume counter and the index of the chosen language, both as ints.
     */
    CustomSharePreferences pref;
    /**
     * Single slot for the dialog on screen. A handler that opens a further dialog replaces it, so
     * any later dismiss() reaches only the newest dialog.
     */
    AlertDialog show;
    /**
     * Created in onCreate but only loaded when the user confirms exit in onBackPressed.
     */
    private InterstitialAd interstitial;
	private AdRequest adRequest;
	/**
	 * Shows the interstitial only if a load has finished. It is called from the exit listener's
	 * onAdLoaded, which guarantees that.
	 */
	private void displayInterstitial() {
		if (interstitial.isLoaded()) {
			interstitial.show();
	    }
	}
	/**
	 * Index of the last flash choice (0 off, 1 torch), used to pre-check the flash list. It lives
	 * on the instance, so it starts again at 0 after the activity is recreated.
	 */
	int uFlash = 0;
    /**
     * Burst progress shown in txtCounter. doCounter advances it, and it returns to 0 when a burst
     * count ends or in onResume.
     */
    int counter = 0;
	// Object View===========================================================
	
	Button btnSetting;
    Button btnCapture;
	/**
	 * Stands in for the capture button while a capture is running. onCreate hides it, and enable()
	 * hides it again.
	 */
	Button btnCaptureHover;
    Button btnFlash;
	Button btnExposure;
	Button btnPopular;
	TextView txtCounter;
    Button btnFlip;
	SeekBar zoom;
	RelativeLayout gridLayout;
	ImageView imageGallery;
	
	// Handler Object===========================================================

	Handler m_handler;
	/**
	 * Re-posts itself every 500 ms through m_handler until the burst count is reached.
	 */
	Runnable m_handlerTask;
	
	// Custom Grid===========================================================
	CustomGrid customgrid;

	@SuppressLint("NewApi") @Override
	protected void onCreate(Bundle savedInstanceState) {
		// Steps run in this order: layout, preferences, a 16:9 first sizing, camera helper,
		// picture host, control overlay, buttons, then ads. onResume relies on the buttons already
		// being bound.
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_main);
		pref = new CustomSharePreferences(this);
		
		mOrientation = getResources().getConfiguration().orientation;
		// 1.7777777777777777 is 16 / 9. The same reference ratio bounds the picture host and the
		// preview everywhere in this class.
		ScreenDimensions fullscreen = getScreenDimensions(mOrientation, 1.7777777777777777);
		calculateLayoutParams(fullscreen);
		cameraLayout = (RelativeLayout) findViewById(R.id.full_camera_content);
		cameraLayout.setVisibility(View.VISIBLE);
		// The helper gets the layout that the preview goes into. onResume and the flip handler
		// resize the preview through it.
		mCamUtils = new CameraUtils(this, cameraLayout);
		//Picture View
		parentView = (LinearLayout) findViewById(R.id.picture_content_parent_view_host);
		
		// The picture host always gets the 16:9 box, whatever the camera's ratio. onResume and
		// onConfigurationChanged redo this for the current orientation.
		LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(fullscreen.getDisplayWidth(), fullscreen.getDisplayHeight());
		parentLayout.gravity = Gravity.CENTER;
		parentView.setLayoutParams(parentLayout);
		parentView.setGravity(Gravity.CENTER);
		
	
		controlInflater = LayoutInflater.from(getBaseContext());
		// Inflated with no parent, because addContentView supplies the layout params. The overlay
		// fills the window above activity_main.
		View viewControl = controlInflater.inflate(R.layout.custom_button, null);
		ViewGroup.LayoutParams layoutParamsControl = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		// Must come before initButton, so that findViewById can reach views from both
		// activity_main and the overlay.
		this.addContentView(viewControl, layoutParamsControl);
		
		initButton();
        // Resets the shared Config.uCameraID to 0 each time the activity is created, including
        // after a language change recreates it.
        Config.uCameraID = 0;
        AdView adView = (AdView)this.findViewById(R.id.adView);
        
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);
        
        interstitial = new InterstitialAd(this);
      	interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		// Only built here. interstitial.loadAd is called with it in the exit confirmation.
		adRequest = new AdRequest.Builder().build();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Undoes what a capture leaves behind: the counter is cleared and every control is enabled
		// again with the normal capture button visible.
		counter = 0;
		txtCounter.setText("");
		enable();
		mOrientation = getResources().getConfiguration().orientation;
		//Camera
		mCamUtils.resetCamera();
		// The preview is sized to the widest ratio the camera reports and then clipped or margined
		// against the 16:9 box by calculateLayoutParams.
		double ar = mCamUtils.getHighestAspectRatio();
		ScreenDimensions screen = getScreenDimensions(mOrientation, ar);
		calculateLayoutParams(screen);
		mCamUtils.setPreviewLayoutParams(fullScreenParams);
		// Each setter is fed the helper's current value, which re-applies flash, exposure,
		// antibanding, scene, white balance and effect to the reopened camera.
		mCamUtils.setFlashParams(mCamUtils.getFlashMode());
		mCamUtils.setCameraDisplayOrientation(this);
		mCamUtils.setExposure(mCamUtils.getExposure());
		mCamUtils.setAntibanding(mCamUtils.getAntiBanding());
		mCamUtils.setSceneMode(mCamUtils.getSceneMode());
		mCamUtils.setWhiteBalance(mCamUtils.getWhiteBalance());
		mCamUtils.setEffect(mCamUtils.getEffect());
		//View
		ScreenDimensions fullscreen = getScreenDimensions(mOrientation, 1.7777777777777777);
		LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(fullscreen.getDisplayWidth(), fullscreen.getDisplayHeight());
		parentLayout.gravity = Gravity.CENTER;
		parentView.setLayoutParams(parentLayout);
		// Brings the thumbnail up to date with any photos saved since the activity was last
		// visible.
		refreshImageGallery();
		// Re-attaches or removes the grid according to the stored checkbox state.
		settingGrid();
					
			    	// Resume counter kept in preferences. Each resume adds 1 until the stored
			    	// value is 10; the resume that reads 10 writes 0 instead, so the cycle is 11
			    	// resumes long.
			    	int count = pref.getPreferencesInt(Config.KEY_INTERSTITIAL);
			    	
			    	Log.d("interstitial", String.valueOf(count));
			    	if(count == 10)
					{
			    		// This listener ignores the load event, and the exit confirmation in
			    		// onBackPressed replaces it.
			    		interstitial.setAdListener(new AdListener() {
				            @Override
				            public void onAdLoaded() {
				            }
				        });
					
						pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL,0);
					}
			    	else{ 
			    		count = count + 1;
			    		pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, count);
			    	}
			    	
		
	}

	
	
	//rubah orientasi============================================================================================
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-sizes the preview and picture host for the new orientation with the camera still
		// open. Camera settings are left as they are.
		mOrientation = newConfig.orientation;
		//Camera Utils
		double ar = mCamUtils.getHighestAspectRatio();
		ScreenDimensions screen = getScreenDimensions(mOrientation, ar);
		calculateLayoutParams(screen);
		mCamUtils.setPreviewLayoutParams(fullScreenParams);
		mCamUtils.setCameraDisplayOrientation(this);
		//View
		ScreenDimensions fullscreen = getScreenDimensions(mOrientation, 1.7777777777777777);
		LinearLayout.LayoutParams parentLayout = new LinearLayout.LayoutParams(fullscreen.getDisplayWidth(), fullscreen.getDisplayHeight());
		parentLayout.gravity = Gravity.CENTER;
		parentView.setLayoutParams(parentLayout);
	}

    //============================================================================================
	@Override
	public void onPause() {
		super.onPause();
		// Because the Camera object is a shared resource, it's very
		// important to release it when the activity is paused.
		mCamUtils.releaseCamera();
	}

	/**
	 * Fits the preview inside the 16:9 box. If the camera ratio is wider than or equal to 16:9,
	 * the size from getScreenDimensions is used with zero margins. If it is narrower, the long
	 * side is cut to the box. For example, a 1920x1080 landscape display with a 4:3 camera gives
	 * height 1080, width (int)(1.3333 × 1080) = 1440 and a left margin of 1920 − 1440 = 480.
	 */
	private void calculateLayoutParams(ScreenDimensions screen) {
		ScreenDimensions max;
		int left_margins = 0;
		int top_margins = 0;
		fullHeight = screen.getDisplayHeight();
		fullWidth = screen.getDisplayWidth();
		// Reference box for the same orientation. Its aspectratio is 16:9, the ratio every camera
		// ratio is compared against.
		max = getScreenDimensions(screen.orientation, 1.7777777777777777);
		if (screen.aspectratio < max.aspectratio) {
			if (Configuration.ORIENTATION_LANDSCAPE == screen.orientation) {
				fullHeight = max.getDisplayHeight();
				fullWidth = (int) (screen.aspectratio * fullHeight);
				left_margins = (max.getDisplayWidth() - fullWidth);
			} else if (Configuration.ORIENTATION_PORTRAIT == screen.orientation) {
				fullWidth = max.getDisplayWidth();
				// In portrait the ratio is long side over short side, so multiplying the width
				// gives the height. For example, width 1080 at 4:3 gives height 1440 and a top
				// margin of 1920 − 1440 = 480 on a 1080x1920 display.
				fullHeight = (int) (screen.aspectratio * fullWidth);
				top_margins = (max.getDisplayHeight() - fullHeight);
			}
		}
		fullScreenParams = new RelativeLayout.LayoutParams(fullWidth, fullHeight);
		// The rule and the margins are both set on the same params. The margins computed above are
		// applied together with centring.
		fullScreenParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		fullScreenParams.setMargins(left_margins, top_margins, 0, 0);
	}

	@SuppressLint("NewApi")
	protected ScreenDimensions getScreenDimensions(int orientation, double ar) {
		int mdisplayWidth = -1;
		int mdisplayHeight = -1;
		int mSurfaceWidth = -1;
		int mSurfaceHeight = -1;
		ScreenDimensions screen = null;
		// Get the dimensions of the screen
		Display display = getWindowManager().getDefaultDisplay();
		if (display != null) {
			screen = new ScreenDimensions();
			Point size = new Point();
			display.getSize(size);
			mdisplayWidth = size.x;
			mdisplayHeight = size.y;

			if (Configuration.ORIENTATION_LANDSCAPE == orientation) {
				// mdisplayWidth should be the larger of the two
				if (mdisplayWidth < mdisplayHeight) {
					int temp = mdisplayWidth;
					mdisplayWidth = mdisplayHeight;
					mdisplayHeight = temp;
				}

				// Worked case: for a 1920x1080 display and ar 4/3, 1.3333 ≤ 1.7778, so the width
				// stays 1920 and the height becomes (int)(1920 / 1.3333) = 1440.
				if (ar <= ((double) mdisplayWidth / mdisplayHeight)) {
					// fit the width but truncate the height to maintain the aspect ratio.
					mSurfaceWidth = mdisplayWidth;
					mSurfaceHeight = (int) (mSurfaceWidth / ar);
				} else {
					// fit the height but truncate the width to maintain the aspect ratio.
					mSurfaceHeight = mdisplayHeight;
					mSurfaceWidth = (int) (mSurfaceHeight * ar);
				}
				screen.setDisplayHeight(mSurfaceHeight);
				screen.setDisplayWidth(mSurfaceWidth);
				screen.setOrientation(Configuration.ORIENTATION_LANDSCAPE);
			} else // Portrait
			{
				// mdisplayWidth should be the smaller of the two
				if (mdisplayWidth > mdisplayHeight) {
					int temp = mdisplayWidth;
					mdisplayWidth = mdisplayHeight;
					mdisplayHeight = temp;
				}

				// In portrait ar is long over short, so it is compared with height / width. For
				// example, 1080x1920 with ar 4/3 fails the test and gives height 1920, width
				// (int)(1920 / 1.3333) = 1440.
				if (ar >= ((double) mdisplayHeight / mdisplayWidth)) {
					// fit the width but truncate the height to maintain the aspect ratio.
					mSurfaceWidth = mdisplayWidth;
					mSurfaceHeight = (int) (mSurfaceWidth * ar);
				} else {
					// fit the height but truncate the width to maintain the aspect ratio.
					mSurfaceHeight = mdisplayHeight;
					mSurfaceWidth = (int) (mSurfaceHeight / ar);
				}
				screen.setDisplayHeight(mSurfaceHeight);
				screen.setDisplayWidth(mSurfaceWidth);
				screen.setOrientation(Configuration.ORIENTATION_PORTRAIT);
			}
		}
		// Stores the requested ratio. calculateLayoutParams compares this value, not the pixel
		// sizes, against the 16:9 box.
		screen.aspectratio = ar;

		Log.i(LOGTAG, "screen aspect ratio h = " + screen.getDisplayHeight());
		Log.i(LOGTAG, "screen aspect ratio w = " + screen.getDisplayWidth());

		return screen;
	}
    //======================================================================================== init button
	private void initButton() {
		zoom = (SeekBar) findViewById(R.id.seek_zoom);
		zoom.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
						
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			
			}
			
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// The maximum is re-read on every change because it comes from whichever camera is
				// open now, and flipping changes that camera.
				zoom.setMax(mCamUtils.getMaxZoom());
				// If the open camera reports a maximum zoom of 0, every bar movement shows the
				// not-supported toast and no zoom is applied.
				if(mCamUtils.getMaxZoom() == 0){
					Toast.makeText(MainActivity.this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
				}else{
					if (mCamUtils.isZoomSupported()) {
						// Progress is passed to zoomEvent only while it lies within 0 to the
						// current camera's maximum.
						if ((progress >= 0) && ( progress <= mCamUtils.getMaxZoom())) {
							mCamUtils.zoomEvent(progress);
						} 
					} 
				}
				
			}
			
		});
		btnFlip = (Button) findViewById(R.id.btn_change);
        btnFlip.setOnClickListener(OnFlip);

        btnFlash = (Button) findViewById(R.id.btn_flash);
        btnFlash.setOnClickListener(OnFlashClick);
        
        btnPopular = (Button)findViewById(R.id.btn_crown);
        btnPopular.setOnClickListener(OnPopular);
        
        btnCapture = (Button) findViewById(R.id.btn_take);
        btnCapture.setOnClickListener(OnCapture);
        
        btnCaptureHover = (Button) findViewById(R.id.btn_take_hover);
        btnCaptureHover.setVisibility(View.GONE);
        
        btnExposure = (Button)findViewById(R.id.btn_exposure);
        btnExposure.setOnClickListener(OnExposure);
        
        btnSetting = (Button)findViewById(R.id.btn_setting);
        btnSetting.setOnClickListener(OnSetting);    
        
        imageGallery = (ImageView)findViewById(R.id.imageGallery);
        imageGallery.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent toGall = new Intent(MainActivity.this, Activity_Gallery.class);
				// Request code 999 is the one onActivityResult checks before refreshing the
				// thumbnail.
				startActivityForResult(toGall, 999);
			}
		});
         
        gridLayout = (RelativeLayout)findViewById(R.id.bg);
        // Created here but not attached. settingGrid adds it to gridLayout or removes it.
        customgrid = new CustomGrid(MainActivity.this);
        txtCounter = (TextView)findViewById(R.id.text_counter);
        txtCounter.setText("");
	}

	/**
	 * Draws two vertical and two horizontal white lines at thirds of the whole display, taken from
	 * the system display metrics rather than this view's own size. For example, a 1080-pixel width
	 * puts vertical lines at x = 360 and x = 720 after integer division.
	 */
	private class CustomGrid extends View {

		   public CustomGrid(Context contex){
		      super(contex);
		   }

		   @Override
		   protected void onDraw(Canvas canvas) {
		       
		      Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		      DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
		      int screenWidth = metrics.widthPixels;
		      int screenHeight = metrics.heightPixels;
		      
		      paint.setAntiAlias(true);
		      paint.setStrokeWidth(3f);
		      paint.setStyle(Paint.Style.STROKE);
		      paint.setColor(Color.argb(255, 255, 255, 255));

		      canvas.drawLine(((screenWidth / 3) * 2), 0, ((screenWidth / 3) * 2), screenHeight, paint);
		      canvas.drawLine((screenWidth / 3), 0, (screenWidth / 3), screenHeight, paint);
		      canvas.drawLine(0, ((screenHeight / 3) * 2), screenWidth, ((screenHeight / 3) * 2), paint);
		      canvas.drawLine(0, (screenHeight / 3), screenWidth, (screenHeight / 3), paint);
		      
		   }
		}
    //==========================================================================================OnFlipClick 
	private View.OnClickListener OnFlip = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Flipping is offered only when the device reports exactly two cameras. One camera, or
			// three or more, shows the not-supported toast.
			if (Camera.getNumberOfCameras() == 2) {
				
				mCamUtils.flipCamera();
				
				// The newly opened camera may have a different highest ratio, so the preview is
				// re-sized. Flash and the other settings are not re-applied here.
				double ar = mCamUtils.getHighestAspectRatio();
				ScreenDimensions screen = getScreenDimensions(mOrientation, ar);
				calculateLayoutParams(screen);

				mCamUtils.setPreviewLayoutParams(fullScreenParams);
				
			}else{
	            Toast.makeText(MainActivity.this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
	        }
			
		}
		
	};
    //========================================================================================== OnFlashClick 
    private View.OnClickListener OnFlashClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			// true selects the flash icon. The settings menu calls the same dialog with false,
			// which shows the settings icon.
			showFlash(true);
			
		}
	};
	//========================================================================================== OnPopular  
	private View.OnClickListener OnPopular = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			showPopular();
		}
	};
    	//========================================================================================== OnExposure 
    private View.OnClickListener OnExposure = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {

			showExposure();
			
		}
	};
    //========================================================================================== OnSetting 
    private View.OnClickListener OnSetting = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			showSetting();
		}
	};
    //========================================================================================== OnCapture 
    private View.OnClickListener OnCapture = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			// The second checkbox in setSupport switches to tap mode. In that mode this button
			// only shows a hint, and captures come from onTouchEvent.
			if(Config.isSelectedArray[1]){
	              Toast.makeText(MainActivity.this, getString(R.string.tapping_mode), Toast.LENGTH_SHORT).show();
	        }else{
	        	// Controls stay disabled with the hover button shown until enable() runs. Here
	        	// that happens in onResume, or when the photo can't be saved.
	        	btnCapture.setVisibility(View.GONE);
	            btnCaptureHover.setVisibility(View.VISIBLE);
	            disable();
	            // A single shot fires at once. Anything larger waits Config.speed milliseconds
	            // first. For example, 5 shots at speed 2000 call thisCapture(5) once after 2 s,
	            // and the on-screen count then runs from 1 to 5.
	            if(Config.multiple == 1){
	                mCamUtils.thisCapture(Config.multiple);
	            }else{
	            	// The Thread is used only as a Runnable. postDelayed runs its run() on the
	            	// main thread, and the thread itself is never started.
	            	new Handler().postDelayed(new Thread() { 
	                    
	            	@Override 
	                     public void run() { 
	            			mCamUtils.thisCapture(Config.multiple);
	            			doCounter();       
	                    } 
	                } , Config.speed); 
	            			                        
	            }
	            
	        }
		}
	};

	//=========================================================================================showExposure
	private void showExposure() {
		// A camera that reports no exposure values gets a toast instead of the dialog.
		if(mCamUtils.getExposureCount()==0){
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		}else{
			final CharSequence[] items = {"+ 2.0","+ 1.5","+ 1.0","+ 0.5","0","- 0.5","- 1.0","- 1.5","- 2.0"};
			AlertDialog.Builder exposure = new AlertDialog.Builder(this);
		
			exposure.setTitle(getString(R.string.title_exposure));
			exposure.setIcon(R.drawable.ev);
			exposure.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener(){
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Config.uExposure = which;
					int setExp = 0;
						
					// The value sent is 12 − 3 × index, so "+ 1.0" (index 2) sends 6, "0" sends 0
					// and "- 2.0" (index 8) sends −12.
					switch (which){
					case 0:
						setExp=12;
						break;
					case 1:
						setExp=9;
						break;
					case 2:
						setExp=6;
						break;
					case 3:
						setExp=3;
						break;
					case 4:
						setExp=0;
						break;
					case 5:
						setExp=-3;
						break;
					case 6:
						setExp=-6;
						break;
					case 7:
						setExp=-9;
						break;
					case 8:
						setExp=-12;
						break;
					}
					// A failing setter is ignored. The dialog still closes and the change toast
					// still shows because both follow the try block.
					try {
						mCamUtils.setExposure(setExp);
					} catch (Exception e) {
					}
					show.dismiss();
					Toast.makeText(MainActivity.this,
							getString(R.string.text_change_setting),
							Toast.LENGTH_SHORT).show();
				}
			});
		
			show = exposure.create();
			show.show();
			// Pre-checks the stored index rather than the −1 passed to the builder, so the last
			// choice appears selected.
			show.getListView().setItemChecked(Config.uExposure, true);
		}
	}
	
	//========================================================================================= CEK FLAS ON OFF
	private void showFlash(Boolean posFlash) {
		// The flash dialog is offered only for camera id 0. Any other id shows the not-supported
		// toast.
		if(mCamUtils.getCameraID()==0){
			final CharSequence[] items;
			// With no flash modes reported, only "off" is offered, so item 1 can never be chosen.
			if(mCamUtils.getFlashModeCount()==0){
				items = new CharSequence[] { getString(R.string.text_off) };
			}else{
				items = new CharSequence[] { getString(R.string.text_off), getString(R.string.text_on) };
			}
			
			AlertDialog.Builder flash = new AlertDialog.Builder(this);
			flash.setTitle(getString(R.string.title_flash));
			if(posFlash)flash.setIcon(R.drawable.flash);else flash.setIcon(R.drawable.setting);
			flash.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener(){
				@Override
                public void onClick(DialogInterface dialog, int item) {	
                    uFlash=item;
                    switch (item){
                        case 0 :
                            mCamUtils.setFlashParams(Camera.Parameters.FLASH_MODE_OFF);
                            show.dismiss();
                            break;
     
                        case 1 :
                            // "On" selects torch mode, which keeps the light on continuously
                            // rather than firing at capture time.
                            mCamUtils.setFlashParams(Camera.Parameters.FLASH_MODE_TORCH);
                            show.dismiss();
                            break;
                    }
                    Toast.makeText(MainActivity.this, items[item], Toast.LENGTH_SHORT).show();
                 }
			});
			
			show = flash.create();
			show.show();
			show.getListView().setItemChecked(uFlash, true);
		}else{
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		}
		
	}

	//========================================================================================= Popular
	private void showPopular() {
		// Opens a fixed page in a WebView shown inside a dialog.
		WebView myPopular = new WebView(this);
		myPopular.loadUrl("http://portal.example/");
		myPopular.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}		 
		});
		
		AlertDialog.Builder shPop = new AlertDialog.Builder(MainActivity.this,android.R.style.Theme_Holo_Dialog_NoActionBar_MinWidth).setView(myPopular);
		shPop.setPositiveButton("OK",new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				show.dismiss();
			}
		});
		show = shPop.create();
		show.show();
		
	}
	
	//=========================================================================================
	private void showSetting() {
		// The menu position picks which sub-dialog opens, and item 2 reuses the flash dialog. A
		// plain item list closes itself on selection, and the sub-dialog then becomes `show`.
		final CharSequence[] items = { 	getString(R.string.title_support), 
										getString(R.string.title_multishoot),
										getString(R.string.title_flash),
										getString(R.string.title_effect),
										getString(R.string.title_whitebalance),
										getString(R.string.title_scene),
										getString(R.string.title_antibanding),
										getString(R.string.title_language) };
		
		AlertDialog.Builder setting = new AlertDialog.Builder(this);
		setting.setTitle(getString(R.string.title_setting));
		setting.setIcon(R.drawable.setting);
		
		setting.setItems(items, new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog, int item) {
		        switch (item){
                    case 0:
                    	setSupport();
                        break;
     
                    case 1:
                    	multipleShoot();
                        break;
                    case 2:
                    	showFlash(false);
                        break;
                    case 3:
                    	setEffect();
                        break;
                    case 4:
                    	setWhiteBalance();
                        break;
                    case 5:
                    	setSceneMode();
                        break;
                    case 6:
                    	setAntiBanding();
                        break;
                    case 7:
                    	setLanguage();
                    	break;
		        }
		    }
		});
		
		show = setting.create();
		show.show();
	
	}

	//=========================================================================================gallery
	@SuppressLint("NewApi")
	public void refreshImageGallery() {
		String fileInside[];
		
		File mediaStorageDir = new File(
		android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_PICTURES),"SilentCamera_Appkey");
			if (mediaStorageDir.isDirectory()) {
			fileInside = mediaStorageDir.list();
			if (fileInside.length > 0) {
						// Takes the entry at the last index of the array File.list returns.
						int jmlFile = fileInside.length - 1;
						imageGallery.setVisibility(View.VISIBLE);
						BitmapFactory.Options options = new BitmapFactory.Options();
						// Decodes at roughly one fifth of the width and height to keep the
						// thumbnail's memory small.
						options.inSampleSize = 5;
						Bitmap bitmap = BitmapFactory.decodeFile(mediaStorageDir.getPath() + File.separator + fileInside[jmlFile], options);
						imageGallery.setImageBitmap(bitmap);
						
					} else {
						imageGallery.setVisibility(View.GONE);
					}
				}
	}
	
	
	//=========================================================================================onBackpresed
	
	@Override
	public void onBackPressed() {
		AlertDialog.Builder popExit = new AlertDialog.Builder(this);
		popExit.setMessage(getString(R.string.text_exit));
		popExit.setNegativeButton(getString(R.string.text_no), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
					show.dismiss();				
			}
		});
			
		popExit.setPositiveButton(getString(R.string.text_yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {
				
				
				mCamUtils.releaseCamera();
				interstitial.loadAd(adRequest);
		        // Replaces any listener set in onResume. A successful load shows the ad, and
		        // closing it or failing to load finishes the activity.
		        interstitial.setAdListener(new AdListener() {
		            public void onAdLoaded() {
		                displayInterstitial();
		                super.onAdLoaded();
		            }

		            public void onAdFailedToLoad(int errorCode) {
		            		Log.d("Fail", "Fail To Load AdMob");             
		            		show.dismiss();							
							finish();
		                super.onAdFailedToLoad(errorCode);
		            }
		            public void onAdClosed() {
		            	show.dismiss();
		            	finish();
		            }
		        });
				
				
						
			}
		});
			
		show = popExit.create();
		show.show();
	}
	
	private void exit() {
		super.onBackPressed();
	}
	
	//========================================================================================= language
	private void setLanguage() {
		final CharSequence[] items = { 	getString(R.string.lang_english), 									
				 						getString(R.string.lang_japanese),
				 						getString(R.string.lang_korean),
				 						getString(R.string.lang_chinese01),
				 						getString(R.string.lang_chinese02),
				 						getString(R.string.lang_indonesia),
										getString(R.string.lang_french),
										getString(R.string.lang_malay),
										getString(R.string.lang_russian),
										getString(R.string.lang_italian),
										getString(R.string.lang_spanish),
										getString(R.string.lang_german),
										getString(R.string.lang_thai),
										getString(R.string.lang_hindi),
										getString(R.string.lang_portuguese)};
		
		
		 AlertDialog.Builder bhs = new AlertDialog.Builder(this);
		 bhs.setTitle(getString(R.string.title_language));
		 bhs.setIcon(R.drawable.setting);
		 bhs.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener(){
             public void onClick(DialogInterface dialog, int language) {
            	 pref.setSharePreferencesInt(Config.KEY_LANGUAGE, language);
            	 
            	 switch (language){
               	  	case 0 : //english
               	  		setLocale("en");
                       	break;
                        
                   	case 1 : //japanese
                   		setLocale("ja");
                       	break;
                           
                   	case 2 : //korean:
                   		setLocale("ko");
                   		break;
                   		
           			case 3 : //china
           				setLocale("zh");
           				break;
           					
           			case 4 : //china
           				// Locale.forLanguageTag reads "zh-TW" as language zh with region TW.
           				setLocale("zh-TW");
           				break;
           			
           			case 5 : //indonesia 
           				setLocale("in");
           				break;
           			
           			case 6 : //French
           				setLocale("fr");
           				break;

           			case 7 : //malay
           				setLocale("my");
           				break;
           				
           			case 8 : //Russia
           				setLocale("ru");
           				break;
           				
           			case 9 : //italia
           				setLocale("it");
           				break;
           				
           			case 10 : //Spanish
           				setLocale("es");
           				break;
           				
           			case 11 : //German
           				setLocale("de");
           				break;
           				
           			case 12 : //Thailand
           				setLocale("th");
           				break;
           				
           			case 13 : //Hindi
           				setLocale("hi");
           				break;
           				
           			case 14 : //Portuguese
           				setLocale("pt");
           				break;

                   }
                   show.dismiss();
             }
		 });
		
		 show = bhs.create();
		 show.show();
		 show.getListView().setItemChecked(pref.getPreferencesInt(Config.KEY_LANGUAGE), true);
		 
	}
	 
	 /**
	  * Changes the locale of this app's Resources, then recreates the screen so every string is
	  * loaded again in the new language.
	  */
	 private void setLocale(String lang) {
		 Locale myLocale = Locale.forLanguageTag(lang);
		 Resources res = getResources();
		 DisplayMetrics dm = res.getDisplayMetrics();
		 Configuration conf = res.getConfiguration();
		 conf.locale = myLocale;
		 res.updateConfiguration(conf, dm);
		 
		 resetScreen(MainActivity.this);
	 }
	 
	 @SuppressLint("NewApi")
	private static void resetScreen(Activity activity) {
		   if (activity != null) {
		    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		     activity.recreate();
		    } else {
		     final Intent intent = activity.getIntent();
		     activity.overridePendingTransition(0, 0);
		     intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
		     activity.finish();
		     activity.overridePendingTransition(0, 0);
		     activity.startActivity(intent);
		    }
		   }
		  } 
	 
	//================================================================================================== anti-banding
	private void setAntiBanding() {
		// Builds the list from the names the helper reports. The chosen name, not its index, is
		// passed back to the camera.
		if (mCamUtils.getAntiBandingCount() == 0) {
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		} else {
			final CharSequence[] items = new CharSequence[mCamUtils.getAntiBandingCount()];
			for (int i = 0; i < mCamUtils.getAntiBandingCount(); i++) {
				items[i] = mCamUtils.getListAntiBanding().get(i);
			}
			AlertDialog.Builder antiB = new AlertDialog.Builder(this);
			antiB.setTitle(getString(R.string.title_antibanding));
			antiB.setIcon(R.drawable.setting);
			antiB.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// If the setter throws, the index is not stored and the dialog stays open,
					// because both steps follow the call inside the try.
					try {
						mCamUtils.setAntibanding(items[which].toString());
						// The stored index is only used to pre-check this list. onResume restores
						// the value from the helper.
						Config.uAntibanding = which;
						show.dismiss();
						Toast.makeText(MainActivity.this,
								items[which].toString(),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			});
			show = antiB.create();
			show.show();
			show.getListView().setItemChecked(Config.uAntibanding, true);
		}
	}

	//================================================================================================== scene-mode
	private void setSceneMode() {
		// Same pattern as antibanding: helper-supplied names, name passed to the setter, and the
		// index kept in Config.uScene for pre-checking.
		if (mCamUtils.getSceneModeCount() == 0) {
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		} else {
			final CharSequence[] items = new CharSequence[mCamUtils.getSceneModeCount()];
			for (int i = 0; i < mCamUtils.getSceneModeCount(); i++) {
				items[i] = mCamUtils.getListSceneMode().get(i);
			}
			AlertDialog.Builder scene = new AlertDialog.Builder(this);
			scene.setTitle(getString(R.string.title_scene));
			scene.setIcon(R.drawable.setting);
			scene.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						mCamUtils.setSceneMode(items[which].toString());
						Config.uScene=which;
						show.dismiss();
						Toast.makeText(MainActivity.this,
								items[which].toString(),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			});
			show = scene.create();
			show.show();
			show.getListView().setItemChecked(Config.uScene, true);
		}
	}

	//================================================================================================== white-balance
	private void setWhiteBalance() {
		// Same pattern: the chosen white balance name goes to the helper, and Config.uWhiteBalance
		// keeps the index for the pre-check.
		if (mCamUtils.getWhiteBalanceCount() == 0) {
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		} else {
			final CharSequence[] items = new CharSequence[mCamUtils.getWhiteBalanceCount()];
			for (int i = 0; i < mCamUtils.getWhiteBalanceCount(); i++) {
				items[i] = mCamUtils.getListWhiteBalance().get(i);
			}
			AlertDialog.Builder white = new AlertDialog.Builder(this);
			white.setTitle(getString(R.string.title_whitebalance));
			white.setIcon(R.drawable.setting);
			white.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						mCamUtils.setWhiteBalance(items[which].toString());
						Config.uWhiteBalance=which;
						show.dismiss();
						Toast.makeText(MainActivity.this,
								items[which].toString(),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			});
			show = white.create();
			show.show();
			show.getListView().setItemChecked(Config.uWhiteBalance, true);
			
		}
	}

	//================================================================================================== effect
	private void setEffect() {
		// Same pattern: the chosen effect name goes to the helper, and Config.uEffect keeps the
		// index for the pre-check.
		if (mCamUtils.getEffectCount() == 0) {
			Toast.makeText(this, getString(R.string.not_support), Toast.LENGTH_SHORT).show();
		} else {
			final CharSequence[] items = new CharSequence[mCamUtils.getEffectCount()];
			for (int i = 0; i < mCamUtils.getEffectCount(); i++) {
				items[i] = mCamUtils.getListEffect().get(i);
			}
			AlertDialog.Builder effect = new AlertDialog.Builder(this);
			effect.setTitle(getString(R.string.title_effect));
			effect.setIcon(R.drawable.setting);
			effect.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						mCamUtils.setEffect(items[which].toString());
						Config.uEffect=which;
						show.dismiss();
						Toast.makeText(MainActivity.this,
								items[which].toString(),
								Toast.LENGTH_SHORT).show();
					} catch (Exception e) {
					}
				}
			});
			show = effect.create();
			show.show();
			show.getListView().setItemChecked(Config.uEffect, true);
		}
	}
	
	//=========================================================================================
	private void setSupport() {
		
		final CharSequence[] items = {getString(R.string.title_showgrid),
									  getString(R.string.title_capture_by)};
		
		AlertDialog.Builder support = new AlertDialog.Builder(this);
		
		support.setTitle(getString( R.string.title_support));
		support.setIcon(R.drawable.setting);
		// The dialog writes each toggle into this same array before calling the listener, so
		// settingGrid reads the new grid state at once.
		support.setMultiChoiceItems(items, Config.isSelectedArray,new DialogInterface.OnMultiChoiceClickListener() {
								
			@Override
			public void onClick(DialogInterface dialog, int which,boolean isChecked) {
				settingGrid();
				 
				 if(Config.isSelectedArray[1]){
					Config.isSelectedArray[1]=true;
				 }else{
					Config.isSelectedArray[1]=false;
				 }
				 
				 Toast.makeText(MainActivity.this,getString(R.string.text_change_setting), Toast.LENGTH_SHORT).show();
			}
		});
			
		show = support.create();
		show.show();
	}
	
	//========================================================================================== tap to capture
	@Override
    public boolean onTouchEvent(MotionEvent e) {
        // Follows the same capture path as the capture button. Touches taken by child views such
        // as the buttons never reach this method.
        boolean handled = false;
        // In tap-to-capture mode, the touch-down of a tap that reaches the activity starts a
        // capture and is consumed. Other events are passed back unhandled.
        if(Config.isSelectedArray[1] && e.getAction() == MotionEvent.ACTION_DOWN){
            btnCapture.setVisibility(View.GONE);
            btnCaptureHover.setVisibility(View.VISIBLE);
            disable();
            if(Config.multiple == 1){
                mCamUtils.thisCapture(Config.multiple);
            }else{
            	new Handler().postDelayed(new Thread() { 
                    
            	@Override 
                     public void run() { 
            			mCamUtils.thisCapture(Config.multiple);
            			doCounter();       
                    } 
                } , Config.speed); 
            			                        
            }
                
            handled = true;
        }
                return handled;
            }
            
	//==========================================================================================showgrid   
    private void settingGrid() {
        if (Config.isSelectedArray[0] == true) {
            Config.isSelectedArray[0] = true;
            if (Config.showGridCount == 1) {
                gridLayout.removeView(customgrid);
                gridLayout.addView(customgrid);
                // The grid is added last and would cover the controls, so the controls are raised
                // again.
                bringToFrontAll();
            } else {
                Config.showGridCount = 1;
                gridLayout.addView(customgrid);
                bringToFrontAll();
            }
        } else {
            Config.isSelectedArray[0] = false;
            Config.showGridCount = 0;
            gridLayout.removeView(customgrid);
        }
    }
    /**
     * Each call moves a control to the top of its own parent's drawing order.
     */
    private void bringToFrontAll() { 
        zoom.bringToFront();  
        imageGallery.bringToFront();
        btnCapture.bringToFront();  
        btnCaptureHover.bringToFront();  
        btnSetting.bringToFront();
        btnFlip.bringToFront();
        btnFlash.bringToFront();
        btnExposure.bringToFront();
        btnPopular.bringToFront();
    }
	
	//========================================================================================== SHOOT	
	private void multipleShoot() {
		// Positions 0 to 4 choose 5, 10, 15, 20 or 30 shots. The last position returns to single
		// shot with a 1000 ms delay and a speed index of 0.
		final CharSequence[] items = {5 + " " + getString(R.string.text_shoot),
									  10 + " " + getString(R.string.text_shoot),
									  15 + " " + getString(R.string.text_shoot),
									  20 + " " + getString(R.string.text_shoot),
									  30 + " " + getString(R.string.text_shoot),
									  getString(R.string.text_reset)};
		
		AlertDialog.Builder multi = new AlertDialog.Builder(this);
		
		multi.setTitle(getString(R.string.title_multishoot));
		multi.setIcon(R.drawable.setting);
		multi.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener(){
			public void onClick(DialogInterface dialog, int which) {
				Config.uMultiple = which;
				switch (which){
		    		case 0:
						Config.multiple = 5; 
						show.dismiss();
		    			break;
		    		case 1:
		    			Config.multiple = 10; 
		    			show.dismiss();
		    			break;
		    		case 2:
		    			Config.multiple = 15; 
		    			show.dismiss();
		    			break;
		    		case 3:
		    			Config.multiple = 20; 
		    			show.dismiss();
		    			break;
		    		case 4:
		    			Config.multiple = 30; 
		    			show.dismiss();
		    			break;
		    		case 5:
		                     Config.multiple = 1;
		                     Config.speed = 1000;
		                     Config.uSpeed = 0;
		                     Toast.makeText(MainActivity.this, getString(R.string.text_oneshoot), Toast.LENGTH_SHORT).show();
		                     show.dismiss();
		                     break;
				}
				
				// The burst dialog has already been dismissed through `show`, so speed() can
				// safely put its own dialog in that slot.
				if(which != 5){
                    speed();
                }
            }
			});
		show = multi.create();
		show.show();
		show.getListView().setItemChecked(Config.uMultiple, true);
	}
	//========================================================================================== Second
	private void speed() {
		// Index i sets a (i + 1) × 1000 ms delay before a burst starts. For example, "3" gives
		// 3000 ms.
		final CharSequence[] items = {	1 + " " + getString(R.string.text_second), 
				 								2 + " " + getString(R.string.text_second),
				 								3 + " " + getString(R.string.text_second), 
				 								4 + " " + getString(R.string.text_second), 
				 								5 + " " + getString(R.string.text_second) };
		
		AlertDialog.Builder speedShoot = new AlertDialog.Builder(this);
		speedShoot.setTitle(getString(R.string.title_speed));
		speedShoot.setIcon(R.drawable.setting);
		speedShoot.setSingleChoiceItems(items, -1,new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog, int which) {
	        	
        		Config.uSpeed = which;
                switch (which) {
                    case 0:   Config.speed = 1000;     break;
        			case 1:   Config.speed = 2000;     break;
        			case 2:   Config.speed = 3000;     break;
        			case 3:   Config.speed = 4000;     break;
        			case 4:   Config.speed = 5000;     break;
                }
                Toast.makeText(MainActivity.this, getString(R.string.text_change_setting), Toast.LENGTH_SHORT).show();
                show.dismiss();
            }
		});
		
		show = speedShoot.create();
		show.show();
		show.getListView().setItemChecked(Config.uSpeed, true);
    }
	
	//============================================================================================ enable / disable controls
    public void enable(){
    	btnCapture.setVisibility(View.VISIBLE);
        btnCaptureHover.setVisibility(View.GONE);
        zoom.setEnabled(true);
        btnCapture.setEnabled(true);
        btnCaptureHover.setEnabled(false);
        btnSetting.setEnabled(true);
        btnFlip.setEnabled(true);
        btnFlash.setEnabled(true);
        btnExposure.setEnabled(true);
        btnPopular.setEnabled(true);
        imageGallery.setEnabled(true);
    }
 
        //============================================================================================
    private void disable(){
        zoom.setEnabled(false);
        btnCapture.setEnabled(false);
        btnCaptureHover.setEnabled(false);
        btnSetting.setEnabled(false);
        btnFlip.setEnabled(false);
        btnFlash.setEnabled(false);
        btnExposure.setEnabled(false);
        btnPopular.setEnabled(false);
        imageGallery.setEnabled(false);
    }
    

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Any result with data refreshes the thumbnail, whatever the result code.
		if ((requestCode == 999) && (data != null)){
			refreshImageGallery();
        }
		
		
	}

    /**
     * Each call makes a new Handler and runs the first tick at once. The count goes up every 500
     * ms until it passes Config.multiple. For example, with 5 it shows 1 to 5 across 2 s and
     * clears on the sixth tick. The display is timed separately from the actual captures.
     */
    private void doCounter(){ 
    	m_handler = new Handler();
        m_handlerTask = new Runnable(){ 
            @Override 
             public void run() {
            	 counter++; 
            	// Starts from the current field value, which onResume and the end of each count
            	// reset to 0.
            	if (counter < Config.multiple +1 ) {
            		txtCounter.setText(String.valueOf(counter));
            		m_handler.postDelayed(m_handlerTask, 500); 
            	}else{
            		counter = 0;
            		txtCounter.setText("");
            		m_handler.removeCallbacks(m_handlerTask); 
	           }
	            
            } 
        }; 
        m_handlerTask.run(); 
    }


}
