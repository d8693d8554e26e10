// Stand-in for the torrerio GIS SDK type GetUpLoadID (its native engine is not part of this tree).
package com.torrerio.onlineservices;

public class GetUpLoadID {
    void UpLoadID(String arg0) {}
    public GetUpLoadID(String arg0, String arg1, GetUpLoadIDCallback arg2) {
    }
    public GetUpLoadID(String arg0, String arg1, String arg2, String arg3, GetUpLoadIDCallback arg4) {
    }

    public static interface GetUpLoadIDCallback {
    }
}
