/*
 * Per-path settings held in package-visible fields that LineChartView reads on every draw. The
 * colour setters parse text with Color.parseColor, which throws on an unknown colour.
 */
package com.norletia.charts;

import android.graphics.Color;

/**
 * How a path is drawn: colours of its points and lines, line width, and the names written beside
 * its end and its highest point (none when null).
 */
public class PathAttributes {
	protected int pointColor = Color.WHITE;
	protected int pathColor = Color.WHITE;
	protected int strokeWidthOfPath = 1;
	protected String pathName, peakName;

	public void setPointColor(String color) {
		pointColor = Color.parseColor(color);
	}

	public void setPathColor(String color) {
		pathColor = Color.parseColor(color);
	}

	/**
	 * This width is also used for the dot radius, as width + 2.
	 */
	public void setStrokeWidthOfPath(int width) {
		strokeWidthOfPath = width;
	}

	public void setPathName(String name) {
		pathName = name;
	}

	public void setPeakName(String name) {
		peakName = name;
	}
}
