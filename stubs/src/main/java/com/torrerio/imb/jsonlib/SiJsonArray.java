// Stand-in for the torrerio GIS SDK type SiJsonArray (its native JSON reader), on org.json.
package com.torrerio.imb.jsonlib;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiJsonArray {
    private final JSONArray json;

    SiJsonArray(JSONArray json) {
        this.json = json;
    }

    public int getArraySize() {
        return json.length();
    }

    /** The element as text (numbers and booleans in their JSON form); "" for null. */
    public String getString(int index) {
        Object value = json.opt(index);
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    public SiJsonObject getJsonObject(int index) {
        JSONObject value = json.optJSONObject(index);
        return value == null ? null : new SiJsonObject(value);
    }

    public void dispose() {
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
