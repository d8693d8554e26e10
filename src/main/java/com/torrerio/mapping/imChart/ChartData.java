/*
 * Base chart item: label, values, color and a geoId tying it to a map feature; -1 marks unset
 * color and geoId.
 */
package com.torrerio.mapping.imChart;

import java.util.ArrayList;

public abstract class ChartData {

	String label;

	ArrayList<Double> values;
	
	int color;
	int geoId;

	ChartData() {
		label = "";
		color = -1;
		geoId = -1;

		values = new ArrayList<Double>();
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setGeoID(int geoID) {
		geoId = geoID;
	}

	public void setColor(int color) {
		this.color = color;
	}

	
}
