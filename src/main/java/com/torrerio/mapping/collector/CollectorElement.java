/*
 * Base for one collected feature. It holds the native geometry wrapper that Collector attaches,
 * the name and notes saved to the NAME and NOTES fields, user data and a click listener. It also
 * keeps its own point list, with part ends and running bounds, which addPoint extends. Subclasses
 * decide how fromGeometry fills an element.
 */
package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.Rectangle2D;

import java.util.ArrayList;

abstract public class CollectorElement {
	/**
	 * Each construction takes the next value, so ids run 0, 1, 2 in creation order within the
	 * process.
	 */
	private static int nextId = 0;
	public Geometry mGeometry = null;
	private Collector collector = null;
	private int elementId = -1;
	private String name = null;
	private String notes = null;

	protected CollectorElement() {
		elementId = nextId++;
		mPoints = new Point2Ds();
		mParts = new ArrayList<Integer>();
		// Starts as one part ending at index 0, which is an empty part.
		mParts.add(0);
	}
	
	protected Point2Ds mPoints = null;// 所有点的位置
	protected ArrayList<Integer> mParts = null;// 一个integer 表示一个点集合的尾部
	protected Rectangle2D mBounds = null;
	private Object userData = "";
	
	/** 
	 * 点被点击时调用的监听
	 *
	 */
	public static interface OnClickListener{
		void onClick(CollectorElement element);
	}
	protected GPSElementType mType;// 类型

	private OnClickListener onClickListener = null;
	
	public OnClickListener getOnClickListenner(){
		return onClickListener;
	}

	public static enum GPSElementType
	{
		POINT,
		LINE,
		POLYGON,
	}
	public abstract boolean fromGeometry(Geometry geometry);
	
	public void setUserData(Object obj) {
		this.userData = obj;
	}

	public Object getUserData() {
		return this.userData;
	}

	public Point2Ds getGeoPoints() {
		return mPoints;
	}

	public ArrayList<Integer> getPart() {
		return mParts;
	}

	public int getID() {
		return elementId;
	}
	
	public Rectangle2D getBounds() {
		return mBounds;
	}
	
	public void setOnClickListenner(OnClickListener listener) {
		onClickListener = listener;
	}
	
	public void addPoint(Point2D point) {

		mPoints.add(point);
		// Only the single part end is updated, so after three points mParts is [3].
		mParts.set(0, mPoints.getCount());

		// A zero-size rectangle at the point becomes the bounds on the first call and is merged
		// into them on later calls.
		Rectangle2D rect = new Rectangle2D(point, point);
		if (mBounds == null)
			mBounds = rect;
		else
			mBounds.union(rect);

	}
	
	protected void onClick(float x, float y) {
		if (onClickListener != null) {
			onClickListener.onClick(this);

		}
	}
	
	protected static void onClick(CollectorElement element,float x, float y) {
		element.onClick(x, y);

	}

	protected static Point2Ds getGeoPoints(CollectorElement element) {
		return element.getGeoPoints();

	}
	
	public Geometry getGeometry(){
		return mGeometry;
	}
	
	 void setGeometry(Geometry geo){
		mGeometry  = geo;
	}
	
	public GeometryType getGeometryType(){
		// mGeometry must be non-null, as it is between Collector.createElement and submit.
		return mGeometry.getType();
	}
	
	public GPSElementType getType() {
		return mType;
	}
	
	
	/**
	 * 设置要素名称
	 * 
	 * @param name
	 *            名称
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * 获取要素名称
	 * 
	 * @return String
	 */
	public String getName() {
		return name;
	}

	/**
	 * 设置要素备注
	 * 
	 * @param notes
	 */
	public void setNotes(String notes) {
		this.notes = notes;
	}

	/**
	 * 获取要素备注
	 * 
	 * @return String
	 */
	public String getNotes() {
		return notes;
	}

	void setCollector(Collector collector) {
		this.collector = collector;
	}

}
