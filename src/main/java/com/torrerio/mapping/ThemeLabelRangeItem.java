/*
 * Holds one range of a label theme (a start value, an end value, a caption, a text style, a
 * visibility flag and caption offsets) in one of two modes chosen at construction. A detached
 * item, made by any public constructor, keeps every value in its own fields. An attached item,
 * made by the package-private constructor for a ThemeLabelRangeItems owner, finds its position
 * with indexOf(this) in the owner's list and reads and writes the values through ThemeLabelNative
 * calls on the owner's theme-label handle. Every accessor of an attached item first checks that
 * the item is still in the list and that the handle is nonzero, throwing IllegalStateException
 * otherwise. Start and end values live in one shared breakpoint array, so an item's end is also
 * the next item's start.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

/**
 * <p>
 * 标签专题图范围项类。
 * </p>
 */
public class ThemeLabelRangeItem {
	// 拥有当前范围项的对象
	private ThemeLabelRangeItems rangeItems;
	// 是否作为rangeItems的一员
	private boolean attached;

	// 字段缓存
	private String caption = "UntitledThemeLabelRangeItem";
	/**
	 * Attached items leave this null until getStyle first fetches the native style; each detached
	 * constructor fills it with its own TextStyle.
	 */
	private TextStyle style = null;
	private boolean visible = true;
	/**
	 * Used only while detached; an attached item reads its bounds from the native breakpoint array
	 * instead.
	 */
	private double start = ThemeRangeValues.DEFAULT_START;
	private double end = ThemeRangeValues.DEFAULT_END;
	/**
	 * Offsets are passed to the native side only through setOffsetX and setOffsetY; no constructor
	 * sends them there.
	 */
	private double offsetX = 0.0;
	private double offsetY = 0.0;

	/**
	 * 构造一个标签专题图的范围项对象
	 */
	public ThemeLabelRangeItem() {
		// A fresh TextStyle with setIsDisposable(false) is the default style, so a detached item
		// never returns a null style from getStyle.
		TextStyle temp = new TextStyle();
		DisposableUtils.setIsDisposable(temp, false);
		style = temp;
		attached = false;

	}

