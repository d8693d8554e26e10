/*
 * Exposes the settings of a native grid-aggregation layer, which bins point features into grid
 * cells and aggregates a weight field per cell, as getters and setters. Each one forwards to one
 * static LayerGridAggregationNative call with this layer's handle. Most accessors first require a
 * nonzero getHandle() and otherwise throw IllegalStateException with a localized disposed message;
 * setters that reject null arguments do so only after that check. Colors cross as int, styles and
 * color sets as native handles, the aggregation function as a String, and grid and gradient types
 * as int codes. Nothing is cached in Java, so getters always read the native layer.
 */
package com.torrerio.mapping;

import com.torrerio.data.Color;
import com.torrerio.data.Colors;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.TextStyle;

/**
 * @classDescription 网格聚合图层，是将点数据根据用户指定的权重值域及地理范围等条件，按照用户指定的网格大小，在指定的网格范围内，<br>
 * 将点要素根据其所在的位置划分到某一行列中，然后对每一个网格内点要素的用户指定的权重值进行聚合运算。
 *
 */
public class LayerGridAggregation extends Layer {
	/**
	 * Passes the layer's native handle and data handle unchanged to Layer, together with the
	 * owning Layers collection and map; the constructor is protected, so instances come from
	 * package or subclass code.
	 */
	protected LayerGridAggregation(long handle, long dataHandle, Layers layers,Map map) {
		super(handle, dataHandle, layers,map);
		
	}
	
	/**
	 * <p>得到网格聚合图层颜色最大值。</p>
	 * @return 网格聚合图层颜色最大值
	 */
	public Color getMaxColor() {
		// Builds a new Color from the int the native layer returns, so each call yields a separate
		// object, and editing it changes nothing on the layer until it is passed to setMaxColor.
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getMaxColor()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		return new Color(LayerGridAggregationNative.jni_GetMaxColor(getHandle()));
	}
	
	/**
	 * <p>设置网格聚合图层颜色最大值。</p>
	 * @param color 表示要设置的网格颜色最大值
	 */
	public void setMaxColor(Color color) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"setMaxColor(Color color)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// The disposed-layer check runs first, so on a disposed layer a null color also gets
		// IllegalStateException rather than IllegalArgumentException.
		if (color == null) {
			String message = ResourceStrings.getString("color", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		// Only the int from getRGB() is handed over, so the layer keeps no reference to the
		// caller's Color object.
		LayerGridAggregationNative.jni_SetMaxColor(getHandle(), color.getRGB());
	}

	/**
	 * <p>得到网格聚合图层颜色的最小值。</p>
	 * @return 得到网格聚合图层颜色的最小值
	 */
	public Color getMinColor() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getMinColor()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// As with the maximum, a fresh Color is built from the native int on every call.
		return new Color(LayerGridAggregationNative.jni_GetMinColor(getHandle()));
	}

	/**
	 * <p>设置网格聚合图层颜色的最小值。</p>
	 * @param color 表示要设置的网格聚合图层颜色的最小值
	 */
	public void setMinColor(Color color) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"setMinColor(Color color)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		if (color == null) {
			String message = ResourceStrings.getString("color", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		LayerGridAggregationNative.jni_SetMinColor(getHandle(), color.getRGB());
	}
	
	/**
	 * <p>设置网格聚合图层中进行权重计算的字段信息。</p>
	 * @param field 表示要设置的权重字段
	 */
	public void setWeightField(String field) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"setWeightField(String field)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// A null name is rejected here; any other string, including an empty one, goes to native
		// code as is, and the Java side does not check that such a field exists.
		if (field == null) {
			String message = ResourceStrings.getString("info", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		LayerGridAggregationNative.jni_SetWeightField(getHandle(), field);
	}
	
	/**
	 * <p>得到网格聚合图层中进行权重计算的字段信息。</p>
	 * @return 得到的网格聚合图层权重计算字段信息
	 */
	public String getWeightField() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getWeightField()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		return LayerGridAggregationNative.jni_GetWeightField(getHandle());
	}
	
