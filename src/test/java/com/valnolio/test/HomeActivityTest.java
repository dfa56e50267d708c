/*
 * Drives HomeActivity under Robolectric: its buttons, the intents its share and more buttons
 * start, and the rate prompt, whose state lives in the app_rater preferences. Each rate test
 * writes a launch count and a first-launch time, launches again and looks for a showing dialog.
 * launch() also confirms that the launcher intent targets HomeActivity.
 */
package com.valnolio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

	/**
	 * 1000 × 60 × 60 × 24 × 4 = 345,600,000 ms, used to date the first launch past the three-day
	 * wait.
	 */
	private static final long FOUR_DAYS = 1000L * 60 * 60 * 24 * 4;

	private final Context context = RuntimeEnvironment.getApplication();

	private Activity launch() {
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		assertEquals(HomeActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(HomeActivity.class, launch).setup().get();
	}

	@Test
	public void launcherStartsHomeWithItsSixButtons() {
		Activity home = launch();
		int[] ids = { R.id.btn_gramr, R.id.btn_drill, R.id.btn_level, R.id.btn_stats, R.id.btn_share_app, R.id.btn_more };
		String[] labels = { "Grammar", "Quiz", "Level", "Scores", "Share", "More" };
		for (int i = 0; i < ids.length; i++) {
			Button button = (Button) home.findViewById(ids[i]);
			assertTrue(button.isShown());
			assertEquals(labels[i], button.getText().toString());
		}
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		Activity home = launch();
		home.findViewById(R.id.btn_share_app).performClick();

		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("https://play.google.com/store/apps/details?id=com.valnolio.test", send.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void moreOpensThePublisherSearch() {
		Activity home = launch();
		home.findViewById(R.id.btn_more).performClick();

		Intent view = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("market://search?q=pub:\"Example+Publisher\"", view.getData().toString());
	}

	private void setRaterState(long launchCount, long firstLaunch) {
		// commit writes synchronously, so the values are stored before the next launch reads them.
		context.getSharedPreferences("app_rater", 0).edit().putLong("launch_count", launchCount)
				.putLong("date_firstlaunch", firstLaunch).commit();
	}

	private Dialog rateDialogAfterLaunch() {
		// Clears dialogs recorded earlier, so getLatestDialog can only return one this launch
		// opened; a dialog that is not showing counts as none.
		ShadowDialog.reset();
		launch();
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	private Button button(View view, String text) {
		// Depth-first search by exact label; returns the first match, or null.
		if (view instanceof Button && text.equals(((Button) view).getText().toString())) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = button(((ViewGroup) view).getChildAt(i), text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	@Test
	public void ratePromptWaitsForSevenLaunchesAndThreeDays() {
		// With empty preferences, one launch stores a count of 1 and shows no prompt.
		assertNull(rateDialogAfterLaunch());
		assertEquals(1, context.getSharedPreferences("app_rater", 0).getLong("launch_count", 0));

		// A stored 5 becomes 6 on this launch: enough days but too few launches.
		setRaterState(5, System.currentTimeMillis() - FOUR_DAYS);
		assertNull(rateDialogAfterLaunch());

		// There are plenty of launches, but the first was one second ago, so the day rule still
		// holds the prompt back.
		setRaterState(10, System.currentTimeMillis() - 1000);
		assertNull(rateDialogAfterLaunch());
	}

	@Test
	public void rateButtonOpensTheStoreListing() {
		// A stored 6 plus this launch makes 7, with the first launch four days back, so the prompt
		// shows.
		setRaterState(6, System.currentTimeMillis() - FOUR_DAYS);
		Dialog dialog = rateDialogAfterLaunch();
		View content = dialog.getWindow().getDecorView();
		assertTrue(button(content, "Remind me later") != null && button(content, "No, thanks") != null);

		button(content, "Rate Grammar Test").performClick();
		// The rate intent is read from the application's shadow, not the activity's.
		Intent rate = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals("market://details?id=com.valnolio.test", rate.getData().toString());
		// Clicking rate also dismisses the dialog.
		assertFalse(dialog.isShowing());
	}

	@Test
	public void remindLaterAsksAgainAndNoThanksStopsForGood() {
		setRaterState(6, System.currentTimeMillis() - FOUR_DAYS);
		Dialog dialog = rateDialogAfterLaunch();
		button(dialog.getWindow().getDecorView(), "Remind me later").performClick();
		assertFalse(dialog.isShowing());

		// Remind me later leaves the prompt due, so the next launch shows it again.
		dialog = rateDialogAfterLaunch();
		button(dialog.getWindow().getDecorView(), "No, thanks").performClick();
		assertFalse(dialog.isShowing());
		// After No, thanks, no later launch shows it.
		assertNull(rateDialogAfterLaunch());
	}
}
