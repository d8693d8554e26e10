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
		// and values are quoted and escaped.
		if (fieldNames.length > 0 && fieldValues.length > 0)
		{
			result.append("\"fieldNames\":[");
			for (int i = 0; i < fieldNames.length; i++)
			{
				result.append("\"" + escapeJson(fieldNames[i]) + "\"");
				if (i != (fieldNames.length - 1))
				{
					result.append(",");
				}
			}
			result.append("],\"fieldValues\":[");
			for (int j = 0; j < fieldValues.length; j++)
			{
				result.append("\"" + escapeJson(fieldValues[j]) + "\"");
				if (j != (fieldValues.length - 1))
				{
					result.append(",");
				}
			}
			result.append("]");
		}
		if (null != geometry)
		{
			// The comma is written only when the field block was written before it.
			if (result.length() > 1)
			{
				result.append(",");
			}
			result.append("\"geometry\":");
			result.append(geometry.toJson());
		}
		result.append("}");
		return result.toString();
	} 

	private static String escapeJson(String s)
	{
		if (s == null)
		{
			return "null";
		}
		StringBuilder sb = new StringBuilder();
		for (int k = 0; k < s.length(); k++)
		{
			char c = s.charAt(k);
			switch (c)
			{
				case '"': sb.append("\\\""); break;
				case '\\': sb.append("\\\\"); break;
				case '\n': sb.append("\\n"); break;
				case '\r': sb.append("\\r"); break;
				case '\t': sb.append("\\t"); break;
				case '\b': sb.append("\\b"); break;
				case '\f': sb.append("\\f"); break;
				default:
					if (c < 0x20)
					{
						sb.append(String.format("\\u%04x", (int) c));
					}
					else
					{
						sb.append(c);
					}
			}
		}
		return sb.toString();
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
