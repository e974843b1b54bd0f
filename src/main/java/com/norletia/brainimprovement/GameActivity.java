/*
 * Runs one counting game on a full-screen layer of numbered balls, while GameActivityLogic decides
 * the stage flow and the scoring. onCreate raises the play counters in the shared MyApp state and
 * unlocks achievements. It then hands the activity, its ball set and its layout to a
 * GameActivityLogic, which starts the first stage. The logic calls back here to place balls, to
 * switch the layout's touch listener between ball picking and continuing, to show the single
 * button, to store scores and to end the game. Balls are spread at random, with the radius
 * shrinking until all of them fit without overlap.
 */
package com.norletia.brainimprovement;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.SparseArray;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Random;
import java.util.Set;

public class GameActivity extends Activity {

	public static final int NORMAL_GAME = 0;
	public static final int QUICK_GAME = 1;
	public static final int TRAINING_GAME = 2;
	
	public static final int EASY_DIFFICULTY = 0;
	public static final int MEDIUM_DIFFICULTY = 1;
	public static final int HARD_DIFFICULTY = 2;
	public static final int SAVANT_DIFFICULTY = 3;

	public static final int COUNTING_TEST = 0;
	
	protected Button goFurther; 
	
	/**
	 * Shared with GameActivityLogic, which clears and iterates it. findBall, findClosestBall and
	 * isOverlappingBall all scan it, so views in layout and entries here must be added and cleared
	 * together.
	 */
	protected Set<Ball> balls = new HashSet<Ball>();
	/**
	 * Playing area in pixels, read once in onCreate; height is the display height less 100.
	 */
	protected int height, width;
	protected Random rand = new Random();
	/**
	 * Radius of every ball placed by the current addRandomBalls call; it also sets the overlap
	 * spacing and the edge margins in tryToAddBall.
	 */
	protected int bSize;
	protected GameActivityLogic testLogic;
	protected FrameLayout layout;

	protected MyApp appState;

	@Override
	public void onCreate(Bundle savedInstanceState)  {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide top bar
		// get screen properties
		width = getWidth();
		height = getHeight();

		appState = ((MyApp) getApplicationContext());
		// Counts every game start, so each threshold below fires at its count and again on every
		// later start.
		appState.games++;

		if (appState.games >= 10) {
			achievementsUnlocked("Stubborn");
		}
		if (appState.games >= 30) {
			achievementsUnlocked("Maniac");
		}
		if (appState.games >= 50) {
			achievementsUnlocked("Nolife");
		}
		// Counts hard quick games only; from the tenth such game on, "Ambitious" is requested on
		// every start, whatever the mode.
		if(appState.difficulty==HARD_DIFFICULTY && appState.gameMode==QUICK_GAME){
			appState.hardandquick++;
		}
		if(appState.hardandquick >= 10){
			achievementsUnlocked("Ambitious");
		}

		setContentView(R.layout.game);
		layout = (FrameLayout) findViewById(R.id.balls);
		goFurther = (Button) findViewById(R.id.goFurther);
		testLogic = new GameActivityLogic(this, balls, layout);
		testLogic.startTestStage();
	}

