/*
 * Shows the pages of one grammar lesson in a swipeable pager beneath a banner ad. onCreate reads a
 * level and a topic id from the launching intent, loadLessons maps that pair to two parallel
 * arrays of page titles and bundled HTML asset URLs, and only then is the pager adapter built from
 * those arrays. Level 1 ids come from the main topic list and level 2 ids from the sub-topic list,
 * so the switch cases here must stay in step with the id arithmetic in those two activities.
 */
package com.valnolio.test;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Extends FragmentActivity because the pager adapter is built on the support FragmentManager
 * obtained in onCreate.
 */
public class BookLessonActivity extends FragmentActivity {

	/**
	 * Page labels, one per page; index i labels the page loaded from lessonUrls[i], so every case
	 * in loadLessons assigns both arrays with the same length.
	 */
	private String[] lessonTitles;
	private String[] lessonUrls;
	
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_book_lesson);
		
		//AdMob Configuration
		AdView adView = new AdView(this);
	    // The size and ad unit id are set before loadAd, since an AdView needs both before it can
	    // request an ad.
	    adView.setAdSize(AdSize.BANNER);
	    adView.setAdUnitId(getString(R.string.admob_ad_unit_id_banner));
	    
	    RelativeLayout layout = (RelativeLayout)findViewById(R.id.lay_admob_banner);
		layout.addView(adView);
	    // A default request with no extra targeting; loading runs asynchronously, so the lesson
	    // setup below is not held up by it.
	    AdRequest adRequest = new AdRequest.Builder().build();
	    adView.loadAd(adRequest);
		
		Intent myIntent = getIntent();
		// With no extras the activity falls back to level 1 and id 100, which resolves to the
		// single Introduction page.
		int myLevel = myIntent.getIntExtra("my_level", 1);
		int myTopicId = myIntent.getIntExtra("my_id", 100);
		ViewPager pager = (ViewPager)findViewById(R.id.pager);
		FragmentManager fm = getSupportFragmentManager();
		// Must run before setAdapter below: the adapter is given lessonUrls and lessonTitles, and
		// those fields are only assigned by this call.
		loadLessons(myTopicId, myLevel);
		
		pager.setAdapter(new UrlPagerAdapter(fm, lessonUrls, lessonTitles));
		
	}
	
	/**
	 * Works only through the two fields and returns nothing. Level 1 ids are 100 plus the row
	 * position in BookMainListActivity; level 2 ids are 210 or 220 plus the row position in
	 * BookSubListActivity.
	 */
	public void loadLessons(int id, int level) {
		
		// Ids 101 and 102 have no case because those main-list rows open the sub-topic list
		// instead of a lesson; if passed anyway they fall to default.
		if(level == 1) {
			switch(id) {
				// Id 100 is main-list row 0, "Introduction", a single page identical to the
				// default below.
				case 100:
					lessonTitles = new String[] { "Introduction" };
					lessonUrls = new String[] { "file:///android_asset/grammar/Introduction/Introduction.html" };
					break;
				// Ids 103 to 109 follow the main list order: 103 is row 3, "Active Or Passive
				// Voice", through 109, row 9, "Quantifiers".
				case 103:
					lessonTitles = new String[] { "Introduction", "Rules", "Examples" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Active Or Passive Voice/Introduction.html",
							"file:///android_asset/grammar/Active Or Passive Voice/Rules.html",
					"file:///android_asset/grammar/Active Or Passive Voice/Examples.html"  };
					break;					
				case 104:
					lessonTitles = new String[] { "Introduction", "Usage" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Articles/Introduction.html",
							"file:///android_asset/grammar/Articles/Usage.html"  };
					break;					
				case 105:
					lessonTitles = new String[] { "Introduction", "Phrases", "Phrases Cont'd" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Phrases/Introduction.html",
							"file:///android_asset/grammar/Phrases/Types Of Phrases.html",
							"file:///android_asset/grammar/Phrases/Types Of Phrases Cont'd.html"  };
					break;
				case 106:
					lessonTitles = new String[] { "Introduction", "Examples" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Idioms/Introduction.html",
							"file:///android_asset/grammar/Idioms/Examples.html"  };
					break;
					
				case 107:
					lessonTitles = new String[] { "Introduction", "The Zero Conditional", "The First Conditional", "The Second Conditional", "The Third Conditional" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Conditionals/Introduction.html",
							"file:///android_asset/grammar/Conditionals/The Zero Conditional.html",
							"file:///android_asset/grammar/Conditionals/The First Conditional.html",
							"file:///android_asset/grammar/Conditionals/The Second Conditional.html",
							"file:///android_asset/grammar/Conditionals/The Third Conditional.html"  };
					break;	
				case 108:
					lessonTitles = new String[] { "Introduction", "Types" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Determiners/Introduction.html",
							"file:///android_asset/grammar/Determiners/Types.html"  };
					break;
				case 109:
					lessonTitles = new String[] { "Introduction", "Quantifiers Expressing Attitude", "Comparative Quantifiers" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Quantifiers/Introduction.html",
							"file:///android_asset/grammar/Quantifiers/Quantifiers that express attitude.html",
							"file:///android_asset/grammar/Quantifiers/Comparative quantifiers.html"  };
					break;													
				// An unknown level 1 id shows the single Introduction page.
				default:
					lessonTitles = new String[] { "Introduction" };
					lessonUrls = new String[] { "file:///android_asset/grammar/Introduction/Introduction.html" };
					break;
			}
		} if(level == 2) {
			switch(id) {
				// Ids 210 to 218 are the Parts of Speech sub-topics: 210 is sub-list row 0,
				// "Nouns", through 218, row 8, "Interjections".
				case 210:
					lessonTitles = new String[] { "Nouns", "Proper Nouns", "Countable and Uncountable Nouns", "Compound Nouns" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Nouns/Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Proper Nouns and Common Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Countable and Uncountable Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Compound Nouns.html" };
					break;
				case 211:
					lessonTitles = new String[] { "Pronouns", "Personal Pronouns", "Pronoun case" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Pronouns/Pronouns.html",
							"file:///android_asset/grammar/Parts of Speech/Pronouns/Personal Pronouns.html",
							"file:///android_asset/grammar/Parts of Speech/Pronouns/Pronoun case.html" };
					break;
				case 212:
					lessonTitles = new String[] { "What are verbs", "Main verbs", "Helping verbs" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Verbs/What are verbs.html",
							"file:///android_asset/grammar/Parts of Speech/Verbs/Main verbs.html",
							"file:///android_asset/grammar/Parts of Speech/Verbs/Helping verbs.html" };
					break;
				case 213:
					lessonTitles = new String[] { "Introduction", "Statements and Questions", "Usage" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Auxiliary Verbs/Introduction.html",
							"file:///android_asset/grammar/Parts of Speech/Auxiliary Verbs/Statements and Questions.html",
							"file:///android_asset/grammar/Parts of Speech/Auxiliary Verbs/usage.html" };
					break;
				case 214:
					lessonTitles = new String[] { "Function", "Position", "Forms", "Adverbs of Certainty" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Adverbs/Function.html",
							"file:///android_asset/grammar/Parts of Speech/Adverbs/Position.html",
							"file:///android_asset/grammar/Parts of Speech/Adverbs/Form.html",
							"file:///android_asset/grammar/Parts of Speech/Adverbs/Adverbs of Certainty.html" };
					break;
				case 215:
					lessonTitles = new String[] { "Adjectives", "Comparison of Adjectives" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Adjectives/Adjectives.html",
							"file:///android_asset/grammar/Parts of Speech/Adjectives/Comparison of Adjectives.html" };
					break;
				case 216:
					lessonTitles = new String[] { "Prepositions", "Preposition rules", "Prepositions list" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Prepositions/prepositions.html",
							"file:///android_asset/grammar/Parts of Speech/Prepositions/preposition rule.html",
							"file:///android_asset/grammar/Parts of Speech/Prepositions/preposition list.html" };
					break;
				case 217:
					lessonTitles = new String[] { "Conjunctions", "Coordinating conjunctions", "Subordinating conjunctions" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Conjunctions/Conjunctions.html",
							"file:///android_asset/grammar/Parts of Speech/Conjunctions/Coordinating conjunctions.html",
							"file:///android_asset/grammar/Parts of Speech/Conjunctions/Subordinating conjunctions.html" };
					break;
				case 218:
					lessonTitles = new String[] { "Interjections" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Interjections/Interjections.html" };
					break;					
				// Ids 220 to 223 are the Tenses sub-topics; e.g. row 0, "Introduction", gives 0 +
				// 220 = 220, a single overview page. Id 219 has no case and falls to default.
				case 220:
					lessonTitles = new String[] { "Tenses" };
					lessonUrls = new String[] { "file:///android_asset/grammar/Tenses/Introduction/Tenses.html" };
					break;
				// Sub-list row 1, "Present tense", gives 221; with seven pages it is the longest
				// lesson, each title paired with the URL at the same index.
				case 221:
					lessonTitles = new String[] { "Simple present tense", "Present continuous", "Present perfect tense", "Present perfect continuous tense", "For continuing situation", "For change", "For experience" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Tenses/Present tense/Simple present tense.html",
							"file:///android_asset/grammar/Tenses/Present tense/Present continuous.html",
							"file:///android_asset/grammar/Tenses/Present tense/Present perfect tense.html",
							"file:///android_asset/grammar/Tenses/Present tense/Present perfect continuous tense.html",
							"file:///android_asset/grammar/Tenses/Present tense/For continuing situation.html",
							"file:///android_asset/grammar/Tenses/Present tense/For change.html",
							"file:///android_asset/grammar/Tenses/Present tense/For experience.html" };
					break;
				case 222:
					lessonTitles = new String[] { "Simple past tense", "Past continuous tense", "Past perfect tense", "Past perfect continuous" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Tenses/Past tense/Simple past.html",
							"file:///android_asset/grammar/Tenses/Past tense/Past continuous tense.html",
							"file:///android_asset/grammar/Tenses/Past tense/Past perfect tense.html",
							"file:///android_asset/grammar/Tenses/Past tense/Past perfect continuous.html" };
					break;
				case 223:
					lessonTitles = new String[] { "Simple future tense", "Future continuous tense", "Future perfect tense", "Future perfect continuous tense" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Tenses/Future tense/Simple future tense.html",
							"file:///android_asset/grammar/Tenses/Future tense/Future continuous tense.html",
							"file:///android_asset/grammar/Tenses/Future tense/Future perfect tense.html",
							"file:///android_asset/grammar/Tenses/Future tense/Future perfect continuous tense.html" };
					break;						
				// An unknown level 2 id shows the Nouns lesson, the same four pages as case 210.
				default:
					lessonTitles = new String[] { "Nouns", "Proper Nouns", "Countable and Uncountable Nouns", "Compound Nouns" };
					lessonUrls = new String[] {    
							"file:///android_asset/grammar/Parts of Speech/Nouns/Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Proper Nouns and Common Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Countable and Uncountable Nouns.html",
							"file:///android_asset/grammar/Parts of Speech/Nouns/Compound Nouns.html" };
					break;
			}
		}
		
	}
	
}
