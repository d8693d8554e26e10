/*
 * Downloads datasets from a remote map data service as JSON over HTTP. The result is either handed
 * back as an in-memory FeatureSet or written into a local Datasource. Every download takes the
 * same path: fetch the fields list, fetch each field's description, then fetch the features list
 * and each feature by its own URL, converting string values to typed ones by field type. Work runs
 * as Runnables on the shared TaskQueue, and results return through mHandle as Messages whose what
 * is 163 on error; isDataServiceRunning allows only one downloadDataset or updateDataset at a
 * time. Local writes are incremental: maxUserId, set just before each downloadFeatureSet call,
 * decides which server records count as new, and for non-tabular datasets local records missing on
 * the server are deleted first.
 */
package com.torrerio.services;

import android.os.Message;
import android.util.Log;

import com.torrerio.data.CursorType;
import com.torrerio.data.DatasetType;
import com.torrerio.data.DatasetVector;
import com.torrerio.data.DatasetVectorInfo;
import com.torrerio.data.Datasource;
import com.torrerio.data.EncodeType;
import com.torrerio.data.FieldInfo;
import com.torrerio.data.FieldInfos;
import com.torrerio.data.FieldType;
import com.torrerio.data.Geometry;
import com.torrerio.data.PrjCoordSys;
import com.torrerio.data.PrjCoordSysType;
import com.torrerio.data.QueryParameter;
import com.torrerio.data.Recordset;

import java.net.URI;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用于FeatureSet的数据下载，将服务端数据集在移动端本地进行显示、查询等基本操作
 * 
 */
public class DataDownloadService extends ServiceBase {

	// 服务端记录的SMID大于此值时视为新记录
	private int maxUserId = -1;

	/**
	 * 构造DataDownloadService
	 * 
	 * @param strUrl
	 *            服务器地址
	 */
	public DataDownloadService(String strUrl) {
		super(strUrl);
	}

	/**
	 * Returns at once, and the work runs later on the TaskQueue. fromIndex and toIndex are put
	 * unchanged into both the fields and the features query strings, so the server decides what
	 * range they select. Only a null fullUrl is rejected here. Every other failure, including a
	 * malformed URI, is caught inside the task and reported as message 163 carrying the exception.
	 */
	public void download(final String fullUrl, final int fromIndex, final int toIndex) {
		if (fullUrl == null) {
			throw new NullPointerException(" The fullUrl is null.");
		}

		Runnable task = new Runnable() {

			@Override
			public void run() {
				// Each run builds its own client with a 60 s read timeout and a 25 s connect
				// timeout, given by their raw parameter names; the helper methods below open
				// separate clients of their own.
				HttpClient client = new DefaultHttpClient();
				// 设置连接属性
				client.getParams().setIntParameter("http.socket.timeout", 60000);
				client.getParams().setIntParameter("http.connection.timeout", 25000);
				HttpGet gethttp = new HttpGet();
				FieldInfos fieldInfos = new FieldInfos();
				FeatureSet featureSet = new FeatureSet(fieldInfos);
				// The list is read back from the set, so the fields added below go into the
				// collection the set itself reports, and records are converted against that same
				// collection.
				fieldInfos = featureSet.getFieldInfos();
				URI uri;
				String strResult = "";
				try {
					// For example, fullUrl ending in /datasets/Roads with the range 0 to -1
					// requests /datasets/Roads/fields.json?fromIndex=0&toIndex=-1.
					uri = new URI(fullUrl + "/fields.json?fromIndex=" + fromIndex + "&toIndex=" + toIndex);
					gethttp.setURI(uri);
					HttpResponse responseGet = client.execute(gethttp);
					HttpEntity entityGet = responseGet.getEntity();
					strResult = EntityUtils.toString(entityGet, "UTF-8");
					JSONObject jsonObject = new JSONObject(strResult);
					JSONArray jArr = jsonObject.getJSONArray("childUriList");
					// All fields must be in place before any feature is converted, because
					// convertFeature pairs values with fields by position.
					for (int i = 0; i < jArr.length(); i++) {
						if (jArr.get(i) != null) {
							String url = jArr.get(i).toString();
							FieldInfo fieldInfo = fetchFieldInfo(url);
							fieldInfos.add(fieldInfo);
						}

					}
					uri = new URI(fullUrl + "/features.json?fromIndex=" + fromIndex + "&toIndex=" + toIndex);
					gethttp.setURI(uri);
					responseGet = client.execute(gethttp);
					entityGet = responseGet.getEntity();
					strResult = EntityUtils.toString(entityGet, "UTF-8");
					jsonObject = new JSONObject(strResult);
					jArr = jsonObject.getJSONArray("childUriList");
					for (int i = 0; i < jArr.length(); i++) {
						if (jArr.get(i) != null) {
							String url = jArr.get(i).toString();
							// Each feature needs its own request, so f fields and n features cost
							// f + n + 2 requests in all.
							Feature feature = encodeUrl(url);
							FeatureSet.FeatureRecord featureRecord = convertFeature(feature, fieldInfos);
							featureSet.addRecord(featureRecord);
						}
					}
					// On success two messages go out in this order: 164 with no payload, then 162
					// carrying the filled FeatureSet.
					mHandle.obtainMessage(164).sendToTarget();
					Message message = mHandle.obtainMessage(162);
					message.obj = featureSet;
					mHandle.sendMessage(message);
					// The task reports itself finished to the queue on both the success path and
					// the error path.
					TaskQueue.getInstance().onTaskFinished(this);
				} catch (Exception e) {
					// Any failure in the network, JSON, URI or value parsing aborts the whole
					// download, and the records collected so far are not sent.
					Message message = mHandle.obtainMessage(163);
					message.obj = e;
					mHandle.sendMessage(message);
					TaskQueue.getInstance().onTaskFinished(this);
					return;
				}
			}
		};
		TaskQueue.getInstance().submit(task);
	}

