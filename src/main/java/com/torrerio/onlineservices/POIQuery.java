/*
 * Runs a point-of-interest search against a REST endpoint and reports the outcome to registered
 * listeners. query checks the key and builds a GET URL from a POIQueryParameter. requestPoi runs
 * that request on a new thread after a connectivity check. parseResult turns a 200 JSON body into
 * a POIQueryResult, and NetworkErrorInfo turns any other status into a message. Both outcomes are
 * posted as Messages to handler, which calls each POIQueryCallback in registration order on the
 * thread that constructed this object.
 */
package com.torrerio.onlineservices;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.torrerio.data.InternalResource;
import com.torrerio.data.Point2D;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// POI搜索
public class POIQuery {
	private Context context = null;
	private static String searchUrl = "http://www.mapservice.example/iserver/services/localsearch/rest/searchdatas/China/poiinfos.json";
	private List<POIQueryCallback> callbacks = new ArrayList<POIQueryCallback>();
	private final int msgFailed = 0;
	private final int msgSucceed = 1;
	/**
	 * Holds the latest parsed result, replaced by each request; it is null when parsing failed.
	 */
	private POIQueryResult result = null;

	/**
	 * Both codes carry their payload in obj: a String for failures, and a POIQueryResult, possibly
	 * null, for success.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgFailed: // 请求异常
				for (Iterator<POIQueryCallback> iterator = callbacks.iterator(); iterator
						.hasNext();) {
					POIQueryCallback callback = iterator.next();
					callback.queryFailed((String) msg.obj);
				}
				break;
			case msgSucceed:
				for (Iterator<POIQueryCallback> iterator = callbacks.iterator(); iterator
						.hasNext();) {
					POIQueryCallback callback = iterator.next();
					callback.querySuccess((POIQueryResult) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * POI query constructor
	 * 
	 * @param context
	 *            Context
	 */
	public POIQuery(Context context) {
		this.context = context;
	}

