/*
 * Holds one bar group or series as parallel colors, labels and inherited values lists, where index
 * i describes the i-th bar. The first color and label stored also become the base color and label,
 * which along-X mode uses for the whole series.
 */
package com.torrerio.mapping.imChart;

import java.util.ArrayList;

public class BarChartData extends ChartData {

	ArrayList<Integer> colors;

	ArrayList<String> labels;

	public BarChartData() {
		super();

		colors = new ArrayList<Integer>();
		labels = new ArrayList<String>();

	}

	void addValue(double data) {
		values.add(data);
	}

	boolean removeValueAt(int index) {
		if (index > -1 && index < values.size()) {
			Double res = values.remove(index);
			if (res != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Appends instead of replacing; only the first call also sets the base color.
	 */
	@Override
	public void setColor(int color) {
		colors.add(color);

		if (colors.size() == 1) {
			this.color = color;
		}
	}

	@Override
	public void setLabel(String label) {
		if (label != null) {
			labels.add(label);

			if (labels.size() == 1) {
				this.label = label;
			}
		}
	}

	/**
	 * Keeps all three lists the same length; a null label skips the whole call.
	 */
	public void addData(String label, int color, double value) {

		if (label != null) {
			labels.add(label);
			colors.add(color);
			values.add(value);

			if (labels.size() == 1) {
				this.label = label;
				this.color = color;
			}
		}
	}

	boolean removeColorAt(int index) {
		if (index > -1 && index < colors.size()) {
			Integer res = colors.remove(index);
			if (res != null) {
				return true;
			}
		}
		return false;
	}

	boolean removeLabelAt(int index) {

		if (index > -1 && index < labels.size()) {
			String res = labels.remove(index);
			if (res != null) {
				return true;
			}
		}
		return false;
	}

	/**
	 * All three removals run; true if any list held the index.
	 */
	public boolean remove(int index) {
		boolean resColor, resLabel, resValue;

		resColor = removeColorAt(index);
		resLabel = removeLabelAt(index);
		resValue = removeValueAt(index);

		return resColor || resLabel || resValue;
	}

	public void clear() {
		colors.clear();
		labels.clear();
		values.clear();
	}

}