	public void downloadAll(String strUrl) {
		// Passes fromIndex 0 and toIndex -1 to the range download.
		this.download(strUrl, 0, -1);
	}

	public void downloadAll(String strMapName, String strDatasourceName, String strDatasetName) {
		this.download(strMapName, strDatasourceName, strDatasetName, 0, -1);
	}

	public void download(String strMapName, String strDatasourceName, String strDatasetName, int fromIndex, int toIndex) {
		if (strMapName == null || strDatasourceName == null || strDatasetName == null) {
			throw new NullPointerException(" One or more params are null.");
		}
		// Builds the dataset URL from mUrl and the three names, inserted as given. For example,
		// map M, datasource D and dataset T give mUrl/services/M/data/datasources/D/datasets/T.
		String fullUrl = mUrl + "/services/" + strMapName + "/data/" + "datasources" + "/" + strDatasourceName + "/" + "datasets" + "/"
				+ strDatasetName;
		this.download(fullUrl, fromIndex, toIndex);
	}

	/**
	 * Fetches one feature by posting to url.json with _method=GET and reads the keys fieldNames,
	 * fieldValues and geometry. A missing key makes org.json throw, which fails the caller's
	 * download. Names and values stay as strings in server order, and a geometry is built only
	 * when its type gives a non-null object from createGeoByType.
	 */
	private Feature encodeUrl(String url) throws Exception {
		  HttpClient client = new DefaultHttpClient();
		  client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		  client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);
		  HttpPost httpPost = new HttpPost();
		  URI uri = new URI(url+ ".json" + "?_method=GET");
		  httpPost.setURI(uri);
		  HttpResponse responseGet = client.execute(httpPost);
		  HttpEntity entityGet = responseGet.getEntity();
		  String strResult = EntityUtils.toString(entityGet, "UTF-8");
		  JSONObject jsonObject = new JSONObject(strResult);
		  JSONArray jArr = jsonObject.getJSONArray("fieldNames");
		  String[] fields = new String[jArr.length()];
		  for (int i = 0; i < jArr.length(); i++) {
			  if (jArr.get(i) != null) {
				  fields[i] = jArr.get(i).toString();
			  }
		  }
		  jArr = jsonObject.getJSONArray("fieldValues");
		  String[] fieldValues = new String[jArr.length()];
		  for (int i = 0; i < jArr.length(); i++) {
			  if (jArr.get(i) != null) {
				  fieldValues[i] = jArr.get(i).toString();
			  }
		  }
		  JSONObject jsonObject2 = jsonObject.getJSONObject("geometry");	  
		  Geometry geometry = null;
		  if(jsonObject2 != null && jsonObject2.has("type")){
			  geometry = createGeoByType(jsonObject2.getString("type"));
			  if (geometry != null) {
				  // The geometry parses its own JSON, so the type string read above only chooses
				  // which object to create.
				  geometry.fromJson(jsonObject2.toString());
			  }
		  }
		Feature feature = new Feature(fields, fieldValues, geometry);
		return feature;
	}

	/**
	 * Reads one field description from url.json under the fieldInfo key. Every key read here is
	 * required: getString, getInt and getBoolean throw when it is absent, and that exception ends
	 * the caller's download. The type string is turned into a FieldType through FieldType.parse.
	 */
	private FieldInfo fetchFieldInfo(String url) throws Exception {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);
		HttpPost httpPost = new HttpPost();
		FieldInfo fieldInfo = new FieldInfo();
		URI uri = new URI(url + ".json" + "?_method=GET");
		httpPost.setURI(uri);
		HttpResponse responseGet = client.execute(httpPost);
		HttpEntity entityGet = responseGet.getEntity();
		String strResult = EntityUtils.toString(entityGet, "UTF-8");
		JSONObject jsonObject = new JSONObject(strResult);
		jsonObject = jsonObject.getJSONObject("fieldInfo");
		fieldInfo.setName(jsonObject.getString("name"));
		fieldInfo.setDefaultValue(jsonObject.getString("defaultValue"));
		fieldInfo.setCaption(jsonObject.getString("caption"));
		fieldInfo.setMaxLength(jsonObject.getInt("maxLength"));
		fieldInfo.setRequired(jsonObject.getBoolean("isRequired"));
		fieldInfo.setZeroLengthAllowed(jsonObject.getBoolean("isZeroLengthAllowed"));
		fieldInfo.setType((FieldType) FieldType.parse(FieldType.class, jsonObject.getString("type")));
		return fieldInfo;
	}
	
	// 下载服务端对象转换出本地对象
	private FeatureSet.FeatureRecord convertFeature(Feature feature, FieldInfos fieldInfos) {
		// Returns null when either input is null. Otherwise values must hold one non-null string
		// per field, in the same order as fieldInfos, because value i is read for field i.
		if (feature == null ||  fieldInfos == null) {
			return null;
		}
		// DATETIME values must use the fixed pattern with slashes, year/month/day
		// hour:minute:second. Any other form prints a stack trace and is kept as the original
		// string.
		SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
		FeatureSet.FeatureRecord featureRecord = new FeatureSet.FeatureRecord();
		String[] values = feature.getFieldValues();
		for (int i = 0; i < fieldInfos.getCount(); i++) {
			FieldInfo fd = fieldInfos.get(i);
			FieldType type = fd.getType();
			Object tempValue = values[i];
			// 不同字段类型的字段值的处理
			if (!tempValue.toString().equals("")) {
				if (type.equals(FieldType.INT16)) {
					tempValue = Short.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.INT32)) {
					tempValue = Integer.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.INT64)) {
					tempValue = Long.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.SINGLE)) {
					tempValue = Float.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.DOUBLE)) {
					tempValue = Double.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.DATETIME)) {
					try {
						tempValue = df.parse(tempValue.toString());
					} catch (ParseException e) {
						e.printStackTrace();
					}
				} else if (type.equals(FieldType.TEXT)) {
					tempValue = tempValue.toString();
				} else if (type.equals(FieldType.BYTE)) {
					tempValue = Byte.valueOf(tempValue.toString());
				} else if (type.equals(FieldType.BOOLEAN)) {
					// Boolean.valueOf never throws: only a case-insensitive true gives true, so 1
					// or yes become false.
					tempValue = Boolean.valueOf(tempValue.toString());
				}
			}
			// Field types with no branch above keep the string value.
			featureRecord.put(fd, tempValue);
		}
		// The geometry is passed on as is, and it is null when the feature was fetched without
		// one.
		featureRecord.setGeometry(feature.getGeometry());
		return featureRecord;
	}

	////////////////////////////////// 向网络请求数据直接存入本地数据集 ////////////////////////////////

	/**
	 * 从服务端下载数据集到Datasource
	 * 
	 * @param datasetUrl
	 *            远程数据集Url
	 * @param datasource
	 *            本地数据Datasource
	 * 
	 */
	public void downloadDataset(String datasetUrl, Datasource datasource) {
		// A second call while a download or update is running starts no work. It only gets message
		// 165 with a text notice in obj.
		if (this.isDataServiceRunning) {
			Message message = new Message();
			message.what = 165;
			message.obj = "正在下载数据集，下载结束后可以更新数据集";
			this.mHandle.sendMessage(message);
		} else {
			isDataServiceRunning = true;
			Runnable task = new Runnable() {
				@Override
				public void run() {
					// downloadDatasetFromServer reports its outcome as a Message instead of
					// throwing, so the flag below is reset once the result has been sent and the
					// task reported finished.
					Message message = downloadDatasetFromServer(datasetUrl, datasource);
					mHandle.sendMessage(message);
					TaskQueue.getInstance().onTaskFinished(this);
					isDataServiceRunning = false;
				}
			};
			TaskQueue.getInstance().submit(task);
		}
	}

	/**
	 * 更新数据集
	 * 
	 * @param datasetUrl
	 *            远程数据集Url
	 * @param vector
	 *            本地数据集
	 * 
	 */
	public void updateDataset(String datasetUrl, DatasetVector vector) {
		if (this.isDataServiceRunning) {
			Message message = new Message();
			message.what = 165;
			message.obj = "正在下载或更新数据集，请在结束后再次更新";
			this.mHandle.sendMessage(message);
		} else {
			isDataServiceRunning = true;
			Runnable task = new Runnable() {
				@Override
				public void run() {
					// Runs the same way as downloadDataset, but on an existing local dataset.
					Message message = updateDatasetFromServer(datasetUrl, vector);
					mHandle.sendMessage(message);
					TaskQueue.getInstance().onTaskFinished(this);
					isDataServiceRunning = false;
				}
			};
			TaskQueue.getInstance().submit(task);
		}
	}

	/**
	 * 从MapServer下载数据集，并存入本地Datasource
	 * 
	 * @param urlDataset
	 *            远程数据集Url
	 * @param datasource
	 *            本地Datasource
	 * @return Message 若下载成功，what为165，出错时为163
	 * 
	 */
	protected Message downloadDatasetFromServer(String urlDataset, Datasource datasource) {
		// Starts as a blank Message that the helpers below may fill in on failure. On success it
		// is replaced by a fresh 165 message obtained from mHandle.
		Message message = new Message();
		// ////////////////////////////////////////////////// begining
		// 参数合法性判断//////////////////////////////////////////////////
		if (urlDataset == null || datasource == null) {
			message.what = 163;
			message.obj = new String("IllegalArguments : urlDataset or datasource are null, when downloading dataset");
			return message;
		}
		// ////////////////////////////////////////////////// end 参数合法性判断
		// //////////////////////////////////////////////////
		try {
			// isUrlDatasetExisted receives the message, so when it returns false the message is
			// returned as it stands.
			if (!isUrlDatasetExisted(urlDataset, message)) {
				return message;
			}
			NamesInUrl urlHelp = new NamesInUrl(urlDataset);
			String datasetName = urlHelp.getDatasetName();
			// 判断其关联表，服务端是否存在
			String strAssociateUrl = urlDataset + "_Table";
			// The server-side table named after the dataset plus _Table is created when missing,
			// before anything local is made, and the result of that call is not checked here.
			if (!isUrlDatasetExisted(strAssociateUrl, message)) {
				addDatasetOnServer(urlHelp.getDatasourceUrl(), datasetName + "_Table", DatasetType.TABULAR, message);
			}
			// createLocalDataset returns false when the dataset or its _Table name already exists
			// locally, and then no data is downloaded.
			if (createLocalDataset(urlDataset, datasource, message)) {
				DatasetVector locDt = (DatasetVector) datasource.getDatasets().get(datasetName);
				// 获取SmUserID最大值
				QueryParameter param = new QueryParameter();
				// The query asks only for MAX(SmUserID), without geometry, so it yields at most
				// one row.
				param.setResultFields(new String[] { "MAX(SmUserID)" });
				param.setCursorType(CursorType.STATIC);
				param.setHasGeometry(false);
				Recordset queryRs = locDt.query(param);
				// The threshold is reset first, so an empty query leaves maxUserId at -1 and every
				// server record counts as new.
				this.maxUserId = -1;
				if (!queryRs.isEOF()) {
					this.maxUserId = queryRs.getInt32("MAX(SmUserID)");
				}
				queryRs.dispose();
				param.dispose();
				// Only the dataset itself is filled here; the local _Table created alongside it
				// gets no rows on this path.
				if (downloadFeatureSet(urlDataset, locDt, message, true)) {
					// downloadFeatureSet as written either returns true or throws, so a download
					// with no exception always ends with this 165 message.
					message = this.mHandle.obtainMessage(165);
					message.obj = new String("Download Dataset successfully.");
				}
			}
		} catch (Exception ex) {
			// Exceptions from the network, JSON or dataset calls all end as message 163 with the
			// exception in obj.
			ex.printStackTrace();
			message.what = 163;
			message.obj = ex;
		}
		return message;
	}

	/**
	 * 更新一个数据集
	 * 
	 * @param urlDataset
	 *            远程数据集Url
	 * @param vector
	 *            本地的数据集
	 * @return Message 若更新成功，what为165，出错时为163
	 * 
	 */
	protected Message updateDatasetFromServer(String urlDataset, DatasetVector vector) {
		Message message = new Message();
		// ////////////////////////////////////////////////// begining
		// 参数合法性判断//////////////////////////////////////////////////
		if (urlDataset == null || vector == null) {
			message.what = 163;
			message.obj = new String("IllegalArguments: urlDataset or locDataset are null, when updeating dataset");
			return message;
		}
		// ////////////////////////////////////////////////// end 参数合法性判断
		// //////////////////////////////////////////////////
		try {
			if (!isUrlDatasetExisted(urlDataset, message)) {
				return message;
			}
			// The dataset info is fetched again to compare types. A local dataset whose type
			// differs from the server's is refused with 163 before anything is written.
			JSONObject jsonObject = downloadJSONObject(urlDataset, "GET", message, null);
			jsonObject = jsonObject.getJSONObject("datasetInfo");
			String strType = jsonObject.getString("type");
			DatasetType urlDtType = this.getDatasetType(strType);
			if (!vector.getType().equals(urlDtType)) {
				message.what = 163;
				message.obj = new String("Local dataset's type doesn't match with that of which dataset is on server.");
				return message;
			}
			NamesInUrl urlHelp = new NamesInUrl(urlDataset);
			String datasetName = urlHelp.getDatasetName();
			// 判断服务端是否存在关联表，若无则新建之
			String strAssociateUrl = urlDataset + "_Table";
			// As in the download path, the server-side _Table is created only when it is missing,
			// and the result is not checked.
			if (!isUrlDatasetExisted(strAssociateUrl, message)) {
				addDatasetOnServer(urlHelp.getDatasourceUrl(), datasetName + "_Table", DatasetType.TABULAR, message);
			}
			// 判断本地中有关联表，有则返回之，无则新建
			DatasetVectorInfo dtInfo = new DatasetVectorInfo();
			dtInfo.setName(vector.getName() + "_Table");
			dtInfo.setEncodeType(EncodeType.NONE);
			dtInfo.setType(DatasetType.TABULAR);
			// The local _Table is looked up by name and created only when absent. dtInfo serves
			// only that creation and is disposed either way.
			DatasetVector tableDt = (DatasetVector) vector.getDatasource().getDatasets().get(vector.getName() + "_Table");
			if (tableDt == null) {
				tableDt = vector.getDatasource().getDatasets().create(dtInfo);
				FieldInfo idField = new FieldInfo("SMInnerFeatureID", FieldType.INT32);
				idField.setDefaultValue("0");
				tableDt.getFieldInfos().add(idField);
			}
			dtInfo.dispose();
			QueryParameter param = new QueryParameter();
			String[] fieldStr = { "MAX(SmUserID)" };
			param.setResultFields(fieldStr);
			param.setCursorType(CursorType.STATIC);
			param.setHasGeometry(false);
			Recordset queryRs = vector.query(param);
			this.maxUserId = -1;
			if (!queryRs.isEOF()) {
				this.maxUserId = queryRs.getInt32("MAX(SmUserID)");
			}
			queryRs.dispose();
			// The threshold becomes the larger of the two maxima. For example, dataset 120 and
			// table 95 give 120, so only server features with SMID above 120 are added to the
			// dataset.
			queryRs = tableDt.query(param);
			if (!queryRs.isEOF()) {
				int idtmp = queryRs.getInt32("MAX(SmUserID)");
				this.maxUserId = this.maxUserId > idtmp ? this.maxUserId : idtmp;
			}
			// The dataset is synced first, and its table is synced only after that succeeds.
			// queryRs is disposed here on that path.
			if (downloadFeatureSet(urlDataset, vector, message, true)) {
				queryRs.dispose();

				// For the table, the threshold is recomputed from the table's own
				// MAX(SmInnerFeatureID). It is reset to -1 first, so an empty table takes every
				// server row.
				fieldStr[0] = "MAX(SmInnerFeatureID)";
				param.setResultFields(fieldStr);
				param.setCursorType(CursorType.STATIC);
				param.setHasGeometry(false);
				queryRs = tableDt.query(param);
				this.maxUserId = -1;
				if (!queryRs.isEOF()) {
					this.maxUserId = queryRs.getInt32("MAX(SmInnerFeatureID)");
				}
				queryRs.dispose();
				param.dispose();
				// With isVector false, downloadFeatureSet fetches the rows without geometry and
				// writes them one at a time into the table.
				if (downloadFeatureSet(strAssociateUrl, tableDt, message, false)) {
					message = this.mHandle.obtainMessage(165);
					message.obj = new String("Update Dataset successfully.");
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			message.what = 163;
			message.obj = ex;
		}
		return message;
	}

	/**
	 * 在本地创建一个数据集,同时创建其关联表
	 * 
	 * @param urlDataset
	 * @param datasource
	 * @param message
	 *            失败时写入错误信息
	 * @return 创建结果
	 * @throws Exception
	 * 
	 */
	protected boolean createLocalDataset(String urlDataset, Datasource datasource, Message message) throws Exception {
		// Both target names are checked before either dataset is created, so a clash leaves the
		// datasource unchanged; only the _Table check comes before the server request.
		boolean blnSuccess = true;
		if (datasource == null || urlDataset == null) {// 输入参数不正确
			message.what = 163;
			message.obj = new String("IllegalArguemts: urlDataset or datasource are null, when creating dataset");
			return false;
		}
		NamesInUrl urlHelp = new NamesInUrl(urlDataset);
		String datasetName = urlHelp.getDatasetName();
		String strAssociateName = datasetName + "_Table";
		DatasetVectorInfo dtInfoAssociate = new DatasetVectorInfo();
		dtInfoAssociate.setName(strAssociateName);
		dtInfoAssociate.setEncodeType(EncodeType.NONE);
		dtInfoAssociate.setType(DatasetType.TABULAR);
		if (datasource.getDatasets().contains(strAssociateName)) {
			message.what = 163;
			message.obj = new String("The dataset named " + strAssociateName + " already exists in local Datasource");
			dtInfoAssociate.dispose();
			// 必须关闭已经创建的资源！
			return false;
		}
		// datasetInfo must carry type, description and a prjCoordSys with a type. The projection
		// is built from that type string alone.
		JSONObject jsonObject = downloadJSONObject(urlDataset, "GET", message, null);
		jsonObject = jsonObject.getJSONObject("datasetInfo");
		String strType = jsonObject.getString("type");
		String strDescription = jsonObject.getString("description");
		DatasetType urlDtType = this.getDatasetType(strType);
		JSONObject jsonObject2 = jsonObject.getJSONObject("prjCoordSys");
		String strPrjType = jsonObject2.getString("type");
		PrjCoordSysType prjType = (PrjCoordSysType) PrjCoordSysType.parse(PrjCoordSysType.class, strPrjType);
		PrjCoordSys prjCoordSys = new PrjCoordSys(prjType);
		// 判断是有有同名数据集，无则创建之
		DatasetVectorInfo datasetVectorInfo = new DatasetVectorInfo();
		datasetVectorInfo.setName(datasetName);
		datasetVectorInfo.setType(urlDtType);
		datasetVectorInfo.setEncodeType(EncodeType.NONE);
		if (datasource.getDatasets().contains(datasetName)) {
			message.what = 163;
			message.obj = new String("The dataset named " + datasetName + " already exists in local Datasource");
			dtInfoAssociate.dispose();
			datasetVectorInfo.dispose();
			// 必须关闭已经创建的资源！
			return false;
		}
		// 创建关联数据集
		DatasetVector locAssociateDt = datasource.getDatasets().create(dtInfoAssociate);
		FieldInfo idField = new FieldInfo("SmInnerFeatureID", FieldType.INT32);
		idField.setDefaultValue("0");
		locAssociateDt.getFieldInfos().add(idField);
		DatasetVector locDt = datasource.getDatasets().create(datasetVectorInfo);
		locDt.setDescription(strDescription);
		locDt.setPrjCoordSys(prjCoordSys);
		// The projection and both info objects are disposed once the datasets have been created
		// from them.
		prjCoordSys.dispose();
		dtInfoAssociate.dispose();
		datasetVectorInfo.dispose();
		return blnSuccess;
	}

	/**
	 * 获取FeatureSet中信息(Feature, Table)
	 * 
	 * @param url
	 *            连接的URL
	 * @param locDataset
	 *            本地DataSetVector或表
	 * @return 若成功则为true
	 * @throws Exception
	 * 
	 */
	protected boolean downloadFeatureSet(String url, DatasetVector locDataset, Message message, boolean isVector) throws Exception {
		// Uses the full range, fromIndex 0 and toIndex -1.
		return downloadFeatureSet(url, locDataset, message, 0, -1, isVector);
	}

	/**
	 * 获取FeatureSet中信息(Feature, Table)
	 * 
	 * @param url
	 *            连接的URL
	 * @param locDataset
	 *            本地DataSetVector或表
	 * @param fromIndex
	 *            开始处
	 * @param toIndex
	 *            结束处
	 * @return 若成功则为true
	 * @throws Exception
	 * 
	 */
	protected boolean downloadFeatureSet(String url, DatasetVector locDataset, Message message, int fromIndex, int toIndex,
			boolean isVector) throws Exception {

		// Follows the same two-step walk as the asynchronous download, but runs on the caller's
		// thread and writes into locDataset instead of handing the set back.
		HttpClient client = new DefaultHttpClient();
		// 设置连接属性
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);

		HttpGet gethttp = new HttpGet();
		FieldInfos fieldInfos = new FieldInfos();
		FeatureSet featureSet = new FeatureSet(fieldInfos);
		fieldInfos = featureSet.getFieldInfos();
		URI uri = new URI(url + "/fields.json?fromIndex=" + fromIndex + "&toIndex=" + toIndex);
		gethttp.setURI(uri);
		HttpResponse responseGet = client.execute(gethttp);
		HttpEntity entityGet = responseGet.getEntity();
		String strResult = EntityUtils.toString(entityGet, "UTF-8");
		JSONObject jsonObject = new JSONObject(strResult);
		JSONArray jArr = jsonObject.getJSONArray("childUriList");
		for (int i = 0; i < jArr.length(); i++) {
			if (jArr.get(i) != null) {
				String strUrl = jArr.get(i).toString();
				FieldInfo fieldInfo = fetchFieldInfo(strUrl);
				fieldInfos.add(fieldInfo);
			}
		}

		uri = new URI(url + "/features.json?fromIndex=" + fromIndex + "&toIndex=" + toIndex);
		gethttp.setURI(uri);
		responseGet = client.execute(gethttp);
		entityGet = responseGet.getEntity();
		strResult = EntityUtils.toString(entityGet, "UTF-8");
		jsonObject = new JSONObject(strResult);
		jArr = jsonObject.getJSONArray("childUriList");
		for (int i = 0; i < jArr.length(); i++) {
			if (jArr.get(i) != null) {
				String strUrl = jArr.get(i).toString();
				// Vector features are fetched with their geometry, and table rows without it.
				Feature feature = fetchFeatureWithOptionalGeometry(strUrl, isVector);
				// Vector records are collected and written in one sync after the loop. Each table
				// row is wrapped in its own FeatureSet and synced at once, so every row gets its
				// own sync pass.
				if (isVector) {
					if (feature != null) {
						FeatureSet.FeatureRecord featureRecord = convertFeature(feature, fieldInfos);
						featureSet.addRecord(featureRecord);
					}
				} else {
					FeatureSet.FeatureRecord featureRecord = this.convertFeature(feature, fieldInfos);
					// syncFeatureSetToDataset disposes the set it is given, which is why a new set
					// is made for each row.
					featureSet = new FeatureSet(fieldInfos);
					featureSet.addRecord(featureRecord);
					this.syncFeatureSetToDataset(featureSet, locDataset);
				}
			}
		}
		if (isVector) {
			this.syncFeatureSetToDataset(featureSet, locDataset);
		}
		// Returns true whenever no exception is thrown.
		return true;
	}

	/**
	 * Works like encodeUrl, but when withGeometry is false the geometry key is never read, so
	 * table rows need not carry one.
	 */
	private Feature fetchFeatureWithOptionalGeometry(String url, boolean withGeometry) throws Exception {
		HttpClient client = new DefaultHttpClient();
		client.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 60000);
		client.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 25000);
		HttpPost httpPost = new HttpPost();
		URI uri;
		uri = new URI(url + ".json" + "?_method=GET");
		httpPost.setURI(uri);
		HttpResponse responseGet = client.execute(httpPost);
		HttpEntity entityGet = responseGet.getEntity();
		String strResult = EntityUtils.toString(entityGet, "UTF-8");
		JSONObject jsonObject = new JSONObject(strResult);
		JSONArray jArr = jsonObject.getJSONArray("fieldNames");
		String[] fields = new String[jArr.length()];
		for (int i = 0; i < jArr.length(); i++) {
			if (jArr.get(i) != null) {
				fields[i] = jArr.get(i).toString();
			}
		}
		jArr = jsonObject.getJSONArray("fieldValues");
		String[] fieldValues = new String[jArr.length()];
		for (int i = 0; i < jArr.length(); i++) {
			if (jArr.get(i) != null) {
				fieldValues[i] = jArr.get(i).toString();
			}
		}
		Geometry geometry = null;
		if (withGeometry) {
			JSONObject jsonObject2 = jsonObject.getJSONObject("geometry");
			if (jsonObject2 != null && jsonObject2.has("type")) {
				geometry = createGeoByType(jsonObject2.getString("type"));
			}
			if (geometry != null) {
				geometry.fromJson(jsonObject2.toString());
			}
		}
		Feature feature = new Feature(fields, fieldValues, geometry);
		return feature;
	}

	// 将获取到的FeatureSet的对象填入本地localDataSet中
	private boolean syncFeatureSetToDataset(FeatureSet featureSet, DatasetVector localDataSet) {
		// Returns false for null input. Every other path disposes featureSet, so callers must not
		// use it afterwards.
		if (localDataSet == null || featureSet == null) {// 输入参数不正确
			return false;
		}
		if (featureSet.isEOF()) {// 若FeatureSet为空，则不用更新
			featureSet.dispose();
			return true;
		}
		// Vector datasets match the server SMID against SmUserID, and tabular ones against
		// SmInnerFeatureID.
		String strId = "SmUserID";
		if (localDataSet.getType().equals(DatasetType.TABULAR)) {
			strId = "SmInnerFeatureID";
		}
		FieldInfos fieldInfos = featureSet.getFieldInfos();
		int fieldCount = fieldInfos.getCount();
		String fileName = null;
		// /////////////////////////////////// begin 创建字段////////////////////////////////////////
		for (int i = 0; i < fieldCount; i++) {
			// Server fields missing locally are added first, by name, so writeNewFeatures finds a
			// local field for each server field. A failed add is only logged.
			fileName = fieldInfos.get(i).getName();
			if (localDataSet.getFieldInfos().indexOf(fileName) == -1) {
				int intAdd = localDataSet.getFieldInfos().add(fieldInfos.get(i));
				if (intAdd == -1) {// 字段创建失败
					Log.w("DataDownloadService", "字段 “" + fileName + "”添加失败");
				}
			}
		}
		// /////////////////////////// end 字段创建结束 ////////////////////////////////////
		QueryParameter param = new QueryParameter();
		// Only records with a positive id take part in the delete pass, and rows with an id of 0
		// or below are kept.
		param.setAttributeFilter(strId + ">0");
		param.setCursorType(CursorType.DYNAMIC);

		Recordset readRst;
		readRst = localDataSet.getRecordset(false, CursorType.DYNAMIC);
		// An empty dataset and any tabular dataset skip deletion. For a vector dataset, local
		// records whose id no longer appears among the server SMIDs are removed before new ones
		// are added.
		if (!readRst.isEmpty()) {// 若为空，则不需要删除
			// ////////////////////////////////// begin 服务端更新时，删除本地的旧记录
			// ///////////////////////////////////
			if (!localDataSet.getType().equals(DatasetType.TABULAR)) {// 对于表数据，不删除
				readRst.dispose();
				readRst = localDataSet.query(param);
				if (!readRst.isEmpty()) {
					deleteStaleRecords(readRst, featureSet);
				}
			}
			// ///////////////////////////////////// end 删除旧纪录
			// ///////////////////////////////////////
		}
		readRst.dispose();
		// ////////////////////////////////// begin 写入新纪录
		// //////////////////////////////////
		readRst = localDataSet.getRecordset(true, CursorType.DYNAMIC);
		// writeNewFeatures adds only server records whose SMID is above maxUserId, so the caller
		// must set maxUserId before this sync.
		this.writeNewFeatures(readRst, featureSet);
		readRst.dispose();
		featureSet.dispose();
		return true;
	}

	/**
	 * 将FeatureSet中的新记录写入recordset
	 * 
	 * @param writeRec
	 *            待写入的记录集
	 * @param featureSet
	 * 
	 */
	private void writeNewFeatures(Recordset writeRec, FeatureSet featureSet) {
		if (writeRec == null || featureSet == null) {
			return;
		}
		// Local datasets keep the server SmID in SmUserID, and tables keep it in SmInnerFeatureID.
		String strId = "SmUserID";
		featureSet.getFeatureCount();
		if (writeRec.getDataset().getType().equals(DatasetType.TABULAR)) {
			strId = "SmInnerFeatureID";
		}
		FieldInfos fieldInfosLocal = writeRec.getFieldInfos();
		FieldInfos fieldInfos = featureSet.getFieldInfos();
		writeRec.moveFirst();
		featureSet.moveFirst();
		// //////////////////////////////////////////////// 新增纪录
		// ///////////////////////////////////////////////////////////
		Recordset.BatchEditor batch = writeRec.getBatch();
		batch.begin();
		// 遍历需要添加的数据
		while (!featureSet.isEOF()) {
			// maxUserId is the threshold set by the caller. For example, with maxUserId 120,
			// server SMIDs 118 and 121 lead to one new record, 121, and record 118 is left as it
			// is locally.
			if (this.maxUserId < featureSet.getInt32("SMID")) {// 若服务端ID大于本地此最大ID，即是新纪录
				// 获取Geometry
				Geometry geo = featureSet.getGeometry();
				// The server's fields are walked up to the smaller of the two field counts; each is
				// written into the local field of the same name.
				int intFieldCount = writeRec.getFieldCount() < featureSet.getFieldCount() ? writeRec.getFieldCount() : featureSet
						.getFieldCount();
				// addNew comes before the field loop, so each value lands on the new record. geo
				// is null for table rows.
				writeRec.addNew(geo);
				// The server SmID goes into strId. Other system fields, and the strId field
				// itself, are skipped so the key is not overwritten by a server field of the same
				// name. Empty strings are not written, so those fields keep their defaults.
				for (int j = 0; j < intFieldCount; j++) {
					String fieldName = fieldInfos.get(j).getName();
					// The local field is looked up by the server field's name, which
					// syncFeatureSetToDataset has already added when missing.
					FieldInfo fd = fieldInfosLocal.get(fieldName);
					Object value = featureSet.getFieldValue(fieldName);
					if (!(fd.isSystemField()) || fieldName.equals("SmID")) {// 若为系统字段且不为SMID,则略过之
						if (fieldName.equals("SmID")) {
							writeRec.setFieldValue(strId, value);// 对于矢量数据集，SmId字段即是SmUserID。
						} else if (!fd.getName().equals(strId)) {// 其他字段
							// 空值不写入
							if (!value.toString().equals("")) {
								writeRec.setFieldValue(fieldName, value);
							}
						}
					}
				}
				
				// 释放本循环新建的geo对象
				if (geo != null) {
					// The geometry is disposed after addNew, once for each record.
					geo.dispose();
				}
				
			}
			// 移动到下一个记录
			featureSet.moveNext();
		}
		// The batch is committed once after the loop, and then the recordset is updated.
		batch.update();
		writeRec.update();
	}

	/**
	 * 删除服务端已不存在的本地记录
	 * 
	 * @param writeRec
	 *            本地记录集
	 * @param featureSet
	 * 
	 */
	private void deleteStaleRecords(Recordset writeRec, FeatureSet featureSet) {
		// Each local record is compared against every server record, so the cost grows as local
		// count times server count; for example, 200 local and 300 server records mean up to 60000
		// reads.
		if (writeRec == null || featureSet == null) {
			return;
		} else {
			String strId = "SmUserID";
			if (writeRec.getDataset().getType().equals(DatasetType.TABULAR)) {
				strId = "SmInnerFeatureID";
			}
			writeRec.moveFirst();
			featureSet.moveFirst();
			// The caller's filter keeps only ids above 0, so each pass either deletes the current
			// record or moves to the next one.
			while (!writeRec.isEOF()) {
				// 遍历本地记录，检查旧纪录
				int intUserID = writeRec.getInt32(strId);
				if (intUserID != 0) {
					// 遍历featureSet，查询相应的featureSetUserID
					boolean flag = false;// 标志featureSet中无此纪录
					// featureSet is rewound for each local record. Afterwards its cursor rests at
					// a match or at the end, and writeNewFeatures rewinds it again before use.
					featureSet.moveFirst();
					int intOrder = 0;
					while (!featureSet.isEOF()) {
						intOrder = featureSet.getInt32("SMID");
						if (intOrder == intUserID) {
							flag = true;
							break;
						}
						featureSet.moveNext();
					}
					if (!flag) {// 删除单表
						// The current record is removed through edit, delete and update, and the
						// loop then reads whichever record the cursor now points to.
						writeRec.edit();
						writeRec.delete();
						writeRec.update();
					} else {// 若已删除记录，则无须移动游标到下一条记录
						writeRec.moveNext();
					}
				}
			}
		}
	}
}
