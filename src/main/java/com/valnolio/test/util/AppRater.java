/*
 * Decides when to show a rating prompt and builds it. showIfDue counts launches in the "app_rater"
 * preferences and shows the dialog only after seven launches and three days since the first
 * launch. The dialog's decline button writes a flag that stops every later check early.
 */
package com.valnolio.test.util;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnolio.test.R;

public class AppRater {
	/**
	 * forceShow is unboxed, so it must not be null; a forced dialog gets no editor, so its decline
	 * button saves nothing.
	 */
	public static void showIfDue(final Context context, Boolean forceShow) {

		if (forceShow) {
			AppRater.showRateDialog(context, null);
			return;
		}
		
		final SharedPreferences prefs = context.getSharedPreferences(
				"app_rater", Context.MODE_PRIVATE);
		if (prefs.getBoolean("dontshowagain", false)) {
			return;
		}

		SharedPreferences.Editor editor = prefs.edit();

		// Increment launch counter
		long launch_count = prefs.getLong("launch_count", 0) + 1;
		editor.putLong("launch_count", launch_count);

		// Get date of first launch
		Long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
		// Zero means "not yet recorded", so the first call stores the current time.
		if (date_firstLaunch == 0) {
			date_firstLaunch = System.currentTimeMillis();
			editor.putLong("date_firstlaunch", date_firstLaunch);
		}

		// Wait for x days before showing the first rate
		long threeDays = 1000 * 60 * 60 * 24 * 3;
		// Example: first launch at time T; the prompt first appears on the seventh launch made at
		// or after T plus three days, and "Remind me later" stores nothing, so it reappears on
		// each later launch.
		if ((launch_count >= 7)
				&& (System.currentTimeMillis() >= date_firstLaunch + threeDays)) {
			AppRater.showRateDialog(context, editor);
		}

		// Saves the launch count and first-launch time; the dialog does not block, so this runs as
		// soon as it is shown.
		editor.commit();

	}

	private static void showRateDialog(final Context context,
			final SharedPreferences.Editor editor) {
		final Dialog dialog = new Dialog(context);
		final String appName = context.getString(R.string.app_name);
		final String packageName = context.getPackageName();
		
		dialog.setTitle("Rate " + appName);
		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.VERTICAL);

		TextView tv = new TextView(context);
		tv.setText("If you enjoy using " + appName
				+ ", please take a moment to rate it. Thanks for your support!");
		tv.setWidth(240);
		tv.setPadding(4, 0, 4, 10);
		ll.addView(tv);

		Button b1 = new Button(context);
		b1.setText("Rate " + appName);
		b1.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				context.startActivity((new Intent(Intent.ACTION_VIEW, Uri
				        .parse("market://details?id=" + packageName))));
				dialog.dismiss();
			}
		});
		ll.addView(b1);

		Button b2 = new Button(context);
		b2.setText("Remind me later");
		b2.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		ll.addView(b2);

		Button b3 = new Button(context);
		b3.setText("No, thanks");
		b3.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				if (editor != null) {
					editor.putBoolean("dontshowagain", true);
					editor.commit();
				}
				dialog.dismiss();
			}
		});
		ll.addView(b3);

		dialog.setContentView(ll);
		dialog.show();
	}
}
