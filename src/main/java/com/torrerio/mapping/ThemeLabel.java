/*
 * Wraps a native label theme, held through a handle, and exposes its label settings, expressions,
 * styles and segment operations as Java getters and setters. Nearly every method first checks that
 * the handle is nonzero and throws IllegalStateException if it is not, then forwards the call to
 * ThemeLabelNative, converting enums to integer codes through EnumHelper. The native side stores
 * boundary values, and n boundaries make n-1 segments. The items list keeps one ThemeLabelItem per
 * segment, each built against this theme. Adding, splitting, merging, clearing and fromXML keep
 * that list in step with the native segments, then rebind item style handles by index. Style,
 * mixed style, label matrix and inflation objects are created lazily and cached, and clearHandle
 * releases all of them before zeroing the handle; dispose reaches clearHandle after deleting the
 * native object.
 */
package com.torrerio.mapping;

import com.torrerio.data.ColorGradientType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.GeoStyle;
import com.torrerio.data.InternalHandle;
import com.torrerio.data.InternalHandleDisposable;
import com.torrerio.data.JoinItems;
import com.torrerio.data.Size2D;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;

/**
 * <p>
 * 专题图注记类。可以修改其注记的风格，以及各个分段的内容和风格。
 * </p>
 * <p>
 * 通过构造 {@link ThemeLabelItem
 * ThemeLabelItem}并添加到本类中，可以创建专题图注记。
 * </p>
 */
public class ThemeLabel extends Theme {
	/**
	 * One ThemeLabelItem per native segment, each constructed with this theme as owner and
	 * index-aligned with the native segments. Since native code counts boundaries, a theme with
	 * boundaries 10, 20, 30 holds two entries here. Adding, splitting, merging, clearing, fromXML
	 * and clearHandle change it, and clearHandle sets it to null.
	 */
	private ArrayList items = null;

	/**
	 * Cached wrapper for the native background style, filled by the first getBackStyle call that
	 * receives a nonzero handle. It is released by clearHandle and by a successful fromXML, so the
	 * next read builds a fresh wrapper.
	 */
	private GeoStyle backStyle = null;

	/**
	 * Cached wrapper for the native leader-line style, with the same lazy fill and release rules
	 * as backStyle.
	 */
	private GeoStyle leaderLineStyle = null;

	/**
	 * Cached text style wrapper built lazily by getUniformStyle and released through
	 * TextStyleFactory in clearHandle.
	 */
	private TextStyle uniformStyle = null;

	/**
	 * Mixed style wrapper bound to this theme. It exists only while the native flag is on, either
	 * as reported to getUniformMixedStyle or as set through setUniformMixedStyle; passing null
	 * clears its handle and drops it.
	 */
	private MixedTextStyle uniformMixedStyle = null;

	/**
	 * Matrix label wrapper. getLabels and setLabels switch the native label type to MATRIX while a
	 * matrix is present, and setLabels(null) switches it back to NORMAL.
	 */
	private LabelMatrix labels = null;

	/**
	 * Assigned only through the package-level setParent; stays null unless that is called.
	 */
	private ThemeLabel parent = null;
	/**
	 * Both collections are built in every constructor with this theme as owner. clear and
	 * clearHandle clear their handles, and a successful fromXML asks them to refresh their lists.
	 */
	private ThemeLabelRangeItems rangeItems = null;
	private ThemeLabelUniqueItems uniqueItems = null;

	/**
	 * Single Size2D reused by getTextExtentInflation. Each call overwrites its width and height,
	 * so a caller holding the returned object sees the values of the latest call.
	 */
	private Size2D textExtentInflation;
    /**
     * Set to NONE by the constructors and to the requested mode by the range form of makeDefault;
     * getRangeMode reads the native value rather than this field.
     */
    private RangeMode rangeMode;
    /**
	 * <p>
	 * 使用默认的构造函数创建 ThemeLabel。
	 * </p>
	 */
	public ThemeLabel() {

		// The handle has to be set before reset2 runs, because reset2 throws while the handle is
		// zero. Passing true marks the new native object as owned here, so dispose may delete it.
		setHandle(ThemeLabelNative.jni_New(), true);
		reset2();
		// A freshly created native theme is treated as having no segments, so the list starts
		// empty.
		items = new ArrayList();
		rangeMode = RangeMode.NONE;
		rangeItems=new ThemeLabelRangeItems(this);
		uniqueItems=new ThemeLabelUniqueItems(this);

	}

	/**
	 * 通过已经存在的内部对象句柄来构造一个ThemeLabel对象。 该方法内部使用，仅供开发人员使用。
	 * 
	 * @param handle
	 *            另一个 ThemeLabel的对象句柄。
	 * @param isDisposable
	 *            是否可释放的。
	 */
	ThemeLabel(long handle, boolean isDisposable) {
		// Wraps an existing native object, such as the one makeDefault returns, and sizes items
		// from its boundary count. count boundaries give count-1 placeholders, so 5 boundaries
		// give 4 items. A count of 0 or 1 gives none, because the loop bound is then -1 or 0.
		setHandle(handle, isDisposable);
		int count = ThemeLabelNative.jni_GetValueCount(getHandle());
		items = new ArrayList();
		for (int i = 0; i < count - 1; i++) {
			ThemeLabelItem item = new ThemeLabelItem(this);
			items.add(item);
		}
		rangeItems=new ThemeLabelRangeItems(this);
		uniqueItems=new ThemeLabelUniqueItems(this);
		rangeMode = RangeMode.NONE;
	}

