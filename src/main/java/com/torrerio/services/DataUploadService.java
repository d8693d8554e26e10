/*
 * Wraps a REST-style data service for editing features and datasets. Each public operation builds
 * a resource URL, runs the HTTP POST inside a runnable submitted to TaskQueue, and reports the
 * result to mHandle as a message with what 163, 164, 165 or 168. The overloads that take service,
 * datasource and dataset names build
 * .../services/{service}/data/datasources/{datasource}/datasets/{dataset} from mUrl and hand off
 * to the URL-based forms. PUT and DELETE are sent as a POST with a _method query parameter.
 * commitDataset syncs a local vector dataset and its "_Table" companion with the server in a fixed
 * order: commitEnable checks first, then commitToWebDataset pushes the main dataset's deletes,
 * updates and inserts, then commitToWebDatasetTable pushes the table's new rows and drops its -1
 * rows locally.
 */
package com.torrerio.services;

import android.os.Message;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Geometry;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传下载服务组件
 */
public class DataUploadService extends ServiceBase {
	/**
	 * Text of the ID that encodeUrl cut out for the last feature added; it is written inside the
	 * submitted runnable and is also sent out as message 168.
	 */
	private String lastFeatureId;

	/**
	 * 实例化一个数据上传下载服务组件。
	 *
	 * @param url
	 *            服务的 url 地址，浏览器访问该地址能获取服务相关的信息。
	 */
	public DataUploadService(String url) {
		super(url);
	}

	/**
	 * 添加要素。
	 * 
	 * @param url
	 *            数据集 url
	 * @param feature
	 *            矢量要素
	 */
	public void addFeature(final String url, final Feature feature) {
		// Both arguments are checked here, on the caller's thread, so a null fails at once rather
		// than inside the queued task.
		if (url == null || feature == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		// The request runs later inside this runnable and the method returns as soon as it is
		// submitted; the result arrives only as a handler message, 164 on success or 163 carrying
		// an error text or exception.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				JSONObject jsonObject = null;
				JSONArray jsonArray = null;
				StringEntity mestr = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					// Socket read timeout is 60 s and connect timeout is 5 s; the dataset-level
					// calls further down use a 25 s connect timeout.
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 5000);
					httprequest = new HttpPost();
					// The feature is sent as a one-element JSON array to <dataset
					// url>/features.json, the same body shape addFeatureOnService uses.
					httprequest.setURI(new URI(url + "/features.json"));
					jsonObject = new JSONObject(feature.toJson());
					jsonArray = new JSONArray();
					jsonArray.put(jsonObject);
					mestr = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
					httprequest.setEntity(mestr);
					response = postclient.execute(httprequest);
					// The body is read before the status is checked so the error branch can parse
					// it.
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					// Only 200 and 201 count as success. Any other status reads error.errorMsg
					// from the body; a body without that shape throws JSONException, and the catch
					// below reports that exception instead.
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						// sendToTarget works here because obtainMessage binds the message to
						// mHandle.
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						// The task is reported finished before encodeUrl runs, so the follow-up
						// GET for the new feature happens after TaskQueue has been told the task
						// ended. Failures there are only printed and do not replace the 164
						// already sent.
						TaskQueue.getInstance().onTaskFinished(this);
						try {
							encodeUrl(jsonString);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					// Any exception, including a failed parse of an error body, becomes the
					// message object itself, so receivers of 163 get either a String or an
					// Exception.
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 添加要素。
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param feature
	 *            矢量要素
	 */
	public void addFeature(String serviceName, String datasourceName, String datasetName, Feature feature) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		// With serviceName "svc", datasourceName "ds" and datasetName "roads" this gives mUrl +
		// "/services/svc/data/datasources/ds/datasets/roads", which addFeature(String, Feature)
		// then extends with /features.json.
		String datasetUrl = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName + "/datasets/"
				+ datasetName;
		addFeature(datasetUrl, feature);
	}

	/**
	 * 删除要素。
	 * 
	 * @param url
	 *            数据集 url
	 * @param featureIDs
	 *            要素 ID 集合
	 */
	public void deleteFeature(final String url, final int[] featureIDs) {
		// A null featureIDs throws NullPointerException inside run, which the catch turns into
		// message 163.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				String jsonString = null;
				JSONArray jsonArray = null;
				StringEntity mestr = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 5000);
					httprequest = new HttpPost();
					// _method=DELETE asks for deletion while the request stays a POST. The body is
					// the bare ID array: {3, 7} becomes [3,7], and an empty array sends [].
					httprequest.setURI(new URI(url + "/features.json?_method=DELETE"));
					jsonArray = new JSONArray();
					for (int i = 0; i < featureIDs.length; i++) {
						jsonArray.put(featureIDs[i]);
					}
					mestr = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
					httprequest.setEntity(mestr);
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 删除要素。
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param featureIDs
	 *            要素 ID 集合
	 */
	public void deleteFeature(String serviceName, String datasourceName, String datasetName, int[] featureIDs) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		String datasetUrl = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName + "/datasets/"
				+ datasetName;
		deleteFeature(datasetUrl, featureIDs);
	}

