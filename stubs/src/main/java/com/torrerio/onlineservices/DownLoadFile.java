// Stand-in for the torrerio GIS SDK type DownLoadFile (its native engine is not part of this tree).
package com.torrerio.onlineservices;

import android.content.Context;

public class DownLoadFile {
    public void downLoad() {}
    public DownLoadFile(Context context, String fileId, String localPath, String cookie, DownLoadListener listener) {
    }

    public static interface DownLoadListener {
        void onFailure();
    }
}