	/**
	 * 通过另一个 ThemeLabel 对象来构造一个新的ThemeLabel对象。 ThemeLabel支持深拷贝。
	 * 
	 * @param themeLabel
	 *            另一个 ThemeLabel对象。
	 */
	public ThemeLabel(ThemeLabel themeLabel) {
		// The null check and the disposed check both run before jni_Clone, so a missing or
		// disposed source never reaches native code; each throws IllegalArgumentException with its
		// own message key.
		if (themeLabel == null) {
			String info = ResourceStrings.getMessage("themeLabel",
					"Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (themeLabel.getHandle() == 0) {
			String info = ResourceStrings.getMessage("themeLabel",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// The clone is a separate native object, and this instance owns it as disposable.
		long handle = ThemeLabelNative.jni_Clone(themeLabel.getHandle());
		setHandle(handle, true);
		// 拷贝item
		items = new ArrayList();
		// The placeholder count comes from the source's Java list, not from the native count. Each
		// placeholder is constructed with this theme, not the source, as its owner.
		int size = themeLabel.getItems().size();
		for (int i = 0; i < size; i++) {
			ThemeLabelItem item = new ThemeLabelItem(this);
			items.add(item);
		}
		rangeItems=new ThemeLabelRangeItems(this);
		uniqueItems=new ThemeLabelUniqueItems(this);
		rangeMode = RangeMode.NONE;
	}

	/**
	 * 获取指定索引位置的专题图注记项对象。
	 * 
	 * @param index
	 *            要检索的注记项的索引。
	 * @return 指定索引位置的专题图注记项对象。
	 */
	@Deprecated
	public ThemeLabelItem getItem(int index) {
		// The index is checked against getCount, which reads the native boundary count, while the
		// entry comes from the Java list. The two agree as long as every segment change goes
		// through the methods here that also update items.
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getItem(int index)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		int count = getCount();
		if (index < 0 || index >= count) {
			String info = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		return (ThemeLabelItem) items.get(index);
	}

	/**
	 * 返回专题图注记项条数。
	 * 
	 * @return 专题图注记项条数。
	 */
	@Deprecated
	public int getCount() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getCount()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// The native value counts boundaries, not segments. With boundaries 10, 20, 30 it is 3,
		// and the method returns 2. A count of 1 is a lone boundary with no interval and a count
		// of 0 is an empty theme; both give 0.
		int value = ThemeLabelNative.jni_GetValueCount(getHandle());

		if (value == 0 || value == 1) {
			value = 0;
		} else {
			value = value - 1;
		}

		return value;
	}

	/**
	 * 获取注记背景风格。
	 * 
	 * @return 注记背景风格。
	 */
	public GeoStyle getBackStyle() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getBackStyle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// The wrapper is built only once. A zero native handle leaves the cache null, so the
		// method returns null and tries native code again on the next call.
		if (backStyle == null) {
			long handle = ThemeLabelNative.jni_GetBackStyle(getHandle());
			if (handle != 0) {
				backStyle = GeoStyleFactory.fromHandle(handle);
			}

		}
		return backStyle;
	}

	/**
	 * 设置注记背景风格。
	 * 
	 * @param style
	 *            注记背景风格。
	 */
	public void setBackStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setBackStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		if (style == null) {
			String info = ResourceStrings.getMessage("style", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// A zero handle means the style object has been disposed. It is reported as an argument
		// error, not a state error, because the problem lies with the caller's object rather than
		// this theme.
		if (InternalHandleDisposable.getHandle(style) == 0) {
			String info = ResourceStrings.getMessage("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// Native code receives the handle of a clone, so the caller's style and the one passed to
		// the theme are separate objects.
		GeoStyle style2 = style.clone();

		long newHandle = InternalHandleDisposable.getHandle(style2);
		ThemeLabelNative.jni_SetBackStyle(getHandle(), newHandle);
	}

	/**
	 * 获取注记背景图形的形状。
	 * 
	 * @return 注记的背景形状。
	 */
	public LabelBackShape getBackShape() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getBackShape()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Native code returns an integer code, and EnumHelper maps it back to the LabelBackShape
		// constant. setBackShape does the reverse with EnumHelper.getValue.
		int value = ThemeLabelNative.jni_GetBackShape(getHandle());
		LabelBackShape backShape = (LabelBackShape) EnumHelper.parse(
				LabelBackShape.class, value);
		return backShape;
	}

	/**
	 * 设置注记背景图形的形状。
	 * 
	 * @param value
	 *            注记背景的形状。
	 */

	public void setBackShape(LabelBackShape value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setBackShape(LabelBackShape value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is rejected before EnumHelper.getValue is asked for a code.
		if (value == null) {
			String info = ResourceStrings.getMessage("value", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		int temp = EnumHelper.getValue(value);
		ThemeLabelNative.jni_SetBackShape(getHandle(), temp);
	}

	/**
	 * 获取注记的最大注记字段长度。
	 * 
	 * @return 注记的最大长度。
	 */
	public int getMaxLabelLength() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getMaxLabelLength()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Value read directly from native code; nothing is cached on the Java side.
		int value = ThemeLabelNative.jni_GetMaxLabelLength(getHandle());
		return value;
	}

	/**
	 * 设置注记的最大注记字段长度。
	 * 
	 * @param value
	 *            注记的最大长度。
	 */

	public void setMaxLabelLength(int value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setMaxLabelLength(int value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Zero passes this check; only negative lengths throw.
		if (value < 0) {
			String info = ResourceStrings.getMessage("value",
					"ThemeLabel_TheArgumentOfMaxLabelLengthShouldBePositive", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetMaxLabelLength(getHandle(), value);
	}

	/**
	 * 获取超出最大长度时注记字段的截取模式。
	 * 
	 * @return 超出最大长度时注记字段的截取模式。
	 */
	public OverLengthLabelMode getOverLengthMode() {

		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getOverLengthMode()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Integer code from native code mapped back to an OverLengthLabelMode constant through
		// EnumHelper.
		int value = ThemeLabelNative.jni_GetOverLengthMode(getHandle());
		OverLengthLabelMode mode = (OverLengthLabelMode) EnumHelper.parse(
				OverLengthLabelMode.class, value);
		return mode;
	}

	/**
	 * 设置超出最大长度时注记字段的截取模式。
	 * 
	 * @param value
	 *            超出最大长度时注记字段的截取模式。
	 */
	public void setOverLengthMode(OverLengthLabelMode value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setOverLenghMode(OverLengthLabelMode value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is rejected before the enum is converted to its integer code.
		if (value == null) {
			String info = ResourceStrings.getMessage("value", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		int temp = EnumHelper.getValue(value);
		ThemeLabelNative.jni_SetOverLengthMode(getHandle(), temp);
	}

	/**
	 * 返回一个布尔值，该值指示专题图注记是否应该自动换行。
	 * 
	 * @return 如果专题图注记应该自动换行，则为true；否则为false。
	 */

	public boolean isFlowEnabled() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getIsFlowEnabled()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean Result = ThemeLabelNative.jni_GetIsFlowEnabled(getHandle());
		return Result;
	}

	/**
	 * 设置一个布尔值，该值指示专题图注记是否应该自动换行。
	 * 
	 * @param value
	 *            设置为指示专题图注记应该自动换行，则为true。
	 */

	public void setFlowEnabled(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setIsFlowEnabled(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged; the Java side keeps no copy of the flag.
		ThemeLabelNative.jni_SetIsFlowEnabled(getHandle(), value);
	}

    /**
	 * 返回一个布尔值，该值指示是否对小于注记范围阀值的对象进行制图。
	 * 
	 * @return 一个布尔值，该值指示是否对小于注记范围阀值的对象进行制图。
	 */
	public boolean isSmallGeometryLabeled() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isSmallGeometryLabeled()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean value = ThemeLabelNative
				.jni_GetIsSmallGeometryLabeled(getHandle());
		return value;
	}

	/**
	 * 设置一个布尔值，该值指示是否对小于注记范围阀值的对象进行制图。
	 * 
	 * @param value
	 *            一个布尔值，设置为true即对小于注记范围阀值的对象进行制图。
	 */
	public void setSmallGeometryLabeled(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setSmallGeometryLabeled(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to the native theme.
		ThemeLabelNative.jni_SetSmallGeometryLabeled(getHandle(), value);
	}

	/**
	 * 获取沿线注记中心点的偏移方向。
	 * 
	 * @return 沿线注记中心点偏移的方向。
	 */

	public AlongLineDirection getAlongLineDirection() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getAlongLineDirection()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Integer code from native code mapped back to an AlongLineDirection constant.
		int value = ThemeLabelNative.jni_GetAlongLineDirection(getHandle());
		AlongLineDirection direction = (AlongLineDirection) EnumHelper.parse(
				AlongLineDirection.class, value);
		return direction;
	}

	/**
	 * 设置沿线注记中心点的偏移方向。
	 * 
	 * @param value
	 *            一个值之一的AlongLineDirection设置沿线注记中心点偏移的方向。
	 */

	public void setAlongLineDirection(AlongLineDirection value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setAlongLineDirection(AlongLineDirection value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is rejected before conversion, matching the other enum setters.
		if (value == null) {
			String info = ResourceStrings.getMessage("value", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		int temp = EnumHelper.getValue(value);
		ThemeLabelNative.jni_SetAlongLineDirection(getHandle(), temp);
	}

	/**
	 * 返回一个布尔值，该值指示当注记的类型是线注记时，注记是否沿线注记。
	 * 
	 * @return 当注记的类型为线注记时，如果专题图注记沿线注记，则为true；否则为false。
	 */

	public boolean isAlongLine() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isAlongLine()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean value = ThemeLabelNative.jni_GetIsAlongLine(getHandle());
		return value;
	}

	/**
	 * 设置一个布尔值，该值指示当注记的类型是线注记时，注记是否沿线注记。
	 * 
	 * @param value
	 *            当注记的类型为线注记时，设置为true将沿线注记专题图注记。
	 */

	public void setAlongLine(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setIsAlongLine(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetIsAlongLine(getHandle(), value);
	}

	/**
	 * 返回一个布尔值，该值指示当注记的类型是线注记时，注记的角度是否固定。
	 * 
	 * @return 当注记的类型是线注记时，如果这个角度是固定的，则为true；否则为false。
	 */

	public boolean isAngleFixed() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getIsAngleFixed()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean value = ThemeLabelNative.jni_GetIsAngleFixed(getHandle());
		return value;
	}

	/**
	 * 设置一个布尔值，该值指示当注记的类型是线注记时，注记的角度是否固定。
	 * 
	 * @param value
	 *            当注记的类型是线注记时，设置为true将是这个角度是固定的。
	 */

	public void setAngleFixed(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setIsAngleFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetIsAngleFixed(getHandle(), value);
	}

	/**
	 * 获取一个布尔值，该值指示是否能避免专题图注记重叠。
	 * 
	 * @return 如果能避免专题图注记重叠，则为true；否则为false。
	 */

	public boolean isOverlapAvoided() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getIsOverlapAvoided()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// The native accessor behind isOverlapAvoided and setOverlapAvoided is
		// jni_GetIsOverlapAvoid.
		boolean value = ThemeLabelNative.jni_GetIsOverlapAvoid(getHandle());
		return value;
	}

	/**
	 * 设置一个布尔值，该值指示是否能避免专题图注记重叠。
	 * 
	 * @param value
	 *            设置为true将能避免专题图注记重叠。
	 */

	public void setOverlapAvoided(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setIsOverlapAvoided(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetIsOverlapAvoid(getHandle(), value);
	}

	/**
	 * 获取一个布尔值，该值指示在沿线注记中注记的间隔是否固定。
	 * 
	 * @return 如果在沿线注记中，注记的间隔是固定的，则为true；否则为false。
	 */

	public boolean isRepeatIntervalFixed() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isRepeatIntervalFixed()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean value = ThemeLabelNative.jni_GetRepeatIntervalFixed(getHandle());
		return value;

	}

	/**
	 * 设置一个布尔值，该值指示在沿线注记中注记的间隔是否固定。
	 * 
	 * @param value
	 *            如果在沿线注记中，注记的间隔是固定的，则为true；否则为false。
	 */

	public void setRepeatIntervalFixed(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setRepeatIntervalFixed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetRepeatIntervalFixed(getHandle(), value);
	}

	/**
	 * 获取重复的注记在沿线注记中的间隔。
	 * 
	 * @return 重复的注记在沿线注记中的间隔。
	 */

	public double getLabelRepeatInterval() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelRepeatInterval()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Returned as stored natively; no unit conversion happens here.
		double temp = ThemeLabelNative.jni_GetLabelRepeatInterval(getHandle());
		return temp;
	}

	/**
	 * 设置重复的注记在沿线注记中的间隔。
	 * 
	 * @param value
	 *            重复的注记在沿线注记中的间隔。
	 */

	public void setLabelRepeatInterval(double value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelRepeatInterval(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any double is forwarded, including zero or negative values, since no range check is
		// made.
		ThemeLabelNative.jni_SetLabelRepeatInterval(getHandle(), value);
	}

	/**
	 * 获取X轴方向的偏移字段。
	 * 
	 * @return X轴方向的偏移字段。
	 */

	public String getOffsetX() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getOffsetX()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// This offset is a string, a field or expression name, not a number.
		String temp = ThemeLabelNative.jni_GetOffsetX(getHandle());
		return temp;
	}

	/**
	 * 设置X轴方向的偏移字段。
	 * 
	 * @param value
	 *            X轴方向的偏移字段。
	 */

	public void setOffsetX(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setOffsetX(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string, so the JNI call never receives null.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetOffsetX(getHandle(), value);
	}

	/**
	 * 获取Y轴方向的偏移字段。
	 * 
	 * @return Y轴方向的偏移字段。
	 */

	public String getOffsetY() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getOffsetY()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// String offset read live from native code.
		String temp = ThemeLabelNative.jni_GetOffsetY(getHandle());
		return temp;
	}

	/**
	 * 设置Y轴方向的偏移字段。
	 * 
	 * @param value
	 *            Y轴方向的偏移字段。
	 */

	public void setOffsetY(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setOffsetY(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is mapped to an empty string, as in setOffsetX.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetOffsetY(getHandle(), value);
	}

	/**
	 * 获取注记引导线的风格。
	 * 
	 * @return 注记引导线的风格。
	 */
	public GeoStyle getLeaderLineStyle() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLeaderLineStyle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Lazy and cached exactly like getBackStyle; a zero handle returns null and leaves the
		// cache empty.
		if (leaderLineStyle == null) {
			long styleHandle = ThemeLabelNative
					.jni_GetLeaderLineStyle(getHandle());
			if (styleHandle != 0) {
				leaderLineStyle = GeoStyleFactory.fromHandle(styleHandle);
			}

		}
		return leaderLineStyle;
	}

	/**
	 * 设置注记引导线风格。
	 * 
	 * @param style
	 *            注记引导线风格。
	 */
	public void setLeaderLineStyle(GeoStyle style) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLeaderLineStyle(GeoStyle style)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		if (style == null) {
			String info = ResourceStrings.getMessage("style", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (InternalHandleDisposable.getHandle(style) == 0) {
			String info = ResourceStrings.getMessage("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// A clone's handle is passed so the caller's style stays a separate object from the one
		// stored on the theme.
		GeoStyle tempStyle = style.clone();
		long handle = InternalHandleDisposable.getHandle(tempStyle);
		ThemeLabelNative.jni_SetLeaderLineStyle(getHandle(), handle);
	}

	/**
	 * 返回一个布尔值，该值指示是否容许注记引导线。
	 * 
	 * @return 如果容许注记引导线显示，则为true；否则为false。
	 */

	public boolean isLeaderLineDisplayed() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getIsLeaderLineDisplayed()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean temp = ThemeLabelNative
				.jni_GetIsLeaderLineDisplayed(getHandle());
		return temp;
	}

	/**
	 * 设置一个布尔值，该值指示是否容许注记引导线。
	 * 
	 * @param value
	 *            设置为true将显示注记引导线。
	 */

	public void setLeaderLineDisplayed(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setIsLeaderLineDisplayed(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetIsLeaderLineDisplayed(getHandle(), value);
	}

	/**
	 * 获取分段表达式。
	 * 
	 * @return 分段表达式。
	 */
	public String getRangeExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getRangeExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Expression string read live from native code.
		String expr = ThemeLabelNative.jni_GetRangeExpression(getHandle());
		return expr;
	}

	/**
	 * 设置分段表达式。为null时设置为空字符串。
	 * 
	 * @param value
	 *            此分段表达式。
	 */
	public void setRangeExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setRangeExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetRangeExpression(getHandle(), value);
	}

	/**
	 * 获取单值注记表达式。
	 * 
	 * @return 单值注记表达式。
	 * 
	 */
	public String getUniqueExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getUniqueExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Expression string read live from native code.
		String expr = ThemeLabelNative.jni_GetUniqueExpression(getHandle());
		return expr;
	}

	/**
	 * 设置单值字段表达式。为null时设置为空字符串。
	 * 
	 * @param value
	 *            新的单值注记表达式。
	 */
	public void setUniqueExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setUniqueExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetUniqueExpression(getHandle(), value);
	}

	/**
	 * 获取注记表达式。
	 * 
	 * @return 注记字段。
	 */
	public String getLabelExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Expression string read live from native code.
		String expr = ThemeLabelNative.jni_GetLabelExpression(getHandle());
		return expr;
	}

	/**
	 * 设置注记表达式。为null时设置为空字符串。
	 * 
	 * @param value
	 *            新的注记字段。
	 */
	public void setLabelExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetLabelExpression(getHandle(), value);
	}

	/**
	 * 获取X轴方向注记分离表达式。
	 * 
	 * @return X轴方向注记分离表达式。
	 */
	public String getExplodeXExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getExplodeXExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative.jni_GetExplodeXExpression(getHandle());
		return expr;
	}

	/**
	 * 设置X轴方向注记分离表达式。
	 * 
	 * @param value
	 *            值要指定X轴方向注记分离表达式。
	 */
	public void setExplodeXExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setExplodeXExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string, as in the other expression setters.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetExplodeXExpression(getHandle(), value);
	}

	/**
	 * 获取Y轴方向注记分离表达式。
	 * 
	 * @return Y轴方向注记分离表达式。
	 */
	public String getExplodeYExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getExplodeYExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative.jni_GetExplodeYExpression(getHandle());
		return expr;
	}

	/**
	 * 设置Y轴方向注记分离表达式。
	 * 
	 * @param value
	 *            值要指定Y轴方向注记分离表达式。
	 */
	public void setExplodeYExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setExplodeYExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetExplodeYExpression(getHandle(), value);
	}

	/**
	 * 获取注记大小表达式。
	 * 
	 * @return 注记大小表达式。
	 */
	public String getLabelSizeExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelSizeExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative.jni_GetLabelSizeExpression(getHandle());
		return expr;
	}

	/**
	 * 设置注记大小表达式。
	 * 
	 * @param value
	 *            值要指定注记大小表达式。
	 */
	public void setLabelSizeExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelSizeExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetLabelSizeExpression(getHandle(), value);
	}

	/**
	 * 获取注记字体类型表达式。
	 * 
	 * @return 注记字体类型表达式。
	 */
	public String getLabelFontTypeExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelFontTypeExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative
				.jni_GetLabelFontTypeExpression(getHandle());
		return expr;
	}

	/**
	 * 设置注记字体类型表达式。
	 * 
	 * @param value
	 *            值要指定注记字体类型表达式。
	 */
	public void setLabelFontTypeExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelFontTypeExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetLabelFontTypeExpression(getHandle(), value);
	}

