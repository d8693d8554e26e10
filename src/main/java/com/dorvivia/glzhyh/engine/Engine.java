/*
 * Declares the HTTP endpoints the app calls, as a Retrofit service interface: Retrofit generates
 * an implementation whose methods each return an unexecuted Call, which a caller runs once with
 * execute() or enqueue() (clone() for a retry). Paths without a leading slash resolve against the
 * base URL the Retrofit instance is built with. Most endpoints take a prebuilt okhttp3
 * RequestBody, so callers do the JSON encoding; a few send form fields or query parameters
 * instead. Many operations come in parallel sets whose paths differ only in their prefix (android,
 * appration, appordinary, androidgeneral), and each reply is either decoded into the declared bean
 * or left raw as ResponseBody.
 */
package com.dorvivia.glzhyh.engine;

import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.entity.resp.BasicObjResponse;
import com.dorvivia.glzhyh.entity.resp.BasicResponse;
import com.dorvivia.glzhyh.entity.resp.CarouselResponse;
import com.dorvivia.glzhyh.entity.resp.DataAnalyze;
import com.dorvivia.glzhyh.entity.resp.DiseaseListResponse;
import com.dorvivia.glzhyh.entity.resp.DiseaseResponse;
import com.dorvivia.glzhyh.entity.resp.EarlyWarningFeedbackResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyFeedbackResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNewsResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNotifyResponse;
import com.dorvivia.glzhyh.entity.resp.FlowNumberListBean;
import com.dorvivia.glzhyh.entity.resp.HighwaybureauResponse;
import com.dorvivia.glzhyh.entity.resp.LaneResponse;
import com.dorvivia.glzhyh.entity.resp.LoginResp;
import com.dorvivia.glzhyh.entity.resp.MachineryDeviceResponse;
import com.dorvivia.glzhyh.entity.resp.MinorProjectListBean;
import com.dorvivia.glzhyh.entity.resp.PageProjectResponse;
import com.dorvivia.glzhyh.entity.resp.PasswordRsp;
import com.dorvivia.glzhyh.entity.resp.PatrolResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.entity.resp.RepairNotifyResponse;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;
import com.dorvivia.glzhyh.entity.resp.RoadRepairPlanBean;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.entity.resp.SafetyAreaLayoutResponse;
import com.dorvivia.glzhyh.entity.resp.TaskAcceptanceSheetResponse;
import com.dorvivia.glzhyh.entity.resp.TotalCountBean;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.entity.resp.UserMenuResponse;
import com.dorvivia.glzhyh.entity.resp.VersionResponse;
import com.dorvivia.glzhyh.entity.resp.WeatherForeCaseResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.entity.resp.YJMessage;
import com.dorvivia.glzhyh.entity.resp.YunCaiBeanResponse;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 网络请求接口
 */

public interface Engine {

    /**
     * The token travels as a per-call "userToken" header; Retrofit leaves a header out when its
     * value is null. The static Content-Type header replaces whatever media type the passed
     * RequestBody carries, so the body must already hold JSON text.
     */
    @Headers("Content-Type:application/json")
    @POST("android/appuse")
    Call<BaseInfo> appuse(@Header("userToken") String userToken, @Body RequestBody body);

