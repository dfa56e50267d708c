/*
 * Keeps the current QuizState on the Application object so every activity reading it shares one
 * quiz session.
 */
package com.valnolio.test;

import android.app.Application;

import com.valnolio.test.model.QuizState;

public class QuizApplication extends Application {
	
	private QuizState session; 

	public void setSession(QuizState aSession) {
		session = aSession;
	}
	
	public QuizState getSession() {
		return session;
	}
}
