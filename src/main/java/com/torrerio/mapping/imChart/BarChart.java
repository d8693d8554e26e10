/*
 * Wraps an MPAndroidChart bar chart in a ChartsView and links its bars to map features by geoId.
 * Each accepted BarChartData is kept in chartDataList. By default an item becomes one x group with
 * one entry per data set; with valueAlongXAxis it becomes a data set of its own. So a
 * chartDataList index means an x index in one mode and a data set index in the other. Tapping a
 * bar selects the matching feature on mLayer, draws it on the map's tracking layer and pans to it.
 * setHighLigtItem goes the other way, and skipNextHighlight lets the bar listener ignore one
 * callback after it.
 */
package com.torrerio.mapping.imChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartHighLightListener;
import com.torrerio.data.Color;
import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.Geometry;
import com.torrerio.data.Point2D;
import com.torrerio.data.Recordset;

import java.util.ArrayList;
import java.util.List;

public class BarChart extends ChartsView {

	/**
	 * Shared with barChart through setData, so data sets and entries added here show up in the
	 * chart.
	 */
	private BarData barData;

	/**
	 * The same sets as in barData, held as BarDataSet for entry counts and colors; cleared
	 * wherever barData's values are cleared.
	 */
	private ArrayList<BarDataSet> barDataSets;

	/**
	 * Every accepted BarChartData in the order added; the listeners map its index back to a geoId.
	 */
	private ArrayList<BarChartData> chartDataList;

	private com.github.mikephil.charting.charts.BarChart barChart;
	
	/**
	 * Set to 1 by setHighLigtItem; the next highlight callback that passes the range and change
	 * checks resets it to 0 and returns without touching the map.
	 */
	int skipNextHighlight = 0;

	/**
	 * Used by generateSampleData as x labels, cycled with i % 12.
	 */
	String[] monthNames = { "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul",
			"Aug", "Sep", "Okt", "Nov", "Dec" };

	String[] partyNames = { "Party A", "Party B", "Party C", "Party D",
 "Party E", "Party F", "Party G", "Party H", "Party I", "Party J",
			"Party K", "Party L", "Party M", "Party N", "Party O", "Party P",
			"Party Q", "Party R", "Party S", "Party T", "Party U", "Party V",
			"Party W", "Party X", "Party Y", "Party Z" };

	// 数值值沿X轴显示，用于多加数据序列，一个序列图作为一项数值的方式来展示
	private boolean valueAlongXAxis = false;
	/**
	 * (-1, -1) means no bar is current; each callback is compared with it, so repeating the same
	 * bar does not reselect.
	 */
	private Highlight currentHighlight = new Highlight(-1, -1);
	/**
	 * geoId last selected from the chart, -1 for none; a new bar with the same geoId returns
	 * before any map work.
	 */
	private int selectedGeoId = -1;

