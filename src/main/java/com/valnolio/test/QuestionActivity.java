/*
 * Runs one quiz round over the QuizState kept by QuizApplication, showing each question with four
 * radio options while a background AsyncTask fills a timer wheel. Next scores the checked option
 * and advances, and when the timer runs out the checked option, if any, is scored and the next
 * question shown. The timer thread and the UI thread share the volatile progress and running
 * fields, and a finishing timer checks whether it is still the one in progressTask. Once the
 * session reports it is finished, ResultActivity starts and this screen closes.
 */
package com.valnolio.test;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnolio.test.model.Question;
import com.valnolio.test.model.QuizState;
import com.valnolio.test.util.ProgressWheel;
import com.valnolio.test.util.StringUtils;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.List;

public class QuestionActivity extends Activity implements OnClickListener {
	
	TextView questionText;
	TextView answer1View;
	TextView answer2View;
	TextView answer3View;
	TextView answer4View;
	RadioGroup answerGroup;
	ProgressWheel progressWheel;//progress wheel for counting the time
	
	private QuizState session;
	/**
	 * True only while a timer loop is counting; showQuestion reads it so it never starts a second
	 * timer beside a running one.
	 */
	volatile boolean running=false;
	/**
	 * Timer step count from 0 to 361, advanced by the timer thread and reset by the UI thread;
	 * volatile so each thread sees the other's writes.
	 */
	volatile int progress=0;
	
	/**
	 * Null until the first question is shown, which is how onResume tells a first start from a
	 * return.
	 */
	private Question currentQuestion;
	
