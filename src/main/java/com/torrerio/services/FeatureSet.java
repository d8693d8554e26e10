/*
 * Holds an in-memory, editable table of spatial records that can be copied from and back into a
 * Recordset. The set has one shared FieldInfos schema and a list of FeatureRecord rows; each row
 * maps FieldInfo keys to values and carries one Geometry. A single integer cursor selects the
 * current row: every typed getter and setter goes through getFieldValue or setFieldValue, and
 * those reach the row through currentRecord. Call moveFirst before reading after fromRecordset or
 * deleteAll, because neither resets the cursor. toRecordset walks the rows with the cursor and
 * leaves it at EOF.
 */
package com.torrerio.services;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Geometry;
import com.torrerio.data.Recordset;

import java.util.Date;
import java.util.Hashtable;
import java.util.LinkedList;

/**
 * 空间数据记录集合类。<br>
 * 该类中定义了数据集中所有字段信息以及所有空间数据信息，包括各种从记录集中读取空间数据和属性字段值的定位、读取方法。
 * 该类既可读取，也可以编辑。
 * 
 */
public class FeatureSet 
{

	/**
	 * Schema shared by every row; record keys come from this collection, and fromRecordset refills
	 * this same object in place.
	 */
	private FieldInfos fieldInfos = null;
	/**
	 * Rows in cursor order; a LinkedList, so each get(index) walks the list.
	 */
	private LinkedList<FeatureRecord> features = null;
	/**
	 * Ranges from 0 to features.size(); the value size() means EOF, and only values below size()
	 * address a real row.
	 */
	private int cursor = -1;

	/***************************************************************************************
	 * 构造函数
	 * <p>传入一个FieldInfos对象来构造一个FeatureSet对象
	 ***************************************************************************************/
	public FeatureSet(FieldInfos fieldInfos)
	{
		if (fieldInfos == null)
			throw new IllegalArgumentException("FieldInfos can not be null");
		this.fieldInfos = fieldInfos;
		this.features = new LinkedList<FeatureRecord>();
		
		// On a new, empty set the cursor is 0, so isBOF and isEOF are both true.
		this.cursor = 0;
	}

	/**
	 * <p>返回当前字段信息集合
	 ***************************************************************************************/
	public FieldInfos getFieldInfos()
	{
		return fieldInfos;
	}

	/**
	 * <p>返回当前字段个数
	 ***************************************************************************************/
	public int getFieldCount()
	{
		return this.fieldInfos.getCount();
	}

	/**
	 * <p>返回游标是否指向当前记录集合的起始位置
	 *
	 ***************************************************************************************/
	public boolean isBOF()
	{
		return this.cursor == 0;
	}

	/**
	 * <p>
	 * 返回游标是否指向当前记录集合的结束位置
	 *
	 ***************************************************************************************/
	public boolean isEOF()
	{
		// EOF is one past the last row, so a loop of the form while (!isEOF()) reads rows 0 to
		// size-1 and then stops.
		return this.cursor == this.features.size();
	}

	/**
	 * <p>返回当前要素集合中要素个数
	 *
	 ***************************************************************************************/
	public int getFeatureCount()
	{
		return features.size();
	}

	/***************************************************************************************
	 * <p>内部方法，添加一条记录到记录集中
	 *
	 ***************************************************************************************/
	boolean addRecord(FeatureRecord record)
	{
		boolean result = false;

		// Duplicates are found with FeatureRecord.equals through a linear scan of the list.
		if (record != null && !features.contains(record))
		{
			features.add(record);
			result = true;
		}
		return result;
	}

	/**
	 *<p> 删除全部记录。
	 *
	 ***************************************************************************************/
	public boolean deleteAll()
	{
		// The cursor keeps its old value, so it can point past the now empty list until a move
		// method is called.
		features.clear();
		return true;
	}

