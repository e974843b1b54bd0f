/*
 * Robolectric tests that drive GameActivity as a player would. Each game is started through
 * MainMenu, so MyApp holds the chosen difficulty and mode. The tests then advance time on the main
 * looper until the balls hide, and send taps to the layout at a ball's centre. They cover scoring,
 * moving to the next stage, the retry after a wrong tap, the quick game ending through Result,
 * training's Hide button, ball numbering and end-of-game achievements.
 */
package com.norletia.brainimprovement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

	// starts a game from the menu, as a player does
	private GameActivity startGame(int difficulty, int modeButton) {
		// setup takes the menu through create, start and resume and makes it visible, so its
		// buttons can be clicked.
		MainMenu menu = Robolectric.buildActivity(MainMenu.class).setup().get();
		RadioGroup group = (RadioGroup) menu.findViewById(R.id.difficulty);
		group.check(group.getChildAt(difficulty).getId());
		menu.findViewById(modeButton).performClick();
		// The game is built from the intent the menu actually started, so it runs with the state
		// that startGame stored.
		Intent intent = shadowOf(menu).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(GameActivity.class, intent).setup().get();
	}

	private void idle(int ms) {
		// Runs the tasks posted to the paused main looper that fall due within ms. In these tests
		// the balls hide only after such a wait.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	private List<Ball> sortedBalls(GameActivity game) {
		List<Ball> balls = new ArrayList<Ball>(game.balls);
		// Sorting by number makes index 0 the ball to tap first.
		balls.sort(Comparator.comparingInt(b -> b.number));
		return balls;
	}

	private void tap(GameActivity game, Ball ball) {
		// A single down event at the ball's centre. The layout receives it, because Ball takes no
		// touches.
		game.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, ball.x, ball.y, 0));
	}

	@Test
	public void passedStageScoresAndAddsABall() {
		GameActivity game = startGame(GameActivity.EASY_DIFFICULTY, R.id.normal);
		List<Ball> balls = sortedBalls(game);
		assertEquals(3, balls.size());
		assertEquals(3, game.layout.getChildCount());
		// On easy the numbers run 1, 2, 3 with no gaps.
		assertEquals(3, balls.get(2).number); // easy: 1, 2, 3
		assertFalse(balls.get(0).isHidden());
		// 2000 ms is long enough for easy to hide all the balls.
		idle(2000);
		// Each correct tap reveals its ball. After the third tap the total is 3 + 3/2 = 3 + 1 = 4,
		// with integer division.
		for (Ball ball : balls) {
			assertTrue(ball.isHidden());
			tap(game, ball);
			assertFalse(ball.isHidden());
		}
		// 3 balls and the stage bonus 3/2
		assertEquals(4, ((MyApp) game.getApplicationContext()).countingResult);
		assertEquals("Great! Go to next stage!", game.goFurther.getText().toString());
		assertEquals(View.VISIBLE, game.goFurther.getVisibility());
		game.goFurther.performClick();
		assertEquals(View.INVISIBLE, game.goFurther.getVisibility());
		// The next stage has one ball more, so 4.
		assertEquals(4, game.balls.size());
	}

	@Test
	public void wrongTapRevealsTheBallsAndTriesAgainWithTwoFewer() {
		GameActivity game = startGame(GameActivity.MEDIUM_DIFFICULTY, R.id.normal);
		List<Ball> balls = sortedBalls(game);
		idle(2000);
		tap(game, balls.get(1));
		// A wrong tap marks the tapped ball INCORRECT and the balls still due EXPECTED.
		assertEquals(Ball.INCORRECT, balls.get(1).state);
		assertEquals(Ball.EXPECTED, balls.get(0).state);
		assertEquals(Ball.EXPECTED, balls.get(2).state);
		assertEquals("Try again! (2 more)", game.goFurther.getText().toString());
		// after a short delay a tap anywhere continues too
		idle(400);
		game.layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		// The retry has 3 balls minus 2, which leaves 1.
		assertEquals(1, game.balls.size());
		// pass with 1 ball, then an error with 2 still leaves a ball to tap
		idle(2000);
		// With a single ball, tapping it passes the stage; the click then moves to a stage of 2
		// balls.
		tap(game, sortedBalls(game).get(0));
		game.goFurther.performClick();
		idle(2000);
		// Tapping ball 2 before ball 1 is wrong.
		tap(game, sortedBalls(game).get(1));
		assertEquals("Try again! (1 more)", game.goFurther.getText().toString());
		game.goFurther.performClick();
		// An error with 2 balls gives a retry with 1 ball, not 0.
		assertEquals(1, game.balls.size());
	}

	@Test
	public void quickGameEndsAtTheFirstErrorWithASavedResult() {
		GameActivity game = startGame(GameActivity.HARD_DIFFICULTY, R.id.quick);
		MyApp app = (MyApp) game.getApplicationContext();
		List<Ball> balls = sortedBalls(game);
		// On hard the balls are hidden within 1000 ms.
		idle(1000);
		assertTrue(balls.get(0).isHidden());
		// One point plus 1/2, which integer division makes 0, gives the 1 checked next.
		tap(game, balls.get(0));
		// one point and its quick bonus of 1/2
		assertEquals(1, app.countingResult);
		// Index 2 skips ball 2, so this tap is wrong and the quick game ends.
		tap(game, balls.get(2));
		assertEquals("Finish", game.goFurther.getText().toString());
		game.goFurther.performClick();

		// Result is built from the intent the game started; its onCreate saves the score.
		Intent intent = shadowOf(game).getNextStartedActivityForResult().intent;
		Activity result = Robolectric.buildActivity(Result.class, intent).setup().get();
		// Robolectric gives each test a fresh app and database, so this is the only overall row.
		assertEquals(1, app.scoreboardDb.fetchAllScores("overall").getCount());
		TextView text = (TextView) ((ViewGroup) result.findViewById(android.R.id.content)).getChildAt(0);
		assertTrue(text.getText().toString().startsWith("Your score: 1\n"));
		text.performClick();
		assertTrue(result.isFinishing());
		// Returns RESULT_OK to the game as if Result had finished; the game must then finish as
		// well.
		shadowOf(game).receiveResult(intent, Activity.RESULT_OK, null);
		assertTrue(game.isFinishing());
	}

	@Test
	public void trainingHidesTheBallsOnlyOnTheHideButton() {
		GameActivity game = startGame(GameActivity.EASY_DIFFICULTY, R.id.training);
		// Even after 3000 ms, training leaves the balls shown.
		idle(3000);
		Ball ball = game.balls.iterator().next();
		assertFalse(ball.isHidden());
		assertEquals("Hide", game.goFurther.getText().toString());
		game.goFurther.performClick();
		assertTrue(ball.isHidden());
		// the tapped ball answers once the balls are hidden
		tap(game, sortedBalls(game).get(0));
		// The first correct tap scores 1.
		assertEquals(1, ((MyApp) game.getApplicationContext()).countingResult);
	}

	@Test
	public void ballIdsStepByOneOnEasyAndByOneToThreeOtherwise() {
		GameActivity game = startGame(GameActivity.EASY_DIFFICULTY, R.id.normal);
		// Keys run from 0 to 49, and each value is a ball number.
		SparseArray<Integer> ids = game.generateBallIds(50);
		for (int i = 0; i < 50; i++)
			assertEquals(i + 1, (int) ids.get(i));
		// Difficulty is read from MyApp on every call, so changing it between calls changes the
		// numbering.
		game.appState.difficulty = GameActivity.SAVANT_DIFFICULTY;
		ids = game.generateBallIds(50);
		// previous starts at 0, so the first number itself must be between 1 and 3.
		for (int i = 0, previous = 0; i < 50; previous = ids.get(i++)) {
			int step = ids.get(i) - previous;
			assertTrue(step >= 1 && step <= 3);
		}
	}

	@Test
	public void endGameResultsUnlockNoBrainErraticAndRocketScientist() {
		GameActivity game = startGame(GameActivity.EASY_DIFFICULTY, R.id.normal);
		AchievementsAdapter achievements = game.appState.achievements;
		// A result of 0 unlocks No Brain.
		game.unlockEndGameAchievements(0);
		assertTrue(achievements.isUnlocked("No Brain"));
		game.unlockEndGameAchievements(130);
		game.unlockEndGameAchievements(130);
		// a result 100 below the previous one breaks the streak of results of 120 or more
		game.unlockEndGameAchievements(20);
		// Erratic comes from the fall from 130 to 20, a drop of 110.
		assertTrue(achievements.isUnlocked("Erratic"));
		game.unlockEndGameAchievements(130);
		game.unlockEndGameAchievements(130);
		// Two results of 130 after the break are not enough; the third one unlocks Rocket
		// Scientist.
		assertFalse(achievements.isUnlocked("Rocket Scientist"));
		game.unlockEndGameAchievements(130);
		assertTrue(achievements.isUnlocked("Rocket Scientist"));
	}
}