	/**
	 * 获取注记颜色表达式。
	 * 
	 * @return 注记颜色表达式。
	 */
	public String getLabelColorExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelColorExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative.jni_GetLabelColorExpression(getHandle());
		return expr;
	}

	/**
	 * 设置注记颜色表达式。
	 * 
	 * @param value
	 *            值要指定注记颜色表达式。
	 */
	public void setLabelColorExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelColorExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetLabelColorExpression(getHandle(), value);
	}

	/**
	 * 获取注记角度表达式。
	 * 
	 * @return 注记角度表达式。
	 */
	public String getLabelAngleExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabelAngleExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		String expr = ThemeLabelNative.jni_GetLabelAngleExpression(getHandle());
		return expr;
	}

	/**
	 * 设置注记角度表达式。
	 * 
	 * @param value
	 *            值要指定注记角度表达式。
	 */
	public void setLabelAngleExpression(String value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabelAngleExpression(String value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Null is sent to native code as an empty string.
		if (value == null) {
			value = ""; //$NON-NLS-1$
		}
		ThemeLabelNative.jni_SetLabelAngleExpression(getHandle(), value);
	}

	/**
	 * 获取统一风格的文本风格。
	 * 
	 * @return 统一风格的文本风格。
	 */

	public TextStyle getUniformStyle() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getUniformStyle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Lazy cache through TextStyleFactory. A zero native handle returns null and leaves the
		// cache empty, so native code is asked again next time.
		if (uniformStyle == null) {
			long styleHandle = ThemeLabelNative.jni_GetUniformStyle(getHandle());
			if (styleHandle != 0) {
				uniformStyle = TextStyleFactory.fromHandle(styleHandle);
			}

		}
		return uniformStyle;
	}

	/**
	 * 设置统一风格的文本风格
	 * 
	 * @param style
	 *            一个值去设置统一风格的文本风格
	 */

	public void setUniformStyle(TextStyle style) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setUniformStyle(TextStyle style)", "Handle_ObjectHasBeenDisposed", //$NON-NLS-1$ //$NON-NLS-2$
							"mapping_resources"); //$NON-NLS-1$
			throw new IllegalStateException(info);
		}
		if (style == null) {
			String info = ResourceStrings.getMessage("style", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// The style's native handle is read through HandleHelper; zero means a disposed style and
		// is rejected as an argument error.
		if (HandleHelper.getHandle(style) == 0) {
			String info = ResourceStrings.getMessage("style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// The native call receives a clone's handle, so the caller's TextStyle stays separate from
		// the theme's.
		TextStyle style2 = style.clone();

		long newHandle = HandleHelper.getHandle(style2);
		ThemeLabelNative.jni_SetUniformStyle(getHandle(), newHandle);
		HandleHelper.getHandle(style);
		HandleHelper.getHandle(style2);
	}

	/**
	 * 向当前专题图注记追加一条注记项，该注记项将放在现有第一条注记项之前。注记项的起始值必须小于终止值，而且终止值为第一条注记项的起始值
	 * 
	 * @param value
	 *            要追加的注记项。
	 * @return 如果追加注记项成功，则为 true；否则为 false。
	 */
	@Deprecated
	public boolean addToHead(ThemeLabelItem value) {
		// Delegates with ignoreError false, so a misordered or non-adjacent item throws
		// IllegalArgumentException instead of being adjusted.
		return this.addToHead(value, false);
	}

	/**
	 * 向当前专题图注记追加一条注记项，该注记项将放在现有最后一条注记项之后。
	 * 
	 * @param value
	 *            要追加的注记项。
	 * @return 如果追加注记项成功，则为 true；否则为 false。
	 */

	@Deprecated
	public boolean addToTail(ThemeLabelItem value) {
		// Delegates with ignoreError false, so an item that does not start at the current last
		// boundary throws instead of being adjusted.
		return addToTail(value, false);
	}

	/**
	 * 返回是否对专题图点注记进行多行文本对齐优化。
	 * 
	 * @return 是否对专题图点注记进行多行文本对齐优化
	 */
	public boolean isOptimizeMutilineAlignment() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getOptimizeMutilineAlignment()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		boolean Result = ThemeLabelNative.jni_GetOptimizeMutilineAlignment(getHandle());
		return Result;
	}

	/**
	 * 设置是否对专题图点注记进行多行文本对齐优化。
	 * 
	 * @param value
	 *            是否对专题图点注记进行多行文本对齐优化
	 */
	public void setOptimizeMutilineAlignment(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setOptimizeMutilineAlignment(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		ThemeLabelNative.jni_SetOptimizeMutilineAlignment(getHandle(), value);
	}

	/**
	 * <p>
	 * 说明： 向当前专题图注记追加一条注记项，该注记项将放在现有第一条注记项之前。注记项的起始值必须小于终止值，而且终止值为第一条注记项的起始值,此方法现已不再使用。
	 * </p>
	 * 
	 * @param item
	 *            要追加的注记项。
	 * @param ignoreError
	 *            为true时忽略错误，并自动调整起始值和终止值，使起始值小于终止值。
	 * @return 是否追加成功的结果。
	 */

	@Deprecated
	public boolean addToHead(ThemeLabelItem item, boolean ignoreError) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("addToHead(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// An item whose start is not below its end is an error unless ignoreError is set. In that
		// case equal bounds, judged by Toolkit.isZero, make the add fail. Reversed bounds are
		// swapped on the caller's own item, so 30..20 becomes 20..30.
		if (item.getStart() >= item.getEnd()) {
			if (!ignoreError) {
				String info = ResourceStrings.getMessage("item",
						"ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalArgumentException(info);
			} else {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double temp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(temp);
				}

			}
		}
		double currentEnd;

		// With existing segments, the new one must end where the first one begins, and value 0 is
		// that first boundary. Given boundaries 10, 20, 30, an item 5..10 fits. An item 5..12
		// throws, or with ignoreError has its end moved to 10 on the caller's item.
		int oldItemsCount = getCount();
		if (oldItemsCount > 0) {
			currentEnd = ThemeLabelNative.jni_GetValueAt(getHandle(), 0);
			if (!Toolkit.isZero(item.getEnd() - currentEnd)) {
				if (!ignoreError) {
					String info = ResourceStrings.getMessage("item.getEnd()",
							"ThemeLabel_InvalidEndOfItem", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
					throw new IllegalArgumentException(info);
				} else {
					item.setEnd(currentEnd);
				}
			}

			// After the end is snapped, a start that is not strictly below it cannot form a
			// segment. For example, 12..15 snapped to end 10 becomes 12..10, so the add returns
			// false without touching native state.
			double currentStart = item.getStart();
			if (Toolkit.isZero(currentStart - currentEnd) || currentStart > currentEnd) {
				return false;
			}

		}

		// A copy of the item supplies the caption, visibility, style handle, bounds and offsets to
		// native code.
		ThemeLabelItem tempItem = new ThemeLabelItem(item);
		long handle = HandleHelper.getHandle(tempItem.getStyle());
		boolean result = ThemeLabelNative.jni_AddToHead(getHandle(), tempItem
				.getCaption(), tempItem.isVisible(), handle, tempItem
				.getStart(), tempItem.getEnd(), tempItem.getOffsetX(), tempItem
				.getOffsetY());
		// Only after native success does the list gain a placeholder at index 0, matching the new
		// first segment. applyStyleHandles then rebinds every item's style handle, because every
		// later index has shifted by one.
		if (result) {
			ThemeLabelItem temp = new ThemeLabelItem(this);
			items.add(0, temp);
			applyStyleHandles();
		}
		return result;
	}

	/**
	 * <p>
	 * 说明： 向当前专题图注记追加一条注记项，该注记项将放在现有最后一条注记项之后。此方法现已不再使用。
	 * </p>
	 * 
	 * @param item
	 *            要追加的注记项。
	 * @param ignoreError
	 *            为true时忽略错误，并自动调整起始值和终止值，使起始值小于终止值。
	 * @return 是否追加成功的结果。
	 */

	@Deprecated
	public boolean addToTail(ThemeLabelItem item, boolean ignoreError) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("addToTail(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// The same start/end check as addToHead. With ignoreError, equal bounds fail and reversed
		// bounds are swapped on the caller's item.
		if (item.getStart() >= item.getEnd()) {
			if (!ignoreError) {
				String info = ResourceStrings.getMessage("item",
						"ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalArgumentException(info);
			} else {
				if (Toolkit.isZero(item.getStart() - item.getEnd())) {
					return false;
				} else {
					Double temp = item.getStart();
					item.setStart(item.getEnd());
					item.setEnd(temp);
				}

			}
		}

		double currentStart;

		// The last boundary sits at index getCount. With boundaries 10, 20, 30, getCount is 2 and
		// value 2 is 30, so a tail item must start at 30. With ignoreError, a mismatched start is
		// moved there on the caller's item.
		int oldItemsCount = getCount();
		if (oldItemsCount > 0) {
			currentStart = ThemeLabelNative.jni_GetValueAt(getHandle(),
					oldItemsCount);
			if (!Toolkit.isZero(item.getStart() - currentStart)) {
				if (!ignoreError) {
					String info = ResourceStrings.getMessage("item.getStart()",
							"ThemeLabel_InavlidStartOfItem", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
					throw new IllegalArgumentException(info);
				} else {
					item.setStart(currentStart);
				}
			}

			// After the start is snapped, an end that is not strictly above it cannot form a
			// segment. For example, 25..28 snapped to start 30 becomes 30..28, so the add returns
			// false.
			double currentEnd = item.getEnd();
			if (Toolkit.isZero(currentStart - currentEnd) || currentEnd < currentStart) {
				return false;
			}

		}

		// As in addToHead, a copy of the item carries the values to native code.
		ThemeLabelItem tempItem = new ThemeLabelItem(item);
		long handle = HandleHelper.getHandle(tempItem.getStyle());
		boolean result = ThemeLabelNative.jni_AddToTail(getHandle(), tempItem
				.getCaption(), tempItem.isVisible(), handle, tempItem
				.getStart(), tempItem.getEnd(), tempItem.getOffsetX(), tempItem
				.getOffsetY());
		// On success a placeholder is appended for the new last segment, then style handles are
		// rebound for all items.
		if (result) {
			ThemeLabelItem temp = new ThemeLabelItem(this);
			items.add(temp);
			applyStyleHandles();
		}
		return result;
	}

	/**
	 * <p>
	 * 说明： 按“index”指定的注记项，用“splitValue”在位置将其一分为二。用“style1”，“text1”和“style2”，“text2”分别来指定分离后的前后两注记项的注记风格和注记内容。
	 * 此方法现已不再使用
	 * </p>
	 * 
	 * @param index
	 *            要分隔的注记项的索引。
	 * @param splitValue
	 *            分离值。
	 * @param style1
	 *            分离后的前一个注记的风格。
	 * @param caption1
	 *            分离后的前一个注记的注记内容。
	 * @param style2
	 *            分离后的后一个注记的风格。
	 * @param caption2
	 *            分离后的后一个注记的注记内容。
	 * @return 是否分离成功的结果。
	 */
	@Deprecated
	public boolean split(int index, double splitValue, TextStyle style1,
			String caption1, TextStyle style2, String caption2) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("split(int index, double splitValue, TextStyle style1, String caption1, TextStyle style2, String caption2)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// The index is checked against the native segment count. Here the failure is
		// IndexOutOfBoundsException, while getItem uses IllegalArgumentException for the same
		// condition.
		int count = getCount();
		if (index < 0 || index >= count) {
			String info = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IndexOutOfBoundsException(info);
		}
		if (style1 == null) {
			String info = ResourceStrings.getMessage("style1", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// InternalHandle exposes each style's native handle; zero means the style was disposed.
		if (InternalHandle.getHandle(style1) == 0) {
			String info = ResourceStrings.getMessage("style1",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (style2 == null) {
			String info = ResourceStrings.getMessage("style2", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (InternalHandle.getHandle(style2) == 0) {
			String info = ResourceStrings.getMessage("style2",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// The segment's bounds are boundaries index and index+1, and the split value must lie
		// strictly inside them. With boundaries 10, 20, 30 and index 0, a value of 15 turns 10..20
		// into 10..15 and 15..20, while 10 or 20 throws.
		double currentStart = ThemeLabelNative.jni_GetValueAt(getHandle(),
				index);
		double currentEnd = ThemeLabelNative.jni_GetValueAt(getHandle(),
				index + 1);
		if (splitValue <= currentStart || splitValue >= currentEnd) {
			String info = ResourceStrings.getMessage("splitValue",
					"ThemeLabel_InvalidSplitValue", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// Native code receives the handles of clones, so the caller's two styles stay separate
		// objects.
		TextStyle style3 = style1.clone();
		TextStyle style4 = style2.clone();
		long style1Handle = InternalHandle.getHandle(style3);
		long style2Handle = InternalHandle.getHandle(style4);

		// Each caption must contain at least one non-whitespace character; null or blank captions
		// throw.
		if (caption1 == null || caption1.trim().length() == 0) {
			String info = ResourceStrings.getMessage("caption1",
					"Global_StringIsNullOrEmpty", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (caption2 == null || caption2.trim().length() == 0) {
			String info = ResourceStrings.getMessage("caption2",
					"Global_StringIsNullOrEmpty", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		boolean result = ThemeLabelNative.jni_Split(getHandle(), index,
				splitValue, style1Handle, caption1, style2Handle, caption2);
		// On success the new second half sits at index+1, so a placeholder is inserted there
		// before style handles are reapplied to every item.
		if (result) {
			ThemeLabelItem temp = new ThemeLabelItem(this);
			items.add(index + 1, temp);
			applyStyleHandles();
		}
		return result;
	}

	/**
	 * <p>
	 * 说明： 将指定索引处的count个注记项合并成一个。用新的注记风格和注记内容替换新产生的注记项。合并的最大值为当前注记项的个数。
	 * 此方法现已不再使用。
	 * </p>
	 * 
	 * @param index
	 *            要合并的注记项的索引。
	 * @param count
	 *            合并注记个数。
	 * @param style
	 *            合并后的注记风格。
	 * @param caption
	 *            合并后的注记内容。
	 * @return 是否合并成功的结果。
	 */
	@Deprecated
	public boolean merge(int index, int count, TextStyle style, String caption) {

		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("merge(int index, int count, TextStyle style, String caption)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// The index has to name an existing segment, counted from native boundaries.
		int oldCounts = getCount();
		if (index < 0 || index >= oldCounts) {
			String info = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IndexOutOfBoundsException(info);
		}

		// index + count < index catches a negative count and int overflow. index + count may equal
		// the segment count, so with 4 segments and index 1 at most 3 segments can be merged.
		if (index + count < index || index + count > oldCounts) {
			String info = ResourceStrings.getMessage("count",
					"ThemeLabel_TheCountIsInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		if (caption == null || caption.trim().length() == 0) {
			String info = ResourceStrings.getMessage("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (style == null) {
			String info = ResourceStrings.getMessage("style", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// Validation order is index, count, caption, then style, so a call with several bad
		// arguments reports the first of these.
		if (InternalHandle.getHandle(style) == 0) {
			String info = ResourceStrings.getMessage("style",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		boolean result;
		// A count of zero succeeds without calling native code, but only after every argument has
		// passed validation.
		if (count == 0) {
			result = true;
			return result;
		}

		// Native code receives a clone's handle; the Java item below receives a second, separate
		// clone.
		TextStyle tempStyle = style.clone();
		long tempStyleHandle = InternalHandle.getHandle(tempStyle);
		result = ThemeLabelNative.jni_Merge(getHandle(), index, count,
				tempStyleHandle, caption);

		// After native success, the item at index takes its new end from boundary index+1, plus
		// the new caption and a clone of the style. The next count-1 placeholders are released and
		// removed, always at index+1 because the list shifts after each removal. With boundaries
		// 0, 10, 20, 30, 40, index 1 and count 2 leave 10..30 at index 1 and three items in all.
		if (result) {
			ThemeLabelItem item = (ThemeLabelItem) items.get(index);
			double endValue = ThemeLabelNative.jni_GetValueAt(getHandle(),
					index + 1);
			item.setEnd(endValue);
			item.setCaption(caption);
			item.setStyle(style.clone());

			for (int i = 0; i < count - 1; i++) {
				((ThemeLabelItem) items.get(index + 1)).releaseStyle();
				items.remove(index + 1);
			}
			applyStyleHandles();
		}
		return result;
	}

	/**
	 * 清除当前的专题图注记注记项。
	 */
	@Deprecated
	public void clear() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("clear()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Native segments are cleared first. Then each placeholder's style is released and the
		// list emptied, and the unique and range collections have their handles cleared as well.
		ThemeLabelNative.jni_Clear(getHandle());
		if (items != null) {
			clearItems();
		}

		uniqueItems.clearHandle();
		rangeItems.clearHandle();
	}

	/**
	 * 生成一个新的默认专题图分段注记。
	 * 
	 * @param dataset 专题图数据集。
	 * @param rangeExpression 专题图分段表达式。
	 * @param rangeMode 专题图分段方式。
	 * @param rangeParameter 专题图分段参数。
	 * @return 如果创建成功，则为 ThemeLabel；否则为 null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset,
			String rangeExpression, RangeMode rangeMode, double rangeParameter) {
		// Passes null for both colour and joins; the six-argument form replaces these with
		// YELLOWRED and an empty JoinItems.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter,
				null, null);
	}

	/**
	 * 生成一个新的默认专题图分段注记。
	 * 
	 * @param dataset 专题图数据集。
	 * @param rangeExpression 专题图分段表达式。
	 * @param rangeMode 专题图分段方式。
	 * @param rangeParameter 专题图分段参数。
	 * @param startColor 颜色渐变模式。
	 * @return 如果创建成功，则为 ThemeLabel；否则为 null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset,
							   String rangeExpression, RangeMode rangeMode, double rangeParameter,
							   ColorGradientType startColor) {
		// Passes null joins, which the six-argument form replaces with a new empty JoinItems.
		return makeDefault(dataset, rangeExpression, rangeMode, rangeParameter,
				startColor, null);
	}

	/**
	 * 生成一个新的默认专题图分段注记。
	 * 
	 * 当分段方式为SQUAREROOT,LOGARITHM,QUANTILE,EQUALINTERVAL 时，
	 * 分段参数不能小于1。为CUSTOMINTERVAL 时，分段参数不能为负数。
	 * 
	 * @param dataset 专题图数据集。
	 * @param rangeExpression 专题图分段表达式。
	 * @param rangeMode 专题图分段方式。
	 * @param rangeParameter 专题图分段参数。
	 * @param startColor 颜色渐变模式。为null时，使用黄色到红色渐变。
	 * @param joinItems 连接项，可为null。
	 * @return 如果创建成功，则为 ThemeLabel；否则为 null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset,
										 String rangeExpression, RangeMode rangeMode, double rangeParameter,
										 ColorGradientType startColor, JoinItems joinItems) {

		// HandleHelper exposes the dataset's native handle; zero is treated as a disposed dataset.
		long datasetHandle = HandleHelper.getHandle(dataset);
		int colorHandle;
		long joinItemsHandle;
		if (datasetHandle == 0) {
			String info = ResourceStrings.getMessage("dataset",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// The range expression must have non-whitespace text; null or blank throws.
		if (rangeExpression == null || rangeExpression.trim().length() == 0) {
			String info = ResourceStrings.getMessage("rangeExpression",
					"Global_StringIsNullOrEmpty", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// When no joins are given, a new empty JoinItems supplies a valid handle for the native
		// call.
		JoinItems join = joinItems;
		if (join == null) {
			join = new JoinItems();
		}

		joinItemsHandle = HandleHelper.getHandle(join);
		if (joinItemsHandle == 0) {
			String info = ResourceStrings.getMessage("joinItems",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		if (rangeMode == null) {
			String info = ResourceStrings.getMessage("rangeMode", "Global_ArgumentNull",
					"mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// These four modes reject a parameter below 1, so 0.5 throws while 1 passes.
		// CUSTOMINTERVAL rejects only negative values, so 0 passes. Any other mode reaches native
		// code without a parameter check.
		if (rangeMode.equals(RangeMode.EQUALINTERVAL)
				|| rangeMode.equals(RangeMode.SQUAREROOT)
				|| rangeMode.equals(RangeMode.LOGARITHM)
				|| rangeMode.equals(RangeMode.QUANTILE)) {
			if (rangeParameter < 1) {
				String info = ResourceStrings
						.getMessage(
								"rangeParameter",
								"ThemeLabel_TheArgumentOfRangeParameterShouldNotBeLessThanOneRange", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalArgumentException(info);
			}
		}
		if (rangeMode.equals(RangeMode.CUSTOMINTERVAL)) {
			if (rangeParameter < 0) {
				String info = ResourceStrings
						.getMessage("rangeParameter",
								"ThemeLabel_TheArgumentOfRangeParameterShouldBePositive", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalArgumentException(info);
			}
		}
		// A null start colour falls back to YELLOWRED, and its integer code is what native code
		// receives.
		ColorGradientType colorTemp = startColor;
		if (colorTemp == null) {
			colorTemp = ColorGradientType.YELLOWRED;
		}
		colorHandle = EnumHelper.getValue(colorTemp);

		long handle = ThemeLabelNative.jni_MakeDefault(datasetHandle,
				rangeExpression, joinItemsHandle, EnumHelper.getValue(rangeMode),
				rangeParameter, colorHandle);
		ThemeLabel themeLabel;
		// A zero handle from native code means no theme was built, and null is returned. Otherwise
		// the handle constructor sizes items from the resulting boundaries, and the chosen mode is
		// recorded on the new object.
		if (handle == 0) {
			themeLabel = null;
		} else {
			themeLabel = new ThemeLabel(handle, true);
			themeLabel.setRangeMode(rangeMode);
		}
		return themeLabel;
	}

	/**
	 * 获取分界值所在的注记项索引。
	 * 
	 * @param value
	 *            分界值。
	 * @return 返回分界值所在的注记项索引。 如果分界值所在的注记项不存在，则返回-1。
	 */
	@Deprecated
	public int indexOf(double value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("indexOf(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// All boundary values are read first. Then each segment is tested as the half-open range
		// [value i, value i+1). With boundaries 10, 20, 30, both 10 and 19.9 give 0, 20 gives 1,
		// and 30 and 5 give -1. Any value gives -1 when there are fewer than two boundaries.
		int count = ThemeLabelNative.jni_GetValueCount(getHandle());
		double[] values = new double[count];

		for (int i = 0; i < count; i++) {
			values[i] = ThemeLabelNative.jni_GetValueAt(getHandle(), i);
		}

		for (int i = 0; i < count - 1; ++i) {
			if (values[i] <= value && value < values[i + 1]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 反转专题图注记的风格。
	 * 
	 */
	public void reverseStyle() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("reverseStyle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Delegates entirely to native code; no Java-side cache is touched.
		ThemeLabelNative.jni_ReverseStyle(getHandle());
	}

	/**
	 * 获取专题图注记的混合风格。已废弃，请使用 getUniformMixedStyle。
	 * 
	 * @return 一个MixedTextStyle对象。
	 */

	@Deprecated
	public MixedTextStyle getUniformMixedSytle() {
		// Misspelled alias kept alongside getUniformMixedStyle; both return the same cached
		// wrapper.
		return getUniformMixedStyle();
	}

	/**
	 * 获取专题图注记的混合风格。
	 * 
	 * @return 一个MixedTextStyle对象。
	 */

	public MixedTextStyle getUniformMixedStyle() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getUniformMixedSytle()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// The native flag says whether a mixed style is active. A wrapper bound to this theme is
		// created the first time it is active, and null is returned while it is off.
		if (uniformMixedStyle == null) {
			boolean exist = ThemeLabelNative
					.jni_GetUniformMixedSytle(getHandle());
			if (exist) {
				this.uniformMixedStyle = new MixedTextStyle(this);
			}
		}

		return uniformMixedStyle;

	}

	/**
	 * 设置专题图注记的混合风格。已废弃，请使用 setUniformMixedStyle。
	 * 
	 * @param value
	 *            用于设置混合风格的MixedTextStyle对象。
	 */
	@Deprecated
	public void setUniformMixedSytle(MixedTextStyle value) {
		// Misspelled alias that forwards to setUniformMixedStyle, including its null handling.
		this.setUniformMixedStyle(value);
	}


	/**
	 * 设置混合风格。将此风格设置为null可释放混合风格占用的内存。
	 * @param value
	 *            用于设置混合风格的MixedTextStyle对象。
	 */

	public void setUniformMixedStyle(MixedTextStyle value) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setUniformMixedSytle(MixedTextStyle value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null turns the mixed style off. The cached wrapper loses its handle and is dropped
		// before the native flag is cleared.
		if (value == null) {
			//释放uniformMixedStyle的内容，使其失效
			if (uniformMixedStyle != null) {
				uniformMixedStyle.clearHandle();
				uniformMixedStyle = null;
			}
			ThemeLabelNative.jni_SetUniformMixedSytle(getHandle(), false);
		} else {
			// Otherwise the native flag is turned on first. The cached wrapper, created if needed,
			// then takes the argument's values field by field, so the argument object itself is
			// not kept. A null separator is skipped, and the wrapper's previous separator remains.
			ThemeLabelNative.jni_SetUniformMixedSytle(getHandle(), true);
			if (this.uniformMixedStyle == null) {
				this.uniformMixedStyle = new MixedTextStyle(this);
			}
			uniformMixedStyle.setDefaultStyle(value.getDefaultStyle());

			String separator = value.getSeparator();
			if (separator != null) {
				uniformMixedStyle.setSeparator(value.getSeparator());
			}
			uniformMixedStyle.setSeparatorEnabled(value.isSeparatorEnabled());
			uniformMixedStyle.setSplitIndexes(value.getSplitIndexes());
			uniformMixedStyle.setStyles(value.getStyles());
		}

	}

	/**
	 * 获取栅格注记标签的风格。
	 * 
	 * @return 栅格注记标签的风格。
	 */

	public LabelMatrix getLabels() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getLabels()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Reading the matrix also switches the native label type to MATRIX when a matrix exists,
		// so this getter can change how the theme labels. A zero handle leaves the cache null and
		// returns null.
		if (labels == null) {
			long labelsHandle = ThemeLabelNative
					.jni_GetThemeLabelLabelMatrix(getHandle());
			if (labelsHandle != 0) {
				labels = new LabelMatrix(labelsHandle, this);
				int temp = EnumHelper.getValue(LabelType.MATRIX);
				ThemeLabelNative.jni_SetThemeLabelType(getHandle(), temp);
			}
			
		}
		return labels;
	}

	/**
	 * 设置栅格注记标签的风格。
	 * @param labels 栅格注记标签的风格。
	 */

	public void setLabels(LabelMatrix labels) {
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setLabels()", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Null clears the cached wrapper's handle, resets the native type to NORMAL and detaches
		// the matrix by passing handle 0.
		int typeHandle = EnumHelper.getValue(LabelType.NORMAL);
		if (labels == null) {
			if (this.labels != null) {
				this.labels.clearHandle();
			}
			this.labels = null;
			ThemeLabelNative.jni_SetThemeLabelType(getHandle(), typeHandle);
			ThemeLabelNative.jni_SetThemeLabelLabelMatrix(getHandle(), 0);
		} else {
			// A non-null matrix with a zero handle has been disposed. Unlike the other argument
			// checks, this case throws IllegalStateException.
			long labelHandle = HandleHelper.getHandle(labels);
			if (labelHandle == 0) {
				String info = ResourceStrings
						.getMessage("setLabels()", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
				throw new IllegalStateException(info);
			}
			// The native setter returns the handle the theme now holds. The cached wrapper is
			// built on, or reattached to, that returned handle rather than the argument's.
			typeHandle = EnumHelper.getValue(LabelType.MATRIX);
			ThemeLabelNative.jni_SetThemeLabelType(getHandle(), typeHandle);
			labelHandle = ThemeLabelNative.jni_SetThemeLabelLabelMatrix(
					getHandle(), HandleHelper.getHandle(labels));
			if (this.labels == null) {
				this.labels = new LabelMatrix(labelHandle, this);
			} else {
				this.labels.clearHandle();
				this.labels.attach(labelHandle, this);
			}
		}
	}

	/**
	 * 获得父节点
	 * @return 父节点
	 */
	public ThemeLabel getParent() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getParent()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Returns the value last passed to setParent, or null.
		return parent;
	}

	/**
	 * 获取当前注记的数值精度，即返回注记标签中保留的小数位个数。如果是负数，则表示不对数值类型的注记字段进行格式化；否则表示保留小数位数。
	 * @return 注记的数值精度。 
	 */
	public int getNumericPrecision() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getNumericPrecision()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		String numericPrecision = ThemeLabelNative
				.jni_GetNumericPrecision(getHandle());
		int temp = -1;
		// Native code keeps the precision as a string of the form 1.<digits>f, and the digits
		// between the first '.' and the first 'f' are parsed, so "1.3f" gives 3. An empty string,
		// or one missing '.' or 'f', gives -1.
		return (numericPrecision.equals("") || numericPrecision.indexOf(".") == -1 || numericPrecision //$NON-NLS-1$ //$NON-NLS-2$
				.indexOf("f") == -1) ? temp //$NON-NLS-1$
				: Integer //$NON-NLS-1$
						.parseInt(numericPrecision.substring(
								numericPrecision.indexOf(".") + 1, //$NON-NLS-1$
								numericPrecision.indexOf("f"))); //$NON-NLS-1$
	}

	/**
	 * 设置注记的数值精度。
	 * @param precision 注记的数值精度。
	 */
	public void setNumericPrecision(int precision) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setNumericPrecision(int value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Precision 2 is stored as "1.2f". Any negative value is stored as an empty string and
		// reads back as -1, so -5 comes back as -1.
		String numericPrecision = precision >= 0 ? ("1." + precision + "f")//$NON-NLS-1$ //$NON-NLS-2$
				: ""; //$NON-NLS-1$
		ThemeLabelNative.jni_SetNumericPrecision(getHandle(), numericPrecision);
	}

	/**
	 * 获取最大文本高度，超出这个值的注记将被隐藏。
	 * @return 最大文本高度，超出这个值的注记将被隐藏。
	 */
	public int getMaxTextHeight() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getMaxTextHeight()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetMaxTextHeight(getHandle());
	}

	/**
	 * 设置最大文本高度，超出这个值的注记将被隐藏。
	 * @param value 最大文本高度，超出这个值的注记将被隐藏。
	 */
	public void setMaxTextHeight(int value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setMaxTextHeight(int value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Zero is accepted; only negative heights throw.
		if (value < 0) {
			String info = ResourceStrings.getMessage("value",
					"Global_ArgumentTypeInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetMaxTextHeight(getHandle(), value);
	}

	/**
	 * 获取最小文本高度，低于这个值的注记将被隐藏。
	 * @return 最小文本高度，低于这个值的注记将被隐藏。
	 */
	public int getMinTextHeight() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getMinTextHeight()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetMinTextHeight(getHandle());
	}

	/**
	 * 设置最小文本高度，低于这个值的注记将被隐藏。
	 * @param value 最小文本高度，低于这个值的注记将被隐藏。
	 */
	public void setMinTextHeight(int value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setMinTextHeight(int value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Zero is accepted; only negative heights throw.
		if (value < 0) {
			String info = ResourceStrings.getMessage("value",
					"Global_ArgumentTypeInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetMinTextHeight(getHandle(), value);
	}

	/**
	 * 获取最大文本宽度，超出这个值的注记将被隐藏。
	 * @return 最大文本宽度，超出这个值的注记将被隐藏。
	 */
	public int getMaxTextWidth() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getMaxTextHeight()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetMaxTextWidth(getHandle());
	}

	/**
	 * 设置最大文本宽度，超出这个值的注记将被隐藏。
	 * @param value 最大文本宽度，超出这个值的注记将被隐藏。
	 */
	public void setMaxTextWidth(int value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setMaxTextWidth(int value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Zero is accepted; only negative widths throw.
		if (value < 0) {
			String info = ResourceStrings.getMessage("value",
					"Global_ArgumentTypeInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetMaxTextWidth(getHandle(), value);

	}

	/**
	 * 获取最小文本宽度，低于这个值的注记将被隐藏。
	 * @return 最小文本宽度，低于这个值的注记将被隐藏。
	 */
	public int getMinTextWidth() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getMinTextWidth()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetMinTextWidth(getHandle());
	}

	/**
	 * 设置最小文本宽度，低于这个值的注记将被隐藏。
	 * @param value 最小文本宽度，低于这个值的注记将被隐藏。
	 */
	public void setMinTextWidth(int value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setMinTextWidth(int result)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Zero is accepted; only negative widths throw.
		if (value < 0) {
			String info = ResourceStrings.getMessage("value",
					"Global_ArgumentTypeInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetMinTextWidth(getHandle(), value);

	}

	/**
	 * <p>
	 * 获取处理避免注记压盖属性时使用的文字外框与实际文字外框的宽度和高度的差值。
	 * </p>
	 * 
	 * @return 文字外框与实际文字外框的宽度和高度的差值
	 */
	public Size2D getTextExtentInflation() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getTextExtentInflation()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Native code fills a two-slot array with width first, then height. The cached Size2D is
		// created on the first call and overwritten on every later one.
		double[] w_h = new double[2];
		ThemeLabelNative.jni_GetTextExtentInflation(getHandle(), w_h);
		if (textExtentInflation == null) {
			textExtentInflation = new Size2D(w_h[0], w_h[1]);
		} else {
			textExtentInflation.setWidth(w_h[0]);
			textExtentInflation.setHeight(w_h[1]);
		}
		return textExtentInflation;
	}

	/**
	 * <p>
	 * 设置处理避免注记压盖属性时使用的文字外框与实际文字外框的宽度和高度的差值。不可设定负数，否则抛出异常。
	 * </p>
	 * @param value 文字外框与实际文字外框的宽度和高度的差值
	 */
	public void setTextExtentInflation(Size2D value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setTextExtentInflation(Size2D value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Both width and height must be non-negative. A null value fails with a
		// NullPointerException at the first getter call, before any native call.
		if (value.getHeight() < 0 || value.getWidth() < 0) {
			String info = ResourceStrings.getMessage("value",
					"Global_ArgumentTypeInvalid", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		ThemeLabelNative.jni_SetTextExtentInflation(getHandle(), value.getWidth(),
				value.getHeight());
	}

	/**
	 * <p>
	 * 判断当相邻注记项字段内容重复时，是否避免重复显示注记。
	 * </p>
	 * 
	 * @return 是否避免注记重复显示
	 */
	public boolean isRepeatedLabelAvoided() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isRepeatedLableAvoided()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsRepeatedLableAvoided(getHandle());
	}

	/**
	 * <p>
	 * 设置当相邻注记项字段内容重复时，是否避免重复显示注记。
	 * </p>
	 * @param value
	 *            是否避免注记重复显示
	 */
	public void setRepeatedLabelAvoided(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setRepeatedLableAvoided(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetRepeatedLableAvoided(getHandle(), value);
	}

	/**
	 * <p>
	 * 说明： 设置是否固定相对于点对象的偏移量。
	 * </p>
	 * 
	 * @param value
	 *            是否固定相对于点对象的偏移量
	 */
	public void setOffsetFixed(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("SetOffsetFixed(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_setOffsetFixed(getHandle(), value);
	}

	/**
	 * <p>
	 * 获取是否固定相对于点对象的偏移量。
	 * </p>
	 * 
	 * @return 是否固定相对于点对象的偏移量
	 */

	public boolean isOffsetFixed() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("IsOffsetFixed()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_isOffsetFixed(getHandle());
	}

	/**
	 * <p>
	 * 返回当进行面注记时，当面状对象没有在区域注记显示范围内或者面的形状不合理时，是否自动将注记调整到合理又可视的位置。
	 * </p>
	 * 
	 * @return 面注记时，当面状对象没有在区域注记显示范围内或者面的形状不合理时，是否自动将注记调整到合理又可视的位置
	 */
	public boolean isAutoAdjustRegionLabel() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isAutoAdjustRegionLabel()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsAutoAdjustRegionLabel(getHandle());
	}

	/**
	 * <p>
	 * 设置进行面注记时，当面状对象没有在区域注记显示范围内或者面的形状不合理时，是否自动将注记调整到合理又可视的位置。
	 * </p>
	 * @param value
	 *            面注记时，当面状对象没有在区域注记显示范围内或者面的形状不合理时，是否自动将注记调整到合理又可视的位置
	 */

	public void setAutoAdjustRegionLabel(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setAutoAdjustRegionLabel(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetAutoAdjustRegionLabel(getHandle(), value);
	}

	/**
	 * <p>
	 * 说明： 注记文本的显示方向，为true时，竖排显示注记文本，false时横排显示注记文本。
	 * </p>
	 * 
	 * @return 一个布尔值，该值指示注记文本是为竖直显示。
	 */
	public boolean isVertical() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isVertical()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsVertical(getHandle());
	}

	/**
	 * <p>
	 * 说明： 设置注记文本的显示方向，为true时，竖排显示注记文本，false时横排显示注记文本。
	 * </p>
	 * @param value
	 *            一个布尔值，该值指示注记文本是为竖直显示。
	 */

	public void setVertical(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setVertical(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetVertical(getHandle(), value);
	}

	/**
	 * <p>
	 * 说明： 文字之间的间隔大小,此方法现已不再使用。
	 * </p>
	 * 
	 * @return 文字之间的间隔大小
	 */
	@Deprecated
	public double getTextSpaceing() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getTextSpaceing()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code; getTextSpacing reaches this same call.
		return ThemeLabelNative.jni_GetTextSpaceing(getHandle());
	}

	/**
	 * <p>
	 * 说明： 文字之间的间隔大小
	 * </p>
	 * 
	 * @return 文字之间的间隔大小
	 */
	public double getTextSpacing() {

		// Correctly spelled alias that delegates, so it carries the same handle check.
		return this.getTextSpaceing();
	}

	/**
	 * <p>
	 * 说明： 文字之间的间隔大小,此方法现已不再使用。
	 * </p>
	 * @param value
	 *            文字之间的间隔大小
	 */
	@Deprecated
	public void setTextSpaceing(double value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setTextSpaceing(double value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any double is forwarded; no range check is made.
		ThemeLabelNative.jni_SetTextSpaceing(getHandle(), value);

	}

	/**
	 * <p>
	 * 说明： 文字之间的间隔大小
	 * </p>
	 * @param value
	 *            文字之间的间隔大小
	 */
	public void setTextSpacing(double value) {
		// Correctly spelled alias for setTextSpaceing.
		this.setTextSpaceing(value);
	}

	/**
	 * 释放该专题图注记的资源。
	 * 
	 */
	@Override
	public void dispose() {
		// An object wrapping a handle owned elsewhere, built with isDisposable false, cannot be
		// disposed and throws UnsupportedOperationException.
		if (!getIsDisposable()) {
			String info = ResourceStrings.getMessage("dispose()",
					"Handle_UndisposableObject", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new UnsupportedOperationException(info);
		}

		// The native object is deleted before clearHandle releases the Java-side caches. Once the
		// handle is zero, a second dispose does nothing.
		if (getHandle() != 0) {
			ThemeLabelNative.jni_Delete(getHandle());
			clearHandle();
		}

	}

	/**
	 * 返回专题图注记的字符串表示，描述对象的一些属性信息。
	 * 
	 * @return 返回结果类似于 "{AlongLineDirection =...,
	 *         IsSmallGeometryLabeled = ...BackShape = ..., .......".
	 */
	@Override
	public String toString() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Each part comes from a live getter, so the call throws if the handle is cleared.
		// getBackStyle and getLeaderLineStyle may create and cache their wrappers as a side
		// effect.
		StringBuffer str = new StringBuffer();
		str.append("{AlongLineDirection ="); //$NON-NLS-1$
		str.append(getAlongLineDirection().name());

		str.append(",IsSmallGeometryLabeled = "); //$NON-NLS-1$
		str.append(isSmallGeometryLabeled());

		str.append("BackShape = "); //$NON-NLS-1$
		str.append(getBackShape().name());

		str.append(",BackStyle = "); //$NON-NLS-1$
		str.append(getBackStyle());

		str.append(",Count = "); //$NON-NLS-1$
		str.append(getCount());

		str.append(",IsAlongLine = "); //$NON-NLS-1$
		str.append(isAlongLine());

		str.append(",IsAngleFixed = "); //$NON-NLS-1$
		str.append(isAngleFixed());

		str.append(",IsFlowEnabled = "); //$NON-NLS-1$
		str.append(isFlowEnabled());

		str.append(",IsRepeatIntervalFixed = "); //$NON-NLS-1$
		str.append(isRepeatIntervalFixed());

		str.append(",IsLeaderLineDisplayed = "); //$NON-NLS-1$
		str.append(isLeaderLineDisplayed());

		str.append(",isOverlapAvoided = "); //$NON-NLS-1$
		str.append(isOverlapAvoided());

		str.append(",LabelExpression = "); //$NON-NLS-1$
		str.append(getLabelExpression());

		str.append(",LabelRepeatInterval = "); //$NON-NLS-1$
		str.append(getLabelRepeatInterval());

		str.append(",LeaderLineStyle = "); //$NON-NLS-1$
		str.append(getLeaderLineStyle());

		str.append(",MaxLabelLength = "); //$NON-NLS-1$
		str.append(getMaxLabelLength());

		str.append(",OffsetX = "); //$NON-NLS-1$
		str.append(getOffsetX());

		str.append(",OffsetY = "); //$NON-NLS-1$
		str.append(getOffsetY());

		str.append(",OverLengthMode = "); //$NON-NLS-1$
		str.append(getOverLengthMode().name());

		str.append(",RangeExpression = "); //$NON-NLS-1$
		str.append(getRangeExpression());

		str.append(",UniqueExpression = "); //$NON-NLS-1$
		str.append(getUniqueExpression());

		// 是否对点注记进行多行文本对齐优化
		str.append(",getIsOptimizeMutilineAlignment = "); //$NON-NLS-1$
		str.append(isOptimizeMutilineAlignment());

		str.append("}\n"); //$NON-NLS-1$
		return str.toString();
	}

	/**
	 * <p>
	 * 获取是否要躲避线状对象周围所有一圈的范围。此方法现已不再使用。
	 * </p>
	 * 
	 * @see #isAllDirectionsOverlappedAvoided()
	 * @return 是否要躲避线状对象周围所有一圈的范围
	 */
	@Deprecated
	public boolean isAllDirectionsOverlapedAvoided() {
		// Misspelled alias that forwards to isAllDirectionsOverlappedAvoided.
		return this.isAllDirectionsOverlappedAvoided();
	}

	/**
	 * <p>
	 * 获取是否要躲避线状对象周围所有一圈的范围。
	 * </p>
	 * 
	 * @see #setAllDirectionsOverlappedAvoided(boolean)
	 * @return 是否要躲避线状对象周围所有一圈的范围
	 */
	public boolean isAllDirectionsOverlappedAvoided() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsAllDirectionOverlap(getHandle());
	}

	/**
	 * <p>
	 * 此方法现已不再使用。
	 * </p>
	 * 设置是否要躲避线状对象周围所有一圈的范围。
	 * 
	 * @param value 是否要躲避线状对象周围所有一圈的范围
	 */
	@Deprecated
	public void setAllDirectionsOverlapedAvoided(boolean value) {
		// Misspelled alias that forwards to setAllDirectionsOverlappedAvoided.
		this.setAllDirectionsOverlappedAvoided(value);
	}

	/**
	 * <p>
	 * 设置是否要躲避线状对象周围所有一圈的范围。
	 * </p>
	 * 
	 * @param value 是否要躲避线状对象周围所有一圈的范围
	 */
	public void setAllDirectionsOverlappedAvoided(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetAllDirectionOverlaped(getHandle(), value);

	}

	/**
	 * 获取沿线注记单词之间空白字符的统计方式。
	 * 
	 * @return 一个值，此沿线注记单词之间空白字符的统计方式
	 */
	public double getAlongLineSpaceRatio() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getAlongLineSpaceRatio()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetAlongLineSpaceRatio(getHandle());
	}

	/**
	 * 设置沿线注记单词之间空白字符的统计方式。
	 * @param value 此沿线注记单词之间空白字符的统计方式
	 */
	public void setAlongLineSpaceRatio(double value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setAlongLineSpaceRatio()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any double is forwarded; no range check is made.
		ThemeLabelNative.jni_SetAlongLineSpaceRatio(getHandle(), value);

	}

	/**
	 * 从指定的 XML 字符串中解析并设置对象的属性。
	 * 
	 * @param value
	 *            XML 字符串。
	 * @return 如果操作成功，则为 true；否则为false。
	 */
	@Override
	public boolean fromXML(String value) {
		// Caches are refreshed only when the base class reports a successful parse. The two cached
		// GeoStyle wrappers are released so their getters rebuild them from the new native state.
		// Items are rebuilt from the new boundary count, and the unique and range collections
		// reload their lists.
		boolean result = super.fromXML(value);
		if (result) {

			if (backStyle != null) {
				GeoStyleFactory.release(backStyle);
				backStyle = null;
			}
			if (leaderLineStyle != null) {
				GeoStyleFactory.release(leaderLineStyle);
				leaderLineStyle = null;
			}

			reloadItems();

			uniqueItems.refreshLabelItemsList();
			rangeItems.refreshLabelItemsList();

		}
		return result;
	}

	/**
	 * 获取分段方式。
	 */
	public RangeMode getRangeMode() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getRangeMode()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read from native code, so it reflects state loaded by fromXML as well as state set by
		// makeDefault.
		int temp = ThemeLabelNative.jni_GetRangeMode(getHandle());
		RangeMode rangeModeTemp = (RangeMode) EnumHelper.parse(RangeMode.class,
				temp);
		return rangeModeTemp;
	}

	/**
	 * 获取用户自定义分段模式的间隔。
	 */
	public double getCustomInterval() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getCustomInterval()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		double value = ThemeLabelNative.jni_GetCustomInterval(getHandle());
		return value;
	}

	
	@Override
	protected void clearHandle() {
		// Releases each Java-side cache in turn: item styles, the two GeoStyle wrappers, the mixed
		// style and matrix wrappers, the uniform text style, and the unique and range collections.
		// The handle is zeroed last, after which the handle checks in the public methods throw.
		if (items != null) {
			clearItems();
			items = null;
		}
		if (backStyle != null) {
			GeoStyleFactory.release(backStyle);
			backStyle = null;
		}

		if (leaderLineStyle != null) {
			GeoStyleFactory.release(leaderLineStyle);
			leaderLineStyle = null;
		}

		if (uniformMixedStyle != null) {
			uniformMixedStyle.clearHandle();
			uniformMixedStyle = null;
		}

		if (labels != null) {
			labels.clearHandle();
			labels = null;
		}

		if (uniformStyle != null) {
			TextStyleFactory.release(uniformStyle);
			uniformStyle = null;
		}
		uniqueItems.clearHandle();
		rangeItems.clearHandle();

		textExtentInflation = null;
		setHandle(0);
	}

	/**
	 * Package access to the live list itself; the copy constructor reads its size.
	 */
	ArrayList getItems() {
		return items;
	}

	/**
	 * The only writer of the parent field.
	 */
	void setParent(ThemeLabel themeLabel) {
		parent = themeLabel;
	}

	/**
	 * Each placeholder releases its style before the list is emptied.
	 */
	private void clearItems() {
		int count = items.size();
		for (int i = 0; i < count; i++) {
			((ThemeLabelItem) items.get(i)).releaseStyle();
		}
		items.clear();
	}

	/**
	 * Drops the current placeholders and creates one per native segment, as reported by getCount.
	 */
	private void reloadItems() {
		if (items != null) {
			clearItems();
		}
		int count = getCount();
		for (int i = 0; i < count; i++) {
			ThemeLabelItem item = new ThemeLabelItem(this);
			items.add(item);
		}
	}

	/**
	 * Native code writes one style handle per segment into an array sized by getCount, and each
	 * item is rebound to the handle at its index. The items list must already hold getCount
	 * entries, which is why callers insert or remove placeholders before calling this.
	 */
	private void applyStyleHandles() {
		int count = getCount();
		long[] handles = new long[count];
		ThemeLabelNative.jni_GetStylesHandle(getHandle(), handles);
		for (int i = 0; i < count; i++) {
			getItem(i).setStyleHandle(handles[i]);
		}
	}

	/**
	 * Restores native defaults; the default constructor calls it right after creating the handle.
	 */
	private void reset2() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("reset()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		ThemeLabelNative.jni_Reset(getHandle());
	}

	/**
	 * Used only by makeDefault to record the mode on a newly wrapped theme.
	 */
	private void setRangeMode(RangeMode rangeModeValue) {
		this.rangeMode = rangeModeValue;
	}
	
	
	/**
	 * <p>
	 * 返回专题图注记是否为注记表达式。
	 * </p>
	 * 
	 * @return 是否为注记表达式
	 */
	public boolean isTextExpression() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("isTextExpression()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetIsTextExpression(getHandle());
	}

	/**
	 * 设置是否为注记表达式。
	 * 
	 * @param value 一个布尔值。如果为注记表达式，设为true；否则为false
	 */
	public void setTextExpression(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("setisTextExpression(boolean value)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetIsTextExpression(getHandle(), value);
	}
	
	
	
	
	
	/**
	 * 返回注记表达式所有分隔字符。如注记表达式"%区号%-%电话号码%"返回“-”。
	 * @return 返回注记表达式所有分隔字符。
	 */
	public char getSplitSeparator(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("getSplitSeparator()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// A single char read live from native code.
		return ThemeLabelNative
				.jni_GetSplitSeparator(getHandle());
	}
	
	/**
	 * 设置注记表达式所有分隔字符。如注记表达式"%区号%-%电话号码%"返回“-”。
	 * @param value 注记表达式的分隔字符
	 */
	public void setSplitSeparator(char value){
		if (getHandle() == 0) {
			String info = ResourceStrings
					.getMessage("setSplitSeparator(char value)", "Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		
		
		// Any char is forwarded; no validation is made.
		ThemeLabelNative.jni_SetSplitSeparator(getHandle(), value);
	}
	
	/**
     * 获取单值专题图项集合
     *
     * @return 专题图单值项集合
     */
    public ThemeLabelUniqueItems getUniqueItems() {
    	// Returns the collection built in the constructor; unlike most accessors, there is no
    	// handle check.
    	return uniqueItems;
	}
    
    /**
     * 获取分段专题图项集合
     *
     * @return 专题图分段项集合
     */
    public ThemeLabelRangeItems getRangeItems() {
    	// Returns the collection built in the constructor without a handle check.
    	return rangeItems;
	}
    
    
    /**
	 * <p>
	 * specifies whether the label is drawn on the top of thematic layer.
	 * </p>
	 * 
	 * @return A Boolean value indicating whether the label is drawn on the top of thematic layer. 
	 */
	public boolean isOnTop() {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsOnTop(getHandle());
	}

	/**
	 * <p>
	 * specifies whether the label is drawn on the top of thematic layer.
	 * </p>
	 * @param value A Boolean value indicating whether the label is drawn on the top of thematic layer.
	 */
	public void setOnTop(boolean value) {
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}

		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetOnTop(getHandle(), value);

	}
	
	
	/**
	 * 生成默认的单值（唯一值）专题图注记
	 * @param dataset 专题图数据集。
	 * @param uniqueExpression 单值表达式。
	 * @param startColor 颜色渐变模式。为null时，使用黄色到红色渐变。
	 * @param joinItems 连接项，可为null。
	 * @return 如果创建成功，则为 ThemeLabel；否则为 null。
	 */
	public static ThemeLabel makeDefault(DatasetVector dataset,
			   String uniqueExpression, ColorGradientType startColor,
			   JoinItems joinItems){
		// Unlike the range form, a null dataset is rejected explicitly before its handle is read.
		if (dataset == null) {
			String info = ResourceStrings.getMessage("dataset",
					"Global_ArgumentNull", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		long datasetHandle = HandleHelper.getHandle(dataset);
		int colorHandle;
		long joinItemsHandle;
		if (datasetHandle == 0) {
			String info = ResourceStrings.getMessage("dataset",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
		// The unique expression must have non-whitespace text; null or blank throws.
		if (uniqueExpression == null || uniqueExpression.trim().length() == 0) {
			String info = ResourceStrings.getMessage("uniqueExpression",
					"Global_StringIsNullOrEmpty", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}

		// Missing joins are replaced with a new empty JoinItems so native code gets a valid
		// handle.
		JoinItems join = joinItems;
		if (join == null) {
			join = new JoinItems();
		}

		joinItemsHandle = HandleHelper.getHandle(join);
		if (joinItemsHandle == 0) {
			String info = ResourceStrings.getMessage("joinItems",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalArgumentException(info);
		}
	
		// A null start colour falls back to YELLOWRED, as in the range form.
		ColorGradientType colorTemp = startColor;
		if (colorTemp == null) {
			colorTemp = ColorGradientType.YELLOWRED;
		}
		colorHandle = EnumHelper.getValue(colorTemp);

		// No range mode is recorded here. A zero handle gives null; otherwise the handle
		// constructor sizes items from the native boundaries.
		long handle = ThemeLabelNative.jni_MakeUniqueDefault(datasetHandle,
				uniqueExpression, joinItemsHandle, 
				colorHandle);
		if (handle != 0) {
			return new ThemeLabel(handle, true);
		}
		return null;
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It means the range of the words string placed on the curve around the tangent.
	 * @return the range of the words string placed on the curve around the tangent.
	 */
	
	public int getAlongLineWordAngleRange(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Integer read live from native code.
		return ThemeLabelNative.jni_GetAlongLineWordAngleRange(getHandle());
	}
	
	
	/**
	 * This property is available only for the place-along line mode of line labels. It means the range of the words string placed on the curve around the tangent.
	 * @param angleRange the range of the words string placed on the curve around the tangent.
	 */
	public void setAlongLineWordAngleRange(int angleRange){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any int is forwarded; no range check is made.
		ThemeLabelNative.jni_SetAlongLineWordAngleRange(getHandle(), angleRange);
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It decides whether to resample the line object before calculating the label placement.
	 * @return whether the line object is resampled.
	 */
	public boolean isAlongLineResampleSmooth(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsAlongLineResampleSmooth(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It decides whether to resample the line object before calculating the label placement.
	 * @param resampleSmooth whether the line object is resampled.
	 */
	public void setAlongLineResampleSmooth(boolean resampleSmooth){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetAlongLineResampleSmooth(getHandle(), resampleSmooth);
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the resample tolerance.
	 * @return the resample tolerance.
	 */
	public double getAlongLineResampleTolerance(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetAlongLineResampleTolerance(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the resample tolerance.
	 * @param resampleTolerance the resample tolerance.
	 */
	public void setAlongLineResampleTolerance(double resampleTolerance){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any double is forwarded, including zero or negative values.
		ThemeLabelNative.jni_SetAlongLineResampleTolerance(getHandle(), resampleTolerance);
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the smoothness of the resampled points.
	 * @return the smoothness of the resampled points.
	 */
	public int getAlongLineSmoothness(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetAlongLineSmoothness(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the smoothness of the resampled points.
	 * @param smoothness the smoothness of the resampled points.
	 */
	public void setAlongLineSmoothness(int smoothness){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any int is forwarded; no range check is made.
		ThemeLabelNative.jni_SetAlongLineSmoothness(getHandle(), smoothness);
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. The RarefyPoints is used for simplifying the contour of the rendered line object.
	 * @return whether the points are rarefied.
	 */
	public boolean isRarefyPoints(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_IsRarefyPoints(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. The RarefyPoints is used for simplifying the contour of the rendered line object.
	 * @param rarefyPoints whether the points are rarefied.
	 */
	public void setRarefyPoints(boolean rarefyPoints){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Forwarded unchanged to native code.
		ThemeLabelNative.jni_SetRarefyPoints(getHandle(), rarefyPoints);
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the radius used when rarefying points.
	 * @return the rarefy radius.
	 */
	public double getRarefyPointsRadius(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetRarefyPointsRadius(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the radius used when rarefying points.
	 * @param rarefyPointsRadius the rarefy radius.
	 */
	public void setRarefyPointsRadius(double rarefyPointsRadius){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any double is forwarded; no range check is made.
		ThemeLabelNative.jni_SetRarefyPointsRadius(getHandle(), rarefyPointsRadius);
	}

	/**
	 * This property is available only for the place-along line mode of line labels. It is the threshold used when rarefying points.
	 * @return the rarefy threshold.
	 */
	public int getRarefyThreshold(){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Read live from native code each time.
		return ThemeLabelNative.jni_GetRarefyThreshold(getHandle());
	}
	
	/**
	 * This property is available only for the place-along line mode of line labels. It is the threshold used when rarefying points.
	 * @param rarefyThreshold the rarefy threshold.
	 */
	public void setRarefyThreshold(int rarefyThreshold){
		if (getHandle() == 0) {
			String info = ResourceStrings.getMessage("toString()",
					"Handle_ObjectHasBeenDisposed", "mapping_resources"); //$NON-NLS-1$ //$NON-NLS-2$
			throw new IllegalStateException(info);
		}
		// Any int is forwarded; no range check is made.
		ThemeLabelNative.jni_SetRarefyThreshold(getHandle(), rarefyThreshold);
	}
}
