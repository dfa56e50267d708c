/*
 * Stand-in for the StartApp SDK, which can't be had here: no ad network is reached.
 */
package com.startapp.android.publish;

import android.content.Context;

public class StartAppSDK {

	public static void init(Context context, String developerId, String appId) {
	}
}
