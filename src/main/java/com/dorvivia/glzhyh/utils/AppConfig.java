/*
 * Holds the server endpoint strings and the request and result codes used between screens. Each
 * endpoint writes out the same root as ADDRESS in full instead of building on it, so moving the
 * server means changing every string. The codes are public static but not final. Any class can
 * reassign them, and they are not compile-time constants, so they cannot be used as switch case
 * labels.
 */
package com.dorvivia.glzhyh.utils;

public class AppConfig {
    /**
     * Root that every endpoint below starts with.
     */
    public static final String ADDRESS = "http://203.0.113.5/pmms";
    /**
     * Login check; OUTLOGIN and CHANGEPWD sit under the same login and systemTool paths.
     */
    public static final String LOGIN = "http://203.0.113.5/pmms/app/v1/login/check";
    public static final String OUTLOGIN = "http://203.0.113.5/pmms/app/v1/login/exit";// 退出登录
    public static final String CHANGEPWD = "http://203.0.113.5/pmms/app/v1/systemTool/changePassword";//修改密码

    /**
     * Home data for the header and the function choices.
     */
    public static final String HOME = "http://203.0.113.5/pmms/app/v1/index/home";//首页首部、riu、功能选择
    public static final String NOTICE = "http://203.0.113.5/pmms/app/v1/systemTool/GetNotic";//公告

    /**
     * Damage inspection group; the entries that follow fetch one record and the pick lists for
     * receiving unit, disease form, lane position and receiver.
     */
    public static final String DAMAGEINSPECTION = "http://203.0.113.5/pmms/app/v1/damageInspection/GetDamageInspectionList";//损坏巡查列表
    public static final String DAMAGEINSPECTION_DETAIL = "http://203.0.113.5/pmms/app/v1/damageInspection/GetSingleDamageInspection";//损坏巡查详情
    public static final String DAMAGEINSPECTION_DETAIL_DEPARTMENTNAME = "http://203.0.113.5/pmms/app/v1/damageInspection/GetReceiveDepartment";//接收单位
    public static final String DAMAGEINSPECTION_DETAIL_DISEASEFORM = "http://203.0.113.5/pmms/app/v1/damageInspection/GetDiseaseFormList";//病害形式
    public static final String DAMAGEINSPECTION_DETAIL_LANDPOSITION = "http://203.0.113.5/pmms/app/v1/damageInspection/GetLanePositionList";//车道位置
    public static final String DAMAGEINSPECTION_DETAIL_USER = "http://203.0.113.5/pmms/app/v1/damageInspection/GetReceiveReceiveUser";//接收人
    /**
     * A draft is created here, then saved or submitted through KEEP_SUBMIT_DRAFTS, or removed
     * through DELETE_DRAFTS.
     */
    public static final String ADD_DRAFTS = "http://203.0.113.5/pmms/app/v1/damageInspection/AddDamageInspection";//新增草稿
    public static final String KEEP_SUBMIT_DRAFTS = "http://203.0.113.5/pmms/app/v1/damageInspection/SaveDamageInspection";//保存和提交草稿
    public static final String DELETE_DRAFTS = "http://203.0.113.5/pmms/app/v1/damageInspection/DeleteDamageInspection";//删除草稿

    /*****************************************************保养通知单***************************************************/
    public static final String MAINNOTICECONTENT = "http://203.0.113.5/pmms/app/v1/dmMaintentanceNotice/QueryData";//保养通知单列表
    /**
     * Detail and submit share the dmMaintentanceNotice path with the list query.
     */
    public static final String MAINNOTICECONTENT_DETAIL = "http://203.0.113.5/pmms/app/v1/dmMaintentanceNotice/Detail";//保养通知单详情
    public static final String MAINNOTICECONTENT_SUBMIT = "http://203.0.113.5/pmms/app/v1/dmMaintentanceNotice/addMaintentanceRecord";//保养通知单提交

