/*
 * Lists the top-level grammar topics and routes a tap either to a sub-topic list or straight to a
 * level 1 lesson, passing the topic as 100 plus the tapped row position.
 */
package com.valnolio.test;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

public class BookMainListActivity extends Activity {
	
	/**
	 * Row order is significant: each position becomes id 100 + position, and BookLessonActivity
	 * and BookSubListActivity match on those ids, so reordering or inserting rows here changes
	 * which lesson opens.
	 */
	String[] topics = {"Introduction",
			 "Parts of Speech",
			 "Tenses",
			 "Active Or Passive Voice",
			 "Articles",
			 "Phrases",
			 "Idioms", 
			 "Conditionals",
			 "Determiners",
			 "Quantifiers"};

	ListView topicList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_list);
		topicList = (ListView) findViewById(R.id.lst_main_grammar_topics);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, topics);
		
		topicList.setAdapter(adapter);
		
		topicList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				final int TOPIC_ID_OFFSET = 100;
				final int LEVEL_ONE = 1;
				
				// "Parts of Speech" and "Tenses" open a list of sub-topics
				if((position == 1) || (position == 2)) {
					
					Intent intent = new Intent(getApplicationContext(), BookSubListActivity.class);
	            	// Sends 101 for Parts of Speech or 102 for Tenses, the two ids
	            	// BookSubListActivity recognises.
	            	intent.putExtra("my_id", position + TOPIC_ID_OFFSET);
	            	startActivity(intent);

				} else {
					
					Intent intent = new Intent(getApplicationContext(), BookLessonActivity.class);
	            	// For example tapping "Idioms", row 6, sends id 106 with level 1.
	            	intent.putExtra("my_id", position + TOPIC_ID_OFFSET);
	            	intent.putExtra("my_level", LEVEL_ONE);
	            	startActivity(intent);
				}
			}
	
		});
	}
}
