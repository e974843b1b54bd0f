/*
 * Drives the stage loop of one game: place balls, hide them after a delay or on the Hide button,
 * let the player tap them in rising id order, then wait for a continue tap. testStage holds the
 * phase and gates input: ballTouched acts only in SELECT, and goFurtherClick only in NEXT_STAGE or
 * END_GAME. A cleared stage adds one ball, while a mistake counts an error and takes two balls
 * away. The game ends after three errors, or after the first in quick mode.
 */
package com.norletia.brainimprovement;

import android.os.Handler;
import android.widget.FrameLayout;

import java.util.Set;

public class GameActivityLogic {
	protected Set<Ball> balls;
	protected static final int START_TEST=0;
	protected static final int SELECT=1;
	protected static final int NEXT_STAGE=2;
	protected static final int END_GAME=3;
	protected static final int AFTER_FINISH=4;
	/**
	 * Static, so each newly built logic replaces it for every instance.
	 */
	public static GameActivity gameActivity;
	
	protected int testStage, lastBallTouched;
	protected int stage, ballsNumber, errors, score;
	protected int difficulty;
	protected int gameMode;
	protected FrameLayout layout;

	public GameActivityLogic(GameActivity parent, final Set<Ball> ballsArg, FrameLayout layoutArg) {
		gameActivity = parent;
		balls = ballsArg;
		layout = layoutArg;
		ballsNumber = 3;
		errors = 0;
		score = 0;
		gameActivity.storeScore(score);
		
		stage = 0;
		difficulty  = parent.getDifficulty();
		gameMode = parent.getGameMode();
	}
	/**
	 * stage counts every started stage, retries included; lastBallTouched is reset so the smallest
	 * id is expected first.
	 */
	public void startTestStage() {
		stage++;
		testStage = START_TEST; 
		balls.clear();
		layout.removeAllViews();
		gameActivity.addRandomBalls(ballsNumber);
		lastBallTouched = 0;
		Handler handler = new Handler();
		int delay = getStageDelay();
		if(gameMode == GameActivity.NORMAL_GAME || gameMode == GameActivity.QUICK_GAME){
			handler.postDelayed(new Runnable() {
				public void run() {
					hideAllBalls();
				}
			}, delay);
		}
		if(gameMode==GameActivity.TRAINING_GAME)
			gameActivity.useGoFurtherAsHideBalls();
	}
	// delay per ball
	public int getBallDelay(){ 
		return 300;
	}
	public int getStageDelay(){ 
		int tmpDelay=2000;
		// Normal and training games wait 2000 ms, quick games 1000 ms.
		if(gameMode==GameActivity.QUICK_GAME) tmpDelay /= 2;
		return tmpDelay;
	}
	public void hideAllBalls() {
		testStage = SELECT;
		for (Ball ball : balls) {
			ball.hide();
		}
		gameActivity.acceptBallTouch();
	}

	/**
	 * Example with ids 2, 3 and 6 after 2 was picked: 3 is expected, so tapping 3 scores, tapping
	 * 6 or an id-0 ball ends the stage, and tapping 2 again is ignored.
	 */
	public void ballTouched(final Ball touchedBall) {
		int ballTouchedId = touchedBall.number;
		int expectedId = getExpectedBallId();

		if (testStage == SELECT) {
			if (ballTouchedId == expectedId) { 
				touchedBall.show();
				lastBallTouched = ballTouchedId;
				increaseScore(1);
				if (lastBallTouched == findLastBallId())
					finishStage(NEXT_STAGE);
			}
			if (ballTouchedId > expectedId || ballTouchedId == 0) { 
				for (Ball ball : this.balls) { // show non selected balls
					if (ball.isHidden()) ball.setExpected();
				}
				touchedBall.setIncorrect();
				finishStage(END_GAME);
			}
		}
	}

