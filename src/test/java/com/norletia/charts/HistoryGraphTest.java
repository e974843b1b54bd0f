/*
 * Robolectric tests of the history chart. HistoryGraph must chart only the overall scores, leave
 * out a score under half of the best so far, label the peak, add a line at 100 and close on a
 * touch. LineChartView must scale to its largest values. The tests live in the charts package so
 * they can read the chart's protected fields.
 */
package com.norletia.charts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.norletia.brainimprovement.HistoryGraph;
import com.norletia.brainimprovement.MyApp;
import com.norletia.brainimprovement.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HistoryGraphTest {

	private LineChartView chartOf(HistoryGraph history) {
		// The chart is the first child of the R.id.graph frame.
		return (LineChartView) ((FrameLayout) history.findViewById(R.id.graph)).getChildAt(0);
	}

	@Test
	public void historyChartsTheSavedScoresAndATouchClosesIt() {
		MyApp app = (MyApp) RuntimeEnvironment.getApplication();
		for (int score : new int[] {80, 30, 120, 70})
			app.scoreboardDb.addScore("overall", score);
		// A score under another name, which must not appear in the chart.
		app.scoreboardDb.addScore("memory", 500);
		HistoryGraph history = Robolectric.buildActivity(HistoryGraph.class).setup().get();
		assertEquals("Overall score", ((TextView) history.findViewById(R.id.graph_title)).getText().toString());

		LineChartView chart = chartOf(history);
		// Path 0 holds the scores and path 1 the line at 100.
		PathOnChart scores = chart.paths.get(0), line100 = chart.paths.get(1);
		// 30, under half of the best 80 so far, is left out
		assertEquals(3, scores.points.size());
		// The kept scores stay in order, oldest first.
		assertEquals(120, scores.points.get(1).y, 0);
		assertEquals(70, scores.points.get(2).y, 0);
		assertEquals("120", scores.attributes.peakName);
		// The line at 100 ends at x 2 here, and at 1 when there are no scores, as the next test
		// shows.
		assertEquals(2, line100.points.get(1).x, 0);
		assertEquals(3, chart.attributes.maxXValue, 0);

		// A down touch on the graph frame finishes the screen.
		history.findViewById(R.id.graph).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertTrue(history.isFinishing());
	}

	@Test
	public void emptyHistoryShowsOnlyTheLineAt100() {
		LineChartView chart = chartOf(Robolectric.buildActivity(HistoryGraph.class).setup().get());
		// With no overall rows, the scores path is empty.
		assertEquals(0, chart.paths.get(0).points.size());
		assertEquals(1, chart.paths.get(1).points.get(1).x, 0);
	}

	@Test
	public void chartScalesToTheLargestValues() {
		ArrayList<PointOnChart> points = new ArrayList<PointOnChart>();
		points.add(new PointOnChart(0, 50));
		points.add(new PointOnChart(4, 200));
		ArrayList<PathOnChart> paths = new ArrayList<PathOnChart>();
		paths.add(new PathOnChart(points, new PathAttributes()));
		LineChartAttributes attributes = new LineChartAttributes();
		LineChartView chart = new LineChartView(RuntimeEnvironment.getApplication(), paths, attributes);
		// layout sets the size to 400 x 300, so getWidth and getHeight are nonzero without a
		// window.
		chart.layout(0, 0, 400, 300);
		Canvas canvas = new Canvas(Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888));

		// the largest x, 4, is beyond the max x value 2: x runs to 4
		attributes.set_max_x_value("2");
		// A draw must come first, because onDraw is what sets the maxX and maxY that screenX and
		// screenY use.
		chart.draw(canvas);
		// maxX = max(2, 4) = 4, so 40 + 4 * 320 / 4 = 360.
		assertEquals(360, chart.screenX(4), 0.01);
		// maxY = 200, so 300 - 40 - 200 * 220 / 200 = 40, and y = 0 gives 260.
		assertEquals(40, chart.screenY(200), 0.01);
		assertEquals(260, chart.screenY(0), 0.01);
		attributes.set_max_x_value("8");
		chart.draw(canvas);
		// maxX is now 8, so 40 + 4 * 320 / 8 = 200.
		assertEquals(200, chart.screenX(4), 0.01);
	}
}
