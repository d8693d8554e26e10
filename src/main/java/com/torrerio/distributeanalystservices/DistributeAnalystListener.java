/*
 * Callback interface through which DistributeAnalyst delivers job outcomes: error messages, or the
 * list of result map addresses.
 */
package com.torrerio.distributeanalystservices;

import java.util.ArrayList;

public interface DistributeAnalystListener {
    /**
     * 执行后失败的回调事件
     *
     * @param message 错误信息
     */
    void onExecuteFailed(String message);

    /**
     * 执行完成的回调事件
     *
     * @param isSuccessful 执行是否成功
     * @param results      执行结果，map服务地址
     */
    void onPostExecute(boolean isSuccessful, ArrayList<String> results);
}
