/*
 * Builds OkHttp request bodies typed as UTF-8 JSON, either by serialising a map with Gson or by
 * wrapping a ready JSON string.
 */
package com.dorvivia.glzhyh.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 工具类
 */
public class JsonUtil {

    public static RequestBody getBody(Map<String, String> map){
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); // 初始化各种方法。
        String reqParam = gson.toJson(map); // 将请求体转为String格式；
        RequestBody  requestBody = RequestBody.create(mediaType, reqParam);
        return requestBody;
    }

    /**
     * Same as getBody, but the values may be any objects that Gson can serialise, including nested
     * ones.
     */
    public static RequestBody getBody2(Map<String, Object> map){
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        Gson gson = new GsonBuilder().disableHtmlEscaping().create(); // 初始化各种方法。
        String reqParam = gson.toJson(map); // 将请求体转为String格式；
        RequestBody  requestBody = RequestBody.create(mediaType, reqParam);
        return requestBody;
    }

    public static RequestBody getBody3(String json){
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        // The string is sent exactly as given, without being checked as JSON; it is encoded as
        // UTF-8 because of the declared charset.
        RequestBody  requestBody = RequestBody.create(mediaType, json);
        return requestBody;
    }
}
