/*
 * Streams live features from a server. login(ip, port, user, password) only stores credentials.
 * execute() then, on a new thread, posts a JSON login and, if the reply reports success, opens a
 * WebSocket to the address given to setAddress. Each text frame is sorted by substring into a
 * point, line or polygon geometry, or passed on as raw GeoJSON. Results are wrapped in Messages
 * for the Handler, which calls the registered OnDataFlowListener on the Handler's thread, not on
 * the socket thread. Call setAddress and the four-argument login before execute().
 */
package com.torrerio.distributeanalystservices;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;

import java.io.UnsupportedEncodingException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

/**
 * 通过配置数据流服务的配置ip、port、用户名,密码四个参数,及订阅地址地址,连接数据流
 * 然后注册OnDataFlowListener,返回接收到的数据流
 */
public class DataFlowOnline {

    private String logTag = DataFlowOnline.class.getSimpleName();
    private WebSocket webSocket = null;
    private String address = "";
    private String pendingMessage = null;
    /**
     * The three codes only need to be distinct compile-time constants, because the Handler switch
     * uses them as case labels.
     */
    private final int geometryMessage = 1;
    private final int failedMessage = 0;
    private final int geoJsonMessage = 2;
    OnDataFlowListener listener = null;

    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object, so
     * the object must be created on a thread with a Looper, normally the main thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case failedMessage:
                    String errorString = (String) msg.obj;
                    if (listener != null) {
                        listener.onDataFlowDidFailed(errorString);
                    }
                    break;
                // Geometry messages are posted only from onMessage and only while a listener is
                // set; the listener is read again here when the message is handled.
                case geometryMessage: {
                    Geometry geometry = (Geometry) msg.obj;
                    listener.onDataFlowReceive(geometry);
                }
                break;
                case geoJsonMessage: {
                    String geoJson = (String) msg.obj;
                    listener.onDataFlowReceiveGeoJson(geoJson);
                }
                break;
                default:
                    break;
            }
        }
    };

    /**
     * 数据流的回调
     */
    public interface OnDataFlowListener {
        void onDataFlowDidFailed(String error);

        void onDataFlowReceive(Geometry geometry);

        void onDataFlowReceiveGeoJson(String geoJson);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    protected final String HTTP_STR = "http://";
    protected String mIp = "";
    protected String mPort = "";
    protected String mUserName = "";
    protected String mPassWord = "";
    protected boolean mBLogin = false;
    protected final String LOGIN_URL = "/iserver/services/security/login.json";

    /**
     * 登陆的方法，只要保存下登陆的ip port，用户名，密码，在每次的访问服务的功能用户的方法时先登陆。
     *
     * @param mIp       ip地址
     * @param mPort     端口号
     * @param mUserName 用户名
     * @param mPassWord 密码
     */
    public void login(String mIp, String mPort, String mUserName, String mPassWord) {
        // Only null is rejected, so empty strings are stored; the first null argument is logged
        // and none of the four fields change.
        if (mIp == null) {
            Log.e(logTag, "Please set ip");
        } else if (mPort == null) {
            Log.e(logTag, "Please set port");
        } else if (mUserName == null) {
            Log.e(logTag, "Please set userName");
        } else if (mPassWord == null) {
            Log.e(logTag, "Please set passWord");
        } else {
            this.mIp = mIp;
            this.mPort = mPort;
            this.mUserName = mUserName;
            this.mPassWord = mPassWord;
        }
    }


    protected boolean login() {
        // Empty ip or port means the four-argument login was never given values; the failure
        // reaches the listener through the Handler.
        if (mIp.equals("") || mPort.equals("")) {
            postMessage(failedMessage, "Please login iServer");
            return false;
        }
        String loginUrl = HTTP_STR + mIp + ":" + mPort + LOGIN_URL;
        HttpPost httpPost = new HttpPost(loginUrl);
        try {
            JSONObject strBodyJson = new JSONObject();
            strBodyJson.put("username", mUserName);
            strBodyJson.put("password", mPassWord);
            strBodyJson.put("rememberme", "false");
            StringEntity strEntity = new StringEntity(strBodyJson.toString(), "UTF-8");
            strEntity.setContentType("application/json;charset=UTF-8");
            httpPost.setEntity(strEntity);
            HttpClient client = new DefaultHttpClient();
            // Both the read and the connect timeouts are 5000 ms.
            client.getParams().setParameter("http.socket.timeout", 5000);
            client.getParams().setParameter("http.connection.timeout", 5000);
            HttpResponse response = client.execute(httpPost);
            if (response != null) {
                if (response.getStatusLine().getStatusCode() == 200) {
                    HttpEntity httpEntity = response.getEntity();
                    if (httpEntity != null) {
                        String jsonString = EntityUtils.toString(httpEntity, "UTF-8");
                        // Only the compact text "succeed":true in a 200 body sets mBLogin; any
                        // other 200 body with content clears it.
                        if (jsonString.contains("\"succeed\":true"))
                            mBLogin = true;
                        else
                            mBLogin = false;
                    }
                }
            }
        } catch (Exception e) {
            // After an exception, or a non-200 status, the earlier mBLogin value is returned
            // unchanged.
            Log.e(logTag, e.toString());
        }
        return mBLogin;
    }

    /**
     * 执行方法,默认数据流还是保持开着。
     */
    public void execute() {
        // The login and socket setup run off the calling thread, because Android forbids network
        // I/O on the main thread.
        new Thread(new Runnable() {

            @Override
            public void run() {
                if (login()) {
                    Log.i(logTag, "login successful!!!");
                    connectWebSocket();
                    return;
                }
                Log.e(logTag, "login failed!!!");
            }
        }).start();

    }

    /**
     * 连接websocket地址，点、线、面数据通过onDataFlowReceive返回geometry，
     * 其他数据通过onDataFlowReceiveGeoJson返回geojson数据
     */
    private void connectWebSocket() {

        // A new OkHttpClient is built on each connect, and the resulting socket is kept in the
        // webSocket field.
        OkHttpClient client = new OkHttpClient.Builder().build();
        webSocket = client.newWebSocket(new Request.Builder()
                .url(address).build(), new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                super.onOpen(webSocket, response);
                System.out.print("Connecting successful");
                // A queued pendingMessage is sent once, as soon as the socket opens.
                if (pendingMessage != null) {
                    webSocket.send(pendingMessage);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                super.onMessage(webSocket, text);
                try {
                    // Size in kilobytes of the UTF-8 bytes; 2048 bytes prints 2.0.
                    double size = text.getBytes("UTF-8").length / 1024.0;
                    System.out.print("size: " + size + " kb");
                    Geometry geometry = null;
                    // The order of checks matters: the first type match wins. "MultiPoint" and
                    // "MultiPolygon" do not contain the quoted "Point" or "Polygon" type, so they
                    // fall through to raw GeoJSON.
                    if (text.contains("\"type\":\"Point\"")) {
                        geometry = new GeoPoint();
                        // A frame that fromGeoJSON cannot parse is dropped, and nothing is posted.
                        if (geometry.fromGeoJSON(text) && listener != null) {
                            postMessage(geometryMessage, geometry);
                        }
                    } else if (text.contains("\"type\":\"LineString\"") || text.contains("\"type\":\"MultiLineString\"")) {
                        geometry = new GeoLine();
                        if (geometry.fromGeoJSON(text) && listener != null) {
                            postMessage(geometryMessage, geometry);
                        }
                    } else if (text.contains("\"type\":\"Polygon\"")) {
                        geometry = new GeoRegion();
                        if (geometry.fromGeoJSON(text) && listener != null) {
                            postMessage(geometryMessage, geometry);
                        }
                    } else {
                        // Any other frame is forwarded as its raw text.
                        if (listener != null) postMessage(geoJsonMessage, text);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                super.onFailure(webSocket, t, response);
            }
        });
    }

    //主线程UI刷新用Message方法的封装
    private void postMessage(int what, Object obj) {
        // Message.obtain reuses a pooled Message rather than allocating a new one.
        Message locationCompletedMsg = Message.obtain();
        locationCompletedMsg.what = what;
        locationCompletedMsg.obj = obj;
        handler.sendMessage(locationCompletedMsg);
    }


    public void setOnDataFlowListener(OnDataFlowListener listener) {
        this.listener = listener;
    }
}