	/**
	 * <p>返回当前对应游标处字段的字段值.
	 *
	 * <p> 字段值类型为Object,返回后需要强制装换为对应字段类型。<br>
	 * 如当前所对应的字段为SmID，则其字段类型为 INT32,此时`getInt32`与`getFieldValue`等效。<br>
	 *
	 ***************************************************************************************/
	public Object getFieldValue(String fieldName)
	{

		// Both lookups happen before the check, so a cursor outside 0..size-1 makes currentRecord
		// throw IndexOutOfBoundsException first.
		FieldInfo info = findFieldInfo(fieldName);
		FeatureRecord record = currentRecord();

		// A field that is in the schema but was never put into this row is reported as missing,
		// not returned as null.
		if (!record.containsKey(info))
		{
			throw new IllegalArgumentException("Current record has no field named " + fieldName);
		}
		return record.get(info);
	}

	/**
	 * <p>返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Int32 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public int getInt32(String fieldName)
	{

		Object result = getFieldValue(fieldName);

		// The empty-string case comes first, so a TEXT field holding "" reads as 0 here instead of
		// failing the type check; any other value must be exactly an Integer.
		if (result.toString().equals(""))
		{
			return 0;
		}
		else if (result instanceof Integer)
		{
			return Integer.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int32 Type");
		}
	}

	/**
	 * <p>返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Int64 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public long getInt64(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return 0;
		}
		else if (result instanceof Long)
		{
			return Long.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int64 Type");
		}
	}

	/**
	 * <p>返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Int16 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public short getInt16(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return 0;
		}
		else if (result instanceof Short)
		{
			return Short.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int16 Type");
		}
	}

	/**
	 * <p>返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Date 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public Date getDateTime(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			// An empty value yields the current time, not null or the epoch.
			return new Date();
		}
		else if (result instanceof Date)
		{
			return (Date) result;
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Date Type");
		}
	}

	/**
	 * <p>返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Single 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public float getSingle(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return 0.0F;
		}
		else if (result instanceof Float)
		{
			return Float.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not single Type");
		}
	}

	/**
	 * <p>返回游标处的 Geometry.
	 *
	 ***************************************************************************************/

	public Geometry getGeometry()
	{
		return currentRecord().getGeometry2();
	}

	/**
	 * 
	 * <p>
	 * 移动游标到起始位置
	 *
	 ***************************************************************************************/

	public boolean moveFirst()
	{
		this.cursor = 0;
		return this.cursor == 0;
	}

	/**
	 *<p>
	 * 移动游标到末尾
	 *
	 ***************************************************************************************/

	public boolean moveLast()
	{
		// On an empty set this gives -1, which makes isBOF and isEOF false and makes any read
		// throw.
		this.cursor = features.size() - 1;
		return this.cursor == features.size() - 1;
	}

	/***************************************************************************************

	 * <p>移动游标到下一行
	 *
	 ***************************************************************************************/

	public boolean moveNext()
	{
		boolean result = false;
		// Moving forward is allowed up to size, so from the last row one call succeeds and lands
		// on EOF; a call at EOF returns false and the cursor stays.
		if (this.cursor < features.size())
		{
			this.cursor += 1;
			result = true;
		}

		return result;
	}

	/**
	 *<p>
	 * 移动游标到上一行
	 *
	 ***************************************************************************************/
	public boolean movePrev()
	{
		boolean result = false;
		// The cursor never goes below 0, so a call at row 0 returns false.
		if (this.cursor -1 >= 0)
		{
			this.cursor -= 1;
			result = true;
		}

		return result;
	}

