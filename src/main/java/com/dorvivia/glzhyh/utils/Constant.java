/*
 * Holds process-wide settings and shared state: base addresses for the API and pictures, map layer
 * service paths, string separators, local storage folders, selection limits, and lists and maps
 * that any screen can fill or read. Many fields are public static and non-final, so a change made
 * anywhere is seen everywhere. The collections are single shared instances, never copied.
 */
package com.dorvivia.glzhyh.utils;

import android.os.Environment;

import com.dorvivia.glzhyh.entity.resp.ProjectLibraryBean;
import com.dorvivia.glzhyh.entity.resp.RepairRecordBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Constant {

    /**
     * Not final, so the API base can be replaced at runtime and every later reader sees the new
     * value.
     */
    public static String URL = "http://203.0.113.103:5002/api/";
    public static final String PIC_ADDRESS = "http:/203.0.113.103:5003/";

    /**
     * Not final, unlike PIC_ADDRESS, so it can be repointed at runtime.
     */
    public static String PIC_ADDRESS2 = "http://203.0.113.103:5003/";
    public static final String URL_PIC = "http://preview.example:8015";

    public static final String GROUP_NAME = "facepass";
    //地图服务路径
    public static final String mapServer = "http://203.0.113.86:8090/";
    //全国省界
    public static final String mapServer_china = "http://203.0.113.86:8090/iserver/services/map-china/rest/maps/省界_region@china";
    public static final String mapServer_40china = "http://203.0.113.86:8090/iserver/services/map-china/rest/maps/%E7%9C%81%E7%95%8C_region%40china";

    //底图服务路径
    public static final String mapServer_baseMap = "http://203.0.113.86:8090/iserver/services/map-baseMap/rest/maps/baseMap";
    //高速地图服务路径
    public static final String mapServer_gaosu = "http://203.0.113.86:8090/iserver/services/map-gansuGaosu/rest/maps/gaosuLine@gansuGaosu";
    //国道地图服务路径
    public static final String mapServer_guodao = "http://203.0.113.86:8090/iserver/services/map-gansuGuodao/rest/maps/guodaoLine@gansuGuodao";
    //桥地图服务路径
    public static final String mapServer_qiao = "http://203.0.113.86:8090/iserver/services/map-gansuQiao/rest/maps/qiao@gansuQiao";
    //省道地图服务路径
    public static final String mapServer_shengdao = "http://203.0.113.86:8090/iserver/services/map-gansuShengdao/rest/maps/shengdaoLine@gansuShengdao";
    //隧道地图服务路径
    public static final String mapServer_suidao = "http://203.0.113.86:8090/iserver/services/map-gansuSuidao/rest/maps/suidao@gansuSuidao";
    //县道地图服务路径
    public static final String mapServer_xiandao = "http://203.0.113.86:8090/iserver/services/map-gansuXiandao/rest/maps/县道_L@gansuXiandao";
    //乡道地图服务路径
    public static final String mapServer_xiangdao = "http://203.0.113.86:8090/iserver/services/map-gansuXiangdao/rest/maps/乡镇村道_L@gansuXiangdao";
    //甘肃区域地图服务路径
    public static final String mapServer_gansuArea = "http://203.0.113.86:8090/iserver/services/map-gansuArea/rest/maps/Gansu@gansuArea";

    /**
     * Plain separator strings; SPLIT has no regex metacharacters, so String.split matches it
     * literally.
     */
    public static String pexfix = ",";
    public static String SPLIT = "#@@#@@#";

    /**
     * Computed once at class load; the File's path is joined as text, and every folder ends in a
     * slash so a file name can be appended directly.
     */
    public static final String DIR_WORK = Environment.getExternalStorageDirectory() + "/ABFacePass/";
    public static final String DIR_PICTURE = DIR_WORK + "pic/";
    public static final String DIR_DATABASE = DIR_WORK + "database/";
    public static final String DIR_LOCAL_PIC = DIR_WORK + "localpic/";

    public static final int HEAD_BORD_WIDTH = 15;
    /**
     * Upper bounds on picture selection, 6 in general and 3 for comments.
     */
    public static final int MAX_SELECT_PICTURE = 6;
    public static final int MAX_SELECT_PICTURE_COMMENT = 3;
    public static final int MAX_SELECT_DEST_CITYS = 5;

    /**
     * Start empty rather than null, so readers can iterate them at once unless a field is
     * reassigned.
     */
    public static List<ProjectLibraryBean.DataBean.ListBean.MinorListBean> gcsbList = new ArrayList<>();
    public static List<RepairRecordBean.DataBean.ListBean> yssqList = new ArrayList<>();


    public static String acceptance_check_notify = "shenheyanshoushenqing";
    public static String acceptance_check_apply_record = "yanshoushenqingjilu";

    /**
     * A missing key returns null from get, so unboxing the result straight to boolean throws
     * NullPointerException.
     */
    public static Map<String, Boolean> userPrivilegesMap = new HashMap<>();
    public static Map<String, String> gsCityMap = new HashMap<>();


    /**
     * Starts at 0 and, being static and non-final, holds one value shared across the whole
     * process.
     */
    public static int tab_selected = 0;


}
