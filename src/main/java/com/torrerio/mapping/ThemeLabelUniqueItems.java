/*
 * Keeps a Java-side list of per-value label items that mirrors the unique-value entries stored
 * natively by a ThemeLabel, and exposes that theme's default unique style, offsets and visibility.
 * Every public method first checks that the owning theme's native handle is nonzero, then forwards
 * to ThemeLabelNative. add, insert and remove change the list only when the native call reports
 * success, so the list size keeps matching the native count that getCount reads. Structural
 * changes, default-style writes and style reversal go through a ReentrantLock.
 * refreshLabelItemsList, clear and clearHandle dispose each item's style before emptying the list.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandle;
import com.torrerio.data.TextStyle;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * <p>
 * 标签专题图的单值风格项集合。
 *
 * 该对象由所属的标签专题图创建，不能由用户实例化，其方法参考集合操作接口，用来进行专题图各类属性设置。
 * </p>
 *
 */
public class ThemeLabelUniqueItems extends HandleHelper {
	// 用于同步对风格项集合的修改
	ReentrantLock lock;

	/**
	 * One element per native entry, in native order; elements are added or removed only alongside
	 * a successful native call, so index i here always stands for native entry i.
	 */
	private ArrayList<ThemeLabelUniqueItem> uniqueItems = null;
	private ThemeLabel themeLabel = null;
	/**
	 * Filled lazily by getDefaultStyle and replaced by setDefaultStyle with a clone of the
	 * caller's style.
	 */
	private TextStyle defaultStyle = null;

