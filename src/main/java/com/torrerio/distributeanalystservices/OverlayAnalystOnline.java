/*
 * Submits an overlay analysis job to a remote distributed analysis REST service on a background
 * thread. Callers set the source dataset, overlay dataset, mode and optional source fields, then
 * call execute; the thread logs in unless already logged in, checks the three required values, and
 * posts a JSON body with analyst and input sections along with the session cookie. A 200 reply
 * whose succeed is true is handed to getMapAddr, and the other outcomes are reported through
 * postFailure.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 设置叠加分析服务基础信息<br>
 * @see OverlayAnalystOnline<br>
 */
public class OverlayAnalystOnline extends DistributeAnalyst {
	private final String logTag = OverlayAnalystOnline.class.getSimpleName();
		
	//启动在线叠加分析服务的参数
	private String datasetSource = ""; 
	private String datasetOverlay = "";
	/**
	 * Defaults to "clip", so the mode check fails only if a caller sets null or an empty string.
	 */
	private String analystMode = "clip";
	private String srcFields = "";
	
	/**
     * 设置输入的待分析的数据集
     * @param datasetSource	
     */
	public void setDatasetSource(String datasetSource) {
		// Null is ignored and the earlier value kept, while the other setters store null as given,
		// which execute then rejects as unset for every required value.
		if (null != datasetSource) {
			this.datasetSource = datasetSource;
		}
	}
	
	/**
     * 设置叠加数据集
     * @param datasetOverlay
     */
	public void setDatasetOverlay(String datasetOverlay) {
		this.datasetOverlay = datasetOverlay;
	}
	
	/**
     * 设置叠加分析模式
     * @param analystMode
     */
	public void setAnalystMode(String analystMode) {
		this.analystMode = analystMode;
	}
	
	/**
     * 设置数据来源字段
     * @param srcFields
     */
	public void setSrcFields(String srcFields) {
		this.srcFields = srcFields;
	}
	
	/**
     * 启动在线叠加分析服务任务。
     */
	@Override
	public void execute () {
		Thread thread = new Thread(new Runnable() {             
            @Override
            public void run() {
                
            	try {
            		// Login runs only when mBLogin is false; a failed login is logged but not
            		// posted as a failure.
            		if (!OverlayAnalystOnline.this.mBLogin && !OverlayAnalystOnline.this.login()) {
						Log.e(logTag, "login failed!!!");
						return;
					}
					Log.i(logTag, "login successful!!!");
					
					// dataset check
					if (null == datasetSource || TextUtils.isEmpty(datasetSource)) {
						// Checked in the order source, overlay, mode; only the first missing value
						// is reported.
						Log.e(logTag, ":DatasetSource don't set");
                        postFailure(logTag + ":DatasetSource don't set");
                        return;
					}
					
					// overlay dataset check
					if (null == datasetOverlay || TextUtils.isEmpty(datasetOverlay)) {
						Log.e(logTag, ":DatasetOverlay don't set");
                        postFailure(logTag + ":DatasetOverlay don't set");
                        return;
					}
					
					// analyst mode check
					if (null == analystMode || TextUtils.isEmpty(analystMode)) {
						Log.e(logTag, ":AnalystMode don't set");
                        postFailure(logTag + ":AnalystMode don't set");
                        return;
					}
            		
	            	HttpPost httpPost_req = null;

	            	try {
						JSONObject reqInfo = new JSONObject();	            		

						JSONObject preAnalyst = new JSONObject();
						// The analyst section carries the overlay dataset, mode and srcFields; the
						// source dataset goes in a separate input section, and no output section
						// is sent.
						preAnalyst.put("datasetOverlay", datasetOverlay);
						preAnalyst.put("mode", analystMode);
						// Null and empty both become "", so the srcFields key is always present.
						if ((null != srcFields) && !TextUtils.isEmpty(srcFields)) {
							preAnalyst.put("srcFields", srcFields);
						} else {
							preAnalyst.put("srcFields", "");
						}
						
						JSONObject preInput = new JSONObject();
						preInput.put("datasetName", datasetSource);             
						
						reqInfo.put("analyst", preAnalyst);
						reqInfo.put("input", preInput);
	            	
	            		// Built from the inherited host and port each time, over plain http,
	            		// targeting the overlay job endpoint.
	            		String url = "http://" 
	            					+ OverlayAnalystOnline.this.mIp + ":"
	            					+ OverlayAnalystOnline.this.mPort 
	            					+ "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/overlay.json";
			        	
		                httpPost_req = new HttpPost(url);
		                httpPost_req.addHeader("Content-Type",
	                               "application/x-www-form-urlencoded; charset=UTF-8"); 
		                httpPost_req.addHeader("Cookie", OverlayAnalystOnline.this.m_jsessionid);
		                String jsonMps = reqInfo.toString();  
		                
		                Log.d(logTag, "Body: " + reqInfo.toString());
		                StringEntity se = new StringEntity(jsonMps, "UTF-8");
		                httpPost_req.setEntity(se); 
		                
		                // A new client per call, with 5000 ms connect and read timeouts set on it
		                // below.
		                HttpClient httpClient = new DefaultHttpClient();
		                
		                // set timeout
		                httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
		                httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		                
		                // Blocks this worker thread, not the caller of execute.
		                HttpResponse httpResponse = httpClient.execute(httpPost_req);                  
		                if (httpResponse.getStatusLine().getStatusCode() == 200) {                       
		                	String jsonStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		                    JSONObject obj = new JSONObject(jsonStr); 
		                    
		                    // 额外判断执行结果
		                    boolean succeed = obj.getBoolean("succeed");
		                    if (succeed) {
		                    	// A false result from getMapAddr falls through and posts nothing
		                    	// here.
		                    	if (OverlayAnalystOnline.this.getMapAddr(obj)) {
		                    		return;
		                    	}
		                    } else {
		                    	// Control then leaves the try, and the finally block aborts the
		                    	// request.
		                    	Log.e(logTag, "execute failed!!!");      
			                    postFailure(logTag + " execute failed!!!");	                    	
		                    }
		                    
		                }  
		                else {
		                	// The body is parsed as JSON; text containing "error" selects the
		                	// error field, and any parse or lookup exception is posted by the
		                	// catch below.
		                	String jsonStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		                	JSONObject obj = new JSONObject(jsonStr);
		                	if (jsonStr.contains("error")){
		    					String errorMsg = obj.get("error").toString();
		    					postFailure(errorMsg);
		    				}else {
		    					postFailure(jsonStr);
		    				}
		                }
	            	} catch (Exception ex) { 
	            		ex.printStackTrace(); 
	            		// The exception message may be null, so it is converted with
	            		// String.valueOf before logging and posting.
	            		Log.e(logTag, String.valueOf(ex.getMessage()));      
	                    postFailure(String.valueOf(ex.getMessage()));   
	            	} finally {
	            		// Reached on every exit after the request is created, aborting it so its
	            		// connection is not held.
	            		if (httpPost_req != null){
	            			httpPost_req.abort();
	            		}
	            	}
            	} catch(Throwable e) {
            		throw e;
            	}
            }
        });  
		// execute returns immediately; outcomes are delivered later from the worker thread.
		thread.start();
	}
}