	// use getSize when available
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	@SuppressWarnings("deprecation")
	private static Point getDisplaySize(final Display display) {
		final Point point = new Point();
		// Display.getSize exists from API 13; on older devices the call throws NoSuchMethodError,
		// and the deprecated width and height getters are used instead.
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) { // Older device
			point.x = display.getWidth();
			point.y = display.getHeight();
		}
		return point;
	}

	public int getWidth(){
		Display display = getWindowManager().getDefaultDisplay();
		Point size = getDisplaySize(display);
		return size.x;
	}
	public int getHeight() {
		Display display = getWindowManager().getDefaultDisplay();
		Point size = getDisplaySize(display);
		// 100 pixels are held back, so ball positions stay that far short of the display height.
		return size.y-100;
	}

	/**
	 * Switches the layout into picking mode: each touch is hit-tested with findBall, and a miss
	 * returns a placeholder numbered -1, which the check below ignores. This replaces any earlier
	 * listener, including the continue listener from allowGoFurther.
	 */
	public void acceptBallTouch() {
		layout.setOnTouchListener(new OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View view, final MotionEvent event) {
				float fx = event.getX();
				float fy = event.getY();

				Ball ball = findBall(fx, fy);
				if (ball.number >= 0)
					testLogic.ballTouched(ball);

				return true;
			}
		});
	}

	public int getGameMode(){
		return appState.gameMode;
	}
	
	public int getDifficulty(){
		return appState.difficulty;
	}
	
	
	/**
	 * Shows the button and routes its click to goFurtherClick; after 400 ms a touch anywhere on
	 * the layout does the same. Until then the ball listener stays attached, but ballTouched acts
	 * only in the SELECT stage, so the finishing tap is not taken as a continue.
	 */
	public void allowGoFurther(String text){
		goFurther.setText(text);
		goFurther.setVisibility(View.VISIBLE);
		goFurther.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				testLogic.goFurtherClick();
			 }
		});
		// touching anywhere on the layout continues, but only after a short delay
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			
			public void run() {
				layout.setOnTouchListener(new OnTouchListener()  {

					@SuppressLint("ClickableViewAccessibility")
					public boolean onTouch(View v, MotionEvent event) {
						testLogic.goFurtherClick();
						return true;
					}
						
			});
				
			}
		}, 400);
		
	}

	public void hideButton(){
		goFurther.setVisibility(View.INVISIBLE);
	}
	/**
	 * In training mode the balls are hidden on demand instead of by a timer; the button hides
	 * itself first, so only one tap reaches hideAllBalls.
	 */
	public void useGoFurtherAsHideBalls(){
		goFurther.setText("Hide");
		goFurther.setVisibility(View.VISIBLE);
		goFurther.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goFurther.setVisibility(View.INVISIBLE);
				testLogic.hideAllBalls();
			}
		});
	}
	public void addInitialBalls(int fakes){
		addInitialBalls(fakes, 0);
	}
	/**
	 * type is OR-ed with 4 and each ball gets id 0, which ballTouched treats as a wrong pick.
	 * Failed placements are ignored, so fewer than fakes balls may appear.
	 */
	public void addInitialBalls(int fakes, int type){
		int i;
		for(i=0; i<fakes; i++){
			tryToAddBall(0, type|4); // flag 4 marks an initial (fake) ball
		}
	}
	/**
	 * Maps position i to a strictly rising id. On easy the ids are 1, 2, 3 and so on; otherwise
	 * each step adds 1 to 3 at random, e.g. steps 2, 1, 3 give 2, 3, 6.
	 */
	public SparseArray<Integer> generateBallIds(int cnt) {
		SparseArray<Integer> retVal= new SparseArray<Integer>();
		int i, num=0;
		for (i=0; i<cnt; i++) {
			num += (appState.difficulty==EASY_DIFFICULTY) ? 1 : rand.nextInt(3)+1;
			retVal.put(i, num);
		}
		return retVal;

	}
	// add random balls - algorithm is very simple, from largest balls;
	// on failure all balls are removed and placing restarts with smaller balls
	public void addRandomBalls(int cnt) {
		// More balls start smaller, and the count is capped so the radius stays positive before
		// the clamps below.
		cnt = Math.min(cnt, 50);

		// Example: height 1180, width 720 and cnt 5 give max(75, 118) - 5 = 113, which is under
		// both 340 and 570, so the radius starts at 113.
		bSize = Math.max(75, height/10) - cnt;
		bSize = Math.min(bSize, width/2-20);
		bSize = Math.min(bSize, height/2-20);
		
		int i = 0;
		SparseArray<Integer> ballsIds = generateBallIds(cnt);
		
		// Any failed placement discards every ball placed so far and restarts from the first id
		// with a radius one pixel smaller, never below 1.
		while (balls.size() < cnt) {
			
			if(!tryToAddBall(ballsIds.get(i++))){
				i = 0;
				balls.clear();
				layout.removeAllViews();
				bSize--; 
				bSize = Math.max(bSize,1);
			}
		}
		layout.postInvalidate();

	}
	protected boolean tryToAddBall(int id) {
		return tryToAddBall(id, 0);
	}
	
	/**
	 * Centres fall at least bSize + 10 from the left and top edges and at least bSize + 31 from
	 * the right and bottom. Bounds are kept at 1 or more because nextInt rejects non-positive
	 * bounds. After 100 draws it gives up and returns false without adding a ball.
	 */
	protected boolean tryToAddBall(int id, int type) {
		int tries = 0;
		float fx;
		float fy;		
		while (true) {
			int cx = Math.max(1, width - bSize * 2 - 40);
			fx = rand.nextInt(cx) + bSize + 10;
			int cy = Math.max(1, height - bSize * 2 - 40);
			fy = rand.nextInt(cy) + bSize + 10;
			tries++;
			if (!isOverlappingBall(fx, fy) || tries>= 100) break;
		}
		if (tries < 100) {
			addBall(id, fx, fy, bSize, type);
			return true;
		}
		else return false;
	}

	/**
	 * The view is both tracked in balls and attached to layout; r becomes the radius that
	 * isWithinBall compares against.
	 */
	public void addBall(int id, float fx, float fy, int r, int type) {

		Ball p = new Ball(this, id, fx, fy, r, type);
		balls.add(p);
		layout.addView(p);
	}

	public boolean isWithinBall(Ball ball, float x, float y){
		return (ball.getDistance(x, y) < ball.r);
	}
	/**
	 * Returns the ball whose centre is nearest, or a placeholder numbered -1 when balls is empty;
	 * height + width starts above any distance inside the area.
	 */
	public Ball findClosestBall(float x, float y){
		float mindist;
		Ball retVal = new Ball(this, -1, 0f, 0f, 0, 0);
		mindist = height+width;
		for (Ball ball : this.balls) {
			float distance = ball.getDistance(x, y);
			if (distance < mindist) {
				mindist = distance;
				retVal = ball;
			} 
		}
		return retVal;
	}
	
	/**
	 * Two balls of radius bSize touch at a centre distance of 2 * bSize, so 11/5 of it keeps a
	 * gap, e.g. 113 * 11 / 5 = 248 leaves 22 pixels.
	 */
	public boolean isOverlappingBall(float x, float y){
		for (Ball ball : this.balls) {
			if (ball.getDistance(x, y) < bSize*11/5) 
				return true;
		}
		return false;
	}
	/**
	 * That spacing means at most one ball can contain the point; a miss returns a placeholder
	 * numbered -1.
	 */
	public Ball findBall(float x, float y) {
		for (Ball ball : this.balls) {
			if (isWithinBall(ball, x, y)) return ball;
		}
		return new Ball(this, -1, 0f, 0f, 0, 0);
	}
	/**
	 * unlockScoreAchievements reads the score back from this shared field.
	 */
	public void storeScore(int score) {
		appState.countingResult = score;
	}

	public boolean nextTestRequired(){
		return false;
	}
	
	/**
	 * nextTestRequired is false here, so training games close at once with RESULT_OK, while other
	 * modes open Result first.
	 */
	public void finishGame(){
		
		if(nextTestRequired() || appState.gameMode==TRAINING_GAME){
			this.setResult(RESULT_OK);
			this.finish();		
		} else {
			Intent i = new Intent(this, Result.class);
			startActivityForResult(i,0);
			// after Result dialog, onActivityResult finishes this activity
		}
	}
	
	/**
	 * A result of 0 leaves previousResult unchanged. "Erratic" needs a jump of 100 or more in
	 * either direction, e.g. 150 then 40, but a rise only counts over a positive previous result.
	 */
	protected void unlockEndGameAchievements(int result){
		if(result == 0){
			achievementsUnlocked("No Brain");
		} else {
			// result differs by 100 or more from the previous one
			if( ((appState.previousResult > 0) && (result-appState.previousResult >=100)) || (appState.previousResult-result>=100)){
				achievementsUnlocked("Erratic");
			}
			appState.previousResult = result; 
		}
		// Results of 120 or more extend a run kept in wins, and three in a row unlock "Rocket
		// Scientist"; any lower result restarts the run.
		if (result >= 120) {
			appState.wins++;
			 if(appState.wins >= 3){
				 achievementsUnlocked("Rocket Scientist");
			 }
		} else {
			appState.wins=0;
		}
	}
	/**
	 * Runs after every score change, so each met threshold is requested again on every later
	 * increase.
	 */
	protected void unlockScoreAchievements(){
		int score = appState.countingResult;
		if (score >= 100) {
			achievementsUnlocked("Above Average");
		}
		if (score >= 120) {
			achievementsUnlocked("Brilliant");
		}
		if (score >= 150) {
			achievementsUnlocked("Genius");
		}
		if (score >= 180 && appState.difficulty==EASY_DIFFICULTY) { 
			achievementsUnlocked("Industrious");
		}
		if (score >= 200 ) {
			achievementsUnlocked("Albert Einstein");
		}
	}
	
	public void achievementsUnlocked(String name){
		appState.achievementsUnlocked(name);
	}
	
	/**
	 * Whatever Result returns, this activity then finishes with RESULT_OK.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		this.setResult(RESULT_OK);
		this.finish();
	}
}
