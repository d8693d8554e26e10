/*
 * Represents one item of a label theme, either as a detached holder of values or as a view onto an
 * item stored natively by a ThemeLabel. The attached flag picks the mode. Public constructors
 * build detached items whose caption, range, visibility, offsets and style live in fields. The
 * package-private constructor binds the item to a ThemeLabel, so accessors find the item's
 * position with themeLabel.getItems().indexOf(this) and read or write through ThemeLabelNative at
 * that index. Range values are held natively as one list of shared boundaries, with start at index
 * i and end at i+1, so neighbouring items share a boundary. Attached access throws
 * IllegalStateException once the item is no longer in the list or the theme handle is zero.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

/**
 * 
 * <p>
 * 标签专题图子项对象类，描述了专题图中一个标签子项的各项信息。
 * </p>
 * <p>
 * 标签专题图子项是对专题图中各标签的描述，通过标签子项可以获取标签内容，标签的风格及在指定属性值范围内标签的可见性等信息， 也可以通过标签子项设置所有标签的各种信息，如可见性，内容，风格等。
 * </p>
 * 
 */
@Deprecated
public class ThemeLabelItem {
    /**
     * 标签子项显示的内容
     */
    private String caption = "UntitledThemeLabelItem";

    /**
     * 标签子项显示风格
     */
    private TextStyle textStyle = null;

    /**
     * 标签子项可见性
     */
    private boolean visible = true;

    /**
     * 标签子项对应的值域起始区间
     */
    private double start = ThemeValueBounds.DEFAULT_ITEM_START;

    /**
     * 标签子项对应的值域终止区间
     */
    private double end = ThemeValueBounds.DEFAULT_ITEM_END;
    /**
     * The owning label theme, set only by the package-private constructor. Detached items leave it
     * null, and every use of it sits behind a check of attached, so a detached item never
     * dereferences it.
     */
    private ThemeLabel themeLabel = null;
    /**
     * Offsets of a detached item. The six-argument constructor and the offset setters fill them,
     * and the offset getters return them only when the item is not attached.
     */
    private double offsetX = 0.0;
    private double offsetY = 0.0;
    /**
     * Chooses the mode of every accessor. True routes reads and writes to the native theme by
     * index; false keeps them in these fields. Only the ThemeLabel constructor sets it true, and
     * copies made by the copy constructor are always detached.
     */
    private boolean attached = false;

    /**
     * 
     * 构造一个标签子项对象。
     * 
     */
    public ThemeLabelItem() {
        // A detached item starts with a style object of its own rather than null, so getStyle has
        // something to return before setStyle is ever called.
        this.textStyle = new TextStyle();
        DisposeAccessor.setIsDisposable(textStyle, false);
        this.attached = false;
    }

    /**
     * 
     * 构造一个标签子项对象。
     * 
     * @param start
     *            标签子项对应的值域起始区间
     * @param end
     *            标签子项对应的值域终止区间
     * @param style
     *            标签子项默认显示风格
     * 
     */
    public ThemeLabelItem(double start, double end, TextStyle style) {
        this.attached = false;

        // Both checks run before any field is assigned, so a null style or a style with a zero
        // handle leaves no half-built item. Throughout this class a handle of zero is treated as a
        // disposed object.
        if (style == null) {
            //"参数%s不能为空。"
            String argumentNullMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(argumentNullMessage);
        }
        if (HandleAccessor.getHandle(style) == 0) {
            //参数%s的句柄已经被销毁。
            String argumentTipsHasBeenDisposeMessage = ResourceStrings.getString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(argumentTipsHasBeenDisposeMessage);
        }

        this.start = start;
        this.end = end;
        // The item stores the result of clone() rather than the argument, so the caller's style
        // object and this item's field are different references. That copy is flagged as not
        // disposable, the same flag every detached style held here carries.
        TextStyle cppTextStyle = (TextStyle) style.clone();
        DisposeAccessor.setIsDisposable(cppTextStyle, false);
        this.textStyle = cppTextStyle;
    }

