/*
 * Sends map queries to a REST service and turns the JSON reply into a FeatureSet. query(param,
 * mode) builds the map URL and delegates to query(url, param, mode). That overload posts the
 * parameters, geometry and mode name as JSON from a task submitted to ServiceBase.TaskQueue.
 * Results go back through mHandle as messages: 164 then 162 with the FeatureSet on success, or 163
 * carrying an error string or the thrown exception. parseFeatureSet reads only the first recordset
 * and disposes each SiJsonObject and SiJsonArray it opens.
 */
package com.torrerio.services;

import android.os.Message;
import android.util.Log;

import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoLine3D;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoPoint3D;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoRegion3D;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;
import com.torrerio.imb.jsonlib.SiJsonArray;
import com.torrerio.imb.jsonlib.SiJsonObject;

import java.net.URI;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public class QueryService extends ServiceBase{

	public QueryService(String serviceURL) {
		super(serviceURL);
	}

	/**
	 * Throws at once on null arguments; everything else, including HTTP and parse errors, is
	 * reported asynchronously through mHandle rather than thrown.
	 */
	public void query(final String url,final ServiceQueryParameter param, final QueryMode queryMode) {
		if (param == null || url == null || queryMode == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		
		// The geometry is cloned now so the task serializes a snapshot taken at call time; the
		// task disposes the clone after writing it into the request.
		final Geometry queryGeometry = param.getQueryGeomety() == null ? null : param.getQueryGeomety().clone();
		Runnable task = new Runnable() {
			
			@Override
			public void run() {
				try{									
					HttpClient httpClient = new DefaultHttpClient();  
					// Read timeout 60 s and connection timeout 25 s, both in milliseconds.
					httpClient.getParams().setIntParameter(HttpConnectionParams.SO_TIMEOUT,60000);  
					httpClient.getParams().setIntParameter(HttpConnectionParams.CONNECTION_TIMEOUT, 25000);  
				    HttpPost httpPost = new HttpPost(); 
				 	String uri = url + "/queryResults.json?returnPostAction=true&getMethodForm=true&returnContent=true";			
					httpPost.setURI(new URI(uri));
					SiJsonObject json = new SiJsonObject(param.toJson());
					if (queryGeometry != null) {
						json.put("geometry", queryGeometry.toJson());
						queryGeometry.dispose();
					}
					// Modes are matched by reference, which keeps BoundsQuery distinct from
					// SqlQuery despite their equal values; a mode matching none of these sends an
					// empty name.
					String queryModeName = "";
					if (queryMode == QueryMode.BoundsQuery) {
						queryModeName = "BoundsQuery";
					}
					else if (queryMode == QueryMode.DistanceQuery) {
						queryModeName = "DistanceQuery";
					}
					else if (queryMode == QueryMode.FindNearest) {
						queryModeName = "FindNearest";
					}
					else if (queryMode == QueryMode.SpatialQuery) {
						queryModeName = "SpatialQuery";
					}
					else if (queryMode == QueryMode.SqlQuery) {
						queryModeName = "SqlQuery";
					}
					json.put("queryMode", queryModeName);
					
					// The body string is built before json is disposed, since the string is all
					// the request needs.
					StringEntity se = new StringEntity(json.toString(), "UTF-8");
					json.dispose();					
					httpPost.setEntity(se);
					HttpResponse response = httpClient.execute(httpPost);
					final StatusLine statusLine = response.getStatusLine();
					final String result = EntityUtils.toString(response.getEntity(), "utf-8");
					// Any status other than 200 or 201 counts as failure, and the body is read as
					// error.errorMsg; if reading it throws, the catch below still sends 163 with
					// the exception.
					if (statusLine.getStatusCode() != 200 && statusLine.getStatusCode() != 201) {						
						//将返回的错误信息由json转为错误消息
						SiJsonObject errorjson = new SiJsonObject(result);
						String strErrorMsg = errorjson.getJsonObject("error").getString("errorMsg");
						// 163: 查询失败，消息携带错误信息
						Message msg = mHandle.obtainMessage(163);
						msg.obj = strErrorMsg;
						mHandle.sendMessage(msg);
						errorjson.dispose();
						// Inside the Runnable, this is the task itself, so each exit path tells
						// the queue that this task is done.
						ServiceBase.TaskQueue.getInstance().onTaskFinished(this);
					}
					else {
						boolean hasAttribute = false;
						boolean hasGeometry = false;
						// An option outside the three constants leaves both flags false, so only
						// bare records are produced.
						if (param.getQueryOption() == QueryOption.ATTRIBUTE) {
							hasAttribute = true;
						}
						else if (param.getQueryOption() == QueryOption.GEOMETRY) {
							hasGeometry = true;
						}
						if (param.getQueryOption() == QueryOption.ATTRIBUTEANDGEOMETRY) {
							hasAttribute = true;
							hasGeometry = true;
						}
						//解析Json对象为要素集
						FeatureSet featureSet = parseFeatureSet(result, hasAttribute, hasGeometry);	
						// 164 is sent with no payload before 162, so the handler receives it
						// first.
						mHandle.obtainMessage(164).sendToTarget();
						// 162: 查询成功，消息携带要素集
						Message msg = mHandle.obtainMessage(162);
						msg.obj = featureSet;
						mHandle.sendMessage(msg);
						ServiceBase.TaskQueue.getInstance().onTaskFinished(this);
					}
				}catch(Exception e){
					// Here msg.obj is the Exception, whereas the HTTP-error path stores a String,
					// so handlers of 163 must accept both.
					Message msg = mHandle.obtainMessage(163);
					msg.obj = e;
					mHandle.sendMessage(msg);
					ServiceBase.TaskQueue.getInstance().onTaskFinished(this);
				}			
			}
		};
		
		ServiceBase.TaskQueue.getInstance().submit(task);
	}
	
	public void query(ServiceQueryParameter param, QueryMode queryMode) {
		if (param == null) {
			throw new NullPointerException(" The param is null.");
		}
		
		// E.g. service "s1" and map "m1" give mUrl + "/services/s1/maps/m1"; a null queryMode is
		// rejected by the overload called next.
		String url = mUrl + "/services/" + param.getQueryServiceName() + "/maps/" + param.getQueryMapName();
		query(url, param, queryMode);		
	}
	
	/**
	 * Returns null when currentCount is 0, otherwise a FeatureSet whose field list comes from the
	 * first recordset's parallel fields, fieldTypes and fieldCaptions arrays.
	 */
	private FeatureSet parseFeatureSet(String resultContent, boolean hasAttribute, boolean hasGeometry){
		FeatureSet result = null;
		SiJsonObject resultFeatureObject = new SiJsonObject(resultContent);
		int resultFeatureCount = resultFeatureObject.getInt("currentCount");
		if(resultFeatureCount == 0){
			Log.i("QueryService","nothing to be queryed");
			resultFeatureObject.dispose();
		}else{			
			SiJsonArray recordsets = resultFeatureObject.getJsonArray("recordsets");
			SiJsonObject recordsetObject = recordsets.getJsonObject(0);
			SiJsonArray features = recordsetObject.getJsonArray("features");
			SiJsonArray fields = null;
			SiJsonArray fieldTypes = null;
			SiJsonArray fieldCaptions = null;
			
			FieldInfos fieldInfos = new FieldInfos();
			if (hasAttribute) {
				fields = recordsetObject.getJsonArray("fields");
				fieldTypes = recordsetObject.getJsonArray("fieldTypes");
				fieldCaptions = recordsetObject.getJsonArray("fieldCaptions");
				
				for(int j = 0;j < fields.getArraySize();j++){
					FieldInfo field = new FieldInfo();
					String fieldName = fields.getString(j);
					String fieldType = fieldTypes.getString(j);
					String fieldCaption = fieldCaptions.getString(j);
					field.setName(fieldName);
					field.setType((FieldType)FieldType.parse(FieldType.class, fieldType));
					field.setCaption(fieldCaption);
					fieldInfos.add(field);
				}
			}
			
			result = new FeatureSet(fieldInfos);
			// Iterates currentCount times, so features must hold at least that many entries.
			for(int i = 0; i < resultFeatureCount; i++){
				FeatureSet.FeatureRecord r = new FeatureSet.FeatureRecord();
				SiJsonObject feature = features.getJsonObject(i);
				if (hasAttribute) {	
					SiJsonArray fieldNames = feature.getJsonArray("fieldNames");
					SiJsonArray fieldValues = feature.getJsonArray("fieldValues");
					for (int j = 0; j < fieldNames.getArraySize(); j++) {
						String fieldName = fieldNames.getString(j);
						String fieldValue = fieldValues.getString(j);
						Object objectValue = fieldValue;
						// Each value is converted using fieldTypes at the same index j, so each
						// feature's fieldNames must follow the recordset's field order; empty
						// strings and unlisted types become "".
						if(!fieldValue.equals("")){
							String fivalue= fieldTypes.getString(j);
							//以支持的数据类型定义:，对从服务器端获取的数据按照对应字段的类型进行解析
							if(fivalue.equals("INT16")){//16bit 的整型
								objectValue = Short.valueOf(fieldValue.toString());
							}else if(fivalue.equals("INT32")){//32bit的整型
								objectValue = Integer.valueOf(fieldValue.toString());
							}else if(fivalue.equals("INT64")){//64bit的整型
								objectValue = Long.valueOf(fieldValue.toString());
							}else if(fivalue.equals("SINGLE")){//单精度浮点型
								objectValue = Float.valueOf(fieldValue.toString());
							}else if(fivalue.equals("DOUBLE")){//双精度浮点型
								objectValue = Double.valueOf(fieldValue.toString());
							}else if(fivalue.equals("DATETIME")){//日期时间型
								// Date.parse returns milliseconds as a long, so DATETIME values
								// are stored as Long, not Date.
								objectValue = Date.parse(fieldValue.toString());
							}else if(fivalue.equals("TEXT")){//ASCII字符串
								objectValue = fieldValue.toString();
							}else if(fivalue.equals("BYTE")){//字节
								objectValue = Byte.valueOf(fieldValue.toString());
							}else if(fivalue.equals("BOOLEAN")){//布尔型,checked or not
								objectValue = Boolean.valueOf(fieldValue.toString());
							}else if(fivalue.equals("WTEXT")){//unicode的字符串
								objectValue = fieldValue.toString();
							}else if(fivalue.equals("CHAR")){//单个字符
								objectValue = fieldValue.toString();
							}else{
								objectValue = "";
							}
						}else{
							objectValue = "";
						}

						// Looks up the FieldInfo built above by name and uses it as the key for
						// the value.
						r.put(fieldInfos.get(fieldName), objectValue);
					}
					fieldNames.dispose();
					fieldValues.dispose();
				}
				
				if (hasGeometry) {										
					Geometry geom = null;
					SiJsonObject geometry = feature.getJsonObject("geometry");
					String geometryType = geometry.getString("type");
					if(geometryType.equals("POINT")){
						geom = new GeoPoint();
					}else if(geometryType.equals("LINE")){
						geom = new GeoLine();
					}else if(geometryType.equals("REGION")){
						geom = new GeoRegion();
					}else if(geometryType.equals("TEXT")){
						geom = new GeoText();
					}
					if(geometryType.equals("POINT3D")){
						geom = new GeoPoint3D();
					}
					if(geometryType.equals("LINE3D")){
						geom = new GeoLine3D();
					}
					if(geometryType.equals("REGION3D")){
						geom = new GeoRegion3D();
					}
					// An unmatched type leaves geom null, and a failed fromJson also leaves the
					// record without geometry.
					if(geom != null && geom.fromJson(geometry)){
						r.setGeometry(geom);
					}
					geometry.dispose();
				}
				
				result.addRecord(r);
				feature.dispose();
			}
			// These arrays are fetched only when attributes were requested, hence the null checks.
			if (fieldCaptions != null) {
				fieldCaptions.dispose();
			}
			
			if (fields != null) {
				fields.dispose();
			}
			
			if (fieldTypes != null) {
				fieldTypes.dispose();
			}
			
			recordsetObject.dispose();
			features.dispose();
			recordsets.dispose();
			resultFeatureObject.dispose();
		}
		return result;
	}
}
