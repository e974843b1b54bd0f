/*
 * Holds state that outlives a single screen. The game counters live only in memory, so they are
 * lost when the process ends. onCreate builds the one database helper and the achievements adapter
 * on top of it; Android calls it before any activity starts.
 */
package com.norletia.brainimprovement;

import android.app.Application;

/**
 * Application state shared by all screens: game counters kept in memory, and the scoreboard and
 * achievements kept in the database.
 */
public class MyApp extends Application {

	/**
	 * The screens read and write these counters directly. countingResult is the score that Result
	 * saves.
	 */
	public int games, difficulty, gameMode, hardandquick, countingResult, previousResult, wins;

	public ScoreboardDbAdapter scoreboardDb;
	public AchievementsAdapter achievements;

	@Override
	public void onCreate() {
		super.onCreate();
		scoreboardDb = new ScoreboardDbAdapter(this);
		achievements = new AchievementsAdapter(scoreboardDb);
	}

	public void achievementsUnlocked(String name) {
		achievements.unlock(name);
	}

	// store address of the game whose package name is the string resId
	public String getLink(int resId) {
		return "market://details?id=" + getString(resId);
	}
}
