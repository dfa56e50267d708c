/*
 * Text helpers that capitalize a string's first character and render questions as a numbered
 * plain-text list.
 */
package com.valnolio.test.util;

import android.annotation.SuppressLint;

import com.valnolio.test.model.Question;

import java.util.List;

public class StringUtils {

	@SuppressLint("DefaultLocale")
	public static String capitalize(String text) {

		// Null and empty input come back unchanged; the uppercase conversion uses the default
		// locale.
		if (text == null || text.length() == 0) {

			return text;

		}

		return text.substring(0, 1).toUpperCase() + text.substring(1);

	}
	public static String buildQuizText(List<Question> questions) {
		StringBuffer testBuffer = new StringBuffer();
		int i = 1;
		for(Question q: questions){
			// Numbering starts at 1; each entry is "Qn) question? ", an "Answer:" line and a blank
			// line.
			testBuffer.append("Q").append(i).append(") ").append(q.getQuestion()).append("? \n");
			testBuffer.append("Answer: ").append(q.getAnswer()).append("\n\n");
			i++;
		}
		return testBuffer.toString();
	}
}
