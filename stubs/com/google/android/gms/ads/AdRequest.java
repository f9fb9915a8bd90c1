/*
 * Stand-in for the ads service's AdRequest: no ad server stands behind it. It carries nothing;
 * the screens only build one and hand it on.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
