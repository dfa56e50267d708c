/*
 * Builds the end-of-quiz screen from the shared QuizState: a whole-number score percentage, a
 * grader message and badge for the chosen category, and a pie chart of correct, incorrect and
 * missed answers. The percentage is kept as the category's best score in the pref_result
 * preferences. Share saves a PNG of the result layout to the public Pictures folder and offers it
 * through a chooser. Back, Home and Answers first show a cached Chartboost interstitial once, then
 * act directly.
 */
package com.valnolio.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chartboost.sdk.Chartboost;
import com.valnolio.test.model.QuizState;
import com.valnolio.test.model.ScoreGrader;
import com.valnolio.test.util.PieChartCompactDrawable;
import com.startapp.android.publish.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ResultActivity extends Activity implements OnClickListener {

	private View snapshotLayout; 
	private Button shareButton;

	private StartAppAd startAppAd;
	
	//for chart boost
	private Chartboost chartboost;
	/**
	 * False until this screen's one interstitial is shown; every exit path checks it.
	 */
	private Boolean interstitialShown;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_result);

		//Start App ad
		startAppAd = new StartAppAd(this);

		 //chartboost
	     chartboost = Chartboost.sharedChartboost();
	     String appId = getResources().getString(R.string.chartboost_app_id);
	     String appSignature = getResources().getString(R.string.chartboost_app_signature);
	     chartboost.onCreate(this, appId, appSignature, null);
	     interstitialShown = false;
		//chartboost over

		snapshotLayout = findViewById(R.id.lay_snapshot_result);
		shareButton = (Button) findViewById(R.id.btn_share_result);
		shareButton.setOnClickListener(this);
		
		QuizState session = ((QuizApplication) getApplication()).getSession();
		
		// integer percentage, stored as float
		float correctPercentage = session.getCorrectCount() * 100 / session.getTotal();
		
		// Questions whose timer ran out with nothing checked are in neither count, so 10 total, 6
		// correct and 2 wrong give 2 missed.
		int unAttempted = session.getTotal()
				- (session.getCorrectCount() + session.getWrongCount());

		// Concatenating the float prints one decimal, for example Test Score:77.0%.
		String result = "Test Score:" +  correctPercentage + "%" + "\n";

		String message = ScoreGrader.getMessage(session.getCorrectCount(),
				session.getTotal(), getCategory());
		String display = result + message;

		// Values, labels and colors line up by index: correct is cyan, incorrect red, missed
		// magenta.
		int[] values = new int[] { session.getCorrectCount(),
				session.getWrongCount(), unAttempted };
		String[] scoreLabels = new String[] { "Correct: " + session.getCorrectCount(),
				"Incorrect: " + session.getWrongCount(), "Missed: " + unAttempted };

		int[] colors = new int[] {
				Color.CYAN, Color.RED, Color.MAGENTA };

		ImageView chart = (ImageView) findViewById(R.id.img_chart_placeholder);
		chart.setImageDrawable(new PieChartCompactDrawable(this, chart,
				scoreLabels, values, colors));
		TextView tv = (TextView) findViewById(R.id.endgameResult);
		tv.setText(display);

		// set the images
		int image = ScoreGrader.getBadgeResource(session.getCorrectCount(),
				session.getTotal(), getCategory());
		ImageView img = (ImageView) findViewById(R.id.resultPage);
		img.setImageResource(image);

		// to make buttons clickable
		((Button) findViewById(R.id.btn_home)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_ans)).setOnClickListener(this);

		// save the best score of the category
		saveScore(correctPercentage, getCategory());

	}
	
	
	@Override
	protected void onStart() {
		super.onStart();
		
		//chartboost
		chartboost.onStart(this);
		
		chartboost.startSession();
		// Caching here is what lets the exit paths find an interstitial ready through
		// hasCachedInterstitial.
		chartboost.cacheInterstitial();
		
	}

