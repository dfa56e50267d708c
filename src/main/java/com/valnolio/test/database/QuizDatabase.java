package com.valnolio.test.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.valnolio.test.model.Question;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The question bank. createDatabase builds it once from the SQL script shipped in the assets;
 * later calls find it on disk and leave it as it is.
 */
public class QuizDatabase extends SQLiteOpenHelper {

	private static final String DB_NAME = "questions.db";
	private static final String DB_SCRIPT = "questions.sql";

	private final Context context;
	private String script;
	private SQLiteDatabase database;

	public QuizDatabase(Context context) {
		super(context, DB_NAME, null, 1);
		this.context = context;
	}

	/**
	 * Reads the script first, so an unreadable asset throws before any database file is made.
	 */
	public void createDatabase() throws IOException {
		if (!context.getDatabasePath(DB_NAME).exists()) {
			script = readScript();
			getWritableDatabase();
		}
	}

	public void openDatabase() {
		database = getReadableDatabase();
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Statements end with ";" at the end of a line.
		for (String statement : script.split(";\\s*\n")) {
			if (statement.trim().length() > 0) {
				db.execSQL(statement);
			}
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Up to rounds questions of the category, in random order.
	 */
	public List<Question> getQuestions(int category, int rounds) {
		List<Question> questions = new ArrayList<Question>();
		Cursor cursor = database.rawQuery("SELECT question, option1, option2, option3, option4, answer FROM questions"
				+ " WHERE category = ? ORDER BY RANDOM() LIMIT ?",
				new String[] { String.valueOf(category), String.valueOf(rounds) });
		while (cursor.moveToNext()) {
			questions.add(new Question(cursor.getString(0), Arrays.asList(cursor.getString(1),
					cursor.getString(2), cursor.getString(3), cursor.getString(4)), cursor.getString(5)));
		}
		cursor.close();
		return questions;
	}

	private String readScript() throws IOException {
		InputStream in = context.getAssets().open(DB_SCRIPT);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int length;
		while ((length = in.read(buffer)) != -1) {
			out.write(buffer, 0, length);
		}
		in.close();
		return out.toString("UTF-8");
	}
}