	/**
	 * The arguments are compared with the data set index and the x index of currentHighlight, so i
	 * is read as the data set and i1 as the x position.
	 */
	private OnChartHighLightListener highlightListener = new OnChartHighLightListener() {

		@Override
		public void onChartHighLighted(int i, int i1) {

			if (mLayer != null) {

				// With one data set per BarChartData, the chartDataList index is the data set
				// index instead of the x index.
				if (valueAlongXAxis) {
					i1 = i;
				}

				// Only an in-range index whose item has a positive geoId and differs from the
				// current highlight goes on; anything else drops the selection in the else branch.
				if (chartDataList != null && i1 < chartDataList.size() && i1 >= 0
						&& chartDataList.get(i1).geoId > 0
						&& (i != currentHighlight.getDataSetIndex() || i1 != currentHighlight
								.getXIndex())) {
					// Consumes the one callback expected after setHighLigtItem; lastHighlightIndex
					// is left as it was.
					if (skipNextHighlight == 1) {
						skipNextHighlight = 0;
						return;
					}

					currentHighlight = new Highlight(i1, i);

					if (selectedGeoId == chartDataList.get(i1).geoId) {
						return;
					}

					selectedGeoId = chartDataList.get(i1).geoId;

					// Layer selection and map work run only when the index changed since the last
					// callback.
					if (lastHighlightIndex != i1) {

						mLayer.setSelectedGeoID(chartDataList.get(i1).geoId);

						int color = chartDataList.get(i1).color;

						// Fill uses the bar's own color at opacity 70 with a thin blue outline, so
						// the feature on the map matches its bar.
						GeoStyle style = new GeoStyle();
						style.setFillForeColor(new Color(color));
						style.setFillOpaqueRate(70);
						style.setLineWidth(0.5);
						style.setLineSymbolID(0);
						style.setLineColor(new Color(0, 0, 200));

						if (mcontrol != null) {
							DatasetVector datasetVector = (DatasetVector) mLayer
									.getDataset();
							// The tracking layer is cleared before the geometry is added, so only
							// one feature is outlined at a time.
							Recordset recordset = datasetVector.getRecordset(false,
									CursorType.STATIC);
							boolean result = recordset.seekID(chartDataList.get(i1).geoId);
							Geometry geo = recordset.getGeometry();

							geo.setStyle(style);
							mcontrol.getMap().getTrackingLayer().clear();
							mcontrol.getMap().getTrackingLayer().add(geo, "tag");

							// The pan target is the midpoint of the SmSdriW/SmSdriE and
							// SmSdriN/SmSdriS fields, e.g. W 10, E 20, N 40, S 30 gives (15, 35).
							if (result) {
								float linex = (Float) recordset
										.getFieldValue("SmSdriW");
								float liney = (Float) recordset
										.getFieldValue("SmSdriN");
								float linew = (Float) recordset
										.getFieldValue("SmSdriE");
								float lines = (Float) recordset
										.getFieldValue("SmSdriS");

								float centerx = ((linex + linew) / 2);
								float centery = ((lines + liney) / 2);

								final Point2D point2d = new Point2D(centerx, centery);
								mcontrol.panTo(point2d, 1);
							}
							recordset.dispose();
							geo.dispose();
							style.dispose();
						}

					}

				} else {
					// Out-of-range, geoId <= 0 and repeated highlights clear the layer selection
					// and reset both trackers, so the next tap selects again.
					mLayer.setSelectedGeoID(-1);
					currentHighlight = new Highlight(-1, -1);
					selectedGeoId = -1;
				}
				// Stored on every pass that gets here; a later valid callback with the same index
				// updates the trackers but skips the selection and map block.
				lastHighlightIndex = i1;
			}

		}

	};
	/**
	 * Last index seen by the bar listener or chosen in the legend in along-X mode; -1 before any.
	 */
	private int lastHighlightIndex = -1;

	/**
	 * All three constructors end in initialize, so the chart is built the same way whichever one
	 * is used.
	 */
	public BarChart(Context context) {
		super(context);
		initialize(context);
	}

	
	public BarChart(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize(context);
	}

	public BarChart(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize(context);
	}

	private void initialize(Context context) {
		initHooks(context);
		setupChart(context);
	}

	private void initHooks(Context context) {
	}

	/**
	 * Builds the wrapped chart around an empty barData and hands it to ChartsView; in the layout
	 * editor preview it also adds sample data.
	 */
	private void setupChart(Context context) {

		if(isInEditMode()){
			mTitleTextView.setText("BarChart");
		}

		chartDataList = new ArrayList<BarChartData>();
		barDataSets = new ArrayList<BarDataSet>();

		ArrayList<String> xValues = new ArrayList<String>();
		ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
		// Starts with no x values and no data sets; addXLabel and addData grow it later.
		barData = new BarData(xValues, dataSets);
		barData.setValueTextSize(10f);

		barChart = new com.github.mikephil.charting.charts.BarChart(context);
		barChart.setData(barData);

		barChart.setDrawBarShadow(false);
		barChart.setDrawValueAboveBar(true);
		// no description text
		barChart.setDescription("");

		// if more than 60 entries are displayed in the chart, no values will be
		// drawn
		barChart.setMaxVisibleValueCount(60);

		// scaling can now only be done on x- and y-axis separately
		barChart.setPinchZoom(false);

		barChart.setDrawGridBackground(false);

		barChart.setExtraOffsets(8, 8, 8, 8);

		XAxis xAxis = barChart.getXAxis();
		xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
		xAxis.setDrawGridLines(false);
		xAxis.setSpaceBetweenLabels(2);
		xAxis.setTextColor(android.graphics.Color.WHITE);

		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setLabelCount(8, false);
		leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
		leftAxis.setSpaceTop(2f);
		leftAxis.setDrawGridLines(false);
		leftAxis.setTextColor(android.graphics.Color.WHITE);

		YAxis rightAxis = barChart.getAxisRight();
		rightAxis.setEnabled(false);

		Legend l = barChart.getLegend();
		// The library's own legend is off; the ChartsView LegendView below lists the series and
		// reports taps to legendListener.
		l.setEnabled(false);
		
		LegendView legendView = getLegendView();
		// legendListener is declared further down, but field initializers run before the
		// constructor body calls initialize, so it is already set here.
		legendView.setOnLegendSelectedListener(legendListener);
		legendView.setMarkerType(LegendItem.MarkerType.SQUARE);
		legendView.setColumnWidth(60);
		legendView.setPadding(50, 0, 0, 0);
		
		setLegendViewPosition(LegendViewPosition.BOTTOM);
		reLayout();

		barChart.addChartHighLightListener(highlightListener);

		setChart(barChart);


		 if(isInEditMode()){
		 generateSampleData(12, 50);
		 setYAxisTitleVisible(true);
		 setYAxisTitle("YBarChart"); }
		 
	}

