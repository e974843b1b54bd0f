/*
 * Shows every achievement in a four-column grid. ImageAdapter supplies the pictures, using the
 * cell size worked out from the screen width and the shared AchievementsAdapter that records which
 * achievements are unlocked.
 */
package com.norletia.brainimprovement;

import android.app.Activity;
import android.os.Bundle;
import android.widget.GridView;

/**
 * Grid of all achievements: an unlocked one shows its picture, a locked one a padlock.
 */
public class Achievements extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// four pictures across the screen
		int picsize = getResources().getDisplayMetrics().widthPixels / 4;
		GridView grid = new GridView(this);
		grid.setNumColumns(4);
		// Each cell gets picsize pixels. For example, a 1080-pixel-wide screen gives 1080 / 4 =
		// 270, and integer division drops any remainder.
		grid.setAdapter(new ImageAdapter(this, picsize, ((MyApp) getApplicationContext()).achievements));
		setContentView(grid);
	}
}