    /**
     * 
     * 构造一个标签子项对象。
     * 
     * @param start
     *            标签子项对应的值域起始区间
     * @param end
     *            标签子项对应的值域终止区间
     * @param style
     *            标签子项默认显示风格
     * @param caption
     *            标签子项显示的内容
     * 
     */
    public ThemeLabelItem(double start, double end, TextStyle style, String caption) {
        // Same style checks as the three-argument constructor, done before the caption check, so a
        // null style is reported even when the caption is also blank.
        if (style == null) {
            //"参数%s不能为空。"
            String argumentNullMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(argumentNullMessage);
        }
        if (HandleAccessor.getHandle(style) == 0) {
            //参数%s的句柄已经被销毁。
            String argumentTipsHasBeenDisposeMessage = ResourceStrings.getString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(argumentTipsHasBeenDisposeMessage);
        }

        // Blank captions are refused. Because of trim(), "   " fails just as "" does. The
        // three-argument constructor has no caption argument and keeps the default caption
        // instead.
        if (caption == null || caption.trim().length() == 0) {
            //参数为空或者空字符串
        	String captionStringIsNullOrEmpty = ResourceStrings.getString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
        	
            throw new IllegalArgumentException(captionStringIsNullOrEmpty);
        }

        this.start = start;
        this.end = end;
        this.caption = caption;
        this.offsetX = 0;
        this.offsetY = 0;
        TextStyle cppTextStyle = (TextStyle) style.clone();
        DisposeAccessor.setIsDisposable(cppTextStyle, false);
        this.textStyle = cppTextStyle;
        this.attached = false;
    }

