/*
 * Converts a failed HTTP response into a message for the failure callbacks. A null body yields the
 * status alone, so 503 gives "503". Status 400 reads error.errorMsg, while 401 and 500 read a
 * top-level errorMsg, each prefixed with "Error:". Statuses 404 and 406 give fixed texts, and any
 * other code returns the body unchanged. A body that is not the expected JSON throws JSONException
 * to the caller.
 */
package com.torrerio.onlineservices;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkErrorInfo {
	private static String errorInfo;

	static String getErrorInfo(String responseInfo, int status)
			throws JSONException {
		if (responseInfo == null) {
			responseInfo = "";
			return (responseInfo + status);
		} else {
			switch (status) {
			case 400:
				JSONObject jsonObject = new JSONObject(responseInfo);
				String errorInfos = "Error:" + jsonObject.getJSONObject("error").getString("errorMsg");
				errorInfo = errorInfos;
				break;
			case 401:
				JSONObject jsonObjectt = new JSONObject(responseInfo);
				String errorInfost = "Error:" + jsonObjectt.getString("errorMsg");
				errorInfo = errorInfost;
				break;
			case 404:
				errorInfo = "客户端请求的资源不存在， URI无效";
				break;
			case 406:
				errorInfo = "资源不支持客户端请求的表述格式";
				break;
			case 500:
				JSONObject jsonObjecti = new JSONObject(responseInfo);
				String errorInfosi = "Error:" + jsonObjecti.getString("errorMsg");
				errorInfo = errorInfosi;
				break;
			default:
				errorInfo = responseInfo;
				break;
			}
		}

		return errorInfo;
	}
}
