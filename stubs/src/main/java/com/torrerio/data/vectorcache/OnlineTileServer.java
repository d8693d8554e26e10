// Stand-in for the torrerio GIS SDK type OnlineTileServer (its native engine is not part of this tree).
package com.torrerio.data.vectorcache;

public class OnlineTileServer {
    public void getDownloadTile() {}
    public void setDownLoadListener(DownLoadListener arg0) {}

    public static interface DownLoadListener {
        void success();
    }
}
