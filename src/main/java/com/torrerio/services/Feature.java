package com.torrerio.services;

import com.torrerio.data.Geometry;

/**
 * 空间数据记录类。<br>
 * 用户存储的数据来自服务器的数据，或者是客户端本地的数据。该类只用于数据的读取，数据的编辑需要{@link FeatureSet}和{@link Recordset}。<br>
 */
public class Feature
{
	/**
	 * Holds the arrays passed in; the getters return these same arrays, so callers share them.
	 */
	Geometry   geometry;
	// 类型为 String
	String[] fieldNames;
	// 类型为 String
	String[] fieldValues;

	/********************************************************************
	 * 构造函数
	 *
	 ********************************************************************/
	public Feature(String[] fieldNames, String[] fieldValues, Geometry geometry)
	{
		this.geometry = geometry;
		this.fieldNames = fieldNames;
		this.fieldValues = fieldValues;
	}
	
	/**
	 * <p>转化为json格式 
	 * @return json格式的字符串
	 */
	public String toJson()
	{
		StringBuilder result = new StringBuilder();
		result.append("{");
		// Field arrays are written only when both are non-empty; a null array throws here. Names
		// and values are quoted as they are, with no escaping.
		if (fieldNames.length > 0 && fieldValues.length > 0)
		{
			result.append("\"fieldNames\":[");
			for (int i = 0; i < fieldNames.length; i++)
			{
				result.append("\"" + fieldNames[i] + "\"");
				if (i != (fieldNames.length - 1))
				{
					result.append(",");
				}
			}
			result.append("],\"fieldValues\":[");
			for (int j = 0; j < fieldValues.length; j++)
			{
				result.append("\"" + fieldValues[j] + "\"");
				if (j != (fieldValues.length - 1))
				{
					result.append(",");
				}
			}
			result.append("]");
		}
		if (null != geometry)
		{
			// The comma is written even when the field block was skipped, so a feature with no
			// fields and a geometry yields "{,\"geometry\":...}".
			result.append(",");
			result.append("\"geometry\":");
			result.append(geometry.toJson());
		}
		result.append("}");
		return result.toString();
	} 

	/**
	 * <p>获取空间数据的几何对象。
	 * @return 几何对象
	 */
	public Geometry getGeometry()
	{
		return geometry;
	}


	/**
	 * <p>获取当前Feature的字段名数组。
	 * @return 当前Feature的字段名数组。
	 */
	public String[] getFieldNames()
	{
		return fieldNames;
	}

	/**
	 * <p>返回当前Feature记录的字段值数组。
	 * @return 当前Feature记录的字段值数组。
	 */
	public String[] getFieldValues()
	{
		return fieldValues;
	}
	
	
	

}
