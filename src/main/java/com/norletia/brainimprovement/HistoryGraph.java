/*
 * Draws a line chart of stored scores for one category, read from the app's scoreboard database,
 * with a reference line at 100. Any touch on the chart closes the screen with RESULT_OK.
 * getScoresToDraw fills the score path and sets numberOfGames, which the reference line and the
 * chart's x range then use, so it must run first. The ad view is paused, resumed with a fresh
 * request and destroyed in step with the activity.
 */
package com.norletia.brainimprovement;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norletia.charts.LineChartAttributes;
import com.norletia.charts.LineChartView;
import com.norletia.charts.PathAttributes;
import com.norletia.charts.PathOnChart;
import com.norletia.charts.PointOnChart;

import java.util.ArrayList;

public class HistoryGraph extends Activity {
	  
	private FrameLayout graph_layout;
	private TextView header;
	protected MyApp appState;
	/**
	 * Count of plotted points from the last getScoresToDraw, not of all stored games.
	 */
	private int numberOfGames;
	private AdView adView;
	public String [] resultNames = {"overall","memory","perception","math","counting"};
	
	@SuppressLint("ClickableViewAccessibility")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,
				LayoutParams.FLAG_FULLSCREEN);  // hide top bar
		// Both window calls come before setContentView, as requestWindowFeature requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // hide title bar
		
		setContentView(R.layout.history_graph);
		appState = ((MyApp) getApplicationContext());
		header = (TextView)findViewById(R.id.graph_title);
		graph_layout = (FrameLayout)findViewById( R.id.graph);
		graph_layout.setOnTouchListener(new OnTouchListener() {

			public boolean onTouch(View view, final MotionEvent event) {
				setResult(RESULT_OK);
				finish();
				return true;
			}
			
		});
		
		adView = (AdView) findViewById(R.id.adView);

		// Indexes both scoreboard_headers and resultNames, so it must stay within 0 to 4.
		drawProgress(0);
		

		
	}
	@Override
	public void onPause() {
	  adView.pause();
	  super.onPause();
	}

	@Override
	public void onResume() {
	  super.onResume();
	  try {
			// Any failure while building or loading the request is printed and ignored so the
			// screen still works; resume runs either way.
			AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
			adView.loadAd(adRequest);
	  }
	  catch (Throwable e) {
		e.printStackTrace();
	  }	  
	  adView.resume();
	}
	@Override
	public void onDestroy() {
	  adView.destroy();
	  super.onDestroy();
	}
	
	public void drawProgress(int which){
		
		String[] headers = getResources().getStringArray(R.array.scoreboard_headers);
		// The same index selects from resultNames, so both arrays must list the categories in the
		// same order.
		header.setText(headers[which]);

		ArrayList<PathOnChart> paths = new ArrayList<PathOnChart>();
		// getScoresToDraw sets numberOfGames, which getEinsteinLine and the x maximum below read,
		// so it must stay first.
		paths.add(getScoresToDraw(which));
		paths.add(getEinsteinLine());
		
		LineChartAttributes lineChartAttributes = new LineChartAttributes();
		lineChartAttributes.setBackgroundColor("#000000");
		lineChartAttributes.set_max_x_value(Integer.toString(numberOfGames));
		lineChartAttributes.setGridVisible(false);
		
		graph_layout.removeAllViews();
		graph_layout.addView(new LineChartView(
				    this,paths,lineChartAttributes));
	}
	
	/**
	 * Scores are read in cursor order, and each is plotted only if it is at least half the best so
	 * far; x counts plotted points only. E.g. 80, 30, 50: 30 is dropped since 60 < 80, and 50 is
	 * kept since 100 >= 80, giving x 0 and 1.
	 */
	private PathOnChart getScoresToDraw(int which){
		
		Cursor c = appState.scoreboardDb.fetchAllScores(resultNames[which]);
		ArrayList<PointOnChart> points = new ArrayList<PointOnChart>();
		PathAttributes pathAttributes = new PathAttributes();
		
		int iScore;
		float maxScoreUntilNow;
		int i;
		
		// The early return leaves numberOfGames as it was, 0 on first use.
		if(c.getCount()==0){ // no data
			c.close();
			return new PathOnChart(points,pathAttributes); // return empty data
		}
		
		iScore = c.getColumnIndex("score"); 
		maxScoreUntilNow = 0;
		i = 0; 
		
        c.moveToFirst();
        while (!c.isAfterLast()) {
        	float y = c.getFloat(iScore);
    		// skip results below half of the best result so far
    		if(2*y >= maxScoreUntilNow){
    			points.add(new PointOnChart(i,y));
    			i++;
    		}
    		if(y > maxScoreUntilNow)
    			maxScoreUntilNow = y;
  
            c.moveToNext();
        }
        c.close();
        numberOfGames = i;
        
		pathAttributes.setPointColor("#00FF00");
		pathAttributes.setPathColor("#00FF00");
		pathAttributes.setStrokeWidthOfPath(3);
		// The peak label is the best score truncated to a whole number.
		pathAttributes.setPeakName(Integer.toString((int)maxScoreUntilNow));
		
		return new PathOnChart(points,pathAttributes);
        

	}
	private PathOnChart getEinsteinLine(){
		ArrayList<PointOnChart> points = new ArrayList<PointOnChart>();

		points.add(new PointOnChart(0,100));
		// With 0 or 1 plotted points the end x is 1, so the line keeps a length.
		points.add(new PointOnChart(Math.max(numberOfGames-1,1),100));

		PathAttributes pathAttributes = new PathAttributes();
		pathAttributes.setPointColor("#999999");
		pathAttributes.setPathColor("#999999");
		pathAttributes.setStrokeWidthOfPath(3);
		pathAttributes.setPathName("100");

		return new PathOnChart(points,pathAttributes);
	}
}
