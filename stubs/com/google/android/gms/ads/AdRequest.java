/*
 * Stand-in for the AdMob SDK, which can't be had here: no ad network is reached, so a request
 * carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