	/**
	 * The most recently started timer; a finishing task compares itself with this to learn whether
	 * it was replaced.
	 */
	ProgressTask progressTask;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question);
	
		session = ((QuizApplication) getApplication()).getSession();
		
		progressWheel=(ProgressWheel)findViewById(R.id.pw_spinner);
		
		Button btnNext = (Button) findViewById(R.id.btn_next);
		btnNext.setOnClickListener(this);
		
		answerGroup = (RadioGroup) findViewById(R.id.grp_rdo_answers);
		
		questionText = (TextView) findViewById(R.id.question);
		answer1View = (TextView) findViewById(R.id.answer1);
		answer2View = (TextView) findViewById(R.id.answer2);
		answer3View = (TextView) findViewById(R.id.answer3);
		answer4View = (TextView) findViewById(R.id.answer4);
	}

	@Override
	protected void onResume() {
		// Only the first resume fetches a question; a later one keeps it and restarts the timer
		// that onPause cancelled.
		if (currentQuestion == null) {
			showQuestion();
		} else {
			progressTask=new ProgressTask();
			progressTask.execute();
		}

		// Create a banner ad view and load a request.
		 AdView adView = new AdView(this);
		 adView.setAdSize(AdSize.BANNER);
		 adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));
		 RelativeLayout layout = (RelativeLayout) findViewById(R.id.lay_admob_banner);
		 layout.removeAllViews();
		 layout.addView(adView);
		 AdRequest adRequest = new AdRequest.Builder().build();
		 adView.loadAd(adRequest);
		super.onResume();
	}

	@Override
	protected void onPause() {
		// cancel(true) interrupts the sleep and the loop stops at its next isCancelled check; a
		// cancelled AsyncTask does not run onPostExecute, so pausing never scores an answer.
		if (progressTask != null)
			progressTask.cancel(true);
		super.onPause();
	}

	private void showQuestion() {

		if (session.isFinished()) {
			//get into result activity if session is finished at this stage
			Intent resultActivity = new Intent(this, ResultActivity.class);
			startActivity(resultActivity);
			
			finish();
			return;
		}
		//else continue the game
		
		currentQuestion = session.nextQuestion();

		answerGroup.clearCheck();
		
		questionText.setText(StringUtils.capitalize(currentQuestion.getQuestion())+"?");
		// getOptions() must hold at least four entries, one per radio button.
		List<String> answers = currentQuestion.getOptions();
		answer1View.setText(StringUtils.capitalize(answers.get(0)));
		answer2View.setText(StringUtils.capitalize(answers.get(1)));
		answer3View.setText(StringUtils.capitalize(answers.get(2)));
		answer4View.setText(StringUtils.capitalize(answers.get(3)));
		
		if(!running)//if it is not running anymore then start again
		{
		progressTask=new ProgressTask();
		progressTask.execute();
		}
		
	}

	public void onClick(View aView) {
		//get answer
		boolean found = checkAnswer();// false when no answer is selected
	// With nothing checked Next does nothing, so the question stays until an option is picked or
	// the timer runs out.
	if(found)
	{
			if (session.isFinished()) {
				Intent resultActivity = new Intent(this, ResultActivity.class);
				
				startActivity(resultActivity);
				finish();
			} else {
				//reset the progress
				progress=0;
				progressWheel.resetProgress();//reset the progress wheel 
				// Because running is still true, showQuestion keeps the current timer loop, which
				// now counts from zero again for the new question.
				showQuestion();
			}	
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				showQuitDialog();
				return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	private boolean checkAnswer() {
		String selectedAnswer = getSelectedAnswer();
		
		if (selectedAnswer == null) {
			return false;
		} else if (currentQuestion.getAnswer().equalsIgnoreCase(selectedAnswer)) {
			session.incrementCorrectCount();
		} else {
			session.incrementWrongCount();
		}
		return true;
	}

	private String getSelectedAnswer() {
		
		RadioButton rb1 = ((RadioButton) findViewById(R.id.answer1));
		RadioButton rb2 = ((RadioButton) findViewById(R.id.answer2));
		RadioButton rb3 = ((RadioButton) findViewById(R.id.answer3));
		RadioButton rb4 = ((RadioButton) findViewById(R.id.answer4));
		
		// The answer views are the radio buttons; the first checked one, in order one to four,
		// gives the text, and null means none is checked.
		return rb1.isChecked() ? rb1.getText().toString() : (rb2.isChecked() ? rb2
				.getText().toString() : (rb3.isChecked() ? rb3.getText()
				.toString() : (rb4.isChecked() ? rb4.getText().toString() : null)));
	}

	public void showQuitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Quit Game");
		builder.setMessage(getResources().getString(R.string.msg_quit_game))
				.setPositiveButton(getResources().getString(R.string.msg_btn_ok),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								QuestionActivity.this.finish();
							}
						})
				.setNegativeButton(getResources().getString(R.string.msg_btn_cancel),
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();

							}
						}).show();
	}
	
	//creating an asyncTask for progressWheel
	private class ProgressTask extends AsyncTask<Void, Void, Void>
	{

		/**
		 * Runs on a worker thread; onPostExecute then runs on the UI thread once the loop ends
		 * without cancellation.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			return runProgress(params);
		}

		@Override
		protected void onPostExecute(Void result) {
			onProgressFinished(result);
		}
		
		protected Void runProgress(Void... params)
		{
			running=true;
			// Steps 0 through 360 make 361 increments of 55 ms, about 19.9 seconds per question; a
			// loop that runs out leaves progress at 361.
			while(progress<=360)
			{
				if (isCancelled()) //for onPause();
				     break;
           
				  progressWheel.incrementProgress();
				// increment the the progress
				progress++;

				// delay between increments
				try {
					Thread.sleep(55);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			running=false;
			return null;
		}
		
		/**
		 * Runs on the UI thread before each new task, so a timer restarted after a pause counts
		 * from zero again.
		 */
		protected void onPreExecute()
		{
			progress=0;
			progressWheel.resetProgress();//reset the progress wheel 
		}
		
		/**
		 * When the loop ran out untouched, progress is 361: the checked option, if any, is scored
		 * and the next question shown; with nothing checked no count changes, so the question
		 * stays unattempted.
		 */
		protected void onProgressFinished(Void result)
		{
			// A Next or quit after the loop ended has moved on already: the quiz is closing, or the
			// question now shown keeps its own count.
			if(progress<=360 || isFinishing())
			{
				// Only the task still held in progressTask restarts the timer; a task already
				// replaced by showQuestion just stops.
				if(progressTask==this && !isFinishing())
				{
					progressTask=new ProgressTask();
					progressTask.execute();
				}
				return;
			}
			//time is up: score the selected answer, if any
			checkAnswer();
			//continue the game
			showQuestion();
		}
	}
}
