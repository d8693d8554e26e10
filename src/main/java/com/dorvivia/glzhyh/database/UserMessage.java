/*
 * Lazily created singleton that caches settings and dictionary lists in the private
 * SharedPreferences file named cache. Each list has a setter that turns it into JSON array text
 * with Gson, stores it under its own key and commits at once. Its getter parses that text with
 * JSONArray and maps every element back to the bean class with Gson. A getter returns a new empty
 * list when its key was never written or the text is not a JSON array, so callers get a list, not
 * null. Scalar settings use boolean, string and int keys with defaults.
 */
package com.dorvivia.glzhyh.database;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.dorvivia.glzhyh.UpoApplication;
import com.dorvivia.glzhyh.entity.resp.Lane;
import com.dorvivia.glzhyh.entity.resp.PreliminaryReportResponse;
import com.dorvivia.glzhyh.entity.resp.WorkContentDicResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class UserMessage {
    /**
     * Single instance, created on the first call to getInstance.
     */
    private static UserMessage userMessage;
    /**
     * Static preferences handle and its editor, assigned by the constructor; every setter shares
     * this one editor and calls commit, which writes synchronously before returning.
     */
    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;
    /**
     * One Gson instance serves every setter and getter.
     */
    private Gson gson;

    /**
     * Private, so instances come only from getInstance; UpoApplication.getInstance() must already
     * return the application, since the cache preferences are opened from it.
     */
    private UserMessage() {
         gson = new Gson();
        sp = UpoApplication.getInstance().getSharedPreferences("cache", Context.MODE_PRIVATE);
        editor = sp.edit();
    }

    /**
     * Double-checked locking: the outer test skips the lock once the instance exists, and the
     * second test inside the lock keeps two threads that both saw null from each creating an
     * instance.
     */
    public static UserMessage getInstance() {
        if (userMessage == null) {
            synchronized (UserMessage.class) {
                if (userMessage == null) {
                    userMessage = new UserMessage();
                }
            }
        }
        return userMessage;
    }

    /**
     * Stored under key isShowed; isPopShowed reads it back and gives false when it was never set.
     */
    public void setPopShowed(boolean isShowed){
        editor.putBoolean("isShowed",isShowed);
        editor.commit();
    }

    public boolean isPopShowed() {
        return sp.getBoolean("isShowed", false);
    }

    /**
     * Removes every key in the cache file, including the password, all cached lists and the server
     * version, so afterwards the getters return their defaults: empty string, empty lists, false
     * and 0.
     */
    public void clear(){
        editor.clear();
        editor.commit();
    }

    /**
     * Null or empty input is ignored and the stored password stays as it was; only clear() removes
     * it.
     */
    public void setUserPass(String pass){
        if(TextUtils.isEmpty(pass)){
            return;
        }
        editor.putString("userPass",pass);
        editor.commit();
    }

    /**
     * Empty string when no password has been stored.
     */
    public String getUserPass() {
        return sp.getString("userPass", "");
    }

    /**
     * Gson writes a list as array text, so an empty list is stored as [] and reads back as an
     * empty list; writing replaces whatever the key held before.
     */
    public void setPatrolRecordCreatePatrolType(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("PatrolRecordCreatePatrolType",json);
        editor.commit();
    }


    /**
     * With the default empty string or text that is not an array, the JSONArray constructor throws
     * JSONException, the trace is printed and the empty list is returned. Example: stored text
     * holding two JSON objects gives a list of two ListBean objects in stored order.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getPatrolRecordCreatePatrolType() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("PatrolRecordCreatePatrolType", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                // Each element is turned back into JSON text so Gson can map it onto the bean
                // class; a Gson parse error is not a JSONException, so it is not caught here and
                // reaches the caller.
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }




    /**
     * Same pattern for Lane objects under key PatrolRecordCreateLane.
     */
    public void setPatrolRecordCreateLane(List<Lane> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("PatrolRecordCreateLane",json);
        editor.commit();
    }


    /**
     * Lanes in stored order, or an empty list when the key is missing or unparsable.
     */
    public List<Lane> getPatrolRecordCreateLane() {
        List<Lane> list=new ArrayList<>();
        String json = sp.getString("PatrolRecordCreateLane", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                Lane javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), Lane.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Weather choices, kept under key PatrolRecordCreateWeather.
     */
    public void setPatrolRecordCreateWeather(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("PatrolRecordCreateWeather",json);
        editor.commit();
    }


    /**
     * Reads the weather list the same way as the patrol type list above.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getPatrolRecordCreateWeather() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("PatrolRecordCreateWeather", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Disease types, under key DiseaseRegisterWithinDiseaseType.
     */
    public void setDiseaseRegisterWithinDiseaseType(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("DiseaseRegisterWithinDiseaseType",json);
        editor.commit();
    }


    /**
     * Empty list until setDiseaseRegisterWithinDiseaseType has stored something.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getDiseaseRegisterWithinDiseaseType() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("DiseaseRegisterWithinDiseaseType", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Facility types, under key DiseaseRegisterWithinFacilitiesType.
     */
    public void setDiseaseRegisterWithinFacilitiesType(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("DiseaseRegisterWithinFacilitiesType",json);
        editor.commit();
    }


    /**
     * Parsed element by element, as for the other ListBean lists.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getDiseaseRegisterWithinFacilitiesType() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("DiseaseRegisterWithinFacilitiesType", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Lane locations, under key DiseaseRegisterWithinLaneLocation.
     */
    public void setDiseaseRegisterWithinLaneLocation(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("DiseaseRegisterWithinLaneLocation",json);
        editor.commit();
    }


    /**
     * Reads only the key written by setDiseaseRegisterWithinLaneLocation; the Ordinary variant
     * below is separate.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getDiseaseRegisterWithinLaneLocation() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("DiseaseRegisterWithinLaneLocation", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * A second lane location list with its own key, so both lists are cached side by side and
     * writing one leaves the other unchanged.
     */
    public void setDiseaseRegisterWithinLaneLocationOrdinary(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("DiseaseRegisterWithinLaneLocationOrdinary",json);
        editor.commit();
    }


    /**
     * Returns the Ordinary list only, never the one from getDiseaseRegisterWithinLaneLocation.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getDiseaseRegisterWithinLaneLocationOrdinary() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("DiseaseRegisterWithinLaneLocationOrdinary", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Measurement units, under key PatrolWorkCreateMeasureUnit.
     */
    public void setPatrolWorkCreateMeasureUnit(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("PatrolWorkCreateMeasureUnit",json);
        editor.commit();
    }


    /**
     * Empty list until units have been stored.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getPatrolWorkCreateMeasureUnit() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("PatrolWorkCreateMeasureUnit", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Question locations, under key QuestionLocation.
     */
    public void setQuestionLocation(List<PreliminaryReportResponse.Data.ListBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("QuestionLocation",json);
        editor.commit();
    }

    /**
     * Same parsing and empty-list fallback as the other ListBean getters.
     */
    public List<PreliminaryReportResponse.Data.ListBean> getQuestionLocation() {
        List<PreliminaryReportResponse.Data.ListBean> list=new ArrayList<>();
        String json = sp.getString("QuestionLocation", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                PreliminaryReportResponse.Data.ListBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), PreliminaryReportResponse.Data.ListBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Work content dictionary, stored as WorkContentDicResponse DataBean entries under key
     * WorkContentDic.
     */
    public void setWorkContentDic(List<WorkContentDicResponse.Data.DataBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("WorkContentDic",json);
        editor.commit();
    }


    /**
     * Maps each array element onto DataBean rather than ListBean.
     */
    public List<WorkContentDicResponse.Data.DataBean> getWorkContentDic() {
        List<WorkContentDicResponse.Data.DataBean> list=new ArrayList<>();
        String json = sp.getString("WorkContentDic", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                WorkContentDicResponse.Data.DataBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), WorkContentDicResponse.Data.DataBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }


    /**
     * Separate key WorkContentDicHighSpeed, so this dictionary and the one above are cached side
     * by side.
     */
    public void setWorkContentDicHighSpeed(List<WorkContentDicResponse.Data.DataBean> ListBeanes) {
        String json = gson.toJson(ListBeanes);
        if(TextUtils.isEmpty(json)){
            return;
        }
        editor.putString("WorkContentDicHighSpeed",json);
        editor.commit();
    }


    /**
     * Returns only the entries saved by setWorkContentDicHighSpeed.
     */
    public List<WorkContentDicResponse.Data.DataBean> getWorkContentDicHighSpeed() {
        List<WorkContentDicResponse.Data.DataBean> list=new ArrayList<>();
        String json = sp.getString("WorkContentDicHighSpeed", "");
        try {
            JSONArray jsonarray=new JSONArray(json);
            for (int i=0;i<jsonarray.length();i++){
                WorkContentDicResponse.Data.DataBean javaBeanObject = gson.fromJson(jsonarray.get(i).toString(), WorkContentDicResponse.Data.DataBean.class);
                list.add(javaBeanObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Stored as an int under key version and committed at once.
     */
    public void setServerAppVersion(int version) {
        editor.putInt("version",version);
        editor.commit();
    }

    /**
     * Returns 0 when no version has been stored, for example after clear().
     */
    public int getServerAppVersion() {
        return sp.getInt("version",0);
    }

}
