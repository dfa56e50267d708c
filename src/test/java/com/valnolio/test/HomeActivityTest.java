package com.valnolio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	@Test
	public void launcherStartsHomeWithItsSixButtons() {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity home = Robolectric.buildActivity(HomeActivity.class, launch).setup().get();

		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		int[] ids = { R.id.btn_gramr, R.id.btn_drill, R.id.btn_level, R.id.btn_stats, R.id.btn_share_app, R.id.btn_more };
		String[] labels = { "Grammar", "Quiz", "Level", "Scores", "Share", "More" };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) home.findViewById(ids[i]);
			assertTrue(button.isShown());
			assertEquals(labels[i], button.getText().toString());
		}
	}
}
