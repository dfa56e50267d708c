/*
 * Shows the question-and-answer listing that StringUtils builds from the questions of the session
 * held by QuizApplication.
 */
package com.valnolio.test;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.valnolio.test.util.StringUtils;

/**
 * Lists each question of the finished session with its answer.
 */
public class AnswersActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_answers);

		TextView answers = (TextView) findViewById(R.id.txt_answers);
		// The session is read once, at creation, so the list reflects the questions it holds when
		// the screen opens.
		answers.setText(StringUtils.buildQuizText(((QuizApplication) getApplication()).getSession().getQuestions()));
	}
}
