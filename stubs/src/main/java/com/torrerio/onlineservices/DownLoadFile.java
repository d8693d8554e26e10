// Stand-in for the torrerio GIS SDK type DownLoadFile (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import android.content.Context;

public class DownLoadFile {
    public void downLoad() {}
    public DownLoadFile(Context arg0, String arg1, String arg2, String arg3, DownLoadListener arg4) {
    }

    public static interface DownLoadListener {
        void onFailure();
    }
}
