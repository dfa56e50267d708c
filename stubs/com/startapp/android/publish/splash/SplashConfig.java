/*
 * Stand-in for the StartApp SDK, which can't be had here: splash settings for a splash that is
 * never shown.
 */
package com.startapp.android.publish.splash;

public class SplashConfig {

	public enum Theme { DEEP_BLUE }

	public enum Orientation { PORTRAIT }

	public SplashConfig setTheme(Theme theme) {
		return this;
	}

	public SplashConfig setAppName(String appName) {
		return this;
	}

	public SplashConfig setLogo(int logo) {
		return this;
	}

	public SplashConfig setOrientation(Orientation orientation) {
		return this;
	}
}