	/**
	 * In the default mode addData rejects the first two objects because their colors and labels
	 * lists are empty, so only the per-group objects with two typed values show; with
	 * valueAlongXAxis set, only the first two show, as series.
	 */
	private void generateSampleData(int count, int range) {

		getLegendView().clear();
		ArrayList<String> xVals = new ArrayList<String>();

		for (int i = 0; i < count; i++) {
			xVals.add(monthNames[i % 12]);
			addXLabel(monthNames[i % 12]);
		}

		BarChartData barChartData = new BarChartData();
		barChartData.color = android.graphics.Color.CYAN;
		barChartData.label = "Bar1";
		barChartData.geoId = 4;

		for (int i = 0; i < count; i++) {
			// Values fall in [0, range + 1), e.g. [0, 51) for range 50.
			float val = (float) (Math.random() * (range + 1));
			barChartData.addValue(val);
		}

		addData(barChartData);

		BarChartData barChartData2 = new BarChartData();
		barChartData2.color = android.graphics.Color.MAGENTA;
		barChartData2.label = "Bar1";

		barChartData2.geoId = 8;

		for (int i = 0; i < count; i++) {
			float val = (float) (Math.random() * (range + 1));
			barChartData2.addValue(val);
		}

		addData(barChartData2);

		for (int i = 0; i < count; i++) {
			if (valueAlongXAxis) {
				break;
			}

			BarChartData barChartData3 = new BarChartData();

			if (i == 0) {
				// Only the first three groups get geoIds; the rest keep -1, which the bar listener
				// treats as not selectable.
				barChartData3.setGeoID(4);
			}
			if (i == 1) {
				barChartData3.setGeoID(8);
			}
			if (i == 2) {
				barChartData3.setGeoID(9);
			}

			// Type1 falls in [1, range + 1) and Type2 in [10, range + 10).
			barChartData3.addData("Type1", android.graphics.Color.CYAN, (float) (Math.random() * range + 1));
			barChartData3.addData("Type2", android.graphics.Color.MAGENTA, (float) (Math.random() * range + 10));

			addData(barChartData3);

		}

	}

	/**
	 * Only the x axis and the left axis are sized; the right axis is disabled in setupChart.
	 */
	public void setAxisTextSize(float size) {
		XAxis xAxis = barChart.getXAxis();
		xAxis.setTextSize(size);

		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setTextSize(size);
	}
	
	public void setAxisTextColor(int color) {
		XAxis xAxis = barChart.getXAxis();
		xAxis.setTextColor(color);
		
		YAxis leftAxis = barChart.getAxisLeft();
		leftAxis.setTextColor(color);
	}

	public void setMaxVisibleValueCount(int count) {
		barChart.setMaxVisibleValueCount(count);
	}

	public void setValueTextSize(float size) {
		barData.setValueTextSize(size);
		barChart.setMarkerSize(size);
	}

	public void setValueTextColor(int color) {
		barData.setValueTextColor(color);
		barChart.setMarkerColor(color);
	}

