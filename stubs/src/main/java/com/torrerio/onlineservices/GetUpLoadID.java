// Stand-in for the torrerio GIS SDK type GetUpLoadID: asks the SDK maker's cloud for an upload id. That
// cloud is not reachable from here, so no id is ever reported (the callback is not called).
package com.torrerio.onlineservices;

public class GetUpLoadID {
    public GetUpLoadID(String cookie, String dataName, GetUpLoadIDCallback callback) {
    }

    public GetUpLoadID(String cookie, String dataName, String dataPath, String dataType, GetUpLoadIDCallback callback) {
    }

    public interface GetUpLoadIDCallback {
        void UpLoadID(String uploadID);
    }
}
