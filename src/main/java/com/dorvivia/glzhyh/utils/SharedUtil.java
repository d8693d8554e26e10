/*
 * Persists the app's settings and cached objects in Android SharedPreferences, as static setter
 * and getter pairs that share one lazily opened "config" file. Most pairs pick one of two key
 * sets, a plain key or the same key with a "2" suffix, depending on Constant.tab_selected at the
 * moment of the call. A value written under one tab is therefore read back only while the same tab
 * value is selected. Lists and objects are stored as Gson JSON strings and rebuilt on read. The
 * login name, photo path and token live in their own preference files, so clear() leaves them in
 * place.
 */
package com.dorvivia.glzhyh.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.req.Inspection;
import com.dorvivia.glzhyh.entity.resp.AccperUser;
import com.dorvivia.glzhyh.entity.resp.OrganInfo;
import com.dorvivia.glzhyh.entity.resp.RouteCode;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class SharedUtil {


    /**
     * Cached handle to the "config" file. It is opened on demand by whichever method runs first
     * and is then shared by nearly every method here; clear() erases its contents.
     */
    private static SharedPreferences sp;
    /**
     * Handle to the separate "setLoginName" file, used only by the login name pair, so clear()
     * does not reach it.
     */
    private static SharedPreferences loginsp;

    //是否连续录像
    public static void setRecord(boolean myRecord){
        // Each method repeats this lazy open, so any method can be the first call. It needs
        // UpoApplication.getInstance() to already return the application.
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("setRecord", myRecord);
        // commit() writes to disk synchronously on the calling thread, so the value is persisted
        // before this method returns.
        editor.commit();
    }
    public static boolean isRecord(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        // Returns false when nothing has been stored yet.
        return sp.getBoolean("setRecord", false);
    }
    public static void setLoginName(String str){
        if (loginsp == null){
            loginsp = UpoApplication.getInstance().getSharedPreferences("setLoginName", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = loginsp.edit();
        editor.putString("name",str);
        editor.commit();
    }
    public static String getLoginName(){
        if (loginsp == null){
            loginsp = UpoApplication.getInstance().getSharedPreferences("setLoginName", Context.MODE_PRIVATE);
        }
        // Returns an empty string when no name has been saved.
        String name = loginsp.getString("name","");
        return name;
    }
    public static void setisRun(boolean myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        // Constant.tab_selected chooses the key: 0 uses "setisRun", any other value uses
        // "setisRun2". The same split runs through most of the methods below, giving each tab its
        // own state.
        if (Constant.tab_selected == 0){
            editor.putBoolean("setisRun", myRecord);
        }else {
            editor.putBoolean("setisRun2", myRecord);
        }
        editor.commit();
    }
    public static boolean isRun(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        boolean isRun;
        if (Constant.tab_selected == 0){
            isRun = sp.getBoolean("setisRun", false);
        }else {
            isRun = sp.getBoolean("setisRun2", false);
        }
        return isRun;
    }



    //起始桩号
    public static void setStartStake(String myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        int i = 0;
        try {
            // Strips ".0" before parsing an integer, so "12.0" becomes "12" and stores 12. A null
            // argument throws here, before anything is written.
            i = Integer.parseInt(myRecord.replace(".0",""));
        }catch (NumberFormatException e){
            // On a parse failure i stays 0, and 0 is still written, replacing any earlier value
            // for this tab.
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            editor.putInt("setStartStake", i);
        }else {
            editor.putInt("setStartStake2", i);
        }
        editor.commit();
    }
    public static int getStartStake(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        int startStake = 0;
        if (Constant.tab_selected == 0){
            // Yields 0 when no start stake has been saved for the current tab.
            startStake = sp.getInt("setStartStake", 0);
        }else {
            startStake = sp.getInt("setStartStake2", 0);
        }
        return startStake;
    }

    public static void setEndStake(String myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        int i = 0;
        try {
            // Parsed the same way as in setStartStake: "30.0" stores 30, and unparsable text
            // stores 0.
            i = Integer.parseInt(myRecord.replace(".0",""));
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            editor.putInt("setEndStake", i);
        }else {
            editor.putInt("setEndStake2", i);
        }
        editor.commit();
    }
    public static int getEndStake(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        int endStake = 0;
        if (Constant.tab_selected == 0){
            endStake = sp.getInt("setEndStake", 0);
        }else {
            endStake = sp.getInt("setEndStake2", 0);
        }
        return endStake;
    }




    //实时里程
    public static void setStartStakeIng(String myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        double i = 0.0;
        try {
            // The text is normalised through a double. "5" is stored as "5.0", and unparsable text
            // is stored as "0.0". A null argument throws NullPointerException, which this catch
            // does not handle.
            i = Double.parseDouble(myRecord);
        }catch (NumberFormatException e){
            e.printStackTrace();
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            editor.putString("setStartStakeIng", String.valueOf(i));
        }else {
            editor.putString("setStartStakeIng2", String.valueOf(i));
        }
        editor.commit();
    }
    public static String getStartStakeIng(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String startStake = "";
        if (Constant.tab_selected == 0){
            // Returns "" only if nothing was ever saved for this tab. Otherwise the result is a
            // string produced by String.valueOf(double).
            startStake = sp.getString("setStartStakeIng", "");
        }else {
            startStake = sp.getString("setStartStakeIng2", "");
        }
        return startStake;
    }

    //是否开始巡查
    public static void setisBegin(boolean myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            editor.putBoolean("beginxc", myRecord);
        }else {
            editor.putBoolean("beginxc2", myRecord);
        }
        editor.commit();
    }
    public static boolean isBegin(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        boolean beginxc;
        if (Constant.tab_selected == 0){
            beginxc = sp.getBoolean("beginxc", false);
        }else {
            beginxc = sp.getBoolean("beginxc2", false);
        }
        return beginxc;
    }

    //路线
    public static void setLuXian(String myRecord){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            editor.putString("luxian", myRecord);
        }else {
            editor.putString("luxian2", myRecord);
        }
        editor.commit();
    }
    public static String getLuXian(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String content;
        if (Constant.tab_selected == 0){
            // Returns an empty string when no route has been chosen for the current tab.
            content = sp.getString("luxian", "");
        }else {
            content = sp.getString("luxian2", "");
        }
        return content;
    }

    //保存巡查路段记录
    public static void storageRouteCodeList(List<RouteCode> mAccperUser) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        // The whole list becomes one JSON array string. It is not split per tab.
        String json = gson.toJson(mAccperUser); //将对象转换成json串，并保存起来
        editor.putString("storageRouteCodeList", json);
        editor.commit();
    }
    public static List<RouteCode> getRouteCodeList() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("storageRouteCodeList", null);

        List<RouteCode> list = new ArrayList<>();
        try {
            // Each array element is turned back into text and parsed on its own by Gson into a
            // RouteCode.
            JSONArray arr = new JSONArray(json);
            for (int i = 0 ; i < arr.length(); i++){
                String user = arr.get(i).toString();

                RouteCode accperUser = gson.fromJson(user,RouteCode.class); //将json串解析成对象
                list.add(accperUser);
            }
        } catch (Exception e) {
            // Any exception, including one from a missing or malformed stored string, discards
            // elements already parsed and yields an empty list rather than a partial one.
            list = new ArrayList<>();
        }
        return list;
    }



    //保存定位信息
    public static void storageBDLocation(BDLocation mAccperUser) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        // Gson serialises the location object's fields by reflection into a single string.
        String json = gson.toJson(mAccperUser); //将对象转换成json串，并保存起来
        editor.putString("BDLocation", json);
        editor.commit();
    }
    public static BDLocation getBDLocation() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("BDLocation", null);
        Type type = new TypeToken<BDLocation>() {
        }.getType();
        // When nothing is stored, json is null and Gson returns null, so callers must handle a
        // null location.
        BDLocation accperUser = gson.fromJson(json, type); //将json串解析成对象
        return accperUser;
    }


    //保存管辖内容
    public static void setGJ(String content){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (Constant.tab_selected == 0){
            // A null or empty argument is stored as "", so getGJ never sees a missing entry after
            // a write.
            editor.putString("setGJ", TextUtils.isEmpty(content) ? "" : content);
        }else {
            editor.putString("setGJ2", TextUtils.isEmpty(content) ? "" : content);
        }
        editor.commit();
    }
    public static String getGJ(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String content ;
        if (Constant.tab_selected == 0){
            content = sp.getString("setGJ", "");
        }else {
            content = sp.getString("setGJ2", "");
        }
        return content;
    }

    //保存巡查员列表
    public static void storageAccperUserList(List<AccperUser> mAccperUser) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        String json = gson.toJson(mAccperUser); //将对象转换成json串，并保存起来
        editor.putString("mAccperUserList", json);
        editor.commit();
    }
    public static List<AccperUser> getAccperUserList() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("mAccperUserList", null);

        List<AccperUser> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0 ; i < arr.length(); i++){
                String user = arr.get(i).toString();

                // Parsed element by element as in getRouteCodeList. Any failure yields an empty
                // list.
                AccperUser accperUser = gson.fromJson(user,AccperUser.class); //将json串解析成对象
                list.add(accperUser);
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }




    // 保存机构信息列表
    public static void storageOrganInfoList(List<OrganInfo> mOrganInfo) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        String json = gson.toJson(mOrganInfo); //将对象转换成json串，并保存起来
        editor.putString("mOrganInfoList", json);
        editor.commit();
    }
    public static List<OrganInfo> getOrganInfoList() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("mOrganInfoList", null);

        List<OrganInfo> list = new ArrayList<>();
        try {
            JSONArray arr = new JSONArray(json);
            for (int i = 0 ; i < arr.length(); i++){
                String user = arr.get(i).toString();

                // Same element-by-element parse. A bad entry anywhere empties the whole result.
                OrganInfo organInfo = gson.fromJson(user,OrganInfo.class); //将json串解析成对象
                list.add(organInfo);
            }
        } catch (Exception e) {
            list = new ArrayList<>();
        }
        return list;
    }