	/**
	 * A null or empty list does nothing; otherwise items are added in order, so later items land
	 * at later x indices or data set indices.
	 */
	public void addDatas(ArrayList<BarChartData> chartData) {
		if (chartData == null) {
			return;
		}

		int size = chartData.size();
		if (size <= 0) {
			return;
		}

		for (int i = 0; i < size; i++) {
			addData(chartData.get(i));
		}

	}

	/**
	 * Null is ignored. In along-X mode each call makes one data set whose entry j sits at x index
	 * j; an item with no values is dropped and not recorded.
	 */
	public void addData(BarChartData chartData) {

		if (chartData == null) {
			return;
		}

		if (valueAlongXAxis) {
			ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
			if (chartData.values.size() == 0) {
				return;
			}

			for (int j = 0; j < chartData.values.size(); j++) {
				yValues.add(new BarEntry((float) chartData.values.get(j).doubleValue(),
						j));
			}
			BarDataSet set = new BarDataSet(yValues, chartData.label);
			set.setBarSpacePercent(35f);
			set.setColor(chartData.color);
			set.setValueTextColor(android.graphics.Color.WHITE);

			barData.addDataSet(set);
			barDataSets.add(set);
			chartDataList.add(chartData);

			LegendView legendView = getLegendView();
			legendView.addItem(chartData.label, chartData.color);
		}

		if (!valueAlongXAxis) {

			int size = chartData.values.size();
			// The first item added to an empty chart fixes the series: one empty set per value,
			// colored and labelled from its lists, which must all be the same size or the item is
			// dropped unrecorded.
			if (barData.getDataSetCount() == 0) {
				if (size != chartData.colors.size() || size != chartData.labels.size()) {
					return;
				}

				// create empty barDataSet
				for (int i = 0; i < size; i++) {
					ArrayList<BarEntry> yValues = new ArrayList<BarEntry>();
					BarDataSet set = new BarDataSet(yValues, "DataSet" + i);
					set.setBarSpacePercent(35f);
					set.setColor(chartData.colors.get(i));
					set.setValueTextColor(android.graphics.Color.WHITE);

					barData.addDataSet(set);
					barDataSets.add(set);

					LegendView legendView = getLegendView();
					legendView.addItem(chartData.labels.get(i), chartData.colors.get(i));
				}

			}

			// Values beyond the number of data sets are ignored. The entry's x index is the
			// current length of that set.
			for (int i = 0; i < size && i < barDataSets.size(); i++) {
				// E.g. a third two-value item adds entries at x index 2 to sets 0 and 1.
				BarEntry entry = new BarEntry((float) chartData.values.get(i)
						.doubleValue(), barDataSets.get(i).getEntryCount());
				barData.addEntry(entry, i);
			}
			// Recorded whether or not any entry was added; its list position is what the listeners
			// read as the x index.
			chartDataList.add(chartData);

		}

	}

	/**
	 * Null labels are skipped; addData adds no labels, so callers add one per x group themselves.
	 */
	public void addXLabel(String xlabel) {
		if (xlabel != null) {
			barData.addXValue(xlabel);
		}
	}

	/**
	 * After the base class clear, the data sets go too, so the next default-mode addData defines
	 * the series again.
	 */
	@Override
	public void clear() {
		super.clear();
		chartDataList.clear();
		barData.clearValues();
		barDataSets.clear();
	}

	/**
	 * In along-X mode removes data set index with its item and legend entry; otherwise removes x
	 * position index from the sets and drops the item only when removeEntryAt reports success.
	 */
	public boolean remove(int index) {

		boolean bool = false;

		if (valueAlongXAxis) {

			if (index >= 0 && index < barData.getDataSetCount()) {
				bool = barData.removeDataSet(index);
				if (bool) {
					chartDataList.remove(index);
					mLegendView.remove(index);
				}
			}
		} else {
			if (!valueAlongXAxis) {
				bool = removeEntryAt(index);
				if (bool) {
					chartDataList.remove(index);
				}
			}
		}
		return bool;
	}