    /**
     * 
     * 构造一个标签子项对象。
     * 
     * @param start
     *            标签子项对应的值域起始区间
     * @param end
     *            标签子项对应的值域终止区间
     * @param style
     *            标签子项默认显示风格
     * @param caption
     *            标签子项显示的内容
     * @param xOffset
     *            标签子项X偏移值
     * @param yOffset
     *            标签子项Y偏移值
     * 
     */
    public ThemeLabelItem(double start, double end, TextStyle style, String caption, double xOffset, double yOffset) {
        if (style == null) {
            //"参数%s不能为空。"
            String argumentNullMessage = ResourceStrings.getString("style", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(argumentNullMessage);
        }
        if (HandleAccessor.getHandle(style) == 0) {
            //参数%s的句柄已经被销毁。
            String argumentTipsHasBeenDisposeMessage = ResourceStrings.getString("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(argumentTipsHasBeenDisposeMessage);
        }

        // Validation order matches the four-argument constructor: style first, then caption. The
        // offsets themselves are accepted without any range check.
        if (caption == null || caption.trim().length() == 0) {
            //参数为空或者空字符串
        	String captionStringIsNullOrEmpty = ResourceStrings.getString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
        	
            throw new IllegalArgumentException(captionStringIsNullOrEmpty);
        }

        this.start = start;
        this.end = end;
        this.caption = caption;
        this.offsetX = xOffset;
        this.offsetY = yOffset;
        TextStyle cppTextStyle = (TextStyle) style.clone();
        DisposeAccessor.setIsDisposable(cppTextStyle, false);
        this.textStyle = cppTextStyle;
        this.attached = false;
    }

    /**
     * 构造附属于指定标签专题图的子项对象，其属性直接读写专题图。
     */
    ThemeLabelItem(ThemeLabel themeLabel) {
        // No style is created here. textStyle stays null until getStyle fetches it from the native
        // theme. The remaining fields keep their defaults, which the attached getters ignore.
        this.themeLabel = themeLabel;
        this.attached = true;

    }

    /**
     * 
     * 构造与指定的标签子项相同的一个新的标签子项对象。
     * 
     * @param item
     *            指定的标签专题图子项对象
     * 
     */
    public ThemeLabelItem(ThemeLabelItem item) {
        if (item == null) {
            //"参数%s不能为空。"
            String argumentNullMessage = ResourceStrings.getString("themeLabelItem", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(argumentNullMessage);
        }
        // An attached source is read below through its getters, which go to native storage by
        // index, so it is checked first. A zero theme handle or an item missing from the theme's
        // list raises IllegalArgumentException here, instead of IllegalStateException from a
        // getter.
        if(item.attached){
            if (HandleAccessor.getHandle(item.themeLabel) == 0){
                //参数%s的句柄已经被销毁。
                String argumentTipsHasBeenDisposeMessage = ResourceStrings.getString("themeLabelItem", "Global_ArgumentObjectHasBeenDisposed",
                        "mapping_resources");
                throw new IllegalArgumentException(argumentTipsHasBeenDisposeMessage);
            }else if (item.themeLabel.getItems().indexOf(item) == -1){
                //参数%s的句柄已经被销毁。
                String argumentTipsHasBeenDisposeMessage = ResourceStrings.getString("themeLabelItem", "Handle_ObjectHasBeenDisposed",
                        "mapping_resources");
                throw new IllegalArgumentException(argumentTipsHasBeenDisposeMessage);
            }
        }
        // Values come from the getters rather than the fields, so an attached source yields its
        // native values and a detached one its own fields.
        this.start = item.getStart();
        this.end = item.getEnd();
        this.visible = item.isVisible();
        this.caption = item.getCaption();
        this.offsetX = item.getOffsetX();
        this.offsetY = item.getOffsetY();
        // For an attached source, getStyle may fetch and cache the native style on that source
        // before it is cloned here.
        TextStyle cppTextStyle = item.getStyle().clone();
        DisposeAccessor.setIsDisposable(cppTextStyle, false);
        this.textStyle = cppTextStyle;
        // The copy is always detached, so later changes to it never reach the source's theme.
        this.attached = false;

    }

    /**
     * 
     * 获取标签专题图子项显示内容。
     * 
     * @return 标签子项显示内容
     * 
     */
    public String getCaption() {
        String result = "";
        // An attached item looks up its own position in the owner's list on every call, because
        // the native theme is addressed by index; for items [a, b, c], b reads caption 1. indexOf
        // relies on equals, which this class does not override, so the lookup matches the item by
        // identity.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            // -1 means this item is not in the owner's list. The index check runs before the
            // handle check, so a missing item is reported this way even when the theme handle is
            // also zero.
            if (currentItem == -1) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                // "当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("getCaption()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            result = ThemeLabelNative.jni_GetCaptionAt(handle, currentItem);
        } else {
            // A detached item returns "" rather than null when no caption is held.
            if (this.caption == null) {
                result = "";
            } else {
                result = this.caption;
            }
        }

        return result;
    }

    /**
     * 
     * 设置标签专题图子项显示内容。
     * 
     * @param value
     *            标签专题图子项显示内容
     * 
     */
    public void setCaption(String value) {
        // Validation comes before the mode branch, so a blank caption is rejected in both modes
        // without touching native state.
        if (value == null || value.trim().length() == 0) {
            //参数为空或者空字符串
        	String captionStringIsNullOrEmpty = ResourceStrings.getString("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
        	
            throw new IllegalArgumentException(captionStringIsNullOrEmpty);
        }
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // 当前对象已被释放。
                String handleObjectHasBeenDisposed = ResourceStrings.getString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //当前对象已被释放。
                String handleObjectHasBeenDisposed = ResourceStrings.getString("setCaption(String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            ThemeLabelNative.jni_SetCaptionAt(handle, currentItem, value);
        }
        // The field is updated in both modes, but in attached mode getCaption ignores it and reads
        // the native caption.
        this.caption = value;

    }

    /**
     * 
     * 获取标签专题图子项显示风格。
     * 
     * @return 标签子项显示风格
     * 
     */
    public TextStyle getStyle() {
        // An attached item caches, in textStyle, the wrapper built from the native style handle.
        // Later calls return that cached object without asking native again, until releaseStyle
        // clears it.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // 当前对象已被释放。
                String handleObjectHasBeenDisposed = ResourceStrings.getString("getStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //当前对象已被释放。
                String handleObjectHasBeenDisposed = ResourceStrings.getString("getStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            if (this.textStyle == null) {
                long styleHandle = ThemeLabelNative.jni_GetStyleAt(handle, currentItem);
                // A zero native style handle leaves textStyle null, so in that case this method
                // returns null for an attached item.
                if (styleHandle != 0) {
                    this.textStyle = (TextStyle) TextStyleAccessor.fromHandle(styleHandle);
                }
            }
        }

        return this.textStyle;

    }

    /**
     * 
     * 设置标签专题图子项默认显示风格。
     * 
     * @param value
     *            标签专题图子项显示风格
     * 
     */
    public void setStyle(TextStyle value) {
        // currentItem and handle are filled only in attached mode. The detached branch below never
        // reads them.
        int currentItem = -1;
        long handle = 0;
        // Attachment is checked before the argument, so an attached item that is missing from its
        // list reports IllegalStateException even when value is null.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("setStyle(TextStyle textStyle)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("setStyle(TextStyle textStyle)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
        }
        if (value == null) {
            //"参数%s不能为空。"
            String textStyleArgumentNullMessage = ResourceStrings.getString("textStyle", "Global_ArgumentNull", "mapping_resources");
            throw new IllegalArgumentException(textStyleArgumentNullMessage);
        }

        // A style whose handle is zero is refused before clone() is called on it.
        if (HandleAccessor.getHandle(value) == 0) {
            // 参数%s的句柄已被销毁
            String handleObjectHasBeenDisposed = ResourceStrings.getString("textStyle", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalArgumentException(handleObjectHasBeenDisposed);
        }

        TextStyle cppTextStyle = (TextStyle) value.clone();
        // 附属于主题图对象中的时候，标签风格的设置直接更新到引擎当中
        if (this.attached) {
            // Attached: the clone's handle is handed to native at this item's index.
            ThemeLabelNative.jni_SetStyleAt(handle, currentItem, HandleAccessor.getHandle(cppTextStyle));
        } else {
            DisposeAccessor.setIsDisposable(cppTextStyle, false);
            long cppStyleHandle = HandleAccessor.getHandle(cppTextStyle);
            // When a style object already exists, it is kept and given the clone's handle through
            // replaceHandle. A reference earlier obtained from getStyle therefore stays the same
            // object this item still holds.
            if (this.textStyle == null) {
                this.textStyle = cppTextStyle;

            } else {
                TextStyleAccessor.replaceHandle(this.textStyle, cppStyleHandle);
            }
        }
    }

    /**
     * 
     * 判断该标签专题图子项是否可见。
     * 
     * @return 该标签专题图子项可见，则返回true ，否则返回false
     * 
     */
    public boolean isVisible() {
        boolean result = false;
        // Attached items read visibility from native by index, and the visible field is ignored.
        // Detached items return the field, which defaults to true.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getIsVisible()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            result = ThemeLabelNative.jni_GetIsVisibleAt(handle, currentItem);
        } else {
            result = this.visible;
        }

        return result;

    }

    /**
     * 
     * 设置该标签专题图子项的可见性。在设置标签子项可见性为false 后，在地图窗口中将不显示相应标签。
     * 
     * @param value
     *            true 表示子项可见，false表示不可见
     * 
     */
    public void setVisible(boolean value) {
        // The native write happens first, and then the field is set in both modes. An invalid
        // attached item throws before either change is made.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            ThemeLabelNative.jni_SetIsVisibleAt(handle, currentItem, value);
        }

        this.visible = value;

    }

    /**
     * 
     * 设置标签子项对应的值域起始区间。
     * <p>
     * 如果 end - start 不等于 0 ，改变此值可能会同时更改上一子项的终止值，以保持起止范围的连续性。
     * </p>
     * 
     * @param value
     *            标签子项对应的值域起始区间
     * 
     */
    public void setStart(double value) {
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setStart(double start)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setStart(double start)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            // Bounds are exclusive. The new start must lie above the previous item's start
            // (boundary i-1), or above ThemeValueBounds.MIN_VALUE for the first item, and below
            // this item's own end (boundary i+1).
            double startExcluded = 0;
            if (currentItem > 0) {
                startExcluded = ThemeLabelNative.jni_GetValueAt(handle, currentItem - 1);

            } else {
                startExcluded = ThemeValueBounds.MIN_VALUE;
            }

            int value1 = currentItem + 1;

            double endExcluded = ThemeLabelNative.jni_GetValueAt(handle, value1);

            // With boundaries [0, 10, 20, 30] and this item at index 1 (10 to 20), any value
            // strictly inside (0, 20) is accepted, while 0 or 20 is rejected. Writing 15 to
            // boundary 1 also moves item 0's end to 15, because that boundary is shared.
            if ((value <= startExcluded) || (value >= endExcluded)) {
                //参数%s的值无效。
            	String invalidValue = ResourceStrings.getString("start", "ThemeLabelItem_InvalidStartValue", "mapping_resources");
            	
                throw new IllegalArgumentException(invalidValue);
            }
            ThemeLabelNative.jni_SetValueAt(handle, currentItem, value);
        }

        // Detached items skip every range check and simply store the value, so their start may end
        // up above their end.
        this.start = value;

    }

