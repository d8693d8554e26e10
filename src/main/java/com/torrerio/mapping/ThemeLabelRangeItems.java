/*
 * Keeps a Java-side list of range label items that mirrors the break values held by a native label
 * theme, where n break values bound n-1 ranges. Each change (addToHead, addToTail, split, merge)
 * first checks its input against the native break values. It then makes the native call while
 * holding the lock. On success it inserts or removes placeholder items in the list and rebinds
 * every item to the style handle the native side reports for its index. The list and the native
 * range count must stay in step, because getItem checks bounds against the native count but reads
 * from the list.
 */
package com.torrerio.mapping;

import com.torrerio.data.InternalHandle;
import com.torrerio.data.TextStyle;
import com.torrerio.data.Toolkit;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * 标签分段专题图子项集合
 */
public class ThemeLabelRangeItems extends HandleHelper{
	/**
	 * One entry per range, in native order; entries are built with this collection as their
	 * constructor argument and get their style handles from updateItemStyles after each successful
	 * change.
	 */
	private ArrayList<ThemeLabelRangeItem> items=null;
	private ThemeLabel themeLabel=null;//所属的标签专题图

	/**
	 * Held around each native call that changes the theme; it is created at the end of the
	 * constructor.
	 */
	ReentrantLock lock;

	//参数传入的是一个标签专题图对象
	protected ThemeLabelRangeItems(ThemeLabel themeLabel)
	{
		if(themeLabel==null){
			String message=ResourceStrings.getMessage("themeUnique", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (HandleHelper.getHandle(themeLabel) == 0) {
		String    message=ResourceStrings.getMessage("themeUnique", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		this.themeLabel=themeLabel;//设置当前管理集合的标签专题图
		this.items=new ArrayList<ThemeLabelRangeItem>();
		// The native count is of break values, and each range sits between two of them, so 4
		// values give 3 items; with 0 values the count becomes -1 and the loop adds nothing.
		int count = ThemeLabelNative.jni_GetValueCount(HandleHelper.getHandle(themeLabel))-1;// 一个值对应夹着它的两个分段值
		for (int i=0;i<count;i++){
			items.add(new ThemeLabelRangeItem( this));
		}
		lock = new ReentrantLock();
	}


	/**
	 * 获取指定索引的子项。
	 * 
	 * @param index  索引值，即子项在集合中的位置，从0开始。
	 * @return 指定索引的子项。返回ThemeLabelRangeItem类型的对象。
	 */
	public ThemeLabelRangeItem getItem(int index){
		if (HandleHelper.getHandle(getThemeLabel()) == 0) {
			String message = ResourceStrings.getMessage("getItem(int index)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		// The bound comes from the native range count, not items.size(), so the list must hold at
		// least that many entries.
		int count = getCount();
		if (index >= count || index < 0) {
			String    message=ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return items.get(index);
	}
	
	
	/**
	 * 添加分段子项到头部。
	 * 
	 * @param item ThemeLabelRangeItem类型的对象。
	 * @param isAutoAjust 是否自动调整起止值。
	 * @return 如果添加成功则返回true，否则返回false。
	 */
	public boolean addToHead(ThemeLabelRangeItem item,boolean isAutoAjust){
		if (HandleHelper.getHandle(getThemeLabel()) == 0) {
			String    message=ResourceStrings.getMessage("addToHead(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		
		// A start not below the end is rejected unless auto-adjust is on; with auto-adjust, equal
		// bounds return false and reversed bounds are swapped in the caller's own item, e.g. start
		// 10, end 5 becomes 5..10.
		if (item.getStart() >=item.getEnd())
		{
			if (!isAutoAjust)
			{
				String    message=ResourceStrings.getMessage("item", "ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(message);
			}

			if(Toolkit.isZero(item.getStart()-item.getEnd())){
				return false;
			}
			
            Double temp = item.getStart();
            item.setStart(item.getEnd());
            item.setEnd(temp);
		}
		
		int count = getCount();
		if (count > 0){
		    // Break value 0 is the lower bound of the current first range, and a head item must
		    // end exactly there; with breaks 10, 20, 30 and an item 0..12, auto-adjust snaps the
		    // end to 10, otherwise the call throws.
		    double innerValue = ThemeLabelNative.jni_GetValueAt(HandleHelper.getHandle(getThemeLabel()), 0);
            if (!Toolkit.isZero(item.getEnd() - innerValue)){
                if (!isAutoAjust){
                	String    message=ResourceStrings.getMessage("item.getEnd()", "ThemeLabel_InvalidEndOfItem", "mapping_resources");
                	throw new IllegalArgumentException(message);
                }
                item.setEnd(innerValue);
            }

            double startValue = item.getStart();
			// A start equal to the first break (within Toolkit.isZero) or above it would give an
			// empty or inverted range, so the add is refused rather than adjusted.
			if (Toolkit.isZero(startValue - innerValue) || startValue > innerValue) {
				return false;
			}
		}

		lock.lock();

		// The native call receives a copy's caption, visibility, style handle, bounds and offsets;
		// the caller's item itself is never put in the list.
		ThemeLabelRangeItem labelItem = new ThemeLabelRangeItem(item);
		long handle = HandleHelper.getHandle(labelItem.getStyle());

		boolean suc= ThemeLabelNative.jni_AddToHead(HandleHelper.getHandle(getThemeLabel()),
				labelItem.getCaption(),
				labelItem.isVisible(),
				handle,
				labelItem.getStart(),
				labelItem.getEnd(),
				labelItem.getOffsetX(),
				labelItem.getOffsetY());
		if (suc){
			// A new placeholder goes in at position 0 to match the native head insert;
			// updateItemStyles then rebinds every item, so the items shifted by one index pick up
			// their own styles.
			ThemeLabelRangeItem finalItem = new ThemeLabelRangeItem(this);
			items.add(0, finalItem);
			updateItemStyles();
		}
		lock.unlock();
		
		return suc;
	}
	
	/**
	 * 添加分段子项到尾部。
	 * 
	 * @param item ThemeLabelRangeItem类型的对象。
	 * @param isAutoAjust 是否自动调整起止值。
	 * @return 如果添加成功则返回true，否则返回false。
	 */
	public boolean addToTail(ThemeLabelRangeItem item,boolean isAutoAjust){
		if (HandleHelper.getHandle(getThemeLabel()) == 0) {
		    String message = ResourceStrings.getMessage("addToTail(ThemeLabelItem item)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
		}
		
		if (item.getStart() >= item.getEnd()){
			if (!isAutoAjust){
				String message = ResourceStrings.getMessage("item", "ThemeLabel_TheEndShouldBeBiggerTheStart", "mapping_resources");
				throw new IllegalArgumentException(message);
			}

			if(Toolkit.isZero(item.getStart()-item.getEnd())){
				return false;
			}

            Double temp = item.getStart();
            item.setStart(item.getEnd());
            item.setEnd(temp);
		}
		
		int count = getCount();
		if (count > 0){
            // n ranges have n+1 breaks at indices 0..n, so index count is the last break, e.g. 3
            // ranges read index 3; a tail item must start exactly there.
            double innerValue = ThemeLabelNative.jni_GetValueAt(HandleHelper.getHandle(getThemeLabel()), count);
            if (!Toolkit.isZero(item.getStart() - innerValue)){
                if (!isAutoAjust){
                	String message = ResourceStrings.getMessage("item.getStart()", "ThemeLabel_InavlidStartOfItem", "mapping_resources");
                    throw new IllegalArgumentException(message);
                }

                item.setStart(innerValue);
            }

            double endValue = item.getEnd();
			// An end equal to or below the last break would give an empty or inverted range, so
			// the add is refused.
			if (Toolkit.isZero(innerValue - endValue) || endValue < innerValue) {
				return false;
			}
		}

		lock.lock();

		ThemeLabelRangeItem labelItem = new ThemeLabelRangeItem(item);
		long handle = HandleHelper.getHandle(labelItem.getStyle());

		boolean suc= ThemeLabelNative.jni_AddToTail(HandleHelper.getHandle(getThemeLabel()),
				labelItem.getCaption(),
                labelItem.isVisible(),
				handle,
                labelItem.getStart(),
                labelItem.getEnd(),
                labelItem.getOffsetX(),
                labelItem.getOffsetY());

		if (suc){
			ThemeLabelRangeItem finalItem = new ThemeLabelRangeItem(this);
			// Appended at the end to match the native tail insert before styles are rebound.
			items.add(finalItem);
			updateItemStyles();
		}
		lock.unlock();
		
		return suc;
	}

	/**
	 * 分割分段子项。
	 * 
	 * @param index  分段子项在集合中的位置，从0开始。
	 * @param splitValue  分割值。
	 * @param style1  第一个子项的风格。TextStyle 类型的对象。
	 * @param caption1  第一个子项的标题。
	 * @param style2  第二个子项的风格。TextStyle 类型的对象。
	 * @param caption2  第二个子项的标题。
	 * @return 分割成功则返回true,否则返回false。
	 */
	public boolean split(int index,double splitValue,TextStyle style1,String caption1,TextStyle style2,String caption2){
		if (HandleHelper.getHandle(getThemeLabel()) == 0) {
			String    message=ResourceStrings.getMessage("split(int index, double splitValue, TextStyle style1, String caption1, TextStyle style2, String caption2)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int count = getCount();
		if (index < 0 || index >= count) {
			String    message=ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		if (style1 == null){
			String message = ResourceStrings.getMessage("style1", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (InternalHandle.getHandle(style1) == 0){
			String message = ResourceStrings.getMessage("style1", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (style2 == null){
			String message = ResourceStrings.getMessage("style2", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (InternalHandle.getHandle(style2) == 0){
			String message = ResourceStrings.getMessage("style2", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Range i spans breaks i and i+1, and the split value must lie strictly inside, e.g. range
		// 10..20 accepts 15 but not 10 or 20.
		double start = ThemeLabelNative.jni_GetValueAt(HandleHelper.getHandle(getThemeLabel()), index);
		double end = ThemeLabelNative.jni_GetValueAt(HandleHelper.getHandle(getThemeLabel()), index + 1);
		if (splitValue <= start || splitValue >= end){
			String message = ResourceStrings.getMessage("splitValue", "ThemeLabel_InvalidSplitValue", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// Clones of both styles are made, and their handles, not the caller's, go to the native
		// split.
		TextStyle textStyle1 = style1.clone();
		TextStyle textStyle2 = style2.clone();

		long handle1 = InternalHandle.getHandle(textStyle1);
		long handle2 = InternalHandle.getHandle(textStyle2);

		// Captions must be non-blank; trim makes an all-space caption count as empty.
		if (caption1 == null || caption1.trim().length() == 0){
			String message = ResourceStrings.getMessage("caption1", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (caption2 == null || caption2.trim().length() == 0){
			String message = ResourceStrings.getMessage("caption2", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		lock.lock();
		boolean suc = ThemeLabelNative.jni_Split(HandleHelper.getHandle(getThemeLabel()), index, splitValue, handle1, caption1, handle2,
                caption2);
		if (suc){
			ThemeLabelRangeItem labelItem = new ThemeLabelRangeItem(this);
			// Splitting range i makes two ranges, so a new placeholder goes in at i+1; splitting
			// range 1 of 3 gives 4 ranges, with the new entry at position 2.
			items.add(index+1, labelItem);
			updateItemStyles();
		}
		lock.unlock();
		
		return suc;
	}
	
	/**
	 * 合并分段子项。
	 * 
	 * @param index  分段子项在集合中的位置，从0开始。
	 * @param count  用于合并的分段子项数量。
	 * @param style  合并后子项的风格。TextStyle 类型的对象。
	 * @param caption  合并后子项的标题。
	 * @return 合并成功则返回true,否则返回false。
	 */
	public boolean merge(int index,int count,TextStyle style,String caption){
		if (HandleHelper.getHandle(getThemeLabel()) == 0) {
			String    message=ResourceStrings.getMessage("merge(int index, int count, TextStyle style, String caption)", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		int i_count = getCount();
		if (index < 0 || index >= i_count) {
			String    message=ResourceStrings.getMessage("index", "Global_IndexOutOfBounds", "mapping_resources");
			throw new IndexOutOfBoundsException(message);
		}

		// A negative count makes index + count fall below index and is rejected, as is a span past
		// the last range, e.g. 5 ranges, index 3, count 3 gives 6 > 5.
		if (index + count < index || index + count > i_count){
			String message = ResourceStrings.getMessage("count", "ThemeLabel_TheCountIsInvalid", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (caption == null || caption.trim().length() == 0){
			String message = ResourceStrings.getMessage("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (style == null){
			String message = ResourceStrings.getMessage("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (InternalHandle.getHandle(style) == 0){
			String message = ResourceStrings.getMessage("style", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		// A zero count is treated as success without any native call.
		if (count == 0){
			return true;
		}

		lock.lock();

		long handle = InternalHandle.getHandle(style.clone());
		boolean suc=ThemeLabelNative.jni_Merge(HandleHelper.getHandle(getThemeLabel()), index, count, handle, caption);
		if (suc){
			// The entry at index keeps its place and takes the merged range's upper bound from
			// break index + 1, read after the native merge, plus the new caption and a clone of
			// the style.
			ThemeLabelRangeItem lItem = items.get(index);
			lItem.setEnd(ThemeLabelNative.jni_GetValueAt(HandleHelper.getHandle(getThemeLabel()), index + 1));
			lItem.setCaption(caption);
			lItem.setStyle(style.clone());

			// count ranges become one, so count - 1 entries after index are released and removed;
			// each removal shifts the next entry into index + 1, e.g. index 1, count 3 removes
			// position 2 twice.
			for (int idxRemove = 0; idxRemove < count - 1; idxRemove++){
				items.get(index + 1).releaseStyle();
				items.remove(index + 1);
			}

			updateItemStyles();
		}

		lock.unlock();
		
		return suc;
	}

	/**
	 * 返回分段子项的数量。
	 * 
	 * @return 分段子项数量。
	 */
	public int getCount(){
		if (InternalHandle.getHandle(themeLabel) == 0) {
			String    message=ResourceStrings.getMessage("getCount()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		// 0 or 1 break values bound no range; otherwise n values give n - 1 ranges, e.g. 4 give 3.
		int count = ThemeLabelNative.jni_GetValueCount(InternalHandle.getHandle(themeLabel));
		if (count == 0 || count == 1){
			count = 0;
		}else{
			count--;
		}
		
		return count;
	}

	/**
	 * Returns the live list itself, so changes made through it change this collection.
	 */
	ArrayList<ThemeLabelRangeItem> getItems(){
		return this.items;
	}

	/**
	 * The native side fills an array sized to the range count with one style handle per range, and
	 * the item at each index attaches the handle at the same index.
	 */
	private void updateItemStyles(){
		int count = getCount();
		long[] longHandles = new long[count];
		ThemeLabelNative.jni_GetStylesHandle(InternalHandle.getHandle(themeLabel), longHandles);
		for (int idxItem = 0; idxItem < count; idxItem++){
			ThemeLabelRangeItem findItem = getItem(idxItem);
			findItem.attachStyleHandle(longHandles[idxItem]);
		}
	}
	
	/**
	* 将整个分段专题图的风格反转，将之前最后一个子项的文本风格作为第一个子项的文本风格。
	*/	
	public void reverseStyle(){
		// Only the native theme is changed here; no item in the list is rebound.
		if (InternalHandle.getHandle(themeLabel) == 0) {
			String    message=ResourceStrings.getMessage("reverseStyle()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}

		lock.lock();
		ThemeLabelNative.jni_ReverseStyle(InternalHandle.getHandle(themeLabel));
		lock.unlock();
	}

	/**
	 * A null label gives IllegalStateException and a disposed one gives IllegalArgumentException;
	 * the add, split and merge methods take their native handle from here.
	 */
	protected ThemeLabel getThemeLabel(){
		if(themeLabel==null) {
			String    message=ResourceStrings.getMessage("getThemeLabel()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
		}
		if(HandleHelper.getHandle(themeLabel)==0){
			String    message=ResourceStrings.getMessage("ThemeLabel", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		return this.themeLabel;
	}

	/**
	 * Each item's style is released before the list is emptied, so no entry keeps a style after
	 * removal.
	 */
	private void releaseItems(){
		int count = items.size();
		for (int idx = 0; idx < count; idx++){
			items.get(idx).releaseStyle();
		}
		items.clear();
	}

	/**
	 * Rebuilds the list from the current native range count: old entries are released, then one
	 * new placeholder is added per range.
	 */
	protected void refreshLabelItemsList(){
		if (items != null){
			releaseItems();
		}

		int count = getCount();
		for (int idxItem = 0; idxItem < count; idxItem++){
			ThemeLabelRangeItem rangeItem = new ThemeLabelRangeItem( this);
			items.add(rangeItem);
		}
	}

	/**
	 * 清除分段专题图各分段标签的参数设置信息，并释放各子项的风格
	 */
	public void clear(){
		if (themeLabel == null) {
			String    message=ResourceStrings.getMessage("clear()","Handle_ObjectHasBeenDisposed","mapping_resources");
			throw new IllegalStateException(message);
		}

		long labelHandle = HandleHelper.getHandle(themeLabel);
		if (HandleHelper.getHandle(themeLabel) == 0) {
			String    message=ResourceStrings.getMessage("ThemeLabel", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		// The native settings are cleared under the lock, then clearHandle releases and drops the
		// Java-side entries.
		lock.lock();
		ThemeLabelNative.jni_Clear(labelHandle);
		lock.unlock();
		clearHandle();
	}

    @Override
    protected void clearHandle(){
        int count = items.size();
        for (int idx = 0; idx < count; idx++){
            this.items.get(idx).releaseStyle();
        }
        this.items.clear();
    }
}
