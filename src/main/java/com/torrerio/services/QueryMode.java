/*
 * Named query kinds that QueryService turns into a queryMode string for the server.
 */
package com.torrerio.services;

public class QueryMode extends com.torrerio.data.Enum {	
	/**
	 * 支持按照sql语句进行查询
	 */  
	public static QueryMode SqlQuery = new QueryMode( 0, 0);
	/**
	 * 支持给定坐标点，查询最邻近要素
	 */
	public static QueryMode FindNearest = new QueryMode( 1, 1);
	/**
	 * 支持给定坐标点，查询距离坐标点返回范围内的满足条件要素
	 */
	public static QueryMode DistanceQuery = new QueryMode( 2, 2);
	/**
	 * 支持给定几何对象，查询与之空间关系满足的要素
	 */
	public static QueryMode SpatialQuery = new QueryMode( 3, 3);
	/**
	 * Shares value and index 0 with SqlQuery; QueryService tells the two apart by reference.
	 */
	public static QueryMode BoundsQuery = new QueryMode( 0,0);
	
	protected QueryMode(int value, int index) {
		super(value, index);
	}
	
}