    /**
     * The inspection-create call exists three times, differing only by path prefix: android,
     * appration (the ToLocalHigh variant) and appordinary (the ToLocal variant). All three return
     * a raw ResponseBody, which the caller must read and close itself.
     */
    @Headers("Content-Type:application/json")
    @POST("android/createinspection")
    Call<ResponseBody> createInspection(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/createinspection")
    Call<ResponseBody> createInspectionToLocalHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/createinspection")
    Call<ResponseBody> createInspectionToLocal(@Body RequestBody body);

    /**
     * Despite the create-style names, this pair posts to submitinspection: the High variant under
     * appration and the other under appordinary.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/submitinspection")
    Call<ResponseBody> createInspectionToServiceHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/submitinspection")
    Call<ResponseBody> createInspectionToService(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/createmaintaccept")
    Call<ResponseBody> createMaintAccept(@Body RequestBody body);

    /**
     * Unlike createInsSubList, no userToken header is sent here, so any identity has to be carried
     * inside the JSON body.
     */
    @Headers("Content-Type:application/json")
    @POST("android/createfeedback")
    Call<BaseInfo> createFeedback(@Body RequestBody body);

    /**
     * Replies decode into BasicObjResponse; the androidgeneral twin is createDinaryInsSubList,
     * which sends the same header.
     */
    @Headers("Content-Type:application/json")
    @POST("android/createinssublist")
    Call<BasicObjResponse> createInsSubList(@Header("userToken") String userToken, @Body RequestBody body);

    /**
     * Both tree calls decode into the same TreeNewResponse type, so a caller can feed either
     * result into the same handling code.
     */
    @Headers("Content-Type:application/json")
    @POST("android/gettreenew")
    Call<TreeNewResponse> getTreeNew(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getorganizelist")
    Call<TreeNewResponse> getOrganizeList(@Body RequestBody body);

    /**
     * Disease lookups require the userToken header; the androidgeneral counterpart of this call is
     * getDinaryDiseaseList.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getdiseaselist")
    Call<DiseaseListResponse> getDiseaseList(@Header("userToken") String userToken, @Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getdiseasenameitemlist")
    Call<DiseaseResponse> getDiseaseNameItemList(@Header("userToken") String userToken, @Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getroutes")
    Call<RouteResponse> getRoutes(@Header("userToken") String userToken, @Body RequestBody body);

    /**
     * Login sends no token header, since a LoginResp is what the caller gets back from this call.
     */
    @Headers("Content-Type:application/json")
    @POST("login/newuserlogin")
    Call<LoginResp> newUserLogin(@Body RequestBody body);

    @POST("login/getauthmenu")
    Call<UserMenuResponse> getAuthMenu(@Body RequestBody body);

    /**
     * A GET with no body; a null code drops the parameter entirely, so "abc" gives
     * login/gettoken?code=abc and null gives plain login/gettoken.
     */
    @GET("login/gettoken")
    Call<ResponseBody> getToken(@Query("code") String code);

    /**
     * Query parameters are appended in declaration order, e.g. type="1", ostype="2" yields
     * login/getcode?type=1&ostype=2.
     */
    @GET("login/getcode")
    Call<ResponseBody> getCode(@Query("type") String type, @Query("ostype") String ostype);

    /**
     * Form-encoded: every map entry becomes a form field, e.g. {k=v, n=1} is sent as k=v&n=1 in
     * the map's iteration order. Retrofit rejects a null key or value with
     * IllegalArgumentException when the request is built.
     */
    @FormUrlEncoded
    @POST("jhtml.newuser")
    Call<YJMessage> newuser(@FieldMap Map<String, String> map);

    /**
     * Same form encoding and null rules as newuser; the reply is again decoded as YJMessage.
     */
    @FormUrlEncoded
    @POST("jhtml.getcode")
    Call<YJMessage> code(@FieldMap Map<String, String> map);

    @Headers("Content-Type:application/json")
    @POST("login/getandroidversion")
    Call<VersionResponse> getVersion(@Body RequestBody body);

    /**
     * Shares RouteResponse with getRoutes and jsamapDataGetroutes but posts to getroutelist and
     * sends no token header.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getroutelist")
    Call<RouteResponse> getRouteCode(@Body RequestBody body);

    // Host-relative: uploads go to the file servlet on the server's host
    @POST("/dogdisk/servlet/UploadHandleServlet")
    Call<ResponseBody> uploadFiles2(@Body RequestBody params);

    /**
     * The appordinary-style twin of this job-list post is createOrdinaryWorkRecord under
     * androidgeneral.
     */
    @Headers("Content-Type:application/json")
    @POST("android/createjoblist")
    Call<BasicResponse> createWorkRecord(@Body RequestBody body);

    /**
     * android/getditi is bound three times: here as LaneResponse, as PreliminaryReportResponse in
     * getAndroidDiti and raw in getditi. The caller picks the method whose type matches the JSON
     * that particular request body produces.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getditi")
    Call<LaneResponse> getDiti(@Body RequestBody body);

    /**
     * These operation posts carry no forced Content-Type, so the RequestBody's own media type is
     * what the server sees.
     */
    @POST("android/operationwarningfeedback")
    Call<BaseInfo> operationWarningFeedback(@Body RequestBody body);

    @POST("android/operationresponsefeedback")
    Call<BaseInfo> operationResponseFeedback(@Body RequestBody body);

    @POST("android/operationRreport")
    Call<BaseInfo> operationRreport(@Body RequestBody body);

    @POST("android/operationemergencenew")
    Call<BaseInfo> operationEmergencenew(@Body RequestBody body);

    @POST("android/operationnotice")
    Call<BaseInfo> operationNotice(@Body RequestBody body);

    /**
     * This block of readers posts a body and decodes the reply into one bean per feed.
     */
    @POST("android/getfeedbacks")
    Call<EarlyWarningFeedbackResponse> getFeedbacks(@Body RequestBody body);

    /**
     * Same path as getDiti, decoded as PreliminaryReportResponse, and sent without the JSON
     * Content-Type override.
     */
    @POST("android/getditi")
    Call<PreliminaryReportResponse> getAndroidDiti(@Body RequestBody body);

    @POST("android/getreports")
    Call<EmergencyPreliminaryReportResponse> getReports(@Body RequestBody body);

    @POST("android/getnews")
    Call<EmergencyPublishNewsResponse> getNews(@Body RequestBody body);

    @POST("android/getnotices")
    Call<EmergencyPublishNotifyResponse> getNotices(@Body RequestBody body);

    @POST("android/getresponsefeedbacks")
    Call<EmergencyFeedbackResponse> getResponseFeedbacks(@Body RequestBody body);


    /**
     * Raw variant of android/getditi: nothing is decoded, and the ResponseBody stays open until
     * the caller closes it.
     */
    @POST("android/getditi")
    Call<ResponseBody> getditi(@Body RequestBody body);

    /**
     * Department users and safety facilities both decode into PreliminaryReportResponse, sharing
     * the type with getAndroidDiti.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getdepartmentusers")
    Call<PreliminaryReportResponse> getDepartmentUsers(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getsafetyfacilities")
    Call<PreliminaryReportResponse> getSafetyFacilities(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getmaintaccept")
    Call<TaskAcceptanceSheetResponse> getMaintAccept(@Body RequestBody body);

    /**
     * The androiddictionary paths supply device and daily work-content lists;
     * WorkContentDicResponse is reused by the plan, work-record and problem lists below.
     */
    @Headers("Content-Type:application/json")
    @POST("androiddictionary/getdevicelist")
    Call<MachineryDeviceResponse> getDeviceList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("androiddictionary/getdailyworkcontentdic")
    Call<WorkContentDicResponse> getDailyWorkContentDic(@Body RequestBody body);

    /**
     * getDataAnalyzeList decodes a DataAnalyze list, while getDataAnalyzeInfo returns only a
     * BaseInfo for a search-type query.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getdataanalyzelist")
    Call<DataAnalyze> getDataAnalyzeList(@Body RequestBody body);

    /**
     * Named for untreated items but posts to gettotalcount; the counts arrive in a TotalCountBean.
     */
    @POST("android/gettotalcount")
    Call<TotalCountBean> getUntreatedCount(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/updateuserheadportrait")
    Call<BasicResponse> updateUserAvatar(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getanalyzebysearchtype")
    Call<BaseInfo> getDataAnalyzeInfo(@Body RequestBody body);

    /**
     * Master list under android; getOrdinaryMasterList reads the same-named list under
     * androidgeneral into the same FlowNumberListBean.
     */
    @Headers("Content-Type:application/json")
    @POST("android/getmasterlist")
    Call<FlowNumberListBean> getMaster(@Body RequestBody body);

    /**
     * Minor list under appration; getOrdinaryMinorListNotify is the appordinary twin with the same
     * RepairNotifyResponse type.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/getminorlist")
    Call<RepairNotifyResponse> getMinorList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("diclist/getintegratedictionarytree")
    Call<PageProjectResponse> getIntegrateDictionaryTree(@Body RequestBody body);

    /**
     * androidgeneral counterparts of getDiseaseList and createInsSubList, with identical header
     * and response types.
     */
    @Headers("Content-Type:application/json")
    @POST("androidgeneral/getdiseaselist")
    Call<DiseaseListResponse> getDinaryDiseaseList(@Header("userToken") String userToken, @Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("androidgeneral/createinssublist")
    Call<BasicObjResponse> createDinaryInsSubList(@Header("userToken") String userToken, @Body RequestBody body);

    /**
     * Acceptance apply under appration; createOrdinaryAccApply posts the same shape under
     * appordinary.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/createaccapply")
    Call<BaseInfo> createAccApply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/createmaintain")
    Call<BaseInfo> createMaintain(@Body RequestBody body);

    /**
     * Maintain updates go without a forced Content-Type, one under appration and one under
     * androidgeneral, unlike the create calls.
     */
    @POST("appration/updatemaintain")
    Call<BaseInfo> updateMaintain(@Body RequestBody body);

    @POST("androidgeneral/updatemaintain")
    Call<BaseInfo> updateDinaryMaintain(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/createsafety")
    Call<BaseInfo> createSafety(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getminorprojectlist")
    Call<MinorProjectListBean> getMinorProjectList(@Body RequestBody body);

    /**
     * The path segment is "createrorder" exactly as written; createOrdinaryRorder uses the same
     * segment under appordinary.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/createrorder")
    Call<BaseInfo> createOrder(@Body RequestBody body);

    /**
     * Although named get, this posts an audit action to auditaccapply; getGeneralAuditAccapply is
     * the appordinary twin.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/auditaccapply")
    Call<BasicResponse> getAuditAccapply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getapplylist")
    Call<AcceptanceCheckApplyListBean> getApplyList(@Body RequestBody body);

    /**
     * Dictionaries come back raw, leaving parsing and closing of the ResponseBody to the caller.
     */
    @Headers("Content-Type:application/json")
    @POST("authority/getdictionaries")
    Call<ResponseBody> getDictionaries(@Body RequestBody body);

    /**
     * The appration safety, rectify, inspection and maintain lists each have an appordinary twin
     * decoding into the same type.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/getsafetylist")
    Call<SafetyAreaLayoutResponse> getSafetyListHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getrectifylist")
    Call<RectifyNotifyResponse> getRectifyList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getinspections")
    Call<PatrolResponse> getInspections(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getinspections")
    Call<PatrolResponse> getOrdinaryInspections(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getmaintainlist")
    Call<RepairRecordBean> getMaintainList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getmaintainlist")
    Call<RepairRecordBean> getMaintainListOrdinary(@Body RequestBody body);

    /**
     * The appration plan, work-record and existing-problem lists all decode into
     * WorkContentDicResponse; reject and adopt return BasicResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("appration/getplansublist")
    Call<WorkContentDicResponse> getPlanSubListHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getWorkrecordlist")
    Call<WorkContentDicResponse> getWorkRecordListHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/getexistProblemlist")
    Call<WorkContentDicResponse> getExistProblemListHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/rejectexistProblem")
    Call<BasicResponse> rejectExistProblemHigh(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/adoptexistProblem")
    Call<BasicResponse> adoptExistProblemHigh(@Body RequestBody body);

    /**
     * appordinary mirror of the High list and review calls above, identical in types and paths
     * apart from the prefix.
     */
    @Headers("Content-Type:application/json")
    @POST("appordinary/getplansublist")
    Call<WorkContentDicResponse> getPlanSubList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getWorkrecordlist")
    Call<WorkContentDicResponse> getWorkRecordList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getexistProblemlist")
    Call<WorkContentDicResponse> getExistProblemList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/rejectexistProblem")
    Call<BasicResponse> rejectExistProblem(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/adoptexistProblem")
    Call<BasicResponse> adoptExistProblem(@Body RequestBody body);

    /**
     * Path segments like adoptWorkrecord keep their mixed case, since the path is sent exactly as
     * written.
     */
    @Headers("Content-Type:application/json")
    @POST("appordinary/adoptWorkrecord")
    Call<BasicResponse> adoptWorKRecord(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/auditaccapply")
    Call<BasicResponse> getGeneralAuditAccapply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/adoptWorkrecord")
    Call<BasicResponse> adoptWorKRecordHigh(@Body RequestBody body);

    /**
     * Order state changes under appration (reject, receipt, end); the appordinary versions are
     * ordinaryRejectorder, ordinaryReceiptOrder and ordinaryEndorder.
     */
    @POST("appration/rejectorder")
    Call<BaseInfo> rejectorder(@Body RequestBody body);

    @POST("appration/receiptorder")
    Call<BaseInfo> receiptOrder(@Body RequestBody body);

    @POST("appration/endorder")
    Call<BaseInfo> endorder(@Body RequestBody body);

    /**
     * appordinary readers matching getMinorList, getSafetyListHigh, getRectifyList and
     * getApplyList.
     */
    @Headers("Content-Type:application/json")
    @POST("appordinary/getminorlist")
    Call<RepairNotifyResponse> getOrdinaryMinorListNotify(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getsafetylist")
    Call<SafetyAreaLayoutResponse> getOrdinarySafetyList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getrectifylist")
    Call<RectifyNotifyResponse> getOrdinaryRectifyList(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/getapplylist")
    Call<AcceptanceCheckApplyListBean> getOrdinaryApplyList(@Body RequestBody body);

    /**
     * A GET whose map entries become query parameters, each value converted through toString, e.g.
     * {page=1} gives ?page=1; a null value makes Retrofit throw IllegalArgumentException.
     */
    @GET("weather/getweatherforecastlist")
    Call<WeatherForeCaseResponse> getWeatherForeCastList(@QueryMap Map<String, Object> params);

    @Headers("Content-Type:application/json")
    @POST("android/getcarousel")
    Call<CarouselResponse> getCarousel(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("android/getprojects")
    Call<ProjectLibraryBean> getProjects(@Body RequestBody body);

    /**
     * Dictionary lookups decode into RoadRepairPlanBean and send the body's own content type.
     */
    @POST("diclist/getdictionary")
    Call<RoadRepairPlanBean> getDictionary(@Body RequestBody body);

    /**
     * createJsamapData returns raw bytes, while createclouddata decodes a BasicResponse;
     * getJsamapData reads the cloud data back.
     */
    @Headers("Content-Type:application/json")
    @POST("jsamapdata/createjsamapdata")
    Call<ResponseBody> createJsamapData(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("jsamapdata/createclouddata")
    Call<BasicResponse> createclouddata(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("jsamapdata/getclouddatas")
    Call<YunCaiBeanResponse> getJsamapData(@Body RequestBody body);

    /**
     * The parameters travel in the URL query string; no body argument is declared even though this
     * is a POST.
     */
    @Headers("Content-Type:application/json")
    @POST("jsamapdata/gethighwaybureau")
    Call<HighwaybureauResponse> gethighwaybureau(@QueryMap Map<String, Object> params);

    @Headers("Content-Type:application/json")
    @POST("jsamapdata/getroutes")
    Call<RouteResponse> jsamapDataGetroutes(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("androidgeneral/getmasterlist")
    Call<FlowNumberListBean> getOrdinaryMasterList(@Body RequestBody body);


    /**
     * appordinary and androidgeneral counterparts of the appration and android create calls,
     * keeping the same response types.
     */
    @Headers("Content-Type:application/json")
    @POST("appordinary/createaccapply")
    Call<BaseInfo> createOrdinaryAccApply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("androidgeneral/createinspection")
    Call<ResponseBody> createOrdinaryInspection(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("androidgeneral/createjoblist")
    Call<BasicResponse> createOrdinaryWorkRecord(@Body RequestBody body);

    /**
     * Minor-report operations, appordinary first and then appration, both returning BasicResponse.
     */
    @Headers("Content-Type:application/json")
    @POST("appordinary/operationminorreport")
    Call<BasicResponse> operationGeneralMinorReportAccApply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appration/operationminorreport")
    Call<BasicResponse> operationMinorReportAccApply(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/createrorder")
    Call<BaseInfo> createOrdinaryRorder(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/createmaintain")
    Call<BaseInfo> createOrdinaryMaintain(@Body RequestBody body);

    @Headers("Content-Type:application/json")
    @POST("appordinary/createsafety")
    Call<BaseInfo> createOrdinarySafety(@Body RequestBody body);

    /**
     * appordinary order transitions, sent without the JSON Content-Type override, like their
     * appration twins.
     */
    @POST("appordinary/endorder")
    Call<BaseInfo> ordinaryEndorder(@Body RequestBody body);

    @POST("appordinary/rejectorder")
    Call<BaseInfo> ordinaryRejectorder(@Body RequestBody body);

    @POST("appordinary/receiptorder")
    Call<BaseInfo> ordinaryReceiptOrder(@Body RequestBody body);

    /**
     * Status updates return raw bytes, which the caller must close after reading.
     */
    @POST("android/updateminorstatus")
    Call<ResponseBody> updateMinorStatus(@Body RequestBody body);

    //更新密码
    @Headers("Content-Type:application/json")
    @POST("android/updatepassword")
    Call<PasswordRsp> passwordUpdate(@Body RequestBody body);
}
