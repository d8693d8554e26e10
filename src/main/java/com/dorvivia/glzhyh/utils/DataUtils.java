/*
 * Static helpers for one app's screens. They measure the distance between two map fixes, split a
 * '|'-separated string into stake rows, and build fixed label/content rows and sample locus data.
 * They also clean text for display, show or hide a start/end pair in a layout, open the video
 * player, and grab a thumbnail frame from a video. Each method stands alone and keeps no state.
 * The detail builders all return rows keyed "describe" and "content", the same two keys putData
 * writes.
 */
package com.dorvivia.glzhyh.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.dorvivia.glzhyh.R;
import com.dorvivia.glzhyh.activity.PlayVideoActivity;
import com.dorvivia.glzhyh.entity.req.LocusList;
import com.dorvivia.glzhyh.entity.req.StakeList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * description 数据处理
 */
public class DataUtils {

    /**
     * 根据经纬度计算距离
     * @param mLocation1
     * @param mLocation2
     * @return
     */
    public static Double getDistance(BDLocation mLocation1,BDLocation mLocation2){
        // Both fixes must be non-null; latitudes and longitudes are turned into radians before the
        // trigonometry below.
        double radLat1 = rad(mLocation1.getLatitude());
        double radLat2 = rad(mLocation2.getLatitude());

        double radLon1 = rad(mLocation1.getLongitude());
        double radLon2 = rad(mLocation2.getLongitude());

        //地球半径
        double r = 6378.137;

        // Spherical law of cosines on a sphere of radius r km, so distance is in kilometres. The
        // acos argument is capped at 1 so floating error for two identical points still gives 0.
        double distance = Math.acos(Math.min(1.0, Math.sin(radLat1)*Math.sin(radLat2)+Math.cos(radLat1)*Math.cos(radLat2)*Math.cos(radLon2-radLon1)))*r;
        // The result is always in metres, not kilometres. Below 1 km it is returned unrounded;
        // from 1 km up it is rounded to two decimals, e.g. 1.234567 km becomes 1234.567 and then
        // 1234.57.
        if(distance < 1){
            return distance*1000;
        }else{
            // String.format uses Locale.US so the text always has a decimal point that
            // Double.valueOf can parse.
            return Double.valueOf(String.format(Locale.US, "%.2f",distance * 1000));
        }
    }

    //角度转弧度
    private static double rad(double reg){
        // Degrees to radians, e.g. 180 becomes Math.PI.
        return reg * (Math.PI / 180);
    }



        /**
         * The input must not be null; an empty string gives an empty list. With '|' the ids are
         * zero-based indexes, e.g. "a|b" gives ids "0" and "1". Without '|' the single row gets id
         * "1". String.split drops trailing empty parts, so "a|b|" yields two rows, while "|a"
         * yields a first row with an empty name.
         */
        public static List<StakeList> getData2(String guiji ){

            List<StakeList> list2=new ArrayList<>();
            if( ! ("".equals(guiji))){
                if (guiji.contains("|")) {
                    String[] aaa = guiji.split("\\|");
                    for (int i = 0; i < aaa.length; i++) {
                        String name=aaa[i];
                        StakeList mStakeList = new StakeList();
                        mStakeList.setStakeId(""+i);
                        mStakeList.setStakeName(name);
                        list2.add(mStakeList);
                    }
                } else {
                    StakeList mStakeList = new StakeList();
                    mStakeList.setStakeId("1");
                    mStakeList.setStakeName(guiji);
                    list2.add(mStakeList);
                }
            }
            return list2;
        }



    /**
     * Builds a fixed list of three stakes with ids "1" to "3" that all carry the same coordinate
     * text.
     */
    public static List<StakeList> getData2(){

       StakeList mStakeList=new StakeList();
        mStakeList.setStakeId("1");
        mStakeList.setStakeName("104.69449849600005 ,35.49098445900002");

         StakeList mStakeList2=new StakeList();
        mStakeList2.setStakeId("2");
        mStakeList2.setStakeName("104.69449849600005 ,35.49098445900002");

        StakeList mStakeList3=new StakeList();
        mStakeList3.setStakeId("3");
        mStakeList3.setStakeName("104.69449849600005 ,35.49098445900002");

        List<StakeList> list2=new ArrayList<>();
        list2.add(mStakeList);
        list2.add(mStakeList2);
        list2.add(mStakeList3);
        return list2;
    }