	/**
	 * Removes the entry at index from each set long enough to hold it; the result is that of the
	 * last such set, and the x label at index is removed even if no set was long enough. A
	 * negative index does nothing and returns false.
	 */
	boolean removeEntryAt(int index) {
		boolean bool = false;
		if (index >= 0) {
			int size = barData.getDataSetCount();
			List<IBarDataSet> mList = barData.getDataSets();
			for (int j = 0; j < size; j++) {
				IBarDataSet set = (IBarDataSet) mList.get(j);
				if (index < set.getEntryCount()) {
					bool = set.removeEntry(index);
				}
			}

			barData.removeXValue(index);
		}
		return bool;
	}

	/**
	 * Switching orientation wipes the chart and legend, then replays chartDataList so it can be
	 * re-laid out. chartDataList is emptied first and refilled by the replay.
	 */
	public void setValueAlongXAxis(boolean flag) {

		ArrayList<BarChartData> items = new ArrayList<BarChartData>();
		// Only a real change wipes state; with the same flag items stays empty and the replay adds
		// nothing.
		if (flag != valueAlongXAxis) {
			items.addAll(chartDataList);
			chartDataList.clear();
			barData.clearValues();
			barDataSets.clear();
			mLegendView.clear();
		}

		valueAlongXAxis = flag;

		addDatas(items);
	}

	/**
	 * Highlights the bars of the first item with this geoId: its whole data set in along-X mode,
	 * or its x position across every data set otherwise. With no match the last loop pass clears
	 * all highlights; with an empty list the chart highlights are left as they are.
	 */
	@Override
	public void setHighLigtItem(int geoId) {

		if (mcontrol != null) {
			mcontrol.getMap().getTrackingLayer().clear();
		}

		int size = chartDataList.size();
		for (int i = 0; i < size; i++) {

			if (chartDataList.get(i).geoId != geoId) {
				if (i == size - 1) {
					barChart.highlightValues(null);
				}
				continue;
			}

			Highlight[] highLights;

			if (valueAlongXAxis) {

				BarDataSet dt = (BarDataSet) barData.getDataSetByIndex(i);
				int count = dt.getEntryCount();
				highLights = new Highlight[count];
				for (int k = 0; k < count; k++) {
					Highlight d = new Highlight(k, i);
					highLights[k] = d;
				}

			} else {
				int dataSetCount = barData.getDataSetCount();
				highLights = new Highlight[dataSetCount];
				for (int k = 0; k < dataSetCount; k++) {
					Highlight d = new Highlight(i, k);
					highLights[k] = d;
				}
			}

			barChart.highlightValues(highLights);

			// Makes the bar listener ignore its next qualifying callback, so a highlight set from
			// the map side does not select and pan again.
			skipNextHighlight = 1;
			break;
		}

	}

	/**
	 * A legend tap highlights a whole series: in along-X mode every entry of that data set,
	 * otherwise that data set's entry at each chartDataList position.
	 */
	private OnLegendSelectedListener legendListener = new OnLegendSelectedListener() {

		@Override
		public void onLegendSelected(int indexOfSelectedItem) {

			if (valueAlongXAxis) {
				BarDataSet dt = (BarDataSet) barData
						.getDataSetByIndex(indexOfSelectedItem);
				int count = dt.getEntryCount();
				Highlight highLights[] = new Highlight[count];
				for (int k = 0; k < count; k++) {
					Highlight d = new Highlight(k, indexOfSelectedItem);
					highLights[k] = d;
				}

				Highlight toHighlight = new Highlight(0, indexOfSelectedItem);

				// highLight on the set's first entry runs only when a different index was chosen
				// last; lastHighlightIndex is shared with the bar listener.
				if (lastHighlightIndex != indexOfSelectedItem) {
					barChart.highLight(toHighlight, true);
				}

				lastHighlightIndex = indexOfSelectedItem;
				barChart.highlightValues(highLights);

			} else {

				int size = chartDataList.size();
				Highlight highLights[] = new Highlight[size];
				for (int i = 0; i < size; i++) {
					Highlight d = new Highlight(i, indexOfSelectedItem);
					highLights[i] = d;
				}

				barChart.highLight(null, true);

				barChart.highlightValues(highLights);
			}

			// Resets the bar listener's trackers so the next bar tap is handled as new even if it
			// names the same feature.
			selectedGeoId = -1;

			currentHighlight = new Highlight(-1, -1);

		}
	};

}