	/**
	 * <p>设置聚合图层中网格的线风格。</p>
	 * @param style 表示网格的线风格
	 */
	public void setGridLineStyle(GeoStyle style) {
		// This setter tests only its argument: a null style, or one whose handle is already zero,
		// is refused with IllegalArgumentException.
		if (style == null || HandleHelper.getHandle(style) == 0) {
			String message = ResourceStrings.getString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		// The native layer receives the handle of a clone, not of the caller's style, so later
		// changes to the caller's GeoStyle are not passed on by this call.
		GeoStyle newStyle = style.clone();
		long styleHandle = HandleHelper.getHandle(newStyle);
		LayerGridAggregationNative.jni_SetGridLineStyle(getHandle(), styleHandle);
	}
	
	/**
	 * <p>得到聚合图层中网格的线风格。</p>
	 * @return 得到的聚合图层中网格的线风格
	 */
	public GeoStyle getGridLineStyle() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"GetGridLineStyle()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		long res = LayerGridAggregationNative.jni_GetGridLineStyle(getHandle());

		GeoStyle style = null;

		// A zero handle from native code means no line style is set and is returned as null; any
		// other handle is wrapped by GeoStyleFactory.
		if (res != 0) {
			style = GeoStyleFactory.fromHandle(res);
		}
		return style;
	}
	
	/**
	 * <p>设置网格聚合图层中的网格标签风格。</p>
	 * @param style 表示网格标签的风格
	 */
	public void setGridLabelStyle(TextStyle style) {
		// Same argument test as setGridLineStyle, applied to a TextStyle.
		if (style == null || HandleHelper.getHandle(style) == 0) {
			String message = ResourceStrings.getString("style", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}
		// A clone's handle is handed over, keeping the caller's TextStyle separate from what the
		// layer receives.
		TextStyle newStyle = style.clone();
		long styleHandle = HandleHelper.getHandle(newStyle);
		LayerGridAggregationNative.jni_SetGridLabelStyle(getHandle(), styleHandle);
	}
	
	/**
	 * <p>得到聚合图层中的网格标签风格。</p>
	 * @return 得到的聚合图层中网格标签风格
	 */
	public TextStyle getGridLabelStyle() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"GetGridLineStyle()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		long res = LayerGridAggregationNative.jni_GetGridLabelStyle(getHandle());

		TextStyle style = null;

		// Zero maps to null; any other handle is wrapped by TextStyleFactory.
		if (res != 0) {
			style = TextStyleFactory.fromHandle(res);
		}
		return style;
	}
	
