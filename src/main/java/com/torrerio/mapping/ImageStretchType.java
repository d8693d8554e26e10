/*
 * Defines six stretch constants on top of the shared Enum base, each passing the same number, 0 to
 * 5, as value and index. The private constructor keeps these the only instances.
 * ImageStretchOption converts them to and from native integers through Enum.parse and
 * getValueByName.
 */
package com.torrerio.mapping;

/**
 * 影像图层拉伸类型类，主要提供了影像拉伸方式，拉伸方式实际是影像的可视化效果表现
 */
public class ImageStretchType extends com.torrerio.data.Enum
{
	// Fields
	/**
	 *不进行任何拉伸
	 */
	public final static ImageStretchType NONE = new ImageStretchType(0, 0);
	/**
	 *基于标准差的拉伸
	 */
	public final static ImageStretchType STANDARDDEVIATION = new ImageStretchType(1, 1);
	/**
	 *以最大最小值的范围为区间进行拉伸
	 */
	public final static ImageStretchType MINIMUMMAXIMUM = new ImageStretchType(2, 2);
	/**
	 *直方图均衡化的拉伸
	 */
	public final static ImageStretchType HISTOGRAMEQUALIZATION = new ImageStretchType(3, 3);
	/**
	 * 直方图匹配拉伸
	 */
	public final static ImageStretchType HISTOGRAMSPECIFICATION = new ImageStretchType(4, 4);
	/**
	 * 高斯拉伸
	 */
	public final static ImageStretchType GAUSSIAN = new ImageStretchType(5, 5);
	/**
	 *在初始化ImageStretchType类对象时指定的拉伸类型值
	 *
	 */
	private ImageStretchType(int value, int index)
	{
		super(value, index);
	}
}
