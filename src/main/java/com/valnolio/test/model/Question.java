package com.valnolio.test.model;

import java.util.List;

/**
 * One quiz question: its text without the trailing "?", four options, and the answer, which is
 * one of the options.
 */
public class Question {

	private String question;
	private List<String> options;
	private String answer;

	public Question(String question, List<String> options, String answer) {
		this.question = question;
		this.options = options;
		this.answer = answer;
	}

	public String getQuestion() {
		return question;
	}

	public List<String> getOptions() {
		return options;
	}

	public String getAnswer() {
		return answer;
	}
}
