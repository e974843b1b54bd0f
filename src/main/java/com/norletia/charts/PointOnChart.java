/*
 * One x, y pair in chart units, which LineChartView maps to pixels.
 */
package com.norletia.charts;

/**
 * One point of a path, in chart units.
 */
public class PointOnChart {
	protected float x, y;

	public PointOnChart(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
