/*
 * Exposes the protected integer code of a data enum to the collector package.
 */
package com.torrerio.mapping.collector;

class EnumValueHelper extends com.torrerio.data.Enum{
	public static int getUGCValue(com.torrerio.data.Enum enum1)
	{
		return com.torrerio.data.Enum.internalGetUGCValue( enum1);
	}
	protected EnumValueHelper() {
		super(0, 0);
	}
}
