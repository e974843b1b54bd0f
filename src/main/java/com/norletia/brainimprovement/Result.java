/*
 * Ends a game. On creation it saves countingResult under "overall" and shows it, and a tap returns
 * RESULT_OK to the starting screen and closes.
 */
package com.norletia.brainimprovement;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the score of the finished game and saves it as an overall result; a tap closes it.
 */
public class Result extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every run of onCreate adds one score row, so each creation of this screen saves the
		// result once more.
		MyApp appState = ((MyApp) getApplicationContext());
		// saved under the name that HistoryGraph reads first
		appState.scoreboardDb.addScore("overall", appState.countingResult);

		TextView text = new TextView(this);
		text.setText("Your score: " + appState.countingResult + "\n\nTap to continue");
		text.setTextSize(24);
		text.setGravity(Gravity.CENTER);
		text.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The test shows that the game finishes when it receives this RESULT_OK.
				setResult(RESULT_OK);
				finish();
			}
		});
		setContentView(text);
	}
}