    /*****************************************************养护记录单***************************************************/
    public static final String MAINRECORDCONTENT = "http://203.0.113.5/pmms/app/v1/dmMaintentanceRecord/QueryMaintentanceRecordPage";//保养记录单列表
    /**
     * Both save-for-later and submit go to the one SaveMaintentanceRecord endpoint.
     */
    public static final String MAINRECORDCONTENT_DETAIL = "http://203.0.113.5/pmms/app/v1/dmMaintentanceRecord/GetMaintentanceRecordDetail";//保养记录单详情
    public static final String MAINRECORDCONTENT_DETAIL_KEEP = "http://203.0.113.5/pmms/app/v1/dmMaintentanceRecord/SaveMaintentanceRecord"; //保养记录单暂存/提交
    public static final String MAINRECORDCONTENT_DETAIL_MEASURE = "http://203.0.113.5/pmms/app/v1/dmMaintentanceRecord/getMaintentanceMeasure"; //措施
    public static final String MAINRECORDCONTENT_DETAIL_REGIST = "http://203.0.113.5/pmms/app/v1/dmMaintentanceRecord/SecurityRegister"; //登记
    /*****************************************************养护验收通知单***************************************************/
    public static final String ACCEPTANCENOTICE = "http://203.0.113.5/pmms/app/v1/dmAcceptanceNotice/QueryData";//养护验收通知单列表
    /**
     * Acceptance notice detail; the next two reschedule or return the notice, or start the
     * acceptance.
     */
    public static final String ACCEPTANCENOTICE_DETAIL = "http://203.0.113.5/pmms/app/v1/dmAcceptanceNotice/Detail";//养护验收通知单详情
    /**
     * The same endpoint handles both a new date and a return.
     */
    public static final String ACCEPTANCENOTICE_DETAIL_CHANGETIME = "http://203.0.113.5/pmms/app/v1/dmAcceptanceNotice/ReconstructAcceptanceDate";//养护验收重新安排时间/退回
    public static final String ACCEPTANCENOTICE_DETAIL_SUBMIT = "http://203.0.113.5/pmms/app/v1/dmAcceptanceNotice/StartAcceptance";//养护验收通开始验收


    /*****************************************************日常保养验收单***************************************************/
    public static final String MAINACCEPTANCEN = "http://203.0.113.5/pmms/app/v1/dmMaintentanceAcceptance/QueryData";//日常保养验收单列表
    /**
     * Save-for-later and submit both use MAINACCEPTANCEN_DETAIL_KEEP.
     */
    public static final String MAINACCEPTANCEN_DETAIL = "http://203.0.113.5/pmms/app/v1/dmMaintentanceAcceptance/Detail";//日常保养验收单详情
    public static final String MAINACCEPTANCEN_DETAIL_KEEP = "http://203.0.113.5/pmms/app/v1/dmMaintentanceAcceptance/SaveMaintentanceAcceptance";//日常保养验收单暂存/提交

    /*****************************************************公共***************************************************/
    public static final String GETACCEPTANCENOTICEWORD = "http://203.0.113.5/pmms/app/v1/dmAcceptanceNotice/Export.json";//获取验收通知单word
    /**
     * Both export endpoints end in Export.json under their notice paths.
     */
    public static final String GETMAINTENTANCENOTICEWORD = "http://203.0.113.5/pmms/app/v1/dmMaintentanceNotice/Export.json";//获取保养通知单word
    /**
     * Latest app version, fetched from the server.
     */
    public static final String GETVERSION = "http://203.0.113.5/pmms/app/v1/appVersion/getLatestVer";//获取版本号
    /**
     * Map layer service address, fetched from the server.
     */
    public static final String MAPURL = "http://203.0.113.5/pmms/app/v1/systemTool/getServiceUrl";//地图图层
    public static final String SETTING = "http://203.0.113.5/pmms/app/v1/systemTool/GetSystemSet";//系统设置
    public static final String USERINFO = "http://203.0.113.5/pmms/app/v1/systemTool/GetUserMessage";//用户信息

