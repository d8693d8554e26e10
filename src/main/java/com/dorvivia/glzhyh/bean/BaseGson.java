/*
 * Common reply fields that Gson fills: success flag, message texts, raw data.
 */
package com.dorvivia.glzhyh.bean;

public class BaseGson {
    public boolean success;//请求成功
    public String msg;
    public String message;
    public String responseData;
}
