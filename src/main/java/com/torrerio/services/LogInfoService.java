/*
 * Collects app and device details, merges them with caller-supplied fields and posts them as JSON
 * to a logging endpoint, reporting the outcome through a listener. sendAPPLogInfo drives the flow:
 * getLogInfo calls getAppInfo, which reads package data through four synchronized helpers that
 * each query PackageManager for the context's own package, then wraps the merged map as a
 * one-element JSON array. The POST is enqueued with OkHttp, so the listener is called later on
 * OkHttp's callback thread rather than on the caller's thread.
 */
package com.torrerio.services;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;

public class LogInfoService {
	/**
	 * 注册监听
	 */
	public interface SendAppInfoListener{
		/**
		 * Receives true only for a 2xx response; network failures and other status codes both give
		 * false.
		 */
		public void result(boolean success);
	}

	/**
	 * 发送app接入信息
	 * @param map 创建app的用户信息
	 * @param context
	 */
	public static void sendAPPLogInfo(Map<String,String> map,Context context,SendAppInfoListener mSendListener){
		OkHttpClient client = new OkHttpClient.Builder()
				.build();
		final SendAppInfoListener mListener = mSendListener;
		String getLogInfoString = getLogInfo(map,context);
		final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, getLogInfoString);
		Request request = new Request.Builder()
				.url("http://log.example/v1/ilog/services/data/es/1")
				.post(body)
				.build();
		Call call = client.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				mListener.result(false);
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				// isSuccessful covers codes 200 to 299, e.g. 204 gives true and 500 gives false.
				if(response.isSuccessful()){
					mListener.result(true);
				}else{
					mListener.result(false);
				}
			}
		});
	}

	/**
	 * Returns a new map on each call; an app field is skipped when its helper returns null or a
	 * version code of 0, while the five Build fields are always put.
	 */
	public static Map<String,String> getAppInfo(Context context){
		Map<String,String> appInfo = new HashMap<String,String>();
		String appNaem = getAppName(context);
		if (appNaem != null){
			appInfo.put("appName",appNaem);
		}
		String versionName = getVersionName(context);
		if (versionName != null){
			appInfo.put("versionName",versionName);
		}
		int versionCode = getVersionCode(context);
		if (versionCode != 0){
			appInfo.put("versionCode",""+versionCode);
		}
		String packageName = getPackageName(context);
		if (packageName != null){
			appInfo.put("packageName",packageName);
		}
		appInfo.put("phoneModel",Build.MODEL);
		appInfo.put("phoneSdkVersion",Build.VERSION.SDK);
		appInfo.put("phoneReleaseVersion",Build.VERSION.RELEASE);
		appInfo.put("phoneBuildBrand",Build.BRAND);
		appInfo.put("phoneBuildManufacturer",Build.MANUFACTURER);

		return appInfo;
	}
	/**
	 * Caller entries are copied last, so a matching key, ProductName included, overwrites the
	 * collected value; the map is then wrapped in the shape [{"ProductInfo":{...}}].
	 */
	private static String getLogInfo(Map<String,String> createInfo,Context context){
		Map<String,String> appInfo =  getAppInfo(context);
		appInfo.put("ProductName","imobileForAndroid");
		if (createInfo != null){
			for (String key : createInfo.keySet()){
				appInfo.put(key,createInfo.get(key));
			}
		}
		Map<String,Map<String,String>> mViewInfoMap = new HashMap<>();
		mViewInfoMap.put("ProductInfo",appInfo);
		List<Map<String,Map<String,String>>> mViewInfoList = new ArrayList<>();
		mViewInfoList.add(mViewInfoMap);
		JSONArray jsonArray = new JSONArray(mViewInfoList);

		return jsonArray.toString();
	}
	/**
	 * If labelRes is 0 or the package lookup fails, the exception is printed and null is returned,
	 * so getAppInfo skips appName.
	 */
	private static synchronized String getAppName(Context context) {
		String appName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			int labelRes = packageInfo.applicationInfo.labelRes;

			appName = context.getResources().getString(labelRes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return appName;
	}
	private static synchronized String getVersionName(Context context) {
		String versionName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return versionName;
	}
	/**
	 * Failure returns 0, which getAppInfo treats as absent, so a real version code of 0 is also
	 * omitted.
	 */
	private static synchronized int getVersionCode(Context context) {
		int version = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = packageInfo.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	/**
	 * Returns null if the package lookup throws.
	 */
	private static synchronized String getPackageName(Context context) {
		String packageName = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return packageName;
	}
}
