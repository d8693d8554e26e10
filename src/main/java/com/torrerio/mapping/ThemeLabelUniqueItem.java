/*
 * Holds one unique-value label entry that works in two modes. A detached item, made by the public
 * constructors, keeps its unique value, caption, visibility, offsets and a cloned TextStyle in its
 * own fields. An attached item, made with an owning collection, finds its index by looking itself
 * up in the owner's list and gets its theme handle from the owner. It then reads and writes
 * through native calls at that index, and its setters also update the local field. Attached
 * accessors throw IllegalStateException once the item is gone from the owner's list or the theme
 * handle is zero.
 */
package com.torrerio.mapping;

import com.torrerio.data.TextStyle;

import java.util.ArrayList;

/**
 * 标签单值子项
 * 该类描述了单值专题图子项所有的信息，包括标题、可见性、单值、专题图风格，相对于实际位置的相对偏移等。
 */
public class ThemeLabelUniqueItem{
	/**
	 * Read back only while detached; an attached item reads its unique value from the native
	 * theme.
	 */
	private String unique=null;           //唯一值（子项的类别）
	private boolean visible=true;            //子项是否可见
	private double offsetX=0;               //子项文本的X偏移值
	private double offsetY=0;               //子项文本的Y偏移值
	private String caption="UntitledThemeUniqueItem";            //子项名称
	private TextStyle style=null;        	//专题图风格

	private ThemeLabelUniqueItems owner=null;
	/**
	 * Chooses, in every accessor, between the native theme at this item's index and the local
	 * fields.
	 */
	private boolean attached =false;  //对象（item）是否附加到专题图
		
	/**
	* 类 ThemeLabelUniqueItem 的构造方法
	* 创建默认风格，并给字段初始化
	*/
	public ThemeLabelUniqueItem(){
		TextStyle textStyle = new TextStyle();
		DisposableUtils.setIsDisposable(textStyle,false); // textStyle delete 由自己管理
		this.style = textStyle;
		this.attached=false; // 初始化 不是附加模式
	}
	
