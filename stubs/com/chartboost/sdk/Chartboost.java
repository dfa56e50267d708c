/*
 * Stand-in for the Chartboost SDK, which can't be had here: no ad network is reached, so no
 * interstitial is ever cached and none is shown.
 */
package com.chartboost.sdk;

import android.app.Activity;

public class Chartboost {

	private static final Chartboost shared = new Chartboost();

	public static Chartboost sharedChartboost() {
		return shared;
	}

	public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
	}

	public void onStart(Activity activity) {
	}

	public void onStop(Activity activity) {
	}

	public void onDestroy(Activity activity) {
	}

	public void startSession() {
	}

	public void cacheInterstitial() {
	}

	public boolean hasCachedInterstitial() {
		return false;
	}

	public void showInterstitial() {
	}
}
