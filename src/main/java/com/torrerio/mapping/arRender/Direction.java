/*
 * Three fixed turn directions, each with equal value and ordinal: RIGHT is 0, STRAIGHT 1, LEFT 2.
 */
package com.torrerio.mapping.arRender;

public class Direction extends com.torrerio.data.Enum{

	protected Direction(int value, int ordinal) {
		super(value, ordinal);
	}

	/**
	 * 标识前进
	 */
	public final static Direction STRAIGHT=new Direction(1,1);
	
	/**
	 * 标识向右转
	 */
	public final static Direction RIGHT=new Direction(0,0);
	
	/**
	 * 标识向左转
	 */
	public final static Direction LEFT=new Direction(2,2);

}
