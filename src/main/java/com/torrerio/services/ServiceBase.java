/*
 * Holds the base URL and a result callback shared by the query and data services, and provides
 * HTTP helpers that turn REST calls into JSON results or failure details. The helpers run blocking
 * HTTP calls and record failures in a caller-supplied Message by setting what to Request_Faild and
 * obj to the server's errorMsg. The caller then sends that Message through mHandle, which runs on
 * the Looper of the thread that built the service and forwards it to the ResponseCallback.
 * NamesInUrl splits a data URL into its service, datasource and dataset parts. TaskQueue runs
 * background work with at most three threads at once.
 */
package com.torrerio.services;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrerio.data.DatasetType;
import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoLine3D;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoPoint3D;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.GeoRegion3D;
import com.torrerio.data.GeoText;
import com.torrerio.data.Geometry;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLEncoder;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public abstract class ServiceBase {
	/**
	 * Only replaced by a non-null value, so mHandle logs an error instead of dispatching until a
	 * callback is set.
	 */
	protected ResponseCallback mCallback = null;
	protected boolean isDataServiceRunning = false;
	public static final int Connect_Faild = 160;		//连接服务器失败
	public static final int Connect_Success = 161;	//连接服务器成功
	public static final int Rosponse_Success = 162;	//查询服务返回正常结果
	public static final int Request_Faild = 163;		//请求服务失败
	public static final int Request_Success = 164;	//请求服务成功
	public static final int DataService_Finished = 165;	//解析（上传、下载）数据服务完成；	
	public static final int AddFeature_Success = 168;

	protected String mUrl;

	public ServiceBase(String Url){
		if(Url!=null){
			mUrl=encodeUrl(Url);
			if(!Url.contains("/iserver")&&!Url.contains("/iportal")){
				Log.w("ServiceBase", "Default server name is 'iserver'. if it has been changed, call setServerName()");
				mUrl+="/iserver";
			}
		}
	}
	/**
	 * Same rules as the constructor: null is ignored, and "/iserver" is appended when neither
	 * "/iserver" nor "/iportal" appears.
	 */
	public void setUrl(String url){
		if(url!=null){
			mUrl=encodeUrl(url);
			if(!url.contains("/iserver")&&!url.contains("/iportal")){
				Log.w("ServiceBase", "Default server name is 'iserver'. if it has been changed, call setServerName()");
				mUrl+="/iserver";
			}
		}
	}
	public String getUrl(){
		return mUrl;
	}
	/***
	 * 设置服务事件处理接口，以便服务事件发生时，触发回调
	 * @param callback 回调接口，为null时不设置
	 * @return 是否设置成功
	 */
	public boolean setResponseCallback(ResponseCallback callback){
		if(callback!=null)
		{
			mCallback=callback;
			return true;
		}
		else{return false;}
	}
	public ResponseCallback getResponseCallback(){
		return mCallback;
	}
	
	
	/***
	 * 将Url中的中文字符进行编码
	 * @param url  原始url
	 * @return    编码后的url
	 */
	private  String encodeUrl(String url){
		// Matches runs of CJK unified ideographs from U+4E00 to U+9FA5. Each run is replaced with
		// its UTF-8 percent-encoding, and every other character, including spaces and '/', is
		// copied unchanged.
		Pattern mPattern=Pattern.compile("[\u4e00-\u9fa5]+");
		Matcher mManage=mPattern.matcher(url);
		StringBuffer strBuffer=new StringBuffer();
		while(mManage.find()){
			String strBuff=mManage.group(0);
			try {
				strBuff=URLEncoder.encode(strBuff,"utf-8");
				// If the encoding fails, the run is not appended here, and appendReplacement on
				// the next match or appendTail carries the raw text instead.
				mManage.appendReplacement(strBuffer, strBuff);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		mManage.appendTail(strBuffer);
		return strBuffer.toString();

	}

	/**
	 * Sends a POST to urlStr + ".json?_method=" + method, with objJson as a UTF-8 body when it is
	 * not null. Returns the parsed reply on status 200 or 201, and null otherwise. The call blocks
	 * for up to 25 s to connect and 60 s per socket read.
	 */
	protected JSONObject downloadJSONObject(String urlStr ,String method, Message msg, JSONArray objJson)
	{
		JSONObject jsonObject = null;
		HttpClient deHttpClient = new DefaultHttpClient();
		deHttpClient.getParams().setIntParameter("http.socket.timeout", 60000);
		deHttpClient.getParams().setIntParameter("http.connection.timeout", 25000);
		HttpPost connection = new HttpPost();
		try {
			//加.json，即表明请求方式为json
			connection.setURI(new URI(urlStr +".json" + "?_method=" + method));
			if(objJson != null)
			{
				StringEntity s = new StringEntity(objJson.toString(),"UTF-8");
				connection.setEntity(s);
			}
			HttpResponse hResponse = deHttpClient.execute(connection);
			JSONObject json;
			String jsonString;
			jsonString = EntityUtils.toString(hResponse.getEntity(), "UTF-8");
			StatusLine status = hResponse.getStatusLine();
			// An error reply must be JSON with error.errorMsg. If parsing fails, the catch below
			// stores that exception in msg.obj and leaves msg.what unchanged.
			if(status.getStatusCode() != 200 && status.getStatusCode() != 201)
			{
				json = new JSONObject(jsonString);
				JSONObject objErr = json.getJSONObject("error");
				String message = objErr.getString("errorMsg");				
				msg.what = Request_Faild;
				msg.obj = message;
				return null;
			}
			json = new JSONObject(jsonString);
			jsonObject = json;
		
		} catch (Exception e) {
			// Any network, URI or JSON failure ends here with a null result and msg.what
			// untouched, so callers must check msg.obj as well as what.
			msg.obj = e;
		}
		return jsonObject;
	}
	
	
	/**
	 * Maps the server's dataset type text to DatasetType by exact, case-sensitive match, such as
	 * "REGION" to REGION. Null or unknown text returns null.
	 */
	protected DatasetType getDatasetType(String strType){
		DatasetType type=null;
		if(strType!=null){
			if(strType.equals("POINT"))
			{
				type=DatasetType.POINT;
			}
			if(strType.equals("LINE"))
			{
				type=DatasetType.LINE;
			}
			if(strType.equals("REGION"))
			{
				type=DatasetType.REGION;
			}
			if(strType.equals("TEXT"))
			{
				type=DatasetType.TEXT;
			}
			if(strType.equals("CAD"))
			{
				type=DatasetType.CAD;
			}
			if(strType.equals("IMAGE"))
			{
				type=DatasetType.IMAGE;
			}
			if(strType.equals("NETWORK"))
			{
				type=DatasetType.NETWORK;
			}
			if(strType.equals("TABULAR"))
			{
				type=DatasetType.TABULAR;
			}
			if(strType.equals("GRID"))
			{
				type=DatasetType.GRID;
			}
			if(strType.equals("POINT3D"))
			{
				type=DatasetType.POINT3D;
			} else if(strType.equals("LINE3D"))
			{
				type=DatasetType.LINE3D;
			} else if(strType.equals("REGION3D"))
			{
				type=DatasetType.REGION3D;
			}
		}
		return type;
	}
	
	/**
	 * Parses a URL of the form
	 * .../services/{service}/data/datasources/{datasource}/datasets/{dataset}. Each piece is left
	 * null when its marker is missing.
	 */
	public class NamesInUrl{
		private String serviceName=null;
		private String datasourceName=null;
		private String datasetName=null;
		private String datasourceUrl=null;
		public NamesInUrl(String strUrl){
			parseUrl(strUrl);
		}
		
		private void parseUrl(String strUrl){
			if(strUrl!=null){
				String flag="/services/";
				int index=strUrl.indexOf(flag);
				String strService=null;
				String strDatasource=null;
				String strDataset=null;
				
				if(index<0)
				{
					Log.e("DataDownloadService", strUrl+" is not a correct iServer Data url");
				}else{
					String strServer=strUrl.substring(0,index);
					index=index+flag.length();
					
					flag="/data/datasources/";
					
					int endService=strUrl.indexOf(flag);
					if (endService<0) {
						Log.e("DataDownloadService", strUrl+" is not a correct iServer Data url of service");
					}else{
						strService=strUrl.substring(index, endService);
						index=endService+flag.length();
						
						flag="/datasets/";
						endService=strUrl.indexOf(flag);
						if (endService<0) {
							Log.e("DataDownloadService", strUrl+" is not a correct iServer Data url of datasource");
						}else{
							strDatasource=strUrl.substring(index, endService);
							// datasourceUrl is only set once "/datasets/" is found, and otherwise
							// keeps its earlier value.
							datasourceUrl=strUrl.substring(0, endService);
							index=endService+flag.length();
							
							if(endService<0||index==endService){
								Log.e("DataDownloadService", strUrl+" is not a correct iServer Data url of dataset");
							}else{
								// Everything after "/datasets/" is taken as the dataset name, so
								// any trailing path or query string stays in it.
								strDataset=strUrl.substring(index);
							}
						}				
					}
				}
				serviceName=strService;
				datasetName=strDataset;
				datasourceName=strDatasource;
			}
		}
		public String getseviceName(){
			return serviceName;
		}
		public String getDatasourceName(){
			return datasourceName;
		}
		public String getDatasetName(){
			return datasetName;
		}
		public String getDatasourceUrl(){
			return datasourceUrl;
		}
	}
	
	
	/**
	 * 创建数据集
	 * @param strUrl
	 * @param datasetName
	 * @param type
	 * @param msg
	 * @return
	 * @throws Exception
	 */
	protected boolean addDatasetOnServer(String strUrl,String datasetName,DatasetType type,Message msg) throws Exception{
		boolean result=false;
		if((strUrl!=null)&&(datasetName!=null)&&(type!=null)&&(msg!=null)){
			HttpClient deHttpClient = new DefaultHttpClient();
			deHttpClient.getParams().setIntParameter("http.socket.timeout", 60000);
			deHttpClient.getParams().setIntParameter("http.connection.timeout", 5000);
			HttpPost connection=new HttpPost();
			connection.setURI(new URI(strUrl+"/datasets"+".json"));
			JSONObject jsonObject=new JSONObject();

			jsonObject.put("datasetType", type.toString());
			jsonObject.put("datasetName", datasetName);
			
			StringEntity stringEntity=new StringEntity(jsonObject.toString(),"UTF-8");
			connection.setEntity(stringEntity);
			HttpResponse hResponse = deHttpClient.execute(connection);
			String jsonString = EntityUtils.toString(hResponse.getEntity(), "UTF-8");
			JSONObject jsonObject2;
			StatusLine status = hResponse.getStatusLine();
			if(status.getStatusCode() != 200 && status.getStatusCode() != 201)
			{						
				jsonObject2 = new JSONObject(jsonString);
				JSONObject objErr = jsonObject2.getJSONObject("error");
				String message = objErr.getString("errorMsg");						
				msg.what = Request_Faild;
				msg.obj = message;
			}
			else {
				result=true;
			}
		}else{
			mHandle.obtainMessage(Request_Faild).obj="IllegalArgument for createDatasetOnserver";
		}
		return result;
	}
	
	/**
	 * Builds an empty geometry for the type text. strType must not be null because equals is
	 * called on it. "CAD", "IMAGE" and other types with no geometry class return null.
	 */
	protected Geometry createGeoByType(String strType){
		Geometry geo=null;
		if(strType.equals("POINT"))
		{
			geo = new GeoPoint();
		}else if(strType.equals("LINE"))
		{
			geo = new GeoLine();
		}else if(strType.equals("REGION"))
		{
			geo = new GeoRegion();
		}else if(strType.equals("TEXT"))
		{
			geo = new GeoText();
		}
		if(strType.equals("POINT3D"))
		{
			geo = new GeoPoint3D();
		}else if(strType.equals("LINE3D"))
		{
			geo = new GeoLine3D();
		}else if(strType.equals("REGION3D"))
		{
			geo = new GeoRegion3D();
		}
		return geo;
	}
	
	/***
	 * 检测服务器上数据集是否存在。
	 * @param urlStr 待检测的数据集所在地址。
	 * @return
	 */
	protected boolean isUrlDatasetExisted(String urlStr, Message msg) throws Exception{
		boolean result=false;
		HttpClient deHttpClient = new DefaultHttpClient();
		deHttpClient.getParams().setIntParameter("http.socket.timeout", 60000);
		deHttpClient.getParams().setIntParameter("http.connection.timeout", 5000);
		HttpGet connection=new HttpGet();
		connection.setURI(new URI(urlStr+".json"));
		HttpResponse hResponse = deHttpClient.execute(connection);
		String jsonString = EntityUtils.toString(hResponse.getEntity(), "UTF-8");
		JSONObject jsonObject;
		StatusLine status = hResponse.getStatusLine();
		if(status.getStatusCode() != 200 && status.getStatusCode() != 201)
		{
			if(status.getStatusCode() == 404){
				msg.what=Request_Faild;
				msg.obj=new String("Not Found: " + urlStr);
			}else{
				jsonObject = new JSONObject(jsonString);
				JSONObject objErr = jsonObject.getJSONObject("error");
				String message = objErr.getString("errorMsg");						
				msg.what = Request_Faild;
				msg.obj = message;
			}
		} else{
			result=true;
		}
		return result;
	}
	
	/***
	 * 通过修改mUrl， 来修改访问的服务器
	 * mUrl可能是一个文件路径，或者是云服务有 "iserver" 或 "iportal"路径
	 */
	public void setServerName(String severName){
		if(severName!=null&&!severName.isEmpty())
			mUrl=mUrl.substring(0,mUrl.lastIndexOf('/')+1)+severName;

	}
	
	/****************************************************************************************
		 * 一个简单的线程池实现，同时运行的数量约束为3，按FIFO顺序执行
		 */
		static class TaskQueue{
			private static TaskQueue instance=null;
			
			private Vector<Runnable> pendingTasks=new Vector<Runnable>();
			
			private Vector<Runnable> runningTasks=new Vector<Runnable>();
			
			public static TaskQueue getInstance(){
				if(instance==null){
					instance=new TaskQueue();
				}
				return instance;
			}
			
			private TaskQueue(){
			}
			
			public boolean submit(Runnable task){
				if(task!=null){
					pendingTasks.add(task);
				}
				// A null task adds nothing, but it can still start a waiting task when fewer than
				// three are running. The result is always true.
				if(runningTasks.size()<3){
					startNext();
				}
				return true;
			}
			private void startNext(){
				if(!pendingTasks.isEmpty()){
					Runnable task=pendingTasks.remove(0);
					runningTasks.add(task);
					new Thread(task).start();
				}
			}
			public boolean onTaskFinished(Runnable task){
				runningTasks.remove(task);
				startNext();
				return true;
			}
		} 
		

	 
	 /**
		 * 事件处理，将服务消息分发给回调接口
		 */
		protected Handler mHandle = new Handler(){
			@Override
			public void handleMessage(Message msg){
				if(mCallback != null)
				{
					switch(msg.what)
					{
					case Connect_Success:							
						break;
					case Connect_Faild:							
						break;
					case Request_Success:
						mCallback.requestSuccess();							
						break;
					case Request_Faild:
						// Request_Faild and DataService_Finished call toString on msg.obj, so they
						// need a non-null obj.
						String faild = msg.obj.toString();
						mCallback.requestFailed(faild);							
						break;
					case Rosponse_Success:
						mCallback.receiveResponse((FeatureSet)msg.obj);						
						break;	
					case DataService_Finished:						
						mCallback.dataServiceFinished(msg.obj.toString());
						break;
					case AddFeature_Success:
						// msg.obj must print as a decimal integer, such as the Integer 12 or the
						// String "12", or parseInt throws.
						mCallback.addFeatureSuccess((Integer)Integer.valueOf(msg.obj.toString()));
						break;
					
					default:
						break;
					}
				}
				else{
					Log.e("Service", "ResponseCallback is null");
				}
			}  
	    };  
}