	/**
	 * <p>设置对网格聚合图层进行标签显示。</p>
	 * @param isShowLabel 表示是否对网格聚合图层进行标签显示
	 */
	public void setIsShowGridLabel(boolean isShowLabel) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"SetIsShowGridLabel()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// This method and getIsShowGridLabel go through the jni_SetIsShowLabel and
		// jni_GetIsShowLabel pair.
		LayerGridAggregationNative.jni_SetIsShowLabel(getHandle(), isShowLabel);
	}
	
	/**
	 * <p>得到聚合图层是否显示网格标签。</p>
	 * @return 得到的设置的 聚合图层标签显示状态
	 */
	public boolean getIsShowGridLabel() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"GetIsShowGridLabel()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		return LayerGridAggregationNative.jni_GetIsShowLabel(getHandle());
	}

	/**
	 * <p>设置网格聚合图层的网格几何类型。</p>
	 * @param type 要设置的网格几何类型
	 */
	public void setGridAggregationType(LayerGridAggregationType type) {
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"setGridAggregationType(LayerGridAggregationType type)",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// Native code stores the int from type.value(); getGridAggregationType converts that int
		// back with EnumHelper.fromNative.
		LayerGridAggregationNative.jni_SetGridType(getHandle(), type.value());
	}

	/**
	 * <p>得到网格聚合图层的网格几何类型。</p>
	 * @return 得到的聚合图层的网格几何类型
	 */
	public LayerGridAggregationType getGridAggregationType() {
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"getGridAggregationType()",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// The Class argument selects which enum EnumHelper.fromNative looks the int up in, and the
		// cast narrows its result to LayerGridAggregationType.
		return (LayerGridAggregationType) EnumHelper
				.fromNative(LayerGridAggregationType.class,
						LayerGridAggregationNative.jni_GetGridType(getHandle()));
	}


   /**
	* <p>设置聚合图层的网格宽度。</p>
	* @param width 网格的宽度。
	*/
	public void setGridWidth(int width)
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"setGridWidth(int width)",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// The width goes to native code as given; no range check is made here, so zero and
		// negative values are not rejected on the Java side.
		LayerGridAggregationNative.jni_SetGridWidth(getHandle(), width);
	}
	
	/**
	*<p> 得到 聚合图层的网格宽度。</p>
	*
	* @return 得到的网格宽度。
	*/
	public int getGridwidth()
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"getGridwidth()",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		return LayerGridAggregationNative.jni_GetGridWidth(getHandle());
	}

   /**
	* <p>设置聚合图层的网格高度。</p>
	* @param height 网格的高度。
	*/
	public void setGridHeight(int height)
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"setGridHeight(int height)",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// Height is passed through unchecked, in the same way as width.
		LayerGridAggregationNative.jni_SetGridHeight(getHandle(), height);
	}

	/**
	*<p> 得到聚合图层中网格的高度。</p>
	*
	* @return 得到的网格的高度。
	*/
	public int getGridHeight()
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"getGridHeight()",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		return LayerGridAggregationNative.jni_GetGridHeight(getHandle());
	}

	/**
	*<p> 得到对网格内点要素进行聚合计算的聚合函数。</p>
	*
	* @return 得到的 聚合函数。
	*/
	public AggregationFunctionType getAggregationFun()
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"getAggregationFun()",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// The native layer holds the function as a String, and
		// AggregationFunctionType.toAggregationType turns it into the enum.
		return AggregationFunctionType.toAggregationType(LayerGridAggregationNative
				.jni_GetAggregationFun(getHandle()));
	}
	
	
	/**
	 * <p>设置对网格内点要素进行聚合计算的聚合函数。</p>
	 * @param type 指定对权重字段进行聚合运算的聚合函数
	 */
	public void setAggregationFun(AggregationFunctionType type)
	{
		if (this.getHandle() == 0) {
			String msg = ResourceStrings.getString(
					"setAggregationFun(AggregationFunctionType type)",//$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(msg);
		}
		// The enum is turned into its String form before the native call, the reverse of the
		// conversion in getAggregationFun.
		String aggregationFun = AggregationFunctionType.fromAggregationType(type);
		LayerGridAggregationNative.jni_SetAggregationFun(getHandle(),aggregationFun);			
	}
	
	/**
	 * <p>指定要素渐变颜色方案。</p>
	 * @param colorset 表示要素渐变颜色方案
	 */
	public void setColorset(Colors colorset) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"setColorset(Colors colors)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		if (colorset == null) {
			String message = ResourceStrings.getString("colors", "Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(message);
		}

		// Two argument failures are told apart: a null reference uses the Global_ArgumentNull
		// message, while a Colors object whose handle is already zero uses
		// Global_ArgumentObjectHasBeenDisposed.
		long handle = HandleHelper.getHandle(colorset);
		if (handle == 0) {
			String message = ResourceStrings.getString("colors",//$NON-NLS-1$
					"Global_ArgumentObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources");//$NON-NLS-1$
			throw new IllegalArgumentException(message);
		}
		// Unlike the style setters, this passes the caller's own Colors handle, with no clone made
		// first.
		LayerGridAggregationNative.jni_SetColorset(getHandle(),handle);
	}
	
	
	/**
	 * <p>得到要素渐变颜色方案。</p>
	 * @return 得到的要素渐变颜色方案
	 */
	public Colors getColorset() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString(
					"getColorset()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed", //$NON-NLS-1$
					"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// The returned handle goes straight to ColorsFactory.fromHandle, with false as the second
		// argument and without the zero test that the style getters apply.
		long res = LayerGridAggregationNative.jni_GetColorset(getHandle());
		return ColorsFactory.fromHandle(res,false);			
	}
	
	/**
	 * <p>设置渐变颜色类型。</p>
	 * @param type 表示渐变类型
	 */
	public void setGradientColorType(ColorType type) {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString("setGradientColorType(ColorType type)", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed",//$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		// EnumHelper.toNative turns the ColorType into its native int, and getGradientColorType
		// converts it back with EnumHelper.fromNative.
		LayerGridAggregationNative.jni_SetColorType(getHandle(),EnumHelper.toNative(type));
	}
	
	/**
	 * <p>得到渐变颜色类型。</p>
	 * @return 得到的渐变颜色类型
	 */
	public ColorType getGradientColorType() {
		if (this.getHandle() == 0) {
			String message = ResourceStrings.getString("getGradientColorType()", //$NON-NLS-1$
					"Handle_ObjectHasBeenDisposed",//$NON-NLS-1$
					"mapping_resources");  //$NON-NLS-1$
			throw new IllegalStateException(message);
		}
		return (ColorType) EnumHelper.fromNative(ColorType.class,
				LayerGridAggregationNative
						.jni_GetColorType(getHandle()));
	}
}