	/**
	 * 删除一个要素。
	 * 
	 * @param url
	 *            要素 url
	 */
	public void deleteFeature(final String url) {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 5000);
					httprequest = new HttpPost();
					// Here url names one feature, so .json is appended to the feature itself
					// rather than /features.json to the dataset.
					httprequest.setURI(new URI(url + ".json?_method=DELETE"));
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 更新要素。
	 * 
	 * @param url
	 *            数据集 url
	 * @param featureID
	 *            要素 ID
	 * @param feature
	 *            矢量要素
	 */
	public void modifyFeature(final String url, final int featureID, final Feature feature) {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				JSONObject jsonObject = null;
				JSONArray jsonArray = null;
				StringEntity mestr = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 5000);
					httprequest = new HttpPost();
					// The PUT is carried through _method on a POST to the dataset's features.json;
					// the target feature is identified only by the ID written into the body.
					httprequest.setURI(new URI(url + "/features.json?_method=PUT"));
					jsonObject = new JSONObject(feature.toJson());
					// featureID overwrites any ID from toJson, and when the JSON has a geometry
					// its id is set too. For example, featureID 12 gives {"ID":12, ...,
					// "geometry":{..., "id":12}}.
					jsonObject.put("ID", featureID);
					if (jsonObject.has("geometry")) {
						JSONObject geometry = jsonObject.getJSONObject("geometry");
						geometry.put("id", featureID);
					}
					jsonArray = new JSONArray();
					jsonArray.put(jsonObject);
					mestr = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
					httprequest.setEntity(mestr);
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 更新要素。
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param featureID
	 *            要素 ID
	 * @param feature
	 *            矢量要素
	 */
	public void modifyFeature(String serviceName, String datasourceName, String datasetName, int featureID,
			Feature feature) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		String datasetUrl = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName + "/datasets/"
				+ datasetName;
		modifyFeature(datasetUrl, featureID, feature);
	}

	/**
	 * 添加数据,只支持按行插入
	 * 
	 * @param datasetUrl
	 *            数据集 url
	 * @param rs
	 *            矢量数据
	 */
	public void addRecordset(final String datasetUrl, final Recordset rs) {
		// Uploads one row per request, in cursor order starting at the first record; rows posted
		// before a failure stay on the server.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				try {
					// One message is reused for every row. addFeatureOnService fills in what and
					// obj only on failure, and that filled message is the one that gets sent.
					Message message = new Message();
					rs.moveFirst();
					while (!rs.isEOF()) {
						Geometry geometry = rs.getGeometry();
						FieldInfos fieldInfos = rs.getFieldInfos();
						String[] fieldName = new String[fieldInfos.getCount()];
						String[] value = new String[fieldInfos.getCount()];
						for (int i = 0; i < fieldInfos.getCount(); i++) {
							FieldInfo profileInfo = fieldInfos.get(i);
							fieldName[i] = profileInfo.getName();
							// DATETIME values are formatted as year/month/day and 24-hour time,
							// the same pattern transRecordsetToFeatureList uses; null values stay
							// empty strings.
							SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
							Object recordValue = rs.getFieldValue(i);
							value[i] = "";
							if (null != recordValue) {
								value[i] = recordValue.toString();
								if (profileInfo.getType() == FieldType.DATETIME) {
									value[i] = df.format((Date) (recordValue)).toString();
								}
							}
						}
						Feature feature = new Feature(fieldName, value, geometry);
						JSONObject jsonObject = addFeatureOnService(datasetUrl, feature, message);
						// A failed row sends its error, marks the task finished and ends the
						// upload.
						if (jsonObject == null) {
							mHandle.sendMessage(message);
							TaskQueue.getInstance().onTaskFinished(this);
							fieldInfos.dispose();
							geometry.dispose();
							return;
						}
						// The geometry and FieldInfos are fetched fresh for each row and released
						// on every pass, both here and on the early-return path.
						rs.moveNext();
						fieldInfos.dispose();
						geometry.dispose();
					}
					// Reached only after every row has been posted; 164 is sent once for the whole
					// recordset.
					Message finishMsg = mHandle.obtainMessage(164);
					finishMsg.sendToTarget();
					TaskQueue.getInstance().onTaskFinished(this);
				} catch (Exception e) {
					// An exception part-way through leaves the rows already posted on the server.
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 添加数据,只支持按行插入
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param recordset
	 *            矢量数据
	 */
	public boolean addRecordset(String serviceName, String datasourceName, String datasetName, Recordset recordset) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		String datasetUrl = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName + "/datasets/"
				+ datasetName;
		addRecordset(datasetUrl, recordset);
		// true is returned as soon as the upload is queued and says nothing about the outcome,
		// which arrives later as handler messages.
		return true;
	}

	/**
	 * 新建数据集
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param datasetType
	 *            数据集类型
	 */
	public void addDataset(final String serviceName, final String datasourceName, final String datasetName,
			final DatasetType datasetType) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		// Only the datasource URL is built, with no /datasets/ part, because the URL-based
		// addDataset appends /datasets.json itself.
		String datasourceStr = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName;
		addDataset(datasourceStr, datasetName, datasetType);
	}

	/**
	 * 新建数据集
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 * @param urlDatasourceName
	 *            源数据源名称
	 * @param urlDatasetName
	 *            源数据集名称
	 */
	public void addDataset(final String serviceName, final String datasourceName, final String datasetName,
			final String urlDatasourceName, final String urlDatasetName) {
		// Creates a dataset by POSTing to the datasource's datasets.json. Instead of a type, the
		// body names a source datasource, a source dataset and the destination dataset name.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				JSONObject jsonObject = null;
				StringEntity mestr = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 25000);
					httprequest = new HttpPost();
					httprequest.setURI(new URI(mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName
							+ "/datasets.json"));
					jsonObject = new JSONObject();
					jsonObject.put("srcDatasourceName", urlDatasourceName);
					jsonObject.put("srcDatasetName", urlDatasetName);
					jsonObject.put("destDatasetName", datasetName);
					mestr = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
					httprequest.setEntity(mestr);
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 新建数据集
	 * 
	 * @param url
	 *            数据源 url
	 * @param datasetName
	 *            数据集名称
	 * @param datasetType
	 *            数据集类型
	 */
	public void addDataset(final String url, final String datasetName, final DatasetType datasetType) {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				JSONObject jsonObject = null;
				StringEntity mestr = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 25000);
					httprequest = new HttpPost();
					httprequest.setURI(new URI(url + "/datasets.json"));
					jsonObject = new JSONObject();
					// The type is sent as the enum's toString text, next to the new dataset's
					// name, in one JSON object rather than an array.
					jsonObject.put("datasetType", datasetType.toString());
					jsonObject.put("datasetName", datasetName);
					mestr = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
					httprequest.setEntity(mestr);
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 删除数据集
	 * 
	 * @param url
	 *            数据集 url
	 */
	public void deleteDataset(final String url) {
		Runnable run = new Runnable() {

			@Override
			public void run() {
				HttpClient postclient = null;
				HttpPost httprequest = null;
				HttpResponse response = null;
				String jsonString = null;
				try {
					postclient = new DefaultHttpClient();
					postclient.getParams().setIntParameter("http.socket.timeout", 60000);
					postclient.getParams().setIntParameter("http.connection.timeout", 25000);
					httprequest = new HttpPost();
					// The DELETE goes to the dataset URL itself with .json and _method=DELETE; no
					// body is sent.
					httprequest.setURI(new URI(url + ".json?_method=DELETE"));
					response = postclient.execute(httprequest);
					jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

					StatusLine statusLine = response.getStatusLine();
					if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == 201)) {
						String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
						Message msg = mHandle.obtainMessage(163);
						msg.obj = resultError;
						mHandle.sendMessage(msg);
						TaskQueue.getInstance().onTaskFinished(this);
					} else {
						Message finishMsg = mHandle.obtainMessage(164);
						finishMsg.sendToTarget();
						TaskQueue.getInstance().onTaskFinished(this);
					}
				} catch (Exception e) {
					Message error = mHandle.obtainMessage(163);
					error.obj = e;
					mHandle.sendMessage(error);
					TaskQueue.getInstance().onTaskFinished(this);
				}
			}
		};
		TaskQueue.getInstance().submit(run);
	}

	/**
	 * 删除数据集
	 * 
	 * @param serviceName
	 *            数据服务名称
	 * @param datasourceName
	 *            数据源名称
	 * @param datasetName
	 *            数据集名称
	 */
	public void deleteDataset(String serviceName, String datasourceName, String datasetName) {
		if (serviceName == null || datasourceName == null || datasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		String urlString = mUrl + "/services/" + serviceName + "/data/datasources/" + datasourceName + "/datasets/"
				+ datasetName;
		deleteDataset(urlString);
	}

	/**
	 * 提交数据集
	 * 
	 * @param datasetUrl
	 *            提交至服务器上的数据集 URL
	 * 
	 * @param dataset
	 *            待上传的数据集
	 */
	public void commitDataset(final String datasetUrl, final DatasetVector dataset) {
		// Only one commit runs at a time. While isDataServiceRunning is set, a second call sends
		// message 165 with a busy notice and queues nothing.
		if (isDataServiceRunning) {
			Message msg = new Message();
			msg.what = 165;
			msg.obj = "正在上传数据集，请在结束后再次上传";
			mHandle.sendMessage(msg);
		} else {
			// The flag is set on the caller's thread before submission and cleared inside the
			// runnable after the result is sent, so any call in between is refused.
			isDataServiceRunning = true;
			Runnable run = new Runnable() {
				@Override
				public void run() {
					Message msg = new Message();
					// All work and error handling happen in commitDatasetToServer, which returns a
					// message on every path, so this runnable sends one result per commit.
					msg = commitDatasetToServer(datasetUrl, dataset);
					mHandle.sendMessage(msg);
					TaskQueue.getInstance().onTaskFinished(this);
					isDataServiceRunning = false;
				}
			};
			TaskQueue.getInstance().submit(run);
		}
	}

	/**
	 * Runs the commit stages in order and turns their outcome into one message: 165 on success, or
	 * 163 with the failing stage's error object. The stages write error details into msg, which is
	 * not bound to the handler, so on failure its obj is copied into a message obtained from
	 * mHandle.
	 */
	protected Message commitDatasetToServer(String datasetUrl, DatasetVector dataset) {

		Message msg = new Message();

		if (datasetUrl == null || dataset == null) {
			msg = mHandle.obtainMessage(163);
			msg.obj = new String("IllegalArguements: urlDataset or dataset are null,  when committing dataset.");
			return msg;
		}

		try {
			// When commitEnable returns false, msg is returned with whatever the failing check
			// wrote into it.
			if (commitEnable(datasetUrl, dataset, msg)) {

				// The companion is found by name: local "roads" pairs with local "roads_Table",
				// and on the server with datasetUrl + "_Table".
				DatasetVector dsvector = (DatasetVector) dataset.getDatasource().getDatasets()
						.get(dataset.getName() + "_Table");
				// 原始数据和双表数据都成功上传完毕，上传成功，否则上传失败
				boolean isSuccessed;
				// The main dataset must go first. commitToWebDataset deletes server features
				// listed by the table's SmInnerFeatureID -1 rows, and commitToWebDatasetTable then
				// removes those rows locally.
				if (isSuccessed = commitToWebDataset(datasetUrl, dataset, msg)) {
					if (isSuccessed = commitToWebDatasetTable(datasetUrl + "_Table", dsvector, msg)) {

						msg = mHandle.obtainMessage(165);
						msg.obj = new String("Commit Dataset successfully.");
					} else {
						Object msgObject = msg.obj;
						msg = mHandle.obtainMessage(163);
						msg.obj = msgObject;
					}
				} else {
					Object msgObject = msg.obj;
					msg = mHandle.obtainMessage(163);
					msg.obj = msgObject;
				}
			}

		} catch (Exception e) {
			// Any exception from the stages becomes message 163 carrying the exception; anything
			// already committed before it is not rolled back.
			e.printStackTrace();
			msg = mHandle.obtainMessage(163);
			msg.obj = e;
		}
		return msg;
	}

	/**
	 * 可提交条件检查
	 */
	protected boolean commitEnable(String datasetUrl, DatasetVector dataset, Message msg) throws Exception {

		// Both server datasets, the main one and its _Table companion, must exist; a false result
		// returns at once with whatever isUrlDatasetExisted wrote to msg.
		if (!isUrlDatasetExisted(datasetUrl, msg)) {
			return false;
		}
		if (!isUrlDatasetExisted(datasetUrl + "_Table", msg)) {
			return false;
		}

		// The server dataset's type is read from datasetInfo.type in the reply for datasetUrl and
		// mapped through getDatasetType before it is compared with the local type.
		DatasetType urlDatasetType = getDatasetType((downloadJSONObject(datasetUrl, "GET", msg, null))
				.getJSONObject("datasetInfo").getString("type"));

		// 本地要上传数据集类型与服务器数据集类型不匹配
		if (!dataset.getType().equals(urlDatasetType)) {
			msg.what = 163;
			msg.obj = new String("Local dataset's type doesn't match with that of which dataset is on server.");
			return false;
		}

		// local dataset
		String localName = dataset.getName();
		DatasetVector localDatasetTable = (DatasetVector) dataset.getDatasource().getDatasets()
				.get(localName + "_Table");
		if (localDatasetTable == null) {
			msg.what = 163;
			msg.obj = new String("dataset: " + localName + "_Table does not exists.");
			return false;
		}

		// 数据集表SmUserID的最大值
		QueryParameter queryParameter = new QueryParameter();
		// This is an aggregate query, so the result holds one value, read back under the same
		// MAX(...) expression used as its field name.
		String[] fields = new String[] { "MAX(SmUserID)" };
		queryParameter.setResultFields(fields);
		queryParameter.setCursorType(com.torrerio.data.CursorType.DYNAMIC);

		Recordset maxUserIDRecordset = dataset.query(queryParameter);
		int maxSmUserID = maxUserIDRecordset.getInt32("MAX(SmUserID)");
		queryParameter.dispose();
		maxUserIDRecordset.dispose();

		// 服务器上数据集SmUserID最大值
		int[] smIDs = new int[] { maxSmUserID };
		JSONObject smUserIDObject = new JSONObject();
		smUserIDObject.put("ID", maxSmUserID);
		JSONArray tempArray = new JSONArray();
		tempArray.put(smUserIDObject);
		// Unlike the other lookups, this one passes tempArray, a one-element array holding {"ID":
		// maxSmUserID}, as the last argument.
		JSONObject jsonObject = downloadJSONObject(datasetUrl + "/features", "GET", msg, tempArray);
		if (jsonObject == null) {
			return false;
		}
		JSONArray childUriList = jsonObject.getJSONArray("childUriList");
		if (childUriList.length() != 0) {
			String firstChildUri = childUriList.get(0).toString();
			int lastID = -1;
			// The last server feature's URI keeps the first child URI up to and including its last
			// '-' and appends featureCount - 1. A first child ending "-0" with featureCount 12
			// gives the same prefix ending "-11".
			lastID = downloadJSONObject(
					firstChildUri.substring(0, firstChildUri.lastIndexOf("-") + 1)
							+ (jsonObject.getInt("featureCount") - 1),
					"GET", msg, null).getInt("ID");
			if (lastID < maxSmUserID) {
				// 本地SmUserID最大值大于服务器上SmUserID最大值时不作处理
			}
		}

		// 数据集表SmFeatureID的最大值
		queryParameter = new QueryParameter();
		// fields is reused with a new expression for the companion table's query.
		fields[0] = "MAX(SmInnerFeatureID)";
		queryParameter.setResultFields(fields);
		queryParameter.setCursorType(com.torrerio.data.CursorType.DYNAMIC);
		Recordset maxFeatureIDRecordset = localDatasetTable.query(queryParameter);
		int maxSmFeatureID = maxFeatureIDRecordset.getInt32("MAX(SmInnerFeatureID)");
		queryParameter.dispose();
		maxFeatureIDRecordset.dispose();

		// 服务器上数据集SmFeatureID最大位置
		smIDs[0] = maxSmFeatureID;
		new JSONArray().put(maxSmFeatureID + 1);
		jsonObject = downloadJSONObject(datasetUrl + "_Table" + "/features", "GET", msg, null);
		if (jsonObject == null) {
			return false;
		}
		childUriList = jsonObject.getJSONArray("childUriList");
		if (childUriList.length() != 0) {
			// Here the last entry of childUriList is fetched directly, rather than built from
			// featureCount as for the main dataset.
			String lastPageIndex = childUriList.get(childUriList.length() - 1).toString();
			int lastID = -1;
			lastID = Integer.parseInt(downloadJSONObject(lastPageIndex, "GET", msg, null).get("ID").toString());
			if (lastID < maxSmFeatureID) {
				// 本地SmFeatureID最大值大于服务器上SmFeatureID最大值时不作处理
			}
		}

		// Reaching here means both server datasets exist, the types match and the local companion
		// table exists.
		return true;
	}

	/**
	 * 提交双表
	 */
	protected boolean commitToWebDatasetTable(String datasetUrl, DatasetVector dataset, Message msg) throws Exception {
		// 上传所有新增要素
		QueryParameter queryAll = new QueryParameter();
		// SmInnerFeatureID 0 marks table rows not yet on the server. Each one is posted on its own
		// and the returned server ID is written back, which takes the row out of this filter on
		// the next commit.
		queryAll.setAttributeFilter("SmInnerFeatureID==0");
		queryAll.setCursorType(com.torrerio.data.CursorType.DYNAMIC);
		Recordset recordsets = dataset.query(queryAll);

		// The features are built from this same recordset in cursor order, so features.get(i)
		// matches the row reached by moveFirst plus i calls to moveNext; the moveNext on the
		// failure path keeps that pairing.
		ArrayList<Feature> features = transRecordsetToFeatureList(recordsets);
		if (features == null) {
			msg.what = 163;
			msg.obj = new String("IllegalArguements");

		}
		int len = features.size();
		boolean failed = false;
		recordsets.moveFirst();
		for (int i = 0; i < len; i++) {

			JSONObject jsonObject = addFeatureOnService(datasetUrl, features.get(i), msg);
			// A failed add skips the write-back; the cursor still moves on to the next row.
			if (jsonObject == null) {
				failed = true;
				recordsets.moveNext();
				continue;
			}

			recordsets.edit();
			// jsonObject is addFeatureOnService's rewritten reply {"ID": n}, so n is the server's
			// ID for this row.
			recordsets.setFieldValue("SmInnerFeatureID", jsonObject.get("ID"));
			recordsets.update();

			recordsets.moveNext();
		}
		// Each feature holds a geometry taken from the recordset; they are released here once
		// posting is done.
		for (int i = 0; i < features.size(); i++) {
			if (features.get(i).getGeometry() != null) {
				features.get(i).getGeometry().dispose();
			}
		}

		// 删除本地SmInnerFeatureID为-1的记录
		queryAll.setAttributeFilter("SmInnerFeatureID==-1");
		queryAll.setCursorType(CursorType.DYNAMIC);
		// The same QueryParameter is reused with the -1 filter. Those rows' server features were
		// deleted by commitToWebDataset, and the rows are removed here whether or not any add
		// above failed.
		recordsets.dispose();
		Recordset recordset = dataset.query(queryAll);
		recordset.deleteAll();
		recordset.update();

		recordset.dispose();
		queryAll.dispose();

		// Returns false when at least one row failed to post; msg then holds the last failure's
		// error text.
		return !failed;
	}

	/**
	 * Pushes local changes to the main dataset in three steps driven by the companion table:
	 * deletes, then updates, then inserts. Table rows with SmInnerFeatureID -1 supply the
	 * SmUserIDs to delete on the server. Rows with 0 supply SmUserIDs whose main-dataset rows are
	 * sent as updates. Main rows with SmUserID 0 are new and are posted in one batch.
	 */
	protected boolean commitToWebDataset(String datasetUrl, DatasetVector dataset, Message msg) throws Exception {
        QueryParameter advancedquery = new QueryParameter();

        QueryParameter queryParameter = new QueryParameter();

        // The description and projection type go first in their own PUT; its return value is not
        // checked, so the feature steps follow either way.
        uploadDatasetInformation(datasetUrl, dataset);

        DatasetVector localtable = (DatasetVector) dataset.getDatasource().getDatasets().get(dataset.getName() + "_Table");
        queryParameter.setAttributeFilter("SmInnerFeatureID==-1");
        queryParameter.setCursorType(CursorType.DYNAMIC);
        Recordset tableDeleteRecordset = localtable.query(queryParameter);
        tableDeleteRecordset.moveFirst();
        // deleteCount sizes the ID array; when it is 0 the DELETE request is still sent, with body
        // [].
        int deleteCount = tableDeleteRecordset.getRecordCount();
        int[] deleteFeatures = new int[deleteCount];

        tableDeleteRecordset.moveFirst();
        for (int i = 0; i < deleteCount; i++) {
            deleteFeatures[i] = tableDeleteRecordset.getInt32("SmUserID");
            tableDeleteRecordset.moveNext();
        }
        // modifyFeatureOnService drops IDs of 0 or below, so {5, 0, 9} is sent as [5,9]. A non-2xx
        // reply returns null and stops the commit before any update.
        JSONObject deleteResult = modifyFeatureOnService(datasetUrl, deleteFeatures, null, msg, "DELETE");
        tableDeleteRecordset.dispose();
        if (deleteResult == null) {
            return false;
        }

        queryParameter.setAttributeFilter("SmInnerFeatureID==0");
        Recordset tableInsertRecordset = localtable.query(queryParameter);//包含Smuserid和InnerFeatureId
        int tableInsertCount = tableInsertRecordset.getRecordCount();
        ArrayList<Feature> featureList = new ArrayList<Feature>();
        int[] insertFeaturesUserID = new int[tableInsertCount];
        advancedquery.setCursorType(CursorType.DYNAMIC);
        tableInsertRecordset.moveFirst();
        // The cursor moves on for every row; a row with no match in the main dataset is skipped, so
        // matched IDs and featureList keep the same indices and unused trailing slots in
        // insertFeaturesUserID stay 0, which modifyFeatureOnService then skips.
        for (int i = 0; i < tableInsertCount; i++) {
            int userID = tableInsertRecordset.getInt32("SmUserID");
            advancedquery.setAttributeFilter("SmUserID==" + userID);
            Recordset smUserIdRecordset = dataset.query(advancedquery);
            if (smUserIdRecordset.getRecordCount() > 0) {
                insertFeaturesUserID[featureList.size()] = userID;
                featureList.add(transRecordsetToFeatureList(smUserIdRecordset).get(0));
            }
            smUserIdRecordset.dispose();
            tableInsertRecordset.moveNext();
        }
        tableInsertRecordset.dispose();
        // A failed PUT stops here, before any new row is posted.
        if (modifyFeatureOnService(datasetUrl, insertFeaturesUserID, featureList, msg, "PUT") == null) {
            return false;
        }

        // SmUserID 0 marks main-dataset rows not yet on the server; the server IDs assigned to
        // them are written back into SmUserID below.
        advancedquery.setAttributeFilter("SmUserID==0");
        Recordset editRecordset = dataset.query(advancedquery);
        if (!editRecordset.isEmpty()) {
            int i = 0;
            for (int j = 0; j < featureList.size(); j++) {
                // The update features are no longer needed, so their geometries are released
                // before the list is cleared.
                featureList.get(j).getGeometry().dispose();
            }
            featureList.clear();
            // transRecordsetToFeatureList leaves the cursor at EOF, so moveFirst is needed before
            // the write-back loop walks the same rows.
            ArrayList<Feature> adfeatures = transRecordsetToFeatureList(editRecordset);
            editRecordset.moveFirst();
            // All new rows go in one POST. The reply, wrapped as {"ID":[...]}, gives the server
            // IDs in the order the features were sent, for example [41,42,43] for three rows.
            JSONObject jsonobject = addFeaturesOnService(datasetUrl, adfeatures, msg);
            JSONArray jsonarray = jsonobject.getJSONArray("ID");
            for (int j = 0; j < adfeatures.size(); j++) {
                adfeatures.get(j).getGeometry().dispose();
            }
            adfeatures.clear();
            int count = jsonarray.length();
            Recordset.BatchEditor batchEditor = editRecordset.getBatch();

            batchEditor.begin();
            // The i-th ID is written to the i-th row after moveFirst, matching the order
            // adfeatures was built in; the writes are grouped in one batch between begin and
            // update.
            while (i < count) {
                editRecordset.edit();
                editRecordset.setFieldValue("SmUserID", jsonarray.get(i));
                editRecordset.moveNext();
                i++;
            }
            batchEditor.update();
            editRecordset.update();
            editRecordset.close();
            editRecordset.dispose();
            queryParameter.dispose();
            advancedquery.dispose();
        } else {
            editRecordset.dispose();
        }
        return true;
    }

	/**
	 * Posts one feature on the calling thread with returnContent=true. It returns {"ID": n} built
	 * from the reply. When the status is not 200 or 201 it returns null and sets msg.what to 163
	 * with the server's errorMsg.
	 */
	protected JSONObject addFeatureOnService(String urlDatasetTable, Feature feature, Message msg) throws Exception {
		if (urlDatasetTable == null || feature == null || msg == null) {
			msg.what = 163;
			msg.obj = new String("IllegalArgument for addFeatureOnserver");
			return null;
		}

		HttpClient postClient = new DefaultHttpClient();
		postClient.getParams().setIntParameter("http.socket.timeout", 60000);
		postClient.getParams().setIntParameter("http.connection.timeout", 25000);

		HttpPost httpPost = new HttpPost();
		httpPost.setURI(new URI(urlDatasetTable + "/features.json?returnContent=true"));

		JSONObject jsonObject = new JSONObject(feature.toJson());
		JSONArray jsonArray = new JSONArray();
		jsonArray.put(jsonObject);
		StringEntity stringEntity = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
		httpPost.setEntity(stringEntity);

		HttpResponse response = postClient.execute(httpPost);
		String jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

		// The reply is cut from its second character up to its first ']', so "[42]" becomes
		// {"ID":42}; text with no ']' is left as it is.
		int index = jsonString.indexOf("]");
		if (index != -1) {
			jsonString = "{\"ID\":" + jsonString.substring(1, index) + "}";
		}

		StatusLine statusLine = response.getStatusLine();
		if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == HttpStatus.SC_CREATED)) {
			String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
			msg.what = 163;
			msg.obj = resultError;
			return null;
		} else {
			return new JSONObject(jsonString);
		}
	}

	/**
	 * Reads every row from the first record to EOF into a Feature of string values; null values
	 * become empty strings and DATETIME values use the year/month/day 24-hour pattern. Returns
	 * null only for a null recordset and an empty list for an empty one. Each Feature holds its
	 * row's geometry, which callers dispose, and the cursor is left at EOF.
	 */
	protected ArrayList<Feature> transRecordsetToFeatureList(Recordset rs) {
		if (rs == null) {
			return null;
		}
		// Field names are read once and the same array is shared by every Feature created below.
		FieldInfos fieldInfos = rs.getFieldInfos();
		int fieldCount = fieldInfos.getCount();
		String[] fieldName = new String[fieldCount];
		for (int i = 0; i < fieldInfos.getCount(); i++) {
			FieldInfo profileInfo = fieldInfos.get(i);
			fieldName[i] = profileInfo.getName();
		}
		ArrayList<Feature> features = new ArrayList<Feature>();

		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

		rs.moveFirst();
		while (!rs.isEOF()) {
			String[] value = new String[fieldCount];
			for (int i = 0; i < fieldCount; i++) {
				Object recordValue = rs.getFieldValue(i);
				if (null != recordValue) {
					if (fieldInfos.get(i).getType() == FieldType.DATETIME) {
						value[i] = df.format((Date) (recordValue)).toString();
					} else {
						value[i] = recordValue.toString();
					}
				} else {
					value[i] = "";
				}
			}
			Feature feature = new Feature(fieldName, value, rs.getGeometry());
			features.add(feature);
			rs.moveNext();
		}
		return features;
	}

	/**
	 * Batch form of addFeatureOnService. All features go in one JSON array in list order, and the
	 * whole reply is wrapped unchanged, so "[7,8]" becomes {"ID":[7,8]} with IDs lining up with
	 * the list.
	 */
	protected JSONObject addFeaturesOnService(String urlDatasetTable, ArrayList<Feature> features, Message msg)
			throws Exception {
		if (urlDatasetTable == null || features == null || msg == null) {
			msg.what = 163;
			msg.obj = new String("IllegalArgument for addFeatureOnserver");
			return null;
		}

		HttpClient postClient = new DefaultHttpClient();
		postClient.getParams().setIntParameter("http.socket.timeout", 60000);
		postClient.getParams().setIntParameter("http.connection.timeout", 25000);

		HttpPost httpPost = new HttpPost();
		httpPost.setURI(new URI(urlDatasetTable + "/features.json?returnContent=true"));

		JSONArray jsonArray = new JSONArray();
		int feacount = features.size();
		for (int i = 0; i < feacount; i++) {
			JSONObject jsonObject = new JSONObject(features.get(i).toJson());
			jsonArray.put(jsonObject);
		}
		StringEntity stringEntity = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
		httpPost.setEntity(stringEntity);

		HttpResponse response = postClient.execute(httpPost);
		String jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);
		jsonString = "{\"ID\":" + jsonString + "}";

		jsonString.replaceAll(",", "\",\"");
		StatusLine statusLine = response.getStatusLine();
		if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == HttpStatus.SC_CREATED)) {
			String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
			msg.what = 163;
			msg.obj = resultError;
			return null;
		} else {
			return new JSONObject(jsonString);
		}
	}

	// modify web dataset
	protected JSONObject modifyFeatureOnService(String urlDatasetTable, int[] deleteEdit, ArrayList<Feature> features,
			Message msg, String method) throws Exception {
		// Returns the parsed reply, or null when the status is not 200 or 201, in which case msg
		// gets what 163 and the server's errorMsg. deleteEdit holds server IDs and only positive
		// ones are sent. For DELETE the body is the bare ID array; for PUT each positive
		// deleteEdit[i] is paired with features.get(i); any other method sends [].
		JSONObject jsonObject = null;

		HttpClient postClient = new DefaultHttpClient();
		postClient.getParams().setIntParameter("http.socket.timeout", 60000);
		postClient.getParams().setIntParameter("http.connection.timeout", 25000);

		HttpPost httpPost = new HttpPost();
		httpPost.setURI(new URI(urlDatasetTable + "/features.json?_method=" + method));

		JSONArray jsonArray = new JSONArray();
		if (method.equals("DELETE")) {
			for (int i = 0; i < deleteEdit.length; i++) {
				if (deleteEdit[i] > 0) {
					jsonArray.put(deleteEdit[i]);
				}
			}
		} else if (method.equals("PUT")) {
			JSONObject featureObject = null;
			for (int i = 0; i < deleteEdit.length; i++) {
				if (deleteEdit[i] > 0) {
					// Indexing features by i relies on the list and the ID array sharing indices;
					// commitToWebDataset fills both together and leaves trailing IDs at 0, which
					// the check above skips.
					featureObject = new JSONObject(features.get(i).toJson());
					featureObject.put("ID", deleteEdit[i]);
					jsonArray.put(featureObject);
				}
			}
		}
		StringEntity stringEntity = new StringEntity(jsonArray.toString(), HTTP.UTF_8);
		httpPost.setEntity(stringEntity);

		HttpResponse response = postClient.execute(httpPost);
		String jsonString = EntityUtils.toString(response.getEntity(), HTTP.UTF_8);

		StatusLine statusLine = response.getStatusLine();
		if (!(statusLine.getStatusCode() == HttpStatus.SC_OK || statusLine.getStatusCode() == HttpStatus.SC_CREATED)) {
			String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
			msg.what = 163;
			msg.obj = resultError;
		} else {
			jsonObject = new JSONObject(jsonString);
		}

		return jsonObject;
	}

	/**
	 * Builds the body by string concatenation: description "roads" gives
	 * {"description":"roads","prjCoordSys":{"type":"T"}}, where T is the projection type's text.
	 * It PUTs this to the dataset URL with a fresh Message, so server errors do not reach the
	 * caller. Returns false only for null arguments; a JSONException from parsing the built text
	 * is printed and true is still returned.
	 */
	protected boolean uploadDatasetInformation(String urlDataset, DatasetVector dataset) {
		if (urlDataset == null || dataset == null) {
			return false;
		}

		String str = "{" + "\"description\":" + "\"" + dataset.getDescription() + "\"" + ","
				+ "\"prjCoordSys\":{\"type\":\"" + dataset.getPrjCoordSys().getType().toString() + "\"}" + "}";
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(str);
			uploadJSONObject(urlDataset, "PUT", new Message(), jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}

	/**
	 * POSTs jsonObject, if any, to url + ".json?_method=" + methodTag and returns the parsed reply
	 * on 200 or 201. Otherwise it returns null: a bad status sets msg.what to 163 with the
	 * server's errorMsg, while an exception only sets msg.obj and leaves what unchanged.
	 */
	protected JSONObject uploadJSONObject(String url, String methodTag, Message msg, JSONObject jsonObject) {
		JSONObject json = null;
		HttpClient postclient = new DefaultHttpClient();
		postclient.getParams().setIntParameter("http.socket.timeout", 60000);
		postclient.getParams().setIntParameter("http.connection.timeout", 5000);

		HttpPost httprequest = new HttpPost();
		try {
			httprequest.setURI(new URI(url + ".json?_method=" + methodTag));
			if (jsonObject != null) {
				StringEntity stringEntity = new StringEntity(jsonObject.toString(), HTTP.UTF_8);
				httprequest.setEntity(stringEntity);
			}

			HttpResponse httpResponse = postclient.execute(httprequest);

			String jsonString = EntityUtils.toString(httpResponse.getEntity(), HTTP.UTF_8);

			StatusLine statusLine = httpResponse.getStatusLine();
			if (!(statusLine.getStatusCode() == HttpStatus.SC_OK
					|| statusLine.getStatusCode() == HttpStatus.SC_CREATED)) {
				String resultError = new JSONObject(jsonString).getJSONObject("error").getString("errorMsg");
				msg.what = 163;
				msg.obj = resultError;
			} else {
				json = new JSONObject(jsonString);
			}
		} catch (Exception e) {

			msg.obj = e;
		}
		return json;
	}

	/**
	 * Follows a successful addFeature: reads newResourceLocation from the POST reply, fetches that
	 * URL with a plain URLConnection, and takes the text between the last '/' and the last '"' of
	 * featureUriList as the new feature's ID. For example, text ending /features/17"] yields "17",
	 * which is stored in lastFeatureId and sent as message 168.
	 */
	private void encodeUrl(String jsonString) throws JSONException, IOException {
		JSONObject jsobj = new JSONObject(jsonString);
		String urlString = jsobj.getString("newResourceLocation");
		URL jsonUrl = new URL(urlString);
		jsonString = null;

		URLConnection servletConnection = jsonUrl.openConnection();
		InputStream in = servletConnection.getInputStream();
		BufferedInputStream reader = new BufferedInputStream(in);

		// The buffer starts at 50 bytes and grows as bytes are appended one at a time; decoding
		// waits until the whole stream is read, so multi-byte UTF-8 characters are never split.
		ByteArrayBuffer buffer = new ByteArrayBuffer(50);
		int current = 0;
		while ((current = reader.read()) != -1) {
			buffer.append((byte) current);
		}

		jsonString = EncodingUtils.getString(buffer.toByteArray(), HTTP.UTF_8);
		JSONObject jsonObject = new JSONObject(jsonString);
		String feaUriStr = jsonObject.getString("featureUriList");
		lastFeatureId = feaUriStr.substring(feaUriStr.lastIndexOf("/") + 1, feaUriStr.lastIndexOf("\""));

		Message msg = mHandle.obtainMessage(168);
		msg.obj = lastFeatureId;
		mHandle.sendMessage(msg);
	}
}
