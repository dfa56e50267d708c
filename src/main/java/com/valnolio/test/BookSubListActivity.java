/*
 * Shows the sub-topics of Parts of Speech or Tenses and opens the chosen one as a level 2 lesson.
 * onCreate reads the parent id, loadSubTopics fills the list rows from it, and the click handler
 * turns the tapped row position into a lesson id using an offset chosen by that same parent id.
 */
package com.valnolio.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class BookSubListActivity extends Activity {

	/**
	 * Parent topic id from the intent, kept in a field because the click listener reads it later
	 * to pick the offset.
	 */
	int selectedId;
	String[] subTopics;
	ListView subTopicList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sub_list);
		Intent i = getIntent();
		// Defaults to 101, the Parts of Speech topic, when no id was passed.
		selectedId = i.getIntExtra("my_id", 101);
		// Must run before the adapter is built, since the adapter is created from subTopics.
		loadSubTopics(selectedId);
		subTopicList = (ListView) findViewById(R.id.lst_sub_grammar_topics);
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, subTopics);
		subTopicList.setAdapter(adapter);
		
		subTopicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				final int LEVEL_TWO = 2;
				final int PARTS_OF_SPEECH_TOPIC_ID = 101;
				final int TENSES_TOPIC_ID = 102;
				final int SUB_TOPIC_ID_OFFSET_PARTS_OF_SPEECH = 210;
				final int SUB_TOPIC_ID_OFFSET_TENSES = 220;
				
				// Example: under Parts of Speech, "Prepositions" is row 6, giving 6 + 210 = 216;
				// under Tenses, "Past tense" is row 2, giving 222. Any other parent id ignores the
				// tap.
				if(selectedId == PARTS_OF_SPEECH_TOPIC_ID) {
					Intent intent = new Intent(getApplicationContext(), BookLessonActivity.class);
					intent.putExtra("my_id", position + SUB_TOPIC_ID_OFFSET_PARTS_OF_SPEECH);
					intent.putExtra("my_level", LEVEL_TWO);
					startActivity(intent);
				} else if(selectedId == TENSES_TOPIC_ID) {
					Intent intent = new Intent(getApplicationContext(), BookLessonActivity.class);
					intent.putExtra("my_id", position + SUB_TOPIC_ID_OFFSET_TENSES);
					intent.putExtra("my_level", LEVEL_TWO);
					startActivity(intent);	
				}
			}
		});
	}

	/**
	 * Row order here must match the level 2 cases in BookLessonActivity, because the position
	 * alone determines the lesson id.
	 */
	public void loadSubTopics(int id) {
		final int PARTS_OF_SPEECH_TOPIC_ID = 101;
		final int TENSES_TOPIC_ID = 102;

		if(id == PARTS_OF_SPEECH_TOPIC_ID) {
			subTopics = new String[] { "Nouns", "Pronouns", "Verbs", "Auxiliary Verbs", "AdVerbs", "Adjectives", "Prepositions", "Conjunctions", "Interjections" };
		} else if(id == TENSES_TOPIC_ID) {
			subTopics = new String[] { "Introduction", "Present tense", "Past tense", "Future tense" };
		}
	}

	
}
