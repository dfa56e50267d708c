/*
 * Summarizes the best score of each of three categories saved by ResultActivity in pref_result:
 * text lists each category and the average, and a pie chart shows scaled category slices plus a
 * remainder. buildSummary and loadScores read the stored scores with different defaults, and
 * onCreate must call loadScores before building the chart, which needs its labels. Share saves the
 * snapshot layout as a PNG and offers it through a chooser.
 */
package com.valnolio.test;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnolio.test.util.PieChartDrawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ScoreActivity extends Activity implements OnClickListener {

	private View snapshotLayout;
	private Button shareButton; 

	float scores[];
	String scoreLabels[];
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_score);

		snapshotLayout = findViewById(R.id.lay_snapshot);
		shareButton = (Button) findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		
		// buildSummary also fills scores, reading a missing key as -1, and the slice sizes below
		// use those values.
		String display = buildSummary();

		int[] values = new int[4];
		int sum=0;
		for(int k=0;k<3;k++)
		{
			// Each percent is scaled by 0.3, so a perfect category takes 30 of 100 slices.
			// Example: 80, 50 and a missing -1 give 24 + 15 + 0, since (int) -0.3 is 0.
			values[k]=(int) ((scores[k]*3)/10);
			sum=sum+values[k];
		}
			
		// That example leaves 100 - 39 = 61 for the grey slice.
		values[3]=100-sum;//remaining share of the chart
		Log.d("data values:", ""+values[3]);
		
		// scoreLabels is null until this runs, so it must precede the chart; it also reloads
		// scores with a default of 0.
		loadScores();
				
		int[] colors = new int[] {
				Color.CYAN, Color.RED, Color.MAGENTA,Color.GRAY
				};

		ImageView chart = (ImageView) findViewById(R.id.image_placeholder);
		chart.setImageDrawable(new PieChartDrawable(this, chart,
				scoreLabels, values, colors));

		TextView showResult = (TextView) findViewById(R.id.txt_result_score);
		showResult.setText(display);
	}

	
	public void loadScores(){
		scoreLabels= new String[4];
		String[] categoryLabel = new String[] {
				getResources().getString(R.string.str_cat_1),
				getResources().getString(R.string.str_cat_2),
				getResources().getString(R.string.str_cat_3)
			};
	
	SharedPreferences pref = getSharedPreferences("pref_result", MODE_PRIVATE);
	scores = new float[3];
	for (int j = 0; j < 3; j++) {			
		scores[j] = pref.getFloat("key_socre_" + j, 0.0f);
	}
	
	float overAll=0;
	for (int j = 0; j < 3; j++) {	
		// A positive score shows with two decimals; exactly 0, which here includes a missing key,
		// shows N/A.
		if ((scores[j] >0))//means you have attempted the question
		{
			scoreLabels[j]= categoryLabel[j]+" : "+ 
					(String.format("%.2f", scores[j] ) )+"%";
					
			overAll=overAll+scores[j];
		}
		else if(scores[j]==0)
		{
			scoreLabels[j]= categoryLabel[j]+" : "+ "N/A"+"\n";
		}
	}
	// The average always divides by 3, counting unplayed categories as 0: 90, 30 and 0 give 40,
	// labelled as a 60.00% deficiency.
	overAll=overAll/3;
	
	if(overAll>0)
	{
		//do you have overall scores?
		scoreLabels[3] = getResources().getString(R.string.str_deficiency)+"\t\t\t"+String.format("%.2f", Math.abs(100-overAll))+"%"+"\n";
	}
	else
	{
		scoreLabels[3] = "No Attempts yet";
	}
	
	}
	public String buildSummary() {

		String display = "";
		String[] categoryLabel = new String[] {
				getResources().getString(R.string.str_cat_1),
				getResources().getString(R.string.str_cat_2),
				getResources().getString(R.string.str_cat_3)

			};
		
		SharedPreferences pref = getSharedPreferences("pref_result", MODE_PRIVATE);
		scores = new float[3];
		for (int k = 0; k < 3; k++) {
			scores[k] = pref.getFloat("key_socre_" + k, -1.0f);
			
		}

		float overAll=0;
		for (int k = 0; k < 3; k++) 
		{	
			// A missing key reads -1 and matches neither branch, so that category is left out of
			// the text, while a stored 0 shows N/A.
			if ((scores[k] >0))
			{
				display = display+ categoryLabel[k] + "\t\t\t"+ 
						(String.format("%.2f", scores[k] ) )+ "%" + "\n";
				
				overAll=overAll+scores[k];
			}
			else if(scores[k]==0){
				display = display+categoryLabel[k] + "\t\t\t"+ "N/A"+"\n";
			}
			

		}
		
		overAll=overAll/3;
		if(overAll>0)
		{
			//do you have overall scores?
			display=display+getResources().getString(R.string.str_result)+"\t\t\t"
								+ (String.format("%.2f", overAll ) ) +"%"+"\n";
		}
		else
		{
			// With no positive average the whole text is replaced, not appended to.
			display="No Attempts yet";
		}

		return display;
	}
	
	
	/**
	 * Overwrites grammar.png on each share; a write failure returns null and the click handler
	 * then shares nothing.
	 */
	@SuppressLint("NewApi")
	private Uri saveSnapshot()
	{

		File pictureSaveLocation = Environment
				.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		File pic_file = new File(pictureSaveLocation,"grammar.png");
		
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
	 * Renders the view through its drawing cache, so the view must already be laid out.
	 */
	private Bitmap captureView(View v)
	{
		v.setDrawingCacheEnabled(false);
		v.buildDrawingCache();
		
		Bitmap bitmap = Bitmap.createBitmap(v.getDrawingCache());
		v.setDrawingCacheEnabled(false);
		return bitmap;
	}	
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.btn_share){
			Uri imageUri=saveSnapshot();
			if(imageUri==null)
				return;
			
			Intent shareIntent = new Intent();
			shareIntent.setAction(Intent.ACTION_SEND);
			shareIntent.putExtra(Intent.EXTRA_STREAM,imageUri);
			shareIntent.setType("image/png");
			startActivity(Intent.createChooser(shareIntent, "Share Score"));
			
		}
		
	}

}
