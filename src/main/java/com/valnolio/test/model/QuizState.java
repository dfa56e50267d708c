/*
 * Tracks a run through a quiz: an index walks the question list in order while callers bump the
 * correct and wrong tallies.
 */
package com.valnolio.test.model;

import java.util.ArrayList;
import java.util.List;

public class QuizState {
	
	private int correctCount=0;
	private int wrongCount=0;
	private int total = 0;
	
	private List<Question> questions = new ArrayList<Question>();
	
	public int getCorrectCount() {
		return correctCount;
	}
	public int getWrongCount() {
		return wrongCount;
	}
	
	private int index = 0;
	public int getIndex() {
		return index;
	}
	public void setIndex(int index) {
		this.index = index;
	}
	public void setQuestions(List<Question> questions) {
		this.questions = questions;
	}
	public List<Question> getQuestions() {
		return questions;
	}
	
	/**
	 * Returns the question at the current index and then advances it, so the first call yields
	 * element 0.
	 */
	public Question nextQuestion() {
		Question question = questions.get(getIndex());
		setIndex(getIndex()+1);
		return question;
	}
	public void incrementCorrectCount(){
		this.correctCount++;
	}
	
	public void incrementWrongCount(){
		this.wrongCount++;
	}
	public void setTotal(int total) {
		this.total = total;
	}
	public int getTotal() {
		return total;
	}
	/**
	 * Compares against total rather than the list size, so callers must set total to match the
	 * questions they supplied.
	 */
	public boolean isFinished() {
		return getIndex()>=getTotal();
	}
}
