/*
 * Submits a feature-join job: setters collect the source and join datasets, join options and the
 * spatial, temporal and attribute relationship settings, and execute() runs the job on a new
 * thread. That thread logs in if needed, checks the required settings, builds a JSON body with
 * "analyst" and "input" objects, and posts it with the session cookie. A successful submit is
 * handed to getMapAddr, which polls until result maps appear; every outcome reaches the listener
 * through postResults or postFailure. Setters must be called before execute(), because the worker
 * thread reads the fields once it starts.
 */
package com.torrerio.distributeanalystservices;

import android.text.TextUtils;
import android.util.Log;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class FeatureJoinOnline extends DistributeAnalyst {
    /**
     * Used as the log tag and as the prefix of the failure messages this class sends itself.
     */
    private final String joinLogTag = FeatureJoinOnline.class.getSimpleName();

    /**
     * 源数据集
     */
    private String datasetSource = "";

    /**
     * 要连接的数据集
     */
    private String datasetFeatureJoin = "";

    /**
     * 连接操作
     */
    private String joinOperation = "JOINONETOONE";

    /**
     * 要连接的字段
     */
    private String joinFields = "";

    /**
     * 要汇总的字段
     */
    private String summaryFields = "";

    /**
     * 汇总的模式
     */
    private String summaryMode = "";

    /**
     * 容差
     */
    private int tolerance = -1;

    /**
     * 数值精度
     */
    private int numericPrecision = -1;

    /**
     * 空间关系
     */
    private String spatialRelationship = "NEAR";

    /**
     * 空间关系范围
     */
    private int spatialNearDistance = -1;

    /**
     * 范围单位
     */
    private String spatialNearDistanceUnit = "KILOMETER";

    /**
     * specField
     */
    private String specField = "";

    /**
     * specFields
     */
    private String specFields = "";

    /**
     * temporalNearDistance
     */
    private int temporalNearDistance = -1;

    /**
     * temporalNearDistanceUnit
     */
    private String temporalNearDistanceUnit = "HOUR";

    /**
     * temporalRelationship
     */
    private String temporalRelationship = "NEAR";

    /**
     * attributeMode
     */
    private String attributeMode = "EQUAL";

    /**
     * attributeRelationship
     */
    private String attributeRelationship = "";

    /**
     * Each flag adds its group of relationship parameters to the body; execute() rejects a job
     * where all three are false.
     */
    private boolean spatialFeatureJoin = false;
    private boolean temporalFeatureJoin = false;
    private boolean attributeFeatureJoin = false;

    /**
     * Null is ignored, so the field keeps its previous value; the other setters store null as
     * given, and execute() then rejects null for the required fields.
     */
    public void setDatasetSource(String datasetSource) {
        if (null != datasetSource) {
            this.datasetSource = datasetSource;
        }
    }

    public void setDatasetFeatureJoin(String datasetFeatureJoin) {
        this.datasetFeatureJoin = datasetFeatureJoin;
    }

    public void setJoinOperation(String joinOperation) {
        this.joinOperation = joinOperation;
    }

    public void setJoinFields(String joinFields) {
        this.joinFields = joinFields;
    }

    public void setSummaryFields(String summaryFields) {
        this.summaryFields = summaryFields;
    }

    public void setSummaryMode(String summaryMode) {
        this.summaryMode = summaryMode;
    }

    public void setTolerance(int tolerance) {
        this.tolerance = tolerance;
    }

    public void setNumericPrecision(int numericPrecision) {
        this.numericPrecision = numericPrecision;
    }

    /**
     * The relationship and unit are stored even when flag is false, replacing the defaults "NEAR"
     * and "KILOMETER"; the distance is set separately and omitted while it is -1.
     */
    public void setSpatialFeatureJoin(boolean flag, String spatialRelationship, String spatialNearDistanceUnit) {
        this.spatialFeatureJoin = flag;
        this.spatialRelationship = spatialRelationship;
        this.spatialNearDistanceUnit = spatialNearDistanceUnit;
    }

    public void setSpatialNearDistance(int spatialNearDistance) {
        this.spatialNearDistance = spatialNearDistance;
    }

    /**
     * specField is later sent in the "input" object, while the other temporal values go into
     * "analyst".
     */
    public void setTemporalFeatureJoin(boolean flag, String specField, String specFields, String temporalRelationship, String temporalNearDistanceUnit) {
        this.temporalFeatureJoin = flag;
        this.specField = specField;
        this.specFields = specFields;
        this.temporalNearDistanceUnit = temporalNearDistanceUnit;
        this.temporalRelationship = temporalRelationship;
    }

    public void setTemporalNearDistance(int temporalNearDistance) {
        this.temporalNearDistance = temporalNearDistance;
    }

    /**
     * attributeMode defaults to "EQUAL"; both values are sent only while flag is true.
     */
    public void setAttributeFeatureJoin(boolean flag, String attributeMode, String attributeRelationship) {
        this.attributeFeatureJoin = flag;
        this.attributeMode = attributeMode;
        this.attributeRelationship = attributeRelationship;
    }

    @Override
    public void execute() {
        // Each call starts a new thread and returns at once; the outcome arrives later through the
        // listener.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                //验证是否登陆
                HttpPost httpPost = null;
                boolean isValidateLogin = true;
                // An earlier successful login is reused together with its stored m_jsessionid, so
                // no new login request is made.
                if (!mBLogin) {
                    isValidateLogin = login();
                }
                // login() has already sent its own failure message, so this branch only logs.
                if (!isValidateLogin) {
                    Log.e(joinLogTag, "login failed!!!");
                } else {
                    Log.i(joinLogTag, "login successful!!!");
                    // The required settings are checked in this order; the first missing one is
                    // reported and the thread ends without sending a request.
                    if (datasetSource == null || TextUtils.isEmpty(datasetSource)) {
                        Log.e(joinLogTag, ":DatasetSource don't set");
                        postFailure(joinLogTag + ":DatasetSource don't set");
                        return;
                    }
                    if (datasetFeatureJoin == null || TextUtils.isEmpty(datasetFeatureJoin)) {
                        Log.e(joinLogTag, ":DatasetFeatureJoin don't set");
                        postFailure(joinLogTag + ":DatasetFeatureJoin don't set");
                        return;
                    }
                    if (joinOperation == null || TextUtils.isEmpty(joinOperation)) {
                        Log.e(joinLogTag, ":JoinOperation don't set");
                        postFailure(joinLogTag + ":JoinOperation don't set");
                        return;
                    }
                    if (joinFields == null || TextUtils.isEmpty(joinFields)) {
                        Log.e(joinLogTag, ":JoinFields don't set");
                        postFailure(joinLogTag + ":JoinFields don't set");
                        return;
                    }
                    // At least one relationship type must be enabled; with boolean operands, |
                    // gives the same result as ||.
                    if (!(spatialFeatureJoin | temporalFeatureJoin | attributeFeatureJoin)) {
                        Log.e(joinLogTag, ":The spatialRelation, temporalRelation and attributeRelation must have one");
                        postFailure(joinLogTag + ":The spatialRelation, temporalRelation and attributeRelation must have one");
                        return;
                    }

                    try {
                        JSONObject jsonObject = new JSONObject();
                        JSONObject analystObject = new JSONObject();
                        JSONObject inputObject = new JSONObject();

                        if (spatialFeatureJoin) {
                            // -1 marks an unset distance, so the key is left out; for example,
                            // setSpatialNearDistance(5) adds "spatialNearDistance":5.
                            if (spatialNearDistance != -1) {
                                analystObject.put("spatialNearDistance", spatialNearDistance);
                            }
                            analystObject.put("spatialNearDistanceUnit", spatialNearDistanceUnit);
                            analystObject.put("spatialRelationship", spatialRelationship);
                        }
                        if (temporalFeatureJoin) {
                            // specField is placed in "input", next to datasetName, rather than in
                            // "analyst".
                            inputObject.put("specField", specField);
                            analystObject.put("specFields", specFields);
                            if (temporalNearDistance != -1) {
                                analystObject.put("temporalNearDistance", temporalNearDistance);
                            }
                            analystObject.put("temporalNearDistanceUnit", temporalNearDistanceUnit);
                            analystObject.put("temporalRelationship", temporalRelationship);
                        }
                        if (attributeFeatureJoin) {
                            analystObject.put("attributeMode", attributeMode);
                            analystObject.put("attributeRelationship", attributeRelationship);
                        }
                        // The source dataset goes in "input" and the join dataset in "analyst";
                        // every job sends both.
                        inputObject.put("datasetName", datasetSource);
                        analystObject.put("datasetFeatureJoin", datasetFeatureJoin);
                        analystObject.put("summaryMode", summaryMode);

                        analystObject.put("joinOperation", joinOperation);
                        analystObject.put("joinFields", joinFields);
                        if (summaryMode != null && !TextUtils.isEmpty(summaryMode)) {
                            analystObject.put("summaryMode", summaryMode);
                        }
                        if (summaryFields != null && !TextUtils.isEmpty(summaryFields)) {
                            analystObject.put("summaryFields", summaryFields);
                        }
                        // tolerance follows the same -1 convention and is omitted until it is set.
                        if (tolerance != -1) {
                            analystObject.put("tolerance", tolerance);
                        }
                        JSONObject jsonObject1 = new JSONObject();
                        // The precision is sent as a string; for example, 3 becomes "3".
                        if (numericPrecision != -1) {
                            jsonObject1.put("numericPrecision", numericPrecision + "");
                        } else {
                            jsonObject1.put("numericPrecision", null);
                        }
                        analystObject.put("mappingParameters", jsonObject1);

                        jsonObject.put("analyst", analystObject);
                        jsonObject.put("input", inputObject);


                        // The host, port and job path are joined in the same way as the login URL.
                        String url = HTTP_STR + mIp + ":" + mPort + FEATURE_JOIN_URL;
                        httpPost = new HttpPost(url);
                        httpPost.addHeader("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                        // The JSESSIONID segment captured by login authorises the submit.
                        httpPost.addHeader("Cookie", m_jsessionid);
                        String bodyNew = jsonObject.toString();
                        Log.d(joinLogTag, "Body: " + jsonObject.toString());
                        StringEntity bodyEntityNew = new StringEntity(bodyNew, "UTF-8");
                        httpPost.setEntity(bodyEntityNew);

                        // 发送一个Connection请求
                        HttpClient httpClient = new DefaultHttpClient();
                        // Connect and read timeouts are 5 s; exceeding either throws into the
                        // catch below.
                        httpClient.getParams().setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5 * 1000);
                        httpClient.getParams().setIntParameter(CoreConnectionPNames.SO_TIMEOUT, 5 * 1000);
                        HttpResponse httpResp = httpClient.execute(httpPost);
                        // 判断请求是否正常响应
                        if (httpResp.getStatusLine().getStatusCode() == 200) {
                            HttpEntity entity = httpResp.getEntity();
                            String jsonStr = EntityUtils.toString(entity, "UTF-8");
                            JSONObject jsonMessage = new JSONObject(jsonStr);
                            if (jsonMessage.getBoolean("succeed")) {
                                // 解析服务返回的newResourceLocation路径并请求获取发布的结果服务
                                if (getMapAddr(jsonMessage)) {
                                    return;
                                }

                            } else {
                                // The server answered 200 but rejected the job, so only this
                                // generic message is sent.
                                Log.e(joinLogTag, "execute failed!!!");
                                postFailure(joinLogTag + " execute failed!!!");
                            }

                        } else {
                            // A non-200 body must be JSON: if its text contains "error", that
                            // field is sent; otherwise the whole body is. A body that is not JSON
                            // throws and is reported by the catch.
                            HttpEntity entity = httpResp.getEntity();
                            String jsonStr = EntityUtils.toString(entity, "UTF-8");
                            JSONObject jsonMessage = new JSONObject(jsonStr);
                            if (jsonStr.contains("error")) {
                                String errorMessage = jsonMessage.get("error").toString();
                                postFailure(errorMessage);
                            } else {
                                postFailure(jsonStr);
                            }
                        }
                    } catch (Exception ex) {
                        // String.valueOf turns a null exception message into the text "null", so
                        // the listener always gets a message.
                        ex.printStackTrace();
                        Log.e(joinLogTag, String.valueOf(ex.getMessage()));
                        postFailure(String.valueOf(ex.getMessage()));
                    } finally {
                        // abort releases the request's connection on every exit once the request
                        // exists, including the early return after getMapAddr.
                        if (httpPost != null) {
                            httpPost.abort();
                        }
                    }
                }
            }
        });
        thread.start();
    }
}
