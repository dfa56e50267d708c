/*
 * Maps a score to a message and to a badge drawable using the same bands, at 99, 90, 80, 60 and 40
 * percent, with anything lower in the last band.
 */
package com.valnolio.test.model;

import com.valnolio.test.R;

public class ScoreGrader {

	/**
	 * The cast truncates toward zero: 7 of 9 gives 77.7, kept as 77, which falls in the 60 band
	 * ("Not too bad.." and rem_3).
	 */
	private static int percent(int correct, int total){
		return (int)(((double)correct/(double)total)*100);
	}
	public static String getMessage(int correct, int total, int category) {
		int p = percent(correct, total);
		if (p >= 99)
			return "Your are Awesome!";
		else if(p >= 90)
			return "Excellent!";
		else if(p >= 80)
			return "Nicely Done!";
		else if(p >= 60)
			return "Not too bad..";
		else if(p >= 40)
			return "Well, don't give up..";
		else
			return "Next time, stay in the car..";
	}
	public static int getBadgeResource(int correct, int total, int category) {
		int p = percent(correct, total);
		int badge;
		
		if (p >= 99)
			badge = R.drawable.rem_6;
		else if(p >= 90)
			badge = R.drawable.rem_5;
		else if(p >= 80)
			badge = R.drawable.rem_4;
		else if(p >= 60)
			badge = R.drawable.rem_3;
		else if(p >= 40)
			badge = R.drawable.rem_2;
		else
			badge = R.drawable.rem_1;
		return badge;

	}

}
