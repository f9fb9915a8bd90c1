/*
 * Applies the saved language choice, fades in the splash layout, then after 2.5 seconds opens
 * MainActivity and closes itself. The language index comes from shared preferences and is mapped
 * to a locale tag before any further view work; values outside 0 to 14 leave the current locale.
 * It also requests an interstitial and advances the same launch counter the result screens use,
 * resetting it to 0 when it reads 10.
 */
package com.calbevan.silentcamera;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;

import com.calbevan.silentcamera.utils.CustomSharePreferences;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {

	RelativeLayout laySplash;
	CustomSharePreferences pref;
	int lang;
	private InterstitialAd interstitial;
	/**
	 * Owned by this activity so that onDestroy can drop the pending start of MainActivity.
	 */
	private final Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);

		pref = new CustomSharePreferences(this);
		// Index into the switch below; e.g. a stored 2 selects "ko".
		lang = pref.getPreferencesInt(Config.KEY_LANGUAGE);
		switch (lang) {
		case 0:
			setLocale("en");
			break;
		case 1:
			setLocale("ja");
			break;
		case 2:
			setLocale("ko");
			break;
		case 3:
			setLocale("zh");
			break;
		case 4:
			setLocale("zh-TW");
			break;
		case 5:
			setLocale("in");
			break;
		case 6:
			setLocale("fr");
			break;
		case 7:
			setLocale("my");
			break;
		case 8:
			setLocale("ru");
			break;
		case 9:
			setLocale("it");
			break;
		case 10:
			setLocale("es");
			break;
		case 11:
			setLocale("de");
			break;
		case 12:
			setLocale("th");
			break;
		case 13:
			setLocale("hi");
			break;
		case 14:
			setLocale("pt");
			break;
		default:
			break;
		}
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setFillAfter(true);
		// Two-second fade from transparent to opaque. setFillAfter keeps the layout opaque when
		// the fade ends, half a second before the 2500 ms switch.
		animation.setDuration(2000);

		laySplash = (RelativeLayout) findViewById(R.id.lay_splash);
		laySplash.setAnimation(animation);

		// The Thread is only used as a Runnable and runs on the main thread. finish() removes the
		// splash, so back from MainActivity does not return here. onDestroy cancels it, so leaving
		// the splash early opens nothing.
		handler.postDelayed(new Thread() {
			@Override
			public void run() {

				Intent toStart = new Intent(SplashScreen.this,
						MainActivity.class);
				startActivity(toStart);
				finish();
			}
		}, 2500);
		
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
		AdRequest adRequest = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest);
		// Shared launch counter: a stored 10 is reset to 0, and any other value is stored plus
		// one.
		int count = pref.getPreferencesInt(Config.KEY_INTERSTITIAL);
		Log.d("interstitial", String.valueOf(count));
		if (count == 10) {
			interstitial.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
				}
			});
			pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, 0);
		} else {
			count = count + 1;
			pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, count);
		}

	}

	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void displayInterstitial() {

		if (interstitial.isLoaded()) {
			interstitial.show();
		}
	}

	private void setLocale(String lang) {

		// forLanguageTag reads "zh-TW" as Chinese with region TW, while the single-argument Locale
		// constructor would treat the whole string as a language.
		Locale myLocale = Locale.forLanguageTag(lang);
		Resources res = getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		// Changes the app's Resources configuration in place, so resources resolved after this
		// call use the chosen language.
		res.updateConfiguration(conf, dm);
	}
}