	/**
	 * startTestStage sets START_TEST, so the second check cannot also run on the same tap;
	 * AFTER_FINISH makes later taps do nothing.
	 */
	public void goFurtherClick() {
		if (testStage == NEXT_STAGE) {
			gameActivity.hideButton();
			startTestStage();
		}
		if(testStage == END_GAME){
			testStage = AFTER_FINISH;
			gameActivity.hideButton();
			gameActivity.finishGame();
		}
	}


	/**
	 * For a cleared stage of 7 balls the bonus is 7 / 2 = 3, and the achievements see 7 before the
	 * count becomes 8.
	 */
	protected void finishStage(int finishType){
			testStage = finishType;
			if (finishType == NEXT_STAGE) {
				increaseScore(ballsNumber/2);
				unlockStageAchievements(ballsNumber, stage, errors);
				// the next stage has one ball more
				ballsNumber++;
				gameActivity.allowGoFurther("Great! Go to next stage!");
			}
			else if (finishType == END_GAME) {
				errors++;
				// errors is never reset within a game, so mistakes in different stages add up.
				if (errors >= 3 || gameMode == GameActivity.QUICK_GAME) { 
					// end test after 3 errors
					String msg;

					if (gameActivity.nextTestRequired()) msg = "Next test"; else msg = "Finish";
					gameActivity.unlockEndGameAchievements(score);
					gameActivity.allowGoFurther(msg);
				} else {
					// Set to NEXT_STAGE so the continue tap starts a new stage with two fewer
					// balls, e.g. 7 becomes 5, but never fewer than 1, so there is a ball to tap.
					testStage = NEXT_STAGE; 
					ballsNumber = Math.max(ballsNumber - 2, 1);
					gameActivity.allowGoFurther("Try again! (" + Integer.toString(3 - errors) + " more)");
				}
			}
	}


	protected void unlockStageAchievements(int ballsNumber, int stage,
			int errors) {

		if (ballsNumber >= 10) {
			gameActivity.achievementsUnlocked("First Steps");
		}
		if (ballsNumber >= 20) {
			gameActivity.achievementsUnlocked("Student");
		}
		if (ballsNumber >= 30) {
			gameActivity.achievementsUnlocked("Doctor");
		}
		if (ballsNumber >= 40) {
			gameActivity.achievementsUnlocked("Professor");
		}
		if (ballsNumber >= 25 && difficulty==GameActivity.HARD_DIFFICULTY && gameMode==GameActivity.QUICK_GAME) {
			gameActivity.achievementsUnlocked("Pure Luck");
		}
		if (stage >= 8 && errors == 0 && difficulty==GameActivity.HARD_DIFFICULTY) {
			gameActivity.achievementsUnlocked("Infallible");
		}
		if (stage >= 8 && errors == 0 && difficulty==GameActivity.SAVANT_DIFFICULTY) {
			gameActivity.achievementsUnlocked("Singularity");
		}
	}

	/**
	 * In quick mode the value gets half again, rounded down: a tap adds 1, since 1 / 2 is 0, and a
	 * bonus of 3 adds 4.
	 */
	protected void increaseScore(int value){
		score+=value;
		if(gameMode == GameActivity.QUICK_GAME){
			score += value/2;
		}
		gameActivity.storeScore(score);
		gameActivity.unlockScoreAchievements();
	}
	public int getExpectedBallId(){
		return findNextBallId();
	}
	/**
	 * Returns the smallest id above lastBallTouched, or 1000 when none is larger.
	 */
	private int findNextBallId() {
		int minval=1000; // larger than any ball id
		for (Ball ball : this.balls) {
			if ((ball.number > lastBallTouched) && (ball.number < minval)) {
				minval = ball.number;
			}
		}
		return minval; 
	}
	
	/**
	 * Returns -1 when balls is empty.
	 */
	protected int findLastBallId() {
		int maxval=-1;
		for (Ball ball : this.balls) {
			if (ball.number > maxval) {
				maxval = ball.number;
			}
		}
		return maxval; 
	}
}
