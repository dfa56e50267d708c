/*
 * Plays QuestionActivity through the session that QuizApplication holds. The level screen stores a
 * category in pref_gram_category, the quiz draws its questions from QuizDatabase, and each Next
 * click or timer run-out scores the checked option and advances. The session's index stays one
 * past the question on screen, so index 1 means question 0 is showing. The tests read counts and
 * questions straight from that session.
 */
package com.valnolio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.valnolio.test.database.QuizDatabase;
import com.valnolio.test.model.Question;
import com.valnolio.test.model.QuizState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuizTest {

	/**
	 * The four option buttons, in the same order as Question.getOptions().
	 */
	private static final int[] ANSWER_IDS = { R.id.answer1, R.id.answer2, R.id.answer3, R.id.answer4 };

	private final SharedPreferences categoryPrefs = RuntimeEnvironment.getApplication().getSharedPreferences("pref_gram_category", 0);
	private ActivityController<QuestionActivity> controller;
	private QuestionActivity quiz;
	private QuizState session;

	@After
	public void stopTimer() {
		// Pausing cancels the timer task, so it does not hold the AsyncTask executor for the next test.
		if (controller != null) {
			controller.pause();
		}
	}

	private Intent click(int buttonId) {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(buttonId).performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	private void startQuiz() {
		Intent intent = click(R.id.btn_drill);
		assertEquals(QuestionActivity.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(QuestionActivity.class, intent).setup();
		quiz = controller.get();
		session = ((QuizApplication) quiz.getApplication()).getSession();
	}

	private String shownQuestion() {
		return ((TextView) quiz.findViewById(R.id.question)).getText().toString();
	}

	private void pick(boolean right) {
		// getIndex() is one past the question on screen, hence the minus 1.
		Question question = session.getQuestions().get(session.getIndex() - 1);
		for (int id : ANSWER_IDS) {
			RadioButton option = (RadioButton) quiz.findViewById(id);
			// The comparison ignores case because the buttons show options with a capital first
			// letter; with right false, the first option that differs from the answer is checked.
			if (option.getText().toString().equalsIgnoreCase(question.getAnswer()) == right) {
				option.setChecked(true);
				return;
			}
		}
	}

	private List<String> bank(int category) throws Exception {
		QuizDatabase database = new QuizDatabase(RuntimeEnvironment.getApplication());
		database.createDatabase();
		database.openDatabase();
		List<String> texts = new ArrayList<String>();
		// A limit of 100 fetches the whole category, in random order, as long as it holds no more
		// than that.
		for (Question question : database.getQuestions(category, 100)) {
			texts.add(question.getQuestion());
		}
		database.close();
		return texts;
	}

	@Test
	public void levelPreselectsTheSavedCategoryAndNextStoresTheChoice() {
		Intent intent = click(R.id.btn_level);
		CategoryActivity level = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		// With nothing saved, category 1 starts checked.
		assertTrue(((RadioButton) level.findViewById(R.id.rdo_cat_1)).isChecked());

		((RadioButton) level.findViewById(R.id.rdo_cat_3)).setChecked(true);
		level.findViewById(R.id.btn_next).performClick();
		assertEquals(3, categoryPrefs.getInt("key_category", 0));
		assertTrue(level.isFinishing());

		level = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
		RadioButton saved = (RadioButton) level.findViewById(R.id.rdo_cat_3);
		assertTrue(saved.isChecked());
		// With no option checked, Next neither finishes nor overwrites the stored 3.
		saved.setChecked(false);
		level.findViewById(R.id.btn_next).performClick();
		assertFalse(level.isFinishing());
		assertEquals(3, categoryPrefs.getInt("key_category", 0));
	}

	private void assertShows(int index) {
		String text = session.getQuestions().get(index).getQuestion();
		// The screen shows the stored text with a capital first letter and a trailing "?", so
		// "question 1" shows as "Question 1?".
		assertEquals(Character.toUpperCase(text.charAt(0)) + text.substring(1) + "?", shownQuestion());
	}

	@Test
	public void quizAsksTenQuestionsOfTheSavedCategoryAndScoresEachAnswer() throws Exception {
		categoryPrefs.edit().putInt("key_category", 2).commit();
		startQuiz();
		List<String> asked = new ArrayList<String>();
		for (Question question : session.getQuestions()) {
			asked.add(question.getQuestion());
		}
		assertEquals(10, asked.size());
		List<String> bank = bank(2);
		// Category 2 holds exactly ten questions, so a ten-question quiz must ask all of them.
		assertEquals(10, bank.size());
		assertTrue(bank.containsAll(asked));

		assertShows(0);
		for (int i = 0; i < 4; i++) {
			String option = ((RadioButton) quiz.findViewById(ANSWER_IDS[i])).getText().toString();
			assertTrue(option, option.equalsIgnoreCase(session.getQuestions().get(0).getOptions().get(i))
					&& Character.isUpperCase(option.charAt(0)));
		}

		// Next with nothing checked scores nothing and stays on question 0.
		quiz.findViewById(R.id.btn_next).performClick();
		assertEquals(0, session.getCorrectCount() + session.getWrongCount());
		assertShows(0);

		pick(true);
		quiz.findViewById(R.id.btn_next).performClick();
		assertEquals(1, session.getCorrectCount());
		assertShows(1);

		pick(false);
		quiz.findViewById(R.id.btn_next).performClick();
		assertEquals(1, session.getWrongCount());
		assertShows(2);

		// Eight more right picks for questions 2 to 9: 1 + 8 = 9 correct and 1 wrong.
		for (int i = 2; i < 10; i++) {
			pick(true);
			quiz.findViewById(R.id.btn_next).performClick();
		}
		assertEquals(9, session.getCorrectCount());
		// After the tenth answer the quiz starts ResultActivity and finishes itself.
		Intent result = shadowOf(quiz).getNextStartedActivity();
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertTrue(quiz.isFinishing());
	}

	/** Sets the wheel near its end and runs the main looper until the next question shows. */
	private void runOutTimer(int nextIndex) throws InterruptedException {
		// progress is the activity's own field, set directly to skip most of the wait.
		quiz.progress = 358;
		// Up to 200 rounds of 20 ms, about 4 seconds, let the timer's posted work run on the main
		// looper; the loop ends once the index passes nextIndex, so for nextIndex 1 it waits until
		// the index reaches 2.
		for (int i = 0; i < 200 && session.getIndex() <= nextIndex; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertShows(nextIndex);
	}

	@Test
	public void timerScoresThePickOrAMissAndMovesOn() throws Exception {
		startQuiz();
		// A wrong pick still checked when time runs out is scored as wrong.
		pick(false);
		runOutTimer(1);
		assertEquals(1, session.getWrongCount());

		// With nothing picked, running out counts as neither right nor wrong.
		runOutTimer(2);
		assertEquals(1, session.getWrongCount());
		assertEquals(0, session.getCorrectCount());
	}

	@Test
	public void pauseKeepsTheQuestionAndRestartsItsTimer() throws Exception {
		startQuiz();
		// Pausing and resuming keeps question 0 on screen without advancing the index, and the
		// timer still runs afterwards.
		controller.pause().resume();
		assertShows(0);
		assertEquals(1, session.getIndex());
		runOutTimer(1);
		controller.pause();

		((QuizApplication) quiz.getApplication()).setSession(new QuizState());
		// After an empty session is installed, a new quiz screen goes straight to ResultActivity.
		controller = Robolectric.buildActivity(QuestionActivity.class).setup();
		assertEquals(ResultActivity.class.getName(), shadowOf(controller.get()).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeQuitting() {
		startQuiz();
		for (int pass = 0; pass < 2; pass++) {
			// Back is sent as a down and up pair, as a real key press arrives.
			quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			quiz.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertFalse(quiz.isFinishing());
			// The first pass declines, and the quiz stays; the second pass confirms, and the quiz
			// finishes.
			dialog.getButton(pass == 0 ? DialogInterface.BUTTON_NEGATIVE : DialogInterface.BUTTON_POSITIVE).performClick();
			// Runs what the click posted to the main looper before the dialog's state is checked.
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
		}
		assertTrue(quiz.isFinishing());
	}
}
