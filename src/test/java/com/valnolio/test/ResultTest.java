/*
 * Checks the result, answers and scores screens against a finished session built in memory instead
 * of by playing a quiz. finishQuiz installs that session in QuizApplication and starts
 * ResultActivity with no intent. The other tests read text views, draw views into bitmaps under
 * native graphics mode, decode the saved share pictures, and send raw touches to the charts, whose
 * slice names come back as toasts. Best scores live in the pref_result preferences under
 * key_socre_0 and its siblings, which ScoreActivity averages.
 */
package com.valnolio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnolio.test.model.Question;
import com.valnolio.test.model.QuizState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultTest {

	private final QuizApplication application = (QuizApplication) RuntimeEnvironment.getApplication();
	private final SharedPreferences results = application.getSharedPreferences("pref_result", 0);

	/** Sets up a finished session the way HomeActivity and QuestionActivity leave it. */
	private ResultActivity finishQuiz(int correct, int wrong) {
		List<Question> questions = new ArrayList<Question>();
		for (int i = 1; i <= 10; i++) {
			// Every question answers "two", so the answers screen can be checked by a fixed
			// pattern.
			questions.add(new Question("question " + i, Arrays.asList("one", "two", "three", "four"), "two"));
		}
		QuizState session = new QuizState();
		session.setQuestions(questions);
		session.setTotal(10);
		// correct and wrong need not add up to 10; the rest is what the chart shows as missed, so
		// 5 and 3 leave 2.
		session.setIndex(10);
		for (int i = 0; i < correct; i++) {
			session.incrementCorrectCount();
		}
		for (int i = 0; i < wrong; i++) {
			session.incrementWrongCount();
		}
		application.setSession(session);
		// There is no intent, so the screen reads everything from the session.
		return Robolectric.buildActivity(ResultActivity.class).setup().get();
	}

	private String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private Bitmap draw(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		// The view must be laid out: a zero width or height would make createBitmap throw.
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	private void touch(View view, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Only the down event is sent; that alone is enough for the charts below to toast.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	@Test
	public void resultShowsScoreGradeAndBadgeAndKeepsTheBestScore() {
		Bitmap[] badges = new Bitmap[2];
		ResultActivity result = finishQuiz(10, 0);
		// 10 of 10 gives 100.0% and the top grade, and the best score is stored as 100.
		assertEquals("Test Score:100.0%\nYour are Awesome!", text(result, R.id.endgameResult));
		badges[0] = draw(result.findViewById(R.id.resultPage));
		assertEquals(100f, results.getFloat("key_socre_0", 0), 0);

		result = finishQuiz(7, 2);
		assertEquals("Test Score:70.0%\nNot too bad..", text(result, R.id.endgameResult));
		badges[1] = draw(result.findViewById(R.id.resultPage));
		// A later 70 does not lower the stored best of 100.
		assertEquals(100f, results.getFloat("key_socre_0", 0), 0);

		int[] badgeIds = { R.drawable.rem_6, R.drawable.rem_3 };
		for (int i = 0; i < 2; i++) {
			// Each drawn page's centre pixel must match the centre pixel of the badge expected for
			// its score: rem_6 for 100% and rem_3 for 70%.
			Bitmap expected = BitmapFactory.decodeResource(application.getResources(), badgeIds[i]);
			assertEquals(expected.getPixel(expected.getWidth() / 2, expected.getHeight() / 2),
					badges[i].getPixel(badges[i].getWidth() / 2, badges[i].getHeight() / 2));
		}
	}

	@Test
	public void answersListsEachQuestionWithItsAnswer() {
		ResultActivity result = finishQuiz(5, 5);
		result.findViewById(R.id.btn_ans).performClick();
		Intent intent = shadowOf(result).getNextStartedActivity();
		assertEquals(AnswersActivity.class.getName(), intent.getComponent().getClassName());

		Activity answers = Robolectric.buildActivity(AnswersActivity.class, intent).setup().get();
		String shown = text(answers, R.id.txt_answers);
		// Each entry is "Q<n>) <text>? \nAnswer: <answer>" followed by a blank line.
		assertTrue(shown, shown.startsWith("Q1) question 1? \nAnswer: two\n\nQ2) question 2? \nAnswer: two\n\n"));
		assertTrue(shown, shown.endsWith("Q10) question 10? \nAnswer: two\n\n"));
	}

	@Test
	public void homeAndBackCloseTheResult() {
		ResultActivity result = finishQuiz(5, 5);
		result.findViewById(R.id.btn_home).performClick();
		assertTrue(result.isFinishing());

		result = finishQuiz(5, 5);
		// The back key's down event alone already finishes the result screen.
		result.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(result.isFinishing());
	}

	/** Clicks share and checks the chooser's picture, which must be a PNG of the panel. */
	private void assertSharesPicture(Activity activity, int shareId, String fileName, View panel) throws IOException {
		activity.findViewById(shareId).performClick();
		// The picture is written to the public Pictures directory under fileName; reading it back
		// proves the file exists.
		File picture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), fileName);
		byte[] png = Files.readAllBytes(picture.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		// The saved picture has the panel's own size, so the panel itself was drawn.
		assertEquals(panel.getWidth(), saved.getWidth());
		assertEquals(panel.getHeight(), saved.getHeight());

		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/png", send.getType());
		// The stream extra is the file URI of that same picture.
		assertEquals(Uri.fromFile(picture), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void shareSavesTheResultAndTheScoresAsPictures() throws IOException {
		ResultActivity result = finishQuiz(6, 3);
		assertSharesPicture(result, R.id.btn_share_result, "eng_result.png", result.findViewById(R.id.lay_snapshot_result));

		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		assertSharesPicture(scores, R.id.btn_share, "grammar.png", scores.findViewById(R.id.lay_snapshot));
	}

	@Test
	public void scoresShowTheAverageOfTheBestScores() {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_stats).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ScoreActivity.class.getName(), intent.getComponent().getClassName());
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
		// With no stored scores the screen shows a placeholder instead of percentages.
		assertEquals("No Attempts yet", text(scores, R.id.txt_result_score));

		// A stored 0 shows as N/A but still enters the average: (90 + 60 + 0) / 3 = 50.00%.
		results.edit().putFloat("key_socre_0", 90f).putFloat("key_socre_1", 60f).putFloat("key_socre_2", 0f).commit();
		scores = Robolectric.buildActivity(ScoreActivity.class, intent).setup().get();
		assertEquals("Beginner\t\t\t90.00%\nIntermediate\t\t\t60.00%\nAdvanced\t\t\tN/A\nOverall Score\t\t\t50.00%\n",
				text(scores, R.id.txt_result_score));
		// scoreLabels holds the chart's slice labels; the third carries a newline, and the fourth
		// shows 50.00% as To Improve.
		assertEquals(Arrays.asList("Beginner : 90.00%", "Intermediate : 60.00%", "Advanced : N/A\n", "To Improve\t\t\t50.00%\n"),
				Arrays.asList(scores.scoreLabels));
	}

	@Test
	public void chartsDrawTheSameEachTimeAndToastTheTouchedSlice() {
		ResultActivity result = finishQuiz(5, 3);
		View chart = result.findViewById(R.id.img_chart_placeholder);
		Bitmap first = draw(chart);
		// A second draw must match the first pixel for pixel.
		assertTrue(first.sameAs(draw(chart)));
		// The compact pie spans 10..130: its centre is at 70,70, and "Missed" (2 of 10) lies
		// between 288 and 360 degrees.
		touch(chart, 120, 60);
		// 2 of 10 is 72 degrees, so Missed starts at 360 − 72 = 288; the touch is dx 50, dy −10
		// from the centre, which is about 349 degrees clockwise from three o'clock with y pointing
		// down, and 51 px out, inside the 60 px radius.
		assertEquals("Missed: 2  is clicked!!", ShadowToast.getTextOfLatestToast());

		// Only the Beginner score is stored, at 100.
		results.edit().putFloat("key_socre_0", 100f).commit();
		ScoreActivity scores = Robolectric.buildActivity(ScoreActivity.class).setup().get();
		chart = scores.findViewById(R.id.image_placeholder);
		first = draw(chart);
		assertTrue(first.sameAs(draw(chart)));
		// The large pie spans 10..200 with its centre at 105,105; Beginner takes the first 30%.
		touch(chart, 150, 130);
		// The touch is dx 45, dy 25 from 105,105, which is about 29 degrees and 51.5 px out,
		// inside the first 30% (108 degrees) and the 95 px radius.
		assertEquals("Beginner : 100.00%  is clicked!!", ShadowToast.getTextOfLatestToast());
	}
}
