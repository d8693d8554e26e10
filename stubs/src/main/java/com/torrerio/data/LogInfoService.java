// Stand-in for the torrerio GIS SDK type LogInfoService (its native engine is not part of this tree).
package com.torrerio.data;

public class LogInfoService {
    public static LogInfoService getInstance() { return null; }
    public void sendAPPLogInfo(java.util.Map<String, String> userInfo, Object context, boolean enabled, SendAppInfoListener listener) {}

    public static interface SendAppInfoListener {
        void result(boolean success);
    }
}