	/**
	 * 构造一个标签专题图的范围项对象
	 * 
	 * @param start
	 *            起始值。
	 * @param end
	 *            结束值。
	 * @param style
	 *            当前项的文本风格。
	 */
	public ThemeLabelRangeItem(double start, double end, TextStyle style) {
		String errorMessage;
		if (style == null) {
			// The null check comes before the handle check, so a null style gets the argument-null
			// message and not the disposed message.
			errorMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		// 对参数合法性的检查
		if (HandleHelper.getHandle(style) == 0) {
			// A zero handle means the caller's style has already been released, and cloning it
			// would have nothing to copy.
			errorMessage = ResourceStrings.getString(
					"style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		this.start = start;
		this.end = end;
		// The item stores the result of style.clone() rather than the caller's object, so the
		// caller's reference and the item's style are separate objects.
		TextStyle tempStyle = style.clone();
		DisposableUtils.setIsDisposable(tempStyle, false);
		this.style = tempStyle;
		attached = false;
	}

	/**
	 * 构造一个标签专题图的范围项对象
	 * 
	 * @param start
	 *            起始值。
	 * @param end
	 *            结束值。
	 * @param style
	 *            当前项的文本风格。
	 * @param caption
	 *            标题。
	 */
	public ThemeLabelRangeItem(double start, double end, TextStyle style,
			String caption) {
		String errorMessage;
		if (style == null) {
			errorMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		// 对参数合法性的检查
		if (HandleHelper.getHandle(style) == 0) {
			errorMessage = ResourceStrings.getString(
					"style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		// trim() makes a caption of only spaces, such as "   ", count as empty, and it is rejected
		// just like null.
		if (caption == null || caption.trim().length() == 0) {
			errorMessage = ResourceStrings.getString("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}

		this.start = start;
		this.end = end;
		this.caption = caption;
		// Explicitly zero here; the six-argument constructor is the one that takes caller offsets.
		offsetX = 0;
		offsetY = 0;

		TextStyle tempStyle = style.clone();
		DisposableUtils.setIsDisposable(tempStyle, false);
		this.style = tempStyle;
		attached = false;
	}

	/**
	 * 构造一个标签专题图的范围项对象
	 * 
	 * @param start
	 *            起始值。
	 * @param end
	 *            结束值。
	 * @param style
	 *            当前项的文本风格。
	 * @param caption
	 *            标题。
	 * @param offsetX
	 *            标题的X坐标偏移量。
	 * @param offsetY
	 *            标题的Y坐标偏移量。
	 */
	public ThemeLabelRangeItem(double start, double end, TextStyle style,
			String caption, double offsetX, double offsetY) {
		String errorMessage;
		if (style == null) {
			errorMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		if (HandleHelper.getHandle(style) == 0) {
			errorMessage = ResourceStrings.getString(
					"style",
					"Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		if (caption == null || caption.trim().length() == 0) {
			errorMessage = ResourceStrings.getString("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}

		this.start = start;
		this.end = end;
		this.caption = caption;
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		TextStyle tempStyle = style.clone();
		DisposableUtils.setIsDisposable(tempStyle, false);
		this.style = tempStyle;
		attached = false;
	}

	/**
	 * 使用一个已有的 ThemeLabelRangeItem 对象来创建新的 ThemeLabelRangeItem 对象。
	 * 
	 * @param themeLabelItem
	 *            指定的用来创建 ThemeLabelRangeItem 对象的 ThemeLabelRangeItem 对象。
	 */
	public ThemeLabelRangeItem(ThemeLabelRangeItem themeLabelItem) {
		String propertyName;
		if (themeLabelItem == null) {
			propertyName = ResourceStrings.getString("ThemeLabelRangeItem",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(propertyName);
		}
		// 对参数合法性的检查
		if (themeLabelItem.attached) {
			// An attached source is only copied when its owner collection still has a live handle;
			// a detached source skips both checks.
			if (HandleHelper.getHandle(themeLabelItem.rangeItems) == 0) {
				propertyName = ResourceStrings
						.getString("ThemeLabelRangeItem",
								"Global_ArgumentObjectHasBeenDisposed",
								"mapping_resources");
				throw new IllegalArgumentException(propertyName);
			} else {
				// indexOf returns -1 when the source has been removed from its collection, and
				// every getter below would then throw, so it fails early with an argument error
				// instead.
				int index = themeLabelItem.rangeItems.getItems().indexOf(
				// 对象已被从范围项集合中移除
						themeLabelItem);
				if (index == -1) {
					propertyName = ResourceStrings.getString(
							"ThemeLabelRangeItem",
							"Handle_ObjectHasBeenDisposed", "mapping_resources");
					throw new IllegalArgumentException(propertyName);
				}
			}
		}

		// The values are read through the getters and not the fields, so an attached source gives
		// its current native values and a detached source gives its cached ones.
		this.start = themeLabelItem.getStart();
		this.end = themeLabelItem.getEnd();
		visible = themeLabelItem.isVisible();
		caption = themeLabelItem.getCaption();
		this.offsetX = themeLabelItem.getOffsetX();
		this.offsetY = themeLabelItem.getOffsetY();

		// The copy always becomes detached and owns its own clone of the style, so it stays usable
		// after the source's collection is released.
		TextStyle style = themeLabelItem.getStyle();
		TextStyle newStyle = style.clone();
		DisposableUtils.setIsDisposable(newStyle, false);
		this.style = newStyle;
		attached = false;
	}

	/**
	 * Only the collection creates attached items; no value is cached here, and every getter defers
	 * to the native side from now on.
	 */
	ThemeLabelRangeItem(ThemeLabelRangeItems rangeItems) {
		this.rangeItems = rangeItems;
		attached = true;
	}

	/**
	 * 获取当前项的标题。
	 * 
	 * <p>
	 * 未附属于范围项集合且标题为 null 时返回空字符串。
	 * </p>
	 * 
	 * @return 当前项的标题字符串。
	 */
	public String getCaption() {
		// The empty-string default is what a detached item returns if the caption were ever null,
		// although every constructor and setCaption keep it non-null.
		String returnValue = "";
		if (attached){
			// The position is looked up on each call rather than stored, so the item follows the
			// list when other items are inserted or removed before it.
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getCaption()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// The handle belongs to the owner's theme label, not to the item; the item index
			// selects which range the native call touches.
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getCaption()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// For an attached item the cached caption field is ignored, and the native caption at
			// this index is returned.
			returnValue = ThemeLabelNative
					.jni_GetCaptionAt(labelHandle, itemIndex);
		}else{
			returnValue = (caption == null) ? "" : caption;
		}
		return returnValue;
	}

	/**
	 * 设置当前项的标题。
	 * 
	 * <p>
	 * 标题不能为 null 或空字符串。
	 * </p>
	 * 
	 * @param caption
	 *            当前项的标题。
	 */
	public void setCaption(String caption) {
		// Validation comes first, so an invalid caption is rejected before any attachment check
		// and neither store is changed.
		if (caption == null || caption.trim().length() == 0) {
			String errorMessage = ResourceStrings.getString("caption",
					"Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setCaption(String caption)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setCaption(String caption)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			ThemeLabelNative.jni_SetCaptionAt(labelHandle, itemIndex, caption);
		}
		// Written in both modes, so the cache matches the native value if the item is later read
		// while detached.
		this.caption = caption;
	}

	/**
	 * 获取文本的风格。 即文本风格类 。
	 * 
	 * <p>
	 * 指定字体（包括字体名，字号），颜色和旋转角度等信息。此风格同时将应用于文本的背景。
	 * 
	 * 以 TextStyle 作风格。
	 * </p>
	 * 
	 * @return 当前标签专题图范围项的 TextStyle 对象
	 */

	public TextStyle getStyle() {
		long styleHandle = 0;
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getStyle()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getStyle()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// A lazy fetch happens only while the cached style is null, for example right after
			// construction as an attached item or after releaseStyle; later calls return the same
			// wrapper.
			if (style == null) {
				styleHandle = ThemeLabelNative.jni_GetStyleAt(labelHandle, itemIndex);
				// A zero native handle leaves style null, so an attached getStyle can return null.
				if (styleHandle != 0) {
					style = TextStyleFactory.create(styleHandle);
				}
			}
		}
		return style;

	}

	/**
	 * 设置文本的风格。 即文本风格类 。
	 * 
	 * <p>
	 * 指定字体（包括字体名，字号），颜色和旋转角度等信息。此风格同时将应用于文本的背景。
	 * 
	 * 以 TextStyle 作风格。
	 * </p>
	 * 
	 * @param textStyle
	 *            文本的风格。
	 */
	public void setStyle(TextStyle textStyle) {
		// The attachment checks run before the argument checks, so a removed or released item
		// reports a state error even when textStyle is also null.
		int itemIndex = -1;
		long labelHandle = 0;
		if (attached) {
			itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setStyle(TextStyle textStyle)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setStyle(TextStyle textStyle)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
		}
		String errorMessage = "";
		if (textStyle == null) {
			errorMessage = ResourceStrings.getString("textStyle",
					"Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		if (HandleHelper.getHandle(textStyle) == 0) {
			errorMessage = ResourceStrings.getString("textStyle",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(errorMessage);
		}
		// The stored style is always the result of textStyle.clone(), never the caller's own
		// object.
		TextStyle textStyleTemp = textStyle.clone();
		if (attached) {
			// Attached items hand the clone's handle to the native range at itemIndex; the cached
			// style field is not replaced on this path.
			long styleHandle = HandleHelper.getHandle(textStyleTemp);
			ThemeLabelNative.jni_SetStyleAt(labelHandle, itemIndex, styleHandle);
		} else {
			// Detached items cache the clone and keep it with setIsDisposable(false), the same way
			// the constructors treat their style.
			DisposableUtils.setIsDisposable(textStyleTemp, false);
			long styleHandle = HandleHelper.getHandle(textStyleTemp);
			if (style == null) {
				style = textStyleTemp;
			} else {
				// When a style is already cached, the existing wrapper is re-pointed at the
				// clone's handle instead of being replaced, so references returned earlier by
				// getStyle show the new style.
				TextStyleFactory.setHandle(style, styleHandle);
			}
		}
	}

	/**
	 * 获取当前项是否可见。
	 * 
	 * <p>
	 * 为 true 时，表示当前项中的标签、背景、引线可见；否则不可见。
	 * </p>
	 * 
	 * @return 当前项是否可见。
	 */

	public boolean isVisible() {
		// The detached default comes from the field, which starts true and changes only through
		// setVisible.
		boolean isVisible = visible;
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getIsVisible()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getIsVisible()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// The cached visible field is not consulted while attached, even though setVisible
			// keeps it updated.
			isVisible = ThemeLabelNative.jni_GetIsVisibleAt(labelHandle,itemIndex);
		}
		return isVisible;

	}

	/**
	 * 设置当前项是否可见。
	 * 
	 * <p>
	 * 为 true 时，表示当前项中的标签、背景、引线可见；否则不可见。
	 * </p>
	 * 
	 * @param value
	 *            当前项是否可见。
	 */

	public void setVisible(boolean value) {
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setIsVisible(boolean value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setIsVisible(boolean value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			ThemeLabelNative.jni_SetIsVisibleAt(labelHandle, itemIndex, value);
		}
		// Updated in both modes so a detached read returns the last value set.
		visible = value;
	}

	/**
	 * 设置当前项的起始值。
	 * 
	 * <p>
	 * 起始值必须在其前一项的起始值和当前项的结束值之间。
	 * </p>
	 * 
	 * @param start
	 *            起始值。
	 */

	public void setStart(double start) {
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setStart(double start)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setStart(double start)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// For item 0 the lower bound stays at MIN_VALUE, since there is no earlier breakpoint
			// to compare against.
			double startValue = ThemeRangeValues.MIN_VALUE;
			double min = ThemeRangeValues.MIN_VALUE;
			// Breakpoint i is item i's start, so the bound from below is breakpoint i-1, which is
			// the previous item's start.
			if (itemIndex > 0) {
				startValue = ThemeLabelNative.jni_GetValueAt(labelHandle,itemIndex - 1);
				min = startValue;
			}
			// Breakpoint i+1 is this item's end; a start at or past it would leave an empty or
			// reversed range.
			double endValue = ThemeLabelNative.jni_GetValueAt(labelHandle, itemIndex + 1);
			double max = endValue;
			// Both bounds are exclusive. Example with breakpoints [0, 10, 20, 30] and item 1: min
			// is 0 and max is 20, so 15 is accepted and 0 or 20 is rejected.
			if (start <= min || start >= max) {
				String paramName = "start";
				// start 必须大于前一项的起始值，且小于当前项的结束值。
				String resourceName = "mapping_resources";
				String resourceId = "ThemeLabelItem_InvalidStartValue";
				String message = ResourceStrings.getString(paramName,
						resourceId, resourceName);
				throw new IllegalArgumentException(message);
			}
			// Writing breakpoint i also moves the previous item's end, since the two items share
			// that value. In the example above the previous item becomes 0 to 15.
			ThemeLabelNative.jni_SetValueAt(labelHandle, itemIndex, start);
		}

		// A detached item does no range check at all, so any start, even one above end, is stored.
		this.start = start;
	}

	/**
	 * 设置当前段的结束值。
	 * 
	 * <p>
	 * 结束值必须在当前段的起始值和其后一段的结束值之间。更改当前段的结束值会影响到其后一段的起始值的改变。
	 * </p>
	 * 
	 * @param end
	 *            结束值。
	 */

	public void setEnd(double end) {
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setEnd(double end)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long lableHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (lableHandle == 0) {
				String propertyName = "setEnd(double end)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// For the last item the upper bound stays at MAX_VALUE, since no following range
			// limits it.
			double endValue = ThemeRangeValues.MAX_VALUE;
			double min = ThemeRangeValues.MAX_VALUE;
			// getCount() - 1 is the last index; any other item is bounded by breakpoint i+2, which
			// is the next item's end.
			if (itemIndex != rangeItems.getCount() - 1) {
				endValue = ThemeLabelNative.jni_GetValueAt(lableHandle,itemIndex + 2);
				min = endValue;
			}

			// Breakpoint i is this item's start and becomes the lower bound. In this method the
			// names min and max hold the upper and lower bound respectively.
			double startValue = ThemeLabelNative.jni_GetValueAt(lableHandle,itemIndex);
			double max = startValue;
			// Example with breakpoints [0, 10, 20, 30] and item 1 of 3: the lower bound is 10 and
			// the upper is 30, so 25 is accepted while 10 or 30 throws.
			if (end <= max || end >= min) {
				String paramName = "end";
				// end 必须大于当前段的起始值，且小于后一段的结束值。
				String resourceName = "mapping_resources";
				String resourceId;
				resourceId = "ThemeLabelItem_InvalidStartValue";
				String message = ResourceStrings.getString(paramName,
						resourceId, resourceName);
				throw new IllegalArgumentException(message);
			}
			// Breakpoint i+1 is shared with the next item's start, so in the example above the
			// next range becomes 25 to 30.
			ThemeLabelNative
					.jni_SetValueAt(lableHandle, itemIndex + 1, end);
		}
		// As with setStart, a detached item stores the value without comparing it to start.
		this.end = end;
	}

	/**
	 * 获取当前项的起始值。
	 * 
	 * @return 当前项的起始值。
	 */

	public double getStart() {
		// A detached item returns the field set by a constructor or by setStart.
		double returnValue = start;
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getStart()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getStart()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// The start of item i is breakpoint i in the native array.
			returnValue = ThemeLabelNative.jni_GetValueAt(labelHandle,itemIndex);
		}
		return returnValue;
	}

	/**
	 * 获取当前项的结束值。
	 * 
	 * @return 当前项的结束值。
	 */

	public double getEnd() {
		double returnValue = end;
		if (attached) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getEnd()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle =  HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getEnd()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// The end of item i is breakpoint i+1, the same value that the next item's getStart
			// returns.
			returnValue = ThemeLabelNative.jni_GetValueAt(labelHandle,itemIndex + 1);
		}
		return returnValue;

	}

	/**
	 * 设置标题在 X 坐标方向的偏移量。
	 * 
	 * @param offsetX
	 *            X 坐标方向的偏移量
	 */

	public void setOffsetX(double offsetX) {
		if (attached) {
			long labelHandle = 0;
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setOffsetXAt(double value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setOffsetXAt(double value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			ThemeLabelNative.jni_SetOffsetXAt(labelHandle, itemIndex, offsetX);
		}
		this.offsetX = offsetX;
	}

	/**
	 * 获取标题在 X 坐标方向的偏移量。
	 * 
	 * @return X 坐标方向的偏移量
	 */

	public double getOffsetX() {
		// The conditional returns offsetX unchanged, except that negative zero fails the test and
		// is returned as plain 0.
		double returnValue = (offsetX != 0) ? offsetX : 0;
		if (attached) {
			long labelHandle = 0;
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getOffsetX() ";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getOffsetX()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// An attached item returns the native offset, which can differ from the cached field,
			// since no constructor sends offsets to the native side.
			returnValue = ThemeLabelNative.jni_GetOffsetXAt(labelHandle,itemIndex);
		}
		return returnValue;
	}

	/**
	 * 设置标题在 Y 坐标方向的偏移量。
	 * 
	 * @param offsetY
	 *            Y 坐标方向的偏移量
	 */

	public void setOffsetY(double offsetY) {
		if (attached) {
			long labelHandle = 0;
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "setOffsetYAt(double value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "setOffsetYAt(double value)";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			ThemeLabelNative.jni_SetOffsetYAt(labelHandle, itemIndex, offsetY);
		}
		this.offsetY = offsetY;

	}

	/**
	 * 获取标题在 Y 坐标方向的偏移量。
	 * 
	 * @return Y 坐标方向的偏移量
	 */

	public double getOffsetY() {
		// Same as getOffsetX: the cached value, with negative zero returned as plain 0.
		double returnValue = (offsetY != 0) ? offsetY : 0;
		if (attached) {
			long labelHandle = 0;
			int itemIndex = rangeItems.getItems().indexOf(this);
			// 当前对象已被从范围项集合中移除
			if (itemIndex == -1) {
				String propertyName = "getOffsetY()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			// 所属标签专题图已被释放
			if (labelHandle == 0) {
				String propertyName = "getOffsetY()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			// The native offset at this index wins over the cached field for attached items.
			returnValue = ThemeLabelNative.jni_GetOffsetYAt(labelHandle,itemIndex);
		}
		return returnValue;
	}

	/**
	 * 重写Object类的toString方法，返回当前对象的字符串信息。
	 * 
	 * @return 当前对象的字符串信息。
	 */

	@Override
	public String toString() {
		// These checks repeat the ones in each getter, so a removed or released item fails before
		// any text is built.
		if (attached && rangeItems != null) {
			int itemIndex = rangeItems.getItems().indexOf(this);
			if (itemIndex == -1) {
				String propertyName = "toString()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
			long labelHandle = HandleHelper.getHandle(rangeItems.getThemeLabel());
			if (labelHandle == 0) {
				String propertyName = "toString()";
				String resourceId = "Handle_ObjectHasBeenDisposed";
				String resourceName = "mapping_resources";
				String errorMessage = ResourceStrings.getString(propertyName,
						resourceId, resourceName);
				throw new IllegalStateException(errorMessage);
			}
		}
		StringBuffer strb=new StringBuffer();
		// Each getter called below uses the same mode logic, so an attached item prints its native
		// values and a detached one its cached fields.
		strb.append("{Caption = "+getCaption());
		strb.append(",Start = "+getStart());
		strb.append(",End = "+getEnd());
		strb.append(",Visible = "+isVisible());
		// Relies on getStyle returning a non-null style; this holds for detached items from a
		// constructor and for attached items whose native style handle is nonzero.
		strb.append(",Style = "+getStyle().toString());
	    strb.append("}\n");
		return strb.toString();
	}

	/**
	 * Disposes the cached wrapper and clears it; for an attached item the next getStyle then
	 * rebuilds a wrapper from the native style.
	 */
	void releaseStyle() {
		if (style != null) {
			TextStyleFactory.dispose(style);
			style = null;
		}
	}

	/**
	 * Only an attached item with a cached style is re-pointed at the given native handle; a
	 * detached item, or one with no style yet, ignores the call.
	 */
	void attachStyleHandle(long handle){
		if (attached && style != null) {

			TextStyleFactory.attachHandle(style, handle);
		}
	}
}
