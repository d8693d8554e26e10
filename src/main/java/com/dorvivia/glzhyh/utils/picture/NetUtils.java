/*
 * Wraps the app's Retrofit service, reached through UpoApplication.getInstance().getEngine(), in
 * one asynchronous helper per request. Each helper builds a body (usually a map passed to
 * JsonUtil.getBody2, sometimes a hand-built JSON array or a multipart file upload), enqueues the
 * call and turns the reply into calls on a small listener interface. Replies are checked in order:
 * HTTP success, then a non-null body, then resultCode; 2000 takes the success path, and the
 * failure path gets resultMsg or a fixed Chinese fallback. Many helpers pick one of two endpoints
 * by the shared flag Constant.tab_selected, while a few write shared state instead: the privilege
 * map, stored flow numbers, the work-content dictionaries and the static tree list. Patrol records
 * go out in two stages: each sub-record's files are uploaded first, and the whole record is posted
 * only after every upload has succeeded.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.database.UserMessage;
import com.dorvivia.glzhyh.entity.BaseInfo;
import com.dorvivia.glzhyh.entity.req.LocalPatrolRecordBean;
import com.dorvivia.glzhyh.entity.req.RequestImgVideoBean;
import com.dorvivia.glzhyh.entity.resp.AcceptanceCheckApplyListBean;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.BasicObjResponse;
import com.dorvivia.glzhyh.entity.resp.BasicResponse;
import com.dorvivia.glzhyh.entity.resp.CarouselResponse;
import com.dorvivia.glzhyh.entity.resp.DataAnalyze;
import com.dorvivia.glzhyh.entity.resp.DiseaseListResponse;
import com.dorvivia.glzhyh.entity.resp.DiseaseRecord;
import com.dorvivia.glzhyh.entity.resp.EarlyWarningFeedbackResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyFeedbackResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNewsResponse;
import com.dorvivia.glzhyh.entity.resp.EmergencyPublishNotifyResponse;
import com.dorvivia.glzhyh.entity.resp.FlowNumberListBean;
import com.dorvivia.glzhyh.entity.resp.HighwaybureauResponse;
import com.dorvivia.glzhyh.entity.resp.MachineryDeviceResponse;
import com.dorvivia.glzhyh.entity.resp.PageProjectResponse;
import com.dorvivia.glzhyh.entity.resp.PatrolBean;
import com.dorvivia.glzhyh.entity.resp.PatrolResponse;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.RectifyNotifyResponse;
import com.dorvivia.glzhyh.entity.resp.RouteResponse;
import com.dorvivia.glzhyh.entity.resp.TaskAcceptanceSheetResponse;
import com.dorvivia.glzhyh.entity.resp.TotalCountBean;
import com.dorvivia.glzhyh.entity.resp.TreeNewResponse;
import com.dorvivia.glzhyh.entity.resp.UserMenuResponse;
import com.dorvivia.glzhyh.entity.resp.VersionResponse;
import com.dorvivia.glzhyh.entity.resp.WeatherForeCaseResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;
import com.dorvivia.glzhyh.event.EventManager;
import com.dorvivia.glzhyh.event.PostEvent;
import com.dorvivia.glzhyh.utils.Constant;
import com.dorvivia.glzhyh.utils.JsonUtil;
import com.dorvivia.glzhyh.utils.SharedUtil;
import com.luck.picture.lib.tools.ToastManage;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Most members are static and can be called on the class. Only submitPatrolLocalRecord,
 * getWeatherForeCastList, gethighwaybureau and jsamapDataGetroutes need an instance, usually the
 * singleton from getInstance. The instance fields num and show belong to that instance, so every
 * caller of submitPatrolLocalRecord on the singleton shares them.
 */
public class NetUtils {
    /**
     * Lazily created single instance; getInstance sets it once, and nothing shown here clears it.
     */
    private static NetUtils netUtils;

    /**
     * Double-checked creation. The outer null test skips the lock once the instance exists. The
     * second test, inside the class lock, stops two threads that both saw null from each creating
     * an instance.
     */
    public static NetUtils getInstance() {
        if (netUtils == null) {
            synchronized (NetUtils.class) {
                if (netUtils == null) {
                    netUtils = new NetUtils();
                }
            }
        }
        return netUtils;
    }

