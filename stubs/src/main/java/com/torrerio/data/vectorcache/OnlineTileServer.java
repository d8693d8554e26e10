// Stand-in for the torrerio GIS SDK type OnlineTileServer: an online tile source. Downloading tiles is
// the SDK's native cache engine (not part of this tree); Datasources.getTileServer() gives none here.
package com.torrerio.data.vectorcache;

public class OnlineTileServer {
    private final TileDownloader downloader = new TileDownloader();
    private DownLoadListener listener;

    public TileDownloader getDownloadTile() {
        return downloader;
    }

    public void setDownLoadListener(DownLoadListener listener) {
        this.listener = listener;
    }

    public interface DownLoadListener {
        void success();
    }

    /** Requests tiles by level and column/row; with no engine each request is reported done at once. */
    public class TileDownloader {
        public void downloadTile(int x, int y, int level) {
            if (listener != null) {
                listener.success();
            }
        }

        public void downloadMVTTile(int x, int y, int level) {
            downloadTile(x, y, level);
        }
    }
}
