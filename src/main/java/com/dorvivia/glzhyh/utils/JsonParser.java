/*
 * Pulls text out of the speech service's JSON replies. Both methods swallow parse errors and
 * return whatever they have, so callers never see an exception.
 */
package com.dorvivia.glzhyh.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Reads the JSON results of the speech service: dictation results carry the words in
 * ws[].cw[].w, translation results carry trans_result.src / trans_result.dst.
 */
public class JsonParser {

    /**
     * The recognised text of one dictation result: the first candidate word of each slot.
     */
    public static String parseIatResult(String json) {
        // Text built so far is kept: if a slot part-way through is malformed, the words before it
        // are still returned.
        StringBuilder ret = new StringBuilder();
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            JSONArray words = joResult.getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray items = words.getJSONObject(i).getJSONArray("cw");
                if (items.length() > 0) {
                    // Only candidate 0 of each slot is used; slots whose cw is empty add nothing.
                    ret.append(items.getJSONObject(0).getString("w"));
                }
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    /**
     * One field ("src" = original text, "dst" = translation) of a translation result; "" when the
     * result holds none.
     */
    public static String parseTransResult(String json, String key) {
        try {
            JSONObject joResult = new JSONObject(new JSONTokener(json));
            // optJSONObject gives null instead of throwing when trans_result is missing or is not
            // an object, so both cases end in "".
            JSONObject trans = joResult.optJSONObject("trans_result");
            if (trans != null) {
                // optString also turns a missing key into ""; a non-string value comes back as its
                // text form.
                return trans.optString(key, "");
            }
        } catch (JSONException | NullPointerException e) {
            e.printStackTrace();
        }
        return "";
    }
}
