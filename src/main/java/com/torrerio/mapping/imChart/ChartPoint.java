/*
 * Pairs a Point2D with a float weight; the passed point goes through clone() in the constructor
 * and setter, and the getter returns clone() of the stored one.
 */
package com.torrerio.mapping.imChart;

import com.torrerio.data.Point2D;

public class ChartPoint {
	// 点坐标
	private Point2D point = null;
	// 此点的加权值
	private float weighted;

	public ChartPoint() {
		point = new Point2D();
		weighted = 0.0f;
	}

	public ChartPoint(Point2D pt, float weight) {
		point = pt.clone();
		weighted = weight;
	}

	public Point2D getPoint() {
		return point.clone();
	}

	public void setPoint(Point2D value) {
		point = value.clone();
	}

	public float getWeighted() {
		return weighted;
	}

	public void setWeighted(float value) {
		weighted = value;
	}

}