@Override
protected void onResume() {
	super.onResume();
	startAppAd.onResume();//for start app
}


@Override
	protected void onStop() {
	super.onStop();
	//chartboost
	chartboost.onStop(this);
	}

@Override
protected void onDestroy() {
super.onDestroy();
//chartboost
chartboost.onDestroy(this);
}

	/**
	 * The category is 1-based and defaults to 1; saveScore indexes with category - 1 into four
	 * slots, so a value outside 1 to 4 throws.
	 */
	private int getCategory() {
		SharedPreferences preferences = getSharedPreferences("pref_gram_category", MODE_PRIVATE);
		return preferences.getInt("key_category", 1);
	}

	private void saveScore(float correctPercentage, int category) {
		float[] value = new float[4];//best scores saved so far
		// -1 marks categories not played this time, so the max below keeps their stored value.
		float newScore[]={-1,-1,-1,-1};
		
		newScore[category-1] = correctPercentage;
		
		SharedPreferences pref = getSharedPreferences("pref_result", MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// Only three slots, key_socre_0 to key_socre_2, are read and written. Example: a stored 60
		// and a new 75 in category 2 make slot 1 hold 75; a new 50 would leave 60.
		for (int k=0; k < 3; k++)
			value[k] = pref.getFloat("key_socre_"+k, 0.0f);
		
		for (int k= 0; k < 3; k++)
		{
			if(value[k]<newScore[k]) {
				value[k] = newScore[k];
			}
			
			editor.putFloat("key_socre_" + k, value[k]);
			Log.d("score"+k+"=", ""+newScore[k]);
		}
		
		// commit writes synchronously, so ScoreActivity reading pref_result afterwards sees the
		// new best.
		editor.commit();
	}

	@SuppressLint("NewApi")
	private Uri saveSnapshot()
	{

		File pictureSaveLocation = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File pic_file = new File(pictureSaveLocation,"eng_result.png");
		
		try {
			FileOutputStream out = new FileOutputStream(pic_file);
			
			Bitmap bitmap=captureView(snapshotLayout);
			bitmap.compress(Bitmap.CompressFormat.PNG, 80, out);
			out.close();
			
			
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		
		return Uri.parse("file://" + pic_file.getAbsolutePath());
	}
	/**
	 * The view must already be laid out, since its current width and height size the bitmap; the
	 * background is drawn first and the view on top.
	 */
	private Bitmap captureView(View v)
	{
		Bitmap bitmap=Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas=new Canvas(bitmap);
		Drawable drawable=v.getBackground();
		if(drawable!=null)
		{
			drawable.draw(canvas);
		}
		v.draw(canvas);
		return bitmap;
	}
	
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		switch(keyCode)
		{
			case KeyEvent.KEYCODE_BACK:
				// The first Back press shows a cached interstitial and stays; a later press, or
				// one with nothing cached, closes the screen.
				if(!interstitialShown && chartboost.hasCachedInterstitial()){
					chartboost.showInterstitial();
					interstitialShown = true;
				}else {
				finish();
				}
				break;
				 default:
					 return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.btn_share_result:
			Uri imageUri=saveSnapshot();
			if(imageUri==null)
				return;
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Share Result"));
			break;
		case R.id.btn_home:
			if(!interstitialShown && chartboost.hasCachedInterstitial()){
				chartboost.showInterstitial();
				interstitialShown = true;
			}else {
			finish();
			}
			break;
		case R.id.btn_ans:
			// Past the interstitial gate, a StartApp ad is shown, the next one loaded, and
			// AnswersActivity opened on top of this screen.
			if(!interstitialShown && chartboost.hasCachedInterstitial()){
				chartboost.showInterstitial();
				interstitialShown = true;
			}else {
			startAppAd.showAd(); 
			// show the ad.//for startApp 
			startAppAd.loadAd(); // load the next ad
			startActivity(new Intent(this,AnswersActivity.class));
			}
			break;
		}
	}

}
