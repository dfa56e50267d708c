/*
 * Lets the user pick one of three question categories with radio buttons and saves the choice to
 * shared preferences, where HomeActivity reads it when building a quiz. On open the saved value is
 * checked again, and Next saves and closes only when a button is checked.
 */
package com.valnolio.test;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

public class CategoryActivity extends Activity implements View.OnClickListener 
{
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		
		Button nextBtn = (Button)findViewById(R.id.btn_next);
		nextBtn.setOnClickListener(this);
		
		restoreCategorySelection();
	}
	
	private void restoreCategorySelection() 
	{
		RadioButton rdoCat_1 = (RadioButton)findViewById(R.id.rdo_cat_1);
		RadioButton rdoCat_2 = (RadioButton)findViewById(R.id.rdo_cat_2);
		RadioButton rdoCat_3 = (RadioButton)findViewById(R.id.rdo_cat_3);
		SharedPreferences preferences = getSharedPreferences("pref_gram_category", MODE_PRIVATE);
		// Same preferences file and key that HomeActivity reads; 1 is used when nothing is saved
		// yet. A stored value outside 1 to 3 matches no case and leaves every button unchecked.
		int savedCategory = preferences.getInt("key_category", 1);
		
		switch(savedCategory) 
		{
			case 1: rdoCat_1.toggle(); break;
			case 2: rdoCat_2.toggle(); break;
			case 3: rdoCat_3.toggle(); break;
		}
	}

	@Override
	public void onClick(View view) 
	{
		if(isCategorySelected()) 
		{
			SharedPreferences preferences = getSharedPreferences("pref_gram_category", MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putInt("key_category", getSelectedCategory());
			// commit writes synchronously, so the new value is stored before this activity
			// finishes and HomeActivity reads it.
			editor.commit();
			
			this.finish();
		}
	}
	
	private boolean isCategorySelected() 
	{
		RadioButton rdoCat_1 = (RadioButton)findViewById(R.id.rdo_cat_1);
		RadioButton rdoCat_2 = (RadioButton)findViewById(R.id.rdo_cat_2);
		RadioButton rdoCat_3 = (RadioButton)findViewById(R.id.rdo_cat_3);

		if(rdoCat_1.isChecked() || rdoCat_2.isChecked() || rdoCat_3.isChecked()) 
		{
			return true;
		}
		
		return false;
	}
	
	/**
	 * Assumes one button is checked, which onClick ensures through isCategorySelected; anything
	 * not 1 or 2 maps to 3.
	 */
	private int getSelectedCategory() 
	{
		RadioButton rdoCat_1 = (RadioButton)findViewById(R.id.rdo_cat_1);
		RadioButton rdoCat_2 = (RadioButton)findViewById(R.id.rdo_cat_2);
		
		return (rdoCat_1.isChecked()) ? 1 : 
				(rdoCat_2.isChecked()) ? 2 : 
					3;
	}
	
}