	/**
	 * 使用 ThemeLabelUniqueItem 创建子项
	 * @param item ThemeLabelUniqueItem 类型的标签单值子项。
	 */
	public ThemeLabelUniqueItem(ThemeLabelUniqueItem item){
		if (item == null){
			String message = ResourceStrings.getMessage("ThemeLabelUniqueItem", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

        // For an attached source these calls are made only for their checks: they throw if the
        // source has left its owner's list or its theme is disposed, before any field is copied.
        if (item.attached){
            item.getIndexInOwner();
            item.getOwnerHandle();
        }

		this.unique = item.getUnique();
		this.visible = item.isVisible();
		this.caption = item.getCaption();
		this.offsetX = item.getOffsetX();
		this.offsetY = item.getOffsetY();

		// The copy owns a clone of the source's style and never shares the source's TextStyle
		// object.
		TextStyle textStyle = item.getStyle().clone();
		DisposableUtils.setIsDisposable(textStyle,false); // textStyle delete 由自己管理

		this.style = textStyle;
		this.attached=false; // 初始化 不是附加模式
	}

	/**
	 * An attached item stores no values or style of its own; getStyle fetches the style from the
	 * native theme on first use.
	 */
	ThemeLabelUniqueItem(ThemeLabelUniqueItems labelUniqueItems){
		this.owner = labelUniqueItems;
		this.attached = true;
	}
	
	/**
	 * 根据单值、专题图风格构造子项
	 * @param unique 子项单值
	 * @param style 子项风格
	 */
	public ThemeLabelUniqueItem(String unique,TextStyle style){
		if (style == null){
			String message = ResourceStrings.getMessage("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (HandleHelper.getHandle(style) == 0){
			String    message=ResourceStrings.getMessage("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		
		// A null unique value is stored as an empty string; the caption keeps its default.
		this.unique = (unique == null)?"":unique;
		TextStyle style1 = style.clone();
		DisposableUtils.setIsDisposable(style1,false); // textStyle delete 由自己管理

		this.style = style1;
		this.attached = false; // 初始化 不是附加模式
	}

    /**
     * 根据所属值、所属的标题、专题图风格构造子项。
     *
     * @param unique 子项所属值。
     * @param caption 子项标题。
     * @param style 专题图风格。
     */
    public ThemeLabelUniqueItem(String unique,String caption,TextStyle style){
        if (style == null){
			String message = ResourceStrings.getMessage("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
        }
        if (HandleHelper.getHandle(style) == 0){
			String message = ResourceStrings.getMessage("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
        }

		// A null unique value becomes an empty string, while a blank caption is rejected.
		unique = (unique == null)?"":unique;
        if (caption == null || caption.trim().length() == 0){
			String    message=ResourceStrings.getMessage("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
        }

        this.unique = unique;
        this.caption = caption;

        TextStyle style1 = style.clone();
        DisposableUtils.setIsDisposable(style1,false); // textStyle delete 由自己管理

        this.style = style1;
        this.attached = false; // 初始化 不是附加模式
    }
	
	/**
	 * 根据单值、标题、专题图风格、文本在X,Y方向的偏移构造子项 
	 * @param unique 标签专题图子项单值
	 * @param caption 标签专题图子项的标题
	 * @param textstyle 标签专题图风格
	 * @param offsetX 文本在x方向的偏移
	 * @param offsetY 文本在y方向的偏移
	 */
	public ThemeLabelUniqueItem(String unique,String caption,TextStyle textstyle,double offsetX,double offsetY){
		if (textstyle == null){
			String message = ResourceStrings.getMessage("textstyle", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}
		if (HandleHelper.getHandle(textstyle) == 0){
			String    message=ResourceStrings.getMessage("textstyle", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		unique = (unique == null)?"":unique;
		if (caption == null || caption.trim().length() == 0){
			String    message=ResourceStrings.getMessage("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		this.unique = unique;
		this.caption = caption;
		this.offsetX = offsetX;
		this.offsetY = offsetY;

		TextStyle textStyle = textstyle.clone();
		DisposableUtils.setIsDisposable(textStyle,false); // textStyle delete 由自己管理

		this.style = textStyle;
		this.attached = false; // 初始化 不是附加模式
	}
	
	/**
	 * 返回子项的所属值。
	 * @return 子项的所属值。
	 */
	public String getUnique(){
		if (attached)// 是附加模式：先找到子项的位置值，再获取专题图的句柄，然后根据这两个值调用dll获取子项所属值。
		{
			int index = getIndexInOwner(); // 位置值
            long owenerHandle = getOwnerHandle(); // 专题图句柄
            return ThemeLabelNative.jni_GetUniqueAt(owenerHandle, index);
		}
		else //不是附加模式：直接从自身获取子项所属值，若子项所属值是空，返回空串。
		{
		    return (unique == null)?"":unique;
		}
	}

	/**
	 * The handle comes from the owner's theme label, which can itself throw if it is null or
	 * disposed; a zero handle throws here.
	 */
	private long getOwnerHandle(){
        long labelttHandle = HandleHelper.getHandle(owner.getThemeLabel());
        if (labelttHandle == 0){
			String    message=ResourceStrings.getMessage("getUnique()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalStateException(message);
        }
        return labelttHandle;
	}

	/**
	 * The index is found on every call rather than stored, so it follows insertions and removals
	 * in the owner's list; indexOf uses equals, which this class does not override, so the match
	 * is by identity, and -1 means the item was removed.
	 */
	private int getIndexInOwner(){
        ArrayList<ThemeLabelUniqueItem> lists = owner.getItems();
        int index = lists.indexOf(this);
        if (index == -1){
            String message = ResourceStrings.getMessage("getUnique()", "Handle_ObjectHasBeenDisposed", "mapping_resources");
            throw new IllegalStateException(message);
        }

        return index;
    }

    /**
     * 设置子项所属值。
     *
     * @param value 子项所属值。
     */
    public void setUnique(String value){
        // Null becomes an empty string. While attached, a value that differs from the current one
        // and already exists in the theme is rejected, so renaming A to A passes but renaming A to
        // B throws when B exists.
        value = (value==null?"":value);
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            if (!value.equals(ThemeLabelNative.jni_GetUniqueAt(owenerHandle, index))
                    && ThemeLabelNative.jni_UniqueIsExist(owenerHandle, value)){
                String message = ResourceStrings.getMessage("value", "ThemeUniqueItem_TheUniqueIsExist", "mapping_resources");
                throw new IllegalArgumentException(message);
            }
            ThemeLabelNative.jni_SetUniqueAt(owenerHandle, index, value);
        }

        // The local field is updated in both modes, after the native write when attached.
        unique = value;
    }
	/**
	 * 返回子项是否可见。
	 * @return 当前子项若可见，则返回该值为 true，否则为 false。
	 */
	public boolean isVisible(){
        boolean i_visible = true;
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            i_visible = ThemeLabelNative.jni_GetUniqueIsVisible(owenerHandle, index);
        }
        else
        {
            i_visible = this.visible;
        }

        return i_visible;
	}
	
	/**
	 * While attached, visibility is written to the native theme at this item's index, and the
	 * local field is updated in both modes.
	 */
	public void setVisible(boolean value){
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            ThemeLabelNative.jni_SetUniqueIsVisible(owenerHandle,index, value);
        }
        this.visible = value;
	}

	
	/**
	 * 返回子项标题。
	 * @return 返回子项标题。
	 */
	public String getCaption(){
        String retCaption = "";
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            retCaption = ThemeLabelNative.jni_GetUniqueCaptionAt(owenerHandle, index);
		}else{
            retCaption = (caption == null?"":caption);
		}
		return retCaption;
	}
	
	/**
	 * 设置子项标题。
	 * @param value 子项标题。
	 */
	public void setCaption(String value){
        // A blank caption is rejected before any native call; trim makes an all-space caption
        // count as blank.
        if (value == null || value.trim().length() == 0){
			String    message=ResourceStrings.getMessage("caption", "Global_StringIsNullOrEmpty", "mapping_resources");
			throw new IllegalArgumentException(message);
        }

		if (attached)// 是附加模式：设置专题图中对应子项的标题
		{
			int index = getIndexInOwner();
			long owenerHandle = getOwnerHandle();
			ThemeLabelNative.jni_SetUniqueCaptionAt(owenerHandle,index, value);
		}
		this.caption = value;
	}
	
	/**
	 * 子项标题在X方向的相对偏移
	 * @return 子项标题在X方向的相对偏移
	 */
	public double getOffsetX(){
       double retX = 0;
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            retX = ThemeLabelNative.jni_GetUniqueOffsetXAt(owenerHandle, index);
        }else{
            // A detached item returns its stored X offset.
            retX = (this.offsetX ==0?0: this.offsetX);
        }
        return retX;
	}
	
	/**
	 * 子项标题在X方向的相对偏移
	 * @param value
	 */
	public void setOffsetX(double value){
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            ThemeLabelNative.jni_SetUniqueOffsetXAt(owenerHandle, index,value);
        }
        this.offsetX = value;
	}
	
	/**
	 * 子项标题在y方向的相对偏移
	 * @return y方向的相对偏移量
	 */
	public double getOffsetY(){
        double retY=0;
       if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            retY = ThemeLabelNative.jni_GetUniqueOffsetYAt(owenerHandle,index);
        }else{
            retY = (offsetY==0?0:this.offsetY);
        }
        return retY;
	}
	
	/**
	 * 子项标题在y方向的相对偏移
	 * @param value
	 */
	public void setOffsetY(double value){
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            ThemeLabelNative.jni_SetUniqueOffsetYAt(owenerHandle, index, value);
        }
        this.offsetY = value;
	}
	
	/**
	 * 返回标签专题图风格。
	 * @return 返回标签专题图风格。
	 */
	public TextStyle getStyle(){
        // While attached, the style is fetched from the native theme only when the field is null
        // and is then cached; a zero native handle leaves the field null, and null is returned.
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
            if(this.style == null){
                long pStyle = ThemeLabelNative.jni_GetUniqueStyleAt(owenerHandle, index);
                if (pStyle != 0){
                    this.style= TextStyleFactory.createInstance(pStyle);
                }
            }
        }
        return this.style;
    }
	/**
	 * 设置专题图风格。
	 * @param style 设置该子项的专题图风格。
	 */
	public void setStyle(TextStyle style){
        // Index and handle are looked up before the arguments are checked, so an attached item
        // that has left its owner throws IllegalStateException even for a null style.
        int index = -1;
        long owenerHandle = 0;
        if(attached){
            index = getIndexInOwner();
            owenerHandle = getOwnerHandle();
        }

		if (style == null){
			String message = ResourceStrings.getMessage("style", "Global_ArgumentNull", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		if (HandleHelper.getHandle(style)==0) {
			String    message=ResourceStrings.getMessage("style", "Global_ArgumentObjectHasBeenDisposed", "mapping_resources");
			throw new IllegalArgumentException(message);
		}

		TextStyle textStyle = style.clone();
        // While attached, only the native theme receives the clone's handle; the local style field
        // is left as it is.
        if(attached){ // 是附加模式：只需在ThemeLabelItem对象所处的ThemeLabel对象中，修改该ThemeLabelItem对象对应的风格
            ThemeLabelNative.jni_SetUniqueStyleAt(owenerHandle, index, HandleHelper.getHandle(textStyle));
        }else{ // 不是附加模式：在自己这里将原来的风格进行修改，并设置字段
            DisposableUtils.setIsDisposable(textStyle,false); // textStyle delete 由自己管理

            long pStyle = HandleHelper.getHandle(textStyle);
            if (this.style == null){
                this.style = textStyle;
            }else{    //用克隆风格的句柄更新已有风格
                // The existing TextStyle object is rebound to the clone's handle rather than
                // replaced, so a style obtained earlier from getStyle now shows the new settings.
                TextStyleFactory.setHandle(this.style,pStyle);
            }
        }
	}
	/**
	 * 返回标签单值子项信息。该信息包括子项值、风格等所有信息。
	 * @return 当前ThemeLabelUniqueItem对象的所有信息。
	 */
	@Override
	public String toString() {
        // For an attached item these lookups throw before any output is built if the item has left
        // its owner or the theme is disposed.
        if (attached){
            int index = getIndexInOwner();
            long owenerHandle = getOwnerHandle();
        }

		StringBuffer sb = new StringBuffer();
		sb.append("{").append("Caption =").append(getCaption()).append(",");
		sb.append("Unique = ").append(getUnique()).append(",");
		sb.append("Visible = ").append(isVisible()).append(",");
        sb.append("TextStyle = ").append(getStyle().toString()).append(",");
        sb.append("Offsetx = ").append(getOffsetX()).append(",");
        sb.append("OffsetY = ").append(getOffsetY()).append("}\n");

		return new String(sb);
	}
    /**
     * Clears the style's handle through the factory and drops the reference; for an attached item,
     * the next getStyle fetches the style from the native theme again.
     */
    void disposeStyle() {
        if(style!=null){
			TextStyleFactory.clearHandle(style);
			style=null;
		}
    }
}
