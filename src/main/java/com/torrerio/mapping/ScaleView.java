/*
 * Draws a map scale indicator for a Map that setMapView supplies, in one of three modes chosen by
 * scaleMode. setMapView registers listeners that repaint the view when the map's scale or bounds
 * change or when the map opens or closes. It also loads a nine-patch background from assets.
 * Nothing is drawn until setMapView has assigned the map and the map is open. onDraw then calls
 * drawLevelScale, drawMapScale or drawRealLength; each writes the shared label fields, draws the
 * label with a white halo, and then draws a bar. Level mode probes a 10-pixel horizontal span near
 * the visible center, while real-length mode measures a one-centimetre span and keeps the result
 * in lastRealLength for later draws.
 */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.torrerio.data.CoordSysTranslator;
import com.torrerio.data.GeoLine;
import com.torrerio.data.Geometrist;
import com.torrerio.data.Point;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

/**
 * <p>
 * 地图比例尺显示视图。
 * </p>
 * <p>
 * ScaleView 类用于展示地图在不同的缩放比请情况下的尺度视图，可用于指示地图所处于的缩放级别，便于用户判断地图的缩放状态
 * </p>
 */
public class ScaleView extends View {

	/**
	 * 不同级别比例尺下的精确刻尺度值，默认设置下，当面图处于当前级别比例尺的范围内时，图例内比例尺显示的内容就为其所在级别关联的刻尺度编号，例如，10米，20米......2000公里。
	 * */
	private static final int[] scaleValues = { 10, 20, 50, 100, 200, 500, 1000, 2000,
			5000, 10000, 20000, 25000, 50000, 100000, 200000, 500000, 1000000, 2000000 };
	/**
	 * 不同级别比例尺下的中文刻尺度描述，默认表达与刻尺度编号保持一致。
	 * */
	private static final String[] chineseLabels = { "10米", "20米", "50米", "100米", "200米",
			"500米", "1公里", "2公里", "5公里", "10公里", "20公里", "25公里", "50公里", "100公里",
			"200公里", "500公里", "1000公里", "2000公里" };
	/**
	 * 不同级别比例尺下的全球一体化的刻尺度描述，默认表达与刻尺度编号保持一致。
	 * */
	private static final String[] globalLabels = { "10m", "20m", "50m", "100m", "200m",
			"500m", "1km", "2km", "5km", "10km", "20km", "25km", "50km",
			"100km", "200km", "500km", "1000km", "2000km" };

	/**
	 * Kept for loadBitmap, which reads background images through this context's assets.
	 */
	private Context context = null;
	// 绘制比例尺的画笔
	private Paint paint = null;
	/**
	 * Built in setMapView only when the decoded bitmap carries nine-patch chunk data; drawIcon
	 * draws nothing while it is null.
	 */
	private NinePatch iconPatch;
	// 地图
	private Map map = null;
	/**
	 * Mirrors scaleMode: setScaleMode sets it true only for Level, so getLevelEnable reports the
	 * current mode.
	 */
	private boolean levelEnabled = false;
	/**
	 * Selects the label table and the label style used by all three draw methods; defaults to
	 * Global.
	 */
	private ScaleType scaleType = ScaleType.Global;
	/**
	 * Chooses which draw method onDraw calls; defaults to MapScale.
	 */
	private ScaleMode scaleMode = ScaleMode.MapScale;
	// 比例尺背景图标
	private Bitmap iconBitmap = null;
	/**
	 * Display density. padding, textSize and barHeight start in density-independent units and are
	 * multiplied by this value at construction; setTextSize applies it to each new size.
	 */
	private float density = 0;
	/**
	 * Horizontal dots per inch of the display, used to derive pixelsPerCm.
	 */
	private float swidth = 0;
	// 每厘米的像素个数
	private float pixelsPerCm = 0;
	// 每个像素的厘米数
	private float cmPerPixel = 0;
	// 刻度尺图标和文字直接的间隔大小
	private int padding = 6;
	// 刻度尺图中文字的大小
	private int textSize = 12;
	// 图注字体的颜色
	private int textColor = Color.BLACK;
	// 尺子线条颜色
	private int lineColor = Color.BLACK;
	/**
	 * Height of the nine-patch background bar in level and map-scale modes.
	 */
	private int barHeight = 4;

