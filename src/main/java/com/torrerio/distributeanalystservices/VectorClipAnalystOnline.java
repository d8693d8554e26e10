/*
 * Builds a vector clip job request and submits it to a distributed analyst REST service on a
 * background thread. The setters only store clip settings in fields. execute() later reads those
 * fields on its worker thread, so they should be set before it is called. The worker logs in if
 * needed and checks required settings in a fixed order. It then assembles a JSON body with an
 * "analyst" part and an "input" part, posts it with the session cookie, and hands the outcome to
 * the inherited getMapAddr or postFailure.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class VectorClipAnalystOnline extends DistributeAnalyst {

    private String logTag = VectorClipAnalystOnline.class.getSimpleName();
    private String  analystMode        = "";//分析模式
    private String  datasetSource      = "";//源数据集
    private String  dataset            = "";//用于裁剪的数据集
    /**
     * Null until setClipType is called; execute() rejects a null value before it builds any
     * request.
     */
    private ClipType clipType          = null;//裁剪方式
    private String  geometryClip       = "";//几何裁剪体
    private boolean bufferEnabled      = false;//几何体裁剪时，是否使用缓冲区分析
    /**
     * This field and the buffer fields below are sent only when clipType is GEOMETRY_CLIP and
     * bufferEnabled is true; otherwise their values are ignored.
     */
    private String  endType            = "ROUND";//几何体裁剪时，缓冲区分析结束类型
    private int     leftDistance       = 1;//几何体裁剪时，缓冲区分析左侧距离
    private int     rightDistance      = 1;//几何体裁剪时，缓冲区分析右侧距离
    /**
     * The default of -1 means the segment count is left out of the request entirely.
     */
    private int     semicircleLineSegment = -1;//几何体裁剪时，缓冲区分析半圆弧段的分段数目
    private String  radiusUnit         = "METER";//几何体裁剪时，缓冲区分析距离单位



    /**
     * Decides which key carries the clipping input: DATASET_VECTOR_CLIP sends "datasetVectorClip"
     * from dataset, and GEOMETRY_CLIP sends "geometryClip" from geometryClip.
     */
    public enum ClipType{
        DATASET_VECTOR_CLIP,  //矢量数据集裁剪
        GEOMETRY_CLIP, //几何体裁剪
    }

    /**
     * 设置裁剪方式，矢量数据集裁剪还是几何体裁剪
     * @param clipType
     */
    public void setClipType(ClipType clipType){
        this.clipType = clipType;
    }
    /**
     * 设置几何体图层，并是否使用缓冲区分析几何裁剪图层，构造缓冲区参数使用默认值
     * @param geometryClureLayer 几何裁剪图层
     * @param bufferEnabled 是否使用缓冲区分析
     */
    public void setGeometryClip(String geometryClureLayer, boolean bufferEnabled ){
        // Only the layer and the flag are set here; the buffer settings keep their defaults unless
        // their own setters are called.
        this.geometryClip = geometryClureLayer;
        this.bufferEnabled = bufferEnabled;
    }
    /**
     * 几何体裁剪时，缓冲区分析结束类型
     * @param endType
     */
    public void setEndType(String endType) {
        this.endType = endType;
    }
    /**
     * 几何体裁剪时，缓冲区分析左侧距离
     * @param leftDistance
     */
    public void setLeftDistance(int leftDistance) {
        this.leftDistance = leftDistance;
    }
    /**
     * 几何体裁剪时，缓冲区分析右侧距离
     * @param rightDistance
     */
    public void setRightDistance(int rightDistance) {
        this.rightDistance = rightDistance;
    }
    /**
     * 几何体裁剪时，缓冲区分析半圆弧段的分段数目
     * @param semicircleLineSegment
     */
    public void setSemicircleLineSegment(int semicircleLineSegment) {
        this.semicircleLineSegment = semicircleLineSegment;
    }
    /**
     * 几何体裁剪时，缓冲区分析距离单位
     * @param radiusUnit
     */
    public void setRadiusUnit(String radiusUnit) {
        this.radiusUnit = radiusUnit;
    }

    /**
     * 设置裁剪图层
     * @param dataset
     */
    public void setDataset(String dataset) {
        this.dataset = dataset ;
    }
    /**
     * 设置裁剪模式
     * @param mode 裁剪模式
     */
    public void setAnalystMode(String mode) {
        this.analystMode = mode;
    }

    /**
     * 设置源裁剪图层
     * @param source
     */
    public void setDatasetSource(String source) {
         datasetSource = source ;
    }

    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // login() runs only when mBLogin is false. A failed login is only logged here;
                // login() itself has already posted the failure.
                if ((mBLogin || login())) {
                    Log.i(logTag, "login successful!!!");

                    // Checks run in this order and stop at the first missing value, so only that
                    // one error is reported.
                    if(TextUtils.isEmpty(datasetSource)){
                        String errorInfo = "SourceDataset don't set";
                        postFailure(errorInfo);
                        Log.e(logTag,errorInfo);
                        return;
                    }

                    if(TextUtils.isEmpty(analystMode)){
                        String errorInfo = "AnalystMode don't set";
                        postFailure(errorInfo);
                        Log.e(logTag,errorInfo);
                        return;
                    }

                    if(clipType == null){
                        // Unlike the two earlier messages, this one is prefixed with logTag.
                        String errorInfo = logTag +":ClipType don't set";
                        Log.e(logTag,errorInfo);
                        postFailure(errorInfo);
                        return;
                    }

                    // Declared outside the try so the finally block can reach it; it stays null if
                    // validation returns before the request is built.
                    HttpPost post = null ;
                    HttpClient client;
                    HttpResponse response;
                    JSONObject jsonObject = null;
                    try {
                        JSONObject postStr = new JSONObject();
                        JSONObject paramsJson = new JSONObject();


                        if (clipType == ClipType.DATASET_VECTOR_CLIP) {
                            // An empty clip dataset stops the job here, even though the source
                            // dataset and mode have already passed their checks.
                            if (TextUtils.isEmpty(dataset)) {
                                String errorInfo = "Dataset don't set";
                                Log.e(logTag, errorInfo);
                                postFailure(errorInfo);
                                return;
                            }
                            paramsJson.put("datasetVectorClip", dataset);

                        }

                        else if (clipType == ClipType.GEOMETRY_CLIP) {

                            if (TextUtils.isEmpty(geometryClip)) {
                                String errorInfo = "GeometryClip don't set";
                                Log.e(logTag, errorInfo);
                                postFailure(errorInfo);
                                return;
                            }

                            if (bufferEnabled) {
                                JSONObject bufferAnalystParameterJson = new JSONObject();
                                bufferAnalystParameterJson.put("endType", endType);
                                JSONObject leftDistanceJson = new JSONObject();
                                // Distances are sent as strings wrapped in an object, e.g.
                                // leftDistance 5 becomes "leftDistance":{"value":"5"}.
                                leftDistanceJson.put("value", "" + leftDistance);
                                bufferAnalystParameterJson.put("leftDistance", leftDistanceJson);
                                bufferAnalystParameterJson.put("radiusUnit", radiusUnit);
                                JSONObject rightDistanceJson = new JSONObject();
                                rightDistanceJson.put("value", "" + rightDistance);
                                bufferAnalystParameterJson.put("rightDistance", rightDistanceJson);
                                // A count equal to the -1 default is omitted; any other value,
                                // including 0, is sent as a string.
                                if (semicircleLineSegment != -1)
                                    bufferAnalystParameterJson.put("semicircleLineSegment", "" + semicircleLineSegment);
                                paramsJson.put("bufferAnalystParameter", bufferAnalystParameterJson);
                            }
                            paramsJson.put("geometryClip", geometryClip);
                        }

                        else {
                            // Reached only for a ClipType value other than the two handled above.
                            String errorInfo = logTag + ":ClipType error!!";
                            Log.e(logTag, errorInfo);
                            postFailure(errorInfo);
                            return;
                        }



                        // For a dataset clip the finished body looks like
                        // {"analyst":{"datasetVectorClip":"d","mode":"m"},"input":{"datasetName":"s"}}.
                        paramsJson.put("mode", analystMode);

                        JSONObject datasetJson = new JSONObject();
                        datasetJson.put("datasetName", datasetSource);



                        postStr.put("analyst", paramsJson);
                        postStr.put("input", datasetJson);

//                地址
                        String urlStr = "http://" + mIp + ":" + mPort + "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/vectorclip.json";
                        post = new HttpPost(urlStr);

//				header设置
                        post.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // Sends the inherited m_jsessionid, which the login step is expected to
                        // have filled in, as the cookie that authorises the job.
                        post.addHeader("Cookie", m_jsessionid);
//				参数设置
                        String paramStr = postStr.toString();
                        Log.d(logTag, "Body: " + paramStr);
                        StringEntity stringEntity = new StringEntity(paramStr, "UTF-8");
                        post.setEntity(stringEntity);
                        //		分析
                        client = new DefaultHttpClient();
                        //设置请求超时时间为 5 秒。
                        client.getParams().setParameter("http.connection.timeout", 5000);
                        client.getParams().setParameter("http.socket.timeout", 5000);

                        response = client.execute(post);
                        // Only status 200 counts as success; any other status goes to the error
                        // branch below.
                        if (response.getStatusLine().getStatusCode() == 200) {
                            String retStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                            jsonObject = new JSONObject(retStr);
                            // A 200 reply still counts as failed when its "succeed" flag is false;
                            // a reply without that key throws and is caught below.
                            if (jsonObject.getBoolean("succeed")) {

                                // getMapAddr receives the whole parsed reply; a true result ends
                                // the thread with no failure posted here.
                                boolean bRet = getMapAddr(jsonObject);
                                if (bRet) {
                                    return;
                                }
                            } else {
                                postFailure(logTag + " execute failed!!!");
                                Log.e(logTag, "execute failed!!!");
                            }
                        } else {
                            String retStr = EntityUtils.toString(response.getEntity(), "UTF-8");
                            // The error body must be JSON; otherwise the constructor throws and
                            // the catch block posts the exception text instead.
                            jsonObject = new JSONObject(retStr);
                            // The test looks at the raw text, so "error" appearing anywhere, even
                            // inside a value, selects this branch; if no "error" key exists, get
                            // throws and the catch below reports it.
                            if (retStr.contains("error")) {
                                String errorInfo = jsonObject.get("error").toString();
                                postFailure(errorInfo);
                            } else {
                                postFailure(retStr);
                            }
                        }

                    } catch (Exception e) {
                        // Network errors, timeouts and JSON parsing or key errors all end up here
                        // and are reported as the exception's string form.
                        postFailure(e.toString());
                        e.printStackTrace();
                    } finally {
                        // Runs on every path out of the try, including the early validation
                        // returns, and releases the request's connection.
                        if (post != null)
                            post.abort();
                    }
                }
                else {
                    // Only logged here; the caller gets no further callback from this branch.
                    Log.e(logTag, "login failed!!!");
                }
            }
        }).start();
    }
}
