/*
 * Pairs a point list with its drawing settings. The list is kept, not copied, so points added to
 * it later appear at the next draw.
 */
package com.norletia.charts;

import java.util.ArrayList;

/**
 * Points joined by lines, in the order given.
 */
public class PathOnChart {
	protected ArrayList<PointOnChart> points;
	protected PathAttributes attributes;

	public PathOnChart(ArrayList<PointOnChart> points, PathAttributes attributes) {
		this.points = points;
		this.attributes = attributes;
	}
}
