/*
 * Loads the area list into one list held by a single shared instance, then drives two chained
 * action sheets over it. initJsonData fills the list from the asset file, and showPickerView reads
 * it. An empty list, whether never loaded or failed to parse, ends in Fail. Picking a city opens a
 * second sheet with its counties from inside the first sheet's click handler. Only a county pick,
 * or a city with no counties, reaches Success.
 */
package com.dorvivia.glzhyh.utils.picture;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.dorvivia.glzhyh.bean.GsCity;
import com.dorvivia.glzhyh.widget.alertview.AlertView;
import com.dorvivia.glzhyh.widget.alertview.OnItemClickListener;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks an area in two steps, city then county, from the area list gsCity.json in the assets
 * (the list MainActivity reads into Constant.gsCityMap). The answer is the city name followed by
 * the county name.
 */
public class PickerUtils {

    private static final String AREA_FILE = "gsCity.json";
    private static PickerUtils instance;

    /**
     * Shared by every caller through the single instance; only initJsonData fills it, and both
     * sheets read it.
     */
    private final List<GsCity> cities = new ArrayList<>();

    private PickerUtils() {
    }

    public static synchronized PickerUtils getInstance() {
        if (instance == null) {
            instance = new PickerUtils();
        }
        return instance;
    }

    /** Reads the area list; must be called before showPickerView. */
    public void initJsonData(Context context) {
        // Clearing first means a second call replaces the list instead of appending the same
        // cities again.
        cities.clear();
        String json = GetJsonDataUtil.getJson(context, AREA_FILE);
        try {
            JSONArray data = new JSONArray(json);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                GsCity city = gson.fromJson(data.optJSONObject(i).toString(), GsCity.class);
                if (city != null) {
                    cities.add(city);
                }
            }
        } catch (JSONException e) {
            // Cities added before the failing entry stay in the list; if none were added,
            // showPickerView reports Fail.
            Log.e("PickerUtils", "cannot read " + AREA_FILE, e);
        }
    }

    /**
     * Shows the cities, then the chosen city's counties, and reports the choice. Fail when there
     * is no area list; cancelling reports nothing.
     */
    public void showPickerView(final Activity activity, final CallBack callBack) {
        if (cities.isEmpty()) {
            callBack.Fail();
            return;
        }
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getValue();
        }
        new AlertView("相邻地区", null, "取消", null, names, activity, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        // AlertView reports its cancel button as -1, so cancelling returns without
                        // a callback. No destructive buttons are passed, so other positions start
                        // at 0 and index cities directly.
                        if (position < 0) {
                            return;
                        }
                        showCounties(activity, cities.get(position), callBack);
                    }
                }).show();
    }

    private void showCounties(Activity activity, final GsCity city, final CallBack callBack) {
        final List<GsCity.ChildrenBean> children = city.getChildren();
        // A city without counties is a complete answer on its own, so no second sheet is shown.
        if (children == null || children.isEmpty()) {
            callBack.Success(city.getValue());
            return;
        }
        String[] names = new String[children.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = children.get(i).getValue();
        }
        new AlertView(city.getValue(), null, "取消", null, names, activity, AlertView.Style.ActionSheet,
                new OnItemClickListener() {
                    @Override
                    public void onItemClick(Object o, int position) {
                        if (position < 0) {
                            return;
                        }
                        // City and county names are joined with no separator: city "A" and county
                        // "B" give "AB".
                        callBack.Success(city.getValue() + children.get(position).getValue());
                    }
                }).show();
    }

    public interface CallBack {
        void Success(String s);

        void Fail();
    }
}
