/*
 * Submits a summary-attributes job that groups a dataset by one field and computes statistics on
 * another field. Callers fill the fields through the setters and then call execute. execute runs
 * on a new thread: it logs in if needed and requires datasetSource. It then POSTs
 * {"analyst":{"groupField","attributeField","statisticModes"},"input":{"datasetName"}} to
 * summaryattributes.json with the session cookie. A reply of 200 with "succeed" true goes to
 * getMapAddr, and the other failures after login are reported through postFailure.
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
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class SummaryAttributesOnline extends DistributeAnalyst {

    private final String logTag = SummaryAttributesOnline.class.getSimpleName();
    private String datasetSource = "";
    private String groupedField = "";
    private String attributeField = "";
    /**
     * Held as one string rather than an array. It is sent as-is, so several modes must already be
     * joined into it by the caller.
     */
    private String statisticModes = "";

    /**
     * 设置数据集名称。包括：数据集名称、所在数据源名称。
     *
     * @param datasetSource 数据集名称。包括：数据集名称、所在数据源名称。
     *                      （不能为空）
     */
    public void setDatasetSource(String datasetSource) {
        // A null argument is ignored, so the previous value, initially "", is kept.
        if (datasetSource != null)
            this.datasetSource = datasetSource;
    }

    /**
     * 分组字段。
     *
     * @param groupedField 分组字段
     *
     */
    public void setGroupedField(String groupedField) {
        // Sent under the key "groupField". If the value is null, org.json put removes the key, so
        // it is left out of the body.
        this.groupedField = groupedField;
    }

    /**
     * 参与汇总分析的字段。
     *
     * @param attributeField 需要汇总分析的字段。
     *
     */
    public void setAttributeField(String  attributeField) {
        this.attributeField = attributeField;
    }

    /**
     * 汇总统计方式，可以多选，以字符串的形式设置。
     *
     * @param statisticModes 汇总统计方式。
     */
    public void setStatisticModes(String statisticModes) {
        this.statisticModes = statisticModes;
    }

    /**
     * 调用execute()在新线程中异步提交汇总统计分析任务
     */
    public void execute() {
        new Thread(new Runnable() {
            public void run() {
                // A login is attempted only while mBLogin is false. If login fails, the thread
                // only logs and returns.
                if (mBLogin || login()) {
                    Log.i(logTag, "login successful!!!");
                } else {
                    Log.e(logTag, "login failed!!!");
                    return;
                }

                // Only datasetSource is validated. Empty grouping, attribute and statistic fields
                // are still sent.
                if (TextUtils.isEmpty(datasetSource)) {
                    Log.e(logTag, ":DatasetSource don't set");
                    postFailure(logTag + ":DatasetSource don't set");
                    return;
                }

                HttpPost httppost = null;
                try {
                    JSONObject jsonBody = new JSONObject();
                    JSONObject jsonAnalyst = new JSONObject();

                    jsonAnalyst.put("groupField", groupedField);
                    jsonAnalyst.put("attributeField", attributeField);
                    // Concatenating with "" turns a null value into the text "null", so this key
                    // is always present.
                    jsonAnalyst.put("statisticModes", "" + statisticModes);
                    JSONObject jsonInput = new JSONObject();
                    jsonInput.put("datasetName", datasetSource);

                    jsonBody.put("analyst", jsonAnalyst);
                    jsonBody.put("input", jsonInput);

                    StringBuffer requestUrl = new StringBuffer();
                    requestUrl.append("http://");
                    requestUrl.append(mIp)
                            .append(":")
                            .append(mPort)
                            .append("/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/summaryattributes.json");

                    httppost = new HttpPost(requestUrl.toString());
                    httppost.addHeader("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    httppost.addHeader("Cookie", m_jsessionid);
                    String postString = jsonBody.toString();
                    Log.d(logTag, "Body: " + jsonBody.toString());
                    StringEntity entity = new StringEntity(postString, HTTP.UTF_8);
                    httppost.setEntity(entity);
                    HttpClient client = new DefaultHttpClient();
                    // Connect and read each time out after 5000 ms. The resulting exception is
                    // reported by the catch block.
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    client.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, 5000);
                    HttpResponse execute = client.execute(httppost);
                    if (execute.getStatusLine().getStatusCode() == 200) {
                        HttpEntity result = execute.getEntity();
                        String strResult = EntityUtils.toString(result, HTTP.UTF_8);
                        JSONObject jsonResult = new JSONObject(strResult);
                        // A missing "succeed" key throws and is reported by the catch block.
                        if (jsonResult.getBoolean("succeed")) {
                            // run ends here for either result of getMapAddr.
                            if (getMapAddr(jsonResult)) {
                                return;
                            } else {
                                return;
                            }
                        } else {
                            Log.e(logTag, "execute failed!!!");
                            postFailure(logTag + " execute failed!!!");
                        }
                    } else {
                        HttpEntity result = execute.getEntity();
                        String strResult = EntityUtils.toString(result, HTTP.UTF_8);
                        // A non-200 body is parsed first. Its "error" member is reported when the
                        // text contains "error", and otherwise the whole body is reported.
                        JSONObject jsonResult = new JSONObject(strResult);
                        if (strResult.contains("error")) {
                            String error = jsonResult.get("error").toString();
                            postFailure(error);
                        } else {
                            postFailure(strResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(logTag, String.valueOf(e.getMessage()));
                    // A null exception message is reported as the text "null".
                    postFailure(String.valueOf(e.getMessage()));
                } finally {
                    if (httppost != null) {
                        // Runs on every exit from the try once the request exists, and releases
                        // its connection.
                        httppost.abort();
                    }
                }
            }
        }).start();
    }
}