    /**
     * 
     * 设置标签子项对应的值域终止区间。
     * <p>
     * 如果 end - start 不等于 0 ，改变此值可能会同时更改下一子项的起始值，以保持起止范围的连续性。
     * </p>
     * 
     * @param value
     *            标签子项对应的值域终止区间
     * 
     */
    public void setEnd(double value) {
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setEnd(double end)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            double endExcluded = 0;
            // The last item has no next item, so ThemeValueBounds.MAX_VALUE is the upper bound.
            // Otherwise the bound is boundary i+2, which is the next item's end.
            if (currentItem != this.themeLabel.getCount() - 1) {
                endExcluded = ThemeLabelNative.jni_GetValueAt(handle, currentItem + 2);
            } else {
                endExcluded = ThemeValueBounds.MAX_VALUE;
            }

            double startExcluded = ThemeLabelNative.jni_GetValueAt(handle, currentItem);

            // Using the same boundaries [0, 10, 20, 30] for item 1, the new end must lie in (10,
            // 30). Writing 25 to boundary 2 also makes item 2 start at 25.
            if ((value <= startExcluded) || (value >= endExcluded)) {
                // 参数%s的值无效。
            	String invalidValue = ResourceStrings.getString("end", "ThemeLabelItem_InvalidStartValue", "mapping_resources");
            	
                throw new IllegalArgumentException(invalidValue);
            }

            // The end of item i is stored at boundary i+1, which is the start slot of item i+1.
            ThemeLabelNative.jni_SetValueAt(handle, currentItem + 1, value);

        }