	/**
	 * Rejects a null or already-disposed theme, then creates one item per native unique value so
	 * that the list starts at the native count.
	 */
	protected ThemeLabelUniqueItems(ThemeLabel themeLabel) {
		super();
		String message;

		if (themeLabel == null) {
			message = ResourceStrings.getMessage("ThemeLabelUniqueItems", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (HandleHelper.getHandle(themeLabel) == 0) {
			message = ResourceStrings.getMessage("ThemeLabelUniqueItems", "Global_ArgumentObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalArgumentException(message);
		}
		this.themeLabel = themeLabel;
		this.uniqueItems = new ArrayList<ThemeLabelUniqueItem>();
		int count = ThemeLabelNative.jni_GetUniqueValueCount(HandleHelper.getHandle(this.themeLabel));
		for (int i = 0; i < count; i++) {
			ThemeLabelUniqueItem uniqueItem = new ThemeLabelUniqueItem(this);
			this.uniqueItems.add(uniqueItem);
		}

		lock = new ReentrantLock();

	}

	/**
	 * 添加单值专题图风格项
	 * 
	 * @param labelUniqueitem
	 *            单值专题图风格项
	 * @throws IllegalArgumentException
	 *             如果 labelUniqueitem 为null，则抛出该异常
	 * @return 返回新添加的风格项在集合中的索引，添加失败返回-1
	 */
	public int add(ThemeLabelUniqueItem labelUniqueitem) {
		// uniqueItems is set in the constructor and never reassigned to null, so this check in
		// practice depends only on the theme handle being 0.
		if (InternalHandle.getHandle(this.themeLabel) == 0 && this.uniqueItems != null) {
			String message = ResourceStrings.getMessage("add(ThemeLabelUniqueItem labelUniqueitem)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		String message;
		if (labelUniqueitem == null) {
			message = ResourceStrings.getMessage("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The native call reads its fields and style handle from a new ThemeLabelUniqueItem built
		// from the caller's item, not from the caller's item itself.
		ThemeLabelUniqueItem temp = new ThemeLabelUniqueItem(labelUniqueitem);
		long nHandle = HandleHelper.getHandle(temp.getStyle());
		int index;
		try {
			lock.lock();
			index = ThemeLabelNative.jni_AddUnique(InternalHandle.getHandle(this.themeLabel), temp.getUnique(),
					temp.isVisible(), temp.getCaption(), temp.getOffsetX(), temp.getOffsetY(), nHandle);
			// A result of -1 means the native add failed and the list is left as it was; any other
			// result appends exactly one Java item, keeping the two counts equal.
			if (index != -1) {
				ThemeLabelUniqueItem myItem = new ThemeLabelUniqueItem(this);
				this.uniqueItems.add(myItem);
			}
		} finally {
			lock.unlock();
		}
		return index;
	}

	/**
	 * 在指定索引位置插入单值专题图风格项
	 * 
	 * @param index
	 *            指定的索引位置，当 index 小于0或大于集合中风格项的个数，则抛出该异常
	 * @param item
	 *            单值专题图风格项，当 item 为null，则抛出该异常
	 * @return true表示添加成功， false表示添加失败
	 */
	public boolean insert(int index, ThemeLabelUniqueItem item) {
		if (InternalHandle.getHandle(this.themeLabel) == 0 && this.uniqueItems != null) {
			String message = ResourceStrings.getMessage("insert(int index, ThemeLabelUniqueItem item)",
					"Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		String message;
		// index may equal count, which means append; anything from 0 to count inclusive is
		// accepted.
		int count = this.getCount();
		if (index < 0 || index > count) {
			message = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (item == null) {
			message = ResourceStrings.getMessage("item", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		ThemeLabelUniqueItem temp = new ThemeLabelUniqueItem(item);
		boolean isAdd = false;
		lock.lock();
        try {
			long nHandle = HandleHelper.getHandle(temp.getStyle());
			// Appending goes through jni_AddUnique rather than jni_InsertUnique, and success is
			// judged by the returned index equalling the old count, e.g. with 5 entries the call
			// must return 5. Any other result, including -1, leaves isAdd false and the list
			// unchanged.
			if (index == count) {
				 int flag = ThemeLabelNative.jni_AddUnique(InternalHandle.getHandle(this.themeLabel), temp.getUnique(),
						temp.isVisible(), temp.getCaption(), temp.getOffsetX(), temp.getOffsetY(), nHandle);
				if (flag == count) {
					isAdd =  true;
					 // 需要同步成功插入风格项之后的风格集合，只有成功了才需要同步
			 		ThemeLabelUniqueItem uniqueItem = new ThemeLabelUniqueItem(ThemeLabelUniqueItems.this);
					this.uniqueItems.add(uniqueItem);
				}
			} else {
				// Inserts in the middle put the Java item at the same index, so later items shift
				// by one just as the native entries do.
				isAdd = ThemeLabelNative.jni_InsertUnique(InternalHandle.getHandle(this.themeLabel), index,
						temp.getUnique(), temp.isVisible(), temp.getCaption(), temp.getOffsetX(), temp.getOffsetY(),
						nHandle);
				if (isAdd) {
					 // 需要同步成功插入风格项之后的风格集合，只有成功了才需要同步
			 		ThemeLabelUniqueItem uniqueItem = new ThemeLabelUniqueItem(ThemeLabelUniqueItems.this);
					this.uniqueItems.add(index, uniqueItem);
				}
			}
        } finally {
            lock.unlock();
        }

		return isAdd;
	}

	/**
	 * 移除指定索引处的风格项
	 * 
	 * @param index
	 *            风格项索引
	 * @return true表示移除成功， false表示移除失败
	 */
	public boolean remove(int index) {
		if (InternalHandle.getHandle(this.themeLabel) == 0 && this.uniqueItems != null) {
			String message = ResourceStrings.getMessage("remove(int index)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		String message;
		// Unlike insert, index must be strictly below the count, because it must name an existing
		// entry.
		if (index < 0 || index >= this.getCount()) {
			message = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		boolean result;
        try {
			lock.lock();
			result = ThemeLabelNative.jni_RemoveUnique(InternalHandle.getHandle(this.themeLabel), index);
			// The item's style is disposed before the item leaves the list; if the native removal
			// fails, neither side changes.
			if (result == true) {
				this.uniqueItems.get(index).disposeStyle();
				this.uniqueItems.remove(index);
			}

		} finally {
			lock.unlock();
		}
		return result;
	}

	/**
	 * 返回指定索引处的风格项
	 * 
	 * @param index
	 *            风格项索引，当index 小于0或者index大于等于集合中风格的个数，则抛出该异常。
	 */
	public ThemeLabelUniqueItem getItem(int index) {
		if (InternalHandle.getHandle(this.themeLabel) == 0 && this.uniqueItems != null) {
			String message = ResourceStrings.getMessage("getItem(int index)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		String message;
		int count = this.getCount();
		// Bounds come from the native count while the item comes from the Java list, so the two
		// must agree or get can throw IndexOutOfBoundsException.
		if (index < 0 || index >= count) {
			message = ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return this.uniqueItems.get(index);
	}

	/**
	 * 返回集合中风格项的个数。
	 */
	public int getCount() {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("getCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// Read from native code on every call rather than from uniqueItems.size().
		return ThemeLabelNative.jni_GetUniqueValueCount(InternalHandle.getHandle(this.themeLabel));
	}

	/**
	 * Returns the live list, not a copy, so package code that changes it can break its match with
	 * the native count.
	 */
	ArrayList<ThemeLabelUniqueItem> getItems() {
		return this.uniqueItems;
	}

	/**
	 * 获取默认的文本风格
	 */

	public TextStyle getDefaultStyle() {
		if (HandleHelper.getHandle(this.getThemeLabel()) == 0) {
			String message = ResourceStrings.getMessage("getDefaultStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// When native code returns a 0 handle, nothing is cached and null is returned; the next
		// call asks native code again.
		if (this.defaultStyle == null) {
			long temp1 = ThemeLabelNative.jni_GetDefaultUniqueStyle(HandleHelper.getHandle(this.getThemeLabel()));
			if (temp1 != 0) {
				this.defaultStyle = TextStyleFactory.fromHandle(temp1);
			}

		}
		return this.defaultStyle;
	}

	/**
	 * 设置默认的文本风格
	 */
	public void setDefaultStyle(TextStyle style) {
		if (HandleHelper.getHandle(this.getThemeLabel()) == 0) {
			String message = ResourceStrings.getMessage("setDefaultStyle(TextStyle style)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		String message;
		if (style == null) {
			message = ResourceStrings.getMessage("textstyle", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (HandleHelper.getHandle(style) == 0) {
			message = ResourceStrings.getMessage("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		// The clone, not the caller's style, is cached and its handle passed to native code.
		TextStyle temp = style.clone();
		long nHandle = HandleHelper.getHandle(temp);
		this.defaultStyle = temp;
		
		lock.lock();
		ThemeLabelNative.jni_SetDefaultUniqueStyle(HandleHelper.getHandle(this.getThemeLabel()), nHandle);
		lock.unlock();
	}

	/**
	 * 获取默认与风格项关联要素关联的标签在X轴上的偏移量，即要素的中心点和标签中心点在X轴上的距离，单位为地理坐标。
	 */
	public double getDefaultOffsetX() {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("getDefaultOffsetX()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		// Unlike the default style, offsets and visibility are not cached; each getter reads
		// native state and each setter writes it straight through, without taking the lock.
		return ThemeLabelNative.jni_GetDefaultUniqueOffsetX(HandleHelper.getHandle(this.getThemeLabel()));
	}

	/**
	 * 设置默认与风格项关联要素关联的标签在X轴上的偏移量，即要素的中心点和标签中心点在X轴上的距离，单位为地理坐标。
	 * 
	 * @param offsetX
	 *            标签默认在X轴上的偏移量
	 */
	public void setDefaultOffsetX(double offsetX) {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("setDefaultOffsetX(double value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetDefaultUniqueOffsetX(HandleHelper.getHandle(this.getThemeLabel()), offsetX);
	}

	/**
	 * 获取默认与风格项关联要素的标签在Y轴上的偏移量，即要素的中心点和标签中心点在Y轴上的距离，单位为地理坐标
	 */
	public double getDefaultOffsetY() {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("getDefaultOffsetY()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeLabelNative.jni_GetDefaultUniqueOffsetY(HandleHelper.getHandle(this.getThemeLabel()));
	}

	/**
	 * 设置默认与风格项关联要素的标签在Y轴上的偏移量，即要素的中心点和标签中心点在Y轴上的距离，单位为地理坐标。
	 * 
	 * @param offsetY
	 *            标签默认在Y轴上的偏移量
	 */
	public void setDefaultOffsetY(double offsetY) {
		if (HandleHelper.getHandle(this.getThemeLabel()) == 0) {
			String message = ResourceStrings.getMessage("setDefaultOffsetY(double value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetDefaultUniqueOffsetY(HandleHelper.getHandle(this.getThemeLabel()), offsetY);
	}

	/**
	 * 判断默认是否可视
	 */
	public boolean isDefaultVisible() {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("isDefaultVisible()", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		return ThemeLabelNative.jni_GetDefaultUniqueVisible(HandleHelper.getHandle(this.getThemeLabel()));
	}

	/**
	 * 设置默认是否可视
	 * 
	 * @param visible
	 *            默认是否可视
	 */
	public void setDefaultVisible(boolean visible) {
		if (HandleHelper.getHandle(this.getThemeLabel()) == 0) {
			String message = ResourceStrings.getMessage("setDefaultVisible(boolean value)", "Handle_ObjectHasBeenDisposed",
					"mapping_resources");
			throw new IllegalStateException(message);
		}
		ThemeLabelNative.jni_SetDefaultUniqueVisible(HandleHelper.getHandle(this.getThemeLabel()), visible);
	}

	/**
	 * 清空列表中所有标签风格项，并释放列表中所有风格项内部的文本风格
	 */
	private void clearItems() {
		// Disposes each item's style before dropping the items, so the styles are released rather
		// than just unreferenced.
		int size = this.uniqueItems.size();
		for (int i = 0; i < size; i++) {
			this.uniqueItems.get(i).disposeStyle();
		}
		this.uniqueItems.clear();
	}

	/**
	 * Discards every Java item, disposing its style, and rebuilds one item per native entry. This
	 * is the way back into step after native entries change by any route other than add, insert,
	 * remove or clear.
	 */
	protected void refreshLabelItemsList() {
		if (this.uniqueItems != null) {
			this.clearItems();
		}
		int count = this.getCount();
		for (int i = 0; i < count; i++) {
			ThemeLabelUniqueItem item = new ThemeLabelUniqueItem(this);
			this.uniqueItems.add(item);
		}

	}

	/**
	 * 反转专题图中风格项的风格
	 */
	public void reverseStyle() {
		if (InternalHandle.getHandle(this.themeLabel) == 0) {
			String message = ResourceStrings.getMessage("reverseStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		lock.lock();
		// Only native styles change here; the Java list keeps its size and order.
		ThemeLabelNative.jni_ReverseUniqueStyle(InternalHandle.getHandle(this.themeLabel));
		lock.unlock();
	}

	/**
	 * 获取所属的标签专题图
	 * 
	 * @return 所属的标签专题图
	 */
	protected ThemeLabel getThemeLabel() {
		String message;
		// A null theme gives IllegalStateException, while a disposed theme gives
		// IllegalArgumentException.
		if (this.themeLabel == null) {
			message = ResourceStrings.getMessage("getThemeLabel()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		if (HandleHelper.getHandle(this.themeLabel) == 0) {
			message = ResourceStrings.getMessage("ThemeLabel", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return this.themeLabel;
	}

	/**
	 * 清空集合中的所有风格项
	 */
	public void clear() {
		String message;
		if (this.themeLabel == null) {
			message = ResourceStrings.getMessage("getThemeLabel()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// The handle is read once and the same value is both checked and passed to jni_Clear.
		long nHandle = HandleHelper.getHandle(themeLabel);
		if (HandleHelper.getHandle(this.themeLabel) == 0) {
			message = ResourceStrings.getMessage("ThemeLabel", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		lock.lock();
		// Native entries are cleared first; clearHandle then disposes every item's style and
		// empties the list, so the Java side also ends up with no items.
		ThemeLabelNative.jni_Clear(nHandle);
		lock.unlock();
		this.clearHandle();		
	}

	/**
	 * Releases only the items' styles and the list contents; the theme reference and the cached
	 * defaultStyle are left as they are.
	 */
	@Override
	protected void clearHandle() {
		int size = this.uniqueItems.size();
		for (int i = 0; i < size; i++) {
			this.uniqueItems.get(i).disposeStyle();
		}
		this.uniqueItems.clear();
	}
}