	/**
	 *<p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值
	 *
	 ***************************************************************************************/
	public boolean setFieldValue(String fieldName,Object value)
	{
		FeatureRecord record = currentRecord();
		
		FieldInfo info = findFieldInfo(fieldName);
		// Starts as this class so that a field type not in the mapping below matches no ordinary
		// value and fails the class check.
		Class<?> filedtype = this.getClass();
		
		if (info.getType() == FieldType.BOOLEAN)
			filedtype = Boolean.class;
		else if(info.getType() == FieldType.BYTE)
			filedtype = Byte.class;
		else if(info.getType() == FieldType.CHAR)
			filedtype = Character.class;
		else if(info.getType() == FieldType.DATETIME)
			filedtype = Date.class;
		else if(info.getType() == FieldType.DOUBLE)
			filedtype = Double.class;
		else if(info.getType() == FieldType.INT16)
			filedtype = Short.class;
		else if(info.getType() == FieldType.INT32)
			filedtype = Integer.class;
		else if(info.getType() == FieldType.INT64)
			filedtype = Long.class;
		else if(info.getType() == FieldType.SINGLE)
			filedtype = Float.class;
		else if(info.getType() == FieldType.TEXT)
			filedtype = String.class;
			
		boolean result = false;
		if (info != null)
		{
			if (value == null)
				throw new NullPointerException("Filed value is null");
			// The check is exact class equality, not instanceof: a subclass of Date is refused,
			// and setInt32 on an INT16 field fails because the boxed Integer is not a Short.
			if (!value.getClass().equals(filedtype))
			{
				throw new IllegalArgumentException("Field named " + fieldName
						+ " is not " + info.getType().toString());
			}
			// A null value is rejected above, which also keeps the Hashtable, which cannot hold
			// null values, from throwing on put.
			record.put(info, value);
			result = true;
		}
		return result;
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 DATETIME 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setDateTime(String fieldName, Date value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 *<p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 INT16 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setInt16(String fieldName, short value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 INT32 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setInt32(String fieldName, int value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 INT64 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setInt64(String fieldName, long value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 SINGLE 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setSingle(String fieldName, float value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Boolean 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean getBoolean(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return false;
		}
		else if (result instanceof Boolean)
		{
			return Boolean.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int64 Type");
		}
	}

	/**
	 * <p>
	 * 返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Byte 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public byte getByte(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return 0;
		}
		else if (result instanceof Byte)
		{
			return Byte.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int64 Type");
		}
	}

	/**
	 * <p>
	 * 返回当前对应游标处字段名为 fieldName 的字段值,若返回值不是 Double 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public double getDouble(String fieldName)
	{

		Object result = getFieldValue(fieldName);
		if (result.toString().equals(""))
		{
			return 0;
		}
		else if (result instanceof Double)
		{
			return Double.valueOf(result.toString());
		}
		else
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not Int64 Type");
		}
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 Boolean 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setBoolean(String fieldName, boolean value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 Byte 类型则抛出异常。
	 *
	 ***************************************************************************************/

	public boolean setByte(String fieldName, byte value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 Double 类型则抛出异常。
	 *
	 ***************************************************************************************/
	public boolean setDouble(String fieldName, double value)
	{
		return this.setFieldValue(fieldName, value);
	}
		
	/**
	 * <p>
	 * 删除当前数据集合中的游标处记录。
	 *
	 ***************************************************************************************/
	public boolean delete()
	{
		boolean result = false;
		// After removal the following rows shift down one place, so the cursor then points at the
		// next row, or at EOF when the last row was removed.
		if(this.cursor >= 0 && this.cursor < features.size())
			result = (features.remove(this.cursor)!=null)?true:false;
		return result;	
	}

	/**
	 * <p>
	 * 指示 FeatureSet 的编辑模式，始终返回false
	 * 
	 ***************************************************************************************/
	public boolean isReadOnly()
	{
		return false;
	}

	/**
	 * <p>
	 * 返回游标处 String 类型字段 fieldName 对应的值，若对应字段类型不为 TEXT 则抛出异常。
	 *
	 ***************************************************************************************/
	public String getString(String fieldName)
	{
		Object result = getFieldValue(fieldName);

		// There is no empty-value branch here; "" is a String and is returned as is.
		if (!(result instanceof String))
		{
			throw new IllegalArgumentException("Field Named " + fieldName + " is not TEXT Type");
		}
		return result.toString();
	}
	
	/**
	 * <p>
	 * 返回游标处 SmID 对应的值
	 *
	 ***************************************************************************************/
	public int getID()
	{
		// The getter looks up "SMID", while toRecordset looks up "SmID"; both go through the same
		// findFieldInfo.
		return this.getInt32("SMID");
	}

	/**
	 * <p>
	 * 对当前对应游标处字段名为 fieldName 的字段赋值，若对应字段值不是 String 类型则抛出异常。
	 *
	 ***************************************************************************************/
	public boolean setString(String fieldName, String value)
	{
		return this.setFieldValue(fieldName, value);
	}

	/***************************************************************************************
	 *
	 * <p>
	 * 根据fieldName查找fieldInfo
	 *
	 ***************************************************************************************/
	private FieldInfo findFieldInfo(String fieldName)
	{
		
		// Returns whatever FieldInfos.get gives for the name; the callers use the result directly
		// as a Hashtable key or call getType on it.
		return this.fieldInfos.get(fieldName);
	}

	/***************************************************************************************
	 *
	 * <p>
	 *  返回当前游标处的记录
	 *
	 ***************************************************************************************/
	private FeatureRecord currentRecord()
	{
		// Every per-row read and write goes through this bounds check, which covers both EOF and
		// the -1 that moveLast gives on an empty set.
		if (this.cursor < 0 || this.cursor >= features.size())
			throw new IndexOutOfBoundsException("Current cusor is out of bounds");
		FeatureRecord record = features.get(this.cursor);

		return record;
	}

	/***************************************************************************************
	 * <p>
	 * 释放该对象所有资源
	 *
	 ***************************************************************************************/
	public void dispose()
	{
		if(features != null)
		{
			// Disposes each row's geometry and then the shared schema, but leaves the rows in the
			// list, so the set should not be read afterwards.
			int count = features.size();
			
			for(int i =0 ; i < count; i++ )
			{
				Geometry geometry = features.get(i).geometry;
				if(null != geometry)
					geometry.dispose();	
			}
			if(fieldInfos != null)
				fieldInfos.dispose();
		}
	}
	
	public boolean toRecordset(Recordset recordset)
	{
		boolean result = false;
		int recordId = 0;
		if (recordset == null)
			throw new IllegalStateException("Argument \"recordset\" is null");

		// Uses the shared cursor, so on return, whether it succeeded or failed, the cursor is left
		// on the last row handled or at EOF.
		this.moveFirst();
		while (!this.isEOF())
		{
			Geometry geometry = this.getGeometry().clone();

			// 若返回的FeatureSet来自于当前Recordset，则两个记录集的SmID是一样的。
			// 当记录集的数据库结构相同时，可根据SmID判断两条记录是否相同。
			recordId = this.getInt32("SmID");

			boolean succeeded;
			boolean edited = false;
			// Only a positive SmID is looked up in the target; 0 or an empty value, which getInt32
			// turns into 0, always adds a new record.
			if (recordId > 0)
			{
				if (!recordset.seekID(recordId))
				{
					succeeded = recordset.addNew(geometry);
				}
				else
				{
					// The edited flag remembers that the target row was found by ID, so after the
					// recordset is reopened below it can be found again with seekID.
					recordset.edit();
					edited = true;
					succeeded = recordset.setGeometry(geometry);
				}
			}
			else
			{
				succeeded = recordset.addNew(geometry);
			}
			// The geometry write is committed before the attribute loop, and each attribute is
			// then committed on its own edit/update pair.
			recordset.update();
			// The copy written for each feature is disposed after writing; the set's own
			// geometries stay usable.
			geometry.dispose();
			// A failed geometry write stops the whole copy and returns false; rows already written
			// stay in the target.
			if (!succeeded)
				return result;
			//添加附加字段
			for (int i = 0; i < this.getFieldCount(); i++)
			{
				String fieldName = this.getFieldInfos().get(i).getName();
				// System fields are skipped, so values such as the ID are never copied from the
				// set onto the target.
				if(!getFieldInfos().get(i).isSystemField())
				{
					int index = recordset.getFieldInfos().indexOf(fieldName);
					if (index == -1)
					{
						// A missing non-system field is added to the dataset, and the recordset is
						// rebuilt and moved to the record being written. The reassignment is local, so the
						// caller's recordset is disposed and not replaced.
						DatasetVector dataset = recordset.getDataset();
						dataset.getFieldInfos().add(this.findFieldInfo(fieldName));
						recordset.dispose();
						recordset=dataset.getRecordset(false, CursorType.DYNAMIC);				
						// A newly added row is expected at the end of the reopened recordset, so
						// moveLast is used to find it again.
						if (edited)
							recordset.seekID(recordId);
						else
							recordset.moveLast();
					}
					// Each field value is written in its own edit and update; the first failed
					// write ends the method with false.
					recordset.edit();				
					if (!recordset.setFieldValue(fieldName, this.getFieldValue(fieldName)))
						return false;		
					recordset.update();
				}
			}
			
			// Advancing at the end of the loop body means a failure inside the body leaves the
			// cursor on the row that failed.
			this.moveNext();
		}
		result = true;
		return result;
	}
	
	
	public boolean fromRecordset(Recordset recordset)
	{
		boolean result = false;
		recordset.getRecordCount();
		
		if(fieldInfos !=null)
		{
			// Clears the caller's FieldInfos object passed to the constructor, not a private copy,
			// so anyone holding it sees the new schema.
			fieldInfos.clear();
			
			if(!features.isEmpty())
				features.clear();
			
			FieldInfos theFieldInfos = recordset.getFieldInfos();
			
			for(int i=0;i<theFieldInfos.getCount();i++)
			{
				// Each FieldInfo is copied, so the set's schema and the row keys are separate
				// objects from those of the recordset.
				FieldInfo  info = new FieldInfo(theFieldInfos.get(i));
				
				fieldInfos.add(info);
			}

			// Moves the recordset's own cursor; when this returns the recordset is at its EOF.
			for (recordset.moveFirst(); !recordset.isEOF(); recordset.moveNext())
			{
				FeatureRecord record = new FeatureRecord();
				
				// The geometry object is stored as the recordset returns it, and dispose on this
				// set will later dispose it.
				record.setGeometry(recordset.getGeometry());
				
				for (int i=0;i<fieldInfos.getCount();i++)
				{
					// Every schema field is put for every row, so containsKey in getFieldValue
					// only fails for fields added to the schema later.
					record.put(fieldInfos.get(i), recordset.getFieldValue(fieldInfos.get(i).getName()));
				}
				
				features.add(record);
			}
			
			result = true;
		}

		
		return result;
	}
	
	/**
	 * A row is a field-to-value map plus its geometry; addRecord relies on equals below to refuse
	 * duplicates.
	 */
	static class FeatureRecord extends Hashtable<FieldInfo, Object>
	{
	
		private Geometry geometry = null;
		
		
		public void setGeometry(Geometry geometry)
		{
			this.geometry = geometry;
		}
		
		/**
		 * A separate name from Hashtable's own get methods; FeatureSet.getGeometry reads the
		 * current row's geometry through it.
		 */
		public Geometry getGeometry2()
		{
			return this.geometry;
		}
		
		
		
		
		@Override
		public synchronized boolean equals(Object o)
		{
			boolean result = false;
			
			if(o!=null)
			{
				if(geometry!=null&&((FeatureRecord)o).getGeometry2()!=null)
				{
					result = ((FeatureRecord)o).getGeometry2().equals(this.geometry);
				}
				
				// The result is set here: true only when neither record has a geometry and the two
				// field maps are equal.
				result = (geometry == null&&((FeatureRecord)o).getGeometry2()==null) && super.equals(o);
			}
			
			
			return result;
		}
		
	}

}
