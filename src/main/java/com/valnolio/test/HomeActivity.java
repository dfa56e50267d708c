/*
 * Home screen that hosts the app's ad placements and launches the grammar book, the quiz, category
 * choice and score screens. Drill reads the saved category and round count from shared
 * preferences, pulls questions from QuizDatabase, and stores them in a QuizState on the
 * application object before QuestionActivity starts. Interstitial ads are requested on every
 * resume and shown only if already loaded when a button is tapped.
 */
package com.valnolio.test;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.SQLException;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.valnolio.test.database.QuizDatabase;
import com.valnolio.test.model.Question;
import com.valnolio.test.model.QuizState;
import com.valnolio.test.util.AppRater;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;
import com.startapp.android.publish.splash.SplashConfig;

import java.io.IOException;
import java.util.List;

public class HomeActivity extends Activity implements View.OnClickListener {

	private InterstitialAd interstitialAd;
	private StartAppAd startAppAd;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		StartAppAd.showSplash(this, savedInstanceState,
				  new SplashConfig()
				  .setTheme(SplashConfig.Theme.DEEP_BLUE)
				  .setAppName(getString(R.string.app_name))
				  .setLogo(R.drawable.salik)
				  .setOrientation(SplashConfig.Orientation.PORTRAIT)
				);
		
        setContentView(R.layout.activity_home);

        // StartApp is initialised with ids from string resources before startAppAd is created and
        // used by the callbacks below.
        StartAppSDK.init(this, getString(R.string.startapp_developer_id), getString(R.string.startapp_app_id));
        startAppAd = new StartAppAd(this);
        StartAppAd.showSlider(this);
        
        // Created once here but loaded in onResume, so each return to this screen requests a fresh
        // interstitial.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.admob_ad_unit_id_intr));
        
        ((Button)findViewById(R.id.btn_gramr)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_drill)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_level)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_stats)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_share_app)).setOnClickListener(this);
        ((Button)findViewById(R.id.btn_more)).setOnClickListener(this);
        
        AppRater.showIfDue(this, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startAppAd.onResume();
        
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
    }
	
	@Override
	public void onBackPressed() {
		// Runs before super, which finishes the activity.
		startAppAd.onBackPressed();
		super.onBackPressed();
	}
	
    public void onClick(View view) {
    	
    	switch(view.getId()) {
	    	case R.id.btn_gramr: 
	    		startAppAd.showAd();
	            startAppAd.loadAd();
	    		startActivity(new Intent(getApplicationContext(), BookMainListActivity.class)); 
	    		break;
	    	case R.id.btn_drill:
	    		// The interstitial is skipped, not awaited, while still loading; the quiz starts
	    		// either way.
	    		if(interstitialAd.isLoaded()) {
	    			interstitialAd.show();
	    		}
	    		// Runs on the UI thread. The intent below carries no extras, so the questions
	    		// travel only through the session set on the application, which must happen before
	    		// startActivityForResult.
	    		List<Question> questionList = loadQuestions();
	    		QuizState quizState = new QuizState();
	    		quizState.setQuestions(questionList);
	    		// The total comes from the same rounds preference that loadQuestions passes to the
	    		// database query, so the session size and the requested question count agree.
	    		quizState.setTotal(getSavedRounds());
	    		((QuizApplication)getApplication()).setSession(quizState);
	    		startActivityForResult(new Intent(this, QuestionActivity.class), 1); break;
	    	case R.id.btn_level:
	    		startAppAd.showAd();
	            startAppAd.loadAd();
	    		startActivityForResult(new Intent(this, CategoryActivity.class), 3); break;
	    	case R.id.btn_stats:
	    		if(interstitialAd.isLoaded()) {
	    			interstitialAd.show();
	    		}
	    		startActivityForResult(new Intent(this, ScoreActivity.class), 2); break;
	    	case R.id.btn_share_app: {
	    		Intent intent = new Intent();
	    		intent.setAction(Intent.ACTION_SEND);
	    		// Shares the store page link as plain text through the system chooser.
	    		intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.valnolio.test");
	    		intent.setType("text/plain");
	    		startActivity(Intent.createChooser(intent, "Share App"));
	    		break;
	    	} case R.id.btn_more: {
	    		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:\"Example+Publisher\"")));  
	    		break;
	    	}
    	}
   	}
    
	/**
	 * createDatabase and openDatabase must both succeed before the query; an IOException becomes
	 * an Error and a SQLException is rethrown unchanged, so either failure aborts the Drill tap.
	 * The helper is closed once the question list has been returned.
	 */
	private List<Question> loadQuestions()
			throws Error {
		int category = getSavedCategory();
		int rounds = getSavedRounds();

		QuizDatabase dbHelper = new QuizDatabase(this);

		try {
			dbHelper.createDatabase();
		} catch (IOException e) {
			throw new Error("Unable to create database");
		}

		try {
			dbHelper.openDatabase();
		} catch (SQLException sqle) {
			throw sqle;
		}

		List<Question> questionList = dbHelper.getQuestions(category, rounds);
		dbHelper.close();
		return questionList;
	}    
   	
    private int getSavedCategory()
    {
    	SharedPreferences preferences = getSharedPreferences("pref_gram_category", MODE_PRIVATE);
    	return preferences.getInt("key_category", 1);
    }
    
    /**
     * Read from the same preferences file as the category; 10 rounds when the key is absent.
     */
    private int getSavedRounds()
    {
    	SharedPreferences preferences = getSharedPreferences("pref_gram_category", MODE_PRIVATE);
    	return preferences.getInt("key_rounds", 10);
    }
}
