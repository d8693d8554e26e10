/*
 * Closed set of three layer-setting kinds; the private constructor makes VECTOR, GRID and IMAGE
 * the only instances.
 */
package com.torrerio.mapping;

/**
 * 定义图层类型
 *
 * @see LayerSetting
 */
public class LayerSettingType extends com.torrerio.data.Enum{

	private LayerSettingType(int paramInt1, int paramInt2){
		super(paramInt1, paramInt2);
	}
	
	/**
	 * 矢量类型图层
	 */
	public static final LayerSettingType VECTOR = new LayerSettingType(0, 0);
	
	/**
	 * 栅格类型图层
	 */
	public static final LayerSettingType GRID = new LayerSettingType(1, 1);
	
	/**
	 * 图像类型图层
	 */
	public static final LayerSettingType IMAGE = new LayerSettingType(2, 2);

}
