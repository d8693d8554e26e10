// Stand-in for the torrerio GIS SDK type SiJsonObject (its native JSON reader), on org.json.
package com.torrerio.imb.jsonlib;

import org.json.JSONException;
import org.json.JSONObject;

public class SiJsonObject {
    private JSONObject json;

    public SiJsonObject(String text) {
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            json = new JSONObject();
        }
    }

    SiJsonObject(JSONObject json) {
        this.json = json;
    }

    /** The member as text (numbers and booleans in their JSON form); "" for null, null when absent. */
    public String getString(String name) {
        if (!json.has(name)) {
            return null;
        }
        Object value = json.opt(name);
        return value == null || value == JSONObject.NULL ? "" : String.valueOf(value);
    }

    public int getInt(String name) {
        return json.optInt(name, 0);
    }

    public SiJsonObject getJsonObject(String name) {
        JSONObject value = json.optJSONObject(name);
        return value == null ? null : new SiJsonObject(value);
    }

    public SiJsonArray getJsonArray(String name) {
        org.json.JSONArray value = json.optJSONArray(name);
        return value == null ? null : new SiJsonArray(value);
    }

    public void put(String name, String value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public void dispose() {
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