	/**
	 * Used when a ratio rounds to zero, giving three fixed decimals, e.g. 0.25 prints as 0.250.
	 */
	private DecimalFormat decimalFormat = new DecimalFormat("0.000");
	/**
	 * Each draw method overwrites this before measuring and drawing it.
	 */
	private String label = null;
	/**
	 * Index from getScaleLevelIndex: 0 to 17 for a table entry, -1 below the first value, 255
	 * above the last.
	 */
	private int scaleLevel = 0;
	private String scaleText = null;
	/**
	 * Rounded distance for the current level. computeBarLength reads this field, so drawLevelScale
	 * must assign it first.
	 */
	private int levelDistance = 0;
	// 比例尺的长度
	private float barLength = 0;
	// 上一次计算的比例尺实际长度
	private double lastRealLength = 0.000;

	/**
	 * <p>
	 * ScaleView 构造函数。
	 * </p>
	 * 
	 * @param context
	 *            {@link Context}
	 */
	public ScaleView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		paint = new Paint();
		density = context.getResources().getDisplayMetrics().density;// 得到设备密度
		swidth = context.getResources().getDisplayMetrics().xdpi;// 得到设备xdpi
		// For example, an xdpi of 160 gives about 62.99 pixels per cm and a cmPerPixel of about
		// 0.0159. The size fields are scaled once by density, with truncation, so at density 1.5
		// padding 6 becomes 9 and barHeight 4 becomes 6.
		pixelsPerCm = (float) (swidth / 2.54);
		cmPerPixel = (float) (1 / pixelsPerCm);
		padding = (int) (padding * density);
		textSize = (int) (textSize * density);
		barHeight = (int) (barHeight * density);
	}

	/**
	 * <p>
	 * ScaleView 构造函数。
	 * </p>
	 * 
	 * @param context
	 *            视图绘制的上下文。
	 */
	public ScaleView(Context context) {
		// Passes null attributes to the two-argument form, which passes style 0, so all setup
		// happens in the three-argument constructor.
		this(context, null);
	}

	/**
	 * <p>
	 * ScaleView 构造函数。
	 * </p>
	 * 
	 * @param context
	 *            视图绘制的上下文。
	 * @param attrs
	 *            属性。
	 */
	public ScaleView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Until setMapView assigns map, or while the map is closed, the view paints nothing of its
		// own.
		if (map != null && map.isOpened()) {
			switch (scaleMode) {
			case Level:
				this.drawLevelScale(canvas);
				break;
			case MapScale:
				this.drawMapScale(canvas);
				break;
			case RealLength:
				this.drawRealLength(canvas);
				break;
			}
		}
	}

	// 绘制刻度尺背景图
	private void drawIcon(Canvas mCanvas, Rect r) {
		// iconPatch exists only when setMapView loaded a bitmap with a nine-patch chunk; without
		// it, only the label is drawn.
		if (iconBitmap != null && iconPatch != null) {
			iconPatch.draw(mCanvas, r);
		}
	}

	private Point2D getVisibleCenter() {
		// Uses the center of the map bounds whenever the view bounds reach outside them on any
		// side, e.g. when zoomed out past the data extent; otherwise uses the center of the view
		// bounds.
		if (map.getViewBounds().getLeft() < map.getBounds().getLeft() || map.getViewBounds().getBottom() < map.getBounds().getBottom()
				|| map.getViewBounds().getTop() > map.getBounds().getTop() || map.getViewBounds().getRight() > map.getBounds().getRight()) {
			return map.getBounds().getCenter();
		} else {
			return map.getViewBounds().getCenter();
		}
	}

	// 计算当前的地图显示比例长度
	private double getMetersPerPixel() {
		// For a non-earth system the result is the map scale times 100. Otherwise it is 10 *
		// cmPerPixel divided by the distance that jni_GetRadianDistance returns for a line between
		// the center and a point 10 pixels to its right. A larger distance therefore gives a
		// larger 1/result, which the level methods use.
		double metersPerPixel = 0;
		PrjCoordSys coordSys = map.getPrjCoordSys();
		if (coordSys.getType() == PrjCoordSysType.PCS_NON_EARTH) {
			metersPerPixel = map.getScale() * 100;
		} else {
			// 计算像素对应的厘米数
			Point2D centerPoint2D = getVisibleCenter();
			Point centerPoint = map.mapToPixel(centerPoint2D);
			// 选取右侧的10个像素的点
			Point anotherPoint = new Point(centerPoint.getX() + 10,
					centerPoint.getY());
			// The line runs from the probe point back to the center, on the same pixel row.
			Point2D anotherPoint2D = map.pixelToMap(anotherPoint);
			Point2Ds twoPoint2Ds = new Point2Ds();
			twoPoint2Ds.add(anotherPoint2D);
			twoPoint2Ds.add(centerPoint2D);
			GeoLine geoLine = new GeoLine(twoPoint2Ds);
			long handle = HandleHelper.getHandle(geoLine);
			// A zero handle means the line has no native object, so the method throws a localized
			// IllegalArgumentException instead of making the native call.
			if (handle == 0) {
				String message = ResourceStrings.getMessage("geometry",
						"Global_ArgumentObjectHasBeenDisposed",
						"mapping_resources");
				throw new IllegalArgumentException(message);
			}
			// Axis of the spheroid behind the system's datum, passed to the native distance call
			// in both branches.
			double topRadius = coordSys.getGeoCoordSys().getGeoDatum()
					.getGeoSpheroid().getAxis();
			if (coordSys.getType() == PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE) {
				double distanceRadian = MapControlNative
						.jni_GetRadianDistance(handle, topRadius);
				metersPerPixel = 10 * cmPerPixel / (distanceRadian * 1);
				// 经度差过大时取极小值
				if (Math.abs(anotherPoint2D.getX() - centerPoint2D.getX()) > 100) {
					metersPerPixel = Math.pow(10, -8);
				}
			} else {
				// Projected systems are inverse-transformed first, and the distance is taken on a
				// copy of the points. If inverse returns false, the result stays 0.
				if (CoordSysTranslator.inverse(twoPoint2Ds, coordSys)) {
					Point2Ds twoPoint2Ds2 = new Point2Ds(twoPoint2Ds);
					GeoLine geoLine2 = new GeoLine(twoPoint2Ds2);
					long handle2 = HandleHelper.getHandle(geoLine2);
					if (handle2 == 0) {
						String message = ResourceStrings.getMessage("geometry",
								"Global_ArgumentObjectHasBeenDisposed",
								"mapping_resources");
						throw new IllegalArgumentException(message);
					}
					double distanceRadian = MapControlNative
							.jni_GetRadianDistance(handle2, topRadius);
					geoLine2.dispose();
					metersPerPixel = 10 * cmPerPixel / (distanceRadian * 1);
					// 经度差过大时取极小值
					if (Math.abs(twoPoint2Ds2.getItem(1).getX()
							- twoPoint2Ds2.getItem(0).getX()) > 100) {
						metersPerPixel = Math.pow(10, -8);
					}
				}
			}
			// geoLine is released only after the branches, because the longitude-latitude call
			// still uses its handle.
			geoLine.dispose();
		}
		return metersPerPixel;
	}

	// 获取等级索引,1,...N
	private int getScaleLevelIndex() {
		int scaleIndex = 0;
		// The reciprocal is truncated to int. At index 0, values below 10 give -1 and values above
		// 2000000 give 255. Otherwise the loop finds the i where scaleValues[i] <= value <
		// scaleValues[i+1], and the last entry takes the value itself. For example, 730 stops at
		// i=5 (500 <= 730 < 1000) and is labelled 500m, while exactly 2000000 gives 17.
		int scaleValue = (int) (1 / getMetersPerPixel());
		int length = scaleValues.length;
		for (int i = 0; i < length; i++) {
			if (scaleValue >= scaleValues[i]
					&& (i + 1 == length || scaleValue < scaleValues[i + 1])) {
				scaleIndex = i;
				break;
			} else if (scaleValue < scaleValues[0]) {
				scaleIndex = -1;
				break;
			} else if (scaleValue > scaleValues[length - 1]) {
				scaleIndex = 255;
				break;
			}
		}
		return scaleIndex;
	}

	// 根据等级索引获取比例尺的间隔距离
	private int getScaleValue(int scaleIndex) {
		int distance = 0;
		// The two sentinel indexes map to the nearest end value: 10 for -1 and 2000000 for 255.
		// Any other out-of-range index yields 0.
		if (scaleIndex >= 0 && scaleIndex < scaleValues.length) {
			distance = scaleValues[scaleIndex];
		} else if (scaleIndex == -1) {
			distance = 10;
		} else if (scaleIndex == 255) {
			distance = 2000000;
		}
		return distance;
	}

	// 根据等级索引获取比例尺一一对应的比例尺尺注
	private String getScaleLabel(int scaleIndex) {
		// Labels come from the table parallel to scaleValues, and the sentinels get a "<" or ">"
		// label. A scaleType matching neither branch leaves null.
		String txtLabel = null;
		if (scaleType == ScaleType.Chinese) {
			if (scaleIndex >= 0 && scaleIndex < chineseLabels.length) {
				txtLabel = chineseLabels[scaleIndex];
			} else if (scaleIndex == -1) {
				txtLabel = "< 10米";
			} else if (scaleIndex == 255) {
				txtLabel = "> 2000公里";
			}
		} else if (scaleType == ScaleType.Global) {
			if (scaleIndex >= 0 && scaleIndex < globalLabels.length) {
				txtLabel = globalLabels[scaleIndex];
			} else if (scaleIndex == -1) {
				txtLabel = "< 10m";
			} else if (scaleIndex == 255) {
				txtLabel = "> 2000km";
			}
		}
		return txtLabel;
	}

	// 只在等级模式下起作用
	private float computeBarLength(int scaleIndex) {
		float barLength = 0;
		float curPixelsPerKm = 0;
		float sumPixels = 0;
		// getMetersPerPixel runs a second time here, building and disposing new lines. The bar is
		// pixelsPerCm * levelDistance / reciprocal. For example, with pixelsPerCm 63,
		// levelDistance 500 and a reciprocal of 730, sumPixels is about 1.46 and the bar is about
		// 43 pixels. Outside the range 10 to 2000000, the bar falls back to one centimetre.
		curPixelsPerKm = (float) (1.0 / getMetersPerPixel());
		sumPixels = curPixelsPerKm / levelDistance;
		if (curPixelsPerKm > 2000000 || curPixelsPerKm < 10) {
			barLength = pixelsPerCm;
		} else {
			barLength = (pixelsPerCm / sumPixels);
		}
		return barLength;
	}

	// 重新设置字体大小
	public void setTextSize(int size) {
		// Multiplies by density as the constructor does, so callers pass density-independent
		// sizes. postInvalidate schedules the repaint.
		textSize = (int) (size * density);
		this.postInvalidate();
	}

	// 重新设置字体颜色
	public void setTextColor(int color) {
		textColor = color;
		this.postInvalidate();
	}

	// 重新设置尺子颜色
	public void setLineColor(int color) {
		lineColor = color;
		this.postInvalidate();
	}

	// 绘制关联等级级别的比例尺
	private void drawLevelScale(Canvas mCanvas) {
		// levelDistance must be assigned before computeBarLength, which reads the field rather
		// than its argument.
		scaleLevel = getScaleLevelIndex();
		scaleText = getScaleLabel(scaleLevel);
		levelDistance = getScaleValue(scaleLevel);
		barLength = computeBarLength(scaleLevel);
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		label = scaleText;// 比例尺上的文字信息
		float width_label = paint.measureText(label);
		Math.round(width_label);
		// Centers the text over the bar, or starts it at 0 when the text is wider than the bar.
		float labelPos1 = (barLength - width_label) / 2;
		if (labelPos1 < 0)
			labelPos1 = 0;
		// The label is drawn eight times in white at one-pixel offsets, then once in textColor on
		// top, giving a white outline. Its baseline is at y = textSize.
		paint.setColor(Color.WHITE);
		mCanvas.drawText(label, labelPos1 - 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize + 1, paint);
		paint.setColor(textColor);
		mCanvas.drawText(label, labelPos1, textSize, paint);
		// The background bar sits padding pixels below the text baseline and spans barLength
		// pixels.
		Rect r = new Rect(0, textSize + padding, (int) barLength, textSize + padding + barHeight);
		drawIcon(mCanvas, r);
	}

	// 绘制地图比例
	private void drawMapScale(Canvas mCanvas) {
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// The scale is inverted and rounded by adding 0.5 before the cast, so a scale of 0.00004
		// gives 25000. Chinese labels from 10000 up use integer division, so 25000 shows as "1 :
		// 2万" and 15000 as "1 : 1万". Values below 0.5 round to 0 and are shown with three decimals
		// instead.
		double map_scale = 1 / map.getScale();
		int map_scale_0 = (int) (map_scale + 0.5);
		String s = "";
		if (scaleType == ScaleType.Chinese) {
			if (map_scale >= 10000) {
				s = "" + String.valueOf(map_scale_0 / 10000);
				label = "1 : " + s + "万";
			} else if (map_scale_0 == 0) {
				label = "1 : " + this.decimalFormat.format(map_scale);
			} else {
				label = "1 : " + String.valueOf(map_scale_0);
			}
		} else if (scaleType == ScaleType.Global) {
			if (map_scale_0 == 0) {
				label = "1 : " + this.decimalFormat.format(map_scale);
			} else {
				label = "1 : " + String.valueOf(map_scale_0);
			}
		}
		float width_label = paint.measureText(label);
		Math.round(width_label);
		// Text is centered over a fixed bar one centimetre (pixelsPerCm) wide, unlike the
		// level-mode bar.
		float labelPos1 = (pixelsPerCm - width_label) / 2;
		if (labelPos1 < 0) {
			labelPos1 = 0;
		}
		paint.setColor(Color.WHITE);
		mCanvas.drawText(label, labelPos1 - 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize + 1, paint);
		paint.setColor(textColor);
		mCanvas.drawText(label, labelPos1, textSize, paint);
		Rect r = new Rect(0, textSize + padding, (int) pixelsPerCm, textSize + padding + barHeight);
		drawIcon(mCanvas, r);
	}

	// 绘制比例尺尺子
	private void drawRealLength(Canvas mCanvas) {
		paint.setColor(textColor);
		paint.setAntiAlias(true);
		paint.setTextSize(textSize);
		paint.setTypeface(Typeface.DEFAULT_BOLD);
		// The label shows computeRealLength's value, formatted with the same rules as
		// drawMapScale.
		double realLength = computeRealLength();
		int iRealLength = (int) (realLength + 0.5);
		String realLengthStr = "";
		if (scaleType == ScaleType.Chinese) {
			if (realLength >= 10000) {
				realLengthStr = String.valueOf(iRealLength / 10000);
				label = "1 : " + realLengthStr + "万";
			} else if (iRealLength == 0) {
				label = "1 : " + this.decimalFormat.format(realLength);
			} else {
				label = "1 : " + String.valueOf(iRealLength);
			}
		} else if (scaleType == ScaleType.Global) {
			if (iRealLength == 0) {
				label = "1 : " + this.decimalFormat.format(realLength);
			} else {
				label = "1 : " + String.valueOf(iRealLength);
			}
		}
		float width_label = paint.measureText(label);
		Math.round(width_label);
		float labelPos1 = (pixelsPerCm - width_label) / 2;
		if (labelPos1 < 0) {
			labelPos1 = 0;
		}
		paint.setColor(Color.WHITE);
		mCanvas.drawText(label, labelPos1 - 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 - 1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1, textSize + 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize - 1, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize, paint);
		mCanvas.drawText(label, labelPos1 + 1, textSize + 1, paint);
		paint.setColor(textColor);
		mCanvas.drawText(label, labelPos1, textSize, paint);
		// Rectangles use whole pixels: length_1_cm truncates pixelsPerCm, and each multiple of
		// density is truncated separately, so at density 1.5, 2*density gives 3 and 1*density
		// gives 1.
		int length_1_cm = (int) pixelsPerCm;
		// 尺子三个像素宽的边框
		Rect border_1 = new Rect(0, textSize + padding, length_1_cm, textSize + padding + (int) (2 * density));
		Rect border_2 = new Rect(0, textSize + padding - (int) (2 * density), (int) (3 * density), textSize + padding
				+ (int) (2 * density));
		Rect border_3 = new Rect(length_1_cm, textSize + padding - (int) (2 * density), (int) (2 * density) + length_1_cm, textSize + padding
				+ (int) (2 * density));
		Rect border_4 = new Rect(0, textSize + padding + (int) (2 * density), (int) (3 * density) + length_1_cm, textSize + padding
				+ (int) (3 * density));
		// 尺子上用白线连接三个像素宽的边框
		Rect border_2_1 = new Rect(0, textSize + padding - (int) (2 * density), (int) (1 * density), textSize + padding
				+ (int) (2 * density));
		Rect border_3_3 = new Rect((int) (2 * density) + length_1_cm, textSize + padding - (int) (2 * density), (int) (3 * density) + length_1_cm,
				textSize + padding + (int) (2 * density));
		Rect inner_1 = new Rect((int) (4 * density), textSize + padding - (int) (1 * density), length_1_cm - (int) (1 * density), textSize
				+ padding);
		Rect inner_2_1 = new Rect((int) (3 * density), textSize + padding - (int) (2 * density), (int) (4 * density), textSize + padding);
		Rect inner_3 = new Rect(length_1_cm - (int) (1 * density), textSize + padding - (int) (2 * density), length_1_cm, textSize + padding);
		Rect inner_3_3 = new Rect(length_1_cm - (int) (1 * density), textSize + padding - (int) (3 * density), length_1_cm + (int) (3 * density),
				textSize + padding - (int) (2 * density));
		Rect inner_4_2 = new Rect(0, textSize + padding - (int) (3 * density), (int) (4 * density), textSize + padding - (int) (2 * density));
		// 绘制两点上的直线
		paint.setColor(lineColor);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.FILL);
		mCanvas.drawRect(border_1, paint);
		mCanvas.drawRect(border_2, paint);
		mCanvas.drawRect(border_3, paint);
		// 绘制尺子上的直线
		paint.setColor(Color.WHITE);
		mCanvas.drawRect(border_4, paint);
		mCanvas.drawRect(border_2_1, paint);
		mCanvas.drawRect(border_3_3, paint);
		mCanvas.drawRect(inner_1, paint);
		mCanvas.drawRect(inner_2_1, paint);
		mCanvas.drawRect(inner_3, paint);
		mCanvas.drawRect(inner_3_3, paint);
		mCanvas.drawRect(inner_4_2, paint);
	}

	/**
	 * <p>
	 * 设置地图视图对象。
	 * </p>
	 * <p>
	 * <code>ScaleView</code>需要关联到{@link MapView}，这样它才能显示对应的地图比例。如果<code>ScaleView</code>不与{@link MapView}关联，则无法根据地图的变化作出改变。此方法是将ScaleView与
	 * MapView关联。
	 * </p>
	 * 
	 * @param mapView
	 *            <code>MapView</code>的对象。
	 */
	public void setMapView(MapView mapView) {
		// If the view, its control or its map is null, the method returns before registering
		// listeners or assigning map, so the view keeps drawing nothing.
		if (mapView == null || mapView.getMapControl() == null
				|| mapView.getMapControl().getMap() == null) {
			return;
		}
		// 当地图显示的缩放比发生改变的时候。界面上显示根据地图的缩放内容来显示.
		MapParameterChangedListener parameterChangedListener = new MapParameterChangedListener() {
			@Override
			public void scaleChanged(double scale) {
				ScaleView.this.postInvalidate(); // 界面重绘
			}

			@Override
			public void boundsChanged(Point2D newCenter2D) {
				ScaleView.this.postInvalidate();
			}

			@Override
			public void angleChanged(double angle) {

			}

			@Override
			public void sizeChanged(int newWidth, int newHeight) {

			}
		};
		mapView.getMapControl().setMapParamChangedListener(parameterChangedListener);

		// 当地图打开和关闭的时候，更新视图
		mapView.getMapControl().getMap().setMapOperateListener(new MapOperateListener() {

			@Override
			public void mapOpened() {
				ScaleView.this.postInvalidate();
			}

			@Override
			public void mapClosed() {
				ScaleView.this.postInvalidate();
			}
		});
		// 加载的背景视图,指定背景图片的拉申区域
		if (this.density >= 0.5 && this.density < 1.5) {
			iconBitmap = loadBitmap("res/icon_scale.9.png");
		} else if (this.density >= 1.5 && this.density <= 2.5) {
			iconBitmap = loadBitmap("res/icon_scale3.9.png");
		} else if (this.density >= 2.5 && this.density < 3.5) {
			iconBitmap = loadBitmap("res/icon_scale3.9.png");
		} else {
			// 其他密度同样使用 icon_scale3.9.png
			iconBitmap = loadBitmap("res/icon_scale3.9.png");
		}
		// A bitmap without nine-patch chunk data leaves iconPatch unset, and drawIcon then skips
		// the background.
		if (iconBitmap != null && iconBitmap.getNinePatchChunk() != null) {
			iconPatch = new NinePatch(iconBitmap, iconBitmap.getNinePatchChunk(), null);
		}
		// map is assigned last, so no draw runs against it before the listeners and icon are in
		// place.
		this.map = mapView.getMapControl().getMap();
	}

	/**
	 * <p>
	 * 设置是否使用比例尺的等级模式。
	 * </p>
	 * 
	 * @deprecated 请改用 {@link #setScaleMode(ScaleMode)}。
	 * @param levelEnabled
	 *            <code>true</code> 表示使用等级模式<code>false</code>表示不使用等级模式。
	 * @see #setScaleMode(ScaleMode)
	 */
	@Deprecated
	public void setLevelEnable(boolean levelEnabled) {
		// setScaleMode overwrites this flag again, keeping it equal to whether the mode is Level.
		this.levelEnabled = levelEnabled;
		// 刷新等级比例尺
		{
			if (this.levelEnabled) {
				setScaleMode(ScaleMode.Level);
			} else {
				setScaleMode(ScaleMode.MapScale);
			}
			this.invalidate();
		}
	}

	/**
	 * <p>
	 * 返回当前比例尺是否应用等级模式。
	 * </p>
	 * 
	 * @deprecated 请改用 {@link #getScaleMode()}。
	 * @return <code>true</code> 表示使用等级模式<code>false</code>表示不使用等级模式。
	 * @see #getScaleMode()
	 */
	@Deprecated
	public boolean getLevelEnable() {
		return this.levelEnabled;
	}

	/**
	 * <p>
	 * 设置比例尺的刻尺度表达类型。
	 * </p>
	 * 
	 * @param scaleType
	 *            比例尺的刻尺度表达类型。
	 */
	public void setScaleType(ScaleType scaleType) {
		this.scaleType = scaleType;
		// Unlike the postInvalidate calls in the color and size setters, invalidate must be called
		// on the UI thread.
		this.invalidate();
	}

	/**
	 * <p>
	 * 获取比例尺的刻尺度表达模式。
	 * </p>
	 * <p>
	 * 比例尺支持中文公制和地球一体化两种表达模式。
	 * </p>
	 * 
	 * @return 比例尺的刻尺度表达模式。
	 */
	public ScaleType getScaleType() {
		return this.scaleType;
	}

	// 加载背景图片
	private Bitmap loadBitmap(String src) {
		// Returns null when the asset cannot be opened, and decodeStream may also yield null.
		// Either way, setMapView leaves iconPatch unset.
		Bitmap bitmap = null;
		AssetManager am = context.getAssets();
		try {
			InputStream is = am.open(src);
			bitmap = BitmapFactory.decodeStream(is);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	// 计算比例尺实际长度的方法
	private double computeRealLength() {
		double realLength = 0;
		// On each axis where the center lies on or beyond an edge of the map bounds, it is pulled
		// one coordinate unit inside before being converted to pixels.
		Point2D mapCenterPoint = map.getCenter();
		// 防止中心点越界导致计算比例尺实际值不对的现象
		if (mapCenterPoint.getX() >= map.getBounds().getRight()) {
			mapCenterPoint.setX(map.getBounds().getRight() - 1);
		} else if (mapCenterPoint.getX() <= map.getBounds().getLeft()) {
			mapCenterPoint.setX(map.getBounds().getLeft() + 1);
		}
		if (mapCenterPoint.getY() >= map.getBounds().getTop()) {
			mapCenterPoint.setY(map.getBounds().getTop() - 1);
		} else if (mapCenterPoint.getY() <= map.getBounds().getBottom()) {
			mapCenterPoint.setY(map.getBounds().getBottom() + 1);
		}
		/* 计算像素对应的厘米数 */
		Point centerPoint = map.mapToPixel(mapCenterPoint);
		// 选取右侧的1厘米距离的点
		Point anotherPoint = new Point(centerPoint.getX() + (int) pixelsPerCm, centerPoint.getY());
		Point2D anotherPoint2D = map.pixelToMap(anotherPoint);
		Point2Ds twoPoint2Ds = new Point2Ds();
		twoPoint2Ds.add(anotherPoint2D);
		twoPoint2Ds.add(mapCenterPoint);
		GeoLine geoLine = new GeoLine(twoPoint2Ds);
		// The result is 100 times the geodesic length in the map's coordinate system, with the
		// points in probe-first order as in getMetersPerPixel.
		realLength = 100 * Geometrist.computeGeodesicLength(geoLine, map.getPrjCoordSys());
		geoLine.dispose();
		// A zero length falls back to the previous result. With no previous result, it is
		// estimated from the scale: 0.0001 gives 1/0.0001 + 0.5 = 10000.5, while 2 gives 2.5.
		if (realLength == 0) {
			// 长度为0时沿用上次计算的值
			if (lastRealLength != 0) {
				realLength = lastRealLength;
			} else {
				// 没有上次的值时根据地图比例尺估算
				if (map.getScale() >= 1) {
					realLength = map.getScale() + 0.5;
				} else {
					realLength = 1 / map.getScale() + 0.5;
				}
			}
		}
		// Every call stores its result, including a fallback, so a later zero-length draw repeats
		// it.
		lastRealLength = realLength;
		return realLength;
	}

	/**
	 * <p>
	 * 设置比例尺的显示模式。
	 * </p>
	 * 
	 * @param scaleMode
	 *            比例尺的显示模式。
	 */
	public void setScaleMode(ScaleMode scaleMode) {
		// levelEnabled is updated with the mode so the deprecated getter stays consistent. The
		// closing invalidate must run on the UI thread.
		switch (scaleMode) {
		case Level:
			this.scaleMode = ScaleMode.Level;
			this.levelEnabled = true;
			break;
		case MapScale:
			this.scaleMode = ScaleMode.MapScale;
			this.levelEnabled = false;
			break;
		case RealLength:
			this.scaleMode = ScaleMode.RealLength;
			this.levelEnabled = false;
			break;
		}
		this.invalidate();
	}

	/**
	 * <p>
	 * 获取比例尺的显示模式。
	 * </p>
	 * <p>
	 * 比例尺有比例显示、等级显示和真实长度显示三种模式。
	 * </p>
	 * 
	 * @return 比例尺的显示模式。
	 */
	public ScaleMode getScaleMode() {
		return this.scaleMode;
	}
}
