/*
 * Requests a route from an online path-analysis REST service and delivers the parsed result to
 * registered listeners. routeAnalyst checks the parameter and key and encodes the start point, end
 * point, optional pass points and options into one URL. requestRoute then performs the GET on a
 * new thread. A 200 body is parsed by NavigationParseUtils into a NavigationOnlineData, while
 * other statuses and any exception become an error string. Both outcomes travel as Messages
 * through handler, so callbacks run on the thread whose Looper was current when this object was
 * constructed, and that thread therefore needs a Looper.
 */
package com.torrerio.onlineservices;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.torrerio.data.InternalResource;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class NavigationOnline {
	/**
	 * Sent as the key query parameter; routeAnalyst refuses to run while it is null or empty.
	 */
	private String key = "";
	private String analystUrl = "http://www.mapservice.example/iserver/services/navigation/rest/navigationanalyst/China/pathanalystresults.json";
	private NavigationOnlineCallback callback = null;
	private HttpGet httpGet = null;
	private HttpClient httpClient = null;
	/**
	 * Set by routeAnalyst from the route type. A type that matches none of the three branches
	 * leaves the value from the previous call, which is initially empty.
	 */
	private String routeTypeParam = "";
	/**
	 * These are the message codes for handler. Because they are final int fields with constant
	 * initializers, they are compile-time constants and can serve as case labels.
	 */
	private final int msgFailed = 0;
	private final int msgSucceed = 1;
	private final int msgError = 2;
	/**
	 * Holds the result of the latest successful request and is overwritten by each one.
	 */
	private NavigationOnlineData routeData = null;
	private List<NavigationOnlineCallback> callbacks = new ArrayList<NavigationOnlineCallback>();

	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so every listener is
	 * called there, one message at a time. The failure and error codes both end in
	 * calculateFailed, with the text taken from msg.obj.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgFailed:
				for (Iterator<NavigationOnlineCallback> iterator = callbacks
						.iterator(); iterator.hasNext();) {
					NavigationOnlineCallback callback = iterator.next();
					callback.calculateFailed((String) msg.obj);
				}
				break;
			case msgSucceed:
				for (Iterator<NavigationOnlineCallback> iterator = callbacks
						.iterator(); iterator.hasNext();) {
					NavigationOnlineCallback callback = iterator.next();
					callback.calculateSuccess((NavigationOnlineData) msg.obj);
				}
				break;
			case msgError:
				for (Iterator<NavigationOnlineCallback> iterator = callbacks
						.iterator(); iterator.hasNext();) {
					NavigationOnlineCallback callback = iterator.next();
					callback.calculateFailed((String) msg.obj);
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Get the key used for the online service
	 * 
	 * @return Key
	 * @see #setKey
	 */
	protected String getKey() {
		return key;
	}

	/**
	 * Set the key used for the online service
	 * 
	 * @param key
	 *            Key({@link #getKey})
	 */
	public void setKey(String key) {
		this.key = key;
	}

	/**
	 * Route analysis based on given information
	 * 
	 * @param parameter
	 *            Route analysis parameters
	 */
	public void routeAnalyst(NavigationOnlineParameter parameter) {

		// These checks run before anything is sent, so a missing start point, end point or key
		// surfaces as an IllegalStateException on the caller's thread rather than through
		// calculateFailed.
		if (parameter.getStartPoint() == null) {// startPoint为null，抛出异常
			String msg = InternalResource.loadString("startPoint",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(msg);
		}

		if (parameter.getEndPoint() == null) {// endPoint为null，抛出异常
			String msg = InternalResource.loadString("endPoint",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(msg);
		}

		if (TextUtils.isEmpty(getKey())) {// key为空，抛出异常
			String msg = InternalResource.loadString("key",
					"Handle_ObjectHasBeenDisposed", "data_resources");
			throw new IllegalStateException(msg);
		}

		// 最短路径（MINLENGTH）、不走高速（NOHIGHWAY）和推荐道路（RECOMMEND）
		if (parameter.getRouteType().equals(RouteType.MIN_LENGTH)) {
			routeTypeParam = "MINLENGTH";
		} else if (parameter.getRouteType().equals(RouteType.NO_HIGHWAY)) {
			routeTypeParam = "NOHIGHWAY";
		} else if (parameter.getRouteType().equals(RouteType.RE_COMMEND)) {
			routeTypeParam = "RECOMMEND";
		}

		// 路线规划请求不存在 passPoints 参数
		if (parameter.getPassPoints() == null) {
			// The parameter is a one-element array holding an object literal with unquoted keys,
			// URL-encoded as a whole, and the key is appended after it without encoding. With a
			// start point of (1.5, 2.5) the text begins
			// [{startPoint:{"x":1.5,"y":2.5},endPoint:...
			String url = analystUrl
					+ "?"
					+ "pathAnalystParameters="
					+ URLEncoder.encode("[{"
							+ "startPoint:{\"x\":"
							+ parameter.getStartPoint().getX() + ",\"y\":"
							+ parameter.getStartPoint().getY() + "}"
							+ ",endPoint:{\"x\":"
							+ parameter.getEndPoint().getX() + ",\"y\":"
							+ parameter.getEndPoint().getY() + "}" + ","
							+ "routeType:" + routeTypeParam + "," + "to:"
							+ parameter.getCoordinateType().value() + ","
							+ "returnPathInfos:"
							+ parameter.getReturnPathInfos() + ","
							+ "returnPathPoints:"
							+ parameter.getReturnPathPoints() + "" + "}]")
					+ "&key=" + getKey();
			requestRoute(url);

		} else {
			/**
			 * 路线规划请求存在 passPoints 参数
			 */
			Point2Ds passp = parameter.getPassPoints();
			// Builds the comma-separated pass point list, with a comma after every point except
			// the last. Points (1.5, 2.5) and (3.5, 4.5) give {"x":1.5,"y":2.5},{"x":3.5,"y":4.5},
			// and an empty Point2Ds gives passPoints:[].
			String temp = "";
			for (int i = 0; i < passp.getCount(); i++) {
				Point2D passpoi = passp.getItem(i);
				if ((i + 1) < passp.getCount()) {
					temp = temp + "{\"x\":" + passpoi.getX() + ",\"y\":"
							+ passpoi.getY() + "}" + ",";
				} else {
					temp = temp + "{\"x\":" + passpoi.getX() + ",\"y\":"
							+ passpoi.getY() + "}";
				}
			}
			// Same as the request above, except that passPoints:[...] sits between endPoint and
			// routeType.
			String url = analystUrl
					+ "?"
					+ "pathAnalystParameters="
					+ URLEncoder.encode("[{"
							+ "startPoint:{\"x\":"
							+ parameter.getStartPoint().getX() + ",\"y\":"
							+ parameter.getStartPoint().getY() + "}"
							+ ",endPoint:{\"x\":"
							+ parameter.getEndPoint().getX() + ",\"y\":"
							+ parameter.getEndPoint().getY() + "}"
							+ ",passPoints:[" + temp + "]" + "," + "routeType:"
							+ routeTypeParam + "," + "to:"
							+ parameter.getCoordinateType().value() + ","
							+ "returnPathInfos:"
							+ parameter.getReturnPathInfos() + ","
							+ "returnPathPoints:"
							+ parameter.getReturnPathPoints() + "" + "}]")
					+ "&key=" + getKey();
			requestRoute(url);
		}
	}

	/**
	 * Set routing query callback
	 * 
	 * @param callback
	 *            Callback
	 * @return Whether to set successfully
	 */
	public boolean setNavigationOnlineCallback(NavigationOnlineCallback callback) {
		// The single-callback field is overwritten on every call, even when the list already holds
		// the callback and false is returned.
		this.callback = callback;

		// contains uses equals, so a listener that is already registered is not added again and
		// receives each result only once.
		if (!callbacks.contains(callback)) {
			callbacks.add(callback);
			return true;
		}
		return false;
	}

	/**
	 * Starts a new thread for each call. httpClient and httpGet are fields, so each request
	 * replaces the ones from the previous request.
	 */
	private void requestRoute(final String url) {
		new Thread(new Runnable() {
			public void run() {
				httpClient = new DefaultHttpClient();
				try {
					httpGet = new HttpGet(url);
					HttpResponse response = httpClient.execute(httpGet);
					// The body is read as UTF-8 before the status is checked, so both the parser
					// and the error formatter receive it.
					String info = EntityUtils.toString(response.getEntity(),
							"utf-8");
					int status = response.getStatusLine().getStatusCode();

					// Only status 200 counts as success. The parser returns an empty
					// NavigationOnlineData instead of throwing when it hits a JSONException, so a
					// malformed 200 body still reaches calculateSuccess.
					if (status == 200) {
						routeData = NavigationParseUtils
								.analyticalNavigationData(info);
						Message msg = Message.obtain();
						msg.what = msgSucceed;
						msg.obj = routeData;
						handler.sendMessage(msg);
					} else {
						// getErrorInfo can itself throw JSONException on an unreadable error body;
						// the catch below then reports that exception's message instead.
						String errorInfo = NetworkErrorInfo.getErrorInfo(info,
								status);
						postMessage(errorInfo, msgFailed);// 请求异常
					}

				} catch (Exception e) {
					// Falls back to toString when the exception has no message, so calculateFailed
					// receives the exception class name rather than null.
					String errorInfo = e.getMessage() != null ? e.getMessage() : e.toString();
					postMessage(errorInfo, msgFailed);
				}
			}
		}).start();
	}

	/**
	 * Wraps a failure text in a Message carrying the given code; handler casts obj back to String.
	 */
	private void postMessage(String msg, int type) {
		Message m = new Message();
		m.what = type;
		m.obj = msg;
		handler.sendMessage(m);
	}

	public interface NavigationOnlineCallback {
		/**
		 * Query succeed callback.
		 * 
		 * @param result
		 *            Query results
		 */
		void calculateSuccess(NavigationOnlineData result);

		/**
		 * Query failure callback.
		 * 
		 * @param error
		 *            Errors
		 */
		void calculateFailed(String error);
	}

}
