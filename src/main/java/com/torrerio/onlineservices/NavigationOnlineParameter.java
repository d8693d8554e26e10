package com.torrerio.onlineservices;

import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

/**
 * Describes one route request. Start and end must be set before routeAnalyst, or it throws.
 * Defaults are shortest route, both return flags true, and the coordinate type given on the field
 * below.
 */
public class NavigationOnlineParameter {
	private Point2D startPoint = null;// 起始点坐标
	private Point2D endPoint = null;// 终点坐标
	/**
	 * Left null, the request contains no passPoints at all. An empty list instead sends
	 * passPoints:[].
	 */
	private Point2Ds passPoints = null;// 必要通过点列表
	private RouteType routeType = RouteType.MIN_LENGTH;// 最短路径
	private boolean returnPathInfos = true;// 是否返回路径上的导航信息
	private boolean returnPathPoints = true;// 是否返回当前路径的所有节点集信息
	/**
	 * Its value() is sent as the "to" parameter of the request.
	 */
	private CoordinateType coordinateType = CoordinateType.NAVINFO_AMAP_LONGITUDE_LATITUDE;//坐标系类型设置为经纬度，默认为高德坐标系

	/**
	 * Get the initial point
	 * 
	 * @return origin coordinates
	 * @see #setStartPoint
	 */
	protected Point2D getStartPoint() {
		return startPoint;
	}

	/**
	 * Set the initial point
	 * 
	 * @param startPoint
	 *            Origin({@link #getStartPoint})
	 */
	public void setStartPoint(Point2D startPoint) {
		this.startPoint = startPoint;
	}

	/**
	 * End point query
	 * 
	 * @return Terminal coordinate
	 * @see #setEndPoint
	 */
	protected Point2D getEndPoint() {
		return endPoint;
	}

	/**
	 * Set the end point
	 * 
	 * @param endPoint
	 *            terminal({@link #getEndPoint})
	 */
	public void setEndPoint(Point2D endPoint) {
		this.endPoint = endPoint;
	}

	/**
	 * Obtain the mandatory list of pass points
	 * 
	 * @return Must pass a list of points
	 * @see #setPassPoints
	 */
	protected Point2Ds getPassPoints() {
		return passPoints;
	}

	/**
	 * Set the required pass point list
	 * 
	 * @param passPoints
	 *            Must pass a list of points({@link #getPassPoints})
	 */
	public void setPassPoints(Point2Ds passPoints) {
		this.passPoints = passPoints;
	}

	/**
	 * Get route type
	 * 
	 * @return Route type
	 * @see #setRouteType
	 */
	protected RouteType getRouteType() {
		return routeType;
	}

	/**
	 * Set the route type
	 * 
	 * @param routeType
	 *            Route type({@link #getRouteType})
	 */
	public void setRouteType(RouteType routeType) {
		this.routeType = routeType;
	}

	/**
	 * Whether return navigation information on the path
	 * 
	 * @return Whether navigation information is returned on the path
	 * @see #setReturnPathInfos
	 */
	protected boolean getReturnPathInfos() {
		// Sent as the literal text true or false.
		return returnPathInfos;
	}

	/**
	 * Set whether to return navigation information on the path
	 * 
	 * @param returnPathInfos
	 *            Whether to return navigation information on the path({@link #getReturnPathInfos})
	 */
	public void setReturnPathInfos(boolean returnPathInfos) {
		this.returnPathInfos = returnPathInfos;
	}

	/**
	 * Do you return all the node sets of the current path
	 * 
	 * @return Whether to return all node sets of current path
	 * @see #setReturnPathPoints
	 */
	protected boolean getReturnPathPoints() {
		return returnPathPoints;
	}

	/**
	 * Set whether to return all node sets of the current path
	 * 
	 * @param returnPathPoints
	 *            Whether to return all node sets of the current path({@link #getReturnPathPoints})
	 */
	public void setReturnPathPoints(boolean returnPathPoints) {
		this.returnPathPoints = returnPathPoints;
	}

	/**
	 * Returns the destination map's local coordinate system
	 * 
	 * @return Local coordinate system
	 * @see #setCoordinateType
	 */
	protected CoordinateType getCoordinateType() {
		return coordinateType;
	}

	/**
	 * Set the destination map's local coordinate system
	 * 
	 * @param coordinateType
	 *            Returns the destination map's local coordinate system({@link #getCoordinateType})
	 */
	public void setCoordinateType(CoordinateType coordinateType) {
		this.coordinateType = coordinateType;
	}
}
