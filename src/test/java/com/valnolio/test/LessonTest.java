/*
 * Walks the grammar book from the home screen. The main topic list opens either a lesson or a
 * sub-list, and each lesson opens BookLessonActivity, a pager of web pages loaded from the app's
 * assets. Intents carry the lesson in my_id and its depth in my_level. The tests start each next
 * screen from the intent the previous click produced and check that every reachable page exists in
 * the assets.
 */
package com.valnolio.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LessonTest {

	private static final String ASSET_URL = "file:///android_asset/";

	/** Clicks a row of the activity's list and returns the intent it starts. */
	private Intent clickRow(Activity list, int position) {
		// The main list and the sub-list use different view ids, chosen by the activity's type.
		ListView listView = (ListView) list.findViewById(list instanceof BookMainListActivity
				? R.id.lst_main_grammar_topics : R.id.lst_sub_grammar_topics);
		// getChildAt counts laid-out rows, so it matches position only while the list is scrolled
		// to the top; the position is also passed as the item id.
		listView.performItemClick(listView.getChildAt(position), position, position);
		return shadowOf(list).getNextStartedActivity();
	}

	private Activity openGrammar() {
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		home.findViewById(R.id.btn_gramr).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(BookMainListActivity.class.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(BookMainListActivity.class, intent).setup().get();
	}

	private <T extends Activity> T start(Class<T> type, Intent intent) {
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private String firstPageUrl(BookLessonActivity lesson) {
		// FragmentPagerAdapter tags each page fragment as android:switcher:<pager id>:<position>,
		// so this finds page 0.
		Fragment page = lesson.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":0");
		return shadowOf((WebView) page.getView().findViewById(R.id.wbv_details)).getLastLoadedUrl();
	}

	@Test
	public void topicOpensItsLessonPages() {
		// Row 7 of the main list is a direct lesson: id 107 at level 1.
		Intent intent = clickRow(openGrammar(), 7);
		assertEquals(107, intent.getIntExtra("my_id", 0));
		assertEquals(1, intent.getIntExtra("my_level", 0));
		BookLessonActivity lesson = start(BookLessonActivity.class, intent);

		ViewPager pager = (ViewPager) lesson.findViewById(R.id.pager);
		PagerAdapter adapter = pager.getAdapter();
		assertEquals(5, adapter.getCount());
		assertEquals("The Third Conditional", adapter.getPageTitle(4));
		List<String> shown = new ArrayList<String>();
		// The title strip is the pager's first child; on page 0 it shows that page's title and the
		// next one's.
		PagerTitleStrip strip = (PagerTitleStrip) pager.getChildAt(0);
		for (int i = 0; i < strip.getChildCount(); i++) {
			shown.add(((TextView) strip.getChildAt(i)).getText().toString());
		}
		assertTrue(shown.toString(), shown.contains("Introduction") && shown.contains("The Zero Conditional"));
		assertEquals(ASSET_URL + "grammar/Conditionals/Introduction.html", firstPageUrl(lesson));
	}

	@Test
	public void subTopicOpensItsLevelTwoPages() {
		Activity main = openGrammar();
		// Row 1 opens a lesson (id 101), while row 2 opens a sub-list with four rows.
		assertEquals(101, clickRow(main, 1).getIntExtra("my_id", 0));
		Activity tenses = start(BookSubListActivity.class, clickRow(main, 2));
		assertEquals(4, ((ListView) tenses.findViewById(R.id.lst_sub_grammar_topics)).getCount());

		Intent intent = clickRow(tenses, 2);
		// Row 2 of that sub-list is lesson 222 on level 2; its first page sits in a nested asset
		// folder whose path contains spaces.
		assertEquals(222, intent.getIntExtra("my_id", 0));
		assertEquals(2, intent.getIntExtra("my_level", 0));
		BookLessonActivity lesson = start(BookLessonActivity.class, intent);
		assertEquals(4, ((ViewPager) lesson.findViewById(R.id.pager)).getAdapter().getCount());
		assertEquals(ASSET_URL + "grammar/Tenses/Past tense/Simple past.html", firstPageUrl(lesson));
	}

	@Test
	public void everyPageTheListsCanOpenIsShipped() throws Exception {
		Activity main = openGrammar();
		List<Intent> lessons = new ArrayList<Intent>();
		// The first ten main rows are followed; a row that opens a sub-list is expanded into one
		// intent per sub-row, and the other rows are kept as lessons.
		for (int position = 0; position < 10; position++) {
			Intent intent = clickRow(main, position);
			if (intent.getComponent().getClassName().equals(BookSubListActivity.class.getName())) {
				Activity sub = start(BookSubListActivity.class, intent);
				int rows = ((ListView) sub.findViewById(R.id.lst_sub_grammar_topics)).getCount();
				for (int row = 0; row < rows; row++) {
					lessons.add(clickRow(sub, row));
				}
			} else {
				lessons.add(intent);
			}
		}
		assertEquals(8 + 9 + 4, lessons.size());

		int pages = 0;
		for (Intent intent : lessons) {
			UrlPagerAdapter adapter = (UrlPagerAdapter) ((ViewPager) start(BookLessonActivity.class, intent)
					.findViewById(R.id.pager)).getAdapter();
			// Each URL must sit under the asset prefix so that the rest of the path can be opened
			// through AssetManager.
			for (String url : adapter.urls) {
				assertTrue(url, url.startsWith(ASSET_URL));
				InputStream page = main.getAssets().open(url.substring(ASSET_URL.length()));
				// A first read of -1 would mean an empty file.
				assertTrue(url, page.read() != -1);
				page.close();
				pages++;
			}
		}
		// The page total across all 21 lessons.
		assertEquals(63, pages);
	}
}
