/*
 * Selects which parts of each feature QueryService parses: attributes, geometry, or both.
 */
package com.torrerio.services;

public class QueryOption extends com.torrerio.data.Enum{
	/**
	 * 回传要素属性信息记录
	 */
	public static final QueryOption ATTRIBUTE = new QueryOption(0, 0);
	
	/**
	 * 回传要素属性信息记录以及几何信息记录
	 */
	public static final QueryOption ATTRIBUTEANDGEOMETRY = new QueryOption(1, 1);
	
	/**
	 * 只回传要素的几何信息记录
	 */
	public static final QueryOption GEOMETRY = new QueryOption(2, 2);
	
	/**
	 * Private, so these three constants are the only instances.
	 */
	private QueryOption(int value, int index) {
		super(value, index);
	}
}
