/*
 * Draws a list of PathOnChart over a background with an optional grid. Each onDraw first scans all
 * points to set maxX and maxY. screenX and screenY use these to map chart units into the view
 * inside a 40-pixel margin, so they give meaningful results only after a draw. Paths are drawn in
 * order: a line between each pair of consecutive points, a dot on every point, then labels at the
 * path's end and at its peak.
 */
package com.norletia.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;

/**
 * Draws paths as a line chart scaled to the view: x from 0 to the max x value (or the largest x,
 * when that is larger), y from 0 to the largest y of all paths.
 */
public class LineChartView extends View {
	private static final int MARGIN = 40;
	private static final int GRID_LINES = 10;

	protected ArrayList<PathOnChart> paths;
	protected LineChartAttributes attributes;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float maxX, maxY;

	public LineChartView(Context context, ArrayList<PathOnChart> paths, LineChartAttributes attributes) {
		super(context);
		this.paths = paths;
		this.attributes = attributes;
		paint.setTextSize(20);
	}

	protected float screenX(float x) {
		// Maps 0 to maxX onto MARGIN to width - MARGIN. For example, with width 400 and maxX 4, x
		// = 4 gives 40 + 4 * 320 / 4 = 360.
		return MARGIN + x * (getWidth() - 2 * MARGIN) / maxX;
	}

	protected float screenY(float y) {
		// y grows upward: 0 sits at height - MARGIN and maxY at MARGIN. For example, with height
		// 300 and maxY 200, y = 0 gives 260 and y = 200 gives 40.
		return getHeight() - MARGIN - y * (getHeight() - 2 * MARGIN) / maxY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(attributes.backgroundColor);
		maxX = attributes.maxXValue;
		maxY = 0;
		for (PathOnChart path : paths) {
			for (PointOnChart point : path.points) {
				maxX = Math.max(maxX, point.x);
				maxY = Math.max(maxY, point.y);
			}
		}
		// a range of 0 would divide by 0
		maxX = Math.max(maxX, 1);
		maxY = Math.max(maxY, 1);

		if (attributes.gridVisible) {
			paint.setColor(Color.DKGRAY);
			paint.setStrokeWidth(1);
			for (int i = 0; i <= GRID_LINES; i++) {
				// Draws eleven lines in each direction, at every tenth of the range from 0 to the
				// top.
				float x = screenX(maxX * i / GRID_LINES), y = screenY(maxY * i / GRID_LINES);
				canvas.drawLine(x, screenY(0), x, screenY(maxY), paint);
				canvas.drawLine(screenX(0), y, screenX(maxX), y, paint);
			}
		}

		for (PathOnChart path : paths) {
			PathAttributes a = path.attributes;
			PointOnChart previous = null, peak = null;
			// Also sets the dot radius to this width + 2, which is 3 for the default width of 1.
			paint.setStrokeWidth(a.strokeWidthOfPath);
			for (PointOnChart point : path.points) {
				if (previous != null) {
					paint.setColor(a.pathColor);
					canvas.drawLine(screenX(previous.x), screenY(previous.y), screenX(point.x), screenY(point.y), paint);
				}
				paint.setColor(a.pointColor);
				canvas.drawCircle(screenX(point.x), screenY(point.y), a.strokeWidthOfPath + 2, paint);
				// The comparison is a strict >, so when several points share the highest y, the
				// first of them keeps the peak label.
				if (peak == null || point.y > peak.y)
					peak = point;
				previous = point;
			}
			if (previous == null)
				continue; // empty path
			paint.setColor(a.pathColor);
			// The path name goes just right of and above the last point; the peak name goes just
			// above the highest point.
			if (a.pathName != null)
				canvas.drawText(a.pathName, screenX(previous.x) + 4, screenY(previous.y) - 8, paint);
			if (a.peakName != null)
				canvas.drawText(a.peakName, screenX(peak.x), screenY(peak.y) - 10, paint);
		}
	}
}