//  -------------------------- 保存巡查员类 ------------------------------------
    public static void storageAccperUser(AccperUser mAccperUser) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        String json = gson.toJson(mAccperUser); //将对象转换成json串，并保存起来
        editor.putString("mAccperUser", json);
        editor.commit();
    }
    public static AccperUser getAccperUser() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("mAccperUser", null);
        Type type = new TypeToken<AccperUser>() {
        }.getType();
        // Returns null if no user has been stored.
        AccperUser accperUser = gson.fromJson(json, type); //将json串解析成对象
        return accperUser;
    }

    //保存当前巡查路段
    public static void setLZBH(String content, int tab_sel){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        if (tab_sel == 0){
            editor.putString("lzbh", TextUtils.isEmpty(content) ? "" : content);
        }else {
            editor.putString("lzbh2", TextUtils.isEmpty(content) ? "" : content);
        }
        editor.commit();
    }
    public static String getLZBH(){
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        String con;
        if (Constant.tab_selected == 0){
            con = sp.getString("lzbh", "");
        }else {
            con = sp.getString("lzbh2", "");
        }
        return con;
    }


    // 保存机构信息
    public static void storageOrganInfo(OrganInfo mOrganInfo) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        String json = gson.toJson(mOrganInfo); //将对象转换成json串，并保存起来
        editor.putString("mOrganInfo", json);
        editor.commit();
    }
    public static OrganInfo getOrganInfo() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json = sp.getString("mOrganInfo", null);
        Type type = new TypeToken<OrganInfo>() {
        }.getType();
        // Returns null when no organisation has been stored.
        OrganInfo organInfo = gson.fromJson(json, type); //将json串解析成对象
        return organInfo;
    }


    //保存巡查信息
    public static void storageInspection(Inspection mOrganInfo) {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        Gson gson = new Gson();  //创建Gson对象
        String json = gson.toJson(mOrganInfo); //将对象转换成json串，并保存起来
        // Each tab keeps its own inspection record, "mInspection" or "mInspection2".
        if (Constant.tab_selected == 0){
            editor.putString("mInspection", json);
        }else {
            editor.putString("mInspection2", json);
        }
        editor.commit();
    }
    public static Inspection getInspection() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        //获取对象
        Gson gson = new Gson();
        String json;
        if (Constant.tab_selected == 0){
            json = sp.getString("mInspection", null);
        }else {
            json = sp.getString("mInspection2", null);
        }


        Type type = new TypeToken<Inspection>() {
        }.getType();
        // Yields null when nothing has been stored for the current tab.
        Inspection organInfo = gson.fromJson(json, type); //将json串解析成对象
        return organInfo;
    }





    public static void storageData(String data){
        // Opens the "PhotoPath" file on every call instead of caching it like sp.
        SharedPreferences sharedP =  UpoApplication.getInstance().getSharedPreferences("PhotoPath",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedP.edit();
        editor.putString("path",data);
        editor.commit();
    }
    public static String takeData(){
        SharedPreferences sharedP =  UpoApplication.getInstance().getSharedPreferences("PhotoPath",Context.MODE_PRIVATE);
        // Returns "00," when no path has been stored.
        String data = sharedP.getString("path","00,");
        return data;
    }

    public static void storageToken(String data){
        // The token is kept under key "path" in its own "token" file, so clear() does not remove
        // it.
        SharedPreferences sharedP =  UpoApplication.getInstance().getSharedPreferences("token",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedP.edit();
        editor.putString("path",data);
        editor.commit();
    }
    public static String takeToken(){
        SharedPreferences sharedP =  UpoApplication.getInstance().getSharedPreferences("token",Context.MODE_PRIVATE);
        String data = sharedP.getString("path","");
        return data;
    }






    /**
     * Clears only the "config" file: both tab key sets and every cached list and object. The login
     * name, photo path and token files are untouched.
     */
    public static void clear() {
        if (sp == null) {
            sp = UpoApplication.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.commit();
    }




}