    /**
     * Wraps the same three fixed stakes in a single LocusList with an empty record number.
     */
    public static List<LocusList> getData(){

        List<LocusList> list=new ArrayList<>();


        StakeList mStakeList=new StakeList();
        mStakeList.setStakeId("1");
        mStakeList.setStakeName("104.69449849600005 ,35.49098445900002");

         StakeList mStakeList2=new StakeList();
        mStakeList2.setStakeId("2");
        mStakeList2.setStakeName("104.69449849600005 ,35.49098445900002");

        StakeList mStakeList3=new StakeList();
        mStakeList3.setStakeId("3");
        mStakeList3.setStakeName("104.69449849600005 ,35.49098445900002");

        List<StakeList> list2=new ArrayList<>();
        list2.add(mStakeList);
        list2.add(mStakeList2);
        list2.add(mStakeList3);

        LocusList mLocusList = new LocusList();
        // Start and end are read by two separate clock calls, so they can differ by a second if
        // the clock ticks between them.
        mLocusList.setInspectionEndTime(DateUtil.getCurrentTime2());
        mLocusList.setInspectionStartTime(DateUtil.getCurrentTime2());
        mLocusList.setInspectRecordNumber("");
        mLocusList.setStakeList(list2);
        list.add(mLocusList);

        return list;
    }



    /**
     * A new, empty, mutable map on each call, so callers can fill it without affecting each other.
     */
    public static Map<String, String> getMap() {
        Map<String, String> map = new HashMap<>();
        return map;
    }

    /**
     * Makes one detail row under the same "describe"/"content" keys that the builders below use.
     */
    public static Map<String, String> putData(String tex1, String text2) {
        Map<String, String> map = new HashMap<>();
        map.put("describe", tex1);
        map.put("content", text2);
        return map;
    }

    /**
     * Seven fixed rows, added in display order; each row is its own map holding a label and a
     * sample value.
     */
    public static List<HashMap<String, String>> getMapData() {
        List<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("describe", "路线编码：");
        map1.put("content", "acacascas");

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("describe", "行车方向：");
        map2.put("content", "1111111");

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("describe", "巡检类型：");
        map3.put("content", "核准工地");

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("describe", "巡检开始：");
        map4.put("content", "2019-05-13 12:30");

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("describe", "巡检结束：");
        map5.put("content", "2019-05-13 12:30");

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("describe", "起点桩号：");
        map6.put("content", "44444");

        HashMap<String, String> map7 = new HashMap<>();
        map7.put("describe", "终点桩号：");
        map7.put("content", "已开工");

        data.add(map1);
        data.add(map2);
        data.add(map3);
        data.add(map4);
        data.add(map5);
        data.add(map6);
        data.add(map7);

        return data;
    }

    /**
     * 巡查详情数据
     *
     * @return
     */
    public static List<HashMap<String, String>> getXSMapData() {
        // Same row shape as getMapData, with seven fixed inspection-detail rows.
        List<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("describe", "巡查单号：");
        map1.put("content", "0000001");

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("describe", "填报单位：");
        map2.put("content", "兰州道路管理局");

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("describe", "巡查日期：");
        map3.put("content", "2019-05-13");

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("describe", "作业时限：");
        map4.put("content", "2019-05-13 12:30");

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("describe", "截止日期：");
        map5.put("content", "2019-05-14");

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("describe", "路       线：");
        map6.put("content", "白家沟路");

        HashMap<String, String> map7 = new HashMap<>();
        map7.put("describe", "病害名称：");
        map7.put("content", "超载压力大");
        data.add(map1);
        data.add(map2);
        data.add(map3);
        data.add(map4);
        data.add(map5);
        data.add(map6);
        data.add(map7);

        return data;
    }

    /**
     * 预警详情数据
     *
     * @return
     */
    public static List<HashMap<String, String>> getYJMapData() {
        // Seven fixed warning-detail rows in the same "describe"/"content" shape.
        List<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("describe", "工程名称：");
        map1.put("content", "白家沟大桥");

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("describe", "工  程  ID：");
        map2.put("content", "0000001");

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("describe", "数据记录：");
        map3.put("content", "0000000111111");

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("describe", "预警状态：");
        map4.put("content", "红色预警");

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("describe", "每日概述：");
        map5.put("content", "超载压力大");

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("describe", "上  报 人：");
        map6.put("content", "中华帝君");

        HashMap<String, String> map7 = new HashMap<>();
        map7.put("describe", "上报时间：");
        map7.put("content", "2019-05-13 12:30");
        data.add(map1);
        data.add(map2);
        data.add(map3);
        data.add(map4);
        data.add(map5);
        data.add(map6);
        data.add(map7);

        return data;
    }

