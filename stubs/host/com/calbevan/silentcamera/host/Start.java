/*
 * The app's start under Robolectric: the host's part, not a test. It launches the manifest's
 * launcher activity on a phone with two cameras, lets the splash hand over, prints which screen
 * shows and writes target/splash.png and target/camera.png. Run it with the README's start
 * command.
 */
package com.calbevan.silentcamera.host;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		Phone phone = new Phone();
		Activity splash = phone.launch();
		System.out.println("Showing: " + splash.getClass().getSimpleName());
		// Robolectric runs the 2 s fade-in's frames while the splash opens, but the window's drawing
		// clock stays at its start: the layout itself shows as the fade-in leaves it, fully opaque.
		View content = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		Phone.screenshot(content, new File("target/splash.png"));
		Activity camera = phone.pass(2500);
		System.out.println("Showing: " + camera.getClass().getSimpleName());
		Phone.screenshot(camera.getWindow().getDecorView(), new File("target/camera.png"));
	}
}
