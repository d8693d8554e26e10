/*
 * Submits a distributed-analyst query job, either an attribute query against a dataset or a
 * spatial query against a geometry, built from values stored by the setters. Callers set the
 * fields and then call execute. execute starts a worker thread that makes sure a login exists
 * through the inherited mBLogin/login pair and checks the required settings. It then assembles a
 * JSON body with "analyst" and "input" objects and POSTs it to the query.json jobs endpoint on
 * mIp:mPort with the m_jsessionid cookie. A 200 reply whose "succeed" is true goes to getMapAddr,
 * while a failed login is only logged.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class QueryOnline extends DistributeAnalyst {
    private String logTag = QueryOnline.class.getSimpleName();
    /**
     * Sent unchanged as "mode" inside the analyst object. An empty or null value counts as unset,
     * and execute stops with postFailure.
     */
    private String queryMode = "";
    private String datasetSource = "";
    /**
     * Stays null until setQueryType is called. execute refuses to build a request while it is
     * null.
     */
    private QueryType queryType = null;
    private String dataset = "";
    private String geometryQuery = "";
    /**
     * The buffer settings below are written to the body only when this flag is true and queryType
     * is GEOMETRY_QUERY. Otherwise their values are ignored.
     */
    private boolean bufferEnabled = false;
    private String endType = "ROUND";
    private int leftDistance = 1;
    private int rightDistance = 1;
    /**
     * -1 is a sentinel meaning the "semicircleLineSegment" key is left out of the buffer
     * parameters.
     */
    private int semicircleLineSegment = -1;
    private String radiusUnit = "METER";

    public enum QueryType {
        DATASET_QUERY, GEOMETRY_QUERY
    }

    /**
     * 查询类型，指定查询方式是属性查询还是空间查询。
     *
     * @param queryType 查询类型，查询方式包括属性查询（注：datasetQuery参数必设）和空间查询（注：geometryQuery参数必设）。
     */
    public void setQueryType(QueryType queryType) {
        this.queryType = queryType;
    }

    /**
     * 设置用于空间查询的几何对象，以及是否启用缓冲区分析。
     *
     * @param queryGeometry       用于进行查询的几何对象。
     * @param isSetBufferAnalyst  是否启用缓冲区分析。
     */
    public void setGeometryQuery(String queryGeometry, boolean isSetBufferAnalyst) {
        // geometryQuery is required when queryType is GEOMETRY_QUERY. The flag decides whether a
        // "bufferAnalystParameter" object is added next to it.
        geometryQuery = queryGeometry;
        bufferEnabled = isSetBufferAnalyst;
    }

    /**
     * 设置缓冲区端点类型，默认为 ROUND。
     *
     * @param m_endType 端点类型。
     */
    public void setEndType(String m_endType) {
        this.endType = m_endType;
    }

    /**
     * 设置缓冲区左侧距离。
     *
     * @param lDistance 缓冲区左侧距离大小。
     */
    public void setLeftDistance(int lDistance) {
        this.leftDistance = lDistance;
    }

    /**
     * 设置缓冲区右侧距离。
     *
     * @param rDistance 缓冲区右侧距离大小。
     */
    public void setRightDistance(int rDistance) {
        this.rightDistance = rDistance;
    }

    /**
     * 设置表示 1/4 圆周的线段数。为 -1 时不提交该参数。
     *
     * @param sSemicircleLineSegment 1/4 圆周线段数。
     */
    public void setSemicircleLineSegment(int sSemicircleLineSegment) {
        this.semicircleLineSegment = sSemicircleLineSegment;
    }

    /**
     * 设置距离单位，用于表示缓冲区分析的距离单位。
     *
     * @param rRadiusUnit 距离单位，默认是 METER。
     */
    public void setRadiusUnit(String rRadiusUnit) {
        this.radiusUnit = rRadiusUnit;
    }

    /**
     * 设置作为查询对象的数据集。
     *
     * @param m_dataset              将数据集作为查询的几何对象。
     */
    public void setDataset(String m_dataset) {
        // Read only on the DATASET_QUERY branch. It must be non-empty there, or execute reports
        // failure.
        dataset = m_dataset;
    }
    
    /**
     * 设置查询方式。
     *
     * @param queryMode2 查询方式。
     */
    public void setQueryMode(String queryMode2) {
        this.queryMode = queryMode2;
    }

    /**
     * 设置数据集名称。包括：数据集名称、所在数据源名称。
     *
     * @param datasetSource 数据集名称。包括：数据集名称、所在数据源名称。
     */
    public void setDatasetSource(String datasetSource) {
        this.datasetSource = datasetSource;
    }
    
    /**
     * 调用execute()在新线程中异步提交查询分析任务
     */
    public void execute() {
	// All reads of the fields happen when this thread runs, not when execute is called.
	new Thread(new Runnable() {
	    public void run() {
	    	// login() is attempted only when mBLogin is false. A false result ends the thread
	    	// after logging, and no postFailure is sent for it.
	    	if(mBLogin || login()){
	    		Log.i(logTag, "login successful!!!");
			}
	    	else{
	    		Log.e(logTag, "login failed!!!");
	    		return;
	    	}

	    	// The checks run in this order: datasetSource, then queryMode, then queryType. Only
	    	// the first missing value is reported. TextUtils.isEmpty treats null the same as "".
	    	if(TextUtils.isEmpty(datasetSource)){
				Log.e(logTag, ":DatasetSource don't set");
				postFailure(logTag + ":DatasetSource don't set");
				return;
	    	}
	    	if(TextUtils.isEmpty(queryMode)){
				Log.e(logTag, ":QueryMode don't set");
				postFailure(logTag + ":QueryMode don't set");
				return;
			}
	    	if(queryType == null){
			    Log.e(logTag, ":QueryType don't set");
			    postFailure(logTag + ":QueryType don't set");
			    return;
		    }
	    	
			HttpPost httppost = null;
			try {
				JSONObject jsonBody = new JSONObject();
				JSONObject jsonAnalyst = new JSONObject();

				// The branch decides which payload key is written, "datasetQuery" or
				// "geometryQuery". Each branch rejects its own missing input before anything is
				// sent.
				if(queryType == QueryType.DATASET_QUERY){
					if(TextUtils.isEmpty(dataset)){
						Log.e(logTag, "DatasetQuery don't set");
						postFailure(logTag + ":DatasetQuery don't set");
						return;
					}
					jsonAnalyst.put("datasetQuery", dataset);
				}
				else if(queryType == QueryType.GEOMETRY_QUERY){
					if(TextUtils.isEmpty(geometryQuery)){
						Log.e(logTag, ":GeomotryQuery don't set");
						postFailure(logTag + ":GeomotryQuery don't set");
						return;
					}
					if(bufferEnabled){
						JSONObject bufferAnalystParameter = new JSONObject();
						bufferAnalystParameter.put("endType", endType);
						JSONObject left = new JSONObject();
						// Both distances are sent as strings wrapped in an object. For example,
						// leftDistance 5 becomes "leftDistance":{"value":"5"}.
						left.put("value", "" + leftDistance);
						bufferAnalystParameter.put("leftDistance", left);
						bufferAnalystParameter.put("radiusUnit", radiusUnit);
						JSONObject right = new JSONObject();
						right.put("value", "" + rightDistance);
						bufferAnalystParameter.put("rightDistance", right);
						// With the default -1 the key is omitted. A value of 8 is sent as the
						// string "8".
						if(semicircleLineSegment != -1)
							bufferAnalystParameter.put("semicircleLineSegment", "" + semicircleLineSegment);
						jsonAnalyst.put("bufferAnalystParameter", bufferAnalystParameter);
					}
					jsonAnalyst.put("geometryQuery", geometryQuery);
				}
				else{
					Log.e(logTag, ":QueryType error!!");
					postFailure(logTag + ":QueryType error!!");
					return;
				}

				// For example, an attribute query produces
				// {"analyst":{"datasetQuery":…,"mode":…},"input":{"datasetName":…}}.
				jsonAnalyst.put("mode", queryMode);
				JSONObject jsonInput = new JSONObject();
				jsonInput.put("datasetName", datasetSource);
				jsonBody.put("analyst", jsonAnalyst);
				jsonBody.put("input", jsonInput);

				StringBuffer requestUrl = new StringBuffer();
				requestUrl.append("http://");
				requestUrl.append(mIp)
						.append(":")
						.append(mPort)
						.append("/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/query.json");

				httppost = new HttpPost(requestUrl.toString());
				httppost.addHeader("Content-Type",
						"application/x-www-form-urlencoded; charset=UTF-8");
				// m_jsessionid comes from the base class. It is sent as the whole Cookie header
				// value.
				httppost.addHeader("Cookie", m_jsessionid);
				String postString = jsonBody.toString();
				Log.d(logTag, "Body: " + jsonBody.toString());
				// The JSON text is encoded as UTF-8, which matches the charset named in the
				// Content-Type header.
				StringEntity entity = new StringEntity(postString, HTTP.UTF_8);
				httppost.setEntity(entity);
				HttpClient client = new DefaultHttpClient();
				// Both the connect timeout and the socket read timeout are 5000 ms. A timeout
				// throws, and the catch block reports it.
				client.getParams().setParameter(
						CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
				client.getParams().setParameter(
						CoreConnectionPNames.SO_TIMEOUT, 5000);
				HttpResponse execute = client.execute(httppost);
				if (execute.getStatusLine().getStatusCode() == 200) {
					HttpEntity result = execute.getEntity();
					String strResult = EntityUtils.toString(result, HTTP.UTF_8);
					// A body that is not valid JSON, or that lacks a boolean "succeed", throws
					// JSONException. That exception also lands in the catch block.
					JSONObject jsonResult = new JSONObject(strResult);
					if(jsonResult.getBoolean("succeed")){
						// Either result from getMapAddr ends run, so no postFailure is sent from
						// this path.
						if(getMapAddr(jsonResult)){
							return;
						}
						else{
							return;
						}
					}
					else{
						Log.e(logTag, "execute failed!!!");
						postFailure(logTag + " execute failed!!!");
					}
				}
				else{
					HttpEntity result = execute.getEntity();
					String strResult = EntityUtils.toString(result, HTTP.UTF_8);
					// The body must parse as JSON even here. If the text contains "error"
					// anywhere, the "error" member's value is reported. Otherwise the raw body is
					// reported.
					JSONObject jsonResult = new JSONObject(strResult);
					if(strResult.contains("error")){
						String error = jsonResult.get("error").toString();
						postFailure(error);
					}
					else{
						postFailure(strResult);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				// getMessage() can be null for some exceptions, in which case the exception's
				// own description is reported instead.
				String message = e.getMessage() != null ? e.getMessage() : e.toString();
				Log.e(logTag, message);
				postFailure(message);
			} finally {
				// The finally block runs on every exit from the try, including the early returns.
				// abort releases the connection of the request once it is built.
				if (httppost != null) {
					httppost.abort();
				}
			}
	    }
	}).start();
    }
}
