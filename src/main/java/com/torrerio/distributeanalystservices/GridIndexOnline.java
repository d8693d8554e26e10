/*
 * Submits a grid index build job to a remote distributed analysis REST service and reports the
 * result through inherited callbacks. Callers set the dataset, output address, config mode and
 * either grid parameters or an index file, then call execute, which returns at once and does the
 * work on a new thread. That thread logs in unless already logged in, validates the settings,
 * builds a JSON body with analyst, input and output sections, and posts it with the session
 * cookie. A 200 reply whose succeed is true goes to getMapAddr; a validation error, rejected job,
 * non-200 reply or exception goes to postFailure.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import com.torrerio.data.Rectangle2D;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class GridIndexOnline extends DistributeAnalyst{
	private final String logTag = GridIndexOnline.class.getSimpleName();
	
	/**
	 * Selects which request fields are filled: PARAM_CONFIG sends bounds, cols, rows and interval,
	 * while INDEX_FILE_CONFIG sends only the index file and blanks the rest.
	 */
	public enum IndexConfigMode
	{
		PARAM_CONFIG, INDEX_FILE_CONFIG
	}
		
	private IndexConfigMode configMode = null;
	private String datasetSource = ""; 
	private String outputHdfsAddress = "";
	private Rectangle2D bounds = null;
	/**
	 * -1 marks cols, rows and interval as unset; execute rejects unset cols or rows in
	 * PARAM_CONFIG mode but sends an unset interval as an empty string, and any other value,
	 * including 0, is sent as is.
	 */
	private int cols = -1;
	private int rows = -1;
	private int interval = -1;
	private String indexFile = "";
	
	public void setDatasetSource(String datasetSource) {
		// A null argument is ignored, so the previous value, initially the empty string, is kept.
		if (null != datasetSource) {
			this.datasetSource = datasetSource;
		}
	}
	
	public void setConfigMode(IndexConfigMode configMode) {
		this.configMode = configMode;
	}
	
	public void setOutputHDFSAddress(String outputHDFSAddress) {
		this.outputHdfsAddress = outputHDFSAddress;
	}
	
	public void setBounds(Rectangle2D bounds) {
		if (null != bounds) {
			this.bounds = bounds;
		}
	}
	
	public void setCols(int cols) {
		this.cols = cols;
	}
	
	public void setRows(int rows) {
		this.rows = rows;
	}

	public void setInterval(int interval) {
		this.interval = interval;
	}
	
	public void setIndexFile(String indexFile) {
		this.indexFile = indexFile;
	}
	
	@Override
	public void execute () {
		Thread thread = new Thread(new Runnable() {             
            @Override
            public void run() {
                
            	try {
            		// Login is attempted only when mBLogin is false; a failed login is only logged
            		// and does not reach postFailure.
            		if (!GridIndexOnline.this.mBLogin && !GridIndexOnline.this.login()) {
						Log.e(logTag, "login failed!!!");
						return;
					}
					Log.i(logTag, "login successful!!!");
					
					// dataset check
					if (null == datasetSource || TextUtils.isEmpty(datasetSource)) {
						// The checks run in this order and stop at the first problem, so one call
						// posts at most one of these messages.
						Log.e(logTag, ":DatasetSource don't set");
                        postFailure(logTag + ":DatasetSource don't set");
                        return;
					}
					
					// output hdfs address check
					if (null == outputHdfsAddress || TextUtils.isEmpty(outputHdfsAddress)) {
						Log.e(logTag, ":OutputHDFSAddress don't set");
                        postFailure(logTag + ":OutputHDFSAddress don't set");
                        return;
					}
					
					// IndexConfigMode check
					if (null == configMode) {
						Log.e(logTag, ":IndexConfigMode don't set");
                        postFailure(logTag + ":IndexConfigMode don't set");
                        return;
					} 
            		
	            	// Declared outside the inner try so the finally block can abort it; a
	            	// validation return before it is assigned leaves it null, so nothing is
	            	// aborted.
	            	HttpPost httpPost_req = null;

	            	try {
	            		// entity
						JSONObject reqInfo = new JSONObject();	            		

						JSONObject preAnalyst = new JSONObject();
						if (configMode == IndexConfigMode.PARAM_CONFIG) {
							// bounds
							if (null != bounds) {
								// Joined in left,bottom,right,top order with each part taken from
								// String.valueOf; a null bounds is sent as an empty string
								// instead.
								String boundsParam =
									String.valueOf(bounds.getLeft()) + "," +
									String.valueOf(bounds.getBottom()) + "," +
									String.valueOf(bounds.getRight()) + "," +
									String.valueOf(bounds.getTop());
								preAnalyst.put("bounds", boundsParam);
							} else {
								preAnalyst.put("bounds", "");
							}
							
							// cols
							if (-1 != cols) {
								// Numbers are sent as JSON strings, so cols 8 becomes "8", not 8.
								preAnalyst.put("cols", "" + cols);
							} else {
								Log.e(logTag, ":Cols don't set");
	                            postFailure(logTag + ":Cols don't set");
								return;
							}
							
							// indexFile
							preAnalyst.put("indexFile", "");
							
							// interval
							if (-1 != interval) {
								preAnalyst.put("interval", "" + interval);
							} else {
								preAnalyst.put("interval", "");
							}
							
							// rows
							if (-1 != rows) {
								preAnalyst.put("rows", "" + rows);
							} else {
								Log.e(logTag, ":Rows don't set");
	                            postFailure(logTag + ":Rows don't set");
								return;
							}
							
						} else if (configMode == IndexConfigMode.INDEX_FILE_CONFIG) {
							// indexFile
							if (null != indexFile && !TextUtils.isEmpty(indexFile)) {
								// Every grid key is still present as an empty string, so the
								// analyst object has the same five keys in both modes.
								preAnalyst.put("bounds", "");
								preAnalyst.put("cols", "");
								preAnalyst.put("interval", "");
								preAnalyst.put("rows", "");
								preAnalyst.put("indexFile", indexFile);
							} else {
								Log.e(logTag, ":IndexFile don't set");
	                            postFailure(logTag + ":IndexFile don't set");
								return;
							}
							
						} else {
							Log.e(logTag, ":IndexConfigMode error!!");
				            postFailure(logTag + ":IndexConfigMode error!!");
	                        return;
						}
						
						JSONObject preInput = new JSONObject();
						preInput.put("datasetName", datasetSource);             
						
						JSONObject preOutput = new JSONObject();
						preOutput.put("datasourcePath", outputHdfsAddress);
						// The output section names the target path and fixes its type to
						// INDEXEDHDFS.
						preOutput.put("type", "INDEXEDHDFS");
						
						reqInfo.put("analyst", preAnalyst);
						reqInfo.put("input", preInput);
						reqInfo.put("output", preOutput);
	            	
	            		String url = "http://" 
	            					+ GridIndexOnline.this.mIp + ":"
	            					+ GridIndexOnline.this.mPort
	            					+ "/iserver/services/distributedanalyst/rest/v1/jobs/dataprocessing/buildindex/grid.json";
			        	
		                httpPost_req = new HttpPost(url);
		                httpPost_req.addHeader("Content-Type",
	                               "application/x-www-form-urlencoded; charset=UTF-8"); 
		                httpPost_req.addHeader("Cookie", GridIndexOnline.this.m_jsessionid);
		                String jsonMps = reqInfo.toString();  
		                
		                Log.d(logTag, "Body: " + reqInfo.toString());
		                StringEntity se = new StringEntity(jsonMps, "UTF-8");
		                httpPost_req.setEntity(se); 
		                
		                // Each execute creates its own client, so the timeouts set below apply
		                // only to this request.
		                HttpClient httpClient = new DefaultHttpClient();
		                		                
		                HttpParams httpParameters = httpClient.getParams();
				        // Connect and socket read timeouts are both 5000 ms, so an unreachable or
				        // silent server surfaces as an exception within about five seconds per
				        // stage.
				        httpParameters.setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
				        httpParameters = httpClient.getParams();
				        httpParameters.setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
		                
		                // Blocks this worker thread, not the caller of execute.
		                HttpResponse httpResponse = httpClient.execute(httpPost_req);                  
		                if (httpResponse.getStatusLine().getStatusCode() == 200) {                       
		                	String jsonStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		                    JSONObject obj = new JSONObject(jsonStr); 
		                    
		                    // 额外判断执行结果
		                    boolean succeed = obj.getBoolean("succeed");
		                    // getBoolean throws if succeed is missing or not a boolean, and that
		                    // lands in the catch below.
		                    if (succeed) {
		                    	// A true result ends the run; a false result falls through and no
		                    	// failure is posted here.
		                    	if (GridIndexOnline.this.getMapAddr(obj)) {
		                    		return;
		                    	}
		                    } else {
		                    	Log.e(logTag, "execute failed!!!");      
			                    postFailure(logTag +" execute failed!!!");	
			                    return;
		                    }
		                }  
		                else {
		                	// The error body must itself be JSON or the constructor throws into
		                	// the catch; if the text contains "error" anywhere, obj.get("error")
		                	// is used, which also throws when that key is absent.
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
	            		// If the exception has no message, getMessage() is null and the text
	            		// "null" is logged and posted instead.
	            		Log.e(logTag, String.valueOf(ex.getMessage()));      
	                    postFailure(String.valueOf(ex.getMessage()));   
	            	} finally {
	            		if (httpPost_req != null){
	            			// Runs on every exit after the request is created, aborting it so its
	            			// connection is not held.
	            			httpPost_req.abort();
	            		}
	            	}
            	} catch(Throwable e) {
            		throw e;
            	}
            }
        });  
		// execute returns as soon as the thread starts; results arrive later, on that thread,
		// through getMapAddr or postFailure.
		thread.start();
	}
}