        // As with setStart, a detached item stores the value with no comparison against start.
        this.end = value;

    }

    /**
     * 
     * 获取标签子项对应的值域起始区间。
     * 
     * @return 标签子项对应的值域起始区间
     * 
     */
    public double getStart() {
        double result = 0;
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);

            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getStart()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            // The start of item i is boundary i. For the first item this is boundary 0.
            result = ThemeLabelNative.jni_GetValueAt(handle, currentItem);

        } else {
            result = this.start;
        }

        return result;

    }

    /**
     * 
     * 获取标签子项对应的值域终止区间。
     * 
     * @return 标签子项对应的值域终止区间
     * 
     */
    public double getEnd() {
        double result = 0;
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getEnd()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            // The end of item i is boundary i+1. With three items the boundaries run from 0 to 3,
            // and item 2's end is boundary 3.
            int value = currentItem + 1;
            result = ThemeLabelNative.jni_GetValueAt(handle, value);
        } else {
            result = this.end;
        }

        return result;

    }

    /**
     * 
     * 设置标签子项X偏移值。
     * 
     * @param value
     *            标签子项X偏移值
     * 
     */
    public void setOffsetX(double value) {
        // The same attached pattern as the other setters applies: locate the index, check the
        // handle, write native, then set the field. Offsets are not range checked in either mode.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setOffsetXAt(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            ThemeLabelNative.jni_SetOffsetXAt(handle, currentItem, value);
        }
        this.offsetX = value;

    }

    /**
     * 
     * 获取标签子项X偏移值。
     * 
     * @return X偏移值
     */
    public double getOffsetX() {
        double result = 0;
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getOffsetX() ", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getOffsetX()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            // Attached items read the offset from native, and the offsetX field is ignored.
            result = ThemeLabelNative.jni_GetOffsetXAt(handle, currentItem);
        } else {
            // Both branches return the same number, except for negative zero. Since -0.0 == 0 is
            // true, a stored -0.0 comes back as 0.0.
            if (this.offsetX == 0) {
                result = 0.0;
            } else {
                result = this.offsetX;
            }
        }

        return result;

    }

    /**
     * 
     * 设置标签子项Y偏移值。
     * 
     * @param value
     *            标签子项Y偏移值
     * 
     */
    public void setOffsetY(double value) {
        // Mirrors setOffsetX for the Y axis: a native write at this item's index when attached,
        // and the field is updated in both modes.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setOffsetYAt(double value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("setIsVisible(boolean value)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            ThemeLabelNative.jni_SetOffsetYAt(handle, currentItem, value);
        }
        this.offsetY = value;

    }

    /**
     * 
     * 获取标签子项Y偏移值。
     * 
     * @return Y偏移值
     */
    public double getOffsetY() {
        double result = 0;
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getOffsetY()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                // "当前对象已被释放。"
            	String handleObjectHasBeenDisposed = ResourceStrings.getString("getOffsetY()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            	
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
            result = ThemeLabelNative.jni_GetOffsetYAt(handle, currentItem);
        } else {
            // As in getOffsetX, a stored -0.0 is returned as 0.0, and any other value is returned
            // unchanged.
            if (this.offsetY == 0) {
                result = 0.0;
            } else {
                result = this.offsetY;
            }
        }

        return result;

    }

    /**
     * 
     * 获取当前标签子项属性信息。
     * 
     * @return 标签子项各属性信息的字符串。
     * 
     */
    @Override
    public String toString() {
        // An attached item that is missing from its list, or whose theme handle is zero, fails
        // here before any text is built. Each getter called below repeats the same check.
        if (this.attached) {
            java.util.ArrayList<ThemeLabelItem> listCpy = this.themeLabel.getItems();
            int currentItem = listCpy.indexOf(this);
            if (currentItem == -1) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }

            long handle = HandleAccessor.getHandle(themeLabel);
            if (handle == 0) {
                //"当前对象已被释放。"
                String handleObjectHasBeenDisposed = ResourceStrings.getString("toString()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
                throw new IllegalStateException(handleObjectHasBeenDisposed);
            }
        }

        // Only caption, range, visibility and style are written; offsets are left out. Each item's
        // text ends with a newline, so concatenating several items gives one per line.
        StringBuffer buf = new StringBuffer();

        buf.append("{Caption = ");
        buf.append(this.getCaption());
        buf.append(",Start = ");
        buf.append(this.getStart());
        buf.append(",End = ");
        buf.append(this.getEnd());
        buf.append(",Visible = ");
        buf.append(this.isVisible());
        buf.append(",Style = ");
        buf.append(this.getStyle().toString());
        buf.append("}\n");

        return buf.toString();
    }

    /**
     * Releases the held style through TextStyleAccessor and clears the field. For an attached
     * item, the next getStyle then builds a fresh wrapper from the native handle. A detached
     * item's getStyle returns null until setStyle assigns a new style.
     */
    void releaseStyle() {
        if (textStyle != null) {
            TextStyleAccessor.release(this.textStyle);
            textStyle = null;
        }
    }

    /**
     * Points the cached style wrapper at a new native handle. Nothing happens for detached items,
     * or when no style has been fetched yet; in that case the next getStyle fetches it.
     */
    void setStyleHandle(long handle) {
        if (this.attached && textStyle != null) {
            TextStyleAccessor.setHandle(textStyle, handle);
        }
    }

}
