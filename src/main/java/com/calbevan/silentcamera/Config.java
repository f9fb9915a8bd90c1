package com.calbevan.silentcamera;

/**
 * Mutable settings shared by the camera screens for the life of the process. Values return to
 * these defaults whenever the process restarts.
 */
public class Config {
	/**
	 * Preference keys. Renaming one leaves the value already stored unread.
	 */
	public static final String KEY_INTERSTITIAL = "count_interstitial";
	public static final String KEY_LANGUAGE = "change_language";
	public static int uExposure = 4;
	public static int uAntibanding = 0;
	public static int uScene = 0;
	public static int uWhiteBalance = 0;
	public static int uEffect = 0;
	public static int showGridCount = 0;//for grid hide and show
	public static boolean[] isSelectedArray = new boolean[2];
	public static int multiple = 1;//for multiple shot
	public static int speed = 1000;//for multiple shot
	
	public static int uMultiple = 5;//process getting image multiple
	public static int uSpeed = 0;//process getting image multiple
	
	public static int uCameraID = 0;
	
	
}