	/**
	 * POI query according to given parameters
	 * 
	 * @param parameter
	 *            POI query parameters
	 */
	public void query(POIQueryParameter parameter) {
		String city = parameter.getCity();
		String keywords = parameter.getKeywords();
		String key = parameter.getKey();
		String location = parameter.getLocation();
		String radius = parameter.getRadius();
		int pageSize = parameter.getPageSize();
		int pageNum = parameter.getPageNumber();
		int to = parameter.getCoordinateType().value();

		// Only the key is checked. City and keywords are URL encoded; location and radius go into
		// the URL as they are. A null value appears as the text "null".
		if (TextUtils.isEmpty(key)) {// key为空，抛出异常
			String msg = InternalResource.loadString("Key",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(msg);
		}
		// Take key "k", keywords "cafe", city "Paris", location "2.35,48.85", radius "500", page
		// size 10, page 1 and a coordinate value of 2. The query then reads
		// ?keywords=cafe&city=Paris&location=2.35,48.85&radius=500&leftLocation=&rightLoaction=&pageSize=10&pageNum=1&to=2&key=k.
		String strUrl = searchUrl + "?keywords=" + encodeParam(keywords) + "&city=" + encodeParam(city)
				+ "&location=" + location + "&radius=" + radius
				+ "&leftLocation=&rightLoaction=" + "&pageSize=" + pageSize
				+ "&pageNum=" + pageNum + "&to=" + to + "&key=" + key;

		requestPoi(strUrl);
	}

	private static String encodeParam(String value) {
		try {
			// The overload that takes a charset name forces this catch; on that path the unencoded
			// text is returned.
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	/**
	 * Reads the whole stream into memory in 1 KB chunks and decodes it with the platform default
	 * charset. On IOException it returns null, which parseResult and getErrorInfo both treat as a
	 * missing body.
	 */
	private String readStream(InputStream is) {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		int len = -1;
		byte[] buffer = new byte[1024];
		try {
			while ((len = is.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
			is.close();
			String jsonStr = new String(bos.toByteArray());
			bos.close();
			return jsonStr;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * True only when a Context was given, a ConnectivityManager is returned, and the active
	 * network is both available and connected. getActiveNetworkInfo needs the ACCESS_NETWORK_STATE
	 * permission.
	 */
	private boolean isNetworkAvailable() {
		ConnectivityManager connectivity = null;
		if (context != null) {
			connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
		}

		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				return true;
			}
		}

		return false;
	}

	private void postMessage(String msg, int type) {
		Message _msg = new Message();
		_msg.what = type;
		_msg.obj = msg;
		handler.sendMessage(_msg);
	}

	private void requestPoi(final String searchUrl) {
		new Thread(new Runnable() {
			public void run() {
				// The connectivity check runs on the worker thread just before each request, so an
				// offline device gets queryFailed without any HTTP attempt.
				if (!isNetworkAvailable()) {
					postMessage("网络异常", msgFailed);
					Log.e("NetworkConnection", "网络异常");
					return;
				} else {
					HttpClient httpClient = new DefaultHttpClient();
					// 读取超时设置为50秒
					httpClient.getParams().setParameter(
							"http.socket.timeout", 50000);
					// 连接超时设置为50秒
					httpClient.getParams().setParameter(
							"http.connection.timeout", 50000);

					HttpGet get = new HttpGet(searchUrl);
					get.addHeader("Content-Type",
							"application/x-www-form-urlencoded;charset=utf-8");
					try {
						HttpResponse response = httpClient.execute(get);
						int status = response.getStatusLine().getStatusCode();
						InputStream inputStream = response.getEntity()
								.getContent();

						// The body is read before the status is checked, so a non-200 response
						// still hands its text to NetworkErrorInfo.
						String info = readStream(inputStream);
						if (status == 200) {
							// parseResult returns null for a null body or unreadable JSON, and
							// that null is still delivered through querySuccess.
							result = parseResult(info);// 结果解析
							Message _msg = new Message();
							_msg.what = msgSucceed;
							_msg.obj = result;
							handler.sendMessage(_msg);

						} else {
							// With a null body, the error text is just the status code. Unreadable
							// error JSON throws JSONException, which the last catch reports with
							// its message.
							String errorInfo = NetworkErrorInfo.getErrorInfo(
									info, status);
							postMessage(errorInfo, msgFailed);// 请求异常
						}
					} catch (ClientProtocolException e) {
						e.printStackTrace();
						postMessage("网络异常", msgFailed);
					} catch (IOException e) {
						e.printStackTrace();
						postMessage("网络异常", msgFailed);
					} catch (JSONException e) {
						// 解析异常
						e.printStackTrace();
						postMessage(e.getMessage(), msgFailed);
					}
				}

			}
		}).start();
	}

	/**
	 * Set POI Query callback
	 * 
	 * @param callback
	 *            Callback
	 * @return Whether to set successfully
	 */
	public boolean setPOIQueryCallback(POIQueryCallback callback) {
		// The check uses equals, so registering the same listener twice returns false and leaves a
		// single entry.
		if (callbacks.contains(callback)) {
			return false;
		}
		callbacks.add(callback);
		return true;
	}

	/**
	 * Any missing field in any entry, or a missing totalHits, aborts the whole parse and yields
	 * null rather than a partial result.
	 */
	private POIQueryResult parseResult(String result) {
		if (result == null) {
			return null;
		}
		try {
			POIQueryResult tempResult = null;
			POIInfo temppoi = null;
			List<POIInfo> poiInfo = new ArrayList<POIInfo>();

			List<Point2D> points = new ArrayList<Point2D>();
			Point2D point = null;
			JSONObject searchResult = new JSONObject(result);

			JSONObject subObject = null;
			JSONArray mJsonArray = searchResult.getJSONArray("poiInfos");
			if (mJsonArray != null) {
				for (int i = 0; i < mJsonArray.length(); i++) {
					JSONObject clectinfo = mJsonArray.getJSONObject(i);
					temppoi = new POIInfo();
					temppoi.setAddress(clectinfo.getString("address"));
					temppoi.setName(clectinfo.getString("name"));
					temppoi.setConfidence(clectinfo.getString("score"));
					temppoi.setTelephone(clectinfo.getString("telephone"));

					point = new Point2D();
					subObject = clectinfo.getJSONObject("location");
					point.setX(subObject.getDouble("x"));
					point.setY(subObject.getDouble("y"));
					temppoi.setLocation(point);
					points.add(point);
					poiInfo.add(temppoi);
				}
			}

			tempResult = new POIQueryResult();
			tempResult.setTotalHits(searchResult.getInt("totalHits"));
			// Copies the list into an array in the same order, so poiInfos[i] matches the i-th
			// entry of the response.
			POIInfo[] poiInfos = new POIInfo[poiInfo.size()];
			for (int i = 0; i < poiInfos.length; i++) {
				poiInfos[i] = poiInfo.get(i);
			}
			tempResult.setPOIInfos(poiInfos);
			return tempResult;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	public interface POIQueryCallback {
		/**
		 * Query succeed callback.
		 * 
		 * @param result
		 *            Query results
		 */
		void querySuccess(POIQueryResult result);

		/**
		 * Query failure callback.
		 * 
		 * @param error
		 *            Errors
		 */
		void queryFailed(String error);
	}
}
