/*
 * An SQLite helper for scoreboard.db with two tables. scores holds one row per saved score, tagged
 * by name and given an increasing _id. achievements holds one row per unlocked name. Android
 * creates both tables through onCreate on first use. addScore and fetchAllScores write and read
 * scores, and AchievementsAdapter uses the same helper for the other table.
 */
package com.norletia.brainimprovement;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Database of saved scores, each under the name of its result; it also holds the unlocked
 * achievements.
 */
public class ScoreboardDbAdapter extends SQLiteOpenHelper {

	public ScoreboardDbAdapter(Context context) {
		// Schema version 1; a higher number here would make Android call onUpgrade.
		super(context, "scoreboard.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// autoincrement makes _id grow with every insert, which is what gives fetchAllScores its
		// oldest-first order.
		db.execSQL("create table scores (_id integer primary key autoincrement, name text not null, score integer not null)");
		db.execSQL("create table achievements (name text primary key)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	public void addScore(String name, int score) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		values.put("score", score);
		// Adds one row per call, so the same name and score saved twice gives two rows.
		getWritableDatabase().insert("scores", null, values);
	}

	// oldest first
	public Cursor fetchAllScores(String name) {
		// The caller must close the returned cursor. Each row has only the score column, at index
		// 0.
		return getReadableDatabase().query("scores", new String[] {"score"}, "name = ?",
				new String[] {name}, null, null, "_id");
	}
}
