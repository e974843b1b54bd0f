/*
 * Chart-wide settings that LineChartView reads directly on every draw. Changing one and drawing
 * again takes effect at once, since nothing is copied.
 */
package com.norletia.charts;

import android.graphics.Color;

/**
 * Look of the whole chart: background colour, the x value at the right edge, and the grid.
 */
public class LineChartAttributes {
	protected int backgroundColor = Color.BLACK;
	protected float maxXValue = 0;
	protected boolean gridVisible = true;

	public void setBackgroundColor(String color) {
		// Color.parseColor accepts strings such as #RRGGBB and throws IllegalArgumentException on
		// an unknown colour.
		backgroundColor = Color.parseColor(color);
	}

	public void set_max_x_value(String value) {
		// A non-number throws NumberFormatException. The default, 0, lets the data alone set the x
		// range.
		maxXValue = Float.parseFloat(value);
	}

	public void setGridVisible(boolean visible) {
		gridVisible = visible;
	}
}