    /**
     * Asks for untreated counts with type "0". Only an HTTP-successful reply with a body reaches
     * the listener: 2000 gives totalCountSuccess, 2002 posts event 19103000 without calling the
     * listener, and any other code gives totalCountFail. A non-2xx reply calls neither listener
     * method.
     */
    public static void getTotalCount(TotalCountCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", "0");
        UpoApplication.getInstance().getEngine().getUntreatedCount(
                JsonUtil.getBody2(map)).enqueue(new Callback<TotalCountBean>() {
            @Override
            public void onResponse(Call<TotalCountBean> call, Response<TotalCountBean> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        TotalCountBean bean = response.body();
                        if (bean != null) {
                            // Each listener call is wrapped, so an exception the listener throws
                            // is swallowed here and never reaches Retrofit's callback thread.
                            try {
                                callBack.totalCountSuccess(bean);
                            } catch (Exception e) {

                            }
                        } else {
                            try {
                                callBack.totalCountFail();
                            } catch (Exception e) {

                            }
                        }
                    } else if (response.body().getResultCode() == 2002) {
                        // Code 2002 is handed to the app-wide event bus instead of the listener,
                        // so a caller waiting on this listener gets no answer in that case.
                        EventManager.post(19103000, new PostEvent());
                    } else {
                        try {
                            callBack.totalCountFail();
                        } catch (Exception e) {

                        }
                    }
                }
            }

            // Transport or conversion failures report totalCountFail, again shielding the caller
            // from anything the listener throws.
            @Override
            public void onFailure(Call<TotalCountBean> call, Throwable t) {
                try {
                    callBack.totalCountFail();
                } catch (Exception e) {

                }
            }
        });
    }

    /*--------------------获取首页巡查记录列表数据--------------------*/
    public static void getXunChaJiLuList(final int pageIndex, GetXunChaJiLuListCallBack chaJiLuListCallBack) {
        // Requests one page of patrol records. fillUnit is the guid from the stored organ info,
        // custodyUnit is the user's company id, and the page size is fixed at "10". pageIndex is
        // echoed back in every listener call, so the caller can tell a first load from a load-more
        // even when replies arrive late.
        Map<String, Object> map = new HashMap<>();
        map.put("fillUnit", SharedUtil.getOrganInfo().getGuid());
        map.put("custodyUnit", SharedUtil.getAccperUser().getCompanyId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        Call<PatrolResponse> xcRecord2 = null;
        // tab_selected is read once, while the call is built: 0 sends the body to getInspections
        // and any other value to getOrdinaryInspections. Switching tabs later does not change
        // where a request already sent was addressed.
        if (Constant.tab_selected == 0) {
            xcRecord2 = UpoApplication.getInstance().getEngine().getInspections(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            xcRecord2 = UpoApplication.getInstance().getEngine().getOrdinaryInspections(JsonUtil.getBody2(map));
        }
        xcRecord2.enqueue(new Callback<PatrolResponse>() {
            @Override
            public void onResponse(Call<PatrolResponse> call, Response<PatrolResponse> response) {
                // A non-2xx HTTP reply calls neither listener method, so whatever loading state
                // the caller shows stays as it is.
                if (response.isSuccessful()) {
                    PatrolResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            // With 2000 and a null list, neither callback fires, and the caller
                            // gets no answer. Null data is reported as "暂无数据".
                            if (body.getData() == null) {
                                chaJiLuListCallBack.getListFail(pageIndex, "暂无数据");
                                return;
                            }
                            // The rows are nested twice: body.getData() is the page wrapper, and
                            // its own getData() holds the PatrolBean rows handed to
                            // getListSuccess.
                            List<PatrolBean> data = body.getData().getData();
                            if (data != null) {
                                chaJiLuListCallBack.getListSuccess(pageIndex, data);
                            }
                        } else {
                            // Server-side refusal: resultMsg is passed on, or "暂无数据" when it is
                            // null or empty, since TextUtils.isEmpty covers both.
                            chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        chaJiLuListCallBack.getListFail(pageIndex, "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<PatrolResponse> call, Throwable t) {
                // The failure message is serialized with Gson only for the log, so a null message
                // is logged as the text null rather than crashing.
                Log.i("列表数据", new Gson().toJson(t.getMessage()));
                // Transport failure reports the throwable's message, or "服务器异常" when the throwable
                // carries none.
                chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }

    /*--------------------获取首页巡查记录列表数据--------------------*/

    /*--------------------新增安全区布设数据--------------------*/
    public static void createAnQuanQuBuShe(Map<String, Object> map
            , CreateAnQuanQuBuSheCallBack callBack) {
        // Posts the caller's map unchanged as a create request, to createSafety when tab_selected
        // is 0 and createOrdinarySafety otherwise. Code 2000 reports the fixed text "创建成功", not
        // the server's message. Other codes report resultMsg, or "创建失败" when it is empty, and a
        // non-2xx reply calls nothing.
        Call<BaseInfo> childTree = null;
        if (Constant.tab_selected == 0) {
            childTree = UpoApplication.getInstance().getEngine().createSafety(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            childTree = UpoApplication.getInstance().getEngine().createOrdinarySafety(JsonUtil.getBody2(map));
        }
        childTree.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResultCode() == 2000) {
                            callBack.createAnQuanQuBuSheSuccess("创建成功");
                        } else {
                            callBack.createAnQuanQuBuSheFail(TextUtils.isEmpty(response.body().getResultMsg()) ? "创建失败" : response.body().getResultMsg());
                        }
                    } else {
                        callBack.createAnQuanQuBuSheFail("创建失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                // Transport failures use the throwable's message, falling back to "服务器异常" when it
                // is null or empty.
                callBack.createAnQuanQuBuSheFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }

    /*--------------------新增安全区布设数据--------------------*/

    /*--------------------新增维修上报数据--------------------*/
    public static void createWeiXiuShangBao(Map<String, Object> map, CreateWeiXiuShangBaoCallBack
            callBack) {
        // Posts the caller's map to createMaintain (tab_selected 0) or createOrdinaryMaintain.
        // Code 2000 reports the fixed text "上报成功". A refusal reports resultMsg or "上报失败", a null
        // body reports "上报失败", and a non-2xx reply calls neither method.
        Call<BaseInfo> childTree = null;
        if (Constant.tab_selected == 0) {
            childTree = UpoApplication.getInstance().getEngine().createMaintain(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            childTree = UpoApplication.getInstance().getEngine().createOrdinaryMaintain(JsonUtil.getBody2(map));
        }
        childTree.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().getResultCode() == 2000) {
                            callBack.createWeiXiuShangBaoSuccess("上报成功");
                        } else {
                            callBack.createWeiXiuShangBaoFail(TextUtils.isEmpty(response.body().getResultMsg()) ? "上报失败" : response.body().getResultMsg());
                        }
                    } else {
                        callBack.createWeiXiuShangBaoFail("上报失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.createWeiXiuShangBaoFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增维修上报数据--------------------*/

    /*--------------------获取验收申请列表数据--------------------*/
    public static void getYanShouShenQing(final int index, Map<String, Object> map
            , GetYanShouShenQingCallBack callBack) {
        // The caller supplies the whole filter map, including any paging keys; index is never put
        // into the map here and is only echoed back to the listener. The endpoint is getApplyList
        // when tab_selected is 0 and getOrdinaryApplyList otherwise.
        Call<AcceptanceCheckApplyListBean> yssqList = null;
        if (Constant.tab_selected == 0) {
            yssqList = UpoApplication.getInstance().getEngine().getApplyList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            yssqList = UpoApplication.getInstance().getEngine().getOrdinaryApplyList(JsonUtil.getBody2(map));
        }
        yssqList.enqueue(new Callback<AcceptanceCheckApplyListBean>() {
            @Override
            public void onResponse(Call<AcceptanceCheckApplyListBean> call, Response<AcceptanceCheckApplyListBean> response) {
                if (response.isSuccessful()) {
                    AcceptanceCheckApplyListBean body = response.body();
                    if (body != null) {
                        // Success needs all three: code 2000, non-null data and a non-null list. A
                        // 2000 reply that lacks the list drops to the failure branch, where the
                        // listener gets resultMsg or "暂无数据".
                        if (body.getResultCode() == 2000 && body.getData() != null && body.getData().getList() != null) {
                            List<AcceptanceCheckApplyListBean.DataBean.ListBean> list = body.getData().getList();
                            callBack.getListSuccess(index, list);
                        } else {
                            callBack.getListFail(index, TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getListFail(index, "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<AcceptanceCheckApplyListBean> call, Throwable t) {
                callBack.getListFail(index, TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取验收申请列表数据--------------------*/


    /*--------------------获取当前用户权限列表--------------------*/
    public static void getAuthMenu() {
        // Fetches the current user's menu tree (userId from the stored user, menuType 0, osType
        // "0") and rebuilds Constant.userPrivilegesMap from it. Screens learn about the new map
        // through event 19092700, not through a listener.
        Map<String, Object> map = new HashMap<>();
        map.put("userId", SharedUtil.getAccperUser().getUserId());
        map.put("menuType", 0);
        map.put("osType", "0");
        UpoApplication.getInstance().getEngine().getAuthMenu(JsonUtil.getBody2(map)).enqueue(new Callback<UserMenuResponse>() {
            @Override
            public void onResponse(Call<UserMenuResponse> call, Response<UserMenuResponse> response) {
                if (response.isSuccessful()) {
                    // Code 2000 with null data does nothing: the old map stays and no event is
                    // posted.
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        if (response.body().getData() != null) {
                            List<UserMenuResponse.DataBean.ListBean> list = response.body().getData().getList();
                            Log.i("=---------", new Gson().toJson(list));
                            // Clearing first makes the map hold only this reply's titles, so a
                            // title granted before but missing now is dropped. Until getMenu
                            // returns, readers on another thread could see a partly filled map.
                            Constant.userPrivilegesMap.clear();
                            // getMenu walks the whole tree, so titles nested under other titles
                            // count as granted too.
                            getMenu(list);
                            Log.i("=---------", new Gson().toJson(Constant.userPrivilegesMap));
                            // Posted only after the map has been fully rebuilt, so listeners of
                            // 19092700 read the finished map.
                            EventManager.post(19092700, new PostEvent());
                        }
                    } else if (response.body() != null && response.body().getResultCode() == 2002) {
                        // 2002 posts event 19103000, the same event the count and flow-number
                        // calls post for that code.
                        EventManager.post(19103000, new PostEvent());
                    } else if (response.body() != null) {
                        // This branch needs a body; a null body shows nothing.
                        ToastManage.s(UpoApplication.getInstance(), response.body().getResultMsg());
                    }
                }
            }

            // A failed request changes nothing: the previous privilege map stays and no event or
            // toast is shown.
            @Override
            public void onFailure(Call<UserMenuResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Depth-first walk that stores true under every node's title in Constant.userPrivilegesMap and
     * recurses into children only when they are non-null. The same title at several depths ends up
     * as one key. Example: root "A" with children "B" and "C", where "B" has child "D", leaves
     * four keys: A, B, D, C. The list passed in must not be null.
     */
    public static void getMenu(List<UserMenuResponse.DataBean.ListBean> list) {
        for (int i = 0; i < list.size(); i++) {
            UserMenuResponse.DataBean.ListBean listBean = list.get(i);
            String title = listBean.getTitle();
            Constant.userPrivilegesMap.put(title, true);
            if (listBean.getChildren() != null) {
                getMenu(listBean.getChildren());
            }
        }
    }

    /*--------------------获取当前用户权限列表--------------------*/

    /*--------------------查看作业验收列表数据--------------------*/
    public static void getZuoYeYanList(final int pageIndex, GetZuoYeYanListCallBack chaJiLuListCallBack) {
        // flowNumber is read from SharedUtil.getLZBH(). getMater and getMasterDiary are the calls
        // in this class that write flow numbers, through setLZBH. Paging uses the given pageIndex
        // and a fixed size of "10", and this query always goes to getMaintAccept, whatever the
        // tab.
        Map<String, Object> map = new HashMap<>();
        map.put("flowNumber", SharedUtil.getLZBH());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", "10");
        UpoApplication.getInstance().getEngine().getMaintAccept(JsonUtil.getBody2(map)).enqueue(new Callback<TaskAcceptanceSheetResponse>() {
            @Override
            public void onResponse(Call<TaskAcceptanceSheetResponse> call, Response<TaskAcceptanceSheetResponse> response) {
                if (response.isSuccessful()) {
                    TaskAcceptanceSheetResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            // With code 2000 and a null list, neither listener method is called
                            // and the caller gets no answer.
                            List<TaskAcceptanceSheetResponse.ZYYSBean> data = body.getData().getList();
                            if (data != null) {
                                chaJiLuListCallBack.getListSuccess(pageIndex, data);
                            }
                        } else {
                            // Refusals pass resultMsg, or "暂无数据" when it is empty; a null body
                            // reports "获取数据失败".
                            chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        chaJiLuListCallBack.getListFail(pageIndex, "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<TaskAcceptanceSheetResponse> call, Throwable t) {
                chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------查看作业验收列表数据--------------------*/

    /*--------------------查看整改通知单列表数据--------------------*/
    public static void getZhengGaiTongZhiDanList(final int pageIndex, GetZhengGaiTongZhiDanListCallBack chaJiLuListCallBack) {
        Map<String, Object> map = new HashMap<>();
        // auditStatus is fixed to "3". The paging values are sent as strings here, while several
        // other requests put pageIndex into the map as an integer.
        map.put("auditStatus", "3");
        // The page asked for, so that loading more gets the next page.
        map.put("pageIndex", String.valueOf(pageIndex));
        map.put("pageSize", "10");
        Call<RectifyNotifyResponse> zgtzd = null;
        // tab_selected 0 uses getRectifyList and any other value uses getOrdinaryRectifyList, with
        // the same body.
        if (Constant.tab_selected == 0) {
            zgtzd = UpoApplication.getInstance().getEngine().getRectifyList(JsonUtil.getBody2(map));
        } else {
            SharedUtil.getAccperUser();
            zgtzd = UpoApplication.getInstance().getEngine().getOrdinaryRectifyList(JsonUtil.getBody2(map));
        }
        zgtzd.enqueue(new Callback<RectifyNotifyResponse>() {
            @Override
            public void onResponse(Call<RectifyNotifyResponse> call, Response<RectifyNotifyResponse> response) {
                if (response.isSuccessful()) {
                    RectifyNotifyResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<RectifyNotifyResponse.ZGTZBean> data = body.getData().getList();
                            // A null list is replaced by an empty one, so on 2000 the listener
                            // gets a non-null list that may have no rows.
                            if (data == null) {
                                data = new ArrayList<>();
                            }
                            chaJiLuListCallBack.getListSuccess(pageIndex, data);
                        } else if (body.getResultCode() == 2100) {
                            List<RectifyNotifyResponse.ZGTZBean> data = new ArrayList<>();
                            chaJiLuListCallBack.getListSuccess(pageIndex, data);
                        } else {
                            chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        chaJiLuListCallBack.getListFail(pageIndex, "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<RectifyNotifyResponse> call, Throwable t) {
                chaJiLuListCallBack.getListFail(pageIndex, TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------查看整改通知单列表数据--------------------*/

    /*--------------------新增应急初报数据--------------------*/
    public static void addXinZengYingJiChuBao(Map<String, Object> map, AddXinZengYingJiChuBaoCallBack
            callBack) {
        // Sends the caller's map to operationRreport. Success carries no message. A refusal
        // reports resultMsg or "新增失败", a null body reports "新增失败", and a non-2xx reply calls
        // nothing.
        UpoApplication.getInstance().getEngine().operationRreport(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.addXinZengYingJiChuBaoSuccess();
                        } else {
                            callBack.addXinZengYingJiChuBaoFail(TextUtils.isEmpty(body.getResultMsg()) ? "新增失败" : body.getResultMsg());
                        }
                    } else {
                        callBack.addXinZengYingJiChuBaoFail("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.addXinZengYingJiChuBaoFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增应急初报数据--------------------*/

    /*--------------------获取应急初报数据--------------------*/
    public static void getYingJiChuBaoList(final Map<String, Object> map, GetYingJiChuBaoListCallBack callBack) {
        // The page number passed back is read from the map's "pageIndex" entry and cast to
        // Integer, so the caller must store it as an Integer. A String value throws
        // ClassCastException inside the callback, and a missing key unboxes null into the int
        // parameter and throws NullPointerException.
        UpoApplication.getInstance().getEngine().getReports(JsonUtil.getBody2(map)).enqueue(new Callback<EmergencyPreliminaryReportResponse>() {
            @Override
            public void onResponse(Call<EmergencyPreliminaryReportResponse> call, Response<EmergencyPreliminaryReportResponse> response) {
                if (response.isSuccessful()) {
                    EmergencyPreliminaryReportResponse body = response.body();
                    if (body != null) {
                        // On 2000 the list goes to the listener as returned; a null list calls
                        // neither method.
                        if (body.getResultCode() == 2000) {
                            List<EmergencyPreliminaryReportResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list != null) {
                                callBack.getYingJiChuBaoListSuccess((Integer) map.get("pageIndex"), list);
                            }
                        } else {
                            // Refusals report resultMsg or "暂无数据"; a null body reports "获取数据失败";
                            // transport failures report the throwable's message or "服务器异常".
                            callBack.getYingJiChuBaoListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getYingJiChuBaoListFail((Integer) map.get("pageIndex"), "获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<EmergencyPreliminaryReportResponse> call, Throwable t) {
                callBack.getYingJiChuBaoListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取应急初报数据--------------------*/

    /*--------------------新增预警反馈数据--------------------*/
    public static void addXinZengYuJingFanKui(Map<String, Object> map, final AddXinZengYuJingFanKuiCallBack
            callBack) {
        // Sends the caller's map to operationWarningFeedback. Its fallback texts are "暂无数据" for a
        // refusal with an empty resultMsg and "获取数据失败" for a null body, which differ from the
        // "新增失败" used by the other add calls.
        UpoApplication.getInstance().getEngine().operationWarningFeedback(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.addXinZengYuJingFanKuiSuccess();
                        } else {
                            callBack.addXinZengYuJingFanKuiFail(TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.addXinZengYuJingFanKuiFail("获取数据失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.addXinZengYuJingFanKuiFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增预警反馈数据--------------------*/

    /*--------------------获取预警反馈数据--------------------*/
    public static void getYuJingFanKuiList(final Map<String, Object> map, GetYuJingFanKuiListCallBack callBack) {
        // Same flow as getYingJiChuBaoList, against getFeedbacks: the "pageIndex" entry must be an
        // Integer, and a 2000 reply with a null list calls neither listener method.
        UpoApplication.getInstance().getEngine().getFeedbacks(JsonUtil.getBody2(map)).enqueue(new Callback<EarlyWarningFeedbackResponse>() {
            @Override
            public void onResponse(Call<EarlyWarningFeedbackResponse> call, Response<EarlyWarningFeedbackResponse> response) {
                if (response.isSuccessful()) {
                    EarlyWarningFeedbackResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<EarlyWarningFeedbackResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list != null) {
                                callBack.getYuJingFanKuiListSuccess((Integer) map.get("pageIndex"), list);
                            }
                        } else {
                            callBack.getYuJingFanKuiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getYuJingFanKuiListFail((Integer) map.get("pageIndex"), "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<EarlyWarningFeedbackResponse> call, Throwable t) {
                callBack.getYuJingFanKuiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取预警反馈数据--------------------*/

    /*--------------------新增应急反馈--------------------*/
    public static void addXinZengYingJiFanKui(Map<String, Object> map, final AddXinZengYingJiFanKuiCallBack
            callBack) {
        // Sends the caller's map to operationResponseFeedback. Success carries no message,
        // refusals report resultMsg or "新增失败", and a null body reports "新增失败".
        UpoApplication.getInstance().getEngine().operationResponseFeedback(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.addXinZengYingJiFanKuiSuccess();
                        } else {
                            callBack.addXinZengYingJiFanKuiFail(TextUtils.isEmpty(body.getResultMsg()) ? "新增失败" : body.getResultMsg());
                        }
                    } else {
                        callBack.addXinZengYingJiFanKuiFail("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.addXinZengYingJiFanKuiFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增应急反馈--------------------*/

    /*--------------------获取应急反馈数据--------------------*/
    public static void getYingJiFanKuiList(final Map<String, Object> map, GetYingJiFanKuiListCallBack callBack) {
        // Lists from getResponseFeedbacks. The page number handed back is the map's "pageIndex"
        // entry cast to Integer, and a 2000 reply with a null list calls nothing.
        UpoApplication.getInstance().getEngine().getResponseFeedbacks(JsonUtil.getBody2(map)).enqueue(new Callback<EmergencyFeedbackResponse>() {
            @Override
            public void onResponse(Call<EmergencyFeedbackResponse> call, Response<EmergencyFeedbackResponse> response) {
                if (response.isSuccessful()) {
                    EmergencyFeedbackResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<EmergencyFeedbackResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list != null) {
                                callBack.getYingJiFanKuiListSuccess((Integer) map.get("pageIndex"), list);
                            }
                        } else {
                            callBack.getYingJiFanKuiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getYingJiFanKuiListFail((Integer) map.get("pageIndex"), "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<EmergencyFeedbackResponse> call, Throwable t) {
                callBack.getYingJiFanKuiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取应急反馈数据--------------------*/

    /*--------------------获取应急反馈新闻数据--------------------*/
    public static void getYingJiFanKuiXinWenList(final Map<String, Object> map, GetYingJiFanKuiXinWenListCallBack callBack) {
        // Lists from getNews, handled the same way as the other emergency lists: the "pageIndex"
        // map entry must be an Integer, and failures fall back to "暂无数据", "获取数据失败" or "服务器异常".
        UpoApplication.getInstance().getEngine().getNews(JsonUtil.getBody2(map)).enqueue(new Callback<EmergencyPublishNewsResponse>() {
            @Override
            public void onResponse(Call<EmergencyPublishNewsResponse> call, Response<EmergencyPublishNewsResponse> response) {
                if (response.isSuccessful()) {
                    EmergencyPublishNewsResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<EmergencyPublishNewsResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list != null) {
                                callBack.getYingJiFanKuiXinWenListSuccess((Integer) map.get("pageIndex"), list);
                            }
                        } else {
                            callBack.getYingJiFanKuiXinWenListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getYingJiFanKuiXinWenListFail((Integer) map.get("pageIndex"), "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<EmergencyPublishNewsResponse> call, Throwable t) {
                callBack.getYingJiFanKuiXinWenListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取应急反馈新闻数据--------------------*/

    /*--------------------获取应急反馈通知数据--------------------*/
    public static void getYingJiFanKuiTongZhiList(final Map<String, Object> map, GetYingJiFanKuiTongZhiListCallBack callBack) {
        // Lists from getNotices, handled like getYingJiFanKuiXinWenList. A 2000 reply with a null
        // list calls neither listener method.
        UpoApplication.getInstance().getEngine().getNotices(JsonUtil.getBody2(map)).enqueue(new Callback<EmergencyPublishNotifyResponse>() {
            @Override
            public void onResponse(Call<EmergencyPublishNotifyResponse> call, Response<EmergencyPublishNotifyResponse> response) {
                if (response.isSuccessful()) {
                    EmergencyPublishNotifyResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<EmergencyPublishNotifyResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list != null) {
                                callBack.getYingJiFanKuiTongZhiListSuccess((Integer) map.get("pageIndex"), list);
                            }
                        } else {
                            callBack.getYingJiFanKuiTongZhiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(body.getResultMsg()) ? "暂无数据" : body.getResultMsg());
                        }
                    } else {
                        callBack.getYingJiFanKuiTongZhiListFail((Integer) map.get("pageIndex"), "获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<EmergencyPublishNotifyResponse> call, Throwable t) {
                callBack.getYingJiFanKuiTongZhiListFail((Integer) map.get("pageIndex"), TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------获取应急反馈通知数据--------------------*/

    /*--------------------按关键字搜索初报列表--------------------*/
    public static void getAndroidDiti(String searchContent, final GetAndroidDitiCallback callBack) {
        // Sends the search text under "search". On 2000 with data, a null list becomes an empty
        // one before getAndroidDitiSuccess. A 2000 reply with null data calls nothing. Other codes
        // pass resultMsg unchanged, so it may be null or empty. A non-2xx reply calls nothing, and
        // transport failures always report "服务器异常" regardless of the throwable.
        Map<String, Object> map = new HashMap<>();
        map.put("search", searchContent);
        UpoApplication.getInstance().getEngine().getAndroidDiti(JsonUtil.getBody2(map)).enqueue(new Callback<PreliminaryReportResponse>() {
            @Override
            public void onResponse(Call<PreliminaryReportResponse> call, Response<PreliminaryReportResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        PreliminaryReportResponse.Data data = response.body().getData();
                        if (data != null) {
                            List<PreliminaryReportResponse.Data.ListBean> list = data.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            callBack.getAndroidDitiSuccess(list);
                        }
                    } else {
                        callBack.getAndroidDitiFail(response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PreliminaryReportResponse> call, Throwable t) {
                callBack.getAndroidDitiFail("服务器异常");
            }
        });
    }
    /*--------------------按关键字搜索初报列表--------------------*/

    public static void getSafetyFacilities(String searchContent, final GetAndroidDitiCallback callBack) {
        // Reuses GetAndroidDitiCallback and the PreliminaryReportResponse shape, but the text goes
        // under "safetyFacilityType" and the call goes to getSafetyFacilities. Replies are handled
        // exactly as in getAndroidDiti, so callers can share one listener type for both lists.
        Map<String, Object> map = new HashMap<>();
        map.put("safetyFacilityType",searchContent);
        UpoApplication.getInstance().getEngine().getSafetyFacilities(JsonUtil.getBody2(map)).enqueue(new Callback<PreliminaryReportResponse>() {
            @Override
            public void onResponse(Call<PreliminaryReportResponse> call, Response<PreliminaryReportResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        PreliminaryReportResponse.Data data = response.body().getData();
                        if (data != null) {
                            List<PreliminaryReportResponse.Data.ListBean> list = data.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            callBack.getAndroidDitiSuccess(list);
                        }
                    } else {
                        callBack.getAndroidDitiFail(response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PreliminaryReportResponse> call, Throwable t) {
                callBack.getAndroidDitiFail("服务器异常");
            }
        });
    }

    /*--------------------新增新闻数据--------------------*/
    public static void addXinZengXinWen(Map<String, Object> map, AddXinZengXinWenCallBack callBack) {
        // Sends the caller's map to operationEmergencenew. Success carries no message. A refusal
        // reports resultMsg or "新增失败", a null body reports "新增失败", and transport failures report
        // the throwable's message or "服务器异常".
        UpoApplication.getInstance().getEngine().operationEmergencenew(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.addXinZengXinWenSuccess();
                        } else {
                            callBack.addXinZengXinWenFail(TextUtils.isEmpty(body.getResultMsg()) ? "新增失败" : body.getResultMsg());
                        }
                    } else {
                        callBack.addXinZengXinWenFail("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.addXinZengXinWenFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增新闻数据--------------------*/

    /*--------------------新增通知数据--------------------*/
    public static void addXinZengTongZhi(Map<String, Object> map, AddXinZengTongZhiCallBack callBack) {
        // Sends the caller's map to operationNotice, with the same outcome mapping as
        // addXinZengXinWen.
        UpoApplication.getInstance().getEngine().operationNotice(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.addXinZengTongZhiSuccess();
                        } else {
                            callBack.addXinZengTongZhiFail(TextUtils.isEmpty(body.getResultMsg()) ? "新增失败" : body.getResultMsg());
                        }
                    } else {
                        callBack.addXinZengTongZhiFail("新增失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.addXinZengTongZhiFail(TextUtils.isEmpty(t.getMessage()) ? "服务器异常" : t.getMessage());
            }
        });
    }
    /*--------------------新增通知数据--------------------*/

    /*--------------------用户使用软件次数统计--------------------*/
    public interface AppUseCallBack{
        /**
         * A single completion signal with no result, so a caller can go on the same way whether or
         * not the usage count was recorded.
         */
        void  callback();
    }
    /**
     * Reports one usage event with osType 0 and the caller's type, passing the stored user's token
     * as a separate argument to the engine. The listener's callback() runs first on every reply,
     * before the reply is inspected, and also on every failure, so work chained on it always
     * continues. A 2000 result is only logged.
     */
    public static void appuse(int type,AppUseCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("osType", 0);
        map.put("type", type);
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        UpoApplication.getInstance().getEngine().appuse(mAccperUser.getUserToken(),JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                callBack.callback();
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body!=null&&body.getResultCode() == 2000) {
                        Log.i("NetUtils...", "用户使用统计");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
              callBack.callback();
            }
        });
    }

    public interface FeedBackCallBack{
        void feedBackSuccess();
        void feedBackFail(String message);
    }

    /**
     * Posts the caller's map to createFeedback. Code 2000 calls feedBackSuccess. Other codes pass
     * resultMsg unchanged, possibly null. A null body or non-2xx reply calls neither method, and
     * transport failures report the fixed text "提交失败".
     */
    public static void feedBack(Map<String, Object> map,FeedBackCallBack callBack) {
        UpoApplication.getInstance().getEngine().createFeedback(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful()) {
                    BaseInfo body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callBack.feedBackSuccess();
                        } else {
                            callBack.feedBackFail( body.getResultMsg());
                        }
                    }

                }
            }
            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callBack.feedBackFail( "提交失败");
            }
        });
    }
    /*--------------------用户使用软件次数统计--------------------*/


    /*--------------------获取设备档案--------------------*/
    public interface GetDeviceListCallBack{
        /**
         * Receives the device list; on the success path it is never null, because a missing list
         * is replaced by an empty one.
         */
        void getDeviceListSuccess(List<MachineryDeviceResponse.DataBean.ListBean> list);
        void getDeviceListFail(String errorMsg);
    }

    /**
     * Asks for page 1 with page size 1000 in a single request and does no further paging, so at
     * most one page of devices can arrive. Code 2000 needs non-null data to count as success.
     * Other codes pass resultMsg unchanged, and transport failures pass the throwable's message;
     * either may be null.
     */
    public static void getDeviceList(GetDeviceListCallBack callBack){
        Map<String,Object>  map = new HashMap<>();
        map.put("pageIndex",1);
        map.put("pageSize",1000);
        UpoApplication.getInstance().getEngine().getDeviceList(JsonUtil.getBody2(map)).enqueue(new Callback<MachineryDeviceResponse>() {
            @Override
            public void onResponse(Call<MachineryDeviceResponse> call, Response<MachineryDeviceResponse> response) {
                if (response.isSuccessful()) {
                    MachineryDeviceResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000 && body.getData() != null) {
                            List<MachineryDeviceResponse.DataBean.ListBean> list = body.getData().getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            callBack.getDeviceListSuccess(list);
                        } else {
                            callBack.getDeviceListFail( body.getResultMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MachineryDeviceResponse> call, Throwable t) {
                callBack.getDeviceListFail(t.getMessage());
            }
        });
    }
    /*--------------------获取设备档案--------------------*/

    /*--------------------获取病害记录--------------------*/
    public interface GetDiseaseListCallBack{
        void getDiseaseListSuccess(List<DiseaseRecord> list);
        void getDiseaseListFail(String errorMsg);
    }

    /**
     * Sends the stored user's token as a separate argument together with the caller's map, to
     * getDiseaseList when tab_selected is 0 and getDinaryDiseaseList otherwise. The user is read
     * once into mAccperUser and used by both branches.
     */
    public static void getDiseaseList(Map<String,Object> map,GetDiseaseListCallBack callBack){
        Call<DiseaseListResponse> bhjl2=null;
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        if(Constant.tab_selected==0){
             bhjl2 = UpoApplication.getInstance().getEngine().getDiseaseList( mAccperUser.getUserToken(),JsonUtil.getBody2(map));
        }else{
            SharedUtil.getAccperUser();
            bhjl2= UpoApplication.getInstance().getEngine().getDinaryDiseaseList(mAccperUser.getUserToken(),JsonUtil.getBody2(map));
        }
        bhjl2.enqueue(new Callback<DiseaseListResponse>() {
            @Override
            public void onResponse(Call<DiseaseListResponse> call, Response<DiseaseListResponse> response) {
                if (response.isSuccessful()) {
                    DiseaseListResponse body = response.body();
                    if (body != null) {
                        // Code 2000 with data: a null list reports "暂无数据" as a failure, otherwise
                        // the list goes to the listener. Other codes pass resultMsg unchanged. A
                        // null body or non-2xx reply calls nothing.
                        if (body.getResultCode() == 2000 && body.getData() != null) {
                            List<DiseaseRecord> list = body.getData().getList();
                            if (list == null) {
                                callBack.getDiseaseListFail( "暂无数据");
                            } else {
                                callBack.getDiseaseListSuccess(list);
                            }
                        } else {
                            callBack.getDiseaseListFail( body.getResultMsg());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<DiseaseListResponse> call, Throwable t) {
                callBack.getDiseaseListFail(t.getMessage());
            }
        });
    }
    /*--------------------获取病害记录--------------------*/

    /*--------------------新增验收申请--------------------*/
    public interface CreateAcceptanceCheckApplyCallback{
        void createAcceptanceCheckApplySuccess();
        void createAcceptanceCheckApplyFail(String errorMsg);
    }

    /**
     * Sends the caller's map to createAccApply (tab_selected 0) or createOrdinaryAccApply. A
     * refusal passes resultMsg, or an empty string when it is null, so that branch never hands the
     * listener null. Transport failures pass the throwable's message, which may be null. A non-2xx
     * reply or null body calls nothing.
     */
    public static void createAcceptanceCheckApply(Map<String,Object> map,CreateAcceptanceCheckApplyCallback callback){
        Call<BaseInfo> bhjl2=null;
        if(Constant.tab_selected==0){
            bhjl2= UpoApplication.getInstance().getEngine().createAccApply(JsonUtil.getBody2(map));
        }else{
            SharedUtil.getAccperUser();
            bhjl2= UpoApplication.getInstance().getEngine().createOrdinaryAccApply(JsonUtil.getBody2(map));
        }
        bhjl2.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        callback.createAcceptanceCheckApplySuccess();
                    } else {
                        callback.createAcceptanceCheckApplyFail(TextUtils.isEmpty(response.body().getResultMsg()) ? "" : response.body().getResultMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callback.createAcceptanceCheckApplyFail(t.getMessage());
            }
        });
    }
    /*--------------------新增验收申请--------------------*/

    /*--------------------新增整改通知单--------------------*/
    public interface CreateRectifyNotifyCallback{
        void createRectifyNotifySuccess();
        void createRectifyNotifyFail(String errorMsg);
    }

    /**
     * Same flow as createAcceptanceCheckApply, against createOrder when tab_selected is 0 and
     * createOrdinaryRorder otherwise. A refusal passes resultMsg, or an empty string when it is
     * null.
     */
    public static void createRectifyNotify(Map<String,Object> map,CreateRectifyNotifyCallback callback){
        Call<BaseInfo> bhjl2=null;
        if(Constant.tab_selected==0){
            bhjl2= UpoApplication.getInstance().getEngine().createOrder(JsonUtil.getBody2(map));
        }else{
            SharedUtil.getAccperUser();
            bhjl2= UpoApplication.getInstance().getEngine().createOrdinaryRorder(JsonUtil.getBody2(map));
        }
        bhjl2.enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        callback.createRectifyNotifySuccess();
                    } else {
                        callback.createRectifyNotifyFail(TextUtils.isEmpty(response.body().getResultMsg()) ? "" : response.body().getResultMsg());
                    }
                }
            }
            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
                callback.createRectifyNotifyFail(t.getMessage());
            }
        });
    }
    /*--------------------新增整改通知单--------------------*/

    /*--------------------上传文件--------------------*/
    public interface UpdateCallBack {
        /**
         * path is the server path with the fixed host prefix removed, or an empty string when
         * there was nothing to upload.
         */
        void success(String path);
        void fail(String message);
    }
    /**
     * Uploads every listed local file in one multipart request, each as a "myUploads" part named
     * by its file name. The raw reply text is parsed as JSON, and its "path" string, with a fixed
     * server prefix removed, goes to success. A null or empty list skips the network and calls
     * success("") at once. Any problem reading or parsing the reply ends in fail("文件上传失败!").
     */
    public static void upLoadFile(List<String> list, final UpdateCallBack callBack ) {
        MultipartBody.Builder body = new MultipartBody.Builder();
        if ( list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                // Only the File is wrapped here. OkHttp reads it while sending, so an unreadable
                // or missing path fails during the upload and is reported through onFailure.
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body.addFormDataPart("myUploads", file.getName(), fileRQ);
            }
            MultipartBody m = body.build();
            UpoApplication.getInstance().getEngine().uploadFiles2(m).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // response.body() is null for a non-2xx reply; the NullPointerException
                        // that follows is caught below and reported as an upload failure, like a
                        // parse error.
                        String keyContent = new String(response.body().bytes());
                        Log.i("tag", "TestRobActivity===keyContent  " + keyContent);
                        JSONObject object = null;
                        object = new JSONObject(keyContent);
                        // getString throws when "path" is missing, which also lands in the catch
                        // and becomes fail("文件上传失败!").
                        String path = object.getString("path");
                        // String.replace removes every occurrence, so the server prefix goes
                        // whether written with one slash or two. If the server returns several
                        // comma-separated paths, each loses its prefix in the same pass.
                        String p = path.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
                        callBack.success(p);
                    } catch (Exception e) {
                        callBack.fail("文件上传失败!");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callBack.fail("文件上传失败!");
                }
            });
        } else {
            callBack.success("");
        }
    }
    /*--------------------上传文件--------------------*/

    /*--------------------上传文件--------------------*/
    public interface UpdateCallBackLocal {
        /**
         * Same as UpdateCallBack, except success also returns the id given to upLoadFile, so one
         * listener can match several concurrent uploads to their items.
         */
        void success(String path,String id);
        void fail(String message);
    }

    /**
     * Same upload and reply parsing as the two-argument upLoadFile. id is never sent to the
     * server; it is only handed back in success, including the no-file case success("", id), and
     * fail carries no id.
     */
    public static void upLoadFile(List<String> list, final String id, final UpdateCallBackLocal callBack ) {
        MultipartBody.Builder body = new MultipartBody.Builder();
        if ( list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body.addFormDataPart("myUploads", file.getName(), fileRQ);
            }
            MultipartBody m = body.build();
            UpoApplication.getInstance().getEngine().uploadFiles2(m).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String keyContent = new String(response.body().bytes());
                        Log.i("tag", "TestRobActivity===keyContent  " + keyContent);
                        JSONObject object = null;
                        object = new JSONObject(keyContent);
                        String path = object.getString("path");
                        String p = path.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
                        callBack.success(p,id);
                    } catch (Exception e) {
                        callBack.fail("文件上传失败!");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callBack.fail("文件上传失败!");
                }
            });
        } else {
            callBack.success("",id);
        }
    }
    /*--------------------上传文件--------------------*/

    /*--------------------获取数据分析列表信息--------------------*/
    public interface GetDataAnalyzeListCallBack {
        void getDataAnalyzeListSuccess(DataAnalyze data);
        void getDataAnalyzeListFail(String message);
    }

    /**
     * On code 2000 the whole DataAnalyze reply goes to the listener. Other codes pass resultMsg,
     * or an empty string when it is null. A non-2xx reply or null body calls nothing, and
     * transport failures pass the throwable's message.
     */
    public static void getDataAnalyzeList(Map<String, Object> map, GetDataAnalyzeListCallBack callBack) {
        UpoApplication.getInstance().getEngine().getDataAnalyzeList(JsonUtil.getBody2(map)).enqueue(new Callback<DataAnalyze>() {
            @Override
            public void onResponse(Call<DataAnalyze> call, Response<DataAnalyze> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        if (response.body() != null) {
                            callBack.getDataAnalyzeListSuccess(response.body());
                        }
                    } else {
                        callBack.getDataAnalyzeListFail(TextUtils.isEmpty(response.body().getResultMsg()) ? "" : response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<DataAnalyze> call, Throwable t) {
                callBack.getDataAnalyzeListFail(t.getMessage());
            }
        });
    }
    /*--------------------获取数据分析列表信息--------------------*/

    /*--------------------获取数据分析分析信息--------------------*/
    public static void getDataAnalyzeInfo() {
        Map<String, Object> map = new HashMap<>();
        map.put("searchType", 5);
        UpoApplication.getInstance().getEngine().getDataAnalyzeInfo(JsonUtil.getBody2(map)).enqueue(new Callback<BaseInfo>() {
            @Override
            public void onResponse(Call<BaseInfo> call, Response<BaseInfo> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseInfo> call, Throwable t) {
            }
        });
    }
    /*--------------------获取数据分析分析信息--------------------*/

    public static void getMater() {
        // Requests the flow-number list with an empty map. On code 2000 with a list, each entry's
        // flow number is written with SharedUtil.setLZBH(..., 0) in list order, so the last entry
        // is written last. 2002 posts event 19103000, and every other outcome, including a
        // transport failure, leaves stored state unchanged.
        Map<String, Object> map1 = new HashMap<>();
        Call<FlowNumberListBean> master = UpoApplication.getInstance().getEngine().getMaster(JsonUtil.getBody2(map1));
        master.enqueue(new Callback<FlowNumberListBean>() {
            @Override
            public void onResponse(Call<FlowNumberListBean> call, Response<FlowNumberListBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        FlowNumberListBean.DataBean data = response.body().getData();
                        if (data != null && data.getList() != null) {
                            for (int i = 0; i < data.getList().size(); i++) {
                                FlowNumberListBean.DataBean.ListBean listBean = data.getList().get(i);
                                String createTime = listBean.getCreateTime();
                                try {
                                    String mm = createTime.split(" ")[0].split("-")[1];
                                    int i1 = Integer.parseInt(mm);
                                    Calendar calendar = Calendar.getInstance();
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                } catch (Exception e) {
                                }
                                // This write sits outside the try block, so it runs for every
                                // entry even when that entry's createTime is null or malformed.
                                SharedUtil.setLZBH(listBean.getFlowNumber(), 0);
                            }
                        }
                    } else if (response.body() != null && response.body().getResultCode() == 2002) {
                        // With 2002 nothing is written, and screens are told through event
                        // 19103000.
                        EventManager.post(19103000, new PostEvent());
                    }
                }
            }

            @Override
            public void onFailure(Call<FlowNumberListBean> call, Throwable t) {
                String localizedMessage = t.getLocalizedMessage();
            }
        });
    }

    /**
     * Same as getMater, but the list comes from getOrdinaryMasterList and each flow number is
     * stored with the second argument 1 instead of 0.
     */
    public static void getMasterDiary() {
        Map<String, Object> map1 = new HashMap<>();
        Call<FlowNumberListBean> master = UpoApplication.getInstance().getEngine().getOrdinaryMasterList(JsonUtil.getBody2(map1));
        master.enqueue(new Callback<FlowNumberListBean>() {
            @Override
            public void onResponse(Call<FlowNumberListBean> call, Response<FlowNumberListBean> response) {
                if (response.isSuccessful()) {
                    if (response.body() != null && response.body().getResultCode() == 2000) {
                        FlowNumberListBean.DataBean data = response.body().getData();
                        if (data != null && data.getList() != null) {
                            for (int i = 0; i < data.getList().size(); i++) {
                                FlowNumberListBean.DataBean.ListBean listBean = data.getList().get(i);
                                String createTime = listBean.getCreateTime();
                                try {
                                    String mm = createTime.split(" ")[0].split("-")[1];
                                    int i1 = Integer.parseInt(mm);
                                    Calendar calendar = Calendar.getInstance();
                                    int month = calendar.get(Calendar.MONTH) + 1;
                                } catch (Exception e) {
                                }
                                SharedUtil.setLZBH(listBean.getFlowNumber(), 1);
                            }
                        }
                    } else if (response.body() != null && response.body().getResultCode() == 2002) {
                        EventManager.post(19103000, new PostEvent());
                    }
                }
            }
            @Override
            public void onFailure(Call<FlowNumberListBean> call, Throwable t) {
                String localizedMessage = t.getLocalizedMessage();
            }
        });
    }

    public interface GetDepartmentUsersCallBack{
        /**
         * Department users arrive in the PreliminaryReportResponse list shape, the same element
         * type the search helpers use.
         */
        void getDepartmentUsersSuccess(List<PreliminaryReportResponse.Data.ListBean> list);

        void getDepartmentUsersFail(String message);
    }

    /**
     * Sends an empty map to getDepartmentUsers. On 2000 with data a null list becomes empty, while
     * 2000 with null data calls nothing. Other codes pass resultMsg unchanged, and transport
     * failures always report "服务器异常".
     */
    public static void getDepartmentUsers(GetDepartmentUsersCallBack callBack) {
        Map<String, Object> map1 = new HashMap<>();
        Call<PreliminaryReportResponse> master = UpoApplication.getInstance().getEngine().getDepartmentUsers(JsonUtil.getBody2(map1));
        master.enqueue(new Callback<PreliminaryReportResponse>() {
            @Override
            public void onResponse(Call<PreliminaryReportResponse> call, Response<PreliminaryReportResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        PreliminaryReportResponse.Data data = response.body().getData();
                        if (data != null) {
                            List<PreliminaryReportResponse.Data.ListBean> list = data.getList();
                            if (list == null) {
                                list = new ArrayList<>();
                            }
                            callBack.getDepartmentUsersSuccess(list);
                        }
                    } else {
                        callBack.getDepartmentUsersFail(response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PreliminaryReportResponse> call, Throwable t) {
                callBack.getDepartmentUsersFail("服务器异常");
            }
        });
    }

    public interface VersionCallBack{
        /**
         * Receives data.getList(), which here is a single DataBeanList object rather than a
         * java.util.List, and may be null.
         */
        void getVersionSuccess(VersionResponse.DataBean.DataBeanList list);
        void getVersionFail(String message);
    }
    /**
     * Sends tokenid "XXX" and deviceType "Android" to getVersion. On 2000 with data, the listener
     * gets data.getList() as it is, and the value is logged only after the listener returns. Other
     * codes pass resultMsg, and transport failures report "服务器异常".
     */
    public static void getVersion(VersionCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        map.put("tokenid", "XXX");
        map.put("deviceType", "Android");
        Call<VersionResponse> master = UpoApplication.getInstance().getEngine().getVersion(JsonUtil.getBody2(map));
        master.enqueue(new Callback<VersionResponse>() {
            @Override
            public void onResponse(Call<VersionResponse> call, Response<VersionResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        VersionResponse.DataBean data = response.body().getData();
                        if (data != null) {
                             VersionResponse.DataBean.DataBeanList list = data.getList();
                            callBack.getVersionSuccess(list);
                            Log.i("version----",new Gson().toJson(list));
                        }
                    } else {
                        callBack.getVersionFail(response.body().getResultMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<VersionResponse> call, Throwable t) {
                callBack.getVersionFail("服务器异常");
            }
        });
    }
    public interface CarouselCallBack{
        void getCarouselSuccess(List<String> images);
        void getCarouselFail();
    }

    /**
     * Collects each entry's imagesUrls into a list of strings, skipping null or empty values.
     * Missing data, a missing or empty entry list, or a code other than 2000 calls
     * getCarouselFail. If every entry lacks a URL, getCarouselSuccess is still called, with an
     * empty list. A non-2xx reply or null body calls nothing.
     */
    public static void getCarousel(CarouselCallBack callBack) {
        Map<String, Object> map = new HashMap<>();
        Call<CarouselResponse> master = UpoApplication.getInstance().getEngine().getCarousel(JsonUtil.getBody2(map));
        master.enqueue(new Callback<CarouselResponse>() {
            @Override
            public void onResponse(Call<CarouselResponse> call, Response<CarouselResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000) {
                        CarouselResponse.DataBean data = response.body().getData();
                        if (data != null) {
                            List<CarouselResponse.DataBean.DataList> list = data.getList();
                            List<String> images =new ArrayList<>();
                            // An empty entry list counts as failure, unlike entries that merely
                            // have no URLs. Example: two entries with empty imagesUrls give
                            // success with zero images, while zero entries give getCarouselFail.
                            if(list!=null&&!list.isEmpty()){
                                for (int i = 0; i <list.size() ; i++) {
                                    CarouselResponse.DataBean.DataList dataList = list.get(i);
                                    String imagesUrls = dataList.getImagesUrls();
                                    if(!TextUtils.isEmpty(imagesUrls)){
                                        images.add(imagesUrls);
                                    }
                                }
                                callBack.getCarouselSuccess(images);
                            }else{
                                callBack.getCarouselFail();
                            }
                        } else {
                            callBack.getCarouselFail();
                        }
                    } else {
                        callBack.getCarouselFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<CarouselResponse> call, Throwable t) {
                callBack.getCarouselFail();
            }
        });
    }



    public interface LocalUpdateCallBack {
        /**
         * index is the position passed to upLoadFile, and sublistsBean is the same object passed
         * in, now updated.
         */
        void success(int index,LocalPatrolRecordBean.SublistsBean sublistsBean);
        void fail(String message);
    }
    /**
     * Uploads one patrol sub-record's files and writes the result into that same sub-record
     * object. diseasePicture becomes the JSON of a RequestImgVideoBean holding img and video
     * strings, and id, localImageAddress and type are then cleared. With no files, no request is
     * made: diseasePicture gets empty img and video, but id, localImageAddress and type are kept.
     */
    public static void upLoadFile(int index, LocalPatrolRecordBean.SublistsBean sublistsBean, List<String> list, final LocalUpdateCallBack callBack ) {
        MultipartBody.Builder body = new MultipartBody.Builder();
        if ( list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                File file = new File(list.get(i));
                RequestBody fileRQ = RequestBody.create(MediaType.parse("multipart/form-data"), file);
                body.addFormDataPart("myUploads", file.getName(), fileRQ);
            }
            MultipartBody m = body.build();
            UpoApplication.getInstance().getEngine().uploadFiles2(m).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String keyContent = new String(response.body().bytes());
                        Log.i("tag", "TestRobActivity===keyContent  " + keyContent);
                        JSONObject object = null;
                        object = new JSONObject(keyContent);
                        String path = object.getString("path");
                        String p = path.replace("http:/203.0.113.10:5003/", "").replace("http://203.0.113.10:5003/", "");
                        RequestImgVideoBean bean = new RequestImgVideoBean();
                        // An empty path after prefix removal yields empty img and video rather
                        // than a failure.
                        if(TextUtils.isEmpty(p)){
                            bean.setImg("");
                            bean.setVideo("");
                        }else{
                            String img="";
                            String video="";
                            // The cleaned path is read as a comma-separated list, and empty
                            // pieces, such as those from a trailing comma, are skipped.
                            String[] split = p.split(",");
                            // split returned paths into images and videos by extension
                            for (int k = 0; k <split.length ; k++) {
                                if(!TextUtils.isEmpty(split[k])){
                                    // Matching is by suffix and case-sensitive: ".png", ".jpg" and
                                    // ".jpeg" go to img, and anything else, including ".PNG", goes
                                    // to video. Each piece is prepended with a trailing comma, so
                                    // order is reversed. Example: "a.jpg,b.mp4,c.png" gives img
                                    // "c.png,a.jpg," and video "b.mp4,".
                                    if(split[k].endsWith(".png")||split[k].endsWith(".jpg")||split[k].endsWith(".jpeg")){
                                        img=split[k]+","+img;
                                    }else{
                                        video=split[k]+","+video;
                                    }
                                }
                            }
                            bean.setImg(img);
                            bean.setVideo(video);
                        }
                        // diseasePicture holds the serialized RequestImgVideoBean as text, not a
                        // nested object, so readers must parse it again.
                        String s = new Gson().toJson(bean);
                        sublistsBean.setDiseasePicture(s);
                        // These three fields are cleared only after a successful upload, on the
                        // object that submitPatrolLocalRecord later sends through update.
                        sublistsBean.setId(null);
                        sublistsBean.setLocalImageAddress(null);
                        sublistsBean.setType(null);
                        callBack.success(index,sublistsBean);
                    } catch (Exception e) {
                        // Any exception from reading, parsing, splitting or the listener's own
                        // success call lands here and is reported as "文件上传失败!".
                        callBack.fail("文件上传失败!");
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    callBack.fail("文件上传失败!");
                }
            });
        } else {
            // No local files: success is reported at once, with empty img and video serialized
            // into diseasePicture.
            RequestImgVideoBean bean = new RequestImgVideoBean();
            bean.setImg("");
            bean.setVideo("");
            String s = new Gson().toJson(bean);
            sublistsBean.setDiseasePicture(s);
            callBack.success(index,sublistsBean);
        }
    }


    /**
     * Count of sub-records whose upload has finished in the current submitPatrolLocalRecord run;
     * it is reset at the start of each run.
     */
    int num =0;
    /**
     * True until the first upload failure of the current run has been reported, so uploads give
     * the caller at most one createPatrolFail per run.
     */
    boolean show = true;
    /**
     * Starts one upload per sub-record without waiting, then calls update once num reaches the
     * number of sub-records. num and show are instance fields reset at the start of each run, so
     * runs on the same instance must not overlap, or their counts would mix. bean must not be
     * null, and update needs a non-null type.
     */
    public void submitPatrolLocalRecord(String type, LocalPatrolRecordBean bean,CreatePatrolCallBack createPatrolCallBack) {
        num =0;
        show = true;
        final List<LocalPatrolRecordBean.SublistsBean> sublists = bean.getSublists();
        if(sublists!=null&&!sublists.isEmpty()) {
            for (int i = 0; i < sublists.size(); i++) {
                LocalPatrolRecordBean.SublistsBean sublistsBean = sublists.get(i);
                String localImageAddress = sublistsBean.getLocalImageAddress();
                List<String> listFile=new ArrayList<>();
                // An empty or null localImageAddress leaves listFile empty, and upLoadFile then
                // succeeds without a request.
                if(localImageAddress!=null&&!localImageAddress.equals("")){
                    // Constant.pexfix separates several local paths in one string. String.split
                    // treats it as a regular expression, and without the separator the whole
                    // string is one path.
                    if(localImageAddress.contains(Constant.pexfix)){
                        String[] arrgs = localImageAddress.split(Constant.pexfix);
                        for (int j = 0; j <arrgs.length ; j++) {
                            listFile.add(arrgs[j]);
                        }
                    }else{
                        listFile.add(localImageAddress);
                    }
                }
                // i is passed as the index, so each success puts its record back at its own
                // position even when replies arrive out of order.
                upLoadFile(i, sublistsBean, listFile, new LocalUpdateCallBack() {
                    @Override
                    public void success(int index, LocalPatrolRecordBean.SublistsBean sublistsBean) {
                        // If any upload fails, num never reaches the size, so update is not called
                        // for that run; the caller hears of it only through the single
                        // createPatrolFail guarded by show.
                        num++;
                        sublists.set(index, sublistsBean);
                        // submit once every sub-record has finished uploading
                        if (num == sublists.size()) {
                            // The uploaded sub-records are sent under existProblemSublist; update
                            // then nulls the original sublists field on the same bean before
                            // sending.
                            bean.setExistProblemSublist(sublists);
                            update(type,bean,createPatrolCallBack);
                        }
                    }
                    @Override
                    public void fail(String message) {
                        if (show) {
                            createPatrolCallBack.createPatrolFail(message);
                            show = false;
                        }
                    }
                });
            }
        }else{
            // With no sub-records there is nothing to upload, so update runs at once with an empty
            // existProblemSublist.
            ArrayList<LocalPatrolRecordBean.SublistsBean> sublistsBeans = new ArrayList<>();
            bean.setExistProblemSublist(sublistsBeans);
            update(type,bean,createPatrolCallBack);
        }
    }

    public interface CreatePatrolCallBack{
        void createPatrolSuccess();
        void createPatrolFail(String message);
    }
    /**
     * Wraps the record as {"inspectionRecord": bean} and adds businessType. type "1" picks the
     * ...ToLocal endpoints and any other value the ...ToService endpoints. Within each,
     * tab_selected 0 picks the High variant with businessType 1, otherwise businessType 2. The raw
     * reply JSON decides the outcome: resultCode "2000" gives createPatrolSuccess, anything else
     * createPatrolFail with resultMsg. type.equals throws when type is null.
     */
    public static void update(String type,LocalPatrolRecordBean bean, CreatePatrolCallBack createPatrolCallBack) {
        // sublists and compare are nulled on the caller's own object, which keeps them out of the
        // request and leaves them null on that bean afterwards.
        bean.setSublists(null);
        bean.setCompare(null);
        Call<ResponseBody> yHxc=null;
        Map<String,Object> map = new HashMap<>();
        map.put("inspectionRecord", bean);
        // Logged before businessType is added, so the log line lacks that key.
        Log.i("创建---",new Gson().toJson(map));
        if(type.equals("1")){
            if (Constant.tab_selected == 0) {
                map.put("businessType",1);
                yHxc = UpoApplication.getInstance().getEngine().createInspectionToLocalHigh(JsonUtil.getBody2(map));
            } else {
                map.put("businessType",2);
                yHxc = UpoApplication.getInstance().getEngine().createInspectionToLocal(JsonUtil.getBody2(map));
            }
        }else{
            if (Constant.tab_selected == 0) {
                map.put("businessType",1);
                yHxc = UpoApplication.getInstance().getEngine().createInspectionToServiceHigh(JsonUtil.getBody2(map));
            } else {
                map.put("businessType",2);
                yHxc = UpoApplication.getInstance().getEngine().createInspectionToService(JsonUtil.getBody2(map));
            }
        }
        yHxc.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String keyContent = null;
                try {
                    // A non-2xx reply has a null body; the exception is caught below and reported
                    // as "新增失败".
                    keyContent = new String(response.body().bytes());
                    JSONObject object= new JSONObject(keyContent);
                    // On Android, org.json getString turns a number into its text, so a numeric
                    // 2000 still equals "2000". A missing "data" or "resultMsg" key throws, and is
                    // reported as "新增失败" even when resultCode is 2000.
                    String code = object.getString("resultCode");
                    Object data = object.getString("data");
                    String resultMsg = object.getString("resultMsg");
                    if("2000".equals(code)){
                        createPatrolCallBack.createPatrolSuccess();
                    }else{
                        createPatrolCallBack.createPatrolFail(resultMsg);
                    }
                } catch (Exception e) {
                    createPatrolCallBack.createPatrolFail("新增失败");
                    e.printStackTrace();
                }
                // Logged after the listener has been called; it shows null when reading the body
                // failed.
                Log.i("keyContent", keyContent + " keyContent");
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                createPatrolCallBack.createPatrolFail("新增失败");
            }
        });
    }

    public interface CreateWorkRecordCallBack{
        void createWorkRecordSuccess(String message);
        void createWorkRecordFail(String message);
    }

    public static void createWorkRecord(Map<String,Object> map,CreateWorkRecordCallBack callBack){
        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String reqParam = gson.toJson(map);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        String ss ="["+reqParam+"]";
        RequestBody requestBody = RequestBody.create(mediaType, ss);
        Call<BasicResponse> bh =null;

        if(Constant.tab_selected==0){
             bh=UpoApplication.getInstance().getEngine().createWorkRecord(requestBody);
        }else{
            bh=UpoApplication.getInstance().getEngine().createOrdinaryWorkRecord(requestBody); }

        bh.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Success passes resultMsg, or "新增成功" when it is empty. A refusal passes
                    // resultMsg or "新增失败", and non-2xx replies, null bodies and transport failures
                    // all report "新增失败".
                    if (response.body().getResultCode() == 2000) {
                        String data = response.body().getResultMsg();
                        callBack.createWorkRecordSuccess(TextUtils.isEmpty(data)?"新增成功":data);
                    } else {
                        String data = response.body().getResultMsg();
                        callBack.createWorkRecordFail(TextUtils.isEmpty(data)?"新增失败":data);
                    }
                } else {
                    callBack.createWorkRecordFail("新增失败");
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callBack.createWorkRecordFail("新增失败");
            }
        });
    }



    public interface GetTreeNewCallBack{
        /**
         * Receives the nodes exactly as returned, with their nested children; the list itself may
         * be null.
         */
        void getTreeNewSuccess(List<TreeNewResponse.DataBean.ChildrenBean> list);
        void getTreeFail(String message);
    }

    /**
     * Posts the map to getTreeNew. On code 2000 with data, the static childrenBeans is cleared and
     * the raw list goes to the listener; childrenBeans is refilled only by getTree. Refusals pass
     * resultMsg or "获取失败", non-2xx replies report "获取失败", and transport failures report "服务器异常".
     */
    public static void getTreeNew(Map<String,Object> map,GetTreeNewCallBack callBack){
        Call<TreeNewResponse> master = UpoApplication.getInstance().getEngine().getTreeNew(JsonUtil.getBody2(map));
        master.enqueue(new Callback<TreeNewResponse>() {
            @Override
            public void onResponse(Call<TreeNewResponse> call, Response<TreeNewResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode()==2000) {
                        // A 2000 result with null data is reported as a failure, and the shared
                        // tree is left as it is.
                        if (response.body().getData() == null) {
                            callBack.getTreeFail("获取失败");
                            return;
                        }
                        // Cleared just before the listener runs, so a listener that calls getTree
                        // on the new list starts from an empty flat list.
                        childrenBeans.clear();
                        List<TreeNewResponse.DataBean.ChildrenBean> list = response.body().getData().getList();
                        callBack.getTreeNewSuccess(list);
                    } else {
                        String data = response.body().getResultMsg();
                        callBack.getTreeFail(TextUtils.isEmpty(data)?"获取失败":data);
                    }
                } else {
                    callBack.getTreeFail("获取失败");
                }
            }
            @Override
            public void onFailure(Call<TreeNewResponse> call, Throwable t) {
                callBack.getTreeFail("服务器异常");
            }
        });
    }

    /**
     * Flat list of tree nodes shared across the app, holding only id, parentId and text for each
     * node. getTreeNew clears it on each successful reply, and getTree appends to it without
     * clearing.
     */
    public static List<TreeNewResponse.DataBean.ChildrenBean> childrenBeans =new ArrayList<>();
    /**
     * Appends a copy of every node in depth-first pre-order, recursing only into non-null
     * children. Example: root R with children A and B, where A has child C, appends R, A, C, B.
     * The copies carry no children. Calling it twice without a clear between gives every node
     * twice, and the list passed in must not be null.
     */
    public static void getTree(List<TreeNewResponse.DataBean.ChildrenBean> list) {
        for (int i = 0; i <list.size() ; i++) {
            TreeNewResponse.DataBean.ChildrenBean childrenBean = list.get(i);
            TreeNewResponse.DataBean.ChildrenBean bb = new TreeNewResponse.DataBean.ChildrenBean();
            bb.setId(childrenBean.getId());
            bb.setParentId(childrenBean.getParentId());
            bb.setText(childrenBean.getText());
            childrenBeans.add(bb);
            if(childrenBean.getChildren()!=null) {
                getTree(childrenBean.getChildren());
            }
        }
    }





    public interface CreateInsSubListCallback{
        void createInsSubListSuccess(String message);
        void createInsSubListFail(String message);
    }

    /**
     * Sends the map as a one-element JSON array with HTML escaping off, like createWorkRecord, and
     * passes the stored user's token as a separate argument. tab_selected 0 picks
     * createInsSubList, otherwise createDinaryInsSubList.
     */
    public static void createInsSubList(Map<String,Object> map,CreateInsSubListCallback callBack){
        Call<BasicObjResponse> bh=null;
        AccperUser mAccperUser = SharedUtil.getAccperUser();
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        if(Constant.tab_selected==0){

        }else{
            SharedUtil.getAccperUser();
        }

        Gson gson = new GsonBuilder().disableHtmlEscaping().create();
        String reqParam = gson.toJson(map);
        String ss ="["+reqParam+"]";
        // Logs the exact array text that is sent.
        Log.i("病害登记打印日志",ss);
        RequestBody requestBody = RequestBody.create(mediaType, ss);
        if(Constant.tab_selected==0){
             bh=UpoApplication.getInstance().getEngine().createInsSubList(mAccperUser.getUserToken(),requestBody);
        }else{
            bh= UpoApplication.getInstance().getEngine().createDinaryInsSubList(mAccperUser.getUserToken(),requestBody);
        }
        bh.enqueue(new Callback<BasicObjResponse>() {
            @Override
            public void onResponse(Call<BasicObjResponse> call, Response<BasicObjResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    // Success passes resultMsg or "新增成功". A refusal passes resultMsg or "新增失败", a
                    // non-2xx reply or null body reports "新增失败", and transport failures report
                    // "服务器异常".
                    if (response.body().getResultCode() == 2000) {
                        String data = response.body().getResultMsg();
                        callBack.createInsSubListSuccess(TextUtils.isEmpty(data)?"新增成功":data);
                    } else {
                        String data = response.body().getResultMsg();
                        callBack.createInsSubListFail(TextUtils.isEmpty(data)?"新增失败":data);
                    }
                } else {
                    callBack.createInsSubListFail("新增失败");
                }
            }
            @Override
            public void onFailure(Call<BasicObjResponse> call, Throwable t) {
                callBack.createInsSubListFail("服务器异常");
            }
        });
    }

    /**
     * Reuses GetTreeNewCallBack but never touches childrenBeans. A 2000 reply with null data goes
     * to the failure branch, reporting resultMsg or "获取失败".
     */
    public static void getOrganizeList(Map<String, Object> map, GetTreeNewCallBack callBack) {
        Call<TreeNewResponse> master = UpoApplication.getInstance().getEngine().getOrganizeList(JsonUtil.getBody2(map));
        master.enqueue(new Callback<TreeNewResponse>() {
            @Override
            public void onResponse(Call<TreeNewResponse> call, Response<TreeNewResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode() == 2000 && response.body().getData() != null) {
                        List<TreeNewResponse.DataBean.ChildrenBean> list = response.body().getData().getList();
                        callBack.getTreeNewSuccess(list);
                    } else {
                        String data = response.body().getResultMsg();
                        callBack.getTreeFail(TextUtils.isEmpty(data) ? "获取失败" : data);
                    }
                } else {
                    callBack.getTreeFail("获取失败");
                }
            }

            @Override
            public void onFailure(Call<TreeNewResponse> call, Throwable t) {
                callBack.getTreeFail("服务器异常");
            }
        });
    }


    public interface GetAuditAccapplyCallback{
        void getAuditAccapplySuccess(String message);
        void getAuditAccapplyFail(String message);
    }

    /**
     * Posts the map to getAuditAccapply when tab_selected is 0, otherwise to
     * getGeneralAuditAccapply. On 2000 the listener gets body.getData() as a string, possibly null
     * or empty, with no fallback text. Refusals pass resultMsg or "获取失败".
     */
    public static void getAuditAccapply(Map<String,Object> map,GetAuditAccapplyCallback callBack){
        Call<BasicResponse> yHxc=null;
        if(Constant.tab_selected==0){
            yHxc = UpoApplication.getInstance().getEngine().getAuditAccapply(JsonUtil.getBody2(map));
        }else{
            SharedUtil.getAccperUser();
            yHxc=UpoApplication.getInstance().getEngine().getGeneralAuditAccapply(JsonUtil.getBody2(map));
        }
        yHxc.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().getResultCode()==2000) {
                        String data = response.body().getData();
                        callBack.getAuditAccapplySuccess(data);
                    } else {
                        String data = response.body().getResultMsg();
                        callBack.getAuditAccapplyFail(TextUtils.isEmpty(data)?"获取失败":data);
                    }
                } else {
                    callBack.getAuditAccapplyFail("获取失败");
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callBack.getAuditAccapplyFail("服务器异常");
            }
        });
    }

    public interface OperationMinorReportAccApplyCallback{
        void OperationMinorReportAccApplySuccess(String message);
        void OperationMinorReportAccApplyFail(String message);
    }

    /**
     * Picks operationMinorReportAccApply when tab_selected is 0, otherwise
     * operationGeneralMinorReportAccApply. Both outcomes pass resultMsg unchanged, with no
     * fallback. A null body gives "操作失败", a non-2xx reply calls nothing, and transport failures
     * report "服务器异常".
     */
    public static void operationMinorReportAccApply(Map<String, Object> map,OperationMinorReportAccApplyCallback callback) {
        Call<BasicResponse> yHxc=null;
        if(Constant.tab_selected==0){
             yHxc = UpoApplication.getInstance().getEngine().operationMinorReportAccApply(JsonUtil.getBody2(map));
        }else{
           yHxc = UpoApplication.getInstance().getEngine().operationGeneralMinorReportAccApply(JsonUtil.getBody2(map));
        }
        yHxc.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    BasicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callback.OperationMinorReportAccApplySuccess(body.getResultMsg());
                        } else {
                            callback.OperationMinorReportAccApplyFail(body.getResultMsg());
                        }
                    } else {
                        callback.OperationMinorReportAccApplyFail("操作失败");
                    }
                }
            }

            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callback.OperationMinorReportAccApplyFail("服务器异常");
            }
        });
    }

    public interface UpdateUserAvatarCallBack{
        void UpdateUserAvatarSuccess(String message);
        void UpdateUserAvatarFail(String message);
    }

    /**
     * Posts the map to updateUserAvatar. Success and refusal both pass resultMsg unchanged. A null
     * body gives "修改头像失败", a non-2xx reply calls nothing, and transport failures report "服务器异常".
     */
    public static void updateUserAvatar(Map<String, Object> map,UpdateUserAvatarCallBack callback) {
        UpoApplication.getInstance().getEngine().updateUserAvatar(JsonUtil.getBody2(map)).enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    BasicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            callback.UpdateUserAvatarSuccess(body.getResultMsg());
                        } else {
                            callback.UpdateUserAvatarFail(body.getResultMsg());
                        }
                    } else {
                        callback.UpdateUserAvatarFail("修改头像失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callback.UpdateUserAvatarFail("服务器异常");
            }
        });
    }

    /**
     * Loads the work-content dictionary for conserveType 2, layer 2, workType 1 and the user's
     * company, and stores it in UserMessage for later reads. There is no listener, and any failure
     * keeps whatever was stored before.
     */
    public static void getDailyWorkContentDic(){
        Map<String,Object> map = new HashMap<>();
        map.put("conserveType", 2);
        map.put("layer", 2);
        map.put("workType", 1);
        map.put("custodyUnit", SharedUtil.getAccperUser().getCompanyId());
        UpoApplication.getInstance().getEngine().getDailyWorkContentDic(JsonUtil.getBody2(map)).enqueue(new Callback<WorkContentDicResponse>() {
            @Override
            public void onResponse(Call<WorkContentDicResponse> call, Response<WorkContentDicResponse> response) {
                if (response.isSuccessful()) {
                    WorkContentDicResponse body = response.body();
                    if (body != null && body.getResultCode() == 2000) {
                        WorkContentDicResponse.Data data = body.getData();
                        // The list is stored exactly as returned, so a reply without a list stores
                        // null.
                        List<WorkContentDicResponse.Data.DataBean> list = data.getList();
                        UserMessage.getInstance().setWorkContentDic(list);
                    }
                }
            }
            @Override
            public void onFailure(Call<WorkContentDicResponse> call, Throwable t) {
            }
        });
    }

    /**
     * Same request as getDailyWorkContentDic but with conserveType 1, and the result is kept apart
     * through setWorkContentDicHighSpeed, so the two dictionaries never overwrite each other.
     */
    public static void getDailyWorkContentDicHighSpeed(){
        Map<String,Object> map = new HashMap<>();
        map.put("conserveType", 1);
        map.put("layer", 2);
        map.put("workType", 1);
        map.put("custodyUnit", SharedUtil.getAccperUser().getCompanyId());
        UpoApplication.getInstance().getEngine().getDailyWorkContentDic(JsonUtil.getBody2(map)).enqueue(new Callback<WorkContentDicResponse>() {
            @Override
            public void onResponse(Call<WorkContentDicResponse> call, Response<WorkContentDicResponse> response) {
                if (response.isSuccessful()) {
                    WorkContentDicResponse body = response.body();
                    if (body != null && body.getResultCode() == 2000) {
                        WorkContentDicResponse.Data data = body.getData();
                        List<WorkContentDicResponse.Data.DataBean> list = data.getList();
                        UserMessage.getInstance().setWorkContentDicHighSpeed(list);
                    }
                }
            }
            @Override
            public void onFailure(Call<WorkContentDicResponse> call, Throwable t) {
            }
        });
    }

    public interface GetWorkRecordListCallBack{
        void getWorkRecordListSuccess(List<WorkContentDicResponse.Data.DataBean> list);
        void getWorkRecordListFail(String message);
    }

    /**
     * Pages work records with auditStatus 2, fillUnit from the user's department, custodyUnit from
     * the company and page size 10. tab_selected 0 picks getWorkRecordListHigh, otherwise
     * getWorkRecordList.
     */
    public static void getWorkRecordList(int pageIndex,GetWorkRecordListCallBack callBack){
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("auditStatus", 2);
        map.put("fillUnit", SharedUtil.getAccperUser().getDepartmentId());
        map.put("custodyUnit", SharedUtil.getAccperUser().getCompanyId());
        Call<WorkContentDicResponse> workRecordList =null;
        if(Constant.tab_selected==0){
         workRecordList = UpoApplication.getInstance().getEngine().getWorkRecordListHigh(JsonUtil.getBody2(map));
        }else {
            workRecordList = UpoApplication.getInstance().getEngine().getWorkRecordList(JsonUtil.getBody2(map));
        }
        workRecordList.enqueue(new Callback<WorkContentDicResponse>() {
            @Override
            public void onResponse(Call<WorkContentDicResponse> call, Response<WorkContentDicResponse> response) {
                if (response.isSuccessful()) {
                    WorkContentDicResponse body = response.body();
                    if (body != null) {
                        // Starting from an empty list means the 2000 and 2100 branches always hand
                        // the listener a non-null list, and a copy that the caller may change
                        // freely.
                        List<WorkContentDicResponse.Data.DataBean> list = new ArrayList<>();
                        if (body.getResultCode() == 2000) {
                            if (body.getData() != null) {
                                WorkContentDicResponse.Data data = body.getData();
                                List<WorkContentDicResponse.Data.DataBean> dataBeans = data.getList();

                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }

                            callBack.getWorkRecordListSuccess(list);
                        } else if(body.getResultCode() == 2100){
                            callBack.getWorkRecordListSuccess(list);
                            callBack.getWorkRecordListFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        } else {
                            callBack.getWorkRecordListFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.getWorkRecordListFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<WorkContentDicResponse> call, Throwable t) {
                // Transport failures and null bodies both report "获取数据失败", and a non-2xx reply
                // calls neither method.
                callBack.getWorkRecordListFail("获取数据失败");
            }
        });
    }

    public interface AdoptWorKRecordCallBack{
        void adoptWorKRecordSuccess(String message);
        void adoptWorKRecordFail(String message);
    }

    public static void adoptWorKRecord(
            WorkContentDicResponse.Data.DataBean bean,
            AdoptWorKRecordCallBack callBack){
        // The whole bean is serialized with a default Gson, where HTML escaping is on, and sent as
        // a UTF-8 JSON body without going through JsonUtil.getBody2. tab_selected 0 picks
        // adoptWorKRecordHigh, otherwise adoptWorKRecord.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        Call<BasicResponse> basicResponseCall =null;
        if(Constant.tab_selected==0){
            basicResponseCall= UpoApplication.getInstance().getEngine().adoptWorKRecordHigh(requestBody);
        }else{
            basicResponseCall= UpoApplication.getInstance().getEngine().adoptWorKRecord(requestBody);
        }
        basicResponseCall.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    BasicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            // On success the listener gets body.getData(), or "操作成功" when it is
                            // empty. A refusal gets resultMsg or "操作失败", and a null body gets
                            // "操作失败".
                            String data = body.getData();
                            callBack.adoptWorKRecordSuccess(TextUtils.isEmpty(data)?"操作成功":data);
                        } else {
                            callBack.adoptWorKRecordFail(
                                    TextUtils.isEmpty(body.getResultMsg())?"操作失败":body.getResultMsg()
                                        );
                        }
                    } else {
                        callBack.adoptWorKRecordFail("操作失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callBack.adoptWorKRecordFail("获取数据失败");
            }
        });
    }


    public interface GetExistProblemListCallBack{
        void getExistProblemListSuccess(List<WorkContentDicResponse.Data.DataBean> list);
        void getExistProblemListFail(String message);
    }

    /**
     * Sends the same filter as getWorkRecordList (auditStatus 2, department, company, page size
     * 10), to getExistProblemListHigh when tab_selected is 0 and getExistProblemList otherwise.
     */
    public static void getExistProblemList(int pageIndex,GetExistProblemListCallBack callBack){
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        map.put("auditStatus", 2);
        map.put("fillUnit", SharedUtil.getAccperUser().getDepartmentId());
        map.put("custodyUnit", SharedUtil.getAccperUser().getCompanyId());
        Call<WorkContentDicResponse> existProblemList =null;
        if(Constant.tab_selected==0){
            existProblemList = UpoApplication.getInstance().getEngine().getExistProblemListHigh(JsonUtil.getBody2(map));
        }else{
            existProblemList = UpoApplication.getInstance().getEngine().getExistProblemList(JsonUtil.getBody2(map));
        }
        existProblemList.enqueue(new Callback<WorkContentDicResponse>() {
            @Override
            public void onResponse(Call<WorkContentDicResponse> call, Response<WorkContentDicResponse> response) {
                if (response.isSuccessful()) {
                    WorkContentDicResponse body = response.body();
                    if (body != null) {
                        List<WorkContentDicResponse.Data.DataBean> list = new ArrayList<>();
                        if (body.getResultCode() == 2000) {
                            if (body.getData() != null) {
                                WorkContentDicResponse.Data data = body.getData();
                                List<WorkContentDicResponse.Data.DataBean> dataBeans = data.getList();

                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }

                            callBack.getExistProblemListSuccess(list);
                        } else if(body.getResultCode() == 2100){
                            callBack.getExistProblemListSuccess(list);
                            callBack.getExistProblemListFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        } else {
                            callBack.getExistProblemListFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.getExistProblemListFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<WorkContentDicResponse> call, Throwable t) {
                callBack.getExistProblemListFail("获取数据失败");
            }
        });
    }

    public interface AdoptExistProblemCallBack{
        void adoptExistProblemSuccess(String message);
        void adoptExistProblemFail(String message);
    }

    public static void adoptExistProblem(
            WorkContentDicResponse.Data.DataBean bean,
            AdoptExistProblemCallBack callBack){
        // The bean is sent as default-Gson JSON, to adoptExistProblemHigh when tab_selected is 0
        // and adoptExistProblem otherwise. Success passes getData() or "操作成功", and transport
        // failures report "获取数据失败".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        Call<BasicResponse> basicResponseCall =null;
        if(Constant.tab_selected==0){
            basicResponseCall= UpoApplication.getInstance().getEngine().adoptExistProblemHigh(requestBody);
        }else{
            basicResponseCall= UpoApplication.getInstance().getEngine().adoptExistProblem(requestBody);
        }
        basicResponseCall.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    BasicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            String data = body.getData();
                            callBack.adoptExistProblemSuccess(TextUtils.isEmpty(data)?"操作成功":data);
                        } else {
                            callBack.adoptExistProblemFail(
                                    TextUtils.isEmpty(body.getResultMsg())?"操作失败":body.getResultMsg()
                            );
                        }
                    } else {
                        callBack.adoptExistProblemFail("操作失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callBack.adoptExistProblemFail("获取数据失败");
            }
        });
    }

    public interface RejectExistProblemCallBack{
        void rejectExistProblemSuccess(String message);
        void rejectExistProblemFail(String message);
    }

    public static void rejectExistProblem(
            WorkContentDicResponse.Data.DataBean bean,
            RejectExistProblemCallBack callBack){
        // Same flow as adoptExistProblem, against rejectExistProblemHigh or rejectExistProblem.
        // Success passes getData() or "操作成功", and refusals pass resultMsg or "操作失败".
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(bean));
        Call<BasicResponse> basicResponseCall =null;
        if(Constant.tab_selected==0){
             basicResponseCall= UpoApplication.getInstance().getEngine().rejectExistProblemHigh(requestBody);
        }else{
            basicResponseCall= UpoApplication.getInstance().getEngine().rejectExistProblem(requestBody);
        }
        basicResponseCall.enqueue(new Callback<BasicResponse>() {
            @Override
            public void onResponse(Call<BasicResponse> call, Response<BasicResponse> response) {
                if (response.isSuccessful()) {
                    BasicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            String data = body.getData();
                            callBack.rejectExistProblemSuccess(TextUtils.isEmpty(data)?"操作成功":data);
                        } else {
                            callBack.rejectExistProblemFail(
                                    TextUtils.isEmpty(body.getResultMsg())?"操作失败":body.getResultMsg()
                            );
                        }
                    } else {
                        callBack.rejectExistProblemFail("操作失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<BasicResponse> call, Throwable t) {
                callBack.rejectExistProblemFail("获取数据失败");
            }
        });
    }

    public interface GetPlanSubListCallBack{
        void getPlanSubListSuccess(List<WorkContentDicResponse.Data.DataBean> list);
        void getPlanSubListFail(String message);
    }

    public static void getPlanSubList(int pageIndex,GetPlanSubListCallBack callBack){
        // Sends only pageIndex and page size 10, to getPlanSubListHigh when tab_selected is 0 and
        // getPlanSubList otherwise. Code 2000 always yields a non-null list. Code 2100 is not
        // special here and goes to the failure branch, unlike getWorkRecordList.
        Map<String,Object> map = new HashMap<>();
        map.put("pageIndex", pageIndex);
        map.put("pageSize", 10);
        Call<WorkContentDicResponse> planSubList =null;
        if(Constant.tab_selected==0){
         planSubList = UpoApplication.getInstance().getEngine().getPlanSubListHigh(JsonUtil.getBody2(map));
        }else{
            planSubList = UpoApplication.getInstance().getEngine().getPlanSubList(JsonUtil.getBody2(map));
        }
        planSubList.enqueue(new Callback<WorkContentDicResponse>() {
            @Override
            public void onResponse(Call<WorkContentDicResponse> call, Response<WorkContentDicResponse> response) {
                if (response.isSuccessful()) {
                    WorkContentDicResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<WorkContentDicResponse.Data.DataBean> list = new ArrayList<>();
                            if (body.getData() != null) {
                                WorkContentDicResponse.Data data = body.getData();
                                List<WorkContentDicResponse.Data.DataBean> dataBeans = data.getList();

                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }
                            callBack.getPlanSubListSuccess(list);
                        } else {
                            callBack.getPlanSubListFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.getPlanSubListFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<WorkContentDicResponse> call, Throwable t) {
                callBack.getPlanSubListFail("获取数据失败");
            }
        });
    }

    public interface GetIntegrateDictionaryTreeCallback{
        void getIntegrateDictionaryTreeSuccess(List<PageProjectResponse.Data.DataBean> list);
        void getIntegrateDictionaryTreeFail(String message);
    }

    public static void getIntegrateDictionaryTree(GetIntegrateDictionaryTreeCallback callback){
        Map<String,Object> map = new HashMap<>();
        // The dictionary code depends on tab_selected: "maintain_all_workProjgy" for 0,
        // "maintain_all_workProj" otherwise. Both go to the same getIntegrateDictionaryTree
        // endpoint.
        if(Constant.tab_selected==0){
            map.put("code", "maintain_all_workProjgy");
        }else{
            map.put("code", "maintain_all_workProj");
        }
        UpoApplication.getInstance().getEngine().getIntegrateDictionaryTree(JsonUtil.getBody2(map)).enqueue(new Callback<PageProjectResponse>() {
            @Override
            public void onResponse(Call<PageProjectResponse> call, Response<PageProjectResponse> response) {
                if (response.isSuccessful()) {
                    PageProjectResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            // On 2000 the listener always gets a non-null list, empty when data or
                            // its list is missing.
                            List<PageProjectResponse.Data.DataBean> list = new ArrayList<>();
                            if (body.getData() != null) {
                                PageProjectResponse.Data data = body.getData();
                                List<PageProjectResponse.Data.DataBean> dataBeans = data.getList();
                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }
                            callback.getIntegrateDictionaryTreeSuccess(list);
                        } else {
                            callback.getIntegrateDictionaryTreeFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callback.getIntegrateDictionaryTreeFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<PageProjectResponse> call, Throwable t) {
                callback.getIntegrateDictionaryTreeFail("获取数据失败");
            }
        });
    }

    public interface GetWeatherForeCastCallBack{
        void getWeatherForeCastSuccess(List<WeatherForeCaseResponse.Data.DataBean> list);
        void getWeatherForeCastFail(String message);
    }

    public void getWeatherForeCastList(Map<String,Object> map,GetWeatherForeCastCallBack callBack){
        // The map goes to the engine as it is, not through JsonUtil.getBody2, so how it is sent
        // depends on that engine method's declaration. On 2000 the listener gets a non-null list,
        // and every failure path falls back to "获取数据失败".
        UpoApplication.getInstance().getEngine().getWeatherForeCastList(map).enqueue(new Callback<WeatherForeCaseResponse>() {
            @Override
            public void onResponse(Call<WeatherForeCaseResponse> call,
                                   Response<WeatherForeCaseResponse> response) {
                if (response.isSuccessful()) {
                    WeatherForeCaseResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<WeatherForeCaseResponse.Data.DataBean> list = new ArrayList<>();
                            if (body.getData() != null) {
                                WeatherForeCaseResponse.Data data = body.getData();
                                List<WeatherForeCaseResponse.Data.DataBean> dataBeans = data.getList();
                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }
                            callBack.getWeatherForeCastSuccess(list);
                        } else {
                            callBack.getWeatherForeCastFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.getWeatherForeCastFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<WeatherForeCaseResponse> call, Throwable t) {
                callBack.getWeatherForeCastFail("获取数据失败");
            }
        });
    }

    public interface GethighwaybureauCallback{
        void GethighwaybureauSuccess(List<HighwaybureauResponse.Data.DataBean> list);
        void GethighwaybureauFail(String message);
    }

    public void gethighwaybureau(
        GethighwaybureauCallback callBack){
        // Sends a fresh empty HashMap. On 2000 the listener gets a non-null list, empty when data
        // or its list is missing, and refusals pass resultMsg or "获取数据失败".
        UpoApplication.getInstance().getEngine().gethighwaybureau(new HashMap<>()).enqueue(new Callback<HighwaybureauResponse>() {
            @Override
            public void onResponse(Call<HighwaybureauResponse> call,Response<HighwaybureauResponse> response) {
                if (response.isSuccessful()) {
                    HighwaybureauResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            List<HighwaybureauResponse.Data.DataBean> list = new ArrayList<>();
                            if (body.getData() != null) {
                                HighwaybureauResponse.Data data = body.getData();
                                List<HighwaybureauResponse.Data.DataBean> dataBeans = data.getList();
                                if (dataBeans != null) {
                                    list.addAll(dataBeans);
                                }
                            }
                            callBack.GethighwaybureauSuccess(list);
                        } else {
                            callBack.GethighwaybureauFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.GethighwaybureauFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<HighwaybureauResponse> call, Throwable t) {
                callBack.GethighwaybureauFail("获取数据失败");
            }
        });
    }

    public void jsamapDataGetroutes(
            Map<String,Object> map,
            GethighwaybureauCallback callBack){
        // Posts the map to jsamapDataGetroutes and reports through GethighwaybureauCallback. A
        // code other than 2000 passes resultMsg or "获取数据失败", and null bodies and transport
        // failures report "获取数据失败".
        UpoApplication.getInstance().getEngine().jsamapDataGetroutes(JsonUtil.getBody2(map)).enqueue(new Callback<RouteResponse>() {
            @Override
            public void onResponse(Call<RouteResponse> call,retrofit2.Response<RouteResponse> response) {
                if (response.isSuccessful()) {
                    RouteResponse body = response.body();
                    if (body != null) {
                        if (body.getResultCode() == 2000) {
                            // On 2000 the listener receives this list, which is empty whatever the
                            // reply holds.
                            List<HighwaybureauResponse.Data.DataBean> list = new ArrayList<>();
                            if (body.getData() != null) {
                                body.getData();
                            }
                            callBack.GethighwaybureauSuccess(list);
                        } else {
                            callBack.GethighwaybureauFail(TextUtils.isEmpty(body.getResultMsg())?"获取数据失败":body.getResultMsg());
                        }
                    } else {
                        callBack.GethighwaybureauFail("获取数据失败");
                    }
                }
            }
            @Override
            public void onFailure(Call<RouteResponse> call, Throwable t) {
                callBack.GethighwaybureauFail("获取数据失败");
            }
        });
    }

    /*--------------------回调接口--------------------*/
    public interface TotalCountCallBack {
        /**
         * The bean is the reply body itself, passed only for code 2000.
         */
        void totalCountSuccess(TotalCountBean bean);
        /**
         * Carries no reason; it fires for codes other than 2000 and 2002 and for transport
         * failures.
         */
        void totalCountFail();
    }

    public interface GetAndroidDitiCallback {
        /**
         * On success the list is never null; empty lists are possible.
         */
        void getAndroidDitiSuccess(List<PreliminaryReportResponse.Data.ListBean> list);
        void getAndroidDitiFail(String message);
    }

    public interface GetXunChaJiLuListCallBack {
        /**
         * pageIndex is the page the request asked for, passed back unchanged on both outcomes, so
         * a late reply can be matched to its page.
         */
        void getListSuccess(int pageIndex, List<PatrolBean> list);
        void getListFail(int pageIndex, String message);
    }

    public interface GetZuoYeYanListCallBack {
        /**
         * pageIndex is echoed from the request. Success comes only when the reply holds a non-null
         * list.
         */
        void getListSuccess(int pageIndex, List<TaskAcceptanceSheetResponse.ZYYSBean> list);
        void getListFail(int pageIndex, String message);
    }

    public interface GetZhengGaiTongZhiDanListCallBack {
        /**
         * Success can carry an empty list, for code 2000 with no rows or for code 2100.
         */
        void getListSuccess(int pageIndex, List<RectifyNotifyResponse.ZGTZBean> list);
        void getListFail(int pageIndex, String message);
    }

    public interface GetYanShouShenQingCallBack {
        /**
         * pageIndex is the index argument given to getYanShouShenQing, not a value read from the
         * request map.
         */
        void getListSuccess(int pageIndex, List<AcceptanceCheckApplyListBean.DataBean.ListBean> list);
        void getListFail(int pageIndex, String message);
    }

    public interface GetYingJiChuBaoListCallBack {
        /**
         * pageIndex is the Integer stored under "pageIndex" in the request map.
         */
        void getYingJiChuBaoListSuccess(int pageIndex, List<EmergencyPreliminaryReportResponse.DataBean.ListBean> list);
        void getYingJiChuBaoListFail(int pageIndex, String message);
    }

    public interface GetYuJingFanKuiListCallBack {
        void getYuJingFanKuiListSuccess(int pageIndex, List<EarlyWarningFeedbackResponse.DataBean.ListBean> list);
        void getYuJingFanKuiListFail(int pageIndex, String message);
    }

    public interface GetYingJiFanKuiListCallBack {
        void getYingJiFanKuiListSuccess(int pageIndex, List<EmergencyFeedbackResponse.DataBean.ListBean> list);
        void getYingJiFanKuiListFail(int pageIndex, String message);
    }

    public interface GetYingJiFanKuiXinWenListCallBack {
        void getYingJiFanKuiXinWenListSuccess(int pageIndex, List<EmergencyPublishNewsResponse.DataBean.ListBean> list);
        void getYingJiFanKuiXinWenListFail(int pageIndex, String message);
    }

    public interface GetYingJiFanKuiTongZhiListCallBack {
        void getYingJiFanKuiTongZhiListSuccess(int pageIndex, List<EmergencyPublishNotifyResponse.DataBean.ListBean> list);
        void getYingJiFanKuiTongZhiListFail(int pageIndex, String message);
    }

    public interface AddXinZengYingJiChuBaoCallBack {
        /**
         * Success carries no server message; failure gets resultMsg or a fixed fallback.
         */
        void addXinZengYingJiChuBaoSuccess();
        void addXinZengYingJiChuBaoFail(String message);
    }

    public interface AddXinZengYuJingFanKuiCallBack {
        /**
         * Its failure fallbacks are "暂无数据" and "获取数据失败".
         */
        void addXinZengYuJingFanKuiSuccess();
        void addXinZengYuJingFanKuiFail(String message);
    }

    public interface AddXinZengYingJiFanKuiCallBack {
        void addXinZengYingJiFanKuiSuccess();
        void addXinZengYingJiFanKuiFail(String message);
    }

    public interface AddXinZengXinWenCallBack {
        void addXinZengXinWenSuccess();
        void addXinZengXinWenFail(String message);
    }

    public interface AddXinZengTongZhiCallBack {
        void addXinZengTongZhiSuccess();
        void addXinZengTongZhiFail(String message);
    }

    public interface CreateAnQuanQuBuSheCallBack {
        /**
         * Success receives the fixed text "创建成功", not the server's resultMsg.
         */
        void createAnQuanQuBuSheSuccess(String message);
        void createAnQuanQuBuSheFail(String message);
    }

    public interface CreateWeiXiuShangBaoCallBack {
        /**
         * Success receives the fixed text "上报成功", not the server's resultMsg.
         */
        void createWeiXiuShangBaoSuccess(String message);
        void createWeiXiuShangBaoFail(String message);
    }
}
