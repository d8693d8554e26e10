// Stand-in for the torrerio GIS SDK type LogInfoService (its native engine is not part of this tree).
package com.torrerio.data;

public class LogInfoService {
    public static LogInfoService getInstance() { return null; }
    public void sendAPPLogInfo(java.util.Map<String, String> arg0, Object arg1, boolean arg2, SendAppInfoListener arg3) {}

    public static interface SendAppInfoListener {
        void result(boolean arg0);
    }
}
