/*
 * Starts the shared search and list screens, passing a title, a list of row maps and, depending on
 * the overload, extra id strings through a Bundle. Every launch goes through the application
 * context, which is why each sets FLAG_ACTIVITY_NEW_TASK. The receiving activities read the same
 * keys: "obj" for rows, "title", and optionally "number", "id", "xxtbdh", "lxbm" and "bhlist".
 */
package com.dorvivia.glzhyh.utils;

import android.content.Intent;
import android.os.Bundle;

import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.activity.CommonListActivity;
import com.dorvivia.glzhyh.activity.CommonSearchActivity;
import com.dorvivia.glzhyh.entity.resp.PatrolInspection;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 页面跳转
 */

public class IntentUtil {

   //常用查询公共跳转
    public static void toCommonSearchActivity(String title,List<Map<String,String>> list){
        // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a non-Activity
        // context such as the application.
        Intent intent =new Intent(UpoApplication.getInstance(), CommonSearchActivity.class);
        Bundle bundle=new Bundle();
        // The cast throws ClassCastException if the list's implementation is not Serializable;
        // ArrayList is.
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }

    //常用列表公共跳转
    public static void toCommonActivity(String title,List<Map<String,String>> list){
        Intent intent =new Intent(UpoApplication.getInstance(), CommonListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putString("title",title);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }


    //预警详情跳转
    public static void toCommonActivityV2(String title,List<Map<String,String>> list){
    }

    //常用列表公共跳转
    public static void toCommonActivity(String title,String number,List<Map<String,String>> list){
        // Like the two-argument form, but also passes "number".
        Intent intent =new Intent(UpoApplication.getInstance(), CommonListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putString("title",title);
        bundle.putString("number",number);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }


    //常用列表公共跳转
    public static void toCommonActivity(String title,String number,String id,String xxtbdh,List<Map<String,String>> list){
        // Adds "id" and "xxtbdh" on top of the "number" form.
        Intent intent =new Intent(UpoApplication.getInstance(), CommonListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putString("title",title);
        bundle.putString("number",number);
        bundle.putString("id",id);
        bundle.putString("xxtbdh",xxtbdh);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }


    //常用列表公共跳转
    public static void toCommonActivity(String title,String number,String id,String xxtbdh,String lxbm,List<Map<String,String>> list){
        // Same as the previous overload, plus "lxbm".
        Intent intent =new Intent(UpoApplication.getInstance(), CommonListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putString("title",title);
        bundle.putString("number",number);
        bundle.putString("id",id);
        bundle.putString("xxtbdh",xxtbdh);
        bundle.putString("lxbm",lxbm);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }


    //常用列表公共跳转
    public static void toCommonActivity(String title, String number, List<Map<String,String>> list, List<PatrolInspection> inspectionSublist){
        // The second list travels under "bhlist" and faces the same Serializable cast rule as
        // "obj".
        Intent intent =new Intent(UpoApplication.getInstance(), CommonListActivity.class);
        Bundle bundle=new Bundle();
        bundle.putSerializable("obj",(Serializable)list);
        bundle.putSerializable("bhlist",(Serializable)inspectionSublist);
        bundle.putString("title",title);
        bundle.putString("number",number);
        intent.putExtras(bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        UpoApplication.getInstance().startActivity(intent);
    }
}
