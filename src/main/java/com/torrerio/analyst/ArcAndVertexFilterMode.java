/*
 * Defines a fixed set of five filter modes as shared constants, each passing one number from 1 to
 * 5 as both base constructor arguments.
 */
package com.torrerio.analyst;

/**
 * Typesafe enumeration built on com.torrerio.data.Enum.
 */
public class ArcAndVertexFilterMode extends com.torrerio.data.Enum{
	
	public static final ArcAndVertexFilterMode NONE = new ArcAndVertexFilterMode(1,1);
    
    public static final ArcAndVertexFilterMode ARC = new ArcAndVertexFilterMode(2,2);
    
    public static final ArcAndVertexFilterMode VERTEX = new ArcAndVertexFilterMode(3,3);
    
    public static final ArcAndVertexFilterMode ARC_AND_VERTEX = new ArcAndVertexFilterMode(4,4);
    
    public static final ArcAndVertexFilterMode ARC_OR_VERTEX = new ArcAndVertexFilterMode(5,5);
    
	/**
	 * Private, so code outside this class cannot create modes beyond these five.
	 */
	private ArcAndVertexFilterMode(int value,int target) {
		super(value, target);
	}

}
