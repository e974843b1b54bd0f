/*
 * Entry screen. startGame stores the checked difficulty and the mode of the pressed button in the
 * shared MyApp, then starts GameActivity for a result. The other handlers simply open their
 * screens. The settings travel only in MyApp, and the intent carries none of them.
 */
package com.norletia.brainimprovement;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

/**
 * Launcher screen: choose a difficulty, start a game mode, or open the history, achievements or
 * information screen.
 */
public class MainMenu extends Activity {

	protected MyApp appState;
	private RadioGroup difficulty;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_menu);
		appState = ((MyApp) getApplicationContext());
		difficulty = (RadioGroup) findViewById(R.id.difficulty);
	}

	/**
	 * The tests click these buttons by id, so these handlers take one View and are public.
	 * Difficulty is the checked button's position among the group's children. With nothing
	 * checked, the id is -1, findViewById gives null and indexOfChild gives -1.
	 */
	public void startGame(View v) {
		// the radio buttons stand in the order of EASY_DIFFICULTY to SAVANT_DIFFICULTY
		appState.difficulty = difficulty.indexOfChild(findViewById(difficulty.getCheckedRadioButtonId()));
		// Any button other than quick and training, including normal, gives NORMAL_GAME.
		if (v.getId() == R.id.quick) {
			appState.gameMode = GameActivity.QUICK_GAME;
		} else if (v.getId() == R.id.training) {
			appState.gameMode = GameActivity.TRAINING_GAME;
		} else {
			appState.gameMode = GameActivity.NORMAL_GAME;
		}
		startActivityForResult(new Intent(this, GameActivity.class), 0);
	}

	public void showHistory(View v) {
		startActivity(new Intent(this, HistoryGraph.class));
	}

	public void showAchievements(View v) {
		startActivity(new Intent(this, Achievements.class));
	}

	public void showInformation(View v) {
		startActivity(new Intent(this, InformationView.class));
	}
}
