/*
 * Submits a kernel-density job to the server's distributed-analysis REST endpoint. Setters store
 * job parameters, and several ignore null, empty or non-positive input so that the defaults stay.
 * execute() runs on a new thread and logs in through the inherited login() unless mBLogin is
 * already set. It then builds a JSON body of "analyst" parameters and an "input" dataset name and
 * posts it with m_jsessionid as the cookie. A successful reply is handed to getMapAddr, and any
 * error text goes to postFailure.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import com.torrerio.data.Rectangle2D;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class DensityAnalystOnline extends DistributeAnalyst {
    private final String logTag = DensityAnalystOnline.class.getSimpleName();
    /**
     * Zero means unset and is sent as an empty string.
     */
    private double resolution = 0;//网格分辨率
    private double radius = 0.01;//半径大小，默认为0.01
    private String weight = "";//权重字段
    private int meshType = 0;//网格类型
    private int analystMethod = 0;//分析方法
    private String areaUnit = "SquareMile";//区域面积单位
    private String meshSizeUnit = "Meter";//设置生成网格尺寸单位
    private String radiusUnit = "Meter";//设置的半径的单位
    private String datasetSource = "";//设置分析对象所在的数据集名称
    private Rectangle2D bounds = null;//分析区域
    private String rangeMode = "EQUALINTERVAL";//专题表现的模式
    private String rangeCount = "";//颜色的等级
    private String colorGradientType = "GREENORANGEVIOLET";//颜色类型


    /**
     * 设置数据集源
     *
     * @param datasetSource
     */
    public void setDatasetSource(String datasetSource) {
        // A null argument keeps the previous value.
        if (datasetSource != null) {
            this.datasetSource = datasetSource;
        }
    }

    /**
     * 设置分析区域
     *
     * @param bounds
     */
    public void setBounds(Rectangle2D bounds) {
        if (bounds != null) {
            this.bounds = bounds;
        }
    }

    /**
     * 设置面积单位
     *
     * @param areaUnit
     */
    public void setAreaUnit(String areaUnit) {
        // TextUtils.isEmpty rejects both null and "", so the default "SquareMile" stays.
        if (!TextUtils.isEmpty(areaUnit)) {
            this.areaUnit = areaUnit;
        }
    }

    /**
     * 设置网格尺寸单位
     *
     * @param meshSizeUnit
     */
    public void setMeshSizeUnit(String meshSizeUnit) {
        if (!TextUtils.isEmpty(meshSizeUnit)) {
            this.meshSizeUnit = meshSizeUnit;
        }
    }

    /**
     * 设置半径单位
     *
     * @param radiusUnit
     */
    public void setRadiusUnit(String radiusUnit) {
        if (!TextUtils.isEmpty(radiusUnit)) {
            this.radiusUnit = radiusUnit;
        }
    }

    /**
     * 设置分辨率
     *
     * @param resolution
     */
    public void setResolution(double resolution) {
        // Non-positive values are ignored, so once set, resolution cannot be put back to the unset
        // value 0.
        if (resolution > 0) {
            this.resolution = resolution;
        }
    }

    /**
     * 设置半径
     *
     * @param radius
     */
    public void setRadius(double radius) {
        if (radius > 0) {
            this.radius = radius;
        }
    }

    /**
     * 设置权重字段
     *
     * @param weight
     */
    public void setWeight(String weight) {
        // Not validated, but a null or empty weight is left out of the request, so no "fields" key
        // is sent.
        this.weight = weight;
    }

    /**
     * 设置网格类型
     *
     * @param meshType
     */
    public void setMeshType(int meshType) {
        // Stored as an int and sent as its decimal string; 2 becomes "2".
        this.meshType = meshType;
    }

    /**
     * 设置分析方法
     *
     * @param analystMethod
     */
    public void setAnalystMethod(int analystMethod) {
        this.analystMethod = analystMethod;
    }

    /**
     * 设置专题图渐变模式
     *
     * @param rangeMode
     */
    public void setRangeMode(String rangeMode) {
        // Not validated; a null value makes JSONObject.put drop the "rangeMode" key from
        // mappingParameters.
        this.rangeMode = rangeMode;
    }

    /**
     * 设置专题图渐变梯度
     *
     * @param rangeCount
     */
    public void setRangeCount(String rangeCount) {
        this.rangeCount = rangeCount;
    }

    /**
     * 设置专题图颜色渐变表现形式
     *
     * @param colorGradientType
     */
    public void setColorGradientType(String colorGradientType) {
        this.colorGradientType = colorGradientType;
    }

    /**
     * 执行分析，先登录iserver，拼出url地址和分析参数，post向url发送，
     * 成功时通过getMapAddr取出发布地图的地址，失败时通过postFailure返回错误信息，
     * 无论是哪一种请求结果，都需要abort request
     */
    @Override
    public void execute() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Login is skipped when a previous call already set mBLogin.
                if (!mBLogin) {
                    if (!login()) {
                        Log.e(logTag, "login failed!!!");
                        return;
                    }
                }

                Log.i(logTag, "login successful!!!");
                // Built from the inherited mIp and mPort fields.
                String url = "http://" + mIp + ":" + mPort + "/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/density.json";
                HttpPost httpPost = null;
                String body = null;
                JSONObject responseMessage = null;
                try {
                    JSONObject analyst = new JSONObject();
                    //分析要素
                    JSONObject params = new JSONObject();
                    if (!TextUtils.isEmpty(weight)) {
                        params.put("fields", weight);
                    }
                    params.put("meshType", String.valueOf(meshType));
                    params.put("method", String.valueOf(analystMethod));
                    params.put("radius", String.valueOf(radius));
                    // resolution 0 sends "resolution": "", and 30.0 sends "resolution": "30.0".
                    if (resolution == 0) {
                        params.put("resolution", "");
                    } else {
                        params.put("resolution", "" + resolution);
                    }
                    params.put("areaUnit", areaUnit);
                    params.put("meshSizeUnit", meshSizeUnit);
                    params.put("radiusUnit", radiusUnit);
                    // The query is sent as one string in the order left,bottom,right,top; with no
                    // bounds the key is left out.
                    if (bounds != null) {
                        params.put("query", String.valueOf(bounds.getLeft()) + "," + String.valueOf(bounds
                                .getBottom())
                                + "," + String.valueOf(bounds.getRight()) + "," + String
                                .valueOf(bounds.getTop()));
                    }

                    //数据集
                    JSONObject input = new JSONObject();
                    // With no dataset set, this sends an empty datasetName.
                    input.put("datasetName", datasetSource);
                    //专题图表现
                    JSONObject mappingParameters = new JSONObject();
                    mappingParameters.put("rangeMode", rangeMode);
                    mappingParameters.put("rangeCount", rangeCount);
                    mappingParameters.put("colorGradientType", colorGradientType);
                    // mappingParameters is nested inside the analyst object, not at the top level.
                    params.put("mappingParameters", mappingParameters);


                    // The final body has the shape {"analyst": {...}, "input": {"datasetName":
                    // ...}}.
                    analyst.put("analyst", params);
                    analyst.put("input", input);

                    httpPost = new HttpPost(url);
                    httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    // The Cookie header carries m_jsessionid as it is. body serves only as a
                    // temporary here and later holds the log tag.
                    body = m_jsessionid;
                    httpPost.addHeader("Cookie", body);
                    StringEntity strEntity = new StringEntity(analyst.toString(), "UTF-8");
                    body = logTag;
                    Log.d(body, "Body: " + analyst.toString());
                    strEntity.setContentType("application/json;charset=UTF-8");
                    httpPost.setEntity(strEntity);
                    HttpClient client = new DefaultHttpClient();
                    HttpResponse response = client.execute(httpPost);
                    HttpEntity entity = null;
                    String content = null;
                    if (response != null && response.getStatusLine().getStatusCode() == 200) {
                        entity = response.getEntity();
                        if (entity != null) {
                            content = EntityUtils.toString(entity, "UTF-8");
                            // An empty 200 body is reported as a failure, and no JSON parsing is
                            // attempted.
                            if (content == null || TextUtils.isEmpty(content)) {
                                postFailure(logTag + " execute failed!!!");
                                Log.e(logTag, "execute failed!!!");
                                return;
                            }
                            responseMessage = new JSONObject(content);
                            // getBoolean throws if "succeed" is missing, and the catch below turns
                            // that into a failure.
                            if (responseMessage.getBoolean("succeed")) {
                                // Returns early when getMapAddr reports true; the finally block
                                // still aborts the request.
                                if (getMapAddr(responseMessage)) {
                                    return;
                                }
                            } else {
                                postFailure(logTag + "execute failed");
                                Log.e(logTag, "execute failed!!!");
                            }
                        }
                    } else {
                        // On a non-200 status the body is parsed as JSON. A null response or a
                        // non-JSON body throws, and the catch posts the exception text.
                        content = EntityUtils.toString(response.getEntity(), "UTF-8");
                        responseMessage = new JSONObject(content);
                        // The check is a substring test on the whole body. If "error" appears but
                        // not as a top-level key, get throws and the catch reports that instead.
                        if (content.contains("error")) {
                            Object error = responseMessage.get("error");
                            String topError = error.toString();
                            postFailure(topError);
                        } else {
                            postFailure(content);
                        }
                    }
                } catch (Exception e) {
                    postFailure(e.toString());
                    Log.e(logTag, e.toString());
                } finally {
                    // Aborting here releases the connection on every path, including the early
                    // returns.
                    if (httpPost != null) {
                        httpPost.abort();
                    }
                }
            }
        }).start();
    }
}
