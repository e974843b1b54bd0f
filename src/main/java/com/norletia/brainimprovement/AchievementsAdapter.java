/*
 * Records and looks up unlocked achievements in the achievements table of the database behind
 * ScoreboardDbAdapter. Name is that table's primary key, so a row existing for a name is all that
 * "unlocked" means.
 */
package com.norletia.brainimprovement;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * Unlocked achievements, kept by name in the scoreboard's database.
 */
public class AchievementsAdapter {
	private ScoreboardDbAdapter db;

	public AchievementsAdapter(ScoreboardDbAdapter scoreboardDb) {
		db = scoreboardDb;
	}

	// unlocking a name again changes nothing
	public void unlock(String name) {
		ContentValues values = new ContentValues();
		values.put("name", name);
		// The primary key on name makes a second insert of the same name conflict, and
		// CONFLICT_IGNORE skips that insert without raising an error.
		db.getWritableDatabase().insertWithOnConflict("achievements", null, values,
				SQLiteDatabase.CONFLICT_IGNORE);
	}

	public boolean isUnlocked(String name) {
		Cursor c = db.getReadableDatabase().query("achievements", null, "name = ?",
				new String[] {name}, null, null, null);
		// Any matching row counts as unlocked. The cursor is closed before returning so it is not
		// left open.
		boolean unlocked = c.getCount() > 0;
		c.close();
		return unlocked;
	}
}
