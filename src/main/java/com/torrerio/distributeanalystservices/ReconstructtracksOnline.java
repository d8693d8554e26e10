/*
 * Submits a track-reconstruction job to the distributed-analyst service. The job rebuilds track
 * lines from a dataset, split by a time interval and grouped by specField, with optional summary
 * statistics. As in the other job classes, execute runs on a new thread: it logs in if needed,
 * checks datasetSource, and builds {"analyst":{…},"input":{"datasetName","specField"}}. It then
 * POSTs the body to reconstructtracks.json with the session cookie. A successful reply goes to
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
import org.json.JSONArray;
import org.json.JSONObject;

public class ReconstructtracksOnline extends DistributeAnalyst{

    private final String logTag = ReconstructtracksOnline.class.getSimpleName();
    private String datasetSource = "";
    private String specField = "";
    /**
     * Must be non-null before execute, because the request loop reads its length. A null value
     * throws inside the try, and the failure is reported through postFailure.
     */
    private String[] trackFields = null;
    /**
     * Sent as a JSON number together with timeSplitUnit. For example, 30 and "MINUTE" give
     * "timeSplit":30,"timeSplitUnit":"MINUTE".
     */
    private int timeSplit = 1;
    private String timeSplitUnit = "SECOND";
    /**
     * Both this array and statisticModes are optional. When they are null their keys are left out
     * of the body, while an empty array is sent as [].
     */
    private String[] summaryFields = null;
    private String[] statisticModes = null;

    /**
     * 设置数据集名称。包括：数据集名称、所在数据源名称。
     *
     * @param datasetSource 数据集名称。包括：数据集名称、所在数据源名称。（必选参数）
     */
    public void setDatasetSource(String datasetSource) {
        // A null argument is ignored and the previous value is kept, so datasetSource can only
        // become empty through "".
        if(datasetSource != null)
            this.datasetSource = datasetSource;
    }

    /**
     * 根据指定字段来重构轨迹线。
     *
     * @param specField 根据指定字段来重构轨迹线。
     */
    public void setSpecField(String specField) {
        // Written under the "input" object next to datasetName. The default "" is sent as an empty
        // string.
        this.specField = specField;
    }

    /**
     * 指定轨迹线的属性字段信息。（必选参数）
     *
     * @param trackFields 指定轨迹线的属性字段信息。（必选参数）
     */
    public void setTrackFields(String[] trackFields) {
        this.trackFields = trackFields;
    }

    /**
     * 时间分割间隔，重构的轨迹线将会以这个时间间隔进行分割重构。
     *
     * @param timeSplit 时间分割间隔，默认为 1。
     */
    public void setTimeSplit(int timeSplit) {
        this.timeSplit = timeSplit;
    }

    /**
     * 重构轨迹线的时间分割单位，用于指定轨迹线按照多长的时间间隔进行分割重构出来的。
     *
     * @param timeSplitUnit 时间分割单位，默认为 SECOND。
     */
    public void setTimeSplitUnit(String timeSplitUnit) {
        this.timeSplitUnit = timeSplitUnit;
    }

    /**
     * 为指定字段建立分类汇总统计。
     *
     * @param summaryFields 为指定字段建立分类汇总统计。
     */
    public void setSummaryFields(String[] summaryFields) {
        this.summaryFields = summaryFields;
    }

    /**
     * 设置汇总统计方式，可以多选。
     *
     * @param statisticModes 汇总统计方式。
     */
    public void setStatisticModes(String[] statisticModes) {
        this.statisticModes = statisticModes;
    }

    /**
     * 调用execute()在新线程中异步提交轨迹重构分析任务
     */
    public void execute() {
        new Thread(new Runnable() {
            public void run() {
                // login() runs only when mBLogin is false. Its failure is logged but never passed
                // to postFailure.
                if(mBLogin || login()){
                    Log.i(logTag, "login successful!!!");
                }
                else{
                    Log.e(logTag, "login failed!!!");
                    return;
                }

                // datasetSource is the only value checked before the body is built.
                if(TextUtils.isEmpty(datasetSource)){
                    Log.e(logTag, ":DatasetSource don't set");
                    postFailure(logTag + ":DatasetSource don't set");
                    return;
                }

                HttpPost httppost = null;
                try {
                    JSONObject jsonBody = new JSONObject();
                    JSONObject jsonAnalyst = new JSONObject();
                    jsonAnalyst.put("timeSplit", timeSplit);
                    jsonAnalyst.put("timeSplitUnit", timeSplitUnit);
                    JSONArray jsonTrackFields = new JSONArray();
                    // The elements are copied in array order. For example, {"a","b"} becomes
                    // "trackFields":["a","b"].
                    for(int i = 0; i < trackFields.length; i++){
                        jsonTrackFields.put(trackFields[i]);
                    }
                    jsonAnalyst.put("trackFields", jsonTrackFields);
                    if(statisticModes != null){
                        JSONArray jsonStatisticModes = new JSONArray();
                        for(int i = 0; i < statisticModes.length; i++){
                            jsonStatisticModes.put(statisticModes[i]);
                        }
                        // The JSON key is "summaryStatisticModes", which differs from the setter
                        // name.
                        jsonAnalyst.put("summaryStatisticModes", jsonStatisticModes);
                    }
                    if(summaryFields != null){
                        JSONArray jsonSummaryFields = new JSONArray();
                        for(int i = 0; i < summaryFields.length; i++){
                            jsonSummaryFields.put(summaryFields[i]);
                        }
                        jsonAnalyst.put("summaryFields", jsonSummaryFields);
                    }
                    JSONObject jsonInput = new JSONObject();
                    jsonInput.put("datasetName", datasetSource);
                    jsonInput.put("specField", specField);
                    jsonBody.put("analyst", jsonAnalyst);
                    jsonBody.put("input", jsonInput);

                    StringBuffer requestUrl = new StringBuffer();
                    requestUrl.append("http://");
                    requestUrl.append(mIp)
                            .append(":")
                            .append(mPort)
                            .append("/iserver/services/distributedanalyst/rest/v1/jobs/spatialanalyst/reconstructtracks.json");

                    httppost = new HttpPost(requestUrl.toString());
                    httppost.addHeader("Content-Type",
                            "application/x-www-form-urlencoded; charset=UTF-8");
                    httppost.addHeader("Cookie", m_jsessionid);
                    String postString = jsonBody.toString();
                    Log.d(logTag, "Body: " + jsonBody.toString());
                    StringEntity entity = new StringEntity(postString, HTTP.UTF_8);
                    httppost.setEntity(entity);
                    HttpClient client = new DefaultHttpClient();
                    // Connecting and reading each allow 5000 ms before an exception is thrown.
                    client.getParams().setParameter(
                            CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
                    client.getParams().setParameter(
                            CoreConnectionPNames.SO_TIMEOUT, 5000);
                    HttpResponse execute = client.execute(httppost);
                    if (execute.getStatusLine().getStatusCode() == 200) {
                        HttpEntity result = execute.getEntity();
                        String strResult = EntityUtils.toString(result, HTTP.UTF_8);
                        JSONObject jsonResult = new JSONObject(strResult);
                        // A missing "succeed" key throws JSONException, which the catch block
                        // handles.
                        if(jsonResult.getBoolean("succeed")){
                            // run ends here whatever getMapAddr returns.
                            if(getMapAddr(jsonResult)){
                                return;
                            }
                            else{
                                return;
                            }
                        }
                        else{
                            Log.e(logTag, "execute failed!!!");
                            postFailure(logTag + " execute failed!!!");
                        }
                    }
                    else{
                        HttpEntity result = execute.getEntity();
                        String strResult = EntityUtils.toString(result, HTTP.UTF_8);
                        // Parsing happens before the "error" check, so a body that is not JSON is
                        // reported through the catch block. For example, {"error":{…}} reports the
                        // inner object's text.
                        JSONObject jsonResult = new JSONObject(strResult);
                        if(strResult.contains("error")){
                            String error = jsonResult.get("error").toString();
                            postFailure(error);
                        }
                        else{
                            postFailure(strResult);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null message into the text "null".
                    Log.e(logTag, String.valueOf(e.getMessage()));
                    postFailure(String.valueOf(e.getMessage()));
                } finally {
                    // The request is aborted on every exit once it exists, including after a
                    // success.
                    if (httppost != null) {
                        httppost.abort();
                    }
                }
            }
        }).start();
    }
}
