/*
 * Holds the settings for a map or layer query and turns them into the JSON body a query request
 * sends. toJson builds the outer object from the bounds, spatial mode and distance, and calls
 * toQueryParamsJson. That method calls toFilterJson for the layer filter, groupBy, orderBy and
 * fields, then re-parses the result to add the layer name. The setters only store values, except
 * three: setQueryDistance drops negative values, setQueryGeomety drops null, and
 * setSpatialQueryMode throws on null.
 */
package com.torrerio.services;

import android.util.Log;

import com.torrerio.data.Geometry;
import com.torrerio.data.Rectangle2D;
import com.torrerio.data.SpatialQueryMode;

import org.json.JSONException;
import org.json.JSONObject;

public class ServiceQueryParameter {
	
	private String queryMapName = "";//设置用于服务查询的地图名称。
	private String queryServiceName = "";//设置或获取用于服务查询的服务名
	private int queryRecordStart = 0;//设置或获取要查询的起始记录
	private int expectRecordCount = 10;//设置或获取期望查询返回的最大记录数
	private Geometry queryGeometry = null;//设置或获取几何要素查询的范围
	private QueryOption queryOption = QueryOption.ATTRIBUTE;//设置或获取查询结果的返回内容
	private String queryLayerName = "";//设置或获取用于查询的图层名称
	/**
	 * -1 stands for no distance set. It is sent as "distance": -1.0 unless a value of zero or more
	 * is set.
	 */
	private double queryDistance = -1;//设置或获取几何要素查询时的查询距离
	private Rectangle2D queryBounds = null;//设置或获取矩形查询的范围
	private SpatialQueryMode spatialQueryMode = SpatialQueryMode.NONE;
	private String attributeFilter = "";
	String[] groupBy;
	String[] orderBy;
	String[] resultFields;
	
	
	public String getQueryMapName() {
		return queryMapName;
	}
	public void setQueryMapName(String queryMapName) {
		this.queryMapName = queryMapName;
	}
	public String getQueryServiceName() {
		return queryServiceName;
	}
	public void setQueryServiceName(String queryServiceName) {
		this.queryServiceName = queryServiceName;
	}
	public int getQueryRecordStart() {
		return queryRecordStart;
	}
	public void setQueryRecordStart(int queryRecordStart) {
		this.queryRecordStart = queryRecordStart;
	}
	public int getExpectRecordCount() {
		return expectRecordCount;
	}
	public void setExpectRecordCount(int expectRecordCount) {
		this.expectRecordCount = expectRecordCount;
	}
	/**
	 * Negative values are silently ignored, so once a distance is set it cannot go back to -1.
	 */
	public void setQueryDistance(double queryDistance) {
		if(queryDistance>= 0)
		{
			this.queryDistance = queryDistance;
		}
		
	}
	public double getQueryDistance() {
		return queryDistance;
	}
	/**
	 * Null is ignored, so a geometry cannot be cleared through this setter.
	 */
	public void setQueryGeomety(Geometry queryGeomety){
		if(queryGeomety!=null)
		{
			this.queryGeometry = queryGeomety;
		}
		
	}
	public Geometry getQueryGeomety() {
		return queryGeometry;
	}
	public QueryOption getQueryOption() {
		return queryOption;
	}
	public void setQueryOption(QueryOption queryOption) {
		this.queryOption = queryOption;
	}
	public String getQueryLayerName() {
		return queryLayerName;
	}
	public void setQueryLayerName(String queryLayerName) {
		this.queryLayerName = queryLayerName;
	}
	public void setQueryBounds(Rectangle2D queryBounds){
		this.queryBounds = queryBounds;
	}
	public Rectangle2D getQueryBounds() {
		return queryBounds;
	}
	
	/**
	 * 获取或设置用于服务查询的空间查询模式。
	 * @return
	 */
	public SpatialQueryMode getSpatialQueryMode() {
		return spatialQueryMode;
	}
	
	/**
	 * 设置用于服务查询的空间查询模式。
	 * @param value
	 */
	public void setSpatialQueryMode(SpatialQueryMode value) {
		if(value != null)
		{
		    this.spatialQueryMode = value;
		}
		else{
			throw new NullPointerException("value");
		}
	}
	
	public String getAttributeFilter() {
		return attributeFilter;
	}
	
	public void setAttributeFilter(String attributeFilter) {
		this.attributeFilter = attributeFilter;
	}
	
	/**
	 * 获取排序字段的属性集合。
	 * @return
	 */
	public String[] getOrderBy() {
		return orderBy;
	}
	
	public void setOrderBy(String[] orderBy) {
		this.orderBy = orderBy;
	}
	