    /*****************************************************巡查***************************************************/
    public static final String SECURE_CHECK = "http://203.0.113.5/pmms/app/v1/dmSecurityCheck/QuerySecurityCheckPage";//巡查记录
    /**
     * Security check detail and save share the dmSecurityCheck path with the list query.
     */
    public static final String SECURE_CHECK_DETAIL = "http://203.0.113.5/pmms/app/v1/dmSecurityCheck/GetSecurityCheckDetail";//巡查详情
    public static final String SECURE_CHECK_DETAIL_KEEP = "http://203.0.113.5/pmms/app/v1/dmSecurityCheck/SaveSecurityCheck";//提交巡查记录
    /*****************************************************图片***************************************************/
    public static final String SUBMIT_PIC = "http://203.0.113.5/pmms/app/v1/upload/file";//上传图片

    /*****************************************************地图***************************************************/
    public static final String STAKE = "http://203.0.113.5/pmms/app/v1/stake/stakeParam";//桩号参数


    /**
     * Name of the download package.
     */
    public static String DOWNLOAD_PACKAGE_NAME = "YHDownloader";

    /**
     * NOTNEEDREFRESH_REQUEST_CODE and REQUEST_CODE are both 0, so a result handler cannot tell
     * them apart by value alone.
     */
    public static int NOTNEEDREFRESH_REQUEST_CODE = 0;
    public static int REQUEST_CODE = 0;
    /**
     * A value of 1 equals Activity.RESULT_FIRST_USER and differs from RESULT_OK (-1) and
     * RESULT_CANCELED (0).
     */
    public static int RESULT_CODE = 1;

    /**
     * Camera codes use 20 to 22, kept clear of the 0 and 1 above.
     */
    public static int REQUEST_OPEN_CAMERA_CODE = 20;
    public static int RESULT_LOCATION_CAMERA_CODE = 21;
    /**
     * The RESULT names here use the same numeric space as the request codes.
     */
    public static int RESULT__CAMERA_CODE = 22;

    /**
     * Damage inspection add and detail requests take 23 and 24, the next values after the camera
     * codes.
     */
    public static int REQUEST_DAM_ADD = 23;
    public static int REQUEST_DAM_DETAIL = 24;

    /**
     * Refresh requests run on from 25 to 30, and EXIT takes 31, so each value in this block is
     * distinct.
     */
    public static int REQUEST_MAINNOTICE_NEED_FRESH = 25;//需要刷新
    public static int REQUEST_MAINRECORD_NEED_FRESH = 26;//需要刷新
    public static int REQUEST_SECURITYCHECK_NEED_FRESH = 27;//需要刷新
    public static int REQUEST_ACCEPATANCENOTICE_NEED_FRESH = 28;
    public static int REQUEST_MAINACCEPATANCENOTICE_NEED_FRESH = 29;
    public static int REQUEST_NOTICE_NEED_FRESH = 30;
    /**
     * EXIT continues the same numbering, so it cannot clash with a refresh code.
     */
    public static int EXIT = 31;


    /**
     * These three count down from 1000, so they stay clear of the 900-range permission codes.
     */
    public static int REQUEST_HOME_NEED_REFRESH = 1000;//需要刷新
    public static int REQUEST_BIGPIC_NEED_REFRESH = 999;//需要刷新
    public static int RESULT_BIGPIC_NEED_REFRESH = 998;//需要刷新

    /**
     * Every code here fits in 16 bits, which FragmentActivity requires of request codes.
     */
    public static int REQUEST_PERMISSION = 900; // 请求码：权限
    public static int REQUEST_PERMISSION_LOCATION = 901; // 请求码：权限，位置
    public static int REQUEST_PERMISSION_STORAAGE = 902; // 请求码：权限，存储
    /**
     * 905 skips 903, which SUPERMAP_CODE takes, and 904.
     */
    public static int REQUEST_PERMISSION_STORAAGE_ZHUANGHAO = 905; // 请求码：权限，桩号
    /**
     * 项目中提要SuperMap的返回码
     */
    public static int SUPERMAP_CODE = 903;
}
