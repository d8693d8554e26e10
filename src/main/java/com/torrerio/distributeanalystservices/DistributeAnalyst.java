/*
 * Runs distributed-analysis jobs against an analysis server reached over HTTP. It holds the
 * connection settings, logs in to get a JSESSIONID cookie, and after a job is submitted polls the
 * job resource until result map addresses appear. Results and errors are sent through postResults
 * and postFailure as Message objects to a Handler, which calls the registered
 * DistributeAnalystListener on the handler's thread. Callers set credentials with login(ip, port,
 * user, pwd) and add a listener; a subclass's execute() then calls login() and getMapAddr() from a
 * worker thread. mBLogin and m_jsessionid persist across calls, so one login serves later jobs.
 */
package com.torrerio.distributeanalystservices;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class DistributeAnalyst {
    private String logTag = DistributeAnalyst.class.getSimpleName();

    DistributeAnalystListener listener = null;

    /**
     * Only one listener is kept: a second call replaces the first, and a null listener makes the
     * handler only log each result.
     */
    public void addListener(DistributeAnalystListener listener) {
        this.listener = listener;
    }

    /**
     * Does nothing here; subclasses such as FeatureJoinOnline override it to submit their job on a
     * background thread.
     */
    public void execute() {

    }

    private Handler handler;
    /**
     * These are the msg.what values read by handleMessage; because they are final ints with
     * constant initializers, they can serve as case labels in its switch.
     */
    private final int failedMessageCode = 0;
    private final int successMessageCode = 1;

    {
        // A Handler built with no Looper argument binds to the Looper of the thread constructing
        // this object, so the object must be created on a thread that has one, such as the main
        // thread; listener callbacks then run there even though posts come from worker threads.
        handler = new Handler() {
            public void handleMessage(android.os.Message msg) {
                // Without a listener the message is dropped after this log line, and the outcome
                // is lost.
                if (listener == null) {
                    Log.e(logTag, "DistributeAnalystListener is not added!");
                } else {
                    switch (msg.what) {
                        case successMessageCode:
                            // The cast is unchecked; postResults is the only sender of
                            // successMessageCode, so obj is an ArrayList<String> or null.
                            ArrayList<String> obj = (ArrayList<String>) msg.obj;
                            // The three outcomes are: a list such as ["a"] gives
                            // onPostExecute(true, list), an empty list gives onExecuteFailed with
                            // this fixed text, and null gives onPostExecute(false, null).
                            if (obj != null && obj.size() > 0) {
                                listener.onPostExecute(true, (ArrayList) msg.obj);
                            } else if (obj != null && obj.size() == 0) {
                                listener.onExecuteFailed("Execute success,but the server did not return any results");
                            } else if (obj == null) {
                                listener.onPostExecute(false, null);
                            }
                            break;
                        case failedMessageCode:
                            listener.onExecuteFailed((String) msg.obj);
                            break;
                        default:
                    }
                }
            }
        };
    }

    void postResults(ArrayList<String> results) {
        // Message.obtain reuses pooled messages; sendMessage queues the message, so delivery to
        // the listener is asynchronous and keeps posting order.
        android.os.Message msg = Message.obtain();
        msg.what = successMessageCode;
        msg.obj = results;
        handler.sendMessage(msg);
    }

    /**
     * Every error path in login and getMapAddr ends here, so the listener sees errors only through
     * onExecuteFailed.
     */
    void postFailure(String errorMessage) {
        android.os.Message msg = Message.obtain();
        msg.what = failedMessageCode;
        msg.obj = errorMessage;
        handler.sendMessage(msg);
    }

    /**
     * 必需字段，分布式分析服务地址（IP）
     */
    protected String mIp = "";

    /**
     * 必需字段，分布式分析服务对外暴露端口
     */
    protected String mPort = "";

    /**
     * iserver 登录的用户名
     */
    protected String mUserName = "";

    /**
     * iserver 登录密码
     */
    protected String mPassWord = "";

    /**
     * iserver sessionID
     */
    protected String m_jsessionid;

    /**
     * 是否已登录
     */
    protected boolean mBLogin = false;

    /**
     * GRID索引X
     */
    protected int mXIndex = 10;

    /**
     * GRID索引Y
     */
    protected int mYIndex = 11;

    /**
     * http头协议
     */
    protected final String HTTP_STR = "http://";

    /**
     * ** 分布式分析相关的URL
     */
    protected final String BUILDCACHE_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/mapping/buildCache.json";

    protected final String KERNELDENSITY_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/density.json";

    protected final String POLYMER_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/aggregatepoints.json";

    protected final String VECTOR_CLIP_ANALYST_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/vectorclip.json";

    protected final String QUERY_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/query.json";
    /**
     * 地图聚合面服务
     **/
    protected final String SUMMARY_REGION_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/summaryregion.json";

    /**
     * 缓冲区分析
     */
    protected final String BUFFER_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/buffers.json";
    protected final String OVERLAY_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/overlay.json";

    protected final String TOPOLOGY_VALIDATOR_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/topologyvalidator.json";

    /**
     * GRID索引接口
     */
    protected final String BUILD_INDEX_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/dataprocessing/buildindex/grid.json";

    /**
     * FeatureJoin
     */
    protected final String FEATURE_JOIN_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/featurejoin.json";

    /**
     * AttributesExtract
     */
    protected final String ATTRIBUTESONLINE_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/summaryattributes.json";

    /**
     * ReconstructTracks
     */
    protected final String RECONSTRUCTTRACKS_URL = "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/reconstructtracks.json";

    /**
     * 流服务地址
     */
    protected final String DATA_FLOW_URL = "/iserver/services/dataflow/dataflow/subscribe";

    /**
     * 登录的地址
     */
    protected final String LOGIN_URL = "/iserver/services/security/login.json";

    /**
     * 网络请求头信息定义
     */
    protected static final String JSON_UTF8_CONTENT_TPYE = "application/json;charset=UTF-8";

    /**
     * 登陆用的头信息
     */
    protected Header[] headers;

    /**
     * 设置登录信息
     **/
    public void login(String ip, String port, String uName, String pwd) {
        // Only stores the values; no request is made until login() runs. mBLogin is not reset
        // here, so after an earlier successful login a new call does not force a new session.
        this.mIp = ip;
        this.mPort = port;
        this.mUserName = uName;
        this.mPassWord = pwd;
    }


    /**
     * 登录
     */
    protected boolean login() {
        // Stays false for every early return caused by a missing setting.
        boolean retBool = false;
        // Settings are checked in the order ip, port, user name, password; the first empty one is
        // reported to the listener and to the log, and the rest are not checked.
        if (mIp == null || mIp.equals("")) {
            postFailure("login error: Please set ip");
            Log.e(logTag, "login error: Please set ip");
            return retBool;
        }
        if (mPort == null || mPort.equals("")) {
            postFailure("login error: Please set port");
            Log.e(logTag, "login error: Please set port");
            return retBool;
        }
        if (mUserName == null || mUserName.equals("")) {
            postFailure("login error: Please set userName");
            Log.e(logTag, "login error: Please set userName");
            return retBool;
        }
        if (mPassWord == null || mPassWord.equals("")) {
            postFailure("login error: Please set passWord");
            Log.e(logTag, "login error: Please set passWord");
            return retBool;
        }
        String url = HTTP_STR + mIp + ":" + mPort + LOGIN_URL;
        HttpPost post = new HttpPost(url);
        JSONObject obj = new JSONObject();
        //组装Json参数
        try {
            obj.put("username", mUserName);
            obj.put("password", mPassWord);
            // rememberme is sent as the string "false", not as a JSON boolean.
            obj.put("rememberme", "false");
            StringEntity se = new StringEntity(obj.toString(), "UTF-8");
            se.setContentType(JSON_UTF8_CONTENT_TPYE);
            post.setEntity(se);

            // 创建http请求对象
            HttpClient httpClient = new DefaultHttpClient();
            // Read and connect timeouts are 5 s each; a timeout throws and is reported by the
            // catch below.
            httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
            httpClient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);

            httpClient.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.BEST_MATCH);

            // 获得HttpResponse对象
            HttpResponse httpResp = httpClient.execute(post);

            // 获得cookie头
            Map<String, String> paramsMap = new HashMap<String, String>();
            // Each Set-Cookie value is split on ';', and any segment containing JSESSIONID, such
            // as "JSESSIONID=<id>", is stored whole for use as the Cookie header later. If several
            // segments match, the last one wins; if none does, m_jsessionid keeps its earlier
            // value, which is null at first.
            headers = httpResp.getHeaders("Set-Cookie");
            for (int i = 0; i < headers.length; i++) {
                String[] sh = headers[i].getValue().split(";");
                for (int index = 0; index < sh.length; index++) {
                    String name = sh[index];//找到JSESSIONID的Cookie字段
                    if (name.indexOf("JSESSIONID") != -1) {
                        this.m_jsessionid = name;
                    }
                }
            }
            // 判断请求是否正常响应
            if (httpResp != null && httpResp.getStatusLine().getStatusCode() == 200) {
                HttpEntity entity = httpResp.getEntity();
                if (null != entity) {
                    String jsonStr = EntityUtils.toString(entity, "UTF-8");
                    // This is a substring test on the raw text, so success requires exactly
                    // "succeed":true with no whitespace around the colon.
                    if (jsonStr.contains("\"succeed\":true")) {
                        mBLogin = true;
                    } else {
                        postFailure("login error: name or password is error");
                        mBLogin = false;
                    }
                }
            } else {
                postFailure("HttpStatusCode is " + httpResp.getStatusLine().getStatusCode());
            }
        } catch (Exception e) {
            // Network and timeout exceptions are reported here, and mBLogin keeps its previous
            // value.
            postFailure(e.toString());
            Log.e(logTag, e.toString());
        }
        // The result is mBLogin, so after a non-200 status, an empty entity or an exception, the
        // earlier login state is returned, which may be true from a previous login.
        retBool = mBLogin;

        return retBool;
    }

    /**
     * 解析服务返回的newResourceLocation路径并请求获取发布的结果服务
     *
     * @param jsonMessage execute服务返回的newResourceLocation对应的json body
     * @return
     */
    protected boolean getMapAddr(JSONObject jsonMessage) {
        // Stays false; the only true result is the direct return right after postResults.
        boolean isSuccess = false;
        try {
            // executeService请求
            String newResourceLocation = jsonMessage.getString("newResourceLocation");
            HttpResponse httpResp = null;
            String strErrorMsg = "";
            JSONObject jsonBody = null;
            // The loop ends only in one of three cases: a non-200 reply, result services being
            // published, or the job reporting state.errorMsg. Otherwise it polls again after 100
            // ms.
            while (true) {
                HttpGet httpGet = new HttpGet(newResourceLocation + ".json");
                // The session cookie captured by login authorises each poll.
                httpGet.addHeader("Cookie", m_jsessionid);
                HttpClient httpClient = new DefaultHttpClient();
                httpResp = httpClient.execute(httpGet);
                // 判断请求是否正常响应
                if (httpResp != null && httpResp.getStatusLine().getStatusCode() == 200) {
                    HttpEntity entity = httpResp.getEntity();
                    if (null != entity) {
                        String jsonStr = EntityUtils.toString(entity, "UTF-8");
                        jsonBody = new JSONObject(jsonStr);
                        //服务执行是否成功
                        if (jsonMessage.getBoolean("succeed")) {
                            //  如果setting、serviceInfo、targetServiceInfos不为null,说明服务推送到结果服务成功
                            if (jsonBody.getJSONObject("setting").get("serviceInfo").toString().equalsIgnoreCase("null") ||
                                    jsonBody.getJSONObject("setting").getJSONObject("serviceInfo").get("targetServiceInfos").toString()
                                            .equalsIgnoreCase("null")) {
                                // 如果json中state.errorMsg不为 null,说明服务出错
                                if (!jsonBody.getJSONObject("state").get("errorMsg").toString().equalsIgnoreCase("null")) {
                                    strErrorMsg = jsonBody.getJSONObject("state").get("errorMsg").toString();
                                    break;
                                }
                            } else {
                                // Service info is present, so the error text is cleared and
                                // polling stops with jsonBody holding the finished job.
                                strErrorMsg = "";
                                break;
                            }
                        }
                    }
                } else {
                    // On a non-200 reply, the raw body text becomes the error message.
                    HttpEntity entity = httpResp.getEntity();
                    strErrorMsg = EntityUtils.toString(entity, "UTF-8");
                    break;
                }
                Thread.sleep(100);
            }
            if (strErrorMsg.equals("")) {
                String strResultRestMap = "";
                // jsonBody is the body from the last poll, which the loop left only once
                // targetServiceInfos was present.
                JSONArray jsonResultArray = jsonBody.getJSONObject("setting")
                        .getJSONObject("serviceInfo")
                        .getJSONArray("targetServiceInfos");
                // The first entry whose serviceType equals RESTMAP, ignoring case, supplies the
                // map service address; other service types are skipped.
                for (int i = 0; i < jsonResultArray.length(); i++) {
                    String size = ((JSONObject) jsonResultArray.get(i)).getString("serviceType");
                    if ("RESTMAP".equalsIgnoreCase(size)) {
                        strResultRestMap = ((JSONObject) jsonResultArray.get(i)).getString("serviceAddress");
                        break;
                    }
                }
                if (strResultRestMap != null && !strResultRestMap.equals("") ) {
                    String strResultRestMap1 = strResultRestMap + "/" + "maps";
                    HttpGet httpGet1 = new HttpGet(strResultRestMap1 + ".json");
                    httpGet1.addHeader("Cookie", m_jsessionid);
                    HttpClient httpClient1 = new DefaultHttpClient();
                    HttpResponse httpResp1 = httpClient1.execute(httpGet1);
                    if (httpResp1 != null && httpResp1.getStatusLine().getStatusCode() == 200) {
                        HttpEntity entity1 = httpResp1.getEntity();
                        if (entity1 != null) {
                            // The lazy group captures each "path" value in turn; for example, text
                            // with "path":"A" and later "path":"B" yields [A, B]. Only the exact
                            // form with no whitespace around the colon matches.
                            String regexStr = "\"path\":\"(.+?)\"";
                            String str = EntityUtils.toString(entity1, "UTF-8");
                            Pattern ps = Pattern.compile(regexStr);
                            Matcher m1 = ps.matcher(str);
                            m1.matches();
                            ArrayList<String> mapURLs = new ArrayList<String>();
                            while (m1.find()) {
                                mapURLs.add(m1.group(1));
                            }
                            // Any non-empty list is delivered and ends the method with true.
                            if (mapURLs.size() != 0) {
                                postResults(mapURLs);
                                return true;
                            }
                        }
                    }
                }
                // Reached when there is no RESTMAP entry, an empty address, a non-200 maps reply,
                // no entity, or no path match; the method then returns false.
                postFailure("Execute success,but no result map was found");
            } else {
                // The server's error text is sent with a hint added that the job parameters may be
                // wrong.
                postFailure(strErrorMsg+",Params maybe error");
                return false;
            }
        } catch (Exception ex) {
            // JSON errors from missing keys, network failures and an interrupted sleep all end
            // here with a false result.
            postFailure(ex.toString());
            Log.e(logTag, ex.toString());
        }
        return isSuccess;
    }
}