	/**
	 * 获取分组字段的属性集合
	 * @return
	 */
	
	public String[] getGroupBy() {
		return groupBy;
	}
	
	public void setGroupBy(String[] groupBy) {
		this.groupBy = groupBy;
	}
	
	public String[] getResultFields() {
		return resultFields;
	}
	
	public void setResultFields(String[] resultFields) {
		this.resultFields = resultFields;
	}
	
	/**
	 * Builds the request body by string concatenation. Filter, groupBy, orderBy and field names are
	 * escaped as JSON strings.
	 */
	public String toJson(){
		StringBuilder queryJsonBuilder = new StringBuilder();
		queryJsonBuilder.append("{");
		queryJsonBuilder.append(
				" \"queryParameters\" :" + toQueryParamsJson() + ",");
		// The bounds object comes from Rectangle2D.toJson and is inserted as raw text.
		if(getQueryBounds() != null){
			queryJsonBuilder.append(
					" \"bounds\" :" + getQueryBounds().toJson() + ",");
		}
		queryJsonBuilder.append(
				" \"spatialQueryMode\" :\"" + getSpatialQueryMode().toString() + "\",");
		queryJsonBuilder.append(
				" \"distance\" :" + queryDistance);
		queryJsonBuilder.append("}");
		return queryJsonBuilder.toString();
	}
	
	private String toQueryParamsJson(){
		StringBuilder queryJsonBuilder = new StringBuilder();
		queryJsonBuilder.append("{");
		String filterJson = toFilterJson();
		try {
			// The filter text is parsed back so the layer name can be added as a properly escaped
			// key. If parsing fails, queryParams is left out and only a log line records it.
			JSONObject jsonObject = new JSONObject(filterJson);
			jsonObject.put("name", queryLayerName);
			queryJsonBuilder.append(" \"queryParams\" :[" + jsonObject.toString() + "],");
		} catch (JSONException e) {
			Log.e("QueryService", "转换查询参数时发生错误");
		}
		queryJsonBuilder.append(" \"expectCount\" :" + expectRecordCount + ",");
		// resampleExpectCount is always sent as 100, whatever the other settings are.
		queryJsonBuilder.append(" \"resampleExpectCount\" :" + 100 + ","); // 查询请求默认为100
		queryJsonBuilder.append(" \"queryOption\" :\"" + queryOption.toString() + "\",");
		queryJsonBuilder.append(" \"startRecord\" :" + queryRecordStart);
		queryJsonBuilder.append("}");
		return queryJsonBuilder.toString();
	}
	
	private String toFilterJson(){
		StringBuilder jsonBuilder = new StringBuilder();
		jsonBuilder.append("{");
		jsonBuilder.append(" \"attributeFilter\" : " + quote(getAttributeFilter()) + ",");
		
		String group = "";
		String[] groupBy = getGroupBy();
		// For the groupBy value {"A","B"}, this builds "groupBy" : ["A","B"],. A null or empty
		// array leaves the key out entirely.
		if(groupBy != null && groupBy.length > 0){
			for(int i = 0; i < groupBy.length; i++){
				group = group + quote(groupBy[i]);
				if(i != groupBy.length - 1){
					group = group + ",";
				}
			}
			jsonBuilder.append(" \"groupBy\" : [" + group + "],");
		}
		
		String orderBy = "";
		String[] orderByArray = getOrderBy();
		if(orderByArray != null && orderByArray.length > 0){
			for(int i = 0; i < orderByArray.length; i++){
				orderBy = orderBy + quote(orderByArray[i]);
				if(i != orderByArray.length - 1){
					orderBy = orderBy + ",";
				}
			}
			jsonBuilder.append(" \"orderBy\" : [" + orderBy + "],");
		}
		
		String fields = "";
		String[] fieldNames = getResultFields();
		if(fieldNames != null && fieldNames.length > 0){
			for(int i = 0; i < fieldNames.length; i++){
				fields = fields + quote(fieldNames[i]);
				if(i != fieldNames.length - 1){
					fields = fields + ",";
				}
			}
			jsonBuilder.append(" \"fields\": [" + fields + "]");
		}
		// Removes the comma left by the last key that was added. This happens when fields is
		// absent, for example {"attributeFilter" : "x",} becomes {"attributeFilter" : "x"}.
		if(jsonBuilder.toString().endsWith(",")){
			jsonBuilder.deleteCharAt(jsonBuilder.length() - 1);
		}
		jsonBuilder.append("}");
		return jsonBuilder.toString();
	}
	
	private String quote(String value){
		// String.valueOf turns a null entry into the text "null", which is then quoted as the JSON
		// string "null" rather than JSON null.
		return JSONObject.quote(String.valueOf(value));
	}
}