    /**
     * 养护详情数据
     *
     * @return
     */
    public static List<HashMap<String, String>> getYHMapData() {
        // Seven fixed maintenance-detail rows; the two construction-date rows carry empty content.
        List<HashMap<String, String>> data = new ArrayList<>();
        HashMap<String, String> map1 = new HashMap<>();
        map1.put("describe", "验收单编码：");
        map1.put("content", "通知单编码");

        HashMap<String, String> map2 = new HashMap<>();
        map2.put("describe", "工  程  ID：");
        map2.put("content", "0000001");

        HashMap<String, String> map3 = new HashMap<>();
        map3.put("describe", "养护单位：");
        map3.put("content", "0000000111111");

        HashMap<String, String> map4 = new HashMap<>();
        map4.put("describe", "维修保养单位：");
        map4.put("content", "红色预警");

        HashMap<String, String> map5 = new HashMap<>();
        map5.put("describe", "施工开始日期：");
        map5.put("content", "");

        HashMap<String, String> map6 = new HashMap<>();
        map6.put("describe", "施工结束日期");
        map6.put("content", "");

        HashMap<String, String> map7 = new HashMap<>();
        map7.put("describe", "施工负责人：");
        map7.put("content", "2019-05-13 12:30");
        data.add(map1);
        data.add(map2);
        data.add(map3);
        data.add(map4);
        data.add(map5);
        data.add(map6);
        data.add(map7);

        return data;
    }

    public static String getContent(String content){
        // Null, empty and the literal text "null" all become "", so a missing server value never
        // shows as the word null.
        if(TextUtils.isEmpty(content) || content.equals("null")){
            return "";
        }else{
            return content;
        }
    }

    /**
     * All three views must be non-null even when the layout ends up hidden.
     */
    public static void setTime(LinearLayout layout_high_speed, TextView start_time, TextView end_time, String inspectTime){
        if(TextUtils.isEmpty(inspectTime)){
            layout_high_speed.setVisibility(View.GONE);
        }else{
            String[]  str;
            // A '-' takes priority over ',' as the separator, so "K1,K2-K3" splits into "K1,K2"
            // and "K3".
            if(inspectTime.contains("-")){
                str = inspectTime.split("-");
            }else{
                str = inspectTime.split(",");
            }
            // Only the first two parts are shown, e.g. "K10-K20" sets K10 and K20. Trailing empty
            // parts are dropped, so "K10-" gives one part and the layout is hidden.
            if(str.length <= 1){
                layout_high_speed.setVisibility(View.GONE);
            }else{
                start_time.setText(str[0]);
                end_time.setText(str[1]);
                layout_high_speed.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 播放视频
     * @param activity
     * @param url
     */
    public static void playVideo(Activity activity,String url){
        // The url is passed under the key "url", together with the player's local type flag, for
        // PlayVideoActivity to read.
        Intent mIntent = new Intent(activity, PlayVideoActivity.class);
        mIntent.putExtra("url",url);
        mIntent.putExtra("type",PlayVideoActivity.local);
        activity.startActivity(mIntent);
        // Android applies the transition only when it is called right after startActivity, so it
        // must stay after that call.
        activity.overridePendingTransition(R.anim.anim_pop_in,
                R.anim.anim_pop_out);
    }


    /**
     * Returns null if the source can't be opened or the frame can't be read; the exception is
     * logged and swallowed. The type must not be null.
     */
    public static Bitmap getVideoThumb(String path, String type) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        Log.e("sxl", "path= " + path);
        try {
            if (type.equals("InterNet")) {  // 在互联网状态下
                // The (String, Map) overload is the one meant for network URLs; an empty header
                // table is passed.
                media.setDataSource(path, new Hashtable<String, String>());
            } else {// 本地状态 SD,assets,资源
                media.setDataSource(path);
            }
            // With no time given, the retriever returns a representative frame, which
            // MyPicCompare.comp then processes.
            bitmap = new MyPicCompare().comp(media.getFrameAtTime());
            Log.e("sxl","正常执行");
        } catch (Exception e) {
            Log.e("sxl","抛异常");
            e.printStackTrace();
        } finally {
            if (media != null) {
                try {
                    // Always releases the native retriever, whether or not a frame was read.
                    media.release();
                } catch (Exception ex) {
                    // release() declares IOException on newer SDKs.
                    ex.printStackTrace();
                }
            }
        }
        return  bitmap;
    }


}
