/*
 * Stand-in for the ads service's AdListener: no ad server stands behind it. Each event does
 * nothing unless a screen overrides it.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdClosed() {
	}
}
