/*
 * Launches the app from nothing and follows the splash screen: after 2500 ms it hands over to the
 * camera screen, back on it stops that hand-over, and the stored interstitial count moves on each
 * time the camera screen resumes.
 */
package com.calbevan.silentcamera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.calbevan.silentcamera.host.Phone;
import com.calbevan.silentcamera.utils.CustomSharePreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherShowsSplashThenOpensCameraScreen() {
		Phone phone = new Phone();
		Activity splash = phone.launch();
		assertTrue(splash instanceof SplashScreen);
		assertEquals(1, new CustomSharePreferences(splash).getPreferencesInt(Config.KEY_INTERSTITIAL));
		assertTrue(phone.pass(2500) instanceof MainActivity);
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backOnSplashOpensNothingLater() {
		Phone phone = new Phone();
		Activity splash = phone.launch();
		splash.onBackPressed();
		phone.pass(0);
		assertTrue(splash.isDestroyed());
		// Once the splash is destroyed, it is still the front screen 2500 ms later, so no camera
		// screen was opened.
		assertSame(splash, phone.pass(2500));
	}

	@Test
	public void interstitialCountClimbsToTenThenResets() {
		Phone phone = new Phone();
		Activity splash = phone.launch();
		CustomSharePreferences pref = new CustomSharePreferences(splash);
		// Starting from 8, the camera screen's first resume makes 9, the next 10, and the one
		// after wraps to 0.
		pref.setSharePreferencesInt(Config.KEY_INTERSTITIAL, 8);
		MainActivity main = (MainActivity) phone.pass(2500);
		assertEquals(9, pref.getPreferencesInt(Config.KEY_INTERSTITIAL));
		main.onPause();
		main.onResume();
		assertEquals(10, pref.getPreferencesInt(Config.KEY_INTERSTITIAL));
		main.onPause();
		main.onResume();
		assertEquals(0, pref.getPreferencesInt(Config.KEY_INTERSTITIAL));
	}
}
